package com.ibm.eserver.rscclct;

import java.util.Calendar;
import java.util.Date;

//====================================================================================================================
/**
* Treats and maintains properties. Each property is a name/value pair qualified by a data type. 
*/
public class Property implements Copyable {
  

  /**
   * Fixed so that serialized Property objects stay readable while the field layout (name, type,
   * value) is unchanged.
   */
  static final long serialVersionUID = 3119107662435195253L;
  
  /**
   * Type codes 0 through 18. Each code maps to one string in getTypeString and back again in
   * getTypeFromString. The numbers are stored in the type field and may be persisted, so existing
   * codes must not be renumbered.
   */
  public static final int  NONE        = 0;
    
  public static final int  STRING      = 1;
  
  public static final int  DATE        = 2;
  
  public static final int  DATETIME    = 3;
  
  public static final int  TIME        = 4;
  
  public static final int  BYTE        = 5;
  
  public static final int  SHORT       = 6;
  
  public static final int  INT         = 7;
  
  public static final int  LONG        = 8;
  
  public static final int  UBYTE       = 9;
  
  public static final int  USHORT      = 10;
  
  public static final int  UINT        = 11;

  public static final int  ULONG       = 12;
  
  public static final int  FLOAT       = 13;

  public static final int  DOUBLE      = 14;

  public static final int  BOOLEAN     = 15;

  public static final int  HEXBINARY   = 16;

  public static final int  BASE64BIN   = 17;

  public static final int  TOKENS      = 18;
  
  
  public static final String TAG = "Property";
  
  public static final String TAG_VALUE = "Value";
  
  public static final String ATTR_NAME = "name";

  public static final String ATTR_TYPE = "type";
    
  
  protected java.lang.String name = null;
  
  /**
   * NONE means no recognized type. setValue stores a null value for it, and getTypeString returns
   * "" for it.
   */
  protected int type = com.ibm.eserver.rscclct.Property.NONE;
  
  protected java.lang.Object value = null;
  
  /**
   * These formatters are shared static instances, so all Property objects in all threads use them;
   * each use is synchronized on the formatter. They parse and format in the JVM default time zone.
   */
  private static java.text.SimpleDateFormat dateFormatter = new java.text.SimpleDateFormat("yyyy-MM-dd");
  private static java.text.SimpleDateFormat timeFormatter = new java.text.SimpleDateFormat("HH:mm:ss");
  private static java.text.SimpleDateFormat lclFormatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Cache for calculateTimeZoneOffset. Time 0 forces a calculation on first use. The offset string
   * starts empty until that first calculation.
   */
  private static long lastCachedOffsetTime = 0;
  private static long lastCachedOffset = 0;
  private static java.lang.String lastCachedOffsetS = "";
  
  
  //--------------------------------------------------------------------------------------------------------------------
  private static String getCopyright() {
    return "(C) Copyright Example Corp. 2004,2005";
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a property name and produces a property with no value.
  * 
  * @param name The property name.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  public Property(java.lang.String name) throws ResourceCollectionException {

    this.name = name;
      
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a property name and type and produces a property with no value.
  * 
  * @param name The property name.
  * @param type The property type.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  public Property(java.lang.String name, int type) throws ResourceCollectionException {

    this.name = name;
    this.type = type;
      
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a property name and type string and produces a property with no value.
  * 
  * @param name The property name.
  * @param typeString The property type string.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  public Property(java.lang.String name, java.lang.String typeString) throws ResourceCollectionException {

    this.name = name;
    // An unknown or null type string gives NONE rather than an error.
    this.type = getTypeFromString(typeString);
      
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a property name and value and produces a property whose data type is derived 
  * from the value.  
  * 
  * @param name The property name.
  * @param value The property value.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  public Property(java.lang.String name, java.lang.Object value) throws ResourceCollectionException {

    this.name = name;
    // The type is derived from the runtime class of value. The value is then rebuilt from its
    // string form, so the stored object is not the one passed in.
    setValue(value);
      
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a property name, value, and type and produces a property of the specified data type. 
  * 
  * @param name The property name.
  * @param value The property value.
  * @param type The type for the property.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  public Property(java.lang.String name, java.lang.Object value, int type) throws ResourceCollectionException {

    this.name = name;
    setValue(value, type);
      
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Constructor that inputs a property name, type and value string and produces a property of the specified data type. 
  * 
  * @param name The property name.
  * @param type The type for the property.
  * @param valueString The property value as a string.
  * @throws ResourceCollectionException Is thrown if the class cannot be constructed. 
  */
  protected Property(java.lang.String name, int type, java.lang.String valueString) throws ResourceCollectionException {

    this.name = name;
    setValue(type, valueString);
      
  }
  
  
  //====================================================================================================================
  // Return methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the name for the property. 
  * 
  * @return The property name. 
  */
  public java.lang.String getName() { 
  
    return name;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the type for the property. 
  * 
  * @return The property type. 
  */
  public int getType() { 
  
    return type;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the type as a string for the property. 
  * 
  * @return The property type string. 
  */
  public java.lang.String getTypeString() { 
    // The strings here must match those in getTypeFromString exactly, including case. Any other
    // code, including NONE, returns "".
    if (type == com.ibm.eserver.rscclct.Property.STRING)
      return "string";
    if (type == com.ibm.eserver.rscclct.Property.DATE)
      return "date";
    if (type == com.ibm.eserver.rscclct.Property.DATETIME)
      return "dateTime";
    if (type == com.ibm.eserver.rscclct.Property.TIME)
      return "time";
    if (type == com.ibm.eserver.rscclct.Property.BYTE)
      return "byte";
    if (type == com.ibm.eserver.rscclct.Property.SHORT)
      return "short";
    if (type == com.ibm.eserver.rscclct.Property.INT)
      return "int";
    if (type == com.ibm.eserver.rscclct.Property.LONG)
      return "long";
    if (type == com.ibm.eserver.rscclct.Property.UBYTE)
      return "unsignedByte";
    if (type == com.ibm.eserver.rscclct.Property.USHORT)
      return "unsignedShort";
    if (type == com.ibm.eserver.rscclct.Property.UINT)
      return "unsignedInt";
    if (type == com.ibm.eserver.rscclct.Property.ULONG)
      return "unsignedLong";
    if (type == com.ibm.eserver.rscclct.Property.FLOAT)
      return "float";
    if (type == com.ibm.eserver.rscclct.Property.DOUBLE)
      return "double";
    if (type == com.ibm.eserver.rscclct.Property.BOOLEAN)
      return "boolean";
    if (type == com.ibm.eserver.rscclct.Property.HEXBINARY)
      return "hexBinary";
    if (type == com.ibm.eserver.rscclct.Property.BASE64BIN)
      return "base64Binary";
    if (type == com.ibm.eserver.rscclct.Property.TOKENS)
      return "tokens";
    return "";
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the value of the property. 
  * 
  * @return The property value as an object matching the property type. 
  */
  public java.lang.Object getValue() { 
  
    return value;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Returns the value of the property as a String regardless of type. 
  * 
  * @return The property value as a String. 
  */
  public java.lang.String getValueString() throws ResourceCollectionException { 
  
    // A null value yields the four-character text "null", not a null reference.
    return getValueString(value, type);
    
  }
  
  
  //====================================================================================================================
  // Set methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets the name for the property. 
  * 
  * @param name The property name. 
  */
  public void setName(java.lang.String name) { 
  
    this.name = name;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets the type for the property. 
  * 
  * @param type The property type. 
  */
  public void setType(int type) { 
  
    this.type = type;

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets the value for the property. 
  * 
  * @param value The property value. 
  */
  public void setValue(java.lang.Object value) throws ResourceCollectionException { 
  
    // The type is inferred from the value's class. A java.util.Date always becomes DATETIME, never
    // DATE or TIME, and an unrecognized class becomes NONE.
    this.setValue(value, getType(value));

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets the value and type for the property. 
  * 
  * @param value The property value. 
  * @param type The type for the property.
  */
  public void setValue(java.lang.Object value, int type) throws ResourceCollectionException { 
  
    // Every non-null value passes through its string form and is parsed back. The stored object is
    // therefore always a fresh instance of the class that matches the type. A null value stays null.
    if (value == null) {
      this.type = type;
      this.value = null;
      return;
    }
    setValue(type, getValueString(value, type));

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets the value for the property. 
  * 
  * @param valueString The property value as a String. 
  */
  public void setValue(java.lang.String valueString) throws ResourceCollectionException { 
  
    setValue(type, valueString);

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Sets the value and type for the property. 
  * 
  * @param type The type for the property.
  * @param valueString The property value as a String. 
  */
  public void setValue(int type, java.lang.String valueString) throws ResourceCollectionException { 
  
    // The type is assigned before the value is cleared. After a parse failure for DATE or TIME,
    // the property keeps the new type with a null value.
    this.type = type;
    value = null;
    // Exactly one branch matches a given code. NONE and any unknown code match none, so value
    // stays null. Numeric branches throw NumberFormatException on bad text, and STRING throws on a
    // null valueString.
    if (this.type == com.ibm.eserver.rscclct.Property.STRING)
      value = new String(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.BYTE)
      value = new Byte(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.SHORT)
      value = new Short(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.INT)
      value = new Integer(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.LONG)
      value = new Long(valueString);
    // Unsigned types are held in the signed wrapper of the same width. UBYTE, for example, accepts
    // only text in the range -128 to 127.
    if (this.type == com.ibm.eserver.rscclct.Property.UBYTE)
      value = new Byte(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.USHORT)
      value = new Short(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.UINT)
      value = new Integer(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.ULONG)
      value = new Long(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.FLOAT)
      value = new Float(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.DOUBLE)
      value = new Double(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.BOOLEAN)
      value = new Boolean(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.HEXBINARY) 
      value = convertFromHexString(valueString);
    // Base64 text is kept as a String and is not decoded to bytes.
    if (this.type == com.ibm.eserver.rscclct.Property.BASE64BIN) 
      value = new String(valueString);
    if (this.type == com.ibm.eserver.rscclct.Property.DATE) {
      // A date that does not parse is swallowed, leaving value null without any exception.
      try {
        synchronized (dateFormatter) {
          value = dateFormatter.parse(valueString);
        }
      } 
      catch (Throwable t) {}
    }
    if (this.type == com.ibm.eserver.rscclct.Property.TIME) {
      try {
        synchronized (timeFormatter) {
          value = timeFormatter.parse(valueString);
        }
      } 
      catch (Throwable t) {}
    }
    if (this.type == com.ibm.eserver.rscclct.Property.DATETIME) {
      // Unlike DATE and TIME, a DATETIME parse failure propagates as a
      // ResourceCollectionException.
      value = parseDate(valueString);
    }
    if (this.type == com.ibm.eserver.rscclct.Property.TOKENS) {
      // StringTokenizer skips empty tokens. "a;;b" gives {"a","b"}, and "" gives an empty array.
      java.util.StringTokenizer st = new java.util.StringTokenizer(valueString, ";");
      java.lang.String[] temp = new java.lang.String[st.countTokens()];
      for (int i=0; i<temp.length; i++) {
        temp[i] = st.nextToken();
      }
      value = temp;
    }

  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Gets a property type based on the value. 
  * 
  * @return The property type for a given value.
  */
  protected int getType(java.lang.Object value) {
    // Checks run in order and the first match wins. A null value is an instance of nothing and
    // returns NONE.
    if (value instanceof java.lang.String)
      return com.ibm.eserver.rscclct.Property.STRING;
    if (value instanceof java.util.Date)
      return com.ibm.eserver.rscclct.Property.DATETIME;
    if (value instanceof java.lang.Byte)
      return com.ibm.eserver.rscclct.Property.BYTE;
    if (value instanceof java.lang.Short)
      return com.ibm.eserver.rscclct.Property.SHORT;
    if (value instanceof java.lang.Integer)
      return com.ibm.eserver.rscclct.Property.INT;
    if (value instanceof java.lang.Long)
      return com.ibm.eserver.rscclct.Property.LONG;
    if (value instanceof java.lang.Float)
      return com.ibm.eserver.rscclct.Property.FLOAT;
    if (value instanceof java.lang.Double)
      return com.ibm.eserver.rscclct.Property.DOUBLE;
    if (value instanceof java.lang.Boolean)
      return com.ibm.eserver.rscclct.Property.BOOLEAN;
    if (value instanceof byte[])
      return com.ibm.eserver.rscclct.Property.HEXBINARY;
    if (value instanceof java.lang.String[])
      return com.ibm.eserver.rscclct.Property.TOKENS;
    return com.ibm.eserver.rscclct.Property.NONE;
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Gets a property value string based on the value and type. 
  * 
  * @return The property value string.
  */
  protected java.lang.String getValueString(java.lang.Object value, int type) throws ResourceCollectionException { 
  
    // This check comes before any cast. The casts below throw ClassCastException if value does not
    // match type.
    if (value == null)
      return "null";
    if (type == com.ibm.eserver.rscclct.Property.DATE)
      synchronized (dateFormatter) { return dateFormatter.format((java.util.Date)value); }
    if (type == com.ibm.eserver.rscclct.Property.TIME)
      synchronized (timeFormatter) { return timeFormatter.format((java.util.Date)value); }
    if (type == com.ibm.eserver.rscclct.Property.DATETIME)
      return parseDate((java.util.Date)value);
    if (type == com.ibm.eserver.rscclct.Property.HEXBINARY) 
      return convertToHexString((byte[])value);
    if (type == com.ibm.eserver.rscclct.Property.TOKENS) {
      java.lang.String val = "";
      java.lang.String[] tokens = (java.lang.String[])value;
      for (int i=0; i<tokens.length; i++) {
        // Tokens are joined with ';' and nothing follows the last one: {"a","b"} gives "a;b". A
        // token that itself contains ';' splits into two tokens when the text is parsed back.
        val += (i+1 < tokens.length) ? tokens[i]+";" : tokens[i];
      }
      return val;
    }
    // Covers STRING, BASE64BIN and the numeric and boolean types. Unsigned values print as signed,
    // because they are stored in signed wrappers.
    return value.toString();
  
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Gets a property type based on the type string. 
  * 
  * @param typeString The property type string.
  * @return The property type for a given type string.
  */
  protected int getTypeFromString(java.lang.String typeString) {
    // The comparison is exact and case-sensitive: "String" maps to NONE.
    if (typeString == null)
      return com.ibm.eserver.rscclct.Property.NONE;
    if (typeString.equals("string"))
      return com.ibm.eserver.rscclct.Property.STRING;
    if (typeString.equals("date"))
      return com.ibm.eserver.rscclct.Property.DATE;
    if (typeString.equals("dateTime"))
      return com.ibm.eserver.rscclct.Property.DATETIME;
    if (typeString.equals("time"))
      return com.ibm.eserver.rscclct.Property.TIME;
    if (typeString.equals("byte"))
      return com.ibm.eserver.rscclct.Property.BYTE;
    if (typeString.equals("short"))
      return com.ibm.eserver.rscclct.Property.SHORT;
    if (typeString.equals("int"))
      return com.ibm.eserver.rscclct.Property.INT;
    if (typeString.equals("long"))
      return com.ibm.eserver.rscclct.Property.LONG;
    if (typeString.equals("unsignedByte"))
      return com.ibm.eserver.rscclct.Property.UBYTE;
    if (typeString.equals("unsignedShort"))
      return com.ibm.eserver.rscclct.Property.USHORT;
    if (typeString.equals("unsignedInt"))
      return com.ibm.eserver.rscclct.Property.UINT;
    if (typeString.equals("unsignedLong"))
      return com.ibm.eserver.rscclct.Property.ULONG;
    if (typeString.equals("float"))
      return com.ibm.eserver.rscclct.Property.FLOAT;
    if (typeString.equals("double"))
      return com.ibm.eserver.rscclct.Property.DOUBLE;
    if (typeString.equals("boolean"))
      return com.ibm.eserver.rscclct.Property.BOOLEAN;
    if (typeString.equals("hexBinary"))
      return com.ibm.eserver.rscclct.Property.HEXBINARY;
    if (typeString.equals("base64Binary"))
      return com.ibm.eserver.rscclct.Property.BASE64BIN;
    if (typeString.equals("tokens"))
      return com.ibm.eserver.rscclct.Property.TOKENS;
    return com.ibm.eserver.rscclct.Property.NONE;
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Converts a hex string to binary data.
  * 
  * @return The binary data.
  */
  private static byte[] convertFromHexString(java.lang.String hexString) {
    
    // Each byte takes two hex characters, and an odd trailing character is ignored: "0aF" gives
    // the single byte 0x0a. Non-hex text throws NumberFormatException.
    hexString = hexString.toLowerCase();
    byte[] hexData = new byte[hexString.length()/2];
    for (int i=0; i < hexString.length()/2; i++)
      hexData[i] = (byte)Integer.parseInt(hexString.substring(i*2, i*2+2), 16);
    return hexData;
    
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Converts binary data to a hex string.
  * 
  * @return The hex string. 
  */
  private static java.lang.String convertToHexString(byte[] hexData) {
    java.lang.String hexString = "";
    for (int i=0; i<hexData.length; i++) {
      hexString += toHexString(hexData[i]);
    }
    return hexString;
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  private static java.lang.String toHexString(byte b) {
    // A negative byte widens with sign extension, so (byte)0x80 gives "ffffff80". The last two
    // characters, "80", are kept. Output is uppercase, while the parser accepts either case.
    java.lang.String x = java.lang.Integer.toHexString((int)b).toUpperCase();
    if (x.length() == 0)
      return "00";
    else if (x.length() == 1)
      return "0"+x;
    else if (x.length() == 2)
      return x;
    return x.substring(x.length()-2);
  }
  
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Method that inputs a String (type <code>Property.DATETIME</code>) in XMLSchema format 
  * and parses it into a java.util.Date object.  
  * 
  * @param timestamp The String to parse.
  * @return The java.util.Date object.
  * @throws ResourceCollectionException Is thrown if the String cannot be parsed. 
  */
  public static java.util.Date parseDate(java.lang.String timestamp) throws ResourceCollectionException {
    
    // A null input returns null. A non-null input must contain 'T', otherwise substring(0, -1)
    // throws StringIndexOutOfBoundsException.
    if (timestamp == null)
      return null;
    
    //Parse into:
    //"2001-10-26T21:32:52" + "+02:00"              //d + tz
    //"2001-10-26T21:32:52" + "Z"                   //d + tz
    //"2001-10-26T21:32:52"                         //d

    int index = timestamp.indexOf("T");
    
    java.lang.String date = timestamp.substring(0, index);
    java.lang.String time = timestamp.substring(index+1);
       
    java.lang.String tzString = "";
    java.util.Date theDate;
    long localOffset;
    
    // A time ending in 'Z' means UTC and is normalized to "+00:00" so it uses the same offset path
    // as the other forms.
    if (time.charAt(time.length()-1) == 'Z') {       //Time ends with 'Z'
      
      tzString = "+00:00";
      time = time.substring(0, time.length()-1);
      
    } 
    else {                                          //Time may end with +-00:00 designation

      // A suffix is accepted only in the form ±hh:mm, with ':' three characters from the end and
      // the sign six from the end. A time shorter than six characters throws here.
      if (time.charAt(time.length()-3) == ':' && (time.charAt(time.length()-6) == '+' || time.charAt(time.length()-6) == '-')) {
        
        tzString = time.substring(time.length()-6);
        time = time.substring(0, time.length()-6);
        
      }
            
    }
    
    // Ready to parse date as if it were in the local time zone and return it as if it were in the GMT time zone
    
    try {
      // Fractional seconds in the input do not match the pattern, and the parse fails on them.
      synchronized (lclFormatter) {
        theDate = lclFormatter.parse(date+" "+time);
        localOffset = lclFormatter.getTimeZone().getOffset(theDate.getTime());
      }
    } 
    catch (Exception e) {
      throw new ResourceCollectionException(e);
    }
    // Without a zone suffix, the text is taken as local time.
    if (tzString.length() != 6)
      return theDate;
    
    // Example: "+05:30" gives (5*60+30)*60000 = 19,800,000 ms.
    long theOffset = (Integer.parseInt(tzString.substring(1, 3))*60+Integer.parseInt(tzString.substring(4, 6))) * 60000;
    if (tzString.startsWith("-"))
      theOffset = -theOffset;
    
    // The local-zone parse is undone by adding the local offset, and the stated offset is then
    // subtracted. Example: in a +01:00 zone, "12:00:00+02:00" parses as 11:00 UTC; adding 1h gives
    // 12:00 and subtracting 2h gives 10:00 UTC. The local offset is the one in effect at the
    // parsed date.
    return new Date(theDate.getTime() + localOffset - theOffset);
    
  }
  
  
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Method that inputs a java.util.Date object and creates a String with type <code>Property.DATETIME</code> in 
  * XMLSchema format. 
  * 
  * @param timestamp The java.util.Date object to convert to a String.
  * @return The String object.
  * @throws ResourceCollectionException Is thrown if the java.util.Date object cannot be formatted. 
  */
  public static java.lang.String parseDate(java.util.Date timestamp) throws ResourceCollectionException {
    
    java.lang.String date;
    java.lang.String time;
    long localOffset;
    synchronized (dateFormatter) {
      date = dateFormatter.format(timestamp);
    }
    synchronized (timeFormatter) {
      time = timeFormatter.format(timestamp);
      localOffset = timeFormatter.getTimeZone().getOffset(timestamp.getTime());
    }
    // Output is always local time plus the local offset in effect at that date, for example
    // "2001-10-26T21:32:52+02:00", or "Z" when the offset is zero. Milliseconds are dropped.
    return date+"T"+time+offsetString(localOffset);
    
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Gets the current local time zone offset from GMT in milliseconds. 
  * 
  * @return The offset.
  */
  private static long getTimeZoneOffset() {
    calculateTimeZoneOffset();
    return lastCachedOffset;
  }
  
  //--------------------------------------------------------------------------------------------------------------------
  /**
  * Gets the current local time zone offset from GMT as an XMLSchema time zone designation. 
  * 
  * @return The offset string.
  */
  private static java.lang.String getTimeZoneOffsetString() {
    calculateTimeZoneOffset();
    return lastCachedOffsetS;
  }
  
  /**
   * Both the numeric and the string offset are refreshed together. The refresh happens when more
   * than 60,000 ms have passed or the clock has moved backwards. The cached value includes
   * daylight saving as it stands at call time.
   */
  private static void calculateTimeZoneOffset() {
    
    // Pick up the current time zone information, recalculated at most once a minute
    
    long currentTime = System.currentTimeMillis();
    if ((currentTime < lastCachedOffsetTime) || (currentTime-60000 > lastCachedOffsetTime)) {
      Calendar cal = Calendar.getInstance();
      lastCachedOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
      lastCachedOffsetTime = currentTime;
      int offset = (int)lastCachedOffset;
      if (offset == 0)
        lastCachedOffsetS = "Z";
      else {
        if (offset>0)
          lastCachedOffsetS = "+";
        else {
          lastCachedOffsetS = "-";
          offset = -offset;
        }
        // The offset is converted from ms to minutes. Example: 19,800,000 ms becomes 330 minutes,
        // which gives "05" and "30", so "+05:30".
        offset = offset / 60000;
        lastCachedOffsetS += twoDigitString(offset / 60);
        lastCachedOffsetS += ":";
        lastCachedOffsetS += twoDigitString(offset % 60);
      }
    }
    return;
  }
  
  /**
   * Pads to two digits: 5 gives "05". Numbers with more digits keep only their last two.
   */
  private static java.lang.String twoDigitString(int number) {
    java.lang.String val = java.lang.String.valueOf(number);
    if (val.length() == 0)
      return "00";
    else if (val.length() == 1)
      return "0"+val;
    else if (val.length() == 2)
      return val;
    return val.substring(val.length()-2);
  }
  
  private static java.lang.String offsetString(long offsetMs) {
    int offset = (int)offsetMs;
    if (offset == 0)
      return "Z";
    java.lang.String s = "+";
    if (offset < 0) {
      s = "-";
      offset = -offset;
    }
    offset = offset / 60000;
    return s + twoDigitString(offset / 60) + ":" + twoDigitString(offset % 60);
  }
  
  
  //====================================================================================================================
  // Copyable interface methods
  //====================================================================================================================

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>Property</code>.
  *  
  * @return A copy of this <code>Property</code>.
  * @throws ResourceCollectionException If a copy of this <code>Property</code> cannot be made.
  */
  public java.lang.Object deepCopy() throws ResourceCollectionException {
    
    try { 
      return clone();
    }
    catch (Throwable e) {
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.",e);
    }
    
  }

  //--------------------------------------------------------------------------------------------------------------------
  /** 
  * Returns a deep copy of this <code>Property</code>.  
  * This method is typically invoked indirectly through use of the <code>deepCopy()</code> method.
  * 
  * @return A copy of this <code>Property</code>.
  * @throws CloneNotSupportedException If a copy of this <code>Property</code> cannot be made.
  */
  public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
    
    // name and type are already copied by super.clone(). The value is rebuilt from its string form
    // so the copy does not share mutable objects such as Date or arrays. A null value stays null.
    final Property d = (Property)super.clone();
    d.name = name;
    try {
        d.setValue(value, type);
    }
    catch (ResourceCollectionException e) { 
        throw new CloneNotSupportedException("Property Set Failed");
    }
    return d;
    
  }


}
//====================================================================================================================
