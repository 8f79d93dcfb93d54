/*
 * Decodes a trigger record from a buffer, keeps a byte copy of it and registers the trigger in a
 * static table keyed by its trigger id. The static update, delete, attach, detach and find calls
 * look triggers up by that id. The layout depends on the repeat type: 0 has no repeat fields, 7
 * lists custom dates, and any other value carries frequency, weekend and index fields plus two
 * duration ints after the end date. Timestamps of 0 decode to null dates. setRepeatDialog passes
 * the raw copy and the offset of the repeat data to the dialog.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.guilibs.RepeatDialog;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Date;

public class TWGRemoteTrigger {
	private long triggerID;
	private String name;
	private int repeatType;
	private Date startDate;
	private Date endDate;
	private Date latestDate;
	private Date nextDate;
	private Date[] customDates;
	private LongValueSet jobIDs;
	private int repeatFrequency;
	private int durationEndBasis;
	private int durationInterval;
	private int durationIntervalCount;
	private int weekendAction;
	private int[] selectedIndices;
	private byte[] shadowBytes;
	private int skipOffset;
	/**
	 * Registry filled by each decoding constructor and read by the static lookups.
	 */
	private static LongKeyTable triggers = new LongKeyTable();


	/**
	 * Method TWGRemoteTrigger
	 *
	 *
	 */
	private TWGRemoteTrigger() {
	}


	/**
	 * Method TWGRemoteTrigger
	 *
	 *
	 */
	TWGRemoteTrigger(IntelByteBuffer buf) {
		buf.SetOffset(4);

		byte[] temp = buf.GetBuffer();
		boolean durationFlag = false;
		// The whole buffer, including the leading 4 bytes, is copied so the dialog can parse it
		// later independently of the source buffer.
		shadowBytes = new byte[temp.length];
		System.arraycopy(temp, 0, shadowBytes, 0, temp.length);

		name = buf.ReadUTF8();

		// Marks where the repeat type starts, right after the name, for setRepeatDialog.
		skipOffset = buf.GetOffset();

		switch(repeatType = buf.ReadLONG()) {
			case 0:
				break;

			case 7:
				// A 32-bit count followed by that many 64-bit times; a count of 2 consumes 16
				// bytes.
				customDates = new Date[buf.ReadLONG()];
				for(int i = 0; i < customDates.length; i++) {
					customDates[i] = new Date(buf.ReadLong64());
				}
				break;

			default:
				repeatFrequency = buf.ReadLONG();
				durationEndBasis = buf.ReadLONG();
				weekendAction = buf.ReadLONG();
				// The inner ReadLONG reads the length that is passed to
				// ReadLONGLengthEncodedArray.
				selectedIndices = buf.ReadLONGLengthEncodedArray(buf.ReadLONG());
				// Tells the reads below that two duration ints follow the end date; types 0 and 7
				// lack them.
				durationFlag = true;
				break;
		}

		long time = buf.ReadLong64();
		startDate = (time != 0) ? new Date(time) : null;

		time = buf.ReadLong64();
		endDate = (time != 0) ? new Date(time) : null;

		if(durationFlag) {
			durationInterval = buf.ReadLONG();
			durationIntervalCount = buf.ReadLONG();
		}

		time = buf.ReadLong64();
		latestDate = (time != 0) ? new Date(time) : null;

		time = buf.ReadLong64();
		nextDate = (time != 0) ? new Date(time) : null;

		jobIDs = buf.ReadLongValueSet();
		triggerID = buf.ReadLong64();


		// The trigger becomes findable only after every field has been read.
		triggers.InsertObject(triggerID, this);
	}


	/**
	 * Method UpdateTrigger
	 *
	 *
	 */
	static TWGRemoteTrigger updateTrigger(long troid, long newLatest, long newNext) {
		// An unknown id changes nothing and returns null; a time of 0 clears the date.
		TWGRemoteTrigger trigger = (TWGRemoteTrigger) triggers.FindObject(troid);

		if(trigger != null) {
			trigger.latestDate = newLatest != 0 ? new Date(newLatest) : null;
			trigger.nextDate = newNext != 0 ? new Date(newNext) : null;
		}

		return (trigger);
	}


	/**
	 * Method DeleteTrigger
	 *
	 *
	 */
	static boolean deleteTrigger(long troid) {
		// Returns false when no trigger had that id.
		TWGRemoteTrigger trigger = (TWGRemoteTrigger) triggers.RemoveObject(troid);

		return (trigger != null);
	}


	/**
	 * Method AttachJobToTrigger
	 *
	 *
	 */
	static boolean attachJobToTrigger(long joid, long troid) {
		TWGRemoteTrigger trigger = (TWGRemoteTrigger) triggers.FindObject(troid);

		if(trigger != null) {
			// Returns true whenever the trigger exists, whatever the job set already held.
			trigger.jobIDs.InsertValue(joid);
			return (true);
		}

		return (false);
	}


	/**
	 * Method DetachJobFromTrigger
	 *
	 *
	 */
	static boolean detachJobFromTrigger(long joid, long troid) {
		TWGRemoteTrigger trigger = (TWGRemoteTrigger) triggers.FindObject(troid);

		if(trigger != null) {
			// Returns true when the trigger exists even if the job was never attached.
			trigger.jobIDs.RemoveValue(joid);
			return (true);
		}

		return (false);
	}


	/**
	 * Method GetID
	 *
	 *
	 */
	public final long getID() {
		return (triggerID);
	}


	/**
	 * Method GetName
	 *
	 *
	 */
	public final String getName() {
		return (name);
	}


	/**
	 * Method GetRepeatType
	 *
	 *
	 */
	public final int getRepeatType() {
		return (repeatType);
	}

	/**
	 * Method GetStartDate
	 *
	 *
	 */
	public final Date getStartDate() {
		return (startDate);
	}


	/**
	 * Method GetEndDate
	 *
	 *
	 */
	public final Date getEndDate() {
		return (endDate);
	}


	/**
	 * Method GetLatestDate
	 *
	 *
	 */
	public final Date getLatestDate() {
		return (latestDate);
	}


	/**
	 * Method GetNextDate
	 *
	 *
	 */
	public final Date getNextDate() {
		return (nextDate);
	}


	/**
	 * Method Find
	 *
	 *
	 */
	public final static TWGRemoteTrigger find(long troid) {
		return ((TWGRemoteTrigger) triggers.FindObject(troid));
	}


	/**
	 * Method GetAllIdentifiers
	 *
	 *
	 */
	public static long[] getAllIdentifiers() {
		return (triggers.GetAllKeys());
	}


	/**
	 * Method SetRepeatDialog
	 *
	 *
	 */
	public void setRepeatDialog(RepeatDialog rd) {
		rd.setRepeatDialog(shadowBytes, skipOffset);
	}


	/**
	 * Method GetAttachedJobs
	 *
	 *
	 */
	public long[] getAttachedJobs() {
		return (jobIDs.GetValues());
	}

}
