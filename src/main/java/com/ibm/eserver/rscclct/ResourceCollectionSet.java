package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Resource Collection Set class.
 */
public class ResourceCollectionSet implements Copyable {

    /**
     * Version string for Serialization.
     */
    static final long serialVersionUID = -7136899828546319282L;

    /**
     * String representation of class name.
     */
    public static String
    TAG = "ResourceCollectionSet";

    /**
     * Holds references to the Resource Collections on the
     * set.
     */
    protected Vector collections = new Vector();

    /**
     * Holds references to the Resource Collection Group 
     * on the set.
     */
    protected Hashtable collectionGroups = new Hashtable();

    /**
     * Default constructor.
     */
    public ResourceCollectionSet()
    throws ResourceCollectionException
    {}

    /**
     * Returns all of the Resource Collections for this set.
     *
     * @return Array of <b>ResourceCollection</b> instances.
     */
    public ResourceCollection[] getResourceCollections()
    {       
        // The array is sized from the vector before it is walked, so changing the set from another
        // thread during this call can leave it short or overflow it.
        ResourceCollection[] collections = new ResourceCollection[this.collections.size()];
        Enumeration elems = this.collections.elements();
        int count = 0;
        while(elems.hasMoreElements())
            collections[count++] = (ResourceCollection) elems.nextElement();
        return collections;
    }
   
    /**
     * Returns all of the <b>ResourceCollectionGroup</b>s for this set.
     *
     * @return Array of <b>ResourceCollectionGroup</b> instances.
     */
    public ResourceCollectionGroup[] getResourceCollectionGroups()
    {
        // The groups come back in hash-table order, not in the order they were added.
        ResourceCollectionGroup[] collectionGroups = new ResourceCollectionGroup[this.collectionGroups.size()];
        Enumeration elems = this.collectionGroups.elements();
        int count = 0;
        while(elems.hasMoreElements())
            collectionGroups[count++] = (ResourceCollectionGroup) elems.nextElement();
        return collectionGroups;
    }    
    
    /**
     * Gets the collection group identified by the given <code>groupId</code>
     *
     * @param groupId the group id for the collection group.
     * @return The collection group matching <code>groupId</code>.
     */
    public ResourceCollectionGroup getResourceCollectionGroup(String groupId)
    {    
        // This returns null when no group has the given id.
        return (ResourceCollectionGroup) collectionGroups.get(groupId);
    }

    /**
     * Adds a <b>ResourceCollection</b> to the set.
     *
     * @param collection <b>ResourceCollection</b> instance.
     */
    public void addResourceCollection(ResourceCollection collection)
    { 
        // The vector allows duplicates, so adding the same collection twice keeps both copies and
        // both count in equals.
        collections.add(collection);
    }

    /**
     * Adds a <b>ResourceCollectionGroup</b> to the set.
     *
     * @param collectionGroup <b>ResourceCollectionGroup</b> instance.
     */
    public void addResourceCollectionGroup(ResourceCollectionGroup collectionGroup)
    { 
        // Groups are keyed by id, so a group with an id already present replaces the earlier one,
        // and a null id throws from the Hashtable.
        collectionGroups.put(collectionGroup.getGroupId(), collectionGroup);
    }

    /**
     * Sets the collection list.
     *
     * @param collections Array of collections.
     */
    public void setResourceCollections(ResourceCollection[] collections)
    {
        // The old contents are cleared first, so passing a null array leaves the set empty rather
        // than unchanged.
        this.collections.clear();
        for(int idx = 0; collections != null && idx < collections.length; idx++)
            this.collections.add(collections[idx]);
    }

    /**
     * Sets the collection group list.
     *
     * @param collectionGroups Array of collection groups.
     */
    public void setResourceCollectionGroups(ResourceCollectionGroup[] collectionGroups)
    {
        this.collectionGroups.clear();
        // A null element in the array throws when its id is read, and by then the groups added
        // before it are already in the table.
        for(int idx = 0; collectionGroups != null && idx < collectionGroups.length; idx++)
            this.collectionGroups.put(collectionGroups[idx].getGroupId(), collectionGroups[idx]);
    }

    /**
     * Returns true if and only if the argument is not null and 
     * is a <b>ResourceCollectionSet</b> instance with the same collections
     * and collection groups.
     *
     * @param obj Object to be compared to this instance for equivalence.
     * @return true this instance is equivalent to the parameter.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ResourceCollectionSet))
            return false;
        ResourceCollectionSet set = (ResourceCollectionSet) obj;
        // Collections are compared by position, so the same items in another order are not equal,
        // while groups are matched by id regardless of order.
        if(collections.size() == set.collections.size() && 
           collectionGroups.size() == set.collectionGroups.size()) {
            for(int idx = 0; idx < collections.size(); idx++)
                if(!collections.get(idx).equals(set.collections.get(idx)))
                    return false;
            Enumeration elems = collectionGroups.elements();
            while(elems.hasMoreElements()) {
                ResourceCollectionGroup collectionGroup = (ResourceCollectionGroup) elems.nextElement();
                ResourceCollectionGroup testGroup = (ResourceCollectionGroup) set.collectionGroups.get(collectionGroup.getGroupId());
                // A group is looked up by its own id in the other set and then checked with
                // equals, which compares both name and id.
                if(testGroup == null || !collectionGroup.equals(testGroup))
                    return false;
            }
            return true;
        } else
            return false;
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
        ResourceCollectionSet newobj = 
            (ResourceCollectionSet) super.clone();

        // The copy gets its own containers so the original is left untouched.
        newobj.collections = new Vector();
        // Each collection is cloned, so the copy holds its own elements rather than the original
        // ones.
        for(int idx = 0; idx < collections.size(); idx++) 
            newobj.collections.add(((ResourceCollection) collections.get(idx)).clone());
        
        newobj.collectionGroups = new Hashtable();
        // Keys and elements are enumerated from the same table with no change in between, so each
        // enumeration yields the matching pairs in step.
        Enumeration keys = collectionGroups.keys();
        Enumeration elems = collectionGroups.elements();
        while(keys.hasMoreElements()) 
            newobj.collectionGroups.put(keys.nextElement(), 
                                        ((ResourceCollectionGroup) elems.nextElement()).clone());
        return newobj;
    }
}
