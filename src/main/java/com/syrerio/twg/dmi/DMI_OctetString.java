/*
 * Wraps a byte array as an octet string object and keeps its length in a separate field. toString
 * renders the bytes through IntelByteBuffer.BytesToString.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.IntelByteBuffer;

/**************************************************************************/
/**                                                                      **/
/** This class represents an octet string as an object                   **/
/**                                                                      **/
/**************************************************************************/
public class DMI_OctetString
   {
   /**
    * Stays 0 when the array given to the constructor is null.
    */
   int len = 0;
   byte[] Data = null;

   /*************************************************************************/
   /* Constructor - Byte[] Version                                          */
   /*************************************************************************/
   public DMI_OctetString(byte[] pData)
      {
      super();
      // Keeps the caller's array reference, so later changes to that array show through GetData
      // and toString.
      Data = pData;
      if (pData != null)
         len = pData.length;
      }   

   /*************************************************************************/
   /* returns the DMI Octet String representation                           */
   /*************************************************************************/
   public String toString()
      {
      return IntelByteBuffer.BytesToString(Data);
      }

   /*************************************************************************/
   /* returns the DMI Octet String length                                   */
   /*************************************************************************/
   protected int GetLen()
      {
      return len;
      }
   
   /*************************************************************************/
   /* returns the data                                                      */
   /*************************************************************************/
   public byte[] GetData()
      {
      return Data;
      }

   /*************************************************************************/
   /* set the data                                                          */
   /*************************************************************************/
   public void SetData(byte[] ByteArray)
      {
      // A null argument is ignored, leaving the previous data and length in place.
      if (ByteArray != null)
         {
         Data = ByteArray;
         len = ByteArray.length;
         }
      }

   }
