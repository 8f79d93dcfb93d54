package com.syrerio.twg.inventory;

import com.syrerio.twg.cim.aCIMClass;
import com.syrerio.twg.cim.aCIMError;
import com.syrerio.twg.cim.aCIMInstance;
import com.syrerio.twg.cim.aCIMMethod;
import com.syrerio.twg.cim.aCIMNameSpace;
import com.syrerio.twg.cim.aCIMProperty;
import com.syrerio.twg.cim.aCIMQualifier;
import com.syrerio.twg.cim.iCIMEnumeration;
import com.syrerio.twg.cim.iCIMEnumerationResponse;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Purpose:</b>A class to  be used  to get the associated instances of a particular instance
 * Its purpose is to care if the enumeration has more Elements or not
 * @see com.syrerio.twg.cim.iCIMEnumerationResponse
 */
public class CIMInvAssocEnumerationResponse implements iCIMEnumerationResponse 
{
	String classInstanceString;
	CIMInvAssocClass assocClass;
	/**
	 * Filled as elements arrive; visible to others only after the last element.
	 */
	Vector instances;
	Hashtable assocInstances;

	/**
	 * <b>Purpose:</b>Constructor
	 * @param classInstanceString string name of instance to do enumeration on
	 * @param assocClass pointer used to inform the association class when completed
	 * @param assocInstances table that receives the enumerated instances keyed by classInstanceString
	 */
	public CIMInvAssocEnumerationResponse(String classInstanceString, CIMInvAssocClass assocClass, Hashtable assocInstances)
	{
		this.classInstanceString = classInstanceString;
		this.assocClass = assocClass;
		this.assocInstances = assocInstances;
		instances = new Vector();
	}
	
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when enumeration is ready.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 */
	public void enumReady(iCIMEnumeration Caller)
	{
		// An enumeration with no elements finishes here without storing anything under
		// classInstanceString, so addDbRows writes no rows for that instance.
		if (Caller.hasMoreElements())
			Caller.nextElement(this);
		else
		   	assocClass.assocClassInstancesRsp();
	}
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when one instance is returned from the enumeration.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 * @param Instance <code>aCIMInstance</code> that was enumerated
	 */
	public void enumResponse(iCIMEnumeration Caller, aCIMInstance Instance)
	{
        	if (TWGRas.isTraceINVENTORY)
        	{	
                TWGRas.debug(16L, "CIMInvAssocEnumerationResponse.enumResponse " + Instance.GetInstanceString());	
    		}
	       	// Kept before asking for more so the last element is included in the stored vector.
	       	instances.addElement(Instance);
		    if (Caller.hasMoreElements())
			{
        		if (TWGRas.isTraceINVENTORY)
        		{	
                        TWGRas.debug(16L, "CIMInvAssocEnumerationResponse.enumResponse : nextElement " + Instance.GetInstanceString());	
    			}
				Caller.nextElement(this);
	       }
	       else
	       {
          		if (TWGRas.isTraceINVENTORY)
        		{	
                   TWGRas.debug(16L, "CIMInvAssocEnumerationResponse.enumResponse : last element " + Instance.GetInstanceString());	
    		   }
			// Published only on the final element, so the shared table never holds a partial list.
			assocInstances.put(classInstanceString, instances);
		   	// Counterpart to the increment in CIMInvAssocClass.enumResponse; each enumeration
		   	// reaches exactly one of this call, the one in enumReady or the one for a CIM error.
		   	assocClass.assocClassInstancesRsp();
	       }	
	}
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when one class is returned from the enumeration.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 * 
	 */
    	public void enumResponse(iCIMEnumeration Caller, aCIMClass Class)
	{	
            if (TWGRas.isTraceINVENTORY)
            {	
		 TWGRas.debug(16L, "AA");	
            }
	}
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when one method is returned from the enumeration.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 * 
	 */
    	public void enumResponse(iCIMEnumeration Caller, aCIMMethod Method)
	{	
             if (TWGRas.isTraceINVENTORY)
             {	
     		    TWGRas.debug(16L, "BB");	
    	     }
	}
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when one property is returned from the enumeration.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 * 
	 */
   	public void enumResponse(iCIMEnumeration Caller, aCIMProperty Property)
	{	
             if (TWGRas.isTraceINVENTORY)
             {	
                	TWGRas.debug(16L, "CC");	
    		}
	}
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when CIM error is returned from the enumeration.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 * 
	 */
    	public void enumResponse(iCIMEnumeration Caller, aCIMError Error)
	{	
            if (TWGRas.isTraceINVENTORY)
            {	
		 	TWGRas.debug(16L, "DD");	
    	    }
	    assocClass.assocClassInstancesRsp();
	}
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when name space is returned from the enumeration.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 * 
	 */
    	public void enumResponse(iCIMEnumeration Caller, aCIMNameSpace Name)
	{	
          if (TWGRas.isTraceINVENTORY)
          {	
		TWGRas.debug(16L, "CIMInvClass enumResponseError");	
          }
	}
	/**
	 * <b>Purpose:</b> Define method in iCIMEnumerationResponse.
	 * Called when qualifier is returned from the enumeration.
	 * @param Caller <code>iCIMEnumeration</code> that made the call
	 * 
	 */
    	public void enumResponse(iCIMEnumeration Caller, aCIMQualifier Qualifier)
	{	
            if (TWGRas.isTraceINVENTORY)
            {	
	    	TWGRas.debug(16L, "EE");	
    	    }
	}
}
