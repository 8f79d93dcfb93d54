/*
 * Hosts an SNMP browser window as a console task, or deletes the task when run as the Delete
 * subtask. pInit loads the required resource bundle and either handles the delete with dialogs or
 * decodes the object name, raw oid and oid from the task data. buildView reads those fields: it
 * builds the status bar and menus, sets the title, and picks a browser (a snap-in for the object's
 * subtype, or the default browser). It registers this frame for the browser's status events and
 * the console's window-attribute changes. pCleanUp, called through the Close menu item's exit
 * path, reverses the listener and help registrations, then dispose clears the UI fields.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteSnapInManager;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *
 * The TWGSNMPClassBrowserTask.java  class implemement the Class Browser Task Manager
 *  
 */
@SuppressWarnings("serial")
public class TWGSNMPClassBrowserTask extends TWGTaskFrame implements ActionListener, PropertyChangeListener,
        WindowAttributeListener {

    /** Browser interface. */
    private TWGSNMPInfoBrowserInterface2 Browser = null;

    /** Panel for frame. */
    private JPanel panel;

    /** Panel for the browser. */
    private JPanel browser_panel;

    /** Status line text. */
    public static int statusInfo = -1;
    /**
     * Static, so one label is shared by all instances; each buildView replaces it and any
     * instance's dispose clears it.
     */
    public static JLabel status_text;

    /** Status panel. */
    private TWGStatusPanel status_panel;

    /** Status animation panel. */
    private TWGStatusIndicator animation_panel;

    /** Status text. */
    private TWGStatusField status_field;

    /** Status text. */
    private String statusStr;

    /** Status for animation panel. */
    private Integer status = new Integer(-1);

    /** Menubar. */
    private JMenuBar mb;
    /**
     * Built by createMenus; pCleanUp removes the Close item's listener and the two help
     * registrations before clearing these.
     */
    private JMenu file;
    private JMenuItem fExit;
    private JMenu help;
    private JMenuItem hContents, hIndex;

    /** Transfer information. */
    private long moid;
    /**
     * Set by pInit from the task data in this order; rawoid and oid reach the browser through
     * setMIBItem, and objectName selects the snap-in and may become the title.
     */
    private String objectName;
    private String rawoid;
    private String oid;

    /** Window attributes for this app. */
    private WindowAttributes wa;

    // NLS stuff
    /** MultiLocale bundle for UTF-8 text retrieval. */
    private MultiLocaleBundle mlb;
    /**
     * Used both to load mlb in pInit and in the diagnostics printed by getNlsString.
     */
    private static final String snmpResourcesBundleName = "com.syrerio.twg.snmp.TWGSNMPResources";

    private ResourceBundle generalResources;
    /**
     * Loaded for the default locale in pInit; createMenus passes both the name and the bundle to
     * NLSUtilities even when the bundle is null.
     */
    private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    //Initial size of the GUI window
    private static final int BR_INITIAL_WIDTH = 700;
    /**
     * Default frame size; getFrameSize may swap in a larger pair by font height and then clip to
     * the work area.
     */
    private static final int BR_INITIAL_HEIGHT = 600;
    // Sizes used for larger fonts
    private static final int BR_LARGE_WIDTH = 900;
    private static final int BR_LARGE_HEIGHT = 800;
    private static final int BR_XLARGE_WIDTH = 1000;
    private static final int BR_XLARGE_HEIGHT = 950;

    // Font height thresholds for choosing the larger sizes.
    private static final int XLARGE_FONT_METRIC = 30;
    /**
     * Compared with strict greater-than: height 20 keeps 700x600, heights 21 to 30 give 900x800,
     * and 31 or more give 1000x950.
     */
    private static final int LARGE_FONT_METRIC = 20;

    /**
     * Looks ID up in mlb for the default locale; on a null bundle or missing key it prints which
     * case applied and the stack trace, then returns the key itself as display text.
     */
    public String getNlsString(String ID) {
        String name = null;

        try {
            // Throwing here sends a null bundle through the same logging and key fallback as a
            // missing key.
            if (mlb == null)
                throw new MissingResourceException(ID, null, ID);
            name = mlb.getString(Locale.getDefault(), ID);
        }
        catch (MissingResourceException exception) {
            if (mlb == null)
                System.out.println("TWGSNMPClassBrowserTask.getNlsString: unable to get " + "string for key " + ID
                        + " from resource bundle " + snmpResourcesBundleName + ". Resource bundle is null.");
            else if (snmpResourcesBundleName != null)
                System.out.println("TWGSNMPClassBrowserTask.getNlsString: unable to get " + "string for key " + ID
                        + " from resource bundle " + snmpResourcesBundleName);
            else
                System.out.println("TWGSNMPClassBrowserTask.getNlsString: unable to get " + "string for key " + ID
                        + " from resource bundle " + mlb.getClass().getName());
            exception.printStackTrace();
            name = ID;
        }
        return name;
    }

    /**
     * A false result stops the task. It is returned when the shared bundle is missing, always
     * after the Delete subtask, and when any of the three task-data strings is absent.
     */
    public boolean pInit() {
        TWGTaskActivator ta = getTaskActivator();
        TWGSubtask subtask = ta.getSubtask();
        String id = subtask.getID();

        //
        // Set-up bundle that we can retrieve Unicode strings from so that the user can view
        // the non-English language translation.
        //
        try {
            // This bundle is required: without it the method returns before any other work.
            mlb = MultiLocaleBundle.getSharedBundle(snmpResourcesBundleName);
        }
        catch (MissingResourceException mrx) {
            mlb = null;
            return false; // UTF-8 must exist.
        }

        try {
            // A missing general bundle is tolerated and leaves generalResources null.
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        }
        catch (MissingResourceException mrx) {
            generalResources = null;
        }

        // The Delete subtask never opens the browser: it confirms, asks the console service node
        // to delete the task, reports the outcome and returns false.
        if (id.equals("Delete")) {
            // If delete prompting is not set, result stays 0, which equals JOptionPane.YES_OPTION,
            // so the delete proceeds without a dialog.
            int result = 0;
            if (getTaskActivator().getMainConsole().getGUIAttributes().isDeletePromptingSet(1))
                result = TWGOptionPane.showConfirmDialog(getTaskActivator().getMainConsole().getFrame(),
                        getNlsString("DeleteTaskConfirm"), getNlsString("DeleteTaskTitle"), JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION)
                return false;

            try {
                int del = TWGRemoteTaskManager.deleteTask(TWGConsoleServiceNode.getConsoleServiceNode(), ta.getTask()
                        .getID());
                // Codes 0 and 2 are both reported as success; any other code, or a closed service
                // node, gets the warning message.
                switch (del) {
                case 0:
                case 2:
                    TWGOptionPane.showMessageDialog(getTaskActivator().getMainConsole().getFrame(),
                            getNlsString("DeleteTaskOk"), getNlsString("DeleteTaskTitle"),
                            JOptionPane.INFORMATION_MESSAGE);
                    break;

                default:
                    TWGOptionPane.showMessageDialog(getTaskActivator().getMainConsole().getFrame(),
                            getNlsString("DeleteTaskError"), getNlsString("DeleteTaskTitle"),
                            JOptionPane.WARNING_MESSAGE);
                    break;
                }
            }
            catch (ServiceNodeClosedException snce) {
                TWGOptionPane.showMessageDialog(getTaskActivator().getMainConsole().getFrame(),
                        getNlsString("DeleteTaskError"), getNlsString("DeleteTaskTitle"), JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }

        // Each length word is read even after an earlier field is missing. For example, a name
        // length of 0 reads no characters, so the next ReadLONG still finds the raw oid length;
        // the raw oid and oid can be decoded, but RC becomes false.
        boolean RC = true;
        // Get data sent with task.
        IntelByteBuffer buf = new IntelByteBuffer(getTaskActivator().getTask().getTaskData());
        // 
        // First 4 bytes is length of name string
        //
        int len = buf.ReadLONG();
        if (len > 0)
            objectName = new String(buf.ReadUnicodeArray(len));
        else
            RC = false;

        // 
        // Next 4 bytes is length of raw oid string
        //
        len = buf.ReadLONG();
        if (len > 0)
            rawoid = new String(buf.ReadUnicodeArray(len));
        else
            RC = false;

        // 
        // Next 4 bytes is length of oid string
        //
        len = buf.ReadLONG();
        if (len > 0)
            oid = new String(buf.ReadUnicodeArray(len));
        else
            RC = false;

        return RC;
    }

    /**
     * Clean up task.
     */
    public void pCleanUp() {
        // Sends status 3 to the browser before dropping it, the same value the exit action sends.
        if (Browser != null) {
            Browser.setStatus(3);
            Browser = null;
        }

        mb = null;
        file = null;

        // These registrations refer to this frame and its help context, so they are removed
        // explicitly rather than just dropped.
        if (fExit != null) {
            fExit.removeActionListener(this);
            fExit = null;
        }

        help = null;

        if (hContents != null) {
            getHelpContext().removeHelp(hContents);
            hContents = null;
        }

        if (hIndex != null) {
            getHelpContext().removeHelp(hIndex);
            hIndex = null;
        }

        dispose();
    }

    /**
     * Clearing the static status_text here also affects any other open instance.
     */
    public void dispose() {
        statusStr = null;
        status = null;
        status_text = null;
        status_panel = null;
        animation_panel = null;
        status_field = null;

        panel = null;
        browser_panel = null;

        super.dispose();
    }

    /*
     * Passes window attribute changes on to this task's UI.
     */
    public void windowAttributesChanged(WindowAttributeEvent event) {
        // The frame's own handling runs first, then this task restyles its status bar and resizes.
        super.windowAttributesChanged(event);
        updateWithNewAttributes(event.getWindowAttributes());
    }

    /**
     * Update the UI.
     * 
     * @param windowAttributes attribute.s
     */
    public void updateWithNewAttributes(WindowAttributes windowAttributes) {
        // status_field is null until buildView creates it, so this method can run before the view
        // exists.
        wa = windowAttributes;
        if (status_field != null) {
            status_field.setBackground(windowAttributes.getAppearanceColor(5));
            status_field.setForeground(windowAttributes.getAppearanceColor(6));
        }
        // Every attribute change re-applies the computed frame size, not just the colours.
        updateComponentPaneUI();
    }

    /**
     * Resizes the frame and revalidates the browser panel and the frame.
     */
    public void updateComponentPaneUI() {
        // browser_panel is null until BuildBrowser assigns it; BuildBrowser calls this method
        // right after doing so.
        setSize(getFrameSize());

        if (browser_panel != null) {
            browser_panel.invalidate();
            browser_panel.validate();
            browser_panel.repaint();
        }
        invalidate();
        validate();
        repaint();
    }

    /**
     * 
     * The createMenu() method creates our menu.
     * 
     */
    private void createMenus() {
        // Holds the one MessageFormat argument; it is refilled per menu so each accessible
        // description is the template filled with that menu's label.
        String[] tmparray = new String[1];
        String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                "MenuAccessibleDesc");

        // Create the menubar
        mb = new JMenuBar();
        setJMenuBar(mb);

        // File
        file = new JMenu(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "FileMenu"));
        tmparray[0] = file.getText();
        file.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        fExit = new JMenuItem(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItem"));
        fExit.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                        "CloseMenuItemAccessibleDesc"));
        fExit.setActionCommand("exit");
        fExit.addActionListener(this);
        file.add(fExit);

        // Add to menubar
        mb.add(file);

        // Help
        help = new JMenu(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpMenu"));
        tmparray[0] = help.getText();
        help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        // Help item labels come from the SNMP bundle via getNlsString, while the other menu
        // strings come from the general bundle.
        hContents = new JMenuItem(getNlsString("SNMPBrowser"));
        tmparray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                        "HelpContentMenuAccessibleDesc"), tmparray));

        // Undone by removeHelp in pCleanUp.
        getHelpContext().addHelp(hContents, "TWGSnmp.Browser");

        hIndex = new JMenuItem(getNlsString("TWGHelpIndex"));
        hIndex.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));

        getHelpContext().addHelp(hIndex, "Director.index"); //$NON-NLS-1$

        help.add(hContents);
        help.add(hIndex);

        // Add to menubar
        mb.add(help);
    }

    public void actionPerformed(ActionEvent evt) {
        final String cmd = evt.getActionCommand();
        // Only the Close item is wired to this listener, and only its command is acted on.
        if (cmd.equals("exit")) {
            if (Browser != null)
                Browser.setStatus(3);

            consoleCancel();
        }
    }

    public void propertyChange(PropertyChangeEvent pevt) {
        // Only statusChange events are handled, and their new value is cast to Integer.
        if (pevt.getPropertyName() == "statusChange") {
            status = (Integer) pevt.getNewValue();

            // Value 1 animates and shows "pending"; 2 animates, shows "Busy" and marks the frame
            // busy; 3 stops the animation and keeps the current text; any other value, such as 0,
            // stops it and shows "Ready".
            switch (status.intValue()) {
            case 1:
                // These fields are used without null checks; buildView creates them before
                // BuildBrowser registers this listener on the browser.
                animation_panel.startAnimation();
                status_field.setText(getNlsString("pending"));
                setBusy(false);
                break;

            case 2:
                animation_panel.startAnimation();
                status_field.setText(getNlsString("Busy"));
                setBusy(true);
                break;

            case 3:
                stopStatusIndicator();
                setBusy(false);
                break;

            default:
                stopStatusIndicator();
                status_field.setText(getNlsString("Ready"));
                setBusy(false);
                break;
            }
        }
    }

    public void startStatusIndicator() {
        if (animation_panel != null)
            animation_panel.startAnimation();
    }

    /**
     * Stop the toolbar animation thread.
     */
    public void stopStatusIndicator() {
        if (animation_panel != null)
            animation_panel.stopAnimation();
    }

    /*******************************************************************************
     * buildView
     * 
     *******************************************************************************/
    public Container buildView() {
        // Order matters: moid is read before BuildBrowser passes it to setMIBItem, and the status
        // widgets exist before the browser can send status events.
        TWGTaskActivator ta = getTaskActivator();

        // Get moid for object.
        moid = ta.getMoid().GetValue(0);

        // Create the status label
        status_text = new JLabel();

        // We need to add a status animation panel to the bottom of this window
        animation_panel = new TWGStatusIndicator();
        status_field = new TWGStatusField(0);
        status_field.setFont(boldFont);
        status_field.setText(getNlsString("Ready"));
        status_panel = new TWGStatusPanel();
        status_panel.add(animation_panel);
        status_panel.add(status_field);

        // Create menu bar
        createMenus();

        // Get title for task.
        TWGConObject conObject = TWGConObject.FindObject(moid);
        // A null from FindObject also fails instanceof, so unknown objects are titled with the
        // name from the task data; managed objects get the task name plus the target title.
        if (!(conObject instanceof TWGConManagedObject)) {
            setTitle(objectName);
        }
        else {
            String task_name = ta.getTask().getName();
            setTitle(task_name + ta.getTargetTitle());
        }

        // Build the users browser.
        browser_panel = BuildBrowser(ta);

        // Add panels to our top frame.
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(browser_panel, BorderLayout.CENTER);
        panel.add(status_panel, BorderLayout.SOUTH);

        // Apply the current window attributes, then listen for attribute changes from the main console.
        updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
        ta.getMainConsole().addWindowAttributeChangeListener(this);

        return panel;
    }

    /**
     * Build the browser according to type.
     * 
     * @param ta Task activator
     * @return Browser panel
     */
    private JPanel BuildBrowser(TWGTaskActivator ta) {
        Object obj;

        // Set icon image.
        setIconImage(ta.getTask().getImage(2).getImage());

        ta.getMoid();

        // The object type may supply its own browser snap-in.
        obj = TWGRemoteSnapInManager.loadSnapInForSubType("TWGSNMPInfoBrowser", objectName);
        // Anything not implementing the interface, including null, falls back to the default
        // browser, which is given this frame.
        if (obj != null && obj instanceof TWGSNMPInfoBrowserInterface2) {
            Browser = (TWGSNMPInfoBrowserInterface2) obj;
        }
        else {
            Browser = new TWGSNMPDefaultInfoBrowser(this);
        }

        // Add to browser panel.
        browser_panel = Browser.getDisplayWindow();
        Browser.addPropertyChangeListener(this);
        // moid comes from buildView and both oid strings from pInit, so pInit must have decoded
        // the task data first.
        Browser.setMIBItem(moid, rawoid, oid);
        updateComponentPaneUI();

        return browser_panel;
    }

    /**
     * Compute initial GUI size based on screen resolution and getFont size
     */
    public Dimension getFrameSize() {
        // Example: font height 25 picks 900x800; on a 1024x768 work area the width fits, while the
        // height 800 exceeds 768 and becomes 762, giving 900x762.
        Dimension screenSize = TWGSystemInformation.getWorkAreaRect().getSize();
        Dimension initSize = new Dimension(BR_INITIAL_WIDTH, BR_INITIAL_HEIGHT);
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        if (fm.getHeight() > XLARGE_FONT_METRIC) {
            initSize = new Dimension(BR_XLARGE_WIDTH, BR_XLARGE_HEIGHT);
        }
        else if (fm.getHeight() > LARGE_FONT_METRIC) {
            initSize = new Dimension(BR_LARGE_WIDTH, BR_LARGE_HEIGHT);
        }
        // The 6-pixel margin applies only when the chosen size exceeds the area; a size equal to
        // the area is kept unchanged.
        if (initSize.width > screenSize.width)
            initSize.width = screenSize.width - 6;
        if (initSize.height > screenSize.height)
            initSize.height = screenSize.height - 6;
        screenSize = null;
        return initSize;
    }
}
