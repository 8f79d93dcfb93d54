package com.syrerio.twg.tme;

/**
 * This class defines some constants that are used to identify class and
 * attribute names
 */
public class TMEManagedObjectConstants
{
	/**
	 * The class name used to identify TME Managed Object instances.
	 */
	public static final String CLASS_NAME = "com.syrerio.twg.tme.TMEManagedObject";

	/**
	 * The attribute name used to identify the hosts list of a TME Managed
	 * Object.
	 */
	public static final String ATTRIBUTE_HOSTS = "TME.MO.hosts";
}
