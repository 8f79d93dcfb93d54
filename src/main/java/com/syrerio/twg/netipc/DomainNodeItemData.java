/*
 * Converts a group description between Java fields and a binary layout. The layout has a fixed
 * header of offsets, counts and values, followed by variable-length strings and data. The header
 * length is stored at offset 4 and also gives the position of the group name. Its value decides
 * which header sections ReadDNID reads: 14 for the base part, 28 to add OS and protocol filters,
 * severities and the presence check time, and 36 to add the auto-discovery interval and group type
 * data. WriteDNID always writes the 36-byte form. A caller sizes the buffer with GetDNIDLength
 * before writing.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;

public class DomainNodeItemData
{
	private String group_name;
	private String[] keywords;
	/**
	 * Defaults to COMBO_ALL (0); it is read and written as an unsigned 16-bit value.
	 */
	private int combo_code;
	private int os_filter;
	private String[] filtered_protocols;
	/**
	 * Both severities default to NOTIFY_SEV_NO_DEFAULT and are stored as single signed bytes.
	 */
	private byte def_online_alert_sev;
	private byte def_offline_alert_sev;
	private int def_pres_chk_time;
	private int auto_discover_int;
	private int group_type;
	/**
	 * Stays null when the record carries no group type bytes; the writer then adds nothing for it.
	 */
	private byte[] group_type_data;

	// constants for in-place offsets
	private static final int DNID_LENGTH_OFF = 0;
	/**
	 * Offsets are counted from the record's start, not from the beginning of the whole buffer.
	 */
	private static final int DNID_NAME_OFF = 4;
	private static final int DNID_KWDCNT_OFF = 8;
	private static final int DNID_KWDOFF_OFF = 10;
	private static final int DNID_COMBO_OFF = 12;
	private static final int DNID_OSFILTER_OFF = 14;
	private static final int DNID_FLTPRONUM_OFF = 18;
	private static final int DNID_FLTPROOFF_OFF = 20;
	private static final int DNID_ONLINESEV_OFF = 22;
	private static final int DNID_OFFLINESEV_OFF = 23;
	private static final int DNID_PRESCHKTIME_OFF = 24;
	private static final int DNID_AUTODISCINT_OFF = 28;
	private static final int DNID_GRPTYPE_OFF = 30;
	private static final int DNID_GRPTYPEOFF_OFF = 32;
	private static final int DNID_GRPTYPELEN_OFF = 34;
	
	/**
	 * Header lengths for the three layouts; ReadDNID compares the stored header length against
	 * these to decide which optional fields exist.
	 */
	public static final int DNID_V20_LEN = 14;
	public static final int DNID_V30_LEN = 28;
	public static final int DNID_V41_LEN = 36;

	// constants for severity defaults
	public static final byte NOTIFY_SEV_DISABLED = -1;
	public static final byte NOTIFY_SEV_NO_DEFAULT = -2;

	// constants for presence check interval defaults
	public static final int PRES_CHECK_NO_DEFAULT = 0;
	public static final int PRES_CHECK_DEFAULT = 600000;
	public static final int PRES_CHECK_DISABLED = -1;

	// constants for group type
	public static final int GROUP_TYPE_STANDARD = 0x0000;
	public static final int GROUP_TYPE_RACK = 0x0001;
	public static final int GROUP_TYPE_APPLICATION = 0x0002;
	
	// constants for combo code
	public static final int COMBO_ALL = 0;
	public static final int COMBO_ANY = 1;
	public static final int COMBO_ANY_ONE = 2;

	public DomainNodeItemData()
	{
		combo_code = 0;
		os_filter = 0;
		filtered_protocols = null;
		def_online_alert_sev = NOTIFY_SEV_NO_DEFAULT;
		def_offline_alert_sev = NOTIFY_SEV_NO_DEFAULT;
		def_pres_chk_time = PRES_CHECK_NO_DEFAULT;
		auto_discover_int = 0;
		group_type = GROUP_TYPE_STANDARD;
		group_type_data = null;
	}

	public DomainNodeItemData(byte[] buf, int start, boolean unicode)
	{
		ReadDNID(buf, start, unicode);
	}

	/**
	 * Fixed-offset reads pick up header fields. Keyword and protocol strings are read one after
	 * another from a cursor that SetOffset places where each list begins.
	 */
	public void ReadDNID(byte[] buf, int start, boolean unicode)
	{
		int i, hdrlen, off, kwdcnt, fltcnt, gdoff, gdlen;
		IntelByteBuffer dnid = new IntelByteBuffer(buf,start);

		// the header length is also the offset of the group name
		hdrlen = dnid.ReadLONG(DNID_NAME_OFF);

		// read base part
		if (unicode)
			group_name = dnid.ReadCompUnicode(hdrlen);
		else
			group_name = dnid.ReadASCIIZ(hdrlen);

		// A count of 0 leaves keywords null rather than an empty array, which matches what
		// WriteDNID writes for a null list.
		kwdcnt = dnid.ReadUSHORT(DNID_KWDCNT_OFF);
		off = dnid.ReadUSHORT(DNID_KWDOFF_OFF);
		if (kwdcnt != 0)
			keywords = new String[kwdcnt];
		else
			keywords = null;

		// The string lists are packed back to back, so after positioning the cursor each
		// no-argument read moves it on to the next string.
		dnid.SetOffset(off);

		if (unicode)
		{
			for (i=0; i<kwdcnt; i++)
				keywords[i] = dnid.ReadCompUnicode();
		}
		else
		{
			for (i=0; i<kwdcnt; i++)
				keywords[i] = dnid.ReadASCIIZ();
		}

		combo_code = dnid.ReadUSHORT(DNID_COMBO_OFF);

		// initialize future stuff in case base structure only
		os_filter = 0;
		filtered_protocols = null;
		def_online_alert_sev = NOTIFY_SEV_NO_DEFAULT;
		def_offline_alert_sev = NOTIFY_SEV_NO_DEFAULT;
		def_pres_chk_time = PRES_CHECK_NO_DEFAULT;
		auto_discover_int = 0;
		group_type = GROUP_TYPE_STANDARD;
		group_type_data = null;

		// With a header length of 14 only the name, keywords and combo code are read. With 28 the
		// filter, severity and presence fields are also read. With 36 the group fields are read as
		// well.
		if (hdrlen >= DNID_V30_LEN)
		{
			// read 3.0 OS filter stuff
			os_filter = dnid.ReadLONG(DNID_OSFILTER_OFF);
			fltcnt = dnid.ReadUSHORT(DNID_FLTPRONUM_OFF);
			off = dnid.ReadUSHORT(DNID_FLTPROOFF_OFF);
			// With a count of 0 the array stays null and the loop below does nothing.
			if (fltcnt != 0)
				filtered_protocols = new String[fltcnt];
			// Protocol names are always plain zero-terminated ASCII, whatever the unicode flag
			// says.
			dnid.SetOffset(off);
			for (i=0; i<fltcnt; i++)
				filtered_protocols[i] = dnid.ReadASCIIZ();

			def_online_alert_sev = dnid.ReadCHAR(DNID_ONLINESEV_OFF);
			def_offline_alert_sev = dnid.ReadCHAR(DNID_OFFLINESEV_OFF);
			def_pres_chk_time = dnid.ReadLONG(DNID_PRESCHKTIME_OFF);

			// The group fields are read only when the header length equals DNID_V41_LEN exactly.
			if (hdrlen == DNID_V41_LEN)
			{
				auto_discover_int = dnid.ReadUSHORT(DNID_AUTODISCINT_OFF);
				group_type = dnid.ReadUSHORT(DNID_GRPTYPE_OFF);
				gdoff = dnid.ReadUSHORT(DNID_GRPTYPEOFF_OFF);
				gdlen = dnid.ReadUSHORT(DNID_GRPTYPELEN_OFF);
				// A zero length leaves group_type_data null, whatever value the offset field
				// holds.
				if (gdlen > 0)
					group_type_data = dnid.ReadCHARArray(gdoff,gdlen);
			}
		}
	}

	/**
	 * Must follow the same encodings as WriteDNID: compressed Unicode or ASCIIZ for the name and
	 * keywords, and always ASCIIZ for protocol filters. For a group with no keywords, filters or
	 * type data, the result is 36 plus the encoded name length.
	 */
	public int GetDNIDLength(boolean unicode)
	{
		int i, len = DNID_V41_LEN;

		if (unicode)
		{
			len += CompUnicodeString.GetEncodedLength(group_name);
			if (keywords != null)
			{
				for (i=0; i<keywords.length; i++)
					len += CompUnicodeString.GetEncodedLength(keywords[i]);
			}
		}
		else
		{
			len += IntelByteBuffer.GetASCIIZLength(group_name);
			if (keywords != null)
			{
				for (i=0; i<keywords.length; i++)
					len += IntelByteBuffer.GetASCIIZLength(keywords[i]);
			}
		}
		if (filtered_protocols != null)
		{
			for (i=0; i<filtered_protocols.length; i++)
				len += IntelByteBuffer.GetASCIIZLength(filtered_protocols[i]);
		}
		if (group_type_data != null)
			len += group_type_data.length;

		return len;
	}

	/**
	 * The caller's buffer needs at least GetDNIDLength bytes from start. Variable data follows the
	 * 36-byte header in this order: name, keywords, protocol filters, group type data.
	 */
	public int WriteDNID(byte[] buf, int start, boolean unicode)
	{
		int i, off;
		IntelByteBuffer dnid = new IntelByteBuffer(buf,start);

		off = DNID_V41_LEN;
		// Writing 36 here makes ReadDNID treat the record as the full layout and find the name
		// directly after the header.
		dnid.WriteLONG(off,DNID_NAME_OFF);

		// write base part
		if (unicode)
			off = dnid.WriteCompUnicode(group_name,off);
		else
			off = dnid.WriteASCIIZ(group_name,off);

		if (keywords != null)
		{
			dnid.WriteUSHORT(keywords.length,DNID_KWDCNT_OFF);
			// The keyword block starts right after the name, at the offset that writing the name
			// returned.
			dnid.WriteUSHORT(off,DNID_KWDOFF_OFF);
			if (unicode)
			{
				for (i=0; i<keywords.length; i++)
					off = dnid.WriteCompUnicode(keywords[i],off);
			}
			else
			{
				for (i=0; i<keywords.length; i++)
					off = dnid.WriteASCIIZ(keywords[i],off);
			}
		}
		else
		{
			// A zero count makes the reader set keywords to null again, so null round-trips
			// unchanged.
			dnid.WriteUSHORT(0,DNID_KWDCNT_OFF);
			dnid.WriteUSHORT(0,DNID_KWDOFF_OFF);
		}

		dnid.WriteUSHORT(combo_code,DNID_COMBO_OFF);
		dnid.WriteLONG(os_filter,DNID_OSFILTER_OFF);
		if (filtered_protocols != null)
		{
			dnid.WriteUSHORT(filtered_protocols.length,DNID_FLTPRONUM_OFF);
			// Protocol filters start where the last keyword ended.
			dnid.WriteUSHORT(off,DNID_FLTPROOFF_OFF);
			for (i=0; i<filtered_protocols.length; i++)
				off = dnid.WriteASCIIZ(filtered_protocols[i],off);
		}
		else
		{
			dnid.WriteUSHORT(0,DNID_FLTPRONUM_OFF);
			dnid.WriteUSHORT(0,DNID_FLTPROOFF_OFF);
		}
		dnid.WriteCHAR(def_online_alert_sev,DNID_ONLINESEV_OFF);
		dnid.WriteCHAR(def_offline_alert_sev,DNID_OFFLINESEV_OFF);
		dnid.WriteLONG(def_pres_chk_time,DNID_PRESCHKTIME_OFF);
		dnid.WriteUSHORT(auto_discover_int,DNID_AUTODISCINT_OFF);
		dnid.WriteUSHORT(group_type,DNID_GRPTYPE_OFF);
		if (group_type_data != null)
		{
			dnid.WriteUSHORT(off,DNID_GRPTYPEOFF_OFF);
			dnid.WriteUSHORT(group_type_data.length,DNID_GRPTYPELEN_OFF);
			dnid.WriteCHARArray(group_type_data,off);
			off+=group_type_data.length;
		}

		// Returns the absolute end position in buf, where a following record could be written.
		return start + off;
	}

	public final String Name() { return group_name;	}
	public void SetName(String n) { group_name = n;	}

	/**
	 * Returns the internal array, so changing its elements changes what WriteDNID later writes.
	 */
	public final String[] Keywords() { return keywords; }
	/**
	 * Copies the array itself, so later changes to the caller's array do not affect this object.
	 */
	public void SetKeywords(String[] kwds)
	{
		if (kwds != null)
		{
			keywords = new String[kwds.length];
			System.arraycopy(kwds, 0, keywords, 0, kwds.length);
		}
		else keywords = null;
	}

	public final int ComboCode() { return combo_code; }
	public void SetComboCode(int cc) { combo_code = cc;	}

	public final int OSFilterFlags() { return os_filter;	}
	public void SetOSFilterFlags(int osflgs) { os_filter = osflgs;	}

	public final String[] ProtocolFilters() { return filtered_protocols; }
	public void SetProtocolFilters(String[] pflst)
	{
		if (pflst != null)
		{
			filtered_protocols = new String[pflst.length];
			System.arraycopy(pflst, 0, filtered_protocols, 0, pflst.length);
		}
		else filtered_protocols = null;
	}

	public final byte DefOnlineAlertSev() { return def_online_alert_sev;	}
	public void SetDefOnlineAlertSev(byte sev) { def_online_alert_sev = sev;	}

	public final byte DefOfflineAlertSev() { return def_offline_alert_sev; }
	public void SetDefOfflineAlertSev(byte sev) { def_offline_alert_sev = sev;	}

	public final int DefPresenceCheckInterval() { return def_pres_chk_time;	}
	/**
	 * A value of PRES_CHECK_NO_DEFAULT (0) is what a parsed base-form record or a new object
	 * holds.
	 */
	public void SetDefPresenceCheckInterval(int pcint) { def_pres_chk_time = pcint;	}

	public final int AutoDiscoveryInterval() { return auto_discover_int; }
	public void SetAutoDiscoveryInterval(int adint) { auto_discover_int = adint; }

	public final int GroupType() { return group_type; }
	public void SetGroupType(int gt) { group_type = gt; }

	public final byte[] GroupTypeData() { return group_type_data; }
	/**
	 * Stores a copy, so the length written by WriteDNID reflects the data as it was at this call.
	 */
	public void SetGroupTypeData(byte[] gtd)
	{
		if (gtd != null)
		{
			group_type_data = new byte[gtd.length];
			System.arraycopy(gtd, 0, group_type_data, 0, gtd.length);
		}
		else group_type_data = null;
	}
}
