/*
 * Queries a remote monitor for recording lists and for threshold, policy and plan-task data, and
 * turns the replies into sets of ids. Each public query builds a command, directly or through
 * sendThresh, and passes it to send. send dispatches it through the inherited sendMonCommand and
 * reads the reply into a class named after the command. The streamRequests flag picks the
 * byte-stream or the plain command code for every request. The single-id variants wrap their
 * argument with toLongValueSet, and the "have" methods flatten each reply into one LongValueSet.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.number.Nums;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.monitor.api.TWGMonAPI;
import com.syrerio.twg.monitor.api.TWGMonException;

import java.util.Locale;
import java.util.Vector;

public class RemoteAPI extends TWGMonAPI {

  public RemoteAPI(Locale aLocale, int time) throws TWGMonException {
    super(aLocale, time);
  }

  public RemoteAPI(Locale aLocale, int time, ServiceNode sn) throws TWGMonException {
    super(aLocale, time, sn);
  }

  public TWGMonRspGetRecList getRecordingInfo(LongValueSet systemIds) {
    TWGMonRsp aResult;

    Ra.entry();
    // The reply is cast to TWGMonRspGetRecList because toRsp maps TWGMonCmdGetRecList to that
    // class by renaming.
    aResult = send(new TWGMonCmdGetRecList(null, systemIds), streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_GET_REC_LIST_CMD : TWGMonCmd.TWG_MON_GET_REC_LIST_CMD);
    Ra.exit(aResult);

    return (TWGMonRspGetRecList) aResult;
  }

  public TWGMonRspGetRecList getRecordingInfo(long systemId) {
    return getRecordingInfo(toLongValueSet(systemId));
  }

  public boolean hasRecordingInfo(long systemId) {
    // True when the reply's record list holds at least one item.
    return getRecordingInfo(systemId).getRecList().items() != 0;
  }

  public LongValueSet haveRecordingInfo(LongValueSet moids) {
    TWGMonRspGetRecList aRsp = getRecordingInfo(moids);
    if (aRsp == null)
      return new LongValueSet();
    TWGMonRecordedInfoList aList = aRsp.getRecList();
    int size = aList.items();
    String[] keys = aList.getKeys();
    LongValueSet aTotal = new LongValueSet();

    // Keys from getKeys index the list items, and each item contributes its MOID; inserting a MOID
    // that is already present leaves a single copy.
    for (int i = 0; i < size; i++) {
      aTotal.InsertValue(aList.getItem(keys[i]).getMOID());
    }
    // Removing 0 afterwards means an item whose MOID is 0 never appears in the result.
    aTotal.RemoveValue(0);

    return aTotal;
  }

  public TWGMonRspGetThreshold getThresholdInfoForGroups(LongValueSet groupIds) {
    Ra.entry();
    // Group ids go in the group set with an empty system set, plan id 0 and policy space 1.
    TWGMonRspGetThreshold aResult = sendThresh(groupIds, new LongValueSet(), 0, 1);
    Ra.exit(aResult);

    return aResult;
  }

  public TWGMonRspGetThreshold getThresholdInfoForGroup(long groupId) {
    return getThresholdInfoForGroups(toLongValueSet(groupId));
  }

  public boolean hasThresholdInfoForGroup(long groupId) {
    return getThresholdInfoForGroup(groupId).getPolicySet().length != 0;
  }

  public LongValueSet haveThresholdInfoForGroups(LongValueSet groups) {
    TWGMonRspGetThreshold aRsp = getThresholdInfoForGroups(groups);
    if (aRsp == null)
      return new LongValueSet();
    long[] aGroups = aRsp.getGroupSet();
    // Copies every group id listed in the reply into a new set.
    return new LongValueSet(aGroups, 0, aGroups.length);
  }

  public TWGMonRspGetThreshold getThresholdInfoForSystems(LongValueSet systemIds) {
    Ra.entry();
    // Mirrors the group query, with the ids in the system set and policy space 2.
    TWGMonRspGetThreshold aResult = sendThresh(new LongValueSet(), systemIds, 0, 2);
    Ra.exit(aResult);

    return aResult;
  }

  public TWGMonRspGetThreshold getThresholdInfoForSystem(long systemId) {
    return getThresholdInfoForSystems(toLongValueSet(systemId));
  }

  public boolean hasThresholdInfoForSystem(long systemId) {
    return getThresholdInfoForSystem(systemId).getPolicySet().length != 0;
  }

  public LongValueSet haveThresholdInfoForSystems(LongValueSet systemIds) {
    TWGMonRspGetThreshold aRsp = getThresholdInfoForSystems(systemIds);
    if (aRsp == null)
      return new LongValueSet();

    LongValueSet aTotal = new LongValueSet();
    LongValueSet[] aMess = aRsp.getMoidSetSet();

    // Unions the MOID set of every reply entry, then drops 0 as haveRecordingInfo does.
    for (int i = 0; i < aMess.length; i++)
      aTotal.InsertSet(aMess[i]);
    aTotal.RemoveValue(0);
    return aTotal;
  }

  private TWGMonRspGetThreshold getPlanTaskRsp() {
    return getPlanTaskRsp(0);
  }

  private TWGMonRspGetThreshold getPlanTaskRsp(long plan) {
    Ra.entry();
    // The plan id reaches sendThresh with empty group and system sets and policy space 4.
    TWGMonRspGetThreshold aResult = sendPlan(plan);
    Ra.exit(aResult);

    return aResult;
  }

  public LongValueSet getPlanTaskInfo(long plan) {
    Ra.entry();
    TWGMonRspGetThreshold aRsp = getPlanTaskRsp(plan);
    if (aRsp == null)
      return new LongValueSet();

    LongValueSet[] aMoids = aRsp.getMoidSetSet();
    LongValueSet[] aGroups = aRsp.getGroupSetSet();
    Ra.debug("" + aMoids.length + " " + aGroups.length);

    LongValueSet aTotal = new LongValueSet();
    // Only the first entry of each array is used; any later entries are ignored.
    if (aMoids.length != 0)
      aTotal.InsertSet(aMoids[0]);
    if (aGroups.length != 0)
      aTotal.InsertSet(aGroups[0]);

    Ra.exit(aTotal);
    return aTotal;
  }

  public AnyKeyTable getPlanTasks() {
    Ra.entry();
    AnyKeyTable aPlans = new AnyKeyTable();
    TWGMonRspGetThreshold aRsp = getPlanTaskRsp();
    if (aRsp == null)
      return aPlans;
    long[] ids = aRsp.getTaskIdSet();
    LongValueSet[] aMoids = aRsp.getMoidSetSet();
    LongValueSet[] aGroups = aRsp.getGroupSetSet();
    Ra.debug("" + ids.length + aMoids + aGroups);
    LongValueSet aSeen = new LongValueSet();

    // The three reply arrays are read as parallel by index, and aSeen keeps only the first entry
    // per task id. For example, ids {5, 5, 9} yield keys 5 (from index 0) and 9, and index 1 is
    // skipped.
    for (int i = 0; i < ids.length; i++) {
      if (!aSeen.containsValue(ids[i])) {
        LongValueSet aTotal = new LongValueSet();
        aSeen.InsertValue(ids[i]);
        aTotal.InsertSet(aMoids[i]);
        aTotal.InsertSet(aGroups[i]);
        aPlans.put(ids[i], aTotal);
      }
    }
    Ra.exit(aPlans);
    return aPlans;
  }

  public LongValueSet haveThresholdInfo() {
    // The system result is extended in place with the group result, so the returned set is their
    // union.
    LongValueSet aResult = haveThresholdInfoForSystems(null);
    aResult.InsertSet(haveThresholdInfoForGroups(null));
    return aResult;
  }

  private TWGMonRsp send(TWGMonCmd aMonCmd, int cmdCode) {
    Command aCmd = null;
    try {
      // A TWGMonException is dropped here, so aCmd stays null and is still handed to
      // extractReplyParm.
      aCmd = sendMonCommand(aMonCmd, cmdCode);
    } catch (TWGMonException e) {
    }

    return extractReplyParm(aCmd, 0, toRsp(aMonCmd));
  }

  private TWGMonRspGetThreshold sendThresh(LongValueSet groupIds, LongValueSet systemIds, long planId, int policySpace) {
    TWGMonCmdGetThreshold getCmd = new TWGMonCmdGetThreshold();

    getCmd.setManagedObjectIDSet(systemIds);
    getCmd.setGroupIDSet(groupIds);
    getCmd.setTaskID(planId);
    getCmd.setPolicySpaceToInclude(policySpace);
    // The command code is chosen by streamRequests in the same way as for recording lists.
    return (TWGMonRspGetThreshold) send((TWGMonCmd) getCmd, streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD
        : TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD);
  }

  private TWGMonRspGetThreshold sendThresh() {
    return sendThresh(null, null, 0, 7);
  }

  private TWGMonRspGetThreshold sendPlan(long planId) {
    return sendThresh(new LongValueSet(), new LongValueSet(), planId, 4);
  }

  public static Class toRsp(TWGMonCmd aMonCmd) {
    Class replyClass = null;
    try {
      // The reply class name comes from replacing "Cmd" with "Rsp" in the command's class name.
      // For example, TWGMonCmdGetThreshold becomes TWGMonRspGetThreshold; if no such class exists,
      // the error is logged and null is returned.
      replyClass = Class.forName(Strings.replace(Strings.getClassName(aMonCmd), "Cmd", "Rsp"));
    } catch (ClassNotFoundException e) {
      Ra.error(e);
    }
    return replyClass;
  }

  public static final LongValueSet toLongValueSet(long num) {
    // Builds a one-element set from a one-element array, for example 42 becomes {42}.
    return new LongValueSet(Nums.toArray(num, 1), 0, 1);
  }

  public static final Vector toVector(long[] a) {
    Vector v = new Vector(a.length);
    // Boxes each long as a Long and keeps the array order.
    for (int i = 0; i < a.length; i++)
      v.addElement(new Long(a[i]));
    return v;
  }

}
