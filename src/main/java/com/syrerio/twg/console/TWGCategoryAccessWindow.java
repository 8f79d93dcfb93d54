/*
 * Shows a resizable frame where the user edits which users may access one task or group category,
 * identified by its object id. The constructor looks up the category and keeps its current user
 * set. It builds a tabbed pane holding a TWGCategoryUserAccessPanel plus OK, Cancel and Help
 * buttons, then sizes and colours the window and listens for window attribute changes. On OK it
 * builds a new member set, using a single "*" for global access, and refuses an empty set. It
 * sends a change command asynchronously only when the set differs from the original, and logs the
 * command's result in CommandComplete. Cancel, OK, Alt+F4, window closing and consoleCancel all
 * end in closeFrame, which undoes the registrations and disposes the frame.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.ChangeGroupCategoryCmd;
import com.syrerio.twg.engine.ChangeTaskCategoryCmd;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

//****************************************************************************
public class TWGCategoryAccessWindow extends UFFrame implements 
	java.awt.event.ActionListener,com.syrerio.twg.guilibs.WindowAttributeListener,
	CancellableConsole,com.syrerio.twg.libs.CommandCompleteListener {

    // Resource bundle for GUI strings we view
    private static String generalResourcesBundleName = 
      				"com.syrerio.twg.guilibs.GeneralResources";
    /**
     * Loaded in the constructor for the default locale; supplies the button labels and their
     * accessible descriptions.
     */
    private ResourceBundle generalResources = null;
	
	private static String viewResourcesBundleName = 
      				"com.syrerio.twg.console.MainViewResources";
    /**
     * Loaded in the constructor for the default locale; supplies the title, separator, tab label
     * and error dialog strings.
     */
    private ResourceBundle viewResources = null;

   // Main organization panels of window and controlling functions
 	private TWGCategoryUserAccessPanel cuap = null;
    /**
     * User set of the category as read when the window opened; OK compares the edited set against
     * it to decide whether any command is needed.
     */
    private StringValueSet origMembers = null;
    
    private TWGMainGUI ivMainGUI = null;
    private UFButton okButton = null;
    private UFButton cancelButton = null;
    private UFButton helpButton = null;
    private TWGButtonGroup buttonGroup = null;
    private javax.swing.JTabbedPane ivTabbedPane = null;
    private TWGDialogPanel client = null,centerPanel = null;
    private TWGDialogPanel clientConsole = null;
	private String helpTopicID = null;
    /**
     * Object id of the category being edited; handed to the access panel and to whichever change
     * command OK builds.
     */
    private long catOid = -1;

    //========================================================================
    public TWGCategoryAccessWindow(TWGMainGUI mainGui,long coid) {
        super("");
        NLSUtilities.getBoldFont();

        ivMainGUI = mainGui;
        catOid = coid;

		this.setResizable(true);

        //set up the correct resource bundle
        Locale defaultLocale = Locale.getDefault();

	generalResources =
	  ResourceBundle.getBundle(generalResourcesBundleName,
	      defaultLocale);
		
    	viewResources =
	  ResourceBundle.getBundle(viewResourcesBundleName,
	      defaultLocale);

	this.getContentPane().removeAll();

	this.getContentPane().setLayout(new java.awt.BorderLayout());

	this.getRootPane().
	  setBackground(TWGConsoleColor.getWindowColor());
	this.getContentPane().
	  setBackground(TWGConsoleColor.getWindowColor());
	this.getLayeredPane().
	  setBackground(TWGConsoleColor.getWindowColor());
	
	helpTopicID = "CategoryEditor.accessPropertiesDlg";

    // Stays empty when the object is neither kind of category, so the title then ends with the
    // separator and a trailing blank.
    String catName = "";

    // Both category kinds offer the same name, icon and user-list calls, but each needs its own
    // cast, so the branches repeat.
    TWGConObject conObj = TWGConObject.FindObject(coid);
    if(conObj instanceof TWGConTaskCategory) {
        catName = ((TWGConTaskCategory)conObj).getName();
        this.setIconImage(((TWGConTaskCategory)conObj).getCurrentImage(0).getImage());
        origMembers = ((TWGConTaskCategory)conObj).getCategoryUsers();
    } else if(conObj instanceof TWGConGroupCategory) {
        catName = ((TWGConGroupCategory)conObj).getName();
        this.setIconImage(((TWGConGroupCategory)conObj).getCurrentImage(0).getImage());
        origMembers = ((TWGConGroupCategory)conObj).getCategoryUsers();
    }

	// The title is the localized window title, the separator and the category name, joined by
	// single spaces.
	setTitle(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,
		  "TWGCategoryAccessWindowTitle") + " " +
		    NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,
		      "TWGTitleSeparator") + " " + catName);

    // Order matters: pInit needs catOid already set because buildClient passes it to the access
    // panel, and update needs clientConsole and centerPanel built before it recolours them.
    pInit();

    update();

	// We need to have Console GUI Component Access
	makeManaged();		  
    } // ctor
    
    // ************************************************************************
    public void pInit() {
        // initialization happens in build Client
	this.getContentPane().add(buildClient(),BorderLayout.CENTER);

	// Routes Alt+F4 through closeFrame, so the shortcut tears the window down the same way Cancel
	// does.
	java.awt.event.ActionListener actionListener = new InvokeClose();

	// Alt+F4 anywhere in the window closes it
	client.registerKeyboardAction(actionListener,
	    KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4,
	      java.awt.event.InputEvent.ALT_MASK),
	      JComponent.WHEN_IN_FOCUSED_WINDOW);

	// Registers help on the whole client panel; closeFrame removes this entry again.
	ivMainGUI.getHelpContext().addHelp(client, helpTopicID);
    } // pInit
    
	//=======================================================================
    public TWGDialogPanel buildClient() {
		// build the client panel and its children
		client = new TWGDialogPanel();
        	client.setLayout(new java.awt.BorderLayout());

        	centerPanel = new TWGDialogPanel(new java.awt.BorderLayout());

		clientConsole = new TWGDialogPanel(new java.awt.BorderLayout());

		clientConsole.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));

		clientConsole.add(centerPanel,BorderLayout.CENTER);

		ivTabbedPane = new javax.swing.JTabbedPane();

		ivTabbedPane.getAccessibleContext().setAccessibleName(
		    NLSUtilities.getNLSString(viewResourcesBundleName,
		        viewResources,
		        "CategoryAccessNbkAccessibleName"));
		ivTabbedPane.getAccessibleContext().setAccessibleDescription(
		    NLSUtilities.getNLSString(viewResourcesBundleName,
		        viewResources,
		        "CategoryAccessNbkAccessibleDesc"));

		centerPanel.add(ivTabbedPane);

		buttonGroup = new TWGButtonGroup(0);

		// classForName turns a missing class into an Error, so no try block is needed here.
		buttonGroup.setClassToImitate(com.syrerio.twg.console.TWGCategoryAccessWindow.classForName("javax.swing.JMenu"));
		
		buttonGroup.setName("buttonGroup");

		buttonGroup.setBorder(new javax.swing.border.EmptyBorder(10,10,10,10));

                // right justify using horizontal glue

		buttonGroup.add(javax.swing.Box.createHorizontalGlue());

		okButton = new UFButton(NLSUtilities.getNLSString(
                  generalResourcesBundleName,
                  generalResources,"OKButton"), true);

		okButton.getAccessibleContext().setAccessibleDescription(
                  NLSUtilities.getNLSString(
                    generalResourcesBundleName,
                    generalResources,
                    "OKButtonAccessibleDesc"));
		okButton.addActionListener(this);
		buttonGroup.add(okButton);
		// Fixed 10 pixel gaps separate the buttons after the glue pushes them to the right.
		buttonGroup.add(javax.swing.Box.createHorizontalStrut(10));
		
		cancelButton = new UFButton(NLSUtilities.getNLSString(
                  generalResourcesBundleName,
                  generalResources,"CancelButton"),true);

		cancelButton.getAccessibleContext().setAccessibleDescription(
                  NLSUtilities.getNLSString(
                    generalResourcesBundleName,
                    generalResources,
                    "CancelButtonAccessibleDesc"));
		cancelButton.addActionListener(this);
		buttonGroup.add(cancelButton);
		buttonGroup.add(javax.swing.Box.createHorizontalStrut(10));

		helpButton = new UFButton(NLSUtilities.getNLSString(
                  generalResourcesBundleName,
                  generalResources,"HelpButton"),true);

		helpButton.getAccessibleContext().setAccessibleDescription(
                  NLSUtilities.getNLSString(
                    generalResourcesBundleName,
                    generalResources,
                    "HelpButtonAccessibleDesc"));
		// add help support for
		// button
		ivMainGUI.getHelpContext().addHelp(helpButton, helpTopicID);

		buttonGroup.add(helpButton);

		client.add(clientConsole,BorderLayout.CENTER);
		client.add(buttonGroup,BorderLayout.SOUTH);
		
		// Add the panel that holds the user access information
		// of the category
		cuap = new TWGCategoryUserAccessPanel(catOid,this);
		
		ivTabbedPane.addTab(NLSUtilities.getNLSString(
                  viewResourcesBundleName,
                  viewResources, "TWGCategoryUserAccessTab"),
		    null, cuap);
		
		// show the user access tab by default
		ivTabbedPane.setSelectedIndex(0);

		return(client);
	} // buildClient

	/**
	 * Undoes each registration made while building, then disposes. Afterwards client,
	 * ivTabbedPane, buttonGroup and cuap are null, so no other method should run on this window.
	 */
	private void closeFrame() {
		// Hidden first so the user does not see the panels being emptied.
		this.setVisible(false);
		this.makeUnmanaged();
		// Only OK and Cancel got this listener; Help was wired through the help context instead.
		okButton.removeActionListener(this);
		cancelButton.removeActionListener(this);
		ivMainGUI.removeWindowAttributeChangeListener(this);	       
		ivMainGUI.getHelpContext().removeHelp(client);
		ivMainGUI.getHelpContext().removeHelp(helpButton);
		// The keystroke must equal the one registered in pInit, or the Alt+F4 binding is not
		// removed.
		client.unregisterKeyboardAction(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4,
	      				java.awt.event.InputEvent.ALT_MASK));
		getContentPane().removeAll();
		client.removeAll();
		client = null;
		ivTabbedPane.removeAll();
		ivTabbedPane = null;
		buttonGroup.removeAll();
		buttonGroup = null;
		// The panel is given the chance to release its own resources before the reference is
		// dropped.
		cuap.pCleanUp();
		cuap = null;
		
		this.dispose();
	}
	
	//=======================================================================
    	public void consoleCancel(int button) {
		// The button number is ignored; any console cancel closes the window.
		closeFrame();
	}

// =========================================================================
    public void windowClosing(java.awt.event.WindowEvent winEvent) {
		closeFrame();
    }

// =========================================================================
    public void update() {

	// Starts from 540 by 540 and shrinks each side to fit the work area. For a work area of 1024
	// by 500 the window becomes 540 by 500, then it is centered.
	java.awt.Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();	      
	java.awt.Dimension initSize;
	initSize = new java.awt.Dimension(540,540);

	if (initSize.width > screenRect.width) {
		initSize.width = screenRect.width;
	} // if

	if (initSize.height > screenRect.height) {
		initSize.height = screenRect.height;
	} // if

	center(initSize.width,initSize.height);

	this.updateWithNewAttributes(ivMainGUI.getWindowAttributes());	      
	// Pairs with the removal in closeFrame; update runs once, from the constructor, so the
	// listener is added once.
	ivMainGUI.addWindowAttributeChangeListener((WindowAttributeListener)this);	      
    }
    
	public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
		updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
		return;
	} // end of function

	/**
	 * Only clientConsole and centerPanel are recoloured, and no image labels are passed.
	 */
	public void updateWithNewAttributes(WindowAttributes   windowAttributes) {
		JComponent[] beControlled = new JComponent[1];
		beControlled[0] = clientConsole;
		ImageLabel[] ImageBeControlled = new ImageLabel[0];
		JComponent[] panelBeControlled = new JComponent[1];
		panelBeControlled[0] = centerPanel;

		windowAttributes.applyColors(beControlled,ImageBeControlled,panelBeControlled);

		// Invalidate then validate forces a new layout, so colour and font changes take effect
		// before the repaint.
		this.invalidate();
		this.validate();
		this.repaint();		

		return;
	} // end of function

//=======================================================================
    class InvokeClose extends javax.swing.AbstractAction {
//=======================================================================	
		public void actionPerformed(ActionEvent e) {
			closeFrame();
		}
	} // InvokeClose
	
	/**
	 * Only OK and Cancel deliver events here; Help is handled by the help context.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		Object eventSource = actionEvent.getSource();
		
		if (eventSource == okButton) {
			StringValueSet members = new StringValueSet();
			
			// Global access replaces any individual users with the single value "*".
			if(cuap.isCategoryGlobalAccess()) {
				members.InsertValue("*");
			} else {
			    members = cuap.getCategoryUserList();
			}

			// An empty set would leave the category with no users, so an error is shown and the
			// window stays open for correction.
			if(members.Length() == 0) {
			    // display an error dialog
				TWGOptionPane.showMessageDialog(this,
				    NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGErrorRemovingAllCatUsers"),
				    NLSUtilities.getNLSString(viewResourcesBundleName,viewResources, "TWGCategoryAccessWindowTitle"),
				    JOptionPane.ERROR_MESSAGE);
			    return;
			}

			// An unchanged set sends nothing, but the window still closes below.
			if(origMembers.equals(members) == false) {
			    Command cmd = null;

				// find the instance of this category and make the new
			    // member list
			    TWGConObject conObj = TWGConObject.FindObject(catOid);
			    // The category is looked up again at OK time; if it is neither kind, cmd stays
			    // null and nothing is sent.
			    if(conObj instanceof TWGConTaskCategory) {
				cmd = new ChangeTaskCategoryCmd(catOid,members);
			    } else if(conObj instanceof TWGConGroupCategory) {
				cmd = new ChangeGroupCategoryCmd(catOid,members);
			    }

			    if(cmd!=null) {
				cmd.setCommandCompleteListener(this);
				  try {
				    // Asynchronous: the window closes right after sending, so CommandComplete may
				    // arrive after closeFrame has run.
				    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
				  } catch (com.syrerio.twg.libs.ServiceNodeException snx) {
				    // A service node failure is logged and reported to the user; an interrupt is
				    // only logged.
				    TWGRas.error(1L,"ChangeXXCategoryCmd error",snx);
				    ivMainGUI.showServiceNodeClosedDialog();
				  } catch(java.lang.InterruptedException ix) {
					TWGRas.error(1L,"ChangeXXCategoryCmd error",ix);
				  }
			    }
			}
			closeFrame();
		} else if (eventSource == cancelButton) {
			closeFrame();
		}
	}

        /**
         * A non-zero return code is only logged. The user sees no message, since the window has
         * usually closed by then.
         */
        public void CommandComplete(Command cmd) {

	    if(cmd instanceof ChangeTaskCategoryCmd) {
		if(cmd.ReturnCode()!= 0) {
		    TWGRas.error(1L, 
		      "ChangeTaskCategoryCmd error: rc="+cmd.ReturnCode());
		}
	    } else if(cmd instanceof ChangeGroupCategoryCmd) {
		if(cmd.ReturnCode()!= 0) {
		    TWGRas.error(1L,
			"ChangeGroupCategoryCmd error: rc="+cmd.ReturnCode());
		}
	    }
	}

    // ======================================================================
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Wraps the checked exception in NoClassDefFoundError with the cause kept, so callers
            // need no try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
    
} // TWGCategoryAccessWindow

//****************************************************************************
