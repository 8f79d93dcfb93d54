package com.syrerio.twg.console;

import java.io.Serializable;
import java.util.Locale;

/**
 * Defines details columns in the details panel of the TWGConsole.
 */
public class DetailsColumn implements Serializable {
    // constants used to identify type of column
    public static final int ATTRIBUTE_COLUMN = 1;
    public static final int SLOW_ATTR_COLUMN = 2;
    public static final int INVENTORY_COLUMN = 3;

    private int type; // indicates what type of column this is
    private String id; // identifier associated with the column
    private String nlsKey; // this is the key to the column name in the appropriate resource bundle
    private int width; // the width of the column in the details panel

    /**
     * Transient, so after deserialization this is null and must be supplied again.
     */
    transient private String typicalValue = null; // a typical value for the column, not persistable

    /**
     * Constructor for "complete" details column definition.
     */
    public DetailsColumn(int typeVal, String idVal, String nlsKeyVal, int widthVal, String value) {
        type = typeVal;
        id = idVal;
        nlsKey = nlsKeyVal;
        width = widthVal;
        typicalValue = value;
    }
    
    /**
     * Constructor for "complete" details column definition.
     */
    public DetailsColumn(int typeVal, String idVal, String nlsKeyVal, int widthVal) {
        this(typeVal, idVal, nlsKeyVal, widthVal, null);
    }
    
    /**
     * Constructor for "non-persistable only" details column definition.
     */
    public DetailsColumn(int typeVal, String idVal, String nlsKeyVal, String typicalValueVal) {
        this(typeVal, idVal, nlsKeyVal, 0, typicalValueVal);
    }

    /**
     * Constructor for "non-persistable only" details column definition.
     */
    public DetailsColumn(int typeVal, String idVal, String nlsKeyVal) {
        this(typeVal, idVal, nlsKeyVal, 0, null);
    }

    public int getType() {
        return type;
    }

    public String getName() {
        if (type == INVENTORY_COLUMN) {
            // Inventory keys must hold at least one dot; the parts before and after the first dot
            // select the display name, and a key without a dot throws.
            String tokens[] = nlsKey.split("\\.");
            return DetailsColumnUtilities.getInvColumnDisplayName(tokens[0], tokens[1], Locale.getDefault());
        }
        else {
            return DetailsColumnUtilities.getAttrColumnDisplayName(nlsKey);
        }
    }

    /**
     * Returns the full NLS key that this column was constructed with.
     */
    public String getKey() {
        return nlsKey;
    }

    public String getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }
    
    public void setWidth(int widthVal) {
        width = widthVal;
    }
    
    public String getTypicalValue() {
        return typicalValue;
    }
    
    /**
     * Equality depends on id alone, so columns of different type or width with the same id count
     * as equal; a null id throws.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DetailsColumn)) {
            return false;
        }
        else {
            return id.equals(((DetailsColumn)obj).getId());
        }
    }

    /**
     * Hash code consistent with equals, based on id alone.
     */
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }
}
