/*
 * A scrolling tab that shows and edits a package's name and, for install policies only, its
 * forced-streaming and follow-links flags and its required memory and disk space. The constructor
 * loads the localized bundle, creates the input fields in initialize and clears them in reset.
 * buildView must run afterwards to lay those fields into panels, and setWindowAttributes must run
 * only after buildView. setPkgObject copies a package into the fields, and verify checks the name
 * and then writes the fields back into that same package, so setPkgObject has to come before
 * verify.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.Pkg;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgCustom;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgObject;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This class provides to the user the ability to change and view some of the
 * general properties of a <code>Pkg</code> object. The properties are: <br>
 * 
 * 1) packageName<br>
 * 2) forced streaming<br>
 * 3) require memory<br>
 * 4) require disk space<br>
 * 5) follow links
 * 
 * <p>
 * Item 1 is always available for edit. Items 2-5 are only
 * supported for install policy.
 * 
 */
class GeneralOptionsTab extends JScrollPane implements OptionsTab
{
	//=======================================================================
	//declarations
	private static final String	RESOURCE_BUNDLE	= "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
	/**
	 * Stays null if the bundle lookup fails; every string lookup passes both the bundle name and
	 * this possibly null bundle to NLSUtilities.
	 */
	private ResourceBundle     _bundle = null;
	
	//general declarations
	private Font			_boldFont					= null;
	
	//panel dec
	private QuickGridLayPanel	_mainPanel					= null;
	/**
	 * _options, _linksPanel and _preReqPanel are created only by buildView in install mode, and
	 * _linksPanel only when follow links is supported, so they can be null afterwards.
	 */
	private JPanel			_options					= null;
	private JPanel              _linksPanel                 = null;
	private QuickGridLayPanel	_preReqPanel				= null;

	//component dec's
	//labels
	private JLabel			_pkgNameLabel				= null;
	private JLabel			_reqMemLabel				= null;
	private JLabel			_reqDiskLabel				= null;

	//fields
	private JCheckBox		_forcedStreaming			= null;
	/**
	 * These four controls are created by initialize only in install mode and stay null otherwise,
	 * which is why every use of them is guarded by _isInstall.
	 */
	private JCheckBox                 _followLinks               = null;
	private SWDPackageTextField		_pkgName					= null;
	private SpinField		_reqMemory					= null;
	private SpinField		_reqDiskSpace				= null;
	
	//misc
	private boolean			_isInstall					= false;
	/**
	 * Set only by setPkgObject; in install mode it must also be a PkgCustom, because setPkgObject
	 * and verify cast it.
	 */
	private Pkg        		_pkg 						= null;

	/**
	 * Public constructor.
	 * @param isInstall true if the policy is for installation
	 */
	public GeneralOptionsTab(boolean isInstall)
	{
		super();
		
		// Must be set before initialize and reset run, since both branch on it to decide which
		// controls exist.
		_isInstall = isInstall;

		// The bold title font is derived from this component's current font name and size.
		_boldFont = NLSUtilities.getBoldFont(new Font(this.getFont().getName(), Font.BOLD, this.getFont().getSize()));
		
		try
		{
			// A missing bundle is caught below and leaves _bundle null, so construction still
			// continues.
			_bundle     = ResourceBundle.getBundle(RESOURCE_BUNDLE, Locale.getDefault());
		}
		catch (MissingResourceException mrx)
		{
			_bundle = null;
		}
		
		//initialize
		initialize();

		//reset ui fields
		reset();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#buildView()
	 */
	public Container buildView()
	{
		int row = 0; //counter for the gridy values

		//this is the top level panel     
		_mainPanel = new QuickGridLayPanel(new GridBagLayout());
		// The grid panel becomes the viewport view, so the tab scrolls when its content is taller
		// than the space it gets.
		this.getViewport().setView(_mainPanel);
		GridBagLayout grid = (GridBagLayout) _mainPanel.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		//packageName
		_pkgNameLabel = new JLabel(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "packageName_colon"));
		_pkgNameLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "packageNameAccessibleDesc"));
		// The text field takes the label's text as its accessible name, so it is announced with
		// the same words as the visible label.
		_pkgName.getAccessibleContext().setAccessibleName(_pkgNameLabel.getText());

		_mainPanel.add(_pkgNameLabel, grid, gbc, 0, row, 1, 1, 15, 5, 5, 5);
		// weightx is raised only after the label is added, so the field column, not the label
		// column, takes the extra width.
		gbc.weightx = 1.0;
		_mainPanel.add(_pkgName, grid, gbc, 1, row++, 1, 1, 15, 5, 5, 5);
		
		
		// options (install only)
		if (_isInstall)
		{

			_options = new JPanel();
			_options.setLayout(new javax.swing.BoxLayout(_options, javax.swing.BoxLayout.Y_AXIS));
			TitledBorder tb = new TitledBorder(new EtchedBorder(), NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "distOptions"));
			tb.setTitleFont(_boldFont);
			_options.setBorder(tb);
			_options.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "distOptionsAccessibleDesc"));
			// A vertical BoxLayout is used here, but forced streaming is the only option added to
			// it.
			_options.add(_forcedStreaming);

			//add the options to the main panel
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.weightx = 1.0;
			_mainPanel.add(_options, grid, gbc, 0, row++, 2, 1, 10, 5, 5, 5);

			//preReq panel
			GridBagLayout grid2 = new GridBagLayout();
			_preReqPanel = new QuickGridLayPanel(grid2);
			TitledBorder tb2 = null;
			tb2 = new TitledBorder(new EtchedBorder(), NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "preReqs"));

			tb2.setTitleFont(_boldFont);
			_preReqPanel.setBorder(tb2);
			_preReqPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "preReqsAccessibleDesc"));

			//required memory
			gbc.anchor = GridBagConstraints.WEST;
			// The same constraints object is reused for every add, so anchor, fill and weightx
			// must be set again before each one or the values from the previous add carry over.
			gbc.weightx = 0;
			_reqMemLabel = new JLabel(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqMem"));
			_reqMemLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqMemAccessibleDesc"));
			_preReqPanel.add(_reqMemLabel, grid2, gbc, 0, 0, 1, 1, 5, 5, 0, 5);
			// fill NONE keeps each spin field at its preferred width instead of stretching across
			// the column.
			gbc.fill = GridBagConstraints.NONE;
			gbc.weightx = 1.0;
			_preReqPanel.add(_reqMemory, grid2, gbc, 1, 0, 1, 1, 5, 0, 5, 0);

			//require disk space
			gbc.weightx = 0;
			int reqDiskRow = 1;
			_reqDiskLabel = new JLabel(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqDisk"));
			_reqDiskLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqDiskAccessibleDesc"));

			_preReqPanel.add(_reqDiskLabel, grid2, gbc, 0, reqDiskRow, 1, 1, 5, 5, 0, 5);
			gbc.weightx = 1.0;
			_preReqPanel.add(_reqDiskSpace, grid2, gbc, 1, reqDiskRow, 1, 1, 5, 0, 5, 0);

			//add to main
			gbc.fill = GridBagConstraints.HORIZONTAL;
			// fill is set back to HORIZONTAL because the spin fields left it at NONE, and the
			// prerequisites panel must span the full width.
			_mainPanel.add(_preReqPanel, grid, gbc, 0, row++, 2, 1, 5, 5, 5, 5);

			//filler
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.weightx = 1.0;
			// The last row gets weighty 1.0 so it takes the leftover height and the rows above
			// stay at the top.
			gbc.weighty = 1.0;
			if (PkgFunc.isSupported(PkgFunc.FOLLOW_LINKS))
			{
				tb2 = new TitledBorder(new EtchedBorder(), NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "unix.options"));
				tb2.setTitleFont(_boldFont);
				_linksPanel = new JPanel();
				_linksPanel.setBorder(tb2);
				_linksPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "unix.options.AccessibleDesc"));

				_linksPanel.add(_followLinks);
				_mainPanel.add(_linksPanel, grid, gbc, 0, row++, 2, 1, 0, 5, 5, 5);
			}
			else
			{
				// When follow links is unsupported, an empty label still fills that last row, so
				// the weighty 1.0 space keeps the other panels at the top.
				_mainPanel.add(new JLabel(""), grid, gbc, 0, row++, 2, 1);
			}
		}
		else  //doesnt need all the options for uninstall
		{
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1.0;
			// Glue at gridy 100 sits below the single name row and takes all leftover space in
			// both directions, keeping the name field at the top.
			_mainPanel.add(Box.createGlue(), grid, gbc, 0, 100, 3, 1);
		}

		// The scroll pane itself is returned, with its viewport already holding the built panel.
		return (this);
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#pCleanUp()
	 */
	public void pCleanUp()
	{
		//noop
	}

	/**
	 * Sets the name of the package displayed in the name text field.
	 *
	 * @param		pkgName		The name of the package
	 */
	public void setPkgName(String pkgName)
	{
		_pkgName.setText(pkgName);
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#getHelpTopicID()
	 */
	public String getHelpTopicID()
	{
		// The help topic depends only on whether the tab was built for install or uninstall.
		return (_isInstall == true ? "TWGSwDistMgr.Custom.General" : "TWGSwDistMgr.Uninstall.General");
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#getPkgObject()
	 */
	public PkgObject getPkgObject()
	{
		return (_pkg);
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#getTitle()
	 */
	public String getTitle()
	{
		return (NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "general"));
	}
	
	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#reset()
	 */
	public void reset()
	{
		_pkgName.setText("");
		// Resetting the scroll offset makes the start of any later text visible in the field.
		_pkgName.setScrollOffset(0);
		if (_isInstall)
		{
			_forcedStreaming.setSelected(false);
			// Defaults: follow links on, forced streaming off, both requirement values 0.
			_followLinks.setSelected(true);
			_reqMemory.setValue(0);
			_reqDiskSpace.setValue(0);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#setPkgObject(com.syrerio.twg.SoftwarePackageEditor.pkg.PkgObject)
	 */
	public void setPkgObject(PkgObject pkgObject)
	{
		// The cast throws ClassCastException if the object is not a Pkg; in install mode it must
		// also be a PkgCustom for the cast below.
		_pkg = (Pkg) pkgObject;

		_pkgName.setText(_pkg.getName());

		if (_isInstall)
		{
			PkgCustom pkg = (PkgCustom) _pkg;
			_forcedStreaming.setSelected(pkg.isForcedStreaming());
			_followLinks.setSelected(pkg.isFollowLinks());
			_reqMemory.setValue(pkg.getRequiredMemory());
			_reqDiskSpace.setValue(pkg.getRequiredDiskSpace());
		}
	}
	
	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#setWindowAttributes(com.syrerio.twg.guilibs.WindowAttributes)
	 */
	public void setWindowAttributes(WindowAttributes wa)
	{
		JComponent[] items;
		if (_isInstall)
		{
			// Install-only controls are listed only in install mode, since they are null in the
			// other mode.
			items = new JComponent[]{ _mainPanel, _options, _pkgNameLabel, _forcedStreaming, _followLinks };
			wa.applyColors(null, null, items);
		}
		else
		{
			items = new JComponent[]{ _mainPanel, _pkgNameLabel };
			wa.applyColors(null, null, items);
		}

		// The optional panels are colored only if buildView created them.
		if (_linksPanel != null)
		{
			JComponent[] linkItems = new JComponent[]{ _linksPanel };
			wa.applyColors(null, null, linkItems);
		}

		if (_preReqPanel != null)
		{
			JComponent[] preReq = new JComponent[]{ _preReqPanel, _reqMemLabel, _reqDiskLabel };
			wa.applyColors(null, null, preReq);
		}

		// Needs buildView to have run, because _mainPanel is created there.
		_mainPanel.revalidate();
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.SoftwarePackageEditor.OptionsTab#verify()
	 */
	public boolean verify()
	{
		// The name is trimmed only for the checks; the stored name below is the untrimmed text, so
		// " app " passes and is stored as " app ".
		String pkgName = _pkgName.getText().trim();

		if (pkgName.equals(""))
		{
			JOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "noNameMessage"), NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "alertTitle"), JOptionPane.WARNING_MESSAGE);
			// Both failure paths return before any setter runs, so a rejected input leaves the
			// package unchanged.
			return false;
		}
		else if (!TWGPackageDefinition.validateStringValue(pkgName))
		{
			JOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "invalidNameCharacter"), NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "alertTitle"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		_pkg.setName(_pkgName.getText());
		// Each successful verify clears the web-requestable flag, whatever value the package had
		// before.
		_pkg.setWebRequestable(false);

		if (_isInstall)
		{
			//set the CustomPkg values
			PkgCustom pkg = (PkgCustom) _pkg;

			// Values are copied from the controls only after the name checks pass, and the cast
			// assumes setPkgObject was given a PkgCustom.
			pkg.setFollowLinks(_followLinks.isSelected());
			pkg.setForcedStreaming(_forcedStreaming.isSelected());
			pkg.setRequiredDiskSpace((_reqDiskSpace.getValue()));
			pkg.setRequiredMemory((_reqMemory.getValue()));
		}
		return true;
	}
	
	/*/////////////////////////////////
	 * helper methods
	 */

	/**
	 * Initializes the class
	 */
	private void initialize() //run only once at construction
	{
		// The text field is made here, not in buildView, because reset and setPkgName run on it
		// before any view is built.
		_pkgName = new SWDPackageTextField();
		_pkgName.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "packageNameAccessibleDesc"));

		if (_isInstall)
		{
			_followLinks = new JCheckBox(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "followLinks"));
			_followLinks.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "followLinksAccessibleDesc"));

			_forcedStreaming = new JCheckBox(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "forcedStreaming"));
			_forcedStreaming.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "forcedStreamingAccessibleDesc"));

			_reqMemory = new SpinField(0, 0, Integer.MAX_VALUE, false);
			_reqMemory.setAccessibleName(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqMem"));
			_reqMemory.setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqMemAccessibleDesc"));

			// The accessible name uses the same keys as the visible labels buildView makes, so the
			// spoken name matches the label shown.
			_reqDiskSpace = new SpinField(0, 0, Integer.MAX_VALUE, false);
			_reqDiskSpace.setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqDiskAccessibleDesc"));
			_reqDiskSpace.setAccessibleName(NLSUtilities.getNLSString(RESOURCE_BUNDLE, _bundle, "reqDisk"));
		}
	}

}
