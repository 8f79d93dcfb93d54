/*
 * Builds a scrollable Swing form of scheduler job options and converts between its controls and a
 * job's stored settings: a bit-flag word, a maximum activation count and a maximum activation age.
 * The constructor reads these from the remote record found for the job's ID, or keeps defaults
 * when there is no job or no record, and sets the check boxes and spin fields from them. Callers
 * read edited values back through getFlags, getStatusLimit and getStatusOldTime, where an
 * unchecked history box yields 9999. The bit assignments are repeated in the constructor, getFlags
 * and setFlags, so a bit must keep the same meaning in all three. updateWithNewAttributes restyles
 * the controls and lays the form out again.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGRemoteJob;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.TWGConVersion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.TitledBorder;


/**
 * A JScrollPane whose viewport shows options_panel; every control is created in the constructor,
 * so the getters and setFlags can be called as soon as it returns.
 */
public class SchedulerJobProperties extends JScrollPane
{

    private static final String SCHEDULER_RESOURCE_BUNDLE_NAME = "com.syrerio.twg.scheduler.SchedulerResources";
    private ResourceBundle schedulerResources;
    private TWGMainGUI main_console;
    private JViewport jv;
    private JPanel exec_panel;
    private JCheckBox online;
    private JCheckBox timezone;
    private JCheckBox group_add;
    private JPanel history_panel;
    private JPanel status_panel;
    private JCheckBox status_box;
    private SpinField status_field;
    private JLabel status_label;
    private JPanel old_panel;
    private JCheckBox old_box;
    private SpinField old_field;
    private JLabel old_label;
    private JPanel alert_panel;
    private JCheckBox success_alert;
    private JCheckBox failure_alert;
    private JCheckBox client_success_alert;
    private JCheckBox client_failure_alert;
    private TitledBorder titled_border1;
    private TitledBorder titled_border2;
    private TitledBorder titled_border3;
    private boolean closed;
    private JPanel options_panel;
    private JPanel fillerPanel1;
    /**
     * Fixed at construction; it only decides whether the timezone box is placed in exec_panel, not
     * whether bit 0x100 is read or written.
     */
    private boolean isServerVersion3;

    /**
     * Activation count used when there is no job or no remote record; being below 100, it leaves
     * the history box checked with the field set to 10.
     */
    public static final int DEFAULT_MAX_JOB_ACTIVATIONS = 10;

    public SchedulerJobProperties(TWGMainGUI console, SchedulerData job)
    {
        Insets insets;
        int flags;
        int max_act;
        int old_act;

        // One Insets object is passed to many placements; GridBagLayout.setConstraints stores a
        // copy of the constraints, so each placement keeps its own insets.
        insets = new Insets(5, 5, 5, 5);
        // These defaults (no flags, 10 activations, age 30) stand when job is null or find returns
        // null.
        flags = 0;

        max_act = DEFAULT_MAX_JOB_ACTIVATIONS;
        old_act = 30;

        main_console = console;
        // Integer division drops the low five decimal digits before the comparison; for example a
        // raw value of 300000000 gives 3000 and passes, while 299999999 gives 2999 and fails.
        isServerVersion3 = TWGConVersion.getServerVersion() / 100000 >= 3000;
        if(job != null)
        {
            TWGRemoteJob remote_job;

            // A job whose ID has no remote record is treated like a new one for flags and
            // activation count.
            remote_job = TWGRemoteJob.find(job.getID());
            if(remote_job != null)
            {
                flags = remote_job.getFlags();
                max_act = remote_job.getMaximumActivations();
                old_act = remote_job.getMaximumActivationAge();
            }
        }
        Font boldFont = NLSUtilities.getBoldFont();

        // ResourceBundle.getBundle throws MissingResourceException if no bundle of this name is
        // found for the default locale or its fallbacks, so the constructor fails before any
        // control exists.
        schedulerResources = ResourceBundle.getBundle(SCHEDULER_RESOURCE_BUNDLE_NAME, Locale.getDefault());
        exec_panel = new JPanel(new GridBagLayout());
        titled_border1 = new javax.swing.border.TitledBorder(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedSpecialExecution"));
        titled_border1.setTitleFont(boldFont);
        exec_panel.setBorder(titled_border1);
        exec_panel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedSpecialExecutionAccessibleDesc"));

        online = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedOnline"));
        online.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedOnlineAccessibleDesc"));
        group_add = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedGroupAdd"));
        group_add.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedGroupAddAccessibleDesc"));
        timezone = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedTimezone"));
        timezone.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedTimezoneAccessibleDesc"));

        makeGridBagLayoutItem(exec_panel, online, 0, 0, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(exec_panel, group_add, 0, 1, 1, 1, 1.0, 0.0, insets);
        // On other servers the timezone box is still created and its selection set from bit 0x100,
        // so getFlags returns that bit unchanged even though the box is never shown.
        if(isServerVersion3)
           makeGridBagLayoutItem(exec_panel, timezone, 0, 2, 1, 1, 1.0, 0.0, insets);
        // Bit 1 maps to online, bit 2 to group_add and bit 0x100 to timezone; boxes start
        // unchecked, so a clear bit needs no action.
        if((flags & 1) != 0)
            online.setSelected(true);
        if((flags & 2) != 0)
            group_add.setSelected(true);
        if((flags & 0x100) != 0)
            timezone.setSelected(true);

        status_panel = new JPanel(new GridBagLayout());
        status_box = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedHistory1"));
        status_box.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedHistory1AccessibleDesc"));
        // Checked by default; the check on max_act below may clear it.
        status_box.setSelected(true);
        status_field = new SpinField(5, 1, 99);
        status_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedHistory2"));
        // The label and the spin field share the check box's description, and the field's
        // accessible name is the label text, so assistive tools announce all three consistently.
        status_label.getAccessibleContext().setAccessibleDescription(status_box.getAccessibleContext().getAccessibleDescription());
        status_field.setAccessibleName(status_label.getText());

        makeGridBagLayoutItem(status_panel, status_box, 0, 0, 1, 1, 0.0, 0.0, null);
        // ipadx 25 widens the spin field by 25 pixels beyond its own preferred width; the trailing
        // label gets all extra horizontal space through weightx 1.0.
        makeGridBagLayoutItem(status_panel, status_field, 1, 0, 1, 1, 0.0, 0.0, 25, 0, new Insets(0, 5, 0, 5));
        makeGridBagLayoutItem(status_panel, status_label, 2, 0, 1, 1, 1.0, 0.0, null);

        // For example a new job gives max_act 10, so the box stays checked and the field shows 10;
        // a stored 9999 unchecks the box and getStatusLimit returns 9999 again; a stored 150 also
        // unchecks it, and getStatusLimit then returns 9999 rather than 150.
        if(max_act < 100)
            status_field.setValue(max_act);
        else
            status_box.setSelected(false);

        old_panel = new JPanel(new GridBagLayout());
        old_box = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedHistory3"));
        old_box.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedHistory3AccessibleDesc"));
        old_field = new SpinField(30, 1, 365);
        old_label = new JLabel(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedHistory4"));
        old_label.getAccessibleContext().setAccessibleDescription(old_box.getAccessibleContext().getAccessibleDescription());
        old_field.setAccessibleName(old_label.getText());

        makeGridBagLayoutItem(old_panel, old_box, 0, 0, 1, 1, 0.0, 0.0, null);
        makeGridBagLayoutItem(old_panel, old_field, 1, 0, 1, 1, 0.0, 0.0, 25, 0, new Insets(0, 5, 0, 5));
        makeGridBagLayoutItem(old_panel, old_label, 2, 0, 1, 1, 1.0, 0.0, null);

        // For a new job the age box keeps its default unchecked state even though the field shows
        // 30. An existing job checks the box only when its age is 365 or less.
        if(job != null)
        {
            // An existing job without a remote record keeps old_act 30 and is shown checked at 30;
            // a stored 9999 leaves the box unchecked and getStatusOldTime returns 9999 again.
            if(old_act <= 365)
            {
                old_field.setValue(old_act);
                old_box.setSelected(true);
            } else
                old_box.setSelected(false);
        }

        history_panel = new JPanel(new GridBagLayout());
        titled_border2 = new javax.swing.border.TitledBorder(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedHistory"));
        titled_border2.setTitleFont(boldFont);
        history_panel.setBorder(titled_border2);
        history_panel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources, "SchedHistoryAccessibleDesc"));
        // Both rows take the full width of the history panel and keep their preferred heights.
        makeGridBagLayoutItem(history_panel, status_panel, 0, 0, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(history_panel, old_panel, 0, 1, 1, 1, 1.0, 0.0, insets);

        alert_panel = new JPanel(new GridBagLayout());
        titled_border3 = new javax.swing.border.TitledBorder(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedAlert"));
        titled_border3.setTitleFont(boldFont);
        alert_panel.setBorder(titled_border3);
        alert_panel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedAlertAccessibleDesc"));
        success_alert = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedCompleteAlert"));
        success_alert.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedCompleteAlertAccessibleDesc"));
        failure_alert = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedFailureAlert"));
        failure_alert.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedFailureAlertAccessibleDesc"));
        client_success_alert = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedClientCompleteAlert"));
        client_success_alert.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedClientCompleteAlertAccessibleDesc"));
        client_failure_alert = new JCheckBox(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedClientFailureAlert"));
        client_failure_alert.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(SCHEDULER_RESOURCE_BUNDLE_NAME, schedulerResources,"SchedClientFailureAlertAccessibleDesc"));

        makeGridBagLayoutItem(alert_panel, success_alert, 0, 0, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(alert_panel, failure_alert, 0, 1, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(alert_panel, client_success_alert, 0, 2, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(alert_panel, client_failure_alert, 0, 3, 1, 1, 1.0, 0.0, insets);

        // Bits 4 and 8 map to the success and failure alerts, bits 0x10 and 0x20 to the client
        // success and failure alerts.
        if((flags & 4) != 0)
            success_alert.setSelected(true);
        if((flags & 8) != 0)
            failure_alert.setSelected(true);
        if((flags & 0x10) != 0)
            client_success_alert.setSelected(true);
        if((flags & 0x20) != 0)
            client_failure_alert.setSelected(true);

        // all 'regular' panels are in place, need to add a filler pannel to force them to the top
        options_panel = new JPanel(new GridBagLayout());
        // With weighty 0.0 the three titled panels keep their preferred heights, so only the
        // filler row below grows vertically.
        makeGridBagLayoutItem(options_panel, exec_panel, 0, 0, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem(options_panel, history_panel, 0, 1, 1, 1, 1.0, 0.0, insets);
        makeGridBagLayoutItem( options_panel, alert_panel, 0,2,1,1,1.0,0.0,insets);
        fillerPanel1 = new JPanel();
        makeGridBagLayoutItem( options_panel, fillerPanel1, 0, 3, 1, 1, 1.0, 1.0, insets);

        // add all panels to this JScrollPane
        setViewportView( options_panel);
        // Only cleanup changes this flag afterwards.
        closed = false;
    }


    /**
     * Passes this scroll pane as the single component and the form's controls as the container
     * list to wa.applyColors, then lays the form out again so changed attributes take effect.
     */
    public void updateWithNewAttributes( WindowAttributes wa)
    {
        ImageLabel[] images;
        JComponent[] components;
        JComponent[] containers;
        JComponent[] one_component;

        components = new JComponent[1];
        containers = new JComponent[0];

        components[0] = this;
        // containers is still the empty array here, so images has length zero and no image labels
        // are handed over.
        images = new ImageLabel[containers.length];

        // The array size must match the number of entries filled in below; a new control needs a
        // bigger array and its own index, or it is left out of the restyling.
        containers = new JComponent[20];
        containers[0] = exec_panel;
        containers[1] = online;
        containers[2] = group_add;
        containers[3] = timezone;
        containers[4] = status_panel;
        containers[5] = status_box;
        containers[6] = status_field;
        containers[7] = old_panel;
        containers[8] = old_box;
        containers[9] = old_field;
        containers[10] = history_panel;
        containers[11] = alert_panel;
        containers[12] = success_alert;
        containers[13] = failure_alert;
        containers[14] = client_success_alert;
        containers[15] = client_failure_alert;
        containers[16] = options_panel;
        containers[17] = fillerPanel1;

        containers[18] = status_label;
        containers[19] = old_label;

        if( exec_panel != null)
            wa.applyColors( components, images, containers);
        else
        {
            one_component = new JComponent[0];
            wa.applyColors( components, images, one_component);
        }

        // invalidate marks the layout stale, validate recomputes it, and repaint schedules a
        // redraw with the new attributes.
        invalidate();
        validate();
        repaint();
    }


    /**
     * Places comp in cont at grid cell (x, y) spanning w by h cells, anchored top-left and filling
     * its cell in both directions.
     */
    private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx,
            double weighty, Insets insets)
    {
        GridBagLayout gbl;
        GridBagConstraints c;

        // cont must already use a GridBagLayout; any other layout makes this cast throw
        // ClassCastException.
        gbl = (GridBagLayout)cont.getLayout();
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;
        // A null insets argument keeps GridBagConstraints' default of zero on every side.
        if(insets != null)
            c.insets = insets;
        // The component is added first and given its constraints afterwards; GridBagLayout reads
        // the stored constraints when the container is laid out.
        cont.add(comp);
        gbl.setConstraints(comp, c);
    }

    /**
     * Same placement as the shorter overload plus internal padding; ipadx and ipady are added to
     * the component's own width and height.
     */
    private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx,
            double weighty, int ipadx, int ipady, Insets insets)
    {
        GridBagLayout gbl;
        GridBagConstraints c;

        gbl = (GridBagLayout)cont.getLayout();
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;
        c.ipadx = ipadx;
        c.ipady = ipady;
        if(insets != null)
            c.insets = insets;
        cont.add(comp);
        gbl.setConstraints(comp, c);
    }

    /**
     * Builds the flag word from the seven boxes only; bits this form does not show are lost, so a
     * stored bit such as 0x40 comes back as zero.
     */
    public int getFlags()
    {
        int flags;

        flags = 0;
        if(online.isSelected())
            flags |= 1;
        if(group_add.isSelected())
            flags |= 2;
        if(timezone.isSelected())
            flags |= 0x100;

        if(success_alert.isSelected())
            flags |= 4;
        if(failure_alert.isSelected())
            flags |= 8;
        if(client_success_alert.isSelected())
            flags |= 0x10;
        if(client_failure_alert.isSelected())
            flags |= 0x20;
        return flags;
    }

    /**
     * Returns 9999 whenever the box is unchecked, whatever the field shows; otherwise the field's
     * current value.
     */
    public int getStatusLimit()
    {
        int limit;

        limit = 9999;
        if(status_box.isSelected())
            limit = status_field.getValue();

        return limit;
    }

    /**
     * This uses the same 9999 convention as getStatusLimit. The checked range is 1..365, and the
     * constructor re-checks the box for stored values up to 365.
     */
    public int getStatusOldTime()
    {
        int old;

        old = 9999;
        if(old_box.isSelected())
            old = old_field.getValue();

        return old;
    }

    /**
     * The first call sets closed; any later call finds it already true and changes nothing.
     */
    public void cleanup()
    {
        if(!closed)
            closed = true;
    }

    public void enableGroupOption(boolean enabled)
    {
        // Only the enabled state changes; a selected group_add box still sets bit 2 in getFlags
        // while disabled.
        group_add.setEnabled(enabled);
    }

    /**
     * Sets six boxes from bits 1 through 0x20; bit 0x100 is not read here, so the timezone box
     * keeps whatever state it already had.
     */
    public void setFlags(int newFlags)
    {
        if((newFlags & 1) == 0)
            online.setSelected(false);
        else
            online.setSelected(true);

        if((newFlags & 2) == 0)
            group_add.setSelected(false);
        else
            group_add.setSelected(true);

        if((newFlags & 4) == 0)
            success_alert.setSelected(false);
        else
            success_alert.setSelected(true);

        if((newFlags & 8) == 0)
            failure_alert.setSelected(false);
        else
            failure_alert.setSelected(true);

        if((newFlags & 0x10) == 0)
            client_success_alert.setSelected(false);
        else
            client_success_alert.setSelected(true);

        if((newFlags & 0x20) == 0)
            client_failure_alert.setSelected(false);
        else
            client_failure_alert.setSelected(true);

    }

}
