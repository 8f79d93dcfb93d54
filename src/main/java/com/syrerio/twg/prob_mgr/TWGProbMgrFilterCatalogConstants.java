/*
 * Holds the byte offsets and per-version lengths of the filter catalog record header, plus a slot
 * visibility flag and two fixed strings for the problem manager.
 */
package com.syrerio.twg.prob_mgr;

public interface TWGProbMgrFilterCatalogConstants {
    //Byte offsets of the header fields

    int SREC_HDRLEN_OFF             = 0;
    /**
     * Offsets step by 4, one 4-byte slot per field; the last field starts at 60, so the full
     * header ends at SREC_HDRLEN, 64.
     */
    int SREC_NUMDEFS_OFF            = 4;
    int SREC_OFFDEFNAMES_OFF        = 8;
    int SREC_OFFIDS_OFF             = 12;
    int SREC_OFFOBJIDS_OFF          = 16;
    int SREC_OFFSORTWEIGHTS_OFF     = 20;
    int SREC_NUMKNOWNSLOTS_OFF      = 24;
    int SREC_OFFSLOTIDS_OFF         = 28;
    int SREC_OFFSLOTNAMES_OFF       = 32;
    int SREC_OFFSLOTFLAGS_OFF       = 36;
    int SREC_NUMSTATUSIDS_OFF       = 40;
    int SREC_OFFSTATUSIDS_OFF       = 44;
    int SREC_OFFFILTERIDS_OFF       = 48;
    int SREC_NUMGROUPS_OFF          = 52;
    int SREC_OFFGROUPS_OFF          = 56;
    int SREC_OFFSTATUSLABELS_OFF    = 60;

    //Header lengths for each version of the interface
    int SREC_HDRLEN                 = 64;
    /**
     * Older header lengths stop short of newer fields; for example, SREC_HDRLEN_004 of 40 covers
     * offsets 0 through 36 but not SREC_NUMSTATUSIDS_OFF at 40.
     */
    int SREC_HDRLEN_006             = 60;
    int SREC_HDRLEN_005             = 52;
    int SREC_HDRLEN_004             = 40;
    int SREC_HDRLEN_003             = 24;
    int SREC_HDRLEN_002             = 20;
    int SREC_HDRLEN_001             = 16;

    /**
     * Bit value 1 in a slot's flags.
     */
    public static final int SLOT_FLAG_DEFAULT_VISIBLE = 1;

    public static String DELETED_NAME = "<deleted>";
    public static String PROBLEM_REPORT_STATUS_GROUP_ID = "ProbMgr.status";
    
}
