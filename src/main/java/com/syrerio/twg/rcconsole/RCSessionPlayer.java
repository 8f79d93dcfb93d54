/*
 * Plays back a recorded remote control session log in a frame with play, pause and stop controls,
 * a time readout and a scrolling display. pInit connects to the service node, resolves the log
 * path, handles a delete subtask, and reads the header (version, screen size, pointer settings,
 * palette, start and end times); setup then reopens the file past the header and creates the
 * player thread. That thread, in run, reads time-stamped frames, sleeps the recorded gap between
 * them and hands each frame to displayFrame, which switches between an image panel and a text
 * panel and draws pointers. A Swing timer advances the shared elapsed time once a second, and run
 * resets it to each frame's recorded offset. actionPerformed starts, suspends, resumes or stops
 * the thread and timer, and pCleanUp releases everything on close.
 */
package com.syrerio.twg.rcconsole;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.engine.TWGConfigPropertiesRemote;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Class to create the main GUI for the RCSessionPlayer TWG application.
 *  The user provides the identifier of a log file saved by a recording
 *  of a Remote Control session.  This file is played to the GUI as a
 *  simulation of the record.
 */
public class RCSessionPlayer extends TWGTaskFrame
                          implements ActionListener, Runnable {

    /** Header size for V2 format files. */
    public static final int HEADER_SIZE_V2 = 84;

    /** Header size for V1 format files. */
    public static final int HEADER_SIZE_V1 = 24;

    // Offset to the logged ending time in the V2 header file.
    public static final int OFFSET_TO_FINISH_TIME = 76;



    // Macros to represent the version of the log file.
    public static final int LOG_VERSION_2 = 2;
    /**
     * pInit treats any first header int other than LOG_VERSION_2 as a version 1 file; the versions
     * differ in field widths, with version 2 using 2-byte shorts where version 1 uses 4-byte ints.
     */
    public static final int LOG_VERSION_1 = 1;


    // DEFAULT MAX FRAME LENGTH IS 64Kb. A CORRUPTED FILE COULD HAVE A LARGE VALUE HERE.
    private static final long MAX_FRAME_LENGTH = (64*1024);
    /**
     * When readLong or readInt runs at the end of the stream, read() returns -1 each time, which
     * becomes 0xFF bytes that decode as -1; run compares time indexes against this value so that
     * the end of the log is not reported as time going backwards.
     */
    private static final int EOF = -1;

    /**
     * Bundle names are passed to NLSUtilities along with the loaded bundles for every localized
     * string lookup.
     */
    private static String RC_RESOURCES_BUNDLE_NAME =
          "com.syrerio.twg.rcconsole.RCResources";
    private static String GENERAL_RESOURCES_BUNDLE_NAME =
          "com.syrerio.twg.guilibs.GeneralResources";

    /**
     * Menu items mirror the toolbar toggles, and actionPerformed enables and disables both sets
     * together so the menu and the buttons offer the same actions.
     */
    private JMenuBar menu;
    private JMenu file;
    private JMenuItem fileClose;
    private JMenu actions;
    private JMenuItem actionsPlay;
    private JMenuItem actionsPause;
    private JMenuItem actionsStop;
    private JMenu help;
    private JMenuItem helpAbout;
    private JMenuItem helpIndex;

    private JPanel buttonAndStatusArea;
    private JPanel buttonArea;
    private JPanel statusArea;

    private JToggleButton playButton;
    private JToggleButton pauseButton;
    private JToggleButton stopButton;
    private JLabel timeLabel;

    private ResourceBundle rcResources;
    private ResourceBundle generalResources;

    /**
     * Elapsed playback time in whole seconds, as shown in the time label; the clock listener
     * derives it from time, and stop resets it to 0.
     */
    private int currentTime;

    /**
     * Recording length in whole seconds: endTime minus startTime, divided by 1000. totalTimeString
     * holds it in m:ss form.
     */
    private int totalTime;
    private String totalTimeString;

    /**
     * The task name is used as the log file name; fullLogFileName puts the persistent data path,
     * read from the service node, in front of it.
     */
    private String logFileName;
    private String fullLogFileName;

    /**
     * Created unstarted by setup, then started, suspended, resumed and stopped from
     * actionPerformed; run is its body.
     */
    private Thread playerThread;

    /**
     * Gives access to the log file's size, streams and deletion; pCleanUp releases it.
     */
    private FSServer fsServer;
    private int bufferLength;

    /**
     * Open log stream shared by the header readers and the player thread; setup replaces it with a
     * fresh stream positioned after the header.
     */
    private InputStream inputStream;
    /**
     * Holds the current frame; run allocates it at the exact frame length before displayFrame
     * decodes it.
     */
    private byte[] buffer;
    private RCImagePanel image;
    private RCTextPanel text;
    private JScrollPane scroll_pane;

    /**
     * While playing, fires once a second to add 1000 ms to time and refresh the label.
     */
    private Timer clock;

    private long startTime;	// Start time of the recording in milliseconds.
    private long endTime;	// End time of the recording in milliseconds.
    private int width;		// Resolution of the remote endpoint.
    private int height;

    /**
     * True while the scroll pane shows the text panel instead of the image panel; displayFrame
     * flips it when the kind of frame changes.
     */
    private boolean text_mode;

    /**
     * Elapsed recording time in milliseconds. The clock listener writes it on each tick, and run
     * writes it after each frame, which realigns the displayed time with the recorded time index.
     */
    private long time;

    private TWGTaskActivator ta;

    /**
     * Service node connection used to read the data path property and to delete the task; closed
     * in pCleanUp.
     */
    private ServiceNode sn;

    /**
     * Set from the header in pInit; selects the header size in setup and the field widths in
     * displayFrame.
     */
    private int logVersion;
    /**
     * Pointer size from the V2 header; used to size custom pointer data and to build cursor image
     * names ending in WIDTHxHEIGHT.
     */
    private int pointerWidth;
    private int pointerHeight;
    private int pointerScheme;
    private int pointerType = 126; // Custom pointer.
    /**
     * Hot spot and image bytes of the latest custom pointer; pointer type frames set them and
     * pointer position frames draw them.
     */
    private Point pointerHotSpot;
    private byte[] pointerImageData;

    /**
     * Palette from the V2 header, laid out as a LONG entry count followed by three bytes per
     * entry; buildView hands it to the image panel.
     */
    private IntelByteBuffer paletteBuffer;



   /** Default constructor. Sets the initial size of the frame. */
    public RCSessionPlayer() {
        // Defaults used until pInit reads the recorded resolution from the header.
        width  = 450;
        height = 300;
    }


    /** Initialize this task, called when first instantiated.
     *  @return boolean
     */
    public boolean pInit() {

        // Each early return of false below leaves the task uninitialized; the activator supplies
        // the task name, subtask and main console used throughout.
        ta = getTaskActivator();

        // Grab a connection to the service node.
        try {
            // A failure of any of the three kinds is printed and aborts initialization.
            sn = new ServiceNode();
        } catch (BadServiceNodeImplException exception) {
             exception.printStackTrace();
             return false;
        } catch (ServiceNodeClosedException exception) {
             exception.printStackTrace();
             return false;
        } catch (ServiceNodeException exception) {
             exception.printStackTrace();
             return false;
        }

        // If the node fails to Create, initialization stops before any resource is loaded.
        if (!sn.Create()) {
            System.out.println("RC Session Player: Unable to create service node");
            return false;
        }

        rcResources = ResourceBundle.getBundle(RC_RESOURCES_BUNDLE_NAME, Locale.getDefault());
        generalResources = ResourceBundle.getBundle(GENERAL_RESOURCES_BUNDLE_NAME, Locale.getDefault());

        // ta is not dereferenced before this check.
        if (rcResources == null || generalResources == null || ta == null) {
            System.out.println("RC Session Player: Unable to allocate resources");
            return false;
        }

        // Authorization or transfer failures while building the file server abort initialization.
        try {
            this.fsServer = new FSServer(true);
        } catch ( UserNotAuthorizedException exception ) {
            System.out.println("RC Session Player: Unable to allocate FSServer");
            exception.printStackTrace();
            return false;
        } catch ( FTException exception ) {
            System.out.println("RC Session Player: Unable to allocate FSServer");
            exception.printStackTrace();
            return false;
        }

        // The log file is named after the task; the path prefix is read from the service node with
        // "data" as the fallback value.
        logFileName = ta.getTask().getName();
        TWGConfigProperties.initialize();
        fullLogFileName = (TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", "data"))
                + logFileName;

        // An empty or null task name aborts before any file access.
        if (logFileName == null || logFileName.equals("") || fullLogFileName == null) {
            System.out.println("RC Session Player: Invalid log file name");
            return false;
        }

        // A delete subtask removes the recording instead of playing it, and every path through
        // this block returns false, so no player window is built.
        if (ta.getSubtask().getID().equals("DeleteTask")==true) {
            // result starts at 0, which equals JOptionPane.YES_OPTION, so when delete prompting is
            // off the deletion goes ahead without asking.
            int result = 0;
            if (ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(2)) {
                 result = TWGOptionPane.showConfirmDialog(ta.getMainConsole().getFrame(),
                 NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCDeleteConfirm"),
                 NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCConfirmTitle"),
                 JOptionPane.YES_NO_OPTION);
            }
            // Any answer other than Yes, including closing the dialog, cancels the delete.
            if(result != JOptionPane.YES_OPTION)
                return false;
            boolean deleteError = false;
            // The task manager's return codes 0 and 2 are accepted; any other code sets
            // deleteError.
            int delrc = TWGRemoteTaskManager.deleteTask(sn,ta.getTask().getID());
            switch(delrc)
            {
                case 0:
                case 2:
                    break;
                default:
                    deleteError = true;
            }

            // delete log file
            try {
                // If deleteFile returns false or throws, the file deletion is flagged as failed.
                deleteError = !fsServer.deleteFile(fullLogFileName);
            } catch ( FTException exception ) {
                deleteError = true;
            }

            if(deleteError)
                TWGOptionPane.showMessageDialog(ta.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCDeleteError"),
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCErrorTitle"),
                JOptionPane.ERROR_MESSAGE);

            return false;
        }


        try {
            // A failure to get the size is reported as a corrupt file; the size is cast to int.
            this.bufferLength = (int) fsServer.getFileSize(fullLogFileName);
        } catch ( FTException exception ) {
            TWGOptionPane.showMessageDialog(ta.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
           // This stream serves only to read the header and is closed once the times are read;
           // setup opens a new one for playback.
           this.inputStream = fsServer.getInputStream(fullLogFileName);
        } catch ( FTException exception ) {
            TWGOptionPane.showMessageDialog(ta.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } catch ( IOException exception ) {
            TWGOptionPane.showMessageDialog(ta.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            // In V2 files the first int is the format version. A V1 file starts directly with the
            // width, so any other value sends the code down the V1 branch with the stream
            // reopened.
            logVersion = readInt();
            if (logVersion == LOG_VERSION_2) {
                // Version 2 (or newer) log file.
                width = readShort();
                height = readShort();
                pointerScheme = readShort();
                pointerWidth = readShort();
                pointerHeight = readShort();
                pointerType = readShort();
                // The V2 header so far: a version int, then six shorts for width, height, pointer
                // scheme, pointer width, pointer height and pointer type, then this palette entry
                // count.
                int palette_size = readInt();

                // Prepare the palette buffer handed to the image panel.
                paletteBuffer = new IntelByteBuffer(4+(palette_size*3));
                // The count is written ahead of the entries so buildView can pass the whole buffer
                // at offset 0; for example, 16 entries make a 4 + 48 = 52 byte buffer.
                paletteBuffer.WriteLONG(palette_size);
                // Three bytes are copied per entry, straight from the stream.
                for(int i1=0; i1<palette_size*3; i1++) {
                    paletteBuffer.WriteCHAR(inputStream.read());
                }
            }
            else {
                // Version 1 (or older) log file.
                logVersion = LOG_VERSION_1;

                // Reopen the stream so the header is read from the beginning.
                inputStream.close();
                // Reopening goes back to byte 0, so the first int, already consumed as a version,
                // is read again as the width.
                inputStream = fsServer.getInputStream(fullLogFileName);

                width = readInt();
                height = readInt();
            }
            // Both versions end the header with two 8-byte times in milliseconds, so the V1 header
            // is 4 + 4 + 8 + 8 = 24 bytes, matching HEADER_SIZE_V1.
            startTime = readLong();
            endTime = readLong();
            inputStream.close();
        } catch (Exception exception) {
            TWGOptionPane.showMessageDialog(ta.getMainConsole().getFrame(),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Example: a start of 1,000,000 and an end of 1,125,000 differ by 125,000 ms, so totalTime
        // is 125 seconds.
        totalTime = (((int) (endTime - startTime)) / 1000);

        // Continuing the example: 125 % 60 is 5, which is under 10, so a zero is padded in and the
        // string becomes 2:05.
        int totalSecs = totalTime % 60;

        if (totalSecs < 10) {
            totalTimeString = new StringBuffer().append((totalTime / 60)).append(":").append("0").append(totalSecs).toString();
        } else {
            totalTimeString = new StringBuffer().append((totalTime / 60)).append(":").append(totalSecs).toString();
        }

        // The listener keeps time in milliseconds and derives currentTime from it; updateTime
        // ignores values past totalTime, so a clock running slightly ahead of the recording stops
        // changing the label.
        ActionListener clockListener =
            new ActionListener() {

                public synchronized void actionPerformed(ActionEvent e) {
                    time += 1000;
                    currentTime = (int) (time / 1000);
                    updateTime(false);
                }
            };

        // With coalescing off, Swing delivers every queued tick instead of merging late ones, so
        // each delayed tick still adds its 1000 ms.
        clock = new Timer(1000, clockListener);
        clock.setCoalesce(false);

        // setup opens the playback stream and creates the thread; playback itself starts only when
        // the user presses play.
        setup();
        return true;
    }

    /** These functions are used to read various types of primitive data from the
	log file.
     */
    private int readShort() throws IOException {
        // Reads go byte by byte with no end-of-stream check, so past the end each byte becomes
        // 0xFF, because read() returns -1.
        byte[] b = new byte[2];
        for (int i=0; i<b.length; i++)
            b[i] = (byte)inputStream.read();
        IntelByteBuffer tempBuffer = new IntelByteBuffer(b);
        return tempBuffer.ReadSHORT();
    }

    private int readInt() throws IOException {
        // Four bytes decoded by IntelByteBuffer.ReadLONG; at the end of the stream four 0xFF bytes
        // yield -1.
        byte[] b = new byte[4];
        for (int i=0; i<b.length; i++)
            b[i] = (byte)inputStream.read();
        IntelByteBuffer tempBuffer = new IntelByteBuffer(b);
        return tempBuffer.ReadLONG();
    }

    /**
     * Used for the header times and for each frame's time index; eight 0xFF bytes read at the end
     * of the stream give -1, the EOF value that run checks for.
     */
    private long readLong() throws IOException {
        byte[] b = new byte[8];
        for (int i=0; i<b.length; i++)
            b[i] = (byte)inputStream.read();
        IntelByteBuffer tempBuffer = new IntelByteBuffer(b);
        return tempBuffer.ReadLong64();
    }

    /** Skip over bytes in the file.
    */
    private void skipBytes(int n) throws IOException {
        // Skips by reading one byte at a time; past the end of the stream the extra reads just
        // return -1.
        for (int i=0; i<n; i++) {
            inputStream.read();
        }
    }

    /** Read a whole frame into the buffer, or up to the end of the file.
    */
    private int readFrame(byte[] b) throws IOException {
        // Loops because read() may return fewer bytes than asked for; returns the number actually
        // filled, which is less than b.length only if the stream ends first.
        int total = 0;
        while (total < b.length) {
            int n = inputStream.read(b, total, b.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

     /** Cleanup allocated resources when the task is closed.
      */
    public void pCleanUp() {

        // The player thread is stopped first, so it is no longer reading the stream or updating
        // panels while they are closed and released below.
        if(playerThread != null) { playerThread.stop();
                                                 playerThread = null;
                                                 }
        menu = null;
        file = null;
        fileClose = null;
        actions = null;
        actionsPlay = null;
        actionsPause = null;
        actionsStop = null;
        help = null;
        playButton = null;
        pauseButton = null;
        stopButton = null;
        timeLabel = null;
        rcResources = null;
        totalTimeString = null;
        logFileName = null;
        fullLogFileName = null;
        buffer = null;
        ta = null;

        // Close errors are ignored so that cleanup carries on with the remaining resources.
        if(inputStream != null) { try { inputStream.close(); }
                                  catch (IOException exception) {}
                                  inputStream = null;
                                  }
        // Cleanup failures of the file server are ignored for the same reason.
        if(fsServer != null) {
            try {
                 fsServer.cleanup();
            } catch ( FTException exception ) {
                 // do nothing
            }
            fsServer = null;
        }

        // The scroll pane is removed from the content pane before the panels it shows are closed.
        if(scroll_pane != null) { getContentPane().remove(scroll_pane);
                                                    scroll_pane = null;
                                                    }
        if (image != null) { image.Close();
                                         image = null; }

        if(text != null) { text.Close();
                                        text = null; }

        if(buttonAndStatusArea != null) { buttonAndStatusArea.removeAll();
                                                        buttonAndStatusArea = null;
                                                        }
        if(buttonArea != null) { buttonArea.removeAll();
                                                   buttonArea = null;
                                                   }
        if(statusArea != null) { statusArea.removeAll();
                                                   statusArea = null;
                                                   }
        // Stopping the timer prevents more ticks from calling updateTime once the label has been
        // cleared.
        if(clock != null) { clock.stop();
                                         clock = null;
                                         }
        if(sn != null) { try { sn.Close(); }
                  	  				  catch (ServiceNodeException exception) {}
                  	  				  sn = null ;
                  	  				  }
         // Help registrations made in makeMenu are removed here; this is skipped if the menu was
         // never built.
         if (helpAbout != null) {
             getHelpContext().removeHelp(helpAbout);
             helpAbout = null;
         }

         if (helpIndex != null) {
             getHelpContext().removeHelp(helpIndex);
             helpIndex = null;
         }

    }



    /** Open the log file, skip the header information and
        create a new player thread.
     */
    private void setup() {

        // Each call opens a new stream, so pressing play after stop starts again from the first
        // frame.
        try {
            inputStream = fsServer.getInputStream(fullLogFileName);
            // The V2 header read in pInit spans 4 + 12 + 4 + 3 × palette entries + 16 bytes, so
            // skipping 84 bytes lands on the first frame record when the palette has 16 entries.
            if (logVersion == LOG_VERSION_2) {
                skipBytes(HEADER_SIZE_V2);
            }
            else {
                skipBytes(HEADER_SIZE_V1);
            }
        } catch ( FTException exception ) {
            TWGOptionPane.showMessageDialog(this,
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                    JOptionPane.ERROR_MESSAGE);
        } catch ( IOException exception ) {
            TWGOptionPane.showMessageDialog(this,
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                    JOptionPane.ERROR_MESSAGE);
        }

        // A new Thread object is needed each time because a thread can be started only once;
        // actionPerformed calls setup before every fresh start.
        playerThread = new Thread(this);
    }


    /** Since there's not much to do other than to close,
     *  don't worry about verification.
     *  @param cancelType  int
     *  @return boolean
     */
    public boolean verifyOnClose(int cancelType) {
        return true;
    }


    /** Construct the menu and text of the panel.
     *  Also localize if necessary.
     */
    private void makeMenu() {

        // A one-element argument array, reused with MessageFormat to put each menu's text into the
        // shared accessible description template.
        String[] tmparray = new String[1];
        String accessibleDescTemplate = NLSUtilities.getNLSString(
                GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "MenuAccessibleDesc");

        // Set up the menu structure.
        menu = new JMenuBar();
        this.setJMenuBar(menu);

        // Create and add a new menu item for File.
        file = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCFile"));
        // Set some accessibility properties.
        tmparray[0] = file.getText(); 
        file.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(accessibleDescTemplate, tmparray));
        menu.add(file);

        // Add a File Close option.
        fileClose = new JMenuItem(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCExit"));
        fileClose.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, 
                generalResources, "CloseMenuItemAccessibleDesc"));
        // Action commands tie menu items and buttons to the branches of actionPerformed, which
        // compares these exact string literals.
        fileClose.setActionCommand("close");
        fileClose.addActionListener(this);
        file.add(fileClose);

        // Create and add a new menu item for actions.
        actions = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCActions"));
        // Set some accessibility properties.
        tmparray[0] = actions.getText();
        actions.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(accessibleDescTemplate, tmparray));
        menu.add(actions);

        // Add play, pause and stop actions.
        actionsPlay = new JMenuItem(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCPlay"));
        actionsPlay.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, 
                rcResources, "RCPlayAccessibleDesc"));
        actionsPlay.setActionCommand("play");
        actionsPlay.addActionListener(this);
        actions.add(actionsPlay);

        actionsPause = new JMenuItem(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCPause"));
        actionsPause.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, 
                rcResources, "RCPauseAccessibleDesc"));
        actionsPause.setActionCommand("pause");
        actionsPause.addActionListener(this);
        // Pause and stop start disabled because nothing is playing yet; the play command in
        // actionPerformed enables them.
        actionsPause.setEnabled(false);
        actions.add(actionsPause);

        actionsStop = new JMenuItem(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStop"));
        actionsStop.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, 
                rcResources, "RCStopAccessibleDesc"));
        actionsStop.setActionCommand("stop");
        actionsStop.addActionListener(this);
        actionsStop.setEnabled(false);
        actions.add(actionsStop);

        // Add the help menu items.
        help = new JMenu(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCHelp"));
        // Set some accessibility properties.
        tmparray[0] = help.getText();
        help.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(accessibleDescTemplate, tmparray));
        menu.add(help);

        // Add help about.
        helpAbout = new JMenuItem(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"));
        // Set accessibility property for the help menu item.
        tmparray[0] = helpAbout.getText();
        helpAbout.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(NLSUtilities.getNLSString(
                    GENERAL_RESOURCES_BUNDLE_NAME, generalResources, 
                    "HelpContentMenuAccessibleDesc"), tmparray));
        // Help topics are registered with the task's help context and removed again in pCleanUp.
        getHelpContext().addHelp(helpAbout, "RemoteControl.Player");
        help.add(helpAbout);

        // Add help index.
        helpIndex = new JMenuItem(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCIndex"));
        helpIndex.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, 
                    generalResources, "HelpIndexAccessibleDesc"));
        getHelpContext().addHelp(helpIndex, "Director.index");
        help.add(helpIndex);

    }


     /** Create the buttons area of the view.
         The buttons are:  PLAY, PAUSE, STOP.
     */
    private void makeButtons() {

        buttonArea = new JPanel();
        buttonArea.setLayout(new GridBagLayout());
        buttonArea.setVisible(true);
        // The buttons sit on the left of the bottom strip and the time label on the right.
        buttonAndStatusArea.add(buttonArea, BorderLayout.WEST);

        // The group keeps at most one of the three toggles selected; actionPerformed selects the
        // matching one whenever a command arrives, from either a button or the menu.
        ButtonGroup buttonGroup = new ButtonGroup();

        // Add a play button.
        // Also, add text to the button for use by accessibility.
        playButton = new JToggleButton(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/play.gif")));
        playButton.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCPlayAccessibleDesc"));
        playButton.setRolloverIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/playR.gif")));
        playButton.setDisabledIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/play_u.gif")));
        playButton.setActionCommand("play");
        playButton.addActionListener(this);
        playButton.setFocusPainted(false);
        playButton.setToolTipText(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCPlay"));
        buttonGroup.add(playButton);
        buttonArea.add(playButton);

        // Add a pause button.
        pauseButton = new JToggleButton(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/pause.gif")));
        // Also, add text to the button for use by accessibility.
        pauseButton.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCPauseAccessibleDesc"));
        pauseButton.setRolloverIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/pauseR.gif")));
        pauseButton.setDisabledIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/pause_u.gif")));
        pauseButton.setActionCommand("pause");
        pauseButton.addActionListener(this);
        pauseButton.setFocusPainted(false);
        pauseButton.setToolTipText(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCPause"));
        // Pause and stop are enabled by the play command.
        pauseButton.setEnabled(false);
        buttonGroup.add(pauseButton);
        buttonArea.add(pauseButton);

        // Add a stop button.
        stopButton = new JToggleButton(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/stop.gif")));
        // Also, add text to the button for use by accessibility.
        stopButton.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStopAccessibleDesc"));
        stopButton.setRolloverIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/stopR.gif")));
        stopButton.setDisabledIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/rcconsole/images/stop_u.gif")));
        stopButton.setActionCommand("stop");
        stopButton.addActionListener(this);
        stopButton.setFocusPainted(false);
        stopButton.setToolTipText(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCStop"));
        stopButton.setEnabled(false);
        buttonGroup.add(stopButton);
        buttonArea.add(stopButton);

    }


    /** Refresh the time field based on the current value of
        currentTime and total time.
        It is furthermore possible to update it so it looks
        like time was up.
        @param eof   Flag to display time as elapsed.
     */
    private void updateTime(boolean eof) {

        // At the end of playback both sides show the total, for example 2:05 / 2:05, whatever
        // value currentTime reached.
        if (eof) {
            timeLabel.setText(
                    new StringBuffer().append(totalTimeString).append(" / ")
                    .append(totalTimeString).toString());
        } else if (currentTime > totalTime) {
            // Ticks past the recorded length leave the label as it is, instead of showing more
            // than the total.
            return ;
        } else {
            // Example: a currentTime of 67 gives 1 minute and 7 seconds, shown as 1:07 with a
            // padded zero.
            int currentSecs = currentTime % 60;
            String currentTimeString;
            if (currentSecs < 10) {
                currentTimeString = new StringBuffer().append((currentTime / 60)).append(":").append("0").append(currentSecs).toString();
            } else {
                currentTimeString = new StringBuffer().append((currentTime / 60)).append(":").append(currentSecs).toString();
            }
            timeLabel.setText(
                    new StringBuffer().append(currentTimeString).append(" / ")
                    .append(totalTimeString).toString());
        }
    }



    /** Set up the status area.
     */
    private void makeStatusArea() {

        statusArea = new JPanel();
        statusArea.setLayout(new GridBagLayout());
        statusArea.setVisible(true);
        buttonAndStatusArea.add(statusArea, BorderLayout.EAST);

        // Starts at zero; it needs totalTimeString, which pInit computes from the header.
        timeLabel = new JLabel(new StringBuffer().append("0:00").append(" / ").append(totalTimeString).toString());
        statusArea.add(timeLabel);

    }


   /** Build the GUI for this task.
    *  @return Container
    */
    public Container buildView() {


        // The title joins the localized player title and the log file name, and is reused below as
        // the image panel's accessible name.
        setTitle(new StringBuffer()
                .append(NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"))
                .append(" : ")
                .append(logFileName).toString());

        getContentPane().setLayout(new BorderLayout());

        buttonAndStatusArea = new JPanel();
        buttonAndStatusArea.setLayout(new BorderLayout());
        buttonAndStatusArea.setVisible(true);
        getContentPane().add(buttonAndStatusArea, BorderLayout.SOUTH);

        getContentPane().doLayout();

        // Sets the icons for this task.
        setIconImage(ta.getTask().getImage(2).getImage());

        // Set up the menu structure.
        makeMenu();

        // Set up the buttons.
        makeButtons();

        // Set up the status area.
        makeStatusArea();

        // The image panel is sized to the recorded resolution from the header, or to 450x300 if
        // none was read.
        image = new RCImagePanel(width, height);

        // Set some accessibility properties.
        image.getAccessibleContext().setAccessibleName(getTitle());
        // Set a better accessible description for the image panel.
        String imageAccessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                RC_RESOURCES_BUNDLE_NAME, rcResources, "RCImagePanelAccessibleDesc"), new String[]{ logFileName });
        image.getAccessibleContext().setAccessibleDescription(imageAccessibleDesc);

        image.setSize(width, height);

        // Only V2 files carry a palette in the header; for V1 files, displayFrame adds a palette
        // from each image frame.
        if (logVersion == LOG_VERSION_2) {
            image.addZLIBPalette(this.paletteBuffer.GetBuffer(), 0);
        }

        scroll_pane = new JScrollPane();
        scroll_pane.setViewportView(image);
        scroll_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroll_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        getContentPane().add(scroll_pane, BorderLayout.CENTER);

        invalidate();
        validate();

        // The view is built directly into this frame's content pane, so no container is returned.
        return null;

    }


    /** Show this task and size it to fit the recorded screen.
   **/
    public void positionAndShow() {

        super.positionAndShow();

        Dimension screenSize = getToolkit().getScreenSize();

        // If the image size is smaller than the screen, size the frame
        // to be the image size plus extra to account for the other items
        // on the screen and the frame borders.  Otherwise, make the
        // frame size equal the screen size and let scroll bars be used.
        if (width < screenSize.width || height < screenSize.height) {
            // Example: an 800x600 recording on a larger screen gets a frame 800 pixels plus the
            // scroll pane and frame side insets wide, and 600 pixels plus the menu, the button
            // strip and the top and bottom insets high.
            int extraWidth = ((scroll_pane.getInsets().left + scroll_pane.getInsets().right) +
                    (getInsets().left + getInsets().right));
            int extraHeight = ((menu.getHeight() + buttonAndStatusArea.getHeight()) +
                    (scroll_pane.getInsets().top + scroll_pane.getInsets().bottom) +
                    (getInsets().top + getInsets().bottom));
            this.setSize(width + extraWidth, height + extraHeight);
        } else {
            // Otherwise the frame fills the screen from its top-left corner, and the scroll bars
            // reach the rest of the image.
            this.setLocation(0, 0);
            this.setSize(screenSize);
        }

    }


    /** Obtain the default size of the frame.
    *  @return Dimension
    */
    public Dimension getFrameSize() {
        // Reports the recorded resolution once pInit has read the header; before that, the
        // constructor's 450x300.
        return new Dimension(width, height);
    }


    /** Called when any of the menu or button actions take place.
    *   @param evt ActionEvent
    */
    public synchronized void actionPerformed(ActionEvent evt) {

        // Commands come from the toolbar toggles and the menu items, which share the same command
        // strings, plus close from the File menu.
        String cmd = evt.getActionCommand();


        if(cmd == "close") {
            consoleCancel();
            return;
        }

        if(cmd == "play") {
            playButton.getModel().setSelected(true);
            pauseButton.setEnabled(true);
            stopButton.setEnabled(true);
            actionsPlay.setEnabled(false);                                   // ACCESSIBILITY
            actionsPause.setEnabled(true);
            actionsStop.setEnabled(true);
            // A live thread here means playback was paused, so the thread is resumed and the timer
            // restarted without reopening the file.
            if((playerThread).isAlive()) {
                clock.start();
                playerThread.resume();
                return;
            }
            // Otherwise the previous run finished or was stopped: setup reopens the file past the
            // header and creates a fresh thread, and the label is refreshed from currentTime,
            // which stop reset to 0.
            setup();
            updateTime(false);
            playerThread.start();
            clock.start();
        }
        else {
            if(cmd == "pause") {
                pauseButton.getModel().setSelected(true);
                actionsPlay.setEnabled(true);
                actionsPause.setEnabled(false);
                actionsStop.setEnabled(true);
                // Suspending freezes the player thread wherever it is, including in the middle of
                // a sleep, and stopping the timer freezes the displayed time to match.
                playerThread.suspend();
                clock.stop();
            }
            else if(cmd == "stop") {
                // Stop resets both time counters so that the next play starts the clock from 0:00.
                stopButton.getModel().setSelected(true);
                pauseButton.setEnabled(false);
                actionsPlay.setEnabled(true);
                actionsPause.setEnabled(false);
                actionsStop.setEnabled(false);
                clock.stop();
                currentTime = 0;
                time = 0;
                // The thread is stopped before its stream is closed; a later play reopens the file
                // through setup.
                playerThread.stop();
                try { inputStream.close(); }
                         catch(IOException exception) {}
            }
        }

    }


    /** Decode the frame in the buffer and update the display
        (screen image, text screen or pointer).
    */
    private void displayFrame() {

        int cmd = 0;
        int left = 0;
        int bottom = 0;
        int right = 0;
        int top = 0;
        short current = 0;
    // Every frame starts with a command code, 2 bytes in V2 and 4 in V1; the remaining fields
    // follow in order and are read by advancing this buffer's offset.
    IntelByteBuffer intel_buffer = new IntelByteBuffer(buffer);

        if (logVersion == LOG_VERSION_2) {
            cmd = intel_buffer.ReadSHORT();
        }
        else {
            cmd = intel_buffer.ReadLONG();
        }

        switch(cmd) {
            // If a text frame had replaced the image panel, an image frame switches the viewport
            // back to it and drops the text panel.
            case RCConsole.RCTRANSP_IMAGE: if (text_mode) {

                        // Switch the display from text mode to graphics
                        // mode.

                        scroll_pane.setViewportView(image);

                        image.invalidate();
                        scroll_pane.invalidate();
                        scroll_pane.doLayout();
                        invalidate();
                        validate();

                        // With the text panel discarded, the next text frame builds a new one.
                        text = null;

                        text_mode = false;

                    }

                    if (image != null) {
                        // An empty format matches neither branch below, so a frame whose flags set
                        // neither bit is decoded no further.
                        String data_format = "";
                        if (logVersion == LOG_VERSION_2) {
                            // Version 2 (or newer) log file.
                            left = intel_buffer.ReadSHORT();
                            bottom = intel_buffer.ReadSHORT();
                            right = intel_buffer.ReadSHORT();
                            top = intel_buffer.ReadSHORT();
                            byte format = intel_buffer.ReadCHAR();
                            // Flag bit 0x4 is tested first, so a byte with both 0x4 and 0x2 set is
                            // treated as ZLIB.
                            if ((format & 0x4) != 0) {
                                data_format = "<ZLIB>";
                            }
                            else if ((format & 0x2) != 0) {
                                data_format = "<GIF>";
                            }
                        }
                        else {
                            // Version 1 (or older) log file.
                            left = intel_buffer.ReadLONG();
                            bottom = intel_buffer.ReadLONG();
                            right = intel_buffer.ReadLONG();
                            top = intel_buffer.ReadLONG();
                            // The palette follows the format string in the frame.
                            data_format = intel_buffer.ReadASCIIZ();
                            // The palette is read from the frame at the offset just after the
                            // NUL-terminated format string; the offset then moves on 196 bytes, so
                            // the image data is read from after that region.
                            image.addOldZLIBPalette(this.buffer, intel_buffer.GetOffset());
                            intel_buffer.StepOffset(196);
                        }

                        if (data_format.equals("<ZLIB>")) {
                            // The rectangle and the offset of the image data within the frame go
                            // to the image panel; a false result reports an error and cancels the
                            // task instead of continuing playback.
                            boolean rc = image.addZLIBData(left, bottom, right, top, buffer, intel_buffer.GetOffset());
                            if (rc) {
                                scroll_pane.repaint();
                            }
                            else {
                                showMessageDialog(this,
                                        NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCJavaError"),
                                        NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                                        JOptionPane.ERROR_MESSAGE);
                                consoleCancel();
                            }
                        }
                        else if (data_format.equals("<GIF>")) {
                            boolean rc = image.addGIFData(left, bottom, right, top, buffer, intel_buffer.GetOffset());
                            if (rc) {
                                scroll_pane.repaint();
                            }
                            else {
                                showMessageDialog(this,
                                        NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCJavaError"),
                                        NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                                        JOptionPane.ERROR_MESSAGE);
                                consoleCancel();
                            }
                        }
                    }
                    break;

            // Pointer type frames only update state; the pointer is drawn on the next position
            // frame. A custom type also carries a one-byte hot spot pair and the pointer image.
            case RCConsole.RCTRANSP_POINTER_TYPE: pointerType = intel_buffer.ReadSHORT();
                    if (pointerType == RCConsole.RC_POINTER_UNKNOWN) {
                        // Custom pointer.
                        pointerHotSpot = new Point(intel_buffer.ReadCHAR(), intel_buffer.ReadCHAR());
                        // The length works out to pointerWidth * pointerHeight bytes, since the
                        // product is multiplied by 8 and divided by 8; a 32x32 pointer reads 1024
                        // bytes.
                        pointerImageData = intel_buffer.ReadCHARArray(
                           (pointerWidth * ((pointerHeight * 2) * 4) / 8));
                    }
                    break;

            // Text frames carry the screen size, a list of changed rows and the cursor.
            case RCConsole.RCTRANSP_TEXT: int rows, columns;

                    if (logVersion == LOG_VERSION_2) {
                        // Version 2 (or newer) log file.
                        rows = intel_buffer.ReadSHORT();
                        columns = intel_buffer.ReadSHORT();
                    }
                    else {
                        // Version 1 (or older) log file.
                        rows = intel_buffer.ReadLONG();
                        columns = intel_buffer.ReadLONG();
                    }

                    // Entering text mode builds a text panel and shows it in place of the image
                    // panel; the image panel is kept for a later switch back.
                    if (! text_mode) {

                        text = new RCTextPanel(rows, columns);
                        text.setSize(text.getPreferredSize());
                        scroll_pane.setViewportView(text);
                        text.invalidate();
                        scroll_pane.invalidate();
                        scroll_pane.doLayout();
                        invalidate();
                        validate();
                        text_mode = true;
                    }
                    // Check if screen size has changed.  If so, we'll have
                    // to create a new panel, since it can't be resized.
                    else if (rows != text.getRows() || columns != text.getColumns()) {
                        text = new RCTextPanel(rows, columns);
                        text.setSize(text.getPreferredSize());
                        scroll_pane.setViewportView(text);
                        text.invalidate();
                        scroll_pane.invalidate();
                        scroll_pane.doLayout();
                        invalidate();
                        validate();
                    }

                    // Each changed row starts with its index byte; an index of rows or more ends
                    // the list, so the terminator is any value that is not a valid row.
                    current = intel_buffer.ReadUCHAR();
                    char[] unicode = new char[columns];
                    short[] attrib = new short[columns];
                    boolean rc = true;

                    // Update the changes to the screen.
		    for (boolean done = false; !done; ) {

                        // The loop also ends when updateRow fails and leaves rc false; the cursor
                        // fields are still read below, and the false result then brings up the
                        // error dialog.
                        if (! rc || current >= rows) {
                            done = true;
                            break;
                        }

                        // Each row holds columns Unicode characters followed by columns one-byte
                        // attributes; for example, an 80-column row reads 80 characters and then
                        // 80 attribute bytes.
                        for (int i=0; i<columns; i++) {
                            unicode[i] = intel_buffer.ReadUnicode();
                        }
                        for (int i=0; i<columns; i++) {
                            attrib[i] = intel_buffer.ReadUCHAR();
                        }

                        rc = text.updateRow(current, unicode, attrib);
                        current = intel_buffer.ReadUCHAR();
                    }

                    int cursor_row, cursor_col;

                    if (logVersion == LOG_VERSION_2) {
                        // Version 2 (or newer) log file.
                        cursor_row = intel_buffer.ReadSHORT();
                        cursor_col = intel_buffer.ReadSHORT();
                    }
                    else {
                        // Version 1 (or older) log file.
                        cursor_row = intel_buffer.ReadLONG();
                        cursor_col = intel_buffer.ReadLONG();
                    }

                    short cursor_attrib = intel_buffer.ReadUCHAR();

                    // The cursor is updated only when every row update succeeded.
                    if (rc) {
                        // Update the cursor.
                        text.updateCursor(cursor_row, cursor_col, cursor_attrib);

                        scroll_pane.repaint();
                    }
                    else {
                        showMessageDialog(this,
                                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCJavaError"),
                                NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                                JOptionPane.ERROR_MESSAGE);
                        consoleCancel();
                    }
                    break;

            // Scheme changes are stored, and later position frames use them to pick a row of
            // RCCursorTable.cursors.
            case RCConsole.RCTRANSP_POINTER_SCHEME: pointerScheme = intel_buffer.ReadSHORT();
                     break;

            // The position is two unsigned shorts; subtracting the hot spot from it draws the
            // pointer image with its hot spot at that point.
            case RCConsole.RCTRANSP_POINTER_POSITION: int x = intel_buffer.ReadUSHORT();
                     int y = intel_buffer.ReadUSHORT();
                     // Check for custom pointers.
                     if (pointerType != RCConsole.RC_POINTER_UNKNOWN) {
                         // Determine the name of the cursor image.
                         try {
                             // Known pointer types are looked up by scheme and type, then by size
                             // in the name; with a 32x32 pointer the table name is looked up with
                             // .32x32 appended.
                             String cursorName = RCCursorTable.cursors[pointerScheme][pointerType];
                             String cursorNameAndSize = new StringBuffer().append(cursorName)
                                 .append(".").append(pointerWidth).append("x").append(pointerHeight).toString();
                             Image cursorImage = RCCustomCursor.getCursorImage(cursorNameAndSize);
                             Point hotSpot = RCCustomCursor.getCursorHotSpot(cursorNameAndSize);
                             image.addPointerData(cursorImage, x-hotSpot.x, y-hotSpot.y);
                         }
                         catch (AWTException exception) {
                             exception.printStackTrace();
                         }
                     }
                     else if ((pointerHotSpot != null) && ((pointerHotSpot.x < 0) || (pointerHotSpot.y < 0) ||
                       (pointerHotSpot.x >= pointerWidth) || (pointerHotSpot.y >= pointerHeight))) {
                         // Determine the name of the cursor image.
                         try {
                             // A custom pointer whose hot spot lies outside pointerWidth by
                             // pointerHeight is replaced by column 0 of the current scheme's table
                             // row.
                             String cursorName = RCCursorTable.cursors[pointerScheme][0];
                             String cursorNameAndSize = new StringBuffer().append(cursorName)
                                 .append(".").append(pointerWidth).append("x").append(pointerHeight).toString();
                             Image cursorImage = RCCustomCursor.getCursorImage(cursorNameAndSize);
                             Point hotSpot = RCCustomCursor.getCursorHotSpot(cursorNameAndSize);
                             image.addPointerData(cursorImage, x-hotSpot.x, y-hotSpot.y);
                         }
                         catch (AWTException exception) {
                             exception.printStackTrace();
                         }
                     }
                     else if ((pointerImageData != null) && (pointerHotSpot != null)) {
                         // Otherwise the recorded custom image is used; if no custom pointer data
                         // has arrived yet, nothing is drawn.
                         Image cursorImage = RCCustomCursor.createCursorImage(
                             pointerWidth, pointerHeight, pointerImageData);
                         image.addPointerData(cursorImage, x-pointerHotSpot.x, y-pointerHotSpot.y);
                     }
                     break;

            // Unknown command codes are skipped, and playback continues with the next frame.
            default: break;
        }
    }


    /** This is run in a separate thread and processes data from the file.
     */
    public void run() {

        int frameLens = 0;
        int len = 0;
        long oldTimeIndex = 0L;
        long timeIndex = 0L;
        long timeBetweenFrame = 0;

        try {
            // Each frame record is an 8-byte time index, a 4-byte length and that many bytes; the
            // first record is read before the loop so the loop starts with a frame to show.
            timeIndex = this.readLong();
            frameLens = this.readInt();
            // A length of 0 or less, including the -1 read at the end of the stream, means there
            // is nothing to play; a length above MAX_FRAME_LENGTH is treated as corruption before
            // any allocation.
            if ( frameLens <= 0 ) {
                len = 0;
            } else if ( frameLens > MAX_FRAME_LENGTH) {
                throw new IOException( "Frame length too large: " + frameLens);
            } else {
                buffer = new byte[frameLens];
                len = this.readFrame( buffer );
            }
        } catch ( IOException exception ) {
            this.showMessageDialog(this,
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                    NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                    JOptionPane.ERROR_MESSAGE);
            // Clicking stop through the button runs the same reset as a user pressing it.
            this.stopButton.doClick();
            len = 0;
        }

        oldTimeIndex = timeIndex;
        // len becomes 0 once the log ends, a length is not positive, or a read fails, and that
        // ends the loop.
        while(len > 0) {
            this.displayFrame();
            try {
                timeIndex = this.readLong();
                // Time indexes must not decrease; the EOF value -1 is exempt, so the end of the
                // file reads as a normal finish and not as corruption.
                if ( timeIndex < oldTimeIndex && (timeIndex!=EOF)) {
                    throw new IOException( "Time index is in the past: " + timeIndex + " < " + oldTimeIndex);
                }
                frameLens = this.readInt();
                if ( frameLens <= 0 ) {
                    len=0;
                } else if ( frameLens > MAX_FRAME_LENGTH) {
                    throw new IOException( "Frame length too large: " + frameLens);
                } else {
                    buffer = new byte[frameLens];
                    len = this.readFrame( buffer );
                }
	        } catch ( IOException exception ) {
	            exception.printStackTrace();
	            this.showMessageDialog(this,
                        NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCCorruptFileError"),
                        NLSUtilities.getNLSString(RC_RESOURCES_BUNDLE_NAME, rcResources, "RCSessionPlayerTitle"),
                        JOptionPane.ERROR_MESSAGE);
	            this.stopButton.doClick();
	            len = 0;
	        }
            // Example: indexes of 5000 then 5250 make the thread sleep 250 ms before showing the
            // second frame, which keeps the recorded pacing.
            timeBetweenFrame = timeIndex-oldTimeIndex;
            oldTimeIndex = timeIndex;
            // The thread sleeps only when another frame was read, so the gap computed from the -1
            // end value is never slept.
            if ( len > 0 ) {
                try {
                    Thread.sleep(timeBetweenFrame);
                }
                catch(InterruptedException exception) {}
            }
            // Snaps the shared elapsed time to the recording's own timeline, correcting any drift
            // of the once-a-second timer.
            this.time = timeIndex - this.startTime;
        }

        // At the end both halves of the label show the total; stop then resets the controls for
        // another play.
        this.updateTime(true);
        this.stopButton.doClick();
    }


    /**
     * shows up message dialog box in event dispatch thread.
     * @param parentComponent
     * @param message - message to be displayed
     * @param title - title for dialog box
     * @param messageType - type of message e.g. warning or error.
     */
    private void showMessageDialog(final Component parentComponent, final String message, final String title, final int messageType) {
        // The dialog is built on the event dispatch thread, and invokeAndWait blocks the caller,
        // so the player thread waits until the user dismisses the dialog before continuing.
        RCMessageDialog showModalDialog = new RCMessageDialog();
        showModalDialog.parentComponent = parentComponent;
        showModalDialog.message = message;
        showModalDialog.title = title;
        showModalDialog.messageType = messageType;
        // An interruption or a failure inside the dialog is ignored.
        try {
            SwingUtilities.invokeAndWait(showModalDialog);
        } catch (Exception ex) { }
    }

    /**
     * Carries the four dialog arguments to the event dispatch thread as a Runnable.
     */
    private static class RCMessageDialog implements Runnable{
        public Component parentComponent;
        public String message;
        public String title;
        public int messageType;

        public void run() {
            TWGOptionPane.showMessageDialog(parentComponent, message, title, messageType);
        }
    }
}
