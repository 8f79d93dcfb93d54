package com.syrerio.twg.libs.container;

/**
 * The hash table the containers of this package build on.
 */
public class Hashtable extends java.util.Hashtable {

	private static final long serialVersionUID = 1L;

	public Hashtable() {
		super();
	}
}
