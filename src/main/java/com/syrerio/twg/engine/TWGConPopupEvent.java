/*
 * Decodes one popup event from a shadow record and keeps it as a TWGConObject registered under its
 * object ID. The base class builds instances through the public long constructor and then calls
 * UpdateUsingShadowRecord, which overwrites title, text, handler name, timestamp, attribute bits
 * and the typed parameter list on every update. The getters return those fields as decoded, and
 * the four is-methods each test one bit of attribs.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGDoubleArray;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGFloatArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;

import java.util.Date;

/**
 * Custom class used for generating popup events to the console.
 */
public class TWGConPopupEvent
	extends TWGConObject
{
		// ---------------------------------------------------------------------------------------
	/*
	 * Note for _OFF's: These are offsets from the record start.
	 */

	private static final int	REC_SHAD_HDRLEN_OFF				=  0;
	/**
	 * The title, text, handler and parameter fields hold offsets relative to the record start, not
	 * to the buffer; with rec_off 100 and a stored title offset of 40, the title is read at
	 * buf[140].
	 */
	private static final int	REC_SHAD_OFFTITLE_OFF			=  4;
	private static final int	REC_SHAD_OFFTEXT_OFF			=  8;
	private static final int	REC_SHAD_OFFHNDL_OFF			= 12;
	/**
	 * The timestamp is eight bytes, which is why the next header field starts at 24.
	 */
	private static final int	REC_SHAD_TIMESTAMP_OFF			= 16;
	private static final int	REC_SHAD_OFFPARMS_OFF			= 24;
	private static final int	REC_SHAD_LENPARMS_OFF			= 28;
	/**
	 * Present only when the header length read at offset 0 exceeds the V1 length.
	 */
	private static final int	REC_SHAD_ATTRIBS				= 32;	// V2+

	/**
	 * A V1 header ends at 32; V2 appends the four-byte attribute word, giving 36.
	 */
	private static final int	REC_SHAD_HDRLEN_V1				= 32;
	private static final int	REC_SHAD_HDRLEN					= 36;	// V2+

	/**
	 * Each attribute pair shares one bit: the zero-valued option is the default, and the mask
	 * tests for the other. For example, attribs 0x6 means persistent and cleared on first ACK, but
	 * neither ASAP nor marque.
	 */
	private static final int	POPUP_ATTRIB_DO_IMMED_ONLY		= 0;
	private static final int	POPUP_ATTRIB_DO_ASAP			= 1;
	private static final int	POPUP_ATTRIB_IMMED_ASAP_MASK	= 1;

	private static final int	POPUP_ATTRIB_TEMPORARY			= 0;
	private static final int	POPUP_ATTRIB_PERSISTENT			= 2;
	private static final int	POPUP_ATTRIB_TEMP_PERS_MASK		= 2;

	private static final int	POPUP_ATTRIB_CLEAR_ON_ALL_ACK	= 0;
	private static final int	POPUP_ATTRIB_CLEAR_ON_FIRST_ACK	= 4;
	private static final int	POPUP_ATTRIB_CLEAR_ON_ACK_MASK	= 4;

	private static final int	POPUP_ATTRIB_NORMAL_DISPLAY		= 0;
	private static final int	POPUP_ATTRIB_MARQUE_DISPLAY		= 8;
	private static final int	POPUP_ATTRIB_DISPLAY_MASK		= 8;

		// ---------------------------------------------------------------------------------------
	private String title;
	private String text;
	private String handler;
	private Date timestamp; 
	private DataValue[] popup_parms;
	private int attribs;
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Constructs the event.
	 */
	public TWGConPopupEvent(long obj_id)
		throws DuplicateObjectIDException
	{
		// Registers the ID in the shared object table first, so a duplicate ID throws before any
		// field is set.
		super(obj_id);
		
		title = null;
		text = null;
		handler = null;
		timestamp = null; 
		popup_parms = null;
		attribs = 0;
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Overriding implementation.
	 */
	public void	UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len)
	{
		// Layout is header length, offset for title, text, handler, timetick, offset to parms, len of 
		// parms, V2+ attribs.
		int hdrlen = IntelByteBuffer.ReadLONG(buf, rec_off + REC_SHAD_HDRLEN_OFF);

		// Each string is found in two steps: read the stored relative offset, then decode the
		// string at rec_off plus that offset.
		int off = IntelByteBuffer.ReadLONG(buf, rec_off + REC_SHAD_OFFTITLE_OFF);
		title = IntelByteBuffer.ReadCompUnicode(buf, rec_off + off);

		off = IntelByteBuffer.ReadLONG(buf, rec_off + REC_SHAD_OFFTEXT_OFF);
		text = IntelByteBuffer.ReadCompUnicode(buf, rec_off + off);

		off = IntelByteBuffer.ReadLONG(buf, rec_off + REC_SHAD_OFFHNDL_OFF);
		handler = IntelByteBuffer.ReadCompUnicode(buf, rec_off + off);
		
		// java.util.Date takes the value as milliseconds since the epoch.
		timestamp = new Date(IntelByteBuffer.ReadLong64(buf, rec_off + REC_SHAD_TIMESTAMP_OFF));

		// If header length > v1 length, reader can assume v2
		if (hdrlen > REC_SHAD_HDRLEN_V1)
			attribs = IntelByteBuffer.ReadLONG(buf, rec_off + REC_SHAD_ATTRIBS);
		else
			attribs = 0;
		
		// An offset of zero means the record has no parameter block.
		off = IntelByteBuffer.ReadLONG(buf, rec_off + REC_SHAD_OFFPARMS_OFF);
		if (off > 0)
		{
			// The block begins with a four-byte entry count, and the entries follow it directly.
			int cnt = IntelByteBuffer.ReadLONG(buf, rec_off + off);
			popup_parms = new DataValue[cnt];

			// From here on, off is an absolute buffer position rather than one relative to the
			// record.
			off = rec_off + off + 4;
			for (int i = 0 ; i < cnt ; i++)
			{
				// Each parameter starts with a one-byte type code
				int type = buf[off];
				// Codes 0 to 16 each select one DataValue type. Any other code leaves the slot
				// null.
				switch(type)
				{
				case 0:		popup_parms[i] = new TWGString();					break;
				case 1:		popup_parms[i] = new TWGStringArray();				break;
				case 2:		popup_parms[i] = new TWGLong();						break;
				case 3:		popup_parms[i] = new TWGLongArray();				break;
				case 4:		popup_parms[i] = new TWGInteger();					break;
				case 5:		popup_parms[i] = new TWGIntegerArray();				break;
				case 6:		popup_parms[i] = new TWGShort();					break;
				case 7:		popup_parms[i] = new TWGShortArray();				break;
				case 8:		popup_parms[i] = new TWGByte();						break;
				case 9:		popup_parms[i] = new TWGByteArray();				break;
				case 10:	popup_parms[i] = new TWGBoolean();					break;
				case 11:	popup_parms[i] = new TWGBooleanArray();				break;
				case 12:	popup_parms[i] = new TWGDate();						break;
				case 13:	popup_parms[i] = new TWGDouble();					break;
				case 14:	popup_parms[i] = new TWGDoubleArray();				break;
				case 15:	popup_parms[i] = new TWGFloat();					break;
				case 16:	popup_parms[i] = new TWGFloatArray();				break;
				}

				// readDataValue starts just after the one-byte type code and returns the position
				// where the next entry begins. For an unrecognised code, only the type byte is
				// stepped over.
				if (popup_parms[i] != null)
					off = popup_parms[i].readDataValue(buf, off + 1);
				else
					off++;
			}
		}
		else
		{
			// A zero-length array, not null, so callers can loop over the result after any update.
			popup_parms = new DataValue[0];
		}
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Textual representation of the event.
	 */
	public String toString()
	{
		// Starts from the base text with the ID, the class name and the base name, then appends
		// the decoded fields.
		StringBuffer s = new StringBuffer(super.toString());
		
		s.append(", title='");
		s.append(title);
		s.append("', text='");
		s.append(text);
		s.append("', handler=");
		s.append(handler);
		s.append(", timestamp=");
		s.append(timestamp);
		s.append(", attribs=0x");
		s.append(Integer.toHexString(attribs));
		
		s.append(", parms={");
		// Parameters stay null until the first update, which is why they are checked here.
		if (popup_parms != null)
			for (int i = 0 ; i < popup_parms.length ; i++)
			{
				s.append(popup_parms[i]);
				s.append(" ");
			}
	
		s.append("}");
		return	s.toString();
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Returns the title.
	 */
	public String getTitle()
	{
		return	title;
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Returns the text.
	 */
	public String getText()
	{
		return	text;
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Returns the handler class name.
	 */
	public String getPopupHandlerClassname()
	{
		return	handler;
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Returns the timestamp.
	 */
	public Date getTimestamp()
	{
		return	timestamp;
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Returns the popup parms.
	 */
	public DataValue[] getPopupParameters()
	{
		return	popup_parms;
	}
	
		// ---------------------------------------------------------------------------------------
	/**
	 * Returns <B>true</B> if marque display is suggested for the event.
	 */
	public boolean isMarqueSuggested()
	{
		// Tests bit 8. Records with a V1 header leave attribs at 0, so this and the other three
		// flag tests all return false for them.
		return (attribs & POPUP_ATTRIB_DISPLAY_MASK) != 0;
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Requires only one ACK to dismiss it.
	 */
	public boolean isSingleAckDismiss()
	{
		// Tests bit 4; when clear, the event clears only once every ACK is in.
		return (attribs & POPUP_ATTRIB_CLEAR_ON_ACK_MASK) != 0;
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Marks event to be held persistent until dismissed.
	 */
	public boolean isPersistentEvent()
	{
		// Tests bit 2; when clear, the event is temporary.
		return (attribs & POPUP_ATTRIB_TEMP_PERS_MASK) != 0;
	}

		// ---------------------------------------------------------------------------------------
	/**
	 * Returns <B>true</B> if the event is to be shown as soon as possible rather than
	 * immediately only.
	 */
	public boolean isASAPEvent()
	{
		// Tests bit 1; when clear, the event is shown only immediately.
		return (attribs & POPUP_ATTRIB_IMMED_ASAP_MASK) != 0;
	}
}
