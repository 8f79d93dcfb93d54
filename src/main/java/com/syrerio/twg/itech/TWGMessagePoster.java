package com.syrerio.twg.itech;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * TWGMessagePoster queues messages and posts them to a message server
 * through a MessageDeliverer.
 */
public class TWGMessagePoster {

    InetAddress messageServer;
    /**
     * This default is replaced by the constructor's port argument.
     */
    int port = 119;
    TWGMessageListener listen = null;
    static int IO_ERROR = -1;
    BufferedReader in;
    OutputStream out;
    String POST_OK = "posting ok";

    long DEFAULT_TIMEOUT = 60000;
    MessageStruct head = null;
    MessageStruct tail = null;
    PostThread poster;
    PostThreadWatcher watcher;
    boolean watcherPaused = false;
    boolean shouldCheckHerald = true;
    MessageDeliverer deliverer;
    String messagesType;

    public TWGMessagePoster(String messageServerStr, 
			    int port,
			    MessageDeliverer deliverer,
			    long timeout) throws UnknownHostException 
    {
        this.deliverer = deliverer; 
        // Resolves the host once, so a bad name fails here with UnknownHostException instead of at
        // posting time.
        messageServer = InetAddress.getByName(messageServerStr);
        this.port = port;
        listen = listen;
        messagesType = deliverer.delivererName();
        // The timeout is both the watcher's poll interval and the span after which unchanged
        // progress counts as a stall.
        watcher = new PostThreadWatcher(messagesType,timeout);
        poster  = new PostThread(messagesType+"post");
    }

    protected void tryOpenTransaction() {
        TWGRas.entry(65536L, "TWGMessagePoster: tryOpenTransaction");
        // A Thread can be started only once, so a poster that has run and ended, or that the
        // watcher dropped after a timeout, is replaced by a new PostThread.
        if (poster == null || ! poster.isAlive()) {
            if (poster == null || poster.getState() != Thread.State.NEW)
                poster = new PostThread(messagesType+"post");
            poster.start();
            TWGRas.debug(65536L, "TWGMessagePoster: starting "+messagesType+"post Thread");
        }
        else 
            TWGRas.debug(65536L, "TWGMessagePoster: "+messagesType+"post Thread already alive");
    }
    

    /**
     * Closes only when the queue is empty and the poster has ended, so a message the poster has
     * already taken from the queue is not stopped in the middle of its delivery.
     */
    private void tryCloseTransaction() throws IOException {
	if (!hasMoreMessages() && !poster.isAlive()) {
	    forceCloseTransaction();
	}
    }

    private void forceCloseTransaction() {
        TWGRas.debug(65536L,messagesType+"forcing Transaction close");
	try {
	    tryCloseStreams();
	}
	catch (java.io.IOException e) {
	    TWGRas.debug(65536L,"IOException from tryCloseStreams");
	}
        TWGRas.debug(65536L,messagesType+"poster try to stop");
	// Thread.stop is deprecated and ends the poster wherever it is, possibly in the middle of a
	// delivery.
	poster.stop();
        TWGRas.debug(65536L,messagesType+"poster stopped");

    }

    public void deliverMessage(String localenc,
                               String text, 
                               String rcptList, 
                               String replyTo,
                               String subject,
                               TWGMessageListener mListen) 
    {
        MessageStruct msg = new MessageStruct(localenc,text,
                                              rcptList,
                                              replyTo,subject,
                                              mListen);
        // The message is queued before the thread check so a poster that is already running picks
        // it up from the queue.
        addToMessageQueue(msg);
        try {
            tryOpenTransaction();
	    tryCloseTransaction();
        }
        catch (java.net.UnknownHostException ue) {
            msg.messageListener.postStatus(TWGMessageListener.IO_EXCEPTION);
        }
	catch (java.io.IOException e) {
       	    msg.messageListener.postStatus(TWGMessageListener.IO_EXCEPTION);
	}
    }


    private void tryOpenStreams() throws IOException 
    {
        synchronized (this) {
            TWGRas.debug(65536L,"opening InetAddress "+messageServer+", port "+port);
	    // Opens a new socket every time; the streams of the previous one are closed first, so each
	    // message is delivered on its own connection.
	    Socket postSocket = new Socket(messageServer,port);
            tryCloseStreams();
            in = new BufferedReader(new InputStreamReader(postSocket.getInputStream()));
            out = postSocket.getOutputStream();
            // Every new connection resets this so the deliverer checks the server's herald again.
            shouldCheckHerald = true;
        }
    }

    private void tryCloseStreams() throws IOException
    {
	if (in!=null) {
	    in.close();
	    in = null;
	}
	if (out!=null) {
	    out.close();
	    out = null;
	}
    }

    void addToMessageQueue(MessageStruct msg) 
    {
        if (msg!=null) {
            synchronized (this) {
                // head and tail point to the same node when there is one message; getNextMessage
                // relies on that.
                if (head == null) {
                    head = tail = msg;
                }
                else if (tail!=null) 
                    tail = tail.next=msg;
                TWGRas.debug(65536L,"Message added. head="+head+",tail="+tail);
            }
        }
    }

    /**
     * Synchronized like addToMessageQueue. An empty queue returns null, and the poster ends on
     * null.
     */
    synchronized MessageStruct getNextMessage() 
    {
        MessageStruct msg = head;
        if (head==tail)
            head=tail=null;
        else 
            head = head.next;
        TWGRas.debug(65536L,"Message gotten: "+msg);
        return msg;
    }


    boolean hasMoreMessages() {
        return head!=null;
    }

    class PostThreadWatcher extends Thread 
    {
        long timeout;

        PostThreadWatcher(String name,long timeout) 
        {
            super(name);
            this.timeout=timeout;;
        }

        public void run() 
        {
            TWGRas.debug(65536L,"Post thread watcher started");
            // A delivery whose progress has not changed since the last check is treated as timed out
            for (int status=-1; status != poster.POST_COMPLETE;
                 status = poster != null ? poster.progress : TWGMessageListener.TIMEOUT)
            {
                // if thread doesn't exist, get outta here!
                if (!poster.isAlive()) {
                    TWGRas.debug(65536L, messagesType+"post thread is dead");
                    break;
                }
                // Only IO_EXCEPTION or a progress value that has not changed over a whole timeout
                // period counts as a stall; DISCONNECTED never does.
                if (poster.progress != poster.DISCONNECTED &&
                    (poster.progress == status ||
                     poster.progress == poster.IO_EXCEPTION)) 
                {
                    TWGRas.debug(65536L,"timeout on "+
                                 poster.curMsg);
                    forceCloseTransaction();
                    // This reads curMsg, so it needs a deliverer that has called
                    // setCurrentMessage.
                    poster.curMsg.messageListener.postStatus(TWGMessageListener.TIMEOUT);
		    poster = null;
		    if (!hasMoreMessages()) {
			TWGRas.debug(65536L,"not re-opening because no more messages");
			break;
		    }    
		    else {
			TWGRas.debug(65536L, "Trying to re-open after a timeout");
		    	// Builds a new PostThread because a stopped Thread cannot be started again.
		    	poster  = new PostThread(messagesType+"post");
			tryOpenTransaction();
                        try {
                            sleep(timeout);
                        } catch (java.lang.InterruptedException e) 
                    {};
		    }
                }
                else {
                    try {
                        TWGRas.debugH(65536L,"delivery progress="+poster.progress);
                        sleep(timeout);
                    } catch(java.lang.InterruptedException e) {}
                }
            }

            TWGRas.debug(65536L, "PostThreadWatcher.run");
        }
    }

    class PostThread extends Thread implements MessageProgressListener 
    {    
	int DISCONNECTED  = 0;
	int CONNECTED     = 1;
	int POST_OK       = 2;
	int POST_COMPLETE = 3;
	int IO_EXCEPTION  = -2;
	int progress      = DISCONNECTED;
	String text       = null;
	String postList   = null; 
	String replyTo    = null;
	MessageStruct curMsg    = null;
        int finalReturnCode = DISCONNECTED;
	
	public PostThread (String name) 
	{
	    super(name);
	}
	
	public void run() 
	{
            TWGRas.entry(65536L, "PostThread.run");
            // The watcher is started by the first poster run, not by the constructor; a Thread can
            // be started only once, so a watcher that has ended is replaced by a new one.
            if (!watcher.isAlive()) {
                if (watcher.getState() != Thread.State.NEW)
                    watcher = new PostThreadWatcher(messagesType, watcher.timeout);
                watcher.start();
                // Priority 8 sits above normal so the watcher still gets to run while deliveries
                // are busy.
                watcher.setPriority(8);
                TWGRas.debug(65536L,"Watcher started");
            }
	    for (;;) {
		MessageStruct msg = getNextMessage();
                try {
                    if (msg != null) {
                        tryOpenStreams();
                        // The deliverer uses this thread as its progress listener, and watcher
                        // timeouts depend on the progress it reports.
                        finalReturnCode = deliverer.deliver(msg,in,out,this);
                        if (msg.messageListener!=null)
                            msg.messageListener.postStatus(finalReturnCode);
                    }
                    else {
                        TWGRas.debug(65536L,"Message queue empty");
                        // The thread ends once the queue is empty; a later deliverMessage starts
                        // a new one through tryOpenTransaction.
                        break;
                    }
                }
                catch (java.io.IOException e) {
                    Utils.debug("IOException in PostThread: "+e);
                    if (msg==null || msg.messageListener==null) {
                        Utils.debug("Couldn't postStatus, no messageListener");
                    }
                    else
                        msg.messageListener.postStatus(TWGMessageListener.IO_EXCEPTION);
                }
	    }
        }
	
	/** 
	 * Records the current progress at delivery. 
	 */
	public void setProgress(int progress)
	{
            Utils.debug("setProgress="+progress);
	    this.progress = progress;
	}
    
        /**
         * Returns true if herald should be checked
         */
        public boolean shouldCheckHerald() 
        {
            // Reads the outer poster's flag, so the value is shared by every PostThread.
            return shouldCheckHerald;
        }

        public void setShouldCheckHerald(boolean value) 
        {
            shouldCheckHerald = value;
        }

        public void setCurrentMessage(MessageStruct msg)
        {
            curMsg = msg;
        }
    }
}
