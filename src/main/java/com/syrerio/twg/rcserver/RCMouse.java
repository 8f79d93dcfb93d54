/*
 * Batches outgoing mouse events per client. Each handler drops the event while the client is busy,
 * builds a TYP_RC_MOUSEMONSNDPKT and passes it to CacheMouseMessage, which appends the packet's
 * 9-byte image to the client's byte cache. SendMouseCache then writes a type-3 data buffer header
 * into the front of that same cache and sends the header and all packets in one Send call. Button
 * state and the last pointer position are kept on RCClient, so press and release reuse the
 * coordinates of the latest move, and moves become drag events while a button is recorded.
 */
package com.syrerio.twg.rcserver;

import com.syrerio.twg.log.TWGRas;

public class RCMouse {
	
	
	static long SendMouseCache(RCClient client)
	{
		long rc=0;
		if (client.mouse_cache != null) 
		{					
			TYP_RC_DATABUFR rc_datapacket = new TYP_RC_DATABUFR();
			rc_datapacket.rc_datatype = 3;
			// header length plus 9 bytes per cached mouse packet
			rc_datapacket.rc_buflngth = 7 + client.mouse_cache_count * 9;

			// The header bytes overwrite the front of the cache, which CacheMouseMessage leaves
			// free by starting packets at offset 7. For example, three packets give rc_buflngth 7
			// + 27 = 34.
			byte[] tempbuf = rc_datapacket.toByteArray();
			System.arraycopy(tempbuf, 0, client.mouse_cache, 0, rc_datapacket.size());

			if (TWGRas.isTraceREMOTE_CTL)
			{
				StringBuffer log_buffer = new StringBuffer();
				for (int i=0; i < client.mouse_cache_count; i++)
				{
					log_buffer.append("Sending mouse package =");
					for (int j=0;j < 9;j++)
					{
						String tempString = Integer.toHexString(client.mouse_cache[(i * 9) + j + 6 + 1] & 0xFF).toUpperCase();
						if (tempString.length() < 2) {
						    tempString = "0" + tempString;
						}		
						log_buffer.append(" " + tempString);
					}
					TWGRas.debug(1024L,log_buffer.toString());
				}
			}
			// Only rc_buflngth bytes are sent, not the whole 2048-byte array. The count is cleared
			// afterwards so the next packet lands at offset 7 again.
			rc = RCServerToClient.getServerToClient().Send(client.target_system, client.mouse_cache,rc_datapacket.rc_buflngth);
			client.mouse_cache_count = 0;
		}
		return rc;
	}

	static long CacheMouseMessage(RCClient rc_client,TYP_RC_MOUSEMONSNDPKT mousemonpkt)
	{
		long rc = 0;
		long t = System.currentTimeMillis();
		
		if (rc_client.mouse_cache == null)
		{
			// The cache is allocated on the first event. Its 2048 bytes cover the largest batch,
			// 114 packets ending at byte 1032.
			rc_client.mouse_cache = new byte[2048];
			rc_client.mouse_cache_count = 0;
		}	

		// The batch age is measured from the first packet cached since the last flush.
		if (rc_client.mouse_cache_count == 0)
			rc_client.mouse_cache_time = t;
		
		// mouse packets are stored after the data buffer header
		byte[] mouseImage = mousemonpkt.toByteArray();
		for (int i=0;i < 9; i++)
		{
			rc_client.mouse_cache[rc_client.mouse_cache_count * 9 + i + 6 + 1] = mouseImage[i];
		}
		// After the increment, the flush test below fires at 114 packets (114 × 9 = 1026 > 1024),
		// or when more than 100 ms have passed since the batch began. The age is tested only on
		// each call here.
		rc_client.mouse_cache_count++;
			
		if (TWGRas.isTraceREMOTE_CTL)
		{
			long cache_time = t - rc_client.mouse_cache_time;
			TWGRas.debug(1024L,"Cache time = " + cache_time);
		}
		// flush when the cache is large enough or has been held long enough
		if ((rc_client.mouse_cache_count * 9 > 1024) || (t - rc_client.mouse_cache_time > 100))
			rc = SendMouseCache(rc_client);	

		return rc;
	}
	
	
	static long MouseMoved(RCClient client, short x ,short y )
	{
		TYP_RC_MOUSEMONSNDPKT mousemonpkt;

		if (client.busy) {
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L,"Client busy... ignoring mouse move");
			return 0;
		}
		
		mousemonpkt = new TYP_RC_MOUSEMONSNDPKT();					
		
		// A button recorded by MouseButtonPressed turns the move into a drag event for that
		// button. A value of 0, or any other value, sends plain motion.
		switch(client.mouse_button)
		{
		case 1:
			mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndbutton1eventwithmotion=true;
			break;
		case 2:
			mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndbutton2eventwithmotion=true;
			break;
		case 3:
			mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndbutton3eventwithmotion=true;
			break;
		default:
			mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndmotionevent=true;
			break;
		}
		
		// The horizontal field takes y and the vertical field takes x. Press and release copy the
		// stored values with the same crossing, so all three handlers agree.
		mousemonpkt.rc_sndhorizontalpos=y;
		mousemonpkt.rc_sndverticalpos=x;
			
		// Press and release carry no coordinates of their own, so the last move position is kept
		// here for them.
		client.mouse_x = x;
		client.mouse_y = y;

		return CacheMouseMessage(client,mousemonpkt);
	}
	
	static long MouseButtonPressed(RCClient client,int button)
	
	{
		TYP_RC_MOUSEMONSNDPKT mousemonpkt;

		if (client.busy) { 
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L,"Client busy... ignoring mouse button press");	
			return 0;
		}
		
		mousemonpkt = new TYP_RC_MOUSEMONSNDPKT();					
		
		// The button is stored before the switch so that later MouseMoved calls report drag
		// events. Buttons other than 1 to 3 set no mask bit.
		client.mouse_button=button;
		
		if (TWGRas.isTraceREMOTE_CTL)
			TWGRas.debug(1024L,"Mouse button " + button + " pressed");
				
		switch(client.mouse_button)
		{
		case 1:
			mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndbutton1eventnomotion=true;
			break;
		case 2:
			mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndbutton2eventnomotion=true;
			break;
		case 3:
			mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndbutton3eventnomotion=true;
			break;
		default:
			break;
		}
		
		mousemonpkt.rc_sndhorizontalpos=client.mouse_y;
		mousemonpkt.rc_sndverticalpos=client.mouse_x;
			
		return CacheMouseMessage(client,mousemonpkt);
	}
	
	
	static long MouseButtonReleased(RCClient client,int button)
	
	{
		TYP_RC_MOUSEMONSNDPKT mousemonpkt;

		if (client.busy) {
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L,"Client busy... ignoring mouse button release");	
			return 0;
		}	
		
		mousemonpkt = new TYP_RC_MOUSEMONSNDPKT();					
		
		if (TWGRas.isTraceREMOTE_CTL)
			TWGRas.debug(1024L,"Mouse button " + button + " released");
		
		mousemonpkt.rc_sndhorizontalpos=client.mouse_y;
		mousemonpkt.rc_sndverticalpos=client.mouse_x;
				
		// Clearing the button returns later moves to plain motion. The release packet itself sets
		// no event mask bit.
		client.mouse_button=0;
			
		return CacheMouseMessage(client,mousemonpkt);
	}
	
	
	static long MouseWheelMoved(RCClient client,int wheelClicks)
	
	{
		TYP_RC_MOUSEMONSNDPKT mousemonpkt;

		if (client.busy) {
			if (TWGRas.isTraceREMOTE_CTL)
				TWGRas.debug(1024L,"Client busy... ignoring mouse wheel move");	
			return 0;
		}
		
		mousemonpkt = new TYP_RC_MOUSEMONSNDPKT();					
		
		// Wheel packets carry only the delta; their position fields are not set here.
		mousemonpkt.RC_SNDMOUSEEVENTMASK_rc_sndwheelmotion=true;
		mousemonpkt.rc_sndwheeldelta=wheelClicks;
			
		return CacheMouseMessage(client,mousemonpkt);
	}

}
