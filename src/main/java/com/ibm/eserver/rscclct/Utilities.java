package com.ibm.eserver.rscclct;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Helpers shared by the Resource Collection classes.
 */
public class Utilities
{
    private Utilities()
    {
    }

    /**
     * Parse a byte array holding an XML document, sending its SAX events to the handler.
     * The handlers match on qualified names, so the parser is not namespace aware.
     * @param xmlObject A byte array containing the XML representation.
     * @param handler The handler that receives the SAX events.
     * @exception ResourceCollectionException if the document cannot be read or parsed.
     */
    public static void parse(byte [] xmlObject, DefaultHandler handler)
        throws ResourceCollectionException
    {
        if (xmlObject == null)
            throw new ResourceCollectionException("No XML data to parse");
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            SAXParser parser = factory.newSAXParser();
            parser.parse(new ByteArrayInputStream(xmlObject), handler);
        }
        catch (SAXException s)
        {
            // A handler may have thrown a ResourceCollectionException wrapped in a SAXException.
            if (s.getException() instanceof ResourceCollectionException)
                throw (ResourceCollectionException)s.getException();
            throw new ResourceCollectionException(s);
        }
        catch (ParserConfigurationException p)
        {
            throw new ResourceCollectionException(p);
        }
        catch (IOException i)
        {
            throw new ResourceCollectionException(i);
        }
    }
}
