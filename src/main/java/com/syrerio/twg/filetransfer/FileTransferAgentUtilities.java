package com.syrerio.twg.filetransfer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FileTransferAgentUtilities
{
   /**
    * Adds only the raw zone offset; DST is ignored, so in summer the result is an hour behind
    * local clock time.
    */
   public static Date getLocalTimeFromGMTTime(Date gmtTime)
   {
      GregorianCalendar gc = new GregorianCalendar();
      int totalOffset = gc.get(Calendar.ZONE_OFFSET);           //raw zone offset, without DST

      long localTime = gmtTime.getTime() + totalOffset;
      return new Date(localTime);
   }

   public static Date getGMTTimeFromLocalTime(Date localTime)
   {
      GregorianCalendar gc = new GregorianCalendar();
      // Subtracts only the raw zone offset; DST is not taken into account.
      long gmtTime = localTime.getTime() - gc.get(Calendar.ZONE_OFFSET);

      return new Date(gmtTime);
   }

   /**
    * Shifts by the difference between the DST offset now and at the file's time, so a summer file
    * viewed in winter moves back one hour.
    */
   public static Date getLocalTimeFromFileTime(Date fileTime)
   {
      GregorianCalendar gc = new GregorianCalendar();
      //offset1 is the current zone and DST offset
      int offset1 = gc.get(Calendar.ZONE_OFFSET) + gc.get(Calendar.DST_OFFSET);

      gc.setTime(fileTime);
      //offset2 is the zone and DST offset at the file's time
      int offset2 = gc.get(Calendar.ZONE_OFFSET) + gc.get(Calendar.DST_OFFSET);
      int totalOffset = offset2 - offset1;

      long correctTime = fileTime.getTime() - totalOffset;      //correct the time
      return new Date(correctTime);
   }
}
