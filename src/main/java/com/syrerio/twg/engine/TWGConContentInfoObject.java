/*
 * Holds one content-info entry decoded from a shadow record: a name, a state word, attribute
 * flags, a content bean id, an image set id and a set of associated object ids.
 * UpdateUsingShadowRecord overwrites all of these from the record bytes, and the getters then
 * expose them. getCurrentImage looks up the stored image set id through the shared TWGConObject
 * lookup each time it is called. Its result therefore depends on whatever image set object is
 * registered at that moment.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

//---------------------------------------------------------------------------
public class TWGConContentInfoObject extends TWGConObject
//---------------------------------------------------------------------------
{
    //-----------------------------------------------------------------------
    public static final int IMAGE_32x32 = 0;
    /**
     * getCurrentImage tests only bit 0 of these values. So IMAGE_16x16 (1) selects detail-view
     * slot 0, and IMAGE_32x32 (0) selects icon-view slot 1.
     */
    public static final int IMAGE_16x16 = 1;
    //-----------------------------------------------------------------------
    private static final int CONINF_IMGSET_DETAILVIEW = 0;
    /**
     * These are slot numbers inside the referenced image set. They differ from the public IMAGE_
     * values that callers pass for the same view.
     */
    private static final int CONINF_IMGSET_ICONVIEW = 1;
    /**
     * Bit 0 of the attribute word, which isPrimaryContentInfo tests.
     */
    private static final int CIO_PRIMARY_INFO_OBJ_BIT = 0x01;
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    private String name = null;
    protected int state = 0;
    /**
     * Each update refills this set in place, so the reference returned by getAssociatedObjectIDs
     * stays the same object across updates.
     */
    private LongValueSet assoc_object_ids = new LongValueSet();
    /**
     * The value -1 means no record has been read yet. getCurrentImage treats an image set id of -1
     * as "no image".
     */
    private long content_bean_oid = -1;
    private int image_set_oid = -1;
    private int attrib_flags = 0;
    //-----------------------------------------------------------------------
    public TWGConContentInfoObject( long obj_id )
        throws DuplicateObjectIDException
    //-----------------------------------------------------------------------
    {
        super( obj_id );
    }
    //-----------------------------------------------------------------------
    private static final int SREC_HDRLEN_OFF        = 0;
    /**
     * Each header entry is a 32-bit word read by ReadLONG at this offset from the record start.
     * The name entry and the id-list entry hold offsets to variable-length data, not the data
     * itself.
     */
    private static final int SREC_OFFOBJNAME_OFF    = 4;
    private static final int SREC_STATE_OFF         = 8;
    private static final int SREC_IMGSET_OFF        = 12;
    private static final int SREC_ATTRIBFLAGS_OFF   = 16;
    private static final int SREC_CIBEANID_OFF      = 20;
    private static final int SREC_OFFOIDLIST_OFF    = 24;
    private static final int SREC_HDRLEN            = 28;
    //-----------------------------------------------------------------------
    public void UpdateUsingShadowRecord( byte[] rec, int rec_off, int rec_len )
    //-----------------------------------------------------------------------
    {
	int off;
        // Example: if rec_off is 100 and the word at 104 holds 28, the name is decoded from offset
        // 128, right after the 28-byte header.
        off = rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + SREC_OFFOBJNAME_OFF );  
	this.name = IntelByteBuffer.ReadCompUnicode( rec, off );
	this.state = IntelByteBuffer.ReadLONG( rec, rec_off + SREC_STATE_OFF );
	this.image_set_oid = IntelByteBuffer.ReadLONG( rec, rec_off + SREC_IMGSET_OFF );
	this.attrib_flags = IntelByteBuffer.ReadLONG( rec, rec_off + SREC_ATTRIBFLAGS_OFF );
	this.content_bean_oid = IntelByteBuffer.ReadLONG( rec, rec_off + SREC_CIBEANID_OFF );
	// This offset is also relative to the record start, and the next line adds rec_off.
	off = IntelByteBuffer.ReadLONG( rec, rec_off + SREC_OFFOIDLIST_OFF );
	LongValueSet ol = IntelByteBuffer.ReadLongValueSet( rec, rec_off + off );
	// The set is reset and refilled instead of reassigned, so callers that already hold it see the
	// new ids.
	this.assoc_object_ids.reset();
	this.assoc_object_ids.InsertSet( ol );
    }
    //-----------------------------------------------------------------------
    public String getName()
    //-----------------------------------------------------------------------
    {
        return( this.name );
    }
    //-----------------------------------------------------------------------
    public LongValueSet getAssociatedObjectIDs()
    //-----------------------------------------------------------------------
    {
	return( this.assoc_object_ids );
    }
    //-----------------------------------------------------------------------
    //-----------------------------------------------------------------------
    public javax.swing.ImageIcon getCurrentImage( int flags )
    //-----------------------------------------------------------------------
    {
	TWGConImageSet imgset = null;
	// When the id is -1 the lookup is skipped, imgset stays null and the method returns null.
	if( this.image_set_oid != -1 ) {
	    imgset = (TWGConImageSet) TWGConObject.FindObject( this.image_set_oid );
        }
	javax.swing.ImageIcon img = null;
	if( imgset != null ) {
            int index;
            // Only bit 0 of flags matters here; all other bits are ignored.
            if( (flags & 1) != 0 ) {
                  index = CONINF_IMGSET_DETAILVIEW;
            } else {
                index = CONINF_IMGSET_ICONVIEW;
            }
            img = imgset.getImage( index );
	}
	return( img );
    }
    //---------------------------------------------------------------------------
    public boolean isPrimaryContentInfo()
    //---------------------------------------------------------------------------
    {
        return( ( this.attrib_flags & CIO_PRIMARY_INFO_OBJ_BIT ) != 0 );
    }
    
    //---------------------------------------------------------------------------
    public long getContentInfoBeanID()
    //---------------------------------------------------------------------------
    {
        return( this.content_bean_oid );
    }
    
    //---------------------------------------------------------------------------
    public int getImageSet()
    //---------------------------------------------------------------------------
    {
        return( this.image_set_oid );
    }
    
    //---------------------------------------------------------------------------
    public String toString()
    //---------------------------------------------------------------------------
    {
        StringBuffer s = new StringBuffer( super.toString() );
        s.append( ", name=" );
        s.append( this.name );
        s.append( ", beanid=" );
        s.append( this.content_bean_oid );
        s.append( ", imgset=" );
        s.append( this.image_set_oid );
        s.append( ", assoc_ids=" );
        s.append( this.assoc_object_ids );
        s.append( ", attribs=0x" );
        s.append( Integer.toHexString( this.attrib_flags ) );
        s.append( ", state=" );
        s.append( this.state );
        return( s.toString() );
    }
}
