package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;

/**
 * A set of long values under its own type; every constructor hands its arguments straight to
 * LongValueSet and adds no state or behaviour of its own.
 */
public class UOIDSetFlavor extends LongValueSet
{

  // =============================================================
  // = PUBLIC CONSTRUCTORS
  // =============================================================

  /**
   * Construct an empty instance.
   */

  public UOIDSetFlavor()
  {
    super();
  }

  /**
   * Construct an empty instance with capacity for <code>init_size</code> number of values.
   *
   * @param int init_size. The number of values to initially reserve capacity for.
   */

  public UOIDSetFlavor(int init_size)
  {
    super(init_size);
  }

  /**
   * Construct an UOIDSetFlavor instance.
   * <p>
   *
   * @param long[] init_values - long values to load initially into the set.
   * @param int start_index    - index in the values array where the initial load begins.
   * @param int length         - number of values to load from the values array.
   */

  public UOIDSetFlavor(long[] init_values, int start_index, int length)
  {
    // Loads length values starting at init_values[start_index]; the range must lie inside the
    // array, as LongValueSet requires.
    super(init_values, start_index, length);
  }

  /**
   * Construct an UOIDSetFlavor instance which is initialized with values from a LongValueSet.
   *
   * @param LongValueSet init_set - contains long values to load initially into the set.
   */

  public UOIDSetFlavor(LongValueSet init_set)
  {
    super(init_set);
  }

  /**
   * Construct an UOIDSetFlavor instance which is initialized with values from an IntValueSet.
   *
   * @param IntValueSet init_set - contains int values to load initially into the set.
   */

  public UOIDSetFlavor(IntValueSet init_set)
  {
    // Each int in the source set becomes a long value in this set.
    super(init_set);
  }
}
