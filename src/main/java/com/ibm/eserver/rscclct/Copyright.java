package com.ibm.eserver.rscclct;

//====================================================================================================================
public final class Copyright {
  /**
   * Holds the same text as the private getCopyright() methods and the constant in Copyable.
   */
  public static final String copyright = "(C) Copyright Example Corp. 2004,2005";
}
//====================================================================================================================
