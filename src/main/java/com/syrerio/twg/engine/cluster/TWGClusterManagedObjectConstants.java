package com.syrerio.twg.engine.cluster;

public class TWGClusterManagedObjectConstants {
	
	/**
	 * The attribute ID for the attribute "members."  This is a
	 * collection of managed object IDs that are associated with this
	 * cluster.
	 */
	public static final String ATTRIB_MEMBERS = "ClusterMO.members";

}
