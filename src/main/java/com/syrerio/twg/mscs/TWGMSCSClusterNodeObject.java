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

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Models a cluster node
 */
public class TWGMSCSClusterNodeObject extends TWGMSCSClusterObject implements ActionListener
{
  // Popup menu items
  private JMenuItem fPopupPause = null;
  private JMenuItem fPopupResume = null;
  private JMenuItem fPopupEvict = null;
  private JMenuItem fPopupStartSvc = null;
  private JMenuItem fPopupStopSvc = null;

  /**
   * Constructor
   *
   * @param nname String
   * @param nstate String
   */
  public TWGMSCSClusterNodeObject(String nname, String nstate, String ndesc)
  {
    super(nname, nstate, ndesc);
  }

  /**
   * Set icon - this is a hook that each subclass gets if they need to
   * specify their own icon
   * Base takes the icon image.
   */
  public void setIcon()
  {
    // Set the image for this node
    setImage(getIcon());
  }

  /**
   * Get an icon for this object to display in a lookup list
   *
   * @return ImageIcon Icon for use in lookup list
   */
  protected ImageIcon getIcon()
  {
    ImageIcon icon=new ImageIcon(UFImageLoader.getImage(getIconName()));
    icon.setDescription(getIconAccessibleDesc());
    return icon;
  }

  /**
   * Returns the name of the icon used by all cluster nodes regardless of their state
   *
   * @return String Icon name
   */
  public String getIconName()
  {
    return new String("/com/syrerio/twg/engine/images/twr16on.gif");
  }

  /**
   * Returns the accessible description of the icon used
   *
   * @return String Icon accessible description
   */
  public String getIconAccessibleDesc()
  {
    return getNlsString("clusterNodeIconAccessibleDesc");
  }

  /**
   * Get number of columns for this node type
   *
   * @return int Count of columns
   */
  public int getColumns()
  {
    return 3;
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
      // Description
      case 2:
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
      // Description
      case 2:
        if (getDescription()!=null)
        {
          return getDescription();
        }
        return new String("");
      default:
        break;
    }
    return getNlsString("stateUnknown");
  }

  /**
   * Save off the state
   */
  public void setState(String nstate)
  {
    // Do the default processing
    super.setState(nstate);
    // Check for server version
    if ((TWGConVersion.getServerVersion()/100000>=3000))
    {
      // Does the user have privs?
      if (TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster"))
      {
        // Disable the menu items
        if (this.fPopupPause!=null)
        {
          this.fPopupPause.setEnabled(false);
        }
        if (this.fPopupResume!=null)
        {
          this.fPopupResume.setEnabled(false);
        }
        if (this.fPopupEvict!=null)
        {
          this.fPopupEvict.setEnabled(false);
        }
        // Enable just the appropriate items
        if (nstate.equals(getNlsString("stateUp")))
        {
          if (this.fPopupPause!=null)
          {
            this.fPopupPause.setEnabled(true);
          }
        }
        else if (nstate.equals(getNlsString("statePaused")))
        {
          if (this.fPopupResume!=null)
          {
            this.fPopupResume.setEnabled(true);
          }
        }
        else if (nstate.equals(getNlsString("stateDown")))
        {
          if (this.fPopupEvict!=null)
          {
            this.fPopupEvict.setEnabled(true);
          }
        }
      }
    }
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
      // With a non-empty base menu, four slots come first: Pause, Resume, Evict and a separator at
      // 3. For example, a base count of 2 gives 6.
      return super.getPopupItemCount()+4;
    }
    // No, just use the defaults
    else
    {
      // With an empty base menu, only Pause, Resume and Evict are counted, so the separator and
      // base slots are never requested.
      return 3;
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
      // Pause
      case 0:
        if (this.fPopupPause==null)
        {
          this.fPopupPause=new JMenuItem(getNlsString("miPause"));
          this.fPopupPause.getAccessibleContext().setAccessibleDescription(getNlsString("miPauseAccessibleDesc"));
          this.fPopupPause.setActionCommand("pause");
          this.fPopupPause.addActionListener(this);
          // Disable this if object is not in an up state
          if (!this.getState().equals(getNlsString("stateUp")))
          {
            this.fPopupPause.setEnabled(false);
          }
          // Check for server version
          if (TWGConVersion.getServerVersion()/100000<3000)
          {
            this.fPopupPause.setEnabled(false);
          }
          // Does the user have privs?
          else if (!TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster"))
          {
            this.fPopupPause.setEnabled(false);
          }
        }
        return this.fPopupPause;
      // Resume
      case 1:
        if (this.fPopupResume==null)
        {
          this.fPopupResume=new JMenuItem(getNlsString("miResume"));
          this.fPopupResume.getAccessibleContext().setAccessibleDescription(getNlsString("miResumeAccessibleDesc"));
          this.fPopupResume.setActionCommand("resume");
          this.fPopupResume.addActionListener(this);
          // Disable this if object is not in a paused state
          if (!this.getState().equals(getNlsString("statePaused")))
          {
            this.fPopupResume.setEnabled(false);
          }
          // Check for server version
          if (TWGConVersion.getServerVersion()/100000<3000)
          {
            this.fPopupResume.setEnabled(false);
          }
          // Does the user have privs?
          else if (!TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster"))
          {
            this.fPopupResume.setEnabled(false);
          }
        }
        return this.fPopupResume;
      // Evict
      case 2:
        if (this.fPopupEvict==null)
        {
          this.fPopupEvict=new JMenuItem(getNlsString("miEvict"));
          this.fPopupEvict.getAccessibleContext().setAccessibleDescription(getNlsString("miEvictAccessibleDesc"));
          this.fPopupEvict.setActionCommand("evict");
          this.fPopupEvict.addActionListener(this);
          // Disable this if object is not in a down state
          if (!this.getState().equals(getNlsString("stateDown")))
          {
            this.fPopupEvict.setEnabled(false);
          }
          // Check for server version
          if (TWGConVersion.getServerVersion()/100000<3000)
          {
            this.fPopupEvict.setEnabled(false);
          }
          // Does the user have privs?
          else if (!TWGConUser.currentHasPrivilege("TWGMSCS.ModifyCluster"))
          {
            this.fPopupEvict.setEnabled(false);
          }
        }
        return this.fPopupEvict;
      // Default separator
      case 3:
        // A null entry stands for the separator between the node actions and the base class items.
        return null;
      default:
        // Refer to super class
        if (index<super.getPopupItemCount()+4)
        {
          return super.getPopupItem(index-4);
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
    owsn=getParentWithServiceNode();
    if (owsn!=null)
    {
      sn=owsn.getServiceNode();
    }
    // Pause
    if (cmd.equals("pause"))
    {
        // Send command
        if (owsn!=null)
        {
          // Construct command
          agtcmd=new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_PAUSE_NODE,owsn.GetMyDestination());
          agtcmd.addCompUnicodeInputParam(getName());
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
    // Resume
    else if (cmd.equals("resume"))
    {
        // Send command
        if (owsn!=null)
        {
          // Construct command
          agtcmd=new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_RESUME_NODE,owsn.GetMyDestination());
          agtcmd.addCompUnicodeInputParam(getName());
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
    // Evict
    else if (cmd.equals("evict"))
    {
      // Check with the user to confirm that this is indeed what they wanted
      Object[] nameargs = {getName()};
      // Evict asks for confirmation before anything is sent. Without a connection-owning parent,
      // confirming does nothing.
      if (TWGOptionPane.showConfirmDialog(null,
                                           MessageFormat.format(getNlsString("areYouSureEvict"), nameargs),
                                           this.getNlsString("TWGMSCSBrowseFrameTitle"),
                                           JOptionPane.YES_NO_OPTION,
                                           JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)
      {
        // Send command
        if (owsn!=null)
        {
          // Construct command
          agtcmd=new MSCSAgentCommand(MSCSAgentCommand.MSCSAGT_EVICT_NODE,owsn.GetMyDestination());
          agtcmd.addCompUnicodeInputParam(getName());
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
    // Start Service: no command is sent
    else if (cmd.equals("startsvc"))
    {
    }
    // Stop Service
    else if (cmd.equals("stopsvc"))
    {
      // Check with the user to confirm that this is indeed what they wanted
      Object[] nameargs = {getName()};
      // Confirming has no effect because no command is built or sent.
      if (TWGOptionPane.showConfirmDialog(null,
                                           MessageFormat.format(getNlsString("areYouSureStopSvc"), nameargs),
                                           this.getNlsString("TWGMSCSBrowseFrameTitle"),
                                           JOptionPane.YES_NO_OPTION,
                                           JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)
      {
        // No command is sent
      }
    }
    // Default action
    else
    {
      // Commands not handled here go to the base class.
      super.actionPerformed(evt);
    }
  }
}
