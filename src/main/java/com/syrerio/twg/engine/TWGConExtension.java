/*
 * Decodes an extension's shadow record into vendor, name and version strings, a flags word, a
 * class name and a set of key/value properties. The header length decides how much is read:
 * shorter headers leave flags at 0 and the class name empty. A record with the full header also
 * registers the object in a static table keyed by class name. The static getExtension and
 * getExtensionProperty look up that table, so an extension can be found there only after such an
 * update.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Properties;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
public class TWGConExtension extends TWGConObject
//---------------------------------------------------------------------------
{
    //-----------------------------------------------------------------------
    // Shadow record header length tells which optional fields are present
    private static final int    TWGEXT_SHAD_HDRLEN_V1                   = 0x10;
    /**
     * A header length of 0x14 or more means the flags word at 0x10 is present. A length of 0x20 or
     * more adds the class name, the property count and the property offset.
     */
    private static final int    TWGEXT_SHAD_HDRLEN_V2                   = 0x14;
    private static final int    TWGEXT_SHAD_HDRLEN                      = 0x20;
    private static final int    TWGEXT_SHAD_HDRLEN_OFF                  = 0x00;
    private static final int    TWGEXT_SHAD_VENDOR_OFF                  = 0x04; 
    private static final int    TWGEXT_SHAD_NAME_OFF                    = 0x08; 
    private static final int    TWGEXT_SHAD_VERS_OFF                    = 0x0C; 
    private static final int    TWGEXT_SHAD_FLAGS_OFF                   = 0x10;
    private static final int    TWGEXT_SHAD_CLASSNAME_OFF               = 0x14;
    private static final int    TWGEXT_SHAD_NUMPROPS_OFF                = 0x18;
    private static final int    TWGEXT_SHAD_OFFPROPS_OFF                = 0x1C;
    /**
     * Bit 0 of the flags word. isDisabled compares the masked value with 1, which is correct only
     * while this mask is bit 0.
     */
    private static final int    FLAGS_DISABLED                          = 0x01;
    //-----------------------------------------------------------------------
    private String  vendor;
    private String  name;
    private String  version;
    private int flags;
    private String cname;
    private Properties ext_props;

    // extensions indexed by their class name
    private static HashTbl ext_by_cname = new HashTbl();

    //-----------------------------------------------------------------------
    public TWGConExtension( long obj_id )
        throws DuplicateObjectIDException
    //-----------------------------------------------------------------------
    {
        super( obj_id );
        this.vendor = "";
        // Name and version start as the same empty string as vendor, so before the first update
        // none of them is null.
        this.name = vendor;
        this.version = vendor;
        this.flags = 0;
        this.cname = "";
        this.ext_props = new Properties();
    }
    //-----------------------------------------------------------------------
    public void UpdateUsingShadowRecord( byte[] rec, int rec_off, int rec_len )
    //-----------------------------------------------------------------------
    {
        // Vendor, name and version are read whatever the header length. Each header slot holds an
        // offset from rec_off to a string decoded by ReadCompUnicode.
        this.vendor = IntelByteBuffer.ReadCompUnicode( rec, rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_VENDOR_OFF ) );
	this.name = IntelByteBuffer.ReadCompUnicode( rec, rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_NAME_OFF ) );

	this.version = IntelByteBuffer.ReadCompUnicode( rec, rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_VERS_OFF ) );
	int hdrlen = IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_HDRLEN_OFF );
        // Example: a hdrlen of 0x14 reads flags but leaves the class name empty and skips
        // properties. A hdrlen of 0x10 also sets flags to 0.
        if( hdrlen >= TWGEXT_SHAD_HDRLEN_V2 ) {
            this.flags = IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_FLAGS_OFF );
        } else {
            this.flags = 0;
        }
        if( hdrlen >= TWGEXT_SHAD_HDRLEN ) {
            this.cname = IntelByteBuffer.ReadCompUnicode( rec, rec_off + IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_CLASSNAME_OFF ) );
            int pcnt = IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_NUMPROPS_OFF );
            // poff is relative to rec_off. It walks forward through pcnt key/value string pairs
            // stored back to back.
            int poff = IntelByteBuffer.ReadLONG( rec, rec_off + TWGEXT_SHAD_OFFPROPS_OFF );
            Properties p = new Properties();
            for( int i = 0; i < pcnt; i++ ) {
                String pk = IntelByteBuffer.ReadCompUnicode( rec, rec_off + poff );
                // Each string moves poff forward by its encoded length from GetCompUnicodeLength,
                // so the next string starts right after it.
                poff += IntelByteBuffer.GetCompUnicodeLength(pk);
                String pv = IntelByteBuffer.ReadCompUnicode( rec, rec_off + poff );
                poff += IntelByteBuffer.GetCompUnicodeLength(pv);
                // If a key repeats, the last value read wins, because Properties.put replaces the
                // earlier mapping.
                p.put( pk, pv );
            }
            // A new Properties object replaces the old one, so keys missing from this record no
            // longer appear.
            this.ext_props = p;
            // The object is registered under the decoded class name, so getExtension and the
            // static getExtensionProperty can find it.
            TWGConExtension.ext_by_cname.put( this.cname, this );
        } else {
            this.cname = "";
        }
    }
    //-----------------------------------------------------------------------
    public String
	    toString()
    //-----------------------------------------------------------------------
    {
	StringBuffer s = new StringBuffer( super.toString() );
	s.append( ", vendor=" );
	s.append( this.vendor );
	s.append( ", name=" );
	s.append( this.name );
	s.append( ", version=" );
	s.append( this.version );
        s.append( ", flags=0x" );
        s.append( Integer.toHexString( this.flags ) );
        s.append( ", classname=" );
        s.append( this.cname );
        s.append( ", ext_props=" );
        s.append( this.ext_props );
	return( s.toString() );
    }
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public String VendorName()
    //---------------------------------------------------------------------------
    {
	return( this.vendor );
    }
    //---------------------------------------------------------------------------
    public String ExtensionName()
    //---------------------------------------------------------------------------
    {
	return( this.name );
    }
    //---------------------------------------------------------------------------
    //---------------------------------------------------------------------------
    public String VersionName()
    //---------------------------------------------------------------------------
    {
	return( this.version );
    }
    //---------------------------------------------------------------------------
    public String extensionClassname()
    //---------------------------------------------------------------------------
    {
        return( this.cname );
    }
    //---------------------------------------------------------------------------
    public final boolean isDisabled()
    //---------------------------------------------------------------------------
    {
        // Example: flags 0x3 masks to 1 and reports disabled; flags 0x2 masks to 0 and does not.
        return( ( this.flags & FLAGS_DISABLED ) == 1 );
    }
    //---------------------------------------------------------------------------
    public String getExtensionProperty(String propkey)
    //---------------------------------------------------------------------------
    {
        // Returns null when the key is absent, as Properties.getProperty does.
        return( this.ext_props.getProperty(propkey) );
    }
    
    //---------------------------------------------------------------------------
    public static String getExtensionProperty(String classname, String propkey)
    //---------------------------------------------------------------------------
    {
        // The lookup gives null when no full-header record has registered this class name, and the
        // method then returns null as well.
        TWGConExtension tce = (TWGConExtension) TWGConExtension.ext_by_cname.get( classname );
        if( tce != null ) {
            return( tce.getExtensionProperty( propkey ) );
        }
        
        return( null);
    }
    
    //---------------------------------------------------------------------------
    public static TWGConExtension getExtension(String classname)
    //---------------------------------------------------------------------------
    {
        TWGConExtension tce = (TWGConExtension) TWGConExtension.ext_by_cname.get( classname );
        
        return( tce);
    }
    
}
