/*
 * Callback contract through which FTP reply results are delivered to registered listeners.
 */
package com.syrerio.twg.softwaredist;

public interface TWGFtpReplyListener
{
    public void ftpReply(boolean replyType, int replyVal, String replyText);
}
