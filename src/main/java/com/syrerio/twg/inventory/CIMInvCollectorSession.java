package com.syrerio.twg.inventory;

import com.syrerio.twg.cim.CIMEnumeration;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * CIMInvCollectorSession handles all of the interactions
 * between the collection of inventory data.
 * They use a list of CIMInvClass objects to keep track of the
 * data collected and the data returned.
 */
public class CIMInvCollectorSession {

    /**
     * Runs one inventory collection for one managed object in two phases. Phase one enumerates
     * instances for every class, and phase two gets the property values. Each phase ends when its
     * pending counter reaches zero.
     */
    public long moid;
    private String ipcPath;
    private Vector classList;
    private TWGInvNativeCIMCollector collector;
    private int pendingInstances;
    private int pendingGets;
    private Vector cimclassvect;
    private boolean dead, modified;
	/**
	 * This is shared by all sessions and loaded by the first session that finds it unset.
	 */
	private static Vector propertyList = null;
	private static boolean propFilesInitialized = false;
	/**
	 * Classes named here are skipped only for sessions flagged as modified.
	 */
	private static Vector exclusionClassList;
    private boolean complete;
    private long waiting_since;
    static final int TEN_SECOND_TIMEOUT = 10000;
    private int cim_retry_count = 0;
    static final String SVCMGR_SVCNODE = "SvcMgr"; 
    static final String CIMMGR_SVCNODE = "CIMMgr"; 
    static CIMInvCollectorSession cimInv = null;
  
    /**
     * CIMInvCollectorSession
     * @param moid managed object id for this collection
     * @param ipcPath IPC Path for this collection
     * @param collector Collector Object for callback
     */
    public CIMInvCollectorSession(long moid,String ipcPath,
	    																				TWGInvNativeCIMCollector collector) {
        this.modified = false;
        this.cimclassvect = new Vector();
        this.dead = false;
        this.moid = moid;
        this.complete = false;
        this.ipcPath = ipcPath;
        this.collector = collector;
        this.modified = false;

        if(TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "CIMInvCollectorSession moid=" + moid +
                " ipcPath=" + ipcPath);
        }

        	//Initialize the class list for this particular computer.
        this.classList = new Vector();
        this.pendingInstances = 0;
        this.pendingGets = 0;
        
         // An agent major version of 4 or higher enables the exclusion filter. For example, "4.1"
         // gives 4. A version string without a dot leaves the filter off.
         TWGManagedObject myobj = TWGManagedObject.getManagedObjectByID((int)moid);
   		 if(myobj instanceof TWGNativeManagedObject) {
        		TWGNativeManagedObject mynative = (TWGNativeManagedObject)myobj;
        		String agntver = mynative.getAgentVersion();
         	if(agntver != null) {
            if(agntver.indexOf(".") != -1) {
         	    // A non-numeric major part throws NumberFormatException out of the constructor.
         	    int maj_ver = new Integer(agntver.substring(0,(agntver.indexOf("."))));
             		if(maj_ver >= 4) {
         	        	//Flip the bit to modified for proxy filter.
     		     	   this.modified = true;
    		     	}
            }
         	}
        
        }
          
       
	    	this.getClassesFromProps();
    }
    
	protected void finalize() throws Throwable {
	    if (this.classList != null) {
	        this.classList.removeAllElements();
	    }
        this.classList = null;
	    this.ipcPath = null;
	    this.collector = null;
	    super.finalize();
	}
    
    
	/**
	 * getClassesFromProps
	 * Build a list of classes based on the properties file
	 */
    private void getClassesFromProps() {

	/*	Initialize the static propertyList that contains
		all the CIMInvExtProperty objects.
	*/
		if (!propFilesInitialized || propertyList ==  null) {
	    	//Get the classes from the CIMInvExtProperties object.
			propertyList =  CIMInvExtProperty.getCIMInvExtProps();
			propFilesInitialized = true;

			//Get the Modifiable Class List for precollection filter.
	    	Properties flist = new Properties();
	    	// Only keys that start with "ClassName" are read, and each one's value is a class name
	    	// to exclude.
	    	String modfile = TWGEnvironment.getProdDataDirectory() + File.separator + "inventory"
				                     + File.separator + "CIMExclusion.properties"; 
			try {
				// The list is created before the file is opened, so a missing file leaves it empty
				// and not null, and nothing is excluded.
				exclusionClassList = new Vector();
				FileInputStream invfile = new FileInputStream(modfile);
				if(invfile != null) {
					flist.load(invfile);
					Enumeration fnlist = flist.propertyNames();
					while(fnlist.hasMoreElements()) {
						String propname = (String)fnlist.nextElement();
						if(propname.startsWith("ClassName")) {
							exclusionClassList.addElement(flist.getProperty(propname));
						}
					}
                    
                    try {
                        invfile.close();
                    } catch (IOException ioe) {
                        TWGRas.error(16L, "Failed to close CIMExclusion.properties. ", ioe);
                    }
                    
				}
			} catch (IOException iox) {
				TWGRas.error(16L,"CIMExclusion.properties did not load!() ", iox);
			}
		}
		
	    // Classes for which getCIMInvClass returns null are left out of this session.
	    if(propertyList != null) {
	        Iterator i = propertyList.iterator();
	        while(i.hasNext()) {
	            CIMInvExtProperty cimProp = (CIMInvExtProperty) i.next();
		    	CIMInvClass cimClass = cimProp.getCIMInvClass(this.moid,this);
				if(cimClass != null) {				
		        //For agents of major version 4 or later, skip classes
		        //listed in the exclusion file.
				if(this.modified && exclusionClassList != null) {
					if(!exclusionClassList.contains(cimClass.getClassName())) {
						//Add it to the list so we can build a queryInstances.
						this.classList.addElement(cimClass);
					}
				} else {
					this.classList.addElement(cimClass);
					}
				}
			}
	    }
    }

    public String getIpcPath() {
        return this.ipcPath;
    }
    public long getMoid() {
        return this.moid;
    }
    
    public TWGInvNativeCIMCollector getCollector() {
	    return this.collector;
	}
	
    public int classesToGet() {
        if(this.classList == null) {
            if (TWGRas.isTraceINVENTORY) {
                TWGRas.debug(16L, "classList = null,classesToGet=0");
            }
	    	return 0;
		}
		if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "classesToGet=" + this.classList.size());
        }
		return this.classList.size();
    }
    
    public void getAllClassInstances() {

		//if session timer kicks in, we don't want to get these
		if(this.dead) {
		    //we want to keep the complete flag set to false
		    return;
		}
     
		// The counter is set to the full class count before any query starts. Early failures
		// decrement it through classInstancesRsp(), so the count drops to zero even when every
		// query fails.
		this.pendingInstances = this.classList.size();
		Enumeration classListEnum =  this.classList.elements();
		while(classListEnum.hasMoreElements()) {
            if (TWGRas.isTraceINVENTORY) {
                TWGRas.debug(16L, "getAllClassInstances");
            }
			CIMInvClass cls = (CIMInvClass)classListEnum.nextElement();
				// A failed query gets no callback, so it is counted as answered right away.
				if(!cls.queryInstances()){
				    this.classInstancesRsp();
				} else {
				    //Just keeps track of Enum objects so if we need to
				    //kill them we don't leave open threads.
				    this.cimclassvect.addElement(cls);
				}
		}
    }

    
    /**
     * Each response resets the wait timer, so a timeout measures time since the last response, not
     * since the start. Responses that arrive after the session is dead are ignored.
     */
    public void classInstancesRsp() {
        if(this.dead) { return; }
        //Reset the timer to the current time.
        this.setWaitTimer();
        this.pendingInstances--;
        // The check uses <= rather than ==, so extra responses past zero call clientInstancesDone
        // again.
        if (this.pendingInstances <= 0) {
            CIMInvSN.clientInstancesDone(this);
        }
    }
    
    public void getAllProperties() {
        if(this.dead) { return; }
        // This uses the same counting scheme as getAllClassInstances(): classes whose get was not
        // issued are counted at once.
        this.pendingGets = this.classList.size();
        Enumeration classListEnum =  this.classList.elements();
        while(classListEnum.hasMoreElements()) {
            CIMInvClass cls = (CIMInvClass) classListEnum.nextElement();
            if (!cls.getPropertyValues()) {
                this.classGetsRsp();
            }
        }
    }
    
    public void classGetsRsp() {
        if(this.dead) { return; }
        //Reset the timer to current time.
        this.setWaitTimer();
        this.pendingGets--;
        if (this.pendingGets <= 0) {
            CIMInvSN.clientGetsDone(this);
        }	
    }
    
    public void sendToDB() {
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "CIMInvCollectorSession sendToDB() moid=" + moid);
	}

        TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd((int) moid);
        Enumeration classListEnum = classList.elements();

		while (classListEnum.hasMoreElements()) {
		    CIMInvClass c = (CIMInvClass)classListEnum.nextElement();
		    c.addDbRows(dbCmd);
		}
		
		// No command is sent when every class produced no rows.
		if (dbCmd.getNumRows() > 0) {
		    this.collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);
		}
    }
    
    public void complete() {
        if (TWGRas.isTraceINVENTORY){
            TWGRas.debug(16L, "CIMInvCollectorSession complete() moid=" + moid);
        }
        if(this.collector != null) {
        	this.collector.CIMInventoryComplete(this.moid,0,System.currentTimeMillis());
        }
        else {
            TWGRas.error(16L,"CIMInvCollectorSession complete() collector = null (multiple CLEANUPs) for moid = " + this.moid);
        }

		// Marking the session dead makes any later callbacks no-ops.
		this.dead = true;
    }

	/**
	 * setWaitTimer()
	 * Set a new timeout timer.
	 * So we know when to kill off classes.
	 */
    void setWaitTimer() {
	    this.waiting_since = System.currentTimeMillis();
	}

	/**
	 * getWaitTimer()
	 * @return long Value from System.currentTimeMillis()
	 *         from the last time we set the timer.
	 */
    long getWaitTimer() {
	    return(this.waiting_since);
	}

	/**
	 * setCIMRetryCount
	 * Integer setter for number of CIM retry calls to be made.
	 */
    void setCIMRetryCount(int x) {
	    this.cim_retry_count=x;
	}

	/**
	 * getCIMRetryCount
	 * Integer getter for number of CIM Retry count calls to be made.
	 * @return int value for retry calls to be made.
	 */
    int getCIMRetryCount() {
	   return(this.cim_retry_count);
	}

	/**
	 * setToDead()
	 * Allows setting of a session to a dead status, making it ready for clean up.
	 * PRE: session must have timed out/waited too long for completion.
	 */
    void setToDead() {
	    this.dead = true;
	    this.killTimedoutClasses();
	}

	/**
	 * killTimedoutClasses
	 * For a session entering the Timer queue, the CIMEnumeration objects
	 * started in getAllClassInstances() needed to be handled.
	 */
    public void killTimedoutClasses() {

		Enumeration doomed_classes = this.cimclassvect.elements();
		while(doomed_classes.hasMoreElements()) {
			CIMInvClass tempclass = (CIMInvClass)doomed_classes.nextElement();
			CIMEnumeration enumtokill = tempclass.getCIMEnum();
			if(enumtokill != null) {
				if (TWGRas.isTraceINVENTORY) {
		            TWGRas.error(16L,"Closing outstanding CIM Enumeration thread.");
		        }
				enumtokill.close();
				enumtokill = null;
			}

		}
		this.cimclassvect = null;
	}

}
