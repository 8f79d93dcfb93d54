package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * This dialog allows the user to specify how long to
 * keep log information, as a time value and a unit.
 */
public final class TWGEventLogTimeDialog extends TWGDialog
{
    private TWGDialogPanel clientPanel = null;
    private TWGDialogPanel mainPanel = null;
    private TWGDialogPanel subPanel = null;
    private TWGDialogPanel controlsPanel = null;
    private TWGDialogPanel unitcombopanel = null;
    private TWGDialogPanel textfieldpanel = null;

    private JLabel msgLabel = null;
    private JComboBox unitCombo = null;
    private JTextField timefield = null;

    /**
     * Dialog listener object that handles OK button clicks.
     */
    private TWGEventDialogListener dialogListener = null;

    /**
     * Text for the label that appears in the dialog above the text field.
     */
    private String textMessage = null;

    private String textMessageAccessibleDesc = null;

    /**
     * Current time value that will be inserted into the text field.
     */
    private int currentTime = -1;

    /**
     *  Current unit value that will be set in the combo box.
     */
    private int currentUnit = -1;

    /**
     * static constant values that identify the units of time.
     */
    public static final int HOURS = 0;
    public static final int DAYS = 1;
    public static final int WEEKS = 2;

    /**
     * Constructs a new instance of the dialog
     *
     * @param   parentFrame  The parent frame for the dialog.
     * @param   time         The time value to be displayed.
     * @param   unittype     The time unit (HOURS, DAYS or WEEKS).
     * @param   text         The message text that will appear in a label in the
     *                       dialog.
     */
    public TWGEventLogTimeDialog(UFFrame parentFrame, int time,
                                 int unittype, String text) {
        this(parentFrame, time, unittype, text, null);
    }

    /**
     * The extra argument is the accessible description of the message label; the four-argument
     * constructor passes null for it.
     */
    public TWGEventLogTimeDialog(UFFrame parentFrame, int time,
                                 int unittype, String text,
                                 String aDesc) {
        super(parentFrame, TWGEventGUIServiceNode.
              getFromBundle("EventmgrSetLogHours"), true);

        // Initialize the data members of class.
        textMessage = text;
        currentTime = time;
        currentUnit = unittype;
        textMessageAccessibleDesc = aDesc;

        // Add the UI components to the dialog.
        addClient(buildView());
        // The time field is built inside buildView, so it is null until addClient(buildView()) has
        // run; this line must stay after it.
        setDefaultFocusComponent(timefield);
    }

    /**
     * Builds the dialog view.
     *
     * @return  TWGDialogPanel containing the view.
     */
    protected JPanel buildView()
    {
        String panelAccessibleDesc = TWGEventGUIServiceNode.
            getFromBundle("EventmgrSetLogHoursPanelAccessibleDesc");

        /*
         * Add the the main panel that contains everything selected
         * and available to the dialog.
         */
        clientPanel = new TWGDialogPanel( new BorderLayout() );
        clientPanel.getAccessibleContext().setAccessibleName(getTitle());
        clientPanel.getAccessibleContext().setAccessibleDescription
          (panelAccessibleDesc);
        clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        // Add panels that contain everything to display
        mainPanel = new TWGDialogPanel( new FlowLayout( FlowLayout.CENTER, 5, 5) );
        mainPanel.getAccessibleContext().setAccessibleName(getTitle());
        mainPanel.getAccessibleContext().setAccessibleDescription
            (panelAccessibleDesc);

        subPanel = new TWGDialogPanel( new BorderLayout() );
        subPanel.getAccessibleContext().setAccessibleName(getTitle());
        subPanel.getAccessibleContext().setAccessibleDescription
            (panelAccessibleDesc);

        // Create and format the message label
        msgLabel = new JLabel( textMessage );
        msgLabel.getAccessibleContext().setAccessibleDescription
            (textMessageAccessibleDesc);
        msgLabel.setBorder(new EmptyBorder(10, 5, 15, 5) );
        subPanel.add(msgLabel, BorderLayout.NORTH );

        // Create the time text field
        textfieldpanel = new TWGDialogPanel();
        textfieldpanel.getAccessibleContext().setAccessibleName(getTitle());
        textfieldpanel.getAccessibleContext().setAccessibleDescription
            (panelAccessibleDesc);
        textfieldpanel.setBorder(new EmptyBorder(0,0,5,0));

        // The field starts with currentTime as text; the default of -1 only remains if a caller
        // passes it, and onOK rejects any value of zero or less.
        timefield = new LogTimeTextField(String.valueOf(currentTime),6);
        // The accessible name is filled from the initial text only, so it is not updated when the
        // user edits the value.
        String tmparray[] = { timefield.getText() };
        timefield.getAccessibleContext().setAccessibleName
                (MessageFormat.format(TWGEventGUIServiceNode.
                getFromBundle("EventmgrSetLogHoursTimeAccessibleName"),
                tmparray));
        timefield.getAccessibleContext().setAccessibleDescription
               (TWGEventGUIServiceNode.
                getFromBundle("EventmgrSetLogHoursTimeAccessibleDesc"));

        textfieldpanel.add(timefield);

        // Create the panel to hold the text field and the combo box
        controlsPanel = new TWGDialogPanel();
        controlsPanel.setLayout(new BoxLayout(controlsPanel,
                                              BoxLayout.X_AXIS ));

        // Add the text field to the panel
        controlsPanel.add( textfieldpanel );

        // Create panel to hold the combo box (hour, day, week).
        unitcombopanel = new TWGDialogPanel();
        unitcombopanel.setBorder(new EmptyBorder(0,0,5,0));

        // Create and configure the combo box
        unitCombo = new LogTimeComboBox();
        unitCombo.getAccessibleContext().setAccessibleName
          (TWGEventGUIServiceNode.
           getFromBundle("EventmgrSetLogHoursUnitsAccessibleName"));
        unitCombo.getAccessibleContext().setAccessibleDescription
          (TWGEventGUIServiceNode.
           getFromBundle("EventmgrSetLogHoursUnitsAccessibleDesc"));
        // Items are added in the order HOURS, DAYS, WEEKS, so a combo index equals the matching
        // unit constant; reordering these calls changes the meaning of both the initial unit and
        // the returned index.
        unitCombo.addItem(TWGEventGUIServiceNode.
                          getFromBundle("EventmgrHours"));
        unitCombo.addItem(TWGEventGUIServiceNode.
                          getFromBundle("EventmgrDays"));
        unitCombo.addItem(TWGEventGUIServiceNode.
                          getFromBundle("EventmgrWeeks"));
        // The unit must be 0 to 2 here; setSelectedIndex throws IllegalArgumentException for any
        // other index, including -1.
        unitCombo.setSelectedIndex( currentUnit );

        // Add the combo box to the panel
        unitcombopanel.add( unitCombo );

        // Add the unit combo panel to the controls panel
        controlsPanel.add( unitcombopanel );

        // Add controls to view
        subPanel.add(controlsPanel, BorderLayout.SOUTH);
        mainPanel.add(subPanel);
        clientPanel.add(mainPanel, BorderLayout.CENTER);
        return clientPanel;
    }

    /**
     * Private class that extends the JComboBox overriding the getPreferredSize
     * method to ensure that the combo box height is ALWAYS exactly one line,
     * regardless of font sizes, system resolution, etc.
     */
    private class LogTimeComboBox extends JComboBox
      {

        public LogTimeComboBox()
          {
            super();
          }

        /**
         * Width still comes from the superclass; only the height is replaced, using the plain font
         * rather than the combo box's own font.
         */
        public Dimension getPreferredSize()
          {
            //
            // Get the height from the preferred size, then set it to the
            // height of the font for the combo box. This hard
            // codes the preferred size of the combo box to one line
            // regardless of what the local font size is.
            //
            FontMetrics fm = getFontMetrics( NLSUtilities.getPlainFont() );
            Dimension dim = super.getPreferredSize();
            if (dim != null)
              {
                // Six pixels are added to the font height; with a 16-pixel font the preferred
                // height is 22.
                dim.height = fm.getHeight() + 6;
              }
            return dim;
          }
      }

    /**
     * Private class that extends the JTextField overriding the getPreferredSize
     * method to ensure that the text field is ALWAYS 1 line high.
     */
    private class LogTimeTextField extends JTextField
      {
        public LogTimeTextField(String text, int columns)
          {
            super (text, columns);
          }
        
        public Dimension getPreferredSize()
          {
            //
            // Get the height from the preferred size, then set it to the
            // height of the font for the text field. This hard
            // codes the preferred size of the text field to one line
            // regardless of what the local font size is.
            //
            FontMetrics fm = getFontMetrics( NLSUtilities.getPlainFont() );
            Dimension dim = super.getPreferredSize();
            if (dim != null)
              {
                // Five pixels are added to the font height, one less than the combo box, so a
                // 16-pixel font gives a height of 21.
                dim.height = fm.getHeight() + 5;
              }
            return dim;
          }
      }

    /**
     * This method cleans the panels up, null data and remove all components
     * from the panels.
     */
    public void pCleanUp()
    {
        // controlsPanel is not cleared here; calling this method twice throws NullPointerException
        // because the panels are already null.
        clientPanel.removeAll();
        clientPanel = null;

        mainPanel.removeAll();
        mainPanel = null;

        subPanel.removeAll();
        subPanel = null;

        unitcombopanel.removeAll();
        unitcombopanel = null;

        textfieldpanel.removeAll();
        textfieldpanel = null;

        dialogListener = null;
        super.pCleanUp();
    }

    /**
     * This method is called when the OK button is clicked.
     */
    protected void onOK()
    {
        // Get the time from the textfield.
        // Check to make sure that what was entered was a valid value.
        String input = timefield.getText();
        if( (input != null) && (input.trim().length()>0) )
        {
            try
            {
                // Only whole decimal integers within int range pass; "1.5", "abc" or a value past
                // Integer.MAX_VALUE raise NumberFormatException and reach the catch below.
                int intinput = (Integer.valueOf(input.trim()));
                // Zero and negative values share the same error message as non-numeric input.
                if(intinput <= 0)
                {
                    // Invalid time specified.
                    TWGOptionPane.showMessageDialog(this,
                        TWGEventGUIServiceNode.getFromBundle(
                             "EventmgrErrorInputInvalidInteger"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                        JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    // Valid time specified.  Store it and the unit selected, then
                    // dismiss the dialog
                    Vector results = new Vector();
                    // The result vector holds the time first and the unit index second; the
                    // listener depends on this order.
                    results.addElement( new Integer( intinput ));
                    results.addElement( new Integer(
                        unitCombo.getSelectedIndex() ));

                    // The listener is told before the dialog closes; if no listener was added,
                    // this throws NullPointerException and the dialog stays open.
                    dialogListener.processResult( new TWGEventDialogEvent(this,
                                                                          results ));
                    super.onOK();
                }
            }
            // The input is not a valid integer.
            catch(NumberFormatException e)
            {
                TWGOptionPane.showMessageDialog(this,
                    TWGEventGUIServiceNode.getFromBundle(
                         "EventmgrErrorInputInvalidInteger"),
                    TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                    JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            // User did not enter a value in the text field.
            TWGOptionPane.showMessageDialog(this,
                TWGEventGUIServiceNode.getFromBundle(
                     "EventmgrErrorInputInvalidInteger"),
                TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method adds a TWGEventDialogListener to this object.
     * The TWGEventDialogListener will be notified when an OK button is clicked.
     */
    public void addTWGEventDialogListener(TWGEventDialogListener l)
    {
        // Only one listener is kept; a later call replaces the earlier one.
        dialogListener = l;
    }
}
