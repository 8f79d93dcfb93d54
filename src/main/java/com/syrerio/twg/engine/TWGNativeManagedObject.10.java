package com.syrerio.twg.engine;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

public class TWGNativeManagedObject extends TWGManagedObject implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext {

	private String best_path;

	private boolean isCIMSubscribed;

	/**
	 * Objects waiting for a service list request; timeout and security retries put objects back
	 * here.
	 */
	private static ObjectQueue svc_req_needed = new ObjectQueue();

	private int agent_type;

	private int agent_ver;

	private int agent_disp_ver;

	private String computer_name;

	private byte agt_prod_id;

	private byte agt_prod_ver;

	private byte agt_prod_func_lvl;

	private byte agt_prod_oem_id;

	/**
	 * XORed into the outgoing 16-byte configuration checksum.
	 */
	private byte[] unknown_rec_hashcode = new byte[16];

	private static class ListAvailServicesCommand extends Command {

		private TWGNativeManagedObject nmo;

		private String[] cim_namespaces;

		private String[][] cim_classes;

		private String[] dmi_classes;

		protected ListAvailServicesCommand(TWGNativeManagedObject mo) {
			super(256);
			nmo = mo;
			// An empty path addresses the local SvcMgr, and any other path is prefixed to it.
			if (nmo.best_path != null) {
				if (nmo.best_path.length() == 0) {
					SetDestinationAddress("SvcMgr");
				} else {
					SetDestinationAddress(nmo.best_path + "::" + "SvcMgr");
				}
			} else {
				// no IPC path known
				SetDestinationAddress("bad_target");
			}
			if (TWGRas.isTraceENGINE)
				TWGRas.entryH(4, "ListAvailServicesCommand target " + nmo.getName() + " IPC path=" + mo.best_path);

			// Put the local system information into the input parameter list
			String sysname = "";
			byte[] uid = null;
			try {
				sysname = ServiceNode.LocalSystemName();
				uid = ServiceNode.LocalUniqueID();
			} catch (ServiceNodeException snx) {
				// keep the defaults
			}
			// Layout: 8 uid bytes at offset 0 (left zero when no uid was obtained), then the
			// compact Unicode system name at offset 8.
			byte[] sys_parm = new byte[ 8 + IntelByteBuffer.GetCompUnicodeLength(sysname) ];
			if (uid != null) {
				IntelByteBuffer.WriteCHARArray(sys_parm, uid, 0);
			}
			IntelByteBuffer.WriteCompUnicode(sys_parm, sysname, 8);
			AttachInputParm(sys_parm);

			// Put the version information into the input parameter list
			byte[] ver_parm = new byte[8];
			IntelByteBuffer.WriteULONG(ver_parm, 1, 0);
			IntelByteBuffer.WriteUSHORT(ver_parm, TWGNativeManagedObject._access$100_2(), 4);
			IntelByteBuffer.WriteUSHORT(ver_parm, TWGNativeManagedObject._access$200_2(), 6);
			AttachInputParm(ver_parm);

			// Set up the CIM classes
			cim_namespaces = CIMAgentClasses.getCIMNameSpaceList();
			// One parameter per namespace: USHORT tag 0x3FF, USHORT class count, namespace, then
			// class names. len starts at 4 for the two USHORTs.
			cim_classes = new String[ cim_namespaces.length ][];
			int i;
			for (i = 0; i < cim_namespaces.length; i++) {
				cim_classes[i] = CIMAgentClasses.getCIMClassList(cim_namespaces[i]);
				int len = 4 + IntelByteBuffer.GetCompUnicodeLength(cim_namespaces[i]);
				int j;
				for (j = 0; j < cim_classes[i].length; j++) {
					len += IntelByteBuffer.GetCompUnicodeLength(cim_classes[i][j]);
				}
				byte[] buf = new byte[len];
				IntelByteBuffer.WriteUSHORT(buf, 0x3FF, 0);
				IntelByteBuffer.WriteUSHORT(buf, cim_classes[i].length, 2);
				int off = IntelByteBuffer.WriteCompUnicode(buf, cim_namespaces[i], 4);
				for (j = 0; j < cim_classes[i].length; j++) {
					off = IntelByteBuffer.WriteCompUnicode(buf, cim_classes[i][j], off);
				}
				AttachInputParm(buf);
			}

			// Set up the DMI classes
			dmi_classes = DMIAgentClasses.getDMIClassList();
			// No DMI parameter is sent for an empty list. The reply's kind 5 bytes are matched to
			// dmi_classes by position.
			if (dmi_classes.length != 0) {
				int len = 4;
				for (i = 0; i < dmi_classes.length; i++) {
					len += IntelByteBuffer.GetCompUnicodeLength(dmi_classes[i]);
				}
				byte[] buf = new byte[len];
				int off = 0;
				off = IntelByteBuffer.WriteUSHORT(buf, 0x5FF, off);
				off = IntelByteBuffer.WriteUSHORT(buf, dmi_classes.length, off);
				for (i = 0; i < dmi_classes.length; i++) {
					off = IntelByteBuffer.WriteCompUnicode(buf, dmi_classes[i], off);
				}
				AttachInputParm(buf);
			}

			// Set up the distributed configuration checksum
			try {
				byte[] cfg_hashcode = TWGDistConfigRecordDef.getCompositeHashcodeForObject(mo.ObjectID());
				if (cfg_hashcode != null) {
					// 26 bytes: 2-byte tag 0x4FF, 8 uid bytes (left zero if uid is null), and the
					// 16-byte hashcode XORed with unknown_rec_hashcode.
					byte[] cfg_parm = new byte[ 2 + 8 + 16 ];
					IntelByteBuffer.WriteUSHORT(cfg_parm, 0x4FF, 0);
					if (uid != null) {
						System.arraycopy(uid, 0, cfg_parm, 2, 8);
					}
					System.arraycopy(cfg_hashcode, 0, cfg_parm, 2 + 8, 16);
					for (i = 0; i < 16; i++) {
						cfg_parm[2 + 8 + i] = (byte) (cfg_parm[2 + 8 + i] ^ mo.unknown_rec_hashcode[i]);
					}
					AttachInputParm(cfg_parm);
				}
			} catch (InvalidObjectIDException ioidx) {
				// no checksum is sent
			}

			// 90 seconds.
			SetTimeOut(1000 * 90);
		}

		/**
		 * The retry count for this path is removed on every completion and put back only when a
		 * retry is queued, so any non-retried result clears it.
		 */
		public void CommandComplete() {
			SendPublicKeysCommand keycmd;
			boolean did_key_push = false;
			long rc = ReturnCode();
			Integer numRetries;
			if (nmo.best_path == null) {
				numRetries = new Integer(5);
			} else {
				numRetries = (Integer) TWGNativeManagedObject._access$400_2().remove(nmo.best_path);
			}
			// A timeout is retried at most 5 times per path: the count runs 1 to 5, and the sixth
			// timeout gives up. With no path the count starts at 5, so it is never retried.
			if (rc == 0xffff0002L) {
				boolean doRetry = true;
				if (numRetries != null) {
					if (numRetries.intValue() >= 5) {
						doRetry = false;
						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4, "ListAvailServicesCommand timed out - max retries exceeded for target "
									+ nmo.getName() + " IPC path=" + nmo.best_path);
					} else {
						numRetries = new Integer(numRetries.intValue() + 1);
					}
				} else {
					numRetries = new Integer(1);
				}
				if (doRetry) {
					TWGNativeManagedObject._access$400_2().put(nmo.best_path, numRetries);
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4, "ListAvailServicesCommand timed out - re-enqueuing retry # " + numRetries
								+ " for target " + nmo.getName() + " IPC path=" + nmo.best_path);
					svc_req_needed.enqueue(nmo);
				}
			} else if (isSendFailedRC(rc)) {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4, "ListAvailServicesCommand failed to target " + nmo.getName() + " IPC path="
							+ nmo.best_path);
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4, "ListAvailServicesCommand to target " + nmo.getName() + " IPC path=" + nmo.best_path
							+ " rc=" + ReturnCodeToString(rc));
				StringValueSet svs = new StringValueSet();
				int new_agt_type = 0;
				int new_agt_ver = 0;
				int new_agt_disp_ver = 0;
				byte new_agt_prod_id = 0;
				byte new_agt_prod_ver = 0;
				byte new_agt_prod_func_lvl = 0;
				byte new_agt_prod_oem_id = 0;
				int cim_index = 0;
				String new_cname = "";
				boolean dcfg_supported = false;

				// Nothing is parsed or stored once the object is no longer valid.
				if (nmo.isValid()) {
					// did the command succeed
					if (rc == 0) {
						for (int i = 0; i < NumOutputParms(); i++) {
							byte[] b = OutputParm(i);
							// Records too short to hold a marker and kind are skipped.
							if (b == null || b.length < 2) {
								continue;
							}
							// A first byte of 0xff marks a service manager record whose second
							// byte gives the kind: 1 service name, 2 agent info, 3 CIM flags, 4
							// config checksum, 5 DMI flags, 6 features.
							if (b[0] == (byte) 0xff) {
								// is it a svcmgr special output parameter
								if (b[1] == 1) {
									String svcname = IntelByteBuffer.ReadASCIIZ(b, 2);
									svs.InsertValue("NativeMO." + svcname);
									svs.InsertValue("MO." + svcname);
									if (TWGRas.isTraceENGINE) {
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": service name " + "NativeMO." + svcname);
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": service name " + "MO." + svcname);
									}
									if (svcname.equals("UMSClient")) {
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand" + " (subscriptions check) "
													+ "isCIMSubscribed=" + nmo.isCIMSubscribed + " nmo.agent_ver="
													+ nmo.agent_ver);
										// The flag is set before the thread starts, so a
										// subscription is started at most once per object. This
										// check sees agent_ver from earlier replies; a version
										// from this reply is checked again after it is stored.
										if (nmo.isCIMSubscribed == false && nmo.agent_ver >= 510000000) {
											nmo.isCIMSubscribed = true;
											SubscriptionThread t = new SubscriptionThread(nmo);
											t.start();
										}
									}
								} else if (b[1] == 2 && b.length >= 10) {
									// Kind 2 layout: version LONG at 2, type LONG at 6, then an
									// optional name at 10 followed by 8 bytes: display version
									// LONG and four one-byte product fields. The trailing 8 bytes
									// are read only if they fit entirely.
									new_agt_ver = IntelByteBuffer.ReadLONG(b, 2);
									new_agt_type = IntelByteBuffer.ReadLONG(b, 6);
									if (b.length > 10) {
										new_cname = IntelByteBuffer.ReadCompUnicode(b, 10);
										int off = 10 + IntelByteBuffer.GetCompUnicodeLength(new_cname);
										if (off + 8 <= b.length) {
											new_agt_disp_ver = IntelByteBuffer.ReadLONG(b, off);
											new_agt_prod_id = IntelByteBuffer.ReadCHAR(b, off + 4);
											new_agt_prod_ver = IntelByteBuffer.ReadCHAR(b, off + 5);
											new_agt_prod_func_lvl = IntelByteBuffer.ReadCHAR(b, off + 6);
											new_agt_prod_oem_id = IntelByteBuffer.ReadCHAR(b, off + 7);
										}
									}
								} else if (b[1] == 3 && cim_index < cim_classes.length) {
									// decompose CIM class list per name space
									for (int j = 0; j < cim_classes[cim_index].length && 2 + j < b.length; j++) {
										// One byte per requested class, and a nonzero byte means
										// available; the loop stops at the class count or the end
										// of the record, whichever comes first.
										if (b[2 + j] != 0) {
											String cim_sn = "CIM." + cim_namespaces[cim_index] + "."
													+ cim_classes[cim_index][j];
											svs.InsertValue(cim_sn);
											if (TWGRas.isTraceENGINE)
												TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
														+ ": CIM class " + cim_sn);
										}
									}
									// Each kind 3 record takes the next namespace in the order the
									// namespace parameters were sent, so replies must keep that
									// order; records beyond the namespace count are ignored.
									cim_index++;
								} else if (b[1] == 5) {
									// decompose DMI class list
									for (int j = 0; j < dmi_classes.length && 2 + j < b.length; j++) {
										if (b[2 + j] != 0) {
											String dmi_sn = "DMI." + dmi_classes[j];
											svs.InsertValue(dmi_sn);
											if (TWGRas.isTraceENGINE)
												TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
														+ ": DMI class " + dmi_sn);
										}
									}
								} else if (b[1] == 4) {
									// distributed configuration checksum result
									if (b.length == 2) {
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
													+ ": DistCfgChecksum matched");
									} else {
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
													+ ": DistCfgChecksum DID NOT match");
										// The checksum reply bytes from offset 2 onward are handed
										// to the synchronize step with all hashcodes for this
										// object.
										try {
											nmo.issueDistConfigSynchronizeCommands(
													TWGDistConfigRecordDef.getAllHashcodesForObject(nmo.ObjectID()), b,
													2, DestinationAddress(), null);
										} catch (InvalidObjectIDException ioidx) {
											if (TWGRas.isTraceENGINE) {
												TWGRas.error(4, "Invalid object ID");
											}
										}
									}
									// Set on match and mismatch alike; it keeps the
									// unsupported-agent synchronize below from being queued.
									dcfg_supported = true;
								} else if (b[1] == 6) {
									// get list of optional features
									int off = 2;
									// Consecutive compact Unicode strings up to the end of the
									// record.
									while (off < b.length) {
										String ff = IntelByteBuffer.ReadCompUnicode(b, off);
										off += IntelByteBuffer.GetCompUnicodeLength(ff);
										svs.InsertValue("Feature." + ff);
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
													+ ": feature " + "Feature." + ff);
									}
								}
							} else {
								// a regular record - first entry is the
								// service name
								String name = IntelByteBuffer.ReadASCIIZ(b, 8);
								// if service name is '$$VERSION$$' then agent
								// version is included
								if (name.equals("$$VERSION$$")) {
									// Service name is at offset 8; version is at 177 and type at
									// 181, so 185 bytes (181 + 4) are needed.
									if (b.length >= 185) {
										new_agt_ver = IntelByteBuffer.ReadLONG(b, 177);
										new_agt_type = IntelByteBuffer.ReadLONG(b, 181);
									}
								} else {
									svs.InsertValue("NativeMO." + name);
									svs.InsertValue("MO." + name);
									if (TWGRas.isTraceENGINE) {
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": client service " + "NativeMO." + name);
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": client service " + "MO." + name);
									}
								}
							}
						}
						// Only a fully successful reply clears access denied.
						nmo.setAccessDenied(false);
					} else if (rc == 0xffff0001L) {
						// on a security failure the request may be issued again
						boolean doRetry = true;
						if (numRetries != null) {
							// A security failure is retried twice (count 1, then 2) before access
							// is denied. With ENGINE tracing on, a stored count always stops
							// retrying, so only one retry happens.
							if (numRetries.intValue() < 2 && !TWGRas.isTraceENGINE) {
								numRetries = new Integer(numRetries.intValue() + 1);
							} else {
								doRetry = false;
								if (TWGRas.isTraceENGINE)
									TWGRas.debug(4,
											"ListAvailServicesCommand timed out - max retries exceeded for target "
													+ nmo.getName() + " IPC path=" + nmo.best_path);
							}
						} else {
							numRetries = new Integer(1);
						}
						if (doRetry) {
							TWGNativeManagedObject._access$400_2().put(nmo.best_path, numRetries);
							if (TWGRas.isTraceENGINE)
								TWGRas.debug(4,
										"ListAvailServicesCommand Security Failure - re-enqueuing retry # "
												+ numRetries + " for target " + nmo.getName() + " IPC path="
												+ nmo.best_path);
							svc_req_needed.enqueue(nmo);
						} else {
							if (TWGRas.isTraceENGINE)
								TWGRas.debug(4,
										"ListAvailServicesCommand setting access denied for target " + nmo.getName()
												+ " IPC path=" + nmo.best_path);
							nmo.setAccessDenied(true);
						}
					} else if (rc == 0xffff0004L) {
						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4,
									"ListAvailServicesCommand setting access denied for target " + nmo.getName()
											+ " IPC path=" + nmo.best_path);
						nmo.setAccessDenied(true);
					}

					// On any non-zero rc svs stays empty, so the client service list is replaced
					// with an empty set.
					if (nmo.ReplaceClientServiceList(svs)) {
						nmo.updateAttributes();
					}
					// Agent fields change only when a reply gave a nonzero type; any difference
					// replaces all of them and saves the records.
					if (new_agt_type != 0) {
						if (nmo.agent_type != new_agt_type || nmo.agent_ver != new_agt_ver
								|| nmo.agent_disp_ver != new_agt_disp_ver || nmo.agt_prod_id != new_agt_prod_id
								|| nmo.agt_prod_ver != new_agt_prod_ver
								|| nmo.agt_prod_func_lvl != new_agt_prod_func_lvl
								|| nmo.agt_prod_oem_id != new_agt_prod_oem_id) {

							nmo.agent_type = new_agt_type;
							// Agent type 2 marks this object as a server.
							nmo.setAsServerMO(nmo.agent_type == 2);
							int old_agt_ver = nmo.agent_ver;
							nmo.agent_ver = new_agt_ver;
							nmo.agent_disp_ver = new_agt_disp_ver;
							nmo.agt_prod_id = new_agt_prod_id;
							nmo.agt_prod_ver = new_agt_prod_ver;
							nmo.agt_prod_func_lvl = new_agt_prod_func_lvl;
							nmo.agt_prod_oem_id = new_agt_prod_oem_id;
							// reissue licenses when the agent version crosses
							// the 200000000 boundary
							if ((old_agt_ver < 200000000 && new_agt_ver >= 200000000)
									|| (old_agt_ver >= 200000000 && new_agt_ver < 200000000)) {
								nmo.reissueLicenses();
							}
							nmo.setSaveRequired();
							nmo.updateDatabaseRecord(true);
							nmo.updateOSDatabaseRecord(true);
							if (TWGRas.isTraceENGINE)
								TWGRas.debug(4, "ListAvailServicesCommand" + " (subscriptions check) "
										+ "isCIMSubscribed=" + nmo.isCIMSubscribed + " nmo.agent_ver=" + nmo.agent_ver);
							if (nmo.isCIMSubscribed == false && nmo.agent_ver >= 510000000) {
								nmo.isCIMSubscribed = true;
								SubscriptionThread t = new SubscriptionThread(nmo);
								t.start();
							}
						}
					}
					// new_cname keeps its initial value when no kind 2 record carries a name, so
					// such a reply also replaces the stored computer name.
					if (!new_cname.equals(nmo.computer_name)) {
						nmo.computer_name = new_cname;
						nmo.setSaveRequired();
					}
					// before trying to save, check that the MO is still valid
					try {
						// Validity is checked again because the object can become invalid while
						// the reply is processed.
						if (nmo.isValid())
							nmo.saveAndUpdateIfNeeded();
					} catch (TWGPersistentObjectSaveException posx) {
						if (TWGRas.isTraceENGINE)
							TWGRas.error(4, "Client service list update: save error");
					}

					// push public keys to agents that run SecMgr
					if (svs.Find("NativeMO.SecMgr") != -1) {
						// push keys if there are any to push
						if (TWGNativeManagedObjectFactory.getPublicKeys() != null) {
							keycmd = new SendPublicKeysCommand(nmo,
									TWGNativeManagedObjectFactory.getPublicKeys());
							try {
								TWGServerServiceNode.GetServiceNode().SendAsynchCommand(keycmd);
								did_key_push = true;
							} catch (ServiceNodeException snx) {
								TWGRas.error(4, "Error pushing keys to " + nmo.getName(), snx);
							} catch (java.lang.InterruptedException ix) {
								TWGRas.error(4, "Error pushing keys to " + nmo.getName(), ix);
							}

							// agent did not report distributed configuration
							// support
							if (!dcfg_supported) {
								// Only reached when a key push was attempted.
								TWGDistConfigRecordDef.enqueueUnsupportedAgentRecordSynchronize(nmo);
							}
						}
					}
				}

				if (TWGRas.isTraceENGINE) {
					TWGRas.exitH(4, "ListAvailServicesCommand");
				}
			}
			// The next queued request is issued here only when no key command was sent.
			if (!did_key_push)
				TWGNativeManagedObject.issueNextRequest();
		}

	}

	public static class SubscriptionThread extends Thread {

		TWGNativeManagedObject locnmo = null;

		public SubscriptionThread(TWGNativeManagedObject nmo) {
			this.locnmo = nmo;
		}

		// Set up a subscription to Indications for an agent
		@Override
		public void run() {
			try {
				// An invalid object ID is only printed, and no subscription is set up.
				final String namespace = this.locnmo.getNameSpace();
				final StringValueSet iplist = this.locnmo.getIPAddressList();
				CIMModule.setupSubscriptionLegacyLocal(namespace, iplist, this.locnmo.ObjectID());
			} catch (InvalidObjectIDException ioide) {
				System.out.println("TWGNativeManagedObject:SubscriptionThread:Exception : " + ioide);
			}
		}
	}

	private static class NativeServiceStartCommand extends Command {

		private ClientServiceListener csl;

		private TWGManagedObject nmo;

		/**
		 * Input is the service name as ASCIIZ and, if a user is given, the user name in compact
		 * Unicode.
		 */
		protected NativeServiceStartCommand(String sname, com.syrerio.twg.engine.ClientServiceListener cslistener,
				com.syrerio.twg.engine.TWGManagedObject mo, TWGUser uid) {
			super(257);
			csl = cslistener;
			nmo = mo;
			byte[] name_parm = new byte[IntelByteBuffer.GetASCIIZLength(sname)];
			IntelByteBuffer.WriteASCIIZ(name_parm, sname, 0);
			AttachInputParm(name_parm);
			if (uid != null) {
				byte[] user_parm = new byte[IntelByteBuffer.GetCompUnicodeLength(uid.getName())];
				IntelByteBuffer.WriteCompUnicode(user_parm, uid.getName(), 0);
				AttachInputParm(user_parm);
			}
		}

		@Override
		public void CommandComplete() {
			// rc 0 maps to 0, rc 1 to 2, and any other value to 3.
			int result;
			long rc = ReturnCode();
			if (rc == 0) {
				result = 0;
			} else if (rc == 1) {
				result = 2;
			} else {
				result = 3;
			}
			csl.ClientServiceStartCompleted(nmo, result);
		}

	}

	private static class NativeServiceStopCommand extends Command {

		private ClientServiceListener csl;

		private TWGManagedObject nmo;

		protected NativeServiceStopCommand(String sname, com.syrerio.twg.engine.ClientServiceListener cslistener,
				com.syrerio.twg.engine.TWGManagedObject mo, TWGUser uid) {
			super(258);
			csl = cslistener;
			nmo = mo;
			byte[] name_parm = new byte[IntelByteBuffer.GetASCIIZLength(sname)];
			IntelByteBuffer.WriteASCIIZ(name_parm, sname, 0);
			AttachInputParm(name_parm);
			if (uid != null) {
				byte[] user_parm = new byte[IntelByteBuffer.GetCompUnicodeLength(uid.getName())];
				IntelByteBuffer.WriteCompUnicode(user_parm, uid.getName(), 0);
				AttachInputParm(user_parm);
			}
		}

		@Override
		public void CommandComplete() {
			// rc 0 maps to 1, rc 1 to 2, and any other value to 4.
			int result;
			long rc = ReturnCode();
			if (rc == 0) {
				result = 1;
			} else if (rc == 1) {
				result = 2;
			} else {
				result = 4;
			}
			csl.ClientServiceStopCompleted(nmo, result);
		}

	}
}
