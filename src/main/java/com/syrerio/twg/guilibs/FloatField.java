/*
 * A Swing formatted text field that holds a float value whose bounds are kept in a FloatFormatter.
 * A FormatterFactory built around the field supplies formatting. commitEdit parses the text,
 * restores the last good value when parsing fails, and fires an action event only when the
 * committed value changes. Changing either bound recomputes the column count from the longer
 * printed bound.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;

public class FloatField
extends JFormattedTextField
implements KeyListener, AdjustmentListener, IFormatContainer
{
    public static final int DEFAULT_NO_DIALOG = 0;
    public static final int EXCEPTION_DIALOGS = 1;

    private static final String uiClassID = "TextFieldUI";
    private String iPreviousText;

    private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle guilibsResources = null;
    private int exceptionHandling = DEFAULT_NO_DIALOG;

    /**
     * ActionListener list for action events.
     */
    private ActionListener actionListener;

    /**
     * ActionEvent created for action notifies.
     */
    private ActionEvent actEvt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);

    /**
     * Holds the minimum and maximum that getMinimum, getMaximum and getFormatter read.
     */
    private FloatFormatter df = new FloatFormatter();
    private FormatterFactory dffactory;

	public FloatField()
	{
		this.initFloatField();

		this.setText("");
	}

	public FloatField(float value)
	{
		this.initFloatField();

		// Goes through the inherited setValue(Object), so the change-only action notification in
		// commitEdit is not fired here.
		setValue(new Float(value));
	}

	public FloatField(int handleIt)
	{
		this.initFloatField();

		this.setText("");

		this.exceptionHandling = handleIt;
	}

	public FloatField(float value, int handleIt)
	{
		this.initFloatField();

		setValue(new Float(value));

		this.exceptionHandling = handleIt;
	}

	private void initFloatField()
	{
		dffactory = new FormatterFactory(this);
		// Installed before any constructor sets text or a value, which the later setText and
		// setValue calls rely on.
		super.setFormatterFactory(dffactory);

		addKeyListener(this);

		// need to load resources bundle now in order to have
		// resource available for warning dialogs
		guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, java.util.Locale.getDefault());
		
		getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FloatFieldAccessibleName"));
		
		getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "FloatFieldAccessibleDesc"));
		
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
	}

    public synchronized void addActionListener(ActionListener l)
    {
		super.addActionListener(l);
        // A separate multicaster lets updateValue fire actEvt directly. Because the listener is
        // also registered with super, it gets both the field's own action events and value-change
        // notices.
        actionListener = AWTEventMulticaster.add(actionListener, l);
	}

    public synchronized void removeActionListener(ActionListener l)
    {
		super.removeActionListener(l);
        actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
    }

    public void setMinimum(float min)
    {
        df.setMinimum(min);
        // For example, a maximum of 1000.0 prints as "1000.0" (6 characters) and a minimum of -5.5
        // as "-5.5" (4), so the field gets 6 columns.
        setColumns(valueMaxSize());
    }

    public void setMaximum(float max)
    {
        df.setMaximum(max);
        setColumns(valueMaxSize());
    }

	public float getMinimum()
	{
		return df.getMinimum();
	}

	public float getMaximum()
	{
		return df.getMaximum();
	}

	/**
	 * @return whether or not text is empty
	 */
	public boolean isEmpty() {
		boolean blank = true;
		// Null or "" counts as empty; text made only of spaces does not.
		if (this.getText() != null && !this.getText().equals(""))
			blank = false;
		return blank;
	}

	/**
	 * display an Warning dialog.
	 * @param titleKey
	 * @param textKey
	 */
	private void showWarning( String titleKey, String textKey) {
		if (guilibsResources == null)
			guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, java.util.Locale.getDefault());
		Component f = getParent();
		// Walks up the parent chain to the nearest Frame. If there is none, f ends as null and the
		// dialog gets no owner.
		while (!(f instanceof java.awt.Frame) && f != null)  {
			f = f.getParent();
		}

		TWGOptionPane.showMessageDialog(
			f,
			NLSUtilities.getNLSString(
			guilibsResourcesBundleName,
			guilibsResources,
			textKey),
			NLSUtilities.getNLSString(
			guilibsResourcesBundleName,
			guilibsResources,
			titleKey),
		JOptionPane.WARNING_MESSAGE);
	}

    private int valueMaxSize()
    {
        int max = Float.toString(getMaximum()).length();
        int min = Float.toString(getMinimum()).length();

        int rVal = max > min ? max : min;

        StringBuffer sb = new StringBuffer(rVal);
        for (int i = 0; i < rVal; i++)
            sb.append('#');

        return rVal;
    }

	public float getFloatValue(){
		// A value must have been committed first; if getValue returns null, the unboxing throws a
		// NullPointerException.
		return ((Float)getValue()).floatValue();
	}

    public void setValue(float newValue)
    {
        super.setText(new Float(newValue).toString());
        // Calls this class's commitEdit, so listeners are notified when the new text parses to a
        // different value.
        commitEdit();
    }

    public void commitEdit()
    {
        // The value is captured before parsing so the text can be restored if the new text is
        // rejected.
        Float orig = super.getValue() == null ? null : ((Float) super.getValue());

        try
        {
            super.commitEdit();
        }
        catch (ParseException pe) {
            // On a parse failure the text reverts to the previous value, or to empty if there was
            // none. No exception escapes and no event fires.
            super.setText(orig == null ? "" : orig.toString());
			return;
        }

        Float current = super.getValue() == null ? null : (Float) super.getValue();
        // For example, if orig is 1.5 and current is 1.5, nothing fires; if orig is null and
        // current is 2.0, one event fires.
        if (current != null && (orig == null || orig.floatValue() != current.floatValue()))
            updateValue(current.floatValue());
    }

    private void updateValue(float v)
    {
        // The same ActionEvent, with a null command, is reused for every notification.
        if (actionListener != null)
            actionListener.actionPerformed(actEvt);
	}

	/**
	 * enable or disable the text field; the field is opaque only while enabled
	 * NOT final to allow subclasses to override
	 *
	 * @param b true to enable, false to disable
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// Ties opacity to the enabled state, so a disabled field shows its parent's background.
		super.setOpaque(b);
		invalidate();
		repaint();
	}

	/**
	 * Returns the float formatter, creating it if needed.
	 */
	public JFormattedTextField.AbstractFormatter getFormatter()
	{
        if (df == null)
		    df = new FloatFormatter();
		return df;
	}

    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        // Only the height is overridden, to the plain font's line height plus 5 pixels; the width
        // comes from super.
        dim.height = fm.getHeight() + 5;
        return dim;
    }

    public Dimension getMinimumSize()
    {
        // Equal to the preferred size, so layouts cannot shrink the field below it.
        return getPreferredSize();
    }

    public String getUIClassID()
    {
        // Makes the look and feel use the standard text-field UI delegate for this field.
        return uiClassID;
    }
}
