/*
 * Builds a static Swing preview of the console's look: a split pane with a sorted tree of three
 * sample nodes on the left and a locked two-column table of three sample rows on the right, a
 * strip of three marquee labels beneath, and a status bar, all wrapped in a titled border. The
 * constructor builds every component and ends by calling updateWithNewAttributes, which colors
 * them from a WindowAttributes and can be called again to recolor the preview. pCleanUp empties
 * the containers and nulls most fields, so calling updateWithNewAttributes after it would
 * dereference nulled fields. Size comes from plain-font metrics, and the preferred size equals the
 * minimum size.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.ShadowBorder;
import com.syrerio.twg.guilibs.TWGAccessibleRole;
import com.syrerio.twg.guilibs.TWGAccessibleState;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * TWGPreviewITDPanel is the panel used to present the preview of the look and
 * feel of the console: a tree, a table, a marquee area and a status bar,
 * colored according to the given WindowAttributes.
 */
public class TWGPreviewITDPanel extends TWGDialogPanel {
	/**
	 * Constructor for the TWGPreviewITDPanel builds the preview components
	 * and applies the given attributes to them.
	 *
	 * @param wAttr The current WindowAttributes
	 * @param currColor The int value representing the current color
	 */
	public TWGPreviewITDPanel(WindowAttributes wAttr,int currColor) {
        //init
        ivAppColor = currColor;
        // Both bundles load with the default locale and must be set before the many getNLSString
        // calls below, which read these fields.
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
                                                   Locale.getDefault());
        viewResources = ResourceBundle.getBundle(viewResourcesBundleName,
                                                 Locale.getDefault());

        // This one bold font is shared by the three labels above the panes, the marquee labels,
        // the titled border and the status field.
        boldFont = NLSUtilities.getBoldFont();

        // A one-element argument array for MessageFormat: the full product name fills argument
        // index 0 in the icon description and in the titled panel's accessible description.
        String[] tmparray = new String[1];
        tmparray[0] = TWGMainGUI.getProductInfo().getFullProductName();

		setLayout(new BorderLayout());
		// This adds a 5-pixel empty margin on every side, outside the titled border added at the
		// end of the constructor.
		setBorder(new EmptyBorder(5, 5, 5, 5));
		ivCenterPanel = new JPanel(new BorderLayout());
		
		ivSplitter = new TWGSplitPane();
	    // The tree panel goes in on the WEST side of this splitter and the table panel on the EAST
	    // side.
	    ivSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
		
		ivTreePanel = new JPanel(new BorderLayout());
		ivTreePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		ivTreePanel.setAlignmentY(Component.TOP_ALIGNMENT);

	    // The tree label and the table label take their text from the same key, ConsoleLabelPanel,
	    // and pass null as the second argument.
	    ivTreeLabel = new ImageLabel(
                         NLSUtilities.getNLSString(viewResourcesBundleName,
                         viewResources, "ConsoleLabelPanel"), null);
	    ivTreeLabel.getAccessibleContext().setAccessibleDescription(
	                         NLSUtilities.getNLSString(viewResourcesBundleName,
                             viewResources, "PreviewAccessibleDesc"));
        ivTreeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivTreeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        ivTreeLabel.setFont(boldFont);
		ivTreePanel.add(ivTreeLabel, BorderLayout.NORTH);
		
		//Get the sysImage
		sysImage=new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/engine/images/dsk16on.gif"));
        sysImage.setDescription(MessageFormat.format(
                         NLSUtilities.getNLSString(viewResourcesBundleName,
                         viewResources, "ITDPreviewPanelIconDesc"), tmparray));
		
		//Create the TWG Preview tlv
		tlv1 = new UFTreeListViewObject(NLSUtilities.getNLSString(
                                viewResourcesBundleName,
                                viewResources, "TWGPreviewTLV"),sysImage);	
	    //Create the TWG Preview child tlv
		tlv2 = new UFTreeListViewObject(NLSUtilities.getNLSString(
                                viewResourcesBundleName,
                                viewResources, "TWGPreviewTLV"),sysImage);	

        //Create the third preview tlv
		tlv3 = new UFTreeListViewObject(NLSUtilities.getNLSString(
                                viewResourcesBundleName,
                                viewResources, "AppearanceItem5"),sysImage);
		// Of the three nodes, only tlv3 gets an explicit sort weight. The other two keep whatever
		// UFTreeListViewObject gives them by default.
		tlv3.setSortWeight(1001);
		
		// A tree list view with one column; setAsSorted(SORT_ASCENDING) below sorts on that same
		// column.
		ivTreeView = new UFTreeListView(1);
		
	    ivTreeView.setAccessibleName(NLSUtilities.getNLSString(
                                   viewResourcesBundleName,
                                   viewResources, "PreviewTreeAccessibleName"));
	    ivTreeView.setAccessibleDescription(
                                   NLSUtilities.getNLSString(viewResourcesBundleName,
                                   viewResources, "PreviewAccessibleDesc"));

		// The tree allows single selection only, uses a custom cell renderer and the large model,
		// and is sorted in ascending order.
		ivTreeView.setAsSingleSelect();
		trRenderer = new TWGTreeListCellRenderer();
		ivTreeView.setTreeCellRenderer(trRenderer);
		ivTreeView.setLargeModel(true);
		ivTreeView.setAsSorted(UFTreeListView.SORT_ASCENDING);
		ivTreePanel.add(ivTreeView,BorderLayout.CENTER);
		ivSplitter.add(ivTreePanel,BorderLayout.WEST);

		//Fill the tree
		ivTreeView.addNode(ivTreeView.getRoot(), tlv1);
		// tlv2 is the only node added as a child of tlv1. The other two nodes hang directly from
		// the root.
		ivTreeView.addNode(tlv1, tlv2);
		ivTreeView.addNode(ivTreeView.getRoot(), tlv3);
		// refresh runs after all three nodes are added, and expandAll then opens tlv1, so tlv2 is
		// visible at once in the preview.
		ivTreeView.refresh();
		ivTreeView.expandAll();
		
		//Build the Table on the right side
		ivTablePanel = new JPanel(new BorderLayout());
		ivTablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		ivTablePanel.setAlignmentY(Component.TOP_ALIGNMENT);

		ivTableLabel = new ImageLabel(
                             NLSUtilities.getNLSString(viewResourcesBundleName,
                             viewResources, "ConsoleLabelPanel"), null);
		ivTableLabel.getAccessibleContext().setAccessibleDescription(
                             NLSUtilities.getNLSString(viewResourcesBundleName,
                                    viewResources, "PreviewAccessibleDesc"));
        ivTableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivTableLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        ivTableLabel.setFont(boldFont);
		ivTablePanel.add(ivTableLabel, BorderLayout.NORTH);
		
		// The table model is seeded with one empty 1x2 row and two headers, so it starts with two
		// columns. Both headers use the same TWGPreviewHeader text.
		String initData[][] = new String[1][2];
		String[] colHdr = new String[2];
	    colHdr[0] = new String(NLSUtilities.getNLSString(viewResourcesBundleName,
                                              viewResources,
                                              "TWGPreviewHeader"));
	    colHdr[1] = new String(NLSUtilities.getNLSString(viewResourcesBundleName,
                                              viewResources,
                                              "TWGPreviewHeader"));

		ivPreviewTablePanel = new JPanel(new BorderLayout());
		ivPreviewTableModel = new TWGTableModel(initData, colHdr);
		ivPreviewTable = new TWGTable(ivPreviewTableModel);

		ivPreviewTable.getAccessibleContext().setAccessibleName(
                               NLSUtilities.getNLSString(
                               viewResourcesBundleName,
                               viewResources, 
							   "PreviewTableAccessibleName"));
		ivPreviewTable.getAccessibleContext().setAccessibleDescription(
                               NLSUtilities.getNLSString(viewResourcesBundleName,
                                    viewResources, "PreviewAccessibleDesc"));
		
		// This drops the seeded empty row, so the table holds only the three sample rows added
		// further down.
		ivPreviewTableModel.removeRow(0);
		ivPreviewTable.setShowGrid(true);
		ivPreviewTable.setBeveledColumnHeader(1, 0);
		ivPreviewTable.setUserCanHideColumns(false);
		ivPreviewTable.setTableUserSortable(false);
		// The user cannot hide or sort columns, and the grid is drawn, so the preview always shows
		// the same fixed layout.
		ivPreviewTable.lockTable();

		TableColumn dataValue = ivPreviewTable.getColumnAtIndex(0);
		// Each column gets a minimum width of 111 pixels, so together the two columns need at
		// least 222 pixels.
		dataValue.setMinWidth(111);
		dataValue = ivPreviewTable.getColumnAtIndex(1);
		dataValue.setMinWidth(111);

		// The columns are fitted once, and then auto-resize is switched off. After that, column
		// widths no longer follow the viewport, and a narrow viewport scrolls instead.
		ivPreviewTable.sizeColumnsToFit(0);
		ivPreviewTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		
		// This scroll pane, not the bare table, goes into the holder panel, and
		// updateWithNewAttributes colors it as one of the "consoles".
		ivPreviewTableScroller = ivPreviewTable.getScrollableView();
		ivPreviewTableScroller.getViewport().getAccessibleContext().setAccessibleName(
                                                     NLSUtilities.getNLSString(
                                                     viewResourcesBundleName,
                                                     viewResources,
						 							 "PreviewTableAccessibleName"));
		ivPreviewTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(
                                                  NLSUtilities.getNLSString(viewResourcesBundleName,
                                                                            viewResources, "PreviewAccessibleDesc"));
		ivPreviewTable.getTableHeader().getAccessibleContext().setAccessibleDescription(
                                                  NLSUtilities.getNLSString(viewResourcesBundleName,
                                                                            viewResources, "PreviewAccessibleDesc"));
		ivPreviewTableHolder = new JPanel(new BorderLayout());
		ivPreviewTableHolder.add(ivPreviewTableScroller);
		ivPreviewTablePanel.add(ivPreviewTableHolder);
		ivTablePanel.add(ivPreviewTablePanel, BorderLayout.CENTER);
		ivSplitter.add(ivTablePanel,BorderLayout.EAST);

		//Sample rows for the preview table
		String[][] rowData = new String[3][];
		rowData[0] = new String[2];
		rowData[0][0] = NLSUtilities.getNLSString(viewResourcesBundleName,
                            viewResources, "TWGPreviewTableRow1.1");
		rowData[0][1] = NLSUtilities.getNLSString(viewResourcesBundleName,
                            viewResources, "TWGPreviewTableRow1.2");
		rowData[1] = new String[2];
		rowData[1][0] = NLSUtilities.getNLSString(viewResourcesBundleName,
                            viewResources, "TWGPreviewTableRow2.1");
		rowData[1][1] = NLSUtilities.getNLSString(viewResourcesBundleName,
                            viewResources, "TWGPreviewTableRow2.2");
		rowData[2] = new String[2];
		rowData[2][0] = NLSUtilities.getNLSString(viewResourcesBundleName,
                            viewResources, "TWGPreviewTableRow3.1");
		rowData[2][1] = NLSUtilities.getNLSString(viewResourcesBundleName,
                            viewResources, "TWGPreviewTableRow3.2");

		ivPreviewTableModel.addRow(rowData[0][0], rowData[0]);		
		ivPreviewTableModel.addRow(rowData[1][0], rowData[1]);		
		ivPreviewTableModel.addRow(rowData[2][0], rowData[2]);		
		
		//Assemble the center panel
		ivCenterPanel.add(ivSplitter, BorderLayout.CENTER);
		
		// PreviewMarqueePanel is used in place of a plain JPanel only for its custom accessible
		// context. Its BoxLayout is set after construction because BoxLayout needs the target
		// container.
		ivMarqueeArea = new PreviewMarqueePanel();
        ivMarqueeArea.setLayout(new BoxLayout(ivMarqueeArea, BoxLayout.X_AXIS));
		
		ivMessageText = new JLabel(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                             viewResources,
                                                             "TWGPreviewMarqueeMsgText"));
        ivMessageText.getAccessibleContext().
               setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                                  viewResources,
                                                                  "TWGPreviewMarqueeMsgTextAccessibleDesc"));
        ivMessageText.setFont(boldFont);

		ivMonitorText = new JLabel(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                             viewResources,
                                                             "TWGPreviewMarqueeMonText"));
        ivMonitorText.getAccessibleContext().
               setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                                  viewResources,
                                                                  "TWGPreviewMarqueeMonTextAccessibleDesc"));
        ivMonitorText.setFont(boldFont);
		
		ivAlertText = new JLabel(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                           viewResources,
                                                           "TWGPreviewMarqueeAlertText"));
        ivAlertText.getAccessibleContext().
               setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                                  viewResources,
                                                                  "TWGPreviewMarqueeAlertTextAccessibleDesc"));
        ivAlertText.setFont(boldFont);

		// This gives a 10-pixel strut at each end with glue between the labels. The message text
		// sits at the left, the monitor text floats in the middle and the alert text sits at the
		// right.
		ivMarqueeArea.add(Box.createHorizontalStrut(10));
		ivMarqueeArea.add(ivMessageText);
		ivMarqueeArea.add(Box.createHorizontalGlue());
		ivMarqueeArea.add(ivMonitorText);
		ivMarqueeArea.add(Box.createHorizontalGlue());
		ivMarqueeArea.add(ivAlertText);
		ivMarqueeArea.add(Box.createHorizontalStrut(10));
		ivCenterPanel.add(ivMarqueeArea, BorderLayout.SOUTH);

		// The titled border is the outer border and the 10-pixel empty border is the inner
		// padding. This local titledBorder is separate from the field with the same name.
		TitledBorder titledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewBorder"));
		titledBorder.setTitleFont(boldFont);
        ivTitledBorderPanel = new TWGDialogPanel(new BorderLayout());
        ivTitledBorderPanel.getAccessibleContext().
                     setAccessibleDescription(MessageFormat.format(
                     NLSUtilities.getNLSString(viewResourcesBundleName,
                     viewResources, "TWGPreviewBorderAccessibleDesc"), tmparray));
        ivTitledBorderPanel.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 10, 10, 10)));

        ivStatusPanel = new TWGStatusPanel();
        // The status indicator is added before the status field, so it comes first in the status
        // panel.
        ivAnimationPanel = new TWGStatusIndicator();
        ivStatusPanel.add(ivAnimationPanel);
        ivStatusPanel.getAccessibleContext().
                     setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
                                              viewResources, "PreviewAccessibleDesc"));

		ivStatusMsg = new TWGStatusField(0);
		// The status text comes from the general bundle, not the view bundle. This is the only
		// string in the panel read from generalResources.
		ivStatusMsg.setText(NLSUtilities.getNLSString(generalResourcesBundleName,
                            generalResources, "ReadyText"));
        ivStatusMsg.getAccessibleContext().
               setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                           viewResources,
                                                           "PreviewStatusObjectAccessibleName"));
        ivStatusMsg.getAccessibleContext().
               setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
                                                                  viewResources, "PreviewAccessibleDesc"));
		ivStatusMsg.setFont(boldFont);
		ivStatusPanel.add(ivStatusMsg);

        ivTitledBorderPanel.add(ivCenterPanel, BorderLayout.CENTER);
        ivTitledBorderPanel.add(ivStatusPanel, BorderLayout.SOUTH);
		add(ivTitledBorderPanel, BorderLayout.CENTER);
        // Colors are applied last because updateWithNewAttributes reads the tree, table, scroller,
        // header, labels, marquee, status field and tlv3. All of them must already exist, or a
        // NullPointerException follows.
        updateWithNewAttributes(wAttr);
	}

	/**
	 * Empties each container and then drops the references. The tree view and table get their own
	 * cleanup calls before they are nulled. Once this has run, updateWithNewAttributes must not be
	 * called again.
	 */
	public void pCleanUp() {
        ivTitledBorderPanel.removeAll();
        ivTitledBorderPanel=null;
		ivCenterPanel.removeAll();
		ivCenterPanel=null;
		ivSplitter.removeAll();
		ivSplitter=null;
		ivTreePanel.removeAll();
		ivTreePanel=null;
		ivPreviewTableHolder.removeAll();
		ivPreviewTableHolder=null;
		ivPreviewTablePanel.removeAll();
		ivPreviewTablePanel=null;
		ivTablePanel.removeAll();
		ivTablePanel=null;
		ivMarqueeArea.removeAll();
		ivMarqueeArea=null;
        ivStatusPanel.removeAll();
		ivStatusPanel=null;

		// The tree view and the table are cleaned through their own methods, pCleanUp and
		// tableCleanup, rather than removeAll.
		ivTreeView.pCleanUp();
		ivTreeView = null;
		ivPreviewTable.tableCleanup();
		ivPreviewTable = null;

		trRenderer = null;
		titledBorder=null;
		ivTreeLabel = null;
		ivTableLabel = null;
		sysImage = null;
        ivMessageText=null;
        ivMonitorText=null;
        ivAlertText=null;
        ivAnimationPanel=null;
        ivStatusMsg=null;
        tlv1=null;
        tlv2=null;
        tlv3=null;
	}

    /**
     * Groups the components into the three arrays applyColors expects: the tree view and the table
     * scroller as consoles, the two ImageLabels, and the table panels plus the table header. The
     * status field gets its colors separately through applyStatusColors.
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
        JComponent[] consoles = {ivTreeView, ivPreviewTableScroller};
        ImageLabel[] labels = {ivTreeLabel, ivTableLabel};
        // The table header is passed with the panels, so it takes panel colors rather than console
        // colors.
        JComponent[] panels = {ivPreviewTablePanel, ivPreviewTableHolder, ivPreviewTable.getTableHeader()};
        wa.applyColors(consoles, labels, panels);
        JComponent[] comp = new JComponent[1];
        comp[0] = ivStatusMsg;
        wa.applyStatusColors(comp);
        // Appearance slots MARQUEE_BACKGND to MARQ_ALERT_TEXT color the marquee: the first is its
        // background, and the other three are the foregrounds of the message, monitor and alert
        // labels, in that order.
        ivMarqueeArea.setBackground(wa.getAppearanceColor(WindowAttributes.MARQUEE_BACKGND));
        ivMessageText.setForeground(wa.getAppearanceColor(WindowAttributes.MARQUEE_TEXT));
        ivMonitorText.setForeground(wa.getAppearanceColor(WindowAttributes.MARQ_THRESH_TEXT));
        ivAlertText.setForeground(wa.getAppearanceColor(WindowAttributes.MARQ_ALERT_TEXT));
        // Only the third tree node gets its own caption color, from ORPHAN_TEXT; the first
        // two keep the colors set by applyColors.
        tlv3.setCaptionForegroundColor( wa.getAppearanceColor(WindowAttributes.ORPHAN_TEXT));
    }

    /*
     *  Returns the smallest size that the panel can be. Dependent on
     *  the font.
     */
    public Dimension getMinimumSize() {
        // Sizes come from the plain font, not the bold one. For a small font (height 16, max
        // advance 10) the size is 28*10 by 14*16 = 280x224. Line heights above 20 use smaller
        // multipliers.
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = new Dimension();
        dim.width = fm.getMaxAdvance()*28;
        dim.height = fm.getHeight()*14;
        // The >30 test must come before the >20 test, or large fonts would take the middle branch.
        // Height 25 with advance 14 gives 23*14 by 11*25 = 322x275. Height 32 with advance 18
        // gives 24*18 by 12*32 = 432x384.
        if (fm.getHeight() > 30) {
            dim.width = fm.getMaxAdvance()*24;
            dim.height = fm.getHeight()*12;
        } else if (fm.getHeight() > 20) {
            dim.width = fm.getMaxAdvance()*23;
            dim.height = fm.getHeight()*11;
        }
        return dim;
    }

    public Dimension getPreferredSize() {
        // Preferred size is the same as the minimum size, so a layout manager that honours
        // preferred sizes gives the panel exactly the font-derived size.
        return getMinimumSize();
    }

    private int ivAppColor=-1;

	private Font boldFont = null;

	private ImageIcon sysImage=null;

	private TWGSplitPane ivSplitter = null;

	//content panel
	private TitledBorder titledBorder = null;
    private TWGDialogPanel ivTitledBorderPanel = null;
	private JPanel ivCenterPanel = null;
	
	private JPanel ivTreePanel = null;
	private JPanel ivTablePanel = null;
	private JPanel ivPreviewTablePanel = null;
	private JPanel ivPreviewTableHolder = null;
    private PreviewMarqueePanel ivMarqueeArea = null;
    private JLabel ivMessageText = null;
    private JLabel ivMonitorText = null;
    private JLabel ivAlertText = null;

	//tree
	private TWGTreeListCellRenderer trRenderer = null;
	
	private ImageLabel ivTreeLabel = null;
	private ImageLabel ivTableLabel = null;
	private ShadowBorder ivShadowBorder = null;
	private UFTreeListView ivTreeView = null;
	private TWGTableModel ivPreviewTableModel = null;
	private TWGTable ivPreviewTable = null;
	private JScrollPane ivPreviewTableScroller = null;

	//resource bundles
	private ResourceBundle viewResources = null;
	/**
	 * Each static bundle name is used twice: to load its ResourceBundle, and as the first argument
	 * to every getNLSString call on that bundle.
	 */
	private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle generalResources = null;
	private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

	private TWGStatusPanel ivStatusPanel = null;
	private TWGStatusField ivStatusMsg = null;
    private AnimationPanel ivAnimationPanel = null;

	private UFTreeListViewObject tlv1 = null;
	private UFTreeListViewObject tlv2 = null;
	private UFTreeListViewObject tlv3 = null;
    
    /**
     * A JPanel that reports a custom accessible role, a STOPPED state, and a name and description
     * taken from the view bundle.
     */
    private class PreviewMarqueePanel extends JPanel {
        public PreviewMarqueePanel() {
            super();
        }
        
        /**
         * Each call builds a new accessible object, stores it in JComponent's protected
         * accessibleContext field and returns it. So each call reads the name and description from
         * the bundle again.
         */
        public AccessibleContext getAccessibleContext() {
            accessibleContext = new AccessiblePreviewMarqueePanel();
            return accessibleContext;
        }
        
        private class AccessiblePreviewMarqueePanel extends JPanel.AccessibleJPanel {
            public AccessiblePreviewMarqueePanel() {
                super();
                // This sets AccessibleContext's protected accessibleName and accessibleDescription
                // fields directly. It reads the outer panel's viewResources, which the constructor
                // loads before this panel is created.
                accessibleName = NLSUtilities.getNLSString(viewResourcesBundleName,
                                                           viewResources,
                                                           "TWGPreviewMarqueeAccessibleName");
                accessibleDescription = NLSUtilities.getNLSString(viewResourcesBundleName,
                                                                  viewResources,
                                                                  "TWGPreviewMarqueeAccessibleDesc");
            }
            
            public AccessibleStateSet getAccessibleStateSet() {
                // STOPPED is added to a fresh copy of the inherited state set on every call,
                // alongside whatever states JPanel already reports.
                AccessibleStateSet states = super.getAccessibleStateSet();
                states.add(TWGAccessibleState.STOPPED);
                return states;
            }

            public AccessibleRole getAccessibleRole() {
            	// Reports the TWGAccessibleRole.MARQUEE_PANEL role in place of the panel role that
            	// AccessibleJPanel would otherwise report.
            	return TWGAccessibleRole.MARQUEE_PANEL;
            }
            
        }
    }
}
