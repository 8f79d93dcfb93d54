package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Command that requests pings of a set of managed objects on the server.
 */

public class TWGPingCommand extends Command
{
   //~ Static fields/initializers ============================================

   /**
    * Identifies a successful command completion
    */
   public static final long RETURN_CODE_SUCCESS		        = 0L;

   /**
    * Identifies a parameter error
    */
   public static final long RETURN_CODE_PARAMETER_ERROR    = 1L;

   /**
    * Identifies a ping disabled
    */
   public static final long RETURN_CODE_PING_DISABLED	   = 2L;

   //~ Instance fields =======================================================
   private int flags;

   /**
    * Bit in the flags word, which addInputParm2 sends as the second input parameter.
    */
   private static final int FLAG_REAUTHENTICATE = 0x01;
   //~ Constructors ==========================================================

   public TWGPingCommand(int managedObjectIdentifier)
   {
      super(8212L);

      // Wraps a single identifier in a set, so both constructors share one wire format.
      IntValueSet managedObjectIdentifiers = new IntValueSet(1);

      managedObjectIdentifiers.InsertValue(managedObjectIdentifier);
      pinit(managedObjectIdentifiers);
   }

   public TWGPingCommand(IntValueSet managedObjectIdentifiers)
   {
      super(8212L);
      pinit(managedObjectIdentifiers);
   }

   private void pinit(IntValueSet managedObjectIdentifiers)
   {
      SetDestinationAddress("TWGServer");

      int            size   = IntelByteBuffer.GetIntValueSetLength(managedObjectIdentifiers);
      IntelByteBuffer buffer = new IntelByteBuffer(size);

      buffer.WriteIntValueSet(managedObjectIdentifiers);
      AttachInputParm(buffer.GetBuffer());
   }
   //~ Methods ===============================================================

   /**
    * Attaches the flags as the second input parameter.
    */
   public void addInputParm2()
   {
      // Flags go out as a 4-byte value in the IntelByteBuffer LONG format, which isReauthenticate
      // reads back.
      byte [] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, flags, 0);
      AttachInputParm(buf);
   }

   /**
    * Sets whether this ping requests reauthentication.
    *
    * @param flag true - a reauthenticate ping, else a non-reauthenticate ping
    */
   public void setReauthenticate(boolean flag)
   {
      setFlag(FLAG_REAUTHENTICATE, flag);
   }

   private void setFlag(int mask, boolean flag)
   {
      if (flag)
         flags |= mask;
      else
         flags &= ~mask;
   }

   /**
    * Gets whether or not this is a reauthenticate command.
    *
    * @param cmd TWGPingCommand
    * @return true if the second input parameter has the reauthenticate flag set
    */
   public static boolean isReauthenticate(Command cmd)
   {
      // Commands without the second parameter are treated as not requesting reauthentication.
      if (cmd.NumInputParms() > 1)
      {
         int flagValue = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
         return (flagValue & FLAG_REAUTHENTICATE) != 0;
      }
      else
         return false;
   }
}
