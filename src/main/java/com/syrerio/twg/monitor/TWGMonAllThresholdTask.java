/*
 * Shows monitoring threshold definitions in a sortable table inside a console task frame, and
 * sends delete, enable, disable and export commands for the selected rows to the "TWGMon" service.
 * pInit opens a ServiceNode and calls sendGetConfigCmd, which sets two flags. serializeRequests
 * picks the wire encoding that doCommand uses for every later exchange. thresholdTasksSupported
 * decides whether buildView and createMenus add the export items, so the config reply must arrive
 * before the view is built. getThresholdInfo fetches parallel arrays and updateDialogWithInfo
 * rebuilds the rows, keeping one DialogListRecord per table row id in rowToThresholdTable. Every
 * action handler copies the selected row ids first and then looks up the record for each one.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/******************************************************************************
* File:  TWGMonAllThresholdTask.java
*
* Purpose: Lists threshold definitions and lets the user edit, delete,
*          enable, disable and export them.
*
* Key Classes:
*    TWGMonAllThresholdTask - This is the main Control task.
*
*****************************************************************************/

public class TWGMonAllThresholdTask extends TWGTaskFrame implements
                                                                 ActionListener, ListSelectionListener
{
   /**
    * getFrameSize picks one of these three width and height pairs from the height of the plain
    * font, so a larger font gets a larger starting frame.
    */
   protected static final int INITIAL_WIDTH = 600; 
   protected static final int INITIAL_HEIGHT = 450;
   protected static final int INITIAL_WIDTH_LARGE = 950;
   protected static final int INITIAL_HEIGHT_LARGE = 600; 
   protected static final int INITIAL_WIDTH_XLARGE = 1100;
   protected static final int INITIAL_HEIGHT_XLARGE = 650; 

   // Current subtask record version
   public final byte  CURRENT_SUBTASKRECORD_VERSION = 0x01;  
   private int subtaskRecordVersion = CURRENT_SUBTASKRECORD_VERSION;  
   
   /**
    * Created in nodeInit, used by doCommand for every request and handed to the plan factory in
    * exportTask, then closed and set to null in closeSvcNode; every server call assumes it is
    * still open.
    */
   private ServiceNode sn = null;
   /**
    * Copied from the current user in pInit; when true, valueChanged never enables the delete,
    * edit, enable, disable or export controls, so a read-only user can still browse and refresh.
    */
   private boolean ROaccess = false;
   
   private JLabel dialogLabel = null;
   /**
    * Left null when the bundle cannot be loaded; every lookup passes both the bundle name and this
    * reference to NLSUtilities.getNLSString, and generalResources below is handled the same way.
    */
   private ResourceBundle dialogResources = null;
   private static String dialogResourcesBundleName =
                                "com.syrerio.twg.monitor.TWGMonitorResources";
   private ResourceBundle generalResources = null;
   private static final String generalResourcesBundleName =
                               "com.syrerio.twg.guilibs.GeneralResources";
   /**
    * Filled from the activator's foid set only for the two targeted subtask ids checked in pInit;
    * when non-null, getThresholdInfo sends it as the group id set and includes policy space value
    * 1.
    */
   private LongValueSet groupIds = null;
   private boolean groupInUse = false;
   /**
    * Filled from the activator's moid set in the same case as groupIds; when non-null,
    * getThresholdInfo sends it as the managed-object id set and ORs 2 into the policy space value.
    */
   private LongValueSet systemIds = null;
   /**
    * Help context taken from the frame in pInit; buildView attaches the help menu items and the
    * client panel to it, and pCleanUp detaches them again before dropping the reference.
    */
   private TWGHelpContext ivHelp = null;
   private LongValueSet groupLimitList = null;
   private boolean groupLimited = false;
   private Dimension initSize = null;

   /**
    * The one table this task shows, created in buildAllThreshView; its row ids, not its visible
    * row indexes, are the keys into rowToThresholdTable.
    */
   private TWGTable allThresholdTable = null;
   /**
    * Maps each table row id to the DialogListRecord for that row. updateDialogWithInfo clears it
    * and refills it whenever the threshold list is fetched again. Actions look records up through
    * getRowIdAtIndex, so the lookup stays correct after the user re-sorts the rows.
    */
   private Hashtable rowToThresholdTable = new Hashtable();

   /**
    * Root panel returned by buildView, with the toolbar and header label in its north part and
    * allThresholdView in its center; it is also registered for help and unregistered in pCleanUp.
    */
   private JPanel client = null;
   private JPanel allThresholdView = null;
   private JPanel nestedThresholdPanel = null;
   private JScrollPane tableScroller = null;
   private JPanel threshView = null;
   private ImageLabel thresholdViewLabel = null;
 
   private TWGMenu fileMenu = null;
   private JMenuItem close = null;

   private TWGMenu editMenu = null;
   /**
    * Every edit-menu item has a popup twin below, and delete and export also have toolbar buttons.
    * valueChanged, updateDialogWithInfo and pCleanUp each list all of them, so a new action must
    * be added in all these places.
    */
   private JMenuItem delete = null;
   private JMenuItem edit = null;
   private JMenuItem enable = null;
   private JMenuItem disable = null;
   private JMenuItem exportToTask = null;
   private JMenuItem exportToProp = null;
 
   private TWGMenu viewMenu = null;
   private JMenuItem refresh = null;

   private TWGMenu helpMenu = null;
   private JMenuItem hContents = null;
   private JMenuItem hIndex = null;

   /**
    * Single JMenuItem instances created in createPopupMenus and attached to every row by
    * updateDialogWithInfo, so enabling one of them affects the popup of every row at once.
    */
   private JMenuItem deletePop = null;
   private JMenuItem editPop = null;
   private JMenuItem enablePop = null;
   private JMenuItem disablePop = null;
   private JMenuItem exportToTaskPop = null;
   private JMenuItem exportToPropPop = null;
   private UFToolbar toolbar = null;
   private UFToolBarButton refreshButton =  null;
   private UFToolBarButton exportButton =  null;
   private UFToolBarButton deleteButton =  null;
   private JPanel northPanel = null;
   private UFToolBarPanel toolbarPanel = null;

   /**
    * Stays false until a config reply reports it; when false, the export items are left out of the
    * edit menu, the toolbar and the row popups, although they are still created and still get
    * enabled and disabled.
    */
   private boolean  thresholdTasksSupported = false;
   /**
    * Chosen by the config reply; true makes doCommand send commands as Intel byte buffers and
    * rebuild replies reflectively, false sends them as Java objects. It is also passed to the plan
    * factory in exportTask.
    */
   private boolean  serializeRequests = false;

   public static synchronized void forceRefresh()
   {
   }


   /********************************************************************
*
* Method Name:
*    Constructor
*
*********************************************************************/
   public TWGMonAllThresholdTask()
   {
      super(true);
      
      // Entry and exit traces are wrapped in isDebugEnabled checks for the 512L mask, so the
      // message strings are only built when that tracing is on.
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, 
               "Entering "+
               "TWGMonAllThresholdTask.TWGMonAllThresholdTask");
      }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, 
               "Exiting "+
               "TWGMonAllThresholdTask.TWGMonAllThresholdTask");
      }
   }

   /********************************************************************
   *
   * Method Name:
   *    pInit
   *
   * Additional Information:
   *      Loads resources, starts the service node and reads the
   * targets of this task instance.  Returns false if the service node
   * could not be started.
   *
   *********************************************************************/
   public boolean  pInit()
   {
      Class gClass;
      // Returned at the end of pInit; it becomes false only when nodeInit fails, while the rest of
      // the setup above and below that branch still runs.
      boolean bringUpConsole = true;
      
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
               "Entering "+
               "TWGMonAllThresholdTask.pInit");
      }

      TWGTaskActivator ta = getTaskActivator();

      // Lazily stores this class's Class object in a static field and uses it as a lock. pInit and
      // pCleanUp synchronize on it, so setup and teardown of all instances of this task run one at
      // a time.
      if (monAllThresholdTaskClass == null) {
         gClass = classForName("com.syrerio.twg.monitor.TWGMonAllThresholdTask");
         monAllThresholdTaskClass = gClass;
      } else {
         gClass = monAllThresholdTaskClass;
      }        
     
         synchronized (gClass) {
            try {
               // A missing bundle leaves the field null instead of failing; later text lookups
               // still receive the bundle name along with the null reference.
               dialogResources = 
                  ResourceBundle.getBundle(dialogResourcesBundleName,
                                           Locale.getDefault()); 
            } catch (MissingResourceException mrx) {
               dialogResources = null;
            }        
            
            try {
               generalResources = 
                  ResourceBundle.getBundle(generalResourcesBundleName,
                                           Locale.getDefault()); 
            } catch (MissingResourceException mrx) {
               generalResources = null;
            }        

            ivHelp = getHelpContext();

            // The config request goes over sn, so it may only be sent after nodeInit reports
            // success; it must also finish before buildView reads the two flags it sets.
            if (nodeInit()) {
               sendGetConfigCmd();

               //Now check if this is a targeted ALL thresholds instance or
               //a generic all thresholds instance from the selectTask,
               //or a generic thresh task instance
               if (ta.getSubtask().getID().equals("TWGMonAllThresholds") ||
                   ta.getSubtask().getID().equals("TWGMonTargetedThresholds")) {
                  // Only the two targeted subtask ids get the task icon, the title and the target
                  // id sets; any other subtask leaves systemIds and groupIds null, and
                  // getThresholdInfo then asks for policy space value 7.
                  setIconImage(ta.getTask().getImage(2).getImage());
  
                  String ident = ta.getTargetTitle();
                  String taskName = ta.getTask().getName();
                  if (ident != null) {
                     // The target title is appended directly to the task name with no separator
                     // added here, so any spacing must come from the target title itself.
                     setTitle(taskName + ident);
                  } else {
                     setTitle(taskName); 
                  }
  
                  systemIds = ta.getMoid();
                  groupIds = ta.getFoid();
 
                  if (groupIds != null && groupIds.Length() != 0) {
                     groupInUse = true;
                  }
                  if (groupIds != null) {
                     TWGRas.debug(512L, "TWGMonAllThresholdTask.pInit: filter set targeted instance of console");
                  } else {
                     TWGRas.debug(512L, "TWGMonAllThresholdTask.pInit: non-filter set targeted instance of console");
                  }
  
                  if (systemIds != null) {
                     TWGRas.debug(512L, 
                                  "TWGMonAllThresholdTask.pInit: Targeted task instance of console");
                     // Builds the id list for the trace only, with a trailing comma; for example,
                     // ids 5 and 9 give "5,9,".
                     String mtemp = "";
                     for (int i=0; i < systemIds.Length(); i++) {
                        mtemp = mtemp + systemIds.GetValue(i) + ",";
                     }
                     TWGRas.debug(512L, 
                                  "TWGMonAllThresholdTask.pInit: ManagedObjIds Targets: " + mtemp);
                  } else {
                     TWGRas.debug(512L, 
                                  "TWGMonAllThresholdTask.pInit: " +
                                    "Non-targeted task instance of console");
                  }
               }

               TWGConUser currentUser = TWGConUser.getCurrent();

               // Group limiting is read here as well, but only ROaccess changes what the user can
               // do in the code shown.
               ROaccess = currentUser.isReadOnlyGroupAccess(); 
               groupLimited = currentUser.isGroupLimited();
               if (groupLimited) {
                  groupLimitList = currentUser.getGroupAccessList();
               }
            } else {  //could not start service node!!
               // Returning false tells the caller the service node could not be started; the frame
               // is still registered with TWGMonThresholdDialog below in either case.
               bringUpConsole = false;
               if (TWGRas.isDebugEnabled(512L)) {
                  TWGRas.debug(512L,
                               "TWGMonAllThresholdTask.ctor: Service node not started");
               }
            }
            // Registers this frame with TWGMonThresholdDialog whether or not the node started;
            // pCleanUp removes it again with removeActiveTaskFrame.
            TWGMonThresholdDialog.addActiveTaskFrame(this);
         }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
               "Exiting "+
               "TWGMonAllThresholdTask.TWGMonAllThresholdTask");
      }
      return (bringUpConsole);
   }

   /********************************************************************
*
* Method Name:
*    nodeInit
*
* Additional Information:
*    Creates the service node; returns true on success.
*
*********************************************************************/
   public boolean nodeInit()
   {
      TWGRas.entry(512L,
                   "Entering TWGMonAllThresholdTask.nodeInit");

      boolean nodeInitialized = false;

      try {
         TWGRas.debug(512L,
                      "TWGMonAllThresholdTask.nodeInit: Creating Service Node");
         // If Create returns false, or any of the three service-node exceptions is thrown,
         // nodeInitialized stays false. The exceptions are logged, not rethrown. In the
         // Create-false case sn keeps the node that failed to start.
         sn = new ServiceNode();
            
         if (!sn.Create()) {
            //Start up failed.
            TWGRas.error(512L,
                         "TWGMonAllThresholdTask.nodeInit: Create failed");
         } else {
            nodeInitialized = true;
         }
      } catch (BadServiceNodeImplException e) {
         TWGRas.error(512L, 
                      "BadServiceNodeImplException", e);
      } catch (ServiceNodeClosedException e) {
         TWGRas.error(512L, 
                      "ServiceNodeClosedException", e);
      } catch (ServiceNodeException e) {
         TWGRas.error(512L, 
                      "ServiceNodeException", e);
      }

      TWGRas.exit(512L,
                  "Exiting TWGMonAllThresholdTask.nodeInit");

      return nodeInitialized;
   }  // nodeInit

   /********************************************************************
*
* Method Name:
*    closeSvcNode
*
* Parameters: none
*
* Additional Information: closes the service node for this view
*
*********************************************************************/
   public void closeSvcNode()
   {
      TWGRas.entry(512L,
                   "Entering TWGMonAllThresholdTask.closeSvcNode");

      try {
         // Assumes sn is non-null; close failures are only logged, and sn is cleared either way so
         // no later call reuses the closed node.
         sn.Close();
      }
      catch (ServiceNodeClosedException sncx) {
         TWGRas.error(512L, "TWGMonAllThresholdTask.closeSvcNode: Exception",
                          sncx);
      }
      catch (ServiceNodeException snx) {
         TWGRas.error(512L, "TWGMonAllThresholdTask.closeSvcNode: Exception",
                          snx);
      }
      sn = null;

      TWGRas.exit(512L,
                  "Exiting TWGMonAllThresholdTask.closeSvcNode");

   }  // closeSvcNode

   /**
    * Sends one monitor command and returns the decoded reply, or a plain TWGMonRsp when sending or
    * decoding fails or no output arrives. Callers pass the reply class, needed for byte-stream
    * decoding, and both command codes, one per encoding. Some callers check the reply type before
    * casting; delete, enable and disable only read getRC from whatever comes back.
    */
   private TWGMonRsp doCommand(TWGMonCmd cmdToSend, Class responseClass, int streamJavaCmdCode, int streamByteCmdCode) {
      // Default reply returned whenever no usable output parameter is decoded; callers that test
      // instanceof treat it as a bad reply.
      TWGMonRsp response = new TWGMonRsp();
      Exception excpt = null;

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, "Entering "
                                  + "TWGMonThresholdDialog.doCommand:  issueing command = " + cmdToSend);
      }
            Command cmd = null;
            if (serializeRequests) {
               // Byte-stream encoding: the command code is the byte-stream variant and the single
               // input parameter is the raw buffer that TWGByteStreamer produced from the command
               // object.
               cmd = new Command(streamByteCmdCode);
               IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(cmdToSend);
               cmd.AddInputParm(iBuf.GetBuffer());
            } else {
               // Java-object encoding: if the command cannot be serialized, the error is logged
               // and the command is still sent, with no input parameter.
               cmd = new Command(streamJavaCmdCode);
               try {
                  cmd.AddObjectAsInputParm(cmdToSend);
               } catch (NotSerializableException e) {
                  TWGRas.error(512L, "TWGMonThresholdDialog.doCommand:  Could not serialize command ", e);
               }
            }
            // Every request in this class goes to the "TWGMon" destination with the timeout value
            // 60000.
            cmd.SetDestinationAddress("TWGMon");
            cmd.SetTimeOut(60000);
            try {
               // Each send failure, including an interrupt, is stored in excpt and logged once in
               // finally; the method then still goes on to read output parameters from the
               // command.
               sn.SendCommand(cmd);
            } catch(BadServiceNodeImplException snix) {
               excpt = snix;
            } catch (ServiceNodeClosedException sncx) {
               excpt = sncx;
            } catch (ServiceNodeException snx) {
               excpt = snx;
            } catch (InterruptedException ix) {
               excpt = ix;
            } finally {
               if (excpt != null) {
                  TWGRas.error(512L,
                  "TWGMonThresholdDialog.doCommand  Caught Exception", excpt);
               }
            }
            
            
            // Only the first output parameter is read; a reply with no output leaves the default
            // response in place.
            if (cmd.NumOutputParms() > 0) {
               if (serializeRequests) {
                  // The reply is rebuilt by calling responseClass's public constructor that takes
                  // an IntelByteBuffer, so every reply class used with byte streams needs one. Any
                  // reflection failure is logged and the default response is kept.
                  IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
                  Constructor ctor = null;
                  Class[] ctorTypes = new Class[1];

                  Object[] parmList = {iBuf};
                  Exception caughtException = null;
                  try {
                     ctorTypes[0] = Class.forName("com.syrerio.twg.libs.IntelByteBuffer");
                     ctor = responseClass.getConstructor(ctorTypes);
                     response = (TWGMonRsp)ctor.newInstance(parmList);
                  } catch (NoSuchMethodException e) {
                     caughtException = e;
                  } catch (InvocationTargetException e) {
                     caughtException = e;
                  } catch (InstantiationException e) {
                     caughtException = e;
                  } catch (IllegalAccessException e) {
                     caughtException = e;
                  } catch (ClassNotFoundException e) {
                     caughtException = e;
                  } finally {
                     if (caughtException != null) {
                        TWGRas.error(512L, "TWGMonThresholdDialog..doCommand: Exception ",
                        caughtException);
                     }
                  }
               } else {
                  try {
                     // In object mode the reply is accepted only if it deserializes to a
                     // TWGMonRsp; any other object leaves the default response.
                     if (cmd.GetObjectFromOutputParm(0) instanceof TWGMonRsp) {
                        response = (TWGMonRsp)cmd.GetObjectFromOutputParm(0);
                     }
                  } catch (ClassNotFoundException e) {
                     TWGRas.error(512L, "TWGMonThresholdDialog.doCommand: Exception", e);
                  } catch (ObjectStreamException e) {
                     TWGRas.error(512L, "TWGMonThresholdDialog.doCommand: Exception", e);
                  }
               }
            }
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.exit(512L, "Exiting "
                                   + "TWGMonThresholdDialog.doCommand:  response = " + response);
            }
      return response;
   }     

      /********************************************************************
*
* Method Name:
*    sendGetConfigCmd
*
* Additional Information:
*    Queries whether streaming and threshold tasks are supported.
*
*********************************************************************/
   private void sendGetConfigCmd() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAllThresholdTask.sendGetConfigCmd");
      }


            // Asks the server for just two keys, whose boolean values decide the encoding and
            // whether export features are shown.
            TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
            getConfigCmd.addKey("StreamingSupported");
            getConfigCmd.addKey("ThresholdTasksSupported");
            // The reply class is looked up on first use and cached in the static field, a pattern
            // repeated for every command in this class.
            TWGMonRsp response = doCommand(getConfigCmd, 
                    monRspGetConfigClass == null ? 
                    (monRspGetConfigClass = classForName("com.syrerio.twg.monitor.TWGMonRspGetConfig")) : monRspGetConfigClass,
                    TWGMonCmd.TWG_MON_GET_CONFIG_CMD,
                    TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD);
                    
            // Any other reply, such as the default one returned after a failure, leaves both flags
            // at their initial false values.
            if (response instanceof TWGMonRspGetConfig) {
               TWGMonRspGetConfig monReply = (TWGMonRspGetConfig)response;
               // Each key is optional: a missing value leaves its flag unchanged. This request
               // itself is always sent in object mode, because serializeRequests is still false
               // when it runs.
               TWGBoolean serialSupported = (TWGBoolean)monReply.getValueByKey("StreamingSupported");
               if (serialSupported != null) {
                  // From here on every doCommand call uses the encoding the server asked for.
                  serializeRequests = serialSupported.getValue();
                  TWGOutput.println("Setting Serialize Commands flag to " + serializeRequests);
                  if (TWGRas.isDebugEnabled(512L)) {
                     TWGRas.debug(512L, 
                                          "TWGMonAllThresholdTask.sendGetConfigCmd: " + 
                                          "Setting Serialize Commands flag to " + serializeRequests);
                  }
               }
               TWGBoolean thresholdTasksInUse = (TWGBoolean)monReply.getValueByKey("ThresholdTasksSupported");
               if (thresholdTasksInUse != null) {
                  thresholdTasksSupported = thresholdTasksInUse.getValue();
                  TWGOutput.println("Setting thresholdTasksSupported flag to " + thresholdTasksSupported);
                  if (TWGRas.isDebugEnabled(512L)) {
                     TWGRas.debug(512L, 
                                  "TWGMonAllThresholdTask.sendGetConfigCmd: " +
                                  "Setting thresholdTasksSupported Flag flag to " + thresholdTasksSupported);
                  }
               }
            }
      TWGRas.exit(512L,
                  "Exiting TWGMonAllThresholdTask.sendGetConfigCmd");

   } // sendGetConfigCmd

   /********************************************************************
*
* Method Name:
*   getFrameSize
*
* Parameters:
*   none
*
* Additional Information:
*   returns the frame dimension value
*********************************************************************/
   public Dimension getFrameSize() {
      // Chosen by font line height: above 30 gives 1100 by 650, above 20 gives 950 by 600,
      // otherwise 600 by 450. For example, a height of 25 gives 950 by 600, and a height of
      // exactly 20 stays at 600 by 450.
      Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);                                    
      // A throwaway JLabel is used only to get font metrics for the plain console font.
      FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());                      
      if (fm.getHeight() > 30) {                                                        
         dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);              
      } else if (fm.getHeight() > 20) {                                                 
         dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);                
      }                 
      return dim;
   }
   /********************************************************************
   *
   * Method Name:
   *    buildAllThreshView
   *
   * Parameters:
   * none
   *
   * Additional Information:
   *  This method builds the all thresholds view
   *********************************************************************/
   protected void buildAllThreshView() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAllThresholdTask.buildAllThreshView");
      }

      allThresholdView = new JPanel();
      // Six columns whose order must match the rowData array built in updateDialogWithInfo; each
      // header text is also used to find its column by name below.
      String[] columnHeaders = {
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.listTableHeader.Name"),
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.listTableHeader.Enabled"),
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.listTableHeader.Type"),
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.listTableHeader.Target"),
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.listTableHeader.Path"),
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.listTableHeader.Description")
      };
      // The table is built with one blank row of six cells; that row is removed once column setup
      // is done, so the table starts empty.
      String[][] initData =
      {
         {
            "", "", "", "", "", ""
         }
      };
      allThresholdTable = new TWGTable(initData, columnHeaders);

      
      // Reads the header label's text, so buildView must create thresholdViewLabel before it calls
      // this method.
      allThresholdTable.getAccessibleContext().setAccessibleName(thresholdViewLabel.getText());
      allThresholdTable.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.listTableAccessibleDesc"));

      allThresholdTable.setShowGrid(true);
      // With auto-resize off, JTable keeps the column widths set here and in updateDialogWithInfo
      // and lets the scroll pane scroll sideways instead of squeezing the columns.
      allThresholdTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      allThresholdTable.lockTable();
      allThresholdTable.setColumnSelectionAllowed(false);

      allThresholdTable.setTableUserSortable(true);
      allThresholdTable.setUserCanHideColumns(false);
      //Manually size header colums initially
      // Hardcode minimum column sizing to header text
      for (int index = 0; index < columnHeaders.length; index++) {           // For each column header
         // Each column starts at its header's preferred width plus 10 pixels, which is also its
         // minimum width; for example, a header 84 pixels wide gives a column of 94.
         TableColumn column = allThresholdTable.getColumn(
            allThresholdTable.getColumnName(index));
         Component comp = column.getHeaderRenderer().
                          getTableCellRendererComponent(null,
                                                        column.getHeaderValue(), false, false, 0, 0);
         int width = comp.getPreferredSize().width + 10;
         column.setWidth(width);
         column.setMinWidth(width);
      }
      allThresholdTable.sizeColumnsToFit(0);

      // Makes every column sortable by its header name; updateDialogWithInfo sorts again by the
      // chosen column after each reload.
      for (int index = 0; index < columnHeaders.length; index++) {
         allThresholdTable.setColumnUserSortable(true, columnHeaders[index]);
      }

      ((TWGTableModel)allThresholdTable.getModel()).removeRow(0);     //Remove initial row
      // Several separate ranges can be selected at once; the delete, edit, enable, disable and
      // export handlers all go through every selected row.
      allThresholdTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // This frame handles selection changes in valueChanged; pCleanUp removes the listener before
      // it clears the rows.
      allThresholdTable.getSelectionModel().addListSelectionListener(this);

      // The popup items must exist before any reload, because updateDialogWithInfo attaches them
      // to each new row.
      createPopupMenus();

      nestedThresholdPanel = new JPanel(new BorderLayout());
      // The scroll pane comes from the table itself; its viewport gets the table's accessible name
      // and description.
      tableScroller = allThresholdTable.getScrollableView(); 
      tableScroller.getViewport().getAccessibleContext().
         setAccessibleName(allThresholdTable.getAccessibleContext().getAccessibleName());
      tableScroller.getViewport().getAccessibleContext().
         setAccessibleDescription(
            allThresholdTable.getAccessibleContext().getAccessibleDescription());
      nestedThresholdPanel.add(BorderLayout.CENTER, tableScroller);
      allThresholdView.setLayout(new BoxLayout(allThresholdView, BoxLayout.Y_AXIS));
      allThresholdView.add(nestedThresholdPanel);
      // Adds the view to client, so buildView must create client before calling this method.
      client.add(BorderLayout.CENTER, allThresholdView);

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAllThresholdTask.buildAllThreshView");
      }
   }

   /********************************************************************
   *
   * Method Name:
   *    buildView
   *
   * Parameters:
   * none
   *
   * Additional Information:
   *  This method builds the dialog
   *********************************************************************/
   public Container buildView() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, "Entering TWGMonAllThresholdTask.buildView");
      }
      // Menus are built first, and they read thresholdTasksSupported, so the config reply from
      // pInit must already have set it.
      createMenus();

      client = new JPanel(new BorderLayout());

      toolbar = new UFToolbar();
      toolbar.setFloatable(false);


      // toolbar.add returns the button it was given, so the cast keeps the reference for enabling
      // and listener removal.
      refreshButton = (UFToolBarButton)toolbar.add(
      new UFToolBarButton(TWGImages.getRefreshToolbar24Icon()));
      refreshButton.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                               "RefreshMenuItemAccessibleDesc"));
      refreshButton.addActionListener(this);
      // Toolbar buttons use the same action command strings as the menu and popup items, so
      // actionPerformed handles all three by command alone.
      refreshButton.setActionCommand("refresh");
      refreshButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                            dialogResources,
                                                            "AllThresholdDialog.Refresh"));
      refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
      refreshButton.setEnabled(true);

      //add button for export Task function
      ImageIcon exportIcon =
         new ImageIcon(UFImageLoader.getImage(
            "/com/syrerio/twg/monitor/images/extl2tpt.gif"));
      exportIcon.setDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                               dialogResources,
                               "image.desc.com.tivoli.twg.monitor.images.extl2tpt.gif"));
      // The export button is always created and its listener added, but it is placed on the
      // toolbar only when threshold tasks are supported; valueChanged and pCleanUp still use it in
      // both cases.
      exportButton = new UFToolBarButton(exportIcon);
      exportButton.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                               "AllThresholdDialog.ExportTaskMenuItemAccessibleDesc"));
      exportButton.addActionListener(this);
      exportButton.setActionCommand("exportTask");
      exportButton.setToolTipText(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                   dialogResources,
                                                   "AllThresholdDialog.ExportTask"));

      ImageIcon exportRolloverIcon = new ImageIcon(UFImageLoader.getImage(
                                 "/com/syrerio/twg/monitor/images/extl2tptR.gif"));
      exportRolloverIcon.setDescription(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                   dialogResources,
                                                   "image.desc.com.tivoli.twg.monitor.images.extl2tptR.gif"));
      exportButton.setRolloverIcon(exportRolloverIcon);
      exportButton.setEnabled(false);
      if (thresholdTasksSupported) {
         toolbar.add(exportButton);
      }

      // The delete button starts disabled, and only valueChanged enables it, when a row with a
      // record is selected and the user is not read-only.
      deleteButton = (UFToolBarButton)toolbar.add(
                  new UFToolBarButton(TWGImages.getDeleteToolbar24Icon()));
      deleteButton.getAccessibleContext().setAccessibleDescription(
                  NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                           "DeleteMenuItemAccessibleDesc"));
      deleteButton.setEnabled(false);
      deleteButton.addActionListener(this);
      deleteButton.setActionCommand("delete");
      deleteButton.setToolTipText(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.Delete"));
      deleteButton.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon());      
      deleteButton.setEnabled(false);

      toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
      toolbarPanel.add(toolbar);

      // northPanel stacks the toolbar above the bold header label; the label must exist before
      // buildAllThreshView reads its text.
      northPanel = new JPanel(new BorderLayout());
      northPanel.add(toolbarPanel, BorderLayout.NORTH);

      thresholdViewLabel =
         new ImageLabel(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                  "AllThresholdDialog.header"));
      thresholdViewLabel.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.headerAccessibleDesc"));
      thresholdViewLabel.setHorizontalAlignment(SwingConstants.CENTER);
      thresholdViewLabel.setAlignmentX(.5f);
      Font boldFont = NLSUtilities.getBoldFont();
      thresholdViewLabel.setFont(boldFont);

      northPanel.add(thresholdViewLabel, BorderLayout.SOUTH);

      // Builds the table and adds it to client's center; it needs client and thresholdViewLabel,
      // both created above.
      buildAllThreshView();

      client.add(northPanel, BorderLayout.NORTH);

      getContentPane().add(BorderLayout.CENTER, client);

      setStatusText(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                              dialogResources, "statusLine.readyMsg"));

      // The help items have no action listener; they work only through the help context set up
      // here.
      if (hContents != null) {
         ivHelp.addHelp(hContents, "TWGMonitor.AllThreshold");
      }
      if (hIndex != null) {
         ivHelp.addHelp(hIndex, "Director.Index");
      }
      ivHelp.addHelp(client, "TWGMonitor.AllThreshold");

      // Applies the console's current colors; this needs allThresholdView, thresholdViewLabel,
      // tableScroller, nestedThresholdPanel and the table, so it must run after
      // buildAllThreshView.
      updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

            
         // The first threshold fetch runs inside buildView on the calling thread, so the view is
         // returned already filled or, if the reply is bad, empty.
         getThresholdInfo();

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, "Exiting TWGMonAllThresholdTask.buildView");
      }
      
      return client;
   }


   /********************************************************************
   *
   * Method Name:
   *    createPopupMenus
   *
   * Parameters:
   * none
   *
   * Additional Information:
   * initiliazes the popup menus used on the table
   *********************************************************************/
   private void createPopupMenus() {
      // Each popup item uses the same label key and action command as its menu twin and starts
      // disabled until valueChanged sees a usable selection.
      deletePop =
         new JMenuItem(
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                      "AllThresholdDialog.Delete"));
      deletePop.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                   "DeleteMenuItemAccessibleDesc"));
      deletePop.setActionCommand("delete");
      deletePop.setEnabled(false);
      deletePop.addActionListener(this);

      editPop =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.Edit"));
      editPop.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.EditMenuItemAccessibleDesc"));
      editPop.setActionCommand("edit");
      editPop.setEnabled(false);
      editPop.addActionListener(this);

      enablePop =
         new JMenuItem(
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                      "AllThresholdDialog.Enable"));
      enablePop.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.EnableMenuItemAccessibleDesc"));
      enablePop.setActionCommand("enable");
      enablePop.setEnabled(false);
      enablePop.addActionListener(this);

      disablePop =
         new JMenuItem(
            NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                      "AllThresholdDialog.Disable"));
      disablePop.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.DisableMenuItemAccessibleDesc"));
      disablePop.setActionCommand("disable");
      disablePop.setEnabled(false);
      disablePop.addActionListener(this);

      // The two export popups are always created, but updateDialogWithInfo attaches them to rows
      // only when threshold tasks are supported.
      exportToPropPop =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                 dialogResources,
                                                 "AllThresholdDialog.ExportProp"));
      exportToPropPop.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.ExportPropMenuItemAccessibleDesc"));
      exportToPropPop.setActionCommand("exportProp");
      exportToPropPop.setEnabled(false);
      exportToPropPop.addActionListener(this);

      exportToTaskPop =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.ExportTask"));
      exportToTaskPop.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.ExportTaskMenuItemAccessibleDesc"));
      exportToTaskPop.setActionCommand("exportTask");
      exportToTaskPop.setEnabled(false);
      exportToTaskPop.addActionListener(this);
   }

   /********************************************************************
   *
   * Method Name:
   *    updateDialogWithInfo
   *
   * Interface Methods Used: none
   *
   * Additional Information:
   *       This method fills the table with the information from a get threshold Rsp
   *********************************************************************/
   private void updateDialogWithInfo(TWGMonThreshold[] threshSet,
                                     LongValueSet[] moidSetSet,
                                     long[] groupSet, long[] taskIdSet,
                                     boolean[] isGroupPolicySpaceSet) {
      // The five arrays are treated as parallel: index i of each describes the same threshold. A
      // shorter or null array makes that row fail inside the try below, and the row is skipped.
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, "Entering "
                      + "TWGMonAllThresholdTask.updateDialogWithInfo: Threshold Set Length = " 
                                        + threshSet.length + " Moid Set Length = " + moidSetSet.length +
                                        " Task Id Set Length = " + taskIdSet.length 
                                        + " Group Set Length = " + groupSet.length + " Group Policy Space Length= " 
                                        + isGroupPolicySpaceSet.length);
      }

      TWGTableModel model = (TWGTableModel)allThresholdTable.getModel();

      // Every reload drops all rows and all records, so the table always shows just the latest
      // reply, in server order until the sort below runs.
      model.setNumRows(0);

      rowToThresholdTable.clear();    //clear out old info

      String enabledText = NLSUtilities.getNLSString(dialogResourcesBundleName,
                           dialogResources,
                           "AllThresholdDialog.enabledFlagText");
      String disabledText = NLSUtilities.getNLSString(dialogResourcesBundleName,
                            dialogResources,
                            "AllThresholdDialog.disabledFlagText");

      // Rows whose target cannot be resolved are skipped with continue, so the table can hold
      // fewer rows than threshSet has entries.
      for (int index = 0; index < threshSet.length; index++) {
         if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.debugH(512L,
                          "TWGMonAllThresholdTask.updateDialogWithInfo: index = " + index
                          + " Threshold = " + threshSet[index] + " Moid Set = "
                          + moidSetSet[index] + " taskId = " + taskIdSet[index] + " Group = "
                          + groupSet[index] + " Group Policy Space = " + isGroupPolicySpaceSet[index]);
         }
         // The record is built before the target is checked; a skipped row leaves no record and no
         // table row.
         DialogListRecord record = new DialogListRecord(threshSet[index],
                                                        moidSetSet[index], taskIdSet[index],
                                                        groupSet[index], isGroupPolicySpaceSet[index]);
         TWGMonThreshold thresholdInfo = threshSet[index];
         String enabledStr = null;
         if (thresholdInfo.getEnabled()) {
            enabledStr = enabledText;
         } else {
            enabledStr = disabledText;
         }
         String typeNameStr = null;
         String targetNameStr = null;
         try {
            // Target kind is chosen in this order: a nonzero task id means a task, otherwise a
            // false isGroupPolicySpace means a system, otherwise a group. For example, task id 0,
            // flag false and moid set {42} gives the system type and the name of object 42.
            if (taskIdSet[index] != 0) {        //check for task
               //Get the name of task target
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAllThresholdTask.updateDialogWithInfo:  Checking for task target name");
               }
               TWGConTask targetTask = (TWGConTask)TWGConTask.FindObject(
                                          taskIdSet[index]);
               // A task id that no longer finds a console task drops the row entirely.
               if (targetTask == null) {
                  TWGRas.error(512L,
                               "TWGMonAllThresholdTask.updateDialogWithInfo:  taskId did not return Con Task (deleted?) for index="
                               + index);
                  continue;       //skip to next
               }
               targetNameStr = targetTask.getName();
               typeNameStr = NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                       dialogResources,
                                                       "AllThresholdDialog.TaskTypeText");
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAllThresholdTask.updateDialogWithInfo:  System Target Name = "
                                + targetNameStr);
               }
            } else if (isGroupPolicySpaceSet[index] == false) {
               //Handle system target case
               if (moidSetSet[index] == null) {
                  TWGRas.error(512L,
                               "TWGMonAllThresholdTask.updateDialogWithInfo:  moidSetSet was null for index="
                               + index);
                  continue;       //skip to next
               }
               // An empty moid set also drops the row, since there is no first id to name.
               if (moidSetSet[index].Length() <= 0) {
                  TWGRas.error(512L,
                               "TWGMonAllThresholdTask.updateDialogWithInfo:  moidSetSet length was 0 for index="
                               + index);
                  continue;               //skip to next
               }
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAllThresholdTask.updateDialogWithInfo:  Checking for system target name");
               }
               // Only the first managed object in the set names the row; any further ids in the
               // set are not shown.
               long moid = moidSetSet[index].GetValue(0);
               TWGConManagedObject targetObject = (TWGConManagedObject)TWGConObject.FindObject(
                                                     moid);
               // Unlike tasks and groups, an unknown system still gets a row, with the target
               // shown as "ID = " plus the number, for example "ID = 42".
               if (targetObject != null) {
                  targetNameStr = targetObject.getName();
               } else {
                  targetNameStr = "ID = " + moid;
               }
               typeNameStr = NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                       dialogResources,
                                                       "AllThresholdDialog.systemTypeText");
               if (TWGRas.isDebugEnabledH(512L)) {
                  TWGRas.debugH(512L,
                                "TWGMonAllThresholdTask.updateDialogWithInfo:  System Target Name = "
                                + targetNameStr);
               }
            } else {
               //Handle group target case
               long group = groupSet[index];
               //Get name of group
               TWGConFilter conFilter = (TWGConFilter)TWGConObject.FindObject(
                                           group);
               // A group id that finds no filter object drops the row.
               if (conFilter == null) {
                  TWGRas.error(512L,
                               "TWGMonAllThresholdTask.updateDialogWithInfo:  conFilter for group was null for index="
                               + index);
                  continue;               //skip to next
               }
               targetNameStr = conFilter.getName();
               typeNameStr = NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                       dialogResources,
                                                       "AllThresholdDialog.groupTypeText");
            }
         } catch (ArrayIndexOutOfBoundsException ae) {
            // ArrayIndexOutOfBoundsException comes from a parallel array shorter than threshSet,
            // and NullPointerException from a null array or element; either way only this row is
            // skipped.
            TWGRas.error(512L,
                         "TWGMonAllThresholdTask.updateDialogWithInfo:  caught ArrayIndexOutOfBoundsException",
                         ae);
            continue;      //skip to next
         } catch (NullPointerException np) {
            TWGRas.error(512L,
                         "TWGMonAllThresholdTask.updateDialogWithInfo:  caught NullPointerException",
                         np);
            continue; //skip to next
         }
         // Cell order matches the six column headers built in buildAllThreshView.
         String[] rowData =
         {
            thresholdInfo.getThreshName(), enabledStr, // Translated (possibly)
            typeNameStr, targetNameStr, thresholdInfo.getDisplayablePath().toString(),
            thresholdInfo.getText()
         };
         Object rowId = null;

         // Locking the model keeps the added row and the lookup of the last row's id together, so
         // the id stored below belongs to this row.
         synchronized (model) {
            model.addRow(rowData);
            rowId = model.getRowId(model.getRowCount() - 1);
         }
         //save record associated with row number
         rowToThresholdTable.put(rowId, record);
         //add popup items
         int sepIndex = 0;
         // Each row's popup lists edit, delete, a separator, enable, disable, a separator, then
         // the export items. With all four items present, sepIndex is 1 for the first separator
         // and 3 for the second. The reference comparisons are true because the items are distinct
         // objects.
         if (editPop != null) {
            allThresholdTable.addPopupItemToRow(editPop, rowId);
            sepIndex = 0;
         }
         if (deletePop != null) {
            allThresholdTable.addPopupItemToRow(deletePop, rowId);
            sepIndex++;
         }
         if (editPop != deletePop && enablePop != disablePop) {
            allThresholdTable.addMenuSeparatorToRow(sepIndex, rowId);
         }
         if (enablePop != null) {
            allThresholdTable.addPopupItemToRow(enablePop, rowId);
            sepIndex++;
         }
         if (disablePop != null) {
            allThresholdTable.addPopupItemToRow(disablePop, rowId);
            sepIndex++;
         }
         if (enablePop != disablePop) {
            allThresholdTable.addMenuSeparatorToRow(sepIndex, rowId);
            sepIndex++;
         }
         // Only exportToTaskPop is checked for null here; exportToPropPop is assumed to exist
         // whenever it does, which holds because createPopupMenus builds both.
         if (thresholdTasksSupported && exportToTaskPop != null) {
            allThresholdTable.addPopupItemToRow(exportToTaskPop, rowId);
            allThresholdTable.addPopupItemToRow(exportToPropPop, rowId);
         }
      }
      //Now manually size columns after done initializing data
      int colDesiredSize = 0;
      // Columns only widen: each becomes the larger of its current width and its content width
      // plus 10. For example, current 94 and content 150 give 160, while current 94 and content 40
      // stay at 94.
      int colCurrentSize = 0;
      String colName = null;
      for (int index = 0; index < allThresholdTable.getColumnCount(); index++) {
         colCurrentSize = allThresholdTable.getColumn(
                             allThresholdTable.getColumnName(index)).getWidth();
         colDesiredSize = allThresholdTable.getColumnSizeToFitAll(index) + 10;
         colName = allThresholdTable.getColumnName(index);
         allThresholdTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
      }
      allThresholdTable.sizeColumnsToFit(0);
      //Since the table was updated, disable all the menu items
      //This will apply to both the popup items and the menu items.
      delete.setEnabled(false);            //disable menu items
      edit.setEnabled(false);
      enable.setEnabled(false);
      disable.setEnabled(false);
      exportToProp.setEnabled(false);
      exportToTask.setEnabled(false);
      // valueChanged turns these back on when the user next selects a row that has a record.
      deletePop.setEnabled(false);         //disable popup items
      editPop.setEnabled(false);
      enablePop.setEnabled(false);
      disablePop.setEnabled(false);
      exportToPropPop.setEnabled(false);
      exportToTaskPop.setEnabled(false);
      exportButton.setEnabled(false);
      deleteButton.setEnabled(false);

      // Rows were added in server order, so the user's chosen sort column and direction are
      // applied again, with revSort for descending.
      if (allThresholdTable.getSortColumnId() != null) {
         if (allThresholdTable.isSortColumnAscending()) {
            allThresholdTable.sort(allThresholdTable.getSortColumnId());
         } else {
            allThresholdTable.revSort(allThresholdTable.getSortColumnId());
         }
      }

      invalidate();
      repaint();
      validate();

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, "Exiting "
                     + "TWGMonAllThresholdTask.updateDialogWithInfo");
      }
   } // updateDialogWithInfo

   /********************************************************************
   *
   * Method Name:
   *    createMenus
   *
   * Additional Information:
   *    Builds the menu bar.
   *
   *********************************************************************/
   private void createMenus() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAllThresholdTask.createMenus");
      }

      // One reusable argument array: each menu's own text is passed as argument 0 to the shared
      // accessible-description template from the general bundle.
      String[] tmpArray = new String[1];
      String accessibleDescTemplate =
         NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                   "MenuAccessibleDesc");

      TWGMenuBar mb = new TWGMenuBar();
      setJMenuBar(mb);

      fileMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName,
                             dialogResources,
                             "AllThresholdDialog.fileMenu"));
      tmpArray[0] = fileMenu.getText();
      fileMenu.getAccessibleContext().setAccessibleDescription(
         MessageFormat.format(accessibleDescTemplate, tmpArray));
      //Add Menu items for file menu
      close =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.Close"));
      close.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                   "CloseMenuItemAccessibleDesc"));
      close.setActionCommand("close");
      close.addActionListener(this);
      fileMenu.add(close);
      mb.add(fileMenu);

      //Add menu items to edit menu
      editMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName,
                             dialogResources,
                             "AllThresholdDialog.editMenu"));
      tmpArray[0] = editMenu.getText();
      editMenu.getAccessibleContext().setAccessibleDescription(
         MessageFormat.format(accessibleDescTemplate, tmpArray));
      delete =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.Delete"));
      delete.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                   "DeleteMenuItemAccessibleDesc"));
      delete.setActionCommand("delete");
      delete.addActionListener(this);
      // The selection actions start disabled; valueChanged enables them based on the current
      // selection and ROaccess.
      delete.setEnabled(false);

      edit =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.Edit"));
      edit.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.EditMenuItemAccessibleDesc"));
      edit.setActionCommand("edit");
      edit.addActionListener(this);
      edit.setEnabled(false);

      enable =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.Enable"));
      enable.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.EnableMenuItemAccessibleDesc"));
      enable.setActionCommand("enable");
      enable.addActionListener(this);
      enable.setEnabled(false);

      disable =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.Disable"));
      disable.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.DisableMenuItemAccessibleDesc"));
      disable.setActionCommand("disable");
      disable.addActionListener(this);
      disable.setEnabled(false);

      exportToProp =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                 dialogResources,
                                                 "AllThresholdDialog.ExportProp"));
      exportToProp.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.ExportPropMenuItemAccessibleDesc"));
      exportToProp.setActionCommand("exportProp");
      exportToProp.addActionListener(this);
      exportToProp.setEnabled(false);

      exportToTask =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.ExportTask"));
      exportToTask.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                   "AllThresholdDialog.ExportTaskMenuItemAccessibleDesc"));
      exportToTask.setActionCommand("exportTask");
      exportToTask.addActionListener(this);
      exportToTask.setEnabled(false);

      // Edit menu order is delete, edit, a separator, disable, enable; the export section is added
      // only when thresholdTasksSupported is already true at this point.
      editMenu.add(delete);           //assemble edit menu
      editMenu.add(edit);
      editMenu.add(new JSeparator());
      editMenu.add(disable);
      editMenu.add(enable);
      if (thresholdTasksSupported) {
         editMenu.add(new JSeparator());
         editMenu.add(exportToProp);
         editMenu.add(exportToTask);
      }
      mb.add(editMenu);               //add edit menu to menu bar

      //Add Menu Items to View Menu
      viewMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName,
                             dialogResources,
                             "AllThresholdDialog.viewMenu"));
      tmpArray[0] = viewMenu.getText();
      viewMenu.getAccessibleContext().setAccessibleDescription(
         MessageFormat.format(accessibleDescTemplate, tmpArray));
      refresh =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.Refresh"));
      refresh.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                   "RefreshMenuItemAccessibleDesc"));
      refresh.setActionCommand("refresh");
      refresh.addActionListener(this);
      // Refresh is always enabled, whatever is selected, and valueChanged never changes it.
      refresh.setEnabled(true);
      viewMenu.add(refresh);
      mb.add(viewMenu);

      // Help Menu
      helpMenu = new TWGMenu(NLSUtilities.getNLSString(dialogResourcesBundleName,
                             dialogResources,
                             "AllThresholdDialog.helpMenu"));
      tmpArray[0] = helpMenu.getText();
      helpMenu.getAccessibleContext().setAccessibleDescription(
         MessageFormat.format(accessibleDescTemplate, tmpArray));

      // Help items get no action listener here; buildView registers them with ivHelp under the
      // contents and index topics.
      hContents =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "AllThresholdDialog.hContents"));
      tmpArray[0] = hContents.getText();
      hContents.getAccessibleContext().setAccessibleDescription(
         MessageFormat.format(
            NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                      "HelpContentMenuAccessibleDesc"), tmpArray));
      helpMenu.add(hContents);

      hIndex =
         new JMenuItem(NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                 "mainConsole.hIndex"));
      hIndex.getAccessibleContext().setAccessibleDescription(
         NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                   "HelpIndexAccessibleDesc"));
      helpMenu.add(hIndex);
      mb.add(helpMenu);

      setJMenuBar(mb);


      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAllThresholdTask.createMenus");
      }
   } // createMenus

   /********************************************************************
   *
   * Method Name:
   *    setVisible
   *
   * Interface Methods Used: none
   *
   *********************************************************************/
   public void setVisible(boolean isVisible) {
      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.entryH(512L, "Entering "
                       + "TWGMonAllThresholdTask.setVisible: isVisible = " + isVisible);
      }
      if (isVisible == true) {
         // The screen size and preferred size are computed only for the trace message; this
         // override does not move or resize the frame.
         Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
         Dimension dialogSize = this.getPreferredSize();
         if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.debugH(512L,
                          "TWGMonAllThresholdTask.setVisible: screenSize = " + screenSize
                          + " dialogSize = " + dialogSize);
         }
      }

      super.setVisible(isVisible); //take care of calling parents
      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.exitH(512L, "Exiting "
                      + "TWGMonAllThresholdTask.setVisible");
      }
   } // setVisible


   /********************************************************************
   *
   * Method Name:
   *    valueChanged
   *
   * Interface Methods Used: ListSelectionListener
   *
   * Additional Information:
   *     Called whenever the table selection changes.  It enables the
   *     menu items and buttons that apply to the selection.
   *********************************************************************/
   public void valueChanged(ListSelectionEvent e) {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, 
                      "Entering TWGMonAllThresholdTask.valueChanged");
      }

      // Every selection-dependent control is turned off first, so clearing the selection leaves
      // them all disabled.
      edit.setEnabled(false);
      editPop.setEnabled(false);
      enable.setEnabled(false);
      enablePop.setEnabled(false);
      disable.setEnabled(false);
      disablePop.setEnabled(false);
      delete.setEnabled(false);
      deletePop.setEnabled(false);
      deleteButton.setEnabled(false);
      exportToProp.setEnabled(false);
      exportToTask.setEnabled(false);
      exportToPropPop.setEnabled(false);
      exportToTaskPop.setEnabled(false);
      exportButton.setEnabled(false);
      
      // Only the first selected row is checked for a record; for example, with rows 2 and 5
      // selected, row 2 decides whether the controls turn on.
      if (allThresholdTable.getSelectedRow() != -1) {    
         Object rowId = allThresholdTable.getRowIdAtIndex(allThresholdTable.getSelectedRow());
         if (rowId != null && rowToThresholdTable.get(rowId) != null) {
            // Read-only users get nothing enabled here, so they can view and refresh but not
            // change thresholds.
            if (!ROaccess) {
               delete.setEnabled(true);
               deletePop.setEnabled(true); 
               deleteButton.setEnabled(true);
               edit.setEnabled(true);    
               editPop.setEnabled(true); 
               enable.setEnabled(true);    
               enablePop.setEnabled(true);    
               disable.setEnabled(true);          
               disablePop.setEnabled(true);    
               exportToTask.setEnabled(true);     
               exportToTaskPop.setEnabled(true);    
               exportButton.setEnabled(true);      
               // Property export is offered only when exactly one row is selected, while the other
               // actions accept a multi-row selection.
               if (allThresholdTable.getSelectedRowCount() == 1) {               
                  exportToProp.setEnabled(true);    
                  exportToPropPop.setEnabled(true);    
               }
            }
         }
      }
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, 
                     "Exiting TWGMonAllThresholdTask.valueChanged");
      }
   }  // valueChanged



   /********************************************************************
   *
   * Method Name:
   *    actionPerformed
   *
   * Interface Methods Used: none
   *
   *********************************************************************/
   public void actionPerformed(ActionEvent e) {
      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.entryH(512L,
                       "Entering TWGMonAllThresholdTask.actionPerformed");
      }

      String command = e.getActionCommand();
      // The selected row indexes are used here only to skip a delete when nothing is selected;
      // each action method reads the selection again itself.
      int[] selectedList = allThresholdTable.getSelectedRows();

      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.debugH(512L,
                       "TWGMonAllThresholdTask.actionPerformed: command = "
                       + command);
      }

      if (command.equals("delete")) {
         //delete command causes deletion of all selected rows in table
         if (selectedList.length > 0) {
            //Check for prompting
            boolean okToDelete = true;
            // The console's GUI attributes decide whether deletes are confirmed; the argument 2 is
            // passed to isDeletePromptingSet as it stands.
            boolean deletePrompt =
               TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(
                  2);

            // Without a prompt okToDelete stays true and the delete goes ahead. Closing the dialog
            // without choosing counts as Cancel.
            if (deletePrompt) {
               // OK to delete. Cancel to keep
               final int result =
                  TWGOptionPane.showConfirmDialog(this,
                                                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                            dialogResources,
                                                                            "mainConsole.DeleteThresholdPrompt"),
                                                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                            dialogResources,
                                                                            "mainConsole.DeleteThresholdPromptTitle"),
                                                  JOptionPane.OK_CANCEL_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE);
               switch (result)
               {
               case JOptionPane.OK_OPTION:
                  okToDelete = true;
                  break;
               case JOptionPane.CANCEL_OPTION:
               case JOptionPane.CLOSED_OPTION:
                  okToDelete = false;
                  break;
               }
            }
            if (okToDelete) {
               deleteThresholds();
            }
         }
      } else if (command.equals("refresh")) {
         getThresholdInfo();
      } else if (command.equals("edit")) {
         // Editing does not refetch afterwards, unlike enable, disable and both exports, which
         // reload the table and so clear the enablement that followed the selection.
         editThresholds();
      } else if (command.equals("enable")) {
         // The refetch after enable or disable makes the Enabled column show the state that the
         // server now reports.
         enableThresholds();
         getThresholdInfo();
      } else if (command.equals("disable")) {
         disableThresholds();
         getThresholdInfo();
      } else if (command.equals("exportProp")) {
         exportProp();
         getThresholdInfo();
      } else if (command.equals("exportTask")) {
         exportTask();
         getThresholdInfo();
      } else if (command.equals("close")) {
         consoleCancel();
      }
      if (TWGRas.isDebugEnabledH(512L)) {
         TWGRas.exitH(512L,
                      "Exiting TWGMonAllThresholdTask.actionPerformed");
      }
   }  // actionPerformed

   /********************************************************************
* Method Name:
*   verifyOnClose
*
* Additional Comments:
*    verifyOnClose is declared public so the console can call it.
*********************************************************************/
   public boolean verifyOnClose(int cancelType)
   {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entryExit(512L,
                          "Entering/Exiting TWGMonAllThresholdTask.verifyOnClose");
      }

      // Always true; cancelType is not looked at, so closing is never held back.
      boolean okToClose = true;      //ok to close the console

      return okToClose;
   } // verifyOnClose

   /********************************************************************
*
* Method Name:
*    pCleanUp
*
* Interface Methods Used: none
*
* Additional Information:
*    Closes the service node and releases listeners and components.
*
*********************************************************************/
   public void pCleanUp() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                           "Entering TWGMonAllThresholdTask.pCleanup");
         
         TWGOutput.println("In AllThresholdTask pCleanup");
      }
      // The service node is closed first; after this, doCommand cannot reach the server from this
      // frame.
      closeSvcNode();

      // Pairs with the addActiveTaskFrame call in pInit.
      TWGMonThresholdDialog.removeActiveTaskFrame(this);

      //remove all action listeners for menu items
      delete.removeActionListener(this);
      // Detaches this frame from every control it registered with, then nulls the fields; methods
      // that use these controls must not run after cleanup.
      deletePop.removeActionListener(this);
      deleteButton.removeActionListener(this);
      edit.removeActionListener(this);
      editPop.removeActionListener(this);
      enable.removeActionListener(this);
      enablePop.removeActionListener(this);
      disable.removeActionListener(this);
      disablePop.removeActionListener(this);
      exportToProp.removeActionListener(this);
      exportToPropPop.removeActionListener(this);
      exportToTask.removeActionListener(this);
      exportToTaskPop.removeActionListener(this);
      exportButton.removeActionListener(this);
      close.removeActionListener(this);
      refresh.removeActionListener(this);
      refreshButton.removeActionListener(this);

      //release menu items and buttons
      delete = null;    
      deletePop = null;    
      deleteButton = null;
      edit = null;      
      editPop = null;      
      enable = null;      
      enablePop = null;     
      disable = null;      
      disablePop = null;      
      exportToProp = null;
      exportToPropPop = null;
      exportToTask = null; 
      exportToTaskPop = null;
      exportButton = null;  
      close = null;      
      refresh = null; 
      refreshButton = null;
      toolbarPanel = null;    

      removeAll();

      //remove help references
      if (ivHelp != null) {
         // Unregisters the same three components that buildView registered with the help context.
         ivHelp.removeHelp(client);
         ivHelp.removeHelp(hContents);
         hContents = null;
         ivHelp.removeHelp(hIndex);
         hIndex = null;
      }
      ivHelp = null;
      // Removing the listener before clearing the rows keeps any selection events from that
      // clearing away from valueChanged, whose menu fields are already null by now.
      allThresholdTable.getSelectionModel().removeListSelectionListener(this);
      //clear the table rows
      ((TWGTableModel)allThresholdTable.getModel()).removeAllRows();

      allThresholdTable.tableCleanup();
      allThresholdTable = null;
      tableScroller = null;

      // Takes the same class lock that pInit uses, so cleanup waits until any pInit holding the
      // lock has finished.
      Class gClass;
      if (monAllThresholdTaskClass == null) {
         gClass = classForName("com.syrerio.twg.monitor.TWGMonAllThresholdTask");
         monAllThresholdTaskClass = gClass;
      } else {
         gClass = monAllThresholdTaskClass;
      }

      synchronized (gClass) {
      }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAllThresholdTask.pCleanUp");
      }
   } // pCleanUp

   /********************************************************************
   *
   * Method Name:
   *    getThresholdInfo
   *
   * Additional Information:
   *    Requests the thresholds for the targets and fills the table.
   ********************************************************************/
   private void getThresholdInfo() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAllThresholdTask.getThresholdInfo");
      }
      TWGMonCmdGetThreshold getThresholdCmd = new TWGMonCmdGetThreshold();

      // The policy space value is built from the targets: neither set gives 7, groups only give 1,
      // systems only give 2, and both give 1 | 2 = 3.
      int policySpace = 0;

      // if no groups or systems are set, include everything
      if (groupIds == null && systemIds == null) {
         policySpace = 7;
      }

      if (groupIds != null) {
         policySpace = 1;
         getThresholdCmd.setGroupIDSet(groupIds);
      }

      if (systemIds != null) {
         policySpace |= 2;
         getThresholdCmd.setManagedObjectIDSet(systemIds);
      }

      getThresholdCmd.setPolicySpaceToInclude(policySpace);

      TWGMonRsp tempRsp = doCommand(getThresholdCmd,
                                    monRspGetThresholdClass == null ? (monRspGetThresholdClass =
                                                           classForName(
                                                              "com.syrerio.twg.monitor.TWGMonRspGetThreshold")) : monRspGetThresholdClass,
                                    TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD,
                                    TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD);

      // A reply of any other type leaves the table as it was and only logs an error.
      if (tempRsp instanceof TWGMonRspGetThreshold) {
         // update the dialog
         TWGMonRspGetThreshold response = (TWGMonRspGetThreshold)tempRsp;

         TWGMonThreshold[] threshSet = response.getThresholdSet();
         LongValueSet[] moidSetSet = response.getMoidSetSet();
         long[] groupSet = response.getGroupSet();
         long[] taskIdSet = response.getTaskIdSet();
         boolean[] isGroupPolicySpaceSet = response.getPolicySet();
         // Only threshSet is checked for null; the other arrays go to updateDialogWithInfo as they
         // are, where per-row failures are caught.
         if (threshSet != null) {
            updateDialogWithInfo(threshSet, moidSetSet, groupSet,
                                 taskIdSet, isGroupPolicySpaceSet);
            TWGOutput.println("Thresholds retreived");
         } else {
            TWGOutput.println("Thresholds not retreived");
         }
      } else {      //error bad rsp
         TWGRas.error(512L,
                      "TWGMonAllThresholdTask.getThresholdInfo: Error bad response received ");
      }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAllThresholdTask.getThresholdInfo");
      }
   } // getThresholdInfo

   /********************************************************************
   *
   * Method Name:
   *    editThresholds
   *
   * Parameters:
   *    none
   *
   * Additional Information:
   * This method brings up the threshold dialog for each selected
   * threshold in the table.
   ********************************************************************/
   private void editThresholds() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, "Entering "
                      + "TWGMonAllThresholdTask.editThresholds");
      }

      // Row ids are copied up front so each record lookup uses stable ids rather than visible
      // indexes.
      int[] rowIndexes = allThresholdTable.getSelectedRows();
      Object[] rowIds = new Object[rowIndexes.length];
      //copy row Ids before acting on them
      for (int index = 0; index < rowIndexes.length; index++) {
         rowIds[index] = allThresholdTable.getRowIdAtIndex(rowIndexes[index]);
      }

      for (int index = 0; index < rowIndexes.length; index++) {
         Object rowId = null;
         DialogListRecord record = null;
         rowId = rowIds[index];

         if (rowId != null) {
            //get threshold
            record = (DialogListRecord)rowToThresholdTable.get(rowId);
         }
         TWGMonThreshold threshold = record.getThreshold();
         if (threshold != null) {
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAllThresholdTask.editThresholds:  edit threshold with name="
                            + threshold.getThreshName());
            }

            // keep only the data type bits the dialog uses
            int attributeNodeType = 0x0000;
            // Keeps only the 8, 1 and 2 bits of the data type. For example, 0x0B (8|2|1) gives 11,
            // and 0x1C (16|8|4) gives 8.
            if ((threshold.getDataType() & 8) !=
                0) {
               attributeNodeType |= 8;
            }
            if ((threshold.getDataType() & 1) != 0) {
               attributeNodeType |= 1;
            }
            if ((threshold.getDataType() & 2) !=
                0) {
               attributeNodeType |= 2;
            }

            // Task threshold
            if (record.getTaskId() != 0) {
               // Task thresholds get a title made from the planThresholdTitle pattern, with the
               // task name or "ID = " plus the number as argument 0, and pass the task id as the
               // last constructor argument.
               TWGConTask targetTask =
                  (TWGConTask)TWGConTask.FindObject(record.getTaskId());
               String taskName = null;
               if (targetTask != null) {
                  taskName = targetTask.getName();
               } else {
                  taskName = "ID = " + record.getTaskId();
               }
               String titlePattern = NLSUtilities.getNLSString(
                                        dialogResourcesBundleName,
                                        dialogResources,
                                        "ThresholdPlanDialog.planThresholdTitle");
               Object[] msgArgs =
               {
                  taskName
               };
               String titleText = MessageFormat.format(titlePattern, msgArgs);

               // The dialog is created and the local reference dropped at once; this method does
               // not wait for it or refresh the table afterwards.
               TWGMonThresholdDialog threshDialog =
                  new TWGMonThresholdDialog(ivHelp, titleText,
                                            threshold.getProgramaticPath(),
                                            threshold.getDisplayablePath(),
                                            java.util.Locale.getDefault(), attributeNodeType,
                                            null, null, record.getTaskId());
               threshDialog = null;
            } else if (record.getIsGroupPolicySpace() == false) {
               // System Threshold
               LongValueSet aSetOfOne = record.getMoidSet();
               // System thresholds are looked up by the first id in the record's moid set; if no
               // console object is found, no dialog opens and nothing is reported.
               TWGConObject conObj =
                  TWGConObject.FindObject(aSetOfOne.GetValue(0));

               if (conObj != null) {
                  String systemId = "";
                  // The ": name" title suffix is added only when the object is a managed object;
                  // otherwise the title is the plain system text.
                  if (conObj instanceof TWGConManagedObject) {
                     systemId = ": " +
                                ((TWGConManagedObject)conObj).getName();
                  }
                  TWGMonThresholdDialog threshDialog =
                     new TWGMonThresholdDialog(ivHelp,
                                               NLSUtilities.getNLSString(
                                                  dialogResourcesBundleName,
                                                  dialogResources,
                                                  "SystemThresholdTitle")
                                               + systemId,
                                               threshold.getProgramaticPath(),
                                               threshold.getDisplayablePath(),
                                               java.util.Locale.getDefault(), attributeNodeType,
                                               null, aSetOfOne);
                  threshDialog = null;
               }
            } else {
               // Group Threshold 
               LongValueSet foTargetSet = new LongValueSet();
               // The group id is wrapped in a one-element set and passed in the group slot, with
               // null in the system slot, the reverse of the system case.
               foTargetSet.InsertValue(record.getGroup());
               TWGConObject conObj =
                  TWGConObject.FindObject(foTargetSet.GetValue(0));

               if (conObj != null) {
                  String groupId = "";
                  if (conObj instanceof TWGConFilter) {
                     groupId = ": " +
                               ((TWGConFilter)conObj).getName();
                  }
                  TWGMonThresholdDialog threshDialog =
                     new TWGMonThresholdDialog(ivHelp,
                                               NLSUtilities.getNLSString(
                                                  dialogResourcesBundleName,
                                                  dialogResources,
                                                  "GroupThresholdTitle") +
                                               groupId,
                                               threshold.getProgramaticPath(),
                                               threshold.getDisplayablePath(),
                                               java.util.Locale.getDefault(), attributeNodeType,
                                               foTargetSet, null);
                  threshDialog = null;
               }
            }
         }
      }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, "Exiting "
                     + "TWGMonAllThresholdTask.editThresholds");
      }
   } // editThresholds

   /********************************************************************
   *
   * Method Name:
   *    deleteThresholds
   *
   * Additional Information:
   *       This method deletes the selected rows in the table.  This is done by
   * removing the row then deleting the threshold from the host system.
   ********************************************************************/
   private void deleteThresholds() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, "Entering "
                      + "TWGMonAllThresholdTask.deleteThresholds");
      }

      int[] rowIndexes = allThresholdTable.getSelectedRows();
      Object[] rowIds = new Object[rowIndexes.length];
      //copy row Ids before rows are removed
      for (int index = 0; index < rowIndexes.length; index++) {
         // Ids are copied before any removal because removing a row shifts later indexes; for
         // example, with rows 2 and 3 selected, removing row 2 moves the old row 3 to index 2.
         rowIds[index] = allThresholdTable.getRowIdAtIndex(rowIndexes[index]);
      }

      for (int index = 0; index < rowIndexes.length; index++) {
         TWGMonThreshold threshold = null;
         Object rowId = null;
         rowId = rowIds[index];
         if (rowId != null) {
            //get threshold
            threshold =
               (((DialogListRecord)rowToThresholdTable.get(rowId)).getThreshold());
            // The row and its popup items are removed locally before the server is asked to
            // delete, so the row is gone even if the server reports a failure.
            allThresholdTable.removeAllRowPopupItems(rowId);
            ((TWGTableModel)allThresholdTable.getModel()).removeRow(rowId);
         }
         if (threshold != null) {
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAllThresholdTask.deleteThresholdInfo: deleting threshold with name="
                            + threshold.getThreshName());
            }
            // The server is asked to delete by the threshold's id class, not by the row shown.
            TWGMonCmdDeleteThreshold deleteThresholdCmd =
               new TWGMonCmdDeleteThreshold(threshold.getThreshIDClass());
            TWGMonRsp tempRsp = doCommand(deleteThresholdCmd, 
               monRspDeleteThresholdClass == null ? 
               (monRspDeleteThresholdClass = classForName("com.syrerio.twg.monitor.TWGMonRspDeleteThreshold")) : 
               monRspDeleteThresholdClass, TWGMonCmd.TWG_MON_THRESHOLD_DELETE_CMD,
               TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD);

            // check rc
            int result = tempRsp.getRC();
            // Return codes 8 and 21 each show their own error dialog; any other code passes
            // without a message. The loop then goes on to the next selected row.
            switch (result)
            {
            case 8:
               JOptionPane.showMessageDialog(
                  this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                            dialogResources,
                                            "ThreshDialog.unknowDeleteFailureError")
                  , NLSUtilities.getNLSString(dialogResourcesBundleName,
                                              dialogResources,
                                              "ThreshDialog.unkownDeleteFailureErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
               break;

            case 21:
               JOptionPane.showMessageDialog(
                  this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                            dialogResources,
                                            "ThreshDialog.badVersionError")
                  , NLSUtilities.getNLSString(dialogResourcesBundleName,
                                              dialogResources,
                                              "ThreshDialog.badVersionErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
               break;

            default:
               break;
            }
         }
      }
      //Now invalidate and repaint the view and the scroll pane
      //so the removed rows disappear without a refresh.
      allThresholdView.invalidate();
      // Revalidating the view and the scroll pane makes the removed rows disappear without a
      // refetch.
      allThresholdView.repaint();
      allThresholdView.validate();
      tableScroller.invalidate();
      tableScroller.repaint();
      tableScroller.validate();
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, "Exiting "
                     + "TWGMonAllThresholdTask.deleteThresholds");
      }
   } // deleteThresholds

   /********************************************************************
   *
   * Method Name:
   *    enableThresholds
   *
   * Additional Information:
   *    Enables the selected thresholds.
   ********************************************************************/
   private void enableThresholds() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, "Entering "
                      + "TWGMonAllThresholdTask.enableThresholds");
      }

      // Same id-copy pattern as deleteThresholds, though rows are not removed here;
      // actionPerformed refetches the table once the loop is done.
      int[] rowIndexes = allThresholdTable.getSelectedRows();
      Object[] rowIds = new Object[rowIndexes.length];
      //copy row Ids before acting on them
      for (int index = 0; index < rowIndexes.length; index++) {
         rowIds[index] = allThresholdTable.getRowIdAtIndex(rowIndexes[index]);
      }

      for (int index = 0; index < rowIndexes.length; index++) {
         TWGMonThreshold threshold = null;
         Object rowId = null;
         rowId = rowIds[index];
         if (rowId != null) {
            //get threshold
            threshold =
               (((DialogListRecord)rowToThresholdTable.get(rowId)).getThreshold());
         }
         if (threshold != null) {
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAllThresholdTask.enableThresholds:  enabling threshold with name="
                            + threshold.getThreshName());
            }
            // One enable command per selected threshold, identified by its id class; each failure
            // is reported on its own and does not stop the loop.
            TWGMonCmdEnableThreshold enableThresholdCmd =
               new TWGMonCmdEnableThreshold(threshold.getThreshIDClass());
            TWGMonRsp tempRsp = doCommand(enableThresholdCmd, 
               monRspEnableThresholdClass == null ?
               (monRspEnableThresholdClass = classForName("com.syrerio.twg.monitor.TWGMonRspEnableThreshold")) :
               monRspEnableThresholdClass, TWGMonCmd.TWG_MON_THRESHOLD_ENABLE_CMD,
               TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_ENABLE_CMD);

            // check rc
            int result = tempRsp.getRC();
            // Codes 8 and 21 map to the enable-failure and bad-version messages; other codes are
            // silent.
            switch (result)
            {
            case 8:
               JOptionPane.showMessageDialog(
                  this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                            dialogResources,
                                            "ThreshDialog.unknownEnableFailureError")
                  , NLSUtilities.getNLSString(dialogResourcesBundleName,
                                              dialogResources,
                                              "ThreshDialog.unknownEnableFailureErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
               break;

            case 21:
               JOptionPane.showMessageDialog(
                  this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                            dialogResources,
                                            "ThreshDialog.badVersionError")
                  , NLSUtilities.getNLSString(dialogResourcesBundleName,
                                              dialogResources,
                                              "ThreshDialog.badVersionErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
               break;

            default:
               break;
            }
         }
      }
      //Now invalidate and repaint the view and the scroll pane
      allThresholdView.invalidate();
      allThresholdView.repaint();
      allThresholdView.validate();
      tableScroller.invalidate();
      tableScroller.repaint();
      tableScroller.validate();
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, "Exiting "
                     + "TWGMonAllThresholdTask.enableThresholds");
      }
   } // enableThresholds

   /********************************************************************
   *
   * Method Name:
   *    disableThresholds
   *
   * Additional Information:
   *    Disables the selected thresholds.
   ********************************************************************/
   private void disableThresholds() {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L, "Entering "
                      + "TWGMonAllThresholdTask.disableThresholds");
      }

      int[] rowIndexes = allThresholdTable.getSelectedRows();
      Object[] rowIds = new Object[rowIndexes.length];
      //copy row Ids before acting on them
      for (int index = 0; index < rowIndexes.length; index++) {
         rowIds[index] = allThresholdTable.getRowIdAtIndex(rowIndexes[index]);
      }

      for (int index = 0; index < rowIndexes.length; index++) {
         TWGMonThreshold threshold = null;
         Object rowId = null;
         rowId = rowIds[index];
         if (rowId != null) {
            //get threshold
            threshold =
               (((DialogListRecord)rowToThresholdTable.get(rowId)).getThreshold());
         }
         if (threshold != null) {
            if (TWGRas.isDebugEnabled(512L)) {
               TWGRas.debug(512L,
                            "TWGMonAllThresholdTask.disableThresholds:  enabling threshold with name="
                            + threshold.getThreshName());
            }
            // One disable command per selected threshold, sent the same way as enable, with its
            // own failure message for code 8.
            TWGMonCmdDisableThreshold disableThresholdCmd =
               new TWGMonCmdDisableThreshold(threshold.getThreshIDClass());
            TWGMonRsp tempRsp = doCommand(disableThresholdCmd, 
                monRspDisableThresholdClass == null ?
              (monRspDisableThresholdClass = classForName("com.syrerio.twg.monitor.TWGMonRspDisableThreshold")) :
               monRspDisableThresholdClass, TWGMonCmd.TWG_MON_THRESHOLD_DISABLE_CMD,
               TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DISABLE_CMD);

            // check rc
            int result = tempRsp.getRC();
            // Codes 8 and 21 map to the disable-failure and bad-version messages; other codes are
            // silent.
            switch (result)
            {
            case 8:
               JOptionPane.showMessageDialog(
                  this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                            dialogResources,
                                            "ThreshDialog.unknownDisableFailureError")
                  , NLSUtilities.getNLSString(dialogResourcesBundleName,
                                              dialogResources,
                                              "ThreshDialog.unknownDisableFailureErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
               break;

            case 21:
               JOptionPane.showMessageDialog(
                  this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                                            dialogResources,
                                            "ThreshDialog.badVersionError")
                  , NLSUtilities.getNLSString(dialogResourcesBundleName,
                                              dialogResources,
                                              "ThreshDialog.badVersionErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
               break;

            default:
               break;
            }
         }
      }
      //Now invalidate and repaint the view and the scroll pane
      allThresholdView.invalidate();
      allThresholdView.repaint();
      allThresholdView.validate();
      tableScroller.invalidate();
      tableScroller.repaint();
      tableScroller.validate();
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L, "Exiting "
                     + "TWGMonAllThresholdTask.disableThresholds");
      }
   } // disableThresholds

  /********************************************************************
   *
   * Method Name:
   *    exportProp
   *
   * Interface Methods Used: none
   *
   * Additional Information:
   *    Prompts for a file name and asks the server to export the
   *    selected threshold as a property file.
   *
   *********************************************************************/
   public void exportProp()
   {
      // Declared outside the loop, so after the loop it holds the threshold of the last selected
      // row, and that one threshold is what the export command sends.
      TWGMonThreshold threshold = null;
      TWGRas.debug(512L,
                                "Entering TWGMonAllThresholdTask.exportProp @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,
                      "Entering TWGMonAllThresholdTask.exportProp");
      }

      Object[] rowIds = null;
      int[] rowIndexes = null;
      
      rowIndexes = allThresholdTable.getSelectedRows();
      rowIds = new Object[rowIndexes.length];
      //copy row Ids before acting on them
      for (int index = 0; index < rowIndexes.length; index++) {
         rowIds[index] = allThresholdTable.getRowIdAtIndex(rowIndexes[index]);
      }

      // The vector collects every selected threshold, but the command built below uses only the
      // single threshold variable.
      Vector thresholds = new Vector();
      for (int index = 0; index < rowIndexes.length; index++) {
         Object rowId = rowIds[index];
         if (rowId != null) {
            //get threshold
            threshold = (((DialogListRecord)rowToThresholdTable.get(rowId)).getThreshold());
            thresholds.addElement(threshold);
         }
         // A selected row with no threshold shows the missing-item error and ends the method
         // before any file prompt.
         if (threshold == null) {
            JOptionPane.showMessageDialog(this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                  dialogResources,
                  "ThreshDialog.MissingExportItemError"),
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                  dialogResources,
                  "ThreshDialog.MissingExportItemErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
            return;
          }
      }


      String filename = null;
      String path = null;

      TWGFileDialog fileDialog = new TWGFileDialog(this,
            NLSUtilities.getNLSString(dialogResourcesBundleName,
                                      dialogResources,
                                      "ThreshDialog.propertyFileNamePromptTitle"),
            2);
      fileDialog.setInitialFileSource(1);

      fileDialog.setLocationChangeable(false);
      fileDialog.setVisible(true);
      
      // Nothing is exported when the dialog returns no file name; the path is taken from the
      // dialog's directory and passed through convertStringForAccess.
      if ((null != fileDialog.getFile())) {
         filename = fileDialog.getFile();
         path = fileDialog.getDirectoryForSource();
         path = fileDialog.convertStringForAccess(path);

         if (filename != null && path != null && threshold != null)
         {
            // Only a forward slash is checked, so the file name always follows a "/"; for example,
            // "exports" and "t1.prop" give "exports/t1.prop".
            if (!path.endsWith("/")) { // if path does not end in slash
               path = path + '/';  // then add the slash
            }

            TWGRas.debug(512L,"TWGMonAllThresholdTask.exportProp    Creating export command... @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

            TWGMonCmdExportThresholdAsProperty exportThresholdAsPropertyCmd =
                                 new TWGMonCmdExportThresholdAsProperty(
                                       threshold.getThreshIDClass(), path + filename);

            TWGMonRsp result = doCommand(exportThresholdAsPropertyCmd, 
                  monRspExportThresholdAsPropertyClass == null ?  
                  (monRspExportThresholdAsPropertyClass = 
                       classForName("com.syrerio.twg.monitor.TWGMonRspExportThresholdAsProperty")) : monRspExportThresholdAsPropertyClass, 
                       TWGMonCmd.TWG_MON_THRESHOLD_PROPERTY_EXPORT_CMD,
                       TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_PROPERTY_EXPORT_CMD);
            TWGRas.debug(512L,
                         "TWGMonAllThresholdTask.exportProp    Returning from export command... @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

            // Codes 1 and 18 show the file-creation and missing-item messages, both under the
            // missing-item title; any code is traced, and a reply of another type is ignored.
            if (result instanceof TWGMonRspExportThresholdAsProperty) {
               switch (result.getRC())
               {
               case 1:
                  JOptionPane.showMessageDialog(this,
                                                NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                          dialogResources,
                                                                          "ThreshDialog.ExportFileCreationError")
                                                              ,
                                                NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                          dialogResources,
                                                                          "ThreshDialog.MissingExportItemErrorTitle"),
                                                JOptionPane.ERROR_MESSAGE);
                  break;

               case 18:
                  JOptionPane.showMessageDialog(this,
                                                NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                          dialogResources,
                                                                          "ThreshDialog.MissingExportItemError")
                                                              ,
                                                NLSUtilities.getNLSString(dialogResourcesBundleName,
                                                                          dialogResources,
                                                                          "ThreshDialog.MissingExportItemErrorTitle"),
                                                JOptionPane.ERROR_MESSAGE);
                  break;

               default:
                  break;
               }
               TWGRas.debug(512L,
                                "TWGMonAllThresholdTask.exportProp    Export return code = " + TWGMonRC.toString(result.getRC()));
            } // instanceof
         }  // if null path or filename
      }


      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,
                     "Exiting TWGMonAllThresholdTask.exportProp");
      }
      TWGRas.debug(512L,
                                "Exiting TWGMonAllThresholdTask.exportProp @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

   }  // exportProp

   /********************************************************************
   *
   * Method Name:
   *    exportTask
   *
   * Additional Information:
   *    Prompts for a name and creates a subtask from the selected
   *    thresholds.
   ********************************************************************/

   public void exportTask()
   {
      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.entry(512L,"Entering TWGMonAllThresholdTask.exportTask");
      }

      Object[] rowIds = null;
      int[] rowIndexes = null;
      
      rowIndexes = allThresholdTable.getSelectedRows();
      rowIds = new Object[rowIndexes.length];
      //copy row Ids before acting on them
      for (int index = 0; index < rowIndexes.length; index++) {
         rowIds[index] = allThresholdTable.getRowIdAtIndex(rowIndexes[index]);
      }

      // Every selected threshold goes into the new subtask; the first row without one stops the
      // export with an error.
      Vector thresholds = new Vector();
      for (int index = 0; index < rowIndexes.length; index++) {
         TWGMonThreshold threshold = null;
         Object rowId = rowIds[index];
         if (rowId != null) {
            //get threshold
            threshold = (((DialogListRecord)rowToThresholdTable.get(rowId)).getThreshold());
            thresholds.addElement(threshold);
         }
         if (threshold == null) {
            JOptionPane.showMessageDialog(this,
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                  dialogResources,
                  "ThreshDialog.MissingExportItemError"),
                  NLSUtilities.getNLSString(dialogResourcesBundleName,
                  dialogResources,
                  "ThreshDialog.MissingExportItemErrorTitle"),
                  JOptionPane.ERROR_MESSAGE);
            return;
         }
      }

      // prompt for save-as info
      	String saveAsPrompt = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                            									"ThreshDialog.subtaskNamePrompt");
      	String saveAsTitle = NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                            								"ThreshDialog.subtaskNamePromptTitle");

      	// The entered name is passed to the plan factory unchecked; the factory's result codes
      	// report a bad name, an existing subtask or a failed create.
      	String newSubtaskID = TWGOptionPane.showInputDialog(this, saveAsPrompt, saveAsTitle, JOptionPane.QUESTION_MESSAGE);
                                                         
      	// Build the GUID for the new subtask
      	GlobalUniqueID newGUID = new GlobalUniqueID(2);
                  
      // Call thresholdplanfactory to create the subtask
      TWGMonThresholdPlanFactory planFactory = new TWGMonThresholdPlanFactory(sn, 
                                                   serializeRequests, 1);
      // The factory reuses this frame's service node and encoding flag, so it must run before
      // pCleanUp closes the node.
      int createResult = planFactory.subtaskCreate(newSubtaskID, newGUID, thresholds);
      planFactory = null;
      
      // Results 1, 2 and 3 each show an error dialog; any other result shows nothing.
      switch (createResult) {
         case 1: JOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                               "mainConsole.subtaskBadName"),
                                                               NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                               "mainConsole.subtaskBadNameTitle"), JOptionPane.ERROR_MESSAGE);
                  break;
         case 2: JOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                               "mainConsole.subtaskExists"),
                                                               NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                               "mainConsole.subtaskExistsTitle"), JOptionPane.ERROR_MESSAGE);
                  break;
         case 3: JOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                               "mainConsole.subtaskCreateFailed"),
                                                               NLSUtilities.getNLSString(dialogResourcesBundleName, dialogResources,
                                                               "mainConsole.subtaskCreateFailedTitle"), JOptionPane.ERROR_MESSAGE);
                  break;
      }

      if (TWGRas.isDebugEnabled(512L)) {
         TWGRas.exit(512L,"Exiting TWGMonAllThresholdTask.exportTask");
      }
   }     // exportTask

   
   
   
   /*************************************************************************************
    * Method Name:
    *    windowAttributesChanged
    *
    * Parameters:
    *    windowAttributeEvent - event.
    *
    * Additional Information:
    *    Applies specified window attributes to this window
    *************************************************************************************/
   public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
   {
      // Called with new console window attributes and applies them at once, as buildView does with
      // the console's current attributes.
      updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
   } // windowAttributesChanged

   /*************************************************************************************
    * Method Name:
    *    updateWithNewAttributes
    *
    * Parameters:
    *    wa - WindowAttributes
    *
    * Additional Information:
    *    Applies specified window attributes to this window
    *************************************************************************************/
   private void updateWithNewAttributes(WindowAttributes wa)
   {
      // The status line's background and foreground are taken from appearance colors at indexes 5
      // and 6.
      Color sbc = wa.getAppearanceColor(5);

      ivStatusMsg.setBackground(sbc);

      Color sfc = wa.getAppearanceColor(6);

      ivStatusMsg.setForeground(sfc);

      // applyColors takes the view panel, the header label and the inner panels in three separate
      // arrays, so each component must go in the array for its role.
      JComponent[] consoles = {
         allThresholdView
      };

      ImageLabel[] labels = {
         thresholdViewLabel
      };

      JComponent[] panels = {
         tableScroller, nestedThresholdPanel, allThresholdTable.getTableHeader()
      };

      wa.applyColors(consoles, labels, panels);

      panels = null;
      labels = null;
      consoles = null;
      // Each colored component is invalidated, repainted and validated so the new colors show
      // without waiting for a resize.
      thresholdViewLabel.invalidate();
      allThresholdTable.invalidate();
      tableScroller.invalidate();
      ivStatusMsg.invalidate();
      thresholdViewLabel.repaint();
      allThresholdTable.repaint();
      tableScroller.repaint();
      ivStatusMsg.repaint();
      thresholdViewLabel.validate();
      allThresholdTable.validate();
      tableScroller.validate();
      ivStatusMsg.validate();
   } // updateWithNewAttributes

   /******************************************* Cached classes for command responses ******************************************/
   static Class monAllThresholdTaskClass;
   /**
    * Static caches of reply classes shared by all instances, filled by the ternary expressions at
    * each doCommand call site; Class.forName returns the same Class, so filling one twice does no
    * harm.
    */
   static Class monRspGetConfigClass;
   static Class monRspGetThresholdClass;
   static Class monRspDeleteThresholdClass;
   static Class monRspEnableThresholdClass;
   static Class monRspDisableThresholdClass;
   static Class monRspExportThresholdAsPropertyClass;

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
    * cause, so this call can sit inside the inline caching expressions above.
    */
   static Class classForName(String className) {
        try {
                return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
   }

   /** 
    * The DialogListRecord class holds the threshold and target shown in one table row.
    */
   static class DialogListRecord
   {
      /**
       * Construct a list record 
       */
      public DialogListRecord(TWGMonThreshold thresh, LongValueSet moidSet, long taskId, long group, boolean isGroupPolicySpace)
      {
      
        // Stores the caller's references as given; the arrays from the server reply supply one
        // element per row.
        this.thresh           = thresh;        //The threshold
        this.moidSet          = moidSet;        //the list of system(s) this thresh will apply to
        this.taskId           = taskId;         //the target task ID
        this.group            = group;         //the targeted group ID
        this.isGroupPolicySpace = isGroupPolicySpace;
      }


      /**
       * Get the threshold - may be null
       * 
       * @return The Threshold.
       */
      public TWGMonThreshold getThreshold()
      {
         return thresh;
      } // getThreshold
      
      
      /**
       * Get the systems to which this thresh applies - may be null.
       * 
       * @return The systems.
       */
      public LongValueSet getMoidSet()
      {
         return moidSet;
      } // getMoidSet

      /**
       * Get the task Id to which this thresh applies.
       * 
       * @return The task id
       */
      public long getTaskId()
      {
         return taskId;
      } // getTaskID
      /**
       * Get the group id to which this thresh applies.
       * 
       * @return The group id
       */
      public long getGroup()
      {
         return group;
      } // getGroup

      /**
       * False means a system threshold; updateDialogWithInfo and editThresholds test a nonzero
       * task id before this flag, so a task id overrides it.
       */
      public boolean getIsGroupPolicySpace()
      {
         return isGroupPolicySpace;
      } // getIsGroupPolicySpace

      private TWGMonThreshold thresh;           //The threshold
      private LongValueSet moidSet;          //the list of system(s) this thresh will apply to
      private long   taskId;                     //the target task ID
      private long   group;                      //the targeted group ID
      private boolean isGroupPolicySpace;        //true if this is a group, false if system
   } // class DialogListRecord



} // class TWGMonAllThresholdTask
