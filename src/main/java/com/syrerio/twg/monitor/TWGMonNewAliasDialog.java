/*
 * Shows a modal dialog that takes two path entries and, on OK, sends one set-alias command for
 * programPath to every system in systemIds. Delete sends a delete-alias command for programPath
 * instead, and Cancel only runs pShutdown. The constructor stores its arguments and, only when a
 * service node is given, loads the resource bundle, builds the view and buttons, and shows the
 * dialog. Because the dialog is modal, showing it blocks the constructor until the dialog is
 * hidden. Each button handler ends in pShutdown, which nulls the components, so nothing may touch
 * them afterward.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialogDestroyAdapter;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * TWGMonNewAliasDialog defines the new Alias dialog.  From this dialog a user may create a new Alias
 * or delete an existing one.
 * 
 * @see com.syrerio.twg.monitor.TWGMonitorConsole
 */
public class TWGMonNewAliasDialog extends JComponent implements ActionListener
{
	/**
	 * Owner of the modal JDialog; pShutdown clears it.
	 */
	private TWGMonitorConsole parent = null;
	private JDialog dialog = null;
	/**
	 * Used both to load the bundle and as the first argument of every NLS lookup, so the two must
	 * stay the same name.
	 */
	private static String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
	private ResourceBundle monitorResources = null;
	/**
	 * Created on the dialog in the constructor; pShutdown calls destroy on it as its last step.
	 */
	private TWGDialogDestroyAdapter windowAdapter = null;
	private JButton okBtn = null;
	private JButton cancelBtn = null;
	private JButton deleteBtn = null;
	private JLabel path0Label = null;
	private JTextField path0Field = null;
	private JLabel path1Label = null;
	private JTextField path1Field = null;

	private String dialogTitle = null;
	/**
	 * When null, the constructor returns at once, so the dialog, bundle and all components stay
	 * null and nothing is shown.
	 */
	private ServiceNode sn = null;
	/**
	 * The attribute path that both the set and the delete commands act on.
	 */
	private TWGMonAttributePath programPath = null;
	private TWGMonAttributePath displayPath = null;
	private Locale locale = null;
	private int attributeType = 0;
	/**
	 * Passed unchanged to both the set and the delete alias commands.
	 */
	private boolean isTree = false;
	private LongValueSet groupIds = null;
	/**
	 * Each value is added as a managed object ID. Null or empty means no command is built and
	 * sent.
	 */
	private LongValueSet systemIds = null;

	/**
	 * TWGMonNewAliasDialog constructor
	 * 
	 * @param parent - the TWGMonitorConsole dialog parent
	 * @param dialogTitle - String dialog title text
	 */
	public TWGMonNewAliasDialog (TWGMonitorConsole parent, String dialogTitle,
					ServiceNode sn, TWGMonAttributePath programPath, TWGMonAttributePath displayPath,
					Locale locale, int attributeType, LongValueSet groupIds, LongValueSet systemIds, boolean tree)
	{
	if (TWGRas.isDebugEnabled(512L)) TWGRas.entry(512L, "Entering TWGMonNewAliasDialog.ctor");

		this.parent = parent;
		this.dialogTitle = dialogTitle;
		this.sn = sn;
		this.programPath = programPath;
		this.displayPath = displayPath;
		this.locale = locale;
		this.attributeType = attributeType;		
		this.isTree = tree;
		this.groupIds = groupIds;
		this.systemIds = systemIds;
		
		// Without a service node nothing could be sent, so no dialog is built or shown.
		if (sn == null) 
		{		
			if (TWGRas.isDebugEnabled(512L)) TWGRas.debug(512L, "TWGMonNewAliasDialog.ctor: Service node not started");
			return;				
		}
		
		// Dialog text uses the default locale; the locale argument only goes into the alias
		// command.
		monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName, Locale.getDefault());
		
		// The true flag makes the dialog modal, so the show call in showDialog blocks until the
		// dialog is hidden.
		dialog = new JDialog(parent, 
			NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "AliasDialog.NewAliasDialogTitle"),
			true);
		windowAdapter = new TWGDialogDestroyAdapter(dialog);
		
		// buildView needs dialog and monitorResources set above. showDialog must come after it
		// because it packs the content and focuses path0Field.
		buildView();
		
		showDialog();
		
	// Reached only after the modal dialog has been hidden.
	if (TWGRas.isDebugEnabled(512L)) TWGRas.exit(512L, "Exiting TWGMonNewAliasDialog.ctor");		
	}

	/**
	 * buildView constructs the contents of the dialog
	 */
	private void buildView()
	{
		dialog.getContentPane().setLayout(new BorderLayout());

		JPanel topPnl = new JPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		// One constraints object is reused for every cell. Each component sets its own gridx,
		// gridy and gridwidth before setConstraints takes a copy.
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;;
		c.insets = new Insets(10, 10, 0, 10);
		c.gridwidth = 1;
		c.gridheight = 1;
		c.ipadx = 10;					
		topPnl.setLayout(gb);

		TitledBorder border = new TitledBorder(
				NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "AliasDialog.NewAliasDialogText") 		
				);
		border.setTitleFont(NLSUtilities.getBoldFont());
		topPnl.setBorder(border);  

		// path0 label
		path0Label = new JLabel(
			NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "AliasDialog.Path0Text") + ":"				
			);
		// Labels sit in column 1 spanning two columns, and their fields sit at column 4 spanning
		// four, on rows 0 and 1.
		c.gridwidth = 2;
		c.ipadx = 10;					
		c.gridx = 1; c.gridy = 0;
		gb.setConstraints(path0Label, c);
		topPnl.add(path0Label);
	
		// path0 data field
		path0Field = new JTextField(40);
		c.gridwidth = 4;
		c.ipadx = 10;					
		c.gridx = 4; c.gridy = 0;
		gb.setConstraints(path0Field, c);
		topPnl.add(path0Field);
		c.gridwidth = 1;
		
		// path1 label
		path1Label = new JLabel(
			NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "AliasDialog.Path1Text") + ":"				
			);
		c.gridwidth = 2;
		c.ipadx = 10;					
		c.gridx = 1; c.gridy = 1;
		gb.setConstraints(path1Label, c);
		topPnl.add(path1Label);
	
		// path1 data field
		path1Field = new JTextField(40);
		c.gridwidth = 4;
		c.ipadx = 10;					
		c.gridx = 4; c.gridy = 1;
		gb.setConstraints(path1Field, c);
		topPnl.add(path1Field);
		c.gridwidth = 1;
					
		// The path fields go in NORTH; buildButtons puts the buttons in SOUTH.
		dialog.getContentPane().add(topPnl, BorderLayout.NORTH);
			
		buildButtons();
	}
	
	/**
	 * buildButtons constructs a button panel 
	 */
	public void buildButtons()
	{
	if (TWGRas.isDebugEnabled(512L)) TWGRas.entry(512L, "Entering TWGMonNewAliasDialog.buildButtons");

		// Button labels come from the ThreshDialog keys of the same bundle.
		String okBtnText = 
				NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.okBtnText");
		String cancelBtnText = 
				NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.cancelBtnText");
		String deleteBtnText = 
				NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "ThreshDialog.deleteBtnText");
		
		okBtn = new JButton(okBtnText);
		cancelBtn = new JButton(cancelBtnText);
		deleteBtn = new JButton(deleteBtnText);
		JButton[] buttons = {okBtn, cancelBtn, deleteBtn};
		TWGButtonPanel btnPnl = new TWGButtonPanel(buttons);
		
		okBtn.addActionListener(this); 
		cancelBtn.addActionListener(this); 
		deleteBtn.addActionListener(this);
		// These strings are exactly what actionPerformed compares, so a change here needs the same
		// change there.
		okBtn.setActionCommand("ok");
		cancelBtn.setActionCommand("cancel");
		deleteBtn.setActionCommand("delete");

		dialog.getContentPane().add(BorderLayout.SOUTH, btnPnl);
	
	if (TWGRas.isDebugEnabled(512L))  TWGRas.exit(512L, "Exiting TWGMonNewAliasDialog.buildButtons");	
	}
	
	/**
	 * showDialog causes the dialog to be displayed in the center of the screen
	 */
	private void showDialog()
	{
		// Pack first so the preferred size used for centering is the real laid-out size.
		dialog.pack();
		path0Field.requestFocus();	
		dialog.setResizable(false);
		
		// center dialog on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = dialog.getPreferredSize();
		// For example, on a 1280x1024 screen a 400x200 dialog is placed at 640-200=440 and
		// 512-100=412.
		dialog.setLocation(screenSize.width/2 - dialogSize.width/2,
						   screenSize.height/2 - dialogSize.height/2);
	
		// Blocks here, since the dialog is modal.
		dialog.show();
	}

	/**
	 * updateValues reads the entered paths and creates the new alias from them
	 */
	private void updateValues()
	{
	String aliasPath0 = null;
	String aliasPath1 = null;

		// Text is taken as typed and not trimmed. The OK check rejects only empty strings, so a
		// field of spaces is accepted.
		aliasPath0 = path0Field.getText();
		aliasPath1 = path1Field.getText();

		createAlias(aliasPath0, aliasPath1);		
	}

	/**
	 * pShutdown performs cleanup when the dialog is exited.
	 */
	private void pShutdown()
	{
		// Removing the listeners stops further events from reaching this object. Every handler
		// branch ends here, so no code may use these fields after this call.
		okBtn.removeActionListener(this);
		cancelBtn.removeActionListener(this);
		deleteBtn.removeActionListener(this);
		
		parent = null;
		dialog = null;
		monitorResources = null;
		okBtn = null;
		cancelBtn = null;
		deleteBtn = null;
		path0Label = null;
		path0Field = null;
		path1Label = null;
		path1Field = null;				
		// Runs last. windowAdapter itself is not nulled.
		windowAdapter.destroy();	
	}

	/** 
	 * actionPerformed processes the button action events for the Dialog
	 * 
	 * @param e the ActionEvent triggering the method
	 */
	public void actionPerformed(ActionEvent e)
	{
	String command = e.getActionCommand();
	
		// OK hides the dialog before sending. pShutdown comes after updateValues because
		// showSendError still needs dialog and monitorResources, which pShutdown nulls.
		if (command.equals("ok"))
		{
			// Both fields must be non-empty. Otherwise an error is shown and the dialog stays open
			// for correction.
			if (!(path0Field.getText().equals("")) && !(path1Field.getText().equals("")))
			{
				dialog.setVisible(false);
				updateValues();
				pShutdown();
			}
			else
			{
				TWGOptionPane.showMessageDialog(dialog, NLSUtilities.getNLSString(monitorResourcesBundleName, 
						monitorResources, "AliasDialog.PathRequired"),
						NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "AliasDialog.errorStringText"), 
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (command.equals("cancel"))
			pShutdown();
		else if (command.equals("delete"))
		{
			// Delete ignores the text fields and acts on programPath. The dialog stays visible
			// while the command is sent.
			deleteAlias();
			pShutdown();
		}
	}
	
	/**
	 * Builds a two-level alias path from the two entries and sends it with programPath to each
	 * system in systemIds. With no systems nothing is sent, and send failures are logged and shown
	 * to the user in an error message.
	 */
	private void createAlias(String aliasPath0, String aliasPath1)
	{
	// Levels are added in entry order, so the first field becomes level 0 and the second becomes
	// level 1.
	TWGMonAttributePath aliasPath = new TWGMonAttributePath();
	
		aliasPath.addLevelToPath(aliasPath0);
		aliasPath.addLevelToPath(aliasPath1);

		// Each value is written both to the trace and to standard output.
		String outStr = "TWGMonNewAliasDialog.createAlias: aliasPath=" + aliasPath.toString();
		TWGRas.debug(512L, outStr);
		System.out.println(outStr);

		outStr = "TWGMonNewAliasDialog.createAlias: programPath=" + programPath.toString();
		TWGRas.debug(512L, outStr);
		System.out.println(outStr);

		// locale must be non-null here, or toString throws.
		outStr = "TWGMonNewAliasDialog.createAlias: locale=" + locale.toString();
		TWGRas.debug(512L, outStr);
		System.out.println(outStr);
		
		// The single-element arrays pair the alias path with the one locale at the same index.
		TWGMonAttributePath[] localeDisplay = new TWGMonAttributePath[1];
		localeDisplay[0] = aliasPath;
		Locale[] locales = new Locale[1];
		locales[0] = locale;

		// The command is built before the system check, so with no systems it is dropped unsent.
		TWGMonCmdSetAttrAlias setCmd = 
				new TWGMonCmdSetAttrAlias(aliasPath, localeDisplay, locales, programPath, isTree);

		// add each target system ID to the command
		if ((systemIds == null) || (systemIds.Length() <= 0))			
		{
			outStr = "TWGMonNewAliasDialog.createAlias: systemIds list was empty";
			TWGRas.debug(512L, outStr);
			System.out.println(outStr);
			return;
		}
		else
		{
			// For example, three values in systemIds add three IDs in index order to this one
			// command, so a single send covers them all.
			for (int index = 0; index < systemIds.Length(); index++)
			{
			long moid = systemIds.GetValue(index);
			setCmd.addManagedObjectId(moid);
			outStr = "TWGMonNewAliasDialog.createAlias: added moid=" + moid;
			TWGRas.debug(512L, outStr);
			System.out.println(outStr);					
			}
		}
				
		// Wraps setCmd in a Command addressed to TWGMon with a timeout of 120000 ms, that is, two
		// minutes.
		Command cmd = new Command(TWGMonCmd.TWG_MON_SET_ALIAS_CMD);
		cmd.SetDestinationAddress("TWGMon");
		cmd.SetTimeOut(120000);
	
		try
		{
			// A NotSerializableException is only logged, and the send below still runs.
			cmd.AddObjectAsInputParm(setCmd);
		}
		catch (NotSerializableException nsx)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.createAlias: Caught NotSerializableException ", nsx);
		}

		try
		{
			// The four exception types are each caught, logged and shown to the user. The return
			// code is read only after a send that did not throw.
			sn.SendCommand(cmd);
			outStr = "TWGMonNewAliasDialog.createAlias: send rc=" + cmd.ReturnCode();
			// The return code is traced at entry level, and a nonzero code is shown as an error.
			TWGRas.entry(512L, outStr);
			System.out.println(outStr);
			if (cmd.ReturnCode() != 0) showSendError(outStr);
		} 
		catch (BadServiceNodeImplException snix) 
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.createAlias: Caught Exception", snix);
			showSendError(snix.toString());
		}
		catch (ServiceNodeClosedException sncx)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.createAlias: Caught Exception", sncx);
			showSendError(sncx.toString());
		}
		catch (ServiceNodeException snx)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.createAlias: Caught Exception", snx);
			showSendError(snx.toString());
		}
		catch (InterruptedException ix)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.createAlias: Caught Exception", ix);
			showSendError(ix.toString());
		}
	}
	
	/**
	 * Sends a delete-alias command for programPath to every system in systemIds. It is built like
	 * the one in createAlias, but it carries no alias path or locale. With no systems, nothing is
	 * sent.
	 */
	private void deleteAlias()
	{
	String outStr = "TWGMonNewAliasDialog.deleteAlias: programPath=" + programPath.toString();
		TWGRas.debug(512L, outStr);
		System.out.println(outStr);

		outStr = "TWGMonNewAliasDialog.deleteAlias: locale=" + locale.toString();
		TWGRas.debug(512L, outStr);
		System.out.println(outStr);
	
		// The command carries only the program path and the tree flag.
		TWGMonCmdDelAttrAlias delCmd = 
			new TWGMonCmdDelAttrAlias(programPath, isTree);
	
		// add each target system ID to the command
		if ((systemIds == null) || (systemIds.Length() <= 0))			
		{
			outStr = "TWGMonNewAliasDialog.deleteAlias: systemIds list was empty";
			TWGRas.debug(512L, outStr);
			System.out.println(outStr);		
			return;
		}
		else
		{
			for (int index = 0; index < systemIds.Length(); index++)
			{
				long moid = systemIds.GetValue(index);
				delCmd.addManagedObjectId(moid);
				outStr = "TWGMonNewAliasDialog.deleteAlias: added moid=" + moid;
				TWGRas.debug(512L, outStr);
				System.out.println(outStr);							
			}
		}	
		
		// Same destination and two-minute timeout as the set command.
		Command cmd = new Command(TWGMonCmd.TWG_MON_DELETE_ALIAS_CMD);
		cmd.SetDestinationAddress("TWGMon");
		cmd.SetTimeOut(120000);
		
		try
		{
			cmd.AddObjectAsInputParm(delCmd);
		}
		catch (NotSerializableException nsx)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.deleteAlias: Caught NotSerializableException ", nsx);
		}		

		try
		{
			sn.SendCommand(cmd);
			outStr = "TWGMonNewAliasDialog.deleteAlias: send rc=" + cmd.ReturnCode();
			TWGRas.entry(512L, outStr);
			System.out.println(outStr);
			// A nonzero return code is shown with the traced rc text as its detail.
			if (cmd.ReturnCode() != 0) showSendError(outStr);
		} 
		catch (BadServiceNodeImplException snix) 
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.deleteAlias: Caught Exception", snix);
			showSendError(snix.toString());
		}
		catch (ServiceNodeClosedException sncx)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.deleteAlias: Caught Exception", sncx);
			showSendError(sncx.toString());
		}
		catch (ServiceNodeException snx)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.deleteAlias: Caught Exception", snx);
			showSendError(snx.toString());
		}
		catch (InterruptedException ix)
		{
			TWGRas.error(512L, "TWGMonNewAliasDialog.deleteAlias: Caught Exception", ix);
			showSendError(ix.toString());
		}						
	}

	/**
	 * showSendError tells the user that an alias command could not be completed.
	 */
	private void showSendError(String detail)
	{
		// The dialog serves as the message parent, and monitorResources supplies the title, so
		// both must still be set. Every caller runs before pShutdown.
		TWGOptionPane.showMessageDialog(dialog, detail,
				NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "AliasDialog.errorStringText"),
				JOptionPane.ERROR_MESSAGE);
	}
}
