/*
 * Models one node of a cluster tree shown in a UFTreeListView, keeping its own parent, child and
 * sibling links beside the inherited view node. Children form a circular singly linked ring: the
 * parent's child field points at the head, each sibling pointer leads to the next member, and the
 * last leads back to the head. setClusterParent is where nodes are spliced into and out of rings,
 * and the removal methods rely on it moving the parent's head forward. setStaleRecursive marks a
 * subtree, clearStale unmarks single nodes, and deleteStaleRecursive detaches every node still
 * marked from both its ring and the view. Column and popup methods supply the text and menu items
 * the view shows, with labels drawn from a shared resource bundle.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Registers itself as listener on the popup items it creates, so their events arrive in
 * actionPerformed.
 */
public class TWGMSCSClusterObject extends UFTreeListViewObject implements ActionListener {

  /*================================================================================
      * F I E L D    S P E C I F I C A T I O N    S E C T I O N
      *==============================================================================*/
  private boolean expanded = false;
  /**
   * Marks this node for removal by deleteStaleRecursive; set by setStale or setStaleRecursive and
   * reset by clearStale.
   */
  private boolean stale = false;

  /**
   * Left null when the shared bundle cannot be loaded, in which case getNlsString returns each key
   * unchanged.
   */
  private MultiLocaleBundle mlb = null;

  private String name = null;
  private String state = null;
  private String description = null;

  /**
   * View used to remove this node; cleared whenever the node is detached from its parent.
   */
  private UFTreeListView tree = null;

  private static final String ADDRESSNLSCLASS =
                   "com.syrerio.twg.mscs.TWGMSCSResources";

  private javax.swing.JMenu       newmenu = null;

  private javax.swing.JMenuItem   fPopupNewGroup = null;
  private javax.swing.JMenuItem   fPopupNewResource = null;

  private javax.swing.JMenuItem   fPopupProperties = null;

  /**
   * Ring links: child is the head of this node's children, sibling the next member of the ring
   * this node belongs to.
   */
  private TWGMSCSClusterObject clusterparent = null;
  private TWGMSCSClusterObject sibling = null;
  private TWGMSCSClusterObject child = null;

  public TWGMSCSClusterObject(String nname, String nstate, String ndesc)
  {
    super(nname, null);
    name = nname;
    state = nstate;
    description = ndesc;

    try {
      mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
    } catch (MissingResourceException mrx) { mlb = null; }
  }

  /**
   * Looks the key up for the default locale; on any miss it logs, prints the stack trace and
   * returns the key itself, so callers always get a non-null string for a non-null key.
   */
  public String getNlsString(String ID)
  {
    String name = null;
    try {
      if (mlb == null) {
        throw new MissingResourceException(ID, null, ID);
      }
      name = mlb.getString((Locale.getDefault()), ID);
    } catch (MissingResourceException mrx) {
        if (mlb == null) {
          System.out.println("TWGMSCSClusterObject.getNlsString: unable to get string for key " + ID + " from resource bundle " + ADDRESSNLSCLASS + ". Resource bundle is null.");
        } else if (ADDRESSNLSCLASS != null) {
          System.out.println("TWGMSCSClusterObject.getNlsString: unable to get string for key " + ID + " from resource bundle " + ADDRESSNLSCLASS);
        } else {
          System.out.println("TWGMSCSClusterObject.getNlsString: unable to get string for key " + ID + " from resource bundle " + mlb.getClass().getName());
        }
        mrx.printStackTrace();
        name = ID;
    }
    return name;
  }

  public String getName()
  {
    return name;
  }

  /**
   * True only if the string holds a character other than space or tab, e.g. " \t" gives false and
   * " a" gives true; null and "" give false.
   */
  public boolean isNameValid(String newname)
  {
    if (newname != null) {
      int i = 0;
      while ((i < newname.length()) && ((newname.charAt(i) == ' ') || (newname.charAt(i) == '\t'))) {
        i++;
      }
      if (i < newname.length()) {
        return true;
      }
    }
    return false;
  }

  public void setState(String nstate) {
    state = nstate;
  }

  public String getState() {
    return state;
  }

  public void setDescription(String ndesc) {
    description = ndesc;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Delegates to setClusterParent, which inserts right after the head: adding A, B, C in turn
   * gives the ring A, C, B.
   */
  public void addChild(TWGMSCSClusterObject newchild)
  {
    newchild.setClusterParent(this);
  }

  public TWGMSCSClusterObject getChild()
  {
    return child;
  }

  /**
   * The walk follows the ring, so an index past the end wraps around: with three children, index 4
   * returns the second one.
   */
  public TWGMSCSClusterObject getChild(int childno)
  {
    TWGMSCSClusterObject cur = getChild();
    for (int i = 0; ((cur != null) && (i < childno)); i++, cur = cur.getSibling());
    if (cur != null) {
      return cur;
    }
    return child;
  }

  public TWGMSCSClusterObject getSibling()
  {
    return sibling;
  }

  /**
   * Does nothing when the parent is unchanged, so a repeated call cannot insert the node twice.
   */
  public void setClusterParent(TWGMSCSClusterObject newparent)
  {
    TWGMSCSClusterObject curptr = null;

    if (clusterparent != newparent) {

      if (clusterparent != null) {
        // Removing from an old clusterparent's childlist
        if (sibling != null) {
          // A node whose sibling is itself is the only member, so clearing it also leaves the
          // parent's head null below.
          if (sibling == this) {
            sibling = null;
          } else {
            // Finds the predecessor in the ring so it can be linked past this node.
            for (curptr = sibling; ((curptr != null) && (curptr.sibling != this)); curptr = curptr.sibling);
            if (curptr != null) {
              curptr.sibling = sibling;
              curptr = null;
            }
          }
        }
        // If this node was the head, the head moves to the next member; RemoveYourChildren depends
        // on this.
        if (clusterparent.child == this) {
          clusterparent.child = sibling;
        }
        sibling = null;
      }

      clusterparent = newparent;

      if (clusterparent != null) {
        // Have a (new) clusterparent so place object into clusterparent's childlist
        if (clusterparent.child != null) {
          // Inserts this node directly after the current head, keeping the ring closed.
          sibling = clusterparent.child.sibling;
          clusterparent.child.sibling = this;
        } else {
          clusterparent.child = this;
          // A single-member ring points to itself.
          sibling = this;
        }
      } else {
        // A detached node no longer belongs to any view.
        tree = null;
      }
    }
  }

  public TWGMSCSClusterObject getClusterParent()
  {
    return clusterparent;
  }

  /**
   * Walks up from this node, itself included, to the nearest ancestor of the service-node
   * subclass, or null if none.
   */
  protected TWGMSCSClusterObjectWithServiceNode getParentWithServiceNode()
  {
    if (this instanceof TWGMSCSClusterObjectWithServiceNode) {
      return (TWGMSCSClusterObjectWithServiceNode)this;
    }
    if (clusterparent != null) {
      return clusterparent.getParentWithServiceNode();
    }
    return null;
  }

  public void setExpanded(boolean b)
  {
    expanded = b;
  }

  public boolean getExpanded()
  {
    return expanded;
  }

  /**
   * Path form of the folder icon chosen by expanded; getIcon gives the same choice as an
   * ImageIcon.
   */
  public String getIconName()
  {
    if (expanded) {
      return new String("/com/syrerio/twg/guilibs/images/fldro16.gif");
    }
    return new String("/com/syrerio/twg/guilibs/images/fldrc16.gif");
  }
  public void setStale()
  {
    stale = true;
  }

  public void clearStale()
  {
    stale = false;
  }

  public boolean getStale()
  {
    return stale;
  }

  /**
   * The loop stops on returning to the head, since the ring never yields null.
   */
  public void setStaleRecursive()
  {
    TWGMSCSClusterObject cur;
    setStale();
    if ((cur = getChild()) != null) {
      do {
        cur.setStaleRecursive();
        cur = cur.getSibling();
      } while (cur != null && cur != getChild());
    }
  }

  /**
   * A stale node removes its whole subtree and itself, from the view when both parent and tree are
   * set, otherwise through the inherited removeFromParent.
   */
  public void deleteStaleRecursive()
  {
    if (stale == true) {
      RemoveYourChildren();
      if ((clusterparent == null) || (tree == null)) {
        removeFromParent();
      } else {
        tree.removeNode(clusterparent, this);
        tree = null;
      }
      setClusterParent(null);
    } else {
      TWGMSCSClusterObject cur, sib;
      // The count is taken first because a removed child moves the head, so the loop cannot stop
      // on reaching the head and instead runs the original number of times.
      int remaining = getClusterChildCount();
      if ((cur = getChild()) != null) {
        do {
          // The next sibling is read before recursing, as a stale child clears its own sibling
          // link.
          sib = cur.getSibling();
          cur.deleteStaleRecursive();
          cur = sib;
        } while (cur != null && --remaining > 0);
      }
    }
  }

  public void setTree(UFTreeListView ntree)
  {
    tree = ntree;
  }

  public UFTreeListView getTree()
  {
    return tree;
  }

  /**
   * Always detaches the current head; setClusterParent(null) promotes the next member, and the
   * loop ends when the last one leaves the head null.
   */
  public void RemoveYourChildren()
  {
    TWGMSCSClusterObject temp;
    for (TWGMSCSClusterObject cur = getChild(); cur != null; cur = temp) {
      cur.RemoveYourChildren();
      // Service-node children and children without parent or tree are removed through
      // removeFromParent rather than the view.
      if ((cur.clusterparent == null) || (cur.tree == null) || (cur instanceof TWGMSCSClusterObjectWithServiceNode)) {
        cur.removeFromParent();
      } else {
        cur.tree.removeNode(cur.clusterparent, cur);
      }
      cur.tree = null;
      cur.setClusterParent(null);
      temp = getChild(); // Child was cur, but calling setClusterParent(null) moved up the list
    }
  }

  public void setIcon()
  {
    setImage(getIcon());
  }

  protected javax.swing.ImageIcon getIcon()
  {
    if (expanded == true) {
      return com.syrerio.twg.guilibs.TWGImages.getFolderOpen16Icon();
    }
    return com.syrerio.twg.guilibs.TWGImages.getFolderClosed16Icon();
  }

  /**
   * Scans the ring once from the head and returns null when no name matches.
   */
  public TWGMSCSClusterObject findChild(String name)
  {
    TWGMSCSClusterObject cur = getChild();
    if (cur != null) {
      while (!cur.getName().equals(name)) {
        if ((cur = cur.getSibling()) == null || cur == this.getChild())
          break;
      }
      if (cur != null && !cur.getName().equals(name)) {
        cur = null;
      }
    }
    return cur;
  }

  /**
   * Counts ring members until the walk returns to the head; 0 when there are no children.
   */
  public int getClusterChildCount()
  {
    TWGMSCSClusterObject cur;
    int count = 0;
    if ((cur = getChild()) != null) {
      do {
        count++;
        cur = cur.getSibling();
      } while (cur != null && cur != getChild());
    }
    return count;
  }

  /**
   * Children's column layout is taken from the head child, or from this node when it has none.
   */
  public int getChildColumns()
  {
    if (getChild() != null) {
      return getChild().getColumns();
    } else {
      return getColumns();
    }
  }

  public String getChildColumnHeader(int column)
  {
    if (getChild() != null) {
      return getChild().getColumnHeader(column);
    } else {
      return getColumnHeader(column);
    }
  }

  /**
   * Walks the ring like getChild(int); falls back to this node's own column when there are no
   * children.
   */
  public String getChildColumnString(int child, int column)
  {
    TWGMSCSClusterObject cur = getChild();
    int i = 0;
    for (; ((cur != null) && (i < child)); i++, cur = cur.getSibling());
    if (cur != null) {
      return cur.getColumnString(column);
    }
    return getColumnString(column);
  }

  public int getColumns()
  {
    return 1;
  }

  public String getColumnHeader(int column)
  {
    switch (column) {
    case 0:
      return getNlsString("colnameName");
    case 1:
      return getNlsString("colnameState");
    case 2:
      return getNlsString("colnameDesc");
    default:
      return getNlsString("stateUnknown");
    }
  }

  /**
   * A null name falls through to the unknown-state text, while null state or description give an
   * empty string.
   */
  public String getColumnString(int column)
  {
    switch (column) {
    case 0:
      if (getName() != null) {
        return getName();
      }
      break;
    case 1:
      if (getState() != null) {
        return getState();
      }
      return new String("");
    case 2:
      if (getDescription() != null) {
        return getDescription();
      }
      return new String("");
    default:
    }
    return getNlsString("stateUnknown");
  }

  // PopupMenu Specific Section

  public int getPopupItemCount()
  {
    return 0;
  }

  /**
   * Items are built once and cached, so text and enabled state are fixed at first request.
   */
  public javax.swing.JMenuItem getPopupItem(int index)
  {
    switch (index) {
    case 0:
      if (newmenu == null) {
        newmenu = new javax.swing.JMenu(getNlsString("mNew"));
        String[] tmparray = new String[1];
        String accessibleDescTemplate = getNlsString("menuAccessibleDesc");
        tmparray[0] = newmenu.getText();
        newmenu.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(accessibleDescTemplate, tmparray));

        if (fPopupNewGroup == null) {
          fPopupNewGroup = new javax.swing.JMenuItem(getNlsString("miNewgroup"));
          fPopupNewGroup.getAccessibleContext().setAccessibleDescription(getNlsString("miNewgroupAccessibleDesc"));
          fPopupNewGroup.setActionCommand("newgroup");
          fPopupNewGroup.addActionListener(this);
          // Disabled when the server version divided by 100000 is below 3000 (e.g. 299999999 gives
          // 2999) or the current user lacks the ModifyCluster privilege.
          if ((com.syrerio.twg.libs.TWGConVersion.getServerVersion()/100000 < 3000) || (com.syrerio.twg.engine.TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster") == false)) {
            fPopupNewGroup.setEnabled(false);
          }
        }
        newmenu.add(fPopupNewGroup);

        if (fPopupNewResource == null) {
          fPopupNewResource = new javax.swing.JMenuItem(getNlsString("miNewresource"));
          fPopupNewResource.getAccessibleContext().setAccessibleDescription(getNlsString("miNewresourceAccessibleDesc"));
          fPopupNewResource.setActionCommand("newresource");
          fPopupNewResource.addActionListener(this);
          if ((com.syrerio.twg.libs.TWGConVersion.getServerVersion()/100000 < 3000) || (com.syrerio.twg.engine.TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster") == false)) {
            fPopupNewResource.setEnabled(false);
          }
        }
        newmenu.add(fPopupNewResource);
      }
      return newmenu;
    // Index 1 yields no item, as does any index past 2.
    case 1:
      return null;
    case 2:
      if (fPopupProperties == null) {
        fPopupProperties = new javax.swing.JMenuItem(getNlsString("miProperties"));
        fPopupProperties.getAccessibleContext().setAccessibleDescription(getNlsString("miPropertiesAccessibleDesc"));
        fPopupProperties.setActionCommand("properties");
        fPopupProperties.addActionListener(this);
        if ((com.syrerio.twg.libs.TWGConVersion.getServerVersion()/100000 < 3000) || (com.syrerio.twg.engine.TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster") == false)) {
          fPopupProperties.setEnabled(false);
        }
      }
      return fPopupProperties;
    default:
      return null;    }
  }

  /**
   * The three commands set on the popup items are matched and the method returns without further
   * effect.
   */
  public void actionPerformed(java.awt.event.ActionEvent evt)
  {
    String cmd = evt.getActionCommand();

    if (cmd.equals("newgroup") || cmd.equals("newresource") || cmd.equals("properties")) {
      return;
    }
  }
}
