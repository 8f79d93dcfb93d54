/*
 * Swing panel that shows and edits the SNMP version and community name (or SNMPv3 profile) of one
 * managed object, talking to the SNMP task through a ServiceNode. The constructor opens the node,
 * loads localized strings and builds the widgets. setEditID then loads the device record
 * synchronously, selects its version and asks asynchronously for profile names, which
 * CommandComplete puts into the profile combo. Picking a version rebuilds the grid so that it
 * shows either the profile combo or the community field. dialogEvent writes the widget values back
 * into the record and sends it with setData. snmpVersion and snmpDeviceData are the state these
 * methods share.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.engine.TWGMOEditInterface;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** This panel edits the SNMP settings of a device.
**/
public class TWGSNMPEditDevice extends TWGDialogPanel 
     implements ActionListener, CommandCompleteListener, Runnable,
                TWGMOEditInterface,UFDialogListener 
{
  /**
   * Connection for every command sent to the SNMP task; opened in the constructor and closed in
   * finalize.
   */
  private ServiceNode serviceNode;
  /**
   * True only when Create succeeded; any exception while opening leaves it false.
   */
  private boolean ready;
  /**
   * Record returned by command 4 and replaced by the reply to command 5. Its version runs 1 to 3,
   * and its communityName holds either the community string or, for SNMPv3, the profile name.
   */
  private TWGSnmpDeviceData snmpDeviceData;
  
  private TWGDialogPanel mainPanel;
  
  private JLabel versionLabel;
  private JComboBox versionCombo;
  private JLabel profileLabel;
  private JComboBox profileCombo;
  private JLabel communityLabel;
  private JTextField communityTextField;  
  private boolean snmpv3Mode;

  /**
   * Zero-based index into versionCombo, so 2 means SNMPv3; this is one less than
   * snmpDeviceData.version.
   */
  private int snmpVersion;
  
  private static final String ADDRESSNLSCLASS =   "com.syrerio.twg.snmp.TWGSNMPResources";
    
  /**
   * Null when the bundle cannot be found, in which case getNlsString returns the keys themselves.
   */
  private MultiLocaleBundle mlb;
  
  public TWGSNMPEditDevice() 
  {
    try
    {
      serviceNode = new ServiceNode();
      if (serviceNode.Create() == false) 
      {
        ready = false;
      }
      else 
      {
        ready = true;
      }
    }
    catch (BadServiceNodeImplException e) 
    {
      ready = false;
    }
    catch (ServiceNodeClosedException e) 
    {
      ready = false;
    }
    catch (ServiceNodeException e) 
    {
      ready = false;
    }

    // The bundle has to be loaded before the first getNlsString call below.
    try 
    {
      mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
    } 
    catch (MissingResourceException mre) 
    {
      mlb = null;
    }
    
    setLayout(new FlowLayout(FlowLayout.LEFT,10,10));
    versionLabel = new JLabel(getNlsString("snmpVersion")+":");
    versionLabel.getAccessibleContext().setAccessibleDescription
      (getNlsString("versionLabelAccessibleDesc"));
                                                               
    // The order of the entries maps combo index 0, 1, 2 to versions 1, 2, 3, which dialogEvent and
    // setEditID rely on.
    String[] comboStrings = { getNlsString("snmpVersion1"), getNlsString("snmpVersion2"), getNlsString("snmpVersion3")};
    versionCombo = new JComboBox(comboStrings);
    versionCombo.getAccessibleContext().setAccessibleName(versionLabel.getText());
    versionCombo.getAccessibleContext().setAccessibleDescription
      (getNlsString("snmpVersionAccessibleDesc"));
    versionLabel.setLabelFor(versionCombo);
    versionCombo.addActionListener(this);
    
    profileLabel = new JLabel(getNlsString("profileName")+":");
    profileLabel.getAccessibleContext().setAccessibleDescription
                   (getNlsString("profileNameLblAccessibleDesc"));
    profileCombo = new JComboBox();
    profileCombo.getAccessibleContext().setAccessibleName(profileLabel.getText());
    profileCombo.getAccessibleContext().setAccessibleDescription
      (getNlsString("profileComboAccessibleDesc"));
    profileLabel.setLabelFor(profileCombo);
    profileCombo.setPreferredSize(new Dimension(200, 25));
    
    communityLabel = new JLabel(getNlsString("CN_Name"));
    communityLabel.getAccessibleContext().setAccessibleDescription
      (getNlsString("cnAccessibleName"));
    communityTextField = new JTextField();
    communityLabel.setLabelFor(communityTextField);
    communityTextField.getAccessibleContext().setAccessibleName( communityLabel.getText());
    communityTextField.getAccessibleContext().setAccessibleDescription(getNlsString("CN_NameAccessibleDesc"));
    communityTextField.setToolTipText(getNlsString("CR_Commhlp"));
    communityTextField.setPreferredSize(new Dimension(200, 25));
    
    makeMainPanel();
  }
  
  /**
   * Throws away the previous grid panel and builds a new one for the current snmpVersion. The
   * label and field widgets are reused, so text already typed survives a switch between versions.
   */
  private void makeMainPanel()
  {
    if(mainPanel != null)
    {
      remove(mainPanel);
      mainPanel = null;
    }
    mainPanel = new TWGDialogPanel();
    
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    mainPanel.setLayout(gbl);
   
    gbc.fill = GridBagConstraints.BOTH; 
    gbc.ipadx = 5;
    gbc.ipady = 1;
    gbc.insets = new Insets(5,5,5,5);
    
    // RELATIVE places the label in the next-to-last cell and REMAINDER ends the row, which gives
    // rows of label plus control.
    gbc.gridwidth=GridBagConstraints.RELATIVE;
    gbl.setConstraints(versionLabel,gbc);
    mainPanel.add(versionLabel);
    
    // Keeps the combo in step with snmpVersion when the panel is rebuilt.
    versionCombo.setSelectedIndex(snmpVersion);
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbl.setConstraints(versionCombo,gbc);
    mainPanel.add(versionCombo);
    
    // Index 2 is the third combo entry, version 3.
    if(snmpVersion == 2) // SNMPv3 uses profiles
    {
      gbc.gridwidth=GridBagConstraints.RELATIVE;
      gbl.setConstraints(profileLabel,gbc);
      mainPanel.add(profileLabel);
    
      gbc.gridwidth=GridBagConstraints.REMAINDER;
      gbl.setConstraints(profileCombo,gbc);
      mainPanel.add(profileCombo);
    }
    else
    {
      gbc.gridwidth=GridBagConstraints.RELATIVE;
      gbl.setConstraints(communityLabel,gbc);
      mainPanel.add(communityLabel);
      
      gbc.gridwidth=GridBagConstraints.REMAINDER;
      gbl.setConstraints(communityTextField,gbc);
      mainPanel.add(communityTextField);
    }
    
    add(mainPanel);
    // Needed so the swapped-in panel is laid out again after the add.
    revalidate();
  }
  
  /**
   * Looks up ID for the default locale. On any failure it logs the problem, prints the stack trace
   * and returns ID itself, so a missing "CN_Name" shows "CN_Name" as the label text.
   */
  private String getNlsString(String ID) 
  {
    String name = null;
    try 
    {
      if (mlb == null) 
      {
        // Throwing here sends a missing bundle down the same fallback path as a missing key.
        throw new MissingResourceException(ID, null, ID);
      }
      name = mlb.getString(Locale.getDefault(), ID);
    } 
    catch (MissingResourceException mre) 
    {
      if (mlb == null) 
      {
        System.out.println("TWGSNMPEditDevice.getNlsString: unable to get string for key " + ID + " from resource bundle " + ADDRESSNLSCLASS + ". Resource bundle is null.");
      } 
      else if (ADDRESSNLSCLASS != null) 
      {
        System.out.println("TWGSNMPEditDevice.getNlsString: unable to get string for key " + ID + " from resource bundle " + ADDRESSNLSCLASS);
      } 
      else 
      {
        System.out.println("TWGSNMPEditDevice.getNlsString: unable to get string for key " + ID + " from resource bundle " + mlb.getClass().getName());
      }
      mre.printStackTrace();
      name = ID;
    }
    return name;
  }

  /**
   * Closes the service node once. Setting it to null afterwards skips the block on any later call,
   * and a close error is ignored.
   */
  protected void finalize() throws Throwable
  {
    if( serviceNode != null )
    {
      super.finalize();
      try
      {
        serviceNode.Close();
      }
      catch (ServiceNodeException e) 
      {
      }
      serviceNode = null;
    }
  }

  /**
   * Copies the widgets into the loaded record and sends it. Choosing the third version entry
   * stores version 3 and the selected profile name in communityName. Without a loaded record,
   * setData sends nothing and returns false.
   */
  public void dialogEvent(UFDialogEvent evt)
  {
    if(snmpDeviceData != null)
    {
      snmpDeviceData.version = versionCombo.getSelectedIndex() + 1; //1,2,3
      if(snmpVersion == 2)
      {
        snmpDeviceData.communityName = (String)profileCombo.getSelectedItem();
      }
      else
      {
        snmpDeviceData.communityName = communityTextField.getText();
      }
    } 
    
    setData();
  }

  /**
   * Only versionCombo changes matter: they store the new index and rebuild the panel with the
   * matching row.
   */
  public void actionPerformed(ActionEvent actionEvent) 
  {
    Object source = actionEvent.getSource();
    if (source instanceof JComboBox) 
    {
      if(source == versionCombo)
       {
        snmpVersion = versionCombo.getSelectedIndex();
        makeMainPanel();
       }
    }
  }
  
  /**
   * Loads the record for moid and selects index version-1, for example version 2 selects index 1.
   * The community text is filled only when not in SNMPv3 mode, because the profile selection
   * happens later, in CommandComplete. The profile request is sent even when loading fails.
   */
  public void setEditID(long moid)
  {
    if (getData(moid) && (snmpDeviceData != null))
    {
      versionCombo.setSelectedIndex(snmpDeviceData.version-1);
      if (snmpVersion != 2)
        communityTextField.setText(snmpDeviceData.communityName);
    }
    getProfiles();
   
    // set the focus once pending UI updates are done
    javax.swing.SwingUtilities.invokeLater(this);
  }

  /**
   * Runs on the Swing event thread through invokeLater and focuses whichever control the current
   * version shows.
   */
  public void run()
  {
    if(snmpVersion == 2)
      profileCombo.requestFocus();
    else
      communityTextField.requestFocus();
  }
  
  /**
   * Asynchronous command 34, whose reply arrives in CommandComplete. Send failures are swallowed,
   * which leaves the profile combo as it was.
   */
  private void getProfiles()
  {
    // command 34: get profile names
    Command cmd = new Command(34L);
    cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
    try
    {
      cmd.setCommandCompleteListener(this);
      serviceNode.SendAsynchCommand(cmd);
    }
    catch(ServiceNodeClosedException e) { }
    catch(InterruptedException e) {}
    catch(ServiceNodeException e) {}
  }
  
  /**
   * Output parameter 1 holds a String array of profile names, which replaces the combo items. A
   * null or unreadable result keeps the old items. The record's communityName is then reselected,
   * so an SNMPv3 device shows its stored profile.
   */
  public void CommandComplete(Command cmd)
  {
    String[] profileNames = null;
    if (cmd.CommandCode() == 34L)
    {
      try
      {
        profileNames = (String[]) cmd.GetObjectFromOutputParm(1);
      }
      catch(ObjectStreamException e)
      {}
      catch(ClassNotFoundException e) {}
      if( profileNames != null )
      {
        profileCombo.removeAllItems();
        for(int i=0; i<profileNames.length; i++)
           profileCombo.addItem(profileNames[i]); 
      } 
      
     if(snmpDeviceData != null)
     {
        profileCombo.setSelectedItem(snmpDeviceData.communityName);
     }
    } 
  }
  
  /**
   * Synchronous command 4 with moid wrapped as a Long input. snmpDeviceData is replaced only when
   * the reply has exactly one output parameter. A successful send with any other parameter count,
   * or an InterruptedException, still returns true.
   */
  private boolean getData(long moid)
  {
    Command cmd = null;
    boolean success=true;

    // command 4: get device data
    cmd = new Command(4L);
    cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
    try
    {
        cmd.AddObjectAsInputParm(new Long(moid));
    }
    catch(java.io.NotSerializableException e) 
    {
       success=false;
    }
    catch(java.util.NoSuchElementException e)
    {
       success=false;
    }
    try
    {
       if(serviceNode.SendCommand(cmd) == true)
       {
          if(cmd.NumOutputParms() == 1)
          {
             try
             {
               snmpDeviceData = (TWGSnmpDeviceData)cmd.GetObjectFromOutputParm(0);
             }
             catch(ObjectStreamException e) {success=false;}
             catch(java.lang.ClassNotFoundException e) {success=false;}
          }
       }
       else
          success=false;
    }
    catch(ServiceNodeClosedException e) { success=false; }
    catch(InterruptedException e) {}
    catch(ServiceNodeException e) { success=false; }
    
    return success;
  }

  /**
   * Sends the current record as command 5 and, if the reply carries exactly one output parameter,
   * adopts the returned record in its place. Returns false when no record is loaded or a step
   * fails.
   */
  private boolean setData()
  {
     Command cmd = null;
     boolean success=true;

     if(snmpDeviceData != null)
     {
        // command 5: set device data
        cmd = new Command(5L);
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        try
        {
          cmd.AddObjectAsInputParm(snmpDeviceData);
        }
        catch(java.io.NotSerializableException e) {success=false;}
        catch(java.util.NoSuchElementException e) {success=false;}

        try
        {
          if((serviceNode.SendCommand(cmd) == true) && (cmd.NumOutputParms() == 1))
          {
            try
            {
              snmpDeviceData = (TWGSnmpDeviceData)cmd.GetObjectFromOutputParm(0);
            }
            catch(ObjectStreamException e) {success=false;}
             catch(java.lang.ClassNotFoundException e) {success=false;}
          }
        }
        catch(ServiceNodeClosedException e) {success=false;}
        catch(InterruptedException e) {}
        catch(ServiceNodeException e) {success=false;}
      }
      else
        success=false;
      return success;
    }
}
