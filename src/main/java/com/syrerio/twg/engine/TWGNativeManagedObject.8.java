package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.pwd;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;

import java.io.IOException;

public class TWGNativeManagedObject extends TWGManagedObject
		implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext
{
	private String best_path;
	/**
	 * This is shared by all instances and compared against the 10000 ms window in
	 * ServiceRequestTimer.process.
	 */
	private static long last_svc_req_q_time = 0L;
	/**
	 * This must stay exactly 16 bytes, because it fills key bytes 8-23 in
	 * CheckDistConfigHashcodes.
	 */
	private byte[] unknown_rec_hashcode = new byte[16];
	private int status_flags;
	private static byte[] server_uid = null;

	/**
	 * Command class used to synchronize distribution config records
	 * between the TWG Server and a client.  This command compares
	 * record hash codes between the TWG Server and client.  If a
	 * hash code mismatch is found, then this code issues requests
	 * to the TWG Server and client to send their records to the
	 * other.
	 */
	private static class CheckDistConfigHashcodes extends Command
	{
		TWGDistConfigRecordHashcode[] dcfg_recs;
		DistConfigAgentResult dcfg_rslt;
		TWGNativeManagedObject nmo;
		private static long DCFGMGR_RC_HASHCODE_MISMATCH = 99;

		/**
		 * Assembles a input parameter for the command based on
		 * the hash code values from the provided distribution records.
		 * @param ipc_path The service name of the managed object to be
		 *                 synchronized with the TWG Server via this command.
		 * @param recs The distribution records used to generate the
		 *             input parameter for the command.
		 */
		CheckDistConfigHashcodes(String ipc_path, TWGDistConfigRecordHashcode[] recs,
								 DistConfigAgentResult rslt, TWGNativeManagedObject mo)
		{
			super( 768L ) ;
			dcfg_recs = recs;
			dcfg_rslt = rslt;
			nmo = mo;

			// The 24-byte key holds the server unique ID in bytes 0-7 and, in bytes 8-23, the
			// 16-byte unknown_rec_hashcode XORed with every record hashcode. If the ID lookup
			// failed, bytes 0-7 are left as allocated.
			byte[] key_buf = new byte[24];
			// The unique ID is cached in a static shared by all instances. While the lookup keeps
			// failing, it is retried on every construction.
			if (server_uid == null)
			{
				try
				{
					server_uid = ServiceNode.LocalUniqueID();
				}
				catch (ServiceNodeException snx)
				{
					if (TWGRas.isTraceENGINE)
					{
						TWGRas.error(4L, "Unable to get system unique ID");
					}
				}
			}
			if (server_uid != null)
			{
				// server_uid must hold at least 8 bytes.
				System.arraycopy(server_uid, 0, key_buf, 0, 8);
			}
			System.arraycopy(mo.unknown_rec_hashcode, 0, key_buf, 8, 16);

			for (int i=0; i<recs.length; i++)
			{
				byte[] hc = recs[i].getHashcode();
				// Each record hashcode must be at least 16 bytes. XOR ignores record order, and a
				// hashcode present twice cancels itself out, so the key is the same for {A, B},
				// {B, A} and {A, B, C, C}.
				for (int j=0; j<16; j++)
				{
					key_buf[j+8] = (byte)(key_buf[j+8] ^ hc[j]);
				}
			}
			AttachInputParm (key_buf) ;
			// A path already ending in "SvcMgr" is used as given. Otherwise the suffix is
			// appended, so "nodeA" becomes "nodeA::SvcMgr".
			if (ipc_path.endsWith("SvcMgr"))
			{
				SetDestinationAddress (ipc_path) ;
			}
			else
			{
				SetDestinationAddress (ipc_path + "::" + "SvcMgr") ;
			}
		}
		/**
		 * Return code 0 reports result 0, 99 starts synchronization, 1 reports 1, and every other
		 * code reports 2.
		 */
		public void CommandComplete ( )
		{
			long rc = ReturnCode();
			if (TWGRas.isTraceENGINE)
			{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.CheckDistConfigHashcodes.CommandComplete: managed object = "
					+ nmo.getName()+", rc = "+rc);
			}
			if (rc == 0L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 0);
			}
			else if (rc == DCFGMGR_RC_HASHCODE_MISMATCH)
			{
				// On mismatch, output parm 0 and this command's destination are handed on so the
				// synchronize commands reach the same peer.
				nmo.issueDistConfigSynchronizeCommands(dcfg_recs, OutputParm(0), 0,
													   DestinationAddress(), dcfg_rslt);
			}
			else if (rc == 1L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 1);
			}
			else
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 2);
			}
		}
	}

	private static class UpdateDistConfigRecords extends TWGNativeUpdateDistConfigCmd
	{
		DistConfigAgentResult dcfg_rslt;
		TWGNativeManagedObject nmo;
		GetDistConfigRecords next_cmd;

		UpdateDistConfigRecords(String ipc_path, DistConfigAgentResult rslt, TWGNativeManagedObject mo)
		{
			super(ipc_path);
			dcfg_rslt = rslt;
			nmo = mo;
		}
		void setNextCommand(GetDistConfigRecords next_c)
		{
			next_cmd = next_c;
		}
		public void CommandComplete()
		{
			if (TWGRas.isTraceENGINE)
			{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete: managed object = "
					+ nmo.getName()+", rc = "+ReturnCode());
			}
			if (ReturnCode() == 0L)
			{
				if (dcfg_rslt != null)
				{
					// There is one update per input parm. Updates that did not succeed are skipped
					// without a report.
					for (int i=0; i<NumInputParms(); i++)
					{
						if (isUpdateSuccessful(i))
						{
							if (isUpdateDelete(i))
							{
								dcfg_rslt.reportDistConfigAgentRecordDeleted(nmo,
											getUpdateRecordID(i), getUpdateObjectID(i));
							}
							else
							{
								dcfg_rslt.reportDistConfigAgentRecordUpdated(nmo,
											getUpdateRecordID(i), getUpdateObjectID(i));
							}
						}
					}
				}
				// The follow-on get command is sent only after a successful update. On failure it
				// is never sent, and its presence is only logged.
				if (next_cmd == null)
				{
					dcfg_rslt.reportDistConfigAgentResult(nmo, 0);
				}
				else
				{
					try
					{

						if (TWGRas.isTraceENGINE)
						{
							TWGRas.debugH(4L,
							  "TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete: "
							  +" Sending GetDistConfigRecords to "+nmo.getName());
						}

						TWGServerServiceNode.GetServiceNode().SendAsynchCommand(next_cmd);
					}
					catch (ServiceNodeException snx)
					{
						TWGRas.error(4L, "Error sending get config", snx);
						// A failed send reports result 4, which the return codes of this command
						// never produce.
						dcfg_rslt.reportDistConfigAgentResult(nmo, 4);
					}
					catch (InterruptedException ix)
					{
						TWGRas.error(4L, "Error sending get config", ix);
						dcfg_rslt.reportDistConfigAgentResult(nmo, 4);
					}
				}
			}
			else if (ReturnCode() == 1L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 1);
				if (next_cmd != null)
				{
					TWGRas.error(4L,
						"TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete:  had unsent GetDistConfigRecords");
				}
			}
			else
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 2);
				if (next_cmd != null)
				{
					TWGRas.error(4L,
						"TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete:  had unsent GetDistConfigRecords");
				}
			}
		}
	}

	private static class GetDistConfigRecords extends TWGNativeGetDistConfigCmd
	{
		DistConfigAgentResult dcfg_rslt;
		TWGNativeManagedObject nmo;

		GetDistConfigRecords(String ipc_path, DistConfigAgentResult rslt, TWGNativeManagedObject mo)
		{
			super(ipc_path);
			dcfg_rslt = rslt;
			nmo = mo;
		}
		public void CommandComplete()
		{
			if (TWGRas.isTraceENGINE)
			{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.GetDistConfigRecords.CommandComplete: managed object = "
					+ nmo.getName()+", rc = "+ReturnCode());
			}
			if (ReturnCode() == 0L)
			{
				int cnt = numRecordsReturned();
				if (TWGRas.isTraceENGINE)
				{
					TWGRas.debugH(4L,
					  "GetDistConfigRecords numRecordsReturned() = "+cnt);
				}
				for (int i=0; i<cnt; i++)
				{
					TWGDistConfigRecord rec = getRecordReturned(i);
					if (rec != null)
					{
						try
						{
							if (TWGRas.isTraceENGINE)
							{
								byte[] rec_data = rec.getRecordData();
								TWGRas.dumpH(4L,
								  "GetDistConfigRecords record "+i, rec_data, rec_data.length);
							}

							// The object ID must be set first, because both the delete branch and
							// setRecord read rec.getObjectID().
							rec.setObjectID(nmo.ObjectID());
							//
							// If the record is deleted, find the definition
							// record and update it with a null set of objects.
							if (rec.isDeleted())
							{
								TWGDistConfigRecordDef rd =
										TWGDistConfigRecordDef.findByIDString(rec.getRecordID());
								if (rd != null)
								{
									long[] id = new long[1];
									id[0] = rec.getObjectID();
									// Only this object's entry in the definition is cleared. Other
									// objects sharing the record ID are untouched.
									rd.setRecordForObjects(id, null);
									if (dcfg_rslt != null)
									{
										dcfg_rslt.reportDistConfigAgentRecordDeleted(nmo,
											rec.getRecordID(), rec.getObjectID());
									}

								}
								else if (TWGRas.isTraceENGINE)
								{
									TWGRas.error(4L,
										"Unknown record ID - "+rec.getRecordID());
								}
							}
							else
							{
								TWGDistConfigRecordDef.setRecord(rec);
								if (dcfg_rslt != null)
								{
									dcfg_rslt.reportDistConfigAgentRecordUpdated(nmo,
										rec.getRecordID(), rec.getObjectID());
								}
							}
						}
						catch (InvalidObjectIDException ioidx)
						{
							// A failing record is logged only when tracing is on, and the loop
							// continues. The overall result is still reported as 0.
							if (TWGRas.isTraceENGINE)
							{
								TWGRas.error(4L, "Invalid object ID");
							}
						}
						catch (IOException iox)
						{
							if (TWGRas.isTraceENGINE)
							{
								TWGRas.error(4L, "Error saving record update");
							}
						}
					}
				}
				dcfg_rslt.reportDistConfigAgentResult(nmo, 0);
			}
			else if (ReturnCode() == 1L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 1);
			}
			else
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 2);
			}
		}
	}

	/**
	 * Command class which sends the public keys to the security manager
	 * on the path of the managed object.  When the peer accepts them,
	 * the follow-on SetPublicAccessCmd is sent; otherwise that command
	 * is completed with a failure return code.
	 */
    private static class SendPublicKeysCommand2 extends Command
    {
    	private TWGNativeManagedObject nmo;
    	private SetPublicAccessCmd set_pub_cmd;

        /**
         * Constructor for the command.
         * @param mo  The TWGNativeManagedObject associated with the
         *            client for which a secure connection is to be built.
         * @param keys  The public keys of the local server,
         *            formatted in a byte array and attached as the
         *            second input parameter.
         * @param set_pub The command to set the network peer to accept
		 *            regular non-secure packets from the local host.
         */
        protected SendPublicKeysCommand2(TWGNativeManagedObject mo, byte[] keys,
        								 SetPublicAccessCmd set_pub)
        {
            super (524L);
            nmo = mo;
            // A null best_path gives the placeholder "bad_target" address. An empty path targets
            // the local "SecMgr". Otherwise the path is prefixed as "path::SecMgr".
            if (mo.best_path == null)
            {
                  SetDestinationAddress ("bad_target");
            }
            else if (mo.best_path.length() == 0)
            {
                SetDestinationAddress("SecMgr");
            }
            else
            {
                SetDestinationAddress(mo.best_path + "::" + "SecMgr");
            }
            // The first input parm is an 8-byte header holding the values 1 and 4, written with
            // IntelByteBuffer at offsets 0 and 4. The keys follow as the second parm.
            byte header[] = new byte[8];

            IntelByteBuffer.WriteLONG(header, 0x01, 0);
            IntelByteBuffer.WriteLONG(header, 0x04, 4);

            /* add keys to InputParms */
            AttachInputParm(header);
            AddInputParm(keys, 0, keys.length);
            set_pub_cmd = set_pub;
        }

		/**
		 * If the peer accepted the keys, flags the managed object and
		 * sends the follow-on SetPublicAccessCmd.  Otherwise the
		 * SetPublicAccessCmd is completed directly with a failure
		 * return code.
		 */
        public void CommandComplete()
        {
            long rc = ReturnCode();
            boolean done = false;

            // The length check must pass before ReadLONG reads 4 bytes from output parm 0. An
            // invalid managed object skips straight to the failure path.
            if (nmo.isValid()  &&  rc == 0L  &&  OutputParmLength(0) >= 4)
            {
                // rc == 0 means the command completed successfully
                // OutputParmLength(0) >= 4 means that a 32 bit integer response is present

                int cmd_rc = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
                if (cmd_rc == 0)
                {
                    // cmd_rc == 0 means that the response indicates the connection
                    // was accepted

					nmo.status_flags |= 1;

					try {
						TWGServerServiceNode.GetServiceNode().SendAsynchCommand(set_pub_cmd);
						done = true;
					}
					catch (ServiceNodeException snx)
					{
						TWGRas.error(4L, "Error securing client", snx);
					}
					catch (InterruptedException ix)
					{
						TWGRas.error(4L, "Error securing client", ix);
					}
				}
            }
            // Whatever happens above, set_pub_cmd completes exactly once. It is either sent, or
            // completed here with the code that SetPublicAccessCmd.CommandComplete maps to result
            // 2.
            if (!done) {
				set_pub_cmd.SetReturnCode(4294901761L);
				set_pub_cmd.CommandComplete();
			}
        }
    }

	private static class SetPublicAccessCmd extends Command
	{
		TWGSecureRequestListener listen;
		TWGNativeManagedObject obj;
		boolean do_unsec;

        /**
         * Constructor for the command.
         * @param do_unsecure  True if the unsecure flag is to be set for
		 *		  this client.
		 * @param rslt_listen	The secure request listener who is to be notified
		 *			      of the result of this request.
         * @param our_obj	The managed object which identifies the client
		 *			      to be set to insecure operation.
         */
		protected SetPublicAccessCmd(boolean do_unsecure, TWGSecureRequestListener rslt_listen,
									 TWGNativeManagedObject our_obj)
		{
			super (516L) ;

			do_unsec = do_unsecure;
			listen = rslt_listen;
			obj = our_obj;

			pwd pwd_obj;
			// Unsecure mode passes the open list {"*"} with true. Secure mode passes an empty list
			// with false.
			if (do_unsecure)
			{
				String[] openlist = {"*"};
				pwd_obj = new pwd("*", "*", "*", openlist, true);
			}
			else
			{
				pwd_obj = new pwd("*", "*", "*", new String[0], false);
			}
			byte[] pwdstruct = pwd_obj.PwdStruct();

			AttachInputParm(pwdstruct);
			// The timeout is 45000 ms, that is 45 seconds.
			SetTimeOut(45000);
		}
		public void CommandComplete()
		{
			// set the result code for the listener
			int rc = 4;	// assume error
			if (ReturnCode() == 0L)
			{
				// indicate success and set the secure flags in the managed object
				// as indicated by the command
				rc = 0;
				obj.setClientUnsecureFlag(do_unsec);

				// notify the console of the change
				TWGActiveConsole.objectUpdated(obj);

				// now that the security status has been set, start the pinging
				obj.startPing();
			}
			else if (ReturnCode() == 4294901761L)
			{
				// The command was not sent or the peer did not accept it.
				rc = 2;
			}

			// notify the listener
			if (listen != null)
			{
				listen.clientSecureCompleted(obj, rc);
				// The listener is cleared so it is notified at most once, even if CommandComplete
				// runs again.
				listen = null;
			}
		}
	}

	/**
	 * Queue timer which periodically asks the TWGNativeManagedObject
	 * class to issue the next queued service request.
	 */
	static class ServiceRequestTimer implements TWGQueueElement
	{
		static long last_enqueue_time = 0;

		/**
		 * This method starts a enqueued timer to process queued
		 * service requests if at least ten seconds have passed
		 * since the last timer was enqueued.
		 */
		static void startIfNeeded()
		{
			// At most one timer is enqueued per 10000 ms window. last_enqueue_time is a shared
			// static that is read and written without locking.
			if ((System.currentTimeMillis() - last_enqueue_time)
				>= 10000L)
			{
				new ServiceRequestTimer();
			}
		}

		/**
		 * This constructor should never be called directly by users
		 * of this class.  Users of this class should call the
		 * startIfNeeded() method.
		 */
		ServiceRequestTimer()
		{
			last_enqueue_time = System.currentTimeMillis();
			TWGQueueTimer.enqueue(this, 10000L, false);
			if (TWGRas.isTraceENGINE)
			{
		   		TWGRas.debug(4L,
					"ServiceRequestTimer started");
			}
		}

		/**
		 * This method is invoked by the TWGQueueTimer
		 * class to process the queued timer.  In turn,
		 * it requests the TWGNativeManagedObject class
		 * to issue the next service request, if any,
		 * in its service request queue.
		 * @param qtype The queue type.
		 */
		public void process(int qtype)
		{
			long currentTime = System.currentTimeMillis();
			// last_svc_req_q_time belongs to the outer class. If a request was queued under 10000
			// ms ago, the timer is re-armed instead. With a request queued at t=0 and the timer
			// firing at 7s, the timer is re-armed and issues at 17s.
			if ((currentTime - last_svc_req_q_time)
				>= 10000L)
			{
				if (TWGRas.isTraceENGINE)
				{
					TWGRas.debug(4L,
						"ServiceRequestTimer initiating next request");
				}
				//
				// Initiate the next request from the queue.
				issueNextRequest();
			}
			else
			{
				// A request was queued recently, so just
				// reset this element in the queue again.
				if (TWGRas.isTraceENGINE)
				{
					TWGRas.debug(4L,
						"ServiceRequestTimer - reset timer");
				}
				new ServiceRequestTimer();
			}
		}
	}

	/** This class is used to send wake up commands to the TWG Agent
	 *  Server on the given client for which this object is a peer.
	 */
	private static class WakeUpCommand extends Command
	{

		private TWGManagedObjectActionListener listener;
		private TWGManagedObject mngd_obj;
		private Object req_obj;

		/** Constructor for the command.
		 *  @param obj The TWGNativeManagedObject on which the WakeUp
		 *				will be sent.
		 *  @param req Opaque object supplied by the caller to aid
		 *             in identifying the purpose of a given
		 *             managed object action request.  This call specifies
		 *             the request object for this action request.
		 *  @param lstnr The listener class that is to be called when
		 *				the result of the request is ready.
		 *  @param obj_id ObjectID of the remote client for whom this
		 *				command is initiated.
		 */
		public WakeUpCommand(TWGNativeManagedObject obj, Object req,
							 TWGManagedObjectActionListener lstnr, int obj_id)
		{
			super( 31L );
			SetDestinationAddress ("NetMgr");

			byte[] obj_id_buf = new byte[4];
			// The object ID is written as a 4-byte unsigned value. The command always goes to the
			// local "NetMgr", not to the client's path.
			IntelByteBuffer.WriteULONG(obj_id_buf, obj_id, 0);
			AttachInputParm(obj_id_buf);

			listener = lstnr;
			mngd_obj = obj;
			req_obj = req;
		}
		public void CommandComplete()
		{
			// Any nonzero return code is reported to the listener as 5.
			if (ReturnCode()==0L)
			{
				listener.actionResultNofication( mngd_obj, req_obj, 0);
			}
			else
			{
				listener.actionResultNofication( mngd_obj, req_obj, 5);
			}
		}
	}

	/** This class is used to send shutdown commands to the TWG Agent
	 *  Server or one of the TWG Agent Server programs
	 *  on the given client.
	 */
	private static class ShutdownCommand extends Command
	{

		private TWGManagedObjectActionListener listener;
		private TWGManagedObject mngd_obj;
		private Object req_obj;

		/** Constructor for the command.
		 * @param cmdcode  The shutdown command code to send.
		 *  @param obj The managed object to which the shutdown
		 *				will be sent.
		 *  @param req Opaque object supplied by the caller to aid
		 *             in identifying the purpose of a given
		 *             managed object action request.  This call specifies
		 *             the request object for this action request.
		 *  @param lstnr The listener class that is to be called when
		 *				the result of the request is ready.
		 */
		public ShutdownCommand(int cmdcode, TWGManagedObject obj, Object req,
							 TWGManagedObjectActionListener lstnr)
		{
			super(cmdcode);
			listener = lstnr;
			mngd_obj = obj;
			req_obj = req;
		}
		public void CommandComplete()
		{
			if (ReturnCode() == 0L)
			{
				listener.actionResultNofication( mngd_obj, req_obj, 0);
			}
			else if (ReturnCode() == 2L
				||   ReturnCode() == 4294901761L)
			{
				// Return code 2 and the not-sent code both map to result 4. Every other nonzero
				// code maps to 5.
				listener.actionResultNofication( mngd_obj, req_obj, 4);
			}
			else
			{
				listener.actionResultNofication( mngd_obj, req_obj, 5);
			}
		}
	}

   /**
    * Acts as the CommandCompleteListener and handles indications that
    * an attempt to send the reverify encryption keys command has completed.
    */
   private static class RefreshEncryptionKeysCmdHandler implements CommandCompleteListener
   {
      private TWGNativeManagedObject nmo;
      private TWGManagedObjectActionListener listener;
      private Object req_obj;

      private RefreshEncryptionKeysCmdHandler(TWGNativeManagedObject nmo, Object req_obj,
          TWGManagedObjectActionListener listener)
      {
         this.nmo = nmo;
         this.req_obj = req_obj;
         this.listener = listener;
      }

      public void CommandComplete(Command cmd)
      {
       if (listener != null)
       {
        // The long return code is narrowed to int. Codes above Integer.MAX_VALUE wrap, so
        // 4294901761L reaches the listener as -65535.
        listener.actionResultNofication( nmo, req_obj, (int) cmd.ReturnCode());
       }
      }
   }

   private class AddSystemCommandListener implements CommandCompleteListener
   {
    public void CommandComplete(Command cmd)
    {
        // Only command code 40 is handled. Its input parm 0 is parsed as SystemNodeItemData before
        // the return code is examined.
        if ( cmd.CommandCode() == 40L )
        {
            byte[] p0 = cmd.InputParm(0);
            SystemNodeItemData snid = new SystemNodeItemData(p0, 0, true );
            if ( cmd.ReturnCode() == 0L )
            {
                TWGRas.debug(4L, "SNID - Error sending add system command;  Address error for snid "+Long.toHexString(snid.UniqueID()));
            }
            else if ( cmd.ReturnCode() == 1L )
            {
                TWGRas.debug(4L, "SNID - Success sending add system command "+Long.toHexString(snid.UniqueID()));
            }
            else if ( cmd.ReturnCode() == 4294901762L )
            {
                TWGRas.debug(4L, "SNID - Add system command send time out");
            }
            else
            {
                TWGRas.error(4L, "SNID - Error sending add system command;  return code is "+Long.toHexString(cmd.ReturnCode())+" for system "+Long.toHexString(snid.UniqueID()));
            }
        }
    }
  }
}
