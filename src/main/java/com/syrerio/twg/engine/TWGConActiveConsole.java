/*
 * Holds one console connection's user, host, filter, association, flags and logon time, filled in
 * by decoding a shadow record with IntelByteBuffer. A static reference remembers the console most
 * recently marked current by UpdateUsingShadowRecord; Delete clears it if it points at this
 * object. The static database queries read their bits from that console's flags.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Date;

/**
 * Describes an active/current connection to this
 * server.
 */

public class TWGConActiveConsole extends TWGConObject {
    
    /**
     * Byte offsets of header fields, added to rec_off; the user and host fields hold offsets to
     * the strings, not the strings themselves.
     */
    private static final int AC_SHAD_HDRLEN_OFF	 	= 0;
    private static final int AC_SHAD_OFFUID_OFF		= 4;
    private static final int AC_SHAD_OFFHOST_OFF	= 8;
    private static final int AC_SHAD_FILTERID_OFF	= 12;
    private static final int AC_SHAD_ASSOCID_OFF	= 16;
    private static final int AC_SHAD_FLAGS_OFF		= 20;
    private static final int AC_SHAD_LOGON_TIME_OFF = 24;

    /**
     * The header length tells the record layouts apart: 20 means no flags or logon time fields
     * follow.
     */
    private static final int AC_SHAD_HDRLEN_V1	= 20;
    private static final int AC_SHAD_HDRLEN		= 32;

    private static final int AC_FLAGS_ISCURRENT			= 0x00000001;
    private static final int AC_FLAGS_DB_ISDISABLED		= 0x00000002;
    private static final int AC_FLAGS_DB_ISINACTIVE		= 0x00000004;    
    
    private String user_id = "";
    private String hostname = "";
    private long filter_id;
    private long assoc_id;
    private int flags;
    /**
     * Defaults to construction time and is kept as is when a 20-byte header record is applied.
     */
    private long logon_time = System.currentTimeMillis();

    /**
     * Shared by all instances and read by the static database queries; null until some console's
     * record marks it current.
     */
    private static TWGConActiveConsole our_console = null;

    public TWGConActiveConsole(long obj_id)
    		throws DuplicateObjectIDException
    {
        super(obj_id);
        // Starts as current, so isCurrentConsole is true even before any record is applied.
        flags = AC_FLAGS_ISCURRENT;
    }

    public void Delete()
    {
        // another console logging off leaves this process's current console
        if (our_console == this)
            our_console = null;
        super.Delete();
    }
    
    public void UpdateUsingShadowRecord(
            byte[] rec, int rec_off, int rec_len)
    {
        int hdrlen = IntelByteBuffer.ReadLONG(rec, rec_off + AC_SHAD_HDRLEN_OFF);

        // The stored offset is relative to the record start: with rec_off 100 and a stored value
        // 32, the string is read from byte 132.
        user_id = IntelByteBuffer.ReadCompUnicode(
                rec, rec_off + IntelByteBuffer.ReadLONG(rec, 
                        rec_off + AC_SHAD_OFFUID_OFF));
        hostname = IntelByteBuffer.ReadCompUnicode(
                rec, rec_off + IntelByteBuffer.ReadLONG(rec, 
                        rec_off + AC_SHAD_OFFHOST_OFF));
        filter_id = IntelByteBuffer.ReadULONG(rec,
                rec_off + AC_SHAD_FILTERID_OFF);
        assoc_id = IntelByteBuffer.ReadULONG(rec,
                rec_off + AC_SHAD_ASSOCID_OFF);
        
        // Older records carry no flags, so such a console is always made current and keeps the
        // flags set by the constructor.
        if(hdrlen == AC_SHAD_HDRLEN_V1) {
            our_console = this;
            TWGConUser.setUserID(user_id);
        } else {
            this.flags = IntelByteBuffer.ReadLONG(rec, 
                rec_off + AC_SHAD_FLAGS_OFF);
            this.logon_time = IntelByteBuffer.ReadLong64(rec, 
                rec_off + AC_SHAD_LOGON_TIME_OFF);
        // A record without the current bit does not clear the static reference if it already
        // points here.
        if((this.flags & AC_FLAGS_ISCURRENT) != 0)                {
            our_console = this;
            TWGConUser.setUserID(user_id);
        }
        }
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer(super.toString());
        s.append(", userid=");
        s.append(this.user_id);
        s.append(", hostname=");
        s.append(this.hostname);
        s.append(", filter=");
        s.append(this.filter_id);
        s.append(", assoc=");
        s.append(this.assoc_id);
        s.append(", is_current=");
        s.append(isCurrentConsole());
        s.append(", logon_time=");
        s.append(new Date(this.logon_time));
        return s.toString();
    }

    public String getUserID()
    {
        return this.user_id;
    }

    public String getHostName()
    {
        return this.hostname;
    }

    public long getFilterID()
    {
        return this.filter_id;
    }
    
    public long getAssociationID() 
    {
        return this.assoc_id;
    }

    public boolean isCurrentConsole()
    {
        return ((this.flags & AC_FLAGS_ISCURRENT) != 0);
    }

    public long getLogonTime()
    {
        return this.logon_time;
    }

    public static TWGConActiveConsole getCurrent()
    {
        return our_console;
    }
    
    /**
     * Returns TRUE if the Server-Managed Database is enabled,
     * FALSE otherwise.
     * @return boolean True if the server-managed database is enabled,
     * false otherwise.
     */
    public static boolean isServerDatabaseEnabled() 
    {
        // With no current console known, the database is reported enabled.
        boolean rslt = true;
        if(our_console != null) {
            rslt = (our_console.flags & AC_FLAGS_DB_ISDISABLED) == 0;
        }
        return rslt;
    }
    
    /**
     * Returns TRUE if the Server-Managed Database is ready 
     * for access, FALSE if the server isn't ready or if the
     * database is disabled. isServerDatabaseEnabled() can be
     * used to determine if the database is enabled or not.
     * @return boolean True if the server-managed database is ready 
     * for access, false otherwise.
     */
    public static boolean isServerDatabaseActive() 
    {
        // Likewise reported active when no current console is known.
        boolean rslt = true;
        if(our_console != null) {
            rslt = (our_console.flags & AC_FLAGS_DB_ISINACTIVE) == 0;
        }
        return rslt;
    }
}
