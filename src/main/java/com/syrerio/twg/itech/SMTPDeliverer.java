package com.syrerio.twg.itech;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Sends one message over an already open SMTP connection by writing each command and reading one
 * reply line after it, in a fixed order.
 */
public class SMTPDeliverer extends MessageDeliverer{
  String delivererName="SMTP";
  TimeZone eventtimezone=null;
  String receiveList=null;
  
  /** Timezone format that appends the time zone ID to the date header. */
  private static final int ISO8601FORMAT = 1;
  /** Timezone format that appends the numeric time zone offset (+HHMM) to the date header. */
  private static final int RFC822FORMAT = 2;
  /** Name of the timezone format property in the SMTP extension property file. */
  private static final String EVENT_ACTION_TIMEZONEFORMAT = "event.action.timezoneformat";
  // SMTPDeliverer specific format used in tracing.
  public static final String RAS_HEADER = "SMTPDeliverer: ";

  public SMTPDeliverer(TimeZone tz,  String rcList) {
    eventtimezone=tz;
    receiveList=rcList;
  }

  /**
   * Returns the three digit code of the reply that follows the message body, or of a rejecting
   * reply to rcpt to or data, -1 if that reply is missing or not numeric, and -2 if any write or
   * read throws.
   */
  public int deliver(MessageStruct msg, BufferedReader in, 
                     OutputStream out, 
                     MessageProgressListener mpl
		     ) {
    int finalReturnCode = 0;
    String helo = null;
    try{
      // If the local host name cannot be resolved, the helo command is skipped and the dialog
      // starts with mail from.
      helo = "helo " + InetAddress.getLocalHost().getHostName() + "\r\n";
    } catch( UnknownHostException e ){
      Utils.debug("Couldn't make helo: " + e );
    }
    String mailFrom = "mail from: <" + msg.replyTo.trim() + ">\r\n";
    String rcptTo = "rcpt to: <" + msg.postList.trim() + ">\r\n";
    String data = "data\r\n";
    // The body ends with a line holding only a dot, which tells the server the data is complete;
    // the Date, From and To header lines come before the message text.
    String sendText = makeDate(new Date()) + "From: " + msg.replyTo + "\r\n" + "To: " + receiveList + 
      "\r\n" + String.valueOf(msg.text).replaceAll("(?m)^\\.", "..") + "\r\n.\r\n";

    mpl.setCurrentMessage( msg );

    try {
      // The greeting line is read only once per listener, so later messages on the same connection
      // do not wait for a greeting that never comes again.
      if (mpl.shouldCheckHerald()) {
        Utils.debug("SMTP Herald:" + in.readLine());
	mpl.setShouldCheckHerald(false);
      }
        
      mpl.setProgress(1);
        
      if (helo != null) {
	out.write(helo.getBytes(msg.localenc));
	Utils.debug("Response to helo: " + in.readLine());
      }
      out.write(mailFrom.getBytes(msg.localenc));
      Utils.debug("Response to mail from: " + in.readLine());
      mpl.setProgress(4);
	
      out.write(rcptTo.getBytes(msg.localenc));
      String rcptResp = in.readLine();
      Utils.debug("Response to rcpt to: " + rcptResp);
      mpl.setProgress(5);
      int rcptCode = getErrorCode(rcptResp);
      if (rcptCode < 200 || rcptCode >= 300) {
        return rcptCode;
      }

      out.write(data.getBytes(msg.localenc));
      String dataResp = in.readLine();
      Utils.debug("Response to data: " + dataResp);
      mpl.setProgress(6);
      int dataCode = getErrorCode(dataResp);
      if (dataCode != 354) {
        return dataCode;
      }

      System.out.println("SMTPDeliverer.deliver: Robin sendText="+sendText);
      out.write(sendText.getBytes(msg.localenc));
      // Besides the replies to rcpt to and data, only this last reply is checked; the other replies
      // are read just to keep the stream aligned and are logged, never tested.
      String resp = in.readLine();
      Utils.debug("final return code: " + resp);
      finalReturnCode = getErrorCode(resp);
      mpl.setProgress(7);

    } catch( IOException e ){
      finalReturnCode = -2;
    }catch(Exception ex){
      finalReturnCode = -2;
      System.out.println("SMTPDeliverer.deliver - Exception" +ex);
      ex.printStackTrace();
    }

    return finalReturnCode;

  }

  private boolean checkHerald( String herald ) {
    herald.toLowerCase(Locale.getDefault());
    return  herald.indexOf(2) != -1;
  }

  /**
   * Takes the first three characters as the reply code, e.g. "250 OK" gives 250.
   */
  private int getErrorCode( String msg ){
    System.out.println("msg: " + msg);
    if ( msg != null ) {
      msg.trim();
      String errStr = msg.substring(0,3 );
      try{
	return Integer.parseInt( errStr );
      } catch( NumberFormatException e ) {return -1;}
    }
    return -1;
  }
  /**
   * Builds the Date header from a calendar in the event time zone, always with US month names, and
   * ends it with CRLF.
   */
  private String makeDate( Date d ) {

    String S="Date: ";
    // eventtimezone must be set, since its ID is read before any other use.
    TimeZone tz = eventtimezone;
    System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%" + tz.getID());
    // The calendar holds the current time, so the Date argument does not change the result.
    Calendar cal = Calendar.getInstance(tz,Locale.US);
    // e.g. Date: 3 Dec 1998 22:35:18 -0800
    S+=cal.get(Calendar.DATE)+" ";
    java.text.DateFormatSymbols dfs = 
      new java.text.DateFormatSymbols(Locale.US);
    String[] months = dfs.getShortMonths();
    int m = cal.get(Calendar.MONTH);
    S+=months[m]+" ";
    S+=cal.get(Calendar.YEAR)+" ";
    int i=cal.get(Calendar.HOUR_OF_DAY);
    if ( i < 10) 
    S += "0" + i + ":";
    else
      S+=i + ":";
    i = cal.get(Calendar.MINUTE);
    if ( i < 10) 
    S += "0" + i + ":";
    else
      S+=i + ":";
    i = cal.get(Calendar.SECOND);
    if ( i < 10) 
    S += "0" + i + " ";
    else
      S += i + " ";
    if (getTimezoneFormat() == ISO8601FORMAT)
        S += tz.getID();
    else {

        try {
            // offset in hundredths of an hour, converted below to HHMM
            long x = (cal.get(cal.ZONE_OFFSET)+cal.get(cal.DST_OFFSET)) / 36000;
            long minportion = (x % 100);
            double fractionportion =  minportion/100.00;
            double timefractionportion = fractionportion * 60;
            // Turns the fractional hour into minutes, e.g. 550 becomes 500 + 30 = 530, written as
            // +0530.
            long offsetnumber = (x/100)*100 + (long)timefractionportion;
            
            String str = null;

            NumberFormat nf = NumberFormat.getNumberInstance();
            // At least four digits keeps the HHMM shape, e.g. 0 becomes +0000.
            nf.setMinimumIntegerDigits(4);
            nf.setGroupingUsed(false);
 
            if(offsetnumber >= 0) 
                S += "+";
            S += nf.format(offsetnumber);
        } 
        catch (Exception e) {
            System.out.println("Unknown Exception...");
            e.printStackTrace();
        }
    }
    S += "\r\n";

    System.out.println("Date: "+S);

    return S;

  }

  public String delivererName() {
    return delivererName;
  }

  /**
   * Method <b> getTimezoneFormat</b> reads the timezone format
   * from the SMTP.ALTExt extension properties file.
   * Two formats are currently supported for this value
   * <dir><pre>
   * ISO8601    - The timezone value will be the time zone ID
   * RFC822     - The timezone value will be the timezone offset aka. -0800
   * </pre></dir>
   */
  private int getTimezoneFormat() {
    // The property file is read again on every call, so a change to it takes effect on the next
    // message.
    String fil = TWGEnvironment.getExtensionsDirectory() + File.separator + "SMTP.ALTExt";
    //loading the property file into an io stream
    try {
      FileInputStream fis = new FileInputStream(fil);
      Properties p = new Properties();
      p.load(fis);
      fis.close();
      // determine how to get the timezone offset
      String timezoneFormat = p.getProperty(EVENT_ACTION_TIMEZONEFORMAT);
      // default it to ISO8601 format
      if (timezoneFormat == null)
          return ISO8601FORMAT;
      // we support ISO8601 format and RFC822 format to access the timezone any
      // other value will default to the iso format.
      timezoneFormat = timezoneFormat.toLowerCase();
      // ISO8601 format
      if(timezoneFormat.startsWith("iso"))
          return ISO8601FORMAT;
      // RFC822 format
      if(timezoneFormat.startsWith("rfc"))
          return RFC822FORMAT;
      else
          return ISO8601FORMAT;
    } catch (IOException ioe) {
      if (TWGRas.isTraceALERTS)
        TWGRas.debug(128L, RAS_HEADER
                     + "Error loading extension property file - " + fil);
      if (TWGOutput.outputEnabled)
        System.out.println(RAS_HEADER
                           + "Error loading extension property file - "
                           + fil);
      // A file that is missing or cannot be read falls back to the time zone ID format.
      return ISO8601FORMAT;
    }
  }
}
