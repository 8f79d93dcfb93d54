package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LocalizedStringSortSet;
import com.syrerio.twg.libs.StringValueSet;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

/**
 * A TWGDbVarcharColumn that also holds a display value for each of its distinct
 * values.
 */
public class TWGFilterVarcharColumn extends TWGDbVarcharColumn implements Serializable {

	private String[] displayValues;
	private String[] realValues;
	static final long serialVersionUID=-20709003506107245L;

	/**
	 * loc and table are not used here; display values are loaded by getDistinctValues.
	 */
	public TWGFilterVarcharColumn(TWGDbVarcharColumn col, Locale loc, TWGDatabaseTable table) {
		super(col);
	}

	// For mapped columns the values arrive as a Vector of real values and display values.
	protected void setDistinctValues(Object vals)
	{
		// Mapped columns carry a Vector of exactly two String arrays: real values at 0 and display
		// values at 1.
		if (isMappedColumn()) {
			Vector vec = (Vector)vals;
			realValues = (String[])vec.elementAt(0);
			displayValues = (String[])vec.elementAt(1);
		}
		else {
			realValues = ((StringValueSet)vals).GetValues();
			// Unmapped columns show their real values unchanged, so both arrays share one
			// instance.
			displayValues = realValues;
		}
	}

	// For mapped columns, returns both the real values and their display values in the given locale.
	protected Serializable getDistinctValues(Locale loc, TWGDatabaseTable table)
	{
		if (isMappedColumn()) {
			realValues = columnDistinctValues.GetValues();

			// Display values must line up index for index with realValues for sortValues to pair
			// them.
			displayValues = table.getDisplayValues(this.getTokenColumnName(), realValues, loc);

			sortValues(loc);
			Vector vec = new Vector(2);
			vec.addElement(realValues);
			vec.addElement(displayValues);
			return vec;
		}
		else {
			return new StringValueSet(realValues,0,realValues.length);
		}
	}

	/**
	 * Sorts by display value with the locale's collator and reorders realValues to match, keeping
	 * the pairs aligned.
	 */
	public void sortValues(Locale loc) {
		Collator coll = Collator.getInstance(loc);
		LocalizedStringSortSet localSortValues = new LocalizedStringSortSet(displayValues,0,(Object[])realValues,0,realValues.length,coll);
		displayValues = localSortValues.GetValues();
		realValues = new String[localSortValues.Length()];
		for(int i=0;i<displayValues.length;i++)
			realValues[i] = (String)localSortValues.GetObject(i);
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

	public String toString() {
		String out = null;
		out = super.toString() + "\n"+
			  "\tTranslated value and real value pairs:  \n";
		// Assumes displayValues is set and as long as realValues.
		for(int i=0; i<displayValues.length; i++)
			out+="\t\t"+displayValues[i]+", "+realValues[i]+"\n";
		return out;
	}
}
