package com.syrerio.twg.rcserver;

import com.syrerio.twg.log.TWGRas;

import java.awt.event.KeyEvent;

/**
 * Turns console key events into the keyboard packets of the target. The agent's keyboard layout
 * (client.unicode_map for characters, client.special_map for other keys) gives per key the
 * 9-byte packets to send when it goes down and when it comes up. Packets are gathered in
 * client.key_cache behind room for the data-buffer header, the same layout RCMouse uses, and
 * sent as one keyboard/mouse data buffer.
 */
public class RCKey {

	private static final int PACKET = 9;
	private static final int HEADER = 7;

	/**
	 * Sends the keyboard packets waiting in the client's cache, if any.
	 * @return the transport's return code, 0 when nothing was waiting
	 */
	static long SendKeyCache(RCClient client) {
		long rc = 0;
		if (client.key_cache != null && client.key_cache_count > 0) {
			TYP_RC_DATABUFR rc_datapacket = new TYP_RC_DATABUFR();
			rc_datapacket.rc_datatype = TYP_RC_DATABUFR.DATATYPE_KEYBOARD_MOUSE;
			rc_datapacket.rc_buflngth = HEADER + client.key_cache_count * PACKET;
			byte[] tempbuf = rc_datapacket.toByteArray();
			System.arraycopy(tempbuf, 0, client.key_cache, 0, rc_datapacket.size());
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L, "Sending " + client.key_cache_count + " keyboard packets");
			rc = RCServerToClient.getServerToClient().Send(client.target_system, client.key_cache, rc_datapacket.rc_buflngth);
			client.key_cache_count = 0;
		}
		return rc;
	}

	/**
	 * A character typed at the console: its packets from the layout's character map.
	 */
	static long ProcessKeyboardCharacter(RCClient client, int ch, boolean down) {
		RC_KEY_MAP map = find(client.unicode_map, client.unicode_cnt, ch);
		if (map == null) {
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L, "No key mapping for character " + Integer.toHexString(ch));
			return 0;
		}
		cache(client, map, down, false);
		return SendKeyCache(client);
	}

	/**
	 * A key pressed or released at the console (a Java key code): the shift state is kept for
	 * the modifier and lock keys, and the key's packets from the layout's special map are sent
	 * with that shift state.
	 */
	static long ProcessKeyboardSpecial(RCClient client, int key, boolean down) {
		if (client.key_shift_state == null)
			client.key_shift_state = new RC_SNDSHIFTSTATE();
		RC_SNDSHIFTSTATE s = client.key_shift_state;
		switch (key) {
		case KeyEvent.VK_SHIFT:
			s.rc_sndleftshiftdown = down;
			break;
		case KeyEvent.VK_CONTROL:
			s.rc_sndeitherctldown = down;
			s.rc_sndleftctldown = down;
			break;
		case KeyEvent.VK_ALT:
			s.rc_sndeitheraltdown = down;
			s.rc_sndleftaltdown = down;
			break;
		case KeyEvent.VK_ALT_GRAPH:
			s.rc_sndeitheraltdown = down;
			s.rc_sndrightaltdown = down;
			break;
		case KeyEvent.VK_CAPS_LOCK:
			s.rc_sndcapslockdown = down;
			if (down)
				s.rc_sndcapslockon = !s.rc_sndcapslockon;
			break;
		case KeyEvent.VK_NUM_LOCK:
			s.rc_sndnumlockdown = down;
			if (down)
				s.rc_sndnumlockon = !s.rc_sndnumlockon;
			break;
		case KeyEvent.VK_SCROLL_LOCK:
			s.rc_sndscrolllockdown = down;
			if (down)
				s.rc_sndscrolllockon = !s.rc_sndscrolllockon;
			break;
		case KeyEvent.VK_INSERT:
			if (down)
				s.rc_sndinserton = !s.rc_sndinserton;
			break;
		default:
		}
		RC_KEY_MAP map = find(client.special_map, client.special_cnt, key);
		if (map == null) {
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L, "No key mapping for key " + key);
			return 0;
		}
		cache(client, map, down, true);
		return SendKeyCache(client);
	}

	private static RC_KEY_MAP find(RC_KEY_MAP[] maps, int count, int key) {
		if (maps == null)
			return null;
		for (int i = 0; i < count && i < maps.length; i++) {
			if (maps[i] != null && maps[i].key == key)
				return maps[i];
		}
		return null;
	}

	/** Adds the key's down or up packets to the cache, sending first when it would overflow. */
	private static void cache(RCClient client, RC_KEY_MAP map, boolean down, boolean withShiftState) {
		byte[] seq = down ? map.down : map.up;
		int size = Math.min(down ? map.down_size : map.up_size, seq.length);
		if (client.key_cache == null) {
			client.key_cache = new byte[2048];
			client.key_cache_count = 0;
		}
		for (int p = 0; p + PACKET <= size; p += PACKET) {
			if (HEADER + (client.key_cache_count + 1) * PACKET > client.key_cache.length)
				SendKeyCache(client);
			byte[] raw = new byte[PACKET];
			System.arraycopy(seq, p, raw, 0, PACKET);
			TYP_KBDMONSNDPKT pkt = new TYP_KBDMONSNDPKT(raw);
			if (withShiftState)
				pkt.setShiftState(client.key_shift_state);
			System.arraycopy(pkt.toByteArray(), 0, client.key_cache, HEADER + client.key_cache_count * PACKET, PACKET);
			client.key_cache_count++;
		}
	}
}
