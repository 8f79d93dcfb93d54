package com.syrerio.twg.prob_mgr;

/**
 * Class which contains a number of static pieces of data which is used by the 
 * Problem Manager.
 */
public class TWGProblemReportConstants
{

    /**
     * Constant indicating that the problem is open.
     */
    public static final int PROBLEM_STATE_OPEN = 0;

    /**
     * Constant indicating that the problem is acknowledged.
     */
    public static final int PROBLEM_STATE_ACKNOWLEDGED = 1;

    /**
     * Constant indicating that the problem is resolved.
     */
    public static final int PROBLEM_STATE_RESOLVED = 2;

    /**
     * Constant indicating that the problem is cancelled.
     */
    public static final int PROBLEM_STATE_CANCELLED = 3;

    /**
     * Minimum and maximum allowed values for problem reports
     */
    public static int PROBLEM_STATE_MINIMUM = 0;

    /**
     * Minimum and maximum allowed values for problem reports
     */
    public static int PROBLEM_STATE_MAXIMUM = 3;

    /**
     * Constant indicating that the problem severity is fatal.
     */
    public static final int PROBLEM_SEVERITY_FATAL = 0;

    /**
     * Constant indicating that the problem severity is critical.
     */
    public static final int PROBLEM_SEVERITY_CRITICAL = 1;

    /**
     * Constant indicating that the problem severity is minor.
     */
    public static final int PROBLEM_SEVERITY_MINOR = 2;

    /**
     * Constant indicating that the problem severity is warning.
     */
    public static final int PROBLEM_SEVERITY_WARNING = 3;

    /**
     * Constant indicating that the problem severity is harmless.
     */
    public static final int PROBLEM_SEVERITY_HARMLESS = 4;

    /**
     * Constant indicating that the problem severity is unknown.
     */
    public static final int PROBLEM_SEVERITY_UNKNOWN = 5;

    /**
     * Minimum and maximum allowed values for problem reports
     */
    public static int PROBLEM_SEVERITY_MINIMUM = 0;

    /**
     * Minimum and maximum allowed values for problem reports
     */
    public static int PROBLEM_SEVERITY_MAXIMUM = 5;

    /**
     * Constant defining offset of header length
     */
    public static final int SREC_HDRLEN_OFF = 0;

    /**
     * Constant defining offset of offset of title field 
     */
    public static final int SREC_OFFTITLE_OFF = 4;

    /**
     * Constant defining offset of problem report creation time
     */
    public static final int SREC_CREATETIME_OFF = 8;

    /**
     * Constant defining offset of problem report last update time
     */
    public static final int SREC_UPDATETIME_OFF = 16;

    /**
     * Constant defining offset of problem report severity
     */
    public static final int SREC_SEVERITY_OFF = 24;

    /**
     * Constant defining offset of problem report state
     */
    public static final int SREC_STATE_OFF = 28;

    /**
     * Constant defining offset of problem report owner user ID field which
     * is stored as an ASCII counted string.
     */
    public static final int SREC_OFFUSERID_OFF = 32;

    /**
     * Constant defining offset of problem report ID field which
     * is stored as an ASCII counted string.
     */
    public static final int SREC_OFFPROBID_OFF = 36;

    /**
     * Constant defining offset of problem report MOID.
     */
    public static final int SREC_MOID_OFF = 40;

    /**
     * Constant defining offset of problem report type field which
     * is stored as a backquoted ASCII counted string.
     */
    public static final int SREC_OFFTYPE_OFF = 44;

    /**
     * Constant defining offset of problem report MO name field which 
     * is stored as a backquoted ASCII counted string.
     */
    public static final int SREC_OFFMONAME_OFF = 48;

    /**
     * Constant defining offset of problem report program field which
     * is stored as a backquoted ASCII counted string.
     */
    public static final int SREC_OFFPRGTYPEID_OFF = 52;

    /**
     * Constant defining offset of Number of slots in slot array.
     */
    public static final int SREC_NUMSLOTS_OFF = 56;

    /**
     * Constant defining offset of offset to slot ID array. 
     * The slot ID array is a list of slot ID strings 
     * which are backquoted ASCII strings preceeded by 1-byte length.
     */
    public static final int SREC_OFFSLOTIDS_OFF = 60;

    /**
     * Constant defining offset of offset to slot name array.
     * The slot name array is a list of slot names 
     * which are backquoted ASCII strings preceeded by 1-byte length.
     */
    public static final int SREC_OFFSLOTNAMES_OFF = 64;

    /**
     * Constant defining offset of offset to slot value array. 
     * The slot ID array contains a list of 2-byte type field 
     * followed by a value; the value can be an integer (4 bytes), 
     * a double (8 bytes), or a string preceeded by a varying length field.
     */
    public static final int SREC_OFFSLOTVALS_OFF = 68;

    /**
     * Constant defining offset length of notes section.
     */
    public static final int SREC_LENNOTES_OFF = 72;

    /**
     * Constant defining the beginning of the header fields
     * for release 001 of the s-records.
     */
    public static final int SREC_HDRLEN_001 = 52;

    /**
     * Constant defining the beginning of the variable length fields
     * for release 002 of the s-records.
     */
    public static final int SREC_HDRLEN_002 = 56;

    /**
     * Constant defining beginning of the header fields 
     * for release 003.
     */
    public static final int SREC_HDRLEN_003 = 72;

    /**
     * Constant defining the size of the header record 
     * which contains all fixed length fields.
     */
    public static final int SREC_HDRLEN = 76;


    /**
     * Constant command name of funciton which allows a problem report to be 
     * created in the process manager
     */
    public static final String PROBMGR_CMD_CREATE_PROBLEM_RPT = 
        "ProbMgr.CreateProblem";

    /**
     * Constant command name of funciton which allows a problem report to be 
     * updated in the process manager.
     */
    public static final String PROBMGR_CMD_UPDATE_PROBLEM_RPT = 
        "ProbMgr.UpdateProblem";

    /**
     * Constant command name of funciton which allows a problem filter 
     * to be created in the process manager
     */
    public static final String PROBMGR_CMD_CREATE_SIMPLE_FILTER = 
        "ProbMgr.CreateSimpleFilter";

    /**
     * Constant command name of funciton which allows a problem set
     * to be created in the process manager
     */
    public static final String PROBMGR_CMD_CREATE_PROBLEM_SET = 
        "ProbMgr.CreateProblemSet";

    /**
     * Constant command name of funciton which allows a problem report to be 
     * deleted in the process manager.
     */
    public static final String PROBMGR_CMD_DELETE_PROBLEM_RPT = 
        "ProbMgr.DeleteProblem";

    /**
     * Constant command name of funciton which allows a problem filter to be 
     * deleted in the process manager.
     */
    public static final String PROBMGR_CMD_DELETE_SIMPLE_FILTER = 
        "ProbMgr.DeleteSimpleFilter";

    /**
     * Constant command name of funciton which allows a problem set 
     * to be deleted in the process manager.
     */
    public static final String PROBMGR_CMD_DELETE_PROBLEM_SET = 
        "ProbMgr.DeleteProblemSet";

    /**
     * Constant command name of funciton which allows note records 
     * (problem report replay updates) to be retrieved from the problem manager.
     */
    public static final String PROBMGR_CMD_GET_NOTE_RECS = 
        "ProbMgr.GetNotes";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is string.
     */
    public static final String ATTRIB_PROBLEM_ID = 
        "ProbReport.ProblemID";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is string.
     */
    public static final String ATTRIB_PROBLEM_TITLE = 
        "ProbReport.ProblemTitle";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is string.
     */
    public static final String ATTRIB_PROBLEM_TYPE = 
        "ProbReport.ProblemType";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is string.
     */
    public static final String ATTRIB_PROBLEM_TYPE_LIST = 
        "ProbReport.ProblemTypeList";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is integer.
     */
    public static final String ATTRIB_PROBLEM_SEV = 
        "ProbReport.ProblemSev";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is integer.
     */
    public static final String ATTRIB_PROBLEM_STATE = 
        "ProbReport.ProblemState";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is string.
     */
    public static final String ATTRIB_PROBLEM_OWNER = 
        "ProbReport.ProblemOwner";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is date/time.
     */
    public static final String ATTRIB_PROBLEM_CREATED = 
        "ProbReport.ProblemCreated";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is date/time.
     */
    public static final String ATTRIB_PROBLEM_UPDATED = 
        "ProbReport.ProblemUpdated";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is string.
     */
    public static final String ATTRIB_PROBLEM_MOID = 
        "ProbReport.ProblemMOID";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notification messages;
     * type is string.
     */
    public static final String ATTRIB_PROBLEM_MONAME = 
        "ProbReport.ProblemMOName";

    /**
     * Constant definition of common prefix for attribute names returned in 
     * problem notification messages;
     */
    public static final String ATTRIB_DETAIL_SLOT_PREFIX = 
        "ProbReport.Slot.";

    /**
     * Constant definition of attribute name which is returned in 
     * problem note record messages;
     */
    public static final String ATTRIB_NOTE_REC = 
        "ProbReport.Annote";

    /**
     * Constant definition of attribute name which is returned in 
     * problem notes for UPDATED records;
     */
    public static final String ATTRIB_UPDATE_CONTEXT =
        "ProbReport.UpdateContext";


    /**
     * Constant definition of return code which indicates the 
     * problem report ID specified in a  CreateProblem or 
     * UpdateProblem command was invalid.
     */
    public static final long RC_INVALID_PROBLEM_ID = 100;

    /**
     * Constant definition of return code which indicates that 
     * an error was encountered when updating the problem report 
     * in the problem report file.
     */
    public static final long RC_PROBLEM_WRITE_ERROR = 101;

    /**
     * Constant definition of return code which indicates that 
     * a CreateProblem command updated an existing problem 
     * instead of creating a new one all values were preserved.
     */
    public static final long RC_UPDATED_EXISTING_PROBLEM = 102;

    /**
     * Constant definition of return code which indicates the 
     * maximum number of problem reports which can be maintained 
     * by the problem manager has been reached.
     */
    public static final long RC_MAX_PROBLEM_LIMIT_REACHED = 103;

    /**
     * Constant definition of return code which indicates that 
     * the problem report owner userid specified in a command was invalid.
     */
    public static final long RC_INVALID_USER_ID = 104;

    /**
     * Constant definition for attribute return code which indicates 
     * that the attribute was updated successfully.
     */
    public static final byte ATTRIB_UPDATE_RC_SUCCESS = ((byte)0);

    /**
     * Constant definition for attribute return code which indicates 
     * that the attribute was not updated because the attribute ID 
     * specified in the request is not a recognized problem report 
     * attribute.
     */
    public static final byte ATTRIB_UPDATE_RC_UNKNOWN_ID = ((byte)1);

    /**
     * Constant definition for attribute return code which indicates 
     * that the attribute was not updated because the attribute ID 
     * is of a different type than that specified in the request.
     */
    public static final byte ATTRIB_UPDATE_RC_BAD_TYPE = ((byte)2);

    /**
     * Constant definition for attribute return code which indicates 
     * that the attribute was not updated because the attribute value 
     * for the specified attribute is out of range.
     */
    public static final byte ATTRIB_UPDATE_RC_BAD_VALUE = ((byte)3);

    /**
     * Constant definition for attribute return code which indicates 
     * that the attribute was not updated because the attribute is 
     * read-only.
     */
    public static final byte ATTRIB_UPDATE_RC_NOT_PERMITTED = ((byte)4);


    /*
     * Problem set s-record fields:
     *
     * Header length: this field specifies the length of 
     * the fixed fields of the header so new fields may be added to the 
     * header without breaking existing functionality.
     *
     * Offset to results array is the byte offset from the beginning of 
     * the S-Record to the array of problem result strings.
     *
     * The actual problem results are stored at the end of the 
     * s-record in a list of backquoted ASCII strings 
     * preceeded by a 1-byte length.
     */

    /**
     * Constant defining offset of header length field in problem set S-Record.
     */
    public static final int SET_SREC_HDRLEN_OFF = 0;

    /**
     * Constant defining offset of results array field in problem set S-Record.
     */
    public static final int SET_SREC_OFFRSLTS_OFF = 4;


    /**
     * Constant defining the size of the header record 
     * in a problem set record.
     */
    public static final int SET_SREC_HDRLEN = 8;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * do nothing, i.e. leave existing report intact.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_DO_NOTHING = 0;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * change severity of existing problem only.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_SEV = 1;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * change severity of existing problem only if severity of 
     * new problem is higher than existing severity.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_HIGHER = 2;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * overlay all values of existing problem report.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_ALL = 3;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * overlay all values of existing problem if severity of new
     * problem is higher.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_HIGHER = 4;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * overlay all values of existing problem report
     * if the existing problem report is closed.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_ALL_IF_CLOSED = 5;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * overlay just the severity of the existing problem report
     * if the existing problem report is closed.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_SEV_IF_CLOSED = 6;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * overlay just most field of the problem report
     * except the severity field.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_IF_CLOSED = 7;

    /**
     * Constant defining the meaning of the problem report option
     * specified in the properties file:
     * overlay just most field of the problem report
     * and update the severity if the new report is more severe.
     */
    public static final int CREATE_PROB_DUP_ID_OPT_UPDATE_TEXT_SEV_IF_CLOSED = 8;

    /*
     * defines for note records on disk
     */

    /**
     * Constant defining offset of magic number field.
     */
    public static final int NREC_MAGICNUM_OFF = 0;

    /**
     * Constant defining offset of record length field
     */
    public static final int NREC_RECLEN_OFF = 4;

    /**
     * Constant defining offset of header length field
     */
    public static final int NREC_HDRLEN_OFF = 8;

    /**
     * Constant defining offset of timestamp field
     */
    public static final int NREC_TIMESTAMP_OFF = 12;

    /**
     * Constant defining offset of note type field
     */
    public static final int NREC_NOTETYPE_OFF = 20;

    /**
     * Constant defining offset of userID field
     */
    public static final int NREC_OFFUSERID_OFF = 24;

    /**
     * Constant defining offset of note count field
     */
    public static final int NREC_NUMNOTES_OFF = 28;

    /**
     * Constant defining offset of array of offsets to note text.
     * Each is a pointer to a null-terminated string.
     * The number of elements in this array is defined in the numnotes field.
     */
    public static final int NREC_OFFNOTES_OFF = 32;

    /**
     * Constant defining header length.
     */
    public static final int NREC_HDRLEN = (NREC_OFFNOTES_OFF + 4);

    /**
     * Constant defining the magic number which marks the start of each note record.
     */
    public static final byte [] NREC_MAGICNUM =
    {
        (byte)0xba, (byte)0xfe, (byte)0xec, (byte)0x7f
    };

    /*
     * Constants which are saved to disk when problem record information
     * is saved to a separate file: any of these may appear via replay
     */

    /**
     * Constant defining note type code used when problem open event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_OPENED = 0;

    /**
     * Constant defining note type code used when problem acknowledged event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_ACKED = 1;

    /**
     * Constant defining note type code used when problem resolved event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_RESOLVED = 2;

    /**
     * Constant defining note type code used when problem cancelled event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_CANCELLED = 3;

    /**
     * Constant defining note type code used when problem reopened event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_REOPENED = 4;

    /**
     * Constant defining note type code used when problem updated event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_UPDATED = 5;

    /**
     * Constant defining note type code used when explicit note added event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_NOTE_ADDED = 6;

    /**
     * Constant defining note type code used when problem ownership changed event 
     * is recorded in problem log.
     */
    public static final int NOTE_TYPE_OWNER_ASSIGNED = 7;

    /*
     * Access token definitions
     */

    /**
     * Constant defining reserved access token to control ability to see 
     * problem reports
     */
    public static final String OPEN_PROBLEM_ACCESS_TOKEN =
            "ProbMgr.OpenProblem";

    /**
     * Constant defining reserved access token to control ability to take 
     * action to resolve and acknowledge problem reports
     */
    public static final String MODIFY_PROBLEM_ACCESS_TOKEN =
            "ProbMgr.ModifyProblem";

    /**
     * Constant defining reserved access token to control ability to 
     * delete problem reports from database
     */
    public static final String DEL_PROBLEM_ACCESS_TOKEN =
            "ProbMgr.DelProblem";

    /**
     * Constant defining reserved access token to control ability to 
     * modify message flow of problem filters from problem filter manager
     */
    public static final String MODIFY_PROBMGR_FILTER_ACCESS_TOKEN =
            "ProbMgr.ModifyProbMgrFilter";

    /*
     * Problem manager configuration property names
     */

    /**
     * Constant defining property name to indicate auto-delete time for cancelled
     * problems
     */
    public static final String DELETE_CANCELLED_REPORTS_TIME =
            "ProbMgrCfg.delCancelledTime";

    /**
     * Constant defining property name to indicate auto-delete time for resolved
     * problems
     */
    public static final String DELETE_RESOLVED_REPORTS_TIME =
            "ProbMgrCfg.delResolvedTime";

    /**
     * Constant defining property name to indicate max problem 
     * reports to allow in filter set
     */
    public static final String MAX_PROBLEM_REPORTS =
            "ProbMgrCfg.maxReports";

    /**
     * Constant defining property name to indicate behavior of problem manager 
     * when adding problem reports for existing problems
     */
    public static final String REPLACE_PROBLEM_OPTIONS =
            "ProbMgrCfg.probReplaceOpt";

    /**
     * Constant defining property name to indicate file to which problem events
     * are logged
     */
    public static final String UPDATE_LOG_FILENAME =
            "ProbMgrCfg.updateLogFilename";

    /**
     * Constant defining property name to indicate file size at which log wraps
     */
    public static final String UPDATE_LOG_FILESIZE =
            "ProbMgrCfg.updateLogFilesize";

    /**
     * Constant defining property name to indicate whether problem record is logged
     * to a replay file in its entirety for every update.
     */
    public static final String FULL_UPDATES_TO_LOG =
            "ProbMgrCfg.fullUpdateToLog";

    /**
     * Constant defining property name to indicate whether problem 
     * records are logged
     * without note records as they are updated to the log.
     */
    public static final String SUPRESS_NOTES_TO_LOG =
            "ProbMgrCfg.supressNotesToLog";

    /**
     * Constant defining property name to indicate whether problem 
     * manager generates
     * problem events as a result of problem transition (such as 
     * open->cancelled, etc.).
     */
    public static final String DO_PROBMGR_EVENTS =
            "ProbMgrCfg.doProbMgrEvents";

    /**
     * Constant defining property name to indicate whether problem 
     * manager task button is hidden from console.
     */
    public static final String HIDE_PROBMGR_TASK =
            "ProbMgrCfg.hideProbMgrTask";

    /**
     * Constant defining property name to indicate whether problems are 
     * copied to database as they're updated.
     */
    public static final String PROBS_TO_DB =
            "ProbMgrCfg.problemsToDb";

    /**
     * Constant defining property name to indicate whether problem notes are 
     * copied to database as they're updated.
     */
    public static final String PROB_NOTES_TO_DB =
            "ProbMgrCfg.problemNotesToDb";

    /**
     * Constant defining property name to indicate whether problems which 
     * no longer meet filter
     * criteria should be left in database.
     */
    public static final String LEAVE_DELETED_PROBS_IN_DB =
            "ProbMgrCfg.leaveDeletedProbsInDB";

}
