package com.syrerio.twg.guilibs;

import java.util.EventObject;

/**
 * Tells that the accessibility settings of the UIDirectorLookAndFeel changed, and whether the
 * console's own window colours (window attributes) are now to be ignored in favour of the
 * chosen colour scheme.
 */
public class DirectorLookAndFeelChangeEvent extends EventObject
{
	private final boolean ivIgnoreWindowAttributes;

	public DirectorLookAndFeelChangeEvent(Object source, boolean ignoreWindowAttributes)
	{
		super(source);
		ivIgnoreWindowAttributes = ignoreWindowAttributes;
	}

	public boolean isIgnoreWindowAttributes()
	{
		return ivIgnoreWindowAttributes;
	}
}
