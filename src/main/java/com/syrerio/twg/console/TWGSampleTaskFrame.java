/*
 * Shows a frame listing the task name, subtask ID and the two LongValueSet values taken from the
 * task activator, with OK and Cancel buttons that both call consoleCancel. buildView creates every
 * component and must run before updateWindowAttributes or pCleanUp, which dereference the fields
 * it fills. Colors come from the main console's window attributes once at build time and again on
 * each windowAttributesChanged event. verifyOnClose asks the user to confirm before the frame
 * closes.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This class is the frame that represents the sample tasks.
 */
public class TWGSampleTaskFrame extends TWGTaskFrame implements ActionListener {
	private JPanel clientPanel;
	private JPanel centerPanel;
	private JPanel buttonPane;
	private JLabel t1;
	private JLabel t2;
	private JLabel t3;
	private JLabel t4;
	private ImageLabel headerLabel;
	private TitledBorder titledBorder;
	private JButton okBtn;
	private JButton cancelBtn;

	public TWGSampleTaskFrame() {
		super(true);
	}
	public boolean pInit() {
		return true;
	}
	/**
	 * Detaches this frame from both buttons and drops the panel and label references; okBtn and
	 * cancelBtn are dereferenced here, so buildView must have run first.
	 */
	public void pCleanUp() {
		okBtn.removeActionListener(this);
		cancelBtn.removeActionListener(this);
		clientPanel.removeAll();
		clientPanel = null;
		headerLabel = null;
		t1  = null;
		t2  = null;
		t3  = null;
		t4  = null;
	}
	public void serverTaskEnded() {
		// By default it does nothing.
	}
	/* Asks the user to confirm closing the frame.
	 */
	public boolean verifyOnClose(int cancelType) {

		// Only an explicit Yes returns true; No or closing the dialog returns false, and the
		// result does not depend on cancelType.
		int confirm = JOptionPane.showConfirmDialog(
			this,
			"Do you really wish to quit?",
			"Verify on close",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.WARNING_MESSAGE
			);
		if (confirm == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}
	public Container buildView() {

		clientPanel = new JPanel();
		clientPanel.setLayout(new BorderLayout());
		centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		titledBorder = new TitledBorder("Title");
		titledBorder.setTitleFont(boldFont);
		centerPanel.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 10, 10, 10)));
		centerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		TWGTaskActivator ta = getTaskActivator();
		String taskName = ta.getTask().getName();
		String subName  = ta.getSubtask().getID();
		LongValueSet moid = ta.getMoid();
		LongValueSet foid = ta.getFoid();
		setTitle(taskName);
		t1  = new JLabel("Task is:" + taskName);
		t2  = new JLabel("Subtask:" + subName);
		// The LongValueSet values are joined into the label text through their string form.
		t3  = new JLabel("ManagedObjIds=" + moid);
		t4  = new JLabel("FilterIds=" + foid);
		centerPanel.add(t1);
		centerPanel.add(t2);
		centerPanel.add(t3);
		centerPanel.add(t4);
		headerLabel = new ImageLabel("Header Label");
		buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		// The glue takes the spare width so both buttons sit at the right end, 4 pixels apart.
		buttonPane.add(Box.createHorizontalGlue());
		okBtn = new JButton("OK");
		buttonPane.add(okBtn);
		okBtn.addActionListener(this);
		buttonPane.add(Box.createHorizontalStrut(4));
		cancelBtn = new JButton("Cancel");
		buttonPane.add(cancelBtn);
		cancelBtn.addActionListener(this);
		centerPanel.add(buttonPane);
		clientPanel.add(headerLabel, BorderLayout.NORTH);
		clientPanel.add(centerPanel, BorderLayout.CENTER);
		// Applies the current console colors once here; later changes arrive through
		// windowAttributesChanged.
		updateWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
	    return clientPanel;
	    }
	public void windowAttributesChanged(WindowAttributeEvent wae) {
		updateWindowAttributes(wae.getWindowAttributes());
	}
	private void updateWindowAttributes(WindowAttributes wa) {
		// Components are passed grouped by role, and the title color is set separately because a
		// border is not a component; invalidate, validate and repaint make the new colors show at
		// once.
		JComponent consoles[] = new JComponent[]{clientPanel};
		ImageLabel labels[] = new ImageLabel[]{headerLabel};
		JComponent panels[] = new JComponent[]{centerPanel, buttonPane};
		wa.applyColors(consoles, labels, panels);
		titledBorder.setTitleColor(wa.getAppearanceColor(WindowAttributes.PANEL_TEXT));
		invalidate();
		validate();
		repaint();
		
	}
	public Dimension getFrameSize() {			
		// The frame gets a fixed size of 200 by 240 whatever its content.
		return new Dimension(200,240);
	}
	/**
	 * Either button cancels the frame.
	 */
	public void actionPerformed(ActionEvent evt) {
		consoleCancel();
	}
}
