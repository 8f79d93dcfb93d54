package com.syrerio.twg.engine.cli;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** <P>
	This class will take strings from argv or stdin and add them to
	TWGRas as its running thread.
	</P>
 *
 */
class RasNote {

    /**
     * Takes strings as args or from stdin and adds them to activity log
     *
     * @param args words of a single message; if empty, messages are read from stdin
     */
    public static void main(String args[]) {
        String stars = "*********************************************************";
        StringBuffer sb;
        // TWGRas must be initialized before any error() call below.
        TWGRas.initialize();
        // The thread name is set before logging, so each logged line carries "Note:" as its
        // thread.
        Thread.currentThread().setName("Note:");

        //if there are no command args, then read messages from stdin, eliminate newlines, and continue until blank message

        sb = new StringBuffer("\n\nType message to add to TWGRas and press enter.");
        if (args.length == 0) {
            sb.append("\nTo exit press enter with no message.");
            System.out.println(sb.toString());
            String input;
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                while (true) {
                    System.out.print("Message > ");
                    input = in.readLine();
                    // A blank line or end of input (readLine returning null) ends interactive
                    // mode.
                    if (input == null || input.length() == 0)
                        break;  //empty message or end of input
                    else {
                        // Each message is logged between two star lines at the same level 4 so it
                        // stands out in the log.
                        TWGRas.error(4, stars);
                        TWGRas.error(4, input);
                        TWGRas.error(4, stars);
                    }
                }
                System.out.println("Exiting...");
            } catch (IOException e) {
                System.err.println("Exception caught: " + e);
            }
            //end of non-command args section 
        } else { //commandline args
            sb = new StringBuffer();
            // All arguments are joined into one message with a trailing space, e.g.
            // {"disk","full"} becomes "disk full ".
            for (int i = 0; i < args.length; i++) {
                sb.append(args[i]);
                sb.append(" ");
            }
            TWGRas.error(4, stars);
            TWGRas.error(4, sb.toString());
            TWGRas.error(4, stars);
        }
    }
}
