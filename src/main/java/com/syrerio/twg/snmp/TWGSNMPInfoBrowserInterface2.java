package com.syrerio.twg.snmp;

import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.ServiceNode;

import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Interface for SNMP info views that work with a TWGMIBItem2 object.
**/
public interface TWGSNMPInfoBrowserInterface2 
{
    /**
     * Gets the display window.
    **/
    public JPanel getDisplayWindow();

    /**
     * Gets the var bind status 
    **/
    public int getStatus();

    /**
     * Sets the var bind status 
    **/
    public void setStatus(int status);

    /**
     * Gets the status string
    **/
    public String getStatusText();

    /**
     * Sets the status string
    **/
    public void setStatusText(String statusText);

    /**
     * Gets the MIB item representing this SNMP Info window.
    **/
    public TWGMIBItem2 getMIBItem();


    /**
     * Sets the MIB item representing this SNMP Info window.
    **/
    public void setMIBItem(long moid, String host, String mibType);

    /**
     * Sets the MIB item representing this SNMP Info window.
     */
    void setMIBItem(long moid, String host);

    /**
     * Sets the MIB item representing this SNMP Info window.
     */
    void setMIBItem(long moid, String host, String mibType, String mibName, ServiceNode serviceNode);

    /**
     * Set the window attributes for this <code>TWGSNMPInfoBrowserInterface2</code>
     *
     *
     * @param ha attributes
     */
    public void setWindowAttributes(WindowAttributes ha);
    
    /**
     * Gets the window attributes for this <code>TWGSNMPInfoBrowserInterface2</code>
     *
     *
     * @return window's attributes
     */
    public WindowAttributes getWindowAttributes();

    /**
     * Adds a change listener to this <code>TWGSNMPInfoBrowserInterface2</code>
     * @param pcl  the change listener
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl);

    /**
     * Removes a change listener from this <code>TWGSNMPInfoBrowserInterface2</code>
     * @param pcl  the change listener
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl);
}
