package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.UnsupportedEncodingException;

/**
 * This class handles the Managed Object Life Cycle command.
 */
public class ManagedObjectLifeCycleCommand extends Command {
  public static final int CREATED = 1;

  public static final int DESTROYED = 2;

  public static final int CHANGED = 3;

  /**
   * Block layout: subcommand 0, moid 4, factory oid 12, status 20, reason 24, address flag 28,
   * address bytes from 29.
   */
  private static final int SUBCOMMAND_OFFSET = 0; // DWORD

  private static final int MOID_OFFSET = SUBCOMMAND_OFFSET + 4; // LONG64

  private static final int MOFOID_OFFSET = MOID_OFFSET + 8; // LONG64

  private static final int STATUS_OFFSET = MOFOID_OFFSET + 8; // DWORD

  private static final int REASON_OFFSET = STATUS_OFFSET + 4; // DWORD

  private static final int ADDRESS_FLAG_OFFSET = REASON_OFFSET + 4; // char

  /**
   * 29 bytes of fixed header precede the variable address record, so buffers are 29 plus the
   * address length.
   */
  private static final int ADDRESS_OFFSET = ADDRESS_FLAG_OFFSET + 1; // byte[]

  private static final byte[] emptyBytes = new byte[0];

  ManagedObjectLifeCycleCommand(TWGDefaultTask task, byte[] cmdBlock,
                                TWGManagedObject mo) {
    super(task.getCommandCode());

    // The block is input parameter 0 and the name parameter 1; the static readers depend on this
    // order.
    AddInputParm(cmdBlock);
    // If UTF-8 encoding fails the name is sent as zero bytes rather than aborting.
    byte[] name = emptyBytes;
    try {
      name = mo.getName().getBytes("UTF8");
    }
    catch (UnsupportedEncodingException uee) {
    }
    AttachInputParm(name);

    SetDestinationAddress(task.getServiceNode());
  }

  public void CommandComplete() {
    // Tracing only; reading the block here assumes input parameter 0 holds a full header.
    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
      TWGRas.entryExitH(8192L,
                        "ManagedObjectLifeCycleCommand.CommandComplete: return code " + ReturnCode() + " from " + DestinationAddress() + " for moid " + ManagedObjectLifeCycleCommand.getMoid(this) + "; status=" + ManagedObjectLifeCycleCommand.getStatus(this) + ", reason=" + ManagedObjectLifeCycleCommand.getReason(this));
    }
  }

  /**
   * Build the life cycle command buffer for <code>status</code> and <code>twgmo</code>.
   * @param status The life cycle status placed in the command buffer.
   * @param twgmo Data about <code>twgmo</code> is placed in the command buffer.
   * @param reason The reason placed in the command buffer.
   * @return <code>byte</code> array containing the buffer
   */
  static final byte[] buildBlock(int status, TWGManagedObject twgmo,
                                 int reason) throws InvalidObjectIDException {
    int addressLength = 0;
    byte[] address = twgmo.getAddressEntryRecord();
    if (address != null) {
      addressLength = address.length;
    }
    // The buffer size must match the fields written below exactly, so keep the offsets and writes
    // in step.
    IntelByteBuffer block = new IntelByteBuffer(ADDRESS_OFFSET + addressLength);
    // The subcommand is always CHANGED; the actual life-cycle event travels in the status field.
    block.WriteULONG(CHANGED);
    block.WriteLong64(twgmo.ObjectID());
    block.WriteLong64(twgmo.getMof().ObjectID());
    block.WriteULONG(status);
    block.WriteULONG(reason);
    // The flag byte tells readers whether address bytes follow; without it an empty record and
    // none would look the same.
    if (address != null) {
      block.WriteUCHAR(1);
      block.WriteCHARArray(address);
    } else {
      block.WriteUCHAR(0);
    }
    return block.GetBuffer();
  }

  /**
   * @return the life cycle status for the Command.
   */
  public static final int getStatus(Command cmd) {
    return (int) IntelByteBuffer.ReadULONG(cmd.InputParm(0), STATUS_OFFSET);
  }

  /**
   * @return the reason for the Command.
   */
  public static final int getReason(Command cmd) {
    return (int) IntelByteBuffer.ReadULONG(cmd.InputParm(0), REASON_OFFSET);
  }

  /**
   * @return the Managed Object OID the status applies to.
   */
  public static final long getMoid(Command cmd) {
    return IntelByteBuffer.ReadLong64(cmd.InputParm(0), MOID_OFFSET);
  }

  /**
   * @return the OID of the Managed Object Factory of the Managed Object.
   */
  public static final long getMofoid(Command cmd) {
    return IntelByteBuffer.ReadLong64(cmd.InputParm(0), MOFOID_OFFSET);
  }

  /**
   * @return <code>true</code> if the command buffer contains an Address
   * Entry Record.
   */
  public static final boolean hasAddressEntryRecord(Command cmd) {
    short flag = IntelByteBuffer.ReadUCHAR(cmd.InputParm(0),
                                           ADDRESS_FLAG_OFFSET);
    return (flag != 0);
  }

  /**
   * @return the Address Entry Record (if any) contained in the command buffer.
   */
  public static final byte[] getAddressEntryRecord(Command cmd) {
    short flag = IntelByteBuffer.ReadUCHAR(cmd.InputParm(0),
                                           ADDRESS_FLAG_OFFSET);
    // The address runs from offset 29 to the end of parameter 0, so nothing may be appended after
    // it.
    if (flag != 0) {
      return IntelByteBuffer.ReadCHARArray(cmd.InputParm(0), ADDRESS_OFFSET,
                                           cmd.InputParmLength(0) -
                                           ADDRESS_OFFSET);
    } else {
      return null;
    }
  }

  /**
   * @return the name of the Managed Object.
   */
  public static final String getName(Command cmd) {
    // Returns an empty string if decoding fails.
    String name = "";
    try {
      name = new String(cmd.InputParm(1), "UTF8");
    } catch (UnsupportedEncodingException uee) {
    }
    return name;
  }
}
