package com.syrerio.twg.monitor.api;

import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonCurrentData;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class holds the data value for a TWGMonAttribute object.
 */
public class TWGMonDataHolder {
	private static ResourceBundle taskResources = null;
	private static String timeoutMsg = null;
	private static String securityMsg = null;
	private static String licenseMsg = null;
	private static String invalidDataMsg = null;
	private static String offlineMsg = null;
	private static String moidDeletedMsg = null;
	private static String permanentErrorMsg = null;
	private static String permanentErrorRCMsg = null;
	
	private TWGMonCurrentData data = null;
	private boolean threshSet = false;
	private boolean threshAlert = false;

	private Vector notifyTargetList = new Vector();
	private Vector notifyAttributeList = new Vector();
	
  static {
	  // The bundle is loaded once per class load; getBundle throws rather than returning null when
	  // the bundle is absent, so the else branch below is reached only if that changes.
	  taskResources = ResourceBundle.getBundle("com.syrerio.twg.monitor.TWGMonitorResources", 
												 Locale.getDefault());
		if (taskResources != null) {
			timeoutMsg = taskResources.getString("DataSourceTimeout");
		    securityMsg = taskResources.getString("NoAuthority");
		    licenseMsg = taskResources.getString("NoLicense");
		    invalidDataMsg = taskResources.getString("DataInvalid");
		    offlineMsg = taskResources.getString("DataSourceOffline");
		    moidDeletedMsg = taskResources.getString("ManagedObjectDeleted");
  	        permanentErrorMsg = taskResources.getString("DataSourcePermanentError");
  	        // getString throws MissingResourceException for any absent key, which would fail class
  	        // initialization and make the whole class unusable.
  	        permanentErrorRCMsg = taskResources.getString("DataSourcePermanentErrorWithRC");
		} else {
			/* without the resource bundle every message falls back to a fixed text */
			timeoutMsg = "Resource Bundle missing";
			securityMsg = "Resource Bundle missing";
			licenseMsg = "Resource Bundle missing";
			invalidDataMsg = "Resource Bundle missing";
			offlineMsg = "Resource Bundle missing";
			moidDeletedMsg="Resource Bundle missing";
			permanentErrorMsg="Resource Bundle missing";
			permanentErrorRCMsg="Resource Bundle missing";
		}
  }
  
  public TWGMonDataHolder() {
    // The default holder starts with a current-data object built from 17, which getValueAsString
    // later reads through its RC.
    data = new TWGMonCurrentData(17);
    threshSet = false;
    threshAlert = false;
  }
    
  public TWGMonDataHolder(TWGMonCurrentData data,
                          boolean thresholdSet,
                          boolean thresholdAlert) {
    this.data = data;
    this.threshSet = thresholdSet;
    this.threshAlert = thresholdAlert;
  }

  /** Set the value for this Data Holder */
  public synchronized void updateState(TWGMonCurrentData data,
                          boolean thresholdSet,
                          boolean thresholdAlert) {
    this.data = data;
    this.threshSet = thresholdSet;
    this.threshAlert = thresholdAlert;

	// copy the notify target and attribute lists into arrays before
	// notifying the listeners.
	Object [] updateTargetList = new Object[notifyTargetList.size()];
	Object [] updateAttributeList = new Object[notifyAttributeList.size()];
	notifyTargetList.copyInto(updateTargetList);
	notifyAttributeList.copyInto(updateAttributeList);
    // The two vectors are parallel: entry i of the target list is notified with entry i of the
    // attribute list, so every add and remove must touch both at the same index.
    for (int i=0;i<updateTargetList.length;i++) {
      TWGMonAttributeUpdateListener attr = null;
      attr = (TWGMonAttributeUpdateListener)updateTargetList[i];
      attr.attributeUpdated((TWGMonAttribute)updateAttributeList[i]);
    } // for
  } // updateState

  /** Register a listener & TWGMonAttribute for update which will cause the data holder to
   *  call the attributeUpdated() method on the listener for all updates.
   */
  public synchronized void registerUpdateListener(TWGMonAttributeUpdateListener listener,
                                    TWGMonAttribute attr) {
    notifyTargetList.addElement(listener);
    notifyAttributeList.addElement(attr);
  }

  /** De-register a previously registered listener/attribute pair
   */
  public synchronized boolean deregisterUpdateListener(TWGMonAttributeUpdateListener listener,
                                      TWGMonAttribute attr) {
		   // removes the object at the specified index, returning
		   // true if it removed something
		   boolean removed = false;
		   
		   // remove the registered listener/attribute pair
		   if (notifyTargetList.indexOf(listener) != notifyAttributeList.indexOf(attr)) {
				// locate the potentially registered listener/attribute pair for removal
				 int starting_index = java.lang.Math.min(notifyTargetList.indexOf(listener),
    	   	                    						notifyAttributeList.indexOf(attr));
				int ending_index =-1;
                 // This loop moves past each listener index in turn until the attribute at that
                 // same index matches, or no further listener index remains.
                 do{
				   ending_index =  notifyTargetList.indexOf(listener,starting_index+1);
				   starting_index = ending_index;
				 } while (ending_index != -1 && 
								  notifyAttributeList.indexOf(attr,ending_index) != ending_index);
                
	    	   // Removal happens at one index in both vectors so the pairing stays aligned.
	    	   if (ending_index!=-1) {
       	      	  notifyTargetList.removeElementAt(ending_index);
      			  notifyAttributeList.removeElementAt(ending_index);
				  removed = true;
				}
      		   
		   } else {
		     // Only the first matching pair is removed; a pair registered twice needs two
		     // deregister calls.
		     int index= notifyTargetList.indexOf(listener);
    	     if (index != -1 ) {
              notifyTargetList.removeElementAt(index);
              notifyAttributeList.removeElementAt(index);
			  removed = true;
    	     }
		   }
			
	 return removed;
  }
    
  /** Return the value portion of this Data Holder's value as a String */
  public synchronized String getValueAsString() {
    if( TWGRas.isDebugEnabled(512L) ) TWGRas.entry(512L, "Entering TWGMonDataHolder.getValueAsString"  );
    String dataText=null;
	// A local copy of the reference is read so the null check and the following calls see the same
	// object.
	TWGMonCurrentData objectData=data;
    if (objectData != null) {
      int rc = objectData.getRC();
      // RC 0 is good data; the listed codes map to fixed localized messages, and any other code is
      // formatted into the RC-bearing message.
      switch (rc) {
        case 0:
	     dataText = objectData.getDisplayString();
             break;
        case 1:
        case 14:
        case 16:
        case 19:
             dataText = permanentErrorMsg;
             break;
        case 13:
             dataText = timeoutMsg;
             break;
        case 15:
             dataText = offlineMsg;
             break;
        case 17:
             dataText = invalidDataMsg;
             break;
        case 20:
             dataText = moidDeletedMsg;
             break;
        case 30:
             dataText = securityMsg;
             break;
       case 32:
             dataText = licenseMsg;
             break;
        default:
              if( TWGRas.isDebugEnabled(512L) ) TWGRas.debug(512L, "TWGMonDataHolder.getValueAsString: Got unknown rc from TWGMonCurrentData object. rc=" + objectData.getRC());
              Object [] subs = {new Integer(objectData.getRC())};
              // Example: RC 42 fills the {0} placeholder of the permanent-error-with-RC message
              // with 42.
              dataText = MessageFormat.format(permanentErrorRCMsg, subs);
              break;
      }
    }
    if( TWGRas.isDebugEnabled(512L) ) TWGRas.exit(512L, "Exiting TWGMonDataHolder.getValueAsString with dataText="+dataText );
    return dataText;
  } // getValueAsString()
    
  /** Returns true or false depending on whether a threshold is set on this
   *  DataHolder.
   */
  public synchronized boolean isThresholdSet() {
    boolean result = false;
    result = threshSet;
    return result;
  }

  /** Returns true or false depending on whether the threshold
   *  on this DataHolder has been alerted on.
   */
  public synchronized boolean isThresholdAlert() {
    boolean result = false;
    result = threshAlert;
    return result;
  }
    
  /** Returns a java.util.Date for the time that this DataHolder was last
   *  updated.
   */
  public synchronized Date getLastUpdate() {
  	Date result = null;
  	// Throws NullPointerException if the holder was built or updated with null data.
  	result = new Date(this.data.getTimeStamp());
  	return result;
  }

    
 /** Returns a boolean indicating the DataHolder's internal
   *  TWGMonCurrentData structure's acceptability.
   *
   * @return boolean indicating whether the RC is satisfactory.
   */
  public synchronized boolean isValidData()
  {
      // Same null precondition as getLastUpdate; only RC 0 counts as valid.
      return data.getRC() == 0;
  } 
    
} // TWGMon DataHolder
