package com.ibm.eserver.rscclct;

import java.util.Enumeration;
import java.util.Hashtable;

/**
** This class represents the list of instances of a relationship in a
** resource collection hierarchy.
**/
public class RelationshipList implements Copyable {

  // version identifier for serializable interface
  static final long serialVersionUID = -8012451744662736985L;

  // class constant field containing the tag name
  public static String TAG = "RelationshipList";

  // class constant fields containing the attribute names
  public static String ATTR_TYPE = "relationshipType";
  public static String ATTR_SRC_TYPE = "sourceType";
  public static String ATTR_TGT_TYPE = "targetType";


  protected String relationshipType = null;
  protected String sourceType = null;
  protected String targetType = null;
  protected Hashtable relationshipList = new Hashtable();


  /**
	 * Returns the copyright notice.
	 *
	 * @return  The copyright notice.
	 */
	private static String getCopyright() {
		// Reached only from inside this class; nothing shown calls it, so the text lives in the
		// compiled class.
		return "(C) Copyright Example Corp. 2004,2005";
	}


  /**
  ** Constructs an empty instance of a relationship list.
  **
  ** @param  relationshipType  The relationship type
  **
  **/
  public RelationshipList(String relationshipType) {
    this.relationshipType = relationshipType;
  }

  /**
  ** Constructs an empty instance of a relationship list.
  **
  ** @param  relationshipType  The relationship type
  ** @param  sourceType        The source type
  ** @param  targetType        The target type
  **
  **/
  public RelationshipList(String relationshipType, String sourceType, String targetType) {
    this.relationshipType = relationshipType;
    this.sourceType = sourceType;
    this.targetType = targetType;
  }

  /**
  ** Returns the relationshipType attribute for a relationship list.
  **
  ** @return  The relationship type as a <code>String</code>.
  **/
  public String getRelationshipType() {
    return this.relationshipType;
  }

  /**
  ** Returns the sourceType attribute for a relationship list.
  **
  ** @return  The source type as a <code>String</code>.
  **/
  public String getSourceType() {
    return this.sourceType;
  }

  /**
  ** Returns the targetType attribute for a relationship list.
  **
  ** @return  The target type as a <code>String</code>.
  **/
  public String getTargetType() {
    return this.targetType;
  }

  /**
  ** Returns the relationships list identifier. This is a 
  ** generated key value based on the relationship type,
  ** source type, and target type
  **
  ** @return The relationship list identifier as a <code>String</code>.
  **/
  public String getRelationshipListIdentifier() {
    // Key forms, by which fields are non-null: type "T"; no source "T||tgt"; no target "T|src";
    // both "T|src|tgt". A null relationshipType is appended as the text "null".
    if (this.sourceType == null && this.targetType == null)
      return this.relationshipType;
    else if (this.sourceType == null)
      return new StringBuffer().append(this.relationshipType).append("||").append(this.targetType).toString();
    else if (this.targetType == null)
      return new StringBuffer().append(this.relationshipType).append("|").append(this.sourceType).toString();
    else
      return new StringBuffer().append(this.relationshipType).append("|").append(this.sourceType).
                  append("|").append(this.targetType).toString();
  }

  /**
  ** Sets the relationshipType attribute for a relationship list.
  **
  ** @param  relationshipType The relationship type
  **/
  public void setRelationshipType(String relationshipType) {
    // Changing relationshipType, sourceType or targetType changes the identifier, but a
    // ResourceCollection that holds this list stays keyed by the old identifier.
    this.relationshipType = relationshipType;
  }

  /**
  ** Sets the sourceType attribute for a relationship list.
  **
  ** @param  sourceType The source type
  **/
  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  /**
  ** Sets the targetType attribute for a relationship list.
  **
  ** @param  targetType The target type
  **/
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  /**
  ** Returns an array of the relationship instances for type contained in the relationship list.
  **
  ** @return  The array of relationship instances.
  **/
  public RelationshipInstance[] getRelationships() {
    Enumeration insts = null;
    RelationshipInstance[] instances = null;
    int count = 0;

    // The array is sized from the table before enumerating, so the list must not be changed
    // meanwhile. Order follows Hashtable order, not insertion order; an empty list gives a
    // zero-length array.
    instances = new RelationshipInstance[relationshipList.size()];
    insts = relationshipList.elements();
    while (insts.hasMoreElements())
      instances[count++] = (RelationshipInstance) insts.nextElement();

    return instances;
  }

  /**
  ** Returns a specific relationship instance contained in the relationship list.
  **
  ** @param  relationshipId The Id of the relationship instance to retrieve
  **
  ** @return  The specific relationship instance, returns null if not found.
  **/
  public RelationshipInstance getRelationshipInstance(String relationshipId) {
    // A null relationshipId makes Hashtable.get throw NullPointerException.
    return (RelationshipInstance)relationshipList.get(relationshipId);
  }


  /**
  ** Adds an array of relationship instances for type to the relationship list.
  **
  ** @param  instances The array of relationship instances to add.
  **/
  public void addRelationships(RelationshipInstance[] instances) {
    // Entries are keyed by relationship id, so a later instance with the same id replaces an
    // earlier one. A null array, null element or null id throws partway through, leaving the
    // earlier puts in place.
    for (int i = 0; i < instances.length; i++)
      relationshipList.put(instances[i].getRelationshipId(), instances[i]);
  }

  /**
  ** Sets an array of relationship instances for type to the relationship list.
  **
  ** @param  instances The array of relationship instances to add.
  **/
  public void setRelationships(RelationshipInstance[] instances) {
    // Clearing happens before the array is read, so a null array or element empties the list and
    // then throws.
    relationshipList.clear();
    for (int i = 0; i < instances.length; i++)
      relationshipList.put(instances[i].getRelationshipId(), instances[i]);
  }

  /**
  ** Adds a relationship instance to the relationship list.
  **
  ** @param  instance The relationship instance to add.
  **/
  public void addRelationshipInstance(RelationshipInstance instance) {
    // Replaces any instance already stored under the same relationship id.
    relationshipList.put(instance.getRelationshipId(), instance);
  }

  /**
  ** Removes a relationship instance from relationship list.
  **
  ** @param relationshipId The relationship id identifying the relationship instance to remove
  **/
  public void removeRelationshipInstance(String relationshipId)  {
    relationshipList.remove(relationshipId);
  }

  /**
   * Compares the object (<i>obj</i>) with this <code>RelationshipList</code> object
   * for equality (key values are the relationshipType, and optionally the sourceType and targetType).
   * <p>
   * If (<i>obj</i>) is an instance of <code>RelationshipList</code> and their keys are equal,
   * then returns <code>true</code>.
   * Else returns <code>false</code>.
   * <p>
   * @param obj  Object to be compared.
   * @return  <code>true</code> if the list objects are equal; <code>false</code>
   *          otherwise.
   */
  public boolean equals(Object obj) {
    // Only the three type fields take part; the contained instances are ignored, so lists with
    // different contents can be equal. hashCode is not overridden here, so equal lists may hash
    // differently.
    if (!(obj instanceof RelationshipList)) return false;
    else {
      String rscType = ((RelationshipList) obj).getRelationshipType();
      String srcType = ((RelationshipList) obj).getSourceType();
      String tgtType = ((RelationshipList) obj).getTargetType();
      // Each field counts as equal when both are null or both hold equal strings, compared
      // case-sensitively.
      return ((this.relationshipType == null && rscType == null)  ||
              (this.relationshipType != null && this.relationshipType.equals(rscType))) &&
              ((this.sourceType == null && srcType == null) ||
              (this.sourceType != null && this.sourceType.equals(srcType))) &&
              ((this.targetType == null && tgtType == null) ||
              (this.targetType != null && this.targetType.equals(tgtType)));
    }
  }

  /**
   * Returns a deep copy of the <code>RelationshipList</code>.
   * The relationshipType, sourceType, targetType elements of the relationship
   * list instance are immediate <code>String</code> data elements,
   * therefore a shallow copy is sufficient for them and a deep copy is
   * not necessary for them.
   * The relationshipList element is a <code>Hashtable</code> object containing
   * a list of <code>RelationshipInstance</code> objects.  To produce a deep copy, the clone
   * method is executed for each of these objects.
   * <p>
   * @return A deep copy of the <code>RelationshipList</code>.
   *
   * @throws ResourceCollectionException  Thrown if an error occurs.
   */
  public Object deepCopy() throws ResourceCollectionException {
    try {
      // Every Throwable from clone, including runtime errors from the contained instances, is
      // wrapped with the class name.
      return clone();
    } catch (Throwable e) {
      throw new ResourceCollectionException("Clone on "+getClass().getName()+" failed.", e);
    }
  }

  /**
   * Performs the clone operation for the <code>RelationshipList</code>,
   * cloning each contained relationship instance.
   * <p>
   * @return A <code>RelationshipList</code> clone.
   */
  public Object clone() throws CloneNotSupportedException {
    Enumeration keys = null;
    Enumeration insts = null;
    // super.clone copies the field references, so the table must be replaced below or both copies
    // would share one.
    RelationshipList list = (RelationshipList)super.clone();
    // Strings are immutable, so sharing these references is enough.
    list.relationshipType = this.relationshipType;
    list.sourceType = this.sourceType;
    list.targetType = this.targetType;
    list.relationshipList = new Hashtable();
    keys = this.relationshipList.keys();
    // Keys and elements of one unchanged Hashtable enumerate in the same order, so each key is
    // paired with its own instance.
    insts = this.relationshipList.elements();
    while (insts.hasMoreElements()) list.relationshipList.put(keys.nextElement(), ((RelationshipInstance)insts.nextElement()).clone());
    return list;
  }

}
