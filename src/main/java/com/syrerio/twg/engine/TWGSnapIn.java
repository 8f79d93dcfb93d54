package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  This class defines a specific Console snap-in. This class uses byte buffers in order to maintain binary compatibility
 *  with non-Java implementations of Console.
 * 
 *  <p>When a Console snap-in is registered with the snap-in manager, the following pieces of information are required:
 *  
 *  <ul>
 *  <li>Type - an identifier describing the type of snap-in. This identifier generally describes the type of data which
 *  the snap-in is capable of handling or displaying. Many snap-ins may be defined for a given type.</li>
 *  
 *  <li>Sub-Type - This identifier is used, together with the type, to uniquely identify the snap-in. It allows the
 *  snap-in manager to tell apart several snap-ins registered for the same type.</li>
 *  
 *  <li>Class Name - The fully qualified name of the class which implements the snap-in. It is used when
 *  dynamically loading the snap-in.</li>
 *  </ul>
 *  
 *  <p>The following type identifiers are defined:
 *  
 *  <table border=1>
 *  <tr><td><b>Information type</b></td><td><b>What it is used for</b></td></tr>
 *  <tr><td>TWGCIMInstanceBrowser</td><td>Browsers which operate on a list of keys for an instance of a CIM class.</td></tr>
 *  <tr><td>TWGCIMPropertyBrowser</td><td>Browsers which operate on a list of properties for an instance of a CIM class.</td></tr>
 *  <tr><td>TWGDMIGroupBrowser</td><td>Browsers which operate on group and attribute information for a DMI component.</td></tr>
 *  <tr><td>TWGSNMPInfoBrowser</td><td>Browsers which work on a list of SNMP OIDs.</td></tr>
 *  <tr><td>TWGConsoleSnapIn</td><td>A snap-in of any type. This is currently reserved for future functionality.</td></tr>
 *  </table>
 *  
 *  <p>There should be only one snap-in per type and sub-type.
 *  
 *  <p>The information is packaged in the following manner:
 *  
 *  <pre>
 *      +-----------------------------------------------------+
 *      |         LONG            (type length in characters) |
 *      +-----------------------------------------------------+
 *      |         UNICODE[LONG]   (type)                      |
 *      +-----------------------------------------------------+
 *      |         LONG            (sub-type length in chars)  |
 *      +-----------------------------------------------------+
 *      |         UNICODE[LONG]   (sub-type)                  |
 *      +-----------------------------------------------------+
 *      |         LONG            (class name length in chars)|
 *      +-----------------------------------------------------+
 *      |         UNICODE[LONG]   (class name)                |
 *      +-----------------------------------------------------+
 *  </pre>
 *  
 *  <p>The <code>TWGSnapInManager</code> services commands for retrieving the snap-in list, retrieving snap-in
 *  resources, and appending class paths through its service node.
 */ 
public class TWGSnapIn
{
	/** Identifier for snap-ins which implement a CIM instance key browser. */
	public static final String SNAPIN_TYPE_TWG_CIM_INSTANCE_BROWSER = "TWGCIMInstanceBrowser"; 
	
	/** Identifier for snap-ins which implement a CIM instance property browser. */
	public static final String SNAPIN_TYPE_TWG_CIM_PROPERTY_BROWSER = "TWGCIMPropertyBrowser";
	
	/** Identifier for snap-ins which implement a DMI component browser. */
	public static final String SNAPIN_TYPE_TWG_DMI_GROUP_BROWSER = "TWGDMIGroupBrowser";
	
	/** Identifier for snap-ins which implement an SNMP info browser. */
	public static final String SNAPIN_TYPE_TWG_SNMP_INFO_BROWSER = "TWGSNMPInfoBrowser";
	
	/** Identifier for snap-ins which implement generic console interfaces. This is currently 
	 * reserved for future use. */
	public static final String SNAPIN_TYPE_TWG_CONSOLE_SNAP_IN = "TWGConsoleSnapIn";
	
	/** Type identifier */
	private String snapInType = null;
	
	/** Sub-type identifier */
	private String snapInSubType = null;
	
	/** Class name for class which implements the snap-in */
	private String snapInClassName = null;
	
	/**
	 * Create a Console snap-in object.
	 * 
	 * @param siType String identifying the type of this snap-in (i.e. "TWGSNMPInfoBrowser")
	 * @param siSubType String identifying the sub-type of this snap-in
	 * @param siClassName String identifying the class which implements the snap-in
	 */
	public TWGSnapIn(String siType, String siSubType, String siClassName)
	{
		if (siType == null) {
			throw new NullPointerException();
		}
		
		if (siSubType == null) {
			throw new NullPointerException();
		}
		
		if (siClassName == null) {
			throw new NullPointerException();
		}
		
		snapInType = siType;
		snapInSubType = siSubType;
		snapInClassName = siClassName;
	}
	
	/**
	 * Creates a Console snap-in object from a byte buffer.
	 * 
	 * @param flat_data byte buffer packaged via flatten()
	 */
	public TWGSnapIn(byte[] flat_data)
	{
		if (flat_data == null) {
			throw new NullPointerException();
		}
		
		IntelByteBuffer buf = new IntelByteBuffer(flat_data);
		int len;
		
		// Parse the type
		len = buf.ReadLONG();
		if (len > 0) {
			snapInType = new String(buf.ReadUnicodeArray(len));
		} else {
			snapInType = new String();
		}
		
		// Parse the sub-type
		len = buf.ReadLONG();
		if (len > 0) {
			snapInSubType = new String(buf.ReadUnicodeArray(len));
		} else {
			snapInSubType = new String();
		}
		
		// Parse the class name
		len = buf.ReadLONG();
		if (len > 0) {
			snapInClassName = new String(buf.ReadUnicodeArray(len));
		} else {
			snapInClassName = new String();
		}
	}
	
	/**
	 * Sets the type for the snap-in.
	 * 
	 * @param siType String containing new type
	 */
	public void setType(String siType)
	{
		if (siType == null) {
			throw new NullPointerException();
		}
		
		snapInType = siType;
	}
	
	/**
	 * Sets the sub-type for the snap-in.
	 * 
	 * @param siSubType String containing new sub-type
	 */
	public void setSubType(String siSubType)
	{
		if (siSubType == null) {
			throw new NullPointerException();
		}
		
		snapInSubType = siSubType;
	}
	
	/**
	 * Sets the class name for the snap-in.
	 * 
	 * @param siClassName String containing the new class name
	 */
	public void setClassName(String siClassName)
	{
		if (siClassName == null) {
			throw new NullPointerException();
		}
		
		snapInClassName = siClassName;
	}
	
	/**
	 * Retrieves the type for the snap-in.
	 * 
	 * @return String containing the type for the snap-in
	 */
	public String getType()
	{
		return snapInType;
	}
	
	/**
	 * Retrieves the sub-type for the snap-in.
	 * 
	 * @return String containing the sub-type for the snap-in.
	 */
	public String getSubType()
	{
		return snapInSubType;
	}
	
	/**
	 * Retrieves the class name for the snap-in.
	 * 
	 * @return String containing the class name for the snap-in.
	 */
	public String getClassName()
	{
		return snapInClassName;
	}
	
	/**
	 * This method flattens the snap-in into a byte buffer.
	 * 
	 * @return byte buffer containing the data from the snap-in
	 */
	public byte[] flatten()
	{
		int buf_len = 4 + (snapInType.length() * 2) + 
					  4 + (snapInSubType.length() * 2) + 
					  4 + (snapInClassName.length() * 2);
		IntelByteBuffer buf = new IntelByteBuffer(buf_len);
		
		buf.WriteLONG(snapInType.length());
		if (snapInType.length() > 0) {
			buf.WriteUnicodeArray(snapInType.toCharArray());
		}
		
		buf.WriteLONG(snapInSubType.length());
		if (snapInSubType.length() > 0) {
			buf.WriteUnicodeArray(snapInSubType.toCharArray());
		}
		
		buf.WriteLONG(snapInClassName.length());
		if (snapInClassName.length() > 0) {
			buf.WriteUnicodeArray(snapInClassName.toCharArray());
		}
		
		return buf.GetBuffer();
	}
	
	/**
	 * Compares two snap-ins for equality. Performed by comparing the three strings one
	 * at a time (type, sub-type, class name) using <code>equals()</code>.
	 * 
	 * @param si TWGSnapIn object to compare with this object
	 * @return true if all three strings match, false otherwise
	 */
	public boolean equals(TWGSnapIn si)
	{
		if (si == null) {
			return false;
		}
		
		if (!(si.snapInType.equals(this.snapInType))) {
			return false;
		}
		
		if (!(si.snapInSubType.equals(this.snapInSubType))) {
			return false;
		}
		
		if (!(si.snapInClassName.equals(this.snapInClassName))) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Compares this snap-in with another object for equality. The object is equal when it is
	 * a <code>TWGSnapIn</code> whose type, sub-type and class name all match.
	 * 
	 * @param o object to compare with this object
	 * @return true if the object is a snap-in with matching strings, false otherwise
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof TWGSnapIn)) {
			return false;
		}
		
		return equals((TWGSnapIn) o);
	}
	
	/**
	 * Returns a hash code built from the type, sub-type and class name.
	 * 
	 * @return hash code for this snap-in
	 */
	public int hashCode()
	{
		int h = snapInType.hashCode();
		h = 31 * h + snapInSubType.hashCode();
		h = 31 * h + snapInClassName.hashCode();
		return h;
	}
}
