/*
 * Shows a modal dialog with the product's splash image on top and a scrolling marquee strip below.
 * The constructor loads the bundle, builds the title, lays out the view, starts the marquee thread
 * and then shows the dialog. Because the dialog is modal, showing it blocks, so the constructor
 * returns only after the dialog is dismissed. This object registers itself as the dialog's window
 * listener, and closing the window stops the marquee.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGMarqueePanel;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Component;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EasterEgg
extends Component
implements ActionListener, WindowListener
{
	private TWGEasterEggTicker eet = null;
    private TWGMarqueePanel mqp = null;
    /**
     * Thread that runs the marquee panel; startMarquee creates it on first use.
     */
    private Thread mqThd = null;
    private JFrame parent = null;
    private JDialog dialog = null;

    private String viewResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    private ResourceBundle viewResources = null;

	public EasterEgg( JFrame parent )
	{
		super();
		viewResources = ResourceBundle.getBundle(viewResourcesBundleName, java.util.Locale.getDefault());
		String tmparray[] = new String[1];
		tmparray[0] = com.syrerio.twg.console.TWGMainGUI.getProductInfo().getFullProductName();
		// The title pattern comes from the bundle, and {0} in it is replaced by the product's full
		// name.
		String titleStr = MessageFormat.format( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "EasterEggDialogTitle" ), tmparray);
		// The dialog is modal and owned by the given frame; the listener is added before it is
		// shown so that the closing event reaches closeConsole.
		dialog = new JDialog( parent, titleStr, true);
		dialog.addWindowListener(this);

		buildView();

		showDialog();
	}

	private void buildView()
	{
		dialog.getContentPane().setLayout(new java.awt.BorderLayout());

		//create a panel with a border that will hold the title and icon
		JPanel topPnl = new JPanel();
		topPnl.setBorder(new javax.swing.border.EtchedBorder());
		// The image name comes from the product info. When the loader returns null, the label
		// falls back to the title text from the bundle.
		Image img = UFImageLoader.getImage(TWGMainGUI.getProductInfo().getSplashScreenImageName());
		ImageIcon icon = null;
		JLabel imgLabel = null;
		if (img != null)
		{
			icon = new ImageIcon(img);
			imgLabel = new JLabel(icon);
		}
		else
			imgLabel = new JLabel(viewResources.getString("EasterEggDialogTitle"));
		topPnl.add(imgLabel);
		dialog.getContentPane().add(topPnl, java.awt.BorderLayout.NORTH);

		//create a ticker that can display info & text data
		eet = new TWGEasterEggTicker();
		java.awt.Font plainFont = NLSUtilities.getPlainFont();
		// The font is six points larger than the plain font, so 12 becomes 18.
		plainFont = new java.awt.Font(plainFont.getFamily(), plainFont.getStyle(), plainFont.getSize() + 6);
		eet.setFont(plainFont);

		//create a Ticker Panel she can run
		mqp = new TWGMarqueePanel(eet);
		// Pinning the preferred size to the minimum size makes pack give the marquee strip only
		// its minimum size.
		mqp.setPreferredSize(mqp.getMinimumSize());
		// The marquee thread starts here, before the dialog is packed and shown.
		this.startMarquee();
		dialog.getContentPane().add(mqp, java.awt.BorderLayout.SOUTH);

	}

    private void showDialog()
    {
		dialog.pack();
		Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
		java.awt.Dimension dialogSize = dialog.getPreferredSize();
		// Centers the dialog on the work area. With a 1280x1024 area at 0,0 and a 400x300 dialog,
		// the location is 440,362.
		dialog.setLocation(screenRect.x + screenRect.width/2-dialogSize.width/2, screenRect.y + screenRect.height/2-dialogSize.height/2);
		// Blocks here until the modal dialog is dismissed.
		dialog.show();    	
    }

	public void actionPerformed(ActionEvent e){}

	private void closeConsole()
	{
		// The listener is removed first, so later window events no longer reach this object.
		dialog.removeWindowListener(this);

		this.stopMarquee();
	}

    public void startMarquee()
    {
        if (mqThd == null)
            mqThd = new Thread(mqp);
        mqThd.start();
    }

    public void stopMarquee()
    {
        if (mqThd != null)
        {
            // Only the panel is told to stop; the thread reference is kept.
            mqp.stopRunning();
        }
    }

   public void windowOpened(WindowEvent evt) { }

   public void windowClosing(WindowEvent evt)
   {
      // Closing through the window frame is the path that stops the marquee.
      closeConsole();
   }

   public void windowClosed(WindowEvent evt) { }
   public void windowActivated(WindowEvent evt) { }
   public void windowDeactivated(WindowEvent evt) { }
   public void windowDeiconified(WindowEvent evt) { }
   public void windowIconified(WindowEvent evt) { }
}
