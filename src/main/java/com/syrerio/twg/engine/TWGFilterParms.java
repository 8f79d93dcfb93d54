package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.StringValueSet;

import java.io.Serializable;

/**
 * Filter parameters. A filter is either a standard filter holding a set of constraints,
 * a static filter holding a fixed list of managed object IDs, or a task filter holding
 * a list of task IDs.
 */
public class TWGFilterParms implements Serializable {
	/**
	 * Fixed stream version; changing it makes previously serialized filters unreadable.
	 */
	static final long serialVersionUID = -8176049548379734596L;

	/**
	 * At most one of staticFilter and taskFilter is set, and only by the constructor that builds
	 * that kind of filter; neither set means a standard constraint filter.
	 */
	private boolean staticFilter=false;
	private boolean taskFilter=false;
	private boolean readOnly=false;
	private boolean consoleHidden=false;
	/**
	 * Filters are deletable from a console unless this is cleared.
	 */
	private boolean consoleDeletable=true;
    private String name;
    private String id_string;
	private String bundleName;
    private IntValueSet managed_objects;
    private StringValueSet task_ids;
    private TWGFilterConstraints constraints;
    /**
     * Defaults to replacing the current managed object list; only the static filter constructors
     * change it.
     */
    private int managed_object_disp=REPLACE_IDS;
	/**
	 * Meaningful only for task filters; zero otherwise.
	 */
	private int task_combo_code;

	/**
	 * Disposition codes for the managed object IDs of a static filter.
	 */
	public final static int REPLACE_IDS=1;
	public final static int ADD_IDS=2;

	/**
	 * Creates a default, empty filter object.
	 */
    public TWGFilterParms() {
    }

	/**
	 * Creates a new standard filter object with a name and an empty set of constraints.
     *
	 * @param filterName the name of the filter object. Must not be null or empty.
	 * @exception TWGFilterException thrown if the name is null or empty.
	 */
    public TWGFilterParms(String filterName) throws TWGFilterException {
        // A fresh empty constraints object, so addConstraint works on filters built by name alone.
        this(filterName, new com.syrerio.twg.engine.TWGFilterConstraints());
    }

    /**
     * Creates a new standard filter object with the specified set of constraints.
     *
     * @param filterName the name of the filter object. Must not be null or empty.
     * @param con a TWGFilterConstraints object containing the list of constraints
     * to be used when filtering the data.
     * @exception TWGFilterException thrown when name is null or empty.
     */
    public TWGFilterParms(String filterName, TWGFilterConstraints con) throws TWGFilterException {
        setName(filterName);
        // The constraints object is kept by reference, not copied; changes made by the caller show
        // up in this filter.
        constraints=con;
    }

    /**
     * Constructs a new static filter object. This filter will only show the list of objects
     * specified by their internal ID numbers. The IDs replace the current filter managed object list.
     *
     * @param filterName the name of the filter object. Must not be null or empty.
     * @param object_ids a list of unique internal ID values for the objects to be displayed.
     *
     * @exception TWGFilterException thrown if name is null or empty.
     *
     * @see IntValueSet
     * @see TWGManagedObjectSet
     * @see TWGSystemID
     */
    public TWGFilterParms(String filterName, IntValueSet object_ids) throws TWGFilterException {
        this (filterName, object_ids, REPLACE_IDS);
    }

    /**
     * Constructs a new static filter object. This filter will only show the list of objects
     * specified by their internal ID numbers.
     *
     * @param filterName the name of the filter object. Must not be null or empty.
     * @param object_ids a list of unique internal ID values for the objects to be displayed.
     * @param object_ids_disp indicates if the objects in this list are to replace the current
     * filter managed object list, or are to be merged with the list.
     *
     * @exception TWGFilterException thrown if name is null or empty.
     *
     * @see IntValueSet
     * @see TWGManagedObjectSet
     * @see TWGSystemID
     */
    public TWGFilterParms(String filterName, IntValueSet object_ids, int object_ids_disp) throws TWGFilterException {
        // The name is checked first, so an invalid name throws before any field is set.
        setName(filterName);
        // Kept by reference; a null set is accepted here but makes toString fail for this static
        // filter.
        managed_objects=object_ids;
		managed_object_disp=object_ids_disp;
        staticFilter=true;
    }

    /**
     * Creates a new task filter object.
     *
     * @param filterName the name of the task filter. Must not be null or empty.
     * @param taskIDs a list of string task IDs.
     * @param combo_code	task combination code
     *
     * @exception TWGFilterException if the filter name is null or empty.
     *
     * @see StringValueSet
     */
    public TWGFilterParms(String filterName, StringValueSet taskIDs, int combo_code) throws TWGFilterException {
        // Task filters leave constraints null, so addConstraint on them throws
        // NullPointerException.
        setName(filterName);
        task_ids=taskIDs;
        taskFilter=true;
        task_combo_code = combo_code;
    }

	/**
	 * Determines if the filter object performs no dynamic filtering. Static filters use a fixed list of objects to select all the resources
	 * they are filtering.
	 *
	 * @return true if the filter object is a static filter, false otherwise.
	 */
    public boolean isStatic() {
        return staticFilter;
    }

	/**
	 * Determines if this filter is a task filter, which holds a list of task IDs
	 * instead of a set of system objects.
	 *
	 * @return true if this is a task filter, false otherwise.
	 */
    public boolean isTaskFilter() {
        return taskFilter;
    }

	/**
	 * Determines if the filter is a managed object filter. This is true if the
	 * filter is not a static filter or a task filter.
	 *
	 * @return true if this is a managed object filter, false otherwise.
	 */
    public boolean isFunctional() {
        // Filters built with the no-argument constructor also count as functional, though their
        // constraints are null.
        return !staticFilter && !taskFilter;
    }

    /**
     * Sets the name of the filter object.
     *
     * @param filterName the name of the filter object. Must not be null or empty.
     *
     * @exception TWGFilterException if the name is null or empty.
     */
    private void setName(String filterName) throws TWGFilterException {
        // Both checks raise TWGFilterInitException, which callers see as TWGFilterException.
        if(filterName==null)
            throw new TWGFilterInitException("Filter name cannot be null");

        if(filterName.equals(""))
            throw new TWGFilterInitException("Filter name cannot be empty");

        name = filterName;
    }

	/**
	 * Sets the name of the resource bundle associated with this filter. The bundle name should be fully qualified with a package name.
	 *
	 * @param bundle the name of the bundle, fully qualified with a package name.
	 */
	public void setBundleName(String bundle) {
		bundleName=bundle;
	}

	/**
	 * Sets the string used to identify this filter object within the engine and consoles.
	 *
	 * @param id the id string identifying the filter to the engine and consoles.
	 */
	public void setIDString(String id) {
		id_string=id;
	}

	/**
	 * Marks the filter as read only.
	 *
	 * @param read true if this filter is read only, false otherwise.
	 */
	public void setReadOnly(boolean read) {
		readOnly=read;
	}

	/**
	 * Marks a filter as being deletable from a console.
	 *
	 * @param deletable true if the filter should be deletable from a console, false otherwise.
	 */
	public void setConsoleDeletable(boolean deletable) {
		consoleDeletable=deletable;
	}

	/**
	 * Changes a filter's visibility in the console UI.
	 *
	 * @param hidden true if the filter is to be hidden, false otherwise.
	 */
	public void setConsoleHidden(boolean hidden) {
		consoleHidden=hidden;
	}

	/**
	 * Returns the set of constraints associated with this filter.
	 *
	 * @return the TWGFilterConstraints object created for this filter, or null if one
	 * was never created.
	 */
	public TWGFilterConstraints getConstraints() {
		return constraints;
	}

	/**
	 * Return the filter name.
	 *
	 * @return the filter name originally set on construction
	 */
	public String getName() {
		return (name);
	}

	/**
	 * Returns the name of the bundle associated with this filter. The bundle name should be fully qualified with a package name.
	 *
	 * @return the name of the bundle associated with this filter.
	 */
	public String getBundleName() {
		return bundleName;
	}

	/**
	 * Returns the string used to identify this filter object within the engine and consoles.
	 * Defaults to a copy of the filter name if none was set.
	 *
	 * @return the id string identifying the filter to the engine and consoles.
	 */
	public String getIDString() {
		// Lazily defaults to the name and caches it; with no name set (no-argument constructor)
		// this throws NullPointerException.
		if (id_string == null)
			id_string = new String(name);
		return id_string;
	}

	/**
	 * Determines if the filter is currently marked as being read only.
	 *
	 * @return true if the filter is read only, false otherwise.
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Determines if the filter is marked as being deletable from a console.
	 *
	 * @return true if the filter is deletable from a console, false otherwise.
	 */
	public boolean isConsoleDeletable() {
		return consoleDeletable;
	}

	/**
	 * Determines if the filter is marked as hidden in the console UI.
	 *
	 * @return true if the filter is hidden, false otherwise.
	 */
	public boolean isConsoleHidden() {
		return consoleHidden;
	}

	/**
	 * Returns the set of task IDs associated with this filter.
	 *
	 * @return a StringValueSet object containing the task IDs.
	 */
	public StringValueSet getTaskIDs() {
		return task_ids;
	}

	/**
	 * Returns the managed object ID list associated with a static filter.
	 *
	 * @return an IntValueSet object containing the managed object IDs.
	 */
	public IntValueSet getManagedObjectIds() {
		return managed_objects;
	}

	/**
	 * Returns the disposition to be used when adding the managed object IDs to a static filter.
	 *
	 * @return an int code indicating the disposition of the managed object IDs associated with this filter.
	 */
	public int getManagedObjectIdsDisp() {
		return managed_object_disp;
	}

	/**
	 * Returns the task combination code associated with a task filter.
     *
	 * @return an int code indicating the combination code for this filter's tasks.
	 */
	public int getTaskComboCode() {
		return task_combo_code;
	}

	/**
	 * Changes the task combination code associated with a task filter.
     *
     * @param cc the new task combination code
	 */
	public void setTaskComboCode(int cc) {
		task_combo_code = cc;
	}

	/**
	 * Adds a constraint to this filter object.
	 *
	 * @param con a TWGFilterConstraint object containing a set of checks for a particular attribute.
	 * @exception TWGFilterException if the constraint cannot be added.
	 */
    public void addConstraint(TWGFilterConstraint con) throws TWGFilterException {
        // Requires constraints to be non-null; static and task filters have none.
        constraints.addConstraint(con);
    }

	/**
	 * Adds an array of constraints to this filter object, in array order.
	 *
	 * @param constraints an array of TWGFilterConstraint objects containing a set of checks for a particular attribute.
	 * @exception TWGFilterException if any of the constraints cannot be added.
	 */
	public void addConstraints(TWGFilterConstraint[] constraints) throws TWGFilterException {
        // Stops at the first constraint that fails; earlier ones stay added.
        for(int i=0; i<constraints.length; i++)
            addConstraint(constraints[i]);
	}

	/**
	 * Returns a stringized version of the filter object,
	 * listing all of its constraints.
	 *
	 * @return the constructed string.
	 */
    public String toString() {
        String out = null;
        // Task filters list their task IDs, since they hold no constraints.
        out = " TWGFilterParms Object: \n" +
              " \tName:                 "+name+"\n"+
              " \tStatic Filter?        "+staticFilter+"\n";
        if (staticFilter)
            out += " \tManaged Object IDs:   "+managed_objects.toString();
        else if (taskFilter)
            out += " \tTask IDs:             "+task_ids;
        else
            out += " \tConstraints:          "+constraints.toString();
        return out;
    }
}
