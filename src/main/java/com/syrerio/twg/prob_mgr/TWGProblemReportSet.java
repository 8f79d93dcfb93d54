package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventCommand;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGConsoleSpecShadowedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGQueueBatch;
import com.syrerio.twg.engine.TWGQueueElement;
import com.syrerio.twg.engine.TWGQueueTimer;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGFloat;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Date;
import java.util.Locale;

/**
 * Provides the ability to create an object which points to a sub-set of the
 * working set of problem reports being managed by this instance of the 
 * Director server. This set is usually used as the contents of a console
 * in question. In addition to having a set of one or more filters, the 
 * problem report set keeps track of "escalation" rules which cause 
 * notifications of problems which haven't been recently updated.
 *
 */
public class TWGProblemReportSet extends TWGObject
										 implements TWGConsoleSpecShadowedObject
{
	public static final String[] ESCALATION_EVENT_QUAL = 
				new String[] { "ProblemReport", "Escalation" };
	public static final String ESCALATION_EVENT_FAMILY = "Director";
	
	private static final String SHADOWCLASS = 
					 "com.syrerio.twg.prob_mgr.TWGConProblemReportSet";
	private static final String NLSBUNDLE =
						 "com.syrerio.twg.prob_mgr.ProbMgrNLS";
	private static TWGNLSString esc_text = null;
	private static Locale LOCALE = Locale.getDefault(); 
	
	private static class NullFilter implements TWGProblemReportFilter
	{
		public boolean checkForProblemMatch(
					TWGProblemReport problem_report, 
					TWGActiveConsole active_console)
		{
			// A NULL filter matches nothing in existence...
			return false;
		}
	}
									 
	private static NullFilter null_flt = new NullFilter();
	
	private LongValueSet match_set = new LongValueSet();
	private long active_console_id;
	private TWGActiveConsole active_console;
	private TWGProblemReportFilter[] filter;
	private long escalation_init_timeout;
	private long escalation_repeat_timeout;
	
	private long state_version;
	
	private static LongKeyTable all_sets_by_ac = new LongKeyTable();
	
	/**
	 * Constructs a new problem report set which will maintain its members
	 * based on the supplied list of filters. If the active console is 
	 * supplied, then this object (and the affected members) will be 
	 * automatically attached to the associated console. 
	 *
	 * @param ac A reference to the active console that this set is 
	 *           associated with, or NULL if there is no associated 
	 *           console.
	 * @param flt A list of 0 or more filters that will determine which
	 *        members will be kept by this set. If this argument is NULL,
	 *        or contains a zero length array, then the member list will
	 *        be empty.  
	 * @throws InvalidObjectIDException Thrown if the active console
	 *              does not have a valid object id.
	 */
	public TWGProblemReportSet(
			TWGActiveConsole ac, TWGProblemReportFilter[] flt)
		throws InvalidObjectIDException
	{
		this(ac, flt, 0, 0);
	}
	
	
	/**
	 * Constructs a new problem report set which will maintain its members
	 * based on the supplied list of filters. If the active console is 
	 * supplied, then this object (and the affected members) will be 
	 * automatically attached to the associated console. 
	 *
	 * @param ac A reference to the active console that this set is 
	 *           associated with, or NULL if there is no associated 
	 *           console.
	 * @param flt A list of 0 or more filters that will determine which
	 *        members will be kept by this set. If this argument is NULL,
	 *        or contains a zero length array, then the member list will
	 *        be empty.
	 * @param esc_init_time The minimum amount of time before a problem
	 *        becomes eligible for an escalation event. If this time 
	 *        is zero, then no escalation events will be generated.
	 * @param esc_repeat_time The amount of time between escalation events.
	 *        If the value is 0, then only one event will be generated when
	 *        a problem first becomes eligible for escalation. 
	 * @throws InvalidObjectIDException Thrown if the active console
	 *              does not have a valid object id.
	 */
	public TWGProblemReportSet(TWGActiveConsole ac, 
						TWGProblemReportFilter[] flt, 
						long esc_init_time, 
						long esc_repeat_time)
		throws InvalidObjectIDException
	{
		long ac_id = 0;
		if (ac != null) ac_id = ac.ObjectID();
		// Sets are grouped by console id; sets with no console are grouped under id 0.
		Vect v = (Vect)all_sets_by_ac.FindObject(ac_id);
		if (v == null) {
			v = new Vect();
			all_sets_by_ac.InsertObject(ac_id, v);
		}
		v.addElement(this);
		
		
		active_console_id = ac_id;
		active_console = ac;
		
		// If no filters are supplied, then fill the filter array
		// with a single filter that always returns FALSE!!
		if (flt == null || flt.length == 0) {
			filter = new TWGProblemReportFilter[1];
			filter[0] = null_flt;
		} else {
			filter = new TWGProblemReportFilter[flt.length];
			// The caller's array is copied, so later changes to it do not change this set;
			// signalDeletedFilter writes only into this copy.
			System.arraycopy(flt, 0, filter, 0, flt.length);
		}
		
		escalation_init_timeout = esc_init_time;
		escalation_repeat_timeout = esc_repeat_time;
		
		
		// The members must be computed before the version is set and the object is attached, so
		// the console receives the filled set.
		initializeResultSet();
		UpdateShadowVersion();
		
		if (ac != null) {
			AttachObjectToConsole(ac);
			TWGActiveConsole.objectUpdated(this);
		}
		
		// A set with escalation turned on asks for a pass within one second instead of waiting for
		// the next scheduled one.
		if (escalation_init_timeout > 0) {
			enqueueFastUpdate();
		}
	}
	
	
	/**
	 * When an object of this class is deleted, it will do the following
	 * <ul>
	 *   <li> Set its active console field to NULL
	 *   <li> Release all of the member object references
	 * </ul>  
	 */
	public void Delete()
	{
		// With the null filter in place, every current member fails the match and is removed and
		// detached from the console through the usual path.
		filter = new TWGProblemReportFilter[1];
		filter[0] = null_flt;
		// The loop works on a copy because addOrRemoveProblemReport removes entries from
		// match_set.
		LongValueSet existing_pr = new LongValueSet(match_set);
		
		for (int i = existing_pr.Length() - 1; i >= 0; i--) {
			TWGObject pro = TWGObject.FindObject(existing_pr.GetValue(i));
			// Ids whose object no longer exists or is not a problem report are skipped.
			if (pro == null || !(pro instanceof TWGProblemReport)) 
				continue;
			addOrRemoveProblemReport((TWGProblemReport)pro);
		}
		
		Vect v = (Vect)all_sets_by_ac.FindObject(active_console_id);
		if (v != null) {
			v.removeElement(this);
			// The table entry for the console is dropped once its last set is deleted.
			if (v.size() == 0) {
				all_sets_by_ac.RemoveObject(active_console_id);
			}
		}
		active_console = null;
		active_console_id = 0;
		super.Delete();
	}
	
	
	/**
	 * Adds this problem report set object to the list of objects that
	 * are visible in the specified console object. 
	 *
	 * @param act_con A reference to the active console to which this 
	 *        object should be attached.
	 */
	public void AttachObjectToConsole(TWGActiveConsole act_con)
	{
		act_con.objectAddToConsole(this);
	}
	
	
	/**
	 * Removes the problem report set object from the list associated
	 * with the specified console.
	 *
	 * @param act_con A reference to the active console from which 
	 *        this object is to be removed.
	 */
	public void DetachObjectFromConsole(TWGActiveConsole act_con)
	{
		try {
			act_con.objectRemoveFromConsole(ObjectID());
		} catch (InvalidObjectIDException ioidx) {
			// This can't happen -- we already have an object
			//  which has a valid object ID
		}
	}
	
	
	/**
	 * Removes this problem report set object from all consoles.
	 *
	 */
	public void DetachObjectFromAllConsoles()
	{
		try {
			TWGActiveConsole.objectRemoveFromAllConsoles(this.ObjectID());
		} catch (InvalidObjectIDException ioidx) {
			// This can't happen -- we already have an object
			//  which has a valid object ID
		}
	}
	
	
	/**
	 * Called whenever this object has changed (in an externally visible
	 * manner) so that its current version number can be updated. This
	 * method does not generate an outboard update message.
	 */
	public void UpdateShadowVersion()
	{
		state_version = TWGActiveConsole.nextShadowVersion();
	}
	
	
	/**
	 * Returns the current version number for this object. This value is 
	 * changed after each externally visible state change of this object. 
	 *
	 * @return The shadow version assigned at the last state change.
	 */
	public long GetShadowVersion()
	{
		return state_version;
	}
	
	
	/**
	 * Returns the name of the class that should be the shadow for this
	 * object in a console process. This allows subclasses of a basic 
	 * object to have a different console representation than the one in
	 * the server.
	 *
	 * @return the name of the class that should be the client-side 
	 *         representation of this object in the console thread. This
	 *         name is used when sending the new new object to the console
	 *         threads.
	 */
	public String GetConShadowClass()
	{
		return SHADOWCLASS;
	}
	
	
	/**
	 * Returns the shadow record buffer for this object. This record buffer 
	 * is sent to a console process and used to reconstitute a "shadow" copy
	 * of this object in the console for client-side (remote) use. The
	 * record holds a header followed by the set of matching problem ids.
	 *
	 * @param console_locale The locale of the console for which this shadow
	 *        record is to be constructed. This locale can be used to select
	 *        resource strings, etc. 
	 * @return a binary record which will be transmitted to a console 
	 *         thread, used to rebuild a client-side shadow representation
	 *         of this object.
	 */
	public byte[] GetShadowRecord(Locale console_locale)
	{
		// The record is an 8-byte header followed by the encoded match set; both header fields are
		// written as zero.
		int len = 8 + IntelByteBuffer.GetLongValueSetLength(match_set);
		byte[] buf = new byte[len];
		
		IntelByteBuffer.WriteLONG(buf, 8, 0);
		IntelByteBuffer.WriteLONG(buf, 8, 4);
		IntelByteBuffer.WriteLongValueSet(buf, match_set, 8);
		return buf;
	}
	
	
	/**
	 * Initializes the list of problem report objects from all of the 
	 * currently known problems that match this set's filters.
	 *
	 * @return TRUE if the set's membership changed, or FALSE if the new
	 *         set of problem reports is identical to the old set. This
	 *         value is usually used to determine if an update message
	 *         needs to be sent to the console -- if the set of eligible
	 *         problem reports didn't change, there is no need to send the 
	 *         update message.
	 */
	public boolean initializeResultSet()
	{
		boolean did_change = false;
		
		Vect all_probs = TWGProblemReport.getAllProblems();
		int len = all_probs.size();
		for (int i = 0; i < len; i++) {
			TWGProblemReport pr = (TWGProblemReport)all_probs.elementAt(i);
			if (addOrRemoveProblemReport(pr)) {
				did_change = true;
			}
		}
		
		return did_change;
	}
	
	
	/**
	 * Called when one or more problem reports is modified. This call
	 * gives existing problem report set objects a chance to see if their
	 * member list should be updated. If the member list changes for any
	 * problem report set, then the affected rows will be sent to the
	 * associated active console (if there is one).
	 *
	 * @param pr_list the set of problem report objects that have been
	 *        modified since the last time this method was called.
	 */
	public static void processUpdatedProblemReports(TWGProblemReport[] pr_list)
	{
		Object[] all_ac = all_sets_by_ac.GetAllObjects();
		for (int i = 0; i < all_ac.length; i++) {
			Vect v = (Vect)all_ac[i];
			for (int j = 0; j < v.size(); j++) {
				TWGProblemReportSet prs = (TWGProblemReportSet)v.elementAt(j);
				boolean did_change = false;
				for (int k = 0; k < pr_list.length; k++) {
					if (prs.addOrRemoveProblemReport(pr_list[k])) {
						did_change = true;
					}
				}
				if (did_change) {
					prs.UpdateShadowVersion();
					TWGActiveConsole.objectUpdated(prs);
				}
			}
		}
		
		// We also need to send this list off to the simple filters
		//   so that they can update any problem-type rows
		SimpleProblemReportFilter.processUpdates(pr_list);
	}
	
	
	/**
	 * Called when one or more problem reports is deleted. This call
	 * gives existing problem report set objects a chance to see if their
	 * member list should be updated. If the member list changes for any
	 * problem report set, then the affected rows will be sent to the
	 * associated active console (if there is one).
	 *
	 * @param pr_list a table mapping the object ids of the deleted
	 *        problem reports to their managed object ids.
	 */
	public static void processDeletedProblemReports(LongKeyTable pr_list)
	{
		Object[] all_ac = all_sets_by_ac.GetAllObjects();
		long[] ids = pr_list.GetAllKeys();
		LongValueSet prids = new LongValueSet(ids, 0, ids.length);
		
		Object[] del_moids = pr_list.GetAllObjects();
		
		for (int i = 0; i < all_ac.length; i++) {
			Vect v = (Vect)all_ac[i];
			
			for (int j = 0; j < v.size(); j++) {
				TWGProblemReportSet prs = (TWGProblemReportSet)v.elementAt(j);
				
				// DifferenceSet removes the deleted ids from the members and reports whether any
				// were removed. Reports that are already gone are not detached from the console
				// here.
				boolean did_change = prs.match_set.DifferenceSet(prids); 
				if (did_change) {
					prs.UpdateShadowVersion();
					TWGActiveConsole.objectUpdated(prs);
				}
			}
		}
		
		// The managed object ids come from GetAllObjects, in the order used for the keys returned
		// by GetAllKeys.
		long[] d_moids = new long[del_moids.length];
		for (int i = 0; i < d_moids.length; i++) {
			d_moids[i] = ((Long)del_moids[i]).longValue();  
		}
		
		// We also need to send this list off to the simple filters
		//   so that they can update any problem-type rows
		SimpleProblemReportFilter.processDeleted(ids, d_moids);
	}
	
	
	/**
	 * Called when an active console object is about to go away. As a 
	 * result, we need to delete all problem report set objects that
	 * are associated with this console.
	 *
	 * @param ac_id the object unique ID value that was assigned to the
	 *        active console object that has just been removed.
	 */
	public static void processDeletedActiveConsole(long ac_id)
	{
		// The whole group is taken out of the table first, so the Delete calls below find no entry
		// and do not change the Vect being looped over.
		Vect v = (Vect)all_sets_by_ac.RemoveObject(ac_id); 
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				TWGProblemReportSet prs = (TWGProblemReportSet)v.elementAt(i);
				prs.Delete();
			}
		}
	}
	
	
	/**
	 * Called when a filter object has been ``refreshed'' because of a 
	 * change in the condition under which the filter is supposed to 
	 * match, or not match, a problem report. For example, if a simple
	 * filter is defined as being for problem report objects that have
	 * the Type of "xyz", and then a new filter called "abc" is added
	 * that keeps problem reports of type "xyz", then the entire working
	 * set of problem reports should be re-tested rather than reacting
	 * to changes in the problem report objects themselves
	 *
	 * @param flt The filter object that was refreshed or modified
	 */
	public static void processRefreshedFilters(TWGProblemReportFilter flt)
	{
		Object[] all_ac = all_sets_by_ac.GetAllObjects();
		for (int i = 0; i < all_ac.length; i++) {
			Vect v = (Vect)all_ac[i];
			for (int j = 0; j < v.size(); j++) {
				TWGProblemReportSet prs = (TWGProblemReportSet)v.elementAt(j);
				boolean is_match = false;
				// Filters are compared by reference; only sets that hold this exact filter object
				// are rebuilt.
				for (int k = 0; !is_match && k < prs.filter.length; k++) {
					if (prs.filter[k] == flt) is_match = true;
				}
				if (is_match && prs.initializeResultSet()) {
					prs.UpdateShadowVersion();
					TWGActiveConsole.objectUpdated(prs);
				}
			}
		}
		
		// If this is a simple filter, then we also need
		//  to let it know that it's time to ``refresh''
		//  the set of problem report objects that match it.
		if (flt instanceof SimpleProblemReportFilter) {
			((SimpleProblemReportFilter)flt).doRefresh();
		}
	}
	
	
	/**
	 * Tests the specified problem report against all filters of this set
	 * and adds it to, or removes it from, the set accordingly.
	 *
	 * @param pr A reference to one of the problem report objects
	 * @return TRUE if the problem was added to or removed from the set,
	 *         or FALSE if the set's membership did not change.
	 */
	private boolean addOrRemoveProblemReport(TWGProblemReport pr)
	{
		boolean rslt = false;
		
		// A problem matches only when every filter accepts it; the loop stops at the first
		// rejection. Because the filter array is never empty, a set made with no filters holds
		// null_flt and matches nothing.
		boolean is_match = true;
		for (int i = 0; is_match && i < filter.length; i++) {
			is_match = filter[i].checkForProblemMatch(pr, active_console);
		}
		
		if (is_match) {
			try {
				// InsertValue returns false when the id is already a member; the report is
				// attached and a change is reported only the first time.
				if (match_set.InsertValue(pr.ObjectID())) {
					if (active_console != null) {
						pr.AttachObjectToConsole(active_console);
					}
					rslt = true;
				}
			} catch (InvalidObjectIDException ioidx) {
				// Huh? This can't happen
			}
		} else {
			try {
				long id = pr.ObjectID();
				if (match_set.RemoveValue(id)) {
					// The report stays visible on the console while another set of the same
					// console still holds it; it is detached only when no other set holds it.
					if (active_console_id != 0) {
						Vect v = (Vect)all_sets_by_ac.FindObject(
																   active_console_id);
						boolean in_other = false;
						for (int j = 0; v != null && j < v.size() && !in_other; j++) {
							TWGProblemReportSet prs = (TWGProblemReportSet)v.elementAt(j);
							if (prs != this) {
								if (prs.match_set.Find(id) != -1) in_other = true;
							}
						}
						if (!in_other) {
							pr.DetachObjectFromConsole(active_console);
						}
					}
					rslt = true;
				}
			} catch (InvalidObjectIDException ioidx) {
				// Huh? This can't happen
			}
		}
		
		return rslt;
	}
	
	
	private static Object update_mux = new Object();
	private static LongValueSet updated_pr = null;
	private static LongKeyTable deleted_pr = null;
	private static Vect refreshed_filters = null;
	
	private static class ProblemReportUpdateProcessor
										  implements TWGQueueElement
	{
		/**
		 * Called when it is time for this item on the queue to be 
		 * processed. This is the entry point that is called when we
		 * want to process any problem report changes that were funneled
		 * here from anywhere in the server.
		 *
		 * @param qType Specifies the type of queue from which this item
		 *				is being received.
		 */
		public void process(int qType)
		{
			doUpdateProcessing();
		}
	}
	private static ProblemReportUpdateProcessor update_processor = null;
	
	
	/**
	 * Enqueues an event which indicates that one or more of the problem 
	 * reports or filters need to be processed.
	 */
	private static void enqueueUpdateProcessingRequest()
	{
		synchronized (update_mux) {
			// At most one processor sits in the batch queue at a time; later signals only add to
			// the pending batches it will read.
			if (update_processor == null) {
				update_processor = new ProblemReportUpdateProcessor();
				TWGQueueBatch.enqueue(update_processor);
			}
		}
	}
	
	
	/**
	 * Called to process any pending update operations on the table of
	 * problem report set objects. If the update and/or deleted variables
	 * are non-NULL, then a processXXX call is made to inform the problem
	 * report sets that something happened.
	 * 
	 */
	private static void doUpdateProcessing()
	{
		LongValueSet updated;
		LongKeyTable deleted;
		Vect refreshed;
		synchronized (update_mux) {
			// Clearing update_processor under the lock lets any signal that arrives from now on
			// queue a new pass, so it is not lost while this pass runs.
			update_processor = null;
			
			// The pending batches are taken and replaced by null under the lock, so the work after
			// the lock runs without holding it while new signals start fresh batches.
			updated = updated_pr;
			deleted = deleted_pr;
			refreshed = refreshed_filters;
			
			updated_pr = null;
			deleted_pr = null;
			refreshed_filters = null;
		}
		
		// Deletions are handled before updates. The signal methods keep each id in only one of the
		// two batches.
		if (deleted != null) {
			processDeletedProblemReports(deleted);
		}
		if (updated != null) {
			Vect v = new Vect();
			for (int i = 0; i < updated.Length(); i++) {
				TWGObject o = TWGObject.FindObject(updated.GetValue(i));
				// Ids whose object is gone or is not a problem report by now are skipped.
				if (o == null || !(o instanceof TWGProblemReport)) continue;
				v.addElement(o);
			}
			TWGProblemReport[] pr_list = new TWGProblemReport[v.size()];
			for (int i = 0; i < v.size(); i++) {
				pr_list[i] = (TWGProblemReport)v.elementAt(i);
			}
			processUpdatedProblemReports(pr_list);
		}
		if (refreshed != null) {
			for (int i = 0; i < refreshed.size(); i++) {
				processRefreshedFilters(
										(TWGProblemReportFilter)refreshed.elementAt(i));
			}
		}
	}
	
	
	/**
	 * Called when one of the problem reports has been updated and it
	 * would be nice if all problem set objects knew about it. This 
	 * method records the report and queues up a request to process
	 * the pending updates.
	 * 
	 */
	static void signalProblemReportUpdate(TWGProblemReport pr)
	{
		synchronized (update_mux) {
			try {
				long pr_id = pr.ObjectID();
				
				if (updated_pr == null) updated_pr = new LongValueSet();
				// The id goes into a set, so many updates of one report before the pass are
				// handled once.
				updated_pr.InsertValue(pr_id);
				
				// If this was deleted and then added back, it may be 
				//   in the deleted pr values table. Remove it if it 
				//   is there.
				if (deleted_pr != null) {
					// A later update cancels an earlier pending delete of the same id; the newest
					// signal decides.
					deleted_pr.RemoveObject(pr_id);
				}
				
				enqueueUpdateProcessingRequest();
			} catch (InvalidObjectIDException ioidx) {
				//can't happen
			}
		}
	}
	
	
	/**
	 * Called when one of the problem reports managed in this server
	 * is deleted. This enqueues the update to the deleted problem
	 * report list.
	 */
	static void signalProblemReportDelete(TWGProblemReport pr)
	{
		synchronized (update_mux) {
			try {
				long pr_id = pr.ObjectID();
				
				if (deleted_pr == null) deleted_pr = new LongKeyTable();
				// The managed object id is kept now, while the report is still reachable, because
				// the simple filters need it after the deletion.
				deleted_pr.InsertObject(pr_id, new Long(pr.getProblemMOID()));
				
				// If this was updated and then removed, it may be in 
				//   the updated pr values. Remove it if it is there.
				if (updated_pr != null) {
					// A later delete cancels a pending update of the same id.
					updated_pr.RemoveValue(pr_id);
				}
				
				enqueueUpdateProcessingRequest();
			} catch (InvalidObjectIDException ioidx) {
				//can't happen
			}
		}
	}
	
	
	/**
	 * Called by filter objects when there is a need for the set of 
	 * known problem reports to be re-tested. This operation is queued
	 * up to occur at the first possible opportunity.
	 *
	 * @param flt The filter object that needs to be refreshed (i.e.
	 *        the criteria associated with it has changed, and therefore
	 *        its matching results need to change)
	 */
	public static void enqueueFilterRefresh(TWGProblemReportFilter flt)
	{
		synchronized (update_mux) {
			if (refreshed_filters == null) refreshed_filters = new Vect();
			// Each filter is queued at most once per pass, however often it asks.
			if (!refreshed_filters.contains(flt)) {
				refreshed_filters.addElement(flt);
			}
			enqueueUpdateProcessingRequest();
		}
	}
	
	
	/**
	 * Called when one of the problem report filters in this server
	 * is deleted.
	 */
	static void signalDeletedFilter(TWGProblemReportFilter flt)
	{
		Object[] all_ac = all_sets_by_ac.GetAllObjects();
		
		boolean is_match = false;
		
		for (int i = 0; i < all_ac.length; i++) {
			Vect v = (Vect)all_ac[i];
			for (int j = 0; j < v.size(); j++) {
				TWGProblemReportSet prs = (TWGProblemReportSet)v.elementAt(j);
				for (int k = 0; k < prs.filter.length; k++) {
					if (prs.filter[k] == flt) {
						// The deleted filter must NEVER be referenced
						//   directly by problem reports sets -- or 
						//   badness can erupt. This fixes that problem.
						prs.filter[k] = null_flt;
						is_match = true;
					}
				}
			}
		}
		if (is_match) {
			// Re-test the sets that now hold the null filter.
			//  The abuse of the queue-refresh logic  
			//  is a fine kludge here.
			enqueueFilterRefresh(null_flt);
		}
	}
	
	
	private static class EscalationDaemon implements TWGQueueElement
	{
		public void process(int qType)
		{
			TWGOutput.println("testAllForEscalations()");
			long time_to_next = testAllForEscalations();
			TWGOutput.println("testAllForEscalations() complete, time_to_next=" + time_to_next);
			// The daemon re-arms itself after every pass, so it runs until the server stops.
			TWGQueueTimer.enqueue(this, time_to_next, false);
		}
	}
	
	
	private static long last_test_time = 0;
	private static EscalationDaemon daemon = null;
	
	
	static void initializeEscalationDaemon()
	{
		if (daemon == null) {
			daemon = new EscalationDaemon();
			// The first escalation pass runs one minute after initialization; calling this again
			// leaves the existing daemon alone.
			TWGQueueTimer.enqueue(daemon, 60 * 1000, false);
		}
	}
	
	
	/**
	 * Does nothing until initializeEscalationDaemon has created the daemon. Otherwise the pending
	 * timer is dropped and a new pass is scheduled one second later, so changed timeouts take
	 * effect quickly.
	 */
	static void enqueueFastUpdate()
	{
		if (daemon != null) {
			TWGQueueTimer.remove(daemon);
			TWGQueueTimer.enqueue(daemon, 1 * 1000, false);
		}
	}
	
	
	private static long testAllForEscalations()
	{
		long cur_time = System.currentTimeMillis();
		// On the first pass last_test_time is 0, so elapsed_time is the whole clock value and
		// every overdue problem qualifies for its first event.
		long elapsed_time = cur_time - last_test_time;
		
		last_test_time = cur_time;
		// The daemon waits at most one hour even when no set asks for an earlier check.
		long time_to_next = 3600 * 1000;
		
		Object[] all_ac = all_sets_by_ac.GetAllObjects();
		for (int i = 0; i < all_ac.length; i++) {
			Vect v = (Vect)all_ac[i];
			for (int j = 0; j < v.size(); j++) {
				TWGProblemReportSet prs = (TWGProblemReportSet)v.elementAt(j);
				long this_time_to_next = prs.testForEscalations(cur_time, elapsed_time);
				if (time_to_next > this_time_to_next) {
					time_to_next = this_time_to_next;
				}
			}
		}
		
		return time_to_next;
	}
	
	
	private long testForEscalations(long cur_time, long time_elapsed)
	{
		// Zero disables escalation for this set; Long.MAX_VALUE never lowers the minimum that
		// testAllForEscalations takes over all sets.
		if (escalation_init_timeout == 0) return Long.MAX_VALUE;
		
		// The wait starts at one full initial timeout and only goes down as members are checked.
		long time_to_next = escalation_init_timeout;
		
		if (match_set != null) {
			for (int i = 0; i < match_set.Length(); i++) {
				long prb_id = match_set.GetValue(i);
				TWGObject obj = TWGObject.FindObject(prb_id);
				if (obj == null || !(obj instanceof TWGProblemReport)) continue;
				
				TWGProblemReport pr = (TWGProblemReport)obj;
				long last_updt = pr.getProblemUpdateTime();
				long this_time_to_next = Long.MAX_VALUE;
				
				// Has this problem timed out yet?
				if (cur_time >= last_updt + escalation_init_timeout) {
					long time_since = cur_time - (last_updt + escalation_init_timeout);
					// Only a problem that crossed its initial deadline since the previous pass
					// gets its first event here. Example: elapsed 60000, timeout reached 20000 ms
					// ago, so 20000 < 60000 and one event is sent; on the next pass time_since is
					// about 80000, which is not below 60000.
					if (time_since < time_elapsed) { // < because elapsed > 0
						// This might not be the first time we've tested this one,
						//  but at least it is the first time we've found it ready
						//  for an escalation in this period of time. We don't
						//  care if we missed it.
						sendEscalationEvent(pr);
						if (escalation_repeat_timeout > 0) {
							this_time_to_next = escalation_repeat_timeout - 
														(time_since % escalation_repeat_timeout);
						}
					} else if (escalation_repeat_timeout > 0) {
						// A repeat event is sent when a multiple of the repeat interval fell
						// inside the last pass. Example: repeat 300000, elapsed 60000, time_since
						// 310000 gives 310000/300000 = 1 against 250000/300000 = 0, so one event
						// is sent.
						if ((time_since / escalation_repeat_timeout) > 
									    ((time_since - time_elapsed) / escalation_repeat_timeout)) {
							sendEscalationEvent(pr);
						}
						// Time left until the next repeat boundary. With the numbers above, 300000
						// - (310000 % 300000) = 290000 ms.
						this_time_to_next = escalation_repeat_timeout - 
											(time_since % escalation_repeat_timeout);
					}
				} else {
					this_time_to_next = (last_updt + escalation_init_timeout) - cur_time;
				}
				
				if (time_to_next > this_time_to_next) {
					// A negative wait is clamped to zero so the daemon is rescheduled right away
					// instead of with a negative delay.
					if (this_time_to_next < 0) this_time_to_next = 0;
					time_to_next = this_time_to_next;
				}
			}
		}
		
		return time_to_next;
	}
	
	
	private void sendEscalationEvent(TWGProblemReport pr)
	{
		TWGOutput.println("sendEscalationEvent(" + pr.getProblemID() + 
						  "), title=" + pr.getProblemTitle() + 
						  ", last_update=" + pr.getProblemUpdateTime());
		try {
			// The template is built once and shared by all sets.
			if (esc_text == null) {
				esc_text =
					  new TWGNLSString("ProbRptEscalationTextTemplate", NLSBUNDLE);
			}
			DataValue[] substitute_vars = new DataValue[4];
			substitute_vars[0] = pr.getProblemTitle();
			substitute_vars[1] = new TWGString(pr.getProblemID());
			// Only the first filter names the set in the event text; otherwise "?" is used.
			if (filter[0] instanceof SimpleProblemReportFilter) {
				SimpleProblemReportFilter sprf = (SimpleProblemReportFilter)filter[0];
				substitute_vars[2] = 
					   new TWGNLSString(sprf.getFilterName(), sprf.getFilterNLSBundle());
			} else {
				substitute_vars[2] = new TWGString("?");
			}
			substitute_vars[3] = new TWGDate(new Date(pr.getProblemUpdateTime()));
			 
			TWGBaseEvent event = 
						new TWGBaseEvent(ESCALATION_EVENT_FAMILY, ESCALATION_EVENT_QUAL,
										 (short)pr.getProblemSeverity(), 
										 pr.getProblemMOID(),
										 TWGServerServiceNode.LocalUniqueID(), 
										 esc_text.toString(),
										 LOCALE,
									     substitute_vars, null, 0);
			// The keyword and bundle go with the event so that the text can be localized again
			// later.
			event.setTextKeywordAndBundleName("ProbRptEscalationTextTemplate", NLSBUNDLE);
			event.addEventDetail(new TWGEventDetail("ProblemID", pr.getProblemID()));
			event.addEventDetail(new TWGEventDetail("ProblemTitle", pr.getProblemTitle().toString()));
			event.addEventDetail(new TWGEventDetail("ProblemType", pr.getProblemType().toString()));
			event.addEventDetail(new TWGEventDetail("ProblemPgmType", pr.getDottedProblemTypeList()));
			event.addEventDetail(new TWGEventDetail("ProblemCreateTime", new Date(pr.getProblemCreateTime())));
			event.addEventDetail(new TWGEventDetail("ProblemLastUpdateTime", new Date(pr.getProblemUpdateTime())));
			event.addEventDetail(new TWGEventDetail("ProblemState", pr.getProblemStateToken()));
			event.addEventDetail(new TWGEventDetail("ProblemSev", pr.getProblemSeverityToken()));
			event.addEventDetail(new TWGEventDetail("ProblemSysName", pr.getProblemManagedObjectName()));
			event.addEventDetail(new TWGEventDetail("ProblemOwner", pr.getProblemOwner()));
			
			String[] slt_ids = pr.getProblemSlotIDs();
			DataValue[] slt_names = pr.getProblemSlotNames();
			DataValue[] slt_vals = pr.getProblemSlotValues();
			// The three slot arrays are read in parallel by index, so they must have the same
			// length.
			for (int i = 0; i < slt_ids.length; i++) {
				int slt_type = slt_vals[i].getDataValueType();
				// Each slot value is cast according to the type code getDataValueType reports;
				// codes not listed here are sent as their string form.
				switch (slt_type) {
				case 4:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGInteger)slt_vals[i]).getValue()));
					break;
				case 6:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGShort)slt_vals[i]).getValue()));
					break;
				case 2:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGLong)slt_vals[i]).getValue()));
					break;
				case 8:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGByte)slt_vals[i]).getValue()));
					break;
				case 15:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGFloat)slt_vals[i]).getValue()));
					break;
				case 13:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGDouble)slt_vals[i]).getValue()));
					break;
				case 10:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGBoolean)slt_vals[i]).getValue()));
					break;
				case 9:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGByteArray)slt_vals[i]).getValue()));
					break;
				case 12:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 ((TWGDate)slt_vals[i]).getValue()));
					break;
				default:
					event.addEventDetail(new TWGEventDetail(slt_ids[i],
												 slt_names[i].toString(),
												 LOCALE,
												 slt_ids[i], 
												 slt_vals[i].toString()));
				}
			}
			TWGEventCommand eventCommand = new TWGEventCommand(event);
			
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(eventCommand);
		} catch (ServiceNodeException snx) {
			TWGRas.error(4L, 
						 "Error sending escalation events - " + snx);
		} catch (InterruptedException ix) {
			TWGRas.error(4L, 
					 "Error sending escalation events - " + ix);
		}
	}
	
	
	/**
	 * Changing the timeouts requests a pass within one second so that the new values take effect
	 * without waiting for the current timer.
	 */
	void setEscalationTimeouts(long new_init_to, long new_repeat_to)
	{
		escalation_init_timeout = new_init_to;
		escalation_repeat_timeout = new_repeat_to;
		enqueueFastUpdate();
	}
	
	
	/**
	 * This method should be called when we want to initiate the support
	 * in this server engine for publishing escalation events. At this 
	 * time it would be a good thing to also let people know that they
	 * can subscribe to problem report update events 
	 *
	 */
	static void publishEscalationEvents()
	{
		try {
			String[] keyword_qual = 
				new String[] { "ProbRptEvent", "ProbRptEscalationEvent" };
			String[] keyword_qual2 = 
				new String[] { "ProbRptEvent", "ProbRptCreatedEvent" };
			String[] keyword_qual3 = 
				new String[] { "ProbRptEvent", "ProbRptUpdatedEvent" };
			String[] keyword_qual4 = 
				new String[] { "ProbRptEvent", "ProbRptDeletedEvent" };
			
			TWGPublishEventType pet = 
						new TWGPublishEventType(ESCALATION_EVENT_FAMILY, 
												ESCALATION_EVENT_QUAL, 
												1,
												keyword_qual, NLSBUNDLE, 0);
			
			TWGPublishEventType pet2 = 
						new TWGPublishEventType(ESCALATION_EVENT_FAMILY, 
												TWGProblemReport.REPORT_CREATED_EVENT_QUAL, 
												1,
												keyword_qual2, NLSBUNDLE, 0);
			
			TWGPublishEventType pet3 = 
						new TWGPublishEventType(ESCALATION_EVENT_FAMILY, 
												TWGProblemReport.REPORT_UPDATED_EVENT_QUAL, 
												1,
												keyword_qual3, NLSBUNDLE, 0);
			
			TWGPublishEventType pet4 = 
						new TWGPublishEventType(ESCALATION_EVENT_FAMILY, 
												TWGProblemReport.REPORT_DELETED_EVENT_QUAL, 
												1,
												keyword_qual4, NLSBUNDLE, 0);
			
			// The four event types are published together in one command; their details follow in
			// separate commands, one per qualifier.
			TWGPublishCommand type_pub_cmd = new TWGPublishCommand(pet);
			type_pub_cmd.addPublish(pet2);
			type_pub_cmd.addPublish(pet3);
			type_pub_cmd.addPublish(pet4);
			
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(type_pub_cmd);
			
			String[][] quals = 
				new String[][] { ESCALATION_EVENT_QUAL,
								 TWGProblemReport.REPORT_CREATED_EVENT_QUAL, 
								 TWGProblemReport.REPORT_UPDATED_EVENT_QUAL, 
								 TWGProblemReport.REPORT_DELETED_EVENT_QUAL };
			
			MultiLocaleBundle bundle = new MultiLocaleBundle(NLSBUNDLE);
			
			// Each qualifier gets the same ten detail descriptions, which match the details
			// sendEscalationEvent attaches, apart from the slot details.
			for (int i = 0; i < quals.length; i++) {
				TWGPublishDetail pd = 
							new TWGPublishDetail(ESCALATION_EVENT_FAMILY, 
												 quals[i],
												 LOCALE);
				// The text in angle brackets is used when the bundle has no string for the key in
				// LOCALE.
				pd.addDetail(new TWGDetail(
								"ProblemID", 
								bundle.getString(LOCALE, "ProblemID", "<Problem ID>"),
								"ProblemID", 
								9));
				pd.addDetail(new TWGDetail(
								"ProblemTitle", 
								bundle.getString(LOCALE, "ProblemTitle", "<Problem Title>"),
								"ProblemTitle", 
								9));
				pd.addDetail(new TWGDetail(
								"ProblemType", 
								bundle.getString(LOCALE, "ProblemType", "<Problem Type>"),
								"ProblemType", 
								9));
				pd.addDetail(new TWGDetail(
								"ProblemPgmType", 
								bundle.getString(LOCALE, "ProblemTypeInt", "<Problem Type (internal)>"),
								"ProblemPgmType", 
								9));
				pd.addDetail(new TWGDetail(
								"ProblemCreateTime", 
								bundle.getString(LOCALE, "ProblemCreateTime", "<Problem Created>"),
								"ProblemCreateTime", 
								10));
				pd.addDetail(new TWGDetail(
								"ProblemLastUpdateTime", 
								bundle.getString(LOCALE, "ProblemLastUpdateTime", "<Problem Last Updated>"),
								"ProblemLastUpdateTime", 
								10));
				pd.addDetail(new TWGDetail(
								"ProblemState", 
								bundle.getString(LOCALE, "ProblemState", "<Problem State>"),
								"ProblemState", 
								9));
				pd.addDetail(new TWGDetail(
								"ProblemSev", 
								bundle.getString(LOCALE, "ProblemSev", "<Problem Severity>"),
								"ProblemSev", 
								9));
				pd.addDetail(new TWGDetail(
								"ProblemSysName", 
								bundle.getString(LOCALE, "ProblemSysName", "<Problem System Name>"),
								"ProblemSysName", 
								9));
				pd.addDetail(new TWGDetail(
								"ProblemOwner", 
								bundle.getString(LOCALE, "ProblemOwner", "<Problem Owner>"),
								"ProblemOwner", 
								9));
				
				type_pub_cmd = new TWGPublishCommand(pd);
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(type_pub_cmd);
			}
			
		} catch (ServiceNodeException snx) {
			TWGRas.error(4L, 
					 "Error sending publish command for escalation events - " + snx);
		} catch (InterruptedException ix) {
			TWGRas.error(4L, 
					 "Error sending publish command for escalation events - " + ix);
		} catch (TWGPublishException px) {
			TWGRas.error(4L, 
					 "Error sending publish command for escalation events - " + px);
		}
	}
}
