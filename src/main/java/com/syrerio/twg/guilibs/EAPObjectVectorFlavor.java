/*
 * Vector subclass that adds nothing; both constructors defer to Vector.
 */
package com.syrerio.twg.guilibs;

import java.util.Vector;

public class EAPObjectVectorFlavor extends Vector
{

	public EAPObjectVectorFlavor()
	{
	}

	public EAPObjectVectorFlavor(int length)
	{
		super(length);
	}

}
