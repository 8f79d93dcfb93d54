/*
 * Builds a command asking the event server to export action plans in HTML form. The input
 * parameters are file name, locale, plan keys and a write-at-server flag, in that order. The
 * getters read the parameters back by those positions, so the order must not change.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * This class is used for receive information of a 
 * specific TWGEventActionPlan in HTML format. 
 */
public class TWGGetEAPInHTMLFormatCmd extends Command {

    
    public TWGGetEAPInHTMLFormatCmd (long[] keys, Locale loc,
                                    String fileName, boolean writeHTMLAtServer)
                                    
                       throws NullPointerException{
                       
        super(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_HTML);
        SetDestinationAddress("TWGEventServer");
        
        byte[] buf ;
        // A null file name throws a NullPointerException before any parameter is attached, while a
        // null locale falls back to the default.
        if( fileName == null )
            throw new NullPointerException();
        else{
            buf = new byte[IntelByteBuffer.GetCompUnicodeLength(fileName)];
            IntelByteBuffer.WriteCompUnicode(buf, fileName, 0);
            AttachInputParm(buf);
        }       

        if( loc == null )
            loc = Locale.getDefault();
        AttachInputParm(TWGLocale.toByteBuffer(loc));


        // keys must be non-null; each key takes 8 bytes.
        buf = new byte[keys.length * 8];
        IntelByteBuffer.WriteLong64Array(buf, keys, 0);
        AttachInputParm(buf);

        // Here true is stored as 1, which isThisLocalWrite reports as false.
        int i = 0;
        if(writeHTMLAtServer) 
            i = 1;

        buf = new byte[4];
        IntelByteBuffer.WriteLONG(buf,i ,0);
        AttachInputParm(buf);
    }
    
    public String getFileName() {
       return IntelByteBuffer.ReadCompUnicode(InputParm(0), 0);
    }
    
   public boolean isThisLocalWrite() {
      int i = IntelByteBuffer.ReadLONG(InputParm(3), 0);
      if( i == 1 )
          return false;
      else
          return true;
   }
        
    public long[] getPlanKeys() {
       // The keys sit in parameter 2, after the locale, and the count is the length divided by 8.
       int length = InputParmLength(2) / 8;
       return IntelByteBuffer.ReadLong64Array(InputParm(2), 0,length);
    }
    
    public byte [] getFile() {
        return (OutputParm(0));
    }
} // end class
