package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LocalizedStringSortSet;
import com.syrerio.twg.libs.StringValueSet;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

// Extends the TWGDbCharColumn class with display values that are
// kept associated with the column's real values.

public class TWGFilterCharColumn extends TWGDbCharColumn implements Serializable
{
    /**
     * Fixed so that serialized columns stay compatible while the fields are unchanged.
     */
    static final long serialVersionUID = 3762905807560931453L;

    /**
     * Parallel to realValues: displayValues[i] is shown for realValues[i], so both must be
     * reordered together.
     */
    private String[] displayValues;
    private String[] realValues;

    /**
     * The locale and table are not used here; the display values are filled later from the
     * distinct values.
     */
    public TWGFilterCharColumn(TWGDbCharColumn col, Locale loc, TWGDatabaseTable table)
    {
        super(col);
    }

    protected void setDistinctValues(Object vals)
    {
        // A mapped column receives the Vector from getDistinctValues, with real values at index 0
        // and display values at index 1.
        if (isMappedColumn()) {
            Vector vec = (Vector)vals;
            realValues = (String[])vec.elementAt(0);
            displayValues = (String[])vec.elementAt(1);
        }
        else {
            realValues = ((StringValueSet)vals).GetValues();
            // A non-mapped column shows its real values unchanged, so both fields refer to the
            // same array.
            displayValues = realValues;
        }
    }

    // For a mapped column:
    //      1. get distinct legal values of the column
    //      2. translate each legal value to its display value, using the token column's name
    //      3. sort them and return both arrays
    // For a non-mapped column:
    //      return the current real values as a StringValueSet
    protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table)
    {
        if (isMappedColumn())
        {
            // Real values are read before translation because each display value comes from its
            // real value at the same index.
            realValues = columnDistinctValues.GetValues();
            // do translation
            displayValues = table.getDisplayValues(getTokenColumnName(), realValues, loc);
            // sort the display values; keep the display values and corresponding real values associated
            sortValues(loc);
            // package up the display and real values and send it back
            Vector vec = new Vector(2);
            vec.addElement(realValues);
            vec.addElement(displayValues);
            return vec;
        }
        else
            return new StringValueSet(realValues, 0, realValues.length);
    }

    // sort the display values and correspondingly sort the real values
    public void sortValues(Locale loc)
    {
        Collator coll;

        // Uses a locale collator so the display values sort by that language's rules rather than
        // by char codes.
        coll = Collator.getInstance(loc);

        synchronized (displayValues) {
            LocalizedStringSortSet localSortValues = new LocalizedStringSortSet(displayValues, 0, (Object[])realValues, 0, realValues.length, coll);
            String[] tempDisplayValues = localSortValues.GetValues();
            String[] tempRealValues = new String[localSortValues.Length()];
            // Each real value is read back as the object that was paired with its display value,
            // which keeps the two arrays aligned after sorting.
            for (int i = 0; i < realValues.length; i++) {
                tempRealValues[i] = (String)localSortValues.GetObject(i);
            }

            displayValues = tempDisplayValues;
            realValues = tempRealValues;
        }
    }

    public String[] getDisplayValues()
    {
        refreshDistinctIfNeeded();
        return displayValues;
    }

    public String[] getValues()
    {
        refreshDistinctIfNeeded();
        return realValues;
    }

    public String toString()
    {
        String out = null;

        out = super.toString() + "\n\tTranslated value and real value pairs:  \n";

        // Assumes displayValues and realValues have equal length, so that index i is valid in
        // both.
        for (int i = 0; i < displayValues.length; i++)
        {
            out += "\t\t" + displayValues[i] + ", " + realValues[i] + "\n";
        }

        return out;
    }
}
