/*
 * Shows one SNMP MIB object in a Swing frame: a title naming the selected object sits above a
 * split pane, with the value panel in one part and the MIB detail panel in the other. Callers
 * first build the view with getDisplayWindow, then pick an object through one of the setMIBItem
 * forms. These resolve the OID with TWGRemoteMIB and either send an SNMP get through
 * SNMPRemoteRequest or show a value passed in; setValue sends a set the same way. Replies arrive
 * through response, are moved onto the Swing event thread and handled by processResponse, which
 * feeds the value panel. A requested status code becomes a published status and status text, with
 * a statusChange property event when it changes, and requesting code 3 runs pCleanUp, which
 * releases the listener, the request and the components.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGPanelTitle;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.snmputils.Counter64Vbl;
import com.syrerio.twg.snmputils.CounterVbl;
import com.syrerio.twg.snmputils.GaugeVbl;
import com.syrerio.twg.snmputils.IntegerVbl;
import com.syrerio.twg.snmputils.IpAddressVbl;
import com.syrerio.twg.snmputils.OidVbl;
import com.syrerio.twg.snmputils.OpaqueVbl;
import com.syrerio.twg.snmputils.StringVbl;
import com.syrerio.twg.snmputils.TimeticksVbl;
import com.syrerio.twg.snmputils.UnsignedVbl;
import com.syrerio.twg.snmputils.VariableBinding;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as its own SNMP response sink, status listener and window-attribute listener, so the
 * console, the remote request and property-change sources all call back into this one object.
 */
public class TWGSNMPDefaultInfoBrowser extends UFFrame implements TWGSNMPInfoBrowserInterface2,SNMPRemoteResponse, PropertyChangeListener, WindowAttributeListener
{
    /**
     * Created in the constructor before setStatus runs and set to null by pCleanUp; every use
     * checks for null, so after cleanup no statusChange events fire and listener registration does
     * nothing.
     */
    private PropertyChangeSupport propchg;
    private TWGSNMPMIBInfoPanel iPanel;
    private TWGSNMPMIBValuePanel vPanel;
    /**
     * Title over the whole view; the setMIBItem forms write the localized SelObj text, the object
     * name and an OID here.
     */
    private TWGPanelTitle dTitleLabel;
    /**
     * The detail and value titles start as a single space and get their localized text only in
     * setMIBItem.
     */
    private TWGPanelTitle iTitleLabel;
    private TWGPanelTitle vTitleLabel;
    private JPanel infoPanel;
    private JPanel valuePanel;
    private JScrollPane infoScrollPane;
    private JScrollPane vScrollPane;
    private TWGSplitPane splitPane;
    /**
     * The three message label and panel pairs below are built in getDisplayWindow, recolored by
     * setWindowAttributes and torn down by pCleanUp.
     */
    private String iSelectStr;
    private JLabel iSelectLabel;
    private JPanel iSelectPanel;
    private JPanel saveSelectPanel;
    private String noInfosStr;
    private JLabel noInfosLabel;
    private JPanel noInfosPanel;
    private String errInfosStr;
    private JLabel errInfosLabel;
    private JPanel errInfosPanel;
    private JPanel mainPanel;
    private Font boldFont                   = NLSUtilities.getBoldFont();
    private String  statusStr;
    // status codes: -1 none, 0 ready, 1 pending, 2 busy, 3 terminate
    private int istatus                   = -1;
    private int status                    = -1;
    /**
     * Resolved item for the current selection, or the table item that contains it, or null when
     * neither resolves; processResponse passes it to the value panel with each returned binding.
     */
    private TWGMIBItem2 mibitem;
    private SNMPMIBNode        mibnode; 
    private String mibvalue;
    /**
     * Created on the first setMIBItem call and reused for later lookups.
     */
    private TWGRemoteMIB remotemib;
    /**
     * Shared by get and set requests; created lazily by setValue or the three-argument setMIBItem
     * and closed by pCleanUp.
     */
    private SNMPRemoteRequest remoteRequest;
    private WindowAttributes windowattr;
    /**
     * Set only by the five-argument setMIBItem, which receives the value rather than fetching it.
     */
    public    ServiceNode         sn   ;
    private Frame parentFrame;
    /**
     * Stays null when the resource bundle cannot be found, in which case getNlsString returns each
     * key unchanged.
     */
    private MultiLocaleBundle mlb;
    private static final String ADDRESSNLSCLASS 
            = "com.syrerio.twg.snmp.TWGSNMPResources";
    
    /**
     * Builds no components; getDisplayWindow does that. The change-support object is made before
     * setStatus runs, and requesting -1 over an initial status of -1 fires no event here.
     */
    public TWGSNMPDefaultInfoBrowser(Frame parent) {
        super();
        propchg                           = new PropertyChangeSupport(this);

        try {
            mlb = MultiLocaleBundle.getSharedBundle(
                    ADDRESSNLSCLASS );
        }
        catch (MissingResourceException mre) {
            mlb = null;
        }
           
        // Registered here and removed in pCleanUp, so console color changes reach
        // setWindowAttributes from construction until cleanup.
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
        setStatus(-1);
        parentFrame = parent;
    }

    protected Frame getParentFrame()
    {
        return parentFrame;
    }

    /**
     * Looks up ID in the shared bundle for the default locale and falls back to ID itself, so a
     * missing Ready entry shows the text Ready. A null bundle is sent through the same catch by
     * throwing, so both failure paths log, print the trace and return the key.
     */
    public String getNlsString(String ID)
    {
        String name = null;
        try {
            if (mlb == null) {
                throw new MissingResourceException(ID,null,ID);
            }
            name = mlb.getString( Locale.getDefault(), ID );
        }
        catch (MissingResourceException mre) {
            if (mlb == null) {
                System.out.println("TWGSNMPDefaultInfoBrowser.getNlsString: unable to get string for key "+ID+" from resource bundle "+ADDRESSNLSCLASS+". Resource bundle is null.");
            }
            else {
                System.out.println("TWGSNMPDefaultInfoBrowser.getNlsString: unable to get string for key "+ID+" from resource bundle "+ADDRESSNLSCLASS);
            }
            mre.printStackTrace();
            name = ID;
        }
        return name;
    }

    /**
     * Reached through setStatus(3). The console listener is removed first so the console stops
     * calling setWindowAttributes, which dereferences the panels nulled below; each component is
     * detached from its parent before its reference is dropped.
     */
    public void    pCleanUp()
    {
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        if(remoteRequest!=null)
            remoteRequest.close();
        if(mainPanel!=null)
        {
            mainPanel.remove(splitPane);
            mainPanel = null;
        }
        if(infoPanel!=null)
        {
            if(iTitleLabel!=null)
            {
                infoPanel.remove(iTitleLabel);
                iTitleLabel = null;
            }
            infoPanel = null;
        }
        if(valuePanel !=null)
        {
            if(vTitleLabel!=null)
            {
                valuePanel.remove(vTitleLabel);
                vTitleLabel = null;
            }
            valuePanel = null;
        }
        if(noInfosPanel!=null)
        {
            noInfosPanel.remove(noInfosLabel);
            noInfosPanel = null;
        }
        if(errInfosPanel!=null)
        {
            errInfosPanel.remove(errInfosLabel);
            errInfosPanel = null;
        }
        if(iSelectPanel!=null)
        {
            iSelectPanel.remove(iSelectLabel);
            iSelectPanel = null;
        }
        if(iPanel!=null)
        {
            iPanel.cleanUp();
            iPanel=null;
        }
        // With vPanel null, a later get reply only resets the status, and a later set reply shows
        // the BR_SetFail dialog instead of updating the panel.
        vPanel=null;
        splitPane = null;
        iSelectLabel = null;
        iSelectStr = null;
        noInfosStr = null;
        noInfosLabel = null;
        errInfosStr = null;
        errInfosLabel = null;
        statusStr = null;
        mibitem = null;
        mibnode = null;
        mibvalue = null;
        windowattr = null;
        // From here on evaluateStatus and the listener methods skip their property-change work.
        propchg = null;
    }
    /**
     * Must run before any setMIBItem or setWindowAttributes call, because those dereference the
     * titles, split pane and inner panels created here without null checks. Each call builds a
     * fresh tree and replaces the fields.
     */
    public JPanel getDisplayWindow()
    {
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.getAccessibleContext().setAccessibleName(getNlsString("BR_SelMIBPanelAccessibleName"));
        mainPanel.getAccessibleContext().setAccessibleDescription(getNlsString("BR_SelMIBAccessibleDesc"));
        // The split bar starts at 0.3; the one-argument setMIBItem moves it to 0.0.
        splitPane     = new TWGSplitPane(1);
        splitPane.setSplitBarPosition((float)0.3);
        splitPane.getAccessibleContext().setAccessibleName(getNlsString("BR_SelMIBPanelAccessibleName"));
        splitPane.getAccessibleContext().setAccessibleDescription(getNlsString("BR_SelMIBAccessibleDesc"));
        // Status goes to pending while the tree is built and back to ready at the end, firing
        // statusChange from -1 to 1 and then from 1 to 0 to any listener already registered.
        setStatus(1);
        valuePanel = new JPanel(new BorderLayout());
        vScrollPane = new JScrollPane(valuePanel ,
                            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        vTitleLabel = new TWGPanelTitle(" ");
        vTitleLabel.getAccessibleContext().setAccessibleDescription(getNlsString("valuePanelAccessibleDesc"));
        vTitleLabel. setHorizontalAlignment(SwingConstants.CENTER);
        vTitleLabel.setAlignmentX((float)0.5);
        vTitleLabel.setFont(boldFont);
        valuePanel.add(vTitleLabel,BorderLayout.NORTH);
        valuePanel.getAccessibleContext().setAccessibleName(getNlsString("valuePanelAccessibleName"));
        valuePanel.getAccessibleContext().setAccessibleDescription(getNlsString("valuePanelAccessibleDesc"));
        // The value panel receives this browser; updateMIBValue on it is how get replies and
        // passed-in values are shown.
        vPanel = new TWGSNMPMIBValuePanel(this);
        valuePanel.add(vPanel,BorderLayout.CENTER);
        // The value area goes under North and the detail area under South of the split pane.
        splitPane.add("North", vScrollPane);
        infoPanel = new JPanel(new BorderLayout());
        infoScrollPane = new JScrollPane(infoPanel,
                            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        infoPanel.getAccessibleContext().setAccessibleName(getNlsString("infoPanelAccessibleName"));
        infoPanel.getAccessibleContext().setAccessibleDescription(getNlsString("infoPanelAccessibleDesc"));
        dTitleLabel = new TWGPanelTitle(" ");
        dTitleLabel.getAccessibleContext().setAccessibleDescription(getNlsString("SelObjAccessibleDesc"));
        dTitleLabel. setHorizontalAlignment(SwingConstants.CENTER);
        dTitleLabel.setAlignmentX((float)0.5);
        dTitleLabel.setFont(boldFont);
        mainPanel.add(dTitleLabel,BorderLayout.NORTH);
        iTitleLabel = new TWGPanelTitle(" ");
        iTitleLabel.getAccessibleContext().setAccessibleDescription(getNlsString("infoPanelAccessibleDesc"));
        iTitleLabel. setHorizontalAlignment(SwingConstants.CENTER);
        iTitleLabel.setAlignmentX((float)0.5);
        iTitleLabel.setFont(boldFont);
        infoPanel.add(iTitleLabel,BorderLayout.NORTH);
        // The detail panel also receives this browser; setMIBItem fills it through updateMIBInfo,
        // and pCleanUp calls its cleanUp.
        iPanel = new TWGSNMPMIBInfoPanel(this);
        infoPanel.add(iPanel,BorderLayout.CENTER);
        splitPane.add("South",infoScrollPane);
        // noInfosStr and iSelectStr come from the same key, so both labels carry the same text.
        noInfosStr = getNlsString("BR_SelMIB");
        noInfosLabel = new JLabel(noInfosStr, SwingConstants.CENTER);
        noInfosLabel.getAccessibleContext().setAccessibleDescription(getNlsString("BR_SelMIBAccessibleDesc") );
        noInfosLabel.setOpaque(true);
        noInfosPanel = new JPanel(new BorderLayout());
        noInfosPanel.getAccessibleContext().setAccessibleName(getNlsString("BR_SelMIBPanelAccessibleName"));
        noInfosPanel.getAccessibleContext().setAccessibleDescription(getNlsString("BR_SelMIBAccessibleDesc"));
        noInfosPanel.add(noInfosLabel,BorderLayout.CENTER);
        errInfosStr = getNlsString("BR_Unable");
        errInfosLabel = new JLabel(errInfosStr, SwingConstants.CENTER);
        errInfosLabel.getAccessibleContext().setAccessibleDescription(getNlsString("BR_UnableAccessibleDesc"));
        errInfosLabel.setOpaque(true);
        errInfosPanel = new JPanel(new BorderLayout());
        errInfosPanel.getAccessibleContext().setAccessibleName(getNlsString("BR_Unable"));
        errInfosPanel.getAccessibleContext().setAccessibleDescription(getNlsString("BR_UnablePanelAccessibleDesc"));
        errInfosPanel.add(errInfosLabel,BorderLayout.CENTER);
        iSelectStr = getNlsString("BR_SelMIB");
        iSelectLabel = new JLabel(iSelectStr, SwingConstants.CENTER);
        iSelectLabel.getAccessibleContext().setAccessibleDescription(getNlsString("BR_SelMIBAccessibleDesc") );
        iSelectLabel.setOpaque(true);
        iSelectPanel = new JPanel(new BorderLayout());
        iSelectPanel.getAccessibleContext().setAccessibleName(getNlsString("BR_SelMIBPanelAccessibleName"));
        iSelectPanel.getAccessibleContext().setAccessibleDescription(getNlsString("BR_SelMIBAccessibleDesc"));
        iSelectPanel.add(iSelectLabel, BorderLayout.CENTER);
        setStatus(0);
        // setWindowAttributes below needs splitPane, mainPanel and both inner panels, so it runs
        // only after all of them exist.
        mainPanel.add(splitPane,BorderLayout.CENTER);
        // set default look and feel
        setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
        updateComponentPaneUI();
        return mainPanel;
    }

    public int getStatus()
    {
        return status;
    }
    /**
     * Synchronized together with evaluateStatus, so the requested code and the derived status are
     * updated as one step.
     */
    public synchronized void setStatus(int newStatus)
    {
        this.istatus=newStatus;
        evaluateStatus();
    }
    /**
     * Codes 0, 1 and 2 copy through with localized status text; 3 runs pCleanUp and, like any
     * other code, leaves status at -1. A statusChange event carrying old and new values as Integer
     * fires only when the value differs: 1 to 0 fires, 0 to 0 does not.
     */
    public synchronized void evaluateStatus()
    {
        int oldstatus                     =  status;
        int newStatus                     = -1;
        switch(istatus)
        {
		    case 0:
			    setStatusText  (getNlsString("Ready"));
                newStatus = 0;
			    break ;
		    case 1:
		        setStatusText  (getNlsString("pending"));
                newStatus = 1;
                break ;
		    case 2:
			    setStatusText  (getNlsString("Busy"));
                newStatus = 2;
			    break ;
		    case 3:
			    // pCleanUp nulls propchg, so the move to -1 after termination fires no event.
			    pCleanUp();
			    break ;
		    default:
                break ;
        }
        status                          = newStatus;
        if((propchg!=null) && ( oldstatus!=status))
            propchg.firePropertyChange("statusChange", new Integer(oldstatus), new Integer(status));
    }
    /**
     * Returns the last text set by evaluateStatus; it is null before any code 0, 1 or 2 has been
     * evaluated and after pCleanUp.
     */
    public String getStatusText()
    {
        return statusStr;
    }
    public void setStatusText(String newStatusText)
    {
        this.statusStr = newStatusText;
    }

    /**
     * implements interface SNMPRemoteResponse
     */
     public void response(SNMPRemoteRequest caller, 
                          long moid, 
                          int requestType, 
                          long requestID, 
                          VariableBinding[] vbl, 
                          long errorIndex)
     {
        
        // The request may call back on another thread, and Swing components must be touched on the
        // event dispatch thread, so the reply is wrapped in ProcessResponse and queued with
        // invokeLater; on the event thread it is handled at once.
        if (!SwingUtilities.isEventDispatchThread())

            SwingUtilities.invokeLater( new ProcessResponse( this, moid, requestType,
                                                      requestID, vbl, errorIndex )  );
        else
            processResponse( moid, requestType, requestID, vbl, errorIndex );

     }

     /**
      * Also called directly by setValue with GENERAL_ERROR when a set cannot be issued. For sets,
      * a non-negative errorIndex becomes 0 and a negative one is passed to setComplete as is, so
      * -5 gives -5. For other requests, a non-negative errorIndex shows each binding, and a
      * negative one shows an error dialog.
      */
     public void processResponse(long moid, 
                            int requestType, 
                            long requestID, 
                            VariableBinding[] vbl, 
                            long errorIndex)
     {
        int refreshRequest = 0;
        // request type 2 is a set request
        if(requestType==2)
        {
          if(vPanel!=null)
          {
              if(errorIndex>=0)
                  refreshRequest = 0;
              else
                  refreshRequest = (int)errorIndex;
              vPanel.setComplete(refreshRequest);
          }
          else
          {
              // Without a value panel the set result cannot be reported inline, so a message
              // dialog parented on mainPanel is shown instead.
              TWGOptionPane.showMessageDialog( mainPanel, 
                                                            getNlsString("BR_SetFail"), 
                                                            getNlsString("BR_SetErr"), 
                                                            1 );
          }
        }
        else
        {
           if(errorIndex>=0)
           {
             // A reply arriving before getDisplayWindow or after cleanup has no panel to show in;
             // the status still returns to ready.
             if(vPanel==null)
             {
                 setStatus(0);
                 return;
             }
             // Each binding is matched against the concrete binding types in order, and the first
             // matching instanceof decides the type passed to updateMIBValue along with the
             // binding's own OID and value object. A binding of none of these types is skipped,
             // but updateComponentPaneUI still runs for it.
             for(int i=0;i<vbl.length;i++)
             {
                if(vbl[i] instanceof GaugeVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((GaugeVbl)vbl[i]).getOid(), ((GaugeVbl)vbl[i]).getValueAsObject(),GaugeVbl.getMIBType());
                }
                else if(vbl[i] instanceof IntegerVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((IntegerVbl)vbl[i]).getOid(), ((IntegerVbl)vbl[i]).getValueAsObject(),IntegerVbl.getMIBType());
                }
                else if(vbl[i] instanceof IpAddressVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((IpAddressVbl)vbl[i]).getOid(), ((IpAddressVbl)vbl[i]).getValueAsObject(),IpAddressVbl.getMIBType());
                }
                else if(vbl[i] instanceof CounterVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((CounterVbl)vbl[i]).getOid(), ((CounterVbl)vbl[i]).getValueAsObject(),CounterVbl.getMIBType());
                }
                else if(vbl[i] instanceof Counter64Vbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((Counter64Vbl)vbl[i]).getOid(), ((Counter64Vbl)vbl[i]).getValueAsObject(),Counter64Vbl.getMIBType());
                }
                else if(vbl[i] instanceof OidVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((OidVbl)vbl[i]).getOid(), ((OidVbl)vbl[i]).getValueAsObject(),OidVbl.getMIBType());
                }
                else if(vbl[i] instanceof OpaqueVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((OpaqueVbl)vbl[i]).getOid(), ((OpaqueVbl)vbl[i]).getValueAsObject(),OpaqueVbl.getMIBType());
                }
                else if(vbl[i] instanceof StringVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((StringVbl)vbl[i]).getOid(), ((StringVbl)vbl[i]).getValueAsObject(),StringVbl.getMIBType());
                }
                else if(vbl[i] instanceof TimeticksVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((TimeticksVbl)vbl[i]).getOid(), ((TimeticksVbl)vbl[i]).getValueAsObject(),TimeticksVbl.getMIBType());
                }
                else if(vbl[i] instanceof UnsignedVbl)
                {
                    vPanel.updateMIBValue(mibitem, moid, ((UnsignedVbl)vbl[i]).getOid(), ((UnsignedVbl)vbl[i]).getValueAsObject(),UnsignedVbl.getMIBType());
                }
                updateComponentPaneUI();
             }
             // Status returns to ready once all bindings are applied, ending the pending state set
             // by setMIBItem.
             setStatus(0);
           }
           else
           { 
               // A negative errorIndex on a get is reported in an error dialog, and status is
               // reset so the browser does not stay pending.
               TWGOptionPane.showMessageDialog( mainPanel, 
                       getNlsString("SNMPResponseError"), 
                       getNlsString("SNMPBrowser"), 
                       0 );
               setStatus(0);
           }
        }
     }
    /**
     * Wraps newValue in a single binding whose class is chosen by vtype, casting newValue to the
     * Java type that binding takes: vtype 3 needs an Integer, 1 or 17 a Long, and 15 a String. The
     * set reply arrives later through response; a failed send becomes an immediate set failure
     * through processResponse.
     */
    public void setValue(long moid, 
                         String rawoid, 
                         int vtype, 
                         Object newValue)
    {
        try
        {
            VariableBinding[] vbl = new VariableBinding[1];
            // Several codes share a binding class: 1 and 17 build a CounterVbl, 2 and 18 a
            // GaugeVbl, 4 and 6 an IpAddressVbl, and 9, 14 and 19 a StringVbl.
            switch(vtype)
            {
                case 1:
                case 17:
                    vbl[0] = new CounterVbl(rawoid, (Long)newValue);
                    break;
                case 2:
                case 18:                    
                    vbl[0] = new GaugeVbl(rawoid, (Long)newValue);
                    break;
                case 3:
                    vbl[0] = new IntegerVbl(rawoid, (Integer)newValue);
                    break;
                case 10:
                    vbl[0] = new OpaqueVbl(rawoid, (Byte[])newValue);
                    break;
                case 4:
                case 6:
                    vbl[0] = new IpAddressVbl(rawoid, (String)newValue);
                     break;
                case 9:
                case 14:
                case 19:
                    vbl[0] = new StringVbl(rawoid, (String)newValue);
                    break;
                case 13:
                    vbl[0] = new TimeticksVbl(rawoid, ((Long)newValue).longValue());
                    break;
                case 16:
                    vbl[0] = new UnsignedVbl(rawoid, (Long)newValue);
                    break;
                case 15:
                    vbl[0] = new Counter64Vbl(rawoid, (String)newValue);
                    break;
                case 8:
                    vbl[0] = new OidVbl(rawoid, (String)newValue);
                    break;
                default:
                    break;
            }
            // remoteRequest is created here if no get form of setMIBItem has created it yet.
            if(remoteRequest==null)
                remoteRequest = new SNMPRemoteRequest();
            // A set that could not be issued is reported as a failed set.
            if(remoteRequest.sendSetRequest(moid, vbl, this) < 0)
                processResponse(moid, 2, 0, null, SNMPRemoteResponse.GENERAL_ERROR);
        }
        catch(ServiceNodeException sne)
        {
            // A ServiceNodeException thrown while issuing the set is reported the same way as a
            // negative send result.
            processResponse(moid, 2, 0, null, SNMPRemoteResponse.GENERAL_ERROR);
        }
    }

    /**
     * Returns the item resolved by the latest setMIBItem, which may be the enclosing table rather
     * than the exact object.
     */
    public TWGMIBItem2         getMIBItem()
    {
        return mibitem;
    }
    /**
     * set a MIB object
     * @param	OID Object identifier in OID notation
    */
    public void setMIBItem(long moid, 
                           String OID)
    {
        // Shows only the MIB definition: no request is sent and the value title is left as it was.
        // The split bar moves to 0.0, and status goes to pending and back to ready within this
        // call.
        String selobjName;
        this.setStatus(1);
        if(remotemib==null)
            remotemib = new TWGRemoteMIB();
        mibitem      = remotemib.OIDLookup(OID);
        // When the OID is not in the MIB, formatOID supplies a display name followed by the raw
        // OID; otherwise the item's own name and OID are shown.
        if(mibitem==null)
        {
            selobjName = remotemib.formatOID(OID);
            dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + OID);
        }
        else
        {
            selobjName = mibitem.getName();
            dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + mibitem.getOID());
        }
        iTitleLabel.setText(getNlsString("detailLabel"));
        splitPane.setSplitBarPosition((float)0.0);
        // updateMIBInfo receives mibitem even when the lookup left it null.
        iPanel.updateMIBInfo(mibitem);
        setStatus(0);
    }

    /**
     * set a MIB object
     * @param	OID Object identifier in OID notation
    */
    public void setMIBItem(long moid, 
                           String rawoid, 
                           String OID)
    {
        // Resolves OID for display and fetches the live value of rawoid with a get. Status stays
        // pending after this method returns unless sending fails; processResponse sets it to ready
        // when the reply arrives.
        String selobjName;
        boolean havetable = false;
        this.setStatus(1);
        if(remotemib==null)
            remotemib = new TWGRemoteMIB();
        mibitem      = remotemib.OIDLookup(OID);
        if(mibitem==null)
        {
            TWGMIBItem2 pmibitem = remotemib.OIDLookup(OID.substring(0, OID.lastIndexOf('.')));
            if((pmibitem!=null) && pmibitem.isTable())
            {
                mibitem = pmibitem;
                havetable = true;
            }
        }
        try
        {
            if(remoteRequest==null)
                remoteRequest = new SNMPRemoteRequest();
            // A negative return means the get was not sent, so no reply will come; the error
            // dialog is shown and status is reset here instead.
            long rc = remoteRequest.sendGetRequest(moid, rawoid, this);
            if(rc<0)
            {
               TWGOptionPane.showMessageDialog( mainPanel, 
                                                           getNlsString("SNMPResponseError"), 
                                                           getNlsString("SNMPBrowser"), 
                                                           0 );
               setStatus(0);
            }
        }
        catch(ServiceNodeException sne)
        {
            TWGOptionPane.showMessageDialog( mainPanel, 
                                             getNlsString("SNMPResponseError"), 
                                             getNlsString("SNMPBrowser"), 
                                             0 );
            setStatus(0);
        }
        if(mibitem==null)
        {
            selobjName = remotemib.formatOID(OID);
            dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + OID);
        }
        else
        {
            selobjName = mibitem.getName();
            if(havetable)
            {
                // For a table, the part of rawoid past the table's OID is appended to the name:
                // table OID 1.2.3 and rawoid 1.2.3.1.5 give the name plus .1.5, and rawoid is
                // shown in place of the table OID.
                selobjName = selobjName + rawoid.substring(mibitem.getOID().length());
                dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + rawoid);
            }    
            else
                dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + mibitem.getOID());
        }
        vTitleLabel.setText(getNlsString("valueLabel"));
        iTitleLabel.setText(getNlsString("detailLabel"));
        iPanel.updateMIBInfo(mibitem);
    }
  
  public void setMIBItem(long moid, 
                         String rawoid, 
                         String OID, 
                         String Value, 
                         ServiceNode svcnode)
    {
        // Shows a value the caller already has, so no request is sent and status returns to ready
        // before the method returns; svcnode is kept in the public sn field.
        String selobjName;
        this.setStatus(1);
        if(remotemib==null)
            remotemib = new TWGRemoteMIB();
        mibitem      = remotemib.OIDLookup(OID);
        boolean havetable = false;
        sn  = svcnode;
        if(mibitem==null)
        {
            // look up the parent object, which may be a table
            int lastDot = OID.lastIndexOf('.');
            // The lastDot > 0 test means an OID without a dot, or whose only dot is its first
            // character, gets no parent lookup.
            TWGMIBItem2 pmibitem = (lastDot > 0) ? remotemib.OIDLookup(OID.substring(0, lastDot)) : null;
            if((pmibitem!=null) && pmibitem.isTable())
            {
                mibitem = pmibitem;
                havetable = true;
            }
        }
        // Unlike the three-argument form, an unresolved OID is shown here with a blank name rather
        // than a formatted one.
        selobjName = " ";
        if(mibitem==null)
        {
            dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + OID);
        }
        else
        {
            selobjName = mibitem.getName();
            if(havetable)
            {
                selobjName = selobjName + rawoid.substring(mibitem.getOID().length());
                dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + rawoid);
            }    
            else
                dTitleLabel.setText(getNlsString("SelObj") + " " + selobjName + "  " + mibitem.getOID());
        }
        vTitleLabel.setText(getNlsString("valueLabel"));
        iTitleLabel.setText(getNlsString("detailLabel"));
        iPanel.updateMIBInfo(mibitem);
        // The value is shown only when OID (or its table parent) resolves, since its type comes
        // from mibitem.getType().
        if(mibitem!=null)
            vPanel.updateMIBValue(mibitem,moid,rawoid,Value, mibitem.getType());        
        setStatus(0);
    }
    
    /**
     * implements interface WindowAttributeListener
     */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
        // Applies console attribute changes directly; this runs only while the browser is
        // registered, from construction until pCleanUp.
        setWindowAttributes(event.getWindowAttributes());
    }
    
    /*
     * applies the window attribute colors to the panels and labels
     */
    public void setWindowAttributes(WindowAttributes wa)
    {
        // Stores wa, then sets appearance colors and black line borders on the split pane, the
        // main panel and both inner panels, and recolors the message labels. splitPane, mainPanel,
        // iPanel and vPanel are used without checks, so getDisplayWindow must have run first.
        JComponent[] consoles=null;
        windowattr = wa;
        consoles =   new JComponent[5];
        consoles[0] =   infoPanel; 
        consoles[1] =   valuePanel;
        consoles[2] =   iSelectPanel;
        consoles[3] =   noInfosPanel;
        consoles[4] =   errInfosPanel;
        // Before getDisplayWindow or after cleanup, infoPanel is null and the array shrinks to the
        // three message panels.
        if(infoPanel == null)
        {   
            consoles = null;
            consoles=   new JComponent[3];
            consoles[0] =   iSelectPanel;                              
            consoles[1] =   noInfosPanel;                              
            consoles[2] =   errInfosPanel;                              
        }
        
        ImageLabel[]     dTitleLabel1;
        dTitleLabel1 =   new ImageLabel[3];
        dTitleLabel1[0] =   dTitleLabel;
        dTitleLabel1[1] =   iTitleLabel;                              
        dTitleLabel1[2] =   vTitleLabel;                              

        // No extra panels are passed, so applyColors gets an empty third array.
        JComponent[] panel     =   new JComponent[0];
        windowattr.applyColors( consoles, dTitleLabel1,panel);
        
        // appearance color 2 is the background, 3 the foreground
        splitPane.setBackground(windowattr.getAppearanceColor(2));
        mainPanel.setBackground(windowattr.getAppearanceColor(2));

        iPanel.setBackground(windowattr.getAppearanceColor(2));
        
        iPanel.setForeground(windowattr.getAppearanceColor(3));
        iPanel.setBorder(BorderFactory.createLineBorder(Color.black));

        vPanel.setBackground(windowattr.getAppearanceColor(2));
        
        vPanel.setForeground(windowattr.getAppearanceColor(3));
        vPanel.setBorder(BorderFactory.createLineBorder(Color.black));

        if(noInfosLabel!=null)
        {
            noInfosLabel.setBackground(windowattr.getAppearanceColor(2));
            noInfosLabel.setForeground(windowattr.getAppearanceColor(3));
        }
        if(errInfosLabel!=null)
        {
            errInfosLabel.setBackground(windowattr.getAppearanceColor(2));
            errInfosLabel.setForeground(windowattr.getAppearanceColor(3));
        }
        if(iSelectLabel!=null)
        {
            iSelectLabel.setBackground(windowattr.getAppearanceColor(2));
            iSelectLabel.setForeground(windowattr.getAppearanceColor(3));
        }
        // Invalidating, validating and then repainting makes the split pane lay out and redraw
        // with the new colors.
        splitPane.invalidate();
        splitPane.validate();
        splitPane.repaint();
    }

    public WindowAttributes getWindowAttributes()
    {
        return windowattr;
    }
    
    /**
     * Synchronized like the status methods; registration is silently dropped once pCleanUp has
     * nulled propchg.
     */
    public synchronized void addPropertyChangeListener( PropertyChangeListener listener )
    {
        if(propchg!=null)
        propchg.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener( PropertyChangeListener listener )
    {
        if(propchg!=null)
        propchg.removePropertyChangeListener(listener);
    }

    /**
     * Re-evaluates the status when a status change is reported.
     */
    public void propertyChange(PropertyChangeEvent pevt)
    {
        // On a statusChange, status is recomputed from istatus unless termination was requested,
        // since that would run pCleanUp again. With istatus unchanged the recomputed value equals
        // the current status, so no further event follows.
        if(pevt.getPropertyName().equals("statusChange"))
        {
            ((Integer)pevt.getNewValue()).intValue();
            if(istatus!=3)
            evaluateStatus();
        }
    }  
    
    /**
     * Carries one reply's arguments onto the event dispatch thread so response can return at once;
     * run forwards them to processResponse on the captured browser.
     */
    private static class ProcessResponse implements Runnable
    {
        private TWGSNMPDefaultInfoBrowser infoBrowser;
        private long moid;
        private int requestType;
        private long requestID;
        private VariableBinding[] vbl;
        private long errorIndex;

        ProcessResponse( TWGSNMPDefaultInfoBrowser infoBrowser, long moid, 
                         int requestType, long requestID, VariableBinding[] vbl, 
                         long errorIndex )
        {
            this.infoBrowser = infoBrowser;
            this.moid = moid;
            this.requestType = requestType;
            this.requestID = requestID;
            this.vbl = vbl;
            this.errorIndex = errorIndex;
        }

        public void run()
        {
            infoBrowser.processResponse( moid, requestType, requestID, vbl, errorIndex );
        }
    }
}
