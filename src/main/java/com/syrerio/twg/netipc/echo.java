/*
 * Opens an AWT test window that registers a service node named "echo" and sends commands to a
 * target path typed by the user. init installs a local factory only if none is set, prints the
 * factory's identity and creates the node. addNotify then builds the fixed-position controls. On
 * every button click, actionPerformed re-reads the path, session mode and timeout and uses the
 * event source to choose what to send. The inner node appends the first input parm of each command
 * it receives to the same text area that logs outgoing sends.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeInternalCommand;
import com.syrerio.twg.libs.SessionHoldCommand;
import com.syrerio.twg.libs.SessionReleaseCommand;
import com.syrerio.twg.log.TWGRas;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.NotSerializableException;
import java.util.Random;

/**

Test frame that exercises the basic functions of a ServiceNode.

This class sends data to a target service node to be echoed back, and can also send
 service start/stop, service ping and session hold/release commands.  The factory,
 ServiceNode and Command classes are tested together, with and without sessions.

 */

public class echo extends Frame implements ActionListener, WindowListener {

    /**
     * Shared between the send log in actionPerformed and the inner node's CommandReceived, so
     * outgoing and incoming traffic appear in one place.
     */
    TextArea textArea1;
    Button Quit, Send, Hold, Rel, SvcPing, SvcStrt, SvcStop;
    /**
     * textField1 holds the send count, textField3 the bytes per send, textField5 the timeout and
     * textField4 the target path.
     */
    TextField textField1, textField2, textField3, textField4, textField5;
    Label label1, label2, label3, label4, label5, label6, label7, label8;
    /**
     * box1, box2 and box3 form one radio group that maps to session modes 0, 1 and 2; boxhold and
     * boxrel are independent flags.
     */
    Checkbox box1, box2, box3, boxhold, boxrel;
    CheckboxGroup sessionBoxGroup;
    /**
     * Assigned only in init, which main calls before show.
     */
    echoServiceNode sn;

    public echo() {
    }

    /**
     * addNotify later calls setTitle again, which replaces the title given here.
     */
    public echo(String title) {
        this();
        setTitle(title);
    }

    /**
     * The position is set before super.show so the window first appears at 50,50.
     */
    public synchronized void show() {
        setLocation(50, 50);
        super.show();
    }

    /**
            Uses the ServiceNode factory already set, or installs a local one if none
            is set, then creates the echo service node.
     */
    public void init()
    {
        ServiceNodeImplFactory fct;

        try {
            // The local implementation class is loaded even when a factory is already installed,
            // so a ClassNotFoundException prints "Class load error" and skips all node creation.
            Class cls = Class.forName("com.syrerio.twg.libs.ServiceNodeLocalImplFactory");
            try {
                fct = ServiceNode.GetServiceNodeFactory();
                // A factory that is already installed is kept, and the local one is created only
                // when none is set.
                if (fct == null) {
                    fct = (ServiceNodeImplFactory) cls.newInstance();
                    ServiceNode.SetServiceNodeFactory(fct);
                }
                System.out.println("System name: '" + fct.LocalSystemName() + "'");
                System.out.print("MAC address: ");
                printBytes(fct.LocalMACAddress());
                System.out.println();
                System.out.print("Unique ID: ");
                printBytes(fct.LocalUniqueID());
                System.out.println();
                System.out.println("Feature Flags: " + Integer.toHexString(fct.GetFeatureFlags()));
                // Create's boolean result is only printed; the code continues the same way in
                // either case.
                sn = new echoServiceNode("echo");
                if (sn.Create())
                    System.out.println("ServiceNode created");
                else
                    System.out.println("ServiceNode create failed");
            } catch (InstantiationException x) {
                System.out.println("Instantiation exception");
            } catch (IllegalAccessException x) {
                System.out.println("Illegal access error");
            } catch (ServiceNodeException x) {
                System.out.println("Service Node error");
            }
        } catch (ClassNotFoundException x) {
            System.out.println("Class load error");
        }
    }

    /**
     * Prints each byte as two lowercase hex digits with no separators; masking with 0xFF turns a
     * negative byte into 0..255, so (byte)-1 prints "ff" and 10 prints "a" padded to "0a". An
     * empty array prints nothing.
     */
    public static void printBytes(byte[] b) {
        int i;

        for (i = 0; i < b.length; i++) {
            String s;

            s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() < 2)
                System.out.print("0");
            System.out.print(s);
        }
    }

    public static void main(String argv[]) {
        echo sessionteecho;
        // Logging is initialized before the frame and node are created.
        TWGRas.initialize();
        sessionteecho = new echo();
        sessionteecho.init();
        sessionteecho.show();
    }

    /**
     * Controls are built here, once the peer exists, so getInsets returns the real border sizes;
     * with a null layout every bound is offset by those insets. The client area is 620 by 500.
     */
    public void addNotify() {
        super.addNotify();
        addWindowListener(this);
        setLayout(null);
        setSize(getInsets().left + getInsets().right + 620, getInsets().top + getInsets().bottom + 500);
        setBackground(new Color(0xc0c0c0));
        textArea1 = new TextArea();
        textArea1.setBounds(getInsets().left + 12, getInsets().top + 132, 496, 370);
        textArea1.setFont(NLSUtilities.getBoldFont());
        add(textArea1);
        textField1 = new TextField();
        textField1.setBounds(getInsets().left + 260, getInsets().top + 36, 100, 28);
        // Defaults are 10 sends, 10000 bytes per send and a 15000 timeout, and the target path
        // defaults to "echosvc".
        textField1.setText("10");
        add(textField1);
        textField3 = new TextField();
        textField3.setBounds(getInsets().left + 370, getInsets().top + 36, 90, 28);
        textField3.setText("10000");
        add(textField3);
        textField5 = new TextField();
        textField5.setBounds(getInsets().left + 480, getInsets().top + 36, 60, 28);
        textField5.setText("15000");
        add(textField5);
        textField4 = new TextField();
        textField4.setBounds(getInsets().left + 12, getInsets().top + 36, 230, 28);
        textField4.setText("echosvc");
        add(textField4);
        // The start and stop handlers split this path at its last "::" to separate the address
        // from the service name.
        label4 = new Label("Target path (protocol::address::node):");
        label4.setBounds(getInsets().left + 12, getInsets().top + 12, 215, 16);
        label4.setFont(NLSUtilities.getBoldFont());
        add(label4);
        label1 = new Label("Number of sends:");
        label1.setBounds(getInsets().left + 260, getInsets().top + 12, 100, 16);
        label1.setFont(NLSUtilities.getBoldFont());
        add(label1);
        label3 = new Label("Bytes per send:");
        label3.setBounds(getInsets().left + 370, getInsets().top + 12, 100, 16);
        label3.setFont(NLSUtilities.getBoldFont());
        add(label3);
        label5 = new Label("Timeout:");
        label5.setBounds(getInsets().left + 480, getInsets().top + 12, 70, 16);
        label5.setFont(NLSUtilities.getBoldFont());
        add(label5);
        label6 = new Label("Session:");
        label6.setBounds(getInsets().left + 260, getInsets().top + 72, 50, 28);
        label6.setFont(NLSUtilities.getBoldFont());
        add(label6);
        sessionBoxGroup = new CheckboxGroup();
        // "none" starts selected, which matches the default session mode of 0 in actionPerformed.
        box1 = new Checkbox("none", sessionBoxGroup, true);
        box1.setBounds(getInsets().left + 320, getInsets().top + 72, 65, 28);
        box1.setFont(NLSUtilities.getBoldFont());
        add(box1);
        box2 = new Checkbox("required", sessionBoxGroup, false);
        box2.setBounds(getInsets().left + 390, getInsets().top + 72, 75, 28);
        box2.setFont(NLSUtilities.getBoldFont());
        add(box2);
        box3 = new Checkbox("preferred", sessionBoxGroup, false);
        box3.setBounds(getInsets().left + 480, getInsets().top + 72, 75, 28);
        box3.setFont(NLSUtilities.getBoldFont());
        add(box3);
        label8 = new Label("Session wait (msec):");
        label8.setBounds(getInsets().left + 12, getInsets().top + 72, 130, 28);
        label8.setFont(NLSUtilities.getBoldFont());
        add(label8);
        textField2 = new TextField();
        textField2.setBounds(getInsets().left + 145, getInsets().top + 72, 60, 28);
        textField2.setText("0");
        add(textField2);
        label7 = new Label("Session flags:");
        label7.setBounds(getInsets().left + 225, getInsets().top + 100, 90, 28);
        label7.setFont(NLSUtilities.getBoldFont());
        add(label7);
        boxhold = new Checkbox("hold", false);
        boxhold.setBounds(getInsets().left + 320, getInsets().top + 100, 70, 28);
        boxhold.setFont(NLSUtilities.getBoldFont());
        add(boxhold);
        boxrel = new Checkbox("release", false);
        boxrel.setBounds(getInsets().left + 390, getInsets().top + 100, 75, 28);
        boxrel.setFont(NLSUtilities.getBoldFont());
        add(boxrel);
        // All six buttons share this frame as their listener; actionPerformed tells them apart
        // with getSource.
        Send = new Button("Send");
        Send.setBounds(getInsets().left + 530, getInsets().top + 140, 60, 28);
        Send.setFont(NLSUtilities.getBoldFont());
        Send.addActionListener(this);
        add(Send);
        SvcPing = new Button("SvcPing");
        SvcPing.setBounds(getInsets().left + 530, getInsets().top + 180, 60, 28);
        SvcPing.setFont(NLSUtilities.getBoldFont());
        SvcPing.addActionListener(this);
        add(SvcPing);
        SvcStrt = new Button("SvcStrt");
        SvcStrt.setBounds(getInsets().left + 530, getInsets().top + 220, 60, 28);
        SvcStrt.setFont(NLSUtilities.getBoldFont());
        SvcStrt.addActionListener(this);
        add(SvcStrt);
        SvcStop = new Button("SvcStop");
        SvcStop.setBounds(getInsets().left + 530, getInsets().top + 260, 60, 28);
        SvcStop.setFont(NLSUtilities.getBoldFont());
        SvcStop.addActionListener(this);
        add(SvcStop);
        Hold = new Button("Hold");
        Hold.setBounds(getInsets().left + 530, getInsets().top + 300, 60, 28);
        Hold.setFont(NLSUtilities.getBoldFont());
        Hold.addActionListener(this);
        add(Hold);
        Rel = new Button("Release");
        Rel.setBounds(getInsets().left + 530, getInsets().top + 340, 60, 28);
        Rel.setFont(NLSUtilities.getBoldFont());
        Rel.addActionListener(this);
        add(Rel);
        Quit = new Button("Quit");
        Quit.setBounds(getInsets().left + 530, getInsets().top + 380, 60, 28);
        Quit.setFont(NLSUtilities.getBoldFont());
        Quit.addActionListener(this);
        add(Quit);
        label2 = new Label("Status:");
        label2.setBounds(getInsets().left + 12, getInsets().top + 108, 396, 16);
        label2.setFont(NLSUtilities.getBoldFont());
        add(label2);
        setTitle("echo service node");
    }

    /**
     * Checks each button in its own if block; since a click has a single source, only one block
     * does work per click.
     */
    public void actionPerformed(ActionEvent e) {
        String destination;
        String line;
        String sessmodetxt;
        int timeout;
        byte sessionmode;

        // -- next line handles quit button
        if (e.getSource() == Quit) {
            // System.exit does not return, so none of the parsing below runs for Quit.
            hide();
            dispose();
            System.exit(0);
        }

        // -- destinations might have changed
        // -- session modes: 0 = non-session, 1 = session required, 2 = session preferred
        sessionmode = 0;
        // If no box in the group matches, the non-session defaults remain.
        sessmodetxt = "non-session";
        destination = textField4.getText();
        if (sessionBoxGroup.getSelectedCheckbox() == box1) {
            sessionmode = 0;
            sessmodetxt = "non-session";
        } else {

            if (sessionBoxGroup.getSelectedCheckbox() == box2) {
                sessionmode = 1;
                sessmodetxt = "session (required)";
            } else {
                if (sessionBoxGroup.getSelectedCheckbox() == box3) {
                    sessionmode = 2;
                    sessmodetxt = "session (preferred)";
                }
            }
        }

        // Non-numeric text throws NumberFormatException, which is not caught here, so every button
        // except Quit stops at this line until the field is corrected.
        timeout = Integer.valueOf(textField5.getText()).intValue();

        // -- make sure we check the service start/stop buttons first
        boolean startorstop = false;
        int cc = 0;
        String cname = null;
        if (e.getSource() == SvcStrt) {
            // Code 0x101 is paired with the name "start" and 0x102 with "stop"; both go through
            // the same block below.
            cc = 0x101;
            startorstop = true;
            cname = "start";
        } else if(e.getSource() == SvcStop) {
            cc = 0x102;
            startorstop = true;
            cname = "stop";
        }

        if(startorstop) {

            Command startcmd = new Command(cc);

            String addr;
            String svcname;

			// Splits at the last "::", so "tcp::host::echosvc" gives address "tcp::host" and name
			// "echosvc". With no separator, idx is -1 and the whole text is sent to "SvcMgr". idx
			// must exceed 0, so "::x" also falls to the else branch with "::x" as the name.
			int idx = destination.lastIndexOf("::");
			if(idx > 0) {
			    addr = destination.substring(0, idx);
			    svcname = destination.substring(idx + 2);
			} else {
				addr = "SvcMgr";
			    svcname = destination;
			}

            // -- now add the name parm
            byte[] input0 = new byte[IntelByteBuffer.GetASCIIZLength(svcname)];
            IntelByteBuffer.WriteASCIIZ(input0, svcname, 0);
            startcmd.AttachInputParm(input0);

            startcmd.SetDestinationAddress(addr);
            // Start and stop use a fixed 30000 timeout and ignore the Timeout field.
            startcmd.SetTimeOut(30000);
            startcmd.SetSessionMode(sessionmode);
            textArea1.append("Sending " + cname + " service \"" + svcname + "\" command over " + sessmodetxt + " to " + addr + "\n");
            // Exceptions are swallowed; the return code is printed whatever state the command was
            // left in.
            try {
                sn.SendCommand(startcmd);
            } catch (InterruptedException x) {
            } catch (ServiceNodeException x) {
            }
            textArea1.append(Command.ReturnCodeToString(startcmd.ReturnCode())+"\n");

        }

        // -- next section handles service ping button
        if (e.getSource() == SvcPing) {
            Command myCommand;

            // The ping carries the hold and release checkbox states, unlike the separate Hold and
            // Release buttons.
            myCommand = new ServiceNodeInternalCommand(0);
            myCommand.SetDestinationAddress(destination);
            myCommand.SetTimeOut(timeout);
            myCommand.SetSessionMode(sessionmode);
            myCommand.SetSessionHold(boxhold.getState());
            myCommand.SetSessionRelease(boxrel.getState());
            try {
                textArea1.append("Sending service ping command over " + sessmodetxt + " to " + destination + " ");
                sn.SendCommand(myCommand);
            } catch (InterruptedException x) {
            } catch (ServiceNodeClosedException x) {
            } catch (ServiceNodeException x) {
            }
            textArea1.append("\n" + Command.ReturnCodeToString(myCommand.ReturnCode()) + "\n");
        }

        // -- next section handles release button
        if (e.getSource() == Rel) {
            Command myCommand;

            // Only the destination and timeout are set; no session mode is applied to the release
            // command.
            myCommand = new SessionReleaseCommand();
            myCommand.SetDestinationAddress(destination);
            myCommand.SetTimeOut(timeout);
            try {
                textArea1.append("Sending session RELEASE command to " + destination + " ");
                sn.SendCommand(myCommand);
            } catch (InterruptedException x) {
            } catch (ServiceNodeClosedException x) {
            } catch (ServiceNodeException x) {
            }
            textArea1.append("\n" + Command.ReturnCodeToString(myCommand.ReturnCode()) + "\n");
        }

        // -- next section handles hold button
        if (e.getSource() == Hold) {
            Command myCommand;

            myCommand = new SessionHoldCommand();
            myCommand.SetDestinationAddress(destination);
            myCommand.SetTimeOut(timeout);
            try {
                textArea1.append("Sending session HOLD command to " + destination + " ");
                sn.SendCommand(myCommand);
            } catch (InterruptedException x) {
            } catch (ServiceNodeClosedException x) {
            } catch (ServiceNodeException x) {
            }
            textArea1.append("\n" + Command.ReturnCodeToString(myCommand.ReturnCode()) + "\n");
        } else {

            // -- below this is the send data stuff
            if (e.getSource() == Send) {
                Integer iter, s;
                int iterations, size;
                byte[] data;
                Command myCommand;
                Random r;
                long starttime;

                // Invalid text throws NumberFormatException here, and a negative size makes the
                // array allocation throw NegativeArraySizeException; neither is caught.
                iter = Integer.valueOf(textField1.getText());
                s = Integer.valueOf(textField3.getText());
                size = s.intValue();
                iterations = iter.intValue();
                data = new byte[size];
                r = new Random();
                // Only even indexes are filled, so odd bytes stay 0. nextInt() % 255 lies in
                // -254..254, and the byte cast wraps it, so 200 becomes -56.
                for (int i = 0; i < size; i += 2)
                    data[i] = (byte) (r.nextInt() % 255);
                // One command object and one attached payload are reused for every iteration; a
                // byte array is serializable, so the empty NotSerializableException catch is not
                // reached for this payload.
                myCommand = new Command(0x1234);
                myCommand.SetDestinationAddress(destination);
                try {
                    myCommand.AddObjectAsInputParm(data);
                } catch (NotSerializableException x) {
                }
                try {
                    line = "Sending " + size + " bytes " + iterations + " times over " + sessmodetxt + " to " + destination + " ";
                    textArea1.append(line);
                    starttime = System.currentTimeMillis();
                    myCommand.SetSessionMode(sessionmode);
                    for (int i = 0; i < iterations; i++) {
                        myCommand.SetTimeOut(timeout);

                        // -- first send holds the session if requested
                        if (i == 0 && boxhold.getState()) {
                            textArea1.append("(hold)");
                            myCommand.SetSessionHold(true);
                        } else
                            myCommand.SetSessionHold(false);

                        sn.SendCommand(myCommand);
                        // 0x1333 counts as a successful echo and prints a dot. Any other code is
                        // printed and i is set to iterations, which ends the loop: with 10 sends
                        // and a failure on the third, i becomes 10, then 11, and the loop exits.
                        if (myCommand.ReturnCode() == 0x1333)
                            line = ".";
                        else {
                            line = "\n" + Command.ReturnCodeToString(myCommand.ReturnCode()) + "\n";
                            i = iterations;
                        }
                        textArea1.append(line);
                    }
                    // The closing command with code 2 is sent only if the last send succeeded, and
                    // it carries the release flag. Elapsed time covers all sends plus this command
                    // and is printed only on that path.
                    if (myCommand.ReturnCode() == 0x1333) {
                        Command endCommand;

                        endCommand = new Command(2);
                        endCommand.SetDestinationAddress(destination);
                        endCommand.SetSessionMode(sessionmode);
                        if (boxrel.getState()) {
                            textArea1.append("(release)");
                            endCommand.SetSessionRelease(true);
                        } else
                            endCommand.SetSessionRelease(false);
                        sn.SendCommand(endCommand);
                        // No timeout is set on the closing command, unlike the data sends.
                        long elapsedtime = System.currentTimeMillis() - starttime;
                        line = "\nElapsed time (msec) = " + elapsedtime + "\n";
                        textArea1.append(line);
                    }
                    // Any exception from SendCommand jumps to the empty catches below, which ends
                    // the loop silently with no elapsed time printed.
                    data = null;
                } catch (InterruptedException x) {
                } catch (ServiceNodeClosedException x) {
                } catch (ServiceNodeException x) {
                }
            }
        }
    }

    public void windowOpened(WindowEvent e) {

    }

    /**
     * Closing the window ends the process the same way the Quit button does.
     */
    public void windowClosing(WindowEvent e) {
        hide();
        dispose();
        System.exit(0);
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Declared as an inner class so that received commands can be appended to the enclosing
     * frame's textArea1.
     */
    class echoServiceNode extends ServiceNode {
        public echoServiceNode(String sn_name) throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
            super(sn_name, true);
        }

        /**
         * Any exception, such as a ClassCastException when the first parm is not a String, prints
         * its message and leaves text null, so "null" is appended. The method returns true for
         * every command.
         */
        public boolean CommandReceived(Command cmd) {
            String text = null;
            try {
                text = (String) cmd.GetObjectFromInputParm(0);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            String line = "\n" + text + "\n";
            textArea1.append(line);
            return true;
        }
    }
}
