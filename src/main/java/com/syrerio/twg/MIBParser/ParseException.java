package com.syrerio.twg.MIBParser;

/**
 * Thrown by the MIB parsers when the input does not follow the grammar. The message names the
 * line and column and what was found.
 */
public class ParseException extends Exception {

  /** Line of the offending token, 0 when not known. */
  public int line;

  /** Column of the offending token, 0 when not known. */
  public int column;

  public ParseException() {
    super();
  }

  public ParseException(String message, int line, int column) {
    super("Line " + line + ", column " + column + ": " + message);
    this.line = line;
    this.column = column;
  }
}
