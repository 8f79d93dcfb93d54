package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;

/**
 * Just a thin wrapper for a LongValueSet.  Sole purpose for being
 * is just to make it a different class.
 *
 * @see com.syrerio.twg.libs.LongValueSet
 *
 */

public class TOIDSetFlavor extends LongValueSet
{
  /**
   * Constructs an empty TOIDSetFlavor object.
   */
  public TOIDSetFlavor()
    {
       // Every constructor only forwards to LongValueSet. No state is added, so this class differs
       // from its parent only in type.
       super ();
    }

  /**
   * Constructs an empty TOIDSetFlavor object.
   *
   * @param init_size Inital size of this value set.
   */
  public TOIDSetFlavor(int init_size)
    {
       super(init_size);
    }

  /**
   * Constructs a TOIDSetFlavor from an array of longs.
   *
   * @param init_values Array of longs to use as values.
   * @param start_idx Index into the value array to start at.
   * @param length Number of values to use.
   */
  public TOIDSetFlavor(long[] init_values,
                   int start_idx,
                   int length)
    {
       // start_idx and length are passed through with no range check here.
       super(init_values, start_idx, length);
    }

  /**
   * Contructs a TOIDSetFlavor from a LongValueSet.
   *
   * @param init_set The LongValueSet to bring in.
   */
  public TOIDSetFlavor(LongValueSet init_set)
    {
       super(init_set);
    }
  
  /**
   * Contructs a TOIDSetFlavor from an IntValueSet.
   *
   * @param init_set The IntValueSet to bring in.
   */
  public TOIDSetFlavor(IntValueSet init_set)
    {
       super(init_set);
    }
}
