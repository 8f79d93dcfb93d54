/*
 * Reads FTP control-connection replies from a reader on its own thread and passes each completed
 * reply to the registered listeners. run reads chunks of up to ftpReplyBufSize characters and
 * splits them into CRLF-terminated lines, carrying any unfinished line into the next read. It then
 * picks the first final reply line in each chunk. A 2xx or 3xx reply reaches listeners as a
 * positive result and a 4xx or 5xx as a negative one, while a 1xx reply is never delivered on its
 * own. tellListenersErrorDetected sends listeners a code 99 failure and sets a flag that silences
 * all later deliveries from run.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Vector;

public class TWGFtpReplyProc implements Runnable {

    private BufferedReader inputStream = null;
    private int ftpReplyBufSize;
    /**
     * Created on the first addReplyListener call and null until then; the same listener may be
     * added more than once and is then notified once per entry.
     */
    private Vector replyListeners = null;
    /**
     * Set only by tellListenersErrorDetected and never cleared here, so after the first reported
     * error run keeps reading but delivers nothing more.
     */
    private boolean localError = false;

    TWGFtpReplyProc(BufferedReader inLine, int bufSize) {
        if (TWGRas.isTraceSW_DIST) TWGRas.entryExitH(262144L, "TWGFtpReplyProc.TWGFtpReplyProc. ");

        inputStream = inLine;
        ftpReplyBufSize = bufSize;

    }


    public void addReplyListener(TWGFtpReplyListener re) {
        if (TWGRas.isTraceSW_DIST) TWGRas.entryExitH(262144L, "TWGFtpReplyProc.addReplyListener. ");

        if (replyListeners == null) {
            replyListeners = new Vector();
        }
        replyListeners.addElement(re);
    }


    /**
     * Matches entries with equals rather than by identity.
     */
    public void removeReplyListener(TWGFtpReplyListener re) {
        if (TWGRas.isTraceSW_DIST) TWGRas.entryH(262144L, "TWGFtpReplyProc.removeReplyListener. ");

        if (replyListeners != null) {
            for (int i = 0; i < replyListeners.size(); i++) {
                if ( (replyListeners.elementAt(i)).equals(re)) {
                    if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "TWGFtpReplyProc.removeReplyListener. removing");

                    replyListeners.removeElementAt(i);
                }
            }
        }
        if (TWGRas.isTraceSW_DIST) TWGRas.exitH(262144L, "TWGFtpReplyProc.removeReplyListener. ");
    }


    /**
     * Reports a locally found failure to every listener as a negative reply with code 99 and
     * errWhere as its text, and sets localError first so run sends no further replies.
     */
    public void tellListenersErrorDetected(String errWhere) {
        if (TWGRas.isTraceSW_DIST) TWGRas.entryH(262144L, "TWGFtpReplyProc.tellListenersErrorDetected. ");

        localError = true;
        for (int j = 0; j < replyListeners.size(); ++j) {
            TWGFtpReplyListener target = (TWGFtpReplyListener) replyListeners.elementAt(j);
            target.ftpReply(false, 99, errWhere);
        }
        if (TWGRas.isTraceSW_DIST) TWGRas.exitH(262144L, "TWGFtpReplyProc.tellListenersErrorDetected. ");
    }



    public void run() {
        if (TWGRas.isTraceSW_DIST) TWGRas.entryH(262144L, "TWGFtpReplyProc.run. ");

        boolean goodSoFar = true;
        boolean keepGoing = true;
        char[] replyBuf = null;
        String replyStr = null;
        // Holds the text after the last CRLF of the previous read; it survives interrupted reads
        // and is the only state passed from one pass to the next.
        String carry = "";

        while (keepGoing) {

            // Attempt to read the reply; an I/O error on the read is
            // treated as a connection error and stops the loop

            try {
                // A read may return fewer characters than the buffer holds, so one reply line can
                // be split across passes; for example reading "150 Opening\r\n226 Tra" yields the
                // line "150 Opening" and carries "226 Tra" until "nsfer complete\r\n" arrives.
                replyBuf = new char[ftpReplyBufSize];
                int chkRead = 0;
                chkRead = inputStream.read(replyBuf);
                if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "TWGFtpReplyProc.run. Bytes read:" + chkRead);

                // End of stream ends the loop, but this pass still runs. Only the held partial
                // line is left then, so no line is found and no one is notified.
                if (chkRead == -1) {
                    keepGoing = false;
                }
                replyStr = carry + new String(replyBuf, 0, Math.max(chkRead, 0));
                goodSoFar = true;
            } catch (InterruptedIOException iiox) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "TWGFtpReplyProc.run. Interrupted Exception.");

                goodSoFar = false;

            } catch (IOException iox) {
                // Any other I/O failure ends the loop quietly; listeners receive no reply or error
                // for it.
                if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "TWGFtpReplyProc.run. IO Exception.");

                goodSoFar = false;
                keepGoing = false;

            } catch (NullPointerException npx) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "TWGFtpReplyProc.run. Null Pointer Exception.");

                goodSoFar = false;
                keepGoing = false;
                // This exception leaves run, ending the reading thread without the exit trace.
                throw new com.syrerio.twg.softwaredist.TWGFtpException("Null pointer caught on read, stream not open");
            }

            if (goodSoFar == true) {
                if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "TWGFtpReplyProc.run. Processing reply. ");
                boolean extractReplies = true;


                int startAt = 0;
                int endAt = 0;
                // Per-pass results start empty each time, so a reply found in one read never leaks
                // into the next.
                Vector replies = new Vector();

                boolean notifyListeners = false;
                boolean replySource = false;
                int replyValue = 0;
                String replyString = null;

                // split the buffer into its CRLF-terminated reply lines

                while (extractReplies == true) {
                    // Only text ending in CRLF counts as a reply line. A partial line at the end
                    // of a read is held and carried into the next read.
                    endAt = replyStr.indexOf("\r\n", startAt);
                    if (endAt == -1) {
                        extractReplies = false;
                    } else {
                        // trim drops the CRLF and any surrounding spaces, so the code checks below
                        // apply to the trimmed text.
                        replies.addElement(replyStr.substring(startAt, endAt + 2).trim());
                        startAt = endAt + 2;
                    }
                }
                carry = replyStr.substring(startAt);

                for (int i = 0; i < replies.size(); ++i) {
                    if (TWGRas.isTraceSW_DIST) TWGRas.debugH(262144L, "TWGFtpReplyProc.run. Element " + i + " is " + replies.elementAt(i));

                    replyString = (String) replies.elementAt(i);
                    if (replyString.length() < 3) {
                        continue;
                    }
                    // A reply is final when it is exactly three characters or the fourth is a
                    // space. A hyphen there marks a continuation line, which is skipped. Lines
                    // shorter than three characters are skipped.
                    if ( (replyString.substring(0, 1).equals("1")) &&
                        ( (replyString.length() == 3) ||
                         (replyString.substring(3, 4).equals(" ")))) {
                        replySource = true;
                        replyValue = 1;
                        replyString = (String) replies.elementAt(i);
                        // A final 1xx reply is recorded but not delivered, and the scan goes on; a
                        // later final 2xx to 5xx line in the same read replaces it, otherwise
                        // listeners hear nothing.
                        notifyListeners = false;
                    } else if ( (replyString.substring(0, 1).equals("2")) &&
                               ( (replyString.length() == 3) ||
                                (replyString.substring(3, 4).equals(" ")))) {
                        replySource = true;
                        replyValue = 2;
                        replyString = (String) replies.elementAt(i);
                        notifyListeners = true;
                        // The first delivered reply ends the scan; any lines after it in this read
                        // are dropped, since carry keeps only the unterminated tail.
                        break;
                    } else if ( (replyString.substring(0, 1).equals("3")) &&
                               ( (replyString.length() == 3) ||
                                (replyString.substring(3, 4).equals(" ")))) {
                        replySource = true;
                        replyValue = 3;
                        replyString = (String) replies.elementAt(i);
                        notifyListeners = true;
                        break;
                    } else if ( (replyString.substring(0, 1).equals("4")) &&
                               ( (replyString.length() == 3) ||
                                (replyString.substring(3, 4).equals(" ")))) {
                        // Replies starting with 4 or 5 are passed with replySource false, marking
                        // a negative reply, while 2 and 3 pass true.
                        replySource = false;
                        replyValue = 4;
                        replyString = (String) replies.elementAt(i);
                        notifyListeners = true;
                        break;
                    } else if ( (replyString.substring(0, 1).equals("5")) &&
                               ( (replyString.length() == 3) ||
                                (replyString.substring(3, 4).equals(" ")))) {
                        replySource = false;
                        replyValue = 5;
                        replyString = (String) replies.elementAt(i);
                        notifyListeners = true;
                        break;
                    }
                }

                // For example, with "230-Welcome" then "230 Logged in" in one read, the hyphen
                // line matches no branch and the second gives ftpReply(true, 2, "230 Logged in")
                // to each listener in the order added.
                if (notifyListeners == true && localError == false) {
                    for (int j = 0; j < replyListeners.size(); ++j) {
                        TWGFtpReplyListener replyListener = (TWGFtpReplyListener) replyListeners.elementAt(j);
                        replyListener.ftpReply(replySource, replyValue, replyString);
                    }
                }
            }

        }

        if (TWGRas.isTraceSW_DIST) TWGRas.exitH(262144L, "TWGFtpReplyProc.run. ");
    }
}
