package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.libs.TWGCksum;
import com.syrerio.twg.log.TWGRas;

import java.io.File;

/**
 * This class holds information about a rulebase.
 */
public class RuleBaseInfo implements Cloneable, TWGByteStreamable, RulesEngineConstants
{
	/**
	 * Version 2 adds sourceType at the end of the record; a version 1 record is still read, and
	 * its sourceType stays at the default SOURCE_ZIPSTREAM.
	 */
	private static final int BYTESTREAM_VERSION_1 = 1;
	private static final int BYTESTREAM_VERSION_2 = 2;

	public static final int SOURCE_ZIPSTREAM = 0;
	public static final int SOURCE_OTHER      = 1;

	private int version         = BYTESTREAM_VERSION_2;
	private int indexKey        = -1;
	private long timestamp      = 0;
	private String rulebaseName = null;
	private String description = null;
	private String importPath   = null;
	private String ownerName    = null;
	private long ownerId        = 0;
	private int sourceType      = SOURCE_ZIPSTREAM;
	
	
	/**
	 * Constructor
	 */
	public RuleBaseInfo()
	{
	}
	
	
	/**
	 * Clone this RuleBaseInfo object.
	 */
	public synchronized Object clone()
	throws CloneNotSupportedException
	{

		RuleBaseInfo newRBInfo = null;

		// The other fields are primitives, so the shallow copy already holds them; the strings are
		// copied separately.
		newRBInfo = (RuleBaseInfo) super.clone();
    
		if(rulebaseName != null)
			newRBInfo.rulebaseName = new String(rulebaseName);
		if(description != null)
			newRBInfo.description = new String(description);
		if(importPath != null)
			newRBInfo.importPath = new String(importPath);
		if(ownerName != null)
			newRBInfo.ownerName = new String(ownerName);
    
		return newRBInfo;
	}
	

	/**
	 * This constructor restores itself from a byte stream.
	 * 
	 * @param iBuf Contains a <I>RuleBaseInfo</I> to restore
	 */
	public RuleBaseInfo(IntelByteBuffer iBuf)
	throws TWGByteStreamException
	{
		int finalOffset = iBuf.GetOffset();
		int size        = iBuf.ReadLONG();   finalOffset += size;
		version         = iBuf.ReadLONG();
    
		if(version >= BYTESTREAM_VERSION_1)
		{
			setIndexKey( iBuf.ReadLONG() );
			setTimestamp( iBuf.ReadLong64() );
			setRuleBaseName( iBuf.ReadCompUnicode() );
			setDescription( iBuf.ReadCompUnicode() );
			setImportPath( iBuf.ReadCompUnicode() );
			setOwnerName( iBuf.ReadCompUnicode() );
			setOwnerId( iBuf.ReadLong64() );
      
			if(version >= BYTESTREAM_VERSION_2)
				setSourceType( iBuf.ReadLONG() );
      
			// Jumping to finalOffset skips any fields that a newer version has added after
			// sourceType.
			iBuf.SetOffset(finalOffset);
		}
		else
		{
			String message = "RuleBaseInfo.ctor: " +
			"Unsupported version = " + version;
			TWGRas.error(268435456L, message);
			throw new TWGByteStreamException(message);
		}
	}
	

	/**
	 * Get the size of iBuf required to send this RuleBaseInfo.
	 */
	public int getIntelByteBufferSize()
	{
		int offset = 0;
    
		offset += 4;                     // length of field
		offset += 4;                     // version
		offset += 4;                     // indexKey
		offset += 8;                     // timestamp
		offset += IntelByteBuffer.GetCompUnicodeLength( getRuleBaseName() );
		offset += IntelByteBuffer.GetCompUnicodeLength( getDescription() );
		offset += IntelByteBuffer.GetCompUnicodeLength( getImportPath() );
		offset += IntelByteBuffer.GetCompUnicodeLength( getOwnerName() );
		offset += 8;                     // ownerId
		// sourceType is always counted, because the writer always writes it whatever the version
		// field says.
		offset += 4;                     // sourceType
    
		return offset;
	}
	

	/**
	 * Write <I>this</I> into <I>iBuf</I>.
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		int initOffset = iBuf.GetOffset();
		iBuf.SetOffset( initOffset + 4 );
    
		// Always writes sourceType, so a record carrying version 1 written from here still has
		// four extra bytes, which the reader skips by using the record length.
		iBuf.WriteLONG( getVersion() );
		iBuf.WriteLONG( getIndexKey() );
		iBuf.WriteLong64( getTimestamp() );
		iBuf.WriteCompUnicode( getRuleBaseName() );
		iBuf.WriteCompUnicode( getDescription() );
		iBuf.WriteCompUnicode( getImportPath() );
		iBuf.WriteCompUnicode( getOwnerName() );
		iBuf.WriteLong64( getOwnerId() );
		iBuf.WriteLONG( getSourceType() );
    
		int finalOffset = iBuf.GetOffset();
		iBuf.WriteLONG( finalOffset - initOffset, initOffset );
		// Moves the offset back to the end of the record, since the back-filling write may have
		// left it at initOffset.
		iBuf.SetOffset(finalOffset);
    
		return iBuf;
	}


	/**
	 * Get a byte array which represents <I>this</I>.
	 */
	public IntelByteBuffer getIntelByteBuffer()
	{
		int iSize = getIntelByteBufferSize();
    
		IntelByteBuffer iBuf = new IntelByteBuffer( iSize );
    
		return writeIntelByteBuffer(iBuf);
	}


	/**
	 * Compare <I>this</I> to <I>oldInfo</I>. 
	 * @return <I>true</I> if <I>this</I> to <I>oldInfo</I> 
     * are equal, <I>false</i> otherwise.
	 */
	public boolean equals( RuleBaseInfo oldInfo )
	{
		// Every field is compared even after a difference is found, so the debug log lists all the
		// fields that differ.
		boolean different = false;
    
		if(TWGRas.isDebugEnabled( 268435456L ))
			TWGRas.entry( 268435456L, "RuleBaseInfo.equals" );
    
		if(oldInfo != null)
		{
			String str1 = null;
			String str2 = null;
      
			if(getVersion() != oldInfo.getVersion())
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L, "RuleBaseInfo.equals: version differs" );
				different = true;
			}

			if(getTimestamp() != oldInfo.getTimestamp())
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L, 
						"RuleBaseInfo.equals: timestamp differs" );
				different = true;
			}

			str1 = getRuleBaseName();
			str2 = oldInfo.getRuleBaseName();
      
			// Strings are compared after trimming, so values that differ only in leading or
			// trailing whitespace count as equal; the getters never return null.
			if(!str1.trim().equals( str2.trim() ))
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L, 
						"RuleBaseInfo.equals: rulebaseName differs" );
				different = true;
			}

			str1 = getDescription();
			str2 = oldInfo.getDescription();
      
			if(!str1.trim().equals(str2.trim()))
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L, 
						"RuleBaseInfo.equals: description differs" );
				different = true;
			}

			// getImportPath first converts backslashes to the local separator, so paths are
			// compared in that form.
			str1 = getImportPath();
			str2 = oldInfo.getImportPath();
      
			if(!str1.trim().equals(str2.trim()))
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L, 
						"RuleBaseInfo.equals: importPath differs" );
				different = true;
			}

			str1 = getOwnerName();
			str2 = oldInfo.getOwnerName();
      
			if(!str1.trim().equals(str2.trim()))
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L, 
						"RuleBaseInfo.equals: ownerName differs" );
				different = true;
			}
      
			if(getOwnerId() != oldInfo.getOwnerId())
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L,
						"RuleBaseInfo.equals: ownerId differs" );
				different = true;
			}
      
			if(getSourceType() != oldInfo.getSourceType())
			{
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L,
						"RuleBaseInfo.equals: sourceType differs" );
				different = true;
			}
		}
		else
		{
			TWGRas.error( 268435456L, 
				"RuleBaseInfo.equals: called with a null param" );
			different = true;
		}
    
		if(TWGRas.isDebugEnabled( 268435456L ))
			TWGRas.exit( 268435456L, 
				"RuleBaseInfo.equals: returning brc=" + !different );
		return( !different );
    }
	
	
	/**
	 * Create an id (int) representing <i>this</i> RuleBaseInfo.
	 * The integer returned is a concatenation of the 4 low order bytes of
	 * a checksum computed over the <i>IntelByteBuffer</i> representation of 
	 * <i>this</i> RuleBaseInfo. Changing any field in the RuleBaseInfo object
	 * will generally result in a different integer.
	 * @return An ID for <i>this</i> RuleBaseInfo.
	 */
	public int createUniqueId()
	{
		// If serialising or checksumming fails, the id falls back to 0.
		long ck4 = 0;
		if( TWGRas.isDebugEnabled( 268435456L) )
			TWGRas.entry( 268435456L, "RuleBaseInfo.getUniqueId" );

		try
		{
			IntelByteBuffer iBuf = getIntelByteBuffer();
			byte[] buf = iBuf.GetBuffer();
        
			TWGCksum cksum = new TWGCksum();
			cksum.add(buf, buf.length);
			byte[] val = cksum.cksum_ptr();

			// Packs checksum bytes 0 to 3 in little-endian order, for example 0x78, 0x56, 0x34,
			// 0x12 gives 0x12345678; the cast to int can make the result negative.
			ck4 = ((((long) val[3]) & 0x00ff)<<24) |
				((((long) val[2]) & 0x00ff)<<16) |
				((((long) val[1]) & 0x00ff)<<8)  |
				((((long) val[0]) & 0x00ff)<<0);
        
			// Release the memory references asap
			val = null;
			cksum = null;
			buf = null;
			iBuf = null;
		}
		catch( Exception e)
		{
			TWGRas.error( 268435456L, 
				"RuleBaseInfo.createUniqueId: caught Exception!", e);
		}

		if( TWGRas.isDebugEnabled( 268435456L ))
		{
			String str = Long.toHexString(ck4);
			TWGRas.debug( 268435456L, 
				"RuleBaseInfo.createUniqueId: created id=0x" + str);
		}
		if( TWGRas.isDebugEnabled( 268435456L) )
			TWGRas.exit( 268435456L, 
				"RuleBaseInfo.createUniqueId: returning id=" + (int)ck4 );
		return (int) ck4;
	}
	

	public void setIndexKey( int i )
	{
		indexKey = i;
	}


	/**
	 * The timestamp should reflect the last time the RuleBase
	 * was updated.
	 * @param l a long value representing the timestamp.
	 */
	public void setTimestamp( long l )
	{
		timestamp = l;
	}


	/**
	 * A null argument is stored as an empty string, so the serialised form and equals never see
	 * null; the other string setters do the same.
	 */
	public void setRuleBaseName( String s )
	{
		if(s != null)
			rulebaseName = s;
		else
			rulebaseName = "";
	}


	public void setDescription( String s )
	{
		if(s != null)
			description = s;
		else
			description = "";
	}


	public void setImportPath( String s )
	{
		if(s != null)
			importPath = s;
		else
			importPath = "";
	}


	public void setOwnerName( String s )
	{
		if(s != null)
			ownerName = s;
		else
			ownerName = "";
	}


	/**
	 * Reads an 8-byte little-endian value; a null array or any length other than 8 gives 0.
	 */
	public void setOwnerId( byte[] b )
	{
		if((b != null) && (b.length == 8))
			ownerId = IntelByteBuffer.ReadLong64( b, 0 );
		else
			ownerId = 0;
	}


	/**
	 * @param l an identifier for the user who owns the RuleBase.
	 */
	public void setOwnerId( long l )
	{
		ownerId = l;
	}


	/**
	 * @param i SOURCE_ZIPSTREAM or SOURCE_OTHER
	 */
	public void setSourceType( int i )
	{
		sourceType = i;
	}


	public int getVersion()
	{
		return version;
	}


	public int getIndexKey()
	{
		return indexKey;
	}


	public long getTimestamp()
	{
		return timestamp;
	}


	public String getRuleBaseName()
	{
		String str = rulebaseName;
    
		if(str == null)
			str = "";
    
		return str;
	}


	public String getDescription()
	{
		String str = description;
    
		if(str == null)
			str = "";
    
		return str;
	}


	public String getImportPath()
	{
		String str = importPath;
    
		if(str == null)
			str = "";
		else
			str = importPath.replace( '\\', File.separatorChar );
    
		return str;
	}


	public String getOwnerName()
	{
		String str = ownerName;
    
		if(str == null)
			str = "";
    
		return str;
	}


	public long getOwnerId()
	{
		return ownerId;
	}


	/**
	 * Get the type of source for this rulebase. For example, the value
	 * SOURCE_ZIPSTREAM.
	 */
	public int getSourceType()
	{
		return sourceType;
	}
	
	
	/**
     * Get just the parsed rule base name from a partial path.
     * @param name Full partial path name for a rule base
     * @return The parsed rule base name from the partial name
     */
	
	public static String getParsedName(String name)
	{	
		// Always splits on a backslash, not the platform separator, so forward slashes are never
		// treated as separators.
		char separator = '\\';
			
		String sub = new String(name);
				
		// For example, "a\\b\\rules" gives "rules", "a\\rules\\\\" gives "rules", and "rules" with
		// no backslash gives an empty string.
		int slashIndex = sub.lastIndexOf(separator);
		int slashTest;
				
		// if no slashes left, no rule base name found, return blank string
		if (slashIndex == -1)
			return "";
				
		//	if slash found and at end of String trim off last slash
		// and repeat until no slash at end of sub String
		if (slashIndex == sub.length() - 1)
		{ 
			// Trailing backslashes are removed one at a time until the string no longer ends with
			// one.
			while (slashIndex != -1 && slashIndex == sub.length() - 1)
			{	
				sub = sub.substring(0, slashIndex);
				if(TWGRas.isDebugEnabled( 268435456L ))
					TWGRas.debug( 268435456L, "RulesBaseInfo.getParsedName, sub=" + sub );
				slashIndex = sub.lastIndexOf(separator);
			}
			
			//	set up for fall through to next if statement	
			slashIndex = sub.lastIndexOf(separator);
					
			// if no slash found, no rule base name found, return blank string
			if(slashIndex == -1)
				return "";
			
			// a slash as been found, make sub == substring between last slash and end of name	
			sub = sub.substring(slashIndex + 1, sub.length());
				
			if(TWGRas.isDebugEnabled( 268435456L ))
				TWGRas.debug( 268435456L, "RulesBaseInfo.getParsedName, sub2=" + sub );
					
			// The substring after the last backslash cannot contain another one, so this test only
			// ever fails for a name that is blank.
			slashTest = sub.lastIndexOf(separator);
				
			// test for no other slashes in String
			if (!sub.trim().equals("") && slashTest == -1)
				return sub;
			else 
				return "";
		}
		
		// if slash is not at end of String make sub == substring to right of slash	
		sub = name.substring(slashIndex + 1, name.length());
				
		if(TWGRas.isDebugEnabled( 268435456L ))
				TWGRas.debug( 268435456L, "RulesBaseInfo.getParsedName, sub3=" + sub );
						
		slashTest = sub.lastIndexOf(separator);
				
		//test for no other slashes in String
		if (!sub.trim().equals("") && slashTest == -1)
			return sub;
		else
			return "";
	}


	public String toString()
	{
		String msg = new String( "\n  RuleBaseInfo:" );
		msg += "\n     Version       = " + getVersion();
		msg += "\n     Index Key     = " + getIndexKey();
		msg += "\n     Timestamp     = " + getTimestamp();
		msg += "\n     RuleBase Name = " + getRuleBaseName();
		msg += "\n     Description   = " + getDescription();
		msg += "\n     Import Path   = " + getImportPath();
		msg += "\n     owner's name  = " + getOwnerName();
		msg += "\n     owner's ID    = " + getOwnerId();
		msg += "\n     source type   = " + getSourceType();
		msg += "\n";
    
		return msg;
	}
	
}  // end of RuleBaseInfo class
