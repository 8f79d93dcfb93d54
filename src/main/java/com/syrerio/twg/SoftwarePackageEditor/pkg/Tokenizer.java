package com.syrerio.twg.SoftwarePackageEditor.pkg;

/////////////////////////////////////////////////////////////////////////
//
// Class: Tokenizer
//
// Description:
// This class will sequentially parse a string for tokens (strings that
// are separated by a single character delimiter).  An empty block
// between two delimiters results in an empty token.
//
public class Tokenizer
{
   private String _str;
   private char _delim;
   private int _prevPos;
   private int _pos;

   /**
    * Constructs the tokenizer with no delimeter or string.  The
    * delimiter can be set later when the string to be parsed is set.
    */
   public Tokenizer()
   {
      this((char)0);
   }

   /**
    * Constructs the tokenizer with the specified delimiter.
    * @param delim The delimiter separating the components.
    */
   public Tokenizer(char delim)
   {
      _str = null;
      _delim = delim;
      _pos = _prevPos = -1;
   }

   /**
    * Constructs the tokenizer to parse the specified string.
    * @param str The string to parse.
    * @param delim The delimiter separating the components.
    */
   public Tokenizer(String str, char delim)
   {
      reset(str, delim);
   }

   /**
    * Returns the current delimiter used for tokenizing strings.
    * @return The delimiter between items in the string.
    */
   public char getDelimiter()
   {
      return _delim;
   }

   /**
    * The string to tokenize.
    * @return The string that is being tokenized.
    */
   public String getString()
   {
      return _str;
   }

   /**
    * Checks to see if more tokens exist.
    * @return <code>true</code> if there are more tokens.
    */
   public boolean hasMoreTokens()
   {
      // _prevPos is the start of the next token, and -1 means the string is used up.
      return _prevPos != -1;
   }

   /**
    * Retrieves the next string in the collection.
    * @return The next string in the collection or <code>null</code> if
    * no tokens are available.
    */
   public String nextToken()
   {
      String token = null;

      // _pos is the next delimiter; when it is -1 the rest of the string is the final token. For
      // example, "a,,b" gives "a", "", "b", and a trailing delimiter gives a last empty token.
      if (_prevPos == -1) return token;

      if (_pos != -1)
      {
         token = _str.substring(_prevPos, _pos);
         _prevPos = _pos + 1;  // Move past the delimiter.
         _pos = _str.indexOf(_delim, _prevPos);
      }
      else
      {
         token = _str.substring(_prevPos);
         _prevPos = -1;  // This will signal no more tokens.
      }

      return token;
   }

   /**
    * Resets the tokenizer to parse the specified string.
    * @param str The string to parse.
    */
   public void reset(String str)
   {
      reset(str, _delim);
   }

   /**
    * Resets the tokenizer to parse the specified string.
    * @param str The string to parse.
    * @param delim The delimiter separating the components.
    */
   public void reset(String str, char delim)
   {
      _str = str;
      _delim = delim;

      if (_str != null)
      {
         // An empty string gives no tokens at all, while a string of only "," gives two empty
         // tokens.
         _prevPos = (str.length() == 0 ? -1 : 0);
         _pos = str.indexOf(delim);
      }
      else
      {
         _prevPos = _pos = -1;
      }
   }

   /**
    * Sets the delimiter used for parsing the string.
    * @param delim The character used when parsing the string.
    */
   public void setDelimiter(char delim)
   {
      // Setting a new delimiter does not move _pos, which still points at the old one until the
      // next reset().
      _delim = delim;
   }
}
