/*
 * Adds a long key to a DetailAttribute. This class adds no serialization, so the inherited buffer
 * methods never write the key.
 */
package com.syrerio.twg.alertmgr;

public class DetailAttributeTableRec extends DetailAttribute {

   private long key;

   public DetailAttributeTableRec( long key, String id, String reference, int dataType, int version ) {
      super( id, reference, dataType, version );
      this.key = key;
   }

   public long getKey() {
      return key;
   }

   public void setKey( long k ) {
      this.key = k;
   }

}
