/*
 * Asks for an alias to be set up for a real attribute path: one programmatic alias path, plus
 * alias paths keyed by locale in two parallel arrays, and a tree flag. It extends the targeted
 * command and serializes its own fields after the base data as a length-prefixed, versioned block.
 * In the stream, locales travel as strings converted through TWGMonLocale, and each pair is
 * written as locale string first, then the alias path. The reader reads the pairs in that same
 * order.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

public class TWGMonCmdSetAttrAlias extends TWGMonCmdTargeted
    implements Serializable, TWGByteStreamable
{
    static final long serialVersionUID = 6293006898498749316L;
	
    // version 1
    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    /**
     * Overwritten with the version read from a stream; newly built objects write version 1.
     */
    private int version = CURRENT_BYTESTREAM_VERSION;

    // internal member variables (attributes of this class)
    boolean tree = false;
    TWGMonAttributePath aliasPath = null;
    TWGMonAttributePath realPath = null;
    /**
     * Parallel to localesForAliases: entry i is the alias used for locale i, and both arrays must
     * have the same length because sizing, writing and toString index one by the other's length.
     */
    TWGMonAttributePath[] aliasesByLocale = null;
    Locale[] localesForAliases = null;

    
    /**
     * Same as the five-argument constructor with tree set to false.
     */
    public TWGMonCmdSetAttrAlias(TWGMonAttributePath aliasPath,
                                 TWGMonAttributePath[] aliasesByLocale, 
                                 Locale[] localesForAliases, 
                                 TWGMonAttributePath realPath)
    {
        this.aliasPath = aliasPath;
        this.aliasesByLocale = aliasesByLocale;
        this.localesForAliases = localesForAliases;
        this.realPath = realPath;
        this.tree = false;
    }
    
    public TWGMonCmdSetAttrAlias(TWGMonAttributePath aliasPath,
                                 TWGMonAttributePath[] aliasesByLocale, 
                                 Locale[] localesForAliases, 
                                 TWGMonAttributePath realPath,
                                 boolean tree)
    {
        this.aliasPath = aliasPath;
        this.aliasesByLocale = aliasesByLocale;
        this.localesForAliases = localesForAliases;
        this.realPath = realPath;
        this.tree = tree;
    }
    
    /**
     * Reads the base data, then the tree flag, the alias and real paths, and the counted
     * locale/alias pairs; a bad version or count is logged and rejected with
     * TWGByteStreamException.
     */
    public TWGMonCmdSetAttrAlias(IntelByteBuffer iBuf)
        throws TWGByteStreamException
    {
        super(iBuf);

        // The offset is captured before ReadLONG() advances the buffer, so finalOffset is the end
        // of this block.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

        version = iBuf.ReadLONG();

        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            // Only a byte value of exactly 1 gives true; 0 and any other value give false.
            tree = iBuf.ReadCHAR() == 1 ? true : false;
            aliasPath = new TWGMonAttributePath(iBuf);
            realPath = new TWGMonAttributePath(iBuf);
            
            int count = iBuf.ReadLONG();
            // A count cannot be negative or exceed the bytes left in the block. For example, 10
            // bytes remaining and a count of 50 is refused before the arrays are allocated.
            if (count < 0 || count > finalOffset - iBuf.GetOffset())
            {
                String message = "TWGMonCmdSetAttrAlias: Invalid count = " + count;
                TWGRas.error(512L, message);
                throw new TWGByteStreamException(message);
            }

            localesForAliases = new Locale[count];
            aliasesByLocale = new TWGMonAttributePath[count];
            
            for (int i = 0; i < count; i++)
            {
                String tempLoc = iBuf.ReadCompUnicode();
                // The locale travels as a string and is rebuilt here, mirroring
                // getStringFromLocale on the writing side.
                localesForAliases[i] = TWGMonLocale.getLocaleFromString(tempLoc);
                aliasesByLocale[i] = new TWGMonAttributePath(iBuf);
            }
            
            // Skips any bytes a higher-version block appends after the pairs.
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            String message = "TWGMonCmdSetAttrAlias: Unsupported version = " + version + " " +
                             "Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }
        
    /**
     * Must add up exactly what writeIntelByteBuffer emits: 4 for the length, 4 for the version, 1
     * for the tree byte, both paths, a 4-byte count, and then each alias path plus its locale's
     * encoded string.
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;
        
        offset += super.getIntelByteBufferSize();
        offset += 4; // offsetToNextObject
        offset += 4; // version
        
        offset += 1;
        offset += aliasPath.getIntelByteBufferSize();
        offset += realPath.getIntelByteBufferSize();
        
        offset += 4; // array length
        // Loops over aliasesByLocale.length and reads localesForAliases with the same index, so a
        // shorter locale array throws here.
        for (int i = 0; i < aliasesByLocale.length; i++)
        {
            offset += aliasesByLocale[i].getIntelByteBufferSize();
            String tempLoc = TWGMonLocale.getStringFromLocale(localesForAliases[i]);
            offset += IntelByteBuffer.GetCompUnicodeLength(tempLoc);
        }
        
        return offset;
    }
    
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        super.writeIntelByteBuffer(iBuf);

        // The 4-byte block length goes here and is back-filled after the body.
        int initOffset = iBuf.GetOffset(); // for offsetToNextObject
        
        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);
        
        // Encodes the flag as the single byte that the reader compares against 1.
        iBuf.WriteCHAR(tree == true ? 1 : 0);
        aliasPath.writeIntelByteBuffer(iBuf);
        realPath.writeIntelByteBuffer(iBuf);
        
        iBuf.WriteLONG(aliasesByLocale.length);
        for (int i = 0; i < aliasesByLocale.length; i++)
        {
            String tempLoc = TWGMonLocale.getStringFromLocale(localesForAliases[i]);
            iBuf.WriteCompUnicode(tempLoc);
            aliasesByLocale[i].writeIntelByteBuffer(iBuf);
        }

        int finalOffset = iBuf.GetOffset();
        // The stored length counts from the length field itself, matching the reader's finalOffset
        // computation.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);

        return iBuf;
    }

    public TWGMonAttributePath getProgramaticAliasPath()
    {
        return aliasPath;
    }
    
    public TWGMonAttributePath[] getAliasByLocalePaths()
    {
        return aliasesByLocale;
    }
    
    public Locale[] getAliasPathLocales()
    {
        return localesForAliases;
    }
    
    public TWGMonAttributePath getRealPath()
    {
        return realPath;
    }
    
    public boolean getTree()
    {
        return tree;
    }
    
    public String toString()
    {
        String result = super.toString() + "\nTWGMonCmdSetAttrAlias object: \n";
        result += "\n\t tree      = " + tree;
        result += "\n\t aliasPath = " + aliasPath;
        result += "\n\t realPath  = " + realPath;
				// Lists each locale beside its alias, relying on the two arrays having equal
				// length.
				for(int i=0; i<aliasesByLocale.length; i++){
        	result += "\n\t localesForAliases[" + i + "] = " + localesForAliases[i];
					result += " aliasesByLocale[" + i + "] = " + aliasesByLocale[i];
				}
				return result;
    }
}
