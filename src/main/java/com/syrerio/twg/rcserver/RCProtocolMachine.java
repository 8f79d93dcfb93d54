/*
 * Decodes messages arriving from a remote target system and turns them into console traffic,
 * starting from ProcessMessage, which routes each buffer by data type to the notification,
 * response, graphic, full-screen text or clipboard handlers. Per-client state is kept on RCClient:
 * a 4-bit-per-pixel screen image, accumulated bitmap and update rectangles, full-screen character
 * and attribute grids, keyboard maps and pointer state. Encoded results go to consoles in the
 * client's console_list whose status allows them, through RCServerToConsole, and each send can
 * also be framed into a session log. An RCCONST_INITDI buffer must come before rectangle buffers,
 * because it sizes the image that updateImage writes into. A full-screen first buffer must come
 * before its chain buffers, because it resets the accumulation that the chain buffers extend.
 */
package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;

/**
* RC Server class for start/stop functions.  Generic messages
* are also processed here.
*/
public class RCProtocolMachine {

    /*** CODEPAGE DECOMPRESSION CONSTANTS ***/
    private static final int DECOMP_SBCS = 0x00;
    /**
     * Either of these two values makes fullScreenDecompress use wider per-cell strides and copy a
     * second byte per cell; any other mode value, DECOMP_SBCS included, keeps the one-byte
     * single-character layout.
     */
    private static final int DECOMP_OS2_DBCS = 0x49;
    private static final int DECOMP_DOS_DBCS = 0x03;

    /**
     * Run types kept in the top two bits of a compressed run header and compared with header &
     * 0xC000; the remaining combination, 0x4000, has no case and goes to the default branch, which
     * only skips one value.
     */
    private static final int RC_CHANGED = 0x0000;
    private static final int RC_NOCHANGED = 0x8000;
    private static final int RC_REPEATED = 0xC000;

    /**
     * Builds a notify structure holding only its type and sends it to the client's target system;
     * the value Send returns is passed back and becomes UpdateClientState's result.
     */
    private long sendGeneralNotify(RCClient client, short bNotifyType) {
        TYP_RC_NOTIF pdatabufNotify = new TYP_RC_NOTIF();
        pdatabufNotify.rc_notiftyp = bNotifyType;
        return RCServerToClient.getServerToClient().Send(client.target_system,pdatabufNotify.toByteArray(),TYP_RC_NOTIF.SIZEOF_TYP_RC_NOTIF);
    }

    /**
     * Counterpart of sendGeneralNotify for response structures; every caller in processNotify
     * ignores the returned value.
     */
    private long sendGeneralResponse(RCClient client, short bResponseType) {
        TYP_RC_RESP pdatabufResponse = new TYP_RC_RESP();
        pdatabufResponse.rc_resptype = bResponseType;
        return RCServerToClient.getServerToClient().Send(client.target_system,pdatabufResponse.toByteArray(),TYP_RC_RESP.SIZEOF_TYP_RC_RESP);
    }

    /**
     * Acts on a notification from the target by changing console statuses and telling each
     * affected console through RCServer.ChangeConsoleMode. busy is cleared before the switch, so
     * only NOTIFY_BUSY leaves it set and any other notification, unknown types included, clears it
     * again; while busy is true UpdateClientState stores the state but sends no notify.
     */
    private void processNotify(RCClient client, byte[] b) {
        // copy buffer to notify type
        TYP_RC_NOTIF pdatabuf = new TYP_RC_NOTIF(b,0);
        // process the notify request
        client.busy = false;
        switch (pdatabuf.rc_notiftyp) {
            case TYP_RC_DATABUFR.NOTIFY_TERMINATE:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L, "NOTIFY_TERMINATE received.");
                }
                // set all consoles to disconnect
                Enumeration enumeration = client.console_list.elements();
                while (enumeration.hasMoreElements()) {
                    RCConsole current = (RCConsole)enumeration.nextElement();
                    current.status = 6;
                    RCServer.ChangeConsoleMode(client,current,0);    // notify the console that it should not expect any more data
                }
                break;
            case TYP_RC_DATABUFR.NOTIFY_SUSPEND:
                // send the response
                sendGeneralResponse(client,(short)TYP_RC_DATABUFR.RESPONSE_SUSPEND);
                // switch the requesting window
                if (client.requesting_console != null) {
                    // The console that asked for the change is switched first and the field is
                    // cleared, so a pending request is acted on once even if more suspends follow.
                    RCServer.ChangeConsoleMode(client,client.requesting_console,0);
                    client.requesting_console = null;
                }
                // suspend all other windows
                enumeration = client.console_list.elements();
                while (enumeration.hasMoreElements()) {
                    RCConsole current = (RCConsole)enumeration.nextElement();
                    // Only consoles not already at status 5 are changed and notified, so a
                    // repeated suspend sends no duplicate mode changes.
                    if (current.status != 5) {
                        current.status = 5;
                        RCServer.ChangeConsoleMode(client,current,0);
                    }
                }
            break;
            case TYP_RC_DATABUFR.NOTIFY_ACTIVE:
                // send response to switch to graphic mode
                sendGeneralResponse(client,(short)TYP_RC_DATABUFR.RESPONSE_ACTIVE);
                // look for a console in graphic mode
                RCConsole graphic_console = (RCConsole)null;
                enumeration = client.console_list.elements();
                // The loop stops at the first console with status 3 and leaves it as is;
                // graphic_console ends null only when no console has that status.
                while (graphic_console == null && enumeration.hasMoreElements()) {
                    graphic_console = (RCConsole)enumeration.nextElement();
                    if (graphic_console.status != 3) {
                        graphic_console = (RCConsole)null;
                    }
                }
                // put the first console into graphic mode if no console is in graphic mode
                if (graphic_console == null) {
                    // With no console at status 3, the first console in the list is forced into
                    // status 3 so the active target has at least one console showing it.
                    graphic_console = (RCConsole)client.console_list.firstElement();
                    graphic_console.status = 3;
                    RCServer.ChangeConsoleMode(client,graphic_console,0);
                }
            break;
            case TYP_RC_DATABUFR.NOTIFY_MONITOR:
                // send the response
                sendGeneralResponse(client,(short)TYP_RC_DATABUFR.RESPONSE_MONITOR);
                // switch the requesting window
                if (client.requesting_console != null) {
                    RCServer.ChangeConsoleMode(client,client.requesting_console,0);
                    client.requesting_console = null;
                }
                // now go through and see if any consoles are in hotspot mode
                graphic_console = (RCConsole)null;
                enumeration = client.console_list.elements();
                // Each console at status 3 is moved to status 4, and graphic_console ends as the
                // last console found at 4 after the move. Example: statuses [5,3,5] become [5,4,5]
                // and nothing is forced; statuses [5,5] leave graphic_console null, so below the
                // first console becomes 4.
                while (enumeration.hasMoreElements()) {
                    RCConsole current = (RCConsole)enumeration.nextElement();
                    if (current.status == 3) {
                        current.status = 4;
                        RCServer.ChangeConsoleMode(client,current,0);    // notify the console that it should always be in hotspot mode
                    }
                    if (current.status == 4) {
                        graphic_console = current;
                    }
                }
                // put the first console into hotspot mode if no other consoles are in hotspot mode
                if (graphic_console == null) {
                    graphic_console = (RCConsole)client.console_list.firstElement();
                    graphic_console.status = 4;
                    RCServer.ChangeConsoleMode(client,graphic_console,0);
                }
            break;
            case TYP_RC_DATABUFR.NOTIFY_BUSY:
                // This is the only place busy is set; the next notification of any type clears it
                // at the top of processNotify.
                client.busy = true;
            break;
        }
    }

    /**
     * Tells every console that the map file for client.keyboard_layout could not be used: message
     * type 7 followed by the layout name as a null-terminated string. The size is 2 for the type
     * plus the name plus 1 for the terminator, so "GR101" gives 8 bytes. The caller runs this
     * before replacing the layout with the fallback, so consoles see the name that was missing.
     * One buffer is built and sent unchanged to each console.
     */
    private void keyboardMissing(RCClient client) {
        int data_size = (2 + client.keyboard_layout.length() + 1);
        IntelByteBuffer byteBuffer = new IntelByteBuffer(data_size);
        byteBuffer.WriteSHORT(7);
        byteBuffer.WriteASCIIZ(client.keyboard_layout);
        // notify the consoles
        Enumeration enumeration = client.console_list.elements();
        while(enumeration.hasMoreElements()) {
            RCConsole console = (RCConsole)enumeration.nextElement();
            RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,byteBuffer.GetBuffer(),data_size);
        }
    }

    /**
     * Only RESPONSE_START does any work; any other response type falls through the switch without
     * effect.
     */
    private void processResponse(RCClient client, byte[] b) {
        TYP_RESPONSE_START rc_resp_start;
        byte[] tmp_buffer;
        // copy buffer to response type
        TYP_RC_RESP pdatabuf = new TYP_RC_RESP(b,0);
        // process the response
        switch (pdatabuf.rc_resptype) {
            case TYP_RC_DATABUFR.RESPONSE_START:
                // process the buffer into a response structure
                rc_resp_start = new TYP_RESPONSE_START(b,0);
                // update the client state
                UpdateClientState(client);
                // save the operating system and keyboard type
                client.operating_system = rc_resp_start.TargetType_usTargetType;
                // start syncronization
                if (client.operating_system == 1) {
                    RCServerToClient.getServerToClient().StartService(client.target_system);
                }
                // determine the keyboard layout unless it is overridden
                if (client.keyboard_layout == null) {
                    // get keyboard
                    tmp_buffer = new byte[9];
                    // The fixed 8-byte field is copied into a 9-byte buffer and terminated at
                    // index 8, so ReadASCIIZ reads at most 8 characters even when the field has no
                    // terminator of its own; the same buffer is reused for the 5-byte type field,
                    // terminated at index 5.
                    System.arraycopy( rc_resp_start.Environment_pTgtKeybLayout, 0, tmp_buffer, 0, 8 );
                    tmp_buffer[8] = 0;
                    client.keyboard_layout = IntelByteBuffer.ReadASCIIZ(tmp_buffer,0);
                    // get keyboard type
                    System.arraycopy( rc_resp_start.Environment_pTgtKeybType, 0, tmp_buffer, 0, 5 );
                    tmp_buffer[5] = 0;
                    client.keyboard_type = IntelByteBuffer.ReadASCIIZ(tmp_buffer,0);
                    client.keyboard_layout = client.keyboard_layout.toUpperCase();
                    // Check for windows keyboard names
                    int index = client.keyboard_layout.indexOf(".DLL");
                    if (index == -1) {
                        index = client.keyboard_layout.indexOf(".DRV");
                    }
                    if (index == -1) {
                        index = client.keyboard_layout.indexOf(".KBD");
                    }
                    if (index != -1 && client.keyboard_layout.startsWith("KBD")) {
                        client.keyboard_layout = client.keyboard_layout.substring(3,5);
                    }
                    // Check for invalid keyboard layout
                    if (client.keyboard_layout.length() < 2 ||
                        client.keyboard_layout.charAt(0) < '0' || client.keyboard_layout.charAt(0) > 'Z' ||
                        client.keyboard_layout.charAt(1) < '0' || client.keyboard_layout.charAt(1) > 'Z') {
                        client.keyboard_layout = client.default_keyboard_layout;
                        if (TWGRas.isTraceREMOTE_CTL) {
                            TWGRas.debug(1024L,"Using default keyboard");
                        }
                    }
                    // fix for korean keyboard
                    if (client.keyboard_layout.equals("KO")) {
                        client.keyboard_layout = "KR";
                    }
                    // Append default keyboard type
                    if (client.keyboard_layout.length() == 2) {
                        client.keyboard_layout = new StringBuffer().append(client.keyboard_layout).append("101").toString();
                    }
                } else {
                    if (TWGRas.isTraceREMOTE_CTL) {
                        TWGRas.debug(1024L,"Using keyboard override");
                    }
                }
                // load the keyboard map file
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,new StringBuffer().append("Reading keyboard mapping for ").append(client.keyboard_layout).append("...").toString());
                }
                // The map file name is the layout name plus ".DAT" inside the product data
                // directory, for example "US101.DAT".
                String tmp = new StringBuffer().append(TWGEnvironment.getProdDataDirectory()).append(File.separator).append(client.keyboard_layout).append(".DAT").toString();
                FileInputStream map = null;
                try {
                    // try to open the new keyboard layout, if we don't have one pick a default
                    if (!isInDataDirectory(tmp)) {
                        throw new FileNotFoundException(tmp);
                    }
                    map = new FileInputStream(tmp);
                } catch ( FileNotFoundException exception ) {
                    // keyboardMissing runs while client.keyboard_layout still holds the requested
                    // name, so consoles are told which layout failed before it becomes "US101".
                    keyboardMissing(client);
                    client.keyboard_layout = "US101";
                    if (TWGRas.isTraceREMOTE_CTL) {
                        TWGRas.debug(1024L,"Keyboard not found.");
                        TWGRas.debug(1024L,new StringBuffer().append("Reading keyboard mapping for ").append(client.keyboard_layout).append("...").toString());
                    }
                    tmp = new StringBuffer().append(TWGEnvironment.getProdDataDirectory()).append(File.separator).append(client.keyboard_layout).append(".DAT").toString();
                    // Clearing map is what triggers the second open attempt below, now using the
                    // fixed "US101" path.
                    map = null;
                }
                // map is null here only after the fallback path; a successful first open skips
                // this block.
                if (map == null) {
                    try {
                        map = new FileInputStream(tmp);
                    } catch ( FileNotFoundException exception ) {
                        map = null;
                        if (TWGRas.isTraceREMOTE_CTL) {
                            TWGRas.debug(1024L,"Keyboard information not found!");
                        }
                    }
                }
                // The file holds a 4-byte count followed by that many entries of key, down length,
                // down bytes, up length, up bytes, each number 4 bytes read through ReadLONG; a
                // second table with the same layout follows for special keys. The down and up
                // arrays come from the RC_KEY_MAP constructor and the stored lengths must fit
                // inside them.
                if (map != null) {
                    try {
                        byte[] buffer = new byte[4];
                        // Read unicode key count
                        map.read(buffer,0,4);
                        // The read count sizes the array allocated just below, so the unicode
                        // table holds exactly that many entries.
                        client.unicode_cnt = IntelByteBuffer.ReadLONG(buffer,0);
                        if (TWGRas.isTraceREMOTE_CTL) {
                            TWGRas.debug(1024L,new StringBuffer().append("Unicode count = ").append(client.unicode_cnt).toString());
                        }
                        // create array of unicode key structures
                        client.unicode_map = new RC_KEY_MAP[ client.unicode_cnt ];
                        // Read unicode key structure
                        int i;
                        for (i=0;i<client.unicode_cnt;i++) {
                            client.unicode_map[i] = new RC_KEY_MAP();
                            map.read(buffer,0,4);
                            client.unicode_map[i].key = IntelByteBuffer.ReadLONG(buffer,0);
                            map.read(buffer,0,4);
                            client.unicode_map[i].down_size = IntelByteBuffer.ReadLONG(buffer,0);
                            map.read( client.unicode_map[i].down, 0, client.unicode_map[i].down_size );
                            map.read(buffer,0,4);
                            client.unicode_map[i].up_size = IntelByteBuffer.ReadLONG(buffer,0);
                            map.read( client.unicode_map[i].up, 0, client.unicode_map[i].up_size );
                        }
                        // Read special key count
                        map.read(buffer,0,4);
                        client.special_cnt = IntelByteBuffer.ReadLONG(buffer,0);
                        if (TWGRas.isTraceREMOTE_CTL) {
                            TWGRas.debug(1024L,new StringBuffer().append("Special count = ").append(client.special_cnt).toString());
                        }
                        // create array of special key structures
                        client.special_map = new RC_KEY_MAP[ client.special_cnt ];
                        // Read special key structure
                        for (i=0;i<client.special_cnt;i++) {
                            client.special_map[i] = new RC_KEY_MAP();
                            map.read(buffer,0,4);
                            client.special_map[i].key = IntelByteBuffer.ReadLONG(buffer,0);
                            map.read(buffer,0,4);
                            client.special_map[i].down_size = IntelByteBuffer.ReadLONG(buffer,0);
                            map.read( client.special_map[i].down, 0, client.special_map[i].down_size );
                            map.read(buffer,0,4);
                            client.special_map[i].up_size = IntelByteBuffer.ReadLONG(buffer,0);
                            map.read( client.special_map[i].up, 0, client.special_map[i].up_size );
                        }
                        // close the file
                        map.close();
                    } catch ( IOException exception ) {
                        // An I/O failure is only logged; entries read before the failure stay in
                        // the client's maps.
                        TWGRas.error(1024L,new StringBuffer().append("IOException = ").append(exception).toString());
                    }
                }
            break;
        }
    }

    /**
     * Both paths are made canonical, so "." and ".." segments and links are resolved before they
     * are compared. A separator is appended to the base so that a sibling directory whose name
     * merely begins with the base name is not accepted, for example "/data2/x" against base
     * "/data". Any IOException while resolving gives false.
     */
    private static boolean isInDataDirectory(String path) {
        try {
            String base = new File(new StringBuffer().append(TWGEnvironment.getProdDataDirectory()).append(File.separator).toString()).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException exception) {
            return false;
        }
    }

    /**
     * Sends one console the complete current picture. With no full-screen text (rows <= 0) it
     * sends the pointer scheme, the pointer type and then the whole client.bmp_rect region as a
     * zlib image when format bit 4 is set, otherwise as a GIF when bit 2 is set. With full-screen
     * text it sends every row instead and marks the console as needing a full image later. The
     * return value is always 0.
     */
    long InitializeConsoleImage(RCClient client, RCConsole console) {
        byte[] gif_data = (byte[])null;
        int gif_len = 0;
        byte[] zlib_data = (byte[])null;
        int zlib_len = 0;

        if (client.full_screen_rows <= 0) {
            // initialize the graphic update flag
            console.graphic_update_needed = false;
            // initialize the pointer scheme
            InitializePointerScheme(client,console);
            // initialize the pointer type
            InitializePointerType(client,console);
            // convert the image
            if ((console.data_format & 4) != 0) {
                try {
                    if (zlib_data == null) {
                        // build an output buffer that can hold the zlib image
                        if (zlib_output_buf == null) {
                            // The buffer holds a 1024-byte allowance plus one row more than the
                            // image height; for a 640x480 image the row length is 320, giving 1024
                            // + 320 * 481 = 154,944 bytes. It is kept in the instance field and
                            // reused by later calls here and in UpdateConsoles.
                            zlib_output_buf = new byte[1024 + (client.image_row_length * (client.image_size.height + 1))];
                        }
                        zlib_data = zlib_output_buf;
                        // put together oclachr header
                        IntelByteBuffer zlib_buffer = new IntelByteBuffer(zlib_data);
                        zlib_buffer.WriteSHORT(1);
                        // With two pixels per byte, an odd x or an odd width would split a byte,
                        // so the rectangle is widened to even bounds: x=5, width=10 becomes x=4,
                        // width=11, then width=12. This change is made to client.bmp_rect itself
                        // and stays in place.
                        if ((client.bmp_rect.x & 1) > 0) {
                            client.bmp_rect.x--;
                            client.bmp_rect.width++;
                        }
                        if ((client.bmp_rect.width & 1) > 0) {
                            client.bmp_rect.width++;
                        }
                        // The header is type 1, then left, top, right and bottom as inclusive
                        // pixel coordinates, then format byte 4; the converter writes the image
                        // after GetOffset, so its returned length includes the header.
                        zlib_buffer.WriteSHORT(client.bmp_rect.x);
                        zlib_buffer.WriteSHORT(client.bmp_rect.y);
                        zlib_buffer.WriteSHORT(client.bmp_rect.x + client.bmp_rect.width - 1);
                        zlib_buffer.WriteSHORT(client.bmp_rect.y + client.bmp_rect.height - 1);
                        zlib_buffer.WriteCHAR(4);
                        // build the actual ZLIB image
                        if (client.image_converter == null) {
                            client.image_converter = new RCImageConverter();
                        }
                        zlib_len = client.image_converter.convert_raw_to_zlib(client,client.bmp_rect,zlib_data,zlib_buffer.GetOffset());
                    }
                    // send the ZLIB image
                    RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,zlib_data,zlib_len);
                    if (console.logFile != null) {
                        writeSessionToLog(console,zlib_data,zlib_len);
                    }
                } catch ( Exception exception ) {
                    // After a failure the shared zlib buffer is discarded so that the next zlib
                    // encode allocates a fresh one; the locals are reset for the same reason.
                    TWGRas.error(1024L,"InitializeConsoleImage: Exception occuring during ZLIB: ",exception);
                    TWGRas.error(1024L,new StringBuffer().append("InitializeConsoleImage: zlib_data = ").append(IntelByteBuffer.BytesToString(zlib_data,0,zlib_len)).toString());
                    TWGRas.error(1024L,"InitializeConsoleImage: Data will be sent using next available format");
                    zlib_output_buf = (byte[])null;
                    zlib_data = (byte[])null;
                    zlib_len = 0;
                }
            } else
            if ((console.data_format & 2) != 0) {
                // The GIF header has the same layout as the zlib one but uses format byte 2 and
                // does not round the rectangle to even bounds.
                if (gif_data == null) {
                    // build an output buffer that can hold the gif image
                    if (gif_output_buf == null) {
                        gif_output_buf = new byte[1024 + (client.image_row_length * (client.image_size.height + 1))];
                    }
                    gif_data = gif_output_buf;
                    // put together oclachr header
                    IntelByteBuffer gif_buffer = new IntelByteBuffer(gif_data);
                    gif_buffer.WriteSHORT(1);
                    gif_buffer.WriteSHORT(client.bmp_rect.x);
                    gif_buffer.WriteSHORT(client.bmp_rect.y);
                    gif_buffer.WriteSHORT(client.bmp_rect.x + client.bmp_rect.width - 1);
                    gif_buffer.WriteSHORT(client.bmp_rect.y + client.bmp_rect.height - 1);
                    gif_buffer.WriteCHAR(2);
                    // build the actual GIF image
                    if (client.image_converter == null) {
                        client.image_converter = new RCImageConverter();
                    }
                    gif_len = client.image_converter.convert_raw_to_gif(client,client.bmp_rect,gif_data,gif_buffer.GetOffset());
                }
                // send the GIF image
                RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,gif_data,gif_len);
                if (console.logFile != null) {
                    writeSessionToLog(console,gif_data,gif_len);
                }
            }
        } else {
            // set the graphic update flag
            console.graphic_update_needed = true;
            // allocate the output buffer
            IntelByteBuffer console_data = new IntelByteBuffer(2 + 8 + (client.full_screen_rows * (1 + (client.full_screen_cols * 3))) + 2);
            // build the Oclachr header
            console_data.WriteSHORT(6);
            console_data.WriteSHORT(client.full_screen_rows);
            console_data.WriteSHORT(client.full_screen_cols);
            // display the screen
            int line_char = 0;
            int line_attrib = 0;
            // Every row is written here, unlike processFullScreen, which writes only changed rows,
            // because this console is being given the whole screen.
            for (int row=0;row<client.full_screen_rows;row++) {
                // write out line number
                console_data.WriteUCHAR((short)row);
                // write out line chars
                for (int col=0;col<client.full_screen_cols;col++) {
                    console_data.WriteUnicode(client.full_screen_char[line_char++]);
                }
                // write out line attribute
                for (int col=0;col<client.full_screen_cols;col++) {
                    console_data.WriteUCHAR(client.full_screen_attrib[line_attrib++]);
                }
            }
            // write out footer
            console_data.WriteUCHAR(0xFF);
            // write out the cursor position information
            if (client.full_screen_cursor_row < 0 || client.full_screen_cursor_col < 0 || client.full_screen_cursor_row >= client.full_screen_rows || client.full_screen_cursor_col >= client.full_screen_cols) {
                console_data.WriteSHORT(-1);
                console_data.WriteSHORT(-1);
                console_data.WriteUCHAR(0);
            } else {
                console_data.WriteSHORT(client.full_screen_cursor_row);
                console_data.WriteSHORT(client.full_screen_cursor_col);
                console_data.WriteUCHAR(client.full_screen_attrib[(client.full_screen_cursor_row * client.full_screen_cols) + client.full_screen_cursor_col] & 0xFF);
            }
            // send the console data
            RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,console_data.GetBuffer(),console_data.GetBuffer().length);
            if (console.logFile != null) {
                writeSessionToLog(console,console_data.GetBuffer(),console_data.GetBuffer().length);
            }
        }
        // return good status
        return 0;
    }

    /**
     * Message type 10 followed by the client's current pointer scheme as a short; WriteSHORT takes
     * the value before the offset.
     */
    private void InitializePointerScheme(RCClient client, RCConsole console) {
        // send pointer information
        byte[] schemeBuffer = new byte[4];
        IntelByteBuffer.WriteSHORT(schemeBuffer,10,0); // message type
        IntelByteBuffer.WriteSHORT(schemeBuffer,client.pointer_scheme,2); // message data
        RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,schemeBuffer,schemeBuffer.length);
    }

    /**
     * Message type 5: a console at status 3 gets the client's pointer type, any other console gets
     * 0. For RC_POINTER_UNKNOWN the stored bitmap follows, 2 + (w * h * 2 * 4) / 8 = 2 + w * h
     * bytes, so a 32x32 pointer adds 1026 bytes and the buffer grows to 1030.
     */
    void InitializePointerType(RCClient client, RCConsole console) {
        // allocate the output buffer
        IntelByteBuffer ptr_buffer = new IntelByteBuffer(4);
        ptr_buffer.WriteSHORT(5);
        if (console.status == 3) {
            ptr_buffer.WriteSHORT(client.pointer_type);
            if (client.pointer_type == RCServer.RC_POINTER_UNKNOWN) {
                int graphicDataLength = 2 + ((client.pointer_size.width * (client.pointer_size.height * 2)) * 4) / 8;
                ptr_buffer.ResizeBuffer(4 + graphicDataLength);
                ptr_buffer.WriteCHARArray(client.pointer_data,0,graphicDataLength);
            }
        } else {
            ptr_buffer.WriteSHORT(0);
        }
        RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,ptr_buffer.GetBuffer(),ptr_buffer.GetBuffer().length);
    }

    // buffers for decompress and image conversion functions
    private byte[] cmp_output_buf;
    private byte[] gif_output_buf;
    private byte[] zlib_output_buf;

    /**
    * The following routine uncompresses run length encoded data
    */
    private byte[] cmpRleExpand(byte[] input_buf, int offset) {
        int input_index = offset;
        int output_index = 0;
        byte pixel;
        int count;
        boolean done = false;
        // allocate the output buffer
        if (cmp_output_buf == null) {
            cmp_output_buf = new byte[8192];
        }
        // The loop also stops when either index reaches 8192, whichever limit is hit first.
        while (input_index < 8192 && output_index < 8192 && !done) {
            pixel = input_buf[input_index++];
            // get the count
            count = pixel & 0x7F;
            if (count == 0) {
                done = true;
                continue;
            }
            // determine if we are doing a repeating pixel or a sequence
            if ((pixel & 0x80) != 0) {
                // we are doing a sequence
                System.arraycopy(input_buf,input_index,cmp_output_buf,output_index,count);
                output_index += count;
                input_index += count;
            } else {
                // we are doing a repeating pixel
                pixel = input_buf[input_index++];
                // copy the pixel into the output buffer
                while (count > 0) {
                    count--;
                    cmp_output_buf[output_index++] = pixel;
                }
            }
        }
        return cmp_output_buf;
    }

    // Copies the 4 bit per pixel bitmap data of one rectangle into the client's image and
    // extends the client's bitmap and update rectangles to cover it
    private void updateImage(RCClient client, byte[] data, int offset, BRM_HEADER_TYPE_SINGLE pHeader) {
        // get the length passed in the header
        int width = pHeader.usXRight - pHeader.usXLeft + 1;
        // calculate the length of a row in the image
        int row_len = width / 2;
        if ((width & 1) > 0) {
            row_len++;
        }
        // round row length to next 4 byte boundary
        while ((row_len & 3) > 0) {
            row_len++;
        }
        if (pHeader.usXRight >= client.image_size.width) {
            width = client.image_size.width - pHeader.usXLeft;
        }
        for (int row=pHeader.usYBottom;row<=pHeader.usYTop;row++) {
            if (row >= client.image_size.height) {
                continue;
            }
            int source = offset + ((row - pHeader.usYBottom) * row_len);
            int target = (row * client.image_row_length) + (pHeader.usXLeft / 2);
            // An odd left edge means each source byte straddles two target bytes: its high nibble
            // fills the low nibble of the current target byte and its low nibble fills the high
            // nibble of the next one, leaving the other nibbles untouched.
            if ((pHeader.usXLeft & 1) > 0) {
                // rect is not byte aligned - do the more expensive copy
                for (int col=0;col<(width/2);col++) {
                    client.image_data[target] = (byte)(client.image_data[target] & 0xF0 | ((data[source] & 0xF0) >> 4) & 0x0F);
                    target++;
                    client.image_data[target] = (byte)(client.image_data[target] & 0x0F | ((data[source] & 0x0F) << 4) & 0xF0);
                    source++;
                }
                // With an odd width one pixel is left over: its high nibble goes into the low half
                // of the current target byte.
                if ((width & 1) > 0) {
                    client.image_data[target] = (byte)(client.image_data[target] & 0xF0 | ((data[source] & 0xF0) >> 4) & 0x0F);
                }
            } else {
                // rect is byte aligned - use the fast copy algorithm
                System.arraycopy(data,source,client.image_data,target,width/2);
                // An odd width on an aligned rectangle leaves half a byte; only the high nibble of
                // the last source byte is copied, so the neighbouring pixel in the low nibble of
                // the target is kept.
                if ((width & 1) > 0) {
                    source+=(width/2);
                    target+=(width/2);
                    client.image_data[target] = (byte)(client.image_data[target] & 0x0F | data[source] & 0xF0);
                }
            }
        }
        // The header is clamped to the image so the rectangles merged below stay inside it.
        if (pHeader.usXRight >= client.image_size.width) {
            pHeader.usXRight = client.image_size.width - 1;
        }
        if (pHeader.usYTop >= client.image_size.height) {
            pHeader.usYTop = client.image_size.height - 1;
        }
        // update client's bmp rectangle
        if (client.bmp_rect == null) {
            client.bmp_rect = new Rectangle();
            client.bmp_rect.x = pHeader.usXLeft;
            client.bmp_rect.y = pHeader.usYBottom;
            client.bmp_rect.width = (pHeader.usXRight - pHeader.usXLeft + 1);
            client.bmp_rect.height = (pHeader.usYTop - pHeader.usYBottom + 1);
        } else {
            if (client.bmp_rect.x > pHeader.usXLeft) {
                client.bmp_rect.width += (client.bmp_rect.x - pHeader.usXLeft);
                client.bmp_rect.x = pHeader.usXLeft;
            }
            if (client.bmp_rect.y > pHeader.usYBottom) {
                client.bmp_rect.height += (client.bmp_rect.y - pHeader.usYBottom);
                client.bmp_rect.y = pHeader.usYBottom;
            }
            if ((pHeader.usXRight - client.bmp_rect.x + 1) > client.bmp_rect.width) {
                client.bmp_rect.width = (pHeader.usXRight - client.bmp_rect.x + 1);
            }
            if ((pHeader.usYTop - client.bmp_rect.y + 1) > client.bmp_rect.height) {
                client.bmp_rect.height = (pHeader.usYTop - client.bmp_rect.y + 1);
            }
        }
        // update client's update rectangle if needed
        if (TWGRas.isTraceREMOTE_CTL) {
            TWGRas.debug(1024L,new StringBuffer().append("Adding update rectangle (").append(pHeader.usXLeft).append(",").append(pHeader.usYBottom).append(")x(").append(pHeader.usXRight).append(",").append(pHeader.usYTop).append(")").toString());
        }
        // update_rect grows the same way but is cleared by UpdateConsoles after each send, so it
        // covers only rectangles received since the last send.
        if (client.update_rect == null) {
            // initialize the update rectangle
            client.update_rect = new Rectangle();
            client.update_rect.x = pHeader.usXLeft;
            client.update_rect.y = pHeader.usYBottom;
            client.update_rect.width = (pHeader.usXRight - pHeader.usXLeft + 1);
            client.update_rect.height = (pHeader.usYTop - pHeader.usYBottom + 1);
        } else {
            if (pHeader.usXLeft < client.update_rect.x) {
                client.update_rect.width += (client.update_rect.x - pHeader.usXLeft);
                client.update_rect.x = pHeader.usXLeft;
            }
            if (pHeader.usYBottom < client.update_rect.y) {
                client.update_rect.height += (client.update_rect.y - pHeader.usYBottom);
                client.update_rect.y = pHeader.usYBottom;
            }
            if ((pHeader.usXRight - client.update_rect.x + 1) > client.update_rect.width) {
                client.update_rect.width = (pHeader.usXRight - client.update_rect.x + 1);
            }
            if ((pHeader.usYTop - client.update_rect.y + 1) > client.update_rect.height) {
                client.update_rect.height = (pHeader.usYTop - client.update_rect.y + 1);
            }
        }
    }

    // This will process a BRM rect (always prefixed by the header) but does not update the consoles;
    // the consoles must be updated after all the rectangles are processed
    // pRectMsgs should point to the message header
    private void processRectMsgs(RCClient client, byte[] pRectMsgs, int offset) {
        // After the 9-byte message header, each rectangle has a 14-byte header followed by
        // usRectLength data bytes. The next slot advances by usRectLength whether or not the data
        // is compressed, so that length counts stored bytes, not expanded ones.
        BRM_HEADER_RECTS brm_header_rects = new BRM_HEADER_RECTS(pRectMsgs,offset);
        BRM_HEADER_TYPE_SINGLE cHeader;
        byte[] pBitmap, pBitmapDec;
        int pBrmNextSlot;
        int numMsgs = brm_header_rects.usBrmNumberOfRect;
        // process the rectangle messages
        pBrmNextSlot = offset + 9;
        for (int count=0;count<numMsgs;count++) {
            cHeader = new BRM_HEADER_TYPE_SINGLE(pRectMsgs,pBrmNextSlot);
            pBrmNextSlot+=14;
            pBitmap = pRectMsgs;
            int pBitmapOffset = pBrmNextSlot;
            pBrmNextSlot += cHeader.usRectLength;
            // Only compression value 1 is expanded, into the shared RLE buffer read from offset 0;
            // any other value is treated as raw 4-bit data in place.
            if (cHeader.bCompression == 1) {
                // uncompress the run lenght encoding
                pBitmapDec = cmpRleExpand(pBitmap,pBitmapOffset);
                pBitmap = pBitmapDec;
                pBitmapOffset = 0;
                // update the image for the rectangle
                updateImage(client,pBitmap,pBitmapOffset,cHeader);
            } else {
                // update the image for the rectangle
                updateImage(client,pRectMsgs,pBitmapOffset,cHeader);
            }
        }
    }

    // This will send the pending update rectangle to all the consoles that are in
    // graphic or hotspot mode
    void UpdateConsoles(RCClient client) {
        byte[] gif_data = (byte[])null;
        int gif_len = 0;
        byte[] zlib_data = (byte[])null;
        int zlib_len = 0;

        // determine if there is an update pending
        if (client.update_rect == null) {
            return;
        }

        // determine if this may be chain data - don't update until all of the chains
        // have been received
        if (client.more_data == true) {
            return;
        }

        // determine the maximum size of the image
        int gif_data_len = 1024 + (client.update_rect.height * (client.update_rect.width / 2));

        // send a message to update the console
        Enumeration enumeration = client.console_list.elements();
        while (enumeration.hasMoreElements()) {
            RCConsole current = (RCConsole)enumeration.nextElement();
            if ((current.status == 3 || current.status == 4) && current.data_format != 0) {
                boolean done = false;
                // send the whole image if the console needs it
                if (current.graphic_update_needed == true) {
                    // call the init function
                    InitializeConsoleImage(client,current);
                    // set the flag to done
                    current.graphic_update_needed = false;
                    done = true;
                }
                if (!done) {
                    // covert the image
                    if ((current.data_format & 4) != 0) {
                        try {
                            if (zlib_data == null) {
                                // build an output buffer that can hold the zlib image
                                if (zlib_output_buf == null) {
                                    zlib_output_buf = new byte[1024 + (client.image_row_length * (client.image_size.height + 1))];
                                }
                                zlib_data = zlib_output_buf;
                                // put together oclachr header
                                IntelByteBuffer zlib_buffer = new IntelByteBuffer(zlib_data);
                                zlib_buffer.WriteSHORT(1);
                                // The same even-bounds rounding as in InitializeConsoleImage is
                                // applied, here to update_rect, just before it is cleared at the
                                // end of this call.
                                if ((client.update_rect.x & 1) > 0) {
                                    client.update_rect.x--;
                                    client.update_rect.width++;
                                }
                                if ((client.update_rect.width & 1) > 0) {
                                    client.update_rect.width++;
                                }
                                zlib_buffer.WriteSHORT(client.update_rect.x);
                                zlib_buffer.WriteSHORT(client.update_rect.y);
                                zlib_buffer.WriteSHORT(client.update_rect.x + client.update_rect.width - 1);
                                zlib_buffer.WriteSHORT(client.update_rect.y + client.update_rect.height - 1);
                                zlib_buffer.WriteCHAR(4);
                                // build the actual ZLIB image
                                if (client.image_converter == null) {
                                    client.image_converter = new RCImageConverter();
                                }
                                zlib_len = client.image_converter.convert_raw_to_zlib(client,client.update_rect,zlib_data,zlib_buffer.GetOffset());
                                if (TWGRas.isTraceREMOTE_CTL) {
                                    TWGRas.debug(1024L,new StringBuffer().append("Sending update rectangle (").append(client.update_rect.x).append(",").append(client.update_rect.y).append(")x(").append(client.update_rect.x + client.update_rect.width - 1).append(",").append(client.update_rect.y + client.update_rect.height - 1).append(")").toString());
                                }
                            }
                            // send the ZLIB image
                            RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,zlib_data,zlib_len);
                            if (current.logFile != null) {
                                writeSessionToLog(current,zlib_data,zlib_len);
                            }
                        } catch ( Exception exception ) {
                            TWGRas.error(1024L,"UpdateConsoles: Exception occuring during ZLIB: ",exception);
                            TWGRas.error(1024L,new StringBuffer().append("UpdateConsoles: zlib_data = ").append(IntelByteBuffer.BytesToString(zlib_data,0,zlib_len)).toString());
                            TWGRas.error(1024L,"UpdateConsoles: Data will be sent using next available format");
                            zlib_output_buf = (byte[])null;
                            zlib_data = (byte[])null;
                            zlib_len = 0;
                        }
                    } else
                    if ((current.data_format & 2) != 0) {
                        if (gif_data == null) {
                            // build an output buffer that can hold the gif image
                            if (gif_output_buf == null) {
                                gif_output_buf = new byte[1024 + (client.image_row_length * (client.image_size.height + 1))];
                            }
                            gif_data = gif_output_buf;
                            // put together oclachr header
                            IntelByteBuffer gif_buffer = new IntelByteBuffer(gif_data);
                            gif_buffer.WriteSHORT(1);
                            gif_buffer.WriteSHORT(client.update_rect.x);
                            gif_buffer.WriteSHORT(client.update_rect.y);
                            gif_buffer.WriteSHORT(client.update_rect.x + client.update_rect.width - 1);
                            gif_buffer.WriteSHORT(client.update_rect.y + client.update_rect.height - 1);
                            gif_buffer.WriteCHAR(2);
                            // build the actual GIF image
                            if (client.image_converter == null) {
                                client.image_converter = new RCImageConverter();
                            }
                            gif_len = client.image_converter.convert_raw_to_gif(client,client.update_rect,gif_data,gif_buffer.GetOffset());
                            if (TWGRas.isTraceREMOTE_CTL) {
                                TWGRas.debug(1024L,new StringBuffer().append("Sending update rectangle (").append(client.update_rect.x).append(",").append(client.update_rect.y).append(")x(").append(client.update_rect.x + client.update_rect.width - 1).append(",").append(client.update_rect.y + client.update_rect.height - 1).append(")").toString());
                            }
                        }
                        // send the GIF image
                        RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,gif_data,gif_len);
                        if (current.logFile != null) {
                            writeSessionToLog(current,gif_data,gif_len);
                        }
                    }
                }
            }
        }
        // clear the update rectangle
        client.update_rect = (Rectangle)null;
    }

    /**
    * This processes a message that contains pointer information
    */
    private void processPointerMsgs(RCClient client, byte[] b) {
        // copy buffer to pointer header
        BRM_HEADER_POINTER pPtrMsgs = new BRM_HEADER_POINTER(b,0);
        // process the type
        if ((pPtrMsgs.byteBrmCursorType & 0xFF) == 1) {
            byte pSystemPointerID = b[8];
            // map the system pointer id to the console pointer type
            switch (pSystemPointerID) {
                case 1:
                    client.pointer_type =  RCServer.RC_POINTER_DEFAULT;
                    break;
                case 2:
                    client.pointer_type =  RCServer.RC_POINTER_NS;
                    break;
                case 3:
                    client.pointer_type =  RCServer.RC_POINTER_WE;
                    break;
                case 4:
                    client.pointer_type =  RCServer.RC_POINTER_NWSE;
                    break;
                case 5:
                    client.pointer_type =  RCServer.RC_POINTER_NESW;
                    break;
                case 6:
                    client.pointer_type =  RCServer.RC_POINTER_WAIT;
                    break;
                case 7:
                    client.pointer_type =  RCServer.RC_POINTER_TEXT;
                    break;
                case 8:
                    client.pointer_type =  RCServer.RC_POINTER_MOVE;
                    break;
                case 9:
                    client.pointer_type =  RCServer.RC_POINTER_CROSS;
                    break;
                case 10:
                    client.pointer_type =  RCServer.RC_POINTER_UPARROW;
                    break;
                case 11:
                    client.pointer_type =  RCServer.RC_POINTER_NO;
                    break;
                case 12:
                    client.pointer_type =  RCServer.RC_POINTER_APPSTARTING;
                    break;
                case 13:
                    client.pointer_type =  RCServer.RC_POINTER_HELP;
                    break;
                case 14:
                    client.pointer_type =  RCServer.RC_POINTER_HAND;
                    break;
                case 15:
                    client.pointer_type =  RCServer.RC_POINTER_PEN;
                    break;
                case 127:
                    client.pointer_type =  RCServer.RC_POINTER_UNKNOWN;
                    break;
                default:
                    client.pointer_type =  RCServer.RC_POINTER_DEFAULT;
                    break;
            }
            // allocate the output buffer
            IntelByteBuffer buffer = new IntelByteBuffer(4);
            buffer.WriteSHORT(5);
            buffer.WriteSHORT(client.pointer_type);
            // For RC_POINTER_UNKNOWN the bitmap starting at byte 9 is copied into pointer_data, so
            // that InitializePointerType can resend it to consoles initialized later. Its length
            // depends on pointer_size, which is set by RCCONST_INITDI.
            if (client.pointer_type == RCServer.RC_POINTER_UNKNOWN) {
                int graphicDataLength = 2 + ((client.pointer_size.width * (client.pointer_size.height * 2)) * 4) / 8;
                client.pointer_data = (byte[])null;
                client.pointer_data = new byte[graphicDataLength];
                System.arraycopy(b,9,client.pointer_data,0,graphicDataLength);
                buffer.ResizeBuffer(4 + graphicDataLength);
                buffer.WriteCHARArray(b,9,graphicDataLength);
            }
            Enumeration enumeration = client.console_list.elements();
            while (enumeration.hasMoreElements()) {
                RCConsole current = (RCConsole)enumeration.nextElement();
                // only send pointer updates to appletes
                if (current.status == 3 || current.status == 4) {
                    // send the map message update
                    RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,buffer.GetBuffer(),buffer.GetBuffer().length);
                    if (current.logFile != null) {
                        writeSessionToLog(current,buffer.GetBuffer(),buffer.GetBuffer().length);
                    }
                }
            }
        } else
        if ((pPtrMsgs.byteBrmCursorType & 0xFF) == 2) {
            // The scheme is stored on the client so that consoles initialized later receive it
            // from InitializePointerScheme, and it is forwarded now as message type 10.
            client.pointer_scheme = b[8];
            byte[] buffer = new byte[4];
            IntelByteBuffer.WriteSHORT(buffer,10,0);
            IntelByteBuffer.WriteSHORT(buffer,client.pointer_scheme,2);
            Enumeration enumeration = client.console_list.elements();
            while (enumeration.hasMoreElements()) {
                RCConsole current = (RCConsole)enumeration.nextElement();
                // only send pointer updates to appletes
                if (current.status == 3 || current.status == 4) {
                    // send the scheme message update
                    RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,buffer,buffer.length);
                    if (current.logFile != null) {
                        writeSessionToLog(current,buffer,buffer.length);
                    }
                }
            }
        } else
        if ((pPtrMsgs.byteBrmCursorType & 0xFF) == 3) {
            // extract the x,y position from the pointer move message
            client.mouse_x = IntelByteBuffer.ReadSHORT(b,8);
            client.mouse_y = IntelByteBuffer.ReadSHORT(b,10);
            byte[] buffer = new byte[6];
            IntelByteBuffer.WriteSHORT(buffer,11,0);
            IntelByteBuffer.WriteUSHORT(buffer,client.mouse_x,2);
            IntelByteBuffer.WriteUSHORT(buffer,client.mouse_y,4);
            // send the message to the consoles in hotspot mode
            Enumeration enumeration = client.console_list.elements();
            while (enumeration.hasMoreElements()) {
                RCConsole current = (RCConsole)enumeration.nextElement();
                // Pointer moves, sent as message type 11 with x and y as unsigned shorts, go only
                // to consoles at status 4.
                if (current.status == 4) {
                    // send the event message
                    RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,buffer,buffer.length);
                    if (current.logFile != null) {
                        writeSessionToLog(current,buffer,buffer.length);
                    }
                }
            }
        }
    }

    /**
    * This will process BRM graphic buffer data by determining the buffer type and calling the
    * appropriate functions - it may be failing silently (i.e. just ignoring the data when the
    * data type is unknown..
    */
    private void processGraphicBuffer(RCClient client, byte[] b) {
        TYP_RC_NOTIF pdatabuf;

        // leave full screen mode
        if (client.full_screen_rows > 0) {
            client.full_screen_rows = 0;
            client.full_screen_cols = 0;
        }
        // copy buffer to notify type
        pdatabuf = new TYP_RC_NOTIF(b,0);
        // process the type
        switch (pdatabuf.rc_notiftyp) {
            case RCServer.RCCONST_INITDI:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,">> RCCONST_INITDI");
                }
                DEVIND_INIT_BUFFER init = new DEVIND_INIT_BUFFER(b,0);
                // save the pointer bitmap size
                if (client.pointer_size == null) {
                    // The 32x32 default exists only to create the object; both fields are
                    // overwritten at once from the init buffer.
                    client.pointer_size = new Dimension(32,32);
                }
                client.pointer_size.width = init.pointerWidth;
                client.pointer_size.height = init.pointerHeight;
                // save the image size
                client.image_size = new Dimension();
                client.image_size.width = init.usWidth;
                client.image_size.height = init.usHeight;
                // calculate the length in bytes of a row in the image
                client.image_row_length = client.image_size.width / 2;
                if ((client.image_size.width & 1) > 0) {
                    client.image_row_length++;
                }
                // round row length to next 4 byte boundary
                while ((client.image_row_length & 3) > 0) {
                    client.image_row_length++;
                }
                // create an image buffer
                client.image_data = new byte[client.image_row_length * client.image_size.height];
                // save the palette
                client.palette_size = 16;
                client.red = new int[client.palette_size];
                client.green = new int[client.palette_size];
                client.blue = new int[client.palette_size];
                int j = 0;
                // 16 palette entries are read as blue, green, red triples, consuming 48 values of
                // ColorPalette.
                for (int i=0;i<client.palette_size;i++) {
                    client.blue[i] = init.ColorPalette[j++];
                    client.green[i] = init.ColorPalette[j++];
                    client.red[i] = init.ColorPalette[j++];
                }
                // call the init function
                Enumeration enumeration = client.console_list.elements();
                while (enumeration.hasMoreElements()) {
                    RCConsole current = (RCConsole)enumeration.nextElement();
                    RCServer.InitializeConsole(client,current);
                }
                // switch the consoles to graphic mode
                enumeration = client.console_list.elements();
                while (enumeration.hasMoreElements()) {
                    RCConsole current = (RCConsole)enumeration.nextElement();
                    // force the initial state switch
                    RCServer.ChangeConsoleMode(client,current,0);
                }
            break;
            case RCServer.RCCONST_RECTSDI:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,">> RCCONST_RECTSDI");
                }
                processRectMsgs(client,b,0);
                // update the console immediately if needed
                if (client.refreshRate == 1) {
                    UpdateConsoles(client);
                }
            break;
            case RCServer.RCCONST_POINTERDI:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,">> RCCONST_POINTERDI");
                }
                processPointerMsgs(client,b);
                if (client.refreshRate == 1) {
                    UpdateConsoles(client);
                }
            break;
            case RCServer.RCCONST_MULTIBUF:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,">> RCCONST_MULTIBUF");
                }
                // The sub-buffer count is at byte 7 and sub-buffers start at byte 8, each with a
                // notify header whose rc_buflngth gives the step to the next one. Only
                // RCCONST_RECTSDI sub-buffers are processed, and one UpdateConsoles call covers
                // them all.
                int cnt = b[7] & 0xFF;
                int ptr = 8;
                for (int i=0;i<cnt;i++) {
                    TYP_RC_NOTIF db = new TYP_RC_NOTIF(b,ptr);
                    if (db.rc_notiftyp == RCServer.RCCONST_RECTSDI) {
                        processRectMsgs(client,b,ptr);
                    }
                    ptr+=db.rc_buflngth;
                }
                // update the console immediately if needed
                if (client.refreshRate == 1) {
                    UpdateConsoles(client);
                }
            break;
        }
    }

    /**
     * Any console at status 3 makes the state 3; otherwise any at 4 makes it 4; otherwise,
     * including an empty list, it is 5. Example: [5,4,3] gives 3 and [4,5] gives 4. While busy, no
     * notify is sent but the state is still stored and the timers adjusted; the result is Send's
     * value or 0.
     */
    long UpdateClientState(RCClient client) {
        int state = 5;
        long rc = 0;
        // determine the state of all the client windows
        Enumeration enumeration = client.console_list.elements();
        while (enumeration.hasMoreElements()) {
            RCConsole current = (RCConsole)enumeration.nextElement();
            if (current.status == 3) {
                state = 3;
            } else
            if (current.status == 4 && state != 3) {
                state = 4;
            }
        }
        // send the messages and set the client state
        if (client.busy == false) {
            switch (state){
                case 3:
                    rc = sendGeneralNotify(client,(short)TYP_RC_DATABUFR.NOTIFY_ACTIVE);
                break;
                case 4:
                    rc = sendGeneralNotify(client,(short)TYP_RC_DATABUFR.NOTIFY_MONITOR);
                break;
                case 5:
                    rc = sendGeneralNotify(client,(short)TYP_RC_DATABUFR.NOTIFY_SUSPEND);
                break;
            }
        }
        client.state = state;
        // stop or restart timers if needed
        restartOrStopTimers(client);
        return rc;
    }

    /**
     * The auto-timeout timer runs only in state 3 and only with a positive timeout. A thread that
     * is not alive is started before its timer, while a live but idle one has its timer restarted;
     * any other state stops a running timer.
     */
    private void restartOrStopTimers(RCClient client) {
        // stop or start the timers if needed
        if (client.state == 3) {
            if (client.autoTimeoutThread.getTimeout() > 0 && !client.autoTimeoutThread.isRunning()) {
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,new StringBuffer().append("restartOrStopTimers: Starting timer on ").append(client.target_system).toString());
                }
                if (!client.autoTimeoutThread.isAlive()) {
                    client.autoTimeoutThread.startThread();
                    client.autoTimeoutThread.startTimer();
                } else {
                    client.autoTimeoutThread.restartTimer();

                }
            }
        } else {
            if (client.autoTimeoutThread.isRunning()) {
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,new StringBuffer().append("restartOrStopTimers: Stopping timer on ").append(client.target_system).toString());
                }
                client.autoTimeoutThread.stopTimer();
            }
        }
    }

    /**
     * Each log frame is an 8-byte millisecond timestamp, a 4-byte payload length, then the
     * payload. Being static synchronized, writes from every instance and console are serialized on
     * the class lock, so frames never interleave. On a write failure the console is sent message
     * type 9; logFile is left set, so later writes are still attempted.
     */
    static synchronized void writeSessionToLog(RCConsole console, byte[] buffer, int bufferLength) {
        try {
            byte[] frameHeaderBuffer = new byte[12];
            IntelByteBuffer.WriteLong64(frameHeaderBuffer,System.currentTimeMillis(),0);
            IntelByteBuffer.WriteLONG(frameHeaderBuffer,bufferLength,8);
            console.logFile.write(frameHeaderBuffer,0,frameHeaderBuffer.length);
            console.logFile.write(buffer,0,bufferLength);
        } catch (IOException exception) {
            TWGRas.error(1024L,"Error logging to log file");
            // send a message to the user informing them there has been a communications error
            byte[] errorBuffer = new byte[2];
            IntelByteBuffer.WriteSHORT(errorBuffer,9,0);
            RCServerToConsole.getServerToConsole().ConsoleTransportSend(console.console_name,errorBuffer,errorBuffer.length);
        }
    }

    /**
     * Expands run-length-encoded text into cells that alternate character and attribute:
     * characters from the input start up to rc_attr_offset, then attributes up to rc_count. Each
     * run header supplies its type and a 14-bit length, and the input advances by HDRLEN. Because
     * NOCHANGED runs only skip output, the output buffer must still hold the previous screen.
     */
    private void fullScreenDecompress(byte[] rc_from_ptr, int rc_from_offset, byte[] rc_to_ptr, int rc_to_offset, int rc_count, int rc_attr_offset, int usVersion, int mode)
    {
        int HDRLEN = 2;
        int RC_UNDERLIN = 1, RC_UNLINE = 2;
        int RC_REPMASK = 0xc000;
        int RC_LENMASK = 0x3fff;

        int tmp, rc_reptype, rc_length;
        int rc_to_attr = rc_to_offset + 1;
        int rc_end_from = rc_from_offset + rc_count;
        int rc_st_attr = rc_from_offset + rc_attr_offset;
        int NXT_CHR = 1, STEP = 2, COMP_CHR_STEP = 1, COMP_ATT_STEP = 1;

        // In single-byte mode a cell is character then attribute with stride 2. DOS double-byte
        // uses stride 4 with the second byte 2 further on, and OS/2 double-byte uses stride 8 with
        // it 4 further on.
        if (mode == DECOMP_OS2_DBCS) {
            NXT_CHR = 4;
            COMP_CHR_STEP = 2;
            COMP_ATT_STEP = 6;
            STEP = 8;
        }

        if (mode == DECOMP_DOS_DBCS) {
            NXT_CHR = 2;
            COMP_CHR_STEP = 2;
            COMP_ATT_STEP = 2;
            STEP = 4;
        }

        // decompress the characters
        while(rc_from_offset < rc_st_attr) {
            // Only the low 16 bits of the value read here decide the run type and length, and only
            // HDRLEN bytes are consumed.
            tmp = IntelByteBuffer.ReadLONG(rc_from_ptr,rc_from_offset);
            rc_reptype = tmp & RC_REPMASK;
            rc_length = tmp & RC_LENMASK;

            rc_from_offset += HDRLEN;

            switch(rc_reptype){

                // One value is written rc_length times and consumed once. Example, single-byte
                // mode: a header of 0xC000 | 3 followed by 'A' writes 'A' at offsets 0, 2 and 4
                // and advances the input by 3 bytes in all.
                case RC_REPEATED:
                    for(int i = 0; i < rc_length; i++){
                        rc_to_ptr[rc_to_offset] = rc_from_ptr[rc_from_offset];
                        if (mode == DECOMP_OS2_DBCS || mode == DECOMP_DOS_DBCS) {
                            rc_to_ptr[rc_to_offset + NXT_CHR] = rc_from_ptr[rc_from_offset + 1];
                        }
                        rc_to_offset += STEP;
                    }
                    rc_from_offset += COMP_CHR_STEP;
                    break;

                // Each cell takes its own value from the input, so the input advances once per
                // cell while the output advances by STEP.
                case RC_CHANGED:
                    for(int i = 0; i < rc_length; i++){
                        rc_to_ptr[rc_to_offset] = rc_from_ptr[rc_from_offset];
                        if (mode == DECOMP_OS2_DBCS || mode == DECOMP_DOS_DBCS) {
                            rc_to_ptr[rc_to_offset + NXT_CHR] = rc_from_ptr[rc_from_offset + 1];
                        }
                        rc_from_offset += COMP_CHR_STEP;
                        rc_to_offset += STEP;
                    }
                    break;

                // These cells keep whatever the output buffer held from the previous screen.
                case RC_NOCHANGED:
                    rc_to_offset += (rc_length * STEP);
                    break;

                default:
                    rc_from_offset += COMP_CHR_STEP;
                    break;
            }
        }

        // decompress the attributes
        rc_to_offset = rc_to_attr;

        // Attribute runs follow the same rules as character runs, but write at the odd cell
        // positions and use COMP_ATT_STEP for the input step.
        while(rc_from_offset < rc_end_from) {
            tmp = IntelByteBuffer.ReadLONG(rc_from_ptr,rc_from_offset);
            rc_reptype = tmp & RC_REPMASK;
            rc_length = tmp & RC_LENMASK;

            rc_from_offset += HDRLEN;
            switch(rc_reptype){

                case RC_REPEATED:
                    for(int i = 0 ; i < rc_length; i++){
                        rc_to_ptr[rc_to_offset] = rc_from_ptr[rc_from_offset];
                        if (mode == DECOMP_OS2_DBCS || mode == DECOMP_DOS_DBCS) {
                            rc_to_ptr[rc_to_offset + NXT_CHR] = rc_from_ptr[rc_from_offset + (NXT_CHR - 1)];
                        }
                        rc_to_offset += STEP;
                    }
                    rc_from_offset += COMP_ATT_STEP;
                    break;

                case RC_CHANGED:
                    for(int i = 0; i < rc_length; i++){
                        rc_to_ptr[rc_to_offset] = rc_from_ptr[rc_from_offset];
                        if (mode == DECOMP_OS2_DBCS || mode == DECOMP_DOS_DBCS) {
                            rc_to_ptr[rc_to_offset + NXT_CHR] = rc_from_ptr[rc_from_offset + (NXT_CHR - 1)];
                        }
                        rc_from_offset += COMP_ATT_STEP;
                        rc_to_offset += STEP;
                    }
                    break;


                case RC_NOCHANGED:
                    rc_to_offset += (rc_length * STEP);
                    break;

                default:
                    rc_from_offset += COMP_ATT_STEP;
                    break;
            }
        }
    }

    /**
     * Each buffer's data after its 30-byte header is appended to client.full_screen_compressed.
     * Only when the total equals rc_refrlen is the screen decompressed and compared cell by cell
     * with the stored grids. Only rows that differ are written, in the same row format
     * InitializeConsoleImage uses, and the result is sent to consoles at status 3 or 4.
     */
    private void processFullScreen(RCClient client, byte[] b, TYP_REFRHEAD rc_refrhead) {
        int current_char;
        int current_attrib;
        int work;
        byte[] xlate = new byte[2];
        char unicode_char;
        short attrib;
        boolean change = false;
        IntelByteBuffer console_data;

        // Append current buffer to previous full screen update
        System.arraycopy(b,30,client.full_screen_compressed,client.full_screen_compressed_size,rc_refrhead.rc_buflngth - 30);
        client.full_screen_compressed_size += (rc_refrhead.rc_buflngth - 30);
        // See if decompress is needed
        if (rc_refrhead.rc_refrlen == client.full_screen_compressed_size) {
            // The current buffer contains the entire screen update - decompress to the output buffer
            fullScreenDecompress(client.full_screen_compressed,0,client.full_screen_output_buffer,0,rc_refrhead.rc_refrlen,rc_refrhead.rc_refratt,1,(int)rc_refrhead.rc_format_mode);

            // get the cursor position information
            client.full_screen_cursor_row = rc_refrhead.rc_vioreq_trow;
            client.full_screen_cursor_col = rc_refrhead.rc_vioreq_lcol;
            if (TWGRas.isTraceREMOTE_CTL) {
                TWGRas.debug(1024L,new StringBuffer().append("Cursor position = (").append(client.full_screen_cursor_row).append(",").append(client.full_screen_cursor_col).append(")").toString());
            }
            // allocate the output buffer
            console_data = new IntelByteBuffer(18 + (client.full_screen_rows * (1 + (client.full_screen_cols * 3))) + 2);
            // build the Oclachr header
            console_data.WriteSHORT(6);
            console_data.WriteSHORT(client.full_screen_rows);
            console_data.WriteSHORT(client.full_screen_cols);
            // A positive codepage in the header that differs from the current one replaces the
            // converter; a header codepage of 0 keeps the existing one.
            if (rc_refrhead.rc_codepage > 0 && client.codepage != rc_refrhead.rc_codepage) {
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,new StringBuffer().append("Codepage mismatch! old=").append(client.codepage).append(" new=").append(rc_refrhead.rc_codepage).toString());
                }
                client.codepage = rc_refrhead.rc_codepage;
                client.codepage_handle = new RCCodePage(client.codepage);
            }
            if (TWGRas.isTraceREMOTE_CTL) {
                TWGRas.debug(1024L,new StringBuffer().append("Compression mode ").append(rc_refrhead.rc_format_mode).toString());
            }
            // Process the screen
            current_char = 0;
            current_attrib = 0;
            work = 0;
            for (int row=0;row<client.full_screen_rows;row++) {
                change = false;
                int line_char = current_char;
                int line_attrib = current_attrib;
                for (int col=0;col<client.full_screen_cols;col++) {
                    // The first byte of the cell and a byte 2 positions later (4 when a format
                    // mode is set) form a pair, so double-byte code pages get both bytes.
                    xlate[0] = client.full_screen_output_buffer[work]; // add a little byte order independence
                    xlate[1] = client.full_screen_output_buffer[work+2];
                    if (rc_refrhead.rc_format_mode > 0) {
                        xlate[1] = client.full_screen_output_buffer[work+4];
                    }
                    boolean dbcs;
                    if (client.codepage_handle != null) {
                        dbcs = client.codepage_handle.isDBCSFirstChar(xlate[0]);
                        unicode_char = (char)client.codepage_handle.convertToUnicode(xlate);
                    } else {
                        // Without a code page converter the byte's value itself is taken as the
                        // character, from 0 to 255.
                        dbcs = false;
                        unicode_char = (char)(client.full_screen_output_buffer[work] & 0xff);
                    }
                    if (client.full_screen_char[current_char] != unicode_char) {
                        client.full_screen_char[current_char] = unicode_char;
                        change = true;
                    }
                    current_char++;
                    work++;
                    // work advances 1 byte past the character to reach the attribute, then 1 more,
                    // and 2 further with a format mode, so a cell spans 2 or 4 bytes.
                    attrib = (short)(client.full_screen_output_buffer[work] & 0xff);
                    if (client.full_screen_attrib[current_attrib] != attrib) {
                        client.full_screen_attrib[current_attrib] = attrib;
                        change = true;
                    }
                    work++;
                    current_attrib++;
                    if (rc_refrhead.rc_format_mode != 0) {
                        work += 2;
                    }
                    // A double-byte lead character also takes up the next column: that cell stores
                    // character 0 with the same attribute, and the input skips one more cell.
                    if (dbcs) {
                        col++;
                        client.full_screen_char[current_char] = (char)0;
                        current_char++;
                        client.full_screen_attrib[current_attrib] = attrib;
                        current_attrib++;
                        work+=2;
                        if (rc_refrhead.rc_format_mode != 0) {
                            work+=2;
                        }
                    }
                }
                // The row is written only if any character or attribute differed from the stored
                // grid, which the loop above has just brought up to date.
                if (change) {
                    // write out line number
                    console_data.WriteUCHAR((short)row);
                    // write out line chars
                    for (int col=0;col<client.full_screen_cols;col++) {
                        console_data.WriteUnicode(client.full_screen_char[line_char++]);
                    }
                    // write out line attribute
                    for (int col=0;col<client.full_screen_cols;col++) {
                        console_data.WriteUCHAR(client.full_screen_attrib[line_attrib++]);
                    }
                }
            }
            // write out footer
            console_data.WriteUCHAR(0xFF);
            // write out the cursor position information
            if (client.full_screen_cursor_row < 0 || client.full_screen_cursor_col < 0 || client.full_screen_cursor_row >= client.full_screen_rows || client.full_screen_cursor_col >= client.full_screen_cols) {
                console_data.WriteSHORT(-1);
                console_data.WriteSHORT(-1);
                console_data.WriteUCHAR(0);
            } else {
                console_data.WriteSHORT(client.full_screen_cursor_row);
                console_data.WriteSHORT(client.full_screen_cursor_col);
                console_data.WriteUCHAR(client.full_screen_attrib[(client.full_screen_cursor_row * client.full_screen_cols) + client.full_screen_cursor_col] & 0xFF);
            }
            // send to all the consoles
            Enumeration enumeration = client.console_list.elements();
            while (enumeration.hasMoreElements()) {
                RCConsole current = (RCConsole)enumeration.nextElement();
                if (current.status == 3 || current.status == 4) {
                    RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,console_data.GetBuffer(),console_data.GetBuffer().length);
                    if (current.logFile != null) {
                        writeSessionToLog(current,console_data.GetBuffer(),console_data.GetBuffer().length);
                    }
                }
            }
        }
    }

    /**
     * The text buffers are reallocated only when the screen grows in either dimension; a 25x80
     * screen gets 4000 compressed bytes and 8000 output bytes. Smaller screens reuse the old
     * arrays, so earlier contents remain as the base that NOCHANGED runs keep.
     */
    private void processFullScreenFirstBuffer(RCClient client, byte[] b) {
        // copy to screen header
        TYP_REFRHEAD rc_refrhead = new TYP_REFRHEAD(b,0);

        // allocate space for internal full screen update buffers if needed
        if (client.full_screen_rows < rc_refrhead.rc_screen_rows || client.full_screen_cols < rc_refrhead.rc_screen_cols) {
            client.full_screen_compressed = new byte[(2 * rc_refrhead.rc_screen_rows * rc_refrhead.rc_screen_cols)];
            client.full_screen_char = new char[(rc_refrhead.rc_screen_rows * rc_refrhead.rc_screen_cols)];
            client.full_screen_attrib = new short[(rc_refrhead.rc_screen_rows * rc_refrhead.rc_screen_cols)];
            client.full_screen_output_buffer = new byte[(4 * rc_refrhead.rc_screen_rows * rc_refrhead.rc_screen_cols)];
        }

        // reset the full screen buffer indexes
        client.full_screen_compressed_size = 0;

        // save the rows & columns
        client.full_screen_rows = rc_refrhead.rc_screen_rows;
        client.full_screen_cols = rc_refrhead.rc_screen_cols;

        if (TWGRas.isTraceREMOTE_CTL) {
            TWGRas.debug(1024L,new StringBuffer().append("Full Screen Update (").append(client.full_screen_rows).append(" x ").append(client.full_screen_cols).append(")").toString());
        }
        processFullScreen(client,b,rc_refrhead);
    }

    private void processFullScreenChainBuffer(RCClient client, byte[] b) {
        // copy to screen header
        TYP_REFRHEAD rc_refrhead = new TYP_REFRHEAD(b,0);
        // Chain buffers do not reset the accumulated size, so their data is appended to what the
        // first buffer and earlier chain buffers supplied.
        processFullScreen(client,b,rc_refrhead);
    }

    /**
     * The text after the 6-byte header is decoded with the platform default charset, sent as
     * message type 12 with a null-terminated string, and delivered only to the first console at
     * status 3; with no such console it is dropped.
     */
    private void processClipboardBuffer(RCClient client, byte[] b) {
        // get the clipboard string from the buffer
        String clipboardText = new String(b,6,b.length - 6);
        // build the applet message
        byte[] buffer = new byte[2 + IntelByteBuffer.GetASCIIZLength(clipboardText)];
        IntelByteBuffer.WriteSHORT(buffer,12,0); // message type
        IntelByteBuffer.WriteASCIIZ(buffer,clipboardText,2); // message data
        // send the message to the first console that is in graphic mode
        Enumeration enumeration = client.console_list.elements();
        while (enumeration.hasMoreElements()) {
            RCConsole current = (RCConsole)enumeration.nextElement();
            if (current.status == 3) {
                RCServerToConsole.getServerToConsole().ConsoleTransportSend(current.console_name,buffer,buffer.length);
                break;
            }
        }
    }

    /**
     * Entry point for each message from the target. Buffers shorter than the common header are
     * dropped, the rest are routed by rc_datatype, unknown types are only traced, and the return
     * value is always 0.
     */
    long ProcessMessage(RCClient client, byte[] msg) {
        // ignore messages that are too short for a header
        if (msg.length < TYP_RC_DATABUFR.SIZEOF_TYP_RC_DATABUFR) {
            return 0l;
        }
        // copy the buffer to a header structure
        TYP_RC_DATABUFR pReceiveBuffer = new TYP_RC_DATABUFR(msg,0);
        // process the message based on type
        switch (pReceiveBuffer.rc_datatype) {
            case TYP_RC_DATABUFR.DATATYPE_NOTIFY:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,"DATATYPE_NOTIFY");
                }
                processNotify(client,msg);
                break;
            case TYP_RC_DATABUFR.DATATYPE_RESPONSE:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,"DATATYPE_RESPONSE");
                }
                processResponse(client,msg);
                break;
            case TYP_RC_DATABUFR.DATATYPE_DI:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,"DATATYPE_DI");
                }
                processGraphicBuffer(client,msg);
                break;
            case TYP_RC_DATABUFR.DATATYPE_FS_FIRSTBUFFER:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,"DATATYPE_FS_FIRSTBUFFER");
                }
                processFullScreenFirstBuffer(client,msg);
                break;
            case TYP_RC_DATABUFR.DATATYPE_FS_CHAINBUFFER:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,"DATATYPE_FS_CHAINBUFFER");
                }
                processFullScreenChainBuffer(client,msg);
                break;
            case TYP_RC_DATABUFR.DATATYPE_CLIPBOARD:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,"DATATYPE_CLIPBOARD");
                }
                processClipboardBuffer(client,msg);
                break;
            default:
                if (TWGRas.isTraceREMOTE_CTL) {
                    TWGRas.debug(1024L,new StringBuffer().append("Unknown data type = ").append(pReceiveBuffer.rc_datatype).toString());
                }
        }
        return 0;
    }
}
