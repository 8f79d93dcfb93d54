/*
 * Stands for a type named elsewhere in the same module and looks the name up in the module on
 * every call, so results follow whatever the module holds at that moment.
 */
package com.syrerio.twg.MIBParser;

/** A type that refers to another type of the module by name.
 */
public class MibTypeRef extends MibType
{
	private String reference;
	
	public MibTypeRef(MibModule module) 
	{
		super(module);
		reference = null;
	}

	public MibTypeRef(MibModule module, String ref) 
	{
		super(module);
		reference = ref;
	}

	public void modify(String ref) { reference = ref; }

	public String toString()
	{
		if ((reference != null) && 
				(module.containsType(reference)))
			return new String(reference+"->"+
					module.getType(reference).toString());
		else
			return new String(reference+"->"+"Unknown");
	}

	public String getReference() { return reference; }

	/**
	 * Follows references through the module until a type returns itself; an unset or unknown name
	 * yields this reference object.
	 */
	public MibType getActualType() { 
		if ((reference != null) && 
				(module.containsType(reference)))
			return module.getType(reference).getActualType();
		else
			return this; 
	}


	/**
	 * Unresolved or unset names report UNKNOWN.
	 */
	public int getTypeEnum() { 
		if ((reference != null) && 
				(module.containsType(reference)))
			return module.getType(reference).getTypeEnum();
		else
			return UNKNOWN;
	}
}
