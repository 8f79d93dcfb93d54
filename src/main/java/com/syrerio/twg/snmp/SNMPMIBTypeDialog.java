package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * This dialog displays the details of a MIB type.
 */
public class SNMPMIBTypeDialog extends TWGDialog
{
	private static final int TEXTAREA_SMALL_WIDTH = 400;
	private static final int TEXTAREA_SMALL_HEIGHT = 350;
	private static final int TEXTAREA_LARGE_WIDTH = 500;
	private static final int TEXTAREA_LARGE_HEIGHT = 375;
	private static final int TEXTAREA_XLARGE_WIDTH = 650;
	private static final int TEXTAREA_XLARGE_HEIGHT = 425;
	private static final int XLARGE_FONT_HEIGHT = 30;
	private static final int LARGE_FONT_HEIGHT = 20;
	/**
	 * the info browser that opened this dialog.
	 */
	private TWGSNMPDefaultInfoBrowser defaultInfoBrowser;
	private TWGSNMPMIBInfoPanel mibInfoPanel;
	/**
	 * the content panel for the dialog.
	 */
	private TWGDialogPanel contentPanel;
	/**
	 * label displaying the "name:".
	 */
	private JLabel nameLabel;
	/**
	 * label displaying the type name.
	 */
	private JLabel nameValueLabel;
	/**
	 * label displaying the "syntax:".
	 */
	private JLabel syntaxLabel;
	/**
	 * label displaying the details of the type.
	 */
	private JLabel syntaxValueLabel;
	/**
	 * label displaying the "status:".
	 */
	private JLabel statusLabel;
	/**
	 * label displaying the detail of the status: MANDATORY, OPTIONAL and
	 * so on.
	 */
	private JLabel statusValueLabel;
	/**
	 * label displaying the type description.
	 */
	private JLabel descLabel;
	private TWGDialogPanel textAreaPanel;
	/**
	 * non-editable TextArea displaying the description values.
	 */
	private TWGTextAreaLabel descValueTextArea;
	/** scroll pane whthin which the descValueTextArea is
	 * displayed.
	 */
	private JScrollPane descScrollPane;

	/** Construction for a new instance of SNMPMIBTypeDialog.
	 * @param infoBrowser the TWGSNMPDefaultInfoBrowser instance that creates
	 * this instance.
	 * @param type SNMP type details.
	 * @param mibInfoPanel the TWGSNMPMIBInfoPanel instance that 
	 * creates this instance.
	 */
	protected SNMPMIBTypeDialog(TWGSNMPDefaultInfoBrowser infoBrowser, String type, TWGSNMPMIBInfoPanel mibInfoPanel)
	{
            // The dialog is modal and titled with the localized "typeDetails" text, a space, then
            // the type name.
            super((UFFrame)infoBrowser.getParentFrame(),
		new StringBuffer().append(infoBrowser.getNlsString("typeDetails"))
		.append(" ").append(type).toString(), true);

		setResizable(false);
		this.mibInfoPanel = mibInfoPanel;
		defaultInfoBrowser = infoBrowser;
		setLocationRelativeTo(infoBrowser.getParentFrame());

		getContentPane().setLayout(new BorderLayout());
		createLabels();
		updateData(type);
		updateComponentPaneUI();
	}

	/**
	 * This method causes a subclass to completely recompute the display of 
	 * its component pane.  It does the actual work of updating the text
	 * presentation of the frame.
	 */
	protected void updateComponentPaneUI()
	{
		// Set the preferred size of the text pane and pack so that word wrap
		// works properly.  Don't move this.
		setSize(getPreferredSize());
		textAreaPanel.setPreferredSize(getTextAreaSize());
		textAreaPanel.revalidate();
		pack();
		invalidate();
		validate();
		repaint();
	}

	/**
	 * gets the appropriate size of the text area, depending on the font used.
	 * @return Dimension The dimension of the text area (used for setPreferredSize()).
	 */
	private Dimension getTextAreaSize()
	{
		Dimension dim = new Dimension(TEXTAREA_SMALL_WIDTH, TEXTAREA_SMALL_HEIGHT);
		FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
		// Larger fonts get a larger description area. For example, a plain font 25 pixels high is
		// over 20 but not over 30, so the area is 500 by 375.
		if (fm.getHeight() > XLARGE_FONT_HEIGHT)
			dim = new Dimension(TEXTAREA_XLARGE_WIDTH, TEXTAREA_XLARGE_HEIGHT);
		else if (fm.getHeight() > LARGE_FONT_HEIGHT)
			dim = new Dimension(TEXTAREA_LARGE_WIDTH, TEXTAREA_LARGE_HEIGHT);
		return dim;

	}

	/**
	* Creates the labels to be used in the dialog.
	*/
	private void createLabels()
	{
		// The returned font is not used. Sizing reads the plain font again in getTextAreaSize.
		NLSUtilities.getPlainFont();
		Font boldFont = NLSUtilities.getBoldFont();
		// name
		nameLabel = new JLabel(defaultInfoBrowser.getNlsString("nameLabel"));
		nameLabel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("nameLabelAccessibleDesc"));
		nameLabel.setFont(boldFont);

		nameValueLabel = new JLabel(defaultInfoBrowser.getNlsString("BR_UNKNOWN"));
		nameValueLabel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("nameLabelAccessibleDesc"));
		// syntax
		syntaxLabel = new JLabel(defaultInfoBrowser.getNlsString("syntaxLabel"));
		syntaxLabel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("syntaxLabelAccessibleDesc"));
		syntaxLabel.setFont(boldFont);
		syntaxValueLabel = new JLabel(defaultInfoBrowser.getNlsString("BR_UNKNOWN"));
        syntaxValueLabel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("syntaxLabelAccessibleDesc"));

		// status
		statusLabel = new JLabel(defaultInfoBrowser.getNlsString("statusLabel"));
        statusLabel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("statusLabelAccessibleDesc"));
		statusLabel.setFont(boldFont);
		statusValueLabel = new JLabel(defaultInfoBrowser.getNlsString("BR_UNKNOWN"));
		statusValueLabel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("statusLabelAccessibleDesc"));

		descLabel = new JLabel(defaultInfoBrowser.getNlsString("descLabel"));
        descLabel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("descTypePanelAccessibleDesc"));
		descLabel.setFont(boldFont);
		descValueTextArea = new TWGTextAreaLabel();			
	    descValueTextArea.getAccessibleContext().setAccessibleName(descLabel.getText());
		descValueTextArea.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("descTypePanelAccessibleDesc"));
		descLabel.setLabelFor(descValueTextArea);
		descValueTextArea.setBorder(new EmptyBorder(5, 5, 5, 5));

		descScrollPane = new JScrollPane(descValueTextArea,
		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		descScrollPane.setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getLightGrayColor()));
        descScrollPane.getAccessibleContext().setAccessibleName(descLabel.getText());
		descScrollPane.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("descTypePanelAccessibleDesc"));

		textAreaPanel = new TWGDialogPanel(new BorderLayout());
		textAreaPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		textAreaPanel.add(descScrollPane, BorderLayout.CENTER);
        textAreaPanel.getAccessibleContext().setAccessibleName(descLabel.getText());
        textAreaPanel.getAccessibleContext().setAccessibleDescription(defaultInfoBrowser.getNlsString("descTypePanelAccessibleDesc"));


	}

	/** Updates the data to be displayed in the type dialog.
	 * @param type type to display.
	 */
	protected void updateData(String type)
	{                
		// set the values so that we can determine how much top space we'll need later
		// name
		nameValueLabel.setText(type);

		// syntax
		TWGRemoteMIB remoteMib = new TWGRemoteMIB();
		TWGMIBItem2 mibitem = remoteMib.typeLookup(type);
               
		if (mibitem != null)
		{	// map the MIB item's syntax type code to its ASN.1 name
			String syntaxText;
			// Type codes from TWGMIBItem2 are mapped to ASN.1 or SMI syntax names. Code 0 and any
			// code not listed show the localized unknown text.
			switch(mibitem.getType())
			{
				case 14:
				{
					syntaxText = "BIT STRING";
					break;
				}
				case 9:
				{
					syntaxText = "OCTET STRING";
					break;
				}
				case 3:
				{
					syntaxText = "INTEGER";
					break;
				}
				case 8:
				{
					syntaxText = "OBJECT IDENTIFIER";
					break;
				}
				case 4:
				{
					syntaxText = "IpAddress";
					break;
				}
				case 1:
				{
					syntaxText = "Counter";
					break;
				}
				case 2:
				{
					syntaxText = "Gauge";
					break;
				}
				case 13:
				{
					syntaxText = "TimeTicks";
					break;
				}
				case 10:
				{
					syntaxText = "Opaque";
					break;
				}
				case 6:
				{
					syntaxText = "NetworkAddress";
					break;
				}
				case 17:
				{
					syntaxText = "Counter32";
					break;
				}
				case 18:
				{
					syntaxText = "Gauge32";
					break;
				}
				case 16:
				{
					syntaxText = "Unsigned32";
					break;
				}
				case 15:
				{
					syntaxText = "Counter64";
					break;
				}
				case 19:
				{
					syntaxText = "BITS";
					break;
				}
				case 0:
				{
					syntaxText = defaultInfoBrowser.getNlsString("BR_UNKNOWN");
					break;
				}
				default:
				{
					syntaxText = defaultInfoBrowser.getNlsString("BR_UNKNOWN");
					break;
				}            
			}
			// The range, when present, is shown after the syntax name, for example "INTEGER
			// (0..255)" if that is how the range string reads.
			String range = mibitem.GetRange();
			if (range != null)
			{	syntaxValueLabel.setText(syntaxText + " " + range);
				syntaxValueLabel.getAccessibleContext().setAccessibleName(syntaxText + " " + range);
			}
			else
			{	syntaxValueLabel.setText(syntaxText);
				syntaxValueLabel.getAccessibleContext().setAccessibleName(syntaxText);
			}
			// status
			String statusText;
			// Status codes 0 to 5 map to localized strings. Any other value shows unknown.
			switch(mibitem.getStatus())
			{
				case 0:
				{
					statusText = defaultInfoBrowser.getNlsString("BR_UNKNOWN");
					break;
				}
				case 1:
				{
					statusText = defaultInfoBrowser.getNlsString("BR_MANDATORY");
					break;
				}
				case 2:
				{
					statusText = defaultInfoBrowser.getNlsString("BR_OPTIONAL");
					break;
				}
				case 3:
				{
					statusText = defaultInfoBrowser.getNlsString("BR_OBSOLETE");
					break;
				}
				case 4:
				{
					statusText = defaultInfoBrowser.getNlsString("BR_DEP");
					break;
				}
				case 5:
				{
					statusText = defaultInfoBrowser.getNlsString("BR_CURRENT");
					break;
				}
				default:
				{
					statusText = defaultInfoBrowser.getNlsString("BR_UNKNOWN");
				}
			}
			statusValueLabel.setText(statusText);
			statusValueLabel.getAccessibleContext().setAccessibleName(statusText);
			
			// description
			if (mibitem.getDescription() != null && mibitem.getDescription().length()>0)
			{
				String accessibleString = mibitem.getDescription().trim();
				if (mibitem.ValuesPresent() == true)
				{	accessibleString = accessibleString.concat("\n\n" + defaultInfoBrowser.getNlsString("BR_Allowable") + "\n");
					for (Enumeration keys = mibitem.GetValueIDs(); keys.hasMoreElements();)
					{	Long index = (Long)keys.nextElement();
						String SValue = mibitem.GetValue(index.intValue());
						accessibleString = accessibleString.concat("\t" + SValue + "(" + index.intValue() + ")\n");
					}
				}
				descValueTextArea.setText(accessibleString);
				descValueTextArea.getAccessibleContext().setAccessibleName(accessibleString);
				descValueTextArea.setCaretPosition(0);
			}
		}
		else
		{
			syntaxValueLabel.setText(defaultInfoBrowser.getNlsString("BR_UNKNOWN"));
			syntaxValueLabel.getAccessibleContext().setAccessibleName(defaultInfoBrowser.getNlsString("BR_UNKNOWN"));

			statusValueLabel.setText(defaultInfoBrowser.getNlsString("BR_UNKNOWN"));
			statusValueLabel.getAccessibleContext().setAccessibleName(defaultInfoBrowser.getNlsString("BR_UNKNOWN"));
		}

		// add all the components
		// set up padding
		int gridy = 0;
		Insets sideInsets = new Insets(0,10,0,10);
		Insets bottomInsets = new Insets(0,10,10,10);
		Insets insets = new Insets(0, 0, 0, 0);
		contentPanel = new TWGDialogPanel(new GridBagLayout()); 
		// put labels on the panel
		addGridBagLayoutItem(contentPanel, new JLabel(" "), 1, gridy, 1, 1, 0.0, 0.0, sideInsets);
		gridy++;
		addGridBagLayoutItem(contentPanel, nameLabel, 1, gridy, 1, 1, 0.0, 0.0, sideInsets);
		addGridBagLayoutItem(contentPanel, nameValueLabel, 2, gridy, 1, 1, 0.0, 0.0, sideInsets);
		addGridBagLayoutItem(contentPanel, new JLabel(" "), 3, gridy, 1, 1, 1.0, 0.0, insets);
		gridy++;
		addGridBagLayoutItem(contentPanel, syntaxLabel, 1, gridy, 1, 1, 0.0, 0.0, sideInsets);
		addGridBagLayoutItem(contentPanel, syntaxValueLabel, 2, gridy, 1, 1, 0.0, 0.0, sideInsets);
		gridy++;
		addGridBagLayoutItem(contentPanel, statusLabel, 1, gridy, 1, 1, 0.0, 0.0, sideInsets);
		addGridBagLayoutItem(contentPanel, statusValueLabel, 2, gridy, 1, 1, 0.0, 0.0, sideInsets);
		gridy++;
		// display description label only if it has a value.
		if (descValueTextArea.getText().length() > 0)
		{
			addGridBagLayoutItem(contentPanel, new JLabel(" "), 0, gridy, 1, 1, 0.0, 0.0, insets);
			gridy++;
			addGridBagLayoutItem(contentPanel, descLabel, 1, gridy, 1, 1, 0.0, 0.0, sideInsets);
			gridy++;
			// The text area spans 3 columns and 5 rows, but gridy moves on by only 2. The bottom
			// filler therefore shares rows with the span, and its weighty of 1 keeps the content
			// at the top.
			addGridBagLayoutItem(contentPanel, textAreaPanel, 1, gridy, 3, 5, 0.0, 0.0, bottomInsets);
			gridy = gridy + 2;
		}
		// put empty label at bottom to force border to top
		addGridBagLayoutItem(contentPanel, new JLabel(" "), 1, gridy, 1, 1, 0.0, 1.0, bottomInsets);

		getContentPane().add(contentPanel, BorderLayout.CENTER);  

	}	// updateData

	/**
	 * Cleans up the dialog before it is removed.
	 */
	public void removeNotify()
	{
		// Cleanup runs before the superclass removeNotify, while the components still exist.
		pCleanUp();
		super.removeNotify();
	}

	/**
	 *	This method provides private cleanup for this class.  It is called by the
	 *	removeNotify method.  This implementation calls removeAll on all the
	 * components of this dialog and then nulls them away.
	 */
	public void pCleanUp()
	{
		// remove all components
		getContentPane().removeAll();
		if (contentPanel != null)
		{
			contentPanel.removeAll();
			contentPanel.setLayout(null);
			contentPanel = null;
		}
		if (textAreaPanel != null)
		{
			textAreaPanel.removeAll();
			textAreaPanel = null;
		}
		if (descScrollPane != null)
		{
			descScrollPane.removeAll();
			descScrollPane = null;
		}
		descValueTextArea = null;
		nameLabel = null;
		nameValueLabel = null;
		statusLabel = null;
		statusValueLabel = null;
		syntaxLabel = null;
		syntaxValueLabel = null;
		descLabel = null;

		if (mibInfoPanel != null)
		{
			mibInfoPanel.cleanUpMibTypeDialog();
		}
	}

	// add a component to the panel, and set layout constraints
	private void addGridBagLayoutItem(Container cont, Component comp, int x, int y,
	int w, int h, double weightx, double weighty, Insets i)
	{
		GridBagLayout gbl = (GridBagLayout)cont.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = weightx;
		c.weighty = weighty;
		if (i != null)
			c.insets = i;
		gbl.setConstraints(comp, c);
		cont.add(comp);
	}

	/**
	 * This method gets the preferred size of this frame.
	 *
	 * @return Dimension the preferred size.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		Dimension screenSize = TWGSystemInformation.getWorkAreaRect().getSize();
		if (dim.width > screenSize.width)
			dim.width = screenSize.width - 6;
		if (dim.height > screenSize.height)
			dim.height = screenSize.height - 6;
		screenSize = null;
		return dim;
	}

}
