/*
 * Splits a user ID string into a StringValueSet: the constructor sets up a tokenizer over the
 * string, and getSetOfUserIDs reads it once.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.StringValueSet;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

public class UserIdListString {
	StreamTokenizer		st;
	StringReader    	userIDReader;
	
	public UserIdListString ( String userids )
	{
		userIDReader = new StringReader( userids );
		st = new StreamTokenizer( userIDReader );
		// Clearing the digits first keeps IDs that start with a digit from being parsed as
		// numbers.
		st.ordinaryChars( '0', '9' );
		st.wordChars( '0', '9' );
		st.wordChars( '*', '*' );
		st.wordChars( '_', '_' );
		st.wordChars( '-', '-' );
		st.wordChars( '!', ')' );
		st.wordChars( '.', '.' );
		st.wordChars( '@', '@' );
		st.wordChars( '\\', '\\' );
		st.quoteChar ( '"' );
		// Commas act as separators, so "a,b c" gives three IDs.
		st.whitespaceChars (',',',');
		st.eolIsSignificant(false);
	}
	StringValueSet getSetOfUserIDs (  )
	{
		StringValueSet	svs = new StringValueSet();
		
		try {
			int ttype = st.nextToken();
			// Stops at the first token that is neither a word nor a quoted string, such as end of
			// input.
			while ( ttype == StreamTokenizer.TT_WORD || ttype == '"')
			{
				if ( st.sval != null )
	                svs.InsertValue(st.sval);
                ttype = st.nextToken();
            }
		}
		catch (IOException  ie ) {
		}

		return svs;
	}
}
