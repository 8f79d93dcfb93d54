package com.syrerio.twg.itech;

import com.syrerio.twg.console.TWGHelpSubResources;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.ResourceBundle;

/**
 * Wraps an existing  <code>InputStream</code>  and replaces substitution tokens
 * (delimited by <code>subToken</code>) with values from the help substitution resources.
 */
public class SubstitutingInputStream extends PushbackInputStream {

  /**
   * subToken and delimiter must agree; the constructor sets delimiter from the first byte of
   * subToken in the HTML encoding.
   */
  public String subToken = "%";
  public byte delimiter = (byte) '%';

  private String encoding = "iso-8859-1";
  public static final int MAX_SUB_LEN = 32;

  /** Default size of the pushback buffer. */
  public static final int PUSHBACK_MAXLEN = 2048;

  /** Creates a substituting filter from an <code>InputStream</code>. 
      Substitutes the substitution token using the default pushback buffer size. */
  public SubstitutingInputStream(InputStream in) {
    this(in, PUSHBACK_MAXLEN);
  }

  /** Creates a substituting filter from an <code>InputStream</code> with a pushback buffer of the
      specified size. */
  public SubstitutingInputStream(InputStream in, int size) {
    // The pushback size bounds how many bytes can be returned to the stream, both for a token cut
    // off at the end of a read and for output that does not fit in the caller's buffer.
    super(in, size);
    ivPushMax = size;
    sisResources =
      new
      TWGHelpSubResources(com.syrerio.twg.console.TWGMainGUI.getProductInfo());
    String loc = java.util.Locale.getDefault().getLanguage();
    String cntry = java.util.Locale.getDefault().getCountry();
    encoding=com.syrerio.twg.console.NLSUtilities.getHTMLEncodingString();
    try {
      byte[] subTok = subToken.getBytes(encoding);
      delimiter = subTok[0];
    }
    catch(java.io.UnsupportedEncodingException uex) {}
  }

  /** Reads bytes from the wrapped <code>InputStream</code> into the suppled <code>byte[]</code> array, replacing
      substitution tokens.  See <code>super.read()</code> for more  usage details.
  */
  synchronized public int read(byte[] b, int off, int len) throws IOException {
    boolean debug = true;
    // create a 'large' buffer with room for the pushback size
    byte bdata[] = new byte[len];
    // Replacements can be longer than the names they replace, so the work buffer leaves room for
    // up to the pushback size of extra bytes.
    byte cdata[] = new byte[len + ivPushMax];
    
  int origLen = super.read(bdata,0,len);
  if (origLen == -1 || origLen == 0) 
   return origLen;
  int bMark=0,cMark=0;
  boolean endOfBuffer = false;
  // Each pass handles one pair of delimiters; text between them is looked up as a resource key.
  while (!endOfBuffer) {
    int firstOffset = -1;
    int secondOffset = -1;
    boolean found = false;
    for (int i=bMark; i<origLen && !found; i++) {
      if (bdata[i] == delimiter) {
        if (firstOffset == -1) 
          firstOffset = i;
        else {
          secondOffset = i;
          found = true; 
        }
      }
    }
    if (found) {
        // move over the bytes up to the first delimiter
        int updateLen = firstOffset - bMark;
        if (updateLen > 0) {
          System.arraycopy(bdata,  bMark, cdata,  cMark, updateLen);
          cMark+= updateLen;
          bMark+= updateLen;
        }
        // ok now we have a substitution to deal with
        int matchLen = secondOffset-firstOffset-1;
        // the match does not include the first and second
        // delimiters.
        int skipLast = 0; // used to determine if we skip the second offset char when
                          // updating the buffers.
        String matchString = new String(bdata, firstOffset+1, matchLen, encoding);
        try {
          String replaceString = sisResources.getString(matchString);
          byte[] rbuf = replaceString.getBytes(encoding);
          System.arraycopy(rbuf, 0, cdata, cMark, rbuf.length);
          cMark+=rbuf.length;
          // After a replacement the closing delimiter is skipped; when the key is unknown, the
          // text from the first delimiter up to the closing one is copied, and the closing
          // delimiter starts the next search.
          skipLast = 1;
        }
        catch (java.util.MissingResourceException me) {
          // if not found then copy
          System.arraycopy(bdata, firstOffset,cdata,cMark, matchLen+1);
          cMark+= matchLen+1;
        }
        catch(java.io.UnsupportedEncodingException uex) {}
        bMark=secondOffset+skipLast;
        if (bMark>=origLen) endOfBuffer = true;
    }
    else { //didn't find any substittions.
        endOfBuffer = true;
        if (firstOffset != -1) {
          // A lone delimiter with more than MAX_SUB_LEN bytes after it is not treated as the start
          // of a token and is copied as it is.
          if (origLen - firstOffset > MAX_SUB_LEN) { //larger than max substitution
            System.arraycopy(bdata, bMark, cdata, cMark, origLen-bMark);
            cMark+= origLen - bMark;
            continue;
          } else {
            // copy up to first delimiter
            int prevLen = firstOffset - bMark;
            if (prevLen > 0) {
              System.arraycopy(bdata, bMark, cdata, cMark, prevLen);
              cMark+= prevLen;
            }
            // At the end of the stream the remaining bytes are copied as they are.
            if (pos == buf.length) {
              int next = in.read();
              if (next == -1) {
                System.arraycopy(bdata, firstOffset, cdata, cMark, origLen - firstOffset);
                cMark+= origLen - firstOffset;
                continue;
              }
              unread(next);
            }
            // A possible token cut off at the end of the read is pushed back, so it is read again
            // together with the bytes that follow it.
            unread(bdata, firstOffset, origLen - firstOffset);
            // check to see if we need to read more into the input stream            
            if (cMark < origLen) {
                byte[] xdata = new byte[origLen - cMark + MAX_SUB_LEN + 2];//account for 2 delim
                int xReadLen = read(xdata, 0, xdata.length);
                if (xReadLen > 0) {
                    System.arraycopy(xdata, 0, cdata, cMark, xReadLen);
                    cMark+= xReadLen;
                }
            }

          }
        } else {
          //no delimiter
          System.arraycopy(bdata, bMark, cdata, cMark, origLen-bMark);
          cMark+= origLen - bMark;
        }
    }
  }
  // restore any bytes that were "read in"
  // but can not fit into the 'return' buffer
  int overFlow = cMark - len;
  if (overFlow > 0) {
    try {
      unread(cdata, len, overFlow);
      cMark = len;
    } catch (java.io.IOException iox) {}
  }
  //move cdata to return buffer
  System.arraycopy(cdata, 0, b, off, cMark);
  return cMark;
  }

    public void dumpArray(byte[] buf, int len) {
      for (int i=0; i<len; i++) {
        String temp = Integer.toHexString((int)buf[i]);
        if(temp.length() == 1)
          temp = "0" + temp;
        else if(temp.length() == 8)
             temp = temp.substring(6);
        System.out.print(temp + " ");
       if( i%20 == 19){
          System.out.println();
        }
      }
      System.out.println();
    }

  private ResourceBundle sisResources = null;
  private int ivPushMax = PUSHBACK_MAXLEN;
}
