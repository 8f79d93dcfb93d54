package com.syrerio.twg.MIBParser;

/**
 * Token literal values.
 */
public interface NGParserConstants {

  /** End of File. */
  int EOF = 0;

  /** RegularExpression Id. */
  int MODULE = 6;
  /**
   * RegularExpression Id.
   */
  int IMPORT = 7;
  /**
   * RegularExpression Id.
   */
  int ORGANIZATION = 8;
  /**
   * RegularExpression Id.
   */
  int CONTACT = 9;
  /**
   * RegularExpression Id.
   */
  int DESCRIPTION = 10;
  /**
   * RegularExpression Id.
   */
  int REVISION = 11;
  /**
   * RegularExpression Id.
   */
  int REFERENCE = 12;
  /**
   * RegularExpression Id.
   */
  int TYPEDEF = 13;
  /**
   * RegularExpression Id.
   */
  int TYPE = 14;
  /**
   * RegularExpression Id.
   */
  int DEF = 15;
  /**
   * RegularExpression Id.
   */
  int FORMAT = 16;
  /**
   * RegularExpression Id.
   */
  int UNITS = 17;
  /**
   * RegularExpression Id.
   */
  int NODE = 18;
  /**
   * RegularExpression Id.
   */
  int DATE = 19;
  /**
   * RegularExpression Id.
   */
  int IDENTITY = 20;
  /**
   * RegularExpression Id.
   */
  int SCALAR = 21;
  /**
   * RegularExpression Id.
   */
  int ACCESS = 22;
  /**
   * RegularExpression Id.
   */
  int TABLE = 23;
  /**
   * RegularExpression Id.
   */
  int ROW = 24;
  /**
   * RegularExpression Id.
   */
  int INDEX = 25;
  /**
   * RegularExpression Id.
   */
  int COLUMN = 26;
  /**
   * RegularExpression Id.
   */
  int STATUS = 27;
  /**
   * RegularExpression Id.
   */
  int NOTIFICATION = 28;
  /**
   * RegularExpression Id.
   */
  int GROUP = 29;
  /**
   * RegularExpression Id.
   */
  int MEMBERS = 30;
  /**
   * RegularExpression Id.
   */
  int COMPLIANCE = 31;
  /**
   * RegularExpression Id.
   */
  int MANDATORY = 32;
  /**
   * RegularExpression Id.
   */
  int EXTENSION = 33;
  /**
   * RegularExpression Id.
   */
  int ABNF = 34;
  /**
   * RegularExpression Id.
   */
  int PARENT = 35;
  /**
   * RegularExpression Id.
   */
  int CLASS = 36;
  /**
   * RegularExpression Id.
   */
  int EXTENDS = 37;
  /**
   * RegularExpression Id.
   */
  int ATTRIBUTE = 38;
  /**
   * RegularExpression Id.
   */
  int UNIQUE = 39;
  /**
   * RegularExpression Id.
   */
  int EVENT = 40;
  /**
   * RegularExpression Id.
   */
  int OPTIONAL = 41;
  /**
   * RegularExpression Id.
   */
  int OCTETSTRING = 42;
  /**
   * RegularExpression Id.
   */
  int POINTER = 43;
  /**
   * RegularExpression Id.
   */
  int OBJECTIDENTIFIER = 44;
  /**
   * RegularExpression Id.
   */
  int INTEGER32 = 45;
  /**
   * RegularExpression Id.
   */
  int UNSIGNED32 = 46;
  /**
   * RegularExpression Id.
   */
  int INTEGER64 = 47;
  /**
   * RegularExpression Id.
   */
  int UNSIGNED64 = 48;
  /**
   * RegularExpression Id.
   */
  int FLOAT32 = 49;
  /**
   * RegularExpression Id.
   */
  int FLOAT64 = 50;
  /**
   * RegularExpression Id.
   */
  int FLOAT128 = 51;
  /**
   * RegularExpression Id.
   */
  int BITS = 52;
  /**
   * RegularExpression Id.
   */
  int ENUMERATION = 53;
  /**
   * RegularExpression Id.
   */
  int CURRENT = 54;
  /**
   * RegularExpression Id.
   */
  int DEPRECATED = 55;
  /**
   * RegularExpression Id.
   */
  int OBSOLETE = 56;
  /**
   * RegularExpression Id.
   */
  int EVENTONLY = 57;
  /**
   * RegularExpression Id.
   */
  int READONLY = 58;
  /**
   * RegularExpression Id.
   */
  int READWRITE = 59;
  /**
   * RegularExpression Id.
   */
  int NEGINF = 60;
  /**
   * RegularExpression Id.
   */
  int POSINF = 61;
  /**
   * RegularExpression Id.
   */
  int SNAN = 62;
  /**
   * RegularExpression Id.
   */
  int QNAN = 63;
  /**
   * RegularExpression Id.
   */
  int TYPETEXT = 64;
  /**
   * RegularExpression Id.
   */
  int VALUETEXT = 65;
  /**
   * RegularExpression Id.
   */
  int LBRACE = 66;
  /**
   * RegularExpression Id.
   */
  int RBRACE = 67;
  /**
   * RegularExpression Id.
   */
  int LPAREN = 68;
  /**
   * RegularExpression Id.
   */
  int RPAREN = 69;
  /**
   * RegularExpression Id.
   */
  int LBRACKET = 70;
  /**
   * RegularExpression Id.
   */
  int RBRACKET = 71;
  /**
   * RegularExpression Id.
   */
  int SEMICOLON = 72;
  /**
   * RegularExpression Id.
   */
  int COMMA = 73;
  /**
   * RegularExpression Id.
   */
  int HYPHEN = 74;
  /**
   * RegularExpression Id.
   */
  int PERIOD = 75;
  /**
   * RegularExpression Id.
   */
  int BAR = 76;
  /**
   * RegularExpression Id.
   */
  int ELLIPSIS = 77;
  /**
   * RegularExpression Id.
   */
  int NUM = 78;
  /**
   * RegularExpression Id.
   */
  int CHRVAL = 79;
  /**
   * RegularExpression Id.
   */
  int HEXVAL = 80;
  /**
   * RegularExpression Id.
   */
  int FLOATVAL = 81;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "<token of kind 5>",
    "\"module\"",
    "\"import\"",
    "\"organization\"",
    "\"contact\"",
    "\"description\"",
    "\"revision\"",
    "\"reference\"",
    "\"typedef\"",
    "\"type\"",
    "\"default\"",
    "\"format\"",
    "\"units\"",
    "\"node\"",
    "\"date\"",
    "\"identity\"",
    "\"scalar\"",
    "\"access\"",
    "\"table\"",
    "\"row\"",
    "\"index\"",
    "\"column\"",
    "\"status\"",
    "\"notification\"",
    "\"group\"",
    "\"members\"",
    "\"compliance\"",
    "\"mandatory\"",
    "\"extension\"",
    "\"abnf\"",
    "\"parent\"",
    "\"class\"",
    "\"extends\"",
    "\"attribute\"",
    "\"unique\"",
    "\"event\"",
    "\"optional\"",
    "\"OctetString\"",
    "\"Pointer\"",
    "\"ObjectIdentifier\"",
    "\"Integer32\"",
    "\"Unsigned32\"",
    "\"Integer64\"",
    "\"Unsigned64\"",
    "\"Float32\"",
    "\"Float64\"",
    "\"Float128\"",
    "\"Bits\"",
    "\"Enumeration\"",
    "\"current\"",
    "\"deprecated\"",
    "\"obsolete\"",
    "\"eventonly\"",
    "\"readonly\"",
    "\"readwrite\"",
    "\"neginf\"",
    "\"posinf\"",
    "\"snan\"",
    "\"qnan\"",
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
    "\"..\"",
    "<NUM>",
    "<CHRVAL>",
    "<HEXVAL>",
    "<FLOATVAL>",
  };

}
