/*
 * Serves "NetIPC" server commands that load or store properties files for a caller.
 * initializeDefault builds the static instance, whose constructor registers it with the server
 * service node under CMDNAME; Delete removes that registration. Each command carries a subcommand
 * in input parameter 1 that routes it to a loader or a storer. Both walk the later input
 * parameters, stop at the first failure and report 0 or an error constant through the command's
 * return code.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.engine.TWGServerCommandHandler;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Properties;

/******************************************************************************
 * Module:       NetIPCBase.java
 * Description:  NetIPCBase class definition for the NetIPC specific
 *               TWGServerCommandHandler object, which loads and stores
 *               properties files on request.
 *
 * Methods:      public static void initializeDefault()
 *               public void ServerCommandReceived(String, Command
 *               private void SetProperties(Command)
 *               private void GetProperties(Command)
 *               public void Delete()
 ******************************************************************************/
public class NetIPCBase implements TWGServerCommandHandler
{
   public static final String CMDNAME = "NetIPC";

   // Command subparameters
   public static final int CMD_PROPS_GET = 1;
   /**
    * Values of input parameter 1; any other value makes ServerCommandReceived return without
    * setting a return code.
    */
   public static final int CMD_PROPS_SET = 2;

   /**
    * Return codes passed to SetReturnCode on failure: 2 for a store error, 3 for a load error;
    * success reports 0.
    */
   public static final int ERROR_SET = 0x2;
   public static final int ERROR_GET = 0x3;

   private boolean is_active;
   private int current_version;
   private boolean set_cfg_in_progress;

   // Root NetIPC objects
   public static NetIPCBase netipcbase;
   public static final String NLSCLASS = "com.syrerio.twg.netipc.NetIPCResources";


   /**
    * Registration happens inside the constructor, so every instance created becomes the handler
    * for CMDNAME with the service node.
    */
   public NetIPCBase() {

      TWGRas.entry(TWGRas.NETIPC, "NetIPCBase server command handler registering");

      is_active = false;
      current_version = 0;
      set_cfg_in_progress = false;

      // Register server command handler for NetIPC...
      //
      TWGServerServiceNode.RegisterServerCommandHandler(CMDNAME, this);

      TWGRas.exit(TWGRas.NETIPC, "NetIPCBase server command handler registered");
   }

   /**
    * Replaces the static reference on each call, and each call registers a new handler under the
    * same name.
    */
   public static void initializeDefault() {
      netipcbase = new NetIPCBase();
   }

   public void Delete() {

      TWGServerServiceNode.UnregisterServerCommandHandler(CMDNAME);
   }

   /**
    * Commands for other handler names are ignored, so the same callback can safely receive
    * unrelated traffic.
    */
   public void ServerCommandReceived(String cmdname, Command cmd) {
      Integer subCommand = null;

      if (!cmdname.equals(CMDNAME))
         return;

      try {
         // A failure to read the subcommand is only logged; the command gets no return code in
         // that case.
         subCommand = (Integer) cmd.GetObjectFromInputParm(1);
      } catch (ClassNotFoundException e) {
         TWGRas.error(TWGRas.NETIPC, "NetIPCBase subcommand not found");
         return;
      } catch (ObjectStreamException e) {
         TWGRas.error(TWGRas.NETIPC, "NetIPCBase subcommand not found");
         return;
      }

      switch (subCommand.intValue()) {

         case CMD_PROPS_GET:
            GetProperties(cmd);
            break;

         case CMD_PROPS_SET:
            SetProperties(cmd);
            break;
      }
   }

   private void GetProperties(Command cmd) {
      long rc = 0;

      // Input parameters are read in pairs from index 2, using only the second of each pair as a
      // filename, e.g. with 4 parameters only parameter 3 is loaded.
      for (int i = 2;rc == 0 && i < cmd.NumInputParms();i += 2) {
         try {
            PropFile prop_object = new PropFile((String) cmd.GetObjectFromInputParm(i + 1));

            prop_object.load();
            Properties props = prop_object.getProperties();

            // Loaded Properties are appended as output parameters in request order, so a failure
            // leaves only the earlier files in the output.
            cmd.AddObjectAsOutputParm(props);

            TWGRas.debug(TWGRas.NETIPC, "NetIPCBase loaded properties file " + prop_object.getFilename());
         } catch (NotSerializableException nse) {
            rc = ERROR_GET;
         } catch (ObjectStreamException ose) {
            rc = ERROR_GET;
         } catch (ClassNotFoundException cnfe) {
            rc = ERROR_GET;
         }
      }

      if (rc != 0) {
         TWGRas.error(TWGRas.NETIPC, "NetIPCBase error loading properties file");
      }

      PropFile prop_object = null;
      cmd.SetReturnCode(rc);
   }

   private void SetProperties(Command cmd) {
      long rc = 0;

      // Unlike the loader, every parameter from index 2 onward is a Properties object, stepping by
      // one.
      for (int i = 2;rc == 0 && i < cmd.NumInputParms();i++) {
         try {
            PropFile prop_object = new PropFile((Properties) cmd.GetObjectFromInputParm(i));

            // Files stored before a failure stay written; the loop only stops further stores.
            prop_object.store();
            TWGRas.debug(TWGRas.NETIPC, "NetIPCBase stored properties file " + prop_object.getFilename());
         } catch (IOException ex) {
            rc = ERROR_SET;
         } catch (ClassNotFoundException cnfe) {
            rc = ERROR_SET;
         }
      }

      if (rc != 0) {
         TWGRas.error(TWGRas.NETIPC, "NetIPCBase error storing properties file");
      }

      PropFile prop_object = null;
      Properties prop_values = null;
      cmd.SetReturnCode(rc);
   }
}
