package com.syrerio.twg.libs;

import java.text.Collator;

/**
 * A StringSortSet whose keys (display strings) are ordered by a Collator, so the order follows
 * the rules of a locale. Keys the collator finds equal keep the order in which they were added.
 */
public class LocalizedStringSortSet extends StringSortSet
{
	private static final long serialVersionUID = 1L;

	private final Collator collator;

	/** Creates an empty set ordered by the collator. */
	public LocalizedStringSortSet(Collator collator)
	{
		super();
		this.collator = collator;
	}

	/**
	 * Creates a set of len entries: keys from vals starting at voff, each paired with the object
	 * of objs at the same position starting at ooff, ordered by the collator.
	 */
	public LocalizedStringSortSet(String[] vals, int voff, Object[] objs, int ooff, int len,
			Collator collator)
	{
		super(len);
		this.collator = collator;
		for (int i = 0; i < len; i++)
			unsortedInsertValue(vals[voff + i], objs[ooff + i]);
		sortValues();
	}

	int compare(String a, String b)
	{
		return collator.compare(a, b);
	}
}
