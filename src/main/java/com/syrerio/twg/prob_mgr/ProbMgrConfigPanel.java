/*
 * Shows and edits the Problem Manager configuration held on the console service node, in a
 * bordered grid of spin fields, a combo box, a text field and check boxes that all start disabled.
 * Building the view sends an asynchronous enumeration of the configuration class. Its reply
 * records the first object ID and asks for all of that object's attributes. The attribute reply is
 * handed to the Swing event thread, which fills in and enables each control whose attribute
 * arrived with the expected type, then marks the panel as loaded. When the dialog is confirmed,
 * the control values are converted back to server units and written with one set-attribute
 * command, but only after a load has finished.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConDatabase;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAllAttributesCommand;
import com.syrerio.twg.engine.TWGObjectEnumCommand;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * GUI panel for configuration of the Problem Manager
 * @see TWGMainGUI
 */

public class ProbMgrConfigPanel extends JPanel implements UFDialogListener, CommandCompleteListener,
						    WindowAttributeListener, TWGDynamicHelp
{
	/**
	 * Stays null when the shared bundle is missing; getString then falls back to returning the key
	 * itself.
	 */
	private   ResourceBundle 	 rb;
	private   static final String OURNLSBUNDLE  = "com.syrerio.twg.prob_mgr.ProbMgrNLS";
	private   TWGMainGUI              main_console  = null;
	/**
	 * Hours in the panel; converted to and from milliseconds in saveAndQuit and doSetAttibutes.
	 */
	private   SpinField               canceltime = null;
	private   SpinField               resolvedtime = null;
	private   SpinField               maxcount = null;
	private   JComboBox               replaceopt = null;
	private   JTextField              logfile = null;
	/**
	 * Kilobytes in the panel; converted to and from bytes in saveAndQuit and doSetAttibutes.
	 */
	private   SpinField               logfilesize = null;
	private   JCheckBox               dofulllogs = null;
	private   JCheckBox               supressnotes = null;
	private   JCheckBox               probmgrevents = null;
	private   JCheckBox               enabprobmgrtask = null;
	private   JCheckBox               probmgrlogtodb = null;
	private   JCheckBox               probmgrlognotestodb = null;
	private   JCheckBox               nodelprobsfromdb = null;
	private   JLabel                  canceltimelab   = null;
	private   JLabel                  resolvedtimelab = null;
	private   JLabel                  maxcountlab  = null;
	private   JLabel                  replaceoptlab  = null;
	private   JLabel                  logfilelab  = null;
	private   JLabel                  logfilesizelab  = null;
	private   TitledBorder            tb		   = null;
	
	/**
	 * Object ID of the configuration object, taken from the first entry of the enumeration reply;
	 * it is meaningful only after that reply has arrived.
	 */
	private   long			          oid;
	/**
	 * Set on the event thread only after the attribute reply has been applied; saveAndQuit sends
	 * nothing while it is false.
	 */
	private   boolean                 loaded = false;
	
	/**
	 * Public constructor for the Problem Manager configuration panel.
	 */				
	public ProbMgrConfigPanel()
	{
		// The order below matters: buildView must create the border and check boxes before
		// updateWithNewAttributes reads them, and the colour listener is registered last.
		super();
		
		try
		{
			MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle(OURNLSBUNDLE);
			rb = mlb.GetBundleForLocale(Locale.getDefault());
		}
		catch (MissingResourceException mrx)
		{
			// Missing translations are not fatal; every label then shows its raw resource key.
			rb = null;
		}
		
		main_console = TWGMainGUI.getMainConsole();
		buildView();
		this.updateWithNewAttributes(main_console.getWindowAttributes());
		// Removed again in pCleanUp, so the main console does not keep a reference to a panel that
		// has been taken down.
		main_console.addWindowAttributeChangeListener(this);
	}
	
	/**
	 * Builds the content panel
	 */	
	protected void buildView()
	{
	
        // Each row is laid out as a label with RELATIVE width, then its control, then an empty pad
        // label with REMAINDER width and weightx 1.0. The pad ends the row and takes up the spare
        // width, so the labels and controls stay packed to the left.
        GridBagLayout      gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        setLayout(gbl);
	    
	    // Create the titled border
	    tb = new TitledBorder(new EtchedBorder(), getString("ProbMgrConfigPanelTitle"));
	    tb.setTitleFont(NLSUtilities.getBoldFont());
	    this.setBorder(tb);

        // These padding and insets values are shared by every component, because the same
        // constraints object is reused for each add.
        gbc.ipadx = 5;
        gbc.ipady = 1;
        gbc.insets = new Insets(1, 1, 1, 1);

        
        // Create the components, and then add them to the content pane with 
        // the grid-bag layout constraints.
        canceltimelab = new JLabel(getString("cancel_delete_time"));
        // Every control and label starts disabled and is enabled only when its attribute is read
        // back in doSetAttibutes, so nothing can be edited before real values are shown.
        canceltimelab.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(canceltimelab, gbc);
        this.add(canceltimelab);
        
        // The value is in hours; saveAndQuit multiplies it by 3,600,000 to get milliseconds, so
        // the initial 24 would be stored as 86,400,000.
        canceltime = new SpinField(24, -1, 999999);
        canceltime.setUnitIncrement(1);
        canceltime.setBlockIncrement(24);
        canceltime.setEnabled(false);
        // fill is never reset after this point, so every later component, labels included, also
        // fills its cell horizontally.
        gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(canceltime, gbc);
		this.add(canceltime);

        // An invisible filler that closes the row; see the layout note at the top of this method.
        JLabel pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        resolvedtimelab = new JLabel(getString("resolved_delete_time"));
        resolvedtimelab.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(resolvedtimelab, gbc);
        this.add(resolvedtimelab);
        
        resolvedtime = new SpinField(72, -1, 999999);
        resolvedtime.setUnitIncrement(1);
        resolvedtime.setBlockIncrement(24);
        resolvedtime.setEnabled(false);
        gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(resolvedtime, gbc);
		this.add(resolvedtime);

        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        maxcountlab = new JLabel(getString("max_report_count"));
        maxcountlab.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(maxcountlab, gbc);
        this.add(maxcountlab);
        
        maxcount = new SpinField(2000, 1, 999999);
        maxcount.setUnitIncrement(1);
        maxcount.setBlockIncrement(100);
        maxcount.setEnabled(false);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(maxcount, gbc);
        this.add(maxcount);

        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        replaceoptlab = new JLabel(getString("replace_opt"));
        replaceoptlab.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(replaceoptlab, gbc);
        this.add(replaceoptlab);
        
        // The order of these entries defines the integer stored as ProbMgrCfg.probReplaceOpt,
        // because the selected index is saved and restored directly.
        String[] opts = new String[3]; 
        opts[0] = getString("replace_opt_dropoldest");
        opts[1] = getString("replace_opt_droplowestsev");
        opts[2] = getString("replace_opt_blocknew");
        replaceopt = new JComboBox(opts);
        replaceopt.setEnabled(false);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(replaceopt, gbc);
        this.add(replaceopt);

        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        logfilelab = new JLabel(getString("update_log_filename"));
        logfilelab.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(logfilelab, gbc);
        this.add(logfilelab);
        
        logfile = new JTextField(32);
        logfile.setEnabled(false);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(logfile, gbc);
        this.add(logfile);

        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        logfilesizelab = new JLabel(getString("update_log_file_size"));
        logfilesizelab.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(logfilesizelab, gbc);
        this.add(logfilesizelab);
        
        // Kilobytes; a value of 512 is saved as 512 * 1024 = 524,288 bytes.
        logfilesize = new SpinField(512, 256, 9999999);
        logfilesize.setUnitIncrement(32);
        logfilesize.setBlockIncrement(256);
        logfilesize.setEnabled(false);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(logfilesize, gbc);
        this.add(logfilesize);

        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        dofulllogs = new JCheckBox(getString("full_log_updated_chkbox"));
        dofulllogs.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(dofulllogs, gbc);
        this.add(dofulllogs);
        
        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        supressnotes = new JCheckBox(getString("supress_notes_in_log_chkbox"));
        supressnotes.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(supressnotes, gbc);
        this.add(supressnotes);
        
        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);

        probmgrevents = new JCheckBox(getString("probmgr_events_chkbox"));
        probmgrevents.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(probmgrevents, gbc);
        this.add(probmgrevents);

        pad = new JLabel("");
        pad.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbl.setConstraints(pad, gbc);
        this.add(pad);
        
        enabprobmgrtask = new JCheckBox(getString("enab_probmgr_task_chkbox"));
        // The row for this check box is added to the layout only when the license attribute
        // probmgr.hide equals "true"; the attribute defaults to "false" when it is not set.
        if( TWGConLicenses.getProductFunctionalityAttribute("probmgr.hide", "false").equals("true") )
        {
        	enabprobmgrtask = new JCheckBox(getString("enab_probmgr_task_chkbox"));
			enabprobmgrtask.setEnabled(false);
	        gbc.gridwidth = GridBagConstraints.RELATIVE;
	        gbc.weightx = 0.0;
	        gbc.anchor = GridBagConstraints.WEST;
	        gbl.setConstraints(enabprobmgrtask, gbc);
	        this.add(enabprobmgrtask);
	
	        pad = new JLabel("");
	        pad.setOpaque(false);
	        gbc.gridwidth = GridBagConstraints.REMAINDER;
	        gbc.weightx = 1.0;
	        gbl.setConstraints(pad, gbc);
	        this.add(pad);
        }
        
	        probmgrlogtodb = new JCheckBox(getString("EnableProblemsInDB"));
			probmgrlogtodb.setEnabled(false);
	        gbc.gridwidth = GridBagConstraints.RELATIVE;
	        gbc.weightx = 0.0;
	        gbc.anchor = GridBagConstraints.WEST;
	        gbl.setConstraints(probmgrlogtodb, gbc);
	        this.add(probmgrlogtodb);
	
	        pad = new JLabel("");
	        pad.setOpaque(false);
	        gbc.gridwidth = GridBagConstraints.REMAINDER;
	        gbc.weightx = 1.0;
	        gbl.setConstraints(pad, gbc);
	        this.add(pad);
	
	        probmgrlognotestodb = new JCheckBox(getString("EnableNotesInDB"));
			probmgrlognotestodb.setEnabled(false);
	        gbc.gridwidth = GridBagConstraints.RELATIVE;
	        gbc.weightx = 0.0;
	        gbc.anchor = GridBagConstraints.WEST;
	        gbl.setConstraints(probmgrlognotestodb, gbc);
	        this.add(probmgrlognotestodb);
	
	        pad = new JLabel("");
	        pad.setOpaque(false);
	        gbc.gridwidth = GridBagConstraints.REMAINDER;
	        gbc.weightx = 1.0;
	        gbl.setConstraints(pad, gbc);
	        this.add(pad);
	        
	        nodelprobsfromdb = new JCheckBox(getString("NoDeleteProblemsFromDB"));
			nodelprobsfromdb.setEnabled(false);
	        gbc.gridwidth = GridBagConstraints.RELATIVE;
	        gbc.weightx = 0.0;
	        // NORTHWEST, unlike the WEST anchor used above, keeps this last check box pinned to
	        // the top of its cell.
	        gbc.anchor = GridBagConstraints.NORTHWEST;
	        gbl.setConstraints(nodelprobsfromdb, gbc);
	        this.add(nodelprobsfromdb);
	
	        pad = new JLabel("");
	        pad.setOpaque(false);
	        gbc.gridwidth = GridBagConstraints.REMAINDER;
	        gbc.weightx = 1.0;
	        gbl.setConstraints(pad, gbc);
	        this.add(pad);
        
        // Step one of the load: enumerate the configuration objects. The reply arrives in
        // CommandComplete, and this is sent last so that every control exists before any reply can
        // touch it.
        TWGObjectEnumCommand cmd = new TWGObjectEnumCommand("com.syrerio.twg.prob_mgr.TWGProblemReport$Configuration");
		cmd.setCommandCompleteListener(this);
		try
		{
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		}
		catch (ServiceNodeException snx)
		{
			// On failure the panel just stays disabled and unloaded, so a later save sends
			// nothing.
			System.out.println("Error requesting ProbMgr configuration - " + snx);
		}
		catch (InterruptedException ix)
		{
		}

	}
	
	/**
	 * Detaches the colour listener, empties the panel and nulls the controls. The nulled
	 * canceltime field is what makes a late doLater run skip its work.
	 */
	private void pCleanUp()
	{
		main_console.removeWindowAttributeChangeListener(this);
		this.removeAll();

	    canceltime    = null;
	    resolvedtime  = null;
	    maxcount      = null;
	    replaceopt    = null;
	    logfile       = null;
	    logfilesize   = null;
	    dofulllogs    = null;
	    supressnotes  = null;
	    probmgrevents = null;
	    enabprobmgrtask = null;
	    probmgrlogtodb = null;
	    probmgrlognotestodb = null;
	    nodelprobsfromdb = null;
	    canceltimelab = null;
	    resolvedtimelab = null;
	    maxcountlab   = null;
	    replaceoptlab = null;
	    logfilelab    = null;
	    logfilesizelab = null;
	    tb = null;
	}
	
	/**
	 * WindowAttributeChanged event to update colours within the panel
	 * @param event       The attribute change event
	 * @see               com.syrerio.twg.guilibs.WindowAttributeEvent
	 */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
		// Forwards the new colour set from the main console to the same routine the constructor
		// uses.
		updateWithNewAttributes(event.getWindowAttributes());
    }
    
    /**
     * Checks items to see if they need coloring
     *
     * @param wa			The new colors
     * @see					com.syrerio.twg.guilibs.WindowAttributes
     */   
    public void updateWithNewAttributes(WindowAttributes wa)
    {
    	// Only this panel and its check boxes are recoloured; the empty console and label arrays
    	// leave applyColors nothing else to update.
    	JComponent[] consoles = new JComponent[0];
    	ImageLabel[] labels = new ImageLabel[0];
    	JComponent[] panels = { this, dofulllogs, supressnotes,
    							probmgrevents, probmgrlogtodb, probmgrlognotestodb, nodelprobsfromdb,
    							enabprobmgrtask };

		wa.applyColors(consoles, labels, panels);

    	// The titled border is not part of the panels array, so its title colour is set separately
    	// here.
    	tb.setTitleColor(wa.getAppearanceColor(3));

    	// Invalidating, validating and repainting make the new colours show at once instead of on
    	// the next layout pass.
    	this.invalidate();
    	this.validate();
    	this.repaint();
    }

    
	/**
	 * Releases the listener and component references when the panel is removed.
	 */
    public void removeNotify()
    {
		// Cleanup runs before the superclass releases its native resources, while the component
		// tree is still intact.
		pCleanUp();
        super.removeNotify();
    }
    

	/**
	 * Saves the configuration when the dialog is confirmed.
	 */
	public void dialogEvent(UFDialogEvent evt)
	{
		// Only a dialog event of type 1 triggers a save; every other dialog event is ignored.
		if( evt.getType() == 1L )
		{
			saveAndQuit();
		}
	}

	/**
	 * Builds matching arrays of attribute IDs and values, where index n of aids names the value at
	 * index n of vals, and sends them in one asynchronous set-attribute command.
	 */
	private void saveAndQuit()
	{
		int index = 0;
		String[] aids; 
		DataValue[] vals;
		
		// Twelve attributes are always written; the thirteenth slot holds the hide flag when the
		// task check box reference is non-null. This test must match the one further down, or
		// index would either leave a slot unfilled or run past the array.
		if( enabprobmgrtask != null )
		{
			aids = new String[13];
			vals = new DataValue[13];
		}
		else
		{
			aids = new String[12];
			vals = new DataValue[12];
		}
		
		aids[index] = "ProbMgrCfg.delCancelledTime";
		// The cast to long happens before the multiplication, so large hour counts do not overflow
		// int; for example, 72 hours becomes 259,200,000 ms.
		vals[index++] = new TWGLong((long)canceltime.getValue() * 3600L * 1000L);
		aids[index] = "ProbMgrCfg.delResolvedTime";
		vals[index++] = new TWGLong((long)resolvedtime.getValue()* 3600L * 1000L);
		aids[index] = "ProbMgrCfg.maxReports";
		vals[index++] = new TWGInteger(maxcount.getValue());
		aids[index] = "ProbMgrCfg.probReplaceOpt";
		vals[index++] = new TWGInteger(replaceopt.getSelectedIndex());
		aids[index] = "ProbMgrCfg.updateLogFilename";
		vals[index++] = new TWGString(logfile.getText());
		aids[index] = "ProbMgrCfg.updateLogFilesize"; 
		// The int spin value is widened to long by multiplying with 1024L, so 512 KB is sent as
		// 524,288 bytes.
		vals[index++] = new TWGLong(logfilesize.getValue() * 1024L);
		aids[index] = "ProbMgrCfg.fullUpdateToLog";
		vals[index++] = new TWGBoolean(dofulllogs.isSelected());
		aids[index] = "ProbMgrCfg.supressNotesToLog";
		vals[index++] = new TWGBoolean(supressnotes.isSelected());
		aids[index] = "ProbMgrCfg.doProbMgrEvents";
		vals[index++] = new TWGBoolean(probmgrevents.isSelected());
		
		if (enabprobmgrtask != null)
		{
			aids[index] = "ProbMgrCfg.hideProbMgrTask";
			// Inverted because the check box means "enabled" while the attribute means "hidden";
			// doSetAttibutes applies the same inversion when it reads the value.
			vals[index++] = new TWGBoolean(!enabprobmgrtask.isSelected());
		}
		
		aids[index] = "ProbMgrCfg.problemsToDb";						
		vals[index++] = new TWGBoolean(probmgrlogtodb.isSelected());
		aids[index] = "ProbMgrCfg.problemNotesToDb";						
		vals[index++] = new TWGBoolean(probmgrlognotestodb.isSelected());
		aids[index] = "ProbMgrCfg.leaveDeletedProbsInDB";						
		vals[index++] = new TWGBoolean(nodelprobsfromdb.isSelected());
		
		// Without a completed load, oid is unset and the controls still hold their defaults, so
		// nothing is sent rather than overwriting the server values.
		if (!loaded) return;
		TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(oid, aids, vals);

		try
		{
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		}
		catch (ServiceNodeException snx)
		{
			System.out.println("Error setting ProbMgr configuration data - " + snx);
		}
		catch (InterruptedException ix)
		{
		}	
	}
	
	/**
	 * Get a local NLS string, translated into the current locale
	 * @param id The NLS string id
	 * @return Translated string for id
	 */		
	public String getString(String id)
	{
		// Falls back to the key itself when the bundle is absent or lacks the key, so callers
		// always get a non-null string for a non-null id.
		String name = id;
		
		if (rb != null)
		{
			try
			{
				name = rb.getString(id);
			}
			catch (MissingResourceException mrx) {}
		}
		
		return name;
	}
	
	/**
	 * Carries the attribute reply onto the Swing event thread, so the controls are only touched
	 * from that thread.
	 */
	private class	doLater	implements	Runnable
	{
		TWGGetAllAttributesCommand	cmd;

		doLater( TWGGetAllAttributesCommand c )
		{
			cmd = c;
		}

		public void run()
		{
			// A null canceltime means pCleanUp has already run because the panel was removed; the
			// reply is then dropped and loaded stays false.
			if (canceltime != null)
			{
				doSetAttibutes( cmd );
				loaded = true;
			}
		}
	}

	/**
	 * Handles both steps of the load chain. The enumeration reply starts the attribute fetch, and
	 * any other completed command is treated as the attribute reply and applied later on the event
	 * thread.
	 */
	public void CommandComplete( Command cmd )
	{
		if( cmd instanceof TWGObjectEnumCommand )
		{
			LongValueSet oids = ((TWGObjectEnumCommand)cmd).getObjectIDs();

			// An empty or missing enumeration ends the chain here, leaving every control disabled
			// and loaded false.
			if (oids != null && oids.Length() > 0)
			{
				TWGGetAllAttributesCommand cmd2 = new TWGGetAllAttributesCommand(oids.GetValue(0));

				// Only the first configuration object is used; any further IDs in the set are
				// ignored.
				oid = oids.GetValue(0);

				cmd2.setCommandCompleteListener(this);
				
				try
				{
					TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd2);
				}
				catch (ServiceNodeException snx)
				{
					System.out.println("Error requesting ProbMgr configuration data - " + snx);
				}
				catch (InterruptedException ix)
				{
				}		
			}
		}
		else
		{
			// The reply may not arrive on the Swing thread, so applying it to the controls is
			// deferred with invokeLater.
			SwingUtilities.invokeLater( new doLater( (TWGGetAllAttributesCommand)cmd ) );
		}
	}
	
	/**
	 * Walks every returned attribute and matches it by ID. A value is applied and its control
	 * enabled only when the attribute has the expected data type, so unknown IDs or mismatched
	 * types leave their controls disabled.
	 */
	private void doSetAttibutes( TWGGetAllAttributesCommand cmd )
	{
		String id;
		DataValue dv;
		int cnt = cmd.getNumAttribsReturned();
		
		for (int i = 0; i < cnt; i++)
		{
			id = cmd.getAttributeID(i);
			dv = cmd.getAttributeValue(i);
		
			if (id.equals("ProbMgrCfg.delCancelledTime"))
			{
				if (dv instanceof TWGLong)
				{
					long t = ((TWGLong)dv).getValue();
					
					// Milliseconds are turned into whole hours by integer division, so 5,400,000
					// ms (1.5 h) shows as 1. Zero and negative values such as -1 pass through
					// unchanged.
					if (t > 0L) t /= 3600L * 1000L;
					canceltime.setValue((int)t);
					canceltime.setEnabled(true);
					canceltimelab.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.delResolvedTime"))
			{
				if (dv instanceof TWGLong)
				{
					long t = ((TWGLong)dv).getValue();
					
					if (t > 0L) t /= 3600L * 1000L;
					resolvedtime.setValue((int)t);
					resolvedtime.setEnabled(true);
					resolvedtimelab.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.maxReports"))
			{
				if (dv instanceof TWGInteger)
				{
					long t = ((TWGInteger)dv).getValue();
					
					// The integer value is widened to long and then cast back to int for the spin
					// field.
					maxcount.setValue((int)t);
					maxcount.setEnabled(true);
					maxcountlab.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.probReplaceOpt"))
			{
				if (dv instanceof TWGInteger)
				{
					long t = ((TWGInteger)dv).getValue();
					
					// The stored integer is used directly as the combo index, in the order the
					// options were added in buildView.
					replaceopt.setSelectedIndex((int)t);
					replaceopt.setEnabled(true);
					replaceoptlab.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.updateLogFilename"))
			{
				if (dv instanceof TWGString)
				{
					logfile.setText(dv.toString());
					logfile.setEnabled(true);
					logfilelab.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.updateLogFilesize"))
			{
				if (dv instanceof TWGLong)
				{
					long t = ((TWGLong)dv).getValue();
					
					// Bytes are turned into whole kilobytes by integer division, so 524,288 shows
					// as 512 and 1,000 shows as 0. Values of zero or less are kept as they are.
					if (t > 0L) t /= 1024L;
					logfilesize.setValue((int)t);
					logfilesize.setEnabled(true);
					logfilesizelab.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.fullUpdateToLog"))
			{
				if (dv instanceof TWGBoolean)
				{
					dofulllogs.setSelected(((TWGBoolean)dv).getValue());
					dofulllogs.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.supressNotesToLog"))
			{
				if (dv instanceof TWGBoolean)
				{
					supressnotes.setSelected(((TWGBoolean)dv).getValue());
					supressnotes.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.doProbMgrEvents"))
			{
				if (dv instanceof TWGBoolean)
				{
					probmgrevents.setSelected(((TWGBoolean)dv).getValue());
					probmgrevents.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.hideProbMgrTask"))
			{
				// The null check guards against the check box reference having been cleared.
				if (dv instanceof TWGBoolean && enabprobmgrtask != null)
				{
					enabprobmgrtask.setSelected(!((TWGBoolean)dv).getValue());
					enabprobmgrtask.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.problemsToDb"))
			{
				if (dv instanceof TWGBoolean)
				{
					probmgrlogtodb.setSelected(((TWGBoolean)dv).getValue());
					// The value is always shown, but the database check boxes become editable only
					// when the console database is enabled.
					if( TWGConDatabase.isEnabled() == true )
						probmgrlogtodb.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.problemNotesToDb"))
			{
				if (dv instanceof TWGBoolean)
				{
					probmgrlognotestodb.setSelected(((TWGBoolean)dv).getValue());
					if( TWGConDatabase.isEnabled() == true )
						probmgrlognotestodb.setEnabled(true);
				}
			}
			else if (id.equals("ProbMgrCfg.leaveDeletedProbsInDB"))
			{
				if (dv instanceof TWGBoolean)
				{
					nodelprobsfromdb.setSelected(((TWGBoolean)dv).getValue());
					if( TWGConDatabase.isEnabled() == true )
						nodelprobsfromdb.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Returns the name of the help topic ID mapping file for this panel
	 * @return    Help Topic mapping file name
	 * @see		  TWGDynamicHelp
	 */
	public String getHelpTopicsMapping()
	{
		// Resource path of the help topic mapping used by the dynamic help system.
		return "/com/syrerio/twg/prob_mgr/TWGProbMgrHelp";
	}// getHelpTopicsMapping
	
	/**
	 * Returns the topic ID for this panel
	 * @return    Help Topic ID
	 * @see		  TWGDynamicHelp
	 */
	public String getHelpTopicID()
	{
		// Topic key that selects this panel's entry in that mapping.
		return "TWGProbMgrConfigPanel";
	}// getHelpTopicID


}
