package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * TWGSelectTimeZoneDialog
 * <p>
 * The TWGSelectTimeZoneDialog is a utility for selecting a Time Zone.  It has a
 * listbox with all the Time Zones available and one of them can be selected.  The
 * Time Zone default is the console's default Time Zone.  The default can be overridden.
**/

public class TWGSelectTimeZoneDialog
    extends TWGDialog
    implements KeyListener, MouseListener
{


// CONSTANTS -------------------------------------------------------------------

    /** TWGSelectedTimeZoneDialog option OK */
    public final static int         OK_OPTION     = 1;

    /** TWGSelectedTimeZoneDialog option CANCEL */
    public final static int         CANCEL_OPTION = 2;


// INSTANCE VARIABLES ----------------------------------------------------------

    /** Selected Time Zone string */
    private String selectedTimeZone = null;

    /** The Time Zones listbox */
    private JList              timeZoneListBox = null;

    /** The panel used to contain the other panels */
    private ClientPanel        clientPanel    = null;

    /** The panel used to hold the time zone listbox */
    private TWGDialogPanel     timeZonePanel = null;

    /** A mesaage prompt */
    private TWGDialogTextAreaLabel messagePmt = null;

    /** The number of Time Zone objects */
    private int                tzObjectCount = 0;

    /** The Alertmgr resources bundle name */
    private static String alertmgrResourcesBundleName =
        "com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle";

    /** The Alertmgr Resources Loaded from the Bundle File. */
    private ResourceBundle alertmgrResources = null;

    /** The frame that is the parent to this dialog. */
    private UFFrame parent = null;

    /** The time zone string to select */
    private String timeZone = null;


// CONSTRUCTOR -----------------------------------------------------------------

    /**
     * Creates a dialog for selecting a Time Zone, specifying a parent
     * frame, and using the console's default time zone.
     *
     * @param parent      UFFFrame  the frame that is the parent to this dialog
     **/

    public TWGSelectTimeZoneDialog( UFFrame parent)
    {
       // The zone ID comes from the JVM's default zone, so the list opens with the console's own
       // zone highlighted.
       this(parent,java.util.TimeZone.getDefault().getID());

    } // END of constructor



    /**
     * Creates a dialog for selecting a Time Zone, specifying a parent
     * frame, and a time zone string.
     *
     * @param parent      UFFFrame  the frame that is the parent to this dialog
     * @param timeZone    TimeZone the time zone to highlight
     **/

    public TWGSelectTimeZoneDialog( UFFrame parent,
                                        java.util.TimeZone timeZone)
    {
       // Only the zone's ID is kept; a null zone fails here with a NullPointerException before the
       // dialog is built.
       this(parent,timeZone.getID());

    } // END of constructor


    /**
     * Creates a dialog for selecting a Time Zone, specifying a parent
     * frame, and a time zone string.
     *
     * @param parent      UFFFrame  the frame that is the parent to this dialog
     * @param timeZone    String the string to highlight
     **/

    public TWGSelectTimeZoneDialog( UFFrame parent,
                                        String        timeZone)
    {
        // The fields must be set before buildView runs, because it reads timeZone to preselect the
        // list entry.
        super( parent);

        this.parent = parent;
        this.timeZone = timeZone;

        // The bundle is loaded for the JVM default locale once, and every later string lookup in
        // this dialog uses it.
        alertmgrResources = ResourceBundle.getBundle(alertmgrResourcesBundleName,
             java.util.Locale.getDefault());

        // Set the title for the dialog
        setTitle(NLSUtilities.getNLSString( alertmgrResourcesBundleName,
                    alertmgrResources, "EventmgrTimeZoneDlgTitle"));

        // set up the items in the dialog
        addClient( buildView());

        // focus is on the time zone list
        setDefaultFocusComponent(this.timeZoneListBox);

        // paint the dialog
        setVisible(true);

    } // END of constructor


// METHODS ---------------------------------------------------------------------


    /**
     * This is called when the dialog is created.  It builds all the components
     * and adds them to the dialog.
     */

    public JPanel buildView()
    {
        //===================================================
        // ClientPanel holds all the others
        // Set the accessible context for the dialog

        clientPanel = new ClientPanel( new BorderLayout());
        // The title must already be set, since the accessible name is copied from it.
        clientPanel.getAccessibleContext().setAccessibleName(this.getTitle());
        clientPanel.getAccessibleContext().setAccessibleDescription(
             NLSUtilities.getNLSString( alertmgrResourcesBundleName,
                alertmgrResources, "EventmgrTimeZoneDlgTitleAccessibleDesc"));

        clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        //===================================================
        //  Time Zone panel holds a promt and
        //  the listbox in a scrollpane

        timeZonePanel = new TWGDialogPanel();
        timeZonePanel.getAccessibleContext().setAccessibleName(this.getTitle());
        timeZonePanel.getAccessibleContext().setAccessibleDescription(
             NLSUtilities.getNLSString( alertmgrResourcesBundleName,
                alertmgrResources, "EventmgrTimeZoneDlgTitleAccessibleDesc"));
        timeZonePanel.setLayout(new BorderLayout());

        // Add the message information

        String prompt = NLSUtilities.getNLSString( alertmgrResourcesBundleName,
                alertmgrResources, "EventmgrTimeZoneDlgPrompt");
        messagePmt = new TWGDialogTextAreaLabel(prompt);
        messagePmt.getAccessibleContext().setAccessibleName( prompt);

        messagePmt.getAccessibleContext().setAccessibleDescription(
             NLSUtilities.getNLSString( alertmgrResourcesBundleName,
                alertmgrResources, "EventmgrTimeZoneDlgPromptAccessibleDesc"));

        messagePmt.setBorder(new EmptyBorder(0, 0, 10, 0));
        timeZonePanel.add(messagePmt, BorderLayout.NORTH);

        // Add the time zones available in a listbox with a scroll pane

        StringValueSet stVSet = new StringValueSet();
        // The list holds every ID the JVM reports, in the order StringValueSet returns them.
        String[] timezoneIDs = java.util.TimeZone.getAvailableIDs();
        for (int i=0;i < timezoneIDs.length;i++)
        {
            stVSet.InsertValue( timezoneIDs[i]);
            // tzObjectCount counts IDs inserted, not distinct values; Ctrl+End uses it as the last
            // index, so it assumes the set keeps every ID.
            tzObjectCount++;
        }
        // The listbox is created here, after the constructor stored timeZone, so the preselection
        // below can find it.
        timeZoneListBox = new JList( stVSet.GetValues()  );
        timeZoneListBox.getAccessibleContext().setAccessibleName(
                messagePmt.getAccessibleContext().getAccessibleName());
        timeZoneListBox.getAccessibleContext().setAccessibleDescription(
                messagePmt.getAccessibleContext().getAccessibleDescription());

        // Single selection matters because onOK reads only one value with getSelectedValue.
        timeZoneListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Select a specific time zone if the user set it

         timeZoneListBox.setSelectedValue( timeZone, true);
         // If the given zone ID is not in the list, nothing is selected and the user must pick one
         // before OK succeeds.
         timeZoneListBox.setBackground(TWGConsoleColor.getPanelColor());
         timeZonePanel.add(new JScrollPane(timeZoneListBox), BorderLayout.CENTER);
         // The dialog listens to its own list for double-click and Ctrl+Home/End; pCleanUp removes
         // these listeners again.
         timeZoneListBox.addMouseListener(this);
         timeZoneListBox.addKeyListener(this);

        //===================================================
        // Place the time zone panel into the client panel

        clientPanel.add(timeZonePanel,BorderLayout.CENTER);

        return clientPanel;

    } // END of buildView()


    /**
     * clean up
     */

    public void pCleanUp()
    {
        // Listeners are removed before the list reference is cleared, since afterwards there is no
        // handle left to remove them from.
        timeZoneListBox.removeMouseListener(this);
        timeZoneListBox.removeKeyListener(this);
        clientPanel.removeAll();
        clientPanel = null;
        messagePmt.removeAll();
        messagePmt = null;
        timeZoneListBox.removeAll();
        timeZoneListBox = null;
        // The parent cleanup runs last, after this dialog has released its own components.
        super.pCleanUp();

    } // END of pCleanUp()


    /**
     * This method returns the selected time zone
     *
     * @return String
     **/

    public String getTimeZone()
    {
        // Null until OK succeeds, so callers should check dlgOption first.
        return selectedTimeZone;

    } // END of getTimezone()



    /**
     * Returns which button was pressed in the TWGSelectTimeZoneDialog
     * by the user
     *
     * @return int
     **/

    public int dlgOption()
    {
        int dlgoption = CANCEL_OPTION;

        // A last action of 1 means OK; any other value, including closing the window, counts as
        // cancel.
        if ( this.getLastAction() == 1 )
        {
           // OK was pressed
           dlgoption = OK_OPTION;
        }

        return dlgoption;

    } // END of dlgOption()


    /**
     * This method is called when the OK button is pressed
     *
     **/

    protected void onOK()
    {
        // The selection is captured before closing; with no selection the dialog stays open and
        // shows an error instead.
        selectedTimeZone = (String) timeZoneListBox.getSelectedValue();
        if (selectedTimeZone != null)
        {
            super.onOK();
        }
        else
        {
            // The last argument selects the message type passed to TWGOptionPane.
            TWGOptionPane.showMessageDialog( this,
            alertmgrResources.getString("EventmgrTimeZoneErrorNoSelection"),
            alertmgrResources.getString("EventmgrTimeZoneErrorTitle"),
                2);

            // Focus returns to the list so the user can make a choice straight away.
            timeZoneListBox.requestFocus();
        }
    } // END of onOK()


    // Used to implement double mouse click action

    /**
     * This is invoked when the mouse has been clicked in the time zone
     * listbox
     *
     * @param e        MouseEvent
     **/

    public void mouseClicked( MouseEvent e)
    {
    } // END of mouseClicked()


    public void mouseEntered( MouseEvent e){}
    public void mouseExited( MouseEvent e){}


    /**
     * This is invoked when the mouse has been pressed in the time zone
     * listbox.
     *
     * @param e     MouseEvent
     **/

    public void mousePressed( MouseEvent e)
    {
        // check for double click of mouse

        if( e.getClickCount() == 2 && (e.getModifiers() & e.BUTTON1_MASK) > 0 )
        {
           // A left-button double press acts the same as pressing OK, including the no-selection
           // check.
           onOK();
        }

    } // END of mousePressed()


    public void mouseReleased( MouseEvent e)
    {
    } // END of mouseReleased()


    public void keyPressed( KeyEvent e)
    {
    } // END of keyPressed()



    /**
     * This is called when a key has been released
     *
     * @param e        KeyEvent
     **/

    public void keyReleased( KeyEvent e)
    {
        // Re-setting the current index after an arrow key makes the arrow-moved item the confirmed
        // selection.
        if (e.getKeyCode() == KeyEvent.VK_DOWN)
        {
            timeZoneListBox.setSelectedIndex(
                   timeZoneListBox.getSelectedIndex());
        }
        else if (e.getKeyCode() == KeyEvent.VK_UP)
        {
            timeZoneListBox.setSelectedIndex(
                   timeZoneListBox.getSelectedIndex());
        }
        else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_HOME)
        {
            // Ctrl+Home jumps to the first zone.
            timeZoneListBox.setSelectedIndex(0);
        }
        else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_END)
        {
            // Ctrl+End jumps to the last zone, index count minus one; with an empty list this
            // would be -1.
            timeZoneListBox.setSelectedIndex(tzObjectCount-1);
        }

     } // END of keyReleased()


    public void keyTyped( KeyEvent e)
    {
    } // END of keyTyped()



/**
 * An inner class used to automatically size this dialog when it is
 * built, based on the metrics of the plain font.
 *
 **/

    class ClientPanel
        extends TWGDialogPanel
    {


        /** first constructor */
        public ClientPanel( LayoutManager layout)
        {
            super(layout);
            return;
        }


        /**  Returns the preferred ( initial ) size of the dialog
         *
         * @return Dimension
         *
         **/

        public Dimension getPreferredSize()
        {
            // The size is derived from the plain font, so the dialog scales with the font, not
            // with pixel constants.
            FontMetrics fm = this.getFontMetrics( NLSUtilities.getPlainFont());
            // For example, with a 16-pixel line height the panel is 160 pixels tall, about ten
            // list rows.
            int height = fm.getHeight() * 10;
            int width  = fm.getMaxAdvance() * 10;

            // widen the panel for these particular character widths

            if(fm.getMaxAdvance() == 46 ||
              fm.getMaxAdvance() == 40)
            {
               // For these advance widths two extra characters are added; at 40 the width goes
               // from 400 to 480.
               width += fm.getMaxAdvance() * 2;
            }

            return new java.awt.Dimension(width, height);

        } // END of getPreferredSize()


    } // END of ClientPanel




} // END of class TWGSelectTimeZoneDialog
