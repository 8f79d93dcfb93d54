package com.syrerio.twg.inventory;

import com.sun.wbem.cim.CIMProperty;

import java.util.Hashtable;

/**
 * Object Property - Object Database Attribute Map
 */
public class CIMOMInvProp {
    
    /**
     * Maps a CIM object name to its CIMProperty. Hashtable is synchronized and rejects null keys
     * and values, which is why saveCIMInstance filters them.
     */
    private Hashtable values = null;
    private String    property = null;
    private String    dbColumn = null;
    /**
     * 0.0 means "no scaling/adjustment" for every apply method.
     */
    private double    scaleBy  = 0.0;
    private double    adjustBy = 0.0;
   
    /**
     * @param property CIM property name
     * @param dbColumn Database column name
     */
    
    public CIMOMInvProp(String property, String dbColumn) 
    {
         this.property = property;
         this.dbColumn = dbColumn;
         this.values   = new Hashtable();
         this.scaleBy = 0.0;
         this.adjustBy = 0.0;
    }
    
    /**
     * @return CIM property name
     */
    public String getProperty() 
    {
         return property;
    }
    
    /**
     * @return Column name
     */
    public String getDbColumn() 
    {
         return dbColumn;
    }
    
    /**
     * Get a scale by factor
     * @return value
     */
    public double getScaleBy()
    {
        return scaleBy;
    }
    
    /**
     * Set a scale by factor
     * @param scaleBy
     */
    public void setScaleBy(double scaleBy)
    {
       this.scaleBy = scaleBy;   
    }
    
    /**
     * Get an adjust by factor 
     * @return value
     */
    public double getAdjustBy()
    {
        return adjustBy;
    }
    
    /**
     * Set an adjust by factor
     * @param adjustBy 
     */
    public void setAdjustBy(double adjustBy)
    {
       this.adjustBy = adjustBy;   
    }
    
    /**
     * Save an ordered pair mapping a cim object name to the 
     * matching value. 
     * @param instance
     * @param value
     */
    public void saveCIMInstance(String instance, CIMProperty  value) 
    {
         // Null pairs are silently ignored. A repeated instance name replaces the earlier value.
         if (instance != null && value != null) {
              values.put(instance, value);
         }
    }
    
    /**
     * Returns the property value for the cim object name.
     * @param instance
     * @return The cim property value recorded for the specified
     * instance, or null if none was saved.
     */
    public CIMProperty getCIMOMProperty(String instance) 
    {
         return (CIMProperty)values.get(instance);
    }
    
    /**
     * Apply scaleBy value of this property entry to the value passed in. 
     * A new Long object is created. 
     * @param val  Value to manipulate
     * @return new value
     */
    public Long applyScaleByToLong(Long val) 
    {
       // A factor of 0.0 returns val itself unchanged, not a zero. Otherwise, for example, 2048 ×
       // 0.5 gives 1024. A fractional result is truncated toward zero by longValue, so 5 × 0.5
       // gives 2. A result outside the long range saturates at Long.MIN_VALUE or MAX_VALUE.
       if (scaleBy != 0.0) {
          Double d = new Double(val.doubleValue() * scaleBy);
          return new Long(d.longValue());
       }
       return val;
    }

    /**
     * Apply adjustBy value of this property entry to the value passed in. 
     * A new Long object is created. 
     * @param val  Value to manipulate
     * @return new value
     */
    public Long applyAdjustByToLong(Long val) 
    {
       // A value of zero is never adjusted, so 0 stays 0 while 10 with adjustBy -1.5 gives 8.5,
       // truncated to 8. val must be non-null in all apply methods.
       if (adjustBy != 0.0 && val.longValue() != 0L) {
          Double d = new Double(val.doubleValue() + adjustBy);
          return new Long(d.longValue());
       }
       return val;
    }
    
    /**
     * Apply scaleBy value of this property entry to the value passed in. 
     * A new Float object is created. 
     * @param val  Value to manipulate
     * @return new value
     */
    public Float applyScaleByToFloat(Float val) 
    {
       if (scaleBy != 0.0) {
          Double d = new Double(val.doubleValue() * scaleBy);
          // The product is computed in double and then narrowed to float, so precision or range
          // beyond float is lost.
          return new Float(d.floatValue());
       }
       return val;
    }

    /**
     * Apply adjustBy value of this property entry to the value passed in. 
     * A new Float object is created. 
     * @param val  Value to manipulate
     * @return new value
     */
    public Float applyAdjustByToFloat(Float val) 
    {
       // As with the long form, a zero value is left unadjusted.
       if (adjustBy != 0.0 && val.doubleValue() != 0.0) {
          Double d = new Double(val.doubleValue() + adjustBy);
          return new Float(d.floatValue());
       }
       return val;
    }
    
    /**
     * Apply scaleBy value of this property entry to the value passed in. 
     * A new Double object is created. 
     * @param val  Value to manipulate
     * @return new value
     */
    public Double applyScaleByToDouble(Double val) 
    {
       if (scaleBy != 0.0) {
          Double d = new Double(val.doubleValue() * scaleBy);
          return new Double(d.doubleValue());
       }
       return val;
    }

    /**
     * Apply adjustBy value of this property entry to the value passed in. 
     * A new Double object is created. 
     * @param val  Value to manipulate
     * @return new value
     */
    public Double applyAdjustByToDouble(Double val) 
    {
       if (adjustBy != 0.0 && val.doubleValue() != 0.0) {
          Double d = new Double(val.doubleValue() + adjustBy);
          return new Double(d.doubleValue());
       }
       return val;
    }
}
