/*
 * Defines the integer codes for MIF data types and maps a code to its constant's name for display.
 */
package com.syrerio.twg.dmi;

/**************************************************************************/
/**                                                                      **/
/** This class contains all of the mif data types                         **/
/**                                                                      **/
/**************************************************************************/
public class MIF_Types
   {
   public static final int MIF_COUNTER          = 0x01;
   public static final int MIF_COUNTER64        = 0x02;
   public static final int MIF_GAUGE            = 0x03;
   /**
    * MIF_DATATYPE_4, MIF_DATATYPE_9 and MIF_DATATYPE_10 have no name in GetMIFTypeAsString.
    */
   public static final int MIF_DATATYPE_4       = 0x04;
   public static final int MIF_INTEGER          = 0x05;
   public static final int MIF_INTEGER64        = 0x06;
   public static final int MIF_OCTETSTRING      = 0x07;
   public static final int MIF_DISPLAYSTRING    = 0x08;
   public static final int MIF_DATATYPE_9       = 0x09;
   public static final int MIF_DATATYPE_10      = 0x0A;
   public static final int MIF_DATE             = 0x0B;

   /*************************************************************************/
   /* GetMIFTypeAsString                                                    */
   /* Given mif type, return as a string                                    */
   /*************************************************************************/
   public static String GetMIFTypeAsString(int x)
      {
      switch (x)
         {
         case MIF_COUNTER:
            return "MIF_COUNTER";
         case MIF_COUNTER64:
            return "MIF_COUNTER64";
         case MIF_GAUGE:
            return "MIF_GUAGE";
         case MIF_INTEGER:
            return "MIF_INTEGER";
         case MIF_INTEGER64:
            return "MIF_INTEGER64";
         case MIF_DATE:
            return "MIF_DATE";
         case MIF_OCTETSTRING:
            return "MIF_OCTETSTRING";
         case MIF_DISPLAYSTRING:
            return "MIF_DISPLAYSTRING";
         // Unlisted codes, including 4, 9, 10 and anything outside 1 to 11, return an empty string
         // rather than null.
         default:
            return "";
         }
      }
   }
