/*
 * Runs a test of the email, pager and program actions chosen in a wizard and shows the outcome in
 * dialogs. The constructor asks the user to confirm, then opens a modal progress dialog whose
 * opening starts run() on a daemon thread. run() builds a test request from actionsToTest, sends
 * it as a command through a service node, and registers this object so CommandComplete appends one
 * localized line per output parameter to testActionsStatus. Afterwards run() hides the progress
 * dialog, shows the collected text in a result dialog and closes the service node.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class EAPWizActionTester implements CommandCompleteListener, Runnable {

    private ServiceNode conn;
    /**
     * Accumulates result lines from CommandComplete; run() resets it to empty before each send and
     * shows it when done.
     */
    private String testActionsStatus="";
    /**
     * Return code of the last completed command, stored by CommandComplete.
     */
    private long returnCode =0;
    private String programlmessage;
    private EAPWizFrame parent;
    /**
     * Expected layout: index 0 email parameters, 1 pager parameters, 2 program parameters (each a
     * String array or null), 3 the program type string.
     */
    private Vector actionsToTest;
    private int cancel=-1;
    /**
     * These two fields hold whichever option pane and dialog are current: first the question, then
     * the progress dialog, then the results.
     */
    private JOptionPane messageDialog=null;
    private javax.swing.JDialog dialog=null;
    /**
     * Index of the button pressed in the confirmation dialog, where 1 means No.
     */
    private int selectedValue = -1;

    public EAPWizActionTester(EAPWizFrame parent,Vector actionsToTest) {
    this.parent=parent;
    this.actionsToTest=actionsToTest;

    Object [] optionbuttons={parent.getString("OK")};

    // Asks whether to go ahead; createDialog yields a modal dialog, so show() blocks here until
    // the user answers.
    messageDialog= new JOptionPane(parent.getString("Will.Take.a.while"),JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null);
    dialog=messageDialog.createDialog(parent, parent.getString("Testing.actions"));
    dialog.show();

    // If the dialog is closed without pressing a button, getValue() is not an Integer, and this
    // counts as No.
    Object pressedValue = messageDialog.getValue();
    selectedValue = (pressedValue instanceof Integer) ? ((Integer)pressedValue).intValue() : 1;//index of the pressed button, 1 is No

    // No, or a dialog closed without an answer, ends the constructor without starting any test.
    if(selectedValue==1){
    }
    else{

    parent.startIndicator(true);
    parent.setStatusText(parent.getString("Testing"));

    // The thread starts once the progress dialog has opened, so run() always finds that dialog
    // in the field.
    final Thread t = new Thread(this, "Wizard Action Tester");
    t.setDaemon(true);

    // The progress dialog shows the DialogPanel text and an indeterminate bar; its only option is
    // the OK label, which is hidden below.
    messageDialog=new JOptionPane(new DialogPanel(parent.getString("Testing.actions")+"..."),JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, optionbuttons);
    messageDialog.getAccessibleContext().setAccessibleName(parent.getString("Testing.actions"));
    messageDialog.getAccessibleContext().setAccessibleDescription(parent.getString("Testing.actions"));

    dialog=messageDialog.createDialog(parent, parent.getString("Testing.actions"));
    dialog.addWindowListener(new WindowAdapter() {
        public void windowOpened(WindowEvent e) {
            t.start();
        }
    });

    //hide the OK button, the test thread closes this dialog
    JPanel pane=(JPanel)messageDialog.getComponent(1);
    // The casts follow the option pane's component nesting: child 1 of the pane holds the button
    // area, and its first button is the lone OK.
    JPanel pane1=(JPanel)pane.getComponent(1);
    JButton cancelb=(JButton)pane1.getComponent(0);
    cancelb.setVisible(false);

    // With the close box ignored, this dialog goes away only when run() hides it.
    dialog.setDefaultCloseOperation(0); //ignore the close box

    // Blocks the constructor until run() hides the progress dialog; the windowOpened listener
    // starts the worker once the dialog appears.
    dialog.show();
    }
    }
    /**
     * Turns each output parameter into one result line. A line containing -1 gets its first -1
     * replaced by the Successful text; one containing ': ' plus the cannot-test marker gets the
     * Cannot.Test text; otherwise the text after the last colon is replaced, so 'Pager Action: 7'
     * becomes 'Pager Action:' followed by the Failed text.
     */
    public void CommandComplete(Command cmd) {
        try {
        returnCode=cmd.ReturnCode();

        for (int i = 0;i < cmd.NumOutputParms();i++) {
            // Concatenating with an empty string turns a null parameter into the text null instead
            // of throwing.
            String temp=cmd.GetObjectFromOutputParm(i)+"";
             if(temp.indexOf("-1")!=-1){
                temp=temp.replaceFirst("-1", parent.getString("Successful"));
            }
            else if(temp.indexOf(": "+EAPWizConstants.CAN_NOT_TEST)!=-1){
                temp=temp.replaceFirst(": "+EAPWizConstants.CAN_NOT_TEST, ": "+parent.getString("Cannot.Test"));
            }
            else{
                temp=temp.replaceFirst(temp.substring(temp.lastIndexOf(':')+1), parent.getString("Failed"));
            }
            testActionsStatus+=temp+"\n";
        }
        }catch(ClassNotFoundException ex){
            // A parameter that fails to deserialize is logged and ends the loop; lines already
            // built stay in testActionsStatus.
            TWGRas.error(128, ex.toString());
        }catch(ObjectStreamException ex){
            TWGRas.error(128, ex.toString());
        }
    }

    /**
     * Closes and clears the connection so a later createServiceNode opens a new one; does nothing
     * when none is open.
     */
    private void closeServiceNode()
  throws ServiceNodeException
    {
  TWGRas.entry (128,"Entering closeServiceNode");
  if (conn != null)   {
      conn.Close();
      conn = null;
  }
    TWGRas.exit (128,"Exiting closeServiceNode");
    }
    /**
     * Reuses an open connection and returns true; otherwise creates one and, if Create reports
     * failure, logs it, leaves conn null and returns false.
     */
    private boolean createServiceNode() throws ServiceNodeException{
      TWGRas.entry (128,"Entering createServiceNode");
    boolean success = true;
    if (conn == null) {
        conn = new ServiceNode();
        if (! conn.Create()) {
      TWGRas.error (128,"createServiceNode: Create failed");
            success = false;
            conn = null;
        }
      TWGRas.exit (128,"Exiting createServiceNode");
      }
      return(success);
    }


    /**
     * Fills the {0} placeholder of the localized pattern named by message; the two-argument form
     * below fills {0} and {1}.
     */
    private final String getMessage(String message, String sub) {
        Object[] s = {sub};
        return MessageFormat.format(parent.getString(message), s);
    }

    private final String getMessage(String message, String sub0, String sub1) {
        Object[] s = {sub0, sub1};
        return MessageFormat.format(parent.getString(message), s);
    }

    /**
     * Runs on the worker thread started when the progress dialog opens.
     */
    public void run() {
        testActionsStatus="";
        long userId = 0;
        TWGConUser cu = TWGConUser.getCurrent();

        // Without a current console user the request carries user id 0.
        if(cu != null)
            userId = cu.ObjectID();

        try{
            Command c = new Command(TWGEventManagerServiceNode.EVENTMGR_TEST_WIZARD_ACTIONS);
            c.SetDestinationAddress( TWGEventGUIServiceNode.getDestAddr() );
            c.SetTimeOut(240000);

            EAPWizActionsTestRequest actions=new EAPWizActionsTestRequest(actionsToTest,userId);
            c.setCommandCompleteListener(this);

            //set action names
            String[] names={parent.getString("Email.Action"), parent.getString("Pager.Action"), parent.getString("Program.Action")};
            actions.setActionNames(names);

            String emailmessage;
            String alphamessage;
            if(actionsToTest.get(0) !=null){
                // The email message uses element 0 of the email parameters, while the pager
                // message below uses element 2 of the pager parameters.
                emailmessage=getMessage("WizardSendAnEmailTo", ((String[])actionsToTest.get(0))[0]);
                actions.setWizardSendEmailTo(emailmessage);
            }
            if(actionsToTest.get(1) !=null){
                alphamessage=getMessage("WizardSendAnAlphanumericPageTo", ((String[])actionsToTest.get(1))[2]);
                actions.setWizardSendAlphanumericPageTo(alphamessage);
            }

            String[] program=(String[])actionsToTest.get(2);
            String type=(String)actionsToTest.get(3);
            if(program !=null){
                // For a program on a system, the message joins elements 2 and 1 as the first
                // argument and passes element 0 as the second; the other types join elements 1 and
                // 0. Any type other than the two named ones gets the event-system message.
                if ( type.equals(EAPWizConstants.PROG_ON_SYSTEM) )
                    programlmessage=getMessage("WizardStratProgramOnSystem", program[2]+program[1],program[0]);
                else if ( type.equals(EAPWizConstants.PROG_ON_DIRECTOR_SERVER) )
                    programlmessage=getMessage("WizardStratProgramOnServer", program[1]+program[0]);
                else
                    programlmessage=getMessage("WizardStratProgramOnEventSystem",program[1]+program[0]);
                actions.setWizardStartProgram(programlmessage);
            }

        // The request, carrying its localized messages, is the only input parameter added to the
        // command.
        c.AddObjectAsInputParm(actions);

        // If createServiceNode fails, conn is null and the command is not sent.
        if (createServiceNode())
            conn.SendCommand(c);

        }catch(NotSerializableException ex){
           TWGRas.debug(128,"EAPWizActionTester.run(): exception!", ex);
        }catch(ServiceNodeException ex){
            TWGRas.debug(128,"EAPWizActionTester.run(): exception!", ex);
        }catch(InterruptedException ex){
            TWGRas.debug(128,"EAPWizActionTester.run(): exception!", ex);
        }
        // These steps run whether or not sending threw, since each exception is caught and logged
        // above.
        parent.startIndicator(false);
        parent.setStatusText(parent.getString("Ready"));
        // Hiding the progress dialog releases the constructor, which was blocked in its show().
        dialog.setVisible(false);
        dialog=null;
        // The results dialog is modal and shown from this thread, so the service node closes only
        // after the user dismisses it.
        messageDialog=new JOptionPane(testActionsStatus,JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, null);
        dialog=messageDialog.createDialog(parent, parent.getString("Testing.actions"));
        dialog.show();
        try{
            closeServiceNode();
        }catch(ServiceNodeException ex){
            TWGRas.exit (128,"ServiceNodeException");
        }

    }

    /**
     * Content of the progress dialog: the message text on top and an indeterminate progress bar
     * below, separated by fixed gaps.
     */
    private class DialogPanel extends JPanel {
        private TWGTextAreaLabel text=new TWGTextAreaLabel();
        private JProgressBar statusBar = new JProgressBar();

        public DialogPanel (String s){
        super();
        setBackground (TWGConsoleColor.getLightGrayColor());
        text.setText(s);
            text.getAccessibleContext().setAccessibleName(s);
        text.getAccessibleContext().setAccessibleDescription(s);
        text.setBackground(getBackground());
        text.setPreferredSize(new Dimension(200, 20));

        statusBar.setIndeterminate(true);
        statusBar.setBackground(getBackground());
        // Setting the bar's preferred size to its own computed value pins it, so the BoxLayout
        // keeps that size.
        statusBar.setPreferredSize(new Dimension((int)statusBar.getPreferredSize().getWidth(),
                                                     (int)statusBar.getPreferredSize().getHeight()));

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Box.createRigidArea(new Dimension(0, 20)));
        add(text);
        add(Box.createRigidArea(new Dimension(0, 10)));
        add(statusBar);
        }
    }


}
