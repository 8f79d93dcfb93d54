/*
 * Pairs a subsystem with its capabilities; both are set once in the constructor and are only read
 * afterwards.
 */
package com.syrerio.twg.monitor;

public class SubSysVsCapabilities {

  private TWGMonSubSys subsys = null;
  private TWGMonSubSysCapabilities abilities = null;

  public SubSysVsCapabilities(TWGMonSubSys subsys, TWGMonSubSysCapabilities abilities) {
    super();
    this.subsys = subsys;
    this.abilities = abilities;
  }

  /** Getter for property subsys. */
  public TWGMonSubSys getSubsys() {
    return this.subsys;
  }

  /** Getter for property abilities. */
  public TWGMonSubSysCapabilities getCapabilities() {
    return this.abilities;
  }
}
