/*
 * Shows the status of one rules engine configuration in a Swing panel made of titled groups of
 * label and value pairs, and fills the values from an asynchronous get-status reply. The
 * constructor stores the frame, connection and config id and loads the shared resource bundle
 * through pInit; it builds nothing on screen. buildView has to be called next: it runs createView,
 * which lays out the groups and sends the request, and then adds the button row. CommandComplete
 * decodes the reply, keeps the record whose config id matches cfgId in the shared status field,
 * and calls loadControlsWithData to copy it into the labels and the frame title. The refresh
 * button sends the request again, and cleanUp removes the help registrations and drops the
 * references.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TecRulesCmdGetStatus;
import com.syrerio.tec.aim.common.TecRulesRspGetStatus;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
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
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * The panel itself; as the CommandCompleteListener it receives the reply to the command sent by
 * sendCMDGetStatusData, and as TWGDynamicHelp it supplies the help mapping and topic for the task
 * frame.
 */
public class RuleEngineStatusGui extends JPanel implements
		UFDialogListener, TWGDynamicHelp, CommandCompleteListener,
		RulesEngineConstants {

	/**
	 * Record currently shown. pInit sets an empty RuleBaseStatus, CommandComplete replaces it with
	 * the matching record or null, and cleanUp sets it to null.
	 */
	private RuleBaseStatus status = null;
	/**
	 * Selects the configuration to show: it is encoded into each request, compared by UID and
	 * flags with every returned record, and used by getCurrentImage to choose an icon.
	 */
	private ConfigDataId cfgId = null;

	/**
	 * Shared bundle that getNlsString reads all visible text from; pInit leaves it null when the
	 * bundle cannot be loaded.
	 */
	private MultiLocaleBundle mlb = null;
	/**
	 * Value labels are created with the object, so setBorders, loadControlsWithData and
	 * setControlStates can reach them whether or not the panel builders have run.
	 */
	private JLabel ruleEngineStatusField =  new JLabel();
	private JLabel ruleEnginePortField = new JLabel();
	private JLabel ruleEngineIDField = new JLabel();
	private JLabel ruleEngineHandleField = new JLabel();
	private JLabel observerStatusField = new JLabel();
	private JLabel observerPortField = new JLabel();
	private JLabel rulesEngineTraceField = new JLabel();
	private JLabel rulebaseNameField = new JLabel();
	private JLabel rulesEngineRecLogField = new JLabel();

	private final String indentStr = "      ";
	/**
	 * Starts as black, then createObserverPanel overwrites it with the real foreground of its
	 * labels.
	 */
	private Color origForegroundColor = TWGConsoleColor.getBlackColor();

	private JLabel ruleEngineStatusLabel = null;
	private JLabel ruleEnginePortLabel = null;
	private JLabel ruleEngineIDLabel = null;
	private JLabel ruleEngineHandleLabel = null;
	private JLabel traceRulesLabel = null;
	private JLabel tecEngineLabel = null;
	private JLabel rulebaseNameLabel = null;

	/**
	 * Holds the same object as frame, cast to RulesEngineTaskFrame so setTitle can reach it;
	 * CommandComplete checks it for null to ignore replies that arrive after cleanUp.
	 */
	private RulesEngineTaskFrame taskFrame = null;
	private JFrame frame = null;
	private ServiceNode conn = null;

	/**
	 * Created by createView; buildView changes constraint afterwards, so createView must run first
	 * or buildView fails on a null constraint.
	 */
	private GridBagLayout grid = null;
	private GridBagConstraints constraint = null;

	private JPanel topPanel = null;
	private TWGButtonPanel buttons = null;

	private ActionListener OkListener = null;
	private ActionListener refreshListener = null;
	private ActionListener cancelListener = null;
	private String noneStr;

	private JLabel observerStatusLabel = null;
	private JLabel observerruleEngineTraceLabel = null;
	private JLabel ruleEngineTraceLabel = null;
	private JLabel rulesEngineRecLogLabel = null;

	private TitledBorder tecObserverBorder = null;
	private TitledBorder ruleEngineBorder = null;
	private TitledBorder rulebaseBorder = null;
	private TitledBorder ruleEnginePanelBorder = null;
	private TitledBorder basicConfigBorder = null;

	private JButton okButton = null;
	private JButton refreshButton = null;
	private JButton helpButton = null;
	private JTextArea reasonCodeField = new JTextArea();

	private JLabel reasonCodeLabel = null;
	private TitledBorder reasonCodeBorder = null;
	private JLabel masterServerField = new JLabel();

	private JLabel masterServerLabel = null;
	private TitledBorder masterServerBorder = null;
	/**
	 * Resource paths passed to UFImageLoader by getCurrentImage, the second one for group
	 * configurations.
	 */
	public static final String RULE_STATUS_ICON = "/com/syrerio/tec/aim/console/images/tec_ok16.gif";
	public static final String RULE_GROUP_STATUS_ICON = "/com/syrerio/tec/aim/console/images/tec_og16.gif";

	/**
	 * The cast of f to RulesEngineTaskFrame throws ClassCastException for any other TWGTaskFrame
	 * subtype. Only state and the bundle are set up here; the view is built later by buildView.
	 */
	public RuleEngineStatusGui(TWGTaskFrame f, ServiceNode c, ConfigDataId cid) {
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L,
					"RuleEngineStatusGui.ctor(TWGTaskFrame, ServiceNode, moid)");
		}

		this.taskFrame = (RulesEngineTaskFrame) f;
		frame = f;
		conn = c;
		this.cfgId = cid;
		pInit();

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L,
					"RuleEngineStatusGui.ctor(TWGTaskFrame, ServiceNode, moid)");
		}

	}

	/**
	 * Encodes cfgId into a new command, registers this panel as its listener and sends it without
	 * waiting; the result comes back through CommandComplete. A false return from sendAsynch shows
	 * the error dialog, while an exception is only logged.
	 */
	public void sendCMDGetStatusData() {
		TecRulesCmdGetStatus cmd = new TecRulesCmdGetStatus();
		cmd.encode(cfgId);

		cmd.setCommandCompleteListener(this);
		try {
			if(TWGRas.isDebugEnabled(268435456L))
				TWGRas
						.debug(268435456L,
								"RuleEngineStatusGui.sendCMDGetStatusData: sending command to get rulebase list");
			boolean brc = cmd.sendAsynch(conn);
			if (brc != true) {
				TWGRas
						.error(
								268435456L,
								"RuleEngineStatusGui.sendCMDGetStatusData: sendAsynch() failed with brc="
										+ brc);
				this.errorMessage(frame, getNlsString("ERROR_GETTING_STATUS_DATA"));
			}
		} catch (Exception e) {
			TWGRas.error(268435456L,
					"RuleEngineStatusGui.sendCMDGetStatusData: caught Exception=" + e.toString());
		}
	}

	/**
	 * Runs when a sent command completes. Only command code 33 is decoded; any other code passes
	 * straight to the exit trace.
	 */
	public void CommandComplete(Command cmd) {
		int cc = (int) cmd.CommandCode();

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RuleEngineStatusGui.CommandComplete");
		}
		// After cleanUp taskFrame is null, so a reply that arrives late is dropped before it can
		// touch labels that are no longer there.
		if(taskFrame == null){
			if(TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.entry(268435456L,
				"In RulesEngineStatusGui.CommandComplete," +
				" frame == null so returning...");
			}
			return;
		}

		if (cc == 33) {
			TecRulesRspGetStatus rsp = new TecRulesRspGetStatus();
			// Only a zero return from decode counts as success; any other value is logged and
			// shown in the error dialog.
			int rc = rsp.decode(cmd);

			if (rc == 0) {
				if(TWGRas.isDebugEnabled(268435456L)) {
					String msg = "RuleEngineStatusGui.CommandComplete: TEC_RULES_GET_STATUS was successful";
					TWGRas.debug(268435456L, msg);
				}
				try {
					DistConfigStatusRecord rec = rsp.getDistConfigStatusRecord();
					if (rec != null) {
						RuleBaseStatus stat = null;
						LongKeyTable recs = rec.getStatusRecords();

						if (recs != null) {
							// status is cleared before the scan, so a reply with records but no
							// match leaves it null and leads to the error dialog below.
							status = null;
							Enumeration enumeration = recs.GetObjects();
							// The scan stops at the first match, so a later record with the same
							// id is ignored. Example: with cfgId UID 7 and flags 1, a record with
							// UID 7 and flags 0 is skipped, and the next record with UID 7 and
							// flags 1 is chosen.
							while (enumeration.hasMoreElements()
									&& status == null) {
								// Each object in the table is cast to RuleBaseStatus; any other
								// type throws ClassCastException, which the catch below logs.
								stat = (RuleBaseStatus) enumeration
										.nextElement();
								if (stat.getConfigId().getUID() == this.cfgId
										.getUID()
										&& stat.getConfigId().getFlags() == cfgId
												.getFlags()) {
									status = stat;
									if(TWGRas.isDebugEnabled(268435456L)) {
										TWGRas
												.debug(
														268435456L,
														"RuleEngineStatusGui.CommandComplete: found matching status="
																+ stat
																		.toString());
									}

								} else {
									if(TWGRas.isDebugEnabledH(268435456L)) {
										TWGRas
												.debugH(
														268435456L,
														"RuleEngineStatusGui.CommandComplete: found non-matching status="
																+ stat
																		.toString());
									}
								}
							}// while
						} else {
							TWGRas
									.error(
											268435456L,
											"RuleEngineStatusGui.CommandComplete: received an empty DistConfigStatusRecord");
						}
					} else {
						TWGRas
								.error(
										268435456L,
										"RuleEngineStatusGui.CommandComplete: received a NULL DistConfigStatusRecord");
					}

				} catch (Exception e) {
					TWGRas
							.error(
									268435456L,
									"RuleEngineStatusGui.CommandComplete: while getting Status from a Command, caught Exception="
											+ e.toString());
				}
				// A match fills the controls; otherwise the user sees the same error dialog as for
				// a failed request.
				if (status != null) {
					TWGRas
							.debug(
									268435456L,
									"RuleEngineStatusGui.CommandComplete: received status="
											+ status.toString());
					loadControlsWithData();
				} else {
					TWGRas
							.error(
									268435456L,
									"RuleEngineStatusGui.CommandComplete: no matching status was returned");
					this.errorMessage(frame, getNlsString("ERROR_GETTING_STATUS_DATA"));
				}
			} else {
				TWGRas
						.error(
								268435456L,
								"RuleEngineStatusGui.CommandComplete: TEC_RULES_GET_STATUS failed with rc="
										+ rc);
				this.errorMessage(frame, getNlsString("ERROR_GETTING_STATUS_DATA"));
			}
		}
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RuleEngineStatusGui.CommandComplete");
		}
	}

	public void dialogEvent(UFDialogEvent evt) {
		if (evt.getType() == 1L) {

		}
	}

	/**
	 * Copies the current status into the value labels and does nothing but trace when status is
	 * null. The engine, observer, trace and logging states arrive as bundle keys and are
	 * translated; port and handle arrive as numbers and are formatted here.
	 */
	public void loadControlsWithData() {
		if (status != null) {
			String value = null;
			// Done first so the frame title shows the owner name and task name of this status.
			setTitle();
			if(TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.entry(268435456L,
						"RuleEngineStatusGui.loadControlsWithData: with status="
								+ status.toString());
			}

			this.ruleEngineStatusField.setText(getNlsString(status
					.getRuleEngineStatus()));
			this.observerStatusField.setText(getNlsString(status
					.getEventObserverStatus()));
			this.rulesEngineTraceField.setText(getNlsString(status
					.getRuleTraceStatus()));
			this.rulesEngineRecLogField.setText(getNlsString(status
					.getRecLogStatus()));
			masterServerField.setText(this.status.getRuleBaseInfo().getOwnerName());
			// Concatenating with "" turns the int port into its decimal text.
			value = "" + status.getEnginePort();
			this.ruleEnginePortField.setText(value);

			this.ruleEngineIDField.setText(status.getEngineID());

			// Shows the handle in decimal and hex, for example 255 becomes "255 (0xff)"; a
			// negative handle shows its two's complement hex, so -1 becomes "-1 (0xffffffff)".
			value = Integer.toString(status.getEngineHandle());
			value += " (0x";
			value += Integer.toHexString(status.getEngineHandle());
			value += ")";
			this.ruleEngineHandleField.setText(value);

			value = status.getRuleBaseName();
			// The literal key STR_ENUM_NONE received as the name is replaced by its translation;
			// any other name is shown unchanged.
			if (value.equals("STR_ENUM_NONE"))
				value = getNlsString("STR_ENUM_NONE");
			else
				value = status.getRuleBaseName();
			this.rulebaseNameField.setText(value);

			// Joins the observer ports with single spaces and trims the end, so {"1000","1001"}
			// becomes "1000 1001" and an empty array gives "". A single STR_ENUM_NONE entry is
			// translated like the rulebase name.
			String[] obsPorts = status.getEventObserverPort();
			value = new String();
			for (int i = 0; i < obsPorts.length; i++) {
				value = value + obsPorts[i] + " ";
			}
			value = value.trim();
			if (value.equals("STR_ENUM_NONE")) {
				value = getNlsString("STR_ENUM_NONE");
			}
			this.observerPortField.setText(value);

			// The reason arrives as a bundle key, and its translation goes into the read-only text
			// area.
			String reasonCodeStr = getNlsString(status.getReasonKey());
			this.reasonCodeField.setText(reasonCodeStr);
			if(TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.exit(268435456L, "RuleEngineStatusGui.loadControlsWithData");
			}
		} else {
			if(TWGRas.isDebugEnabled(268435456L)) {
				TWGRas.entryExit(
						268435456L,
						"RuleEngineStatusGui.loadControlsWithData: status was NULL");
			}
		}
	}

	/**
	 * With a status this builds "<task name text>: <owner> [<task name>]", otherwise it returns
	 * only the translated task name.
	 */
	public String getTitle() {
		if (status != null) {
			return getNlsString("TEC_STATUS_TASK_NAME") + ": "
					+ this.status.getRuleBaseInfo().getOwnerName() +" ["+
					status.getTaskName()+"]";
		}
		return getNlsString("TEC_STATUS_TASK_NAME");
	}

	public void setTitle() {
		if (taskFrame != null)
			taskFrame.setTitle(getTitle());
	}

	/**
	 * Looks ID up in the bundle for the default locale. A missing key is logged and the key itself
	 * is returned, so the screen shows the raw key instead of failing.
	 */
	public String getNlsString(String ID) {
		String name = ID;
		try {
			name = mlb.getString(Locale.getDefault(), ID);
		} catch (MissingResourceException mrx) {
			TWGRas.error(268435456L,
					"RuleEngineStatusGui.pInit()"
							+ " - could not load ID=" + ID
							+ " from our MultiLocaleBundle="
							+ "com.syrerio.tec.aim.common.TECRulesBundle");
		}
		return name;
	}

	/**
	 * Together with getHelpTopicID, this tells the help system which mapping and topic to open;
	 * the topic matches the one registered on the help button in getButtons.
	 */
	public String getHelpTopicsMapping() {
		return "com.syrerio.tec.aim.console.RulesEngineHelp";
	}

	public String getHelpTopicID() {
		return "TECStatusGuiHelp";
	}

	/**
	 * Returns true in every path. It sets status to an empty record, and a failed bundle load is
	 * logged with mlb left null rather than stopping construction.
	 */
	public boolean pInit() {
		boolean RC = true;

		status = new RuleBaseStatus();

		// Load the shared resource bundle
		try {
			mlb = MultiLocaleBundle
					.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");

		} catch (MissingResourceException mrx) {
			this.mlb = null;
			TWGRas.error(268435456L,
					"RuleEngineStatusGui.pInit()" + " - could not load our MultiLocaleBundle="
							+ "com.syrerio.tec.aim.common.TECRulesBundle");

		}

		return RC;
	}

	/**
	 * createView installs the BorderLayout and creates constraint, so it has to run before the
	 * constraint changes and before the buttons are added to the SOUTH region.
	 */
	public void buildView() {

		createView();

		this.constraint.gridx = 0;
		this.constraint.gridy = 1;
		this.constraint.fill = GridBagConstraints.NONE;

		TWGButtonPanel buttons = getButtons();
		this.add(buttons, BorderLayout.SOUTH);

	}

	/**
	 * Each call builds three new buttons in the order refresh, the button labeled by
	 * STATUS_cancelButton (kept in okButton), and help, and replaces the button fields.
	 */
	public TWGButtonPanel getButtons() {
		this.okButton = new JButton(getNlsString("STATUS_cancelButton"));
		this.refreshButton = new JButton(getNlsString("STATUS_refreshButton"));
		this.helpButton = new JButton(getNlsString("STATUS_HelpButton"));
		JButton b[] = new JButton[3];
		b[0] = refreshButton;
		b[1] = okButton;
		b[2] = helpButton;

		// creating a panel from the buttons
		buttons = new TWGButtonPanel(b);

		// Sends the same request again; the labels change only when CommandComplete receives the
		// reply.
		this.refreshListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendCMDGetStatusData();
			}
		};
		this.refreshButton.addActionListener(refreshListener);

		// Acts only while frame is a TWGTaskFrame; after cleanUp frame is null and the click does
		// nothing.
		this.OkListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (frame instanceof TWGTaskFrame) {

					((TWGTaskFrame) frame).consoleCancel();
				}

			}
		};
		this.okButton.addActionListener(OkListener);

		// add help context to the buttons
		if (frame instanceof RulesEngineTaskFrame) {
			((RulesEngineTaskFrame) frame).getHelpContext().addHelp(helpButton,
					"TECStatusGuiHelp");
			((RulesEngineTaskFrame) frame).getHelpContext().addHelp(this,
					"TECStatusGuiHelp");
		}
		return buttons;
	}

	/**
	 * Builds the nesting mainPanel, groupPanel and five titled subpanels placed in column 1, rows
	 * 0 to 4: master server, observer, rulebase, rule engine and reason code. It wraps the result
	 * in a scroll pane in the CENTER region and then requests the data.
	 */
	public void createView() {
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RuleEngineStatusGui.createView");
		}

		try {
			// *** INTERNAL PANEL WITH DATA
			JPanel mainPanel = new JPanel();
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
			// One counter runs through all the rows; after the five subpanels it reaches 5, the
			// row used for groupPanel, the only child of mainPanel.
			int row = 0;

			this.grid = new GridBagLayout();
			this.constraint = new GridBagConstraints();
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.fill = GridBagConstraints.BOTH;
			constraint.gridx = 0;
			constraint.gridy = 0;
			constraint.gridwidth = 1;
			constraint.weightx = 1.0;
			constraint.weighty = 1.0;
			constraint.insets = new Insets(5, 5, 5, 5);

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

			JPanel groupPanel = new JPanel();
			groupPanel.setLayout(grid2);

			// create all the internal panels with data, and add them to the
			// group panel
			JPanel msPanel = createMasterServerPanel();
			constraint2.gridx = 1;
			constraint2.gridy = row;
			// Constraints are set on the layout directly before add(); GridBagLayout copies them,
			// so the same object can be changed for the next row, and add() without constraints
			// keeps the copy.
			grid2.addLayoutComponent(msPanel, constraint2);
			groupPanel.add(msPanel);

			JPanel observerPanel = createObserverPanel();
			constraint2.gridx = 1;
			row++;
			constraint2.gridy = row;
			grid2.addLayoutComponent(observerPanel, constraint2);
			groupPanel.add(observerPanel);

			JPanel rulebasePanel = createRulebasePanel();
			constraint2.gridx = 1;
			row++;
			constraint2.gridy = row;
			grid2.addLayoutComponent(rulebasePanel, constraint2);
			groupPanel.add(rulebasePanel);

			JPanel ruleEnginePanel = createRuleEnginePanel();
			constraint2.gridx = 1;
			row++;
			constraint2.gridy = row;
			grid2.addLayoutComponent(ruleEnginePanel, constraint2);
			groupPanel.add(ruleEnginePanel);

			JPanel reasonCodePanel = createReasonCodePanel();
			constraint2.gridx = 1;
			row++;
			constraint2.gridy = row;
			grid2.addLayoutComponent(reasonCodePanel, constraint2);
			groupPanel.add(reasonCodePanel);

			// add the group panel to the grid bag layout
			mconstraint.gridx = 1;
			row++;
			mconstraint.gridy = row;
			mgrid.addLayoutComponent(groupPanel, mconstraint);
			mainPanel.add(groupPanel);

			// scroll bar panel
			JScrollPane sp = new JScrollPane(mainPanel);

			this.setLayout(new BorderLayout());
			this.add(BorderLayout.CENTER, sp);
			// Runs after the panels are built, giving every value component an empty titled
			// border.
			setBorders();

		} catch (Exception e) {
			TWGRas.error(268435456L, "RuleEngineStatusGui.buildView: caught Exception="
					+ e.toString());
		}

		// Request the status data
		sendCMDGetStatusData();

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RuleEngineStatusGui.createView");
		}
	}

	/**
	 * Two rows, observer status and observer port, with labels in column 1 and values in column 2
	 * under a bold titled border.
	 */
	private JPanel createObserverPanel() {
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RuleEngineStatusGui.createObserverPanel");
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

		// The new panel we'll eventually be returned
		JPanel p = new JPanel();
		p.setLayout(grid);

		constraint.gridx = 1;
		constraint.gridy = row;
		this.observerStatusLabel = new JLabel(
				getNlsString("STATUS_EVENT_OBSERVER_LABEL"));
		// The port label assignment below overwrites this, so the field ends up with the port
		// label's foreground.
		this.origForegroundColor = this.observerStatusLabel.getForeground();
		grid.addLayoutComponent(this.observerStatusLabel, constraint);
		p.add(this.observerStatusLabel);
		constraint.gridx = 2;
		constraint.gridy = row;
		this.observerStatusField.setToolTipText(getNlsString("STATUS_EVENT_OBSERVER_TIP"));
		grid.addLayoutComponent(this.observerStatusField, constraint);
		p.add(this.observerStatusField);

		constraint.gridx = 1;
		row++;
		constraint.gridy = row;
		this.observerruleEngineTraceLabel = new JLabel(
				getNlsString("STATUS_PORT_LABEL"));
		this.origForegroundColor = this.observerruleEngineTraceLabel
				.getForeground();
		grid.addLayoutComponent(this.observerruleEngineTraceLabel, constraint);
		p.add(this.observerruleEngineTraceLabel);
		constraint.gridx = 2;
		constraint.gridy = row;
		this.observerPortField.setToolTipText(getNlsString("STATUS_PORT_TIP"));
		grid.addLayoutComponent(this.observerPortField, constraint);
		p.add(this.observerPortField);

		tecObserverBorder = new TitledBorder(getNlsString("STATUS_OBSERVER_BORDER_LABEL"));
		tecObserverBorder.setTitleFont(NLSUtilities.getBoldFont());
		p.setBorder(tecObserverBorder);

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RuleEngineStatusGui.createObserverPanel");
		}
		return p;
	}

	/**
	 * One row with the rulebase name label and its value under a bold titled border.
	 */
	private JPanel createRulebasePanel() {
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RuleEngineStatusGui.createRulebasePanel");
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

		// The new panel we'll eventually be returned
		JPanel p = new JPanel();
		p.setLayout(grid);

		constraint.gridx = 1;
		constraint.gridy = row;
		this.rulebaseNameLabel = new JLabel(
				getNlsString("STATUS_RULEBASE_NAME_LABEL"));
		grid.addLayoutComponent(this.rulebaseNameLabel, constraint);
		p.add(this.rulebaseNameLabel);
		constraint.gridx = 2;
		constraint.gridy = row;
		rulebaseNameField.setToolTipText(getNlsString("STATUS_RULEBASE_NAME_TIP"));
		grid.addLayoutComponent(this.rulebaseNameField, constraint);
		p.add(this.rulebaseNameField);

		rulebaseBorder = new TitledBorder(
				getNlsString("STATUS_RULEBASE_BORDER_LABEL"));
		rulebaseBorder.setTitleFont(NLSUtilities.getBoldFont());
		p.setBorder(rulebaseBorder);

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RuleEngineStatusGui.createRulebasePanel");
		}
		return p;
	}

	/**
	 * Six rows: engine state, port, ID, handle, rule tracing and logging, each with its label in
	 * column 1 and value in column 2.
	 */
	private JPanel createRuleEnginePanel() {
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RuleEngineStatusGui.createRuleEnginePanel");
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

		// The new panel we'll eventually be returned
		JPanel p = new JPanel();
		p.setLayout(grid);

		this.ruleEngineStatusLabel = new JLabel(
				getNlsString("STATUS_RULE_ENGINE_STATE_LABEL"));
		constraint.gridx = 1;
		constraint.gridy = row;
		grid.addLayoutComponent(this.ruleEngineStatusLabel, constraint);
		p.add(this.ruleEngineStatusLabel);

		constraint.gridx = 2;
		constraint.gridy = row;
		this.ruleEngineStatusField.setToolTipText(getNlsString("STATUS_RULE_ENGINE_STATE_TIP"));
		grid.addLayoutComponent(this.ruleEngineStatusField, constraint);
		p.add(this.ruleEngineStatusField);

		this.ruleEnginePortLabel = new JLabel(
				getNlsString("STATUS_RULE_ENGINE_PORT_LABEL"));
		constraint.gridx = 1;
		row++;
		constraint.gridy = row;
		grid.addLayoutComponent(this.ruleEnginePortLabel, constraint);
		p.add(this.ruleEnginePortLabel);

		constraint.gridx = 2;
		constraint.gridy = row;
		this.ruleEnginePortField.setToolTipText(getNlsString("STATUS_RULE_ENGINE_PORT_TIP"));
		grid.addLayoutComponent(this.ruleEnginePortField, constraint);
		p.add(this.ruleEnginePortField);

		this.ruleEngineIDLabel = new JLabel(
				getNlsString("STATUS_RULE_ENGINE_ID_LABEL"));
		constraint.gridx = 1;
		row++;
		constraint.gridy = row;
		grid.addLayoutComponent(this.ruleEngineIDLabel, constraint);
		p.add(this.ruleEngineIDLabel);

		constraint.gridx = 2;
		constraint.gridy = row;
		this.ruleEngineIDField.setToolTipText(getNlsString("STATUS_RULE_ENGINE_ID_TIP"));
		grid.addLayoutComponent(this.ruleEngineIDField, constraint);
		p.add(this.ruleEngineIDField);

		this.ruleEngineHandleLabel = new JLabel(
				getNlsString("STATUS_RULE_ENGINE_HANDLE_LABEL"));
		constraint.gridx = 1;
		row++;
		constraint.gridy = row;
		grid.addLayoutComponent(this.ruleEngineHandleLabel, constraint);
		p.add(this.ruleEngineHandleLabel);

		constraint.gridx = 2;
		constraint.gridy = row;
		this.ruleEngineHandleField.setToolTipText(getNlsString("STATUS_RULE_ENGINE_HANDLE_TIP"));
		grid.addLayoutComponent(this.ruleEngineHandleField, constraint);
		p.add(this.ruleEngineHandleField);

		constraint.gridx = 1;
		row++;
		constraint.gridy = row;
		this.ruleEngineTraceLabel = new JLabel(
				getNlsString("STATUS_RULE_ENGINE_TRACING_LABEL"));
		grid.addLayoutComponent(this.ruleEngineTraceLabel, constraint);
		p.add(this.ruleEngineTraceLabel);

		constraint.gridx = 2;
		constraint.gridy = row;
		this.rulesEngineTraceField.setToolTipText(getNlsString("STATUS_RULE_ENGINE_TRACING_TIP"));
		grid.addLayoutComponent(this.rulesEngineTraceField, constraint);
		p.add(this.rulesEngineTraceField);

		constraint.gridx = 1;
		row++;
		constraint.gridy = row;
		this.rulesEngineRecLogLabel = new JLabel(
				getNlsString("STATUS_RULE_ENGINE_LOGGING_LABEL"));
		grid.addLayoutComponent(this.rulesEngineRecLogLabel, constraint);
		p.add(this.rulesEngineRecLogLabel);

		constraint.gridx = 2;
		constraint.gridy = row;
		this.rulesEngineRecLogField.setToolTipText(getNlsString("STATUS_RULE_ENGINE_LOGGING_TIP"));
		grid.addLayoutComponent(this.rulesEngineRecLogField, constraint);
		p.add(this.rulesEngineRecLogField);

		// local border
		ruleEnginePanelBorder = new TitledBorder(
				getNlsString("STATUS_RULE_ENGINE_BORDER_TITLE"));
		ruleEnginePanelBorder.setTitleFont(NLSUtilities.getBoldFont());
		p.setBorder(ruleEnginePanelBorder);

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RuleEngineStatusGui.createRuleEnginePanel");
		}
		return p;
	}

	/**
	 * Holds only the reason text area, inside a scroll pane.
	 */
	private JPanel createReasonCodePanel() {
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RuleEngineStatusGui.createReasonCodePanel");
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

		// The new panel we'll eventually be returned
		JPanel p = new JPanel();
		p.setLayout(grid);

		constraint.gridx = 1;
		constraint.gridy = row;
		// The text area is read-only, and the scroll pane lets long reason text scroll instead of
		// stretching the panel.
		this.reasonCodeField.setEditable(false);
		this.reasonCodeField.setToolTipText(getNlsString("STATUS_REASON_CODE_TIP"));
		JScrollPane sc = new JScrollPane(this.reasonCodeField);
		grid.addLayoutComponent(sc, constraint);
		p.add(sc);

		reasonCodeBorder = new TitledBorder(
				getNlsString("STATUS_REASON_CODE_LABEL"));
		reasonCodeBorder.setTitleFont(NLSUtilities.getBoldFont());
		p.setBorder(reasonCodeBorder);

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RuleEngineStatusGui.createReasonCodePanel");
		}
		return p;
	}

	/**
	 * One row with the master server label and its value, filled from the owner name of the rule
	 * base info.
	 */
	private JPanel createMasterServerPanel() {
		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.entry(268435456L, "RuleEngineStatusGui.createMasterServerPanel");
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

		// The new panel we'll eventually be returned
		JPanel p = new JPanel();
		p.setLayout(grid);

		constraint.gridx = 1;
		constraint.gridy = row;
		this.masterServerLabel = new JLabel(
				getNlsString("STATUS_MASTER_SERVER_LABEL"));
		grid.addLayoutComponent(this.masterServerLabel, constraint);
		p.add(this.masterServerLabel);
		constraint.gridx = 2;
		constraint.gridy = row;
		masterServerField.setToolTipText(getNlsString("STATUS_MASTER_SERVER_TIP"));
		grid.addLayoutComponent(this.masterServerField, constraint);
		p.add(this.masterServerField);

		masterServerBorder = new TitledBorder(
				getNlsString("STATUS_MASTER_SERVER_BORDER"));
		masterServerBorder.setTitleFont(NLSUtilities.getBoldFont());
		p.setBorder(masterServerBorder);

		if(TWGRas.isDebugEnabled(268435456L)) {
			TWGRas.exit(268435456L, "RuleEngineStatusGui.masterServerPanel");
		}
		return p;
	}

	/**
	 * Turns the enabled state on or off for seven value labels and the reason text area; the
	 * engine port, ID and handle labels keep their state.
	 */
	public void setControlStates(boolean state) {
		this.ruleEngineStatusField.setEnabled(state);
		this.observerStatusField.setEnabled(state);
		this.observerPortField.setEnabled(state);
		this.rulesEngineTraceField.setEnabled(state);
		this.rulebaseNameField.setEnabled(state);
		this.rulesEngineRecLogField.setEnabled(state);
		this.reasonCodeField.setEnabled(state);
		this.masterServerField.setEnabled(state);
	}



	/**
	 * Walks up the parent chain to the nearest Frame and returns null when the panel is not inside
	 * one.
	 */
	protected Frame getFrame() {
		Container p = this.getParent();
		while (p != null) {
			if (p instanceof Frame)
				return (Frame) p;
			p = p.getParent();
		}
		return null;
	}

	/**
	 * Help registrations are removed first because that needs frame and helpButton, which are set
	 * to null later in this method. Once taskFrame is null, CommandComplete ignores further
	 * replies.
	 */
	public void cleanUp(){
		if (frame instanceof RulesEngineTaskFrame) {
			((RulesEngineTaskFrame) frame).getHelpContext().removeHelp(helpButton);
			((RulesEngineTaskFrame) frame).getHelpContext().removeHelp(this);
		}
		mlb = null;
		status = null;
		helpButton = null;
		okButton = null;
		refreshButton = null;
		tecObserverBorder = null;

		observerStatusLabel= null;
		observerStatusField.setToolTipText(null);
		observerStatusField= null;
		observerPortField.setToolTipText(null);
		observerPortField= null;
		rulebaseBorder= null;
		rulebaseNameLabel= null;
		rulebaseNameField.setToolTipText(null);
		rulebaseNameField= null;
		ruleEnginePanelBorder= null;
		ruleEngineBorder= null;
		ruleEngineStatusLabel= null;
		ruleEngineStatusField.setToolTipText(null);
		ruleEngineStatusField= null;
		rulesEngineTraceField.setToolTipText(null);
		rulesEngineTraceField= null;
		rulesEngineRecLogField.setToolTipText(null);
		rulesEngineRecLogField= null;
		reasonCodeBorder= null;
		reasonCodeField.setToolTipText(null);
		reasonCodeField= null;

		origForegroundColor= null;
		traceRulesLabel= null;
		OkListener= null;
		refreshListener= null;
		cancelListener= null;
		noneStr= null;
		observerruleEngineTraceLabel= null;
		ruleEngineTraceLabel= null;

		taskFrame= null;
		frame= null;

	}

	/**
	 * Always allows the frame to close.
	 */
	public boolean verifyOnClose(int cancelType) {
		return true;
	}

	/**
	 * Runs cleanUp when the object is finalized.
	 */
	protected void finalize() throws Throwable {
		cleanUp();
	}

	/**
	 * Shows a modal error dialog over parent, with its title read from the ERROR bundle key and
	 * four spaces appended to the message.
	 */
	public void errorMessage(Component parent, String msg) {
		JOptionPane.showMessageDialog(parent, msg + "    ",
				getNlsString("ERROR"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * An empty-titled TitledBorder draws only the outline, so each value appears framed.
	 */
	private void setBorders() {
		this.ruleEngineStatusField.setBorder(new TitledBorder(""));
		this.ruleEnginePortField.setBorder(new TitledBorder(""));
		this.ruleEngineIDField.setBorder(new TitledBorder(""));
		this.ruleEngineHandleField.setBorder(new TitledBorder(""));
		this.observerStatusField.setBorder(new TitledBorder(""));
		this.observerPortField.setBorder(new TitledBorder(""));
		this.rulesEngineTraceField.setBorder(new TitledBorder(""));
		this.rulebaseNameField.setBorder(new TitledBorder(""));
		this.rulesEngineRecLogField.setBorder(new TitledBorder(""));
		this.reasonCodeField.setBorder(new TitledBorder(""));
		this.masterServerField.setBorder(new TitledBorder(""));
	}

	/**
	 * Returns null when there is no cfgId, the group icon for a group configuration and the single
	 * icon otherwise. Loading errors are only logged, and the method then returns null.
	 */
	public Image getCurrentImage() {

        Image image = null;
		if (this.cfgId == null)
			return null;
		try {
			if(cfgId.getIsGroup()){

				TWGRas.debug(268435456L, "RuleEngineStatusGui.getCurrentImage, is a group, "+
				"cfgId="+cfgId);
				image = UFImageLoader.getImage(RULE_GROUP_STATUS_ICON);
	        }else{
				TWGRas.debug(268435456L, "RuleEngineStatusGui.getCurrentImage, is NOT a group, "+
				"cfgId="+cfgId);
	        	image = UFImageLoader.getImage(RULE_STATUS_ICON);
	        }

		} catch (Exception ex) {
			TWGRas.debug(268435456L, "RuleEngineStatusGui.getCurrentImage, Exception="+ex);
		}
		return image;

	}

}
