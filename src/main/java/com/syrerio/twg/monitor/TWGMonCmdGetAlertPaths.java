package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**
 * This command requests all alert paths for a specific list of systems.
 *
 */
public class TWGMonCmdGetAlertPaths extends TWGMonCmd
   implements Serializable, TWGByteStreamable
{

   static final long serialVersionUID = 983385384959846217L;

	/**
	 * Version of this bytestreamable class.
	 */
	private static final int   CURRENT_BYTESTREAM_VERSION = 1;

	/**
	 * Version to help in backward compatibility.
	 */
	private int version = CURRENT_BYTESTREAM_VERSION;

	/**
	 * This is the locale that the attribute will translate
	 * it's display strings into.
	 */
	private Locale responseLocale = Locale.getDefault();

	/**
	 * Empty set by default; the constructor replaces it with the caller's set, which may be null.
	 */
	private LongValueSet systems = new LongValueSet();

	/**
	 ****************************************************************************
	 * Standard ctor, creates class.
	 * @param systems  A set of systems for which alert paths will be returned 
	 * @param responseLocale  Locale used to translate the display strings of the path elements
	 ****************************************************************************
	 */
	public TWGMonCmdGetAlertPaths(Locale responseLocale, LongValueSet systems)
	{
		super ();
		this.responseLocale = responseLocale;
		this.systems = systems;
	}

	/**
	 ****************************************************************************
	 * Ctor to unstream this class.  Need the buffer, the offset (set automatically) and the
	 * calling class.  This one is for the BB case
	 *
	 * @param  iBuf  Intel Byte Buffer that contains the data to unstream
	 *
	 ******************************************************************************
	 */
	public TWGMonCmdGetAlertPaths(IntelByteBuffer iBuf)
	 throws TWGByteStreamException
{
		super (iBuf);
		// The length field counts itself, so offset plus length is the end of this block.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
		this.version = iBuf.ReadLONG();
		// Any version of 1 or more is read with the version 1 layout.
		if (version >= 1)
		{
			String tempResponseLocale = iBuf.ReadCompUnicode();
			this.responseLocale = TWGMonLocale.getLocaleFromString(tempResponseLocale);
			this.systems = iBuf.ReadLongValueSet();
		}
		else
		{
			// Unlike the other commands, an unsupported version is only logged, not thrown, so
			// construction succeeds with the default locale and an empty system set.
			String message =
				"TWGMonCmdGetAlertPaths: " +
               	"Unsupported version = " + version +
               	" Expecting version = " + CURRENT_BYTESTREAM_VERSION;
			// Control then falls through to the SetOffset below, which still skips the whole block
			// whatever the version.
			TWGRas.error(512L, message);
	     }
		// We ignore the length of the attribute path as it in the future the
		//  class instance may be longer, so we want to skip over the
		// size we previously knew about.
		iBuf.SetOffset(finalOffset);
	}

	/**
	 *********************************************************************************
	 * This method returns the number of bytes that this class is taking up within
	 * a Byte Buffer
	 *********************************************************************************
	 */
	public int getIntelByteBufferSize()
	{
		// Must match the writer: length, version, locale string, then the system set.
		int offset = 0;
		offset += super.getIntelByteBufferSize();
		offset += 4; // for TWGByteStreamable size
		offset +=4; // for Version
		// Uses the same locale-to-string conversion as the writer so the sizes agree.
		String tempResponseLocale = TWGMonLocale.getStringFromLocale(this.responseLocale);
		offset += IntelByteBuffer.GetCompUnicodeLength(tempResponseLocale);
		offset += IntelByteBuffer.GetLongValueSetLength(this.systems);
		return offset;
	}

	/**
	 *********************************************************************************
	 * This method streams the current class to the buffer passed in.
	 *
	 * @param  iBuf  Intel Byte Buffer that will contain the class upon exit
	 *
	 *********************************************************************************
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
	{
		super.writeIntelByteBuffer(iBuf);
		// Position of the length field that is back-patched once the set has been written.
		int initOffset = iBuf.GetOffset();
		// leave room for the streams size
		iBuf.SetOffset(initOffset + 4);
		iBuf.WriteLONG(this.version);
		String tempResponseLocale = TWGMonLocale.getStringFromLocale(this.responseLocale);
		iBuf.WriteCompUnicode(tempResponseLocale);
		iBuf.WriteLongValueSet(this.systems);
		int finalOffset = iBuf.GetOffset();
		// Writes the block size, including its own 4 bytes, back at initOffset.
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);
		return (iBuf);
	}

	/**
	 *********************************************************************************
	 * This method returns the system list for this command
	 *
	 * @return    The List of systems
	 *********************************************************************************
	 */
	public LongValueSet getSystemList()
	{
		return this.systems;
	}

	/**
	 *********************************************************************************
	 * This method returns the targeted locale
	 *
	 * @return    The responseLocale
	 *********************************************************************************
	 */
	public Locale getResponseLocale()
	{
		return this.responseLocale;
	}

	/**
	 *********************************************************************************
	 * This override of the toString method will return the important members of this
	 * command object as a string.
	 ********************************************************************************
	 */
	public String toString()
	{
		// Starts from the superclass text so the base command fields appear first.
		String result = super.toString();
		result = result + " TWGMonCmdGetALertPaths object state:";
		result = result + " responseLocale = " + responseLocale;
		result = result + " systems = " + systems;
		return result;
	}

}
