package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**
 * Command asking for thresholds by attribute path, policy space, group IDs, managed object IDs and
 * task. After the TWGMonCmd block come the length, the version and the policy space. Next are a
 * flag and the group set, a flag and the managed object set, the locale string, and a flag and the
 * path. Last are the exact-match byte and, from version 2, the 8-byte task ID. The size, write and
 * read code must walk this same order.
 */
public class TWGMonCmdGetThreshold
      extends TWGMonCmd
      implements Serializable, TWGByteStreamable {
   // constant for serialization
   static final long serialVersionUID =  8348111662904777980L;

   /*
       Detailed changelog for TWGMonCmdGetThreshold byte stream data structure.

       Version 1 -
       This was the original version of the structure.  It does not have a task value.

       Version 2 -
       This version of the data structure has the value of task.
   */

   // Constants that must be changed every time there is a defining change in the class
   // that would break Intel <-> Java compatability.
   private static final int ORIGINAL_BYTESTREAM_VERSION = 1;
   /**
    * Version 1 streams are still decoded, just without the task ID. A stream below version 1 is
    * rejected.
    */
   private static final int CURRENT_BYTESTREAM_VERSION = 2;

   // The version of the TWGMonCmdGetThreshold that has been instantiated.
   private int version = CURRENT_BYTESTREAM_VERSION;

   // Specify that the block posting is tied to an locale ... affects
   // thresholds or other objects that have locale-specific component values.
   private Locale locale = null;

   // The attribute path of the threshold we are looking for - Only a
   // single attributePath
   private TWGMonAttributePath atPath = null;

   // The set of groupIDs for group level policy spaced thresholds. If this value
   // is null, then all group level policy spaced thresholds are looked through.
   private LongValueSet groupIDs = null;

   // The set of managedObject IDs for targeted level policy spaced thresholds.
   private LongValueSet managedObjectIDSet = null;

   // Specify the types of policy space to include when looking for thresholds.
   // The default is zero.
   private int policySpace = 0;

   // The ID of the task looked for in task thresholds.
   private long taskId = 0;
   
   //Denotes whether the atPath is an exact match, or the path is used
   //to be expanded to return all proper children.  If true, exact path
   //match is required.
   private boolean wantsExactPathMatch = true;
   
   // constant for policySpace values
   public  static final int GROUP_POLICY_SPACE = 1;
   /**
    * The policy space constants are separate bits: 1, 2 and 4.
    */
   public  static final int SYSTEM_POLICY_SPACE = 2;
   public  static final int TASK_POLICY_SPACE = 4;

   // Creates a new instance of the TWGMonCmdGetThreshold class with the class version
   // set to the current version.
   public TWGMonCmdGetThreshold() {
   }

   // Creates a new instance of the TWGMonCmdGetThreshold class from a byte
   // stream.
   //
   // @param iBuf        Intel encoded byte stream to read from.
   //
   // @throw ByteStreamException
   public TWGMonCmdGetThreshold(IntelByteBuffer iBuf)
         throws TWGByteStreamException {
      // Call super in order to get fields defined in super constructed correctly
      super(iBuf); // TWGMonCmd
      // Get the length of this TWGMonCmdGetThreshold byte stream
      int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

      // Get the version of the TWGMonCmdGetThreshold data structure that
      // has been stored into the byte stream
      version = iBuf.ReadLONG();
      // The version info is available. Now use it to decide what do do with
      // the data.
      if (version >= ORIGINAL_BYTESTREAM_VERSION) {
         // The structure is constructed from a supported version so
         // just read the remaining data into the object fields.
         policySpace = iBuf.ReadLONG();

         // Each optional part is preceded by a one-byte flag. Only the value 1 means present;
         // anything else leaves the field null.
         if (iBuf.ReadCHAR() == 1) {
            groupIDs = iBuf.ReadLongValueSet();
         }

         if (iBuf.ReadCHAR() == 1) {
            managedObjectIDSet = iBuf.ReadLongValueSet();
         }

         // The locale string is always on the wire, even when no locale has been set. The
         // conversion to and from a string is done by TWGMonLocale.
         String tempLoc = iBuf.ReadCompUnicode();
         locale = TWGMonLocale.getLocaleFromString (tempLoc);

         if (iBuf.ReadCHAR() == 1) {
            atPath = new TWGMonAttributePath(iBuf);
         }

         // Only a byte of 1 sets exact matching. Any other value clears it, unlike the field
         // default of true.
         if (iBuf.ReadCHAR() == 1) {
            wantsExactPathMatch = true;
         }
         else {
            wantsExactPathMatch = false;
         }

         // A version 1 block ends here, so taskId keeps its default of 0.
         if (version >= CURRENT_BYTESTREAM_VERSION) {
            // This data is available in the CURRENT_BYTESTREAM_VERSION version
            // and above.
            taskId = iBuf.ReadLong64();
         }

         // Now that we are done with the object denoted by the bits in
         // the byte stream, we will set the buffer offset in the byte stream
         // to the value it would have thought it should be after reading
         // just what it thought was correct data.
         iBuf.SetOffset(finalOffset);
         // Done with constructor
      } else {
         // The structure is constructed from an unsupported version value so
         // we don't know what to do
         String message = "TWGMonCmdGetThreshold: Unsupported version = " + version +
               " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
         TWGRas.error(512L, message);
         throw new TWGByteStreamException(message);
      } // End of else block of "if (version >= ORIGINAL_BYTESTREAM_VERSION)"
   } // End of Constructor TWGMonCmdGetThreshold(IntelByteBuffer iBuf)

   // Get the size of this in the Intel byte format (for out communication.
   //
   // @return Number of bytes in a packed Intel byte buffer.
   public int getIntelByteBufferSize() {
      // Example: with no sets, no path and a locale string of L encoded bytes, the block adds 4 +
      // 4 + 4 + 1 + 1 + L + 1 + 1 + 8 = 24 + L bytes to the superclass size.
      final int LINT_SIZE = 4;
      final int LLONG_SIZE = 8;
      int offset = 0;

      // Account for my super classes size
      offset += super.getIntelByteBufferSize();
      // Account for overall length field
      offset += LINT_SIZE;
      // Account for the version field
      offset += LINT_SIZE;
      // Account for the policySpace
      offset += LINT_SIZE;

      // Account for boolean indicating whether the group ID set is present or not
      offset += 1;
      // Account for the group ID set if present
      if (groupIDs != null) {
         offset += IntelByteBuffer.GetLongValueSetLength(groupIDs);
      }

      // Account for boolean indicating whether the target objects are present or not
      offset += 1;
      // Account for the targeted objects id set if present
      if (managedObjectIDSet != null) {
         offset += IntelByteBuffer.GetLongValueSetLength(managedObjectIDSet);
      }

      // Account for the locale
      String tempLoc = TWGMonLocale.getStringFromLocale (locale);
      // Sized from the same conversion writeIntelByteBuffer writes, so the two stay in step.
      offset += IntelByteBuffer.GetCompUnicodeLength(tempLoc);

      // Account for boolean indicating whether the attribute path is present or not
      offset += 1;
      // Account for the attribute path if present
      if (atPath != null) {
         offset += atPath.getIntelByteBufferSize();
      }

      // Account for wantsExactPathMatch
      offset++;
      // Account for the task
      offset += LLONG_SIZE;

      return offset;
   } // End of method getIntelByteBufferSize()

   // Write this into an Intel byte buffer.
   //
   // @param iBuf        The Intel byte buffer which this TWGMonCmdGetThreshold
   //                    instance is written into.
   //
   // @return The Intel byte buffer that was written.
   public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
      // Tell the super class to write itself into the buffer
      super.writeIntelByteBuffer(iBuf);
      // Save the initial offset into the buffer. This is the offset
      // where the overall length field value needs to go
      int initOffset = iBuf.GetOffset();
      // Move the offset past the overall length field
      // length, we can fill in the overall length field)
      iBuf.SetOffset(initOffset + 4);
      // Write the version field into the byte buffer
      iBuf.WriteLONG(version);
      // Write the policySpace into the byte buffer
      iBuf.WriteLONG(policySpace);

      // Write a boolean indicating if the group IDs are present in the
      // byte buffer
      iBuf.WriteCHAR(groupIDs != null ? 1 : 0);
      // If the group IDs are present, store it into the byte buffer
      if (groupIDs != null) {
         iBuf.WriteLongValueSet(groupIDs);
      }

      // Write a boolean indicating if the target objects are present in the
      // byte buffer
      iBuf.WriteCHAR(managedObjectIDSet != null ? 1 : 0);
      // If the target objects are present, store it into the byte buffer
      if (managedObjectIDSet != null) {
         iBuf.WriteLongValueSet(managedObjectIDSet);
      }

      // Write the locale
      String tempLoc = TWGMonLocale.getStringFromLocale (locale);
      iBuf.WriteCompUnicode(tempLoc);

      // Write a boolean indicating if the attribute path is present in the byte buffer
      iBuf.WriteCHAR(atPath != null ? 1 : 0);
      // If the attribute path is present, store it into the byte buffer
      if (atPath != null) {
         atPath.writeIntelByteBuffer(iBuf);
      }

      // Write wantsExactMatch
      iBuf.WriteCHAR(wantsExactPathMatch ? 1 : 0);

      // Write the task id
      iBuf.WriteLong64(taskId);

      // Now compute the length of the TWGMonCmdGetThreshold object and
      // write it into the overall length field
      int finalOffset = iBuf.GetOffset();
      // The length covers everything from its own field through the task ID, so a version 2 reader
      // lands exactly on the end of the block.
      iBuf.WriteLONG(finalOffset - initOffset, initOffset);

      return iBuf;
   } // End of method writeIntelByteBuffer(IntelByteBuffer iBuf) 

   /**
    * Sets whether or not the the path is an exact match or the method
    * should use groups.
    *
    * @param flag If true, indicates an exact path match.  
    */
   public void setWantsExactPathMatch(boolean flag) {
      // Travels as one byte: 1 for true, 0 for false.
      wantsExactPathMatch = flag;  
   }
   /** Sets the policy space to include during <code>getThreshold</code>.
    *
    * @param parm The policy space value to set. Should be either GROUP_POLICY_SPACE, SYSTEM_POLICY_SPACE,
    * or TASK_POLICY_SPACE.
    */
   public void setPolicySpaceToInclude(int parm) {
      // The value is stored without checking it against the constants.
      policySpace = parm;
   }

   /** Method for setting the response locale.
    *
    * @param locale The applicable locale.
    */
   public void setResponseLocale (Locale locale)
   {
      // Null is kept as is. getResponseLocale then substitutes the JVM default.
      this.locale = locale;
   }

   /** Sets the attribute path for the threshold we are looking for.
    * Note that a target cannot be applied to a programmatic path so
    * this is handled by the <code>setManagedObjectIDSet</code> function.
    *
    * @param parm The attribute path to set.
    */
   public void setAtPath(TWGMonAttributePath parm) {
      atPath = parm;
   }

   /** Sets the groupID set for the targets of the formula.
    * This value is ignored when the policySpace does not
    * include GROUP_POLICY_SPACE. If this value is null, then
    * all group IDs are returned.
    *
    * @param parm The group ID set to set.
    */
   public void setGroupIDSet(LongValueSet parm) {
      // Null is sent as absent (flag 0). An empty set is different: it is sent as present (flag
      // 1).
      groupIDs = parm;
   }

   /** Sets the task id for the task we are looking for.
    *
    * @param parm The task id to set.
    */
   public void setTaskID(long parm) {
      taskId = parm;
   }

   /** Sets the managedObjectID set for the targets of the formula.
    *
    * @param parm The targeted objects ID set to set.
    */
   public void setManagedObjectIDSet(LongValueSet parm) {
      // Null is sent as absent (flag 0), while an empty set is sent as present (flag 1).
      managedObjectIDSet = parm;
   }

   /** Method for getting the response locale. If no locale has been set,
    * the default locale is returned.
    *
    * @return The applicable locale.
    */
   public Locale getResponseLocale ()
   {
      // If no locale was passed, then use the default locale
      Locale response = Locale.getDefault();
      // The default is read at call time, so it follows later Locale.setDefault calls. The field
      // itself is left unchanged.
      if (locale != null)
         response = locale;
      return response;
   }

   /** Gets whether or not the the path is an exact match or the method
    * should use groups.
    *
    * @return True if an exact path match is wanted, False if not.
    */
   public boolean getWantsExactPathMatch() {
      return wantsExactPathMatch;
   }

   /** Gets the policy space to include during <code>getThreshold</code>
    *
    * @return The policy space value. Should be either GROUP_POLICY_SPACE,
    * SYSTEM_POLICY_SPACE, or TASK_POLICY_SPACE.
    */
   public int getPolicySpaceToInclude() {
      return policySpace;
   }

   /** Gets the attribute path for the threshold we are looking for.
    * Note that a target cannot be applied to a programmatic path so
    * this is handled by the <code>getManagedObjectIDSet</code> function.
    *
    * @return The attribute path to return.
    */
   public TWGMonAttributePath getAtPath() {
      return atPath;
   }

   /** Gets the groupID set for the targets of the formula.
    * This ignored when the policySpace does not
    * include GROUP_POLICY_SPACE. If this value is null, then
    * all group IDs are returned.
    *
    * @return The group ID set to return.
    */
   public LongValueSet getGroupIDSet() {
      return groupIDs;
   }

   /** Gets the taskID for the task we are looking for.
    *
    * @return The task ID to return.
    */
   public long getTaskID() {
      return taskId;
   }

   /** Gets the managedObjectID set for the targets of the formula.
    *
    * @return The targeted objects ID set to return.
    */
   public LongValueSet getManagedObjectIDSet() {
      return managedObjectIDSet;
   }

   /**
    * Method for retrieving a string representation of this object's attributes.
    */
   public String toString() {
      // The locale is not included. Null sets and a null path print as "null".
      String output = "";
      output += "TWGMonCmdGetThreshold object: path = " + atPath;
      output += ", wantsExactPathMatch = " + wantsExactPathMatch;
      output += ", taskId = " + taskId;
      output += ", groupIDs = " + groupIDs;
      output += ", managedObjectIDs = " + managedObjectIDSet;
      output += ", policySpace = " + policySpace;
      return output;
   }

} // End of TWGMonCmdGetThreshold
// End of TWGMonCmdGetThreshold.java
