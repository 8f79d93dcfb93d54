/*
 * Acts as the console-side proxy for a scheduler of jobs, triggers and job activations held by the
 * server. initialize creates the one instance, which owns the service node and a CommandProcessor,
 * and sends a register request. Each static request method writes an operation code and its
 * arguments into one input parameter of a command with code 12289, sends it to the "TWGServer"
 * address through that node, and decodes the reply's first output parameter. Notifications travel
 * the other way: the CommandProcessor queues incoming commands, decodes them on its own daemon
 * thread, updates the local TWGRemoteJob and TWGRemoteTrigger state, and fans each event out to
 * every registered TWGRemoteJobListener through this instance's own listener methods. terminate
 * sends a deregister request, stops that thread and clears the instance, so the request methods
 * depend on a successful initialize that has not yet been followed by terminate.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.scheduler.SchedulerData;

import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Implements TWGRemoteJobListener only so the instance can stand as the target of the listener
 * field; each interface method relays the event to the static listener set.
 */
public class TWGRemoteJobManager implements TWGRemoteJobListener {
    /**
     * Operation codes for requests, written as the first 32-bit value of a request's input
     * parameter; the command code itself is always cmdCode.
     */
    static final int COMMAND_REGISTER_CONSOLE = 1;
    static final int COMMAND_DEREGISTER_CONSOLE = 2;
    static final int COMMAND_CREATE_TRIGGER = 3;
    static final int COMMAND_DELETE_TRIGGER = 4;
    static final int COMMAND_CREATE_JOB = 5;
    static final int COMMAND_ACTIVATE_JOB = 6;
    static final int COMMAND_DELETE_JOB = 7;
    static final int COMMAND_CANCEL_JOB_ACTIVATION = 8;
    static final int COMMAND_DELETE_JOB_ACTIVATION = 9;
    static final int COMMAND_ATTACH_JOB_TO_TRIGGER = 10;
    static final int COMMAND_DETACH_JOB_FROM_TRIGGER = 11;
    static final int COMMAND_GET_TRIGGER_DATES = 12;
    static final int COMMAND_RENAME_JOB = 13;
    static final int COMMAND_SET_JOB_ENABLED = 14;
    static final int COMMAND_CREATE_MULTITASK_JOB = 15;
    static final int COMMAND_RESOLVE_FILTER = 16;
    static final int COMMAND_GET_TIMEZONE_MOID = 17;
    static final int COMMAND_ADD_TO_TZ_VECTOR = 18;
    static final int COMMAND_CHANGE_TRIGGER_STARTDATE = 19;
    static final int COMMAND_REEXECUTE = 20;
    static final int COMMAND_DETACH_DEPENDANT_JOB = 21;
    static final int COMMAND_ATTACH_DEPENDANT_JOB = 22;
    static final int COMMAND_GET_JOB = 23;
    static final int COMMAND_GET_TIMEZONE_OFFSET = 24;
    static final int COMMAND_GET_TIMEZONE = 25;
    static final int COMMAND_GET_JOB_TIMEZONE_OFFSET = 26;
    /**
     * Notification codes from 1001 up are read from the first input parameter by
     * CommandProcessor.run, which dispatches on them to update local state and notify listeners.
     */
    static final int COMMAND_TRIGGER_CREATED = 1001;
    static final int COMMAND_TRIGGER_DELETED = 1002;
    static final int COMMAND_TRIGGER_UPDATED = 1003;
    static final int COMMAND_JOB_CREATED = 1004;
    static final int COMMAND_JOB_DELETED = 1005;
    static final int COMMAND_JOB_ACTIVATION_CREATED = 1007;
    static final int COMMAND_JOB_ACTIVATION_DELETED = 1008;
    static final int COMMAND_JOB_ACTIVATION_UPDATED = 1009;
    static final int COMMAND_JOB_RENAMED = 1013;
    static final int COMMAND_JOB_ENABLE_CHANGED = 1014;
    static final int COMMAND_JOB_TASK_DELETED = 1015;
    
    /**
     * Result values for callers. The methods that return cmd.ReturnCode() pass the server's code
     * through unchanged, and the create and get methods treat 0 as success.
     */
    public static final int RETURN_OK = 0;
    public static final int RETURN_GENERAL_FAILURE = 1;
    public static final int RETURN_INVALID_TRIGGER_ID = 2;
    public static final int RETURN_INVALID_JOB_ID = 3;
    public static final int RETURN_INVALID_ACTIVATION_ID = 4;
    public static final int RETURN_INVALID_FILTER_ID = 5;
    public static final int RETURN_INVALID_MANAGED_OBJECT_ID = 6;
    public static final int RETURN_CMD_NOT_SUPPORTED = 7;
    
    /**
     * Single instance shared by all static methods; sendCommand and sendAsynchCommand reach the
     * service node through it, so it must be non-null while a request is sent.
     */
    private static TWGRemoteJobManager jobMan = null;
    /**
     * Command code carried by every scheduler request and notification; CommandProcessor registers
     * for the same value to receive the notifications.
     */
    private static final long cmdCode = 12289;
    /**
     * Registered observers shared by all instances; it is a synchronized set, so a listener added
     * twice is kept once, and the dispatch methods hold its lock while they iterate.
     */
    private static Set listeners = Collections.synchronizedSet(new HashSet());
    private ServiceNode sn = null;
    private CommandProcessor cmdProcessor = null;
    /**
     * The processor thread calls the event methods through this field, so local updates reach
     * every entry in listeners by way of this class's relay methods.
     */
    private TWGRemoteJobListener listener = this;
    
    /**
     * Building the CommandProcessor starts its thread and registers it for cmdCode, so
     * notifications can arrive as soon as the constructor returns.
     */
    private TWGRemoteJobManager(ServiceNode sn) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entryExit(2048L, "TWGRemoteJobManager.<init>");
        }
        
        this.sn = sn;
        cmdProcessor = new CommandProcessor(sn);
    }
    
    /**
     * Uses the console service node. rc starts at 1, so a ServiceNodeClosedException while that
     * node is fetched leaves the result at 1 and creates no instance; otherwise the result comes
     * from initialize(ServiceNode).
     */
    public static final synchronized long initialize() {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.initialize");
        }
        
        long rc = 1L;
        
        try {
            rc = initialize(TWGConsoleServiceNode.getConsoleServiceNode());
        } catch (ServiceNodeClosedException snce) {
            snce.printStackTrace();
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.initialize: return " + rc);
        }
        
        return rc;
    }
    
    /**
     * Returns 0 when the instance already exists or is created and registered, and 1 when any
     * exception is thrown while building it or sending the register request. Being
     * class-synchronized, it cannot race with terminate or with a second initialize.
     */
    public static final synchronized long initialize(ServiceNode sn) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.initialize");
        }
        
        long rc = 0;
        
        // A repeated call on an existing instance is a no-op that returns 0 and ignores the new
        // service node.
        if (jobMan == null) {
            try {
                // Assigned before the register request goes out, because sendAsynchCommand reads
                // the service node through jobMan.
                jobMan = new TWGRemoteJobManager(sn);
                
                Command cmd = new Command(cmdCode);
                // Four bytes hold just the 32-bit operation code; the register request carries no
                // other argument.
                IntelByteBuffer buf = new IntelByteBuffer(4);
                buf.WriteLONG(COMMAND_REGISTER_CONSOLE);
                cmd.AttachInputParm(buf.GetBuffer());
                // Sent asynchronously with no reply read; a false result from sendAsynchCommand is
                // not checked here, so rc stays 0 in that case.
                sendAsynchCommand(cmd);
            } catch (Exception e) {
                TWGRas.error(2048L, "TWGRemoteJobManager.initialize: exception", e);
                
                rc = 1;
            }
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.initialize: return " + rc);
        }
        
        return rc;
    }
    
    /**
     * Adds to the shared set; because dispatch holds the set's lock, a call from another thread
     * waits until any event fan-out in progress has finished.
     */
    public static final void addListener(TWGRemoteJobListener listener) {
        listeners.add(listener);
    }
    
    public static final void removeListener(TWGRemoteJobListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Estimates the server clock by assuming the reply took half the round trip. For example, with
     * a send at local time 1000 ms, a server value of 5000 ms and a reply at 1200 ms, the result
     * is 5000 + (1200 - 1000) / 2 = 5100 ms. It is class-synchronized, so only one estimate runs
     * at a time.
     */
    public static final synchronized Date getServerDate() {
        // Uses its own command code rather than cmdCode and attaches no input parameter; the
        // reply's first output parameter holds the server time in milliseconds as a 64-bit value
        // at offset 0.
        Command cmd = new Command((long)8241);
        Date send = new Date();
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                Date serverDate = new Date(IntelByteBuffer.ReadLong64(cmd.OutputParm(0), 0));
                Date receive = new Date();
                
                return new Date(serverDate.getTime() + ((receive.getTime() - send.getTime())/2));
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.getServerDate: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.getServerDate: sendCommand failed");
        }
        
        // On a send failure or a nonzero return code, the local time taken before sending is
        // returned, so the caller always gets a non-null Date.
        return send;
    }
    
    /**
     * Tears down in order: the deregister request is sent while jobMan is still set, because
     * sendAsynchCommand needs it; deregister then stops and joins the processor thread; only after
     * that is the instance cleared, so a later initialize builds a fresh one. If no instance
     * exists, nothing happens.
     */
    public static final synchronized void terminate() {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entryExit(2048L, "TWGRemoteJobManager.terminate");
        }
        
        if (jobMan != null) {
            Command cmd = new Command(cmdCode);
            IntelByteBuffer buf = new IntelByteBuffer(4);
            buf.WriteLONG(COMMAND_DEREGISTER_CONSOLE);
            cmd.AttachInputParm(buf.GetBuffer());
            sendAsynchCommand(cmd);
            jobMan.cmdProcessor.deregister();
            
            jobMan.cleanUp();
            jobMan = null;
        }
    }
    
    /**
     * Sends the label and the opaque trigger data and returns the new trigger's id read as a
     * 64-bit value from the reply, or 0 when sending fails or the server returns a nonzero code.
     */
    public static long createTrigger(String label, byte[] triggerData) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.createTrigger: label = " + label);
        }
        
        Command cmd = new Command(cmdCode);
        // The size is the 4-byte code plus the label's encoded UTF-8 length plus the data length.
        // triggerData must be non-null, since its length is read here.
        IntelByteBuffer buf = new IntelByteBuffer(4 + IntelByteBuffer.GetUTF8Length(label) + triggerData.length);
        buf.WriteLONG(COMMAND_CREATE_TRIGGER);
        buf.WriteUTF8(label);
        // The trigger bytes are appended without a length prefix, so they run to the end of the
        // buffer.
        buf.WriteCHARArray(triggerData);
        cmd.AttachInputParm(buf.GetBuffer());
        
        long troid = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                troid = IntelByteBuffer.ReadLong64(cmd.OutputParm(0), 0);
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.createTrigger: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.createTrigger: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.createTrigger: return " + troid);
        }
        
        return troid;
    }
    
    /**
     * Layout: 4-byte code, the trigger id as a 32-bit value through the int cast, then the start
     * date in milliseconds as 64 bits, 4 + 4 + 8 = 16 bytes. The reply is not examined and the
     * given troid is returned whatever the outcome.
     */
    public static long changeTriggerStartDate(long troid, Date sd) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entryExit(2048L, "TWGRemoteJobManager.changeTriggerStartDate: troid = " + troid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(16);
        buf.WriteLONG(COMMAND_CHANGE_TRIGGER_STARTDATE);
        buf.WriteLONG((int)troid);
        buf.WriteLong64(sd.getTime());
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        return troid;
    }
    
    /**
     * Layout: 4-byte code and 64-bit trigger id. Returns the command's return code, with 0 meaning
     * success.
     */
    public static long deleteTrigger(long troid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.deleteTrigger: troid = " + troid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8);
        buf.WriteLONG(COMMAND_DELETE_TRIGGER);
        buf.WriteLong64(troid);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.deleteTrigger: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }


    /**
     * Layout: 4-byte code, 64-bit job id, then the managed object id set in IntelByteBuffer's set
     * encoding, sized with GetLongValueSetLength. Returns the command's return code.
     */
    public static long reexecute(long joid, LongValueSet moids) {
    	if (TWGRas.isTraceSCHEDULER) {
    		TWGRas.entry(2048L, "TWGRemoteJobManager.reexecute: joid = " + joid + ", moids = " + moids);
    	}
    	
    	Command cmd = new Command(cmdCode);
    	IntelByteBuffer buf = new IntelByteBuffer(4 + IntelByteBuffer.GetLongValueSetLength(moids) + 8);
        buf.WriteLONG(COMMAND_REEXECUTE);
        buf.WriteLong64(joid);
        buf.WriteLongValueSet(moids);
        cmd.AttachInputParm(buf.GetBuffer());
    	sendCommand(cmd);
    	
    	if (TWGRas.isTraceSCHEDULER) {
    		TWGRas.exit(2048L, "TWGRemoteJobManager.reexecute: return code " + cmd.ReturnCode());
    	}
    	
    	return cmd.ReturnCode();
    }
 
    /**
     * Sends the first job's id and then the dependent job's id, each as 64 bits, 4 + 8 + 8 = 20
     * bytes; the server reads the two ids in that order. Returns the command's return code.
     */
    public static long addDependantJob(long firstjoid, long dependantjoid) {
    	if (TWGRas.isTraceSCHEDULER) {
    		TWGRas.entry(2048L, "TWGRemoteJobManager.addDependantJob: firstjoid = " + firstjoid + ", dependantjoid = " + dependantjoid);
    	}
    	
    	Command cmd = new Command(cmdCode);
    	IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 8);
        buf.WriteLONG(COMMAND_ATTACH_DEPENDANT_JOB);
        buf.WriteLong64(firstjoid);
        buf.WriteLong64(dependantjoid);
        cmd.AttachInputParm(buf.GetBuffer());
    	sendCommand(cmd);
    	
    	if (TWGRas.isTraceSCHEDULER) {
    		TWGRas.exit(2048L, "TWGRemoteJobManager.addDependantJob: return code " + cmd.ReturnCode());
    	}
    	
    	return cmd.ReturnCode();
    }

    /**
     * Same 20-byte layout as addDependantJob, differing only in the operation code, so the
     * argument order must match that method's.
     */
    public static long removeDependantJob(long firstjoid, long dependantjoid) {
    	if (TWGRas.isTraceSCHEDULER) {
    		TWGRas.entry(2048L, "TWGRemoteJobManager.removeDependantJob: firstjoid = " + firstjoid + ", dependantjoid = " + dependantjoid);
    	}
    	
    	Command cmd = new Command(cmdCode);
    	IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 8);
        buf.WriteLONG(COMMAND_DETACH_DEPENDANT_JOB);
        buf.WriteLong64(firstjoid);
        buf.WriteLong64(dependantjoid);
        cmd.AttachInputParm(buf.GetBuffer());
    	sendCommand(cmd);
    	
    	if (TWGRas.isTraceSCHEDULER) {
    		TWGRas.exit(2048L, "TWGRemoteJobManager.removeDependantJob: return code " + cmd.ReturnCode());
    	}
    	
    	return cmd.ReturnCode();
    }
    
    /**
     * Single-subtask convenience form: the task id comes from the subtask's console task object id
     * and the subtask id from the subtask, with no activation data.
     */
    public static long createJob(String label, TWGSubtask subtask, LongValueSet moidSet, LongValueSet foidSet, int flags, int maxActs, int maxDays) {
        return createJob(label, subtask.getConTask().ObjectID(), subtask.getID(), moidSet, foidSet, flags, maxActs, maxDays, null);
    }
    
    public static long createJob(String label, TWGSubtask subtask, LongValueSet moidSet, LongValueSet foidSet, int flags, int maxActs, int maxDays, byte[] jobActData) {
        return createJob(label, subtask.getConTask().ObjectID(), subtask.getID(), moidSet, foidSet, flags, maxActs, maxDays, jobActData);
    }
    
    /**
     * Multi-subtask form with no activation data; each element of subtasks must be a
     * SchedulerData, as the full overload casts them.
     */
    public static long createJob(String label, Vector subtasks, LongValueSet moidSet, LongValueSet foidSet, int flags, int maxActs, int maxDays) {
        return createJob(label, subtasks, moidSet, foidSet, flags, maxActs, maxDays, null);
    }
    
    /**
     * Builds a COMMAND_CREATE_MULTITASK_JOB request and returns the new job id read as 64 bits
     * from the reply, or 0 on a send failure or nonzero return code. The buffer size is computed
     * first and must match what is written afterward byte for byte.
     */
    public static long createJob(String label, Vector subtasks, LongValueSet moidSet, LongValueSet foidSet, int flags, int maxActs, int maxDays, byte[] jobActData) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.createJob: label = " + label);
        }
        
        Command cmd = new Command(cmdCode);
        // Fixed part: the label's UTF-8 length, 8 for the subtask count, 8 per subtask id, and 2
        // for the two presence flags. For example, with 3 subtasks this is label + 8 + 24 + 2.
        int length = IntelByteBuffer.GetUTF8Length(label) + 8 + subtasks.size() * 8 + 2;
        
        // These 20 bytes cover five 32-bit values: the operation code, flags, maxActs, maxDays and
        // the activation data length.
        length += 20;
        
        if (jobActData != null) {
            length += jobActData.length;
        }
        
        // Adds each subtask's id string length, which is written after its 64-bit id in the loop
        // below.
        for (int i = 0; i < subtasks.size(); i++) {
            length += IntelByteBuffer.GetUTF8Length(((SchedulerData)subtasks.elementAt(i)).getSubtaskID());
        }
        
        if (moidSet != null) {
            length += IntelByteBuffer.GetLongValueSetLength(moidSet);
        }
        
        if (foidSet != null) {
            length += IntelByteBuffer.GetLongValueSetLength(foidSet);
        }
        
        IntelByteBuffer buf = new IntelByteBuffer(length);
        buf.WriteLONG(COMMAND_CREATE_MULTITASK_JOB);
        buf.WriteUTF8(label);
        // The subtask count goes out as a 64-bit value, matching the 8 bytes reserved for it.
        buf.WriteLong64(subtasks.size());
        
        for (int j = 0; j < subtasks.size(); j++) {
            buf.WriteLong64(((SchedulerData)subtasks.elementAt(j)).getID());
            buf.WriteUTF8(((SchedulerData)subtasks.elementAt(j)).getSubtaskID());
        }
        
        // A one-byte presence flag precedes each optional set: 0 means absent with nothing
        // following, and 1 means the encoded set follows. The server needs this to tell a missing
        // set from the next field.
        if (moidSet == null) {
            buf.WriteUCHAR((char)0);
        } else {
            buf.WriteUCHAR((char)1);
            buf.WriteLongValueSet(moidSet);
        }
        
        if (foidSet == null) {
            buf.WriteUCHAR((char)0);
        } else {
            buf.WriteUCHAR((char)1);
            buf.WriteLongValueSet(foidSet);
        }
        
        // flags, maxActs and maxDays are sent as 32-bit values in this fixed order after both
        // sets.
        buf.WriteLONG(flags);
        buf.WriteLONG(maxActs);
        buf.WriteLONG(maxDays);
        
        // The activation data is length-prefixed here, unlike createTrigger; a null array is sent
        // as length 0 with no bytes.
        if (jobActData == null) {
            buf.WriteLONG(0);
        } else {
            buf.WriteLONG(jobActData.length);
            buf.WriteCHARArray(jobActData);
        }
        
        cmd.AttachInputParm(buf.GetBuffer());
        
        long joid = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                joid = IntelByteBuffer.ReadLong64(cmd.OutputParm(0), 0);
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.createJob: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.createJob: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.createJob: return " + joid);
        }
        
        return joid;
    }
    
    /**
     * Single-subtask form with no activation data.
     */
    public static long createJob(String label, long toid, String subtaskID, LongValueSet moidSet, LongValueSet foidSet, int flags, int maxActs, int maxDays) {
        return createJob(label, toid, subtaskID, moidSet, foidSet, flags, maxActs, maxDays, null);
    }
    
    /**
     * Builds a COMMAND_CREATE_JOB request naming one task by object id and one subtask id, and
     * returns the new job id, or 0 on failure. The field order after the label matches the
     * multi-subtask form, except that one 64-bit task id and one subtask string replace the count
     * and per-subtask pairs.
     */
    public static long createJob(String label, long toid, String subtaskID, LongValueSet moidSet, LongValueSet foidSet, int flags, int maxActs, int maxDays, byte[] jobActData) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.createJob: label = " + label);
        }
        
        Command cmd = new Command(cmdCode);
        // label + 8 (task id) + subtask id string + 2 presence flags; the following 20 bytes again
        // cover the code, flags, maxActs, maxDays and the data length.
        int length = IntelByteBuffer.GetUTF8Length(label) + 8 + IntelByteBuffer.GetUTF8Length(subtaskID) + 2;
        
        length += 20;
        
        if (jobActData != null) {
            length += jobActData.length;
        }
        
        if (moidSet != null) {
            length += IntelByteBuffer.GetLongValueSetLength(moidSet);
        }
        
        if (foidSet != null) {
            length += IntelByteBuffer.GetLongValueSetLength(foidSet);
        }
        
        IntelByteBuffer buf = new IntelByteBuffer(length);
        buf.WriteLONG(COMMAND_CREATE_JOB);
        buf.WriteUTF8(label);
        buf.WriteLong64(toid);
        buf.WriteUTF8(subtaskID);
        
        if (moidSet == null) {
            buf.WriteUCHAR((char)0);
        } else {
            buf.WriteUCHAR((char)1);
            buf.WriteLongValueSet(moidSet);
        }
        
        if (foidSet == null) {
            buf.WriteUCHAR((char)0);
        } else {
            buf.WriteUCHAR((char)1);
            buf.WriteLongValueSet(foidSet);
        }
        
        buf.WriteLONG(flags);
        buf.WriteLONG(maxActs);
        buf.WriteLONG(maxDays);
        
        if (jobActData == null) {
            buf.WriteLONG(0);
        } else {
            buf.WriteLONG(jobActData.length);
            buf.WriteCHARArray(jobActData);
        }
        
        cmd.AttachInputParm(buf.GetBuffer());
        
        long joid = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                joid = IntelByteBuffer.ReadLong64(cmd.OutputParm(0), 0);
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.createJob: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.createJob: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.createJob: return " + joid);
        }
        
        return joid;
    }
    
    /**
     * Layout: 4-byte code and 64-bit job id. Returns the command's return code.
     */
    public static long deleteJob(long joid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.deleteJob: joid = " + joid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8);
        buf.WriteLONG(COMMAND_DELETE_JOB);
        buf.WriteLong64(joid);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.deleteJob: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }
    
    /**
     * Requests the time zone for a managed object id sent as 32 bits. The reply's first output
     * parameter is a serialized Integer. The result is 0 when sending fails, the code is nonzero
     * or deserialization throws, which is the same value as a genuine zero offset.
     */
    public static int getTimeZone(int moid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.getTimeZone: moid = " + moid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(8);
        buf.WriteLONG(COMMAND_GET_TIMEZONE_MOID);
        buf.WriteLONG(moid);
        cmd.AttachInputParm(buf.GetBuffer());
        
        int offset = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                try {
                    // GetObjectFromOutputParm deserializes the parameter; the Integer cast assumes
                    // the server sends that type, and a different type would raise a
                    // ClassCastException that is not caught here.
                    offset = ((Integer)cmd.GetObjectFromOutputParm(0)).intValue();
                } catch (ClassNotFoundException e) {
                    TWGRas.error(2048L, "TWGRemoteJobManager.getTimeZone: exception", e);
                } catch (ObjectStreamException e) {
                    TWGRas.error(2048L, "TWGRemoteJobManager.getTimeZone: exception", e);
                }
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.getTimeZone: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.getTimeZone: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.getTimeZone: return " + offset);
        }
        
        return offset;
    }
    
    /**
     * Same reply handling as getTimeZone(int) but with no argument after the operation code: a
     * serialized Integer is read, and 0 is returned on any failure.
     */
    public static int getTimeZoneOffset() {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.getTimeZoneOffset");
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4);
        buf.WriteLONG(COMMAND_GET_TIMEZONE_OFFSET);
        cmd.AttachInputParm(buf.GetBuffer());
        
        int offset = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                try {
                    offset = ((Integer)cmd.GetObjectFromOutputParm(0)).intValue();
                } catch (ClassNotFoundException e) {
                    TWGRas.error(2048L, "TWGRemoteJobManager.getTimeZoneOffset: exception", e);
                } catch (ObjectStreamException e) {
                    TWGRas.error(2048L, "TWGRemoteJobManager.getTimeZoneOffset: exception", e);
                }
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.getTimeZoneOffset: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.getTimeZoneOffset: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.getTimeZoneOffset: return " + offset);
        }
        
        return offset;
    }
 
     /**
      * Unlike the other offset queries, the reply holds a raw 32-bit value at offset 0 rather than
      * a serialized object. The result is 0 on failure.
      */
     public static int getJobTimeZoneOffset(long joid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.getJobTimeZoneOffset: joid = " + joid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8);
        buf.WriteLONG(COMMAND_GET_JOB_TIMEZONE_OFFSET);
        buf.WriteLong64(joid);
        cmd.AttachInputParm(buf.GetBuffer());
        
        int tzoff = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                tzoff = IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0);
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.getJobTimeZoneOffset: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.getJobTimeZoneOffset: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.getJobTimeZoneOffset: return " + tzoff);
        }
        
        return tzoff;
    }

    /**
     * Returns the server's TimeZone deserialized from the first output parameter, or null when
     * sending fails, the code is nonzero or deserialization throws.
     */
    public static TimeZone getTimeZone() {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.getTimeZone");
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4);
        buf.WriteLONG(COMMAND_GET_TIMEZONE);
        cmd.AttachInputParm(buf.GetBuffer());
        
        TimeZone tz = null;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                try {
                    tz = (TimeZone)cmd.GetObjectFromOutputParm(0);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(2048L, "TWGRemoteJobManager.getTimeZone: exception", e);
                } catch (ObjectStreamException e) {
                    TWGRas.error(2048L, "TWGRemoteJobManager.getTimeZone: exception", e);
                }
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.getTimeZone: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.getTimeZone: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.getTimeZone: return " + tz);
        }
        
        return tz;
    }

    /**
     * Sends the filter id as 64 bits and decodes the reply's first output parameter as an
     * IntValueSet; the result is null on any failure.
     */
    public static IntValueSet resolveFilter(long filterid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.resolveFilter: filterid = " + filterid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8);
        buf.WriteLONG(COMMAND_RESOLVE_FILTER);
        buf.WriteLong64(filterid);
        cmd.AttachInputParm(buf.GetBuffer());
        
        IntValueSet ivset = null;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                IntelByteBuffer outparm = new IntelByteBuffer(cmd.OutputParm(0));
                ivset = outparm.ReadIntValueSet();
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.resolveFilter: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.resolveFilter: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.resolveFilter: return " + ivset);
        }
        
        return ivset;
    }
    
    /**
     * Activates with no object sets or data. The reply's first 32-bit value is the new activation
     * id; the result is 0 on failure.
     */
    public static int activateJob(long joid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.activateJob: joid = " + joid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8);
        buf.WriteLONG(COMMAND_ACTIVATE_JOB);
        buf.WriteLong64(joid);
        cmd.AttachInputParm(buf.GetBuffer());
        
        int jactoid = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                jactoid = IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0);
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.activateJob: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.activateJob: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.activateJob: return " + jactoid);
        }
        
        return jactoid;
    }


    /**
     * Delegates with no activation data.
     */
    public static int activateJob(long joid, LongValueSet moidSet, LongValueSet foidSet) {
        return activateJob(joid, moidSet, foidSet, null);
    }

    /**
     * Same operation code as activateJob(long) but with a longer body. Returns the new activation
     * id from the reply, or 0 on failure.
     */
    public static int activateJob(long joid, LongValueSet moidSet, LongValueSet foidSet, byte[] jobActData) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.activateJob: joid = " + joid);
        }
        
        Command cmd = new Command(cmdCode);
        // Base size: 4-byte code, 8-byte job id, two one-byte presence flags and the 4-byte data
        // length, 18 bytes before any sets or data.
        int length = 4 + 8 + 1 + 1 + 4;
        if (moidSet != null) {
            length += IntelByteBuffer.GetLongValueSetLength(moidSet);
        }
        if (foidSet != null) {
            length += IntelByteBuffer.GetLongValueSetLength(foidSet);
        }
        if (jobActData != null) {
        	// Byte.SIZE / 8 is 1, so this adds exactly the array length.
        	length += Byte.SIZE/8 * jobActData.length;
        }
        IntelByteBuffer buf = new IntelByteBuffer(length);
        buf.WriteLONG(COMMAND_ACTIVATE_JOB);
        buf.WriteLong64(joid);
        if (moidSet != null) {
            buf.WriteCHAR((char)1);
            buf.WriteLongValueSet(moidSet);
        } else {
            buf.WriteCHAR((char)0);
        }
        if (foidSet != null) {
            buf.WriteCHAR((char)1);
            buf.WriteLongValueSet(foidSet);
        } else {
            buf.WriteCHAR((char)0);
        }
        // The data length is always written, with 0 when there is no data, so the field count is
        // the same in both cases.
        if (jobActData != null) {
            buf.WriteLONG(jobActData.length);
            buf.WriteCHARArray(jobActData);
        } else {
             buf.WriteLONG(0);
       }

        cmd.AttachInputParm(buf.GetBuffer());
        
        int jactoid = 0;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                jactoid = IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0);
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.activateJob: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.activateJob: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.activateJob: return " + jactoid);
        }
        
        return jactoid;
    }



    /**
     * Delegates with activation id 0.
     */
    public static long cancelJobActivation(long joid) {
        return cancelJobActivation(joid, 0);
    }
    
    /**
     * Layout: 4-byte code, 64-bit job id, 32-bit activation id, 16 bytes. Returns the command's
     * return code.
     */
    public static long cancelJobActivation(long joid, int jactoid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.cancelJobActivation: joid = " + joid + ", jactoid = " + jactoid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 4);
        buf.WriteLONG(COMMAND_CANCEL_JOB_ACTIVATION);
        buf.WriteLong64(joid);
        buf.WriteLONG(jactoid);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.cancelJobActivation: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }
    
    /**
     * Same 16-byte layout as cancelJobActivation under a different operation code. Returns the
     * command's return code.
     */
    public static long deleteJobActivation(long joid, int jactoid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.deleteJobActivation: joid = " + joid + ", jactoid = " + jactoid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 4);
        buf.WriteLONG(COMMAND_DELETE_JOB_ACTIVATION);
        buf.WriteLong64(joid);
        buf.WriteLONG(jactoid);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.deleteJobActivation: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }
    
    /**
     * Resolves the job's identifier and the trigger's id, then delegates to the id-based form.
     */
    public static long attachJobToTrigger(TWGRemoteJob job, TWGRemoteTrigger trigger) {
        return attachJobToTrigger(job.getIdentifier(), trigger.getID());
    }
    
    /**
     * Layout: 4-byte code followed by the job id, the time zone offset and the managed object id,
     * each as 64 bits, 28 bytes. Unlike the other requests, it writes no trace. Returns the
     * command's return code.
     */
    public static long addtotzvector(long joid, long tzoffset, long moid) {
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 8 + 8);
        buf.WriteLONG(COMMAND_ADD_TO_TZ_VECTOR);
        buf.WriteLong64(joid);
        buf.WriteLong64(tzoffset);
        buf.WriteLong64(moid);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        return cmd.ReturnCode();
    }
    
    /**
     * Sends the job id and then the trigger id, 20 bytes. Returns the return code; the local
     * trigger state is updated only when the matching notification reaches CommandProcessor.run.
     */
    public static long attachJobToTrigger(long joid, long troid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.attachJobToTrigger: joid = " + joid + ", troid = " + troid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 8);
        buf.WriteLONG(COMMAND_ATTACH_JOB_TO_TRIGGER);
        buf.WriteLong64(joid);
        buf.WriteLong64(troid);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.attachJobToTrigger: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }
    
    public static long detachJobFromTrigger(TWGRemoteJob job, TWGRemoteTrigger trigger) {
        return detachJobFromTrigger(job.getIdentifier(), trigger.getID());
    }
    
    /**
     * Mirror of attachJobToTrigger with the detach operation code and the same field order.
     */
    public static long detachJobFromTrigger(long joid, long troid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.detachJobFromTrigger: joid = " + joid + ", troid = " + troid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 8);
        buf.WriteLONG(COMMAND_DETACH_JOB_FROM_TRIGGER);
        buf.WriteLong64(joid);
        buf.WriteLong64(troid);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.detachJobFromTrigger: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }
    
    /**
     * Layout: 4-byte code, 64-bit job id, then the new name as UTF-8 sized with GetUTF8Length.
     * Returns the command's return code; the local label changes when the COMMAND_JOB_RENAMED
     * notification arrives.
     */
    public static long renameJob(long joid, String name) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.renameJob: joid = " + joid + ", name = " + name);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + IntelByteBuffer.GetUTF8Length(name));
        buf.WriteLONG(COMMAND_RENAME_JOB);
        buf.WriteLong64(joid);
        buf.WriteUTF8(name);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.renameJob: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }
    
    /**
     * Fetches one job by id and builds a TWGRemoteJob from the reply bytes. It returns null on a
     * send failure, a nonzero code or any exception from that constructor, which is logged.
     */
    public static TWGRemoteJob getJob(long joid) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.getJob: joid = " + joid);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8);
        buf.WriteLONG(COMMAND_GET_JOB);
        buf.WriteLong64(joid);
        cmd.AttachInputParm(buf.GetBuffer());
        
        TWGRemoteJob rjob = null;
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                try {
                    rjob = new TWGRemoteJob(cmd.OutputParm(0));
                } catch (Exception e) {
                    TWGRas.error(2048L, "TWGRemoteJobManager.getJob: exception", e);
                }
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.getJob: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.getJob: sendCommand failed");
        }
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.getJob: return " + rjob);
        }
        
        return rjob;
    }
    
    /**
     * Resolves the job's identifier and delegates.
     */
    public static long renameJob(TWGRemoteJob job, String name) {
        return renameJob(job.getIdentifier(), name);
    }
    
    /**
     * Sends the enabled state as one byte, 1 for true and 0 for false, after the 64-bit job id.
     * Returns the command's return code.
     */
    public static long setJobEnabled(long joid, boolean flag) {
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.entry(2048L, "TWGRemoteJobManager.setJobEnabled: joid = " + joid + ", flag = " + flag);
        }
        
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(4 + 8 + 1);
        buf.WriteLONG(COMMAND_SET_JOB_ENABLED);
        buf.WriteLong64(joid);
        buf.WriteUCHAR(flag ? (char)1 : (char)0);
        cmd.AttachInputParm(buf.GetBuffer());
        sendCommand(cmd);
        
        if (TWGRas.isTraceSCHEDULER) {
            TWGRas.exit(2048L, "TWGRemoteJobManager.setJobEnabled: return code " + cmd.ReturnCode());
        }
        
        return cmd.ReturnCode();
    }
    
    /**
     * Resolves the job's identifier and delegates.
     */
    public static long setJobEnabled(TWGRemoteJob job, boolean flag) {
        return setJobEnabled(job.getIdentifier(), flag);
    }
    
    /**
     * Requests up to max future dates of a trigger within a range. The reply holds a 32-bit count
     * followed by that many 64-bit millisecond values. The result is null when sending fails or
     * the code is nonzero, and an empty array when the count is 0.
     */
    public static Date[] getTriggerDates(long troid, Date startDate, Date endDate, int max) {
        Date[] dates = null;
        Command cmd = new Command(cmdCode);
        IntelByteBuffer buf = new IntelByteBuffer(8 * 4);
        // The 32-byte buffer fits 4 + 8 + 8 + 8 + 4 = 32: code, trigger id, start, end and max.
        buf.WriteLONG(COMMAND_TRIGGER_CREATED);
        buf.WriteLong64(troid);
        // A null start or end date is sent as 0 milliseconds.
        buf.WriteLong64(startDate != null ? startDate.getTime() : 0);
        buf.WriteLong64(endDate != null ? endDate.getTime() : 0);
        buf.WriteLONG(max);
        // The timeout is raised to 60000 for this request only, since computing a series of dates
        // may take longer than a simple update.
        cmd.SetTimeOut(60000);
        cmd.AttachInputParm(buf.GetBuffer());
        
        if (sendCommand(cmd)) {
            if (cmd.ReturnCode() == 0) {
                // The request buffer is reused for reading: it is pointed at the reply bytes and
                // rewound to offset 0 so the count is read first.
                buf.SetBuffer(cmd.OutputParm(0));
                buf.SetOffset(0);
                
                dates = new Date[buf.ReadLONG()];
                
                for (int i = 0; i < dates.length; i++) {
                    dates[i] = new Date(buf.ReadLong64());
                }
            } else {
                TWGRas.debug(2048L, "TWGRemoteJobManager.getTriggerDates: return code " + cmd.ReturnCode());
            }
        } else {
            TWGRas.debug(2048L, "TWGRemoteJobManager.getTriggerDates: sendCommand failed");
        }
        
        return dates;
    }
    
    /**
     * Passes the changed console task and the current instance to TWGRemoteJob.
     */
    static void taskLabelChanged(TWGConTask task) {
        TWGRemoteJob.taskLabelChanged(task, jobMan);
    }
    
    private void cleanUp() {
    }
    
    /**
     * Sends synchronously to "TWGServer" and returns false when the node is closed, fails or the
     * wait is interrupted; otherwise the caller reads the outcome from cmd.ReturnCode(). It reads
     * the node through jobMan, so the instance must exist.
     */
    static final boolean sendCommand(Command cmd) {
        boolean rc = true;
        
        cmd.SetDestinationAddress("TWGServer");
        
        try {
            jobMan.sn.SendCommand(cmd);
        } catch (ServiceNodeClosedException sncx) {
            TWGRas.debug(2048L, "TWGRemoteJobManager.sendCommand: exception = " + sncx);
            rc = false;
        } catch (ServiceNodeException snx) {
            TWGRas.error(2048L, "TWGRemoteJobManager.sendCommand: exception", snx);
            rc = false;
        } catch (InterruptedException ix) {
            TWGRas.debug(2048L, "TWGRemoteJobManager.sendCommand: exception = " + ix);
            rc = false;
        }
        
        return rc;
    }
    
    /**
     * Asynchronous counterpart of sendCommand: the result is the node's own SendAsynchCommand
     * result, or false on any of the three caught exceptions. Used only for the register and
     * deregister requests, whose replies are not read.
     */
    static final boolean sendAsynchCommand(Command cmd) {
        boolean rc = true;
        
        cmd.SetDestinationAddress("TWGServer");
        
        try {
            rc = jobMan.sn.SendAsynchCommand(cmd);
        } catch (ServiceNodeClosedException sncx) {
            TWGRas.debug(2048L, "TWGRemoteJobManager.sendAsynchCommand: exception = " + sncx);
            rc = false;
        } catch (ServiceNodeException snx) {
            TWGRas.error(2048L, "TWGRemoteJobManager.sendAsynchCommand: exception", snx);
            rc = false;
            
            snx.printStackTrace();
        } catch (InterruptedException ix) {
            TWGRas.debug(2048L, "TWGRemoteJobManager.sendAsynchCommand: exception = " + ix);
            rc = false;
        }
        
        return rc;
    }
    
    /**
     * Each relay method iterates under the set's lock, because iterating a synchronized set is not
     * otherwise guarded. Listeners are called in the set's order on the calling thread, usually
     * the processor thread.
     */
    public void triggerCreated(TWGRemoteTrigger trigger) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).triggerCreated(trigger);
            }
        }
    }
    
    public void triggerUpdated(TWGRemoteTrigger trigger) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).triggerUpdated(trigger);
            }
        }
    }
    
    /**
     * Called only after TWGRemoteTrigger.deleteTrigger reports that a trigger was removed locally,
     * so listeners are not told twice about the same id.
     */
    public void triggerDeleted(long troid) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).triggerDeleted(troid);
            }
        }
    }
    
    public void jobCreated(TWGRemoteJob job) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobCreated(job);
            }
        }
    }
    
    public void jobDeleted(long joid) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobDeleted(joid);
            }
        }
    }
    
    /**
     * Raised from the processor thread only when the job is known locally and the trigger state
     * accepted the attach.
     */
    public void jobAttachedToTrigger(long joid, long troid) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobAttachedToTrigger(joid, troid);
            }
        }
    }
    
    public void jobDetachedFromTrigger(long joid, long troid) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobDetachedFromTrigger(joid, troid);
            }
        }
    }
    
    /**
     * The label passed on is the one already set on the job, so listeners see the job and the
     * argument agree.
     */
    public void jobRenamed(TWGRemoteJob job, String label) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobRenamed(job, label);
            }
        }
    }
    
    public void jobEnabled(TWGRemoteJob job, boolean flag) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobEnabled(job, flag);
            }
        }
    }
    
    public void jobTaskDeleted(TWGRemoteJob job, boolean flag) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobTaskDeleted(job, flag);
            }
        }
    }
    
    /**
     * Also raised once for each existing activation right after jobCreated, so listeners see a new
     * job's activations as individual creations.
     */
    public void jobActivationCreated(TWGRemoteJobActivation act) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobActivationCreated(act);
            }
        }
    }
    
    /**
     * Besides the relay calls, TWGRemoteJob.updateActivation receives the listener field and may
     * call this method itself.
     */
    public void jobActivationUpdated(TWGRemoteJobActivation act, int status) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobActivationUpdated(act, status);
            }
        }
    }
    
    /**
     * Carries a managed object id and a status for one client of an activation; it is not called
     * from this file and reaches the listeners only when a caller invokes it.
     */
    public void jobActivationClientUpdated(TWGRemoteJobActivation act, long moid, int status) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobActivationClientUpdated(act, moid, status);
            }
        }
    }
    
    /**
     * Raised before the activation is deleted from its job, so listeners can still read its state.
     */
    public void jobActivationDeleted(TWGRemoteJobActivation act) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            
            while (iterator.hasNext()) {
                ((TWGRemoteJobListener)iterator.next()).jobActivationDeleted(act);
            }
        }
    }
    
    /**
     * Receives scheduler notifications from the service node and processes them on one daemon
     * thread, in arrival order. The node's callback only queues the command and postpones its
     * reply; run decodes it, updates local state, notifies listeners and then sends the postponed
     * reply.
     */
    class CommandProcessor implements Runnable, CommandReceivedListener {
        protected Thread myThread = null;
        private ObjectQueue cmdQueue = new ObjectQueue();
        private ServiceNode sn = null;
        /**
         * Holds the same value as the outer cmdCode, so both requests and notifications share one
         * command code.
         */
        private long cmdCode = 12289;
        /**
         * Read by the processor thread and cleared by deregister on another thread; volatile makes
         * the cleared value visible to the loop.
         */
        private volatile boolean keepGoing = true;
        
        CommandProcessor(ServiceNode sn) {
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.entryExit(2048L, "TWGRemoteJobManager.CommandProcessor.<init>");
            }
            
            this.sn = sn;
                // The thread starts before the node registration, so any command that arrives at
                // once is queued for a consumer that is already running. As a daemon thread, it
                // does not keep the JVM alive.
                myThread = new Thread(this, "RemoteJobManager CommandProcessor");
            myThread.setDaemon(true);
            myThread.start();
            sn.RegisterCommandListener(cmdCode, this);
        }
        
        /**
         * Stops notification handling: the node registration is removed so nothing new is queued,
         * keepGoing is cleared, the queue's monitor is notified to wake a blocked run loop, and
         * the thread is joined. Commands still queued at that point are not processed.
         */
        public void deregister() {
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.entryExit(2048L, "TWGRemoteJobManager.CommandProcessor.deregister");
            }
            
            sn.DeregisterCommandListener(cmdCode);
            keepGoing = false;
            Thread mt = myThread;
            synchronized (cmdQueue) {
                cmdQueue.notifyAll();
            }
            
            if (mt != null) {
                try {
                    // The join blocks the caller until run returns; an interrupt only logs and
                    // ends the wait early.
                    mt.join();
                } catch (InterruptedException ix) {
                    TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.deregister: InterruptedException while deregistering command processor");
                }
            }
        }
        
        long getCmdCode() {
            return cmdCode;
        }
        
        /**
         * Runs on the node's thread. It only queues the command and postpones its reply, so slow
         * listener work does not block that thread; returning true claims the command.
         */
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
            cmdQueue.enqueue(cmd);
            cmd.PostponeReply();
            return true;
        }
        
        /**
         * Decides whether a job announced by the server may be kept in this console. There is no
         * check when no user is signed in. A task unknown locally is checked with the server for
         * the current user, where a closed node means rejection. A known task passes, except that
         * the four power and shutdown subtasks also require the matching privilege.
         */
        public boolean isJobValid(TWGRemoteJob job)
          {
            long task_id = job.getTaskIdentifier();
            String subtask_id = job.getSubtaskIdentifier();
            
            // The lookup is made for every call, but its result matters only when a user is signed
            // in.
            TWGConTask conTask = (TWGConTask)TWGConObject.FindObject(task_id);
            if (TWGConUser.getCurrent() == null)
              {
                // we are not authenticated, not checking for anything
                return true;
              }
            else if (conTask == null)
              {
                // this allows tasks that were created in one TWGCon to be
                // added to the schedulerTab in another TWGCon as long as the
                // user has the correct authority
                boolean ok = false;
                try 
                  {
                    // The request goes through the console service node rather than this
                    // processor's node, and its boolean result decides the outcome directly.
                    if (TWGRemoteTaskManager.verifyTaskForUser(TWGConsoleServiceNode.getConsoleServiceNode(),
                                                               task_id,
                                                               TWGConUser.getCurrent().ObjectID()) == true)
                      {
                        ok = true;
                      }
                  }
                catch (ServiceNodeClosedException e) 
                  {}
                return ok;
              }
            
            // Only these four subtask ids are gated by a privilege; any other subtask of a locally
            // known task is accepted.
            if (subtask_id.equals("TWGShutdownManagedObject"))
              {
                if (TWGConUser.currentHasPrivilege("engine.shutdownMOs") == false)
                  {
                    return false;
                  }
              }
            else if (subtask_id.equals("TWGPowerdownManagedObject"))
              {
                if (TWGConUser.currentHasPrivilege("engine.powerdownMOs") == false)
                  {
                    return false;
                  }
              }
            else if (subtask_id.equals("TWGRebootManagedObject"))
              {
                if (TWGConUser.currentHasPrivilege("engine.restartMOs") == false)
                  {
                    return false;
                  }
              }
            else if (subtask_id.equals("TWGWakeOnLANManagedObject"))
              {
                if (TWGConUser.currentHasPrivilege("engine.wakeupMOs") == false)
                  {
                    return false;
                  }
              }
            
            return true;
          }
        
        /**
         * Consumer loop: it takes one command at a time, reads the notification code as the first
         * 32-bit value of input parameter 0 and handles it. A postponed reply is sent for every
         * dequeued command, including unknown codes. It exits once keepGoing is false.
         */
        public void run() {
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.entry(2048L, "TWGRemoteJobManager.CommandProcessor.run");
            }
            
            while (keepGoing) {
                Command cmd = null;
                
                // dequeue runs under the cmdQueue monitor, the one deregister notifies; keepGoing
                // is checked again inside so a stop that came in before the lock was taken leaves
                // cmd null.
                synchronized (cmdQueue) {
                    if (keepGoing) {
                        try {
                            cmd = (Command)cmdQueue.dequeue();
                        } catch (InterruptedException e) {
                            // An interrupt skips to the loop condition, so the thread ends if
                            // keepGoing was cleared and waits again otherwise.
                            continue;
                        }
                    }
                }
                
                if (cmd != null) {
                    // buf's offset sits just past the code after the read, so each case reads its
                    // own fields from there in the sender's order.
                    IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
                    int rCmdCode = buf.ReadLONG();
                    
                    if (TWGRas.isTraceSCHEDULER) {
                        TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: command code " + rCmdCode + " from " + cmd.DestinationAddress());
                    }
                    
                    switch (rCmdCode) {
                        case COMMAND_ATTACH_JOB_TO_TRIGGER:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_ATTACH_JOB_TO_TRIGGER");
                            }
                            
                            // Reads the job id and then the trigger id. The listeners are told
                            // only when the job is known locally and TWGRemoteTrigger accepts the
                            // change.
                            long oid = buf.ReadLong64();
                            long oid2 = buf.ReadLong64();
                            TWGRemoteJob job = TWGRemoteJob.find(oid);
                            
                            if (job != null) {
                                if (TWGRemoteTrigger.attachJobToTrigger(oid, oid2)) {
                                    listener.jobAttachedToTrigger(oid, oid2);
                                }
                            }
                            break;
                        case COMMAND_DETACH_JOB_FROM_TRIGGER:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_DETACH_JOB_FROM_TRIGGER");
                            }
                            
                            oid = buf.ReadLong64();
                            oid2 = buf.ReadLong64();
                            job = TWGRemoteJob.find(oid);
                            
                            if (job != null) {
                                if (TWGRemoteTrigger.detachJobFromTrigger(oid, oid2)) {
                                    listener.jobDetachedFromTrigger(oid, oid2);
                                }
                            }
                            break;
                        case COMMAND_TRIGGER_CREATED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_TRIGGER_CREATED");
                            }
                            
                            // The trigger is built from input parameter 1, not from buf, which
                            // holds only the code.
                            TWGRemoteTrigger trigger = new TWGRemoteTrigger(new IntelByteBuffer(cmd.InputParm(1)));
                            
                            listener.triggerCreated(trigger);
                            break;
                        case COMMAND_TRIGGER_DELETED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_TRIGGER_DELETED");
                            }
                            
                            oid = buf.ReadLong64();
                            
                            // Listeners hear of the deletion only when the local trigger state
                            // actually removed it.
                            if (TWGRemoteTrigger.deleteTrigger(oid)) {
                                listener.triggerDeleted(oid);
                            }
                            break;
                        case COMMAND_TRIGGER_UPDATED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_TRIGGER_UPDATED");
                            }
                            
                            // Java evaluates arguments left to right, so the three 64-bit values
                            // are passed in the order the sender wrote them.
                            trigger = TWGRemoteTrigger.updateTrigger(buf.ReadLong64(), buf.ReadLong64(), buf.ReadLong64());
                            
                            if (trigger != null) {
                                listener.triggerUpdated(trigger);
                            }
                            break;
                        case COMMAND_JOB_CREATED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_CREATED");
                            }
			    
                            job = null;
			    try
			    {
                            // The job is built from input parameter 1. An InstantiationException
                            // from that constructor drops the notification silently in the catch
                            // below.
                            job = new TWGRemoteJob(cmd.InputParm(1));
			    
                            // A job the current user may not see is removed from the local job
                            // state again and dropped, so no listener ever hears of it.
                            if ((job != null) && (isJobValid(job) == false))
                              {
			               TWGRemoteJob.delete(job.getIdentifier());
			               job = null;
                              }
			    
                            if (job != null) {
                                listener.jobCreated(job);
                
                                // Each existing activation is announced after jobCreated, in the
                                // order getAllActivationIdentifiers returns them.
                                int[] jactoids = job.getAllActivationIdentifiers();
                            
                                for (int i = 0; i < jactoids.length; i++) {
                                    listener.jobActivationCreated(job.findActivation(jactoids[i]));
                                }
                            }
			    }
			    catch (java.lang.InstantiationException ie)
			    {
			    }
                            break;
                        case COMMAND_JOB_DELETED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_DELETED");
                            }
                            
                            // The job is removed locally before the listeners run, and only when
                            // it was known, so an unknown id produces no event.
                            oid = buf.ReadLong64();
                            job = TWGRemoteJob.find(oid);
                            
                            if (job != null) {
                                TWGRemoteJob.delete(oid);
                                
                                listener.jobDeleted(oid);
                            }
                            break;
                        case COMMAND_JOB_ACTIVATION_CREATED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_ACTIVATION_CREATED");
                            }
                            
                            job = TWGRemoteJob.find(buf.ReadLong64());
                            
                            if (job != null) {
                                // The activation data is read as a 32-bit length followed by that
                                // many bytes, and from it the job builds the new activation.
                                TWGRemoteJobActivation jobAct = job.createActivation(buf.ReadCHARArray(buf.ReadLONG()));
                                
                                listener.jobActivationCreated(jobAct);
                            }
                            break;
                        case COMMAND_JOB_ACTIVATION_DELETED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_ACTIVATION_DELETED");
                            }
                            
                            job = TWGRemoteJob.find(buf.ReadLong64());
                            
                            if (job != null) {
                                int jactoid = buf.ReadLONG();
                                // Found before deletion so listeners receive the activation
                                // object; deleteActivation is still called when the lookup returns
                                // null.
                                TWGRemoteJobActivation jobAct = job.findActivation(jactoid);
                                
                                if (jobAct != null) {
                                    listener.jobActivationDeleted(jobAct);
                                }
                                
                                job.deleteActivation(jactoid);
                            }
                            break;
                        case COMMAND_JOB_ACTIVATION_UPDATED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_ACTIVATION_UPDATED");
                            }
                            
                            job = TWGRemoteJob.find(buf.ReadLong64());
                            
                            if (job != null) {
                                int jactoid = buf.ReadLONG();
                                
                                // The activation id, then a length-prefixed byte block, are read
                                // and passed with the listener field, so the job applies the
                                // update and handles any listener call itself.
                                job.updateActivation(jactoid, buf.ReadCHARArray(buf.ReadLONG()), listener);
                            }
                            break;
                        case COMMAND_JOB_RENAMED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_RENAMED");
                            }
                            
                            job = TWGRemoteJob.find(buf.ReadLong64());
                            
                            if (job != null) {
                                // The label is read only after the job is found, because the
                                // remaining bytes matter only when the notification is acted on.
                                String label = buf.ReadUTF8();
                                
                                job.setLabel(label);
                                
                                listener.jobRenamed(job, label);
                            }
                            break;
                        case COMMAND_JOB_ENABLE_CHANGED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_ENABLE_CHANGED");
                            }
                            
                            job = TWGRemoteJob.find(buf.ReadLong64());
                            
                            if (job != null) {
                                // A single byte carries the enabled state: any nonzero value means
                                // true.
                                boolean flag = buf.ReadUCHAR() != 0;
                                
                                job.setEnabled(flag);
                                listener.jobEnabled(job, flag);
                            }
                            break;
                        case COMMAND_JOB_TASK_DELETED:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: COMMAND_JOB_TASK_DELETED");
                            }
                            
                            job = TWGRemoteJob.find(buf.ReadLong64());
                            
                            if (job != null) {
                                // Same one-byte flag encoding as COMMAND_JOB_ENABLE_CHANGED,
                                // applied to the job's task-deleted state.
                                boolean flag = buf.ReadUCHAR() != 0;
                                
                                job.setTaskDeleted(flag);
                                listener.jobTaskDeleted(job, flag);
                            }
                            break;
                        // Unknown codes are only traced; the command still falls through to the
                        // postponed reply below, so the sender is not left waiting.
                        default:
                            if (TWGRas.isTraceSCHEDULER) {
                                TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: unknown command code " + rCmdCode);
                        }
                            break;
                    }
                    
                    if (TWGRas.isTraceSCHEDULER) {
                        TWGRas.debug(2048L, "TWGRemoteJobManager.CommandProcessor.run: return code " + cmd.ReturnCode());
                    }
                    
                    try {
                        // The reply is always sent, even when a case ignored the command because
                        // the job was not found; a failure to send is only logged and the loop
                        // continues.
                        sn.SendPostponedReply(cmd);
                    } catch (ServiceNodeException snx) {
                        TWGRas.error(2048L, "TWGRemoteJobManager.CommandProcessor.run: exception sending postponed reply", snx);
                    }
                }
            }
            
            if (TWGRas.isTraceSCHEDULER) {
                TWGRas.exit(2048L, "TWGRemoteJobManager.CommandProcessor.run");
            }
        }
    }
}
