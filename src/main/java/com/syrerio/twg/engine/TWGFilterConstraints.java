package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 *  Class that represents an entire database filter from the database viewpoint.  
 *  It consists of a list of TWGFilterConstraint objects that allow you to 
 *  search the database.
 */
public class TWGFilterConstraints implements Serializable
  {
  /** Vector of TWGFilterConstraint objects */
  private Vector constraints;

 /** Hashtable of TWGFilterConstraint objects separated by level */
  private Hashtable constraintsByLevel;

  /** Maximum depth of the filter constraints list */
  private int depth;

  /**  Hashtable of TWGFilterConstraint objects separated by level. This hashtable is specifically
       for combined SQL statements created by combining all of the parameter markers and constraints
       for filter constraints just below the leaf level.  */
  private Hashtable combinedConstraints;	

  /**
   * Not serialized, so it reads LOAD_RC_OKAY after default deserialization; only unflatten sets it
   * to anything else.
   */
  private transient int loadRC = LOAD_RC_OKAY;
  // RC values for unflatten, loadRC
  static final int LOAD_RC_OKAY                  = 0;
  /**
   * Set when a decoded constraint is rejected by addConstraint (duplicate level, missing or
   * non-parent parent, second top level).
   */
  static final int LOAD_RC_BAD_FILTER_DEFINITION = 1;
  /**
   * Set when reading the length-prefixed constraint bytes fails with an IOException.
   */
  static final int LOAD_RC_BAD_FILTER_DATA       = 2;

  /**
   * Java serial version ID used to uniquely identify this serializable class.
   */
  static final long serialVersionUID = 6135989784431694094L;
  
  /**
   * Constructor for TWGFilterConstraints.
   * Creates an empty list of constraints
   */
  public TWGFilterConstraints()
    {
    // Both collections hold the same constraints: the Vector keeps insertion order for flatten and
    // createFilterInfo, the Hashtable gives lookup by level.
    constraints = new Vector();
    constraintsByLevel = new Hashtable();
    combinedConstraints = new Hashtable();   
    depth = 0;      
    }

 /**
   * This method creates and returns a new TWGFilterConstraints object that contains the
   * filter info of each of this filter's constraints for the specified locale.
   */
  protected TWGFilterConstraints createFilterInfo(Locale loc) throws TWGFilterException
    {
    // Constraints are added in this filter's order, so each parent is re-added before its children
    // and addConstraint's ordering checks still pass.
    TWGFilterConstraints infoCons = new TWGFilterConstraints();    
   
    for(int i = 0; i < constraints.size(); i++)
      {
      TWGFilterConstraint con = (TWGFilterConstraint)constraints.elementAt(i);
      TWGFilterConstraint infoCon = con.createFilterInfo(loc);
      infoCons.addConstraint(infoCon);         
      }
    return infoCons;
    }       

  /**
   * Returns the set of keys of the constraintsByLevel hashtable.
   */
  public Enumeration keys()
    {
    // Keys are level strings; Hashtable enumeration order is unspecified.
    return constraintsByLevel.keys();
    }

  /**
   * Get filter load return code  0=okay; 1=bad filter; 2=bad filter data.
   */
  public int getLoadRC()
    {
    return loadRC;
    }

  /**
   * Set filter load return code  0=okay; 1=bad filter; 2=bad filter data.
   */
  private void setLoadRC(int rc)
    {
    loadRC = rc;
    }
  
  /**
   * Returns the TWGFilterConstraint object for a given level in the 
   * constraint tree.  If the level is not found in the constraints
   * null is returned.
   * @param    level    The level to return
   * @return   TWGFilterConstraint Constraint at this level or null if not found
   */
  public TWGFilterConstraint getConstraint(String level)
    {
    return (TWGFilterConstraint)constraintsByLevel.get(level);
    }                        

  /**
   * Returns the list of TWGFilterConstraint objects
   */
  public Vector getConstraints()
    {
    // Returns the live Vector; adding to it directly bypasses the level table, the depth update
    // and the parent checks.
    return constraints;
    }

  /**
   * Returns the number of TWGFilterConstraint objects in this Filter
   */
  public int size()
    {
    return constraints.size();
    }
  
  /**
   * Add a constraint to the filter (if valid).
   * @param con    TWGFilterConstraint to be added to the filter
   */
  public void addConstraint(TWGFilterConstraint con)
  throws TWGFilterException
    {
    // Rules enforced: level is non-null and unique, exactly one top-level (depth 0) constraint
    // which must be a parent and must come first, and every deeper constraint's parent level must
    // already be present and be a parent.
    String level = con.getLevel();
    TWGFilterConstraint parent = null;
    
    if(level == null)
      { 
      throw new TWGFilterInitException("Level for constraint cannot be null");      
      }
    else if(constraintsByLevel.get(level) != null)
      {            
      throw new TWGFilterInitException("Duplicate filter constraint found for level "+level);
      }
    else if(con.getDepth() != 0)   // not top level, parent is required
      {
      parent = (TWGFilterConstraint)constraintsByLevel.get(TWGFilterConstraint.parentLevel(level));
      if(parent == null)
        {
        throw new TWGFilterInitException("Parent constraint "+TWGFilterConstraint.parentLevel(level)+" not found for "+level+" constraint.  Parent must be added before child.");
        }
      else if(!parent.isParent())
        {
        throw new TWGFilterInitException("Constraint "+parent.getLevel()+" is not a parent constraint.  It cannot be the parent of constraint "+level+".");
        }
      }
    else if(constraints.size() != 0)  
      {
      throw new TWGFilterInitException("Multiple constraints at the top level not allowed.  Only one constraint may exist at the top.");
      }
    else if(!con.isParent())  // top level is not parent, not allowed
      {
      throw new TWGFilterInitException("Constraint "+level+" is not a parent constraint.  A top level constraint must be a parent.");      
      }
      
    // The Vector and the level table are updated together, and only after every check passes, so a
    // rejected constraint leaves neither changed.
    constraints.addElement(con);
    constraintsByLevel.put(level, con);                           

    // Depth only grows; with levels at depths 0, 1 and 2 it becomes 2, which sizes the depth
    // groups used by createSQL and runSQL.
    depth = Math.max(depth, con.getDepth());    // reset depth in case we now have a different max depth
    }                   

  /**
   * Create the SQL for this filter.
   * All complete filter constraints are compiled into SQL.
   */
  protected void createSQL()
  throws TWGFilterException
    {
    // One set of level names per depth, index 0 to depth; each loop below works from the deepest
    // group toward the top.
    StringValueSet[] depthGroup = groupLevelsByDepth(constraintsByLevel, depth);
    StringValueSet currentGroup;
    StringValueSet currentSiblings;
    String firstSibling;
    TWGFilterConstraint constraint, parent;
    TWGDbColumnFilter colFilter;
    int op, j;
    String dbName = "DUMMY";
    String combinedSQL, whereClause;
    
    // Rebuilt on every call; runSQL treats an empty table as "SQL not yet created".
    combinedConstraints = new Hashtable(constraintsByLevel.size());

    /*
     * For each group of sibling constraints, we will create an SQL statement that is the combination
     * of all the constraints at that level.  For filter constraints just below the leaf level, the
     * SQL statement will be a combination of all of the filter constraints  at that level ANDed together.
     */
    for(int i = depth; i > 0; i--)
      {
      currentGroup = depthGroup[i];

      while(currentGroup.Length() > 0)
        {
        combinedSQL = "";
        whereClause = " WHERE ";

        // Siblings are taken as a run of consecutive entries sharing the first entry's parent,
        // then removed so the while loop ends once the group is empty.
        currentSiblings = getNextSiblings(currentGroup);
        currentGroup.DifferenceSet(currentSiblings);
        firstSibling = currentSiblings.GetValue(0);
        String parentLevel = TWGFilterConstraint.parentLevel(firstSibling);
        if(parentLevel == null)  // exception
	          {
	          String err = "TWGFilterConstraints.createSQL: Parent level of constraint "+
	                       firstSibling+" is null.";
	          TWGRas.error(2L, err);
	          throw new TWGFilterException(err);                          
	          }	          
        parent = (TWGFilterConstraint)constraintsByLevel.get(parentLevel);
        if(parent == null)  // exception
	          {
	          String err = "TWGFilterConstraints.createSQL: Parent constraint "+
	                       parentLevel+" not found.";
	          TWGRas.error(2L, err);
	          throw new TWGFilterException(err);
	          }
        op = parent.getOperator();
        // Cleared before the siblings are walked so that specialized columns from an earlier
        // createSQL are not kept on the parent.
        parent.resetSpecialProcessingColumns();
        
	       // For each constraint create the SQL statement
	      try


        {
	      for(j = 0; j < currentSiblings.Length(); j++)
	        {
	        String level = currentSiblings.GetValue(j);
          constraint = (TWGFilterConstraint)constraintsByLevel.get(level);
	        if(constraint == null)  // exception
	          {
	          String err = "TWGFilterConstraints.createSQL: constraint "+
	                       level+" not found.";
	          TWGRas.error(2L, err);
	          throw new TWGFilterException(err);
	          }	          
	        if(!constraint.isParent())   // process the leaf level constraints
	          {
	          // For operators 1, 2 and 4 each leaf keeps its own parameterized SQL and is run on
	          // its own; operator 3 ANDs the leaves into one statement owned by the parent.
	          switch(op)
	            {
	            case 1:
                         constraint.createSQL(true);     // create the parameterized SQL statement
                         combinedConstraints.put(level, constraint);
	                       break;
	            case 2:
                         constraint.createSQL(true);     // create the parameterized SQL statement
                         combinedConstraints.put(level, constraint);
	                       break;
	            case 4:
                         constraint.createSQL(true);     // create the parameterized SQL statement
                         combinedConstraints.put(level, constraint);
  	                     break;
	            case 3:                            	
                         colFilter = constraint.getColumnFilter();
                         TWGDatabaseTable dbTable = TWGDatabaseTable.getTable(colFilter.getTableName());
                         TWGDbColumn dbColumn = dbTable.getColumn(colFilter.getColumnName());
                         // Columns that do their own filter processing are handed to the parent
                         // and left out of the combined WHERE clause.
                         if(dbColumn.implementsFilterProcessing())
                           {
                           parent.addSpecializedColumn(colFilter);
                           break;
                           }
                         // The SELECT is built from the first leaf that adds SQL, so all such
                         // siblings are taken to share its table and database.
                         if(combinedSQL.length() == 0)  
                           {
                           TWGDatabaseTable table = TWGDatabaseTable.getTable(constraint.getTableName());                        
                           String realTableName = table.getRealName();
                           dbName = table.getDatabase().getDatabaseName();                        
                           combinedSQL = " SELECT "+table.getRealColumnName("MANAGED_OBJ_ID")+
                                         " FROM "+realTableName;
                           }                        
                         // " AND " goes only between terms; with leaves A and B the clause becomes
                         // " WHERE A AND B".
                         if(!whereClause.equals(" WHERE "))
                           whereClause += " AND ";                           
                              
                         constraint.createSQL(false);  
                         whereClause += constraint.getSQL(); 
  	                     break;
	            default:
	                     break;
	            }	            
          TWGRas.debug(2L, " SQL for level "+level);
          TWGRas.debug(2L, constraint.getSQL());
	          }
	        }
        } 
            catch(TWGDbException dbex)
              {
      				throw new TWGFilterException("Database exception creating filter SQL", dbex);
      				}              
        
	      // With no combined SQL the parent's SQL is left as it was; runSQL then uses results
	      // passed up from below or special processing.
	      if(combinedSQL.length() > 0)
	        {
  	      parent.setSQL(combinedSQL+whereClause);
   	      parent.setWhereClause(whereClause);
	        }
	      // dbName stays "DUMMY" unless an operator 3 leaf supplied a table.
	      parent.setDbName(dbName);
	      // The parent is stored under its own level so runSQL can find it while handling the next
	      // level up.
	      combinedConstraints.put(parentLevel, parent);
        if(combinedSQL.length() > 0)
          {
            TWGRas.debug(2L, "Combined SQL for level "+parentLevel);
            TWGRas.debug(2L, combinedSQL+whereClause);
          }
        }
    
      }
    }
  
  /**
   * Groups the levels of a constraints Vector according to the depth of the levels.
   */
  private StringValueSet[] groupLevelsByDepth(Hashtable levels, int depth)
    {
    // Sized depth+1 so that index d matches levelDepth for every level from 0 to depth.
    StringValueSet[] depthGroup = new StringValueSet[depth+1];
    String level;
    int d;
    
    for(int i = 0; i < depth+1; i++)
      {
      // Each set is sized for the full table size, since one depth may hold every level.
      depthGroup[i] = new StringValueSet(levels.size());
      }
      
    Enumeration e = levels.keys();
    while(e.hasMoreElements())
      {
      level = (String)e.nextElement();
      d = TWGFilterConstraint.levelDepth(level);
      depthGroup[d].InsertValue(level);
      }
      
    for(int i = 0; i < depth+1; i++)
      {
      }
      
    return depthGroup;
    }
    
 /**
   * This method runs the SQL for this filter.  The SQL is first created if it has not yet been.
   * Returns the specified object types included in this filter.
   */
  protected IntValueSet runSQL()
  throws TWGFilterException
    {
    return runSQL(null);
    }

 /**
   * This method runs the SQL for this filter.  The SQL is first created if it has not yet been.
   * Returns the specified object types included in this filter.
   */
  protected IntValueSet runSQL(IntValueSet obj_ids)
  throws TWGFilterException
    {    
    // The SQL is built lazily, once, on first run; the lock covers only the build, not this check.
    if(combinedConstraints.size() == 0)
      {
      synchronized(this)
        {
        createSQL();
        }
      }
      
    // Built from combinedConstraints, so only leaves with their own SQL and parents that combine
    // children take part.
    StringValueSet[] depthGroup = groupLevelsByDepth(combinedConstraints, depth);
    StringValueSet currentGroup;
    StringValueSet currentSiblings;
    String firstSibling;
    TWGDbColumnFilter colFilter;
    TWGFilterConstraint parent;
    TWGDbConnection conn = null;
    Hashtable sqlResults = new Hashtable(combinedConstraints.size());  // used for passing intermediate results between constraints
    IntValueSet moids = new IntValueSet();   // used for storing the results from executing SQL
    IntValueSet combined_moids = new IntValueSet();    
    String priorDbName = "";  
    
    try
      {
      /* 
       * For each level of the depth of the filter, group siblings and execute
       * the combined filter constraints' SQL to create sets of managed object ids.
       * Then combine these sets according to the operator of the parent constraint,
       * passing the combined set up to the next level of the filter.
       */
     for(int i = depth; i >= 0; i--)
        {
        currentGroup = depthGroup[i];
        
        while(currentGroup.Length() > 0)
          {
  
          currentSiblings = getNextSiblings(currentGroup);
          currentGroup.DifferenceSet(currentSiblings);
          firstSibling = currentSiblings.GetValue(0);
          String parentLevel = TWGFilterConstraint.parentLevel(firstSibling);
          if(parentLevel == null)  // exception
            {
            String err = "TWGFilterConstraints.runSQL: Parent level of constraint "+
                         firstSibling+" is null.";
            TWGRas.error(2L, err);
            throw new TWGFilterException(err);                          
            }
          parent = (TWGFilterConstraint)combinedConstraints.get(parentLevel);
          if(parent == null)  // exception
            {
            String err = "TWGFilterConstraints.runSQL: parent constraint "+
                         parentLevel+" not found.";
            TWGRas.error(2L, err);
            throw new TWGFilterException(err);
            }
          
          int op = parent.getOperator();  // use the operator for the parent constraint
  
          moids = new IntValueSet();           
          combined_moids = new IntValueSet();
                   
          for(int j = 0; j < currentSiblings.Length(); j++)
            {
            String level = currentSiblings.GetValue(j);
            TWGFilterConstraint constraint = (TWGFilterConstraint)combinedConstraints.get(level);
            if(constraint == null)  // exception
              {
              String err = "TWGFilterConstraints.runSQL: constraint "+
                           level+" not found.";
              TWGRas.error(2L, err);
              throw new TWGFilterException(err);
              }
            // A constraint with no SQL of its own takes the set its children left in sqlResults;
            // the entry is then removed so it is used once.
            if(constraint.getSQL().equals("") && !constraint.requiresSpecialProcessing())      // no sql to execute, so get results already found
              {
              moids = (IntValueSet)sqlResults.get(level);
              if(moids == null)  // exception
                {
                String err = "TWGFilterConstraints.runSQL: Managed objects for level "+
                             level+" not found in sqlResults.";
                TWGRas.error(2L, err);
                throw new TWGFilterException(err);
                }
              sqlResults.remove(level);
              }
            else  // sql to execute or special processing required
              {
              // The connection is swapped only when the database name changes, but it is always
              // taken from "TWGSERVER".
              if(!constraint.getDatabaseName().equals(priorDbName))  // connected to correct database?
                {               
                try
                  {
                  if(conn != null)
                    TWGDatabase.returnDBConnection(conn);
                  conn = TWGDatabase.getDBConnection("TWGSERVER", 1);                  
                  }
                catch(TWGDbException e)
                  {
                  throw new TWGFilterException("TWGFilterConstraints.runSQL: error getting connection to database TWGSERVER", e);
                  }                                      
                priorDbName = constraint.getDatabaseName();                   
                }
                if(!constraint.isParent())
                  {
                  colFilter = constraint.getColumnFilter();
                  if(colFilter == null)  // exception
                    {
                    String err = "TWGFilterConstraints.runSQL: Column filter of constraint "+
                                 level+" is null.";
                    TWGRas.error(2L, err);
                    throw new TWGFilterException(err);
                    }
                  }                                              
              moids = constraint.runSQL(conn, obj_ids);
              }
                        
            // The first sibling seeds the result; later siblings are merged using the parent's
            // operator: 1 is union, and 2, 3 and 4 are intersection.
            if(j == 0)
              combined_moids = moids;                   
            else
              {
              switch(op)
                {
                case 1:
                  combined_moids = IntValueSet.Union(combined_moids, moids);
                  break;
                case 2:
                  combined_moids = IntValueSet.Intersect(combined_moids, moids);
                  break;
                case 3:                
                  combined_moids = IntValueSet.Intersect(combined_moids, moids);
                  break;
                case 4:
                  combined_moids = IntValueSet.Intersect(combined_moids, moids);
                  break;
                // An unknown operator is logged and that sibling's set is dropped; the result so
                // far is kept.
                default:
                  String err = "No valid operator specified for constraint "+level;
                  TWGRas.error(2L, err);                 
                  break;
                }               
              }                         
            }  // end for each sibling constraint
  
          // The merged set is stored under the parent level and used when that parent is reached
          // one level up.
          sqlResults.put(parentLevel, combined_moids);
          }
        }
      }
    catch(TWGDbException dbex)
      {
      throw new TWGFilterException("TWGFilterConstraints.runSQL: Database exception running filter SQL", dbex);
      }
    finally
      {
      // The connection is returned on every exit path, including when an exception is thrown.
      if(conn != null)
        try
          {
          TWGDatabase.returnDBConnection(conn);
          }
        catch(TWGDbException dbex)
          {
          throw new TWGFilterException("TWGFilterConstraints.runSQL: Database exception running filter SQL", dbex);
          }
      }              
                            
    // With depth 0 the loop finds only the top level, whose parent lookup fails and throws.
    return(combined_moids);
    }
    
  /**
   * Builds a StringValueSet that contains all of the next group of siblings from the
   * currentGroup StringValueSet.
   */
   private static StringValueSet getNextSiblings(StringValueSet set)
	   {
	   // Depends on siblings being next to each other in the set; a sibling that comes after
	   // another parent's entry goes into a later group for the same parent.
	   StringValueSet siblings = new StringValueSet();
	   String firstChild = set.GetValue(0);
	   String parent = TWGFilterConstraint.parentLevel(firstChild);
	   siblings.InsertValue(firstChild);
	   for(int i = 1; i < set.Length(); i++)
		   {
		   if(parent.equals(TWGFilterConstraint.parentLevel(set.GetValue(i))))
			   siblings.InsertValue(set.GetValue(i));
		   else
			   return siblings;
		   }
	   return siblings;
	   }
   
  /**
   * Verifies that each filter constraint is in the correct format for the search type.
   */
  protected boolean verify()
    {
    TWGDbColumnFilter colFilter;
    boolean verify = true;

    // Constraints without a column filter are skipped; the first column filter that fails stops
    // the loop and false is returned.
    Enumeration e = constraints.elements();
    while(e.hasMoreElements())
      {
      colFilter = ((TWGFilterConstraint)e.nextElement()).getColumnFilter();    
      if(colFilter == null)
        continue;

      verify = colFilter.verify();
      if(verify == false)
        {
        break;
        }
      }

    return verify;
    }
                    
  /**
   * Flatten the filter constraints into the data buffer.
   * Filter constraints are inserted using length-field encoding: length, value.
   */
  public void flatten(TWGByteArrayOutputStream data)
  throws TWGPersistentObjectSaveException
    {
    // Layout: a count, then for each constraint an int byte length followed by that many bytes, in
    // Vector order, which is parent-before-child.
    data.writeInt(constraints.size());  
  
    TWGByteArrayOutputStream conBytes = new TWGByteArrayOutputStream();
    try
      {
      for(int i = 0; i < constraints.size(); i++)
        {
        TWGFilterConstraint con = (TWGFilterConstraint)constraints.elementAt(i);
        con.flatten(conBytes);
        byte[] bytes = conBytes.toByteArray();
        data.writeInt(bytes.length);
        data.write(bytes);
        // The buffer is reused, so it is reset after each constraint to keep the next one's bytes
        // separate.
        conBytes.reset();
        }
      }
    catch(IOException e)
      {
      String err = "TWGFilterConstraints.flatten: exception";
      TWGRas.error(2L, err, e);
      throw new TWGPersistentObjectSaveException(err, e);
      }     

    }  // end of flatten
    

  /**
   * Unflatten the filter constraints' data.
   */    
  public void unflatten(TWGByteArrayInputStream data)
    throws TWGPersistentObjectRestoreException
    {
    byte[] bytes;
    try
      {      
      int numConstraints = data.readInt();

      for(int i = 0; i < numConstraints; i++)
        {
        // The length prefix decides how many bytes each constraint takes before the next one
        // starts.
        bytes = new byte[data.readInt()];
        data.read(bytes);        
        TWGByteArrayInputStream in_bytes = new TWGByteArrayInputStream(bytes);
        TWGFilterConstraint newCon = new TWGFilterConstraint();
        newCon.unflatten(in_bytes);
        // Constraints go through addConstraint, so a stream written out of parent-before-child
        // order is rejected as a bad definition.
        addConstraint(newCon);
        }      		          
      } 
    catch(IOException e)
      {
      setLoadRC(LOAD_RC_BAD_FILTER_DATA);
      String err = "TWGFilterConstraints.unflatten: exception";
      TWGRas.error(2L, err, e);
      throw new TWGPersistentObjectRestoreException(err, e);
      }                                   
    catch(TWGFilterException e)
      {
      setLoadRC(LOAD_RC_BAD_FILTER_DEFINITION);
      String err = "TWGFilterConstraints.unflatten: exception";
      TWGRas.error(2L, err, e);
      throw new TWGPersistentObjectRestoreException(err, e);
      }                                   
    }  // end of unflatten

  /**
   * Returns a string representation of this object.
   * @return String representation of this object
   */
  public String toString()    
    {
    String out = null;
    
    out = " TWGFilterConstraints Object: \n"+
          " \tDepth:                 "+depth+"\n"+
          " \tFilter Constraints:  \n"+constraints.toString();
 
    return out;    
    }                  

  }  // end of TWGFilterConstraints class
