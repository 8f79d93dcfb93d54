/*
 * Passes each constructor argument straight to the matching LongValueSet constructor and adds no
 * fields or methods, so it behaves exactly as LongValueSet under its own type.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;

public class MOIDSetFlavor extends LongValueSet
{
  public MOIDSetFlavor()
  {
    super();
  }

  public MOIDSetFlavor(int init_size)
  {
    super(init_size);
  }

  public MOIDSetFlavor(long[] init_values, int start_index, int length)
  {
    super(init_values, start_index, length);
  }

  public MOIDSetFlavor(LongValueSet init_set)
  {
    super(init_set);
  }

  public MOIDSetFlavor(IntValueSet init_set)
  {
    super(init_set);
  }
}
