package com.syrerio.twg.itech;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Splits StreamTokenizer words further at registered symbols, returning one piece per call and
 * keeping the rest in curRawWord and wordOnNextCall.
 */
public class SymbolTokenizer extends StreamTokenizer {

  // Instance Variables

  char quoteChar='"';

  Vector symbolVec = new Vector();
 
  public String curRawWord; // stores the string that
                       // hasn't been parsed.
  public String wordOnNextCall; // stores the word that
                             // got parsed out of curRawWord
                             // that should be returned on
                             // next call

  boolean parseQuotedTokens=false;

  Reader inStream; // Required for getChars and readCharsUntil since StreamTokenizer
                   // is not very flexible for this purpose
  int defRSize = 100; // buffer size for searching when readCharsUntil is called.

  boolean whiteCharInserted = false;


  // Constructors

  /**
   * Creates a new <code>SymbolTokenizer</code> instance.
   *
   * @param in a <code>BufferedReader</code> value
   */
  public SymbolTokenizer(BufferedReader in) {
    super(in);
    inStream=in;
  }

  // Methods

  public void parseQuotedTokens(boolean b) {
    parseQuotedTokens=b;

  }

  /**
   * Keeps the symbols ordered longest first; a symbol of the same length goes after those already
   * stored.
   */
  public void setSymbol (String symbol) {

    int i;
    //Symbol Vec is sorted by length of the element.
    // Longest comes first
    for (i=0;i<symbolVec.size();i++) {
      String someSymbol=(String)symbolVec.elementAt(i);
      if (someSymbol.length()<symbol.length())
        break;
    }
    symbolVec.insertElementAt(symbol,i);
  }


  public Enumeration getSymbols() {
    return symbolVec.elements();
  }

  public boolean isSymbol (String sym) {
    // its enough to check if it exists in the vector
    return symbolVec.contains(sym);
  }

  public void printSymbols() {

    System.out.println("printing Symbols:\n");
    for (int i=0;i<symbolVec.size();i++) {
      String someOp=(String)symbolVec.elementAt(i);
      System.out.println("someOp="+someOp+",i="+i);
    }
  }


  public String getNextWord() throws IOException {

    // Reset to get the original string
    if (whiteCharInserted)
      curRawWord=curRawWord.substring(0,curRawWord.length()-1);

    String wordToReturn=null;

    if (wordOnNextCall != null) {
      wordToReturn=wordOnNextCall;
      wordOnNextCall=null;
    } else {
      if (curRawWord == null) {
        int nextTok=nextToken();
        while (nextTok != TT_EOF) {
          wordToReturn=parseCurrentToken();
          if (wordToReturn != null)
            return wordToReturn;
          nextTok=nextToken();
        }
      } else {
        wordToReturn=parseRawWord();
          // not yet handled: curRawWord consisting only of symbols.
      }

    }

    return wordToReturn;

  }


  String parseCurrentToken() {
    if (ttype==TT_WORD) {
      curRawWord=sval;
      return parseRawWord();
    } else if (ttype==quoteChar) {
      if (parseQuotedTokens) {
        curRawWord=sval;
        return parseRawWord();
      } else
        return sval;
    } else if (ttype==TT_NUMBER) {
      return String.valueOf(nval);
    } else
      return null;

  }

  /**
   * Splits off the text before the earliest symbol; the symbol is held in wordOnNextCall, e.g.
   * "a<=b" with "<=" returns "a", then "<=", then "b".
   */
  private String parseRawWord() {
    String wordToReturn=curRawWord;
    int wordIndex=curRawWord.length();
    String someOp=null,curOp;
    // Find out if any of the symbols are
    // there in curRawWord
    for (int i=0;i<symbolVec.size();i++) {
      curOp=(String)symbolVec.elementAt(i);
      int iOf=curRawWord.indexOf(curOp);
      // Only an earlier position replaces the match, so at equal positions the longer symbol,
      // listed first, wins.
      if ((iOf != -1) && (iOf<wordIndex)) {
        wordIndex=iOf;
        someOp=curOp;
      }
    }

    if (wordIndex==0) {
      curRawWord=
        curRawWord.substring(someOp.length(),curRawWord.length());
      wordToReturn=someOp;
    } else if ((wordIndex>0) && (wordIndex<curRawWord.length())) {
      wordToReturn=curRawWord.substring(0,wordIndex);
      wordOnNextCall=someOp;
      wordIndex+=wordOnNextCall.length();
      curRawWord=curRawWord.substring(wordIndex,curRawWord.length());
    }
    if ((wordToReturn==curRawWord) || (curRawWord.length() == 0))
      curRawWord=null;

    return wordToReturn;

  }

  private String resetBufString(String buf, int numRead) {
    if (buf.length()==numRead)
      return null;
    return buf.substring(numRead);
  }

  public char[] getChars(int size, boolean reset) throws IOException {

       if (size < 0)
         throw new IOException("SymbolTokenizer: getChars: illegal value (size<0)");

       char[] buf=new char[size];
       int pos = 0;

       /*  Before accessing Reader we need to deal with the
       following buffers that are maintained by SymbolTokenizer

       wordOnNextCall
             and
       curRawWord
       */
       if (reset)
         inStream.mark(size);

       if (wordOnNextCall != null) {
         pos = Math.min(wordOnNextCall.length(),size);
         wordOnNextCall.getChars(0,pos,buf,0);
         if (!reset)
           wordOnNextCall =
             resetBufString(wordOnNextCall,pos);

       }

       if (pos < buf.length) { // using the fact that if pos>0 then
         // previous if statement definitely got
         // executed. Thats why wordOnNextCall is touched first

         if (curRawWord != null) {
           int localPos = Math.min(curRawWord.length(),size-pos);
           curRawWord.getChars(0,localPos,buf,pos);
           pos += localPos;
           if (!reset)
             curRawWord =
               resetBufString(curRawWord,localPos);
         }
       }

       if (pos < buf.length) {
         // The count returned by read is ignored; if the stream ends early, the rest of the buffer
         // stays as zero chars.
         inStream.read(buf,pos,buf.length-pos);
       }

       if (reset)
         inStream.reset();

    return buf;
  }

  public int readCharsUntil(String dlm, boolean ignoreCase) throws
    IOException {
    //using default size of search
    return readCharsUntil(dlm,ignoreCase,defRSize);

  }

  /**
   * This method finds the dlm in Buffers/InputStream which has not been
   * already been read. It finds the *first* occurance of dlm.
   * If the dlm is found it returns the number of Chars till dlm. dlm
   * does not be included.
   * If it is not found it returns -1.
   */
  public int readCharsUntil(String dlm, boolean ignoreCase, int rSize) throws
  IOException {
    int offset=0;
    int dlmIndex=0;
    if ((wordOnNextCall != null) || (curRawWord != null)) {
      offset=wordOnNextCall == null ? 0 : wordOnNextCall.length();
      // The extra one leaves room for the space put after curRawWord below.
      offset+= curRawWord == null ? 0 : curRawWord.length()+1; // added one for SPACE
      char[] buf = new char[offset];
      int dstPos=0;
      if (wordOnNextCall != null) {
        wordOnNextCall.getChars(0,wordOnNextCall.length(),buf,dstPos);
        dstPos=wordOnNextCall.length();
      }
      if (curRawWord != null) {
        // due to parsing there could have been a SPACE inserted
        // before parsing
        curRawWord.getChars(0,curRawWord.length(),buf,dstPos);
        buf[buf.length-1]=' ';
      }

      for (int i=buf.length;i>0;i--) {
        // The match index restarts at 0 whenever a char does not match, so a delimiter that
        // overlaps itself can be missed, e.g. "aab" with "ab".
        dlmIndex = charMatches(buf[buf.length-i],dlm,dlmIndex,ignoreCase);
        if (dlmIndex == dlm.length()) {
          return (buf.length-i-dlm.length()+1);
        }
      }

    }

    int readAhead = rSize;
    int orgReadSize = readAhead;

    // The stream is read forward and then reset to the mark, so nothing is consumed; each retry
    // widens the mark by rSize and skips the part already searched.
    inStream.mark(orgReadSize);
    while (true) {
      readAhead=rSize;
      while (readAhead>0) {
        int readInt = inStream.read();
        if (readInt == -1) {
          inStream.reset();
          return -1;
        }
        char readChar= (char) readInt;

        dlmIndex = charMatches(readChar,dlm,dlmIndex,ignoreCase);

        if (dlmIndex == dlm.length()) {
          inStream.reset();
          readAhead+= dlm.length()-1;
          // Gives the number of chars before the delimiter, counting those already held in the
          // word buffers.
          return offset+orgReadSize-readAhead;
        } else {
          readAhead--;
        }
      }

      inStream.reset();
      inStream.mark(orgReadSize+rSize);
      inStream.skip(orgReadSize);
      orgReadSize+=rSize;

    }


  }

  public int skip(int num) throws IOException {
    char[] dummy = getChars(num,false);
    return dummy.length;
    // Just to call getChars.
    // Note: I don't want to move all the code out that deals
    // with using the parsed buffers
  }


  private int charMatches(char c,String s, int index, boolean ignoreCase) {
    char dlmChar=s.charAt(index);
    if (!ignoreCase)
      return (c == dlmChar) ? index+1 : 0;
    else
      return (Character.toLowerCase(dlmChar) ==
                     Character.toLowerCase(c)) ? index+1 : 0;
  }


}
