/*
 * Vector subclass that adds nothing; both constructors defer to Vector.
 */
package com.syrerio.twg.guilibs;

import java.util.Vector;

public class FSTObjectVectorFlavor extends Vector
{

	public FSTObjectVectorFlavor()
	{
	}

	public FSTObjectVectorFlavor(int length)
	{
		super(length);
	}

}
