package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 *
 * TWGMonCmdCreateThreshold carries a threshold together with its target systems,
 * target groups, policy type and task id.
 */
public class TWGMonCmdCreateThreshold extends TWGMonCmd
							          implements Serializable,
									             TWGByteStreamable {
  /**
   * Fixed Java serialization id; changing it breaks reading previously serialized commands.
   */
  static final long serialVersionUID = 8135643982489034262L;
  /** Version of the CURRENT TWGMonCmdCreateThreshold bytestream object. */
  private static final int  CURRENT_BYTESTREAM_VERSION = 2;
  /** Original bytestream version, without groups, policy type and task id. */
  private static final int  ORIGINAL_BYTESTREAM_VERSION = 1;

  /**
   * Version 2 adds the group set, policy type and task id after the threshold; a version 1 reader
   * stops before them.
   */
  private int  version = CURRENT_BYTESTREAM_VERSION;

  private TWGMonThreshold threshold;
  
  private long groupID;
  
  private LongValueSet managedObjectIDList;
  
  private boolean createEnabled = true;

  // task that creates this threshold:
  private long taskId;

  // target systems and target groups
  private LongValueSet systems;
  private LongValueSet groupIds;

  /** policy type for no particular target types */
  public static final int No_SPECIFIED_POLICY = 0;
  /** policy type for a specified list of systems */
  public static final int SYSTEM_POLICY = 1;
  /** policy type for a specified list of groups */
  public static final int GROUP_POLICY = 2;
  /** policy type for a specified task */
  public static final int TASK_POLICY = 4;

  // type of policy:
  private int policyType = No_SPECIFIED_POLICY;

  /** Create a command with no threshold and an empty moid set. */
  public TWGMonCmdCreateThreshold() {
    // This constructor leaves systems and groupIds null, so writing or sizing the object fails
    // until they are set.
    threshold = null;
    groupID = 0L;
    managedObjectIDList= new LongValueSet();
  }

  /** Create a command for the given threshold with empty target groups and systems. */
  public TWGMonCmdCreateThreshold(TWGMonThreshold thresh) {
    threshold = thresh;
    groupID = 0L;
    // The single-threshold constructor leaves managedObjectIDList null instead.
    groupIds= new LongValueSet();
    systems = new LongValueSet();
  }

    /**
     *
     * Rehydrate this object from an IntelByteBuffer.  Note that this method
     * will skip over any state that cannot be deserialized by this
     * version.  This is done to support both backwards and forwards compatibility.
     * Of course, the object itself must also be 'upward-compatible' in that the
     * object must be able to cover any absent state when the data is
     * reconstructed from a IntelByteBuffer written by an older version, and its
     * object constructor should skip over any state that it doesn't recognize.
     *
     */

  public TWGMonCmdCreateThreshold(IntelByteBuffer iBuf) throws TWGByteStreamException {
    super(iBuf); // read in super class' data from IntelByteBuffer
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
    version = iBuf.ReadLONG();
    if (version >= 1){
      // A byte of 1 means enabled; any other value reads as disabled.
      createEnabled = (iBuf.ReadCHAR() == (byte)1 ? true : false);
      // The reader reads this single id where the writer put the first group id, or 0 with no
      // groups.
      groupID = iBuf.ReadLong64();
      this.systems = iBuf.ReadLongValueSet();
      threshold = new TWGMonThreshold(iBuf);
      // Version 1 streams stop here, so groupIds stays an empty set and policyType and taskId
      // keep 0.
      this.groupIds = new LongValueSet();
      if (version >= 2){
	  	// fields added in version 2
	  	this.groupIds = iBuf.ReadLongValueSet();
		this.policyType = iBuf.ReadLONG();
		this.taskId = iBuf.ReadLong64();
	  }
    } else {
      String message = "TWGMonCmdCreateThreshold: Unsupported version = "+version
                        +" Expecting version = "+CURRENT_BYTESTREAM_VERSION;
      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
    }
    // Skips whatever a newer writer appended past the fields read here.
    iBuf.SetOffset(finalOffset);
  }

    /**
     * Get size of IntelByteBuffer-based rehydration object in bytes.
     */
     public int getIntelByteBufferSize(){
    int offset = 0;// count bytes
    offset += super.getIntelByteBufferSize(); // super's total length = this number
    offset += 4; // TWGMonCmdCreateThreshold's total length = this number
    offset += 4; // "  " version = " "
    offset += 1; // fill createEnable field in IntelByteBuffer
    offset += 8; // fill groupID field in IntelByteBuffer
    // Systems and groupIds must be non-null here; their sizes vary with how many ids they hold.
    offset += IntelByteBuffer.GetLongValueSetLength(systems);// write the target moid set 
    offset += threshold.getIntelByteBufferSize(); // threshold object
    // fields added in version 2:
	offset += IntelByteBuffer.GetLongValueSetLength(groupIds);// write the target group set
	// Version 2 fields are always counted, since this class always writes the current version.
	offset += 4;// fill in policy type
	offset += 8;// fill in Task id
    return offset;
  }

  /**
  * Load this object to an IntelByteBuffer, laying out field level data members.
  */
  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf){
    super.writeIntelByteBuffer(iBuf);
    int initOffset = iBuf.GetOffset();

    iBuf.SetOffset(initOffset+4); // advance past size int - fill in at end
    iBuf.WriteLONG(version); // "     version = "
    iBuf.WriteCHAR((createEnabled?(byte)1:(byte)0));
    // Only the first group id goes in the single id field, kept for version 1 readers; the full
    // set follows in the version 2 section.
    if (groupIds.Length() > 0) {
        iBuf.WriteLong64(groupIds.GetValue(0));
    } else {
        iBuf.WriteLong64(0L);
    }
    iBuf.WriteLongValueSet(systems);
    // Field order must match the reading constructor exactly: flag, group id, systems, threshold,
    // then the version 2 fields.
    threshold.writeIntelByteBuffer(iBuf);

    // fields added in version 2
    iBuf.WriteLongValueSet(groupIds);
    iBuf.WriteLONG(policyType);
    iBuf.WriteLong64(taskId);

    int finalOffset = iBuf.GetOffset();
    // Back-fills this level's length, counted from its own length field, so readers can skip
    // unknown trailing fields.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset); // set total bytes, total size
    return iBuf;
  }

  // ACCESSORS
  /** return threhsold object */
  public TWGMonThreshold getThreshold(){
    return threshold;
  }
  /** Return the target system groud ID if there is one. */
  public long getTargetGroupID() {
	return groupID;
  }
  /** Return the target moid set. */
  public LongValueSet getTargetMoidSet() {
	return managedObjectIDList;
  }

  /** get type of policy*/
  public int getPolicyType() {
	return this.policyType;
  }
  /** Return the target system groups */
  public LongValueSet getTargetGroups() {
	return groupIds;
  }
  /** Return the list of target systems */
  public LongValueSet getTargetSystems() {
	return systems;
  }
  /** return task id that is creating this target set */
  public long getTaskId() {
	return taskId;
  }
  /** return boolean value for creating state. */
  public boolean getCreateEnabled() {
	return createEnabled;
  }

  // MUTATORS
  /** set threshold for create command*/
  public void setThreshold(TWGMonThreshold thresh) {
	threshold = thresh;
  }
  /** set target Group ID and group policy; ignored when the id is 0 */
  public void setTargetGroupID(long id) {
	if(id!= 0L) {
		// add group id and set for group id 
		this.policyType = 2;
		long[] groups = {id};
		groupIds = new LongValueSet(groups,0,groups.length);
	}
  }
  /** set target system set and system policy */
  public void setTargetMoidSet(LongValueSet systems) {
	// Sets SYSTEM_POLICY (1) even when the set passed is null and an empty one is substituted.
	this.policyType = 1;
	if(systems == null) {
		systems = new LongValueSet();
	}
	this.systems = systems;
	this.managedObjectIDList = systems;
  }
  /** set policy type to system, group or task */
  public void setPolicyType(int type) {
	this.policyType = type;
  }
 /** set the target groups for this threshold */
  public void setTargetGroups(LongValueSet groups) {
	if(groups == null) {
		// A null argument becomes an empty set, keeping the serialization code free of nulls.
		groups = new LongValueSet();
	}
	groupIds = groups;
  }
  /** set the target systems for this threshold */
  public void setTargetSystems(LongValueSet systems) {
	if(systems == null) {
		systems = new LongValueSet();
	}
	this.systems = systems;
  }
  /** set the task id for this attempt */
  public void setTaskId(long id) {
	taskId = id;
  }
  /** set the enable state of this target */
  public void setCreateEnabled(boolean newValue) {
	createEnabled = newValue;
  }
}
