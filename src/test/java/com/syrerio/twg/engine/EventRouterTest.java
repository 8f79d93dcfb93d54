package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGEventEvent;
import com.syrerio.twg.alertmgr.TWGEventSubscribeCommand;
import com.syrerio.twg.alertmgr.TWGPublish;
import com.syrerio.twg.alertmgr.TWGUnpublish;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The event router behind the licence step: a listener gets the events in the order they were
 * queued, except those about a system that needs a client licence it doesn't hold, which are
 * dropped (enqueueEvent still answers true).
 */
public class EventRouterTest {

	@Test
	public void listenerGetsEventsInOrderButNoneOfAnUnlicensedSystem() throws Exception {
		ServerBehindGate.start("TWGBaseExtension.TWGExt");
		TWGNativeManagedObject system = new TWGNativeManagedObject();
		system.setName("unlicensed");
		system.saveAndUpdateIfNeeded();
		assertEquals(TWGManagedObject.MOSTATE_UNLICENSED, system.getState());
		final LinkedBlockingQueue<String> got = new LinkedBlockingQueue<String>();
		TWGEventListener listener = new TWGEventListener() {
			public void receiveEvent(TWGEventEvent e) {
				if (e.getEvent().getUglyType().equals("Director.RouterTest"))
					got.add(e.getEvent().getText());
			}
			public void receivePublishList(Vector v) { }
			public void receivePublish(TWGPublish p) { }
			public void receiveUnpublish(TWGUnpublish u) { }
		};
		TWGEventRouter.addListener(listener);
		try {
			for (int i = 0; i < 5; i++)
				assertTrue(TWGEventRouter.enqueueEvent(i == 2 ? system : null, new TWGBaseEvent("Director",
						new String[] { "RouterTest" }, (short) 4, 0L, null, "e" + i, Locale.US, null, null, 0)));
			List<String> texts = new ArrayList<String>();
			String t;
			do {
				t = got.poll(10, TimeUnit.SECONDS);
				texts.add(t);
			} while (t != null && !t.equals("e4"));
			assertEquals("[e0, e1, e3, e4]", texts.toString());
		} finally {
			TWGEventRouter.removeListener(listener);
		}
	}

	@Test
	public void notificationsFailingAfterTheSubscriberWasDroppedAreIgnored() throws Exception {
		ServerBehindGate.start("TWGBaseExtension.TWGExt");
		// a subscriber that fails every notification, answering once five are in flight
		final List<Command> held = new ArrayList<Command>();
		final ServiceNode subscriber = new ServiceNode() {
			public boolean CommandReceived(Command cmd) {
				cmd.PostponeReply();
				held.add(cmd);
				if (held.size() == 5)
					for (Command c : held) {
						c.SetReturnCode(1L);
						try {
							SendPostponedReply(c);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				return true;
			}
		};
		long code = 0x70000000L + (System.nanoTime() & 0xffffffL);
		try {
			TWGEventSubscribeCommand subscribe = new TWGEventSubscribeCommand(code);
			subscriber.SendCommand(subscribe);
			assertEquals(0, subscribe.ReturnCode());
			for (int i = 0; i < 5; i++)
				TWGEventRouter.enqueueEvent(null, new TWGBaseEvent("Director", new String[] { "RouterTest" }, (short) 4,
						0L, null, "f" + i, Locale.US, null, null, 0));
			for (int i = 0; i < 100 && held.size() < 5; i++)
				Thread.sleep(100);
			assertEquals(5, held.size());
			// the server node has handled the five failures once it answers this
			Command unsubscribe = new Command(24609L);
			unsubscribe.SetDestinationAddress("TWGServer");
			subscriber.SendCommand(unsubscribe);
			// the third failure dropped the subscriber; the other two are not counted
			String log = new String(Files.readAllBytes(new File(TWGEnvironment.getLogDirectory(), "TWGRas.log").toPath()), "UTF-8");
			assertTrue(log.indexOf("Command[0x" + Long.toHexString(code) + " ") < 0);
		} finally {
			subscriber.Close();
		}
	}
}
