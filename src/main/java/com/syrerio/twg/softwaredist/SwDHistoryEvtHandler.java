package com.syrerio.twg.softwaredist;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * This adapter class defines methods for retrieving distribution history infomration.
 */
public class SwDHistoryEvtHandler extends TWGContentInfoEventHandler {
    // The resource bundle for this class.
    private static final String ADDRESSNLSCLASS = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS"; //$NON-NLS-1$
    // For formating the date string.
    private DateFormat dateFormat;
    /**
     * Used together with dateFormat so the dialog shows date and time separately.
     */
    private DateFormat timeFormat;
    // The resource bundle for this class.
    private MultiLocaleBundle resourceBundle = null;
    /**
     * Kept from initializeHandler.
     */
    private long beanID;
    /**
     * This method is used to perform any initialization of the handler.
     * 
     * @param bid
     *            The bean for the handler.
     */
    public void initializeHandler(long bid) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "SwDHistoryEvtHandler.initializeHandler. Bean ID=" + bid); //$NON-NLS-1$
        // Save the Bean ID.
        beanID = bid;

        // Connect to resourceBundle for translated strings.
        if (resourceBundle == null)
            try {
                // The bundle is loaded only once; when loading fails it stays null.
                resourceBundle = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
            } catch (MissingResourceException mrx) {
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.error(262144L, "SwDHistoryEvtHandler.initializeHandler. ", mrx); //$NON-NLS-1$
                resourceBundle = null;
            }

        // Ensure we get a date format with a four digit year.
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        // Only a SimpleDateFormat exposes its pattern, so other formats are used as they are.
        if (dateFormat instanceof SimpleDateFormat) {
            String fmt = ((SimpleDateFormat) dateFormat).toPattern();
            if (fmt.indexOf("yyyy") == -1) { //$NON-NLS-1$
                // Widens a two-digit year to four digits. For example, "M/d/yy" becomes
                // "M/d/yyyy": the index moves past the first y and "yy" is inserted there.
                int index = fmt.indexOf("yy"); //$NON-NLS-1$
                if (index != -1) {
                    index++; // Need to insert me before the second y.
                    String s1 = fmt.substring(0, index);
                    String s2 = fmt.substring(index);
                    fmt = s1 + "yy" + s2; //$NON-NLS-1$
                    ((SimpleDateFormat) dateFormat).applyPattern(fmt);
                }
            }
        }
        // The time format is used as the locale gives it, with no change.
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        // Both formats use the JVM default time zone, so the timestamp is shown in local time.
        dateFormat.setTimeZone(TimeZone.getDefault());
        timeFormat.setTimeZone(TimeZone.getDefault());

    }

    /**
     * This method returns a popup for a objectID set.
     * 
     * @param moid
     *            The managedObject objectID
     * @param coid
     *            The ContentInfo objectID.
     * @return JPopupMenu The popup menu for this object set.
     */
    public JPopupMenu getPopupMenu(long moid, long coid) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entryExit(262144L, "SwDHistoryEvtHandler.getPopupMenu. "); //$NON-NLS-1$
        // No popup menu is offered for history icons.
        return null;
    }

    /**
     * This method is called when an action for this handler has been selected from a popup menu.
     * 
     * @param e
     *            The event to handle.
     * @param moid
     *            The affected managed object objectIDs.
     * @param coid
     *            The affected ContunetInfo object objectIDs.
     */
    public void actionPerformed(ActionEvent e, long[] moid, long[] coid) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entryExit(262144L, "SwDHistoryEvtHandler.actionPerformed. "); //$NON-NLS-1$

    }

    /**
     * This method is called when the ContentInfo object generates a double click event.
     * 
     * @param moid
     *            The affected managed object objectIDs.
     * @param coid
     *            The affected ContunetInfo object objectIDs.
     */
    public void doubleClickRequest(long moid, long coid) {
        // Shows the stored distribution result for one managed object and one history entry in a
        // dialog. Primary history entries are skipped.
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "SwDHistoryEvtHandler.doubleClickRequest. "); //$NON-NLS-1$

        // Get the reference to the content information object conatained in
        // the icon.
        TWGConContentInfoObject cObj = (TWGConContentInfoObject) TWGConContentInfoObject.FindObject(coid);

        // First make sure it isn't a Primary history object.
        if (!cObj.isPrimaryContentInfo()) {

            // Build a command.
            SwDHistoryContentCommand cmd = new SwDHistoryContentCommand(moid, coid);
            // If creating the service node throws, svcNode stays null and nothing is shown.
            ServiceNode svcNode = null;

            // Obtain a reference to the agent-service object.
            try {
                svcNode = new ServiceNode();
            } catch (BadServiceNodeImplException bsnix) {
            } catch (ServiceNodeClosedException sncx) {
            } catch (ServiceNodeException snx) {
            }
            if (svcNode == null)
                return;

            // Send the Command.
            try {
                // Send failures are ignored; the return code checked below decides which message
                // is shown.
                svcNode.SendCommand(cmd);
            } catch (ServiceNodeClosedException sncx) {
            } catch (ServiceNodeException snx) {
            } catch (InterruptedException ix) {
            }

            if (TWGRas.isTraceSW_DIST)
                TWGRas.debug(262144L, "SwDHistoryEvtHandler.doubleClickRequest. Command = " //$NON-NLS-1$
                        + cmd.toString());

            // Check the results.
            DistributionStatus ds;
            // Any non-zero return code shows the generic error message with no arguments.
            long rc = cmd.ReturnCode();
            String message;
            String accessibleMessage;
            String[] p;
            String[] accessibleStrings;
            int msgType = JOptionPane.ERROR_MESSAGE;
            // A zero return code means an output status is expected from the service node.
            if (rc == 0) {
                // Extract the distribution status object from the command.
                ds = cmd.getDistStatus();
                cmd = null; // Help GC

                // Build the message parameters from the content and managed object names.
                TWGConManagedObject mObj = null;
                mObj = (TWGConManagedObject) TWGConManagedObject.FindObject(moid);
                p = new String[3];
                // The bold tags only affect the HTML label; the accessible strings below use the
                // plain names.
                p[0] = "<b>" + cObj.getName() + "</b>"; //$NON-NLS-1$ //$NON-NLS-2$
                p[1] = "<b>" + mObj.getName() + "</b>"; //$NON-NLS-1$ //$NON-NLS-2$

                accessibleStrings = new String[3];
                accessibleStrings[0] = cObj.getName();
                accessibleStrings[1] = mObj.getName();
                // Format the time stamp into a String date.
                long d = ds.getDate();
                // If no date is set, show nothing and return.
                if (d == 0)
                    return;

                // The same instant is formatted twice, as a date and as a time, and both parts go
                // into the completionTimeStamp message.
                Date dateStamp = new Date(d);
                String[] ts = new String[2];
                ts[0] = dateFormat.format(dateStamp);
                ts[1] = timeFormat.format(dateStamp);
                String fmt = getNlsString("completionTimeStamp"); //$NON-NLS-1$
                p[2] = MessageFormat.format(fmt, ts);
                // The accessible text reuses the formatted timestamp as it is.
                accessibleStrings[2] = p[2];

                // Status codes that count as a successful distribution.
                if (ds.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS
                        || ds.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOTING
                        || ds.getStatus() == TWGSwDistConstants.DISTRIBUTOR_COMPLETE_SUCCESS_REBOOT) {
                    message = "<html>" + getNlsString("hist.get.success.msg"); //$NON-NLS-1$ //$NON-NLS-2$
                    msgType = JOptionPane.INFORMATION_MESSAGE;
                    accessibleMessage = getNlsString("hist.get.success.msg"); //$NON-NLS-1$
                } else {
                    message = "<html>" + getNlsString("hist.get.unsuccess.msg"); //$NON-NLS-1$ //$NON-NLS-2$
                    msgType = JOptionPane.WARNING_MESSAGE;
                    accessibleMessage = getNlsString("hist.get.unsuccess.msg"); //$NON-NLS-1$
                }
            } else {
                // The error message takes no arguments, so empty argument arrays are used.
                p = new String[0];
                accessibleStrings = new String[0];
                message = getNlsString("hist.get.error.msg"); //$NON-NLS-1$
                accessibleMessage = message;
                msgType = JOptionPane.ERROR_MESSAGE;
            }

            try {
                // The node is closed on both the success and the error path before the dialog is
                // shown. A timestamp of zero returns earlier and skips this step.
                svcNode.Close();
                if (TWGRas.isTraceSW_DIST)
                    TWGRas.debug(262144L, "SwDHistoryEvtHandler.activateContentInfo. Service node closed."); //$NON-NLS-1$
                svcNode = null;
            } catch (ServiceNodeException snx) {
            }
     
            // The message text is a MessageFormat pattern; p fills in the content name, the object
            // name and the timestamp.
            JLabel messageLabel = new JLabel(MessageFormat.format(message, p));
            messageLabel.getAccessibleContext().setAccessibleName(MessageFormat.format(accessibleMessage, accessibleStrings)); 
            TWGOptionPane.showMessageDialog(TWGMainGUI.getMainConsole().getFrame(),
                                            messageLabel,
                                            getNlsString("softwarePkgs"), //$NON-NLS-1$
                                            msgType);

        }
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "SwDHistoryEvtHandler.doubleClickRequest. "); //$NON-NLS-1$
    }

    /**
     * Returns the translated text for ID in the default locale.
     */
    public String getNlsString(String ID) {
        String name = null;
        try {
            // Only a missing key falls back to the key itself; a null bundle is not handled here.
            name = resourceBundle.getString(Locale.getDefault(), ID);
        } catch (MissingResourceException mrx) {
            // Fall back to the key itself.
            name = ID;
        }
        return name;
    }
}
