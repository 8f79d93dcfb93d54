package com.ibm.eserver.rscclct;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for the Resource Collection XML representation.
 */
public class ResourceCollectionParser extends DefaultHandler {
    /**
     * The object made for the first recognised element; this is what parse returns.
     */
    protected Object initialObject = null; 
    
    /**
     * Bit set of the elements currently open, one flag per element kind, set in startElement and
     * cleared in endElement. It records which kinds are open, not how deeply, so a child is
     * attached by testing which parent flags are set.
     */
    protected int currentTag = 0; 
    
    /**
     * Text of the current element; cleared at every start and end tag, so it holds only text since
     * the last tag.
     */
    protected StringBuffer cachedCharacters = null; 
    protected Property cachedProperty = null; 
    protected ResourceList cachedRscList = null; 
    protected ResourceListCriteria cachedRscListCrit = null;
    protected RelationshipList cachedRelList = null;
    protected ResourceInstance cachedRscInst = null;
    protected RelationshipInstance cachedRelInst = null;
    protected RelatedData cachedRldInst = null;
    protected ResourceReference cachedRscRef = null; 
    protected ManageabilityReference cachedMgblRef = null; 
    protected ResourceCollectionContext cachedContext = null;
    protected ResourceCollectionCriteria cachedCriteria = null;
    protected ResourceCollection cachedCollection = null; 
    protected ResourceCollectionSet cachedCollections = null; 
    protected ResourceCollectionTarget cachedTarget = null;
    protected ResourceCollectionTargetGroup cachedTgtGroup = null;
    protected ResourceCollectionGroup cachedGroup = null;
    protected ResourceCollectionScope cachedScope = null;
    protected ResourceCollectionSetScope cachedScopes = null;
    private final Stack groupStack = new Stack();
    private final Stack tgtGroupStack = new Stack();
    
    /**
     * Each flag is a single distinct bit so that several open elements can be tracked at once in
     * currentTag. 0x040 is not used.
     */
    protected static final int PROPERTY = 0x001; 
    protected static final int RSCINST = 0x002; 
    protected static final int RELINST = 0x004; 
    protected static final int RLDINST = 0x008;
    protected static final int RSCLIST = 0x010; 
    protected static final int RELLIST = 0x020; 
    protected static final int RSCREF = 0x080;
    protected static final int MGBLREF = 0x100;
    protected static final int RSCCOLL = 0x200; 
    protected static final int RSCCOLLS = 0x400; 
    protected static final int CONTEXT = 0x800; 
    protected static final int CRITERIA = 0x1000; 
    protected static final int RSCLCRIT = 0x2000;
    protected static final int RELLCRIT = 0x4000;
    protected static final int RLDCRIT = 0x8000;
    protected static final int COLLGRP = 0x10000; 
    protected static final int SCOPE = 0x20000;
    protected static final int SCOPES = 0x40000; 
    protected static final int TARGET = 0x80000;
    protected static final int TGTGROUP = 0x100000;
    /**
     * The highest flag, 0x200000, still fits easily in an int.
     */
    protected static final int VALUE = 0x200000;
    
    /**
     * Obtain a copyright for an object.
     * @return The copyright string.
     */
    private static String getCopyright() {
        return "(C) Copyright Example Corp. 2004,2005";
    } /* getCopyright() */
    
    /**
     * Allows a new ResourceCollectionParser to be created.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public ResourceCollectionParser() throws ResourceCollectionException {
        // The constructor does not throw itself; the throws clause is part of the public
        // signature.
        super();
        
        /* Create local storage */
        this.cachedCharacters = new StringBuffer(100);
    } /* ResourceCollectionParser() */
    
    /**
     * Parse an object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The parsed object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static Object parse(byte [] xmlObject)
        throws ResourceCollectionException
    {
        // A new handler per call, because the handler keeps the open element flags and the cached
        // objects of one document.
        ResourceCollectionParser handler = new ResourceCollectionParser();
        Utilities.parse(xmlObject, handler);
        // Null when no recognised element was seen.
        return handler.initialObject;
    } /* parse() */
    
    /**
     * Parse a ResourceCollection object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollection object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollection
        parseResourceCollection(byte [] xmlObject)
            throws ResourceCollectionException
    {
        // When parse returns null, getClass in the message throws NullPointerException instead of
        // ResourceCollectionException. The same holds for every typed parse method below.
        Object rsrcCltn = parse(xmlObject);
        if (rsrcCltn instanceof ResourceCollection)
            return (ResourceCollection)rsrcCltn;
        // The result is a different recognised type, so its class name is reported.
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltn.getClass().getName()); 
    } /* parseResourceCollection() */
    
    /**
     * Parse a ResourceCollectionContext object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionContext object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionContext
        parseResourceCollectionContext(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnCntxt = parse(xmlObject);
        if (rsrcCltnCntxt instanceof ResourceCollectionContext)
            return (ResourceCollectionContext)rsrcCltnCntxt;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnCntxt.getClass().getName());
    } /* parseResourceCollectionContext() */
    
    /**
     * Parse a ResourceCollectionCriteria object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionCriteria object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionCriteria
        parseResourceCollectionCriteria(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnCrit = parse(xmlObject);
        if (rsrcCltnCrit instanceof ResourceCollectionCriteria)
            return (ResourceCollectionCriteria)rsrcCltnCrit;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnCrit.getClass().getName());
    } /* parseResourceCollectionCriteria() */
    
    /**
     * Parse a ResourceCollectionGroup object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionGroup object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionGroup
        parseResourceCollectionGroup(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnGrp = parse(xmlObject);
        if (rsrcCltnGrp instanceof ResourceCollectionGroup)
            return (ResourceCollectionGroup)rsrcCltnGrp;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnGrp.getClass().getName());
    } /* parseResourceCollectionGroup() */
    
    /**
     * Parse a ResourceCollectionSet object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionSet object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionSet
        parseResourceCollectionSet(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnSet = parse(xmlObject);
        if (rsrcCltnSet instanceof ResourceCollectionSet)
            return (ResourceCollectionSet)rsrcCltnSet;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnSet.getClass().getName());
    } /* parseResourceCollectionSet() */
    
    /**
     * Parse a ResourceCollectionScope object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionScope object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionScope
        parseResourceCollectionScope(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnScope = parse(xmlObject);
        if (rsrcCltnScope instanceof ResourceCollectionScope)
            return (ResourceCollectionScope)rsrcCltnScope;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnScope.getClass().getName());
    } /* parseResourceCollectionScope() */
    
    /**
     * Parse a ResourceCollectionSetScope object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionSetScope object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionSetScope
        parseResourceCollectionSetScope(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnSetScope = parse(xmlObject);
        if (rsrcCltnSetScope instanceof ResourceCollectionSetScope)
            return (ResourceCollectionSetScope)rsrcCltnSetScope;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnSetScope.getClass().getName());
    } /* parseResourceCollectionSetScope() */
    
    /**
     * Parse a ResourceCollectionTarget object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionTarget object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionTarget
        parseResourceCollectionTarget(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnTgt = parse(xmlObject);
        if (rsrcCltnTgt instanceof ResourceCollectionTarget)
            return (ResourceCollectionTarget)rsrcCltnTgt;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnTgt.getClass().getName());
    } /* parseResourceCollectionTarget() */
    
    /**
     * Parse a ResourceCollectionTargetGroup object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceCollectionTargetGroup object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceCollectionTargetGroup
        parseResourceCollectionTargetGroup(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rsrcCltnTgtGroup = parse(xmlObject);
        if (rsrcCltnTgtGroup instanceof ResourceCollectionTargetGroup)
            return (ResourceCollectionTargetGroup)rsrcCltnTgtGroup;
        throw new ResourceCollectionException("Unexpected Object Type of " + rsrcCltnTgtGroup.getClass().getName());
    } /* parseResourceCollectionTargetGroup() */
    
    /**
     * Parse a ResourceList object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceList object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceList
        parseResourceList(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rscList = parse(xmlObject);
        if (rscList instanceof ResourceList)
            return (ResourceList)rscList;
        throw new ResourceCollectionException("Unexpected Object Type of " + rscList.getClass().getName());
    } /* parseResourceList() */
    
    /**
     * Parse a RelationshipList object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The RelationshipList object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static RelationshipList
        parseRelationshipList(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object relList = parse(xmlObject);
        if (relList instanceof RelationshipList)
            return (RelationshipList)relList;
        throw new ResourceCollectionException("Unexpected Object Type of " + relList.getClass().getName());
    } /* parseRelationshipList() */
    
    /**
     * Parse a ResourceInstance object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceInstance object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceInstance
        parseResourceInstance(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rscInst = parse(xmlObject);
        if (rscInst instanceof ResourceInstance)
            return (ResourceInstance)rscInst;
        throw new ResourceCollectionException("Unexpected Object Type of " + rscInst.getClass().getName());
    } /* parseResourceInstance() */
    
    /**
     * Parse a RelationshipInstance object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The RelationshipInstance object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static RelationshipInstance
        parseRelationshipInstance(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object relInst = parse(xmlObject);
        if (relInst instanceof RelationshipInstance)
            return (RelationshipInstance)relInst;
        throw new ResourceCollectionException("Unexpected Object Type of " + relInst.getClass().getName());
    } /* parseRelationshipInstance() */
    
    /**
     * Parse a RelatedData object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The RelatedData object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static RelatedData
        parseRelatedDataInstance(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rldInst = parse(xmlObject);
        if (rldInst instanceof RelatedData)
            return (RelatedData)rldInst;
        throw new ResourceCollectionException("Unexpected Object Type of " + rldInst.getClass().getName());
    } /* parseRelatedDataInstance() */
    
    /**
     * Parse a ResourceReference object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The ResourceReference object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static ResourceReference
        parseResourceReference(byte [] xmlObject)
            throws ResourceCollectionException
    {
        Object rscRef = parse(xmlObject);
        if (rscRef instanceof ResourceReference)
            return (ResourceReference)rscRef;
        throw new ResourceCollectionException("Unexpected Object Type of " + rscRef.getClass().getName());
    } /* parseResourceReference() */
    
    /**
     * Parse a Property object from a byte array containing the XML representation.
     * @param xmlObject A byte array containing the XML representation.
     * @return The Property object.
     * @exception ResourceCollectionException if a parsing error occurs.
     */
    public static Property parseProperty(byte [] xmlObject)
        throws ResourceCollectionException
    {
        Object property = parse(xmlObject);
        if (property instanceof Property)
            return (Property)property;
        throw new ResourceCollectionException("Unexpected Object Type of " + property.getClass().getName());
    } /* parseProperty() */
    
    /**
     * Receive notification of the start of the document parsing.
     * @exception SAXException
     */
    public void startDocument() throws SAXException {
        /* Reset anything necessary */
        this.cachedCharacters.setLength(0);
        // Clears the flags in case this handler is parsed again; initialObject and the cached
        // objects are not reset.
        this.currentTag = 0;
    } /* startDocument() */
    
    /**
     * Receive notification of the end of the document parsing.
     * @exception SAXException
     */
    public void endDocument() throws SAXException {
        /* Reset anything necessary */
        this.cachedCharacters.setLength(0);
    } /* endDocument() */
    
    /**
     * Receive notification of the start of an element.
     * @param uri The namespace URI, or defaults to empty string.
     * @param localName The local name, or defaults to empty string if namespaces are not being processed.
     * @param qName Qualifed name. Always available.
     * @param attributes Specified or defaulted from DTD.
     * @exception SAXException
     */
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes)
        throws SAXException
    {
        // Set only by elements that can become the parse result.
        Object currentObject = null;
        /* Reset anything necessary */
        this.cachedCharacters.setLength(0);
        
        // Model constructors and setters may throw ResourceCollectionException, which must be
        // turned into a SAXException.
        try {
            /* Check element */
            if ("Property".equals(qName)) {
                String name = attributes.getValue("name");
                String type = attributes.getValue("type");
                this.cachedProperty = new Property(name, type);
                // The order of these tests decides ownership when several flags are set at once. A
                // Property inside RelatedData inside a ResourceInstance has both RLDINST and
                // RSCINST set, and must go to the RelatedData, so RLDINST is tested first. A
                // Property with none of these flags set is still created and can become the
                // initial object, but is attached to nothing.
                if ((currentTag & RLDINST) == RLDINST)
                    this.cachedRldInst.setProperty(this.cachedProperty);
                else if
                   ((currentTag & RSCINST) == RSCINST)
                    this.cachedRscInst.setProperty(this.cachedProperty);
                else if
                   ((currentTag & RELINST) == RELINST)
                    this.cachedRelInst.setProperty(this.cachedProperty);
                else if
                   ((currentTag & COLLGRP) == COLLGRP)
                    this.cachedGroup.setProperty(this.cachedProperty);
                else if ((currentTag & TARGET) == TARGET)
                    this.cachedTarget.setProperty(this.cachedProperty);
                else if
                   ((currentTag & TGTGROUP) == TGTGROUP)
                    this.cachedTgtGroup.setProperty(this.cachedProperty);
                currentObject = this.cachedProperty;
                // Set after the Property is attached, so its own flag does not affect the tests
                // above.
                this.currentTag |= PROPERTY;
            } else if ("Value".equals(qName)) {
                // No object is made for Value; its text is taken when the element closes.
                this.currentTag |= VALUE;
            } else if
               (ResourceInstance.TAG.equals(qName)) {
                String id = attributes.getValue(ResourceInstance.ATTR_ID);
                String name = attributes.getValue(ResourceInstance.ATTR_NAME);
                String type = attributes.getValue(ResourceInstance.ATTR_TYPE);
                String exist = attributes.getValue(ResourceInstance.ATTR_EXIST);
                // Without the exist attribute the short constructor is used, leaving the default
                // to ResourceInstance; with it, only the exact text "true" means true, anything
                // else false.
                if (exist == null)
                    this.cachedRscInst = new ResourceInstance(name, id, type);
                else
                    this.cachedRscInst = new ResourceInstance(name, id, type, "true".equals(exist));
                // A ResourceInstance inside a context goes to the context; otherwise, inside a
                // ResourceList, it is added to that list. Outside
                // both it is still built and can be the initial object.
                if ((currentTag & CONTEXT) == CONTEXT)
                    this.cachedContext.addResourceInstance(this.cachedRscInst);
                else if
                   ((currentTag & RSCLIST) == RSCLIST)
                    this.cachedRscList.addResourceInstance(this.cachedRscInst);
                currentObject = this.cachedRscInst;
                this.currentTag |= RSCINST;
            } else if (RelationshipInstance.TAG.equals(qName)) {
                String id = attributes.getValue(RelationshipInstance.ATTR_ID);
                String type = attributes.getValue(RelationshipInstance.ATTR_TYPE);
                String exist = attributes.getValue(RelationshipInstance.ATTR_EXIST);
                // Same rule as for ResourceInstance: a missing exist attribute uses the
                // constructor default, and only "true" counts as true.
                if (exist == null)
                    this.cachedRelInst = new RelationshipInstance(id, type);
                else
                    this.cachedRelInst = new RelationshipInstance(id, type, "true".equals(exist));
                currentObject = this.cachedRelInst;
                this.currentTag |= RELINST;
            } else if
               (RelatedData.TAG.equals(qName)) {
                String type = attributes.getValue(RelatedData.ATTR_TYPE);
                this.cachedRldInst = new RelatedData(type);
                // RelatedData is attached only when a ResourceInstance is open; otherwise it
                // stands alone.
                if ((currentTag & RSCINST) == RSCINST)
                    this.cachedRscInst.addRelatedData(this.cachedRldInst);
                currentObject = this.cachedRldInst;
                this.currentTag |= RLDINST;
            } else if
               (ResourceReference.TAG.equals(qName)) {
                String id = attributes.getValue(ResourceReference.ATTR_ID);
                String name = attributes.getValue(ResourceReference.ATTR_NAME);
                String type = attributes.getValue(ResourceReference.ATTR_TYPE);
                this.cachedRscRef = new ResourceReference(name, id, type);
                // Within one RelationshipInstance the first ResourceReference becomes the source
                // and any later one becomes the target, so document order decides which end is
                // which; a third reference overwrites the target.
                if (this.cachedRelInst != null) {
                    if (this.cachedRelInst.getSourceReference() == null)
                        this.cachedRelInst.setSourceReference(this.cachedRscRef);
                    else
                        this.cachedRelInst.setTargetReference(this.cachedRscRef);
                }
                currentObject = this.cachedRscRef;
                this.currentTag |= RSCREF;
            } else if
               ("ManageabilityReference".equals(qName)) {
                String type = attributes.getValue("referenceType");
                this.cachedMgblRef = new ManageabilityReference(type);
                // A ManageabilityReference inside a ResourceReference belongs to that reference;
                // anywhere else it is given to the current ResourceInstance.
                if ((currentTag & RSCREF) == RSCREF)
                    this.cachedRscRef.setManageabilityReference(this.cachedMgblRef);
                else
                    this.cachedRscInst.setManageabilityReference(this.cachedMgblRef);
                currentObject = this.cachedMgblRef;
                this.currentTag |= MGBLREF;
            } else if
               (ResourceList.TAG.equals(qName)) {
                String type = attributes.getValue(ResourceList.ATTR_TYPE);
                this.cachedRscList = new ResourceList(type);
                // The list is attached to the current collection straight away, when there is one.
                if (this.cachedCollection != null)
                    this.cachedCollection.setResourceList(this.cachedRscList);
                currentObject = this.cachedRscList;
                this.currentTag |= RSCLIST;
            } else if
               (RelationshipList.TAG.equals(qName)) {
                String type = attributes.getValue(RelationshipList.ATTR_TYPE);
                String srcType = attributes.getValue(RelationshipList.ATTR_SRC_TYPE);
                String tgtType = attributes.getValue(RelationshipList.ATTR_TGT_TYPE);
                this.cachedRelList = new RelationshipList(type, srcType, tgtType);
                // As with ResourceList, the relationship list belongs to the current collection.
                if (this.cachedCollection != null)
                    this.cachedCollection.setRelationshipList(this.cachedRelList);
                currentObject = this.cachedRelList;
                this.currentTag |= RELLIST;
            } else if
               (ResourceListCriteria.TAG.equals(qName)) {
                String rscType = attributes.getValue(ResourceListCriteria.ATTR_TYPE);
                String qryType = attributes.getValue(ResourceListCriteria.ATTR_QRY_TYPE);
                String qryStr = attributes.getValue(ResourceListCriteria.ATTR_QRY_STR);
                this.cachedRscListCrit = new ResourceListCriteria(rscType, qryType, qryStr);
                // List criteria are added to the current collection criteria, so they are expected
                // inside ResourceCollectionCriteria.
                this.cachedCriteria.addResourceListCriteria(this.cachedRscListCrit);
                this.currentTag |= RSCLCRIT;
            } else if
               (RelationshipListCriteria.TAG.equals(qName)) {
                String relType = attributes.getValue(RelationshipListCriteria.ATTR_TYPE);
                String srcType = attributes.getValue(RelationshipListCriteria.ATTR_SRC_TYPE);
                String tgtType = attributes.getValue(RelationshipListCriteria.ATTR_TGT_TYPE);
                String qryType = attributes.getValue(RelationshipListCriteria.ATTR_QRY_TYPE);
                String qryStr = attributes.getValue(RelationshipListCriteria.ATTR_QRY_STR);
                RelationshipListCriteria relListCrit = new RelationshipListCriteria(relType, srcType, tgtType,
                                                                                    qryType, qryStr);
                this.cachedCriteria.addRelationshipListCriteria(relListCrit);
                this.currentTag |= RELLCRIT;
            } else if
               (RelatedDataCriteria.TAG.equals(qName)) {
                String rldType = attributes.getValue(RelatedDataCriteria.ATTR_TYPE);
                String qryType = attributes.getValue(RelatedDataCriteria.ATTR_QRY_TYPE);
                String qryStr = attributes.getValue(RelatedDataCriteria.ATTR_QRY_STR);
                RelatedDataCriteria relDataCrit = new RelatedDataCriteria(rldType, qryType, qryStr);
                // Related data criteria go to the most recent ResourceListCriteria, even after
                // that element has closed.
                this.cachedRscListCrit.addRelatedDataCriteria(relDataCrit);
                this.currentTag |= RLDCRIT;
            } else if
               (ResourceCollection.TAG.equals(qName)) {
                String id = attributes.getValue(ResourceCollection.ATTR_ID);
                String name = attributes.getValue(ResourceCollection.ATTR_NAME);
                String time = attributes.getValue(ResourceCollection.ATTR_TIME);
                // The time attribute is handed to Property.parseDate; any
                // ResourceCollectionException it raises is wrapped below as a SAXException.
                this.cachedCollection = new ResourceCollection(Property.parseDate(time), name, id);
                // A collection belongs to an open group before a collection set, which keeps
                // collections nested in a group out of the set's direct list.
                if ((currentTag & COLLGRP) == COLLGRP)
                    this.cachedGroup.addResourceCollection(this.cachedCollection);
                else if ((currentTag & RSCCOLLS) == RSCCOLLS)
                    this.cachedCollections.addResourceCollection(this.cachedCollection);
                currentObject = this.cachedCollection;
                this.currentTag |= RSCCOLL;
            } else if
               (ResourceCollectionGroup.TAG.equals(qName)) {
                String id = attributes.getValue(ResourceCollectionGroup.ATTR_ID);
                String name = attributes.getValue(ResourceCollectionGroup.ATTR_NAME);
                // The enclosing group is kept before cachedGroup is replaced, because a nested
                // group must be added to its parent, not to itself. When the nested group closes,
                // cachedGroup is restored to the enclosing group and the COLLGRP bit stays set.
                ResourceCollectionGroup parentGroup = this.cachedGroup;
                this.cachedGroup = new ResourceCollectionGroup(name, id);
                // A nested group goes to its parent group; only a top level group inside a set is
                // added to the set directly.
                if ((currentTag & COLLGRP) == COLLGRP)
                    parentGroup.addResourceCollectionGroup(this.cachedGroup);
                else if ((currentTag & RSCCOLLS) == RSCCOLLS)
                    this.cachedCollections.addResourceCollectionGroup(this.cachedGroup);
                this.groupStack.push((currentTag & COLLGRP) == COLLGRP ? parentGroup : null);
                currentObject = this.cachedGroup;
                this.currentTag |= COLLGRP;
            } else if
               (ResourceCollectionSet.TAG.equals(qName)) {
                // A set starts empty; collections and groups are added as they open inside it.
                this.cachedCollections = new ResourceCollectionSet();
                currentObject = this.cachedCollections;
                this.currentTag |= RSCCOLLS;
            } else if (ResourceCollectionContext.TAG.equals(qName)) {
                // The new context is assigned to cachedContext and set on the current collection
                // when there is one.
                this.cachedContext = new ResourceCollectionContext();
                if (this.cachedCollection != null)
                    this.cachedCollection.setResourceCollectionContext(this.cachedContext);
                currentObject = this.cachedContext;
                this.currentTag |= CONTEXT;
            } else if
               (ResourceCollectionCriteria.TAG.equals(qName)) {
                String id = attributes.getValue(ResourceCollectionCriteria.ATTR_ID);
                String name = attributes.getValue(ResourceCollectionCriteria.ATTR_NAME);
                String age = attributes.getValue(ResourceCollectionCriteria.ATTR_AGE);
                String date = attributes.getValue(ResourceCollectionCriteria.ATTR_DATE);
                // Without an age attribute the criteria are built from the date alone. An age that
                // is not a whole number makes Long.parseLong throw NumberFormatException, which is
                // not caught here.
                if (age == null)
                    this.cachedCriteria = new ResourceCollectionCriteria(name, id, Property.parseDate(date));
                else
                    this.cachedCriteria = new ResourceCollectionCriteria(name, id, Long.parseLong(age), Property.parseDate(date));
                // Criteria are attached to the innermost likely owner first: an open collection,
                // then a single scope, then a set scope. With none of these open it is only
                // returned if it is the root.
                if ((currentTag & RSCCOLL) == RSCCOLL)
                    this.cachedCollection.setResourceCollectionCriteria(this.cachedCriteria);
                else if ((currentTag & SCOPE) == SCOPE)
                    this.cachedScope.setResourceCollectionCriteria(this.cachedCriteria);
                else if ((currentTag & SCOPES) == SCOPES)
                    this.cachedScopes.setResourceCollectionCriteria(this.cachedCriteria);
                currentObject = this.cachedCriteria;
                this.currentTag |= CRITERIA;
            } else if (ResourceCollectionTarget.TAG.equals(qName)) {
                String id = attributes.getValue(ResourceCollectionTarget.ATTR_ID);
                String name = attributes.getValue(ResourceCollectionTarget.ATTR_NAME);
                this.cachedTarget = new ResourceCollectionTarget(name, id);
                // A target goes to an open target group before a scope or set scope, so a target
                // inside a group inside a set scope is owned by the group.
                if ((currentTag & TGTGROUP) == TGTGROUP)
                    this.cachedTgtGroup.addResourceCollectionTarget(this.cachedTarget);
                else if ((currentTag & SCOPE) == SCOPE)
                    this.cachedScope.setResourceCollectionTarget(this.cachedTarget);
                else if ((currentTag & SCOPES) == SCOPES)
                    this.cachedScopes.addResourceCollectionTarget(this.cachedTarget);
                currentObject = this.cachedTarget;
                this.currentTag |= TARGET;
            } else if
               (ResourceCollectionTargetGroup.TAG.equals(qName)) {
                String id = attributes.getValue(ResourceCollectionTargetGroup.ATTR_ID);
                String name = attributes.getValue(ResourceCollectionTargetGroup.ATTR_NAME);
                // Same pattern as for collection groups: remember the enclosing target group so
                // that a nested one can be added to it before cachedTgtGroup moves to the new
                // group.
                ResourceCollectionTargetGroup tempGroup = this.cachedTgtGroup;
                this.cachedTgtGroup = new ResourceCollectionTargetGroup(name, id);
                // Nested target groups go to the enclosing group; a top level one goes to the set
                // scope.
                if ((currentTag & TGTGROUP) == TGTGROUP)
                    tempGroup.addResourceCollectionTargetGroup(this.cachedTgtGroup);
                else if ((currentTag & SCOPES) == SCOPES)
                    this.cachedScopes.addResourceCollectionTargetGroup(this.cachedTgtGroup);
                this.tgtGroupStack.push((currentTag & TGTGROUP) == TGTGROUP ? tempGroup : null);
                currentObject = this.cachedTgtGroup;
                this.currentTag |= TGTGROUP;
            } else if
               (ResourceCollectionScope.TAG.equals(qName)) {
                // A scope is only filled by criteria or a target opened inside it.
                this.cachedScope = new ResourceCollectionScope();
                currentObject = this.cachedScope;
                this.currentTag |= SCOPE;
            } else if
               (ResourceCollectionSetScope.TAG.equals(qName)) {
                // A set scope takes criteria, targets and target groups opened inside it.
                this.cachedScopes = new ResourceCollectionSetScope();
                currentObject = this.cachedScopes;
                this.currentTag |= SCOPES;
            }
            // Only the first recognised element sets the result, so the document root decides the
            // type returned by parse. Unknown elements leave currentObject null, so a root that is
            // not recognised lets a later recognised element become the result. Value and the
            // three list criteria elements also leave it null.
            if (this.initialObject == null)
                this.initialObject = currentObject;
        } catch (ResourceCollectionException e) { 
            // SAX callbacks may only throw SAXException, so model errors are wrapped and passed up
            // to the caller of the parse.
            throw new SAXException(e);
        }
    } /* startElement() */
    
    /**
     * Receive notification of the end of an element.
     * @param uri The namespace URI, or defaults to empty string.
     * @param localName The local name, or defaults to empty string if namespaces are not being processed.
     * @param qName Qualifed name. Always available.
     * @exception SAXException
     */
    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        try {
            /* Check element */
            if ("Property".equals(qName))
                this.currentTag &= ~PROPERTY;
            else if
               ("Value".equals(qName)) {
                // The property value is the text collected since Value opened. Because every start
                // and end tag clears the buffer, any markup inside Value drops the text before it.
                this.cachedProperty.setValue(this.cachedCharacters.toString());
                this.currentTag &= ~VALUE;
            } else if
               (ResourceInstance.TAG.equals(qName))
                this.currentTag &= ~RSCINST;
            else if
               (RelationshipInstance.TAG.equals(qName)) {
                // A RelationshipInstance is added to its list only when it closes, once its source
                // and target references have been read. A ResourceInstance, by contrast, is added
                // as soon as it opens.
                if ((currentTag & RELLIST) == RELLIST) {
                    if (this.cachedCollection != null)
                        this.cachedCollection.addRelationshipInstance(this.cachedRelList, this.cachedRelInst);
                    else
                        this.cachedRelList.addRelationshipInstance(this.cachedRelInst);
                }
                this.currentTag &= ~RELINST;
            } else if
               (RelatedData.TAG.equals(qName))
                this.currentTag &= ~RLDINST;
            else if
               (ResourceReference.TAG.equals(qName))
                this.currentTag &= ~RSCREF;
            else if
               ("ManageabilityReference".equals(qName)) {
                // The reference string is the text collected since the last element boundary, so
                // it must be read here before endElement clears the buffer.
                this.cachedMgblRef.setReferenceString(this.cachedCharacters.toString());
                this.currentTag &= ~MGBLREF;
            } else if
               (ResourceList.TAG.equals(qName))
                this.currentTag &= ~RSCLIST;
            else if
               (RelationshipList.TAG.equals(qName))
                this.currentTag &= ~RELLIST;
            else if
               (ResourceCollection.TAG.equals(qName))
                this.currentTag &= ~RSCCOLL;
            else if
               (ResourceCollectionGroup.TAG.equals(qName)) {
                this.cachedGroup = (ResourceCollectionGroup)this.groupStack.pop();
                if (this.cachedGroup == null)
                    this.currentTag &= ~COLLGRP;
            } else if
               (ResourceCollectionSet.TAG.equals(qName))
                this.currentTag &= ~RSCCOLLS;
            else if
               (ResourceCollectionContext.TAG.equals(qName))
                this.currentTag &= ~CONTEXT;
            else if
               (ResourceCollectionCriteria.TAG.equals(qName))
                this.currentTag &= ~CRITERIA;
            else if
               (ResourceListCriteria.TAG.equals(qName))
                this.currentTag &= ~RSCLCRIT;
            else if
               (RelationshipListCriteria.TAG.equals(qName))
                this.currentTag &= ~RELLCRIT;
            else if
               (RelatedDataCriteria.TAG.equals(qName))
                this.currentTag &= ~RLDCRIT;
            else if
               (ResourceCollectionTarget.TAG.equals(qName))
                this.currentTag &= ~TARGET;
            else if
               (ResourceCollectionTargetGroup.TAG.equals(qName)) {
                this.cachedTgtGroup = (ResourceCollectionTargetGroup)this.tgtGroupStack.pop();
                if (this.cachedTgtGroup == null)
                    this.currentTag &= ~TGTGROUP;
            } else if
               (ResourceCollectionScope.TAG.equals(qName))
                this.currentTag &= ~SCOPE;
            else if
               (ResourceCollectionSetScope.TAG.equals(qName))
                this.currentTag &= ~SCOPES;
        } catch (ResourceCollectionException e) { 
            // Same wrapping as in startElement. The buffer reset below is skipped when this
            // throws.
            throw new SAXException(e);
        }
        /* Reset anything necessary */
        this.cachedCharacters.setLength(0);
    } /* endElement() */
    
    /**
     * Receive notification of character data inside an element.
     * @param ch The characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the character array.
     * @exception SAXException
     */
    public void characters(char [] ch, int start, int length) throws SAXException {
        // SAX may deliver the text of one element in several calls, so pieces are appended rather
        // than replaced.
        this.cachedCharacters.append(ch, start, length);
    }
    
    /**
     * Receive notification of ignorableWhitespace.
     * @param ch The characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the character array.
     * @exception SAXException
     */
    public void ignorableWhitespace(char [] ch, int start, int length)
        throws SAXException 
    {
        // Whitespace is kept as part of the text, so values and reference strings include it.
        this.cachedCharacters.append(ch, start, length);
    }
} /* class ResourceCollectionParser */
