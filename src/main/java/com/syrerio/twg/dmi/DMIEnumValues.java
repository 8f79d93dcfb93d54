package com.syrerio.twg.dmi;

/**
 * This class is used to store the enum value string to the
 * enum key value pair, which is maintained in the
 * component (CMI Instance) data.
 */
public class DMIEnumValues {
	/**
	 * The numeric key of the pair; Value is the string shown for it.
	 */
	int ID;
	String Value=null;
  /**
	 * Constructor must be called with an assigned ID
	 * and a associated string value.  The combination
	 * of the two can be thought of as a key/value pair.
	 */
	public DMIEnumValues(int ID,String Value)
	{
		this.ID=ID;
		this.Value=Value;
	 }
    /**
	 * This method returns the ID associated with this
	 * enum/value string pair.
	 */

	public int GetID()
	{
		return ID;}
    /**
	 * This method returns the Value associated with this
	 * enum/value string pair.
	 */

	public String GetValue()
	{    return Value;}
	   /**
	 * Returns the pair as text.
	 */
	public String toString()
	{    return new String("Enum Value Pair: " +ID+ " = "+ Value);}

}
