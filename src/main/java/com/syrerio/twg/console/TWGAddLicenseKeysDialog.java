package com.syrerio.twg.console;

import com.syrerio.twg.engine.AddRemoveMultipleKeysCmd;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.VerifyKeyCmd;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGLicenseKeyField;
import com.syrerio.twg.guilibs.TWGLicenseKeyFieldEvent;
import com.syrerio.twg.guilibs.TWGLicenseKeyFieldListener;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class TWGAddLicenseKeysDialog extends TWGDialog 
										implements UFDialogListener,
													TWGLicenseKeyFieldListener,
													ActionListener
{
    // constructor; builds and displays UI
    public TWGAddLicenseKeysDialog(UFFrame parent)
    {
        // display modally
        super(parent, true);

        // load view resources
        viewResources =
            ResourceBundle.getBundle
            (viewResourcesBundleName);

        // set dialog title
        setTitle (NLSUtilities.getNLSString
            (viewResourcesBundleName, viewResources,
             "TWGAddLicenseKeyTitle"));

        // register as a handler of dialog events
        addUFDialogListener(this);

        // build view client
        addClient(buildView());
        populateClient();

        // size the dialog based on language
		String lang = Locale.getDefault().getLanguage();	
		String ctry = Locale.getDefault().getCountry();
        // Chinese, Japanese and Korean need a wider dialog, and zh_CN wider still; Spanish gets a
        // medium width and all others the default 348.
        if (lang.equals("ja") || lang.equals("ko") || lang.equals("zh"))
        {
	        // ja, ko, or zh uses larger text widths	
			if (ctry.equals("CN")) {
				setSize(548, 300);
			} else {
				setSize(450, 300);
			}
        }
        else if (lang.equals("es")) {
        	setSize(400, 300);
        }
        else
        {
	        // all other languages
            setSize(348, 300);
        }

        // center the dialog
		Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
		// Centres within the work area, e.g. a 1024x768 area at 0,0 and a 348x300 dialog gives
		// location 338,234.
		setLocation( screenRect.x + screenRect.width/2 - (getSize()).width/2,
					 screenRect.y + screenRect.height/2 - (getSize()).height/2);
    }

    public JPanel buildView()
    {
        // build the skeleton view
        client = new TWGDialogPanel();

        // return built panel
        return client;
    }

    // populates the display client with UI components
    public void populateClient()
    {
        // setup client layout
        client.setLayout(new BorderLayout());
        client.setBorder(new EmptyBorder(10, 10, 10, 10));

        // setup group box
        TWGDialogPanel licenseGroup = new TWGDialogPanel();
        TitledBorder titledBorder = new TitledBorder
		    (NLSUtilities.getNLSString(viewResourcesBundleName,
		        						viewResources, 
		        						"TWGLicenseKeyEntryPrompt"));
        titledBorder.setTitleFont(NLSUtilities.getBoldFont());
	        						
        licenseGroup.setBorder(new CompoundBorder(titledBorder,
        									new EmptyBorder(10, 10, 10, 10)));
        licenseGroup.setLayout(new BorderLayout());

        // setup first key field
        TWGLicenseKeyField lkf = new TWGLicenseKeyField();
        lkf.addLicenseKeyCompletedListener(this);

        // add it to a scrollpane
        keyList = new TWGDialogPanel();
        keyList.setLayout(new BoxLayout(keyList, BoxLayout.Y_AXIS));
        keyList.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.RAISED),
        									new EmptyBorder(3, 3, 3, 2)));
        keyList.setAlignmentX(Component.LEFT_ALIGNMENT);
        keyList.add(lkf);
        
        // set scrollpane to add fields as necessary
        keyScroll = new JScrollPane(keyList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        // add scroll to group, group to panel
        licenseGroup.add(keyScroll);
        client.add(licenseGroup);

		// Focus starts in the first key field so typing can begin at once.
		setDefaultFocusComponent(lkf);
		lkf.requestFocus();
    }

    public void licenseKeyEvent(TWGLicenseKeyFieldEvent evt)
    {
        Object source = evt.getSource();
        
        switch((int)evt.getType())
        {
            case 1:
                // check if keyField is the last in the list
                if(source == keyList.getComponent(keyList.getComponentCount()-1))
                {
                    // add new keyField
                    TWGLicenseKeyField lkf = new TWGLicenseKeyField();
                    keyList.add(lkf);
                    lkf.addLicenseKeyCompletedListener(this);

                    // ensure the new component is visible
                    keyScroll.invalidate();
                    keyScroll.validate();
                    keyScroll.repaint();

                    // set focus to new field
                    setDefaultFocusComponent(lkf);
                    lkf.requestFocus();
                }
                break;

            case 2:
                // show popup with 'delete' option on the field
                TWGPopupMenu popup = new TWGPopupMenu();

                // show delete option
                KeyDeleteMenuItem temp = new KeyDeleteMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName,
    	                    viewResources, "TWGDeleteObject"), source);
                popup.add(temp);
                temp.setActionCommand("DeleteKeyField");
                temp.addActionListener(this);
                popup.show((Component)source, evt.getPoint().x,
                                                            evt.getPoint().y);
                break;
                
            default:
                // not a handled key field event
                break;
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equals("DeleteKeyField"))
        {
            Object src = e.getSource();
            if(src instanceof KeyDeleteMenuItem)
            {
                // get the key field from menu
                TWGLicenseKeyField lkf = 
                    (TWGLicenseKeyField)((KeyDeleteMenuItem)src).getMenuData();
                    
                // are there other keys besides this one active
                if(keyList.getComponentCount() == 1)
                {
                    // just clear this one
                    lkf.setLicenseKey(null);
                    lkf.setKeyStatus(4096L);
                }
                else
                {
                    // remove key from key list
                    keyList.remove(lkf);

                    // refresh the list
                    keyScroll.invalidate();
                    keyScroll.validate();
                    keyScroll.repaint();
                }    
            }
        }
        else
        {
            // Commands other than the delete one go to the base dialog handler.
            super.actionPerformed(e);
        }
    }

    private class KeyDeleteMenuItem extends JMenuItem
    {
        private Object menuData = null;
        
        public KeyDeleteMenuItem(String menuText, Object data)
        {
            super(menuText);
            menuData = data;
        }
        
        public Object getMenuData()
        {
            return menuData;
        }
    }
    
    // updates list with passed return codes for current component count
    public void updateLicenseKeysStatus(long[] status)
    {
        // check for passed/failed keys
        TWGLicenseKeyField firstFailed = null;
        // Status index i is applied to component i, so the array must not be longer than the field
        // count; a longer one throws from getComponent.
        for(int i = 0; i < status.length; i++)
        {
            // get current component
            TWGLicenseKeyField lkf = (TWGLicenseKeyField)keyList.getComponent(i);
            
            // set status
            lkf.setKeyStatus(status[i]);

            // check for first failed and flag
            if((firstFailed == null)
                && (status[i] & 0x100L) > 0)
            {
                firstFailed = lkf;

                // set focus to new field
                setDefaultFocusComponent(firstFailed);
                firstFailed.requestFocus();
            }
        }
    }

    // parent has closed; cleanup
    public void pCleanUp()
    {
        // Detaches this dialog from every field so no listener references stay behind after close.
        removeUFDialogListener(this);
        int count = keyList.getComponentCount();
        for(int i = 0; i < count; i++)
        {
            ((TWGLicenseKeyField)keyList.getComponent(i)).removeLicenseKeyCompletedListener(this);
        }
    }

    public void dialogEvent(UFDialogEvent evt)
    {
    	// do nothing
		return;
    }
    
    /**
     *  Verify each entered key, if any
     */
	public boolean verifyOnClose()
	{
		// Empty fields must go before the keys are collected, so that index i in the returned key
		// array matches component i when status codes are applied back to the fields.
		removeEmptyKeys();
		String[] keysEntered = getCurrentKeys();	
		if (keysEntered != null)
		{
			// First, verify each of the keys
			VerifyKeyCmd cmd = new VerifyKeyCmd(keysEntered);
		    try
			{
				TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
			}
			catch(ServiceNodeException snx)
			{
				TWGRas.error(1L,"VerifyKeyCmd error",snx);
				TWGMainGUI.getMainConsole().showServiceNodeClosedDialog();
			}
			catch(InterruptedException ix)
			{
				TWGRas.error(1L,"VerifyKeyCmd error",ix);
			}
	
			// Also runs after a send exception was logged, so a failed send falls through to this
			// return-code check rather than returning early.
			if (cmd.ReturnCode() == 0)
			{
				// Second, if OK, attempt adding the keys
				if (cmd.areAllKeysOK())
					return addRemoveMultipleKeys(keysEntered,true,false);
				else
				{
					// find out what went wrong and update the license key fields
					long[] retcods = cmd.getKeyRCs();
					updateLicenseKeysStatus(retcods);
					displayLicenseMsg("TWGKeyEntryInvalid",true);					
					return false;
				}
			}
			else
			{
				TWGRas.error(1L,"VerifyKeyCmd failed, rc=" + cmd.ReturnCode());	
				displayLicenseMsg("TWGVerifyCmdFailed",true);
				return false;
			}
		}
		else return true;
	}
	
	public boolean addRemoveMultipleKeys(String[] keys, boolean isAdd, boolean force)
	{
		AddRemoveMultipleKeysCmd acmd = new AddRemoveMultipleKeysCmd(keys,isAdd,force);
    	try
    	{
			TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(acmd);
    	}
		catch (ServiceNodeException snx)
		{
			TWGRas.error(1L,"AddRemoveMultipleKeysCmd error",snx);
			TWGMainGUI.getMainConsole().showServiceNodeClosedDialog();			
		}
    	catch(InterruptedException ix)
    	{
    		TWGRas.error(1L,"AddRemoveMultipleKeysCmd error",ix);
    	}
    	
		// Reached even when SendCommand threw, so the codes and return code read here are whatever
		// the command holds after a failed send.
		long[] retcods = acmd.getKeyRCs();
		// Either add of any _one_ key failed, or some of the added keys 
		// are an upgrade of an existing key, or all keys added or removed OK.
		if ((acmd.ReturnCode() & 0x100L)==0)
		{
			for (int i=0; i<retcods.length; i++)
			{
				if (retcods[i] == 8L)
				{
					displayLicenseMsg("TWGServerLicenseKeyUpgraded",false);
				}
				else if (retcods[i] == 9L)
				{
					displayLicenseMsg("TWGEvaluationKeyReplaced",false);
				}
			}
			return true;
		}
		else if (acmd.ReturnCode() == 267L)
		{
			// ask for confirmation, then retry with the "force" flag
			int confirm = TWGOptionPane.showConfirmDialog(this,
				NLSUtilities.getNLSString(viewResourcesBundleName, 
	    						viewResources, "TWGKeyWillRevokeLicenses"),
	    						NLSUtilities.getNLSString(viewResourcesBundleName, 
	    						viewResources, "TWGAddLicenseKeyTitle"), 
	    						0, 
	    						2);
			// Zero is the first option of the confirm dialog; any other choice, including closing
			// it, cancels the add.
			if (confirm == 0)
			{
				return addRemoveMultipleKeys(keys,isAdd,true);
			}
			else return false;
		}
		else
		{
			updateLicenseKeysStatus(retcods);
			displayLicenseMsg("TWGKeyEntryInvalid",true);					
			return false;
		}
	}
	
	public String[] getCurrentKeys()
	{
		String[] currentKeys = null;
		int count = keyList.getComponentCount();
		// if only one key field exists, and it's key is blank, return null
		TWGLicenseKeyField lkf = (TWGLicenseKeyField) keyList.getComponent(count-1);
		if (lkf.getLicenseKey().length() == 0) count--;
		if (count > 0)
		{
			currentKeys = new String[count];
			for (int i = 0; i < count; i++)
			{
				currentKeys[i] = ((TWGLicenseKeyField)keyList.getComponent(i)).getLicenseKey();
			}
		}		
		return currentKeys;
	}
	
	public void removeEmptyKeys()
	{
		// Walk through the keys, deleting any fields that are empty.
		int count = keyList.getComponentCount();
		if (count > 1)
		{
			// Starts at count-2 and walks backwards so the trailing field stays in place as the
			// entry slot, and each removal leaves the indices still to visit unchanged.
			for (int i=count-2; i>=0; i--)
			{
				TWGLicenseKeyField lkf = (TWGLicenseKeyField) keyList.getComponent(i);
				if (lkf.getLicenseKey().length() == 0) keyList.remove(lkf);
			}
			keyScroll.invalidate();
			keyScroll.validate();
			keyScroll.repaint();
		}
	}
	
	private void displayLicenseMsg(String msgKey, boolean err)
	{
		int msgType = JOptionPane.INFORMATION_MESSAGE;
		if (err) msgType = JOptionPane.ERROR_MESSAGE;
		TWGOptionPane.showMessageDialog(this,
					NLSUtilities.getNLSString(
											viewResourcesBundleName,
	    									viewResources,
	    									msgKey),
						NLSUtilities.getNLSString(
											viewResourcesBundleName, 
    										viewResources,
    										"TWGAddLicenseKeyTitle"), 
						    msgType);						
	}

    private TWGDialogPanel client = null;

    private TWGDialogPanel keyList = null;
    private JScrollPane keyScroll = null;

    private static String viewResourcesBundleName =
        "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle viewResources = null;
}
