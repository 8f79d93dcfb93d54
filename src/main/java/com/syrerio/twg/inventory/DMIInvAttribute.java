/*
 * Holds one DMI attribute's id, the database column it feeds, the values saved for it by instance
 * index, and two optional numeric corrections. saveInstance stores a DMIAttributeValue under an
 * index that getDMIAttribute later looks up. Each apply method returns the given value unchanged
 * while its factor is 0.0, the constructor's default, so zero means that correction is not set.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.dmi.DMIAttributeValue;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.log.TWGRas;

public class DMIInvAttribute
{
    private int id;
    private String dbColumn;
    private IntKeyTable values;
    private double scaleBy;
    private double adjustBy;

    /**
     * Construct a DMIInvAttribute instance.
     * 
     * @param id the attribute id.
     * @param dbColumn the db column this attribute maps to.
     */
    public DMIInvAttribute(int id, String dbColumn)
    {
        this.id = id;
        this.dbColumn = dbColumn;
        values = new IntKeyTable();
        scaleBy = 0.0;
        adjustBy = 0.0;
    }

    public int getId()
    {
        return id;
    }

    public String getDbColumn()
    {
        return dbColumn;
    }

    public double getScaleBy()
    {
        return scaleBy;
    }

    public void setScaleBy(double scaleBy)
    {
        this.scaleBy = scaleBy;
    }
    
    public double getAdjustBy()
    {
        return adjustBy;
    }

    public void setAdjustBy(double adjustBy)
    {
        this.adjustBy = adjustBy;
    }

    /**
     * The value is logged only when inventory tracing is on, and must then be non-null for its
     * string form to be read.
     */
    public void saveInstance(int index, DMIAttributeValue value)
    {
        if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L, "attribId="+id+" index="+index+" value="+value.GetValueAsString());
            
        values.InsertObject(index, value);
    }

    /**
     * Retrieve a saved DMIAttributeValue object.
     * 
     * @param index the index of the object
     * @return the saved DMIAttributeValue
     */
    public DMIAttributeValue getDMIAttribute(int index)
    {
        return (DMIAttributeValue) values.FindObject(index);
    }

    /**
     * With scaleBy 1024, 3 becomes 3072; the product is truncated toward zero by intValue, so with
     * scaleBy 0.5, 7 gives 3 and -7 gives -3.
     */
    public Integer applyScaleByToInteger(Integer val)
    {
        if (scaleBy != 0.0)
        {
            Double d = new Double(val.doubleValue() * scaleBy);
            return new Integer(d.intValue());
        }
        
        return val;
    }
    
    /**
     * The adjustment is added only to non-zero values: with adjustBy -1, 5 gives 4 but 0 stays 0.
     */
    public Integer applyAdjustByToInteger(Integer val)
    {
        if ((adjustBy != 0.0) && (val.doubleValue() != 0.0))
        {
            Double d = new Double(val.doubleValue() + adjustBy);
            return new Integer(d.intValue());
        }
        
        return val;
    }
    
    /**
     * Works like the Integer form, but the product is narrowed with longValue.
     */
    public Long applyScaleByToLong(Long val)
    {
        if (scaleBy != 0.0)
        {
            Double d = new Double(val.doubleValue() * scaleBy);
            return new Long(d.longValue());
        }
        
        return val;
    }

    /**
     * As with Integers, a zero value is returned as is even when adjustBy is set.
     */
    public Long applyAdjustByToLong(Long val)
    {
        if ((adjustBy != 0.0) && (val.longValue() != 0L))
        {
            Double d = new Double(val.doubleValue() + adjustBy);
            return new Long(d.longValue());
        }
        
        return val;
    }
 }
