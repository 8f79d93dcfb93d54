package com.syrerio.twg.engine;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UTFDataFormatException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This class configures the TWG engine server link settings
 * (ie, for TCP/IP and SSL)
 */
public class ServerLinkConfigPanel extends JPanel
  implements TWGCheckPanelInfo, WindowAttributeListener, TWGDynamicHelp, ActionListener, UFDialogListener
{
  
  // constants
  private static final String PROPERTY_NOT_FOUND = "$$PROPERTY_NOT_FOUND$$";
  private static final String GATEWAY_LINK_TCPIP = "com.syrerio.twg.libs.TWGTCPIPLink";
  private static final String GATEWAY_LINK_SSL = "com.syrerio.twg.libs.TWGSSLLink";
  private static final String DEFAULT_LINK_PARM = "*";

  // reference to main console
  private TWGMainGUI main_console;

  // engine console resources
  private ListResourceBundle engineConsoleResources;
  private String engineConsoleResourcesBundleName = "com.syrerio.twg.engine.EngineConsoleNLS";
  
  // view resources
  private ListResourceBundle viewResources;
  private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";

  // panel components
  private JPanel mainPanel;
  private JCheckBox tcpLinkCheckBox;
  private JCheckBox sslLinkCheckBox;
  private TitledBorder mainPanelBorder;
  private JButton defaultsButton;
  private TWGButtonPanel btnGroup;

  // for tracking TCPIP and SSL
  private boolean ivTCP = false;
  private boolean ivSSL = false;

  // for communicating with server
  private GatewayLinkHandler handler;
  
  // for modifying GUI components on the GUI thread
  private static final int SET_SELECTED = 0;

  /**
   * ServerLinkConfigPanel constructor
   */
  public ServerLinkConfigPanel()
  {
    super();
    
    // get reference to main console
    main_console = TWGMainGUI.getMainConsole();
    
    // load engine console resources
    engineConsoleResources = (ListResourceBundle)ListResourceBundle.getBundle(engineConsoleResourcesBundleName);

    // load view resources
    viewResources = (ListResourceBundle)ListResourceBundle.getBundle(viewResourcesBundleName);
    
    // The checkboxes must exist before the link query starts, because the replies select them.
    buildPanel();
   
    handler = new GatewayLinkHandler();
    // This only sends the first request for link 1. The checkboxes are set later, when the last
    // reply arrives.
    handler.getLinkSettings();
    
    //update the window attributes for the panel
    WindowAttributes attributes = main_console.getWindowAttributes();
    updateWithNewAttributes(attributes);
    // Registration is undone in pCleanUp, which runs only when the dialog is confirmed.
    main_console.addWindowAttributeChangeListener(this);
   
  }

  /**
   * Constructs the GUI elements
   */
  private void buildPanel()
  {
    Font boldFont = NLSUtilities.getBoldFont();
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // Stack the checkbox group, the vertical glue and the button row top to bottom inside a
    // lowered bevel with a 10-pixel margin.
    setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10,10,10,10)));
    
    mainPanel = new JPanel();
    mainPanel.setLayout(new GridBagLayout());
    mainPanelBorder= new TitledBorder(
      NLSUtilities.getNLSString(
        engineConsoleResourcesBundleName, 
        engineConsoleResources, 
        "servlinkprefs.title.border"));
    mainPanelBorder.setTitleFont(boldFont);
    mainPanel.setBorder(mainPanelBorder);
    
    tcpLinkCheckBox = new JCheckBox(
      NLSUtilities.getNLSString(
        engineConsoleResourcesBundleName, 
        engineConsoleResources, 
        "servlinkprefs.label.tcpcon"));
    GridBagConstraints gbc = new GridBagConstraints();
    // The same constraints object is reused for both checkboxes. REMAINDER puts each checkbox on
    // its own row.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 0.0;
    gbc.weightx = 0.0;
    gbc.insets = new Insets(10, 10, 10, 10);
    mainPanel.add(tcpLinkCheckBox, gbc);
    
    sslLinkCheckBox =  new JCheckBox(
      NLSUtilities.getNLSString(
        engineConsoleResourcesBundleName, 
        engineConsoleResources, 
        "servlinkprefs.label.sslcon"));
    // Only the SSL row gets weight, so it takes up any extra space and both boxes stay pinned to
    // the top.
    gbc.weighty = 0.2;
    gbc.weightx = 0.2;
    gbc.fill = GridBagConstraints.BOTH;
    mainPanel.add(sslLinkCheckBox, gbc);
    
    add(mainPanel);
    
    defaultsButton = new JButton(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ResetToDefaultsButton"));
    defaultsButton.addActionListener(this);
    defaultsButton.setActionCommand("ResetToDefaults");
    defaultsButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ResetToDefaultsButtonAccessibleDesc"));
    
    JButton btns[] = {defaultsButton};
    
    btnGroup = new TWGButtonPanel(btns);
    btnGroup.setBorder(new EmptyBorder(2, 5, 2, 5));
    
    // The glue pushes the defaults button to the bottom of the panel.
    add(Box.createVerticalGlue());
    add(btnGroup);
  }
  
  /**
   * Updates the console with changes to the window attributes
   */
  public void windowAttributesChanged(WindowAttributeEvent event)
  {
    WindowAttributes attr = event.getWindowAttributes();
    updateWithNewAttributes(attr);
  }

  public void updateWithNewAttributes(WindowAttributes attr)
  {
    // No plain components or image labels need recoloring, so those lists are left empty. Only the
    // panel-type components are passed in.
    JComponent cList[] = new JComponent[0];
    ImageLabel lList[] = new ImageLabel[0];
    JComponent pList[] = {
      this, mainPanel, tcpLinkCheckBox, sslLinkCheckBox,
      btnGroup
    };
    attr.applyColors(cList, lList, pList);

    // Revalidating and repainting makes the new colors visible right away.
    invalidate();
    validate();
    repaint();
  }

  /**
   * Get the help topics mapping
   */
  public String getHelpTopicsMapping()
  {
    return "/com/syrerio/twg/engine/TWGEngineHelp";
  }

  /**
   * Get the help topic id
   */
  public String getHelpTopicID()
  {
    return "TWGEngine.Connections";
  }

  /**
   * Listens to events from the panel.  If the dialog
   * is confirmed, the connection settings
   * will be updated accordingly.
   */
  public void dialogEvent(UFDialogEvent evt)
  {
    // Only event type 1 is acted on, as the confirmation. For any other type the panel does
    // nothing and keeps its listeners.
    if (evt.getType() == 1L)
    {
      boolean useTCP = tcpLinkCheckBox.isSelected();
      boolean useSSL = sslLinkCheckBox.isSelected();

      // ivTCP and ivSSL hold the states read from the server. If nothing changed, no restart
      // message is shown and nothing is written.
      if (ivTCP != useTCP || ivSSL != useSSL)
      {
        TWGOptionPane.showMessageDialog(
          this,
          NLSUtilities.getNLSString(
            engineConsoleResourcesBundleName, 
            engineConsoleResources,
            "servprefs.message.restart"),
          NLSUtilities.getNLSString(
            engineConsoleResourcesBundleName, 
            engineConsoleResources, 
            "servprefs.title.restart"),
          1);

        handler.updateLinkSettings(useTCP, useSSL);
      }

      // Cleanup runs on every confirmation, changed or not. After it, the link list is empty.
      pCleanUp();
    }
  }

  /**
   * Listens for button events from panel
   */
  public void actionPerformed(ActionEvent evt)
  {
    String actionCommand = evt.getActionCommand();

    if (actionCommand.equals("ResetToDefaults"))
    {
      // The default state is both links enabled. It is only applied to the server if the dialog is
      // then confirmed.
      sslLinkCheckBox.setSelected(true);
      tcpLinkCheckBox.setSelected(true);
    }
  }

  /**
   * Peforms extra clean up steps
   */
  private void pCleanUp()
  {
    main_console.removeWindowAttributeChangeListener(this);
    defaultsButton.removeActionListener(this);
    handler.cleanUp();
  }

  /**
   * Verify options on close
   */
  public boolean verifyOnClose()
  {
    return true;
  }

  // inner class to manage link properties
  private class GatewayLinkSetting
  {
    private String linkClass;
    private String linkParam;
    private boolean enabled;

    private GatewayLinkSetting(String linkClass, String linkParam)
    {
      this.linkClass = linkClass;
      this.linkParam = linkParam;

      // New links start enabled. On writing, only enabled entries are written.
      enabled = true;
    }

    private void enable(boolean enable)
    {
      if (enabled != enable)
      {
        enabled = enable;
      }
    }
  }

// inner class to manage and communicate link properties to server
  private class GatewayLinkHandler implements CommandCompleteListener
  {
    /**
     * This list is 1-based from the outside. Index n maps to links.get(n - 1).
     */
    private ArrayList links = new ArrayList();

    /**
     * Reading starts at twg.gateway.link.1.
     */
    private int currentIndex = 1;

    // for tracking these values for the TCPIP and SSL links once...
    // if more than 1 instance of TCPIP or SSL link exists in DCF, that
    // represents a GW config with multiple links for the same connection
    // type which this panel does NOT support. The first/top most link
    // is tracked and represents the enabled states of the links.
    private int tcpIndex;
    /**
     * A value of 0 means no link of this type was found. Otherwise it holds the 1-based position
     * of the first match.
     */
    private int sslIndex;

    // tracks the number of links found on the server when initially reading
    // the server's DCF config
    private int initialCount;

    // start request to get current link settings from the server
    void getLinkSettings()
    {
      getGatewayLinkClass(currentIndex);
    }

    // updates the server's DCF with the newly changed link settings
    void updateLinkSettings(boolean useTCP, boolean useSSL)
    {
      if (TWGRas.isDebugEnabled(4L))
        TWGRas.debug(4L, new StringBuffer().append("ServerLinkConfigPanel.updateLinkSettings tcpIndex:").append(tcpIndex).append(", sslIndex:").append(sslIndex).toString());

      // If no TCP link was found, or the list was cleared, a new TCP link is appended, but only
      // when it is wanted.
      if (tcpIndex > 0 && tcpIndex <= links.size())
      {
        GatewayLinkSetting tcpgls = (GatewayLinkSetting)links.get(tcpIndex - 1);

        if (tcpgls != null)
          tcpgls.enable(useTCP);
        else if (useTCP)
          addLink(GATEWAY_LINK_TCPIP, DEFAULT_LINK_PARM);
      }
      else if (useTCP)
        addLink(GATEWAY_LINK_TCPIP, DEFAULT_LINK_PARM);

      if (sslIndex > 0 && sslIndex <= links.size())
      {
        GatewayLinkSetting sslgls= (GatewayLinkSetting)links.get(sslIndex - 1);

        if (sslgls != null)
          sslgls.enable(useSSL);
        else if (useSSL)
          addLink(GATEWAY_LINK_SSL, DEFAULT_LINK_PARM);
      }
      else if (useSSL)
        addLink(GATEWAY_LINK_SSL, DEFAULT_LINK_PARM);

      // Enabled links are renumbered with no gaps. For example, with links [TCP, SSL, X] and TCP
      // turned off, SSL is written as link.1 and X as link.2.
      String key;
      int linkIndex = 1;
      Iterator i = links.iterator();

      GatewayLinkSetting gls;

      // Running through all the links, writing configuration settings
      // for enabled ones
      while (i.hasNext())
      {
        gls = (GatewayLinkSetting)i.next();

        if (gls.enabled)
        {
          // write link index and class
          key = new StringBuffer().append("twg.gateway.link.").append(linkIndex).toString();
          setGatewayLinkProperty(key, gls.linkClass);

          // write link init param
          key = new StringBuffer().append(key).append(".initparam").toString();
          setGatewayLinkProperty(key, gls.linkParam);

          // increment link ID
          linkIndex++;
        }
      }

      // Removing leftover link elements from DCF.
      // Must make sure that the links previously found in server DCF
      // are removed, to avoid any possible conflict with new links count.
      for (; linkIndex <= initialCount; linkIndex++)
      {
        // remove link index and class
        key = new StringBuffer().append("twg.gateway.link.").append(linkIndex).toString();
        removeGatewayLinkProperty(key);

        // remove  link init param
        key = new StringBuffer().append(key).append(".initparam").toString();
        removeGatewayLinkProperty(key);
      }
    }

    private void addLink(String linkClass, String linkParam)
    {
      GatewayLinkSetting gls = new GatewayLinkSetting(linkClass, linkParam);

      links.add(gls);
    }

    /**
     * Throws IndexOutOfBoundsException if index is outside 1..size.
     */
    private String getLinkClassAtIndex(int index)
    {
      GatewayLinkSetting gls = (GatewayLinkSetting)links.get(index - 1);

      String linkCls = null;
      if (gls != null)
        linkCls = gls.linkClass;

      return linkCls;
    }

    /**
     * Returns false when no class was read for this index, so a parameter with no matching class
     * is dropped.
     */
    private boolean setLinkParam(int index, String linkParam)
    {
      boolean complete = false;

      GatewayLinkSetting gls;
      try
      {
        gls = (GatewayLinkSetting)links.get(index - 1);
      }
      catch (IndexOutOfBoundsException ioob)
      {
        // got an exception since no link class for index exists, but there
        // is a link param for the index
        gls = null;
      }

      if (gls != null)
      {
        gls.linkParam = linkParam;
        complete = true;
      }

      return complete;
    }

    // listens to TWGConfigPropertiesCommand response from server
    public void CommandComplete(Command cmd)
    {
      // Replies are handled one at a time, and each one sends the next request. This chains the
      // reads in order: classes 1..n first, then initparams 1..n.
      if (cmd instanceof TWGConfigPropertiesCommand)
      {
        if (cmd.ReturnCode() == 0L)
        {
          TWGByteArrayInputStream response = new TWGByteArrayInputStream(cmd.OutputParm(0));
          TWGByteArrayInputStream request = new TWGByteArrayInputStream(cmd.InputParm(0));

          // skip the request's operation and data type
          request.readInt();
          request.readInt();

          // link parm data
          String key;
          String linkData;

          try
          {
            key = request.readUTF();
            linkData = response.readUTF();
          }
          catch (UTFDataFormatException udfe)
          {
            // exception occurs if request is not a string
            key = null;

            // Treating an unreadable reply as not found, with a null key, sends it down the
            // parameter branch, so the read sequence still moves forward.
            linkData = PROPERTY_NOT_FOUND;
          }

          // get the key for the data from the request.
          // if finding the string twg.gateway.link.<n> in the key
          // then look for link class
          if (key == null || key.indexOf("initparam") > -1)
          {
            // looking for link parameters since INITPARAM exist in key
            if (!linkData.equals(PROPERTY_NOT_FOUND))
            {
              if (TWGRas.isDebugEnabled(4L))
                TWGRas.debug(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Adding parm:").append(linkData).append(" at index:").append(currentIndex).toString());
              // add the parm for the current index for the link
              if (!setLinkParam(currentIndex, linkData))
                TWGRas.error(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Unable to add parm:").append(linkData).append(" at index:").append(currentIndex).toString());//add link parm failed
            }

            // Move on to the next parameter until all links read in the class phase have had
            // theirs requested.
            if (currentIndex < links.size())
            {
              currentIndex++;
              getGatewayLinkParam(currentIndex);
            }
            else
            {
              // now go through the links that were identified and setup the
              // checkboxes accordingly.
              String linkCls;

              // This is the last step of the read sequence. Only the first TCP link and the first
              // SSL link found set the checkboxes and the tracked indices.
              for (int i = 1; i <= links.size(); i++)
              {
                linkCls = getLinkClassAtIndex(i);
                if (linkCls != null && linkCls.equals(GATEWAY_LINK_TCPIP) && tcpIndex == 0)
                {
                  try
                  {
                    // invokeAndWait blocks until the checkbox is updated on the event thread.
                    SwingUtilities.invokeAndWait(new RunSetButtonState(tcpLinkCheckBox, SET_SELECTED, Boolean.TRUE));
                  }
                  catch (InterruptedException ie)
                  {
                    TWGRas.error(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Exception setting TCP CheckBox for index:").append(currentIndex).toString(), ie);
                  }
                  catch (InvocationTargetException ite)
                  {
                    TWGRas.error(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Exception setting TCP CheckBox for index:").append(currentIndex).toString(), ite);
                  }
                  // This is set even if the update failed, because it records what the server has,
                  // not what the checkbox shows.
                  ivTCP = true;
                  tcpIndex = i;
                }
                else if (linkCls != null && linkCls.equals(GATEWAY_LINK_SSL) && sslIndex == 0)
                {
                  try
                  {
                    SwingUtilities.invokeAndWait(new RunSetButtonState(sslLinkCheckBox, SET_SELECTED, Boolean.TRUE));
                  }
                  catch (InterruptedException ie)
                  {
                    TWGRas.error(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Exception setting SSL CheckBox for index:").append(currentIndex).toString(), ie);
                  }
                  catch (InvocationTargetException ite)
                  {
                    TWGRas.error(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Exception setting SSL CheckBox for index:").append(currentIndex).toString(), ite);
                  }
                  ivSSL = true;
                  sslIndex = i;
                }
                else if (TWGRas.isDebugEnabled(4L))
                  TWGRas.debug(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Invalid link class : ").append(linkCls).toString());//invalid class
              }
            }
          }
          else
          {
            // looking for the link class
            if (!linkData.equals(PROPERTY_NOT_FOUND))
            {
              // add the current link data (class name) to the list associated to
              // the current index
              if (TWGRas.isDebugEnabled(4L))
                TWGRas.debug(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete Adding link:").append(linkData).append(" at index:").append(currentIndex).toString());

              addLink(linkData, null);
              // This counts the links stored on the server, so updateLinkSettings can remove
              // numbered keys that are left over.
              initialCount++;

              // Gets next link class
              currentIndex++;
              getGatewayLinkClass(currentIndex);
            }
            else
            {
              // Start getting parameters for the link class
              currentIndex = 1;
              getGatewayLinkParam(currentIndex);
            }
          }
        }
        else
        {
          if (TWGRas.isDebugEnabled(4L))
            TWGRas.debug(4L, new StringBuffer().append("ServerLinkConfigPanel.CommandComplete command failed rc=").append(cmd.ReturnCode()).toString());//command was not successful
        }
      }
    }


    // send a TWGConfigPropertiesCommand to look for the twg.gateway.link.<n>
    // data on the server
    private void getGatewayLinkClass(int index)
    {
      String configProperty = new StringBuffer().append("twg.gateway.link.").append(index).toString();
      getGatewayLinkProperty(configProperty);
    }

 // send a TWGConfigPropertiesCommand to look for the
 // twg.gateway.link.<n>.initparam data on the server
    private void getGatewayLinkParam(int index)
    {
      String configProperty = new StringBuffer().append("twg.gateway.link.").append(index).append(".initparam").toString();

      getGatewayLinkProperty(configProperty);
    }

    private void getGatewayLinkProperty(String configProperty)
    {
      // Request layout: two ints (1, 1), then the key, then the sentinel. CommandComplete matches
      // the reply against this same sentinel to detect a missing property.
      TWGByteArrayOutputStream inputParm = new TWGByteArrayOutputStream();
      inputParm.writeInt(1);
      inputParm.writeInt(1);
      inputParm.writeUTF(configProperty);
      inputParm.writeUTF(PROPERTY_NOT_FOUND);

      TWGConfigPropertiesCommand command = new TWGConfigPropertiesCommand();
      command.AddInputParm(inputParm.toByteArray());
      // Only reads set a completion listener, so writes and removals send no reply back into
      // CommandComplete.
      command.setCommandCompleteListener(this);

      try
      {
        // send the command to the server
        TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(command);
      }
      catch (InterruptedException ie)
      {
        TWGRas.error(4L, "ServerLinkConfigPanel.getGatewayLinkProperty Exception getting server settings.", ie);
      }
      catch (ServiceNodeException sne)
      {
        TWGRas.error(4L, "ServerLinkConfigPanel.getGatewayLinkProperty Exception getting server settings.", sne);
      }
    }

    // sends command to server to set twg.gateway.link.<n> setting
    private void setGatewayLinkProperty(String key, String value)
    {
      TWGByteArrayOutputStream inputParm = new TWGByteArrayOutputStream();

      // Write request layout: two ints (2, 1), then the key, then the value.
      inputParm.writeInt(2);
      inputParm.writeInt(1);
      inputParm.writeUTF(key);
      inputParm.writeUTF(value);

      TWGConfigPropertiesCommand command = new TWGConfigPropertiesCommand();
      command.AddInputParm(inputParm.toByteArray());

      try
      {
        TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(command);

        if (TWGRas.isDebugEnabled(4L))
          TWGRas.debug(4L, new StringBuffer().append("ServerLinkConfigPanel.setGatewayLinkProperty Sent command to set key:").append(key).append(", value:").append(value).toString());
      }
      catch (InterruptedException ie)
      {
        TWGRas.error(4L, "ServerLinkConfigPanel.setGatewayLinkProperty Exception getting server settings.", ie);
      }
      catch (ServiceNodeException sne)
      {
        TWGRas.error(4L, "ServerLinkConfigPanel.setGatewayLinkProperty Exception getting server settings.", sne);
      }
    }

 // removes twg.gateway.link.<n> setting
    private void removeGatewayLinkProperty(String key)
    {
      TWGByteArrayOutputStream inputParm = new TWGByteArrayOutputStream();

      // Remove request layout: one int (3), then the key. Unlike the get and set requests, there
      // is no second int.
      inputParm.writeInt(3);
      inputParm.writeUTF(key);

      TWGConfigPropertiesCommand command = new TWGConfigPropertiesCommand();
      command.AddInputParm(inputParm.toByteArray());

      try
      {
        TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(command);

        if (TWGRas.isDebugEnabled(4L))
          TWGRas.debug(4L, new StringBuffer().append("ServerLinkConfigPanel.removeGatewayLinkProperty Sent command to remove key:").append(key).toString());
      }
      catch (InterruptedException ie)
      {
        TWGRas.error(4L, "ServerLinkConfigPanel.populatePanel Exception getting server settings.", ie);
      }
      catch (ServiceNodeException sne)
      {
        TWGRas.error(4L, "ServerLinkConfigPanel.populatePanel Exception getting server settings.", sne);
      }
    }

    void cleanUp()
    {
      // After this, updateLinkSettings finds no entries for tcpIndex or sslIndex and adds new
      // links instead.
      links.clear();
    }

  }

  // class for runnables that will get run in the SwingUtilities thread
  // used for communicating with the Swing GUI components from the Main GUI thread
  private class RunSetButtonState implements Runnable
  {
    AbstractButton button;
    int action;
    Object value;


    RunSetButtonState(AbstractButton button, int action, Object value)
    {
      this.button = button;
      this.action = action;
      this.value = value;
    }

    /**
     * Only SET_SELECTED (0) is handled. Any other action does nothing.
     */
    public void run()
    {
      switch (action)
      {
      case 0:
        button.setSelected(((Boolean)value).booleanValue());
      }
    }
  }
}
