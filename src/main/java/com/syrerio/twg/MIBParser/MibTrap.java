/*
 * Holds a trap's name, description and object identifier value, filled either by the four-argument
 * constructor or by the setters.
 */
package com.syrerio.twg.MIBParser;

public class MibTrap
{
	private String name;	
	private String description;
	private MibObjectIdentifierValue oid;

	/**
	 * Leaves all fields null; neither constructor stores the module argument.
	 */
	public MibTrap(MibModule module) { ; }

	public MibTrap(MibModule module, String trapName, 
			String trapDescription, 
			MibObjectIdentifierValue trapID) 
	{
		name = trapName;
		description = trapDescription;
		oid = trapID;
	}

	public String getName() { return name; }

	public void setName(String trapName) { name = trapName; }

	public String getDescription() { return description; }

	public void setDescription(String trapDescription) 
	{ 
		description = trapDescription; 
	}

	public MibObjectIdentifierValue getTrapID() { return oid; }

	public void setTrapID(MibObjectIdentifierValue trapID) { oid = trapID; }

	/**
	 * Calls getValue on oid, so a trap ID must be set before printing.
	 */
	public String toString()
	{
		String buffer="Trap "+name+";"+
		"Trap ID "+oid.getValue();

		return buffer;
	}
}
