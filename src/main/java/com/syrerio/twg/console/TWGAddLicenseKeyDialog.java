package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.LimitField;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/******************************************************************************
 * This class creates a dialog for the user to enter the components of a
 * TWG server license key.
 * The on screen entry fields will be labeled key1-key5.
 *
 *****************************************************************************/

public class TWGAddLicenseKeyDialog extends TWGDialog implements UFDialogListener
{
    public TWGAddLicenseKeyDialog(UFFrame parent)
    {
        // true makes the dialog modal.
        super(parent, true);

        boldFont = NLSUtilities.getBoldFont();
        viewResources=ResourceBundle.getBundle(viewResourcesBundleName);
        setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
                                           "TWGAddLicenseKeyTitle"));
        addUFDialogListener(this);
        addClient(buildView());
        // populateClient needs client from buildView, so the order matters; key1 exists only
        // afterwards, for the focus call below.
        populateClient();

        setDefaultFocusComponent(key1);
        key1.requestFocus();

        // Set the size of the dialog.
        pack();
 
        // Center the dialog on the screen.
        Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
        // Centers on the work area, so 1024 by 768 at 0,0 with a 400 by 200 dialog gives location
        // 312, 284.
        setLocation((screenRect.x + (screenRect.width/2)) - (getSize().width/2), 
					(screenRect.y +(screenRect.height/2)) - (getSize().height/2));
    }
   
    public JPanel buildView()
    {
       // Create panels and layouts.
       client = new TWGDialogPanel();

       return client;
    }

	public void populateClient()
	{
        // Initialize layouts.
		client.setLayout(new BorderLayout());
		client.setBorder(new EmptyBorder(10, 10, 10, 10));

        // Panel for the key entry components.
		TWGDialogPanel licenseGroup = new TWGDialogPanel();
       	TitledBorder titledBorder = new TitledBorder(
                NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
               							  "TWGAddLicenseKeyGroup"));
        titledBorder.setTitleFont(boldFont);
       	licenseGroup.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 10, 10, 10)));
		licenseGroup.setLayout(new BoxLayout(licenseGroup, BoxLayout.X_AXIS));
        licenseGroup.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Each key field holds up to four characters.
        key1 = new LimitField(4, true, 16);
		licenseGroup.add(key1);
        licenseGroup.add(Box.createHorizontalStrut(10));

		key2 = new LimitField(4, true, 16); 
		licenseGroup.add(key2);
        licenseGroup.add(Box.createHorizontalStrut(10));

		key3 = new LimitField(4, true, 16);
		licenseGroup.add(key3);
        licenseGroup.add(Box.createHorizontalStrut(10));

		key4 = new LimitField(4, true, 16);
		licenseGroup.add(key4);
        licenseGroup.add(Box.createHorizontalStrut(10));

		key5 = new LimitField(4, true, 16);
		licenseGroup.add(key5);

		client.add(licenseGroup);
    }
    
    public void dialogEvent(UFDialogEvent evt)
    {
		if (evt.getType() == 1L)
		{
   			// The key is saved on OK without validation; verifyOnClose does the checking.
   			keyValue = getCurrentKey();
        }
    }

    /**
     * verifyOnClose
     *
     * This is a public method that is called by the main frame
     * for any dialog that needs to be validated on close.  All judgement
     * is handled in the called dialog and returned to the calling
     * frame as a final allowance for the close to occur.
     *
     * @return boolean the result of the verify check
     */
    public boolean verifyOnClose()
    {
    	// Only a total length of exactly 20 is sent to the server; anything else is rejected
    	// locally.
    	String newKey = getCurrentKey();
    	// A key must be 20 characters long.
    	if(newKey.length() == 20)
    	{
    		long rc = com.syrerio.twg.console.TWGLicenseAdminWindow.addRemoveKey(newKey, true, null);
    		// Bit 0x100 clear means success; codes 8 and 9 add an informational message but still
    		// allow the close.
    		if((rc & 0x100L) == 0)
    		{
    			if(rc == 0x00000008)
    			{
    				// This is the upgraded server message.
                    displayLicenseMsg("TWGServerLicenseKeyUpgraded", false);
    			}
    			if(rc == 0x00000009)
    			{
    				// This is replacing an evaluation key.
                    displayLicenseMsg("TWGEvaluationKeyReplaced", false); 
    			}
    			return true;
    		}
    		else
    		{
    			TWGRas.error(1L, "AddRemoveKeyCmd error: rc=" + rc);
    			// This is the error case.
    			switch((int)rc)
    			{
	    			case 261:
	    				displayLicenseMsg("TWGDuplicateLicenseKeyEntered", true);
	    				break;
	    			case 262:
	    				displayLicenseMsg("TWGMissingServerLicenseKey", true);
	    				break;
	    			case 263:
	    				displayLicenseMsg("TWGServerLicenseKeyEnteredAgain", true);
	    				break;
	    			default:
	    				displayLicenseMsg("TWGInvalidLicenseKeyEntered", true);
	    				break;
    			}
    			// Returning false keeps the dialog open so the user can correct the key.
    			return false;
    		}
    	}
    	else
    	{
    		// invalid key.
	        displayLicenseMsg("TWGInvalidLicenseKeyEntered", true);
	        return false;
    	}
    }

    private void displayLicenseMsg(String msgKey, boolean err)
    {
        // Display the information message.
        int msgType = JOptionPane.INFORMATION_MESSAGE;
        // Errors use the error icon, otherwise the information icon is used.
        if(err)
        {
              msgType = JOptionPane.ERROR_MESSAGE;
        }
		TWGOptionPane.showMessageDialog(this, 
		                  		        NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
		                  		                                  msgKey),
		                  		        NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
		                  		                                  "TWGAddLicenseKeyTitle"), 
		                  		        msgType);    	
    }
    
    private String getCurrentKey()
    {
    	// Concatenate the five key fields.
		String currValue = new StringBuffer(key1.getText()).append(key2.getText()).append(key3.getText()).append(key4.getText()).append(key5.getText()).toString();
		return currValue;
    }
    
    /**
     * gets the key entered when OK was pressed
     * 
     * returns null if no key has been taken yet
     */
    public String getKeyEntered()
    {
    	// Stays null until OK is pressed.
    	return keyValue;
    }
    
	private Font boldFont = null;
	
	private JTextField key1 = null;
	private JTextField key2 = null;    
	private JTextField key3 = null;    
	private JTextField key4 = null;    
	private JTextField key5 = null;
	private TWGDialogPanel client = null;
	private String keyValue = null;
			
	// Resource specifics.
    private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle viewResources = null;
}
