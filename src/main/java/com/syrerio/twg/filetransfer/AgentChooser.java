/*
 * Shows a modal dialog that lists managed objects eligible for file transfer and reports the one
 * the user picks. Construction loads the resource bundle, registers the selection listener and
 * opens a ServiceNode. Only if the node opens does it build the tree and send an asynchronous
 * query, either for all object IDs or for those whose MO.AgentVer matches the given versions.
 * CommandComplete receives the IDs, filters them and fills the tree, and tree events turn the OK
 * button on and off. OK hides the dialog, broadcasts an AgentSelectedEvent carrying the object ID
 * and its IPC path, then closes the node and disposes the dialog; Cancel only shuts down.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TriPanelObject;
import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.FindObjectByAttribCmd;
import com.syrerio.twg.engine.NativeManagedObjectGetAllIDs;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * The dialog is its own action, tree and command-completion listener, and also the event source
 * whose tracker delivers AgentSelectedEvent to registered listeners.
 */
public class AgentChooser extends TWGDialog
 implements FTConstants,
            ActionListener,
            CommandCompleteListener,
            UFTreeListViewListener,
            UFEventSource
{
    private Frame ivOwner = null;
    private JButton ivOKButton = null;
    
    private TWGPanel _mainPanel;
    private JLabel _label;
    /**
     * Null means no version filter, so init() asks for every object ID; otherwise it holds the
     * TWGString values matched against MO.AgentVer.
     */
    private Vector ivVersions = null;                 
    
    private static final String objCls = "com.syrerio.twg.engine.TWGNativeManagedObject";
    /**
     * Opened in nodeInit(), used both for the query and for the address lookup in
     * updateAndClose(), and closed and nulled during pCleanup().
     */
    private ServiceNode sn = null;
    private static String fileTransferResourcesBundleName = null;
    private ResourceBundle fileTransferResources = null;
    private UFTreeListView ivList = null;
    /**
     * IDs returned by the most recent query, before the per-object filtering in CommandComplete.
     */
    private LongValueSet ivMoids = null;

    /**
     * Created at field initialization, ahead of the constructor body, so construct() can already
     * register the listener through getEventTracker().
     */
    private UFEventTracker ivTracker = new UFEventTracker(this);
    
   static
   {
     fileTransferResourcesBundleName = "com.syrerio.twg.filetransfer.console.filetransferNLS";
   }
     
    /**
      * Constructor
      * 
      * @param     owner: the parent Frame for this Dialog
      * @param     listener: the AgentSelectionListener for AgentSelectedEvents
      */ 
    public AgentChooser(Frame owner, AgentSelectionListener listener){
        // The owner is cast to UFFrame, so a plain Frame that is not a UFFrame fails here; the
        // empty title is replaced once construct() has loaded the bundle.
        super((UFFrame)owner, "", true, 3);

        // ivVersions stays null on this path, so the query lists all managed object IDs.
        construct(owner, listener);
        
        setTitle(NLSUtilities.getNLSString(fileTransferResourcesBundleName, fileTransferResources, 
                                               "agent_chooser.title"));      
        
    }
    
   /**
     * Constructor 
     * 
     * @param    owner: the parent Frame for this Dialog
     * @param    versions: a Vector of TWGString specifying Agent versions 
     *                      to restrict the view to only Managed Objects with
     *                      Agent versions specified by the Vector
     * @param    title: the dialog title; if null or empty, the default
     *                  title is used
     * @param    listener: the AgentSelectionListener for AgentSelectedEvents
     * 
     * 
     */
    public AgentChooser(Frame owner, Vector versions, String title, AgentSelectionListener listener)
    {
        super((UFFrame)owner, "", true, 3);
        
        // Assigned before construct(), whose init() sends the query filtered by these versions.
        ivVersions = versions;
        construct(owner, listener);

        if (title == null || title.equals(""))
            setTitle(NLSUtilities.getNLSString(fileTransferResourcesBundleName, fileTransferResources, 
                                               "agent_chooser.title"));
        else 
            setTitle(title);
    }         
    
    /**
     * Shared by both constructors; the tree, buttons and query are created only when the
     * ServiceNode opens, otherwise the dialog is left without content.
     */
    private void construct(Frame owner, AgentSelectionListener listener)
    {
        ivOwner = owner;
        
        try {                    
            // A missing bundle is tolerated: the field is set to null and the NLS lookups still
            // receive the bundle name.
            fileTransferResources = ResourceBundle.getBundle(fileTransferResourcesBundleName, Locale.getDefault()); 
        } catch (MissingResourceException e) {
            fileTransferResources = null;
        }

        addAgentSelectionListener(listener);
        if(nodeInit()){
            buildView();
            init();                                 
        }        
    }
    
    public void addAgentSelectionListener(AgentSelectionListener listener)
    {
        getEventTracker().register(listener, "com.syrerio.twg.filetransfer.AgentSelectedEvent");
    }
    
    public void removeAgentSelectionListener(AgentSelectionListener listener)
    {
        getEventTracker().unregister(listener, "com.syrerio.twg.filetransfer.AgentSelectedEvent");
    }
    

    public UFEventTracker getEventTracker()
    {
        return ivTracker;
    } // end of getEventTracker()

    
    /**
     * Called for both showing and hiding, so each call packs and re-centres; for example a
     * 1920x1080 screen and a 400x300 dialog give a location of (960-200, 540-150) = (760, 390).
     */
    public void setVisible(boolean show)
    {
        // Position dialog box in center of screen
    	pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getPreferredSize();
        setLocation((screenSize.width / 2) - (dialogSize.width / 2),
                    (screenSize.height / 2) - (dialogSize.height / 2));
        
    	super.setVisible(show);
    }
      
    /**
     * called in response to the pressing of the OK button.  Triggers
     * sending of broadcast event to all selectionListeners, then makes this 
     * panel go away.
     */    
    public void updateAndClose(){       
        // With nothing selected no event is sent and the dialog simply shuts down.
        TriPanelObject tpo = (TriPanelObject)ivList.getLastSelectedNode();      
        if(tpo != null){
        	// hide the dialog before broadcasting the event
        	setVisible(false);
            long moid = tpo.getObjectID();
            TWGConObject source = TWGConObject.FindObject(moid);                                                                  
            // The address is looked up through sn here, which must happen before pShutdown()
            // closes and nulls the node.
            AgentSelectedEvent ase = new AgentSelectedEvent(source, moid, getClientDestinationAddress(sn, moid));
            getEventTracker().broadcast(ase);        
        }

        pShutdown();
    }

    /**
     * handles shutdown and cleanup
     */
    public void pShutdown() {
    	// return focus to the parent before the dialog is hidden
    	getParent().requestFocus();
        // Cleanup runs before hiding, so the tree listener is removed and the service node closed
        // before the window goes away.
        pCleanup();                                                             
        setVisible(false);
        dispose();
    }    
    
    
    /**
     * Builds an address-entry shadow from the remote object's address record and returns its IPC
     * path. If the record fails to parse, the exception is only logged and the path is still read
     * from the shadow.
     */
    public static String getClientDestinationAddress(ServiceNode sn, long moid){
	    	String ipcPath = null;
	    	TWGRemoteManagedObject rmo = TWGRemoteTaskManager.getRemoteManagedObject(sn, moid);	    	
			TWGNativeAddressEntryShadow addressBlob = new TWGNativeAddressEntryShadow();
			try {
				byte[] ber = rmo.getAddressEntryRecord(); 
				int berlen = (rmo.getAddressEntryRecord()).length;
				addressBlob.initAddressEntry(ber, 0, berlen);
			} catch (AddressEntryFormatException aefx) {
				TWGRas.debug(256L,"AddressEntryFormatException: " + aefx);
			}			
			ipcPath = addressBlob.getIPCPath();	    	
	    	return ipcPath;
    }
  
    /**
     * ActionPerformed method
     * 
     * @param     e: the ActionEvent
     */ 
    public void actionPerformed(ActionEvent e)
    {
        // The action commands are the strings set on the two buttons in buildView(); any other
        // command is ignored.
        if (e.getActionCommand().equals("ok"))
        { 
            updateAndClose(); 
        }
        else if (e.getActionCommand().equals("cancel"))
        {
            pShutdown();
        }    
    }    

    /**
     * the ok button will be enabled as soon as a valid node is selected
     * and will disabled as soon as no node is selected
     */ 
    public void ufTreeListViewEvent(UFTreeListViewEvent evt)  
    {
        // Type 10 disables OK and type 1 enables it; every other event type leaves the button as
        // it is.
        switch((int)evt.getType())
        {
            case 10 :
                ivOKButton.setEnabled(false);
                break;
            
            case 1 :
                ivOKButton.setEnabled(true);
                break;

            default : break;
        }
    }

    /**
     * after a Managed Object query to the engine, this is where we grab
     * the results and add them to the Agent tree
     */ 
    public void CommandComplete(Command cmd)
    { 
        // The result type depends on which command init() sent: a FindObjectByAttribCmd when
        // versions were given, otherwise NativeManagedObjectGetAllIDs, whose ID array is wrapped
        // from index 0 for NumberOfIDs() entries.
        if (cmd instanceof FindObjectByAttribCmd)
        {
            ivMoids = (((FindObjectByAttribCmd)cmd).getMatchingIDs());
        }
        else
        {
            ivMoids = new LongValueSet(((NativeManagedObjectGetAllIDs)cmd).GetAllObjectIDs(), 0,
                                         ((NativeManagedObjectGetAllIDs)cmd).NumberOfIDs());
        }

        TWGConManagedObject mo = null;
        // Objects are offered only if their task set contains this task's ID; when the task is not
        // found, no node is added but the tree is still refreshed.
        TWGConTask task = TWGConTask.getTask("Tivoli|TWGFtransTask");
        if (task != null)
        {
            long taskID = task.ObjectID();
            IntValueSet taskSet = null;
            long oid;
            long state;
            boolean add = false;
            // Collect the Managed Object IDs for this managed node filter object.
            // Only the Managed Objects in this list will be displayed.
            LongValueSet myMOList = TWGMainGUI.getMainConsole().getMOList();

            // An object is added only when all of these hold: it is a TWGConManagedObject in state
            // 5, its task set holds the task ID, it is client-unsecure or not access-denied, it
            // appears in the main console's MO list, and it is either not a server MO or server
            // file-system access is available.
            for (int i = 0; i < ivMoids.Length(); i++)
            {
                // Reset for each object so a true result from an earlier object cannot carry over.
                add = false;
                oid = ivMoids.GetValue(i);
                TWGConObject obj = TWGConObject.FindObject(oid);
                if (obj instanceof TWGConManagedObject)
                {
                    mo = (TWGConManagedObject) obj;
                    state = mo.getState();
                    // only managed objects in state 5 are offered
                    if(state == 5L)
                    {
                        taskSet = mo.getTaskSet();
                        
                        if (taskSet.Find((int) taskID) != -1)
                        {
                            if (mo.isClientUnsecure())
                                add = true;
                            else if (!mo.isAccessDenied())
                                add = true;
                            // Even an accessible object is dropped unless the console's current MO
                            // list contains it.
                            if (add && (!myMOList.containsValue(mo.ObjectID())))
                                add = false;

                            if (add && (!mo.isServerMO() || FileSource.hasServerFSAccess()))
                            {
                                TriPanelObject tpo = new TriPanelObject(oid, mo.getName(), mo.getCurrentImage(1));
                                // Nodes in this chooser are marked as not being a source.
                                tpo.setAsSource(false);
                                ivList.addNode(ivList.getRoot(), tpo);  
                            }
                        }
                    }
                }
            }
        }
        // Refreshes even when nothing was added, so an empty result shows an empty tree.
        ivList.refresh();
    } 

    /**
     * initialize the ServiceNode
     * 
     * @return  boolean indicating success/failure
     */ 
    private boolean nodeInit(){
        boolean nodeInitialized = false;
        try {
            // Any ServiceNode exception is swallowed and reported only as false, and construct()
            // then skips the view and the query.
            sn = new ServiceNode();
            if(sn.Create())
                nodeInitialized = true;
        }
        catch(BadServiceNodeImplException e)
        {
        }
        catch(ServiceNodeClosedException e)
        {
        }
        catch(ServiceNodeException e)
        {
        }
        return nodeInitialized;
    }   

    /**
     * cleanup method
     */ 
    private void pCleanup()
    {
        // Nulling these fields after closing the node releases the dialog's references; the UI
        // components are no longer usable after this call.
        closeSvcNode();
        ivList.removeTreeListViewListener(this);

        ivOwner = null;      
        ivOKButton = null;
        fileTransferResources = null;  
        ivList = null;
        ivMoids = null;
    }

    /**
     * close and set to null the ServiceNode
     */ 
    private void closeSvcNode()
    {
        try
        {
            // Close failures are ignored; sn is set to null whichever way Close ends.
            sn.Close();        
        }
        catch(ServiceNodeClosedException sncx){
        }
        catch(ServiceNodeException snx){
        } 
        sn = null; 
    }

    /**
     * send a Command object to the ServiceNode 
     * 
     * @param    cmd    The Command to be sent to the ServiceNode
     */ 
    private void sendCommand(Command cmd){
        // Registering this dialog as the listener is what routes the reply to CommandComplete; if
        // sending fails the error is only logged, no reply arrives and the tree stays empty.
        cmd.SetTimeOut( 120000 );
        cmd.setCommandCompleteListener(this);
        try{         
            sn.SendAsynchCommand(cmd);
        }
        catch(ServiceNodeClosedException sncx)
        {
            TWGRas.debug(256L,"Service Node Closed.");
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.debug(256L,"ServiceNodeException");
        }
        catch(InterruptedException ix)
        {
            TWGRas.debug(256L,"Interrupted");
        } 
    }

    /**
     * Creates a command and makes a call to sendCommand. 
     * If ivVersions is null, the command created will be a 
     * NativeManagedObjectGetAllIDs command. Otherwise, it will
     * be a FindObjectByAttrib command
     */ 
    private void init()
    {
        Command cmd = null;
        if(ivVersions == null){
            cmd = new NativeManagedObjectGetAllIDs();                    
            sendCommand(cmd);                               
        }
        else{
            // Each element is cast to TWGString, so the Vector must contain only TWGString values
            // or a ClassCastException is thrown here.
            DataValue[] dataValues = new DataValue[ivVersions.size()];
            for (int i = 0; i < ivVersions.size(); i++)
                {                                     
                    dataValues[i] = (TWGString)ivVersions.elementAt(i);                                                 
                } 
                    
            // The single attribute is matched against every value in dataValues, on objects of the
            // class named by objCls.
            String[] attriblist = {"MO.AgentVer"};                 
            cmd = new FindObjectByAttribCmd(objCls, attriblist, dataValues, Locale.getDefault());
            sendCommand(cmd);
            return;
        }
	}
       

       
    /**
     * creates the view or builds it.  First does layout and then
     * adds tree info to tree
     */ 
    protected JPanel buildView() {
        // The title label goes north, the tree in the centre, and the button panel is added to the
        // content pane's south edge.
        _mainPanel = new TWGPanel();
        _mainPanel.addToInsets();
        
        // Both this panel and the button panel pass the JMenu class to setClassToImitate.
        Class jMenuClass = AgentChooser.loadClass("javax.swing.JMenu");
              
        _mainPanel.setClassToImitate(jMenuClass);
             
        // This local label shadows the _label field, which is never assigned.
        JLabel _label = new JLabel(NLSUtilities.getNLSString(
              fileTransferResourcesBundleName, fileTransferResources, "agent_chooser.text"));
            
        _label.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                    fileTransferResourcesBundleName, fileTransferResources, 
                    "agent_chooser.textAccessibleDesc"));

        _label.setFont(NLSUtilities.getBoldFont());
        _label.setHorizontalAlignment(SwingConstants.CENTER);
        _mainPanel.add(BorderLayout.NORTH, _label);      

        //----------------------------------------------
        // build and set tree
        TWGTreeListCellRenderer renderer = new TWGTreeListCellRenderer();                        

        ivList = new UFTreeListView(1);                       
        
        // accessibility  *********************************************************************

        String text = NLSUtilities.getNLSString(fileTransferResourcesBundleName, fileTransferResources, 
                "agent_chooser.treePanelAccessibleName");

        ivList.getTree().getAccessibleContext().setAccessibleName(text);

                text = NLSUtilities.getNLSString(fileTransferResourcesBundleName, fileTransferResources, 
                        "agent_chooser.treePanelAccessibleDesc");

                ivList.getTree().getAccessibleContext().setAccessibleDescription(text);
        
        ivList.setAsSorted(1); 
        ivList.setTreeCellRenderer(renderer);       
        ivList.setRowHeight(20);
        ivList.setLargeModel(true);
        ivList.setAsSingleSelect();
        // Registered here and removed in pCleanup(); its events drive the OK button's enabled
        // state.
        ivList.addTreeListViewListener(this);
        ivList.setBorder(new LineBorder(TWGConsoleColor.BLACK));
        ivList.setPreferredSize(new Dimension(350,250));
      
        _mainPanel.add(BorderLayout.CENTER, ivList);

        //----------------------------------------------
        //create our button panel
        ivOKButton = new JButton(NLSUtilities.getNLSString(fileTransferResourcesBundleName, fileTransferResources, "button.ok"));
        ivOKButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                         fileTransferResourcesBundleName, fileTransferResources, "button.okAccessibleDesc"));

        ivOKButton.setActionCommand("ok");
        ivOKButton.addActionListener(this);
        // OK starts disabled and is enabled only by a type 1 tree event.
        ivOKButton.setEnabled(false);
        JButton cancelButton = new JButton(NLSUtilities.getNLSString(fileTransferResourcesBundleName, fileTransferResources, "button.cancel"));
        cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                fileTransferResourcesBundleName, fileTransferResources, "button.cancelAccessibleDesc"));
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        JButton[] btns = {ivOKButton, cancelButton};
        TWGButtonPanel btnPnl = new TWGButtonPanel(btns, (byte)0, (byte)2);
        btnPnl.setClassToImitate(jMenuClass);
        //----------------------------------------------

        // lay out the dialog content
        getContentPane().add(_mainPanel, BorderLayout.CENTER);
        getContentPane().add(btnPnl, BorderLayout.SOUTH);

        // construct() ignores the returned panel; the components are already attached to the
        // content pane.
        return _mainPanel;
    }
    
    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError with the original cause, then
     * rethrows any failure unchecked, so callers need no throws clause.
     */
    static Class loadClass(String className){
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException cnfe) {
                throw (NoClassDefFoundError)( new NoClassDefFoundError().initCause(cnfe));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged while the
     * compiler treats it as unchecked; the declared RuntimeException return type only lets callers
     * write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
        throw (T)t;
    }
} // end of class
