package com.syrerio.twg.inventory;

import com.syrerio.twg.cim.CIMProperty;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;

/**
 * Used by inventory sub-system for identifying information about the specific
 * attribute of a CIM class we are gathering inventory data on.
 * This class contains method to set and obtain the defined scaleBy or
 * adjustBy values.  An internal Hashtable is used to store all of the instance
 * data for the associated CIM class.
 *
 * @see com.syrerio.twg.inventory.CIMInvExtProperty
 */
public class CIMInvProperty
{
	// name of this class property
	private String property;
	// name of column to be used in database
	private String dbColumn;
	// hashtable to save instances of this property
	private Hashtable values;
	// used to multiple value obtained from CIM class
	private double scaleBy;
	// used to add a value to the data obtain from CIM
	private double adjustBy;
	
/**
 * Initialize the required class properties.
 *
 * @param property	- save property name 
 * @param dbColumn	- save name of column
 */
public CIMInvProperty(String property, String dbColumn)
  { 
    this.property = property;
    this.dbColumn = dbColumn;
    this.values = new Hashtable();
    // 0.0 means "unset". Because of this, a configured ScaleBy or AdjustBy of exactly 0 cannot be
    // told apart from no setting and has no effect.
    this.scaleBy = 0.0;
    this.adjustBy = 0.0;
  }

/**
 * Setup the properties for clen up and garbage collection.
 */
protected void finalize()
  throws Throwable {
	super.finalize();
	// Clearing here only releases the entries early, since the object is already unreachable when
	// finalize runs.
	this.values.clear();
	this.values = null;
  }

/**
 * Return the property value.
 *
 * @returns 	property
 */
public String getProperty()
  { 
    return property;
  }

/**
 * Return the defined dbColumn.
 *
 * @return 	dbColumn
 */    
public String getDbColumn()
  { 
    return dbColumn;
  }

/**
 * Return the defined scaleby value.
 *
 * @return	scaleBy
 */
public double getScaleBy()
  {
    return scaleBy;
  }

/**
 * Set the value of scale
 *
 * @param scaleBy - defined scaleBy value
 */
public void setScaleBy(double scaleBy)
  {
    this.scaleBy = scaleBy;
  }

/**
 * Return the defined adjustBy value.
 *
 * @return	adjustBy
 */
public double getAdjustBy()
  {
    return adjustBy;
  }

/**
 * Set the value of adjust
 *
 * @param adjustBy - defined adjustBy value
 */
public void setAdjustBy(double adjustBy)
  {
    this.adjustBy = adjustBy;
  }

/**
 * Save the passed in property (value) into the Hashtable using the associated
 * instance as a key.
 *
 * @param  	instance 	- instance name or number
 * @param	value		- CIM property value to use with the above instance
 */
public void saveInstance(String instance,
							CIMProperty value)
  { 
    // The first element is logged only when the array is non-empty, which avoids an out-of-range
    // index. The value is stored whether or not trace is on.
    int Count = value.GetValueArraySize();
    if (Count > 0) {
        if (TWGRas.isTraceINVENTORY) {
            	TWGRas.debug(16L,"CIM saveInstance inst="+
			instance+" type="+value.GetTypeString()+" value="+
				value.GetValueElementAsString(0));
	}
    }
    // A later save for the same instance replaces the earlier value. A null instance or value
    // throws, because Hashtable rejects nulls.
    values.put(instance, value);
  }

/**
 * Obtain the CIMProperty, stored or loaded for the associated instance.
 *
 * @param instance - instance name or number
 * @return CIMProperty
 */
public CIMProperty getCIMProperty(String instance)
  {
	CIMProperty p = null;

	// This returns null for an instance that was never saved.
	p=(CIMProperty)values.get(instance);
	return p;
  }


/**
 * Apply scaleBy value (if defined) to the provided Long value.
 *
 * @param val - the Long value that needs to be scaled
 * @return Double's longValue() after scaling, if no scaleBy defined val will be returned; otherwise Long
 */
public Long applyScaleByToLong(Long val) {
	Long v = null;
	if (scaleBy != 0.0) {
		// The result is truncated toward zero, not rounded. For example, a value of 1023 with
		// scaleBy 0.001 gives 1.023, which becomes 1.
		Double d = new Double(val.doubleValue() * scaleBy);
		v = new Long(d.longValue());
	} else {
		// use previously set value as the default
		v = val;
	}

	return v;
}

/**
 * Apply adjustBy value (if defined) to the provided Long value.
 *
 * @param val - the Long value that needs to be adjusted
 * @return Double's longValue() after adjusting, if no adjustBy defined val will be returned; otherwise Long
 */
public Long applyAdjustByToLong(Long val) {
	Long v = null;
	// A zero value is never adjusted, so a reading of 0 stays 0 even when adjustBy is set. For
	// example, 0 with adjustBy 5 stays 0, while 10 with adjustBy 5 gives 15.
	if ((adjustBy != 0.0) && 
	   (val.longValue() != 0)) {
		Double d = new Double(val.doubleValue() + adjustBy);
		// A fractional adjustBy is truncated after the add. For example, 10 + 0.7 gives 10.7,
		// which becomes 10.
		v = new Long(d.longValue());
	} else {
		// use previously set value as the default
		v = val;
	}

	return v;
}

/**
 * Apply scaleBy value (if defined) to the provided Float value.
 *
 * @param val - the Float value that needs to be scaled
 * @return Double's floatValue() after scaling, if no scaleBy defined val will be returned; otherwise Float
 */
public Float applyScaleByToFloat(Float val) {
	Float v = null;
	if (scaleBy != 0.0) {
		Double d = new Double(val.doubleValue() * scaleBy);
		// The product is computed in double and then narrowed to float, so precision beyond float
		// is lost.
		v = new Float(d.floatValue());
	} else {
		// use previously set value as the default
		v = val;
	}

	return v;
}

/**
 * Apply adjustBy value (if defined) to the provided Float value.
 *
 * @param val - the Float value that needs to be adjusted
 * @return Double's floatValue() after adjusting, if no adjustBy defined val will be returned; otherwise Float
 */
public Float applyAdjustByToFloat(Float val) {
	Float v = null;
	// As with the Long version, a zero value is left unchanged.
	if ((adjustBy != 0.0) && 
	   (val.doubleValue() != 0.0)) {
		Double d = new Double(val.doubleValue() + adjustBy);
		v = new Float(d.floatValue());
	} else {
		// use previously set value as the default
		v = val;
	}

	return v;
}

/**
 * Apply scaleBy value (if defined) to the provided Double value.
 *
 * @param val - the Double value that needs to be scaled
 * @return Double's doubleValue() after scaling, if no scaleBy defined val will be returned; otherwise Double
 */
public Double applyScaleByToDouble(Double val) {
	Double v = null;
	if (scaleBy != 0.0) {
		// val is reassigned here and v is a second copy of that same result, so the value returned
		// is just the scaled product.
		val = new Double(val.doubleValue() * scaleBy);
		v = new Double(val.doubleValue());
	} else {
		// use previously set value as the default
		v = val;
	}

	return v;
}

/**
 * Apply adjustBy value (if defined) to the provided Double value.
 *
 * @param val - the Double value that needs to be adjusted
 * @return Double's doubleValue() after adjusting, if no adjustBy defined val will be returned; otherwise Double
 */
public Double applyAdjustByToDouble(Double val) {
	Double v = null;
	if ((adjustBy != 0.0) && 
	   (val.doubleValue() != 0.0)) {
		val = new Double(val.doubleValue() + adjustBy);
		v = new Double(val.doubleValue());
	} else {
		// use previously set value as the default
		v = val;
	}

	return v;
}

}
