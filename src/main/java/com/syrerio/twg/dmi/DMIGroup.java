package com.syrerio.twg.dmi;

/**
 * Class <code>DMIGroup</code> represents a DMI Group in a Service Node.
 *
 */
public class DMIGroup {

	int CompID;
	String Name;
	String Pragma;
	String Description;
	int[] KeyIDs;
	String ClassName;

	/**
     * Creates an empty group.
     */	
	protected DMIGroup() {
		
		Name = null;
		ClassName = null;
		Pragma = null;
		Description = null;
		KeyIDs = null;
		
	}

	/**
     * Creates a group from the given information.
     */		
	public DMIGroup(int CompID, String Name, String Pragma, String ClassName, String Description, int[] KeyIDs) {
		
		this.CompID = CompID;
		this.Name = Name;
		this.Pragma = Pragma;
		this.ClassName = ClassName;
		this.Description = Description;
		this.KeyIDs = KeyIDs;
		
	}
	
	/**
     * Return the ID of the group.
     * @return
     */	
	public int GetID() {
		
		return CompID;
	}
	
	/**
     * Return the Name of the group.
     * @return
     */	
	public String GetName() {
		
		return Name;
		
	}
	
	/**
     * Return the Pragma of the group.
     * @return
     */	
	public String GetPragma() {
		
		return Pragma;
		
	}
	
	/**
     * Returns a description of the group.
     * @return
     */
	public String GetDescription() {
		
		return Description;
		
	}
	
	/**
     * Returns the attribute IDs of all attributes which make up the key for this Group.
     * @return
     */
	public int[] GetKeyIDs() {
		
		// Returns the stored array itself, so changes by the caller are seen by this group.
		return KeyIDs;
		
	}
	
	/**
     * Returns the class name of the Group.
     * @return
     */
	public String GetClassName() {
		
		return ClassName;
		
	}
	
	/**
     * Returns a formatted <code>String</code> describing an instance of the <code>DMIGroup</code> class.
     * @return
     */	
	public String toString() {
		
	    String RC = new String("\nGroup:");
	    
		RC = RC + "\n   ID         : " + CompID;
		RC = RC + "\n   Name       : " + Name;
		RC = RC + "\n   Class      : " + ClassName;
		RC = RC + "\n   Pragma     : " + Pragma;
		RC = RC + "\n   Description: " + Description;

		// The keys section is printed only when there is at least one key ID.
		if (KeyIDs != null) {
			
			if (KeyIDs.length != 0) {
				
				RC = RC + "\n   Keys       : ";
				for (int x = 0; x != KeyIDs.length; x++) {
					
					RC = RC + "\n      --> " + KeyIDs[x];
					
				}
			}
		}
	
		return RC;
	}

}
