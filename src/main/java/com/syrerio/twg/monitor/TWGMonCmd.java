package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 *
 * TWGMonCmd is the class from which the actual Monitor commands will be derived.
 * It contains the static method for actually issuing an arbitrary command to a TWG.
 * This object is sent across the wire and reconstructed at the TWG side so it is
 * derived from Serializable.  Any class that is derived from the this class must
 * also be derived from <code>Serializable</code>.
 *	
 * @see TWGMonCmdTargeted
 *  
 */
public class TWGMonCmd implements Serializable, TWGByteStreamable {
  /**
   * Fixed Java serialization id; changing it makes previously serialized commands unreadable by
   * this class.
   */
  static final long serialVersionUID = 1594008214635004430L;
  /** Version of the CURRENT TWGMonCmd bytestream object. */
  private static final int CURRENT_BYTESTREAM_VERSION = 1;

  /**
   * Written into every byte stream so a reader can tell which layout follows; only version 1
   * exists for this level.
   */
  private int version = CURRENT_BYTESTREAM_VERSION;

  /** Command codes for monitor commands. */
  public static final int TWG_MON_SHUTDOWN = 0;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_FIND_NODES_CMD = 1;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_START_MON_CMD = 2;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_STOP_MON_CMD = 3;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_START_REC_CMD = 4;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_STOP_REC_CMD = 5;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_GET_CONFIG_CMD = 6;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_SET_ALIAS_CMD = 8;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_GET_ALIAS_CMD = 9;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_DELETE_ALIAS_CMD = 10;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_GET_UPDATES_CMD = 11;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_CREATE_CMD = 12;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_DELETE_CMD = 13;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_ENABLE_CMD = 14;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_DISABLE_CMD = 15;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_GET_CMD = 16;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_UPDATE_CMD = 17;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_INDEPENDENT_CMD_CMD = 18;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_GET_REC_LIST_CMD = 19;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_GET_REC_DATA_CMD = 20;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_DELETE_REC_DATA_CMD = 21;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_EXPORT_REC_DATA_CMD = 22;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_START_SESSION_CMD = 23;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_STOP_SESSION_CMD  = 24;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_PLAN_EXPORT_CMD  = 25;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_PLAN_IMPORT_CHECK_CMD= 26;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_THRESHOLD_PLAN_IMPORT_CMD = 27;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_GET_ALERT_PATHS_CMD = 28;

  /**
   * Plain command code used when the command travels as a serialized Java object; the matching
   * byte stream code is 0x0001001d.
   */
  public static final int TWG_MON_THRESHOLD_PROPERTY_EXPORT_CMD = 29;

  // Command codes used when the command is sent as a byte stream.
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_SHUTDOWN = 0x00010000;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_FIND_NODES_CMD = 0x00010001;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_START_MON_CMD = 0x00010002;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_STOP_MON_CMD = 0x00010003;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_START_REC_CMD = 0x00010004;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_STOP_REC_CMD = 0x00010005;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_GET_CONFIG_CMD = 0x00010006;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_SET_ALIAS_CMD = 0x00010008;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_GET_ALIAS_CMD = 0x00010009;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_DELETE_ALIAS_CMD = 0x0001000a;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_GET_UPDATES_CMD = 0x0001000b;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_CREATE_CMD = 0x0001000c;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD = 0x0001000d;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_ENABLE_CMD = 0x0001000e;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_DISABLE_CMD = 0x0001000f;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD = 0x00010010;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_UPDATE_CMD = 0x00010011;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_INDEPENDENT_CMD_CMD = 0x00010012;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_GET_REC_LIST_CMD = 0x00010013;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_GET_REC_DATA_CMD = 0x00010014;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_DELETE_REC_DATA_CMD = 0x00010015;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_EXPORT_REC_DATA_CMD = 0x00010016;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_START_SESSION_CMD = 0x00010017;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_STOP_SESSION_CMD  = 0x00010018;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_PLAN_EXPORT_CMD = 0x00010019;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CHECK_CMD =  0x0001001a;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_PLAN_IMPORT_CMD  = 0x0001001b;
  /** Command codes for monitor commands. */
  public static final int TWG_MON_BYTESTREAM_GET_ALERT_PATHS_CMD  = 0x0001001c;
  /**
   * Byte stream codes are the Java codes with 0x00010000 added, e.g. 29 becomes 0x0001001d; keep
   * the pairs in step when adding a command.
   */
  public static final int TWG_MON_BYTESTREAM_THRESHOLD_PROPERTY_EXPORT_CMD = 0x0001001d;

  /**
   * Stands apart from both numbering ranges above.
   */
  public static final int TWG_MON_TASK_CMD = 12345;


  /** TWGMonCmd constructor. */
  public TWGMonCmd() {
  }

  /**
  * 	
  * Rehydrate this object from an IntelByteBuffer.  Note that this method
  * will skip over any state that cannot be deserialized by this 
  * version.  This is done to support both backwards and forwards compatibility.
  * Of course, the object itself must also be 'upward-compatible' in that the
  * object must be able to cover any absent state when the date is
  * reconstructed from a IntelByteBuffer written by an older version, and its
  * object constructor should skip over any state that it doesn't recognize. 
  * 
  */

  public TWGMonCmd(IntelByteBuffer iBuf) throws TWGByteStreamException {
    // The first four bytes hold the length of this level's block, counted from where that length
    // field starts; finalOffset marks the block's end.
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
    version = iBuf.ReadLONG();
    // Any version from 1 up is accepted, so a newer writer's extra bytes are skipped by the jump
    // to finalOffset below.
    if (version >= 1){
      // do nothing: just start with copying offset from subclass at end:
    } else {
      String message = "TWGMonCmd: Unsupported version = "+version
                        +" Expecting version = "+CURRENT_BYTESTREAM_VERSION;
      // Versions below 1 are logged and rejected rather than read as garbage.
      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
    }
    // Jumping to the recorded end skips fields this version does not know, leaving the buffer at
    // the subclass's block.
    iBuf.SetOffset(finalOffset);
  }

  /**
  * Get size of IntelByteBuffer-based rehydration object in bytes.
  */

  public int getIntelByteBufferSize(){
    // Must match the bytes writeIntelByteBuffer emits: a 4-byte length plus a 4-byte version, 8 in
    // all.
    int offset = 0;// count bytes
    offset += 4; // TWGMonCmd's total length = this number
    offset += 4; // "  " version = " " 
    return offset;
  }

  /** 
  * Load this object to an IntelByteBuffer.   
  */
  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf){
    int initOffset = iBuf.GetOffset();

    // The length is not known yet, so four bytes are reserved here and back-filled once the body
    // is written.
    iBuf.SetOffset(initOffset+4); // advance past size int - fill in at end
    iBuf.WriteLONG(version); // "     version = "
    int finalOffset = iBuf.GetOffset();
    // The length covers the length field itself, e.g. 4 + 4 = 8 for this level alone, which is
    // what the reader adds to its start offset.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset); // set total bytes, total size

    return iBuf;
  }


  /**
   * Sends cmdToSend to the "TWGMon" destination and builds a response of responseClass; failures
   * are logged, never thrown, so callers get an empty TWGMonRsp instead.
   */
  static TWGMonRsp doCommand(ServiceNode sn, TWGMonCmd cmdToSend, 
						     Class responseClass, boolean serializeRequests,
                             int streamJavaCmdCode, int streamByteCmdCode){
    // Default result returned when sending fails, there is no output or the reply cannot be
    // rebuilt.
    TWGMonRsp response = new TWGMonRsp();	  
    IntelByteBuffer iBuf;

    if (TWGRas.isDebugEnabled(512L)){
		TWGRas.entry(512L, "Entering TWGMonCmd.doCommand:  issueing command = "+cmdToSend);
	}

    Command cmd= null;

	// The byte stream path picks streamByteCmdCode and sends the buffer; the other path sends a
	// serialized Java object under streamJavaCmdCode.
	if(serializeRequests) {
    	cmd = new Command(streamByteCmdCode);
		iBuf = TWGByteStreamer.getIntelByteBufferFor(cmdToSend);
    	cmd.AddInputParm(iBuf.GetBuffer());
	}else {
    	cmd = new Command(streamJavaCmdCode);
		try {
			cmd.AddObjectAsInputParm(cmdToSend);
		} catch (NotSerializableException e2) {
			// The command is still sent without the object as input when serialization fails.
			TWGRas.error(512L, "TWGMonCmd.doCommand:  Could not serialize command ", e2);
		}
	}

    cmd.SetDestinationAddress("TWGMon");
	// Timeout of 60000, which in milliseconds is one minute.
	cmd.SetTimeOut(60000);

    Exception excpt = null;
    try {
		sn.SendCommand(cmd);
    } catch (BadServiceNodeImplException e) {
		excpt = e;
    } catch (ServiceNodeClosedException e) {
		excpt = e;
    } catch (ServiceNodeException e) {
		excpt = e;
    } catch (InterruptedException e) {
		excpt = e;	
    } finally {
		// Send errors only get logged here; the output check below then usually finds nothing and
		// the default response is returned.
		if (excpt!=null){
			TWGRas.error(512L, "TWGMonCmd.doCommand  Caught Exception", excpt);
		}
    }

    // With no output parameter the default empty response is returned.
    if (cmd.NumOutputParms() > 0){
	  if(serializeRequests) { 
        // The reply is rebuilt through the response class's constructor that takes an
        // IntelByteBuffer, so every responseClass used here needs one.
        iBuf = new IntelByteBuffer(cmd.OutputParm(0));
        Class[] ctorTypes = new Class[1];
        Object[] parmList= {iBuf};
        Constructor ctor;
        Exception caughtException = null;
        try {
		  ctorTypes[0] = Class.forName("com.syrerio.twg.libs.IntelByteBuffer");
	      ctor = responseClass.getConstructor(ctorTypes);
	      response = (TWGMonRsp)ctor.newInstance(parmList);
        } catch (NoSuchMethodException e1) {
	        caughtException = e1;
        } catch (InvocationTargetException e1) {
	        caughtException = e1;
        } catch (InstantiationException e1) {
	        caughtException = e1;
        } catch (IllegalAccessException e1) {
	        caughtException = e1;
        } catch (ClassNotFoundException e) {
	      caughtException = e;
        }finally {
	      if (caughtException != null){
	        // Any reflection failure leaves the default empty response in place.
	        TWGRas.error(512L, "TWGMonCmd.doCommand: Exception ", caughtException);
	      }
        } 
	  } else { 
		try {
			// NOTE: Assumes only one output parameter that is an object of TWGMonRsp...
			if (cmd.GetObjectFromOutputParm(0) instanceof TWGMonRsp){
				response = (TWGMonRsp)cmd.GetObjectFromOutputParm(0);
			}
		} catch (ClassNotFoundException e) {
			TWGRas.error(512L, "TWGMonCmd.doCommand: Exception", e);
		} catch (ObjectStreamException e) {
			TWGRas.error(512L, "TWGMonCmd.doCommand: Exception", e);
		} // end catch
	  }
    }
		
	if (TWGRas.isDebugEnabled(512L)){
		TWGRas.exit(512L, "Exiting TWGMonCmd.doCommand:  response = "+response);
	}
    return response;
  }
}
