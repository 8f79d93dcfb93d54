/*
 * Shows file system objects as a tree. The tree's cell renderer shows each FSTObject's name
 * converted for display through the current FileSource. Adding an object inserts a clone under its
 * parent unless an equal child is already there, then tells the model, so the caller must use the
 * returned node. The renderer records the widest cell it has drawn, and getPreferredSize uses that
 * width plus a margin that depends on the language. refreshStaticData saves the expansion and
 * selection, reloads the node structure, and then restores them.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.log.TWGRas;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FileSystemTree extends UFTreeListView
{
   /**
    * Set after the first getPreferredSize call has rendered every visible row, so the full
    * measuring pass runs only once.
    */
   private boolean widthSet = false;
   private FSTCellRenderer renderer = null;


   public FileSystemTree()
   {
      super(1);

      setRowHeight(18);

      setModel(new FileSystemTreeModel(getRoot()));
      ((FileSystemTreeModel)getModel()).setAsksAllowsChildren(true);

      renderer = new FSTCellRenderer();
      setTreeCellRenderer(renderer);
   }

   public void updateWithNewAttributes(WindowAttributes wa)
   {
      setPanelForeground(wa.getAppearanceColor(3));
      setPanelBackground(wa.getAppearanceColor(2));
   }

   public void cleanup()
   {
      if (TWGRas.isDebugEnabled(256L)) TWGRas.entry(256L, "Entering FileSystemTree.cleanup");
      DefaultMutableTreeNode root = getRoot();
      // setFileSource(null) goes through the renderer, so it must run before renderer is set to
      // null; in the other order it would throw a NullPointerException.
      removeAllNodes(getRoot());
      setTreeCellRenderer(null);
      removeAll();
      setFileSource(null);
      renderer = null;
      super.pCleanUp();
      if (TWGRas.isDebugEnabled(256L)) TWGRas.exit(256L, "Exiting FileSystemTree.cleanup");
   }

   /**
    * Works on the top level under the model's root and returns the node that is actually in the
    * tree.
    */
   public FSTObject addFileSystemObject(FSTObject theObject)
   {
      DefaultMutableTreeNode theRoot = (DefaultMutableTreeNode)getModel().getRoot();

      boolean nodeExists = false;
      for(int i = 0; i < theRoot.getChildCount() && nodeExists == false; i++)
      {
         if((nodeExists = ((FSTObject)theRoot.getChildAt(i)).equals(theObject)) == true)
            return (FSTObject)theRoot.getChildAt(i);
      }

      // A DefaultMutableTreeNode has only one parent, and add() takes a node away from its old
      // parent, so a clone is added and the caller's object is left where it was.
      FSTObject toAdd = (FSTObject)theObject.clone();

      theRoot.add(toAdd);
      // nodesWereInserted needs the child's index so the JTree updates only the new row.
      int insertedIndices[] = new int[1];
      insertedIndices[0] = theRoot.getIndex(toAdd);
      ((FileSystemTreeModel)getModel()).nodesWereInserted(theRoot, insertedIndices);

      return toAdd;
   }

   public FSTObject addFileSystemObject(DefaultMutableTreeNode parent, FSTObject theFile)
   {
      boolean nodeExists = false;

      for(int i = 0; i < parent.getChildCount(); i++)
      {
         if((nodeExists = ((FSTObject)parent.getChildAt(i)).equals(theFile)) == true)
            return (FSTObject)parent.getChildAt(i);
      }

      FSTObject toAdd = (FSTObject)theFile.clone();

      parent.add(toAdd);
      int insertedIndices[] = new int[1];
      insertedIndices[0] = parent.getIndex(toAdd);
      ((FileSystemTreeModel)getModel()).nodesWereInserted(parent, insertedIndices);

      return toAdd;
   }

   public void removeFileSystemObject(DefaultMutableTreeNode parent, DefaultMutableTreeNode theFile)
   {
      boolean nodeExists = false;
      // Does nothing when theFile is not a direct child of parent.
      if(parent.isNodeChild(theFile))
         removeNode(parent, theFile, true);
   }

   public void setFileSource(FileSource fs)
   {
      renderer.setFileSource(fs);
   }

   public Dimension getPreferredSize()
   {
      Dimension rc = super.getPreferredSize();

      if(widthSet == false)
      {
         JTree tree = getTree();
         // getRowCount counts only visible rows, so nodes inside collapsed directories are not
         // measured; rendering each row lets the renderer raise its maxWidth.
         for(int i = 0; i < tree.getRowCount(); i++)
         {
            tree.getCellRenderer().getTreeCellRendererComponent(tree,
                                                                tree.getPathForRow(i).getLastPathComponent(),
                                                                false,
                                                                false,
                                                                false,
                                                                i,
                                                                false);

         }

         rc.width = renderer.getMaxWidthRendered() + 20;
         widthSet = true;
      }

      // Extra room for the view, set by the default locale's language. For example, with a widest
      // cell of 120 in German, the width becomes at least 175.
      int fudgeFactor = 0;

      Locale loc = Locale.getDefault();

      if (loc.getLanguage().equals(Locale.GERMAN.getLanguage()))
      {
         fudgeFactor = 55;
      }
      else if (loc.getLanguage().equals(Locale.JAPANESE.getLanguage()))
      {
         fudgeFactor = 110;
      }
      else if (loc.getLanguage().equals(Locale.FRENCH.getLanguage()))
      {
         fudgeFactor = 85;
      }
      else if (loc.toString().equals("es_ES"))
      {
         fudgeFactor = 90;
      }
      else if (loc.toString().equals("pt_BR"))
      {
         fudgeFactor = 85;
      }
      else
      {
         fudgeFactor = 55;
      }

      // Runs on every call, and maxWidth only grows as more cells are drawn, so the preferred
      // width can grow after the first pass.
      if(rc.width < (renderer.getMaxWidthRendered() + fudgeFactor))
         rc.width = renderer.getMaxWidthRendered() + fudgeFactor;

      return rc;
   }

   public void refreshStaticData()
   {
      ArrayList expaths = getExpansionInfoList();
      ArrayList selpaths = getSelectionInfoList();

      if(expaths != null && !expaths.isEmpty())
      {
         ListIterator li = expaths.listIterator();
         while(li.hasNext())
         {
            // Each entry is a node path from the root; index 0 is the root itself, which is why
            // the walk starts at 1.
            Object objs[] = (Object[])li.next();
            DefaultMutableTreeNode parent = getRoot();

            for(int i = 1; i < objs.length; i++)
            {
               if(parent.isNodeChild((TreeNode)objs[i]))
               {
                  parent = (DefaultMutableTreeNode)objs[i];
                  ((FileSystemTreeModel)getModel()).nodeStructureChanged(parent);
               }
               else
               {
                  // Ends the walk at the first node that is no longer a child of the node above
                  // it, so nodes that have been removed get no structure-change event.
                  i = objs.length;
               }
            }
         }
      }

      ((FileSystemTreeModel)getModel()).nodeStructureChanged((TreeNode)getRoot());

      // The structure-change events collapse the nodes below the changed ones, so the saved
      // expansion and selection are put back afterwards.
      restoreExpansionInfo(expaths);
      restoreSelectionInfo(selpaths);

      // The root is always left expanded so the top-level objects stay visible.
      TreePath expPath = new TreePath(getRoot().getPath());
      if(getTree().isCollapsed(expPath))
      {
         getTree().expandPath(expPath);
      }
      invalidate();
      validate();
   }

   static class FSTCellRenderer extends TWGTreeListCellRenderer
   {
      private FileSource currentSource = null;
      private int maxWidth = 0;


      public FSTCellRenderer()
      {
         super();
         setHorizontalTextPosition(SwingConstants.RIGHT);
      }

      public int getMaxWidthRendered()
      {
         return maxWidth;
      }

      public void setFileSource(FileSource fs)
      {
         currentSource = fs;
      }

      public Component getTreeCellRendererComponent(JTree tree,
                                                    Object value,
                                                    boolean selected,
                                                    boolean expanded,
                                                    boolean leaf,
                                                    int row,
                                                    boolean hasFocus)
      {
         super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

         if(value instanceof FSTObject)
         {
            String name;

            if(currentSource != null)
               name = FSTObject.toDisplay(currentSource, ((FSTObject)value).getName());
            else
               name = FSTObject.toDisplay(((FSTObject)value).getName());

            //a node named "\" is shown as " / "
            if(name != null && name.length() > 0 && name.equals("\\"))
               name = " / ";

            setText(name);
         }
         // maxWidth only ever grows, and it takes the preferred width of the cell just drawn.
         if(this.getPreferredSize().width > maxWidth || this.getSize().width > maxWidth)
         {
            maxWidth = this.getPreferredSize().width;
         }
         return this;
      }
   }
}
