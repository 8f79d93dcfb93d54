/*
 * Builds a top-level task frame for browsing the CIM classes of the task's target: pInit loads the
 * string bundles, then BuilditNow assembles the window. Building runs BuilditNow, then
 * BuildBrowser, then createMenus, so snap-in extensions are loaded and placed in the menu bar
 * before the class browser panel is created with them. The class browser fills the centre of a
 * BorderLayout content pane, and a status panel with an animation indicator and a text field sits
 * at the south. The class browser reports status back as "statusChange" property events, and
 * window-attribute changes from the main console recolour the status field. pCleanUp closes the
 * snap-ins and drops the help registrations and references.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGRemoteSnapInManager;
import com.syrerio.twg.engine.TWGSnapIn;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.Vect;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class TWGCIMBrowser
    extends TWGTaskFrame
    implements ActionListener,PropertyChangeListener,WindowAttributeListener
{
	/**
	 * Created in BuildBrowser; a non-null value also tells getFrameSize and actionPerformed that
	 * the window is fully built.
	 */
	private TWGCIMClassBrowser Browser = null;
	private MultiLocaleBundle cimResources = null;
	private Container Panel = null;
	/**
	 * Static, so one label is shared by every browser frame, and the cleanup methods of any frame
	 * set it to null.
	 */
	public static JLabel status_text = null;
	private TWGStatusPanel status_panel;
	private TWGStatusIndicator animation_panel;
	private TWGStatusField status_field;
	/**
	 * Latest attributes from the main console; BuilditNow reads appearance colours 5 and 6 from it
	 * when creating the status field, so updateWithNewAttributes must run first.
	 */
	private WindowAttributes wa = null;
	private String statusStr = null;
	private Integer oldstatus = new Integer(-1);

	/**
	 * Size pairs chosen by getFrameSize from the height of the plain font; taller fonts get the
	 * larger pairs.
	 */
	public static final int BR_INITIAL_WIDTH = 600;
	public static final int BR_INITIAL_HEIGHT = 500;
	public static final int BR_INITIAL_WIDTH_LARGE = 750;
	public static final int BR_INITIAL_HEIGHT_LARGE = 650;
	public static final int BR_INITIAL_WIDTH_XLARGE = 800;
	public static final int BR_INITIAL_HEIGHT_XLARGE = 700;

	private JMenuBar mb = null;
	private JMenu file = null;
	private JMenu help = null;
	private JMenuItem fExit = null;
	private JMenuItem hContents = null;
	private JMenuItem hIndex = null;
	/**
	 * Extensions kept by createMenus, passed to the class browser, and closed one by one in
	 * pCleanUp.
	 */
	private Vect snapins = null;

	//
	// master icons
	//
	protected static ImageIcon cimbrIcon;
	protected static ImageIcon classIcon;
	protected static ImageIcon instanceIcon;
	protected static ImageIcon methodIcon;
	protected static ImageIcon namespaceIcon;
	protected static ImageIcon propertyIcon;
	protected static ImageIcon setIcon;
	protected static ImageIcon pendingIcon;

	//
	// large icons
	//
	protected static ImageIcon cimbrIconL;
	protected static ImageIcon classIconL;
	protected static ImageIcon instanceIconL;
	protected static ImageIcon methodIconL;
	protected static ImageIcon namespaceIconL;
	protected static ImageIcon propertyIconL;

	static {
		// All icons load in one try block, so an exception stops at the failing image and leaves
		// it and every later icon null, while earlier ones stay loaded.
		try {
			cimbrIcon = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/cimbr16.gif"));
			classIcon = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/class_16.gif"));
			instanceIcon = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/instance_16.gif"));
			methodIcon = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/method_16.gif"));
			namespaceIcon = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/namespc_16.gif"));
			propertyIcon = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/properties.gif"));
			setIcon = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/set.gif"));
			pendingIcon= new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/pending.gif"));
			cimbrIconL = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/cimbr32.gif"));
			classIconL = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/class_32.gif"));
			instanceIconL= new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/instance_32.gif"));
			methodIconL = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/method_32.gif"));
			namespaceIconL = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/namespc_32.gif"));
			// Uses the same image file as propertyIcon.
			propertyIconL = new ImageIcon(
				UFImageLoader
					.getImage("/com/syrerio/twg/cim/images/properties.gif"));
		} catch (Exception e) {
		}
	}

	private static final String cimResourcesBundleName =
		"com.syrerio.twg.cim.TWGCIMResources";
	private String generalResourcesBundleName =
		"com.syrerio.twg.guilibs.GeneralResources";

	private ResourceBundle generalResources = null;

	/**
	 * Looks the key up in the CIM bundle for the default locale; a missing key yields null instead
	 * of an exception, so menu and label text can be null.
	 */
	public String getNlsString(String ID) {
		String name = null;
		try {
			name = cimResources.getString(Locale.getDefault(), ID);
		} catch (MissingResourceException mrx) {
		}
		return name;
	}

	public TWGCIMBrowser() {
		super();
	}

	/**
	 * Loads the resource bundles and builds the browser window.
	 */
	public boolean pInit()
	{
		boolean RC = true;
		// A missing CIM bundle leaves cimResources null instead of failing, but the general bundle
		// lookup has no such catch, so a missing general bundle ends pInit with a
		// MissingResourceException.
		try {
			cimResources =
				MultiLocaleBundle.getSharedBundle(cimResourcesBundleName);
		} catch (MissingResourceException mrx) {
			cimResources = null;
		}
		generalResources =
			ResourceBundle.getBundle(
				generalResourcesBundleName,
				Locale.getDefault());
		// False only when BuildBrowser returns no panel.
		RC = BuilditNow();
		return RC;
	}
	
	/**
	 * Destroy this object, all children, and provide a mechanism for cleanup 
	 * of system resources.
	 */
	public void pCleanUp() {
		// The class browser is cleaned up first, before the snap-ins it was given are closed
		// below.
		if (Browser != null) {
			Browser.pCleanUp();
			Browser = null;
		}
		mb = null;
		file = null;
		if (fExit != null) {
			fExit.removeActionListener(this);
			fExit = null;
		}
		help = null;
		// Unregisters the help items that createMenus added to the help context.
		if (hContents != null) {
			getHelpContext().removeHelp(hContents);
			hContents = null;
		}
		if (hIndex != null) {
			getHelpContext().removeHelp(hIndex);
			hIndex = null;
		}
		// Each element is cast to the extension interface; createMenus adds only objects of that
		// type.
		if (snapins != null) {
			Enumeration e = snapins.elements();
			while (e.hasMoreElements()) {
				TWGCIMExtensionInterface ext =
					(TWGCIMExtensionInterface) e.nextElement();
				ext.closeExtension();
			}
		}
		snapins = null;
		cimResources = null;
		Panel = null;
		status_text = null;
		status_panel = null;
		animation_panel = null;
		status_field = null;
		statusStr = null;
	}
	
	/**
	 * Releases the status components and disposes the frame.
	 */
	public void dispose() {
		// Clears only the status references and the panel; closing snap-ins and the class browser
		// is left to pCleanUp.
		statusStr = null;
		oldstatus = null;
		status_text = null;
		status_panel = null;
		animation_panel = null;
		status_field = null;
		Panel = null;
		super.dispose();
	}
	
	/**
	 * Notifies this component that this TWGWindowAttributes has changed
	 */
	public void windowAttributesChanged(WindowAttributeEvent event) {
		super.windowAttributesChanged(event);
		updateWithNewAttributes(event.getWindowAttributes());
	}
	/**
	 * Notifies this component that this TWGWindowAttributes has changed
	 */
	public void updateWithNewAttributes(WindowAttributes windowAttributes) {
		// Saved for BuilditNow; on the first call from BuilditNow the status field does not exist
		// yet, so only wa is set and the frame is revalidated.
		wa = windowAttributes;
		if (status_field != null) {
			status_field.setBackground(
				windowAttributes.getAppearanceColor(5));
			status_field.setForeground(
				windowAttributes.getAppearanceColor(6));
		}
		// Invalidate, validate and repaint in that order so the layout is recomputed before the
		// frame is redrawn.
		invalidate();
		validate();
		repaint();
	}

	protected void updateComponentPaneUI() {
		super.updateComponentPaneUI();
		// Resizes after the UI update so the frame follows the current font height through
		// getFrameSize.
		setSize(getFrameSize());
	}

	public Dimension getFrameSize() {
		// Until the class browser exists the frame is 500 by 300. After that, a plain font 24
		// pixels high fails the over-30 test and passes the over-20 test, giving 750 by 650;
		// heights of 20 or less give 600 by 500.
		Dimension dim = new Dimension(500, 300);
		if (Browser != null) {
			FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
			dim = new Dimension(BR_INITIAL_WIDTH, BR_INITIAL_HEIGHT);
			if (fm.getHeight() > 30)
				dim = new Dimension(
					BR_INITIAL_WIDTH_XLARGE,
					BR_INITIAL_HEIGHT_XLARGE);
			else if (fm.getHeight() > 20)
				dim = new Dimension(
					BR_INITIAL_WIDTH_LARGE,
					BR_INITIAL_HEIGHT_LARGE);
		}
		return dim;
	}
	private void createMenus() {
		// One-slot argument array reused for each MessageFormat call below, holding the text of
		// the menu being described.
		String[] tmparray = new String[1];
		String accessibleDescTemplate =
			NLSUtilities.getNLSString(
				generalResourcesBundleName,
				generalResources,
				"MenuAccessibleDesc");

		mb = new JMenuBar();
		setJMenuBar(mb);
		file = new JMenu(getNlsString("mFile"));
		tmparray[0] = file.getText();
		file.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate, tmparray));
		fExit = new JMenuItem(getNlsString("miExit"));
		fExit.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				generalResourcesBundleName,
				generalResources,
				"CloseMenuItemAccessibleDesc"));
		fExit.setActionCommand("exit");
		fExit.addActionListener(this);
		file.add(fExit);
		mb.add(file);
		// *** SnapIn Stuff **
		snapins = new Vect();
		// Snap-ins registered for this type load in list order; an object that does not implement
		// the extension interface is dropped, and each kept one may add items straight to the menu
		// bar between File and Help.
		Vect snapin_list =
			TWGRemoteSnapInManager.getSnapInListForType(
				"TWGCIMExtension");
		Enumeration e = snapin_list.elements();
		while (e.hasMoreElements()) {
			TWGSnapIn si = (TWGSnapIn) e.nextElement();
			Object obj = TWGRemoteSnapInManager.loadSnapIn(si);
			if (obj instanceof TWGCIMExtensionInterface) {
				TWGCIMExtensionInterface ext =
					(TWGCIMExtensionInterface) obj;
				JMenuItem[] items = ext.getMenuBarExtensions();
				if (items != null) {
					for (int i = 0; i < items.length; i++) {
						mb.add(items[i]);
					}
				}
				snapins.addElement(ext);
			}
		}
		// *** end of SnapIn stuff ***
		help = new JMenu(getNlsString("mHelp"));
		tmparray[0] = help.getText();
		help.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate, tmparray));
		// The contents item reuses the frame-title string and is bound to the browser's help
		// topic.
		hContents =
			new JMenuItem(getNlsString("TWGCIMBrowseFrameTitle"));
		tmparray[0] = hContents.getText();
		hContents.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(
				NLSUtilities.getNLSString(
					generalResourcesBundleName,
					generalResources,
					"HelpContentMenuAccessibleDesc"),
				tmparray));
		getHelpContext().addHelp(hContents, "TWGCIM.Browser");
		hIndex = new JMenuItem(getNlsString("TWGHelpIndex"));
		hIndex.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(
				generalResourcesBundleName,
				generalResources,
				"HelpIndexAccessibleDesc"));
		getHelpContext().addHelp(hIndex, "Director.index");
		help.add(hContents);
		help.add(hIndex);
		mb.add(help);
	}
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		// Exit cancels the console task only once the class browser exists; before that the
		// command does nothing.
		if (cmd.equals("exit"))
			if (Browser != null)
				consoleCancel();
	}
	public void propertyChange(PropertyChangeEvent pevt) {
		// Only statusChange events are handled: the field first copies the browser's status text,
		// then the new Integer value picks the indicator state.
		if (pevt.getPropertyName() == "statusChange") {
			if ((Browser != null) && (status_field != null))
				status_field.setText(Browser.getStatusText());
			switch ((Integer) pevt.getNewValue()) {
				// 1 animates and clears busy, 2 animates and sets busy, 3 stops the animation but
				// leaves busy unchanged, and any other value stops it and clears busy.
				case 1:
					animation_panel.startAnimation();
					setBusy(false);
					break;
				case 2:
					animation_panel.startAnimation();
					setBusy(true);
					break;
				case 3:
					stopStatusIndicator();
					break;
				default :
					stopStatusIndicator();
					setBusy(false);
					break;
			}
		}
	}
	public void startStatusIndicator() {
		if (animation_panel != null)
			animation_panel.startAnimation();
	}
	public void stopStatusIndicator() {
		if (animation_panel != null)
			animation_panel.stopAnimation();
	}
	/**
	 * Returns the class browser container stored by BuilditNow; null before pInit or after
	 * cleanup.
	 */
	public Container buildView() {
		return Panel;
	}
	private boolean BuilditNow() {

		boolean RC = true;

		// icon descriptions
		cimbrIcon.setDescription(
			getNlsString("cimbrIconAccessibleDesc"));
		cimbrIconL.setDescription(
			getNlsString("cimbrIconAccessibleDesc"));
		classIcon.setDescription(
			getNlsString("classIconAccessibleDesc"));
		classIconL.setDescription(
			getNlsString("classIconAccessibleDesc"));
		instanceIcon.setDescription(
			getNlsString("instanceIconAccessibleDesc"));
		instanceIconL.setDescription(
			getNlsString("instanceIconAccessibleDesc"));
		methodIcon.setDescription(
			getNlsString("methodIconAccessibleDesc"));
		methodIconL.setDescription(
			getNlsString("methodIconAccessibleDesc"));
		namespaceIcon.setDescription(
			getNlsString("nameSpaceIconAccessibleDesc"));
		namespaceIconL.setDescription(
			getNlsString("nameSpaceIconAccessibleDesc"));
		propertyIcon.setDescription(
			getNlsString("propertyIconAccessibleDesc"));
		propertyIconL.setDescription(
			getNlsString("propertyIconAccessibleDesc"));
		pendingIcon.setDescription(getNlsString("pendingIconAccessibleDesc"));
		setIcon.setDescription(getNlsString("setIconAccessibleDesc"));

		// The frame takes the console's current attributes and registers for later changes before
		// the panel is built.
		TWGTaskActivator ta = getTaskActivator();
		updateWithNewAttributes(
			ta.getMainConsole().getWindowAttributes());
		ta.getMainConsole().addWindowAttributeChangeListener(this);
		// A null panel makes pInit return false and skips building the status panel.
		Panel = BuildBrowser(ta);
		if (Panel == null)
			RC = false;
		else {
			status_text = new JLabel();
			animation_panel = new TWGStatusIndicator();
			status_field = new TWGStatusField(SwingConstants.CENTER);
			status_field.setFont(boldFont);
			status_field.setText(getNlsString("Ready"));
			status_panel = new TWGStatusPanel();
			status_panel.add(animation_panel);
			status_panel.add(status_field);
			// Colours come from wa, which updateWithNewAttributes set earlier in this method.
			status_field.setBackground(
				wa.getAppearanceColor(5));
			status_field.setForeground(
				wa.getAppearanceColor(6));
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(Panel, BorderLayout.CENTER);
			getContentPane().add(status_panel, BorderLayout.SOUTH);
		}
		return RC;
	}
	private Container BuildBrowser(TWGTaskActivator ta) {
		// Uses image 2 of the task as the frame icon and appends the target title to the localized
		// frame title.
		setIconImage(ta.getTask().getImage(2).getImage());
		String ivTargetCaption = ta.getTargetTitle();
		setTitle(
			getNlsString("TWGCIMBrowseFrameTitle")
				+ ivTargetCaption);
		// Menus must be built before the class browser because createMenus creates the snapins
		// list passed to its constructor.
		createMenus();
		// make a moid from the targets from the collection
		LongValueSet targetSet = ta.getMoid();
		Browser = new TWGCIMClassBrowser(ta, targetSet, snapins);
		// Registers for the statusChange events handled in propertyChange.
		Browser.addPropertyChangeListener(this);
		return Browser;
	}
}
