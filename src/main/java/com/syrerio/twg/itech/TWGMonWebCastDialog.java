package com.syrerio.twg.itech;

import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog that asks the web manager server whether a monitor webcast can be made for the selected
 * scoreboard paths, and if so collects a title, a publish interval and a maximum count and sends
 * them to that server.
 */
public class TWGMonWebCastDialog extends JDialog implements ActionListener {

    // inputs
    private LongValueSet moids;
    private Vector activePaths;
    private Vector data;
    private Vector colHeaders;

    // buttons "Save" and "Cancel"
    private UFButton saveBut, cancelBut;
    
    private JTextField titleField;
    private JTextArea descField;
    private JTextField refreshField;
    private JTextField maxNumField;
    
    // values
    private int refresh, expire;
    
    ServiceNode sn; 
    TWGTaskFrame parent;

    ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.twg.itech.TWGWebManagerNLS",
        java.util.Locale.getDefault());

    /**
     * Constructor of the TWGMonWebCastDialog class.
     *
     * @param parent     the TWGTaskFrame running this task (required for 
     *                   dialog display)
     * @param moids      a LongValueSet object containing all MOIDs for the
     *                   selected active paths
     * @param activePaths    a Vector object containing the active paths of 
     *                       the scoreboard
     */
    public TWGMonWebCastDialog(TWGTaskFrame parent, LongValueSet moids, 
        Vector activePaths, Vector data, Vector colHeaders) {
        // The task frame is the dialog owner, so the dialog stays tied to that frame on screen.
        super(parent);
            
        setTitle(bundle.getString("WEB_MON"));
        this.parent = parent;
        
        // A null or empty path list never contacts the server; only the selection message is
        // shown, and the form is not built.
        if (( activePaths != null) && (activePaths.size() != 0))
        {
            try
            {
                Integer code;
        
                // The service node opened here is the one saveMonitor later sends through, so it
                // must stay open while the form is shown; if the server check throws, sn may be
                // left set even though no form appears.
                sn = new ServiceNode();
                Command cmd = new Command(TWGWebMgrConstants.IS_MONCAST_ALLOWED);
                cmd.SetDestinationAddress("TWGWebMgrServer");
                cmd.AddObjectAsInputParm(java.util.Locale.getDefault());
                // SendCommand is synchronous, so the reply code can be read on the next line; the
                // form is offered only when the reply code is 11, and any other code gets the "not
                // available" message.
                sn.SendCommand (cmd);        
                // The first output parameter is cast to Integer, so a reply of another type would
                // throw ClassCastException, which none of the catches below handle.
                code = (Integer)cmd.GetObjectFromOutputParm(0);
                if (code.intValue() == TWGWebMgrConstants.MONCAST_IS_ALLOWED)
                    showDialog(parent, moids, activePaths, data, colHeaders);
                else
                    errorMessage(bundle.getString("MON_WEBCAST_NA"));     
            }
            catch (ClassNotFoundException x)
            {
                TWGRas.error(65536L, "Class Not Found Exception.", x);
                errorMessage(bundle.getString("MON_WEBCAST_IA"));  

            }     
            catch (NotSerializableException x)
            {
                TWGRas.error(65536L, "Not Serializable Exception.", x );
                errorMessage(bundle.getString("MON_WEBCAST_IA"));  
            }
            
            catch (InterruptedException x)
            {
                TWGRas.error(65536L, "Interrupted Exception.", x );
                errorMessage(bundle.getString("MON_WEBCAST_IA"));  
            }     
        
            catch (ServiceNodeClosedException x)
            {
                TWGRas.error(65536L, "Service Node Closed Exception.", x );
                errorMessage(bundle.getString("MON_WEBCAST_IA"));  
            }   
            catch (ServiceNodeException x)
            {
                TWGRas.error(65536L, "Service Node Exception.", x);
                errorMessage(bundle.getString("MON_WEBCAST_IA"));  
            }          
            catch (ObjectStreamException x)
            {
                TWGRas.error(65536L, "Object Stream Exception.", x);
                errorMessage(bundle.getString("MON_WEBCAST_IA"));  
            }
        }
        else
            errorMessage(bundle.getString("SELECT_MONS_FIRST"));
       
    }
    
   /* Close the service node used by this dialog.
    * @param none                                                                     
    */          

     public void closeSvcNode() {
        // Trace text names TWGMonitorConsole although this is a different class; search the log
        // for that name when tracing this call.
        TWGRas.entry(65536L, "Entering TWGMonitorConsole.closeSvcNode");
        try {
            // Any close failure is only logged, and sn is cleared below in every case, so a second
            // call finds sn null.
            sn.Close();
        } 
        catch (ServiceNodeClosedException sncx) {
            TWGRas.error(65536L, "TWGMonitorConsole.closeSvcNode: Exception", 
                sncx);
        } 
        catch (ServiceNodeException snx) {
            TWGRas.error(65536L, "TWGMonitorConsole.closeSvcNode: Exception", 
                snx);
        }
        sn = null;
        TWGRas.exit(65536L, "Exiting TWGMonitorConsole.closeSvcNode");
    }
  
      /**
       * Shown modal over this dialog, with an information icon even for failures, under the site
       * configuration title.
       */
      void errorMessage(String message)
    {
        String error_title =  bundle.getString("WEB_SITE_CONFIG");
        JOptionPane.showMessageDialog(this, message, error_title, JOptionPane.INFORMATION_MESSAGE);
        requestFocus();
   
    }
    
    /**
     * Stores the inputs for saveMonitor, lays out a two-column grid (labels in column 0, fields in
     * column 1, 5-pixel vertical struts between rows), centres the dialog and shows it.
     */
    void showDialog(TWGTaskFrame parent, LongValueSet moids, Vector activePaths,
        Vector data, Vector colHeaders)
    {
        this.moids = moids;
        this.activePaths = activePaths;
        this.colHeaders = colHeaders;
        this.data = data;
        // layout the panel
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        
        titleField = new JTextField(20);
        refreshField = new JTextField(20);
        maxNumField = new JTextField(20);
        // Defaults that pass the positive-number checks in actionPerformed: interval 1, maximum
        // 20.
        refreshField.setText("1");
        maxNumField.setText("20");

      // Add the labels and text fields      
      int row = 0; // reset working row pointer

        // add vertical strut
        Utils.makeGBLItem(contentPane, javax.swing.Box.createVerticalStrut(5), 0, row, 2, 1, 1.0, 1.0, null);
        // row is advanced after every item so each label, field or strut gets its own grid row.
        row++;        
            
        // add "Monitor Name" label
        Utils.makeGBLItem(contentPane, new JLabel(bundle.getString("MONITOR_NAME")), 0, row, 1, 1, 0.0, 0.0,
                new Insets(0, 5, 0, 5));
        // add text field for monitor name
        Utils.makeGBLItem(contentPane, titleField, 1, row, 1, 1, 1.0, 0.0, new Insets(0, 0, 0, 5));
        row++;        
        
        // add vertical strut
        Utils.makeGBLItem(contentPane, javax.swing.Box.createVerticalStrut(5), 0, row, 2, 1, 1.0, 1.0, null);
        row++;        
        
        // describe refresh
        Utils.makeGBLItem(contentPane, new JLabel(bundle.getString("PUB_INV")), 0, row, 1, 1, 0.0, 0.0,
                new Insets(0, 5, 0, 5));
        Utils.makeGBLItem(contentPane, refreshField, 1, row, 1, 1, 1.0, 0.0, new Insets(0, 0, 0, 5));
        row++;

       // add vertical strut
        Utils.makeGBLItem(contentPane, javax.swing.Box.createVerticalStrut(5), 0, row, 2, 1, 1.0, 1.0, null);
        row++;             
        
         // describe number of images
        Utils.makeGBLItem(contentPane, new JLabel(bundle.getString("MAX_NUM")), 0, row, 1, 1, 0.0, 0.0,
                new Insets(0, 5, 0, 5));
        Utils.makeGBLItem(contentPane, maxNumField, 1, row, 1, 1, 1.0, 0.0, new Insets(0, 0, 0, 5));

        row++;
        // add vertical strut
        Utils.makeGBLItem(contentPane, javax.swing.Box.createVerticalStrut(5), 0, row, 2, 1, 1.0, 1.0, null);
        row++;
        
        // set up "Save" and "Cancel" buttons for panel at bottom of dialog
        JPanel temp = new JPanel();
        temp.setLayout(new GridBagLayout());
        saveBut = new UFButton(bundle.getString("SAVE"), true);
        cancelBut = new UFButton(bundle.getString("CANCEL"), true);
        
        // add horizontal strut
        Utils.makeGBLItem(temp, Box.createHorizontalStrut(1), 0, 0, 1, 1, 1.0, 0.0, null);
        // add "Save" button
        Utils.makeGBLItem(temp, saveBut, 1, 0, 1, 1, 0.0, 0.0, null);
        // add horizontal strut
        Utils.makeGBLItem(temp, Box.createHorizontalStrut(5), 2, 0, 1, 1, 0.0, 0.0, null);
        // add "Cancel" button
        Utils.makeGBLItem(temp, cancelBut, 3, 0, 1, 1, 0.0, 0.0, null);
        // add horizontal strut
        Utils.makeGBLItem(temp, Box.createHorizontalStrut(1), 4, 0, 1, 1, 1.0, 0.0, null);
        
        // add "Save" and "Cancel" buttons to this dialog
        Utils.makeGBLItem(contentPane, temp, 0, row, 2, 1, 1.0, 0.0, null);
        row++;
        
        // add vertical strut
        Utils.makeGBLItem(contentPane, javax.swing.Box.createVerticalStrut(5), 0, row, 2, 1, 1.0, 1.0, null);
        
        // attach listeners    
        saveBut.addActionListener(this);
        // actionPerformed switches on these exact strings, so they must match the ones tested
        // there.
        saveBut.setActionCommand("SAVE");
        cancelBut.addActionListener(this);
        cancelBut.setActionCommand("CANCEL");
        // displays the dialog box in the center of its parent frame
       pack();
       Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
       Dimension messageBoxSize = getSize();
       if (parent.isVisible()) {

           // If parent is visible, display message box at the middle of the parent
           Point parentLoc = parent.getLocation();
           Dimension parentSize = parent.getSize();

           // Worked example: parent at (100, 50) sized 800x600 and dialog 300x200 gives x = 100 +
           // 400 - 150 = 350 and y = 50 + 300 - 100 = 250.
           int x = parentLoc.x + (parentSize.width / 2) - (messageBoxSize.width / 2);
           int y = parentLoc.y + (parentSize.height / 2) - (messageBoxSize.height / 2);

           // Bounds checking: if message box extends beyond the left boundary of the screen, adjust.
           if (x < 0)
               x = 0;
           // Bounds checking: if message box extends beyond the top of the screen, adjust.
           if (y < 0)
               y = 0;
           // Bounds checking: if message box extends beyond the right boundary of the screen, adjust.
           if ((x + messageBoxSize.width) > screenSize.width)
               x = screenSize.width - messageBoxSize.width;
           // Bounds checking: if message box extends beyond the bottom of the screen, adjust.
           if ((y + messageBoxSize.height) > screenSize.height)
               y = screenSize.height - messageBoxSize.height;

           // The clamps above are applied in order, so on a screen smaller than the dialog the
           // right and bottom clamps win and x or y can go negative again.
           setLocation(x, y);
       } else {

           /*
            * If parent is not visible, display message box at the middle of 
            * the screen.
            */
           setLocation((screenSize.width / 2) - (messageBoxSize.width / 2),
               (screenSize.height / 2) - (messageBoxSize.height / 2));
       }
       titleField.requestFocus();
        // The focus request is made before the dialog is visible; setVisible then shows it.
        setVisible(true);
         
    }

   /**
    * Runs only after actionPerformed has checked both number fields, so the parses here are not
    * expected to throw on the usual path; on success the dialog is disposed without waiting for
    * the server.
    */
   void saveMonitor() {
        int refresh = Integer.parseInt(refreshField.getText());
        int maxNum = Integer.parseInt(maxNumField.getText());
   
       try {
            // The input parameters are read in this fixed order on the server side: locale, column
            // headers, data, MOIDs, active paths, title, an empty string, interval, maximum count.
            // Reordering them breaks the request.
            Command cmd = new Command(TWGWebMgrConstants.REG_MONCAST);
            cmd.SetDestinationAddress("TWGWebMgrServer");
            cmd.AddObjectAsInputParm(java.util.Locale.getDefault());    
            cmd.AddObjectAsInputParm(colHeaders);
            cmd.AddObjectAsInputParm(data);
            cmd.AddObjectAsInputParm(moids);
            cmd.AddObjectAsInputParm(activePaths);
            // add the title
            cmd.AddObjectAsInputParm(titleField.getText());
            cmd.AddObjectAsInputParm(new String(""));
            cmd.AddObjectAsInputParm(new Integer(refresh));
            cmd.AddObjectAsInputParm(new Integer(maxNum));

            // The command is sent asynchronously with no completion listener attached, so
            // CloseDialogListener is not used here and the service node stays open after dispose.
            sn.SendAsynchCommand(cmd);    
            dispose();
        } 
        catch (NotSerializableException x)
        {
            TWGRas.error(65536L, "Not Serializable Exception.", x );
            errorMessage(bundle.getString("MON_WEBCAST_IA"));  
        }
            
        catch (InterruptedException x)
        {
            TWGRas.error(65536L, "Interrupted Exception.", x );
            errorMessage(bundle.getString("MON_WEBCAST_IA"));  
        }     
        
        catch (ServiceNodeClosedException x)
        {
            TWGRas.error(65536L, "Service Node Closed Exception.", x );
            errorMessage(bundle.getString("MON_WEBCAST_IA"));  
        }   
        catch (ServiceNodeException x)
        {
            TWGRas.error(65536L, "Service Node Exception.", x);
            errorMessage(bundle.getString("MON_WEBCAST_IA"));  
        }  
        // Logged after the catches as well, so it appears even when sending failed.
        Utils.debug("monitor saved");
    }

   	
    /**
     * A listener that closes the dialog box when a command completes.
     */
    class CloseDialogListener implements CommandCompleteListener {
        /**
         * Processes the command completion event, closes the dialog box and
         * the service node.
         *
         * @param cmd    the Command that has completed
         */
        public void CommandComplete(Command cmd) {
                 // Disposes the dialog first and then closes the node, which logs and clears sn.
                 dispose();
                 closeSvcNode();
        }
    }

    /**
     * Processes event on the dialog box, that is when the user clicks on the Save or the Cancel button.
     *
     * @param event    the ActionEvent from the Save or the Cancel button
     *                 depending on the button pressed by the user, <CODE>actionCommand</CODE>
     *                 can have one of the following values: "SAVE" or "CANCEL"
     */
    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        // Both buttons are disabled while checking, so a second press cannot send the request
        // twice; they are enabled again on every failure path.
        if (actionCommand.equals("SAVE")) {
            boolean allowSave = true; // used to determine whether to save the monitor

            // disable the Save button to prevent users from pressing the Save button more than once
            saveBut.setEnabled(false);

            // disable the Cancel button
            cancelBut.setEnabled(false);

            // check to see if the monitor name text field is empty
            if ((titleField.getText().trim()).length() == 0) {
                JOptionPane.showMessageDialog(this,
                    bundle.getString("MONITOR_NAME_REQUIRED"),
                    bundle.getString("ERROR"),
                    JOptionPane.ERROR_MESSAGE);
                requestFocus();
                allowSave = false;
            }

            /*
             * Check to see if the refresh textfield contains a valid value.
             */
            try {
                // new Integer throws NumberFormatException for blanks, decimals, or values outside
                // the int range, for example "2147483648"; all of these are handled by the catch
                // below.
                Integer newIntVal = new Integer(refreshField.getText());
                // A zero value gets the "numeric value required" message rather than the negative
                // one, so only values of 1 or more pass.
                if (newIntVal.intValue() == 0) {
                    allowSave = false;
                    JOptionPane.showMessageDialog(this,
                        bundle.getString("NUMERIC_VALUE_REQUIRED"),
                        bundle.getString("ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                } else if (newIntVal.intValue() < 0) {
                    allowSave = false;
                    JOptionPane.showMessageDialog(this,
                        bundle.getString("NEGATIVE_VALUE"),
                        bundle.getString("ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                }
            } catch (NumberFormatException exc) {
                allowSave = false;
                JOptionPane.showMessageDialog(this,
                    bundle.getString("NUMERIC_VALUE_REQUIRED"),
                    bundle.getString("ERROR"),
                    JOptionPane.ERROR_MESSAGE);
                requestFocus();
            }

            // if refresh parameter is valid, check to see if the maximum number textfield contains

            // a valid number
            if (allowSave) {
                // Check to see if the maximum number textfield contains a valid value

                try {
                    Integer newIntVal = new Integer(maxNumField.getText());
                    if (newIntVal.intValue() == 0) {
                        allowSave = false;
                        JOptionPane.showMessageDialog(this,
                            bundle.getString("NUMERIC_VALUE_REQUIRED"),
                            bundle.getString("ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                        requestFocus();
                    } else if (newIntVal.intValue() < 0) {
                        allowSave = false;
                        JOptionPane.showMessageDialog(this,
                            bundle.getString("NEGATIVE_VALUE"),
                            bundle.getString("ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                        requestFocus();
                    }
                } catch (NumberFormatException exc) {
                    allowSave = false;
                    JOptionPane.showMessageDialog(this,
                        bundle.getString("NUMERIC_VALUE_REQUIRED"),
                        bundle.getString("ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                    requestFocus();
                }
                // if all the parameters are valid, proceed with saving the monitor
                if (allowSave) {
                    saveMonitor();
                } else {
                    // enable the save and cancel buttons
                    saveBut.setEnabled(true);
                    cancelBut.setEnabled(true);

                    // set focus on the wrong field
                    maxNumField.grabFocus();
                }
            } else {
                // enable the save and cancel buttons
                saveBut.setEnabled(true);
                cancelBut.setEnabled(true);

                // set focus on the wrong field
                refreshField.grabFocus();
            }
        }
        /*
         * If the user clicked on the Cancel button, simply dispose this dialog,
         * do any clean up.
         */
        else if (actionCommand.equals("CANCEL")) {
            // Cancel only disposes the dialog; the service node opened in the constructor is not
            // closed here.
            dispose();
        }
    }
}
