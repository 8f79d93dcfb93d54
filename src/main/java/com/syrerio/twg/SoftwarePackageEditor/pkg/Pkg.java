package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

/**
 * Software package object.
 * <br> Software packages consist of a name, a read only state a web requestable state,
 * an optional package type indicator and a collection of supported oses.
 * <br> Each OS is configured by the user and contains files and scripts that make up the
 * actual installation and/or removal of the application.
 */
public interface Pkg extends PkgObject {

	/**
	 * Keyword names under which package values are stored in the package definition.
	 */
	public static final String PACKAGE_TITLE = "package_title";
	public static final String PACKAGE_TYPE = "package_type";
	public static final String PLATFORM_TYPE = "platform_type";
	public static final String READ_ONLY = "read_only";
	public static final String WEB_REQUESTABLE = "web_requestable";
	
	/**
	 * Get the package type.
	 */
	int getType();

	/**
	 * Get the name of this software package.
	 * <br> If the name has not been set, it defaults to an empty string.
	 */
	String getName();
	
	/**
	 * Set the name of the software package.
	 * @param name : New package name.
	 */
	void setName(String name);
	
	/**
	 * Is this a read only package?
	 * <br>Defaults to false.
	 * @return True if this is a read only package, false otherwise.
	 */
	boolean isReadOnly();
	
	/**
	 * Set the read only state.
	 * @param readOnly : New state of the read only flag.
	 */
	void setReadOnly(boolean readOnly);
	
	/**
	 * Is this package web requestable?
	 * @return True if this is a web requestable package, false otherwise.
	 */
	boolean isWebRequestable();

	/**
	 * Set the web requestable state.
	 * @param webRequestable : New state of the web requestable flag.
	 */
	void setWebRequestable(boolean webRequestable);
	
	/**
	 * Load this package from a package definition.
	 * @param def : Package definition to read the values from.
	 */
	void load(TWGPackageDefinition def);
	
	/**
	 * Save this package to a package definition file.
	 * @param def : Already allocated and initialized package definition that
	 * is to be set with the value of this package.
	 * @throws PkgException Thrown when an error occurs, for example the
	 * package has duplicate scripts/file, missing source or destination, etc.
	 */
	void save(TWGPackageDefinition def) throws PkgException;

	/**
	 * Validate the option is in a valid state.
	 * @return true if this is a valid object; otherwise false.
	 */
	boolean validate();
}
