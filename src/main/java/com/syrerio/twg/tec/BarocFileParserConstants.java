/*
 * Numeric token kinds for a parser of the definition-file grammar, with tokenImage giving the
 * printable form of each kind at the index equal to its number. Kinds 1 to 6 and 40 have images
 * but no named constant.
 */
package com.syrerio.twg.tec;

public interface BarocFileParserConstants {

    int EOF = 0;

    int LSQGLYBRACH = 7;
    int RSQGLYBRACH = 8;
    int LPAREN = 9;
    int RPAREN = 10;
    int LSQBRACH = 11;
    int RSQBRACH = 12;
    int COMMA = 13;
    int DOT = 14;
    int COLON = 15;
    int SEMICOLON = 16;
    int EQUALS_SIGN = 17;
    int MINUS = 18;

    /**
     * Keyword kinds: the upper-case words run from 19 to 29, and PARSE to DUP_DETECT (30 to 33)
     * match the lower-case words parse, reverse, default and dup_detect.
     */
    int TEC_CLASS = 19;
    int ISA = 20;
    int ENUMERATION = 21;
    int END = 22;
    int DEFINES = 23;
    /**
     * INTEGER_TOK is the keyword INTEGER, kind 24, while INTEGER below is the numeric literal kind
     * 34; STRING_TOK and STRING differ in the same way.
     */
    int INTEGER_TOK = 24;
    int INT32 = 25;
    int REAL = 26;
    int STRING_TOK = 27;
    int LIST_OF = 28;
    int SINGLE = 29;
    int PARSE = 30;
    int REVERSE = 31;
    int DEFAULT_TOK = 32;
    int DUP_DETECT = 33;

    int INTEGER = 34;
    int FLOAT = 35;
    int EXPONENT = 36;
    int STRING = 37;
    int VAR = 38;
    int NAME = 39;

    int DEFAULT = 0;

    String[] tokenImage = {
            "<EOF>",
            "\" \"",
            "\"\\t\"",
            "\"\\n\"",
            "\"\\r\"",
            "<token of kind 5>",
            "<token of kind 6>",
            "\"{\"",
            "\"}\"",
            "\"(\"",
            "\")\"",
            "\"[\"",
            "\"]\"",
            "\",\"",
            "\".\"",
            "\":\"",
            "\";\"",
            "\"=\"",
            "\"-\"",
            "\"TEC_CLASS\"",
            "\"ISA\"",
            "\"ENUMERATION\"",
            "\"END\"",
            "\"DEFINES\"",
            "\"INTEGER\"",
            "\"INT32\"",
            "\"REAL\"",
            "\"STRING\"",
            "\"LIST_OF\"",
            "\"SINGLE\"",
            "\"parse\"",
            "\"reverse\"",
            "\"default\"",
            "\"dup_detect\"",
            "<INTEGER>",
            "<FLOAT>",
            "<EXPONENT>",
            "<STRING>",
            "<VAR>",
            "<NAME>",
            "\"\\u001a\"",
    };

}
