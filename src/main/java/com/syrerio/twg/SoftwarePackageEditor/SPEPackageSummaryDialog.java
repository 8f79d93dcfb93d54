/*
 * Builds a read-only summary window for one package definition, showing its title, a type label
 * picked from the numeric package_type keyword, a secured or not-secured line from remote subtask
 * data, a three-column platform table and a list of files or native packages. The constructor
 * stacks every component in one GridBag column through QuickGridDialogPanel, bumping a row counter
 * after each add. OurTableModel reads the platform_type bit mask and related keywords once, when
 * it is built. SPETable sizes its rows from font metrics and locale. The frame size comes from the
 * plain font's height, and the OK button or closing the window disposes the frame.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgFactory;
import com.syrerio.twg.SoftwarePackageEditor.pkg.PkgImporterUnix;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.guilibs.TWGAccessibleRole;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Locale;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

class SPEPackageSummaryDialog extends SPEFrame implements ActionListener
{
	/**
	 * getFrameSize picks one of these three fixed sizes from the plain font's height.
	 */
	private static final java.awt.Dimension DEFAULT_SIZE	= new java.awt.Dimension(410, 460);
	private static final java.awt.Dimension LARGE_SIZE		= new java.awt.Dimension(650, 700);
	private static final java.awt.Dimension XLARGE_SIZE		= new java.awt.Dimension(800, 850);

	/**
	 * Sets the capacity of the model's row array and the maximum height of the table's scroll pane
	 * in rows; the model checks nine platform bits, so it fills at most nine rows.
	 */
	private static final int MAX_PLATFORMS = 10;
	/**
	 * Must match the three columnHeaders entries and the three strings in each platform row.
	 */
	private static final int NUM_COLS = 3;
	private TWGPackageDefinition _pkgDef = null;

	QuickGridDialogPanel	main			= null;
	JScrollPane				pInfoSp			= null;
	JList					fileList		= null;
	JScrollPane				fileSp			= null;
	SPETable				pInfo			= null;

    /**
     * taskId is used only to look up the security subtask data.
     */
    SPEPackageSummaryDialog(String taskId, TWGPackageDefinition pkgDef)
    {
		super("pkgSummary");

		// Must be assigned before OurTableModel is created, because that inner model's constructor
		// reads _pkgDef.
		_pkgDef = pkgDef;

		setTitle(bundle.getString("packageSummaryTitle"));

		Font font = NLSUtilities.getBoldFont();

		GridBagLayout grid = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		// A single-column grid: each add puts a component at column 0 of the next row.
		QuickGridDialogPanel pane = new QuickGridDialogPanel(grid);

		int row = 0;

		// gbc is one shared object that is changed as the constructor goes on, so each fill or
		// weight setting holds for every later add until it is changed again.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;

		JLabel title = new JLabel(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("package_title")), SwingConstants.CENTER);
		title.setFont(font);
		title.getAccessibleContext().setAccessibleDescription(getString("packageNameAccessibleDesc"));
		pane.add(title, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);

		// Not a lot to do to determine the type of package...
		JLabel type = new JLabel();
		type.getAccessibleContext().setAccessibleDescription(getString("packageTypeAccessibleDesc"));
		type.setHorizontalAlignment(SwingConstants.CENTER);

		// The unboxing cast fails if the keyword is missing or is not an Integer. Paired cases
		// share a label, e.g. 9 and 19 both show the RPM text, and any unlisted value such as 2 or
		// 6 falls to the same "other" text as 4.
		switch((Integer)_pkgDef.keywords.get("package_type")) {
		case 0:
			type.setText(PkgUtilities.getProductString(bundle, "customTypeString"));
			break;

		case 1:
			type.setText(getString("isTypeString"));
			break;

		case 4:
			type.setText(getString("otherTypeString"));
			break;

		case 5:
			type.setText(PkgUtilities.getProductString(bundle, "customUninstTypeString"));
			break;

		case 7:
		case 8:
			type.setText(PkgUtilities.getProductString(bundle, "directorTypeString"));
			break;

		case 9:
		case 19:
			type.setText(getString("rpmTypeString"));
			break;

		case 10:
			type.setText(getString("rstLibTypeString"));
			break;

		case 11:
			type.setText(getString("rstLicPgmTypeString"));
			break;

		case 12:
			type.setText(getString("rstObjTypeString"));
			break;

		case 13:
		case 17:
			type.setText(getString("aix.installp.typeString"));
			break;

		case 14:
		case 20:
			type.setText(getString("solaris.pkgAdd.typeString"));
			break;

		case 15:
		case 18:
			type.setText(getString("hpux.depot.typeString"));
			break;

		case 16:
			type.setText(getString("msiTypeString"));
			break;
		default:
			type.setText(getString("otherTypeString"));

			break;
		}

		pane.add(type, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);

		// Security
		// getSubtaskData(ServiceNode sn, long toid, "securitySubtask")...
		// !null  !=0        "This package is secured"
		//  null or 0         "This package is not secured"
		try {
			// If any step here throws ServiceNodeException, the trace is printed and no security
			// row is added; row then does not advance, so the later components move up one row.
			ServiceNode sn = new ServiceNode();
			long toid = TWGRemoteTaskManager.getToid(sn, taskId);
			byte[] data = TWGRemoteTaskManager.getSubtaskData(sn, toid, "securitySubtask");
			JLabel label = new JLabel();
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.getAccessibleContext().setAccessibleDescription(getString("security.isSecuredAccessibleDesc"));
			// Any non-empty byte array counts as secured, whatever its contents; null or zero
			// length counts as not secured.
			if( (data == null) || (data.length == 0) )
				label.setText(getString("security.notSecured"));
			else
				label.setText(getString("security.secured"));
			pane.add(label, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);
			sn.Close();
		} catch (com.syrerio.twg.libs.ServiceNodeException e) {
			e.printStackTrace();
		}

		pane.add(new JSeparator(), grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);

		JLabel platHeader = new JLabel(getString("platformSectionHeader"), SwingConstants.CENTER);
		platHeader.getAccessibleContext().setAccessibleDescription(getString("platformSectionHeaderAccessibleDesc"));
		platHeader.setFont(font);
		pane.add(platHeader, grid, gbc, 0, row++, 1, 1, 5, 5, 5, 5);

		// Setup pInfoSp...
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;

		// The model's rows are fixed when it is built from _pkgDef.
		pInfo = new SPETable(new OurTableModel());
		// The custom header supplies an accessible name and description when the default ones are
		// null.
		pInfo.setTableHeader(new SPETableHeader(pInfo));
		pInfo.getTableHeader().setReorderingAllowed(false);
		pInfo.setShowGrid(false);
		pInfo.setColumnSelectionAllowed(false);
		pInfo.setRowSelectionAllowed(false);
		pInfo.setCellSelectionEnabled(false);
		pInfo.getAccessibleContext().setAccessibleName(getString("platformSectionHeader"));
		pInfo.getAccessibleContext().setAccessibleDescription(getString("platformSectionHeaderAccessibleDesc"));

		pInfoSp = new JScrollPane(pInfo);
		pInfoSp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Height runs from four rows to MAX_PLATFORMS rows of SPETable's row height; e.g. an
		// 18-pixel row gives a minimum of 72 and a maximum of 180 pixels.
		pInfoSp.setMinimumSize(new java.awt.Dimension(0, (pInfo.getRowHeight() * 4)));
		pInfoSp.setMaximumSize(new java.awt.Dimension(0, (pInfo.getRowHeight() * MAX_PLATFORMS)));
		pInfoSp.getViewport().getAccessibleContext().setAccessibleName(getString("platformSectionHeader"));
		pInfoSp.getViewport().getAccessibleContext().setAccessibleDescription(getString("platformSectionHeaderAccessibleDesc"));

		pane.add(pInfoSp, grid, gbc, 0, row++, 1, 1, 5, 0, 5, 0);

		gbc.weighty = 0.0;
		JLabel filesHeader = new JLabel(getString("packFilesSectionHeader"), SwingConstants.CENTER);
		filesHeader.getAccessibleContext().setAccessibleDescription(getString("packFilesSectionHeaderAccessibleDesc"));
		filesHeader.setFont(font);
		pane.add(filesHeader, grid, gbc, 0, row++, 1, 1, 10, 0, 10, 0);

		// With a weight of 3.0 against the table's 1.0, the file list row gets the larger share of
		// extra vertical space.
		gbc.weighty = 3.0;
		String files[] = null;
		// Types 17 to 20 list native package names from a Unix importer; all other types list the
		// dest path of each file entry.
		int pkgType = ((Integer)_pkgDef.keywords.get("package_type")).intValue();
		if(	pkgType == 17 ||
			pkgType == 18 ||
			pkgType == 19 ||
			pkgType == 20) {
			// The cast requires PkgFactory to return a PkgImporterUnix for these four types.
			PkgImporterUnix pkg = (PkgImporterUnix) PkgFactory.create(_pkgDef, null);
			ArrayList v = pkg.getNativePkgs();
			files = new String[v.size()];
			for(int i=0; i < v.size(); i++)
				files[i] = v.get(i).toString();
		} else {
			// Each element is cast to FileEntry; only its dest path is shown.
			ArrayList v = _pkgDef.getFiles();
			files = new String[v.size()];
			for(int i=0; i < v.size(); i++)
				files[i] = ((TWGPackageDefinition.FileEntry) v.get(i)).dest;
		}

		fileList = new JList(files);
		fileList.getAccessibleContext().setAccessibleName(getString("packFilesSectionHeader"));
		fileList.getAccessibleContext().setAccessibleDescription(getString("packFilesSectionHeaderAccessibleDesc"));
		fileSp = new JScrollPane(fileList);
		// Uses the table's row height so the file list gets the same four-row minimum.
		fileSp.setMinimumSize(new java.awt.Dimension(0, (pInfo.getRowHeight() * 4)));
		pane.add(fileSp, grid, gbc, 0, row++, 1, 1, 5, 0, 5, 0);

		gbc.weighty = 0.0;
		// NONE keeps the OK button at its preferred size, centred in its row.
		gbc.fill = GridBagConstraints.NONE;
		JButton okButton = new JButton(getString("okBtn"));
		okButton.getAccessibleContext().setAccessibleDescription(getString("OKCloseAccessibleDesc")); 
		okButton.addActionListener(this);
		pane.add(okButton, grid, gbc, 0, row++, 1, 1, 10, 0, 10, 0);
		
		getContentPane().add(pane);
		// Runs after the content pane is filled so the size set in the override applies to the
		// finished layout.
		updateComponentPaneUI();
    }
			
    /**
     * Resizes the frame after each UI refresh, so a font change can move it to a larger fixed
     * size.
     */
    protected void updateComponentPaneUI()
    {
		super.updateComponentPaneUI();
		setSize(getFrameSize());
	}

	/**
	 * A new label measures the plain font: a height of 25 gives LARGE_SIZE, 31 gives XLARGE_SIZE,
	 * and 20 or less gives DEFAULT_SIZE; exactly 30 still gives LARGE_SIZE.
	 */
	public Dimension getFrameSize()
 	 {
		FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
		Dimension dim = null;
		dim = DEFAULT_SIZE;

		if(fm.getHeight() > 30)
			dim = XLARGE_SIZE;
		else if(fm.getHeight() > 20)
			dim = LARGE_SIZE;

		return dim;
	 }


	/**
	 * Closing the window and pressing OK both just dispose the frame; nothing is returned to the
	 * caller.
	 */
	public void windowClosing(WindowEvent e)
	 {
		dispose();
	 }

	public void actionPerformed(ActionEvent e)
	 {
		dispose();
	 }

	/**
	 * Read-only table model whose rows are all built in its constructor.
	 */
	class OurTableModel extends AbstractTableModel
	 {
	 	/**
	 	 * Slots at or beyond numRows stay null; getRowCount keeps the table from reading them.
	 	 */
	 	String platformInfo[][] = new String[MAX_PLATFORMS][];
		String columnHeaders[] = {getString("platformListHeader"), getString("pathColumnHeader"), getString("rebootColumnHeader")};
		int numRows = 0;

		protected OurTableModel()
		 {
		 	// Each set bit adds one row, in this order: 0x2, 0x4, 0x40, 0x80, 0x100, 0x200, 0x20,
		 	// 0x10, 0x400. E.g. plats 0x6 gives a win95 row followed by a winNT row.
		 	int plats = ((Integer)_pkgDef.keywords.get("platform_type")).intValue();
		 	int pType = ((Integer)_pkgDef.keywords.get("package_type")).intValue();
		 	boolean itdReboot = false;

		 	// Nasty little check for ITD reboot on client.
		 	if( (pType == 7 ||
		 		 pType == 8) &&
		 		 _pkgDef.keywords.getStringValue("command_line_parms").indexOf("reboot") != -1)
		 	 	 itdReboot = true;


		 	if( (plats & 0x2) != 0)
		 	 {
		 	  // Any nonzero result of converting the after-option string counts as a reboot.
		 	  boolean reboot = (TWGPkgCfg.stringToT_WIN_OPT(_pkgDef.keywords.getStringValue("win95_after_option")) != 0);
		 	  String tmp[] = {getString("win95"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("win95_platform_prefix"))), (reboot || itdReboot ? getString("yes") : getString("no"))};
		 	  platformInfo[numRows++] = tmp;
		 	 }

		 	if( (plats & 0x4) != 0)
		 	 {
		 	  boolean reboot = (TWGPkgCfg.stringToT_WIN_OPT(_pkgDef.keywords.getStringValue("nt_after_option")) != 0);
		 	  String tmp[] = {getString("winNT"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("nt_platform_prefix"))), (reboot || itdReboot ? getString("yes") : getString("no"))};
		 	  platformInfo[numRows++] = tmp;
		 	 }

		 	// Unix-family rows always show no in the reboot column.
		 	if( (plats & 0x40) != 0)
		 	 {
		 	  String tmp[] = {getString("aix"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("aix_platform_prefix"))), getString("no")};
		 	  platformInfo[numRows++] = tmp;
		 	 }

		 	if( (plats & 0x80) != 0)
		 	 {
		 	  String tmp[] = {getString("hpux"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("hpux_platform_prefix"))), getString("no")};
		 	  platformInfo[numRows++] = tmp;
		 	 }

		 	if( (plats & 0x100) != 0)
		 	 {
		 	  String tmp[] = {getString("linux"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("linux_platform_prefix"))), getString("no")};
		 	  platformInfo[numRows++] = tmp;
		 	 }

		 	if( (plats & 0x200) != 0)
		 	 {
		 	  String tmp[] = {getString("solaris"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("solaris_platform_prefix"))), getString("no")};
		 	  platformInfo[numRows++] = tmp;
		 	 }

		 	if( (plats & 0x20) != 0)
		 	 {
		 	  // The path stays empty for package types 10, 11 and 12; other types show the os400
		 	  // prefix.
		 	  String tmp[] = {getString("os400"), "", getString("no")};
		 	  if( pType != 10 &&
					pType != 11 &&
					pType != 12)
					tmp[1] = FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("os400_platform_prefix")));
				platformInfo[numRows++] = tmp;
		 	 }

		 	if( (plats & 0x10) != 0)
		 	 {
		 	  String tmp[] = {getString("unix"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("unix_platform_prefix"))), getString("no")};
		 	  platformInfo[numRows++] = tmp;
		 	 }

		 	if( (plats & 0x400) != 0)
		 	 {
		 	  // The win32 after option goes through the DOS option parser, not the Windows one.
		 	  boolean reboot = (TWGPkgCfg.stringToT_DOS_OPT(_pkgDef.keywords.getStringValue("win32_after_option")) != 0);
		 	  String tmp[] = {getString("win32"), FSTObject.toDisplay(TWGPackageDefinition.prepValForDisplay(_pkgDef.keywords.getStringValue("win32_platform_prefix"))), (reboot || itdReboot ? getString("yes") : getString("no"))};
		 	  platformInfo[numRows++] = tmp;
		 	 }
		 }

		public boolean isCellEditable(int rowIndex, int columnIndex)
		 {
		 	return false;
		 }

		public String getColumnName(int column)
		 {
		 	return columnHeaders[column];
		 }

		public int getColumnCount()
		 {
		 	return NUM_COLS;
		 }

		public int getRowCount()
		 {
		 	return numRows;
		 }

		/**
		 * row must be below numRows; the row arrays are shared, not copied.
		 */
		public Object getValueAt(int row, int col)
		 {
		 	return platformInfo[row][col];
		 }
	 }

	/**
	 * Panel with helpers that set grid position and size on the shared constraints before adding a
	 * component.
	 */
	private class QuickGridDialogPanel extends TWGDialogPanel
	 {
		public QuickGridDialogPanel(GridBagLayout layout)
		 {
			super.setLayout(layout);
		 }

		/**
		 * Leaves gridx, gridy, gridwidth and gridheight changed on the caller's gbc after it
		 * returns.
		 */
		public void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h)
		 {
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = w;
			gbc.gridheight = h;
  			gbl.setConstraints(c, gbc);
			super.add(c);
		 }

		/**
		 * GridBagLayout.setConstraints stores a copy, so gbc can be reused; the insets are swapped
		 * only for this component and then restored, while the grid fields stay changed.
		 */
		public void add(Component c, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int w, int h, int t_pad, int l_pad, int b_pad, int r_pad)
		 {
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = w;
			gbc.gridheight = h;
			Insets old_inset = gbc.insets;
			gbc.insets = new Insets(t_pad, l_pad, b_pad, r_pad);
  			gbl.setConstraints(c, gbc);
			super.add(c);
			gbc.insets = old_inset;
		 }
	 }

	/**
	 *  Table whose row height is calculated
	 * 	from the font.
	 *
	 */
	protected class SPETable extends JTable
	 {
	  public SPETable(TableModel dm)
		{
	 	  super(dm);
		  // Row height is set from the font because JTable's default does not follow font size.
		  setRowHeight(getRowHeightForFont());
	    }

	  /**
	   * Row height is worked out again before the look and feel is reapplied.
	   */
	  public void updateUI()
	    {
		setRowHeight(getRowHeightForFont());
	    	super.updateUI();
	    }

	  /**
	   * Adds 2 to the label font's height, and 5 more in the ja, ko or zh default locale; e.g. a
	   * height of 15 gives 17, or 22 in Japanese.
	   */
	  private int getRowHeightForFont()
	   {
		String lang = Locale.getDefault().getLanguage();

		FontMetrics fm = getFontMetrics( (new JLabel()).getFont() );
		int rowHeight = fm.getHeight() + 2;

		// these languages need extra row height.
		if (lang.equals("ja") || lang.equals("ko") || lang.equals("zh") ) {
			rowHeight += 5;
		}

		return rowHeight;
	   }
    }

	/**
	 * Keeps the table so the accessible description can read its column headers.
	 */
	protected static class SPETableHeader extends JTableHeader
	 {
		JTable table = null;

		public SPETableHeader(JTable t)
		 {
		 	super(t.getColumnModel());
		 	table = t;
		 }
		 
	 	/**
	 	 * The accessible context is created on the first call and reused after that.
	 	 */
	 	public AccessibleContext getAccessibleContext()
	 	 {
	 		if( accessibleContext == null )
	 		 {
	 			accessibleContext = new AccessiblePDTableHeader();
	 		 }
	 		return accessibleContext;
	 	 }
		 
	 	protected class AccessiblePDTableHeader extends JTableHeader.AccessibleJTableHeader
	 	 {
	 		protected AccessiblePDTableHeader()
	 		 {
	 			super();
	 		 }
	 		 
	 		public AccessibleRole getAccessibleRole()
	 		 {
	 			return TWGAccessibleRole.TABLE_HEADER;
	 		 }
	 		 
	 		/**
	 		 * Falls back to a bundle string only when the inherited name is null.
	 		 */
	 		public String getAccessibleName()
	 		 {
	 			String tableHeaderAccessibleName = super.getAccessibleName();
	 			
	 			if(tableHeaderAccessibleName == null)
	 				tableHeaderAccessibleName = PkgLibs.getString("SPEPkgSummaryTableHeaderAccessibleName");
	 				
	 			return tableHeaderAccessibleName;
	 		}

	 		/**
	 		 * When the inherited description is null, it is rebuilt on each call as the prefix
	 		 * followed by the header values joined by the separator; e.g. headers A, B and C with
	 		 * separator S give "prefix A S B S C".
	 		 */
	 		public String getAccessibleDescription()
	 		 {
	 			String tableHeaderAccessibleDesc = super.getAccessibleDescription();
 				
	 			if(tableHeaderAccessibleDesc == null)
	 			{
	 				tableHeaderAccessibleDesc = PkgLibs.getString("SPEPkgSummaryTableHeaderAccessibleDesc") + " ";
	 				for (int i = 0; i < table.getColumnCount(); i++)
	 				{
	 					tableHeaderAccessibleDesc += table.getColumnModel().getColumn(i).getHeaderValue();
	 					if (i != (table.getColumnCount() - 1))
	 						tableHeaderAccessibleDesc += " " + PkgLibs.getString("SPEPkgSummaryTableAccessibleHeaderColumnSeparator") + " ";
	 				}
	 			}
	 				
	 			return tableHeaderAccessibleDesc;
	 		}
	 	 }
	 }
}
