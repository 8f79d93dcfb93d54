/*
 * Builds an appearance-preferences panel that edits a working set of window attributes. It offers
 * a combo of seventeen appearance items with a color button, a shadow check box, and five mutually
 * exclusive toggles for no image or one of four background images. The constructor keeps the
 * console's attributes as currentAttributes and a clone as originalAttributes, which is used for
 * reset. User actions change currentAttributes and then resync the controls through setPanelState
 * or setupShadowBtn. The console receives the edited object only on an apply dialog event. The
 * panel also recolors itself whenever the console reports new attributes, and removeNotify
 * unregisters everything and waits for any color dialog thread to end.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class WindowAttributesPanel extends JPanel implements UFDialogListener, ActionListener, ItemListener, WindowAttributeListener, TWGDynamicHelp {
    /**
     * TEST_INTRO and TEST_DEFAULT are positions in testComboBox, matching the order in which the
     * two texts are added in the constructor; actionPerformed switches on the selected index.
     */
    private static final int TEST_INTRO = 0;
    private static final String TEST_INTRO_TEXT = "Select a Test Color Package";
    private static final int TEST_DEFAULT = 1;
    private static final String TEST_DEFAULT_TEXT = "Test-Original";
    
    /**
     * Width and height pairs returned by getMinimumSize; which pair is used depends on the plain
     * font's line height compared with the two thresholds below.
     */
    private static final int INITIAL_WIDTH = 515;
    private static final int INITIAL_HEIGHT = 355;
    private static final int INITIAL_WIDTH_LARGE = 745;
    private static final int INITIAL_HEIGHT_LARGE = 500;
    private static final int INITIAL_WIDTH_XLARGE = 910;
    private static final int INITIAL_HEIGHT_XLARGE = 515;
    /**
     * Both thresholds are compared with a strict greater-than: a height of 31 picks the extra
     * large pair, 21 to 30 picks the large pair, and 20 or less keeps the base 515 by 355.
     */
    private static final int XLARGE_FONT_METRIC = 30;   // Actual font size big
    private static final int LARGE_FONT_METRIC = 20;    // Actual font size medium

   /**
    * Builds every group first, then shows the enabled or disabled group according to the global
    * ignore flag and applies colors. It registers for attribute changes last, so the first recolor
    * is a direct call rather than an event.
    */
   public WindowAttributesPanel(TWGMainGUI controller) {
      viewResources = ResourceBundle.getBundle(viewResourcesBundleName);
      final Font boldFont = NLSUtilities.getBoldFont();

      main_console = controller;
      setLayout(new BorderLayout());
      setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10,10,10,10)));

      // Edits made in this panel go into this object, and the console gets it back through
      // setWindowAttributes when the dialog applies changes.
      currentAttributes = main_console.getWindowAttributes();

      // A snapshot taken before any edit. ResetToStart clones it again instead of using it
      // directly, so the snapshot itself is never edited and can serve any number of resets.
      originalAttributes = (WindowAttributes)(currentAttributes.clone());

      // These references are kept because the selected background is found with ==, which compares
      // references, so a match requires the attributes to hold these very Image objects.
      backgroundImage1 = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/background1.gif");
      backgroundImage2 = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/background2.gif");
      backgroundImage3 = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/background3.gif");
      backgroundImage4 = UFImageLoader.getImage("/com/syrerio/twg/guilibs/images/background4.gif");

      backgroundIcon1 = new ImageIcon(backgroundImage1);
      backgroundIcon1.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "windowAttributesBackgroundIcon1"));
      backgroundIcon2 = new ImageIcon(backgroundImage2);
      backgroundIcon2.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "windowAttributesBackgroundIcon2"));
      backgroundIcon3 = new ImageIcon(backgroundImage3);
      backgroundIcon3.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "windowAttributesBackgroundIcon3"));
      backgroundIcon4 = new ImageIcon(backgroundImage4);
      backgroundIcon4.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "windowAttributesBackgroundIcon4"));

      // create colorGroup
      colorGroup = new JPanel();
      colorGroup.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 10));
      
      colorGroupTitledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
      "GeneralSettingsGroup"));
      colorGroupTitledBorder.setTitleFont(boldFont);
      colorGroup.setBorder(colorGroupTitledBorder);

      colorGroup.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "GeneralSettingsGroupAccessibleDesc"));

      itemPanel = new JPanel();
      itemPanel.setLayout(new BorderLayout());
      itemPanel.setBorder(new EmptyBorder(5,5,5,5));

      itemPrompt = new JLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ItemPrompt"));
      itemPrompt.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ItemPromptAccessibleDesc"));
      itemPanel.add(itemPrompt, BorderLayout.NORTH);

      // The combo is created before colorButton because the button keeps it and reads its selected
      // index in its own updateUI.
      itemTextID = new ItemComboBox();
      itemTextID.getAccessibleContext().setAccessibleName(itemPrompt.getText());
      itemTextID.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ItemAccessibleDesc"));

      itemPanel.add(itemTextID);
      colorGroup.add(itemPanel);

      colorPanel = new JPanel();
      colorPanel.setLayout(new BorderLayout());
      colorPanel.setBorder(new EmptyBorder(5,5,5,5));

      colorPrompt = new ColorLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ColorPrompt"));
      colorPanel.add(colorPrompt, BorderLayout.NORTH);

      // The button starts with appearance color 0, matching the selection made on itemTextID below
      // and the initial currentIndex of 0.
      colorButton = new ColoredButton(currentAttributes.getAppearanceColor(0), itemTextID, main_console);
      colorButton.getAccessibleContext().setAccessibleName(colorPrompt.getText());
      colorButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ColorAccessibleDesc"));
      colorButton.setActionCommand("ColorButton");

      colorPanel.add(colorButton);
      colorGroup.add(colorPanel);

      // The position of each entry is the index passed to getAppearanceColor and
      // setAppearanceColor, so the order of these seventeen entries must match the attribute
      // indexes.
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem1"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem2"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem3"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem4"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem5"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem6"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem7"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem8"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem9"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem10"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem11"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem12"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem13"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem14"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem15"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem16"));
      itemTextID.addItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AppearanceItem17"));

      // The selection is set before the listener is added, so no itemStateChanged runs for it and
      // currentIndex keeps its default of 0.
      itemTextID.setSelectedIndex(0);
      itemTextID.addItemListener(this);

      // create shadowGroup
      shadowGroup = new JPanel();
      shadowGroup.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 10));
     
      shadowGroupTitledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
      "ShadowSettingsGroup"));
      shadowGroupTitledBorder.setTitleFont(boldFont);
      shadowGroup.setBorder(shadowGroupTitledBorder);
      
      shadowGroup.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ShadowSettingsGroupAccessibleDesc"));

      // The check box starts from isBorderShowing; the image check below may disable it.
      shadowBtn = new JCheckBox(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ShowShadowCheckBox"), currentAttributes.isBorderShowing());
      shadowBtn.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ShowShadowCheckBoxAccessibleDesc"));
      shadowGroup.add(shadowBtn);

      // create textureGroup
      textureGroup = new JPanel();
      textureGroup.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 10));
 
      textureGroupTitledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
      "BackgroundImageGroup"));
      textureGroupTitledBorder.setTitleFont(boldFont);
      textureGroup.setBorder(textureGroupTitledBorder);
     
      textureGroup.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageGroupAccessibleDesc"));

      // Only the five background toggles go into this ButtonGroup, so selecting one deselects the
      // others; the shadow check box stays independent.
      ButtonGroup group = new ButtonGroup();

      noImage = new JToggleButton(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "NoImage"));
      noImage.setMargin(new Insets(0,0,0,0));
      noImage.setMaximumSize(new Dimension(80, 50));
      noImage.setPreferredSize(new Dimension(80, 50));
      noImage.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "NoImageAccessibleDesc"));
      textureGroup.add(noImage);    
      group.add(noImage);

      background1 = new JToggleButton(backgroundIcon1);
      background1.setMargin(new Insets(0,0,0,0));
      background1.setMaximumSize(new Dimension(80, 50));
      background1.setPreferredSize(new Dimension(80, 50));
      background1.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleName"));
      background1.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleDesc"));
      textureGroup.add(background1);
      group.add(background1);

      background2 = new JToggleButton(backgroundIcon2);
      background2.setMargin(new Insets(0,0,0,0));
      background2.setMaximumSize(new Dimension(80, 50));
      background2.setPreferredSize(new Dimension(80, 50));
      background2.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleName"));
      background2.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleDesc"));
      textureGroup.add(background2);
      group.add(background2);

      background3 = new JToggleButton(backgroundIcon3);
      background3.setMargin(new Insets(0,0,0,0));
      background3.setMaximumSize(new Dimension(80, 50));
      background3.setPreferredSize(new Dimension(80, 50));
      background3.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleName"));
      background3.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleDesc"));
      textureGroup.add(background3);
      group.add(background3);

      background4 = new JToggleButton(backgroundIcon4);
      background4.setMargin(new Insets(0,0,0,0));
      background4.setMaximumSize(new Dimension(80, 50));
      background4.setPreferredSize(new Dimension(80, 50));
      background4.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleName"));
      background4.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "BackgroundImageAccessibleDesc"));
      textureGroup.add(background4);
      group.add(background4);

      // When an image is showing, the shadow box is locked and the matching toggle is chosen by
      // reference. Any image equal to none of the first three selects background4, so an image
      // loaded from elsewhere still shows as the fourth choice.
      if(currentAttributes.isBackgroundImageShowing()) {
      shadowBtn.setEnabled(false);

         if(currentAttributes.getBackgroundImage() == backgroundImage1) {
         background1.setSelected(true);
         } else if(currentAttributes.getBackgroundImage() == backgroundImage2) {
         background2.setSelected(true);
         } else if(currentAttributes.getBackgroundImage() == backgroundImage3) {
         background3.setSelected(true);
         } else {
         background4.setSelected(true);
         }
      } else {
      noImage.setSelected(true);
      }

      // These strings are what actionPerformed dispatches on, so renaming one requires changing
      // the matching branch.
      shadowBtn.setActionCommand("shadowBtn");
      noImage.setActionCommand("noBackgroundImage");
      background1.setActionCommand("background1");
      background2.setActionCommand("background2");
      background3.setActionCommand("background3");
      background4.setActionCommand("background4");

      shadowBtn.addActionListener(this);
      noImage.addActionListener(this);
      background1.addActionListener(this);
      background2.addActionListener(this);
      background3.addActionListener(this);
      background4.addActionListener(this);

      colorButton.addActionListener(this);
      btnGroup = new TWGButtonGroup(0);
      btnGroup.setBorder(new EmptyBorder(10, 10, 10, 10));
      btnGroup.add(Box.createHorizontalGlue());

      // Only the existence of this marker file under the classes directory is checked; its
      // contents are never read.
      File f = new File(TWGEnvironment.getClassesDirectory() + File.separator + "com" + File.separator + "tivoli" + File.separator + "twg" + File.separator + "console" + File.separator + "AppearancePreferences.dbg");

      // The combo is always created and wired, even when it is not shown, so removeNotify can
      // unregister it without checking.
      testComboBox = new TestComboBox();
      testComboBox.addActionListener(this);
      testComboBox.setActionCommand("TestPreferences");
      // Adding the first item to an empty combo selects it and sends an action event here. Index 0
      // is TEST_INTRO, which only runs setPanelState, and every control that method touches
      // already exists at this point.
      testComboBox.addItem(TEST_INTRO_TEXT);
      testComboBox.addItem(TEST_DEFAULT_TEXT);

      resetButton = new UFButton(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"ResetToStartButton"), true);
      resetButton.addActionListener(this);
      resetButton.setActionCommand("ResetToStart");
      resetButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ResetToStartButtonAccessibleDesc"));

      defaultsButton = new UFButton(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"ResetToDefaultsButton"), true);
      defaultsButton.addActionListener(this);
      defaultsButton.setActionCommand("ResetToDefaults");
      defaultsButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ResetToDefaultsButtonAccessibleDesc"));

      // the test color packages are only offered when the debug marker file exists
      if(f.exists()) {
      btnGroup.add(testComboBox);
      btnGroup.add(Box.createHorizontalStrut(10));
      }

      // release file
      f = null;

      btnGroup.add(resetButton);
      btnGroup.add(Box.createHorizontalStrut(10));
      btnGroup.add(defaultsButton);

      // create the enabled panel
      enabledGroup = new JPanel();
      // Stacks the color, shadow and texture groups vertically as the editable view.
      enabledGroup.setLayout(new BoxLayout(enabledGroup, BoxLayout.Y_AXIS));

      enabledGroup.add(colorGroup);
      enabledGroup.add(shadowGroup);
      enabledGroup.add(textureGroup);

      // create the disabled panel
      disabledGroup = new JPanel();
      disabledGroup.setLayout(new BoxLayout(disabledGroup, BoxLayout.Y_AXIS));
      disabledGroup.setLayout(new BorderLayout());
      
      disabledGroupTitledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
      "AppearancePrefUnavailable"));
      disabledGroupTitledBorder.setTitleFont(boldFont);
      disabledGroup.setBorder(disabledGroupTitledBorder);
      
      // MessageFormat fills the placeholder in the second message with the product name.
      String notAvailableStr = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"AppearancePrefUnavailableMsg2"), new String [] { TWGMainGUI.getProductInfo().getProductName() });

      waDisabledMsg = new TWGTextAreaLabel(NLSUtilities.getNLSString(viewResourcesBundleName,viewResources,"AppearancePrefUnavailableMsg1") + "\n" + "\n" + notAvailableStr);
      waDisabledMsg.setBorder(new EmptyBorder(20,20,20,20));

      disabledGroup.add(waDisabledMsg, BorderLayout.CENTER);

      // When the global ignore flag is set, the explanatory group replaces the editors and both
      // reset buttons are disabled; updateUI repeats this choice later.
      if(WindowAttributes.isIgnoreWindowAttributes()) {
      add(disabledGroup, BorderLayout.CENTER);
      defaultsButton.setEnabled(false);
      resetButton.setEnabled(false);
      } else {
      add(enabledGroup, BorderLayout.CENTER);
      }

      add(btnGroup, BorderLayout.SOUTH);

      // Recolors the panel's components from the console's current attributes.
      updateWithNewAttributes(main_console.getWindowAttributes());

      // Registered last; removeNotify removes this listener.
      main_console.addWindowAttributeChangeListener(this);
   }

   /**
    * Swing calls updateUI on look-and-feel changes and also from the JPanel constructor before any
    * field is set. The component-count check skips that early call. Later calls rebuild the center
    * from the current ignore flag, which may have changed since construction. They also reset the
    * bold title fonts, because TitledBorders are not components and do not receive updateUI
    * themselves.
    */
   public void updateUI() {
       super.updateUI();

       if(getComponentCount() > 0) {
         removeAll();
         
         Font f = NLSUtilities.getBoldFont();
    
         if(WindowAttributes.isIgnoreWindowAttributes()) {
            // Only the cancelDialog call depends on this if; the border, updateUI and add lines
            // below it run whenever the flag is set.
            if(cdr != null && cdr.isAlive())
               TWGColorChooserDlg.cancelDialog();
               
               disabledGroupTitledBorder.setTitleFont(f);
               disabledGroup.updateUI();
               
            add(disabledGroup, BorderLayout.CENTER);
            defaultsButton.setEnabled(false);
            resetButton.setEnabled(false);
         } else {
            add(enabledGroup, BorderLayout.CENTER);
            
            colorGroupTitledBorder.setTitleFont(f);
            colorGroup.updateUI();
            shadowGroupTitledBorder.setTitleFont(f);
            shadowGroup.updateUI(); 
            textureGroupTitledBorder.setTitleFont(f);
            textureGroup.updateUI();
           
            defaultsButton.setEnabled(true);
            resetButton.setEnabled(true);
         }

         add(btnGroup, BorderLayout.SOUTH);

         // After the children are swapped, the layout is invalidated and recomputed, and the panel
         // is repainted, so the new center is sized and drawn.
         invalidate();
         validate();
         repaint();
      }
   }

   /**
    * Recolors from the attributes carried by the event, not from currentAttributes.
    */
   public void windowAttributesChanged(WindowAttributeEvent event) {
      updateWithNewAttributes(event.getWindowAttributes());
   }

   /**
    * applyColors receives empty console and label arrays, so only the listed panels are recolored.
    * Both the enabled and disabled groups are listed whether or not they are showing, so the
    * hidden one already has current colors when updateUI swaps it in.
    */
   public void updateWithNewAttributes(WindowAttributes wa) {
      JComponent[] consoles = new JComponent[0];  
      ImageLabel[] labels = new ImageLabel[0];

      JComponent[] panels = { this,
      itemPanel, colorPanel,
      colorGroup,
      shadowGroup,
      textureGroup,
      shadowBtn,
      itemPrompt, colorPrompt,
      disabledGroup,
      enabledGroup, btnGroup,
      waDisabledMsg
      };

      wa.applyColors(consoles, labels, panels);

      invalidate();
      validate();
      repaint();
   }

   /**
    * Dispatches on the command string. The test, reset and defaults branches change several
    * attributes at once and end with setPanelState to resync every control. The image branches end
    * with setupShadowBtn, which applies the shadow rule tied to background images.
    */
   public void actionPerformed(ActionEvent evt) {
      String actionCommand = evt.getActionCommand();

      if(actionCommand.equals("shadowBtn")) {
      currentAttributes.setShowBorder(shadowBtn.isSelected());
      } else if(actionCommand.equals("TestPreferences")) {
         // Index 0 is the prompt entry: no attribute changes, but setPanelState still runs.
         int index = testComboBox.getSelectedIndex();

         switch(index) {
         case TEST_INTRO:
            break;
         case TEST_DEFAULT:
            // Writes appearance indexes 0 to 3 and 5 to 7 and turns the shadow on; index 4 and the
            // entries from 8 up keep their values.
            currentAttributes.setAppearanceColor(0, new TWGConsoleColor(255, 255, 231));
            currentAttributes.setAppearanceColor(1, new TWGConsoleColor(204, 204, 0));
            currentAttributes.setAppearanceColor(2, new TWGConsoleColor(235, 255, 235));
            currentAttributes.setAppearanceColor(3, new TWGConsoleColor(0, 153, 0));
            currentAttributes.setAppearanceColor(5, new TWGConsoleColor(255, 228, 228));
            currentAttributes.setAppearanceColor(6, new TWGConsoleColor(255, 153, 0));
            currentAttributes.setAppearanceColor(7, new TWGConsoleColor(231, 231, 255));
            currentAttributes.setShowBorder(true);
            break;
         }

         setPanelState();
      } else if(actionCommand.equals("ResetToStart")) {
         // Replaces the working object with a new clone of the snapshot. From here on, apply hands
         // the console this clone instead of the object it returned at construction.
         currentAttributes = (WindowAttributes)originalAttributes.clone();
         setPanelState();
      } else if(actionCommand.equals("ResetToDefaults")) {
         // Resets the working object in place, so it stays the same reference.
         currentAttributes.setDefaults();
         setPanelState();
      } else if(actionCommand.equals("noBackgroundImage")) {
         currentAttributes.setShowBackgroundImage(false);
         setupShadowBtn();
      } else if(actionCommand.equals("background1")) {
         // The image is set by its resource path. Turning the image on and then calling
         // setupShadowBtn forces the shadow on and locks the check box.
         currentAttributes.setBackgroundImage("/com/syrerio/twg/guilibs/images/background1.gif");
         currentAttributes.setShowBackgroundImage(true);
         setupShadowBtn();
      } else if(actionCommand.equals("background2")) {
         currentAttributes.setBackgroundImage("/com/syrerio/twg/guilibs/images/background2.gif");
         currentAttributes.setShowBackgroundImage(true);
         setupShadowBtn();
      } else if(actionCommand.equals("background3")) {
         currentAttributes.setBackgroundImage("/com/syrerio/twg/guilibs/images/background3.gif");
         currentAttributes.setShowBackgroundImage(true);
         setupShadowBtn();
      } else if(actionCommand.equals("background4")) {
         currentAttributes.setBackgroundImage("/com/syrerio/twg/guilibs/images/background4.gif");
         currentAttributes.setShowBackgroundImage(true);
         setupShadowBtn();
      } else if(actionCommand.equals("ColorButton")) {
          // At most one dialog thread runs at a time. A new one starts only when none exists or
          // the previous one has finished, so clicks while the chooser is open are ignored.
          if(cdr == null || !cdr.isAlive()) {
             cdr = new ColorDialogRunner();
             cdr.start();
          }
      }
   }

   /**
    * Runs the color chooser off the event thread and marks the preferences frame busy meanwhile.
    * The chooser gets a clone of the working attributes and the current item index. A chosen color
    * is written to currentAttributes at that index and shown on the button, unless removeNotify
    * has started cleaning up.
    */
   class ColorDialogRunner extends Thread {
       public void run() {
          try {
             UFFrame parentFrame = main_console.getUserPrefDlg();
            Color c = null;

            parentFrame.setBusy(true);
            TWGColorChooserDlg cdlg = TWGColorChooserDlg.showColorDialog(parentFrame, (WindowAttributes)currentAttributes.clone(), currentIndex);
               // cleaningup is set by removeNotify. When it is true the result is dropped, and the
               // busy reset below is skipped as well, because it sits inside this branch.
               if(!cleaningup) {
                  if(cdlg != null) {
                     c = cdlg.getSelectedColor();

                     if(c != null) {
                        currentAttributes.setAppearanceColor(currentIndex, c);
                  colorButton.changeColor(c);
               }
            }

            parentFrame.setBusy(false);
                  }
         } catch(NullPointerException npx) {
               if(!cleaningup) npx.printStackTrace();
            npx.printStackTrace();
         }
      }
   }


   /**
    * A combo selection change sends both DESELECTED and SELECTED events; only SELECTED is handled.
    * For example, choosing the third entry sets currentIndex to 2 and paints the button with
    * getAppearanceColor(2); the color dialog and setPanelState later read the same index.
    */
   public void itemStateChanged(ItemEvent evt) {
      if(evt.getStateChange() == ItemEvent.SELECTED) {
         currentIndex = ((JComboBox)evt.getItemSelectable()).getSelectedIndex();
      colorButton.changeColor(currentAttributes.getAppearanceColor(currentIndex));
   }
  
   }

   /**
    * With a background image showing, the shadow is forced on and the box locked. Without one, the
    * shadow is cleared and the box made editable. The box state is then copied back into the
    * attributes. For example, choosing no image after an image leaves the shadow off, even if it
    * was on before the image was picked.
    */
   private void setupShadowBtn() {
   if(currentAttributes.isBackgroundImageShowing()) {
         shadowBtn.setSelected(true);
      shadowBtn.setEnabled(false);
      } else {
      shadowBtn.setSelected(false);
      shadowBtn.setEnabled(true);
      }

      currentAttributes.setShowBorder(shadowBtn.isSelected());
 }

   /**
    * Resyncs the controls from currentAttributes after bulk changes. Unlike setupShadowBtn it only
    * mirrors the stored shadow flag and never forces it. It leaves the item combo and currentIndex
    * as they are, and matches the background by reference as the constructor does.
    */
   private void setPanelState() {
   colorButton.changeColor(currentAttributes.getAppearanceColor(currentIndex));

   shadowBtn.setSelected(currentAttributes.isBorderShowing());

   if(currentAttributes.isBackgroundImageShowing()) {
      shadowBtn.setEnabled(false);

      if(currentAttributes.getBackgroundImage() == backgroundImage1) {
         background1.setSelected(true);
      } else if(currentAttributes.getBackgroundImage() == backgroundImage2) {
         background2.setSelected(true);
      } else if(currentAttributes.getBackgroundImage() == backgroundImage3) {
         background3.setSelected(true);
      } else {
         background4.setSelected(true);
      }
   } else {
      shadowBtn.setEnabled(true);
      noImage.setSelected(true);
   }
   }

   /**
    * For example, a plain-font height of 25 exceeds 20 but not 30, so 745 by 500 is returned.
    */
   public Dimension getMinimumSize() {
      Dimension initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT); 
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
      
      if(fm.getHeight()>XLARGE_FONT_METRIC) {
         initSize = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
       }
       else if(fm.getHeight()>LARGE_FONT_METRIC) {  
         initSize = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
       }
      return initSize;
   }

   /**
    * Preferred size equals minimum size, so layouts get the same font-dependent size either way.
    */
   public Dimension getPreferredSize() {
      return getMinimumSize();
   }

   /**
    * Only the apply event hands the working attributes to the console; other dialog event types
    * are ignored here.
    */
   public void dialogEvent(UFDialogEvent evt) {
      if(evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES) {
      main_console.setWindowAttributes(currentAttributes);
      }
   }

   public String getHelpTopicsMapping() {
      return null;
   }

   public String getHelpTopicID() {
      return "GUIConsole.windowPrefs";
   }

   /**
    * Teardown runs once, guarded by cleaningup; super.removeNotify runs on every call. The flag is
    * set first so a running dialog thread discards its result. Any open chooser is cancelled and
    * every listener unregistered before the wait below, so no event can reach the panel while
    * fields are being nulled.
    */
   public void removeNotify() {
      if(!cleaningup) {
         cleaningup = true;

         if(cdr != null && cdr.isAlive())
            TWGColorChooserDlg.cancelDialog();

         main_console.removeWindowAttributeChangeListener(this);
         noImage.removeActionListener(this);
         background1.removeActionListener(this);
         background2.removeActionListener(this);
         background3.removeActionListener(this);
         background4.removeActionListener(this);
         shadowBtn.removeActionListener(this);
         colorButton.removeActionListener(this);
         testComboBox.removeActionListener(this);
         resetButton.removeActionListener(this);
         defaultsButton.removeActionListener(this);
         itemTextID.removeItemListener(this);

         if(cdr != null) {
            // Polls every 100 ms on the calling thread until the dialog thread ends. An
            // interruption is swallowed and polling continues.
            while(cdr.isAlive()) {try{Thread.sleep(100);}catch(Exception x) {}}
            cdr = null;
         }

         // Children are removed from their containers before the fields are cleared.
         removeAll();

         colorGroup.removeAll();
         colorGroup = null;

         shadowGroup.removeAll();
         shadowGroup = null;

         textureGroup.removeAll();
         textureGroup = null;

         itemPanel.removeAll();
         itemPanel = null;
         colorPanel.removeAll();
         colorPanel = null;

         disabledGroup.removeAll();
         disabledGroup = null;
         disabledGroupTitledBorder = null;
         colorGroupTitledBorder = null;
         shadowGroupTitledBorder = null;
         textureGroupTitledBorder = null;

         noImage = null;
         background1 = null;
         background2 = null;
         background3 = null;
         background4 = null;
         shadowBtn = null;
         colorButton = null;

         testComboBox = null;
         resetButton = null;
         defaultsButton = null;
         itemTextID = null;
         cdr = null;
         itemPrompt = null;
         colorPrompt = null;
      }

      super.removeNotify();
   }

   /**
    * A static nested button that shows a color as its background and remembers it for
    * getCurrentColor. Because it is static, updateUI reads colors from TWGMainGUI.getMainConsole()
    * rather than from the panel's working attributes.
    */
   static class ColoredButton extends JButton {
       Color color = null;
       JComboBox comboBox = null;
       TWGMainGUI maingui = null;

      public ColoredButton(Color c, JComboBox cb, TWGMainGUI mg){
          color = c;
          comboBox = cb;
          maingui = mg;
          setBackground(c);
      }

    /**
     * JButton's constructor calls updateUI before comboBox is assigned, so the null check skips
     * that call. Later look-and-feel changes repaint the button from the console's attributes for
     * the selected index, which can differ from edits not yet applied.
     */
    public void updateUI() {
       super.updateUI();
          if(comboBox != null)
             setBackground(TWGMainGUI.getMainConsole().getWindowAttributes().getAppearanceColor(comboBox.getSelectedIndex()));
    }

      public void changeColor(Color c) {
         color = c;
         setBackground(c);
         repaint();
      }

   public Color getCurrentColor() {
   return color;
    }

      /**
       * Size comes from the plain font; for example, a 'W' width of 10 and a height of 16 give 70
       * by 23.
       */
      public Dimension getPreferredSize() {
         FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
         return new Dimension(fm.charWidth('W')*7, fm.getHeight()+7);
      }
   }

   /**
    * A label whose accessible description is built on each request from the item currently
    * selected in itemTextID, so it always names the item the color belongs to.
    */
   private class ColorLabel extends JLabel {
      public ColorLabel(String text) {
         super(text);
      }

      /**
       * Creates the custom accessible context lazily in JLabel's inherited protected field,
       * replacing the default one.
       */
      public AccessibleContext getAccessibleContext() {
         if(accessibleContext == null) accessibleContext = new AccessibleColorLabel();
         return accessibleContext;
      }

      protected class AccessibleColorLabel extends AccessibleJLabel {
         protected AccessibleColorLabel() {super();};

         public String getAccessibleDescription() {
         return MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ColorPromptAccessibleDesc"), new String[] { (String)itemTextID.getModel().getSelectedItem() });

         }
      }
    }

 
   /**
    * The preferred width is the default plus 100 and the height is the plain-font height plus 7;
    * for example, 150 by 20 with a 16-pixel font becomes 250 by 23.
    */
   static class ItemComboBox extends JComboBox {
      public ItemComboBox() {
         super();
      }

      public Dimension getPreferredSize() {
         FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
         Dimension dim = super.getPreferredSize();
         return new Dimension(dim.width+100, fm.getHeight()+7);
      }
   }

   /**
    * Matches the reset button's height and returns the preferred size as the maximum, so layouts
    * that honor maximum size do not grow it.
    */
   private class TestComboBox extends JComboBox {
      public TestComboBox() {
         super();
      }

      public Dimension getPreferredSize() {
         Dimension dim = super.getPreferredSize();

         // testComboBox is created before resetButton, so size queries made in between keep the
         // combo's default height.
         if(resetButton != null) {
            dim.height = resetButton.getPreferredSize().height;
         }

         return dim;
      }

      public Dimension getMaximumSize() {
        return getPreferredSize();
      }
   }
   
   private TWGMainGUI main_console = null;
   private JPanel enabledGroup = null, colorGroup = null, shadowGroup = null, textureGroup = null, disabledGroup = null;
   private JPanel itemPanel = null, colorPanel = null;
   private JLabel itemPrompt = null, colorPrompt = null; 
   private TitledBorder colorGroupTitledBorder = null;
   private TitledBorder disabledGroupTitledBorder = null;
   private TitledBorder shadowGroupTitledBorder = null;
   private TitledBorder textureGroupTitledBorder = null;
   private JComboBox itemTextID;
   /**
    * The selected itemTextID index. itemStateChanged sets it, and both setPanelState and the
    * dialog thread read it.
    */
   private int currentIndex = 0;
   private ColoredButton colorButton;
   private Image backgroundImage1, backgroundImage2, backgroundImage3, backgroundImage4; 
   private ImageIcon backgroundIcon1, backgroundIcon2, backgroundIcon3, backgroundIcon4;
   private TestComboBox testComboBox;
   private UFButton resetButton, defaultsButton;
   private TWGButtonGroup btnGroup;
   private JCheckBox shadowBtn;
   private JToggleButton noImage, background1, background2, background3, background4;
   /**
    * originalAttributes is the reset snapshot and is only ever cloned; currentAttributes is the
    * working object that edits change and apply sends to the console.
    */
   private WindowAttributes originalAttributes, currentAttributes;
   private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
   private ResourceBundle viewResources = null;
   private TWGColorChooserDlg cdlg = null;
   private ColorDialogRunner cdr = null;
   /**
    * Set once by removeNotify and read by the dialog thread to decide whether to discard its
    * result.
    */
   private boolean cleaningup = false;
   private TWGTextAreaLabel waDisabledMsg = null;

}
