package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;

/**
 * Text field holding a Double, parsed and formatted by a DoubleFormatter (the sibling of
 * FloatField); listeners are told when a committed value changes. Text that is no number is
 * replaced by the last good value.
 */
public class DoubleField
extends JFormattedTextField
implements IFormatContainer
{
    private static final String uiClassID = "TextFieldUI";

    private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle guilibsResources = null;

    /**
     * ActionListener list for action events.
     */
    private ActionListener actionListener;

    /**
     * ActionEvent created for action notifies.
     */
    private ActionEvent actEvt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);

    /**
     * One formatter per field; the factory returns this same instance.
     */
    private DoubleFormatter df = new DoubleFormatter();
    private FormatterFactory dffactory;

	public DoubleField()
	{
		this.initDoubleField();

		this.setText("");
	}

	public DoubleField(double value)
	{
		this.initDoubleField();

		setValue(value);
	}

	private void initDoubleField()
	{
		dffactory = new FormatterFactory(this);
		// The factory must be installed before any setValue, or the value would be formatted by a
		// default formatter.
		super.setFormatterFactory(dffactory);

		guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, java.util.Locale.getDefault());

		getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DoubleFieldAccessibleName"));

		getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "DoubleFieldAccessibleDesc"));
	}

    public synchronized void addActionListener(ActionListener l)
    {
		super.addActionListener(l);
        // Listeners are also kept in a private chain, so commitEdit can fire only on real value
        // changes.
        actionListener = AWTEventMulticaster.add(actionListener, l);
	}

    public synchronized void removeActionListener(ActionListener l)
    {
		super.removeActionListener(l);
        actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/**
	 * @return whether or not text is empty
	 */
	public boolean isEmpty() {
		return (this.getText() == null || this.getText().equals(""));
	}

	/**
	 * Throws NullPointerException while no value has been committed, such as in an empty field.
	 */
	public double getDoubleValue(){
		return ((Double)getValue()).doubleValue();
	}

    public void setValue(double newValue)
    {
        super.setText(Double.toString(newValue));
        commitEdit();
    }

    public void commitEdit()
    {
        // The old value is kept so rejected text can be put back.
        Double orig = (Double) super.getValue();

        try
        {
            super.commitEdit();
        }
        catch (ParseException pe) {
            super.setText(orig == null ? "" : orig.toString());
			return;
        }

        Double current = (Double) super.getValue();
        // Fires only on a real change.
        if (current != null && (orig == null || orig.doubleValue() != current.doubleValue()))
        {
            if (actionListener != null)
                actionListener.actionPerformed(actEvt);
        }
    }

	/**
	 * enable or disable the text field; the field is opaque only while enabled
	 *
	 * @param b true to enable, false to disable
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		super.setOpaque(b);
		invalidate();
		repaint();
	}

	/**
	 * Returns the double formatter, creating it if needed.
	 */
	public JFormattedTextField.AbstractFormatter getFormatter()
	{
        if (df == null)
		    df = new DoubleFormatter();
		return df;
	}

    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        dim.height = fm.getHeight() + 5;
        return dim;
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public String getUIClassID()
    {
        return uiClassID;
    }
}
