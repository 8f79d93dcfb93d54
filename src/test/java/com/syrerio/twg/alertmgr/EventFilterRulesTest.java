package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import com.syrerio.twg.libs.IntelByteBuffer;

import org.junit.Test;

/**
 * The rules by which the event server's filters decide whether an event action plan runs its
 * actions: the simple filter's criteria, and the counting of the duplication and threshold
 * filters per system.
 */
public class EventFilterRulesTest
{
	private static TWGBaseEvent event(String[] qualifiers, short severity, long system, long time)
	{
		TWGBaseEvent event = new TWGBaseEvent("Director", qualifiers, severity, system,
			new byte[8], "Drive C: is full", Locale.US, null, null, 0);
		event.setDate(time);
		event.setSenderName("agent1");
		event.addEventDetail(new TWGEventDetail("used", 97));
		return event;
	}

	private static TWGBaseEvent disk(long system, long time)
	{
		return event(new String[] { "Disk", "Full" }, (short)1, system, time);
	}

	@Test
	public void simpleFilterNeedsEveryCriterionThatIsSet()
	{
		TWGSimpleEventFilter filter = new TWGSimpleEventFilter("f");
		assertTrue(filter.matchEvent(disk(1, 0)));  // no criteria: every event

		// event types match whole leading segments of the type
		filter.setTypes(new String[] { "Director.Disk" });
		assertTrue(filter.matchEvent(disk(1, 0)));
		assertFalse(filter.matchEvent(event(new String[] { "Diskette" }, (short)1, 1, 0)));

		filter.setSeverities(new short[] { 0, 1 });
		assertTrue(filter.matchEvent(disk(1, 0)));
		assertFalse(filter.matchEvent(event(new String[] { "Disk", "Full" }, (short)3, 1, 0)));

		filter.setSenderNames(new String[] { "agent2" });
		assertFalse(filter.matchEvent(disk(1, 0)));
		filter.setSenderNames(new String[] { "agent2", "agent1" });
		assertTrue(filter.matchEvent(disk(1, 0)));

		filter.setFilterText("disk FULL");
		filter.setFilterTextType(TWGSimpleEventFilter.FILTER_TEXT_TYPE_ALLWORDS);
		assertFalse(filter.matchEvent(disk(1, 0)));  // "disk" is not in the text
		filter.setFilterTextType(TWGSimpleEventFilter.FILTER_TEXT_TYPE_ANYWORD);
		assertTrue(filter.matchEvent(disk(1, 0)));
		filter.setFilterTextCase(TWGSimpleEventFilter.FILTER_TEXT_TYPE_CASESENSITIVE);
		assertFalse(filter.matchEvent(disk(1, 0)));
	}

	private static TWGEarlyEventFilter asReceived(TWGEarlyEventFilter filter)
	{
		// its bytes as the server reads them from an add command
		return new TWGEarlyEventFilter(new IntelByteBuffer(filter.toIntelByteBuffer().GetBuffer()));
	}

	@Test
	public void anEarlyFilterTheServerConvertsKeepsItsSendersAndTimes()
	{
		// as an add of a filter in the early format arrives: all week, no server time zone
		TWGEarlyEventFilter early = new TWGEarlyEventFilter("e");
		early.setSenderNames(new String[] { "agent2" });
		early.setTimeRanges(new int[][] { { 0, 7 * 24 * 60 - 1 } });
		TWGSimpleEventFilter filter = new TWGSimpleEventFilter(asReceived(early));
		assertFalse(filter.matchEvent(disk(1, 0)));  // sent by agent1
		early.setSenderNames(new String[] { "agent1" });
		filter = new TWGSimpleEventFilter(asReceived(early));
		assertTrue(filter.matchEvent(disk(1, 0)));
	}

	@Test
	public void eventTypeDetailsMustMatchToo()
	{
		FilterEventType type = new FilterEventType(new String[] { "Director", "Disk" });
		FilterDetail used = new FilterDetail("used", "Used", null, TWGEventDetail.TYPE_INT);
		used.addDetailValue(FilterDetail.OP_EQUAL, 50);
		type.addDetail(used);
		TWGSimpleEventFilter filter = new TWGSimpleEventFilter("f");
		filter.setEventTypes(new FilterEventType[] { type });
		assertFalse(filter.matchEvent(disk(1, 0)));
		used.addDetailValue(FilterDetail.OP_EQUAL, 97);
		assertTrue(filter.matchEvent(disk(1, 0)));
	}

	@Test
	public void exclusionFilterDropsTheExcludedTypes()
	{
		TWGExclusionEventFilter filter = new TWGExclusionEventFilter("x");
		filter.setExcludedTypes(new String[] { "Director.Disk" });
		assertFalse(filter.matchEvent(disk(1, 0)));
		assertTrue(filter.matchEvent(event(new String[] { "Fan" }, (short)1, 1, 0)));
	}

	@Test
	public void duplicationFilterPassesTheFirstOfEachGroupPerSystem()
	{
		TWGDuplicationEventFilter filter = new TWGDuplicationEventFilter("d");
		filter.setCount(3);
		filter.setDuration(60);
		assertTrue(filter.matchEvent(disk(1, 0)));
		assertTrue(filter.matchEvent(disk(2, 1000)));   // another system counts apart
		assertFalse(filter.matchEvent(disk(1, 2000)));
		assertFalse(filter.matchEvent(disk(1, 3000)));
		assertFalse(filter.matchEvent(disk(1, 4000)));  // the count is reached: the group ends
		assertTrue(filter.matchEvent(disk(1, 5000)));
		assertTrue(filter.matchEvent(disk(2, 70000)));  // outside the time span: a new group
	}

	@Test
	public void thresholdFilterPassesWhenTheCountIsReachedInTime()
	{
		TWGThresholdEventFilter filter = new TWGThresholdEventFilter("t");
		filter.setCount(3);
		filter.setDuration(10);
		assertFalse(filter.matchEvent(disk(1, 0)));
		assertFalse(filter.matchEvent(disk(1, 5000)));
		assertFalse(filter.matchEvent(disk(1, 12000)));  // the first is too old by now
		assertFalse(filter.matchEvent(disk(2, 13000)));
		assertTrue(filter.matchEvent(disk(1, 14000)));
		assertFalse(filter.matchEvent(disk(1, 15000)));  // counting starts again

		filter = new TWGThresholdEventFilter("t");
		filter.setCount(2);
		assertFalse(filter.matchEvent(disk(1, 0)));
		assertTrue(filter.matchEvent(disk(1, 999999)));  // no duration: every second one
	}
}
