package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectFactory;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGMOEditInterface;
import com.syrerio.twg.guilibs.TWGPrefsDialog;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *TWGMOFAttributesDialog
 *
 *Dialog displays the attributes of the selected managed object
 */
public class TWGMOFAttributesDialog extends TWGPrefsDialog {
  private static final String TASK_ID       = "MainGUIConsole.MOFAttributesDlg"; //$NON-NLS-1$

  private TWGMainGUI ivMainGUI              = null;

  /**
   * Class constructor.
   * @param parent for the Dialog.
   * @param moid id of the managed object to show
   * @param gui
   * @param editAllowed whether edit panes are added
   */
  public TWGMOFAttributesDialog(UFFrame parent, long moid, TWGMainGUI gui, boolean editAllowed) {
      super(parent);
      // The bundle must be loaded before any NLS lookup below, since addTab and the title both
      // read from viewResources.
      viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
      ivMainGUI = gui;

      addTab(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"MOFAttributesDlgTitle") //$NON-NLS-1$
            , new MOFAttributesPanel(moid, gui));

      // Add edit capabilities
      if(editAllowed) {
          // This runs before the title is built, so the attributes tab always comes first,
          // followed by edit tabs in factory order.
          populateMOFEditPanes(moid);
      }

      // Managed object supplies the name for the title
      TWGConManagedObject obj = (TWGConManagedObject) TWGConObject.FindObject(moid);
      TWGProductInfo pi= TWGMainGUI.getProductInfo();

      setTitle(new StringBuffer().append(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"MOFAttributesDlgTitle")) //$NON-NLS-1$
                                .append(" ") //$NON-NLS-1$
                                .append(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"TWGTitleSeparator")) //$NON-NLS-1$
                                .append(" ") //$NON-NLS-1$
                                .append(obj.getName()).toString());
      setIconImage(UFImageLoader.getImage(pi.getConsoleFrameIcon()));
      setTabbedPaneAccessibleName(getTitle());
      setTabbedPaneAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"MOFAttributesAccessibleDesc")); //$NON-NLS-1$
  
      //Remove cancel button if no edit
      if(!hasEdit) {
           removeCancelButton();
      }
      update();
  }

  /**
   *  Returns the attributes needed for the TWGTaskFrame to manage
   *  this frame within the GUI framework.
   *  @returns An object containing the task attributes
   */
  public TWGTaskFrameGUIAttributes getTaskAttributes() {
      Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
      // Preferred size is 750x425, clipped to the work area on each axis; on an 800x400 work area
      // the result is 750x400.
      Dimension initSize = new Dimension(750,425);
      if (initSize.width > screenRect.width) {
          initSize.width = screenRect.width;
      }
      if (initSize.height > screenRect.height) {
          initSize.height = screenRect.height;
      }
      TWGTaskFrameGUIAttributes temp = new TWGTaskFrameGUIAttributes(TASK_ID,initSize,0.0f,0L);
      temp.pInit();
      return temp;
  }

  /**
   * Walks from the object's own factory up through its parents until a root factory, adding one
   * edit tab for each factory that names an edit class.
   */
  public void populateMOFEditPanes(long moid) {
      TWGConManagedObject obj = (TWGConManagedObject) TWGConObject.FindObject(moid);

      // Walk MOF associations and create editPanes
      boolean finished = false;
      TWGConManagedObjectFactory cmof=obj.findMOF();
      while(!finished && (cmof != null)) {
          String eoc = cmof.getEditObjectClassname();
          if(eoc != null) {
              // If the bean cannot be loaded, a placeholder panel showing a formatted error
              // message takes its place, so the tab is still added.
              JPanel pane = (JPanel)ivMainGUI.loadBean(eoc);
              if(pane == null) {
                  pane = new JPanel();
                  String pattern = NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"MOFUnableToLoadPanelBean");
                  Object[] arguments = {eoc};
                  JLabel msg = new JLabel(MessageFormat.format(pattern,arguments));
                  pane.add(msg);
              }
              addTab(cmof.getName(),pane);
              // hasEdit becomes true even for a placeholder tab, which keeps the cancel button in
              // place.
              hasEdit = true;
              if(pane instanceof TWGMOEditInterface) {
                  ((TWGMOEditInterface)pane).setEditID(moid);
              }
          }
          // The loop stops at a root factory or when getParentMOF returns null.
          if(cmof.isRoot()) {
              finished = true;
          } else {
              cmof = cmof.getParentMOF();
          }
      }
  }

  private String               viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle       viewResources;
  private boolean              hasEdit = false;
}
