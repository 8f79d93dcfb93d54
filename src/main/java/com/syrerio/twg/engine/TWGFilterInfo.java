package com.syrerio.twg.engine;

import com.syrerio.twg.libs.StringValueSet;

import java.io.Serializable;
import java.util.Locale;

/**
 *
 * This class represents filter information that will
 * be sent across client server boundaries. It takes the internals
 * of a filter and transmits that information. In the case of
 * a task filter the TaskIDs list is non-null. For non-task filters
 * the list is null, and the constraints are transmitted.
 */
public class TWGFilterInfo implements Serializable {

    /** serial version */
    static final long serialVersionUID = -1939619936912481200L;
    
    // filter constraints (non-task filters only)
    private TWGFilterConstraints constraints;
    
    // filter name
    private String name;
    
    // task ids of a task filter
    private StringValueSet taskIDs = null;
    
    public TWGFilterInfo() {
    }
    
    /**
     * Builds the info from a live filter object; only one of taskIDs and constraints gets set, by
     * filter kind.
     */
    protected TWGFilterInfo(long id, Locale loc)
    throws com.syrerio.twg.engine.TWGFilterException
    {
        // get the filter using the filter server object id.
        //
        com.syrerio.twg.engine.TWGFilter filter =
            (com.syrerio.twg.engine.TWGFilter)
            com.syrerio.twg.engine.TWGObject.FindObject(id);
        //
        if (filter == null) {
            // An unknown ID raises TWGFilterNotFoundException rather than returning a partial info
            // object.
            throw new TWGFilterNotFoundException(
            "TWGFilterInfo.TWGFilterInfo: filter id "
            + id + " not found.");
        }
        //
        // get the localized name (the name in the users locale).
        name = filter.getName(loc);

        // task filters and regular filters have different
        // characteristics. These characteristics are represented
        // differently here in the info case.
        //
        // for a task filter get the taskIDs.
        // for a non-task filter get the constraint set and
        // put it in an info format for transmit.
        //
        if (filter.isTaskFilter()) {
            taskIDs = filter.getTaskIDs();
        } else {
            TWGFilterConstraints filterConstraints =
                filter.getConstraints();
            // Constraints are converted for the given locale before being held here.
            constraints = filterConstraints.createFilterInfo(loc);
        }
    }

    public StringValueSet getTaskIDs() { return taskIDs; }
    
    public TWGFilterConstraints getConstraints() {
        return constraints;
    }
    
    public String getName() {
        return name;
    }
    
    protected void addConstraint(TWGFilterConstraint con)
    throws TWGFilterException {
        // Only valid for non-task filters; for a task filter constraints is null and this call
        // fails.
        constraints.addConstraint(con);
    }
    
    public String toString() {
        String out = null;
        // For a task filter, or one built with the no-argument constructor, constraints is null
        // and is shown as null.
        out = " TWGFilterInfo Object: \n \tName:                 "
        + name + "\n" + " \tFilter Constraints:  \n"
        + String.valueOf(constraints);
        return out;
    }
}
