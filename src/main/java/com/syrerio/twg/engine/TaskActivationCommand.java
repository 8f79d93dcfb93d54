package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGRas;

/**
 * Builds the activate-task request, and its static helpers read the same fields back from a
 * received command.
 */
public class TaskActivationCommand
  extends Command
{
  private TWGTaskActivation act = null;


  // Task activation command format:
  //
  // input parameter 0 (variable length):
  //    4 byte activation command code (subcommand code 0x8)
  //    8 byte activator ID
  //    8 byte TOID for task being activated
  //    N byte null-terminated, UTF-8-encoded subtask activation ID
  //    N byte null-terminated, UTF-8-encoded activation task ID
  //    N byte null-terminated, UTF-8-encoded name of activation log
  //    N byte null-terminated, UTF-8-encoded activating user
  //    N byte null-terminated, UTF-8-encoded activating hostname
  //    4 byte length of task activation data map
  //    n bytes of task activation data map in char array
  //
  // input parameter 1 (variable length):
  //    1 byte MOID flag (0x00 = FALSE; 0x01 = TRUE)
  //    N byte valid LongValueSet
  //
  // input parameter 2 (variable length):
  //    1 byte FOID flag (0x00 = FALSE; 0x01 = TRUE)
  //    N byte valid LongValueSet
  //
  // input parameters 3 and up:
  //    RMO client parameters, if any
  //
  // output parameter:
  //    8 byte activation/activator ID


  static final int ACT_PARM_INDEX = 0;
  static final int MOID_PARM_INDEX = 1;
  static final int FOID_PARM_INDEX = 2;
  static final int FIRST_RMO_PARM_INDEX = 3;

  // offsets into act command activation parm (parm[0])
  static final int SUBCOMMAND_OFFSET = 0;
  /**
   * Each offset follows the size of the field before it: 0, 4 and 12, so the subtask ID starts at
   * byte 20.
   */
  static final int ACTIVATOR_ID_OFFSET = SUBCOMMAND_OFFSET + 4;
  static final int TOID_OFFSET = ACTIVATOR_ID_OFFSET + 8;
  /**
   * Fields after the subtask ID are variable length and can only be reached by skipping strings in
   * order.
   */
  static final int SUBTASKID_OFFSET = TOID_OFFSET + 8;


  // offsets into act command MOID/FOID parms (parms 1 & 2)
  static final int FLAG_OFFSET = 0;
  static final int OPTIONAL_PARM_OFFSET = 1;


  TaskActivationCommand( long           actID,
                         long           toid,
                         String         taskID,
                         String         subtaskID,
                         LongValueSet   moid,
                         LongValueSet   foid,

                         CommandCompleteListener ccl )
  {
    // Same as the full form with no task activation data, so parameter 0 ends after the hostname.
    this( actID, toid, taskID, subtaskID, moid, foid, ccl, null );
  }


  TaskActivationCommand( long           actID,
                         long           toid,
                         String         taskID,
                         String         subtaskID,
                         LongValueSet   moid,

                         LongValueSet   foid,
                         CommandCompleteListener ccl,
                         byte[]         taskActData )
  {
    // Built for the server, with no log name, user or hostname, which are written as null strings.
    super( 12288L, ccl );

    pInit( actID, toid, taskID, subtaskID, moid, foid, null, ccl, taskActData, null, null );
    SetDestinationAddress( "TWGServer" );
  }


  /**
   * The write order must match the readers below and the format above: subtask ID is written
   * before task ID even though the arguments come in the other order.
   */
  private void pInit( long actID, long toid, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, String logName, CommandCompleteListener ccl, byte[] taskActData, String user, String hostname )
  {
    int len;
    // GetUTF8Length is expected to include each string's terminator, since the buffer is sized
    // exactly from these lengths.
    int const_len = 4 + 8 + 8;    // Skip over SUBCOMMAND_OFFSET, ACTIVATOR_ID_OFFSET, and TOID_OFFSET.

    len = const_len +
          IntelByteBuffer.GetUTF8Length( taskID ) +
          IntelByteBuffer.GetUTF8Length( subtaskID ) +
          IntelByteBuffer.GetUTF8Length( logName ) +
          IntelByteBuffer.GetUTF8Length( user ) + 
          IntelByteBuffer.GetUTF8Length( hostname );

    if (taskActData != null)
    {
      // Adds the 4 byte length prefix plus one byte per data byte.
      len += 4 + 1 * taskActData.length;
    }

    IntelByteBuffer buffer = new IntelByteBuffer( len );

    // Subcommand code 8 marks this as an activation.
    buffer.WriteLONG( 8 );

    buffer.WriteLong64( actID );
    buffer.WriteLong64( toid );


    buffer.WriteUTF8( subtaskID );
    buffer.WriteUTF8( taskID );
    buffer.WriteUTF8( logName );

    buffer.WriteUTF8( user );
    buffer.WriteUTF8( hostname );

    if ( taskActData != null )
    {
      buffer.WriteLONG( taskActData.length );
      buffer.WriteCHARArray( taskActData );
    }

    AttachInputParm( buffer.GetBuffer() );

    // A null set is sent as a single zero flag byte, so hasMoid and getMoid can tell absent from
    // empty.
    if ( moid == null )
    {
      buffer = new IntelByteBuffer( 1 );
      buffer.WriteUCHAR( 0 );
    }
    else
    {
      buffer = new IntelByteBuffer( 1 + IntelByteBuffer.GetLongValueSetLength( moid ) );
      buffer.WriteUCHAR( 1 );
      buffer.WriteLongValueSet( moid );
    }
    AttachInputParm( buffer.GetBuffer() );

    if ( foid == null )
    {
      buffer = new IntelByteBuffer( 1 );
      buffer.WriteUCHAR( 0 );
    }
    else
    {
      buffer = new IntelByteBuffer( 1 + IntelByteBuffer.GetLongValueSetLength( foid ) );
      buffer.WriteUCHAR( 1 );
      buffer.WriteLongValueSet( foid );
    }
    AttachInputParm( buffer.GetBuffer() );
  }


  /**
   * Sent to the task's own service node with the task's command code, carrying the activation's
   * details and any RMO client parameters.
   */
  TaskActivationCommand( TWGTaskActivation act, CommandCompleteListener ccl )
  {
    // specify command code for task type in command
    super( ( (TWGDefaultTask)( act.getTask() ) ).getCommandCode() );
    this.act = act;
    setCommandCompleteListener( ccl );

    // set destination hostname to host on which task is to execute
    SetDestinationAddress( act.getTask().getServiceNode() );

    // initialize parms
    long actID = 0L;
    long toid  = 0L;

    TWGTask task = act.getTask();

    // If an ID is unavailable it is sent as 0 rather than stopping the command.
    try
    {
      actID = act.ObjectID();
      toid  = task.ObjectID();
    }
    catch ( InvalidObjectIDException e )
    {
    }

    TWGLog log = act.getLog();
    String logName = ( log != null ) ? log.getName() : null;
    String user = null;
    String hostname = null;
    if (act != null) {
    	user = act.getUserString();
    	hostname = act.getConsoleHostname();
    }
    pInit( actID, toid, task.getID(), act.getSubtask().getID(), act.getMoid(), act.getFoid(), logName, ccl, act.getTaskActData(), user, hostname );

    // attach RMO parameters if any
    TWGLocalTaskClients clients = act.getClients();
    if ( clients != null )
    {
      // Client parameters start at index 3, so they must be attached after the three parameters
      // pInit adds.
      clients.attachClients( this );
    }
  }


  TWGTaskActivation getAct()
  {
    return act;
  }


  static long getActivatorID( Command cmd )
  {
    try
    {
      return IntelByteBuffer.ReadLong64( cmd.InputParm( ACT_PARM_INDEX ),
                                         ACTIVATOR_ID_OFFSET );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(8192L,"TaskActivationCommand.getActivatorID(): Null pointer exception parsing activate task command",e);
      // Returned as a marker value when parameter 0 is missing.
      return 3134975729L;
    }
  }


  static long getToid( Command cmd )
  {
    try
    {
      return IntelByteBuffer.ReadLong64( cmd.InputParm( ACT_PARM_INDEX ),
                                         TOID_OFFSET );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(8192L,"TaskActivationCommand.getToid(): Null pointer exception parsing activate task command",e);
      return 3134975730L;
    }
  }


  static String getSubtaskID( Command cmd )
  {
    try
    {
      return IntelByteBuffer.ReadUTF8( cmd.InputParm( ACT_PARM_INDEX ),
                                       SUBTASKID_OFFSET );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(8192L,"TaskActivationCommand.getSubtaskID(): Null pointer exception parsing activate task command",e);
      return new String();
    }
  }
  
  /**
   * The data map is optional: it is read only when bytes remain after the five strings, and null
   * is returned otherwise.
   */
  public static byte[] getTaskActData( com.syrerio.twg.libs.Command cmd )
  {
    byte[] taskActData = null;
    cmd.InputParm( 0 );
    IntelByteBuffer buf = new IntelByteBuffer( cmd.InputParm( 0 ) );
    buf.SetOffset( SUBTASKID_OFFSET );
    buf.SkipUTF8();   // skip subtask ID
    buf.SkipUTF8();   // skip task ID
    buf.SkipUTF8();   // skip log name
    buf.SkipUTF8();   // skip user
    buf.SkipUTF8();   // skip hostname
    
    // more than just the task activation protocol?
    if ( buf.GetOffset() < cmd.InputParmLength( ACT_PARM_INDEX ) ) {
    	int len = buf.ReadLONG();
    	taskActData = buf.ReadCHARArray( len );
    }
    return taskActData;
  }


  public static boolean hasMoid( Command cmd )
  {
    try
    {
      // Only a flag byte of exactly 1 counts as present.
      return ( IntelByteBuffer.ReadCHAR( cmd.InputParm( MOID_PARM_INDEX ),
                                         FLAG_OFFSET )
               == 1 );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(8192L,"TaskActivationCommand.hasMoid(): Null pointer exception parsing activate task command",e);
      return false;
    }
  }


  public static boolean hasFoid( Command cmd )
  {
    try
    {
      return ( IntelByteBuffer.ReadCHAR( cmd.InputParm( FOID_PARM_INDEX ),
                                         FLAG_OFFSET )
               == 1 );
    }
    catch( NullPointerException e )
    {
      TWGRas.error(8192L,"TaskActivationCommand.hasFoid(): Null pointer exception parsing activate task command",e);
      return false;
    }
  }


  public static LongValueSet getMoid( Command cmd )
  {
    if ( hasMoid( cmd ) )
    {
      return IntelByteBuffer.ReadLongValueSet( cmd.InputParm( MOID_PARM_INDEX ),
                                               OPTIONAL_PARM_OFFSET );
    }
    else
    {
      return null;
    }
  }


  public static LongValueSet getFoid( Command cmd )
  {
    if ( hasFoid( cmd ) )
    {
      return IntelByteBuffer.ReadLongValueSet( cmd.InputParm( FOID_PARM_INDEX ),
                                               OPTIONAL_PARM_OFFSET );
    }
    else
    {
      return null;
    }
  }


  /**
   * Output parameter 0 holds the 8 byte ID that getActivatedID reads back.
   */
  public static void setActivatedID( Command cmd, long id )
  {
    IntelByteBuffer output = new IntelByteBuffer( 8 );

    output.WriteLong64( id );
    cmd.AttachOutputParm( output.GetBuffer() );
  }


  public static long getActivatedID( Command cmd )
  {
    if ( cmd.NumOutputParms() == 0 )
    {
      TWGRas.error(8192L,"TaskActivationCommand.getActivatedID() called with cmd.NumOutputParms() == 0");
      return 3134975731L;
    }
    else
    {
      return IntelByteBuffer.ReadLong64( cmd.OutputParm( 0 ), 0 );
    }
  }
}
