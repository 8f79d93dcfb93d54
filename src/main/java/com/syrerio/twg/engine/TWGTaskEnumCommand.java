package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;

import java.util.Enumeration;

/**
  * The TWGTaskEnumCommand contains the command definition for the enumerating all of the
  * installed tasks
  */

public class TWGTaskEnumCommand extends Command {

	public TWGTaskEnumCommand() {

		// Create the command with the appropriate command verb
		super(12288L);

		// Input parameter 0: a LONG with the value 1.
		byte[] b = new byte[4];
		IntelByteBuffer.WriteLONG(b, 1, 0);
		AttachInputParm(b);

		// Direct the engine to send this command to the server.
		SetDestinationAddress("TWGServer");
	}

   /**
    * Adds a second input parameter naming an extension class, which attachTasksAndOIDs uses as a
    * filter.
    */
   public TWGTaskEnumCommand(String extensionClassName) {

      this();

      byte[] b = new byte[IntelByteBuffer.GetUTF8Length(extensionClassName)];
      IntelByteBuffer.WriteUTF8(b, extensionClassName, 0);
      AttachInputParm(b);
   }


   /**
    * Server side: attaches one output parameter per task that is not deleted and matches the
    * optional class filter in input parameter 1.
    */
   static void attachTasksAndOIDs(Command cmd, Enumeration tasks) {
      String extensionClassName = null;
      // check if the command specifies a class filter
      if (cmd.NumInputParms() >= 2) {
         extensionClassName = IntelByteBuffer.ReadUTF8(cmd.InputParm(1), 0);
      }

      while (tasks.hasMoreElements()) {
         TWGTask task = (TWGTask)tasks.nextElement();

         if ( (task.isTaskDeleted() == true) ||
              ((extensionClassName != null) && (!extensionClassName.equals(task.getExtensionClassName()))) )
            continue;

         String taskID = task.getID();
         int buflen;

         try {
            long toid = task.ObjectID();
            // Layout is an 8-byte TOID followed by the UTF-8 task ID at offset 8, which getTasks
            // reads back.
            buflen = 8 + IntelByteBuffer.GetUTF8Length(taskID);
            byte[] buf = new byte[buflen];

            IntelByteBuffer.WriteLong64(buf, toid, 0);
            IntelByteBuffer.WriteUTF8(buf, taskID, 8);
            cmd.AttachOutputParm(buf);

         } catch (InvalidObjectIDException ex) {}
      }

   }



   /**
     * This method returns a LongKeyTable of the TOIDs and task IDs returned by
     * the Engine.
     */

   public LongKeyTable getTasks() {

      // Returns an empty table when the command returned no output parameters.
      LongKeyTable table = new LongKeyTable();

      if (NumOutputParms() > 0) {
         for (int i=0; i<NumOutputParms(); i++) {

            byte[] buf = OutputParm(i);
            long toid = IntelByteBuffer.ReadLong64(buf, 0);
            String taskID = IntelByteBuffer.ReadUTF8(buf, 8);

            table.InsertObject(toid, taskID);
         }
      }

      return table;
   }

}
