/*
 * Names a LongValueSet subtype that adds no behavior; every constructor passes its arguments,
 * including an IntValueSet source, straight to the matching superclass constructor.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;

public class POIDSetFlavor extends LongValueSet {
  public POIDSetFlavor() {
    super();
  }

  public POIDSetFlavor(int init_size) {
    super (init_size);
  }

  public POIDSetFlavor(long[] init_values, int start_index, int length) {
    super (init_values, start_index, length);
  }

  public POIDSetFlavor(LongValueSet init_set) {
    super (init_set);
  }

  public POIDSetFlavor(IntValueSet init_set) {
    super (init_set);
  }
}
