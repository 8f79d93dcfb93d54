/*
 * Holds a user's access rights as three sets (filter object IDs, task object IDs and privilege
 * strings) plus a bit mask that decides whether the filter and task sets apply at all. The access
 * checks read the mask first and consult a set only when its limiting bit is on. setAccessFlags
 * keeps each set in step with the mask by resetting a set whose bit is cleared. union merges two
 * authorizations by joining the sets and ANDing the masks.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

public class TWGAuthorization
{

    protected LongValueSet  filter_access_list;


    protected LongValueSet  task_access_list;


    protected StringValueSet    priv_list;


    /**
     * Bit 1 limits filters to filter_access_list, bit 2 limits tasks to task_access_list, and bit
     * 4 marks filter access read-only; the default 7 sets all three.
     */
    protected int   access_flags = 7;


    protected TWGAuthorization()
    {
        filter_access_list = new LongValueSet();
        task_access_list = new LongValueSet();
        priv_list = new StringValueSet();
    }


    /**
     * Each list is stored as given, and a null one is replaced by an empty set; the flags are
     * assigned directly rather than through setAccessFlags, so no list is reset here.
     */
    protected TWGAuthorization (    LongValueSet    filters,
                    StringValueSet  privs,
                    LongValueSet    tasks,
                    int             access
                )
    {
        if ( filters != null ) {
            filter_access_list = filters;
        }
        else {
            filter_access_list = new LongValueSet();
        }

        if ( privs != null ) {
            priv_list = privs;
        }
        else {
            priv_list = new StringValueSet();
        }

        if ( tasks != null ) {
            task_access_list = tasks;
        }
        else {
            task_access_list = new LongValueSet();
        }

        access_flags = access;
    }


    protected TWGAuthorization( TWGAuthorization auth )
    {
        setFilterAccessList(auth.filter_access_list);
        setTaskAccessList(auth.task_access_list);
        setPrivilegeList(auth.priv_list);
        // Flags go last so that a list whose limiting bit is off is reset after it is copied;
        // setting them first would let the later list copies overwrite the reset.
        setAccessFlags( auth.access_flags );
    }


    protected void setAccessFlags( int new_af )
    {
        access_flags = new_af;

        // A dimension that is no longer limited has its list reset whenever its bit is clear.
        if ( isFilterLimited() == false ) {
            resetFilters();
        }
        if ( isTaskLimited() == false ) {
            resetTasks();
        }
    }


        protected int getAccessFlags()
        {
                return access_flags;
        }


    protected boolean isFilterLimited()
    {
        return (access_flags & 1) != 0 ? true : false;
    }


    protected boolean isTaskLimited()
    {
        return (access_flags & 2) != 0 ? true : false;
    }


    protected boolean isReadOnlyFilterAccess()
    {
        return (access_flags & 4) != 0 ? true : false;
    }


    protected boolean isTaskAccessable( TWGTask tsk )
    {
        if ( tsk == null ) {
            return false;
        }

        if (tsk.isUnrestricted()) {
            return true;
        }
                
        if ( isTaskLimited() == false ) {
            return true;
        }

        // An InvalidObjectIDException from reading the ID or looking up an ancestor makes the task
        // inaccessible.
        try {
            long    id = tsk.ObjectID();
            boolean is_ok = false;

            // Walks up the parent chain until a listed ancestor is found or the ID reaches 0.
            // Example: task 30 has parent 20, whose parent is 10, and the list holds only 10; 30
            // and 20 miss, 10 is found, so the result is true. A missing or non-task object ends
            // the walk with false.
            while ( ! is_ok  &&  id != 0 ) {
                if ( task_access_list.Find( id ) != -1 ) {
                    is_ok = true;
                }
                else {
                    // Not listed itself: walk up to the parent task
                    TWGObject obj = TWGObject.FindObject( id );
                    if ( obj != null  &&  obj instanceof TWGTask ) {
                        TWGTask t = (TWGTask) TWGObject.FindObject( id );
                        id = t.getParentID();
                    }
                    else {
                        id = 0;
                    }
                }
            }

            return is_ok;
        }
        catch ( InvalidObjectIDException ioidx ) {
            // Its not one of our objects.
            // then for now we want to return false.
            return false;
        }
    }


    protected void setTaskAccessList( long new_tal[] )
    {
        task_access_list = new LongValueSet( new_tal, 0, new_tal.length );
    }


    protected void setTaskAccessList( LongValueSet new_tal )
    {
        task_access_list = new LongValueSet( new_tal );
    }


    /**
     * Returns the held set itself, so changes made through it alter this authorization; the filter
     * and privilege getters behave the same way.
     */
    protected LongValueSet getTaskAccessList()
    {
        return task_access_list;
    }


    protected boolean addTask( long new_toid )
    {
        return task_access_list.InsertValue( new_toid );
    }


    protected boolean removeTask( long toid )
    {
        return task_access_list.RemoveValue( toid );
    }


    protected void resetTasks()
    {
        task_access_list.reset();
    }


    protected boolean isFilterAccessable( TWGFilter   flt )
    {
        try {
            // The ID is read before the limit check, so an object whose ID lookup throws is
            // refused even when filters are unlimited.
            long id = flt.ObjectID();

            if ( isFilterLimited() == false ) {
                return true;
            }

            if ( filter_access_list.Find( id ) != -1 ) {
                return true;
            }
            else {
                // A filter that isNone passes even when it is absent from the list.
                if ( flt.isNone() == false ) {
                    return false;
                }
                else {
                    // None is always in the list
                    return true;
                }
            }
        }
        catch ( InvalidObjectIDException ioidx ) {
            // Its not one of our objects.
            // then for now we want to return false.
            return false;
        }
    }


    protected void setFilterAccessList( long new_flt[] )
    {
        filter_access_list = new LongValueSet( new_flt, 0, new_flt.length );
    }


    protected void setFilterAccessList( LongValueSet new_flt )
    {
        filter_access_list = new LongValueSet( new_flt );
    }


    protected LongValueSet getFilterAccessList()
    {
        return filter_access_list;
    }


    protected boolean addFilter( long new_foid )
    {
        return filter_access_list.InsertValue( new_foid );
    }


    protected boolean removeFilter( long foid )
    {
        return filter_access_list.RemoveValue( foid );
    }


    protected void resetFilters()
    {
        filter_access_list.reset();
    }


// Privilege Access Methods
    protected boolean hasPrivilege( String priv_id )
    {
        // Find returns -1 when the privilege is absent.
        return priv_list.Find( priv_id ) == -1 ? false : true;
    }


    protected void setPrivilegeList( String new_privs[] )
    {
        priv_list = new StringValueSet( new_privs, 0, new_privs.length );
    }


    protected void setPrivilegeList( StringValueSet new_privs )
    {
        priv_list = new StringValueSet( new_privs );
    }


    protected StringValueSet getPrivilegeList()
    {
        return priv_list;
    }


    protected boolean addPrivilege( String new_priv )
    {
        return priv_list.InsertValue( new_priv );
    }


    protected boolean addPrivilegeSet( StringValueSet new_privs )
    {
        return priv_list.InsertSet( new_privs );
    }


    protected boolean removePrivilege( String priv )
    {
        return priv_list.RemoveValue( priv );
    }


    protected void union( TWGAuthorization auth )
    {
        filter_access_list = LongValueSet.Union( filter_access_list, auth.getFilterAccessList() );
        task_access_list = LongValueSet.Union( task_access_list, auth.getTaskAccessList() );
        priv_list = StringValueSet.Union( priv_list, auth.getPrivilegeList() );
        // ANDing keeps a restriction only when both sides have it. For example, 7 & 5 gives 5:
        // tasks become unlimited and setAccessFlags resets the task list, while filters stay
        // limited to the merged list.
        setAccessFlags( access_flags & auth.getAccessFlags() );
    }


        public String toString()
        {
                StringBuffer sb = new StringBuffer();
                sb.append("TWGAuthorization:");
                sb.append("\n\taccessFlags:").append(getAccessFlags());
                sb.append("\n\tFilter list:").append(getFilterAccessList());
                sb.append("\n\tTask List:").append(getTaskAccessList());
                sb.append("\n\tPriv List:").append(getPrivilegeList());
                return(sb.toString());
        }
}
