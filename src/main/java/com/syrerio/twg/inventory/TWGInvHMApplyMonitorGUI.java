/*
 * Shows the hardware-inventory monitors applied to targets and lets the user enable, disable or
 * remove them, then sends the edited list back through a service node. pInit reads the launching
 * task's target and group ids and creates the service node. GetPanel then builds the table: it
 * asks for the current monitors, merges in monitors for the launching task's targets and fills the
 * rows. The monitors list and the table rows are kept in step, because removals, deletion notices
 * and additions update both. Pressing OK maps every remaining row back to its monitor by name,
 * type and target name, sets its enabled flag from the row, and sends the whole set in one apply
 * command.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * The class listens to its own buttons, to completion of the get and apply commands, and to
 * console object changes, so deleted tasks or targets drop out of the list. Throughout, monitor
 * type 1 means a group or filter target and type 2 an individual managed object.
 */
public class TWGInvHMApplyMonitorGUI extends TWGInvGuiBase implements
        ActionListener, CommandCompleteListener, TWGConObjectListener {

    /**
     * Width and height pairs for the normal, large and extra-large frame sizes, handed to the base
     * class in getFrameSize.
     */
    private final static int INITIAL_WIDTH = 400;
    private final static int INITIAL_HEIGHT = 300;
    private final static int INITIAL_WIDTH_LARGE = 680;
    private final static int INITIAL_HEIGHT_LARGE = 580;
    private final static int INITIAL_WIDTH_XLARGE = 750;
    private final static int INITIAL_HEIGHT_XLARGE = 580;

    private TWGInvSmartResource taskResources = null; //Resources for the task.
    private TWGInvSmartResource generalResources = null; //General resources.
    private LongValueSet targetList = null; //A list of target moids.
    private LongValueSet groupList = null; //A list of group/filter moids.
    private Font boldFont = null;
    /**
     * Monitor type for monitors built from the launching task. It is 2 when the task has target
     * moids and 1 when it has group ids, with groups winning when both exist. It stays 0 when
     * there are neither, and addNewMonitors also overwrites it.
     */
    private int type = 0;
    private static Color tableBkg = null;

    /**
     * Monitors shown in the table. The get command's reply replaces the whole list, MergeHM and
     * addNewMonitors extend it, and entries are removed together with their rows.
     */
    ArrayList monitors = null; //Hardware monitor objects.
    /**
     * Rebuilt by UpdateMonitors from the rows left in the table; this is the set SendNewHM sends.
     */
    ArrayList savemonitors = null;

    /**
     * Row data built by PopulateTable, one row per monitor; it stays null when there are no
     * monitors.
     */
    Object[][] tablearray = null;
    /**
     * Localized column headers for name, enabled, type and target, plus a hidden oid column. The
     * same objects are passed as column keys to getValueAt, so their order defines which index
     * reads which column.
     */
    Object[] cols = new Object[5];

    //Components
    TWGPanel superpanel = null;
    ImageLabel tablelabel = null;
    String taskname = null;
    TWGTable hmtable = null;
    JButton disablebtn = null;
    JButton removebtn = null;
    String taskid = null;
    /**
     * Object id of the launching task, which new monitors carry as their toid so
     * DeleteObjectNotify can match a deleted task.
     */
    long toid = -1;



    public TWGInvHMApplyMonitorGUI(TWGTaskActivator myTa, TWGInvTaskFrame myOwner) {
        super(myTa, myOwner);
    }

    public boolean pInit() {
        // Registered here and removed in pCleanUp, so DeleteObjectNotify can prune monitors while
        // the dialog is open.
        TWGConObject.RegisterListener(this);
        taskname = ta.getTask().getName();
        taskid = ta.getTask().getID();
        toid = ta.getTask().ObjectID();

        boolean individual = false, groups = true;

        // Individual targets chosen when the task was launched; a non-empty list sets type 2.
        targetList = ta.getMoid();

        if (targetList != null && targetList.Length() != 0) {
        	type = 2;
        	individual = true;
            TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.pInit:  Target list has moids.");
        }
        // Group or filter ids; a non-empty list overrides type to 1 just below.
        groupList = ta.getFoid();

        if (groupList == null || groupList.Length() == 0) {
            groups = false;
            TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.pInit:  Target list of FOIDS is empty.");
        }

        // Group ids take priority: type becomes 1 even when individual targets were also given.
        if (groups) {
            type = 1;
            for (int i = 0; i < groupList.Length(); i++) {
                Long tmpgroup = new Long(groupList.GetValue(i));
                TWGConFilter conMo = (TWGConFilter) TWGConObject.FindObject(groupList.GetValue(i));
                String tmpname = conMo.getName();
                String idstring = conMo.getIDString();
            }
        }

        // Both bundles must be loaded before GetPanel, which reads every label and accessible
        // description from them.
        taskResources = new TWGInvSmartResource("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault());
        generalResources = new TWGInvSmartResource("com.syrerio.twg.guilibs.GeneralResources", Locale.getDefault());

        // Without a created service node the dialog can neither fetch nor send monitors, so init
        // fails.
        if (!nodeInit()) {
            return false;
        }

        return true;
    }

    //This is a way that new monitors can be added to this monitor list.
    public void addNewMonitors(TWGTaskActivator newta) {
        // Uses hmtable and the monitors list built by GetPanel, so it must run after the panel
        // exists. When the new task has group ids they produce group monitors; otherwise its moids
        // produce individual monitors.
        String newtaskname = newta.getTask().getName();
        String newtaskid = newta.getTask().getID();
        long newtoid = newta.getTask().ObjectID();

        LongValueSet newgroupList = newta.getFoid();

        // A missing or empty group list falls back to individual targets; if both lists are empty
        // nothing is added.
        if (newgroupList == null || newgroupList.Length() == 0) {
            boolean individual = false;
            LongValueSet newtargetlist = newta.getMoid();
            if (newtargetlist != null && newtargetlist.Length() != 0) {
                type = 2;
                for (int i = 0; i < newtargetlist.Length(); i++) {
                    TWGRas.debug(16L, "TWGinvHMApplyMonitorGui.addNewMonitors: This new target" + newtargetlist.GetValue(i));
                    Long tmptarget = new Long(newtargetlist.GetValue(i));
                    HWMonitor testmon = new HWMonitor(newtaskname, newtaskid, true, type, tmptarget, null, newtoid);
                    // Duplicate compares task name, type and target oid, so applying the same task
                    // twice to one target adds only one row.
                    if (!Duplicate(testmon)) {
                        TWGRas.debug(16L, "TWGinvHMApplyMonitorGui.addNewMonitors: This monitor is NOT a duplicate!");
                        monitors.add(testmon);
                        //We have to update the table, and any datastructures in here.
                        Object[] toadd = new Object[5];
                        toadd[0] = new String(newtaskname);
                        toadd[1] = new String(taskResources.getString("enabled"));
                        toadd[2] = new String(taskResources.getString("individual"));
                        TWGConManagedObject twgo = (TWGConManagedObject) TWGConObject.FindObject(newtargetlist.GetValue(i));
                        // The target column stays empty when the managed object is no longer known
                        // to the console.
                        String targetname = new String();
                        if (twgo != null) {
                            targetname = twgo.getName();
                        }
                        toadd[3] = targetname;
                        // The hidden oid column stores the target id, which DeleteObjectNotify
                        // matches when that target is deleted.
                        toadd[4] = tmptarget;
                        ((TWGTableModel) hmtable.getModel()).addRow(toadd);
                    }
                    else {
                        TWGRas.debug(16L, "TWGinvHMApplyMonitorGui.addNewMonitors: This monitor is a duplicate");
                    }
                }
                individual = true;
                TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.addNewMonitors:  Newtarget list has moids.");
            }
        }
        else {
            TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.addnewMonitors:  Adding as a group monitor.");
            type = 1;
            // Each group id is looked up as a TWGConFilter for its name and id string. The row's
            // target column shows the filter name and stays empty when the later lookup returns
            // null.
            for (int i = 0; i < newgroupList.Length(); i++) {
                Long tmpgroup = new Long(newgroupList.GetValue(i));
                TWGConFilter conMo = (TWGConFilter) TWGConObject.FindObject(newgroupList.GetValue(i));
                String tmpname = conMo.getName();
                String idstring = conMo.getIDString();
                // Group monitors carry the filter's id string as well as its numeric id.
                HWMonitor testmon = new HWMonitor(newtaskname, newtaskid, true, type, tmpgroup, idstring, newtoid);
                if (!Duplicate(testmon)) {
                    TWGRas.debug(16L, "TWGinvHMApplyMonitorGui.addNewMonitors: This Group monitor is NOT a duplicate!");
                    monitors.add(testmon);
                    //We have to update the table, and any datastructures in here.
                    Object[] toadd = new Object[5];
                    toadd[0] = new String(newtaskname);
                    toadd[1] = new String(taskResources.getString("enabled"));
                    toadd[2] = new String(taskResources.getString("group"));
                    TWGConFilter twgo = (TWGConFilter) TWGConObject.FindObject(newgroupList.GetValue(i));
                    String targetname = new String();
                    if (twgo != null) {
                        targetname = twgo.getName();
                    }
                    toadd[3] = targetname;
                    toadd[4] = tmpgroup;
                    ((TWGTableModel) hmtable.getModel()).addRow(toadd);
                }
                else {
                    TWGRas.debug(16L, "TWGinvHMApplyMonitorGui.addNewMonitors: This Group monitor is a duplicate!");
                }
                TWGRas.debug(16L, "TWGinvHMApplyMonitorGui.addNewMonitors: The Group Name is " + tmpname + " and it's ID is " + idstring);
            }
        }
        // Brings the already open dialog forward so the user sees the rows just added.
        Owner.getUFFrame().toFront();
    }

    /**
     * Hands the three width and height pairs to the base class helper, which returns the frame
     * size to use.
     */
    public static Dimension getFrameSize() {
        return (TWGInvGuiBase.getFrameSize(INITIAL_WIDTH, INITIAL_HEIGHT, INITIAL_WIDTH_LARGE,
                INITIAL_HEIGHT_LARGE,INITIAL_WIDTH_XLARGE,INITIAL_HEIGHT_XLARGE));
    }

    public void updateUI() {

        if (superpanel != null) {

            // Resizes the owner only once GetPanel has built the panel.
            Owner.setSize(this.getFrameSize());

        }
    }

    public void pCleanUp() {
        TWGConObject.DeregisterListener(this);
        // Deregisters first so no deletion notice arrives while the base class cleans up.
        earlyCleanUp();
    }

    public javax.swing.JPanel GetPanel() {
        // Builds the dialog from the resources loaded in pInit: a title label, the table, the
        // Remove and Disable buttons, and the standard OK, Cancel and Help buttons.
        superpanel = new TWGPanel();
        superpanel.addToInsets();
        superpanel.setClassToImitate(JMenu.class);

        boldFont = NLSUtilities.getBoldFont();

        //**********************  This is the table info.
        tablelabel = new ImageLabel(taskResources.getString("currentapplied"));
        tablelabel.getAccessibleContext().setAccessibleDescription(taskResources.getString("currentappliedAccessibleDesc"));
        tablelabel.setHorizontalAlignment(SwingConstants.CENTER);
        tablelabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        tablelabel.setFont(boldFont);
        tablelabel.setBackground(superpanel.getBackground());
        superpanel.add(tablelabel, "North");

        //**********************  These are the top set of buttons.
        TWGPanel buttonpanel1 = new TWGPanel(new FlowLayout());
        // Remove and Disable must exist before getHMTable runs, because the table's selection
        // handler enables and disables them.
        disablebtn = new JButton(taskResources.getString("disable"));
        disablebtn.getAccessibleContext().setAccessibleDescription(taskResources.getString("disablebtnAccessibleDesc"));
        disablebtn.setActionCommand("disable");
        disablebtn.addActionListener(this);
        removebtn = new JButton(taskResources.getString("lRemove"));
        removebtn.getAccessibleContext().setAccessibleDescription(taskResources.getString("HMonRemoveBtnAccessibleDesc"));
        removebtn.setActionCommand("remove");
        removebtn.addActionListener(this);
        buttonpanel1.add(removebtn);
        buttonpanel1.add(disablebtn);
        buttonpanel1.setClassToImitate(JMenu.class);

        hmtable = getHMTable();
        superpanel.add(hmtable.getScrollableView(), "Center");

        //*********************** These are the bottom standard buttons.
        JButton okbtn = new JButton(taskResources.getString("lOk"));
        okbtn.getAccessibleContext().setAccessibleDescription(generalResources.getString("OKButtonAccessibleDesc"));
        okbtn.setActionCommand("ok");
        okbtn.addActionListener(this);

        // With no rows there is nothing to select, so initial focus goes to OK.
        if (hmtable.getRowCount() <= 0) {
            Owner.setInitialFocusedComponent(okbtn);
        }

        JButton cancelbtn = new JButton(taskResources.getString("lCancel"));
        cancelbtn.getAccessibleContext().setAccessibleDescription(generalResources.getString("CancelButtonAccessibleDesc"));
        cancelbtn.setActionCommand("cancel");
        cancelbtn.addActionListener(this);
        JButton helpbtn = new JButton(taskResources.getString("mHelp"));
        helpbtn.getAccessibleContext().setAccessibleDescription(generalResources.getString("HelpButtonAccessibleDesc"));
        // Help is wired through the owner's help context. No action listener or command is set on
        // it, so the "help" branch in actionPerformed is not reached by this button.
        Owner.getHelpContext().addHelp(helpbtn, "TWGInventory.AppliedInvMonitors");

        TWGPanel buttonpanel2 = new TWGPanel(new FlowLayout());
        buttonpanel2.add(okbtn);
        buttonpanel2.add(cancelbtn);
        buttonpanel2.add(helpbtn);
        buttonpanel2.setClassToImitate(JMenu.class);

        JButton standardbuttons[] = {okbtn, cancelbtn, helpbtn};

        TWGButtonPanel stdbutpanel = new TWGButtonPanel(standardbuttons);
        stdbutpanel.setClassToImitate(JMenu.class);
        //Lets put all the buttons on one panel.
        TWGPanel buttons = new TWGPanel();
        buttons.setClassToImitate(JMenu.class);
        buttons.add(buttonpanel1, BorderLayout.NORTH);
        buttons.add(new javax.swing.JSeparator(), BorderLayout.CENTER);
        buttons.add(stdbutpanel,BorderLayout.SOUTH);
        superpanel.add(buttons, BorderLayout.SOUTH);

        Owner.setTitle(taskResources.getString("appliedmon"));

        Owner.setStatusPanel(false);

        return superpanel;
    }

    /**
     * Walks a snapshot of monitors from the end, so monitors.remove(i) only shifts entries already
     * visited and list indices keep matching snapshot indices. A deleted task removes every row
     * showing that task's name. A deleted target removes every row whose hidden oid equals the
     * deleted id.
     */
    public void DeleteObjectNotify(long oid) {
        TWGRas.debug(16L, "TWGInvHMApplyMonitorGui.DeleteObjectNotify: Object has been deleted: " + oid);
        HWMonitor mymons[] = new HWMonitor[monitors.size()];
        monitors.toArray(mymons);
        for (int i = (mymons.length - 1); i >= 0; i--) {
            TWGRas.debug(16L, "TWGInvHMApplyMonitorGui.DeleteObjectNotify: The oid is " + mymons[i].getToid());
            //If the oid that got deleted was a task id, then we know we have to
			//delete all monitors with this toid.
            if (mymons[i].getToid() == oid) {
                monitors.remove(i);
                TWGRas.debug(16L, "TWGInvHMApplyMonitorGui.DeleteObjectNotify: Deleting as a task.");
                TWGTableModel tabmod = (TWGTableModel) hmtable.getModel();
                // Rows are scanned from the bottom so that removeRow does not shift rows still to
                // be checked.
                for (int j = hmtable.getRowCount() - 1; j >= 0; j--) {
                    Object rw = tabmod.getRowId(j),
                            cl = cols[0];
                    String name = (String) tabmod.getValueAt(rw, cl);
                    TWGRas.debug(16L, "TWGInvHMApplyMonitorGui.DeleteObjectNotify: The name is " + name + " monname " + mymons[i].getName());
                    // A task match is made by displayed task name, so every row carrying that name
                    // is removed, whichever target it has.
                    if (name.equals(mymons[i].getName())) {
                        tabmod.removeRow(j);
                    }
                }
            }

            //If this monitor is looking for individual monitors (at re-apply time)
            //and they get deleted then we will want to get rid of those too.
            else if (mymons[i].getOid().longValue() == oid) {
                // The monitor's target oid matched the deleted object, so its rows are found
                // through the hidden oid column, keyed by cols[4].
                monitors.remove(i);
                TWGRas.debug(16L, "TWGInvHMApplyMonitorGui.DeleteObjectNotify: Deleting as a filter/group/mo.");
                TWGTableModel tabmod = (TWGTableModel) hmtable.getModel();
                for (int j = hmtable.getRowCount() - 1; j >= 0; j--) {
                    Object rw = tabmod.getRowId(j),
                            cl = cols[4];
                    Long monid = (Long) tabmod.getValueAt(rw, cl);
                    TWGRas.debug(16L, "TWGInvHMApplyMonitorGui.DeleteObjectNotify: The id is " + monid + " monid " + mymons[i].getOid());
                    if (monid.longValue() == oid) {
                        tabmod.removeRow(j);
                    }
                }
            }
        }
    }

    public void CreateObjectNotify(TWGConObject obj) {
    }

    public void ModifiedObjectNotify(TWGConObject obj) {
    }

    public void BeginNotificationSet() {
    }

    public void EndNotificationSet() {
    }

    /**
     * Rebuilds savemonitors in row order. Each row is matched back to a monitor by its displayed
     * name, type label and target name. A row with no match, such as a group row whose filter name
     * was not found and so is null, is left out of the saved set. Any status label other than the
     * enabled string counts as disabled.
     */
    public void UpdateMonitors() {
        savemonitors = new ArrayList();
        int rows = hmtable.getRowCount();
        TWGTableModel tabmod = (TWGTableModel) hmtable.getModel();
        for (int i = 0; i < rows; i++) {
            Object rw = tabmod.getRowId(i),
                    cl = cols[0];
            String name = (String) tabmod.getValueAt(rw, cl);
            cl = cols[1];
            String enabled = (String) tabmod.getValueAt(rw, cl);
            cl = cols[2];
            String type = (String) tabmod.getValueAt(rw, cl);
            cl = cols[3];
            String target = (String) tabmod.getValueAt(rw, cl);

            HWMonitor hwmon = FindMonitor(name, type, target);
            if (hwmon != null) {
                if (enabled.equals(taskResources.getString("enabled"))) //enabled
                {
                    hwmon.setEnabled(true);
                }
                else //disabled
                {
                    hwmon.setEnabled(false);
                }
                savemonitors.add(hwmon);
            }
        }
    }

    /**
     * Turns the type label into 1 or 2, then resolves each monitor's current target name from the
     * console, using the managed object for type 2 and the filter otherwise. It returns the first
     * monitor whose name, type and target name all equal the arguments. Example: name "T", the
     * individual label and target "hostA" match a type 2 monitor named "T" whose managed object is
     * named hostA.
     */
    public HWMonitor FindMonitor(String name, String type, String target) {
        TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.Findmonitor: looking for " + name + " " + type + " target " + target);
        // Rows whose target could not be resolved carry a null target and never match.
        if (target == null) {
            return null;
        }
        HWMonitor tmp = null;
        String targetname = new String();
        String taskname = new String();
        int itype = 1;
        // Only the individual label gives type 2; every other label, including the group label,
        // gives type 1.
        if (type.equals(taskResources.getString("individual"))) {
            itype = 2;
        }
        else {
            itype = 1;
        }

        for (int i = 0; i < monitors.size(); i++) {
            tmp = (HWMonitor) monitors.get(i);
            if (tmp.getType() == 2) {
                TWGConManagedObject twgo = (TWGConManagedObject) TWGConObject.FindObject(tmp.getOid());
                if (twgo != null) {
                    targetname = twgo.getName();
                }
            }
            else //GROUP
            {
                TWGConFilter twgo = (TWGConFilter) TWGConObject.FindObject(tmp.getOid());
                if (twgo != null) {
                    targetname = twgo.getName();
                }
            }
            TWGConTask twgo = (TWGConTask) TWGConObject.FindObject(tmp.getToid());
            if (twgo != null) {
                taskname = twgo.getName();
            }
            TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.Findmonitor: " + tmp.toString());
            if (tmp.getName().equals(name) && tmp.getType() == itype && target.equals(targetname)) {
                return tmp;
            }
        }
        return null;

    }

    /**
     * Returns true only once the apply command has been handed to the service node. It returns
     * false when there is no node or sending threw one of the three caught exceptions. The
     * command's reply arrives in CommandComplete, which takes no action for the apply command.
     */
    public boolean SendNewHM()
    {
        boolean ok = false;
        if (sn != null) {
            TWGInvHMApplyCommand HMAC = new TWGInvHMApplyCommand(this);
            UpdateMonitors();
            if (savemonitors != null) {
                for (int i = 0; i < savemonitors.size(); i++) {
                    HMAC.AddHM((HWMonitor) savemonitors.get(i));
                }
                // Compress runs after every monitor has been added and before the command is sent.
                HMAC.Compress();
                try {
                    sn.SendCommand(HMAC);
                    ok = true;
                }
                catch (InterruptedException x) {
                    TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.SendNewHM: " + x);
                    ok = false;
                }
                catch (ServiceNodeClosedException sncx) {
                    TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.SendNewHM: " + sncx);
                    ok = false;
                }
                catch (ServiceNodeException x) {
                    TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.SendNewHM: " + x);
                    ok = false;
                }
            }
        }
        return ok;
    }

    /**
     * Sends the request for monitors already applied. The reply is handled in CommandComplete,
     * which replaces monitors with the returned set. Returns false when there is no node or the
     * send throws.
     */
    public boolean SendGetHM() {
        boolean ok = false;
        TWGInvHMGetCommand gethm = new TWGInvHMGetCommand(this);
        if (sn != null) {
            try {
                sn.SendCommand(gethm);
                ok = true;
            }
            catch (InterruptedException x) {
                TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.SendGetHM: " + x);
                ok = false;
            }
            catch (ServiceNodeClosedException sncx) {
                TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.SendGetHM: " + sncx);
                ok = false;
            }
            catch (ServiceNodeException x) {
                TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.SendGetHM: " + x);
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Linear scan; two monitors count as equal here when task name, type and target oid match,
     * whatever their enabled state or task id.
     */
    private boolean Duplicate(HWMonitor testmon) {
        for (int i = 0; i < monitors.size(); i++) {
            HWMonitor tmpmon = (HWMonitor) monitors.get(i);
            if (tmpmon.getName().equals(testmon.getName())
                    && tmpmon.getType() == testmon.getType()
                    && tmpmon.getOid().longValue() == testmon.getOid().longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an enabled monitor for each target or group of the launching task unless an equal one
     * is already listed. Type 2 uses the moid list. Every other type, including 0, takes the group
     * branch, which adds nothing when the group list is null or empty.
     */
    public void MergeHM() {
        if (type == 2) {
            if (targetList != null) {
                for (int i = 0; i < targetList.Length(); i++) {
                    Long tmptarget = new Long(targetList.GetValue(i));
                    HWMonitor testmon = new HWMonitor(taskname, taskid, true, type, tmptarget, null, toid);
                    if (!Duplicate(testmon)) {
                        monitors.add(testmon);
                    }
                }
            }
        }
        else //GROUP
        {
            if (groupList != null) {
                for (int i = 0; i < groupList.Length(); i++) {
                    TWGConFilter conMo = (TWGConFilter) TWGConObject.FindObject(groupList.GetValue(i));
                    String idstring = conMo.getIDString();
                    Long tmpgroup = new Long(groupList.GetValue(i));
                    HWMonitor testmon = new HWMonitor(taskname, taskid, true, type, tmpgroup, idstring, toid);
                    if (!Duplicate(testmon)) {
                        monitors.add(testmon);
                    }
                }

            }
        }
    }

    /**
     * Fills one row per monitor with the task name, the enabled or disabled label, the group or
     * individual label, the current target name and the target oid. When the list is empty
     * tablearray is left as it was, which is null on first use, and getHMTable relies on that.
     */
    public void PopulateTable() {
        if (monitors.size() > 0) {
            tablearray = new Object[monitors.size()][5];
            ArrayList mons = new ArrayList();
            for (int i = 0; i < monitors.size(); i++) {
                HWMonitor tempmon = (HWMonitor) monitors.get(i);
                tablearray[i][0] = tempmon.getName();

                if (tempmon.getEnabled()) {
                    tablearray[i][1] = new String(taskResources.getString("enabled"));
                }
                else {
                    tablearray[i][1] = new String(taskResources.getString("disabled"));
                }
                if (tempmon.getType() == 1) {
                    tablearray[i][2] = new String(taskResources.getString("group"));
                    // Group rows keep a null target name when the filter is not found.
                    TWGConFilter twgo = (TWGConFilter) TWGConObject.FindObject(tempmon.getOid());
                    if (twgo != null) {
                        tablearray[i][3] = twgo.getName();
                    }
                }
                else {
                    // Individual rows default to an empty target name, replaced only when the id
                    // resolves to a managed object.
                    tablearray[i][3] = new String("");
                    tablearray[i][2] = new String(taskResources.getString("individual"));
                    Object obj = TWGConObject.FindObject(tempmon.getOid());
                    if (obj instanceof TWGConManagedObject) {
                        TWGConManagedObject twgo = (TWGConManagedObject) obj;
                        if (twgo != null) {
                            tablearray[i][3] = twgo.getName();
                        }
                    }
                }
                tablearray[i][4] = tempmon.getOid();
            }
        }
    }

    /**
     * Sets each column's preferred width to the width that fits its header and cells plus 6
     * pixels; for example, a column that fits in 94 pixels gets 100.
     */
    public void DrawTable() {
        DefaultTableColumnModel dtcm = (DefaultTableColumnModel) hmtable.getColumnModel();

		String columnToken = "";
        for (int i = 0; i < dtcm.getColumnCount(); i++) {
            TableColumn col = dtcm.getColumn(i);
            int colsize = hmtable.getColumnSizeToFitAllWithHeader(i);
            col.setPreferredWidth(colsize + 6);
        }
    }

    /**
     * The steps run in this order: request the current monitors, make sure a list exists, merge in
     * the launching task's monitors, then build the row data. The table is created from that data
     * afterwards.
     */
    public TWGTable getHMTable() {

        SendGetHM();
        // monitors is still null at this point unless CommandComplete has already stored a get
        // reply.
        if (monitors == null) {
            monitors = new ArrayList();
        }
        MergeHM();
        PopulateTable();

        boolean removeblankrow = false;
        // With no monitors, a one-row blank array feeds the model. That row is removed once the
        // table exists, leaving an empty table with the same columns.
        if (tablearray == null) {
            tablearray = new Object[1][5];
            removeblankrow = true;
        }
        cols[0] = new String(taskResources.getString("name"));
        cols[1] = new String(taskResources.getString("enabled"));
        cols[2] = new String(taskResources.getString("type"));
        cols[3] = new String(taskResources.getString("target"));
        cols[4] = new String("oid");
        hmtable = new TWGTable(new TWGTableModel(tablearray, cols)) {
            // Keeps Remove and the toggle button in step with the selection. Remove is on whenever
            // a row is selected. The toggle is on and labelled Disable when every selected row is
            // enabled, on and labelled Enable when every one is disabled, and off for a mix or an
            // empty selection. Example: two enabled rows and one disabled give ecnt 2 and dcnt 1;
            // neither equals 3, so the toggle is off. Rows with a null status count in neither
            // total, which also turns the toggle off.
            public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);

                if (getRowCount() > 0 && getSelectedRowCount() != 0) {
                    removebtn.setEnabled(true);
                    int selrows[] = getSelectedRows();
                    int ecnt = 0, dcnt = 0;
                    for (int i = 0; i < selrows.length; i++) {
                        String id = (String) getValueAt(selrows[i], 1);
                        if (id != null) {
                            if (id.equals(taskResources.getString("enabled"))) {
                                ecnt++;
                            }
                            else {
                                dcnt++;
                            }
                        }
                    }

                    if (ecnt == selrows.length) //We have all enabled.
                    {
                        disablebtn.setEnabled(true);
                        disablebtn.setText(taskResources.getString("disable"));
                        disablebtn.getAccessibleContext().setAccessibleDescription(taskResources.getString("disablebtnAccessibleDesc"));
                    }
                    else if (dcnt == selrows.length) //We have all disabled.
                    {
                        disablebtn.setEnabled(true);
                        disablebtn.setText(taskResources.getString("enable"));
                        disablebtn.getAccessibleContext().setAccessibleDescription(taskResources.getString("enablebtnAccessibleDesc"));
                    }
                    else //We have a combination.
                    {
                        disablebtn.setEnabled(false);
                    }
                }
                else {
                    disablebtn.setEnabled(false);
                    removebtn.setEnabled(false);
                }
            }
        };

        // Minimum width of 75 for the four visible columns; the oid column at index 4 is skipped.
        for (int index = 0; index < 4; index++) {
            hmtable.getColumn(hmtable.getColumnName(index)).setMinWidth(75);
        }

        if (removeblankrow) {
            ((TWGTableModel) hmtable.getModel()).removeRow(0);
        }
        // Hides the column whose header is "oid"; its values stay in the model for
        // DeleteObjectNotify to read.
        hmtable.hideColumn("oid", false);
        hmtable.setAutoCreateColumnsFromModel(true);
        hmtable.lockTable();
        hmtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        hmtable.setRowSelectionAllowed(true);
        hmtable.enableRowHeader(true);
        hmtable.setUserCanHideColumns(false);
        DrawTable();

        hmtable.getAccessibleContext().setAccessibleName(taskResources.getString("currentapplied"));
        hmtable.getAccessibleContext().setAccessibleDescription(taskResources.getString("currentappliedAccessibleDesc"));
        hmtable.getScrollableView().getViewport().getAccessibleContext().setAccessibleName(taskResources.getString("currentapplied"));
        hmtable.getScrollableView().getViewport().getAccessibleContext().setAccessibleDescription(taskResources.getString("currentappliedAccessibleDesc"));

        tableBkg = hmtable.getScrollableView().getViewport().getBackground();

        return hmtable;
    }

//************************* 	ACTION EVENT PERFORMED		*****************************}

    private void DoDisable() {
        // Flips the status label of each selected row. The selection handler only enables this
        // button when all selected rows share one status, so every row flips the same way. The
        // button label then offers the opposite action.
        if (hmtable != null) {
            int[] srows = hmtable.getSelectedRows();
            String id = null;
            for (int i = 0; i < srows.length; i++) {
                id = (String) hmtable.getValueAt(srows[i], 1);
                if (id != null) {
                    if (id.equals(taskResources.getString("enabled"))) {
                        ((TWGTableModel) hmtable.getModel()).setValueAt(taskResources.getString("disabled"), srows[i], 1);
                        disablebtn.setText(taskResources.getString("enable"));
                        disablebtn.getAccessibleContext().setAccessibleDescription(taskResources.getString("enablebtnAccessibleDesc"));
                    }
                    else {
                        ((TWGTableModel) hmtable.getModel()).setValueAt(taskResources.getString("enabled"), srows[i], 1);
                        disablebtn.setText(taskResources.getString("disable"));
                        disablebtn.getAccessibleContext().setAccessibleDescription(taskResources.getString("disablebtnAccessibleDesc"));
                    }
                }
            }
        }
    }

    /**
     * Walks the selected rows from the last one, since JTable returns them in ascending order and
     * removing a row would shift lower indices still to be processed. A row is removed, along with
     * its monitor, only when FindMonitor maps it back to one; unmatched rows stay in the table.
     */
    private void DoRemove() {
        if (hmtable != null) {
            TWGTableModel tabmod = (TWGTableModel) hmtable.getModel();
            int[] srows = hmtable.getSelectedRows();
            for (int i = srows.length - 1; i >= 0; i--) {
                Object rw = tabmod.getRowId(srows[i]),
                        cl = cols[0];
                String name = (String) tabmod.getValueAt(rw, cl);
                cl = cols[1];
                String enabled = (String) tabmod.getValueAt(rw, cl);
                cl = cols[2];
                String type = (String) tabmod.getValueAt(rw, cl);
                cl = cols[3];
                String target = (String) tabmod.getValueAt(rw, cl);

                HWMonitor hwmon = FindMonitor(name, type, target);
                if (hwmon != null) {
                    ((TWGTableModel) hmtable.getModel()).removeRow(srows[i]);
                    int index = monitors.indexOf(hwmon);
                    if (index > -1) {
                        monitors.remove(index);
                    }
                }
            }
        }
        // Lays out and repaints the owner again after rows have been removed.
        Owner.invalidate();
        Owner.validate();
        Owner.repaint();
    }

    /**
     * OK sends the edited list and then closes the dialog; it closes whether or not the send
     * succeeded. Cancel closes without sending anything.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        String command = evt.getActionCommand();
        TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.actionPerformed: " + command);

        if (command.equals("ok")) {
            SendNewHM();
            Owner.consoleCancel();
        }
        else if (command.equals("cancel")) {
            Owner.consoleCancel();
        }
        else if (command.equals("disable")) {
            DoDisable();
        }
        else if (command.equals("remove")) {
            DoRemove();
        }
        else if (command.equals("help")) {
            TWGRas.debug(16L, "Help button pressed.");
        }
    }

    /**
     * Only the get reply changes state: it rebuilds monitors from the output parameters.
     */
    public void CommandComplete(Command cmd) {
        TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.CommandComplete: " + cmd.CommandCode());
        switch ((int) cmd.CommandCode()) {
            case TWGInvHMApplyCommand.INVENTORY_HARDWARE_MONITOR_APPLY_CMD:
                break;
            case TWGInvHMGetCommand.INVENTORY_HARDWARE_MONITOR_GET_CMD:
                // The list is sized to the parameter count. A monitor is kept only when its target
                // oid still resolves to a console object, so the list can end up shorter.
                monitors = new ArrayList(cmd.NumOutputParms());
                for (int i = 0; i < cmd.NumOutputParms(); i++) {
                    try {
                        HWMonitor tempmon = (HWMonitor) cmd.GetObjectFromOutputParm(i);

                        TWGConObject twgo = TWGConObject.FindObject(tempmon.getOid());
                        if (twgo != null) {
                           monitors.add(cmd.GetObjectFromOutputParm(i));
                        }
                    }
                    catch (java.io.ObjectStreamException ose) {
                        // A parameter that fails to deserialize is logged and skipped; the rest
                        // are still read.
                        TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.CommandComplete" + ose);
                    }
                    catch (ClassNotFoundException cnfe) {
                        TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.CommandComplete" + cnfe);
                    }
                }
                break;
            default:
                TWGRas.debug(16L, "TWGInvHMApplyMonitorGUI.CommandComplete: Unknown command returned.");
        }
    }

    public void windowAttributesChanged(WindowAttributeEvent wae) {
        // Keeps the title label matching the panel background and the table viewport matching the
        // current look-and-feel table background after window attributes change.
        if (tablelabel != null) tablelabel.setBackground(superpanel.getBackground());

        if (hmtable != null) {
            hmtable.getScrollableView().getViewport().setBackground(
                    javax.swing.UIManager.getColor("Table.background"));
        }
    }

    /**
     * Creates the service node used to send the monitor commands.
     */
    private boolean nodeInit() {
        if (TWGRas.isDebugEnabled(16L))
            TWGRas.entry(16L, "TWGInvHMApplyMonitorGUI.nodeInit: Entry");

        // Returns true only when Create succeeds. Each of the three service-node exceptions is
        // logged and leaves the result false, which makes pInit fail.
        boolean nodeInitialized = false;

        //Instantiate the ServiceNode.
        try {
            if (TWGRas.isDebugEnabled(16L))
                TWGRas.error(16L, "TWGInvHMApplyMonitorGUI.nodeInit: Creating Service Node");
            this.sn = new ServiceNode();
            if (this.sn.Create()) {
                nodeInitialized = true;
            }
            else {
                TWGRas.error(16L, "TWGInvHMApplyMonitorGUI.nodeInit: Create failed");
            }
        }
        catch (BadServiceNodeImplException e) {
            TWGRas.error(16L, "TWGInvHMApplyMonitorGUI.nodeInit: BadServiceNodeImplException", e);
        }
        catch (ServiceNodeClosedException e) {
            TWGRas.error(16L, "TWGInvHMApplyMonitorGUI.nodeInit: ServiceNodeClosedException", e);
        }
        catch (ServiceNodeException e) {
            TWGRas.error(16L, "TWGInvHMApplyMonitorGUI.nodeInit: ServiceNodeException", e);
        }

        if (TWGRas.isDebugEnabled(16L))
            TWGRas.exit(16L, "TWGInvHMApplyMonitorFUI.nodeInit: Exit");
        return nodeInitialized;
    }

}
