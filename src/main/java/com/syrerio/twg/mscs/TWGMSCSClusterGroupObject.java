/*
 * Represents a cluster group as a tree entry that shows name, state, owner and description
 * columns. Its popup menu can bring the group online or offline, move it to another node, delete
 * it or rename it. getPopupItem creates most items once, but rebuilds the move-group submenu and
 * three parallel vectors (node items, node names, action commands) on every request for index 2.
 * setState and setOwner later enable or disable the stored items, so they only affect items
 * already created. actionPerformed turns each chosen command into an agent command sent
 * asynchronously through the parent's service node, asking for confirmation for delete, rename and
 * move, and passes unmatched commands to the superclass.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Acts as its own ActionListener for every popup item it creates, so all their commands arrive in
 * actionPerformed below.
 */
public class TWGMSCSClusterGroupObject extends TWGMSCSClusterObject implements ActionListener {
    /**
     * Move-group submenu, replaced by a new JMenu each time getPopupItem(2) runs.
     */
    private JMenu changemenu = null;
    private JMenuItem fPopupOnline = null;
    private JMenuItem fPopupOffline = null;
    private JMenuItem fPopupDelete = null;
    private JMenuItem fPopupRename = null;
    /**
     * Move-group items, one per cluster node found under the parent; index i lines up with
     * faPopupNodeNames and faPopupNodeTags, and all three are cleared and refilled together in
     * getPopupItem(2).
     */
    private Vector faPopupNodes = null;
    /**
     * Node name for each entry in faPopupNodes; setOwner matches owners against it and
     * actionPerformed sends it as the move target.
     */
    private Vector faPopupNodeNames = null;
    /**
     * Action command string of each move item, used by actionPerformed to find which node was
     * chosen.
     */
    private Vector faPopupNodeTags = null;
    // Members
    private String owner;

    /**
     * Passes name, state and description to the superclass; the owner is kept here as a plain node
     * name.
     */
    public TWGMSCSClusterGroupObject( String nname, String nstate, String ndesc, String nowner )
    {
        super(nname,nstate,ndesc);
        owner = nowner;
    }

    // only update the move-group items if the server version is above 3000
    // and the user has TWGMSCS.ModifyCluster rights
    public void setOwner( String nowner ) {
     // Integer division comes first, so a version value of 300100000 gives 3001, which passes this
     // strict test. The owner field is updated below whether or not the test passes.
     if ((TWGConVersion.getServerVersion() / 100000) > 3000 
         && TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")) {
        if (faPopupNodeNames != null && !faPopupNodeNames.isEmpty())
           for (int i=0; i < faPopupNodeNames.size() && faPopupNodeNames.elementAt(i) != null; i++) {
             // enable old owner
             if (((String)faPopupNodeNames.elementAt(i)).equals(owner) &&
                 faPopupNodes != null && !faPopupNodes.isEmpty() &&
                 faPopupNodes.elementAt(i) != null)
                ((JMenuItem)faPopupNodes.elementAt(i)).setEnabled(true);
             // disable new owner
             if (nowner.equals((String)faPopupNodeNames.elementAt(i)) &&
                 faPopupNodes != null && !faPopupNodes.isEmpty() &&
                 faPopupNodes.elementAt(i) != null)
                ((JMenuItem)faPopupNodes.elementAt(i)).setEnabled(false);
           }
       }
       owner = nowner;
    }

    /**
     * Same as setOwner(String) but takes the owner from a node object; a null node clears the
     * owner without touching any menu item.
     */
    public void setOwner( TWGMSCSClusterNodeObject nowner ) {
     if( nowner != null) {
      if ((TWGConVersion.getServerVersion() / 100000) > 3000 
          && TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")) {
	       if (faPopupNodeNames != null && !faPopupNodeNames.isEmpty())
           for (int i=0; i < faPopupNodeNames.size() && faPopupNodeNames.elementAt(i) != null; i++) {
             // enable old owner
             if (((String)faPopupNodeNames.elementAt(i)).equals(owner) &&
                 faPopupNodes != null && !faPopupNodes.isEmpty() &&
                 faPopupNodes.elementAt(i) != null)
                 ((JMenuItem)faPopupNodes.elementAt(i)).setEnabled(true);
             // disable new owner
             if (nowner.getName().equals((String)faPopupNodeNames.elementAt(i)) &&
                 faPopupNodes != null && !faPopupNodes.isEmpty() &&
                 faPopupNodes.elementAt(i) != null)
                 ((JMenuItem)faPopupNodes.elementAt(i)).setEnabled(false);
           }
         }
         // Stored as a name so getColumnString and the move-group matching compare plain strings.
         owner = nowner.getName();
     } else
       owner = null;
    }

    public String getOwner() {
      return owner;
    }

    public void setIcon() {
      // load and set icon
      setImage(getIcon());
    }

    /**
     * Wraps the image at getIconName's path and attaches the localized description for
     * accessibility tools.
     */
    protected ImageIcon getIcon() {
      ImageIcon icon = new ImageIcon(UFImageLoader.getImage(getIconName()));
      icon.setDescription(getIconAccessibleDesc());
	    return icon;
    }
  
    public String getIconName() { return new String("/com/syrerio/twg/engine/images/ggdy16.gif"); }
    public String getIconAccessibleDesc() { return getNlsString("clusterGroupIconAccessibleDesc"); }

  public int getColumns() { return 4; }

  /**
   * Column order here must match getColumnString: name, state, owner, description; any other index
   * gets the unknown-state text.
   */
  public String getColumnHeader(int column) {
    switch (column) {
      case 0: return getNlsString("colnameName");
      case 1: return getNlsString("colnameState");
      case 2: return getNlsString("colnameOwner");
      case 3: return getNlsString("colnameDesc");
    }
    return getNlsString("stateUnknown");
  }

  /**
   * A null name, state or owner breaks out of the switch and shows the unknown-state text, while a
   * null description shows an empty cell instead; index 4 or more also gives the unknown-state
   * text.
   */
  public String getColumnString(int column) {
    switch (column) {
      case 0: if (getName() != null) return getName(); break;
      case 1: if (getState() != null) return getState(); break;
      case 2: if (getOwner() != null) return getOwner(); break;
      case 3: if (getDescription() != null) return getDescription(); return new String("");
    }
    return getNlsString("stateUnknown");
  }

  // keep the online/offline popup menu items in step with the new state
  public void setState(String nstate) {
      // The superclass updates the stored state before the menu items are adjusted.
      super.setState(nstate);

      // only set enable/disable if the server version is 3000 or above
      // and the user has TWGMSCS.ModifyCluster rights
      if ((TWGConVersion.getServerVersion() / 100000) >= 3000 
          && TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")) {
       // Both items are disabled first, so any state other than offline, online or partial leaves
       // neither enabled.
       if (fPopupOnline != null)
	  fPopupOnline.setEnabled(false);
       if (fPopupOffline != null)
	  fPopupOffline.setEnabled(false);
       // States are compared with localized strings, so nstate must be the same display text the
       // NLS lookup returns.
       if (nstate.equals(getNlsString("stateOffline"))) {
	  if (fPopupOnline != null)
	      fPopupOnline.setEnabled(true);
       } else if (nstate.equals(getNlsString("stateOnline")) ||
                  nstate.equals(getNlsString("statePartial"))) {
              if (fPopupOffline != null)
	        fPopupOffline.setEnabled(true);
          }
      }
  }

  /**
   * Seven own slots (indexes 0 to 6) come before the superclass items; with no superclass items
   * only six are counted, leaving out the null at index 6. For example, 3 superclass items give
   * 10, reachable at indexes 7 to 9.
   */
  public int getPopupItemCount() {
    if (super.getPopupItemCount() > 0)
      return super.getPopupItemCount()+7;
    else
      return 6;
  }

  public JMenuItem getPopupItem(int index) {
    // Single-argument array reused by MessageFormat for each node name in case 2.
    Object[] nameargs = { null };
    switch (index) {
      // Created only on first request; its initial enabled state follows the current state and
      // rights, and setState keeps it current afterwards.
      case 0: if (fPopupOnline == null) {
                // create popup menu items
                fPopupOnline = new JMenuItem(getNlsString("miBringonline"));
                fPopupOnline.getAccessibleContext().setAccessibleDescription(getNlsString("miBringonlineAccessibleDesc"));
                fPopupOnline.setActionCommand("bringonline");
                fPopupOnline.addActionListener(this);
                if (!getState().equals(getNlsString("stateOffline")))
                       fPopupOnline.setEnabled(false);
                if (((TWGConVersion.getServerVersion() / 100000) < 3000)
                    || (! TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")))
                        fPopupOnline.setEnabled(false);
              }
              return fPopupOnline;
      case 1: if (fPopupOffline == null) {
                // create popup menu items
                fPopupOffline = new JMenuItem(getNlsString("miTakeoffline"));
                fPopupOffline.getAccessibleContext().setAccessibleDescription(getNlsString("miTakeofflineAccessibleDesc"));
                fPopupOffline.setActionCommand("takeoffline");
                fPopupOffline.addActionListener(this);
                if (!getState().equals(getNlsString("stateOnline")) &&
                    !getState().equals(getNlsString("statePartial")))
                       fPopupOffline.setEnabled(false);
                if (((TWGConVersion.getServerVersion() / 100000) < 3000)
                    || (! TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")))
                        fPopupOffline.setEnabled(false);
              }
              return fPopupOffline;
      // Unlike the other items, the move submenu and its three vectors are rebuilt on every call,
      // so nodes added or removed since the last popup are picked up.
      case 2: if (faPopupNodes == null) faPopupNodes = new Vector(); else faPopupNodes.removeAllElements();
              if (faPopupNodeNames == null) faPopupNodeNames = new Vector(); else faPopupNodeNames.removeAllElements();
              if (faPopupNodeTags == null) faPopupNodeTags = new Vector(); else faPopupNodeTags.removeAllElements();
              TWGMSCSClusterObject co;
              // Walks the children of the parent with a service node; the walk ends at a null
              // sibling or when it comes back to the first child, so it copes with both an open
              // and a circular sibling chain.
              if (getParentWithServiceNode() != null)
                if ((co = getParentWithServiceNode().getChild()) != null)
                {
                  int i = 0;
                  do {
                    // Only node children get an item; i counts added items so the three vectors
                    // stay aligned even when other kinds of children are skipped.
                    if (co instanceof TWGMSCSClusterNodeObject) {
                      // create popup menu items
                      nameargs[0] = co.getName();
                      // For a node named N1 this gives the command movegroupN1, which
                      // actionPerformed later matches against faPopupNodeTags.
                      String tNodeMIAction = MessageFormat.format(new String("movegroup{0}"),nameargs);
                      JMenuItem tNodeMI = new JMenuItem(co.getName());
                      tNodeMI.setActionCommand(tNodeMIAction);
                      tNodeMI.addActionListener(this);
                      // The current owner cannot be chosen as a move target.
                      if (co.getName().equals(getOwner()) )
                         tNodeMI.setEnabled(false);
                      // disable change owner if the server version is below 3000
                      // or if user does not have TWGMSCS.ModifyCluster rights
                      if (((TWGConVersion.getServerVersion() / 100000) < 3000)
                          || (! TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")))
                        tNodeMI.setEnabled(false);
                      faPopupNodes.insertElementAt(tNodeMI, i);
                      faPopupNodeNames.insertElementAt(co.getName(), i);
                      faPopupNodeTags.insertElementAt(tNodeMIAction, i);
                      i++;
                    }
                    if ((co = co.getSibling()) == null)
                      break;
                  } while (co != getParentWithServiceNode().getChild());
                }
              changemenu = new JMenu(getNlsString("miMovegroup"));
              String tmparray[] = new String[1];
              String accessibleDescTemplate = getNlsString("menuAccessibleDesc");
              tmparray[0] = changemenu.getText();
              changemenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,tmparray));

              int i;
              // Stops at the first null entry; i ends as the number of items added to the submenu.
              for(i = 0; i < faPopupNodes.size() && faPopupNodes.elementAt(i) != null; i++) {
                  JMenuItem menuItem = (JMenuItem)faPopupNodes.elementAt(i);
                  tmparray[0] = menuItem.getText();
                  menuItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("miMovegroupAccessibleDesc"), tmparray));

                  changemenu.add(menuItem);
              }
              // With fewer than two node items the whole submenu is disabled.
              if (i < 2)
                changemenu.setEnabled(false);
              return changemenu;
      // Indexes 3 and 6 hold no item and return null.
      case 3: return null;
      case 4: if (fPopupDelete == null) {
                // create popup menu items
                fPopupDelete = new JMenuItem(getNlsString("miDelete"));
                fPopupDelete.getAccessibleContext().setAccessibleDescription(getNlsString("miDeleteAccessibleDesc"));
                fPopupDelete.setActionCommand("delete");
                fPopupDelete.addActionListener(this);
                if (((TWGConVersion.getServerVersion() / 100000) < 3000)
                    || (! TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")))
                        fPopupDelete.setEnabled(false);
              }
              return fPopupDelete;
      case 5: if (fPopupRename == null) {
                // create popup menu items
                fPopupRename = new JMenuItem(getNlsString("miRename"));
                fPopupRename.getAccessibleContext().setAccessibleDescription(getNlsString("miRenameAccessibleDesc"));
                fPopupRename.setActionCommand("rename");
                fPopupRename.addActionListener(this);
                if (((TWGConVersion.getServerVersion() / 100000) < 3000)
                    || (! TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster")))
                    fPopupRename.setEnabled(false);
              }
              return fPopupRename;
      case 6: return null;
      // Indexes from 7 map to the superclass items, so index 7 asks the superclass for its item 0;
      // anything past the superclass count gives null.
      default:  if (index < (super.getPopupItemCount()+7))
                  return super.getPopupItem(index-7);
                else
                  return null;
    }
  }

  /**
   * Each command is sent only when the parent with a service node and its service node both exist;
   * a failure while sending ends the method quietly with no message.
   */
  public void actionPerformed(ActionEvent evt) {
    String cmd = evt.getActionCommand();
    TWGMSCSClusterObjectWithServiceNode owsn = null;
    ServiceNode sn = null;
    MSCSAgentCommand agtcmd = null;
    TWGMSCSClusterObject coTmp = null;

    owsn = getParentWithServiceNode();
    if (owsn != null)
      sn = owsn.getServiceNode();
    if (cmd.equals("bringonline")) {
      if (owsn != null) {
        // First asks the agent to bring the whole group online by name.
        agtcmd = new MSCSAgentCommand(0x4419L,owsn.GetMyDestination());
        agtcmd.addCompUnicodeInputParam(getName());
        if (sn != null)
          try { sn.SendAsynchCommand(agtcmd); }
          catch (InterruptedException x) { return; }
          catch (ServiceNodeClosedException x) { return; }
          catch (ServiceNodeException x) { return; }
        // Then looks up this group under the parent's localized Groups entry and sends a separate
        // command for each of its child resources, walking siblings the same way as getPopupItem;
        // a send failure stops the walk and skips the remaining resources.
        coTmp = owsn.findChild(getNlsString("objnameGroups"));
        if (coTmp != null) {
          coTmp = coTmp.findChild(getName());
          if (coTmp != null) {
            TWGMSCSClusterResourceObject childRes = (TWGMSCSClusterResourceObject)coTmp.getChild();
            if (childRes != null) {
              do {
                agtcmd = new MSCSAgentCommand(0x4425L,owsn.GetMyDestination());
                agtcmd.addCompUnicodeInputParam(childRes.getName());
                if (sn != null)
                  try { sn.SendAsynchCommand(agtcmd); }
                  catch (InterruptedException x) { return; }
                  catch (ServiceNodeClosedException x) { return; }
                  catch (ServiceNodeException x) { return; }
                if ((childRes = (TWGMSCSClusterResourceObject)childRes.getSibling()) == null)
                  break;
              } while (childRes != coTmp.getChild());
            }
          }
        }
      }
    } else if (cmd.equals("takeoffline")) {
            if (owsn != null) {
              agtcmd = new MSCSAgentCommand(0x441AL,owsn.GetMyDestination());
              agtcmd.addCompUnicodeInputParam(getName());
              if (sn != null)
                try { sn.SendAsynchCommand(agtcmd); }
                catch (InterruptedException x) { return; }
                catch (ServiceNodeClosedException x) { return; }
                catch (ServiceNodeException x) { return; }
            }
           } else if (cmd.equals("delete")) {
                    if (owsn != null) {
                      Object[] nameargs = { getName() };
                      // Deletion is only sent after the user confirms with Yes.
                      int confirm = TWGOptionPane.showConfirmDialog(null,MessageFormat.format(getNlsString("areYouSureDelG"),nameargs),getNlsString("TWGMSCSBrowseFrameTitle"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        	              if (confirm == JOptionPane.YES_OPTION) {
                          agtcmd = new MSCSAgentCommand(0x4416L,owsn.GetMyDestination());
                          agtcmd.addCompUnicodeInputParam(getName());
                          if (sn != null)
                            try { sn.SendAsynchCommand(agtcmd); }
                            catch (InterruptedException x) { return; }
                            catch (ServiceNodeClosedException x) { return; }
                            catch (ServiceNodeException x) { return; }
                        }
                    }
                  } else if (cmd.equals("rename")) {
                           String newname = TWGOptionPane.showInputDialog(null,getNlsString("renameNewName"),getNlsString("renameTitle"),JOptionPane.QUESTION_MESSAGE);
                           if (newname != null) {
                             // An invalid name shows an error naming the old and new names and
                             // sends nothing; Cancel on the input dialog returns null and does
                             // nothing.
                             if (!isNameValid(newname)) {
                               Object[] badname = { getName(), newname };
                               TWGOptionPane.showMessageDialog(null, MessageFormat.format(getNlsString("errNameBad"),badname), getNlsString("TWGMSCSBrowseFrameTitle"), JOptionPane.ERROR_MESSAGE);
                             } else {
                               Object[] nameargs = { getName(), newname };
                               int confirm = TWGOptionPane.showConfirmDialog(null,MessageFormat.format(getNlsString("areYouSureRename"),nameargs),getNlsString("TWGMSCSBrowseFrameTitle"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        	                     // The parent is checked only after confirmation, so without one
        	                     // the user is still asked but nothing is sent.
        	                     if (confirm == JOptionPane.YES_OPTION && owsn != null) {
                                 agtcmd = new MSCSAgentCommand(0x441BL,owsn.GetMyDestination());
                                 agtcmd.addCompUnicodeInputParam(getName());
                                 agtcmd.addCompUnicodeInputParam(newname);
                                 if (sn != null)
                                   try { sn.SendAsynchCommand(agtcmd); }
                                   catch (InterruptedException x) { return; }
                                   catch (ServiceNodeClosedException x) { return; }
                                   catch (ServiceNodeException x) { return; }
                               }
                             }
                           }
                         } else {
                           // Any other command is treated as a move-group choice and looked up in
                           // faPopupNodeTags, which only holds entries after getPopupItem(2) has
                           // built the submenu.
                           boolean found = false;
                           if (faPopupNodeTags != null && !faPopupNodeTags.isEmpty())
                             for (int i=0; i < faPopupNodeTags.size() && faPopupNodeTags.elementAt(i) != null; i++) {
                               String rstring = (String)faPopupNodeTags.elementAt(i);
                               if (cmd.equals(rstring)) {
                                 // Once a tag matches, the command counts as handled even if
                                 // nothing is sent, so it is not passed to the superclass.
                                 found = true;
                                 if (owsn != null && faPopupNodeNames.elementAt(i) != null) {
                                   Object[] nameargs = { getName(), getOwner(), faPopupNodeNames.elementAt(i) };
                                   int confirm = TWGOptionPane.showConfirmDialog(null,MessageFormat.format(getNlsString("areYouSureGN"),nameargs),getNlsString("TWGMSCSBrowseFrameTitle"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                                   if (confirm == JOptionPane.YES_OPTION) {
                                     // The move command carries the group name followed by the
                                     // target node name taken from the same index.
                                     agtcmd = new MSCSAgentCommand(0x4418L,owsn.GetMyDestination());
                                     agtcmd.addCompUnicodeInputParam(getName());
                                     agtcmd.addCompUnicodeInputParam((String)faPopupNodeNames.elementAt(i));
                                     if (sn != null)
                                       try { sn.SendAsynchCommand(agtcmd); }
                                       catch (InterruptedException x) { return; }
                                       catch (ServiceNodeClosedException x) { return; }
                                       catch (ServiceNodeException x) { return; }
                                   }
                                 }
                                 break;
                               }
                             }
                           // Commands not recognised here go to the superclass, which handles its
                           // own popup items.
                           if (!found)
                             super.actionPerformed(evt);
                         }
  }
}
