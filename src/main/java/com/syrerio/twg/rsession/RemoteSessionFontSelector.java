package com.syrerio.twg.rsession;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Class the provides a Remote Session user interface to allow a user to
 * specify the font type and size.
 */

public class RemoteSessionFontSelector extends TWGDialog
{
	// reserve 35 pixels for the drop down box button
  private static final int COMBOBOX_BUTTON_WIDTH_ADJUSTMENT = 35;
	private static final String RESOURCES_BUNDLE_NAME = "com.syrerio.twg.rsession.RemoteSessionResources";
	private static final String GENERAL_RESOURCES_BUNDLE_NAME = "com.syrerio.twg.guilibs.GeneralResources";
	private RemoteSessionTaskFrame frame;
	private RemoteSessionTextPanel textPanel;
	private ResourceBundle resources;
	private ResourceBundle generalResources;
	private JButton okButton;
	private JButton applyButton;
	private JButton cancelButton;
	private FontNamesComboBox fontNames;
	private FontSizeSpinField fontSize;
	private TWGDialogCheckBox boldBox;
	private TWGDialogCheckBox italicBox;
	private TWGDialogPanel mainPanel;
	private String longestFontName;

	/**
	*        Constructor.
	*
	*        @param frame - parent frame window
   *        @param textPanel - the GUI widget where the remote session text is
   *                            displayed.
	*/

	public RemoteSessionFontSelector(RemoteSessionTaskFrame frame, RemoteSessionTextPanel textPanel)
	{
		// Non-modal dialog, so the session window stays usable while this dialog is open.
		super(frame, "", false, 3);

		this.frame = frame;
		this.textPanel = textPanel;

		resources = ResourceBundle.getBundle(RESOURCES_BUNDLE_NAME, Locale.getDefault());
		generalResources = ResourceBundle.getBundle(GENERAL_RESOURCES_BUNDLE_NAME, Locale.getDefault());

		// set the title
		setTitle(resources.getString("FontTitle"));
		// make sure resizing can't occur
		setResizable(false);

		addClient(buildView());
	}

	/**
	*        Called to create the user interface components of the dialog.
	*
	*        @return panel that contains the entire font dialog.
	*/

	protected JPanel buildView()
	{
		int i;
		int y;
		int x;
		String[] fonts;
		Font font;
    Dimension comboBoxDim;

		// use a grid bag layout with a spacing of 10 between the components
		// and a padding of 5 around the panel
		mainPanel = new TWGDialogPanel(new GridBagLayout());

		y = 0;
		x = 0;

		// build the font name combo box
		fontNames = new FontNamesComboBox();
		fontNames.setEditable(false);
		fontNames.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "FontSelector"));;
		fontNames.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "FontSelectorDesc"));;

		// build the font size edit field
		fontSize = new FontSizeSpinField(5,5,72);
		fontSize.setAccessibleName(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "FontSize"));
		fontSize.setAccessibleDescription(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "FontSizeAccessibleDesc"));

		//  get the names of all the available fonts
		fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		// The longest family name sets the combo width, so every entry fits without being cut off.
		longestFontName = "";
		// add all the font names to the combo box
		for(i = 0; i < fonts.length; i++)
		{
			if (longestFontName.length() < fonts[i].length())
			{
				longestFontName = fonts[i];
			}
			fontNames.addItem(fonts[i]);
		}

    // Fixes preferred, minimum and maximum to the same size, so the layout cannot shrink the box
    // below the longest name.
    comboBoxDim = new Dimension(SwingUtilities.computeStringWidth(fontNames.getFontMetrics(fontNames.getFont()), longestFontName) +
                                COMBOBOX_BUTTON_WIDTH_ADJUSTMENT, fontNames.getPreferredSize().height);
		fontNames.setPreferredSize(comboBoxDim);
    fontNames.setMaximumSize(comboBoxDim);
    fontNames.setMinimumSize(comboBoxDim);

		// set the default selected item in the combo box
		font = textPanel.getTextFont();
		// If the current font's name is not one of the listed families, the combo keeps its
		// previous selection.
		fontNames.setSelectedItem(font.getName());

		fontSize.setValue(font.getSize());

		// add the font names and size information to the the grid bag layout
		addItem(fontNames, x, y, 4, 1, 1, 0);
		x+=4;
		addItem(fontSize, x, y, 5, 1, 1, 0);
		// move down to the next row
		y++;



		// create the styles (bold and italic) check box components
		boldBox = new TWGDialogCheckBox(resources.getString("Bold"));
		boldBox.setContentAreaFilled(false);
		boldBox.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "Bold"));
		boldBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "BoldDesc"));;

		italicBox = new TWGDialogCheckBox(resources.getString("Italic"));
		italicBox.setContentAreaFilled(false);
		italicBox.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "Italic"));
		italicBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCES_BUNDLE_NAME, resources, "ItalicDesc"));;

		// set the default state of the style check boxes
		boldBox.setSelected(font.isBold());
		italicBox.setSelected(font.isItalic());

		// add the bold style check box and italic style check box to the grid bag
		// layout in the next row
		x = 1;
		addItem(boldBox, x, y, 3, 1, 1, 0);
		y++;
		addItem(italicBox, x, y, 3, 1, 1, 0);
		y++;

		okButton = new JButton(resources.getString("Ok"));
		okButton.setActionCommand("ok");
		okButton.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "OKButton"));
		okButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "OKButtonAccessibleDesc"));
		okButton.addActionListener(this);
		applyButton = new JButton(resources.getString("Apply"));
		applyButton.setActionCommand("apply");
		applyButton.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "ApplyButton"));
		applyButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "ApplyButtonAccessibleDesc"));
		applyButton.addActionListener(this);
		cancelButton = new JButton(resources.getString("Cancel"));
		cancelButton.setActionCommand("cancel");
		cancelButton.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "CancelButton"));
		cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "CancelButtonAccessibleDesc"));
		cancelButton.addActionListener(this);
		x = 0;
		addItem(new TWGDialogPanel(), x++, y, 1, 1, 1, 0);
		addItem(okButton, x++, y, 1, 1, 0, 0);
		addItem(applyButton, x++, y, 1, 1, 0, 0);
		addItem(cancelButton, x++, y, 1, 1, 0, 0);
		addItem(new TWGDialogPanel(), x++, y, 1, 1, 1, 0);
		y++;

		// resize the dialog to the smallest size that allows the panel contents to be displayed
		pack();

		// now center the dialog directly over the parent
		x = frame.getLocation().x + ((frame.getSize().width - getSize().width) / 2);
		y = frame.getLocation().y + ((frame.getSize().height - getSize().height) / 2);
		// make sure we don't paint off the screen
		if ((x + getSize().width) > getToolkit().getScreenSize().width)
		{
			x = getToolkit().getScreenSize().width - getSize().width;
		}
		if ((y + getSize().height) > getToolkit().getScreenSize().height)
		{
			y = getToolkit().getScreenSize().height - getSize().height;
		}
		setLocation(x,y);

		return mainPanel;
	}

	/**
	 * Recomputes fixed sizes after a look-and-feel or font change; skipped while the dialog is
	 * hidden.
	 */
	protected void updateComponentPaneUI()
	{
		Dimension comboBoxDim;
		Dimension spinDim;

		if (isVisible())
		{
			comboBoxDim = new Dimension(SwingUtilities.computeStringWidth(fontNames.getFontMetrics(fontNames.getFont()), longestFontName) +
                                  COMBOBOX_BUTTON_WIDTH_ADJUSTMENT, fontNames.getPreferredSize().height);
			fontNames.setSize(comboBoxDim);
			fontNames.setPreferredSize(comboBoxDim);

			spinDim = fontSize.getPreferredSize();
			fontSize.setSize(spinDim);
			fontSize.setPreferredSize(spinDim);
			fontSize.adjustButtonHeight(spinDim.height);

			super.updateComponentPaneUI();

			pack();
			repaint();
		}
	}

	/**
	 * Removes the listeners added in buildView so the dialog can be released.
	 */
	public void pCleanUp()
	{
		super.pCleanUp();

		fontSize.pCleanUp();

		okButton.removeActionListener(this);
		applyButton.removeActionListener(this);
		cancelButton.removeActionListener(this);
	}

	/**
	 * OK applies the font before closing; Apply applies it and leaves the dialog open.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		if (cmd.equals("ok"))
		{
			applyFont();
			super.onOK();
		}
		if (cmd.equals("cancel"))
		{
			super.onCancel();
		}
		if (cmd.equals("apply"))
		{
			applyFont();
		}
	}

	/**
	 * Applies the chosen font to the text panel, repaints the frame, and saves the name, style and
	 * size under the RemoteSession preference group.
	 */
	private void applyFont()
  {
		int style;
    Font font;
    UFPrefGroup prefGroup;
    UFPreference fontName;
    UFPreference fontStyle;
    UFPreference fontSize;

		style = Font.PLAIN;
		if (boldBox.isSelected())
		{
			style |= Font.BOLD;
		}
		if (italicBox.isSelected())
		{
			style |= Font.ITALIC;
		}
		font = new Font((String)fontNames.getSelectedItem(), style, this.fontSize.getValue());
		if (font != null)
    {
    	textPanel.setTextFont(font);
	    frame.ForcePaint();

			// Save tht font information to the user preferences
      // update the preference info. for this task
      prefGroup = TWGMainGUI.getMainConsole().loadUserPreferences("RemoteSession");

      // No saved group yet, so a new one is created to hold the font preferences.
      if(prefGroup==null)
        prefGroup = new UFPrefGroup("TWGTaskPrefs");

      if(prefGroup!=null)
      {
        fontName = new UFPreference("font_name", font.getName());
        fontStyle = new UFPreference("font_style", new Integer(font.getStyle()));
        fontSize = new UFPreference("font_size", new Integer(font.getSize()));

        prefGroup.addPreference(fontName);
        prefGroup.addPreference(fontStyle);
        prefGroup.addPreference(fontSize);

        TWGMainGUI.getMainConsole().saveUserPreferences("RemoteSession",prefGroup);
      }
    }
	}

	/**
	 * Places a component in the panel's grid; every item fills its cell from the top-left corner
	 * with 10-pixel vertical and 5-pixel horizontal insets.
	 */
	private void addItem(Component comp, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty)
	{
		GridBagLayout layout;
		GridBagConstraints constraints;

		layout = (GridBagLayout)mainPanel.getLayout();

		constraints = new GridBagConstraints();

		// set the the constraint to anchor the items to the NORTHWEST (upper left corner)
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// allow item to be both horizontally and vertically filled
		constraints.fill = GridBagConstraints.BOTH;
		// set the x location of the cell the component will be placed
		constraints.gridx = gridx;
		// set the y location of the cell the component will be placed
		constraints.gridy = gridy;
		// set the number of cells the component will span horizontally
		constraints.gridwidth = gridwidth;
		// set the number of cells the component will span vertically
		constraints.gridheight = gridheight;
		// share of extra horizontal space given to the component
		constraints.weightx = weightx;
		// share of extra vertical space given to the component
		constraints.weighty = weighty;
		// 20 point spacing between the components
		constraints.insets = new Insets(10,5,10,5);

		// now add the component into the grid layout
		mainPanel.add(comp);
		layout.setConstraints(comp, constraints);
	}

  private class FontNamesComboBox extends JComboBox
	{
		private static final int COMBOBOX_HEIGHT_ADJUSTMENT = 8;

		public FontNamesComboBox()
		{
			super();
		}

		/**
		 * Height follows the plain NLS font rather than the combo's own font, so it stays steady
		 * when the look and feel changes.
		 */
		public Dimension getPreferredSize()
		{
			return new Dimension((int)super.getPreferredSize().getWidth(),
														getFontMetrics(NLSUtilities.getPlainFont()).getHeight() +
														COMBOBOX_HEIGHT_ADJUSTMENT);
		}
	}

 private class FontSizeSpinField extends SpinField
  {
		/**
		 * Width is measured from a wide two-digit sample, so any size up to 72 fits in the field.
		 */
		private static final String WIDEST_TWO_CHAR_NUM = "88";
    private static final int SPIN_BUTTON_ADJUSTMENT_WIDTH = 45;
    private static final int SPIN_FIELD_HEIGHT_ADJUSTMENT = 6;

    public FontSizeSpinField(int val, int min, int max)
    {
      super(val, min, max);
    }

    public FontSizeSpinField(int val, int min, int max, boolean processVerify)
    {
      super(val,min,max,processVerify);
    }

    public Dimension getPreferredSize()
    {
			return new Dimension(getFontMetrics(NLSUtilities.getPlainFont()).stringWidth(WIDEST_TWO_CHAR_NUM) +
                          SPIN_BUTTON_ADJUSTMENT_WIDTH,
													 getFontMetrics(NLSUtilities.getPlainFont()).getHeight() +
                           SPIN_FIELD_HEIGHT_ADJUSTMENT);
    }
  }
}
