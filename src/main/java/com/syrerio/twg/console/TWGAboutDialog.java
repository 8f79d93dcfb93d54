/*
 * Builds the console's About window, a fixed-size, non-resizable frame whose content is one
 * centered label showing a locale-specific product image. The title and the accessibility text
 * come from product info and resource strings. The constructor builds the window and then adds a
 * mouse listener and a key listener; a mouse press, or the Enter key, closes the window with
 * consoleCancel(1). pCleanUp detaches both listeners and drops the panel and label. resetFlags
 * tells the main GUI that the dialog is gone.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * MainGUIConsole's About dialog.
 *
 */

public class TWGAboutDialog extends TWGConsoleTaskFrame
{
	//********************************************************
	// 
	// Construction
	//
	//********************************************************
    
	/**
	 * Constructor.
	 */
        public TWGAboutDialog(TWGMainGUI gui)
	{
		super(null, null, false);

		// Construct the dialog. 
		constructWindow();

		// Set typical about dialog properties.
		//
		setResizable(false);
                
		// Register for the mouse event MOUSE_PRESSED. 
		//
		mouseListener = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Any mouse press anywhere on the window closes it, not only a press on the image.
				consoleCancel(1);
			}
		};
		addMouseListener(mouseListener);

		// Register for KEY event ENTER.
		//
		keyListener = new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				// Only Enter closes the window; every other key is ignored.
				if (e.getKeyCode()==KeyEvent.VK_ENTER)
					consoleCancel(1);
			}
		};
		addKeyListener(keyListener);
	}

 	public void pInit() { }

	public Dimension getFrameSize()
	{
	    // The size is fixed at 425 by 325 pixels, and setResizable(false) keeps the user from
	    // changing it.
	    return new Dimension(425, 325);
	}

	public String getPreferenceKey()
	{
   		return "MainGUIConsole.AboutDialog.Preferences";
	}
	
	public JPanel buildClient()
	{
		// Get the ProductInfo class to obtain customized info.
		TWGProductInfo pi = TWGMainGUI.getProductInfo();
		
		// Initialize the title of the aboutDialog.
		String[] formatArgs = new String[1];
		formatArgs[0] = pi.getAboutTitleText();
		// The AboutDialogTitle resource is a MessageFormat pattern, and its {0} is filled with the
		// product's about-title text.
		setTitle(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
			   getConsoleResources(), "AboutDialogTitle"), formatArgs));

		// Set the icon image.
		setIconImage(UFImageLoader.getImage(pi.getConsoleFrameIcon()));
		
		// Create panels and layouts.
		client = new TWGDialogPanel();
		client.setLayout(new BorderLayout());
		
		// Set the description for the image icon.
		formatArgs[0] = new StringBuffer().append(TWGVersion.getVersionMajor()).append(".").append(TWGVersion.getVersionMinor()).toString();
		// Trim off any trailing zeros from the version/release
		while ((formatArgs[0].length() > 0) && (formatArgs[0].charAt(formatArgs[0].length()-1)) == '0') {
			// Strips every trailing '0' from "major.minor", so 5.20 becomes "5.2". With 6.0 the
			// loop turns "6.0" into "6." and then stops, because the last character is now '.'.
			formatArgs[0] = formatArgs[0].substring(0, formatArgs[0].length()-1);
		}
		// The same one-element array is reused here, so {0} in the splash description pattern
		// receives the trimmed version string.
		String accessibleDesc = MessageFormat.format(pi.getSplashScreenAccessibilityDescription(), formatArgs);
		prodImg = new JLabel();
		prodImg.getAccessibleContext().setAccessibleName(getTitle());
		prodImg.getAccessibleContext().setAccessibleDescription(accessibleDesc);
		prodImg.setAlignmentX(0.5f);
		prodImg.setHorizontalAlignment(SwingConstants.CENTER);
		String aboutImageName = pi.getSplashScreenImageName();
		
		// Lookup the image we want to use in the about dialog (based on locale)
		int idx = aboutImageName.lastIndexOf(".gif");
		// Chinese locales add both language and country, so "about.gif" becomes "about_zh_CN.gif".
		// Other locales add only the language, so en_US gives "about_en.gif". If the name has no
		// ".gif", the suffix goes after the whole name; otherwise anything after the last ".gif"
		// is dropped.
		if (Locale.getDefault().getLanguage().equals("zh")){
			if (idx >= 0){
				aboutImageName = new StringBuffer(aboutImageName.substring(0, idx)).append("_").append(Locale.getDefault().getLanguage()).append("_").append(Locale.getDefault().getCountry()).append(".gif").toString();
			}
			else{
				aboutImageName = new StringBuffer(aboutImageName).append("_").append(Locale.getDefault().getLanguage()).append("_").append(Locale.getDefault().getCountry()).append(".gif").toString();
			}
		}
		else{
			if (idx >= 0){
				aboutImageName = new StringBuffer(aboutImageName.substring(0, idx)).append("_").append(Locale.getDefault().getLanguage()).append(".gif").toString();
			}
			else{
				aboutImageName = new StringBuffer(aboutImageName).append("_").append(Locale.getDefault().getLanguage()).append(".gif").toString();
			}
		}
		Image image = UFImageLoader.getImage(aboutImageName, false);
		// If no image is found, the label is still added to the panel, but with no icon.
		if (image != null && prodImg != null) {
			ImageIcon icon = new ImageIcon(image);
			icon.setDescription(accessibleDesc);
			prodImg.setIcon(icon);
		}

		client.add(prodImg, BorderLayout.CENTER);

		return client;
	}
	
 
	public void pCleanUp()
	{
		// The null check on client makes every call after the first one do nothing.
		if (client != null) {
			removeMouseListener(mouseListener);
			removeKeyListener(keyListener);
			client.removeAll();
			mouseListener = null;
			keyListener = null;
			client = null;
			prodImg = null;
		}
	}
	
	public void resetFlags(){
		// ivMainGUI is not set in this class; the call passes the dialog's closing on to the main
		// GUI.
		ivMainGUI.resetAboutDialog();
	}
	//********************************************************
	// 
	// Private members
	//
	//********************************************************
	private TWGDialogPanel client = null;     /** Base panel for entire dialog **/
	private JLabel prodImg = null;               /** Label holding the product image **/
	private MouseListener mouseListener = null;
	private KeyListener keyListener = null;
}
