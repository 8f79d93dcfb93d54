package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * <p>
 * FileTree is a subclass of UFTreeListView which displays FSTObjects.
 * </p>
 * 
 */
public class FileTree extends UFTreeListView {

    /**
     * Implemented by parties that want expand, open, select or file source change notices from a
     * FileTree; register through addFileTreeListener.
     */
    public interface Listener extends EventListener {
        public void fileTreeEvent(com.syrerio.twg.SoftwarePackageEditor.FileTree.Event ev);
    }

	private boolean _dragSource;

	/**
	 * Static, so a call to setIsWindows on any FileTree changes drive label rendering in every
	 * FileTree instance.
	 */
	private static boolean _isWindows = false;

	private SPEWindow _window;

	private EventListenerList _listeners = new EventListenerList();

    /**
     * Event types run from 0 to 3; a SET_FILE_SOURCE event carries file sources and no file, while
     * other types carry a file and leave both sources null.
     */
    public static class Event extends EventObject {
        public static final int EXPAND_FILE = 0;

        public static final int OPEN_FILE = 1;

        public static final int SELECT_FILE = 2;

        public static final int SET_FILE_SOURCE = 3;

        private int _type = EXPAND_FILE;

        private FileSource _fs = null, _previousFs = null;

        private FSTObject _file = null;

        /**
         * Always produces a SET_FILE_SOURCE event; the previous source stays null unless the
         * three-argument form is used.
         */
        public Event(Object src, FileSource fs) {
            super(src);
            _type = SET_FILE_SOURCE;
            _fs = fs;
        }

        public Event(Object src, FileSource fs, FileSource previousFs) {
            this(src, fs);
            _previousFs = previousFs;
        }

        /**
         * The caller picks the type, so a SET_FILE_SOURCE passed here carries no file source.
         */
        public Event(Object src, int type, FSTObject file) {
            super(src);
            _type = type;
            _file = file;
        }

        public int getType() {
            return _type;
        }

        public FileSource getFileSource() {
            return _fs;
        }

        public FileSource getPreviousFileSource() {
            return _previousFs;
        }

        public FSTObject getFile() {
            return _file;
        }
    }

    /**
     * This cell renderer draws FSTObjects in a JTreeList.
     * 
     */
    public static class FTCellRenderer extends TWGTreeListCellRenderer {
        /**
         * Gets the tree cell render component.
         * 
         * @param tree JTree
         * @param value Object
         * @param sel boolean
         * @param expanded boolean
         * @param leaf boolean
         * @param row int
         * @param hasFocus boolean
         * @return Component
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            // The base renderer sets default text, icon and colours first; the branches below only
            // override text and icon for FSTObject nodes.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                    hasFocus);

            if (value instanceof FSTObject) {
                FSTObject fst = (FSTObject)value;

                // type 2: drive, type 1: directory
                if (fst.getType() == 2) {
                    // On Windows a drive name is cut to its first two characters, e.g. "C:\" shows
                    // as "C:". This throws if a drive name is shorter than two characters.
                    String tmpStr = fst.getName();
                    if (_isWindows)
                        tmpStr = tmpStr.substring(0, 2);
                    setText(tmpStr);
                } else if (fst.getType() == 1) {
                    // Directories take the expanded image only while open; drive nodes keep the
                    // icon set by the base renderer.
                    if (expanded && (fst.getType() == 1))
                        setIcon(fst.getExpandedImage());
                    else
                        setIcon(fst.getImage());

                    setText(fst.getName());
                }
            }

            return this;
        }
    }

    /**
     * Payload for a drag from a FileTree: the selected files, plus the source they came from when
     * known.
     */
    public static class DragObject {
        public FileSource fs = null;

        public FSTObject files[] = null;

        public DragObject(FSTObject[] files) {
            this.files = files;
        }

        public DragObject(FileSource fs, FSTObject[] files) {
            this.fs = fs;
            this.files = files;
        }
    }

	public FileTree(SPEWindow window) {
		this(window, true);
	}

	public FileTree(SPEWindow window, boolean dragSource) {
		_window = window;
		_dragSource = dragSource;
		setAlignmentX(LEFT_ALIGNMENT);
		// Large model mode makes the tree ask the renderer and row height for each row, which is
		// why a fixed row height is set next.
		setLargeModel(true);
		setTreeCellRenderer(new FTCellRenderer());
		
		// determine preferred row height based on font metrics
		setRowHeight(getBestRowHeight());

		// With this set, a node with no children but allowing them is drawn as expandable, so
		// directories not yet loaded can still be opened.
		getModel().setAsksAllowsChildren(true);
	}

	private int getBestRowHeight() {
		FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
		// Three pixels of padding over the plain font height, e.g. a 15 pixel font gives 18 pixel
		// rows.
		return fm.getHeight()+3;
	}

	public void setIsWindows(boolean isWindows) {
		_isWindows = isWindows;
	}

    public void addFileTreeListener(Listener l) {
        _listeners.add(Listener.class, l);
    }

    public void removeFileTreeListener(Listener l) {
        _listeners.remove(Listener.class, l);
    }

	/**
	 * Releases the window and listener list; after this, setBusy, mouseReleased and
	 * fireFileTreeEvent throw NullPointerException.
	 */
	public void pCleanup() {
		super.pCleanUp();
		_window = null;
		_listeners = null;
	}

    /**
     * Returns true if a <code>file</code> exists as the child of a
     * <code>parent</code>
     *
     * @param parent
     * @param file
     */
    public boolean fileExists(TreeNode parent, FSTObject file) {
        FSTObject match = findFile(parent, file);
        return (match != null);
    }

    /**
     * Returns the an FSTObject for the search FSTObject. If the find fails, null
     * is returned.
     *
     * @param parent TreeNode
     * @param file FSTObject file to find in the child nodes.
     * @return FSTObject
     */
    public FSTObject findFile(TreeNode parent, FSTObject file) {
        // Matches on name, ignoring case, and type; the path is not compared.
        return findFileByName(parent, file.getName(), file.getType());
    }

    /**
     * Returns the an FSTObject for the search FSTObject. If the find fails, null
     * is returned.
     *
     * @param parent TreeNode
     * @param name String
     * @param type int
     * @return FSTObject
     */
    public FSTObject findFileByName(TreeNode parent, String name, int type) {
        FSTObject node = null;
        // search the direct children
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Every child is cast to FSTObject, so a child of another type throws
            // ClassCastException.
            node = (FSTObject)parent.getChildAt(i);

            if (node != null
                    && node.getName().equalsIgnoreCase(name)
                    && (node.getType() == type)
                    )
                return node;
        }

        return null;
    }

    /**
     * Returns the an FSTObject for the search FSTObject. If the find fails, null
     * is returned.
     *
     * @param parent TreeNode
     * @param file FSTObject file to find in the parent or its descendants.
     * @return FSTObject
     */
    public FSTObject findFileByPath(TreeNode parent, FSTObject file) {
        // Depth-first search of the whole subtree, matching name and path ignoring case plus type;
        // the first match in child order wins.
        String name = file.getName();
        String path = file.getFileSystemPath();
        int type = file.getType();

        // check the parent itself
        if (!((DefaultMutableTreeNode)parent).isRoot()
                && ((FSTObject)parent).getName().equalsIgnoreCase(name)
                && ((FSTObject)parent).getFileSystemPath().equalsIgnoreCase(path)
                && (((FSTObject)parent).getType() == type)
                ) {
            // it is a match
            return (FSTObject)parent;
        } else {
            // check children
            FSTObject node = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                node = findFileByPath(parent.getChildAt(i), file);

                if (node != null)
                    return node;
            }
        }

        return null;
    }

    /**
     * Returns the FSTObject for the search name. If the find fails, null is
     * returned.
     *
     * @param parent the parent to search for the node.
     * @param name the name expected to find.
     * @param type the type expected to find.
     */
    public FSTObject findFile(TreeNode parent, String name, int type) {
        // Binary search that relies on the children being sorted with all type 1 entries before
        // all type 0 entries, each group ordered by lowercase name. Any other order can miss
        // existing entries.
        int num = parent.getChildCount();
        int lo = 0;
        int hi = num - 1;
        int i = 0;

        // empty node
        if (hi == -1)
            return null;

        // if the parent has NO directories, then don't waste time looking there
        // if the parent has NO files, then don't waste time looking there
        if (((FSTObject)parent.getChildAt(0)).getType() == 0) {
            if (type == 1)
                return null;
            // No type 1 children exist, so the split sits before index 0 and the type 0 range
            // starts at 0.
            i = -1;
        } else if (((FSTObject)parent.getChildAt(num - 1)).getType() == 1) {
            if (type == 0)
                return null;
            // Every child is type 1, so the split is the last index and the type 0 range is empty.
            i = num - 1;

        } else {
            // find the breaking point between directories and files
            while (true) {
                // Finds i, the last type 1 child, i.e. a child followed by a type 0 child.
                i = (lo + hi) / 2;

                if (((FSTObject)parent.getChildAt(i)).getType() == 0)
                    hi = i - 1;
                // found the last directory
                else if (((FSTObject)parent.getChildAt(i + 1)).getType() == 0)
                    break;
                else
                    lo = i + 1;

                if (lo > hi)
                    break;
            }
        }

        // use the breaking point to determine what to search
        if (type == 1) {
            // could be the last directory item though
            lo = 0;
            // The type 1 range ends at the split index itself, since i is the last type 1 child.
            hi = i;
        } else {
            // should not be the last item, because it is A FILE ...
            lo = i + 1;
            // An empty type 0 range (lo > hi) still runs one probe before breaking; this returns a
            // child only on an exact name match.
            hi = num - 1;
        }

        // Both sides are lowercased, so the lookup ignores case like findFileByName.
        name = name.toLowerCase();

        // binary search by lowercase name
        int com = 0;
        while (true) {
            i = (lo + hi) / 2;
            com = ((FSTObject)parent.getChildAt(i)).getName().toLowerCase().compareTo(name);

            if (com == 0)
                return (FSTObject)parent.getChildAt(i);

            if (com < 0)
                lo = i + 1;
            else
                hi = i - 1;

            if (lo > hi)
                break;
        }

        return null;
    }

    public FSTObject getLastSelectedFile() {
        return (FSTObject)getLastSelectedNode();
    }

    public FSTObject[] getSelectedFiles() {
        Object[] nodes = getSelectedNodes();
        FSTObject[] files = null;

        if (nodes != null) {
            files = new FSTObject[nodes.length];

            // Copies into an FSTObject array; a selected node that is not an FSTObject throws
            // ArrayStoreException. Returns null rather than an empty array when nothing is
            // selected.
            System.arraycopy(nodes, 0, files, 0, nodes.length);
        }

        return files;
    }

	public boolean isDragSource() {
		return _dragSource;
	}

	public void setDragSource(boolean d) {
		_dragSource = d;
	}

    public boolean isFileFull(FSTObject file) {
        // A type 0 entry, one with loaded children, or one that reports empty counts as full, i.e.
        // needs no further loading.
        return (file.getType() == 0
                || file.getChildCount() > 0 || file.isEmpty());
    }

    /**
     * Selects a file and scrolls the tree to that node if not visible.
     * 
     * @param file FSTObject
     */
    public void selectFile(FSTObject file) {
    	selectNode(file);
    	scrollNodeToVisible(file);
    }

	public void setBusy(boolean b) {
		_window.setBusy(b);
	}

    public void setWindowAttributes(WindowAttributes wa) {
    	setPanelForeground(wa.getAppearanceColor(3));
    	setPanelBackground(wa.getAppearanceColor(2));
    }

    public void mouseReleased(MouseEvent ev) {
    	// Clicks are ignored while the owning window is busy, so selection cannot change mid
    	// operation.
    	if(!_window.isBusy())
    		super.mouseReleased(ev);
    }

    protected void fireFileTreeEvent(Event ev) {
        Object[] l = _listeners.getListenerList();

        // EventListenerList stores pairs of class and listener; walking backwards by two notifies
        // the most recently added listener first.
        for (int i = l.length - 2; i >= 0; i -= 2)
            if (l[i] == Listener.class)
                ((Listener)l[i + 1]).fileTreeEvent(ev);
    }
}
