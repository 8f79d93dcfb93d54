/*
 * Sends an event alert as one email over SMTP, acting as an alert manager action handler. GetInfo
 * declares six parameters at the indices given by the constants, ValidateParm checks each value as
 * it is entered, and ProcessEvent reads them back by the same indices. ProcessEvent then builds a
 * MIME message with JavaMail and records the outcome through TWGActionLogManager under the action
 * info's log key. While messageTemplate is null, the body comes from mockContent, which joins the
 * user's text with a padded, localized summary of the event and its details. The inner
 * MessageListen maps numeric status codes to the same kind of log entries.
 */
package com.syrerio.twg.itech;

import com.syrerio.twg.alertmgr.TWGActionEndInfo;
import com.syrerio.twg.alertmgr.TWGActionInfo;
import com.syrerio.twg.alertmgr.TWGActionLogManager;
import com.syrerio.twg.alertmgr.TWGActionParm;
import com.syrerio.twg.alertmgr.TWGActionParmTextArea;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGEvent;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGEventHandler;
import com.syrerio.twg.alertmgr.TWGMessage;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Each index constant below is the position GetInfo registers a field at and the key that
 * ProcessEvent and ValidateParm read it back by, so changing one value moves the field for all
 * three methods.
 */
public class TWGSMTPActionHandler implements TWGEventHandler
{
  // Action parameter indices
  public static final int DEST_ADDR 	= 0;
  public static final int REPLY_TO	= 1;
  public static final int HOST		= 2;
  public static final int PORT	  	= 3;
  public static final int SUBJECT	  = 4;
  public static final int BODY		  = 5;
  
  /**
   * Fallback that ProcessEvent uses when the port text cannot be parsed; it matches the "25" that
   * GetInfo places in the port box.
   */
  static int DEFAULT_SMTP_PORT = 25;
  static String NNTP_SERVICE_NODE_NAME = "SMTPActionHandlerSN"; 
  /**
   * Bundle holding the action title, the field labels and the log message keys such as
   * MESSAGE_SENT and ADDRESS_EXCEPTION.
   */
  static String BUNDLE_NAME = "com.syrerio.twg.itech.TWGSMTPActionHandlerNLS"; 

  /**
   * ProcessEvent fills the body through mockContent only while this is null; otherwise the content
   * string stays empty.
   */
  TWGTemplate messageTemplate = null;
  
  /**
   * Registers the six fields in index order, with the port box prefilled with "25" and the body as
   * a multi-line area, and turns on extended logging; there is no failing path, so it returns
   * true.
   */
  public boolean GetInfo(TWGActionInfo info)
  {
  	info.setTitle("SMTP_ACTION_TITLE",BUNDLE_NAME);
    info.addParm(new TWGActionParmTextBox(DEST_ADDR,"SMTP_DEST_ADDR", BUNDLE_NAME,null,null,null));
  	info.addParm(new TWGActionParmTextBox(REPLY_TO,"SMTP_REPLYTO",BUNDLE_NAME,null,null,null));
  	info.addParm(new TWGActionParmTextBox(HOST,"SMTP_HOST" ,BUNDLE_NAME,null,null,null));
  	info.addParm(new TWGActionParmTextBox(PORT,"SMTP_PORT", BUNDLE_NAME, null, null, "25"));
  	info.addParm(new TWGActionParmTextBox(SUBJECT,"SMTP_SUBJECT" ,BUNDLE_NAME,null,null,null));
  	info.addParm(new TWGActionParmTextArea(BODY,"SMTP_BODY",BUNDLE_NAME,null,null,null));
  	info.setExtendedLogging();
  	return true;
  }

  /**
   * Reads the parameters, then builds and sends the message synchronously. For the handled
   * outcomes it logs one entry, -1L with MESSAGE_SENT on success or -2L with an error key on
   * failure, and returns true only when the send completed.
   */
  public boolean ProcessEvent(TWGEvent alert, TWGActionInfo info)
  {
	  
    String subject = "";
    String content = "";
  	TWGActionParm parm = info.getParm(SUBJECT);
    // The cast relies on the SUBJECT slot holding the text box registered in GetInfo.
    subject = ((TWGActionParmTextBox)parm).getValue();
    System.out.println("SMTPAH.ProcessEvent:subject="+subject);
    
    if (messageTemplate == null) {
    	content = mockContent(alert, info);
    }
    
	String messageServerStr = ((TWGActionParmTextBox)info.getParm(HOST)).getValue();
	int port;
    try {
      // A missing or non-numeric port such as "abc" throws NumberFormatException and falls back to
      // 25. The range is not checked here; ValidateParm enforces 1 to 65535.
      port = Integer.parseInt(((TWGActionParmTextBox)info.getParm(PORT)).getValue());
    } catch (NumberFormatException e) {
      port = DEFAULT_SMTP_PORT;
    }
    long timeout = 10000;
	String rcptList  = ((TWGActionParmTextBox)info.getParm(DEST_ADDR)).getValue();
	String replyTo  = ((TWGActionParmTextBox)info.getParm(REPLY_TO)).getValue();

	try {
		String smtphost = messageServerStr;
		String from = replyTo;
		String to = rcptList;
		
		// Host and port go into the session properties, so the Transport created below takes its
		// port from mail.smtp.port.
		Properties prop = new Properties();
		prop.put("mail.smtp.host", smtphost);
		prop.put("mail.smtp.port",new Integer(port).toString());
		
		Session session = Session.getInstance(prop, null);
		MimeMessage msg = new MimeMessage(session);
		       		
		// The reply-to parameter serves as the sender address, and the whole destination text is
		// parsed as a single InternetAddress.
		msg.setFrom(new InternetAddress(from));
		msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
				
		// The subject is expanded against the alert in the target time zone just before it is set;
		// the body was already expanded inside mockContent.
		subject = alert.expandString(subject, info.getTargetTimeZone());
		msg.setSubject(subject);
		msg.setText(content);
 	   
		Transport trans = session.getTransport("smtp");
		// The connection is opened explicitly and closed only after sendMessage returns; an
		// exception from connect or sendMessage goes straight to the catch blocks below.
		trans.connect(smtphost, "","");
		trans.sendMessage(msg, msg.getAllRecipients());
	    trans.close();
	} catch (AddressException e) {		
		TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
				  -2L, "ADDRESS_EXCEPTION", BUNDLE_NAME, new String[] {e.getLocalizedMessage()}));	
		return false;
	} catch (IllegalArgumentException iae){
		TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
				  -2L, "ADDRESS_EXCEPTION", BUNDLE_NAME, new String[] {iae.getLocalizedMessage()}));	
		return false;
	} catch (MessagingException me) {
		TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
				  -2L, "MESSAGE_EXCEPTION", BUNDLE_NAME, new String[] {me.getLocalizedMessage()}));		
		return false;
    }
    TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(), -1L, "MESSAGE_SENT", BUNDLE_NAME)); 
    return true;
  }
  
  /**
   * Holds a subject and an action info so that a later status code can be turned into one action
   * log entry.
   */
  class MessageListen implements TWGMessageListener {
  	String subject;
  	TWGActionInfo info;
  	
  	MessageListen(String s, TWGActionInfo inf) {
  		subject = s;
  		info = inf;
  	}
  	public void postStatus(int retCode) {
  		TWGRas.debug(65536L,"Return code for subject="+subject+": "+retCode);
  	    // Nothing is logged when the log key is 0.
  	    if (info.getLogKey() != 0) {
  	      if (retCode == 0) {
  	    	  TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
 	    			  -1L, "MESSAGE_SENT", BUNDLE_NAME));
  	      } else if (retCode == -2) {
    	    	  TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
		    			  -2L, "IO_EXCEPTION", BUNDLE_NAME));
  	      } else if (retCode == -3) {
  	    	  TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
    	    			  -2L, "TIME_OUT", BUNDLE_NAME));
  	      } else if (retCode != 250 && retCode != 251) {
			TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(),
					  -2L, makeSMTPMessage(retCode), BUNDLE_NAME));
		} else {
  	        TWGActionLogManager.actionComplete(new TWGActionEndInfo(info.getLogKey(), 
  	            -1L, makeSMTPMessage(retCode), BUNDLE_NAME));
  	      }
  	    }
  	}
  	
    private String makeSMTPMessage(int code) {
    	return "SMTP"+code;
    }
  }
 

//   Generates the mail content when using the old message format [without msg templates]       
    private String mockContent(TWGEvent alert, TWGActionInfo info) {

        // Labels come from the console bundle in the target locale. The summary is built as lines
        // of label, padding and an &-token, and is then expanded against the alert.
        ResourceBundle rb = ResourceBundle.getBundle(
            "com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle",
            info.getTargetLocale());
        TWGActionParm parm = info.getParm(SUBJECT);
        info.getTargetLocale();
        TimeZone timeZone = info.getTargetTimeZone(); 
        
        String subject = ((TWGActionParmTextBox)parm).getValue(); 
        if (subject == null) {
            subject = "";
        }
        String retStr = "";
        
        parm = info.getParm(BODY);
        // A null body becomes empty, and two newlines separate the user's text from the event
        // summary.
        String body = ((TWGActionParmTextArea)parm).getValue();
        if (body == null) {
            body = "";
        }
        body = body + "\n\n";
    
        retStr = retStr + body;
        
     	String eventText = rb.getString("EventmgrEventText");
    	String dateLabel = rb.getString("EventmgrDate");
    	String severityLabel = rb.getString("EventmgrSeverity");
    	String eventTypeLabel = rb.getString("EventmgrEventType");
    	String managedObjLabel = rb.getString("EventmgrManagedObj");
    	String senderNameLabel = rb.getString("EventmgrSenderName");
    	// maxLength is the longest label plus 4. The sender label counts only when the alert has a
    	// sender name, matching the line added later. Example: labels of 10, 4 and 8 characters
    	// give 14, so the 4-character label gets 10 spaces and every value starts in column 14.
    	int maxLength = eventText.length();
    	int len = dateLabel.length();
    	if (len > maxLength) {
    		maxLength = len;
    	}
    	len = severityLabel.length();
    	if (len > maxLength) {
    		maxLength = len;
    	}
    	len = eventTypeLabel.length();
    	if (len > maxLength) {
    		maxLength = len;
    	}
    	len = managedObjLabel.length();
    	if (len > maxLength) {
    		maxLength = len;
    	}
    	if (alert.getSenderName() != null) {
    		len = senderNameLabel.length();
        	if (len > maxLength) {
        		maxLength = len;
        	}
    	}
    	maxLength += 4;
    	StringBuffer spaces = new StringBuffer("");
    	for (int i = 0; i < maxLength - eventText.length(); i++) {
    		spaces.append(" ");
    	}
    	retStr = retStr + rb.getString("EventmgrEventText") + spaces.toString() + "&text\n";
    	spaces = new StringBuffer("");
    	for (int i = 0; i < maxLength - dateLabel.length(); i++) {
    		spaces.append(" ");
    	}
    	retStr = retStr + rb.getString("EventmgrDate") + spaces.toString() + "&date &time\n";
    	spaces = new StringBuffer("");
    	for (int i = 0; i < maxLength - severityLabel.length(); i++) {
    		spaces.append(" ");
    	}
    	retStr = retStr + rb.getString("EventmgrSeverity") + spaces.toString() + "&severity\n";
    	spaces = new StringBuffer("");
    	for (int i = 0; i < maxLength - eventTypeLabel.length(); i++) {
    		spaces.append(" ");
    	}
    	retStr = retStr + rb.getString("EventmgrEventType") + spaces.toString() + "&type\n";
    	spaces = new StringBuffer("");
    	for (int i = 0; i < maxLength - managedObjLabel.length(); i++) {
    		spaces.append(" ");
    	}
    	retStr = retStr + rb.getString("EventmgrManagedObj") + spaces.toString() + "&system\n";
    	if (alert.getSenderName() != null) {
    		spaces = new StringBuffer("");
        	for (int i = 0; i < maxLength - senderNameLabel.length(); i++) {
        		spaces.append(" ");
        	}
        	
        	retStr = retStr + rb.getString("EventmgrSenderName") + spaces.toString() + "&sender\n";
    	}
    	// The &text, &date, &time, &severity, &type, &system and &sender tokens go through this
    	// expandString call with the target time zone; the detail lines appended after it are not
    	// expanded.
    	retStr = alert.expandString(retStr, timeZone);
        int numDetails = alert.getNumDetails();
        if (numDetails > 0) {
            retStr = retStr + "\n";
            Vector details = alert.getDetails();
            // Each detail becomes one "label=value" line. The loop walks the details vector
            // itself, while numDetails only decides whether the blank separator line is added.
            for (int i = 0; i < details.size(); i++) {
                TWGEventDetail detail = (TWGEventDetail)details.elementAt(i);
                retStr = retStr + detail.getLabel() + "=";
                Object v = detail.getData();
                int dataType = detail.getDataType();
                switch(dataType)
                {
                    // Types 1 to 7 and 12 fall through to append the value's string form, so a
                    // null value shows as "null".
                    case 1:
                         
                    case 2:
                    
                    case 3:
                         
                    case 4:
                         
                    case 5:
                    
                    case 6:
                       
                    case 7:
                         
                    case 12:
                         retStr = retStr + v;
                         break;
                         
                    case 8:
                         
                         if (v != null)
                         {
                             // Type 8 holds a Byte[], which is unboxed element by element into a
                             // byte[] before conversion; a null value is appended as "null".
                             Byte[] tempVal = (Byte[])v;
                             byte [] b = new byte[tempVal.length];
                             for (int x = 0; x < b.length; x++) {
                                b[x] = tempVal[x].byteValue(); 
                             }
                             
                             retStr = retStr + 
                                      IntelByteBuffer.BytesToString(b);
                         }
                         else
                         {
                             retStr = retStr + v;
                         }
                         break;
                         
                    case 9:
                         
                    case 10:
                         
                    case 11:
                         
                         // Types 9 to 11 are wrapped in double quotes; an unknown type code
                         // appends "?" instead of the value.
                         retStr = retStr + "\"" + v + "\"";
                         break;
                   
                    default:
                         retStr = retStr + "?";
                         break;
                }
                retStr = retStr + "\n";
            }
        }
        StringBuffer sb = new StringBuffer();
        // A \r is inserted before every \n to give CRLF line ends, so "a\nb" becomes "a\r\nb".
        for (int idx = 0; idx < retStr.length(); idx++) {
        	
        	if (retStr.charAt(idx) == '\n') {
        		sb.append('\r');
        	}
        	sb.append(retStr.charAt(idx));
        	
        }
        retStr = sb.toString();
        return retStr;
    }

     /**
      * Builds one line of the localized TEXT prompt, a tab and the alert text, using this
      * handler's bundle in the default locale.
      */
     private String mockSubject(TWGEvent alert, TWGActionInfo info) {
        System.out.println("mockSubject called");
        String retStr = "";
        ResourceBundle rb = ResourceBundle.getBundle(
           "com.syrerio.twg.itech.TWGSMTPActionHandlerNLS");
        String textPrompt = rb.getString("TEXT");
        String text = alert.getText();
        retStr = retStr + textPrompt + "\t" + text + "\n";
        return retStr;
    }
     
  /**
   * Returns null when the value is acceptable and otherwise a message key from the event server
   * bundle. A parameter that is neither a text box nor a text area is rejected as required input.
   */
  public TWGMessage ValidateParm(TWGActionParm ap) {

    String parm = null;
    boolean gotParmStr = false;
    
    if (ap instanceof TWGActionParmTextBox) {
    	parm = ((TWGActionParmTextBox) ap).getValue();
       	gotParmStr = true;
    }
    else 
    	if (ap instanceof TWGActionParmTextArea) {
    		parm = ((TWGActionParmTextArea) ap).getValue();
    		gotParmStr = true;
    	}
    if (!gotParmStr){
       	return new TWGMessage("VALIDATE_INPUT_REQUIRED", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
    }
    String parmLabel = ap.getLabel();
    int parmIndex = ap.getIndex();

    // Blank input counts as missing, while unparsable or out-of-range text is an invalid port. "
    // 25" is not blank once trimmed, but parseInt rejects the leading space, so it gives
    // INVALID_PORT; 0 and 65536 fail the range check.
    if (parmIndex == PORT) {  // Validate SMTP port format
        if ((parm == null) || (parm.trim().length() == 0)) {
           return new TWGMessage("VALIDATE_INPUT_REQUIRED", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
        }
        try {
            int parseval = Integer.parseInt(parm);
            if ( (parseval < 1) || (parseval > 65535)) {
               return new TWGMessage("VALIDATE_INVALID_PORT","com.syrerio.twg.alertmgr.TWGEventServerBundle");
            }
        }
        catch (NumberFormatException nfe) {
            return new TWGMessage("VALIDATE_INVALID_PORT","com.syrerio.twg.alertmgr.TWGEventServerBundle");
        }
    }
    
    else if (parmIndex == DEST_ADDR) {
    	// Destination, reply-to and host only need non-blank text; subject and body pass with any
    	// value, including empty or null.
    	if ((parm == null) || (parm.trim().length() == 0))
    		return new TWGMessage("VALIDATE_INPUT_REQUIRED", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
    }
    else if (parmIndex == REPLY_TO) {
    	if ((parm == null) || (parm.trim().length() == 0))
    		return new TWGMessage("VALIDATE_INPUT_REQUIRED", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
    }
    else if (parmIndex == HOST) {
       if ((parm == null) || (parm.trim().length() == 0)) {
          return new TWGMessage("VALIDATE_INPUT_REQUIRED", "com.syrerio.twg.alertmgr.TWGEventServerBundle");
       }
    }
  return null;
  }
  
  /**
   * Init and Term do no setup or cleanup and report success.
   */
  public boolean Init()
    {
        
        return true;
    }

    public boolean Term()
    {
        return true;
    }
}
