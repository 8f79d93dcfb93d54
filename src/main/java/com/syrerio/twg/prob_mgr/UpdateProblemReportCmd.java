package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGServerCommand;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;

/**
 * UpdateProblemReportCmd is used to update previously created problem
 * reports.
 * Properties of the report that may be updated are as follows:
 *
 * title
 * problem type & problem type catalogue
 * problem severity
 * problem state
 * problem owner
 * problem managed object ID
 * problem managed object name
 * specific problem slots
 * additional annotations
 *
 * Data types for the set methods of this command are declared as DataValue
 * parameters. This allows the full range of TWG object types to be used
 * as parameter values, including strings, numbers, arrays and structures
 * (records).
 *
 */
public class UpdateProblemReportCmd extends TWGServerCommand
{
   /**
    * Empty when the command targets object IDs instead of a problem ID.
    */
   String id;

  /**
   * Create an UpdateProblemReportCmd and populate it with the specified
   * problem report ID, using the default update type.
   *
   *  @param prob_id String with the problem ID of the report to be updated.
   */
  public UpdateProblemReportCmd( String prob_id )
  {
    // Update type 5 is the default used for single-ID updates.
    this(prob_id, 5);

  }

  /**
   * Create an UpdateProblemReportCmd used to update multiple reports.
   * The reports are identified by their object IDs rather than by a
   * problem ID string.
   *
   * @param prob_obj_ids lists of obj IDs of problems to update.
   * @param update_type type of update sent to the server.
   */
  public UpdateProblemReportCmd( long[] prob_obj_ids, int update_type )
  {
    // The problem ID is "", so the first parm carries only the update type; the object IDs follow
    // as a second parm.
    this("", update_type);

    // build a buffer of obj ids
    byte[] payload = new byte[ 8*prob_obj_ids.length ];
    for ( int i = 0; i < prob_obj_ids.length; i++)
    {
      IntelByteBuffer.WriteLong64( payload, prob_obj_ids[i], i*8);
    }

    AttachInputParm( payload );

  }


  
  /**
   * Create an UpdateProblemReportCmd and populate it with the specified
   * problem report ID and update type.
   *
   * @param prob_id String with the problem ID of the report to be updated.
   * @param update_type type of update sent to the server.
   *
   */
  public UpdateProblemReportCmd( String prob_id, int update_type )
  {
    // The server dispatches on this command name.
    super("ProbMgr.UpdateProblem");
    SetDestinationAddress("TWGServer");

   // First input parm: problem ID followed by the update type
   int typeoff = IntelByteBuffer.GetCompUnicodeLength( prob_id);
   byte[] payload = new byte[ typeoff + 4 ];
   IntelByteBuffer.WriteCompUnicode( payload, prob_id, 0 );
   IntelByteBuffer.WriteLONG( payload, update_type, typeoff );

   // This must be the first input parm; every property update and note is attached after it.
   AttachInputParm( payload );

   id = prob_id;
  }


  /**
   * Attach an update of a specific problem report property
   * to the command.
   *
   * @param ID String with name of property to be updated with new value.
   * @param val DataValue containing new value for property.
   */
  private void updateParameter( String ID, DataValue val)
  {
    // Layout: encoded property name, one type byte, then the value bytes. The +1 reserves the type
    // byte.
    int len = IntelByteBuffer.GetCompUnicodeLength( ID ) + 1
              + val.writeDataValueLength();

    byte[] buffer = new byte[ len ];

    int off = IntelByteBuffer.WriteCompUnicode( buffer, ID, 0);
    off = IntelByteBuffer.WriteUCHAR(buffer, val.getDataValueType(), off );
    off = val.writeDataValue( buffer, off );
    AttachInputParm( buffer );
  }

  /**
   * Attach an update of a specific problem report property
   * to the command.
   *
   * @param ID String with name of property to be updated with new value.
   * @param val1 DataValue containing new base value for property.
   * @param val2 DataValue containing name or description associated with the base value.
   */
  private void updateParameter( String ID, DataValue val1, DataValue val2 )
  {
    // Same layout as the single-value form, with a second type byte and value appended; each +1 is
    // one type byte.
    int len = IntelByteBuffer.GetCompUnicodeLength( ID ) + 1
              + val1.writeDataValueLength() + 1 + val2.writeDataValueLength();

    byte[] buffer = new byte[ len ];

    int off = IntelByteBuffer.WriteCompUnicode( buffer, ID, 0);
    off = IntelByteBuffer.WriteUCHAR(buffer, val1.getDataValueType(), off );
    off = val1.writeDataValue( buffer, off );
    off = IntelByteBuffer.WriteUCHAR(buffer, val2.getDataValueType(), off );
    off = val2.writeDataValue( buffer, off );
    AttachInputParm( buffer );
  }

  /**
   * updateProblemTitle updates the property that contains the problem
   * report title.
   *
   * @param new_ttl Value to set the report title to.
   */
  public void updateProblemTitle(DataValue new_ttl)
  {
    // Each update becomes one input parm named by its property key; the server matches on these
    // key strings.
    updateParameter( "ProbReport.ProblemTitle", new_ttl );
  }


  /**
   * updateProblemType updates the properties that contain the problem
   * type and problem type list.
   *
   * @param new_type Value to set the problem type to.
   * @param new_type_list problem type list.
   */
  public void updateProblemType(DataValue new_type, String[] new_type_list )
  {
    updateParameter("ProbReport.ProblemType", new_type);
    // Type and type list are sent as two separate parms, type first.
    updateParameter("ProbReport.ProblemTypeList", new TWGStringArray(new_type_list));
  }

  /**
   * updateProblemSeverity updates the property that contains the problem
   * report severity. This is represented as an integer value.
   *
   * @param new_sev Value for the new severity;
   */
  public void updateProblemSeverity(int new_sev)
  {
    updateParameter( "ProbReport.ProblemSev", new TWGInteger(new_sev) );
  }

  /**
   * updateProblemState updates the property that contains the problem
   * report state. This is represented as an integer value.
   *
   * @param new_state value of new state.
   */
  public void updateProblemState(int new_state)
  {
    updateParameter( "ProbReport.ProblemState", new TWGInteger(new_state) );
  }

  /**
   * updateProblemOwner updates the property that contains the problem
   * report owner.
   *
   * @param new_owner String that is the name of the user to be associated as problem report owner.
   */
  public void updateProblemOwner(String new_owner)
  {
    updateParameter( "ProbReport.ProblemOwner", new TWGString(new_owner) );
  }


  /**
   * updateProblemMOID updates the property that contains the problem
   * report managed object ID.
   *
   * @param new_moid new ID of the managed object responsible for the problem.
   */
  public void updateProblemMOID(int new_moid)
  {
    updateParameter( "ProbReport.ProblemMOID", new TWGInteger(new_moid) );
  }


  /**
   * updateProblemMOName updates the property that contains the problem
   * report managed object name.
   *
   * @param new_mo_name name of the managed object responsible for the problem.
   */
  public void updateProblemMOName(String new_mo_name)
  {
    updateParameter( "ProbReport.ProblemMOName", new TWGString(new_mo_name) );
  }

  /**
   * updateProblemSlot updates the property that contains a specific slot in the
   * problem report.
   *
   * @param slot_id String with name of the slot.
   * @param new_value defines the value to be set into the slot.
   */
  public void updateProblemSlot(String slot_id, DataValue new_value)
  {
    // The slot name is appended to the key, for example slot "X" becomes "ProbReport.Slot.X".
    updateParameter( "ProbReport.Slot." + slot_id, new_value );
  }
 
  /**
   * updateProblemSlot updates the property that contains a specific slot in the
   * problem report.
   *
   * @param slot_id String with name of the slot.
   * @param new_value defines the value to be set into the slot.
   * @param slot_name describes the value to be set into the slot.
   */
  public void updateProblemSlot(String slot_id, DataValue new_value, DataValue slot_name )
  {
    updateParameter( "ProbReport.Slot." + slot_id, new_value, slot_name );
  }


  /**
   * addNoteRecord adds a new note to the problem report being updated.
   *
   * @param note_rec DataValue of new note;
   */
  public void addNoteRecord(DataValue note_rec)
  {
    // Each call adds one note parm; repeated calls add further notes rather than replacing earlier
    // ones.
    updateParameter( "ProbReport.Annote", note_rec );
  }

  /**
   * addUpdateContext sets the context of the problem report update.
   *
   * @param context DataValue of new update context;
   */
  public void addUpdateContext(DataValue context)
  {
    updateParameter( "ProbReport.UpdateContext", context );
  }

  /**
   * wasSuccessful checks results of command to see if update succeeded.
   *
   * @return  true if the update succeeded without error. false otherwise.
   */
  public boolean wasSuccessful()
  {
    // Return code 102 also counts as success, as well as 0.
    return (ReturnCode() == 0 || ReturnCode() == 102);
  }

  /**
   * failedInvalidProblemID checks if update failure is due to problem ID;
   *
   * @return  true if the update failed because the user specified a bad problem ID.
   * Check the return code to get information on other problems.
   */
  public boolean failedInvalidProblemID()
  {
    return (ReturnCode() == 100);
  }

  /**
   * getProblemID gets the problem ID specified as the update target for this command.
   *
   * @return  problem ID of problem being updated.
   */
  public String getProblemID()
  {
    return(id);
  }

}
