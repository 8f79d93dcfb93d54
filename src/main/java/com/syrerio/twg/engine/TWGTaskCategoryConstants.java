package com.syrerio.twg.engine;

/**
 * Constants used for building, manipulating, and decoding Task categories.
 */

public class TWGTaskCategoryConstants {


    /**
     * Private so the class only holds constants.
     */
    private TWGTaskCategoryConstants() {
        // This class should never be instantiated.
    }


    // Task category flag bits.
    //
    public static final int TSKCAT_FLAG_DEFAULT_BIT = 0x0001;
    public static final int TSKCAT_FLAG_NON_DELETE_BIT = 0x0002;
    public static final int TSKCAT_FLAG_NON_EDIT_BIT = 0x0004;


    // Indexes of the Task category images.
    //
    // The detail view image IDs are used for displaying in single column views.
    // The icon view image IDs are used for displaying in multi-column views.
    //
    public static final int TSKCAT_IMGSET_DETAILVIEW_CLOSED = 0;
    public static final int TSKCAT_IMGSET_DETAILVIEW_OPEN = 1;
    public static final int TSKCAT_IMGSET_ICONVIEW_CLOSED = 2;
    public static final int TSKCAT_IMGSET_ICONVIEW_OPEN = 3;

    // Menu modes for the 'execute' entry of Tasks under this category.
    //
    public static final int TSKCAT_EXECTASK_MENUMODE_ALL = 1;
    public static final int TSKCAT_EXECTASK_MENUMODE_CAT_ONLY = 2;
    public static final int TSKCAT_EXECTASK_MENUMODE_EXECTASK_ONLY = 3;

    // Length of the category resource shadow header and the byte offsets
    // of its fields.
    public static final int TSKCAT_SHADOW_HDRLEN = 36;
    public static final int TSKCAT_SHADOW_HDRLEN_OFF = 0;
    public static final int TSKCAT_SHADOW_NAME_OFF = 4;
    public static final int TSKCAT_SHADOW_IMGS_OFF = 8;
    public static final int TSKCAT_SHADOW_ATTR_OFF = 12;
    public static final int TSKCAT_SHADOW_TASK_OFF = 16;
    public static final int TSKCAT_SHADOW_TSKS_OFF = 20;
    public static final int TSKCAT_SHADOW_USRS_OFF = 24;
    public static final int TSKCAT_SHADOW_EXEC_OFF = 28;
    public static final int TSKCAT_SHADOW_MENU_OFF = 32;

}
