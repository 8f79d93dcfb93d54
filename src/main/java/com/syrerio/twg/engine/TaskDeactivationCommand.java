/*
 * Builds and parses the 16-byte deactivation parameter: a subcommand code, an activation ID at
 * offset 4 and a status at offset 12. The three constructors differ in command code, destination
 * and subcommand. One sends a caller-given code with subcommand 6 and ID 0 to a given path, one
 * sends code 12288 to TWGServer, and one sends the task's own code to its service node. The static
 * getters read the ID and status back from any received command.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

public class TaskDeactivationCommand
  extends Command
{
  /**
   * Set only by the constructor that takes an activation; getAct returns null for commands built
   * the other two ways.
   */
  private TWGTaskActivation act = null;

  // Task deactivation command format:
  //
  // input parameter 0:
  //    4 byte deactivation subcommand code
  //    8 byte task activation ID
  //    4 byte activation status


  // offsets into command parm 0
  private static final int SUBCOMMAND_OFFSET   = 0;
  private static final int TASK_ACT_ID_OFFSET  = SUBCOMMAND_OFFSET + 4;
  private static final int TASK_ACT_STATUS_OFFSET =
                           TASK_ACT_ID_OFFSET + 8;


  TaskDeactivationCommand( long                    cmdCode,
                           String                  destPath,
                           int                     status,
                           CommandCompleteListener ccl )
  {
    super( cmdCode );

    // Sizes are 4 bytes of subcommand, 8 of activation ID and 4 of status, matching the offsets 0,
    // 4 and 12 used by the getters.
    IntelByteBuffer buffer = new IntelByteBuffer( 4 + 8 + 4 );

    // write subcommand code
    buffer.WriteULONG( 6L );

    // write activation ID (0)
    buffer.WriteLong64( 0 );

    // write status
    buffer.WriteULONG( status );

    // attach parms
    AttachInputParm( buffer.GetBuffer() );
    setCommandCompleteListener( ccl );
    SetDestinationAddress( destPath );
  }


  /**
   * An ID of 0 selects subcommand 7, and any other ID selects 9.
   */
  TaskDeactivationCommand( long                    taskActID,
                           int                     status )
  {
    super( 12288L );

    IntelByteBuffer buffer = new IntelByteBuffer( 4 + 8 + 4 );

    // write subcommand code
    buffer.WriteULONG( ( taskActID == 0 ) ?
                         7L
                       : 9L );

    // write activation ID
    buffer.WriteLong64( taskActID );

    // write status
    buffer.WriteULONG( status );

    // attach parms
    AttachInputParm( buffer.GetBuffer() );
    SetDestinationAddress( "TWGServer" );
  }


  /**
   * Sends the activation's server-side ID, not its local object ID, with subcommand 9 to the node
   * where the task runs.
   */
  TaskDeactivationCommand( TWGTaskActivation       act,
                           int                     status,
                           CommandCompleteListener ccl )
  {
    super( ( (TWGDefaultTask)( act.getTask() ) ).getCommandCode() );
    this.act = act;
    setCommandCompleteListener( ccl );

    IntelByteBuffer buffer = new IntelByteBuffer( 4 + 8 + 4 );

    // write subcommand code
    buffer.WriteULONG( 9L );

    // write activation ID
    buffer.WriteLong64( act.getServerActID() );

    // write status
    buffer.WriteULONG( status );

    // attach parms
    AttachInputParm( buffer.GetBuffer() );
    SetDestinationAddress( act.getTask().getServiceNode() );
  }


  TWGTaskActivation getAct()
  {
    return act;
  }


  /**
   * Returns 0, the same ID the first constructor writes, after logging when parsing throws
   * NullPointerException.
   */
  public static long getTaskActID( Command cmd )
  {
    try
    {
      return IntelByteBuffer.ReadLong64( cmd.InputParm( 0 ),
                                         TASK_ACT_ID_OFFSET );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(4L,"Null pointer exception parsing deactivate task command",e);
      return 0;
    }
  }


  /**
   * The status is read back as a signed 4-byte value. When parsing throws NullPointerException,
   * the error is logged and -3 is returned.
   */
  public static int getActStatus( Command cmd )
  {
    try
    {
      return IntelByteBuffer.ReadLONG( cmd.InputParm( 0 ),
                                       TASK_ACT_STATUS_OFFSET );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(4L,"Null pointer exception parsing deactivate task command",e);
      return -3;
    }
  }
}
