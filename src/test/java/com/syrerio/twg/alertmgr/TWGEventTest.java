/*
 * Round-trips events, filter details and actions through IntelByteBuffer bytes and checks each
 * restored field, reads a zero-padded log record as a partial event, and expands substitution
 * variables against one event. It also drives the log store and the static system variables
 * against files in a JUnit temporary folder. Most tests start from diskEvent.
 */
package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Events as they travel to the event server and into its log: built from a detail list, sent as
 * bytes, read back whole or as partial log entries, matched by filter details, and put into the
 * texts of actions.
 */
public class TWGEventTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds the shared event: type family Director with qualifiers Disk and Full, severity 1,
	 * managed object id 42, an eight-byte sender id, the template Drive {0} is full filled with
	 * C:, correlator 25/7, and seven details of string, int, long, boolean, byte, date and null
	 * string data.
	 */
	private static TWGBaseEvent diskEvent()
	{
		TWGBaseEvent event = new TWGBaseEvent("Director", new String[] { "Disk", "Full" }, (short)1, 42L,
			new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, "Drive {0} is full", Locale.US, new String[] { "C:" },
			new TWGEventCorrelator(25, 7L), 0);
		event.setManagedObjectName("server1");
		event.setSenderName("agent1");
		event.setGroupId(9L);
		event.addEventDetail(new TWGEventDetail("drive", "C:"));
		event.addEventDetail(new TWGEventDetail("used", 97));
		event.addEventDetail(new TWGEventDetail("size", 500000000000L));
		event.addEventDetail(new TWGEventDetail("ok", false));
		event.addEventDetail(new TWGEventDetail("raw", new byte[] { 0x0a, (byte)0xff }));
		event.addEventDetail(new TWGEventDetail("when", new Date(1000L)));
		event.addEventDetail(new TWGEventDetail("empty", TWGEventDetail.TYPE_STRING, null));
		return event;
	}

	@Test
	public void eventSurvivesTheByteStream()
	{
		TWGBaseEvent sent = diskEvent();
		sent.setEventId(TWGBaseEvent.generateEventId());
		// The received event is built only from the byte array that the sent one produced.
		TWGBaseEvent got = new TWGBaseEvent(new IntelByteBuffer(sent.toIntelByteBuffer().GetBuffer()));

		assertEquals("Director.Disk.Full", got.getUglyType());
		assertEquals(1, got.getSeverity());
		assertEquals(sent.getEventId(), got.getEventId());
		assertEquals(sent.getDateAsLong(), got.getDateAsLong());
		assertEquals(42L, got.getManagedObjectId());
		assertEquals(9L, got.getGroupId());
		assertEquals("agent1", got.getSenderName());
		assertEquals("Drive C: is full", got.getText());
		assertEquals(new TWGEventCorrelator(25, 7L), got.getCorrelator());
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, got.getSenderUniqueId());
		assertEquals(7, got.getNumDetails());
		assertEquals("C:", got.getEventDetail("drive").getData());
		assertEquals(Integer.valueOf(97), got.getEventDetail("used").getData());
		assertEquals(Long.valueOf(500000000000L), got.getEventDetail("size").getData());
		assertEquals(Boolean.FALSE, got.getEventDetail("ok").getData());
		// Byte data prints as upper-case hex, two digits per byte: 0x0a, 0xff gives 0AFF.
		assertEquals("0AFF", got.getEventDetail("raw").DataToString());
		assertEquals(new Date(1000L), got.getEventDetail("when").getData());
		assertNull(got.getEventDetail("empty").getData());
		assertEquals(sent.sizeOf(), got.sizeOf());
	}

	@Test
	public void logRecordReadsAsPartialEvent()
	{
		TWGBaseEvent sent = diskEvent();
		byte[] data = sent.toIntelByteBuffer().GetBuffer();
		byte[] record = new byte[data.length + 64];  // log records are padded with zeros
		System.arraycopy(data, 0, record, 0, data.length);

		// the event log finds the time and type of a record without reading the whole event
		assertEquals(sent.getDateAsLong(), IntelByteBuffer.ReadLong64(record, 18));
		assertEquals("Director.Disk.Full", TWGPartialEvent.readEventType(record));

		// The 64 trailing zero bytes must not disturb reading, so the partial event still yields
		// the object name and the filled text.
		TWGPartialEvent partial = new TWGPartialEvent(new IntelByteBuffer(record));
		assertEquals("server1", partial.getManagedObjectName());
		assertEquals("Drive C: is full", partial.getText());
		assertFalse(partial instanceof TWGBaseEvent);
	}

	@Test
	public void localizedEventKeepsItsLocaleOverTheWire()
	{
		TWGEvent event = new TWGEvent(diskEvent(), Locale.GERMANY);
		event.setLocalizedTextTemplate("Laufwerk {0} ist voll");
		event.setLocalizedTypeFamily("Direktor");
		event.setReplacementQualifiers(new String[] { "Platte", "Voll" });
		// After the round trip the text uses the German template with the original C: argument,
		// while getUglyType keeps Director.Disk.Full.
		TWGEvent got = new TWGEvent(new IntelByteBuffer(event.toIntelByteBuffer().GetBuffer()));
		assertEquals(Locale.GERMANY, got.getLocale());
		assertEquals("Laufwerk C: ist voll", got.getText());
		assertEquals("Direktor.Platte.Voll", got.getType());
		assertEquals("Director.Disk.Full", got.getUglyType());
	}

	@Test
	public void substitutionVariablesTakeTheEventsValues()
	{
		TWGEvent event = new TWGEvent(diskEvent(), Locale.US);
		// Traced against diskEvent: &system gives server1, &sender agent1, &text the filled
		// template, &pgmtype the type, &rawsev CRITICAL for severity 1 and &rawcat ALERT,
		// &slot:used the detail value 97, &corr the correlator as 25.7, and an unknown name stays
		// as written.
		String s = event.expandString("&system/&sender: &text [&pgmtype] &rawsev &rawcat slot=&slot:used &corr &unknown",
			TimeZone.getTimeZone("GMT"), false);
		assertEquals("server1/agent1: Drive C: is full [Director.Disk.Full] CRITICAL ALERT slot=97 25.7 &unknown", s);
		// &snduid prints the sender id bytes 1 to 8 as hex, two digits each.
		assertEquals("0102030405060708", event.expandString("&snduid"));
		assertEquals("no variables", event.expandString("no variables"));
	}

	@Test
	public void filterDetailsMatchEventDetails()
	{
		TWGBaseEvent event = diskEvent();
		FilterDetail used = new FilterDetail("used", "Used", null, TWGEventDetail.TYPE_INT);
		used.addDetailValue(FilterDetail.OP_EQUAL, 97);
		assertTrue(used.matchEventDetail(event.getEventDetail("used")));

		FilterDetail drive = new FilterDetail("drive", "Drive", null, TWGEventDetail.TYPE_STRING);
		// Not-equal to c: fails against C:, so this comparison ignores case; the case-sensitive
		// equal below fails for the same pair.
		drive.addDetailValue(FilterDetail.OP_NOT_EQUAL, "c:");
		assertFalse(drive.matchEventDetail(event.getEventDetail("drive")));
		drive = new FilterDetail("drive", "Drive", null, TWGEventDetail.TYPE_STRING);
		drive.addDetailValue(FilterDetail.OP_EQUAL_CASE_SENSITIVE, "c:");
		assertFalse(drive.matchEventDetail(event.getEventDetail("drive")));

		// a filter detail made from an event's detail matches that detail after a round trip
		FilterDetail fromEvent = new FilterDetail(event.getEventDetail("size"), FilterDetail.OP_EQUAL);
		FilterDetail read = new FilterDetail(new IntelByteBuffer(fromEvent.toIntelByteBuffer().GetBuffer()));
		assertTrue(read.matchEventDetail(event.getEventDetail("size")));
	}

	@Test
	public void actionKeepsParametersAndUsersOverTheWire()
	{
		TWGAction parent = new TWGAction("com.syrerio.twg.alertmgr.LocalCommand", "help.html", "icon.gif", false);
		parent.setKey(20);
		// The child is built from the parent and given the parent's key 20; its text box value
		// keeps &system unexpanded.
		TWGAction child = new TWGAction(parent);
		child.setParentKey(20);
		child.setName("Run backup");
		child.setParm(0, new TWGActionParmTextBox(0, "Label", null, null, null, "backup &system"));
		child.enableLogging();
		child.addUniqueId();
		assertTrue(child.addUser(5L, 100L));
		// Adding the same user pair again returns false, so the list holds one entry, which
		// removeUser clears after the round trip.
		assertFalse(child.addUser(5L, 100L));

		TWGAction got = new TWGAction(new IntelByteBuffer(child.toIntelByteBuffer().GetBuffer()));
		assertTrue(got.isaChild());
		assertTrue(got.isLogging());
		assertTrue(got.isRunnable());
		assertEquals("Run backup", got.getName());
		assertEquals(child.getUniqueId(), got.getUniqueId());
		assertEquals("backup &system", ((TWGActionParmTextBox)got.getParm(0)).getValue());
		assertEquals(parent, got);  // same handler class
		assertTrue(got.removeUser(5L, 100L));
		assertEquals(0, got.getUseList().Count());
		assertFalse(parent.isRunnable() && parent.getNumParms() > 0);
	}

	@Test
	public void logStoreKeepsTheNewestEntries() throws Exception
	{
		String file = new File(tmp.getRoot(), "TWGEvent.log").getPath();
		// The asserts below expect keys from add to exceed 15, only three records kept, with the
		// first added one dropped while key 1 from addUpdate stays, and a stored length of 16 for
		// one byte.
		LogDataStore log = new LogDataStore(file, 0x4556, true, false, 16, 15, 3);
		log.addUpdate(1, new byte[] { 9 }, 1);
		long first = log.add(new byte[] { 1 }, 1);
		assertTrue(first > 15);
		for (int i = 0; i < 4; i++)
			log.add(new byte[] { 2 }, 1);
		assertEquals(3, log.numRecords());
		assertFalse(log.exists(first));
		assertTrue(log.exists(1));
		assertEquals(16, log.length(log.highestKey()));
		log.setMaxCount(1);
		assertEquals(1, log.numRecords());
		log.close();
	}

	@Test
	public void sysVarsResetAfterTheirPeriodAndPersist() throws Exception
	{
		String file = new File(tmp.getRoot(), "EventSysVar.prop").getPath();
		assertTrue(TWGEventSysVar.initialize(file));
		TWGEventSysVar.writeValue("count_server1", Integer.valueOf(3));
		// The template matches any system name, so count_server2 reports type 3, while a name that
		// matches no template reports 9.
		TWGEventSysVar.setSysVarTemplate("count_&system", 3);
		// A 50 ms period makes the value expire; the 300 ms sleep lets it pass, so the read
		// returns null.
		TWGEventSysVar.writeValue("flag", "on", null, 50L);
		assertEquals("on", TWGEventSysVar.readValue("flag"));
		Thread.sleep(300);
		assertNull(TWGEventSysVar.readValue("flag"));

		// Reinitializing from the same file restores count_server1, so the value was stored in the
		// file.
		assertTrue(TWGEventSysVar.initialize(file));
		assertEquals(Integer.valueOf(3), TWGEventSysVar.readValue("count_server1"));
		assertEquals(3, TWGEventSysVar.getSysVarType("count_server2"));
		assertEquals(9, TWGEventSysVar.getSysVarType("other"));
	}
}
