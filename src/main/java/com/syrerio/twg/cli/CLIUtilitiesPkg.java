package com.syrerio.twg.cli;

import com.syrerio.twg.engine.TWGFilter;
import com.syrerio.twg.engine.TWGGroupCategory;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the information collected by CLIUtilities when it processes the command line
 * for a bundle.  It contains the error and warning messages it encountered in processing the
 * command line, and the lists of MOs, groups, group categories, tasks and subtasks that were
 * matched on the command line, for the bundle's use.
 */
public final class CLIUtilitiesPkg
{
	/**
	 * Error conditions to deal with while processing command line.
	 */
	public static final int FAL_MULT_TARGETING_OPTS_INT = 10;
	/**
	 * Each code is kept both as an int, usable in switch statements, and as a boxed Integer, which
	 * is what the error and warning lists store.
	 */
	public static final Integer FAL_MULT_TARGETING_OPTS = new Integer(FAL_MULT_TARGETING_OPTS_INT);
	public static final int FAL_MULT_FILES_INT = 11;
	public static final Integer FAL_MULT_FILES = new Integer(FAL_MULT_FILES_INT);
	public static final int FAL_DISC_TIMEOUT_INT = 13;
	public static final Integer FAL_DISC_TIMEOUT = new Integer(FAL_DISC_TIMEOUT_INT);
	public static final int FAL_SELECTSTRING_ATTR_WITH_SPACE_INT = 14;
	public static final Integer FAL_SELECTSTRING_ATTR_WITH_SPACE = new Integer(FAL_SELECTSTRING_ATTR_WITH_SPACE_INT);
	public static final int FAL_SELECTSTRING_PARENS_DONT_MATCH_INT = 15;
	public static final Integer FAL_SELECTSTRING_PARENS_DONT_MATCH = new Integer(FAL_SELECTSTRING_PARENS_DONT_MATCH_INT);
	public static final int FAL_SELECTSTRING_NO_AND_OR_AFTER_PAREN_INT = 16;
	public static final Integer FAL_SELECTSTRING_NO_AND_OR_AFTER_PAREN = new Integer(FAL_SELECTSTRING_NO_AND_OR_AFTER_PAREN_INT);
	public static final int FAL_SELECTSTRING_NO_ASSIGN_OPERATOR_INT = 17;
	public static final Integer FAL_SELECTSTRING_NO_ASSIGN_OPERATOR = new Integer(FAL_SELECTSTRING_NO_ASSIGN_OPERATOR_INT);
	public static final int FAL_SELECTSTRING_NO_ATTR_OR_VALUE_INT = 18;
	public static final Integer FAL_SELECTSTRING_NO_ATTR_OR_VALUE = new Integer(FAL_SELECTSTRING_NO_ATTR_OR_VALUE_INT);
	public static final int FAL_SELECTSTRING_UNESC_SINGLE_QUOTE_INT = 19;
	public static final Integer FAL_SELECTSTRING_UNESC_SINGLE_QUOTE = new Integer(FAL_SELECTSTRING_UNESC_SINGLE_QUOTE_INT);
	public static final int FAL_SELECTSTRING_SPACE_WITHOUT_SINGLE_QUOTES_INT = 20;
	public static final Integer FAL_SELECTSTRING_SPACE_WITHOUT_SINGLE_QUOTES = new Integer(FAL_SELECTSTRING_SPACE_WITHOUT_SINGLE_QUOTES_INT);
	public static final int FAL_SELECTSTRING_NO_EXPR_AFTER_AND_OR_INT = 21;
	public static final Integer FAL_SELECTSTRING_NO_EXPR_AFTER_AND_OR = new Integer(FAL_SELECTSTRING_NO_EXPR_AFTER_AND_OR_INT);
	public static final int FAL_SELECTSTRING_SYNTAX_ERROR_INT = 22;
	public static final Integer FAL_SELECTSTRING_SYNTAX_ERROR = new Integer(FAL_SELECTSTRING_SYNTAX_ERROR_INT);
	public static final int FAL_SELECTSTRING_NO_SPACE_AFTER_AND_OR_INT = 23;
	public static final Integer FAL_SELECTSTRING_NO_SPACE_AFTER_AND_OR = new Integer(FAL_SELECTSTRING_NO_SPACE_AFTER_AND_OR_INT);
	public static final int FAL_NO_TARGETING_OPTS_INT = 24;
	public static final Integer FAL_NO_TARGETING_OPTS = new Integer(FAL_NO_TARGETING_OPTS_INT);
	public static final int FAL_OBJECT_TYPE_NOT_FOUND_INT = 50;
	public static final Integer FAL_OBJECT_TYPE_NOT_FOUND = new Integer(FAL_OBJECT_TYPE_NOT_FOUND_INT);
    public static final int FAL_FILE_NOT_FOUND_INT = 51;
    public static final Integer FAL_FILE_NOT_FOUND = new Integer(FAL_FILE_NOT_FOUND_INT);
    public static final int FAL_DISC_TYPE_INVALID_INT = 52;
    public static final Integer FAL_DISC_TYPE_INVALID = new Integer(FAL_DISC_TYPE_INVALID_INT);
    public static final int FAL_DISC_TYPE_NOT_SUP_INT = 53;
    public static final Integer FAL_DISC_TYPE_NOT_SUP = new Integer(FAL_DISC_TYPE_NOT_SUP_INT);
	public static final int FAL_DISC_TYPE_NOT_SPECIFIED_INT = 54;
	public static final Integer FAL_DISC_TYPE_NOT_SPECIFIED = new Integer(FAL_DISC_TYPE_NOT_SPECIFIED_INT);
	public static final int FAL_DISC_VAL_INVALID_INT = 55;
	public static final Integer FAL_DISC_VAL_INVALID = new Integer(FAL_DISC_VAL_INVALID_INT);
	public static final int FAL_DISC_VAL_MISSING_INT = 56;
	public static final Integer FAL_DISC_VAL_MISSING = new Integer(FAL_DISC_VAL_MISSING_INT);
	public static final int FAL_DISC_PROVIDER_MSG_INT = 57;
	public static final Integer FAL_DISC_PROVIDER_MSG = new Integer(FAL_DISC_PROVIDER_MSG_INT);

	/** 
	 * Map string to MO error.
	 */
	public static final int ERR_MO_NOT_FOUND_INT = 100;
	/**
	 * Codes from 100 up report targets that could not be resolved; the FAL codes below 100 report
	 * malformed command lines.
	 */
	public static final Integer ERR_MO_NOT_FOUND = new Integer(ERR_MO_NOT_FOUND_INT);
	/** 
	 * Map string to Group error.
	 */
	public static final int ERR_GRP_NOT_FOUND_INT = 101;
	public static final  Integer ERR_GRP_NOT_FOUND = new Integer(ERR_GRP_NOT_FOUND_INT);
	/** 
	 * ID passed on the command line is not in an ID format.
	 */
	public static final int ERR_ID_FORMAT_INT = 102;
	public static final  Integer ERR_ID_FORMAT = new Integer(ERR_ID_FORMAT_INT);
	/** 
	 * Map string to Task error.
	 */
	public static final int ERR_TASK_NOT_FOUND_INT = 103;
	public static final  Integer ERR_TASK_NOT_FOUND = new Integer(ERR_TASK_NOT_FOUND_INT);
	/** 
	 * Map string to Subtask error.
	 */
	public static final int ERR_SUBTASK_NOT_FOUND_INT = 104;
	public static final  Integer ERR_SUBTASK_NOT_FOUND = new Integer(ERR_SUBTASK_NOT_FOUND_INT);
	/** 
	 * Subtask string is not unique.
	 */
	public static final int ERR_SUBTASK_NOT_UNIQUE_INT = 105;
	public static final  Integer ERR_SUBTASK_NOT_UNIQUE = new Integer(ERR_SUBTASK_NOT_UNIQUE_INT);
	/**
	 * This constant has no int-only use in the shown code, but it keeps the same int and Integer
	 * pairing as the other codes.
	 */
	public static final int ERR_SUBSTR_NO_OBJ_RES_INT = 106;
	public static final Integer ERR_SUBSTR_NO_OBJ_RES = new Integer(ERR_SUBSTR_NO_OBJ_RES_INT);


	
	/**
	 * Warning conditions to inform the bundle
	 */
	/** 
	 * The argument string did not match objects in repository
	 */
	static final int WARN_NO_MO_TARGETS_FOUND_INT = 150;
	/**
	 * The int is package-private while the Integer is public, so outside callers can compare
	 * warning codes only through the Integer form.
	 */
	public static final Integer WARN_NO_MO_TARGETS_FOUND = new Integer(WARN_NO_MO_TARGETS_FOUND_INT);
	/** 
	 * The argument string matched more than one object.
	 */
	static final int WARN_MULTIPLE_MO_RESOLVED_INT = 200;
	/**
	 * Warnings from 200 up mean the argument matched several objects; processing continues with
	 * every match.
	 */
	public static final Integer WARN_MULTIPLE_MO_RESOLVED = new Integer(WARN_MULTIPLE_MO_RESOLVED_INT);
	/** 
	 * The argument string matched more than one group.
	 */
	static final int WARN_MULTIPLE_GRP_RESOLVED_INT = 201;
	public static final Integer WARN_MULTIPLE_GRP_RESOLVED = new Integer(WARN_MULTIPLE_GRP_RESOLVED_INT);
	/** 
	 * The argument string matched more than one Task.
	 */
	static final int WARN_MULTIPLE_TASK_RESOLVED_INT = 202;
	public static final Integer WARN_MULTIPLE_TASK_RESOLVED = new Integer(WARN_MULTIPLE_TASK_RESOLVED_INT);

	

	/** 
	 * I will hold the error messages I find.
	 */
	List errorList = new ArrayList();
	/** 
	 * I will hold the warning messages I find.
	 */
	List warningList = new ArrayList();
	/** 
	 * I will hold the list of MO that match targets
	 */
	List moList = new ArrayList();
	/** 
	 * I will hold the list of Groups that match targets
	 */
	List grpList = new ArrayList();
	/** 
	 * I will hold the list of GroupCategories that match targets
	 */
	List grpCatList = new ArrayList();
	/** 
	 * I will hold the list of Tasks that match targets
	 */
	List taskList = new ArrayList();
	/** 
	 * I will hold the list of Subtasks that match targets
	 */
	List subtaskList = new ArrayList();
	/** 
	 * Whether processing has failed
	 */
	boolean processingFailed = false;


	/**
	 * Creates an empty package with no errors, warnings or matched objects.
	 */
	
	public CLIUtilitiesPkg ()
	{
	}
	/**
	 * Creates a failed package holding a single error code with an empty target.
	 * 
	 * @param errorCode the integer error code.
	 */
	public CLIUtilitiesPkg (Integer errorCode)
	{
		// Entries are always two-element arrays of {Integer code, String target}, and toString
		// casts them that way. The empty target keeps err[1] from printing as "null".
		errorList.add( new Object[]{errorCode,""});
		// A package built from an error code alone is failed at once, so callers can return before
		// looking at the target lists.
		processingFailed = true;
	}
	
    /**
     * Creates a failed package holding a single error code and its target.
     * 
     * @param errorCode the integer error code.
     * @param target the target the error applies to.
     */
    public CLIUtilitiesPkg (Integer errorCode, String target)
    {
        // Unlike the one-argument constructor, a null target is stored as given and prints as
        // "null".
        errorList.add( new Object[]{errorCode,target});
        processingFailed = true;
    }
	
	/**
	 * Adds an error code and its target to the error list.
	 * 
	 * @param errorCode the integer error code.
	 * @param errorTarget the target the error applies to.
	 */
	public void addError (Integer errorCode, String errorTarget)
	{
		// Adding an error does not set processingFailed. The caller decides separately, through
		// setProcessingFailed, whether the error is fatal.
		errorList.add( new Object[]{errorCode,errorTarget});
	}
	/**
	 * Warnings use the same {code, target} two-element layout as errors and never mark the package
	 * failed.
	 */
	public void addWarning (Integer warningCode, String warningTarget)
	{
		warningList.add( new Object[]{warningCode,warningTarget});
	}
	/**
	 * Duplicates are not filtered out, so an object matched by two targeting options appears twice
	 * in moList.
	 */
	public void addMO (TWGManagedObject mo)
	{
		moList.add( mo);
	}
	public void addGrp (TWGFilter grp)
	{
		grpList.add( grp);
	}
	public void addGrpCat (TWGGroupCategory grpCat)
	{
		grpCatList.add( grpCat);
	}
	public void addTask (TWGTask task)
	{
		taskList.add( task);
	}
	public void addSubtask (TWGSubtask subtask)
	{
		subtaskList.add( subtask);
	}
	
	/**
	 * Copies the elements of the given list into moList rather than keeping the list itself, and
	 * does not remove duplicates. A null list throws NullPointerException.
	 */
	public void addMOList (List newMOList)
	{
		moList.addAll(newMOList);
	}
	/**
	 * Returns the live list, not a copy. Changes a caller makes are visible to everyone else
	 * holding this package.
	 */
	public List getErrorList ()
	{
		return errorList;
	}
	public List getWarningList ()
	{
		return warningList;
	}
	public List getMOList ()
	{
		return moList;
	}
	public List getGrpList ()
	{
		return grpList;
	}
	public List getGrpCatList ()
	{
		return grpCatList;
	}
	public List getTaskList ()
	{
		return taskList;
	}
	public List getSubtaskList ()
	{
		return subtaskList;
	}
	/**
	 * Package-private, so only code in this package, such as the command-line processing, can
	 * change the failed state.
	 */
	void setProcessingFailed (boolean _processingFailed)
	{
		processingFailed = _processingFailed;
	}
	public boolean getProcessingFailed ()
	{
		return processingFailed;
	}

	/**
	 * Only errors, warnings and managed objects are printed. Groups, group categories, tasks and
	 * subtasks are left out.
	 */
	public String toString ()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Error List:\n");
		for( int i=0; i<errorList.size(); i++ ) {
			// The cast depends on the {code, target} Object[] layout used by every add method. Any
			// other element type would throw ClassCastException here.
			Object[] err = (Object[])(errorList.get(i));
			sb.append("Error Code = ");
			sb.append(err[0]);
			sb.append("--Error Target = " + err[1]);
			sb.append("\n");
		}
		sb.append("Warning List:\n");
		for( int i=0; i<warningList.size(); i++ ) {
			Object[] war = (Object[])(warningList.get(i));
			sb.append("Warning Code = ");
			sb.append(war[0]);
			sb.append(" Warning Target = " + war[1]);
			sb.append("\n");
		}
		sb.append("Object List:\n");
		for( int i=0; i<moList.size(); i++ ) {
			// moList must hold only TWGManagedObject instances, since addMOList puts in whatever
			// the given list contains.
			TWGManagedObject mo = (TWGManagedObject)(moList.get(i));
			sb.append(mo.toString());
			sb.append("\n");
		}
		return sb.toString();
	}



}
