package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.libs.StringValueSet;

/**
 * A StringValueSet for package names; every constructor passes straight to the matching parent
 * constructor without adding behaviour.
 */
public class PackageNameSetFlavor extends StringValueSet
{
	/**
	 * Constructor. Equivalent to StringValueSet();
	 */

	public PackageNameSetFlavor()
	{
		super();
	}

	/**
	 * Constructor. Equivalent to StringValueSet(int);
	 * 
	 * @param init_size
	 *            the initial size of the set
	 */

	public PackageNameSetFlavor(int init_size)
	{
		super(init_size);
	}

	/**
	 * Constructor. Equivalent to StringValueSet(String[], int, int);
	 */

	public PackageNameSetFlavor(
		String[] init_values,
		int start_index,
		int length)
	{
		super(init_values, start_index, length);
	}

	/**
	 * Constructor. Equivalent to StringValueSet(StringValueSet);
	 */

	public PackageNameSetFlavor(StringValueSet init_set)
	{
		super(init_set);
	}
}
