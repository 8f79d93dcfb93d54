/*
 * Turns a wildcard file-name pattern into a case-insensitive regular expression and filters single
 * names or arrays of names against it. The constructor converts its pattern at once. A pattern
 * equal to the current search string, initially "*.*", becomes ".*" so any name matches.
 * setRegExpToMatch stores the expression text and builds the RegExp that both match methods use.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.libs.string.RegExp;
import com.syrerio.twg.libs.string.StringStream;
import com.syrerio.twg.libs.string.Strings;

import java.util.ArrayList;

/**
 *
 * General filter class for filtering names based on a regular expression.
 *
 */
public class FileNameFilter
{

    /*------------------------------------------------------------------------
    // Private variables
    //----------------------------------------------------------------------*/

    private RegExp ivRegExp           = null;
    /**
     * convertToRegExpToMatch compares against this value, so setSearchString changes which pattern
     * counts as match-all.
     */
    private String ivSearchString     = "*.*";
    private String ivFilterString     = ".*";


    /*------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------*/

    public FileNameFilter() { this("*.*"); }


    public FileNameFilter(String search) {
		// A conversion failure is swallowed and ivRegExp stays null, so every match call then
		// returns false.
		try {
		    convertToRegExpToMatch(search);
		}
		catch (StringStream.Exception strExc) {
		}
    }


    /*------------------------------------------------------------------------
    // Public methods
    //----------------------------------------------------------------------*/

	public void setSearchString(String s) { ivSearchString = s; }

	public String getSearchString() { return ivSearchString; }

	public String getRegExpFilter() { return ivFilterString; }

    public void convertToRegExpToMatch(String search)
    throws StringStream.Exception
    {
		if (search.equals(ivSearchString)) {  // use .* as filter (all are OK)
		    search = ".*";
		}
		else {
		    // convert the wildcard pattern into a regular expression
		    search = Strings.enclose(search, "+[]|()\\{}<>", "\\", "");
		    // Dots are escaped before "?" and "*" add their own dots, so those added dots stay
		    // wildcards.
		    search = Strings.replace(search, ".", "\\.");
		    search = Strings.replace(search, "?", ".");
		    // Comma-separated names become alternatives, e.g. "*.txt, a?.doc" ends as
		    // "^.*\.txt$|^a.\.doc$". ", " is replaced first so that space isn't made optional.
		    search = Strings.replace(search, ", ", "$|^");  // use | for multiple names
		    search = Strings.replace(search, ",", "$|^");  // use | for multiple names
		    search = Strings.replace(search, " ", " ?");    // blanks are optional
		    search = Strings.replace(search, "*", ".*");
		    search = "^" + search + "$";
		}

		setRegExpToMatch(search);
    }

    public void setRegExpToMatch(String search)
    throws StringStream.Exception
    {
		ivFilterString = search;

		ivRegExp = new RegExp(search);
		ivRegExp.setIgnoreCase(true);
		ivRegExp.setPrescan(false);
    }

    public String[] match(String[] list)
    {
		ArrayList alMatch = new ArrayList();
		for (int i = 0; i < list.length; i++) {
		    if (match(list[i])) {
                alMatch.add(list[i]);
		    }
		}
		String[] matchList = new String[alMatch.size()];
		alMatch.toArray(matchList);
		return matchList;
    }

    public boolean match(String name)
    {
		boolean b = false;
		try {
		    // Without a compiled expression the result is false.
		    b = ivRegExp != null && ivRegExp.match(name);
		}
		catch (StringStream.Exception e) {
		}
		return b;
    }

}  // FileNameFilter
