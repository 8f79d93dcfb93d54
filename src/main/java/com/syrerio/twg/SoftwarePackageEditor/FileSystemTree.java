package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFSTObjectTransferable;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * FileSystemTree provides a view of the file system of a FileSource.
 * 
 */
public class FileSystemTree extends FileTree implements UFTreeListViewListener {
    static private final ResourceBundle _bundle = ResourceBundle.getBundle("com.syrerio.twg.filetransfer.console.filetransferNLS");

    /**
     * Owned by this tree. Its background thread turns queued requests into Runnables on the Swing
     * event thread, so file system calls and tree model changes always happen there and in the
     * order they were queued.
     */
    private WorkQueue _workQueue;
    private boolean _fillSelect = false;
    /**
     * Null until the first queued SET_FILE_SOURCE item has run; it is assigned on the event
     * thread, not when setFileSource is called.
     */
    private FileSource _fs = null;
    
    
    
    /**
     * This constructor creates a FileSystemTree that is a drag source.
     */
    public FileSystemTree(SPEWindow window)
    {
        this(window,true);
    }
    
    
    
    /**
     * This constructor creates either a drag source tree or a drag target tree.
     */
    public FileSystemTree(SPEWindow window, boolean dragSource)
    {
        super(window,dragSource);
        super.addTreeListViewListener(this);
        // Created last, after the listener is registered, because the constructor of WorkQueue
        // starts its thread at once.
        _workQueue = new WorkQueue(this);
    }
    
    
    
    /**
     * Clean up all associated resources.
     */
    public void pCleanUp()
    {
        // STOP ends the worker loop once the items queued before it have been dispatched. The
        // queue is dropped afterwards, so any later call that enqueues work on this tree throws a
        // NullPointerException.
        _workQueue.enqueue(new WorkItem(WorkItem.STOP,null));
        _workQueue = null;
        _fs = null;
        super.pCleanUp();
    }
    
    
    
    /**
     * Expand on the specified node.
     */
    public void expand(FSTObject file)
    {
        // A node that is not yet full is filled and expanded by the worker, which fires the
        // expansion event itself. Only an already full node fires that event here.
        if (!isFileFull(file)) {
           _workQueue.enqueue(new WorkItem(WorkItem.EXPAND_FILE,file));
        } else if (file.getType() != 0) {
            // Don't fire file tree event if file is a non-directory
            fireFileTreeEvent(new Event(this,0,file));
        }
    }
    
    
    
    /**
     * Overridden to do nothing, so the tree does not auto-expand while
     * dragging.
     */
    protected void autoexpand(JComponent comp,Point pos) { }
    
    
    
    /**
     * Whether a node is filled when it is selected.
     */
    public boolean getFillWhenSelected()
    {
        return _fillSelect;
    }
    
    
    /**
     * Specify whether a node is filled when it is selected.
     */
    public void setFillWhenSelected(boolean fillSelect)
    {
        _fillSelect = fillSelect;
    }

    
    /**
     * Retrieve the FileSource object that this view is attached to.  This
     * object is used to retrieve the view contents.
     */

    public FileSource getFileSource()
    {
        return _fs;
    }
    
    
    
    /**
     * Identify whether the specified FileSource represents Windows or Unix file 
     * names.
     */
    
    private boolean isWindows(FileSource fs)
    {        
        boolean windows = true;
        if (fs!=null) {
            // A backslash delimiter means Windows names. Any other delimiter means Unix names, and
            // a null source counts as Windows.
            windows =  fs.getPathDelimiter().equals("\\");
        }
        return windows;        
    }
    
    
    /**
     * Specify the FileSource object that this view is attached to.  This
     * object is used to retrieve the view contents.
     */
    public void setFileSource(FileSource fs)
    {
        // A source of the same class as the current one is ignored, so choosing the same kind of
        // source again does not reload the tree. While _fs is still null every request is queued,
        // even several in a row. fs must not be null once a source is set.
        if (_fs==null || !fs.getClass().equals(_fs.getClass())) {
           _workQueue.enqueue(new WorkItem(WorkItem.SET_FILE_SOURCE,fs));
        } 
        
    }
    
    
    /**
     * Request a refresh of the files associated with the current FileSource
     * object.
     */
    public void refreshFileSource()
    {
        // Does nothing until a source has been applied.
        if (_fs!=null) {
           _workQueue.enqueue(new WorkItem(WorkItem.REFRESH_FILE_SOURCE,null));
        } 
    }
    
    
    
    /**
     * This is an event handler that gets a UFTreeListView Event. This method is
     * registered as an event handler by this object itself and is therefore
     * called automatically by UFTreeListView super class.
     */
    public void ufTreeListViewEvent(UFTreeListViewEvent ev)
    {
       Object topic = ev.getTopic();
        // Perform event processing only if the current selection is actually 
        // a file or directory (not the root). 
        if (topic != getRoot() && topic != null)
        {
            // Type 1 is a selection, 6 an expansion and 3 a chooser click. All other types are
            // ignored.
            switch ((int)ev.getType())
            {
            case 1:
                // Event is a selection.
                FSTObject file = (FSTObject)topic;
                // Filling is deferred to the work queue only when fill on select is on and the
                // node is not full. That path fires the type 2 event after filling. Otherwise the
                // event is fired at once.
                if (_fillSelect && !isFileFull(file)) {
                    _workQueue.enqueue(new WorkItem(WorkItem.FILL_FILE,(FSTObject)topic));
                } else {
                   fireFileTreeEvent(new Event(this,2,(FSTObject)topic));
                }
                break;
            case 6:
                // If expansions are not already full, call fillFile() before
                // informing any listeners of the expansion event.
                expand((FSTObject)topic);
                break;
            case 3:
                // Inform listeners that chooser has been clicked.
                fireFileTreeEvent(new Event(this,1,(FSTObject)topic));
                break;
            default:
                break;
            }
        }
    }
    

    protected Transferable getTransferableObject(Component comp)
    {
        return new TWGFSTObjectTransferable(getSelectedFiles());
    }
    
    
    /**
     * Called when a drag is started on the tree. 
     */
    protected boolean startDrag(TWGDragInfo dragInfo)
    {
        boolean rc = false;
        if (isDragSource()) {
            dragInfo.dragImage = com.syrerio.twg.filetransfer.FileSystemTreeView.FOLDER_IMAGE;
            // This format ID and the DragObject type have to match what drop targets expect,
            // otherwise the drop is not recognised.
            dragInfo.dataFormatID = 9271999L;
            dragInfo.dataObject = new FileTree.DragObject(getFileSource(),getSelectedFiles());
            dragInfo.imageOffset = new Point(8,8);
            rc = true;
        }
        return rc;
    }

    
    
    /**
     * Expand the specified node.
     */
    protected void expandFile(FSTObject file)
    {
        // Tells the model that every current child was inserted, at indices 0..n-1. For example 3
        // children give {0,1,2}. This must be called after fillFile has added the children.
        int[] indices = new int[file.getChildCount()];
        for (int i = file.getChildCount()-1; i>=0; i--) {
           indices[i] = i;
        }
        getModel().nodesWereInserted(file,indices);
    }
    
    
    /**
     * Retrieve all children nodes for the specified node.
     *  
     */
    protected void fillFile(FSTObject file) 
    {
          try {
            // A false return means the directory could not be read. The user gets the same dialog
            // as for an exception, and no event is skipped, because callers fire their event
            // anyway.
            if (!_fs.getDirectoryTree(file)) {
                JOptionPane.showMessageDialog(this,
                       _bundle.getString("error.access_system"),
                       _bundle.getString("error.title"),
                       JOptionPane.ERROR_MESSAGE);
            }
          } catch (FTException e) {
              e.printStackTrace();
              JOptionPane.showMessageDialog(this,
                                            _bundle.getString("error.access_system"),
                                            _bundle.getString("error.title"),
                                            JOptionPane.ERROR_MESSAGE);
          }
    }

    
    
    /**
     * WorkQueue manages work items for the file view.
     */
    private static class WorkQueue extends ObjectQueue implements Runnable
    {
        private FileSystemTree _tree;
        
        WorkQueue(FileSystemTree tree)
        {
            _tree = tree;
            // The thread starts inside the constructor and runs until a STOP item arrives. Dequeue
            // is expected to block while the queue is empty.
            new Thread(this).start();
        }
        
        public void run()
        {
            try {
                boolean done = false;
                while (!done)
                {
                    // Each item is only handed to invokeLater. The real work runs later on the
                    // event thread, so this loop never touches the tree model itself.
                    WorkItem item = (WorkItem)dequeue();
                    switch (item.type)
                    {
                    case WorkItem.FILL_FILE:                       
                        SwingUtilities.invokeLater(new RunExpandOrFill(_tree,(FSTObject)item.obj,false)); 
                        break;
                    case WorkItem.EXPAND_FILE:
                        SwingUtilities.invokeLater(new RunExpandOrFill(_tree,(FSTObject)item.obj,true));
                        break;
                    case WorkItem.SET_FILE_SOURCE:
                        SwingUtilities.invokeLater(new RunSetFileSource(_tree,(FileSource)item.obj));
                        break;
                    case WorkItem.REFRESH_FILE_SOURCE:
                        SwingUtilities.invokeLater(new RefreshFileSource(_tree));
                        break;                        
                    case WorkItem.STOP:
                        done = true;
                        break;
                    default:
                       TWGRas.error(262144L,
                                    "FileSytemTree.run() - Unknown workItem type of " +
                                    item.type);
                    }
                }        
            } catch (InterruptedException e) {
                // If the thread is interrupted the loop ends, and items queued after that are
                // never processed.
                e.printStackTrace();
            }
         }
    }
    
    

    /**
     * Fills, and optionally expands, a node on the event thread.
     */
    private static class RunExpandOrFill implements Runnable 
    { 
        private FileSystemTree _tree; 
        private FSTObject _file; 
        private boolean _expand; 
        
        RunExpandOrFill(FileSystemTree tree, FSTObject file,boolean expand) 
        { 
            _tree = tree;    
            _file = file;   
            _expand = expand; 
        } 
        public void run() 
        {
            _tree.setBusy(true);
            _tree.fillFile(_file); 
            if (_expand) {
                _tree.expandFile(_file);
                // Event type 0 is expansion and type 2 is selection, the same values the listener
                // path uses.
                _tree.fireFileTreeEvent(new Event(_tree,0,_file));
            } else
                _tree.fireFileTreeEvent(new Event(_tree,2,_file));
            _tree.setBusy(false);
            // References are cleared so the tree and the node are not held once this one-shot task
            // has run.
            _tree = null;
            _file = null;
        } 
    } 

    
    
    /**
     * RunSetFileSource represents a work item to set the file source and fill 
     * the tree with data represented by the FileSource.
     */
    private static class RunSetFileSource implements Runnable { 
        
        private FileSystemTree _tree;
        private FileSource _orig_fs;
        private FileSource _fs;
        private FSTObject[] _objs = null;
        
        
        RunSetFileSource(FileSystemTree tree, FileSource fs) 
        { 
            _tree = tree; 
            // Captured now, when the item is queued, so a failed switch can report the source that
            // was active before it.
            _orig_fs = tree._fs; 
            _fs = fs;
        } 
        
        public void run() 
        {
            _tree.setBusy(true);
            
            // Assigned before the root level is read. If reading fails, _fs stays the new source
            // even though the tree still shows the old entries.
            _tree._fs = _fs;
            
            try {
                _objs = _tree._fs.getRootLevel(); 
                _tree.setIsWindows(_tree.isWindows(_tree._fs));
                DefaultMutableTreeNode root = _tree.getRoot();
                // Children are removed from the last index down, so removing one does not shift
                // the index of those still to remove.
                for (int i=root.getChildCount()-1;i>=0;--i) {
                    _tree.removeNode(root,(DefaultMutableTreeNode)root.getChildAt(i));
                }
                for (int i=0;i<_objs.length;i++) {
                    _tree.addNode(root, _objs[i]);
                }
                _tree.refresh();
                _tree.fireFileTreeEvent(new Event(_tree,_tree._fs));
                _tree.setBusy(false);
                _objs = null;
            } catch (FTException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(_tree,
                                              _bundle.getString("error.access_system"),
                                              _bundle.getString("error.title"),
                                              JOptionPane.ERROR_MESSAGE);
                // This three-argument event reports a failed switch and carries the previous
                // source, so listeners can reselect it.
                _tree.fireFileTreeEvent(new Event(_tree,_fs,_orig_fs));
                _tree.setBusy(false);
            }

            _orig_fs = null;
            _fs = null;
            _tree = null;
        }
    }

    
    
    /**
     * RefreshFileSource represents a work item to refresh the root nodes for the
     * current FileSource.
     */
    private static class RefreshFileSource implements Runnable { 
        
        private FileSystemTree _tree;
        private FSTObject[] _objs = null;
        
        
        RefreshFileSource(FileSystemTree tree) 
        { 
            _tree = tree;             
        } 
        
        public void run() 
        {
            _tree.setBusy(true);
            
            try {                
                _tree.setIsWindows(_tree.isWindows(_tree._fs));
                // The source is refreshed before its root level is read again, so the rebuilt
                // roots reflect the current state.
                _tree._fs.refresh();
                _objs = _tree._fs.getRootLevel(); 
                DefaultMutableTreeNode root = _tree.getRoot();
                for (int i=root.getChildCount()-1;i>=0;--i) {
                    _tree.removeNode(root,(DefaultMutableTreeNode)root.getChildAt(i));
                }
                for (int i=0;i<_objs.length;i++) {
                    _tree.addNode(root, _objs[i]);
                }
                _tree.refresh();
                _tree.fireFileTreeEvent(new Event(_tree,_tree._fs));
                _tree.setBusy(false);
                _objs = null;
            } catch (FTException e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(_tree,
                                              _bundle.getString("error.access_system"),
                                              _bundle.getString("error.title"),
                                              JOptionPane.ERROR_MESSAGE);
                _tree.setBusy(false);
            }

            _tree = null;
        }
    }
           
    
    /**
     * Work items for the workqueue.
     */
    private static class WorkItem
    { 
        /**
         * These values are the cases handled in WorkQueue.run. Any other value only gets an error
         * logged.
         */
        public static final int FILL_FILE = 0;
        public static final int EXPAND_FILE = 1;
        public static final int SET_FILE_SOURCE = 2;
        public static final int REFRESH_FILE_SOURCE = 3;
        public static final int STOP = 4;
        public Object obj;
        public int type;  
        
        WorkItem(int type,Object obj)
        { 
            this.type = type; 
            this.obj = obj; 
        } 
    }
}
