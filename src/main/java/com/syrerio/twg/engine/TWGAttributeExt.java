package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BagFile;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Holds a set of TWGAttribute objects keyed by attribute ID and reads or writes them as a
 * count-prefixed byte record, persisted per object ID in a shared bag file.
 */
public class TWGAttributeExt implements TWGGetSetDescInterface
{

    /**
     * Keys are attribute IDs; putting an existing ID replaces the earlier attribute. Hashtable
     * rejects null keys and values, so a null ID or attribute throws NullPointerException.
     */
    private Hashtable attributes = new Hashtable();

    private final static int ATTRIBUTE_DATAFILE_SIG = 0x52545410;

    private final static String FILENAME
          = new StringBuffer().append( TWGEnvironment.getDataDirectory() )
                              .append( File.separator )
                              .append( "TWGMOAttribExt.dat" ).toString();

    private BagFile datafile = null;

    /**
     * Constructor for adding a attribute
     *
     */
    public TWGAttributeExt( String attribID, TWGAttribute attribute )
    {
        attributes.put( attribID, attribute );
    }

    /**
     * Constructor for set of Attributes
     *
     */
    public TWGAttributeExt( String attribIDs[], DataValue values[], String bundleNames[],
                            String bundleAttributeDescKeys[], boolean persistFlags[], boolean hiddenFlags[] )
    {
        // All six arrays are indexed in parallel; any array shorter than attribIDs throws
        // ArrayIndexOutOfBoundsException.
        int len = attribIDs.length;

        for ( int i = 0; i < len; i++ )
        {
            TWGAttribute attrib = new TWGAttribute( attribIDs[i], values[i], bundleNames[i],
                                                    bundleAttributeDescKeys[i], persistFlags[i], hiddenFlags[i] );
            attributes.put( attribIDs[i], attrib );
        }
    }

    /**
     * Constructor for set of Attributes
     *
     */
    public TWGAttributeExt( String attribIDs[], TWGAttribute attrib_ext[] )
    {
        // attrib_ext must be at least as long as attribIDs. A repeated ID keeps only the last
        // attribute given for it.
        int len = attribIDs.length;

        for ( int i = 0; i < len; i++ )
        {
            attributes.put( attribIDs[i], attrib_ext[i] );
        }
    }

    /**
     * Empty Constructor.
     *
     */
    public TWGAttributeExt()
    {
    }

    public int getAttributeSize()
    {
        return attributes.size();
    }

    public void addAttribute( String id, TWGAttribute attrib )
    {
        attributes.put( id, attrib );
    }

    public TWGAttribute deleteAttribute( String id )
    {
        return (TWGAttribute) attributes.remove( id );
    }

    public TWGAttribute getAttribute( String id )
    {
        return (TWGAttribute) attributes.get( id );
    }

    /**
     * Get an Attribute Description
     *
     */
    public String getAttributeDescription( String id, Locale loc )
    {
        TWGAttribute attrib = (TWGAttribute) attributes.get( id );

        if ( attrib != null )
        {
            return attrib.getAttributeDescription( loc );
        }
        else
        {
            return null;
        }
    }

    /**
     * Get an Attribute Value as a string.
     *
     */
    public String getAttributeValueString( String id, Locale loc )
    {
        TWGAttribute attrib = (TWGAttribute) attributes.get( id );

        if ( attrib != null )
        {
            return attrib.getAttributeValueString( loc );
        }
        else
        {
            return null;
        }
    }

    public String[] getAttributeIDList()
    {
        int len = attributes.size();
        // The loop is bounded by the size taken before enumerating, so slots stay null if the
        // table shrinks meanwhile. Order follows the Hashtable, not insertion.
        String ids[] = new String [len];
        Enumeration attribIDs = attributes.keys();

        for ( int i = 0; i < len; i++ )
        {
            if ( attribIDs.hasMoreElements() )
            {
                ids[i] = new String( (String) attribIDs.nextElement() );
            }
        }
        return ids;
    }

    /**
     * Get an Attribute Value
     *
     * @return DataValue
     */
    public DataValue getAttributeValue( String id, Locale loc )
    {
        TWGAttribute attrib = (TWGAttribute) attributes.get( id );

        if ( attrib != null )
        {
            return attrib.getAttributeValue( loc );
        }
        else
        {
            return null;
        }
    }

    /**
     * Assign an Attribute Value
     *
     */
    public boolean setAttributeValue( String id, DataValue val )
    {
        TWGAttribute attrib = (TWGAttribute) attributes.get( id );
        if ( attrib != null )
        {
            return attrib.setAttributeValue( val );
        }
        else
        {
            return false;
        }
    }

    public int getAttributeType( String id )
    {
        TWGAttribute attrib = (TWGAttribute) attributes.get( id );

        if ( attrib != null )
        {
            return attrib.getAttributeType();
        }
        else
        {
            // 255 is the result for an unknown ID, so callers can tell a missing attribute from a
            // real type.
            return 255;
        }
    }

    /**
     * Returns the size of the attribute in bytes, on write.
     *
     * Note: size doesn't track AttributePersistFlag.
     *
     * @param None
     * @return int - Size of the attribute on write, in bytes (all attributes)
     *
     */
    public int getAttributeLength()
    {
        // Counts every attribute, persisted or not. Matches the layout written by
        // writeAttributeBuf, not by writePersistAttributeBuf.
        Enumeration attribs;
        // include size of attribute count info
        int len = 4;
        // Add in the size of all the attributes as well
        for ( attribs = attributes.elements(); attribs.hasMoreElements(); )
        {
            TWGAttribute attrib = (TWGAttribute) attribs.nextElement();
            len += attrib.getAttributeLength();
        }
        return len;
    }

    /**
     * Returns number of persistant attributes
     *
     * @param None
     * @return int - number of attributes that should be persisted
     *
     */
    public int getPersistAttributeSize()
    {
        int size = 0;

        for ( Enumeration attribs = attributes.elements(); attribs.hasMoreElements(); )
        {
            TWGAttribute attrib = (TWGAttribute) attribs.nextElement();
            if ( attrib.getAttributePersistFlag() == true )
                size++;
        }
        return size;
    }

    public BagFile openBagFile ()
                            throws IOException
    {
        // The first call creates the file handle; later calls reopen the same instance, so each
        // open must be paired with closeBagFile.
        if ( datafile == null )
        {
            datafile = new BagFile( FILENAME, 0, ATTRIBUTE_DATAFILE_SIG );
        }
        else
        {
            datafile.RequestFileOpen();
        }
        return datafile;
    }

    public void closeBagFile ()
                            throws IOException
    {
        if ( datafile != null )
        {
            datafile.ReleaseFileOpen();
        }
    }

    protected void saveData( long obj_id )
                     throws IOException
    {
        try
        {
            // The buffer is sized by the same persist filter used for writing, so the record is
            // exactly full. Changing a persist flag between these two calls would break that.
            byte buf[] = new byte [ getPersistAttributeLength() ];

            writePersistAttributeBuf( buf, 0 );
            BagFile bf = openBagFile();
            bf.InsertRecord( obj_id, buf, buf.length );
        }
        catch ( IOException iox )
        {
            // Read or write failures are logged and swallowed, so callers do not see an
            // IOException from this path.
            TWGRas.error( 4L, new StringBuffer().append( "TWGAttributExt.saveData." ).append( "Error accessing file for obj " ).append( obj_id ).toString() );
        }
        finally
        {
            // Runs even if openBagFile failed; closeBagFile does nothing while datafile is still
            // null.
            closeBagFile();
        }
    }

    protected void restoreData( long obj_id )
                        throws IOException
    {
        byte buf[] = null;

        try
        {
            BagFile bf = openBagFile();
            // The object ID is narrowed to int for reading but passed as a long when inserting, so
            // IDs beyond the int range do not round-trip.
            buf = bf.ReadRecord( (int)obj_id );
            if ( buf != null )
            {
              // Read attributes are merged into the current table, overwriting entries with
              // matching IDs. Entries not in the record are kept.
              ReadAttributeBuf( buf, 0 );
            }
            else 
            {
                TWGRas.error(4L, new StringBuffer()
                .append("TWGAttributExt.restoreData.").append("can not find record for obj_id ")
                .append(obj_id).toString());              
            }
        }
        catch ( IOException iox )
        {
            TWGRas.error( 4L, new StringBuffer().append( "TWGAttributExt.restoreData." ).append( "Error accessing file for obj " ).append( obj_id ).toString() );
        }
        finally
        {
            closeBagFile();
        }
    }

    /**
     * Returns the size of the attribute in bytes, on write.
     * Note: only attributes that have the persist flag set to TRUE are included.
     *
     * @param None
     * @return int - Size of the attribute on write, in bytes (persisting attributes only)
     *
     */
    public int getPersistAttributeLength()
    {
        Enumeration attribs;

        // include size of attribute count info
        int len = 4;
        // Add in the size of all the persist attributes as well
        for ( attribs = attributes.elements(); attribs.hasMoreElements(); )
        {
            TWGAttribute attrib = (TWGAttribute) attribs.nextElement();
            if ( attrib.getAttributePersistFlag() == true )
            {
                len += attrib.getAttributeLength();
            }
        }
        return len;
    }

    /**
     * Write only attributes that have the attribute persist flag enabled.
     *
     * @param byte[] buf	- buffer to write the attributes
     * @param int start		- offset into the buffer to start writing the attributes
     * @returns int - offset after the last byte written
     *
     */
    public int writePersistAttributeBuf( byte buf[], int start )
    {
        int off = start;

        // Write out the attribute count first
        int size = getPersistAttributeSize();
        // The count written must equal the number of attributes written below, or ReadAttributeBuf
        // loses sync. Both use the same persist-flag test.
        off = IntelByteBuffer.WriteLONG( buf, size, off );

        // Write out all the attributes
        for ( Enumeration attribs = attributes.elements(); attribs.hasMoreElements(); )
        {
            TWGAttribute attrib = (TWGAttribute) attribs.nextElement();
            if ( attrib.getAttributePersistFlag() == true )
            {
                if ( TWGRas.isTraceENGINE )
                    TWGRas.debugH( 4L, new StringBuffer().append( "TWGAttributeExt.writePersistAttributeBuf." ).append( "persist attrib id=" ).append( attrib.getAttributeID() ).toString() );
                off = attrib.writeAttributeBuf( buf, off );
            }
        }
        return off;
    }

    /**
     * Write ALL attributes.
     * The attributes are preceded by the count of the attributes.
     *
     * @param byte buf[]	- buffer to write the attributes
     * @param start 		- offset in buffer to start writing
     * @returns int 		- offset after the last byte written
     *
     */
    public int writeAttributeBuf( byte buf[], int start )
    {
        int off = start;

        // Write out the attribute count first
        int size = attributes.size();
        // The count is a 4-byte Intel-order long, matching the 4 bytes skipped on read.
        off = IntelByteBuffer.WriteLONG( buf, size, off );

        // Write out all the attributes
        for ( Enumeration attribs = attributes.elements(); attribs.hasMoreElements(); )
        {
            TWGAttribute attrib = (TWGAttribute) attribs.nextElement();
            off = attrib.writeAttributeBuf( buf, off );
        }
        return off;

    }

    /**
     * Read the Attributes from a buffer.
     *
     * @param buf -  buffer to read the attributes from
     * @param start - offset into buf to start reading the attributes
     * @return off - offset into buf after reading the attributes
     *
     */
    public int ReadAttributeBuf( byte buf[], int start )
    {
        int off = start;
        int num;

        // Read the number of attributes
        num = IntelByteBuffer.ReadLONG( buf, off );
        // ReadLONG does not return an offset, so the 4-byte count is stepped over by hand.
        off += 4;

        // Read all the attributes
        for ( int i = 0; i < num; i++ )
        {
            // Each attribute advances the offset by its own encoded length. A wrong count or a
            // truncated buffer therefore misreads everything after it.
            TWGAttribute attrib = new TWGAttribute();
            off = attrib.ReadAttributeBuf( buf, off );
            attributes.put( attrib.getAttributeID(), attrib );
            if ( TWGRas.isTraceENGINE )
                TWGRas.debug( 4L, new StringBuffer().append( "TWGAttributeExt.ReadAttributeBuf." ).append( "Attrib id=" ).append( attrib.getAttributeID() ).toString() );
        }
        return off;
    }
}
