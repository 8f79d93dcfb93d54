/*
 * Contract for a CIM instance browser view: it exposes its display panel, a numeric status with
 * text, the current CIM class and selected instance, per-class icons and window attributes, and
 * lets callers register PropertyChangeListeners.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.WindowAttributes;

import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public interface TWGCIMInstanceBrowserInterface {

    public JPanel getDisplayWindow();

    public int getStatus();

    public void setStatus(int statustype);

    public String getStatusText();

    public void setStatusText(String statustext);

    public aCIMClass getCIMClass();

    public void setCIMClass(aCIMClass classobj);

    public aCIMInstance getSelectedCIMInstance();

    public void setSelectedCIMInstance(aCIMInstance instance);

    public ImageIcon getIconForCIMClass(aCIMClass cimclass);

    public void setWindowAttributes(WindowAttributes windowatts);

    public WindowAttributes getWindowAttributes();

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);
}
