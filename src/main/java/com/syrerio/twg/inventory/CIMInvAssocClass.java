/*
 * Collects inventory rows for a CIM class together with the instances associated with each of its
 * instances. Each enumerated instance is stored and starts its own association enumeration, whose
 * results land in resultInstances; unfinishedInstances and allInstances together decide when
 * session.classInstancesRsp ends the enumeration phase. getPropertyValues then sends one
 * CIMAccessor request covering both the source and the associated instances. GetResponse saves the
 * returned values into the CIMInvProperty objects and signals session.classGetsRsp. addDbRows
 * reads those saved values, so it only yields columns after GetResponse has run, and writes one
 * row per source and associated instance pair.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.cim.CIMAccessPair;
import com.syrerio.twg.cim.CIMAccessor;
import com.syrerio.twg.cim.CIMEnumeration;
import com.syrerio.twg.cim.CIMProperty;
import com.syrerio.twg.cim.TWGCIMConstants;
import com.syrerio.twg.cim.aCIMAccessPair;
import com.syrerio.twg.cim.aCIMInstance;
import com.syrerio.twg.cim.iCIMAccessor;
import com.syrerio.twg.cim.iCIMAccessorResponse;
import com.syrerio.twg.cim.iCIMEnumeration;
import com.syrerio.twg.cim.iCIMEnumerationResponse;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.log.TWGRas;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CIMInvAssocClass extends CIMInvClass implements iCIMEnumerationResponse, iCIMAccessorResponse
{
	/**
	 * Maps a source instance string to the Vector of its associated instances. It is passed by
	 * reference to each CIMInvAssocEnumerationResponse, which fills it in.
	 */
	protected Hashtable resultInstances;
	/**
	 * Properties to read from associated instances, keyed by property name; the properties for
	 * source instances come from cimProperties.
	 */
	protected Hashtable cimResultProperties;
	protected String assocClassName;
	protected String resultClassName;
	protected String roleName;
	protected String resultRoleName;
	/**
	 * Number of association enumerations started but not yet reported back through
	 * assocClassInstancesRsp.
	 */
	protected int unfinishedInstances;
	/**
	 * Set only once the main enumeration has delivered its last instance, so the counter reaching
	 * zero earlier does not end the phase.
	 */
	protected boolean allInstances;


	/**
	 * <b>Purpose:</b>Constructor for a CIM association class
	 * @param moid Managed Object ID of CIM system
	 * @param nameSpace CIM name space
	 * @param className class name
	 * @param assocClassName assoc class name
	 * @param resultClassName result class name
	 * @param roleName role name
	 * @param resultRoleName result role name
	 * @param dbTable table name to write data into
	 * @param session pointer to CIM collector session
	 */
	public CIMInvAssocClass(int moid, String nameSpace, String className, String assocClassName, String resultClassName, String roleName, String resultRoleName, String dbTable, CIMInvCollectorSession session)
	{
		// The superclass holds moid, nameSpace, dbTable, session, instances and cimProperties,
		// which this class uses throughout.
		super(moid, nameSpace, className, dbTable, session);
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "CIMInvAssocClass<init> " + className + ", " + assocClassName);
		}
              this.assocClassName = assocClassName;
              this.resultClassName = resultClassName;
              this.roleName = roleName;
              this.resultRoleName = resultRoleName;
	     cimResultProperties = new Hashtable();
	     resultInstances = new Hashtable();
	     unfinishedInstances = 0;
		allInstances = false;
	}
      protected void finalize() throws Throwable
     {
          cimResultProperties.clear();
          cimResultProperties = null;
          resultInstances.clear();
          resultInstances = null;
	    super.finalize();
     }	
    public String getAssocClassName()
    {
          return assocClassName;
    }
    public String getResultClassName()
    {
          return resultClassName;
    }
    public String getRoleName()
    {
          return roleName;
    }
    public String getResultRoleName()
    {
          return resultRoleName;
    }
    /**
     * Keyed by getProperty(), the same name used when requesting the property in
     * getPropertyValues; adding a second property with that name replaces the first.
     */
    public void addResultProperty(CIMInvProperty property)
    {
         cimResultProperties.put(property.getProperty(), property);
    }  
    public void enumResponse(iCIMEnumeration Caller, aCIMInstance Instance)
    {
        if (TWGRas.isTraceINVENTORY)
        {
             TWGRas.debug(16L, "CIMInvAssocClass enumResponse Instance");	
        }
        // Incremented before the association enumeration starts, so a completion that arrives
        // during createInstanceAssocEnum has a matching count to decrement.
        unfinishedInstances++;
        if (TWGRas.isTraceINVENTORY)
        {
          TWGRas.debug(16L, "CIMInvAssocClass enumResponse Instance : unfinishedInstances is " + unfinishedInstances);	
        }
	  // Instances with the same instance string overwrite one another, so each source instance is
	  // counted once in later steps.
	  instances.put(Instance.GetInstanceString(), Instance);
        System.out.println("CIMInvAssocClass.enumResponse : " + Instance.GetInstanceString());
       	// Each source instance gets its own response object, keyed by its instance string, so its
       	// associated instances stay separate in resultInstances.
       	CIMInvAssocEnumerationResponse resp = new CIMInvAssocEnumerationResponse(Instance.GetInstanceString(), this, resultInstances);
        if (CIMEnumeration.createInstanceAssocEnum(moid, Instance, assocClassName, resultClassName, roleName, resultRoleName, resp) == null)
        {
             // No enumeration was created, so no response will come to undo the increment above;
             // the counter is decremented here instead.
             assocClassInstancesRsp();
        }
        // The next instance is requested with this object as receiver, so the main enumeration
        // proceeds one callback per instance.
        if (Caller.hasMoreElements())
        {
              Caller.nextElement(this);
        	    if (TWGRas.isTraceINVENTORY)
        	    {
                    TWGRas.debug(16L, "CIMInvAssocClass enumResponse Instance : nextElement ");
    	        }	
	    }
	    else
	    {
           if (TWGRas.isTraceINVENTORY)
        	    {
                    TWGRas.debug(16L, "CIMInvAssocClass enumResponse Instance : lastElement ");
    	        }	
          // If every association enumeration already finished before the flag was set, the phase
          // is ended here, since no later response will arrive to end it.
          allInstances = true;
          if (unfinishedInstances == 0)
          {
               session.classInstancesRsp();
          }
	    }
    }

    public void assocClassInstancesRsp()
    {
        // Called once per association enumeration, whether it ended with results, empty, with a
        // CIM error or was never created.
        unfinishedInstances--;
        if (TWGRas.isTraceINVENTORY)
        {
             TWGRas.debug(16L, "assocClassInstancesRsp : unfinishedInstances is " + unfinishedInstances);	
        }
        // Both conditions are required: zero alone can happen between instances while the main
        // enumeration is still running.
        if (unfinishedInstances == 0 && allInstances)
   	  {
	       session.classInstancesRsp();
	  }
    }

     public boolean getPropertyValues()
     {
        boolean success = false;
        System.out.println("getPropertyValues");
        // Associated instances shared by several source instances are merged here by instance
        // string, so each is requested once. Example: A has X and B has X and Y, giving a cache of
        // X and Y and 2 + 2 = 4 access pairs.
        Hashtable resultInstanceCache = new Hashtable();
        
        if (TWGRas.isTraceINVENTORY)
        {
             TWGRas.debug(16L, "CIMInvAssocClass.getPropertyValues ");
        }
        Enumeration inste = resultInstances.elements();
        while (inste.hasMoreElements())
        {
             Vector resulth = (Vector) inste.nextElement();
             Enumeration resulte = resulth.elements();
             while (resulte.hasMoreElements())
             {
                   aCIMInstance inst = (aCIMInstance) resulte.nextElement();
                   resultInstanceCache.put(inst.GetInstanceString(), inst);
             }
        }
        // Sized to hold exactly one pair per source instance followed by one per distinct
        // associated instance; i runs through both loops below.
        CIMAccessPair[] accessPairs = new CIMAccessPair[instances.size() + resultInstanceCache.size()];
        int i = 0;
        Enumeration e = instances.elements();
        while (e.hasMoreElements())
        {
              aCIMInstance inst = (aCIMInstance) e.nextElement();
              System.out.println("instance " + i + " " + inst.toString());
              // The same property list is rebuilt for every source instance from cimProperties.
              CIMProperty[] cimProps = new CIMProperty[cimProperties.size()];
              int j = 0;
              Enumeration e2 = cimProperties.elements();
              while (e2.hasMoreElements())
              {
                   CIMInvProperty invProp = (CIMInvProperty) e2.nextElement();
                   cimProps[j] = new CIMProperty(nameSpace, invProp.getProperty());
                   j++;
              }
              CIMAccessPair pair = new CIMAccessPair(inst, cimProps);
              accessPairs[i] = pair;
              i++;
        }
        Enumeration er = resultInstanceCache.elements();
        while (er.hasMoreElements())
        {
              aCIMInstance inst = (aCIMInstance) er.nextElement();
              // Associated instances request the cimResultProperties set instead of the source
              // class properties.
              CIMProperty[] cimProps = new CIMProperty[cimResultProperties.size()];
              int j = 0;
              Enumeration er2 = cimResultProperties.elements();
              while (er2.hasMoreElements())
              {
                   CIMInvProperty invProp = (CIMInvProperty) er2.nextElement();
                   cimProps[j] = new CIMProperty(nameSpace, invProp.getProperty());
                   j++;
              }
              CIMAccessPair pair = new CIMAccessPair(inst, cimProps);
              accessPairs[i] = pair;
              i++;
        }
        CIMAccessor gets = new CIMAccessor(moid);
        // GetValue is not called when there are no source instances. The method returns true only
        // when a request was sent; values arrive later through GetResponse.
        if (instances.size() > 0 && gets.GetValue(accessPairs, this))
        {
              success = true;
    	       if (TWGRas.isTraceINVENTORY)
    	       {
                  TWGRas.debug(16L, "CIM Get Request Sent for moid=" + moid);
    		}
	 }
	 else
        {
              if (instances.size() == 0)
	       {
                  if (TWGRas.isTraceINVENTORY)
    		   {
                      TWGRas.debug(16L, "CIM Get Not issused - no instances for moid=" + moid);
    	         }
	       }
	       else
	       {
                  if (TWGRas.isTraceINVENTORY)
    		   {
                       TWGRas.debug(16L, "CIM Get Request Failed for moid=" + moid);
    		   }
            }
	 }
        return success;
    }
        
    		
           
    public void GetResponse(iCIMAccessor Caller, aCIMAccessPair[] Values)
        {
        CIMAccessPair Pair;
        aCIMInstance Instance;
        CIMProperty Prop;
        CIMInvProperty p;
        CIMProperty[] Props;
        for (int x = 0; x != Values.length; x++)
        {
                Pair = (CIMAccessPair) Values[x];
                Instance = Pair.GetInstance();
                if (TWGRas.isTraceINVENTORY)
                {
                     TWGRas.debug(16L, "CIM Instance for moid=" + moid + " :" + Pair.GetInstance().GetInstanceString());
                }
                Props = (CIMProperty[]) Pair.GetProperty();
                for (int y = 0; y != Props.length; y++)
                {
                         Prop = Props[y];
                         // get reference to the property of interest
                   		 p = null;
                         // An instance string found in instances is treated as a source instance
                         // and uses cimProperties; any other is treated as an associated instance
                         // and uses cimResultProperties.
                         if (instances.get(Instance.GetInstanceString()) != null)
                         {
                              p = (CIMInvProperty) cimProperties.get(Prop.GetPropertyName());
                         }
                         else
                         {
                              p = (CIMInvProperty) cimResultProperties.get(Prop.GetPropertyName());
                         }
                         // Returned properties with no matching configured property are ignored.
                         if (p != null)
                         {
                                // Values are saved under the instance string and read back by
                                // getCIMProperty in addDbRows.
                                p.saveInstance(Pair.GetInstance().GetInstanceString(), Prop);   
                         }
                        }
	  }
         // Signalled once per GetResponse call, after every returned pair has been saved.
         session.classGetsRsp();	  
    }
  
    public void addDbRows(TWGDbReplaceManagedObjCmd dbCmd)
   {
          Vector results;
          TWGDbStoreRow row;
          CIMProperty cimP;
		CIMInvProperty p;
          // Source instances whose association enumeration produced no stored Vector, such as an
          // empty enumeration or a CIM error, yield no rows.
          Enumeration e = instances.keys();
          String inst;
          while (e.hasMoreElements())
          {
                         inst = (String) e.nextElement();
                         results = (Vector) resultInstances.get(inst);
                         if (results != null)
                         {
                                     // One row per associated instance. Example: a source instance
                                     // with 3 associated instances gives 3 rows, each repeating
                                     // the source columns.
                                     for (int i = 0; i < results.size(); i++)
                         	      {
                                               row = new TWGDbStoreRow(dbTable);
                                               row.addColumnValue("MANAGED_OBJ_ID", moid);
                                               Enumeration e2 = cimProperties.elements();
                                          	  while (e2.hasMoreElements())
                                               {
                                                          p = (CIMInvProperty) e2.nextElement();
 			                               		  // Source columns are looked up by the source
 			                               		  // instance string, and associated columns further
 			                               		  // down by resultinst.
 			                               		  cimP = p.getCIMProperty(inst);
	     								  addDBColumn(row, p, cimP);
				                    }
                                               String resultinst = ((aCIMInstance) results.elementAt(i)).GetInstanceString();
			                               e2 = cimResultProperties.elements();
                                          	  while (e2.hasMoreElements())
                                               {
                                                          p = (CIMInvProperty) e2.nextElement();
			                               		  cimP = p.getCIMProperty(resultinst);
	     								  addDBColumn(row, p, cimP);
                                               }
                                               if (TWGRas.isTraceINVENTORY)
                         			   {
			                                 TWGRas.debug(16L, "Adding a Row : " + row.toString());
                         			   }
           		                     dbCmd.addRow(row);				
					} 
                         }
             }
        }
    private void addDBColumn(TWGDbStoreRow row, CIMInvProperty p, CIMProperty cimP)
    {
		// A missing property or one without values adds no column to the row; only the first array
		// element is ever stored.
		if (cimP != null && cimP.GetValueArraySize() > 0)
		{
			// switch on the CIM type code of the property
			switch (cimP.GetType())
			{
 				case TWGCIMConstants.CIM_TYPE_SINT16:
				case TWGCIMConstants.CIM_TYPE_UINT8:
				{
					Short shVal = (Short)cimP.GetValueElement(0);
					Long lVal = new Long(shVal.longValue());
					// Each numeric value gets the property's scale step and then its adjust step,
					// in that order, before storing.
					lVal = p.applyScaleByToLong(lVal);
					lVal = p.applyAdjustByToLong(lVal);
					row.addColumnValue(p.getDbColumn(), lVal.intValue());
					break;
				}
 				case TWGCIMConstants.CIM_TYPE_SINT32:
				case TWGCIMConstants.CIM_TYPE_UINT16:
				{
					Integer iVal = (Integer)cimP.GetValueElement(0);
					Long lVal = new Long(iVal.longValue());
					lVal = p.applyScaleByToLong(lVal);
					lVal = p.applyAdjustByToLong(lVal);
					row.addColumnValue(p.getDbColumn(), lVal.intValue());
					break;
				}
 				case TWGCIMConstants.CIM_TYPE_REAL32:
				{
					Float fVal = (Float)cimP.GetValueElement(0);
					fVal = p.applyScaleByToFloat(fVal);
					fVal = p.applyAdjustByToFloat(fVal);
					row.addColumnValue(p.getDbColumn(), fVal);
					break;
				}
 				case TWGCIMConstants.CIM_TYPE_REAL64:
				{
					Double dVal = (Double)cimP.GetValueElement(0);
					dVal = p.applyScaleByToDouble(dVal);
					dVal = p.applyAdjustByToDouble(dVal);
					row.addColumnValue(p.getDbColumn(), dVal);
					break;
				}
 				case TWGCIMConstants.CIM_TYPE_BOOLEAN:
				{
					Boolean bVal = (Boolean)cimP.GetValueElement(0);
						Long lVal;
					// A boolean becomes 1 or 0, which then passes through the same scale and
					// adjust steps as integers.
					if (bVal.booleanValue() == true)
						lVal = new Long(1);
					else
						lVal = new Long(0);
					lVal = p.applyScaleByToLong(lVal);
					lVal = p.applyAdjustByToLong(lVal);
					row.addColumnValue(p.getDbColumn(), lVal.intValue());
					break;
				}
 				case TWGCIMConstants.CIM_TYPE_SINT8:
				{
					Byte byteVal = (Byte)cimP.GetValueElement(0);
					Long lVal = new Long(byteVal.longValue());
					lVal = p.applyScaleByToLong(lVal);
					lVal = p.applyAdjustByToLong(lVal);
					row.addColumnValue(p.getDbColumn(), lVal.intValue());
					break;
				}
 				case TWGCIMConstants.CIM_TYPE_UINT32:
				case TWGCIMConstants.CIM_TYPE_SINT64:
				case TWGCIMConstants.CIM_TYPE_UINT64:
				{
					Long lVal = (Long)cimP.GetValueElement(0);
					lVal = p.applyScaleByToLong(lVal);
					lVal = p.applyAdjustByToLong(lVal);
					// 64-bit values are also stored as int after scaling; one past the integer
					// column is stored as Integer.MAX_VALUE, the column's NULL value, not wrapped.
					row.addColumnValue(p.getDbColumn(), lVal.longValue() == lVal.intValue() ? lVal.intValue() : Integer.MAX_VALUE);
					break;
				}
				case TWGCIMConstants.CIM_TYPE_DATETIME:
				{
					// The CIM datetime string is turned into milliseconds by the inherited
					// cimDatetimeToTimestamp, wrapped in a Timestamp, and stored as a GMT datetime
					// string.
					String sVal = TWGDbDates.toGMTDatetimeString(new java.sql.Timestamp(cimDatetimeToTimestamp(cimP.GetValueElementAsString(0))));
					row.addColumnValue(p.getDbColumn(), sVal);
					break;
				}
				default:
				{
					// Strings and any other type codes are stored as the string form of the first
					// value, without scale or adjust steps.
					row.addColumnValue(p.getDbColumn(), cimP.GetValueElementAsString(0));
					break;
				}
			}
		}   
    }

}
