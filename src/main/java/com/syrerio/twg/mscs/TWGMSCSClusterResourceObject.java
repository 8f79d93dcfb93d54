/*
 * Models one cluster resource as a six-column table row, builds its right-click menu, and turns
 * menu choices into asynchronous agent commands. getPopupItem creates the online, offline, fail,
 * delete and rename items on first request and caches them. It rebuilds the change-group submenu
 * on every request from the Groups folder, filling three parallel vectors of items, group names
 * and action commands. setState and setGroup later re-enable the cached items to match a new state
 * or group. actionPerformed matches the command string, asks for confirmation where needed, and
 * sends a command through the service node of the nearest parent that has one; unmatched commands
 * go to the superclass.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGConVersion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** 
 * A cluster resource, shown with its owner, group and resource type, and
 * offering a popup menu of resource actions.
 */
public class TWGMSCSClusterResourceObject extends TWGMSCSClusterObject implements ActionListener
  {

  /**
   * Owner node name, kept as a plain string even when set from a node object.
   */
  private String owner;
  private String group;
  private String restype;
  /**
   * Replaced by a new submenu each time getPopupItem(3) runs.
   */
  private JMenu changemenu = null;

  /** Online popup menu item. */
  private JMenuItem fPopupOnline = null;
  /**
   * Like the online item, these are created lazily by getPopupItem and then reused; each is null
   * until first requested, which is why setState checks each one for null.
   */
  private JMenuItem fPopupOffline = null;
  private JMenuItem fPopupFailure = null;
  private JMenuItem fPopupDelete = null;
  private JMenuItem fPopupRename = null;

  /** Array of change group menu items */
  private Vector faPopupGroups = null;
  /**
   * Group names and action commands run parallel to faPopupGroups: entry i in each vector belongs
   * to the same group, and actionPerformed relies on that to map a command back to a target group
   * name.
   */
  private Vector faPopupGroupNames = null;
  private Vector faPopupGroupTags = null;

  /**
   * Name, state and description go to the superclass; owner, group and type are stored as given
   * and may be null.
   */
  public TWGMSCSClusterResourceObject(String nname, String nstate, String ndesc, String nowner, String ngroup, String nrestype)
  {
    super(nname, nstate, ndesc);
    this.owner = nowner;
    this.group = ngroup;
    this.restype = nrestype;
  }

  //  Set resource object owner  
  public void setOwner(String nowner)
  {
    this.owner = nowner;
  }

  //  Set resource object owner
  public void setOwner(TWGMSCSClusterNodeObject nowner)
  {
    // A null node clears the owner, which getColumnString then shows as the unknown-state text.
    if (nowner != null)
    {
      this.owner = nowner.getName();
    }
    else
    {
      this.owner = null;
    }
  }

  //  Get resource object owner
  public String getOwner()
  {
    return (this.owner);
  }

  //  Set resource object group  
  public void setGroup(String ngroup)
  {
    this.group = ngroup;

      // The change-group items are adjusted only when the server version divided by 100000 is
      // above 3000 and the user may modify the cluster; for example 300000000 gives 3000, which
      // does not pass this test.
      if (TWGConVersion.getServerVersion() / 100000 > 3000)
      {
        if (TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
        {
          if ((this.faPopupGroupNames != null) && (!this.faPopupGroupNames.isEmpty()))
          {
            // Walks the names in step with faPopupGroups and stops at the first null name; the
            // item for the new group is disabled so it cannot be chosen again, and all others are
            // enabled.
            for (int i = 0; (i < this.faPopupGroupNames.size()) && (this.faPopupGroupNames.elementAt(i) != null); i++)
            {
              // equals is called on the new group, so ngroup must be non-null when the name vector
              // is filled and the checks above pass.
              if (this.group.equals(this.faPopupGroupNames.elementAt(i)))
              {
                if ((this.faPopupGroups != null) && (!this.faPopupGroups.isEmpty()) && (this.faPopupGroups.elementAt(i) != null))
                {
                    ((JMenuItem) this.faPopupGroups.elementAt(i)).setEnabled(false);
                }
              }
              else
              {
                if ((this.faPopupGroups != null) && (!this.faPopupGroups.isEmpty()) && (this.faPopupGroups.elementAt(i) != null))
                {
                  ((JMenuItem) this.faPopupGroups.elementAt(i)).setEnabled(true);
                }
              }
            }
          }
        }
      }
  }

  //  Set resource object group
  public void setGroup(TWGMSCSClusterGroupObject ngroup)
  {
    // Runs the same enablement pass as setGroup(String); a null group only clears the field and
    // leaves the menu items as they were.
    if (ngroup != null)
    {
      this.group = ngroup.getName();

      if (TWGConVersion.getServerVersion() / 100000 > 3000)
      {
        if (TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
        {
          if ((this.faPopupGroupNames != null) && (!this.faPopupGroupNames.isEmpty()))
          {
            for (int i = 0; (i < this.faPopupGroupNames.size()) && (this.faPopupGroupNames.elementAt(i) != null); i++)
            {
              if (this.group.equals(this.faPopupGroupNames.elementAt(i)))
              {
                if ((this.faPopupGroups != null) && (!this.faPopupGroups.isEmpty()) && (this.faPopupGroups.elementAt(i) != null))
                {
                  ((JMenuItem) this.faPopupGroups.elementAt(i)).setEnabled(false);
                }
              }
              else
              {
                if ((this.faPopupGroups != null) && (!this.faPopupGroups.isEmpty()) && (this.faPopupGroups.elementAt(i) != null))
                {
                  ((JMenuItem) this.faPopupGroups.elementAt(i)).setEnabled(true);
                }
              }
            }
          }
        }
      }
    }
    else
    {
      this.group = null;
    }
  }

  //  Get resource object group
  public String getGroup()
  {
    return (this.group);
  }

  //  Set resource object restype  
  public void setResType(String nrestype)
  {
    this.restype = nrestype;
  }

  //  Set resource object restype
  public void setResType(TWGMSCSClusterResTypeObject nrestype)
  {
    if (nrestype != null)
    {
      this.restype = nrestype.getName();
    }
    else
    {
      this.restype = null;
    }
  }

  //  Get resource object restype
  public String getResType()
  {
    return (this.restype);
  }

  /** Returns number of columns (6) */ 
  public int getColumns()
  {
    return (6);
  }

  /** Returns the column header */ 
  public String getColumnHeader(int column)
  {
    // Column order must match getColumnString: name, state, owner, group, resource type,
    // description; any other index yields the unknown-state text.
    switch (column)
    {
      case 0:
        return (getNlsString("colnameName"));
      case 1:
        return (getNlsString("colnameState"));
      case 2:
        return (getNlsString("colnameOwner"));
      case 3:
        return (getNlsString("colnameGroup"));
      case 4:
        return (getNlsString("colnameResType"));
      case 5:
        return (getNlsString("colnameDesc"));
      default:
        return (getNlsString("stateUnknown"));
    }
  }

  /** Returns the column string */ 
  public String getColumnString(int column)
  {
    // A null name, state, owner, group or type shows the unknown-state text, while a null
    // description shows as an empty string.
    switch (column)
    {
      case 0:
        if (this.getName() != null) return (this.getName());
        break;
      case 1:
        if (this.getState() != null) return (this.getState());
        break;
      case 2:
        if (this.getOwner() != null) return (this.getOwner());
        break;
      case 3:
        if (this.getGroup() != null) return (this.getGroup());
        break;
      case 4:
        if (this.getResType() != null) return (this.getResType());
        break;
      case 5:
        if (this.getDescription() != null) return (this.getDescription());
        else return (new String(""));
      default:
        break;
    }
    return (getNlsString("stateUnknown"));
  }

  /** Returns the number of pop-up menu items: 7, or 8 plus the inherited items if there are any */
  public int getPopupItemCount()
  {
    // With no inherited items the count is 7, covering indices 0 to 6; otherwise inherited items
    // start at index 8, so 3 inherited items give 11. Indices 4 and 7 yield no item from
    // getPopupItem.
    if (super.getPopupItemCount() > 0)
      return (super.getPopupItemCount() + 8);
    else 
      return (7);
  }

  /**
   * Refreshes the cached online, offline and fail items after the superclass stores the state. All
   * three are first disabled, then enabled by state: offline allows online, online allows offline
   * and fail, failed allows online and offline. Any other state leaves all three disabled.
   */
  public void setState(String nstate)
  {
    super.setState(nstate);
    // This check uses >= 3000: 300000000 / 100000 = 3000 passes, while 299999999 gives 2999 and
    // leaves the items untouched.
    if (TWGConVersion.getServerVersion() / 100000 >= 3000)
    {
      if (TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
      {
        if (this.fPopupOnline != null)
        {
          this.fPopupOnline.setEnabled(false);
        }
        if (this.fPopupOffline != null)
        {
          this.fPopupOffline.setEnabled(false);
        }
        if (this.fPopupFailure != null)
        {
          this.fPopupFailure.setEnabled(false);
        }
    
        // States are compared with the localized strings from getNlsString, so nstate must hold
        // that same localized text and be non-null.
        if (nstate.equals(getNlsString("stateOffline")))
        {
          if (this.fPopupOnline != null)
          {
            this.fPopupOnline.setEnabled(true);
          }
        }
        else if (nstate.equals(getNlsString("stateOnline")))
        {
          if (this.fPopupOffline != null)
          {
            this.fPopupOffline.setEnabled(true);
          }
          if (this.fPopupFailure != null)
          {
            this.fPopupFailure.setEnabled(true);
          }
        }
        else if (nstate.equals(getNlsString("stateFailed")))
        {
          if (this.fPopupOnline != null)
          {
            this.fPopupOnline.setEnabled(true);
          }
          if (this.fPopupOffline != null)
          {
            this.fPopupOffline.setEnabled(true);
          }
        }
      }
    }
  }

  /** Returns a pop-up menu item */ 
  public JMenuItem getPopupItem(int index)
  {
    // Holds the group name passed to MessageFormat when building each change-group action command.
    String[] nameargs = new String[1];
    // Index layout: 0 online, 1 offline, 2 fail, 3 change-group submenu, 4 and 7 none, 5 delete, 6
    // rename, 8 and up inherited items shifted by 8.
    switch (index)
    {
      case 0:
        // Built only on first request; later state changes reach this item through setState, not
        // here.
        if (this.fPopupOnline == null)
        {
          this.fPopupOnline = new JMenuItem(getNlsString("miBringonline"));
					this.fPopupOnline.getAccessibleContext().setAccessibleDescription(getNlsString("miBringonlineAccessibleDesc"));
          this.fPopupOnline.setActionCommand("bringonline");
          this.fPopupOnline.addActionListener(this);
          // Initial enablement follows the state at creation: online is allowed only from offline
          // or failed, and the version and privilege checks below can still disable it.
          if (!(this.getState().equals(getNlsString("stateOffline")) ||
                this.getState().equals(getNlsString("stateFailed"))))
             this.fPopupOnline.setEnabled(false);
          // Server version is divided by 100000 before the comparison, as in setState's check.
          if (TWGConVersion.getServerVersion() / 100000 < 3000)
          {
            this.fPopupOnline.setEnabled(false);
          }
          else
          {
            if (!TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
            {
              this.fPopupOnline.setEnabled(false);
            }
          }
        }
        return (this.fPopupOnline);

      case 1:
        if (this.fPopupOffline == null)
        {
          this.fPopupOffline = new JMenuItem(getNlsString("miTakeoffline"));
					this.fPopupOffline.getAccessibleContext().setAccessibleDescription(getNlsString("miTakeofflineAccessibleDesc"));
          this.fPopupOffline.setActionCommand("takeoffline");
          this.fPopupOffline.addActionListener(this);
          // Offline is allowed from online or failed, matching the rules in setState.
          if (!(this.getState().equals(getNlsString("stateOnline")) ||
                this.getState().equals(getNlsString("stateFailed"))))
             this.fPopupOffline.setEnabled(false);
          if (TWGConVersion.getServerVersion() / 100000 < 3000)
          {
            this.fPopupOffline.setEnabled(false);
          }
          else
          {
            if (!TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
            {
              this.fPopupOffline.setEnabled(false);
            }
          }
        }
        return (this.fPopupOffline);

      case 2:
        if (this.fPopupFailure == null)
        {
          this.fPopupFailure = new JMenuItem(getNlsString("miInitfail"));
					this.fPopupFailure.getAccessibleContext().setAccessibleDescription(getNlsString("miInitfailAccessibleDesc"));
          this.fPopupFailure.setActionCommand("initfail");
          this.fPopupFailure.addActionListener(this);
          // Fail is allowed only from online.
          if (!(this.getState().equals(getNlsString("stateOnline"))))
             this.fPopupFailure.setEnabled(false);
          if (TWGConVersion.getServerVersion() / 100000 < 3000)
          {
            this.fPopupFailure.setEnabled(false);
          }
          else
          {
            if (!TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
            {
              this.fPopupFailure.setEnabled(false);
            }
          }
        }
        return (this.fPopupFailure);

      case 3:
       {
          // The three vectors are reused but emptied, so afterwards they hold only the groups
          // found in this pass.
          if (this.faPopupGroups == null)
          {
            this.faPopupGroups = new Vector();
          }
          else
          {
            this.faPopupGroups.removeAllElements();
          }
          if (this.faPopupGroupNames == null)
          {
            this.faPopupGroupNames = new Vector();
          }
          else
          {
            this.faPopupGroupNames.removeAllElements();
          }
          if (this.faPopupGroupTags == null)
          {
            this.faPopupGroupTags = new Vector();
          }
          else
          {
            this.faPopupGroupTags.removeAllElements();
          }
          // Finds the Groups folder, by its localized name, under the parent that has a service
          // node.
          TWGMSCSClusterObject tfolder = this.getParentWithServiceNode().findChild(getNlsString("objnameGroups"));
          TWGMSCSClusterGroupObject cgo = (TWGMSCSClusterGroupObject) tfolder.getChild();
          if (cgo != null)
          {
            int i = 0;
            // the groups form a circular sibling list; stop when back at the first child
            do
            {
              nameargs[0] = cgo.getName();
              // Gives each group its own command; for example group SQL becomes changegroupSQL,
              // which actionPerformed later matches against faPopupGroupTags.
              String tGroupMIAction = MessageFormat.format(new String("changegroup{0}"), (Object[]) nameargs);
              JMenuItem tGroupMI = new JMenuItem(cgo.getName());
              tGroupMI.setActionCommand(tGroupMIAction);
              tGroupMI.addActionListener(this);
              // The resource's current group is disabled as a target.
              if (cgo.getName().equals(this.getGroup()))
              {
                tGroupMI.setEnabled(false);
              }
              if (TWGConVersion.getServerVersion() / 100000 < 3000)
              {
                tGroupMI.setEnabled(false);
              }
              else
              {
                if (!TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
                {
                  tGroupMI.setEnabled(false);
                }
              }
              // i is incremented after inserting the item, so i - 1 puts the name and command at
              // the same index as the item.
              this.faPopupGroups.insertElementAt(tGroupMI, i++);
              this.faPopupGroupNames.insertElementAt(cgo.getName(), i - 1);
              this.faPopupGroupTags.insertElementAt(tGroupMIAction, i - 1);
              cgo = (TWGMSCSClusterGroupObject) cgo.getSibling();
          } while ((cgo != null) && (cgo != (TWGMSCSClusterGroupObject) tfolder.getChild()));
          }
    
          // A fresh JMenu is made on each call, so a caller gets a new submenu every time index 3
          // is requested.
          this.changemenu = new JMenu(getNlsString("mChangegroup"));	
							String[] tmparray = new String[1];	
							tmparray[0] = this.changemenu.getText();	
							this.changemenu.getAccessibleContext().setAccessibleDescription(	
							MessageFormat.format(getNlsString("menuAccessibleDesc"), (Object[]) tmparray));

          // Adds the items in sibling order and stops at the first null entry.
          for (int i = 0; (i < this.faPopupGroups.size()) && (this.faPopupGroups.elementAt(i) != null); i++)
          {
            JMenuItem menuItem = (JMenuItem) this.faPopupGroups.elementAt(i);
										tmparray[0] = menuItem.getText();		
										menuItem.getAccessibleContext().setAccessibleDescription(		
										MessageFormat.format(getNlsString("mchangeGroupAccessibleDesc"), (Object[]) tmparray));	
            changemenu.add(menuItem);
          }

          return (this.changemenu);
        }

      // These indices produce no item and fall through to the null return.
      case 4:
      case 7:
        /* intentionally no handler */
        break;

      case 5:
        if (this.fPopupDelete == null)
        {
          this.fPopupDelete = new JMenuItem(getNlsString("miDelete"));
					this.fPopupDelete.getAccessibleContext().setAccessibleDescription(getNlsString("miDeleteAccessibleDesc"));
          this.fPopupDelete.setActionCommand("delete");
          this.fPopupDelete.addActionListener(this);
          // Delete and rename do not depend on the resource state, only on server version and
          // privilege.
          if (TWGConVersion.getServerVersion() / 100000 < 3000)
          {
            this.fPopupDelete.setEnabled(false);
          }
          else
          {
            if (!TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
            {
              this.fPopupDelete.setEnabled(false);
            }
          }
        }
        return (this.fPopupDelete);

      case 6:
        if (this.fPopupRename == null)
        {
          this.fPopupRename = new JMenuItem(getNlsString("miRename"));
					this.fPopupRename.getAccessibleContext().setAccessibleDescription(getNlsString("miRenameAccessibleDesc"));
          this.fPopupRename.setActionCommand("rename");
          this.fPopupRename.addActionListener(this);
          if (TWGConVersion.getServerVersion() / 100000 < 3000)
          {
            this.fPopupRename.setEnabled(false);
          }
          else
          {
            if (!TWGConUser.currentHasPrivilege(TWGMSCSConstants.MODIFY_CLUSTER_ACCESS_TOKEN))
            {
              this.fPopupRename.setEnabled(false);
            }
          }
        }
        return (this.fPopupRename);

      default:
        // Indices from 8 up to the inherited count plus 8 map to inherited item index - 8; for
        // example index 9 is inherited item 1, and anything beyond the range returns null.
        if (index < (super.getPopupItemCount() + 8 ))
          return (super.getPopupItem(index - 8));
    }

    return (null);
  }

  /**
   * This method executes an action from a selected pop-up menu item
   * @param evt Action event.
   */
  public void actionPerformed(ActionEvent evt)
  {
    String cmd = evt.getActionCommand();
    TWGMSCSClusterObjectWithServiceNode owsn = null;
    ServiceNode sn = null;
    MSCSAgentCommand agtcmd = null;

    // The destination and the service node both come from the nearest parent with a service node;
    // without such a parent, no built-in action sends a command.
    owsn = this.getParentWithServiceNode();
    if (owsn != null)
    {
      sn = owsn.getServiceNode();
    }

    // Each resource action builds an agent command naming this resource and sends it without
    // waiting for a reply; a send failure ends the handler with no message.
    if (cmd.equals("bringonline"))
    {
      if (owsn != null)
      {
        agtcmd = new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_ONLINE_RESOURCE, owsn.GetMyDestination());
        agtcmd.addCompUnicodeInputParam(this.getName());
        if (sn != null)
        {
          try
            {
              sn.SendAsynchCommand(agtcmd);
            }
          catch (java.lang.InterruptedException x)
            {
              return;
            }
          catch (com.syrerio.twg.libs.ServiceNodeClosedException x)
            {
              return;
            }
          catch (com.syrerio.twg.libs.ServiceNodeException x)
            {
              return;
            }
        }
      }
    }
    else if (cmd.equals("takeoffline"))
    {
      if (owsn != null)
      {
        agtcmd = new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_OFFLINE_RESOURCE, owsn.GetMyDestination());
        agtcmd.addCompUnicodeInputParam(this.getName());
        if (sn != null)
        {
          try
            {
              sn.SendAsynchCommand(agtcmd);
            }
          catch (java.lang.InterruptedException x)
            {
              return;
            }
          catch (com.syrerio.twg.libs.ServiceNodeClosedException x)
            {
              return;
            }
          catch (com.syrerio.twg.libs.ServiceNodeException x)
            {
              return;
            }
        }
      }
    }
    else if (cmd.equals("initfail"))
    {
      if (owsn != null)
      {
        agtcmd = new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_FAIL_RESOURCE, owsn.GetMyDestination());
        agtcmd.addCompUnicodeInputParam(this.getName());
        if (sn != null)
        {
          try
            {
              sn.SendAsynchCommand(agtcmd);
            }
          catch (java.lang.InterruptedException x)
            {
              return;
            }
          catch (com.syrerio.twg.libs.ServiceNodeClosedException x)
            {
              return;
            }
          catch (com.syrerio.twg.libs.ServiceNodeException x)
            {
              return;
            }
        }
      }
    }
    else if (cmd.equals("delete"))
    {
      if (owsn != null)
      {
        Object[] nameargs = new Object[1];
        nameargs[0] = this.getName();
        // Deletion is sent only after a yes answer; the question shows the resource name.
        if (TWGOptionPane.showConfirmDialog(null, MessageFormat.format(getNlsString("areYouSureDelRes"), nameargs), getNlsString("TWGMSCSBrowseFrameTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
        {
          agtcmd = new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_DELETE_RESOURCE, owsn.GetMyDestination());
          agtcmd.addCompUnicodeInputParam(this.getName());
          if (sn != null)
          {
            try
              {
                sn.SendAsynchCommand(agtcmd);
              }
            catch (java.lang.InterruptedException x)
              {
                return;
              }
            catch (com.syrerio.twg.libs.ServiceNodeClosedException x)
              {
                return;
              }
            catch (com.syrerio.twg.libs.ServiceNodeException x)
              {
                return;
              }
          }
        }
      }
    }
    else if (cmd.equals("rename"))
    {
      // A null result means the dialog was cancelled, and nothing more happens.
      String newname = TWGOptionPane.showInputDialog(null, getNlsString("renameNewName"), getNlsString("renameTitle"), JOptionPane.QUESTION_MESSAGE);
      if (newname != null)
      {
        // An invalid name shows an error with the old and new names and sends nothing.
        if (!this.isNameValid(newname))
        {
          Object[] badname = new Object[2];
          badname[0] = this.getName();
          badname[1] = newname;
          TWGOptionPane.showMessageDialog(null, MessageFormat.format(getNlsString("errNameBad"), badname), getNlsString("TWGMSCSBrowseFrameTitle"), JOptionPane.ERROR_MESSAGE);
        }
        else
        {
          Object[] nameargs = new Object[2];
          nameargs[0] = this.getName();
          nameargs[1] = newname;

          // owsn is checked before the dialog, so without a parent the user is not asked to
          // confirm.
          if (owsn != null && TWGOptionPane.showConfirmDialog(null, MessageFormat.format(getNlsString("areYouSureRename"), nameargs), getNlsString("TWGMSCSBrowseFrameTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
          {
            agtcmd = new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_SET_RESOURCE_NAME, owsn.GetMyDestination());
            agtcmd.addCompUnicodeInputParam(this.getName());
            // The command carries the current name first and the new name second.
            agtcmd.addCompUnicodeInputParam(newname);
            if (sn != null)
            {
              try
                {
                  sn.SendAsynchCommand(agtcmd);
                }
              catch (java.lang.InterruptedException x)
                {
                  return;
                }
              catch (com.syrerio.twg.libs.ServiceNodeClosedException x)
                {
                  return;
                }
              catch (com.syrerio.twg.libs.ServiceNodeException x)
                {
                  return;
                }
            }
          }
        }
      }
    }
    else
    {
      // Any other command is looked up among the change-group commands built by getPopupItem(3).
      boolean found = false;

      if ((this.faPopupGroupTags != null) && (!this.faPopupGroupTags.isEmpty()))
      {
        for (int i = 0; (i < this.faPopupGroupTags.size()) && (this.faPopupGroupTags.elementAt(i) != null); i++)
        {
          // The matching index gives the target group name from the parallel names vector.
          if (cmd.equals((String) this.faPopupGroupTags.elementAt(i)))
          {
            found = true;
            if (owsn != null)
            {
              if (this.faPopupGroupNames.elementAt(i) != null)
              {
                Object[] nameargs = new Object[3];
                nameargs[0] = this.getName();
                nameargs[1] = this.getGroup();
                nameargs[2] = this.faPopupGroupNames.elementAt(i);
                // The confirmation text takes the resource name, the current group and the target
                // group.
                if (TWGOptionPane.showConfirmDialog(null, MessageFormat.format(getNlsString("areYouSureRG"), nameargs), getNlsString("TWGMSCSBrowseFrameTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                {
                  agtcmd = new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_CHANGE_RESOURCE_GROUP, owsn.GetMyDestination());
                  agtcmd.addCompUnicodeInputParam(this.getName());
                  agtcmd.addCompUnicodeInputParam((String) this.faPopupGroupNames.elementAt(i));
                  if (sn != null)
                  {
                    try
                    {
                      sn.SendAsynchCommand(agtcmd);
                    }
                    catch (java.lang.InterruptedException x)
                    {
                      return;
                    }
                    catch (com.syrerio.twg.libs.ServiceNodeClosedException x)
                    {
                      return;
                    }
                    catch (com.syrerio.twg.libs.ServiceNodeException x)
                    {
                      return;
                    }
                  }
                }
              }
            }

            // Stops at the first match, whether or not the user confirmed.
            break;
          }
        }
      }

      if (!found)
      {
        // Commands not built here, such as those from inherited menu items, are handled by the
        // superclass.
        super.actionPerformed(evt);
      }
    }
  }

}
