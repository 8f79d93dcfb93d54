/*
 * Shows the files of one chosen file source in a tree table, with a combo box to switch sources,
 * an optional "other" button that opens an AgentChooser, and a name filter field underneath. Each
 * constructor assigns its fields, calls pInit to create the tree, filter and selector, may add a
 * first source, and then calls buildView to lay out the panel and load the root level. Choosing a
 * combo entry runs itemStateChanged, which asks the optional SourceChangeMonitor, refills the tree
 * from the new source and broadcasts a SourceChangedEvent. Tree events are re-sent as
 * FileSystemTreeViewEvent through ivTracker, and folder expansions load their children on a
 * separate thread. cleanup detaches every listener and nulls the shared fields, so the view cannot
 * be used after it.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFSTObjectTransferable;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.string.StringStream;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The panel is its own listener for the source combo (items), the tree (tree events), the other
 * button (actions), the agent chooser (agent selection), the filter field (keys) and the console's
 * window attributes.
 */
public class FileSystemTreeView extends JPanel implements ItemListener, UFTreeListViewListener, ActionListener, AgentSelectionListener, FTConstants, UFEventSource, KeyListener, WindowAttributeListener
{
	/**
	 *  Lets a listener decide whether the tree may change its source
	 *  (e.g. because another agent was selected).
	 */
	public interface SourceChangeMonitor
	{
		/**
		 *  Decide whether the source should be changed.
		 *
		 *  @param source   the FileSystemTreeView who wants to change its source
		 *
		 *  @return <code>true</code> if the source change should occur
		 */
		public boolean allowSourceChange(Object source);
	}

    /**
     * Both icons serve as drag images in MyFileSystemTreeTable.startDrag: the folder icon for
     * nodes that allow children, the file icon for the rest.
     */
    public static final ImageIcon FOLDER_IMAGE = TWGImages.getFolderClosed16Icon();
    public static final ImageIcon FILE_IMAGE = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/filetransfer/images/file16.gif"));
    private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.filetransfer.console.filetransferNLS";
	private static final int num_columns = 4;
	/**
	 * Created in pInit; the inner subclass adds drag support and hands out the drag payload.
	 */
	protected MyFileSystemTreeTable ivTree = null;
    private JComboBox ivSourceSelector = null;
    private JButton otherButton = null;
    private JPanel mainPnl = null;
    private JLabel detailsName = new JLabel();
    private JTextField ivFilterField = null;
    /**
     * Last filter text that was applied; keyPressed compares new text against it, so pressing
     * Enter on unchanged text does not refresh.
     */
    private String ivFilterString = null;
    /**
     * Set only by itemStateChanged from the combo selection and reverted there on veto or failure;
     * stays null until a source is selected, in which case buildView loads no roots and
     * refreshEntireTree does nothing.
     */
    private FileSource currentSource;
    private SourceChangeMonitor scm;
    private Locale ivLocale;
    private ResourceBundle taskResources = null;
    private DefaultMutableTreeNode ivCurrentTableNode = null;
    /**
     * False after construction; when true, expansions also fetch missing file attributes and size
     * the columns to fit.
     */
    private boolean ivViewDetails = false;
    private UFFrame ivOwner = null;
    /**
     * Passed to AgentChooser when non-null, otherwise the chooser is built without a version list.
     */
    private Vector ivDisplayableVersions = null;
    /**
     * Carries both FileSystemTreeViewEvent and SourceChangedEvent to listeners; cleanup disposes
     * it and sets it to null.
     */
    private UFEventTracker ivTracker = new UFEventTracker(this);
    /**
     * Set in the drop branch of ufTreeListViewEvent just before the drop event is broadcast, so
     * listeners can read the target through getDropObject.
     */
    private FSTObject ivDropObject = null;
    /**
     * buildView creates the "other" button only when this is true.
     */
    private boolean ivShowChooser = false;
    /**
     * Raised by refresh while it rebuilds and re-expands folders, so the expansion events this
     * causes start no ItemExpandedHandler threads.
     */
    private boolean ignoreExpansionEvent = false;
	/**
	 * Holds the name pattern passed to the tree each time children are added through
	 * fileSystemObjectsAdded.
	 */
	private FileNameFilter ivFileFilter = null;
	private WindowAttributes _wa;
	/**
	 * Substituted as argument {0} into the accessible name and description patterns in pInit and
	 * buildView.
	 */
	private String accessiblePrePend = "";

    /**
     * Builds an empty view; no source is added, so the tree stays empty until addFileSource is
     * called or an agent is picked through the chooser.
     */
    public FileSystemTreeView(UFFrame owner, Locale loc, boolean showChooser, String prepend) throws FTException
    {
        ivOwner = owner;
        ivLocale = loc;
        ivShowChooser = showChooser;
        // accessiblePrePend must be set before pInit, because pInit formats it into the accessible
        // texts.
        accessiblePrePend = prepend;
        // pInit has to run first because buildView lays out ivSourceSelector and ivFilterField,
        // which pInit creates.
        pInit(loc);
        buildView();
    }

    /**
     * Starts with the server as its only source; a file transfer version of at most 1.2 selects
     * FSServerV1, any higher version FSServer.
     */
    public FileSystemTreeView(UFFrame owner, Locale loc, Vector versions, boolean showChooser, String prepend) throws FTException, UserNotAuthorizedException
    {
        ivOwner = owner;
        ivLocale = loc;
        ivDisplayableVersions = versions;
        ivShowChooser = showChooser;
        accessiblePrePend = prepend;
        pInit(loc);
        FileSource fs;
        if (FileSource.getFiletransferVersion(ivLocale, new MultiLocaleBundle(RESOURCE_BUNDLE_NAME)) <= 1.2f)
        {
            fs = new FSServerV1();
        }
        else
        {
            fs = new FSServer();
        }
        // The formatted message becomes the host name, which is what the combo shows and what
        // addFileSource uses to find duplicates.
        String msg = TWGProductInfo.formatMessage(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.bossmanServer"), 1);
        fs.setHostname(msg);
        addFileSource(fs);
        buildView();
    }

    /**
     * Starts with an agent source for the managed object moid; the call throws FTException if the
     * object is not a managed object or the agent fails to initialise.
     */
    public FileSystemTreeView(UFFrame owner, long moid, String ipcPath, Locale loc, boolean showChooser, String prepend) throws FTException
    {
        ivOwner = owner;
        ivLocale = loc;
        ivShowChooser = showChooser;
        accessiblePrePend = prepend;
        pInit(loc);
        addFileSource(moid, ipcPath);
        buildView();
    }

    public FileSystemTreeView(UFFrame owner, FileSource fs, Locale loc, boolean showChooser, String prepend) throws FTException
    {
        ivOwner = owner;
        ivLocale = loc;
        ivShowChooser = showChooser;
        accessiblePrePend = prepend;
        // pInit builds the tree and the selector, so addFileSource can insert the given source.
        pInit(loc);
        if (fs != null)
        {
            addFileSource(fs);
        }
        buildView();
    }

    /**
     * Only affects chooser dialogs opened after this call, since actionPerformed reads the field
     * each time.
     */
    public void setAgentVersions(Vector versions)
    {
        ivDisplayableVersions = versions;
    }

    /**
     * Listeners are registered under a topic string; removeFileSystemTreeViewListener must use the
     * same string to unregister them.
     */
    public void addFileSystemTreeViewListener(FileSystemTreeViewListener listener)
    {
        getEventTracker().register(listener, "com.syrerio.twg.filetransfer.FileSystemTreeViewEvent");
    }

    public void removeFileSystemTreeViewListener(FileSystemTreeViewListener listener)
    {
        getEventTracker().unregister(listener, "com.syrerio.twg.filetransfer.FileSystemTreeViewEvent");
    }

    public UFEventTracker getEventTracker()
    {
        return ivTracker;
    }

	public FileNameFilter getFileNameFilter()
	{
		return ivFileFilter;
	}

	/**
	 * Detaches the view from the selector, tree, button and console, cleans up every source in the
	 * combo and nulls the shared fields; afterwards the selector, tracker and main panel are null,
	 * so no other method may be called.
	 */
	public void cleanup()
	{
		if (TWGRas.isDebugEnabled(256L))
			TWGRas.entry(256L, "Entering FileSystemTreeView.cleanup");

        ivSourceSelector.removeItemListener(this);
        ivTree.removeTreeListViewListener(this);
        if (otherButton != null)
        {
            otherButton.removeActionListener(this);
        }
        ivTree.cleanup();

        otherButton = null;
        try
        {
            // The try wraps the whole loop, so an FTException from one source's cleanup skips the
            // cleanup of the sources after it.
            for (int i=0; i < ivSourceSelector.getItemCount(); ++i)
            {
                FileSourceListObject listObject = (FileSourceListObject)ivSourceSelector.getItemAt(i);
                FileSource fs = listObject.getFileSource();
                fs.cleanup();
            }
        }
        catch (FTException e)
        {
            TWGRas.error(256L, "FileSystemTreeView.cleanup: Exception", e);
            TWGOutput.println("FileSystemTreeView.cleanup: Exception: "+e.getExceptionType() + e.getMessage());
        }
        ivSourceSelector = null;
        currentSource = null;
        scm = null;
        mainPnl.removeAll();
        mainPnl = null;
        ivTracker.dispose();
        ivTracker = null;
        ivDisplayableVersions = null;
        removeAll();
        // Removes the window-attribute listener that buildView registered.
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);

		if (TWGRas.isDebugEnabled(256L))
			TWGRas.exit(256L, "Exiting FileSystemTreeView.cleanup");
    }

    /**
     * Sets the flag before rebuilding, so every expansion from now on fetches file attributes;
     * refreshEntireTree then reloads the whole tree from the current source.
     */
    public void showDetailsView()
    {
        ivViewDetails = true;
        ivTree.showDetails();
        refreshEntireTree();
    }

    /**
     * Only hides the columns; unlike showDetailsView it does not reload the tree.
     */
    public void hideDetailsView()
    {
        ivViewDetails = false;
        ivTree.hideDetails();
    }

    public FileSystemTreeTable getTree()
    {
        return ivTree;
    }

    /**
     * Only the "other" command is handled; the chooser is given this view as its listener, so a
     * pick comes back through agentSelected.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("other"))
        {
            AgentChooser chooser;
            if (ivDisplayableVersions == null)
            {
                chooser = new AgentChooser(ivOwner, this);
            }
            else
            {
                chooser = new AgentChooser(ivOwner, ivDisplayableVersions, NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "agent_chooser.source_title"), this);
            }
            chooser.setVisible(true);
        }
    }

	public void sourceChanged(Object source)
	{
	}

    /**
     * Connects to the picked agent and adds it as a source. The owner is disabled and marked busy
     * for the whole attempt, and status text is shown when the owner is a TWGTaskFrame or a
     * TWGStatusListener.
     */
    public void agentSelected(AgentSelectedEvent e)
    {
        if (ivOwner instanceof TWGTaskFrame)
        {
            ((TWGTaskFrame)ivOwner).startStatusIndicator();
            ((TWGTaskFrame)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.load_agent"));
        }
        else if (ivOwner instanceof TWGStatusListener)
        {
            ((TWGStatusListener)ivOwner).startStatusIndicator();
            ((TWGStatusListener)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.load_agent"));
        }
        ivOwner.setBusy(true);
        ivOwner.setEnabled(false);
        // Stays null if the FSAgent constructor throws, and then no access request is possible.
        FSAgent fsa = null;
        boolean rptErr = false;
        try
        {
            fsa = new FSAgent(e.getObjectID(), e.getIPCPath());
            fsa.init();
        }
        catch (FTException ftx)
        {
            // Only a SYSTEM_SECURED failure on an agent that was created leads to an access
            // request and one retry of init; a refusal, a second failure or any other error ends
            // in the error dialog.
            if (ftx.getExceptionType() == SYSTEM_SECURED)
            {
                if (fsa != null)
                {
                    if (FileTransferUtilities.requestAccess(ivOwner, fsa))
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
            else
            {
                rptErr = true;
            }
        }
        if (rptErr)
        {
            TWGOptionPane.showMessageDialog(ivOwner,NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.access_system"), NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.title"), 0);
        }
        else if (fsa != null)
        {
            // The managed object's name becomes the host name when it is found; otherwise the
            // agent keeps whatever host name it already had.
            TWGConObject obj = TWGConObject.FindObject(e.getObjectID());
            if (obj instanceof TWGConManagedObject)
            {
                fsa.setHostname(((TWGConManagedObject)obj).getName());
            }
            // addFileSource selects the new entry, which runs itemStateChanged and loads the
            // agent's root level.
            addFileSource(fsa);
        }
        // Enabling comes before clearing the busy mark, the reverse of how they were set at the
        // start.
        ivOwner.setEnabled(true);
        ivOwner.setBusy(false);
        if (ivOwner instanceof TWGTaskFrame)
        {
            ((TWGTaskFrame)ivOwner).stopStatusIndicator();
            ((TWGTaskFrame)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.ready"));
        }
        else if (ivOwner instanceof TWGStatusListener)
        {
            ((TWGStatusListener)ivOwner).stopStatusIndicator();
            ((TWGStatusListener)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.ready"));
        }
    }

    /**
     * JComboBox reports one change as a deselect and a select event, and both read
     * getSelectedItem; comparing with the previous source lets only the first of the two reload
     * the tree.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (e.getSource().equals(ivSourceSelector))
        {
			FileSource oldCurrentSource = currentSource;
            currentSource = ((FileSourceListObject)ivSourceSelector.getSelectedItem()).getFileSource();
            if (!currentSource.equals(oldCurrentSource))
            {
				if (scm != null)
				{
					// A veto restores the previous source; the item events that selectSource then
					// fires find currentSource unchanged and do nothing.
					if (!scm.allowSourceChange(this))
					{
						currentSource = oldCurrentSource;
						// The selector holds FileSourceListObject entries, not FileSource objects,
						// so the entry wrapping the old source is selected again.
						selectSource(currentSource);
						return;
					}
				}
                try
                {
                    // Each source keeps its own search string, so the field and filter are
                    // switched to the new source's text before its roots are loaded.
                    ivFilterString = currentSource.getSearchString();
                    ivFilterField.setText(ivFilterString);
					ivFileFilter.setSearchString(ivFilterString);
					try
					{
						// A StringStream.Exception from converting the pattern is ignored and
						// loading continues.
						ivFileFilter.convertToRegExpToMatch(ivFilterString);
					}
					catch (StringStream.Exception ssex)
					{
					}

                    FSTObject[] toAdd = currentSource.getRootLevel();
                    // A null root level counts as an access failure: the user is told and the
                    // previous source is selected again.
                    if (toAdd == null)
                    {
                        TWGOptionPane.showMessageDialog(ivOwner,NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.access_system"), NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.title"), 0);
                        currentSource = oldCurrentSource;
                        selectSource(currentSource);
                    }
                    else
                    {
                        // The root is cleared before the new top-level objects are added, so no
                        // nodes of the previous source remain.
                        ivTree.getRoot().setUserObject(null);
                        ivTree.removeAllNodes(ivTree.getRoot());
                        for (int i = 0; i < toAdd.length; ++i)
                        {
                            ivTree.addFileSystemObject(ivTree.getRoot(), toAdd[i]);
                        }
                    }
                    // The event is broadcast after both branches, so listeners are also told when
                    // a null root level caused the previous source to be selected again.
                    SourceChangedEvent evt = new SourceChangedEvent(this);
                    ivTracker.broadcast(evt);
                }
                catch (FTException ftx)
                {
                    TWGOptionPane.showMessageDialog(ivOwner,NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.access_system"), NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.title"), 0);
                    currentSource = oldCurrentSource;
                    selectSource(currentSource);
                }
            }
        }
    }

    /**
     * Returns null, not an empty array, when the tree returns no selected nodes; every selected
     * node is cast to FSTObject.
     */
    public FSTObject[] getSelectedFiles()
    {
        DefaultMutableTreeNode[] selectedNodes = ivTree.getSelectedNodes();
        FSTObject[] selectedFiles = null;
        if (selectedNodes != null)
        {
            selectedFiles = new FSTObject[selectedNodes.length];
            for (int i = 0; i < selectedNodes.length; i++)
            {
                selectedFiles[i] = (FSTObject)selectedNodes[i];
            }
        }
        return selectedFiles;
    }

    /**
     * Builds a path from the nodes strictly between the root and fsObj, leaving out nodes of type
     * 2 and using childless clones. For example, a path root, A (type 2), B, C, fsObj gives a
     * TreePath of clones of B and C.
     */
    public TreePath getPathFromDrive(FSTObject fsObj)
    {
        TreeNode[] temp = fsObj.getPath();
        Vector pathToDrive = new Vector();
        for (int i = 1; i < temp.length - 1; ++i)
        {
            if (((FSTObject)temp[i]).getType() != 2)
            {
                pathToDrive.addElement(temp[i]);
            }
        }
        Object temp2[] = new Object[pathToDrive.size()];
        for (int i = 0; i < temp2.length; ++i)
        {
            FSTObject tempObj = (FSTObject)((FSTObject)pathToDrive.elementAt(i)).clone();
            tempObj.removeAllChildren();
            temp2[i] = tempObj;
        }
        return new TreePath(temp2);
    }

    /**
     * Loads the whole subtree below a node of type 1 or 2, recursing through its children on the
     * calling thread; a failed load is ignored and the recursion covers whatever children the node
     * already has.
     */
    public void fillSubdirectories(FSTObject theDirectory)
    {
        if ((theDirectory.getType() == 1) ||
                (theDirectory.getType() == 2))
        {
            try
            {
                currentSource.getDirectoryTree(theDirectory);
            }
            catch (FTException ftx)
            {
            }
            int numChildren = theDirectory.getChildCount();
            for (int i = 0; i < numChildren; ++i)
            {
                fillSubdirectories((FSTObject)theDirectory.getChildAt(i));
            }
        }
    }

    public FileSource getCurrentFileSource()
    {
        return currentSource;
    }

    /**
     * Matches by displayed host name and selects the first match; it returns true once a match is
     * selected, even if the SourceChangeMonitor then rejects the change and the old entry comes
     * back.
     */
    public boolean setCurrentFileSource(String srcName)
    {
        for (int i = 0; i < ivSourceSelector.getItemCount(); i++)
        {
            if (ivSourceSelector.getItemAt(i).toString().equals(srcName))
            {
                ivSourceSelector.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Only managed objects can be added; the agent's init errors are passed on to the caller, and
     * the managed object's name becomes the host name.
     */
    public void addFileSource(long moid, String ipcPath) throws FTException
    {
        TWGConObject obj = TWGConObject.FindObject(moid);
        if (obj instanceof TWGConManagedObject)
        {
            FileSource fs;
            String target_name = ((TWGConManagedObject)obj).getName();
            try
            {
                fs = new FSAgent(moid, ipcPath);
                ((FSAgent)fs).init();
            }
            catch (FTException ftx)
            {
                throw ftx;
            }
            fs.setHostname(target_name);
            addFileSource(fs);
        }
        else
        {
            throw new FTException("Non-ManagedObject used");
        }
    }


    /**
     * Does nothing once cleanup has nulled the selector. Entries with the same host name are
     * removed, the new source is put first and selected, and the list is trimmed to six entries.
     */
    public void addFileSource(FileSource fs)
    {
        if(ivSourceSelector != null)
        {
            FileSourceListObject listObject = new FileSourceListObject(fs);
            //check if we already have this thing in our list
            String hostname = fs.getHostname();
            boolean do_insert = true;
            int rem1index = 0;
            for (int i=0;  i < ivSourceSelector.getItemCount(); ++i)
            {
                if (hostname.equals( ivSourceSelector.getItemAt(i).toString()))
                {
                    ivSourceSelector.removeItemAt(i);
                    rem1index = i;
                }
            }
            ivSourceSelector.insertItemAt(listObject, 0);
            // Selecting the new first entry fires itemStateChanged, which makes this source
            // current and loads its roots.
            ivSourceSelector.setSelectedIndex(0);
            // With seven entries at indices 0 to 6, remIndex is 5; if that entry shows the local
            // system label, index 4 is removed instead. The last entry is never removed by this
            // trim.
            if (ivSourceSelector.getItemCount() > 6)
            {
                int remIndex = ivSourceSelector.getItemCount()-2;
                FileSourceListObject rem = (FileSourceListObject)ivSourceSelector.getItemAt(remIndex);
                if (rem.toString().equals(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.localSystem")))
                {
                    remIndex--;
                }
                ivSourceSelector.removeItemAt(remIndex);
            }
        }
    }

    /**
     * The tree is emptied before the source's refresh is called, so a failed refresh or a null
     * root level leaves it empty; failures are only traced.
     */
    public void refreshEntireTree()
    {
        if (currentSource != null)
        {
            ivTree.removeAllNodes(ivTree.getRoot());
            try
            {
                currentSource.refresh();
                FSTObject[] toAdd = currentSource.getRootLevel();
                if (toAdd == null)
                {
                    return;
                }
                int[] ind = new int[toAdd.length];
                for (int i = 0; i < toAdd.length; ++i)
                {
                    ind[i] = i;
                    ivTree.addFileSystemObject(ivTree.getRoot(), toAdd[i]);
                }
            }
            catch (FTException ftx)
            {
                TWGRas.debug(256L, "Failed to add drive.");
            }
        }
    }

	/**
	 * Stores the attributes, applies their colors to the details label and the main panel only (no
	 * labels or consoles), passes them on to the tree and re-lays out the view; buildView calls it
	 * last, after mainPnl exists.
	 */
	public void updateWithNewAttributes(WindowAttributes wa)
	{
		_wa = wa;

		// apply any background/foreground info
		JComponent panels[] = { detailsName, mainPnl };
		ImageLabel labels[] = null;
		JComponent consoles[] = null;

		wa.applyColors(consoles, labels, panels);
		
		// clear references
		panels = null;
		labels = null;
		consoles = null;
		
		ivTree.updateWithNewAttributes( wa );
		refreshView();		
	}

    /**
     * Same as refresh(folder, true): failures are reported to the user.
     */
    public void refresh(FSTObject folder)
    {
        refresh(folder, true);
    }

    /**
     * Only folders of type 1 or 2 are reloaded. The expanded paths are captured before
     * refreshFolder removes the children, so refreshExpandedSubFolders can reload and re-expand
     * them afterwards.
     */
    public void refresh(FSTObject folder, boolean informUserIfProblem)
    {
        if ((folder.getType() == 1) || (folder.getType() == 2))
        {
            ignoreExpansionEvent = true;
            ArrayList expandedPaths = ivTree.getExpansionInfo();
            refreshFolder(folder, informUserIfProblem);
            refreshExpandedSubFolders(folder, expandedPaths);
            ignoreExpansionEvent = false;
        }
        // Re-lays out and repaints the tree in every case, also for a node that was not reloaded.
        ivTree.invalidate();
        ivTree.validate();
        ivTree.repaint();
    }

    public FSTObject getDropObject()
    {
        return ivDropObject;
    }

    /**
     * Turns screen coordinates into coordinates within this panel; a mouse at (300, 200) over a
     * panel placed at (100, 50) gives (200, 150). getLocationOnScreen requires the panel to be
     * showing.
     */
    public Point getRelativePosition(Point mousePos)
    {
        Point componentPos = getLocationOnScreen();
        return new Point(mousePos.x - componentPos.x, mousePos.y - componentPos.y);
    }

    /**
     *  Listen to the name filter
     */
    public void keyTyped(KeyEvent e){}
    /**
     * Only Enter applies the filter; changed text is converted for the file filter and the
     * expanded folders are reloaded with it.
     */
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            String newFilter = ivFilterField.getText();
            if (newFilter == null)
            {
                newFilter = " ";
            }
            if (!newFilter.equals(ivFilterString))
            {
                ivFilterString = newFilter;
				try
				{
					ivFileFilter.convertToRegExpToMatch(ivFilterString);
				}
				catch (StringStream.Exception ssex)
				{
				}
                refreshForFilterChange();
            }
        }
    }
    public void keyReleased(KeyEvent e){}

    /**
     *  UFTreeListViewListener interface
     */

     public void ufTreeListViewEvent(UFTreeListViewEvent evt)
     {
        Object evtObject = evt.getTopic();
        FileSystemTreeViewEvent fstve = new FileSystemTreeViewEvent(this);
         if (evt.getType() == 1L)
         {
             TWGRas.debug(256L, "FileSystemTreeView: Item Selected!");
             fstve.initSelectItem(evtObject);
             getEventTracker().broadcast(fstve);
         }
         else if (evt.getType() == 6L)
         {
             // While refresh is rebuilding folders, expansion events are skipped.
             if (!ignoreExpansionEvent)
             {
                 TWGRas.debug(256L,"FileSystemTreeView: Item Expanded!");
                 if (evtObject != null && evtObject instanceof FSTObject)
                 {
                     // Loading runs on a new thread, so this method returns at once while the
                     // directory is fetched.
                     Thread t = new Thread( new ItemExpandedHandler( (FSTObject)evtObject ), "FTItemExpandedHandler");
                     t.setPriority(Thread.NORM_PRIORITY);
                     t.start();
                 }    
             }
         }
         else
         {
             switch ((int)evt.getType())
             {
                 case 2:
                     TWGRas.debug(256L, "FileSystemTreeView: Popup!");
                     // A popup event takes the tree event's own source rather than this view and
                     // carries the click point.
                     fstve = new FileSystemTreeViewEvent(evt.getSource());
                     fstve.initPopupItem(evtObject);
                     fstve.setPoint(evt.getPoint());
                     getEventTracker().broadcast(fstve);
                     break;
                 case 3:
                     TWGRas.debug(256L, "FileSystemTreeView: Item Opened!");
                     fstve.initOpenItem(evtObject);
                     getEventTracker().broadcast(fstve);
                     break;
                 case 10:
                     TWGRas.debug(256L, "FileSystemTreeView: No Items Selected!");
                     fstve.initNoSelectionItem(evtObject);
                     getEventTracker().broadcast(fstve);
                     break;
                 case 5:
                     TWGRas.debug(256L, "FileSystemTreeView: Item Collapsed!");
                     if (evtObject != null && evtObject instanceof FSTObject)
                     {
                         FSTObject node = (FSTObject)evtObject;
                     }
                     fstve.initItemCollapsed(evtObject);
                     getEventTracker().broadcast(fstve);
                     break;
                 case 4:
                     TWGRas.debug(256L, "FileSystemTreeView: Got delete!");
                     fstve.initDeleteItem(evtObject);
                     getEventTracker().broadcast(fstve);
                     break;
                 case 8:
                     TWGRas.debug(256L, "FileSystemTreeView: Drop Occurred!");
                     // Only drags with the format id that startDrag sets, and an FSTObject[]
                     // payload, are handled; the target is the node under the drop point.
                     if (evtObject != null && ((TWGDragInfo)evtObject).dataFormatID == 4369L)
                     {
                        FSTObject dropFO = (FSTObject)ivTree.nodeForPoint(evt.getPoint());
                        if ((dropFO != null) && ((TWGDragInfo)evtObject).dataObject instanceof FSTObject[])
                        {
                            //check that I don't drop on myself and proceed accordingly.
                            FSTObject[] selected = (FSTObject[])((TWGDragInfo)evtObject).dataObject;
                            // Only the first dragged item is compared, and the drop is ignored
                            // when the target does not allow children.
                            boolean b = (dropFO == selected[0]);
                            if ((dropFO != selected[0]) && dropFO.getAllowsChildren())
                            {
                                 ivDropObject = dropFO;
                                 fstve.initDropOccurred(evtObject);
                                 getEventTracker().broadcast(fstve);
                            }

                        }
                     }
                     break;

             }
         }
     }

    // The selector holds FileSourceListObject entries, so the entry wrapping fs is selected.
    private void selectSource(FileSource fs)
    {
        // Compares by identity; the item events this selection fires find currentSource already
        // equal and do not reload the tree.
        for (int i = 0; i < ivSourceSelector.getItemCount(); ++i)
        {
            if (((FileSourceListObject)ivSourceSelector.getItemAt(i)).getFileSource() == fs)
            {
                ivSourceSelector.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Only one monitor is kept; passing null lets every later source change through.
     */
    public void setSourceChangeMonitor(SourceChangeMonitor scm)
    {
        this.scm = scm;
    }

    /**
     * Creates the parts that addFileSource and buildView use: the resource bundle, the tree, the
     * filter and the source selector. A missing bundle leaves taskResources null, and NLSUtilities
     * is then called with null.
     */
    private void pInit(Locale loc)
    {
        try
        {
            taskResources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, loc);
        }
        catch (MissingResourceException mrx)
        {
            taskResources = null;
        }
        ivTree = new MyFileSystemTreeTable(taskResources);
		// Single argument array used to place accessiblePrePend into the accessible text patterns.
		String tmp[] = { accessiblePrePend };
		String accessibleText = MessageFormat.format(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.table_accessible_name"), tmp);
		ivTree.getTableAccessibleContext().setAccessibleName(accessibleText);
		ivTree.getViewport().getAccessibleContext().setAccessibleName(accessibleText);
		accessibleText = MessageFormat.format(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.table_accessible_desc"), tmp);
		ivTree.getTableAccessibleContext().setAccessibleDescription(accessibleText);
		ivTree.getViewport().getAccessibleContext().setAccessibleDescription(accessibleText);
		

		ivFileFilter = new FileNameFilter();
        ivFilterField = new JTextField();
        ivSourceSelector = new JComboBox();
		accessibleText = MessageFormat.format(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.list_accessible_name"), tmp);
        ivSourceSelector.getAccessibleContext().setAccessibleName(accessibleText);
		accessibleText = MessageFormat.format(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.list_accessible_desc"), tmp);
        ivSourceSelector.getAccessibleContext().setAccessibleDescription(accessibleText);
        // The item listener is added last, so the selector's later selections drive
        // itemStateChanged.
        ivSourceSelector.addItemListener(this);

    }

    /**
     * Lays out the selector row at the top, the tree in the centre and the filter row at the
     * bottom, then loads the roots of any current source, applies the details setting and
     * subscribes to console window attributes.
     */
    private void buildView() throws FTException
    {
        setLayout(new BorderLayout());
        setBorder(new EtchedBorder());
        setOpaque(true);
        mainPnl = new JPanel();
        mainPnl.setLayout(new BorderLayout());
        JPanel selectPnl = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        selectPnl.setLayout(gb);

        // The same constraints object is reused for each component; GridBagLayout.setConstraints
        // stores a copy, so later changes to c do not affect components already placed.
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx=100;
        c.weighty=100;
        gb.setConstraints(ivSourceSelector, c);
        selectPnl.add(ivSourceSelector);
        c.gridx = 1;
        c.weightx = 0;
        // The 1 by 25 pixel strut gives the selector row a height of at least 25 pixels.
        Component comp = Box.createRigidArea(new Dimension(1, 25));
        gb.setConstraints(comp, c);
        selectPnl.add(comp);
        if (ivShowChooser)
        {
            otherButton = new JButton(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "button.other"));
            otherButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "button.otherAccessibleDesc"));
            otherButton.setDefaultCapable(false);
            otherButton.setActionCommand("other");
            otherButton.addActionListener(this);
            c.gridx = 2;
            gb.setConstraints(otherButton, c);
            selectPnl.add(otherButton);
        }
        mainPnl.add("North", selectPnl);

        ivTree.addTreeListViewListener(this);


        // The tree registers as a listener of this view, so it receives the events that this view
        // re-broadcasts from it.
        addFileSystemTreeViewListener(ivTree);

        mainPnl.add("Center", ivTree);

        JPanel ffPnl = new JPanel();
        ffPnl.setLayout(gb);
        c.gridx = 0;
        // Weights of 10 and 90 share extra width between the filter label and the field one to
        // nine.
        c.weightx = 10;
        c.gridy = 0;
        c.weighty = 0;
        JLabel ffLbl = new JLabel(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.name_filter_accessible_name"));
		ffLbl.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.name_filter_accessible_desc"));
        gb.setConstraints(ffLbl, c);
        ffPnl.add(ffLbl);
        ivFilterField.addKeyListener(this);
        ivFilterField.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.name_accessible_name"));
		String tmp[] = { accessiblePrePend };
		String accessibleText = MessageFormat.format(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "FST_View.name_accessible_desc"), tmp);
        ivFilterField.getAccessibleContext().setAccessibleDescription(accessibleText);
        c.gridx = 1;
        c.weightx = 90;
        gb.setConstraints(ivFilterField, c);
        ffPnl.add(ivFilterField);
        mainPnl.add("South", ffPnl);

        // A current source exists here only when a constructor added one; its search string and
        // root level fill the view.
        if (currentSource != null)
        {
            ivFilterString = currentSource.getSearchString();
            ivFilterField.setText(ivFilterString);
			ivFileFilter.setSearchString(ivFilterString);
			try
			{
				ivFileFilter.convertToRegExpToMatch(ivFilterString);
			}
			catch (StringStream.Exception e)
			{
			}

            try
            {
                FSTObject[] toAdd = currentSource.getRootLevel();
                if (toAdd != null)
                {
                    int[] ind = new int[toAdd.length];
                    for (int i = 0; i < toAdd.length; ++i)
                    {
                        ind[i] = i;
                        ivTree.addFileSystemObject(ivTree.getRoot(), toAdd[i]);
                    }
                }
            }
            catch (FTException ftx)
            {
                TWGRas.debug(256L, "Failed to add drive.");
            }
        }

        // ivViewDetails is false at construction, so this normally runs hideDetailsView.
        if (ivViewDetails)
        {
            showDetailsView();
        }
        else
        {
            hideDetailsView();
        }

        add("Center", mainPnl);

        // The listener is removed again in cleanup; applying the current attributes at once colors
        // the view before it is shown.
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
        WindowAttributes wa = TWGMainGUI.getMainConsole().getWindowAttributes();
    	updateWithNewAttributes(wa);
    }

    /**
     * Runs on its own thread for each expansion event and loads the children of the expanded node.
     */
    private class ItemExpandedHandler implements Runnable
    {
        private FSTObject evtObject = null;

        ItemExpandedHandler(FSTObject evtObject)
        {
            this.evtObject = evtObject;
        }

        public void run()
        {
            if (ivOwner instanceof TWGTaskFrame)
            {
                ((TWGTaskFrame)ivOwner).startStatusIndicator();
                ((TWGTaskFrame)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.load_trees"));
            }
            else if (ivOwner instanceof TWGStatusListener)
            {
                ((TWGStatusListener)ivOwner).startStatusIndicator();
                ((TWGStatusListener)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.load_trees"));
            }
            // The busy mark is set and cleared only when the owner was not busy already, so this
            // handler does not clear a busy state someone else set.
            boolean alreadyBusy = ivOwner.isBusy();
            if (!alreadyBusy)
            {
                ivOwner.setBusy(true);
            }
            FSTObject node = evtObject;
            FileSystemTreeViewEvent fstve = new FileSystemTreeViewEvent(FileSystemTreeView.this);
            // Only a node with no children that is not marked empty is loaded; in any other case
            // only the status is updated.
            if (node.getChildCount() == 0 && !node.isEmpty())
            {
                try
                {
                    if (ivOwner instanceof TWGTaskFrame)
                    {
                        ((TWGTaskFrame)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.load_trees"));
                    }
                    else if (ivOwner instanceof TWGStatusListener)
                    {
                        ((TWGStatusListener)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.load_trees"));
                    }

                    // The children are handed to the tree, through the name filter, only when
                    // getDirectoryTree returns true.
                    if (currentSource.getDirectoryTree(node))
                    {
                        ivTree.fileSystemObjectsAdded(node,ivFileFilter);
                    }
                }
                catch (FTException ftx)
                {
                    TWGRas.error(256L,"Exception caught while trying to load directory: "+node, ftx);
                    TWGOptionPane.showMessageDialog(ivOwner,NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.access_system"), NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.title"), 0);
                }

                // In the details view, children still without attributes fetch them one by one; a
                // failure leaves that child's attributes unset.
                if (ivViewDetails)
                {
                    FileAttrs attrs = null;
                    try
                    {
                        for (int i = 0; i < node.getChildCount(); ++i)
                        {
                            FSTObject childNode = (FSTObject) node.getChildAt(i);
                            attrs = childNode.getFileAttributes();
                            if (attrs == null)
                            {
                                try
                                {
                                    attrs = getCurrentFileSource().getFileAttributes(childNode);
                                    childNode.setFileAttributes(attrs);
                                }
                                catch (FTException ftx)
                                {
                                }
                            }
                        }
                        ivTree.sizeAllColumnsToFitContent();
                    }
                    catch (ArrayIndexOutOfBoundsException x)
                    {
                    }
                }
                // The expanded event is broadcast only for nodes that went through loading.
                fstve.initItemExpanded(evtObject);
                getEventTracker().broadcast(fstve);
            }
            if (ivOwner instanceof TWGTaskFrame)
            {
                ((TWGTaskFrame)ivOwner).stopStatusIndicator();
                ((TWGTaskFrame)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.ready"));
            }
            else if (ivOwner instanceof TWGStatusListener)
            {
                ((TWGStatusListener)ivOwner).stopStatusIndicator();
                ((TWGStatusListener)ivOwner).setStatusText(NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "status.ready"));
            }
            if (!alreadyBusy)
            {
                ivOwner.setBusy(false);
            }
            // Runs at the end of each handler, whether or not loading took place.
            ivTree.setExpanded(false);
        }
    }

    //end class ItemExpandedHandler

    private void refreshForFilterChange()
    {
        TreePath treePath = new TreePath(ivTree.getRoot().getPath());
		Enumeration expandedPaths = ivTree.getAllExpandedPaths();
		while (expandedPaths.hasMoreElements())
    	{
    		TreePath expandedPath = (TreePath)expandedPaths.nextElement();
    		if (expandedPath.getLastPathComponent() instanceof FSTObject)
    		{
    			FSTObject child = (FSTObject)expandedPath.getLastPathComponent();
    			if (child.getType() == 2)
    			{
    				 refresh(child, false);
    			}
    		}
    	}
    }

	/**
	 * Console window attribute changes are applied through the same path that buildView uses for
	 * the initial attributes.
	 */
	public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
	{
		updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
	}

    // entry of the source selector, shown by host name
    private class FileSourceListObject
    {
        public FileSourceListObject(FileSource fs)
        {
            setFileSource(fs);
        }

        public String toString() {return _fileSource.getHostname();}

        public FileSource getFileSource() {return _fileSource;}
        public void setFileSource(FileSource fs){_fileSource = fs;}

        private FileSource _fileSource;
    }

    /**
     * For each child, fills in missing file attributes, with errors only traced; for each folder
     * child of type 1 or 2 that was expanded before, reloads it and expands it again, then
     * recurses into that child.
     */
    private void refreshExpandedSubFolders(FSTObject folder, ArrayList expandedPaths)
    {
        for(int i = 0; i < folder.getChildCount(); i++)
        {
            FSTObject child = (FSTObject)folder.getChildAt(i);
            FileAttrs attrs = child.getFileAttributes();
            if(attrs == null)
            {
                try
                {       
                    attrs = getCurrentFileSource().getFileAttributes(child);
                    child.setFileAttributes(attrs);
                }
                catch (FTException ftx)
                {                                       
                    TWGRas.debug(256L,
                        new StringBuffer("FileSystemTreeView.refreshExpandedSubFolders!, FTException while setting file attributes for file, ").append(child.getName()).toString());
                }
                catch (Exception exc)
                {
                    TWGRas.debug(256L,
                        new StringBuffer("FileSystemTreeView.refreshExpandedSubFolders!, Exception while setting file attributes for file, ").append(child.getName()).toString());
                }
            }
            if ((child.getType() == 1) || (child.getType() == 2))
            {
                boolean isExpanded = false;
                for (int j = 0; j < expandedPaths.size(); j++)
                {
                    TreePath treePath = (TreePath)expandedPaths.get(j);
                    Object lastNode = treePath.getLastPathComponent();
                    if (lastNode instanceof FSTObject)
                    {
                        FSTObject expandedObject = (FSTObject)lastNode;
                        // The recorded paths were taken before refreshFolder rebuilt the children,
                        // so the match uses equals rather than identity.
                        if (expandedObject.equals(child))
                        {
                            isExpanded = true;
                            break;
                        }
                    }
                }
                if (isExpanded)
                {
                    try
                    {
                        // The empty mark is cleared before reloading, so the folder is not treated
                        // as empty when getDirectoryTree runs or in later expansion handling.
                        child.setDirectoryEmpty(false);
                        if (currentSource.getDirectoryTree(child))
                        {
                            ivTree.fileSystemObjectsAdded(child, ivFileFilter);
                            TreePath childPath = new TreePath(child.getPath());
                            // refresh has ignoreExpansionEvent set while this runs, so this
                            // expansion starts no ItemExpandedHandler thread.
                            ivTree.expandPath(childPath);
                        }
                    }
                    catch (FTException ftx)
                    {
                    }
                }
                refreshExpandedSubFolders(child, expandedPaths);
            }
        }
    }

    /**
     * Removes the folder's nodes, then loads them again through the name filter. A false result or
     * an FTException shows the access error only when bWarnUser is set.
     */
    private void refreshFolder(FSTObject folder, boolean bWarnUser)
    {
        ivTree.removeAllNodes(folder);
        try
        {
            folder.setDirectoryEmpty(false);
            if (currentSource.getDirectoryTree(folder))
            {
                ivTree.fileSystemObjectsAdded(folder, ivFileFilter);
            }
            else if (bWarnUser)
            {
                TWGOptionPane.showMessageDialog(ivOwner,NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.access_system"), NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.title"), 0);
            }
        }
        catch (FTException ftx)
        {
            TWGRas.debug(256L,"Unable to refresh node.");
            if (bWarnUser)
            {
                TWGOptionPane.showMessageDialog(ivOwner,NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.access_system"), NLSUtilities.getNLSString(RESOURCE_BUNDLE_NAME, taskResources, "error.title"), 0);
            }
        }
    }

    /**
     * Invalidates, validates and repaints the main panel, the tree and the details label, in that
     * order.
     */
    private void refreshView()
    {
        mainPnl.invalidate();
        ivTree.invalidate();
        detailsName.invalidate();
        mainPnl.validate();
        ivTree.validate();
        detailsName.validate();
        mainPnl.repaint();
        ivTree.repaint();
        detailsName.repaint();
    }

    /**
     * Tree table that starts drags from this view and supplies their payload as a transferable.
     */
    public class MyFileSystemTreeTable extends FileSystemTreeTable
    {
        public MyFileSystemTreeTable(ResourceBundle taskResources)
        {
            super(taskResources);
        }
        
        /**
         * A drag starts only from a node that is not of type 2. The icon depends on the node under
         * the pointer, but the payload is the whole current selection, tagged with the format id
         * that the drop branch of ufTreeListViewEvent checks.
         */
        protected boolean startDrag(TWGDragInfo dragInfo)
        {
        	boolean shallIDrag = false;
            FileSystemTreeViewEvent fstve = new FileSystemTreeViewEvent(FileSystemTreeView.this);

            if (dragInfo != null)
            {
                FSTObject selectedNode = (FSTObject)FileSystemTreeView.this.ivTree.overNode(dragInfo.dragOrigin);
                if ((selectedNode != null) && (selectedNode.getType() != 2))
                {
                    FSTObject dragFO = selectedNode;
                    FSTObject[] selected = FileSystemTreeView.this.getSelectedFiles();
                    if (dragFO.getAllowsChildren())
                    {
                        dragInfo.dragImage = FOLDER_IMAGE;
                    }
                    else
                    {
                        dragInfo.dragImage = FILE_IMAGE;
                    }
                    dragInfo.dataFormatID = 4369L;
                    // The 8 by 8 offset is half the 16 pixel icon size, so the image is centred on
                    // the pointer.
                    dragInfo.imageOffset = new Point(8,8);
                    dragInfo.dataObject = selected;
                    fstve.initDragStarted(dragInfo);
                    FileSystemTreeView.this.getEventTracker().broadcast(fstve);
                    shallIDrag=true;
                }
            }
            return shallIDrag;
        }

        protected Transferable getTransferableObject(Component comp)
        {
            // Reads the shared drag info, whose payload startDrag set to an FSTObject array.
            FSTObject[] fstObjs = (FSTObject[])TWGDragInfo.dragInfo.dataObject;
            return new TWGFSTObjectTransferable(fstObjs);
        }

    }//end MyFileSystemTreeTable

    /**
     * Paints only a one-pixel line along the bottom edge; for y 0 and height 20 the line runs at y
     * 19 from x to x plus width.
     */
    static class UnderBorder extends AbstractBorder
    {
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            g.setColor(TWGConsoleColor.getBlackColor());
            g.drawLine(x, y + height - 1, x + width, y + height - 1);
        }
    }
}
