package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.accessibility.Accessible;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TWGColorChooserDlg provides a dialog to select a new preference color for
 * an appearance item.
 * input: the window attributes and the index of the appearance color being changed.
 * The dialog consists of a SwingSet JColorChooser and a preview panel.  All updates
 * to the colors in the chooser panel are observed by the preview panel to show users
 * the changes.
 */
public class TWGColorChooserDlg extends TWGDialog implements UFDialogListener {

   /**
    * Builds a non-modal dialog, so the caller blocks in showColorDialog on DLGLOCK rather than
    * inside setVisible. The initial color is saved so that Reset can restore it later.
    */
   public TWGColorChooserDlg(UFFrame owner, WindowAttributes currAttributes, int colorIndex) {
      super(owner,false);
      
      this.ivFrame         = owner;
      currentAttributes    = currAttributes;
      currentIndex         = colorIndex;
      ivInitColor          = currentAttributes.getAppearanceColor(colorIndex);
      
      ivMainGUI            = TWGMainGUI.getMainConsole();
      
      generalResources = ResourceBundle.getBundle(generalResourcesBundleName);
      viewResources    = ResourceBundle.getBundle(viewResourcesBundleName);
      
      // The title is the chooser title, a separator and the item name. The item key is one-based,
      // so colorIndex 0 reads "AppearanceItem1".
      this.setTitle((new StringBuffer()).append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ColorChooserTitle")).append(" ")
                    .append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGTitleSeparator")).append(" ")
                    .append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem"+(colorIndex+1)) ).toString());
      
      addUFDialogListener(this);
      
      // buildView must run before populateClient, because populateClient adds the chooser and
      // preview to clientPanel.
      this.addClient(new JScrollPane(buildView()));
      populateClient(ivInitColor,colorIndex);
      
      // Registered after populateClient so the help topic covers the filled panel. pCleanUp
      // removes it again.
      ivMainGUI.getHelpContext().addHelp(clientPanel, "GUIConsole.colorChooserDlg");
      
      center();
   }
   
   /**
    * Constructs the GUI content panel.
    */
   public JPanel buildView() {
      
      clientPanel = new JPanel(new BorderLayout());
      
      return clientPanel;
   }

   /**
    * Populates the content panel with GUI elements.
    */
   public void populateClient(Color col, int colorIndex) {
      String[] tmparray = new String[1];
      String accessibleName = null;
      String accessibleDesc = null;
      
      jcc = new JColorChooser(col);
      
      // add accessibility settings for the chooser's tabbed pane and its panels
      JTabbedPane   jccTabbedPane      = null;
      // Searches the chooser's own children for its tabbed pane, so that the pane and each tab
      // panel can be given accessible names and descriptions. If no tabbed pane is found, no
      // accessibility text is set.
      for (int i = 0; i < jcc.getComponentCount(); i++)
      {
          if (jcc.getComponent(i) instanceof javax.swing.JTabbedPane)
          {
              jccTabbedPane = (JTabbedPane)jcc.getComponent(i);
              javax.accessibility.AccessibleContext accsibleContext = jccTabbedPane.getAccessibleContext();
              accsibleContext.setAccessibleName(this.getTitle());
              accsibleContext.setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ColorChooserTabbedPaneAccessibleDesc"));
              accessibleDesc = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ColorChooserPanelAccessibleDesc");
              for (int j=0;j<jccTabbedPane.getTabCount();j++)
              {
                  // tmparray supplies the tab title as argument {0} to the
                  // ColorChooserPanelAccessibleName pattern.
                  tmparray[0] = jccTabbedPane.getTitleAt(j);
                  if (jccTabbedPane.getComponentAt(j) instanceof Accessible)
                  {
                      accessibleName = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ColorChooserPanelAccessibleName"), tmparray);
                      javax.accessibility.AccessibleContext panelContext = ((Accessible)jccTabbedPane.getComponentAt(j)).getAccessibleContext();
                      panelContext.setAccessibleName(accessibleName);
                      panelContext.setAccessibleDescription(accessibleDesc);
                  }
              }
          }
      }

      
      // A zero-size panel replaces the chooser's built-in preview, so only the dialog's own
      // preview panel is shown.
      JPanel emptyPanel = new JPanel();
      emptyPanel.setSize(new Dimension(0,0));
      clientPanel.add( jcc, BorderLayout.CENTER );
      // these color indexes are previewed with the help preview panel
      if (colorIndex == 13 || colorIndex == 14 || colorIndex == 15
          || colorIndex == 16 || colorIndex == 11 || colorIndex == 12) {
         pihp = new TWGPreviewITDHelpPanel(currentAttributes,currentIndex);
         jcc.setPreviewPanel(emptyPanel);
         clientPanel.add(pihp, BorderLayout.SOUTH); }
      else {
         pip = new TWGPreviewITDPanel(currentAttributes,currentIndex);
         jcc.setPreviewPanel(emptyPanel);  // use our own preview panel
         clientPanel.add(pip,BorderLayout.SOUTH); }
      // Every selection change writes straight into currentAttributes, so the preview shows the
      // color live, before the user confirms.
      previewListener = new PreviewListener();
      jcc.getSelectionModel().addChangeListener(previewListener);
      
      // add in extra buttons to dialog bounding box
      
      resetButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ResetButton"), true);
      javax.accessibility.AccessibleContext resetButtonContext = resetButton.getAccessibleContext();
      resetButtonContext.setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ResetButtonAccessibleDesc"));
      // Reset puts back the color the dialog opened with. That also fires the preview listener, so
      // the attributes are restored too.
      ccdAL = new ActionListener() {   // anonymous listener class
         public void actionPerformed(ActionEvent e) {
            jcc.setColor(ivInitColor);
         } };
      resetButton.addActionListener(ccdAL);
      addButton(resetButton);
      
      helpButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButton"),true);
      javax.accessibility.AccessibleContext helpButtonContext = helpButton.getAccessibleContext();
      helpButtonContext.setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButtonAccessibleDesc"));
      addButton(helpButton);
      
      ivMainGUI.getHelpContext().addHelp(helpButton, "GUIConsole.colorChooserDlg");
      
   }
   
   /**
    * Implementation of dialogEvent method for UFDialogListener.
    * Stores the chosen color when the dialog is confirmed.
    */
   public void dialogEvent(UFDialogEvent evt) {
      // Only event type 1 stores the chosen color. For any other event, newColor stays null.
      if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES)
      { newColor = jcc.getColor();
      }
   }

   /**
    * Provides method for removing references to controls and
    * providing garbage collection candidates.
    */
   public void pCleanUp() {
      // The flag makes cleanup run only once, even if it is called again.
      if ( !cleanup ) {
         cleanup = true;
         // Listeners are detached before jcc and the preview panels are set to null, so that a
         // late change event cannot reach cleared fields.
         jcc.getSelectionModel().removeChangeListener(previewListener);
         previewListener = null;
         this.removeUFDialogListener(this);
         resetButton.removeActionListener(ccdAL);
         ccdAL = null;
         ivMainGUI.getHelpContext().removeHelp(helpButton);
         ivMainGUI.getHelpContext().removeHelp(clientPanel);
         clientPanel.removeAll(); clientPanel = null;
         jcc.removeAll(); jcc = null;
         if (pip != null) { pip.pCleanUp(); pip = null; }
         if (pihp != null) { pihp.pCleanUp(); pihp = null; }
         currentAttributes    = null;
         ccdAL           = null;
         previewListener = null;
         ivFrame         = null;
         helpButton      = null;
         resetButton     = null;
         
         super.pCleanUp();  // handle superclass cleanup needed
         
         // Wakes a thread waiting in showColorDialog if no cancel has done so already, so closing
         // the dialog never leaves the caller blocked.
         if (!inputDone)
         { synchronized(DLGLOCK)
         { inputDone = true; DLGLOCK.notify(); } }
      }
   }
   
   /**
    * CancelDialog releases the dialog's monitor from the wait() state.
    */
   public static void cancelDialog() {
      // Acts on the most recently shown dialog through the static cdlg. It fails if no dialog has
      // been shown yet.
      synchronized(cdlg.DLGLOCK)
      {
         cdlg.cancelled = true;
         cdlg.inputDone = true;
         cdlg.DLGLOCK.notify();
      }
      // cancelled is set under the lock before the waiter is notified, so the waiter sees it once
      // it gets the lock back.
      cdlg.onCancel();
   }
   
   /**
    * Releases the dialog's monitor from the wait() state
    * Adds setting cancelled to the default cancellation
    */
   protected void onCancel() {
      cancelled = true;
      super.onCancel();
   }
   
   /**
    * showColorDialog launches the dialog and only returns when
    * information has been supplied.
    */
   public static TWGColorChooserDlg showColorDialog(UFFrame owner, WindowAttributes cAttrs, int cIndex) {
      // Blocks the calling thread until inputDone is set. A cancelled dialog returns null, and an
      // interrupt returns the dialog early. Calling this on the event thread would freeze the GUI.
      TWGColorChooserDlg colordlg = new TWGColorChooserDlg(owner, cAttrs, cIndex);
      // Stored for cancelDialog. A second dialog replaces the first here.
      cdlg = colordlg;
      cdlg.setVisible(true);
      synchronized(colordlg.DLGLOCK) {
         try {
            while ( colordlg != null && !colordlg.inputDone ) {
               colordlg.DLGLOCK.wait();
               // A cancel turns the result into null, so callers must check for null before
               // calling getSelectedColor.
               if ( colordlg.cancelled ) {
                  colordlg = null;
                  break;
               }
            }
         } catch (InterruptedException e)
         {}
      }
      return colordlg;
   }
   
   /**
    * gets the newly selected color after the dialog's input has been completed
    */
   public Color getSelectedColor()  {
      // Returns null until the dialog has been confirmed with event type 1.
      return  newColor;
   }
   
   /**
    * Listen for changes to the color chooser Color selection
    */
   private class PreviewListener implements ChangeListener {
      public void stateChanged(ChangeEvent e) {
         ColorSelectionModel model = (ColorSelectionModel)e.getSource();
         // Writes into the caller's shared WindowAttributes on every change, not only when the
         // dialog is confirmed.
         currentAttributes.setAppearanceColor(currentIndex,model.getSelectedColor());
         if (pip != null) {
            pip.updateWithNewAttributes(currentAttributes);
            pip.repaint(); }
         if (pihp != null) {
            pihp.updateWithNewAttributes(currentAttributes); }
      }
   }
   
   /**
    * Per-dialog monitor. inputDone and cancelled are read under this lock by showColorDialog.
    */
   private Object DLGLOCK = new Object();
   
   private static          String      generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
   private                 ResourceBundle generalResources        = null;
   private static          String      viewResourcesBundleName    = "com.syrerio.twg.console.MainViewResources";
   private                 ResourceBundle viewResources           = null;
   
   private       UFFrame            ivFrame          = null;
   private       UFButton           resetButton      = null;
   private       UFButton           helpButton       = null;
   private       JPanel                clientPanel      = null;
   private       JColorChooser         jcc              = null;
   private       TWGMainGUI     ivMainGUI        = null;
   private       ActionListener        ccdAL           = null;
   private       Color                 ivInitColor      = null;
   private       Color                 newColor         = null;
   private       int                   currentIndex      = -1;
   private       TWGPreviewITDPanel          pip          = null;
   private       TWGPreviewITDHelpPanel      pihp          = null;
   private       WindowAttributes      currentAttributes  = null;
   private       ChangeListener        previewListener   = null;
   private       boolean                 cancelled       = false;
   private       boolean                 inputDone = false;
   private       boolean                 cleanup = false;
   private static TWGColorChooserDlg  cdlg = null;
}
