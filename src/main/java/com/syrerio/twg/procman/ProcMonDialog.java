/*
 * Swing panel for editing a table of processes to monitor, where each row holds a process name,
 * three alert flags, a timeout and a hidden key. Rows come into the table model from an agent
 * reply packet (fill) or from stored task bytes (deTask). They go out as byte packets built by the
 * build_* methods, which setTaskPacket stores through the remote task manager before publishing
 * three alert event types per row. The context bit flags given at construction decide which File
 * menu items exist and whether saving goes to the parent listener or to a named child task. The
 * model's dirty flag, the panel's saveEnabled flag and enableDelete together drive menu enablement
 * and the unsaved-change prompts in openTask and close.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.api.TWGMonPath;
import com.syrerio.twg.monitor.api.TWGMonThreshold;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * The main panel for the Process Monitoring Tool
 */
class ProcMonDialog extends JPanel implements ActionListener, MouseListener, WindowAttributeListener  {

    /**
     * The consructor for instances of the {@code ProcMonDialog} class.
     * @param parent The parent of this panel.
     * @param con The context of this panel.
     * @param bundle The NLS {@code ResourceBundle} for the package.
     * @param inSn The serivce node on which to act.
     */
    public ProcMonDialog(ActionListener parent, int con, ResourceBundle bundle,
    												ServiceNode inSn) {
        // context must be set before buildView, which reads its bits to decide which File menu
        // items to create. taskMode starts as TASK_UPDATE, so a save made before any task is
        // opened builds an update-all packet.
        myParent = parent;
        context = con;
        sn = inSn;
        taskMode = TASK_UPDATE ;
        buildView(myParent);
        // The threshold helper is created only after the view is built; fill creates it again if
        // it has been cleared and a new agent is in use.
        pmThreshold = new ProcMonThreshold();
    }



    /**
     * Only logs the command ID when debug tracing is on; no command result is acted on here.
     */
    public void CommandComplete(Command cmd) {
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.debug(32L, "ProcMonDialog.CommandComplete: Unexpected CommandComplete"
                            + " Command ID = " + cmd.CmdId());
        }//end if
    }

	/**
	 * Stores the frame that setFrameTitle retitles and that createTask and openTask pass as owner
	 * of the task-name dialog, so it must be set before either runs; the frame first gets the
	 * generic tool title.
	 */
	public void setOwnerFrame(UFFrame frame) {
    	owningFrame = frame;
    	owningFrame.setTitle(NLSUtilities.getNLSString (
            		"com.syrerio.twg.procman.ProcManResources", procmanResources, "ProcManMon" ));
	}//end setOwnerFrame

	/**
	 * Sets the MOID of the targeted system for this task.
	 * @param moid The MOID of the targeted system.
	 */
    public void setTargetedMoid(long moid) {
    	// The MOID is kept here, where a nonzero value is one of the four conditions for the
    	// automatic agent upgrade in fill, and it is also handed to the threshold helper.
    	targetMoid = moid;
    	pmThreshold.setMoid(moid);
    }

    /**
     * Closes the menu of this panel.
     */
    public void closeMenu() {
    	// Sends a synthetic Escape key press only when a menu on the bar is currently selected, so
    	// calling this with no open menu has no effect.
    	if ((menuBar != null) && (menuBar.isSelected())) {
    		processKeyEvent(
    			new KeyEvent(menuBar, KeyEvent.KEY_PRESSED, 0, 0,
    			/*virtual key code*/KeyEvent.VK_ESCAPE,
    			/*character*/'\u001B'));
    	}//end if
    }//end closeMenu

    /**
     * Builds the rest of the view.
     * @param parent The parent for this view.
     * @return {@code true} if the view built correctly; {@code false} otherwise.
     */
    public boolean buildView(ActionListener parent)  {

        BorderLayout   top_layout;
        GridBagLayout  g=null;
        GridBagConstraints cons;
        String tmparray[] = new String[1];
        String accessibleDescTemplate = null;

        top_layout = new BorderLayout();
        g          = new GridBagLayout();
        cons       = new GridBagConstraints();

        setLayout(top_layout);


        cons.ipadx = 2;
        cons.ipady = 2;

        cons.insets = new Insets(2,2,2,2);
        cons.fill   = GridBagConstraints.NONE;
        cons.anchor = GridBagConstraints.WEST;
        cons.weightx = 0.0d;
        cons.weighty = 0.0d;

        // the AccessibleDescription template that we'll use throughout:
        accessibleDescTemplate = NLSUtilities.getNLSString(
        	"com.syrerio.twg.procman.ProcManResources", procmanResources, "MenuAccessibleDesc" );



        // Build the menu

        menuBar = new TWGMenuBar();
        // Each top-level menu's accessible description is the shared template formatted with that
        // menu's own label, passed through the one-element tmparray that is reused for File, Edit
        // and Help.
        fileMenu = new TWGMenu(NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources",
        						procmanResources, "PMFile" ));
        tmparray[0] = fileMenu.getText();
        fileMenu.getAccessibleContext().setAccessibleDescription(
        	MessageFormat.format(accessibleDescTemplate, tmparray));
        // Context bits pick the File items. Without CTX_TASK_EDIT only Close is added. With it, an
        // unparented panel (context 2) gets Open, Save and Save As, while a parented one (context
        // 3) gets Save and a Create Task item stored in saveAsMenuItem. actionPerformed therefore
        // routes that item by its label, not by the field it lives in.
        if ((context & CTX_TASK_EDIT) > 0) {
            if ((context & CTX_PARENTED) == 0) {
                openMenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMOpenTask"));
                openMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMOpenMonitorAccessibleDesc"));
                openMenuItem.addActionListener(this);
                fileMenu.add(openMenuItem);
            }

            saveMenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveTask"));
            saveMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveMonitorAccessibleDesc"));
            saveMenuItem.addActionListener(this);
            fileMenu.add(saveMenuItem);
            // Save starts disabled; enableDelete turns it on later, once the model is dirty in a
            // parented panel or saveEnabled is set.
            saveMenuItem.setEnabled(false);
            if ( (context & CTX_PARENTED) == 0) {
                saveAsMenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveTaskAs"));
                saveAsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveMonitorAsAccessibleDesc"));
                    saveAsMenuItem.addActionListener(this);
                fileMenu.add(saveAsMenuItem);
            }
            else {
                saveAsMenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMCreateTask"));
                saveAsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMCreateMonitorAccessibleDesc"));
                    saveAsMenuItem.addActionListener(this);
                fileMenu.add(saveAsMenuItem);
            }
        }
        // The separator and the Close item are added in every context.
        fileMenu.addSeparator();
        closeMenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMClose"));
        // The Close item's accessible text comes from the shared general resources bundle, unlike
        // the other File items.
        closeMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
        														"CloseMenuItemAccessibleDesc" ));
        closeMenuItem.addActionListener(this);
        fileMenu.add(closeMenuItem);
        menuBar.add(fileMenu);
        editMenu = new TWGMenu(NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources",
        							procmanResources, "PMEdit" ));
        tmparray[0] = editMenu.getText();
        editMenu.getAccessibleContext().setAccessibleDescription(
        	MessageFormat.format(accessibleDescTemplate, tmparray));
        newRowMenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMNewRow"));
        newRowMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMNewRowAccessibleDesc"));
        newRowMenuItem.addActionListener(this);
        editMenu.add(newRowMenuItem);
        menuDelItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMDeleteRow"));
        menuDelItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMDeleteRowAccessibleDesc"));
        menuDelItem.addActionListener(this);
        editMenu.add(menuDelItem);
        menuBar.add(editMenu);
        helpMenu = new TWGMenu(NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources",
        						procmanResources, "PMHelp" ));
        tmparray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().setAccessibleDescription(
        	MessageFormat.format(accessibleDescTemplate, tmparray));
        // The first Help item reuses the tool title string as its label, and its accessible
        // description formats that label into a help-specific template.
        helpMenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
        													procmanResources, "ProcManMon" ));
        tmparray[0] = helpMenuItem.getText();
        helpMenuItem.getAccessibleContext().setAccessibleDescription( MessageFormat.format(
        	NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
        	procmanResources, "PMNITTitleHelpMenuAccessibleDesc" ), tmparray));
        // No action listener is added to either Help item here; getHelpMenuItem and
        // getHelpMenuIndex hand them to the caller.
        helpMenu.add(helpMenuItem);
        helpMenuIndex = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMHelpIndex"));
        helpMenuIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
        														"HelpIndexAccessibleDesc" ));
        helpMenu.add(helpMenuIndex);
        menuBar.add(helpMenu);
        // The menu bar starts in the panel's north region; getMenuBar removes it from there when a
        // caller takes it.
        add(menuBar,BorderLayout.NORTH);


        // Build the button bar
        cons.insets = new Insets(10,10,2,2);
        cons.fill   = GridBagConstraints.BOTH;
        cons.anchor = GridBagConstraints.WEST;
        cons.weightx = 0.0d;
        cons.weighty = 0.0d;



        // The status panel holds the animated indicator, which is created at field initialisation,
        // and the status text; startAnimation and stopAnimation drive both.
        buttonBar = new TWGStatusPanel();
        status_field = new TWGStatusField(JLabel.CENTER);
        status_field.setFont(NLSUtilities.getBoldFont());
        status_field.setText(NLSUtilities.getNLSString(
                        "com.syrerio.twg.procman.ProcManResources", procmanResources, "PMReady"));
		buttonBar.add(indicator);
		buttonBar.add(status_field);
		add(buttonBar,BorderLayout.SOUTH);


        // add a table instance

        Vector cols = new Vector();
        // Header names are placed by index constant so the order matches the COL_INDEX_* values
        // used everywhere else; setElementAt needs the six slots to exist first, hence setSize(6).
        cols.setSize(6);  // see #cols in table
        cols.setElementAt(new String(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMProcName")), COL_INDEX_PROCNAME);
        cols.setElementAt(new String(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMStartAlert")), COL_INDEX_START);
        cols.setElementAt(new String(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMStopAlert")), COL_INDEX_STOP);
        cols.setElementAt(new String(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMFailAlert")), COL_INDEX_FAIL);
        cols.setElementAt(new String(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMTimeout")), COL_INDEX_TIMEOUT);
        // This column is hidden:
        cols.setElementAt(new String("Key"), COL_INDEX_KEY);

        // The seed row holds one value of each column's type: a blank name, three false Boolean
        // flags, and Integer zero for timeout and key. mirror builds later rows with the same
        // types.
        Vector data = new Vector();
        data.setSize(6);  // see #cols in table
        data.setElementAt(new String(""), COL_INDEX_PROCNAME);
        data.setElementAt(Boolean.FALSE, COL_INDEX_START);
        data.setElementAt(Boolean.FALSE, COL_INDEX_STOP);
        data.setElementAt(Boolean.FALSE, COL_INDEX_FAIL);
        data.setElementAt(new Integer(0), COL_INDEX_TIMEOUT);
        // This column is hidden:
        data.setElementAt(new Integer(0), COL_INDEX_KEY);


        // The model starts with this single blank row.
        Vector rows = new Vector();
        rows.addElement(data);

        // The model gets a back reference to this panel so its setValueAt can set saveEnabled and
        // call enableDelete, and so getPacket can read newAgent.
        tableManager= new ProcMonTable(this, rows,cols);

        // The view subclass also keeps a back reference; its prepareEditor marks the panel savable
        // as soon as a text cell starts editing.
        monitorTable = new ProcMonTWGTable(this, tableManager);
        monitorTable.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
        															procmanResources, "PMTableAccessibleName"));
		monitorTable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
        															procmanResources, "PMTableAccessibleDesc"));
        // User column hiding, header reordering and multi-row selection are all turned off; the
        // Delete actions work on getSelectedRow, a single index.
        monitorTable.setUserCanHideColumns( false );

        // set up the table header object
        monitorTableHeader = monitorTable.getTableHeader();
        monitorTableHeader.setReorderingAllowed(false);
        monitorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // hide the column
        monitorTable.hideColumn(monitorTable.getColumnName(COL_INDEX_KEY), false );

        // Text field editor for the string cells
        monitorTable.setDefaultEditor( (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
        new DefaultCellEditor( new JTextField() {
            /**
             * Template method to create the default <code>Document</code>
             * model for this <code>TextField</code>.  This method is called
             * by the constructor
             * to determine what model to use.
             * The model provided here ignores null text.
             *
             * @return the new <code>Document</code>
             */

            protected Document createDefaultModel() {

                // A null insert is dropped silently; any non-null string goes into the document
                // unchanged.
                return new PlainDocument() {
                    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                        /* check for null */
                        if (str == null)
                            return;

                        super.insertString(offs, str, a);

                        return;
                    }
                }; // End of Anonymous class

            }
        }));   // and then add a new hook for checking valid Integer entry.

        // The Integer class is looked up once and cached in the static integerClass field, as
        // stringClass is above. The editor registered for it filters input at the document level,
        // so both typed and pasted text are checked.
        monitorTable.setDefaultEditor( (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")),
        new DefaultCellEditor( new JTextField() {
            /**
             * Template method to create the default <code>Document</code>
             * model for this <code>TextField</code>.  This method is called
             * by the constructor
             * to determine what model to use.
             * The model provided here only accepts digits and beeps on
             * anything else.
             *
             * @return the new <code>Document</code>
             */

            protected Document createDefaultModel() {

                return new PlainDocument() {
                    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

                        /* check for null */
                        if (str == null)
                            return;

                        // scan until the end of the string is passed
                        try {
                            // The loop has no end test: it walks the characters until charAt
                            // throws StringIndexOutOfBoundsException, which is caught and falls
                            // through to the insert. A pasted "12a" beeps at index 2 and inserts
                            // nothing, "123" inserts all three characters, and an empty string
                            // throws at once and is inserted as is.
                            for (int j=0;;j++) {
                                if (Character.isDigit(str.charAt(j)) == false) {
                                    // One non-digit rejects the whole inserted string, not just
                                    // that character; a minus sign is rejected the same way.
                                    Toolkit.getDefaultToolkit().beep();
                                    return;
                                }
                            }
                        }
                        catch (StringIndexOutOfBoundsException ex) {
                        }

                        super.insertString(offs, str, a);
                        return;
                    }
                }; // End of Anonymous class

            }
        }));


        // table's popup menu of choices
        newRow2MenuItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMNewRow"));
        // The popup repeats the New Row and Delete Row items with the same labels, so
        // actionPerformed handles the menu and popup sources through one label comparison.
        newRow2MenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMNewRowAccessibleDesc"));
        newRow2MenuItem.addActionListener(this);
        monitorTable.addPopupItemToTable(newRow2MenuItem);
        popupDelItem = new JMenuItem(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMDeleteRow"));
        popupDelItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMDeleteRowAccessibleDesc"));
        popupDelItem.addActionListener(this);
        monitorTable.addPopupItemToTable(popupDelItem);

        // The table's scrollable wrapper, not the table itself, goes into the centre region.
        add(monitorTable.getScrollableView(), BorderLayout.CENTER);

        // replace the model
        monitorTable.setModel(tableManager);
        monitorTable.addMouseListener(this);

        // Preferred widths are set by model column index; with AUTO_RESIZE_ALL_COLUMNS they act as
        // proportions. The five visible columns total 500, so the name column gets 150 of every
        // 500 pixels' share.
        monitorTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );
        monitorTable.getColumnAtIndex( COL_INDEX_PROCNAME ).setPreferredWidth( 150 );
        monitorTable.getColumnAtIndex( COL_INDEX_START ).setPreferredWidth( 75 );
        monitorTable.getColumnAtIndex( COL_INDEX_STOP ).setPreferredWidth( 75 );
        monitorTable.getColumnAtIndex( COL_INDEX_FAIL ).setPreferredWidth( 75 );
        monitorTable.getColumnAtIndex( COL_INDEX_TIMEOUT ).setPreferredWidth( 125 );
        monitorTable.doLayout();
        // Sets the initial enablement from the one blank row. Delete is enabled because the row
        // count is 1, while Save As is disabled because the valid row count, which ignores blank
        // names, is 0.
        enableDelete();

        // Colours are applied once from the console's current attributes here, and again on each
        // later change through windowAttributesChanged once this panel is registered below.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

        // add us as an attribute listener for changes in look and feel
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);

        // Returns true on every path; no step here reports failure through the return value.
        return true;
    }//end buildView



    /**
     * An event from the <code>WindowAttributes</code> saying the colors have changed, or
     * some other attribute.  In this case, the row heights or scrollbar width.
     */
    public void windowAttributesChanged(WindowAttributeEvent event) {
    	// Takes the same path buildView uses for the initial colours.
    	updateWithNewAttributes(event.getWindowAttributes());
    }//end windowAttributesChanged



    /**
     * Applies the given window attributes to this panel and its status field.
     * @param windowAttributes  The {@link com.syrerio.twg.guilibs.WindowAttributes WindowAttributes}
     * 		to apply.
     */
    public void updateWithNewAttributes(WindowAttributes windowAttributes) {
		// Only this panel is passed to applyColors; the status field gets its colours separately,
		// and the null check covers a call made before buildView has created it.
		JComponent[] consoles = { this };
		windowAttributes.applyColors(consoles, null, null);
		if (status_field != null) {
    		status_field.setBackground(windowAttributes.getAppearanceColor( 5 ));
    		status_field.setForeground(windowAttributes.getAppearanceColor( 6 ));
    	}

        // invalidate, validate and repaint, in that order, lay out and redraw the panel with the
        // new attributes; forceTableRepaint uses the same sequence.
        invalidate();
        validate();
        repaint();
    }


    /**
     * Enable/disable delete based on whether there's any rows to delete,
     * and the save items based on the valid rows and the dirty state.
     */
    public void enableDelete() {
        // Delete depends on any row existing, blank or not, so a single blank placeholder row
        // still enables it.
        if (tableManager.getRowCount() > 0) {

            popupDelItem.setEnabled(true);
            menuDelItem.setEnabled(true);
        }
        else {
            popupDelItem.setEnabled(false);
            menuDelItem.setEnabled(false);
        }

        // Save As needs at least one row with a non-blank name, which matches createTask: it
        // refuses to run when getValidRowCount is 0.
        if (tableManager.getValidRowCount() > 0) {
            saveAsMenuItem.setEnabled(true);
        }
        else {
            saveAsMenuItem.setEnabled(false);
        }


        // In a parented panel Save follows the model's dirty flag; in an unparented one it stays
        // off here unless saveEnabled turns it on below. With a dirty model, context 3 enables
        // Save and context 2 does not.
        if (((context & CTX_PARENTED) > 0) && tableManager.isDirty()) {

            saveMenuItem.setEnabled(true);
        }
        else {
            saveMenuItem.setEnabled(false);
        }

        // saveEnabled is set by edits, deletes and prepareEditor. It overrides both decisions
        // above and turns Save and Save As on even when no row has a name.
        if (saveEnabled == true) {
            saveMenuItem.setEnabled(true);
            saveAsMenuItem.setEnabled(true);
        }

		// When the current task name equals the tool title string, Save is forced off whatever
		// saveEnabled says; this check runs last so nothing above can undo it.
		if ((taskName != null) &&
			taskName.equals(NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources", procmanResources, "ProcManMon" ))) {
				saveMenuItem.setEnabled(false);
		}

        return;
    }


    /**
       @param  agentVal  true if the agent being worked with is >= 2.0, false otherwise
     */
    public void setNewAgent(boolean agentVal) {
    	// The flag decides whether fill matches incoming rows against the agent's thresholds, and
    	// whether getPacket clears the new-agent alert bit on outgoing rows.
    	newAgent = agentVal;
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.debug(32L, "ProcMonDialog.setNewAgent() - newAgent = " + ((newAgent)? "true" : "false"));
        }
    }

    /**
       @return	Whether the agent needs to be upgraded or not
     */
    public boolean upgradeAgent() {
		return upgradeAgent;
    }

    /**
     * A private function that takes all of the thresholds for the agent and applies
     * them to the current table cell where necessary.
     * @param  thresholds  A array of all the currently created thresholds for the agent
     * @param  row         The current row Object being checked against the thresholds
     */
    private void applyThresholdsToRow(TWGMonThreshold[] thresholds, ProcMonPacket row) {
    	if (TWGRas.isTracePROCESS_MGR) {
    		TWGRas.entry(32L, "Entering ProcMonDialog.applyThresholdsToRow()");
    	}
		// Callers must pass a non-null array. fill guarantees this by calling only when newAgent
		// is set, the same condition under which it fetched the thresholds.
		TWGMonPath progPath;
		//clear the old alerts first
		row.clearAlerts();
		// normalize the process name
		String executable = row.getExecutable();
		// The name is normalized here and then upper-cased, as publish also does, so the path
		// compared below and the qualifiers publish sends refer to the process in the same form.
		String processName = ProcMonAPI.normalizeProcessName(executable);
		// the instance is matched in upper case
		processName = processName.toUpperCase();

		if (TWGRas.isTracePROCESS_MGR) {
    		TWGRas.debug(32L, "ProcMonDialog.applyThresholdsToRow() - process name = " + processName);
    	}

		//first look for all the process starts
		progPath = pmThreshold.createProgrammaticPath("0000002304", processName);
		// Each scan stops at the first threshold whose path equals the path for that alert kind,
		// so one match is enough and the array is walked at most three times. These code strings
		// must stay identical to the qualifier codes publish sends with the START, STOP and FAIL
		// keywords.
		for (int i = 0; i < thresholds.length; i++) {
			if (progPath.equals(thresholds[i].getProgPath())) {
				row.setStartAlert(true);
				break;
			}
		}

		//second look for all the process stops
		progPath = pmThreshold.createProgrammaticPath("0000002305", processName);
		for (int i = 0; i < thresholds.length; i++) {
			if (progPath.equals(thresholds[i].getProgPath())) {
				row.setStopAlert(true);
				break;
			}
		}

		//third look for all process failures
		progPath = pmThreshold.createProgrammaticPath("0000002306", processName);
		// A row can end with any mix of the three flags; each flag is set only when a matching
		// threshold path exists.
		for (int i = 0; i < thresholds.length; i++) {
			if (progPath.equals(thresholds[i].getProgPath())) {
				row.setFailAlert(true);
				break;
			}
		}
    }//end applyThresholdsToRow() private method

    /**
     * Rebuilds the table from an agent reply: a ULONG row count followed by that many
     * ProcMonPacket records. It returns false only for a null packet, and in that case the table
     * has already been emptied and holds no rows.
     */
    public boolean fill(IntelByteBuffer packet) {
        if (TWGRas.isTracePROCESS_MGR) {
        	TWGRas.entry(32L,
                "Entering ProcMonDialog.fill()");
        }
        tableManager.emptyTable();

        if (null == packet) {
            return false;
        }
        int count = (int)packet.ReadULONG();

        // For a zero count the table gets one blank row marked noRows. setValueAt then ignores an
        // empty name written to that row while the model is clean, so the placeholder alone does
        // not mark the table as changed.
        if (0 == count) {
            tableManager.setNoRows();
            tableManager.addEmptyRow();
        }

        //scan through the list of thresholds and find the ones relating to the pm table rows
		TWGMonThreshold[] thresholds = null;
		// Thresholds are fetched once per fill, not once per row, and only for a new agent; for an
		// old agent thresholds stays null, and applyThresholdsToRow is not reached because the
		// same flag guards it.
		if (newAgent) {
			if (pmThreshold == null) {
				pmThreshold = new ProcMonThreshold();
			}//end if
			thresholds = pmThreshold.getAllProcMonThresholds();
        }//end if

        for (int i=0;i<count;i++) {
            // Each constructor call reads one record from the packet and moves its read position
            // on, so records must be read strictly in order.
            ProcMonPacket row = new ProcMonPacket(packet);
    		// set the row's alerts from the agent's thresholds
    		if (newAgent && row.getNewAgentAlert()) {
                applyThresholdsToRow(thresholds, row);
    		}//end if

            // addRow sets the model's upgrade flag when a row lacks the new-agent alert bit, which
            // feeds the check below.
            tableManager.addRow(row);

        }

        // All four conditions must hold: the model saw a row without the new-agent bit, the agent
        // is new, a target MOID is set, and no upgrade has been sent from this panel yet.
        if (tableManager.upgradeAgent() && newAgent && targetMoid != 0 && agentNotUpgraded) {

            if (TWGRas.isDebugEnabled(32L)) {
            	TWGRas.debug(32L, "ProcMonDialog.fill - Upgrading Agent");
            }
            // ensure that we can only upgrade the agent one time, otherwise downloads loop!
            agentNotUpgraded = false;

            // Let the main panel know that it should do our task updates...
            upgradeAgent = false;
            // The parent receives an action with the Save Task label, the same command the Save
            // menu sends, so it handles the upgrade as an ordinary save of the rows just loaded.
            ActionEvent e = new ActionEvent(this, 0, NLSUtilities.getNLSString(
                            "com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveTask" ));
            myParent.actionPerformed(e);

        }



        // Menu state and layout are refreshed only after all rows are in.
        enableDelete();

        forceTableRepaint();

        // Loading marks the model dirty through addRow; clean resets it so freshly read agent data
        // does not count as an unsaved change in close or openTask.
        tableManager.clean();

        // For a zero count row 0 is the blank placeholder; otherwise it is the first record read.
        monitorTable.setRowSelectionInterval(0,0);

        return true;
    }//end fill

	/**
	 * Returns the menu bar for this panel.
	 * @return The menu bar.
	 */
    public TWGMenuBar getMenuBar() {
		// Taking the bar removes it from this panel's north region, because a Swing component can
		// have only one parent; the caller then has to place it.
		remove(menuBar);
		return menuBar;
	}//end getMenuBar

    /**
     * Both help items are returned without any listener attached by this class.
     */
    public JMenuItem getHelpMenuItem() {
    	return helpMenuItem;
	}

    public JMenuItem getHelpMenuIndex() {
    	return helpMenuIndex;
	}

    /**
     * Appends each non-blank row, in table order. getPacket returns null for blank names, so those
     * rows are skipped. Callers write the header and a count taken from getValidRowCount first;
     * that count covers the same non-blank rows, so the count and the records agree.
     */
    public void getRecords(IntelByteBuffer packet) {
        for (int i = 0; i < tableManager.getRowCount(); i++) {
            ProcMonPacket el = tableManager.getPacket(i);
            if (el != null) {
                if (packet == null) {
                    packet = el.pack();
                }
                else {
                    // The buffer grows by exactly the record's size before the record is packed
                    // into it.
                    packet.ResizeBuffer(packet.GetBuffer().length + el.getSize());
                    el.pack(packet);
                }
            }
        }
        return;
    }

    /**
     * Packs only the last table row. For an empty table the index is -1, and for a blank last row
     * the name test fails; getPacket returns null in both cases, so the buffer is left untouched.
     */
    public void getLastRecord(IntelByteBuffer packet) {
        int i = tableManager.getRowCount()-1;
        ProcMonPacket el = tableManager.getPacket(i);
        if (el != null) {
            if (packet == null) {
                packet = el.pack();
            }
            else {
                packet.ResizeBuffer(packet.GetBuffer().length + el.getSize());
                el.pack(packet);
            }
        }
        return;
    }


    /**
     * The result holds the given command code followed directly by every non-blank row, with no
     * row count between them, unlike build_REPLACE_ALL and build_UPDATE_ALL.
     */
    public IntelByteBuffer getRecords(int cmd) {
        IntelByteBuffer packet = new IntelByteBuffer(4);

        packet.WriteULONG(cmd);
        getRecords(packet);
        return packet;
    }

    /**
     * Blocks the calling thread until the image has finished loading, so setIconImage receives a
     * fully loaded image; an interrupt ends the wait early and is ignored.
     */
    protected void imageLoadWait(Image image) {
    	MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try { tracker.waitForAll(); }
        catch (InterruptedException e) { }
    }//end imageLoadWait

    /**
     * The generic title is used while the panel shows the parent task. Once openTask has loaded a
     * child task, isParentTask is false and the title is formed by formatting taskName into a
     * template. owningFrame is used directly, so setOwnerFrame must already have been called.
     */
    private void setFrameTitle() {
    	String title = null;
        if (isParentTask) {
        	title = NLSUtilities.getNLSString(
            		"com.syrerio.twg.procman.ProcManResources", procmanResources, "ProcManMon" );
        }
        else {
        	Object[] args = new Object[] {taskName};
			String format = NLSUtilities.getNLSString(
    			"com.syrerio.twg.procman.ProcManResources", procmanResources, "PMTaskEditTitle" );
            title = MessageFormat.format(format, args);
        }
    	owningFrame.setTitle(title);

    	// The icon is loaded and waited for on every title change, not just once.
    	Image image = UFImageLoader.getImage("/com/syrerio/twg/procman/images/prcmgr24.gif");
		imageLoadWait(image);
        owningFrame.setIconImage(image);
    }

    /**
     * Writes the current rows to the task held in taskOID, which instantiateTask or openTask sets;
     * taskMode picks an update-all or a replace-all packet.
     */
    private boolean setTaskPacket() {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonDialog.setTaskPacket()");
        }

        IntelByteBuffer pkt = null;

        if (taskMode == TASK_UPDATE) {
            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "ProcMonDialog.setTaskPacket() - taskMode = TASK_UPDATE");
            }

            // build_UPDATE_ALL returns null when no row has a name, which leads to false through
            // setTaskPacket(toid, null). build_REPLACE_ALL does not return null; it sends a zero
            // count instead.
            pkt=build_UPDATE_ALL();
        }
        else {
            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "ProcMonDialog.setTaskPacket() - taskMode = TASK_REPLACE");
            }
            pkt=build_REPLACE_ALL();
        }


        if (pkt != null) {
            return setTaskPacket(taskOID, pkt.GetBuffer());
        }
        else {
        		if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "ProcMonDialog.setTaskPacket() - No valid rows");
        		}
        	return setTaskPacket(taskOID, null);
		}
    }

    /**
     * Works like the no-argument form, but finds the target task by display name through getTOID,
     * which returns -1 when no matching child task exists.
     */
    private boolean setTaskPacket(String displayName) {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonDialog.setTaskPacket("+displayName+") - taskMode = "+taskMode);
        }

        IntelByteBuffer bu = null;

        if (taskMode == TASK_UPDATE)
            bu=build_UPDATE_ALL();
        else
            bu=build_REPLACE_ALL();


        if (bu != null)
            return setTaskPacket(getTOID(displayName), bu.GetBuffer());
        else
            return setTaskPacket(getTOID(displayName), null);
    }//end setTaskPacket

    /**
     * A null packet returns false before the server is contacted; this happens when the update-all
     * build finds no named rows.
     */
    private boolean setTaskPacket(long toid, byte[] packet) {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonDialog.setTaskPacket(toid, packet) - toid = " + toid);
        }

        if (packet == null)
            return false;

        // A failure to store the task data is logged and false is returned; the alerts below are
        // only published once the data is stored.
        try {
            //Call TaskManager Method to save task data
            TWGRemoteTaskManager.setTaskData(sn, toid, packet);
        } catch (Exception e) {
            TWGRas.error(32L, "Exception - " + e);
            return false;
        }

        // skip the command code, then publish the alerts for each packet
        IntelByteBuffer buffer = new IntelByteBuffer(packet);
        // Both whole-table builders write the code first, then the count, then the records; this
        // parse depends on that layout.
        buffer.ReadULONG();

        // Each ProcMonPacket construction below consumes one record, so the loop runs exactly as
        // many times as the stored count says.
        long packets = buffer.ReadULONG();
	    for (long i = 0; i < packets; i++) {
			ProcMonPacket mpp = new ProcMonPacket(buffer);
			// publish runs for every stored row, whatever alert flags the row has.
			publish(mpp);
			mpp = null;
    	}//end for

        return true;
    }//end setTaskPacket(long toid, byte[] packet)

    /**
     * Sends three event-type publications for the row's process, one per alert kind. Each has the
     * same qualifier prefix, the kind's code string and the upper-cased name. Each send has its
     * own try, so a TWGPublishException on one kind still lets the others go, while an
     * InterruptedException or ServiceNodeException from a send skips the remaining ones.
     */
    void publish(ProcMonPacket packet) {
		if (TWGRas.isDebugEnabled(32L)) {
			TWGRas.entry(32L, "ProcMonDialog.publish");
		}
		String executable = packet.getExecutable();
		String processName = ProcMonAPI.normalizeProcessName(executable);
		if (TWGRas.isDebugEnabled(32L)) {
			TWGRas.debug(32L, "ProcMonDialog.publish: process name = \"" + processName + "\"");
		}//end if

		try {
			ServiceNode serviceNode = sn;
			try {
				String event_cat = "Director";
				// The fourth qualifier is the same code string applyThresholdsToRow uses when
				// matching this alert kind, and the name is upper-cased the same way, so event
				// types and threshold paths name the process alike.
				String[] qualifiers = {"Director Agent", "MONPROC", "1093223018", "0000002304", processName.toUpperCase()};
				// The first keyword formats the attribute-path resource text with the argument 1;
				// the others are literal resource key names, followed by the normalized process
				// name, which is not upper-cased here.
				String[] keywords = {TWGProductInfo.formatMessage(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
										procmanResources,
										"PMMonAttrPath"), 1),
									 "PMDllCooked",
									 "PMIndepName",
									 "PMAlertSTART",
									 processName};
				// The same version constant, bundle name and final argument are passed for all
				// three event types.
				TWGPublishEventType publish = new TWGPublishEventType(event_cat, qualifiers, PUBLISH_VERSION, keywords, "com.syrerio.twg.procman.ProcManResources", 17);
				TWGPublishCommand publishCommand = new TWGPublishCommand(publish);
				serviceNode.SendAsynchCommand(publishCommand);
			}
			catch (TWGPublishException exception) {
				TWGRas.error(32L, "ProcMonDialog.publish: exception!", exception);
			}
			try {
				String event_cat = "Director";
				String[] qualifiers = {"Director Agent", "MONPROC", "1093223018", "0000002305", processName.toUpperCase()};
				String[] keywords = {TWGProductInfo.formatMessage(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
											procmanResources,
											"PMMonAttrPath"), 1),
									 "PMDllCooked",
									 "PMIndepName",
									 "PMAlertSTOP",
									 processName};
				TWGPublishEventType publish = new TWGPublishEventType(event_cat, qualifiers, PUBLISH_VERSION, keywords, "com.syrerio.twg.procman.ProcManResources", 17);
				TWGPublishCommand publishCommand = new TWGPublishCommand(publish);
				serviceNode.SendAsynchCommand(publishCommand);
			}
			catch (TWGPublishException exception) {
				TWGRas.error(32L, "ProcMonDialog.publish: exception!", exception);
			}
			try {
				String event_cat = "Director";
				String[] qualifiers = {"Director Agent", "MONPROC", "1093223018", "0000002306", processName.toUpperCase()};
				String[] keywords = {TWGProductInfo.formatMessage(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
											procmanResources,
											"PMMonAttrPath"), 1),
									 "PMDllCooked",
									 "PMIndepName",
									 "PMAlertFAIL",
									 processName};
				TWGPublishEventType publish = new TWGPublishEventType(event_cat, qualifiers, PUBLISH_VERSION, keywords, "com.syrerio.twg.procman.ProcManResources", 17);
				TWGPublishCommand publishCommand = new TWGPublishCommand(publish);
				serviceNode.SendAsynchCommand(publishCommand);
			}
			catch (TWGPublishException exception) {
				TWGRas.error(32L, "ProcMonDialog.publish: exception!", exception);
			}
        }
        catch (InterruptedException exception) {
            TWGRas.error(32L, "ProcMonDialog.publish: exception!", exception);
        }
        catch (ServiceNodeException exception) {
            TWGRas.error(32L, "ProcMonDialog.publish: exception!", exception);
        }//end try
        // The exit trace is written on every call, while the entry trace above is written only
        // when debug is enabled.
        TWGRas.exit(32L, "ProcMonDialog.publish");
	}//end publish()

    /**
     * Creates a new child task from the DynaTask.properties template and then stores the current
     * rows in it. It returns false after an error dialog if the template cannot be read or the
     * task cannot be created, and returns false without a dialog when writing the rows fails.
     */
    private boolean instantiateTask(String displayName, int mode) {

        Properties props = new Properties();
        Object[] args={ new String("")};

        // Read in props for the PMTask
        try {

            InputStream stream = TWGEnvironment.getResourceAsStream("com/syrerio/twg/procman/DynaTask.properties");
            props.load(stream);

        } catch (IOException e) {
            TWGRas.error(32L, "ProcMonDialog.instantiateTask() - Error, IOException", e);


            TWGOptionPane.showConfirmDialog(this,NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
                            procmanResources, "PMIOException"),
                            NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
                            procmanResources, "PMError"),
                            TWGOptionPane.DEFAULT_OPTION,
                            TWGOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The task ID is the prefix with the current time in milliseconds appended; a clock
        // reading of 123456 gives ProcMon123456.
        String taskID = "ProcMon".concat(String.valueOf(System.currentTimeMillis()));

        args[0]=displayName;
        // Title and TaskID in the template are MessageFormat patterns; the one-element args array
        // fills their first placeholder with the display name and then with the generated ID.
        props.put("Title", MessageFormat.format(props.getProperty("Title"), args));
        args[0]=taskID;
        props.put("TaskID", MessageFormat.format(props.getProperty("TaskID"), args));
        // The fixed parent ID places the new task under the same parent that getProcManChildTasks,
        // getTask and getTOID filter on.
        props.put("ParentTaskID", "Tivoli|ProcMan|Mon");

        // TWG API Utility
        try {
            // taskOID must be set before setTaskPacket() runs, because that call writes to
            // whatever task taskOID names.
            taskOID = TWGRemoteTaskManager.createDefaultTask(sn, props, "com.syrerio.twg.procman.TWGProcManExtension");
            if (setTaskPacket() == false) {
                return false;
            }
        } catch (TWGTaskCreationException e) {
            TWGRas.error(32L, "ProcMonDialog.instantiateTask() - Error, TWGTaskCreationException", e);

            // send a message box showing that we couldn't create the task.
            TWGOptionPane.showConfirmDialog(this,NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
                            procmanResources, "PMTaskError"),
                            NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
                            procmanResources, "PMError"),
                            TWGOptionPane.DEFAULT_OPTION,
                            TWGOptionPane.ERROR_MESSAGE);

            return false;
        }



        forceTableRepaint();

        return true;
    }

    // API
    // send the valid records in the memory model

    public IntelByteBuffer build_REPLACE_ALL() {
        // Layout: SUB_REPLACE_ALL, then the count of non-blank rows, then those rows. With three
        // rows of which one is blank, the count is 2 and getRecords appends the two named rows;
        // with no named rows the packet is just the code and a zero.
        IntelByteBuffer packet = new IntelByteBuffer(8);

        packet.WriteULONG(SUB_REPLACE_ALL);
        if (tableManager.getValidRowCount() <= 0) {
            packet.WriteULONG(0);
        }
        else {
            packet.WriteULONG(tableManager.getValidRowCount());
            getRecords(packet);
        }
        return packet;
    }


    // API
    public IntelByteBuffer build_WIPE_ALL() {
        // Produces the same header build_REPLACE_ALL writes for a table with no named rows: the
        // replace-all code and a zero count.
        IntelByteBuffer packet = new IntelByteBuffer(8);

        packet.WriteULONG(SUB_REPLACE_ALL);
        packet.WriteULONG(0); // send num packets here
        return packet;
    }

    /**
     * Commits a cell edit that is still open, so its text reaches the model before a save or close
     * reads it; getEditingRow and getEditingColumn are -1 when no edit is active. Only
     * DefaultCellEditor instances are stopped, which covers both editors registered in buildView.
     */
    private void checkForAndSaveEditingInProgress() {
        int erow =  monitorTable.getEditingRow();
        int ecol = monitorTable.getEditingColumn();

        if ((erow != -1)&& (ecol != -1)) {
            TableCellEditor tce = monitorTable.getCellEditor(erow,ecol);

            if (tce instanceof DefaultCellEditor) {
                tce.stopCellEditing();
            }
        }

        return;
    }


    // API
    public IntelByteBuffer build_ADD() {
        // Holds SUB_ADD followed by the last row only, with no count; if that row is blank, only
        // the code is written.
        IntelByteBuffer packet = new IntelByteBuffer(8);
        packet.WriteULONG(SUB_ADD);
        getLastRecord(packet);
        return packet;
    }

    /**
     * Unlike build_REPLACE_ALL, this returns null when no row has a name, so callers must treat
     * null as nothing to save; otherwise the layout is code, count, records.
     */
    public IntelByteBuffer build_UPDATE_ALL() {

        if (tableManager.getValidRowCount() <= 0)
            return null;

        IntelByteBuffer packet = new IntelByteBuffer(8);
        packet.WriteULONG(SUB_UPDATE_ALL);
        packet.WriteULONG(tableManager.getValidRowCount());
        getRecords(packet);
        return packet;
    }

    /**
     * Loads stored task bytes in the layout the whole-table builders write, and takes the save
     * mode from the stored code: SUB_UPDATE_ALL (0x113) gives TASK_UPDATE and any other code gives
     * TASK_REPLACE, so a later save of this task writes the same kind of packet.
     */
    public void deTask(byte[] data) {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonDialog.deTask()");
        }

        IntelByteBuffer packet = new IntelByteBuffer(data);

        long action = packet.ReadULONG();
        long count = packet.ReadULONG();
        taskMode = TASK_REPLACE;

        if (action == SUB_UPDATE_ALL)
            taskMode = TASK_UPDATE;

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.debug(32L, "ProcMonDialog.deTask() - taskMode = " + taskMode + ", count = " + count);
        }

        tableManager.emptyTable();

        // Cancel any outstanding edits...
        TableCellEditor tce = monitorTable.getCellEditor(0,0);
        // Cancelling discards any pending text in the editor returned for cell 0,0 instead of
        // committing it into the freshly emptied model.
        tce.cancelCellEditing();
        tce = null;

        // Records are read in stored order; enableDelete runs after each add, so menu state
        // follows the growing table.
        for (int i=0;i<count;i++) {
            ProcMonPacket row = new ProcMonPacket(packet);

            tableManager.addRow(row);
            enableDelete();
        }

        // An empty stored list gets one blank row flagged as having no rows, the same as an
        // empty fill.
        if (0 == count) {
            tableManager.setNoRows();
            tableManager.addEmptyRow();
        }

        forceTableRepaint();
        // At least one row exists here, from the stored records or the blank row added above.
        monitorTable.setRowSelectionInterval(0,0);

    }

    /**
     * Dispatches by comparing the action command with localized resource labels, so each menu
     * label must stay distinct or two items would run the same branch. Close and a declined save
     * confirmation return early; the other branches fall through to the repaint at the end.
     */
    public void actionPerformed(ActionEvent e) {

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonDialog.actionPerformed() - actionCommand = "
                    + e.getActionCommand());
        }

        if (e.getActionCommand()
        		.equals( NLSUtilities.getNLSString(
        						"com.syrerio.twg.procman.ProcManResources", procmanResources, "PMNewRow" ))) {
            // The selection is cleared, a blank row is appended, and the new last row is selected
            // and opened for editing in the name column. With 2 rows beforehand, getRowCount gives
            // 3 and row index 2 is edited.
            monitorTable.clearSelection();
            tableManager.addEmptyRow();
            forceTableRepaint();
            enableDelete();
            int newrow =tableManager.getRowCount();

            // start the user off in the process name cell so they can type in a process to add!
            if (newrow != -1) {

                monitorTable.setRowSelectionInterval(newrow-1, newrow-1);
                monitorTable.editCellAt(newrow-1,0);
                Component comp = monitorTable.getEditorComponent();
                // Focus moves into the editor so typing starts directly in the new row's name
                // cell.
                comp.requestFocus();
            }

        }
        else if (e.getActionCommand()
        			.equals( NLSUtilities.getNLSString(
        				"com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveTask"))) {

        	// An open cell edit is committed first so the typed text is part of what is saved.
        	checkForAndSaveEditingInProgress();

            // An unparented panel writes the rows to its own task directly. A parented one asks
            // for confirmation, hands the save to the parent listener, and then marks everything
            // saved without checking a result.
            if ((context & CTX_PARENTED) == 0) {
                if (TWGRas.isTracePROCESS_MGR) {
                    TWGRas.debug(32L, "ProcMonDialog.actionPerformed() - context not parented");
                }
                saveTask();
            }
            else {
                if (TWGRas.isTracePROCESS_MGR) {
                    TWGRas.debug(32L, "ProcMonDialog.actionPerformed() - context parented, saving monitors to agent");
                }
                int option = TWGOptionPane.showConfirmDialog(this,
                							NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
                							procmanResources, "PMMonUpdateConfirm"),
	                        				NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMExecConfirm"),
											TWGOptionPane.YES_NO_OPTION, TWGOptionPane.WARNING_MESSAGE);

				if (option != TWGOptionPane.YES_OPTION) {
					return;//end the exit code right here if the user does not say yes
				}//end if

				// The saving animation starts here; stopAnimation is not called in this method.
				startAnimation(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
                							procmanResources, "PMSaving" ));
				myParent.actionPerformed(e);
				// clean and the saveEnabled reset run before enableDelete, so the recomputed menus
				// show nothing left to save.
				tableManager.clean();
				saveEnabled = false;
				enableDelete();
            }
        }
        else if (e.getActionCommand()
        			.equals( NLSUtilities.getNLSString(
                        "com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveTaskAs"))) {

			// Save As also commits any open edit before asking for a task name.
			checkForAndSaveEditingInProgress();

            saveTaskAs();
        }
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources", procmanResources, "PMCreateTask" ))) {
            // This label belongs only to the item a parented panel creates in saveAsMenuItem; it
            // calls createTask with mode 4, where Save As uses 17.
            createTask();
        }
        else if (e.getActionCommand()
        			.equals( NLSUtilities.getNLSString(
        				"com.syrerio.twg.procman.ProcManResources", procmanResources, "PMOpenTask"))) {
            openTask();
        }
        else if (e.getActionCommand()
        			.equals( NLSUtilities.getNLSString(
        				"com.syrerio.twg.procman.ProcManResources", procmanResources, "PMDeleteRow"))) {
            // getSelectedRow is -1 when nothing is selected, and then nothing is deleted.
            int index = monitorTable.getSelectedRow();

            if (index > -1) {
                // clear the selection up here; the first row gets selected again below.
                monitorTable.clearSelection();
                // Deleting sets saveEnabled, so enableDelete makes Save and Save As available even
                // when no named rows remain.
                tableManager.deleteRow(index);
                saveEnabled = true;
                forceTableRepaint();
                try {
                	// Reselects the first row; after the last row is removed this throws
                	// IllegalArgumentException, which is handled below.
                	monitorTable.setRowSelectionInterval(0,0);
                }
                catch (IllegalArgumentException exc) {
                    // no rows are left to select
                    TWGRas.debug(32L, "ProcMonDialog.actionPerformed() - IllegalArgumentException, no rows.");

                    // With no rows left, an editor still marked as editing is prepared again for
                    // its old cell; ProcMonTWGTable.prepareEditor also sets saveEnabled and
                    // refreshes the menus.
                    int erow =  monitorTable.getEditingRow();
                    int ecol = monitorTable.getEditingColumn();
                    if ((erow != -1)&& (ecol != -1)) {
                        TableCellEditor tce = monitorTable.getCellEditor(erow,ecol);

                        if (tce instanceof DefaultCellEditor) {

                            Component cmp = monitorTable.prepareEditor(tce, erow,ecol);
                            cmp = null;

                        }
                    }
                }
            }
            // Runs after the delete whether or not the selection call threw.
            enableDelete();
        }
        else if (e.getActionCommand().equals( NLSUtilities.getNLSString(
        											"com.syrerio.twg.procman.ProcManResources", procmanResources, "PMClose"))) {
            // The parent receives a separate close label and performs the close itself; the early
            // return skips the final repaint.
            ActionEvent newEvent = new ActionEvent(this, 0,
                    NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMCloseProcMonDialog"));
            myParent.actionPerformed(newEvent);
            return;
        }

        forceTableRepaint();
    }


    /**
     * Collects the display names of the tasks whose parent ID equals the fixed parent ID used by
     * instantiateTask; the list feeds the task-name dialog for open and save-as. IDs with no task
     * object are skipped.
     */
    private Vector getProcManChildTasks() {
        Vector tasks = new Vector();
        TWGConTask task = null;
        LongKeyTable key = TWGRemoteTaskManager.getTasks(sn);
        Enumeration all_task_ids = key.GetObjects();

        // get first TOID
        while(all_task_ids.hasMoreElements()) {

            String taskID = (String)all_task_ids.nextElement();
            task = TWGConTask.getTask(taskID);

            // if we have a task id get it's parent.
            if (task != null) {
                TWGConTask parent = task.getParent();

                if (parent != null) {

                    if (parent.getID().equals("Tivoli|ProcMan|Mon")) {
                        tasks.addElement(task.getName());
                    }
                }
            }
        }
        return tasks;
    }

    /**
     * Returns the first child of the fixed parent whose display name matches exactly, or null when
     * none matches.
     */
    private TWGConTask getTask(String displayName) {

        TWGConTask task=null;
        TWGConTask parent=null;
        long i = 0;
        LongKeyTable key = TWGRemoteTaskManager.getTasks(sn);
        Enumeration all_task_ids = key.GetObjects();

        // get first TOID
        while(all_task_ids.hasMoreElements()) {

            String taskID = (String)all_task_ids.nextElement();
            task = TWGConTask.getTask(taskID);
            parent = task.getParent();

            if (parent != null) {

                if (parent.getID().equals("Tivoli|ProcMan|Mon")) {

                    if (task.getName().equals(displayName))
                        return task;

                }
            }

            i++;
        }
        return null;
    }




    /**
     * Finds the object ID of the named child task by counting positions in the GetObjects
     * enumeration and reading the same position from GetAllKeys, so both must list the entries in
     * the same order. A match on the third enumerated ID returns GetAllKeys()[2]; no match returns
     * -1.
     */
    private long getTOID(String displayName) {

        TWGConTask task=null;
        TWGConTask parent=null;
        long i = 0;
        LongKeyTable key = TWGRemoteTaskManager.getTasks(sn);
        Enumeration all_task_ids = key.GetObjects();
        // get first TOID
        while(all_task_ids.hasMoreElements()) {

            String taskID = (String)all_task_ids.nextElement();
            if (taskID!=null) {
                task = TWGConTask.getTask(taskID);
                if (task != null) {
                    parent = task.getParent();

                    if (parent != null) {

                        // only look at the procman tasks
                        if (parent.getID().equals("Tivoli|ProcMan|Mon")) {

                            // when we match our display name then we know we found the toid
                           if (task.getName().equals(displayName)) {
                              long[] tmpArray = key.GetAllKeys();

                              if (i > tmpArray.length) {
                                  return -1;
                              }

                              return tmpArray[(int) i];
                          }

                        }
                    }

                }
            }
            // The position counter advances for every entry, including null IDs and non-matching
            // tasks, which keeps it aligned with the key array.
            i++;
        }
        return -1;
    }


    /**
     * Save As and Create Task differ only in the mode passed to the ProcMonTaskName dialog.
     */
    private boolean saveTaskAs() {
    	return createTask(17);
    }

    private boolean createTask() {
    	return createTask(4);
    }

    /**
     * Asks for a task name and writes the current rows to that task. An existing name reuses that
     * task through setTaskPacket(name) after an overwrite confirmation; a new name creates a task
     * through instantiateTask. It returns false for no named rows, cancel, a declined overwrite or
     * a failed write, leaving the dirty flag as it was.
     */
    private boolean createTask(int mode) {

        // Check to make sure user isn't clicking new with no rows
        if (tableManager.getValidRowCount() == 0) {
            //invoke the TWGOptionPane
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMUnableToTaskify"),
                                            NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMError"),
                                            TWGOptionPane.DEFAULT_OPTION, TWGOptionPane.INFORMATION_MESSAGE);
        	return false;
        }

		Vector tasks = getProcManChildTasks();
        // The dialog's action and name are read right after show, which needs show to block until
        // the user has chosen.
        ProcMonTaskName filer = new ProcMonTaskName(owningFrame, mode,  tasks);

        filer.setLocationRelativeTo(menuBar);
        filer.show();

		// Cancel is recognized by comparing the dialog's action with the localized Cancel label.
		if (filer.action().equals(NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources", procmanResources, "PMCancel" ))) {
        	return false;
        }

		if (filer.isExistingName()) {

        	//invoke the TWGOptionPane
            String overWriteTask = NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMDataConfirm");
            int option = TWGOptionPane.showConfirmDialog(this,overWriteTask,NLSUtilities.getNLSString(
                "com.syrerio.twg.procman.ProcManResources", procmanResources, "PMConfirm"),
            	TWGOptionPane.YES_NO_OPTION,TWGOptionPane.QUESTION_MESSAGE);
            if (option != TWGOptionPane.YES_OPTION)
                return false;

            taskName = filer.getTaskName();
            // taskName and taskMode change before the write is attempted, so they keep the new
            // values even if the write then fails.
            taskMode = filer.getTaskMode();

            if (setTaskPacket(taskName) == false)
                return false;
        }
        else {
            taskName = filer.getTaskName();
            taskMode = filer.getTaskMode();
            // taskMode is set first because setTaskPacket, called inside instantiateTask, reads it
            // to choose the packet kind.
            if (instantiateTask(taskName,  filer.getTaskMode()) == false) {
                return false;
            }
        }

        // Only an unparented panel retitles its frame. isParentTask is not changed here, so
        // setFrameTitle keeps the generic title until openTask has loaded a child task.
        if ((context & CTX_PARENTED) == 0) {
        	setFrameTitle();
    	}
        // The model is marked saved only after the task data was written.
        tableManager.clean();

        return true;
    }


    /**
     * Writes the rows to taskOID in the current taskMode. On failure it returns with the dirty
     * flag and saveEnabled untouched, so the changes still count as unsaved.
     */
    public void saveTask() {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonDialog.saveTask()");
        }
        // do the save here
        if (setTaskPacket() == false)
            return;
        tableManager.clean();
        saveEnabled=false;
        enableDelete();
    }

    /**
     * Starts editing row 0's name only when that name is blank, as after fill or deTask with no
     * records; the cell is cast to String and trimmed, so row 0 must exist and hold a non-null
     * name.
     */
    public synchronized void setProcMonCellFocus() {
    	if ((((String)(monitorTable.getValueAt(0,0))).trim().length() == 0) ) {
            monitorTable.editCellAt(0,0);
            Component comp = monitorTable.getEditorComponent();
            comp.requestFocus();
        }
    }

    /**
     * Loads a child task: its object ID becomes taskOID for later saves and its name becomes
     * taskName. Stored bytes go through deTask; a task with no data gets the blank noRows
     * placeholder and leaves taskMode as it was.
     */
    public void openTask(TWGConTask task) {
        if (task == null) return;

        taskOID = TWGRemoteTaskManager.getToid(sn,task.getID());

        tableManager.emptyTable();

        taskName = task.getName();

        byte[] packet = task.getTaskData();

        if (packet != null){
            deTask(packet);
        }
        else {

            tableManager.setNoRows();
            tableManager.addEmptyRow();
        }

        	// isParentTask only changes from true to false here; opening the parent task itself
        	// leaves it unchanged.
        	if (!task.getID().equals("Tivoli|ProcMan|Mon")) {
	        isParentTask = false;
        }

        setFrameTitle();

        enableDelete();

        forceTableRepaint();

        // clean runs after loading so the opened rows do not count as unsaved; the enableDelete
        // call just before it still sees the dirty state left by loading.
        tableManager.clean();

        monitorTable.setRowSelectionInterval(0,0);

    }



    public void openTask() {

        // A dirty model needs a Yes answer before its rows are replaced; any other answer keeps
        // the current rows.
        if (tableManager.isDirty()) {

            //invoke the TWGOptionPane
            int option = TWGOptionPane.showConfirmDialog(this,NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMOpenConfirm"),
                                     NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMExecConfirm"),
                                     TWGOptionPane.YES_NO_OPTION, TWGOptionPane.QUESTION_MESSAGE);
            if (option != TWGOptionPane.YES_OPTION)
                return;
        }

        Vector tasks = getProcManChildTasks();
        // The dialog lists the existing child task names for the user to choose from.
        ProcMonTaskName filer = new ProcMonTaskName(owningFrame,  2, tasks);

        filer.setLocationRelativeTo(menuBar);
        filer.show();

        if (filer.action().equals(NLSUtilities.getNLSString( "com.syrerio.twg.procman.ProcManResources",
        												procmanResources, "PMCancel" ))) {

            return;
        }

        taskName = filer.getTaskName();

        TWGConTask task = null;
        // A name with no matching child task ends the open without a message.
        task = getTask(taskName);

        if (task == null)
            return;

        // ok, do the open
        openTask(task);
    }


    public void setTaskActivator( TWGTaskActivator ta ) {
    	taskActivator = ta;
    }


    /**
     * The no-argument forms pass an empty string, which makes stopping show the Ready text and
     * makes starting clear the status text.
     */
    public void stopAnimation() {
		stopAnimation("");
	}

	public void startAnimation() {
		startAnimation("");
	}

    public void stopAnimation(String desc) {
        if (indicator != null) indicator.stopAnimation();
        if (desc.length() == 0)
        	desc = NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMReady" );
        if (status_field != null) status_field.setText(desc);
    }

    public void startAnimation(String desc) {
        // The null checks let these run after shutdown has released the indicator.
        if (indicator != null) indicator.startAnimation();
        if (status_field != null) status_field.setText(desc);
    }


    /**
     * Returns true when the panel may close; a clean model returns true at once. For a dirty
     * model, Cancel or dismissing the prompt returns false, No marks the model clean, and Yes
     * saves: through the parent for a parented panel, or through Save As otherwise, returning
     * false if Save As is cancelled or fails.
     */
    public boolean close() {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcMonDialog.close()");
        }//end if

		// Check for any unsaved cell update
		checkForAndSaveEditingInProgress();
		int iRC = 0;
		if (tableManager.isDirty()) {

	        //invoke the TWGOptionPane
	        int option = TWGOptionPane.showConfirmDialog(this,NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMTaskExitConfirm"),
	                                 NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", procmanResources, "PMExecConfirm"),
	                                 TWGOptionPane.YES_NO_CANCEL_OPTION, TWGOptionPane.QUESTION_MESSAGE);

            if (option == TWGOptionPane.CANCEL_OPTION || option == TWGOptionPane.CLOSED_OPTION) {
                    return false; //end the exit code right here if the user cancels
            }//end if
            // Any answer other than No, Cancel or Closed counts as Yes and sets iRC to 1.
            if ((option != TWGOptionPane.NO_OPTION) && (option != TWGOptionPane.CANCEL_OPTION) && (option != TWGOptionPane.CLOSED_OPTION))
                iRC = 1;
			else if (option == TWGOptionPane.NO_OPTION) {
				//user said don't save,so, clean up and get out
				tableManager.clean();
				iRC = 2;
			}
            if (iRC == 1) {
                if ((context & CTX_PARENTED) > 0) {
                    startAnimation(NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources",
                                    procmanResources, "PMSaving" ));

                    ActionEvent e = new ActionEvent(this, 0, NLSUtilities.getNLSString(
                                    "com.syrerio.twg.procman.ProcManResources", procmanResources, "PMSaveTask" ));
                    // As with the Save menu, the parent performs the save and the model is marked
                    // clean without checking the outcome.
                    myParent.actionPerformed(e);

					tableManager.clean();
                    saveEnabled = false;
                    enableDelete();
                }
                else {
                    if (saveTaskAs() == false){
                        return false;
                    }
                }
            }

            // Hiding happens only on the dirty path, after the prompt has been handled.
            setVisible(false);
        }//end if

        return true;

    }//end close()

    /**
     * Cleanly GC everything used in this window.
     */
    public void shutdown() {
    	// Releases listeners and references so the panel can be garbage collected. The table model
    	// is emptied, and both table objects drop their back references to this panel. Call it
    	// once, after the panel is no longer in use: it nulls the table, menu and status fields
    	// that most other methods depend on.
    	if (tableManager != null) {
    		monitorTable.removeMouseListener(this);
    		tableManager.emptyTable();
    		tableManager.cleanUp();
            monitorTable.tableCleanup();
            monitorTable.clean();
    		monitorTable = null;
    		tableManager = null;
    	}

    	// Remove the action listeners:
    	if (saveMenuItem != null) {
    		// Each menu item drops this panel as listener before its field is cleared, so events
    		// from an item that is still referenced elsewhere no longer reach actionPerformed.
    		saveMenuItem.removeActionListener(this);
    		saveMenuItem = null;
    	}
    	if (openMenuItem != null) {
    		openMenuItem.removeActionListener(this);
    		openMenuItem = null;
    	}
    	if (closeMenuItem != null) {
    		closeMenuItem.removeActionListener(this);
    		closeMenuItem = null;
    	}
    	if (newRowMenuItem != null) {
    		newRowMenuItem.removeActionListener(this);
    		newRowMenuItem = null;
    	}
    	if (newRow2MenuItem != null) {
    		newRow2MenuItem.removeActionListener(this);
    		newRow2MenuItem = null;
    	}
    	if (saveAsMenuItem != null) {
    		saveAsMenuItem.removeActionListener(this);
    		saveAsMenuItem = null;
    	}
    	if (popupDelItem != null) {
    		popupDelItem.removeActionListener(this);
    		popupDelItem = null;
    	}
    	if (menuDelItem != null) {
    		menuDelItem.removeActionListener(this);
    		menuDelItem = null;
    	}

    	// Each menu is emptied before its reference is dropped; the help items are only
    	// dereferenced, since this class attached no listener to them.
    	fileMenu.removeAll();
    	fileMenu = null;
    	editMenu.removeAll();
    	editMenu = null;
    	helpMenu.removeAll();
    	helpMenu = null;
    	menuBar.removeAll();
    	menuBar = null;
    	helpMenuIndex = null;
    	helpMenuItem = null;
		// The indicator's native resources are released before its reference is dropped.
		indicator.removeNotify();
		indicator = null;
		buttonBar.setLayout(null);
    	buttonBar.removeAll();
    	buttonBar = null;

    	// The threshold helper is shut down too; fill creates a new one if it is later called with
    	// a new agent.
    	if (pmThreshold != null) {
    		pmThreshold.shutdown();
    		pmThreshold = null;
    	}
    	// The service node and parent listener are cleared last.
    	sn = null;
    	myParent = null;
    }//end shutdown()


    /**
     * Drops only this panel's references to the two help items; they stay on the help menu until
     * shutdown empties it.
     */
    public void closeHelp() {
        helpMenuIndex = null;
        helpMenuItem = null;
    }//end closeHelp


    /**
     * Lays out and redraws the whole panel, not just the table, so added or removed rows and size
     * changes are picked up.
     */
    public void forceTableRepaint() {

        // resize and repaint
        invalidate();
        validate();
        repaint();

    }


    public void mouseClicked(MouseEvent e) {

        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            Point pt = new Point(e.getX(),e.getY());
            int row = monitorTable.rowAtPoint(pt);
            if (row != -1) {
                Point screen_pt = monitorTable.getLocationOnScreen();
            }
        }
    }

    /**
     * The remaining MouseListener methods are required by the interface and do nothing.
     */
    public void mousePressed(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }


    /** Not to be confused with {@code openTask()}, this method performs the
     * behavior for running startup options. The new
     * process to monitor is added to the table.
     * @param name A new process to monitor
     */
    public void addRowWithName(String name) {

        // When no row has a name, including when only the blank placeholder is present, the table
        // is emptied first so the new name replaces the placeholder instead of following it. A
        // table with one blank row becomes one row with the given name; a table with one named row
        // gets a second row.
        if (tableManager.getValidRowCount() == 0) {

            tableManager.emptyTable();
        }

        // The String overload of addRow does not set the upgrade flag, and it marks the model
        // dirty.
        tableManager.addRow(name);
        enableDelete();
        forceTableRepaint();
    }

    /**
     * The row is added either way. When markAsDirty is false and the model was clean beforehand,
     * clean is called afterwards so the added row does not count as an unsaved change; a model
     * that was already dirty stays dirty.
     */
    public void addRowWithName(String name, boolean markAsDirty) {

        if (markAsDirty || tableManager.isDirty()) {
            addRowWithName(name);
        } else {
            addRowWithName(name);
            tableManager.clean();
        }

    }

	/**
	 * Leaves the table with zero rows rather than a blank placeholder, so Delete and Save As
	 * become disabled unless saveEnabled is set.
	 */
	public void clearDialog() {
        tableManager.emptyTable();
        enableDelete();
        forceTableRepaint();
	}//end clearDialog


    //
    // Looks up a class by name; the callers cache the result
    //

    static Class classForName(String name) {
        // A missing class is rethrown as NoClassDefFoundError with the original exception as its
        // cause, so callers need no checked-exception handling.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }//end classForName




	private TWGTaskActivator taskActivator = null;




	//
	// Class Variables
	//
	public static final int CTX_PARENTED = 1;
	/**
	 * The CTX_* values are single bits combined into context and tested with &; for example, 3
	 * means a parented panel in task-edit mode.
	 */
	public static final int CTX_TASK_EDIT = 2;
	public static final int CTX_SETTABLE = 4;
	public static final int CTX_DELETABLE = 8;
	public static final int CTX_TASKABLE = 16;
	/**
	 * taskMode values; deTask chooses one from the stored command code, and createTask takes one
	 * from the task-name dialog.
	 */
	public static final int TASK_UPDATE = 1;
	public static final int TASK_REPLACE = 2;
	/**
	 * Command codes written as the first ULONG of a packet; the whole-table saves use
	 * SUB_REPLACE_ALL or SUB_UPDATE_ALL, and build_ADD uses SUB_ADD.
	 */
	public static final int SUB_LIST_ALL = 0x100;
	public static final int SUB_DELETE = 0x101;
	public static final int SUB_ADD = 0x102;
	public static final int SUB_REPLACE = 0x103;
	public static final int SUB_LIST_PIDS = 0x111;
	public static final int SUB_REPLACE_ALL = 0x112;
	public static final int SUB_UPDATE_ALL = 0x113;
	public static final int SUB_LIST_ALL_2 = 0x114;


	//
	// Instance Variables
	//
	private	long taskOID=0;
	/**
	 * Chooses update-all or replace-all packets in both setTaskPacket forms.
	 */
	private int taskMode;

	/**
	 * Set by setOwnerFrame; retitled by setFrameTitle and used as owner of the task-name dialogs.
	 */
	private UFFrame owningFrame;


	// buttons
	private UFButton	taskifyButton;
	private UFButton	cancelButton;
	private UFButton	grabButton;
	/**
	 * Fixed at construction; buildView, enableDelete, actionPerformed, createTask and close all
	 * branch on its bits.
	 */
	private int context;

	/**
	 * Null until a task is created or opened; enableDelete compares it with the tool title to keep
	 * Save disabled.
	 */
	private String taskName=null;

	// menu
	private JMenuItem openMenuItem = null;
	private JMenuItem closeMenuItem = null;
	private JMenuItem newRowMenuItem = null;
	private JMenuItem newRow2MenuItem = null;
	private JMenuItem saveMenuItem = null;
	/**
	 * In a parented panel this field holds the Create Task item rather than a Save As item.
	 */
	private JMenuItem saveAsMenuItem = null;
	private JMenuItem helpMenuItem = null;
	private JMenuItem helpMenuIndex = null;
	private JMenuItem popupDelItem = null;
	private JMenuItem menuDelItem = null;
	private TWGMenuBar menuBar;
	private TWGMenu fileMenu;
	private TWGMenu editMenu;
	private TWGMenu helpMenu;
    private static ImageIcon checked = new ImageIcon("/com/syrerio/twg/procman/images/cb_ck.gif");
    private static ImageIcon unchecked = new ImageIcon("/com/syrerio/twg/procman/images/cb_un.gif");
    /**
     * Public because the nested table and model set it directly; once true, enableDelete keeps
     * Save and Save As enabled until a save resets it.
     */
    public boolean saveEnabled = false;
    /**
     * Set through setNewAgent; it is read by fill and by the model's getPacket.
     */
    private boolean newAgent = false;
    private boolean upgradeAgent = false;
    /**
     * Starts true and is cleared by the first automatic upgrade in fill; nothing in this class
     * sets it back.
     */
    private boolean agentNotUpgraded = true;
    /**
     * Zero means no target system is set, which prevents the automatic upgrade in fill.
     */
    private long	targetMoid = 0;
    private ProcMonThreshold pmThreshold = null;
    private ServiceNode sn = null;
	/**
	 * Starts true and becomes false only when openTask loads a task whose ID differs from the
	 * fixed parent ID.
	 */
	private boolean isParentTask = true;  //or else we're a worker task...


    // Status
    private TWGStatusIndicator  indicator = new TWGStatusIndicator();
    /**
     * Created in buildView; the attribute update and the animation methods null-check it.
     */
    private TWGStatusField      status_field = null;
    private JScrollPane         scrollPane;

    private TWGStatusPanel      buttonBar = null;


	/**
	 * Passed unchanged with each of the three event types publish builds.
	 */
	private static final int PUBLISH_VERSION = 1;
	/**
	 * Model column positions. The view shows the first five; COL_INDEX_KEY is hidden in buildView
	 * but is still read and written through the model.
	 */
	private static final int COL_INDEX_PROCNAME = 0;
	private static final int COL_INDEX_START = 1;
	private static final int COL_INDEX_STOP = 2;
	private static final int COL_INDEX_FAIL = 3;
	private static final int COL_INDEX_TIMEOUT = 4;
	private static final int COL_INDEX_KEY = 5;

	private TWGHelpContext help;
    private ProcMonTWGTable monitorTable;
    private JTableHeader monitorTableHeader;
    /**
     * Owns the row data and the dirty, upgrade and no-rows flags that the panel's menu logic
     * reads.
     */
    private ProcMonTable tableManager = null;
    private ActionListener myParent = null;
    /**
     * The bundles are loaded for the default locale when each panel is constructed; the nested
     * model reaches this one through its parent reference.
     */
    private ResourceBundle procmanResources = ResourceBundle.getBundle("com.syrerio.twg.procman.ProcManResources",
    														Locale.getDefault() );
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources = ResourceBundle.getBundle( generalResourcesBundleName, Locale.getDefault() );

    /**
     * Cached class objects, filled lazily by the ternaries in buildView; because they are static,
     * the first panel built fills them for every later one.
     */
    static Class stringClass;
    static Class integerClass;

    /**
     * Table view that marks the panel savable as soon as a text cell starts editing, before any
     * value actually changes.
     */
    static class ProcMonTWGTable extends TWGTable {
        private Component editComponent = null;
        private ProcMonDialog parent;
        public boolean dirty=false;

        public ProcMonTWGTable(ProcMonDialog par,TWGTableModel model) {
            super(model);
            parent = par;
            dirty = false;
        }

        /* (non-Javadoc)
         * @see javax.swing.JTable#prepareEditor(javax.swing.table.TableCellEditor, int, int)
         */
        public Component prepareEditor(TableCellEditor editor, int row, int column) {

            // Both the String and the Integer editors registered in buildView produce a
            // JTextField, so starting either kind of edit sets saveEnabled and refreshes the
            // menus.
            editComponent = super.prepareEditor(editor, row, column);

            if (editComponent instanceof JTextField) {
                ((JTextField) editComponent).getText();
                dirty = true;
                parent.saveEnabled = true;
                parent.enableDelete();
                ((JTextField) editComponent).select(0,0);
            }
            else {
                dirty = false;
            }
            // Focus goes to whatever component the editor returned, including a check box for the
            // Boolean alert columns.
            editComponent.requestFocus();

            return editComponent;
        }

        /**
         * Clean up the table object.
         */
        public void clean() {
        	// Called by shutdown to drop the back reference to the panel.
        	parent = null;
        }

    } // End of ProcMonTWGTable class

    /**
     * Table model that owns the row data and three flags: dirty for unsaved changes, bUpgrade for
     * rows read without the new-agent bit, and noRows for a blank placeholder standing in for an
     * empty list. After construction, only clean resets dirty, and bUpgrade stays set once set.
     */
    private static class ProcMonTable extends TWGTableModel {

        private boolean dirty = false, bUpgrade = false, noRows = false;
        private ProcMonDialog parent;

        public ProcMonTable(ProcMonDialog par, Vector data, Vector columns) {
            super(data,columns);
            dirty = false;
            parent = par;
        }

        /**
         * read a packet into the column model
         */
        public void mirror(ProcMonPacket packet) {
            // Copies one packet into a new six-slot row in COL_INDEX order, trimming the
            // executable name, and appends it through the base model's addRow.
            Vector datum = new Vector(6);
            datum.setSize(6);   // sets the data size to be same as header
            datum.setElementAt((new String(packet.getExecutable().trim())), COL_INDEX_PROCNAME);
            datum.setElementAt(new Boolean(packet.getStartAlert()), COL_INDEX_START);
            datum.setElementAt(new Boolean(packet.getStopAlert()), COL_INDEX_STOP);
            datum.setElementAt(new Boolean(packet.getFailAlert()), COL_INDEX_FAIL);
            datum.setElementAt(new Integer(packet.getTimeout()), COL_INDEX_TIMEOUT);
            datum.setElementAt(new Integer(packet.getKey()), COL_INDEX_KEY);
            addRow(datum);
            datum = null;
        }


        public void addEmptyRow() {
            // A default-constructed packet supplies the placeholder row's values; the row counts
            // as a change.
            ProcMonPacket empty = new ProcMonPacket();
            mirror(empty);
            dirty = true;
        }

        public void setNoRows() {
            // noRows is not cleared anywhere in this class; it matters only to the guard at the
            // top of setValueAt.
            noRows = true;
        }
        /**
         * read a packet into the column model
         */
        public void addRow(ProcMonPacket row) {
            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.entry(32L, "Entering ProcMonDialog.addRow()");
            }
            mirror(row);
            // A row without the new-agent alert bit marks the model as needing an agent upgrade;
            // nothing in this class resets bUpgrade.
            if( row.getNewAgentAlert() == false ) {
            	bUpgrade = true;
                if (TWGRas.isTracePROCESS_MGR) {
                    TWGRas.debug(32L, "ProcMonDialog.addRow() - upgrade agent = true");
                }
            }
            dirty = true;
        }

        public void addRow(String szExecutable) {
            // no warning message with this row add.
            ProcMonPacket row = new ProcMonPacket();
            // Unlike addRow(ProcMonPacket), this skips the upgrade check, so names added this way
            // do not request an upgrade.
            row.setExecutable(szExecutable);
            mirror(row);
            dirty = true;
        }

        public void deleteRow(int index) {

            // removeRow expects a valid index; actionPerformed passes only a selected row.
            removeRow(index);
            dirty = true;
        }

        public void emptyTable() {
            // Both the row-count reset and removeAllRows run; the model ends empty and dirty.
            setNumRows(0);

            removeAllRows();

            dirty = true;
        }

        /**
         * Counts rows whose name is non-null and not blank after trimming; names "a", "  " and "b"
         * give 2. This count is written into update and replace packets and gates Save As and
         * createTask.
         */
        public int getValidRowCount()
        {
            int counter = 0;

            for (int i=0;i<getRowCount();i++)
            {
                String tmpstr = (String)getValueAt(i, COL_INDEX_PROCNAME);
                if (tmpstr != null)
                {
                    if (tmpstr.trim().length() > 0)
                    {
                        counter++;
                    }
                }
            }

            return counter;
        }
        /**
         * returns whether there's been a change in the model
         */
        public boolean isDirty() {
            return dirty;
        }

       /**
         * returns whether we need to upgrade agent or not
         */
        public boolean upgradeAgent() {
            return bUpgrade;
        }

        /**
         * Flag that things are all saved
         */
        public void clean() {
            dirty = false;
        }

        public void cleanUp() {
            parent = null;
        }


        /**
         * Returns null for an out-of-range index or a blank name, which is how getRecords and
         * getLastRecord skip rows. Otherwise it builds a packet from the cells, using 0 for a
         * timeout or key that is not an Integer and setting severity to 0. For an old agent the
         * new-agent alert bit is cleared; for a new agent it is left as the default packet has it.
         */
        public ProcMonPacket getPacket(int idx) {
            ProcMonPacket pkt = null;
            if ((idx < 0) || (idx >= getRowCount()))
                return null;
            if (((String)getValueAt(idx,COL_INDEX_PROCNAME)).trim().length() > 0) {

                Object o = getValueAt(idx,COL_INDEX_TIMEOUT);
                int ii = 0 ;
                if ((o != null) && (o instanceof Integer)) {
                    ii = ((Integer)o).intValue();
                }

                int aKey = 0;
                o = getValueAt(idx,COL_INDEX_KEY);

                if (o instanceof Integer) {
                    aKey = ((Integer)o).intValue();
                }

                pkt = new ProcMonPacket();
                pkt.setExecutable( ((String)getValueAt(idx,COL_INDEX_PROCNAME)).trim());
                // The three flag cells are read as Boolean, the type that mirror and the seed row
                // store in them.
                pkt.setStartAlert( ((Boolean)getValueAt(idx,COL_INDEX_START)).booleanValue());
                pkt.setStopAlert( ((Boolean)getValueAt(idx,COL_INDEX_STOP)).booleanValue());
                pkt.setFailAlert( ((Boolean)getValueAt(idx,COL_INDEX_FAIL)).booleanValue());
                pkt.setTimeout(ii);
                pkt.setSeverity((byte)0);
                pkt.setKey(aKey);
				if (parent.newAgent == false) {
					if (TWGRas.isTracePROCESS_MGR) {
		    			TWGRas.debug(32L,
		    				"ProcMonDialog.getPacket() - agent < 2.0, setting high bit off that indicates a new agent");
		    		}
        			pkt.setNewAgentAlert(false);
				}

                Integer i = null;
            }

            return pkt;
        } //end getPacket(int idx)



        /**
         * Set the cell at the given index to the value of the object passed in.
         * Timeout and key values are stored as integers; timeouts are
         * capped at 65535.
         */
        public void setValueAt(Object val, int rowInd, int colInd) {
            // Guards the placeholder: writing an empty name into row 0 while the model is clean
            // and noRows is set returns without setting any flag, so leaving the blank placeholder
            // blank does not make the table dirty.
            if ((colInd == COL_INDEX_PROCNAME) && (rowInd == 0) && (val instanceof String) && (dirty == false)) {
                String s = (String)val;
                if ((s.length() == 0) && (noRows ==  true))
                    return;
            }
            dirty = true;
            try {
                // An Integer above the cap stores 65535 and shows an error. A String is parsed:
                // "70000" becomes 65535 with the message, "30" becomes 30, and "abc" also becomes
                // 65535 after the message. A value that is neither Integer nor String, such as
                // null, is not stored, though the flags below are still set.
                if( colInd == COL_INDEX_TIMEOUT ) { //##  Validating PM Timeout
                    if  (val instanceof Integer) {

                        if ((val != null) && (((Integer)val).intValue() > 65535) ) {
                            if (TWGRas.isTracePROCESS_MGR) {
                                if( TWGRas.isDebugEnabled( 32L ))
                                    TWGRas.debug(32L,"ProcMonDialog.setValueAt val:"+val+"exceeds the maximum timeout value.");
                            }
                            // The capped value is stored before the message dialog opens, so the
                            // cell already holds 65535 while the dialog is shown.
                            super.setValueAt(new Integer(65535), rowInd, colInd);

                            TWGOptionPane.showMessageDialog(parent,
                                    NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", parent.procmanResources, "PMInvalidTimeout"),
                                    NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", parent.procmanResources, "PMError"),
                                    TWGOptionPane.ERROR_MESSAGE);

                        }
                        else{

                            super.setValueAt(val, rowInd, colInd);
                        }

                    }
                    else if ( val instanceof String ) {
                        Integer ii;

                        try {
                            // Integer parsing accepts a leading minus sign, so a negative String
                            // timeout is stored unchanged; the integer editor's digit filter is
                            // what keeps minus signs out of typed input.
                            ii = new Integer((String)val);
                            if ( ii.intValue() > 65535 ) {
                                ii = new Integer(65535);
                                if (TWGRas.isTracePROCESS_MGR) {
                                    if( TWGRas.isDebugEnabled( 32L ))
                                        TWGRas.debug(32L,"ProcMonDialog.setValueAt val:"+val+" exceeds the maximum timeout value.");
                                }

                                TWGOptionPane.showMessageDialog(parent,
                                        NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", parent.procmanResources, "PMInvalidTimeout"),
                                        NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", parent.procmanResources, "PMError"),
                                        TWGOptionPane.ERROR_MESSAGE);
                            }

                        }
                        catch ( NumberFormatException ex ){
                            if (TWGRas.isTracePROCESS_MGR) {
                                if( TWGRas.isDebugEnabled( 32L ))
                                    TWGRas.debug(32L, "ProcMonDialog.setValueAt() : " +val+ " is not a proper integer");
                            }
                            // issue a message to the user that they entered a non-number and we're going to default to 65535.
                            TWGOptionPane.showMessageDialog(parent,
                                    NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", parent.procmanResources, "PMInvalidTimeout"),
                                    NLSUtilities.getNLSString("com.syrerio.twg.procman.ProcManResources", parent.procmanResources, "PMError"),
                                    TWGOptionPane.ERROR_MESSAGE);
                            ii = new Integer(65535);
                        }

                        super.setValueAt(ii, rowInd, colInd);
                    }
                }
                else if (colInd == COL_INDEX_KEY) {  //Put the Key column to the correct type
                    // Key cells take an Integer as is; a String is parsed, and text that is not a
                    // number stores 0.
                    if (val instanceof Integer) {
                        super.setValueAt(val, rowInd, colInd);
                    }
                    else if (val instanceof String) {

                        Integer ii = null;

                        try {
                            ii = new Integer((String)val);
                        }
                        catch (NumberFormatException ex) {
                            if (TWGRas.isTracePROCESS_MGR) {
                                if( TWGRas.isDebugEnabled( 32L ))
                                    TWGRas.debug(32L, "ProcMonDialog.setValue() - " +val+ " is not a proper integer");
                            }
                            ii = new Integer(0);
                        }

                        super.setValueAt(ii, rowInd, colInd);

                        ii = null;
                    }
                }
                else {
                    super.setValueAt(val, rowInd, colInd);
                }

            }
            catch (ArrayIndexOutOfBoundsException ex) {
                // A write to a cell that no longer exists, such as one whose row was deleted
                // during editing, is only logged and otherwise ignored.
                if (TWGRas.isTracePROCESS_MGR) {
                    if( TWGRas.isDebugEnabled( 32L ))
                        TWGRas.debug(32L, "ProcMonDialog.setValue() - cell (" +rowInd+ ", " +colInd+ ") is no more");
                }
            }
            // Every write that gets past the placeholder guard sets the panel's saveEnabled, even
            // an ignored one, and enableDelete then refreshes the menus.
            dirty = true;
            parent.saveEnabled = true;

            parent.enableDelete();

        }

        /**
         * Resolves row and column identifiers to indices and delegates, so the same timeout and
         * key rules apply; the flags are set again around the call.
         */
        public void setValueAt(Object val, Object rowId, Object colId) {

            dirty = true;

            int row = getRowIndex(rowId);
            int col = getColIndex(colId);
            setValueAt(val, row, col);

            dirty = true;
            parent.saveEnabled = true;
            parent.enableDelete();
        }


     } // End of ProcMonTable class

}//end ProcMonDialog class
