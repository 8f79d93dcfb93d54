package com.syrerio.twg.prob_mgr;

/**
 * This class contains the constants used to represent certain attribute
 * keys associated with a SimpleProblemReportFilter object.
 */  
public class SimpleProblemReportFilterConstants
{
   /**
    * Key to access the value of a simple problem report filter object's
    * "name" attribute.
    */
   public static final String ATTRIB_NAME           = "RptFilter.Name";
   
   /**
    * Key to access the value of a simple problem report filter object's
    * unique identifier.
    */
   public static final String ATTRIB_ID             = "RptFilter.ID";
   
   /**
    * Key to access the value of a simple problem report filter object's
    * "filename" attribute.
    */
   public static final String ATTRIB_FNAME          = "RptFilter.FileName";
   
   /**
    * Key to access the value of a simple problem report filter object's
    * sort weight attribute.
    */
   public static final String ATTRIB_SORTWEIGHT     = "RptFilter.SortWeight";
   
   /**
    * Key to access the value of a simple problem report filter object's
    * problem severity filter attribute.
    */
   public static final String ATTRIB_SEV_MATCH_VALUE     = "RptFilter.Severity";
   
   /**
    * Key to access the value of a simple problem report filter object's
    * problem state filter attribute.
    */
   public static final String ATTRIB_STATE_MATCH_VALUE     = "RptFilter.State";
   
   /**
    * Lower bound (earliest date) of the creation time filter.
    */
   public static final String ATTRIB_LOWER_CREATE_MATCH_VALUE   = "RptFilter.LowerCreateTime";
   
   /**
    * Upper bound (latest date) of the creation time filter.
    */
   public static final String ATTRIB_UPPER_CREATE_MATCH_VALUE   = "RptFilter.UpperCreateTime";
    
   /**
    * Lower bound (earliest date) of the update time filter.
    */
   public static final String ATTRIB_LOWER_UPDATE_MATCH_VALUE   = "RptFilter.LowerUpdateTime";
   
   /**
    * Upper bound (latest date) of the update time filter.
    */
   public static final String ATTRIB_UPPER_UPDATE_MATCH_VALUE   = "RptFilter.UpperUpdateTime";
   
   /**
    * For a user ID filter.
    */
   public static final String ATTRIB_USER_ID_MATCH_VALUE          = "RptFilter.UserID";
   
   /**
    * For a managed object ID filter.
    */
   public static final String ATTRIB_MOID_MATCH_VALUE          = "RptFilter.MOID";
   
   /**
    * For specifying a set of MO names on an MO name attribute match.
    */
   public static final String ATTRIB_MO_NAMES_MATCH_VALUE = "RptFilter.MOName";
   
   /**
    * For specifying a set of types on a type attribute MATCH.
    */
   public static final String ATTRIB_TYPES_MATCH_VALUE    = "RptFilter.Type";
   
   /**
    * For specifying a set of types on a type attribute NON match.
    */
   public static final String ATTRIB_TYPES_NON_MATCH_VALUE    = "RptFilter.ExcludedType";
   
   /**
    * IDs of the subfilters chained within a problem filter.
    */
   public static final String ATTRIB_SUBFILTERS = "RptFilter.SubfilterIDs";
   
   /**
    * The list of slot IDs whose values are of interest.
    */
   public static final String ATTRIB_SLOT_ID_LIST = "RptFilter.SlotIDList";
   
   /**
    * The access list limiting problem report access.
    */
   public static final String ATTRIB_ACCESS_LIST = "RptFilter.ACL";
   
   /**
    * For fetching values for all defined slots, the attribute key is
    * this prefix with the slot ID appended.
    */
   public static final String ATTRIB_SLOT_VALUES_PREFIX = "RptFilter.SlotValues.";
   
   /**
    * The unique status ID for a problem status filter.
    */
   public static final String ATTRIB_STATUS_ID = "RptFilter.StatusID";
   
   /**
    * Initial escalation timeout value.
    */
   public static final String ATTRIB_ESCALATION_INIT_TIMEOUT = "RptFilter.EscalateInitTimeout";
   
   /**
    * Repeat escalation timeout value.
    */
   public static final String ATTRIB_ESCALATION_REPEAT_TIMEOUT = "RptFilter.EscalateRepeatTimeout";
   
   /**
    * IDs of the subfilters a report is required to belong to.
    */                                                                            
   public static final String ATTRIB_REQ_SUBFILTERS = "RptFilter.ReqSubfilterIDs";
   
   /**
    * IDs of the subfilters whose reports should be excluded.
    */
   public static final String ATTRIB_EXC_SUBFILTERS = "RptFilter.ExcSubfilterIDs";
   
   
   /**
    * Special values that may be supplied as the user ID filter criteria:
    * the current user, or no user.
    */
   public static final String ATTRIB_USER_ID_SELF = "<self>", ATTRIB_USER_ID_NONE = "<none>";
   
   /**
    * Special slot values that match a slot being undefined or defined.
    */
   public static final String ATTRIB_SLOT_UNDEFINED = "<undef>", ATTRIB_SLOT_DEFINED = "<def>";
   
}
