/*
 * Groups shared filter constants: integer filter type codes, "filter."-prefixed attribute keys,
 * default filter IDs and the two task filter modes.
 */
package com.syrerio.twg.engine;

/**
 * Collection of constants used for filters.
 */
public class TWGFilterConstants
{
    /**
     * The four filter type codes run from 0 to 3 with no gaps, and each value must stay distinct
     * from the others.
     */
    public static final int FILTER_TYPE_FUNCTIONAL = 0;
    public static final int FILTER_TYPE_STATIC = 1;

    public static final int FILTER_TYPE_MOCLASS = 2;
    public static final int FILTER_TYPE_TASK = 3;

    public static final String DEFAULT_ALL_ID = "default.all";

    /**
     * These keys and the task modes below are not final, so any code that can reach them can
     * reassign them at runtime.
     */
    public static String ATTRIB_FILTER_NAME          = "filter.name";
    public static String ATTRIB_FILTER_ID            = "filter.id";
    public static String ATTRIB_FILTER_TYPE          = "filter.type";
    public static String ATTRIB_FILTER_READONLY      = "filter.readonly";
    public static String ATTRIB_FILTER_ISDEFAULT     = "filter.isdefault";
    public static String ATTRIB_FILTER_ISDELETABLE   = "filter.isdeletable";
    public static String ATTRIB_FILTER_ISHIDDEN      = "filter.ishidden";

    public static int TASK_FILTER_MUST_HAVE_ALL = 0;
    public static int TASK_FILTER_CAN_HAVE_ANY = 1;

    /** Prefix of the IDs of the default MO class filters. */
    public static final String DEFAULT_MOCLASS_ID_PREFIX = "default.moclass.";
}
