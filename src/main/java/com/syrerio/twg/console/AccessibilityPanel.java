package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.UIDirectorLookAndFeel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Options panel for accessibility settings: the color scheme, the font size
 * and the target of key strokes during remote control sessions.
 */
public class AccessibilityPanel extends JPanel implements UFDialogListener, ActionListener, WindowAttributeListener, TWGDynamicHelp
{
	/**
	 * Instantiates an instance of AccessibilityPanel.
	 * This constructor accepts a single parameter of type 
	 * TWGMainGUI as its only argument.
	 * @param controller The TWGMainGUI controller.
	 */
	public AccessibilityPanel(TWGMainGUI controller)
    {
        /**
         * If the look and feel is Director's look-and-feel, than set local objecs to those values
         */
        if ( (UIManager.getLookAndFeel()) instanceof UIDirectorLookAndFeel )
        	directorLookAndFeel = (UIDirectorLookAndFeel) UIManager.getLookAndFeel();

        /**
         * Set local objects to the initialization values
         */
		this.main_console = controller;
        
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 10, 10)));
        
        // Force all componenets to the left
        this.setAlignmentX(0);
        
        viewResources = (ListResourceBundle) ListResourceBundle.getBundle (viewResourcesBundleName);

		colorFontPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        
        colorFontPanelBorder = new TitledBorder(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorFontSettings"));
        colorFontPanelBorder.setTitleFont(NLSUtilities.getBoldFont());
        
        colorFontPanel.setBorder(colorFontPanelBorder);
        colorFontPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorFontSettingsAccessibleDesc"));
        
        contentBox = Box.createVerticalBox();
        contentBox.setBorder(new EmptyBorder(5, 5, 5, 5));
        
        colorLabel = new UniformLabel(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorLabel"));
        colorLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorLabelAccessibleDesc"));

        fontLabel = new UniformLabel(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontLabel"));
        fontLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontLabelAccessibleDesc"));
        
        /**
         * Determine which of Color or Font label is bigger
         */
        if (fontLabel.getText().length() > colorLabel.getText().length())
        	fontLabelBigger = true;
        else
        	fontLabelBigger = false;
        
        /**
         * Place color choices into a vector. Each color choice is a String object.
         * This vector will be passed to the constructor of the combo box.
         * 
         * The list is ordered as indicated below:
         *  - Windows High Contrast only and Windows, if Reflect windows are allowed
         *  - Classic (with the product name)
         *  - Black on White
         *  - White on Black
         *  - Yellow on Black
         *  - Green on Black
         */
        Vector colorVector = new Vector();
        // When Reflect windows are allowed, two extra entries are put at the front, so every later
        // entry shifts by two. The stored color index is a position in this list, so the ordering
        // here must stay in step with whatever UIDirectorLookAndFeel expects.
        if (UIDirectorLookAndFeel.isAllowReflectWindows())
        {
	        colorVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorWindowsHCOnly"));		// index 0
	        colorVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorWindows"));
        }
        
        
        // Compose the Classic string
        // Parameter is the product name
        String classicArgs[] = new String[1];
        classicArgs[0] = TWGMainGUI.getProductInfo().getProductName();
        // MessageFormat fills {0} in the "ColorClassic" pattern with the product name. A single
        // quote in the localized pattern is treated as escape syntax, not literal text.
        String classicColorStr = MessageFormat.format(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorClassic"), (Object[]) classicArgs);        
        colorVector.add(classicColorStr);
        
        colorVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorBlackOnWhite"));
        colorVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorWhiteOnBlack"));
        colorVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorYellowOnBlack"));
        colorVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorGreenOnBlack"));
        
        
        /**
         * This code is used to determine the maximum String from the 
         * Vector containing the list of localized colors. 
         */
        String tmpStr = null;
        int maxcolorlen = 0;
        for (int i = 0; i < colorVector.size(); i++)
        {
        	tmpStr = (String) colorVector.elementAt(i);
        	if (maxcolorlen < tmpStr.length())
        		maxcolorlen = tmpStr.length();
        }
        
        colorComboBox = new UniformComboBox(colorVector);
        
        colorComboBox.getAccessibleContext().setAccessibleName(colorLabel.getText());
        colorComboBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ColorComboAccessibleDesc"));
        
        // Make sure the state of the comboBox matches the state in the Director object
        int colorIndex = 2;
        if (directorLookAndFeel != null)
        	colorIndex = directorLookAndFeel.getPanelColorIndex();                         
        // setSelectedIndex throws IllegalArgumentException if the index is not below the item
        // count, so a stored index must be valid for the list as built here.
        colorComboBox.setSelectedIndex(colorIndex);
        
        colorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        colorPanel.add(colorLabel);
        colorPanel.add(colorComboBox);     
                
        Vector fontVector = new Vector();
        // Same rule as the color list: the two Windows entries come first only when Reflect
        // windows are allowed. The default font index of 3 therefore points to "FontLarge" without
        // them and to "FontMedium" with them.
        if (UIDirectorLookAndFeel.isAllowReflectWindows())
        {        
        	fontVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontWindowsLargeOnly"));
        	fontVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontWindows"));
        }

        fontVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontSmall"));
        fontVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontMedium"));
        fontVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontMediumLarge"));
        fontVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontLarge"));
        fontVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontExtraLarge"));
                
        /**
         * This code is used to determine the maximum String from the 
         * Vector containing the list of localized fonts. 
         */
        int maxfontlen = 0;
        for (int i =0; i < fontVector.size(); i++)
        {
        	tmpStr = (String) fontVector.elementAt(i);
        	if (maxfontlen < tmpStr.length())
        		maxfontlen = tmpStr.length();
        }
        
        fontComboBox = new UniformComboBox(fontVector);
        fontComboBox.getAccessibleContext().setAccessibleName(fontLabel.getText());
        fontComboBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "FontComboAccessibleDesc"));

        // Make sure the state of the comboBox matches the state in the Director object
        int fontIndex = 3;
        if (directorLookAndFeel != null)
        	fontIndex = directorLookAndFeel.getPanelFontIndex();
        fontComboBox.setSelectedIndex(fontIndex);
        
        fontPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        
        fontPanel.add(fontLabel);
        fontPanel.add(fontComboBox);

        /**
         * Determine which of Color or Font Combo Box is bigger
         */
        if (maxfontlen > maxcolorlen)
        	fontCBBigger = true;
        else
        	fontCBBigger = false;
                
        // Display a message warning the user that they are not seeing any Reflect settings because
        // of the font that they have selected for their code set.
        messageLabel = new JLabel();
        if (directorLookAndFeel != null)
        {
        	if (UIDirectorLookAndFeel.isAllowReflectWindows())
        	{
        		// Indexes 0 and 1 are the two Windows font entries, which only exist in this
        		// branch. The warning is shown only when one of them is chosen but Windows fonts
        		// cannot be used.
        		if (directorLookAndFeel.getPanelFontIndex() < 2)
        		{
        			// Check to see if Windows fonts are supported
				    if (!directorLookAndFeel.isWindowsFontsSupported())
				    {
		    			// Argument 0 is the product name and argument 1 is the name of the
		    			// unsupported font, matching the placeholders that the "BadFontMessage"
		    			// pattern formats.
		    			String badFontArgs [] = new String[2];
				    	badFontArgs[0] = TWGMainGUI.getProductInfo().getProductName();
				    	badFontArgs[1] = directorLookAndFeel.getUnsupportedFont().getName();
				    	messageLabel.setText(MessageFormat.format(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "BadFontMessage"), (Object[]) badFontArgs));
				    }
        		}
        	}
        }
        
        // Remote Control Panel
        remoteControlSettingsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
        
        remoteControlSettingsPanelBorder = new TitledBorder(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "RemoteKeyStrokeSettings"));
        remoteControlSettingsPanelBorder.setTitleFont(NLSUtilities.getBoldFont());
        
        remoteControlSettingsPanel.setBorder(new CompoundBorder(remoteControlSettingsPanelBorder, new EmptyBorder(10, 10, 10, 10)));
        remoteControlSettingsPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "RemoteKeyStrokeSettingsAccessibleDesc"));
        
        Vector remoteKeyStrokeVector = new Vector();
        remoteKeyStrokeLabel = new JLabel(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "RemoteKeyStrokeTargetLabel"));
        remoteKeyStrokeLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "RemoteKeyStrokeTargetLabelAccessibleDesc"));
        
        remoteKeyStrokeVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "RemoteKeyStrokeRemote"));
        remoteKeyStrokeVector.add(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "RemoteKeyStrokeLocal"));
        
        remoteKeyStrokeComboBox = new JComboBox(remoteKeyStrokeVector);
        remoteKeyStrokeComboBox.getAccessibleContext().setAccessibleName(remoteKeyStrokeLabel.getText());
        remoteKeyStrokeComboBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "RemoteKeyStrokeTargetComboBoxAccessibleDesc"));
        
        keyStrokePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        keyStrokePanel.add(remoteKeyStrokeLabel);
        keyStrokePanel.add(remoteKeyStrokeComboBox);
        
        remoteControlSettingsPanel.add(keyStrokePanel);
        
        // Set the key stroke receiver and accessibility alternative key stroke target
        int remoteControlKeyStrokeTarget = 0;
        if (directorLookAndFeel != null)
        	remoteControlKeyStrokeTarget = directorLookAndFeel.getKeyStrokeTargetForRemoteServices();
        // Index 0 is "RemoteKeyStrokeRemote" and index 1 is "RemoteKeyStrokeLocal". A stored
        // target outside 0..1 would make setSelectedIndex throw.
        remoteKeyStrokeComboBox.setSelectedIndex(remoteControlKeyStrokeTarget);
        
        // Set up the Box
        Box b = Box.createHorizontalBox();
        // The first row holds only a strut and glue. It adds vertical space above the color row
        // and puts nothing else there.
        b.add(Box.createHorizontalStrut(30));
		b.add(Box.createHorizontalGlue());
		contentBox.add(b);
        
        b = Box.createHorizontalBox();
		b.add(Box.createHorizontalStrut(30));
		b.add(colorPanel);
		// Force all componenets to the left
		b.add(Box.createHorizontalGlue());

		contentBox.add(b);

	    contentBox.add(Box.createVerticalStrut(15));
	    
		b = Box.createHorizontalBox();
		b.add(Box.createHorizontalStrut(30));
		b.add(fontPanel);
		// Force all componenets to the left
		b.add(Box.createHorizontalGlue());

		contentBox.add(b);

	    contentBox.add(Box.createVerticalStrut(15));
	    
		b = Box.createHorizontalBox();
		b.add(Box.createHorizontalStrut(30));
		b.add(messageLabel);
		// Force all componenets to the left
		b.add(Box.createHorizontalGlue());
		contentBox.add(b);

		colorFontPanel.add(contentBox);
		this.add(colorFontPanel);
		this.add(remoteControlSettingsPanel);

		// Create a button panel
		btnGroup = new TWGButtonGroup(0);

        btnGroup.setBorder(new EmptyBorder(10, 10, 10, 10));
        
        // Right align the buttons
        btnGroup.add(Box.createHorizontalGlue());
        
        resetButton = new UFButton(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ResetToStartButton"), true);
        resetButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ResetToStartButtonAccessibleDesc"));
        resetButton.addActionListener(this);
		resetButton.setActionCommand("ResetToStart");       
        btnGroup.add(resetButton);
        
        btnGroup.add(Box.createHorizontalStrut(10) );
       
        defaultsButton = new UFButton(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ResetToDefaultsButton"), true);
        defaultsButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString (viewResourcesBundleName, viewResources, "ResetToDefaultsButtonAccessibleDesc"));
        defaultsButton.addActionListener(this);
		defaultsButton.setActionCommand("ResetToDefaults");
        btnGroup.add(defaultsButton);
        
        this.add(btnGroup);
        
		// Apply the current window attributes to this panel
		updateWithNewAttributes(main_console.getWindowAttributes());
		
		// Make the look-and-feel changes occur in this panel
		main_console.addWindowAttributeChangeListener(this);
    }
    
	/**
	 * Implementation of the WindowAttributeListener interface.
	 * This method is called when the window attributes have changed.
	 * It applies the new attributes to this panel.
	 * @param evt The window attribute event.
	 */
	public void windowAttributesChanged(WindowAttributeEvent evt) {
		updateWithNewAttributes(evt.getWindowAttributes());
	}
	
	public void updateWithNewAttributes (WindowAttributes wa) {
		// Both arrays are empty, so applyColors only recolors the components listed in panels; a
		// new container or label added to the layout must also be added to that list or it keeps
		// the old colors.
		JComponent cons[] = new JComponent[0];
		ImageLabel imgs[] = new ImageLabel[0];
        JComponent panels[] = { this, contentBox, colorFontPanel, remoteControlSettingsPanel, colorLabel, fontLabel, colorPanel, fontPanel, keyStrokePanel,
                                remoteKeyStrokeLabel, messageLabel, btnGroup };
		
		wa.applyColors(cons,imgs,panels);
		// Only the color/font border gets a new title color here; remoteControlSettingsPanelBorder
		// keeps the color it was created with. Appearance color 3 is passed as the table index
		// used by WindowAttributes.
		colorFontPanelBorder.setTitleColor(wa.getAppearanceColor (3));
		
		// Invalidate then validate so the layout is recomputed after the color change, and repaint
		// so the new colors show without waiting for another paint event.
		invalidate();
		validate();
		repaint();
	}
        
    /**
     * Implementation of the ActionListener interface.
     * This method is called each time the user presses the a button.
     */
    public void actionPerformed (ActionEvent evt) {
    	String actionCommand = evt.getActionCommand();
    	   	
    	if (actionCommand.equals("ResetToStart"))
        {
    		/**
    		 * Return to the settings currently held by the look and feel.
    		 */
    		// Set the color selection
    		int colorIndex = 2;
    		// These fallbacks are the same as the constructor's 2 and 3, so "ResetToStart" goes
    		// back to exactly what the panel first showed.
    		int fontIndex = 3;
    		
            if (directorLookAndFeel != null)
            {
            	colorIndex = directorLookAndFeel.getPanelColorIndex();            
                fontIndex = directorLookAndFeel.getPanelFontIndex();
            }
            
        	colorComboBox.setSelectedIndex(colorIndex);
            fontComboBox.setSelectedIndex(fontIndex);
            
            int remoteControlKeyStrokeTarget = 0;
            if (directorLookAndFeel != null)
            	remoteControlKeyStrokeTarget = directorLookAndFeel.getKeyStrokeTargetForRemoteServices();
            
            remoteKeyStrokeComboBox.setSelectedIndex(remoteControlKeyStrokeTarget);
            
            setPanelState();
        }
        else if (actionCommand.equals("ResetToDefaults"))
        {
        	// Select the first color and the first font entry (the second font entry if Reflect windows are not allowed)
 		   	colorComboBox.setSelectedIndex(0);
           	// Without Reflect windows the font list starts at "FontSmall", so index 1 selects
           	// "FontMedium". With Reflect windows, index 0 selects the first Windows entry. Color
           	// index 0 is likewise either the first Windows entry or Classic.
           	fontComboBox.setSelectedIndex(UIDirectorLookAndFeel.isAllowReflectWindows()?0:1);
           
           	setPanelState();
           	
           	// Set the key stroke receiver and accessibility alternative key stroke target
            remoteKeyStrokeComboBox.setSelectedIndex(0);
        }
    }
	
	/**
	 * Sets the state (i.e. enabled, disabled, etc.) of the Color and Font
	 * Combo Boxes. Currently it does nothing.
	 */
	private void setPanelState()
	{
	}
    
    /**
     * Implementation of the UFDialogListener interface.
     * When the dialog event is of type 1 (OK), the selected color, font and
     * key stroke target are stored in the look and feel.
     */
    public void dialogEvent(UFDialogEvent evt)
    {
    	// Type 1 is the OK event. Nothing is stored for other types, or when the look and feel is
    	// not the Director one, so the choices made here are then dropped.
    	if ((directorLookAndFeel != null) && (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES))
    	{
		    int colorIndex = colorComboBox.getSelectedIndex();
		    int fontIndex = fontComboBox.getSelectedIndex();
            int remoteControlKeyStrokeTarget = 0;
            remoteControlKeyStrokeTarget = remoteKeyStrokeComboBox.getSelectedIndex();
            
            // The indexes are positions in the lists built in the constructor, so they only mean
            // something together with the same isAllowReflectWindows setting.
            directorLookAndFeel.setAccessibilityFields(colorIndex, fontIndex, remoteControlKeyStrokeTarget);
    	}
    }
    
    /**
     * Implementation of the TWGDynamicHelp interface.
     * @return String Always null; this panel has no help topics mapping.
     */
    public String getHelpTopicsMapping()
    {
    	return null;
    }
    /**
     * Implementation of the TWGDynamicHelp interface.
     * @return String The help topic ID, in this case "GUIConsole.accessiblityPrefs".
     */
    public String getHelpTopicID()
    {
    	return "GUIConsole.accessiblityPrefs";
    }
	
/**
     * Unregister ourselves as listeners to prevent leaks.
     */
    public void removeNotify ()
	{
		// The listener is removed before the fields are nulled. After this, any later attribute
		// event or button action would hit null fields, so the panel cannot be shown again.
		main_console.removeWindowAttributeChangeListener (this);
        
		// Remove button listeners.
		resetButton.removeActionListener(this);
		defaultsButton.removeActionListener(this);
		
		// Only the inner containers and controls are emptied and dropped here. main_console, the
		// labels and btnGroup keep their references.
		removeAll();
		colorFontPanel.removeAll();
		colorFontPanel = null;
		
		remoteControlSettingsPanel.removeAll();
		remoteControlSettingsPanel = null;
		
		colorPanel.removeAll();
		colorPanel = null;
		
		fontPanel.removeAll();
		fontPanel = null;
		
		keyStrokePanel.removeAll();
		keyStrokePanel = null;
		
		contentBox.removeAll();
		contentBox = null;
		colorFontPanelBorder = null;
        
        resetButton = null;
        defaultsButton = null;
        
        colorComboBox = null;
        fontComboBox = null;
        remoteKeyStrokeComboBox = null;
        
        directorLookAndFeel = null;
        
        super.removeNotify();
    }

    public Dimension getMinimumSize()
	{
		Dimension initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
		
		// Size is derived from the plain NLS font height, not from this panel's own font. For
		// example, a height of 25 gives 780x435, a height of 31 gives 1000x520, and 20 or less
		// gives 478x350.
		FontMetrics fm = this.getFontMetrics (NLSUtilities.getPlainFont());
		
		initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
		
	    // Grow the panel for larger fonts
		if (fm.getHeight() > XLARGE_FONT_METRIC)
		{
			initSize = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
		}
    	else if (fm.getHeight() > LARGE_FONT_METRIC)
		{
			initSize = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
		}
    	
		return initSize;
	}

	public Dimension getPreferredSize()
	{
		// Preferred and minimum sizes are the same, so layouts give this panel a fixed size that
		// depends only on the font.
		return getMinimumSize();
	}
	
	/**
	 * This class was created to make the sizes of numerous JLabels uniform.
	 */
    private class UniformLabel extends JLabel
    {
    	public UniformLabel(String s)
	    {
	        super(s);
	    }

    	public Dimension getPreferredSize()
		{
    		Dimension dim = super.getPreferredSize();
    		
    		// The longer label returns its own size and the other returns the longer label's size.
    		// fontLabel and colorLabel are both assigned before layout asks for sizes, so neither
    		// lookup sees null.
    		if ((fontLabelBigger) && (this != fontLabel))
    			dim = fontLabel.getPreferredSize();
    		else if ((!fontLabelBigger) && (this != colorLabel))
    			dim = colorLabel.getPreferredSize();
    		
			return dim;
		}
    }
        
	/**
	 * This class was created to make the sizes of numerous JComboBoxes uniform.
	 */
    private class UniformComboBox extends JComboBox
    {
    	public UniformComboBox(Vector v)
	    {
	        super(v);
	    }

    	public Dimension getPreferredSize()
		{
    		Dimension dim = super.getPreferredSize();
    		
    		// Mirrors UniformLabel. The combo chosen by fontCBBigger keeps its own preferred size,
    		// and the other copies it, so both combos are the same width.
    		if ((fontCBBigger) && (this != fontComboBox))
    			dim = fontComboBox.getPreferredSize();
    		else if ((!fontCBBigger) && (this != colorComboBox))
    			dim = colorComboBox.getPreferredSize();
    		
			return dim;
		}
    }
    
	private TWGMainGUI main_console = null;
	
	private JPanel colorFontPanel = null;
    private JPanel colorPanel = null;
    private JPanel fontPanel = null;
    private JPanel keyStrokePanel = null;
    private JPanel remoteControlSettingsPanel = null;
    
    private UniformLabel colorLabel = null;
    private UniformLabel fontLabel = null;
    
    private JLabel messageLabel = null;

	private boolean fontLabelBigger = false;
    private boolean fontCBBigger = false;

    private Box contentBox = null;
    
    private TitledBorder colorFontPanelBorder = null;
    private TitledBorder remoteControlSettingsPanelBorder = null;
    
    private UniformComboBox colorComboBox = null;
    private UniformComboBox fontComboBox = null;
    
    private JLabel remoteKeyStrokeLabel = null;
    private JComboBox remoteKeyStrokeComboBox = null;
    
    private UFButton resetButton = null;
    private UFButton defaultsButton = null;

	private TWGButtonGroup btnGroup = null;
    private ListResourceBundle viewResources = null;
    private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private UIDirectorLookAndFeel directorLookAndFeel = null;
	
	private static final int INITIAL_WIDTH = 478;
	private static final int INITIAL_HEIGHT = 350;
	
    /**
     * Width used for 'Large' fonts.
     */
    private static final int INITIAL_WIDTH_LARGE = 780;

    /**
     * Height used for 'Large' fonts.
     */
    private static final int INITIAL_HEIGHT_LARGE = 435;
    
    /**
     * Width used for 'XLarge' fonts.
     */
    private static final int INITIAL_WIDTH_XLARGE = 1000;

    /**
     * Height used for 'XLarge' fonts.
     */
    private static final int INITIAL_HEIGHT_XLARGE = 520;
    
    /**
     * A font metric height above this value selects INITIAL_WIDTH_XLARGE and
     * INITIAL_HEIGHT_XLARGE.
     */
    
    private static final int XLARGE_FONT_METRIC = 30;
    
    /**
     * A font metric height above this value selects INITIAL_WIDTH_LARGE and
     * INITIAL_HEIGHT_LARGE.
     */
    private static final int LARGE_FONT_METRIC = 20;
}
