package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConExtension;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * The class is used to bring up the product Info dialog.
 */
public class TWGProductInfoDialog extends TWGConsoleTaskFrame implements ActionListener, ChangeListener {

   //--------------------------------------------------------------------
   // Constructors
   //--------------------------------------------------------------------

   /**
    * TWGProductInfoDialog constructor.
    * 
    */
   public TWGProductInfoDialog(TWGMainGUI gui) {
      // Construction assumes pi and boldFont are set before constructWindow runs, so that ordering
      // must stay.
      super(null, null, false);

      boldFont = NLSUtilities.getBoldFont();

      // This instance is only used for the extension table. Title and image updates fetch the
      // current instance again in updateProdInfoData.
      pi = TWGMainGUI.getProductInfo();

      // Presumably calls buildClient, which reads pi and boldFont, so both fields are assigned
      // above first.
      constructWindow();
   }

   //--------------------------------------------------------------------
   // Subclass implementation
   //--------------------------------------------------------------------
   public void pInit() {

   }

   /**
    * Returns the frame size, enlarged for tall fonts.
    * 
    */
   public Dimension getFrameSize() {
      // The default is 486x554. It is enlarged to 600x500 when the font height is above 20 and to
      // 700x600 above 30.
      Dimension dim = new Dimension(486, 554);
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      if (fm.getHeight() > 30) {
         dim = new Dimension(700, 600);
      } else if (fm.getHeight() > 20) {
         dim = new Dimension(600, 500);
      }
      return dim;
   }

   public String getPreferenceKey() {
      return "MainGUIConsole.ProductInfoDialog.Preferences";
   }

   /**
    * Override to instantiate the client panel to be displayed in the frame.
    * 
    * @return the client panel
    */
   public JPanel buildClient() {
      String[] tmpStrArray = new String[1];
      tmpStrArray[0] = pi.getFullProductName();
      setTitle(MessageFormat.format(NLSUtilities
               .getNLSString(getConsoleResourcesBundleName(), getConsoleResources(), "ProdInfoDialogTitle"),
               tmpStrArray));

      client = new TWGDialogPanel();
      String clientAccessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
               getConsoleResourcesBundleName(), getConsoleResources(), "ProdInfoDialogTitleAccessibleDesc"),
               tmpStrArray);
      client.getAccessibleContext().setAccessibleName(getTitle());
      client.getAccessibleContext().setAccessibleDescription(clientAccessibleDesc);

      client.setBorder(new EmptyBorder(10, 10, 10, 10));
      client.setLayout(new BorderLayout());

      prodImg = new JLabel();
      prodImg.getAccessibleContext().setAccessibleName(client.getAccessibleContext().getAccessibleName());
      prodImg.getAccessibleContext().setAccessibleDescription(
               client.getAccessibleContext().getAccessibleDescription());
      prodImg.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      prodImg.setHorizontalAlignment(SwingConstants.CENTER);
      prodImg.setBorder(new EmptyBorder(0, 0, 8, 0));
      client.add(prodImg, BorderLayout.NORTH);

      // Create the client panel of the Product Information Dialog.
      consolePanel = new TWGDialogPanel();
      consolePanel.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
      consolePanel.setLayout(new BorderLayout());

      // Add a sub-panel to the client panel to hold the
      // Loaded Extensions label and table.
      p1 = new TWGDialogPanel();
      p1.setLayout(new BorderLayout());

      // Add a second sub-panel to the client panel to bound
      // the table within the client panel.
      p2 = new TWGDialogPanel();
      p2.setLayout(new BorderLayout());

      // Construct the Loaded Extensions table.
      ivExtTableLabel = new ImageLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "LoadedExtsTablePanel"), null);
      ivExtTableLabel.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(getConsoleResourcesBundleName(), getConsoleResources(),
                        "LoadedExtsTablePanelAccessibleDesc"));
      ivExtTableLabel.setBorder(new EmptyBorder(3, 0, 3, 0));
      ivExtTableLabel.setHorizontalAlignment(SwingConstants.CENTER);
      ivExtTableLabel.setAlignmentX(ImageLabel.CENTER_ALIGNMENT);
      ivExtTableLabel.setFont(boldFont);
      p1.add(ivExtTableLabel, BorderLayout.NORTH);

      String[][] initData = new String[1][3];
      String[] colHdr = new String[3];
      colHdr[0] = new String(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "TWGExtsVendorColHdr"));
      colHdr[1] = new String(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "TWGExtsNameColHdr"));
      colHdr[2] = new String(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "TWGExtsVersionColHdr"));
      ivExtTableModel = new TWGTableModel(initData, colHdr);

      ivExtTable = new TWGTable(ivExtTableModel);

      ivExtTable.getAccessibleContext().setAccessibleName(ivExtTableLabel.getText());
      String tableAccessibleDesc = new String(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "LoadedExtsTableAccessibleDesc"));
      tmpStrArray[0] = pi.getFullProductName();
      tableAccessibleDesc = MessageFormat.format(tableAccessibleDesc, tmpStrArray);
      ivExtTable.getAccessibleContext().setAccessibleDescription(tableAccessibleDesc);

      // The model was built with one placeholder row so the columns exist; that row is removed
      // before real data goes in.
      ivExtTableModel.removeRow(0); // Remove row of sample data.
      ivExtTableModel.lockTable();
      ivExtTable.setShowGrid(false);
      ivExtTable.setBeveledColumnHeader(1, 0);
      ivExtTable.setUserCanHideColumns(false);

      TableColumn dataValue = ivExtTable.getColumnAtIndex(0);
      dataValue.setMinWidth(85);
      dataValue.setWidth(150);
      dataValue = ivExtTable.getColumnAtIndex(1);
      dataValue.setMinWidth(200);
      dataValue.setWidth(300);
      dataValue = ivExtTable.getColumnAtIndex(2);
      dataValue.setMinWidth(50);

      // Disable horizontal scrollbar.
      ivExtTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      ivExtTable.sizeColumnsToFit(0);

      // Extract the scrollable view of the Loaded Extensions table.
      ivExtTableScroller = ivExtTable.getScrollableView();

      p1.add(p2, BorderLayout.CENTER);
      p2.add(ivExtTableScroller, BorderLayout.CENTER);

      // Compose the client panel of the Product Information Dialog.
      consolePanel.add(p1);
      client.add(consolePanel, BorderLayout.CENTER);

      // Create a close button group
      // and add it to the Product Information Dialog.
      buttonGroup = new TWGDialogButtonGroup(0);
      buttonGroup.getAccessibleContext().setAccessibleName(
               client.getAccessibleContext().getAccessibleName());
      buttonGroup.getAccessibleContext().setAccessibleDescription(
               client.getAccessibleContext().getAccessibleDescription());
      buttonGroup.setName("buttonGroup");
      buttonGroup.setBorder(new EmptyBorder(10, 10, 0, 10));
      buttonGroup.add(Box.createHorizontalGlue());
      closeButton = new UFButton(NLSUtilities.getNLSString(getGeneralResourcesBundleName(),
               getGeneralResources(), "CloseButton"), true);
      closeButton.getAccessibleContext().setAccessibleDescription(
               NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(),
                        "CloseButtonAccessibleDesc"));
      closeButton.setActionCommand("close");
      closeButton.addActionListener(this);

      buttonGroup.add(closeButton);
      client.add(buttonGroup, BorderLayout.SOUTH);

      // Fills the table before sorting; rows are sorted by the name column, index 1.
      updateExtensionData(); // Call to update the Extension table.

      ivExtTableModel.sortRowsByString(1);
      ivExtTable.clearSelection();

      updateProdInfoData();
      // This registers with whatever instance the main GUI holds now. pCleanUp removes the
      // listener from the instance held then, so a swapped instance would keep this listener.
      TWGMainGUI.getProductInfo().addProductInfoChangeListener(this);

      return client;
   }

   /**
    * Releases the listeners and components of the dialog when it is closed.
    * 
    */
   public void pCleanUp() {      
      closeButton.removeActionListener(this);
      // Must pair with the add in buildClient, or the product info keeps this closed dialog alive
      // and keeps calling it on changes.
      TWGMainGUI.getProductInfo().removeProductInfoChangeListener(this);

      client.removeAll();
      client = null;
      consolePanel.removeAll();
      consolePanel = null;
      p1.removeAll();
      p1 = null;
      p2.removeAll();
      p2 = null;
      buttonGroup.removeAll();
      buttonGroup = null;

      ivExtTable.tableCleanup();

      prodImg = null;
      boldFont = null;
      closeButton = null;
      ivExtTableLabel = null;
   }

   public void resetFlags() {
      ivMainGUI.resetProdInfoDialog();
   }

   // ************************************************************************
   // * Methods for listener interface implementations. *
   // ************************************************************************

   public void stateChanged(ChangeEvent evt) {
      updateProdInfoData();
   }

   //-------------------------------------------------------------//
   // Methods pertaining to the displayable contents of the frame //
   //-------------------------------------------------------------//

   /**
    * This method is used to update the contents of the Loaded Extensions table
    * with the console itself and the extensions known to the main GUI.
    */
   public void updateExtensionData() {
      String disabled_txt = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "DisabledText");

      // Add the Console Framework to the table.
      String[] conData = new String[3];
      conData[0] = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "ConsoleVendor");
      conData[1] = pi.getProductConsoleExtName();
      conData[2] = NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "ConsoleVersion");
      ivExtTableModel.addRow(conData[1], conData);

      // Add each of the Loaded Extensions to the table.
      LongValueSet exts = ivMainGUI.getAllExtensions();
      for (int i = 0; i < exts.Length(); i++) {
         // Assumes every id resolves to an extension; a null result throws NullPointerException
         // here.
         TWGConExtension ext = (TWGConExtension) TWGConObject.FindObject(exts.GetValue(i));

         // If the extension is disabled DO NOT add it
         // to the table if TWGConLicenses.isDisabledFuncsHidden() returns TRUE.
         if ((ext.isDisabled() && !TWGConLicenses.isDisabledFuncsHidden())
                  || !ext.isDisabled()) {
            String[] extData = new String[3];
            extData[0] = ext.VendorName();
            extData[1] = ext.ExtensionName();
            if (ext.isDisabled()) {
               // Disabled extensions stay visible, with a marker appended to the name that is also
               // used as the row key.
               extData[1] = extData[1] + " " + disabled_txt;
            }
            extData[2] = ext.VersionName();
            ivExtTableModel.addRow(extData[1], extData);
         }
      }
   }

   /**
    * This method is used to update the Loaded Extensions table with a new set
    * of customizable attributes; the colors of the window attributes are
    * applied.
    */
   public void updateWithNewAttributes(WindowAttributes windowAttributes) {
      JComponent[] consoles = new JComponent[1];
      consoles[0] = p2;

      ImageLabel[] labels = new ImageLabel[1];
      labels[0] = ivExtTableLabel;

      JComponent[] panels = new JComponent[1];
      panels[0] = ivExtTableScroller.getViewport();

      windowAttributes.applyColors(consoles, labels, panels);

      ivExtTable.invalidate();
   }

   //--------------------------------//
   // Methods for action performance //
   //--------------------------------//
   /**
    * This method allows the closeButton button click event to be captured and
    * handled; it closes the dialog.
    */
   public void actionPerformed(ActionEvent evt) {
      String cmd = evt.getActionCommand();

      // Only "close" does anything; the other two commands are accepted and ignored.
      if (cmd.equals("support")) {
         // nothing to do
      } else if (cmd.equals("credits")) {
         // nothing to do
      } else if (cmd.equals("close")) {
         consoleCancel(1);
      }
   }

   //--------------------------------------------------------------------
   // Private methods
   //--------------------------------------------------------------------

   /**
    * This method is used to update the title, icon and product image of the
    * Product Information Dialog with the currently loaded properties.
    */
   private void updateProdInfoData() {
      // Fetched again, not read from the field, so a product info change picks up the current
      // instance.
      TWGProductInfo pi = TWGMainGUI.getProductInfo();

      String[] tmpStrArray = new String[1];
      tmpStrArray[0] = pi.getFullProductName();
      setTitle(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
               getConsoleResources(), "ProdInfoDialogTitle"), tmpStrArray));

      setIconImage(UFImageLoader.getImage(pi.getConsoleFrameIcon()));

      String prodInfoImage = pi.getLoginImageName();
      // get the product image name for current locale
      // assumes product images have locale where language is indicated by
      // the "_xx" where xx is the language code
      // assumes locale is indicated towards the end of file name just before
      // the file extension (.gif)
      int idx = prodInfoImage.lastIndexOf(".gif");
      if (idx >= 0) {
         prodInfoImage = prodInfoImage.substring(0, idx) + "_"
                  + Locale.getDefault().getLanguage() + ".gif";
      } else {
         prodInfoImage = prodInfoImage + "_" + Locale.getDefault().getLanguage() + ".gif";
      }
      Image image = UFImageLoader.getImage(prodInfoImage, false);
      // prodImg is null after pCleanUp, so a change event that arrives late only updates the title
      // and icon.
      if (image != null && prodImg != null) {
         ImageIcon productImage = new ImageIcon(image);
         productImage.setDescription(pi.getFullProductName());
         prodImg.setIcon(productImage);
      }
   }

   private Font boldFont = null;

   //-------------------------------------------------------------//
   // Private instance variables related to the displayable client //
   //-------------------------------------------------------------//

   // The current product info.
   private TWGProductInfo pi = null;

   // The client panel used in the Product Information Dialog.
   private TWGDialogPanel client = null;

   // The console panel used in the Product Information Dialog.
   private TWGDialogPanel consolePanel = null;

   // The first sub-panel within the client of the
   // Product Information Dialog.
   private TWGDialogPanel p1 = null;

   // The second sub-panel within the client of the
   // Product Information Dialog.
   private TWGDialogPanel p2 = null;

   private JLabel prodImg = null;

   // The Loaded Extensions table within the client of the
   // Product Information Dialog.
   private TWGTable ivExtTable = null;

   // The Loaded Extensions table's data model.
   private TWGTableModel ivExtTableModel = null;

   // The table's scrollpane used to add it
   // to the client panel of the Product Information Dialog.
   private JScrollPane ivExtTableScroller = null;

   // The Loaded Extensions table's label within the client of the
   // Product Information Dialog.
   private ImageLabel ivExtTableLabel = null;

   // The button group used in the Product Information Dialog.
   private TWGDialogButtonGroup buttonGroup = null;

   // The Close button used in in the Product Information Dialog.
   private UFButton closeButton = null;

}
