package com.syrerio.twg.guilibs;

import com.syrerio.twg.log.TWGRas;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The console's look and feel: Metal with the console's own UI delegates (trees, tables, tree
 * tables, panels, calendar days, toolbar scrolling) and the accessibility settings the user
 * chooses in the preferences: a colour scheme (the console's classic colours, black on white,
 * white on black, yellow on black, green on black, or, on Windows, the desktop's colours), a font
 * size, and which side gets the keystrokes of remote services. The settings are kept in a
 * serialized file whose path the console sets before installing the look and feel.
 */
public class UIDirectorLookAndFeel extends MetalLookAndFeel
{
	private static final long serialVersionUID = 1L;

	/** Font sizes of the font choices Small, Medium, Medium large, Large, Extra large. */
	private static final int[] FONT_SIZES = { 10, 12, 14, 18, 24 };
	/** Foreground and background of the high contrast schemes. */
	private static final Color[][] SCHEMES = {
		{ Color.black, Color.white },
		{ Color.white, Color.black },
		{ Color.yellow, Color.black },
		{ Color.green, Color.black } };

	private static String cvSettingsPath = null;

	private final Vector ivListeners = new Vector();
	private AccessibilitySettingsBean ivSettings;

	public UIDirectorLookAndFeel()
	{
		super();
		ivSettings = loadSettings();
		setCurrentTheme(new DirectorTheme(this));
	}

	public String getName()
	{
		return "Director";
	}

	public String getID()
	{
		return "UIDirector";
	}

	public String getDescription()
	{
		return "The look and feel of the console, with its accessibility settings";
	}

	public boolean isNativeLookAndFeel()
	{
		return false;
	}

	public boolean isSupportedLookAndFeel()
	{
		return true;
	}

	protected void initClassDefaults(UIDefaults table)
	{
		super.initClassDefaults(table);
		String pkg = "com.syrerio.twg.guilibs.";
		Object[] uis = {
			"TableUI", pkg + "UIDirectorTableUI",
			"TreeUI", pkg + "UIDirectorTreeBaseUI",
			"UFTreeUI", pkg + "UIDirectorUFTreeBaseUI",
			"TreeTableUI", pkg + "UIDirectorTreeTableUI",
			"PanelUI", pkg + "UIDirectorPanelUI",
			"ColorChooserUI", pkg + "UIDirectorColorChooserUI",
			"LabelUI", pkg + "UIDirectorLabelUI",
			"ListUI", pkg + "UIDirectorListUI",
			"TextFieldUI", pkg + "UIDirectorTextFieldUI",
			"SchedulerDayLabelUI", pkg + "UIDirectorSchedulerDayLabelUI",
			"SchedulerDayPanelUI", "com.syrerio.twg.scheduler.UIDirectorSchedulerDayPanelUI",
			"ScrollableToolbarUI", pkg + "ScrollableToolbarUI",
			"ToolBarButtonUI", "javax.swing.plaf.metal.MetalButtonUI" };
		table.putDefaults(uis);
	}

	protected void initComponentDefaults(UIDefaults table)
	{
		super.initComponentDefaults(table);
		Color fg = getSchemeForeground();
		Color bg = getSchemeBackground();
		boolean contrast = (fg != null);
		Color selection = contrast ? fg : new Color(0, 0, 128);
		Color selectionText = contrast ? bg : Color.white;
		Object[] defaults = {
			// Named colours the console's UIs ask for.
			"Blue.background", new ColorUIResource(contrast ? fg : new Color(0, 0, 160)),
			"White.foreground", new ColorUIResource(contrast ? bg : Color.white),
			"LightGray.background", new ColorUIResource(contrast ? bg : new Color(224, 224, 224)),
			"LightYellow.background", new ColorUIResource(contrast ? bg : new Color(255, 255, 225)),
			// The selection of a pane that is not the menu target.
			"unfocusedMenuTargetText", new ColorUIResource(contrast ? bg : Color.black),
			"unfocusedMenuTargetBackground", new ColorUIResource(contrast ? fg.darker() : new Color(192, 192, 192)),
			"Tree.selectionBackground", new ColorUIResource(selection),
			"Tree.selectionForeground", new ColorUIResource(selectionText),
			"Table.alternateBackground", new ColorUIResource(contrast ? bg : new Color(240, 240, 250)),
			"Focus.color", new ColorUIResource(getFocusColorFor(fg)) };
		table.putDefaults(defaults);
	}

	// ------------------------------------------------------------------ settings

	/**
	 * Sets where the accessibility settings are kept; call before installing the look and feel.
	 */
	public static void setAccessibilitySettingsBeanPath(String path)
	{
		cvSettingsPath = path;
	}

	/**
	 * @return true where the desktop's own colours and fonts can be reflected (Windows)
	 */
	public static boolean isAllowReflectWindows()
	{
		String os = System.getProperty("os.name", "");
		return os.startsWith("Windows");
	}

	/**
	 * @return the index of the colour choice in the preferences' list
	 */
	public int getPanelColorIndex()
	{
		return ivSettings.colorIndex;
	}

	/**
	 * @return the index of the font choice in the preferences' list
	 */
	public int getPanelFontIndex()
	{
		return ivSettings.fontIndex;
	}

	/**
	 * @return which side gets the keystrokes of remote services (0: the remote system, 1: this
	 *         console)
	 */
	public int getKeyStrokeTargetForRemoteServices()
	{
		return ivSettings.keyStrokeTarget;
	}

	/**
	 * Stores new accessibility settings, saves them, applies them to every window and tells the
	 * listeners.
	 */
	public void setAccessibilityFields(int colorIndex, int fontIndex, int keyStrokeTarget)
	{
		boolean changed = (colorIndex != ivSettings.colorIndex) || (fontIndex != ivSettings.fontIndex);
		ivSettings.colorIndex = colorIndex;
		ivSettings.fontIndex = fontIndex;
		ivSettings.keyStrokeTarget = keyStrokeTarget;
		saveSettings(ivSettings);
		if (changed)
		{
			setCurrentTheme(new DirectorTheme(this));
			if (UIManager.getLookAndFeel() == this)
			{
				UIDefaults defaults = UIManager.getLookAndFeelDefaults();
				initComponentDefaults(defaults);
				Frame[] frames = Frame.getFrames();
				for (int i = 0; i < frames.length; i++)
					SwingUtilities.updateComponentTreeUI(frames[i]);
			}
		}
		fireChange();
	}

	/**
	 * @return true when a high contrast scheme is chosen, so the console's own window colours
	 *         are not used
	 */
	public boolean isIgnoreWindowAttributes()
	{
		return getSchemeForeground() != null;
	}

	/**
	 * @return true when the desktop font can show the text of the current locale
	 */
	public boolean isWindowsFontsSupported()
	{
		Font f = getUnsupportedFont();
		return f == null || f.canDisplayUpTo(localeSample()) == -1;
	}

	/**
	 * @return the desktop font (the one that may not show the locale's text)
	 */
	public Font getUnsupportedFont()
	{
		Object f = Toolkit.getDefaultToolkit().getDesktopProperty("win.messagebox.font");
		return (f instanceof Font) ? (Font) f : UIManager.getFont("Label.font");
	}

	public void addDirectorLookAndFeelChangeListener(DirectorLookAndFeelChangeListener l)
	{
		if (l != null && !ivListeners.contains(l))
			ivListeners.addElement(l);
	}

	private void fireChange()
	{
		DirectorLookAndFeelChangeEvent e = new DirectorLookAndFeelChangeEvent(this, isIgnoreWindowAttributes());
		Vector copy = (Vector) ivListeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((DirectorLookAndFeelChangeListener) copy.elementAt(i)).directorLookAndFeelChanged(e);
	}

	// ------------------------------------------------------------------ colours

	/**
	 * The darker of the two colours of tree lines.
	 */
	public static Color getColor_F()
	{
		Color c = UIManager.getColor("controlShadow");
		return (c != null) ? c : Color.gray;
	}

	/**
	 * The lighter of the two colours of tree lines.
	 */
	public static Color getColor_C()
	{
		Color c = UIManager.getColor("controlHighlight");
		return (c != null) ? c : Color.white;
	}

	private static Color getFocusColorFor(Color schemeForeground)
	{
		return (schemeForeground != null) ? schemeForeground : new Color(0, 0, 128);
	}

	/**
	 * The index of the colour choice without the two desktop entries (which only Windows lists).
	 */
	private int colorChoice()
	{
		return ivSettings.colorIndex - (isAllowReflectWindows() ? 2 : 0);
	}

	private boolean usesDesktopColors()
	{
		if (!isAllowReflectWindows())
			return false;
		if (ivSettings.colorIndex == 1)
			return true;
		if (ivSettings.colorIndex == 0)
			return Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on"));
		return false;
	}

	/**
	 * The text colour of a high contrast scheme; null for the classic colours.
	 */
	Color getSchemeForeground()
	{
		if (usesDesktopColors())
			return SystemColor.windowText;
		int i = colorChoice() - 1;
		return (i >= 0 && i < SCHEMES.length) ? SCHEMES[i][0] : null;
	}

	Color getSchemeBackground()
	{
		if (usesDesktopColors())
			return SystemColor.window;
		int i = colorChoice() - 1;
		return (i >= 0 && i < SCHEMES.length) ? SCHEMES[i][1] : null;
	}

	/**
	 * The font size of the font choice; the desktop entries take the desktop font's size.
	 */
	int getFontSize()
	{
		int i = ivSettings.fontIndex - (isAllowReflectWindows() ? 2 : 0);
		if (i < 0)
		{
			Font f = getUnsupportedFont();
			return (f != null) ? f.getSize() : FONT_SIZES[1];
		}
		return FONT_SIZES[Math.min(i, FONT_SIZES.length - 1)];
	}

	private static String localeSample()
	{
		String lang = java.util.Locale.getDefault().getLanguage();
		if ("ja".equals(lang))
			return "\u65e5\u672c\u8a9e";
		if ("ko".equals(lang))
			return "\ud55c\uad6d\uc5b4";
		if ("zh".equals(lang))
			return "\u4e2d\u6587";
		return "Aa";
	}

	// ------------------------------------------------------------------ persistence

	private static AccessibilitySettingsBean loadSettings()
	{
		AccessibilitySettingsBean bean = new AccessibilitySettingsBean();
		if (cvSettingsPath == null || !new File(cvSettingsPath).isFile())
			return bean;
		try
		{
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(cvSettingsPath));
			try
			{
				Object o = in.readObject();
				if (o instanceof AccessibilitySettingsBean)
					bean = (AccessibilitySettingsBean) o;
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			TWGRas.debug(1L, "UIDirectorLookAndFeel: accessibility settings not read from " + cvSettingsPath + ": " + e);
		}
		return bean;
	}

	private static void saveSettings(AccessibilitySettingsBean bean)
	{
		if (cvSettingsPath == null)
			return;
		try
		{
			File f = new File(cvSettingsPath);
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
			try
			{
				out.writeObject(bean);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			TWGRas.error(1L, "UIDirectorLookAndFeel: accessibility settings not saved to " + cvSettingsPath + ": " + e);
		}
	}

	/**
	 * The accessibility settings as they are kept on disk. The defaults are the classic colours
	 * and the medium font.
	 */
	static class AccessibilitySettingsBean implements Serializable
	{
		private static final long serialVersionUID = 1L;

		int colorIndex = isAllowReflectWindows() ? 2 : 0;
		int fontIndex = isAllowReflectWindows() ? 3 : 1;
		int keyStrokeTarget = 0;
	}

	/**
	 * The Metal theme of the settings: the scheme's colours and the chosen font size.
	 */
	static class DirectorTheme extends DefaultMetalTheme
	{
		private final ColorUIResource ivFg;
		private final ColorUIResource ivBg;
		private final int ivSize;

		DirectorTheme(UIDirectorLookAndFeel laf)
		{
			Color fg = laf.getSchemeForeground();
			Color bg = laf.getSchemeBackground();
			ivFg = (fg == null) ? null : new ColorUIResource(fg);
			ivBg = (bg == null) ? null : new ColorUIResource(bg);
			ivSize = laf.getFontSize();
		}

		public String getName()
		{
			return "Director";
		}

		protected ColorUIResource getPrimary1()
		{
			return (ivFg != null) ? ivFg : super.getPrimary1();
		}

		protected ColorUIResource getPrimary2()
		{
			return (ivFg != null) ? ivFg : super.getPrimary2();
		}

		protected ColorUIResource getPrimary3()
		{
			return (ivFg != null) ? ivFg : super.getPrimary3();
		}

		protected ColorUIResource getSecondary1()
		{
			return (ivFg != null) ? ivFg : super.getSecondary1();
		}

		protected ColorUIResource getSecondary2()
		{
			return (ivBg != null) ? ivBg : super.getSecondary2();
		}

		protected ColorUIResource getSecondary3()
		{
			return (ivBg != null) ? ivBg : super.getSecondary3();
		}

		protected ColorUIResource getBlack()
		{
			return (ivFg != null) ? ivFg : super.getBlack();
		}

		protected ColorUIResource getWhite()
		{
			return (ivBg != null) ? ivBg : super.getWhite();
		}

		public FontUIResource getControlTextFont()
		{
			return resize(super.getControlTextFont());
		}

		public FontUIResource getSystemTextFont()
		{
			return resize(super.getSystemTextFont());
		}

		public FontUIResource getUserTextFont()
		{
			return resize(super.getUserTextFont());
		}

		public FontUIResource getMenuTextFont()
		{
			return resize(super.getMenuTextFont());
		}

		public FontUIResource getWindowTitleFont()
		{
			return resize(super.getWindowTitleFont());
		}

		public FontUIResource getSubTextFont()
		{
			return resize(super.getSubTextFont());
		}

		private FontUIResource resize(FontUIResource f)
		{
			return new FontUIResource(f.deriveFont((float) ivSize));
		}
	}
}
