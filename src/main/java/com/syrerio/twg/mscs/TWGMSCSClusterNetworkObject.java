package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Models a cluster network
 */
public class TWGMSCSClusterNetworkObject extends TWGMSCSClusterObject implements ActionListener
{
  String role;
  String mask;

  // Popup menu items
  private JMenuItem fPopupRename=null;

  /**
   * Constructor
   *
   * @param nname String
   * @param nstate String
   */
  public TWGMSCSClusterNetworkObject(String nname, String nstate, String ndesc, String nrole, String nmask)
  {
    super(nname, nstate, ndesc);
    // Save off the role
    this.role=nrole;
    // Save off the mask
    this.mask=nmask;
  }

  /**
   * Save off the role
   */
  public void setRole(String nrole)
  {
    this.role=nrole;
  }

  /**
   * Returns the role
   *
   * @return String
   */
  public String getRole()
  {
    return this.role;
  }

  /**
   * Save off the mask
   */
  public void setMask(String nmask)
  {
    this.mask=nmask;
  }

  /**
   * Returns the mask
   *
   * @return String
   */
  public String getMask()
  {
    return this.mask;
  }

  /**
   * Get number of columns for this node type
   *
   * @return int Count of columns
   */
  public int getColumns()
  {
    return 5;
  }

  /**
   * Get the Column header text at the column content
   *
   * @param int Column of interest
   * @return String Column header
   */
  public String getColumnHeader(int column)
  {
    switch (column)
    {
      // Name
      case 0:
	return getNlsString("colnameName");
      // State
      case 1:
        return getNlsString("colnameState");
      // Role
      case 2:
        return getNlsString("colnameRole");
      // Mask
      case 3:
        return getNlsString("colnameMask");
      // Description
      case 4:
        return getNlsString("colnameDesc");
      default:
	return getNlsString("stateUnknown");
    }
  }

  /**
   * Get the column string at the column content
   *
   * @param int Column of interest
   * @return String Column text
   */
  public String getColumnString(int column)
  {
    switch (column)
    {
      // Name
      case 0:
	if (getName()!=null)
	{
	  return getName();
	}
	break;
      // State
      case 1:
        if (getState()!=null)
        {
          return getState();
        }
        break;
      // Role
      case 2:
        if (getRole()!=null)
        {
          return getRole();
        }
        break;
      // Mask
      case 3:
        if (getMask()!=null)
        {
          return getMask();
        }
        break;
      // Description
      case 4:
        if (getDescription()!=null)
        {
          return getDescription();
        }
        // A missing description shows as an empty cell, unlike the other columns, which fall
        // through to the unknown-state text.
        return new String("");
      default:
        break;
    }
    // Reached by a null name, state, role or mask, or by any column outside 0 to 4.
    return getNlsString("stateUnknown");
  }

  /**
   * Returns the number of popup menu items for this object
   *
   * @return int Popup menu count
   */
  public int getPopupItemCount()
  {
    // See if we have any to add to the menu
    if (super.getPopupItemCount()>0)
    {
      // With a non-empty base menu, two slots are added ahead of it: Rename at 0 and a separator
      // at 1. For example, a base count of 3 gives 5.
      return super.getPopupItemCount()+2;
    }
    // No, just use the defaults
    else
    {
      // With an empty base menu, only Rename is shown, with no trailing separator, so getPopupItem
      // never reaches the separator or base slots.
      return 1;
    }
  }

  /**
   * Returns the specified popup menu item
   *
   * @param int Item number
   * @return JMenuItem Popup menu item
   */
  public JMenuItem getPopupItem(int index)
  {
    switch (index)
    {
      // Rename
      case 0:
	// The item is built once and cached, so its enabled state is fixed when it is first requested
	// and is not rechecked afterwards.
	if (this.fPopupRename==null)
	{
	  this.fPopupRename=new JMenuItem(getNlsString("miRename"));
	  this.fPopupRename.getAccessibleContext().setAccessibleDescription(getNlsString("miRenameAccessibleDesc"));
	  this.fPopupRename.setActionCommand("rename");
	  this.fPopupRename.addActionListener(this);
          // Check for server version
          if (TWGConVersion.getServerVersion()/100000<3000)
          {
            this.fPopupRename.setEnabled(false);
          }
          // See if user can modify
          else if (!TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster"))
          {
            this.fPopupRename.setEnabled(false);
          }
	}
        return this.fPopupRename;
      // Rename separator
      case 1:
	// A null entry stands for the separator between Rename and the base class items.
	return null;
      default:
        // Refer to super class
        if (index<super.getPopupItemCount()+2)
        {
          return super.getPopupItem(index-2);
        }
        else
        {
	  return null;
        }
    }
  }

  /**
   * Performs the action from the popup menu
   *
   * @param ActionEvent Event
   */
  public void actionPerformed(java.awt.event.ActionEvent evt)
  {
    String cmd=evt.getActionCommand();
    // Get the parent that knows something about the connection
    TWGMSCSClusterObjectWithServiceNode owsn=null;
    ServiceNode sn=null;
    MSCSAgentCommand agtcmd=null;
    // The service node comes from the nearest ancestor that owns a connection. Either value may be
    // null, and each is checked before use.
    owsn=getParentWithServiceNode();
    if (owsn!=null)
    {
      sn=owsn.getServiceNode();
    }
    // Rename
    if (cmd.equals("rename"))
    {
      // Get user input
      String newname=TWGOptionPane.showInputDialog(null, getNlsString("renameNewName"), getNlsString("renameTitle"), JOptionPane.QUESTION_MESSAGE);
      // A null result means the dialog was cancelled, so nothing happens.
      if (newname!=null)
      {
        // Validate that name
        if (!isNameValid(newname))
        {
          Object[] badname = {getName(),newname};

          TWGOptionPane.showMessageDialog(null,
					     MessageFormat.format(getNlsString("errNameBad"), badname),
					     this.getNlsString("TWGMSCSBrowseFrameTitle"),
					     JOptionPane.ERROR_MESSAGE);

        }
        else
        {
          // Check with the user to confirm that this is indeed what they wanted
          Object[] nameargs = {getName(),newname};
	  // The command is sent only when the user confirms and a connection-owning parent exists. The
	  // parent is not checked until after the dialog has been shown.
	  if (TWGOptionPane.showConfirmDialog(null,
                                              MessageFormat.format(getNlsString("areYouSureRename"), nameargs),
                                              this.getNlsString("TWGMSCSBrowseFrameTitle"),
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION && owsn!=null)
          {
  	    // Construct command
            agtcmd=new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_SET_NETWORK_NAME,owsn.GetMyDestination());
            // The current name is added first and the new name second. The agent command expects
            // its parameters in this order.
            agtcmd.addCompUnicodeInputParam(getName());
            agtcmd.addCompUnicodeInputParam(newname);
            // Send command
            if (sn!=null)
            {
              try
              {
                sn.SendAsynchCommand(agtcmd);
              }
              catch (InterruptedException x){return;}
              catch (ServiceNodeClosedException x){return;}
              catch (ServiceNodeException x){return;}
            }
          }
	}
      }
    }
    // Default action
    else
    {
      super.actionPerformed(evt);
    }
  }
}
