/*
 * Shared string and number constants for the event action plan wizard: resource paths, bundle and
 * class names, panel keys, event filter and action type keys, resource monitor identifiers and
 * help ids. The action type keys are compared with equals in EAPWizActionTester.run and
 * EAPWizActionsTestRequest.getProgramAction, which use them to pick the message pattern and the
 * command handler. CommandComplete looks for CAN_NOT_TEST in the result text.
 */
package com.syrerio.twg.alertmgr;

public class EAPWizConstants {

    //Common resources
    public static final String CANCEL="Cancel";
    public static final String WIZARD_ICON_16="/com/syrerio/twg/alertmgr/images/EAPwiz16.gif";
    public static final String WIZARD_ICON_24="/com/syrerio/twg/alertmgr/images/EAPwizToolbar.gif";
    public static final String CHECK_MARK="/com/syrerio/twg/alertmgr/images/check_mark.gif";

    public static final String WIZARD_BUNDLE="com.syrerio.twg.alertmgr.EAPWizResources";
    public static final String WIZARD_GUI_CLASS="com.syrerio.twg.alertmgr.EAPWizFrame";

    //panel names
    public static final String NAME_PANEL="NAME_PANEL";
    public static final String EVENT_FILTERS_PANEL="EVENT_FILTERS_PANEL";
    public static final String RESOURCE_MONITORS="RESOURCE_MONITORS";
    public static final String ACTIONS_PANEL="ACTIONS_PANEL";
    public static final String SCHEDULE_PANEL="SCHEDULE_PANEL";
    public static final String SYSTEMS_PANEL="SYSTEMS_PANEL";
    public static final String SUMMARY_PANEL="SUMMARY_PANEL";

    //Event filter types
    public static final String EVENT_PFA="PFA";
    public static final String EVENT_ES="ES";
    public static final String EVENT_STORAGE="STORAGE";
    public static final String EVENT_SECURITY="SECURITY";
    public static final String EVENT_CPU="CPU";
    public static final String EVENT_MEMORY="MEMORY";
    public static final String EVENT_SYSOFFLINE="SYSOFFLINE";

    //resource monitors
    public static final String CPU_MON="MONCPU";
    public static final String CPU_UTIL="2872344980";
    public static final String MEMORY_AVAIL="Mem.Available";
    public static final String MEMORY_USED="Mem.Used";
    public static final String DIRECTOR="Director";
    public static final String HIGH_WARNING="High Warning";

    /**
     * The last two entries are the same strings as CPU_MON and CPU_UTIL.
     */
    public static final String [] CPU_UTILIZATION={"Director Agent","MONCPU","2872344980"};
    public static final String [] CPU_UTILIZATION_i5OS={"Director Agent","OS400System","OS400SystemStats","percentCpuUsed"};
    public static final String [] MEM_USED_UNIX={"Director Agent","MONMEM","Used"};
    public static final String [] MEM_AVAILABLE_UNIX={"Director Agent","MONMEM","Available"};

    public static final String [] MEM_AVAILABLE_WIN={"Director Agent","MONNTPER","Memory","Available MBytes"};
    public static final String [] MEM_USED_WIN={"Director Agent","MONMEM","1653400673"};

    //actions
    public static final String EMAIL="EMAIL";
    public static final String PAGER="PAGER";
    /**
     * getProgramAction has no branch of its own for PROG_ON_SYSTEM and gives it RemoteCommand; in
     * run it selects the message pattern that takes two arguments.
     */
    public static final String PROG_ON_SYSTEM="PROG_ON_SYSTEM";
    public static final String PROG_ON_DIRECTOR_SERVER="PROG_ON_DIRECTOR_SERVER";
    public static final String PROG_ON_EVENT_SYSTEM="PROG_ON_EVENT_SYSTEM";

    public static final int RC_ACTION_FAILED=268;
    /**
     * CommandComplete matches ": " followed by this value in decimal form and replaces it with the
     * Cannot.Test text.
     */
    public static final int CAN_NOT_TEST=1987477772;


    /**
     * Listed in the order name, systems, event filters, actions, time frames, finish; unlike the
     * other constants, this field is not final.
     */
    public static String[] HELP_IDS= {    "EAPWizardHelp_Name",
                                            "EAPWizardHelp_Systems",
                                            "EAPWizardHelp_EventFilters",
                                            "EAPWizardHelp_Actions",
                                            "EAPWizardHelp_TimeFrames",
                                            "EAPWizardHelp_Finish"};

}
