package com.syrerio.twg.rcconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Mouse input the server still holds is asked for once the mouse stops (a key event with key
 * code 0 through the transport), and not when a key event has carried it along already.
 */
public class RCMouseTimerTest {

	@Test
	public void quietMouseAsksForTheBatch() throws Exception {
		ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		final LinkedBlockingQueue received = new LinkedBlockingQueue();
		ServiceNode gateway = new ServiceNode(RCTransport.RC_GATEWAY) {
			public boolean CommandReceived(Command cmd) {
				received.add(cmd.CommandCode() + ":" + IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0));
				cmd.SetReturnCode(0L);
				return true;
			}
		};
		RCTransport transport = new RCTransport();
		RCMouseTimer timer = new RCMouseTimer(transport);
		try {
			timer.mouse_message();
			timer.mouse_message();
			assertEquals("12:0", received.poll(3, TimeUnit.SECONDS));
			assertNull(received.poll(RCMouseTimer.FLUSH_DELAY * 2, TimeUnit.MILLISECONDS));

			timer.mouse_message();
			timer.key_message();
			assertNull(received.poll(RCMouseTimer.FLUSH_DELAY * 3, TimeUnit.MILLISECONDS));
		} finally {
			timer.stop();
			transport.Close();
			gateway.Close();
		}
	}
}
