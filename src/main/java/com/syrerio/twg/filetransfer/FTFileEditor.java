package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Provides a text edit window for files of a file source.
 */
public class FTFileEditor extends UFFrame implements FTConstants, WindowAttributeListener {

	/**
	 * The FileSource of the file to edit.
	 */
	private FileSource _fileSource = null;
	
	/**
	 * The FSTObject of the file to edit.
	 */
	private FSTObject _file = null;

	/**
	 * A handle to the filetransferNLS.properties ResourceBundle
	 */
	private ResourceBundle _fileTransferResources = null;
	
	/**
	 * A handle to the encodingsNLS.properties ResourceBundle
	 */
	private ResourceBundle _encodingsResources = null;
	
	/**
	 * The name of the NLS file which contains frame messages
	 */
	static final private String _fileTransferResourcesBundleName = "com.syrerio.twg.filetransfer.console.filetransferNLS";

	/**
	 * The name of the NLS file which contains the encoding names
	 */
	static final private String _encodingsResourcesBundleName = "com.syrerio.twg.filetransfer.console.encodingsNLS";

	/**
	 * A handle to the GeneralResources.properties ResourceBundle
	 */
	private ResourceBundle _generalResources = null;

	/**
	 * The name of the NLS file containing general resources
	 */
	static final private String _generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

	/**
	 * The panel to control status.
	 */
	private TWGStatusPanel _statusPanel;
	
	/**
	 * The status message field.
	 */
	private TWGStatusField _statusMsg;

	/**
	 * The status indicator for animation
	 */
	private TWGStatusIndicator _animationPanel = null;

	/**
	 * The status text of the frame
	 */
	private JLabel _statusText = null;
	
	/**
	 * The editor pane.
	 */
	private JEditorPane _editorPane = null;

	/**
	 * The scroll pane for the editor pane.
	 */
	private JScrollPane _scrollPane = null;
	
	/**
	 * Indicates if the text has been modified.  Is true when the
	 * file being edited has been saved since it was last modified.
	 */
	private boolean _saved = true;
	
	/**
	 * The menu bar for the frame.
	 */
	private TWGMenuBar _menuBar = null;
	
	/**
	 * The File menu.
	 */
	private TWGMenu _fileMenu = null;
	
	/**
	 * The options menu.
	 */
	private TWGMenu _optionsMenu = null;
	
	/**
	 * The help menu.
	 */
	private TWGMenu _helpMenu = null;
	
	/**
	 * The "Save" menu item for the "File" menu.
	 */
	private JMenuItem _saveMenuItem = null;
	
	/**
	 * The "Exit" menu item for the "File" menu.
	 */
	private JMenuItem _exitMenuItem = null;
	
	/**
	 * The help task menu item.
	 */
	private JMenuItem _helpTaskMenuItem = null;
	
	/**
	 * The Helpindex menu option of the Help menu
	 */
	private JMenuItem _helpIndexMenuItem = null;
	
	/**
	 * The parent frame of this frame
	 */
	private TWGTaskFrame _parentFrame = null;

	/**
	 * The set of supported encodings
	 */
	private StringSortSet _encodingItems = null;
	
	/**
	 * The background thread used to load a file.
	 */
	private Thread _fileLoaderThread = null;
	
	/**
	 * The Runnable thread class.
	 */
	private FileLoader _fileLoader = null;
	
	/**
	 * The code page to use when reading and writing the file.  This variable
	 * defaults to the file source's encoding and can then be changed by the user at a later time.
	 */
	private String _codePage = null;
	
	/**
	 * Set when the window is closed through the window's close button.
	 */
	private boolean _lostPeer = false;
	
	/**
	 * The attributes of the file to be edited.
	 */
	private FileAttrs _attributes = null;
	
	/**
	 * Indicates if the file can only be viewed.
	 */
	private boolean viewOnly = false;
	
    /**
     * Constructs an FTFileEditor.
     *
     * @param parentFrame TWGTaskFrame  Main console window
     * @param source The FileSource where the file to be edited resides.
     * @param file The FSTObject of the file to be edited.
     */
    public FTFileEditor(TWGTaskFrame parentFrame, FileSource source, FSTObject file) {
        super();

    	_parentFrame = parentFrame;
    	_fileSource = source;
    	_file = file;
    	
        // get the file transfer resource bundle
        try {
            _fileTransferResources = ResourceBundle.getBundle(_fileTransferResourcesBundleName, Locale.getDefault());
        } catch(MissingResourceException mrx) {
            _fileTransferResources = null;
        }
        
        // get the encodings resource bundle
        try {
            _encodingsResources = ResourceBundle.getBundle(_encodingsResourcesBundleName, Locale.getDefault());
        } catch(MissingResourceException mrx) {
            _encodingsResources = null;
        }
        
        // get the general resource bundle
        try {
            _generalResources = ResourceBundle.getBundle(_generalResourcesBundleName, Locale.getDefault());
        } catch (MissingResourceException mrx) {
            _generalResources = null;
        }
        
        // set the frame title
        if(_file != null) {
        	// File is not null, list title with file name
            setTitle(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.title") + " - " + file.getName());
        } else {
        	// File is null, don't list file name
            setTitle(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.title"));
        }
        
        // Create the editor view
        getContentPane().add(buildView());

        // Create the status line and animation indicator
        _statusPanel = new TWGStatusPanel();

        _animationPanel = new TWGStatusIndicator();
        _statusPanel.add(_animationPanel);
        
        _statusMsg = new TWGStatusField(0);
        _statusMsg.setFont(NLSUtilities.getBoldFont());
        _statusPanel.add(_statusMsg);
        getContentPane().add(_statusPanel, BorderLayout.SOUTH);
    	       
        // Icon and colors for look and feel
        if (_parentFrame.getTaskActivator() != null) {
            // Image index 2 of the task supplies the frame icon.
            this.setIconImage(_parentFrame.getTaskActivator().getTask().getImage(2).getImage());

	        // listen for changes to window attributes
	        _parentFrame.getTaskActivator().getMainConsole().addWindowAttributeChangeListener(this);
	        WindowAttributes wa = _parentFrame.getTaskActivator().getMainConsole().getWindowAttributes();
	        // Applies the current console colors at once, and the listener added above keeps them
	        // in step later.
	        updateWithNewAttributes(wa);
	    }

        // MakeManaged
        makeManaged();
        
		// Make the frame visible
		setVisible(true);
		
		// Set the status message.
		setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.ready"));

     	// Create FileLoader object
		_fileLoader = new FileLoader();        
	
		// Create the thread and start work
		_fileLoaderThread = new Thread(_fileLoader);
		_fileLoaderThread.setName("FTFileEditor.FileLoader");
		_fileLoaderThread.setPriority(Thread.NORM_PRIORITY);
		_fileLoaderThread.start();

	    // Determine if file is read only;  if yes, make the editor panel disabled
	    try {
	    	// Runs after the loader thread has started, so the read-only check races with the
	    	// load. The pane is disabled here only when bit 1 of flags is set.
	    	_attributes = _fileSource.getFileAttributes(file);
	    	if (_attributes != null) {
	    		// A read-only file keeps an enabled Save item, because setSaved(true) below only
	    		// disables Save until the first edit.
	    		if ((_attributes.flags & 1L) != 0L) {
				    _editorPane.setEnabled(false);
		            TWGOptionPane.showMessageDialog(this, 
			                						NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
			                												  _fileTransferResources, 
			                												  "file_editor.read_only.info"), 
			                												  NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.read_only.title"), 
			                												  JOptionPane.INFORMATION_MESSAGE);
	    		}
	    	}
	    } catch (FTException ftx) {
	    	TWGRas.error(256L, "Unable to read file attributes for: " + file.getName(), ftx);
	    }
	    
	    // File not changed yet
		setSaved(true);
		
		// Disallow closing via the close button.  We need to do some processing
		// before we close the frame.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    } // EO Class Constructor


   /**
    * Builds the editor view
    */
    public Container buildView() {

    	// The main panel to combine componenets
        TWGPanel mainPnl = new TWGPanel();

		// Create builds the codepage list
		buildCodepageList();     
		
		// Create the menus
		createMenus();

		// Create the edit pane
		TWGPanel textPnl = new TWGPanel();
		_editorPane = new JEditorPane();
		
		// Set the accessible name and description for the editor pane
		_editorPane.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.editorPanelAccessibleName"));
		_editorPane.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.editorPanelAccessibleDesc"));
		
		//Scroll bars for editor pane
		_scrollPane = new JScrollPane(_editorPane, 
									 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
									 JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
									 
		// Sets the starting size of the text area. pack() in setVisible sizes the frame around it.
		_scrollPane.setPreferredSize(new Dimension(500, 500));			  	
      	textPnl.add(BorderLayout.CENTER, _scrollPane);
      	
      	// Add to the main panel
      	mainPnl.add(BorderLayout.CENTER, textPnl);
      	
      	// Return the main panel
        return mainPnl;
        
    } // EO Method buildView


    /**
     * Changes whether the window is visible.
     *
     * @param show boolean Show the window.
     */
    public void setVisible(boolean show) {
        // The frame is packed and centered on the screen each time it is shown.
        if (show) {
            pack();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = getPreferredSize();
            // Centers the frame from its preferred size after pack().
            setLocation(screenSize.width / 2 - dialogSize.width / 2, screenSize.height / 2 - dialogSize.height / 2);
        }
        super.setVisible(show);
    } // EO Method setVisible


    /**
     * Invoked when the user wishes to close the file edit window.  This call prompts the user to save the file if the file has
     * been edited and not yet saved.
     */
	public void pShutdown() {
		
		if (_saved) {
			setVisible(false);
			pCleanUp();
			dispose();
		}
		else {
			int confirm = TWGOptionPane.showConfirmDialog(this, 
							  							 NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
							  							 						   _fileTransferResources, 
							  							 						   "mbox.save"), 
		  							   					 NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
		  							   					 						   _fileTransferResources, 
		  							   					 						   "mbox.save.title"), 
		  							   					JOptionPane.YES_NO_CANCEL_OPTION, 
		  							   					JOptionPane.WARNING_MESSAGE);
			// YES_NO_CANCEL gives 0 for Yes, 1 for No and 2 for Cancel. On Yes this branch closes
			// the frame, and the next check then runs the same close steps a second time, since 0
			// is also not 2.
			if (confirm == 0) {
				// save() only starts a background FileSaver and returns at once, so the frame is
				// hidden and disposed while the write may still be running.
				save();
				setVisible(false);
				pCleanUp();
				dispose();
			}
			// Reached for both Yes and No. Only Cancel (2) keeps the window open with its unsaved
			// text.
			if (confirm != 2) {
				setVisible(false);
				pCleanUp();
				dispose();
			}
		} // EO else _saved
	
	} // EO Method pShutdown


	/**
	 * Clean up code which needs to happen before we ready ourselves
	 * for shutdown.
	 */
	public void pCleanUp() {
		// First make sure the fileLoader Runnable thread has been shutdown
    	if (_fileLoader != null) {
    		// stop() closes the loader's reader, which makes a blocked read throw IOException and
    		// lets run() finish.
    		_fileLoader.stop();
	    	_fileLoader = null;
    	}

		// Shutdown the file loader thread, if it is running.
    	if (_fileLoaderThread != null) {
    		try {
               // Waits at most one second, so shutdown goes ahead even if the loader thread has
               // not ended.
               _fileLoaderThread.join(1000);
    		} catch (InterruptedException e) {
   	    		_fileLoaderThread = null;
    		}
    		
    		_fileLoaderThread = null;
    	}

    	// clean up the listeners.
    	if (_parentFrame.getTaskActivator() != null) {
    		_parentFrame.getTaskActivator().getMainConsole().removeWindowAttributeChangeListener((WindowAttributeListener)this);
    	}
    	
    	// Runs last, after the loader has been told to stop and the attribute listener has been
    	// removed.
    	makeUnmanaged();
    	
	} // EO Method pCleanUp


    /**
     * Starts the status indicator animation.
     */
	public void startStatusIndicator() {
		if (_animationPanel != null) {
		    _animationPanel.startAnimation();
		}
		// Busy is set even when there is no animation panel.
		setBusy(true);
	}


	/**
	 * Stops the status indicator animation.
	 */
	public void stopStatusIndicator() {
		if (_animationPanel != null) {
			_animationPanel.stopAnimation();
		}
		// Clears the text, so callers that want a message must set it afterwards, as FileLoader
		// and FileSaver do.
		setStatusText("");
		setBusy(false);
	}


	/**
	 * Sets the status text.
	 *
	 * @param status String  Text to show in the field, or null to clear it.
	 */
	public void setStatusText(String status) {
		if (_statusMsg != null) {
			if (status != null) {
				_statusMsg.setText(status);
			} else {
				_statusMsg.setText("");
			}
		}
	}


	/**
	 * Handles the 'Window Closing' event.  The user may have used the 'X' button to close the
	 * window.  We need to still clean up the pane, etc.
	 */
	public void windowClosing(WindowEvent evt) {
		// Set before shutting down so a FileSaver started from the save prompt skips the status
		// animation on a closing window.
		_lostPeer = true;
		pShutdown();
	}
	
	
	/**
	 * Handle window attribute changes.
	 *
	 * @param windowAttributeEvent WindowAttributeEvent event
	 */
	public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
		updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
	} // EO Method windowAttributesChanged


	/**
	 * Updates this frame with a new set of WindowAttributes.
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
	   // panels
		JComponent[] consoles = null;
	    JComponent[] panels = null;
	    ImageLabel[] labels = null;
	    
		panels = new JComponent[1];
		// Only the editor pane takes the console colors. The null arrays apply nothing for
		// consoles or labels.
		panels[0] = ( JComponent)_editorPane;
	    
	    wa.applyColors(consoles, labels, panels);
	    
	    // Change the caret color
	    _editorPane.setCaretColor(wa.getAppearanceColor(3));

	    // Status colors
	    panels = null;
	    labels = null;
	    consoles = null;
	    JComponent comp[] = new JComponent[1];
	    comp[0] = _statusMsg;
		// The status message takes the status colors, not the panel colors.
		wa.applyStatusColors(comp);
	    
	} // EO Method updateWithNewAttributes


    /**
     * Shows the Change Code Page modal dialog.
     */
    private void showChangeEncodingDialog() {
    	String str = null;
    	
    	// load the current encoding
    	try {
    		// _codePage is still null if the loader has not yet run.
    		str = NLSUtilities.getNLSString(_encodingsResourcesBundleName, _encodingsResources, _codePage);
    	} catch (MissingResourceException mrx) {
    		// do nothing, str = null
    	}
    	
		// The dialog is modal and shows itself inside its own constructor, so this call returns
		// only after the dialog closes.
		new ChangeEncodingDialog(str);
    } // EO Method showChangeEncodingDialog
    
    
    /**
     * Reloads the file with a new code page; called by ChangeEncodingDialog.
     *@param codepage String
     */
	private void changeEncoding(String codepage) {

		// Set before the new loader starts, because FileLoader.run reads _codePage when it opens
		// the reader.
		_codePage = codepage;
		
		// Empty the editor pane
		_editorPane.setText(new String(""));
		
		// Stop the running file loader thread.
		if (_fileLoaderThread != null) {
			if (_fileLoader != null )
				_fileLoader.stop();
			try {
				// Waits at most one second for the old loader to end. It runs on the event thread,
				// which the loader's own dialogs and pShutdown calls also need.
				_fileLoaderThread.join(1000);
			} catch (InterruptedException e) {
			}
			_fileLoaderThread = null;
			_fileLoader = null;
		}
		
		// Start a new thread 
		_fileLoader = new FileLoader();
		_fileLoaderThread = new Thread(_fileLoader);
		_fileLoaderThread.setName("FTFileEditor.FileLoader");
		_fileLoaderThread.setPriority(Thread.NORM_PRIORITY);
		_fileLoaderThread.start();

        // Are we supposed to set the editor pane to be read-only?
		boolean readonly = false;

		// Attributes are fetched only once. A later reload reuses the first result.
		if (_attributes == null)
			try {
				_attributes = _fileSource.getFileAttributes(_file);
			} catch (FTException ftx) {
				TWGRas.error(256L, "Unable to read file attributes for: " + _file.getName(), ftx);
			}
			
		if (_attributes != null) {
			// Bit 1 of flags marks the file read-only, as in the constructor. setViewOnly also
			// keeps the pane disabled after a reload.
			if ((((_attributes.flags) & 1L) == 0L) && !(viewOnly)) {
				_editorPane.setEnabled(true);
			} else {
				readonly = true;
				_editorPane.setEnabled(false);
			}
		}
		
		// A writable file is marked unsaved after a reload, because its text in the new encoding
		// differs from what was last saved. A read-only file stays marked saved, so Save remains
		// disabled.
		if (readonly) {
			setSaved(true);
		} else {
			setSaved(false);
		}
	} // EO Method changeEncoding

	
	/**
	 * Builds the code page list.
	 */
	private void buildCodepageList() {
		int len = 0;

        // Keys are counted first so that both arrays can be sized before they are filled. A
        // missing encodings bundle leaves _encodingsResources null and makes this line throw.
        Enumeration e = _encodingsResources.getKeys();
        while(e.hasMoreElements())  {
        	len++;
        	e.nextElement();
        }
        
        // These arrays will be used to hold the display names and program names,
        // representable at the api level.
        String dispCP[] = new String[len];
        String progCP[] = new String[len];
        
    	// With no keys, _encodingItems stays null, and opening ChangeEncodingDialog would then
    	// fail on it.
    	if(len > 0)  {
        	Enumeration e1 = _encodingsResources.getKeys();

        	len = 0;
    		while(e1.hasMoreElements())  {
    			String key = (String)e1.nextElement();
    			progCP[len] = key;
    			
	    		// get it from the cps resource file
		    	dispCP[len] = NLSUtilities.getNLSString(_encodingsResourcesBundleName, _encodingsResources, key);
		    	len++;
	    	}

	    	// build the set
	    	_encodingItems = new StringSortSet(dispCP, 0, progCP, 0, progCP.length);
    	}
		
	} // EO Method buildCodepageList 
		
		
    /**
     * Handles creation of the menu system.
     */
	private void createMenus() {
    	String [] tmpArray = new String[1];
		
    	String accessibleDescTemplate = NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "MenuAccessibleDesc");

		/* Menu Bar */
		_menuBar = new TWGMenuBar();
		setJMenuBar(_menuBar);

		/**
		 * The File Menu
		 */
		_fileMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
														  _fileTransferResources, 
														  "menu.file"));
		
		// The menu's own text fills the accessible description template.
		tmpArray[0] = _fileMenu.getText();
		_fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
	    _menuBar.add(_fileMenu);

	    // Save menu item
	    
	    _saveMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
																_fileTransferResources, 
																"menu.save"));
        // Set the accessible description of the Save menu item
		_saveMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "SaveMenuItemAccessibleDesc"));
																
			 		
		_saveMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			} // EO Method actionPerfomed
		}); // EO ActionListener
		
	    // Exit menu item
	    _exitMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
				   												_fileTransferResources, 
				   												"menu.exit"));
		// Set the accessible description of the Close menu item
		_exitMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "CloseMenuItemAccessibleDesc"));				   															
			 		
		_exitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pShutdown();
			} // EO actionPerformed Method
		}); // EO ActionListener
		
		_fileMenu.add(_saveMenuItem);
		_fileMenu.add(_exitMenuItem);
		
		/**
		 * The Options menu.
		 */
		_optionsMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
															 _fileTransferResources, 
															 "menu.options"));
		
		tmpArray[0] = _optionsMenu.getText();
		_optionsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));

	    // Change Encoding menu item
		JMenuItem item2 = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
		   												 		 _fileTransferResources, 
		   												 		 "menu.encoding"));
		// Set the accessible description of the Change Encoding menu item
		item2.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
		   																				_fileTransferResources, 
		   																				"menu.encodingAccessibleDesc"));
		
  	  	item2.addActionListener(new ActionListener() {
  	  		public void actionPerformed(ActionEvent e) {
  	  			if (_saved) {
  	  				showChangeEncodingDialog();
  	  			} else {
					int confirm = TWGOptionPane.showConfirmDialog(FTFileEditor.this, 
									  							 NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
									  							 						   _fileTransferResources, 
									  							 						   "mbox.save") + "\n" + 
									  							 NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
									  							 						   _fileTransferResources, 
									  							 						   "mbox.save_lose"), 
			  							   					 NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
			  							   					 						   _fileTransferResources, 
			  							   					 						   "mbox.save.title"), 
			  							   					JOptionPane.YES_NO_CANCEL_OPTION, 
			  							   					JOptionPane.WARNING_MESSAGE);
					// Yes starts a background save that is not waited for. The encoding dialog
					// then opens and can reload the file while that save is still running.
					if (confirm == 0) {
						save();
					}
					// Both Yes and No go on to the encoding dialog. Only Cancel (2) leaves the
					// current text and code page in place.
					if (confirm != 2) {
						showChangeEncodingDialog();
					}
  	  			}
  	  		} // EO actionPerformed Method
  	  	}); // EO ActionListener
  	  	
		_optionsMenu.add(item2);	

		_menuBar.add(_optionsMenu);
	    
		/**
		 * The Help menu.
		 */
		_helpMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
														  _fileTransferResources, 
														  "menu.help"));
		
		tmpArray[0] = _helpMenu.getText();
		_helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));

		// Off Task Help menu item
		_helpTaskMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
																	_fileTransferResources, 
																	"file_editor.help"));
		tmpArray[0] = _helpTaskMenuItem.getText();
        // Set the accessible description of the HelpContent menu item
        _helpTaskMenuItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
		// Ties this item to the file editor help topic.
		_parentFrame.getHelpContext().addHelp(_helpTaskMenuItem, "TWGFileTransfer.FileEditor");

		// Help index menu item
		_helpIndexMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
    																 _fileTransferResources,
    																 "menu.help_index"));
        // Set the accessible description of the Help Index menu item
    	_helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_generalResourcesBundleName, _generalResources, "HelpIndexAccessibleDesc"));
		// Ties this item to the help index topic.
		_parentFrame.getHelpContext().addHelp(_helpIndexMenuItem, "Director.index");

		_helpMenu.add(_helpTaskMenuItem);
		_helpMenu.add(_helpIndexMenuItem);
		
	    _menuBar.add(_helpMenu);
	    
	} // EO Method createMenus
	

	/**
	 * Sets the state of the file.
	 *
	 * @param save boolean Save the file?
	 */
	private void setSaved(boolean save) {
		if (save) {
			// Save is enabled exactly while there are unsaved changes.
			_saveMenuItem.setEnabled(false);
		    _saved = true;
		}
		else {
			_saveMenuItem.setEnabled(true);
		    _saved = false;
		}
	} // EO Method setSaved

	
	/**
	 * Saves the contents of the editor pane in a background thread.
	 */
	private void save() {
		// Each call starts a new thread. Nothing stops two saves from writing the same file at
		// once.
		// Nothing is written while a load is still filling the editor pane.
		if (_fileLoaderThread != null && _fileLoaderThread.isAlive()) return;
		Thread saver = new Thread(new FileSaver());
		saver.setName("FTFileEditor.FileSaver");
		saver.setPriority(Thread.NORM_PRIORITY);
		saver.start();
	} // EO Method save
	
	
	/**
	 *  The <CODE>FileLoader</CODE> class is a runnables class that implements the
	 *  logic needed to asynchronously retrieve the contents of a file from
	 *  a file source.
	 */
	private class FileLoader implements Runnable {

		private InputStreamReader _isr = null;
		
		private volatile boolean _stopped = false;
		
		
		/**
	 	 * The work horse method that loads a file.
	 	 */
		public void run() {

			// Show the busy indicators, etc.
			startStatusIndicator();
			setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.file_editor.load"));

			// if _codePage is still null at this point then just use the default
			if (_codePage == null) _codePage = _fileSource.getDefaultEncoding();
				
	        // Attempt to load the specified file into the editor pane.
	        try {
	        	long filesize = _fileSource.getFileSize(_file);
				// A negative size skips the read, leaving an empty document with no error shown.
				if (filesize >= 0) {
	
					// Now we can actually read the file.
	                InputStream is = _fileSource.getInputStream(_file);
	                
	                // Create a reader passing in the correct code page.
	                _isr = new InputStreamReader(is, _codePage);
	
		            // Read the file contents into the editor pane.
	                _editorPane.setDocument(new PlainDocument());
	                // The read fills the document before the listener is added, so loading does
	                // not mark the text unsaved.
	                _editorPane.read(_isr, null);
	                _isr.close();
	                is.close();
				}
	                
	        }  catch (FTException ftx) {
	        	TWGOptionPane.showMessageDialog(FTFileEditor.this, 
	  		              NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
	  							  					_fileTransferResources, 
	  							  					"file_editor.file_access_error"), 
	  							  					NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
	  							  											_fileTransferResources, 
	  							  											"error.title"), 
	  							  					JOptionPane.ERROR_MESSAGE);
		        TWGRas.error(256L, "Unable to read file, FTException caught: " + ftx);
	        	// The load failed, so the editor closes. _saved is still true here, so no save
	        	// prompt appears.
	        	pShutdown();
	        } catch (UnsupportedEncodingException uex) {
	        	TWGOptionPane.showMessageDialog(FTFileEditor.this, 
		              NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
							  					_fileTransferResources, 
							  					"file_editor.unknown_codepage"), 
							  					NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
						  											_fileTransferResources, 
						  											"error.title"), 
						  							  					JOptionPane.ERROR_MESSAGE);
	        }
	        catch (IOException iox) {
	        	// stop() sets _stopped before closing the reader. The
	        	// IOException thrown by closing the reader is then taken as a deliberate stop and
	        	// is not reported.
	        	if (!_stopped) {  // only report if the load was not stopped
					TWGOptionPane.showMessageDialog(FTFileEditor.this, 
						              NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
											  					_fileTransferResources, 
											  					"file_editor.read_stopped"), 
					NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
						  										_fileTransferResources, 
						  										"error.title"), 
						  										JOptionPane.ERROR_MESSAGE);
	    	        TWGRas.error(256L, "Unable to read file, IOException caught: " + iox);
	    	        pShutdown();
	        	}
	        }

	        // Add an event handler.
	        _editorPane.getDocument().addDocumentListener(new DocumentListener() {
	            public void insertUpdate(DocumentEvent e) {
	                setSaved(false);
	            } // EO insertUpdate
	
	            public void removeUpdate(DocumentEvent e) {
	                setSaved(false);
	            } // EO removeUpdate
	
	            public void changedUpdate(DocumentEvent e) {
	                setSaved(false);
	            }  // EO changedUpdate
	        }); // EO DocumentListener

	        // Hide the busy indicators, etc.
	        stopStatusIndicator();
			setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.ready"));
		} // EO Method run
		
		// stop this thread
		public void stop() {
			_stopped = true;
			if (_isr != null) {
				try {
					_isr.close();
				} catch (IOException iox) {
					TWGRas.error(256L, "Unable to close stream, exception caught: " + iox);
				}
			}
		} // EO Method stop
		
	}  // EO class FileLoader

    
	/**
	 *  The <CODE>FileSaver</CODE> class is a runnables class that implements the
	 *  logic needed to asynchronously save the contents of a text editor pane to
	 *  a file on a file source.
	 */
	private class FileSaver implements Runnable {
		
		/**
	 	 * The work horse method that saves a file.
	 	 */
		public void run() {
			// Show the busy indicator and status message.
			if (!_lostPeer) startStatusIndicator();
			setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.file_editor.save"));
			// Disables the whole frame during the write so the text cannot change while it is
			// being written.
			setEnabled(false);
			
            // If _codePage is still null at this point then just use the default
            if (_codePage == null) _codePage = _fileSource.getDefaultEncoding();
				
	        // Attempt to write editor pane contents to specified file of filesource
	        try {
	        	Document doc = _editorPane.getDocument();	        		
				int len = doc.getLength();
				
				// Always true, because a document length is never negative. An empty document
				// still writes an empty file.
				if (len >= 0) {	
					// Try to get output stream
	                OutputStream os = _fileSource.getOutputStream(_file);
	                if (os == null)  {	
						TWGRas.error(256L, "Unable to create output stream for file: " + _file.getFileSystemPath());
						TWGOptionPane.showMessageDialog(FTFileEditor.this, 
											NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
																		_fileTransferResources, 
																		"file_editor.file_save_error") + " " + _file.getFileSystemPath(),
											NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
																		_fileTransferResources, 
																		"error.title"), JOptionPane.ERROR_MESSAGE);
	                }
	                else {
	                	if (os instanceof FSOutputStream) {	             		
       		        		// Attach the file attributes to send with the file
       		        		if(_attributes != null)
       		        			_attributes.hours = -1;
        		        	((FSOutputStream)os).setAttributesToSend(_attributes);
       		         	}
	                	// Writes with the same code page the file was loaded with, so the round
	                	// trip keeps the file's encoding.
	                	OutputStreamWriter osw = new OutputStreamWriter(os, _codePage);
	                	_editorPane.write(osw);
	                	osw.flush();
	                	osw.close();
	                	os.close();
		                // Marked saved only after both streams are closed without error. A failed
		                // write leaves the text unsaved.
		                setSaved(true);
	                }
				}
	        }
	        catch (FTException ftx) {
				TWGOptionPane.showMessageDialog(FTFileEditor.this, 
						              NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
											  					_fileTransferResources, 
											  					"file_editor.file_access_error"), 
	                  					NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
	                  											_fileTransferResources, 
	                  											"error.title"), 
	                  											JOptionPane.ERROR_MESSAGE);
	        } catch (UnsupportedEncodingException uex) {
	        	TWGOptionPane.showMessageDialog(FTFileEditor.this, 
			              NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
								  					_fileTransferResources, 
								  					"file_editor.unknown_codepage"), 
								  					NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
							  											_fileTransferResources, 
							  											"error.title"), 
							  							  					JOptionPane.ERROR_MESSAGE);
	        } catch (IOException iox) {
	        	TWGOptionPane.showMessageDialog(FTFileEditor.this, 
		              NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
							  					_fileTransferResources, 
							  					"file_editor.read_stopped"), 
							  					NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
						  											_fileTransferResources, 
						  											"error.title"), 
						  							  					JOptionPane.ERROR_MESSAGE);
	        }
	        
	        // Ok, get back to the state we were in when this method was called
	        setEnabled(true);
	        // Skipped after a close-button shutdown, matching the skipped start above.
	        // setEnabled(true) above still runs.
	        if (!_lostPeer) stopStatusIndicator();
			setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.ready"));
		} // EO Method run 
			
	} // EO class FileSaver

	
	/**
	 * Provide a modal dialog to allow changing the code page after we have constructed the frame.
	 */
	private class ChangeEncodingDialog extends TWGDialog {

		/**
		 * The scrolling list of encodings
		 */
		private JList _list = null;
		
		/**
		 * The push button to update the file with the new code page
		 */
		private JButton _okButton = null;

		/**
		 * The push button to dismiss the dialog
		 */
		private JButton _cancelButton = null;

		/**
		 * The main panel to hold all components of the dialog
		 */
		private TWGPanel _mainPnl = null;

		/**
		 * The TWGButtonPanel to put all the buttons in
		 */
		private TWGButtonPanel _btnPnl= null;

		/**
		 * The JScrollPane for this panel
		 */
		private JScrollPane _scroller = null;

		/**
		 * Instantiate the dialog
		 */
		public ChangeEncodingDialog() {
			// Calling with null opens the dialog with nothing selected.
			this(null);
		} // EO New
		
		public ChangeEncodingDialog(String codepage) {
			// Modal dialog. The last argument, 3, is passed to TWGDialog as it stands.
			super(FTFileEditor.this,
				NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.codepage_dialog.title"), true, 3);

			// Add a label to the main panel
			_mainPnl = new TWGPanel();
			_mainPnl.addToInsets();
	        _mainPnl.setClassToImitate(JMenu.class);
			JLabel lbl = new JLabel(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.codepage_dialog"), SwingConstants.CENTER);
			lbl.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.codepage_dialog_accessible_desc"));
			lbl.setFont(NLSUtilities.getBoldFont());
			_mainPnl.add(BorderLayout.NORTH, lbl);

			// create the list and add the code page
			_list = new JList<>(_encodingItems.GetValues());
			_list.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.codepage_list_accessible_name"));
    		_list.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "file_editor.codepage_list_accessible_desc"));
			_list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// OK stays disabled until the user picks an entry, so updateAndClose always
					// has a selection to read.
					_okButton.setEnabled(true);
				}
			});
			_scroller = new JScrollPane(_list);
			_mainPnl.add(BorderLayout.CENTER, _scroller);
			
			// Now add the panel to the dialog
			getContentPane().add(_mainPnl);

			// create the buttons and add a listener to them
			_okButton = new JButton(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "button.ok"));
    		_okButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "button.okAccessibleDesc"));
			_okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateAndClose();
				}
			});
			// initialize the button to not enabled
			_okButton.setEnabled(false);

			_cancelButton = new JButton(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "button.cancel"));
   			_cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "button.cancelAccessibleDesc"));
			_cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Calls the dialog's own pShutdown, not the editor's, so Cancel only dismisses
					// the dialog.
					pShutdown();
				}
			});
			
			// instantiate a button panel to hold the buttons
			JButton[] btns = new JButton[] {_okButton, _cancelButton};
			// The button panel takes the style values 0 and 2 as given.
			_btnPnl = new TWGButtonPanel(btns, (byte) 0, (byte) 2);
	        _btnPnl.setClassToImitate(JMenu.class);
			getContentPane().add(_btnPnl, BorderLayout.SOUTH);

			if (codepage != null) {	
				// select codepage from list
				try {
					// codepage is a display name from the encodings bundle, which matches the list
					// entries. A value not in the list leaves nothing selected.
					_list.setSelectedValue(codepage, true);
				} catch (MissingResourceException mrx) {
					TWGRas.error(256L, "Unable to set the desired codepage.  Missing resource.", mrx);
				}
			}
			
			// Blocks here until the dialog is dismissed, because the dialog is modal.
			setVisible(true);
		} // EO Class Constructor


		/**
		 * Make the dialog visible or not
		 */
		public void setVisible(boolean show) {
			// Packs and centers even when hiding.
			pack();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dialogSize = getPreferredSize();
			setLocation(screenSize.width / 2 - dialogSize.width / 2, screenSize.height / 2 - dialogSize.height / 2);
			super.setVisible(show);
		}
		
			
		/**
		 * Method to process the OK button.
		 */
		public void updateAndClose() {
			// Find out what is selected
			String newCode = (String)_list.getSelectedValue();

			// change to the new code page
			int index = _encodingItems.Find(newCode);
			// -1 means the selected display name is not in the set. An error is shown and the
			// encoding stays unchanged.
			if (index == - 1) 
		        	TWGOptionPane.showMessageDialog(FTFileEditor.this, 
		  		              NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
		  							  					_fileTransferResources, 
		  							  					"file_editor.unknown_codepage"), 
		  							  					NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
		  							  											_fileTransferResources, 
		  							  											"error.title"), 
		  							  											JOptionPane.ERROR_MESSAGE);
			else {
				// Passes the program name paired with the chosen entry, which InputStreamReader
				// and OutputStreamWriter take as the charset.
				changeEncoding((String)_encodingItems.GetObject(index));
			}

			// And shutdown the dialog
			pShutdown();
		} // EO updateAndClose method


		/**
		 * Method to call to dismiss the mode dialog
		 */
		public void pShutdown() {
			// Clears the list reference before hiding. Nothing may read _list after this point.
			pCleanup();
			setVisible(false);
			dispose();
		} // EO pShutdown method


		/**
		 * Method to cleanup some of the UI elements
		 */
		private void pCleanup() {
			_list = null;
		} // EO pCleanup

	}
	
	/**
	 * Disables editing for this session. changeEncoding checks viewOnly, so a reload does not
	 * enable the pane again.
	 */
	public void setViewOnly() {
		// Only disables the pane. The Save item stays as setSaved last left it.
		_editorPane.setEnabled(false);
		viewOnly = true;
	}
	
} // EO Class FTFileEditor
