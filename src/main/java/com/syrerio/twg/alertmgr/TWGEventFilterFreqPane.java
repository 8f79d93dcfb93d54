/*
 * Swing tab of the event filter dialog that edits a frequency filter's interval, with its unit,
 * and its count. createPane reads the dialog's filter, shows the stored seconds in the stored unit
 * and registers for console colour changes. validate reads the fields back, converts the interval
 * to seconds and writes each valid value into the given filter. Any key typed in a field or any
 * unit change marks the dialog modified. cleanup undoes the listener registrations that createPane
 * made.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TWGEventFilterFreqPane extends TWGEventFilterDialogPane implements
    WindowAttributeListener, ActionListener, KeyListener {

	/**
	 * Unit codes are the combo's item indexes, in the order createPane adds them, and the values
	 * kept by the filter's setUnit. Because they are compared with >=, each larger unit applies
	 * one more factor of 60.
	 */
	private static final int SECONDS = 0;
	private static final int MINUTES = 1;
	private static final int HOURS = 2;
	
    /**
     * The console is fetched once here; createPane registers with it and cleanup unregisters from
     * it.
     */
    public TWGEventFilterFreqPane(TWGEventFilterDialog dlg) {
        super(dlg);
        main_console = TWGMainGUI.getMainConsole();
    }

    public boolean init() {
        //If we were going to verify/initialize any application specific
        //data, it would go here
        return true;
    }

    /**
     * Builds the panels in a vertical box, sets every value from the dialog's filter and returns
     * this pane as the tab component.
     */
    public JComponent createPane(TWGEvent template) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new javax.swing.border.EmptyBorder(20, 40, 20 ,40 ));

        TWGFrequencyFiltering filter = (TWGFrequencyFiltering)dlg.getFilter();
		
        // Duration is stored in seconds; show it in the selected unit
        int duration = ((TWGFrequencyFiltering)dlg.getFilter()).getDuration();
        // The stored duration is in seconds and is divided once per unit step with integer
        // division. For example, 7200 with HOURS gives 120 and then 2, and 90 with MINUTES gives
        // 1.
        if (filter.getUnit() >= MINUTES) duration = duration / 60;
        if (filter.getUnit() >= HOURS) duration = duration / 60;
        
        textfieldpanel = new JPanel();
        timeFreq = new FreqTextField(String.valueOf(duration), 6);
        timeFreq.getAccessibleContext().setAccessibleName(
        	TWGEventGUIServiceNode
    				.getFromBundle("EventmgrIntervalTextFieldAccessibleName"));
        timeFreq.getAccessibleContext().setAccessibleDescription(
        	TWGEventGUIServiceNode
    				.getFromBundle("EventmgrIntervalTextFieldAccessibleDesc"));
        timeFreq.addKeyListener(this);
        textfieldpanel.add(timeFreq);

        intervalPanel = new JPanel();
        
        intervalTitledBorder = new TitledBorder(TWGEventGUIServiceNode
                .getFromBundle("EventmgrInterval"));
        
        intervalPanel
                .setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20),
                        intervalTitledBorder));
        // for accessibility
        intervalPanel.getAccessibleContext().setAccessibleDescription(
        	TWGEventGUIServiceNode
				.getFromBundle("EventmgrIntervalPanelAccessibleDesc"));
        intervalPanel.add(textfieldpanel);
        
        unitcombopanel = new JPanel();
        unitCombo = new FreqComboBox();
        
        // for accessibility
        unitCombo.getAccessibleContext().setAccessibleName(
        	TWGEventGUIServiceNode
				.getFromBundle("EventmgrIntervalComboAccessibleName"));
        unitCombo.getAccessibleContext().setAccessibleDescription(
        		TWGEventGUIServiceNode
    				.getFromBundle("EventmgrIntervalComboAccessibleDesc"));
        
        unitCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSeconds"));
        unitCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrMinutes"));
        unitCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHours"));
        // The stored unit must be 0, 1 or 2, because JComboBox.setSelectedIndex throws
        // IllegalArgumentException for an index past the three items.
        unitCombo.setSelectedIndex(filter.getUnit());
        // The listener is added after the initial selection, so setting the stored unit does not
        // fire actionPerformed and mark the dialog modified.
        unitCombo.addActionListener(this);
        
        unitcombopanel.add(unitCombo);
        intervalPanel.add(unitcombopanel);
        add(intervalPanel);

        dupCountPanel = new JPanel();
        
        countTitledBorder = new TitledBorder(TWGEventGUIServiceNode
                .getFromBundle("EventmgrCount"));

        dupCountPanel
                .setBorder(new CompoundBorder(new EmptyBorder(20, 20, 20, 20),
                        countTitledBorder));
        //for accessibility
        dupCountPanel.getAccessibleContext().setAccessibleDescription(
        	TWGEventGUIServiceNode
				.getFromBundle("EventmgrCountPanelAccessibleDesc"));
        
        countFreq = new FreqTextField(String.valueOf(filter.getCount()), 6);
        
        // for accessibility
        countFreq.getAccessibleContext().setAccessibleName(
        	TWGEventGUIServiceNode
				.getFromBundle("EventmgrCount"));
        countFreq.getAccessibleContext().setAccessibleDescription(
        		TWGEventGUIServiceNode
    				.getFromBundle("EventmgrCountTextFieldAccessibleDesc"));
        
        countFreq.addKeyListener(this);
        dupCountPanel.add(countFreq);
        add(dupCountPanel);

        // Now handle a WindowAttributeChanged event
        updateWithNewAttributes(main_console.getWindowAttributes());

        // Keeps this pane registered with the console until cleanup removes it.
        main_console.addWindowAttributeChangeListener(this);

        return this;
    }

    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    /**
     * Only the four panels get the console's colours; the empty arrays pass no consoles or labels.
     * Invalidating, validating and repainting make the new colours show at once.
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels = new ImageLabel[0];
        JComponent[] panels = { intervalPanel, dupCountPanel, textfieldpanel,
                unitcombopanel };

        wa.applyColors(consoles, labels, panels);
        invalidate();
        validate();
        repaint();
    }

    public String getTabLabel() {
        return TWGEventGUIServiceNode.getFromBundle("EventmgrFrequency");
    }

    /**
     * Returns an empty string when both fields are valid, or when the dialog's filter type is
     * neither threshold nor duplication. In that second case the filter is not touched. Each bad
     * field adds a newline and its label. Valid fields are still written, so the count can be
     * saved while the interval is rejected.
     */
    public String validate(TWGSimpleEventFilter filter) {
        String parmsmsg = "";
        int filterType = dlg.getFilterType();

        if (filterType == TWGEventFilterDialog.THRESHOLD_FILTER
                || filterType == TWGEventFilterDialog.DUPLICATION_FILTER) {
            try {
                int count = (new Integer(countFreq.getText().trim()))
                    .intValue();
                // Allowed counts are 1 to 100 for a threshold filter and 0 to 100 for a
                // duplication filter. So "0" passes for duplication but is reported for threshold,
                // and text that is not a number is reported through the catch below.
                int min = 1;
                int max = 100;
                if (filterType == TWGEventFilterDialog.DUPLICATION_FILTER) {
                    min = 0;
                }
                if ((count >= min) && (count <= max)) {
                    ((TWGFrequencyFiltering) filter).setCount(count);
                } else {
                    parmsmsg += "\n"
                            + TWGEventGUIServiceNode
                                    .getFromBundle("EventmgrCount");
                }
            } catch (NumberFormatException ex) {
                parmsmsg += "\n"
                        + TWGEventGUIServiceNode
                                .getFromBundle("EventmgrCount");
            }

            try {
                // Convert the entered interval to seconds
                Integer duration = new Integer(timeFreq.getText().trim());
                // The entered value is multiplied by 60 once per unit step. For example, "2" with
                // HOURS becomes 120 and then 7200 seconds, and "2" with SECONDS stays 2.
                if (unitCombo.getSelectedIndex() >= MINUTES) {
                	duration = new Integer(duration.intValue() * 60);
                }
                if (unitCombo.getSelectedIndex() >= HOURS) {
                	duration = new Integer(duration.intValue() * 60);
                }
                // Zero is accepted and negative values are reported. The unit is saved together
                // with the seconds, so createPane can divide back to the same display.
                if (duration.intValue() >= 0) {
                    ((TWGFrequencyFiltering) filter).setDuration(duration);
                    ((TWGFrequencyFiltering) filter).setUnit(unitCombo.getSelectedIndex());
                } else {
                    parmsmsg += "\n"
                            + TWGEventGUIServiceNode
                                    .getFromBundle("EventmgrInterval");
                }
            } catch (NumberFormatException ex) {
                parmsmsg += "\n"
                        + TWGEventGUIServiceNode
                                .getFromBundle("EventmgrInterval");
            }
        }

        return parmsmsg;
    }

    /**
     * Fires only for changes to the unit combo, the single component this pane is an action
     * listener for.
     */
    public void actionPerformed(ActionEvent e) {
        dlg.setModified();
    }

    /**
     * Fires for any typed character, even one that validate later rejects.
     */
    public void keyTyped(KeyEvent e) {
        dlg.setModified();
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * The null checks let this run even if createPane never built the components. main_console is
     * always set by the constructor, so the listener removal does not depend on createPane.
     */
    public void cleanup() {
        main_console.removeWindowAttributeChangeListener(this);
        if (unitCombo != null) {
          unitCombo.removeActionListener(this);
          unitCombo = null;
        }

        if (countFreq != null) {
          countFreq.removeKeyListener(this);
          countFreq = null;
        }

        if (timeFreq != null) {
          timeFreq.removeKeyListener(this);
          timeFreq = null;
        }

        if (intervalPanel != null) {
          intervalPanel.removeAll();
          intervalPanel = null;
        }

        if (dupCountPanel != null) {
          dupCountPanel.removeAll();
          dupCountPanel = null;
        }

        if (textfieldpanel != null) {
          textfieldpanel.removeAll();
          textfieldpanel = null;
        }

        if (unitcombopanel != null) {
          unitcombopanel.removeAll();
          unitcombopanel = null;
        }

       	intervalTitledBorder = null;
       	countTitledBorder = null;
        
        unitCombo = null;
        countFreq = null;
        timeFreq = null;
    }

    /**
     * Keeps Swing's preferred width for the given column count but fixes the height to the plain
     * font's line height plus 6 pixels, the same rule the combo uses, so both controls line up.
     */
    private class FreqTextField extends JTextField {

        public FreqTextField(String text, int columns){
            super(text, columns);
        }

        public Dimension getPreferredSize(){
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
            Dimension dim = super.getPreferredSize();

            if(dim != null){
                dim.height = fm.getHeight() + 6;
            }
            return dim;
        }
    }

    /**
     * Uses the same height rule as FreqTextField so the unit combo matches the interval field
     * beside it.
     */
    private class FreqComboBox extends JComboBox {

        public FreqComboBox(){
            super();
        }

        public Dimension getPreferredSize(){
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
            Dimension dim = super.getPreferredSize();

            if(dim != null){
                dim.height = fm.getHeight() + 6;
            }
            return dim;
        }

    }

    /**
     * The console is set in the constructor; the other fields are built by createPane and set back
     * to null by cleanup.
     */
    private TWGMainGUI main_console = null;
    private JPanel textfieldpanel = null;
    private JPanel unitcombopanel = null;
    private JPanel intervalPanel = null;
    private TitledBorder intervalTitledBorder = null;
    private JPanel dupCountPanel = null;
    private TitledBorder countTitledBorder = null;
    private FreqComboBox unitCombo = null;
    private FreqTextField countFreq = null;
    private FreqTextField timeFreq = null;
}
