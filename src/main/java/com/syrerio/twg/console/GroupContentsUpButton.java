package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * GroupContentsUpButton
 * This class is the button that is used in the panel title to
 * navigate up a level in the groups hierarchy
 */
public class GroupContentsUpButton extends MenuImageButtonPanelTitle {

  private static final String viewResourceBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle viewResourceBundle = null;
  
  /**
   * Create a new GroupContentsUpButton.
   */
  public GroupContentsUpButton() {

    // No text label; the button shows only icons.
    super((String)null);
    viewResourceBundle = ResourceBundle.getBundle(viewResourceBundleName);
    ImageIcon smUpIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/upLevel16.gif"));
    ImageIcon smUpROIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/upLevelRO16.gif"));
    ImageIcon smDisUpIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/upLevelDisabled16.gif"));

    smUpIcon.setDescription(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
					"upLevelButtonIcon"));
    // The rollover icon shares the normal icon's description, so screen readers announce the same
    // text either way.
    smUpROIcon.setDescription(smUpIcon.getDescription());
    smDisUpIcon.setDescription(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
					"upLevelButtonDisIcon"));
    // The same icon is passed for both states; only rollover and disabled look different.
    setIcons(smUpIcon, smUpIcon);
    setRolloverIcon(smUpROIcon);
    setDisabledIcon(smDisUpIcon);

    setHorizontalAlignment( JButton.CENTER );
    this.setAlignmentX( Component.CENTER_ALIGNMENT );
    // Kept focusable for keyboard use, but the look-and-feel focus paint is turned off because
    // paint draws its own dashed rectangle.
    setFocusable(true);
    setFocusPainted(false);

    addMouseListener(this);
    addActionListener(this);
  } // end GroupContentsUpButton ctor

//------------------------------------------------------------------
  /**
   * Handles the action for when the up button is pressed
   *
   * @param e actionEvent that causes this to be called
   */
  public void actionPerformed (ActionEvent e) {
      DefaultMutableTreeNode parentNode;
      DefaultMutableTreeNode currentNode;
      // The main console view is assumed to be a TriPanelView; any other view type throws
      // ClassCastException here.
      UFTreeListView groupsView  = ((TriPanelView)TWGMainGUI.getMainConsole().getView()).getGroupsView(); 
      DefaultMutableTreeNode []dmtna = groupsView.getSelectedNodes();
      
      // No selection means nothing to go up from.
      if ((dmtna == null) || (dmtna.length==0)) return;
      
      // With several nodes selected, only the first one is used.
      currentNode = dmtna[0];
      parentNode = (DefaultMutableTreeNode) currentNode.getParent();
      // The move goes up only to a TriPanelObject parent, so the root or a plain tree node is
      // never selected.
      if ((parentNode != null) && (parentNode instanceof TriPanelObject)) {
          groupsView.selectNode(parentNode);
      }

  } // end actionPerformed

  //------------------------------------------------------------------
  /**
   * should be called when current group or group objects change
   */
  public void currentGroupChanged () {
    DefaultMutableTreeNode parentNode = null;
    DefaultMutableTreeNode currentNode = null;
    UFTreeListView groupsView  = ((TriPanelView)TWGMainGUI.getMainConsole().getView()).getGroupsView(); 
    // As in actionPerformed, an empty non-null selection array is checked here before element
    // 0 is read.
    if ((groupsView.getSelectedNodes() != null) && (groupsView.getSelectedNodes().length > 0)) {
        currentNode = groupsView.getSelectedNodes()[0];
        parentNode = (DefaultMutableTreeNode) currentNode.getParent();
    }
    // This is the same condition actionPerformed checks, so the button is enabled exactly when
    // pressing it would move the selection.
    setEnabled ( parentNode != null && parentNode instanceof TriPanelObject);
    // The cast below relies on isEnabled being true only when the parent is a TriPanelObject.
    if (isEnabled()) {
      String tooltip = MessageFormat.format(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
					    "upLevelButtonTooltip"),((TriPanelObject) parentNode).getCaption());
      this.setToolTipText(tooltip);
      getAccessibleContext().setAccessibleName(tooltip);
      getAccessibleContext().setAccessibleDescription(
        MessageFormat.format(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
					    "upLevelButtonAccessibleDesc"),((TriPanelObject) parentNode).getCaption())
      );
    }
    else {
      // With no parent the tooltip is cleared and fixed disabled accessible texts are used.
      this.setToolTipText(null);
      getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
					    "upLevelButtonDisabledAccessibleName"));
      getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(viewResourceBundleName, viewResourceBundle,
					    "upLevelButtonDisabledAccessibleDesc")
      );

    }
  } // end currentGroupChanged

  //------------------------------------------------------------------
    /**
     * Paint the panel -- first paint the parent panel (which will paint the
     * background) then draw a focus rectangle if the button has focus.
     *
     * @param   g   The graphics context used for painting.
     */
    public void paint (Graphics g) {
        // Paint the parent -- will paint the background panel
        super.paint(g);
	// The dashed box is drawn after super.paint so it appears on top of the background and icon.
	if (hasFocus())
	  {
	    // need to paint dashed box
	    BasicGraphicsUtils.drawDashedRect(g, 0,0, this.getWidth(), this.getHeight());
	    
	  }
        
    }   
} // end class GroupContentsUpButton
