/*
 * Maintains the list of software-distribution shares kept in the redirector properties and saves
 * the edited list back to them. At construction GetData runs on a shared background queue. It
 * reads each numbered share entry into both the editable list model lm and the file-order snapshot
 * redirInfo, decrypting the stored hex password for current-format files, and loads each share's
 * package records from the preferences. Add and Edit open the SharePopUp dialog, whose
 * verifyOnClose validates the fields and writes the result into lm. Remove asks the server whether
 * a share is in use and marks the removed file entries in deleteIndices. On OK, dialogEvent
 * rewrites every numbered property from lm, drops leftover keys, starts a thread that deletes the
 * removed shares' packages through the server, and queues closing the redirector file.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConExtension;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own listener for the buttons, list selection, console colour changes, server
 * commands and the enclosing dialog's close event, so nothing is saved unless the enclosing dialog
 * delivers dialogEvent to it.
 */
public class TWGSwDistServerGui extends JPanel implements ActionListener, ListSelectionListener, WindowAttributeListener,
  TWGDynamicHelp, CommandReceivedListener, UFDialogListener {

	/**
	 * Set when the config version fields are missing, unparsable or older than the 2.1 format;
	 * dialogEvent then stamps version 2.1 into the file, because it always writes the user, key
	 * and home fields.
	 */
	private boolean	needToUpdateVersion = false;
	/**
	 * Integer division by 100000 leaves the leading digits of the server version number; for
	 * example, a value of 310100000 gives 3101 and passes this test. Both flags are fixed when the
	 * panel is created.
	 */
	private boolean	serverIsVersion3 = TWGConVersion.getServerVersion()/100000 >= 3101;
	/**
	 * Any server that passes the 3101 test also passes this 2000 test, so version 3 servers also
	 * get every version 2 feature, such as the FTP account fields.
	 */
	private boolean	serverIsVersion2 = TWGConVersion.getServerVersion()/100000 >= 2000;
	/**
	 * True only when doGetData has loaded every entry the file announced. dialogEvent writes
	 * nothing while it is false, so a load that stopped partway cannot overwrite the file with a
	 * shortened list.
	 */
	private boolean	good = false;
	/**
	 * Static, so every instance of this panel shares one queue; enqueueWork creates it on first
	 * use.
	 */
	private static	QueueBatch	work_queue = null;
	/**
	 * Compared with "1" in the dialog to decide whether version 3 servers accept UNC shares as
	 * well as FTP shares.
	 */
	private	String	uncSupport = TWGConExtension.getExtensionProperty("com.syrerio.twg.softwaredist.TWGSwDistServerExtension", "twg.swdist.server.uncsupport");
	  	
    /** Resource Bundle Class Name for address info */

    private static final String ADDRESSNLSCLASS =
                "com.syrerio.twg.softwaredist.TWGSwDistTaskResources";

    public TWGSwDistServerGui()
    {
      if (TWGRas.isTraceSW_DIST)
      {
        TWGRas.entry(262144L, new StringBuffer("TWGSwDistServerGui.TWGSwDistServerGui. uncSupport ").append(uncSupport).toString());
      }
      pInit();

      buildView();
      setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
      p1.setAlignmentY(0.5f);
      p2.setAlignmentY(0.5f);
      add(p1);
      add(p2);      

      RemoveButton.addActionListener(this);
      AddButton.addActionListener(this);
      EditButton.addActionListener(this);
      bwcb.addActionListener(this);
      // Applies the console's current colours once now; later changes arrive through
      // windowAttributesChanged after the listener is registered on the next line.
      updateWithNewAttributes(main_console.getWindowAttributes());
      main_console.addWindowAttributeChangeListener	(this);

	  // The file is read on the work queue rather than in the constructor. The list and the Add
	  // button stay disabled (see buildView) until doGetData has finished.
	  enqueueWork(new doGetData());      
    }

	/**
	 * Creates the shared queue lazily on the first call, then hands each element to it for
	 * processing.
	 */
	public static void	enqueueWork(QueueElement	qe)
	{
		if(work_queue == null)
			work_queue = new QueueBatch("TWGSwDistServerGui work queue",1,true,10000);
		work_queue.enqueue(qe);
	}

	/**
	 * Queue element that loads the share data. After GetData returns, whether it finished or
	 * stopped early, it enables Add and the list, then records whether the load was complete.
	 */
	private class	doGetData implements QueueElement
	{
		doGetData()	{}
		public void	process(int qType)
		{
			GetData();
			AddButton.setEnabled(true);
			sp.setEnabled(true);
			// GetData returns early on a bad entry, which leaves lm short. For example, if the
			// count is 3 and entry 1 has a non-numeric space value, lm holds 1 element, 1 != 3, so
			// good stays false. An unparsable count returns before redirInfo is assigned, so on
			// the first load redirInfo is null.
			good = redirInfo != null && lm.size() == globalShareCount;
		}
	}

    /** Configure the gui */
    protected void buildView()
    {
      // Builds the fixed part of the view: the left panel p1 holds the share list and the Add,
      // Edit and Remove buttons, and the right panel p2 holds only a placeholder until a share is
      // selected.
      Font f = NLSUtilities.getBoldFont();
      // 1st panel
      p1 = new JPanel();
      // Outer empty border gives 10 pixels of padding around a titled inner border. The inner
      // border is kept in p1Border so updateWithNewAttributes can recolour its title later.
      p1Border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
			                                         BorderFactory.createTitledBorder(getNlsString("shareNames")));
	  ((TitledBorder) p1Border.getInsideBorder()).setTitleFont(f);
      // A 2-pixel line on the right edge only, drawn in the console gray, separates the list panel
      // from the details panel.
      p1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, TWGConsoleColor.getGrayColor()),
			                               p1Border));
      p1.getAccessibleContext().setAccessibleDescription(getNlsString("shareNamesAccessibleDesc"));
      p1.setLayout(new BoxLayout(p1, BoxLayout.PAGE_AXIS));
      	// Add a list box
	  	// First the List panel
	  listPanel = new JPanel();
	  listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));			  
	  // lm is created here and must exist before the JList on the next line is built on it.
	  listPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));	    lm = new DefaultListModel();
	  nameslist	= new JList(lm);
	  nameslist.getAccessibleContext().setAccessibleName(getNlsString("namesListAccessibleName"));
	  nameslist.getAccessibleContext().setAccessibleDescription(getNlsString("namesListAccessibleDesc"));
	  sp = new JScrollPane(nameslist);
	  nameslist.addListSelectionListener(this);
	  sp.getViewport().add(nameslist);
      sp.setAlignmentX(0.5f);
      // Keeps the scroll pane's natural height but fixes its preferred width at 255 pixels.
      sp.setPreferredSize(new Dimension(255, sp.getPreferredSize().height));
      // Disabled until doGetData has filled the model.
      sp.setEnabled(false);
	  listPanel.add(sp);
      p1.add(listPanel);
        // Now the buttons
      AddButton = new JButton(getNlsString("add"));
      AddButton.getAccessibleContext().setAccessibleDescription(getNlsString("addAccessibleDesc"));
      EditButton = new JButton(getNlsString("edit"));
      EditButton.getAccessibleContext().setAccessibleDescription(getNlsString("editAccessibleDesc"));
      RemoveButton = new JButton(getNlsString("remove"));
      RemoveButton.getAccessibleContext().setAccessibleDescription(getNlsString("removeAccessibleDesc"));
      // All three buttons start disabled. Add is enabled once loading finishes; Edit and Remove
      // follow the list selection in valueChanged.
      AddButton.setEnabled(false);
      EditButton.setEnabled(false);
      RemoveButton.setEnabled(false);
      btn = new JPanel();
      btn.setLayout(new GridLayout(1, 3));
      btn.add(AddButton);
      btn.add(EditButton);
      btn.add(RemoveButton);
      btn.setAlignmentX(0.5f);
      btn.setMaximumSize(new Dimension(btn.getPreferredSize().width,btn.getMinimumSize().width));
      p1.add(btn);
       // Prelim re-size of parts
      int strWidth = SwingUtilities.computeStringWidth(getFontMetrics(f), getNlsString("shareNames")) + 30;
      if (strWidth > p1.getPreferredSize().width)
      {
        p1.setPreferredSize(new Dimension(strWidth,
                                               p1.getPreferredSize().height));
      }
      // 2nd panel
      p2 = new JPanel();
      p2.setLayout(new BoxLayout(p2, BoxLayout.PAGE_AXIS));
      p2.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
      p2Border = BorderFactory.createCompoundBorder(
        BorderFactory.createEmptyBorder(10, 10, 10, 10),
        BorderFactory.createTitledBorder(getNlsString("selDetail")));
	  ((TitledBorder) p2Border.getInsideBorder()).setTitleFont(f);
      p2.setBorder(p2Border);
      p2.getAccessibleContext().setAccessibleDescription(getNlsString("selDetailAccessibleDesc"));
      // The empty details panel gets a filler at least as wide as its own title plus 30 pixels;
      // valueChanged rebuilds the same filler whenever the selection is cleared.
      Dimension temp = new Dimension(SwingUtilities.computeStringWidth(getFontMetrics(f),getNlsString("selDetail")) + 30, p2.getPreferredSize().height);

      p2.add(new Box.Filler(temp, temp, new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE)));
    }


    /** Called when the attributes for main_console change. */
    public void windowAttributesChanged(WindowAttributeEvent event) {
      // Hands the new attributes from the event straight to updateWithNewAttributes.
      WindowAttributes old = null;
      old = event.getWindowAttributes();
      updateWithNewAttributes(old);
    }
    
    /**
     * Recolours the panels. panels2 is applied only once displayDetails has built the detail
     * components, and the FTP labels are coloured by hand (appearance colour 3 as foreground, 2 as
     * background) only after an FTP share has been displayed, because until then those fields are
     * null.
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
      // apply the window attribute colors to the panels and labels
      JComponent[] consoles = new JComponent[0];
      ImageLabel[] labels = new ImageLabel[0];
      JComponent[] panels = {this, p1,p2, listPanel,btn};
      JComponent[] panels2 = {details,snPanel,dsPanel,clPanel,bwPanel,lab1,lab2,lab3,lab4,lab5,lab6,lab7,lab8};
      wa.applyColors(consoles, labels, panels);
      if (details != null) {
        wa.applyColors(consoles, labels, panels2);
      }
      if (lab9 != null) {
        ftpUPanel.setForeground(wa.getAppearanceColor(3));
        ftpUPanel.setBackground(wa.getAppearanceColor(2));
      	lab9.setForeground(wa.getAppearanceColor(3));
      	lab9.setBackground(wa.getAppearanceColor(2));
      	lab10.setForeground(wa.getAppearanceColor(3));
      	lab10.setBackground(wa.getAppearanceColor(2));
        ftpHomePanel.setForeground(wa.getAppearanceColor(3));
        ftpHomePanel.setBackground(wa.getAppearanceColor(2));
      	lableHomeStr.setForeground(wa.getAppearanceColor(3));
      	lableHomeStr.setBackground(wa.getAppearanceColor(2));
      	lableHomeVal.setForeground(wa.getAppearanceColor(3));
      	lableHomeVal.setBackground(wa.getAppearanceColor(2));
      }
      ((TitledBorder) p1Border.getInsideBorder()).setTitleColor(wa.getAppearanceColor(3));
      //update the GUI on the screen
      invalidate();
      // validate after invalidate re-lays out the panel so the new colours and any size changes
      // show at once; repaint then redraws it.
      validate();
      repaint();
    }



    /**
     * Loads shares from the redirector properties, which are opened on first use. Each entry i is
     * read from the keys "RedirectorUNC_i", "RedirectorMaxSpace_i", "RedirectorUserLimit_i" and
     * "RedirectorAccessBW_i", plus user, key and home for 2.1-format files. Both lm and redirInfo
     * are filled, then packageInfo is built from the preferences. It returns early on a corrupt
     * count or numeric field.
     */
    void GetData() {
    	float fileVersion = 0;
    	// 2.1 is the file format that carries the user, encrypted key and home directory entries;
    	// it is compared with the version read from the file.
    	float serverVersion = 2.1f;
    	if (!TWGSwDistRedirectorProp.redirCreated)
    		TWGSwDistRedirectorProp.openRedirector();
    	
    	String tmpKey;
    	String majorStr;
    	String minorStr;
    	
    	tmpKey = "SwDistConfigMajorVersion";
    	majorStr = TWGSwDistRedirectorProp.redirectorProp.getProperty(tmpKey);
    	    	
    	tmpKey = "SwDistConfigMinorVersion";
    	minorStr = TWGSwDistRedirectorProp.redirectorProp.getProperty(tmpKey);
    	
    	int major, minor;
    	// A missing property reaches parseInt as null and throws NumberFormatException, so a file
    	// without version fields is treated as 2.1 and flagged for a version update.
    	try {
    		major = Integer.parseInt(majorStr);
    		minor = Integer.parseInt(minorStr);
    	} catch (NumberFormatException nfe) {
			TWGRas.error(262144L, "TWGSwDistServerGui.GetData.  NFE, use server version" );
    		needToUpdateVersion = true;
    		major = 2;
    		minor = 1;
    	}
    	
    	// For example, major 2 and minor 1 give 2.1, which meets serverVersion and selects the
    	// current format; major 2 and minor 0 give 2.0, which selects the old-format branch.
    	fileVersion = major + ((float)minor)/10;
    	System.out.println("File Version is " + fileVersion );
    	System.out.println("Server Version is " + serverVersion );
    	
      String countKey = "RedirectorCount";
      String countString = TWGSwDistRedirectorProp.redirectorProp.getProperty(countKey);
      // With no "RedirectorCount" property the count stays zero and no shares are loaded; a count
      // that does not parse logs an error and returns before redirInfo is assigned.
      globalShareCount = 0;
      if (countString != null)
      {
        try
        {
         globalShareCount = Integer.parseInt(countString);
        }
        catch (NumberFormatException nfe)
        {
          TWGRas.error(262144L, "TWGSwDistServerGui.GetData. Bad Redir Prop file", nfe);
	  	  return;
        }
      }
      String share = null;
      long space = 0;
      int limit = 0;
      int bw = 0;
      String user = null;
      String key = null;
      String home = null;
      // Sized to the announced count. If the loop returns early, the later slots remain null.
      redirInfo = new TWGSwDistShare[globalShareCount];
      for (int i = 0; i < globalShareCount; i++) {
        String redirKey = new StringBuffer("RedirectorUNC_").append(Integer.toString(i)).toString();
        share = TWGSwDistRedirectorProp.redirectorProp.getProperty(redirKey);
        redirKey = new StringBuffer("RedirectorMaxSpace_").append(Integer.toString(i)).toString();
        String spaceString = TWGSwDistRedirectorProp.redirectorProp.getProperty(redirKey);
        // A missing or non-numeric numeric field shows the corrupt-file message and aborts the
        // whole load. Shares already added stay in lm, which is why doGetData compares lm.size()
        // with the count.
        try
        {
          space = Long.parseLong(spaceString);
        }
        catch (NumberFormatException nfe)
        {
          TWGRas.error(262144L, "TWGSwDistServerGui.GetData. space", nfe);
          TWGOptionPane.showMessageDialog(this,
            new StringBuffer(getNlsString("corruptFile1")).append("\n").append(getNlsString("corruptFile2")).append("\n").append(getNlsString("corruptFile3")).toString());
	  	  return;
        }
        redirKey = new StringBuffer("RedirectorUserLimit_").append(Integer.toString(i)).toString();
        String limitString = TWGSwDistRedirectorProp.redirectorProp.getProperty(redirKey);
        try
        {
          limit = Integer.parseInt(limitString);
        }
        catch (NumberFormatException nfe)
        {
          TWGRas.error(262144L, "TWGSwDistServerGui.GetData. limit", nfe);
          TWGOptionPane.showMessageDialog(this,
            new StringBuffer(getNlsString("corruptFile1")).append("\n").append(getNlsString("corruptFile2")).append("\n").append(getNlsString("corruptFile3")).toString());
	        return;
        }
        redirKey = new StringBuffer("RedirectorAccessBW_").append(Integer.toString(i)).toString();
        String bwString = TWGSwDistRedirectorProp.redirectorProp.getProperty(redirKey);
        try
        {
          bw = Integer.parseInt(bwString);
        }
        catch (NumberFormatException nfe)
        {
          TWGRas.error(262144L, "TWGSwDistServerGui.GetData. bw", nfe);
          TWGOptionPane.showMessageDialog(this,
            new StringBuffer(getNlsString("corruptFile1")).append("\n").append(getNlsString("corruptFile2")).append("\n").append(getNlsString("corruptFile3")).toString());
	  	  return;
        }
        // Only files at version 2.1 or later carry the per-share user, encrypted password and home
        // directory.
        if(fileVersion>=serverVersion){
        	redirKey = new StringBuffer("RedirectorUser_").append(Integer.toString(i)).toString();
			user = TWGSwDistRedirectorProp.redirectorProp.getProperty(redirKey);
			
			redirKey = new StringBuffer("RedirectorKey_").append(Integer.toString(i)).toString();
			key = TWGSwDistRedirectorProp.redirectorProp.getProperty(redirKey);
			redirKey = new StringBuffer("RedirectorUserHomeDir_").append(Integer.toString(i)).toString();
			home = TWGSwDistRedirectorProp.redirectorProp.getProperty(redirKey);
	        
	        // The stored password is a hex string, two characters per encrypted byte, so l/2 bytes
	        // are decoded.
	        int l = key.length();
	
	        byte k[] = new byte[]{0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00};
			byte  iv[] = new byte[8];
			// The IV is derived from the user name's hashCode. dialogEvent derives it the same way
			// when encrypting, and both derivations must stay identical or the stored passwords
			// will no longer decrypt.
			int ivs = user.hashCode();
			iv[0] = (byte)ivs;
			iv[1] = (byte)(ivs*13);
			iv[2] = (byte)(iv[0] + iv[1]);
			iv[3] = (byte)(~iv[1]);
			iv[4] = (byte)(iv[0] + iv[3]);
			
			iv[5] = (byte)(ivs*31); 
			iv[6] = (byte)(iv[5] ^ iv[4]);
			iv[7] = (byte)(iv[2] + 0x99);
			
	        // Builds the DES key schedule from k; dialogEvent builds the same schedule for
	        // encryption.
	        long[][] ks = DES.allocate_key_sched();
	        DES.des_key_sched(k, 0, ks);
	        // the stored key is hex encoded, two characters per byte
	        byte e [] = new byte[l/2];
	        byte un = 0;
	        byte ln = 0;
	        // For each pair, the first hex digit is the high nibble and the second the low nibble;
	        // for example, "4f" gives un 4 and ln 15, so the byte is 0x4f. This is the inverse of
	        // the hex writing in dialogEvent.
	        for (int z = 0; z<l/2; z++){                      
	            try {
	            	un = Byte.valueOf(key.substring(2*z,2*z+1),16).byteValue();
	    		} catch (NumberFormatException nfx) {
    				TWGRas.error(262144L, "NumberFormatException",  nfx);
    			}	   
	    		try {
	    			ln = Byte.valueOf(key.substring(2*z+1,2*z+2),16).byteValue();
	    		} catch (NumberFormatException nfx) {
    				TWGRas.error(262144L, "NumberFormatException",  nfx);
    			}	            
	            e[z] = (byte)((un << 4) + ln);
	        } 
	        byte o[] = new byte [l/2];
	        
	        
	        // Passing false runs CBC in the decrypt direction over all l/2 bytes; dialogEvent
	        // passes true to encrypt.
	        DES.des_cbc_encrypt(e, 0, o, 0, l/2, ks, iv, false);
	        try{
	        	key = new String(o, "UTF8");
	        }catch (UnsupportedEncodingException uex) {
	            TWGRas.error(262144L, "UnsupportedEncodingException",  uex);
	        } 
	        // trim strips leading and trailing characters at or below a space, including zero
	        // bytes, from the decrypted text.
	        key = key.trim();
	        System.out.println("config file is an current version");
        }else{
        	// In old-format files user, key and home are never read, so they stay null for every
        	// share.
        	System.out.println("config file is an old version");
        	needToUpdateVersion = true;
        }
               
        // Two separate objects are created on purpose. lm is edited through the GUI, while
        // redirInfo keeps the file order and contents that removeName and
        // deletePackagesOnRedirector index by file position.
        lm.addElement(new TWGSwDistShare(share, space, limit, bw, user, key, home));
        redirInfo[i] = new TWGSwDistShare(share, space, limit, bw, user, key, home);
      }
      //Get the list of packages for each share
      TWGSwDistPrefProp.openPreferences();
      packageInfo = new TWGSwDistPackageInfo[globalShareCount][];
      for (int i = 0; i < globalShareCount; i++) {
        // Colons in the share name are replaced for the key prefix; for example, "FTP:\\host\dir"
        // becomes "FTP_\\host\dir".
        String colonlessShareKeyString = redirInfo[i].getShareName().replace(':','_');
        String packages = TWGSwDistPrefProp.preferencesProp.getProperty(colonlessShareKeyString+"_PackageIDs");
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, new StringBuffer("TWGSwDistServerGui.GetData ").append(packages).toString());
        }
        //A package was never created for this redirector
        if (packages == null) {
          packageInfo[i] = new TWGSwDistPackageInfo[0];
        }
        else {
          //Determine the number of distinct package IDs (determined by tokenizing with a delim of '|'
          StringTokenizer s = new StringTokenizer(packages, "|");
          int pkgCount = s.countTokens();
          packageInfo[i] = new TWGSwDistPackageInfo[pkgCount];
          if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, new StringBuffer("TWGSwDistServerGui.GetData. Determined ").append(redirInfo[i].getShareName()).append(" has ").append(pkgCount).append(" packages.").toString());
          for (int j = 0; j < pkgCount; j++) {
            String pkgIDStr = (String)s.nextElement();
            long pkgID = 0;
            try {
              // An ID that does not parse becomes 0, but the raw string is still used to look up
              // the package's other keys.
              pkgID = Long.parseLong(pkgIDStr, 36);
            }
            catch (NumberFormatException nfx) {
              pkgID = 0;
            }
            String pkgTitle = TWGSwDistPrefProp.preferencesProp.getProperty(colonlessShareKeyString+"_PackageTitle_"+pkgIDStr);
            String pkgSizeStr = TWGSwDistPrefProp.preferencesProp.getProperty(colonlessShareKeyString+"_PackageSize_"+pkgIDStr);
            long pkgSize = 0;
            try {
              // Size and last-used time are decimal; a missing or bad value becomes 0, and a
              // missing or bad type becomes -1.
              pkgSize = Long.parseLong(pkgSizeStr);  //We save this in DEC, not hex
            }
            catch (NumberFormatException nfx) {
              pkgSize = 0;
            }
            String pkgAccessedStr = TWGSwDistPrefProp.preferencesProp.getProperty(colonlessShareKeyString+"_PackageLastUsedTime_"+pkgIDStr);
            long pkgAccessed = 0;
            try {
              pkgAccessed = Long.parseLong(pkgAccessedStr);  //We save this in DEC, not hex
            }
            catch (NumberFormatException nfx) {
              pkgAccessed = 0;
            }
            String pkgFile = TWGSwDistPrefProp.preferencesProp.getProperty(colonlessShareKeyString+"_PackageFile_"+pkgIDStr);
            String pkgTypeStr = TWGSwDistPrefProp.preferencesProp.getProperty(colonlessShareKeyString+"_PackageType_"+pkgIDStr);
            int pkgType = -1;
            try {
              pkgType = Integer.parseInt(pkgTypeStr);
            }
            catch (NumberFormatException nfx) {
              pkgType = -1;
            }
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, new StringBuffer("TWGSwDistServerGui.GetData. Redirector:").append(i).append(" Package:").append(j).append(" title:").append(pkgTitle).append(" id:").append(Long.toHexString(pkgID)).append(" file:").append(pkgFile).append(" size:").append(pkgSize).append(" accessed:").append(new Date(pkgAccessed).toString()).append(" type:").append(pkgType).toString());
            packageInfo[i][j] = new TWGSwDistPackageInfo(pkgID, pkgTitle, pkgFile, pkgSize, pkgAccessed, pkgType, 2);
              
          }
        }
      }
    }


    //Saves the whole share list when the dialog is closed with OK
    public void dialogEvent(UFDialogEvent evt) {
      // Only event type 1 saves. If the load was incomplete (good is false), nothing is written,
      // so a partially read file is never replaced.
      if (evt.getType() == 1L) {
		if(!good)
			return;

        TWGSwDistRedirectorProp.serverDone = true;
        // Entries are rewritten as 0..lm.size()-1 in list order, so the gaps left by removed
        // shares close up and the count matches.
        TWGSwDistRedirectorProp.redirectorProp.put("RedirectorCount", Integer.toString(lm.size()));
          
        if(needToUpdateVersion){
        	System.out.println("updating the version of the config file...");
        	// Stamps version 2.1, matching serverVersion in GetData, because the loop below writes
        	// the user, key and home fields for every entry.
        	TWGSwDistRedirectorProp.redirectorProp.put("SwDistConfigMajorVersion", Integer.toString(2));
        	TWGSwDistRedirectorProp.redirectorProp.put("SwDistConfigMinorVersion", Integer.toString(1));
        }
       
        for (int x = 0; x < lm.size(); x++) {
          Info = (TWGSwDistShare)lm.elementAt(x);
          // This gets done regardless
          TWGSwDistRedirectorProp.redirectorProp.put(new StringBuffer("RedirectorUNC_").append(Integer.toString(x)).toString(), Info.getShareName());
          long space = Info.getMaxSpace();
          TWGSwDistRedirectorProp.redirectorProp.put(new StringBuffer("RedirectorMaxSpace_").append(Integer.toString(x)).toString(), Long.toString(space));
          int limit = Info.getUserLimit();
          TWGSwDistRedirectorProp.redirectorProp.put(new StringBuffer("RedirectorUserLimit_").append(Integer.toString(x)).toString(), Integer.toString(limit));
          int bw = Info.getAccessBW();
          TWGSwDistRedirectorProp.redirectorProp.put(new StringBuffer("RedirectorAccessBW_").append(Integer.toString(x)).toString(), Integer.toString(bw));
          // A null user or home directory is stored as an empty string so the property always
          // exists for the next load.
          TWGSwDistRedirectorProp.redirectorProp.put(new StringBuffer("RedirectorUser_").append(Integer.toString(x)).toString(), Info.getU() == null ? "" : Info.getU());
          TWGSwDistRedirectorProp.redirectorProp.put(new StringBuffer("RedirectorUserHomeDir_").append(Integer.toString(x)).toString(), Info.getHome() == null ? "" : Info.getHome());
          
          TWGRas.debug(262144L,new StringBuffer("Processing...").append(Info.getShareName()).append(" password ?").toString());
          // A null password is encrypted as an empty string. The IV below must match GetData's
          // derivation, with a null user hashed as the empty string.
          String s = Info.getP() == null ? "" : Info.getP();
          byte k[] = new byte[]{0x00, 0x00, 0x00, 0x00,
                  			   0x00, 0x00, 0x00, 0x00};
          byte  iv[] = new byte[8];
          int ivs = (Info.getU() == null) ?  "".hashCode()  : Info.getU().hashCode();
	      iv[0] = (byte)ivs;
	      iv[1] = (byte)(ivs*13);
	      iv[2] = (byte)(iv[0] + iv[1]);
	      iv[3] = (byte)(~iv[1]); 
	      iv[4] = (byte)(iv[0] + iv[3]);
	      iv[5] = (byte)(ivs*31);
	      iv[6] = (byte)(iv[5] ^ iv[4]);  
	      iv[7] = (byte)(iv[2] + 0x99);  
          long[][] ks = DES.allocate_key_sched();
          DES.des_key_sched(k, 0, ks);          
          // UTF8Len counts the encoded bytes, and bufSize rounds that up to a whole DES block of
          // 8; for example, 5 bytes become 8, 8 stay 8, and 0 stay 0.
          int len = UTF8Len(s);
          // pad the output buffer to a multiple of the DES block size
          int bufSize = len;
          if(len%8!=0) bufSize+=(8-len%8);
          byte[] output = new byte[bufSize];
          byte[] input = null;
         
          try{          	
      		input = s.getBytes("UTF8");
      	  }catch (UnsupportedEncodingException uex) {
      		TWGRas.error(262144L, "UnsupportedEncodingException ",  uex);
      	  }
          
          // Encrypts input.length bytes into the padded output buffer.
          DES.des_cbc_encrypt(input, 0, output, 0, input.length, ks, iv, true);
          StringBuffer sb = new StringBuffer();
    	  // Each encrypted byte becomes two lowercase hex digits, high nibble first; for example,
    	  // 0x4f becomes "4f", which GetData parses back.
    	  for(int i = 0; i < output.length; i++){
       	      int un = output[i] & 0xF0;    
              un = un >> 4;   
              sb.append(Integer.toHexString(un));	     
    	      int ln = output[i] & 0x0F;      
    	      sb.append(Integer.toHexString(ln));
    	  }
    	  
    	  String ek = new String(sb);
    	  
          TWGSwDistRedirectorProp.redirectorProp.put(new StringBuffer("RedirectorKey_").append(Integer.toString(x)).toString(), ek);
        }
 
          // Remove any extra entries left over from removed shares
        Enumeration e = TWGSwDistRedirectorProp.redirectorProp.keys();      
        while (e.hasMoreElements()) {
          String key = (String)e.nextElement();
          int offset = key.lastIndexOf('_');
          int counter = 0;
          if( offset != -1) {
            try {
              counter = Integer.parseInt(key.substring(offset + 1));
            }
            catch (NumberFormatException nfx) {
              TWGOutput.println(new StringBuffer("TWGSwDistServerGui.dialogEvent, NumberFormatException for key, ").append(key).toString());
            }
            TWGOutput.println(new StringBuffer("TWGSwDistServerGui.dialogEvent, Processing key, ").append(key).append(" which has value, ").append(counter).toString());
            if (counter >= (lm.size())) {
              TWGSwDistRedirectorProp.redirectorProp.remove(key);
              TWGOutput.println(new StringBuffer("TWGSwDistServerGui.dialogEvent, removed key, ").append(key).append(" which had value, ").append(counter).toString());
            }
          }
        }
               
        // Package deletion talks to the server, so it runs on its own thread. Closing the
        // redirector is queued on the shared work queue.
        DeletePackagesOnRedirector dltpkg = new DeletePackagesOnRedirector();
		dltpkg.start();  
        enqueueWork(new doRedirClose());
      }
   }
   
    /**
     * Queue element that closes the redirector properties after the save.
     */
    private static class	doRedirClose implements QueueElement
    {
    	doRedirClose()	 {}
    	public void process(int	type) {TWGSwDistRedirectorProp.closeRedirector();}
    }
  
    /**
     * Thread wrapper so deletePackagesOnRedirector runs off the thread that delivered the dialog
     * event.
     */
    private class DeletePackagesOnRedirector extends Thread {
    
		public void run()  {
	    	deletePackagesOnRedirector(); 
	    }
	 } 
   
   /**
    * Counts the bytes the string takes in UTF-8 form, char by char: 0x01 to 0x7F count 1, char 0
    * and 0x80 to 0x7FF count 2, and anything higher counts 3. For example, "a", "é", "€" give 1 +
    * 2 + 3 = 6. A null string gives 0.
    */
   static int UTF8Len(String s) {
		if (s == null)
			return 0;
		int strlen = s.length();
		int utf8len = 0;
		for ( int i = 0; i < strlen; i++) {
			int c = (int) s.charAt(i);
			if (c < 1 || c > 0x7F) {
				if (c > 2047)
					utf8len += 3;
				else
					utf8len += 2;
			} else
				utf8len += 1;
		}
		return utf8len;
	}

    /**
     * With exactly one share selected, its details are shown and Edit and Remove are enabled. With
     * several selected, Edit is disabled but Remove stays enabled, since removeName handles many
     * at once. With none selected, both are disabled. Any selection other than one restores the
     * empty placeholder in p2.
     */
    public void valueChanged(ListSelectionEvent e) {
      //Determine # of items selected
      int indexes[] = nameslist.getSelectedIndices();
      if (indexes.length == 1) {
        TWGSwDistShare stuff = (TWGSwDistShare)lm.getElementAt(indexes[0]);
        displayDetails(stuff);
        EditButton.setEnabled(true);
        RemoveButton.setEnabled(true);
      }
      else {
        //None or more than one item is selected, so clear the details
        if (indexes.length == 0) {
          RemoveButton.setEnabled(false);
        }
        EditButton.setEnabled(false);
        p2.removeAll();
        Dimension temp = new Dimension(SwingUtilities.computeStringWidth(getFontMetrics(NLSUtilities.getBoldFont()), getNlsString("selDetail")) + 30, p2.getPreferredSize().height);
        p2.add(new Box.Filler(temp, temp, new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE)));
        p2.invalidate();
        p2.validate();
        p2.repaint();
      }
      // The parent is revalidated as well, because the details panel can change the panel's
      // preferred size.
      getParent().invalidate();
      getParent().validate();
    }
    
    /**
     * Rebuilds the details panel from scratch for one share as label/value rows in a grid bag. The
     * user and home directory rows are added only when the share has a non-empty user. The label
     * fields are reassigned each time, so updateWithNewAttributes always colours the newest set.
     */
    public void displayDetails(TWGSwDistShare Info)
    {
      boolean displayFTPShare = false;
      
      if( (Info.getU() == null) || (Info.getU().equals(""))){
      	displayFTPShare = false;
      }else{
      	displayFTPShare = true;
      }
      
      //Clear the details from pane p2
      p2.removeAll();
      details = new JPanel();
      details.setLayout(new GridBagLayout());

      Font f = NLSUtilities.getBoldFont();

      snPanel = new JPanel(new GridBagLayout());
      lab1 = new JLabel(new StringBuffer().append(getNlsString("shareName")).append(":").toString());
  	  lab1.getAccessibleContext().setAccessibleDescription(getNlsString("shareNameDisplayAccessibleDesc"));
      lab1.setFont(f);
      // The label takes RELATIVE width and the value takes width 0 (REMAINDER), so each pair fills
      // one row; the value's weightx of 1.0 gives it the extra width.
      makeGridBagLayoutItem(snPanel, lab1, 0, 0, GridBagConstraints.RELATIVE,
                            GridBagConstraints.REMAINDER, 0.0, 0.0,
							5,1,GridBagConstraints.WEST , GridBagConstraints.NONE );
      lab2 = new JLabel(Info.getShareName());
  	  lab2.getAccessibleContext().setAccessibleDescription(getNlsString("shareNameDisplayAccessibleDesc"));
      makeGridBagLayoutItem(snPanel, lab2, 1, 0, 0,
                            GridBagConstraints.REMAINDER, 1.0, 0.0,
							5,1,GridBagConstraints.EAST , GridBagConstraints.NONE );
      makeGridBagLayoutItem(details, snPanel, 0, 0, 1, 1, 0.1, 0.1, 1,1,GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL );
                            
      dsPanel = new JPanel(new GridBagLayout());
      lab3 = new JLabel(new StringBuffer().append(getNlsString("mds")).append(":").toString());
  	  lab3.getAccessibleContext().setAccessibleDescription(getNlsString("mdsDisplayAccessibleDesc"));
      lab3.setFont(f);
      makeGridBagLayoutItem(dsPanel, lab3, 0, 0, GridBagConstraints.RELATIVE,
                            GridBagConstraints.REMAINDER, 0.0, 0.0,
							5,1,GridBagConstraints.WEST , GridBagConstraints.NONE );
      lab4 = new JLabel(Long.toString(Info.getMaxSpace()));
  	  lab4.getAccessibleContext().setAccessibleDescription(getNlsString("mdsDisplayAccessibleDesc"));
      makeGridBagLayoutItem(dsPanel, lab4, 1, 0, 0,
                            GridBagConstraints.REMAINDER, 1.0, 0.0,
							5, 1,GridBagConstraints.EAST , GridBagConstraints.NONE );
      makeGridBagLayoutItem(details, dsPanel, 0, 1, 1, 1, 0.1, 0.1,1,1, GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL  );

      clPanel = new JPanel(new GridBagLayout());
      lab5 = new JLabel(new StringBuffer().append(getNlsString("mcl")).append(":").toString());
  	  lab5.getAccessibleContext().setAccessibleDescription(getNlsString("mclDisplayAccessibleDesc"));
      lab5.setFont(f);
      makeGridBagLayoutItem(clPanel, lab5, 0, 0, GridBagConstraints.RELATIVE,
                            GridBagConstraints.REMAINDER, 0.0, 0.0,
							5,1,GridBagConstraints.WEST , GridBagConstraints.NONE );
      lab6 = new JLabel(Integer.toString(Info.getUserLimit()));
  	  lab6.getAccessibleContext().setAccessibleDescription(getNlsString("mclDisplayAccessibleDesc"));
      makeGridBagLayoutItem(clPanel, lab6, 1, 0, 0,
                            GridBagConstraints.REMAINDER, 1.0, 0.0,
							5,1,GridBagConstraints.EAST , GridBagConstraints.NONE );
      makeGridBagLayoutItem(details, clPanel, 0, 2,1, 1, 0.1, 0.1,1,1,GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL  );

      bwPanel = new JPanel(new GridBagLayout());        
      lab7 = new JLabel(new StringBuffer().append(getNlsString("lbw")).append(":").toString());
  	  lab7.getAccessibleContext().setAccessibleDescription(getNlsString("lbwDisplayAccessibleDesc"));
      lab7.setFont(f);
      makeGridBagLayoutItem(bwPanel, lab7, 0, 0, GridBagConstraints.RELATIVE,
                            GridBagConstraints.REMAINDER, 0.0, 0.0,
							5,1,GridBagConstraints.WEST , GridBagConstraints.NONE );
      lab8 = new JLabel(Integer.toString(Info.getAccessBW()));
  	  lab8.getAccessibleContext().setAccessibleDescription(getNlsString("lbwDisplayAccessibleDesc"));
      makeGridBagLayoutItem(bwPanel, lab8, 1, 0, 0,
                            GridBagConstraints.REMAINDER, 1.0, 0.0,
							5,1, GridBagConstraints.EAST , GridBagConstraints.NONE );
      // When there are no FTP rows, the bandwidth row is the last one. It gets gridheight 0
      // (REMAINDER) and weighty 1.0, so the extra height goes below it and the rows stay packed at
      // the top.
      makeGridBagLayoutItem(details, bwPanel, 0, 3, 1, displayFTPShare?1:0, 0.1, displayFTPShare?0.1:1.0, 1,1,GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL  );   
                           
	  if(displayFTPShare){  
        ftpUPanel = new JPanel(new GridBagLayout());
      	lab9 = new JLabel(new StringBuffer().append(getNlsString("ftpShareUid")).append(":").toString());
  	  	lab9.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareUidDisplayAccessibleDesc"));
      	lab9.setFont(f);
      	makeGridBagLayoutItem(ftpUPanel, lab9, 0, 0, GridBagConstraints.RELATIVE,
                            GridBagConstraints.REMAINDER, 0.0, 0.0,
							5,1,GridBagConstraints.WEST , GridBagConstraints.NONE );
      	lab10 = new JLabel(Info.getU());
  	  	lab10.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareUidDisplayAccessibleDesc"));
      	makeGridBagLayoutItem(ftpUPanel, lab10, 1, 0, 0,
                            GridBagConstraints.REMAINDER, 1.0, 0.0,
							        5,1, GridBagConstraints.EAST , GridBagConstraints.NONE );
      	makeGridBagLayoutItem(details, ftpUPanel, 0, 4, 1, 1, 0.1, 0.1, 1,1,GridBagConstraints.NORTH , GridBagConstraints.HORIZONTAL  );

        ftpHomePanel = new JPanel(new GridBagLayout());
      	lableHomeStr = new JLabel(new StringBuffer().append(getNlsString("ftpShareHome")).append(":").toString());
  	  	lableHomeStr.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareHomeDisplayAccessibleDesc"));
      	lableHomeStr.setFont(f);
      	makeGridBagLayoutItem(ftpHomePanel, lableHomeStr, 0, 0, GridBagConstraints.RELATIVE,
                            GridBagConstraints.REMAINDER, 0.0, 0.0,
							 5,1,GridBagConstraints.WEST , GridBagConstraints.NONE );
      	lableHomeVal = new JLabel(Info.getHome());
  	  	lableHomeVal.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareHomeDisplayAccessibleDesc"));
      	makeGridBagLayoutItem(ftpHomePanel, lableHomeVal, 1, 0, 0,
                            GridBagConstraints.REMAINDER, 1.0, 0.0,
							5,1, GridBagConstraints.EAST , GridBagConstraints.NONE );
      	// The home row is the last row of an FTP share, so it takes the remaining height
      	// (gridheight 0, weighty 1.0) in the same way.
      	makeGridBagLayoutItem(details, ftpHomePanel, 0,5, 1, 0, 0.1, 1.0, 1,1,GridBagConstraints.NORTH ,  GridBagConstraints.HORIZONTAL); 
      }                       

      p2.add(details, BorderLayout.CENTER);
      //update the GUI on the screen
      p2.invalidate();
      p2.validate();
      p2.repaint();

      // Applies the console colours to the components that were just created.
      updateWithNewAttributes(main_console.getWindowAttributes());
    }
    
    /**
     * Dispatches button presses to the add, edit and remove handlers, and toggles the kbps field
     * from the bwcb check box.
     */
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      if (source instanceof JButton) {
        if (source == AddButton) {
          addNames();
        }
        else if (source == EditButton) {
          editNames();
        }
        else if (source == RemoveButton) {
          removeName();
        }
      }
      if (source instanceof JCheckBox) {
        if (source == bwcb) {
          if (bwcb.isSelected())
            kbps.setEnabled(true);
          else
            kbps.setEnabled(false);
        }
      }
    }
    
    /**
     * Removal is all or nothing. If the server reports any selected share in use, an error names
     * the share and the package, and nothing is removed. Otherwise the matching file entries are
     * marked in deleteIndices for deletePackagesOnRedirector and the shares are taken out of lm.
     * The confirmation is asked only when delete prompting option 2 is set, and any answer other
     * than 0 cancels.
     */
    private void removeName() {
      // Only prompt if necessary
      if(TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(2) &&
      	TWGOptionPane.showConfirmDialog(this, getNlsString("removeShareWarn"), getNlsString("removeShare"), 0, 3) != 0)
      	return;
      lastAct = REMOVE;
      boolean removed = true;
      int[] itemIndexes = nameslist.getSelectedIndices();
      for (int i = itemIndexes.length - 1; i >= 0; i--) {
        String share = ((TWGSwDistShare)lm.get(itemIndexes[i])).getShareName();

        StringBuffer pkgB = new StringBuffer();
        if (isShareInUse(share, pkgB)) {
          removed = false;
          String [] s = new String[2];
          s[0] = share;
          s[1] = new String(pkgB);
          TWGOptionPane.showMessageDialog(this, MessageFormat.format(getNlsString("removeErrorMsg"), s), getNlsString("removeShareName"), 0);
          // Setting i to 0 ends the loop after this pass, so only the first share found in use is
          // reported.
          i = 0;
        }
      }
      if(removed) {
      	// Bits index redirInfo, that is, file positions, not list positions, because packageInfo
      	// and the saved share names are stored in that order.
      	deleteIndices = new BitSet(redirInfo.length);
        for (int i = itemIndexes.length - 1; i >= 0; i--) {
            // Check to see if the redir file has entry, if so update the deleteIndices array, and delete the packages
          for (int j = 0; j < redirInfo.length;j++) {
            TWGSwDistShare dstemp = (TWGSwDistShare)lm.elementAt(itemIndexes[i]);
            // Matching is by name, ignoring case, so a share added in this session that is not in
            // the file marks nothing and has no packages deleted.
            if (redirInfo[j].getShareName().equalsIgnoreCase(dstemp.getShareName())) {
              deleteIndices.set(j);
              if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, new StringBuffer("TWGSwDistServerGui.removeName. removing ").append(redirInfo[j].getShareName()).toString());
	        }
	      }
	      // Indices are removed from highest to lowest so the lower indices stay valid; for
	      // example, with [1, 3] selected, removing 1 first would shift the item at 3 down to 2.
	      lm.removeElementAt(itemIndexes[i]);
	    }
	    nameslist.clearSelection();
	    p2.removeAll();
	    p2.repaint();
	    // Marks the redirector data as changed.
	    TWGSwDistRedirectorProp.isDirty = true;
	    EditButton.setEnabled(false);
	    RemoveButton.setEnabled(false);
      }
    }
    
    /**
     * Edit is enabled only for a single selection, so the loop sets Info and editIdx once;
     * verifyOnClose later replaces the element at editIdx.
     */
    private void editNames() {
      lastAct = EDIT;
      int[] itemIndexes = nameslist.getSelectedIndices();
      //	Should only be one at this time
      for (int i = itemIndexes.length - 1; i >= 0; i--) {
        Info = (TWGSwDistShare)lm.getElementAt(itemIndexes[i]);
        editIdx = itemIndexes[i];
      }
      frame = (UFFrame)UFFrame.getTopLevelParent((Component)this);
      spop = new SharePopUp(frame, getNlsString("editShareName"),Info);
      spop.show();
    }
    
    /**
     * A null Info makes the dialog fill in the defaults: 500 for space, 10 for the client limit
     * and 0 for bandwidth.
     */
    private void addNames() {
      lastAct = ADD;
      discLastAct = ADD;
      Info = null;
      frame = (UFFrame)UFFrame.getTopLevelParent((Component)this);
      spop = new SharePopUp(frame, getNlsString("addShareName"),Info);
      spop.show();
    }
    
    /**
     * Runs on its own thread after OK. It returns at once when no share is marked. It creates one
     * service node and finds the server task name on it, using the first marked share. Then, for
     * every marked share, it removes that share's package keys from the preferences and has the
     * server delete each package file.
     */
    private void deletePackagesOnRedirector() {  
      if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector.");
      ServiceNode sn = null;
      String task = "";
      // BitSet.length() is the index of the highest set bit plus one, so 0 means no share is
      // marked.
      if (deleteIndices == null || deleteIndices.length() == 0)  return;
      // Determine that at least one redirector is marked for delete of packages
      int jj;
      for (jj = 0; jj < deleteIndices.length(); jj++) {
        if (deleteIndices.get(jj)) {
          if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,new StringBuffer("TWGSwDistServerGui.deletePackagesOnRedirector. will delete packages on share ").append(redirInfo[jj].getShareName()).toString());  
          // Now create the service node
          try {
            sn = new ServiceNode();
            if (!sn.Create()) {
              if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector. Could not create service node");
              return;
            }
          }
          catch (BadServiceNodeImplException snix) {
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector. Could not create service node");
            return;
          }
          catch (ServiceNodeClosedException sncx) {
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector. Could not create service node");
            return;
          }
          catch (ServiceNodeException snx) {
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector. Could not create service node");
            return;
          }
          // get the software distribution server task running on the node
          LongKeyTable key = TWGRemoteTaskManager.getTasks(sn);
          key.GetAllKeys();
          Enumeration enumeration = null;
          int index = 0;
          for (enumeration = key.GetObjects(); enumeration.hasMoreElements(); index++) {
            task = (String)enumeration.nextElement();
            if (task.startsWith("Tivoli|TWGSwDistribution|TWGSwDistServer")) {
              if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,new StringBuffer("TWGSwDistServerGui.deletePackagesOnRedirector. Found task for Delete:").append(task).toString());
              break;            
            }
          }
          // Just do one at a time - only one service node
          break;	
        }
      }
      // No distribution point is marked in deleteIndices
      if (jj >= deleteIndices.length()) {
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector. Nothing to delete");
        return;
      }
     
      //Clear swdist preferences for the deleted packages.
      for (jj = 0; jj < deleteIndices.length(); jj++) {
        if (deleteIndices.get(jj)) {
          String colonlessKeyString = redirInfo[jj].getShareName().toString().replace(':','_');
          TWGSwDistPrefProp.preferencesProp.remove(colonlessKeyString+"_PackageIDs");
          for (int kk = 0; kk < packageInfo[jj].length; kk++) {
            // The package IDs are turned back into the base-36 strings that GetData used in the
            // key names.
            TWGSwDistPrefProp.preferencesProp.remove(colonlessKeyString+"_PackageFile_"+Long.toString(packageInfo[jj][kk].getID(), 36));
            TWGSwDistPrefProp.preferencesProp.remove(colonlessKeyString+"_PackageTitle_"+Long.toString(packageInfo[jj][kk].getID(), 36));
            TWGSwDistPrefProp.preferencesProp.remove(colonlessKeyString+"_PackageSize_"+Long.toString(packageInfo[jj][kk].getID(), 36));
            TWGSwDistPrefProp.preferencesProp.remove(colonlessKeyString+"_PackageLastUsedTime_"+Long.toString(packageInfo[jj][kk].getID(), 36));
            TWGSwDistPrefProp.preferencesProp.remove(colonlessKeyString+"_PackageType_"+Long.toString(packageInfo[jj][kk].getID(), 36));   
            long cmdID = -1;
            cmdID = 81L;
	    // Run the refresh subtask on the remote endpoint
	    Random rand = new Random();
	    // A random activation id identifies this run of the refresh subtask;
	    // activateSubtaskAndWait returns once it is active and reports its remote id.
	    long act = rand.nextLong();
	    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,new StringBuffer("TWGSwDistServerGui.deletePackagesOnRedirector. Refresh subtask id = ").append(act).toString());
	    PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait( sn, act, task,"refreshPkgSubtask");
	    // Use the result of the subtask to get the id of the service job on the endpoint
	    Command idCmd = new Command(82L);
	    idCmd.SetDestinationAddress("TWGSwDistServer");
	    byte[] idBB = new byte[8];
            IntelByteBuffer.WriteLong64(idBB, al.remoteId, 0);
	    idCmd.AddInputParm(idBB);
	    // Registers this panel so the server's result command reaches CommandReceived, which
	    // closes the preferences.
	    sn.RegisterDefaultCommandListener(this);
	
	    try {
		    sn.SendCommand(idCmd);
	    }
	    catch (ServiceNodeClosedException sncx) {
	    }
	    catch (ServiceNodeException snx) {
	    }
	    catch (InterruptedException ix) {
	    }
	    int id = IntelByteBuffer.ReadLONG(idCmd.OutputParm(0), 0);
                  
	    if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,new StringBuffer("TWGSwDistServerGui.deletePackagesOnRedirector. Service job has id:").append(id).toString());
            //Send the package id, share name and file name to the service job
            Command saCmd = new Command(cmdID);
            saCmd.SetDestinationAddress(new StringBuffer("FDSServiceJob_").append(id).toString());
            long packageID = packageInfo[jj][kk].getID();
            byte[] packageIDBB = new byte[8];
            IntelByteBuffer.WriteLong64(packageIDBB, packageID, 0);
            saCmd.AddInputParm(packageIDBB);
            String shareName = redirInfo[jj].getShareName();
            byte[] shareNameBB = new byte[IntelByteBuffer.GetUTF8Length(shareName)];
            IntelByteBuffer.WriteUTF8(shareNameBB, shareName, 0);
            saCmd.AddInputParm(shareNameBB);
            String fileName = packageInfo[jj][kk].getFile();
            byte[] fileNameBB = new byte[IntelByteBuffer.GetUTF8Length(fileName)];
            IntelByteBuffer.WriteUTF8(fileNameBB, fileName, 0);
            saCmd.AddInputParm(fileNameBB);
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,new StringBuffer("TWGSwDistServerGui.deletePackagesOnRedirector. packageID ")
                                                    .append(packageID).append(", shareName ").append(shareName).append(", fileName ").append(fileName)
                                                    .toString());
            // Send failures are swallowed, so the only trace of a failed delete is the return code
            // logged below.
            try {
              if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector. Sending delete command with share and package.");
              sn.SendCommand(saCmd);
            }
            catch (ServiceNodeClosedException sncx) {
            }
            catch (ServiceNodeException snx) {
            }
            catch (InterruptedException ix) { }
            if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,new StringBuffer("TWGSwDistServerGui.deletePackagesOnRedirector. Check command completed. RC=").append(saCmd.ReturnCode()).append(" Wait for results command.").toString());
	          
          }//for - kk  Packages for ith Share
        }//if - is marked for delete
      }//for - go through deleteIndices of shares
      // Cleared so a later OK on this panel does not repeat the deletions.
      deleteIndices = null;
      if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L,"TWGSwDistServerGui.deletePackagesOnRedirector.");   
    } //method
  
    //
    // Receives commands from client tasks; command 89 closes the preferences
    //
    public boolean CommandReceived(ServiceNode sn, Command cmd) {                                                      
      if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L,new StringBuffer("TWGSwDistServerGui.CommandReceived. Received ").append(cmd.toString()).toString() );
     
      // The result command closes the preferences. Any other code is only logged, and true is
      // returned either way.
      if (cmd.CommandCode()== TWGSwDistConstants.REDIR_MAINT_RESULT) {
      	TWGSwDistPrefProp.closePreferences();
       } else {
		    TWGRas.error(262144L,"TWGSwDistServerGui.CommandReceived() - Error - unknown command received");
  		}

      return(true);
    }	
       
  
  /**
   * Detaches every listener this panel registered, including the one on the main console, so the
   * console no longer calls back into a panel that has left the window.
   */
  public void removeNotify() {
    main_console.removeWindowAttributeChangeListener(this);
    RemoveButton.removeActionListener(this);
    AddButton.removeActionListener(this);
    EditButton.removeActionListener(this);
    bwcb.removeActionListener(this);
    nameslist.removeListSelectionListener(this);
    super.removeNotify();
  }

  /**
   * Gets an NLS string from the resource bundle.
   * @param ID The id of the string to retrieve.
   * @return String The string, or null if it is missing.
   */
  public String getNlsString(String ID) {
    // A missing key leaves name null, so callers get null instead of an exception.
    String name = null;
    try {
      name = mlb.getString(Locale.getDefault(), ID);
    }
    catch (MissingResourceException mrx) {
    }
    return name;
  }
  
  /**
   * Gets the map file for the context sensitive help for the GUI.
   * @return String The map file.
   */
  public String getHelpTopicsMapping() {
     return "/com/syrerio/twg/softwaredist/TWGSwDistHelp";
  }
  
  /**
   * Gets the id for the context sensitive help topic for the GUI.
   * @return String The topic id.
   */
  public String getHelpTopicID()
  {
    return "TWGSwDist.Server";
  }

     /** Initialize the main console, the resource bundle and the
     *   bandwidth check box. */
   public boolean pInit() {
     boolean RC = true;

     main_console = TWGMainGUI.getMainConsole();


    /*
      Define the resource bundle to use.
      */
      try
      {
        this.mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
      }
      catch (MissingResourceException mrx)
      {
        mlb = null;
      }
 
    bwcb = new JCheckBox(getNlsString("lbw"));

     return RC;
  }

    /**  This routine is used to set the constraints on a object placed
      into a Grid Bag Layout
        @param cont      The container to place the object
        @param arg       The object to place
        @param x         gridx  constraint value
        @param y         gridy  constraint value
        @param w         gridwidth  constraint value
        @param h         gridheight constraint value
        @param wx        weightx  constraint value
        @param wy        weighty  constraint value
        @param iX        ipadx  constraint value
        @param iY        ipady  constraint value
        @param anchor        anchor constraint value
        @param fill        fill constraint value
    */
    public static void makeGridBagLayoutItem(Container cont, Object arg, int x,
                                         int y,  int w, int h,
                                         double wx, double wy,
										 int iX, int iY, int anchor, int fill) {
    // cont must already use a GridBagLayout and arg must be a Component, because both are cast.
    // Every item gets fixed 5-pixel left and right insets, and the constraints are set right after
    // the component is added.
    GridBagLayout gbl = (GridBagLayout)cont.getLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = anchor;
    c.fill = fill;
    // place and configure the components in the appropriate cells
    c.gridx = x;
    c.gridy = y;
    c.gridwidth = w;
    c.gridheight = h;
    c.weightx  = wx;
    c.weighty  = wy;
    c.ipadx = iX;
    c.ipady = iY;
	c.insets = new Insets(0,5,0,5);
    
    Component comp = (Component)arg;
    cont.add(comp);
	gbl.setConstraints(comp, c);
  }

    //	Instance Variables 
    private TWGMainGUI main_console = null;
    // GUI Component
    private JPanel p1 = null;
    private CompoundBorder p1Border = null;
    private JPanel p2 = null;
    private CompoundBorder p2Border = null;
    private JPanel details = null;
    private JPanel snPanel = null;
    private JPanel dsPanel = null;
    private JPanel clPanel = null;
    private JPanel bwPanel = null;
    private JPanel listPanel = null;
    private JPanel ftpUPanel = null;
    private JPanel ftpHomePanel = null;
    private JList nameslist = null;
    private JScrollPane sp = null;
    private DefaultListModel lm = null;
    /**
     * Position in lm of the share being edited; set by editNames and used by verifyOnClose to skip
     * the duplicate check for that entry and to replace it.
     */
    private int editIdx = 0;
    /**
     * ADD, EDIT or REMOVE; verifyOnClose uses it to choose between appending and replacing.
     */
    private int lastAct;
    private JButton AddButton;
    private JButton EditButton;
    private JButton RemoveButton;
    private JCheckBox bwcb;
    private UFFrame frame = null;
    private JLabel lab1;
    private JLabel lab2;
    private JLabel lab3;
    private JLabel lab4;
    private JLabel lab5;
    private JLabel lab6;
    private JLabel lab7;
    private JLabel lab8;
    private JLabel lab9;
    private JLabel lab10;
    private JLabel lableHomeStr;
    private JLabel lableHomeVal;
    private JPanel btn;
    private MultiLocaleBundle mlb = null;
    //Remember if we are creating a local share or if the added share was a discover
    //share that was duplicated locally
    private int discLastAct;
    public static final int ADD = 1;
    public static final int EDIT = 2;
    public static final int REMOVE = 3;
    /**
     * Static, so it holds the count from the most recent load by any instance; doGetData compares
     * it with lm.size().
     */
    private static int globalShareCount;
    /**
     * The share passed to the dialog: the selected share for Edit, or null for Add. dialogEvent
     * also reuses it as its loop variable.
     */
    private TWGSwDistShare Info = null;
    private JTextField kbps;
    private SharePopUp spop = null;
    /**
     * Indexed like redirInfo by file position, then by package, so deletePackagesOnRedirector can
     * find the records of a removed share.
     */
    private TWGSwDistPackageInfo packageInfo[][] = null;
    private TWGSwDistShare redirInfo[] = null;
    /**
     * Bit j set means file entry j was removed and its packages must be deleted; the field is
     * replaced on each removal and cleared after deletion.
     */
    private BitSet deleteIndices = null;
    

    //  Class to render the display
    class ListRenderer extends DefaultListCellRenderer
    {
        public ListRenderer()
        {
        }

        /**
         * Shows a String value as the cell text, or empty text for null. Values must be Strings
         * because of the cast.
         */
        public Component getListCellRendererComponent
        (
            JList list,
            Object     value,   // value to display
            int        index,   // cell index
            boolean    isSelected, // is the cell selected
            boolean    cellHasFocus // does the cell have focus
        )
        {
            super.getListCellRendererComponent(list, value, index,
            isSelected, cellHasFocus);
            String listEntry = (String)value;

            if (listEntry != null)
            {
                setText(listEntry);
            }
            else
            {
                setText("");
            }

            return this;
        }
    }

      //
      // Service Add Edit  Dialog
      //
    class SharePopUp extends TWGDialog implements ActionListener, KeyListener, FocusListener
    {
        private TWGDialogPanel mainPanel;

 	    public SharePopUp(UFFrame parent, String dialogTitle,	TWGSwDistShare initialParms)
	    {
      		super(parent, true);
      		setTitle(dialogTitle);
      		addClient(new JScrollPane(buildView(initialParms)));
      		setResizable(true);
      		// OK is enabled only while the share name field holds non-blank text; keyReleased
      		// keeps it updated.
      		getOKButton().setEnabled(okIsAllowed());
	  		
      		switch(errCode)
      		{
	      		case BAD_PW:
		  			setDefaultFocusComponent(pw1Field);
		  			pw1Field.requestFocus();
		  			break;
		  			
	      		default:
	      			// By default focus goes to the share name, with its text selected so it can be
	      			// typed over.
	      			setDefaultFocusComponent(snField);
			  		snField.requestFocus();
			  		snField.selectAll();
	      	}
      	}
      	
    	public JPanel buildView(TWGSwDistShare info)
        {
          TWGRas.debug(262144L, "Entered buildview");
          mainPanel = new TWGDialogPanel();
          populateJP(info);
          return mainPanel;
        }

        /**
         * Toggles the bandwidth field with its check box, then passes every event on to TWGDialog
         * for its own buttons.
         */
        public void actionPerformed(ActionEvent e) {
          Object source = e.getSource();
          if (source instanceof JCheckBox) {
            if (source == bwCheck) {
              if (bwCheck.isSelected())
                bwField.setEnabled(true);
              else
                bwField.setEnabled(false);
              invalidate();
              validate();
              repaint();
            }
          }
          super.actionPerformed(e);
        }      
      	
     	public void removeNotify() {
     		bwCheck.removeActionListener	(this);
     		snField.removeKeyListener		(this);
     		snField.removeFocusListener		(this);
     		dsField.removeKeyListener		(this);
     		msField.removeKeyListener		(this);
     		bwField.removeKeyListener		(this);
     		
     		// The FTP fields exist only when populateJP built them under the same version test, so
     		// they are detached under that same test.
     		if(serverIsVersion2)
     		{
	     		userField.removeKeyListener	(this);
	     		pw1Field.removeKeyListener	(this);
	     		pw2Field.removeKeyListener	(this);
	     		homeField.removeKeyListener	(this);
	       	}
      		super.removeNotify();
        }  
      	    
	    /**
	     * Builds the share fields as label/field rows with a 10:90 width split, adds the FTP
	     * account panel for version 2 servers, and then fills the fields from Info, or from the
	     * defaults when Info is null.
	     */
	    public void	populateJP(TWGSwDistShare Info)
	    {
        	long space = 0;
      		int limit = 0;
      		int bw = 0;
      		boolean bwflag = false;
      		String share = null;
      		String spaceString = null;
            String limitString = null;
            String bwString = null;
            String userString = null;
            String pString = null;
            String homeString = null;

        	Font f = NLSUtilities.getBoldFont();
	  		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
	  		mainPanel.setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),new EmptyBorder(10, 10, 10, 10)));
          	mainPanel.setAlignmentX(0);	  		
	  		
	  		shareInfoPanel = new TWGDialogPanel();
	  		GridBagLayout topgbl = new GridBagLayout();
	  		GridBagConstraints topgbc = new GridBagConstraints();
	  		shareInfoPanel.setLayout(topgbl); 
	  		TWGRas.debug(262144L, new StringBuffer("Getting shareInfo to ").append(getNlsString("shareInfo")).toString());
	  		shareInfoPanelBorder = new TitledBorder(getNlsString("shareInfo"));
	  		shareInfoPanelBorder.setTitleFont(f);
	  		shareInfoPanel.setBorder(shareInfoPanelBorder);
	  		shareInfoPanel.getAccessibleContext().setAccessibleDescription(getNlsString("shareInfoAccessibleDesc"));  
			topgbc.ipadx = 5;
            topgbc.ipady = 1;
            topgbc.gridx = 0;
            topgbc.gridy = 0;
            topgbc.fill = GridBagConstraints.BOTH;
            topgbc.insets = new Insets(3,5,3,5);
            topgbc.gridwidth = 1;
            topgbc.weightx = 10;
            topgbc.anchor = GridBagConstraints.WEST;

            snPanel2 = new TWGDialogPanel(topgbl);
      		snPrompt = new JLabel(getNlsString("shareName"));
      		snField = new JTextField();
      		snField.addKeyListener(this);
            snField.addFocusListener (this);
            snField.getAccessibleContext().setAccessibleName(snPrompt.getText());
            snField.getAccessibleContext().setAccessibleDescription(getNlsString("shareNameAccessibleDesc"));
            String	strTip;
	  		// The tooltip key follows the same cases as checkName: version 3 with uncSupport "1"
	  		// accepts UNC or FTP names, version 3 otherwise accepts FTP only, version 2 accepts
	  		// both, and older servers accept UNC only.
	  		if(serverIsVersion3)
			{
				if(uncSupport.equals("1"))
		  			strTip = "nameTipWithFTPV3";
				else
					strTip = "nameTipFTP";
	   		}
	   		else if(serverIsVersion2)
	   			strTip = "nameTipWithFTP";
	   		else
	   			strTip = "nameTip";	   		
            snField.setToolTipText(getNlsString(strTip));
            snField.setColumns(20);  
            topgbl.setConstraints(snPrompt,topgbc);
            shareInfoPanel.add(snPrompt);
            topgbc.gridx = 1;
            topgbc.gridwidth = 2;
            topgbc.weightx = 90;
            topgbc.anchor = GridBagConstraints.WEST;

            topgbl.setConstraints(snField,topgbc);
            shareInfoPanel.add(snField);   

            dsPanel2 = new TWGDialogPanel(topgbl);
            dsPrompt = new JLabel(getNlsString("mds"));
            dsField = new JTextField();
            dsField.setColumns(7);
            dsField.addKeyListener(this);
            dsField.getAccessibleContext().setAccessibleName(dsPrompt.getText());
            dsField.getAccessibleContext().setAccessibleDescription(getNlsString("mdsAccessibleDesc"));

            topgbc.fill = GridBagConstraints.BOTH;
            topgbc.gridx = 0;
            topgbc.gridy = 1;
            topgbc.gridwidth = 1;
            topgbc.weightx = 10;
            topgbc.anchor = GridBagConstraints.WEST;

            topgbl.setConstraints(dsPrompt,topgbc);
            shareInfoPanel.add(dsPrompt);
            topgbc.gridx = 1;
            topgbc.gridwidth = 2;
            topgbc.weightx = 90;
            topgbc.anchor = GridBagConstraints.WEST;
            topgbl.setConstraints(dsField,topgbc);
            shareInfoPanel.add(dsField);  

            msPanel2 = new TWGDialogPanel(topgbl);
            msPrompt = new JLabel(getNlsString("mcl"));
            msField = new JTextField();
            msField.setColumns(7);
            msField.addKeyListener(this);
            msField.getAccessibleContext().setAccessibleName(msPrompt.getText());
            msField.getAccessibleContext().setAccessibleDescription(getNlsString("mclAccessibleDesc"));
            
            topgbc.fill = GridBagConstraints.BOTH;
            topgbc.gridx = 0;
            topgbc.gridy = 2;
            topgbc.gridwidth = 1;
            topgbc.weightx = 10;
            topgbc.anchor = GridBagConstraints.WEST;

            topgbl.setConstraints(msPrompt,topgbc);
            shareInfoPanel.add(msPrompt);
            topgbc.gridx = 1;
            topgbc.gridwidth = 2;
            topgbc.weightx = 90;
            topgbc.anchor = GridBagConstraints.WEST;

            topgbl.setConstraints(msField,topgbc);
            shareInfoPanel.add(msField); 
            
            bwPanel2 = new TWGDialogPanel(topgbl);                     
            bwCheck = new TWGDialogCheckBox(getNlsString("lbw"));
            bwCheck.addActionListener(this);
            bwCheck.getAccessibleContext().setAccessibleDescription(getNlsString("lbwAccessibleDesc"));
            bwField = new JTextField();
            bwField.setColumns(7);
            bwField.addKeyListener(this);
            bwField.getAccessibleContext().setAccessibleName(getNlsString("bwFieldAccessibleName"));
            bwField.getAccessibleContext().setAccessibleDescription(getNlsString("bwFieldAccessibleDesc"));

            topgbc.fill = GridBagConstraints.BOTH;
            topgbc.gridx = 0;
            topgbc.gridy = 3;
            topgbc.gridwidth = 1;
            topgbc.weightx = 10;
            topgbc.anchor = GridBagConstraints.WEST;

            topgbl.setConstraints(bwCheck,topgbc);
            shareInfoPanel.add(bwCheck);
            topgbc.gridx = 1;
            topgbc.gridwidth = 2;
            topgbc.weightx = 90;
            topgbc.anchor = GridBagConstraints.WEST;
            topgbl.setConstraints(bwField,topgbc);
            shareInfoPanel.add(bwField); 
 
            // The FTP account panel is only shown for version 2 servers
            mainPanel.add(shareInfoPanel);        

	  		// Version 3 servers also pass this test (see serverIsVersion2), so they get the FTP
	  		// account panel too.
	  		if(serverIsVersion2)
	  		{
		  		GridBagLayout botgbl = new GridBagLayout();
	  			GridBagConstraints botgbc = new GridBagConstraints();
		        ftpAcctInfoPanel = new TWGDialogPanel();
	  			ftpAcctInfoPanel.setLayout(botgbl); 
	  			ftpAcctInfoPanelBorder = new TitledBorder(getNlsString("ftpShareInfo"));
	  			ftpAcctInfoPanelBorder.setTitleFont(f);
	  			ftpAcctInfoPanel.setBorder(ftpAcctInfoPanelBorder);
			  	ftpAcctInfoPanel.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareInfoAccessibleDesc"));  
				botgbc.ipadx = 5;
            	botgbc.ipady = 1;
            	botgbc.gridx = 0;
            	botgbc.gridy = 0;
            	botgbc.fill = GridBagConstraints.BOTH;
            	botgbc.insets = new Insets(5,5,5,5);
            	botgbc.gridwidth = 1;
            	botgbc.weightx = 40;
            	botgbc.anchor = GridBagConstraints.WEST;
            	
		        userPrompt = new JLabel(getNlsString("ftpShareUid"));
		        userField = new JTextField();
		        userField.setColumns(13);
		        userField.addKeyListener(this);
		        userField.getAccessibleContext().setAccessibleName(userPrompt.getText());
	      		userField.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareUidAccessibleDesc"));  
		 		botgbl.setConstraints(userPrompt,botgbc);
	  			ftpAcctInfoPanel.add(userPrompt);
	  			botgbc.gridx = 1;
            	botgbc.gridwidth = 2;
            	botgbc.weightx = 60;
		  		botgbl.setConstraints(userField,botgbc);
	  			ftpAcctInfoPanel.add(userField);
	  			
		        pw1Prompt = new JLabel(getNlsString("ftpSharePw"));
		        pw1Field = new JPasswordField();
		        pw1Field.setColumns(21);
		        pw1Field.setEchoChar('*');
		        pw1Field.addKeyListener(this);
		        pw1Field.getAccessibleContext().setAccessibleName(pw1Prompt.getText());
		        pw1Field.getAccessibleContext().setAccessibleDescription(getNlsString("ftpSharePwAccessibleDesc"));  
		        botgbc.gridx = 0;
		        botgbc.gridy = 1;
            	botgbc.gridwidth = 1;
            	botgbc.weightx = 40;
		 		botgbl.setConstraints(pw1Prompt,botgbc);
	  			ftpAcctInfoPanel.add(pw1Prompt);
	  			botgbc.gridx = 1;
            	botgbc.gridwidth = 2;
            	botgbc.weightx = 60;
		  		botgbl.setConstraints(pw1Field,botgbc);
	  			ftpAcctInfoPanel.add(pw1Field);
	  			
		        pw2Prompt = new JLabel(getNlsString("ftpShareCPw"));
		        pw2Field = new JPasswordField();
		        pw2Field.setColumns(21);
		        pw2Field.setEchoChar('*');
		        pw2Field.addKeyListener(this);
		        pw2Field.getAccessibleContext().setAccessibleName(pw2Prompt.getText());
		        pw2Field.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareCPwAccessibleDesc"));  
		        botgbc.gridx = 0;
		        botgbc.gridy = 2;
            	botgbc.gridwidth = 1;
            	botgbc.weightx = 40;
		 		botgbl.setConstraints(pw2Prompt,botgbc);
	  			ftpAcctInfoPanel.add(pw2Prompt);
	  			botgbc.gridx = 1;
            	botgbc.gridwidth = 2;
            	botgbc.weightx = 60;
		  		botgbl.setConstraints(pw2Field,botgbc);
	  			ftpAcctInfoPanel.add(pw2Field);
	  			
		        homePrompt = new JLabel(getNlsString("ftpShareHome"));
		        homeField = new JTextField();
		        homeField.setColumns(13);
		        homeField.addKeyListener(this);
		        homeField.getAccessibleContext().setAccessibleName(homePrompt.getText());
		        homeField.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareHomeAccessibleDesc")); 
		        botgbc.gridx = 0;
		        botgbc.gridy = 3;
           		botgbc.gridwidth = 1;
            	botgbc.weightx = 40;
		 		botgbl.setConstraints(homePrompt,botgbc);
	  			ftpAcctInfoPanel.add(homePrompt);
	  			botgbc.gridx = 1;
            	botgbc.gridwidth = 2;
            	botgbc.weightx = 60;
		  		botgbl.setConstraints(homeField,botgbc);
	  			ftpAcctInfoPanel.add(homeField);	  						  			
             
 				mainPanel.add(ftpAcctInfoPanel);
 			}
      	    
      	    if (Info != null)
	  		{
	    		share = Info.getShareName();
	    		space = Info.getMaxSpace();
	    		spaceString = Long.toString(space);
	    		limit = Info.getUserLimit();
	    		limitString = Integer.toString(limit);
	    		bw = Info.getAccessBW();
	    		bwString = Integer.toString(bw);
                userString = Info.getU();
                pString = Info.getP();
                homeString = Info.getHome();
	  		}
	  		else
	  		{
	    		// The defaults for a new share are the same as the values verifyOnClose uses when
	    		// a field is left empty.
	    		space = 500;
	    		spaceString = Long.toString(space); 
	    		limit = 10;
	    		limitString = Integer.toString(limit); 
	    		bw = 0;
	    		bwString = Integer.toString(bw); 
	  		}
      	    // A bandwidth of 0 shows as an unchecked box with the field disabled; verifyOnClose
      	    // saves 0 whenever the box is unchecked.
      	    if (bw == 0)
            {
              bwField.setEnabled(false);
              bwCheck.setSelected(false);
            }
            else {
              bwField.setEnabled(true);
              bwCheck.setSelected(true);
            }
            snField.setText(share);
            dsField.setText(spaceString);
            msField.setText(limitString);
            bwField.setText(bwString);
            if(serverIsVersion2)
            {
	            userField.setText(userString);
	            // Both password fields get the stored password, so an unchanged edit passes the
	            // match check in verifyOnClose.
	            pw1Field.setText(pString);
	            pw2Field.setText(pString);
	            homeField.setText(homeString);
            }

            invalidate();
            validate();
            repaint();
       }  

      /**  This is an  abstract routine that is called when the system
      * is closing the dialog for shutdown.  This method must be supplied by
      * the implementing class
      * If the function returns false the dialog is NOT closed
      * @return boolean  True to allow the close
      */
      public boolean verifyOnClose()
      {
        String share = null;
        long space = 0;
        int limit = 0;
        int bw =  0;
        errCode = 0;
        
      // Check to make sure this is not a duplicate
        share = snField.getText();
        for (int z = 0; z < lm.size(); z++)
        {
          // The entry being edited is skipped, so an edit may keep its own name.
          if (lastAct == EDIT && editIdx == z)
            continue;
          TWGSwDistShare existing = (TWGSwDistShare)lm.elementAt(z);
          if (existing.getShareName().equalsIgnoreCase(share))
          {
            TWGOptionPane.showMessageDialog(this, getNlsString("noDupShares"),
            getNlsString("invShare"), 0);
            if(serverIsVersion2)
            {
			// The password fields are cleared whenever this check fails.
			pw1Field.setText("");
	       	pw2Field.setText("");
            }
            return(false);
          }
        }
        String ftpUser = null;  
        String ftpPW1 = null;  
        String ftpPW2 = null;    
        String homedir = null;
        if(serverIsVersion2)
        {
        ftpUser = userField.getText();  
        ftpPW1 = new String(pw1Field.getPassword());      
        ftpPW2 = new String(pw2Field.getPassword());    
        // The home directory is taken only while its field is enabled, which focusLost allows only
        // for FTP names; otherwise homedir stays null.
        if(homeField.isEnabled()){
        	homedir = homeField.getText();	
        }
        if(!ftpPW1.equals(ftpPW2))
        {
		  TWGOptionPane.showMessageDialog(this,getNlsString("ftpShareBadPwMsg"),getNlsString("ftpShareBadPwTitle"),0);
	      pw1Field.setText("");
	      pw2Field.setText("");
		  errCode = BAD_PW;
		  return false;		
        }
        }

// Share has Changed either by edit or user prompt
        share = snField.getText();
        String inputValue;
        // Re-prompts until checkName accepts the name; a cancelled prompt returns null and keeps
        // the dialog open.
        while (!checkName(share))
        {
          String	strMsg;
	  		if(serverIsVersion3)
			{
				if(uncSupport.equals("1"))
		  			strMsg = "nameTipWithFTPV3";
				else
					strMsg = "nameTipFTP";
	   		}
	   		else if(serverIsVersion2)
	   			strMsg = "nameTipWithFTP";
	   		else
	   			strMsg = "nameTip";
          inputValue = TWGOptionPane.showInputDialog(this, getNlsString(strMsg), getNlsString("invShare"), 3, null, null, share, null, null);
          if (inputValue == null)
            return(false);
          share = inputValue;
        }
        // check if share is in use
        StringBuffer pkgB = new StringBuffer();
        // The server is asked whether the share is in use; if so, the error names the package and
        // the change is refused.
        if (isShareInUse(share, pkgB))
        {
          String [] s = new String[2];
          s[0] = share;
          s[1] = new String(pkgB);
          TWGOptionPane.showMessageDialog(this, MessageFormat.format(getNlsString("editErrorMsg"), s), getNlsString("editShareName"), 0);
          return(false);
        }
        String spaceString = dsField.getText();
        // An empty field falls back to the default of 500; other values must pass decimalInput,
        // which is re-prompted until they do.
        if (spaceString.equals(""))  //Use default of 500
          space = 500;
        else
        {
          // decimalInput parses with Integer.parseInt, so the space value is limited to int range
          // even though it is stored as a long.
          while (!decimalInput(spaceString, 1))
          {
            inputValue = TWGOptionPane.showInputDialog(this, getNlsString("valIntGreaterThanZero"),getNlsString("invSpace"), 3, null, null, spaceString, null, null);
            if (inputValue == null)
              return(false);
            spaceString = inputValue;
          }
          try {
            space = Long.parseLong(spaceString);
          }
          catch (NumberFormatException nfe) {
            TWGRas.error(262144L, "TWGSwDistServerGui.dialogEvent. space", nfe);
          }
        }
        String limitString = msField.getText();
        if(limitString.equals(""))
          limit = 10;
        else
        {
          while (!decimalInput(limitString, 1))
          {
            inputValue = TWGOptionPane.showInputDialog(this, getNlsString("valIntGreaterThanZero"), getNlsString("invLimit"), 3, null, null, limitString, null, null);
            if (inputValue == null)
              return(false);
            limitString = inputValue;
          }
          try {
            limit = Integer.parseInt(limitString);
          }
          catch (NumberFormatException nfe) {
            TWGRas.error(262144L, "TWGSwDistServerGui.dialogEvent. limit", nfe);
          }
        }
        // An unchecked box, or a checked box with an empty field, both store 0.
        if (!bwCheck.isSelected())
          bw = 0;
        else 
        {
          String bwString = bwField.getText();
          if (bwString.equals(""))
            bw = 0;
          else
          {
            while (!decimalInput(bwString, 1))
            {
              inputValue = TWGOptionPane.showInputDialog(this, getNlsString("valIntGreaterThanZero"), getNlsString("invBw"), 3, null, null, bwString, null, null);
              if (inputValue == null)
                return(false);
              bwString = inputValue;
            }
            try {
              bw = Integer.parseInt(bwString);
            }
            catch (NumberFormatException nfe) {
              TWGRas.error(262144L, "TWGSwDistServerGui.dialogEvent. bw", nfe);
            }
          }
        }
        
        if(serverIsVersion2)
        {
	        ftpUser = userField.getText(); 
	        // For names that TWGSwDistShare.isFtpShare accepts, an FTP user is required and
	        // re-prompted until it is non-empty.
	        if(TWGSwDistShare.isFtpShare(share)) 
	        {
				//check uid is set or not
	        	while(ftpUser.equals(""))
				{
					inputValue = TWGOptionPane.showInputDialog(this, getNlsString("ftpShareNeedUidMsg"), getNlsString("ftpShareNeedUidTitle"), 3, null, null, ftpUser, null, null);
	        		if (inputValue == null)
	          			return(false);
	          		ftpUser = inputValue;			      	
	        	}	        	               
	        }
	        ftpPW1 = new String(pw1Field.getPassword());
        }                
        // ADD appends and selects the new share. EDIT replaces the element at editIdx and
        // reselects it. Servers below version 2 get shares without user, password or home.
        switch (lastAct)
        {
          case ADD:
          {
    		TWGSwDistShare tempshare = null;
      		tempshare = serverIsVersion2 ?
          		new TWGSwDistShare(share, space, limit, bw, ftpUser, ftpPW1, homedir):
          		new TWGSwDistShare(share, space, limit, bw, null, null);
            lm.addElement(tempshare);
            TWGSwDistRedirectorProp.isDirty = true;
            displayDetails(tempshare);
          	nameslist.setSelectedValue(tempshare, true);
            EditButton.setEnabled(true);
            RemoveButton.setEnabled(true);
            break;
          }
          case EDIT:
          {
            lm.removeElementAt(editIdx);
            // Removing and reinserting at editIdx keeps the share's position, so its saved index
            // number stays the same.
            lm.insertElementAt(serverIsVersion2 ?
          		new TWGSwDistShare(share, space, limit, bw, ftpUser, ftpPW1, homedir):
          		new TWGSwDistShare(share, space, limit, bw, null, null), editIdx);  
            TWGSwDistRedirectorProp.isDirty = true;
            displayDetails(serverIsVersion2 ?
          		new TWGSwDistShare(share, space, limit, bw, ftpUser, ftpPW1, homedir):
          		new TWGSwDistShare(share, space, limit, bw, null, null));
            nameslist.setSelectedIndex(editIdx);
            break;
          }
          default:
            break;
        }
        return true;
      }

      public void paintBot(){
      }
      
      /**
       * Shape rules per server version. Version 3 with UNC support needs a leading "\\", with
       * another backslash at index 3 or later, or an "FTP:\\" prefix with no further check.
       * Version 3 without it needs "FTP:\\". Version 2 needs "\\" or "FTP:\\" with a backslash at
       * index 3 or 6 onward; for example, "FTP:\\host" fails and "FTP:\\host\dir" passes. Older
       * versions need "\\" and a backslash at index 4 onward.
       */
      private boolean	checkName(String share)
      {
      	if(serverIsVersion3)
      	{
	      	//check whether UNC share support is enabled
	      	if(uncSupport.equals("1"))
	      	{
		      	if(share.startsWith("\\\\")||share.toUpperCase().startsWith("FTP:\\\\"))
		      	{
	          		if(!(share.toUpperCase().startsWith("FTP:")))
	      			{
		          		int nextslash = share.indexOf("\\", 3);
	          			if (nextslash <= 0)
	          				return false;
	          		}
		      	}
		      	else
		      		return false;
	      	}
	      	else//only support ftp:\\ share
	      	{
		      	if(!(share.toUpperCase().startsWith("FTP:\\\\")))
		      		return false;
	      	}
      	}
      	else if(serverIsVersion2)
      	{
	  		int firstslash = share.toUpperCase().startsWith("FTP:") ? 6 : 3;
	  		if(share.startsWith("\\\\")||share.toUpperCase().startsWith("FTP:\\\\"))
	      	{
				if(share.indexOf("\\", firstslash) <= 0)
          		return false;
	      	} 
	  		else 
	  		{
          		return false;
	  		}
	  	}  
	  	else
	  	{
	  		//only UNC shares are supported
	  		if(!(share.startsWith("\\\\")))
          		return false;
          	else 
          	{
          		if(share.indexOf("\\", 4) <= 0)
          			return false;
          	}
	  	}
	  	return true;
	  }

      /**
       * True only for a string of ASCII or other Unicode digits whose int value is at least
       * lowerLimit. For example, "0" with limit 1, "-5" and "12a" all fail. An empty string or a
       * value beyond int range fails the parse and returns false.
       */
      private boolean decimalInput(String str, int lowerLimit)
      {
        for(int i = 0; i < str.length(); i++)
        {
          char ch = str.charAt(i);
          if(!Character.isDigit(ch))
            return false;
        }
        try
        {
          int val = Integer.parseInt(str);
          if (val < lowerLimit)
            return false;
        }
        catch(NumberFormatException nfe)
        {
          return false;
        }
        return true;
      }

     // KeyListener methods
	public void keyPressed(KeyEvent e) {
	  // Enter acts as OK, but only while OK is enabled.
	  if (e.getKeyCode()==KeyEvent.VK_ENTER&&getOKButton().isEnabled()) pressOKButton();
 	}
	public void keyTyped(KeyEvent e) {}
	/**
	 * Checked on every key release, so OK tracks the share name as it is typed.
	 */
	public void keyReleased(KeyEvent e) {		
		 getOKButton().setEnabled(okIsAllowed());
 	}
	
	// FocusListener method (needed to catch focus change of snField, for use in deciding whether or not to display the prompt for homeField)
	public void focusGained(FocusEvent fe) {}	
	/**
	 * Enables the home directory prompt and field only for names starting with "FTP:\\", ignoring
	 * case. Until the name field first loses focus they keep their initial state.
	 */
	public void focusLost(FocusEvent fe) {
	  if (fe.getSource() == snField && serverIsVersion2)
	  {
	    String share = snField.getText();
	    if (share.toUpperCase().startsWith("FTP:\\\\")) 
	    {
		  homePrompt.setEnabled(true);
		  homeField.setEnabled(true);
	    }
	    else
	    {
		  homePrompt.setEnabled(false);
		  homeField.setEnabled(false);
	     }


	  }
	}
	private boolean	okIsAllowed()
	{
		String share = snField.getText();
		// A name of only spaces counts as empty.
		return share != null && !share.trim().equals("");
	}
      	
          // instance vars
        private TWGDialogPanel shareInfoPanel = null;
        private TitledBorder shareInfoPanelBorder = null;
        private TWGDialogPanel snPanel2 = null;
        private TWGDialogPanel dsPanel2 = null;
        private TWGDialogPanel msPanel2 = null;
        private TWGDialogPanel bwPanel2 = null;
        
        private TWGDialogPanel ftpAcctInfoPanel = null; 
        private TitledBorder ftpAcctInfoPanelBorder = null;
 		
        private JLabel prompt;
        private JTextField Name; 
        private JTextField ds;
        private JTextField client;
        
        private JLabel snPrompt;
        private JTextField snField;
        private JLabel dsPrompt;
        private JTextField dsField;
        private JLabel msPrompt;
        private JTextField msField;
        private TWGDialogCheckBox bwCheck;
        private JTextField bwField;
        
        private JLabel userPrompt;
        private JTextField userField;
        private JLabel pw1Prompt;
        private JPasswordField pw1Field;
        private JLabel pw2Prompt;
        private JPasswordField pw2Field;      
        private JLabel homePrompt;
        private JTextField homeField;
        
        /**
         * Set to BAD_PW by verifyOnClose when the two passwords differ; reset to 0 at the start of
         * each check.
         */
        int	errCode = 0;
        final int	BAD_PW = 1;
    }
    

    /**
     * Asks the server whether a share is still in use, but only while a connection to
     * "TWGSwDistServer" is active; otherwise the answer is false. A nonzero return code means in
     * use, and the name returned in output parameter 0 is appended to pkg. Connection and send
     * exceptions are swallowed.
     */
    private boolean isShareInUse(String share, StringBuffer pkg) {
      if (TWGRas.isTraceSW_DIST) TWGRas.entry(262144L, new StringBuffer("TWGSwDistServerGui.isShareInUse. ").append(share).toString());
      boolean needSharePermission = false;
      boolean retVal = false;
      ServiceNode sn = null;
      try {
        needSharePermission = ServiceNode.ConnectionActive("TWGSwDistServer");
      }
      catch (BadServiceNodeImplException x) { }
      catch (ServiceNodeException x) { }

      if (needSharePermission) {
        if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L, "TWGSwDistServerGui.isShareInUse. Checking for permission.");
        try {
          sn = new ServiceNode();
        }
        catch (BadServiceNodeImplException snix) { }
        catch (ServiceNodeClosedException sncx) { }
        catch (ServiceNodeException snx) { }
        Command permissionCmd = new Command(TWGSwDistConstants.SERVER_CHECK_SHARE_IN_USE);
        permissionCmd.SetDestinationAddress("TWGSwDistServer");
        byte[] b;
        b = new byte[IntelByteBuffer.GetUTF8Length(share)];
        IntelByteBuffer.WriteUTF8(b, share, 0);
        permissionCmd.AttachInputParm(b);

        try {
          sn.SendCommand(permissionCmd);
        }
        catch (ServiceNodeClosedException sncx) { }
        catch (ServiceNodeException snx) { }
        catch (InterruptedException ix) { }
        // The command's return code alone decides the answer; if the send failed, the exception
        // was swallowed above and the answer depends on that return code.
        retVal = permissionCmd.ReturnCode() != 0;
        if (retVal) {
          //Get the package name too
          pkg.append(IntelByteBuffer.ReadUTF8(permissionCmd.OutputParm(0), 0));
        }
      }
      if (TWGRas.isTraceSW_DIST) TWGRas.exit(262144L, new StringBuffer("TWGSwDistServerGui.isShareInUse. ").append(retVal).toString());
      return retVal;
    }
    
    	
}
