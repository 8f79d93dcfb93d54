package com.ibm.eserver.rscclct;

/**
 * Resource Collection scope class.  Provides the scope for a 
 * Resource Collection, which determines what systems the 
 * instances of a Resource Collection apply to.  A single scope 
 * consists of a <b>ResourceCollectionTarget</b> and 
 * <b>ResourceCollectionCriteria</b>.  A <b>ResourceCollectionTarget</b>
 * consists of a name and id pair that identifies a particular target
 * for a collection.  The <b>ResourceCollectionCriteria</b> provides
 * the rules the refine the set of monitored resources for the target.
 */
public class ResourceCollectionScope implements Copyable {

    /**
     * Version string for serialization.
     */
    static final long serialVersionUID = -9117092259372165283L;

    /**
     * String representation of class name.
     */
    public static String
    TAG = "ResourceCollectionScope";

    /**
     * <b>ResourceCollectionCriteria</b> instance.  Holds the rules
     * used to refine the set of resources monitored by a 
     * collection with this scope.
     */
    protected ResourceCollectionCriteria 
        criteria = null;

    /**
     * <b>ResourceCollectionTarget</b> instance.  Identifies
     * the target of the collections with this scope.
     */
    protected ResourceCollectionTarget
        target = null;

    /**
     * Default constructor.
     */
    public ResourceCollectionScope()
    throws ResourceCollectionException
    {}

    /**
     * Constructs a <b>ResourceCollectionScope</b> instance with the
     * set of criteria provided.  The <b>ResourceCollectionTarget</b> 
     * defaults to null.
     *
     * @param criteria <b>ResourceCollectionCriteria</b> instance.
     * @exception ResourceCollectionException Construction of the 
     *            <b>ResourceCollectionScope</b> failed.
     */
    public ResourceCollectionScope(ResourceCollectionCriteria criteria)
    throws ResourceCollectionException
    {
        // The criteria is stored by reference, not copied, so later changes made by the caller
        // show through this scope.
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
     * Returns the <b>ResourceCollectionTarget</b> for this scope.
     *
     * @return <b>ResourceCollectionTarget</b> instance.
     */
    public ResourceCollectionTarget getResourceCollectionTarget()
    {
        return target;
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
     * Sets the <b>ResourceCollectionTarget</b> for this scope.
     *
     * @param target <b>ResourceCollectionTarget</b> instance.
     */
    public void setResourceCollectionTarget(ResourceCollectionTarget target)
    {
        this.target = target;
    }

    /**
     * Returns true if and only if the argument is not null and 
     * is a <b>ResourceCollectionScope</b> instance with equivalent
     * <b>ResourceCollectionCriteria</b> and 
     * <b>ResourceCollectionTarget</b> values.
     *
     * @param obj Object to be compared to this instance for equivalence.
     * @return true this instance is equivalent to the parameter.
     */
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof ResourceCollectionScope))
            return false;
        ResourceCollectionScope rcsclct = (ResourceCollectionScope) obj;
        // A scope is always equal to itself; otherwise two scopes whose criteria or target is
        // null are never equal, because each part must be non-null on this side and then equal.
        return (criteria != null && criteria.equals(rcsclct.criteria)) &&
               (target != null && target.equals(rcsclct.target));
    }

    /**
     * Returns a hash code consistent with <b>equals</b>.
     *
     * @return hash code for this instance.
     */
    public int hashCode()
    {
        return (criteria == null ? 0 : criteria.hashCode()) * 31 +
               (target == null ? 0 : target.hashCode());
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
            // Any failure, including CloneNotSupportedException, comes back wrapped in a
            // ResourceCollectionException that keeps the cause.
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
        ResourceCollectionScope newobj = 
            (ResourceCollectionScope) super.clone();

        // The criteria and target are cloned separately so the copy shares neither with the
        // original; a null part simply stays null.
        if(criteria != null)
            newobj.criteria = (ResourceCollectionCriteria) criteria.clone();
        if(target != null)
            newobj.target = (ResourceCollectionTarget) target.clone();
        return newobj;
    }
}
