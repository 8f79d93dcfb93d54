/*
 * Describes one slot of an event class: its name, owning class name, a packed short type code,
 * optional default values and the PARSE, DUP_DETECT and REVERSE flags. The type code keeps the
 * base type in the low nibble (string, real, 16-bit or 32-bit integer) and the complex kind in
 * bits 4 to 7 (single, list, enumeration). setDataType(String) rewrites the low nibble, while
 * setComplexity(String) rewrites the high one and, for lists and enumerations, also forces the
 * base type to string. The static helpers decode the same layout into a director code or display
 * text, and toString renders the whole definition as "name ::= { ... }".
 */
package com.syrerio.twg.tec;

import java.util.StringTokenizer;

public class TecSlotDefinition {
	private String name = null;
	private String className = null;
	private boolean dupDetect = false;
	private boolean parse = true;
	private boolean reversible = false;
	/**
	 * Zero means no type was ever set; dataTypeToString shows that as <inherited>.
	 */
	private short dataType = 0;
	private String dataTypeEnumerationName = null;
	private String[] defaultValues = null;
	/**
	 * Base types live in the low nibble, read back through the mask 0x000F.
	 */
	private final static short DATA_TYPE_STRING = 0x0001;
	private final static short DATA_TYPE_REAL = 0x0002;
	private final static short DATA_TYPE_INTEGER = 0x0003;
	private final static short DATA_TYPE_INT32 = 0x0004;
	/**
	 * Complex kinds live in bits 4 to 7, read back through the mask 0x00F0; single is zero, so a
	 * plain type carries no complex bits.
	 */
	private final static short COMPLEX_TYPE_SINGLE = 0x0000;
	private final static short COMPLEX_TYPE_LISTOF = 0x0010;
	private final static short COMPLEX_TYPE_ENUM = 0x0020;
	
	public TecSlotDefinition(String classname, String slotname) {
		this.name = slotname;
		this.className = classname;
	}
	
	/**
	 * The base type is set before the complexity because setComplexity replaces the whole code for
	 * LIST_OF and ENUMERATION, so those slots end up string whatever type was passed; eventDef
	 * must be non-null since its name is read.
	 */
	public TecSlotDefinition(TecEventDefinition eventDef, String slotname, String complex, String type) {
		this.className = eventDef.getName();
		this.name = slotname;
		setDataType(type);
		setComplexity(complex);	 
	}
	
	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	public void setDataTypeEnumerationName(String enumerationName) {
		this.dataTypeEnumerationName = enumerationName;
	}

	/**
	 * YES or NO is matched in any case; null or empty counts as NO, and any other text throws
	 * ParseException without changing the flag.
	 */
	public void setParseable(String value) throws ParseException {
		if (value != null && value.length() != 0) {
			if (value.equalsIgnoreCase("YES"))
				setParse(true);
			else if (value.equalsIgnoreCase("NO"))
				setParse(false);
			else
				throw new ParseException("Invalid Parseable string value="+value);
		}
		else 
			setParse(false);
	}
	public void setParse(boolean parsable) {
		this.parse = parsable;
	}
	public boolean isParsable() {
		return this.parse;
	}
	
	/**
	 * Same YES/NO rules as setParseable, applied to the duplicate-detection flag.
	 */
	public void setDupDetect(String value) throws ParseException {
		if (value != null && value.length() != 0) {
			if (value.equalsIgnoreCase("YES"))
				setDupDetect(true);	
			else if (value.equalsIgnoreCase("NO")) 
				setDupDetect(false);
			else 
				throw new ParseException("Invalid DupDetect string value="+value);
		}
		else 
			setDupDetect(false); 
	}
		
	public void setDupDetect(boolean enabled) {
		this.dupDetect = enabled;
	}
	public boolean isDupDetect() {
		return this.dupDetect;
	}
		
	/**
	 * Same YES/NO rules as setParseable, applied to the reversible flag.
	 */
	public void setReversible(String value) throws ParseException {
		if (value != null && value.length() != 0) {
			if (value.equalsIgnoreCase("YES")) 
				setReversible(true);
			else if (value.equalsIgnoreCase("NO")) 
				setReversible(false);
			else 
				throw new ParseException("Invalid Reversible string value="+value);
		}
		else 
			setReversible(false);
	}
	public void setReversible(boolean enabled) {
		this.reversible = enabled;
	}
	public boolean isReversible() {
		return this.reversible;
	}
	
	/**
	 * Replaces any earlier defaults with a one-element array, which getDefaultValue renders
	 * without a comma.
	 */
	public void setDefaultValue(String value) {
		this.defaultValues = new String[1];
		this.defaultValues[0] = value;
	}
	/**
	 * Keeps the given array reference; null clears the defaults so getDefaultValue returns null.
	 */
	public void setDefaultValues(String[] values) {
		this.defaultValues = values;
	}

	public String getName() {
		return this.name;
	}
	
	public String getClassName() {
		return this.className;
	}
	
	public short getDataType() {
		return this.dataType;
	}
	
	public int getDirectorDataType() {
		return dataTypeToDirectorType(this.dataType);
	}
	
	/**
	 * Each value goes through TecEventPacket.embelishedString, is wrapped in single quotes when
	 * containsSpecialChars reports true, and the values are joined with commas; a LIST_OF type
	 * adds square brackets, so list defaults a and b without special characters give [a,b].
	 * Returns null when no defaults were set.
	 */
	public String getDefaultValue() {
		String value = null;
		if (this.defaultValues != null) {
			StringBuffer buf = new StringBuffer();
			if ((this.dataType & COMPLEX_TYPE_LISTOF) == COMPLEX_TYPE_LISTOF)
				buf.append("[");
			for (int i = 0; i < this.defaultValues.length; i++) {
				if (TecEventPacket.containsSpecialChars(this.defaultValues[i])) {
						buf.append("'"+TecEventPacket.embelishedString(this.defaultValues[i])+"'");
				}
				else {
					buf.append(TecEventPacket.embelishedString(this.defaultValues[i]));  
				}
				if (i < (this.defaultValues.length-1))
					buf.append(",");
			}
			if ((this.dataType & COMPLEX_TYPE_LISTOF) == COMPLEX_TYPE_LISTOF)
				buf.append("]");
			value = buf.toString();
		}
		return value;
	}

	public void setDataType(String type) {
		// Clears the low nibble but keeps the complex bits, so a list slot stays a list; FLOAT
		// maps to real, and unrecognised names, including REAL, fall back to string. type must be
		// non-null.
		dataType &= 0x00F0;
		if (type.equalsIgnoreCase("STRING")) 
			dataType |= DATA_TYPE_STRING;
		else if (type.equalsIgnoreCase("INTEGER")) 
			dataType |= DATA_TYPE_INTEGER;
		else if (type.equalsIgnoreCase("INT32")) 
			dataType |= DATA_TYPE_INT32;
		else if (type.equalsIgnoreCase("FLOAT")) 
			dataType |= DATA_TYPE_REAL;
		else 
			dataType |= DATA_TYPE_STRING;
	}
	
	public void setComplexity(String type) {
		// Clears the complex bits and keeps the base type for a single slot. LIST_OF and
		// ENUMERATION/ENUM replace the whole code with their kind plus string, e.g. 0x0003 becomes
		// 0x0011 for LIST_OF.
		dataType &= 0x000F;
		if (type.equalsIgnoreCase("LIST_OF")) {
			dataType = 0x0000;
			dataType |= COMPLEX_TYPE_LISTOF;
			dataType |= DATA_TYPE_STRING;
		}
		else if (type.equalsIgnoreCase("ENUMERATION") || type.equalsIgnoreCase("ENUM")) {
			dataType = 0x0000;
			dataType |= COMPLEX_TYPE_ENUM;
			dataType |= DATA_TYPE_STRING;
		}
		else
			dataType |= COMPLEX_TYPE_SINGLE;
	}
	
		
	
	/**
	 * The base type picks the code first, then any list or enumeration bit overrides it with 9, so
	 * a list of integers, 0x0013, yields 9 rather than 2. A code with no known base or complex
	 * bits returns 0.
	 */
	public static int dataTypeToDirectorType(short type) {
		int itdType = 0;
		
		// Director event type codes: 9 string, 6 float, 2 16-bit int, 3 32-bit int
		switch (type&0x000F) {
			case DATA_TYPE_STRING:
				itdType = 9;
				break;
			case DATA_TYPE_REAL:
				itdType = 6;
				break;
			case DATA_TYPE_INTEGER:
				itdType = 2;
				break;
			case DATA_TYPE_INT32:
				itdType = 3;
				break;
			default:
				break;
		}
		switch (type&0x00F0) {
			case COMPLEX_TYPE_LISTOF:
			case COMPLEX_TYPE_ENUM:
				itdType = 9;
				break;
			default:
				break;
		}
		return itdType;
	}
		
	/**
	 * Type 0 yields just "<inherited>", since both switches then fall to default. Otherwise the
	 * complex prefix precedes the base name, e.g. 0x0012 gives "List Of Real".
	 */
	public static String dataTypeToString(short type, String enumName) {
		StringBuffer buf = new StringBuffer();
		if (type == 0) 
			buf.append("<inherited>");
		switch (type&0x00F0) {
			case COMPLEX_TYPE_LISTOF:
				buf.append("List Of ");
				break;
			case COMPLEX_TYPE_ENUM:
				buf.append("Enumeration Of ");
				buf.append(enumName);
				break;
			default:
				break;
		}
		switch (type&0x000F) {
			case DATA_TYPE_STRING:
				buf.append("String");
				break;
			case DATA_TYPE_REAL:
				buf.append("Real");
				break;
			case DATA_TYPE_INTEGER:
				buf.append("16-bit Integer");
				break;
			case DATA_TYPE_INT32:
				buf.append("32-bit Integer");
				break;
			default:
				break;
		}
		return buf.toString();
	}
	
	
	/**
	 * Only the slot names are compared, so slots with equal names but different classes or types
	 * count as equal; other must be non-null.
	 */
	public boolean equals(TecSlotDefinition other) {
		if (this.name.equals(other.getName()))
			return true;
		else
			return false;
	}
	
	/**
	 * The default shows N/A when getDefaultValue returns null, and each flag prints as YES or NO.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(this.name);
		buf.append(" ::= ");
		buf.append("{ ");
		buf.append("DATATYPE = ");
		buf.append(TecSlotDefinition.dataTypeToString(this.dataType, this.dataTypeEnumerationName));
		buf.append(", DEFAULT = ");
		String defaultValue = getDefaultValue();
		buf.append(defaultValue == null ? "N/A" : defaultValue);
		buf.append(", PARSE = ");
		buf.append(this.parse ? "YES" : "NO");
		buf.append(", DUP_DETECT = ");
		buf.append(this.dupDetect ? "YES" : "NO");
		buf.append(", REVERSE = ");
		buf.append(this.reversible ? "YES" : "NO");
		buf.append(" }");
		return buf.toString();
	}
	
	/**
	 * Drops the first and last characters, whatever they are, and splits the rest on commas; a
	 * member wrapped in double quotes loses them, so ["a",b] gives a and b. Empty tokens are
	 * skipped, "[]" gives an empty array, and input shorter than two characters throws.
	 */
	public static String[] toArrayOfStrings(String listOfStrings) {
		String[] result = null;
		StringTokenizer tokenizer = new StringTokenizer(listOfStrings.substring(1, listOfStrings.length()-1), ",");
		int count = tokenizer.countTokens();
		result = new String[count];
		for (int i = 0; i < count; i++) {
			String member = tokenizer.nextToken();
			if (member.startsWith("\"") && member.endsWith("\"")) 
				result[i] = member.substring(1, member.length()-1);
			else 
				result[i] = member;
		}
		return result;
	}
	
	/**
	 * Unlike the String setters, matching here is case-sensitive, takes REAL rather than FLOAT and
	 * ENUM but not ENUMERATION, and leaves a nibble at zero for null or unknown names: (LIST_OF,
	 * INT32) gives 0x0014 and (null, null) gives 0.
	 */
	public static short getDataTypeAsShort(String complexType, String baseType) {
		short type = 0;
		if (complexType != null) {
			if (complexType.equals("LIST_OF"))
				type |= COMPLEX_TYPE_LISTOF;
			else if (complexType.equals("ENUM"))
				type |= COMPLEX_TYPE_ENUM;
		}
		if (baseType != null) {
			if (baseType.equals("STRING")) 
				type |= DATA_TYPE_STRING;
			else if (baseType.equals("INTEGER")) 
				type |= DATA_TYPE_INTEGER;
			else if (baseType.equals("INT32")) 
				type |= DATA_TYPE_INT32;
			else if (baseType.equals("REAL")) 
				type |= DATA_TYPE_REAL;
		}
		return type;
	}
}
