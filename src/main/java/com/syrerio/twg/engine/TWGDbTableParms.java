/*
 * Holds settings for a table: key column names parsed from a delimited string, a key-uniqueness
 * flag that starts true, named indices mapped to their column lists, and a graphic name.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.HashTbl;

import java.util.StringTokenizer;
import java.util.Vector;

public class TWGDbTableParms {
    private Vector table_key = new Vector();

    private boolean key_unique = true;

    private HashTbl indices = new HashTbl();

    private String graphicName;

    /**
     * Splits on spaces, commas, semicolons, colons and periods, so "A, B;C" adds A, B and C; calls
     * append to earlier keys, and null adds nothing.
     */
    public void setKey(String key) {
        String delim = new String(" ,;:.");
        String sub_key;

        if (key != null) {
            StringTokenizer keys = new StringTokenizer(key, delim);
            while (keys.hasMoreTokens()) {
                sub_key = keys.nextToken();
                table_key.addElement(sub_key.trim());
            }
        }
    }

    /**
     * Returns the live vector, so changes by callers alter this object's key.
     */
    public Vector getKey() {
        return table_key;
    }

    public void setKeyUnique(boolean unique) {
        this.key_unique = unique;
    }

    public boolean isKeyUnique() {
        return key_unique;
    }

    public void addIndex(String name, String columns) {
        indices.put(name, columns);
    }

    public HashTbl getIndices() {
        return indices;
    }

    public String getGraphicName() {
        return graphicName;
    }

    public void setGraphicName(String graphic) {
        graphicName = graphic;
    }
}
