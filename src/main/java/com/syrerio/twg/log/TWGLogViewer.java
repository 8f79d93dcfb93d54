/*
 * Shows one server-side log in its own window and keeps the list in step with the server. showLog
 * builds the frame, its menus and its status bar around a TWGLogViewer panel. The panel hands
 * filtering, clearing and refreshing to its LogListModel. The model talks to the server through a
 * ServiceNode in two steps: it asks for the log definitions, and each definitions reply then
 * triggers a request for entries from the saved bookmark position. Replies arrive in
 * CommandComplete, which appends lines to the model and fires list events that the JList repaints
 * from.
 */
package com.syrerio.twg.log;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGHelpNavigator;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteArrayInputStr;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Panel holding the scrolling log list; it also listens for model changes, console colour changes,
 * and clipboard ownership for Copy.
 */
public class TWGLogViewer
	extends ImagePanel
	implements ListDataListener, WindowAttributeListener,
		ClipboardOwner
{
	/**
	 * Timeout passed to SetTimeOut on every command the model builds: refresh, clear and the
	 * follow-up entries request.
	 */
	private final static int COMMAND_TIMEOUT = 60000;

	/**
	 * A single static timer shared by every open viewer; each model re-enqueues itself here to
	 * poll while dynamic update is on.
	 */
	private static QueueTimer logQueue = new QueueTimer("TWGLogViewer");

	String logName = null;

	LogListModel logListModel = null;

	JList logList = null;

	TWGMainGUI console = null;

	TWGStatusIndicator statusIndicator = null;

	TWGStatusField statusText = null;

	UFFrame windowFrame = null;
	/**
	 * Read position in the log; flattened into each entries request and replaced from the first
	 * output parameter of each entries reply, so later requests continue where the last one
	 * stopped.
	 */
	TWGLogBookmark bookmark = new TWGLogBookmark();

	private static final String logResourcesBundleName =
		"com.syrerio.twg.log.TWGLogResources";
	private static String generalResourcesBundleName =
		"com.syrerio.twg.guilibs.GeneralResources";

	/**
	 * Static and shared by all viewers; showLog reloads both bundles each time it runs, and
	 * getNlsString falls back to the key itself while logResources is null.
	 */
	private static ResourceBundle generalResources;
	private static ResourceBundle logResources;

	// Help members
	TWGHelpContext ivHelp = null;
	JMenuItem helpLog = null;
	JMenuItem helpIndex = null;

	/**
	 * The frame must already exist because preferences, cursors and cleanup all act on
	 * windowFrame. Saved preferences are applied after the default level of 99, so a stored detail
	 * level replaces it.
	 */
	public TWGLogViewer(
		UFFrame frame, String logName, boolean addDynaChoice)
	{
		super();

		windowFrame = frame;
		this.logName = logName;

		TWGLogMsg.setDefaultDateFormat();

		// Closing the window runs the same cleanup as the File Exit item, which saves preferences
		// and closes the service node.
		frame.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					pCleanUp();
				}
			});

		logListModel = new LogListModel(this);
		logListModel.addListDataListener(this);
		logList = new JList(logListModel);
		logList.getAccessibleContext().setAccessibleName(
			getNlsString("LogListAccessibleName"));
		logList.getAccessibleContext().setAccessibleDescription(
			getNlsString("LogListAccessibleDesc"));
		JScrollPane logListPane = new JScrollPane(logList,
																							JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
																							JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentX(Component.LEFT_ALIGNMENT);
		add(logListPane);

		// set default message level
		setLevel(99);

		// A per-log preference group wins; the generic group is only a fallback when none was
		// saved for this log name.
		UFPrefGroup prefGroup = TWGMainGUI.getMainConsole().loadUserPreferences(
			"TWGLogViewer." + logName);
		if (prefGroup == null)
			prefGroup = TWGMainGUI.getMainConsole().loadUserPreferences(
				"TWGLogViewer");

		if (prefGroup != null)
		{
			UFPreference dynamicUpdate = prefGroup.getPreference("dynamicUpdate");
			UFPreference detailLevel = prefGroup.getPreference("detailLevel");
			UFPreference lastSize = prefGroup.getPreference("lastSize");
			UFPreference lastLocation = prefGroup.getPreference("lastLocation");

			if (dynamicUpdate != null)
			{
				// These casts rely on the group holding the types that SaveUserPrefsRunnable
				// stores: Boolean, Integer, Dimension and Point.
				Boolean temp = (Boolean)dynamicUpdate.getPref("");
				// Turning dynamic update on here already sends a refresh and starts polling,
				// before the explicit refresh below.
				logListModel.setDynamicUpdate(temp.booleanValue());
			}

			if (detailLevel != null)
			{
				Integer temp = (Integer)detailLevel.getPref("");
				logListModel.setLevel(temp.intValue());
			}

			if (lastSize != null)
			{
				Dimension temp = (Dimension)lastSize.getPref("");
				windowFrame.setSize(temp);
			}

			if (lastLocation != null)
			{
				Point temp = (Point)lastLocation.getPref("");
				windowFrame.setLocation(temp);
			}

		}
		// Starts the asynchronous load; entries show up only later, when CommandComplete handles
		// the replies.
		logListModel.refresh();

  }

	/**
	 * Moves the colour listener from the old console to the new one and applies the current
	 * colours at once. statusText must be set first, because updateWithNewAttributes uses it
	 * without a null check; showLog calls setStatusPanel before this.
	 */
	public void setMainConsole(TWGMainGUI gui)
	{
		if (console != null)
			console.removeWindowAttributeChangeListener(this);

		console = gui;
		if (console != null)
		{
			updateWithNewAttributes(console.getWindowAttributes());
			console.addWindowAttributeChangeListener(this);
		}

	}

	public void windowAttributesChanged(WindowAttributeEvent event)
	{
		updateWithNewAttributes(event.getWindowAttributes());
	}

	/**
	 * Recolours the panel and list through the shared attribute helper, gives the status field its
	 * own two appearance colours, then revalidates and repaints both so the change shows without a
	 * resize.
	 */
	public void updateWithNewAttributes(WindowAttributes windowAttributes)
	{
		JComponent[] panels = {this};
		ImageLabel[] labels = new ImageLabel[0];
		JComponent[] others = {logList};

		windowAttributes.applyColors(panels, labels, others);

		statusText.setBackground(
			windowAttributes.getAppearanceColor(5));
		statusText.setForeground(
			windowAttributes.getAppearanceColor(6));

		invalidate();
		validate();
		repaint();

		statusText.invalidate();
		statusText.validate();
		statusText.repaint();
	}

	public void setStatusPanel(
		TWGStatusIndicator indicator, TWGStatusField field)
	{
		statusIndicator = indicator;
		statusText = field;
	}

	/**
	 * The model refilters only when the level actually changes; the status bar shows a busy
	 * message and animation while it does.
	 */
	public void setLevel(int newLevel)
	{
		showWaitCursor();

		logListModel.setLevel(newLevel);

		showDefaultCursor();
	}

	/**
	 * Level -1 removes the level filter so every entry shows; the High detail item uses this.
	 */
	public void resetLevel()
	{
		showWaitCursor();

		logListModel.resetLevel();

		showDefaultCursor();
	}

	/**
	 * Restricts the list to entries whose correlator equals this value; -1 through resetCorrelator
	 * shows all of them again.
	 */
	public void setCorrelator(int newCorrelator)
	{
		showWaitCursor();

		logListModel.setCorrelator(newCorrelator);

		showDefaultCursor();
	}

	public void resetCorrelator()
	{
		showWaitCursor();

		logListModel.resetCorrelator();

		showDefaultCursor();
	}

	/**
	 * Only sends the clear request; the list empties later, once the server confirms it in the
	 * log-cleared reply.
	 */
	public void clear()
	{
		showWaitCursor();

		logListModel.clear();

		showDefaultCursor();
	}

	public void intervalAdded(ListDataEvent e)
	{
	}

	public void intervalRemoved(ListDataEvent e)
	{
	}

	public void contentsChanged(ListDataEvent e)
	{
		logList.ensureIndexIsVisible(-1);
	}

	/**
	 * The order matters: preferences are captured while the frame still has its size and location,
	 * the colour listener is detached, help links are removed, and only then is the frame disposed
	 * and the model stopped.
	 */
	public void pCleanUp()
	{
		if (TWGMainGUI.getMainConsole() != null)
		{
			// Size, location, level and update mode are read now and handed to the runnable, so
			// the later save does not depend on the disposed frame.
			TWGMainGUI.getMainConsole().processRunnable(
				new SaveUserPrefsRunnable(
					logName, logListModel.isDynamicUpdate(),
					logListModel.getLevel(), windowFrame.getSize(),
					windowFrame.getLocation()));
		}
		if (console != null)
			console.removeWindowAttributeChangeListener(this);

		if(ivHelp != null)
		{
			ivHelp.removeHelp(this);
			ivHelp.removeHelp(helpLog);
			ivHelp.removeHelp(helpIndex);
		}

		windowFrame.makeUnmanaged();
		windowFrame.dispose();

		// Clearing statusText means a later showWaitCursor or showDefaultCursor skips the status
		// text.
		statusText = null;
		if (logListModel != null)
			logListModel.pCleanUp();

	}

	/**
	 * Saves this viewer's settings under a key built from the log name; the constructor reads that
	 * same key first when a viewer for that log opens again.
	 */
	private class SaveUserPrefsRunnable
		implements Runnable
	{
		String name;
		boolean isDynamic;
		int level;
		Dimension size;
		Point location;

		SaveUserPrefsRunnable(
			String logName, boolean dynamicUpdate, int detailLevel,
			Dimension lastSize,Point lastLoc)
		{
			name = logName;
			isDynamic = dynamicUpdate;
			level = detailLevel;
			size = lastSize;
			location = lastLoc;
		}

		public void run()
		{
			UFPrefGroup prefGroup = TWGMainGUI.getMainConsole().loadUserPreferences(
				"TWGLogViewer." + name);
			// With no stored group a new one is created, so the four preferences are saved even
			// the first time a log is viewed.
			if (prefGroup == null)
				prefGroup = new UFPrefGroup("TWGTaskPrefs");

			if (prefGroup != null)
			{
				UFPreference dynamicUpdate = new UFPreference(
					"dynamicUpdate", new Boolean(isDynamic));
				UFPreference detailLevel = new UFPreference(
					"detailLevel", new Integer(level));
				UFPreference lastSize = new UFPreference(
					"lastSize", size);

				UFPreference lastLocation = new UFPreference(
					"lastLocation", location);

				prefGroup.addPreference(dynamicUpdate);
				prefGroup.addPreference(detailLevel);
				prefGroup.addPreference(lastSize);
				prefGroup.addPreference(lastLocation);

				TWGMainGUI.getMainConsole().saveUserPreferences(
					"TWGLogViewer." + name, prefGroup);
			}
		}

	}

	public final void setDynamicUpdate(boolean flag)
	{
		logListModel.setDynamicUpdate(flag);
	}

	/**
	 * Manual reload; the toolbar button and the View menu item call it, and both are disabled
	 * while dynamic update polls on its own.
	 */
	public final void refresh()
	{
		showWaitCursor();

		logListModel.refresh();

		showDefaultCursor();
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
	}

	/**
	 * Builds and shows the whole viewer window and returns its frame. A correlator above zero
	 * opens the log already filtered to that correlator.
	 */
	public static UFFrame showLog(String logName, String frameTitle,
																TWGMainGUI gui, ImageIcon icon,
																int correlator)
	{
		UFFrame f = new UFFrame(frameTitle);

		try
		{
			// Bundles are loaded before the viewer is built because its constructor already asks
			// getNlsString for the accessible names.
			logResources = ResourceBundle.getBundle(
				logResourcesBundleName, Locale.getDefault());
		}
		catch (MissingResourceException exception)
		{
			logResources = null;
		}

		try
		{
			generalResources = ResourceBundle.getBundle(
				generalResourcesBundleName, Locale.getDefault());
		}
		catch (MissingResourceException exception)
		{
			generalResources = null;
		}

		Dimension initSize = new Dimension(500, 300);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Make the initial window height at least 2/3 of the screen height
		// and center the window.
		int min_height=screenSize.height*2/3;

		if(initSize.height < min_height)
		{
			initSize.height = min_height;
		}

		f.setSize(initSize);

		// Worked example: on a 1920x1080 screen the height grows from 300 to 720, so the 500x720
		// window is placed at (710, 180). The viewer constructor may then move and resize it from
		// saved preferences.
		f.setLocation((screenSize.width - initSize.width) / 2,
									(screenSize.height - initSize.height) / 2);

		JPanel p = new JPanel(true);
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(p, BorderLayout.CENTER);
		p.setLayout(new BorderLayout());

		final TWGLogViewer viewer = new TWGLogViewer(f, logName, false);

		p.add(viewer, BorderLayout.CENTER);
		f.makeManaged();

		UFToolbar toolbar = new UFToolbar();
		toolbar.setFloatable(false);

		final UFToolBarButton refresh_button =
									 new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
		
		refresh_button.getAccessibleContext().setAccessibleDescription(getNlsString(
			 "LogRefreshAccessibleDesc"));
		refresh_button.setRolloverIcon(
			TWGImages.getRefreshToolbarRollover24Icon());
		refresh_button.setToolTipText(TWGLogViewer.getNlsString("LogRefresh"));
		refresh_button.setMargin(new Insets(2,2,2,2));

		refresh_button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					viewer.refresh();
				}
			});
		toolbar.add(refresh_button);

		f.getContentPane().add(toolbar, BorderLayout.NORTH);


		// define menu bar
		String [] tmparray = new String [1];
		String accessibleDescTemplate =
			NLSUtilities.getNLSString(generalResourcesBundleName,
																generalResources, "MenuAccessibleDesc");
		JMenuBar menu = new JMenuBar();
		f.setJMenuBar(menu);

		JMenu file = new JMenu(TWGLogViewer.getNlsString("LogFile"));
		tmparray[0] = file.getText();
		file.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate,			
			tmparray));
		menu.add(file);
		JMenuItem file_clear = new JMenuItem(TWGLogViewer.getNlsString("LogClear"));
		file_clear.getAccessibleContext().setAccessibleDescription(getNlsString(
			"LogClearAccessibleDesc"));
		file_clear.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// With delete prompting off, option stays 0 and the log is cleared without
					// asking; with prompting on, only a dialog result of 0 clears.
					int option = 0;
					if(TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(3))
					{	
						option =
							TWGOptionPane.showConfirmDialog(
							f, TWGLogViewer.getNlsString("LogClearConfirm"),
							TWGLogViewer.getNlsString("LogClear"), JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
					}
					if (option == 0)
						viewer.clear();

				}
			});

		file.add(file_clear);
		JMenuItem file_exit = new JMenuItem(TWGLogViewer.getNlsString("LogExit"));
		file_exit.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(generalResourcesBundleName,
																generalResources, "CloseButtonAccessibleDesc"));
		file_exit.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					viewer.pCleanUp();
				}
			});

		file.add(file_exit);

		JMenu edit = new JMenu(TWGLogViewer.getNlsString("LogEdit"));
		tmparray[0] = edit.getText();
		edit.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate,			
			tmparray));
		menu.add(edit);
		JMenuItem edit_copy = new JMenuItem(TWGLogViewer.getNlsString("LogCopy"));
		edit_copy.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(generalResourcesBundleName,
																generalResources, "CopyMenuItemAccessibleDesc"));
		edit_copy.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Joins every visible row with newlines, filtered or not; an empty log copies
					// one empty string because the model then reports a single blank row.
					String data = (String)viewer.logListModel.getElementAt(0);
					for (int i = 1; i < viewer.logListModel.getSize(); i++)
					{
						data = data + "\n";
						data = data + (String)viewer.logListModel.getElementAt(i);
					}
					viewer.getToolkit().getSystemClipboard().setContents(
						new StringSelection(data), viewer);
				}
			});
		edit.add(edit_copy);

		// Copy is disabled when the toolkit offers no system clipboard.
		if (viewer.getToolkit().getSystemClipboard() == null)
			edit_copy.setEnabled(false);

		JMenu view = new JMenu(TWGLogViewer.getNlsString("LogView"));
		tmparray[0] = view.getText();
		view.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate,			
			tmparray));
		menu.add(view);
		final JMenuItem view_refresh = new JMenuItem(TWGLogViewer.getNlsString("LogRefresh"));
		view_refresh.getAccessibleContext().setAccessibleDescription(getNlsString(
			 "LogRefreshAccessibleDesc"));
		view_refresh.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					viewer.refresh();
				}
			});
		view.add(view_refresh);
		final JCheckBoxMenuItem view_dynamic =
			new JCheckBoxMenuItem(TWGLogViewer.getNlsString("LogDynamicUpdate"));
		view_dynamic.getAccessibleContext().setAccessibleDescription(getNlsString(
			"LogDynamicAccessibleDesc"));
		// Manual refresh controls are only enabled while dynamic update is off, since polling
		// already refreshes.
		view_dynamic.addItemListener(
			new ItemListener()
			{
		    public void itemStateChanged(ItemEvent e)
		    {
		      viewer.setDynamicUpdate(view_dynamic.getState());
		      view_refresh.setEnabled(!view_dynamic.getState());
		      refresh_button.setEnabled(!view_dynamic.getState());
		    }
		  });

		// Brings the check box and buttons in line with a dynamic-update setting restored from
		// preferences; the listener is not relied on here.
		if (viewer.logListModel.isDynamicUpdate())
		{
			view_dynamic.setState(true);
			view_refresh.setEnabled(false);
			refresh_button.setEnabled(false);
		}
		view.add(view_dynamic);
		JMenu detail = new JMenu(TWGLogViewer.getNlsString("LogDetail"));
		tmparray[0] = detail.getText();
		detail.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate,			
			tmparray));
		view.add(detail);
		final JCheckBoxMenuItem detail_low =
			new JCheckBoxMenuItem(TWGLogViewer.getNlsString("LogLow"));
		detail_low.getAccessibleContext().setAccessibleDescription(
			getNlsString("LogLowAccessibleDesc"));
		final JCheckBoxMenuItem detail_medium =
			new JCheckBoxMenuItem(TWGLogViewer.getNlsString("LogMedium"));
		detail_medium.getAccessibleContext().setAccessibleDescription(
			getNlsString("LogMediumAccessibleDesc"));
		final JCheckBoxMenuItem detail_high =
			new JCheckBoxMenuItem(TWGLogViewer.getNlsString("LogHigh"));
		detail_high.getAccessibleContext().setAccessibleDescription(
			getNlsString("LogHighAccessibleDesc"));
		// Low, Medium and High act as one choice. Checking one sets the level (99, 199, or no
		// limit) and unchecks the others, and unchecking the only checked item checks it again.
		detail_low.setState(true);
		detail.add(detail_low);
		detail.add(detail_medium);
		detail.add(detail_high);
		detail_low.addItemListener(
			new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (detail_low.getState())
					{
						viewer.setLevel(99);
						detail_medium.setState(false);
						detail_high.setState(false);
					}
					else if (!detail_medium.getState()
									 && !detail_high.getState())
						detail_low.setState(true);

				}
			});
		detail_medium.addItemListener(
			new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (detail_medium.getState())
					{
						viewer.setLevel(199);
						detail_low.setState(false);
						detail_high.setState(false);
					}
					else if (!detail_low.getState()
									 && !detail_high.getState())
						detail_medium.setState(true);

				}
			});
		detail_high.addItemListener(
			new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (detail_high.getState())
					{
						viewer.resetLevel();
						detail_low.setState(false);
						detail_medium.setState(false);
					}
					else if (!detail_low.getState()
									 && !detail_medium.getState())
						detail_high.setState(true);

				}
			});

		TWGOutput.println("TWGLogViewer.showLog: level = "
											+ viewer.logListModel.getLevel());
		// Moves the check mark to match the level the constructor restored: 99 keeps Low, 199
		// selects Medium, and anything else, including -1, selects High.
		switch (viewer.logListModel.getLevel())
		{
			case 99:
				break;
			case 199:
				detail_low.setState(false);
				detail_medium.setState(true);

				break;
			default:
				detail_low.setState(false);
				detail_high.setState(true);

				break;
		}

		JMenu help = new JMenu(TWGLogViewer.getNlsString("LogHelp"));
		tmparray[0] = help.getText();
		help.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate,			
			tmparray));
		menu.add(help);
		viewer.helpLog = new JMenuItem(TWGLogViewer.getNlsString("LogTitle"));
		tmparray[0] = viewer.helpLog.getText();
		viewer.helpLog.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"),			
			tmparray));
		help.add(viewer.helpLog);
		viewer.helpIndex = new JMenuItem(TWGLogViewer.getNlsString("LogIndex"));
		viewer.helpIndex.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
				"HelpIndexAccessibleDesc"));

		// The index item is always registered for help below, but it appears in the menu only when
		// the navigator shows an index.
		if(TWGHelpNavigator.isShowIndex())
		{
			help.add(viewer.helpIndex);
		}

		// Without a console no help context exists, and pCleanUp skips removing help because
		// ivHelp stays null.
		if(gui != null)
		{
			viewer.ivHelp = new TWGHelpContext(gui,
				"com.syrerio.twg.log.LogHelp");
			viewer.ivHelp.addHelp(viewer, "Log.Viewer");
			viewer.ivHelp.addHelp(viewer.helpLog, "Log.Viewer");
			viewer.ivHelp.addHelp(viewer.helpIndex, "Director.index");
		}

		// create status panel  
		TWGStatusPanel status_panel = new TWGStatusPanel();
		final TWGStatusIndicator animation_panel = new TWGStatusIndicator();
		final TWGStatusField status_text_panel = new TWGStatusField(0);
		status_text_panel.setFont(NLSUtilities.getBoldFont());
		status_text_panel.setText(TWGLogViewer.getNlsString("LogReady"));
		status_panel.add(animation_panel);
		status_panel.add(status_text_panel);
		f.getContentPane().add(status_panel, BorderLayout.SOUTH);

		if (icon != null)
			f.setIconImage(icon.getImage());

		// Must come before setMainConsole, which recolours statusText right away.
		viewer.setStatusPanel(animation_panel, status_text_panel);

		viewer.setMainConsole(gui);

		// Zero and negative values leave the correlator filter off.
		if (correlator > 0)
			viewer.setCorrelator(correlator);

		f.show();

		return f;
	}

  /**
   * Returns the localized string for ID. When the bundle or the key is missing, it prints a
   * message and a stack trace and returns ID itself, so labels never come back null.
   */
  public static String getNlsString(String ID)
	{
		String name = null;

		try
		{
			if(logResources != null)
			{
				name = logResources.getString(ID);
			}
			else
			{
				// Throwing here sends the null-bundle case through the same catch block, so both
				// failures share one fallback path.
				throw new MissingResourceException(ID, null, ID);
			}
		}
		catch (MissingResourceException exception)
		{
			if(logResources == null)
			{
				System.out.println("TWGLogViewer.getNlsString: unable to get " +
													 "string for key " + ID  +
													 " from resource bundle " +
													 logResourcesBundleName + ". Resource" +
													 " bundle is null.");
			}
			else if(logResources != null)
			{
				System.out.println("TWGLogViewer.getNlsString: unable to get " +
													 "string for key " + ID  +
													 " from resource bundle " +
													 logResourcesBundleName);
			}
			else
			{
				System.out.println("TWGLogViewer.getNlsString: unable to get " +
													 "string for key " + ID  +
													 " from resource bundle " +
													 logResources.getClass().getName());
			}

			exception.printStackTrace();
			name = ID;

		}

		return name;

	}

	/**
	 * Used around every model operation from the panel: starts the indicator animation and shows
	 * the refreshing text; showDefaultCursor reverses both. Either status part may still be null.
	 */
	private void showWaitCursor()
	{
		windowFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (statusIndicator != null)
			statusIndicator.startAnimation();

		if (statusText != null)
			statusText.setText(TWGLogViewer.getNlsString("LogRefreshing"));

	}

	private void showDefaultCursor()
	{
		windowFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (statusIndicator != null)
			statusIndicator.stopAnimation();

		if (statusText != null)
			statusText.setText(TWGLogViewer.getNlsString("LogReady"));

	}

	/**
	 * List model for the log. It keeps every received line in logEntries and, only while a filter
	 * is set, the matching subset in logDisplay. Each row is a TWGLogMsg turned into a string.
	 */
	private static class LogListModel
		extends AbstractListModel
		implements CommandCompleteListener, CommandReceivedListener,
			QueueElement
	{
		TWGLogViewer viewer = null;
		ServiceNode sn = null;
		/**
		 * Every line received since the last clear, in arrival order; filter changes rebuild
		 * logDisplay from here.
		 */
		Vector logEntries = new Vector();
		/**
		 * Null means no filter is set and rows come straight from logEntries.
		 */
		Vector logDisplay = null;
		boolean listening = false;
		boolean initialLoad = true;
		/**
		 * True while an entries request is outstanding, so extra definition replies do not start a
		 * second request for the same range.
		 */
		boolean sent = false;
		String empty = null;
		int level = -1;
		int correlator = -1;
		/**
		 * Definitions from the server, handed to every TWGLogMsg being decoded.
		 */
		Properties logDefs = new Properties();
		/**
		 * Set false by pCleanUp; after that, sends and command completions are ignored.
		 */
		boolean active = true;

		LogListModel(TWGLogViewer viewer)
		{
			super();

			this.viewer = viewer;

      // If the node cannot be created, sn stays null and every later send shows the communication
      // error dialog instead.
      try
			{
      	sn = new ServiceNode();
      	sn.RegisterDefaultCommandListener(this);
	    }
    	catch (ServiceNodeException snx)
			{
      	TWGOutput.println("TWGLogViewer.LogListModel.<init>: unable to create"
													+" service node for log " + viewer.logName
													+ "; exception = " + snx);
      }

		}

    /**
     * Sends a command asynchronously over the service node and shows an
     * error dialog if it cannot be sent.  Nothing is sent once the model
     * has been cleaned up.
     *
     * @param cmd The command to issue asynchronously.
     * @return True if the command was sent, false otherwise.
     */
    private boolean sendAsynchCommand(Command cmd)
    {
        boolean rc = false;

        if (sn != null)
        {
            try
            {
		// Once cleaned up, this returns false without showing any dialog.
		if(active)
	      {
		              if (sn.SendAsynchCommand(cmd))
              			{
                      rc = true;
              			}
              			else
              			{
                            TWGOptionPane.showMessageDialog(viewer.windowFrame,
																										TWGLogViewer.getNlsString(
																											"LogCommunicationError"),
																										viewer.windowFrame.getTitle(),
																										JOptionPane.ERROR_MESSAGE);
              			}
	      }
            }
            catch (ServiceNodeException snx)
            {
              String[] formatParms = {snx.toString()};

              TWGOptionPane.showMessageDialog(viewer.windowFrame,
                                            MessageFormat.format(
                                                    TWGLogViewer.getNlsString("LogException"),formatParms),
                                            viewer.windowFrame.getTitle(),
                                            JOptionPane.ERROR_MESSAGE);
            }
            catch (InterruptedException ix)
            {
              String[] formatParms = {ix.toString()};

              TWGOptionPane.showMessageDialog(viewer.windowFrame,
                                            MessageFormat.format(
                                                    TWGLogViewer.getNlsString("LogException"), formatParms),
                                            viewer.windowFrame.getTitle(),
                                            JOptionPane.ERROR_MESSAGE);
            }
        }
        else
				{
          TWGOptionPane.showMessageDialog(viewer.windowFrame,
																			TWGLogViewer.getNlsString(
																				"LogCommunicationError"),
                                      viewer.windowFrame.getTitle(),
                                      JOptionPane.ERROR_MESSAGE);
        }

        return(rc);

    }

    /**
     * Only the first step of a reload: the definitions reply in CommandComplete then requests the
     * entries from the current bookmark.
     */
    public void refresh()
		{
			Command cmd = new Command(12288L, this);

			cmd.SetDestinationAddress("TWGServer");
			cmd.SetTimeOut(COMMAND_TIMEOUT);

			// The request holds four bytes for the request code at offset 0, then the UTF-8 log
			// name starting at offset 4.
			int buflen = 4 +
				IntelByteBuffer.GetUTF8Length(viewer.logName);
			byte [] buf = new byte[buflen];
			// ask for the log definitions; the entries are read once they arrive
			IntelByteBuffer.WriteLONG(buf, 21, 0);
			IntelByteBuffer.WriteUTF8(buf, viewer.logName, 4);
			cmd.AttachInputParm(buf);

			sendAsynchCommand(cmd);

		}

		public synchronized void setLevel(int newLevel)
		{
			if (this.level != newLevel)
			{
				level = newLevel;
				filterMsgs();
			}
		}

		public int getLevel()
		{
			return(level);
		}

		public synchronized void resetLevel()
		{
			if (level != -1)
			{
				level = -1;
				filterMsgs();
			}
		}

		public synchronized void setCorrelator(int newCorrelator)
		{
			if (correlator != newCorrelator)
			{
				correlator = newCorrelator;
				filterMsgs();
			}
		}

		public synchronized void resetCorrelator()
		{
			if (correlator != -1)
			{
				correlator = -1;
				filterMsgs();
			}
		}

		/**
		 * A set level hides messages above it, and a set correlator hides messages that do not
		 * match it exactly. Example: with level 99, a message of level 150 is hidden and one of
		 * level 50 is shown.
		 */
		private boolean displayMsg(TWGLogMsg msg)
		{
			boolean rc = true;

			if (level >= 0 && level < msg.level())
				rc = false;

			if (correlator >= 0 && correlator != msg.correlator())
				rc = false;

			return(rc);
		}

		/**
		 * The server's reply is handled in the log-cleared case of CommandComplete, which empties
		 * both vectors.
		 */
		public synchronized void clear()
		{
			Command cmd = new Command(12288L, this);

			cmd.SetDestinationAddress("TWGServer");
			cmd.SetTimeOut(COMMAND_TIMEOUT);

			int buflen = 4 +
				IntelByteBuffer.GetUTF8Length(viewer.logName);
			byte [] buf = new byte[buflen];
			IntelByteBuffer.WriteLONG(buf, 27, 0);
			IntelByteBuffer.WriteUTF8(buf, viewer.logName,
																4);

			cmd.AttachInputParm(buf);
			sendAsynchCommand(cmd);
		}

		/**
		 * Appends msg to v as one TWGLogMsg per display line, each copying the category, level,
		 * correlator and time stamp, and returns how many lines it added.
		 */
		private int insertMsg(Vector v, TWGLogMsg msg)
		{
			boolean isDelimiter = false;
			String token;
			String str;
			String strtemp;
			int count = 0;
			TWGLogMsg newMsg;
			StringBuffer strbuf = new StringBuffer();
			StringTokenizer tokenizer;

			strtemp = msg.text();
			strbuf = new StringBuffer();
			// First pass: each tab becomes four spaces so columns line up in the list.
			tokenizer = new StringTokenizer(strtemp, "\t", true);

			while (tokenizer.hasMoreTokens())
			{
				token = tokenizer.nextToken();

				if (token.equals("\t"))
					token = "    ";

				strbuf.append(token);
			}
			
			str = strbuf.toString();
			// Second pass: CR tokens are dropped and LF ends a line; a second LF in a row emits an
			// empty line. Example: "a\n\nb" gives "a", "", "b", while "a\r\nb" gives "a" and "b".
			tokenizer = new StringTokenizer(str, "\n\r", true);

			while (tokenizer.hasMoreTokens())
			{
				token = tokenizer.nextToken();

				if (token.equals("\r"))
				{
					token = null;
				}
				else if (token.equals("\n"))
				{
					token = null;

					if (isDelimiter)
					{
						token = "";
					}

					isDelimiter = true;
				}
				else
				{
					isDelimiter = false;
				}

				if (token != null)
				{
					newMsg = new TWGLogMsg();
					newMsg.category = msg.category();
					newMsg.level = msg.level();
					newMsg.correlator = msg.correlator();
					newMsg.timeStamp = msg.timeStamp();
					newMsg.text = token;
					v.addElement(newMsg);
					count++;
				}
			}

			return(count);
		}

		/**
		 * Keeps logDisplay consistent with the filters. With no filter it is emptied and set to
		 * null; with a filter it is created if needed and refilled from every stored entry.
		 */
		private void filterMsgs()
		{
			if (logDisplay != null)
			{
				logDisplay.removeAllElements();

				if (level < 0 && correlator < 0)
					logDisplay = null;
			}
			else if (level >= 0 || correlator >= 0)
				logDisplay = new Vector();

			if (logDisplay != null)
			{
				TWGLogMsg msg = null;

				for (int index = 0; index < logEntries.size(); ++index)
				{
					msg = (TWGLogMsg)logEntries.elementAt(index);

					if (displayMsg(msg))
						logDisplay.addElement(msg);
				}
			}

			// A whole-list change event so the JList rereads every row after refiltering.
			fireContentsChanged(this, 0, -1);
		}

		// javax.swing.ListModel

		public int getSize()
		{
			if (logDisplay != null)
				return(logDisplay.size() > 0 ? logDisplay.size() : 1);

			return logEntries.size() > 0 ? logEntries.size() : 1;
		}

		/**
		 * Reads from the filtered vector when one exists and from all entries otherwise, matching
		 * the row count getSize reports.
		 */
		public Object getElementAt(int i)
		{
			Object retVal = null;

			if (logDisplay != null)
			{
				if (logDisplay.size() > 0)
					retVal = ((TWGLogMsg)logDisplay.elementAt(i)).toString();
				else
				{
					if (empty == null)
						empty = new String("");
					retVal = empty;
				}
			}
			else
			{
				if (logEntries.size() > 0)
					retVal = ((TWGLogMsg)logEntries.elementAt(i)).toString();
				else
				{
					if (empty == null)
						empty = new String("");
					retVal = empty;
				}
			}

			return retVal;

		}

		/**
		 * Sets active to false first, so replies already in flight are dropped, then stops polling
		 * and closes the service node, ignoring any close failure.
		 */
		public void pCleanUp()
		{
			active = false;

			setDynamicUpdate(false);
			if (sn != null)
			{
				sn.DeregisterDefaultCommandListener();

				try
				{
					sn.Close();
				}
				catch (ServiceNodeException err)
				{
				}
			}

		}

		/**
		 * Turning it on sends one refresh at once and schedules the next poll; turning it off
		 * removes the model from the shared queue so process is not called again.
		 */
		public void setDynamicUpdate(boolean flag)
		{
			if (flag)
			{
				if (!listening)
				{
					listening = true;
					refresh();
					logQueue.enqueue(this, 5000, false);
				}
			}
			else
			{
				listening = false;
				logQueue.remove(this);
			}
		}

		public boolean isDynamicUpdate()
		{
			return(listening);
		}

		// com.syrerio.twg.libs.QueueElement

		public void process(int qType)
		{
			if (listening)
			{
				refresh();
				logQueue.enqueue(this, 5000, false);
			}
		}

		// com.syrerio.twg.libs.CommandReceivedListener

		public boolean CommandReceived(ServiceNode CallBackSN, Command cmd)
		{
			TWGOutput.println("TWGLogViewer.LogListModel.CommandReceived: "
												+ "unexpected command received");
			return(true);
		}

		// com.syrerio.twg.libs.CommandCompleteListener

		public synchronized void CommandComplete(Command cmd)
		{
			if (active)
			{

				int cmdCode = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);

				switch (cmdCode)
				{
					case 13: // log entries read
						// Allows the next definitions reply to send a new entries request.
						sent = false;
					
						if (cmd.ReturnCode() == 0L)
						{
							if (cmd.NumOutputParms() == 2)
							{
								int count = 0;
									
								// Row count before appending, used to compute the interval
								// reported below.
								int index = 0;
								if (logDisplay != null)
									index = logDisplay.size();
								else
									index = logEntries.size();
									
								// Saves the server's new read position; the next entries request
								// sends it back.
								viewer.bookmark.unflatten(cmd.OutputParm(0));

								TWGByteArrayInputStr in =
									new TWGByteArrayInputStr(cmd.OutputParm(1));
										
								while (in.available() > 0)
								{
									try
									{																			
										// Each decoded message is split into lines for logEntries.
										// When filtering, only matching messages go into
										// logDisplay, and count adds their line count.
										TWGLogMsg msg = new TWGLogMsg(in, Locale.getDefault(), logDefs);
										insertMsg(logEntries, msg);

										if (logDisplay != null)
										{
											if(displayMsg(msg))
											{
												count += insertMsg(logDisplay, msg);
											}
										}
										else
										{
											count++;
										}
																														
									}
									catch (UTFDataFormatException udfx)
									{
										String[] formatParms = {udfx.toString()};
										TWGOptionPane.showMessageDialog(viewer.windowFrame,
																										MessageFormat.format(TWGLogViewer.getNlsString(
																											"LogException"), formatParms),
																										viewer.windowFrame.getTitle(),
																										JOptionPane.ERROR_MESSAGE);
										// A decoding error ends this batch after the dialog; lines
										// already added stay in the list.
										break;
									}
								}
										
								if (count != 0)
									fireIntervalAdded(this, index + 1, index + count);
										
								// A partly read log starts another definitions-then-entries round,
								// so large logs arrive in several batches.
								if (!viewer.bookmark.isFullyRead())
								{
									refresh();
								}
								else if (initialLoad)
									initialLoad = false;

							}
						}
						else
							TWGOptionPane.showMessageDialog(viewer.windowFrame,
								TWGLogViewer.getNlsString("LogCommunicationError"),
								viewer.windowFrame.getTitle(),
								JOptionPane.ERROR_MESSAGE);
						break;

					case 27: // log cleared

						if (cmd.ReturnCode() == 0L)
						{
							if (logDisplay != null)
								logDisplay.removeAllElements();

							if (logEntries != null)
								logEntries.removeAllElements();

							fireContentsChanged(this, 0, -1);
						}
						else
							TWGOptionPane.showMessageDialog(viewer.windowFrame,
								TWGLogViewer.getNlsString("LogCommunicationError"),
								viewer.windowFrame.getTitle(),
								JOptionPane.ERROR_MESSAGE);
						break;

					case 21: // log definitions received

						// Two reply formats are accepted: one parameter holding properties text,
						// or a count plus a stream of UTF-8 key and value pairs.
						if (cmd.ReturnCode() == 0L)
						{
							if (cmd.NumOutputParms() == 1 && cmd.OutputParm(0) != null)
							{
								TWGByteArrayInputStr in =
									new TWGByteArrayInputStr(cmd.OutputParm(0));

								try
								{
									logDefs.load(in);

								}
								catch (IOException iox)
								{
									String[] formatParms = {iox.toString()};

									TWGOptionPane.showMessageDialog(viewer.windowFrame,
										MessageFormat.format(TWGLogViewer.getNlsString(
											"LogException"), formatParms),
										viewer.windowFrame.getTitle(),
										JOptionPane.ERROR_MESSAGE);

								}
							}

							if (cmd.NumOutputParms() == 2)
							{
								IntelByteBuffer cbuf =
									new IntelByteBuffer(cmd.OutputParm(0));
								IntelByteBuffer obuf =
									new IntelByteBuffer(cmd.OutputParm(1));

								int count = cbuf.ReadLONG();

								while (count > 0)
								{
									String key = obuf.ReadUTF8();
									String value = obuf.ReadUTF8();
									TWGOutput.println("TWGLogViewer.LogListModel.CommandComplete:"
										+ " log " + viewer.logName + ": key=" + key
										+ " value=" + value);
									count--;
									logDefs.put(key, value);

								}

							}

						}
						else if (cmd.ReturnCode() == 1L)
							TWGOutput.println(
								"TWGLogViewer.LogListModel.CommandComplete: "
								+ "error getting definitions for log " + viewer.logName);
						else if (cmd.ReturnCode() == 7L)
							TWGOutput.println(
								"TWGLogViewer.LogListModel.CommandComplete: "
								+ "no definitions for log " + viewer.logName);
						else
							TWGOptionPane.showMessageDialog(viewer.windowFrame,
								TWGLogViewer.getNlsString("LogCommunicationError"),
								viewer.windowFrame.getTitle(),
								JOptionPane.ERROR_MESSAGE);

						// Every definitions reply leads here unless an entries request is still
						// outstanding.
						if (!sent)
						{
							sent = true;
							cmd = new Command(12288L, this);

							cmd.SetDestinationAddress("TWGServer");
							cmd.SetTimeOut(COMMAND_TIMEOUT);

							int buflen = 4 +
								IntelByteBuffer.GetUTF8Length(viewer.logName);
							byte [] buf = new byte[buflen];
							IntelByteBuffer.WriteLONG(buf, 13, 0);
							IntelByteBuffer.WriteUTF8(buf, viewer.logName,
																				4);
							cmd.AttachInputParm(buf);

							cmd.AttachInputParm(viewer.bookmark.flatten());
							// If the send fails, sent returns to false, so the next definitions
							// reply tries again.
							sent = sendAsynchCommand(cmd);

						}

						break;

					default:
						break;

				}

			}

		}

	}

}
