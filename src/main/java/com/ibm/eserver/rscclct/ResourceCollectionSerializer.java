/*
 * Turns the resource collection object model into XML bytes by driving a SAX TransformerHandler
 * from a SAXTransformerFactory created once when the class loads. Each public serialize overload
 * builds a fresh handler that writes into an in-memory stream. It opens the document, hands off to
 * the private overload for the same type, closes the document and returns the bytes. The private
 * overloads recurse down the model, one per element type, wrapping their children in startElement
 * and endElement calls and sharing a single AttributesImpl that each call resets before building
 * its own element's attributes. Only the outermost call passes includeNamespace as true, so the
 * namespace declaration appears on the root element alone, and SAX and transformer configuration
 * failures surface as ResourceCollectionException.
 */
package com.ibm.eserver.rscclct;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Holds only static members, so it is never instantiated for use. Each public overload yields a
 * complete standalone XML document whose root element is the one written for the object passed in.
 */
public class ResourceCollectionSerializer 
{
    /**
     * Created once in the static block below and then used by every public overload to create a
     * new TransformerHandler per call, so no handler is ever shared between two serializations.
     */
    private static SAXTransformerFactory transformFactory = null;
    
    // Initialize Factory
    static
    {
        try
        {
            // newInstance is declared to return a TransformerFactory, so the cast assumes the
            // configured implementation also supports SAX. A ClassCastException raised here is
            // caught by the Throwable handler below, like any other creation failure.
            transformFactory = (SAXTransformerFactory)SAXTransformerFactory.newInstance();
        }
        catch(Throwable t)
        {
            // factory stays null if it cannot be created
        }
    }
    
    private static String getCopyright()
    {
        return "(C) Copyright Example Corp. 2004,2005";
    }

    /**
     * Serializes a whole collection as a standalone document rooted at the collection element. The
     * same setup is repeated in every public overload below, differing only in which private
     * writer is called.
     */
    public static byte[] serialize(ResourceCollection collection)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            // Without a Templates argument, newTransformerHandler yields an identity transform.
            // The SAX events pushed into it come out as XML text with no stylesheet applied, and
            // since no output properties are set, encoding and indentation are the transformer's
            // defaults.
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            // The result has to be attached before startDocument, because the handler starts
            // producing output as soon as events arrive.
            handler.setResult(result);
            handler.startDocument();
            // Passing true puts the namespace attribute on this root element only. Every nested
            // writer is called with false, so children never repeat the declaration.
            serialize(collection,handler,attributes,true);
            handler.endDocument();
            // The array is read only after endDocument has completed the document. Reading it
            // earlier could miss trailing output.
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            // Catches SAX failures from startDocument or endDocument. Failures inside the
            // recursive writers already arrive as ResourceCollectionException and pass through
            // this method untouched, since that type is not caught here.
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            // Raised by newTransformerHandler when the factory cannot supply a handler. It is
            // wrapped the same way as SAX failures, so callers only ever handle one exception
            // type.
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document whose root is the context element. For example, a context with two
     * resource instances gives a root element carrying the namespace attribute and wrapping two
     * ResourceInstance elements without it.
     */
    public static byte[] serialize(ResourceCollectionContext context)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(context,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at the criteria element, with its list criteria nested inside as
     * the private criteria writer lays them out.
     */
    public static byte[] serialize(ResourceCollectionCriteria criteria)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(criteria,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at a group element. Nested groups and collections appear inside
     * it at whatever depth the group tree has.
     */
    public static byte[] serialize(ResourceCollectionGroup collectionGroup)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(collectionGroup,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at the set element, which wraps all its groups followed by all
     * its collections.
     */
    public static byte[] serialize(ResourceCollectionSet collections)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(collections,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at the scope element, holding the criteria and, when present, a
     * single target.
     */
    public static byte[] serialize(ResourceCollectionScope scope)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(scope,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at the set scope element, holding the criteria, then target
     * groups, then targets.
     */
    public static byte[] serialize(ResourceCollectionSetScope scope)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(scope,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at a single target element with its properties as children.
     */
    public static byte[] serialize(ResourceCollectionTarget target)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(target,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at a target group element, including its nested target groups and
     * targets.
     */
    public static byte[] serialize(ResourceCollectionTargetGroup targetGroup)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(targetGroup,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at a resource list element that wraps each resource instance of
     * the list.
     */
    public static byte[] serialize(ResourceList list)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(list,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at a relationship list element that wraps each relationship
     * instance of the list.
     */
    public static byte[] serialize(RelationshipList list)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(list,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at one resource instance, including its manageability reference,
     * properties and related data.
     */
    public static byte[] serialize(ResourceInstance instance)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(instance,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at one relationship instance, including its source and target
     * references and properties.
     */
    public static byte[] serialize(RelationshipInstance instance)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(instance,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at one related data element with its properties.
     */
    public static byte[] serialize(RelatedData instance)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(instance,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at one resource reference, with its optional manageability
     * reference inside.
     */
    public static byte[] serialize(ResourceReference reference)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(reference,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }

    /**
     * Produces a document rooted at a single Property element. That element gets the namespace
     * attribute, while its Value child does not.
     */
    public static byte[] serialize(Property property)
        throws ResourceCollectionException
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            TransformerHandler handler = transformFactory.newTransformerHandler();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);
            handler.setResult(result);
            handler.startDocument();
            serialize(property,handler,attributes,true);
            handler.endDocument();
            return output.toByteArray();
        } 
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        } 
        catch (TransformerConfigurationException t) 
        {
            throw new ResourceCollectionException(t);
        }
    }
    
    /**
     * Writes the collection element, then its children in a fixed order: the criteria when
     * present, the context, every resource list, then every relationship list. A reader that
     * depends on child order relies on this sequence.
     */
    private static void serialize(  
        ResourceCollection collection,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            // The timestamp is always written, formatted through Property.parseDate. The target
            // name and id below are added only when they are non-null.
            attributes.addAttribute("","",ResourceCollection.ATTR_TIME,"CDATA",Property.parseDate(collection.getTimestamp()));
            if(collection.getTargetName() != null)
            {
                attributes.addAttribute("","",ResourceCollection.ATTR_NAME,"CDATA",collection.getTargetName());
            }
            if(collection.getTargetId() != null)
            {
                attributes.addAttribute("","",ResourceCollection.ATTR_ID,"CDATA",collection.getTargetId());
            }
            // startElement consumes the attributes during the call, which is what allows the
            // shared object to be cleared right after and reused for the children.
            handler.startElement("","",ResourceCollection.TAG,attributes);    
            // Clearing here keeps the collection's time, name and id out of whatever the next step
            // adds. Each nested writer also resets the shared object through initializeAttributes.
            attributes.clear();
            // Criteria are optional. When they are absent, the context is the first child of the
            // collection element.
            if(collection.getResourceCollectionCriteria() != null)
                serialize(collection.getResourceCollectionCriteria(),handler,attributes,false);
            attributes.clear();
            // The context is written without a null check, so every collection passed in is
            // expected to carry one.
            serialize(collection.getResourceCollectionContext(),handler,attributes, false);
            attributes.clear();
            // Lists are written in array order, with all resource lists before all relationship
            // lists. An empty array simply adds no such children.
            ResourceList[] rscLists = collection.getResourceLists();
            for(int i=0; i<rscLists.length; i++)
            {
                serialize(rscLists[i],handler,attributes, false);
            }
            RelationshipList[] relLists = collection.getRelationshipLists();
            for(int i=0; i<relLists.length; i++)
            {
                serialize(relLists[i],handler,attributes, false);
            }
            handler.endElement("","",ResourceCollection.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }


    /**
     * Writes an element with no attributes of its own beyond the optional namespace. It wraps each
     * resource instance in array order, and an empty array yields an empty context element.
     */
    private static void serialize(
        ResourceCollectionContext context,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            handler.startElement("","",ResourceCollectionContext.TAG,attributes);    
            ResourceInstance[] instances = context.getResourceInstances();
            for(int i=0; i<instances.length; i++)
            {
                serialize(instances[i],handler,attributes, false);
            }
            handler.endElement("","",ResourceCollectionContext.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }


    /**
     * Writes the criteria element and, inline rather than through separate overloads, its nested
     * ResourceListCriteria, RelatedDataCriteria and RelationshipListCriteria elements. Those
     * inline elements add attributes straight onto the shared object without calling
     * initializeAttributes. The clear calls around them are therefore what keep each element's
     * attribute set separate, and those elements never receive the namespace attribute.
     */
    private static void serialize(
        ResourceCollectionCriteria criteria,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            // All four criteria attributes are optional. A criteria with nothing set is written as
            // a bare element, plus the namespace when it is the root.
            if(criteria.getCriteriaName() != null)
            {
                attributes.addAttribute("","",ResourceCollectionCriteria.ATTR_NAME,"CDATA",criteria.getCriteriaName());
            }
            if(criteria.getCriteriaId() != null)
            {
                attributes.addAttribute("","",ResourceCollectionCriteria.ATTR_ID,"CDATA",criteria.getCriteriaId());
            }
            if(criteria.getRefreshAge() != null)
            {
                // The refresh age is written as its long value in decimal. For example, an age
                // holding 3600 becomes the attribute text 3600.
                attributes.addAttribute("","",ResourceCollectionCriteria.ATTR_AGE,"CDATA",String.valueOf(criteria.getRefreshAge().longValue()));
            }
            if(criteria.getLastRetrievedDate() != null)
            {
                // The last retrieved date goes through the same Property.parseDate formatting as
                // the collection timestamp.
                attributes.addAttribute("","",ResourceCollectionCriteria.ATTR_DATE,"CDATA",Property.parseDate(criteria.getLastRetrievedDate()));
            }
            handler.startElement("","",ResourceCollectionCriteria.TAG,attributes);    
            // Needed because the list criteria below add directly to the shared object. Without
            // this clear, the criteria's name, id, age and date would be repeated on the first
            // ResourceListCriteria element.
            attributes.clear();
            ResourceListCriteria[] resourceListCriteria = criteria.getResourceListCriteria();
            for(int i=0; i<resourceListCriteria.length; i++)
            {
                // Each of the three list criteria attributes is independent. A list criteria with
                // only a resource type set is written with that single attribute.
                if(resourceListCriteria[i].getResourceType() != null)
                {
                    attributes.addAttribute("","",ResourceListCriteria.ATTR_TYPE,"CDATA",resourceListCriteria[i].getResourceType());
                }
                if(resourceListCriteria[i].getQueryType() != null)
                {
                    attributes.addAttribute("","",ResourceListCriteria.ATTR_QRY_TYPE,"CDATA",resourceListCriteria[i].getQueryType());
                }
                if(resourceListCriteria[i].getQueryString() != null)
                {
                    attributes.addAttribute("","",ResourceListCriteria.ATTR_QRY_STR,"CDATA",resourceListCriteria[i].getQueryString());
                }
                handler.startElement("","",ResourceListCriteria.TAG,attributes);    
                // Cleared before the related data loop so each RelatedDataCriteria starts from an
                // empty set rather than inheriting the list criteria's type and query.
                attributes.clear();
                RelatedDataCriteria[] relatedDataCriteria = resourceListCriteria[i].getRelatedDataCriteria();
                for(int j=0; j<relatedDataCriteria.length; j++)
                {
                    if(relatedDataCriteria[j].getRelatedDataType() != null)
                    {
                        attributes.addAttribute("","",RelatedDataCriteria.ATTR_TYPE,"CDATA",relatedDataCriteria[j].getRelatedDataType());
                    }
                    if(relatedDataCriteria[j].getQueryType() != null)
                    {
                        attributes.addAttribute("","",RelatedDataCriteria.ATTR_QRY_TYPE,"CDATA",relatedDataCriteria[j].getQueryType());
                    }
                    if(relatedDataCriteria[j].getQueryString() != null)
                    {
                        attributes.addAttribute("","",RelatedDataCriteria.ATTR_QRY_STR,"CDATA",relatedDataCriteria[j].getQueryString());
                    }
                    // RelatedDataCriteria is a leaf: it is started and ended at once, so it
                    // carries attributes only and no content.
                    handler.startElement("","",RelatedDataCriteria.TAG,attributes);    
                    handler.endElement("","",RelatedDataCriteria.TAG);        
                    attributes.clear();
                }
                // The list criteria element closes only after all of its related data criteria, so
                // they nest inside it.
                handler.endElement("","",ResourceListCriteria.TAG);        
                attributes.clear();
            }
            // Relationship list criteria follow all resource list criteria and sit directly under
            // the criteria element. Each one carries up to five optional attributes.
            RelationshipListCriteria[] relationshipListCriteria = criteria.getRelationshipListCriteria();
            for(int i=0; i<relationshipListCriteria.length; i++)
            {
                if(relationshipListCriteria[i].getSourceType() != null)
                {
                    attributes.addAttribute("","",RelationshipListCriteria.ATTR_SRC_TYPE,"CDATA",relationshipListCriteria[i].getSourceType());
                }
                if(relationshipListCriteria[i].getRelationshipType() != null)
                {
                    attributes.addAttribute("","",RelationshipListCriteria.ATTR_TYPE,"CDATA",relationshipListCriteria[i].getRelationshipType());
                }
                if(relationshipListCriteria[i].getTargetType() != null)
                {
                    attributes.addAttribute("","",RelationshipListCriteria.ATTR_TGT_TYPE,"CDATA",relationshipListCriteria[i].getTargetType());
                }
                if(relationshipListCriteria[i].getQueryType() != null)
                {
                    attributes.addAttribute("","",RelationshipListCriteria.ATTR_QRY_TYPE,"CDATA",relationshipListCriteria[i].getQueryType());
                }
                if(relationshipListCriteria[i].getQueryString() != null)
                {
                    attributes.addAttribute("","",RelationshipListCriteria.ATTR_QRY_STR,"CDATA",relationshipListCriteria[i].getQueryString());
                }
                // Like RelatedDataCriteria, this is an empty leaf element made of attributes only.
                handler.startElement("","",RelationshipListCriteria.TAG,attributes);    
                handler.endElement("","",RelationshipListCriteria.TAG);        
                // Cleared after each leaf so the next pass of the loop, or the closing of the
                // criteria element, starts from an empty set.
                attributes.clear();
            }
            handler.endElement("","",ResourceCollectionCriteria.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a group with its name and id, then its properties, nested groups and collections, in
     * that order. Nested groups recurse through this same overload, so a group tree of any depth
     * is emitted depth first, each subgroup fully closed before the next sibling starts.
     */
    private static void serialize(
        ResourceCollectionGroup collectionGroup,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            // Name and id are added without a null check, so, unlike the optional attributes of a
            // collection, they are always present on a group element.
            attributes.addAttribute("","",ResourceCollectionGroup.ATTR_NAME,"CDATA",collectionGroup.getGroupName());
            attributes.addAttribute("","",ResourceCollectionGroup.ATTR_ID,"CDATA",collectionGroup.getGroupId());
            handler.startElement("","",ResourceCollectionGroup.TAG,attributes);    

            // Properties are written in the order that the enumeration returned by elements()
            // yields them.
            Enumeration props = collectionGroup.getProperties().elements();
            while (props.hasMoreElements())
            {
                // No clear is needed before recursing, because each nested writer starts by
                // resetting the shared attributes itself.
                serialize((Property)props.nextElement(),handler,attributes,false);
            }
            
            ResourceCollectionGroup[] groups = collectionGroup.getResourceCollectionGroups();
            for (int i = 0; i < groups.length; i++ ) 
            {
                serialize(groups[i],handler,attributes,false);
            }
            
            ResourceCollection[] collects = collectionGroup.getResourceCollections();
            for (int i = 0; i < collects.length; i++ ) 
            {
                serialize(collects[i],handler,attributes,false);                
            }
            
            handler.endElement("","",ResourceCollectionGroup.TAG);        
            
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes the set element with only the optional namespace attribute, then all its groups
     * before all its loose collections. With two groups and one collection, the output is two
     * group elements followed by one collection element.
     */
    private static void serialize(
        ResourceCollectionSet collections,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            handler.startElement("","",ResourceCollectionSet.TAG,attributes);    
            
            ResourceCollectionGroup[] groups = collections.getResourceCollectionGroups();
            for (int i = 0; i < groups.length; i++ ) 
            {
                serialize(groups[i],handler,attributes,false);
            }
            
            ResourceCollection[] collects = collections.getResourceCollections();
            for (int i = 0; i < collects.length; i++ ) 
            {
                serialize(collects[i],handler,attributes,false);                
            }
            
            handler.endElement("","",ResourceCollectionSet.TAG);        
            
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes the scope element with the criteria as its first child. A target follows only when
     * one is set, so a scope without a target yields just the criteria child.
     */
    private static void serialize(
        ResourceCollectionScope scope,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            handler.startElement("","",ResourceCollectionScope.TAG,attributes);    
            
            // The criteria is written without a null check, so a scope is expected to always have
            // one.
            serialize(scope.getResourceCollectionCriteria(),handler,attributes,false);
            
            if(scope.getResourceCollectionTarget() != null)
            {
                serialize(scope.getResourceCollectionTarget(),handler,attributes,false);
            }
            
            handler.endElement("","",ResourceCollectionScope.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes the set scope element with the criteria first, then every target group, then every
     * target. Each target group recurses to its own nested groups and targets.
     */
    private static void serialize(
        ResourceCollectionSetScope scope,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            handler.startElement("","",ResourceCollectionSetScope.TAG,attributes);    
            
            serialize(scope.getResourceCollectionCriteria(),handler,attributes,false);
            
            ResourceCollectionTargetGroup[] groups = scope.getResourceCollectionTargetGroups();
            for (int i = 0; i < groups.length; i++ ) 
            {
                serialize(groups[i],handler,attributes,false);
            }
            
            ResourceCollectionTarget[] targets = scope.getResourceCollectionTargets();
            for (int i = 0; i < targets.length; i++ ) 
            {
                serialize(targets[i],handler,attributes,false);                
            }
            
            handler.endElement("","",ResourceCollectionSetScope.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }
    
    /**
     * Writes a target with name and id attributes, both added unconditionally, and its properties
     * as the only children.
     */
    private static void serialize(
        ResourceCollectionTarget target,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","",ResourceCollectionTarget.ATTR_NAME,"CDATA",target.getTargetName());
            attributes.addAttribute("","",ResourceCollectionTarget.ATTR_ID,"CDATA",target.getTargetId());            
            handler.startElement("","",ResourceCollectionTarget.TAG,attributes);    
            Enumeration props = target.getProperties().elements();
            while (props.hasMoreElements()) 
            {
                serialize((Property)props.nextElement(),handler,attributes,false);
            }
            handler.endElement("","",ResourceCollectionTarget.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a target group with name and id, then its properties, nested target groups and
     * targets. Nested groups recurse through this same overload, so the group tree is emitted
     * depth first.
     */
    private static void serialize(
        ResourceCollectionTargetGroup targetGroup,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","",ResourceCollectionTargetGroup.ATTR_NAME,"CDATA",targetGroup.getGroupName());
            attributes.addAttribute("","",ResourceCollectionTargetGroup.ATTR_ID,"CDATA",targetGroup.getGroupId());            
            handler.startElement("","",ResourceCollectionTargetGroup.TAG,attributes);    
            
            Enumeration props = targetGroup.getProperties().elements();
            while (props.hasMoreElements()) 
            {
                serialize((Property)props.nextElement(),handler,attributes,false);
            }
            
            ResourceCollectionTargetGroup[] groups = targetGroup.getResourceCollectionTargetGroups();
            for (int i = 0; i < groups.length; i++ ) 
            {
                serialize(groups[i],handler,attributes,false);
            }
            
            ResourceCollectionTarget[] targets = targetGroup.getResourceCollectionTargets();
            for (int i = 0; i < targets.length; i++ ) 
            {
                serialize(targets[i],handler,attributes,false);                
            }
            
            handler.endElement("","",ResourceCollectionTargetGroup.TAG);        
            
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a resource list whose type attribute is always added, then each resource instance in
     * array order.
     */
    private static void serialize(
        ResourceList list,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","",ResourceList.ATTR_TYPE,"CDATA",list.getResourceType());            
            handler.startElement("","",ResourceList.TAG,attributes);    
            ResourceInstance[] instances = list.getResources();
            for(int j=0; j<instances.length; j++)
            {
                serialize(instances[j],handler,attributes, false);
            }
            handler.endElement("","",ResourceList.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a relationship list and then each of its relationship instances. The relationship
     * type is always added, while the source and target types are optional, so a list with only a
     * relationship type set carries that one attribute besides any namespace.
     */
    private static void serialize(
        RelationshipList list,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            if(list.getSourceType() != null)
            {
                attributes.addAttribute("","",RelationshipList.ATTR_SRC_TYPE,"CDATA",list.getSourceType());
            }
            attributes.addAttribute("","",RelationshipList.ATTR_TYPE,"CDATA",list.getRelationshipType());
            if(list.getTargetType() != null)
            {
                attributes.addAttribute("","",RelationshipList.ATTR_TGT_TYPE,"CDATA",list.getTargetType());
            }
            handler.startElement("","",RelationshipList.TAG,attributes);    
            RelationshipInstance[] instances = list.getRelationships();
            for(int j=0; j<instances.length; j++)
            {
                serialize(instances[j],handler,attributes, false);
            }
            handler.endElement("","",RelationshipList.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a resource instance with name, id and type, plus an optional existence attribute. Its
     * children follow in a fixed order: an optional ManageabilityReference, then its properties,
     * then its related data.
     */
    private static void serialize(  
        ResourceInstance instance,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","",ResourceInstance.ATTR_NAME,"CDATA",instance.getResourceName());
            attributes.addAttribute("","",ResourceInstance.ATTR_ID,"CDATA",instance.getResourceId());   
            attributes.addAttribute("","",ResourceInstance.ATTR_TYPE,"CDATA",instance.getResourceType());
            // Existence is written only when getExistenceState is non-null. Its text comes from
            // String.valueOf on getExistence rather than from the state object.
            if(instance.getExistenceState() != null)
            {            
                attributes.addAttribute("","",ResourceInstance.ATTR_EXIST,"CDATA",String.valueOf(instance.getExistence()));
            }
            handler.startElement("","",ResourceInstance.TAG,attributes);    

            // Needed before the manageability reference, which adds its attribute without
            // initializeAttributes. Without this clear, that element would also carry the
            // instance's name, id, type and any namespace attribute.
            attributes.clear();
            if(instance.getManageabilityReference() != null)
            {
                // The reference becomes an element whose referenceType attribute holds the
                // reference type and whose character content is the reference string.
                String referenceType = instance.getManageabilityReference().getReferenceType();
                String referenceString = instance.getManageabilityReference().getReferenceString();
                attributes.addAttribute("","","referenceType","CDATA",referenceType);
                handler.startElement("","","ManageabilityReference",attributes); 
                // The whole reference string is passed as one characters chunk, covering the full
                // length from offset zero.
                handler.characters(referenceString.toCharArray(),0,referenceString.length());
                handler.endElement("","","ManageabilityReference");
            }

            // Properties are written after the manageability reference and before the related
            // data, so consumers see them in that order.
            Enumeration props = instance.getProperties().elements();
            while (props.hasMoreElements()) 
            {
                serialize((Property)props.nextElement(),handler,attributes,false);
            }
            RelatedData[] rldList = instance.getRelatedDataList();
            for(int i=0; i<rldList.length; i++)
            {
                serialize(rldList[i],handler,attributes, false);
            }

            handler.endElement("","",ResourceInstance.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }
    
    
    /**
     * Writes a relationship instance with id and type, plus an optional existence attribute. Its
     * children are the source reference, the target reference and then the properties.
     */
    private static void serialize(  
        RelationshipInstance instance,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","",RelationshipInstance.ATTR_ID,"CDATA",instance.getRelationshipId());
            attributes.addAttribute("","",RelationshipInstance.ATTR_TYPE,"CDATA",instance.getRelationshipType());
            // As with resource instances, existence text comes from String.valueOf on getExistence
            // and is added only when a state is set.
            if(instance.getExistenceState() != null)
            {            
                attributes.addAttribute("","",RelationshipInstance.ATTR_EXIST,"CDATA",String.valueOf(instance.getExistence()));
            }
            handler.startElement("","",RelationshipInstance.TAG,attributes);    
            // The source reference is always written before the target reference, and neither is
            // null-checked, so both are expected to be present. The order is what tells the two
            // ResourceReference children apart, since they use the same tag.
            serialize(instance.getSourceReference(),handler,attributes,false);
            attributes.clear();
            serialize(instance.getTargetReference(),handler,attributes,false);
            attributes.clear();

            Enumeration props = instance.getProperties().elements();
            while (props.hasMoreElements()) 
            {
                serialize((Property)props.nextElement(),handler,attributes,false);
            }

            handler.endElement("","",RelationshipInstance.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a related data element with its type attribute, always added, and its properties as
     * the only children.
     */
    private static void serialize(  
        RelatedData instance,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","",RelatedData.ATTR_TYPE,"CDATA",instance.getRelatedDataType());
            handler.startElement("","",RelatedData.TAG,attributes);    
            Enumeration props = instance.getProperties().elements();
            while (props.hasMoreElements()) 
            {
                serialize((Property)props.nextElement(),handler,attributes,false);
            }
            handler.endElement("","",RelatedData.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a resource reference with name, id and type attributes, all added unconditionally. It
     * can hold an optional ManageabilityReference written the same way as inside a resource
     * instance.
     */
    private static void serialize(  
        ResourceReference reference,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try 
        {
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","",ResourceReference.ATTR_NAME,"CDATA",reference.getResourceName());
            attributes.addAttribute("","",ResourceReference.ATTR_ID,"CDATA",reference.getResourceId());
            attributes.addAttribute("","",ResourceReference.ATTR_TYPE,"CDATA",reference.getResourceType());
            handler.startElement("","",ResourceReference.TAG,attributes); 
            // Cleared so the ManageabilityReference below carries only its referenceType
            // attribute, not the reference's name, id and type.
            attributes.clear();
            if(reference.getManageabilityReference() != null)
            {
            String referenceType = reference.getManageabilityReference().getReferenceType();
                String referenceString = reference.getManageabilityReference().getReferenceString();
                attributes.addAttribute("","","referenceType","CDATA",referenceType);
                handler.startElement("","","ManageabilityReference",attributes); 
                handler.characters(referenceString.toCharArray(),0,referenceString.length());
                handler.endElement("","","ManageabilityReference");
            }

            handler.endElement("","",ResourceReference.TAG);        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }

    /**
     * Writes a Property element with name and type attributes wrapping a single Value child whose
     * text is getValueString(). For example, a property named size whose type string is int and
     * whose value string is 10 gives a Property element with those two attributes around a Value
     * element containing 10.
     */
    private static void serialize(  
        Property property,
        TransformerHandler handler,
        AttributesImpl attributes,
        boolean includeNamespace)
            throws ResourceCollectionException
    {
        try
        {    
            initializeAttributes(attributes,includeNamespace);
            attributes.addAttribute("","","name","CDATA",property.getName());
            attributes.addAttribute("","","type","CDATA",property.getTypeString());
            handler.startElement("","","Property",attributes); 
            // Cleared so the Value element is written with no attributes of its own, even when
            // this Property is the document root carrying the namespace attribute.
            attributes.clear();
            String value = property.getValueString();
            handler.startElement("","","Value",attributes); 
            // The transformer escapes the characters in the value. For example, a value of "a<b"
            // is written as a&lt;b, so callers pass raw text.
            handler.characters(value.toCharArray(),0,value.length());
            handler.endElement("","","Value");        
            handler.endElement("","","Property");        
        }
        catch (SAXException s) 
        {
            throw new ResourceCollectionException(s);
        }
    }
    
    /**
     * Called first by every private writer, so attributes from a parent or an earlier sibling
     * never carry over into the next element. When asked, it adds the default namespace
     * declaration as an ordinary xmlns attribute rather than through a startPrefixMapping event.
     * Element names therefore stay unprefixed, and the declaration appears literally only on the
     * root element, where includeNamespace is true.
     */
    private static void initializeAttributes(AttributesImpl attributes, boolean includeNamespace)
    {
        attributes.clear();
        if(includeNamespace)
            attributes.addAttribute("","","xmlns","CDATA","http://www.ibm.com/xmlns/srv/eServer/v1.0/ResourceCollection");
    }

}
