/*
 * Posts one message as an NNTP article over an already open reply reader and output stream. When
 * the progress listener asks, it first reads the server greeting and clears that flag, so later
 * deliveries through the same listener skip it. It sends the post command, requires a 340 reply,
 * then writes the From, Newsgroups and Subject headers, a blank line, and the dot-stuffed body
 * ended by a lone dot line. It returns the three-digit code of the final reply. For SJIS or EUC-JP
 * messages, From and Subject become base64 encoded words of ISO-2022-JP bytes.
 */
package com.syrerio.twg.itech;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Locale;

public class NNTPDeliverer extends MessageDeliverer
{
    String delivererName = "NNTP";

    /**
     * Returns the server's reply code, -1 when a reply cannot be parsed, or IO_EXCEPTION on an I/O
     * failure. Progress moves through CONNECTED, POST_OK and POST_COMPLETE.
     */
    public int deliver(MessageStruct msg,
                       BufferedReader in, 
                       OutputStream out,
                       MessageProgressListener mpl)
    {
	TWGRas.entry(65536L,"deliver");
        String CRLF = "\r\n";

        mpl.setCurrentMessage(msg);

        String post = "post" + CRLF;

	String from = "From: ";
	String newsgroups = "Newsgroups: " + msg.postList + CRLF;
	String subject = "Subject: ";
	String sendText = "";	
		
    try {                
        // For Japanese encodings the header parts are ISO-2022-JP bytes in base64 encoded words.
        // Any exception in this block is only printed, and sending continues with the parts
        // already built.
        if (msg.localenc.equals("SJIS")||msg.localenc.equals("EUC-JP"))
            from += "=?iso-2022-jp?B?" + Base64.getEncoder().encodeToString(msg.replyTo.getBytes("ISO-2022-JP"));
        else
            from += msg.replyTo;
        
        if (msg.localenc.equals("SJIS")||msg.localenc.equals("EUC-JP"))
            from += "?=";
        
        from += CRLF;
                
        if (msg.localenc.equals("SJIS")||msg.localenc.equals("EUC-JP"))
            subject += "=?iso-2022-jp?B?" + Base64.getEncoder().encodeToString(msg.subject.getBytes("ISO-2022-JP"));
        else
            subject += msg.subject;
        
        if (msg.localenc.equals("SJIS")||msg.localenc.equals("EUC-JP"))
            subject += "?=";
        
        // Two CRLFs end the Subject line and add the blank line that ends the header block.
        subject +=  CRLF + CRLF;

        // The body is dot-stuffed before any charset conversion and is followed by CRLF "." CRLF,
        // which ends the article.
        if (msg.localenc.equals("SJIS")||msg.localenc.equals("EUC-JP"))
            sendText += "Content-Type: text/plain;" + CRLF +
                 " charset=\"iso-2022-jp\"" + CRLF +
                        new String(dotStuff(msg.text).getBytes("ISO-2022-JP"), "US-ASCII") + CRLF + "."
                  + CRLF;
        else
            sendText += dotStuff(msg.text) + CRLF + "."
                + CRLF;

	}
    catch(Exception e){e.printStackTrace();}
        
        String retStr = "";
        boolean postOk = false;
        boolean goodHerald = false;

        int finalReturnCode = 0;
        
        //send all commands to NNTP server
        try {

	    if( mpl.shouldCheckHerald() ) {
		retStr = in.readLine();
	      
                Utils.debug("NNTP server says(850): " + retStr);

                // postOk later decides whether a 500 reply to post is turned into 440.
                postOk = checkHerald(retStr);
		    if( getErrorCode(retStr) == 200 )
			goodHerald = true;

		//turn off check herald flag
		mpl.setShouldCheckHerald(false);
		
	    }

        mpl.setProgress(MessageProgressListener.CONNECTED); 
            
        out.write(post.getBytes()); // send post command

        retStr = in.readLine();
	    Utils.debug("NNTP server says(819): " + retStr);
	    int errorCode = getErrorCode(retStr);

	    // A 500 reply is returned as 440 only when the greeting passed checkHerald in this same
	    // call.
	    if (errorCode ==  500 && postOk) {
		errorCode = 440;
	    }
	    // Only a 340 reply permits posting. Another code is returned without writing the
	    // article.
	    if (errorCode != 340) {
		finalReturnCode = errorCode;
		return finalReturnCode;
	    }
	    mpl.setProgress(MessageProgressListener.POST_OK);
            
        out.write(from.getBytes());            
        TWGRas.debug(65536L,"(from) Sending " + from);
        out.write(newsgroups.getBytes());
        TWGRas.debug(65536L,"(newsgroups) Sending " + newsgroups);
        out.write(subject.getBytes());
        TWGRas.debug(65536L,"(subject) Sending " + subject);
        out.write(sendText.getBytes());
            
        // Exactly one reply line is read after the article, and its code becomes the return value.
        retStr = in.readLine();
        Utils.debug("Response " + sendText);
            
        mpl.setProgress(MessageProgressListener.POST_COMPLETE);

	    finalReturnCode = getErrorCode(retStr);
        }
        catch(IOException e) {
            Utils.debug("NNTP server IOException");
	     finalReturnCode = MessageProgressListener.IO_EXCEPTION;
        }//end catch

        return finalReturnCode;
    } //end deliver()
    
    /**
     * Returns true only when the lowercased reply contains the char with code 2; a null reply
     * gives false.
     */
    private boolean checkHerald(String s)
    {
	if (s == null) {
	    return false;
	}
	String lowerS = s.toLowerCase(Locale.getDefault());
        String loginAllowed = new String(new char[] {2});
	if (lowerS.indexOf(loginAllowed) != -1) {
	    return true;
	}
	else return false;
    }

    private int getErrorCode(String s)
    {
	// The trimmed result is discarded, so leading spaces stay. A null reply or one shorter
	// than three chars yields -1.
	if (s == null || s.length() < 3) {
	    return -1;
	}
	s.trim();
	// Parses the first three chars, e.g. "340 send article" gives 340, while " 340" gives " 34",
	// which fails to parse and returns -1.
	String errStr = s.substring(0, 3);
	try {
	    return Integer.parseInt(errStr);
	}
	catch (NumberFormatException nbe) {
	    return -1;
	}
    } //end getErrorCode()

    /**
     * Doubles each '.' at the start of the text or right after '\n', e.g. ".a\n.b" becomes
     * "..a\n..b"; a '.' after a lone '\r' is not doubled.
     */
    private String dotStuff(String text)
    {
	StringBuffer sb = new StringBuffer();
	boolean lineStart = true;
	for (int i = 0; i < text.length(); i++) {
	    char c = text.charAt(i);
	    if (lineStart && c == '.')
		sb.append('.');
	    sb.append(c);
	    lineStart = (c == '\n');
	}
	return sb.toString();
    }
    
    public String delivererName() {
        return delivererName;
    }//end delivererName()
    
}
