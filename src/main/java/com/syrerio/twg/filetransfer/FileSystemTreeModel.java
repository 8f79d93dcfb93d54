/*
 * A DefaultTreeModel that hides files not matching a FileNameFilter without losing them. Each
 * filtered node stores its full child list as its user object, and updateMap rebuilds the visible
 * children from that list. It keeps every child whose getType() is not 0 and only those files
 * whose name matches. The overridden insert, remove and structure-change notifications first
 * update that list, then re-filter, then fire a whole-node structure change.
 */
package com.syrerio.twg.filetransfer;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class FileSystemTreeModel extends DefaultTreeModel
{

   private FileNameFilter ivFileFilter = null;

   public FileSystemTreeModel(TreeNode root)
   {
      super(root);
      ivFileFilter = new FileNameFilter();
   }

   public FileNameFilter getFileNameFilter()
   {
      return ivFileFilter;
   }

   public void setFileNameFilter(FileNameFilter filter)
   {
      ivFileFilter = filter;
   }

   /**
    * The first call on a node captures its current children as the full list, and later calls
    * reuse the stored list. Children added directly afterwards are dropped unless they are
    * reported through nodesWereInserted. The user object must be null or an ArrayList of
    * FSTObjects.
    */
   public void updateMap(Object parent)
   {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)parent;

      if (node == null)
         return;

      ArrayList usrObj = (ArrayList)node.getUserObject();

      if (usrObj == null)
      {
         //set up the user object for the Child map
         usrObj = new ArrayList();
         for(int i=0;i<node.getChildCount();i++)
         {
            usrObj.add(node.getChildAt(i));
         }
      }

      // The node is cleared and refilled in list order. For example, with the list [a.txt, docs,
      // b.log] and a filter matching only a.txt, the node shows a.txt and docs.
      node.removeAllChildren();

      node.setUserObject(usrObj);

      //compare it with the filter
      for(int i=0;i<usrObj.size();i++)
      {
         FSTObject child = (FSTObject)usrObj.get(i);
         if (child.getType() != 0 || ivFileFilter.match(child.getName()))
            node.add(child);
      }
   }

   /**
    * The new children are read at childIndices before updateMap clears the node. Each one is added
    * to the full list unless a child with the same name is already there.
    */
   public void nodesWereInserted(TreeNode node, int[] childIndices)
   {
      //add new children to the map
      ArrayList usrObj = (ArrayList)((DefaultMutableTreeNode)node).getUserObject();
      // When no list exists yet, updateMap builds it from the current children, new ones included.
      if (usrObj != null)
      {
         boolean add;
         for(int i=0;i<childIndices.length;i++)
         {
            add = true;
            FSTObject child = (FSTObject)node.getChildAt(childIndices[i]);
            for(int j=0;j<usrObj.size();j++)
            {
               if (child.getName().equals(((FSTObject)usrObj.get(j)).getName()))
               {
                  add = false;
                  break;
               }
            }
            if (add)
            {
               usrObj.add(child);
            }
         }
      }
      updateMap(node);
      super.nodeStructureChanged(node);
   }

   /**
    * Removed children are dropped from the full list by equals; otherwise updateMap would add them
    * back.
    */
   public void nodesWereRemoved(TreeNode node, int[] childIndices, Object[] removedChildren)
   {
      ArrayList usrObj = (ArrayList)((DefaultMutableTreeNode)node).getUserObject();
      if (usrObj != null)
      {
         for(int i=0;i<removedChildren.length;i++)
         {
            usrObj.remove(removedChildren[i]);
         }
      }

      updateMap(node);
      super.nodeStructureChanged(node);
   }

   /**
    * Every structure change re-applies the filter first, so setting a new filter and then calling
    * this on a node updates what the node shows.
    */
   public void nodeStructureChanged(TreeNode node)
   {
      updateMap(node);
      super.nodeStructureChanged(node);
   }
}
