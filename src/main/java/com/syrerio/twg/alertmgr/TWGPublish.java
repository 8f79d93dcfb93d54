package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * This is the super-class for all Publishing information.  TWGPublish 
 * objects have a version, which provides
 * versioning support for the package.
 */
public class TWGPublish implements Cloneable
{
    String typeFamily;
    String[] typeQualifiers;
    int version;
    Locale locale = null;

    private static final int TYPE_ID = 0;
    
    /**
     *  Define the first version of the structure.
     */
    public static final int VERSION_ONE=1;
    
    /**
     *  Constructor which allows overriding the default version number.
     *  
     *  @param typeFamily       class type of events being published.
     *  @param typeQualifiers   qualifier strings after event type string.  The qualifier strings identify subclasses.
     *  @param version          version number of the published data.
     *  @param locale           locale of the publisher.
     */
    public TWGPublish(String typeFamily, String[] typeQualifiers,
                      int version, Locale locale)
    {
        // All constructors route through the setters, so a null family becomes "Director" and dots
        // inside qualifiers become underscores.
        setTypeFamily(typeFamily);
        setTypeQualifiers(typeQualifiers);
        setVersion(version);
        setLocale(locale);
    }
    
    /**
     *  Default constructor.
     *  
     *  @param typeFamily       class type of events being published.
     *  @param typeQualifiers   qualifier strings after event type string.  The qualifier strings identify subclasses.
     *  @param locale           locale of the publisher.
     */
    public TWGPublish(String typeFamily, String[] typeQualifiers,
                      Locale locale)
    {
        setTypeFamily(typeFamily);
        setTypeQualifiers(typeQualifiers);
        setVersion(VERSION_ONE);
        setLocale(locale);
    }
    
    /**
     *  Copy Constructor.
     *
     *  @param publish  publish instance from which to copy.
     */
    public TWGPublish(TWGPublish publish)
    {
        // A copy made this way gets its own qualifier array built by the setter, but shares the
        // Locale object with the source.
        setTypeFamily(publish.getTypeFamily());
        setTypeQualifiers(publish.getTypeQualifiers());
        setVersion(publish.getVersion());
        setLocale(publish.getLocale());
    }
    
    /**
     *  Over-ridden method from Java Object class.
     *
     * @return  Object  a copy of the TWGPublish.
     */
    public Object clone() { return new TWGPublish(this); }

    /**
     *  Retrieve the entire type, which is the dot concatenation of the typeFamily and the typeQualifiers.
     *
     * @return String representing the entire type.
     */    
    public String getType()
    {
        // family is always at the beginning
        String type = new String(getTypeFamily());
        // For example, family "LogFile" with qualifiers "HyperTerminal" and "Warning" gives
        // "LogFile.HyperTerminal.Warning".
        for (int i = 0; i < getNumTypeQualifiers(); i++)
        {
            type = type + "." + getTypeQualifier(i);    
        }
        return type;
    }

    /**
     *  Sets the type family.  This is the first portion of the log
     *  type which determines the TWG subscribable type.
     *
     *  @param  typeFamily   type of publish info to subscribe to
     */
    private void setTypeFamily(String typeFamily)
    {
        // A null family falls back to "Director", so typeFamily is non-null after construction
        // through these constructors.
        if( typeFamily!=null)
            { this.typeFamily = new String(typeFamily); }
        else
            { this.typeFamily = new String("Director"); }
    }
    
    /**
     *  Sets the type qualifiers. These specify the entire type, after the Family name.
     *
     *  @param typeQualifiers   type qualifiers for the PublishSubscribe type
     */
    private void setTypeQualifiers(String[] typeQualifiers)
    {
        if( typeQualifiers!=null )
        {
            int numQualifiers=typeQualifiers.length;
            // A null or empty array leaves typeQualifiers untouched, which is null on a new
            // object, so the count then reads as 0.
            if( numQualifiers>0 )
            {
                this.typeQualifiers=new String[numQualifiers];

                for( int i=0; i<numQualifiers; i++ )
                {
                    // construct log type
                    // substitute subgroup name for '.' characters
                    this.typeQualifiers[i] =
                                typeQualifiers[i].replace('.', '_');
                }
            }
        }
    }
    
    /**
     *  Set the locale to use for the log data.
     * 
     *  @param locale       log data locale
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    /** 
     *  Returns the number of type qualifiers.
    */
    public int getNumTypeQualifiers()
    {
        if( typeQualifiers!=null )
            { return typeQualifiers.length; }
        else
            { return(0); }
    }

    /**
     * Get type qualifiers.
     *
     * <p>For example, the Family is "LogFile" and the 
     * Qualifiers are "HyperTerminal" and "Warning".
     *
     * @return array of log file type names.
    */
    public String[] getTypeQualifiers()
    {
        return typeQualifiers;
    }

    /**
     * Get type qualifier based on index.
     *
     * @param index the index of the qualifier to get.
     *
     * @return the log file type name for this index.
    */
    private String getTypeQualifier(int index)
    {
        // An out-of-range index yields null instead of throwing; negative indices are not guarded.
        if( (typeQualifiers!=null) && (index<typeQualifiers.length) )
            { return typeQualifiers[index]; }
        else
            { return((String)null); }
    }
    

    /**
     * Get type in string array.  This method concatenates the Family and 
     * the Qualifier list into a String array to make a complete 
     * Type for subscribing.
     *
     * @return all of the Type information contained in a String array.

    */
    public String[] getTypeArray()
    {
        int numQualifiers = getNumTypeQualifiers();
        // There is one slot for the family plus one per qualifier, so with no qualifiers the
        // result is just the family.
        String[] typeArray = new String[numQualifiers + 1];
        
        // family is always at the beginning
        typeArray[0] = typeFamily;
        
        // copy qualifiers (if any)
        if( typeQualifiers!=null )
            { System.arraycopy(typeQualifiers, 0, typeArray, 1, numQualifiers); }
        
        return typeArray;
    }

    
    /** 
     *  Sets the version number of the published data.  The version number specifies the
     *  format of the log data, allowing subscribers to understand what the data means,
     *  even if the format needs to change in the future.
     * 
     * @param version   version of the published data.
     */
    public void setVersion(int version)
    {
        this.version = version;
    }
    
    /** 
     *  Retrieve the published data version number.
     * 
     * @return publish data version.
     */
    public int getVersion()
    {
        return version;
    }
    
    /** 
     *  Retrieve the publishers locale.
     * 
     * @return publish data locale.
     */
    public Locale getLocale()
    {
        return locale;
    }
    
    /**
     * Retrieve the name of the Family.
    *
    * @return the Family name.
    */
    public String getTypeFamily()
    {
        return typeFamily;
    }

    public IntelByteBuffer toIntelByteBuffer()
    {
        int overallLen = sizeOf();
        IntelByteBuffer buf =
            new IntelByteBuffer(overallLen);
        
        writeIntelByteBuffer(buf);
        
        return buf;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {
        int newOff=writeIntelByteBuffer(buf, buf.GetOffset());
        buf.SetOffset(newOff);
        return newOff;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
        int tmpStart=buf.GetStart();
        int tmpOffset=buf.GetOffset();
        
        // Rebase so the offsets written below are relative to the start of this struct.
        buf.SetStart(tmpStart + off);
        buf.SetOffset(0);

        /**
         *  <pre>
         *        0                   1                   2                   3
         *        0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                        Size of struct                         |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                       Size of TWGPublish                      |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                            Version                            |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                    Offset to Type Family                      |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                Number of Type Qualifiers                      |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                Offset to Type Qualifiers                      |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                                                               |
         *       +                         Offset to Locale                      +
         *       |                                                               |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *       |                       Type Family                             |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
         *                                                           +-+-+-+-+
         *                                                           |       |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+        +
         *       |                   Type Qualifiers (each)                    |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+        +
         *       |                   Locale                                    |
         *       +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+        +
         *                                                           | |-+-+-+
         *                                                          -+-+
         * </pre>
        */

        int overallLen = sizeOfTWGPublish();
        // The fixed header is 28 bytes (seven 4-byte fields), so variable data starts at relative
        // offset 28.
        int sizeOfTWGPub=sizeOfHdr();
        int tmpInt = sizeOfTWGPub; // used for offsets

        buf.WriteLONG( overallLen );
        buf.WriteLONG( sizeOfTWGPub );
        buf.WriteLONG( getVersion() );

        // save place for type family offset
        if( typeFamily!=null )
        {
            buf.WriteLONG( tmpInt );
            tmpInt=buf.WriteCompUnicode(getTypeFamily(), tmpInt);
        }
        else
        {
            buf.WriteLONG( 0 );
        }
        
        // get number of type qualifiers
        int numTypeQualifiers = getNumTypeQualifiers();
        // write it out
        buf.WriteLONG( numTypeQualifiers );

        // Qualifiers are written back to back after a single stored offset; the reader walks them
        // by adding each string's encoded length.
        if( typeQualifiers!=null )
        {
            // save place for type qualifier offsets
            buf.WriteLONG( tmpInt );
            
            for(int i=0; i<numTypeQualifiers; i++)
            {
                tmpInt=buf.WriteCompUnicode(getTypeQualifier(i), tmpInt);
            }
        }
        else
        {
            buf.WriteLONG( 0 );
        }

        if( locale!=null )
        {
            // save place for locale offset
            buf.WriteLONG( tmpInt );
            // The locale is stored as an ASCII zero-terminated string rather than in compressed
            // Unicode, and sizeOfTWGPublish must count it the same way.
            tmpInt=buf.WriteASCIIZ(TWGLocale.toString(getLocale()), tmpInt);
        }
        else
        {
            buf.WriteLONG( 0 );
        }
        
        buf.SetStart(tmpStart);
        buf.SetOffset(tmpOffset);

        // The caller advances by the computed length, which must equal the bytes written.
        return(off+overallLen);
    }

    public TWGPublish(IntelByteBuffer buf)
    {
        super();

        // Read at the current offset and advance past this struct; a subclass relies on this to
        // find its own data right after it.
        int newOff=readTWGPublish(buf, buf.GetOffset());
        buf.SetOffset(newOff);
    }
    
    public TWGPublish(IntelByteBuffer buf, int off)
    {
        super();

        // This form does not move the buffer's offset.
        readTWGPublish(buf, off);
    }
    
    public int readTWGPublish(IntelByteBuffer buf, int off)
    {
        int tmpStart=buf.GetStart();
        int tmpOffset=buf.GetOffset();
        
        buf.SetStart(tmpStart + off);
        buf.SetOffset(0);
        
        int size_of_struct = buf.ReadLONG();
        buf.ReadLONG();  // size_of_TWGPublish not used
        // The stored version overwrites whatever was set, so the reader adopts the writer's format
        // number.
        version = buf.ReadLONG();
        int offTypeFamily = buf.ReadLONG();
        int numTypeQualifiers = buf.ReadLONG();
        int offTypeQualifiers = buf.ReadLONG();
        int offLocale = buf.ReadLONG();
        
        // A zero family offset leaves typeFamily null, since the setter's "Director" default is
        // not applied on this path.
        if( offTypeFamily>0 )
            { typeFamily=buf.ReadCompUnicode(offTypeFamily); }
        
        // get type qualifiers
        if( numTypeQualifiers>0 )
        {
            // allocate String array to hold the qualifiers
            typeQualifiers = new String[numTypeQualifiers];
        
            for(int i=0; i<numTypeQualifiers; i++)    
            {
                // Each qualifier starts where the previous one ended, so the reader depends on the
                // writer packing them contiguously.
                typeQualifiers[i]=buf.ReadCompUnicode(offTypeQualifiers);
                offTypeQualifiers+=IntelByteBuffer.GetCompUnicodeLength(typeQualifiers[i]);
            }
        }
        
        if( offLocale>0 )
        {
            String localeStr = new String(buf.ReadASCIIZ(offLocale));
            locale = TWGLocale.toLocale(localeStr);
        }
        else
        {
            // A zero offset means no locale, matching the writer's 0 for a null locale.
            locale = null;
        }
        
        buf.SetStart(tmpStart);
        buf.SetOffset(tmpOffset);

        // The next struct is found by the stored total size, not by the bytes actually parsed.
        return(off+size_of_struct);
    }

    /**
     *  Return the size, in bytes, of all of the constant elements in 
     *  the TWGPublish structure.
     *
     *  @return Size of the TWGPublish struct, minus all of the variable 
     *          length elements.
     */
    public static int sizeOfHdr() { return 28; }

    /**
     *  Return the size, in bytes, of the entire TWGPublish structure.
     *
     *  @return Size of the struct.
     */
    public int sizeOfTWGPublish()
    {
        int size = 0;

        size+=sizeOfHdr();

        // The terms here must match, one for one, what writeIntelByteBuffer writes, because
        // toIntelByteBuffer allocates exactly this many bytes.
        if (typeFamily != null)
            {size += IntelByteBuffer.GetCompUnicodeLength(typeFamily);}

        for(int i=0; i<getNumTypeQualifiers(); i++)
        {
            size += IntelByteBuffer.GetCompUnicodeLength(getTypeQualifier(i));
        }

        if( locale!=null )
            { size += IntelByteBuffer.GetASCIIZLength(
                                        TWGLocale.toString(locale)); }

        return size;
    }

    /**
     * Subclasses override this to add their own section, so toIntelByteBuffer in a subclass sizes
     * for both parts.
     */
    public int sizeOf()
    {
        return sizeOfTWGPublish();
    }

    /**
     * Print List 
     */
    public void print()
    {
        System.out.println("\t\tType          = "+getType());
        System.out.println("\t\tLocale        = "+
                                       TWGLocale.toString(getLocale()));
        System.out.println("\t\tVersion       = "+getVersion());
        return;
    }
    
    /**
     * Each subclass returns its own id; the base type is 0.
     */
    public int getTypeId() {return TYPE_ID;}
}
