/*
 * Collects one CIM class's inventory for a single managed object and turns it into database rows.
 * The owning session drives three steps: queryInstances starts an enumeration whose callbacks pull
 * instances one at a time into a table keyed by instance string. getPropertyValues then asks for
 * every registered property on every stored instance, and GetResponse files each returned value in
 * its CIMInvProperty under that same instance string. Each step reports back through
 * classInstancesRsp or classGetsRsp, on error too. addDbRows reads the values back by instance
 * string and converts them by CIM type; static helpers parse CIM datetime strings.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.cim.CIMAccessPair;
import com.syrerio.twg.cim.CIMAccessor;
import com.syrerio.twg.cim.CIMClass;
import com.syrerio.twg.cim.CIMEnumeration;
import com.syrerio.twg.cim.CIMProperty;
import com.syrerio.twg.cim.TWGCIMConstants;
import com.syrerio.twg.cim.aCIMAccessPair;
import com.syrerio.twg.cim.aCIMClass;
import com.syrerio.twg.cim.aCIMError;
import com.syrerio.twg.cim.aCIMInstance;
import com.syrerio.twg.cim.aCIMMethod;
import com.syrerio.twg.cim.aCIMNameSpace;
import com.syrerio.twg.cim.aCIMProperty;
import com.syrerio.twg.cim.aCIMQualifier;
import com.syrerio.twg.cim.iCIMAccessor;
import com.syrerio.twg.cim.iCIMAccessorResponse;
import com.syrerio.twg.cim.iCIMEnumeration;
import com.syrerio.twg.cim.iCIMEnumerationResponse;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.log.TWGRas;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;

public class CIMInvClass implements iCIMEnumerationResponse,iCIMAccessorResponse{

    protected int moid;
    /**
     * Set when the enumeration reports an error; the session is still told this class has
     * finished.
     */
    protected boolean error;
    protected String nameSpace;
    protected String className;
    protected String dbTable;
    /**
     * Instance string to aCIMInstance; a repeated instance string replaces the earlier entry, so
     * each instance yields at most one row.
     */
    protected Hashtable instances;
    /**
     * Property name to CIMInvProperty; GetResponse matches returned values to their property
     * through these names.
     */
    protected Hashtable cimProperties;
    protected CIMInvCollectorSession session; 

    /**
     * Opened by queryInstances and stays null if creation failed or was never tried; the session
     * closes it on timeout through getCIMEnum.
     */
    protected CIMEnumeration cimEnum = null;
    
    public CIMInvClass(int moid,String nameSpace,String className,String dbTable,
        CIMInvCollectorSession session){
        this.moid = moid;
        this.error = false;
        this.nameSpace = nameSpace;
        this.className = className;
        this.session = session;
        this.dbTable = dbTable;
        this.cimProperties = new Hashtable();
        this.instances = new Hashtable();
    }

    /**
     * Drops both tables and the session reference and closes the enumeration when the object is
     * collected.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        cimProperties.clear();
        cimProperties = null;
        instances.clear();
        instances = null;
        session = null;
        cimEnum.close();
        cimEnum = null;
    }

    public int getMoid() {
        return this.moid;
    }
    
    public String getNameSpace() {
        return this.nameSpace;
    }
    
    public String getClassName() {
        return this.className;
    }
    
    public String getDbTable() {
        return this.dbTable;
    }
    
    /**
     * Keyed by the property's name, so adding a second property with the same name replaces the
     * first.
     */
    public void addProperty(CIMInvProperty property) {
        this.cimProperties.put(property.getProperty(),property);
    }

    /**
     * Returns true only when an enumeration object was created; on false, getAllClassInstances
     * calls classInstancesRsp itself to count this class as answered.
     */
    public boolean queryInstances() {
        boolean flag = false;
        CIMClass cls  = new CIMClass(this.nameSpace, this.className);
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "queryInstances for moid=" + this.moid +
                " namespace=" + this.nameSpace + " className=" + this.className);
        }
        // The last argument registers this object as the callback, so results arrive through
        // enumReady and the enumResponse overloads.
        this.cimEnum = CIMEnumeration.createInstanceEnum(this.moid, cls, true, this);
		if(this.cimEnum != null) {
		    flag = true;
		}
		
		return flag;
    }
    
    public CIMEnumeration getCIMEnum() {
	    return this.cimEnum;
	}
	
    /**
     * First callback from the enumeration: asks for one element if any exist, otherwise reports
     * this class done with no instances.
     */
    public void enumReady(iCIMEnumeration caller)  {
        if (caller.hasMoreElements()) {
            caller.nextElement(this);   
        }
        else {
            this.session.classInstancesRsp();
        }
        
    }
    
    /**
     * Each delivered instance triggers the request for the next, so the enumeration is walked one
     * element per callback and the session is told only once it runs out.
     */
    public void enumResponse(iCIMEnumeration caller, aCIMInstance cimInstance) {

        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "CIMInvClass enumResponse Instance");
        }
		//  Save instances so we can retrieve values later
        this.instances.put(cimInstance.GetInstanceString(), cimInstance);
            
            
        if (caller.hasMoreElements()) {
            caller.nextElement(this);
        }
        else {
            this.session.classInstancesRsp();
        }
    }

    /**
     * Only the instance and error overloads affect collection; this and the other non-instance
     * overloads just trace.
     */
    public void enumResponse(iCIMEnumeration caller, aCIMClass cimClass) {
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "BB");
        }
    }

    public void enumResponse(iCIMEnumeration caller, aCIMMethod cimMethod) {
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "CC");
        }
    }

    public void enumResponse(iCIMEnumeration caller, aCIMProperty cimProperty) {
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "DD");
        }
    }

    /**
     * An error ends the walk: the flag is set and the session's pending count is decremented as it
     * would be on success.
     */
    public void enumResponse(iCIMEnumeration caller, aCIMError cimError) {
        if (TWGRas.isTraceINVENTORY){
            TWGRas.debug(16L, "CIMInvClass enumResponseError");
        }
		this.error = true;
		this.session.classInstancesRsp();
    }

    public void enumResponse(iCIMEnumeration caller, aCIMNameSpace cimNameSpace) {
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "EE");
        }
    }

    public void enumResponse(iCIMEnumeration caller,
        aCIMQualifier cimQualifier) {
        if (TWGRas.isTraceINVENTORY) {
            TWGRas.debug(16L, "FF");
        }
    }

    /**
     * Returns true only when a GetValue request was issued; with no instances or a refused request
     * it returns false, and getAllProperties then calls classGetsRsp itself.
     */
    public boolean getPropertyValues() {
        int i;
        boolean flag = false;
        Enumeration e;
        aCIMInstance inst;
        CIMInvProperty invProp;
        i = 0;
        // One slot per stored instance; i fills the slots in the order the instances are
        // enumerated.
        CIMAccessPair accessPairs[] = new CIMAccessPair[this.instances.size()];
        
		// Build one access pair per instance, each asking for all known properties.
		e = this.instances.elements();
		while (e.hasMoreElements() ) {
		    CIMProperty cimProps[];
		    Enumeration e2;
		    CIMProperty cimProp;
		    inst = (aCIMInstance) e.nextElement();
		    // Every instance asks for the full set of registered properties, by name in this
		    // class's namespace.
		    cimProps = new CIMProperty[this.cimProperties.size()];
		    int j = 0;
		    e2 = this.cimProperties.elements();
		    while (e2.hasMoreElements() ) {
		        invProp = (CIMInvProperty) e2.nextElement();
		        cimProp = new CIMProperty(nameSpace, invProp.getProperty());
		        cimProps[j] = cimProp;
		        j++;
		    }//end while e2

		    CIMAccessPair pair1 = new CIMAccessPair(inst, cimProps);
		    accessPairs[i] = pair1;
		    i++;
		}
		
		
		CIMAccessor gets = new CIMAccessor(this.moid);
		// The size test runs first, so GetValue is never called with an empty array; for example 3
		// instances and 2 properties send one request holding 3 pairs of 2 properties each.
		if ( ( this.instances.size() > 0 ) && gets.GetValue(accessPairs, this))  { 
		    flag = true;
		    if (TWGRas.isTraceINVENTORY){
		        TWGRas.debug(16L, "CIM Get Request Sent for moid=" + this.moid);
		    }
		}
		else if ( this.instances.size() == 0 ){
		    if (TWGRas.isTraceINVENTORY) {
		        TWGRas.debug(16L, "CIM Get Not issused - no instances for moid=" + this.moid);
		    }
		}
		else { 
		    if (TWGRas.isTraceINVENTORY){
		        TWGRas.debug(16L, "CIM Get Request Failed for moid=" + this.moid);
		    }
		}
		return flag;
    }

    /**
     * Each returned property is matched by name to its CIMInvProperty and saved under the instance
     * string, the same key the instances table uses, which is how addDbRows finds it later.
     */
    public void GetResponse(iCIMAccessor caller, aCIMAccessPair values[]) {
        int x = 0;
        for ( ; x != values.length; x++) {
        	int y;
            CIMAccessPair pair = (CIMAccessPair)values[x];
            if (TWGRas.isTraceINVENTORY) {
                TWGRas.debug(16L, "CIM Instance for moid=" + this.moid + " :" + pair.GetInstance().GetInstanceString());
            }
		    //Stash the values returned from Instance	 
			    
		    CIMProperty[] props = (CIMProperty[]) pair.GetProperty();
		    for (y = 0;  y != props.length; y++) {
		        CIMProperty prop = props[y];
		        // Look up the inventory property by its CIM property name.
		        CIMInvProperty p = (CIMInvProperty)this.cimProperties.get(prop.GetPropertyName());
		        // Returned properties that were never registered are ignored.
		        if ( p != null ) {
		            //save the value with the instance in the inv property.
		            p.saveInstance(pair.GetInstance().GetInstanceString() , prop);
		        }
		    }
        }
        // Called once per response, after every pair is stored, so the session counts this class's
        // gets as finished.
        this.session.classGetsRsp();
    }

    /**
     * Nothing is saved on an accessor error, but the class is still counted as finished; addDbRows
     * then finds no values and adds no rows for these instances.
     */
    public void AccessorError(iCIMAccessor caller, aCIMError cimError) {
	    this.session.classGetsRsp();
    }

    public void SetResponse(iCIMAccessor caller, aCIMAccessPair values[]) {
    }

    
    /**
     * Builds one row per instance holding MANAGED_OBJ_ID plus one column per property with a saved
     * value; only the first array element is used, and numeric values pass through the property's
     * scale step and then its adjust step.
     */
    public void addDbRows(TWGDbReplaceManagedObjCmd dbCmd) {
        Long lVal;
        Double dVal;
        Float fVal;
        Integer iVal;
        Short shVal;
        Byte byteVal;
        Boolean bVal;
        
	    Enumeration e = this.instances.keys();
	    while (e.hasMoreElements() ) {
	        String inst = (String)e.nextElement();
	        TWGDbStoreRow row = new TWGDbStoreRow(dbTable);
	        row.addColumnValue("MANAGED_OBJ_ID", moid);
	        
	        // Becomes true once any property has a value for this instance; a row whose only
	        // column would be MANAGED_OBJ_ID is not added.
	        boolean allFieldsReadyToGo = false;
	        
	        Enumeration e2 = this.cimProperties.elements();
	        while (e2.hasMoreElements()) {
	            CIMInvProperty p = (CIMInvProperty)e2.nextElement();
	            CIMProperty cimP = p.getCIMProperty(inst);
	            
	            // A property with no saved value for this instance, or with an empty value array,
	            // leaves its column unset.
	            if ((cimP != null) && (cimP.GetValueArraySize() > 0)) {
	                allFieldsReadyToGo = true;
	                
	                switch (cimP.GetType()) {
	                	// True becomes 1 and false 0, so scale and adjust act on the numeric form
	                	// before it is written as an int.
	                	case TWGCIMConstants.CIM_TYPE_BOOLEAN: // Boolean value
	                	{
	                	    bVal = (Boolean)cimP.GetValueElement(0);
	                	    if (bVal.booleanValue() == true) {
	                	        lVal = new Long(1);
	                	    }
	                	    else {
	                	        lVal = new Long(0);
	                	    }
	                	    lVal = p.applyScaleByToLong(lVal);
	                	    lVal = p.applyAdjustByToLong(lVal);
	                	    row.addColumnValue(p.getDbColumn(), lVal.intValue());
	                	    break;
	                	}
	                		
	                	case TWGCIMConstants.CIM_TYPE_STRING:
	                	    row.addColumnValue(p.getDbColumn(), cimP.GetValueElementAsString(0));
	                	    break;

	                	case TWGCIMConstants.CIM_TYPE_SINT8: // Byte value
	                	{
	                	    byteVal = (Byte)cimP.GetValueElement(0);
	                	    lVal = new Long(byteVal.longValue());
	                	    lVal = p.applyScaleByToLong(lVal);
	                	    lVal = p.applyAdjustByToLong(lVal);
	                	    row.addColumnValue(p.getDbColumn(), lVal.intValue());
	                	    break;
	                	}
	                	
	                	// The casts expect each unsigned type in the next wider signed Java
	                	// wrapper: UINT8 as Short, UINT16 as Integer, UINT32 as Long.
	                	case TWGCIMConstants.CIM_TYPE_SINT16: // Short values
	                	case TWGCIMConstants.CIM_TYPE_UINT8:
	                	{
	                	    shVal = (Short)cimP.GetValueElement(0);
	                	    lVal = new Long(shVal.longValue());
	                	    lVal = p.applyScaleByToLong(lVal);
	                	    lVal = p.applyAdjustByToLong(lVal);
	                	    row.addColumnValue(p.getDbColumn(), lVal.intValue());
	                	    break;
	                	}
	                		
	                	case TWGCIMConstants.CIM_TYPE_SINT32: // Integer values
	                	case TWGCIMConstants.CIM_TYPE_UINT16:
	                	{
	                	    iVal = (Integer)cimP.GetValueElement(0);
	                	    lVal = new Long(iVal.longValue());
	                	    lVal = p.applyScaleByToLong(lVal);
	                	    lVal = p.applyAdjustByToLong(lVal);
	                	    row.addColumnValue(p.getDbColumn(), lVal.intValue());
	                	    
	                	    break;
	                	}
	                	
	                	// Floating types keep their own width and are written without conversion
	                	// to an integer.
	                	case TWGCIMConstants.CIM_TYPE_REAL32: // Float value
	                	{
	                	    fVal = (Float)cimP.GetValueElement(0);
	                	    fVal = p.applyScaleByToFloat(fVal);
	                	    fVal = p.applyAdjustByToFloat(fVal);
	                	    row.addColumnValue(p.getDbColumn(), fVal);
	                	    break;
	                	}
	                	
	                	case TWGCIMConstants.CIM_TYPE_REAL64: // Double value
	                	{
	                	    dVal = (Double)cimP.GetValueElement(0);
	                	    dVal = p.applyScaleByToDouble(dVal);
	                	    dVal = p.applyAdjustByToDouble(dVal);
	                	    row.addColumnValue(p.getDbColumn(), dVal);
	                	    break;
	                	}
	                	
	                	case TWGCIMConstants.CIM_TYPE_UINT32: // Long values
	                	case TWGCIMConstants.CIM_TYPE_SINT64:
	                	case TWGCIMConstants.CIM_TYPE_UINT64:
	                	{
	                	    // For example a UINT32 of 3000000000 has intValue -1294967296, which
	                	    // differs from its long value, so Integer.MAX_VALUE is written
	                	    // instead.
	                	    lVal = (Long)cimP.GetValueElement(0);
	                		lVal = p.applyScaleByToLong(lVal);
	                		lVal = p.applyAdjustByToLong(lVal);
	                		// Stored as int; one past the integer column is stored as
	                		// Integer.MAX_VALUE, the column's NULL value, not wrapped.
	                		row.addColumnValue(p.getDbColumn(), lVal.longValue() == lVal.intValue() ? lVal.intValue() : Integer.MAX_VALUE);
	                		
	                	    break;
	                	}
	                	
	                	case TWGCIMConstants.CIM_TYPE_DATETIME: // CIM datetime string
	                	{
	                	    // A string of the wrong length or with a non-digit date part converts
	                	    // to 0, so the column gets the GMT string for time 0 ms.
	                	    String sVal = TWGDbDates.toGMTDatetimeString(new Timestamp(cimDatetimeToTimestamp(cimP.GetValueElementAsString(0))));
	                	    row.addColumnValue(p.getDbColumn(), sVal);
	                		
	                	    break;
	                	}
	                	
	                	// Any other CIM type is written as its string form.
	                	default:
	                	    row.addColumnValue(p.getDbColumn(), cimP.GetValueElementAsString(0));
	                	    break;
	                }
	            }
	        }
	        
	        if (allFieldsReadyToGo) {
		        dbCmd.addRow(row);
	        }
	        else {
	            if (TWGRas.isTraceINVENTORY) {
	                TWGRas.debug(16L, "All Columns for " + inst + "are empty");
	            }
	        }
	    }
    }
    
	/**
	 * Returns 0 for null or any string not exactly TS_LENGTH characters long; otherwise parses
	 * from offset 0.
	 */
	public static long cimDatetimeToTimestamp(String dateTimeValue) {
	    long timestamp = 0;
	
	    if (dateTimeValue == null || dateTimeValue.length() != TS_LENGTH)
	        return timestamp;
	    
	    byte[] buf = dateTimeValue.getBytes();
	
	    timestamp = readTimeBlockFromBuffer(buf, 0);
	
	    return timestamp;
	}
    
	/**
	 * Offsets in the fixed CIM datetime layout yyyymmddhhmmss.mmmmmmsutc: year 0, month 4, day 6,
	 * hour 8, minute 10, second 12, dot 14, fraction 15, sign 21, UTC minutes 22.
	 */
	private final static int TS_YEAR_OFF      = 0;
    private final static int TS_MONTH_OFF     = TS_YEAR_OFF  + 4;
    private final static int TS_DAY_OFF       = TS_MONTH_OFF + 2;
    private final static int TS_HOUR_OFF      = TS_DAY_OFF   + 2;
    private final static int TS_MIN_OFF       = TS_HOUR_OFF  + 2;
    private final static int TS_SEC_OFF       = TS_MIN_OFF   + 2;
    private final static int TS_DOT_OFF       = TS_SEC_OFF   + 2;
    private final static int TS_MICRO_OFF     = TS_DOT_OFF   + 1;
    private final static int TS_PLUSMINUS_OFF = TS_MICRO_OFF + 6;
    private final static int TS_UTC_OFF       = TS_PLUSMINUS_OFF + 1;
    
    /**
     * The three UTC-offset digits end the layout, giving 25 characters in all.
     */
    public final static int TS_LENGTH          = TS_UTC_OFF   + 3;
    
    /**
     * Year, month and day must all be digits or the result is 0; each later field that is not all
     * digits, such as one filled with asterisks, counts as 0.
     */
    protected final static long readTimeBlockFromBuffer(byte[] buf, int off) {

        if( areValidDigits(buf, off + TS_YEAR_OFF,  4) &&
            areValidDigits(buf, off + TS_MONTH_OFF, 2) &&
            areValidDigits(buf, off + TS_DAY_OFF,   2) ) {
            int year, mon, day;
            int hour, min, sec;
            int millis;
            int tzoff;

    	    final int zero = '0';
    	    final byte star = '*';

    	    year = 1000 * (buf[off + TS_YEAR_OFF+0]-zero) +
    	            100 * (buf[off + TS_YEAR_OFF+1]-zero) +
    	             10 * (buf[off + TS_YEAR_OFF+2]-zero) +
    	                  (buf[off + TS_YEAR_OFF+3]-zero);

            mon = 10 * (buf[off + TS_MONTH_OFF+0]-zero) +
                       (buf[off + TS_MONTH_OFF+1]-zero);
            day = 10 * (buf[off + TS_DAY_OFF+0]-zero) +
                       (buf[off + TS_DAY_OFF+1]-zero);

            hour = 0;
            if(areValidDigits(buf, off + TS_HOUR_OFF, 2)) {
                hour = 10 * (buf[off + TS_HOUR_OFF+0]-zero) +
                           (buf[off + TS_HOUR_OFF+1]-zero);
            }

            min = 0;
            if(areValidDigits(buf, off + TS_MIN_OFF, 2)) {
                min = 10 * (buf[off + TS_MIN_OFF+0]-zero) +
                           (buf[off + TS_MIN_OFF+1]-zero);
            }

            sec = 0;
            if(areValidDigits(buf, off + TS_SEC_OFF, 2)) {
                sec = 10 * (buf[off + TS_SEC_OFF+0]-zero) +
                           (buf[off + TS_SEC_OFF+1]-zero);
            }

            millis = 0;
            if(areValidDigits(buf, off + TS_MICRO_OFF, 6)) {
                millis = 100000 * (buf[off + TS_MICRO_OFF+0]-zero) +
                          10000 * (buf[off + TS_MICRO_OFF+1]-zero) +
                          1000  * (buf[off + TS_MICRO_OFF+2]-zero) +
                          100   * (buf[off + TS_MICRO_OFF+3]-zero) +
                          10    * (buf[off + TS_MICRO_OFF+4]-zero) +
                                  (buf[off + TS_MICRO_OFF+5]-zero);
            }

            tzoff = 0;
            if(areValidDigits(buf, off + TS_UTC_OFF, 3)) {
                tzoff = 100 * (buf[off + TS_UTC_OFF+0]-zero) +
                         10 * (buf[off + TS_UTC_OFF+1]-zero) +
                              (buf[off + TS_UTC_OFF+2]-zero);
            }
            // Only '-' negates the offset; any other byte in the sign position keeps it positive.
            if(buf[off + TS_PLUSMINUS_OFF] == '-') {
                tzoff = -tzoff;
            }
	        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	        // Calendar months are zero-based, hence mon-1; the fields are set in GMT so the local
	        // zone does not shift them.
	        c.set(year, mon-1, day, hour, min, sec);
	        Date d = c.getTime();
	        // Then the microseconds are cut to whole milliseconds and the UTC offset removed: a
	        // fraction of 500000 adds 500 ms, and an offset of +060 subtracts 60000*60 = 3600000
	        // ms.
	        long v = d.getTime();

	        // the fractional field holds microseconds
	        v = v + millis / 1000 - 60000*tzoff;

	        return(v);
        }
        return(0);
    }
    
    /**
     * Checks that len bytes from start lie between '0' and '9'; a len of 0 returns true.
     */
    protected static boolean areValidDigits(byte[] buf, int start, int len) {

        for(int i = 0; i < len; ++i) {
            if((buf[start+i] < '0') || (buf[start+i] > '9')) {
                return(false);
            }
        }
        return(true);
    }

}
