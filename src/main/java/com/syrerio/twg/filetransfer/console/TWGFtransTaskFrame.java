/*
 * Builds and runs a two-pane file-transfer window: a source tree holding an FSConsole file source
 * and a target tree holding an FSAgent for the object id supplied by the task activator, shown
 * together in a split pane. pInit creates the service node and reads the supported compression
 * levels; buildView then builds the menus and starts two background threads that populate the
 * trees. On the target thread, finishedBuildingView waits on _treeLock until the source tree is
 * done, then applies colors and label state. Menu and popup items all route through one
 * FTActionListener, which sets _currentView to the tree a command belongs to before calling the
 * edit, transfer or synchronize helpers. Transfers and directory deletes run on their own threads
 * while the frame is marked busy, and pCleanUp hands final cleanup to the last builder thread if a
 * tree is still being built.
 */
package com.syrerio.twg.filetransfer.console;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.AddressEntryFormatException;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGNativeAddressEntryShadow;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.AgentSelectedEvent;
import com.syrerio.twg.filetransfer.AgentSelectionListener;
import com.syrerio.twg.filetransfer.BufferCompressor;
import com.syrerio.twg.filetransfer.FSAgent;
import com.syrerio.twg.filetransfer.FSConsole;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTConstants;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FTFileEditor;
import com.syrerio.twg.filetransfer.FileAttributesDialog;
import com.syrerio.twg.filetransfer.FileAttrs;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.filetransfer.FileSystemTreeView;
import com.syrerio.twg.filetransfer.FileSystemTreeViewEvent;
import com.syrerio.twg.filetransfer.FileSystemTreeViewListener;
import com.syrerio.twg.filetransfer.FileTransferUtilities;
import com.syrerio.twg.filetransfer.RestrictedCharacters;
import com.syrerio.twg.filetransfer.TransferHandler;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.IntSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This display manages the Task Window for the File Transfer console task.
 */ 
public class TWGFtransTaskFrame extends TWGTaskFrame implements FTConstants, AgentSelectionListener
{

   /**
    * Default frame size in pixels, kept when the plain console font is at most LARGE_FONT_METRIC
    * pixels high; getFrameSize picks the LARGE or XLARGE pair below for taller fonts and then
    * clamps the result to the screen.
    */
   private static final int INITIAL_WIDTH = 720;
   private static final int INITIAL_HEIGHT = 550;
   private static final int INITIAL_WIDTH_LARGE = 1000;
   private static final int INITIAL_HEIGHT_LARGE = 650;
   private static final int INITIAL_WIDTH_XLARGE = 1100;
   private static final int INITIAL_HEIGHT_XLARGE = 750;

   /**
    * Font-height thresholds compared with FontMetrics.getHeight in getFrameSize using strict
    * greater-than. For example, a height of 25 is above 20 but not above 30, so it selects the
    * 1000 by 650 size.
    */
   private static final int XLARGE_FONT_METRIC = 30;
   private static final int LARGE_FONT_METRIC = 20;


   /**
    * Root panel returned by buildView. The split pane sits in its CENTER, createMenus registers
    * help on it, and cleanup empties it and drops the reference.
    */
   private JPanel _mainPanel;
  
   // associated service node
   private ServiceNode _sn;
  
   //resources
   private ResourceBundle _fileTransferResources;
   /**
    * Base name passed with the loaded bundle to every NLSUtilities.getNLSString call for task
    * strings. The bundle itself may be null when loading failed, so lookups always supply both
    * values.
    */
   private final static String _fileTransferResourcesBundleName = "com.syrerio.twg.filetransfer.console.filetransferNLS";

   //general GUI resources
   private ResourceBundle generalResources = null;
   /**
    * Base name of the shared GUI bundle, used for the accessible-description templates of menus
    * and popups and for common item descriptions such as open, delete and refresh.
    */
   private final static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  
   // GUI components
   private FileSystemTreeView _sourceTree;
   /**
    * Both tree views are assigned on builder threads, so other methods test them for null. Each
    * stays null if its constructor fails, and cleanup clears both.
    */
   private FileSystemTreeView _targetTree;
   /**
    * Title labels shown above each tree. sourceChanged appends the back-level text and colors them
    * red when the agent reports a version of 2.1 or lower.
    */
   private ImageLabel _sourceTreeLabel;
   private ImageLabel _targetTreeLabel;

   /**
    * One listener per tree that turns tree events into menu state, popups, opens, deletes and
    * drops. pCleanUp unregisters them from the trees, and cleanup releases their popups.
    */
   private FSTreeListener _sourceTreeListener;
   private FSTreeListener _targetTreeListener;
  
   /**
    * _currentView is the tree the latest event or Edit command applies to, and every edit helper
    * works on it. _dragView records the tree a drag began in, so that a drop in either tree knows
    * where the files came from.
    */
   private FileSystemTreeView _currentView;
   private FileSystemTreeView _dragView;
  
   // when the trees are created, keep track of which trees were successfully built
   private boolean _sourcePopulated;
   /**
    * Set by each ViewBuilder once its populate method returns, including after a failure that the
    * method handled itself. finishedBuildingView and pCleanUp read both flags to decide when the
    * trees are ready and when cleanup may run.
    */
   private boolean _targetPopulated;
   /**
    * Set by any builder failure and by an interrupted wait; finishedBuildingView then stops the
    * indicator and cancels the console task instead of finishing setup.
    */
   private boolean _populateTreeFailed;  // Unable to populate a tree
   /**
    * Checked and set at the start of cleanup, so a caller that arrives after the flag is set skips
    * all the release steps.
    */
   private volatile boolean _cleanedUp = false;
   /**
    * Set by pCleanUp. Builder threads read it to suppress their error dialogs and exception
    * logging, and to run cleanup themselves when the last one finishes after the window has
    * closed.
    */
   private volatile boolean _taskFrameClosed = false;  // task frame has been closed
   /**
    * Count of builder threads currently inside ViewBuilder.run: incremented on entry and
    * decremented on exit, even after an exception. pCleanUp calls cleanup directly only when this
    * is zero or less.
    */
   private volatile int _viewBuilderThreadCnt = 0;
   /**
    * Monitor shared by the two builders: the target thread waits on it in finishedBuildingView,
    * and the source thread notifies it after setting _sourcePopulated.
    */
   private Object _treeLock = new Object();
  
   /**
    * Split pane holding the two tree panels. It is replaced entirely by rebuildTreeLayout whenever
    * the layout command changes orientation.
    */
   private TWGSplitPane _splitPane;
  
   /**
    * Panels wrapping each title label and tree. They are created on the builder threads and
    * re-added to a new split pane on each layout change.
    */
   private JPanel _sourcePanel = null;
   private JPanel _targetPanel = null;

   /**
    * Localized ready text loaded once in the constructor. The status bar returns to it after tree
    * loading, deletes and completed transfers.
    */
   private String READY_MSG = "";

   /**
    * Selector handed to ViewBuilder to choose which tree its thread populates.
    */
   private static final int BUILD_SOURCE = 0;
   private static final int BUILD_TARGET = 1;
   
   /**
    * Current orientation of the trees. It starts as LAYOUT_VERTICAL, which matches the default
    * radio selection in createMenus, and the horiz_view and vert_view commands change it before
    * calling rebuildTreeLayout.
    */
   private int _treeLayout = LAYOUT_VERTICAL;
   
   /**
    * Values stored in _treeLayout. buildView, the populate methods and rebuildTreeLayout each
    * branch on LAYOUT_HORIZONTAL versus anything else.
    */
   private static final int LAYOUT_VERTICAL = 0;
   private static final int LAYOUT_HORIZONTAL = 1;

   // menu bar for task menus:
   private TWGMenuBar _menuBar;
  
   // menu widgets:
   private TWGMenu           _fileMenu;
   private TWGMenu           _editMenu;
   /**
    * Source and target cascades under Edit, each holding a parallel set of items whose commands
    * carry a source or tgt_ flavour.
    */
   private TWGMenu           _sourceEditMenu;
   private TWGMenu           _targetEditMenu;
   private TWGMenu           _viewMenu;
   private TWGMenu           _helpMenu;
   private TWGMenu           _optionsMenu;
   /**
    * Submenu under Options that holds one radio item per compression level reported by
    * BufferCompressor.
    */
   private TWGMenu           _compression;
   /**
    * Sole File item; its exit command maps to consoleCancel.
    */
   private JMenuItem         _exitMenuItem;
   /**
    * Source-side Edit items. Each command sets _currentView to the source tree before calling the
    * shared helper, so the same helper serves both cascades.
    */
   private JMenuItem         _srcRefreshTreeMenuItem;   
   private JMenuItem         _srcRefreshNodeMenuItem;   
   private JMenuItem         _srcOpenMenuItem;   
   private JMenuItem         _srcMakeDirectoryMenuItem;
   private JMenuItem         _srcDeleteMenuItem;
   private JMenuItem         _srcRenameMenuItem;
   private JMenuItem         _srcPropertiesMenuItem;
   private JMenuItem         _srcTransferMenuItem;

   /**
    * Target-side Edit items, the counterpart of the source-side set; each command points
    * _currentView at the target tree first.
    */
   private JMenuItem         _tgtRefreshTreeMenuItem;   
   private JMenuItem         _tgtRefreshNodeMenuItem;   
   private JMenuItem         _tgtOpenMenuItem;   
   private JMenuItem         _tgtMakeDirectoryMenuItem;
   private JMenuItem         _tgtDeleteMenuItem;
   private JMenuItem         _tgtRenameMenuItem;
   private JMenuItem         _tgtPropertiesMenuItem;
   private JMenuItem         _tgtTransferMenuItem;
   
   /**
    * Help items. createMenus registers them with the help context, and pCleanUp removes them.
    */
   private JMenuItem         _helpTaskMenuItem;
   private JMenuItem         _helpIndexMenuItem;
  
   /**
    * Synch items for both directions. setSynchEnabled switches them together from the single
    * isSynchable result.
    */
   private JMenuItem _srcSynchMenuItem;
   private JMenuItem _tgtSynchMenuItem;
  
   /**
    * View radio items: list and details toggle the trees' details columns, and vertical and
    * horizontal choose the split orientation.
    */
   private JRadioButtonMenuItem _viewListRadioButton;
   private JRadioButtonMenuItem _viewDetailsRadioButton;
   private JRadioButtonMenuItem _viewHorizontalRadioButton;
   private JRadioButtonMenuItem _viewVerticalRadioButton;
   
   /**
    * _compressionLevelMenuItems[i] stands for _supportedCompressionLevels[i]. The item's action
    * command is comp. followed by that level, and updateCompressionMenu relies on the two arrays
    * sharing indexes.
    */
   private JRadioButtonMenuItem[] _compressionLevelMenuItems;
   /**
    * Filled in pInit. It must be set before buildView, because createMenus sizes the item array
    * from it and selects element 0.
    */
   private int [] _supportedCompressionLevels;
   
   private ButtonGroup       _compressionGroup;
   private ButtonGroup       _viewGroup;
   private ButtonGroup       _layoutGroup;
   /**
    * Single listener shared by every menu bar and popup item. It dispatches on the exact action
    * command string, so each command name here must match a branch in FTActionListener.
    */
   private FTActionListener  _actionListener = new FTActionListener();

   /**
    * Handler of the most recently started transfer. Each new transfer replaces this reference, and
    * pCleanUp cancels through whichever handler it holds last.
    */
   private TransferHandler   _transferHandler;
  
  

  /**
   * Initiates a new instance of the File Transfer task frame. 
   */ 
   public TWGFtransTaskFrame()
   {
      super(true);
     
      // A missing bundle is not fatal: the field is left null and every lookup still receives the
      // bundle name along with it.
      try
      {
         _fileTransferResources = ResourceBundle.getBundle(_fileTransferResourcesBundleName, Locale.getDefault());
      }
     
      catch (MissingResourceException mrx)
      {
         _fileTransferResources = null;        
      }
     
      //Load the general GUI resources
      try{
         generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
      }
      catch(MissingResourceException mrx){   
         // With the general bundle missing, createMenus and createPopup still pass the null field
         // to NLSUtilities for their accessible descriptions and templates.
         generalResources = null;   
      }
      
      setTitle(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.title"));
     
      // Cached because the status bar is reset to this text after each load, transfer and delete,
      // not only here.
      READY_MSG = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.ready");
      setStatusText(READY_MSG);
     
      updateComponentPaneUI();
   }

     
  /**
   * Creates and initializes the File Transfer task window.
   * Implementation of the TWGTaskFrame routine. 
   * 
   * @return Whether this frame was successfully initialized, and whether to continue
   */
  public boolean pInit()
  {
     // rc never changes, so pInit returns true even when nodeInit reports failure; the node's
     // result is not consulted.
     boolean rc = true;     
    
     // set the icon for this frame
     setIconImage((getTaskActivator().getTask().getImage(2)).getImage());
    
     // create the service node
     nodeInit();
    
     // Must come before buildView, because createMenus allocates one radio item per entry of this
     // array and selects entry 0 as the default.
     _supportedCompressionLevels = BufferCompressor.getSupportedCompressionLevels();
    
     return rc;
  }

   
  /**
   * Configures the File Transfer task window.
   * Implementation of the TWGTaskFrame routine. 
   * 
   * @return container - the main panel to display
   */
  public Container buildView()
  {     
     // Creates the main panel, the menus and an empty split pane, then starts the builder threads.
     // The trees are attached to the split pane later on those threads, so the panel returned here
     // has no tree panels yet.
     _mainPanel = new JPanel();
     _mainPanel.setLayout(new BorderLayout());
     _mainPanel.setBorder(new EtchedBorder());
    
     // populate all of the menu items
     createMenus();
     // The bar is disabled only while the split pane is set up. Because populateTrees just starts
     // threads, it is enabled again before either tree is built; individual items stay disabled
     // until selections exist.
     _menuBar.setEnabled(false);        

     // On the first build _treeLayout is still LAYOUT_VERTICAL, so a VERTICAL_SPLIT pane is
     // created unless the field was changed earlier.
     if(_treeLayout ==LAYOUT_HORIZONTAL)
     {
        _splitPane = new TWGSplitPane(JSplitPane.HORIZONTAL_SPLIT);
     }
     else
     {
        _splitPane = new TWGSplitPane(JSplitPane.VERTICAL_SPLIT);
     }

     // A value of 0.5f places the divider at the middle of the pane.
     _splitPane.setSplitBarPosition(0.5f);
     _mainPanel.add(BorderLayout.CENTER, _splitPane);
    
     // Cleared before the threads start, so finishedBuildingView and pCleanUp only see flags set
     // by this build.
     _sourcePopulated = false;
     _targetPopulated = false;                  
     
     // need to build both source and target tree, in background threads
     populateTrees();
     
     // Re-enabled right after the threads are started, while both trees are usually still loading.
     _menuBar.setEnabled(true);
    
     updateComponentPaneUI();
     return _mainPanel;
  }

  
  /**
   * Determines whether to allow the window to close.
   * The window may not close while the frame is busy.
   *
   * @param cancelType - the reason for closing
   * @return whether the window should be allowed to close (true or false)
   */
  public boolean verifyOnClose(int cancelType)
  {
     // Every cancelType is treated the same way: closing is refused while setBusy(true) from a
     // transfer is in effect, until finishedAllCopies clears it.
     return (!isBusy());
  }
  
  /** 
   * The implementation of the AgentSelectionListener interface.
   */
  public void agentSelected(AgentSelectedEvent evt){
     
  }

  /**
   * Respond to source changed event from the console.
   * @param tree - the object who fired the origional event
   */
  public void sourceChanged(Object tree)
  {
     // Runs through the SourceChangedEvent registration made for each tree, and once from
     // finishedBuildingView with the target tree. It only acts when the tree's current source is
     // neither null nor an FSConsole, and such a source is treated as an FSAgent.
     float version;

     //figure out the type of object and call the right refresh method
     if (tree != null)
     {
        //if it is the target then get the new version Label     
        if(tree == _targetTree){
        
           // The target's source is read fresh on each call, so the label and compression menu
           // follow whichever source the target tree currently shows.
           FileSource src = _targetTree.getCurrentFileSource();
           if ( src != null && !(src instanceof FSConsole))
           {
              
              version = ((FSAgent)src).getVersion();
             
              // A version of 2.1 or lower, for example 2.0, appends the back-level text to the
              // title and colors it red. A version such as 2.2 restores the plain title and lets
              // the console's window attributes recolor the label.
              if (version <= 2.1f)
              {
                 _targetTreeLabel.setText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.tgt_title") +
                       " " + NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.backlevel"));
                 _targetTreeLabel.setForeground(
                       TWGConsoleColor.getRedColor());
              }
              else{
                 
                 _targetTreeLabel.setText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.tgt_title"));
                 // applyColors takes arrays, so the single label is wrapped and passed in the
                 // labels position with null for the other two arguments.
                 ImageLabel[] labels = {_targetTreeLabel};
                 getTaskActivator().getMainConsole().getWindowAttributes().applyColors(
                       null, labels, null);
              }
              
              _targetTreeLabel.getAccessibleContext().setAccessibleDescription(
                    NLSUtilities.getNLSString(
                          _fileTransferResourcesBundleName, _fileTransferResources,
                          "main_console.tgt_title_accessible_desc"));                              
              // Compression items are re-enabled and reselected from this agent's capabilities
              // every time the target source changes.
              updateCompressionMenu(src);                       
           }          
        }
        
        // Same label check for the source tree. The compression menu is not touched here, because
        // setCompression only ever applies levels to the target source.
        if(tree == _sourceTree){
           
           FileSource src = _sourceTree.getCurrentFileSource();
           if (src != null && !(src instanceof FSConsole))
           { 
              version = ((FSAgent)src).getVersion();
              
              if (version <= 2.1f)
              {
                 _sourceTreeLabel.setText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.src_title") +
                       " " + NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.backlevel"));
                 _sourceTreeLabel.setForeground(
                       TWGConsoleColor.getRedColor());
              }
              else	          
              {
                 _sourceTreeLabel.setText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.src_title"));
                 _sourceTreeLabel.getAccessibleContext().setAccessibleDescription(
                       NLSUtilities.getNLSString(
                             _fileTransferResourcesBundleName, _fileTransferResources,
                             "main_console.src_title"));
                 ImageLabel[] labels = {_sourceTreeLabel};
                 getTaskActivator().getMainConsole().getWindowAttributes().applyColors(
                       null, labels, null);
              }                      
              _sourceTreeLabel.getAccessibleContext().setAccessibleDescription(
                    NLSUtilities.getNLSString(
                          _fileTransferResourcesBundleName, _fileTransferResources,
                          "main_console.src_title_accessible_desc"));
           }
        }    
     }                        
  }
  

  /**
   * Perform any cleanup now that the task frame is closing.
   */
  public void pCleanUp()
  {
     if (TWGRas.isDebugEnabled(256L))
     {
        TWGRas.entry(256L, "Entering TWGFtransTaskFrame.pCleanUp");           
     }
     
     // cancel any on-going transfer requests
     if(_transferHandler != null)
     {
        // Cancels the transfers known to the last started handler and drops the reference, before
        // the window is hidden and listeners are removed.
        _transferHandler.cancelAllTransfers();
        _transferHandler = null;
     }
     
     this.setVisible(false);
     
     // Set before listeners are removed, so builder threads still running see the window as
     // closed, skip their dialogs and take over cleanup when they finish.
     _taskFrameClosed = true;
     
     //remove help context listeners
     if (getHelpContext() != null)
     {
        // Removes the three help registrations made in createMenus: the task item, the index item
        // and the main panel.
        getHelpContext().removeHelp(_helpIndexMenuItem);
        getHelpContext().removeHelp(_helpTaskMenuItem);
        getHelpContext().removeHelp(_mainPanel);
     }

     // Trees are null-checked because a builder may not have created them yet, or its constructor
     // may have failed.
     if (_sourceTree != null)
     {   
        _sourceTree.removeFileSystemTreeViewListener(_sourceTreeListener);
     }

     if (_targetTree != null)
     {
        _targetTree.removeFileSystemTreeViewListener(_targetTreeListener);
     }
     
     // Every menu item is null-checked before its listener is removed, so pCleanUp can run even if
     // menu creation did not get that far.
     if (_exitMenuItem != null)
     {
        _exitMenuItem.removeActionListener(_actionListener);        
     }
    
     if (_srcRefreshTreeMenuItem != null)
     {
        _srcRefreshTreeMenuItem.removeActionListener(_actionListener);
     }
     
     if (_srcRefreshNodeMenuItem != null)
     {
        _srcRefreshNodeMenuItem.removeActionListener(_actionListener);        
     }
    
     if (_srcOpenMenuItem != null)
     {
        _srcOpenMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_srcMakeDirectoryMenuItem != null)
     {
        _srcMakeDirectoryMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_srcDeleteMenuItem != null)
     {
        _srcDeleteMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_srcRenameMenuItem != null)
     {
        _srcRenameMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_srcPropertiesMenuItem != null)
     {
        _srcPropertiesMenuItem.removeActionListener(_actionListener);        
     }
    
     if (_srcTransferMenuItem != null)
     {
        _srcTransferMenuItem.removeActionListener(_actionListener);        
     }
    
     if (_srcSynchMenuItem != null)
     {
        _srcSynchMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_tgtRefreshTreeMenuItem != null)
     {
        _tgtRefreshTreeMenuItem.removeActionListener(_actionListener);
     }
     
     if (_tgtRefreshNodeMenuItem != null)
     {
        _tgtRefreshNodeMenuItem.removeActionListener(_actionListener);        
     }
    
     if (_tgtOpenMenuItem != null)
     {
        _tgtOpenMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_tgtMakeDirectoryMenuItem != null)
     {
        _tgtMakeDirectoryMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_tgtDeleteMenuItem != null)
     {
        _tgtDeleteMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_tgtRenameMenuItem != null)
     {
        _tgtRenameMenuItem.removeActionListener(_actionListener);        
     }
     
     if (_tgtPropertiesMenuItem != null)
     {
        _tgtPropertiesMenuItem.removeActionListener(_actionListener);        
     }
    
     if (_tgtTransferMenuItem != null)
     {
        _tgtTransferMenuItem.removeActionListener(_actionListener);        
     }

     if (_tgtSynchMenuItem != null)
     {
        _tgtSynchMenuItem.removeActionListener(_actionListener);        
     }
    
     if (_viewListRadioButton != null)
     {
        _viewListRadioButton.removeActionListener(_actionListener);
     }
    
     if (_viewDetailsRadioButton != null)
     {
        _viewDetailsRadioButton.removeActionListener(_actionListener);
     }
    
     if (_viewHorizontalRadioButton != null)
     {
        _viewHorizontalRadioButton.removeActionListener(_actionListener);
     }
    
     if (_viewVerticalRadioButton != null)
     {
        _viewVerticalRadioButton.removeActionListener(_actionListener);
     }
    
     // Entries are skipped when null; cleanup later removes them from the button group and nulls
     // them.
     for(int i = 0; i < _compressionLevelMenuItems.length; i++)
     {
        if(_compressionLevelMenuItems[i] != null)
           _compressionLevelMenuItems[i].removeActionListener(_actionListener);
     }
    
     // Both populated flags become true once each populate method returns, even after a failure it
     // handled. If either tree is still building, the last ViewBuilder to finish sees
     // _taskFrameClosed and calls cleanup itself.
     if (_sourcePopulated && _targetPopulated && _viewBuilderThreadCnt <= 0)
     {
        // if both trees are populated, then the clean up can happen now.  Otherwise,
        // wait for the builder threads to finish populating the tree, then clean up
        cleanup();
     }
    
     if (TWGRas.isDebugEnabled(256L))
     {
        TWGRas.exit(256L, "TWGFtransTaskFrame.pCleanUp");                   
     }
  }
  
  /**
   * Releases listeners, trees, the service node, panels, menus and button groups, then nulls the
   * fields. It is reached from pCleanUp when no builder is running, or from the last ViewBuilder
   * after the window has closed.
   */
  private void cleanup()
  {
     TWGRas.entry(256L, "Entering TWGFtransTaskFrame.cleanup _cleanedUp=" + _cleanedUp);      
     
     if (!_cleanedUp)
     {
        // Set first, so a second caller that arrives after this point skips the body.
        _cleanedUp = true;
        
        // Listener popups are released before the trees are cleaned up, and the listener
        // references are dropped so their _view fields no longer hold the trees.
        if (_sourceTreeListener != null)
        {
           _sourceTreeListener.cleanup();
           _sourceTreeListener = null;
        }
        
        if (_targetTreeListener != null)
        {
           _targetTreeListener.cleanup();
           _targetTreeListener = null;
        }

        if (_sourceTree != null)
        {   
           _sourceTree.cleanup();
        }
     
        if (_targetTree != null)
        {   
           _targetTree.cleanup();
        }
        
        // closeSvcNode logs and swallows close errors and clears _sn; the null check keeps it from
        // running when there is no node.
        if (_sn != null)
        {   
           closeSvcNode();   
           _sn = null;
        }

        // Removing children from the main panel, split pane and tree panels detaches the tree
        // components before the references are dropped.
        _mainPanel.removeAll();
        _mainPanel = null;
       
        _fileTransferResources = null;
        _sourceTree = null;
        _targetTree = null;
        _currentView = null;
       
        _splitPane.removeAll();
        _splitPane = null;
        _sourceTreeLabel = null;
        _targetTreeLabel = null;
       
        if (_sourcePanel != null)
        {   
           _sourcePanel.removeAll();
        }
        
        _sourcePanel = null;
        
        if (_targetPanel != null)
        {   
           _targetPanel.removeAll();
        }
        
        _targetPanel = null;
        
        if (_menuBar != null)
        {
           _menuBar.removeAll();
        }
        
        _menuBar = null;
        
        // Radio items are removed from their ButtonGroups before the groups are dropped, so no
        // group keeps references to the items.
        if (_viewGroup != null)
        {
           if (_viewListRadioButton != null)
           {
              _viewGroup.remove(_viewListRadioButton);
           }
           
           if (_viewDetailsRadioButton != null)
           {
              _viewGroup.remove(_viewDetailsRadioButton);
           }
        }
        
        _viewGroup = null;
        
        if (_layoutGroup != null)
        {
           if (_viewHorizontalRadioButton != null)
           {
              _layoutGroup.remove(_viewHorizontalRadioButton);
           }
           
           if (_viewVerticalRadioButton != null)
           {
              _layoutGroup.remove(_viewVerticalRadioButton);
           }
        }
        
        _layoutGroup = null;
        
        // Each compression item is removed from the group and its array slot nulled. The array
        // itself is kept, so a later pCleanUp loop over it finds only null entries.
        if (_compressionGroup != null)
        {      
           for(int i = 0; i < _compressionLevelMenuItems.length; i++)
           {
              if(_compressionLevelMenuItems[i] != null)
              {
                 _compressionGroup.remove(_compressionLevelMenuItems[i]);
                 _compressionLevelMenuItems[i] = null;
              }         
           }
        }
        
        _compressionGroup = null;
        
        _exitMenuItem = null;
        _srcRefreshTreeMenuItem = null;
        _srcRefreshNodeMenuItem = null;
        _srcOpenMenuItem = null;
        _srcMakeDirectoryMenuItem = null;
        _srcDeleteMenuItem = null;
        _srcRenameMenuItem = null;
        _srcPropertiesMenuItem = null;
        _srcTransferMenuItem = null;
        _srcSynchMenuItem = null;
        _tgtRefreshTreeMenuItem = null;
        _tgtRefreshNodeMenuItem = null;
        _tgtOpenMenuItem = null;
        _tgtMakeDirectoryMenuItem = null;
        _tgtDeleteMenuItem = null;
        _tgtRenameMenuItem = null;
        _tgtPropertiesMenuItem = null;
        _tgtTransferMenuItem = null;
        _tgtSynchMenuItem = null;
        _viewListRadioButton = null;
        _viewDetailsRadioButton = null;
        _viewHorizontalRadioButton = null;
        _viewVerticalRadioButton = null;
        _editMenu = null;
        _sourceEditMenu = null;
        _targetEditMenu = null;
        _helpTaskMenuItem = null;
        _helpIndexMenuItem = null;
        _fileMenu = null;
        _viewMenu = null;
        _helpMenu = null;
     }
     
     TWGRas.exit(256L, "TWGFtransTaskFrame.cleanup");     
  }
  

  /**
   * Create a new service node for the console.
   * @return 'true' if the service node is created, 'false' otherwise.
   */
  public boolean nodeInit()
  {
     // Returns false and logs when Create reports failure or when one of the three service-node
     // exceptions is thrown. After a failed Create, _sn still refers to the new, uncreated node.
     boolean nodeInitialized = false;
     
    try
    {
      _sn = new ServiceNode();

      if (!_sn.Create())
      {
        TWGRas.error(256L,  "TWGFtransTaskFrame.nodeInit: Create failed");
      }      
      else
      {
         nodeInitialized = true;         
      }
    }
    catch (BadServiceNodeImplException e)
    {
       TWGRas.error(256L, "BadServiceNodeImplException", e);      
    }
    catch (ServiceNodeClosedException e)
    {
       TWGRas.error(256L, "ServiceNodeClosedException", e);      
    }
    catch (ServiceNodeException e)
    {
       TWGRas.error(256L, "ServiceNodeException", e);      
    }     
    
    return nodeInitialized;
  }
  
  /**
   * Close the service node.
   */
  public void closeSvcNode()
  {
    try
    {
      // Close failures are only logged. _sn is cleared either way, so getServiceNode returns null
      // afterwards; callers test _sn for null before calling, as cleanup does.
      _sn.Close();
    }
    catch (ServiceNodeException snx)
    {
       TWGRas.error(256L, "TWGFtransTaskFrame.closeSvcNode: Exception", snx);
    }   
    
    _sn = null;
  }  
  
 /**
  * @return The service node
  */
  public ServiceNode getServiceNode()
  {
    return _sn;
  }
  
  /**
   * @return the FileSystemTree for the target
   */
  public FileSystemTreeView getTargetView()
  {
     // Null until the target builder has created the view, and null again after cleanup.
     return _targetTree;
  }
 
  /**
   * @return the FileSystemTree for the source
   */
  public FileSystemTreeView getSourceView()
  {
     // Null until the source builder has created the view, and null again after cleanup.
     return _sourceTree;
  }
  
  /**
   * @return the resources associated with this taskframe
   */
  public ResourceBundle getTaskResources()
  {
     return _fileTransferResources;
  }
  
  /**
   * Returns the name of the task resources.
   * @return the base name of the ResourceBundle
   **/
  public String getTaskResourcesBundleName()
  {
     return _fileTransferResourcesBundleName;
  }
  
  
  /**
   * Determine and return the size of the frame, according to the font size
   * and the available screen size.
   *
   * @return the frame size Dimension
   */
  public Dimension getFrameSize()
  {
	  // Starts from 720 by 550, raises the size by font height, then clamps it to the screen.
	  // Example: a 32-pixel font selects 1100 by 750; on a 1024 by 768 screen the width becomes
	  // 1018 while the height of 750 fits and is kept.
	  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	  Dimension initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
	  // The size is chosen from the console's plain font metrics, not from the frame's own font.
	  FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());

	  // Determine frame size according to the font height
	  initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
	  // Strict comparisons: a height of exactly 30 falls to the LARGE branch, and exactly 20 keeps
	  // the default size.
	  if( fm.getHeight()>XLARGE_FONT_METRIC ) {
		 initSize = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
	  }
	  else if( fm.getHeight()>LARGE_FONT_METRIC ) {
		 initSize = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
	  }

	  //    If determined frame size is larger than available screen, then only take the screen size.
	  if(initSize.width > screenSize.width)
		 initSize.width = screenSize.width-6; //+ Need to make width slightly smaller.
	  // Each dimension is clamped on its own to 6 pixels less than the screen, and only when it
	  // would exceed the screen; a dimension that fits is kept unchanged.
	  if(initSize.height > screenSize.height)
		 initSize.height = screenSize.height-6;

	  screenSize=null;	  
	  return initSize;
  }
  
  /**
   * Translate from "action name", "visible string" and "accessible description"
   * triples into a JPopupMenu, using the menu listener passed in.  Each entry of
   * menuCount describes one top level item: 0 is a separator, 1 is a simple menu
   * item, and a number 'n' greater than 1 is a sub menu whose title is the next
   * entry of menuActionStrings, followed by 'n' items on that branch.
   *
   * @param menuCount The count telling the number of top level items for this
   * menu.
   * @param menuActionStrings The action command, label and accessible description
   * of each menu object, in order.
   * @param al the ActionListener to attach to the menu, with each menu item having the same listener
   * for handling selection.
   * @return The view built from the array of values passed in.
   */
  public JPopupMenu createPopup(int [] menuCount, String [][] menuActionStrings, ActionListener al)
  {
     // One-element argument array for MessageFormat, which substitutes the cascade's title into
     // the MenuAccessibleDesc template.
     String tmpArray[] = new String[1];
     String accessibleDescTemplate =
        NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");

     // create the JPopupMenu to return
     JPopupMenu popup = new JPopupMenu();

     // the menuCount array describes, by number of items in each menu, the overall structure of the menu
     int j = 0;
     JMenuItem mi = null;

     // j walks menuActionStrings: it advances by one for each leaf, and for a cascade by one for
     // the title row plus one per child. Example: menuCount {1, 0, 2} uses row 0 for the leaf, row
     // 1 as the cascade title and rows 2 and 3 as its children. A negative count matches no branch
     // and consumes no row.
     for (int i = 0; i < menuCount.length; i++)
     {
        // if the item is 0, then this is a separator, so create it as such
        if (menuCount[i] == 0)
        {
           popup.add(new JSeparator());
        }

        else if(menuCount[i] == 1)
        {
           // we have a leaf - only one item
           mi = new JMenuItem(menuActionStrings[j][1]);
           // Column 1 is the label, column 2 the accessible description and column 0 the action
           // command. j advances only after column 0 has been read, so all three come from the
           // same row.
           mi.getAccessibleContext().setAccessibleDescription(menuActionStrings[j][2]);
	   // set the action command, and then increment counter
           mi.setActionCommand(menuActionStrings[j++][0]);

           // add the listener for the selection events
           mi.addActionListener(al);

           // add the menu item to the popup menu being constructed
           popup.add(mi);
        }
        else if (menuCount[i] > 1)
        {
           // if the number is larger than one, then create a sub menu off the main popup menu
           TWGMenu cascade = new TWGMenu(menuActionStrings[j++][1]);
           // create the accessible description.
           tmpArray[0] = cascade.getText();
           // For a cascade's title row only column 1 is read; its description is built from the
           // template instead of column 2, and column 0 is ignored.
           cascade.getAccessibleContext().setAccessibleDescription(
              MessageFormat.format(accessibleDescTemplate,tmpArray) );
           
           // Children are added to the cascade in row order, and each gets the same listener as
           // the top-level leaves.
           for (int k = 0; k < menuCount[i]; k++)
           {
              // add each item of the menu on this branch
              mi = new JMenuItem(menuActionStrings[j][1]);
              mi.getAccessibleContext().setAccessibleDescription(menuActionStrings[j][2]);
              mi.setActionCommand(menuActionStrings[j++][0]);
              mi.addActionListener(al);
              cascade.add(mi);
           }
           
           // when finished with this branch, add it to the main menu.
           popup.add(cascade);
        }
     }

     return popup;
  }
  
  /**
   * Return the client destination address
   * 
   * @param sn the service node associated with the OID
   * @param moid the OID of the MObject whose destination address is to be retrieved
   */
  static public String getClientDestinationAddress(ServiceNode sn, long moid)
  {  
     // Resolves the remote managed object for moid, decodes its address entry record into a
     // TWGNativeAddressEntryShadow, and returns the IPC path from that shadow.
     String ipcPath = null;
     
     
     TWGRemoteManagedObject rmo = TWGRemoteTaskManager.getRemoteManagedObject(sn, moid);

     TWGNativeAddressEntryShadow addressBlob = new TWGNativeAddressEntryShadow();

     /////////////////////////////////////////////////////////////
     //Get information concerning the ManagedObject.
     /////////////////////////////////////////////////////////////
     try {
        // The entire record is decoded, from offset 0 through its full length.
        byte [] ber = rmo.getAddressEntryRecord();
        int berlen = rmo.getAddressEntryRecord().length;
        addressBlob.initAddressEntry(ber, 0, berlen);
     } catch(AddressEntryFormatException aefx) {
        TWGRas.error(256L,
              "TWGFtransTaskFrame.getClientDestinationAddress: AddressEntryFormatException: " + aefx);
     }

     // Get the IPC path from the address entry
     ipcPath = addressBlob.getIPCPath();
     return ipcPath;
  }
  
  /**
   * Called when all transfers have completed; resets the status bar and
   * the busy state.
   */
  public void finishedAllCopies()
  {
     // Undoes what each transfer starter sets up, namely the running indicator, the transfer
     // status text and setBusy(true). After it runs, verifyOnClose lets the window close again.
     if (TWGRas.isDebugEnabled(256L))
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame.finishedAllCopies: Finished all transfers");
     }
   
     stopStatusIndicator();
     setStatusText(READY_MSG);
     setBusy(false);     
  }
  
  /**
   * Deletes the corresponding file from the selected view. If the selected
   * object is a directory, this spawns a thread that deletes it, otherwise
   * the file is deleted directly.
   *
   * @param selected The file that should be deleted.
   * @return true if a delete thread was started for a directory, false otherwise
   */
  public boolean deleteFile(FSTObject selected)
  {
     // Returns true only when a background thread was started. So false covers both the refused
     // type 2 case and a synchronous delete, whose own result is not passed back.
     boolean rc = false;

     // Type 2 objects are refused with the no_drive_delete message before any tree lookup takes
     // place.
     if(selected.getType() == 2){
       TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this,
             NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
                   _fileTransferResources, "error.no_drive_delete"),
             NLSUtilities.getNLSString(
                   _fileTransferResourcesBundleName, _fileTransferResources,
                   "error.title"),
             0);
       return rc;
     }
     
     // The owning view is chosen by comparing the object's root with the source tree's root. Any
     // other root, including a node that no longer belongs to a tree, is treated as the target
     // tree.
     TreeNode root =
        selected.getRoot();
     FileSystemTreeView view;
     if (root == _sourceTree.getTree().getRoot())
     {
        view = _sourceTree;
     }
     else
     {
        view = _targetTree;
     }

     // Type 1, the type mkdir gives new directory nodes, is deleted on a separate Deleter thread
     // through DestroyFile so the caller does not wait for the removal. Every other type is
     // deleted on the calling thread.
     if(selected.getType() == 1)
     {           
        Thread delThread = new Thread(new DestroyFile(view, selected));
        delThread.setName("TWGFtransTaskFrame.Deleter");
        delThread.setPriority(Thread.NORM_PRIORITY);
        delThread.start();
        rc = true;
     }
     else
     {
        // not a directory - just delete the one file
        deleteFileNow(view, selected);
     }
     return rc;
  }

  /**
   * Deletes the corresponding file from the selected view.
   *
   * @param selected The file that should be deleted.
   * @return Whether the file was deleted or not
   */
  public boolean deleteFileNow(FSTObject selected)
  {
     // Applies the same type 2 refusal and root comparison as deleteFile, but always deletes
     // synchronously and returns the outcome of the two-argument form.
     boolean rc = false;
     if(selected.getType() == 2){
       TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this,
             NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
                   _fileTransferResources, "error.no_drive_delete"),
             NLSUtilities.getNLSString(
                   _fileTransferResourcesBundleName, _fileTransferResources,
                   "error.title"),
             0);
       return rc;
     }
     
     TreeNode root =
        selected.getRoot();
     FileSystemTreeView view;
     if (root == _sourceTree.getTree().getRoot())
     {
        view = _sourceTree;
     }
     else
     {
        view = _targetTree;
     }
     return deleteFileNow(view, selected);
  }
  
  /**
   * Deletes the corresponding file from the selected view.
   *
   * @param view The FileSystemTreeView from which the file should be deleted.
   * @param selected The file that should be deleted.
   * @return Whether the file was deleted or not
   */
  public boolean deleteFileNow(FileSystemTreeView view, FSTObject selected)
  {
     // Returns false for a null argument, a type 2 object, a node without a parent, a source that
     // reports failure, or an FTException. Only a confirmed delete removes the node from the tree
     // model.
     boolean rc = false;

     if ( view != null && selected != null)
     {
        if(selected.getType() == 2){
           TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this,
                 NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
                       _fileTransferResources, "error.no_drive_delete"),
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "error.title"),
                 0);
           return rc;
        }
        
        // Locks the view, so calls of this method on the same tree, from Deleter threads and from
        // the caller's thread, run one at a time.
        synchronized(view)
        {
           try
           {
              // A node without a parent, such as a root, is left alone and the method returns
              // false without showing a message.
              DefaultMutableTreeNode parent = (DefaultMutableTreeNode)selected.getParent();
              if (parent != null)
              {

                 int [] ind = {parent.getIndex(selected)};
                 Object [] removed = {selected};
                 // The file source deletes first, and the tree node is removed only after it
                 // reports success, so a refused delete leaves the node visible.
                 boolean crc = view.getCurrentFileSource().deleteFile(selected);

                 if (crc)
                 {
                    view.getTree().removeFileSystemObject(parent, selected);
                    rc = true;                  
                 }
                 else {
                    // The message is the localized delete error followed by two spaces and the
                    // object's name, the same text the FTException path uses.
                    TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this,
                          new StringBuffer(
                                NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.file_delete_exception")).
                                append("  ").
                                append(selected.getName()).
                                toString(),                                                                                        
                                NLSUtilities.getNLSString(
                                      _fileTransferResourcesBundleName, _fileTransferResources,
                                      "error.title"),
                                    0);
                 }
              }            
           }
           catch(FTException ftx)
           {
              TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this,
                    new StringBuffer(
                          NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.file_delete_exception")).
                          append("  ").
                          append(selected.getName()).
                          toString(),                                                                                        
                          NLSUtilities.getNLSString(
                                _fileTransferResourcesBundleName, _fileTransferResources,
                                "error.title"),
                              0);
           }
        }
     }
     return rc;
  }

  
  /**
   * This routine is called when the console's window attributes have changed.
   * @param windowAttributeEvent - the event indicating that an attribute has been updated.
   */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
  {
     // The superclass handles the attribute change first; then the trees, labels and view are
     // brought up to date.
     super.windowAttributesChanged(windowAttributeEvent);
     updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
  }
    
  /**
   * This will update this component pane with the new color attributes passed in.
   * @param wa - the attributes to update this component logically with.
   */
  public void updateWithNewAttributes(WindowAttributes wa)
  {
     // panels stays null and is passed to applyColors that way.
     JComponent[] panels = null;
     JComponent[] consoles = null;

     // Builds an array of only the trees that exist, because either one may still be null while
     // its builder runs. When both exist, the target comes first.
     if(_targetTree == null)
     {
        if(_sourceTree == null)
        {
           consoles = new JComponent [0];
        }
        else
        {
           consoles = new JComponent [1];
           consoles[0] = _sourceTree;
        }
     }
     else if(_sourceTree == null)
     {
        consoles = new JComponent [1];
        consoles[0] = _targetTree;
     }
     else
     {
        consoles = new JComponent [2];
        consoles[0] = _targetTree;
        consoles[1] = _sourceTree;
     }
     
     ImageLabel[] labels = {_sourceTreeLabel, _targetTreeLabel};
     
     wa.applyColors(consoles, labels, panels);
     panels = null;
     labels = null;
     consoles = null;
     
     // Each existing tree is also handed the attributes for its own update.
     if(_sourceTree != null){
        _sourceTree.updateWithNewAttributes(wa);
     }
     
     if(_targetTree != null){
        _targetTree.updateWithNewAttributes(wa);
     }
     
     // refreshView invalidates, repaints and validates the panels, trees and labels so the new
     // colors are shown.
     refreshView();           
     wa = null;
  }  
  
  /**
   * Creates the menus for the File Transfer task frame. 
   */ 
  private void createMenus()
  {
    // Builds the File, Edit, View, Options and Help menus in that order on a new bar, wiring each
    // item to _actionListener through its action command. It relies on _supportedCompressionLevels
    // from pInit and on _mainPanel from buildView.
    String tmpArray[] = new String[1];
    // create the accessibleDescTemplate string.
    String accessibleDescTemplate = 
       NLSUtilities.getNLSString( generalResourcesBundleName, generalResources,
                                  "MenuAccessibleDesc");
    
    // main menubar
    _menuBar = new TWGMenuBar();
    
    setJMenuBar(_menuBar);
    
    // File menu:
    _fileMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.file"));
    // create the accessible description.
    tmpArray[0] = _fileMenu.getText();
    // Each top-level menu's accessible description is the MenuAccessibleDesc template with the
    // menu's own text substituted as argument 0.
    _fileMenu.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );
    
    _exitMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.exit"));    
    _exitMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString( generalResourcesBundleName, generalResources,
                                  "CloseMenuItemAccessibleDesc") );
    // The exit command is routed to consoleCancel by FTActionListener.
    _exitMenuItem.setActionCommand("exit");
    _exitMenuItem.addActionListener(_actionListener);
    _fileMenu.add(_exitMenuItem);    
    
    _menuBar.add(_fileMenu);
    
    // Edit menu:
    _editMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.edit"));
    // create the accessible description.
    tmpArray[0] = _editMenu.getText();
    _editMenu.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );            

    // The source and target cascades reuse the tree title strings as their menu labels.
    _sourceEditMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.src_title"));
    // create the accessible description.
    tmpArray[0] = _sourceEditMenu.getText();
    _sourceEditMenu.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );
    
    _targetEditMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.tgt_title"));
    // create the accessible description.
    tmpArray[0] = _targetEditMenu.getText();
    _targetEditMenu.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );            

    _editMenu.add(_sourceEditMenu);
    _editMenu.add(_targetEditMenu);
    
    _srcRefreshTreeMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_tree"));    
    _srcRefreshTreeMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_treeAccessibleDesc") );
    // Source items use commands such as refreshSourceTree and src_open, while target items use
    // tgt_ names. FTActionListener matches each string exactly, so renaming a command here
    // requires changing its branch too.
    _srcRefreshTreeMenuItem.setActionCommand("refreshSourceTree");
    _srcRefreshTreeMenuItem.addActionListener(_actionListener);

    _srcRefreshNodeMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_node"));    
    _srcRefreshNodeMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_nodeAccessibleDesc") );
    _srcRefreshNodeMenuItem.setActionCommand("refreshSourceNode");
    _srcRefreshNodeMenuItem.addActionListener(_actionListener);
    
    _srcOpenMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.open"));    
    _srcOpenMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "OpenMenuItemAccessibleDesc") );
    _srcOpenMenuItem.setActionCommand("src_open");
    _srcOpenMenuItem.addActionListener(_actionListener);
    
    _srcMakeDirectoryMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdir"));    
    _srcMakeDirectoryMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdirAccessibleDesc") );
    _srcMakeDirectoryMenuItem.setActionCommand("src_mkdir");
    _srcMakeDirectoryMenuItem.addActionListener(_actionListener);

    _srcDeleteMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.delete"));    
    _srcDeleteMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString( generalResourcesBundleName, generalResources,
                                  "DeleteMenuItemAccessibleDesc") );
    _srcDeleteMenuItem.setActionCommand("src_delete");
    _srcDeleteMenuItem.addActionListener(_actionListener);
    
    _srcRenameMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.rename"));    
    _srcRenameMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.renameAccessibleDesc") );
    _srcRenameMenuItem.setActionCommand("src_rename");
    _srcRenameMenuItem.addActionListener(_actionListener);

    _srcPropertiesMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties"));    
    _srcPropertiesMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc") );
    _srcPropertiesMenuItem.setActionCommand("src_properties");
    _srcPropertiesMenuItem.addActionListener(_actionListener);

    _srcTransferMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transfer"));    
    _srcTransferMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transferAccessibleDesc") );
    _srcTransferMenuItem.setActionCommand("src_transfer");
    _srcTransferMenuItem.addActionListener(_actionListener);
    
    _srcSynchMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synch"));    
    _srcSynchMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synchAccessibleDesc") );
    _srcSynchMenuItem.setActionCommand("src_synch");
    _srcSynchMenuItem.addActionListener(_actionListener);   
    
    // Both cascades list their items in the same order: refresh tree, refresh node, open, mkdir,
    // delete, rename, properties, transfer and synch.
    _sourceEditMenu.add(_srcRefreshTreeMenuItem);    
    _sourceEditMenu.add(_srcRefreshNodeMenuItem);    
    _sourceEditMenu.add(_srcOpenMenuItem);    
    _sourceEditMenu.add(_srcMakeDirectoryMenuItem);
    _sourceEditMenu.add(_srcDeleteMenuItem);
    _sourceEditMenu.add(_srcRenameMenuItem);
    _sourceEditMenu.add(_srcPropertiesMenuItem);
    _sourceEditMenu.add(_srcTransferMenuItem);
    _sourceEditMenu.add(_srcSynchMenuItem);

    _tgtRefreshTreeMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_tree"));    
    _tgtRefreshTreeMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_treeAccessibleDesc") );
    _tgtRefreshTreeMenuItem.setActionCommand("tgt_refresh_tree");
    _tgtRefreshTreeMenuItem.addActionListener(_actionListener);

    _tgtRefreshNodeMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_node"));    
    _tgtRefreshNodeMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh_nodeAccessibleDesc") );
    _tgtRefreshNodeMenuItem.setActionCommand("tgt_refresh_node");
    _tgtRefreshNodeMenuItem.addActionListener(_actionListener);
    
    _tgtOpenMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.open"));    
    _tgtOpenMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "OpenMenuItemAccessibleDesc") );
    _tgtOpenMenuItem.setActionCommand("tgt_open");
    _tgtOpenMenuItem.addActionListener(_actionListener);
    
    _tgtMakeDirectoryMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdir"));    
    _tgtMakeDirectoryMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdirAccessibleDesc") );
    _tgtMakeDirectoryMenuItem.setActionCommand("tgt_mkdir");
    _tgtMakeDirectoryMenuItem.addActionListener(_actionListener);

    _tgtDeleteMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.delete"));    
    _tgtDeleteMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString( generalResourcesBundleName, generalResources,
                                  "DeleteMenuItemAccessibleDesc") );
    _tgtDeleteMenuItem.setActionCommand("tgt_delete");
    _tgtDeleteMenuItem.addActionListener(_actionListener);
    
    _tgtRenameMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.rename"));    
    _tgtRenameMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.renameAccessibleDesc") );
    _tgtRenameMenuItem.setActionCommand("tgt_rename");
    _tgtRenameMenuItem.addActionListener(_actionListener);

    _tgtPropertiesMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties"));    
    _tgtPropertiesMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc") );
    _tgtPropertiesMenuItem.setActionCommand("tgt_properties");
    _tgtPropertiesMenuItem.addActionListener(_actionListener);

    _tgtTransferMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transfer"));    
    _tgtTransferMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transferAccessibleDesc") );
    _tgtTransferMenuItem.setActionCommand("tgt_transfer");
    _tgtTransferMenuItem.addActionListener(_actionListener);
    
    _tgtSynchMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synch"));    
    _tgtSynchMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synchAccessibleDesc") );
    _tgtSynchMenuItem.setActionCommand("tgt_synch");
    _tgtSynchMenuItem.addActionListener(_actionListener);  

    _targetEditMenu.add(_tgtRefreshTreeMenuItem);    
    _targetEditMenu.add(_tgtRefreshNodeMenuItem);    
    _targetEditMenu.add(_tgtOpenMenuItem);    
    _targetEditMenu.add(_tgtMakeDirectoryMenuItem);
    _targetEditMenu.add(_tgtDeleteMenuItem);
    _targetEditMenu.add(_tgtRenameMenuItem);
    _targetEditMenu.add(_tgtPropertiesMenuItem);
    _targetEditMenu.add(_tgtTransferMenuItem);
    _targetEditMenu.add(_tgtSynchMenuItem);
    
    _menuBar.add(_editMenu);
    
    // All selection-dependent items start disabled, and FSTreeListener.itemSelected enables them
    // once selections exist. These calls must follow the creation of both cascades, because they
    // access the items directly; the trees are still null here.
    setSourceMenusEnabled(false);
    setTargetMenusEnabled(false);
    setSourceToTargetTransferEnabled(false);
    setTargetToSourceTransferEnabled(false);
    setSynchEnabled(false);
    
    // View menu:
    _viewMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.view"));
    // create the accessible description.
    tmpArray[0] = _viewMenu.getText();
    _viewMenu.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );            
    _viewListRadioButton = new JRadioButtonMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.list"));
    _viewListRadioButton.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.listAccessibleDesc") );
    _viewListRadioButton.setActionCommand("list");
    _viewListRadioButton.addActionListener(_actionListener);
    
    _viewDetailsRadioButton = new JRadioButtonMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.details"));
    _viewDetailsRadioButton.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.detailsAccessibleDesc") );
    _viewDetailsRadioButton.setActionCommand("details");
    _viewDetailsRadioButton.addActionListener(_actionListener);
    
    _viewVerticalRadioButton = new JRadioButtonMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.vert_view"));
    _viewVerticalRadioButton.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.vert_viewAccessibleDesc") );
    _viewVerticalRadioButton.setActionCommand("vert_view");
    _viewVerticalRadioButton.addActionListener(_actionListener);
    
    _viewHorizontalRadioButton = new JRadioButtonMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.horiz_view"));
    _viewHorizontalRadioButton.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.horiz_viewAccessibleDesc") );
    _viewHorizontalRadioButton.setActionCommand("horiz_view");
    _viewHorizontalRadioButton.addActionListener(_actionListener);

    // Two separate groups make list versus details and vertical versus horizontal independent
    // choices within the same View menu.
    _viewGroup = new ButtonGroup();
    _layoutGroup = new ButtonGroup();
            
    _viewGroup.add(_viewListRadioButton);
    _viewGroup.add(_viewDetailsRadioButton);
    _layoutGroup.add(_viewVerticalRadioButton);
    _layoutGroup.add(_viewHorizontalRadioButton);
            
    _viewMenu.add(_viewListRadioButton);
    _viewMenu.add(_viewDetailsRadioButton);
    _viewMenu.addSeparator();
    _viewMenu.add(_viewVerticalRadioButton);
    _viewMenu.add(_viewHorizontalRadioButton);
    
    _menuBar.add(_viewMenu);
    
    // default to list view, and vertical layout for views
    _viewGroup.setSelected(_viewListRadioButton.getModel(), true);
    // Defaults match the list view and the initial LAYOUT_VERTICAL value of _treeLayout. Selecting
    // through a ButtonGroup sets the model without firing the action listener.
    _layoutGroup.setSelected(_viewVerticalRadioButton.getModel(), true);

    // Options menu:
    _optionsMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.options"));
    // create the accessible description.
    tmpArray[0] = _optionsMenu.getText();
    _optionsMenu.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );            
    
    // Compression menu:
    _compression = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.compress.title"));
    // create the accessible description.
    tmpArray[0] = _compression.getText();
    _compression.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );            
    
    _optionsMenu.add(_compression); 
    
    // One radio item per supported level. Strings are looked up by appending the level to
    // menu.compress. and menu.compressAccessibleDesc., so level 3 uses menu.compress.3 and the
    // action command comp.3. The default selection below reads element 0, so at least one level
    // must be reported.
    _compressionLevelMenuItems = new JRadioButtonMenuItem[_supportedCompressionLevels.length];
    _compressionGroup = new ButtonGroup();
   
    for(int i = 0; i < _compressionLevelMenuItems.length; i++)
    {
       _compressionLevelMenuItems[i] = new JRadioButtonMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.compress." + _supportedCompressionLevels[i]));
       _compressionLevelMenuItems[i].getAccessibleContext().setAccessibleDescription(
          NLSUtilities.getNLSString(_fileTransferResourcesBundleName, 
                _fileTransferResources, 
                "menu.compressAccessibleDesc." + _supportedCompressionLevels[i]));
       _compressionLevelMenuItems[i].setActionCommand("comp." + _supportedCompressionLevels[i]);
       _compressionLevelMenuItems[i].addActionListener(_actionListener);
       _compressionLevelMenuItems[i].setEnabled(true);
           
       _compressionGroup.add(_compressionLevelMenuItems[i]);
       _compression.add(_compressionLevelMenuItems[i]);    
    }
    _menuBar.add(_optionsMenu);
    
    // default to the first supported compression level
    _compressionGroup.setSelected(_compressionLevelMenuItems[0].getModel(), true);
    
    // Help menu:
    _helpMenu = new TWGMenu(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.help"));
    // create the accessible description.
    tmpArray[0] = _helpMenu.getText();
    _helpMenu.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(accessibleDescTemplate,tmpArray) );            

    _helpTaskMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.help_task"));
    // create the accessible description.
    tmpArray[0] = _helpTaskMenuItem.getText();
    // The help item's description uses the general HelpContentMenuAccessibleDesc template with the
    // item's own text as argument.
    _helpTaskMenuItem.getAccessibleContext().setAccessibleDescription(
       MessageFormat.format(
          NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                    "HelpContentMenuAccessibleDesc"), tmpArray) );

    // The task item and the main panel are bound to the same console help topic, and the index
    // item to the index topic. _mainPanel already exists because buildView creates it before
    // calling createMenus.
    getHelpContext().addHelp(_helpTaskMenuItem, "TWGFileTransfer.Console");
  
    _helpIndexMenuItem = new JMenuItem(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.help_index"));
    _helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
       NLSUtilities.getNLSString( generalResourcesBundleName, generalResources,
                                  "HelpIndexAccessibleDesc") );
    
    getHelpContext().addHelp(_helpIndexMenuItem, "Director.index");
    getHelpContext().addHelp(_mainPanel,"TWGFileTransfer.Console");
    
    _helpMenu.add(_helpTaskMenuItem);
    _helpMenu.add(_helpIndexMenuItem);
    
    _menuBar.add(_helpMenu);       
  }
  
  private void populateTrees()
  {
     // The indicator started here is stopped by finishedBuildingView on the target thread, whether
     // the build succeeded or failed.
     startStatusIndicator();
     
     // Source and target are built on separate threads. The name given in the constructor is
     // replaced right away by setName.
     Thread srcbuilder = new Thread(new ViewBuilder(BUILD_SOURCE), "Source View Builder");
     srcbuilder.setName("TWGFtransTaskFrame.SourceBuilder");
     srcbuilder.setPriority(Thread.NORM_PRIORITY);
        
     Thread tgtbuilder = new Thread(new ViewBuilder(BUILD_TARGET), "Target View Builder");
     tgtbuilder.setName("TWGFtransTaskFrame.TargetBuilder");
     tgtbuilder.setPriority(Thread.NORM_PRIORITY);
    
     // start building the trees
     srcbuilder.start();
     // Start order does not fix finish order; finishedBuildingView blocks on _treeLock so the
     // target thread's final steps run only after the source is populated.
     tgtbuilder.start();
  }
  
  private class ViewBuilder implements Runnable
  {
     /**
      * Which tree this thread builds: BUILD_SOURCE unless the constructor receives BUILD_TARGET.
      */
     private int _view = BUILD_SOURCE;
     
     public ViewBuilder(int view)
     {
        _view = view;
     }
     
     /**
      * Counts itself in _viewBuilderThreadCnt, runs one populate method, marks that tree
      * populated, and on exit runs cleanup if no builder remains and the window has already
      * closed.
      */
     public void run()
     {
        _viewBuilderThreadCnt++;
        setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.load_trees"));
        
        // populate the trees in a try/catch, the window may be closed while the trees are being built
        try{
           
           // The target path calls finishedBuildingView, which may block waiting for the source.
           // The source path notifies _treeLock after setting _sourcePopulated, which ends that
           // wait.
           if (_view == BUILD_TARGET)
           {
              populateTargetTree();
              // Set even when populateTargetTree returned early after a failure;
              // _populateTreeFailed records that case for finishedBuildingView.
              _targetPopulated = true;
              finishedBuildingView();
           } 
           else
           {
              populateSourceTree();
              _sourcePopulated = true;
              // The notify is issued under the lock after the flag is set, and the waiter tests
              // the flag under the same lock. If the notify comes first, the waiter sees the flag
              // and skips waiting, so the signal is not lost.
              synchronized(_treeLock){
                 _treeLock.notify();
              }
           }
        }
        catch(Exception e){
           // Once the window is closed, exceptions are dropped without logging. Otherwise they go
           // to the trace log and the stack trace is printed.
           if(!_taskFrameClosed){
              TWGRas.error(256L, 
                    "TWGFtransTaskFrame.ViewBuilder.run Exception populating trees:" + e);
              e.printStackTrace();
           }
        }           
        
        // The count goes down even after an exception, so the cleanup check below still runs.
        _viewBuilderThreadCnt--;
        if(_viewBuilderThreadCnt <= 0 && _taskFrameClosed){
           //the trees are done building and we need to clean up to prevent a memory leak
           TWGRas.debug(256L, "TWGFtransTaskFrame.ViewBuilder.run Window is already closed.  Clean up resources.");
           cleanup();
        }
     }
     
     private void populateSourceTree()
     {
        // Builds the source panel with a bold centered title in NORTH, the tree view in the center
        // and a console file source. Each failure shows a dialog unless the window is closed, sets
        // _populateTreeFailed and returns early.
        _sourcePanel = new JPanel();
        _sourcePanel.setLayout(new BorderLayout());
        _sourcePanel.setAlignmentX(0.0f);
        _sourcePanel.setAlignmentY(0.0f);
        
        // build the label for the top of the panel
        _sourceTreeLabel = new ImageLabel(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.src_title"));
        // create the accessible description.
        _sourceTreeLabel.getAccessibleContext().setAccessibleDescription(
           NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.src_title_accessible_desc"));
        _sourcePanel.add(_sourceTreeLabel, BorderLayout.NORTH);
        _sourceTreeLabel.setHorizontalAlignment(JLabel.CENTER);
        _sourceTreeLabel.setAlignmentX(0.5f);
        _sourceTreeLabel.setFont(NLSUtilities.getBoldFont());
       
        // The source view is first built with a version list holding only 2.10. If the user is not
        // authorized, the constructor without a version list is tried instead.
        Vector versions = new Vector();
        versions.addElement(new TWGString("2.10"));
       
        try
        {
           _sourceTree = new FileSystemTreeView(TWGFtransTaskFrame.this, Locale.getDefault(), versions, false, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.src_title"));
        }
        catch (FTException ftx)
        {
           if(!_taskFrameClosed){
              TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.access_server"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
           }
           _populateTreeFailed = true;
           return;
        }
        catch (UserNotAuthorizedException unax){
           try
           {
              _sourceTree = new FileSystemTreeView(TWGFtransTaskFrame.this, Locale.getDefault(), false, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.src_title"));
           }
           catch(FTException ftx){
              TWGOutput.println("FileSystemTreeView initialize failed.");
              _populateTreeFailed = true;
              return;
           }
        }
        
       
        try
        {
           // The local source is an FSConsole whose host name is the localized local-system
           // string. Its failure shows the access_local error rather than access_server.
           FileSource fs = new FSConsole();
           fs.setHostname(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "FST_View.localSystem"));
           _sourceTree.addFileSource(fs);
        }
        catch (FTException ftx)
        {
           if(!_taskFrameClosed){
              TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.access_local"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
           }
           _populateTreeFailed = true;
           return;
        }
       
        // The listener and the SourceChangedEvent registration that drives sourceChanged are
        // attached only after the file source has been added.
        _sourceTreeListener = new FSTreeListener(_sourceTree);
        _sourceTree.addFileSystemTreeViewListener(_sourceTreeListener);
        _sourceTree.getEventTracker().register(TWGFtransTaskFrame.this, "com.syrerio.twg.filetransfer.SourceChangedEvent");
       
        _sourcePanel.add(_sourceTree);       
       
        // The split pane constraint depends on _treeLayout: NORTH when horizontal and WEST
        // otherwise. The target builder uses SOUTH and EAST in the same cases.
        if (_treeLayout == LAYOUT_HORIZONTAL)
        {
           //Add to _splitPane appropriately
           _splitPane.add(_sourcePanel, BorderLayout.NORTH);
        }
        else
        {
           //Add to splitPane appropriately
           _splitPane.add(_sourcePanel, BorderLayout.WEST);
        }
        
        _sourceTree.getTree().getTreeTable().requestFocusInWindow();
        
        // select the first child of the root node
        TreeNode root = _sourceTree.getTree().getRoot();
        // The root's first child is selected only when the root exists and has children; otherwise
        // the tree starts with no selection.
        if (root != null && root.getChildCount() > 0)
        {
           TreePath path = new TreePath( ((DefaultMutableTreeNode)root.getChildAt(0)).getPath() );
           _sourceTree.getTree().addSelectionPath(path);
        }
     }
     
     private void populateTargetTree()
     {
        // Uses the same panel layout as the source. The view is first built with a null version
        // list and retried without one on UserNotAuthorizedException, and the file source is an
        // FSAgent for the first object id from the task activator.
        _targetPanel = new JPanel();
        _targetPanel.setLayout(new BorderLayout());
        _targetPanel.setAlignmentX(0.0f);
        _targetPanel.setAlignmentY(0.0f);
        
        _targetTreeLabel = new ImageLabel(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.tgt_title"));
        // create the accessible description.
        _targetTreeLabel.getAccessibleContext().setAccessibleDescription(
           NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.tgt_title_accessible_desc"));
        _targetPanel.add(_targetTreeLabel, BorderLayout.NORTH);
        _targetTreeLabel.setHorizontalAlignment(JLabel.CENTER);
        _targetTreeLabel.setAlignmentX(0.5f);
        _targetTreeLabel.setFont(NLSUtilities.getBoldFont());
       
        try
        {
           _targetTree = new FileSystemTreeView(TWGFtransTaskFrame.this, Locale.getDefault(), null, true, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.tgt_title"));
        }
        catch (FTException ftx)
        {
           if(!_taskFrameClosed){
              TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.access_server"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
           }
           _populateTreeFailed = true;
           return;
        }
        catch (UserNotAuthorizedException unax){
           try
           {
              _targetTree = new FileSystemTreeView(TWGFtransTaskFrame.this, Locale.getDefault(), true, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "main_console.tgt_title"));
           }
           catch(FTException ftx){
              TWGOutput.println("FileSystemTreeView initialize failed.");
              _populateTreeFailed = true;
              return;
           }
        }
       
        // get the target agent of this task
        FSAgent fsa = null;
        long targetOID;
        boolean rptErr = false;

        // When the window is already closed, set stays null and agent creation is skipped; the
        // tree is still registered and added, but without a file source.
        LongValueSet set = null;
        if(!_taskFrameClosed){
           set = getTaskActivator().getMoid();
        }
        if(set != null)
        {
           // Only element 0 of the id set is used. A negative id skips agent creation and leaves
           // rptErr false, so the tree is added without a file source and no error is shown.
           targetOID = set.GetValue(0);
           if (targetOID >= 0)
           {
              try
              {
                 // The agent's address comes from getClientDestinationAddress using the service
                 // node created in pInit.
                 fsa = new FSAgent(targetOID, getClientDestinationAddress(_sn, targetOID));
                 fsa.init();
              }
              catch (FTException ftx) 
              {     
                 // 8200: access to the agent was refused, ask for access and retry
                 if( ftx.getExceptionType() == SYSTEM_SECURED){
                    if (fsa != null && FileTransferUtilities.requestAccess(TWGFtransTaskFrame.this, fsa))
                    {
                       try
                       { 
                          fsa.init();
                       } 
                       catch (FTException x)
                       {
                          x.printStackTrace();
                          rptErr = true;
                       }                              
                    }
                    else
                    {
                       rptErr = true;
                    }                     
                 }
                 else
                 {
                    rptErr = true;
                 }               
              }  
           }
          
           // The error dialog is skipped once the window has closed, but the failure flag is still
           // set, so finishedBuildingView cancels the task.
           if (rptErr)
           {               
              // if we couldn't connect to the system show an error dialog and stop
              
              if(!_taskFrameClosed){
                 TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.access_system"),
                       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"),
                       0);
              }
              
              _populateTreeFailed = true;
              return;
           }          
        
           if (fsa != null)
           {
              // The agent's host name is taken from the console object with the same id when that
              // object is a TWGConManagedObject; otherwise setHostname is not called.
              TWGConObject obj = TWGConObject.FindObject(targetOID);
              if( obj instanceof TWGConManagedObject ) {
                 fsa.setHostname(((TWGConManagedObject)obj).getName());
              }
              _targetTree.addFileSource(fsa);
           }
        }
       
        _targetTreeListener = new FSTreeListener(_targetTree);
        _targetTree.addFileSystemTreeViewListener(_targetTreeListener);
        _targetTree.getEventTracker().register(TWGFtransTaskFrame.this, "com.syrerio.twg.filetransfer.SourceChangedEvent");
       
        _targetPanel.add(_targetTree);
       
        // As on the source side, the constraint follows _treeLayout: SOUTH when horizontal and
        // EAST otherwise.
        if (_treeLayout == LAYOUT_HORIZONTAL)
        {
           //Add to splitPane appropriately
           _splitPane.add(_targetPanel, BorderLayout.SOUTH);
        }
        else
        {
           //Add to splitPane appropriately
           _splitPane.add(_targetPanel, BorderLayout.EAST);
        }
     }
  }
  
  // Enables or disables the items in the Source sections of the Edit menu
  // depending on whether there is an item in the source tree that is selected or not
  private void setSourceMenusEnabled(boolean enable)
  {
     // Refresh node, open and make directory follow enable directly. Rename, properties and delete
     // are disabled first and re-enabled only for a non-type-2 last selection, and rename and
     // properties also need exactly one selected node. Example: with enable true and two files
     // selected, delete turns on while rename and properties stay off.
     _srcRefreshNodeMenuItem.setEnabled(enable);
     _srcOpenMenuItem.setEnabled(enable);
     _srcMakeDirectoryMenuItem.setEnabled(enable);
    
     _srcRenameMenuItem.setEnabled(false);
     _srcPropertiesMenuItem.setEnabled(false);
     _srcDeleteMenuItem.setEnabled(false);
    
     FSTObject selected;
    
     // don't attempt to enable the rename, properties, and delete options if the
     // selection is null or a drive; rename and properties need a single selection
     if (_sourceTree == null)
     {
        // _sourceTree is null during the first call from createMenus, which runs before any
        // builder thread, so only the first three items are set then.
        return;
     }
     
     selected = (FSTObject) _sourceTree.getTree().getLastSelectedNode();
    
     // When enable is false, the three items stay off whatever is selected.
     if (selected == null || selected.getType() == 2)
     {
        return;
     }
     
     if(_sourceTree.getTree().getSelectionCount() ==  1)
     {
        _srcRenameMenuItem.setEnabled(enable);
        _srcPropertiesMenuItem.setEnabled(enable);            
     }
     _srcDeleteMenuItem.setEnabled(enable);
  }
  
  // Enables or disables the items in the Target sections of the Edit menu
  // depending on whether there is an item in the target tree that is selected or not
  private void setTargetMenusEnabled(boolean enable)
  {
     // Mirror of setSourceMenusEnabled for the target cascade and _targetTree, with the same type
     // 2 and single-selection rules.
     _tgtRefreshNodeMenuItem.setEnabled(enable);
     _tgtOpenMenuItem.setEnabled(enable);
     _tgtMakeDirectoryMenuItem.setEnabled(enable);
    
     _tgtRenameMenuItem.setEnabled(false);
     _tgtPropertiesMenuItem.setEnabled(false);
     _tgtDeleteMenuItem.setEnabled(false);
    
     FSTObject selected;

     // don't attempt to enable the rename, properties, and delete options if the
     // selection is null or a drive; rename and properties need a single selection
     if (_targetTree == null)
     {
        return;
     }
     
     selected = (FSTObject) _targetTree.getTree().getLastSelectedNode();
    
     if (selected == null || selected.getType() == 2)
     {
        return;
     }
     
     if(_targetTree.getTree().getSelectionCount() ==  1)
     {
        _tgtRenameMenuItem.setEnabled(enable);
        _tgtPropertiesMenuItem.setEnabled(enable);
     }
     
     _tgtDeleteMenuItem.setEnabled(enable);
  }
  
  private void setSourceToTargetTransferEnabled(boolean enabled)
  {
     _srcTransferMenuItem.setEnabled(enabled);
  }

  private void setTargetToSourceTransferEnabled(boolean enabled)
  {
     _tgtTransferMenuItem.setEnabled(enabled);
  }
  
  /**
   * A single flag drives both synch items, because itemSelected computes one isSynchable result
   * for the pair of selections.
   */
  private void setSynchEnabled(boolean enabled)
  {
     _srcSynchMenuItem.setEnabled(enabled);
     _tgtSynchMenuItem.setEnabled(enabled);
  }
  
  private void updateCompressionMenu(FileSource fs)
  {
     int max_compression_level, req_compression_level, i;

     // Only an FSAgent changes the menu; for any other source the items keep their current enabled
     // and selected state.
     if ( fs instanceof FSAgent )
     {
        max_compression_level = ((FSAgent)fs).getCompressionSupportLevel();
        req_compression_level = ((FSAgent)fs).getRequestedCompression();
       
        for (i=0; i<_compressionLevelMenuItems.length; i++)
        {
           // Each item is enabled when its level is at or below the agent's maximum, and selected
           // when it equals the requested level. Example: with supported levels {0, 1, 3, 5},
           // maximum 3 and requested 1, the items for 0, 1 and 3 are enabled, 5 is disabled, and 1
           // is selected. If no level matches, the selection is unchanged.
           _compressionLevelMenuItems[i].setEnabled(false);
           if ( max_compression_level >= _supportedCompressionLevels[i] )
           {
              _compressionLevelMenuItems[i].setEnabled(true);
           }
           if ( req_compression_level == _supportedCompressionLevels[i] )
           {
              _compressionGroup.setSelected(_compressionLevelMenuItems[i].getModel(), true);
           }
        }
     }
  }

  private void setCompression(int level)
  {
     FileSource src;

     // Levels outside 0 to 5 are ignored. The level comes from the comp. command suffix and goes
     // only to the target tree's current source, and only when that source is an FSAgent.
     if ( level >= 0 && level <=5)
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame.setCompression level="+level);
        src = _targetTree.getCurrentFileSource();
        if (src instanceof FSAgent )
        {
           ((FSAgent)src).setRequestedCompression(level);
        }
     }
  }
  
  private void refresh(boolean refreshAll)
  {
     FSTObject[] selected;
     if(TWGRas.isDebugEnabled(256L))
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame.refresh: Refreshing");
     }
    
     // refreshAll reloads all of _currentView; otherwise each selected node is refreshed with the
     // true flag. Callers must set _currentView first, as the Edit commands and FSTreeListener do.
     if(refreshAll)
     {
        _currentView.refreshEntireTree();
     }
     else
     {
        selected = _currentView.getSelectedFiles();
       
        if (selected != null)
        {
           for (int i = 0; i < selected.length; i++)
           {
              _currentView.refresh(selected[i], true);
           }
        }
     }
  }
  
  private void open()
  {
     if(TWGRas.isDebugEnabled(256L))
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame.open: Opening");
     }
    
     // Nodes that allow children are expanded in place, and every other node opens an FTFileEditor
     // on the current view's file source, one editor per selected item.
     FSTObject[] selected = _currentView.getSelectedFiles();

     if (selected != null)
     {
        for (int i = 0; i < selected.length; i++)
        {
           if (selected[i].getAllowsChildren())
           {
              TreePath path = new TreePath(selected[i].getPath());
              _currentView.getTree().expandPath(path);
           }
           else
           {
              new FTFileEditor(TWGFtransTaskFrame.this,
                    _currentView.getCurrentFileSource(), selected[i]);
           }
        }
     }
  }
  
  private void mkdir()
  {
     if(TWGRas.isDebugEnabled(256L))
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame: Making Directory");
     }
    
     // Uses the last selected node as the parent. A type 0 node is replaced by its own parent, so
     // the new directory is created beside it.
     FSTObject selected = (FSTObject) _currentView.getTree().getLastSelectedNode();
    
     if (selected != null)
     {
        if (selected.getType() == 0)
        {
           selected = (FSTObject) selected.getParent();
        }
        
        // The parent's string form becomes the prefix to which a slash and the typed name are
        // appended.
        String path = selected.toString();
       
        String dir = TWGOptionPane.showInputDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "mbox.mkdir"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "mbox.mkdir.title"), 1);

        // null means the dialog was dismissed. An empty name reopens the prompt through a
        // recursive call, which repeats until a name is entered or the dialog is cancelled.
        if (dir != null)
        {
           if (dir.equals(""))
           {
              mkdir();
           }
           else
           {
              String toCreate = new StringBuffer(path).append("/").append(dir).toString();
              toCreate = FSTObject.removeDuplicateChars(toCreate, '/');

              try
              {           
                 // An existing path produces the same mkdir error as a failed create. Only a
                 // successful mkdir adds a type 1 child node under the parent and refreshes it.
                 if (!_currentView.getCurrentFileSource().exists(toCreate))
                 {
                    if (_currentView.getCurrentFileSource().mkdir(toCreate))
                    {
                       FSTObject child = new FSTObject(dir, path, 1);
                       _currentView.getTree().addFileSystemObject(selected, child);
                       _currentView.refresh(selected, true);
                    }
                    else
                    {
                       TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.mkdir"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
                    }
                 }
                 else
                 {
                    TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.mkdir"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
                 }
              }
              catch (com.syrerio.twg.filetransfer.FTException ftx)
              {
                 TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.mkdir"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
              }
           }
        }
     }
  }
  
  private void transferSourceToTargets()
  {
     // With several target nodes selected, the whole source selection is transferred once per
     // target, each on its own thread and each replacing _transferHandler. Otherwise the last
     // selected target is used; itemSelected enables the menu item only when exactly one target
     // node is selected.
     int nbrOfTargets = _targetTree.getTree().getSelectionCount();
     if (nbrOfTargets > 1)
     {
        DefaultMutableTreeNode[] targets = null;
        targets = _targetTree.getTree().getSelectedNodes();

        for(int i = 0; i < nbrOfTargets; i++)
        {
           transferSourceToTarget((FSTObject)targets[i]);
        }
     }
     else
     {
        FSTObject target = (FSTObject) _targetTree.getTree().getLastSelectedNode();
        transferSourceToTarget(target);        
     } 
  }

  private void transferSourceToTarget(FSTObject target)
  {
     FSTObject[] selected = _sourceTree.getSelectedFiles();
     
     // A type 0 target is replaced by its parent, so the transfer is aimed at the node that
     // contains it.
     if (target.getType() == 0)
     {
        target = (FSTObject) target.getParent();
     }
     // The frame is marked busy and the indicator started before the thread begins, and
     // finishedAllCopies undoes both.
     _transferHandler = new TransferHandler(this, _targetTree, target,
           selected);
     Thread transfer = new Thread(_transferHandler,
           "Transfer Handler - source to target");
     transfer.setPriority(Thread.NORM_PRIORITY);

     startStatusIndicator();
     setBusy(true);
     setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
           _fileTransferResources, "status.transfer"));
     transfer.start();
  }

  
  /**
   * Single-target form that reads the destination from the target tree's last selection and
   * otherwise matches transferSourceToTarget(FSTObject).
   */
  private void transferSourceToTarget()
  {
     FSTObject target = (FSTObject) _targetTree.getTree().getLastSelectedNode();
     FSTObject[] selected = _sourceTree.getSelectedFiles();
     
     if (target.getType() == 0)
     {
        target = (FSTObject) target.getParent();
     }
     _transferHandler = new TransferHandler(this, _targetTree, target,
           selected);
     Thread transfer = new Thread(_transferHandler,
           "Transfer Handler - source to target");
     transfer.setPriority(Thread.NORM_PRIORITY);

     startStatusIndicator();
     setBusy(true);
     setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
           _fileTransferResources, "status.transfer"));
     transfer.start();
  }
  
  private void transferTargetToSources()
  {
     // Mirror of transferSourceToTargets: the target tree's selection is sent into each selected
     // source node, or into the last selected one.
     int nbrOfSources = _sourceTree.getTree().getSelectionCount();
     if (nbrOfSources > 1)
     {
        DefaultMutableTreeNode[] sources = null;
        sources = _sourceTree.getTree().getSelectedNodes();

        for(int i = 0; i < nbrOfSources; i++)
        {
           transferTargetToSource((FSTObject)sources[i]);
        }
     }
     else
     {
        FSTObject source = (FSTObject) _sourceTree.getTree().getLastSelectedNode();
        transferTargetToSource(source);        
     } 
  }

  private void transferTargetToSource(FSTObject target)
  {
     // Here target names the destination node inside the source tree, and the files come from the
     // target tree's selection.
     FSTObject[] selected = _targetTree.getSelectedFiles();
     
     if (target.getType() == 0)
     {
        target = (FSTObject) target.getParent();
     }
     _transferHandler = new TransferHandler(this, _sourceTree, target,
           selected);
     Thread transfer = new Thread(_transferHandler,
           "Transfer Handler - target to source");
     transfer.setPriority(Thread.NORM_PRIORITY);

     startStatusIndicator();
     setBusy(true);
     setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
           _fileTransferResources, "status.transfer"));
     transfer.start();
  }

  private void transferTargetToSource()
  {
     // Reads the destination from the source tree's last selection and the files from the target
     // tree; it otherwise matches transferTargetToSource(FSTObject).
     FSTObject target = (FSTObject) _sourceTree.getTree().getLastSelectedNode();
     FSTObject[] selected = _targetTree.getSelectedFiles();
     
     if (target.getType() == 0)
     {
        target = (FSTObject) target.getParent();
     }
     _transferHandler = new TransferHandler(this, _sourceTree, target,
           selected);
     Thread transfer = new Thread(_transferHandler,
           "Transfer Handler - target to source");
     transfer.setPriority(Thread.NORM_PRIORITY);

     startStatusIndicator();
     setBusy(true);
     setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
           _fileTransferResources, "status.transfer"));
     transfer.start();
  }
  
  private void synchObject(FSTObject source, FSTObject target, FileSystemTreeView dropView)
  {
     // Synchronizes one pair of nodes of equal type after up to two confirmations: a warning when
     // their names differ, then a general prompt, with an answer of 0 taken as yes. fileType stays
     // -1 when a prompt is declined or the types differ, and then nothing starts.
     int confirm = 0;
     int fileType = -1;
     FSTObject[] sourceNodes = null, targetNodes = null;

     // For a type 0 pair, the two nodes go in as single-element arrays, and source and target are
     // then replaced by their parents, so the handler gets the parents plus the chosen items.
     if ( target.getType() == 0 && source.getType() == 0 )
     {
        sourceNodes = new FSTObject[1];
        sourceNodes[0] = source;
        targetNodes = new FSTObject[1];
        targetNodes[0] = target;
       
        if ( !target.getName().equals(source.getName()) ) 
        {
           confirm = TWGOptionPane.showConfirmDialog(this,
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synchfilediff.text"),
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.title"),
                 0, 2);
        }
        else 
        {
           confirm = 0;
        }

        if (confirm == 0)
        {  
           confirm = TWGOptionPane.showConfirmDialog(this,
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synchfile.text"),
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.title"),
                 0, 2);

           if (confirm == 0)
           {
              fileType = 0;          
              // The parents are taken only after the arrays have been filled with the original
              // nodes.
              target = (FSTObject)target.getParent();
              source = (FSTObject)source.getParent();
           }
        }
     }
     else if ( target.getType() == 1 && source.getType() == 1 )
     {               
        if ( !target.getName().equals(source.getName()) ) 
        {
           confirm = TWGOptionPane.showConfirmDialog(this,
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synchdirdiff.text"),
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.title"),
                 0, 2);
        }
        else 
        {
           confirm = 0;
        }

        if (confirm == 0)
        {              
           confirm = TWGOptionPane.showConfirmDialog(this,
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.text"),
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.title"),
                 0, 2);

           if (confirm == 0)
           {                         
              sourceNodes = new FSTObject[source.getChildCount()];
              for ( int i = 0; i < source.getChildCount(); ++i )
              {
                 sourceNodes[i] = (FSTObject)source.getChildAt(i);   
              }
              targetNodes = new FSTObject[target.getChildCount()];
              for ( int i = 0; i < target.getChildCount(); ++i )
              {
                 targetNodes[i] = (FSTObject)target.getChildAt(i);   
              }

              fileType = 1;
           }
        }               
     }
     else if ( target.getType() == 2 && source.getType() == 2 )
     {               
        if ( !target.getName().equals(source.getName()) ) 
        {
           confirm = TWGOptionPane.showConfirmDialog(this,
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synchdiff.text"),
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.title"),
                 0, 2);
        }
        else 
        {
           confirm = 0;
        }

        if (confirm == 0)
        {    
           confirm = TWGOptionPane.showConfirmDialog(this,
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.text"),
                 NLSUtilities.getNLSString(
                       _fileTransferResourcesBundleName, _fileTransferResources,
                       "mbox.synch.title"),
                 0, 2);

           if (confirm == 0)
           {      
              sourceNodes = new FSTObject[source.getChildCount()];
              for ( int i = 0; i < source.getChildCount(); ++i )
              {
                 sourceNodes[i] = (FSTObject)source.getChildAt(i);   
              }
              targetNodes = new FSTObject[target.getChildCount()];
              for ( int i = 0; i < target.getChildCount(); ++i )
              {
                 targetNodes[i] = (FSTObject)target.getChildAt(i);   
              }

              fileType = 2;
           }
        }   
     }

     if ( fileType != -1 ) 
     {
        // The extended TransferHandler constructor receives dropView as the destination tree
        // together with the fileType and both child lists.
        _transferHandler = new TransferHandler(this, dropView, target,       
              sourceNodes, true, source, targetNodes, fileType);
        Thread transfer = new Thread(_transferHandler,
              "Transfer Handler - target to source");
        transfer.setPriority(Thread.NORM_PRIORITY);

        startStatusIndicator();
        setBusy(true);
        setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
              _fileTransferResources, "status.transfer"));
        transfer.start();
     }
  }
  
  private void synchTgtfromSrc()
  {
     // Handles tgt_synch: takes each tree's last selected node, loads the source node's directory
     // tree unless it is type 0, and synchronizes into the target tree. A false result or an
     // FTException shows the input-stream error and stops.
     FSTObject target = (FSTObject) _targetTree.getTree().getLastSelectedNode();
     FSTObject source = (FSTObject) _sourceTree.getTree().getLastSelectedNode();
    
     if ((source != null) && (target != null))
     {
        if ( source.getType() != 0 )
        {
           try 
           {
              if ( !getSourceView().getCurrentFileSource().getDirectoryTree(source) )
              {
                 TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.inputstream_open_failed"),
                       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"),
                       0);
                 
                 return;
              }
           }
           catch (FTException ftx)
           {
              TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.inputstream_open_failed"),
                    NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"),
                    0);
              
              return;                 
           }
        }
       
        synchObject(source, target, _targetTree);                         
     }   
  }
  
  private void synchSrcfromTgt()
  {
     // Handles src_synch with the roles reversed: the target tree's node supplies the data and the
     // source tree is the destination passed to synchObject.
     FSTObject source = (FSTObject) _targetTree.getTree().getLastSelectedNode();
     FSTObject target = (FSTObject) _sourceTree.getTree().getLastSelectedNode();
    
     if ((source != null) && (target != null))
     {
        if ( source.getType() != 0 )
        {
           try 
           {
              if ( !getTargetView().getCurrentFileSource().getDirectoryTree(source) )
              {
                 TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.inputstream_open_failed"),
                       NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"),
                       0);
                 
                 return;
              }
           }
           catch (FTException ftx)
           {
              TWGOptionPane.showMessageDialog(TWGFtransTaskFrame.this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.inputstream_open_failed"),
                    NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"),
                    0);
              
              return;                 
           }
        }
       
        synchObject(source, target, _sourceTree);                         
     }   
  }

  private void delete()
  {
     if(TWGRas.isDebugEnabled(256L))
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame: Deleting");
     }
    
     // Works on _currentView's selection. Status text and indicator are set before any
     // confirmation and reset at the end whether or not anything was deleted.
     FSTObject[] selected = _currentView.getSelectedFiles();
   
     setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.delete"));
     
     startStatusIndicator();
    
     if (selected != null)
     {
        boolean wantToDelete = false;
        // confirm starts at 0, so when isDeletePromptingSet(3) is false the delete proceeds
        // without a dialog.
        int confirm = 0;
       
        if (getTaskActivator().getMainConsole().getGUIAttributes().isDeletePromptingSet(3))
        {
           confirm = TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "mbox.delete.text"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "mbox.delete.title"), 0, 2);
        }
       
        if (confirm == 0)
        {
           wantToDelete = true;
        }
        else
        {
           wantToDelete = false;
        }
       
        if (wantToDelete)
        {
           // Each node is inserted keyed by its tree level, and the loop below reads the set from
           // its last index down to its first.
           IntSortSet sortSet = new IntSortSet();
           
           for (int i = 0; i < selected.length; i++)
           {
              sortSet.InsertValue(selected[i].getLevel(), selected [i]);
           }
          
           TreeNode root = selected[0].getRoot();
           FileSystemTreeView view;
           
           if (root == _sourceTree.getTree().getRoot())
           {
              view = _sourceTree;
           }
           else
           {
              view = _targetTree;
           }
          
           // since we're deleting, process the deepest items first...
           for (int i = 0; i < sortSet.Length(); i++)
           {
              // Type 1 nodes are deleted on Deleter threads, so this loop and the refreshView
              // after it can finish before those deletes do.
              deleteFile((FSTObject) sortSet.GetObject(sortSet.Length() -
                    (i+1)));
           }
           
           refreshView();
        }
       
        selected = null;
     }           
     stopStatusIndicator();
     setStatusText(READY_MSG);
  }
  
  private void refreshView()
  {
     // Runs invalidate on every panel, tree and label, then repaint, then validate, so layout and
     // painting pick up color or content changes.
     _mainPanel.invalidate();
     _sourcePanel.invalidate();
     _targetPanel.invalidate();
     if(_sourceTree != null){
        _sourceTree.invalidate();
     }
     if(_targetTree != null){
        _targetTree.invalidate();
     }
     _sourceTreeLabel.invalidate();
     _targetTreeLabel.invalidate();
    
     _mainPanel.repaint();
     _sourcePanel.repaint();
     _targetPanel.repaint();
     if(_sourceTree != null){
        _sourceTree.repaint();
     }
     if(_targetTree != null){
        _targetTree.repaint();
     }
     _sourceTreeLabel.repaint();
     _targetTreeLabel.repaint();
    
     _mainPanel.validate();
     _sourcePanel.validate();
     _targetPanel.validate();
     if(_sourceTree != null){
        _sourceTree.validate();
     }
     if(_targetTree != null){
        _targetTree.validate();
     }
     _sourceTreeLabel.validate();
     _targetTreeLabel.validate();
  }
  
  private void rename()
  {
     if(TWGRas.isDebugEnabled(256L))
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame: Renaming");
     }
    
     // Renames the last entry of the view's selected files. An empty name reopens the prompt, and
     // a name with restricted characters shows the restricted set and reopens it as well.
     FSTObject[] allSelected = _currentView.getSelectedFiles();
     
     if (allSelected != null)
     {
        FSTObject selected = allSelected[allSelected.length - 1];
       
        Object newNameObj;
        // The input dialog is prefilled with the current name.
        newNameObj = TWGOptionPane.showInputDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "mbox.rename"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "mbox.rename.title"), 1, null, null, selected.getName());
       
        if (newNameObj != null)
        {
           if (newNameObj.equals(""))
           {
              rename();
           }
           else if( RestrictedCharacters.hasRestrictedChars( newNameObj.toString() ) )
           {
              TWGOptionPane.showMessageDialog(this, new StringBuffer(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.file_rename_reschars")).append(" ").append(RestrictedCharacters.charSetToDisplay).toString(), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
              
              // Try again ...
              rename() ;
           }
           else
           {              
              try
              {                 
                 // fullName is the object's file-system path in store form, followed by a slash
                 // and the new name.
                 String fullName = new StringBuffer(FSTObject.toStore(selected.getFileSystemPath())).append("/").append(newNameObj).toString();
                 
                 // Make sure the rename operation will not write over an existing file
                 if ( _currentView.getCurrentFileSource().exists(fullName) &&
                       !selected.toString().equals(fullName) ) 
                 {
                    // The rename is refused when fullName already exists and differs from the
                    // node's own string form, so a target equal to that form goes on to
                    // renameFile.
                    TWGOptionPane.showMessageDialog(this,
                          NLSUtilities.getNLSString(
                                _fileTransferResourcesBundleName,
                                _fileTransferResources, "error.file_rename"),
                          NLSUtilities.getNLSString(
                                _fileTransferResourcesBundleName,
                                _fileTransferResources, "error.title"),
                          0);
                 }
                 else if (_currentView.getCurrentFileSource().renameFile(selected, fullName))
                 {
                    String oldPath = FSTObject.toStore(selected.toString());
                    oldPath.length();
                   
                    // The node's name changes locally only after the source reports success. The
                    // parent is then refreshed, or the whole tree when the node has no parent.
                    selected.setName(newNameObj.toString());
                   
                    FSTObject parent = (FSTObject) selected.getParent();
                   
                    if (parent == null)
                    {
                       _currentView.refreshEntireTree();
                    }
                    else
                    {
                       _currentView.refresh(parent, true);
                    }
                 }
                 else
                 {
                    TWGOptionPane.showMessageDialog(this,
                          NLSUtilities.getNLSString(
                                _fileTransferResourcesBundleName,
                                _fileTransferResources, "error.file_rename"),
                          NLSUtilities.getNLSString(
                                _fileTransferResourcesBundleName,
                                _fileTransferResources, "error.title"),
                          0);
                 }
              }
              catch (com.syrerio.twg.filetransfer.FTException ftx)
              {
                 TWGOptionPane.showMessageDialog(this,
                       NLSUtilities
                       .getNLSString(
                             _fileTransferResourcesBundleName,
                             _fileTransferResources,
                       "error.file_rename"),
                       NLSUtilities
                       .getNLSString(
                             _fileTransferResourcesBundleName,
                             _fileTransferResources,
                       "error.title"),
                       0);
              }
           }
        }
     }
  }
  
  private void showProperties()
  {
     if(TWGRas.isDebugEnabled(256L))
     {
        TWGRas.debug(256L, "TWGFtransTaskFrame: Showing Properties");
     }
    
     FSTObject selected = (FSTObject) _currentView.getTree().getLastSelectedNode();
    
     if (selected != null)
     {   
        try
        {
           // A null attributes result and an FTException both show the same properties error.
           FileAttrs attrs = _currentView.getCurrentFileSource().getFileAttributes(selected);
           if(attrs == null){
              
              TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.properties"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
           }
           else{
              FileAttributesDialog fad = new FileAttributesDialog(TWGFtransTaskFrame.this, attrs, FSTObject.toDisplay(selected.toString()), _currentView.getCurrentFileSource());
              
              Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
              Dimension dialog_size = fad.getSize();
              // Centers the dialog on the screen from its current size. Example: a 400 by 300
              // dialog on a 1280 by 1024 screen is placed at 440, 362.
              fad.setLocation((screen_size.width - dialog_size.width) / 2, (screen_size.height - dialog_size.height) / 2);
              fad.setVisible(true);
           }
        }
        catch (com.syrerio.twg.filetransfer.FTException ftx)
        {
           TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.properties"), NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "error.title"), 0);
        }
     }
  }
  
  /**
   * Switches both trees together to the details columns.
   */
  private void setViewDetailed()
  {
     // Change the trees to show the Details View
     _sourceTree.showDetailsView();
     _targetTree.showDetailsView();
  }

  /**
   * Switches both trees together back to the list view.
   */
  private void setViewNormal()
  {
     // Change the trees to not show the Details View
     _sourceTree.hideDetailsView();
     _targetTree.hideDetailsView();
  }
  
  private void rebuildTreeLayout()
  {     
     // Discards the split pane and builds a new one in the orientation held by _treeLayout,
     // re-adding the existing source and target panels. The divider returns to the middle on every
     // switch.
     _mainPanel.remove(_splitPane);
     _splitPane.removeAll();
     _splitPane = null;
     
     if (_treeLayout == LAYOUT_VERTICAL)
     {
        //Create a vertical split pane, source above target
        _splitPane = new TWGSplitPane(JSplitPane.VERTICAL_SPLIT);
        
        //Add to _splitPane appropriately
        _splitPane.add(BorderLayout.NORTH, _sourcePanel);
        
        //Add to splitPane appropriately
        _splitPane.add(BorderLayout.SOUTH, _targetPanel);
     }
     else
     {
        //Create a horizontal split pane, source beside target
        _splitPane = new TWGSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        
        //Add to _splitPane appropriately
        _splitPane.add(BorderLayout.WEST, _sourcePanel);
        
        //Add to splitPane appropriately
        _splitPane.add(BorderLayout.EAST, _targetPanel);
     }
     
     _splitPane.setSplitBarPosition(0.5f);
     _mainPanel.add(BorderLayout.CENTER, _splitPane);
     _mainPanel.invalidate();
     _mainPanel.validate();
  }
  
  
  private void finishedBuildingView()
  {
     // Runs on the target builder thread after the target tree is built. The flag is tested under
     // _treeLock, so a notify the source thread sent earlier is not needed.
     synchronized(_treeLock){
        if(!_sourcePopulated){
           try{
              // A single wait without a loop; an interruption is treated as a failed build.
              _treeLock.wait();
           }catch(InterruptedException ie){
              TWGRas.debug(256L, "Exception while waiting for source tree to populate: " + ie);
              _populateTreeFailed = true;
           }
        }
     }

     // Any build failure stops the indicator and cancels the console task. On success, with the
     // window still open, colors are applied from the console's attributes and sourceChanged runs
     // for the target tree to set its label and compression menu before the status returns to
     // ready.
     if(_populateTreeFailed){
        stopStatusIndicator();
        consoleCancel();
     }
     else if(_sourcePopulated && _targetPopulated && !_taskFrameClosed){
        // make sure trees reflect current color attributes
        updateWithNewAttributes(getTaskActivator().getMainConsole().getWindowAttributes());

        // perform all tree updates and set up
        sourceChanged(_targetTree);

        stopStatusIndicator();
        setStatusText(READY_MSG);
     }
  }

  
  private class FTActionListener implements ActionListener
  {
    /**
     * Dispatches on the exact command string. Popup commands such as refresh, open and delete act
     * on _currentView as last set by FSTreeListener, while the source and tgt_ commands from the
     * Edit menu set _currentView first.
     */
    public void actionPerformed(ActionEvent e)
    {
      String command = e.getActionCommand();
      
      if (command.equals("refresh"))
      {
         refresh(false);
      }
      
      else if (command.equals("refreshall"))
      {
         refresh(true);
      }
      
      else if (command.equals("open"))
      {
         open();
      }
      
      else if (command.equals("mkdir"))
      {
         mkdir();
      }
      
      else if (command.equals("delete"))
      {
         delete();
      }
      
      else if (command.equals("rename"))
      {
         rename();
      }
      
      else if (command.equals("properties"))
      {
         showProperties();
      }
      
      else if (command.equals("exit"))
      {
         consoleCancel();
      }
      
      else if (command.equals("list"))
      {
         setViewNormal();
      }
      
      else if (command.equals("details"))
      {
         setViewDetailed();
      }
      else if (command.equals("horiz_view"))
      {
         // The layout flag is changed before rebuildTreeLayout reads it.
         _treeLayout = LAYOUT_HORIZONTAL;
         rebuildTreeLayout();
      }
      else if (command.equals("vert_view"))
      {
         _treeLayout = LAYOUT_VERTICAL;
         rebuildTreeLayout();
      }
      else if (command.equals("refreshSourceTree"))
      {
         _currentView = _sourceTree;
         refresh(true);
      }
      else if (command.equals("refreshSourceNode"))
      {
         _currentView = _sourceTree;
         refresh(false);
      }
      else if (command.equals("src_open"))
      {
         _currentView = _sourceTree;
         open();
      }   
      else if (command.equals("src_mkdir"))
      {
         _currentView = _sourceTree;
         mkdir();
      }
      else if (command.equals("src_delete"))
      {
         _currentView = _sourceTree;
         delete();
      }
      else if (command.equals("src_rename"))
      {
         _currentView = _sourceTree;
         rename();
      }
      else if (command.equals("src_properties"))
      {
         _currentView = _sourceTree;
         showProperties();
      }
      else if (command.equals("src_transfer"))
      {
         _currentView = _sourceTree;
         // The item is disabled once the transfer starts and stays so until the next selection
         // event re-evaluates it.
         transferSourceToTargets();
         setSourceToTargetTransferEnabled(false);
      }
      else if (command.equals("src_synch"))
      {
         _currentView = _sourceTree;
         // src_synch pulls from the target tree into the source tree through synchSrcfromTgt.
         synchSrcfromTgt();
      }
      else if (command.equals("tgt_refresh_tree"))
      {
         _currentView = _targetTree;
         refresh(true);
      }
      else if (command.equals("tgt_refresh_node"))
      {
         _currentView = _targetTree;
         refresh(false);
      }
      else if (command.equals("tgt_open"))
      {
         _currentView = _targetTree;
         open();
      }   
      else if (command.equals("tgt_mkdir"))
      {
         _currentView = _targetTree;
         mkdir();
      }
      else if (command.equals("tgt_delete"))
      {
         _currentView = _targetTree;
         delete();
      }
      else if (command.equals("tgt_rename"))
      {
         _currentView = _targetTree;
         rename();
      }
      else if (command.equals("tgt_properties"))
      {
         _currentView = _targetTree;
         showProperties();
      }
      else if (command.equals("tgt_transfer"))
      {
         // Here the item is disabled before the transfer starts rather than after, but the end
         // state is the same.
         setTargetToSourceTransferEnabled(false);
         _currentView = _targetTree;
         transferTargetToSources();
      }
      else if (command.equals("tgt_synch"))
      {
         _currentView = _targetTree;
         synchTgtfromSrc();
      }
      
      else if (command.startsWith("comp."))
      {
         // substring(5) drops the comp. prefix, so comp.3 passes 3 to setCompression. createMenus
         // builds these commands only from integer levels.
         setCompression(Integer.parseInt(command.substring(5)));
      }
    }
  }
  
  private class DestroyFile implements Runnable
  {
     private FSTObject _toDelete = null;
     private FileSystemTreeView _view = null;
     
     public DestroyFile(FileSystemTreeView view, FSTObject toDelete)
     {
        _view = view;
        _toDelete = toDelete;
     }
     
     /**
      * Deletes one node on a Deleter thread with the delete message in the status bar; a null node
      * does nothing. The result of deleteFileNow is ignored, since that method shows its own
      * failure messages.
      */
     public void run()
     {
        if (_toDelete != null)
        {
           setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName,
                 _fileTransferResources, "status.delete"));
           startStatusIndicator();
           
           deleteFileNow(_view, _toDelete);
           
           stopStatusIndicator();
           setStatusText(READY_MSG);
        }    
     }
  }

  /**
   * One instance per tree. It turns FileSystemTreeView events into menu state, popup menus, opens,
   * deletes and drag-and-drop transfers for its _view.
   */
  private class FSTreeListener implements FileSystemTreeViewListener
  {
     private FileSystemTreeView _view = null;
     private JPopupMenu _popup = null;
    
     public FSTreeListener(FileSystemTreeView view)
     {  
        _view = view;
     }
    
     public FileSystemTreeView getView()
     {
        return _view;
     }
     
     /**
      * Called from the frame's cleanup; it empties and hides any popup still held and drops the
      * view reference.
      */
     public void cleanup(){
        if (_popup != null)
        {
           _popup.removeAll();
           _popup.setVisible(false);
        }
        
        _popup = null;
        _view = null;   
     }
    
     /** 
      * This method is called when one of the following <i>FileSystemTreeViewEvents</i> 
      * is generated:
      * <ul>
      * <li>SELECT</li>
      * <li>POPUP</li>
      * <li>OPEN</li>
      * <li>DELETE</li>
      * <li>DRAG_AND_DROP</li>
      * </ul>
      *
      */
     public void FileSystemTreeViewEvent( FileSystemTreeViewEvent evt )
     {
        // The topic is the node under the event, or drag information for a drop; what it holds
        // depends on the event type.
        Object evtObject = evt.getTopic();        
        
        // make sure the currentView is set for all FST events 
        _currentView = _view;
        
        // _currentView is set before the switch, so every later action, including popup items
        // chosen afterwards, applies to this listener's tree.
        switch((int) evt.getType())
        {
           /* 
            * select
            */
           case 1:
              TWGRas.debug(256L, "TWGFtransTaskFrame: Select Event");
             
              // For the Select Event, enable or disable menu items if necessary
              // depending on whether an item has been selected
              
              itemSelected();
              
              break;
           /*
            * popup
            */
           case 2:
              TWGRas.debug(256L, "TWGFtransTaskFrame: Popup Event");
             
              // The previous popup is emptied and dropped before a new one is built on each popup
              // event.
              if (_popup != null)
              {
                 _popup.removeAll();
              }
             
              _popup = null;
              
              // popup's are specified by "title" and action pairs; 
              if(evtObject != null)
              {
                 // validSource and validTarget record whether each tree has a last selected node,
                 // and the popup builders use them for the opposite tree's transfer and synch
                 // items. A non-null topic that is not an FSTObject leaves _popup null, and
                 // nothing is shown.
                 if (evtObject instanceof FSTObject)
                 {
                    FSTObject selectedNode = ((FSTObject)evtObject);
                    
                    boolean validSource = false;
                    boolean validTarget = false;
                    FSTObject node;
                    
                    node = (FSTObject) _sourceTree.getTree().getLastSelectedNode();
                    if (node != null)
                    {
                       validSource = true;
                    }
                    
                    node = (FSTObject) _targetTree.getTree().getLastSelectedNode();
                    if (node != null)
                    {
                       validTarget = true;
                    }
                    
                    // Type 2 nodes get the drive popup, type 1 the directory popup and any other
                    // type the file popup. A null topic gives the one-item refresh-all popup.
                    if(selectedNode.getType() == 2)
                    {
                       _popup = getDrivePopup(selectedNode, validSource, validTarget);
                    }
                    else if (selectedNode.getType() == 1)
                    {
                       _popup = getDirectoryPopup(validSource, validTarget);
                    }
                    else
                    {
                       _popup = getFilePopup(validSource, validTarget);
                    }
                 }
              }
              else
              {
                 _popup = getWhitespacePopup();
              }
              
              if (_popup != null)
              {
                 // show the popup at the event location
                 _popup.show((JComponent) evt.getSource(),
                             evt.getPoint().x, evt.getPoint().y);
              }
              
              break;
           /*
            * open
            */                      
           case 3:
              if (TWGRas.isDebugEnabled(256L))
              {
                 TWGRas.debug(256L, "TWGFtransTaskFrame: Open Event");
              }
              // Open runs only when the event names a node, but it then opens the whole selection
              // of _currentView.
              if (evtObject != null)
              {
                 open();
              }
              break;
           /*
            * delete
            */
           case 4:
              delete();
              break;
           /*
            * drag started
            */
           case 7:              
              // Remembers the tree the drag began in; the drop case passes it to TransferHandler
              // as the origin.
              _dragView = _currentView;              
              break;
           /*
            * drop
            */
           case 8:
              if (TWGRas.isDebugEnabled(256L))
              {
                 TWGRas.debug(256L, "TWGFtransTaskFrame: Drop Event");
              }
              
              // A drop is handled only when the drag information has the expected format id,
              // carries an FSTObject array, and lands on a node that allows children. Any other
              // drop is ignored.
              if(evtObject != null && ((TWGDragInfo)evtObject).dataFormatID == 4369L ) {
                 
                 FSTObject dropFO = _view.getDropObject();
                 if(dropFO != null && 
                       ( ((TWGDragInfo)evtObject).dataObject instanceof FSTObject[])){
                    
                    FSTObject[] selected = (FSTObject[])((TWGDragInfo)evtObject).dataObject;
                    
                    // The transfer goes from _dragView into _currentView, which is this listener's
                    // tree, at the drop node.
                    if (dropFO.getAllowsChildren())
                    {
                       _transferHandler = new TransferHandler(TWGFtransTaskFrame.this, _dragView,
                             _currentView, dropFO, selected);
                       Thread transfer = new Thread(_transferHandler,
                             "Transfer Handler - drag and drop");
                       transfer.setPriority(Thread.NORM_PRIORITY);
                       
                       startStatusIndicator();
                       setBusy(true);                                                               
                       setStatusText(NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "status.transfer"));
                       
                       transfer.start();
                    }
                 }
              }
              
              
              break;
           default:
              break;
        }
     }
     
     private void itemSelected()
     {
        // check which view performed the select operation and enable or disable items
        // in the appropriate menu
        
        // in view is source
        if (_view == _sourceTree)
        {
           // disable menu items if nothing is selected
           if ( _sourceTree.getTree().getSelectionCount() == 0)
           {
              // Only the cascade for the tree that raised the event is updated; the other cascade
              // keeps its state.
              setSourceMenusEnabled(false);
           }
           else
           {
              setSourceMenusEnabled(true);
           }
        }
       
        // else if current view is target
        else if (_view == _targetTree)
        {
           // disable menu items if nothing is selected
           if (_targetTree.getTree().getSelectionCount() == 0)
           {
              setTargetMenusEnabled(false);
           }
           else
           {
              setTargetMenusEnabled(true);
           }
        }

        // Source-to-target is enabled when the source has a selection, the target exactly one, the
        // target's last node is not type 0 and the source's last node is not type 2; the reverse
        // swaps the roles. Example: two source files and one type 1 target node enable only
        // source-to-target.
        if (_sourceTree != null && _targetTree != null
              && _sourceTree.getTree() != null && _targetTree.getTree() != null)
        {
           if (_sourceTree.getTree().getSelectionCount() > 0
                 && _targetTree.getTree().getSelectionCount() == 1
                 && ((FSTObject) _targetTree.getTree().getLastSelectedNode())
                 .getType() != 0
                 && ((FSTObject) _sourceTree.getTree().getLastSelectedNode())
                 .getType() != 2)
           {
              setSourceToTargetTransferEnabled(true);
           }
           else
           {
              setSourceToTargetTransferEnabled(false);
           }

           if (_targetTree.getTree().getSelectionCount() > 0
                 && _sourceTree.getTree().getSelectionCount() == 1
                 && ((FSTObject) _sourceTree.getTree().getLastSelectedNode())
                 .getType() != 0
                 && ((FSTObject) _targetTree.getTree().getLastSelectedNode())
                 .getType() != 2)
           {
                       setTargetToSourceTransferEnabled(true);
           }
           else
           {
              setTargetToSourceTransferEnabled(false);
           }

           // enable the synch option if the two selections can be synchronized
           setSynchEnabled(isSynchable());
        }
        else
        {
           // While either tree or its inner tree is missing, both transfer directions and synch
           // stay disabled.
           setSourceToTargetTransferEnabled(false);
           setTargetToSourceTransferEnabled(false);
           setSynchEnabled(false);
        }
     }
     
     private boolean isSynchable()
     {
        // True only when each tree has exactly one selected node, both nodes have the same type,
        // and both trees' file-name filters are the match-all pattern .*. Example: a source folder
        // paired with a target file differs in type and gives false.
        return _sourceTree.getTree().getSelectionCount() == 1 && _targetTree.getTree().getSelectionCount() == 1 &&
           ((FSTObject)_sourceTree.getTree().getLastSelectedNode()).getType() == ((FSTObject)_targetTree.getTree().getLastSelectedNode()).getType() &&    // same types 
           (_sourceTree.getFileNameFilter()).getRegExpFilter().equals(".*") && (_targetTree.getFileNameFilter()).getRegExpFilter().equals(".*");
           
     }
     
     private JPopupMenu getDrivePopup(FSTObject selectedNode, boolean validSource, boolean validTarget)
     {
        // Three base rows (open, mkdir, refresh), plus a synch row when each tree has exactly one
        // selection and the opposite tree's last node is also type 2. The counting block and the
        // filling block below must test the same conditions, or row 3 would be missing or out of
        // range.
        int numItems = 3;

        if (_targetTree.getTree().getSelectionCount() == 1 && _sourceTree.getTree().getSelectionCount() == 1)
        {
           if (_view == _sourceTree && validTarget &&
                 ((FSTObject) _targetTree.getTree().getLastSelectedNode()).getType() == 2 )
           {
              ++numItems; 
           }
           else if (_view == _targetTree && validSource && 
                 ((FSTObject) _sourceTree.getTree().getLastSelectedNode()).getType() == 2 ) 
           {
              ++numItems;
           }
        }

        int [] menuCnt = new int[numItems];
       
        //required by the method createPopup.
        for (int i = 0; i < numItems; ++i)
        {
           // Every entry is 1, so createPopup builds a flat menu with one item per row.
           menuCnt[i] = 1;
        }
       
        String[][] menuAct = new String[numItems][3];

        menuAct[0][0] = "open";
        menuAct[0][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.open");
        menuAct[0][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "OpenMenuItemAccessibleDesc");
       
        menuAct[1][0] = "mkdir";
        menuAct[1][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdir");
        menuAct[1][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdirAccessibleDesc");

        menuAct[2][0] = "refresh";
        menuAct[2][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh");
        menuAct[2][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc");        
        
        if (_targetTree.getTree().getSelectionCount() == 1 && _sourceTree.getTree().getSelectionCount() == 1)
        {
           if (_view == _sourceTree && validTarget &&
                 ((FSTObject) _targetTree.getTree().getLastSelectedNode()).getType() == 2 )
           {
              menuAct[3][0] = "src_synch";
              menuAct[3][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synch");
              menuAct[3][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synchAccessibleDesc");              
           }
           else if (_view == _targetTree && validSource && 
                 ((FSTObject) _sourceTree.getTree().getLastSelectedNode()).getType() == 2 ) 
           {
              menuAct[3][0] = "tgt_synch";
              menuAct[3][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synch");
              menuAct[3][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synchAccessibleDesc");                       
           }
        }
        return createPopup(menuCnt, menuAct, _actionListener);        
     }
     
     private JPopupMenu getDirectoryPopup(boolean validSource, boolean validTarget)
     {
        // Base size is 6 for a single selection (open, mkdir, refresh, delete, rename, properties)
        // and 4 otherwise. One is added when the trees are synchable, and one when the opposite
        // tree has exactly one selected node of type 1 or 2, which adds a transfer row.
        int selectionCount = _view.getTree().getSelectionCount();
        int numItems = selectionCount == 1 ? 6 : 4;
        int i;
        int selectedTargetCount = 0;
        boolean isTargetDirectory = false;
        
        // The opposite tree's selection, read only when that tree has a last selected node.
        FSTObject[] selectedFiles = null;

        // if view is the source tree
        if (_view == _sourceTree && validTarget)
        {
           selectedFiles = _targetTree.getSelectedFiles();
           
           if (isSynchable())
           {
              ++numItems;   
           }  
        }
        // else if view is the target tree
        else if (_view == _targetTree && validSource)
        {
           selectedFiles = _sourceTree.getSelectedFiles();
           
           if (isSynchable())
           {
              ++numItems;   
           }            
        }
     
        if (selectedFiles != null)
        {
           selectedTargetCount = selectedFiles.length;
           if ( selectedTargetCount == 1 )
           {
              int type = selectedFiles[0].getType();
              // Only a single opposite selection of type 1 or 2 counts as a transfer destination;
              // a type 0 node adds no transfer row.
              isTargetDirectory = type == 1 || type == 2;
              
              if ( isTargetDirectory )
              {
                 ++numItems;
              }
           }
        }
        
        int [] menuCnt = new int[numItems];

        //required by the method createPopup.
        for (i = 0; i < numItems; ++i)
        {
           menuCnt[i] = 1;
        }
        
        String[][] menuAct = new String[numItems][3];

        menuAct[0][0] = "open";
        menuAct[0][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.open");
        menuAct[0][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "OpenMenuItemAccessibleDesc");
       
        menuAct[1][0] = "mkdir";
        menuAct[1][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdir");
        menuAct[1][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.mkdirAccessibleDesc");
       
        menuAct[2][0] = "refresh";
        menuAct[2][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh");
        menuAct[2][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc");
       
        menuAct[3][0] = "delete";
        menuAct[3][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.delete");
        menuAct[3][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc");
              
        if (selectionCount == 1)
        {
           menuAct[4][0] = "rename";
           menuAct[4][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.rename");
           menuAct[4][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.renameAccessibleDesc");
           // i tracks the last filled row, and every ++i matches one increment made while
           // counting. Example: one node selected, a single type 1 target and synchable trees give
           // rows 0 to 4, then src_transfer, properties and src_synch, eight rows, which equals 6
           // + 1 + 1.
           i = 4;              
           
           if (_view == _sourceTree && validTarget)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "src_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transferAccessibleDesc");              
              }
              
              ++i;
              menuAct[i][0] = "properties";
              menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties");
              menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc");              
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "src_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synchAccessibleDesc");
              }
           }
           // else if view is the target tree
           else if (_view == _targetTree && validSource)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "tgt_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transferAccessibleDesc");              
              }
              
              ++i;
              menuAct[i][0] = "properties";
              menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties");
              menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc");              
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "tgt_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synchAccessibleDesc");                       
              }
           }   
           else
           {
              ++i;
              menuAct[i][0] = "properties";
              menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties");
              menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc");                                     
           }
        }
        else
        {
           // Without a single selection, the rename and properties rows are omitted and filling
           // continues after delete at row 3.
           i = 3;   
           
           if (_view == _sourceTree && validTarget)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "src_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transferAccessibleDesc");              
              }
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "src_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synchAccessibleDesc");
              }
           }
           // else if view is the target tree
           else if (_view == _targetTree && validSource)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "tgt_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transferAccessibleDesc");              
              }
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "tgt_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synchAccessibleDesc");
              }
           }   
        }
        
        return createPopup(menuCnt, menuAct, _actionListener);
     }
     
     
     private JPopupMenu getFilePopup(boolean validSource, boolean validTarget)
     {
        int selectionCount = _view.getTree().getSelectionCount();
        // Base size is 4 for a single selection (open, delete, rename, properties) and 2
        // otherwise, with the same synch and transfer increments as the directory popup. Example:
        // two source files and one type 2 target give 2 + 1 = 3 rows: open, delete, src_transfer;
        // synch is excluded because the source has two selections.
        int numItems = selectionCount == 1 ? 4 : 2;
        int i;
        int selectedTargetCount = 0;
        boolean isTargetDirectory = false;
        
        FSTObject[] selectedFiles = null;

        // if view is the source tree
        if (_view == _sourceTree && validTarget)
        {
           selectedFiles = _targetTree.getSelectedFiles();
           
           if (isSynchable())
           {
              ++numItems;   
           }  
        }
        // else if view is the target tree
        else if (_view == _targetTree && validSource)
        {
           selectedFiles = _sourceTree.getSelectedFiles();
           
           if (isSynchable())
           {
              ++numItems;   
           }            
        }
     
        if (selectedFiles != null)
        {
           selectedTargetCount = selectedFiles.length;
           if ( selectedTargetCount == 1 )
           {
              int type = selectedFiles[0].getType();
              isTargetDirectory = type == 1 || type == 2;
              
              if ( isTargetDirectory )
              {
                 ++numItems;
              }
           }
        }
        
        int [] menuCnt = new int[numItems];

        //required by the method createPopup.
        for (i = 0; i < numItems; ++i)
        {
           menuCnt[i] = 1;
        }
        
        String[][] menuAct = new String[numItems][3];

        menuAct[0][0] = "open";
        menuAct[0][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.open");
        menuAct[0][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "OpenMenuItemAccessibleDesc"); 
       
        // i marks the last filled row, so each optional row below is written at ++i in the same
        // order used for counting.
        i = 1;
        menuAct[i][0] = "delete";
        menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.delete");   
        menuAct[i][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc");
       
        if (selectionCount == 1)
        {
           ++i;
           menuAct[i][0] = "rename";
           menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.rename");
           menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.renameAccessibleDesc");              
           
           // if view is the source tree
           if (_view == _sourceTree && validTarget)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "src_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transferAccessibleDesc");              
              }
              
              ++i;
              menuAct[i][0] = "properties";
              menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties");
              menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc");              
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "src_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synchAccessibleDesc");              
              }
           }
           // else if view is the target tree
           else if (_view == _targetTree && validSource)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "tgt_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transferAccessibleDesc");              
              }
              
              ++i;
              menuAct[i][0] = "properties";
              menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties");
              menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc");              
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "tgt_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synchAccessibleDesc");              
              }
           }   
           else
           {
              ++i;
              menuAct[i][0] = "properties";
              menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.properties");
              menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.propertiesAccessibleDesc");              
           }
        }
        else
        {
           // if view is the source tree
           if (_view == _sourceTree && validTarget)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "src_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_transferAccessibleDesc");              
              }
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "src_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.src_synchAccessibleDesc");
              }
           }
           // else if view is the target tree
           else if (_view == _targetTree && validSource)
           {
              if ( selectedTargetCount == 1 && isTargetDirectory)
              {
                 ++i;
                 menuAct[i][0] = "tgt_transfer";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transfer");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_transferAccessibleDesc");              
              }
              
              if (isSynchable())
              {
                 ++i;
                 menuAct[i][0] = "tgt_synch";
                 menuAct[i][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synch");
                 menuAct[i][2] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.tgt_synchAccessibleDesc");
              }
           }   
        }
        
        return createPopup(menuCnt, menuAct, _actionListener);
     }

     private JPopupMenu getWhitespacePopup()
     {
        // Single refreshall row, which reloads the whole _currentView; the popup event has just
        // set that view to this listener's tree.
        int [] menuCnt = {1};
        
        String[][] menuAct = new String[1][3];
        menuAct[0][0] = "refreshall";
        menuAct[0][1] = NLSUtilities.getNLSString(_fileTransferResourcesBundleName, _fileTransferResources, "menu.refresh");
        menuAct[0][2] = NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc");
        
        return createPopup(menuCnt, menuAct, _actionListener);
     }
  }
}
