package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * This class implements a command to create a new problem report on the TWG server
 * <p>
 * <b>Input Parms, in the order attached:</b>
 * <ul>
 *   <li>DataValue (type byte followed by value) Problem Title
 *   <li>DataValue (type byte followed by value) Problem Type
 *   <li>Long count followed by String Array of ATE Types
 *   <li>String Problem ID (0-length if not specified)
 *   <li>String Owner
 *   <li>Byte Array (Long,Long,Long,String,Long) Severity, ProblemState, ModID, ModName, Duplicate ID option
 *   <li>Byte Array Slots: Long count, slot ids (String array), slot names (DataValue array), slot values (DataValue array)
 *   <li>Byte Array Note Records: Long count, note records (DataValue array)
 * </ul>
 */
public class CreateProblemReportCmd extends TWGServerCommand
{
  /**
   * Constructs a new CreateProblemReportCmd minimal parameters
   *
   */
  public CreateProblemReportCmd(DataValue title,
    DataValue type, String [] typelist, String id, int sev, 
	int state, String owner, int moid, String mo_name)
  {

    this(title,
        type,
        typelist,
        id,
        sev,
        state,
        owner,
        moid,
        mo_name,
        0,        //dup option
        null,
        null,
        null);
  }
  /**
   * Constructs a new CreateProblemReportCmd w/o slot or note data
   *
   */
  public CreateProblemReportCmd(DataValue title,
    DataValue type, String [] typelist, String id, int sev, 
	int state, String owner, int moid, String mo_name, int dup_id_opt )
  {

    this(title,
        type,
        typelist,
        id,
        sev,
        state,
        owner,
        moid,
        mo_name,
        dup_id_opt,
        null,
        null,
        null);
  }

  /**
   * Constructs a new CreateProblemReportCmd w/o note data
   *
   */
  public CreateProblemReportCmd(DataValue title,
    DataValue type, String [] typelist, String id, int sev, 
	int state, String owner, int moid, String mo_name, int dup_id_opt, String [] slot_ids,
	DataValue [] slot_names, DataValue [] slot_vals)
  {

    this(title,
        type,
        typelist,
        id,
        sev,
        state,
        owner,
        moid,
        mo_name,
        dup_id_opt,
        slot_ids,
        slot_names,
        slot_vals,
        null);
  }
  
  /**
   * Constructs a new CreateProblemReportCmd, using the specified input parms
   *
   */
  public CreateProblemReportCmd(DataValue title,
    DataValue type, String [] typelist, String id, int sev, int state,
	String owner, int moid, String mo_name, int dup_id_opt, String [] slot_ids,
	DataValue [] slot_names, DataValue [] slot_vals,
	DataValue[] note_recs)
  {

    super("ProbMgr.CreateProblem");

    // Server Name
    SetDestinationAddress("TWGServer");

    // Attach problem title
	byte[] buffer = new byte[title.writeDataValueLength() + 1];
	// Each DataValue parameter is one type byte followed by its encoded value, which is why the
	// buffer is one byte longer than the value.
	buffer[0] = (byte)title.getDataValueType();
	title.writeDataValue(buffer, 1);
	AttachInputParm(buffer);
	
	// Attach problem type
	buffer = new byte[type.writeDataValueLength() + 1];
	buffer[0] = (byte)type.getDataValueType();
	type.writeDataValue(buffer, 1);
	AttachInputParm(buffer);

	// Attach problem ateTypeList
	int len = 4;
	int off;
	for(int i = 0; i < typelist.length; i++)
	  len += IntelByteBuffer.GetCompUnicodeLength(typelist[i]);

	buffer = new byte[len];
	off = IntelByteBuffer.WriteLONG(buffer, typelist.length, 0);
	for (int i = 0; i < typelist.length; i++)
	  {
		off = IntelByteBuffer.WriteCompUnicode(buffer, typelist[i], off);
	  }
    		  
	AttachInputParm(buffer);

	// Attach problem id
	if (id == null) id = "";
	// A null ID is sent as an empty string; the server treats an ID of length 0 as not specified.
	buffer = new byte[IntelByteBuffer.GetCompUnicodeLength(id)];
    IntelByteBuffer.WriteCompUnicode(buffer, id, 0);
	AttachInputParm(buffer);
    		  
	// Attach owner
    if (owner == null) owner = "";
	buffer = new byte[IntelByteBuffer.GetCompUnicodeLength(owner)];
    IntelByteBuffer.WriteCompUnicode(buffer, owner, 0);
	AttachInputParm(buffer);

	// Attach severity, state, mod data, duplicate ID option
	if (mo_name == null) mo_name = "";
	// 16 bytes hold the four LONGs (severity, state, module ID and duplicate option); the mo_name
	// string sits between the third and fourth.
	buffer = new byte[16 + IntelByteBuffer.GetCompUnicodeLength(mo_name)];

	off = IntelByteBuffer.WriteLONG(buffer, sev, 0);
    		  
	off = IntelByteBuffer.WriteLONG(buffer, state, off);
    		  
	off = IntelByteBuffer.WriteLONG(buffer, moid, off);
    		  
	off = IntelByteBuffer.WriteCompUnicode(buffer, mo_name, off);
    		  
	off = IntelByteBuffer.WriteLONG(buffer, dup_id_opt, off);
    		  
	AttachInputParm(buffer);

	// Attach slot descriptions
	if(slot_ids == null) {
		// With no slots the parameter still holds a count of 0. slot_names and slot_vals are
		// indexed by slot_ids, so they must be at least as long as slot_ids.
		slot_ids = new String[0];
	}
			
	len = 4;
	for(int i = 0; i < slot_ids.length; i++)
	{
		len += IntelByteBuffer.GetCompUnicodeLength(slot_ids[i]) +
			1 + slot_names[i].writeDataValueLength() + 
			1 + slot_vals[i].writeDataValueLength();
	}
			  
	buffer = new byte[len];
	off = IntelByteBuffer.WriteLONG(buffer, slot_ids.length, 0);
	// Layout is all IDs first, then all names, then all values, not one slot after another; the
	// server parses them in that order.
	for (int i = 0; i < slot_ids.length; i++)
	{
		off = IntelByteBuffer.WriteCompUnicode(buffer, slot_ids[i], off);
	}

	for(int i = 0; i < slot_ids.length; i++)
	{
		off = IntelByteBuffer.WriteUCHAR(buffer, 
			slot_names[i].getDataValueType(), off);
		off = slot_names[i].writeDataValue(buffer,off);
	}

	for (int i = 0; i < slot_ids.length; i++)
	{
		off = IntelByteBuffer.WriteUCHAR(buffer,
			slot_vals[i].getDataValueType(), off);
		off = slot_vals[i].writeDataValue(buffer,off);
	}

	AttachInputParm(buffer);

	// Attach note records
	len = 4;
	for(int i = 0; note_recs != null && i < note_recs.length; i++) {
		len += 1 + note_recs[i].writeDataValueLength();
	}

	buffer = new byte[len];
	if(note_recs != null) {
		off = IntelByteBuffer.WriteLONG(buffer, note_recs.length, 0);
	
		for(int i = 0; i < note_recs.length; i++) {
			off = IntelByteBuffer.WriteUCHAR(buffer,
						note_recs[i].getDataValueType(), off);
			off = note_recs[i].writeDataValue(buffer, off);
		}
	} else {
		// With null notes the parameter is still sent, holding only a zero count, so the parameter
		// positions do not shift.
		off = IntelByteBuffer.WriteLONG(buffer, 0, 0);
	}
	    		  
	AttachInputParm(buffer);

  }

  public boolean wasSuccessful()
  {
    // Return code 102 counts as success too; updatedExisting shows that it means an existing
    // report was updated.
    return (ReturnCode() == 0 || ReturnCode() == 102);
  }
  
  public boolean updatedExisting()
  {
    return ReturnCode() == 102;
  }
  
  public boolean failedInvalidProblemID()
  {
    return ReturnCode() == 100;
  }
  
  public String getAssignedProblemID()
  {
    String id = "";
    
    // Output parm 0 is a LONG object ID followed by the assigned ID string, so the string exists
    // only when the length is over 4.
    if (OutputParmLength(0) > 4)
    {
      id = IntelByteBuffer.ReadCompUnicode(OutputParm(0), 4);
    }
    
    return id;
  }
  
  public int getAssignedProblemObjectID()
  {
    int id = 0;
    
    if (OutputParmLength(0) >= 4)
    {
      id = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
    }
    
    return id;
  }

  // only defined if the problemID was specified
  public String getProblemID()
  {
    // Input parm 4 is the problem ID string (title, type, type list, flags and ID are parms 0 to 3
    // and 4 in order... the ID is attached fifth).
    return IntelByteBuffer.ReadCompUnicode(InputParm(4), 0);
  }
}
