package com.syrerio.tec.eif;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Encapsulates a TEC event of the form
 * <pre>
 * class;slot1=value1;slot2=value2;...END
 * </pre>
 * optionally followed by a Control-A character.
 */
public final class TECEvent
{

/**
 * The ascii code for the end of an event: CTRL-A or 1.
 */
public static final char TECAD_EVENT_END_CHAR = (byte)1;

    /**
     * This is the minimum length of an event string.
     */
public static final char MIN_EVENT_LEN= 5;

    /**
     * Token types that getNextTok stores in currType.
     */
    private static final int TOK_SEMICLN = 0;
    private static final int TOK_EQUALS  = 1;
    private static final int TOK_CNTRL_A = 2;
    private static final int TOK_ID      = 3;
    private static final int TOK_STRING  = 4;
    private static final int TOK_VALUE   = 5;

    private String className = null;
    private Hashtable slots = new Hashtable();
    private boolean skippedWS;

/*
 * These are used during init() processing.
 */
    private String ev      = null;
    private int currPos    = 0;
    private String currTok = null;
    private int currType   = 0;
    private StringBuffer lexbuf  = null;


/**
 * Parse a TEC event into the representation provided by this class.
 * This method will clear any previously parsed event data from the object upon
 * entry.
 * @param event The string representation of the TEC event being encapsulated within
 * this object.  The event is <b>not</b> required to end with a Control-A.
 * @return True if the parse succeeded, false otherwise.  If the parse failed,
 *         this object will be empty.
 */
public boolean init(String event)
{
  // All state is reset first, so a failed parse always leaves the object empty.
  className = null;
  slots.clear();
  skippedWS = false;
  ev = event;
  currPos = 0;
  lexbuf = new StringBuffer();

  // Parser states: 0 expects the class name, 1 a ';', 2 a slot name or END, 3 '=', 4 a value, 5
  // follows END. Success needs the input used up (rv 1) in state 5; "A;b=1;END" parses, while
  // "A;b=1" fails.
  int state = 0, rv;
  String slotName = "";
  parse:
  while ((rv = getNextTok()) == 0)
    {
    switch(state)
      {
      case 0:
	{
	if (currType != TOK_ID)
	  {
	  rv = 2;
	  break parse;
	  }

	className = currTok;
	state = 1;
	break;
	}
      case 1:
	  if (currType != TOK_SEMICLN)
	    {
	    rv = 2;
	    break parse;
	    }
	  state = 2;
	  break;
      case 2:
	{
	if (currType != TOK_ID)
	  {
	  rv = 2;
	  break parse;
	  }

	// If we are here, the next token is an attribute name.  Check
	// for the end of the event, signaled by the token "END"
	if (currTok.equals("END"))
	  {
	  state = 5;
	  break;
	  }
	
	// A slot defined twice makes the event invalid
	if (slots.containsKey(currTok))
	  {
	  rv = 2;
	  break parse;
	  }
	slotName = currTok;
	state = 3;
	break;
	}
      case 3:
	if (currType != TOK_EQUALS)
	  {
	  rv = 2;
	  break parse;
	  }
	state = 4;
	break;
      case 4:
	// A value may be a bare identifier, a quoted string or an unquoted value; a lone ';' or '=' is
	// rejected.
	if ((currType != TOK_ID) && 
	    (currType != TOK_STRING) &&
	    (currType != TOK_VALUE))
	  {
	  rv = 2;
	  break parse;
	  }
	slots.put(slotName, currTok);
	state = 1;
	break;
      case 5:
	// After END only a Control-A at the very end of the string may follow
	if ((currType != TOK_CNTRL_A) || (currPos < ev.length()))
	  {
	  rv = 2;
	  break parse;
	  }
	break;
	}
      }
  ev = null;
  currTok = null;
  lexbuf = null;
  if ((rv == 1) && (state == 5))
      return true;
  else
    {
    className = null;
    slots.clear();
    return false;
    }
  }

/**
 * Determine if whitespace was skipped while parsing the event which this
 * object encapsulates.
 * @return True if any whitespace was skipped, false otherwise.
 */
public boolean skippedWhitespace()
{
return skippedWS;
}

public String className()
{
return className;
}


/**
 * Sets the class name of the event.
 * @param name The name to use.
 * @return True if the name is one of the identifiers allowed by the
 * TEC event grammar, false otherwise.
 */
public boolean setClassName(String name)
{
if (!validIdentifier(name))
  return false;
else
  className = name;
return true;
}

public String getSlot(String slotName)
{
return (String)slots.get(slotName);
}

/**
 * Set the value of an slot in this event.
 * @param slot The name of the slot to set.
 * @param value The value to give to that slot.
 * @return True, if no errors are detected, false otherwise.  An interior
 * Control-A or <b>null</b> character in the specified <i>value</i> will
 * cause set attempts to fail.  Likewise, a <i>slot</i> with an invalid identifier
 * representation will cause set attempts to fail.
 */
public boolean setSlot(String slot, String value)
{
/*
 * Check the provided inputs.
 */
if (!validIdentifier(slot))
  return false;
int i;
for (i = 0; i < value.length(); i++)
  {
  if ((value.charAt(i) == 0) || (value.charAt(i) == TECAD_EVENT_END_CHAR))
  return false;
  }
slots.put(slot, value);
return true;
}

/**
 * Returns an enumeration of the names of slots used in the event.
 * The user can then also use the method {@link #getSlot getSlot} to retrieve these
 * values from the class.
 */
public Enumeration slots()
{
return slots.keys();
}


/**
 * Returns a representation of the event suitable
 * for delivery to an event server or caching to an event cache file.
 * @param compact set to "true" when a compact ascii string is desired,
 *                or "false" for an easier-to-read string
 */
public String toString(boolean compact)
{
if (className == null)
  return "";

StringBuffer sb = new StringBuffer();
sb.append(className + ";");
if (!compact)
  sb.append('\n');
// Hashtable key order decides slot order, so the output need not follow the order in which slots
// were set.
Enumeration e = slots.keys();
while (e.hasMoreElements())
  {
  String key = (String)e.nextElement();
  if (!compact)
    sb.append("   ");
  sb.append(key + "=");
  // A value holding any character other than an ASCII letter is quoted, with inner quotes doubled:
  // it's becomes 'it''s'.
  String val = (String)slots.get(key);
  boolean quote = (val.length() == 0);
  char c;
  for (int i = 0; i < val.length(); i++)
    {
    c = val.charAt(i);
    if (((c < 'a') || (c > 'z')) &&
	((c < 'A') || (c > 'Z')))
      {
	quote = true;
	break;
      }
    }
  if (quote)
    {
    sb.append('\'');
    for (int i = 0; i < val.length(); i++)
      {
      if (val.charAt(i) == '\'')
	sb.append('\'');
      sb.append(val.charAt(i));
      }
    sb.append('\'');
    }
  else
    sb.append(val);
  sb.append(';');
  if (!compact)
    sb.append('\n');
  }
  // No Control-A is written here; normalizeEvEnd adds the end sequence before caching.
  sb.append("END");
  if (!compact)
  sb.append('\n');
  return sb.toString();
}

/**
 * Returns a readable representation of the event.
 */
public String toString()
{
return toString(false);
}

/**
 * Given a syntactically valid string representation of a TEC event,
 * this static method normalizes the string's event end sequence.  The
 * event is returned without modification if its sequence is already
 * normalized.  The end sequence is defined as a newline
 * character, followed immediately by a Control-A character.
 * @return the properly normalized event <i>event</i>.
 */
public static String normalizeEvEnd(String event) {
  char c1 = '?', c2 = '?';
  int len = event.length();
  if(len>=2) c1 = event.charAt(len-2);

  if(len>=1) c2 = event.charAt(len-1);


  // return the string itself if it's already normalized
  if( ((int)c1)=='\n' && ((int)c2)==1) {
    return event;
  }

  // replace a trailing Control-A by a newline, or append a newline,
  // then end with Control-A
  StringBuffer tmp = new StringBuffer(event);
  if(((int)c2)==1)
    tmp.setCharAt(len-1, '\n');
  else
    tmp.append('\n');
  tmp.append((char)1);

  return tmp.toString();
  
}


private static boolean isIDChar(char c)
{
return (('a' <= c) && (c <= 'z')) ||
  (('A' <= c) && (c <= 'Z')) ||
  (('0' <= c) && (c <= '9')) ||
  (c == '_') || (c == '-') || (c == '.');
}


private static boolean validIdentifier(String s)
{
boolean containsAlphaChar = false;
for (int i = 0; i < s.length(); i++)
  {
  if (!isIDChar(s.charAt(i)))
    return false;
  if (!containsAlphaChar)
    containsAlphaChar = isIDAlphaChar(s.charAt(i));
  }
// An identifier needs at least one ASCII letter, so "" and "123" are invalid, while "1a" is valid.
return containsAlphaChar;
}

private static boolean isIDAlphaChar(char c)
{
return (('a' <= c) && (c <= 'z')) ||
  (('A' <= c) && (c <= 'Z'));
}

private static boolean isStringChar(char c)
{
return ((c != 0) && (c != TECAD_EVENT_END_CHAR));
}

private static boolean isValueChar(char c)
{
// This accepts any character above space except quote, '=' and ';', including non-ASCII
// characters; Control-A is excluded.
return ((c > 32) && (c != '\'') && (c != '=') && (c != ';'));
}

/*
 * Reads the next token of the event.  Returns 0 when a token was read,
 * 1 at the end of the input and 2 on a lexical error.
 */
private int getNextTok()
{
// Lexer states: 0 start, 1 identifier characters without a letter yet, 2 identifier, 3 inside
// quotes, 4 just after a quote, 5 unquoted value. A character that ends a token is not consumed
// and starts the next token.
int state = 0;
lexbuf.setLength(0);
scan:
while (currPos < ev.length())
  {
  char c = ev.charAt(currPos);
  switch(state)
    {
    case 0:  // Filter out whitespace
      {
      if (" \t\n\r".indexOf(c) != -1)
	{
	skippedWS = true;
	break;
	}
      if (isIDChar(c))
	{
	lexbuf.append(c);
	state = (isIDAlphaChar(c) ? 2 : 1);
	break;
	}
      if (c == '\'')
	{
	state = 3;
	break;
	}
      if (isValueChar(c))
	{
	lexbuf.append(c);
	state = 5;
	break;
	}
      if (c == ';')
	{
	currTok = ";";
	currType = TOK_SEMICLN;
	currPos++;
	return 0;
	}
      if (c == '=')
	{
	currTok = "=";
	currType = TOK_EQUALS;
	currPos++;
	return 0;
	}
      if (c == TECAD_EVENT_END_CHAR)
	{
	currTok = "" + TECAD_EVENT_END_CHAR;
	currType = TOK_CNTRL_A;
	currPos++;
	return 0;
	}
      // Any other character, such as NUL or a control character, is a lexical error.
      return 2;
      }
    case 1: // So far, the lexeme contains only identifier characters without
      // a letter; a letter makes it an identifier, other value characters
      // make it a value.
      {
      if (isIDChar(c))
	{
	lexbuf.append(c);
	if (isIDAlphaChar(c))
	  state = 2;
	break;
	}
      if (isValueChar(c))
	{
	  lexbuf.append(c);
	  state = 5;
	  break;
	}
      break scan;
      }
      
    case 2:  // Loop for a string of valid identifier charaters.
      if (isIDChar(c))
	lexbuf.append(c);
      else if (isValueChar(c))
      {
	lexbuf.append(c);
	state = 5;
      }
      else
	break scan;
      break;

    case 3: // Inside a quoted string, until the closing quote.
      if (c == '\'')
	{
	state = 4;
	break;
	}
      else if (isStringChar(c))
	lexbuf.append(c);
      else
	break scan;
      break;

    // Two adjacent quotes inside a string yield one literal quote.
    case 4: // At this point, we either have received the 2nd of two single quotes or we
      // are done.  If the character is a quote, then the user wants to add the single quote to
      // the string, otherwise the string is done.
      if (c == '\'')
	{
	lexbuf.append(c);
	state = 3;
	break;
	}
      else
	break scan;
    case 5: // Loop for a string of valid value characters.
      if (isValueChar(c))
	lexbuf.append(c);
      else
	break scan;
      break;
    default:
      break;
    }
  currPos++;
  }
int rv = 0;
currTok = lexbuf.toString();
switch(state)
  {
  // Ending in state 0 means only whitespace remained.
  case 0:    // end of input
    rv = 1;
    break;
  case 1:    // No letters: a value
    currType = TOK_VALUE;
    break;
  case 2:    // A valid identifier
    currType = TOK_ID;
    break;
  // Both an unterminated quote and a NUL or Control-A inside quotes end here.
  case 3:  // We are missing a "'" that would end the string
    rv = 2;
    break;
  case 4:    // This was a string
    currType = TOK_STRING;
    break;
  case 5:    // An unquoted value
    currType = TOK_VALUE;
    break;
  default:
    assert (false);
  }
return rv;
}


// Test Method
public static void main(String[] argv)
{
  TECEvent obj = new TECEvent();
  if (!obj.init(argv[0]))
    {
    System.out.println("Parse of event string failed.");
    System.exit(1);
    }
  System.out.println("Parse succeeded.");
  System.out.println(obj.toString());
  System.exit(0);
  }
}
