package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGActiveConsole;
import com.syrerio.twg.engine.TWGGetSetInterface;
import com.syrerio.twg.engine.TWGManagedObjectStatusSet;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGNLSString;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A problem-report filter built from independent criteria; a report matches only when every
 * configured criterion accepts it, and an empty or null criterion places no restriction.
 */
public class SimpleProblemReportFilter
extends TWGObject
implements TWGGetSetInterface, TWGProblemReportFilter
{
  private String filter_name = null;
  private String filter_nls = null;
  private String filter_id = null;
  private String filter_fname = null;
  private long sort_weight = 0;
  private int[] matching_sevs = new int[0];
  private long begin_update_time = 0;
  private long end_update_time = 0;
  private long begin_create_time = 0;
  private long end_create_time = 0;
  private String[] matching_user_ids = new String[0];
  private boolean match_on_viewer = false;
  private int[] matching_states = new int[0];
  private IntValueSet matching_moids = null;
  private String[] matching_mo_names = new String[0];
  private String[][] matching_types = new String[0][];
  private String[][] non_matching_types = new String[0][];
  private String[] slot_ids = null;
  private String[][] slot_values = null;
  private String[][][] slot_wildcard_values = null;
  private SimpleProblemReportFilter[] subfilters = null;
  private SimpleProblemReportFilter[] req_subfilters = null;
  private SimpleProblemReportFilter[] exc_subfilters = null;
  private StringValueSet view_acl = null;
  private String status_id = "";
  private long escalation_init_timeout = 0L;
  private long escalation_repeat_timeout = 0L;
  private TWGProblemReportSet escalation_set = null;
  private static HashTbl flt_by_statid = new HashTbl();
  private LongKeyTable probrpts_by_moid = new LongKeyTable();
  
  private static final String[] attrib_ids =
  { "RptFilter.Name", "RptFilter.ID", "RptFilter.FileName",
      "RptFilter.SortWeight", "RptFilter.Severity",
      "RptFilter.State", "RptFilter.LowerCreateTime",
      "RptFilter.UpperCreateTime", "RptFilter.LowerUpdateTime",
      "RptFilter.UpperUpdateTime", "RptFilter.UserID",
      "RptFilter.MOID", "RptFilter.MOName", "RptFilter.Type",
      "RptFilter.ExcludedType", "RptFilter.SubfilterIDs",
      "RptFilter.ReqSubfilterIDs", 
      "RptFilter.ExcSubfilterIDs",
      "RptFilter.ACL", "RptFilter.SlotIDList",
      "RptFilter.StatusID",
      "RptFilter.EscalateInitTimeout",
      "RptFilter.EscalateRepeatTimeout"
  };
  private static final int[] attrib_types =
  { 17, 0, 0,
      2, 5,
      5, 12, 12,
      12, 12, 1,
      5, 1,
      1, 1,
      1, 1, 
      1, 1,
      1, 0,
      2, 2
  };
  
  public SimpleProblemReportFilter()
  throws InvalidObjectIDException
  {
  }
  
  public SimpleProblemReportFilter(int[] sevs, int[] states,
      String[] user_ids, IntValueSet moids, String[] mo_names,
      long lower_create_time, long upper_create_time,
      long lower_update_time, long upper_update_time,
      String[] valid_types, String[] invalid_types)
  throws InvalidObjectIDException
  {
    this(null, null, null, null, 0L, sevs, states, user_ids, moids, mo_names,
        lower_create_time, upper_create_time, lower_update_time,
        upper_update_time, valid_types, invalid_types, null, null, null);
  }
  
  public SimpleProblemReportFilter(int[] sevs, int[] states,
      String[] user_ids, IntValueSet moids, String[] mo_names,
      long lower_create_time, long upper_create_time,
      long lower_update_time, long upper_update_time,
      String[] valid_types, String[] invalid_types,
      HashTbl slot_vals, SimpleProblemReportFilter[] subflt)
  throws InvalidObjectIDException
  {
    this(null, null, null, null, 0L, sevs, states, user_ids, moids, mo_names,
        lower_create_time, upper_create_time, lower_update_time,
        upper_update_time, valid_types, invalid_types, slot_vals, subflt, null);
  }
  
  public SimpleProblemReportFilter(String name, String nls, String flt_id,
      String flt_fname,
      long sortweight, int[] sevs, int[] states,
      String[] user_ids, IntValueSet moids, String[] mo_names,
      long lower_create_time, long upper_create_time,
      long lower_update_time, long upper_update_time,
      String[] valid_types, String[] invalid_types,
      HashTbl slot_vals, SimpleProblemReportFilter[] subflt,
      StringValueSet acl)
    throws InvalidObjectIDException
  {
    this(name, nls, flt_id, flt_fname, sortweight, sevs, states,
         user_ids, moids, mo_names,
         lower_create_time, upper_create_time, lower_update_time,
         upper_update_time, valid_types, invalid_types,
         slot_vals, subflt, acl, null, 0L, 0L, null, null);
  }
         
  public SimpleProblemReportFilter(String name, String nls, String flt_id,
      String flt_fname,
      long sortweight, int[] sevs, int[] states,
      String[] user_ids, IntValueSet moids, String[] mo_names,
      long lower_create_time, long upper_create_time,
      long lower_update_time, long upper_update_time,
      String[] valid_types, String[] invalid_types,
      HashTbl slot_vals, SimpleProblemReportFilter[] subflt,
      StringValueSet acl, String stat_id, 
      long esc_init_timeout, long esc_repeat_timeout,
      SimpleProblemReportFilter[] req_subflt,
      SimpleProblemReportFilter[] exc_subflt)
  throws InvalidObjectIDException
  {
    updateAllFilterSettings(name, nls, flt_id, flt_fname,
        sortweight, sevs, states, user_ids, moids, mo_names, 
        lower_create_time, upper_create_time, lower_update_time,
        upper_update_time, valid_types, invalid_types, slot_vals,
        subflt, acl, stat_id, esc_init_timeout, esc_repeat_timeout,
        req_subflt, exc_subflt);
  }
  
  /**
   * Saves with the delete flag and drops this filter from the status registry before the base
   * delete, so that later status updates skip it.
   */
  public void Delete()
  {
    try
    {
      TWGProbMgrFilterCatalog.saveFilterProperties(this, true);
    }
    catch(IOException iox)
    {
      TWGOutput.println("IO Error saving deleted filter - "+iox);
    }
    setStatusID(null);
    TWGProblemReportSet.signalDeletedFilter(this);
    super.Delete();
  }

  public void updateAllFilterSettings(int[] sevs,
      int[] states, String[] user_ids, IntValueSet moids,
      String[] mo_names, long lower_create_time,
      long upper_create_time, long lower_update_time,
      long upper_update_time, String[] valid_types,
      String[] invalid_types,
      HashTbl slot_vals, SimpleProblemReportFilter[] subflt)
  {
    updateAllFilterSettings(null, null, null, null, 0L, sevs,
        states, user_ids, moids, mo_names, lower_create_time,
        upper_create_time, lower_update_time, upper_update_time,
        valid_types, invalid_types, slot_vals, subflt,
        null, null);
  }

  public void updateAllFilterSettings(String flt_name, String flt_nls,
      String flt_id, String flt_fname, long srt_wt, int[] sevs,
      int[] states, String[] user_ids, IntValueSet moids,
      String[] mo_names, long lower_create_time,
      long upper_create_time, long lower_update_time,
      long upper_update_time, String[] valid_types,
      String[] invalid_types,
      HashTbl slot_vals, SimpleProblemReportFilter[] subflt,
      StringValueSet acl, String stat_id)
  {
    updateAllFilterSettings(flt_name, flt_nls, flt_id, flt_fname, srt_wt,
        sevs, states, user_ids, moids, mo_names, lower_create_time,
        upper_create_time, lower_update_time, upper_update_time,
        valid_types, invalid_types, slot_vals, subflt,
        acl, stat_id, 0L, 0L, null, null); 
  }
  
  /**
   * Copies every array so later changes by the caller cannot change this filter. Null or empty
   * input is stored as an empty array, or as null for moids, slots and subfilters.
   */
  public void updateAllFilterSettings(String flt_name, String flt_nls,
      String flt_id, String flt_fname, long srt_wt, int[] sevs,
      int[] states, String[] user_ids, IntValueSet moids,
      String[] mo_names, long lower_create_time,
      long upper_create_time, long lower_update_time,
      long upper_update_time, String[] valid_types,
      String[] invalid_types,
      HashTbl slot_vals, SimpleProblemReportFilter[] subflt,
      StringValueSet acl, String stat_id,
      long esc_init_timeout, long esc_repeat_timeout,
      SimpleProblemReportFilter[] req_subflt,
      SimpleProblemReportFilter[] exc_subflt)
  {
    filter_name = flt_name;
    filter_nls = flt_nls;
    filter_id = flt_id;
    filter_fname = flt_fname;
    sort_weight = srt_wt;
    if (acl != null)
      view_acl = new StringValueSet(acl);
    else
      view_acl = null;
    
    if ((sevs != null) && (sevs.length > 0))
    {
      matching_sevs = new int[sevs.length];
      System.arraycopy(sevs, 0, matching_sevs, 0, sevs.length);
    }
    else
      matching_sevs = new int[0];
    
    if ((states != null) && (states.length > 0))
    {
      matching_states = new int[states.length];
      System.arraycopy(states, 0, matching_states, 0, states.length);
    }
    else
      matching_states = new int[0];
    
    match_on_viewer = false;
    if ((user_ids != null) && (user_ids.length > 0))
    {
      matching_user_ids = new String[user_ids.length];
      System.arraycopy(user_ids, 0, matching_user_ids, 0, user_ids.length);      
      
      for (int i = 0;i < matching_user_ids.length; ++i)
      {
        // Ids are lower-cased because matching lower-cases the report owner too.
        matching_user_ids[i] = matching_user_ids[i].toLowerCase();
        if (matching_user_ids[i].equals("<self>"))
        {
          matching_user_ids[i] = "<self>";
          match_on_viewer = true;
        }
        if (matching_user_ids[i].equals("<none>"))
        {
          matching_user_ids[i] = "";
        }
      }
    }
    else
      matching_user_ids = new String[0];
    
    if ((moids != null) && (moids.Length() > 0))
      matching_moids = new IntValueSet(moids);
    else
      matching_moids = null;
    
    if ((mo_names != null) && (mo_names.length > 0))
    {
      matching_mo_names = new String[mo_names.length];
      System.arraycopy(mo_names, 0, matching_mo_names, 0,
          mo_names.length);
    }
    else
      matching_mo_names = new String[0];
    
    begin_update_time = lower_update_time;
    end_update_time = upper_update_time;
    begin_create_time = lower_create_time;
    end_create_time = upper_create_time;
    
    if ((valid_types != null) && (valid_types.length > 0))
      matching_types = convertDottedTypesToStringLists(valid_types);
    else
      matching_types = new String[0][];
    if ((invalid_types != null) && (invalid_types.length > 0))
      non_matching_types = convertDottedTypesToStringLists(invalid_types);
    else
      non_matching_types = new String[0][];
    
    // Parallel arrays indexed by slot. For each value, exactly one of slot_values[i][j] and
    // slot_wildcard_values[i][j] is set; slot_wildcard_values[i] stays null when the slot has no
    // '*' values.
    if ((slot_vals != null) && (slot_vals.size() > 0))
    {
      slot_ids = new String[slot_vals.size()];
      slot_values = new String[slot_vals.size()][];
      slot_wildcard_values = new String[slot_vals.size()][][];
      int i = 0;
      for(Enumeration e = slot_vals.keys();e.hasMoreElements();++i)
      {
        slot_ids[i] = (String)e.nextElement();
        Vect sv = (Vect)slot_vals.get(slot_ids[i]);
        slot_values[i] = new String[sv.size()];
        for(int j = 0;j < sv.size(); ++j)
        {
          String s_v = (String)sv.elementAt(j);
          if (s_v.indexOf('*') >= 0)
          {
            if (slot_wildcard_values[i] == null)
              slot_wildcard_values[i] = new String[sv.size()][];
            slot_wildcard_values[i][j] = buildWildcardList(s_v);
          }
          else
          {
            slot_values[i][j] = s_v;
          }
        }
      }
    }
    else
    {
      slot_ids = null;
      slot_values = null;
      slot_wildcard_values = null;
    }
    
    if ((subflt != null) && (subflt.length > 0))
    {
      subfilters = new SimpleProblemReportFilter[subflt.length];
      System.arraycopy(subflt, 0, subfilters, 0, subflt.length);
    }
    else
      subfilters = null;
    
    if ((req_subflt != null) && (req_subflt.length > 0))
    {
      req_subfilters = new SimpleProblemReportFilter[req_subflt.length];
      System.arraycopy(req_subflt,0,req_subfilters,0,req_subflt.length);
    }
    else
      req_subfilters = null;
    
    if ((exc_subflt != null) && (exc_subflt.length > 0))
    {
      exc_subfilters = new SimpleProblemReportFilter[exc_subflt.length];
      System.arraycopy(exc_subflt,0,exc_subfilters,0,exc_subflt.length);
    }
    else
      exc_subfilters = null;
    
    // Must come after filter_id and filter_fname are set, because setStatusID does nothing while
    // either is null.
    setStatusID(stat_id);
    setEscalationTimeouts(esc_init_timeout, esc_repeat_timeout);
  }
  
  /**
   * Splits each dotted type into its parts, e.g. "A.B.C" becomes {"A","B","C"}; empty parts are
   * dropped by the tokenizer.
   */
  private static String[][] convertDottedTypesToStringLists(
      String[] valid_types)
  {
    String[][] rslt = new String[valid_types.length][];
    StringTokenizer st;
    for (int i = 0; i < valid_types.length; ++i)
    {
      st = new StringTokenizer(valid_types[i], ".");
      rslt[i] = new String[st.countTokens()];
      for (int j = 0; st.hasMoreTokens(); ++j)
      {
        rslt[i][j] = st.nextToken();
      }
    }
    return rslt;
  }
  
  /**
   * A pattern matches when it is a prefix of the report's type list, part by part, and "*" stands
   * for any single part; {"A","*"} matches A.X.Y but not A alone.
   */
  private static boolean testStringArrayVersusMatchingList(
      String[] tst_str, String[][] match_str)
  {
    boolean match = false;
    String[] cur_match;
    for (int i = 0; !match && (i < match_str.length); ++i)
    {
      cur_match = match_str[i];
      if (tst_str.length >= cur_match.length)
      {
        boolean no_match = false;
        for (int j = 0; !no_match && (j < cur_match.length); ++j)
        {
          if (!(cur_match[j].equals(tst_str[j])
              || (cur_match[j].equals("*"))))
            no_match = true;
        }
        if (!no_match)
          match = true;
      }
    }
    return match;
  }

  /**
   * Criteria are checked cheapest first and the method returns false at the first one that
   * rejects. A zero time bound means the bound is unused.
   */
  public boolean checkForProblemMatch(TWGProblemReport pr,TWGActiveConsole ac)
  {
    if ((matching_sevs != null) && (matching_sevs.length > 0))
    {
      int sev = pr.getProblemSeverity();
      boolean match = false;
      for (int i = 0;!match && (i < matching_sevs.length); ++i)
      {
        if (sev == matching_sevs[i])
          match = true;
      }
      if (!match)
        return false;
    }
    
    if ((matching_states != null) && (matching_states.length > 0))
    {
      int state = pr.getProblemState();
      boolean match = false;
      for (int i = 0;!match && (i < matching_states.length); ++i)
      {
        if (state == matching_states[i])
          match = true;
      }
      if (!match)
        return false;
    }
    
    if ((matching_moids != null) && (matching_moids.Length() > 0))
    {
      int moid = pr.getProblemMOID();
      if (matching_moids.Find(moid) == -1)
        return false;
    }
    
    if ((begin_create_time != 0L) &&
        (begin_create_time > pr.getProblemCreateTime()))
      return false;

    if ((end_create_time != 0L) &&
        (end_create_time < pr.getProblemCreateTime()))
      return false;

    if ((begin_update_time != 0L) &&
        (begin_update_time > pr.getProblemUpdateTime()))
      return false;

    if ((end_update_time != 0L) &&
        (end_update_time < pr.getProblemUpdateTime()))
      return false;

    if ((matching_user_ids != null) && (matching_user_ids.length > 0))
    {
      String owner = pr.getProblemOwner().toLowerCase();
      boolean match = false;
      // With "<self>" present, the owner may also match the console user; with no console, as in
      // status updates, only the listed ids count.
      if ((match_on_viewer) && (ac != null))
      {
        String ac_user = ac.getUser().getName().toLowerCase();
        if (ac_user.equals(owner))
          match = true;
      }
      for (int i = 0;!match && (i < matching_user_ids.length); ++i)
      {
        if (owner.equals(matching_user_ids[i]))
          match = true;
      }
      if (!match)
        return false;
    }

    if ((matching_mo_names != null) && (matching_mo_names.length > 0))
    {
      String mo_name = pr.getProblemManagedObjectName();
      boolean match = false;
      for (int i = 0;!match && (i < matching_mo_names.length); ++i)
      {
        if (mo_name.equals(matching_mo_names[i]))
          match = true;
      }
      if (!match)
        return false;
    }
    
    if ((matching_types != null) && (matching_types.length > 0))
    {
      if (!testStringArrayVersusMatchingList(pr.getProblemTypeList(),
              matching_types))
        return false;
    }

    if ((non_matching_types != null) && (non_matching_types.length > 0))
    {
      if (testStringArrayVersusMatchingList(pr.getProblemTypeList(),
          non_matching_types))
        return false;
    }
   
    // Every slot listed must match (AND across slots); within one slot any of its values is enough
    // (OR).
    if ((slot_ids != null) && (slot_ids.length > 0))
    {
      for (int i = 0; i < slot_ids.length; ++i)
      {
        boolean val_match = false;
        DataValue sv = pr.getSlotValue(slot_ids[i]);
        if (sv != null)
        {
          String sv_str = sv.toString();
          for (int j = 0; !val_match && (j < slot_values[i].length); ++j)
          {
            // A null plain value marks a wildcard entry in the same position of
            // slot_wildcard_values.
            if (slot_values[i][j] != null)
            {
              // "<def>" accepts any value that is present.
              if (slot_values[i][j].equals(sv_str) ||
                  slot_values[i][j].equals("<def>"))
                val_match = true;
            }
            else
            {
              if (checkForMatch(sv_str, 0, slot_wildcard_values[i][j], 0))
                val_match = true;
            }
          }
        }
        else
        {
          // A missing slot matches only "<undef>".
          for (int j = 0; !val_match && (j < slot_values[i].length); ++j)
          {
            if (slot_values[i][j] != null && slot_values[i][j].equals("<undef>"))              
              val_match = true;
          }
        }
        if (!val_match)
          return false;
      }
    }
    
    // Plain subfilters are OR'ed, required subfilters are AND'ed, and excluded subfilters must all
    // fail.
    if ((subfilters != null) && (subfilters.length > 0))
    {
      boolean match = false;
      for (int i = 0;!match && (i < subfilters.length); ++i)
      {
        if (subfilters[i].checkForProblemMatch(pr, ac))
          match = true;
      }
      if (!match)
        return false;
    }
    if ((req_subfilters != null) && (req_subfilters.length > 0))
    {
      boolean match = true;
      for (int i = 0;match && (i < req_subfilters.length); ++i)
      {
        if (!req_subfilters[i].checkForProblemMatch(pr,ac))
          match = false;
      }
      if (!match)
        return false;
    }
    if ((exc_subfilters != null) && (exc_subfilters.length > 0))
    {
      boolean match = true;
      for (int i = 0;match && (i < exc_subfilters.length); ++i)
      {
        if (exc_subfilters[i].checkForProblemMatch(pr,ac))
          match = false;
      }
      if (!match)
        return false;
    }
    
    return true;
  }
  
  /**
   * Adds one "RptFilter.SlotValues.<slot>" id for each slot constraint after the fixed ids.
   */
  public String[] getAttributeIDList() 
  { 
    if (slot_ids != null )
    {
      String[] rslt = new String[attrib_ids.length + slot_ids.length];
      System.arraycopy(attrib_ids,0,rslt,0,attrib_ids.length);
      for (int i = 0; i < slot_ids.length; ++i)
        rslt[attrib_ids.length + i] = "RptFilter.SlotValues."+slot_ids[i];
      return rslt;
    }
    else
    {
      return attrib_ids; 
    }
  }
  
  public DataValue getAttributeValue(String id, Locale loc)
  {
    DataValue rslt = null;
    
    if (id.equals("RptFilter.Name"))
    {
      if (filter_name != null)
        rslt = new TWGNLSString(filter_name, filter_nls);
    }
    else if (id.equals("RptFilter.ID"))
    {
      if (filter_id != null)
        rslt = new TWGString(filter_id);
    }
    else if (id.equals("RptFilter.FileName"))
    {
      if (filter_fname != null)
        rslt = new TWGString(filter_fname);
    }
    else if (id.equals("RptFilter.SortWeight"))
    {
      rslt = new TWGLong(sort_weight);
    }
    else if (id.equals("RptFilter.Severity"))
    {
      rslt = new TWGIntegerArray(matching_sevs);
    }
    else if (id.equals("RptFilter.State"))
    {
      rslt = new TWGIntegerArray(matching_states);
    }
    else if (id.equals("RptFilter.LowerCreateTime"))
    {
      if (begin_create_time != 0L)
        rslt = new TWGDate(new Date(begin_create_time));
    }
    else if (id.equals("RptFilter.UpperCreateTime"))
    {
      if (end_create_time != 0L)
        rslt = new TWGDate(new Date(end_create_time));
    }
    else if (id.equals("RptFilter.LowerUpdateTime"))
    {
      if (begin_update_time != 0L)
        rslt = new TWGDate(new Date(begin_update_time));
    }
    else if (id.equals("RptFilter.UpperUpdateTime"))
    {
      if (end_update_time != 0L)
        rslt = new TWGDate(new Date(end_update_time));
    }
    else if (id.equals("RptFilter.UserID"))
    {
      rslt = new TWGStringArray(matching_user_ids);
    }
    else if (id.equals("RptFilter.MOID"))
    {
      if (matching_moids != null)
        rslt = new TWGIntegerArray(matching_moids);
      else
        rslt = new TWGIntegerArray();
    }
    else if (id.equals("RptFilter.MOName"))
    {
      rslt = new TWGStringArray(matching_mo_names);
    }
    else if (id.equals("RptFilter.Type"))
    {
      StringBuffer sb;
      TWGStringArray sa = new TWGStringArray();
      rslt = sa;
      sb = new StringBuffer();
      for (int i = 0; i < matching_types.length; ++i)
      {
        sb.setLength(0);
        for (int j = 0; j < matching_types[i].length; ++j)
        {
          if (j > 0)
            sb.append(".");
          sb.append(matching_types[i][j]);
        }
        sa.appendValue(sb.toString());
      }
    }
    else if (id.equals("RptFilter.ExcludedType"))
    {
      StringBuffer sb;
      TWGStringArray sa = new TWGStringArray();
      rslt = sa;
      sb = new StringBuffer();
      for (int i = 0; i < non_matching_types.length; ++i)
      {
        sb.setLength(0);
        for (int j = 0; j < non_matching_types[i].length; ++j)
        {
          if (j > 0)
            sb.append(".");
          sb.append(non_matching_types[i][j]);
        }
        sa.appendValue(sb.toString());
      }
    }
    else if (id.equals("RptFilter.SubfilterIDs"))
    {
      if (subfilters != null)
      {
        TWGStringArray sa = new TWGStringArray();
        rslt = sa;
        for (int i = 0; i < subfilters.length; ++i)
        {
          // Subfilters in the same file are listed by bare id, others as "fname/id", the form
          // setAttributeValue parses.
          if (subfilters[i].filter_id != null)
          {
            if (subfilters[i].filter_fname.equals(filter_fname))
              sa.appendValue(subfilters[i].filter_id);
            else
              sa.appendValue(subfilters[i].filter_fname+'/'+
                             subfilters[i].filter_id);
          }
        }
      }
    }
    else if (id.equals("RptFilter.ReqSubfilterIDs"))
    {
      if (req_subfilters != null)
      {
        TWGStringArray sa = new TWGStringArray();
        rslt = sa;
        for (int i = 0; i < req_subfilters.length; ++i)
        {
          if (req_subfilters[i].filter_id != null)
          {
            if (req_subfilters[i].filter_fname.equals(filter_fname))
              sa.appendValue(req_subfilters[i].filter_id);
            else
              sa.appendValue(req_subfilters[i].filter_fname+'/'+
                             req_subfilters[i].filter_id);
          }
        }
      }
    }
    else if (id.equals("RptFilter.ExcSubfilterIDs"))
    {
      if (exc_subfilters != null)
      {
        TWGStringArray sa = new TWGStringArray();
        rslt = sa;
        for (int i = 0; i < exc_subfilters.length; ++i)
        {
          if (exc_subfilters[i].filter_id != null)
          {
            if (exc_subfilters[i].filter_fname.equals(filter_fname))
              sa.appendValue(exc_subfilters[i].filter_id);
            else
              sa.appendValue(exc_subfilters[i].filter_fname+'/'+
                             exc_subfilters[i].filter_id);
          }
        }
      }
    }
    else if (id.equals("RptFilter.ACL"))
    {
      if (view_acl != null)
        rslt = new TWGStringArray(view_acl);;
    }    
    else if (id.equals("RptFilter.SlotIDList"))
    {
      if (slot_ids != null)
        rslt = new TWGStringArray(slot_ids);   
    }
    else if (id.startsWith("RptFilter.SlotValues."))
    {
      if (slot_ids != null)
      {
        String slt_id = id.substring("RptFilter.SlotValues.".length());
        for (int i=0; i < slot_ids.length; ++i)
        {
          if (slt_id.equals(slot_ids[i]))
          {
            int j;
            Vect val = new Vect();
            for (j = 0;j < slot_values[i].length; ++j)
            {
              if (slot_values[i][j] != null)
                val.addElement(slot_values[i][j]);
              else
              {
                // Rebuilds the pattern by joining the segments with '*', the reverse of
                // buildWildcardList.
                StringBuffer wcv = 
                  new StringBuffer(slot_wildcard_values[i][j][0]);
                for (int k = 1;k < slot_wildcard_values[i][j].length; ++k)
                {
                  wcv.append('*');
                  wcv.append(slot_wildcard_values[i][j][k]);
                }
                val.addElement(wcv.toString());
              }
            }
            return new TWGStringArray(val);
          }
        }
      }
    }
    else if (id.equals("RptFilter.StatusID"))
    {
      // A status id is only reported for a filter with both an id and a file name, the same
      // condition setStatusID requires.
      if ((filter_id != null) && (filter_fname != null))
        rslt = new TWGString(status_id);
    }
    else if (id.equals("RptFilter.EscalateInitTimeout"))
    {
      rslt = new TWGLong(escalation_init_timeout);
    }
    else if (id.equals("RptFilter.EscalateRepeatTimeout"))
    {
      rslt = new TWGLong(escalation_repeat_timeout);
    }
    
    return rslt;
  }
  
  /**
   * Returns true when the attribute was accepted. Criterion changes queue a refresh; catalogued
   * filters (non-null filter_id) are also saved.
   */
  public boolean setAttributeValue(String id, DataValue val) 
  {
    boolean done = false;
    boolean need_refresh = false;
    boolean need_save = false;
    
    if (id.equals("RptFilter.Name"))
    {
      if (val instanceof TWGNLSString)
      {
        TWGNLSString nlsstr = (TWGNLSString)val;
        filter_name = nlsstr.getStringID();
        filter_nls = nlsstr.getNLSBundle();
        done = true;
        need_refresh = true;
      }
      else if (val instanceof TWGString)
      {
        filter_name = ((TWGString)val).toString();
        filter_nls = null;
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.SortWeight"))
    {
      if (val instanceof TWGLong)
      {
        sort_weight = ((TWGLong)val).getValue();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.Severity"))
    {
      if (val instanceof TWGIntegerArray)
      {
        matching_sevs = ((TWGIntegerArray)val).getValue();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.State"))
    {
      if (val instanceof TWGIntegerArray)
      {
        matching_states = ((TWGIntegerArray)val).getValue();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.LowerCreateTime"))
    {
      if (val instanceof TWGDate)
      {
        begin_create_time = ((TWGDate)val).getValue().getTime();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.UpperCreateTime"))
    {
      if (val instanceof TWGDate)
      {
        end_create_time = ((TWGDate)val).getValue().getTime();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.LowerUpdateTime"))
    {
      if (val instanceof TWGDate)
      {
        begin_update_time = ((TWGDate)val).getValue().getTime();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.UpperUpdateTime"))
    {
      if (val instanceof TWGDate)
      {
        end_update_time = ((TWGDate)val).getValue().getTime();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.UserID"))
    {
      if (val instanceof TWGStringArray)
      {
        matching_user_ids = ((TWGStringArray)val).getValue(); 
        match_on_viewer = false;
        for (int i = 0;i < matching_user_ids.length; ++i)
        {
          matching_user_ids[i] = matching_user_ids[i].toLowerCase();
          if (matching_user_ids[i].equals("<self>"))
            match_on_viewer = true;
        }
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.MOID"))
    {
      if (val instanceof TWGIntegerArray)
      {
        int[] mm = ((TWGIntegerArray)val).getValue();
        matching_moids = new IntValueSet(mm,0,mm.length);
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.MOName"))
    {
      if (val instanceof TWGStringArray)
      {
        matching_mo_names = ((TWGStringArray)val).getValue();
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.Type"))
    {
      if (val instanceof TWGStringArray)
      {
        matching_types =
          convertDottedTypesToStringLists(((TWGStringArray)val).getValue());
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.ExcludedType"))
    {
      if (val instanceof TWGStringArray)
      {
        non_matching_types =
          convertDottedTypesToStringLists(((TWGStringArray)val).getValue());
        done = true;
        need_refresh = true;
      }
    }
    else if (id.equals("RptFilter.SubfilterIDs"))
    {
      // Ids without '/' are looked up in this filter's own file, so a file name is required. When
      // any id cannot be resolved, the whole list is rejected and the old subfilters stay.
      if ((val instanceof TWGStringArray) &&
          (filter_fname != null))
      {
        String[] flt_ids = ((TWGStringArray)val).getValue();
        SimpleProblemReportFilter[] new_flt = 
          new SimpleProblemReportFilter[flt_ids.length];
        boolean is_ok = true;
        
        int split;
        for (int i=0; i < flt_ids.length; ++i)
        {
          split = flt_ids[i].indexOf('/');
          if (split > 0)
            new_flt[i] = TWGProbMgrFilterCatalog.
                getFilterByFNameAndID(flt_ids[i].substring(0,split),
                                      flt_ids[i].substring(split+1));
          else
            new_flt[i] = TWGProbMgrFilterCatalog.
                getFilterByFNameAndID(filter_fname, flt_ids[i]);
          if (new_flt[i] == null)
            is_ok = false;
        }
        
        if (is_ok)
        {
          if (new_flt.length > 0)
            subfilters = new_flt;
          else
            subfilters = null;
          done = true;
          need_refresh = true;
        }
      }
    }
    else if (id.equals("RptFilter.ReqSubfilterIDs"))
    {
      if ((val instanceof TWGStringArray) &&
          (filter_fname != null))
      {
        String[] flt_ids = ((TWGStringArray)val).getValue();
        SimpleProblemReportFilter[] new_flt = 
          new SimpleProblemReportFilter[flt_ids.length];
        boolean is_ok = true;
        
        int split;
        for (int i=0; i < flt_ids.length; ++i)
        {
          split = flt_ids[i].indexOf('/');
          if (split > 0)
            new_flt[i] = TWGProbMgrFilterCatalog.
                getFilterByFNameAndID(flt_ids[i].substring(0,split),
                                      flt_ids[i].substring(split+1));
          else
            new_flt[i] = TWGProbMgrFilterCatalog.
                getFilterByFNameAndID(filter_fname, flt_ids[i]);

          if (new_flt[i] == null)
            is_ok = false;
        }
        
        if (is_ok)
        {
          if (new_flt.length > 0)
            req_subfilters = new_flt;
          else
            req_subfilters = null;
          done = true;
          need_refresh = true;
        }
      }
    }
    else if (id.equals("RptFilter.ExcSubfilterIDs"))
    {
      if ((val instanceof TWGStringArray) &&
          (filter_fname != null))
      {
        String[] flt_ids = ((TWGStringArray)val).getValue();
        SimpleProblemReportFilter[] new_flt = 
          new SimpleProblemReportFilter[flt_ids.length];
        boolean is_ok = true;
        
        int split;
        for (int i=0; i < flt_ids.length; ++i)
        {
          split = flt_ids[i].indexOf('/');
          if (split > 0)
            new_flt[i] = TWGProbMgrFilterCatalog.
                getFilterByFNameAndID(flt_ids[i].substring(0,split),
                                      flt_ids[i].substring(split+1));
          else
            new_flt[i] = TWGProbMgrFilterCatalog.
                getFilterByFNameAndID(filter_fname, flt_ids[i]);

          if (new_flt[i] == null)
            is_ok = false;
        }
        
        if (is_ok)
        {
          if (new_flt.length > 0)
            exc_subfilters = new_flt;
          else
            exc_subfilters = null;
          done = true;
          need_refresh = true;
        }
      }
    }
    else if (id.equals("RptFilter.ACL"))
    {
      if (val instanceof TWGStringArray)
      {
        String[] acl = ((TWGStringArray)val).getValue();
        TWGOutput.println("ACL="+val);
        if (acl.length == 0)
          view_acl = null;
        else
          view_acl = new StringValueSet(acl, 0, acl.length);
        if (filter_fname != null)
          TWGProbMgrFilterCatalog.updateACL(filter_fname, filter_id, view_acl);
        done = true;
        need_save = true;
      }
    }    
    else if (id.equals("RptFilter.SlotIDList"))
    {
      if (val instanceof TWGStringArray)
      {
        String[] ids = ((TWGStringArray)val).getValue();
        String[][] vals = new String[ids.length][];
        String[][][] wc_vals = new String[ids.length][][];
        
        // Existing constraints are kept for slots still named; new slots get a single empty
        // wildcard pattern, which matches any present value.
        boolean matched;
        for (int i=0; i < ids.length; ++i)
        {
          matched = false;
          int j = 0;
          if (slot_ids != null)
          {
            for (j = 0; j < slot_ids.length; ++j)
            {
              if (slot_ids[j].equals(ids[i]))
              {
                matched = true;
                break;
              }
            }
          }
          if (matched)
          {
            vals[i] = slot_values[j];
            if (slot_wildcard_values != null)
              wc_vals[i] = slot_wildcard_values[j];
          }
          else
          {
            vals[i] = new String[1];
            vals[i][0] = null;
            wc_vals[i] = new String[1][];
            wc_vals[i][0] = new String[1];
            wc_vals[i][0][0] = "";
          }
        }
        if (ids.length > 0)
        {
          slot_ids = ids;
          slot_values = vals;
          slot_wildcard_values = wc_vals;
        }
        else
        {
          slot_ids = null;
          slot_values = null;
          slot_wildcard_values = null;
        }
        
        done = true;
        need_refresh = true;
      }
    }
    else if (id.startsWith("RptFilter.SlotValues."))
    {
      String slt_id = id.substring("RptFilter.SlotValues.".length());
      if (val instanceof TWGStringArray)
      {
        String[] v = ((TWGStringArray)val).getValue();
        // A null list removes the constraint; any other list replaces it or adds it.
        if (setSlotConstraint(slt_id, v))
          need_refresh = true;
        done = true;
      }
    }
    else if (id.equals("RptFilter.StatusID"))
    {
      if ((filter_id != null) && (filter_fname != null) && 
          (val instanceof TWGString))
      {
        setStatusID(((TWGString)val).getValue());
        need_refresh = true;
        done = true;
      }
    }
    else if (id.equals("RptFilter.EscalateInitTimeout"))
    {
      if (val instanceof TWGLong)
      {
        setEscalationTimeouts(((TWGLong)val).getValue(),
                              escalation_repeat_timeout);
        need_save = true;
        done = true;
      }
    }
    else if (id.equals("RptFilter.EscalateRepeatTimeout"))
    {
      if (val instanceof TWGLong)
      {
        setEscalationTimeouts(escalation_init_timeout,
            ((TWGLong)val).getValue());
        need_save = true;
        done = true;
      }
    }
    if (need_refresh || need_save)
    {
      if (need_refresh)
      {
        TWGProblemReportSet.enqueueFilterRefresh(this);
      }
      if (filter_id != null)
      {
        TWGProbMgrFilterCatalog.catalogUpdated();
        try
        {
          TWGProbMgrFilterCatalog.saveFilterProperties(this, false);
        }
        catch(IOException iox)
        {
          TWGOutput.println("Error saving problem filter - "+iox);
        }
      }        
    }
        
    return done;
  }
  
  /**
   * Unknown ids give 255; per-slot value ids give 1.
   */
  public int getAttributeType(String id)
  {
    for (int i = 0; i < attrib_types.length; ++i)
      if (id.equals(attrib_ids[i]))
        return attrib_types[i];
    if (id.startsWith("RptFilter.SlotValues."))
      return 1;
    return 255;
  }
  
  /**
   * Splits a pattern on '*' into literal segments. "a*b" gives {"a","b"}, "a*" gives {"a",""}, and
   * "*a" gives {"","a"}, so the first segment is always a required prefix and the last a required
   * suffix.
   */
  private static String[] buildWildcardList(String str)
  {
    int len = str.length();
    Vect v = new Vect();
    int last_i = 0;
    int i;
    String s;
    
    for (i = 0; i < len; ++i)
    {
      if (str.charAt(i) == '*')
      {
        s = str.substring(last_i,i);
        v.addElement(s);
        last_i = i+1;
      }
    }
    if (last_i < len)
    {
      v.addElement(str.substring(last_i));
    }
    else
    {
      // A trailing '*' adds an empty final segment, which checkForMatch treats as "anything may
      // follow".
      if (last_i == len)
        v.addElement("");
    }
    
    String[] v_lst = new String[v.size()];
    for (i = 0;i < v.size(); ++i) 
      v_lst[i] = (String)v.elementAt(i);
    return v_lst;
  }
  
  // Matches str from offset off against the wildcard segments of lst,
  // starting with segment lst_ind.
  private final static boolean checkForMatch(String str,
                                             int off,
                                             String[] lst,
                                             int lst_ind)
  {
    boolean rslt = false;
    int off1;
    int off2;
    
    // Segment 0 is anchored at the start of the string, so it must be a prefix.
    if (lst_ind == 0)
    {
      if (str.startsWith(lst[0]))
      {
        if ((lst.length == 1) ||
            checkForMatch(str, lst[0].length(),
                          lst, 1))
        rslt = true;
      }
    }
    else if (lst_ind == (lst.length-1))
    {
      if (lst[lst_ind].length() == 0)
      {
        rslt = true;
      }
      else
      {
        if (str.endsWith(lst[lst_ind]))
        {
          if ((lst[lst_ind].length()+off) <= str.length())
            rslt = true;
        }
      }
    }
    else
    {
      // Middle segments can float, so every occurrence from the current offset is tried in turn
      // until one lets the remaining segments match.
      off1 = off;
      do
      {
        off2 = str.indexOf(lst[lst_ind],off1);
        if (off2 >= 0)
        {
          if (checkForMatch(str, off2+lst[lst_ind].length(), lst, lst_ind+1))
            rslt = true;
          off1 = off2+1;
        }
        else
        {
          // Ends the loop when this segment no longer occurs past the offset.
          off1 = str.length();
        }
      } while (!rslt && (off1 < str.length()));
    }
    
    return rslt;
  }
  
  public String getFilterName()
  {
    return filter_name;
  }
  
  public String getFilterNLSBundle()
  {
    return filter_nls;
  }
  
  public String getFilterID()
  {
    return filter_id;
  }
  
  public String getFilterFileName()
  {
    return filter_fname;
  }
  
  public String getFilterKey()
  {
    if ((filter_fname != null) && (filter_id != null))
      return filter_fname+'/'+filter_id;
    else
      return null;
  }
  
  public long getFilterSortWeight()
  {
    return sort_weight;
  }
  
  public StringValueSet getFilterACL()
  {
    return view_acl;
  }
  
  public int[] getMatchingSeverities()
  {
    return matching_sevs;
  }
  
  public int[] getMatchingProblemStates()
  {
    return matching_states;
  }
  
  public String[] getMatchingProblemOwners()
  {
    return matching_user_ids;
  }
  
  public String[] getMatchingMONames()
  {
    return matching_mo_names;
  }
  
  public IntValueSet getMatchingMOIDs()
  {
    return matching_moids;
  }
  
  public String[] getMatchingProblemTypes()
  {
    String[] rslt = new String[matching_types.length];
    for (int i = 0;i < matching_types.length; ++i)
    {
      StringBuffer sb = new StringBuffer();
      for (int j = 0; j <matching_types[i].length; ++j)
      {
        if (j > 0)
          sb.append('.');
        sb.append(matching_types[i][j]);
      }
      rslt[i] = sb.toString();
    }
    return rslt;
  }
  
  public String[] getNonMatchingProblemTypes()
  {
    String[] rslt = new String[non_matching_types.length];
    for (int i = 0;i < non_matching_types.length; ++i)
    {
      StringBuffer sb = new StringBuffer();
      for (int j = 0; j <non_matching_types[i].length; ++j)
      {
        if (j > 0)
          sb.append('.');
        sb.append(non_matching_types[i][j]);
      }
      rslt[i] = sb.toString();
    }
    return rslt;
  }
  
  public String[] getMatchingSlotIDs()
  {
    return slot_ids;
  }
  
  public String[] getMatchingConstraintsForSlot(String slot_id)
  {
    int index = -1;
    int i;
    for (i=0;(slot_ids!=null)&&(i < slot_ids.length); ++i)
    {
       if (slot_ids[i].equals(slot_id))
       {
         index = i;
         break;
       }
    }
    if (index < 0)
      return null;
    if (slot_values[index] == null)
      return null;
    String[] rslt = new String[slot_values[index].length];
    for (i = 0;i < slot_values[index].length; ++i)
    {
      rslt[i] = slot_values[index][i];
      if (slot_wildcard_values[index] != null && 
          slot_wildcard_values[index][i] != null)
      {
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j <slot_wildcard_values[index][i].length; ++j)
        {
          if (j > 0)
            sb.append('*');
          sb.append(slot_wildcard_values[index][i][j]);
        }
        rslt[i] = sb.toString();
      }
    }
    return rslt;
  }
  
  public SimpleProblemReportFilter[] getSubfilters()
  {
    return subfilters;
  }
  
  public SimpleProblemReportFilter[] getReqSubfilters()
  {
    return req_subfilters;
  }
  
  public SimpleProblemReportFilter[] getExcSubfilters()
  {
    return exc_subfilters;
  }
  
  public String getStatusID()
  {
    return status_id;
  }

  /**
   * Keeps the three slot arrays parallel: a removal compacts all three, and an addition appends to
   * all three at the same index.
   */
  public boolean setSlotConstraint(String slt_id, String[] val_list)
  {
    boolean updated = false;
    String[] new_slot_ids = null;
    String[][] new_slot_values = null;
    String[][][] new_slot_wildcard_values = null;
    int i;
    
    boolean found = false;
    int match_index = -1;
    for (i=0;(slot_ids!=null)&&(i < slot_ids.length); ++i)
    {
      if (slot_ids[i].equals(slt_id))
      {
        found = true;
        match_index = i;
        break;
      }
    }
    if (val_list == null)
    {
      if (found)
      {
        if (slot_ids.length <= 1)
        {
          slot_ids = null;
          slot_values = null;
          slot_wildcard_values = null;
        }
        else
        {
          new_slot_ids = new String[slot_ids.length-1];
          new_slot_values = new String[slot_ids.length-1][];
          new_slot_wildcard_values = new String[slot_ids.length-1][][];
          int j;
          // j is decremented at the removed index so the later entries close the gap.
          for (i = 0, j = 0;i < slot_ids.length; ++i, ++j)
          {
            if (i != match_index)
            {
              new_slot_ids[j] = slot_ids[i];
              new_slot_values[j] = slot_values[i];
              new_slot_wildcard_values[j] = slot_wildcard_values[i];
            }
            else
            {
              --j;
            }
          }
          slot_ids = new_slot_ids;
          slot_values = new_slot_values;
          slot_wildcard_values = new_slot_wildcard_values;
        }
        updated = true;
      }
    }
    else
    {
      String[] new_slot_value = new String[val_list.length];
      String[][] new_wc_slot_value = null;
      for (i = 0;i < val_list.length; ++i)
      {
        if (val_list[i].indexOf('*') >= 0)
        {
          if (new_wc_slot_value == null)
            new_wc_slot_value = new String[val_list.length][];
          new_wc_slot_value[i] = buildWildcardList(val_list[i]); 
        }
        else
        {
          new_slot_value[i] = val_list[i];
        }
      }
      if (!found)
      {
        if (slot_ids == null)
        {
          new_slot_ids = new String[1];
          new_slot_values = new String[1][];
          new_slot_wildcard_values = new String[1][][];
          match_index = 0;
        }
        else
        {
          new_slot_ids = new String[slot_ids.length+1];
          System.arraycopy(slot_ids,0,new_slot_ids,0,slot_ids.length);
          new_slot_values = new String[slot_ids.length+1][];
          System.arraycopy(slot_values,0,new_slot_values,0,slot_ids.length);
          new_slot_wildcard_values = new String[slot_ids.length+1][][];
          System.arraycopy(slot_wildcard_values,
                           0,
                           new_slot_wildcard_values,
                           0,
                           slot_ids.length);
          match_index = slot_ids.length;
        }
        new_slot_ids[match_index] = slt_id;
        slot_ids = new_slot_ids;
        slot_values = new_slot_values;
        slot_wildcard_values = new_slot_wildcard_values;
      }
      slot_values[match_index] = new_slot_value;
      slot_wildcard_values[match_index] = new_wc_slot_value;
      updated = true;
    }
    return updated;
  }
  
  /**
   * Only catalogued filters have status ids. Each status id belongs to at most one filter: a
   * filter already holding it gives it up first, and the statuses this filter set under its
   * previous id are cleared.
   */
  void setStatusID(String stat_id) 
  { 
    if ((filter_id == null) || (filter_fname == null))
      return;
    
    if (stat_id == null)
      stat_id = "";
    SimpleProblemReportFilter old_f = 
      (SimpleProblemReportFilter)flt_by_statid.get(stat_id); 
    if (old_f != null)
    {
      if (old_f != this)
        old_f.setStatusID(null);
    }
    
    flt_by_statid.remove(status_id);
    if (status_id.length() > 0)
    {
      try
      {
        TWGManagedObjectStatusSet.clearManagedObjectStatus(null, "ProbMgr.status",
                                                           status_id, true, true);
      }
      catch(TWGPersistentObjectSaveException posx)
      {
        TWGRas.error(4L, 
                     "Error saving clear MOStatus in setStatusID - "+posx);
      }
      catch(InvalidObjectIDException ioidx)
      {
        TWGRas.error(4L, 
                     "Error updating clear MOStatus in setStatusID - "+ioidx);
      }
    }
    status_id = stat_id;
    if (stat_id.length() > 0)
      flt_by_statid.put(status_id, this);
  }
    
  public static SimpleProblemReportFilter getFilterByStatusID(String stat_id) 
  {
    return (SimpleProblemReportFilter)flt_by_statid.get(stat_id);
  }
  
  /**
   * Uses a null console, so "<self>" owner entries never apply to status tracking.
   */
  private void checkForStatusUpdate(TWGProblemReport pr)
  {
    boolean is_match = checkForProblemMatch(pr, null);
    long moid = pr.getProblemMOID();
    long prid = 0;
    try
    {
      prid = pr.ObjectID();
    }
    catch(InvalidObjectIDException ioidx)
    {
      return;
    }
    if (is_match)
      doAdd(moid,prid);
    else
      doRemove(moid,prid);
  }
  
  /**
   * The managed object's status is set only when its first matching report arrives; later reports
   * just join the set.
   */
  private void doAdd(long moid, long prid)
  {
    LongValueSet set = (LongValueSet)probrpts_by_moid.FindObject(moid);
    if (set == null)
    {
      set = new LongValueSet();
      probrpts_by_moid.InsertObject(moid, set);
      set.InsertValue(prid);
      try
      {
        TWGManagedObjectStatusSet.setManagedObjectStatus(moid,
                                                         "ProbMgr.status",
                                                         status_id, false);
      }
      catch (InvalidObjectIDException ioidx)
      {
        TWGOutput.println("Error setting status "+status_id+" - "+ioidx);
      }
      catch (TWGPersistentObjectSaveException posx)
      {
        TWGOutput.println("Error setting status "+status_id+" - "+posx);
      }
    }
    else
    {
      set.InsertValue(prid);
    }
  }

  /**
   * Clears the status only when the last matching report for that object is removed.
   */
  private void doRemove(long moid, long prid)
  {
    LongValueSet set = (LongValueSet)probrpts_by_moid.FindObject(moid);
    if (set != null)
    {
      set.RemoveValue(prid);
      if (set.Length() == 0)
      {
        probrpts_by_moid.RemoveObject(moid);
        try
        {
          TWGManagedObjectStatusSet.clearManagedObjectStatus(moid,
                                                  "ProbMgr.status",
                                                  status_id,false);
        }
        catch (InvalidObjectIDException ioidx)
        {
          TWGOutput.println("Error clearing status "+status_id+" - "+ioidx);
        }
        catch (TWGPersistentObjectSaveException posx)
        {
          TWGOutput.println("Error clearing status "+status_id+" - "+posx);
        }
      }
    }
  }
  
  /**
   * ids and del_moids are parallel arrays and must have the same length.
   */
  static void processDeleted(long[] ids, long[] del_moids)
  {
    Enumeration enumeration = flt_by_statid.elements();
    while (enumeration.hasMoreElements())
    {
      SimpleProblemReportFilter prf = 
        (SimpleProblemReportFilter)enumeration.nextElement();
      for (int i=0; i < ids.length; ++i)
      {
        prf.doRemove(del_moids[i],ids[i]);
      }
    }
  }
  
  static void processUpdates(TWGProblemReport[] pr_list)
  {
    Enumeration enumeration = flt_by_statid.elements();
    while (enumeration.hasMoreElements())
    {
      SimpleProblemReportFilter prf = 
          (SimpleProblemReportFilter)enumeration.nextElement();
      for (int i=0; i < pr_list.length; ++i)
      {
        prf.checkForStatusUpdate(pr_list[i]);
      }
    }
  }
  
  void doRefresh()
  {
    if (status_id.length() > 0)
    {
      TWGOutput.println("doRefresh("+status_id+")");
      TWGProblemReport[] all_rpt = TWGProblemReport.getAllProblemReports();
      // Rebuilds from scratch; statuses are cleared before the old table is emptied, so objects
      // that no longer match lose them.
      try
      {
        TWGManagedObjectStatusSet.clearManagedObjectStatus(null, "ProbMgr.status",
                                                           status_id, true, true);
      }
      catch(TWGPersistentObjectSaveException posx)
      {
        TWGRas.error(4L, 
                     "Error saving clear MOStatus in doRefresh - "+posx);
      }
      catch(InvalidObjectIDException ioidx)
      {
        TWGRas.error(4L, 
                     "Error updating clear MOStatus in doRefresh - "+ioidx);
      }
      probrpts_by_moid.EmptyTable();
      for (int i=0; i < all_rpt.length; ++i)
      {
        checkForStatusUpdate(all_rpt[i]);
      }
    }
  }

  /**
   * A positive initial timeout creates or updates an escalation set holding only this filter; zero
   * or less deletes it.
   */
  public void setEscalationTimeouts(long new_init_timeout, 
                                    long new_repeat_timeout)
  {
    escalation_init_timeout = new_init_timeout;
    escalation_repeat_timeout = new_repeat_timeout; 
    if (escalation_init_timeout > 0)
    {
      if (escalation_set == null)
      {
        TWGProblemReportFilter[] flt = new TWGProblemReportFilter[1];
        flt[0] = this;
        try
        {
          escalation_set = new TWGProblemReportSet(null, flt,
                                                   escalation_init_timeout,
                                                   escalation_repeat_timeout);
        }
        catch(InvalidObjectIDException ioidx)
        {
          TWGRas.error(4L, 
                       "Error creating escalation set - "+ioidx);
        }
      }
      else
        escalation_set.setEscalationTimeouts(escalation_init_timeout,
                                             escalation_repeat_timeout);
    }
    else
    {
      if (escalation_set != null)
      {
        escalation_set.Delete();
        escalation_set = null;
      }
    }
  }
  
  public long getEscalationInitTimeout()
  {
    return escalation_init_timeout;
  }

  public long getEscalationRepeatTimeout()
  {
    return escalation_repeat_timeout;
  }
}
