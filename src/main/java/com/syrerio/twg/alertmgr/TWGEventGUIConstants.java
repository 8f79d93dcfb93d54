/*
 * Gathers string constants into one class so every user of these keys refers to the same spelling.
 * Each value is distinct and starts with "Eventmgr", so two constants never share one key.
 */
package com.syrerio.twg.alertmgr;

/**
 * Holds only static constants; any key added here must differ from every existing value, or its
 * constants would name one and the same entry.
 */
public class TWGEventGUIConstants {
    public static final String PREF_SPLIT_1="EventmgrSplit1";
    public static final String PREF_SPLIT_2="EventmgrSplit2";
    public static final String PREF_SPLIT_B2="EventmgrSplitB2";
    public static final String PREF_SPLIT_B1="EventmgrSplitB1";
    public static final String PREF_VSPLIT_1="EventmgrVSplit1";	
    public static final String PREF_H_SPLIT_LAYOUT="EventmgrHSplitLayout";
    public static final String PREF_HSPLIT_TWG="EventmgrHSplitTWG";
    public static final String PREF_VSPLIT_TWG="EventmgrVSplitTWG";   
    public static final String PREF_LOG_COLOR="EventmgrLogColor";
    public static final String PREF_EVENT_LOG_SORT_COL="EventmgrEventLogSortCol";
    public static final String PREF_EVENT_LOG_SORT_DIR="EventmgrEventLogSortDir";
    public static final String PREF_EVENT_LOG_HOURS="EventmgrEventLogHours";
    /**
     * Formed by adding "Units" to the PREF_EVENT_LOG_HOURS value, so the two remain separate keys.
     */
    public static final String PREF_EVENT_LOG_HOURS_UNITS="EventmgrEventLogHoursUnits";
    public static final String PREF_EVENT_LOG_COUNT="EventmgrEventLogCount";    
    public static final String PREF_ACTION_LOG_SIZE="EventmgrActionLogSize";
    public static final String PREF_ACTION_LOG_POS="EventmgrActionLogPos";
    public static final String PREF_ACTION_LOG_HOURS="EventmgrActionLogHours";
    public static final String PREF_ACTION_LOG_HOURS_UNITS="EventmgrActionLogHoursUnits";
    public static final String PREF_ACTION_LOG_COUNT="EventmgrActionLogCount";
    /**
     * Unlike PREF_SPLIT_1, the action-log variants add "ActionLog" at the end of the value rather
     * than after the prefix.
     */
    public static final String PREF_ACTION_LOG_SPLIT_1="EventmgrSplit1ActionLog";    
    public static final String PREF_ACTION_LOG_VSPLIT_1="EventmgrVSplit1ActionLog";
    public static final String PREF_ACTION_LOG_H_SPLIT_LAYOUT="EventmgrHSplitLayoutActionLog";
    /**
     * The value shortens the constant's wording, so a search by stored key must use the string
     * itself, not the constant name.
     */
    public static final String PREF_COLUMN_WIDTHS = "EventmgrColWide";
    public static final String PREF_COLUMN_ORDER = "EventmgrColOrder";
        
}
