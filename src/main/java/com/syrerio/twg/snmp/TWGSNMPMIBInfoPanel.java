package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
*The MIB Information Panel(right panel). Displays info on the MIB item selected in the left panel.
*<p>
*Description:
* <i> The MIB info is displayed when an MIB item is selected from the left panel.\n
* This right panel consists of fields to display the various info of the MIB item
* like MIB Type, Access mode, Status, Update time, Organisation,
* Contact info and a Description.</i>
* <BR><BR>Package: com.syrerio.twg.snmp
* <BR>Application: TWG
*
*@see com.syrerio.twg.snmp.TWGSNMPDefaultInfoBrowser
*@see com.syrerio.twg.snmp.TWGMIBItem2
*/
public class TWGSNMPMIBInfoPanel extends JPanel implements ActionListener, WindowAttributeListener
{
	private TWGSNMPDefaultInfoBrowser infoBrowser;
	private JPanel clientPanel;
	private JLabel				MIB_Name;
	private JLabel				nameLabel;
	private JLabel				MIB_Access;
	private JLabel				accessLabel;
	private JLabel				MIB_Status;
	private JLabel				statusLabel;
	private JLabel				MIB_Type;
	private JButton				MIB_TypeLink;
	private JLabel				typeLabel;
	private JLabel				MIB_LastUpdate;
	private JLabel				updateLabel;	
	private JLabel				MIB_Organization;
	private JLabel				orgLabel;	
	private TWGTextAreaLabel	MIB_Contact;
	private JScrollPane			contactScrollPane;
	private JLabel				contactLabel;
	private TWGTextAreaLabel	MIB_Description;
	private JScrollPane			descScrollPane;
	private JPanel				MIB_DescPanel;	
	private JLabel				descLabel;

	private String TypeText;
	private String AccessText;
	private String StatusText;

	private SNMPMIBTypeDialog	typeDialog;

	
	/**
	*Creates the labels and fields of the right panel.
	*@param browser is the mother panel for various components
	*like Right panel,left panel etc
	*/
	public TWGSNMPMIBInfoPanel(TWGSNMPDefaultInfoBrowser browser)
	{
		this.setLayout(new BorderLayout());

		TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);

		infoBrowser = browser;
		clientPanel = new JPanel(new GridBagLayout());
		clientPanel.getAccessibleContext().setAccessibleName(this.infoBrowser.getNlsString("infoPanelAccessibleName"));
		clientPanel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("infoPanelAccessibleDesc"));
		clientPanel.setBorder(new EmptyBorder(10,10,10,10));
		
		Font boldFont = NLSUtilities.getBoldFont();

		typeLabel = new JLabel(this.infoBrowser.getNlsString("typeLabel"));
		typeLabel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("typeLabelAccessibleDesc"));
		typeLabel.setFont(boldFont);
		TypeText= this.infoBrowser.getNlsString("BR_NA");
		MIB_Type = new JLabel(TypeText);
		MIB_Type.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("typeLabelAccessibleDesc"));

		/**Add a link for MIBType. This is seen only if the MIB type is not SEQUENCE and has a type description.*/
		MIB_TypeLink= new JButton(TypeText);
		MIB_TypeLink.getAccessibleContext().setAccessibleName(TypeText);
		MIB_TypeLink.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("typeLinkAccessibleDesc"));
		MIB_TypeLink.setBorderPainted(false);
		MIB_TypeLink.setContentAreaFilled(false);
		MIB_TypeLink.setMargin(new Insets(0,0,0,0));
		MIB_TypeLink.setHorizontalAlignment(SwingConstants.LEFT);
		MIB_TypeLink.setHorizontalTextPosition(SwingConstants.LEFT);
		MIB_TypeLink.setActionCommand("typeDetails");
		MIB_TypeLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		MIB_TypeLink.addActionListener(this);

		
		accessLabel = new JLabel(this.infoBrowser.getNlsString("accessLabel"));
		accessLabel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("accessLabelAccessibleDesc"));
		accessLabel.setFont(boldFont);
		AccessText = this.infoBrowser.getNlsString("BR_NA");
		MIB_Access = new JLabel(AccessText);
		MIB_Access.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("accessLabelAccessibleDesc"));
		statusLabel = new JLabel(this.infoBrowser.getNlsString("statusLabel"));
		statusLabel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("statusLabelAccessibleDesc"));
		statusLabel.setFont(boldFont);
		StatusText = this.infoBrowser.getNlsString("BR_NA");
		MIB_Status = new JLabel(StatusText);
		MIB_Status.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("statusLabelAccessibleDesc"));
		updateLabel = new JLabel(this.infoBrowser.getNlsString("lastupdated"));
		updateLabel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("lastupdatedAccessibleDesc"));
		updateLabel.setFont(boldFont);
		MIB_LastUpdate = new JLabel();
		MIB_LastUpdate.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("lastupdatedAccessibleDesc"));
		orgLabel = new JLabel(this.infoBrowser.getNlsString("organization"));
		orgLabel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("organizationAccessibleDesc"));
		orgLabel.setFont(boldFont);
		MIB_Organization = new JLabel();
		MIB_Organization.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("organizationAccessibleDesc"));
		contactLabel = new JLabel(this.infoBrowser.getNlsString("contactinfo"));
		contactLabel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("contactinfoAccessibleDesc"));
		contactLabel.setFont(boldFont);

		MIB_Contact = new TWGTextAreaLabel();
		MIB_Contact.getAccessibleContext().setAccessibleName(this.infoBrowser.getNlsString("contactinfo"));
		MIB_Contact.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("contactinfoAccessibleDesc"));
		contactScrollPane = new JScrollPane(MIB_Contact);
		contactScrollPane.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("contactinfoAccessibleDesc"));
		contactScrollPane.setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getLightGrayColor()));
	
		descLabel = new JLabel(this.infoBrowser.getNlsString("descLabel"));
		descLabel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("descLabelAccessibleDesc"));
		descLabel.setFont(boldFont);
		MIB_Description = new TWGTextAreaLabel();
		MIB_Description.setBorder(new EmptyBorder(5,5,5,5));
		MIB_Description.getAccessibleContext().setAccessibleName(this.infoBrowser.getNlsString("descLabel"));
		MIB_Description.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("descLabelAccessibleDesc"));
		descScrollPane = new JScrollPane(MIB_Description);
		descScrollPane.getAccessibleContext().setAccessibleName(this.infoBrowser.getNlsString("descLabel"));
		descScrollPane.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("descPanelAccessibleDesc"));
		descScrollPane.setBorder(BorderFactory.createLineBorder(TWGConsoleColor.getLightGrayColor()));
		
		MIB_DescPanel = new JPanel(new BorderLayout());
		MIB_DescPanel.getAccessibleContext().setAccessibleDescription(this.infoBrowser.getNlsString("descPanelAccessibleDesc"));
		MIB_DescPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		MIB_DescPanel.add(descScrollPane, BorderLayout.CENTER);
	}

	public void cleanUp()
	{
		// Call this only once, because it sets the fields to null. Any later call to updateMIBInfo
		// or setWindowAttributes would then throw NullPointerException.
		if(typeDialog!=null) typeDialog.dispose();

		MIB_TypeLink.removeActionListener(this);

		this.removeAll();

		clientPanel.removeAll();
		clientPanel.setLayout(null);
		clientPanel = null;

		contactScrollPane.removeAll();
		contactScrollPane = null;

		MIB_DescPanel.removeAll();
		MIB_DescPanel = null;

		descScrollPane.removeAll();
		descScrollPane = null;

		typeLabel = null;
		MIB_Type = null;
		MIB_TypeLink= null;
		accessLabel = null;
		AccessText=null;
		StatusText=null;
		TypeText=null;
		statusLabel = null;
		MIB_Status = null;
		orgLabel =null;
		MIB_LastUpdate = null;
		updateLabel = null;	
		MIB_Organization = null;
		contactLabel =null;
		MIB_Contact =null;
		MIB_Description =null;
		descLabel = null;
	}

	private void addGridBagLayoutItem(Container container, Component component,
		int gridX, int gridY, int gridWidth, int gridHeight, 
		double xWeight, double yWeight, Insets insets)
	{
		// The container must use a GridBagLayout, or the cast throws ClassCastException.
		// Components are anchored northwest and fill their cells.
		GridBagLayout layout = (GridBagLayout)container.getLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridx = gridX;
		constraints.gridy = gridY;
		constraints.gridwidth = gridWidth;
		constraints.gridheight = gridHeight;
		constraints.weightx = xWeight;
		constraints.weighty = yWeight;	
		if (insets != null)
			constraints.insets = insets;
		layout.setConstraints(component, constraints);
		container.add(component);
	}

	public Dimension		getPreferredSize()
	{	
		// The preferred width is fixed at 100 so the panel does not ask for its content's width;
		// only the height follows the contents.
		return new Dimension(100, (int)(super.getPreferredSize().getHeight()));
	}

	/**
	*Updates the panel to show info about the MIB item selected.
	*@param mibitem is the MIB item selected and info is to be obtained from.
	*/
	public void updateMIBInfo(TWGMIBItem2 mibitem)
	{
		// typeString stays null when no item is given, so the layout below then falls back to the
		// plain type label.
		String typeString = null;
		if  (mibitem != null)
		{
			// A type code with no case leaves TypeText holding the previous item's text, or the
			// "BR_NA" text set in the constructor.
			switch (mibitem.getType())
			{
				case 0: TypeText = infoBrowser.getNlsString("BR_UNKNOWN");
					break;
				case 3: TypeText = "INTEGER";
					break;
				case 9: TypeText = "OCTET STRING";
					break;
				case 4: TypeText = "IpAddress";
					break;
				case 1: TypeText = "Counter";
					break;
				case 13: TypeText = "TimeTicks";
					break;
				case 11: TypeText = "SEQUENCE";
					break;
				case 8: TypeText = "OBJECT IDENTIFIER";
					break;
				case 6: TypeText = "NetworkAddress";
					break;
				case 10: TypeText = "Opaque";
					break;
				case 2: TypeText = "Gauge";
					break;
				case 17: TypeText = "Counter32";
					break;
				case 15: TypeText = "Counter64";
					break;
				case 16: TypeText = "Unsigned32";
					break;
				case 18: TypeText = "Gauge32";
					break;
				case 14: TypeText = "BIT STRING";
					break;
				case 12: TypeText =  "SEQUENCE OF";
					break;
				case 19: TypeText = "BITS";
					break;
			}
			
			typeString = mibitem.getTypeAsString();
			
			// 11 is SEQUENCE
			if(mibitem.getType()!=11)
			{
				// Only items with a non-empty type string get the clickable link; the layout uses
				// this same test to choose between MIB_TypeLink and MIB_Type, so the two
				// conditions must stay in step.
				if(typeString!=null && typeString.length()>0 )
				{
					// prefer the item's own type description
					TypeText = typeString;
					
					/** Range of the allowed values, if any.*/
					String Range=mibitem.GetRange();

					if(Range!=null)
					{	/** If range is present. Add that to Type Text and display it on button */
						// The HTML anchor makes the button look like a hyperlink; the accessible
						// name is given the plain text without markup.
						MIB_TypeLink.setText("<html><a href>" + TypeText + " " + Range+  "</a></html>");
						MIB_TypeLink.getAccessibleContext().setAccessibleName(TypeText + " " + Range);
					}
					else
					{
						/** If range is not present, just display the type on button. */
						MIB_TypeLink.setText("<html><a href>" + TypeText + "</a></html>");
						MIB_TypeLink.getAccessibleContext().setAccessibleName(TypeText);
					}
				}
				else
				{
						/** If the type of MIB is not SEQUENCE and TypeString is empty (no type description is present for this mib item) */
					String Range=mibitem.GetRange();
					if(Range!=null)
					{		/** If range is present. Display the Type and range as a label */
						MIB_Type.setText(TypeText + " " + Range);
						MIB_Type.getAccessibleContext().setAccessibleName(TypeText + " " + Range);
					}
					else
					{		/** If range is not present, just display the type in label field. */
						MIB_Type.setText(TypeText);
						MIB_Type.getAccessibleContext().setAccessibleName(TypeText);
					}
				}
			}else{
				/** display type of the object as Sequence */
				MIB_Type.setText(TypeText);
				MIB_Type.getAccessibleContext().setAccessibleName(TypeText);
			}
			
			//ACCESS
			switch (mibitem.getAccess())
			{
				case 0: AccessText = infoBrowser.getNlsString("BR_UNKNOWN");
					break;
				case 1: AccessText = infoBrowser.getNlsString("BR_NOT");
					break;
				case 2: AccessText = infoBrowser.getNlsString("BR_READONLY");
					break;
				case 3: AccessText = infoBrowser.getNlsString("BR_WRITEONLY");
					break;
				case 4: AccessText = infoBrowser.getNlsString("BR_READWRITE");
					break;
				case 5: AccessText = infoBrowser.getNlsString("BR_CREATE");
					break;
			}
			MIB_Access.setText(AccessText);
			MIB_Access.getAccessibleContext().setAccessibleName(AccessText);
			
			switch (mibitem.getStatus())
			{
				case 0: StatusText = infoBrowser.getNlsString("BR_UNKNOWN");
					break;
				case 1: StatusText = infoBrowser.getNlsString("BR_MANDATORY");
					break;
				case 2: StatusText = infoBrowser.getNlsString("BR_OPTIONAL");
					break;
				case 3: StatusText = infoBrowser.getNlsString("BR_OBSOLETE");
					break;
				case 4: StatusText = infoBrowser.getNlsString("BR_DEP");
					break;
				case 5: StatusText = infoBrowser.getNlsString("BR_CURRENT");
					break;
			}
			MIB_Status.setText(StatusText);
			MIB_Status.getAccessibleContext().setAccessibleName(StatusText);
			
			// The update, organization, contact and description fields are cleared first and only
			// written when the item has a value, so the layout below hides the empty rows.
			MIB_LastUpdate.setText("");
			MIB_Organization.setText("");
			MIB_Contact.setText("");
			MIB_Description.setText("");
			if (mibitem.getLastUpdated() != null && 
				mibitem.getLastUpdated().length() > 0)
			{
				// date is a string in the form of either...
				// 4 digit year + 2 digit month + 2 digit day + "0000Z"
				// -- or --
				// 2 digit year + 2 digit month + 2 digit day + "0000Z"

				boolean usePlainText = false;
				String rawDate = mibitem.getLastUpdated();
				int year = 1, month = 1, day = 1;
				try
				{
					// A 13-character value is a 4-digit year form, e.g. "199901150000Z" gives year
					// 1999, month index 0 (January), day 15.
					if (rawDate.length() == 13)
					{
						year = Integer.parseInt(rawDate.substring(0, 4), 10);
						// GregorianCalendar months are zero-based, so 1 is subtracted; "01"
						// becomes 0.
						month = Integer.parseInt(rawDate.substring(4, 6), 10) - 1;
						day = Integer.parseInt(rawDate.substring(6, 8), 10);
					}
					else if (rawDate.length() == 11)
					{
						year = Integer.parseInt(rawDate.substring(0, 2), 10) + 1900;
						month = Integer.parseInt(rawDate.substring(2, 4), 10) - 1;
						day = Integer.parseInt(rawDate.substring(4, 6), 10);
					}
					else
					{
						// Any other length is shown exactly as received, with no parsing.
						usePlainText = true;
					}
				}
				catch (NumberFormatException nfe)
				{
					// Non-numeric digits also fall back to showing the raw string.
					usePlainText = true;
				}

				if (!usePlainText)
				{

					// Calendar fields are lenient, so an out-of-range month or day such as "13"
					// rolls over into the next year instead of failing.
					GregorianCalendar calendar = new GregorianCalendar(year, month, day);
					DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
					MIB_LastUpdate.setText(dateFormat.format(calendar.getTime()));
					MIB_LastUpdate.getAccessibleContext().setAccessibleName(dateFormat.format(calendar.getTime()));
				}
				else
				{
					MIB_LastUpdate.setText(rawDate);
					MIB_LastUpdate.getAccessibleContext().setAccessibleName(rawDate);
				}				
			}
			
			if (mibitem.getOrganization() != null && 
				mibitem.getOrganization().length() > 0)
			{
				MIB_Organization.setText(mibitem.getOrganization());
				MIB_Organization.getAccessibleContext().setAccessibleName(mibitem.getOrganization());
			}
			
			if (mibitem.getContactInfo() != null && 
				mibitem.getContactInfo().length() > 0)
			{
				MIB_Contact.setText(mibitem.getContactInfo());
				MIB_Contact.getAccessibleContext().setAccessibleName(mibitem.getContactInfo());

				// this makes the window scroll to the top for long names
				MIB_Contact.setCaretPosition(0);
			}
			
			if (mibitem.getDescription() != null && 
				mibitem.getDescription().length() > 0)
			{			
				
				String accessibleString=mibitem.getDescription().trim();

				if(mibitem.ValuesPresent())
				{		
					// The allowed values are appended to the description as lines of
					// "name(number)", e.g. "\tup(1)".
					accessibleString = accessibleString.concat("\n\n" + infoBrowser.getNlsString("BR_Allowable") + "\n");
					Enumeration keys = mibitem.GetValueIDs();
					while (keys.hasMoreElements())
					{
						// The value IDs are expected to be Long objects; any other key type throws
						// ClassCastException here.
						Long index = (Long)keys.nextElement();
						String SValue = mibitem.GetValue(index.intValue());
						accessibleString = accessibleString.concat("\t" + SValue + "(" + index.intValue() + ")\n"); 
					}
				}
				MIB_Description.setText(accessibleString);
				MIB_Description.getAccessibleContext().setAccessibleName(accessibleString);

				// this makes the window scroll to the top for long descriptions
				MIB_Description.setCaretPosition(0);
				
			}
		}

		// The grid is rebuilt on every call after the old components are removed from
		// clientPanel. Column 3, weighted 1.0, takes up the spare width, and the last filler
		// row, weighted 1.0 vertically, pushes the content to the top.
		clientPanel.removeAll();
		int gridY = 0;
		Insets insets = new Insets(0,0,0,5);

		addGridBagLayoutItem(clientPanel, new JLabel(" "), 1, gridY, 1, 1, 0.0, 0.0, insets);
		gridY++;

		addGridBagLayoutItem(clientPanel, typeLabel, 1,  gridY, 1, 1, 0.0, 0.0, insets);
		if(mibitem!=null && mibitem.getType()!= 11 && typeString!=null && typeString.length()>0)
			addGridBagLayoutItem(clientPanel, MIB_TypeLink, 2, gridY, 1, 1, 0.0, 0.0, insets);	
		else
			addGridBagLayoutItem(clientPanel, MIB_Type, 2, gridY, 1, 1, 0.0, 0.0, insets);	

		addGridBagLayoutItem(clientPanel, new JLabel(" "), 3, gridY, 1, 1, 1.0, 0.0, insets);
		gridY++;
		
		addGridBagLayoutItem(clientPanel, accessLabel, 1, gridY, 1, 1, 0.0, 0.0, insets);
		addGridBagLayoutItem(clientPanel, MIB_Access, 2, gridY, 1, 1, 0.0, 0.0, insets);	
		gridY++;
		
		addGridBagLayoutItem(clientPanel, statusLabel, 1, gridY, 1, 1, 0.0, 0.0, insets);
		addGridBagLayoutItem(clientPanel, MIB_Status, 2, gridY, 1, 1, 0.0, 0.0, insets);	
		gridY++;

		// Optional rows are only added when their field has text, and each group is preceded by a
		// blank spacer row.
		if(MIB_LastUpdate.getText().length()>0)
		{
			addGridBagLayoutItem(clientPanel, new JLabel(" "), 0, gridY, 1, 1, 0.0, 0.0, insets);
			gridY++;
			addGridBagLayoutItem(clientPanel, updateLabel, 1, gridY, 1, 1, 0.0, 0.0, insets);
			addGridBagLayoutItem(clientPanel, MIB_LastUpdate, 2, gridY, 1, 1, 0.0, 0.0, insets);	
			gridY++;
		}

		if(MIB_Organization.getText().length()>0)
		{
			addGridBagLayoutItem(clientPanel, orgLabel, 1, gridY, 1, 1, 0.0, 0.0, insets);
			addGridBagLayoutItem(clientPanel, MIB_Organization, 2, gridY, 1, 1, 0.0, 0.0, insets);	
			gridY++;
		}

		if(MIB_Contact.getText().length()>0)
		{
			
			addGridBagLayoutItem(clientPanel, new JLabel(" "), 0, gridY, 1, 1, 0.0, 0.0, insets);
			gridY++;
			addGridBagLayoutItem(clientPanel, contactLabel, 1, gridY, 1, 1, 0.0, 0.0, insets);
			gridY++;
			// The contact pane spans 3 columns and 5 rows, so gridY moves forward by 5 after it.
			addGridBagLayoutItem(clientPanel, contactScrollPane, 1, gridY, 3, 5, 25.0, 50.0, insets);	
			gridY+=5;
		}

		if(MIB_Description.getText().length()>0)
		{
			addGridBagLayoutItem(clientPanel, new JLabel(" "), 0, gridY, 1, 1, 0.0, 0.0, insets);
			gridY++;
			addGridBagLayoutItem(clientPanel, descLabel, 1, gridY, 1, 1, 0.0, 0.0, new Insets(0,0,10,5));
			gridY++;

			addGridBagLayoutItem(clientPanel, MIB_DescPanel, 1, gridY, 3, 5, 25.0, 50.0, insets);	
			// The description panel also spans 5 rows, but gridY only moves forward by 2, so the
			// closing filler row falls inside its span.
			gridY+=2;
		}

		addGridBagLayoutItem(clientPanel, new JLabel(" "), 0, gridY, 1, 1, 0.0, 1.0, insets);

		// -- Add Main control panel to browser --	
		this.add(clientPanel, BorderLayout.CENTER);
		
		// -- Settings the Window Attributes --
		
		this.setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

		this.invalidate();
		this.validate();
		this.repaint();
	}

	/**
	*Stops listening for window attribute changes when the panel is removed.
	*/
	public void removeNotify()
	{
		// The panel stops listening for attribute changes before Swing detaches it; otherwise the
		// main console would keep a reference to a removed panel.
		pCleanUp();
		super.removeNotify();
	}

	public void pCleanUp()
	{
		TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
	}

	public void windowAttributesChanged(WindowAttributeEvent event)
	{
		setWindowAttributes(event.getWindowAttributes());
	}
	
	public void setWindowAttributes(WindowAttributes windowAttributes) {
		// Only extraComponents receives colors; the background and foreground arrays are
		// deliberately empty. MIB_TypeLink is not in the list and keeps its own colors.
		JComponent[] backgroundComponents = new JComponent[0];
		ImageLabel[] foregroundComponents = new ImageLabel[0];
		JComponent[] extraComponents = { clientPanel, typeLabel, 
			MIB_Type, accessLabel, MIB_Access, statusLabel, MIB_Status, 
			updateLabel, MIB_LastUpdate, orgLabel, MIB_Organization, 
			contactLabel, MIB_Contact, descLabel, MIB_Description };
		windowAttributes.applyColors(backgroundComponents, 
			foregroundComponents, extraComponents);

		// -- Refresh Panel --
		this.invalidate();
		this.validate();
		this.repaint();
	}
	
	/**
	*Used by SNMPMibTypeDialog to dispose its reference from this class when it is disposed.
	*Other Wise this class has reference ot Disposed dialog and thus will not allow it to be Garbage Collected.
	*/
	public void cleanUpMibTypeDialog()
	{
		typeDialog =null;
	}
	/**
	*Invoked when user took some action on class implementing this Interface.
	*If user clicks on the Type link of the MIB item, the dialogue with the type details is shown. 
	*/
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// The test compares references, not contents. It matches because the literal given to
		// setActionCommand is the same interned String.
		if (cmd== "typeDetails")
		{
			// Only one type dialog is kept open at a time; the earlier one is disposed before a
			// new dialog is built with the current TypeText.
			if(typeDialog!=null)
				typeDialog.dispose();
			typeDialog = new SNMPMIBTypeDialog(infoBrowser, TypeText, this);
			typeDialog.center();
			typeDialog.show();
		}
	}
}
