package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TecRulesCmdDeleteConfigSubtask;
import com.syrerio.tec.aim.common.TecRulesCmdRemoveConfig;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * RulesEngineTaskFrame.java The main task window that handles all the subtasks
 * for the Rules Engine GUIs.
 */

public class RulesEngineTaskFrame extends TWGTaskFrame implements
			RulesEngineConstants
{
	private static String dest_addr;
	/**
	 * One list is shared by every frame of this class in the JVM. Each entry records an open panel
	 * by OID, panel type and UID, so the same panel is never opened twice while different panels
	 * can be open side by side.
	 */
	private static Vector panelV = new Vector();
	private static final int INVALID_SUBTASK = 0;
	private static final int TECRULEBASES_SUBTASK = 1;
	private static final int TECENGINECONFIG_SUBTASK = 2;
	private static final int TECENGINESTATUS_SUBTASK = 3;
	private static final int TECCREATECONFIG_SUBTASK = 4;
	private static final int TECEDITCONFIG_SUBTASK = 5;
	private static final int TECDELETECONFIG_SUBTASK = 6;
	private static final int TECREMOVECONFIG_SUBTASK = 7;

	private static final int SELECTOR_WIDTH = 700;
	private static final int SELECTOR_HEIGHT = 540;
	private static final int CONFIG_WIDTH = 700;
	private static final int CONFIG_HEIGHT = 540;
	private static final int STATUS_WIDTH = 700;
	private static final int STATUS_HEIGHT = 540;

	private TWGHelpContext ivHelp = null;

	/** The gateway serviceNode */
	public ServiceNode conn = null;

	/** The UI Task Activator */
	private TWGTaskActivator ta = null;
	/** The GUI serviceNode */
	private RulesEngineGUIServiceNode GUISN = null;
	/** The name of the subtask */
	private String subName = null;
	private int guiType = INVALID_SUBTASK;
	/**
	 * data describing the config which is obtained from the task/launch data
	 */
	private ConfigDataId cfgId = null;
	/** the panel for the Select RuleBase subtask */
	private RuleBaseSelectorGui selectorPanel = null;
	/** the configuration panel */
	private RulesEnginePrefGui configPanel = null;
	private RulesEnginePrefGui editConfigPanel = null;
	/** the panel shown when when launching the New Config subtask */
	private RulesEnginePrefGui newConfigPanel = null;
	/** the status panel for the status Engine subtask */
	private RuleEngineStatusGui statusPanel = null;
	private LongValueSet moids = null;
	/**
	 * Static and shared like panelV, but the methods shown do not read or write it.
	 */
	private static LongKeyTable panelHash = new LongKeyTable();
	private String machineName = null;
	private String taskName = null;

	private MultiLocaleBundle mlb = null;

	public RulesEngineTaskFrame()
	{
		super(true);
	}

	public boolean pInit()
	{
		/**
		 *  @brief pInit performs the startup functionality for the Rules Engine
		 *          task frame: it determines the subtask being launched and
		 *          creates the panel that displays it.
		 */
		
		boolean brc = true;
		try
		{
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.entry(268435456L, "RuleEngineTaskFrame.pInit");

            try {
                mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");
            }
            catch (MissingResourceException mrx) {
                mlb = null;
                TWGRas.error(268435456L,
                      "RulesEngineTaskFrame.pInit() - could not load our MultiLocaleBundle=" +
                          "com.syrerio.tec.aim.common.TECRulesBundle");
            }

			/** create a connection to the Gateway for GUI command/event messaging */
			GUISN = new RulesEngineGUIServiceNode();

			// The gateway connection opened here is closed in pCleanUp through GUISN. Commands
			// from the delete subtask and the config panels travel over conn.
			conn = GUISN.openConnection();

			/** get the destination address of the GUI service node */
			dest_addr = RulesEngineGUIServiceNode.getDestAddr();
			/** the Task Activator provides the launch information for this task */
			ta = getTaskActivator();
			/** Subtask name is used to differentiate tasks such as Rule Engine configuration task */
			subName = ta.getSubtask().getID();
			/* get the MOIds (targets) and FOIds (folders) associated with the task, 
			 * if there are any */
			LongValueSet foids = ta.getFoid();
			moids = ta.getMoid();
			machineName = ta.getTargetTitle();
			TWGConTask conTask = ta.getTask();
			taskName = conTask.getName();

			conTask.getGuiParms();

			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.pInit, machine name=" + machineName);
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.pInit, subtask name=" + subName);
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.pInit: moids=" + moids);
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.pInit: foids=" + foids);
			// Subtasks are told apart by ID prefix, checked in this order. A new ID whose prefix
			// begins with one already tested would be caught by the earlier branch, so put longer
			// prefixes first. An ID that matches none leaves guiType INVALID_SUBTASK and ends at
			// the invalid-subtask dialog.
			if (subName.startsWith("TECRULEBASES"))
			{
				guiType = TECRULEBASES_SUBTASK;
				cfgId = new ConfigDataId();

				// This registers the panel before any window is built. If the same OID, type and
				// UID is already open, that frame gets the focus and pInit returns false at the
				// !brc check, so no second window appears.
				brc =
					addToPanelList(cfgId.getOID(), this, guiType, cfgId.getUID());
			}
			else if (subName.startsWith("TECENGINECONFIG"))
			{
				guiType = TECENGINECONFIG_SUBTASK;
				/** restore the configId of the engine config for which this config task is being run */
				cfgId = this.getTaskData(ta);

				brc =
					addToPanelList(cfgId.getOID(), this, guiType, cfgId.getUID());
			}
			else if (subName.startsWith("TECENGINESTATUS"))
			{
				guiType = TECENGINESTATUS_SUBTASK;

				/** restore the configId of the engine config for which this config task is being run */
				cfgId = this.getTaskData(ta);

				brc =
					addToPanelList(cfgId.getOID(), this, guiType, cfgId.getUID());
			}

			else if (subName.startsWith("TECREMOVECONFIG"))
			{
				// Remove and delete are not registered in the panel list. They only confirm and
				// send a command, so they never own a window that would need duplicate protection.
				guiType = TECREMOVECONFIG_SUBTASK;
				/** restore the configId of the config to remove which is passed
				  *  as task data
				  */
				cfgId = this.getTaskData(ta);
			}
			else
			if (subName.startsWith("TECCREATECONFIGSUBTASK"))

			{
				guiType = TECCREATECONFIG_SUBTASK;
				cfgId = new ConfigDataId();
				brc =
					addToPanelList(cfgId.getOID(), this, guiType, cfgId.getUID());
			}
			else
			if (subName.startsWith("TECEDITCONFIGSUBTASK"))
			{
				guiType = TECEDITCONFIG_SUBTASK;
				/** restore the ConfigId of the task data */
				cfgId = getConTaskData(conTask);
				brc =
					addToPanelList(cfgId.getOID(), this, guiType, cfgId.getUID());

			}
			else
			if (subName.startsWith("TECDELETECONFIGSUBTASK"))
			{
				guiType = TECDELETECONFIG_SUBTASK;
				/** restore the ConfigId of the task data */
				cfgId = this.getConTaskData(conTask);
			}

			// brc stays true for the subtasks that skip addToPanelList, so only a detected
			// duplicate stops here.
			if (!brc)
			{
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit: panel already displayed for guiType="
							+ guiType
							+ ", cfgId="
							+ cfgId.toString());
				return false;
			}

			if (guiType == TECRULEBASES_SUBTASK)
			{
				
				
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L, "RuleEngineTaskFrame.pInit: TECRULEBASES loading icon");
				
					/** create the Select RuleBase window for the Select RuleBases Task */
					selectorPanel = new RuleBaseSelectorGui(this, conn);
					/** set the title as specified by the panel */
					setTitle(selectorPanel.getTitle());
					/** set the image */
					Image image = selectorPanel.getCurrentImage();
					if (image != null)
					{
						imageLoadWait(image);
						setIconImage(image);
					}
					// add context help
					String map = selectorPanel.getHelpTopicsMapping();
					if (map != null && !map.equals(""))
					{
						ivHelp =
							new TWGHelpContext(
								getTaskActivator().getMainConsole(),
								map);
					}
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECRULEBASES)");
					return true;
			}
			if (guiType == TECENGINECONFIG_SUBTASK)
			{
				// Engine configuration needs exactly one selected target, because its OID becomes
				// the config's OID. A null target set or more than one target shows an error
				// dialog instead of a panel.
				if (moids != null && moids.Length() == 1)
				{
					// The machine OID replaces the one read from the task data. The panel-list
					// entry added above is moved to the new value.
					removeFromPanelList(cfgId.getOID(), guiType, cfgId.getUID());
					cfgId.setOID(moids.GetValue(0)); //the selected machine OID
					if (!addToPanelList(cfgId.getOID(), this, guiType, cfgId.getUID()))
						return false;
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECENGINECONFIG_SUBTASK using cfgId="
								+ cfgId.toString());

					/** create the config window for the Engine Configuration Subtask */
					configPanel = new RulesEnginePrefGui(this, conn, cfgId, 2);
					/** set the title as specified by the panel */
					setTitle(configPanel.getTitle() + " " + machineName);
					/** set the image */
					Image image = configPanel.getCurrentImage();
					if (image != null)
					{
						imageLoadWait(image);
						setIconImage(image);
					}
					// add context help
					String map = configPanel.getHelpTopicsMapping();
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECENGINECONFIG_SUBTASK map="
								+ map);
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECENGINECONFIG_SUBTASK getTask()="
								+ getTaskActivator().getTask());
					if (map != null && !map.equals(""))
					{
						ivHelp =
							new TWGHelpContext(
								getTaskActivator().getMainConsole(),
								map);
					}
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECENGINECONFIG_SUBTASK ivHelp="
								+ ivHelp);
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECENGINECONFIG_SUBTASK getMainConsole()="
								+ getTaskActivator().getMainConsole());
				}
				else
				{
					TWGRas.error(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECENGINECONFIG_SUBTASK - invalid launch");
					JOptionPane.showMessageDialog(
						TWGMainGUI.getMainConsole().getFrame(),
						getNlsString("ERROR_CONFIG_ONLY_SUPPORT_SINGLE_TARGETS"),
							
						getNlsString("ERROR_SUBTASK_ERROR"),
						JOptionPane.ERROR_MESSAGE);
					removeFromPanelList(cfgId.getOID(), guiType, cfgId.getUID());
					return false;
				}
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECENGINECONFIG)");
				return true;
			}
			else if (guiType == TECEDITCONFIG_SUBTASK)
			{
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.entry(268435456L, "RuleEngineTaskFrame.pInit(TECEDITCONFIG)");
				// getConTaskData never returns null, so this branch runs whenever the edit subtask
				// is reached.
				if (cfgId != null)
				{

					editConfigPanel = new RulesEnginePrefGui(this, conn, cfgId, 9);
					setTitle(editConfigPanel.getTitle() + " " + taskName);
					Image image = editConfigPanel.getCurrentImage();
					if (image != null)
					{
						imageLoadWait(image);
						setIconImage(image);
					}
					// add context help
					String map = editConfigPanel.getHelpTopicsMapping();
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECEDITCONFIG_SUBTASK map="
								+ map);
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECEDITCONFIG_SUBTASK getTask()="
								+ conTask);
					if (map != null && !map.equals(""))
					{
						ivHelp = new TWGHelpContext(ta.getMainConsole(), map);
					}
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECEDITCONFIG_SUBTASK ivHelp="
								+ ivHelp);
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.debug(268435456L,
							"RuleEngineTaskFrame.pInit:"
								+ "TECEDITCONFIG_SUBTASK getMainConsole()="
								+ ta.getMainConsole());
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECEDITCONFIG)");
				}
				else
				{
					TWGRas.error(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECEDITCONFIG_SUBTASK - invalid launch");
					JOptionPane.showMessageDialog(
						TWGMainGUI.getMainConsole().getFrame(),
						getNlsString("ERROR_CONFIG_CREATION_ERROR"),
							
						getNlsString("ERROR_SUBTASK_ERROR"),
						JOptionPane.ERROR_MESSAGE);
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECEDITCONFIG) failed");
					return false;
				}
				return true;
			}
			else if (guiType == TECDELETECONFIG_SUBTASK)
			{
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.entry(268435456L, "RuleEngineTaskFrame.pInit(TECDELETECONFIG)");
				/* bring up a yes/no dialog to confirm that they really do want to delete this config */
				if (cfgId != null)
				{
					String msg[] = {
						getNlsString("WARNING_REALLY_WANT_TO_DELETE_CONFIG1"),
						getNlsString("WARNING_REALLY_WANT_TO_DELETE_CONFIG2"),
						getNlsString("WARNING_REALLY_WANT_TO_DELETE_CONFIG3"),
						getNlsString("WARNING_REALLY_WANT_TO_DELETE_CONFIG4")};
					int yesOrNo =
						JOptionPane.showOptionDialog(
							TWGMainGUI.getMainConsole().getFrame(),
							msg,
							getNlsString("WARNING_DELETE_RB_TITLE"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE,
							null,
							null,
							null);
					// Only an explicit Yes goes on to send the delete command. Any other result,
					// including closing the dialog, cancels.
					if (yesOrNo != JOptionPane.YES_OPTION)
					{
						return false;
					}
					else
					{ // send the delete subtask command; no window is opened for this subtask
						sendDeleteSubtaskCmd();
						if (TWGRas.isDebugEnabled(268435456L))
							TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECDELETECONFIG)");
						// This returns false even after sending, because the delete subtask has no
						// window of its own.
						return false;
					}
				}
				else
				{
					TWGRas.error(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECEDITCONFIG_SUBTASK - invalid launch");
					JOptionPane.showMessageDialog(
						TWGMainGUI.getMainConsole().getFrame(),
						getNlsString("ERROR_CONFIG_CREATION_ERROR"),
							
						getNlsString("ERROR_SUBTASK_ERROR"),
						JOptionPane.ERROR_MESSAGE);
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECEDITCONFIG) failed");
					return false;
				}

			}
			else if (guiType == TECREMOVECONFIG_SUBTASK)
			{
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.entry(268435456L, "RuleEngineTaskFrame.pInit(TECREMOVECONFIG_SUBTASK)");
				/* bring up a yes/no dialog to confirm that they really do want to remove this config */
				if (cfgId != null)
				{
					String msg1[] = {
						getNlsString("WARNING_REALLY_WANT_TO_REMOVE_GROUP_CONFIG1"),
						getNlsString("WARNING_REALLY_WANT_TO_REMOVE_GROUP_CONFIG2"),
						getNlsString("WARNING_REALLY_WANT_TO_REMOVE_GROUP_CONFIG3")};
					String msg2[] = {
						getNlsString("WARNING_REALLY_WANT_TO_REMOVE_CONFIG1"),
						getNlsString("WARNING_REALLY_WANT_TO_REMOVE_CONFIG2"),
						getNlsString("WARNING_REALLY_WANT_TO_REMOVE_CONFIG3")};
					String msg[];
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.entry(268435456L, "RuleEngineTaskFrame.pInit(TECREMOVECONFIG),foids=" + foids);
					// launched on folders (groups) uses the group wording
					if (foids != null)
					{
						if (foids.Length() != 0)
							msg = msg1;
						else
							msg = msg2;
					}
					else
						msg = msg2;
					int yesOrNo =
						JOptionPane.showOptionDialog(
							TWGMainGUI.getMainConsole().getFrame(),
							msg,
							getNlsString("WARNING_REMOVE_TITLE"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE,
							null,
							null,
							null);
					// As with delete, only an explicit Yes sends the remove request.
					if (yesOrNo != JOptionPane.YES_OPTION)
					{
						return false;
					}
					else
					{ // send the remove config request; no window is opened for this subtask
						removeConfigFromMachineRequest();
						if (TWGRas.isDebugEnabled(268435456L))
							TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECREMOVECONFIG_SUBTASK)");
						// This returns false even after sending, because the remove subtask has no
						// window.
						return false;
					}
				}
				else
				{
					TWGRas.error(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECREMOVECONFIG_SUBTASK - invalid launch");
					JOptionPane.showMessageDialog(
						TWGMainGUI.getMainConsole().getFrame(),
						getNlsString("ERROR_CONFIG_CREATION_ERROR"),
							
						getNlsString("ERROR_SUBTASK_ERROR"),
						JOptionPane.ERROR_MESSAGE);
					if (TWGRas.isDebugEnabled(268435456L))
						TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECREMOVECONFIG_SUBTASK) failed");
					return false;
				}
			}
			else if (guiType == TECENGINESTATUS_SUBTASK)
			{
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.entry(268435456L, "RuleEngineTaskFrame.pInit(TECENGINESTATUS)");
				// Unlike the other panels, the title is not set from the status panel here.
				statusPanel = new RuleEngineStatusGui(this, conn, cfgId);
				/** set the image */
				Image image = statusPanel.getCurrentImage();
				if (image != null)
				{
					imageLoadWait(image);
					setIconImage(image);
				}
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L, "RuleEngineTaskFrame.pInit:TECENGINESTATUS_SUBTASK");
				// add context help
				String map = statusPanel.getHelpTopicsMapping();
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L, "RuleEngineTaskFrame.pInit:TECENGINESTATUS_SUBTASK, after get help");
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit, map=" + map);
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit, getTask()=" + getTaskActivator().getTask());
				if (map != null && !map.equals(""))
				{
					ivHelp =
						new TWGHelpContext(
							getTaskActivator().getMainConsole(),
							map);
				}
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit, ivHelp=" + ivHelp);
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit, getMainConsole()=" + getTaskActivator().getMainConsole());
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECENGINESTATUS)");
				return true;
			}
			else if (guiType == TECCREATECONFIG_SUBTASK)
			{
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.entry(268435456L, "RuleEngineTaskFrame.pInit(TECCREATECONFIG_SUBTASK)");
				newConfigPanel = new RulesEnginePrefGui(this, conn, cfgId, 5);
				setTitle(newConfigPanel.getTitle());

				Image image = newConfigPanel.getCurrentImage();
				if (image != null)
				{
					imageLoadWait(image);
					setIconImage(image);
				}
				// add context help

				String map = newConfigPanel.getHelpTopicsMapping();
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECCREATECONFIG_SUBTASK map="
							+ map);
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECCREATECONFIG_SUBTASK getTask()="
							+ getTaskActivator().getTask());
				if (map != null && !map.equals(""))
				{
					ivHelp =
						new TWGHelpContext(
							getTaskActivator().getMainConsole(),
							map);
				}
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECCREATECONFIG_SUBTASK ivHelp="
							+ ivHelp);
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.pInit:"
							+ "TECCREATECONFIG_SUBTASK getMainConsole()="
							+ getTaskActivator().getMainConsole());
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.exit(268435456L, "RuleEngineTaskFrame.pInit(TECCREATECONFIG_SUBTASK)");
				return true;
			}
			else
			{
				// this is an invalid subtask
				JOptionPane.showMessageDialog(
					TWGMainGUI.getMainConsole().getFrame(),
					getNlsString("ERROR_INVALID_SUBTASK_LAUNCH"),
						
					getNlsString("ERROR_SUBTASK_ERROR"),
					JOptionPane.ERROR_MESSAGE);
			}
			// This is reached only for an unrecognised subtask, after its error dialog.
			return false;

		}
		catch (Exception e)
		{
			TWGRas.error(268435456L, "RuleEngineTaskFrame.pInit: Exception=", e);
			if (cfgId != null)
				removeFromPanelList(cfgId.getOID(), guiType, cfgId.getUID());
			return false;
		}
	}

	/**
	 * method to send the remove config command for the current configuration
	 */
	public void removeConfigFromMachineRequest()
	{
		// This needs cfgId to be set, so it is called only after pInit has restored it.
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entry(268435456L, "RuleEngineTasfFrame.removeConfigFromMachineRequest: cfgId=" + cfgId.toString());
		try
		{
			TecRulesCmdRemoveConfig cmd = new TecRulesCmdRemoveConfig();
			// A nonzero rc from encode means nothing is sent; it is only logged.
			int rc = cmd.encode(cfgId);
			if (rc == 0)
			{
				boolean brc = cmd.sendAsynch(new ServiceNode());
				if (!brc)
				{
					TWGRas.error(268435456L, "RuleEngineTasfFrame.removeConfigFromMachineRequest: sendAsynch() failed");
				}
			}
			else
			{
				TWGRas.error(268435456L, "RuleEngineTasfFrame.removeConfigFromMachineRequest: encode() failed");
			}
		}
		catch (Exception e)
		{
			TWGRas.error(268435456L, "RuleEngineTasfFrame.removeConfigFromMachineRequest: caught Exception!", e);
		}
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, "RuleEngineTasfFrame.removeConfigFromMachineRequest");
		return;
	}

	/**
	 * method to send the delete subtask command for the current configuration
	 *   over the gateway connection
	 */
	public void sendDeleteSubtaskCmd()
	{
		// This uses cfgId as restored from the task data and sends it over conn, so it must run
		// before pCleanUp clears the connection.
		TecRulesCmdDeleteConfigSubtask cmd = new TecRulesCmdDeleteConfigSubtask();
		cmd.encode(cfgId);
		try
		{
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RulesEngineTaskFrame.sendDeleteSubtaskCmd: "
						+ "sending command to delete cfgId="
						+ cfgId.toString());
			boolean brc = cmd.sendAsynch(conn);
			if (!brc)
				TWGRas.error(268435456L,
					"RulesEngineTaskFrame.sendDeleteSubtaskCmd: sendAsynch() failed");
		}
		catch (Exception e)
		{
			TWGRas.error(268435456L,
				"RulesEngineTaskFrame.sendDeleteSubtaskCmd: "
					+ "caught Exception!",
				e);
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.console.TWGTaskFrame#getHelpContext()
	 */
	public TWGHelpContext getHelpContext()
	{
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.debug(268435456L,
				"RuleEngineTaskFrame.getHelpContext, ivHelp=" + ivHelp);
		return ivHelp;
	}

	/**
	 * buildView returns the panel (gui) of the current subtask,
	 *   or null if the subtask has no panel
	 */
	public Container buildView()
	{
		// This stays null for the delete, remove and invalid subtasks, which build no panel.
		Container temp = null;
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entry(268435456L, "RuleEngineTaskFrame.buildView");
		if (guiType == TECRULEBASES_SUBTASK)
		{
			selectorPanel.buildView();
			selectorPanel.setBackground(
				TWGConsoleColor.getLightGrayColor());
			return selectorPanel;
		}
		else
		if (guiType == TECENGINECONFIG_SUBTASK)
		{
			configPanel.buildView();
			configPanel.setBackground(
				TWGConsoleColor.getLightGrayColor());
			return configPanel;
		}
		else if (guiType == TECEDITCONFIG_SUBTASK)
		{
			// build view of the edit config panel
			editConfigPanel.buildView();
			editConfigPanel.setBackground(
				TWGConsoleColor.getLightGrayColor());
			return editConfigPanel;
		}
		else if (guiType == TECENGINESTATUS_SUBTASK)
		{
			statusPanel.buildView();
			statusPanel.setBackground(
				TWGConsoleColor.getLightGrayColor());
			return statusPanel;
		}
		else if (guiType == TECCREATECONFIG_SUBTASK)
		{

			newConfigPanel.buildView();

			newConfigPanel.setBackground(
				TWGConsoleColor.getLightGrayColor());

			return newConfigPanel;

		}
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, "RuleEngineTaskFrame.buildView");
		return temp;
	}

	/**
	 * Throw away anything we are holding on to in the cleanUp() method.
	 * 
	 */
	public void pCleanUp()
	{
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entry(268435456L, "RuleEngineTaskFrame.pCleanUp");

		// The order matters here. The frame is hidden, the panel releases its resources, the
		// gateway connection is closed, and the frame is disposed. Only after that is the
		// panel-list entry dropped, so a later launch of the same panel is allowed only once this
		// one is gone.
		setVisible(false);
		if (guiType == TECRULEBASES_SUBTASK)
		{
			selectorPanel.cleanup();
		}
		else
		if (guiType == TECENGINECONFIG_SUBTASK)
		{
			configPanel.cleanUp();
		}
		else
		if (guiType == TECEDITCONFIG_SUBTASK)
		{
			editConfigPanel.cleanUp();
		}
		else
		if (guiType == TECENGINESTATUS_SUBTASK)
		{
			statusPanel.cleanUp();
		}
		else
		if (guiType == TECCREATECONFIG_SUBTASK)
		{
			newConfigPanel.cleanUp();
		}
		GUISN.closeConnection();
		ta = null;

		conn = null;
		GUISN = null;
		subName = null;
		selectorPanel = null;
		configPanel = null;
		editConfigPanel = null;
		newConfigPanel = null;
		statusPanel = null;
		dispose();
		// cfgId is deliberately not cleared with the other fields, because its OID and UID are
		// needed here to find the panel-list entry.
		removeFromPanelList(cfgId.getOID(), guiType, cfgId.getUID());
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.exit(268435456L, "RuleEngineTaskFrame.pCleanUp");
		return;
	}

	/**
	 *  getConTaskData returns the configId which is passed as Task Data from the
	 *  GUI Task.
	 * 
	 *  @param conTask - TWGConTask containing Task data
	 * 
	 *  @return ConfigDataId which is the ID of the selected config
	 */
	private ConfigDataId getConTaskData(TWGConTask conTask)
	{
		// This never returns null. Missing, empty or undecodable task data yields a default
		// ConfigDataId, and the error is only logged.
		ConfigDataId config = null;
		byte[] taskData = conTask.getTaskData();
		if (taskData != null && taskData.length > 0)
		{
			try
			{
				// The task data is read in Intel byte order before ConfigDataId decodes it.
				IntelByteBuffer iBuf = new IntelByteBuffer(taskData);
				config = new ConfigDataId(iBuf);
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.getConTaskData: retreived cfgId="
							+ config.toString());
			}
			catch (Exception e)
			{
				TWGRas.error(268435456L,
					"RuleEngineTaskFrame.getConTaskData: caught Exception!",
					e);
			}
		}
		if (config == null)
		{
			config = new ConfigDataId();
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.getConTaskData: no task data found");
		}
		return config;
	}

	/**
	 *  getTaskData returns the task data passed from the AIM GUI
	 * 
	 *  @param task - TWGTaskActivator that contains the task data
	 * 
	 *  @return ConfigDataID that identifies the config data 
	 */
	private ConfigDataId getTaskData(TWGTaskActivator task)
	{
		// This works like getConTaskData, but reads the activator's data buffer instead of the
		// task's data. It also never returns null.
		ConfigDataId config = null;
		byte[] taskData = task.getDataBuffer();
		if (taskData != null && taskData.length > 0)
		{
			try
			{
				IntelByteBuffer iBuf = new IntelByteBuffer(taskData);

				config = new ConfigDataId(iBuf);
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.getTaskData: retreived cfgId="
							+ config.toString());
			}
			catch (Exception e)
			{
				TWGRas.error(268435456L,
					"RuleEngineTaskFrame.getTaskData: caught Exception!",
					e);
			}
		}
		if (config == null)
		{
			config = new ConfigDataId();
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.getTaskData: no task data found");
		}
		return config;
	}

	/**
	 * remove the combination of OID, guiType, and UID from our Vector so
	 * we can duplicate multiple panels but not duplicate a specific panel
	 * 
	 * @param oid - panel instance OID
	 * @param guiType - the panel type
	 * @param uid - the UID of the instance of GUI
	 */
	private static void removeFromPanelList(
		long oid,
		int guiType,
		long uid)
	{
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.debug(268435456L,
				"RuleEngineTaskFrame.removeFromPanelList: oid="
					+ oid
					+ ", guiType="
					+ guiType
					+ ", uid="
					+ uid);
		for (int i = 0; i < panelV.size(); i++)
		{
			DupPanelObject dpo = (DupPanelObject) panelV.elementAt(i);
			// An entry matches only when OID, panel type and UID are all equal. A match on OID
			// alone does not count as the same panel.
			if (oid == dpo.getOID()
				&& guiType == dpo.getGuiType()
				&& uid == dpo.getUID())
			{
				if (TWGRas.isDebugEnabled(268435456L))
					TWGRas.debug(268435456L,
						"RuleEngineTaskFrame.removeFromPanelList: REMOVING oid="
							+ oid
							+ " guiType="
							+ guiType);

				panelV.removeElement(dpo);
			}

		}

		return;
	}

	/**
	   *  addToPanelList adds the panel OID and Frame handle to a list of currently active panels 
	   *  so that we don't bring up the exact same panel twice. If a panel with the
	   *  given OID, guiType and UID is already open, it gets the focus instead.
	   * 
	   *  @param oid - the panel OID
	   *  @param obj - the Object handle 
	   *  @param guiType - the type of panel
	   *  @param uid - the UID of the instance of GUI
	   *  @return true if the panel was not already in the list
	   */
	private static boolean addToPanelList(
		long oid,
		JFrame obj,
		int guiType,
		long uid)
	{
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.debug(268435456L, "RuleEngineTaskFrame.addToPanelList");
		for (int i = 0; i < panelV.size(); i++)
		{
			DupPanelObject dpo = (DupPanelObject) panelV.elementAt(i);
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.addToPanelList: dupPanelObject="
						+ dpo);
			if (TWGRas.isDebugEnabled(268435456L))
				TWGRas.debug(268435456L,
					"RuleEngineTaskFrame.addToPanelList: oid="
						+ oid
						+ ", dpo.oid="
						+ dpo.getOID()
						+ ", guiType="
						+ guiType
						+ ", dpo.guiType="
						+ dpo.getGuiType()
						+ ", uid="
						+ uid);
			// This uses the same three-part key as removeFromPanelList, so the two must stay in
			// step or entries will never be removed.
			if (oid == dpo.getOID()
				&& guiType == dpo.getGuiType()
				&& uid == dpo.getUID())
			{
				// show the item already running
				dpo.getFrame().requestFocus();
				return false;
			}
		}
		// DupPanelObject is an inner class and needs an enclosing instance. That is why obj must
		// be a RulesEngineTaskFrame, or the cast throws ClassCastException.
		panelV.addElement(((RulesEngineTaskFrame) obj).new DupPanelObject(oid, guiType, obj, uid));
		return true;
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.console.TWGTaskFrame#verifyOnClose(int)
	 */
	public boolean verifyOnClose(int cancelType)
	{
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entryExit(268435456L, "RuleEngineTaskFrame.verifyOnClose");
		// The open panel decides whether the frame may close. With no panel, as for delete and
		// remove, closing is always allowed.
		if (guiType == TECRULEBASES_SUBTASK)
		{
			if (selectorPanel != null)
				return selectorPanel.verifyOnClose(cancelType);
		}
		else if (guiType == TECENGINECONFIG_SUBTASK)
		{
			if (configPanel != null)
				return configPanel.verifyOnClose(cancelType);
		}
		else if (guiType == TECEDITCONFIG_SUBTASK)
		{
			// verify close of the edit config panel
			if (editConfigPanel != null)
				return editConfigPanel.verifyOnClose(cancelType);
		}
		else if (guiType == TECENGINESTATUS_SUBTASK)
		{
			if (statusPanel != null)
				return statusPanel.verifyOnClose(cancelType);
		}
		else if (guiType == TECCREATECONFIG_SUBTASK)
		{
			if (newConfigPanel != null)
				return newConfigPanel.verifyOnClose(cancelType);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.console.TWGTaskFrame#getFrameSize()
	 */
	public Dimension getFrameSize()
	{
		if (TWGRas.isDebugEnabled(268435456L))
			TWGRas.entryExit(268435456L, "RuleEngineTaskFrame.getFrameSize");
		// the rulebase selector frame takes the preferred size of its panel
		if (guiType == TECRULEBASES_SUBTASK)
		{
			// The selector takes its panel's own preferred size, not the SELECTOR constants.
			return
				selectorPanel.getPreferredSize();
		}
		else if (guiType == TECENGINECONFIG_SUBTASK)
		{
			return new Dimension(RulesEngineTaskFrame.CONFIG_WIDTH, RulesEngineTaskFrame.CONFIG_HEIGHT);
		}
		else if (guiType == TECEDITCONFIG_SUBTASK)
		{
			return new Dimension(RulesEngineTaskFrame.CONFIG_WIDTH, RulesEngineTaskFrame.CONFIG_HEIGHT);
		}
		else if (guiType == TECENGINESTATUS_SUBTASK)
		{
			// preferred size of the status panel plus a margin
			Dimension d = statusPanel.getPreferredSize();
			// This adds 150 pixels each way; for example, a 500x400 preferred size gives a 650x550
			// frame.
			return new Dimension(d.width + 150, d.height + 150);
		}
		else if (guiType == TECCREATECONFIG_SUBTASK)
		{
			return new Dimension(RulesEngineTaskFrame.CONFIG_WIDTH, RulesEngineTaskFrame.CONFIG_HEIGHT);
		}
		else

			return new Dimension(400, 400);
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.console.TWGTaskFrame#getMainGUI()
	 */
	public TWGMainGUI getMainGUI()
	{
		// ta is cleared in pCleanUp, so this is valid only between pInit and pCleanUp.
		return ta.getMainConsole();
	}

	/**
	 * This is the non-static inner class that allows us to store multiple Frame objects in
	 * the vector along with the OID, UID, and Type of the panel.
	 * 
	 */
	final class DupPanelObject
	{
		private long oid = 0;
		private int guiType;
		private javax.swing.JFrame frame;
		private long uid = 0;

		/**
		 * Constructor for the DupPanelObject non-static inner class
		 */
		public DupPanelObject(long oid, int guiType, JFrame f, long uid)
		{
			this.oid = oid;
			this.guiType = guiType;
			frame = f;
			this.uid = uid;
		}

		public JFrame getFrame()
		{
			return frame;
		}

		public long getOID()
		{
			return oid;
		}

		public int getGuiType()
		{
			return guiType;
		}

		public long getUID()
		{
			return uid;
		}
	}


    public String getNlsString(String ID) {
        String name = ID;
        try {
            // When the key is missing, the ID itself is returned, so dialogs show the key name
            // rather than failing.
            name = mlb.getString(Locale.getDefault(), ID);
        }
        catch (MissingResourceException mrx) {
            TWGRas.error(268435456L,
                         "RulesEnginePrefGUI.getNlsString: could not load ID=" + ID +
                         " from our MultiLocaleBundle=" + "com.syrerio.tec.aim.common.TECRulesBundle");
        }
        return name;
    }

    protected void imageLoadWait(Image image) {
            // This blocks until the image has loaded, so setIconImage gets a complete icon. An
            // interrupt ends the wait early, and the caller goes on with whatever has loaded.
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(image, 0);
            try {
                tracker.waitForAll();
            } catch (InterruptedException e) {
            }
    }

}
