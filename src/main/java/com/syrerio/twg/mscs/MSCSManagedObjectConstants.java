/*
 * Attribute id strings for the cluster object, matching the ids that MSCSManagedObject answers in
 * its attribute methods.
 */
package com.syrerio.twg.mscs;

public class MSCSManagedObjectConstants {

  public static final String ATTRIB_VERSION = "MSCSClusterMO.version";
  public static final String ATTRIB_IPCPATH = "NativeMO.path";
  public static final String ATTRIB_ALLIPCPATHS = "NativeMO.allpaths";
  public static final String ATTRIB_CLUSTER_RESID = "MSCSClusterMO.nameresid";

}
