/*
 * Event type form of TWGUnpublish: it has the same fields and byte layout but reports type id 1.
 * clone returns this subclass through the copy constructor, and the buffer constructors read a
 * record exactly as the base class does.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGUnpublishEventType extends TWGUnpublish implements Cloneable {
  
  // constructors
  public TWGUnpublishEventType(String family, String[] qualifiers, int version) {
    super(family, qualifiers, version);
  }
  
  public TWGUnpublishEventType(String family, String[] qualifiers) {
    super(family, qualifiers, TWGUnpublish.VERSION_ONE);
  }
  
  public TWGUnpublishEventType(TWGUnpublishEventType unpub) {
    super(unpub);
  }
  
  public Object clone() {
    return new TWGUnpublishEventType(this);
  }

  public TWGUnpublishEventType(IntelByteBuffer buf) {
    super(buf);
  }

  public TWGUnpublishEventType(IntelByteBuffer buf, int off) {
    super(buf, off);
  }
  
  private static final int TYPE_ID = 1;
  
  public int getTypeId() {
  	  return TYPE_ID; 
  }
  
}
