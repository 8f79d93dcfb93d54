package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
  * The TWGUpdateRequestCommand is an engine update request carrying a timestamp and a locale
  */

public class TWGUpdateRequestCommand extends Command {

   // Shadow Data Type Enumerator Constants
   //
   public static final int UPDATEREC_VALID_OBJECT_IDS      =  1;
   public static final int UPDATEREC_INVALID_OBJECT_IDS    =  2;
   public static final int UPDATEREC_SHADOW_CLASS_MAP      =  3;
   public static final int UPDATEREC_ADD_UPDATE_OBJECT     =  4;
   public static final int UPDATEREC_UPDATE_TIMESTAMP      =  5;

   /**
     * Creates a TWG engine update request command
     */
   public TWGUpdateRequestCommand() {
      super(8192L);
   }

   /**
     * Creates a TWG engine update request command
     * with a command completion callback
     */
   public TWGUpdateRequestCommand(CommandCompleteListener lstn) {
      super(8192L, lstn);
   }


   /** Adds the timestamp and locale params to the command
    */
   public void AddTimestampAndLocale(long cur_ts, Locale locale)  {
   // Input Parm 0's format is:
   //   CUR_TSTAMP: LONG64
   //
   byte[] buf = new byte[8];
   // Parameter 0 is the 8-byte timestamp; parameter 1 is language plus country, e.g. "en"+"US"
   // gives "enUS", written NUL-terminated.
   IntelByteBuffer.WriteLong64(buf, cur_ts, 0);
   AddInputParm(buf);

   // Input Parm 1's format is:
   //   LANG_CTRY: ASCIIZ
   //
   String loc = locale.getLanguage() + locale.getCountry();
   buf = new byte[IntelByteBuffer.GetASCIIZLength(loc)];
   IntelByteBuffer.WriteASCIIZ(buf, loc, 0);
   AddInputParm(buf);

   // Put a long (300s) time limit on the xce command...
   SetTimeOut(300000);
   }
}
