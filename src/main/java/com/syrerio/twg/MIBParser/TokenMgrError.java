package com.syrerio.twg.MIBParser;

/**
 * Thrown by the MIB parsers' scanners for input that forms no token (a stray character or an
 * unterminated string).
 */
public class TokenMgrError extends Error {

  public TokenMgrError(String message) {
    super(message);
  }

  public TokenMgrError(int line, int column, String found) {
    super("Lexical error at line " + line + ", column " + column + ". Encountered: " + found);
  }
}
