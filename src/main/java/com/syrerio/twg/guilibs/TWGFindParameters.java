package com.syrerio.twg.guilibs;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;

import java.io.UTFDataFormatException;

/**
 * Class defines the search parameters for components used in a find dialog.
 */
public class TWGFindParameters
{
	/** Indicates the search is case sensitive. */
	public static final int MATCH_CASE = 0x01;
	
	/** Indicates the match should be partial word. */
	public static final int MATCH_PARTIAL = 0x02;
	
	/** Indicates the search should wrap to the beginning of the list after the end. */
	public static final int WRAP_AT_BEGIN_END = 0x04;
	
	/** Indicates the search should proceed forward through the list of items. */
	public static final int SEARCH_FORWARD = 0x08;
	
	/** Indicates the search is for the begining of the text in the item instead of any location. */
	public static final int STARTS_WITH = 0x10;

	/** Indicates the default flags value. */
	public static final int FIND_DEFAULTS = 0x0E;

	/** Maximum number of choices to include in list */
    private static final int MAX_CHOICES		    = 10;

	/** Options selected for this search */
	private int ivFindOptions					= FIND_DEFAULTS;

	/** Search strings array */
	private String ivFindChoices[]		        = new String[MAX_CHOICES];
	
	/** Number of values in the ivFindChoices array */
	private int ivChoiceCount					= 0;
	
	/**
     * Adds a new search string to the list of choices.
     * 
     * @param findText value for the search text field.
     */
	public void addChoice(String findText)
	    {
	    // The list is most recent first and holds at most MAX_CHOICES strings; a null findText
	    // throws NullPointerException here or in the loop below.
	    boolean found = false;
	    int i;
	    
	    // First, see if the choice is already in the list
	    for (i=0; i<ivChoiceCount && !found; i++)
	        if (findText.equals(ivFindChoices[i]))
	            found = true;
	        
	    // If the item was found, move it to the top of the list
	    if (found)
	    {
	        // The loop increments i once more after the match, so i is one past the matching
	        // index; i == 1 means the match is already at the top.
	        if (i != 1)
	        {
	            // Shifting the first i-1 entries down one slot overwrites the old copy of
	            // findText, so the count stays the same and no duplicate remains.
	            System.arraycopy(ivFindChoices, 0, ivFindChoices, 1, i-1);
	            ivFindChoices[0] = findText;
	        }
	    }
	    else
	    {
			if (ivChoiceCount > 0)
			{
			    // Once the list is full, the count is capped at MAX_CHOICES-1 so the shift drops
			    // the oldest entry instead of writing past the array end; the increment below
			    // brings it back to MAX_CHOICES.
			    if (ivChoiceCount > (MAX_CHOICES-1))
			        ivChoiceCount = MAX_CHOICES-1;
				
				// Shift the ivFindChoices to make space for the new object
				System.arraycopy(ivFindChoices, 0, ivFindChoices, 1, ivChoiceCount);
			}
	
			// Add the new object
			ivFindChoices[0] = findText;
			ivChoiceCount++;
	    }
	    }
	
	/**
     * Gets the search choice string at the indicated index.
     * 
     * @param index ordinal number of the item, first is zero
     */
	public String getChoice(int index)
	    {
	    // Indexes at or past the choice count but below MAX_CHOICES return whatever the slot
	    // holds, which is null or a stale entry, not a live choice.
	    if ( (index >= 0) && (index < MAX_CHOICES) )
	        return ivFindChoices[index];
	    else
	        return null;
	    }
	
	/**
     * Returns the number of search strings contained in the choice list
     *
     * @return the number of search strings
     */
	public int getChoiceCount()
	    {
	    return ivChoiceCount;
	    }
	
	/**
     * Sets the case option to be case sensitive or insensitive.
     *
     * @param		matchCase Indicates the search is to be case sensitive.
     */
	public void setCaseSensitiveSearch(boolean matchCase)
	    {
		if (matchCase)
	        ivFindOptions |= MATCH_CASE;
	    else
	        ivFindOptions &= ~MATCH_CASE;
	    }

	/**
     * Indicates if the case option has been selected as case sensitive or insensitive.
     *
     * @return		true if a case sensitive search should be done, false if there is no requirement
     */
	public boolean isCaseSensitiveSearch()
	    {
		// Each flag is a single bit below the sign bit, so "> 0" is the same as a nonzero test.
		// FIND_DEFAULTS 0x0E sets partial, wrap and forward but leaves case and prefix off.
		return ( (ivFindOptions & MATCH_CASE) > 0);
	    }

	/**
     * Sets the partial word option for the search.
     * 
     * @param			matchPartial Indicates the search is to allow partial word matches.
     */
	public void setPartialMatch(boolean matchPartial)
	    {
		if (matchPartial)
	        ivFindOptions |= MATCH_PARTIAL;
	    else
	        ivFindOptions &= ~MATCH_PARTIAL;
	    }

	/**
     * Indicates if the partial word option has been selected.
     * 
     * @return		true if partial word matches are allowed, false if not
     */
	public boolean isPartialWordSearch()
	    {
		return ((ivFindOptions & MATCH_PARTIAL) > 0);
	    }

	/**
     * Sets the wrap option for the search.
     * 
     * @param			wrapIt Indicates the search is to wrap at beginning or end of list.
     */
	public void setWrapState(boolean wrapIt)
	    {
		if (wrapIt)
	        ivFindOptions |= WRAP_AT_BEGIN_END;
	    else
	        ivFindOptions &= ~WRAP_AT_BEGIN_END;
	    }

	/**
     * Indicates if the wrap option has been selected.
     *
     * @return		true if the wrap option should be set, false if not
     */
	public boolean isWrapOn()
	    {
		return ( (ivFindOptions & WRAP_AT_BEGIN_END) > 0);
	    }

	/**
     * Sets the flag for search direction
     * 
     * @param			direction If true then forward search, if false reverse search of list.
     */
	public void setSearchDirection(boolean direction)
	    {
		if (direction)
	        ivFindOptions |= SEARCH_FORWARD;
	    else
	        ivFindOptions &= ~SEARCH_FORWARD;
	    }

	/**
     * Indicates if the search is moving forward.
     * 
     * @return		true if forward direction selected, false if not
     */
	public boolean isForwardSearch()
	    {
		return ( (ivFindOptions & SEARCH_FORWARD) > 0);
	    }

	/**
     * Sets the flag for starting the search at the beginning of the item instead of any index.
     * 
     * @param			startsWith is used to determine if the starting location of an item should be searched.
     */
	public void setMatchPrefix(boolean startsWith)
	    {
		if (startsWith)
	        ivFindOptions |= STARTS_WITH;
	    else
	        ivFindOptions &= ~STARTS_WITH;
	    }

	/**
     * Indicates if the search should be looking for a match at the beginning of the item only.
     * 
     * @return		true if only the beginning of the item should be compared for matches, false if any index
     */
	public boolean isMatchPrefix()
	    {
		return ( (ivFindOptions & STARTS_WITH) > 0);
	    }

	/**
     * Returns the instance of the class as an array of bytes.
     * 
     * @return	The instance represented as an array of bytes. 
     */
	public byte[] flatten()
	    {
        // Layout: options int, count int, then count UTF strings, most recent first; unflatten
        // reads in exactly this order.
        TWGByteArrayOutputStream bos = new TWGByteArrayOutputStream();
	    
	    // Write out the options
    	bos.writeInt(ivFindOptions);
        
	    // Write out the history list
        bos.writeInt(ivChoiceCount);
        
	    for (int i=0; i<ivChoiceCount; i++)
	    {
            // writeUTF on a null entry, which unflatten can leave behind, may throw.
            bos.writeUTF(ivFindChoices[i]);
	    }
	    
	    return bos.toByteArray();
	    }

    /**
     * Rebuilds the instance from the byte array passed in.
     * 
     * @param buf representation of an instance of this class
     */
    public void unflatten(byte[] buf)
    	{
        TWGByteArrayInputStream bis = new TWGByteArrayInputStream(buf);
        // Options and count are taken as stored with no range check; a count above MAX_CHOICES
        // overruns the array.
        ivFindOptions = bis.readInt();
        
        ivChoiceCount = bis.readInt();
        for (int i=0; i<ivChoiceCount; i++)
        {
        	try {
        	    ivFindChoices[i] = bis.readUTF();
        	} catch (UTFDataFormatException udfx) {
        	    // An unreadable string leaves a null slot but still counts toward ivChoiceCount,
        	    // keeping later entries at their stored index.
        	    ivFindChoices[i] = null;
        	}
        }
        }
    
    public String toString()
        {
        StringBuffer buf = new StringBuffer();
        buf.append(this.getClass().getName());
        
        // Choices
        buf.append(" [ count="+ivChoiceCount);
        for (int i=0; i<ivChoiceCount; i++)
            {
            // Null entries print as the text "null".
            buf.append(" "+ivFindChoices[i]+" ");
            }
         
        // Flags
        buf.append(" Wrap="+this.isWrapOn());
        buf.append(" Partial="+this.isPartialWordSearch());
        buf.append(" CaseSnstv="+this.isCaseSensitiveSearch());
        buf.append(" Forward="+this.isForwardSearch());
        buf.append(" Start="+this.isMatchPrefix());
        
        // Done
        buf.append(" ]\n");
        
        return buf.toString();
        }

}
