package com.syrerio.twg.engine;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.log.TWGRas;
import java.io.NotSerializableException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class TWGNativeManagedObject extends TWGManagedObject implements
	TWGDistConfigAgentUpdate, LegacyCIMSessionContext
{
    private static MultiLocaleBundle nls_bundle = MultiLocaleBundle
	.getSharedBundle("com.syrerio.twg.engine.NativeEngineNLS");

    private static LongKeyTable common_obj_list = new LongKeyTable();

    private String best_path;

    private static final int SERVER_MAJOR_VER = TWGVersion.getVersionMajor();
    private static final int SERVER_MINOR_VER = TWGVersion.getVersionMinor();

    public static void synchronizedObjectWithDatabase() throws TWGDbException
    {
	if (!TWGDatabase.isActive())
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas
		    .debug(2, "TWGNativeManagedObject.synchronizedObjectWithDatabase SKIPPED - DATABASE INACTIVE");
	    return;
	}

	final TWGDatabase db = TWGDatabaseTable.getTable("TWG_NATIVE_MO")
	    .getDatabase();

	TWGDbConnection conn = null;
	Statement stmt = null;
	ResultSet rs = null;
	IntValueSet db_moids = null;

	try
	{
	    TWGDatabaseTable tempManagedObjectTable = db
		.getTable("TWG_NATIVE_MO");
	    conn = (TWGDbConnection) AccessController
		.doPrivileged(new PrivilegedExceptionAction()
		{
		    public Object run() throws TWGDbException
		    {
			return db
			    .getConnection(1);
		    }
		});
	    stmt = conn.createStatement();

	    StringBuffer query = new StringBuffer();

	    query.append("SELECT DISTINCT ");
	    query.append(tempManagedObjectTable
		.getRealColumnName("MANAGED_OBJ_ID"));
	    query.append(" FROM ");
	    query.append(tempManagedObjectTable.getRealName());

	    String sqlquery = query.toString();
	    rs = stmt.executeQuery(sqlquery);
	    if (rs != null)
	    {
		db_moids = new IntValueSet();
		while (rs.next()) db_moids.InsertValue(rs.getInt(1));
	    }
	}
	catch (PrivilegedActionException pax)
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas.error(4, "Error during database query - " + pax);
	    throw (TWGDbException) pax.getException();
	}
	catch (TWGDbException dbx)
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas.error(4, "Error during database query - " + dbx);
	    throw dbx;
	}
	catch (SQLException e)
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas.error(4, "Error during database query - " + e);
	    throw new TWGDbException("Query Error", e);
	}
	finally
	{
	    if (rs != null)
	    {
		try
		{
		    rs.close();
		}
		catch (SQLException e)
		{
		}
		rs = null;
	    }

	    if (stmt != null)
		try
		{
		    stmt.close();
		}
		catch (SQLException e)
		{
		}

	    if (conn != null)
	    {
		try
		{
		    db.returnConnection(conn);
		}
		catch (TWGDbException dbx)
		{
		}
		conn = null;
	    }
	}

	if (db_moids != null)
	{
	    Object[] moids = common_obj_list.GetAllObjects();
	    for (int i = 0; i < moids.length; i++)
	    {
		try
		{
		    TWGNativeManagedObject tmo = (TWGNativeManagedObject) moids[i];
		    if (db_moids.Find(tmo.PersistID()) == -1)
		    {
			tmo.updateDatabaseRecord(false);
			tmo.updateOSDatabaseRecord(false);
		    }
		}
		catch (InvalidObjectIDException ioidx)
		{
		}
	    }
	}
    }

    public static class SubscriptionThread extends Thread
    {
	TWGNativeManagedObject locnmo = null;

	public SubscriptionThread(TWGNativeManagedObject nmo)
	{
	    locnmo = nmo;
	}

	public void run()
	{
	    try
	    {
		String namespace = locnmo.getNameSpace();
		StringValueSet iplist = locnmo
		    .getIPAddressList();
		CIMModule.setupSubscriptionLegacyLocal(namespace, iplist, locnmo
		    .ObjectID());
	    }
	    catch (InvalidObjectIDException ioide)
	    {
		System.out
		    .println("TWGNativeManagedObject:SubscriptionThread:Exception : "
			+ ioide);
	    }
	}

    } // end SubscriptionThread

    ///// Unique Native Member Variables /////

    private String os_type; // Equal to one of OS2, WINDOWS, WINDOWS_NT,
			    // WINDOWS_9X, NETWARE, OS400, AIX,
			    // HPUX, SOLARIS, DYNIX, LINUX, SCOUNIX, UNIXWARE
    private int os_maj_ver;
    private int os_min_ver;
    private int agent_type;
    private int agent_ver;
    private byte arch_type = 0;

    private static Hashtable listSvcsRetries = new Hashtable();

    private void updateDatabaseRecord(boolean update_only)
    {
	if (!TWGDatabase.isActive()) return;

	try
	{
	    if (TWGRas.isTraceENGINE) TWGRas.debug(4,
		"updateDatabaseRecord for TWGNativeManagedObjectTable");
	    TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
	    cmd.setAutoInventoryUpdateSignal(true);
	    TWGDbStoreRow row = new TWGDbStoreRow("TWG_NATIVE_MO");
	    row.setUpdateOnly(update_only);
	    row.addColumnValue("MANAGED_OBJ_ID", PersistID());
	    String agentTypeName = "";
	    if (agent_type == 1)
	    {
		agentTypeName = "Director_Agent";
	    }
	    else if (agent_type == 2)
	    {
		agentTypeName = "Director_Server";
	    }
	    row.addColumnValue("MO_TYPE", agentTypeName);
	    String agentVersion = getAgentDisplayVersion();
	    if (agentVersion == null) agentVersion = "";
	    row.addColumnValue("MO_VERSION", agentVersion);
	    Date agentDate = getAgentDate();
	    if (agentDate != null)
		row.addColumnValue("MO_DATE", TWGDbDates
		    .toGMTDateString(agentDate));
	    String uuid_s = java.lang.Long.toHexString(UniqueID());
	    int uuid_s_len = uuid_s.length();
	    if (uuid_s_len < 16)
	    {
		String pad = "0000000000000000";
		uuid_s = pad.substring(0, 16 - uuid_s_len) + uuid_s;
	    }
	    row.addColumnValue("MO_UNIQUE_ID", uuid_s);
	    if (agent_ver != 0) row.addColumnValue("MO_CODELEVEL", agent_ver);
	    if (arch_type != 0)
	    {
		row.addColumnValue("MO_ARCHTYPE", nls_bundle.getString(Locale
		    .getDefault(), "attrib.arch_type." + arch_type, ""));
	    }
	    cmd.addRow(row);
	    AddUpdateNativeManagedObjectCmd dbCmd = new AddUpdateNativeManagedObjectCmd(
		65537);
	    dbCmd.AddObjectAsInputParm(cmd);
	    TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(dbCmd);
	}
	catch (InvalidObjectIDException ioidx)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Invalid object ID in addDatabaseRecord()");
	}
	catch (NotSerializableException nse)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Not serializable exception addDatabaseRecord()");
	}
	catch (BadServiceNodeImplException bsnie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Bad servicenode implException in addDatabaseRecord()");
	}
	catch (ServiceNodeClosedException snce)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Closed Exception in addDatabaseRecord()");
	}
	catch (ServiceNodeException sne)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Exception in addDatabaseRecord()");
	}
	catch (InterruptedException ie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Interrupted Exception in addDatabaseRecord()");
	}
    }

    private void updateOSDatabaseRecord(boolean update_only)
    {
	if (!TWGDatabase.isActive()) return;

	try
	{
	    if (TWGRas.isTraceENGINE) TWGRas.debug(4,
		"updateOSDatabaseRecord for TWGOperatingSystemTable");
	    TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
	    cmd.setAutoInventoryUpdateSignal(true);
	    TWGDbStoreRow row = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
	    row.setUpdateOnly(update_only);
	    row.addColumnValue("MANAGED_OBJ_ID", PersistID());
	    row.addColumnValue("OP_SYS_INDEX", 1);
	    boolean no_hit = false;
	    String os_ver_str = os_maj_ver + "." + os_min_ver;
	    if (os_type.equals("OS2"))
	    {
		row.addColumnValue("OP_SYS_NAME", "OS2");
		row.addColumnValue("OP_SYS_TYPE", "OS2");

		// Minor version may need to be formatted as a zero-padded
		// string.

		if (os_min_ver < 10) os_ver_str = os_maj_ver + ".0" + os_min_ver;
	    }
	    else if (os_type.equals("WINDOWS")
		|| os_type.equals("WINDOWS_9X"))
	    {
		if (os_maj_ver < 4)
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN31");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS");
		}
		else if ((os_maj_ver == 4) && (os_min_ver < 10))
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN95");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
		}
		else if ((os_maj_ver == 4) && (os_min_ver < 20))
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN98");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
		}
		else
		{
		    row.addColumnValue("OP_SYS_NAME", "WINME");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
		}
	    }
	    else if (os_type.equals("NETWARE"))
	    {
		row.addColumnValue("OP_SYS_NAME", "NETWARE");
		row.addColumnValue("OP_SYS_TYPE", "NETWARE");
	    }
	    else if (os_type.equals("OS400"))
	    {
		row.addColumnValue("OP_SYS_NAME", "OS400");
		row.addColumnValue("OP_SYS_TYPE", "OS400");
		row.addColumnValue("OP_SYS_MAJ_VER", os_maj_ver);
		row.addColumnValue("OP_SYS_MIN_VER", os_min_ver);
		os_ver_str = "V" + os_maj_ver + "R" + os_min_ver;
	    }
	    else if (os_type.equals("AIX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "AIX");
		row.addColumnValue("OP_SYS_TYPE", "AIX");
	    }
	    else if (os_type.equals("HPUX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "HPUX");
		row.addColumnValue("OP_SYS_TYPE", "HPUX");
	    }
	    else if (os_type.equals("SOLARIS"))
	    {
		row.addColumnValue("OP_SYS_NAME", "SOLARIS");
		row.addColumnValue("OP_SYS_TYPE", "SOLARIS");
	    }
	    else if (os_type.equals("DYNIX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "DYNIX");
		row.addColumnValue("OP_SYS_TYPE", "DYNIX");
	    }
	    else if (os_type.equals("LINUX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "LINUX");
		row.addColumnValue("OP_SYS_TYPE", "LINUX");
	    }
	    else if (os_type.equals("SCOUNIX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "SCOUNIX");
		row.addColumnValue("OP_SYS_TYPE", "SCOUNIX");
	    }
	    else if (os_type.equals("UNIXWARE"))
	    {
		if (os_maj_ver < 8)
		{
		    row.addColumnValue("OP_SYS_NAME", "UNIXWARE");
		}
		else
		{
		    row.addColumnValue("OP_SYS_NAME", "OPENUNIX");
		}
		row.addColumnValue("OP_SYS_TYPE", "UNIXWARE");
	    }
	    else if (os_type.equals("WINDOWS_NT"))
	    {
		if (os_maj_ver < 5)
		{
		    row.addColumnValue("OP_SYS_NAME", "WINNT");
		}
		else if (os_min_ver > 0)
		{
		    row.addColumnValue("OP_SYS_NAME", "WINXP");
		}
		else
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN2000");
		}
		row.addColumnValue("OP_SYS_TYPE", "WINDOWS_NT");
	    }
	    else
	    {
		no_hit = true;
	    }
	    if (!no_hit)
	    {
		row.addColumnValue("OP_SYS_PRIMARY", "TRUE");
		row.addColumnValue("OP_SYS_VERSION", os_maj_ver + "." + os_min_ver);
		cmd.addRow(row);
		AddUpdateNativeManagedObjectCmd dbCmd = new AddUpdateNativeManagedObjectCmd(
		    65537);
		dbCmd.AddObjectAsInputParm(cmd);
		TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(
		    dbCmd);
	    }
	}
	catch (InvalidObjectIDException ioidx)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Invalid object ID in addOSDatabaseRecord()");
	}
	catch (NotSerializableException nse)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Not serializable exception addOSDatabaseRecord()");
	}
	catch (BadServiceNodeImplException bsnie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Bad servicenode implException in addOSDatabaseRecord()");
	}
	catch (ServiceNodeClosedException snce)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Closed Exception in addOSDatabaseRecord()");
	}
	catch (ServiceNodeException sne)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Exception in addOSDatabaseRecord()");
	}
	catch (InterruptedException ie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Interrupted Exception in addOSDatabaseRecord()");
	}
    }

    /**
     * Sends the security manager (SecMgr) keys together with DES-encrypted
     * credentials to the agent.
     */
    private static class SendPublicKeysWithAccessRequestCommand extends Command
    {
	private static final byte ENCRYPT_TYPE_DES = 1;

	// lazily initialized
	private static SecureRandom sr = null;

	private TWGNativeManagedObject nmo = null;

	private TWGManagedObjectActionListener listener = null;

	private Object req_obj = null;

	protected SendPublicKeysWithAccessRequestCommand(
	    TWGNativeManagedObject mo, byte[] keys, String uid, String pwd,
	    Object req, TWGManagedObjectActionListener lstnr)
	{
	    super(526L);
	    nmo = mo;
	    listener = lstnr;
	    req_obj = req;

	    // local half : "SecMgr" is the destination
	    // remote half : the first "SecMgr" is the destination,
	    // the secondary "SecMgr" is redirection on the target
	    // end. nmo.best_path should have been previously set before sending
	    // this command
	    if (mo.best_path == null)
	    {
		SetDestinationAddress("bad_target");
	    }
	    else
	    {
		if (mo.best_path.length() == 0) //local on server
		    SetDestinationAddress("SecMgr");
		else
		    SetDestinationAddress(mo.best_path + "::" + "SecMgr");
	    }

	    // build and send command
	    byte[] header = new byte[8];
	    IntelByteBuffer.WriteLONG(header, 1, 0);
	    IntelByteBuffer.WriteLONG(header, 4, 4);

	    this.AttachInputParm(header);
	    this.AddInputParm(keys, 0, keys.length);

	    int uidlen = IntelByteBuffer.GetCompUnicodeLength(uid);
	    int pwdlen = (IntelByteBuffer.GetCompUnicodeLength(pwd) + 7) & 0xf8;
	    pwdlen += 8; // with IV

	    byte[] payload = new byte[1 + // encryption type
		1 + // payload SLEN
		1 + 1 + // uid and pwd length fields
		uidlen + // key
		pwdlen + // PSLEN (encrypted) + IV
		0];
	    payload[0] = ENCRYPT_TYPE_DES;
	    payload[1] = 4;
	    payload[2] = (byte) (4 + uidlen);
	    payload[3] = (byte) pwdlen;

	    int pwdoff = 1 + 1 + 1 + 1 + uidlen;
	    IntelByteBuffer.WriteCompUnicode(payload, uid, 4);

	    byte[] desKey = new byte[8];
	    DES.des_string_to_key(generatePW(), desKey);

	    // generate IV
	    if (sr == null) sr = new SecureRandom();
	    byte[] initVector = new byte[8];
	    sr.nextBytes(initVector);

	    for (int i = 0; i < 8; i++)
	    {
		desKey[i] ^= initVector[i];
		payload[pwdoff + i] = initVector[i];
	    }

	    DES.des_fixup_key_parity(desKey, 0);

	    // plaintext password, padded to the DES block size
	    byte[] plainText = new byte[pwdlen - 8];
	    IntelByteBuffer.WriteCompUnicode(plainText, pwd, 0);

	    long[][] keySchedule = DES.allocate_key_sched();
	    DES.des_key_sched(desKey, 0, keySchedule);

	    DES.des_cbc_encrypt(plainText, 0, payload, pwdoff + 8,
		pwdlen - 8, keySchedule, initVector, true);

	    this.AttachInputParm(payload);
	}

	/**
	 * Builds the passphrase from which the DES key is derived.
	 */
	private static char[] generatePW()
	{
	    StringBuffer strBuf = new StringBuffer(16);

	    strBuf.append("PASSPHRASE_PLACEHOLDER");

	    char[] password = new char[strBuf.length()];
	    strBuf.getChars(0, strBuf.length(), password, 0);
	    return password;
	}

	/**
	 * Reports the outcome of the request to the listener.
	 */
	public void CommandComplete()
	{
	    int cmd_rc = 0;

	    if (ReturnCode() == 0L) // success
	    {
		// get output list params
		cmd_rc = IntelByteBuffer.ReadLONG(this.OutputParm(0), 0);
		if (cmd_rc == 0)
		{
		    listener.actionResultNofication(nmo, req_obj, 0);
		    // restart ping here
		    nmo.startPingInternal(true);
		}
		else
		{
		    listener.actionResultNofication(nmo, req_obj, 5);
		}
	    }
	    else if (ReturnCode() == 1L)
	    {
		listener.actionResultNofication(nmo, req_obj, 1);
	    }
	    else if (ReturnCode() == 2L)
	    {
		listener.actionResultNofication(nmo, req_obj, 4);
	    }
	    else if (ReturnCode() == 0xFFFF0000L
		|| ReturnCode() == 0xFFFF0002L)
	    {
		listener.actionResultNofication(nmo, req_obj, 2);
	    }
	    else if (ReturnCode() == 0xFFFF0004L)
	    {
		listener.actionResultNofication(nmo, req_obj, 6);
	    }
	    else
	    {
		listener.actionResultNofication(nmo, req_obj, 5);
	    }
	}
    }

    /***************************************************************************
     * Implements DistConfigAgentResult interface
     */
    private static class handleAgentResult implements DistConfigAgentResult
    {
	handleAgentResult()
	{
	}

	public void reportDistConfigAgentResult(TWGManagedObject mo,
	    int result_code)
	{
	}

	public void reportDistConfigAgentRecordUpdated(TWGManagedObject mo,
	    String rec_id, long obj_id)
	{
	    TWGDistConfigRecordDef def = TWGDistConfigRecordDef
		.findByIDString(rec_id);
	    if (def != null)
	    {
		def.distConfigAgentRecordUpdated(mo, obj_id);
	    }
	}

	public void reportDistConfigAgentRecordDeleted(TWGManagedObject mo,
	    String rec_id, long obj_id)
	{
	    TWGDistConfigRecordDef def = TWGDistConfigRecordDef
		.findByIDString(rec_id);
	    if (def != null)
	    {
		def.distConfigAgentRecordDeleted(mo, obj_id);
	    }
	}
    }

    class AddUpdateNativeManagedObjectCmd extends Command
    {
	public AddUpdateNativeManagedObjectCmd(int cc)
	{
	    super(cc);
	    SetDestinationAddress("TWGDbUpdate");
	    SetTimeOut(1800000);
	}

	public void CommandComplete()
	{
	    TWGRas
		.debug(
		    4,
		    "TWGNativeManagedObject:AddUpdateNativeManagedObjectCmd: Added native managed object with return code : "
			+ ReturnCode());
	}
    }

} // END CLASS
