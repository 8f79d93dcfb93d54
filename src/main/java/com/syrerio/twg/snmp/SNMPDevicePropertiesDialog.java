/*
 * Dialog showing a TWGSNMPEditDevice panel for the device identified by moid. The edit panel is
 * registered as a dialog listener so it receives this dialog's events. The OK button is passed to
 * the superclass handler, and any other action source closes the dialog.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.uif.controls.UFFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

/**
 * Title: SNMPDevicePropertiesDialog
 * <br>
 * <br>Description: This is the properties dialog that appears when the user
 * selects 'Properties' from the SNMP Devices tree node's context menu.
 */
public class SNMPDevicePropertiesDialog extends TWGDialog 
									implements ActionListener, KeyListener {
	
	
	private TWGDialogPanel devicePropPanel;

	public SNMPDevicePropertiesDialog (UFFrame parent, String title_text, long moid) {
		super(parent, true);
		setResizable(false);
		setTitle(title_text);
        
		TWGSNMPEditDevice edit_dev = new TWGSNMPEditDevice();
		// The edit panel learns which device to edit before it is added.
		edit_dev.setEditID(moid);
		addUFDialogListener(edit_dev);
		
		getContentPane().add("Center", edit_dev);
		
		getOKButton().setEnabled(true);
		getOKButton().addActionListener (this);
		center();
	}

	public JPanel buildView() {
		devicePropPanel = new TWGDialogPanel();
		return devicePropPanel;
	}

	public void pCleanUp() {
	}
	
	/**
	 * Builds the dialog and shows it in one call.
	 */
	public static void changePopup(UFFrame parent, String title, long moid) {
		SNMPDevicePropertiesDialog dial = new SNMPDevicePropertiesDialog(parent, title, moid);
		dial.setVisible ( true );
	}

	public void keyPressed (KeyEvent e) {
		int keycode = e.getKeyCode();
		// Enter acts like pressing OK, but only while OK is enabled.
		if(keycode == KeyEvent.VK_ENTER) {
			if (getOKButton().isEnabled() == true)
				pressOKButton();
		}

	}

	public void keyTyped (KeyEvent e) {
	}

	public void keyReleased (KeyEvent e) {
		// Any released key enables OK again.
		getOKButton().setEnabled (true);
	}

	public void actionPerformed (ActionEvent e) {
		Object obj = e.getSource();
		
		// OK goes to the superclass handler; every other source closes the dialog.
		if (obj == getOKButton())
			super.actionPerformed(e);
		else
			this.dispose();
	}

	public void dispose() {
		// Drops the panel reference before the superclass disposal runs.
		devicePropPanel = null;
		super.dispose();
	}
}
