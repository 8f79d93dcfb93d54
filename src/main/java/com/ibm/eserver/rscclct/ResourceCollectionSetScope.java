package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Resource Collection Set scope class.  Provides the scope for all 
 * Resource Collections in a Collection Set, which determines what systems the 
 * collections apply to.  A set scope 
 * consists of <b>ResourceCollectionCriteria</b> and a set of
 * <b>ResourceCollectionTarget</b>s and <b>ResourceCollectionTargetGroup</b>s.
 * A <b>ResourceCollectionTarget</b>
 * consists of a name and id pair that identifies a particular target
 * for a collection.  The <b>ResourceCollectionCriteria</b> provides
 * the rules the refine the set of monitored resources.
 */
public class ResourceCollectionSetScope implements Copyable {

    /**
     * Version string for serialization.
     */
    static final long serialVersionUID = 5168654514973058147L;

    /**
     * String representation of class name.
     */
    public static String
    TAG = "ResourceCollectionSetScope";

    /**
     * <b>ResourceCollectionCriteria</b> instance.  Holds the rules
     * used to refine the set of resources monitored by the collections.
     */
    protected ResourceCollectionCriteria
        criteria = null;

    /**
     * Collection of references to the collection targets
     * in the set.
     */
    protected Hashtable collectionTargets = new Hashtable();

    /**
     * Collection of references to the collection target groups
     * in the set.
     */
    protected Hashtable collectionTargetGroups = new Hashtable();

    /**
     * Default constructor.
     */
    public ResourceCollectionSetScope()
    throws ResourceCollectionException
    {}

    /**
     * Constructs a <b>ResourceCollectionSetScope</b> 
     * from a given base<b>ResourceCollectionCriteria</b>
     *
     * @param criteria Base <b>ResourceCollectionCriteria</b> instance.
     * @exception ResourceCollectionException Construction of the 
     *            <b>ResourceCollectionSetScope</b> failed.
     */
    public ResourceCollectionSetScope(ResourceCollectionCriteria criteria)
    throws ResourceCollectionException
    {
        // The criteria is stored by reference.
        this.criteria = criteria;
    }

    /**
     * Returns the <b>ResourceCollectionCriteria</b> for this scope.
     *
     * @return <b>ResourceCollectionCriteria</b> instance.
     */
    public ResourceCollectionCriteria getResourceCollectionCriteria()
    {
        return criteria;
    }

    /**
     * Sets the <b>ResourceCollectionCriteria</b> for this scope.
     *
     * @param criteria <b>ResourceCollectionCriteria</b> instance.
     */
    public void setResourceCollectionCriteria(ResourceCollectionCriteria criteria)
    {
        this.criteria = criteria;
    }

    /**
     * @return Array of <b>ResourceCollectionTarget</b> instances.
     */
    public ResourceCollectionTarget[] getResourceCollectionTargets()
    {      
        // Targets come back in hash-table order, one for each distinct target id.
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
     * @param groupId the group id for the target.
     * @return The target group matching <code>groupId</code>.
     */
    public ResourceCollectionTargetGroup getResourceCollectionTargetGroup(String groupId)
    {
        return (ResourceCollectionTargetGroup) collectionTargetGroups.get(groupId);
    }

    /**
     * Adds a collection target to the set.
     *
     * @param collectionTarget <b>ResourceCollectionTarget</b> instance.
     */
    public void addResourceCollectionTarget(ResourceCollectionTarget collectionTarget)
    {      
        // Targets are keyed by id, so adding one with an id already present replaces the earlier
        // target, and a null id throws.
        collectionTargets.put(collectionTarget.getTargetId(), collectionTarget); 
    }

    /**
     * Adds a collection target group to the set.
     *
     * @param collectionTargetGroup <b>ResourceCollectionTargetGroup</b> instance.
     */
    public void addResourceCollectionTargetGroup(ResourceCollectionTargetGroup collectionTargetGroup)
    {     
        collectionTargetGroups.put(collectionTargetGroup.getGroupId(), collectionTargetGroup);
    }

    /**    
     * Sets the collection target list.
     *
     * @param collectionTargets Array of collection targets.
     */
    public void setResourceCollectionTargets(ResourceCollectionTarget[] collectionTargets)
    {
        // The table is cleared first, so passing null leaves no targets.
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
     * Returns true if and only if the argument is not null and 
     * is a <b>ResourceCollectionSetScope</b> instance with matching
     * criteria, collection targets, and collection target groups.
     *
     * @param obj Object to be compared to this instance for equivalence.
     * @return true this instance is equivalent to the parameter.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ResourceCollectionSetScope))
            return false;
        ResourceCollectionSetScope rcscopset = (ResourceCollectionSetScope) obj;
        // A null criteria matches only a null criteria on the other side.
        if(criteria == null ? rcscopset.criteria == null : criteria.equals(rcscopset.criteria)) {
            // The tables must be the same size, and each entry on this side must be found in the
            // other scope, so the key sets match.
            if(collectionTargets.size() != rcscopset.collectionTargets.size() ||
               collectionTargetGroups.size() != rcscopset.collectionTargetGroups.size())
                return false;
            Enumeration elems = collectionTargets.elements();
            while(elems.hasMoreElements()) {
                ResourceCollectionTarget collectionTarget = (ResourceCollectionTarget) elems.nextElement();
                // A missing id gives null from get, and equals returns false for null, so the
                // scopes then compare unequal.
                if(!collectionTarget.equals(rcscopset.collectionTargets.get(collectionTarget.getTargetId())))
                    return false;
            }
            elems = collectionTargetGroups.elements();
            while(elems.hasMoreElements()) {
                ResourceCollectionTargetGroup collectionTargetGroup = (ResourceCollectionTargetGroup) elems.nextElement();
                if(!collectionTargetGroup.equals(rcscopset.collectionTargetGroups.get(collectionTargetGroup.getGroupId())))
                    return false;
            } 
            return true;
        }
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
        ResourceCollectionSetScope newobj = 
            (ResourceCollectionSetScope) super.clone();

        if(criteria != null)
            newobj.criteria = (ResourceCollectionCriteria) criteria.clone();
        
        // The copy gets its own tables so the original is left untouched.
        newobj.collectionTargets = new Hashtable();
        // Keys and elements of the same unchanged table enumerate in step, so each pair stays
        // matched.
        Enumeration keys = collectionTargets.keys();
        Enumeration elems = collectionTargets.elements();
        while(keys.hasMoreElements()) 
            newobj.collectionTargets.put(keys.nextElement(), 
                                         ((ResourceCollectionTarget) elems.nextElement()).clone());

        newobj.collectionTargetGroups = new Hashtable();
        keys = collectionTargetGroups.keys();
        elems = collectionTargetGroups.elements();
        while(keys.hasMoreElements()) 
            newobj.collectionTargetGroups.put(keys.nextElement(), 
                                              ((ResourceCollectionTargetGroup) elems.nextElement()).clone());
        
        return newobj;
    }
}
