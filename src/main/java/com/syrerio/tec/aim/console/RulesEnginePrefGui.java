/*
 * Builds and drives a Swing form that reads a rules-engine configuration from a server, lets the
 * user edit it, and writes it back. The constructor only decodes the flag bits and loads the
 * message bundle. buildView must then be called: it builds the panels and ends by sending an
 * asynchronous request for either the system configuration or a named subtask. Replies arrive in
 * CommandComplete, which fills the controls and then requests the rule-base list, whose reply
 * fills the rule-base combo box. Enabled state cascades from the combo box selection through the
 * engine checkbox and the license flag down to the log and trace sub-panels. Saving starts from
 * the OK button or from the Save and Save As menu items and toolbar buttons; toModel builds a
 * fresh config object and sends it only when it differs from the last loaded copy.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseInfoIndex;
import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TecRulesCmdCreateConfigSubtask;
import com.syrerio.tec.aim.common.TecRulesCmdGetConfig;
import com.syrerio.tec.aim.common.TecRulesCmdGetConfigSubtask;
import com.syrerio.tec.aim.common.TecRulesCmdGetRBList;
import com.syrerio.tec.aim.common.TecRulesCmdSetConfig;
import com.syrerio.tec.aim.common.TecRulesRspGetConfig;
import com.syrerio.tec.aim.common.TecRulesRspGetConfigSubtask;
import com.syrerio.tec.aim.common.TecRulesRspGetRBList;
import com.syrerio.tec.aim.common.TecRulesRspSetConfig;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

/**
 * The panel registers itself as the command-complete listener on each outgoing request. buildView
 * also registers it as a window-attribute listener on the main console. It is the action listener
 * for the save, save-as and close menu items and toolbar buttons.
 */
public class RulesEnginePrefGui extends JPanel implements UFDialogListener, TWGDynamicHelp, CommandCompleteListener, WindowAttributeListener, ActionListener, RulesEngineConstants {

  /**
   * Bit values for the constructor's flags argument, combined with OR. FLAGS_MOID is zero, so
   * system-config mode is chosen whenever the FLAGS_TOID bit is absent. For example, FLAGS_TOID |
   * FLAGS_SAVE_MENU = 0x9 selects subtask mode with a Save menu item and no OK/Cancel buttons.
   */
  public static final int FLAGS_MOID = 0x0000;
  public static final int FLAGS_TOID = 0x0001;
  public static final int FLAGS_BUTTONS = 0x0002;
  public static final int FLAGS_SAVEAS_MENU = 0x0004;
  public static final int FLAGS_SAVE_MENU = 0x0008;
  private TWGMainGUI main_console = null;
  private JPanel mainPanel = null;
  private JPanel groupPanel = null;
  private JPanel ruleBasePanel = null;
  private JPanel enginePrefsPanel = null;
  private JPanel recLogPanel = null;
  private JPanel traceRulesPanel = null;
  /**
   * Last configuration loaded from or successfully written to the server. pInit starts it as an
   * empty object that still answers license queries. toModel compares against it to decide whether
   * anything changed, and a successful write replaces it.
   */
  private RulesEngineConfigData cfgData = null;
  /**
   * Rule-base list from the latest list reply; null until that reply arrives, and toModel looks
   * selected names up in it.
   */
  private RuleBaseInfoIndex rbIndex = null;
  /**
   * Rule base of the loaded configuration. toModel replaces it with the combo box selection unless
   * its source type is 1, in which case it is kept as loaded.
   */
  private RuleBaseInfo rbInfo = null;
  /**
   * Identifies which configuration to fetch and write. A default is created when none is given,
   * and it is replaced by the id of whatever data loadControlsWithData receives.
   */
  private ConfigDataId cfgId = null;
  /**
   * Message bundle for all visible text. It stays null when loading fails, in which case
   * getNlsString returns the keys unchanged.
   */
  private MultiLocaleBundle mlb = null;
  private static String[] restChars = new String[] { "\\", "/", " " };
  private JRadioButton cblogRec = null;
  private JRadioButton cbNoLogRec = null;
  private JCheckBox cbTecEngine = null;
  /**
   * Its first entry is always noneStr, added in createRuleBasePanel. Selecting that entry disables
   * the whole engine group and the save actions.
   */
  private JComboBox ruleBaseCb = new JComboBox();
  private NumericTextField maxEventField = new NumericTextField(8);
  private NumericTextField maxSizeField = new NumericTextField(8);
  private NumericTextField eventCacheField = new NumericTextField(8);
  /**
   * Shows hours; loadControlsWithData converts the stored seconds to whole hours and toModel
   * converts back.
   */
  private NumericTextField timeEventCacheField = new NumericTextField(8, 5);
  /**
   * Shows days; converted from and to the stored seconds the same way as the hours field.
   */
  private NumericTextField nonClosedField = new NumericTextField(8, 4);
  private NumericTextField serverInitField = new NumericTextField(8);
  private JTextField rulesEngineHostNameField = new JTextField(8);
  private NumericTextField rulesEnginePortField = new NumericTextField(8);
  /**
   * Free-text list of observer ports. validateFields checks it with
   * validateObserverPortsFromString before any save, and toModel stores the raw text.
   */
  private PortsTextField rulesEngineReceivingPortField = new PortsTextField(" ");
  private NumericTextField rulesEngineFreqField = new NumericTextField(8);
  /**
   * Prefix concatenated to the labels of the settings under each radio button so they appear
   * indented beneath it.
   */
  private final String indentStr = "      ";
  private JCheckBox cbTraceRules = null;
  /**
   * Title color for enabled borders. It starts as black and is replaced in createEnginePrefsPanel
   * by a label's default foreground, so enabled titles match ordinary labels while disabled ones
   * are set to gray.
   */
  private Color origForegroundColor = TWGConsoleColor.getBlackColor();
  private JLabel maxEventLabel = null;
  private JLabel maxEventLabel2 = null;
  private JLabel receivePortLabel = null;
  private JLabel comboLabel = null;
  private JLabel maxSizeLabel = null;
  private JLabel kbytesLabel = null;
  private RulesEngineTaskFrame taskFrame = null;
  private JFrame frame = null;
  private ServiceNode conn = null;
  private GridBagLayout grid = null;
  private GridBagConstraints constraint = null;
  private TWGButtonPanel buttons = null;
  private ActionListener OkListener = null;
  private ActionListener cancelListener = null;
  private ActionListener traceFileBrowseListener = null;
  private ActionListener cbTraceRulesListener = null;
  private ActionListener cblogRecListener = null;
  private ActionListener cbNoLogRecListener = null;
  private ActionListener cbTecEngineListener = null;
  /**
   * Localized text of the combo box's "no rule base" entry; the enable logic compares the
   * selection against it with equals.
   */
  private String noneStr;
  private JLabel hostNameLabel = null;
  private JLabel portLabel = null;
  private JLabel ruleFreqLabel = null;
  private JLabel secondsLabel = null;
  private JLabel eventCacheLabel = null;
  private JLabel eventCacheLabel2 = null;
  private JLabel timeEventCacheLabel = null;
  private JLabel timeEventCacheLabel2 = null;
  private JLabel nonClosedLabel = null;
  private JLabel nonClosedLabel2 = null;
  private TitledBorder enginePrefsBorder = null;
  private TitledBorder recLogBorder = null;
  private TitledBorder ruleTraceBorder = null;
  private TitledBorder ruleEngineBorder = null;
  private TitledBorder basicConfigBorder = null;
  private TWGMenu fileMenu = null;
  private TWGMenu editMenu = null;
  private TWGMenu viewMenu = null;
  private TWGMenu helpMenu = null;
  private JMenuItem closeMenu = null;
  private JMenuItem saveMenu = null;
  private UFToolBarButton saveToolBarButton = null;
  private JMenuItem saveAsMenu = null;
  private UFToolBarButton saveAsToolBarButton = null;
  private JMenuItem hContentsMenu = null;
  private JMenuItem hIndexMenu = null;
  private UFToolbar toolbar = null;
  /**
   * The constructor sets exactly one of these two mode flags. The choice decides which request
   * createView sends and how loadControlsWithData enables controls.
   */
  private boolean usingMoid = false;
  private boolean usingToid = false;
  private boolean showButtons = false;
  private boolean showSaveAsMenu = false;
  private boolean showSaveMenu = false;
  /**
   * Result of the last toModel call: true means the caller may close the form. It is also set to
   * true when a null configuration arrives from the server.
   */
  private boolean canDismiss = false;
  /**
   * Subtask name. It is loaded from the configuration, replaced by the Save As input, and trimmed
   * before saving. toModel writes it into the new config, and the save-as and save branches
   * require it to be non-empty.
   */
  private String configName = null;
  /**
   * Action commands shared by the menu items and the toolbar buttons, so both routes reach the
   * same branch of actionPerformed.
   */
  private static final String saveAction = "save";
  private static final String saveAsAction = "saveAs";
  private static final String closeAction = "close";
  private static final String helpContentsAction = "helpcontents";
  private static final String helpIndexAction = "helpIndex";
  /**
   * Classpath location of the icon returned by getCurrentImage.
   */
  public static final String RULE_ENGINE_PREF_ICON = "/com/syrerio/tec/aim/console/images/tec_rb16.gif";

  /**
   * frameArg is cast to RulesEngineTaskFrame, so callers must pass that subclass or construction
   * throws ClassCastException. No components are built here; buildView must follow before the
   * panel is usable.
   */
  public RulesEnginePrefGui(TWGTaskFrame frameArg, ServiceNode serviceNode, ConfigDataId cid, int flags) {
    super();
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGUI.ctor(TWGTaskFrame, ServiceNode, ConfigId, int)");
    }
    this.main_console = TWGMainGUI.getMainConsole();
    taskFrame = (RulesEngineTaskFrame) frameArg;
    this.frame = frameArg;
    this.conn = serviceNode;
    this.cfgId = cid;
    // A null id is replaced with a default ConfigDataId so the request methods can always encode
    // one.
    if (cfgId == null) {
      cfgId = new ConfigDataId();
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.debug(268435456L, "RulesEnginePrefGUI.ctor: created a default cfgId");
      }
    }
    // Decodes the flag bits into booleans. Each later feature test reads these booleans and never
    // the raw flags.
    if ((flags & FLAGS_TOID) != 0) {
      this.usingToid = true;
    } else {
      this.usingMoid = true;
    }
    if ((flags & FLAGS_BUTTONS) != 0) {
      this.showButtons = true;
    }
    if ((flags & FLAGS_SAVEAS_MENU) != 0) {
      this.showSaveAsMenu = true;
    }
    if ((flags & FLAGS_SAVE_MENU) != 0) {
      this.showSaveMenu = true;
    }
    // Runs last so the mode flags are already set, although pInit does not read them.
    pInit();
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGUI.ctor(TWGTaskFrame, ServiceNode, ConfigId, int)");
    }
  }

  /**
   * Requests the current data via inter-process communication to the AIM Server.
   */
  public void getConfigDataCmd() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.getConfigDataCmd");
    }
    // The reply is delivered later to CommandComplete because this panel is set as the listener
    // before sending. A false return from sendAsynch shows an error dialog to the user; an
    // exception is only logged.
    TecRulesCmdGetConfig cmd = new TecRulesCmdGetConfig();
    cmd.encode(cfgId);
    cmd.setCommandCompleteListener(this);
    try {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.debug(268435456L, "RulesEnginePrefGui.getConfigDataCmd: sending command to get data for cfgId=" + cfgId.toString());
      }
      boolean brc = cmd.sendAsynch(conn);
      if (!brc) {
        TWGRas.error(268435456L, "RulesEnginePrefGui.getConfigDataCmd: sendAsynch() failed with brc=" + brc);
        errorMessage(frame, getNlsString("ERROR_GETTING_PREF_DATA"));
      }
    } catch (Exception e) {
      TWGRas.error(268435456L, "RulesEnginePrefGui.getConfigDataCmd: caught Exception=" + e.toString());
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.getConfigDataCmd");
    }
  }

  /**
   * Requests the specific subtask data via inter-process communication to the AIM Server.
   */
  public void getConfigSubtaskCmd() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.getConfigDataCmd");
    }
    // Same pattern as getConfigDataCmd, but it encodes a subtask request, and CommandComplete
    // decodes the reply in its subtask branch.
    TecRulesCmdGetConfigSubtask cmd = new TecRulesCmdGetConfigSubtask();
    cmd.encode(cfgId);
    cmd.setCommandCompleteListener(this);
    try {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.debug(268435456L, "RulesEnginePrefGui.getConfigSubtaskCmd: sending command to get data for cfgId=" + cfgId.toString());
      }
      boolean brc = cmd.sendAsynch(conn);
      if (!brc) {
        TWGRas.error(268435456L, "RulesEnginePrefGui.getConfigSubtaskCmd: sendAsynch() failed with brc=" + brc);
        errorMessage(frame, getNlsString("ERROR_GETTING_PREF_DATA"));
      }
    } catch (Exception e) {
      TWGRas.error(268435456L, "RulesEnginePrefGui.getConfigSubtaskCmd: caught Exception!", e);
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.getConfigDataCmd");
    }
  }

  /**
   * Requests the RuleBase data via inter-process communication to the AIM Server.
   */
  public void getRuleBasesCmd() {
    // Only loadControlsWithData calls this, so the list is fetched after configuration data has
    // arrived and updateRuleBases can select the configured name. The list request carries no id.
    TecRulesCmdGetRBList cmd = new TecRulesCmdGetRBList();
    cmd.encode();
    cmd.setCommandCompleteListener(this);
    try {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.debug(268435456L, "RulesEnginePrefGui.getRuleBasesCmd: sending command to get rulebase list");
      }
      boolean brc = cmd.sendAsynch(conn);
      if (!brc) {
        TWGRas.error(268435456L, "RulesEnginePrefGui.getRuleBasesCmd: sendAsynch() failed with brc=" + brc);
        errorMessage(frame, getNlsString("ERROR_GETTING_RULEBASES"));
      }
    } catch (Exception e) {
      TWGRas.error(268435456L, "RulesEnginePrefGui.getRuleBasesCmd: caught Exception=" + e.toString());
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see com.syrerio.twg.libs.CommandCompleteListener#CommandComplete(com.syrerio.twg.libs.Command)
   */
  public void CommandComplete(Command cmd) {
    // Dispatches on the command code of the finished request. Each branch decodes the matching
    // response type and treats a decode return of 0 as success; any other code shows an error
    // dialog. Codes other than the four handled are only logged.
    int cc = (int) cmd.CommandCode();
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.CommandComplete");
    }
    if (cc == 1) {
      TecRulesRspGetConfig rsp = new TecRulesRspGetConfig();
      int rc = rsp.decode(cmd);
      if (rc == 0) {
        RulesEngineConfigData newData = null;
        if (TWGRas.isDebugEnabled(268435456L)) {
          String msg = "RulesEnginePrefGui.CommandComplete: TEC_RULES_GET_CONFIG was successful";
          TWGRas.debug(268435456L, msg);
        }
        try {
          newData = rsp.getRulesEngineConfigData();
        } catch (Exception e) {
          TWGRas.error(268435456L, "RulesEnginePrefGui.CommandComplete: while getting ConfigData from a Command, caught Exception=" + e.toString());
        }
        // A null result from the get-config reply is skipped without a message, leaving the
        // controls as they were.
        if (newData != null) {
          loadControlsWithData(newData);
        }
      } else {
        TWGRas.error(268435456L, "RulesEnginePrefGui.CommandComplete: TEC_RULES_GET_CONFIG failed with rc=" + rc);
        errorMessage(frame, getNlsString("ERROR_GETTING_PREF_DATA"));
      }
    } else if (cc == 2) {
      // The set-config reply changes no controls; only a failure is reported to the user.
      TecRulesRspSetConfig rsp = new TecRulesRspSetConfig();
      int rc = rsp.decode(cmd);
      if (rc == 0) {
        if (TWGRas.isDebugEnabled(268435456L)) {
          String msg = "RulesEnginePrefGui.CommandComplete: TEC_RULES_SET_CONFIG was successful";
          TWGRas.debug(268435456L, msg);
        }
      } else {
        String msg = "RulesEnginePrefGui.CommandComplete: TEC_RULES_SET_CONFIG failed with rc=" + rc;
        TWGRas.error(268435456L, msg);
        errorMessage(frame, getNlsString("ERROR_SETTING_PREF_DATA"));
      }
    } else if (cc == 17) {
      TecRulesRspGetRBList rsp = new TecRulesRspGetRBList();
      int rc = rsp.decode(cmd);
      if (rc == 0) {
        if (TWGRas.isDebugEnabled(268435456L)) {
          String msg = "RulesEnginePrefGui.CommandComplete: TEC_RULES_GET_RULEBASE_LIST was successful";
          TWGRas.debug(268435456L, msg);
        }
        try {
          // If reading the index or filling the combo box throws, the exception is only logged.
          // rbIndex may already hold the new index when updateRuleBases is the call that throws.
          rbIndex = rsp.getRuleBaseInfoIndex();
          updateRuleBases();
        } catch (Exception e) {
          TWGRas.error(268435456L, "RulesEnginePrefGui.CommandComplete: while getting RuleBaseInfoIndex from a Command, caught Exception=" + e.toString());
        }
      } else {
        TWGRas.error(268435456L, "RulesEnginePrefGui.CommandComplete: TEC_RULES_GET_RULEBASE_LIST failed with rc=" + rc);
        errorMessage(frame, getNlsString("ERROR_GETTING_RULEBASES"));
      }
    } else if (cc == 66) {
      TecRulesRspGetConfigSubtask rsp = new TecRulesRspGetConfigSubtask();
      int rc = rsp.decode(cmd);
      if (rc == 0) {
        RulesEngineConfigData newData = null;
        if (TWGRas.isDebugEnabled(268435456L)) {
          String msg = "RulesEnginePrefGui.CommandComplete: TEC_RULES_GET_CONFIG_SUBTASK was successful";
          TWGRas.debug(268435456L, msg);
        }
        try {
          newData = rsp.getRulesEngineConfigData();
        } catch (Exception e) {
          TWGRas.error(268435456L, "RulesEnginePrefGui.CommandComplete: while getting ConfigData from a Command, caught Exception!", e);
        }
        // Unlike the get-config branch, a null result is passed on, so loadControlsWithData shows
        // the server-failure dialog and marks the form dismissable.
        loadControlsWithData(newData);
      } else {
        TWGRas.error(268435456L, "RulesEnginePrefGui.CommandComplete: TEC_RULES_GET_CONFIG failed with rc=" + rc);
        errorMessage(frame, getNlsString("ERROR_GETTING_PREF_DATA"));
      }
    } else {
      TWGRas.error(268435456L, "RulesEnginePrefGui.CommandComplete: unknown commnad id=" + (int) cmd.CommandCode());
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.CommandComplete");
    }
  }

  /**
   * Encodes a set-config command and sends it through the console service node rather than the
   * conn field; send returns a code directly, unlike the sendAsynch requests. The result is 0 on
   * success. rc starts at 3, which is what the caller gets when data is null or encode throws, and
   * a closed service node yields 1.
   */
  private int setSystemData(RulesEngineConfigData data) {
    int rc = 3;
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.setSystemData");
    }
    if (data != null) {
      TecRulesCmdSetConfig cmd = new TecRulesCmdSetConfig();
      try {
        rc = cmd.encode(data);
      } catch (Exception e) {
        TWGRas.error(268435456L, "RulesEnginePrefGui.setSystemData: caught encode() Exception!", e);
      }
      // Sending happens only after a zero encode result. A non-zero encode code is returned to
      // toModel unchanged and shown in its error dialog.
      if (rc == 0) {
        try {
          rc = cmd.send(TWGConsoleServiceNode.getConsoleServiceNode());
          if (rc != 0) {
            TWGRas.error(268435456L, "RulesEnginePrefGui.setSystemData: send() failed with rc=" + rc);
          }
        } catch (ServiceNodeClosedException snce) {
          TWGRas.error(268435456L, "RulesEnginePrefGui.setSystemData: caught ServiceNodeClosedException!", snce);
          rc = 1;
        }
      } else {
        TWGRas.error(268435456L, "RulesEnginePrefGui.setSystemData: encode() failed with rc=" + rc);
      }
    } else {
      TWGRas.error(268435456L, "RulesEnginePrefGui.setSystemData: passed a null param");
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.setSystemData: returning rc=" + rc);
    }
    return rc;
  }

  /**
   * toModel passes false for force on Save As and true on Save of an existing subtask. The command
   * is built and sent inside one try, so any exception, including one from send, leaves rc at 3.
   */
  private int setSubtaskData(RulesEngineConfigData data, boolean force) {
    int rc = 3;
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.setSubtaskData");
    }
    if (data != null) {
      TecRulesCmdCreateConfigSubtask cmd = null;
      try {
        cmd = new TecRulesCmdCreateConfigSubtask(data, force);
        rc = cmd.send(TWGConsoleServiceNode.getConsoleServiceNode());
        if (rc != 0) {
          TWGRas.error(268435456L, "RulesEnginePrefGui.setSubtaskData: send() failed with rc=" + rc);
        }
      } catch (Exception e) {
        TWGRas.error(268435456L, "RulesEnginePrefGui.setSubtaskData: caught encode() Exception!", e);
      }
    } else {
      TWGRas.error(268435456L, "RulesEnginePrefGui.setSubtaskData: passed a null param");
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.setSubtaskData: returning rc=" + rc);
    }
    return rc;
  }

  /**
   * Only dialog events of type 1 trigger a save through toModel; the dismiss result is not used
   * here.
   */
  public void dialogEvent(UFDialogEvent evt) {
    if (evt.getType() == 1L) {
      toModel();
    }
  }

  /**
   * Returns true unconditionally, so the early return in toModel and the check in verifyOnClose
   * never stop anything. Field checks are done by validateFields instead.
   */
  public boolean validateData() {
    return true;
  }

  /**
   * Returns whether the caller may close the form. It builds a complete new config from every
   * control, converting the hour and day fields back to seconds, and compares it with cfgData.
   * Only a difference triggers a write.
   */
  public boolean toModel() {
    RulesEngineConfigData newData = null;
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.toModel");
    }
  
    // Reset first so that a failed write leaves the form open.
    this.canDismiss = false;
  if (!validateData()) {
    if (TWGRas.isDebugEnabled(268435456L)) {
    TWGRas.error(268435456L, "RulesEnginePrefGui.toModel: cfgData was null");
    }
    return this.canDismiss;
  }

  try {
    if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RulesEnginePrefGui.toModel, data changed writing to model");
          }
          newData = new RulesEngineConfigData();
          newData.setConfigDataId(cfgId);
          newData.setSubtaskName(this.configName);
          newData.setEnginePort(rulesEnginePortField.getIntValue());
          newData.setTecRuleCacheSize(eventCacheField.getIntValue());
          // Hours and days are whole numbers, so a server value can change on a round trip. For
          // example, 5400 seconds shows as 1 hour and is written back as 3600, so equals reports a
          // change even if the user edited nothing.
          newData.setTecRuleCacheFullHistory(getSecondsFromHours(timeEventCacheField.getIntValue()));
          newData.setTecRuleCacheNonClosedHistory(getSecondsFromDays(nonClosedField.getIntValue()));
          newData.setTecRuleCacheCleanFreq(rulesEngineFreqField.getIntValue());
          newData.setTecRuleTrace(cbTraceRules.isSelected());
          newData.setTecRuleHost(rulesEngineHostNameField.getText());
          newData.setTecRuleBufSize(maxSizeField.getIntValue());
          newData.setTecRecvLog(cblogRec.isSelected());
          newData.setTecRecvBufNoSize(maxEventField.getIntValue());
          newData.setRuleEngineEnabled(cbTecEngine.isSelected());
          // The license flag is taken from whether the engine checkbox is enabled, which
          // loadControlsWithData derives from the license and the OID.
          newData.setLicenseEnabled(cbTecEngine.isEnabled());
          getObserverPorts(rulesEngineReceivingPortField.getText());
          newData.setObserverPorts(rulesEngineReceivingPortField.getText());
          // A rule base with source type 1 is kept as loaded, whatever the combo box shows.
          // Otherwise the selected name is looked up in rbIndex, and noneStr clears the rule base.
          // If the list reply has not yet arrived and rbIndex is null, the lookup throws and the
          // catch below lets the form close.
          String rbName = (String) ruleBaseCb.getSelectedItem();
          if ((this.rbInfo != null) && (this.rbInfo.getSourceType() == 1)) {
            newData.setRuleBaseInfo(rbInfo);
          } else if (!rbName.equals(noneStr)) {
            rbInfo = rbIndex.getRuleBaseInfoByName(rbName);
            newData.setRuleBaseInfo(rbInfo);
          } else {
            rbInfo = null;
            newData.setRuleBaseInfo(rbInfo);
          }
          // cfgData must be non-null here; pInit and every load set it, and only cleanUp clears
          // it.
          if (!this.cfgData.equals(newData)) {
            int rc = 1; // default value
            if (TWGRas.isDebugEnabled(268435456L)) {
              TWGRas.debug(268435456L, "RulesEnginePrefGui.toModel: data changed");
            }
            // Write target precedence. A real OID (not -1) with OK/Cancel buttons writes system
            // data. Otherwise Save As with a non-empty name creates a new subtask without force.
            // Otherwise Save with a known UID (not -1) and a name overwrites with force. If no
            // case matches, rc stays 1 and the error dialog shows that code.
            if ((newData.getOID() != -1) && this.showButtons) {
              rc = setSystemData(newData);
            } else if (this.showSaveAsMenu && this.configName != null && this.configName.length() > 0) {
              rc = setSubtaskData(newData, false);
            } else if (this.showSaveMenu && newData.getUID() != -1 && this.configName != null && this.configName.length() > 0) {
              rc = setSubtaskData(newData, true);
            } else {
              TWGRas.error(268435456L, "RulesEnginePrefGui.toModel: didn't know what to do with the data!");
            }
            // On success the new object becomes the baseline, so saving again without edits takes
            // the unchanged branch.
            if (rc == 0) {
              this.cfgData = newData;
              this.canDismiss = true;
            } else {
              this.canDismiss = false;
              JOptionPane.showMessageDialog(frame, getNlsString("ERROR_OPERATION_FAILED_WITH_RC") + rc, getNlsString("ERROR_TEC_CONFIG_ERROR"), JOptionPane.ERROR_MESSAGE);
            }
          } else {
            // When nothing changed the form may close, but the operation-failed dialog is still
            // shown with code -1.
            if (TWGRas.isDebugEnabled(268435456L)) {
              TWGRas.debug(268435456L, "RulesEnginePrefGui.toModel: data did not change");
            }
            this.canDismiss = true;
            JOptionPane.showMessageDialog(frame, getNlsString("ERROR_OPERATION_FAILED_WITH_RC") + -1, getNlsString("ERROR_TEC_CONFIG_ERROR"), JOptionPane.ERROR_MESSAGE);
          }
        } catch (Throwable t) {
          TWGRas.error(268435456L, "RulesEnginePrefGui.toModel: caught Throwable!", t);
          this.canDismiss = true;
        }

    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.toModel: returning brc=" + this.canDismiss);
    }
    return this.canDismiss;
  }

  private int[] getObserverPorts(String portStr) {
    return RulesEngineConfigData.getObserverPortsFromString(portStr);
  }

  /**
   * Copies each config value into its control, turning stored seconds into whole hours and days by
   * truncation, and then requests the rule-base list. The received object becomes cfgData and its
   * id replaces cfgId, so later writes target the same configuration.
   */
  public void loadControlsWithData(RulesEngineConfigData newData) {
    if (newData != null) {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.entry(268435456L, "RulesEnginePrefGui.loadControlsWithData: with newData=" + newData.toString());
      }
      cfgData = newData;
      cfgId = newData.getConfigDataId();
      this.configName = cfgData.getSubtaskName();
      rulesEnginePortField.setIntValue(cfgData.getEnginePort());
      eventCacheField.setIntValue(cfgData.getTecRuleCacheSize());
      timeEventCacheField.setIntValue(getHoursFromSeconds(cfgData.getTecRuleCacheFullHistory()));
      nonClosedField.setIntValue(getDaysFromSeconds(cfgData.getTecRuleCacheNonClosedHistory()));
      rulesEngineFreqField.setIntValue(cfgData.getTecRuleCacheCleanFreq());
      cbTraceRules.setSelected(cfgData.getTecRuleTrace());
      rulesEngineHostNameField.setText(cfgData.getTecRuleHost());
      maxSizeField.setIntValue(cfgData.getTecRuleBufSize());
      cblogRec.setSelected(cfgData.getTecRecvLog());
      maxEventField.setIntValue(cfgData.getTecRecvBufNoSize());
      // These run after the checkbox and radio values are set, so the dependent fields are enabled
      // to match the loaded values.
      setTraceRulesState(cfgData.getTecRuleTrace());
      setLogReceptionState(cfgData.getTecRecvLog());
      rulesEngineReceivingPortField.setText(cfgData.getObserverPorts());
      this.rbInfo = cfgData.getRuleBaseInfo();
      // The configured rule-base name is added and selected before the full list arrives so that
      // it shows at once. setSelectedItem also fires the combo box's action listener, which reruns
      // setTecRuleEngineCbState.
      if (this.rbInfo != null) {
        String rb = rbInfo.getRuleBaseName();
        if (rb != null && rb.length() > 0) {
          ruleBaseCb.addItem(rb);
          ruleBaseCb.setSelectedItem(rb);
        }
      }
      // now set the tec rule cb
      if (this.usingToid) {
        cbTecEngine.setEnabled(cfgData.getLicenseEnabled());
        this.setBasicConfigPanelState(true);
      } else {
        cbTecEngine.setEnabled((cfgData.getLicenseEnabled()) && (cfgData.getOID() != -1));
        this.setBasicConfigPanelState(cfgData.getOID() != -1);
      }
      // The checkbox is shown selected only when both the engine flag and the license flag are
      // true.
      cbTecEngine.setSelected(cfgData.getRuleEngineEnabled() && cfgData.getLicenseEnabled());
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.exit(268435456L, "RulesEnginePrefGui.loadControlsWithData");
      }
      getRuleBasesCmd();
    } else {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.entryExit(268435456L, "RulesEnginePrefGui.loadControlsWithData: newData was NULL");
      }
      this.canDismiss = true;
      JOptionPane.showMessageDialog(frame, getNlsString("ERROR_SERVER_OPER_FAILED"), getNlsString("ERROR_TEC_CONFIG_ERROR"), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * In Save mode the rule-base combo box stays disabled whatever enabled says, so an existing
   * subtask keeps its rule base. The other basic controls and the border title follow enabled.
   */
  private void setBasicConfigPanelState(boolean enabled) {
    if (this.showSaveMenu) {
      ruleBaseCb.setEnabled(false);
    } else {
      ruleBaseCb.setEnabled(enabled);
    }
    receivePortLabel.setEnabled(enabled);
    rulesEngineReceivingPortField.setEnabled(enabled);
    comboLabel.setEnabled(enabled);
    receivePortLabel.setEnabled(enabled);
    if (enabled) {
      basicConfigBorder.setTitleColor(this.origForegroundColor);
    } else {
      basicConfigBorder.setTitleColor(TWGConsoleColor.getGrayColor());
    }
  }

  /**
   * Appends every name from rbIndex to the combo box, then reselects the configured name so that
   * the list arriving does not move the selection. A null name array returns at once and skips the
   * state refresh at the end; a null index still reaches the refresh.
   */
  public void updateRuleBases() {
    if (rbIndex != null) {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.entry(268435456L, "RulesEnginePrefGui.updateRuleBases: with rbIndex=" + rbIndex.toString());
      }
      String[] rbs = rbIndex.getRuleBaseNames();
      if (rbs == null)
        return;
      for (int i = 0; i < rbs.length; i++) {
        ruleBaseCb.addItem(rbs[i]);
      }
      if ((this.cfgData != null) && (this.rbInfo != null)) {
        String rb = this.rbInfo.getRuleBaseName();
        if (TWGRas.isDebugEnabled(268435456L)) {
          TWGRas.entry(268435456L, "RulesEnginePrefGui.updateRuleBases: rbName=" + rb);
        }
        if (rb != null && rb.length() > 0)
          ruleBaseCb.setSelectedItem(rb);
      }
    } else {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.entryExit(268435456L, "RulesEnginePrefGui.updateRuleBases: rbIndex was NULL");
      }
    }
    // This must run after the list is filled, because the engine controls and the save actions
    // depend on whether noneStr is selected.
    this.setTecRuleEngineCbState();
  }

  // CONVERS METHODS //////////////////////////////
  private int getHoursFromSeconds(int sec) {
    int hours = 0;
    hours = (sec / 60) / 60;
    return hours;
  }

  /**
   * For example, 3 hours give 10800 seconds. The int result holds inputs up to 596523 hours.
   */
  private int getSecondsFromHours(int hours) {
    int sec = 0;
    sec = (hours * 60) * 60;
    return sec;
  }

  /**
   * Truncates twice over: 172800 seconds give 2 days, and so do 259199 seconds.
   */
  private int getDaysFromSeconds(int sec) {
    int days = 0;
    days = ((sec / 60) / 60) / 24;
    return days;
  }

  /**
   * For example, 2 days give 172800 seconds. The int result holds inputs up to 24855 days.
   */
  private int getSecondsFromDays(int days) {
    int sec = 0;
    sec = ((days * 60) * 60) * 24;
    return sec;
  }

  // END CONVERS METHODS //////////////////////////
  public String getTitle() {
    return getNlsString("RULE_BASE_PREF_GUI_TITLE");
  }

  /*
   * (non-Javadoc)
   *
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.debug(268435456L, "RulesEnginePrefGUI.actionPerformed");
    }
    String command = e.getActionCommand();
    if (command.equals(saveAction)) {
      if (!validateFields()) {
        return;
      }
      // The four bundle strings are passed as an array, which JOptionPane shows as separate lines
      // of one message.
      String msg[] = { getNlsString("WARNING_REALLY_WANT_TO_EDIT_CONFIG1"), getNlsString("WARNING_REALLY_WANT_TO_EDIT_CONFIG2"), getNlsString("WARNING_REALLY_WANT_TO_EDIT_CONFIG3"), getNlsString("WARNING_REALLY_WANT_TO_EDIT_CONFIG4") };
      int yesOrNo = JOptionPane.showOptionDialog(frame, (Object) msg, getNlsString("WARNING_EDIT_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
      if (yesOrNo == JOptionPane.NO_OPTION) {
        return;
      }
      // Save keeps the loaded name. It is trimmed, and a missing or blank name is refused with an
      // error before anything is sent.
      if (this.configName != null) {
        this.configName = this.configName.trim();
      }
      if (this.configName == null || this.configName.length() <= 0) {
        JOptionPane.showMessageDialog(frame, getNlsString("ERROR_INVALID_SUBTASK_NAME"), getNlsString("ERROR_SAVE"), JOptionPane.ERROR_MESSAGE);
      } else {
        boolean dismiss = this.toModel();
        if (dismiss) {
          if (frame instanceof TWGTaskFrame) {
            // hide the frame
            ((TWGTaskFrame) frame).consoleCancel();
          }
        }
      }
    } else if (command.equals(saveAsAction)) {
      if (!validateFields()) {
        return;
      }
      // Cancelling the input dialog returns null, which is treated like an empty name. The entered
      // name replaces configName even if the later write fails.
      this.configName = JOptionPane.showInputDialog(frame, getNlsString("SAVEAS_DIALOG_DESC"), getNlsString("SAVEAS_MENU_OPTION"), JOptionPane.QUESTION_MESSAGE);
      // trim() the leading/trailing blanks from the configName just in case we got garbage from the dialog
      if (this.configName != null) {
        this.configName = this.configName.trim();
      }
      if (this.configName == null || this.configName.length() <= 0) {
        JOptionPane.showMessageDialog(frame, getNlsString("ERROR_INVALID_SUBTASK_NAME"), getNlsString("ERROR_SAVE"), JOptionPane.ERROR_MESSAGE);
      } else {
        boolean dismiss = this.toModel();
        if (dismiss) {
          if (frame instanceof TWGTaskFrame) {
            // hide the frame
            ((TWGTaskFrame) frame).consoleCancel();
          }
        }
      }
    } else if (command.equals(closeAction)) {
      // Close only hides the frame; unsaved edits are dropped without a prompt.
      if (frame instanceof TWGTaskFrame) {
        ((TWGTaskFrame) frame).consoleCancel();
      }
    }
  
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.debug(268435456L, "exit RulesEnginePrefGUI.actionPerformed...");
    }
  }

  /**
   * Checks the receiving-port text and then the engine port with RulesEngineConfigData's
   * validators. It stops and shows an error at the first failure and returns true only when both
   * pass.
   */
  public boolean validateFields() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.debug(268435456L, "Entry RulesEnginePrefGUI.validateFields...");
    }
    boolean isOk = true;
    // ceck receiving ports
    isOk = RulesEngineConfigData.validateObserverPortsFromString(rulesEngineReceivingPortField.getText());
    if (!isOk) {
      errorMessage(frame, getNlsString("ERROR_RECEPTION_PORTS_INVALID"));
      return isOk;
    }
    // engine port
    if (isOk) {
      isOk = RulesEngineConfigData.validateRuleEnginePort(rulesEnginePortField.getIntValue());
    }
    if (!isOk) {
      errorMessage(frame, getNlsString("ERROR_RULE_ENGINE_PORT_INVALID"));
      return isOk;
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.debug(268435456L, "Exit RulesEnginePrefGUI.validateFields...");
    }
    return isOk;
  }

  /**
   * Looks the key up for the default locale. If the bundle is null or the lookup throws, the key
   * itself is returned, so labels still show something.
   */
  public String getNlsString(String ID) {
    String name = ID;
    try {
      name = mlb.getString(Locale.getDefault(), ID);
    } catch (Throwable t) {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas
            .debug(268435456L, "RulesEnginePrefGUI.getNlsString: could not load ID=" + ID + " from our MultiLocaleBundle=com.syrerio.tec.aim.common.TECRulesBundle");
      }
    }
    return name;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.syrerio.twg.guilibs.TWGDynamicHelp#getHelpTopicsMapping()
   */
  public String getHelpTopicsMapping() {
    return "com.syrerio.tec.aim.console.RulesEngineHelp";
  }

  /*
   * (non-Javadoc)
   *
   * @see com.syrerio.twg.guilibs.TWGDynamicHelp#getHelpTopicID()
   */
  public String getHelpTopicID() {
    return "TECConfigGuiHelp";
  }

  /**
   * Creates the empty baseline cfgData, which the enable logic reads license flags from before
   * server data arrives, and loads the shared bundle. It returns true even when the bundle is
   * missing.
   */
  public boolean pInit() {
    boolean result = true;
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.pInit");
    }
    cfgData = new RulesEngineConfigData();
    try {
      mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");
    } catch (MissingResourceException mrx) {
      mlb = null;
      TWGRas.error(268435456L, "RulesEnginePrefGUI.pInit() - could not load our MultiLocaleBundle=com.syrerio.tec.aim.common.TECRulesBundle");
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.pInit: returning rc=" + result);
    }
    return result;
  }

  /**
   * Must follow construction and adds components and listeners to this panel, so it is meant to
   * run once. The request for the initial data is sent from createView, before the menu and
   * buttons are added.
   */
  public void buildView() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.buildView");
    }
    createView();
    // add toolbar if we need to
    if (this.showSaveAsMenu || this.showSaveMenu) {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.debug(268435456L, "RulesEnginePrefGui.buildView: adding menu panel");
      }
      // The menu bar and toolbar are placed on top only when Save or Save As is enabled by the
      // flags.
      add(BorderLayout.NORTH, getMenuPanel());
    }
  
    // get the buttons if we need to
    if (this.showButtons) {
      if (TWGRas.isDebugEnabled(268435456L)) {
        TWGRas.debug(268435456L, "RulesEnginePrefGui.buildView: adding button panel");
      }
      constraint.gridx = 0;
      constraint.gridy = 1;
      constraint.fill = GridBagConstraints.NONE;
      // Creates the OK/Cancel/Help panel, which also stores it in the buttons field so cleanUp can
      // unregister its help.
      TWGButtonPanel buttons = getButtons();
      add(BorderLayout.SOUTH, buttons);
    }
    // This runs again now that the menu items and toolbar buttons exist. The earlier call in
    // createView found them null and could not set their enabled state.
    this.setTecRuleEngineCbState();
    // Applies the current colors, then listens for later changes; cleanUp removes this listener.
    updateWithNewAttributes(main_console.getWindowAttributes());
    this.main_console.addWindowAttributeChangeListener(this);
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.buildView");
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see com.syrerio.twg.guilibs.WindowAttributeListener#windowAttributesChanged(com.syrerio.twg.guilibs.WindowAttributeEvent)
   */
  public void windowAttributesChanged(WindowAttributeEvent event) {
    this.updateWithNewAttributes(event.getWindowAttributes());
  }

  /**
   * Recolors this panel and the listed sub-panels and labels through applyColors, then sets all
   * five border titles to one appearance color. It is called from buildView and on every
   * window-attribute change. The listed components must already exist, so it cannot run before
   * createView.
   */
  public void updateWithNewAttributes(WindowAttributes wa) {
    JComponent[] consoles = { (JComponent) this };
    ImageLabel[] labels = {};
    JComponent[] panels = { mainPanel, groupPanel, ruleBasePanel, enginePrefsPanel, recLogPanel, traceRulesPanel, cbTecEngine, cbTraceRules, comboLabel, hostNameLabel, portLabel,
                           ruleFreqLabel, secondsLabel, eventCacheLabel, eventCacheLabel2, timeEventCacheLabel, timeEventCacheLabel2, nonClosedLabel, nonClosedLabel2, cblogRec,
                           cbNoLogRec, maxEventLabel, maxEventLabel2, receivePortLabel, maxSizeLabel, kbytesLabel };
    wa.applyColors(consoles, labels, panels);
    enginePrefsBorder.setTitleColor(wa.getAppearanceColor(3));
    recLogBorder.setTitleColor(wa.getAppearanceColor(3));
    ruleTraceBorder.setTitleColor(wa.getAppearanceColor(3));
    ruleEngineBorder.setTitleColor(wa.getAppearanceColor(3));
    basicConfigBorder.setTitleColor(wa.getAppearanceColor(3));
    invalidate();
    validate();
    repaint();
  }

  /**
   * OK runs toModel and hides the frame only when that returns true; Cancel hides the frame
   * without saving. Help is registered on the help button and on this panel only when the frame is
   * a RulesEngineTaskFrame, and cleanUp removes both.
   */
  public TWGButtonPanel getButtons() {
    buttons = new TWGButtonPanel();
    OkListener = new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        boolean dismiss = toModel();
        if (dismiss == true) {
          if (frame instanceof TWGTaskFrame) {
            // hide
            ((TWGTaskFrame) frame).consoleCancel();
  
          }
        }
      }
    };
    buttons.getOkButton().addActionListener(OkListener);
  
    // add the listener to the cancel button
    cancelListener = new ActionListener() {
  
      public void actionPerformed(ActionEvent e) {
        if (frame instanceof TWGTaskFrame) {
          // hide
          ((TWGTaskFrame) frame).consoleCancel();
        }
      }
    };
    buttons.getCancelButton().addActionListener(cancelListener);
  
    // add help
    if (frame instanceof RulesEngineTaskFrame) {
      ((RulesEngineTaskFrame) frame).getHelpContext().addHelp(buttons.getHelpButton(), "TECConfigGuiHelp");
      ((RulesEngineTaskFrame) frame).getHelpContext().addHelp(this, "TECConfigGuiHelp");
    }
    return buttons;
  }

  /**
   * Stacks the menu bar above the toolbar in one panel that buildView places at the top of the
   * form.
   */
  public JPanel getMenuPanel() {
    JPanel barpanel = new JPanel(new BorderLayout());
    barpanel.add(BorderLayout.NORTH, getMenuBar());
    barpanel.add(BorderLayout.SOUTH, getToolBar());
    return barpanel;
  }

  /**
   * Save and Save As items are created and added only under their flags, while Close is always
   * present; all three reach actionPerformed through their action commands. The help items get no
   * action listeners here. They are wired only through the task frame's help context, when one
   * exists.
   */
  public TWGMenuBar getMenuBar() {
    TWGMenuBar mb = new TWGMenuBar();
    // Create file Menu
  
    fileMenu = new TWGMenu(getNlsString("FILE_MENU_OPTION"));
  
    if (this.showSaveMenu) {
      saveMenu = new JMenuItem(getNlsString("SAVE_MENU_OPTION"));
      saveMenu.setActionCommand(saveAction);
      saveMenu.addActionListener(this);
    }
    if (this.showSaveAsMenu) {
      saveAsMenu = new JMenuItem(getNlsString("SAVEAS_MENU_OPTION"));
      saveAsMenu.setActionCommand(saveAsAction);
      saveAsMenu.addActionListener(this);
    }
    closeMenu = new JMenuItem(getNlsString("CLOSE_MENU_OPTION"));
    closeMenu.setActionCommand(closeAction);
    closeMenu.addActionListener(this);
  
    if (this.showSaveMenu) {
      fileMenu.add(saveMenu);
    }
    if (this.showSaveAsMenu) {
      fileMenu.add(saveAsMenu);
    }
    fileMenu.add(closeMenu);
    mb.add(fileMenu);
  
    // Create Help Menu
    helpMenu = new TWGMenu(getNlsString("HELP_MENU_OPTION"));
    hContentsMenu = new JMenuItem(getNlsString("HELP_CONTENTS_PREF_MENU_OPTION"));
  
    helpMenu.add(hContentsMenu);
    hIndexMenu = new JMenuItem(getNlsString("HELP_INDEX_MENU_OPTION"));
    helpMenu.add(hIndexMenu);
    mb.add(helpMenu);
    if (taskFrame != null) {
      TWGHelpContext help = taskFrame.getHelpContext();
      if (help != null) {
        help.addHelp(hIndexMenu, "Director.index");
        help.addHelp(hContentsMenu, "TECConfigGuiHelp");
        help.addHelp(this, "TECConfigGuiHelp");
      } else {
        if (TWGRas.isDebugEnabled(268435456L)) {
          TWGRas.debug(268435456L, "RulesEnginePrefGui.getMenuBar, help = null");
        }
      }
    }
    return mb;
  }

  /**
   * The buttons mirror the Save and Save As menu items and share their action commands, so both
   * routes run the same code. With neither flag the toolbar is added empty.
   */
  public JToolBar getToolBar() {
    toolbar = new UFToolbar();
    toolbar.setFloatable(false);
    if (this.showSaveMenu) {
      saveToolBarButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSave24Icon()));
      saveToolBarButton.setToolTipText(getNlsString("SAVE_TECCONFIG_TOOLTIP_OPTION"));
      saveToolBarButton.setMargin(new Insets(2, 2, 2, 2));
      saveToolBarButton.setActionCommand(saveAction);
      saveToolBarButton.addActionListener(this);
      saveToolBarButton.setRolloverIcon(TWGImages.getFileSaveRollover24Icon());
    }
    if (this.showSaveAsMenu) {
      saveAsToolBarButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveAs24Icon()));
      saveAsToolBarButton.setToolTipText(getNlsString("SAVEAS_TECCONFIG_TOOLTIP_OPTION"));
      saveAsToolBarButton.setMargin(new Insets(2, 2, 2, 2));
      saveAsToolBarButton.setActionCommand(saveAsAction);
      saveAsToolBarButton.addActionListener(this);
      saveAsToolBarButton.setRolloverIcon(TWGImages.getFileSaveAsRollover24Icon());
    }
    return toolbar;
  }

  /**
   * Puts the rule-base panel on top and, below it, a group panel holding the engine checkbox and
   * the preferences, reception-log and trace panels. Both are wrapped in a scroll pane, and then
   * the data for the chosen mode is requested. noneStr is set first because createRuleBasePanel
   * adds it as the combo box's first entry.
   */
  public void createView() {
  
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.createView");
    }
    try {
      // the Panel to be added
      noneStr = getNlsString("NO_RULEBASE_SELECTED");
      mainPanel = new JPanel();
  
      GridBagLayout mgrid = new GridBagLayout();
      GridBagConstraints mconstraint = new GridBagConstraints();
      mconstraint.anchor = GridBagConstraints.NORTHWEST;
      mconstraint.gridx = 1;
      mconstraint.gridy = 0;
      mconstraint.gridwidth = 1;
      mconstraint.weightx = 1.0;
      mconstraint.weighty = 1.0;
      mconstraint.insets = new Insets(5, 5, 5, 5);
      mconstraint.fill = GridBagConstraints.HORIZONTAL;
      mainPanel.setLayout(mgrid);
  
      // The grid and constraint fields are kept as members because buildView adjusts constraint
      // again later.
      int row = 0;
      grid = new GridBagLayout();
      constraint = new GridBagConstraints();
      constraint.anchor = GridBagConstraints.NORTHWEST;
      constraint.fill = GridBagConstraints.BOTH;
      constraint.gridx = 0;
      constraint.gridy = 0;
      constraint.gridwidth = 1;
      constraint.weightx = 1.0;
      constraint.weighty = 1.0;
      constraint.insets = new Insets(5, 5, 5, 5);
      // TITLED BORDER FIELDS
      GridBagLayout grid2 = new GridBagLayout();
      GridBagConstraints constraint2 = new GridBagConstraints();
      constraint2.anchor = GridBagConstraints.NORTHWEST;
      constraint2.fill = GridBagConstraints.BOTH;
      constraint2.gridx = 0;
      constraint2.gridy = 0;
      constraint2.gridwidth = 1;
      constraint2.weightx = 1.0;
      constraint2.weighty = 1.0;
      constraint2.insets = new Insets(5, 5, 5, 5);
      // Basic config panel always display
      ruleBasePanel = createRuleBasePanel();
      mconstraint.gridx = 1;
      mconstraint.gridy = row;
      mgrid.addLayoutComponent(ruleBasePanel, mconstraint);
      mainPanel.add(ruleBasePanel);
  
      // group panel - holds the rule engine checkbox, preferences, reception log and trace panels
      groupPanel = new JPanel();
      groupPanel.setLayout(grid2);
      ruleEngineBorder = new TitledBorder(getNlsString("RULE_ENGINE_BORDER_TITLE"));
      ruleEngineBorder.setTitleFont(NLSUtilities.getBoldFont());
      groupPanel.setBorder(ruleEngineBorder);
      constraint2.gridx = 1;
      // Rows keep increasing from the basic panel's row, so each sub-panel stacks below the
      // previous one in column 1.
      constraint2.gridy = ++row;
      // checkbox for enabling the TEC Rule Engine panel
      cbTecEngine = new JCheckBox(getNlsString("RULE_ENGINE_CHECKBOX_LABEL"));
      cbTecEngine.setToolTipText(getNlsString("RULE_ENGINE_CHECKBOX_TIP"));
      // The engine sub-panels are enabled only while the box is checked and the current config
      // reports a license.
      cbTecEngineListener = new ActionListener() {
  
        public void actionPerformed(ActionEvent e) {
          setTecRuleEnginePanelState(cbTecEngine.isSelected() && cfgData.getLicenseEnabled());
        }
      };
      cbTecEngine.addActionListener(cbTecEngineListener);
      grid2.addLayoutComponent(cbTecEngine, constraint2);
      groupPanel.add(cbTecEngine);
      enginePrefsPanel = createEnginePrefsPanel();
      constraint2.gridx = 1;
      constraint2.gridy = ++row;
      grid2.addLayoutComponent(enginePrefsPanel, constraint2);
      groupPanel.add(enginePrefsPanel);
      recLogPanel = createReceptionLogPanel();
      constraint2.gridx = 1;
      constraint2.gridy = ++row;
      grid2.addLayoutComponent(recLogPanel, constraint2);
      groupPanel.add(recLogPanel);
      traceRulesPanel = createTraceRulesPanel();
      constraint2.gridx = 1;
      constraint2.gridy = ++row;
      grid2.addLayoutComponent(traceRulesPanel, constraint2);
      groupPanel.add(traceRulesPanel);
      mconstraint.gridx = 1;
      mconstraint.gridy = ++row;
      mgrid.addLayoutComponent(groupPanel, mconstraint);
      mainPanel.add(groupPanel);
  
      JScrollPane sp = new JScrollPane(mainPanel);
      setLayout(new BorderLayout());
      add(BorderLayout.CENTER, sp);
      // update button states
      this.setTecRuleEngineCbState();
      // This runs after the previous call, so the rule-base and port controls start enabled even
      // though the engine group is disabled.
      setBasicConfigPanelState(true);
    } catch (Exception e) {
      TWGRas.error(268435456L, "RulesEnginePrefGui.createView: caught Exception!", e);
    }
    // The initial request is sent even when building the view threw. The mode chosen in the
    // constructor decides which request is sent.
    if (this.usingMoid) {
      getConfigDataCmd();
    } else if (this.usingToid) {
      getConfigSubtaskCmd();
    }
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.createView");
    }
  } // END createView

  /**
   * Two rows, each with a label in column 1 and its control in column 2: the rule base and the
   * receiving ports.
   */
  private JPanel createRuleBasePanel() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.createRuleBasePanel");
    }
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(5, 5, 5, 5);
  
    int row = 0;
    JPanel p = new JPanel();
    p.setLayout(grid);
    constraint.gridx = 1;
    constraint.gridy = row;
    comboLabel = new JLabel(getNlsString("RULE_ENGINE_RULEBASE_LABEL"));
    grid.addLayoutComponent(comboLabel, constraint);
    p.add(comboLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    ruleBaseCb.setToolTipText(getNlsString("RULE_ENGINE_RULEBASE_TIP"));
    grid.addLayoutComponent(ruleBaseCb, constraint);
    p.add(ruleBaseCb);
    // Added before the listener is attached. This first entry is selected automatically, and
    // because no listener exists yet, setTecRuleEngineCbState does not run while the other panels
    // are still unbuilt.
    ruleBaseCb.addItem(noneStr);
    // add listnerner
    cbTecEngineListener = new ActionListener() {
  
      public void actionPerformed(ActionEvent e) {
        setTecRuleEngineCbState();
      }
    };
    ruleBaseCb.addActionListener(cbTecEngineListener);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    receivePortLabel = new JLabel(getNlsString("RULE_ENGINE_RECEIVE_PORT_LABEL"));
    grid.addLayoutComponent(receivePortLabel, constraint);
    p.add(receivePortLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    rulesEngineReceivingPortField.setToolTipText(getNlsString("RULE_ENGINE_RECEIVE_PORT_TIP"));
    grid.addLayoutComponent(rulesEngineReceivingPortField, constraint);
    p.add(rulesEngineReceivingPortField);
    // set the border
    basicConfigBorder = new TitledBorder(getNlsString("RULE_ENGINE_BASIC_LABEL"));
    basicConfigBorder.setTitleFont(NLSUtilities.getBoldFont());
    p.setBorder(basicConfigBorder);
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.createRuleBasePanel");
    }
    return p;
  }

  /**
   * Rows of label, field and unit label in columns 1 to 3 for the host, port, cleaning frequency
   * in seconds, cache size in events, closed-event history in hours and non-closed history in
   * days.
   */
  private JPanel createEnginePrefsPanel() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.createEnginePrefsPanel");
    }
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(5, 5, 5, 5);
  
    int row = 0;
    JPanel p = new JPanel();
    p.setLayout(grid);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    hostNameLabel = new JLabel(getNlsString("RULE_ENGINE_HOSTNAME_LABEL"));
    // The default label color is captured here and used as the enabled border-title color by all
    // the state methods.
    this.origForegroundColor = hostNameLabel.getForeground();
    grid.addLayoutComponent(hostNameLabel, constraint);
    p.add(hostNameLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    rulesEngineHostNameField.setToolTipText(getNlsString("RULE_ENGINE_HOSTNAME_TIP"));
    grid.addLayoutComponent(rulesEngineHostNameField, constraint);
    p.add(rulesEngineHostNameField);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    portLabel = new JLabel(getNlsString("RULE_ENGINE_PORT_LABEL"));
    grid.addLayoutComponent(portLabel, constraint);
    p.add(portLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    rulesEnginePortField.setToolTipText(getNlsString("RULE_ENGINE_PORT_TIP"));
    grid.addLayoutComponent(rulesEnginePortField, constraint);
    p.add(rulesEnginePortField);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    ruleFreqLabel = new JLabel(getNlsString("RULE_ENGINE_FREQ_LABEL"));
    grid.addLayoutComponent(ruleFreqLabel, constraint);
    p.add(ruleFreqLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    rulesEngineFreqField.setToolTipText(getNlsString("RULE_ENGINE_FREQ_TIP"));
    grid.addLayoutComponent(rulesEngineFreqField, constraint);
    p.add(rulesEngineFreqField);
    constraint.gridx = 3;
    constraint.gridy = row;
    secondsLabel = new JLabel(getNlsString("SECONDS_LABEL"));
    grid.addLayoutComponent(secondsLabel, constraint);
    p.add(secondsLabel);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    eventCacheLabel = new JLabel(getNlsString("EVENT_CACHE_SIZE_LABEL"));
    grid.addLayoutComponent(eventCacheLabel, constraint);
    p.add(eventCacheLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    eventCacheField.setToolTipText(getNlsString("SIZE_EVENT_CACHE_TIP"));
    grid.addLayoutComponent(eventCacheField, constraint);
    p.add(eventCacheField);
    constraint.gridx = 3;
    constraint.gridy = row;
    eventCacheLabel2 = new JLabel(getNlsString("EVENTS_LABEL"));
    grid.addLayoutComponent(eventCacheLabel2, constraint);
    p.add(eventCacheLabel2);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    timeEventCacheLabel = new JLabel(getNlsString("TIME_KEEP_CLOSED_EVENTS_LABEL"));
    grid.addLayoutComponent(timeEventCacheLabel, constraint);
    p.add(timeEventCacheLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    timeEventCacheField.setToolTipText(getNlsString("LOG_REC_EVENTS_TIP"));
    grid.addLayoutComponent(timeEventCacheField, constraint);
    p.add(timeEventCacheField);
    constraint.gridx = 3;
    constraint.gridy = row;
    timeEventCacheLabel2 = new JLabel(getNlsString("HOURS_LABEL"));
    grid.addLayoutComponent(timeEventCacheLabel2, constraint);
    p.add(timeEventCacheLabel2);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    nonClosedLabel = new JLabel(getNlsString("TIME_KEEP_NONCLOSED_EVENTS_LABEL"));
    grid.addLayoutComponent(nonClosedLabel, constraint);
    p.add(nonClosedLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    nonClosedField.setToolTipText(getNlsString("TIME_KEEP_NONCLOSED_EVENTS_TIP"));
    grid.addLayoutComponent(nonClosedField, constraint);
    p.add(nonClosedField);
    constraint.gridx = 3;
    constraint.gridy = row;
    nonClosedLabel2 = new JLabel(getNlsString("DAYS_LABEL"));
    grid.addLayoutComponent(nonClosedLabel2, constraint);
    p.add(nonClosedLabel2);
    // set the border
    enginePrefsBorder = new TitledBorder(getNlsString("RULE_ENGINE_PREF_LABEL"));
    enginePrefsBorder.setTitleFont(NLSUtilities.getBoldFont());
    p.setBorder(enginePrefsBorder);
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.createEnginePrefsPanel");
    }
    return p;
  }

  /**
   * A single checkbox whose listener only restores the border title color. toModel reads its
   * selection directly.
   */
  private JPanel createTraceRulesPanel() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.createTraceRulesPanel");
    }
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(5, 5, 5, 5);
  
    int row = 0;
    JPanel p = new JPanel();
    p.setLayout(grid);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    cbTraceRules = new JCheckBox(getNlsString("TRACE_RULES_LABEL"));
    cbTraceRules.setToolTipText(getNlsString("TRACE_RULES_TIP"));
    cbTraceRulesListener = new ActionListener() {
  
      public void actionPerformed(ActionEvent e) {
        setTraceRulesState(cbTraceRules.isSelected());
      }
    };
    cbTraceRules.addActionListener(cbTraceRulesListener);
    grid.addLayoutComponent(cbTraceRules, constraint);
    p.add(cbTraceRules);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    // set the border
    ruleTraceBorder = new TitledBorder(getNlsString("RULE_ENGINE_TRACE_TITLE"));
    ruleTraceBorder.setTitleFont(NLSUtilities.getBoldFont());
    p.setBorder(ruleTraceBorder);
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.createTraceRulesPanel");
    }
    return p;
  }

  /**
   * Two radio buttons, each followed by its own indented setting: logging with a maximum size in
   * kilobytes, and no logging with a maximum count of buffered events. No ButtonGroup joins them;
   * setLogReceptionState keeps them exclusive.
   */
  private JPanel createReceptionLogPanel() {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.createReceptionLogPanel");
    }
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints constraint = new GridBagConstraints();
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(5, 5, 5, 5);
  
    int row = 0;
    JPanel p = new JPanel();
    p.setLayout(grid);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    cblogRec = new JRadioButton(getNlsString("LOG_RECEPTION_EVENTS_LABEL"));
    cblogRec.setToolTipText(getNlsString("SELECT_LOG_REC_EVENT_TIP"));
    cblogRecListener = new ActionListener() {
  
      public void actionPerformed(ActionEvent e) {
        setLogReceptionState(cblogRec.isSelected());
      }
    };
    cblogRec.addActionListener(cblogRecListener);
    grid.addLayoutComponent(cblogRec, constraint);
    p.add(cblogRec);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    maxSizeLabel = new JLabel(indentStr.concat(getNlsString("MAX_SIZE_REC_LOG_LABEL")));
    grid.addLayoutComponent(maxSizeLabel, constraint);
    p.add(maxSizeLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    maxSizeField.setToolTipText(getNlsString("MAX_SIZE_REC_LOG_TIP"));
    grid.addLayoutComponent(maxSizeField, constraint);
    p.add(maxSizeField);
    constraint.gridx = 3;
    constraint.gridy = row;
    kbytesLabel = new JLabel(getNlsString("K_BYTES_LABEL"));
    grid.addLayoutComponent(kbytesLabel, constraint);
    p.add(kbytesLabel);
    constraint.gridx = 1;
    constraint.gridy = ++row;
    cbNoLogRec = new JRadioButton(getNlsString("NO_LOG_RECEPTION_EVENTS_LABEL"));
    cbNoLogRec.setToolTipText(getNlsString("NO_SELECT_LOG_REC_EVENT_TIP"));
    cbNoLogRecListener = new ActionListener() {
  
      public void actionPerformed(ActionEvent e) {
        setLogReceptionState(!cblogRec.isSelected());
      }
    };
    cbNoLogRec.addActionListener(cbNoLogRecListener);
    grid.addLayoutComponent(cbNoLogRec, constraint);
    p.add(cbNoLogRec);
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.gridx = 1;
    constraint.gridy = ++row;
    maxEventLabel = new JLabel(indentStr.concat(getNlsString("MAX_MESSAGES_BUFFERED_LABEL")));
    grid.addLayoutComponent(maxEventLabel, constraint);
    p.add(maxEventLabel);
    constraint.gridx = 2;
    constraint.gridy = row;
    maxEventField.setToolTipText(getNlsString("MAX_MESSAGE_BUFFERED_TIP"));
    grid.addLayoutComponent(maxEventField, constraint);
    p.add(maxEventField);
    constraint.gridx = 3;
    constraint.gridy = row;
    maxEventLabel2 = new JLabel(getNlsString("EVENTS_LABEL"));
    grid.addLayoutComponent(maxEventLabel2, constraint);
    p.add(maxEventLabel2);
    // set the border
    recLogBorder = new TitledBorder(getNlsString("RULE_ENGINE_LOG_TITLE"));
    recLogBorder.setTitleFont(NLSUtilities.getBoldFont());
    p.setBorder(recLogBorder);
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.createReceptionLogPanel");
    }
    return p;
  }

  /**
   * Shows a file dialog and joins the chosen directory and file name, adding a separator only when
   * the directory lacks one. For example, "logs" and "trace.out" give "logs/trace.out" where the
   * separator is "/". It returns null when no directory is chosen, and the directory alone when no
   * file is.
   */
  private String browseFileLocation() {
  
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.browseFileLocation");
    }
    String filePath = null;
    TWGFileDialog fd = null;
    try {
      fd = new TWGFileDialog(this.getFrame(), getNlsString("FILECHOOSER_TITLE"), 1);
      fd.setInitialFileSource(1);
      fd.setLocationChangeable(false);
      fd.setFilenameEditable(false);
      fd.setVisible(true);
    } catch (NullPointerException ex) {
      System.out.println("**ERROR:TWGFileDialog must be run from the Console.");
    }
  
    // construct the filename and path
    String path = fd.getDirectoryForSource();
    String filename = fd.getFile();
    fd.getFileFilter().substring(2);
    if (path != null) {
      filePath = path;
      if (filename != null) {
        // check to see if we need to append a file sep. char
        if (filePath.endsWith(File.separator) == false) {
          filePath = filePath + File.separator;
        }
        filePath = filePath + filename;
      }
    }
  
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.browseFileLocation");
    }
    return filePath;
  }

  /**
   * Enables the preferences, reception-log and trace sub-panels only when the argument is true and
   * cfgData reports a license; the two disabling cases do the same work. When enabling, the log
   * and trace sub-states are reapplied from the current selections so the radio-dependent fields
   * come back correctly.
   */
  private void setTecRuleEnginePanelState(boolean enableRuleCb) {
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.entry(268435456L, "RulesEnginePrefGui.setTecRuleEnginePanelState,enableRuleCb=" + enableRuleCb);
    }
    if (enableRuleCb) {
      if (cfgData != null && cfgData.getLicenseEnabled()) {
        // In Save mode the rule-base combo box stays disabled here as well, matching
        // setBasicConfigPanelState.
        if (this.showSaveMenu) {
          ruleBaseCb.setEnabled(false);
        } else {
          ruleBaseCb.setEnabled(true);
        }
        cblogRec.setEnabled(true);
        cbNoLogRec.setEnabled(true);
        cbTraceRules.setEnabled(true);
        setLogReceptionState(cblogRec.isSelected());
        setTraceRulesState(cbTraceRules.isSelected());
        setEnginePrefsPanelState(true);
      } else {
        setEnginePrefsPanelState(false);
        recLogBorder.setTitleColor(TWGConsoleColor.getGrayColor());
        cblogRec.setEnabled(false);
        cbNoLogRec.setEnabled(false);
        maxSizeLabel.setEnabled(false);
        maxSizeField.setEnabled(false);
        kbytesLabel.setEnabled(false);
        maxEventLabel.setEnabled(false);
        maxEventLabel2.setEnabled(false);
        maxEventField.setEnabled(false);
        ruleTraceBorder.setTitleColor(TWGConsoleColor.getGrayColor());
        cbTraceRules.setEnabled(false);
      }
    } else {
      setEnginePrefsPanelState(false);
      recLogBorder.setTitleColor(TWGConsoleColor.getGrayColor());
      cblogRec.setEnabled(false);
      cbNoLogRec.setEnabled(false);
      maxSizeLabel.setEnabled(false);
      maxSizeField.setEnabled(false);
      kbytesLabel.setEnabled(false);
      maxEventLabel.setEnabled(false);
      maxEventLabel2.setEnabled(false);
      maxEventField.setEnabled(false);
      ruleTraceBorder.setTitleColor(TWGConsoleColor.getGrayColor());
      cbTraceRules.setEnabled(false);
    }
    this.invalidate();
    this.validate();
    this.repaint();
  
    if (TWGRas.isDebugEnabled(268435456L)) {
      TWGRas.exit(268435456L, "RulesEnginePrefGui.setTecRuleEnginePanelState");
    }
  }

  /**
   * The central enable rule, driven by the combo box. With noneStr selected, the receiving port,
   * the engine checkbox, every engine sub-panel and any Save and Save As controls are disabled.
   * With a real rule base they are re-enabled, and the engine checkbox and sub-panels also require
   * the license flag in cfgData. The null checks let it run before getMenuBar and getToolBar have
   * created the save controls.
   */
  private void setTecRuleEngineCbState() {
    // getSelectedItem is non-null here because noneStr is always in the list and is selected
    // first.
    if (ruleBaseCb.getSelectedItem().equals(noneStr)) {
      receivePortLabel.setEnabled(false);
      rulesEngineReceivingPortField.setEnabled(false);
      ruleEngineBorder.setTitleColor(TWGConsoleColor.getGrayColor());
      cbTecEngine.setEnabled(false);
      setTecRuleEnginePanelState(false);
      if (this.showSaveMenu) {
        if (this.saveMenu != null) {
          saveMenu.setEnabled(false);
        }
        if (this.saveToolBarButton != null) {
          saveToolBarButton.setEnabled(false);
        }
      }
      if (this.showSaveAsMenu) {
        if (this.saveAsMenu != null) {
          saveAsMenu.setEnabled(false);
        }
        if (this.saveAsToolBarButton != null) {
          saveAsToolBarButton.setEnabled(false);
        }
      }
    } else {
      receivePortLabel.setEnabled(true);
      rulesEngineReceivingPortField.setEnabled(true);
      if (cfgData.getLicenseEnabled()) {
        ruleEngineBorder.setTitleColor(origForegroundColor);
        cbTecEngine.setEnabled(true);
        setTecRuleEnginePanelState(cbTecEngine.isSelected());
      } else {
        ruleEngineBorder.setTitleColor(TWGConsoleColor.getGrayColor());
        cbTecEngine.setEnabled(false);
        setTecRuleEnginePanelState(false);
      }
      if (this.showSaveMenu) {
        if (this.saveMenu != null) {
          saveMenu.setEnabled(true);
        }
        if (this.saveToolBarButton != null) {
          saveToolBarButton.setEnabled(true);
        }
      }
      if (this.showSaveAsMenu) {
        if (this.saveAsMenu != null) {
          saveAsMenu.setEnabled(true);
        }
        if (this.saveAsToolBarButton != null) {
          saveAsToolBarButton.setEnabled(true);
        }
      }
    }
  }

  /**
   * Switches every preference label, field and unit label together and grays the border title when
   * disabled.
   */
  private void setEnginePrefsPanelState(boolean enabled) {
    if (enabled) {
      enginePrefsBorder.setTitleColor(origForegroundColor);
    } else {
      enginePrefsBorder.setTitleColor(TWGConsoleColor.getGrayColor());
    }
    hostNameLabel.setEnabled(enabled);
    rulesEngineHostNameField.setEnabled(enabled);
    portLabel.setEnabled(enabled);
    rulesEnginePortField.setEnabled(enabled);
    ruleFreqLabel.setEnabled(enabled);
    rulesEngineFreqField.setEnabled(enabled);
    secondsLabel.setEnabled(enabled);
    eventCacheLabel.setEnabled(enabled);
    eventCacheField.setEnabled(enabled);
    eventCacheLabel2.setEnabled(enabled);
    timeEventCacheLabel.setEnabled(enabled);
    timeEventCacheLabel2.setEnabled(enabled);
    timeEventCacheField.setEnabled(enabled);
    nonClosedLabel.setEnabled(enabled);
    nonClosedField.setEnabled(enabled);
    nonClosedLabel2.setEnabled(enabled);
  }

  /**
   * Keeps the two radio buttons mutually exclusive and enables only the setting under the selected
   * one. Logging enables the kilobytes row and disables the buffered-events row; no logging does
   * the reverse. The border title is reset to the normal color in both cases, undoing the gray set
   * when the engine group is disabled.
   */
  private void setLogReceptionState(boolean isSelected) {
    recLogBorder.setTitleColor(origForegroundColor);
    if (isSelected) {
      cblogRec.setSelected(true);
      maxSizeLabel.setEnabled(true);
      maxSizeField.setEnabled(true);
      kbytesLabel.setEnabled(true);
      maxEventLabel.setEnabled(false);
      maxEventLabel2.setEnabled(false);
      maxEventField.setEnabled(false);
      cbNoLogRec.setSelected(false);
    } else {
      cblogRec.setSelected(false);
      maxSizeLabel.setEnabled(false);
      maxSizeField.setEnabled(false);
      kbytesLabel.setEnabled(false);
      maxEventLabel.setEnabled(true);
      maxEventLabel2.setEnabled(true);
      maxEventField.setEnabled(true);
      cbNoLogRec.setSelected(true);
    }
  }

  /**
   * Only restores the trace border's title color.
   */
  private void setTraceRulesState(boolean isSelected) {
    ruleTraceBorder.setTitleColor(origForegroundColor);
  }

  /**
   * Walks up the container chain and returns the first Frame ancestor, or null when the panel is
   * not yet inside a frame.
   */
  protected Frame getFrame() {
    Container p = getParent();
    while (p != null) {
      if (p instanceof Frame) {
        return (Frame) p;
      }
      p = p.getParent();
    }
    return null;
  }

  /**
   * Detaches the window-attribute listener and the help registrations, then drops references to
   * data and controls. Afterward most methods would hit null fields, so this must be the last call
   * on the panel; finalize also calls it.
   */
  public void cleanUp() {
    this.main_console.removeWindowAttributeChangeListener(this);
    if (frame instanceof RulesEngineTaskFrame) {
      if (buttons != null) {
        ((RulesEngineTaskFrame) frame).getHelpContext().removeHelp(buttons.getHelpButton());
      }
      ((RulesEngineTaskFrame) frame).getHelpContext().removeHelp(this);
    }
    mlb = null;
    cfgData = null;
    cfgId = null;
    rbIndex = null;
    cblogRec = null;
    cbTecEngine = null;
    ruleBaseCb = null;
    rulesEngineReceivingPortField = null;
    maxEventField = null;
    maxSizeField = null;
    eventCacheField = null;
    timeEventCacheField = null;
    nonClosedField = null;
    serverInitField = null;
    rulesEngineHostNameField = null;
    rulesEnginePortField = null;
    rulesEngineFreqField = null;
    cbTraceRules = null;
    origForegroundColor = null;
    maxEventLabel = null;
    maxEventLabel2 = null;
    OkListener = null;
    cancelListener = null;
    traceFileBrowseListener = null;
    cbTraceRulesListener = null;
    cblogRecListener = null;
    noneStr = null;
    hostNameLabel = null;
    portLabel = null;
    ruleFreqLabel = null;
    secondsLabel = null;
    eventCacheLabel = null;
    eventCacheLabel2 = null;
    timeEventCacheLabel = null;
    timeEventCacheLabel2 = null;
    nonClosedLabel = null;
    nonClosedLabel2 = null;
    enginePrefsBorder = null;
    recLogBorder = null;
    ruleTraceBorder = null;
    ruleEngineBorder = null;
    fileMenu = null;
    editMenu = null;
    viewMenu = null;
    helpMenu = null;
    closeMenu = null;
    saveMenu = null;
    saveToolBarButton = null;
    saveAsMenu = null;
    saveAsToolBarButton = null;
    hContentsMenu = null;
    hIndexMenu = null;
    toolbar = null;
  }

  /**
   * Only system-config mode consults validateData, which always returns true, so closing is never
   * blocked. cancelType is not read.
   */
  public boolean verifyOnClose(int cancelType) {
    if (this.usingMoid) {
      if (!validateData()) {
        return false;
      }
    }
    return true;
  }

  protected void finalize() throws Throwable {
    this.cleanUp();
  }

  /**
   * Shows msg in a modal error dialog titled from the ERROR bundle key. The request methods and
   * CommandComplete use it for user-visible failures.
   */
  public void errorMessage(Component parent, String msg) {
    JOptionPane.showMessageDialog(parent, msg + "    ", getNlsString("ERROR"), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Returns null when the icon cannot be loaded; the exception is only logged.
   */
  public Image getCurrentImage() {
    Image image = null;
    try {
      image = UFImageLoader.getImage(RULE_ENGINE_PREF_ICON);
    } catch (Exception ex) {
      TWGRas.debug(268435456L, "RuleEnginePrefGui.getCurrentImage, Exception=" + ex);
    }
    return image;
  }
}
