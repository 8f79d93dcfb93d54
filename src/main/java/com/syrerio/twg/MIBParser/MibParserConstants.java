package com.syrerio.twg.MIBParser;

/**
 * Token literal values and constants.
 */
public interface MibParserConstants {

  /** End of File. */
  public static final int EOF = 0;
  /** RegularExpression Id. */
  public static final int SINGLE_LINE_COMMENT = 6;
  /** RegularExpression Id. */
  public static final int MACRO = 8;
  /** RegularExpression Id. */
  public static final int CHOICE = 9;
  /** RegularExpression Id. */
  public static final int ANY = 10;
  /** RegularExpression Id. */
  public static final int DEFINED = 11;
  /** RegularExpression Id. */
  public static final int BY = 12;
  /** RegularExpression Id. */
  public static final int UNIVERSAL = 13;
  /** RegularExpression Id. */
  public static final int APPLICATION = 14;
  /** RegularExpression Id. */
  public static final int PRIVATE = 15;
  /** RegularExpression Id. */
  public static final int IMPLICIT = 16;
  /** RegularExpression Id. */
  public static final int TYPE = 17;
  /** RegularExpression Id. */
  public static final int VALUE = 18;
  /** RegularExpression Id. */
  public static final int NOTATION = 19;
  /** RegularExpression Id. */
  public static final int BOOLEAN = 20;
  /** RegularExpression Id. */
  public static final int ENUMERATED = 21;
  /** RegularExpression Id. */
  public static final int REAL = 22;
  /** RegularExpression Id. */
  public static final int SET = 23;
  /** RegularExpression Id. */
  public static final int WITH = 24;
  /** RegularExpression Id. */
  public static final int MAX = 25;
  /** RegularExpression Id. */
  public static final int MIN = 26;
  /** RegularExpression Id. */
  public static final int PLUSINFINITY = 27;
  /** RegularExpression Id. */
  public static final int MINUSINFINITY = 28;
  /** RegularExpression Id. */
  public static final int DEFINITIONS = 29;
  /** RegularExpression Id. */
  public static final int OF = 30;
  /** RegularExpression Id. */
  public static final int END = 31;
  /** RegularExpression Id. */
  public static final int FROM = 32;
  /** RegularExpression Id. */
  public static final int SIZE = 33;
  /** RegularExpression Id. */
  public static final int INDEX = 34;
  /** RegularExpression Id. */
  public static final int OCTET = 35;
  /** RegularExpression Id. */
  public static final int BEGIN = 36;
  /** RegularExpression Id. */
  public static final int GAUGE = 37;
  /** RegularExpression Id. */
  public static final int SYNTAX = 38;
  /** RegularExpression Id. */
  public static final int OBJECT = 39;
  /** RegularExpression Id. */
  public static final int ACCESS = 40;
  /** RegularExpression Id. */
  public static final int STATUS = 41;
  /** RegularExpression Id. */
  public static final int DEFVAL = 42;
  /** RegularExpression Id. */
  public static final int STRING = 43;
  /** RegularExpression Id. */
  public static final int OPAQUE = 44;
  /** RegularExpression Id. */
  public static final int IMPORTS = 45;
  /** RegularExpression Id. */
  public static final int EXPORTS = 46;
  /** RegularExpression Id. */
  public static final int INTEGER = 47;
  /** RegularExpression Id. */
  public static final int COUNTER = 48;
  /** RegularExpression Id. */
  public static final int SEQUENCE = 49;
  /** RegularExpression Id. */
  public static final int VARIABLES = 50;
  /** RegularExpression Id. */
  public static final int TRAPTYPE = 51;
  /** RegularExpression Id. */
  public static final int REFERENCE = 52;
  /** RegularExpression Id. */
  public static final int READONLY = 53;
  /** RegularExpression Id. */
  public static final int IPADDRESS = 54;
  /** RegularExpression Id. */
  public static final int TIMETICKS = 55;
  /** RegularExpression Id. */
  public static final int IDENTIFIER = 56;
  /** RegularExpression Id. */
  public static final int ENTERPRISE = 57;
  /** RegularExpression Id. */
  public static final int WRITEONLY = 58;
  /** RegularExpression Id. */
  public static final int READWRITE = 59;
  /** RegularExpression Id. */
  public static final int DESCRIPTION = 60;
  /** RegularExpression Id. */
  public static final int OBJECTTYPE = 61;
  /** RegularExpression Id. */
  public static final int NETWORKADDRESS = 62;
  /** RegularExpression Id. */
  public static final int NOTACCESSIBLE = 63;
  /** RegularExpression Id. */
  public static final int AGENTCAPABILITIES = 64;
  /** RegularExpression Id. */
  public static final int AUGMENTS = 65;
  /** RegularExpression Id. */
  public static final int BIT = 66;
  /** RegularExpression Id. */
  public static final int BITS = 67;
  /** RegularExpression Id. */
  public static final int CONTACTINFO = 68;
  /** RegularExpression Id. */
  public static final int COUNTER32 = 69;
  /** RegularExpression Id. */
  public static final int COUNTER64 = 70;
  /** RegularExpression Id. */
  public static final int CREATIONREQUIRES = 71;
  /** RegularExpression Id. */
  public static final int DISPLAYHINT = 72;
  /** RegularExpression Id. */
  public static final int GAUGE32 = 73;
  /** RegularExpression Id. */
  public static final int GROUP = 74;
  /** RegularExpression Id. */
  public static final int IMPLIED = 75;
  /** RegularExpression Id. */
  public static final int INCLUDES = 76;
  /** RegularExpression Id. */
  public static final int LASTUPDATED = 77;
  /** RegularExpression Id. */
  public static final int MANDATORYGROUPS = 78;
  /** RegularExpression Id. */
  public static final int MAXACCESS = 79;
  /** RegularExpression Id. */
  public static final int MINACCESS = 80;
  /** RegularExpression Id. */
  public static final int MODULE = 81;
  /** RegularExpression Id. */
  public static final int MODULECOMPLIANCE = 82;
  /** RegularExpression Id. */
  public static final int MODULEIDENTITY = 83;
  /** RegularExpression Id. */
  public static final int NOTIFICATIONTYPE = 84;
  /** RegularExpression Id. */
  public static final int OBJECTGROUP = 85;
  /** RegularExpression Id. */
  public static final int OBJECTIDENTITY = 86;
  /** RegularExpression Id. */
  public static final int OBJECTS = 87;
  /** RegularExpression Id. */
  public static final int ORGANIZATION = 88;
  /** RegularExpression Id. */
  public static final int PRODUCTRELEASE = 89;
  /** RegularExpression Id. */
  public static final int REVISION = 90;
  /** RegularExpression Id. */
  public static final int SUPPORTS = 91;
  /** RegularExpression Id. */
  public static final int TEXTUALCONVENTION = 92;
  /** RegularExpression Id. */
  public static final int UNSIGNED32 = 93;
  /** RegularExpression Id. */
  public static final int UINTEGER32 = 94;
  /** RegularExpression Id. */
  public static final int UNITS = 95;
  /** RegularExpression Id. */
  public static final int VARIATION = 96;
  /** RegularExpression Id. */
  public static final int WRITESYNTAX = 97;
  /** RegularExpression Id. */
  public static final int READCREATE = 98;
  /** RegularExpression Id. */
  public static final int NOTIMPLEMENTED = 99;
  /** RegularExpression Id. */
  public static final int ACCESSIBLEFORNOTIFY = 100;
  /** RegularExpression Id. */
  public static final int NOTIFICATIONGROUP = 101;
  /** RegularExpression Id. */
  public static final int NOTIFICATIONS = 102;
  /** RegularExpression Id. */
  public static final int TYPETEXT = 103;
  /** RegularExpression Id. */
  public static final int VALUETEXT = 104;
  /** RegularExpression Id. */
  public static final int LBRACE = 105;
  /** RegularExpression Id. */
  public static final int RBRACE = 106;
  /** RegularExpression Id. */
  public static final int LPAREN = 107;
  /** RegularExpression Id. */
  public static final int RPAREN = 108;
  /** RegularExpression Id. */
  public static final int LBRACKET = 109;
  /** RegularExpression Id. */
  public static final int RBRACKET = 110;
  /** RegularExpression Id. */
  public static final int SEMI = 111;
  /** RegularExpression Id. */
  public static final int COMMA = 112;
  /** RegularExpression Id. */
  public static final int HYPHEN = 113;
  /** RegularExpression Id. */
  public static final int PERIOD = 114;
  /** RegularExpression Id. */
  public static final int BAR = 115;
  /** RegularExpression Id. */
  public static final int QUOTE = 116;
  /** RegularExpression Id. */
  public static final int ELLIPSIS = 117;
  /** RegularExpression Id. */
  public static final int ASSIGN = 118;
  /** RegularExpression Id. */
  public static final int NUM = 119;
  /** RegularExpression Id. */
  public static final int CHRVAL = 120;
  /** RegularExpression Id. */
  public static final int HEXVAL = 121;
  /** RegularExpression Id. */
  public static final int BITVAL = 122;

  /** Lexical state. */
  public static final int DEFAULT = 0;
  /** Lexical state. */
  public static final int IN_SINGLE_LINE_COMMENT = 1;

  /** Literal token values. */
  public static final String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"--\"",
    "<SINGLE_LINE_COMMENT>",
    "<token of kind 7>",
    "\"MACRO\"",
    "\"CHOICE\"",
    "\"ANY\"",
    "\"DEFINED\"",
    "\"BY\"",
    "\"UNIVERSAL\"",
    "\"APPLICATION\"",
    "\"PRIVATE\"",
    "\"IMPLICIT\"",
    "\"TYPE\"",
    "\"VALUE\"",
    "\"NOTATION\"",
    "\"BOOLEAN\"",
    "\"ENUMERATED\"",
    "\"REAL\"",
    "\"SET\"",
    "\"WITH\"",
    "\"MAX\"",
    "\"MIN\"",
    "\"PLUS-INFINITY\"",
    "\"MINUS-INFINITY\"",
    "\"DEFINITIONS\"",
    "\"OF\"",
    "\"END\"",
    "\"FROM\"",
    "\"SIZE\"",
    "\"INDEX\"",
    "\"OCTET\"",
    "\"BEGIN\"",
    "\"Gauge\"",
    "\"SYNTAX\"",
    "\"OBJECT\"",
    "\"ACCESS\"",
    "\"STATUS\"",
    "\"DEFVAL\"",
    "\"STRING\"",
    "\"Opaque\"",
    "\"IMPORTS\"",
    "\"EXPORTS\"",
    "\"INTEGER\"",
    "\"Counter\"",
    "\"SEQUENCE\"",
    "\"VARIABLES\"",
    "\"TRAP-TYPE\"",
    "\"REFERENCE\"",
    "\"read-only\"",
    "\"IpAddress\"",
    "\"TimeTicks\"",
    "\"IDENTIFIER\"",
    "\"ENTERPRISE\"",
    "\"write-only\"",
    "\"read-write\"",
    "\"DESCRIPTION\"",
    "\"OBJECT-TYPE\"",
    "\"NetworkAddress\"",
    "\"not-accessible\"",
    "\"AGENT-CAPABILITIES\"",
    "\"AUGMENTS\"",
    "\"BIT\"",
    "\"BITS\"",
    "\"CONTACT-INFO\"",
    "\"Counter32\"",
    "\"Counter64\"",
    "\"CREATION-REQUIRES\"",
    "\"DISPLAY-HINT\"",
    "\"Gauge32\"",
    "\"GROUP\"",
    "\"IMPLIED\"",
    "\"INCLUDES\"",
    "\"LAST-UPDATED\"",
    "\"MANDATORY-GROUPS\"",
    "\"MAX-ACCESS\"",
    "\"MIN-ACCESS\"",
    "\"MODULE\"",
    "\"MODULE-COMPLIANCE\"",
    "\"MODULE-IDENTITY\"",
    "\"NOTIFICATION-TYPE\"",
    "\"OBJECT-GROUP\"",
    "\"OBJECT-IDENTITY\"",
    "\"OBJECTS\"",
    "\"ORGANIZATION\"",
    "\"PRODUCT-RELEASE\"",
    "\"REVISION\"",
    "\"SUPPORTS\"",
    "\"TEXTUAL-CONVENTION\"",
    "\"Unsigned32\"",
    "\"UInteger32\"",
    "\"UNITS\"",
    "\"VARIATION\"",
    "\"WRITE-SYNTAX\"",
    "\"read-create\"",
    "\"NOTIMPLEMENTED\"",
    "\"accessible-for-notify\"",
    "\"NOTIFICATION-GROUP\"",
    "\"NOTIFICATIONS\"",
    "<TYPETEXT>",
    "<VALUETEXT>",
    "\"{\"",
    "\"}\"",
    "\"(\"",
    "\")\"",
    "\"[\"",
    "\"]\"",
    "\";\"",
    "\",\"",
    "\"-\"",
    "\".\"",
    "\"|\"",
    "\"\\\"\"",
    "\"..\"",
    "\"::=\"",
    "<NUM>",
    "<CHRVAL>",
    "<HEXVAL>",
    "<BITVAL>",
  };

}
