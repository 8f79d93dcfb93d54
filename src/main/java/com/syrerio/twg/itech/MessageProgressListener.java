package com.syrerio.twg.itech;

public interface MessageProgressListener
{
    //These constant indicates general status messages
    public static final int DISCONNECTED = 0;
    /**
     * The negative codes below are failures and cannot be mistaken for the positive progress
     * states.
     */
    public static final int CONNECTED = 1;
    public static final int POST_OK = 2;
    public static final int POST_COMPLETE = 3;
    public static final int IO_EXCEPTION = -2;
    public static final int TIMEOUT = -3;

    //These constants indicate mail message status messages
    public static final int VALID_SENDER = 4;
    public static final int ENTER_RECIPIENT = 5;
    public static final int SEND_DATA = 6;
    public static final int MAIL_COMPLETE = 7;

    //Functions

    public void setCurrentMessage(MessageStruct ms);

    //flag for MessageDeliverer implementations:
    //  whether the herald response message from the server should be checked
    public boolean shouldCheckHerald();

    public void setShouldCheckHerald(boolean herald);

    /**
     * Receives one of the constants above.
     */
    public void setProgress(int status);

}
