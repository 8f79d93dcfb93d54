package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This file defines the GUI object used to handle time selection. It is a single field
 * row containing an editable JComboBox backed by a TimeComboBoxModel.
 * The listed times are spaced by the interval given to the constructor.
 * The smallest increment is one minute.
 *
 */
public class TimeField extends JPanel implements ChangeListener {

    // The backing model.
    private TimeComboBoxModel timeModel;
    private JComboBox timeBox;

    /**
     * This is a list of the objects who are listening for changes
     * of the selected time.  A ChangeEvent will be sent to them
     * whenever the backing model changes.
     */
    private Vector listeners;

    private String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle guilibsResources = null;

    /**
     * TimeField creator
     *
     * Creates model to back the time field
     */
    public TimeField(int minDelta) {
        // Loads the resources for the default locale. These supply the accessible name and
        // description below.
        guilibsResources = ResourceBundle.getBundle(guilibsResourcesBundleName, Locale.getDefault());

        // create the model
        timeModel = new TimeComboBoxModel(minDelta);
        timeBox = new JComboBox(timeModel);
        timeBox.getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "TimeFieldAccessibleName"));
        timeBox.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(guilibsResourcesBundleName, guilibsResources, "TimeFieldAccessibleDesc"));

        // set the selected item for the UI to show the model.
        timeBox.setSelectedIndex(timeModel.getSize()/2);
        // add a listener for the model so that it can notify our object
        // when the model changes
        timeModel.addChangeListener(this);
        // set the ui to be editable
        timeBox.setEditable(true);

        this.setLayout(new BorderLayout());
        add(timeBox, BorderLayout.CENTER);
        // Created last; a model change fired before this line would fail in notifyListeners.
        listeners = new Vector();
    }
    public void addChangeListener(ChangeListener new_listener)
    {
        listeners.addElement(new_listener);
    }

    public void removeChangeListener(ChangeListener new_listener)
    {
        listeners.removeElement(new_listener);
    }

    /**
     * Forwards changes of the backing model to this field's listeners.
     */
    public void stateChanged(ChangeEvent e)
    {
        // Re-fires the model change with this field as the event source.
        notifyListeners();
    }

    /**
     * Notifies the listeners that the model has changed.
     */
    protected void notifyListeners()
    {
        ChangeEvent evt = new ChangeEvent(this);
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements())
            {
                ChangeListener eachListener = (ChangeListener)enumeration.nextElement();
                eachListener.stateChanged(evt);
            }
    }

    public int getHours()
    {
        return timeModel.getHours();
    }
    public int getMinutes()
    {
        return timeModel.getMinutes();
    }
    public void setSelectedTime(int hour, int min)
    {
        timeModel.setSelectedTime(hour, min);
    }
    public void setEnabled(boolean b)
    {
        timeBox.setEnabled(b);
    }
    /**
     * Returns true when the time in the field is a valid time. (Component.isValid stays the
     * layout's, so that the box is laid out and shows.)
     */
    public boolean isTimeValid()
    {
        return timeModel.isTimeValid();
    }
    /**
     * Detaches only from the model; this field's own listeners are kept.
     */
    public void dispose(){
        timeModel.removeChangeListener(this);
    }
}
