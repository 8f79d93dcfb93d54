package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This is a named, identified group that can hold targets, nested groups and properties, each kept
 * in a table keyed by id or name.
 */
public class ResourceCollectionTargetGroup implements Copyable {

    /**
     * Version string for serialization.
     */
    static final long serialVersionUID = -4717591884331624391L;

    /**
     * String representation of class name.
     */
    public static String
    TAG = "ResourceCollectionTargetGroup";

    /**
     * Keyword for name attribute for collection target
     * group.
     */
    public static String
    ATTR_NAME = "groupName";

    /**
     * Keyword for id attribute for collection target
     * group.
     */
    public static String
    ATTR_ID = "groupId";

    /**
     * Name of the collection target group.
     */
    protected String
    groupName = null;

    /**
     * Id of the collection target group.
     */
    protected String
    groupId = null;

    /**
     * Collection of references to the collection targets
     * in the group.
     */
    protected Hashtable collectionTargets = new Hashtable();

    /**
     * Collection of references to the collection target groups
     * in the group.
     */
    protected Hashtable collectionTargetGroups = new Hashtable();

    /**
     * Collection of references to the properties
     * in the group.
     */
    protected Hashtable properties = new Hashtable();

    /**
     * Constructs a group with the given name and id.
     */
    public ResourceCollectionTargetGroup(String groupName, String groupId)
    throws ResourceCollectionException
    {
	this.groupName = groupName;
	this.groupId = groupId;
    }

    /**
     * Returns the name attribute of the group.
     *
     * @return name attribute of the group.
     */
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * Returns the id attribute of the group.
     *
     * @return id attribute of the group.
     */
    public String getGroupId()
    {
        return groupId;
    }

    /**
     * Sets the name attribute of the group.
     *
     * @param name value of the name attribute of the group.
     */
    public void setGroupName(String name)
    {
        groupName = name;
    }

    /**
     * Sets the id attribute of the group.
     *
     * @param id value of the id attribute of the group.
     */
    public void setGroupId(String id)
    {
        groupId = id;
    }

    /**
     * @return Array of <b>ResourceCollectionTarget</b> instances.
     */
    public ResourceCollectionTarget[] getResourceCollectionTargets()
    {      
        ResourceCollectionTarget[] collectionTargets = new ResourceCollectionTarget[this.collectionTargets.size()];
        Enumeration elems = this.collectionTargets.elements();
        int count = 0;
        while(elems.hasMoreElements())
            collectionTargets[count++] = (ResourceCollectionTarget) elems.nextElement();
        return collectionTargets;
    }
 
    /**
     * @return Array of <b>ResourceCollectionTargetGroup</b> instances.
     */
    public ResourceCollectionTargetGroup[] getResourceCollectionTargetGroups()
    {
        ResourceCollectionTargetGroup[] collectionTargetGroups = new ResourceCollectionTargetGroup[this.collectionTargetGroups.size()];
        Enumeration elems = this.collectionTargetGroups.elements();
        int count = 0;
        while(elems.hasMoreElements())
            collectionTargetGroups[count++] = (ResourceCollectionTargetGroup) elems.nextElement();
        return collectionTargetGroups;
    }

    /**
     * Gets the <b>ResourceCollectionTarget</b> matching the given <code>targetId</code>
     *
     * @param targetId the target id for the target.
     * @return The target matching <code>targetId</code>.
     */
    public ResourceCollectionTarget getResourceCollectionTarget(String targetId)
    {
        return (ResourceCollectionTarget) collectionTargets.get(targetId);
    }

    /**
     * Gets the <b>ResourceCollectionTargetGroup</b> matching the given <code>groupId</code>
     *
     * @param groupId the group id for the target group.
     * @return The target group matching <code>groupId</code>.
     */
    public ResourceCollectionTargetGroup getResourceCollectionTargetGroup(String groupId)
    {
        return (ResourceCollectionTargetGroup) collectionTargetGroups.get(groupId);
    }

    /**
     * Adds a collection target to the group.
     *
     * @param collectionTarget <b>ResourceCollectionTarget</b> instance.
     */
    public void addResourceCollectionTarget(ResourceCollectionTarget collectionTarget)
    {      
        collectionTargets.put(collectionTarget.getTargetId(), collectionTarget); 
    }

    /**
     * Adds a collection target group to the group.
     *
     * @param collectionTargetGroup <b>ResourceCollectionTargetGroup</b> instance.
     */
    public void addResourceCollectionTargetGroup(ResourceCollectionTargetGroup collectionTargetGroup)
    {     
        // Nested groups are stored by reference, so a group that contains itself, directly or
        // through another group, makes clone recurse without end.
        collectionTargetGroups.put(collectionTargetGroup.getGroupId(), collectionTargetGroup);
    }

    /**    
     * Sets the collection target list.
     *
     * @param collectionTargets Array of collection targets.
     */
    public void setResourceCollectionTargets(ResourceCollectionTarget[] collectionTargets)
    {
        // The table is cleared first, so passing null leaves no targets, and a null element throws
        // part way through.
        this.collectionTargets.clear();
        for(int idx = 0; collectionTargets != null && idx < collectionTargets.length; idx++)
            this.collectionTargets.put(collectionTargets[idx].getTargetId(), collectionTargets[idx]);
    }

    /**
     * Sets the collection target group list.
     *
     * @param collectionTargetGroups Array of collection target groups.
     */
    public void setResourceCollectionTargetGroups(ResourceCollectionTargetGroup[] collectionTargetGroups)
    {
        this.collectionTargetGroups.clear();
        for(int idx = 0; collectionTargetGroups != null && idx < collectionTargetGroups.length; idx++)
            this.collectionTargetGroups.put(collectionTargetGroups[idx].getGroupId(), collectionTargetGroups[idx]);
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
        return (Property) properties.get(name);
    }

    /**
     * Returns all properties specific to this group.
     *
     * @return Table of <b>Property</b> instances keyed by name.
     * @exception ResourceCollectionException Retrieval failed.
     */
    public Hashtable getProperties()
    throws ResourceCollectionException
    {   
        // The live table is returned, so changes the caller makes alter this group.
        return properties;
    }

    /**
     * @param property <b>Property</b> instance
     * @exception ResourceCollectionException Setting failed.
     */
    public void setProperty(Property property)
    throws ResourceCollectionException
    {
        properties.put(property.getName(), property);
    }

    /**
     * Sets the specific properties for this group.
     *
     * @param properties Table of <b>Property</b> instances keyed by name.
     * @exception ResourceCollectionException Setting failed.
     */
    public void setProperties(Hashtable properties)
    throws ResourceCollectionException
    {
        // The given table is adopted as is, not copied.
        this.properties = properties;
    }

    /**
     * Removes a specific property from the group.
     *
     * @exception ResourceCollectionException Removeal failed.
     */
    public void removeProperty(String name)
    throws ResourceCollectionException
    {
        properties.remove(name);
    }

    /**
     * Removes all properties from the group.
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
     * is a <b>ResourceCollectionTargetGroup</b> instance with an equivalent
     * group name and id.
     *
     * @param obj Object to be compared to this instance for equivalence.
     * @return true this instance is equivalent to the parameter.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ResourceCollectionTargetGroup))
            return false;
        String grpName = ((ResourceCollectionTargetGroup) obj).getGroupName();
        String grpId = ((ResourceCollectionTargetGroup) obj).getGroupId();
        // Only name and id are compared, ignoring case. Member targets, nested groups and
        // properties play no part, and a null name or id on this side makes the result false.
        return (groupName != null && groupName.equalsIgnoreCase(grpName)) &&
               (groupId != null && groupId.equalsIgnoreCase(grpId));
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
        ResourceCollectionTargetGroup newobj = 
            (ResourceCollectionTargetGroup) super.clone();
        
        newobj.groupName = groupName;
        newobj.groupId = groupId;

        // The copy gets its own tables so the original is left untouched.
        newobj.collectionTargets = new Hashtable();
        Enumeration keys = collectionTargets.keys();
        Enumeration elems = collectionTargets.elements();
        while(keys.hasMoreElements()) 
            newobj.collectionTargets.put(keys.nextElement(), 
                                         ((ResourceCollectionTarget) elems.nextElement()).clone());

        // Nested groups are cloned recursively, which copies their whole subtree.
        newobj.collectionTargetGroups = new Hashtable();
        keys = collectionTargetGroups.keys();
        elems = collectionTargetGroups.elements();
        while(keys.hasMoreElements()) 
            newobj.collectionTargetGroups.put(keys.nextElement(), 
                                              ((ResourceCollectionTargetGroup) elems.nextElement()).clone()); 

        // Properties are cloned one by one, so the copy and the original share no Property
        // objects.
        newobj.properties = new Hashtable();
        keys = properties.keys();
        elems = properties.elements();
        while(keys.hasMoreElements()) 
            newobj.properties.put(keys.nextElement(), ((Property) elems.nextElement()).clone());

        return newobj;
    }
}
