package com.ibm.eserver.rscclct;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
** This class represents the ResourceCollection container class.
**
** It contains all resource data that was retrieved based on the desired
** resource collection criteria.
**/
public class ResourceCollection implements Copyable {

  // version identifier for serializable interface
  static final long serialVersionUID = 5494801355059896581L;

  // class constant field containing the tag name
  public static String TAG = "ResourceCollection";

  // class constant fields containing the attribute names
  public static String ATTR_TIME = "timestamp";
  public static String ATTR_NAME = "targetName";
  public static String ATTR_ID = "targetId";

  protected Date timestamp = null;
  protected String targetName = null;
  protected String targetId = null;
  protected ResourceCollectionCriteria criteria = null;
  protected ResourceCollectionContext context = null;

  protected Hashtable resourceLists = new Hashtable();
  protected Hashtable resourceRelationshipMap = new Hashtable();
  protected Hashtable relationshipLists = new Hashtable();

  /**
	 * Returns the copyright notice.
	 *
	 * @return  The copyright notice.
	 */
	private static String getCopyright() {
		// Reached only from inside this class; nothing shown calls it.
		return "(C) Copyright Example Corp. 2004,2005";
	}


  /**
  ** Constructs a resource collection class.
  **
  ** @throws ResourceCollectionException  Thrown if an error occurs.
  **/
  public ResourceCollection()  throws ResourceCollectionException {
    // The default timestamp is the construction time in milliseconds.
    timestamp = new Date(System.currentTimeMillis());
  }

  /**
  ** Constructs a resource collection class.
  **
  ** @param  timestamp	    The timestamp for the collection
  **
  ** @throws ResourceCollectionException  Thrown if an error occurs.
  **/
  public ResourceCollection(Date timestamp)  throws ResourceCollectionException {
    // A null timestamp is allowed here, but equals then never matches and clone throws
    // NullPointerException.
    this.timestamp = timestamp;
  }


  /**
  ** Constructs a resource collection class.
  **
  ** @param  timestamp	    The timestamp for the collection
  ** @param  targetName	    The target name for the collection
  ** @param  targetId	      The target id for the collection
  **
  ** @throws ResourceCollectionException  Thrown if an error occurs.
  **/
  public ResourceCollection(Date timestamp, String targetName, String targetId)  throws ResourceCollectionException {
    this.timestamp = timestamp;
    this.targetName = targetName;
    this.targetId = targetId;
  }

  /**
  ** Returns the timestamp attribute for a ResourceCollection.
  **
  ** @return  The timestamp attribute as a <code>Date</code>.
  **/
  public Date getTimestamp() {
    return this.timestamp;
  }

  /**
  ** Returns the targetName attribute for a ResourceCollection.
  **
  ** @return  The target name attribute as a <code>String</code>.
  **/
  public String getTargetName() {
    return this.targetName;
  }

  /**
  ** Returns the targetId attribute for a ResourceCollection.
  **
  ** @return  The target id attribute as a <code>String</code>.
  **/
  public String getTargetId() {
    return this.targetId;
  }

  /**
  ** Returns the ResourceCollectionCriteria attribute for a ResourceCollection.
  **
  ** @return  The resource collection criteria attribute as a <code>ResourceCollectionCriteria</code>.
  **/
  public ResourceCollectionCriteria getResourceCollectionCriteria() {
    return this.criteria;
  }

  /**
  ** Returns the ResourceCollectionContext attribute for a ResourceCollection.
  **
  ** @return  The resource collection context attribute as a <code>ResourceCollectionContext</code>.
  **/
  public ResourceCollectionContext getResourceCollectionContext() {
    return this.context;
  }

  /**
  ** Returns an array of all resource lists contained in the resource collection object.
  **
  ** @return  The array of resource lists.
  **/
  public ResourceList[] getResourceLists() {
    Enumeration elems = null;
    ResourceList[] lists = null;
    int count = 0;

    // The array is sized before enumerating; the order is Hashtable order, and an empty collection
    // gives a zero-length array.
    lists = new ResourceList[resourceLists.size()];
    elems = resourceLists.elements();
    while (elems.hasMoreElements())
      lists[count++] = (ResourceList) elems.nextElement();

    return lists;
  }

  /**
  ** Returns a resource list contained in the resource collection object.
  **
  ** @param  rscListType  The resourceList type to retrieve
  **
  ** @return  The resource list, returns null if no list exists for the specified type.
  **/
  public ResourceList getResourceList(String rscListType) {
    // Resource lists are keyed by the type string passed to the add and set methods;
    // setResourceList uses the list's identifier instead, so both must agree for lookups to find
    // it.
    return (ResourceList)resourceLists.get(rscListType);
  }

  /**
  ** Returns an array of resources of a given type contained in the resource collection.
  **
  ** @param  rscListType  The resourceList type of the resources to retrieve
  **
  ** @return  The array of resources of the given type.
  **/
  public ResourceInstance[] getResources(String rscListType) {
    ResourceList list = (ResourceList)resourceLists.get(rscListType);
    // Returns null, not an empty array, when no list exists for the type.
    return list == null ? null : list.getResources();
  }

  /**
  ** Returns a specific resource instance contained in the resource collection.
  **
  ** @param  rscListType  The resourceList type of the resource to retrieve
  ** @param  resourceId		The Id of the resource instance to retrieve
  **
  ** @return  The specific resource instance, returns null if it does not exist.
  **/
  public ResourceInstance getResourceInstance(String rscListType, String resourceId) {
    ResourceList list = (ResourceList)resourceLists.get(rscListType);
    return list == null ? null : list.getResourceInstance(resourceId);
  }

  /**
  ** Returns an array of all relationship lists contained in the resource collection object.
  **
  ** @return  The array of relationship lists.
  **/
  public RelationshipList[] getRelationshipLists() {
    Enumeration elems = null;
    RelationshipList[] lists = null;
    int count = 0;

    lists = new RelationshipList[relationshipLists.size()];
    elems = relationshipLists.elements();
    while (elems.hasMoreElements())
      lists[count++] = (RelationshipList) elems.nextElement();

    return lists;
  }

  /**
  ** Returns a relationshipList contained in the resource collection object.
  **
  ** @param  relListType  The relationshipType of the relationship list retrieve
  **
  ** @return  The relationship list, returns null if no list exists for the specified type.
  **/
  public RelationshipList getRelationshipList(String relListType) {
    // A throwaway list is built only to compute the lookup key. With no source or target the key
    // is the bare relationship type.
    RelationshipList list = new RelationshipList(relListType);
    // Finds only lists stored with no source and no target type; a list with source or target
    // types has a longer key, such as "T|src|tgt", and is not found.
    return (RelationshipList)relationshipLists.get(list.getRelationshipListIdentifier());
  }

  /**
  ** Returns a relationshipList contained in the resource collection object.
  **
  ** @param  relListType  The relationshipType of the relationship list retrieve
  ** @param  sourceType   The sourceType of the relationship list to retrieve
  ** @param  targetType   The targetType of the relationship list to retrieve
  **
  ** @return  The relationship list, returns null if no list exists for the specified type.
  **/
  public RelationshipList getRelationshipList(String relListType, String sourceType, String targetType) {
    // The identifier rules decide which stored list matches: for example ("T", null, "X") gives
    // the key "T||X".
    RelationshipList list = new RelationshipList(relListType, sourceType, targetType);
    return (RelationshipList)relationshipLists.get(list.getRelationshipListIdentifier());
  }

  /**
  ** Returns an array of relationship instances of the given relationship type
  ** contained in the resource collection.
  **
  ** @param  relListType  The relationshipType of the relationships to retrieve
  **
  ** @return  The array of relationship instances for the given relationship type.
  **/
  public RelationshipInstance[] getRelationships(String relListType) {
    RelationshipList list = new RelationshipList(relListType);
    list = (RelationshipList)relationshipLists.get(list.getRelationshipListIdentifier());
    // Returns null, not an empty array, when no list exists.
    return list == null ? null : list.getRelationships();
  }

  /**
  ** Returns an array of relationship instances of the given relationship type,
  ** source type and target type contained in the resource collection.
  **
  ** @param  relListType  The relationshipType of the relationships to retrieve
  ** @param  sourceType   The sourceType of the relationships to retrieve
  ** @param  targetType   The targetType of the relationships to retrieve
  **
  ** @return  The array of relationship instances for the given relationship type.
  **/
  public RelationshipInstance[] getRelationships(String relListType, String sourceType, String targetType) {
    RelationshipList list = new RelationshipList(relListType, sourceType, targetType);
    list = (RelationshipList)relationshipLists.get(list.getRelationshipListIdentifier());
    return list == null ? null : list.getRelationships();
  }

  /**
  ** Returns a specific relationship instance contained in the resource collection.
  **
  ** @param  relListType     The relationshipType of the relationship to retrieve
  ** @param  relationshipId  The Id of the relationship to retrieve
  **
  ** @return  The relationship instance, returns null if does not exist.
  **/
  public RelationshipInstance getRelationshipInstance(String relListType, String relationshipId) {
    RelationshipList list = new RelationshipList(relListType);
    list = (RelationshipList)relationshipLists.get(list.getRelationshipListIdentifier());
    return list == null ? null : list.getRelationshipInstance(relationshipId);
  }

  /**
  ** Returns a specific relationship instance contained in the resource collection.
  **
  ** @param  relListType     The relationshipType of the relationship to retrieve
  ** @param  relationshipId  The Id of the relationship to retrieve
  ** @param  sourceType      The sourceType of the relationship to retrieve
  ** @param  targetType      The targetType of the relationship to retrieve
  **
  ** @return  The relationship instance, returns null if does not exist.
  **/
  public RelationshipInstance getRelationshipInstance(String relListType, String relationshipId, String sourceType, String targetType) {
    RelationshipList list = new RelationshipList(relListType, sourceType, targetType);
    list = (RelationshipList)relationshipLists.get(list.getRelationshipListIdentifier());
    return list == null ? null : list.getRelationshipInstance(relationshipId);
  }

  /**
  ** Returns an array of relationship instances of different relationship types
  ** for which a given resource instance participates.
  **
  ** @param  instance    The instance of the resource for which relatioships are to be retrieved
  **
  ** @return  The array of relationship instances in which the given resource is participating.
  **/
  public RelationshipInstance[] getResourceRelationships(ResourceInstance instance) {
    Hashtable listMap = null;
    RelationshipInstance[] instances = null;
    Enumeration sizeMaps = null, instanceMaps = null, insts = null;
    int count = 0;
    int size = 0;

    // The per-resource key is "type|id", the same form updateResourceRelationships builds for
    // source and target references.
    String id = new StringBuffer().append(instance.getResourceType()).append("|").append(instance.getResourceId()).toString();
    listMap = (Hashtable) resourceRelationshipMap.get(id);
    // A resource with no recorded relationships gives an empty array, not null.
    if (listMap == null)
      return new RelationshipInstance[0];

    // A first pass adds up the per-type table sizes so the result array is sized exactly.
    sizeMaps = listMap.elements();
    while (sizeMaps.hasMoreElements())
      size += ((Hashtable) sizeMaps.nextElement()).size();

    instances = new RelationshipInstance[size];
    instanceMaps = listMap.elements();
    // The same relationship appears once per relationship type, but if a resource is both source
    // and target it is still stored only once per table, because the key is the relationship id.
    while (instanceMaps.hasMoreElements()) {
      insts = ((Hashtable) instanceMaps.nextElement()).elements();
      while (insts.hasMoreElements())
        instances[count++] = (RelationshipInstance) insts.nextElement();
    }
    return instances;
      
  }

  /**
  ** Returns an array of relationship instances of the given relationship type
  ** for which a given resource instance participates.
  **
  ** @param  instance         The instance of the resource for which relatioships are to be retrieved
  ** @param  relationshipType The type of relationship for which relationships are to be retrieved
  **
  ** @return  The array of relationship instances in which the given resource is participating.
  **/
  public RelationshipInstance[] getResourceRelationships(ResourceInstance instance, String relationshipType) {
    RelationshipInstance[] instances = null;
    Enumeration insts = null;
    Hashtable listMap = null;
    int count = 0;

    String id = new StringBuffer().append(instance.getResourceType()).append("|").append(instance.getResourceId()).toString();
    listMap = (Hashtable) resourceRelationshipMap.get(id);
    // The second lookup reuses listMap for the inner table of this relationship type. An empty
    // array is returned when either level is missing.
    if (listMap == null || (listMap = (Hashtable) listMap.get(relationshipType)) == null)
        return new RelationshipInstance[0];

    instances = new RelationshipInstance[listMap.size()];
    insts = listMap.elements();
    while (insts.hasMoreElements())
      instances[count++] = (RelationshipInstance) insts.nextElement();

    return instances;
  }

  /**
  ** Sets the timestamp attribute for a resource collection.
  **
  ** @param  timestamp The timestamp for the collection
  **/
  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }

  /**
  ** Sets the targetName attribute for a resource collection.
  **
  ** @param  targetName The targetName attribute
  **/
  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  /**
  ** Sets the targetId attribute for a resource collection.
  **
  ** @param  targetId The targetId attribute
  **/
  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }


  /**
  ** Sets the ResourceCollectionCriteria attribute for a ResourceCollection.
  **
  ** @param  criteria The resource collection criteria  attribute
  **/
  public void setResourceCollectionCriteria(ResourceCollectionCriteria criteria) {
    this.criteria = criteria;
  }

  /**
  ** Sets the ResourceCollectionContext attribute for a ResourceCollection.
  **
  ** @param  context The resource collection context  attribute
  **/
  public void setResourceCollectionContext(ResourceCollectionContext context) {
    this.context = context;
  }

  /**
  ** Adds a resources array of the given type to the resource collection.
  **
  ** @param  rscListType The type of resource list being added
  ** @param  instances   The array of resources of the given type
  **/
  public void addResources(String rscListType, ResourceInstance[] instances) {
    // Creates and stores an empty list for the type on first use, keyed by the type string.
    ResourceList list = (ResourceList)resourceLists.get(rscListType);
    if (list == null) resourceLists.put(rscListType, (list = new ResourceList(rscListType)));
    list.addResources(instances);
  }

  /**
  ** Sets a resources array of the given type to the resource collection.
  **
  ** @param  rscListType The type of resource list being set
  ** @param  instances   The array of resources of the given type
  **/
  public void setResources(String rscListType, ResourceInstance[] instances) {
    ResourceList list = (ResourceList)resourceLists.get(rscListType);
    if (list == null) resourceLists.put(rscListType, (list = new ResourceList(rscListType)));
    list.setResources(instances);
  }

  /**
  ** Sets a resource list of the given type to the resource collection.
  **
  ** @param  list The resource list being set for the given type
  **/
  public void setResourceList(ResourceList list) {
    // Keyed by the list's own identifier, replacing any list already stored under it.
    resourceLists.put(list.getResourceListIdentifier(), list);
  }

  /**
  ** Adds a resource instance to the resource collection.
  **
  ** @param  list      The resourceList to add the instance to
  ** @param  instance  The resource instance to add
  **/
  public void addResourceInstance(ResourceList list, ResourceInstance instance) {
    // The list is changed directly; it need not already belong to this collection.
    list.addResourceInstance(instance);
  }

  /**
  ** Adds a resource instance to the resource collection.
  **
  ** @param  rscListType  The resourceList type to add the instance to
  ** @param  instance     The resource instance to add
  **/
  public void addResourceInstance(String rscListType, ResourceInstance instance) {
    ResourceList list = (ResourceList)resourceLists.get(rscListType);
    if (list == null) resourceLists.put(rscListType, (list = new ResourceList(rscListType)));
    list.addResourceInstance(instance);
  }

  /**
  ** Removes a resource list from the resource collection.
  **
  ** @param  rscListType The resourceType of the resources to be removed 
  **/
  public void removeResourceList(String rscListType)  {
    resourceLists.remove(rscListType);
  }

  /**
  ** Removes a resource instance from the resource collection.
  **
  ** @param  rscListType  The resourceList type to remove the instance from
  ** @param  resourceId	  The resourceId of the resource instance to remove
  **/
  public void removeResourceInstance(String rscListType, String resourceId)  {
    ResourceList list = (ResourceList)resourceLists.get(rscListType);
    // A missing list is silently ignored.
    if (list != null) list.removeResourceInstance(resourceId);
  }

  /**
  ** Adds an array of relationship instances of the given relationship
  ** type to the resource collection.
  **
  ** @param  relListType The relationshipType of relationships being set
  ** @param  instances   The array of relationship instances of the given type
  **/
  public void addRelationships(String relListType, RelationshipInstance[] instances) {
    // Looking up and storing use the same string here, because the key with no source or target is
    // the bare type.
    RelationshipList tempList = new RelationshipList(relListType);
    RelationshipList list = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    if (list == null) this.relationshipLists.put(relListType, (list = tempList));
    // Unlike setRelationships and addRelationshipInstance, this does not update
    // resourceRelationshipMap, so getResourceRelationships will not return these instances.
    list.addRelationships(instances);
  }

  /**
  ** Adds an array of relationship instances of the given relationship
  ** type to the resource collection.
  **
  ** @param  relListType The relationshipType of relationships being set
  ** @param  sourceType  The sourceType of relationships being set
  ** @param  targetType  The targetType of relationships being set
  ** @param  instances   The array of relationship instances of the given type
  **/
  public void addRelationships(String relListType, String sourceType, String targetType, RelationshipInstance[] instances) {
    RelationshipList tempList = new RelationshipList(relListType, sourceType, targetType);
    RelationshipList list = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    // The map key is the full identifier, so for example ("T", "S", null) is stored under "T|S".
    if (list == null) this.relationshipLists.put(tempList.getRelationshipListIdentifier(), (list = tempList));
    list.addRelationships(instances);
  }

  /**
  ** Sets an array of relationship instances of the given relationship
  ** type to the resource collection.
  **
  ** @param  relListType The relationshipType of relationships being set
  ** @param  instances   The array of relationship instances of the given type
  **/
  public void setRelationships(String relListType, RelationshipInstance[] instances) {
    RelationshipList tempList = new RelationshipList(relListType);
    RelationshipList list = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    if (list == null) this.relationshipLists.put(relListType, (list = tempList));
    // Replaces the list's contents, but entries for the old instances stay in
    // resourceRelationshipMap.
    list.setRelationships(instances);
    // Each instance is indexed under its source and target resources so getResourceRelationships
    // can find it.
    for (int i = 0; i < instances.length; i++)
       updateResourceRelationships(instances[i]);
  }

  /**
  ** Sets an array of relationship instances of the given relationship
  ** type to the resource collection.
  **
  ** @param  relListType The relationshipType of relationships being set
  ** @param  sourceType  The sourceType of relationships being set
  ** @param  targetType  The targetType of relationships being set
  ** @param  instances   The array of relationship instances of the given type
  **/
  public void setRelationships(String relListType, String sourceType, String targetType, RelationshipInstance[] instances) {
    RelationshipList tempList = new RelationshipList(relListType, sourceType, targetType);
    RelationshipList list = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    if (list == null) this.relationshipLists.put(tempList.getRelationshipListIdentifier(), (list = tempList));
    list.setRelationships(instances);
    for (int i = 0; i < instances.length; i++)
       updateResourceRelationships(instances[i]);
  }

  /**
  ** Sets a relationship list of the given type to the resource collection.
  **
  ** @param  list The relationship list being set
  **/
  public void setRelationshipList(RelationshipList list) {
    RelationshipInstance[] instances;
    // Replaces any list with the same identifier; the old list's instances stay indexed in
    // resourceRelationshipMap.
    this.relationshipLists.put(list.getRelationshipListIdentifier(), list);
    instances = list.getRelationships();
    for (int i = 0; i < instances.length; i++)
       updateResourceRelationships(instances[i]);
  }

  /**
  ** Adds a relationship instance to the resource collection.
  **
  ** @param  relListType The relationshipType of the relationship being set
  ** @param  instance    The relationship instance to add
  **/
  public void addRelationshipInstance(String relListType, RelationshipInstance instance)  {
    RelationshipList tempList = new RelationshipList(relListType);
    RelationshipList list = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    if (list == null) this.relationshipLists.put(relListType, (list = tempList));
    list.addRelationshipInstance(instance);
    // Indexing comes after the add, so an instance with a null id fails before the index is
    // touched.
    updateResourceRelationships(instance);
  }

  /**
  ** Adds a relationship instance to the resource collection.
  **
  ** @param  relListType The relationshipType of the relationship being set
  ** @param  sourceType  The sourceType of the relationship being set
  ** @param  targetType  The targetType of the relationship being set
  ** @param  instance    The relationship instance to add
  **/
  public void addRelationshipInstance(String relListType, String sourceType, String targetType, RelationshipInstance instance)  {
    RelationshipList tempList = new RelationshipList(relListType, sourceType, targetType);
    RelationshipList list = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    if (list == null) this.relationshipLists.put(tempList.getRelationshipListIdentifier(), (list = tempList));
    list.addRelationshipInstance(instance);
    updateResourceRelationships(instance);
  }

  /**
  ** Adds a relationship instance to the resource collection.
  **
  ** @param  list     The relationship list to add to
  ** @param  instance The relationship instance to add
  **/
  public void addRelationshipInstance(RelationshipList list, RelationshipInstance instance)  {
    // The list need not be stored in this collection, but the instance is still indexed here.
    list.addRelationshipInstance(instance);
    updateResourceRelationships(instance);
  }

  /**
  ** Removes a relationship list from the resource collection.
  **
  ** @param relListType The relationshipType of the resources to be removed
  **/
  public void removeRelationshipList(String relListType)  {
    RelationshipList tempList = new RelationshipList(relListType);
    // Only the list is removed; its instances stay indexed in resourceRelationshipMap.
    this.relationshipLists.remove(tempList.getRelationshipListIdentifier());
  }

  /**
  ** Removes a relationship list from the resource collection.
  **
  ** @param relListType The relationshipType of the resources to be removed
  ** @param sourceType  The sourceType of the relationships to be removed
  ** @param targetType  The targetType of the relationships to be removed
  **/
  public void removeRelationshipList(String relListType, String sourceType, String targetType)  {
    RelationshipList tempList = new RelationshipList(relListType, sourceType, targetType);
    this.relationshipLists.remove(tempList.getRelationshipListIdentifier());
  }

  /**
  ** Removes a relationship instance from the resource collection.
  **
  ** @param relListType      The relationshipType of the relationship to remove
  ** @param relationshipId   The Id of the relationship instance to remove
  **/
  public void removeRelationshipInstance(String relListType, String relationshipId)  {
    RelationshipList tempList = new RelationshipList(relListType);
    tempList = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    // The instance stays indexed in resourceRelationshipMap even after it is removed here.
    if (tempList != null) tempList.removeRelationshipInstance(relationshipId);
  }

  /**
  ** Removes a relationship instance from the resource collection.
  **
  ** @param relListType      The relationshipType of the relationship to remove
  ** @param sourceType       The sourceType of the relationship to remove
  ** @param targetType       The targetType of the relationship to remove
  ** @param relationshipId   The Id of the relationship instance to remove
  **/
  public void removeRelationshipInstance(String relListType, String sourceType, String targetType, String relationshipId)  {
    RelationshipList tempList = new RelationshipList(relListType, sourceType, targetType);
    tempList = (RelationshipList)this.relationshipLists.get(tempList.getRelationshipListIdentifier());
    if (tempList != null) tempList.removeRelationshipInstance(relationshipId);
  }


  /**
  ** Updates the resourceRelationshipMap to keep the mapping of relationship
  ** instances to resources in sync whenever a relationship is being set or
  ** added to the resource collection.
  **
  ** @param instance   The relationship instance that is being added or set
  **/
  private void updateResourceRelationships(RelationshipInstance instance) {
    Hashtable listMap = null;
    Hashtable instances = null;
    ResourceReference source, target = null;

    // Both references must be non-null; a null source throws before anything is recorded.
    source = instance.getSourceReference();
    target = instance.getTargetReference();
    // Handle the source reference 
    String sourceId = new StringBuffer().append(source.getResourceType()).append("|").append(source.getResourceId()).toString();
    // A two-level index: "type|id" of the resource, then relationship type, then relationship id,
    // then instance. Inner tables are created the first time they are needed.
    if ((listMap = (Hashtable) resourceRelationshipMap.get(sourceId)) == null) {
      listMap = new Hashtable();
      resourceRelationshipMap.put(sourceId, listMap);
    }
    if ((instances = (Hashtable) listMap.get(instance.getRelationshipType())) == null) {
      instances = new Hashtable();
      listMap.put(instance.getRelationshipType(), instances);
    }
    // Keyed by relationship id, so adding again overwrites rather than duplicating.
    instances.put(instance.getRelationshipId(), instance);

    // Handle the target reference 
    String targetId = new StringBuffer().append(target.getResourceType()).append("|").append(target.getResourceId()).toString();
    // When source and target are the same resource, this reaches the same inner table, and the
    // second put has no extra effect.
    if ((listMap = (Hashtable) resourceRelationshipMap.get(targetId)) == null) {
      listMap = new Hashtable();
      resourceRelationshipMap.put(targetId, listMap);
    }
    if ((instances = (Hashtable) listMap.get(instance.getRelationshipType())) == null) {
      instances = new Hashtable();
      listMap.put(instance.getRelationshipType(), instances);
    }
    instances.put(instance.getRelationshipId(), instance);
  }


  /**
   * Compares the object (<i>obj</i>) with this <code>ResourceCollection</code> object
   * for equality (key values are the timestamp, targetName, and targetId attributes).
   * <p>
   * If (<i>obj</i>) is an instance of <code>ResourceCollection</code> and their keys are equal,
   * then returns <code>true</code>.
   * Else returns <code>false</code>.
   * <p>
   * @param obj  Object to be compared.
   * @return  <code>true</code> if the resourceCollection objects are equal; <code>false</code>
   *          otherwise.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof ResourceCollection)) return false;
    else {
      Date timeStmp = ((ResourceCollection) obj).getTimestamp();
      String tgtName = ((ResourceCollection) obj).getTargetName();
      String tgtId = ((ResourceCollection) obj).getTargetId();
      // A null timestamp on this side never matches, even against another null, so such an object
      // is not equal to itself. Target name and id are compared ignoring case.
      return (this.timestamp != null && this.timestamp.equals(timeStmp)) &&
              ((this.targetName == null && tgtName == null) ||
              (this.targetName != null && this.targetName.equalsIgnoreCase(tgtName))) &&
              ((this.targetId == null && tgtId == null) ||
              (this.targetId != null && this.targetId.equalsIgnoreCase(tgtId)));
    }
  }

  public int hashCode() {
    return this.timestamp == null ? 0 : this.timestamp.hashCode();
  }

  /**
   * Returns a deep copy of the <code>ResourceCollection</code>.
   * The targetName and targetId elements of the resourceCollection instance are
   * immediate <code>String</code> data elements, therefore a shallow copy is
   * sufficient for them; the timestamp is cloned.
   * The resourceLists and relationshipLists elements are Hashtables containing
   * <code>ResourceList</code> and <code>RelationshipList</code> objects respectively.
   * To produce a deep copy, the clone method is executed for each of these objects.
   * The resourceRelationshipMap element is rebuilt from the copied relationship lists.
   * <p>
   * @return A deep copy of the <code>ResourceCollection</code>. 
   *
   * @throws ResourceCollectionException  Thrown if an error occurs.
   */
  public Object deepCopy() throws ResourceCollectionException {
    try {
      return clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.", e);
    }
  }

  /**
   * Performs the clone operation for the <code>ResourceCollection</code>,
   * cloning each contained resource list and relationship list.
   * <p>
   * @return A <code>ResourceCollection</code> clone.
   */
  public Object clone() throws CloneNotSupportedException {
    Enumeration keys = null;
    Enumeration lists = null;
    ResourceCollection collection = (ResourceCollection)super.clone();
    // Throws NullPointerException when the timestamp is null; deepCopy reports this as
    // ResourceCollectionException.
    collection.timestamp = (Date) this.timestamp.clone();
    collection.targetName = this.targetName;
    collection.targetId = this.targetId;
    // The copy gets its own resourceRelationshipMap, indexed from its cloned relationship lists;
    // an instance without both references cannot be indexed and is left out.
    collection.resourceRelationshipMap = new Hashtable();
    collection.resourceLists = new Hashtable();
    collection.relationshipLists = new Hashtable();

    // Keys and elements of one unchanged table enumerate in the same order, so each key stays
    // paired with its list.
    keys = this.resourceLists.keys();
    lists = this.resourceLists.elements();
    while (lists.hasMoreElements()) collection.resourceLists.put(keys.nextElement(), ((ResourceList)lists.nextElement()).clone());
    keys = this.relationshipLists.keys();
    // The keys are copied as they are, so the copy keeps the original's keys, including bare-type
    // keys.
    lists = this.relationshipLists.elements();
    while (lists.hasMoreElements()) collection.relationshipLists.put(keys.nextElement(), ((RelationshipList)lists.nextElement()).clone());
    lists = collection.relationshipLists.elements();
    while (lists.hasMoreElements()) {
      RelationshipInstance[] instances = ((RelationshipList)lists.nextElement()).getRelationships();
      for (int i = 0; i < instances.length; i++)
        if (instances[i].getSourceReference() != null && instances[i].getTargetReference() != null)
          collection.updateResourceRelationships(instances[i]);
    }

    return collection;
  }

}
