package com.syrerio.twg.rcserver;

import com.syrerio.twg.libs.Vect;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Timer;

/**
 * The server's state of one remote-control target: its agent connection, the consoles attached,
 * the screen (graphic image or full-screen text), the pointer, and the keyboard and mouse input
 * waiting to be sent. RCServer and RCProtocolMachine keep these fields.
 */
public class RCClient {

	/** IPC path of the agent. */
	public String target_system;
	/** The consoles attached (RCConsole elements). */
	public Vect console_list = new Vect();
	/** The console waiting to take control, or null. */
	public RCConsole requesting_console;
	/** Session state: 1 active, 3 terminating. */
	public int state;
	public boolean busy;
	public boolean close_in_progress;
	public boolean loggingActive;
	public boolean more_data;
	/** Operating system type of the target as the agent reports it (1 for a text-mode system). */
	public int operating_system;

	public RCProtocolMachine protocol_machine;
	public Thread thread;
	public RCServer.AutoTimeoutThread autoTimeoutThread;
	public RCServer.ClientSendThread sendThread;
	/** Screen refresh rate, one of RCServer's RC_REFRESH_ values. */
	public int refreshRate;
	public Timer refreshTimer;

	// graphic screen
	public Dimension image_size;
	/** Bytes per row of image_data (4-bit pixels, rows rounded to 4 bytes). */
	public int image_row_length;
	public byte[] image_data;
	public int palette_size;
	public int[] red;
	public int[] green;
	public int[] blue;
	/** The area changed since the consoles were last updated, or null. */
	public Rectangle update_rect;
	/** The area of the bitmap last processed. */
	public Rectangle bmp_rect;
	public RCImageConverter image_converter;

	// pointer
	public int pointer_type;
	public int pointer_scheme;
	public Dimension pointer_size;
	public byte[] pointer_data;

	// full-screen text
	public int full_screen_rows;
	public int full_screen_cols;
	public int full_screen_cursor_row;
	public int full_screen_cursor_col;
	public char[] full_screen_char;
	public short[] full_screen_attrib;
	public byte[] full_screen_compressed;
	public int full_screen_compressed_size;
	public byte[] full_screen_output_buffer;
	public int codepage;
	public RCCodePage codepage_handle;

	// keyboard
	public String keyboard_layout;
	public String default_keyboard_layout;
	public String keyboard_type;
	public boolean shift;
	public RC_SNDSHIFTSTATE key_shift_state;
	public int special_cnt;
	public RC_KEY_MAP[] special_map;
	public int unicode_cnt;
	public RC_KEY_MAP[] unicode_map;
	/** Keyboard packets waiting to be sent, after room for the data-buffer header; see RCKey. */
	public byte[] key_cache;
	public int key_cache_count;

	// mouse
	public int mouse_x;
	public int mouse_y;
	public int mouse_button;
	/** Mouse packets waiting to be sent, after room for the data-buffer header; see RCMouse. */
	public byte[] mouse_cache;
	public int mouse_cache_count;
	public long mouse_cache_time;
}
