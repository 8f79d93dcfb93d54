/*
 * Builds and validates the settings tab of the problem filter dialog, which holds a status id and
 * two escalation timeouts. createPane must run first: it fills the parallel status arrays from the
 * filter catalog, lays out the controls, and loads current values from the dialog's filter
 * settings, turning stored milliseconds into minutes. actionPerformed keeps the escalation fields'
 * enabled state in step with the check box and marks the dialog modified. validateFilter checks
 * the minute values and writes them back in milliseconds. It then writes the chosen status id,
 * first asking for confirmation if that status is linked to a default filter. cleanup detaches the
 * listeners.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TWGProbmgrFilterSettingPane extends TWGProbmgrFilterDialogPane implements ActionListener
{

    public TWGProbmgrFilterSettingPane(TWGProbmgrFilterDialog dlg)
    {
        super(dlg);
    }
    
    /**
     * Nothing is prepared here; all controls are built in createPane.
     */
    public boolean init()
    {
        return true;
    }
    
    /**
     * Builds the status and escalation settings pane.
     */
    public JComponent createPane()
    {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        this.setLayout(gbl);
        gbc.ipadx=5;
        gbc.ipady=1;
        gbc.insets = new Insets(5,5,5,5);

        // Entry 0 of both arrays is a no-status choice, so catalog definition i sits at index i+1
        // and a combo index maps straight to stat_ids; with two definitions the arrays hold three
        // entries.
        int stat_cnt = TWGConProbMgrFilterCatalog.numStatusDefs();
        this.stat_ids = new String[stat_cnt + 1];
        this.stat_lbls = new String[stat_cnt + 1];
        this.stat_ids[0] = "";
        this.stat_lbls[0] = dlg.fetchNLSString("ProbNoStatusID");        
        int i;
        for(i=0; i<stat_cnt; ++i)
        {
            this.stat_ids[i+1] = TWGConProbMgrFilterCatalog.getStatusDefID(i);
            this.stat_lbls[i+1] = TWGConProbMgrFilterCatalog.getStatusDefLabel(i);
        }
        // Each row gives the label RELATIVE width and weight 0 and the control after it REMAINDER
        // width and weight 1, so the control ends the row and takes the spare width.
        JLabel lbl = new JLabel(dlg.fetchNLSString("ProbStatusDefIDLabel"));
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(lbl,gbc);
        this.add(lbl);
        this.statcb = new JComboBox<String>(this.stat_lbls);
        this.statcb.setEditable(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(this.statcb,gbc);
        this.add(this.statcb);
        
        DataValue val = (DataValue)dlg.getFilterSettings().get("RptFilter.StatusID");
        // A stored status id selects the matching combo entry; if no id matches, no selection is
        // made and the combo keeps its initial choice.
        if( (val != null) && (val instanceof TWGString) )
        {
            TWGString sval = (TWGString)val;
            for(i=0; i<this.stat_ids.length; ++i)
            {
                if (sval.getValue().equals(this.stat_ids[i]))
                {
                    this.statcb.setSelectedIndex(i);
                    break;
                }
            }
        }
        else
        {
            this.statcb.setSelectedIndex(0);
        }
        
        this.escalation_enable_cb = new JCheckBox(dlg.fetchNLSString("ProbEscalationEnableLabel"),false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(this.escalation_enable_cb,gbc);
        this.add(this.escalation_enable_cb);

        this.escalation_init_lbl = new JLabel(dlg.fetchNLSString("ProbEscalationInitLabel"));
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(this.escalation_init_lbl,gbc);
        this.add(this.escalation_init_lbl);
        this.escalation_init_tf = new JTextField("0",10);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(this.escalation_init_tf,gbc);
        this.add(this.escalation_init_tf);
        
        this.escalation_repeat_lbl = new JLabel(dlg.fetchNLSString("ProbEscalationRepeatLabel"));
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbl.setConstraints(this.escalation_repeat_lbl,gbc);
        this.add(this.escalation_repeat_lbl);
        this.escalation_repeat_tf = new JTextField("0",10);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(this.escalation_repeat_tf,gbc);
        this.add(this.escalation_repeat_tf);
        
        val = (DataValue)dlg.getFilterSettings().get("RptFilter.EscalateInitTimeout");
        long l_val = 0;
        if((val != null) && (val instanceof TWGLong))
        {
            // milliseconds ... converting to minutes
            l_val = ((TWGLong)val).getValue()/(1000l*60l);
        }
        // Escalation counts as enabled only if the initial timeout is at least one whole minute:
        // 90000 ms gives 1, while 30000 ms truncates to 0 and takes the disabled branch. The
        // repeat field keeps its 0 text when no repeat value is stored.
        if(l_val > 0)
        {
            this.escalation_init_tf.setText(Long.toString(l_val));
            val = (DataValue)dlg.getFilterSettings().get("RptFilter.EscalateRepeatTimeout");
            if((val != null) && (val instanceof TWGLong))
            {
                // milliseconds ... converting to minutes
                long r_val = ((TWGLong)val).getValue()/(1000l*60l);
                this.escalation_repeat_tf.setText(Long.toString(r_val));
            }
            this.escalation_enable_cb.setSelected(true);
            this.escalation_init_lbl.setEnabled(true);
            this.escalation_repeat_lbl.setEnabled(true);
        }
        else
        {
            // In the disabled state the fields and labels are greyed out until the check box is
            // ticked, and the preset init value only matters if the user turns escalation on.
            this.escalation_enable_cb.setSelected(false);
            this.escalation_init_tf.setText("60"); // default 1 hour
            this.escalation_init_tf.setEnabled(false);
            this.escalation_repeat_tf.setEnabled(false);
            this.escalation_init_lbl.setEnabled(false);
            this.escalation_repeat_lbl.setEnabled(false);
        }
        
        this.escalation_enable_cb.setActionCommand("EscalationEnable");
        this.escalation_enable_cb.addActionListener(this);
        this.escalation_init_tf.setActionCommand("EscalationInit");
        this.escalation_init_tf.addActionListener(this);
        this.escalation_repeat_tf.setActionCommand("EscalationRepeat");
        this.escalation_repeat_tf.addActionListener(this);
        // The status combo shares the check box's action command, so choosing a status also
        // re-applies the enabled state from the check box and marks the dialog modified.
        this.statcb.setActionCommand("EscalationEnable");
        this.statcb.addActionListener(this);
        
        return(this);
    }
    
    public String getTabLabel()
    {
        return(dlg.fetchNLSString("ProbSetting"));
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand() == "EscalationEnable")
        {
            // set the enabled/disabled state to reflect what user choose
            boolean is_enab = this.escalation_enable_cb.isSelected();
            this.escalation_init_lbl.setEnabled(is_enab);
            this.escalation_init_tf.setEnabled(is_enab);
            this.escalation_repeat_lbl.setEnabled(is_enab);
            this.escalation_repeat_tf.setEnabled(is_enab);
        }
        
        // if any of these fields are changed then the filter will need to be re-saved
        dlg.setModified();
    }

    public String validateFilter()
    {
        // Both stay 0 when escalation is off, so 0 is written for both timeouts, and createPane
        // reads that back as disabled.
        long esc_init_to = 0;
        long esc_repeat_to = 0;

        if (this.escalation_enable_cb.isSelected())
        {
            // escalation is enabled, so the init timeout is required to be non-0
            try
            {
                esc_init_to = Long.valueOf(this.escalation_init_tf.getText());
            }
            catch(NumberFormatException nfx)
            {
                // Non-numeric text becomes -1, so it fails the range check below just like a
                // negative number.
                esc_init_to = -1;
            }
            if (esc_init_to <= 0)
            {
                // invalid value
                return("\n" + dlg.fetchNLSString("ProbEscalationInitLabel"));
            }
            try
            {
                esc_repeat_to = Long.valueOf(this.escalation_repeat_tf.getText());
            }
            catch(NumberFormatException nfx)
            {
                esc_repeat_to = -1;
            }
            // Unlike the initial timeout, a repeat of 0 is accepted; only negative or non-numeric
            // values are rejected.
            if (esc_repeat_to < 0)
            {
                // invalid value
                return("\n" + dlg.fetchNLSString("ProbEscalationRepeatLabel"));
            }
        }
        // milliseconds .. converting from minutes
        dlg.setValue("RptFilter.EscalateInitTimeout", new TWGLong(esc_init_to*(1000*60)));
        // Both timeouts are stored in milliseconds, so 60 minutes becomes 60*60000 = 3600000. They
        // are written before the status step, so a declined status change below leaves them set.
        dlg.setValue("RptFilter.EscalateRepeatTimeout", new TWGLong(esc_repeat_to*(1000*60)));
        
        // The combo index addresses stat_ids directly because both were built from the same array
        // layout in createPane.
        int sel = this.statcb.getSelectedIndex();
        if (sel >= 0)
        {
            boolean okayToChangeStatus = true;
            String status_id = this.stat_ids[sel];
            int i;
            Object[] parms = new Object[2];
            String filterkey = null;
            // Finds the catalog definition for the chosen id; its filter key links the status to a
            // default filter, and its label fills {0} of the confirmation message.
            for(i=0; i<TWGConProbMgrFilterCatalog.numStatusDefs(); ++i)
            {
                if(status_id.equals(TWGConProbMgrFilterCatalog.getStatusDefID(i)))
                {
                    filterkey = TWGConProbMgrFilterCatalog.getStatusDefFilterKey(i);
                    parms[0] = TWGConProbMgrFilterCatalog.getStatusDefLabel(i);
                    break;
                }
            }
            // If the key names a default filter, the user must confirm overriding that link, with
            // the filter name as {1}; any answer but yes keeps the old status and calls cancelSave
            // on the dialog.
            if(filterkey != null)
            {
                for(i=0; i<TWGConProbMgrFilterCatalog.numDefFilters(); ++i)
                {
                    if(filterkey.equals(TWGConProbMgrFilterCatalog.getDefFilterID(i)))
                    {
                        parms[1] = TWGConProbMgrFilterCatalog.getDefFilterName(i);
                        if(JOptionPane.showConfirmDialog(this.dlg,
                                                         MessageFormat.format(dlg.fetchNLSString("ProbMgrConfirmOverrideStatusLink"),parms),
                                                         dlg.fetchNLSString("ProbmgrConfirm"),
                                                         JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                        {
                            okayToChangeStatus = false;
                        }
                        break;
                    }                                
                }
            }
            if (okayToChangeStatus)
            {
                dlg.setValue("RptFilter.StatusID", new TWGString(this.stat_ids[sel]));
            }
            else
            {
                dlg.cancelSave();
            }
        }
        
        // Null is returned even when the status change is declined; that case is signalled only
        // through cancelSave.
        return null;    // returning null says no problems
    }

    /**
     * Removes this pane from each control's listener list and drops the references; every step is
     * null-checked, so it runs without error before createPane or a second time.
     */
    public void cleanup()
    {
        if (this.escalation_enable_cb != null)
        {
            this.escalation_enable_cb.removeActionListener(this);
            this.escalation_enable_cb = null;
        }
        if (this.escalation_init_tf != null)
        {
            this.escalation_init_tf.removeActionListener(this);
            this.escalation_init_tf = null;
        }
        if (this.escalation_repeat_tf != null)
        {
            this.escalation_repeat_tf.removeActionListener(this);
            this.escalation_repeat_tf = null;
        }
        if (this.statcb != null)
        {
            this.statcb.removeActionListener(this);
            this.statcb = null;
        }
    }

    /**
     * Parallel arrays indexed like the status combo, with the no-status entry at 0.
     */
    private String stat_ids[];
    private String stat_lbls[];
    private JComboBox statcb;
    private JTextField escalation_init_tf;
    private JTextField escalation_repeat_tf;
    private JLabel escalation_init_lbl;
    private JLabel escalation_repeat_lbl;
    private JCheckBox escalation_enable_cb;
}
