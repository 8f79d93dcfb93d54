/*
 * Filter tree node that joins other filters, storing an integer operation type alongside the
 * display data held by TWGFilterObject. Four constants name the types, and the constructors pass
 * the node data to the superclass before setting opType.
 */
package com.syrerio.twg.filters;

import javax.swing.ImageIcon;

/**
 *   Operational filter objects are filters that can AND or OR other
 *   filter types together.
 */

public class TWGOpFilterObject
extends TWGFilterObject
{


   //
   //  Constants
   //
   public static final int
   ANY =             1;
   public static final int
   ALL =             2;
   public static final int
   ALL_FOR_SAME =    3;
   public static final int
   EACH_FOR_AT_LEAST_ONE = 4;


   //
   //  Members
   //
   private int
   opType = 0;


   //
   //  Contructors
   //
   protected TWGOpFilterObject()
   {}


   /**
    * Passes the node data to the superclass and keeps opType as given.
    */
   public TWGOpFilterObject(long oid, boolean leaf,
                            String token, String label,
                            ImageIcon image, int opType)
   {
      super( oid, leaf, token, label, image );
      this.opType = opType;
   }


   /**
    * Same as the constructor above, but with separate icons for the expanded state and for the
    * alternate variants.
    */
   public TWGOpFilterObject(long oid, boolean leaf,
                            String token, String label,
                            ImageIcon image, ImageIcon imageL,
                            ImageIcon imageExpanded, ImageIcon imageExpandedL,
                            int opType)
   {
      super( oid, leaf, token, label, image, imageL, imageExpanded,
             imageExpandedL );
      this.opType = opType;
   }


   //
   //  Getter methods
   //
   public int getOpType()
   {
      return opType;
   }


   //
   //  Setter methods
   //
   public void setOpType(int opType)
   {
      // Any int is stored here; nothing checks it against the four constants.
      this.opType = opType;
   }


}
