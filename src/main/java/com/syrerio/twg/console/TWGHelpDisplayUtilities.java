package com.syrerio.twg.console;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class TWGHelpDisplayUtilities {


    // private attributes
    private static int MAX_MESSAGE_LINE_LENGTH = 100;

    private static Boolean iswindows = null;

    /**
    * Takes in a large line and wraps it at the constant MAX_MESSAGE_LINE_LENGTH
    *  in a nice way that does not break up words
    * @param message String
    * @return String
    */
    public static String wrapLine(String message)
    {

        // pmarkline is the start of the pending line, pmarkbreak is the start of the current word,
        // and chcount is the number of characters on the pending line including separators.
        int pcursor  = 0, pmarkline  = 0, pmarkbreak = 0;
        int chcount = 0;
        boolean linefeed = false;
        String tmpmessage = "";

        while(pcursor < message.length())
        {
            pmarkbreak = pcursor;

            while(pcursor < message.length() &&
                  !message.substring(pcursor, pcursor + 1).equals(" ") &&
                  !message.substring(pcursor, pcursor + 1).equals("\n"))
            {
                pcursor++;
                chcount++;
            }
            if(pcursor < message.length() &&
               message.substring(pcursor, pcursor + 1).equals("\n"))
            {
                linefeed = true;
            }

            // Counts and steps over the separator after the word, even at the end of the string.
            chcount++;
            pcursor++;

            if(chcount >= MAX_MESSAGE_LINE_LENGTH || linefeed)
            {
                // a word that alone exceeds the line length is kept whole
                if(chcount > MAX_MESSAGE_LINE_LENGTH && pmarkbreak > pmarkline + 1)
                    pcursor = pmarkbreak;
                tmpmessage += message.substring(pmarkline,pcursor-1);
                if(!linefeed)
                    tmpmessage += "\n";
                linefeed = false;
                // The new line starts at the separator or at the moved-back word start.
                pmarkline = pcursor - 1;
                chcount = 0;
            }
        } // end while

        // handle last part of the message
        if(message.length() > 0 && pmarkline <= message.length())
            tmpmessage += message.substring(pmarkline,pcursor-1);

        return tmpmessage;
    } // end wrapLine

    /**
    * Filters out each bad character in the specified array of integers which
    *  are ascii equivalents of the specified bad characters.
    * @param fstr String
    * @param charvals int[]
    * @return String
    */
    public static String filterOutBadChars(String fstr, int [] charvals)
    {
        String tmpStr = null;
        if(   charvals != null
              && charvals.length > 0 )
        {
            // Returns null when charvals is null or empty, rather than returning fstr.
            tmpStr = new String(fstr);
            for(int i = 0; i < charvals.length; i++)
                tmpStr = filterOutChar(tmpStr ,  charvals[i]);

        }
        return tmpStr;
    }

    /**
    * Filters out the character (really the ascii integer equivalent of the
    * character) from the specified string, as used by {@link #filterOutBadChars}
    *
    * @param fstr String
    * @param chval int
    * @return String
    */
    public static String filterOutChar(String fstr,int chval) {
        String tmpStr = new String("");
        // Removes every occurrence. For example, "a,b,c" with ',' (44) gives "abc".
        int testint = fstr.indexOf(chval);

        if(testint == -1) {
            tmpStr = fstr;
            return tmpStr;
        }

        while(testint != -1) {
            tmpStr += fstr.substring(0,testint);
            fstr = fstr.substring(testint + 1);
            testint = fstr.indexOf(chval);
        }
        tmpStr += fstr;
        return tmpStr;
    }

    public static String convertCrLfToLfAndCrToLf(String fstr) {
        int crval = 13;
        String tmpStr = new String("");
        int testint = fstr.indexOf(crval);

        if(testint == -1) {
            tmpStr = fstr;
            return tmpStr;
        }

        while(testint != -1) {
            tmpStr += fstr.substring(0,testint);
            // "a\r\nb\rc" becomes "a\nb\nc": a CRLF pair is replaced as a unit, so it does not
            // become two newlines.
            if(fstr.regionMatches( testint, "\r\n",0,2)) {
                tmpStr += "\n";
                fstr = fstr.substring(testint + 2);
            }
            else {
                tmpStr += "\n";
                fstr = fstr.substring(testint + 1);

            }
            testint = fstr.indexOf(crval);
        }
        tmpStr += fstr;
        return tmpStr;
    }
    /**
    * Take an exception and return the StackTrace of that exception.
    *
    * @param exception Exception
    * @return String
    */
    public static String processGenericException(Exception exception)
    {
        CharArrayWriter caw = new CharArrayWriter();
        PrintWriter pw = new PrintWriter(caw);
        exception.printStackTrace(pw);
        String stackStr = caw.toString();
        caw.reset();

        caw = null;
        pw = null;

        return  stackStr;
    }
    /**
    * If this String contains a quote, then removes the leading or trailing or both quotes
    *
    * @param str String
    * @return String
    */
    public static String stripOffOuterQuotes(String str) {
        String tmpStr = str;

        // Each side is stripped on its own, so "\"abc" becomes "abc". A lone "\"" becomes "", not
        // an error.
        if(str != null && str.indexOf("\"") != -1) {
            if(str.startsWith("\"")) {
                tmpStr = tmpStr.substring (1);
            }
            if(tmpStr.endsWith("\"")) {
                tmpStr = tmpStr.substring (0,tmpStr.length()-1);
            }

        }
        return tmpStr;
    }

} // end TWGHelpDisplayUtilities
