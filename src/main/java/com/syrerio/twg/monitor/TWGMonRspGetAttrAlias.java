package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class contains the response to a request for an attribute alias.  Information includes:
 * <ul>
 * <li>array of attribute paths for the alias and the actual path</li>
 * <li>array of locales for the alias</li>
 * <li>setting of the original aliasTree option for the request</li>
 * </ul>
 */
public class TWGMonRspGetAttrAlias extends TWGMonRsp
    implements Serializable, TWGByteStreamable {

    static final long serialVersionUID = -4039779019568583548L;

    /*
     * private data members
     */
    private int version = 1;  // Serialization version
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    private TWGMonAttributePath aliasPath = null;  // the supplied alias path
    private TWGMonAttributePath[] aliasesByLocale = null;  // the real attributes that can be used in place of aliasPath
                                                   // with the same ordering as localesForAliases
    private Locale[] localesForAliases = null;   // the locales for each of the aliases in the array, with the same order
    private TWGMonAttributePath realPath = null;
    private boolean tree = false;

    /**
     * Constructor.
     */
    public TWGMonRspGetAttrAlias()
    {
    }

    public TWGMonRspGetAttrAlias(IntelByteBuffer iBuf) throws TWGByteStreamException {

        super(iBuf);
        int finalOffset = iBuf.GetOffset();
        // The length is measured from the length field, so this is where the next object starts.
        finalOffset = finalOffset + iBuf.ReadLONG();
        
        version = iBuf.ReadLONG();

        // verify that the version of this object matches the version of the bytestream
        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            // The tree flag is one byte, and only the value 1 means true.
            tree = (iBuf.ReadCHAR()==1);
            this.aliasPath = new TWGMonAttributePath(iBuf);
            this.realPath = new TWGMonAttributePath(iBuf);
            // Each entry takes at least one byte, so a count above the unread bytes, or below
            // zero, cannot be valid; rejecting it also stops a huge array allocation.
            int count = iBuf.ReadLONG();
            int remaining = iBuf.GetBuffer().length - iBuf.GetOffset();
            if (count < 0 || count > remaining) {
                String message =
                        "TWGMonRspGetAttrAlias: Invalid alias count = " + count;
                TWGRas.error(512L, message);
                throw new TWGByteStreamException(message);
            }
            this.localesForAliases = new Locale[count];
            this.aliasesByLocale = new TWGMonAttributePath[count];
            for (int index = 0; index < count; index++) {
                String tempLoc = iBuf.ReadCompUnicode();
                // Locales travel as strings and are turned back into Locale objects through
                // TWGMonLocale.
                this.localesForAliases[index] =  TWGMonLocale.getLocaleFromString(tempLoc);
                // Each locale string is followed directly by its path, so both arrays share the
                // same index.
                this.aliasesByLocale[index] = new TWGMonAttributePath(iBuf);
            }
            // re-set the offset to the start of the next object
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            String message =
                    "TWGMonRspGetAttrAlias: Unsupported version = " + version +
                            " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }

    }

    /*
     * @see TWGByteStreamable#getIntelByteBufferSize()
     */
    public int getIntelByteBufferSize() {
        // aliasPath, realPath and both arrays must be set, with the locale array at least as long
        // as the alias array, or sizing throws.
        int offset = 0;

        // include the size of the parent object
        offset += super.getIntelByteBufferSize();

        // size of the number of bytes in this object
        offset += 4;

        // size of the version number long
        offset += 4;

        // size of the tree flag (char)
        offset += 1;

        // size of the aliasPath
        offset += this.aliasPath.getIntelByteBufferSize();

        // size of the realPath
        offset += this.realPath.getIntelByteBufferSize();

        // size of the array count (long)
        offset += 4;
        // size of the aliasesByLocale
        // size of the compunicodestring for each of the Locales
        for (int index = 0; index < this.aliasesByLocale.length; index++) {
            // The order inside each entry does not change its size.
            offset += this.aliasesByLocale[index].getIntelByteBufferSize();
            String tempLoc = TWGMonLocale.getStringFromLocale(this.localesForAliases[index]);
            offset += IntelByteBuffer.GetCompUnicodeLength(tempLoc);
        }

        return offset;
    }

    /*
     * @see TWGByteStreamable#writeIntelByteBuffer(IntelByteBuffer)
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {

        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();
        // create extra room to save the number of bytes in this object
        iBuf.SetOffset(initOffset + 4);
        
        iBuf.WriteLONG(version);
        iBuf.WriteCHAR(tree?1:0);
        aliasPath.writeIntelByteBuffer(iBuf);
        realPath.writeIntelByteBuffer(iBuf);
        // The alias array length is also used as the locale count, so the two arrays are expected
        // to match in length.
        iBuf.WriteLONG(this.aliasesByLocale.length);
        for (int index = 0; index < this.aliasesByLocale.length; index++) {
            // Each entry is written locale string first, then path, in the order the constructor reads.
            String tempLoc = TWGMonLocale.getStringFromLocale(this.localesForAliases[index]);
            iBuf.WriteCompUnicode(tempLoc);
            this.aliasesByLocale[index].writeIntelByteBuffer(iBuf);
        }

        // Calculate the length of this particular object and go back and
        // fill in the length into the beginning of the object.
        int finalOffset = iBuf.GetOffset();
        // Back-fills the byte length of everything after super's data, so readers can skip to the
        // next object.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }

    /**
     * Set the response information for a specific request.
     * 
     * @param aliasPath the container element where the aliased path was stored.
     * @param realPath globalized path
     * @param aliasByLocale array of real attribute paths that could be used in place
     *        of the programmatic alias supplied in <CODE>requestPath</CODE>
     * @param localesForAliases Locale array with the locales of the alias paths in
     *        <CODE>aliasByLocale</CODE>
     */
    public void setResponseInfo(
            TWGMonAttributePath aliasPath,
            TWGMonAttributePath realPath,
            TWGMonAttributePath[] aliasByLocale,
            Locale[] localesForAliases)
    {
        // The arrays are stored as given, and the tree flag is reset to false.
        this.aliasPath = aliasPath;
        this.realPath = realPath;
        this.aliasesByLocale = aliasByLocale;
        this.localesForAliases = localesForAliases;
        this.tree = false;
    }

    /**
     * Set the response information for a specific request.
     * 
     * @param aliasPath the container element where the aliased path is stored.
     * @param realPath globalized path
     * @param aliasByLocale array of real attribute paths that could be used in place
     *        of the programmatic alias supplied in <CODE>requestPath</CODE>
     * @param localesForAliases Locale array with the locales of the alias paths in
     *        <CODE>aliasByLocale</CODE>
     * @param tree Flag indicating if the request is for a leaf or tree paths
     */
    public void setResponseInfo(
            TWGMonAttributePath aliasPath,
            TWGMonAttributePath realPath,
            TWGMonAttributePath[] aliasByLocale,
            Locale[] localesForAliases,
            boolean tree)
    {
        // Sets the shared fields first, since that call resets tree, and only then applies the
        // flag given here.
        setResponseInfo(aliasPath, realPath, aliasByLocale, localesForAliases);
        this.tree = tree;
    }

    /**
     * Returns the TWGMonAttributePath that contains the programatic alias path of
     * the requested path
     * 
     * @return the TWGMonAttributePath following the programmatic alias
     */
    public TWGMonAttributePath getProgramaticAliasPath() {
        return this.aliasPath;
    }

    /**
     * Returns the TWGMonAttributePath that contains the real path of
     * the requested path
     * 
     * @return the TWGMonAttributePath for the real path
     */
    public TWGMonAttributePath getRealPath() {
        return this.realPath;
    }


    /**
     * Returns the TWGMonAttributePath array of real attributes that can be used
     * in place of the alias path, ordered with the same sequence as the
     * localesForAliases
     * 
     * @return the TWGMonAttributePath array for the alias by locale paths
     */
    public TWGMonAttributePath[] getAliasByLocalePaths() {
        return this.aliasesByLocale;
    }

    /**
     * Returns the Locales array of locales that corresponds to the aliases
     * 
     * @return the Locales array
     */
    public Locale[] getAliasPathLocales() {
        return this.localesForAliases;
    }

    /**
     * Returns the boolean indicating if the request was made for a complete tree
     * 
     * @return if the request was made for a complete tree
     */
    public boolean getTree() {
        return this.tree;
    }
}  // end of TWGMonRspGetAttrAlias
