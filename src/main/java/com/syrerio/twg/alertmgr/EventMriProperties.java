package com.syrerio.twg.alertmgr;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties variant that reads characters through a Reader, so the file's charset decides how
 * bytes become text.
 */
public class EventMriProperties extends Properties
{

 /**
  * Reads a set of properties from the named Reader.  Reads one
  * character at a time from the input character stream.
  * When reading a character which begins a new key-value pair, a new
  * String object is created from a buffer of all characters read for that
  * key-value pair.  These String keys and values are then added to the
  * current Properties object or replace the key-value pairs in the object.
  *
  * If two instances of the same key occur in the input, the last value
  * read for that key is the one that is assigned to the key in the
  * Properties object.
  *
  * @param in        a Reader to read characters from.
  *
  */
  public synchronized void load(InputStreamReader in) throws IOException
  {
    int buflen = 80;
    char buf[] = new char[buflen];
    int bufindx = 0;
    // One character of lookahead is always held in ch; every branch must leave the next unread
    // character there.
    int ch = in.read();
    while (true)
    {
      switch (ch)
      {
      case -1:
        return;
      case 10:
      case 13:
      case 32:
      case 9:
        ch = in.read();
        break;
      // Lines starting with '#' or '!' are comments and are skipped up to the line end.
      case 35:
      case 33:
        do
        {
          ch = in.read();
        }
        while (ch >= 0 && ch != 10 && ch != 13);
        break;
      default:
        {
          bufindx = 0;

	  /* scan the key */
	  while (ch >= 0 && ch != '=' && ch != ':' && ch != 10 && ch != 13)
	    {
	      // Doubles the buffer when full, so growth from 80 chars stays amortized; the same buffer
	      // is reused for the value.
	      if (bufindx >= buflen)
		{
		  buflen *= 2;
		  char[] nbuf = new char[buflen];
		  System.arraycopy(buf, 0, nbuf, 0, buf.length);
		  buf = nbuf;
		}
	      buf[bufindx++] = (char)ch;
	      ch = in.read();
	    }

	  /* skip spaces before = or : */
	  while (ch == ' ' || ch == 9)
	    ch = in.read();

	  /* skip the = or : */
	  if (ch == '=' || ch == ':')
	    ch = in.read();

	  /* skip spaces before value part */
	  while (ch == ' ' || ch == 9)
	    ch = in.read();

	  String key = new String(buf, 0, bufindx);
	  key = key.trim();

          bufindx = 0;

	  /* scan the value */
	  while (ch >= 0 && ch != 10 && ch != 13)
	    {
	      int next = 0;
	      if (ch != '\\')
		next = in.read();
	      else
		switch (ch = in.read())
		  {
		  // A backslash before a line end continues the value, and leading blanks on the next line
		  // are dropped.
		  case '\n':
		    while ((ch = in.read()) == ' ' || ch == 9)
		      ;
		    continue; // restart while() scanning at next ch
		  case '\r':
		    if ((ch = in.read()) == 10 || ch == ' ' || ch == 9)
		      {
			while ((ch = in.read()) == ' ' || ch == 9)
			  ;
			continue; // restart while() scanning at next ch
		      }
		    continue; // restart while() scanning at the char after '\r'
		  case 'n':
		    ch = 10;
		    next = in.read();
		    break;
		  case 'r':
		    ch = 13;
		    next = in.read();
		    break;
		  case 't':
		    ch = 9;
		    next = in.read();
		    break;
		  case 'u':
		    {
		      int d;
		      while ((ch = in.read()) == 'u')
			;
		      d = 0;
		      {
			loop1:
			for (int i = 0; i < 4; i++)
			  {
			    next = in.read();
			    switch (ch)
			      {
			      case '0': case '1': case '2': case '3': case '4': 
			      case '5': case '6': case '7': case '8': case '9':
				d = (d << 4) + ch - '0';
				break;
			      case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
				d = (d << 4) + 10 + ch - 'A';
				break;
			      case 'a': case 'b': case 'c': case 'd': case 'e': case 'f':
				d = (d << 4) + 10 + ch - 'a';
				break;
			      default: 
				break loop1;
			      }
			    ch = next;
			  }
			ch = d;
			break;
		      }
		    }
		  // Any other escaped character, such as \\ or \=, stands for itself.
		  default:
		    next = in.read();
		    break;
		  }
	      if (bufindx >= buflen)
		{
		  buflen *= 2;
		  char[] nbuf = new char[buflen];
		  System.arraycopy(buf, 0, nbuf, 0, buf.length);
		  buf = nbuf;
		}
	      buf[bufindx++] = (char)ch;
	      ch = next;
	    }

	  String val = new String(buf, 0, bufindx);
          put(key, val);
        }
	break;
      }
    }
  }
}
