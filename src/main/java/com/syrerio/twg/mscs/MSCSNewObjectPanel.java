/*
 * Builds a dialog panel asking for a system name and a cluster name, and sends an MSCSAddObjectCmd
 * for them when the dialog closes. The constructor loads the shared text bundle and lays out two
 * label and field rows. setParentDialog links the panel to its TWGAddMOFObjectDialog; until then
 * okIsAllowed does nothing, and afterwards every key release enables OK only while both fields
 * hold non-blank text. verifyOnClose sends the command asynchronously with an AddComplete
 * listener, which sorts the outcome into three cases and, on a new thread, shows the matching
 * message and stops the status indicator.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.console.TWGAddMOFObjectDialog;
import com.syrerio.twg.console.TWGAddMOFObjectInterface;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class MSCSNewObjectPanel extends TWGDialogPanel
    implements TWGAddMOFObjectInterface, KeyListener
{
    private JLabel       sysLabel;
    private JTextField   sysname;
    private JLabel       clusLabel;
    private JTextField   clusname;

    /**
     * Stays null if the bundle is missing; getString then returns resource keys unchanged.
     */
    private MultiLocaleBundle mlb  = null;

    private TWGAddMOFObjectDialog   parentDialog = null;

    /**
     * Same bundle name that the table classes pass as tableBundle.
     */
    private
	static final String
	OURNLSCLASS = "com.syrerio.twg.mscs.MSCSNLS";


    public MSCSNewObjectPanel()
    {
	super();
      
	try
	{
	    mlb  =
		MultiLocaleBundle.getSharedBundle(
		    OURNLSCLASS);
	}
	catch (MissingResourceException mrx)
	{
	    // A missing bundle is not fatal; labels fall back to showing their keys.
	    mlb = null;
	}

	BuildView();
    }


    private void BuildView()
    {
	//create a simple panel with two rows:
	//Label -> system name,  Text field -> system name value
	//Label -> cluster name, Text field -> cluster name value
	GridBagLayout       gbl = new GridBagLayout();
	GridBagConstraints  gbc = new GridBagConstraints();

	setLayout(gbl);

	// intialize gridbagconstraints
	gbc.fill       = GridBagConstraints.BOTH;
	// The single gbc is reused for all four components, so gridx, gridy and weightx are reset
	// before each add.
	gbc.ipadx      = 5;
	gbc.ipady      = 1;
	gbc.gridx      = 0;
	gbc.gridy      = 0;
	gbc.insets     = new Insets(5,5,5,5);
	sysLabel = new JLabel(getString("addpanel.label.sysname"));
	gbc.weightx    = 0.1;
	gbl.setConstraints(sysLabel,gbc);
	add(sysLabel);
	sysname = new JTextField("",32);
	// The accessible name copies the label text, so both carry the same localized wording.
	sysname.getAccessibleContext().setAccessibleName(sysLabel.getText());
	sysname.getAccessibleContext().setAccessibleDescription(getString("addpanel.field.sysname.AccDesc"));

	sysname.setEditable(true);	
	// Key releases in either field re-run okIsAllowed.
	sysname.addKeyListener(this);

	gbc.gridx      = 1;
	// Fields take nine tenths of the spare width and labels one tenth.
	gbc.weightx    = .9;

	gbl.setConstraints(sysname,gbc);
	add(sysname);

	clusLabel = new JLabel(getString("addpanel.label.clusname"));
	gbc.gridx      = 0;
	gbc.gridy      = 1;
	gbc.weightx    = .1;
	gbl.setConstraints(clusLabel,gbc);
	add(clusLabel);

	clusname = new JTextField("",32);
	clusname.getAccessibleContext().setAccessibleName(clusLabel.getText());
	clusname.getAccessibleContext().setAccessibleDescription(getString("addpanel.field.clusname.AccDesc"));

	clusname.setEditable(true);	
	clusname.addKeyListener(this);

	gbc.gridx      = 1;
	gbc.weightx    = .9;

	gbl.setConstraints(clusname,gbc);
	add(clusname);
    }

    /**
     * The null checks let this run before BuildView has created the labels.
     */
    public void setForeground(Color c)
    {
	super.setForeground(c);
 	if ( sysLabel != null ) 
	{
 	    sysLabel.setForeground( c );
	}
	if ( clusLabel != null ) 
	{
 	    clusLabel.setForeground( c );
	}
    }

    public void setBackground(Color c)
    {
	super.setBackground(c);
    }

    /**
     * Looks the id up for the default locale with the id as fallback, e.g.
     * "addpanel.label.sysname" is shown as-is when mlb is null.
     */
    public String getString(String id)
    {
        String name = id;
        if ( mlb != null )
        {
            name = mlb.getString( Locale.getDefault(), id, id );
        }
        return name;
    }

    /**
     * The parent must be non-null here; okIsAllowed then disables OK right away, since both fields
     * start empty.
     */
    public void setParentDialog(TWGAddMOFObjectDialog parent)
    {
	parentDialog = parent;

	parentDialog.setResizable(false);

	okIsAllowed();
    }

    public boolean displayStatusBar()
    {
	return true;                  
    }

    public void setFocus()
    {
	sysname.requestFocus();
    }

    /**
     * Returns true whether or not the send works, so the dialog may close; the outcome of the add
     * is reported later through AddComplete.
     */
    public boolean verifyOnClose()
    {
	String sname = sysname.getText();
	String cname = clusname.getText();

	MSCSAddObjectCmd  cmd = new MSCSAddObjectCmd(sname, cname);

	cmd.setCommandCompleteListener( new MSCSNewObjectPanel.AddComplete(parentDialog, mlb) );

	try
	{
	    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand( cmd );
	    // The indicator starts only if sending did not throw; AddComplete.run stops it.
	    parentDialog.startStatusIndicator();
	}
	catch (ServiceNodeException snx)
	{
	    //if the request failed, just dismiss the dialog, use can try
	    //again later
	    System.out.println("Error sending add object request");
        }
	catch (InterruptedException ix)
	{
	}

	return true;
    }
	

    /**
     * A null sysname marks the panel as already cleaned, so a second call does nothing; afterwards
     * checkInputData returns false.
     */
    public void pCleanUp()
    {
 	if ( sysname != null )
	{
	    sysname.removeKeyListener(this);
	    clusname.removeKeyListener(this);
	    this.removeAll();
	    sysname = null;
	    clusname = null;
	}
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
	okIsAllowed();
    }

    /**
     * Both fields must be non-empty after trimming, e.g. "node1" with "  " fails.
     */
    private boolean checkInputData()
    {
	boolean brc = false;			       
	if ( sysname != null )
	{
	    String sname = sysname.getText();
	    String cname = clusname.getText();

	    brc = (sname != null) && !sname.trim().equals(""); 
	    if (brc == true)
	    {
	       brc = (cname != null) && !cname.trim().equals("");
	    }
	}

	return brc;
    }

    /**
     * Besides toggling OK, makes Enter press OK when input is valid and Cancel otherwise.
     */
    private void okIsAllowed()
    {
 	if ( parentDialog != null )
	{
	    boolean goodinput = checkInputData();
	    parentDialog.getOKButton().setEnabled(goodinput);
	    UFButton button = null;
	    if ( goodinput )
	    {
		button = parentDialog.getOKButton();
	    }
	    else
	    {
		button = parentDialog.getCancelButton();
	    }
	    if ( button != null )
	    {
		parentDialog.getRootPane().setDefaultButton(button);
	    }
	}
    }

    /**
     * CommandComplete sets rslt to GOOD, DUPNAME or BADOTHER, and run, on a separate thread, reads
     * it.
     */
    private static class AddComplete implements CommandCompleteListener, Runnable
    {
        private static final int GOOD    = 0;
        private static final int DUPNAME = 1;
        private static final int BADOTHER= 2;

        int                      rslt;
        MultiLocaleBundle        mlb;
        TWGAddMOFObjectDialog    parent;

	AddComplete(TWGAddMOFObjectDialog dlg, MultiLocaleBundle nls) 
	{
	    mlb = nls;
	    parent = dlg;
	}

	/**
	 *  This method is called when the command object has finished running.
	 */
	public void CommandComplete( Command cmd )
	{
	    // The cast relies on this listener being attached only to an MSCSAddObjectCmd, as
	    // verifyOnClose does; success is tested before the duplicate-name case.
	    MSCSAddObjectCmd nmoc = (MSCSAddObjectCmd)cmd;
	    if ( nmoc.wasSuccessful() )
	    {
		rslt = GOOD;
	    }
	    else if ( nmoc.wasDuplicateClusterName())
	    {
		rslt = DUPNAME;
	    }
	    else
	    {
		rslt = BADOTHER;
	    }

	    if ( parent != null ) 
	    {
		// Showing the message is handed to a new thread instead of running on the caller's thread.
		Thread thrd = new Thread(this);
		thrd.start();
	    }
	    else
	    {
		parent.dismissDialog();
	    }
	}

	public void run()
	{
	    if ( rslt == GOOD )
	    {
		getString("addobject.goodrslt.title");
		String tmpmsg    = getString("addobject.goodrslt.msg");
		String goodmsg   = TWGProductInfo.formatMessage(tmpmsg, 1);
		// Only success marks the dialog for dismissal; the duplicate-name and other-failure paths
		// leave it open.
		parent.setDismissDialog(true);
		parent.displayMessage(goodmsg, 1);
	    }
	    else if ( rslt == DUPNAME )
	    {
		getString("addobject.dupnamerslt.title");
		String dupnamemsg   = getString("addobject.dupnamerslt.msg");
		parent.displayMessage(dupnamemsg, 2);
	    }
	    else
	    {
		getString("addobject.badothrrslt.title");
		String badmsg   = getString("addobject.badothrrslt.msg");
		parent.displayMessage(badmsg, 0);
	    }

	    // Runs for every outcome, pairing with startStatusIndicator in verifyOnClose.
	    parent.stopStatusIndicator();
	}

	/**
	 * Same fallback as the panel's getString, using the bundle passed to the constructor.
	 */
	public String getString(String id)
	{
	    String name = id;
	    if ( mlb != null )
	    {
		name = mlb.getString( Locale.getDefault(), id, id );
	    }
	    return name;
	}

    }

}
