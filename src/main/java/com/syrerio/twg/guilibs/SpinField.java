package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Enables users to adjust the values of the field. <br>
 * A text label can be shown next to the numeric value.
 */
public class SpinField extends SpinValue implements AdjustmentListener {

	/** The field for numbers entered. */
	private LongField numField;

	/** The field for text. */
	private LabelTextField textField;

	/** The listener for listening to action events. */
	private ActionListener actionListener;

	/**
	 * Whether resources are cleaned up automatically when the field is
	 * removed from its container.
	 */
	private boolean autoCleanup;

	/** Whether or not the object is closing or closed. */
	private boolean closing;

	private static String guilibsResourcesBundleName;
	private static ResourceBundle guilibsResources;

	/*
	 * Static initialization
	 */
	static {
		// The bundle is loaded lazily by the first constructor and then shared by all instances.
		guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
		guilibsResources = null;
	}

	/** Instantiate a spin field with the provided attributes
	 * 
	 * @param value Initial value displayed in field
	 * @param minimum Minimum permissible value
	 * @param maximum Maximum permissible value */
	public SpinField(int value, int minimum, int maximum) {
		this(value, minimum, maximum, true);
	}

	/** Instantiate a spin field with the provided attributes
	 * 
	 * @param value Initial value displayed in field
	 * @param minimum Minimum permissible value
	 * @param maximum Maximum permissible value
	 * @param autoCleanUp Whether we should automatically clean up resources when
	 *            the field is removed from its container */
	public SpinField(int value, int minimum, int maximum, boolean autoCleanUp) {
		super();
		// instantiate new variables
		numField = new NumericSpinField();
		textField = new LabelTextField();
		actionListener = null;
		// Set before the resources and listeners, then overwritten from the argument below.
		autoCleanup = true;
		closing = false;
		
		if(guilibsResources == null) {
			guilibsResources =
				ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());
		}
		
		autoCleanup = autoCleanUp;

		// This field listens to its own number field and to its own adjustments so both stay in
		// step.
		numField.addActionListener(this);
		addAdjustmentListener(this);

		// Minimum and maximum are set before the value so the value is checked against the final
		// range.
		setMinimum(minimum);
		setMaximum(maximum);
		setValue(value);

		// The buttons are matched to the number field's height before layout builds the bordered
		// box.
		adjustButtonHeight(numField.getPreferredSize().height);
		initLayout();
	}

	/*
	 * clean up resources
	 */
	public void pCleanUp() {
		// The closing flag makes cleanup run only once; after it numField and textField are null
		// and most setters just catch and skip the resulting NullPointerException.
		if (!closing) {
			closing = true;
			removeAdjustmentListener(this);

			numField.removeActionListener(this);

			removeAll();
			numField.pCleanUp();
			numField = null;

			textField.setDropTarget(null);
			textField = null;

			super.pCleanUp();
		}
	}

    public void removeNotify() {
        // With automatic cleanup the field cannot be reused after removal from its container,
        // since its parts are released here.
        super.removeNotify();
        if (autoCleanup) pCleanUp();
    }
	
	public void setAccessibleName(String accessibleName) {
		if(numField != null) {
			numField.getAccessibleContext().setAccessibleName(accessibleName);
		}
	}

	public void setAccessibleDescription(String accessibleDesc) {
		if(numField != null) {
			numField.getAccessibleContext().setAccessibleDescription(accessibleDesc);
		}
	}
	
	/**
	 * The TextField which will store the current value for this SpinField. <br>
	 * This LongField accepts only numbers.
	 */
	private class NumericSpinField extends LongField {
		public NumericSpinField() {
			super();
			setBorder(new EmptyBorder(0, 0, 0, 0));
			setHorizontalAlignment(TRAILING);
		}

		/** Handles KeyEvents on the field.
		 * 
		 * @param evt Details of the key event to be handled */
		public void keyPressed(KeyEvent evt) {
			int kc = evt.getKeyCode();
			// The codes passed to updateCount are the direction types understood by SpinValue;
			// page up and page down map to 4 and 3.
			if (kc == KeyEvent.VK_UP)
				SpinField.this.updateCount(1);
			else if (kc == KeyEvent.VK_DOWN)
				SpinField.this.updateCount(2);
			else if (kc == KeyEvent.VK_PAGE_UP)
				SpinField.this.updateCount(4);
			else if (kc == KeyEvent.VK_PAGE_DOWN)
				SpinField.this.updateCount(3);

			if ((kc == KeyEvent.VK_PAGE_DOWN)
				|| (kc == KeyEvent.VK_PAGE_UP)
				|| (kc == KeyEvent.VK_DOWN)
				|| (kc == KeyEvent.VK_UP)) {
				// Selects the whole text after a step so typing replaces the new value.
				setCaretPosition(0);
				moveCaretPosition(getText().length());
			}

			super.keyPressed(evt);
		}

		/** Returns the preferred size of the field. */
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			if (dim != null) {
				FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
				// Height comes from the plain font plus 4 pixels, whatever font the field actually
				// uses.
				dim.height = fm.getHeight() + 4;
			}
			return dim;
		}

		/** Returns the AccessibleContext associated with this field. */
		public AccessibleContext getAccessibleContext() {
			if (accessibleContext == null) {
				accessibleContext = new AccessibleNumericSpinField();
			}
			return accessibleContext;
		}

		protected class AccessibleNumericSpinField
			extends JTextField.AccessibleJTextField {
			protected AccessibleNumericSpinField() {
				super();
			}

			/**
			 * Get the role of this object.
			 * 
			 * @return an instance of AccessibleRole describing the role of the object
			 */
			public AccessibleRole getAccessibleRole() {
				return TWGAccessibleRole.SPIN_FIELD;
			}

		}
	}

	/**
	 * This class manages the border, BevelBorder, around the
	 * number field, label field and buttons that make up the SpinField.
	 */	
	private class BorderBox extends JComponent {
		BorderBox(){
			try{
				Box b = Box.createHorizontalBox();
				setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
				add(b);
		
				// Preferred sizes come from a label with the current text plus 2 pixels of height,
				// so the box fits the text present when it is built.
				Dimension dim = new JLabel(numField.getText()).getMinimumSize();
				dim.height += 2;
				numField.setPreferredSize(dim);
				b.add(numField);
		
				dim = new JLabel(textField.getText()).getMinimumSize();
				dim.height += 2;
				textField.setPreferredSize(dim);
				b.add(textField);
		
				b.add(buttonGroup);
		
				setBorder(new BevelBorder(BevelBorder.LOWERED));
		
				setMinimumSize(getPreferredSize());
			}catch(NullPointerException npx){
				// A NullPointerException during closing is expected and kept quiet; at any other
				// time it is printed.
				if (!closing) npx.printStackTrace();	
			}
		}
	
		/*
			Refreshes the look and feel and resets the minimum size.
		*/
		public void updateUI() {
			super.updateUI();
		
			Dimension dim = null;
			// dim is always null at this point, so only the minimum size is refreshed.
			if (dim != null) {
				if (textField != null){
					dim = new JLabel(textField.getText()).getMinimumSize();
					dim.height += 2;
					textField.setPreferredSize(dim);
				}
				
				if (numField != null){
					dim = new JLabel(numField.getText()).getMinimumSize();	
					dim.height += 2;
					numField.setPreferredSize(new JLabel(numField.getText()).getMinimumSize());
				}
					
				adjustButtonHeight(dim.height);
			}
			setMinimumSize(getPreferredSize());		
		}
	}	

	/**
	 * Sets the current value for this SpinField.
	 * 
	 * @param i The new current value for this SpinField.
	 */
	public void setValue(int i) {
		try{
			super.setValue(i);
			numField.setValue(i);
		}catch(NullPointerException npx){
				if (!closing) npx.printStackTrace();	
		}
	}

	/**
	 * Sets the minimal value for this SpinField.
	 * 
	 * @param i The new minimal value for this SpinField.
	 */
	public void setMinimum(int i) {
		try{	
			super.setMinimum(i);
			numField.setMinimum(i);
		}catch(NullPointerException npx){
				if (!closing) npx.printStackTrace();	
		}
	}

	/**
	 * Sets the maximum value for this SpinField.
	 * 
	 * @param i The new maximum value for this SpinField.
	 */
	public void setMaximum(int i) {
		try{
			super.setMaximum(i);
			numField.setMaximum(i);
		}catch(NullPointerException npx){
				if (!closing) npx.printStackTrace();	
		}
	}

	/**
	 * Increases/decreases the value of this SpinField in an appropriate way (if
	 * possible) for the given direction.
	 * 
	 * @param type The direction in which the value for this spin field is
	 *            supposed to be increased/decreased.
	 */
	protected void updateCount(int type) {
		try{
			// Typed text that is not valid is repaired first and copied in quietly so the step
			// starts from the shown value.
			if (!numField.hasValidValue()) {
				numField.validateText(false, false);
				setValueQuiet((int) numField.getValue());
			}
			super.updateCount(type);
		}catch(NullPointerException npx){
				if (!closing) npx.printStackTrace();	
		}		
	}

	/**
	 * Sets up the layout for this SpinField. <br>
	 * The SpinField consists of three components, an empty label filling up the
	 * space, the borderBox including the text field for the label and the
	 * current state field and an empty label to keep the height of the
	 * borderBox.
	 */
	private void initLayout() {
		removeAll();

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gb);

		initGridItem(gb, c, new JLabel(), 1, 0, 1, 1, GridBagConstraints.BOTH);
		// The bordered box sits between two stretching empty labels with no weight of its own, so
		// it stays at preferred size and centred.
		initGridItem(gb, c, new BorderBox(), 2, 1, 0, 0, GridBagConstraints.NONE);
		initGridItem(gb, c, new JLabel(), 1, 2, 1, 1, GridBagConstraints.BOTH);
	}

	/**
	 * Sets up the layout for the provided component and adds it to this
	 * SpinField.
	 * 
	 * @param gb the GridBagLayout to enforce the replacement.
	 * @param c the constraints to setup for the provided component.
	 * @param comp the component whose layout should be adjusted and which is
	 *            added to this SpinField.
	 * @param gridx the gridx value for the provided component.
	 * @param gridy the gridy value for the provided component.
	 * @param weightx the weightx value for the provided component.
	 * @param weighty the weighty value for the provided component.
	 * @param fill the fill value for the provided component.
	 */
	private void initGridItem(GridBagLayout gb, GridBagConstraints c, JComponent comp,
	    int gridx, int gridy, int weightx, int weighty, int fill) {
		c.gridx = gridx;
		c.gridy = gridy;
		c.weightx = weightx;
		c.weighty = weighty;
		c.fill = fill;
		gb.setConstraints(comp, c);
		add(comp);
	}

	/**
	 * Called when the value is adjusted.
	 * 
	 * @param e AdjustmentEvent giving information about the event and setting
	 *            Adjustment Type information.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (numField.hasValidValue()) {
			// When the text is valid the field just mirrors the new value; otherwise the text is
			// reloaded and the step is reapplied.
			numField.setValue(getValue(), false);
		}
		else {
			reload();
			updateCount(e.getAdjustmentType());
		}
	}

	/**
	 * Is called when repairing the field contents actively or (through timer
	 * events) passively.
	 * 
	 * @param e the action event.
	 */
	public void actionPerformed(ActionEvent e) {
		// Timer events, told apart by class name, drive repeated stepping; any other action comes
		// from the number field and reloads its text.
		if (e.getSource().getClass().getName().equals("javax.swing.Timer")) {
			super.actionPerformed(e);
			numField.setValue(getValue(), false);
		}
		else {
			reload();
		}
		if (actionListener != null) {
			// Listeners get a new event whose source is this SpinField rather than the inner
			// field.
			actionListener.actionPerformed(
			    new ActionEvent(this, e.getID(), e.getActionCommand()));
		}
	}

	/**
	 * Validates the number text and updates the value accordingly.
	 */
	private void reload() {
		numField.validateText(false);
		// Type 5 is passed to updateValue as the adjustment type for a direct reload.
		updateValue(numField.getValue(), 5, false);
	}

	/**
	 * Adds the supplied action listener to this SpinField.
	 * 
	 * @param l The action listener to be added to this SpinField.
	 */
	public synchronized void addActionListener(ActionListener l) {
		// The multicaster combines listeners, so adding the same listener twice gets it called
		// twice.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * Remove the specified action listener from this SpinField.
	 * 
	 * @param l The action listener to be removed from this SpinField.
	 */
	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/**
	 * Sets the tool tip text for the number field part of this SpinField.
	 * 
	 * @param text Text to be shown in the tool tip.
	 */
	public void setToolTipText(String text) {
		try{
			numField.setToolTipText(text);
		}catch(NullPointerException npx){
				if (!closing) npx.printStackTrace();	
		}
	}

	/**
	 * Enables or disables the SpinField.
	 * @param enable Whether or not the SpinField shall be enabled.
	 */
	public void setEnabled(boolean enable) {
		try{
			super.setEnabled(enable);
			numField.setEnabled(enable);
		}catch(NullPointerException npx){
				if (!closing) npx.printStackTrace();	
		}
	}

	/**
	 * Makes the content of this SpinField editable or prevents changes.
	 * 
	 * @param editable Specifies whether the field is editable (<code>true</code>)
	 *            or not (<code>false</code>).
	 */
	public void setEditable(boolean editable) {
		numField.setEditable(editable);
	}

	/**
	 * Sets the width of the number field part of this SpinField.
	 * 
	 * @param cols the width of the number field in columns.
	 */
	public void setFieldWidth(int cols) {
		numField.setColumns(cols);
	}

	/**
	 * Sets the label accompanying the current value of this SpinField.
	 * 
	 * @param text The text to be used as the label.
	 */
	public void setText(String text) {
		textField.setText(text);
		// Layout is rebuilt because BorderBox sizes the label field from its text only when
		// constructed.
		initLayout();
	}

	/**
	 * This is a JTextField which is not editable and does not receive the
	 * focus. <br>
	 * This class is used to show the label text of the SpinField.
	 */
	private class LabelTextField extends JTextField {

		public LabelTextField() {
			super();

			setEditable(false);
			setRequestFocusEnabled(false);
			setBorder(new EmptyBorder(0, 0, 0, 0));
			// The label part never takes focus, so keyboard input always goes to the number field.
			setFocusable(false);

		}

		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			if (dim != null) {
				FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
				dim.height = fm.getHeight() + 4;
			}
			return dim;
		}
	}
}
