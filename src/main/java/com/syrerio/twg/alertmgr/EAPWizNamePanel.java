/*
 * Wizard step that collects a plan name, laying out a spacer, a bold title, a separator, a
 * description, a field label, the name field and a bottom spacer in one GridBagLayout column. The
 * constructor builds these through lazy getters, then copies the name of the plan being edited, if
 * any, into both the field and a remembered edit name. verifyOnNext rejects an empty name,
 * summarize passes the typed name to EAPWizSummary, and setUpActivator hands the remembered edit
 * name to the plan activator.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.TWGTextField;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

/**
 * Panel gathering the name of the plan, shown below
 * a description.  This panel submits
 * data to the plan activator.  (Or prefills the panel during
 * edit).
 *
 */
public class EAPWizNamePanel extends TWGPanel
{
    /**
     * Source of localized strings, the plan being edited and the plan activator; it must not be
     * null, because the constructor uses it at once.
     */
    private EAPWizFrame wiz = null;

    private JLabel placeHolderTop = null;
    private JLabel placeHolderBottom = null;

    private JLabel titleLabel = null;
    private TWGTextAreaLabel description = null;
    private TWGTextField planName = null;

    // field used during edit
    private String editPlanName = "";

    public EAPWizNamePanel(EAPWizFrame wiz)
    {
        this.wiz = wiz;

        this.setLayout(new GridBagLayout());

        GridBagConstraints con = new GridBagConstraints();

        con.gridx = 0;
        con.gridy = 0;
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.WEST;
        // One constraints object is reused for every row, so fill, anchor, weightx and insets
        // carry over to later rows until they are reassigned.
        con.weightx = .1;

        this.add(getPlaceHolderTop(),con);

        con.gridy++;
        con.insets = new Insets(0, 10, 5, 10);

        this.add(getTitleLabel(),con);

        con.gridy++;

        this.add(new JSeparator(JSeparator.HORIZONTAL),con);

        con.gridy++;
        con.insets = new Insets(5, 10, 5, 10);

        this.add(getDescription(),con);

        con.gridy++;
        con.insets = new Insets(20, 10, 0, 10);

        this.add(new JLabel(wiz.getString("PlanName.Label")),con);

        con.gridy++;
        // NONE keeps the name field at its own preferred width instead of stretching it across the
        // column like the rows above.
        con.fill = GridBagConstraints.NONE;
        con.insets = new Insets(5, 10, 5, 0);

        this.add(getPlanName(),con);

        con.gridy++;
        // Only the bottom spacer gets vertical weight, so it absorbs extra height and keeps the
        // other rows packed at the top.
        con.weighty = 1.0;

        this.add(getPlaceHolderBottom(),con);

        // prefill
        prefillPanel(wiz.getEditPlan());
    }


    public TWGTextAreaLabel getDescription()
    {
        if(description == null)
        {
           description = new TWGTextAreaLabel(wiz.getString("Name.Description"));
           description.getAccessibleContext().setAccessibleName(wiz.getString("Name.Description"));
           description.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
        }

        return description;
    }

    public JLabel getTitleLabel()
    {
        if(titleLabel == null)
        {
            titleLabel = new JLabel(wiz.getString("Name.Label"));
            titleLabel.setFont(NLSUtilities.getBoldFont());
            titleLabel.setForeground(TWGConsoleColor.getDarkGrayColor());
        }

        return titleLabel;
    }

    public TWGTextField getPlanName()
    {
        if(planName == null)
        {
           planName = new TWGTextField(15,50);
           planName.getAccessibleContext().setAccessibleName(wiz.getString("PlanName.Label"));
           planName.getAccessibleContext().setAccessibleDescription(wiz.getString("PlanName.Label"));
        }

        return planName;
    }

    public JLabel getPlaceHolderBottom()
    {
        if(placeHolderBottom == null)
        {
            placeHolderBottom = new JLabel("   ");
            placeHolderBottom.setPreferredSize(new Dimension(50,1));
        }

        return placeHolderBottom;
    }

    public JLabel getPlaceHolderTop()
    {
        if(placeHolderTop == null)
        {
            placeHolderTop = new JLabel("   ");
            // Width 150 with height 1 gives the column a minimum preferred width while adding
            // almost no height.
            placeHolderTop.setPreferredSize(new Dimension(150,1));
        }

        return placeHolderTop;
    }

    public Dimension getPreferredSize()
    {
        // The fixed size is picked from the plain font's line height, not from the laid-out
        // children, for example a height of 20 gives 700 by 630 and a height of 17 or less gives
        // 550 by 500.
        FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = new Dimension(550,500);

        if(fm.getHeight() > 30)
            dim = new Dimension(770,740);
        else
        if(fm.getHeight() > 17)
           dim = new Dimension(700,630);

        return dim;
    }

    public boolean verifyOnNext()
    {
        // Only an exact empty string is rejected, so a name made only of spaces passes.
        if(this.getPlanName().getText().equals(""))
        {
            TWGOptionPane.showMessageDialog(this,wiz.getString("Name.Warning"),wiz.getString("Error"),
                                            JOptionPane.ERROR_MESSAGE);
            // Focus goes back to the field so the user can type a name at once after closing the
            // dialog.
            this.getPlanName().grabFocus();
            return false;
        }
        else
            return true;
    }

    public void summarize()
    {
        EAPWizSummary.setPlanName(this.getPlanName().getText());
    }

    public void setUpActivator()
    {
        wiz.getPlanActivator().setEditPlanName(this.editPlanName);
    }

    private void prefillPanel(TWGEventActionPlan plan)
    {
        if(plan != null)
        {
            this.getPlanName().setText(plan.getName());
            // The original name is kept apart from the editable field, so the activator still
            // receives it if the user renames the plan; it stays empty when no plan is being
            // edited.
            this.editPlanName = plan.getName();
        }
    }

}
