/*
 * Keeps alarm records in one static table keyed by alarm id and schedules them on one static timer
 * queue that all users of this class share. Callers store a record with putAlarmRec and queue it
 * for a period, and each concrete record supplies its own process method.
 */
package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;

public class TimedAlarmBase
{
	/**
	 * Maps alarm id to AlarmRec. A second putAlarmRec with the same id replaces the earlier
	 * record.
	 */
	private static HashTbl alarm_recs = new HashTbl();
	private static QueueTimer alarm_queue = 
		new QueueTimer("TimedAlarmQueue",1);

	public static void enqueueToAlarmQueue(AlarmRec qe, long period)
	{
		alarm_queue.enqueue(qe, period, false);
	}

	public static void removeFromAlarmQueue(AlarmRec qe)
	{
		alarm_queue.remove(qe);
	}

	public static AlarmRec removeAlarmRec(String alarm_id)
	{
		return (AlarmRec) alarm_recs.remove(alarm_id);
	}

	public static AlarmRec getAlarmRec(String alarm_id)
	{
		return (AlarmRec) alarm_recs.get(alarm_id);
	}

	public static void putAlarmRec(String alarm_id, AlarmRec rec)
	{
		alarm_recs.put(alarm_id, rec);
	}

	/**
	 * Keeps its own alarm_id so that process can find and remove its entry in alarm_recs.
	 */
	public static abstract class AlarmRec implements QueueElement
	{
		public String alarm_id;
		public abstract void process(int qType);
	}
}
