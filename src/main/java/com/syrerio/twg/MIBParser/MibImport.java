/*
 * Records one imported name together with the name of the module it comes from.
 */
package com.syrerio.twg.MIBParser;

public class MibImport {
  public String importName;
  public String sourceModuleName;

  /**
   * Both fields stay null until assigned, so toString would then print "Import null from null".
   */
  public MibImport() {
    importName = null;
    sourceModuleName = null;
  }

  public MibImport(String importName, String sourceModuleName) {
    this.importName = importName;
    this.sourceModuleName = sourceModuleName;
  }

  /**
   * Human readable string
   */
  public String toString() {
    return new String ("Import "+importName+" from "+sourceModuleName);
  }
}
