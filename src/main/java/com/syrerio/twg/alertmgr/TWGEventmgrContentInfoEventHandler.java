package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGContentInfoEventHandler;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

/**
 * Event handler used to dynamically customize the popup menu used to manipulate
 * the Event Action Plans box.
 *  
 */
public final class TWGEventmgrContentInfoEventHandler extends
		TWGContentInfoEventHandler {
	/**
     * Used to specify the delete item on the menu. 
     **/
	private static final String PLAN_DELETE = "PlanDelete";
	/**
     * Used to specify the restricted item on the menu. 
     **/
	private static final String PLAN_EXTENDED = "PlanExtended";
    /**
     * Used to specify the edit item on the menu using the EAP wizard. 
     */
    private static final String PLAN_WIZARD_EDIT = "EAPWizardEDIT";

	/**
     * Initializes the handler and its service node.
     * 
     * @param beanid Bean identifier for the box 		
     **/
	public void initializeHandler(long beanid) {
		// bean_id is stored but no code in this class reads it again.
		this.bean_id = beanid;
		try {
			// If the ServiceNode constructor fails, sn stays null and sendCommand only logs a
			// debug message instead of sending.
			sn = new ServiceNode();
		} catch (ServiceNodeException snex) {
		}
	}

	/**
     * Generates the pop-up menu (or null if no menu is required).
     * 
     * @param oid
     *            The row id for the object
     * @param coid
     *            The column id for the object
     */
	public JPopupMenu getPopupMenu(long oid, long coid) {

		// A null return means no menu is shown, which happens when the column has no content info
		// object or it is the primary one.
		JPopupMenu popup = null;
		TWGConEAPContentInfoObject cio = getEAPCIO(coid);
		// The primary content info column never gets a menu, so plan actions only apply to
		// attached plans.
		if ((cio != null && !cio.isPrimaryContentInfo())) {
			popup = new JPopupMenu();

            //Add EAP Wizard Edit
            JMenuItem eapwiz = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit"));
            eapwiz.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit"));
            // actionPerformed compares the action command by reference, so it must be set from the
            // constant itself and not from an equal string built elsewhere.
            eapwiz.setActionCommand(PLAN_WIZARD_EDIT);
            popup.add(eapwiz);
			JMenuItem mi = new JMenuItem(TWGEventGUIServiceNode
					.getFromBundle("EventmgrDelete"));
			mi
					.getAccessibleContext()
					.setAccessibleDescription(
							TWGEventGUIServiceNode
									.getFromBundle("EventmgrDeleteContentInfoAccessibleDesc"));
			mi.setActionCommand(PLAN_DELETE);
			popup.add(mi);
			// The restricted toggle is offered only for plans that are neither read-only nor
			// distributed; delete and wizard edit are always offered.
			if (!(cio.isReadOnly()) && !(cio.isDistributed())) {
				JCheckBoxMenuItem cbmi = new JCheckBoxMenuItem(
						TWGEventGUIServiceNode.getFromBundle("EventmgrRestricted"));
				cbmi
						.getAccessibleContext()
						.setAccessibleDescription(
								TWGEventGUIServiceNode
										.getFromBundle("EventmgrRestrictedAccessibleDesc"));
				cbmi.setActionCommand(PLAN_EXTENDED);
				// The check mark shows "restricted", which is the reverse of extended: an extended
				// plan appears unchecked.
				if (cio.isExtended()) {
					cbmi.setSelected(false);
				} else {
					cbmi.setSelected(true);
				}
				popup.add(cbmi);
				// Index 1 puts the separator between the wizard edit item and the delete item,
				// after the restricted item has already been appended at the end.
				popup.insert(new JSeparator(), 1);
			}
		}
		return popup;
	}

    /**
     * Dispatches the selected menu action.
     *  
     * @param evt Thrown action event
     * @param oids Array containing object ids of selected rows
     * @param coids Array containing object ids of selected
     */
	public void actionPerformed(ActionEvent evt, long[] oids, long[] coids) {
		TWGEventGUIServiceNode.debug("ActionCmd=" + evt.getActionCommand());
		// Reference comparison is enough here only because getPopupMenu sets these exact constant
		// instances as the action commands.
		if (evt.getActionCommand() == PLAN_DELETE) {
			processDeletePlan(oids, coids);
		} else if (evt.getActionCommand() == PLAN_EXTENDED) {
			processToggleExtended(oids, coids);
        } else if (evt.getActionCommand() == PLAN_WIZARD_EDIT) {
            editPlanWithEAPWizard(coids);
        }
	}

    /**
     * Handles deleting the plans of the selected rows.
     * 
     * @param oids
     *            Array containing the oids of the selected attached rows.
     * @param coids
     *            Array containing the coids of the selected attached rows.
     */
	private void processDeletePlan(long[] oids, long[] coids) {
		if (coids == null || coids.length == 0)  {
			return;
        }
		// oids and coids are parallel: entry j of each describes the same selected row, and the
		// loops below index cios with j while walking oids.
		TWGConEAPContentInfoObject[] cios = new TWGConEAPContentInfoObject[coids.length];
		for (int i = 0; i < cios.length; i++) {
			cios[i] = getEAPCIO(coids[i]);
		}
		// 2 selects delete prompting for event action plans
		if (TWGMainGUI
				.getMainConsole()
				.getGUIAttributes()
				.isDeletePromptingSet(2)) {
			String message;
			if (coids.length == 1) {
				message = TWGEventGUIServiceNode
						.getFromBundle("EventmgrWarningSureDeleteSinglePlan");
			} else {
				message = TWGEventGUIServiceNode
						.getFromBundle("EventmgrWarningSureDeleteMultiPlan");
			}
			if (TWGOptionPane.showConfirmDialog(TWGMainGUI.getMainConsole()
					.getFrame(), message, TWGEventGUIServiceNode
					.getFromBundle("EventmgrConfirm"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != 0) {
				// Any answer other than Yes (0), including closing the dialog, cancels the delete.
				return;
            }
        }
		// Duplicate keys collapse here, so rows that belong to the same plan end up in one command
		// per plan.
		LongValueSet keys = new LongValueSet();
		for (int i = 0; i < cios.length; i++) {
			keys.InsertValue(cios[i].getKey());
		}
		LongValueSet ext_goids = new LongValueSet();
		LongValueSet ext_moids = new LongValueSet();
		LongValueSet reg_goids = new LongValueSet();
		LongValueSet reg_moids = new LongValueSet();
		Vector<Integer> idTypes = new Vector<Integer>();
		Vector<LongValueSet> ids = new Vector<LongValueSet>();

		// The four sets are reused for every plan key, which is safe only because each command is
		// sent before the next reset clears them.
		for (int i = 0; i < keys.Length(); i++) {
			ext_goids.reset();
			ext_moids.reset();
			reg_goids.reset();
			reg_moids.reset();
			for (int j = 0; j < oids.length; j++) {
				// Only rows attached to the current plan key are gathered; filters are sorted into
				// the group sets and everything else into the object sets.
				if (cios[j].getKey() == keys.GetValue(i)) {
					TWGConObject obj = TWGConObject.FindObject(oids[j]);
					if (obj instanceof TWGConFilter) {
						if (cios[j].isExtended()) {
							ext_goids.InsertValue(oids[j]);
                        } else {
							reg_goids.InsertValue(oids[j]);
                        }
					} else {
						if (cios[j].isExtended()) {
							ext_moids.InsertValue(oids[j]);
                        } else {
							reg_moids.InsertValue(oids[j]);
                        }
                    }
                }
            }

			idTypes.removeAllElements();
			ids.removeAllElements();

			// id types: 3 extended groups, 4 extended objects, 1 groups, 2 objects
			if (ext_goids.Length() > 0) {
				idTypes.addElement(new Integer(3));
				ids.addElement(ext_goids);
            }
			if (ext_moids.Length() > 0) {
				idTypes.addElement(new Integer(4));
				ids.addElement(ext_moids);
            }
			if (reg_goids.Length() > 0) {
				idTypes.addElement(new Integer(1));
				ids.addElement(reg_goids);
            }
			if (reg_moids.Length() > 0) {
				idTypes.addElement(new Integer(2));
				ids.addElement(reg_moids);
            }

			// Element 0 exists as long as the plan key came from some row, since that row lands in
			// one of the four sets.
			TWGDeleteEventActionPlanObjectsCommand cmd = new TWGDeleteEventActionPlanObjectsCommand(
					keys.GetValue(i), idTypes.elementAt(0),
					ids.elementAt(0));
			for (int k = 1; k < idTypes.size(); k++) {
				cmd.addIdsToCommand(idTypes.elementAt(k),
						ids.elementAt(k));
            }
			sendCommand(cmd);
		}

    }

    /*
     * Invoke EAP Wizard, to allow the user to replan.
     */

    private void editPlanWithEAPWizard(long[] coids) {
        if (coids == null || coids.length == 0)
        {
            return;
        }

        if (coids.length > 1)
        { // only one plan can be edited at a time
            TWGOptionPane.showMessageDialog(TWGMainGUI.getMainConsole().getFrame(), TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit.only.one"));
            return;
        }

        TWGConEAPContentInfoObject[] cios = new TWGConEAPContentInfoObject[coids.length];
        for (int i = 0; i < cios.length; i++)
        {
            cios[i] = getEAPCIO(coids[i]);
        }

        // This is safe because the size check above leaves exactly one selected column.
        long key = cios[0].getKey();

        // For example, key 42 gives the subtask name "~42~EAP_WIZARD", which tells the wizard
        // which plan to open.
        String subName = "~" + key + "~EAP_WIZARD";
        TWGConTask wizardTask = TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
        final TWGSubtask wizardSubtask = wizardTask.getSubtask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
        TWGMainGUI.getMainConsole().launchTask(wizardSubtask, null, null, subName);
        
}

	/**
     * Handle toggle extended.
     * 
     * @param oids
     *            Array containing the oids of the selected attached rows.
     * @param coids
     *            Array containing the coids of the selected attached rows.
     *  
     */
	private void processToggleExtended(long[] oids, long[] coids) {
		if (coids == null || coids.length == 0) {
			return;
        }
		
        TWGConEAPContentInfoObject[] cios = new TWGConEAPContentInfoObject[coids.length];
		for (int i = 0; i < cios.length; i++) {
			cios[i] = getEAPCIO(coids[i]);
        }

		LongValueSet keys = new LongValueSet();
		for (int i = 0; i < cios.length; i++) {
			keys.InsertValue(cios[i].getKey());
        }
		LongValueSet ext_goids = new LongValueSet();
		LongValueSet ext_moids = new LongValueSet();
		LongValueSet reg_goids = new LongValueSet();
		LongValueSet reg_moids = new LongValueSet();
		Vector<Integer> idTypes = new Vector<Integer>();
		Vector<LongValueSet> ids = new Vector<LongValueSet>();
        
        // This loop mirrors the delete loop, but with the extended test inverted.
        for (int i = 0; i < keys.Length(); i++) {
			ext_goids.reset();
			ext_moids.reset();
			reg_goids.reset();
			reg_moids.reset();
			for (int j = 0; j < oids.length; j++) {
				if (cios[j].getKey() == keys.GetValue(i)) {
					TWGConObject obj = TWGConObject.FindObject(oids[j]);
					if (obj instanceof TWGConFilter) {
						// Each row is placed in the opposite category from its current one, so the
						// add command re-attaches extended rows as regular and regular rows as
						// extended.
						if (cios[j].isExtended()) {
							reg_goids.InsertValue(oids[j]);
                        } else {
							ext_goids.InsertValue(oids[j]);
                        }
					} else {
						if (cios[j].isExtended()) {
							reg_moids.InsertValue(oids[j]);
                        } else {
							ext_moids.InsertValue(oids[j]);
                        }
                    }
                }
            }

			idTypes.removeAllElements();
			ids.removeAllElements();

			// id types: 3 extended groups, 4 extended objects, 1 groups, 2 objects
			if (ext_goids.Length() > 0) {
				idTypes.addElement(new Integer(3));
				ids.addElement(ext_goids);
            }
			if (ext_moids.Length() > 0) {
				idTypes.addElement(new Integer(4));
				ids.addElement(ext_moids);
            }
			if (reg_goids.Length() > 0) {
				idTypes.addElement(new Integer(1));
				ids.addElement(reg_goids);
            }
			if (reg_moids.Length() > 0) {
				idTypes.addElement(new Integer(2));
				ids.addElement(reg_moids);
            }

			// The plan is flipped by sending an add command carrying the new id types; no delete
			// command is sent first.
			TWGAddEventActionPlanObjectsCommand cmd = new TWGAddEventActionPlanObjectsCommand(
					keys.GetValue(i), idTypes.elementAt(0),
					ids.elementAt(0));
			for (int k = 1; k < idTypes.size(); k++) {
				cmd.addIdsToCommand(idTypes.elementAt(k),
						ids.elementAt(k));
            }
			sendCommand(cmd);
		}
    }

    /**
     * Shows the distribution status dialog when a distributed plan is
     * double-clicked.
     * 
     * @param oid
     *            The row id for the object
     * @param coid
     *            The column id for the object
     */
	public void doubleClickRequest(long oid, long coid) {
		// get mo name
		TWGConObject obj = TWGConObject.FindObject(oid);
		// The double-click does nothing unless the row is a managed object and the column is a
		// distributed plan.
		if (!(obj instanceof TWGConManagedObject)) {
			return;
        }
		TWGConManagedObject mo = (TWGConManagedObject) obj;
		obj = TWGConObject.FindObject(coid);
		if (!(obj instanceof TWGConEAPContentInfoObject)) {
			return;
        }
		TWGConEAPContentInfoObject cio = (TWGConEAPContentInfoObject) obj;
		if (!(cio.isDistributed())) {
			return;
        }
		// get plan
		TWGGetEventActionPlanCommand geapcmd = new TWGGetEventActionPlanCommand(
				cio.getKey(), Locale.getDefault());
		sendCommand(geapcmd);
		// A non-zero return code from either command ends the request silently, with no dialog.
		if (geapcmd.ReturnCode() != 0L) {
			return;
        }
		TWGEventActionPlan plan = geapcmd.getPlan();
		// get distribution info
		long[] oids = new long[1];
		oids[0] = oid;
		GetDistEventPolicyConfigCmd gdepccmd = new GetDistEventPolicyConfigCmd(
				oids);
		sendCommand(gdepccmd);
		if (gdepccmd.ReturnCode() != 0L) {
			return;
        }
		// Only the configurations for the single requested object, at index 0, are shown.
		TWGDistEventPolicyConfig[] DEPCs = gdepccmd
				.getDistEventPolicyConfigs(0);
		StatusDialog dlg = new StatusDialog(plan, DEPCs, mo.getName());
		dlg.setVisible(true);
    }

    /**
     * This method looks up the TWGConEAPContentInfoObject based on the
     * supplied coid.
     */
	private TWGConEAPContentInfoObject getEAPCIO(long coid) {
		TWGConObject obj = TWGConObject.FindObject(coid);
		if (obj instanceof TWGConEAPContentInfoObject) {
			return (TWGConEAPContentInfoObject) obj;
        }
		return null;
    }

	/**
	 * Used to process the specified command.
	 * 
	 * @param cmd
	 *            The command to process.
	 * @return boolean False if sending the command failed, True otherwise.
	 **/
	private boolean sendCommand(Command cmd) {
		// This also returns true when sn is null, so callers cannot tell a skipped send from a
		// successful one.
		if (sn != null) {
			try {
				sn.SendCommand(cmd);
			} catch (ServiceNodeClosedException e) {
				TWGEventGUIServiceNode.debug(e.getMessage());
				return false;
			} catch (ServiceNodeException e) {
				TWGEventGUIServiceNode.debug(e.getMessage());

				return false;
			} catch (InterruptedException e) {
				TWGEventGUIServiceNode.debug(e.getMessage());
				return false;
            }
        } else {
			TWGEventGUIServiceNode
					.debug("TWGEventmgrContentInfoEventHandler.sendCommand() service node null!");
        }
		return true;
    }

    private long bean_id = 0L;

    private ServiceNode sn = null;

	/**
	 * This class is used as a method of providing a status dialog that
	 * provides the status of the distribution of the currently selected plan. 
	 * The dialog simply provides the time stamps of the current plan, the
	 * actual plan and a status indication based on the delta between those two
	 * times.
	 * 
	 **/
	private final class StatusDialog extends TWGDialog {

      public StatusDialog(TWGEventActionPlan plan, TWGDistEventPolicyConfig[] DEPCs, String sysname)      {
         super(TWGMainGUI.getMainConsole().getFrame(), true);
         setSize(350, 200);
         Object[] parms = new Object[2];
         parms[0] = plan.getName();
         parms[1] = sysname;
         this.setTitle(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrDEAPStatusDlgTitle"), parms));
         
         TWGDialogPanel jp = new TWGDialogPanel();
         jp.setBorder(new EmptyBorder(5, 5, 5, 5));
         jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
         // Only the first configuration whose global unique id equals the plan's unique id is
         // shown; if none matches, the dialog has no labels.
         for (int i = 0; i < DEPCs.length; i++)      {
            if (DEPCs[i].getGlobalUniqueID().equals(plan.getUniqueId()))
            {
               parms = new Object[1];
               long xmitTimestamp = DEPCs[i].getXmitTimestamp();
               long instTimestamp = DEPCs[i].getInstTimestamp();
               // A zero timestamp is shown as unknown rather than as a date.
               if (xmitTimestamp == 0L){ 
                  parms[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrUnknown");
               }
               else{
                  parms[0] = new Date(xmitTimestamp);
               }
               JLabel jl = new JLabel(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrDEAPStatusDlgCurrent"), parms));
               jl.setBorder(new EmptyBorder(5, 0, 5, 0));
               jp.add(jl);
               if (instTimestamp == 0L) 
               {
                  parms[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrUnknown");
               }
               else
               {
                  parms[0] = new Date(instTimestamp);
               }
                  jl = new JLabel(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrDEAPStatusDlgActual"), parms));
                  jl.setBorder(new EmptyBorder(5, 0, 5, 0));
               jp.add(jl);
               // Status compares the raw timestamps, so when both are zero (both unknown) the plan
               // is still reported as up to date.
               if (instTimestamp == xmitTimestamp)
               {
                  parms[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpToDate");
               }
               else
               {
                  parms[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrOutOfDate");
               }
               jl = new JLabel(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrDEAPStatusDlgStatus"), parms));
               jl.setBorder(new EmptyBorder(5, 0, 5, 0));
               jp.add(jl);
               break;
            }
         }
         getContentPane().add(jp);
      }


   }

}
