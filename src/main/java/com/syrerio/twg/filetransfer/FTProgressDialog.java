/*
 * A progress window for one file transfer at a time. It shows the file name, the size scaled to
 * bytes, KB, MB or GB, a 0 to 100 percent bar and a stop button. A ProgressHandler owns it: it
 * supplies the parent frame, receives stop requests from the button or the window close box, and
 * calls setProgress with byte counts. init reuses the window for another file, and pShutdown
 * detaches and disposes it.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

public class FTProgressDialog extends TWGDialog implements ActionListener
{

	private static final String fileTransferResourcesBundleName = "com.syrerio.twg.filetransfer.console.filetransferNLS";

	/**
	 * Stays null when the bundle is missing; it is passed to NLSUtilities as is.
	 */
	private ResourceBundle fileTransferResources = null;
	private String ivFileName="";
	/**
	 * The last percent pushed to the bar, so setProgress skips repaints when the rounded percent
	 * has not changed.
	 */
	private int lastSetProgressValue=0 ;
	private long ivMin=0;
	private long ivMax=0;
	private ProgressHandler ivHandler=null;
	private JButton ivCancelButton=null;
	private JProgressBar ivProgressBar=null;

	private String stopText=null;
	private String transferingText=null;
	private NumberFormat numberFormater=null;

	private String fileSizeText=null;
	private String bytesText=null;
	private String GbytesText=null;
	private String MbytesText=null;
	private String KbytesText=null;

	private JLabel fileSizeLabel=null;
	private JLabel fileNameLabel=null;
	/**
	 * 1024-based unit sizes; gb_size is 1073741824, which still fits the int arithmetic before it
	 * is widened to float.
	 */
	private final float kb_size=1024;
	private final float mb_size=1024*1024;
	private final float gb_size=1024*1024*1024;

	public FTProgressDialog(ProgressHandler owner,String filename,long max)
	{
		// The owner must already be able to return its frame, because the dialog is built against
		// it here.
		super( (UFFrame) owner.getFrame(),"",false,3 );

		ivHandler=owner;
		ivFileName=filename;
		ivMax=max;

		try
		{
			fileTransferResources = ResourceBundle.getBundle(fileTransferResourcesBundleName,
									 Locale.getDefault());
		}
		catch (MissingResourceException mre)
		{
			fileTransferResources = null;
		}

		stopText = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
										 fileTransferResources,"button.stop");

		transferingText = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
							fileTransferResources,
							"status.transfering_file");

		fileSizeText = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
							fileTransferResources,
							"mbox.file_size");

		bytesText = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
							fileTransferResources,
							"mbox.bytes");

		GbytesText = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
							fileTransferResources,
							"GB");

		MbytesText = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
							fileTransferResources,
							"MB");

		KbytesText = NLSUtilities.getNLSString(fileTransferResourcesBundleName,
							fileTransferResources,
							"KB");

		setTitle( NLSUtilities.getNLSString(fileTransferResourcesBundleName,fileTransferResources,"progress.title") );

		numberFormater=NumberFormat.getInstance();

		// buildview must run before updateView, since updateView writes into the labels that
		// buildview creates and would hit a null label otherwise.
		buildview();
		updateView();

		addWindowListener(new WindowAdapter()
		{
		    public void windowClosing(WindowEvent e)
		    {
		    	stop();
		    }
		});

		// The bar already reads 0 and lastSetProgressValue is 0, so this call changes nothing for
		// a new dialog.
		setProgress( 0 );
		setResizable(false);
		setVisible(true);
	}

	// this method allows the re-initialization of the progress Dialog
	public void init(String filename,long max)
	{
		ivFileName=filename;
		ivMax=max;
		updateView();
		// When the previous file ended at a nonzero percent, this resets the bar to 0 for the new
		// file.
		setProgress(0);
	}

	public void setVisible(boolean show)
	{

		// Packs and centres on screen on every call, including setVisible(false); for example, a
		// 300×120 dialog on a 1920×1080 screen is placed at (810, 480).
		pack();
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize=getPreferredSize();
		setLocation((screenSize.width)/2-(dialogSize.width)/2,(screenSize.height)/2-(dialogSize.height)/2);
		super.setVisible(show);
	}

	/**
	 * Implementation of ActionListener::actionPerformed()
	 */

	public void actionPerformed(ActionEvent e)
	{
		if ( e.getSource().equals(ivCancelButton) )
		{
			stop();
		}
	}

	public void setProgress(long value)
	{
		// Integer percent of ivMax: 32000 of 64000 gives 50, and 639 of 64000 gives 0. If ivMax is
		// 0 the percent stays 0.
		int percent=0;
		if(ivMax>0)
		{
			percent=(int) ((value*100)/ivMax);
		}

		// ivProgressBar is null after pCleanup, so late calls from the polling thread do nothing.
		if(ivProgressBar!=null && percent !=lastSetProgressValue)
		{
			ivProgressBar.setValue(percent);
			lastSetProgressValue=percent;
		}
	}

	/**
	 * Gives focus back to the parent, drops references and listeners, then hides and disposes the
	 * window.
	 */
	public void pShutdown()
	{
 		getParent().requestFocus();
 		pCleanup();
 		setVisible(false);
		dispose();
	}

    private void stop()
    {
    	ivHandler.cancelAllTransfers();
    }

    private void updateView()
    {
    	fileNameLabel.setText(transferingText+"  "+ivFileName);

    	fileNameLabel.getAccessibleContext().setAccessibleDescription(
			NLSUtilities
				.getNLSString(fileTransferResourcesBundleName,
                              fileTransferResources,
                              "status.transfering_fileAccessibleDesc"));

    	float size;
    	String units;
    	// A size of 0 is shown as bytes, the same as the final else branch.
    	if(ivMax==0)
    	{
    		size=(float) ivMax;
    		units=bytesText;
    	}
    	else if (ivMax >=gb_size)
    	{
    		// For example, ivMax 1536 falls to the KB branch: 1536/1024 = 1.5, formatted by the
    		// default-locale NumberFormat as "1.5" followed by the KB text.
    		size=ivMax/gb_size;
    		units=GbytesText;
    	}
    	else if(ivMax >=mb_size)
    	{
    		size = ivMax/mb_size;
    		units=MbytesText;
    	}
    	else if(ivMax >=kb_size)
    	{
    		size = ivMax/kb_size;
    		units=KbytesText;
    	}
    	else
    	{
    		size=(float) ivMax;
    		units=bytesText;
    	}

        String sizeStr=numberFormater.format(size);
    	fileSizeLabel.setText(fileSizeText+"  "+sizeStr + " "+units);

    	fileSizeLabel.getAccessibleContext().setAccessibleDescription(
			NLSUtilities
				.getNLSString(fileTransferResourcesBundleName,
                              fileTransferResources,
                              "mbox.file_sizeAccessibleDesc"));
    }

	private void buildview()
	{
		TWGDialogPanel pnl= new TWGDialogPanel();
		pnl.setLayout(new BorderLayout());
		// The layout nests three panels in a BorderLayout: the name and size labels to the north,
		// the bar in the centre and the stop button to the south.
		pnl.setBorder(new EmptyBorder(15,30,15,30));

		// First we do the label panel

		TWGDialogPanel lblpnl=new TWGDialogPanel();
		lblpnl.setLayout(new BorderLayout());

		fileNameLabel=new JLabel("",JLabel.CENTER);
		fileNameLabel.setBorder(new EmptyBorder(5,0,5,0));

		lblpnl.add("North",fileNameLabel);

		fileSizeLabel=new JLabel("",JLabel.CENTER);
		fileSizeLabel.setBorder(new EmptyBorder(5,0,5,0));
		lblpnl.add("South",fileSizeLabel);
		pnl.add("North",lblpnl);



		//Next, we do the progress bar panel

		// first the panel the bar is in.
		TWGDialogPanel barpnl=new TWGDialogPanel();
		barpnl.getAccessibleContext().setAccessibleName(
			NLSUtilities
				.getNLSString(fileTransferResourcesBundleName,
                              fileTransferResources,
                              "progress.barAccessibleName"));

		barpnl.getAccessibleContext().setAccessibleDescription(
			NLSUtilities
				.getNLSString(fileTransferResourcesBundleName,
                              fileTransferResources,
                              "progress.barAccessibleDesc"));

		barpnl.setBorder(new EmptyBorder(5,0,5,0));

		// This one GridBagLayout serves both the bar panel and the button panel; it stores
		// constraints per component and setConstraints copies c, so changing c later for the
		// button leaves the bar's settings as they were.
		GridBagLayout gb=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		barpnl.setLayout(gb);

		//now the bar itself

		ivProgressBar=new JProgressBar();
		ivProgressBar.getAccessibleContext().setAccessibleName(
			NLSUtilities
				.getNLSString(fileTransferResourcesBundleName,
                              fileTransferResources,
                              "progress.barAccessibleName"));

		ivProgressBar.getAccessibleContext().setAccessibleDescription(
			NLSUtilities
				.getNLSString(fileTransferResourcesBundleName,
                              fileTransferResources,
                              "progress.barAccessibleDesc"));
		ivProgressBar.setMinimum(0);
		ivProgressBar.setMaximum(100);
		ivProgressBar.setValue(0);

		c.anchor=GridBagConstraints.NORTHWEST;
		c.fill=GridBagConstraints.BOTH;
		c.insets=new Insets(10,5,10,5);
		c.gridheight=1;
		c.gridx=1;
		c.gridy=0;
		c.weightx=100.0f;
		// The bar is the only component in its panel; ipadx 50 widens its minimum size by 50
		// pixels and weightx lets it take the extra width.
		c.ipadx=50;
		c.gridwidth=3;
		gb.setConstraints(ivProgressBar,c);
		barpnl.add(ivProgressBar);
		pnl.add("Center",barpnl);


		//Now the cancel button
		ivCancelButton=new JButton(stopText);
		ivCancelButton.getAccessibleContext().setAccessibleDescription(
			NLSUtilities
				.getNLSString(fileTransferResourcesBundleName,
                              fileTransferResources,
                              "button.stopAccessibleDesc"));

		// Button clicks come back to actionPerformed, which forwards them to the handler as a stop
		// request.
		ivCancelButton.addActionListener(this);
		c.fill=GridBagConstraints.NONE;
		c.gridx=0;
		c.gridy=0;
		c.gridheight=1;
		c.gridwidth=1;
		c.weightx=0.0f;
		c.ipadx=0;
		TWGDialogPanel btnpnl=new TWGDialogPanel();
		btnpnl.setLayout(gb);
		gb.setConstraints(ivCancelButton,c);
		btnpnl.add(ivCancelButton);
		pnl.add("South",btnpnl);




		getContentPane().add("Center",pnl);

		// Lays out the new component tree before the first pack in setVisible.
		this.invalidate();
		this.validate();


	}

	/**
	 * Removes the button listener and clears every field that refers to the handler or to widgets,
	 * so the disposed dialog no longer holds the handler.
	 */
	private void pCleanup()
	{

		if(ivCancelButton!=null)
		{
			ivCancelButton.removeActionListener(this);
		}

		ivHandler=null;

		ivCancelButton=null;

		ivProgressBar=null;

		stopText=null;
		transferingText=null;
		numberFormater=null;

		fileSizeText=null;
		bytesText=null;
		GbytesText=null;
		MbytesText=null;
		KbytesText=null;

		fileSizeLabel=null;
		fileNameLabel=null;

	}
}
