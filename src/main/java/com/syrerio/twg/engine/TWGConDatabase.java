/*
 * Tracks database status flags read from a shadow record and makes them available through static
 * queries. The constructor stores the newest instance in a static field, and Delete clears it. So
 * isEnabled and isActive read the flags of the instance constructed last. They return false when
 * no instance exists or that instance has been deleted.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

//---------------------------------------------------------------------------
public class TWGConDatabase extends TWGConObject
//---------------------------------------------------------------------------
{
    //-----------------------------------------------------------------------
    private static final int    SHADOW_HDRLEN_OFFSET        = 0x00;
    private static final int    SHADOW_FLAGS_OFFSET         = 0x04;
    private static final int    SHADOW_HDRLEN               = 0x08;
    /**
     * Example: a flags word of 3 makes both isEnabled and isActive true; a flags word of 2 makes
     * only isActive true.
     */
    private static final int    SHADOW_FLAGS_ENABLED        = 0x01;
    private static final int    SHADOW_FLAGS_ACTIVE         = 0x02;
    //-----------------------------------------------------------------------
    private static TWGConDatabase   instance = null;
    private int     flags;
    //-----------------------------------------------------------------------
    public TWGConDatabase( long objectId )
	throws DuplicateObjectIDException
    //-----------------------------------------------------------------------
    {
        super( objectId );
        this.flags = 0;
        TWGConDatabase.instance = this;
    }
    //-----------------------------------------------------------------------
    /**
     * Delete this object from the database.
     */
    public void Delete()
    //-----------------------------------------------------------------------
    {
        // The reference is cleared before the base deletion, so the static queries report false
        // from then on.
        TWGConDatabase.instance = null;
        super.Delete();
    }
    //-----------------------------------------------------------------------
    public void UpdateUsingShadowRecord( byte[] rec, int rec_off, int rec_len )
    //-----------------------------------------------------------------------
    {
	int hdrlen = IntelByteBuffer.ReadLONG( rec, rec_off + SHADOW_HDRLEN_OFFSET );
	// The whole word is replaced, so any bit missing from the record reads as false afterwards.
	this.flags = IntelByteBuffer.ReadLONG( rec, rec_off + SHADOW_FLAGS_OFFSET );
    }
    //-----------------------------------------------------------------------
    public String
	    toString()
    //-----------------------------------------------------------------------
    {
        StringBuffer sb = new StringBuffer( super.toString() );
        sb.append( ", enabled=" );
        sb.append( TWGConDatabase.isEnabled() );
        sb.append( ", active=" );
        sb.append( TWGConDatabase.isActive() );
        return( sb.toString() );
    }
    //-----------------------------------------------------------------------
    public static boolean isEnabled()
    //-----------------------------------------------------------------------
    {
        // Stays false when no instance is registered.
        boolean result = false;
        if( instance != null ) {
            result = ( instance.flags & SHADOW_FLAGS_ENABLED ) != 0;
        }
        return( result );
    }
    //-----------------------------------------------------------------------
    public static boolean isActive()
    //-----------------------------------------------------------------------
    {
        boolean result = false;
        if( instance != null ) {
            result = ( instance.flags & SHADOW_FLAGS_ACTIVE ) != 0;
        }
        return( result );
    }
}
