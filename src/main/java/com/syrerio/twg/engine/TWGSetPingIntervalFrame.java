/*
 * Lets the user pick one ping interval for the systems chosen in the task and sends it to the
 * server as attribute updates. buildView reads each selected system's current interval, preselects
 * it in a combo box when all agree, and lists the targets. When OK is pressed, saveAndQuit turns
 * the combo selection back into a number and sends "MO.ping" to each system whose factory supports
 * ping and "MOF.ping" to each factory named by a selected MO-class filter. Before anything is
 * sent, a confirmation dialog lists the systems without ping support. pingInterval carries the
 * value read in buildView over to saveAndQuit, so buildView must run first.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.console.TriPanelObject;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/** TWGSetPingIntervalFrame
 *     This class is a TWGTaskFrame used to run the SetPingInterval action set
 */
public class TWGSetPingIntervalFrame extends TWGTaskFrame implements ActionListener, AncestorListener {
    /**
     * Sentinel sent for the blank combo entry; it also marks selections whose systems had
     * differing intervals or no systems at all.
     */
    private final static int PING_NO_VALUE_SET = -999;
    /**
     * Value stored when the Default entry is chosen; a stored -1 preselects Default.
     */
    private final static int PING_DEFAULT_VALUE = -1;
    /**
     * Value stored when the Disabled entry is chosen; a stored 0 preselects Disabled.
     */
    private final static int PING_DISABLED_VALUE = 0;
    /**
     * Dialog result codes kept in VerifyDialog.rc; only YES_OPTION lets showConfirmDialog return
     * true.
     */
    private final static int YES_OPTION = 1;
    private final static int NO_OPTION = 2;

    /**
     * Three frame sizes chosen in getFrameSize by the height of the plain font, so larger fonts
     * get a larger window.
     */
    private final static int INITIAL_WIDTH = 480;
    private final static int INITIAL_HEIGHT = 290;

    private final static int INITIAL_WIDTH_LARGE = 630;
    private final static int INITIAL_HEIGHT_LARGE = 440;

    private final static int INITIAL_WIDTH_XLARGE = 680;
    private final static int INITIAL_HEIGHT_XLARGE = 490;

    /**
     * Interval shared by all selected systems as read in buildView, or PING_NO_VALUE_SET;
     * saveAndQuit skips the MO update when the new value equals it.
     */
    private long pingInterval = 0;
    private TimeComboBox autoping = null;
    private VerifyDialog verifyDlg = null;
    private TWGDialogPanel client = null;
    private TWGDialogPanel displayPanel = null;
    private TWGDialogPanel messagePanel = null;
    private TWGDialogPanel controlsPanel = null;
    private TWGDialogPanel timeBoxPanel = null;
    private TWGDialogTextAreaLabel messagePmt = null;
    private SetPingUFTreeListView displayTargets = null;
    private TWGButtonGroup buttonGroup = null;
    private UFButton okButton = null;
    private UFButton cancelButton = null;
    private TWGDialogPanel autopingpanel = null;
    private TWGDialogTextAreaLabel autopinglab = null;
    private ResourceBundle pingResources = null;
    private static String pingResourcesBundleName = "com.syrerio.twg.engine.TWGSetPingIntervalResources";

    /** TWGSetPingIntervalFrame
     *     This constructor creates a TWGSetPingIntervalFrame
     */
    public TWGSetPingIntervalFrame() {
        // The resource bundle is loaded here because pInit, buildView and the nested classes all
        // look up strings from it.
        super(false);
        pingResources = ResourceBundle.getBundle(pingResourcesBundleName, Locale.getDefault());
    }

    /**
     * Do some initialization on component creation
     **/
    public boolean pInit() {
        // Sets the localized title and the frame icon; returning true lets initialization go on.
        this.setTitle(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "TWGSetPingIntervalTitle"));
        Image icon = UFImageLoader.getImage("/com/syrerio/twg/engine/images/dsk16on.gif");
        this.setIconImage(icon);
        return true;
    }

    /**
     * Clean up on window closing
     **/
    public void pCleanUp() {
    }

    /**
     * When task ends
     **/
    public void serverTaskEnded() {

    }

    /**
     * Post close call
     **/
    public boolean verifyOnClose(int cancelType) {
        return true;
    }

    /**
     * Runs again after a UI refresh. The label wrap widths are recomputed from the panels' new
     * preferred widths, and the frame is packed and then forced back to the size tier. The null
     * checks cover a call that comes before buildView has made the labels.
     */
    public void updateComponentPaneUI() {
        super.updateComponentPaneUI();
        Dimension tmpDim = null;
        if(messagePmt != null)
            messagePmt.setMaxWidth(displayPanel.getPreferredSize().width);
        if(autopinglab != null)
            autopinglab.setMaxWidth(controlsPanel.getPreferredSize().width - 20 - autoping.box.getPreferredSize().width);
        // pack lets the layout settle, then setSize overrides the packed size with the font-based
        // tier from getFrameSize.
        this.pack();
        this.setSize(getFrameSize());
    }

    /**
     * Builds the content pane. It sets pingInterval from the selected systems, fills a read-only
     * list of the targets, adds the interval combo with its prompt, and adds the OK and Cancel
     * buttons. It returns the client panel, which also listens for being added to a shown
     * hierarchy.
     */
    public Container buildView() {
        TWGTaskActivator ta = this.getTaskActivator();
        String taskName = ta.getTask().getName();
        LongValueSet moids = ta.getMoid();
        LongValueSet foid = ta.getFoid();
        // Long.MIN_VALUE is only a placeholder; it is replaced by the first system's interval
        // whenever there is at least one moid.
        long pInterval = Long.MIN_VALUE;
        int i = 0;
        boolean intervalSet = false;
        boolean intervalUniform = false;
        // Preselect a ping interval only if all selected systems share the same one
        if(moids.Length() > 0) {
            // intervalSet is still false at this point, so the first system's interval becomes the
            // reference and the scan below starts at index 1.
            if(intervalSet == false) {
                i = 1;
                intervalSet = true;
                long moid = moids.GetValue(0);
                TWGConManagedObject mObj = (TWGConManagedObject)TWGConManagedObject.FindObject(moid);
                pInterval = mObj.getPingInterval();
            } else {
                i = 0;
            }
            // Stops at the first system whose interval differs from the reference. For example,
            // with intervals 300000, 300000 and 600000 the loop breaks at i=2, so 2 is below 3 and
            // the selection counts as mixed.
            for(;i<moids.Length(); i++) {
                long moid = moids.GetValue(i);
                TWGConManagedObject mObj = (TWGConManagedObject)TWGConManagedObject.FindObject(moid);
                if(mObj.getPingInterval() != pInterval) break;
            }
            intervalUniform = (i >= moids.Length());
        }
        // An empty moid list leaves intervalSet false, so the combo then starts on the blank
        // entry, just as it does for a mixed selection.
        if(intervalSet && intervalUniform) {
            pingInterval = pInterval;
        } else pingInterval = PING_NO_VALUE_SET;
        messagePmt = new TWGDialogTextAreaLabel(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "FramePrompt"));
        messagePmt.getAccessibleContext().setAccessibleName(messagePmt.getText());
        messagePmt.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "FramePromptAccessibleDesc"));
        messagePmt.setBorder(new EmptyBorder(0, 0, 10, 0));
        client = new TWGDialogPanel();
        client.getAccessibleContext().setAccessibleName(this.getTitle());
        client.getAccessibleContext().setAccessibleDescription(messagePmt.getAccessibleContext().getAccessibleDescription());

        client.setBorder(new EmptyBorder(10, 10, 10, 10));
        client.setLayout(new BorderLayout());
        displayPanel = new TWGDialogPanel();
        displayPanel.setLayout(new BorderLayout());
        displayPanel.add(messagePmt, BorderLayout.NORTH);
        TWGTreeListCellRenderer renderer = new TWGTreeListCellRenderer();
        displayTargets = new SetPingUFTreeListView(1);
        displayTargets.setAccessibleName(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "SystemsListAccessibleName"));
        displayTargets.setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "SystemsListAccessibleDesc"));
        displayTargets.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        displayTargets.setAsSorted(1);
        displayTargets.setTreeCellRenderer(renderer);
        displayTargets.setLargeModel(true);
        // A null selection model keeps the user from selecting rows, so the list only shows the
        // targets.
        displayTargets.getTree().setSelectionModel(null);
        // Each moid that resolves to a managed object or a filter gets a row with its name and
        // icon; moids that resolve to anything else are left out of the list.
        for(i=0; i<moids.Length(); i++) {
            long oid = moids.GetValue(i);
            TWGConObject obj =  TWGConObject.FindObject(oid);
            if(obj instanceof TWGConManagedObject) {	
                TWGConManagedObject mo = (TWGConManagedObject)obj;
                TriPanelObject tpo = new TriPanelObject(oid, mo.getName(), mo.getCurrentImage(1));
                tpo.setAsSource(false);
                displayTargets.addNode(displayTargets.getRoot(), tpo);
            } else if(obj instanceof TWGConFilter) {
                TWGConFilter fo = (TWGConFilter)obj;
                TriPanelObject tpo = new TriPanelObject(oid, fo.getName(), fo.getCurrentImage(1));
                tpo.setAsSource(false);
                displayTargets.addNode(displayTargets.getRoot(), tpo);
            }
        }
        displayTargets.refresh();
        displayPanel.add(displayTargets, BorderLayout.CENTER);
        controlsPanel = new TWGDialogPanel();
        controlsPanel.getAccessibleContext().setAccessibleName(client.getAccessibleContext().getAccessibleName());
        controlsPanel.getAccessibleContext().setAccessibleDescription(client.getAccessibleContext().getAccessibleDescription());

        controlsPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
        controlsPanel.setLayout(new BoxLayout(controlsPanel, BoxLayout.X_AXIS));
        autopingpanel = new TWGDialogPanel(new BorderLayout());
        autopinglab = new TWGDialogTextAreaLabel(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "ControlsPrompt"));
        autopinglab.getAccessibleContext().setAccessibleName(autopinglab.getText());
        autopinglab.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "ControlsPromptAccessibleDesc"));
        autopinglab.setOpaque(false);
        autopingpanel.add(autopinglab, BorderLayout.CENTER);
        controlsPanel.add(autopingpanel);
        // The blank entry exists only when the current value is unknown or mixed. Its presence
        // shifts every later combo index by one, which the TimeComboBox index arithmetic accounts
        // for.
        boolean add_novalue_text = false;
        if (pingInterval == PING_NO_VALUE_SET) {
            add_novalue_text = true;
        }
        // Combo with Disabled, Default and 240 interval entries of 60000 each, labeled by value
        // divided by unit, so the labels run from "1" to "240".
        autoping = new TimeComboBox(true, true, add_novalue_text, 240, 60000, 60000);
        autoping.box.getAccessibleContext().setAccessibleName(autopinglab.getText());
        autoping.box.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "ControlsPromptBoxAccessibleDesc"));

        autoping.box.setEditable(false);
        autoping.box.setEnabled(true);
        // Preselects the entry that matches the value read above; any other number is rounded up
        // to the nearest step by setTimeValueSel.
        if (pingInterval == PING_DISABLED_VALUE) {
            autoping.setDisabledSel();
        }
        else if (pingInterval == PING_DEFAULT_VALUE) {
            autoping.setDefaultSel();
        }
        else if (pingInterval == PING_NO_VALUE_SET) {
            autoping.setNovalueSel();
        }
        else {
            autoping.setTimeValueSel(pingInterval);
        }
        timeBoxPanel = new TWGDialogPanel(new BorderLayout());
        timeBoxPanel.add(autoping.box, BorderLayout.NORTH);
        controlsPanel.add(timeBoxPanel);
        TWGDialogPanel anotherPanel = new TWGDialogPanel();
        anotherPanel.getAccessibleContext().setAccessibleName(client.getAccessibleContext().getAccessibleName());
        anotherPanel.getAccessibleContext().setAccessibleDescription(client.getAccessibleContext().getAccessibleDescription());
        anotherPanel.setLayout(new BorderLayout());
        anotherPanel.add(displayPanel, BorderLayout.CENTER);
        anotherPanel.add(controlsPanel, BorderLayout.SOUTH);
        client.add(anotherPanel, BorderLayout.CENTER);
        buttonGroup = new TWGButtonGroup(SwingConstants.HORIZONTAL);
        buttonGroup.getAccessibleContext().setAccessibleName(client.getAccessibleContext().getAccessibleName());
        buttonGroup.getAccessibleContext().setAccessibleDescription(client.getAccessibleContext().getAccessibleDescription());
        // The JMenu class is looked up once and kept in jMenuClass, so later frames reuse it.
        buttonGroup.setClassToImitate(jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
        buttonGroup.setName("buttonGroup");
        buttonGroup.setBorder(new EmptyBorder(10, 10, 0, 10));
        buttonGroup.add(Box.createHorizontalGlue());
        
        okButton = new UFButton(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "OKButton"), true);
        okButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "OKButtonAccessibleDesc"));
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);
        buttonGroup.add(okButton);
        buttonGroup.add(Box.createHorizontalStrut(10)); // Add some space between the
        // ok and cancel buttons.
        cancelButton = new UFButton(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "CancelButton"), true);
        cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "CancelButtonAccessibleDesc"));
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        buttonGroup.add(cancelButton);
        client.add(buttonGroup, BorderLayout.SOUTH);
        client.addAncestorListener(this);
        // Size is set from the font tier before validate, so that the preferred widths read next
        // reflect the final layout.
        this.setSize(getFrameSize());
        this.validate();
        // The wrap widths can be set only after validate, because they depend on the panels'
        // computed preferred widths.
        messagePmt.setMaxWidth(displayPanel.getPreferredSize().width);
        autopinglab.setMaxWidth(controlsPanel.getPreferredSize().width - 20 - autoping.box.getPreferredSize().width);
        // initial focus on the OK button
        setInitialFocusedComponent(okButton);
        return client;
    }

    /**
     * Picks the frame size from the plain font's line height. For example, a height of 24 is not
     * above 30 but is above 20, so the result is 630 by 440; a height of 16 gives 480 by 290. The
     * first assignment is repeated before the checks and has no effect on the result.
     */
    public Dimension getFrameSize() {
        Dimension minimumFrameDim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        JLabel label = new JLabel();
        FontMetrics fm = label.getFontMetrics(NLSUtilities.getPlainFont());
        minimumFrameDim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        if (fm.getHeight() > 30) {
            minimumFrameDim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
        }
        else if (fm.getHeight() > 20) {
            minimumFrameDim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
        }
        return minimumFrameDim;
    }
    /** actionPerformed
     *      This method handles the ok and cancel buttons
     */
    public void actionPerformed(ActionEvent evt)
    {
        // consoleCancel runs for both commands. For "ok" it runs after saveAndQuit has queued its
        // updates.
        String command = evt.getActionCommand();
        if (command.equals("ok")) {
            saveAndQuit();
        }
        consoleCancel();
    }

    /**
     * Sorts the selected systems by ping support and converts the combo selection into a number.
     * If some systems lack support, it asks for confirmation first. It then queues "MO.ping" for
     * the supported systems and "MOF.ping" for the factories behind the selected filters. A No
     * answer in the dialog stops both updates.
     */
    private void saveAndQuit() {
        boolean process_moids = true;
        boolean is_novalue_selected = autoping.isNovalueSel();
        boolean is_default_selected = autoping.isDefaultSel();
        boolean is_disabled_selected = autoping.isDisabledSel();
        LongValueSet supportedMoids = new LongValueSet();
        LongValueSet unSupportedMoids = new LongValueSet();
        TWGTaskActivator ta = this.getTaskActivator();
        String taskName = ta.getTask().getName();
        LongValueSet moids = ta.getMoid();
        LongValueSet foids = ta.getFoid();
        long new_ping_interval;
        for(int i=0;i<moids.Length(); i++) {
            long moid = moids.GetValue(i);
            // The cast assumes every moid is a managed object; findMOF then decides which list the
            // system joins.
            TWGConManagedObject mObj = (TWGConManagedObject)TWGConManagedObject.FindObject(moid);
            if (mObj.findMOF().isPingSupported()) {
                supportedMoids.InsertValue(moid);
            } else {
                unSupportedMoids.InsertValue(moid);
            }
        }
        // getValueSel gives a usable number only for interval entries. The three flags below
        // replace it for the Disabled, Default and blank entries, and the blank check comes last
        // so it wins.
        new_ping_interval = autoping.getValueSel();
        if (is_default_selected) {
            new_ping_interval = PING_DEFAULT_VALUE;
        }
        if (is_disabled_selected) {
            new_ping_interval = PING_DISABLED_VALUE;
        }
        if (is_novalue_selected) {
            new_ping_interval = PING_NO_VALUE_SET;
        }
        String[] a_ids = new String[1];
        DataValue[] vals = new DataValue[1];
        a_ids[0] = "MO.ping";
        vals[0] = new TWGLong(new_ping_interval);
        // The dialog appears only when at least one system lacks ping support. It lists just those
        // systems, and Yes still sends the update only to the supported ones.
        if(unSupportedMoids.Length() > 0) {
            process_moids = VerifyDialog.showConfirmDialog(this, unSupportedMoids, null, NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "ConfirmText"), taskName);
        }
        // The MO update is skipped when the selection equals the interval read in buildView. In
        // particular, leaving the blank entry selected for a mixed selection stays -999 and sends
        // nothing. The factory update below is not guarded this way, but the blank entry skips it.
        if (process_moids == true && (new_ping_interval != pingInterval)) {
            for(int j=0; j<supportedMoids.Length(); j++) {
                long moid = supportedMoids.GetValue(j);
                TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(moid, a_ids, vals);
                cmd.SetDestinationAddress("TWGServer");
                // Commands are queued asynchronously. A send failure is printed and the loop moves
                // on to the next system, so one failure does not stop the rest.
                try { TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd); }
                catch (ServiceNodeException snx) { System.out.println("Error sending MO updates - " + snx); }
                catch (InterruptedException ix) { }
            }
        }
        if(process_moids == true && !is_novalue_selected) {
            // The same one-element arrays are overwritten for the factory attribute, so they now
            // carry "MOF.ping" and the new value.
            a_ids[0] = "MOF.ping";
            vals[0] = new TWGLong(new_ping_interval);
            // A null foid set skips the factory update entirely, and filters that resolve to no
            // factory are skipped one by one.
            for(int i=0; foids != null && i<foids.Length(); i++) {
                TWGConManagedObjectFactory cmofobj = getConManagedObjectFactoryFromFoid(foids.GetValue(i));
                if (cmofobj != null) {
                    TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(cmofobj.ObjectID(), a_ids, vals);
                    cmd.SetDestinationAddress("TWGServer");
                    try { TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd); }
                    catch (ServiceNodeException snx) { System.out.println("Error sending MOF updates - " + snx); }
                    catch (InterruptedException ix) { }
                }
            }
        }
    }

    /**
     * Resolves a filter id to its managed-object factory. Only a filter marked as an MO class
     * whose id string contains "default.moclass." qualifies, and the text after that marker is the
     * class name. For example, "x.default.moclass.Foo" looks up "Foo". Any other object, a null id
     * or an id without the marker gives null.
     */
    private TWGConManagedObjectFactory getConManagedObjectFactoryFromFoid(long foid) {
        TWGConObject cobj = TWGConObject.FindObject(foid);
        TWGConManagedObjectFactory cmofobj = null;
        if (cobj instanceof TWGConFilter) {
            TWGConFilter cfobj = (TWGConFilter)cobj;
            if(cfobj.isMOClass()) {
                String managed_obj_name = cfobj.getIDString();
                if (managed_obj_name != null) {
                    int start_index = managed_obj_name.indexOf("default.moclass.");
                    if(start_index != -1) {
                        managed_obj_name = cfobj.getIDString().substring(start_index + "default.moclass.".length());
                        cmofobj = TWGConManagedObjectFactory.findByMOClass(managed_obj_name);
                    }
                }
            }
        }
        return cmofobj;
    }

    /**
     * Fires when the client panel joins a shown hierarchy; it moves focus to the combo. The
     * listener is removed right away so this happens only once, and the client field is then
     * cleared, which no later code in this frame reads.
     */
    public void ancestorAdded(AncestorEvent e) {
        autoping.box.requestFocus();
        client.removeAncestorListener(this);
        client = null;
    }

    public void ancestorMoved(AncestorEvent e) {
    }

    public void ancestorRemoved(AncestorEvent e) {
    }

    /**
     * Wraps a combo whose entries are, in order, an optional blank, an optional Disabled, an
     * optional Default, and then "steps" interval entries. Each set and get method adds or
     * subtracts one index for every optional entry that is present, so the flags must stay as they
     * were at construction.
     */
    private static class TimeComboBox {
        JComboBox box;
        boolean inc_disable;
        boolean inc_default;
        boolean inc_novalue;
        long steps;
        long stepsize;
        long unit;
        private ResourceBundle pingResources = null;


        /**
         * Interval entry k, counting from 0, stands for (k+1)*stepsz and is labeled with that
         * value divided by unitlen; unitlen must not be zero.
         */
        private TimeComboBox(boolean inc_dis, boolean inc_def, boolean inc_nov,
                             long step, long stepsz, long unitlen) {
            inc_disable = inc_dis;
            inc_default = inc_def;
            inc_novalue = inc_nov;
            steps = step;
            stepsize = stepsz;
            unit = unitlen;
            Vector list = new Vector();
            pingResources = ResourceBundle.getBundle(pingResourcesBundleName, Locale.getDefault());
            if (inc_novalue) {
                list.addElement(" ");
            }
            if (inc_disable) {
                list.addElement(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "Disabled"));
            }
            if (inc_default) {
                list.addElement(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "Default"));
            }
            long curval = stepsize;
            for (long i=0; i<steps; i++) {
                list.addElement(String.valueOf(curval / unit));
                curval += stepsize;
            }
            box = new JComboBox(list);
        }

        /**
         * Rounds val up to a multiple of stepsize and selects the matching entry, clamping to the
         * first or last one. For example, with stepsize 60000 and all three extras, 90000 rounds
         * to 120000, giving index 1 plus 3, so entry 4. Values above 240 steps select the last
         * entry. Negative values that round to 0 select the first interval entry.
         */
        private void setTimeValueSel(long val) {
            val = ((val + stepsize - 1) / stepsize) * stepsize;
            long index;
            if (val < stepsize) {
                index = 0;
            }
            else if (val > stepsize * steps) {
                index = steps - 1;
            }
            else {
                index = val / stepsize - 1;
            }
            if (inc_novalue) {
                index += 1;
            }
            if (inc_disable) {
                index += 1;
            }
            if (inc_default) {
                index += 1;
            }
            box.setSelectedIndex((int)index);
        }

        /**
         * Default sits after the blank and Disabled entries when they exist, so its index is the
         * count of those present; without a Default entry nothing changes.
         */
        private void setDefaultSel() {
            if (inc_default) {
                if (inc_disable) {
                    if (inc_novalue) {
                        box.setSelectedIndex(2);
                    }
                    else {
                        box.setSelectedIndex(1);
                    }
                }
                else {
                    if (inc_novalue) {
                        box.setSelectedIndex(1);
                    }
                    else {
                        box.setSelectedIndex(0);
                    }
                }
            }
        }
        /**
         * The blank entry, when present, is always entry 0.
         */
        private void setNovalueSel() {
            if (inc_novalue) {
                box.setSelectedIndex(0);
            }
        }
        /**
         * Disabled comes right after the blank entry, so its index is 1 with a blank and 0 without
         * one.
         */
        private void setDisabledSel() {
            if (inc_disable) {
                if (inc_novalue) {
                    box.setSelectedIndex(1);
                }
                else {
                    box.setSelectedIndex(0);
                }
            }
        }
        /**
         * Converts the selected index back to a value. For interval entries, the adjusted index k
         * gives (k+1)*stepsize; with all extras, entry 4 becomes k=1, which gives 120000. The
         * special entries give a negative k and a non-positive result, such as -120000 for the
         * blank, which callers must override by checking the is...Sel methods. An index past the
         * last step returns -1.
         */
        private long getValueSel() {
            long index = box.getSelectedIndex();

            if (inc_novalue) {
                index -= 1;
            }
            if (inc_disable) {
                index -= 1;
            }
            if (inc_default) {
                index -= 1;
            }
            if (index < steps) {
                return (index + 1) * stepsize;
            }
            return -1;
        }

        /**
         * True only when the adjusted index lands on Default, that is, after skipping the blank
         * and Disabled entries that are present.
         */
        private boolean isDefaultSel() {

            if (inc_default) {
                long index = box.getSelectedIndex();
                if (inc_novalue) {
                    index -= 1;
                }
                if (inc_disable) {
                    index -= 1;
                }
                if (index == 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Disabled is entry 0 once the optional blank is skipped.
         */
        private boolean isDisabledSel() {

            if (inc_disable) {
                long index = box.getSelectedIndex();
                if (inc_novalue) {
                    index -= 1;
                }
                if (index == 0) {
                    return true;
                }
            }
            return false;
        }

        private boolean isNovalueSel() {

            if (inc_novalue) {
                long index = box.getSelectedIndex();
                if (index == 0) {
                    return true;
                }
            }
            return false;
        }
        /**
         * Combo whose preferred height follows the plain font, at the line height plus 4 pixels;
         * the width stays as computed by the superclass.
         */
        private class TimeJComboBox extends JComboBox {
            public TimeJComboBox(Vector list) {
                super(list);
            }
            public Dimension getPreferredSize() {
                FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
                Dimension dim = super.getPreferredSize();
                if (dim != null) {
                    dim.height = fm.getHeight() + 4;
                }
                return dim;
            }
        }

    }

    /**
     * Filled lazily in buildView and kept for the lifetime of the class.
     */
    private static Class jMenuClass;
    
    /**
     * A missing class becomes a NoClassDefFoundError that keeps the ClassNotFoundException as its
     * cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /** VerifyDialog
     *     This class is a dialog used to ask if the user really intends to perform
     *     requested action
     *     @see com.syrerio.twg.guilibs.TWGDialog
     */
    private static class VerifyDialog extends TWGDialog
    {
        /**
         * rc holds the user's answer: NO_OPTION from construction on, and YES_OPTION only after
         * onOK. Closing the dialog any other way therefore counts as No.
         */
        private int rc = -1;
        private QuestionIcon icon = null;
        private ResourceBundle pingResources = null;
        private ClientPanel clientPanel = null;
        private TWGDialogPanel deletePanel = null;
        private TWGDialogTextAreaLabel messagePmt = null;
        private UFTreeListView deleteTargets = null;
        private LongValueSet moids = null;
        private String objectName = null;
        private String prompt = null;

        /** VerifyDialog
         *     This constructor creates a confirmation dialog
         *     @param parent - the parent of this dialog
         *     @param title - the title for this dialog
         *     @param moids - the moids to be listed
         *     @param objectName - the name shown when no moids are given
         *     @param prompt - the question to ask
         */
        public VerifyDialog(UFFrame parent, String title, LongValueSet moids, String objectName, String prompt)
        {
            // All fields must be set before buildView runs, because it reads moids, objectName and
            // prompt.
            super(parent, true);
            this.moids = moids;
            this.objectName = objectName;
            this.prompt = prompt;
            pingResources = ResourceBundle.getBundle(pingResourcesBundleName, Locale.getDefault());
            setTitle(title);
            rc = NO_OPTION;
            addClient(buildView());
            center();
        }

        public QuestionIcon getIcon() {
            return icon;
        }

        public int getDialogRC() {
            return rc;
        }

        /**
         * Recomputes the prompt wrap width after a UI refresh; the null check covers a call made
         * before buildView.
         */
        public void updateComponentPaneUI() {
            super.updateComponentPaneUI();
            if(messagePmt != null)
                messagePmt.setMaxWidth(deletePanel.getPreferredSize().width);
        }

        /**
         * Lays out a question icon on the west side and the prompt above a read-only list of the
         * given moids. The OK and Cancel buttons are relabeled Yes and No. With null moids, no
         * list is built and objectName is appended to the prompt on a new line.
         */
        public JPanel buildView() {
            clientPanel = new ClientPanel(new BorderLayout());
            clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
            deletePanel = new TWGDialogPanel();
            deletePanel.setLayout(new BorderLayout());
            icon = new QuestionIcon();
            messagePmt = new TWGDialogTextAreaLabel(prompt);
            messagePmt.getAccessibleContext().setAccessibleName(messagePmt.getText());
            messagePmt.getAccessibleContext().setAccessibleDescription(messagePmt.getText());
            messagePmt.setBorder(new EmptyBorder(0, 0, 10, 0));
            deletePanel.add(messagePmt, BorderLayout.NORTH);
            if(moids != null) {
                TWGTreeListCellRenderer renderer = new TWGTreeListCellRenderer();
                deleteTargets = new UFTreeListView(1);
                deleteTargets.setAccessibleName(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "SystemsListAccessibleName"));
                deleteTargets.setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "SystemsListAccessibleDesc"));


                deleteTargets.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
                deleteTargets.setAsSorted(1);
                deleteTargets.setTreeCellRenderer(renderer);
                deleteTargets.setLargeModel(true);
                deleteTargets.getTree().setSelectionModel(null);


                // Only managed objects and filters get rows; other objects are left out, just as
                // in the frame's own list.
                for(int j=0;j<moids.Length();j++) {
                    long oid = moids.GetValue(j);
                    TWGConObject obj =  TWGConObject.FindObject(oid);
                    if(obj instanceof TWGConManagedObject) {
                        TWGConManagedObject mo = (TWGConManagedObject)obj;
                        TriPanelObject tpo = new TriPanelObject(oid, mo.getName(), mo.getCurrentImage(1));
                        tpo.setAsSource(false);
                        deleteTargets.addNode(deleteTargets.getRoot(), tpo);
                    } else if(obj instanceof TWGConFilter) {
                        TWGConFilter fo = (TWGConFilter)obj;
                        TriPanelObject tpo = new TriPanelObject(oid, fo.getName(), fo.getCurrentImage(1));
                        tpo.setAsSource(false);
                        deleteTargets.addNode(deleteTargets.getRoot(), tpo);
                    }
                }
                deleteTargets.refresh();
                deletePanel.add(deleteTargets, BorderLayout.CENTER);
            }
            else
                messagePmt.setText(prompt + "\n" + objectName);
            clientPanel.add(deletePanel, BorderLayout.CENTER);
            QuestionIcon qIcon = getIcon();
            clientPanel.add(qIcon, BorderLayout.WEST);
            getOKButton().setText(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "YesButton"));
            getOKButton().getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "YesButtonAccessibleDesc"));
            getCancelButton().setText(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "NoButton"));
            getCancelButton().getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "NoButtonAccessibleDesc"));
            validate();
            // The wrap width is set after validate so that it matches the panel's laid-out
            // preferred width.
            messagePmt.setMaxWidth(deletePanel.getPreferredSize().width);
            return clientPanel;
        }
        /** showConfirmDialog
         *     This is a convenience method used to bring up the dialog
         *     @param parent - the parent of this dialog
         *     @param moids - the moids to be listed
         *     @param objectName - the name shown when no moids are given
         *     @param prompt - the question to ask
         *     @param title - the title for this dialog
         */
        public static boolean showConfirmDialog(UFFrame parent, LongValueSet moids, String objectName, String prompt, String title) {
            // Builds and shows the dialog, then reads rc once show returns; the result is true
            // only when Yes triggered onOK.
            VerifyDialog verifyDlg = new VerifyDialog(parent, title, moids, objectName, prompt);
            verifyDlg.show();
            return verifyDlg.getDialogRC() == YES_OPTION;
        }

        /**
         * Both overrides record the answer before handing off to the base dialog.
         */
        protected void onCancel() {
            rc = NO_OPTION;
            super.onCancel();
        }

        protected void onOK() {
            rc = YES_OPTION;
            super.onOK();
        }

        /**
         * Panel whose minimum and preferred sizes scale with the plain font. The base size is 16
         * line heights by 21 maximum character advances.
         */
        class ClientPanel extends TWGDialogPanel {

            public ClientPanel(LayoutManager layout) {
                super(layout);
            }

            public Dimension getMinimumSize() {
                FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
                int height = fm.getHeight() * 16;
                int width = fm.getMaxAdvance() * 21;
                // When the maximum advance is exactly 46 or 40, four more advances and four more
                // line heights are added. For example, an advance of 40 with a line height of 20
                // gives 1000 by 400 instead of 840 by 320.
                if (fm.getMaxAdvance() == 46 || fm.getMaxAdvance() == 40) {
                    width += fm.getMaxAdvance() * 4;
                    height += fm.getHeight() * 4;
                }
                return new Dimension(width, height);
            }

            public Dimension getPreferredSize() {
                return getMinimumSize();
            }
        }

        /**
         * Panel that draws the question image and reports the image's own size as its preferred
         * size.
         */
        class QuestionIcon extends TWGDialogPanel
        {
            private ImageIcon icon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/question.gif"));
            public QuestionIcon()
            {
                icon.setDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "QuestionIconAccessibleDesc"));
                getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "QuestionIcon"));
                getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(pingResourcesBundleName, pingResources, "QuestionIconAccessibleDesc"));
            }

            /**
             * Centers the icon when the panel is larger than it; along an axis where the panel is
             * smaller, the icon is drawn from 0.
             */
            public void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                int x = 0, y = 0;
                if (getWidth() > icon.getIconWidth()) {
                    x = (getWidth() - icon.getIconWidth()) / 2;
                }
                if (getHeight() > icon.getIconHeight()) {
                    y = (getHeight() - icon.getIconHeight()) / 2;
                }
                icon.paintIcon(this, g, x, y);
            }

            public Dimension getPreferredSize() {
                return new Dimension(icon.getIconWidth(), icon.getIconHeight());
            }
        }
    }


    /**
     * Tree list whose preferred size follows the font: eight rows high and 15 maximum character
     * advances wide. This keeps the target list a fixed size whatever the number of systems.
     */
    private static class SetPingUFTreeListView extends UFTreeListView {
        public SetPingUFTreeListView(int view) {
            super(view);
        }

        public Dimension getPreferredSize() {
            FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
            Dimension dim = super.getPreferredSize();
            if (dim != null) {
                dim.height = getRowHeight() * 8;
                dim.width = fm.getMaxAdvance() * 15;
            }
            return dim;
        }
    }

}
