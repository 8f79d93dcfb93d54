/*
 * Runs the hardware inventory of one machine. The constructor makes sure the static ServiceNode
 * exists and synchronously asks the service manager to start the hardware service node at IPCPath.
 * If that works, it sends one asynchronous MIF request holding an input parameter for each
 * component/class entry in properties; otherwise it reports completion at once. When the request
 * finishes, GenerateMIFCommand.CommandComplete calls MIFGenerationComplete, which stores any
 * returned tables through collector.sendToDb. inventoryDone then stops the agent and reports the
 * result to collector.inventoryComplete. cmdRC, pendingRequests and svcStarted carry the state
 * between these steps.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 *
 *The TWGInvNativeMIFCollectorSession class is responsible for managing the
 *entire process of inventorying a single machine.
 *
 */
public class TWGInvNativeMIFCollectorSession {
    // inventory return codes
    final static int RC_GENERAL_FAILURE    = 0x0001;
    final static int RC_HARDWARE_FAILURE   = 0x0004;
    final static int RC_TIMEOUT            = 0x0007;
    final static int RC_AUTH_FAILURE       = 0x0002;
    /**
     * Return codes that the CommandComplete methods map from service node return codes;
     * inventoryDone reports some of them to the collector.
     */
    final static int RC_SUCCESS = 0x0000;

    // constants
    final static int TEN_SECOND_TIMEOUT = 10000;
    final static int SYS30_GET_BUNDLE_ALL_CMD = 0x201;
    final static int SYS30_GET_BUNDLE_ONE_CMD = 0x204;
    final static int SYS30_REFRESH_ALL_CMD = 0x200;
    final static int SYS30_TERMINATE_INTERFACE_CMD = 0x003;
    /**
     * Command code that GenerateMIFCommand sends to the hardware service node.
     */
    final static int TWG_GET_DMI_INFO = 0x205;

    /**
     * Names the service that SvcMgrCmd asks the service manager to start, and is also the
     * destination of the MIF and terminate commands.
     */
    final static String HARDWARE_SVCNODE = "Gatherer3.0";
    final static String SVCMGR_SVCNODE = "SvcMgr";

    /**
     * Shared by every session; the first constructor that finds it null creates it, and later
     * sessions reuse it.
     */
    private static ServiceNode sn;
    private TWGInvNativeMIFCollector collector;
    private MIFInvExtProperty properties;
    private int objID;
    private String IPCPath;
    /**
     * Last mapped return code; inventoryDone derives the value reported to the collector from it.
     */
    private int cmdRC = RC_GENERAL_FAILURE;
    /**
     * True only while the MIF generation command is outstanding; isDone reads it.
     */
    private boolean pendingRequests;
    /**
     * Set only after a successful start, so stopAgent sends the terminate command at most once per
     * started agent.
     */
    private boolean svcStarted = false;

    /**
     * Throws if the service node cannot be created or the start command cannot be sent; otherwise
     * completion is always reported, either here or later from the asynchronous callback.
     */
    TWGInvNativeMIFCollectorSession(TWGInvNativeMIFCollector collector, int objID, String IPCPath) throws TWGInvNativeCollectorException {
        TWGRas.entry(16L, "TWGInvNativeMIFCollectorSession(): objID = "+objID+", IPCPath = "+IPCPath);
        this.collector = collector;
        this.objID = objID;
        this.IPCPath = IPCPath;
        properties = new MIFInvExtProperty();

        if (sn == null) {
            try { sn = new ServiceNode("TWGInvNativeMIFCollector"); }
            catch (ServiceNodeException e) {
                throw new TWGInvNativeCollectorException("Service node creation exception: "+e);
            }
        }

        // SendCommand returns the inventory_rc that CommandComplete mapped from the service
        // manager's return code.
        cmdRC = SendCommand(new SvcMgrCmd(0x0101, IPCPath, HARDWARE_SVCNODE), "Start hardware service node");
        if (cmdRC == RC_SUCCESS) {
            svcStarted = true;
            GenerateMIFCommand genMIFcmd = new GenerateMIFCommand(IPCPath, this);
            // Each entry adds one input parameter to the same command; with no entries the command
            // is still sent, with no input.
            Enumeration compClassNames = properties.getComponentClassEnum();
            while (compClassNames.hasMoreElements()) {
                String compClassName = (String)compClassNames.nextElement();
                byte[] input = generateInputParm(compClassName);
                genMIFcmd.AttachInputParm(input);
            }
            // Set before sending, so that a completion which clears it is not overwritten
            // afterwards.
            pendingRequests = true;
            SendAsynchCommand(genMIFcmd);
            TWGRas.debug(16L, "Sent generate MIF command to objID = "+objID);
        } else {
            // The start failed, so the session finishes right away; for example, a timeout reports
            // 7 to the collector.
            inventoryDone();
        }
        TWGRas.debug(16L, "TWGInvNativeMIFCollectorSession(), objID = "+objID);
    }

    /**
     * Builds a parameter laid out as: the component name as Unicode chars, a NUL char, the class
     * name, a NUL char, one 4-byte value per attribute ID, and a terminating 0.
     */
    private byte[] generateInputParm(String compClass) {
        final char NULL = '\0';

        String compName = properties.splitComponentName(compClass);
        String className = properties.splitClassName(compClass);
        int[] ids = properties.getAttributeIDs(compName, className);

        TWGRas.debugH(16L, "compName: "+compName+" len "+compName.length()+" lenC "+compName.toCharArray().length);
        TWGRas.debugH(16L, "className: "+className+" len "+className.length()+" lenC "+className.toCharArray().length);
        // Two bytes per char, counting both NULs, plus 4 bytes per ID and 4 for the terminator;
        // for example, "Disk", "Info" and 3 IDs give (4+4+2)*2 + 3*4+4 = 36 bytes.
        int size = ((compName.length() + className.length() + 1 + 1) * 2) + (ids.length * 4 + 4);
        TWGRas.debugH(16L, "size: "+size);

        IntelByteBuffer input = new IntelByteBuffer(size);
        input.WriteUnicodeArray(compName.toCharArray());
        input.WriteUnicode(NULL);
        input.WriteUnicodeArray(className.toCharArray());
        input.WriteUnicode(NULL);
        for (int i = 0; i < ids.length; i++) {
            TWGRas.debugH(16L, "id "+i+" = "+ids[i]);
            input.WriteLONG(ids[i]);
            TWGRas.debugH(16L, "offset: "+input.GetOffset());
        }
        // The zero value marks the end of the ID list.
        input.WriteLONG(0);
        return input.GetBuffer();
    }

    /**
     * Both ServiceNodeException and InterruptedException are rethrown as
     * TWGInvNativeCollectorException.
     */
    private int SendCommand(InventoryCommand cmd, String debug_cmd_name)
    throws TWGInvNativeCollectorException {
        try { sn.SendCommand(cmd); }
        catch (ServiceNodeException e) { throw new TWGInvNativeCollectorException(e.toString()); }
        catch (InterruptedException e) { throw new TWGInvNativeCollectorException(e.toString()); }
        TWGRas.debug(16L, debug_cmd_name+" command sent, objID = "+objID+", cmd_rc = "+cmd.ReturnCode()+", inv_rc = "+cmd.inventory_rc);
        return cmd.inventory_rc;
    }

    /**
     * Returns after the send is handed off; the result arrives later through the command's
     * CommandComplete.
     */
    private void SendAsynchCommand(InventoryCommand cmd)
    throws TWGInvNativeCollectorException {
        try { sn.SendAsynchCommand(cmd); }
        catch (ServiceNodeException e) { throw new TWGInvNativeCollectorException(e.toString()); }
        catch (InterruptedException e) { throw new TWGInvNativeCollectorException(e.toString()); }
    }

    boolean isDone() {
        return (!pendingRequests);
    }

    /**
     * Clears the flag before sending, so repeated calls (such as from inventoryDone) send
     * terminate only once; a failed send is ignored.
     */
    void stopAgent() {
        if (svcStarted) {
            svcStarted = false;
            try { SendAsynchCommand(new InventoryCommand(SYS30_TERMINATE_INTERFACE_CMD, IPCPath, HARDWARE_SVCNODE)); }
            catch (TWGInvNativeCollectorException e) { // ignored
            }
        }
    }

    /**
     * Success and general failure both report 0; any other code, such as 2 for authentication or 7
     * for timeout, is passed on unchanged.
     */
    void inventoryDone() {
        final int inventorySuccess;

        if (cmdRC == RC_SUCCESS) {
            inventorySuccess = 0;
        }
        else if (cmdRC == RC_GENERAL_FAILURE) {
            inventorySuccess = 0;
        }
        else {
            inventorySuccess = cmdRC;
        }

        stopAgent();
        TWGRas.debug(16L, "Calling inventoryComplete for objID = "+objID+", rc = "+inventorySuccess);
        collector.inventoryComplete(objID, inventorySuccess, System.currentTimeMillis());
    }

    /**
     * Reached from GenerateMIFCommand.CommandComplete; returned data is stored only on success,
     * and the session is then finished in every case.
     */
    void MIFGenerationComplete(InventoryCommand cmd) {
        cmdRC = cmd.inventory_rc;
        TWGRas.debug(16L, "MIFGenerationComplete, objID= "+objID+", rc= "+cmdRC);

        if (cmdRC == RC_SUCCESS) processMIFData(cmd);
        pendingRequests = false;
        if (isDone()) inventoryDone();
    }

    /**
     * Each output parameter is parsed as one MIFTableData, and each of its rows becomes a store
     * row keyed by MANAGED_OBJ_ID plus one column per attribute. All rows go into a single replace
     * command; two tables with 3 and 1 rows give 4 rows.
     */
    void processMIFData(InventoryCommand cmd) {
        TWGRas.entry(16L, "processMIFData");
        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objID);

        TWGRas.debugH(16L, "number of groups/tables: "+cmd.NumOutputParms());
        for (int i = 0; i < cmd.NumOutputParms(); i++) {
            MIFTableData m = new MIFTableData(cmd.OutputParm(i));
            TWGRas.debugH(16L, "data for component ["+m.getComponentName()+"]");
            for (int j = 0; j < m.getRowCount(); j++) {
                String tableName = properties.getTableName(m.getComponentName(), m.getClassName());
                // A missing table mapping is logged and the row is still added, under an empty
                // table name.
                if (tableName == null) {
                    TWGRas.debugH(16L, "could not find table name for component "+m.getComponentName()+", group "+m.getClassName());
                    tableName = "";
                }
                TWGDbStoreRow newRow = new TWGDbStoreRow(tableName);
                newRow.addColumnValue("MANAGED_OBJ_ID", objID);
                for (int k = 0; k < m.getAttributeCount(); k++) {
                    TWGRas.debugH(16L, "adding row "+j+", ID "+m.getAttributeIDByIndex(k)+": "+m.getAttributeByIndex(j, k));
                    String colName = properties.getColumnName(m.getComponentName(), m.getClassName(), m.getAttributeIDByIndex(k));
                    // A missing column mapping likewise falls back to an empty column name.
                    if (colName == null) {
                        TWGRas.debugH(16L, "could not find attribute name for component "+m.getComponentName()+", group "+m.getClassName()+", attribute index "+k);
                        colName = "";
                    }
                    newRow.addColumnValue(colName, m.getAttributeByIndex(j, k));
                }
                dbCmd.addRow(newRow);
            }
        }

        // The database command is sent only when at least one row was built.
        if (dbCmd.getNumRows() > 0) {
            TWGRas.debug(16L, "Sending MIF table data to database");
            collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
        }
        else TWGRas.debug(16L, "No MIF table data to send to database");
        TWGRas.exit(16L, "processMIFData");
    }

    /**
     * Routes to "IPCPath::service", or to the bare service name when IPCPath is empty.
     * CommandComplete maps return code 0 to success, 0xFFFF0001 to authentication failure,
     * 0xFFFF0002 to timeout, and anything else to general failure.
     */
    class InventoryCommand extends Command {
        public int inventory_rc;

        InventoryCommand(long cmdCode, String IPCPath, String sname) {
            super(cmdCode);
            if (IPCPath.length() == 0) SetDestinationAddress(sname);
            else SetDestinationAddress(IPCPath+"::"+sname);
        }

        InventoryCommand(InventoryCommand cmd, String IPCPath, String sname) {
            super(cmd);
            if (IPCPath.length() == 0) SetDestinationAddress(sname);
            else SetDestinationAddress(IPCPath+"::"+sname);
        }

        public void CommandComplete() {
            if (ReturnCode() == 0L) inventory_rc = RC_SUCCESS;
            else if (ReturnCode() == 0xFFFF0001L) inventory_rc = RC_AUTH_FAILURE;
            else if (ReturnCode() == 0xFFFF0002L) inventory_rc = RC_TIMEOUT;
            else inventory_rc = RC_GENERAL_FAILURE;
        }
    }

    /**
     * Keeps the owning session so that completion can call back into it; uses a two-minute
     * timeout.
     */
    private class GenerateMIFCommand extends InventoryCommand {
        TWGInvNativeMIFCollectorSession session;
        private GenerateMIFCommand(String IPCPath, TWGInvNativeMIFCollectorSession session) {
            super(TWG_GET_DMI_INFO, IPCPath, HARDWARE_SVCNODE);
            this.session = session;
            SetTimeOut(2*60*1000); // 2 minutes
        }

        public void CommandComplete() {
            if (ReturnCode() == 0L) inventory_rc = RC_SUCCESS;
            else if (ReturnCode() == 0xFFFF0001L) inventory_rc = RC_AUTH_FAILURE;
            else if (ReturnCode() == 0xFFFF0002L) inventory_rc = RC_TIMEOUT;
            else inventory_rc = RC_GENERAL_FAILURE;
            // The callback runs after inventory_rc is set, so MIFGenerationComplete sees the
            // mapped code.
            session.MIFGenerationComplete(this);
        }
    }

    /**
     * Always addressed to the service manager; the sname argument becomes its single ASCIIZ input
     * parameter, and the command uses a ten-second timeout.
     */
    private class SvcMgrCmd extends InventoryCommand {
        private SvcMgrCmd(long cmdCode, String IPCPath, String sname) {
            super(cmdCode, IPCPath, SVCMGR_SVCNODE);
            SetTimeOut(TEN_SECOND_TIMEOUT);
            byte[] input = new byte[IntelByteBuffer.GetASCIIZLength(sname)];
            IntelByteBuffer.WriteASCIIZ(input, sname, 0);
            AttachInputParm(input);
        }
    }
}
