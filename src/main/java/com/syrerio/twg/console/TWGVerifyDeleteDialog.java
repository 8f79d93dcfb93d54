package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogTextAreaLabel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
  * This class provides support for a modal dialog requesting confirmation
  * that the user is sure s/he wants to perform a delete.
  *
 */

public class TWGVerifyDeleteDialog extends TWGDialog {

	public static final int CANCEL_OPTION = 1;
	public static final int DELETE_OPTION = 2;
	
	private TWGDialogPanel clientPanel = null;			// the default client area for this dialog	
	private TWGDialogPanel deletePanel = null;	// the panel containing the message and fields
	private TWGDialogTextAreaLabel messagePmt = null;			// Question prompt for delete
	private UFTreeListView deleteTargets = null;

	private int rc;
	
	private QuestionIcon icon = null;		// the image to display as an icon on this dialog
	
	private String msgPrompt = null;
	private String objectName = null;
	private LongValueSet moids = null;			// if non-null, the oids of the objects to be deleted

	private boolean cleaningup = false;	
		
    // Setup resources.
    private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources = null;
	
    // Setup resources.
    private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle viewResources = null;

	/**
	 *  Creates a new TWGVerifyDeleteDialog. 
	 * @param parent the parent frame.
	 * @param m the oids of the objects to be deleted, or null.
	 * @param objName the object name to be deleted
	 * @param prompt the prompt text message.
	 * @param title the overall title of the modal dialog.
	 */
	private TWGVerifyDeleteDialog(UFFrame parent, LongValueSet m, String objName, 
								 String prompt, String title) {
		// Create this dialog with the proper modality
		super(parent, title, true);
		
	    // Init the protected and private vars
	    //
	    generalResources = ResourceBundle.getBundle(generalResourcesBundleName, 
	    						Locale.getDefault());
	    
	    viewResources = ResourceBundle.getBundle(viewResourcesBundleName, 
	    					Locale.getDefault());

        
        msgPrompt = prompt;
        objectName = objName;
        moids = m;
        // The default is cancel, so closing the dialog without OK will not confirm the delete.
        rc = CANCEL_OPTION;
		// This must run after the fields above are set, because buildView reads msgPrompt,
		// objectName and moids.
		addClient(buildView());
	}

	/**
	 * CONSTRUCTION_PROCEDURE:
	 * Layout and format the controls which make up the
	 * client area of this dialog.
	 *
	 * @return the JPanel object that is the client area.
	 */
	 protected JPanel buildView() {
		 clientPanel = new TWGDialogPanel();
		 clientPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		 clientPanel.setLayout(new BorderLayout());
		 
		 deletePanel = new DeletePanel();
		 deletePanel.setBorder(new EmptyBorder(10, 0, 10, 10));
		 deletePanel.setLayout(new BorderLayout());
		 messagePmt = new TWGDialogTextAreaLabel(msgPrompt);
		 messagePmt.getAccessibleContext().setAccessibleName(msgPrompt);
		 messagePmt.getAccessibleContext().setAccessibleDescription
			(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "VerifyDeletePromptAccessibleDesc"));
		 messagePmt.setBorder(new EmptyBorder(0, 0, 10, 0));
		 deletePanel.add(messagePmt, BorderLayout.NORTH);		

		// With oids, the targets are shown in a list. Without them, the object name is added under
		// the prompt instead.
		if (moids != null) {
			// Now display the objects which are labeled by the moids list
			TWGTreeListCellRenderer renderer = new TWGTreeListCellRenderer();
			deleteTargets = new UFTreeListView(1);
			deleteTargets.setPanelBackground((TWGConsoleColor.getPanelColor()));
            deleteTargets.setBorder(new BevelBorder(BevelBorder.LOWERED));
            deleteTargets.setAsSorted(UFTreeListView.SORT_ASCENDING);
			deleteTargets.setTreeCellRenderer(renderer);
			deleteTargets.setLargeModel(true);
			deleteTargets.setAccessibleName(NLSUtilities.getNLSString
										(viewResourcesBundleName, viewResources,
										 "VerifyDeleteListAccessibleName"));
			deleteTargets.setAccessibleDescription(NLSUtilities.getNLSString
										(viewResourcesBundleName, viewResources,
										 "VerifyDeleteListAccessibleDesc"));
												   
	    	    for (int j = 0 ; j < moids.Length(); j++) {
	    	    	long oid = moids.GetValue(j);
	    	    	// Oids that match none of the four types below, or that resolve to null, are
	    	    	// skipped without any notice.
	    	    	TWGConObject obj = TWGConObject.FindObject(oid);
	    	    	if (obj instanceof TWGConManagedObject) {
	    	    		TWGConManagedObject mo = (TWGConManagedObject)obj;
	    	    		TriPanelObject tpo = new TriPanelObject(oid, mo.getName(), 
	    													mo.getCurrentImage(1));
	    	    		tpo.setAsSource(false);
		    	    	deleteTargets.addNode(deleteTargets.getRoot(), tpo);

	    	    	} else
	    	    	if (obj instanceof TWGConFilter) {
	    	    		TWGConFilter fo = (TWGConFilter)obj;
	    	    		TriPanelObject tpo = new TriPanelObject(oid, fo.getName(), 
	    													fo.getCurrentImage(1));
	    	    		tpo.setAsSource(false);
		    	       	deleteTargets.addNode(deleteTargets.getRoot(), tpo);
		   	    	}else
	    	    	if (obj instanceof TWGConGroupCategory) {
	    	    		TWGConGroupCategory gco = (TWGConGroupCategory)obj;
	    	    		TriPanelObject tpo = new TriPanelObject(oid, gco.getName(), 
	    													gco.getCurrentImage(0));
	    	    		tpo.setAsSource(false);
	    	     		deleteTargets.addNode(deleteTargets.getRoot(), tpo);

	    	    	} else
	    	    	if (obj instanceof TWGConTaskCategory) {
	    	    		TWGConTaskCategory tco = (TWGConTaskCategory)obj;
	    	    		TriPanelObject tpo = new TriPanelObject(oid, tco.getName(), 
	    													tco.getCurrentImage(0));
	    	    		tpo.setAsSource(false);
	    	      		deleteTargets.addNode(deleteTargets.getRoot(), tpo);
	    	    	}
	    	    }
	    		// This refresh runs once, after all the nodes have been added, and not once per
	    		// node.
	    		deleteTargets.refresh();
	    		deletePanel.add(deleteTargets, BorderLayout.CENTER);		

		} else {
			messagePmt.setText(new StringBuffer().append(msgPrompt).append("\n").
    				   append(objectName).toString());
		}

		clientPanel.add (deletePanel, BorderLayout.CENTER);
		icon = new QuestionIcon();
		clientPanel.add (icon, BorderLayout.WEST);
		 
		 return clientPanel;
	 }


	/**
	 * CONSTRUCTION_PROCEDURE: 
	 * Discard all member references to the deleted work area.
	 *
	 */
	public void pCleanUp() {
		// The guard makes a second call do nothing. Without it, clientPanel would be null and the
		// call would throw.
		if (!cleaningup) {
			cleaningup = true;

			clientPanel.removeAll();
			clientPanel = null;

			deletePanel.removeAll();
			deletePanel = null;

			// the target list only exists when oids were given
			if (deleteTargets != null) {
				deleteTargets.pCleanUp();
			}

			super.pCleanUp();
		}

	}

	public QuestionIcon getIcon() {
		return icon;
	}	

	public static boolean showConfirmDialog(UFFrame parent, LongValueSet moids, String objectName, 
								 String prompt, String title) {
		TWGVerifyDeleteDialog dlg = new TWGVerifyDeleteDialog(parent, moids, objectName, prompt,  title);
	 
		// With modal true, show() blocks until the user closes the dialog, so rc holds the choice
		// by the next line.
		dlg.show();
		// Cleanup runs before rc is read. That still works because rc is a plain field that
		// cleanup does not touch.
		dlg.pCleanUp();
		return (dlg.rc == DELETE_OPTION);
	}
 
 
 
	// Trigger cancel action		
	protected void onCancel() {
		// rc must be set before super's handler runs, because that handler may close the dialog
		// and let show() return.
		rc = CANCEL_OPTION;
		super.onCancel();
	}

	// Trigger OK
	protected void onOK() {
		rc = DELETE_OPTION;
		super.onOK();
	}

	/*
	 * INNER CLASS definition section follows.
	 */
	 
	/**
	 * This inner class provides support for displaying an
	 * icon, in this case a question icon, on the panel.
	 */
	class QuestionIcon extends JLabel  {
		private ImageIcon imageIcon = null;
	

		/**
		 * Construct a new icon for the question mark;
		 *
		 */
		public QuestionIcon () {
			// Retrieve the image itself.
			Image image = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/question.gif");

			imageIcon = new ImageIcon(image);

			// Tooltip for the question icon
			imageIcon.setDescription(NLSUtilities.getNLSString(generalResourcesBundleName, 
														  generalResources, "QuestionIconAccessibleDesc"));
			// Set the icon
			setIcon(imageIcon);
			
			// accessibility
			getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(generalResourcesBundleName, 
														  generalResources, "QuestionIconAccessibleName"));
			getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, 
														  generalResources, "QuestionIconAccessibleDesc"));

		}

		// Get the size of this component
		public Dimension getPreferredSize() {
			// The label reserves 1.5 times the image size as padding. For example, a 32x32 icon
			// gives a 48x48 preferred size.
			int width = (int)(imageIcon.getIconWidth() * 1.5);
			int height = (int)(imageIcon.getIconHeight() * 1.5);
			return new Dimension(width, height);
		}
		
	}

	/**
	 *  An inner class which provides support for displaying the delete panel.
	 */
	class DeletePanel extends TWGDialogPanel {
	
		/**
		 * Construct a new delete panel;
		 *
		 */
		public DeletePanel () {
			super();
		}

		// Get the size of this component
		public Dimension getPreferredSize() {
			FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
			
			// The panel is sized to about 11 lines of text by 12 of the widest glyphs in the plain
			// font.
			int height = fm.getHeight() * 11;
			int width = fm.getMaxAdvance() * 12; 

			// Only these two exact maximum advance widths get two extra glyph widths of space.
			if (fm.getMaxAdvance() == 46 || fm.getMaxAdvance() == 40)
				width += fm.getMaxAdvance() * 2; 

			return new Dimension(width, height);
		}
		
	}

}
