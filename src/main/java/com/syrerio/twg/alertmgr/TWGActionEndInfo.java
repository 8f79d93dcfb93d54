/*
 * Records how an action ended (an entry key, the time, a status code and an optional localizable
 * message made of a bundle name, message key and parameters) and moves that record to and from an
 * IntelByteBuffer. The writer first sizes the record with sizeOfActionEndInfo. It then writes a
 * fixed header of lengths, values and string offsets and appends the strings after it; the reader
 * walks the same layout back. Both temporarily rebase the buffer's start to the record and restore
 * the caller's start and offset afterwards, so a record can sit inside a larger buffer. getMessage
 * and toStringStatus turn the stored keys into localized text through MultiLocaleBundle, falling
 * back to the raw keys.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 *  TWGActionEndInfo holds the end information of an action:
 *  log entry key, end time, end status and an optional message.
 */

public class TWGActionEndInfo implements Serializable {

    /**
     * Bundle used for message lookups when no bundle name is stored, and always for status text.
     */
    private static final String EVENT_SERVER_BUNDLE = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

    /**
     * Status codes are negative; toStringStatus gives each of the first three its own text and
     * maps every other value, ACTION_STATUS_UNKNOWN included, to the unknown text.
     */
    public static final long ACTION_SUCCESSFUL= -1;
    public static final long ACTION_FAILED= -2;
    public static final long ACTION_NOT_PERFORMED= -3;
    public static final long ACTION_STATUS_UNKNOWN= -4;
    
    private long key;
    /**
     * Stamped at construction, or set from the decoded milliseconds when read from a buffer.
     */
    private Date time; 
    private long status; 
    private String msgKey; 
    private String bundle;
    /**
     * Arguments for MessageFormat; when null the template is returned unformatted.
     */
    private String[] parms;


    /**
    * constructor
    */
    public TWGActionEndInfo(long key,
			           long status)
    {
       // An empty message key is not null, so it is still encoded as a string and read back.
       this(key,status,"",null,null);
    }
    
    public TWGActionEndInfo(long key,
			           long status,
					   String msgKey)
    {
       this(key,status,msgKey,null,null);
    }
    public TWGActionEndInfo(long key,
			           long status,
					   String msgKey,
					   String bundleName)
    {
       this(key,status,msgKey,bundleName,null);
    }

    public TWGActionEndInfo(long key,
			           long status,
					   String msgKey,
					   String bundleName,
					   String[] msgParms)
    {
	   this.key= key;
	   this.time= new Date();
	   this.status= status;
	   this.msgKey= msgKey;
	   this.bundle= bundleName;
	   this.parms= msgParms;
    }

    /**
    * Constructor with an IntelByteBuffer 
    **/
    public TWGActionEndInfo(IntelByteBuffer buf)
    {
           int newOff;
           // Advancing the caller's offset past the whole record lets consecutive records be read
           // one after another.
           newOff= readActionEndInfo(buf, buf.GetOffset());
	   buf.SetOffset(newOff);
    }
    
    /**
    * Constructor with an IntelByteBuffer and some offset 
    **/
    public TWGActionEndInfo(IntelByteBuffer buf, int off)
    {
           // Reads at an explicit offset and leaves the buffer's current offset unchanged.
           readActionEndInfo(buf,off);
    }
    
    /**
     * Decodes one record at off and returns off plus the stored overall length, the offset just
     * past the record.
     */
    public int readActionEndInfo(IntelByteBuffer buf, int off)
    {
           int  overallLen;
           int  headerLen;
           int  offMsgKey;
           int  offBundle;
           int  numParms;
           int  offParms;
           int  savedStart, savedOffset;
           
           
           // save the start and offsets in the parent buffer
           savedStart= buf.GetStart();
           savedOffset= buf.GetOffset();
           // adjust the start and offsets in the parent buffer 
           buf.SetStart(savedStart+off);
           buf.SetOffset(0);
           
           // headerLen is read only to step past it; the fields sit at fixed positions.
           overallLen= buf.ReadLONG();
           headerLen= buf.ReadLONG();

           key= buf.ReadLong64();
           time= new Date(buf.ReadLong64());
           status= buf.ReadLong64();
           offMsgKey= buf.ReadLONG();
           offBundle= buf.ReadLONG();
           numParms= buf.ReadLONG();
           offParms= buf.ReadLONG();
           
           // Offset 0 marks an absent string and leaves the field null; a written string never
           // sits at 0 because the header occupies the start.
           if (offMsgKey > 0)
              msgKey= buf.ReadCompUnicode(offMsgKey);
           if (offBundle > 0)
              bundle= buf.ReadCompUnicode(offBundle);
           if (numParms > 0)
           {
        	  int parmStart;
              parms= new String[numParms];
              // Positions the reader at the parameter table so each ReadLONG below fetches the
              // next entry, which is relative to the table start; with two parameters the first
              // string follows the 8-byte table, so entry 0 holds 8.
              buf.SetOffset(offParms);
              parmStart= offParms;
              for (int i=0; i<numParms; i++)
                 parms[i]= buf.ReadCompUnicode(parmStart + buf.ReadLONG());
           }
    
           // restore the start and offsets in the parent buffer 
           buf.SetStart(savedStart);
           buf.SetOffset(savedOffset);
           
           return off+overallLen;
    }


    /**
    * size of header
    **/
    public static int sizeOfHeader()
    {
        // 48 bytes: two 4-byte lengths, key, time and status as 8-byte values, then four 4-byte
        // fields for message key offset, bundle offset, parameter count and table offset.
        return 12*4;
    }


   
    /**
    * returns the size of this TWGActionEndInfo
    **/
    public int sizeOfActionEndInfo()
    {
    	// Must count exactly what writeIntelByteBuffer emits, since it is both the buffer size and
    	// the stored overall length.
    	int cnt;
    	
       	cnt= sizeOfHeader();
       	if (msgKey != null)
       		cnt+= IntelByteBuffer.GetCompUnicodeLength(msgKey);
       	if (bundle != null)
       		cnt+= IntelByteBuffer.GetCompUnicodeLength(bundle);
       	if (parms != null)
       	{
       		for (int i=0; i<parms.length; i++)
       			cnt+= 4 + IntelByteBuffer.GetCompUnicodeLength(parms[i]);
       	}
       	return cnt;
    }
    
    

    /**
    * Converts this TWGActionEndInfo into an IntelByteBuffer
    * and returns the buffer 
    **/
    public IntelByteBuffer toIntelByteBuffer()
    {
    	IntelByteBuffer buf;
    	int len;
    	
    	len= sizeOfActionEndInfo();
        buf= new IntelByteBuffer(len);
        writeIntelByteBuffer(buf);
        return buf;
    }

    
   
    /**
    * Writes this TWGActionEndInfo to an IntelByteBuffer
    * at the current offset
    * and returns the new current offset 
    *
    */
    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {
           int newOff;
           
           // Unlike the two-argument form, this moves the buffer's current offset past the written
           // record.
           newOff= writeIntelByteBuffer(buf, buf.GetOffset());
           buf.SetOffset(newOff);
           return newOff;  
    }
    
    
    /**
    * Writes this TWGActionEndInfo to an IntelByteBuffer
    * starting at the specified offset.
    * Returns the offset just past the written data.
    **/
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
           int  overallLen;
           int  headerLen;
           int  savedStart, savedOffset;
           int appendOff;
           
           // save the start and offsets in the parent buffer
           savedStart= buf.GetStart();
           savedOffset= buf.GetOffset();
           // adjust the start and offsets in the parent buffer 
           buf.SetStart(savedStart+off);
           buf.SetOffset(0);
              
           overallLen= sizeOfActionEndInfo();
           headerLen= sizeOfHeader();
           // appendOff tracks where the next string goes, starting right after the header; each
           // WriteCompUnicode returns the offset past what it wrote.
           appendOff= headerLen;
           
           buf.WriteLONG(overallLen);
           buf.WriteLONG(headerLen);
           buf.WriteLong64(key);
           buf.WriteLong64(time.getTime());
           buf.WriteLong64(status);
           if (msgKey != null)
           {
        	  // The offset is written before the string so it points at where the string is about
        	  // to be placed.
        	  buf.WriteLONG(appendOff);
        	  appendOff= buf.WriteCompUnicode(msgKey,appendOff);
           }
           else
        	  buf.WriteLONG(0);
           if (bundle != null)
           {
        	  buf.WriteLONG(appendOff);
        	  appendOff= buf.WriteCompUnicode(bundle,appendOff);
           }
           else
           	  buf.WriteLONG(0);
           if (parms != null && parms.length > 0)
           {
        	   int parmStart;
        	   int parmOff;
        	   
        	   // Layout is count, table offset, then one 4-byte entry per parameter followed by
        	   // the strings; appendOff skips the table before any string is appended.
        	   buf.WriteLONG(parms.length);
        	   buf.WriteLONG(appendOff);
        	   parmStart= appendOff;
        	   parmOff= parmStart;
        	   appendOff+= parms.length*4;
        	   for (int i=0; i<parms.length; i++)
        	   {
                  // Each entry stores the string's distance from the table start, which
                  // readActionEndInfo adds back to parmStart; this WriteLONG returns the next
                  // entry position.
                  parmOff= buf.WriteLONG(appendOff-parmStart, parmOff);
                  appendOff= buf.WriteCompUnicode(parms[i],appendOff);
        	   }
           }
           else
           {
               // An empty parameter array is written like null, so it reads back as null.
               buf.WriteLONG(0);
               buf.WriteLONG(0);
           }
           
           // restore the start and offsets in the parent buffer 
           buf.SetStart(savedStart);
           buf.SetOffset(savedOffset);
           
           return off + overallLen;
    }

    /**
     * returns the log entry key
     */
    public long getKey() {
       return key;
    }

    /**
     * returns the action end time
     */
    public Date getTime() {
       return time;
    }

    /**
     * returns the action end status
     */
    public long getStatus() {
       return status;
    }

    /**
     * returns the message key
     */
    public String getMessageKey() {
    	return msgKey;
    }

    /**
     * returns the message bundle name
     */
    public String getMessageBundleName() {
    	return bundle;
    }

    /**
     * returns the message parms
     */
    public String[] getMessageParms() {
    	return parms;
    }
    

    /**
     * returns the message
     */
    public String getMessage(Locale locale) {
    	String message;
    	String bundleName;
    	String template= null;
    	boolean procManBundle= false;
    	
    	if (bundle != null)
    	{
    		bundleName= bundle;
    		// Text from this bundle has its newlines replaced by spaces at the end so it stays on
    		// one line.
    		if (bundleName.equals("com.syrerio.twg.procman.ProcManResources"))
    			procManBundle= true;
    	}
    	else
    		bundleName= EVENT_SERVER_BUNDLE;
            
        // The outer catch covers a missing bundle, the inner one a missing key; either leaves
        // template null and only logs to stdout.
        try
	{
            MultiLocaleBundle b= MultiLocaleBundle.getSharedBundle(bundleName);
            
            try
            {
		if (msgKey != null && msgKey.length() > 0)
		    template= b.getString(locale,msgKey);
            }
            catch (MissingResourceException e)
            {
                System.out.println("String keyword "+msgKey+ " was not found in "+bundleName);
            }
        }
        catch (MissingResourceException e)
        {
            System.out.println("Bundle "+bundleName+" was not found");
	}
        
        // With no template the message key itself is returned, which is null when none was set.
        if (template == null)
        	message= msgKey;
        else if (parms == null)
        	message= template;
        else
        	message= MessageFormat.format(template,parms);
        	
        if (procManBundle)
        	message= message.replace('\n',' ');
        	
        return message;
    }
    
    /**
     * returns the action end status as a string
     */
    public String toStringStatus() {
    	return toStringStatus(status,Locale.getDefault());
    }

    /**
     * static method
     * returns a string corresponding to the specified status 
     */
    public static String toStringStatus(long status) {
    	return toStringStatus(status,Locale.getDefault());
    }

    /**
     * static method
     * returns a string corresponding to the specified status 
     */
    public static String toStringStatus(long status, Locale locale) {
    	String keyword;
    	String statusStr;
    
        if (status==ACTION_SUCCESSFUL)
        	keyword= "ACTION_LOG_END_STATUS_SUCCESSFUL";
        else if (status==ACTION_FAILED)
        	keyword= "ACTION_LOG_END_STATUS_FAILED";
        else if (status==ACTION_NOT_PERFORMED)
        	keyword= "ACTION_LOG_END_STATUS_NOT_PERFORMED";
        else
        	keyword= "ACTION_LOG_END_STATUS_UNKNOWN";

        statusStr=keyword;
        String bundleName= EVENT_SERVER_BUNDLE;
        try
 		{
        	MultiLocaleBundle b= MultiLocaleBundle.getSharedBundle(bundleName);
            
            try
            {
           	   statusStr= b.getString(locale,keyword);
            }
            catch (MissingResourceException e)
            {
                System.out.println("String keyword "+keyword+ " was not found in "+bundleName);
            }
        }
        catch (MissingResourceException e)
        {
            System.out.println("Bundle "+bundleName+" was not found");
	    }
	    
	    return statusStr;
    }


    /**
     * prints this TWGActionEndInfo to the stdout
     */
    public void print()
    {
       System.out.println("\tLog entry key        = "+key);
       System.out.println("\tAction end time      = "+time.toString());
       System.out.println("\tAction end status    = "+toStringStatus(status));

       // The message line is printed only when a message key exists.
       if (msgKey != null)
          System.out.println("\tAction end message   = "+getMessage(Locale.getDefault()));
    }



} // TWGActionEndInfo
