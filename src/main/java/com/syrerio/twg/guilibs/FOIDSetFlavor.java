/*
 * Type-distinct LongValueSet: each constructor passes its arguments straight to the matching
 * superclass constructor, with no added state or behavior.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;

public class FOIDSetFlavor extends LongValueSet
{

	public FOIDSetFlavor()
	{
	}

	public FOIDSetFlavor(int init_size)
	{
		super(init_size);
	}

	public FOIDSetFlavor(long init_values[], int start_index, int length)
	{
		super(init_values, start_index, length);
	}

	public FOIDSetFlavor(LongValueSet init_set)
	{
		super(init_set);
	}

	public FOIDSetFlavor(IntValueSet init_set)
	{
		super(init_set);
	}

}
