package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.log.TWGRas;

/**
 * This class encapsulates a collection of information from a problem report object. 
 */
public class TWGProblemReportInfo
{

    private String problem_id;
    private DataValue problem_title;
    private DataValue problem_type;
    private String[] problem_type_list;
    private String problem_owner;
    private int problem_moid;
    private String problem_moid_name;
    private String[] slot_ids;
    private DataValue[] slot_names;
    private DataValue[] slot_values;
    private long problem_create_time;
    private long problem_update_time;
    private int problem_severity;
    private int problem_state;
    private String problem_dotted_type_list;

/**
 * Construct a problem report information object from a problem report object.
 * @param report_thisOne the problem report object to use.
 */
public TWGProblemReportInfo(TWGProblemReport report_thisOne)
{
    // The entry trace is logged at level 4 before the copy. A null report fails in
    // getReportInfomation with a NullPointerException.
    TWGRas.entry(4L, "TWGProblemReportInfo");

    getReportInfomation(report_thisOne);

}

/**
 * Get the ID of the problem report object described in the information object.
 * @return problem report object identification.
 */
public String getProblemID()
{
    return (problem_id);
}

/**
 * Get the problem severity from the problem report information object.
 * @return problem report object severity.
 */
public int getProblemSeverity()
{
    return (problem_severity);
} 

/**
 * Get the problem state from the problem report information object.
 * @return problem report object state.
 */
public int getProblemState()
{
    return (problem_state);
} 

/**
 * Return the problem title.
 * @return problem report object title
 */
public DataValue getProblemTitle()
{
    return (problem_title);
}

/**
 * Get the problem type from the problem report information object.
 * @return problem report object type data value.
 */
public DataValue getProblemType()
{
    return (problem_type);
}

/**
 * Return the problem type list from the problem report information object.
 * @return problem report object strings composing the type list.
 */
public String [] getProblemTypeList()
{
    return (problem_type_list);
}

/**
 * Get the identity of the principal owning the problem report
 * from the problem report information object.
 * @return problem report object owner.
 */
public String getProblemOwner()
{
    return (problem_owner);
}

/**
 * Get the managed object ID for the problem report object
 * from the problem report information object.
 * @return problem report object managed object ID.
 */
public int getProblemMOID()
{
    return (problem_moid);
}

/**
 * Get the managed object name for the problem report object
 * from the problem report information object.
 * @return problem report object managed object name.
 */
public String getProblemMOIDName()
{
    return (problem_moid_name);
}

/**
 * Get the dotted string representing the type list for this problem object
 * from the problem report information object.
 * @return problem report object dotted string representation of type list.
 */
public String getProblemDottedTypeList()
{
    return (problem_dotted_type_list);
}

/**
 * Get the slot IDs for the problem report object
 * from the problem report information object.
 * @return problem report object array of slot IDs.
 */
public String [] getSlotIDs()
{
    return (slot_ids);
}

/**
 * Get the slot names for the problem report object
 * from the problem report information object.
 * @return problem report object array of slot names.
 */
public DataValue [] getSlotNames()
{
    return (slot_names);
}

/**
 * Get the slot values for the problem report object
 * from the problem report information object.
 * @return problem report object array of slot values.
 */
public DataValue [] getSlotValues()
{
    return (slot_values);
}

/**
 * Get the create time for this problem report object
 * from the problem report information object.
 * @return problem report object create time.
 */
public long getCreateTime()
{
    return (problem_create_time);
} 

/**
 * Get the last update time for this problem report object
 * from the problem report information object.
 * @return problem report object update time.
 */
public long getUpdateTime()
{
    return (problem_update_time);
} 

/**
 * Takes a snapshot of the report's fields at construction time. Later changes to primitive fields
 * and strings on the report do not show here. Arrays and DataValue objects are held as the same
 * references the report returned. Callers should not modify what the getters return.
 */
private void getReportInfomation(TWGProblemReport rpt)
{

    // Stash the items from the input report
    problem_id = rpt.getProblemID();
    // Title and type are kept as DataValue rather than String, as the report returns them.
    problem_title = rpt.getProblemTitle();
    problem_type = rpt.getProblemType();
    problem_type_list = rpt.getProblemTypeList();

    problem_create_time = rpt.getProblemCreateTime();
    problem_update_time = rpt.getProblemUpdateTime();
    problem_state = rpt.getProblemState();
    problem_severity = rpt.getProblemSeverity();
    problem_moid = rpt.getProblemMOID();
    problem_moid_name = rpt.getProblemManagedObjectName();
    problem_owner = rpt.getProblemOwner();
    problem_dotted_type_list = rpt.getDottedProblemTypeList();

    // Slot IDs, names and values are three arrays read in this order. Callers pair them by index,
    // so entry i of each array describes the same slot.
    slot_ids = rpt.getProblemSlotIDs();
    slot_names = rpt.getProblemSlotNames();
    slot_values = rpt.getProblemSlotValues();


    // No field is checked or defaulted. Whatever the report returns, including null, is what the
    // getters return.
    return;
}

}
