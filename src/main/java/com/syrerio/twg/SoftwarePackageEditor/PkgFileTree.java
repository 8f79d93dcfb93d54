package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/** Trees used to put source and destination information for software packages.  This is due to the complexity
 *  in the ambiguity of source and destination names when flattening directory hierarchies in a single directory.
 *  File types used here: 0 is a file, 1 is a directory, 2 is neither.
 */
public class PkgFileTree extends FileTree implements ActionListener,UFTreeListViewListener {

  private static final char COLON = ':',SLASH = '/';
	
  //-- globals --
  private boolean _descendDir = false,_keepPath = false;
  private JPopupMenu _popup = null;
  private JMenuItem _createDirMI = null,_removeMI = null,_renameMI = null;
  private WorkQueue _workQueue = null;
  private FileSystemTreeView _srcTree = null;

  /** Constructor.
   * @param w The software package editor window.
   * @param srcTree The current source files tree.
   */
  public PkgFileTree(SPEWindow w,FileSystemTreeView srcTree) {

    super(w,true);

    _srcTree = srcTree;

    _popup = new JPopupMenu();

    _createDirMI = new JMenuItem(PkgLibs.getString("createDirMI"));
    _createDirMI.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("createDirMIAccessibleDesc"));
    _removeMI = new JMenuItem(PkgLibs.getString("removeFileMI"));
    _removeMI.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("removeFileMIAccessibleDesc"));
    _renameMI = new JMenuItem(PkgLibs.getString("editDirNameMI"));
    _renameMI.getAccessibleContext().setAccessibleDescription(PkgLibs.getString("editDirNameMIAccessibleDesc"));

    _createDirMI.addActionListener(this);
    _removeMI.addActionListener(this);
    _renameMI.addActionListener(this);

    addTreeListViewListener(this);

    _workQueue = new WorkQueue(this);

    getRoot().setUserObject("");

  }//PkgFileTree

  /** <p>This method is called when the user selects a single file or a directory tree for inclusion in the
   * package.  The directories of the destination path are created in the tree as needed, and each node
   * gets the matching part of the source path as its source.
   * @param src The source path.
   * @param dst The destination path.
   */
  public void addFile(String src,String dst) {

    _srcTree.setSourceSelectionEnabled(false);

    // Both paths are split on '/', so a source written with backslashes is one token and the
    // offsets below will not line up.
    String[] srcs = PkgUtilities.getTokens(src,SLASH);
    String[] dsts = PkgUtilities.getTokens(dst,SLASH);
    DefaultMutableTreeNode parent = getRoot();
    PkgFSTObject[] files = new PkgFSTObject[dsts.length];
    int i,j,num;
    StringBuffer path = new StringBuffer();

    // Every destination segment but the last is a directory; an existing directory node of that
    // name is reused, so two adds that share a prefix share the nodes.
    for(i = 0;i < dsts.length - 1;i++) {

      files[i] = (PkgFSTObject)findFileByName(parent,dsts[i],1);

      if(files[i] == null) {
        files[i] = new PkgFSTObject(dsts[i],parent.toString(),1);
        addFile(parent,files[i]);
      }

      parent = files[i];

    }

    // A source ending in '/' marks the leaf as a directory (type 1); anything else is a file (type
    // 0).
    if(src.charAt(src.length() - 1) == SLASH) {
      files[i] = new PkgFSTObject(dsts[i],parent.toString(),1);
    } else {
      files[i] = new PkgFSTObject(dsts[i],parent.toString(),0);
    }

    addFile(parent,files[i]);

    // The leading source segments that have no destination counterpart. For src "c:/a/b/f.txt" and
    // dst "x/f.txt" this is 4 - 2 = 2, so "c:" and "a" form the prefix.
    num = srcs.length - dsts.length;
    j = 0;

    // A drive letter such as "c:" starts the path without a leading slash; other paths get a '/'
    // before their first segment.
    if(src.length() > 1 && src.charAt(1) == COLON) {
      path.append(srcs[j++]);
    }/*if*/

    for(;j < num;j++) {
      path.append(SLASH).append(srcs[j]);
    }/*for*/

    // Each destination node gets the source path up to its own depth. In the example above, "x"
    // gets "c:/a/b" and "f.txt" gets "c:/a/b/f.txt". If dst has more segments than src, the extra
    // nodes repeat the full source.
    for(i = 0;i < files.length;i++,j++) {
      if(j < srcs.length) {
        path.append(SLASH).append(srcs[j]);
      }/*if*/
      files[i].setSrc(path.toString());
    }/*for*/

    refresh();

  }//addFile

  /** <p>This function is used to add the contents of a drop operation between the native GUI's of the
   * operating system and the package editor that is the destination of the drag-and-drop.
   * @param fs The file source that provides access to the files on the device.
   * @param files Information on the files or directories selected.
   */
  public void addFiles(FileSource fs,FSTObject[] files) {

	addFiles(getRoot(),fs,files);
	
  }//addFiles

  /**
   * The work runs on the queue thread, not the caller's. Source selection is turned off even when
   * files is null and nothing is queued.
   */
  public void addFiles( DefaultMutableTreeNode parent, FileSource fs, FSTObject[] files ) {

	  _srcTree.setSourceSelectionEnabled(false);

	  if(files == null) {
      return;
	  }/*if*/

	  _workQueue.enqueue(new WorkItem(WorkItem.ADD_FILES,parent,fs,files));
 
  }

  /** Returns the contents of the tree as an ArrayList.
   * @return An ArrayList of the flattened source and destination data.
   */
  public ArrayList getFiles() {

    StringBuffer buf = new StringBuffer();
    ArrayList rc = new ArrayList();

    traverseAddingToArrayList(rc,getRoot(),"",buf);

    return rc;

  }//getFiles

  /** Traverses the tree from the given parent node and adds the source and destination
   * information for each file/directory.
   * @param al The ArrayList where the data will be put.
   * @param parent The parent node in the tree.
   * @param path The path describing the location of the parent.
   * @param buf A temporary storage buffer.
   */
  private void traverseAddingToArrayList(ArrayList al,TreeNode parent,String path,StringBuffer buf) {

    PkgFSTObject child = null;

    for(int i = 0;i < parent.getChildCount();i++) {

      child = (PkgFSTObject)parent.getChildAt(i);
      // The buffer is reset here so each child starts from an empty buffer.
      buf.setLength(0);

      if(child.getType() == 1 && child.getChildCount() == 0) {

        buf.append(path).append(child.getName());
        child.setDst(buf.toString());

        buf.setLength(0);
        // A '/' is appended to the source of an empty directory only if it does not already end
        // with one, so repeated calls give the same result.
        buf.append(child.getSrc());
        if(buf.length() == 0 || buf.charAt(buf.length() - 1) != SLASH) {
          child.setSrc(buf.append(SLASH).toString());
        }/*if*/

        al.add(child);

      } else if(child.getType() == 0) {

        buf.append(path).append(child.getName());
        child.setDst(buf.toString());

        al.add(child);

      }/*if*/

      if(child.getChildCount() > 0) {

        buf.setLength(0);
        buf.append(path).append(child.getName()).append(SLASH);
        traverseAddingToArrayList(al,child,buf.toString(),buf);

      }/*if*/

    }/*for*/

  }//traverseAddingToArrayList

  public void removeSelectedFiles() {

    DefaultMutableTreeNode[] nodes = getSelectedNodes();

    // Selected nodes are removed from last to first, so removing one does not shift the positions
    // of the rest.
    if(nodes != null) {//Remove backwards so parent directories don't change positoin.

      for(int i = nodes.length - 1;i >= 0;i--) {
        removeNode((DefaultMutableTreeNode)nodes[i].getParent(),nodes[i]);
      }/*for*/

      refresh();

    }/*if*/

    if(getRoot().getChildCount() == 0) {//If the tree is emtpy, re-enable the source tree.
      _srcTree.setSourceSelectionEnabled(true);
    }/*if*/ 

  }//removeSelectedFiles

  /** Specifies whether complete directory hierarchies will be copied.
   * @param d True if directories subordinate to the files selected will be copied.
   */
  public void setDescendDirectories(boolean d) {

    _descendDir = d;

  }//setDescendDirectories

  public void setKeepPath(boolean k) {

    _keepPath = k;

  }//setKeepPath

  /**
   * STOP makes the worker thread leave its loop after any work already queued ahead of it.
   */
  public void pCleanUp() {

    _workQueue.enqueue(new WorkItem(WorkItem.STOP));

    _workQueue = null;
    _popup = null;
    _createDirMI = null;
    _removeMI = null;
    _renameMI = null;

    super.pCleanUp();

  }//pCleanUp

  //-- ActionListener interface --
  public void actionPerformed(ActionEvent ev) {

    Object src = ev.getSource();

    if(src == _createDirMI) {
      createDir();
    } else if(src == _removeMI) {
      removeSelectedFiles();
    } else if(src == _renameMI) {
      renameFile();
    }/*if*/

  }//actionPerformed

  //-- UFTreeListViewListener interface --
  public void ufTreeListViewEvent(UFTreeListViewEvent ev) {

    Object topic = ev.getTopic();

    // Events whose topic is the root node are ignored.
    if(topic == getRoot()){
      return;
    }/*if*/

    switch((int)ev.getType()) {
      case 2://Right button selected.
        popupItem(ev.getPoint());
        break;
      case 8://Drop requested.
        dropOccurred((TWGDragInfo)topic,ev.getPoint());
        break;
      default:
        TWGRas.error(262144L,"PkgFileTree.ufTreeListViewEvent() - Error, unexpected type. ev.getType() = " + ev.getType());
    }/*switch*/

  }//ufTreeListViewEvent

  //-- drag-and-drop interface --
  protected boolean startDrag(TWGDragInfo dragInfo) {

    dragInfo.dragImage = com.syrerio.twg.filetransfer.FileSystemTreeView.FOLDER_IMAGE;
    // The same format id is checked in dropOccurred, so drags started here are recognised there.
    dragInfo.dataFormatID = 9271999L;
    dragInfo.dataObject = new DragObject(getSelectedFiles());
    dragInfo.imageOffset = new java.awt.Point(0x08,0x08);

    return true;

  }//startDrag

  protected boolean isValidDropTarget(Component comp,Object obj) {

    boolean brc = false;

    // Drops are only accepted onto this tree, and only when they come from this tree or from a
    // FileSystemTree.
    if(comp == this && TWGDragInfo.dragInfo != null 
        && (TWGDragInfo.dragInfo.dragSource == this
        || TWGDragInfo.dragInfo.dragSource instanceof FileSystemTree)){
      brc = true;
    }/*if*/

    return brc;

  }//isValidDropTarget

  //-- private functions ---
  private void dropOccurred(TWGDragInfo info,Point pt) {

    if(info.dataFormatID == 9271999L) {

      DragObject dragObj = (DragObject)info.dataObject;
      DefaultMutableTreeNode[] nodes = dragObj.files;
      DefaultMutableTreeNode selNode = overNode(pt,true);

      // Dropping onto a file puts the items in that file's directory; dropping onto empty space
      // puts them at the root.
      if(selNode != null && ((FSTObject)selNode).getType() == 0) {//If selected node is a file, add the selection to the parent.
        selNode = (DefaultMutableTreeNode)selNode.getParent();
      } else if(selNode == null) {//Add selection to the root.
        selNode = getRoot();
      }/*if*/

      // Nothing moves if any dragged node is an ancestor of the target or the target itself,
      // because moving a node into its own subtree would cut it out of the tree.
      if(info.dragSource == this) {//Move files.
       
        //Verify that nodes are not being dropped into a descendant and return if they are.
        for(int i = nodes.length - 1;i >= 0;i--) {
          if(nodes[i].isNodeDescendant(selNode)) {
            return;
          }/*if*/
        }/*for*/

        for(int i = nodes.length - 1;i >= 0;i--) {
          removeNode((DefaultMutableTreeNode)nodes[i].getParent(),nodes[i]);
          addNode(selNode,nodes[i]);
        }/*for*/

        refresh();

      } else {//Copy files from another source (a file explorer or the source tree).
        addFiles(selNode,dragObj.fs,dragObj.files);
      }/*if*/

    }/*if*/

  }//dropOccurred

  private void popupItem(Point pt) {

    _popup.removeAll();
    _popup.add(_removeMI);
    _popup.addSeparator();
    _popup.add(_createDirMI);

    //Only add this menu item to the popup if the user right clicked on a directory.
    PkgFSTObject node = (PkgFSTObject)overNode(pt,true);

    if(node != null && node.getType() == 1) {
      _popup.add(_renameMI);
    }/*if*/

    //Use getTree() as the popup's parent.
    _popup.show(getTree(),pt.x,pt.y);

  }//popupItem

  /**
   * Nodes of type 2 are skipped. With _keepPath, the drive prefix is removed before the match, so
   * the same path from different drives counts as one entry. An existing entry is merged child by
   * child instead of being replaced.
   */
  private void addFile(DefaultMutableTreeNode parent,FileSource fs,FSTObject file) {

    if(file.getType() == 2) {
      return;
    }/*if*/

    FSTObject fst;
    DefaultMutableTreeNode actualParent = parent;
    FSTObject child = null;

    if(_keepPath) {//Check if file already exists in the tree, remove the root from the path.
      String path = file.getFileSystemPath();
      if(path.length() > 1 && path.charAt(1) == COLON) {
        path = path.substring(2);
      }/*if*/
      FSTObject tmpFile = new FSTObject(file.getName(),path,file.getType());
      fst = findFileByPath(parent,tmpFile);
    } else {
      fst = findFile(parent,file);
    }/*if*/

    if(fst == null) {//File doesn't yet exist.

      //Get the directory tree (if the files has subordinate directories, they will be retreived
      //if _descendDir == true).
      if(file.getType() == 1) {
        if(_descendDir) {
          fillSubdirectories(fs,file);
        } else {//Fill just this tree.
          fillDirectory(fs,file);
        }/*if*/
      }/*if*/

      // The new node is built after the directory has been filled, so it starts out with the
      // children that were read.
      PkgFSTObject newFile = new PkgFSTObject(file);

      if(!_descendDir && newFile.getType() == 1) {
        removeSubdirectories(newFile);
      }/*if*/

      if(_keepPath) {//Get the path from where the file was selected and add the tree to the parent.
        actualParent = createPath(file.getPath());
      }/*if*/

      addFile(actualParent,newFile);

    } else {//File exists.

      //refresh the tree.
      child = null;
      fillDirectory(fs,file);

      // When the entry already exists, only its children are merged in; subdirectories are merged
      // only when _descendDir is set.
      for(int i = file.getChildCount() - 1;i >= 0;i--) {
        child = (FSTObject)file.getChildAt(i);
        if(_descendDir || child.getType() != 1) {
          addFile(fst,fs,(FSTObject)file.getChildAt(i));
        }/*if*/
      }/*for*/

    }/*if*/

  }//addFile

  private void addFile(DefaultMutableTreeNode parent,PkgFSTObject file) {

    // Folders-first sorting is switched on only for insertions at the root, and is always switched
    // back off afterwards.
    if(parent == getRoot() && parent == getRoot()) {
      setAsSorted(1);
    }/*if*/

    //Add the file.
    addNode(parent,file);

    //Refresh the tree; adds from the queue thread are refreshed on the Swing thread when done.
    if(SwingUtilities.isEventDispatchThread()) {
      refresh();
    }/*if*/

    //Turn off the folders appearing first.
    setAsSorted(0);

  }//addFile

  private void createDir() {

    String dirName = JOptionPane.showInputDialog(this,
      PkgLibs.getString("directoryName"),
      PkgLibs.getString("createDirTitle"),
      JOptionPane.QUESTION_MESSAGE);

    if(dirName != null) {

      PkgFSTObject fst,dir = new PkgFSTObject(dirName,1);
      DefaultMutableTreeNode[] nodes = getSelectedNodes();
      // With several nodes selected, only the first is used as the parent.
      DefaultMutableTreeNode parent = nodes != null ? nodes[0] : getRoot();
      
      //If the parent is not the root, make sure that the
      //parent is a directory.
      if(parent != getRoot()) {
        fst = (PkgFSTObject)parent;
        if(fst.getType() == 0) {
          parent = (DefaultMutableTreeNode)fst.getParent();
        }/*if*/
      }/*if*/

      if(!fileExists(parent,dir)) {

        addFile(parent,dir);
        //Now, figure out if parent is a directory created during the construction of the package. If
        //it is, fill in the source.
        if(parent instanceof PkgFSTObject) {
          fst = (PkgFSTObject)parent;
          // This climbs past directories created in the editor until it reaches one that came from
          // a real source, and uses that source. If it gets to the root, the new directory's own
          // name is used as its source.
          while(fst.isCreated() && fst.getParent() instanceof PkgFSTObject) {
            fst = (PkgFSTObject)fst.getParent();
          }/*while*/
          if(fst != getRoot()) {
            dir.setSrc(fst.getSrc());
          } else {
            dir.setSrc(dir.getName());
          }/*if*/
        }/*if*/

        refresh();

      }/*if*/

    }/*if*/

  }//createDir

  /**
   * The first element of path and the file itself, which is the last element, are skipped.
   * Ancestors of type 2 get no node. A missing ancestor is added empty, with its children removed.
   */
  private DefaultMutableTreeNode createPath(TreeNode[] path) {

    DefaultMutableTreeNode parent = getRoot();
    FSTObject fst = null,node = null;
    PkgFSTObject file = null;

    //Ignore parent.
    for(int i = 1;i < path.length - 1;i++) {
      fst = (FSTObject)path[i];
      if(fst.getType() != 2) {
        node = findFile(parent,fst);
        if(node == null) {
          file = new PkgFSTObject(fst);
          file.removeAllChildren();
          addFile(parent,file);
          parent = file;
        } else {
          parent = node;
        }/*if*/
      }/*if*/
    }/*for*/

    return parent;

  }//createPath

  private void fillDirectory(FileSource fs,FSTObject fst) {

    try {
      fs.getDirectoryTree(fst);
    } catch(FTException e) {
      e.printStackTrace();
    }/*try*/

  }//fillDirectory

  /**
   * This reads directories depth first using an explicit stack, so deep trees do not use up the
   * call stack. It relies on directories being listed before anything else among each node's
   * children.
   */
  private void fillSubdirectories(FileSource fs,FSTObject fst) {

    ArrayList al = new ArrayList();
    al.add(fst);
    FSTObject child = null;

    try {

      while(al.size() > 0) {

        fst = (FSTObject)al.get(al.size() - 1);
        al.remove(al.size() - 1);

        fs.getDirectoryTree(fst);

        int num = fst.getChildCount();

        //Directories come first among the children; stop at the first non-directory.
        for(int i = 0;i < num;i++) {
          child = (FSTObject)fst.getChildAt(i);
          if(child.getType() != 1) {
            break;
          }/*if*/
          al.add(child);
        }/*for*/

      }/*while*/

    } catch(FTException e) {
      // If any read fails, the walk stops there and the parts read so far are kept.
      e.printStackTrace();
    }/*try*/

  }//fillSubdirectories

  /**
   * This relies on directories being listed before files. It removes every child before the first
   * file; if there are no files, it removes all the children.
   */
  private void removeSubdirectories(FSTObject fst) {

    int i,num = fst.getChildCount();

    for(i = 0;i < num;i++) {
      if(((FSTObject)fst.getChildAt(i)).getType() == 0) {
        break;
      }/*if*/
    }/*for*/

    for(;i > 0;i--) {
      fst.remove(0);
    }/*for*/

  }//removeSubdirectories

  private void renameFile() {

    DefaultMutableTreeNode[] nodes = getSelectedNodes();

    if(nodes != null) {

      //Change the name.
      PkgFSTObject node = (PkgFSTObject)nodes[0];
      String name = (String)JOptionPane.showInputDialog(this,
        PkgLibs.getString("directoryName"),
        PkgLibs.getString("changeDirNameTitle"),
        JOptionPane.QUESTION_MESSAGE,null,null,node.getName());

      if(name != null) {

        //Remove and re-insert it into the tree to reflect the change in the name.
        node.setName(name);
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
        // The node is removed and added again so that addNode puts it in order under its new name.
        removeNode(parent,node);
        addNode(parent,node);
        refresh();
        selectNode((DefaultMutableTreeNode)node);

      }/*if*/

    }/*if*/

  }//renameFile

  //-- inner-class RunAddFiles --
  private static class RunAddFiles implements Runnable {

    private PkgFileTree _tree;

    RunAddFiles(PkgFileTree tree) {
      _tree = tree;
    }//RunAddFiles

    /**
     * This runs on the queue thread. Only the final refresh and the clearing of the busy flag are
     * handed to the Swing thread.
     */
    public void start(WorkItem item) {

      _tree.setBusy(true);

      for(int i = 0;i < item.files.length;i++) {
        _tree.addFile(item.parent,item.fs,item.files[i]);
      }/*for*/

      SwingUtilities.invokeLater(this);

    }//start

    public void run() {
      _tree.refresh();
      _tree.setBusy(false);
    }//run

  }//RunAddFiles

  //-- inner-class WorkItem --
  private static class WorkItem {

    public static final int ADD_FILES = 0,STOP = 1;

    public int type;
    private DefaultMutableTreeNode parent = null;
    private FileSource fs = null;
    private FSTObject[] files = null;

    WorkItem(int type) {
      this.type = type;
    }//WorkItem

    /** Constructor
     * @param type The kind of work to do.
     * @param parent The parent node in the existing tree.
     * @param fs The source of the files to be added as children of the parent.
     * @param files The files to be added as children of the parent.
     */
    WorkItem(int type,DefaultMutableTreeNode parent,FileSource fs,FSTObject[] files) {
      this(type);
      this.parent = parent;
      this.fs = fs;
      this.files = files;
    }//WorkItem

  }//WorkItem

  //-- inner-class WorkQueue --
  private static class WorkQueue extends ObjectQueue implements Runnable {

    private RunAddFiles _runAddFiles;
    private PkgFileTree _tree;

    WorkQueue(PkgFileTree tree) {
      _tree = tree;
      _runAddFiles = new RunAddFiles(_tree);
      // Each tree starts its own worker thread, which exits only when a STOP item arrives.
      new Thread(this).start();
    }//WorkQueue

    public void run() {

      try {

        boolean done = false;
        WorkItem item;

        while(!done) {
          // dequeue is expected to block until an item is present; an interrupt ends the worker.
          item = (WorkItem)dequeue();
          switch(item.type) {
            case WorkItem.ADD_FILES:
              _runAddFiles.start(item);
              break;
            case WorkItem.STOP:
              done = true;
              break;
            default:
              TWGRas.error(262144L,"PkgFileTree.run() Error - unexpected item.type of " + item.type);
              break;
          }/*switch*/
        }/*while*/

      } catch(InterruptedException e) {
        e.printStackTrace();
      }/*try*/

    }//run

  }//WorkQueue

}//class PkgFileTree
