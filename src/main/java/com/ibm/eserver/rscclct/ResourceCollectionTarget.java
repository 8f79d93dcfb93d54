package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This is a named, identified target. It holds its own table of properties keyed by property name.
 */
public class ResourceCollectionTarget implements Copyable {

    /**
     * Version string for serialization.
     */
    static final long serialVersionUID = -2088508192226178800L;

    /**
     * String representation of class name.
     */
    public static String
    TAG = "ResourceCollectionTarget";

    /**
     * Keyword for name attribute of the target.
     */
    public static String
    ATTR_NAME = "targetName";

    /**
     * Keyword for id attribute of the target.
     */
    public static String
    ATTR_ID = "targetId";

    /**
     * Name of the target.
     */
    protected String 
    targetName = null;

    /**
     * Id of the target.
     */
    protected String
    targetId = null;

    /**
     * Target-specific collection of properties.
     */
    protected Hashtable properties = new Hashtable();

    /**
     * Constructs a target with the given name and id.
     */
    public ResourceCollectionTarget(String targetName, String targetId)
    throws ResourceCollectionException
    {
        this.targetName = targetName;
        this.targetId = targetId;
    }

    /**
     * Returns the name attribute of the target.
     *
     * @return name attribute of the target.
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Returns the id attribute of the target.
     *
     * @return id attribute of the target.
     */
    public String getTargetId()
    {
        return targetId;
    }

    /**
     * Sets the name attribute of the target.
     *
     * @param name value of the name attribute of the target.
     */
    public void setTargetName(String name)
    {
        targetName = name;
    }

    /**
     * Sets the id attribute of the target.
     *
     * @param id value of the id attribute of the target.
     */
    public void setTargetId(String id)
    {
        targetId = id;
    }

    /**
     * Returns the specific property for the given property name.
     *
     * @return <b>Property</b> instance, or null.
     * @exception ResourceCollectionException Retrieval failed.
     */
    public Property getProperty(String name)
    throws ResourceCollectionException
    {
        // This returns null when no property has the given name.
        return (Property) properties.get(name);
    }

    /**
     * Returns all properties specific to this target.
     *
     * @return Table of <b>Property</b> instances keyed by name.
     * @exception ResourceCollectionException Retrieval failed.
     */
    public Hashtable getProperties()
    throws ResourceCollectionException
    {   
        // The live table is returned, so changes the caller makes alter this target directly.
        return properties;
    }

    /**
     * @param property <b>Property</b> instance
     * @exception ResourceCollectionException Setting failed.
     */
    public void setProperty(Property property)
    throws ResourceCollectionException
    {
        // A property whose name is already present replaces the old one, and a null name throws.
        properties.put(property.getName(), property);
    }

    /**
     * Sets the specific properties for this target.
     *
     * @param properties Table of <b>Property</b> instances keyed by name.
     * @exception ResourceCollectionException Setting failed.
     */
    public void setProperties(Hashtable properties)
    throws ResourceCollectionException
    {
        // The given table is adopted as is, not copied. Passing null makes later property calls
        // throw.
        this.properties = properties;
    }

    /**
     * Removes a specific property from the target.
     *
     * @exception ResourceCollectionException Removeal failed.
     */
    public void removeProperty(String name)
    throws ResourceCollectionException
    {
        properties.remove(name);
    }

    /**
     * Removes all properties from the target.
     *
     * @exception ResourceCollectionException Removeal failed.
     */
    public void removeAllProperties()
    throws ResourceCollectionException
    {
        properties.clear();
    }

    /**
     * Returns true if and only if the argument is not null and 
     * is a <b>ResourceCollectionTarget</b> instance with an equivalent
     * target name and id.
     *
     * @param obj Object to be compared to this instance for equivalence.
     * @return true this instance is equivalent to the parameter.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ResourceCollectionTarget))
            return false;
        String tgtName = ((ResourceCollectionTarget) obj).getTargetName();
        String tgtId = ((ResourceCollectionTarget) obj).getTargetId();
        // Name and id are compared ignoring case, and properties are not compared at all. A null
        // name or id on this side makes the result false.
        return (targetName != null && targetName.equalsIgnoreCase(tgtName)) &&
               (targetId != null && targetId.equalsIgnoreCase(tgtId));
    }

    /**
     * Returns a hash code consistent with <b>equals</b>: the name and id are hashed
     * without regard to case.
     *
     * @return hash code for this instance.
     */
    public int hashCode()
    {
        String key = targetName + "|" + targetId;
        int h = 0;
        for(int i = 0; i < key.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(key.charAt(i)));
        return h;
    }

    /*
     * Return a deep copy of this object.
     *
     * @return The new object.
     * @exception ResourceCollectionException
     */
    public Object deepCopy()
    throws ResourceCollectionException
    {
        try
        {
            return clone();
        }
        catch(Throwable t)
        {
            throw new ResourceCollectionException("Clone on " + 
                      getClass().getName() + " failed.", t);
        }
    }

    /*
     * Return a deep copy of this object.
     *
     * @return The new object.
     * @exception CloneNotSupportedException
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        ResourceCollectionTarget newobj = 
            (ResourceCollectionTarget) super.clone();
        
        // Strings cannot be changed, so sharing them with the copy is enough. These two
        // assignments repeat what super.clone already copied.
        newobj.targetName = targetName;
        newobj.targetId = targetId;

        // The copy gets its own table so the original is left untouched.
        newobj.properties = new Hashtable();
        // Every property is cloned in turn, with keys and elements enumerated in step from the
        // same table.
        Enumeration keys = properties.keys();
        Enumeration elems = properties.elements();
        while(keys.hasMoreElements()) 
            newobj.properties.put(keys.nextElement(), 
                                  ((Property) elems.nextElement()).clone());

        return newobj;
    }
}
