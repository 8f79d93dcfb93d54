package com.syrerio.twg.guilibs;

import java.util.Vector;

/**
 * This class is a plain Vector type and adds no behaviour of its own.
 */
public class InvDataVectorFlavor extends Vector
  {
/**
 * Constructs an empty flavor vector whose initial capacity is ten and whose
 * standard capacity increment is zero.
 */
public InvDataVectorFlavor()
  {
  super ();
  }

/**
 * Constructs an empty flavor vector with the specified initial capacity.
 */
public InvDataVectorFlavor(int initialCapacity)
  {
  super (initialCapacity);
  }
  }
