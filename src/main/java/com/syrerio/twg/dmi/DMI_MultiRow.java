/*
 * Holds one row of a multiple get or set request: component ID, group ID, class name, request
 * mode, an optional key list and an attribute list. It converts the row to and from
 * IntelByteBuffer bytes. Each length method returns the byte count written by its matching encode
 * method, so a buffer can be sized before EncodeBaseandKeyList and then EncodeGet or EncodeSet
 * write into it. The protected buffer constructor reads the base fields and keys from one buffer
 * and the attribute list from another. A get writes only attribute IDs, while a set writes each
 * attribute's full encoding.
 */
package com.syrerio.twg.dmi;

import com.syrerio.twg.libs.IntelByteBuffer;

/**************************************************************************/
/**                                                                      **/
/** For internal use only                                                **/
/**                                                                      **/
/** This class represents a row for GetMultiple, SetMultiple             **/
/**                                                                      **/
/**************************************************************************/
public class DMI_MultiRow
   {
   int CompID = 0;
   int GroupID = 0;
   String ClassName = "";
   /**
    * Only SetRequestMode limits this to 0, 1 or 2; the constructors store whatever value they are
    * given or read.
    */
   int RequestMode = 0;
   /**
    * Null means the row has no keys; it is encoded as a key count of 0.
    */
   DMIAttributeValue[] KeyList = null;
   /**
    * For a get only the IDs of these entries are encoded; for a set the whole values are.
    */
   DMIAttributeValue[] Attrs = null;

   /*************************************************************************/
   /* Constructor - Build row for a get mult                                */
   /*************************************************************************/
   public DMI_MultiRow(int pCompID, int pGroupID, String pClassName, 
                       int pRequestMode, DMIAttributeValue[] keylist,
           DMIAttributeValue[] pAttrs)
      {
      super();
      CompID = pCompID;
      GroupID = pGroupID;
      KeyList = keylist;
      if (keylist != null)
         {
         if (keylist.length == 0)
            keylist = null;
         }
      Attrs = pAttrs;
      RequestMode = pRequestMode;
      // A null class name becomes an empty string, so encoding and length calculation of a row
      // built here never see null.
      if (pClassName == null)
         pClassName = "";
      ClassName = pClassName;
      }

   /*************************************************************************/
   /* Constructor - Build from base and key list, and attribute list        */
   /*************************************************************************/
   protected DMI_MultiRow(IntelByteBuffer BasenKeyList, IntelByteBuffer Attrs)
      {
      super();
      // The two buffers hold separate sections, and each must be positioned at the start of its
      // own section before this constructor runs.
      DecodeBaseandKeyList(BasenKeyList);
      DecodeGet(Attrs);
      }

   /*************************************************************************/
   /* get the component id for the row                                      */
   /*************************************************************************/
   public int GetCompID()
      {
      return CompID;
      }

   /*************************************************************************/
   /* get the group id for the row                                          */
   /*************************************************************************/
   public int GetGroupID()
      {
      return GroupID;
      }

   /*************************************************************************/
   /* get the class name for the row                                        */
   /*************************************************************************/
   public String GetClassName()
      {
      return ClassName;
      }

   /*************************************************************************/
   /* get the request mode for the row                                      */
   /*************************************************************************/
   public int GetRequestMode()
      {
      return RequestMode;
      }

   /*************************************************************************/
   /* set request mode                                                      */
   /* Return true if given mode is OK                                       */
   /*************************************************************************/
   public boolean SetRequestMode(int NewMode)
      {
      boolean RetVal = true;
      // Only modes 0, 1 and 2 are accepted; any other value, for example 3, leaves RequestMode
      // unchanged and returns false.
      switch (NewMode) 
         {
         case 0:
            RequestMode = 0;
            break;
         case 1:
            RequestMode = 1;
            break;
         case 2:
            RequestMode = 2;
            break;
         default:
            RetVal = false;
            break;
         }
      return RetVal;
      }
      
   /*************************************************************************/
   /* Get Key List                                                          */
   /*************************************************************************/
   public DMIAttributeValue[] GetKeyList()
      {
      // Returns the stored array itself, so changes a caller makes to it show up in this row.
      return KeyList;
      }
      
   /*************************************************************************/
   /* Get Values                                                            */
   /*************************************************************************/
   public DMIAttributeValue[] GetValues()
      {
      return Attrs;
      }

   /*************************************************************************/
   /* Get length in bytes of the base info                                  */
   /*************************************************************************/
   protected int GetBaseandKeylistLength()
      {
      // The 16 bytes cover the four LONGs written by EncodeBaseandKeyList: component ID, group ID,
      // request mode and key count. Each key then adds its own Length and the class name adds its
      // UTF-8 length, e.g. two 12-byte keys and a name of UTF-8 length 5 give 16 + 24 + 5 = 45.
      int Len = 16;
      if (KeyList != null)
         {
         for (int x = 0; x != KeyList.length; x++)
            {
            Len += KeyList[x].Length();
            }
         }
      if (ClassName != null)
         Len += IntelByteBuffer.GetUTF8Length(ClassName);
      return Len;
      }

   /*************************************************************************/
   /* Encode the base and key list                                          */
   /*************************************************************************/
   protected void EncodeBaseandKeyList(IntelByteBuffer Buffer)
      {
      // Field order here must match DecodeBaseandKeyList, which reads the same values back in the
      // same sequence.
      Buffer.WriteLONG(CompID);
      Buffer.WriteLONG(GroupID);
      Buffer.WriteLONG(RequestMode);
      Buffer.WriteUTF8(ClassName);
      // A null key list is written as a count of 0, the same bytes as an empty list.
      if (KeyList != null)
         {
         Buffer.WriteLONG(KeyList.length);
         for (int x = 0; x != KeyList.length; x++)
            {
            KeyList[x].Encode(Buffer);
            }
         }
      else
         {
         Buffer.WriteLONG(0);
         }
      }

   /*************************************************************************/
   /* Decode a row                                                          */
   /*************************************************************************/
   private void DecodeBaseandKeyList(IntelByteBuffer Buffer)
      {
      CompID = Buffer.ReadLONG();
      GroupID = Buffer.ReadLONG();
      RequestMode = Buffer.ReadLONG();
      ClassName = Buffer.ReadUTF8();
      // A count of 0 sets KeyList back to null, so re-encoding writes 0 again; a negative count
      // throws when the array is allocated.
      int Count = Buffer.ReadLONG();
      if (Count != 0)
         {
         KeyList = new DMIAttributeValue[Count];
         for (int x = 0; x != Count; x++)
            {
            KeyList[x] = new DMIAttributeValue(Buffer);
            }
         }
      else
         KeyList = null;
      }

   /*************************************************************************/
   /* FOR GET ONLY: Get length in bytes when done encoding                  */
   /*************************************************************************/
   protected int GetGetEncodeLength()
      {
      if (Attrs != null)
         {
         // One 4-byte count plus one 4-byte ID per attribute, e.g. three attributes give 4 * (1 +
         // 3) = 16 bytes; this matches EncodeGet.
         return 4*(1+Attrs.length);
         }
      else
         return 4;
      }

   /*************************************************************************/
   /* FOR GET ONLY:  Encode the attr list                                   */
   /*************************************************************************/
   protected void EncodeGet(IntelByteBuffer Buffer)
      {
      if (Attrs != null)
         {
         Buffer.WriteLONG(Attrs.length);
         for (int y = 0; y != Attrs.length; y++)
            {
            // Only the attribute's ID is written, not its value.
            Buffer.WriteLONG(Attrs[y].GetID());
            }
         }
      else
         Buffer.WriteLONG(0);
      }

   /*************************************************************************/
   /* FOR GET ONLY: Decode a row                                            */
   /*************************************************************************/
   private void DecodeGet(IntelByteBuffer Buffer)
      {
      // A count of 0 yields an empty array rather than null, unlike the key list; a negative count
      // throws on allocation.
      int Count = Buffer.ReadLONG();
      Attrs = new DMIAttributeValue[Count];
      for (int x = 0; x != Count; x++)
         {
         Attrs[x] = new DMIAttributeValue(Buffer);
         }
      }

   /*************************************************************************/
   /* FOR SET ONLY: Get length in bytes when done encoding                  */
   /*************************************************************************/
   protected int GetSetEncodeLength()
      {
      // Starts with the 4-byte count that EncodeSet always writes, then adds each value's own
      // encoded Length.
      int Len = 4;
      if (Attrs != null)
         {
         for (int y = 0; y != Attrs.length; y++)
            {
            Len += Attrs[y].Length();
            }
         }
      return Len;
      }

   /*************************************************************************/
   /* FOR Set ONLY:  Encode the attr list                                   */
   /*************************************************************************/
   protected void EncodeSet(IntelByteBuffer Buffer)
      {
      if (Attrs != null)
         {
         // Unlike EncodeGet, each attribute writes its full encoding through its own Encode
         // method.
         Buffer.WriteLONG(Attrs.length);
         for (int y = 0; y != Attrs.length; y++)
            {
            Attrs[y].Encode(Buffer);
            }
         }
      else
         Buffer.WriteLONG(0);
      }

   /*************************************************************************/
   /* returns a string representation of the object                         */
   /*************************************************************************/
   public String toString()
      {
      String RetVal = new String("New Row:\n");
      RetVal += "     Component ID: " + CompID;
      RetVal += "\n     Group ID    : " + GroupID;
      RetVal += "\n     Class Name  : " + ClassName;
      RetVal += "\n     Request Mode: " + RequestMode;
      // The key and attribute sections are printed only when their lists are non-null.
      if (KeyList != null)
         {
         RetVal += "\n     KeyList    :\n" ;
         for (int x = 0; x != KeyList.length; x++)
            {
            RetVal += KeyList[x].toString() + "\n";
            }
         }
      if (Attrs != null)
         {
         RetVal += "\n     Attributes :\n" ;
         for (int y = 0; y != Attrs.length; y++)
            {
            RetVal += Attrs[y].toString() + "\n";
            }
         }
      return RetVal;
      }
   }
