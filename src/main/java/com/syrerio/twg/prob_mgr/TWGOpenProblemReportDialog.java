package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGMessageFormat;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Dialog for opening a user-defined problem report. With a view it runs embedded, has no OK or
 * Cancel buttons and hands the result to the view. Without a view it adds its own buttons and
 * reports the outcome itself.
 */
public class TWGOpenProblemReportDialog extends TWGDialog implements UFDialogListener, ActionListener, CommandCompleteListener, AncestorListener
{
    private JTextField title;
    private JComboBox sev;
    private JTextField prob_id;
    private String probidstr;
    private JTextField sys_name;
    private JTextField owner;
    private String ownstr;
    private TWGDialogPanel client;
    private ResourceBundle viewResources;
    private boolean is_ok=false;
    private String def_sys_name;
    private long def_sys_moid;
    private TWGProbMgrView view;
    private ServiceNode our_sn;
    private JTextArea comments;
    private JScrollPane comments_scroll;
    private JButton ok_button;
    private JButton cancel_button;
    private TWGTaskFrame task_frame;

    public TWGOpenProblemReportDialog(UFFrame parent, String sys_name, TWGProbMgrView v, ServiceNode sn)
    {
        this(parent, sys_name, v, sn, 0, null);
    }
    
    /**
     * A sys_id of 0 or less means the managed object ID is looked up later by the system name
     * entered.
     */
    public TWGOpenProblemReportDialog(UFFrame parent, String sys_name, TWGProbMgrView v, ServiceNode sn, long sys_id, TWGTaskFrame tf)
    {
        super(parent,false);
        def_sys_name=sys_name;
        def_sys_moid=sys_id;
        view=v;
        our_sn=sn;
        task_frame=tf;
        viewResources=ResourceBundle.getBundle("com.syrerio.twg.prob_mgr.ProbMgrNLS");
        setTitle(viewResources.getString("TWGOpenProblemReportTitle"));
        addUFDialogListener(this);
        addClient(buildView());
        Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses getSize() after addClient, so the client must be added first or the size
        // is zero and the dialog lands off centre.
        setLocation(screenSize.width/2-getSize().width/2,screenSize.height/2-getSize().height/2);
    }
    
    public JPanel buildView()
    {
        client = new TWGDialogPanel();
        populateClient();
        return client;
    }
    
    public void populateClient()
    {
        //GBL it is!
        GridBagLayout gbl=new GridBagLayout();
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.insets=new Insets(3, 3, 3, 3);

        client.setLayout(gbl);
        client.setBorder(new EmptyBorder(10,10,10,10));
        
        //GBL first line
        JLabel txt;
        txt=new JLabel(viewResources.getString("OpenProblemReportLabel"));
        gbc.weightx=1.00;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.anchor=GridBagConstraints.CENTER;
        gbl.setConstraints(txt,gbc);
        client.add(txt);
        
        //GBL Title
        txt=new JLabel(viewResources.getString("ProblemTitleFieldLabel")+":");
        gbc.weightx=0.00;
        gbc.gridwidth=1;
        gbc.anchor=GridBagConstraints.EAST;
        gbl.setConstraints(txt, gbc);
        client.add(txt);
        title=new JTextField(40);
        gbc.weightx=1.00;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(title, gbc);
        client.add(title);
        gbc.fill=GridBagConstraints.NONE;
        //GBL Severity
        txt=new JLabel(viewResources.getString("ProblemSeverityFieldLabel")+":");
        gbc.weightx=0.00;
        gbc.gridwidth=1;
        gbc.anchor=GridBagConstraints.EAST;
        gbl.setConstraints(txt, gbc);
        client.add(txt);
        String sevs[]=new String[6];
        sevs[0]=viewResources.getString("ProblemSevFatal");
        sevs[1]=viewResources.getString("ProblemSevCritical");
        sevs[2]=viewResources.getString("ProblemSevMinor");
        sevs[3]=viewResources.getString("ProblemSevWarning");
        sevs[4]=viewResources.getString("ProblemSevHarmless");
        sevs[5]=viewResources.getString("ProblemSevUnknown");
        sev=new JComboBox(sevs);
        sev.setEditable(false);
        gbc.weightx=0.00;
        // RELATIVE makes the combo box next to last in the row, and the empty panel added after it
        // takes the rest of the width. The combo box therefore keeps its preferred width instead
        // of stretching.
        gbc.gridwidth=GridBagConstraints.RELATIVE;
        gbc.anchor=GridBagConstraints.WEST;
        gbl.setConstraints(sev, gbc);
        client.add(sev);
        gbc.weightx=1.00;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        TWGDialogPanel p=new TWGDialogPanel();
        gbl.setConstraints(p, gbc);
        client.add(p);
        //GBL Problem ID
        txt=new JLabel(viewResources.getString("ProblemIDFieldLabel")+":");
        gbc.weightx=0.00;
        gbc.gridwidth=1;
        gbc.anchor=GridBagConstraints.EAST;
        gbl.setConstraints(txt, gbc);
        client.add(txt);
        prob_id=new JTextField();
        gbc.weightx=1.00;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(prob_id, gbc);
        client.add(prob_id);
        gbc.fill=GridBagConstraints.NONE;
        //GBL System
        txt=new JLabel(viewResources.getString("ProbHostName")+":");
        gbc.weightx=0.00;
        gbc.gridwidth=1;
        gbc.anchor=GridBagConstraints.EAST;
        gbl.setConstraints(txt, gbc);
        client.add(txt);
        sys_name=new JTextField();
        // With a given system name the row shows a plain label instead, but sys_name still holds
        // the text, because getProblemSystemName and the ID lookup both read it.
        if (def_sys_name != null)
        {
            sys_name.setText(def_sys_name);
            sys_name.setEditable(false);
        }
        gbc.weightx=1.00;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        if (def_sys_name != null)
        {
            JLabel static_sys_name=new JLabel(def_sys_name);
            gbl.setConstraints(static_sys_name, gbc);
            client.add(static_sys_name);
        }
        else
        {
            gbl.setConstraints(sys_name, gbc);
            client.add(sys_name);
        }
        gbc.fill=GridBagConstraints.NONE;
        //GBL Owner
        txt=new JLabel(viewResources.getString("ProblemOwnerFieldLabel")+":");
        gbc.weightx=0.00;
        gbc.gridwidth=1;
        gbc.anchor=GridBagConstraints.EAST;
        gbl.setConstraints(txt, gbc);
        client.add(txt);
        owner=new JTextField();
        gbc.weightx=1.00;
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(owner, gbc);
        client.add(owner);
        gbc.fill=GridBagConstraints.NONE;
        //GBL Comments
        txt=new JLabel(viewResources.getString("ProblemCommentsLabel")+":");
        gbc.weightx=0.00;
        gbc.gridwidth=1;
        gbc.anchor=GridBagConstraints.EAST;
        gbl.setConstraints(txt, gbc);
        client.add(txt);
        comments_scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        comments = new JTextArea ();
        gbc.weightx = 1.00;
        gbc.weighty=1.00; // Make the text area scale with the window
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // Embedded in a view there is no button row, so the comments area takes the last row.
        // Standalone it keeps one row and leaves room for the buttons below.
        if (view != null)
            gbc.gridheight = GridBagConstraints.REMAINDER;
        else
            gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(comments_scroll,gbc);
        comments_scroll.setBorder(
                new BevelBorder(BevelBorder.LOWERED));
        comments_scroll.setViewportView(comments);
        comments_scroll.setPreferredSize(new Dimension(300, 100));
        client.add(comments_scroll);
        gbc.fill = GridBagConstraints.NONE;

        if (view==null)
        {
            //GBL
            //Simple button Panel
            JPanel buttons=new JPanel();
            buttons.setLayout(new GridLayout(1, 2));
            // This width is overwritten four lines below by REMAINDER.
            gbc.gridwidth=3;
            gbc.weightx=0.0;gbc.weighty=0.0; // Don't let the buttons resize vertically
            gbc.anchor=GridBagConstraints.EAST;
            gbc.gridheight=GridBagConstraints.REMAINDER;
            gbc.gridwidth=GridBagConstraints.REMAINDER;
            //OK
            ok_button=new JButton(viewResources.getString("OKButton"));
            ok_button.setActionCommand("ok");
            ok_button.addActionListener(this);
            buttons.add(ok_button);
            //Cancel
            cancel_button=new JButton(viewResources.getString("CancelButton"));
            cancel_button.setActionCommand("cancel");
            cancel_button.addActionListener(this);
            buttons.add(cancel_button);
            gbl.setConstraints(buttons,gbc);
            client.add(buttons);
        }
        //Focus the title field
        setDefaultFocusComponent(title);
        title.requestFocus();

        // requestFocus above has no effect before the panel is displayed. The ancestor listener
        // retries focus once the panel is actually shown.
        client.addAncestorListener(this);
        
    }
    public void dialogEvent(UFDialogEvent evt)
    {
        // Type 1 is the only event type acted on here. It leads to the same name lookup and create
        // as the OK button.
        if (evt.getType()==1)
        {
            /* If no managed object ID was given, look it up by the
               entered system name. */
            String t = sys_name.getText();
            if (def_sys_moid <= 0 && t != null && t.trim().length() > 0)
            {
                Enumeration enumeration = TWGConObject.AllObjects(TWGConManagedObject.class);
                // The loop stops at the first managed object whose name matches exactly and has a
                // positive ID. If no object matches, the ID stays 0 or negative and is passed on
                // unchanged.
                while (def_sys_moid <= 0 && enumeration.hasMoreElements())
                {
                    TWGConManagedObject cmo = (TWGConManagedObject)enumeration.nextElement();
                    if (cmo.getName().equals(t))
                        def_sys_moid = cmo.ObjectID();
                }
            }
            doProblemCreate();
        }
    }

    /**
     * Builds and sends the create command. is_ok is set before sending, so isOK() is true even if
     * sending later fails.
     */
    private void doProblemCreate()
    {
        is_ok=true;
        // The comments are delimited by new lines as delivered by the
        // user. Roll them off into the dataval structure.
        String cmts_txt=comments.getText();
        // StringTokenizer drops empty tokens, so blank lines in the comments are not sent. Text of
        // "a\n\nb" gives two entries, and empty text gives an empty array.
        StringTokenizer st=new StringTokenizer(cmts_txt, "\n");
        Vect cmts=new Vect();
        while (st.hasMoreTokens())
        {
            cmts.addElement(st.nextToken());
        }
        DataValue cmts_list[]=new DataValue[cmts.size()];
        for (int i=0; i<cmts.size(); i++)
        {
            cmts_list[i]=new TWGString((String) cmts.elementAt(i));
        }

        String t_l[] = {"UserDefinedProblem"};
        Object p[]={ getProblemTitle() };
        ownstr=getProblemOwner();
        probidstr=getProblemID();
        // The long managed object ID is narrowed to int here, so values beyond int range wrap
        // around.
        CreateProblemReportCmd cmd=new CreateProblemReportCmd(new TWGString(getProblemTitle()),
                                        new TWGString(viewResources.getString("ProbMgrUserDefinedProblem")),
                                        t_l,
                                        getProblemID(),
                                        getProblemSeverity(),
                                        0,
                                        getProblemOwner(),
                                        (int)def_sys_moid,
                                        getProblemSystemName(),
                                        0,
                                        null,
                                        null,
                                        null,
                                        cmts_list);

        if (view!=null)
            cmd.setCommandCompleteListener(view);
        else            // Without a view, this dialog reports the result itself
            cmd.setCommandCompleteListener(this);

        /* send synchronously unless a view is present to receive the result */
        try
        {
            if (view != null)
            {
                view.startIndicator(TWGMessageFormat.format(viewResources.getString("ProbMgrRequestingOpen"), p));
                our_sn.SendAsynchCommand(cmd);
            }
            else
            {
                our_sn.SendCommand(cmd);
            }
        }
        catch (ServiceNodeException snx)
        {
            if (view!=null)
            {
                view.stopIndicator();
                view.showCommunicationsError(viewResources.getString("ProbMgrOpenTooltip"));
            }
            else
                indirectShowCommunicationsError(viewResources.getString("ProbMgrOpenTooltip"));
        }
        catch (InterruptedException ix)
        {
        }
    }

    /**
     * Return codes: 0 is success, 104 is an invalid user ID, 100 is a duplicate problem ID. Any
     * other code is reported as a communications error.
     */
    public void CommandComplete(Command cmd)
    {
        if (cmd.ReturnCode() == 0)
            indirectShowSuccess(viewResources.getString("ProbMgrOpenTooltip"));
        else if (cmd.ReturnCode() == 104)
            indirectShowUserIDError();
        else if (cmd.ReturnCode() == 100)
            indirectShowProblemIDError();
         else
            indirectShowCommunicationsError(viewResources.getString("ProbMgrOpenTooltip"));
    }

    /**
     * An empty or whitespace-only title fails verification and focus goes back to the title field.
     */
    public boolean verifyOnClose()
    {
        String t = title.getText();
        if (t == null || t.trim().length() == 0)
        {
                JOptionPane.showMessageDialog(
                this,
                viewResources.getString("ProbMgrErrorTitleTextRequired"),
                viewResources.getString("ProbMgrOpenProblemError"),
                JOptionPane.ERROR_MESSAGE);
            setDefaultFocusComponent(title);
            title.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Drops listeners and references so that the closed dialog does not keep the view, the service
     * node or the task frame reachable.
     */
    public void pCleanUp()
    {
        removeUFDialogListener(this);
        our_sn=null;
        view=null;
        if (ok_button != null)
        {
            ok_button.removeActionListener(this);
            ok_button=null;
        }
        if (cancel_button != null)
        {
            cancel_button.removeActionListener(this);
            cancel_button=null;
        }
        task_frame=null;
    }

    public boolean isOK()
    {
        return (is_ok);
    }

    public String getProblemTitle()
    {
        return (title.getText());
    }
    /**
     * Maps the combo box index straight to the severity code 0 to 5. No selection (-1) falls
     * through to 5, the last entry.
     */
    public int getProblemSeverity()
    {
        int sel=sev.getSelectedIndex();
        int rslt=-1;
        switch (sel)
        {
            case 0:
                rslt=0;
                break;
            case 1:
                rslt=1;
                break;
            case 2:
                rslt=2;
                break;
            case 3:
                rslt=3;
                break;
            case 4:
                rslt=4;
                break;
            default:
                rslt=5;
                break;
        }
        return (rslt);
    }
    public String getProblemID()
    {
        return (prob_id.getText());
    }
    public String getProblemSystemName()
    {
        return sys_name.getText();
    }
    public String getProblemOwner()
    {
        return (owner.getText());
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        String command=evt.getActionCommand();
        // The == comparison works only because the action commands are set from the same string
        // literals, which Java interns.
        if (command=="ok")
        {
            String t = title.getText();
            if (t == null || t.trim().length() == 0)
            {
                JOptionPane.showMessageDialog(
                    this,
                    viewResources.getString("ProbMgrErrorTitleTextRequired"),
                    viewResources.getString("ProbMgrOpenProblemError"),
                    JOptionPane.ERROR_MESSAGE);
                setDefaultFocusComponent(title);
                title.requestFocus();
                return;
            }
            /* see the comment in the dialog event method above for def_sys_moid explanation */

            t = sys_name.getText();
            if (def_sys_moid <= 0 && t != null && t.trim().length() > 0)
            {
                Enumeration enumeration = TWGConObject.AllObjects(TWGConManagedObject.class);
                while (def_sys_moid <= 0 && enumeration.hasMoreElements())
                {
                    TWGConManagedObject cmo = (TWGConManagedObject)enumeration.nextElement();
                    if (cmo.getName().equals(t))
                        def_sys_moid = cmo.ObjectID();
                }
            }
            doProblemCreate();
            // task_frame is only non-null when passed to the six-argument constructor. The
            // four-argument one leaves it null.
            if (task_frame != null)
                task_frame.consoleCancel();
        }
        else if (command=="cancel")
        {
            if (task_frame != null)
                task_frame.consoleCancel();
        }
        super.actionPerformed(evt);
    }

    /**
     * These messages go through invokeLater because CommandComplete may run off the Swing event
     * thread. They are parented on the main console frame, since this dialog may already be
     * closed.
     */
    private void indirectShowCommunicationsError(String title)
    {
        ThrowMessageShow tms=new ThrowMessageShow(TWGMainGUI.getMainConsole().getFrame(),
                                                  viewResources.getString("CommunicationsError"),
                                                  title,
                                                  JOptionPane.ERROR_MESSAGE);
        SwingUtilities.invokeLater(tms);
    }

    private void indirectShowSuccess(String title)
    {
        ThrowMessageShow tms=new ThrowMessageShow(TWGMainGUI.getMainConsole().getFrame(),
                                                  viewResources.getString("ProbMgrCompletedSuccessfully"),
                                                  title,
                                                  JOptionPane.INFORMATION_MESSAGE);
        SwingUtilities.invokeLater(tms);
    }

    private void indirectShowUserIDError()
    {
        ThrowMessageShow tms=new ThrowMessageShow(TWGMainGUI.getMainConsole().getFrame(),
                                                  viewResources.getString("InvalidUserIDError"),
                                                  viewResources.getString("ProbMgrOpenProblemError"),
                                                  JOptionPane.ERROR_MESSAGE);
        SwingUtilities.invokeLater(tms);
    }

    private void indirectShowProblemIDError()
    {
        ThrowMessageShow tms = new ThrowMessageShow(TWGMainGUI.getMainConsole().getFrame(),
                                                    viewResources.getString("ProbMgrDupProblemID"),
                                                    viewResources.getString("ProbMgrOpenProblemError"),
                                                    JOptionPane.ERROR_MESSAGE);
        SwingUtilities.invokeLater(tms);
    }

    /**
     * Runnable that shows one message box on the event thread with the captured arguments.
     */
    private static class ThrowMessageShow implements Runnable
    {
        String title;
        String text;
        Component parent;
        int msg;

        ThrowMessageShow(Component p, String m, String ttl,  int msg_opt)
        {
            parent=p;
            text=m;
            title=ttl;
            msg=msg_opt;
        }

        public void run()
        {
            JOptionPane.showMessageDialog(parent, text, title, msg);
        }
    }

    /* implements AncestorListener
        Focuses the title field once the panel has been shown. */
    public void ancestorAdded(AncestorEvent e)
    {
        setDefaultFocusComponent(title);
        title.requestFocus();
        client.removeAncestorListener(this);
    }
    public void ancestorMoved(AncestorEvent e)
    {
    }
    public void ancestorRemoved(AncestorEvent e)
    {
    }
}
