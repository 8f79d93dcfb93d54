/*
 * Declares what a CIM property browser exposes: a display panel, a numeric status and a status
 * text, the current instance (set together with its class), an icon per instance, window
 * attributes, and registration of property-change listeners.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.guilibs.WindowAttributes;

import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public interface TWGCIMPropertiesBrowserInterface {
	/* Methods */
	public JPanel getDisplayWindow();

	public int getStatus();

	public void setStatus(int value);

	public String getStatusText();

	public void setStatusText(String value);

	public aCIMInstance getCIMInstance();

	public void setCIMInstance(aCIMClass c, aCIMInstance i);

	public ImageIcon getIconForCIMInstance(aCIMInstance i);

	// WindowAttributes stuff
	public void setWindowAttributes(WindowAttributes w);

	public WindowAttributes getWindowAttributes();

	public void addPropertyChangeListener(PropertyChangeListener l);

	public void removePropertyChangeListener(PropertyChangeListener l);
}
