/*
 * Shows recorded numeric monitor data as a line graph in a resizable frame, with a title label, a
 * Refresh button and a Close button. The constructor stores the system id, attribute path, time
 * window, point count and request mode, and builds the LineGraph from the keys and values it is
 * given. It then registers with the main console for window-attribute changes and builds the
 * layout. Refresh fetches the recording again with the stored parameters and replaces the graph's
 * data. Close, or closing the window, hides the frame, releases its listeners and components, and
 * disposes it.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.LineGraph;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * This class creates and controls a graph of the contents of a TWGMonRecordedData object.
 *
 */
public class TWGMonRecDataGraph extends UFFrame implements ActionListener, WindowAttributeListener {
	/**
	 * Locale handed to the LineGraph. The resource bundles below are loaded with the default
	 * locale instead.
	 */
	private Locale ivLocale = null;
	/**
	 * Attribute path that every Refresh requests again, together with ivSystemId and the stored
	 * time window.
	 */
	private TWGMonAttributePath ivProgramPath = null;
	private LineGraph ivGraph = null;

	private ResourceBundle dialogResources = null;
	private static String dialogResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
	private ResourceBundle generalResources = null;
	private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	/**
	 * Passed unchanged to each refresh request for recorded data.
	 */
	private boolean serializeRequests = false;

	// Main components
	private JButton refreshBtn = null;
	private JButton closeBtn = null;
	private ImageLabel titleLbl = null;
	private JScrollPane scrollPane = null;
	private JPanel clientPanel = null;
	private JPanel graphPanel = null;
	private JPanel mainPanel = null;
	private TWGButtonPanel buttonPanel = null;

	/**
	 * Text for both the title label and its tooltip.
	 */
	private String ivDisplayPath = null;
	private long ivSystemId = 0;
	/**
	 * The time window and point count are fixed at construction. Each refresh requests this same
	 * window, and the graph's axis then takes the start, stop and rate reported in the returned
	 * recording info.
	 */
	private long ivStartTime = 0;
	private long ivStopTime = 0;
	private long ivDataRate = 0;
	private long ivNumPoints = 0;

	private Font boldFont = null;

	/**
	 * Loaded once per class in the static block and set as the frame icon by each instance.
	 */
	private static final ImageIcon RECORDING_ICON;

    static {
        RECORDING_ICON = new ImageIcon(
            UFImageLoader.getImage(
                new String("/com/syrerio/twg/monitor/images/recnpr16.gif")
                )
            );
	}

    /**
     * keys and data give the initial points. ivGraph must exist before buildDialog, which places
     * it in the graph panel.
     */
    public TWGMonRecDataGraph(Locale locale, String title, TWGMonAttributePath programPath, String displayPath, long systemId,
                long[] keys, double[] data, long startTime, long stopTime, long dataRate, long numPoints,
                boolean serializeRequests) {
    super(title, true);
        ivSystemId = systemId;
        ivStartTime = startTime;
        ivStopTime = stopTime;
        ivDataRate = dataRate;
        ivNumPoints = numPoints;
        ivProgramPath = programPath;

        ivDisplayPath = displayPath;

        ivLocale = locale;
        this.serializeRequests = serializeRequests;

        dialogResources = ResourceBundle.getBundle( dialogResourcesBundleName,Locale.getDefault() );
        generalResources = ResourceBundle.getBundle( generalResourcesBundleName,Locale.getDefault() );

        long[] testXData = {0};
        double[] testYData = {0.0};

        ivGraph = new LineGraph(0L, 100L, startTime, stopTime, dataRate, "", "", keys, data, ivLocale);

        this.setIconImage(RECORDING_ICON.getImage());
        // Balanced by the removal in pCleanUp, which runs when the frame is closed through either
        // path.
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
        buildDialog();
        setResizable(true);
        center();
    }

	/**
	 * Packs the frame to its components' preferred sizes before the superclass update runs.
	 */
	protected void updateComponentPaneUI() {
		pack();

		super.updateComponentPaneUI();
	}

    /**
     * These command strings must match the ones set on the buttons in buildDialog; any other
     * command is ignored.
     */
    public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if(command.equals("refresh")) {
            getRecordData();
        }
		else if(command.equals("close")) {
            pShutdown();
        }
	}

    /**
     * Closing from the window frame takes the same shutdown path as the Close button.
     */
    public void windowClosing(WindowEvent evt) {
        pShutdown();
    }

    /**
     * Nests the title label (north), mainPanel holding graphPanel holding the graph (center) and
     * the button panel (south) inside clientPanel. clientPanel is then wrapped in a scroll pane,
     * so a small frame can still reach every part.
     */
    private void buildDialog() {
        getContentPane().setLayout(new BorderLayout());
        clientPanel = new JPanel(new BorderLayout());

        titleLbl = new ImageLabel(ivDisplayPath);

        titleLbl.getAccessibleContext().setAccessibleDescription(
             NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
              "RecordDialog.GraphHeaderLabelAccessibleDesc"));

        titleLbl.setHorizontalAlignment( JLabel.CENTER );
        titleLbl.setToolTipText( ivDisplayPath );

        boldFont = NLSUtilities.getBoldFont();
        titleLbl.setFont( boldFont );
        titleLbl.setBorder( new EmptyBorder( 10, 10, 10, 10  ) );
        clientPanel.add(titleLbl, BorderLayout.NORTH);

        graphPanel = new JPanel(new BorderLayout());
        graphPanel.add(ivGraph, BorderLayout.CENTER);
        //Create the main panel
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(graphPanel, BorderLayout.CENTER);
        clientPanel.add(mainPanel, BorderLayout.CENTER);

        String refreshBtnText = NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                dialogResources,"RecordDialog.RefreshTable");
        String closeBtnText = NLSUtilities.getNLSString( dialogResourcesBundleName, dialogResources, "RecordDialog.Close" );

        // Create the buttons
        refreshBtn = new JButton(refreshBtnText);
        refreshBtn.getAccessibleContext().setAccessibleDescription(
                                         NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                         "RefreshMenuItemAccessibleDesc"));

        closeBtn = new JButton(closeBtnText);
        closeBtn.getAccessibleContext().setAccessibleDescription(
                                        NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                        "CloseButtonAccessibleDesc"));

        JButton[] buttons = new JButton[] { refreshBtn, closeBtn };

        // Create the button panel
        buttonPanel = new TWGButtonPanel(buttons);
        buttonPanel.setClassToImitate(JMenu.class);
        refreshBtn.setActionCommand( "refresh" );
        closeBtn.setActionCommand( "close" );
        refreshBtn.addActionListener(this);
        closeBtn.addActionListener(this);
        clientPanel.add(buttonPanel, BorderLayout.SOUTH);
        scrollPane = new JScrollPane(clientPanel);
        getContentPane().add(scrollPane,BorderLayout.CENTER);
        // Runs last because it reads mainPanel, titleLbl and graphPanel, which must already be
        // built.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
	}

    /**
     * Order matters: the frame is hidden and unmanaged before pCleanUp clears its components, and
     * dispose runs last. After this, the instance must not be refreshed or given attribute
     * updates, because the fields those paths use are null.
     */
    private void pShutdown()
    {
        setVisible(false);
        makeUnmanaged();
        pCleanUp();
        dispose();
    }

    private void pCleanUp()
    {
        // Removed first, so no attribute event reaches updateWithNewAttributes after the panels
        // below have been cleared and nulled.
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        refreshBtn.removeActionListener(this);
        closeBtn.removeActionListener(this);
        // Revoke the contentPane for GC
        getContentPane().removeAll();

        scrollPane.removeAll();
        scrollPane = null;

        clientPanel.removeAll();
        clientPanel = null;

        graphPanel.removeAll();
        graphPanel = null;

        mainPanel.removeAll();
        mainPanel = null;

        // Since the buttonPanel is managed by the clientPanel, revoke its memory
        buttonPanel.removeAll();
        buttonPanel = null;
        // Lets the graph release its own resources before the reference is dropped.
        ivGraph.pCleanUp();
        ivGraph = null;

        ivLocale = null;
        dialogResources = null;

        closeBtn = null;
    }


/****************************************8
  The data is requested from the server and then the data is retrived from the returned
  recorded object.
  ******************************************/
 	private void getRecordData() {
        // Requests the recording again with the window and point count stored at construction. A
        // null result, or one without recording info, leads to the error dialog below.
        TWGMonRecordedData recData = TWGMonRecLaunchGraph.getRecordedData(ivSystemId, ivProgramPath, ivStartTime,
                                            ivStopTime, ivNumPoints, serializeRequests);

        TWGMonRecordedInfo recInfo = (recData != null) ? recData.getRecInfo() : null;

        if ((recData != null) && (recInfo != null)) {
            long keys[] = recData.getAllKeys();
            String title = recInfo.getDescription();
            String label = (new StringBuffer()).append(ivDisplayPath.toString()).append("[").append(recInfo.getMoidName()).append("]")
                            .append("[").append(title).append("]").toString();
            int dataType = recData.getDataType();
            // only numeric recordings are graphed
            if (dataType == 1) {
                // Builds the value array by looking up the point for each key. keys must hold at
                // least getPointCount() entries, or keys[i] throws ArrayIndexOutOfBoundsException.
                double ddata[] = new double[recData.getPointCount()];
                for(int i=0; i<recData.getPointCount(); i++) {
                    ddata[i] = recData.getPoint(keys[i]).getNumberData();
                }
                // Start, stop and rate come from the fresh recording info, so the axis follows the
                // window reported back rather than the one stored in this frame.
                ivGraph.setData(keys, ddata, recInfo.getStartTime(), recInfo.getStopTime(), recInfo.getDataRate());
            }
            // Non-numeric recordings also end here, leaving the current graph unchanged and
            // showing no message.
            return;
        }
        else {
            // Reached when the request returned no data or no recording info. The user sees an
            // error dialog and the graph keeps its previous data.
            TWGOutput.println("Data not yet available");
            TWGOptionPane.showMessageDialog(this,
                                            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                            "RecordDialog.GraphDataError"),
                                            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                            "RecordDialog.GraphDataErrorTitle"),
                                            JOptionPane.ERROR_MESSAGE);
        }
    }

    ////////////////////
    // Update of attributes
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
        // Called through the listener registered in the constructor whenever the console's window
        // attributes change.
        updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
    }

   /**
    * Passes mainPanel as the console area, titleLbl as a label and graphPanel as a panel to
    * applyColors. Those components must be built first, which is why buildDialog calls this only
    * at its end.
    */
   public void updateWithNewAttributes(WindowAttributes wa) {
		JComponent[] consoles = new JComponent[] { mainPanel };
        ImageLabel[] labels = new ImageLabel[]{ titleLbl };
        JComponent[] panels = new JComponent[] { graphPanel };

		wa.applyColors(consoles, labels, panels);
	}

}
