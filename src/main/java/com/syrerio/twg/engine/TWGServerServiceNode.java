package com.syrerio.twg.engine;

import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.BagFile;
import com.syrerio.twg.libs.BagFileTraverseListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServicePrint;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBadPasswordException;
import com.syrerio.twg.libs.TWGBadUserIDException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDataValue;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGDoubleArray;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFloatArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditLogServer;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGAuditRecord;
import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 *  The TWGServerServiceNode class is a Command Handler which receives commands from the consoles and dispatches them as necessary.
 *
 */
public class TWGServerServiceNode extends
		ServiceNode

{
	private static TWGServerServiceNode srv_snode = null;
	private static Hashtable cmdhandler = new Hashtable();
	private static Hashtable lifeCycleListeners = new Hashtable();
	private static Hashtable stateListeners = new Hashtable();
	private static Vector auditableRecords = new Vector(5);
	static {
		auditableRecords.add("UMSAgent|MassConfig|AssetIDRecordKey");
		auditableRecords.add("UMSAgent|MassConfig|CimSNMPRecordKey");
		auditableRecords.add("UMSAgent|MassConfig|CimASFRecordKey");
		auditableRecords.add("UMSAgent|MassConfig|networkRecordKey");
	}

	// User attributes whose changes are audited.
	private static final StringValueSet userAdminAttribsToAudit = new StringValueSet(
			new String[] { "User.filteraccesslist", "User.privset",
					"User.taskaccesslist", "User.accessflags" }, 0, 4);

	/**
	 * Queue on which attribute and address entry requests are processed.
	 */
	private static final QueueBatch work_queue = new QueueBatch(
			"TWGServer QueueBatch", 4, true, 30000);

	/**
	 *   Command return code indicating a bad parameter format
	 */
	private static final long BAD_PARM_FORMAT_RC = 3;

	/**
	 * Create and initialize the base TWGServerServiceNode.
	 */
	private TWGServerServiceNode() throws BadServiceNodeImplException,
			ServiceNodeClosedException, ServiceNodeException {
		super("TWGServer");

		setCommandDebugString(61441L, "TWGSERVER_EXT_CMD");

		setCommandDebugString(8192L, "UPDATE_REQUEST_CMD");
		setCommandDebugString(8257L, "WIZARD_GET_PROPERTIES_CMD");
		setCommandDebugString(8258L, "WIZARD_PUT_PROPERTIES_CMD");

		setCommandDebugString(12288L, "TASK_CMD");

		setCommandDebugString(16384L, "USER_PROPERTIES_COMMAND");

		setCommandDebugString(20480L, "CONFIG_PROPERTIES_COMMAND");

		setCommandDebugString(24576L, "EVENT_COMMAND");
		setCommandDebugString(24577L, "PUBLISH_DETAIL_COMMAND");
		setCommandDebugString(24578L, "PUBLISH_EVENT_TYPE_COMMAND");
		setCommandDebugString(24579L, "PUBLISH_TEXT_TEMPLATE_COMMAND");
		setCommandDebugString(24581L, "UNPUBLISH_EVENT_TYPE_COMMAND");
		setCommandDebugString(24592L, "REQUEST_EVENT_CORRELATOR_PREFIX_COMMAND");
		setCommandDebugString(24608L, "EVENT_SUBSCRIBE_CMD");
		setCommandDebugString(24609L, "EVENT_UNSUBSCRIBE_CMD");

		setCommandDebugString(8193L, "GET_ATTRIBUTE_CMD");
		setCommandDebugString(8194L, "SET_ATTRIBUTE_CMD");
		setCommandDebugString(8195L, "GET_ATTRIBUTE_IDS_CMD");
		setCommandDebugString(8196L, "FILTER_SUBSCRIBE_CMD");
		setCommandDebugString(8197L, "FILTER_UNSUBSCRIBE_CMD");
		setCommandDebugString(8198L, "LIST_ALL_TWGOBJECT_INSTANCES_CMD");
		setCommandDebugString(8207L, "LIST_ALL_TWGMANAGEDOBJECT_CLASSENAMES_CMD");
		setCommandDebugString(8228L, "LIST_ALL_TWGMANAGEDOBJECT_INSTANCES_CMD");
		setCommandDebugString(8199L, "LIST_ALL_TWGPERSISTENTOBJECT_INSTANCES_CMD");

		setCommandDebugString(8200L, "DELETE_MANAGED_OBJECT_CMD");
		setCommandDebugString(8201L, "GET_ADDRESS_ENTRIES_CMD");
		setCommandDebugString(8202L, "DELETE_FILTER_CMD");
		setCommandDebugString(8203L, "START_DISCOVER_ALL_CMD");
		setCommandDebugString(8204L, "INVENTORY_UPDATE_NOTIFY_CMD");

		setCommandDebugString(8205L, "RESOLVE_FILTER_MEMBERS_CMD");
		setCommandDebugString(8206L, "FIND_FILTER_BY_ID_STRING_CMD");
		setCommandDebugString(8208L, "RESTART_CLIENT_CMD");
		setCommandDebugString(8209L, "CREATE_POPUP_EVENT_CMD");
		setCommandDebugString(8210L, "CANCEL_POPUP_EVENT_CMD");
		setCommandDebugString(8211L, "ACK_POPUP_EVENT_CMD");
		setCommandDebugString(8212L, "PING_COMMAND");

		setCommandDebugString(8213L, "GET_ALL_ATTRIBUTES_CMD");
		setCommandDebugString(8226L, "RAW_GET_ALL_ATTRIBUTES_CMD");

		setCommandDebugString(8214L, "REQ_USER_SHADOWS_CMD");
		setCommandDebugString(8215L, "FIND_OBJECTS_BY_ATTRIB_CMD");
		setCommandDebugString(8216L, "GET_USER_ACCOUNT_INFO_CMD");
		setCommandDebugString(8217L, "ACTIVATE_DEACTIVATE_USER_CMD");
		setCommandDebugString(8218L, "CREATE_NON_NATIVE_USER_CMD");
		setCommandDebugString(8219L, "DELETE_NON_NATIVE_USER_CMD");
		setCommandDebugString(8220L, "DELETE_TWGUSER_CMD");
		setCommandDebugString(8221L, "INIT_TWGUSER_CMD");
		setCommandDebugString(8222L, "UPDATE_NON_NATIVE_USER_PWD_CMD");
		setCommandDebugString(8223L, "ADD_REMOVE_LICENSE_KEY_CMD");
		setCommandDebugString(8236L, "VERIFY_LICENSE_KEYS_CMD");
		setCommandDebugString(8237L, "ADD_REMOVE_MULTIPLE_LICENSE_KEYS_CMD");
		setCommandDebugString(8224L, "SECURE_CLIENT_CMD");
		setCommandDebugString(8225L, "UNSECURE_CLIENT_CMD");
		setCommandDebugString(8227L, "GET_ALL_ALLOWED_MOIDS_CMD");
		setCommandDebugString(8229L, "QUERY_PROD_LIMIT_PROPERTIES_CMD");
		setCommandDebugString(8230L, "QUERY_DIST_CONFIG_RECORDS_CMD");
		setCommandDebugString(8233L, "QUERY_DIST_CONFIG_RECORD_HASHCODES_CMD");
		setCommandDebugString(8231L, "SET_DIST_CONFIG_RECORDS_CMD");
		setCommandDebugString(8232L, "QUERY_DIST_CONFIG_RECORDS_FOR_OBJECT_CMD");
		setCommandDebugString(8234L, "QUERY_DIST_CONFIG_RECORD_HASHCODES_FOR_OBJECT_CMD");
		setCommandDebugString(8235L, "GET_SERVICENODE_USER_CONTEXT");
		setCommandDebugString(8238L, "ACCESS_REQUEST_CMD");
		setCommandDebugString(8239L, "ADD_TASK_TO_OBJECT_CMD");
		setCommandDebugString(8240L, "REMOVE_TASK_FROM_OBJECT_CMD");
		setCommandDebugString(8241L, "GET_SERVER_DATE");
		setCommandDebugString(8242L, "END_SERVER_CMD");
		setCommandDebugString(8243L, "CREATE_GROUP_CATEGORY_CMD");
		setCommandDebugString(8244L, "CHANGE_GROUP_CATEGORY_CMD");
		setCommandDebugString(8245L, "DELETE_GROUP_CATEGORY_CMD");
		setCommandDebugString(8250L, "CREATE_TASK_CATEGORY_CMD");
		setCommandDebugString(8251L, "CHANGE_TASK_CATEGORY_CMD");
		setCommandDebugString(8252L, "DELETE_TASK_CATEGORY_CMD");
		setCommandDebugString(8246L, "ACTIVATE_DEACTIVATE_CONTENT_INFO_CMD");
		setCommandDebugString(8247L, "GET_CONTENT_INFO_CMD");
		setCommandDebugString(8248L, "UPDATE_CONTENT_INFO_CMD");
		setCommandDebugString(8249L, "UPDATE_CONTENT_INFO_CMD");

	}

	/**
	 *   Perform initialization steps prior to allowing command flow
	 *
	 *   @exception com.syrerio.twg.libs.BadServiceNodeImplException
	 *   @exception com.syrerio.twg.libs.ServiceNodeClosedException
	 *   @exception com.syrerio.twg.libs.ServiceNodeException
	 */

	public static void Initialize() throws BadServiceNodeImplException,
			ServiceNodeClosedException, ServiceNodeException {
		srv_snode = new TWGServerServiceNode();
	}

	/**
	 *   Perform shutdown steps
	 *
	 *   @exception com.syrerio.twg.libs.ServiceNodeException
	 */

	public static void Terminate() throws ServiceNodeException {
		if (srv_snode != null)
			srv_snode.Close();
	}

	/**
	 *   Get the TWGServerService Node instance for sending commands to the clients.
	 *
	 *   @return the service node instance
	 */

	public static TWGServerServiceNode GetServiceNode() {
		return srv_snode;
	}

	/**
	 *   Register a new server command handler.  When commands with the specified "cmdname" command
	 *   is received from the Client Side Service Node, the handler will receive the command in its
	 *   ServerCommandReceived() method.
	 *
	 *   @param cmdname  the string command name
	 *   @param handler  the command handler
	 */

	public static void RegisterServerCommandHandler(String cmdname,
			TWGServerCommandHandler handler) {
		cmdhandler.put(cmdname, handler);
	}

	/**
	 *   Unregister a server command handler.  Future commands with the specified "cmdname" that
	 *   are received from the Client Side Service Node will result in their Return Code being set
	 *   to 1 (not supported).
	 *
	 *   @param cmdname  the string command name to stop handling
	 */

	public static void UnregisterServerCommandHandler(String cmdname) {
		cmdhandler.remove(cmdname);
	}

	/**
	 * Called when a command has been received from a destination by the base ServiceNode.
	 * Commands that are not supported get return code 1.  Always returns true.
	 */

	public boolean CommandReceived(Command cmd) {
		long timestamp = System.currentTimeMillis();

		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L, "TWGServerServiceNode.CommandReceived: command code "
							+ cmd.CommandCode()
							+ " from " + cmd.DestinationAddress());

		switch ((int) cmd.CommandCode()) {
		case 8192: // UPDATE_REQUEST_CMD
			TWGActiveConsole.HandleUpdateRequest(cmd);
			break;

		case 8213: // GET_ALL_ATTRIBUTES_CMD
		case 8226: // RAW_GET_ALL_ATTRIBUTES_CMD
			handleGetAllAttibutesCommand(cmd);
			break;

		case 8193: // GET_ATTRIBUTE_CMD
		case 8260: // raw GET_ATTRIBUTE_CMD
			// Ensure the reply is postponed *before* the request is queued.
			cmd.PostponeReply();

			// Ensure that the attribute retrievals occur serially via this
			// Queue.
			work_queue.enqueue(new GetAttributeValuesRequest(cmd));
			break;
		case 8194: // SET_ATTRIBUTE_CMD
			handleSetAttributeCmd(cmd);
			break;
		case 8195: // GET_ATTRIBUTE_IDS_CMD
			handleGetAttributeIDsCmd(cmd);
			break;
		case 8196: // FILTER_SUBSCRIBE_CMD
			TWGFilter.handleFilterSubscribe(cmd);
			break;
		case 8197: // FILTER_UNSUBSCRIBE_CMD
			TWGFilter.handleFilterUnsubscribe(cmd);
			break;
		case 8198: // LIST_ALL_TWGOBJECT_INSTANCES_CMD
			handleListTWGObjectsCmd(cmd);
			break;
		case 8199: // LIST_ALL_TWGPERSISTENTOBJECT_INSTANCES_CMD
			handleListTWGPersistentObjectsCmd(cmd);
			break;
		case 8200: // DELETE_MANAGED_OBJECT_CMD
			handleDeleteManagedObjects(cmd);
			break;
		case 8201: // GET_ADDRESS_ENTRIES_CMD
			cmd.PostponeReply();
			work_queue.enqueue(new GetAddressEntriesRequest(cmd));
			break;
		case 8202: // DELETE_FILTER_CMD
			handleDeleteFilters(cmd);
			break;
		case 8203: // START_DISCOVER_ALL_CMD
			handleDiscoveryAllRequest(cmd);
			break;
		case 8204: // INVENTORY_UPDATE_NOTIFY_CMD
			handleInventoryUpdateNotification(cmd);
			break;
		case 8205: // RESOLVE_FILTER_MEMBERS_CMD
			handleResolveFilterMembers(cmd);
			break;
		case 8206: // FIND_FILTER_BY_ID_STRING_CMD
			handleFindFilterByIDString(cmd);
			break;
		case 8207: // LIST_ALL_TWGMANAGEDOBJECT_CLASSENAMES_CMD
			TWGManagedObjectClassEnumCommand.attachClassNamesAndOIDs(cmd);
			break;
		case 8228: // LIST_ALL_TWGMANAGEDOBJECT_INSTANCES_CMD
			TWGManagedObjectEnumCommand.attachMOIDsAndMOFIDs(cmd);
			break;
		case 8208: // RESTART_CLIENT_CMD
			handleClientRestart(cmd);
			break;
		case 8209: // CREATE_POPUP_EVENT_CMD
			TWGPopupEvent.handleCreatePopupEventCmd(cmd);
			break;
		case 8210: // CANCEL_POPUP_EVENT_CMD
			TWGPopupEvent.handleCancelPopupEventCmd(cmd);
			break;
		case 8211: // ACK_POPUP_EVENT_CMD
			TWGPopupEvent.handleAckPopupEventCmd(cmd);
			break;
		case 8212: // PING_COMMAND
			TWGPing.handlePingCommand(cmd);
			break;
		case 8214: // REQ_USER_SHADOWS_CMD
			handleRequestUserShadowsCmd(cmd);
			break;
		case 8215: // FIND_OBJECTS_BY_ATTRIB_CMD
			handleSearchObjectsByAttribute(cmd);
			break;
		case 8216: // GET_USER_ACCOUNT_INFO_CMD
			handleGetUserAccountInfo(cmd);
			break;
		case 8217: // ACTIVATE_DEACTIVATE_USER_CMD
			handleActDeactUserAccountInfo(cmd);
			break;
		case 8218: // CREATE_NON_NATIVE_USER_CMD
			handleCreateNonNative(cmd);
			break;
		case 8219: // DELETE_NON_NATIVE_USER_CMD
			handleDeleteNonNative(cmd);
			break;
		case 8220: // DELETE_TWGUSER_CMD
			handleDeleteUser(cmd);
			break;
		case 8221: // INIT_TWGUSER_CMD
			handleInitUser(cmd);
			break;
		case 8222: // UPDATE_NON_NATIVE_USER_PWD_CMD
			handleUpdateNonNativeUIDPwd(cmd);
			break;
		case 8223: // ADD_REMOVE_LICENSE_KEY_CMD
			handleAddRemoveLicenseKey(cmd);
			break;
		case 8224: // SECURE_CLIENT_CMD
			handleClientSecureUnsecure(cmd, false);
			break;
		case 8225: // UNSECURE_CLIENT_CMD
			handleClientSecureUnsecure(cmd, true);
			break;
		case 8227: // GET_ALL_ALLOWED_MOIDS_CMD
			handleGetAllAllowedMOIDS(cmd);
			break;
		case 8229: // QUERY_PROD_LIMIT_PROPERTIES_CMD
			handleQueryProdLimitsCmd(cmd);
			break;
		case 8233: // QUERY_DIST_CONFIG_RECORD_HASHCODES_CMD
		case 8230: // QUERY_DIST_CONFIG_RECORDS_CMD
			handleQueryDistConfigRecords(cmd);
			break;
		case 8231: // SET_DIST_CONFIG_RECORDS_CMD
			handleSetDistConfigRecords(cmd);
			break;
		case 8232: // QUERY_DIST_CONFIG_RECORDS_FOR_OBJECT_CMD
		case 8234: // QUERY_DIST_CONFIG_RECORD_HASHCODES_FOR_OBJECT_CMD
			handleQueryDistConfigRecordsForObject(cmd);
			break;
		case 8235: // GET_SERVICENODE_USER_CONTEXT
			handleGetServiceNodeUserContext(cmd);
			break;
		case 8236: // VERIFY_LICENSE_KEYS_CMD
			handleVerifyLicenseKey(cmd);
			break;
		case 8237: // ADD_REMOVE_MULTIPLE_LICENSE_KEYS_CMD
			handleAddRemoveMultipleLicenseKeys(cmd);
			break;
		case 8238: // ACCESS_REQUEST_CMD
			handleAccessRequestCommand(cmd);
			break;
		case 8239: // ADD_TASK_TO_OBJECT_CMD
		case 8240: // REMOVE_TASK_FROM_OBJECT_CMD
			handleAddRemoveTaskToObjectCommand(cmd);
			break;
		case 8241: // GET_SERVER_DATE
			cmd.SetReturnCode(0);
			IntelByteBuffer buf = new IntelByteBuffer(8);
			buf.WriteLong64(System.currentTimeMillis());
			cmd.AttachOutputParm(buf.GetBuffer());
			break;
		case 8242: { // END_SERVER_CMD
			// A console's user must be a super user; the end command of the server's own machine
			// comes through the local hub, with no console.
			TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
			if (ac != null && !UserIDSecurity.isSuperUser(ac.getUser().getName())) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				break;
			}
			TWGQueueBatch.enqueue(new EndServerRequest());
			cmd.SetReturnCode(0);
		}
			break;
		case 8243: // CREATE_GROUP_CATEGORY_CMD
			TWGGroupCategory.handleCreateGroupCategoryCmd(cmd);
			break;
		case 8244: // CHANGE_GROUP_CATEGORY_CMD
			TWGGroupCategory.handleChangeGroupCategoryCmd(cmd);
			break;
		case 8245: // DELETE_GROUP_CATEGORY_CMD
			TWGGroupCategory.handleDeleteGroupCategoryCmd(cmd);
			break;
		case 8246: // ACTIVATE_DEACTIVATE_CONTENT_INFO_CMD
			TWGContentInfoBeans.handleActDeactContentInfoCmd(cmd);
			break;
		case 8247: // GET_CONTENT_INFO_CMD
			TWGContentInfoBeans.handleGetContentInfoCmd(cmd);
			break;
		case 8248: // UPDATE_CONTENT_INFO_CMD
			TWGContentInfoBeans.handleUpdateContentInfoCmd(cmd);
			break;
		case 8249: // add/remove MOIDs from a static group
			handleAddRemoveMOIDsFromStaticGroupCmd(cmd);
			break;
		case 8250: // CREATE_TASK_CATEGORY_CMD
			TWGTaskCategory.handleCreateTaskCategoryCmd(cmd);
			break;
		case 8251: // CHANGE_TASK_CATEGORY_CMD
			TWGTaskCategory.handleChangeTaskCategoryCmd(cmd);
			break;
		case 8252: // DELETE_TASK_CATEGORY_CMD
			TWGTaskCategory.handleDeleteTaskCategoryCmd(cmd);
			break;
		case 8253: // register MO life cycle listener
			handleRegisterMOLifeCycleListenerCmd(cmd);
			break;
		case 8254: // unregister MO life cycle listener
			handleUnregisterMOLifeCycleListenerCmd(cmd);
			break;
		case 8255: // register MO state listener
			handleRegisterMOStateListenerCmd(cmd);
			break;
		case 8256: // unregister MO state listener
			handleUnregisterMOStateListenerCmd(cmd);
			break;
		case 8257: // WIZARD_GET_PROPERTIES_CMD
			TWGActiveConsole.ProcessWizardGetPropertiesRequest(cmd);
			break;
		case 8258: // WIZARD_PUT_PROPERTIES_CMD
			TWGActiveConsole.ProcessWizardPutPropertiesRequest(cmd);
			break;
		case 8259: // refresh encryption keys
			handleRefreshEncryptionKeys(cmd);
			break;
		case 12288: // TASK_CMD
			TWGTask.handleCommand(cmd);
			break;
		case 16384: // USER_PROPERTIES_COMMAND
			TWGUser.handlePropertiesCommand(cmd);
			break;
		case 20480: // CONFIG_PROPERTIES_COMMAND
			TWGConfigProperties.handleCommand(cmd);
			break;
		case 24576: // EVENT_COMMAND
			TWGEventRouter.handleEvent(cmd);
			break;

		case 24577: // PUBLISH_DETAIL_COMMAND
			TWGEventRouter.handlePublish((byte) 1, cmd);
			break;
		case 24578: // PUBLISH_EVENT_TYPE_COMMAND
			TWGEventRouter.handlePublish((byte) 2, cmd);
			break;
		case 24579: // PUBLISH_TEXT_TEMPLATE_COMMAND
			TWGEventRouter.handlePublish((byte) 3, cmd);
			break;
		case 24581: // UNPUBLISH_EVENT_TYPE_COMMAND
			TWGEventRouter.handleUnpublish((byte) 6, cmd);
			break;
		case 24592: // REQUEST_EVENT_CORRELATOR_PREFIX_COMMAND
			TWGEventRouter.handleRequestEventCorrelatorPrefixCommand(cmd);
			break;
		case 24608: // EVENT_SUBSCRIBE_CMD
			TWGEventRouter.handleSubscribe(cmd);
			break;
		case 24609: // EVENT_UNSUBSCRIBE_CMD
			TWGEventRouter.handleUnsubscribe(cmd);
			break;
		case 61441: { // TWGSERVER_EXT_CMD
			// Recover the actual command name using the same method as was used
			// to send the command. Then look up the server-side command
			// handler.

			String cmdname = IntelByteBuffer.ReadASCIIZ(cmd.InputParm(0), 0);

			// Set the descriptive command name for debugging info.
			cmd
					.setCommandCodeDebugString("TWGSERVER_EXT_CMD["
							+ cmdname + "]");

			TWGServerCommandHandler handler = (TWGServerCommandHandler) cmdhandler
					.get(cmdname);

			if (handler != null)
				handler.ServerCommandReceived(cmdname, cmd);
			else
				cmd.SetReturnCode(1);
		}
			break;
		default:
			cmd.SetReturnCode(1);
		}

		long time = System.currentTimeMillis() - timestamp;
		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L,
					"TWGServerServiceNode.CommandReceived: return code "
							+ cmd.ReturnCode() +
							" in " +
							time +
							" msec(s)");
		return true;

	}

	private static DataValue getAttributeFromObject(String attr_id,
			TWGObject obj, TWGUser usr, Locale loc) {
		if (obj == null)
			return null;

		DataValue val = null;

		if (attr_id.equals(".class")) {
			val = new TWGString(obj.getClass().getName());
		} else if (attr_id.equals(".classlist")) {
			TWGStringArray sa = new TWGStringArray();
			Class c = obj.getClass();
			do {
				String cn = c.getName();
				sa.appendValue(cn);
				if (cn.equals("com.syrerio.twg.engine.TWGObject"))
					break;
				c = c.getSuperclass();
			} while (c != null);
			val = sa;
		} else if ((usr != null) && (obj instanceof TWGProtectedGetSetInterface)) {
			try {
				val = ((TWGProtectedGetSetInterface) obj).getAttributeValue(
						attr_id, loc, usr);
			} catch (UserNotAuthorizedException nax) {
			}
		} else if (obj instanceof TWGGetSetInterface) {
			val = ((TWGGetSetInterface) obj).getAttributeValue(attr_id, loc);
		}

		return val;
	}

	private static class GetAttributeValuesRequest implements QueueElement {
		private Command cmd;

		private GetAttributeValuesRequest(Command cmd) {
			this.cmd = cmd;
		}

		public void process(int qType) {
			handleGetAttributeCmd(cmd);
			try {
				GetServiceNode().SendPostponedReply(cmd);
			} catch (ServiceNodeException snx) {
				TWGRas.error(4L,
						"TWGServerServiceNode.GetAttributeValuesRequest Unable to send postponed reply.",
						snx);
			}
		}
	}

	public static void handleGetAttributeCmd(Command cmd) {
		if (cmd.NumInputParms() < 3) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}
		// Get the console user
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		// pass to Get() and let object apply their rules.
		byte[] parm0 = cmd.InputParm(0);
		String lang = IntelByteBuffer.ReadCompUnicode(parm0, 0);
		int off = IntelByteBuffer.GetCompUnicodeLength(lang);
		String country = IntelByteBuffer.ReadCompUnicode(parm0, off);
		Locale loc = new Locale(lang, country);
		LongValueSet oids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(1), 0);
		byte[] parm2 = cmd.InputParm(2);
		int len = IntelByteBuffer.ReadLONG(parm2, 0);
		String[] aids = new String[len];
		off = 4;
		for (int i = 0; i < len; i++) {
			aids[i] = IntelByteBuffer.ReadCompUnicode(parm2, off);
			off += IntelByteBuffer.GetCompUnicodeLength(aids[i]);
		}

		DataValue val[] = new DataValue[aids.length];

		for (int i = 0; i < oids.Length(); i++) {
			long oid = oids.GetValue(i);
			len = 0;
			TWGObject obj = TWGObject.FindObject(oid);
			TWGGetSetDescInterface gsdi = null;

			// For the raw variant of the command, the attribute value string
			// representation of the object is preferred over the default
			// data value.
			if (cmd.CommandCode() == 8260L
					&& (obj instanceof TWGGetSetDescInterface)) {
				gsdi = (TWGGetSetDescInterface) obj;
			}

			for (int j = 0; j < aids.length; j++) {
				val[j] = null;

				// If there is an attribute value string representation,
				// create a TWGString data value from the string.
				if (gsdi != null) {
					String v = gsdi.getAttributeValueString(aids[j], loc);
					if (v != null) {
						val[j] = new TWGString(v);
					}
				}

				// There is no attribute value string representation, get the
				// default attribute data value.
				if (val[j] == null)
					val[j] = getAttributeFromObject(aids[j], obj, usr, loc);

				// One type byte per attribute plus the value, if any.
				len++;
				if (val[j] != null)
					len += val[j].writeDataValueLength();
			}
			byte[] buf = new byte[len];
			off = 0;
			for (int j = 0; j < aids.length; j++) {
				if (val[j] == null)
					off = IntelByteBuffer.WriteCHAR(buf, (byte) -1, off);
				else {
					off = IntelByteBuffer.WriteCHAR(buf, (byte) val[j]
							.getDataValueType(), off);
					off = val[j].writeDataValue(buf, off);
				}
			}
			cmd.AttachOutputParm(buf);
		}
		cmd.SetReturnCode(0);
	}

	public static void handleSetAttributeCmd(Command cmd) {
		if (cmd.NumInputParms() < 3) {
			// At a minimum the object IDs, the attribute IDs and one value
			// need to be provided.
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		LongValueSet oids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(0), 0);
		byte[] parm1 = cmd.InputParm(1);
		int aidlen = IntelByteBuffer.ReadLONG(parm1, 0);
		int off = 4;
		String[] aids = new String[aidlen];
		for (int i = 0; i < aidlen; i++) {
			aids[i] = IntelByteBuffer.ReadCompUnicode(parm1, off);
			off += IntelByteBuffer.GetCompUnicodeLength(aids[i]);
		}

		// Verify that the correct number of input parameters have been set.
		if (cmd.NumInputParms() < (aids.length + 2)) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();

		boolean[] set_success = new boolean[oids.Length()];
		StringValueSet userAdminAuditSet = new StringValueSet();
		TWGAuditLog auditLog = TWGAuditManager.getAuditLog();

		for (int i = 0; i < aids.length; i++) {
			byte[] prm = cmd.InputParm(i + 2);
			int valtype = prm[0];

			DataValue val = TWGDataValue.makeInstanceByType(valtype);
			for (int j = 0; j < oids.Length(); j++) {
				set_success[j] = false;
			}

			if (val != null) {
				off = 1;
				off = val.readDataValue(prm, off);
				for (int j = 0; j < oids.Length(); j++) {
					TWGObject obj = TWGObject.FindObject(oids.GetValue(j));
					// pass to Set() and let the object apply it's rules.
					if (obj != null && obj instanceof TWGGetSetInterface) {
						TWGGetSetInterface gsi = (TWGGetSetInterface) obj;
						if ((usr != null)
								&& (gsi instanceof TWGProtectedGetSetInterface)) {
							try {
								set_success[j] = ((TWGProtectedGetSetInterface) gsi)
										.setAttributeValue(aids[i], val, usr);
								if (auditLog
										.auditingEnabled(2L)) {
									addToUserAdminAuditList(gsi, aids[i],
											userAdminAuditSet);
								}
							} catch (UserNotAuthorizedException nax) {
								set_success[j] = false;
							}
						} else
							set_success[j] = gsi.setAttributeValue(aids[i], val);
					}
				}
			}

			for (int j = 0; j < oids.Length(); j++) {
				TWGObject obj = TWGObject.FindObject(oids.GetValue(j));
				if (obj != null && obj instanceof TWGPersistentObject
						&& ((TWGPersistentObject) obj).isSaveRequired()) {
					try {
						((TWGPersistentObject) obj).save();
					} catch (TWGPersistentObjectSaveException e) {
					}
				}
			}
			TWGBooleanArray success = new TWGBooleanArray(set_success);
			byte[] outparm = new byte[success.writeDataValueLength()];
			success.writeDataValue(outparm, 0);
			cmd.AttachOutputParm(outparm);
		}

		if (auditLog.auditingEnabled(2L)) {
			Vector userInfo = TWGAuditManager.getUserHostname(cmd);
			for (int i = 0; i < userAdminAuditSet.Length(); i++) {
				auditLog.audit(51,
						(String) userInfo.get(0), // username
						(String) userInfo.get(1), // hostname
						null, // no objects
						new String[] { userAdminAuditSet.GetValue(i) } // changed users
				);
			}
		}

	}

	public static void addToUserAdminAuditList(TWGGetSetInterface gsi,
			String attribID, StringValueSet userAdminAuditSet) {
		if (!(gsi instanceof TWGUser))
			return;

		TWGUser userObj = (TWGUser) gsi;
		String strUser = userObj.getName() + " (" + userObj.getFullName() + ")";
		if ((userAdminAuditSet.Find(strUser) == -1)
				&& (userAdminAttribsToAudit.Find(attribID) != -1)) {
			userAdminAuditSet.InsertValue(strUser);
		}
	}

	public static void handleGetAttributeIDsCmd(Command cmd) {
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		LongValueSet oids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(0), 0);
		for (int i = 0; i < oids.Length(); i++) {
			TWGObject obj = TWGObject.FindObject(oids.GetValue(i));
			String[] ids = null;
			if (obj != null && obj instanceof TWGGetSetInterface) {
				TWGGetSetInterface gsi = (TWGGetSetInterface) obj;
				ids = gsi.getAttributeIDList();
			}
			TWGStringArray sa;
			if (ids != null)
				sa = new TWGStringArray(ids);
			else
				sa = new TWGStringArray();
			sa.appendValue(".class");
			sa.appendValue(".classlist");
			byte[] outparm = new byte[sa.writeDataValueLength()];
			sa.writeDataValue(outparm, 0);
			cmd.AttachOutputParm(outparm);
		}
		cmd.SetReturnCode(0);
	}

	public static void handleListTWGObjectsCmd(Command cmd) {
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		// Verify that the input parameter is a class that extends TWGObject.
		String cname = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
		Class cls = null;
		try {
			cls = Class.forName(cname);
			Class twgobjcls = Class.forName("com.syrerio.twg.engine.TWGObject");
			if (!twgobjcls.isAssignableFrom(cls)) {
				cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
				return;
			}
		} catch (ClassNotFoundException cnfx) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		Enumeration enumeration = TWGObject.AllObjects(cls);
		Vector vals = new Vector();
		while (enumeration.hasMoreElements()) {
			TWGObject o = (TWGObject) enumeration.nextElement();
			vals.addElement(o);
		}

		// Create a LongValueSet of the object ids.
		long[] ids = new long[vals.size()];
		for (int i = 0; i < ids.length; i++) {
			TWGObject o = (TWGObject) vals.elementAt(i);
			try {
				ids[i] = o.ObjectID();
			} catch (InvalidObjectIDException ioidx) {
				ids[i] = 0;
			}
		}
		LongValueSet lvs = new LongValueSet(ids, 0, ids.length);

		// Write the LongValueSet.
		int len = IntelByteBuffer.GetLongValueSetLength(lvs);
		byte[] buf = new byte[len];
		IntelByteBuffer.WriteLongValueSet(buf, lvs, 0);
		cmd.AddOutputParm(buf);
		cmd.SetReturnCode(0);
	}

	public static void handleListTWGPersistentObjectsCmd(Command cmd) {
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		// Verify that the input parameter is a class that extends
		// TWGPersistentObject.
		String cname = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
		Class cls = null;
		try {
			cls = Class.forName(cname);
			Class twgobjcls = Class
					.forName("com.syrerio.twg.engine.TWGPersistentObject");
			if (!twgobjcls.isAssignableFrom(cls)) {
				cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
				return;
			}
		} catch (ClassNotFoundException cnfx) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		Enumeration enumeration = TWGObject.AllObjects(cls);
		Vector vals = new Vector();
		while (enumeration.hasMoreElements()) {
			TWGPersistentObject o = (TWGPersistentObject) enumeration
					.nextElement();
			vals.addElement(o);
		}

		// Create an IntValueSet of the object ids.
		int[] ids = new int[vals.size()];
		for (int i = 0; i < ids.length; i++) {
			TWGPersistentObject o = (TWGPersistentObject) vals.elementAt(i);
			try {
				ids[i] = o.PersistID();
			} catch (InvalidObjectIDException ioidx) {
				ids[i] = 0;
			}
		}

		IntValueSet ivs = new IntValueSet(ids, 0, ids.length);

		// Write the IntValueSet.
		int len = IntelByteBuffer.GetIntValueSetLength(ivs);
		byte[] buf = new byte[len];
		IntelByteBuffer.WriteIntValueSet(buf, ivs, 0);
		cmd.AddOutputParm(buf);
		cmd.SetReturnCode(0);
	}

	public static void handleDeleteManagedObjects(Command cmd) {
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		cmd.PostponeReply();
		DeleteRequest req = new DeleteRequest(cmd);
		TWGQueueBatch.enqueue(req);
	}

	private static void doHandleDeleteManagedObjects(Command cmd) {
		LongValueSet oids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(0), 0);

		byte[] result = new byte[oids.Length()];
		for (int i = 0; i < oids.Length(); i++) {
			long id = oids.GetValue(i);
			TWGObject o = TWGObject.FindObject(id);
			if (o == null) {
				result[i] = 1; // Result code - Object not found
			} else if (o instanceof TWGManagedObject) {
				TWGManagedObject mo = (TWGManagedObject) o;
				if (mo.isConsoleDeletable()) {
					try {
						mo.Destroy();
						result[i] = 0; // Result code - success
					} catch (TWGObjectDestroyException dox) {
						result[i] = 4; // Result code - destroy failed.
					}
				} else {
					result[i] = 3; // Result code - Not deletable
				}
			} else {
				result[i] = 2; // Result code - Not a managed object.
			}
		}
		cmd.AttachOutputParm(result);
		cmd.SetReturnCode(0);
	}

	/**
	 * Queued request that terminates the server.
	 */
	private static class EndServerRequest implements TWGQueueElement, ServicePrint {
        	public void process(int qType) {
			TWGServer.terminate();
        	}

		public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
			msglist.addElement("Processing EndServerRequest");
		}
	}

	private static class DeleteRequest implements TWGQueueElement, ServicePrint {
		private Command cmd;

		private DeleteRequest(Command c) {
			cmd = c;
		}

		public void process(int qType) {
			/* Add this command to the current stack of debug objects */
			int debug_index = ServiceThread.pushDebugObject(cmd);

			doHandleDeleteManagedObjects(cmd);
			try {
				srv_snode.SendPostponedReply(cmd);
			} catch (ServiceNodeException snx) {
			}

			/* Now remove all the objects that you've just pushed (including this one!) */
			ServiceThread.popDebugObjectsUpToIndex(debug_index);
		}

		public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
			msglist.addElement("Processing DeleteRequest command");
		}
	}

	private static class GetUserAccountInfoRequest implements TWGQueueElement, ServicePrint {
		private Command cmd;

		private GetUserAccountInfoRequest(Command c) {
			cmd = c;
		}

		public void process(int qType) {
			/* Add this command to the current stack of debug objects */
			int debug_index = ServiceThread.pushDebugObject(cmd);

			doHandleGetUserAccountInfo(cmd);
			try {
				srv_snode.SendPostponedReply(cmd);
			} catch (ServiceNodeException snx) {
			}
			/* Now remove all the objects that you've just pushed (including this one!) */
			ServiceThread.popDebugObjectsUpToIndex(debug_index);
		}

		public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
			msglist.addElement("Processing GetUserAccountInfoRequest command");
		}

	}

	private static class GetAddressEntriesRequest implements QueueElement {
		private Command cmd;

		private GetAddressEntriesRequest(Command cmd) {
			this.cmd = cmd;
		}

		public void process(int qType) {
			handleGetAddressEntries(cmd);
			try {
				GetServiceNode().SendPostponedReply(cmd);
			} catch (ServiceNodeException snx) {
				TWGRas.error(4L,
						"TWGServerServiceNode.GetAddressEntriesRequest Unable to send postponed reply.",
						snx);
			}
		}
	}

	public static void handleGetAddressEntries(Command cmd) {
		TWGRas.entry(4L, "TWGServerServiceNode.handleGetAddressEntries");
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			TWGRas
					.exit(4L,
							"TWGServerServiceNode.handleGetAddressEntries Invalid input parms.");
			return;
		}

		LongValueSet oids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(0), 0);
		byte[] result = new byte[oids.Length()];
		for (int i = 0; i < oids.Length(); i++) {
			long id = oids.GetValue(i);
			TWGObject o = TWGObject.FindObject(id);
			byte[] ae_rec = null;
			if (o != null && o instanceof TWGManagedObject) {
				TWGManagedObject mo = (TWGManagedObject) o;
				byte[] rec = mo.getAddressEntryRecord();
				if (rec != null) {
					String ae_class = mo.getAddressEntryShadowClass();
					int slen = IntelByteBuffer.GetCompUnicodeLength(ae_class);
					ae_rec = new byte[slen + rec.length];
					IntelByteBuffer.WriteCompUnicode(ae_rec, ae_class, 0);
					System.arraycopy(rec, 0, ae_rec, slen, rec.length);
				}
			}
			if (ae_rec == null)
				ae_rec = new byte[0];
			cmd.AttachOutputParm(ae_rec);
		}
		cmd.SetReturnCode(0);
		TWGRas.exit(4L, "TWGServerServiceNode.handleGetAddressEntries");
	}

	public static void handleDeleteFilters(Command cmd) {
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		LongValueSet oids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(0), 0);

		byte[] result = new byte[oids.Length()];
		for (int i = 0; i < oids.Length(); i++) {
			long id = oids.GetValue(i);
			TWGObject o = TWGObject.FindObject(id);
			if (o == null) {
				result[i] = 1; // Result code - Object not found
			} else if (o instanceof TWGFilter) {
				TWGFilter mo = (TWGFilter) o;
				if (mo.isConsoleDeletable()) {
					try {
						mo.Destroy();
						result[i] = 0; // Result code - success
					} catch (TWGObjectDestroyException dox) {
						result[i] = 4; // Result code - destroy failed.
					}
				} else {
					result[i] = 3; // Result code - Not deletable
				}
			} else {
				result[i] = 2; // Result code - Not a filter.
			}
		}
		cmd.AttachOutputParm(result);
		cmd.SetReturnCode(0);
	}

	public static void handleDiscoveryAllRequest(Command cmd) {
		if (cmd.InputParmLength(0) > 0) {
			LongValueSet mof_ids = IntelByteBuffer.ReadLongValueSet(
					cmd.InputParm(0), 0);
			TWGManagedObjectFactory.ProcessAllImmedDiscovery(mof_ids);
		}
		else
			TWGManagedObjectFactory.ProcessAllImmedDiscovery();

		cmd.SetReturnCode(0);
	}

	// Used to delay sending inventory change notices to the client GUI's. This
	// is done to make sure that other objects on the server have a chance to
	// do their updates prior to the GUI reading the objects.
	private static DelayInvChangeNotice active_notice = null;
	private static Object active_notice_sem = new Object();
	private static final long MAX_INV_CHANGE_DELAY = 10000L;
	private static final long MIN_INV_CHANGE_DELAY = 3000L;

	private static class DelayInvChangeNotice implements TWGQueueElement, ServicePrint {
		IntValueSet moids;
		StringValueSet tables;
		long first_update;

		public void process(int qType) {
			synchronized (active_notice_sem) {
				active_notice = null;
			}
                        IntValueSet changed_moids = new IntValueSet();
                        for (int i = 0; i<moids.Length(); i++) {
                                int moid = moids.GetValue(i);

   // only process MOs we know about.
                                if (TWGManagedObject.getManagedObjectByID(moid) != null) {
                                        changed_moids.InsertValue(moid);
                                } else {
   // the MO no longer exists; report it as deleted.
                                        TWGActiveConsole.managedObjectDeleted(moid);
                                }
                        }

                        if (changed_moids.Length() > 0) {
                                if (tables != null)
                                        TWGActiveConsole.managedObjectsChanged(changed_moids, tables);
                                else
                                        TWGActiveConsole.managedObjectsChanged(changed_moids);
                        }
			changed_moids = null;
		}

		public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
			msglist.addElement("Processing DelayInvChangeNotice");
		}
	}

	public static void handleInventoryUpdateNotification(Command cmd) {
		byte[] parm0 = cmd.InputParm(0);
		if (parm0 == null) {
			cmd.SetReturnCode(2);
			return;
		}

		IntValueSet obj_ids = IntelByteBuffer.ReadIntValueSet(parm0, 0);
		if (TWGRas.isTraceENGINE) {
			TWGRas.debug(4L, "InventoryUpdateNotification(" + obj_ids + ")");
		}
		String[] tables = null;
		if (cmd.NumInputParms() > 1) {
			tables = new String[cmd.NumInputParms() - 1];
			for (int i = 1; tables != null && i < cmd.NumInputParms(); i++) {
				parm0 = cmd.InputParm(i);
				if (parm0 == null || parm0.length == 0)
					tables = null;
				else
					tables[i - 1] = IntelByteBuffer
							.ReadCompUnicode(parm0, 0);
			}
		}

		if (obj_ids.Length() > 0) {
			TWGInventoryUpdate.notifyListeners(obj_ids, tables);

			synchronized (active_notice_sem) {
				if (active_notice != null
						&& active_notice.first_update > (System
								.currentTimeMillis() - MAX_INV_CHANGE_DELAY)) {
					TWGQueueTimer.remove(active_notice);
					active_notice.moids.InsertSet(obj_ids);
					if (tables != null) {
						if (active_notice.tables != null)
							active_notice.tables.InsertArray(tables, 0,
									tables.length);
					} else {
						active_notice.tables = null;
					}
					TWGQueueTimer.enqueue(active_notice, MIN_INV_CHANGE_DELAY,
							false);
				} else {
					if (active_notice != null)
						active_notice = null;

					active_notice = new DelayInvChangeNotice();
					active_notice.first_update = System.currentTimeMillis();
					active_notice.moids = new IntValueSet(obj_ids);
					if (tables != null)
						active_notice.tables = new StringValueSet(tables, 0,
								tables.length);
					TWGQueueTimer.enqueue(active_notice, MIN_INV_CHANGE_DELAY,
							false);
				}
			}
		}

		cmd.SetReturnCode(0);
	}

	public static void handleResolveFilterMembers(Command cmd) {
		if (cmd.InputParmLength(0) < 8) {
			cmd.SetReturnCode(2);
			return;
		}

		TWGFilter flt = null;
		byte[] parm0 = cmd.InputParm(0);
		long filter_id = IntelByteBuffer.ReadLong64(parm0, 0);
		if (filter_id == 0) {
			try {
				flt = TWGFilter.findFilterByName(IntelByteBuffer
						.ReadCompUnicode(parm0, 8));
				if (flt == null) {
					cmd.SetReturnCode(2);
					return;
				}
			} catch (Exception x) {
				cmd.SetReturnCode(2);
				return;
			}
		} else {
			TWGObject obj = TWGObject.FindObject(filter_id);
			if (obj == null || !(obj instanceof TWGFilter)) {
				cmd.SetReturnCode(2);
				return;
			}
			flt = (TWGFilter) obj;
		}

		TWGManagedObjectSet mos = flt.getManagedObjectSet();
		if (!flt.isManagedObjectSetValid() || mos == null) {
			cmd.PostponeReply();
			FilterRequest req = new FilterRequest(cmd, flt);
			TWGQueueBatch.enqueue(req);
		} else {
			IntValueSet set = mos.getValueSet();
			byte[] outp0 = new byte[IntelByteBuffer
					.GetIntValueSetLength(set)];
			IntelByteBuffer.WriteIntValueSet(outp0, set, 0);
			cmd.AttachOutputParm(outp0);
			cmd.SetReturnCode(0);
		}
	}

	private static class FilterRequest implements TWGQueueElement, ServicePrint {
		private Command cmd;
		private TWGFilter flt;

		private FilterRequest(Command c, TWGFilter f) {
			cmd = c;
			flt = f;
		}

		public void process(int qType) {
			/* Add this command to the current stack of debug objects */
			int debug_index = ServiceThread.pushDebugObject(cmd);
			ServiceThread.pushDebugObject(flt);

			int[] objs = TWGManagedObject.getAllManagedObjectIDs();
			IntValueSet full_mo_set = new IntValueSet(objs, 0, objs.length);
			IntValueSet match_mo_set = new IntValueSet();
			flt.processNewChangedManagedObjects(full_mo_set, match_mo_set);

			byte[] outp0 = new byte[IntelByteBuffer
					.GetIntValueSetLength(match_mo_set)];
			IntelByteBuffer.WriteIntValueSet(outp0, match_mo_set, 0);
			cmd.AttachOutputParm(outp0);
			cmd.SetReturnCode(0);
			try {
				srv_snode.SendPostponedReply(cmd);
			} catch (ServiceNodeException snx) {
			}
			/* Now remove all the objects that you've just pushed (including this one!) */
			ServiceThread.popDebugObjectsUpToIndex(debug_index);
		}

		public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
			msglist.addElement("Processing FilterRequest command");
		}
	}

	private static void handleFindFilterByIDString(Command cmd) {
		if (cmd.InputParmLength(0) < 1) {
			cmd.SetReturnCode(2);
			return;
		}

		String id = IntelByteBuffer.ReadCompUnicode(
				cmd.InputParm(0), 0);
		TWGFilter flt = TWGFilter.findByIDString(id);

		long obj_id = 0;
		try {
			if (flt != null)
				obj_id = flt.ObjectID();
		} catch (InvalidObjectIDException ioidx) {
		}

		if (obj_id == 0)
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
		else {
			byte[] buf = new byte[8];
			IntelByteBuffer.WriteLong64(buf, obj_id, 0);
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0);
		}
	}

	private static void handleClientRestart(Command cmd) {
		if (cmd.NumInputParms() < 2) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		int action = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
		if (action > 3) {
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}

		LongValueSet ids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(1), 0);

		cmd.PostponeReply();
		ClientAccessRestartReq req = new ClientAccessRestartReq(cmd, ids
				.Length());
		for (int i = 0; i < ids.Length(); i++) {
			long id = ids.GetValue(i);
			TWGManagedObject obj = TWGManagedObject
					.getManagedObjectByID(TWGPersistentObject.toPersistID(id));
			if (obj != null) {
				if (action == 0)
					obj.requestRestart(new Integer(i), req);
				else if (action == 1)
					obj.requestShutdown(new Integer(i), req);
				else if (action == 2)
					obj.requestPowerdown(new Integer(i), req);
				else
					obj.requestWakeOnLAN(new Integer(i), req);
			} else {
				req.setResultCode(i, 2);
			}
		}
	}

	private static class ClientAccessRestartReq implements
			TWGManagedObjectActionListener {
		private Command cmd;
		private byte[] result_codes;
		private int done_cnt;

		ClientAccessRestartReq(Command c, int cnt) {
			cmd = c;
			result_codes = new byte[cnt];
			done_cnt = 0;
			if (cnt == 0) {
				try {
					cmd.AttachOutputParm(result_codes);
					GetServiceNode().SendPostponedReply(cmd);
				} catch (ServiceNodeException snx) {
				}
			}
		}

		public void actionResultNofication(TWGManagedObject mo,
				Object req_id_obj, int result) {

			Integer index = (Integer) req_id_obj;
			setResultCode(index.intValue(), result);
			
			TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
			// don't audit successful requests
			if (auditLog.auditingEnabled(2L) &&
				result != 0) {
				Vector userInfo = TWGAuditManager.getUserHostname(cmd);
				
				String moName;
				try {
				if (mo != null && mo.getName() != null &&
					mo.getName().length() > 0)
					moName = mo.getName() + " (" + mo.ObjectID() + ")";
				else
					moName = Long.toString(mo.ObjectID());
				} catch (InvalidObjectIDException e) {
					TWGRas.debug(4L,
							"TWGServerServiceNode.ClientAccessRestartReq.actionRequestNotification: Exception calling mo.ObjectID(): "+
							e);
					moName = "Unknown";
				}

				auditLog.audit(
					50,
					(String) userInfo.get(0),  // username
					(String) userInfo.get(1),  // hostname
					new String[] {moName},     // systems
					new String[] {             // result code
						Integer.toString(result)
					}
				);
			}
            	}

		public void setResultCode(int index, int rc) {
			result_codes[index] = (byte) rc;
			done_cnt++;
			if (done_cnt >= result_codes.length) {
				try {
					cmd.AttachOutputParm(result_codes);
					GetServiceNode().SendPostponedReply(cmd);
				} catch (ServiceNodeException snx) {
				}
			}

		}

	}
	
	// Handles GET_ALL_ATTRIBUTES_CMD and RAW_GET_ALL_ATTRIBUTES_CMD.
	private void handleGetAllAttibutesCommand(Command cmd) {
        boolean is_raw = false;
        if(cmd.CommandCode() == 8226L)
        	is_raw = true;
        /*
         * Input parms: Locale parameters:
         *   String                		(Compressed Unicoded) -> locale language parm string
         *   String                 	(Compressed Unicode) ->	locale country parm string
         * ID of object to query:
         *   long 					(64bit) ->	object id
         */
        if ( cmd.InputParmLength(1) < 8 || cmd.InputParmLength(0) < 6) 
        {
			cmd.SetReturnCode(2);
        } else
        {
            // Get the console user
    		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
    		TWGUser usr = null;
    		if (ac != null)
    			usr = ac.getUser();
    		// pass to Get() and let object apply their rules.
    		byte[] p0 = cmd.InputParm(0);
    		String lang = IntelByteBuffer.ReadCompUnicode(p0, 0);
    		int off = IntelByteBuffer.GetCompUnicodeLength(lang);
    		String country = IntelByteBuffer.ReadCompUnicode(p0, off);
    		Locale loc = new Locale(lang, country);
            // Read oid to query (8 bytes).
            long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);

            // Get the object
            TWGObject o = TWGObject.FindObject(oid);
            // If it does not exist then return an invalid input parm
            if (o==null)
            {
	            cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
                return;
            }
			TWGGetSetInterface gsi = null;
			String ids[] = {".class", ".classlist"};
			// Try and get a property list
			if (o instanceof TWGGetSetInterface) {
				gsi = (TWGGetSetInterface) o;
				String ids2[] = gsi.getAttributeIDList();
				if (is_raw ) {
					ids = new String[ids2.length + 2];
					ids[0] = ".class";
					ids[1] = ".classlist";
					System.arraycopy(ids2, 0, ids, 2, ids2.length);
				} else
					ids = ids2;
			} else if (!is_raw) {
				// if this is not a raw get, and there are no property IDs, don't return the default
				// class and classlist property IDs
				ids = new String[0];
			}


            for (int i=0; i<ids.length; i++)
            {
				String desc = null;
				TWGGetSetDescInterface gsdi = null;
				if (gsi instanceof TWGGetSetDescInterface) {
					gsdi = (TWGGetSetDescInterface) gsi;
					desc = gsdi.getAttributeDescription(ids[i], loc);
				}
				if (desc == null)
					desc = "";
				DataValue val = null;
                boolean is_suppressed = false;
				if (!is_raw && gsdi != null) {
					String v = gsdi.getAttributeValueString(ids[i], loc);
					if (v != null) {
						val = new TWGString(v);
						if (v.length() == 0)
							is_suppressed = true; // empty value string hides the property
					}
				}
				if (val == null) {
					val = getAttributeFromObject(ids[i], o, usr, loc);
				}
				if (val == null) {
					if (!is_raw)
						is_suppressed = true; // property value does not exist
				}
				int len = IntelByteBuffer.GetCompUnicodeLength(ids[i])
					+ IntelByteBuffer.GetCompUnicodeLength(desc)
					+ 1;
				if (val != null)
					len += val.writeDataValueLength();

				byte[] buf = new byte[len];
				off = 0;
				off = IntelByteBuffer.WriteCompUnicode(buf, ids[i], off);
				off = IntelByteBuffer.WriteCompUnicode(buf, desc, off);
				if (val == null)
					off = IntelByteBuffer.WriteCHAR(buf, (byte) -1, off);
				else {
					off = IntelByteBuffer.WriteCHAR(buf, (byte) val
							.getDataValueType(), off);
					off = val.writeDataValue(buf, off);
				}
                if (is_raw || !is_suppressed)
                    cmd.AttachOutputParm(buf);
            } // end for each property
    		cmd.SetReturnCode(0);
        }
    }

	/**
	 * Request notification of user shadow cache changes in objects.
	 *
	 * Input Parms:
	 *    1) long 32 - Input flags:
	 *    	0x0000001 - shadow all users
	 *    
	 * Output Parms: none
	 * 
	 * Return Code Values:
	 * 		0: Completed ok
	 * 		0xFFFF0001: user is not authorized
	 *      2: Invalid input parms
	 *      3: No console for the command
	 * 
	 * @param cmd The REQ_USER_SHADOWS_CMD command request object.
	 */
	private static void handleRequestUserShadowsCmd(Command cmd) {
		if (cmd.InputParmLength(0) < 4) {
			cmd.SetReturnCode(2L);
			return;
		}
		int flags = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);

		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (ac == null) {
			cmd.SetReturnCode(3L);
			return;
		}
		if (usr == null || !usr.hasPrivilege("engine.useradmin")) {
			cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
			return;
		}
  // Set Console flag for shadows to be returned.
		ac.setAllUsersShadowed((flags & 0x01) != 0);
  // return success
		cmd.SetReturnCode(0);
	  return;
	}
	/**
	 * Search for objects based on matching attribute values.
	 * 
	 * Input Parms:
	 *	1) String (compressed unicode) - Language code for attribute locale
	 *     String (compressed unicode) - Country/region code for attribute locale
	 *     String (compressed unicode) - Name/class of type to be searched
	 *     boolean (optional) - If true (the default), case is significant in string
	 *		matching.  If false, string matching is performed without regard to case.
	 *	2..n - One parameter per attribute to match, each holding:
	 *		1) Attribute ID (String(compressed unicode))
	 *		2) Attribute data type. This value matches the TWGDataValue
	 *			types.
	 *		3) The data value represented by the data type. 
	 *			Array attributes are considered a match if any element
	 *			of the array equals the requested single value.
	 *    
	 * Output Parms: 
	 * 	LongValueSet of the IDs of the matching objects.
	 * 	
	 * Return Code Values:
	 * 		0: Completed ok
	 * 		2: no input parms
	 * 		3: unknown class name
	 * 
	 */
	private static void handleSearchObjectsByAttribute(Command cmd) {

		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(2L);
			return;
		}

		// Get the console user
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();

		// Create user locale
		byte[] p0 = cmd.InputParm(0);
		String lang = IntelByteBuffer.ReadCompUnicode(p0, 0);
		int off = IntelByteBuffer.GetCompUnicodeLength(lang);
		String country = IntelByteBuffer.ReadCompUnicode(p0, off);
		Locale loc = new Locale(lang, country);

		// Get class name for the type of object being searched
		off += IntelByteBuffer.GetCompUnicodeLength(country);
		String cname = IntelByteBuffer.ReadCompUnicode(p0, off);
		off += IntelByteBuffer.GetCompUnicodeLength(cname);
		Class cls = null;
		try {
			cls = Class.forName(cname);
		} catch (ClassNotFoundException cnfx) {
			cmd.SetReturnCode(3L);
			return;
		}

		// The case-sensitive parameter is optional.  If it was provided, use
		// it; the default is true.
		TWGBoolean caseSensitive = new TWGBoolean(true);
		if (off < p0.length)
			off = caseSensitive.readDataValue(p0, off);

		// Read list of attribute|value pairs.  Convert each element to an entry
		// in the search attribute and value arrays.
		String[] aids = new String[cmd.NumInputParms() - 1];
		int[] dataoff = new int[cmd.NumInputParms() - 1];
		int[] datalen = new int[cmd.NumInputParms() - 1];
		byte[][] data = new byte[cmd.NumInputParms() - 1][];
		DataValue dv[] = new DataValue[cmd.NumInputParms() - 1];
		for (int i = 0; i < cmd.NumInputParms() - 1; i++) {
			data[i] = cmd.InputParm(i + 1);
			aids[i] = IntelByteBuffer.ReadCompUnicode(data[i], 0);
			dataoff[i] = IntelByteBuffer.GetCompUnicodeLength(aids[i]);
			datalen[i] = cmd.InputParmLength(i + 1) - dataoff[i];
			dv[i] = TWGDataValue.makeAndInitInstanceByType(data[i][dataoff[i]],
					data[i], dataoff[i] + 1);
		}
		
        // Enumerate all objects of the matching type.
		Enumeration enumeration = TWGObject.AllObjects(cls);
		LongValueSet result = new LongValueSet();
		while (enumeration.hasMoreElements()) {
			TWGObject o = (TWGObject) enumeration.nextElement();
			if (o instanceof TWGGetSetInterface &&
			    matchObject((TWGGetSetInterface)o,aids,dataoff,datalen,data,loc,dv,caseSensitive.getValue())) {
				try {
					result.InsertValue(o.ObjectID());
				} catch (InvalidObjectIDException ioidx) {}
			}
		}
		
		// Send back list of objects IDs
		byte[] buf = new byte[IntelByteBuffer.GetLongValueSetLength(result)];
		IntelByteBuffer.WriteLongValueSet(buf, result, 0);
		cmd.AttachOutputParm(buf);
		cmd.SetReturnCode(0);
        TWGRas.exit(4L, "TWGServerServiceNode.handleSearchObjectByAttribute");
	}  
	
	private static boolean matchObject(TWGGetSetInterface obj,
	        String[] aids,
	        int[] dataoff,
	        int[] datalen,
			byte[][] data,
			Locale loc,
			DataValue[] match_dv,
			boolean caseSensitive) {

		for (int i=0;i < aids.length;i++) {
			int type = obj.getAttributeType(aids[i]);
			int match_type = (int)data[i][dataoff[i]];

			if (type != match_type) {
				// An array attribute matches a single value of its element
				// type if any element equals that value.
				boolean match = false;

				if (type == 1 && match_type == 0) {
					DataValue dv = obj.getAttributeValue(aids[i],loc);
					if (dv != null) {
						TWGStringArray sa = (TWGStringArray)dv;
						int len = sa.getLength();
						String s = match_dv[i].toString();
						for (int j=0; !match && j<len; j++) {
							if (caseSensitive) {
								if (s.equals(sa.getValueAt(j)))
									match = true;
							} else {
								if (s.equalsIgnoreCase(sa.getValueAt(j)))
									match = true;
							}
						}
					}
				} else if (type == 3 && match_type == 2) {
					DataValue dv = obj.getAttributeValue(aids[i],loc);
					if (dv != null) {
						TWGLongArray la = (TWGLongArray)dv;
						int len = la.getLength();
						long l = ((TWGLong)match_dv[i]).getValue();
						for (int j=0; !match && j<len; j++)
							if (l == la.getValueAt(j))
								match = true;
					}
				} else if (type == 14 && match_type == 13) {
					DataValue dv = obj.getAttributeValue(aids[i],loc);
					if (dv != null) {
						TWGDoubleArray da = (TWGDoubleArray)dv;
						int len = da.getLength();
						double d = ((TWGDouble)match_dv[i]).getValue();
						for (int j=0; !match && j<len; j++)
							if (d == da.getValueAt(j))
								match = true;
					}
				} else if (type == 16 && match_type == 15) {
					DataValue dv = obj.getAttributeValue(aids[i],loc);
					if (dv != null) {
						TWGFloatArray fa = (TWGFloatArray)dv;
						int len = fa.getLength();
						float f = ((TWGFloat)match_dv[i]).getValue();
						for (int j=0; !match && j<len; j++)
							if (f == fa.getValueAt(j))
								match = true;
					}
				} else if (type == 5 && match_type == 4) {
					DataValue dv = obj.getAttributeValue(aids[i],loc);
					if (dv != null) {
						TWGIntegerArray ia = (TWGIntegerArray)dv;
						int len = ia.getLength();
						int ii = ((TWGInteger)match_dv[i]).getValue();
						for (int j=0; !match && j<len; j++)
							if (ii == ia.getValueAt(j))
								match = true;
					}
				} else if (type == 7 && match_type == 6) {
					DataValue dv = obj.getAttributeValue(aids[i],loc);
					if (dv != null) {
						TWGShortArray sa = (TWGShortArray)dv;
						int len = sa.getLength();
						short s = ((TWGShort)match_dv[i]).getValue();
						for (int j=0; !match && j<len; j++)
							if (s == sa.getValueAt(j))
								match = true;
					}
				} else if (type == 9 && match_type == 8) {
					DataValue dv = obj.getAttributeValue(aids[i],loc);
					if (dv != null) {
						TWGByteArray ba = (TWGByteArray)dv;
						int len = ba.getLength();
						byte b = ((TWGByte)match_dv[i]).getValue();
						for (int j=0; !match && j<len; j++)
							if (b == ba.getValueAt(j))
								match = true;
					}
				}
				if (!match)
					return false;
			} else {
				DataValue dv = obj.getAttributeValue(aids[i],loc);
				if (dv == null)
					return false;
				else {
					int len = dv.writeDataValueLength();
					if (len != datalen[i] - 1)
						return false;
					byte[] valbuf = new byte[len];
					dv.writeDataValue(valbuf,0);
					for (int j=0,off=dataoff[i]+1; j<len; j++) {
						if (valbuf[j] != data[i][off+j])
							return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * handleGetUserAccountInfo - enqueues the request for handling because it can
	 * take a while to load everything
	 */
	public static void handleGetUserAccountInfo(Command cmd) {
		cmd.PostponeReply();
		GetUserAccountInfoRequest req = new GetUserAccountInfoRequest(cmd);
		TWGQueueBatch.enqueue(req);
	}

	/**
	 * Handle a getUserAccountInfo command.  This command gathers all known user information for
	 * the account categories - native, inactive-native, non-native, TWG-only, and group.
	 * Numerous pieces of information are gathered together for display in the console to help
	 * users manage their access to this system.  Due to the amount of information, this method
	 * can take a few seconds to execute.
	 */
	private static void doHandleGetUserAccountInfo(Command cmd) {
		// Check user authority
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.useradmin")) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				return;
			}
		}

		String domain = "";

		byte[] parm1 = cmd.InputParm(0);
		if (parm1 != null) {
			domain = IntelByteBuffer.ReadCompUnicode(parm1, 0);
		}

		boolean getNativeUserAccountInfo = false;

		// Check the input parameter for the native user/group query
		parm1 = cmd.InputParm(1);
		if ((parm1 != null) && (IntelByteBuffer.ReadLONG(parm1, 0) != 0)) {
			TWGRas.debug(4L, "getNativeUserAccountInfo = true");
			getNativeUserAccountInfo = true; // get native user information
		}

    // To get defined native accounts.
		StringValueSet xtra_ids = new StringValueSet();
		String[] nuids = UserIDSecurity.getNativeUserIDs();
		StringValueSet n_all_native_uids = new StringValueSet(nuids, 0,
				nuids.length);
		xtra_ids.InsertSet(n_all_native_uids);
		byte[] buf = new byte[IntelByteBuffer
				.GetStringValueSetLength(n_all_native_uids)];
		IntelByteBuffer.WriteStringValueSet(buf, n_all_native_uids, 0);
		cmd.AttachOutputParm(buf);

		// Get the inactive native user IDs; deleted native user IDs are added below.
		StringValueSet n_all_inactive_uids;
		if (getNativeUserAccountInfo) {
			TWGRas.debug(4L, "calling getInactiveNativeUserIDs()");
			nuids = UserIDSecurity.getInactiveNativeUserIDs();
			n_all_inactive_uids = new StringValueSet(nuids, 0, nuids.length);
		} else {
			// send out an empty inactive list when native information was not requested
			TWGRas.debug(4L, "SKIPPING call to getInactiveNativeUserIDs()");
			n_all_inactive_uids = new StringValueSet();
		}

		xtra_ids.InsertSet(n_all_inactive_uids);

		// The arrays to fill in with account info.
		TWGStringArray accts = new TWGStringArray();
		TWGStringArray acct_fullnames = new TWGStringArray();
		TWGStringArray acct_desc = new TWGStringArray();
		TWGBooleanArray acct_issuper = new TWGBooleanArray();

		// IDs already put into the account arrays.
		StringValueSet acct_ids = new StringValueSet(); 
		
		Vector native_ids = new Vector();
		Vector native_fullnames = new Vector();
		Vector native_desc = new Vector();
		Vector native_super = new Vector();

		String[] domlist = new String[1];
		domlist[0] = domain; // initialized with the requested domain
		if (getNativeUserAccountInfo) {
			if (domain.equals("*")) {
				domlist = UserIDSecurity.getSecurityDomainList(); // list all domains
			}
			for (int ii = 0; ii < domlist.length; ii++) {
				UserIDSecurity.getAllNativeAccountsInDomainWithDetails(
						domlist[ii], native_ids, native_fullnames,
						native_desc, native_super);

				// putting native ID and its information in
				// acct_ids,accts,acct_fullnames, acct_desc, and acct_issuper
				String[] non_extra_ids = new String[native_ids.size()];
				for (int i = 0; i < native_ids.size(); i++) {
					String uid = (String) native_ids.elementAt(i);
					if (acct_ids.Find(uid) < 0) { // not yet put into acct_ids
						accts.appendValue(uid);
						acct_fullnames
								.appendValue((String) native_fullnames.elementAt(i));
						acct_desc.appendValue((String) native_desc.elementAt(i));

						boolean issuper = native_super.elementAt(i)
								.equals("true");
						acct_issuper.appendValue(issuper);
					}
					non_extra_ids[i] = uid;
					
					// It's deleted native ID.
                                        if (n_all_native_uids.Find(uid) == -1) // not found in n_all_native_uids
                                                n_all_inactive_uids.InsertValue(uid);
				}
				// move the non_extra_ids list from xtra_ids into acct_ids
				xtra_ids.RemoveArray(non_extra_ids, 0, non_extra_ids.length);
				acct_ids.InsertArray(non_extra_ids, 0, non_extra_ids.length);
			}
		}

		// Include deleted native IDs in the inactive list.
		buf = new byte[IntelByteBuffer
				.GetStringValueSetLength(n_all_inactive_uids)];
		IntelByteBuffer.WriteStringValueSet(buf, n_all_inactive_uids, 0);
		cmd.AttachOutputParm(buf);

		// To get user ids defined as non-native users.

		nuids = UserIDSecurity.getNonNativeUserIDs();
		StringValueSet nonnative_ids = new StringValueSet(nuids, 0, nuids.length);

		xtra_ids.InsertSet(nonnative_ids);
		buf = new byte[IntelByteBuffer
				.GetStringValueSetLength(nonnative_ids)];
		IntelByteBuffer.WriteStringValueSet(buf, nonnative_ids, 0);
		cmd.AttachOutputParm(buf);

		// To get user defined in TWG user collection.
		TWGUser[] all_uids = TWGUser.getAllUsers();
		StringValueSet n_uids = new StringValueSet();
		for (int i = 0; i < all_uids.length; i++) {
			if (!all_uids[i].getName().equals("$$DEFAULT$$"))
				n_uids.unsortedInsertValue(all_uids[i].getName());
		}
		n_uids.sortValues();

		// TWG users that are neither native nor non-native users are invalid;
		// their object IDs are returned as well.
		StringValueSet allNative_NonNativeUids = StringValueSet.Union(
				n_all_native_uids, nonnative_ids);
		StringValueSet invalidTWGUsers = StringValueSet.Difference(n_uids,
				allNative_NonNativeUids);
		n_uids.DifferenceSet(invalidTWGUsers);
		LongValueSet invalidTWGUserOIDs = new LongValueSet(invalidTWGUsers
				.Length());
		for (int i = 0; i < invalidTWGUsers.Length(); i++) {
			TWGUser badUser = TWGUser.find(invalidTWGUsers.GetValue(i));
			if (badUser != null)
				try {
					invalidTWGUserOIDs.InsertValue(badUser.ObjectID());
				} catch (InvalidObjectIDException ioid) {
					TWGRas.error(4L, "TWGServerServiceNode.doHandleGetUserAccountInfo invalid Object ID " + ioid);
				}
		}

		xtra_ids.InsertSet(n_uids);
		buf = new byte[IntelByteBuffer.GetStringValueSetLength(n_uids)];
		IntelByteBuffer.WriteStringValueSet(buf, n_uids, 0);
		cmd.AttachOutputParm(buf);

		// Add account details for the remaining IDs that were not already
		// collected with the native accounts.
		for (int i = 0; i < xtra_ids.Length(); i++) {
			String uid = xtra_ids.GetValue(i);
			if (acct_ids.Find(uid) < 0) { // not found in acct_ids
				accts.appendValue(uid);
				String fullname = UserIDSecurity.getUserFullName(uid);
				if (fullname == null)
					fullname = "";
				acct_fullnames.appendValue(fullname);
				String desc = UserIDSecurity.getUserDescription(uid);
				if (desc == null)
					desc = "";
				acct_desc.appendValue(desc);
				boolean issuper = UserIDSecurity.isSuperUser(uid);
				acct_issuper.appendValue(issuper);
			}
		}

		// send accounts to client
		acct_ids.InsertSet(xtra_ids);
		buf = new byte[accts.writeDataValueLength()];
		accts.writeDataValue(buf, 0);
		cmd.AttachOutputParm(buf);

		buf = new byte[acct_fullnames.writeDataValueLength()];
		acct_fullnames.writeDataValue(buf, 0);
		cmd.AttachOutputParm(buf);

		buf = new byte[acct_desc.writeDataValueLength()];
		acct_desc.writeDataValue(buf, 0);
		cmd.AttachOutputParm(buf);

		buf = new byte[acct_issuper.writeDataValueLength()];
		acct_issuper.writeDataValue(buf, 0);
		cmd.AttachOutputParm(buf);

		// To get the unrevokable native user IDs.
		String[] unrevoke_ids = UserIDSecurity
				.getUnrevokableNativeUserIDs();
		StringValueSet unrev_ids = new StringValueSet(unrevoke_ids, 0,
				unrevoke_ids.length);
		buf = new byte[IntelByteBuffer.GetStringValueSetLength(unrev_ids)];
		IntelByteBuffer.WriteStringValueSet(buf, unrev_ids, 0);
		cmd.AttachOutputParm(buf);

		String[] doms = { "" };
		if (getNativeUserAccountInfo) {
			doms = UserIDSecurity.getSecurityDomainList();
		}
		TWGStringArray domlist2 = new TWGStringArray(doms);

		buf = new byte[domlist2.writeDataValueLength()];
		domlist2.writeDataValue(buf, 0);

		cmd.AttachOutputParm(buf);

		buf = new byte[IntelByteBuffer
				.GetLongValueSetLength(invalidTWGUserOIDs)];
		IntelByteBuffer.WriteLongValueSet(buf, invalidTWGUserOIDs, 0);
		cmd.AttachOutputParm(buf);

		// Add group list
		StringValueSet group_ids = TWGUserGroup.getActiveGroupIDs();
		TWGStringArray groupList = new TWGStringArray();
		TWGStringArray groupDesc = new TWGStringArray();
		for (int i = 0; i < group_ids.Length(); i++) {
			String group_name = group_ids.GetValue(i);
			groupList.appendValue(group_name);
			String group_desc = UserIDSecurity.getGroupDescription(group_name);
			groupDesc.appendValue(group_desc);
		}

		buf = new byte[groupList.writeDataValueLength()];
			groupList.writeDataValue(buf, 0);
			cmd.AttachOutputParm(buf);

		buf = new byte[groupDesc.writeDataValueLength()];
		groupDesc.writeDataValue(buf, 0);
		cmd.AttachOutputParm(buf);

		// The reply is sent by the queued request, not in this routine

		cmd.SetReturnCode(0);
	}

	/**
	 * handleActDeactUserAccountInfo - Only admin user can activate/deactivate
	 * native accounts for console displaying.
	 */
	public static void handleActDeactUserAccountInfo(Command cmd) {
		// Get the console user
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.useradmin")) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				return;
			}
		}

		if (cmd.NumInputParms() < 2) {
			cmd.SetReturnCode(2);
			return;
		}

		String user = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
		int flags = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);

		boolean rslt = UserIDSecurity.setNativeUserIDActive(user,
				(flags & 0x01) != 0);
		cmd.SetReturnCode(rslt ? 0 : 3);
		return;
	}

	/**
	 * handleCreateNonNative - Only admin user can create non-native
	 * accounts for console displaying.
	 */
	public static void handleCreateNonNative(Command cmd) {
		// Get the console user
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.useradmin")) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				return;
			}
		}

		if (cmd.InputParmLength(0) == 0) {
			cmd.SetReturnCode(2);
			return;
		}
		byte[] parm0 = cmd.InputParm(0);
		long flags = IntelByteBuffer.ReadLONG(parm0, 0);
		String userid = IntelByteBuffer.ReadCompUnicode(parm0, 4);
		String password = IntelByteBuffer.ReadCompUnicode(
				parm0, 4 + IntelByteBuffer.GetCompUnicodeLength(userid));

		boolean rslt = false;

		String nuids[] = UserIDSecurity.getNativeUserIDs();
		String nnuids[] = UserIDSecurity.getNonNativeUserIDs();
		boolean found = false;
		for (int i = 0; !found && i < nuids.length; i++)
			if (nuids[i].equalsIgnoreCase(userid))
				found = true;
		for (int i = 0; !found && i < nnuids.length; i++)
			if (nnuids[i].equalsIgnoreCase(userid))
				found = true;
		if (found) {
			cmd.SetReturnCode(4);
			return;
		}

		rslt = UserIDSecurity.addNonNativeUserID(userid, password,
				(flags & 0x01) != 0);
		cmd.SetReturnCode(rslt ? 0 : 3);
	}

	public static void handleDeleteNonNative(Command cmd) {
		// Get the console user
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.useradmin")) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				return;
			}
		}

		byte[] parm0 = cmd.InputParm(0);
		String userid = IntelByteBuffer.ReadCompUnicode(parm0, 0);
		boolean rslt = UserIDSecurity.removeNonNativeUserID(userid);
		cmd.SetReturnCode(rslt ? 0 : 3);
	}

	/**
	 * handleDeleteUser - Only admin user can delete user objects from the TWG user db.
	 * The user must not have an active console.
	 */
	public static void handleDeleteUser(Command cmd) {
		// Get the console user
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.useradmin")) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				return;
			}
		}

		if (cmd.InputParmLength(0) < 8) {
			cmd.SetReturnCode(2);
			return;
		}
		long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
		TWGObject uo = TWGObject.FindObject(oid);
		if (uo == null || !(uo instanceof TWGUser)) {
			cmd.SetReturnCode(2);
			return;
		}

		TWGUser dusr = (TWGUser) uo;
		// Make sure no console exists for deleted user id
		String ids[] = { dusr.getName() };
		TWGActiveConsole[] uac = TWGActiveConsole.findConsolesForUserIDs(ids);
		if (uac.length > 0) {
			cmd.SetReturnCode(3);
			return;
		}
		try {
			dusr.Destroy();
			cmd.SetReturnCode(0);
		} catch (TWGObjectDestroyException odx) {
			cmd.SetReturnCode(4);
		}
	}

	/**
	 * handleInitUser - one can init TWGUser objects for available native/nonnative accounts.
	 */
	public static void handleInitUser(Command cmd) {
		// Get the console user
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.useradmin")) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				return;
			}
		}

		if (cmd.InputParmLength(0) == 0) {
			cmd.SetReturnCode(2);
			return;
		}
		String uid = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);

		TWGUser dusr = TWGUser.find(uid);
		if (dusr != null) {
			cmd.SetReturnCode(3); // twg user exists
			return;
		}

		String nuids[] = UserIDSecurity.getNativeUserIDs();
		String nnuids[] = UserIDSecurity.getNonNativeUserIDs();
		boolean found = false;
		for (int i = 0; !found && i < nuids.length; i++)
			if (nuids[i].equalsIgnoreCase(uid))
				found = true;
		for (int i = 0; !found && i < nnuids.length; i++)
			if (nnuids[i].equalsIgnoreCase(uid))
				found = true;
		if (!found) {
			cmd.SetReturnCode(4); // user ID is not defined
			return;
		}

		try {
			dusr = new TWGUser(uid, "");
			dusr.save();
			byte[] op0 = new byte[8];
			IntelByteBuffer.WriteLong64(op0, dusr.ObjectID(), 0);
					cmd.AttachOutputParm(op0);
			cmd.SetReturnCode(0);
		     } catch (TWGPersistentObjectSaveException posx) {
		   		TWGRas.error(4L, "Error initializing user object-",posx);
		   		cmd.SetReturnCode(5);
		     } catch (InvalidObjectIDException ioidx) {
		    		TWGRas.error(4L, "Error initializing user object-",ioidx);
		    		cmd.SetReturnCode(5);
		     }
	}

	private static void handleUpdateNonNativeUIDPwd(Command cmd) {
		if (cmd.NumInputParms() < 3) {
			cmd.SetReturnCode(2);
			return;
		}

		String user_id = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
		String oldpwd = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(1), 0);
		String newpwd = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(2), 0);

		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.useradmin")
					&& !usr.getName().equalsIgnoreCase(user_id)) {
				cmd.SetReturnCode(Command.RC_ACCESS_DENIED);
				return;
			}
		}

		String nnuids[] = UserIDSecurity.getNonNativeUserIDs();
		boolean found = false;
		for (int i = 0; !found && i < nnuids.length; i++)
			if (nnuids[i].equalsIgnoreCase(user_id))
				found = true;
		if (!found) {
			cmd.SetReturnCode(3);
			return;
		}
		boolean change_ok = usr != null && usr.hasPrivilege("engine.useradmin");
		if (!change_ok && oldpwd.length() > 0) {
			try {
				UserIDSecurity.validateUserIDPassword(user_id, oldpwd);
				change_ok = true;
			} catch (TWGBadUserIDException baduid) {
			} catch (TWGBadPasswordException badpwd) {
			}
		}
		if (change_ok) {
			if (UserIDSecurity.updateNonNativeUserIDPassword(user_id, newpwd))
				cmd.SetReturnCode(0);
			else
				cmd.SetReturnCode(4);
		} else
			cmd.SetReturnCode(5);
	}

	private static void handleAddRemoveLicenseKey(Command cmd) {
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.modifyLicenses")) {
				cmd.SetReturnCode(0xFFFF0001L);
				return;
			}
		}

		if (cmd.NumInputParms() < 2) {
			cmd.SetReturnCode(2);
			return;
		}

		String keystr = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
		int cc = IntelByteBuffer.ReadCHAR(cmd.InputParm(1), 0);

		if (cc == 0) {
			byte[] key = License.keyStringToBytes(keystr);
			if (key == null) {
				cmd.SetReturnCode(3);
				return;
			}
			long rc = License.addKey(key);
			if ((rc & 0x100) == 0) {
				try {
				License.saveKeys();
				} catch (IOException iox) {
					cmd.SetReturnCode(4);
					return;
				}
				cmd.SetReturnCode(rc);
			} else
				cmd.SetReturnCode(rc);
		} else if (cc == 1) {
			byte[] key = License.keyStringToBytes(keystr);
			if (key == null) {
				cmd.SetReturnCode(3);
				return;
			}
			if (License.removeKey(key)) {
				try {
					License.saveKeys();
				} catch (IOException iox) {
					cmd.SetReturnCode(4);
					return;
				}
				boolean enough = License.reissueLicenses();
				byte[] rslt = new byte[1];
				rslt[0] = (byte) (enough ? 1 : 0);
				cmd.AttachOutputParm(rslt);
				cmd.SetReturnCode(0);
			} else
				cmd.SetReturnCode(5);
		} else {
			cmd.SetReturnCode(2);
		}
	}

	private static void handleAddRemoveMultipleLicenseKeys(Command cmd) {
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.modifyLicenses")) {
				cmd.SetReturnCode(0xFFFF0001L);
				return;
			}
		}

		byte[][] keys = AddRemoveMultipleKeysCmd.getInputKeys(cmd);
		if (keys == null) {
			cmd.SetReturnCode(0x0102);
		} else {
			boolean add = AddRemoveMultipleKeysCmd.isAdd(cmd);
			boolean force = AddRemoveMultipleKeysCmd.isForce(cmd);
			long[] rcs = new long[keys.length];
			long rc = add ? License.addKeys(keys, rcs, force)
					: License.removeKeys(keys, rcs, force);
			AddRemoveMultipleKeysCmd.attachKeyRCs(cmd, rcs, (rc == 0x010B));
			try {
				License.saveKeys();
				cmd.SetReturnCode(rc);
			} catch (IOException iox) {
				cmd.SetReturnCode(4L);
			}
		}
	}

	private static void handleVerifyLicenseKey(Command cmd) {
		TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
		TWGUser usr = null;
		if (ac != null)
			usr = ac.getUser();
		if (usr != null) {
			if (!usr.hasPrivilege("engine.modifyLicenses")) {
				cmd.SetReturnCode(0xFFFF0001L);
				return;
			}
		}

		if (cmd.NumInputParms() != 1) {
			cmd.SetReturnCode(2);
			return;
		}

		cmd.SetReturnCode(0);
		byte[][] keys = VerifyKeyCmd.getInputKeys(cmd);
		long[] rc = new long[keys.length];
		boolean allOk = License.verifyKeys(keys, rc);
		VerifyKeyCmd.attachKeyRCs(cmd, rc, allOk);
	}

	private static void handleRefreshEncryptionKeys(Command cmd) {
		if (cmd.NumInputParms() != 1) {
			TWGRas.debug(4L,
					"TWGServerServiceNode.handleRefreshEncryptionKeys Incorrect number of input parameters.  NumInputParms="
							+ cmd.NumInputParms());
			cmd.SetReturnCode(2);
			return;
		}

		LongValueSet moids = null;
		try {
			moids = IntelByteBuffer.ReadLongValueSet(cmd.InputParm(0), 0);
		} catch (Exception e) {
			TWGRas.error(4L,
					"TWGServerServiceNode.handleRefreshEncryptionKeys Invalid input parameter:",
					e);
			cmd.SetReturnCode(3);
			return;
		}

		cmd.PostponeReply();

		RefreshEncryptionKeyHandler handler = new RefreshEncryptionKeyHandler(
				cmd, moids);
		handler.processNext();
	}

	/**
	 * This class is responsible for processing a refresh encryption keys
	 * request.  The request is passed down to each selected managed object's
	 * refreshEncryptionKeys() method, which calls this class's
	 * actionResultNofication() method when done.
	 *
	 */
	private static class RefreshEncryptionKeyHandler
			implements TWGManagedObjectActionListener {
		/** The command used to make the current request. */
		private Command cmd;
		/** The managed object IDs related to the current request. */
		private LongValueSet moids;
		/** The number of completed managed object requests. */
		private int complete_cnt;
		/** The index of the next managed object request to process. */
		private int index;
		/** The return code for the enclosing command. */
		private long cmd_return;

		/**
		 * Create a new intance of this class.
		 *
		 * @param cmd The command used to make the current request.
		 * @param moids A LongValueSet of the managed objectIDs related to
		 *              current request.
		 */
		private RefreshEncryptionKeyHandler(Command cmd, LongValueSet moids) {
			this.cmd = cmd;
			this.moids = moids;
		}

		/**
		 * Find the next valid MO in the list whose refreshEncryptionKeys()
		 * function can be called. If a MO is encountered that is unknown or
		 * whose refreshEncryptionKeys() function fails, it is marked as
		 * complete with result 5 and the process continues to the next MO
		 * in the list.
		 */
		private void processNext() {
			boolean rc = false;
			while (!rc && index < moids.Length()) {
				long oid = moids.GetValue(index);
				TWGManagedObject obj = TWGManagedObject
						.getManagedObjectByID(TWGPersistentObject
								.toPersistID(oid));

				if (obj != null) {
					rc = obj.refreshEncryptionKeys(new Integer(index), this);
				} else {
					rc = false;
				}

				if (!rc) {
					requestComplete(index, 5);
				}
				index++;
			}
		}

		/**
		 * Mark the target request as complete with the specified result
		 * result code and, if all outstanding requests are complete,
		 * send the postponed reply with the command that is stored in
		 * this object.
		 *
		 * @param target The target request identifier.
		 * @param result The result code.
		 */
		private synchronized void requestComplete(int target, int result) {
			if (target < moids.Length()) {
				long oid = moids.GetValue(target);
				IntelByteBuffer buf = new IntelByteBuffer(12);
				buf.WriteLong64(oid);
				buf.WriteLONG(result);
				cmd.AttachOutputParm(buf.GetBuffer());
				complete_cnt++;
			}
			if ((target >= moids.Length()) || (complete_cnt >= moids.Length())) {
				try {
					GetServiceNode().SendPostponedReply(cmd);
				} catch (ServiceNodeException sne) {
					TWGRas.debug(4L,
							"TWGServerServiceNode.RefreshEncryptionKeyHandler.requestComplete Unable to send postponed reply",
							sne);
				}
			}
		}

		/**
		 * Callback routine invoked when an MO has completed the requested
		 * action.
		 *
		 * @param mo the managed object
		 * @param req_id_obj the index of the request
		 * @param result the result code
		 */
		public void actionResultNofication(TWGManagedObject mo, Object req_id_obj, int result) {
			Integer target = (Integer) req_id_obj;
			requestComplete(target.intValue(), result);
			processNext();
		}
	}

	/**
	 * Handle a secure or unsecure client request.  The request is passed down
	 * to each selected managed object's requestClientSecure() method.
	 *
	 * @param cmd The command that represents the remote request.
	 * @param is_unsec true to unsecure the clients, false to secure them
	 */
	private static void handleClientSecureUnsecure(Command cmd,
			boolean is_unsec) {
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(3);
			return;
		}

		LongValueSet oids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(0), 0);

		cmd.PostponeReply();
		SecureRequestHandler srh = new SecureRequestHandler(cmd, oids,
				is_unsec);
		srh.processNextRequest();
	}

	private static class SecureRequestHandler
			implements TWGSecureRequestListener {
		private LongValueSet target_ids;
		private int target_index;
		private int complete_cnt;
		private byte[] results;
		private boolean is_unsecure;
		private Command cmd;

		private SecureRequestHandler(Command our_cmd, LongValueSet targets,
				boolean is_unsec) {
			target_ids = targets;
			target_index = 0;
			complete_cnt = 0;
			results = new byte[target_ids.Length()];
			is_unsecure = is_unsec;
			cmd = our_cmd;
		}

		private void processNextRequest() {
			int rc = 0;
			for (int index = target_index; rc != 5
					&& index < target_ids.Length(); index++) {
				index = target_index;
				long oid = target_ids.GetValue(target_index);
				TWGManagedObject obj = TWGManagedObject
						.getManagedObjectByID(TWGPersistentObject
								.toPersistID(oid));
				target_index++;
				if (obj != null) {
					rc = obj.requestClientSecure(this, is_unsecure);
				} else {
					rc = 6;
				}
				if (rc != 5) {
					completeTarget(index, rc);
				}
			}
		}

		private synchronized void completeTarget(int index, int rc) {
			results[index] = (byte) rc;
			complete_cnt++;
			if (complete_cnt >= target_ids.Length()) {
				cmd.AttachOutputParm(results);
				cmd.SetReturnCode(0);
				try {
					GetServiceNode().SendPostponedReply(cmd);
				} catch (ServiceNodeException snx) {
				}
			}

		}

		/**
		 * Callback from the TWGManagedObject level.  This method indicates that
		 * the secure or unsecure request has been completed.  This method
		 * will complete the overall command if all targets have completed.
		 *
		 * @param obj the managed object
		 * @param rslt the result code
		 */
		public void clientSecureCompleted(TWGManagedObject obj, int rslt) {
			try {
				long oid = obj.ObjectID();
				int index = target_ids.Find(oid);
				if (index >= 0) {
					completeTarget(index, rslt);
				}
				processNextRequest();
			} catch (InvalidObjectIDException ioidx) {
			}
		}
	}

	private static void handleGetAllAllowedMOIDS(Command cmd) {
		TWGUser usr = null;

		// if usr info is passed in, use that, otherwise, get the console usr for this
		// console.
		if (cmd.NumInputParms() == 1) {
			long userid = IntelByteBuffer.ReadLong64(cmd
					.InputParm(0), 0);
			TWGObject uobj = TWGObject.FindObject(userid);
			if (uobj != null && (uobj instanceof TWGUser))
				usr = (TWGUser) uobj;
		} else {
			TWGActiveConsole ac = TWGActiveConsole.getConsole(cmd);
			if (ac != null)
				usr = ac.getUser();
		}
		
		// If this user has no group access limits, we can query MOs immediately.
		// Otherwise, we must resolve the user's filters and combine the 
		// MOID values.
		if (usr == null || (!usr.isFilterLimited())) {
      		int[] objs = TWGManagedObject.getAllManagedObjectIDs();
      		IntValueSet full_mo_set = new IntValueSet(objs, 0, objs.length);

      		byte[] buf = new byte[IntelByteBuffer
				.GetIntValueSetLength(full_mo_set)];
      		IntelByteBuffer.WriteIntValueSet(buf, full_mo_set, 0);
      		cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0);
			return;
		}

		LongValueSet flts = usr.getFilterAccessList();
		IntValueSet allowed_ids = new IntValueSet();
		int len = flts.Length();
		Vect flt_to_do = new Vect();
		
		for (int i = 0; i < len; i++) {
			TWGObject obj = TWGObject.FindObject(flts.GetValue(i));
			if (obj != null && (obj instanceof TWGFilter)) {
				TWGFilter flt = (TWGFilter) obj;

				TWGManagedObjectSet mos = flt.getManagedObjectSet();
				if (!flt.isManagedObjectSetValid() || mos == null) {
					flt_to_do.addElement(flt);
				} else {
					allowed_ids.InsertSet(mos.getValueSet());
				}
			}
		}
		if (flt_to_do.size() > 0) {
			// Need to process the list of filter sets to determine which
			// objects match them.  Then add those ids to the list.
			cmd.PostponeReply();
			AllowedMOIDRequest req = new AllowedMOIDRequest(cmd, flt_to_do, allowed_ids);
			TWGQueueBatch.enqueue(req);
		} else {
			byte[] buf = new byte[IntelByteBuffer
				.GetIntValueSetLength(allowed_ids)];
			IntelByteBuffer.WriteIntValueSet(buf, allowed_ids, 0);
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0);
		}
	}

	private static class AllowedMOIDRequest
			implements TWGQueueElement, ServicePrint {
		private Command cmd;
		private Vect flt;
		private IntValueSet ids;

		private AllowedMOIDRequest(Command c, Vect f, IntValueSet id) {
			cmd = c;
			flt = f;
			ids = id;
		}

		public void process(int qType) {
			/* Add this command to the current stack of debug objects */
			int debug_index = ServiceThread.pushDebugObject(cmd);

			int[] objs = TWGManagedObject.getAllManagedObjectIDs();
			IntValueSet full_mo_set =
			  new IntValueSet(objs, 0, objs.length);

			for (int i = 0; i < flt.size(); i++) {
				TWGFilter f = (TWGFilter) flt.elementAt(i);
				IntValueSet match_mo_set = new IntValueSet();
				f.processNewChangedManagedObjects(full_mo_set,
						match_mo_set);
				ids.InsertSet(match_mo_set);
			}

			byte[] outp0 = new byte[IntelByteBuffer
					.GetIntValueSetLength(ids)];
			IntelByteBuffer.WriteIntValueSet(outp0, ids, 0);
			cmd.AttachOutputParm(outp0);
			cmd.SetReturnCode(0);
			try {
				srv_snode.SendPostponedReply(cmd);
			} catch (ServiceNodeException snx) {
			}
			/* Now remove all the objects that you've just pushed (including this one!) */
			ServiceThread.popDebugObjectsUpToIndex(debug_index);
		}

		public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
			msglist.addElement("Processing AllowedMOIDRequest command");
		}
	}

	private static void handleQueryProdLimitsCmd(Command cmd) {
		if (cmd.InputParmLength(0) < 1) {
			cmd.SetReturnCode(2);
			return;
		}

		String prefix = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);

		StringValueSet keys = License.getFunctionalityPropertiesByPrefix(prefix);
		for (int i = 0; i < keys.Length(); i++) {
			String k = keys.GetValue(i);
			String val = License.getProductFunctionalityAttribute(k, "");
			byte[] buf = new byte[IntelByteBuffer.GetCompUnicodeLength(k)
					+ IntelByteBuffer.GetCompUnicodeLength(val)];
			int off = 0;
			off = IntelByteBuffer.WriteCompUnicode(buf, k, 0);
			off = IntelByteBuffer.WriteCompUnicode(buf, val, off);
			cmd.AttachOutputParm(buf);
		}
	}

	private static void handleQueryDistConfigRecords(Command cmd) {
		if (cmd.NumInputParms() < 2) {
			cmd.SetReturnCode(2);
			return;
		}

		boolean only_hashcodes = false;
		if (cmd.CommandCode() == 8233L)
			only_hashcodes = true;
		LongValueSet obj_ids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(0), 0);
		StringValueSet rec_ids = IntelByteBuffer.ReadStringValueSet(
				cmd.InputParm(1), 0);

		for (int i = 0; i < rec_ids.Length(); i++) {
			TWGDistConfigRecordDef def = TWGDistConfigRecordDef
					.findByIDString(rec_ids.GetValue(i));
			if (def != null) {
				BagFile bf = null;
				try {
					if (!only_hashcodes) {
						bf = def.openBagFile();
						if (obj_ids.Length() == 1
								&& obj_ids.GetValue(0) == 0) {
							// Get all records
							Vector v = new Vector();
							DistCfgBagFileTraverser traverser =
								new DistCfgBagFileTraverser(v, rec_ids.GetValue(i));
							bf.TraverseRecords(traverser, new Object(), 0, Integer.MAX_VALUE);
							Enumeration e = v.elements();
							while (e.hasMoreElements()) {
								TWGDistConfigRecord dcr = (TWGDistConfigRecord) e.nextElement();
								if (dcr != null) {
									cmd.AttachOutputParm(dcr.getByteEncoded());
									dcr = null;
								}
							}
							v = null;
							traverser = null;
						} else {
							// Get specific records
							for (int j = 0; j < obj_ids.Length(); j++) {
								TWGDistConfigRecord rec = def.getRecordForObject(obj_ids.GetValue(j));
								if (rec != null) {
									cmd.AttachOutputParm(rec.getByteEncoded());
									rec = null;
								}
							}
						}
					} else {
						for (int j = 0; j < obj_ids.Length(); j++) {
							TWGDistConfigRecordHashcode rec = null;
							try {
								rec = def.getRecordHashcodeForObject(obj_ids
										.GetValue(j));
							} catch (InvalidObjectIDException ioidx) {
								TWGRas.error(4L,
										"Invalid object ID in get data - "
												+ ioidx);
							}
							if (rec != null) {
								cmd.AttachOutputParm(rec.getByteEncoded());
								rec = null;
							}
						}
					}
				} catch (IOException iox) {
					TWGRas.error(4L,
							"Error loading records for " + def.getIDString());
				} finally {
					if (bf != null) {
						try {
							def.closeBagFile();
						} catch (IOException iox) {
						}
						bf = null;
					}
				}
				def = null;
			}
		}
		cmd.SetReturnCode(0);
	}

	private static class DistCfgBagFileTraverser implements BagFileTraverseListener {
		Vector v;
		String record_id;

		DistCfgBagFileTraverser(Vector v, String record_id) {
			this.v = v;
			this.record_id = record_id;
		}

		public void BagFileRecordFound(Object parm, long tag, byte[] buf, int cnt) {
			TWGObject obj = TWGObject.FindObject(tag);
			if (obj == null)
				return;
			if (buf != null) {
				TWGDistConfigRecord dcr = new TWGDistConfigRecord(record_id, tag,
                                                (obj instanceof TWGFilter), buf, 0, buf.length);
				v.addElement(dcr);
			}
		}
	}

	private static class SetDistConfigHandler
			implements QueueElement, ServicePrint {
		Command cmd;

		SetDistConfigHandler(Command c) {
			cmd = c;
		}

		public void process(int x) {
			/* Add this command to the current stack of debug objects */
			int debug_index = ServiceThread.pushDebugObject(cmd);

			doHandleSetDistConfigRecords(cmd);
			try {
				srv_snode.SendPostponedReply(cmd);
			} catch (ServiceNodeException snx) {
			}
			/* Now remove all the objects that you've just pushed (including this one!) */
			ServiceThread.popDebugObjectsUpToIndex(debug_index);
		}

		public void addToDebugStrings(Vect msglist, Thread cur_thrd) throws Exception {
			msglist.addElement("Processing SetDistConfigHandler command");
		}
	}

	private static QueueBatch dist_config_queue =
			new QueueBatch("Set DistConfig Record Handler", 1, true, 15000);

	private static void handleSetDistConfigRecords(Command cmd) {
		cmd.PostponeReply();
		SetDistConfigHandler hand = new SetDistConfigHandler(cmd);
		dist_config_queue.enqueue(hand);
	}

	private static void doHandleSetDistConfigRecords(Command cmd) {
		byte[] results = new byte[cmd.NumInputParms() - 2];

		// Parameters 0 and 1 are used only for auditing
		String user = null;
		String hostname = null;
		try {
			user = (String)cmd.GetObjectFromInputParm(0);
			hostname = (String)cmd.GetObjectFromInputParm(1);

			// Find the correct user/hostname if this command was
			// passed with an "_*_DEST_*_ADDR_*_" identifier
			if ((user != null) && user.equals("_*_DEST_*_ADDR_*_")) {
				TWGActiveConsole con =
				  TWGActiveConsole.FindConsoleForServiceNode(hostname);

				if (con != null && con.getUser() != null) {
					user = con.getUser().getName();
				} else {
					user = null;
				}

				if (con != null) {
					hostname = con.getHostName();
				} else {
					hostname = null;
				}
			}
		} catch(Exception e) {
			TWGRas.error(4L,
			             "TWGServerServiceNode.doHandleSetDistConfigRecords: exception thrown getting user or hostname: " + e, e);
		}

		for (int i = 2; i < cmd.NumInputParms(); i++) {
			TWGDistConfigRecord rec =
			  new TWGDistConfigRecord(cmd.InputParm(i), 0);

			try {
				TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
				String id = rec.getRecordID();
				if (auditLog.auditingEnabled(256L) && id != null &&
					auditableRecords.contains(id)) {

					// Don't use the NfDProfile class explicitly, instead use reflection so
					// that this code works where that class is not available
					Class nfdProfileClass = null;
					try {
						nfdProfileClass = Class.forName("com.ibm.sysmgt.massconfig.nfd.NfDProfile");
					} catch(ClassNotFoundException e) {
					} catch(ExceptionInInitializerError e) {
					} catch(LinkageError e) {
					}

					if (nfdProfileClass != null) {
						ObjectInputStream oistream =
							openProfileStream(rec.getRecordData(), nfdProfileClass);

						// Got a Vector of NfDProfile objects
						Vector currentProfiles = (Vector) oistream.readObject();

						// If the record already exists, this will be set, and the
						// old and new profiles can be compared
						byte[] recBytes = rec.getDataRecord();
						Vector oldProfiles = null;
						if (recBytes != null) {
							ObjectInputStream oistream2 = openProfileStream(recBytes, nfdProfileClass);
							oldProfiles = (Vector) oistream2.readObject();
						}

						// The task is taken from the first NfDProfile object
						String taskID = null;
						Field taskNmField = null;
						Field nameField = null;
						if (nfdProfileClass != null) {
							taskNmField = nfdProfileClass.getDeclaredField("taskNm");
							nameField = nfdProfileClass.getDeclaredField("name");
						}

						if (taskNmField != null) {
							taskID = (String) taskNmField.get(currentProfiles.get(0));
						}
						String translatedTaskID = auditLog.getTranslatedString(taskID);
						if (translatedTaskID != null && translatedTaskID.length() > 0) {
							taskID = translatedTaskID;
						}

						// Put the profile names in a format readable by the auditlog
						String profileList = "[ ";
						int listSize = currentProfiles.size();
						if (nameField != null && listSize > 0) {
							for (int j = 0; j < listSize - 1 ; j++) {
								String name = (String) nameField.get(currentProfiles.get(j));
								profileList = profileList + ((name == null) ? "" : name + "; ");
							}
							String name = (String) nameField.get(currentProfiles.get(listSize - 1));
							profileList = profileList + ((name == null) ? "" : name + " ");
						}
						profileList = profileList + "]";

						TWGAuditRecord auditRecord = null;

						String parms[] = {
							"",		// Default to System
							taskID,
							profileList
						};

						// See if these profiles were on a group or on one system
						long objID = rec.getObjectID();
						LongValueSet moids = new LongValueSet();
						LongValueSet foids = new LongValueSet();

						TWGFilter grp = ServerCli.GroupFacility.getGroup(objID);
						if (grp != null) {
							parms[0] = auditLog.getTranslatedString("GROUP_STR");
							foids.InsertValue(objID);
						} else {
							parms[0] = auditLog.getTranslatedString("SYSTEM_STR");
							moids.InsertValue(objID);
						}

						String oldProfileName = null;
						String currentProfileName = null;
						if (nameField != null) {
							if (oldProfiles != null)
								oldProfileName = (String) nameField.get(oldProfiles.get(0));
							currentProfileName = (String) nameField.get(currentProfiles.get(0));
						}

						if (oldProfiles != null && (oldProfiles.size() != currentProfiles.size() ||
						                            oldProfileName == null || currentProfileName == null)) {
							if (oldProfiles.size() > currentProfiles.size() ||
							    (oldProfiles.size() == 1 && currentProfiles.size() == 1 &&
								 currentProfileName == null)) {
								auditRecord = new TWGAuditRecord(
								36,
								user,
								hostname,
								null,			// No systems here
								parms
								);
							} else {
								auditRecord = new TWGAuditRecord(
								37,
								user,
								hostname,
								null,			// No systems here
								parms
								);
							}
						} else {
							auditRecord = new TWGAuditRecord(
							35,
							user,
							hostname,
							null,			// No systems here
							parms
							);

						}

						auditRecord.setRequestedSystems(TWGAuditLogServer.getListOfNames(moids, foids));
						auditLog.audit(auditRecord);
					}
				}
			} catch(Exception e) {
				TWGRas.error(4L,
				             "Error auditing the Mass Config action - " + e, e);
			}

			try {
				TWGDistConfigRecordDef.setRecord(rec);
				results[i-2] = 0;
			} catch (IOException iox) {
				TWGRas.error(4L,
					"Error writing configuration record - " + iox);
				results[i-2] = 1;
			} catch (InvalidObjectIDException ioidx) {
				TWGRas.error(4L,
					"Error writing configuration record - " + ioidx);
				results[i-2] = 2;
			}
		}

		cmd.AttachOutputParm(results);
		cmd.SetReturnCode(0);
	}

	/**
	 * Open an object stream on profile record data that only resolves
	 * platform classes and classes of the profile's own package.
	 */
	private static ObjectInputStream openProfileStream(byte[] data,
			Class profileClass) throws IOException {
		String pn = profileClass.getName();
		final String pkg = pn.substring(0, pn.lastIndexOf('.') + 1);
		return new ObjectInputStream(new ByteArrayInputStream(data)) {
			protected Class resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				if (!isProfileClassName(desc.getName(), pkg))
					throw new InvalidClassException(desc.getName(), "class not permitted");
				return super.resolveClass(desc);
			}

			protected Class resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException {
				for (int i = 0; i < interfaces.length; i++) {
					if (!isProfileClassName(interfaces[i], pkg))
						throw new InvalidClassException(interfaces[i], "class not permitted");
				}
				return super.resolveProxyClass(interfaces);
			}
		};
	}

	private static boolean isProfileClassName(String cn, String pkg) {
		int i = 0;
		while (i < cn.length() && cn.charAt(i) == '[')
			i++;
		if (i > 0) {
			if (i >= cn.length() || cn.charAt(i) != 'L')
				return true; // array of primitives
			cn = cn.substring(i + 1, cn.length() - 1);
		}
		return cn.startsWith("java.") || cn.startsWith(pkg);
	}

	private static void handleQueryDistConfigRecordsForObject(Command cmd) {
		if (cmd.NumInputParms() < 2) {
			cmd.SetReturnCode(2);
			return;
		}

		boolean only_hashcodes = false;
		if (cmd.CommandCode() == 8234L)
			only_hashcodes = true;
		long obj_id = IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0);
		StringValueSet rec_ids = IntelByteBuffer.ReadStringValueSet(
				cmd.InputParm(1), 0);

		for (int i = 0; i < rec_ids.Length(); i++) {
			TWGDistConfigRecordDef def = TWGDistConfigRecordDef
					.findByIDString(rec_ids.GetValue(i));
			if (def != null) {
				try {
					if (only_hashcodes) {
						TWGDistConfigRecordHashcode[] recs = def
								.getHashcodesForObject(obj_id);
						if (recs != null)
							for (int j = 0; j < recs.length; j++)
								cmd.AttachOutputParm(recs[j]
										.getByteEncoded());
					} else {
						TWGDistConfigRecord[] recs = def
								.getRecordsForObject(obj_id);
						if (recs != null)
							for (int j = 0; j < recs.length; j++)
								cmd.AttachOutputParm(recs[j].getByteEncoded());
					}
				} catch (InvalidObjectIDException ioidx) {
					TWGRas.error(4L,
					"Invalid Object ID in query object records - " + ioidx);
				} catch (IOException iox) {
					TWGRas.error(4L,
					"I/O Exception in query object records - " + iox);
				}

			}
		}
		cmd.SetReturnCode(0);
	}

  /**
   * extract User information based upon the currently running ServiceNode object.
   *
   * @param cmd  The command object for the request.
   *
   */
   private static void handleGetServiceNodeUserContext(Command cmd) {
		if (cmd.NumInputParms() < 1) {
			cmd.SetReturnCode(3);
			return;
		}
		String snName = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
		TWGActiveConsole ac = TWGActiveConsole.FindConsoleForServiceNode(snName);

		TWGUser usr = null ;
		String snUser = null;
		if (ac != null) {
			usr = ac.getUser();
			if (usr != null) {
				snUser = usr.getName();
				byte[] b = new byte[IntelByteBuffer.GetCompUnicodeLength(snUser)];
				IntelByteBuffer.WriteCompUnicode(b,snUser,0);
				cmd.AttachOutputParm(b);
			}
    		}
		cmd.SetReturnCode(0);
		return;
   }

  /**
   * Request access to the given managed objects with a user ID and a
   * DES-CBC encrypted password (8 byte ivec followed by the cipher text).
   *
   * @param cmd  The command object for the request.
   *
   */
	private	static void handleAccessRequestCommand(Command cmd)
	{
		if( cmd.NumInputParms() < 3 )
		{
	    		cmd.SetReturnCode( 3 );
	    		return;
		}

		String uid = IntelByteBuffer.ReadCompUnicode( cmd.InputParm( 0 ), 0);

		// Key is derived from the fixed password combined with the ivec.
		byte[] k = new byte[8];
		DES.des_string_to_key(generatePW(), k);
	
		byte[] ivec = new byte[8];
		System.arraycopy( cmd.InputParm( 1 ), 0, ivec, 0, 8);
		for(int i = 0; i < 8; i++)
			k[i] = (byte) ( k[i] ^ ivec[i] );
		DES.des_fixup_key_parity( k, 0 );

		byte[] outp  = new byte[cmd.InputParmLength( 1 ) - 8];
		long[][] sched = DES.allocate_key_sched();
		DES.des_key_sched( k, 0, sched );
		DES.des_cbc_encrypt( cmd.InputParm(1), 8, 
					outp, 0, 
					cmd.InputParmLength( 1 ) - 8, 
					sched, ivec, false);
				
		String pwd= IntelByteBuffer.ReadCompUnicode( outp, 0 );

		LongValueSet ids = IntelByteBuffer.ReadLongValueSet(
				cmd.InputParm(2), 0);
		cmd.PostponeReply();
		ClientAccessRestartReq req = new ClientAccessRestartReq(cmd, ids
				.Length());

		TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
		Vector userInfo = null; 
		LongValueSet moids = new LongValueSet();
		if (auditLog.auditingEnabled(2L)) {
				userInfo = TWGAuditManager.getUserHostname(cmd);
		}

		for (int i = 0; i < ids.Length(); i++) {
			long id = ids.GetValue(i);
			TWGManagedObject obj = TWGManagedObject
					.getManagedObjectByID(TWGPersistentObject.toPersistID(id));
			if (obj != null) {
				if (auditLog.auditingEnabled(2L)) { 
					moids.reset();
					moids.InsertValue(id);
					auditLog.audit(
						49,
						(String) userInfo.get(0),		// username
						(String) userInfo.get(1),		// hostname
						TWGAuditLogServer.getListOfNames(
							moids,        // object ids
							null
						),
						null						// no params
					);
				}
				obj.requestAccess(uid, pwd, new Integer(i), req);
			} 
			else {
				req.setResultCode(i, 2);
			}
		}
	}
  	private static char[] generatePW()
  	{
    		java.lang.StringBuffer strBuf = new java.lang.StringBuffer(16);
    		strBuf.append("<ACCESS_KEY_PASSWORD>");
    		char[] password = new char[strBuf.length()];
    		strBuf.getChars( 0, strBuf.length(), password,0);
    		return password;
  	}

	private static void handleAddRemoveTaskToObjectCommand(Command cmd) {
		if ((cmd.NumInputParms() < 2) ||
				(cmd.InputParmLength(0) < 8)) {
			cmd.SetReturnCode(3);
			return;
		}

		boolean is_add = false;
		if (cmd.CommandCode() == 8239L)
			is_add = true;
		long task_id = IntelByteBuffer.ReadLong64(cmd.InputParm(0),0);
		LongValueSet targ_ids = IntelByteBuffer.ReadLongValueSet(cmd
				.InputParm(1), 0);

		TWGObject o = TWGObject.FindObject(task_id);
		if (o == null || (!(o instanceof TWGTask)) ) {
			cmd.SetReturnCode(32); // Error code for everything.
			return;
		}
		byte[] rslts = new byte[targ_ids.Length()];
		for (int i = 0; i < targ_ids.Length(); i++) {
			long moid = targ_ids.GetValue(i);
			TWGObject mo = TWGObject.FindObject(moid);
			if (mo == null)
				rslts[i] = 32;
			else if (mo instanceof TWGManagedObject) {
				try {
					TWGManagedObject man_obj = (TWGManagedObject) mo;
					if (is_add) {
						man_obj.addTask(task_id);
					} else {
						man_obj.removeTask(task_id);
					}
					man_obj.save();
					rslts[i] = 0;
				} catch (TWGPersistentObjectSaveException posx) {
					rslts[i] = 32;
				}
			} else if (mo instanceof TWGManagedObjectFactory) {
				try {
					TWGManagedObjectFactory mof = (TWGManagedObjectFactory) mo;
					if (is_add) {
						mof.addTask(task_id);
					} else {
						mof.removeTask(task_id);
					}
					mof.save();
					rslts[i] = 0;
				} catch (TWGPersistentObjectSaveException posx) {
					rslts[i] = 32;
				}
			} else
				rslts[i] = 32;
		}
		cmd.AttachOutputParm(rslts);
		cmd.SetReturnCode(0);

	}

	private static void handleAddRemoveMOIDsFromStaticGroupCmd(Command cmd) {
		IntValueSet moids = null;
		String grp_name = null;
		int flags = 0;
		try {
			byte[] p = cmd.InputParm(0);
			int off = 0;
			grp_name = IntelByteBuffer.ReadCompUnicode(p, off);
			off += IntelByteBuffer.GetCompUnicodeLength(grp_name);
			moids = IntelByteBuffer.ReadIntValueSet(p, off);
			off += IntelByteBuffer.GetIntValueSetLength(moids);
			flags = IntelByteBuffer.ReadLONG(p, off);
		} catch (Exception x) {
                TWGRas.error(4L,
					"Parameter error in handleAddRemoveMOIDSFromStaticGroupCmd() - "+x);
			cmd.SetReturnCode(BAD_PARM_FORMAT_RC);
			return;
		}
		cmd.SetReturnCode(TWGFilter.handleAddRemoveMOIDsFromStaticGroup(
			grp_name, moids, flags));
	}

	private void handleRegisterMOLifeCycleListenerCmd(Command cmd) {
		try {
			MOLifeCycleListener listener =
				(MOLifeCycleListener) lifeCycleListeners.get(cmd.DestinationAddress());
			if (listener == null) {
				listener = new MOLifeCycleListener(cmd.DestinationAddress());
				TWGManagedObject.RegisterLifeCycleListener(listener);
				lifeCycleListeners.put(cmd.DestinationAddress(), listener);
			}
			listener.setCmdCode(IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0));
			listener.setMOTypes(cmd);
			cmd.SetReturnCode(0);
		} catch (Exception x) {
			TWGRas.error(4L, "Unable to register MO life cycle listener.", x);
			cmd.SetReturnCode(1); // return generic error
		}
	}

	private static void handleUnregisterMOLifeCycleListenerCmd(Command cmd) {
		try {
			MOLifeCycleListener listener = (MOLifeCycleListener) lifeCycleListeners.remove(cmd.DestinationAddress());
			if (listener != null) {
				TWGManagedObject.UnregisterLifeCycleListener(listener);
			}
			cmd.SetReturnCode(0); // success, even if not removed
		} catch (Exception x) {
			TWGRas.error(4L, "Unable to unregister MO life cycle listener.", x);
			cmd.SetReturnCode(1); // return generic error
		}
	}

	private class MOLifeCycleListener implements TWGManagedObjectLifeCycleListener, CommandCompleteListener {
		private String address;
		private long cmd_code;
		private Vect mo_types;

		public MOLifeCycleListener(String addr) {
			address = addr;
			mo_types = new Vect();
		}

		public void setCmdCode(long code) {
			cmd_code = code;
		}

		public void setMOTypes(Command cmd) {
			mo_types.removeAllElements();
			for (int i = 1; i < cmd.NumInputParms(); i++) {
				String mo_type = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(i), 0);
				try {
					Class mo_class = Class.forName(mo_type);
					mo_types.addElement(mo_class);
				} catch
					(ClassNotFoundException x) {
					TWGRas.debug(4L,
						"Unknown MO type (" + mo_type + ") ignored.");
				}
			}
		}

		private boolean isMOSupported(TWGManagedObject twgmo) {
			boolean supported = false;
			Enumeration e = mo_types.elements();
			while (e.hasMoreElements() && !supported) {
				Class mo_class = (Class) e.nextElement();
				if (mo_class.isInstance(twgmo)) {
					supported = true;
				}
			}
			return supported;
		}

		private void fireLifeCycleNotification(int status, TWGManagedObject twgmo, int reason) {
			Command cmd = new Command(cmd_code);
			try {
				byte[] cmdBlock = ManagedObjectLifeCycleCommand.buildBlock(status, twgmo, reason);
				cmd.AddInputParm(cmdBlock);
				byte[] name;
				try {
					name = twgmo.getName().getBytes("UTF8");
				} catch (Exception x) {
					name = new byte[0];
				}
				cmd.AttachInputParm(name);
				cmd.SetDestinationAddress(address);
				cmd.setCommandCompleteListener(this);
				srv_snode.SendAsynchCommand(cmd);
			} catch (ServiceNodeClosedException sncx) {
				TWGRas.error(4L,
					"ServiceNodeClosedException while sending lifecycle notification", sncx);
			} catch (ServiceNodeException snx) {
				TWGRas.error(4L,
					"ServiceNodeException while sending lifecycle notification", snx);
			} catch (InterruptedException ix) {
				TWGRas.error(4L,
					"InterruptedException while sending lifecycle notification", ix);
			} catch (InvalidObjectIDException ioide) {
				TWGRas.error(4L,
					"InvalidObjectIDException while sending lifecycle notification", ioide);
			}
		}

		/**
		* This method is called when a ManagedObject is successfully created.
		* @param twgmo TWGMangedObject - The managedObject that was created.
		*/
		public void managedObjectCreated(TWGManagedObject twgmo) {
			if (isMOSupported(twgmo)) {
				fireLifeCycleNotification(1, twgmo, 0);
			}
		}
		/**
		* This method is called when a ManagedObject is destroyed.
		* @param twgmo TWGMangedObject - The managedObject that was destroyed.
		*/
		public void managedObjectDestroyed(TWGManagedObject twgmo) {
			if (isMOSupported(twgmo)) {
				fireLifeCycleNotification(2, twgmo, 0);
			}
		}

		/**
		* This method is called when a ManagedObject is changed.
		* @param twgmo TWGMangedObject - The managedObject that was changed.
		* @param reason the reason for the change
		*/
		public void managedObjectChanged(TWGManagedObject twgmo, int reason) {
			if (isMOSupported(twgmo)) {
				fireLifeCycleNotification(3, twgmo, reason);
			}
		}

		public void CommandComplete(Command cmd) {
			// client has an unknown command.  Unregister
			if (cmd.ReturnCode() == 0xFFFF0000L ||
				cmd.ReturnCode() == 0xFFFF0001L) {
				handleUnregisterMOLifeCycleListenerCmd(cmd);
			}
			// could not send command... try again
			if (cmd.ReturnCode() == 0xFFFF0002L) {
				final int max_timeout = 60000;
				int new_timeout = cmd.TimeOut() * 2;
				if (new_timeout > max_timeout) {
					handleUnregisterMOLifeCycleListenerCmd(cmd);
				} else {
					// retry with increased timeout
					Command cmd2 = new Command(cmd.CommandCode());
					try {
						cmd2.AddInputParm(cmd.InputParm(0));
						cmd2.AddInputParm(cmd.InputParm(1));
						cmd2.SetDestinationAddress(cmd.DestinationAddress());
						cmd2.setCommandCompleteListener(this);
						cmd2.SetTimeOut(new_timeout);
						srv_snode.SendAsynchCommand(cmd2);
					} catch (ServiceNodeClosedException sncx) {
						TWGRas.error(4L,
							"ServiceNodeClosedException while sending lifecycle notification", sncx);
					} catch (ServiceNodeException snx) {
						TWGRas.error(4L,
							"ServiceNodeException while sending lifecycle notification", snx);
					} catch (InterruptedException ix) {
						TWGRas.error(4L,
							"InterruptedException while sending lifecycle notification", ix);
					}
				}
			}
		}
	}

	private void handleRegisterMOStateListenerCmd(Command cmd) {
		try {
			MOStateListener listener =
				(MOStateListener) stateListeners.get(cmd.DestinationAddress());
			if (listener == null) {
				listener = new MOStateListener(cmd.DestinationAddress());
				TWGManagedObject.RegisterStateListener(listener);
				stateListeners.put(cmd.DestinationAddress(), listener);
			}
			listener.setCmdCode(IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0));
			listener.setMOTypes(cmd);
			cmd.SetReturnCode(0);
		} catch (Exception x) {
			TWGRas.error(4L, "Unable to register MO state listener.", x);
			cmd.SetReturnCode(1); // return generic error
		}
	}

	private static void handleUnregisterMOStateListenerCmd(Command cmd) {
		try {
			MOStateListener listener = (MOStateListener) stateListeners.remove(cmd.DestinationAddress());
			if (listener != null) {
				TWGManagedObject.UnregisterStateListener(listener);
			}
			cmd.SetReturnCode(0); // success, even if not removed
		} catch (Exception x) {
			TWGRas.error(4L, "Unable to unregister MO state listener.", x);
			cmd.SetReturnCode(1); // return generic error
		}
	}

	private class MOStateListener implements TWGManagedObjectStateListener, CommandCompleteListener {
		private String address;
		private long cmd_code;
		private Vect mo_types;

		public MOStateListener(String addr) {
			address = addr;
			mo_types = new Vect();
		}

		public void setCmdCode(long code) {
			cmd_code = code;
		}

		public void setMOTypes(Command cmd) {
			mo_types.removeAllElements();
			for (int i = 1; i < cmd.NumInputParms(); i++) {
				String mo_type = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(i), 0);
				try {
					Class mo_class = Class.forName(mo_type);
					mo_types.addElement(mo_class);
				} catch
					(ClassNotFoundException x) {
					TWGRas.debug(4L,
						"Unknown MO type (" + mo_type + ") ignored.");
				}
			}
		}

		private boolean isMOSupported(TWGManagedObject twgmo) {
			boolean supported = false;
			Enumeration e = mo_types.elements();
			while (e.hasMoreElements() && !supported) {
				Class mo_class = (Class) e.nextElement();
				if (mo_class.isInstance(twgmo)) {
					supported = true;
				}
			}
			return supported;
		}

		/**
		* This method allows a ManagedObjectState listener to receive
		* notification when a ManagedObject's state changes.
		* @param twgmo TWGMangedObject
		*/
		public void managedObjectStateChange(TWGManagedObject twgmo, int oldstate, int newstate) {
			if (isMOSupported(twgmo)) {
				Command cmd = new Command(cmd_code);
				try {
					byte[] cmdBlock = ManagedObjectStateChangeCommand.buildBlock(oldstate, newstate, twgmo);
					cmd.AddInputParm(cmdBlock);
					byte[] name;
					try {
						name = twgmo.getName().getBytes("UTF8");
					} catch (Exception x) {
						name = new byte[0];
					}
					cmd.AttachInputParm(name);
					cmd.SetDestinationAddress(address);
					cmd.setCommandCompleteListener(this);
					srv_snode.SendAsynchCommand(cmd);
				} catch (ServiceNodeClosedException sncx) {
					TWGRas.error(4L,
						"ServiceNodeClosedException while sending lifecycle notification", sncx);
				} catch (ServiceNodeException snx) {
					TWGRas.error(4L,
						"ServiceNodeException while sending lifecycle notification", snx);
				} catch (InterruptedException ix) {
					TWGRas.error(4L,
						"InterruptedException while sending lifecycle notification", ix);
				} catch (InvalidObjectIDException ioide) {
					TWGRas.error(4L,
						"InvalidObjectIDException while sending lifecycle notification", ioide);
				}
			}
		}

		public void CommandComplete(Command cmd) {
			// client has an unknown command.  Unregister
			if (cmd.ReturnCode() == 0xFFFF0000L ||
				cmd.ReturnCode() == 0xFFFF0001L) {
				handleUnregisterMOStateListenerCmd(cmd);
			}
			// could not send command... try again
			if (cmd.ReturnCode() == 0xFFFF0002L) {
				final int max_timeout = 60000;
				int new_timeout = cmd.TimeOut() * 2;
				if (new_timeout > max_timeout) {
					handleUnregisterMOStateListenerCmd(cmd);
				} else {
					// retry with increased timeout
					Command cmd2 = new Command(cmd.CommandCode());
					try {
						cmd2.AddInputParm(cmd.InputParm(0));
						cmd2.AddInputParm(cmd.InputParm(1));
						cmd2.SetDestinationAddress(cmd.DestinationAddress());
						cmd2.setCommandCompleteListener(this);
						cmd2.SetTimeOut(new_timeout);
						srv_snode.SendAsynchCommand(cmd2);
					} catch (ServiceNodeClosedException sncx) {
						TWGRas.error(4L,
							"ServiceNodeClosedException while sending lifecycle notification", sncx);
					} catch (ServiceNodeException snx) {
						TWGRas.error(4L,
							"ServiceNodeException while sending lifecycle notification", snx);
					} catch (InterruptedException ix) {
						TWGRas.error(4L,
							"InterruptedException while sending lifecycle notification", ix);
					}
				}
			}
		}
	}

}
