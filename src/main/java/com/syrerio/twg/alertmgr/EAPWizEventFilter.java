/*
 * Pairs an event filter type with a list of named thresholds, and looks up a threshold's numeric
 * value by name.
 */
package com.syrerio.twg.alertmgr;

import java.io.Serializable;
import java.util.Vector;

public class EAPWizEventFilter implements Serializable{

    public static final String CPU = "MONCPU";
    public static final String DISK = "MONDASD";
    public static final String MEMORY = "MONMEM";
    public static final String PFA = "PFA";
    public static final String ES = "ES";
    public static final String SECURITY = "Security";
    public static final String STORAGE = "Storage";
    public static final String SYS_OFFLINE = "SysOffline";

    private String type="";
    /**
     * Entry 0 of each String array is the name and entry 1 is the value text; a null argument
     * leaves this list empty.
     */
    private Vector thresholds= new Vector();

    public EAPWizEventFilter(String type,Vector thresholds){
        this.type=type;
        if(thresholds != null)
            this.thresholds=thresholds;
    }

    /**
     * Returns the first match parsed as a double, so {"High Warning", "90"} gives 90.0 for "High
     * Warning"; returns -1 when no entry matches.
     */
    public double getThreshold(String name) {
        int i=0;
        while(i<thresholds.size()){
            String [] temp = (String[])thresholds.get(i);
                if(temp[0].equals(name))
                    return Double.parseDouble(temp[1]);
                i++;
        }
        return -1;

    }
    public String getType() {
        return type;
    }

}
