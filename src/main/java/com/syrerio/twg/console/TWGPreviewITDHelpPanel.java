/*
 * Renders a preview of help-page styling for a given WindowAttributes. The preview has a
 * help-style toolbar, an HTML pane showing sample H1–H4 headings with link and visited-link text,
 * and a status bar, all framed in a titled border. The constructor builds this component tree
 * using two resource bundles, then calls updateWithNewAttributes. That method colors the HTML pane
 * and the status field and loads HTML built by getDisplayText; callers may call it again with
 * other attributes to refresh the preview. updateUI regenerates the same HTML so heading sizes
 * follow the current plain font, getMinimumSize and getPreferredSize size the panel from
 * plain-font metrics, and pCleanUp tears the tree down only once.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.ShadowBorder;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGHTMLPane;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Keeps its child components in fields so that updateWithNewAttributes and updateUI can reach the
 * HTML pane and status field after construction, and so that pCleanUp can detach and release them.
 */
public class TWGPreviewITDHelpPanel extends TWGDialogPanel {
	
	/**
	 * TWGPreviewITDHelpPanel Constructor.
	 * 
	 * @param wAttr
	 * @param currColor
	 */
	public TWGPreviewITDHelpPanel(WindowAttributes wAttr, int currColor) {     	
		super();
		
		ivAppColor = currColor;
		ivWattr = wAttr;
        // Both bundles are loaded once, for the default locale at construction time, and reused by
        // every later text lookup in this instance, including each rebuild of the HTML.
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
        boldFont = NLSUtilities.getBoldFont();
        
		// One-element argument array for MessageFormat: the full product name fills placeholder
		// {0} of the accessible-description pattern used for the bordered panel below.
		String[] tmparray = new String[1];
		tmparray[0] = TWGMainGUI.getProductInfo().getFullProductName();
		
        // Resulting nesting, outermost first: this panel holds ivTitledBorderPanel in its center.
        // That panel holds ivCenterPanel above ivStatusPanel. ivCenterPanel holds the toolbar area
        // to the north and ivHelpPanel, with the scrolling HTML pane, in the center.
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(5,5,0,5));  //add padding on the top
		
     	//create a Panel for the toolbar
        ivCenterPanel = new JPanel();
        ivCenterPanel.setLayout(new BorderLayout());	
		
		//create the toolbar panel
		createHelpToolbar();            
		// createHelpToolbar must run before this line, because this line adds the ivToolbarArea it
		// creates. It must also run after the bundles are loaded above, because every tooltip and
		// description it sets is read from viewResources.
		ivCenterPanel.add(ivToolbarArea, BorderLayout.NORTH);        
		
        // create a scroll area for the HTMLPane and add the help text              
        ivHTMLPane = new TWGHTMLPane();    
        // The HTML pane starts empty; its first content is loaded only by the
        // updateWithNewAttributes call at the end of the constructor.
        ivScrollPane = new JScrollPane(ivHTMLPane);        
                         
        // add the scroll pane to the panel      
        ivHelpPanel = new JPanel(new BorderLayout());                                
        ivHelpPanel.add(ivScrollPane, BorderLayout.CENTER);
        
		ivCenterPanel.add(ivHelpPanel, BorderLayout.CENTER);

        //  create the status Panel at the bottom of the panel
        ivStatusPanel = new TWGStatusPanel();

        ivStatusPanel.getAccessibleContext().setAccessibleDescription(
        		NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewAccessibleDesc"));

        // build the animation status panel                                                                               
        ivAnimationPanel = new TWGStatusIndicator();                                                
        // The animation indicator is added to the status panel before the message field, so it
        // comes first among the status panel's children.
        ivStatusPanel.add(ivAnimationPanel);            

        // build the status panel message panel                                                 
        ivStatusMsg = new TWGStatusField(0); 
        ivStatusMsg.getAccessibleContext().setAccessibleName(
        			NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewStatusObjectAccessibleName"));
        ivStatusMsg.getAccessibleContext().setAccessibleDescription(
        			NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewAccessibleDesc"));
        // The initial status text is ReadyText from the general bundle, not the view bundle, and
        // it is drawn in the shared bold font.
        ivStatusMsg.setText(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ReadyText"));      
        ivStatusMsg.setFont(boldFont);
        
		ivStatusPanel.add(ivStatusMsg);
  
        //set titled Tivoli border                                                                               
        TitledBorder titledBorder = new TitledBorder(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewBorder"));  
        titledBorder.setTitleFont(boldFont);
        
        //creating a Panel to insert the Help and Status Panel                                                                               
        ivTitledBorderPanel = new TWGDialogPanel();
        ivTitledBorderPanel.getAccessibleContext().setAccessibleDescription(
    				MessageFormat.format(
        					NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewBorderAccessibleDesc"), tmparray));
    						
        ivTitledBorderPanel.setLayout(new BorderLayout());
        // EmptyBorder(0,10,10,10) adds 10 pixels of inner padding on the left, bottom and right,
        // and none on top, so content sits directly under the title.
        ivTitledBorderPanel.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(0,10,10,10)));
        ivTitledBorderPanel.add(ivCenterPanel, BorderLayout.CENTER);
        ivTitledBorderPanel.add(ivStatusPanel, BorderLayout.SOUTH);

		//add everything to the container                                                                               
		add(ivTitledBorderPanel, BorderLayout.CENTER);      
		
		// This call must come last. It needs ivHTMLPane and ivStatusMsg to exist already, and it
		// is what applies the attribute colors and loads the first HTML document.
		updateWithNewAttributes(ivWattr);
	}
	
	/**
	 * Override in order to refresh fonts
	 */
	public void updateUI() {
		// A look-and-feel update can reach this method before the constructor has created
		// ivHTMLPane, so the null check skips the refresh until then. Afterwards the HTML is
		// rebuilt from the stored ivWattr.
		super.updateUI();
		//when UI is changed fonts of HTMLPane must be set
		if (ivHTMLPane != null) {
			
			// Use the font from this component
			ivHTMLPane.setFont(this.getFont());

			//Need to re-set text in order to refresh the fonts for h1,h2, etc.
			ivHTMLPane.setText(getDisplayText(ivWattr));
		}
    }
	
	/**
	 * 
	 * Gets the hex string equivalent of the given color.
	 * 
	 * @return java.lang.String
	 * @param color java.awt.Color
	 */
	private String getHexColorString(Color color) {
		
		// Each channel is 0–255, so toHexString gives one or two lowercase digits, and a single
		// digit gets a leading zero. Example: Color(255, 8, 0) gives "ff", "8" padded to "08" and
		// "0" padded to "00". Alpha is ignored.
		String r = Integer.toHexString(color.getRed());
		if ( r.length() == 1 ) {
			r = "0" + r;
		}
		
		String g = Integer.toHexString(color.getGreen());
		if ( g.length() == 1 ) {
			g = "0" + g;
		}
		
		String b = Integer.toHexString(color.getBlue());
		if ( b.length() == 1 ) {
			b = "0" + b;
		}
	    
		// For that example the result is "#ff0800". This #rrggbb form goes both into the CSS rules
		// and into the FONT color attributes built by getDisplayText.
		return  ("#" + r + g + b);
	}
	
	/**
	 * handles de-allocating of memory or resources of a TWGDialogPanel.  Overridden.
	 */
	public void pCleanUp() {
		// The flag makes the teardown run once. Without it, a second call would dereference fields
		// that were already set to null below and throw a NullPointerException.
		if(!cleanup) {
			cleanup = true;
			 //remove the items from the toolbar area
			ivToolbarArea.removeAll(); 
			ivToolbarArea = null;

			//remove all buttons from first toolbar
			ivToolbar.removeAll();        
			ivToolbar = null;
                
			//remove all buttons from second toolbar
			ivToolbar2.removeAll();
			ivToolbar2 = null;
                
			//remove the panel holding the Help and Status Panel
			ivTitledBorderPanel.removeAll();
			ivTitledBorderPanel = null;

			//remove the help panel
			ivHelpPanel.removeAll();
			ivHelpPanel = null;                              

			// Each container's children are removed before its reference is dropped, so the nested
			// panels are detached from one another as well as released.
			ivCenterPanel.removeAll();
			ivCenterPanel = null;                
                                                                
			//remove status panel
			ivStatusPanel.removeAll();
			ivStatusPanel = null;
                
			titledBorder = null;
		
			ivAnimationPanel = null;
                
			// From here on, ivStatusMsg and the button fields are null. updateWithNewAttributes
			// reads ivStatusMsg, so it is meant to run only between construction and cleanup.
			ivStatusMsg = null;
			ivPreviousBtn = null;
			ivNextBtn = null;
			ivReloadBtn = null;
			ivPrintBtn = null;
			ivIndexBtn = null;
			ivFindBtn = null;
			ivFindNextBtn = null;
			ivSearchBtn = null;  
		}
                          
	}                        

	/**
	 * This method updates the display according to new attribute selections
	 */
	public void updateWithNewAttributes(WindowAttributes wa) {
		// The attributes are stored so that a later updateUI re-renders with the same selection.
		ivWattr = wa;
		
		// The one-element array is reused: it first passes the HTML pane to applyColors, then is
		// refilled with the status field for applyStatusColors.
		JComponent[] comp = new JComponent[1];
		comp[0] = ivHTMLPane;
		ivWattr.applyColors(null, null, comp);

		comp[0] = ivStatusMsg;
		ivWattr.applyStatusColors(comp);
		
		// The whole document is regenerated because heading and link colors are written into the
		// HTML as literal hex values. Applying component colors alone would leave those unchanged.
		ivHTMLPane.setText(getDisplayText(wa));  //need to reset HTML text
	}

	public Dimension getMinimumSize() {

		//To show every line of the text display  we must calculate the correct size based on the current
		// font size and number of characters.
    	FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());    	
    	// The size is computed from the plain font rather than this component's font, using the
    	// widest glyph advance for width and the line height for height.
    	Dimension dim = new Dimension();
    	
    	//width for about 26 characters of text
    	dim.width = fm.getMaxAdvance() * 26;
    	
    	//height for 14 lines of text
    	dim.height = fm.getHeight() * 14;
                    	    	    	
    	//larger fonts use smaller multipliers
    	if (fm.getHeight() > 30) {    	
    		// Line heights above 30 use these multipliers. Example: a height of 32 with a max
    		// advance of 18 gives 306 by 352. A height of exactly 30 falls to the next branch.
    		dim.width = fm.getMaxAdvance() * 17;
    		dim.height = fm.getHeight() * 11;  
    	}
    	else if (fm.getHeight() > 20) {    	
    		// Line heights of 21 to 30 use these multipliers. Example: a height of 25 with a max
    		// advance of 14 gives 224 by 250. A height of 16 with an advance of 10 skips both
    		// branches and keeps 260 by 224.
    		dim.width = fm.getMaxAdvance() * 16; 
    		dim.height = fm.getHeight() * 10;
    	}
    	    	 	
    	return dim;
	}

    /**
     * Returns the preferred size of the component, which is the same as
     * the minimum size.
     *
     * @return  The default Dimension.
     */
	public Dimension getPreferredSize() {
		// A new Dimension is computed on each call from the current plain font, so the preferred
		// size tracks font changes exactly as the minimum size does.
		return getMinimumSize();
	}
	
	/**
	 * Creates the Help  and navigation Toolbar
	 */
    private void createHelpToolbar() {
    	
		// Builds its own copy of the product-name argument, because the constructor's array is a
		// local variable.
		String[] tmparray = new String[1];
		tmparray[0] = TWGMainGUI.getProductInfo().getFullProductName();
    	
        //build the toolbar panel                        
        ivToolbarArea = new UFToolBarPanel();
        ivToolbarArea.setName("ToolbarArea");
        ivToolbarArea.setBorder(new EmptyBorder(0, 0, 0, 0));               
        // With BoxLayout on the X axis, the two toolbars are laid out left to right in the order
        // they are added.
        ivToolbarArea.setLayout(new BoxLayout(ivToolbarArea, BoxLayout.X_AXIS));
                                                         
        //build the first toolbar         
        ivToolbar = new UFToolbar();
        // The first toolbar receives Previous, Next, Reload, Print and Index. The second receives
        // Find, Find Next and, when a main console exists, Search.
        ivToolbar2 = new UFToolbar();
        ivToolbar.setFloatable(false);
        ivToolbar2.setFloatable(false);
                                                                
        //Create the Previous button (large icon)        
        ivPreviousBtn = new UFToolBarButton(TWGImages.getPreviousToolbar24Icon());
        // Every button gets the same accessible-description pattern with the product name as {0}.
        // Only the tooltips, taken from separate bundle keys, tell the buttons apart.
        ivPreviousBtn.getAccessibleContext().setAccessibleDescription(
        			MessageFormat.format(
        				NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));
        ivPreviousBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpPreviousTip"));
        // Previous, Next, Print and Find Next are explicitly disabled. Reload, Index, Find and
        // Search are never passed to setEnabled here.
        ivPreviousBtn.setEnabled(false);                                         
        ivPreviousBtn.setRolloverIcon(TWGImages.getPreviousToolbarRollover24Icon());
        ivToolbar.add(ivPreviousBtn);                                                                                                 
                                              
        //Create the Next button (large icon)                                                                                                                                                                                                                                                                                                            
        ivNextBtn = new UFToolBarButton(TWGImages.getNextToolbar24Icon());
        ivNextBtn.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(
				NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));
	    ivNextBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpNextTip"));
        ivNextBtn.setEnabled(false);  
        ivNextBtn.setRolloverIcon(TWGImages.getNextToolbarRollover24Icon());                      
        ivToolbar.add(ivNextBtn);   
                           
        //Create the Reload button (large icon)                                                                                                                                                                                                                                                                                                                                    
        ivReloadBtn = new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
        ivReloadBtn.getAccessibleContext().setAccessibleDescription(
    			MessageFormat.format(
					NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));
        ivReloadBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpReloadTip"));    
        ivReloadBtn.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
        ivToolbar.add(ivReloadBtn);  
                           
        //Create the Print button (large icon)         
        ivPrintBtn = new UFToolBarButton(TWGImages.getPrintToolbar24Icon());
        ivPrintBtn.getAccessibleContext().setAccessibleDescription(
    			MessageFormat.format(
					NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));
        ivPrintBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpPrintTip"));  
        ivPrintBtn.setRolloverIcon(TWGImages.getPrintToolbarRollover24Icon());   
        ivPrintBtn.setEnabled(false); 
        ivToolbar.add(ivPrintBtn);  
                           
        //Create the Index button (large icon)                                     
        ivIndexBtn = new UFToolBarButton(TWGImages.getIndexToolbar24Icon());
        ivIndexBtn.getAccessibleContext().setAccessibleDescription(
    			MessageFormat.format(
					NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));
        ivIndexBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpIndexTip"));       
        ivIndexBtn.setRolloverIcon(TWGImages.getIndexToolbarRollover24Icon());       
        ivToolbar.add(ivIndexBtn);  
        
        ivToolbarArea.add(ivToolbar);
              
        ivFindBtn = new UFToolBarButton(TWGImages.getFindInPageToolbar24Icon());
        ivFindBtn.getAccessibleContext().setAccessibleDescription(
    			MessageFormat.format(
					NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));
	    ivFindBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpFindTip"));
        ivFindBtn.setRolloverIcon(TWGImages.getFindInPageToolbarRollover24Icon());       
        ivToolbar2.add(ivFindBtn);  
        
        ivFindNextBtn = new UFToolBarButton(TWGImages.getFindNextInPageToolbar24Icon());
        ivFindNextBtn.getAccessibleContext().setAccessibleDescription(
    			MessageFormat.format(
					NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));
	    ivFindNextBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpFindNextTip"));
        ivFindNextBtn.setRolloverIcon(TWGImages.getFindNextInPageToolbarRollover24Icon());
	    ivFindNextBtn.setEnabled(false);
        ivToolbar2.add(ivFindNextBtn);  
        
        ivSearchBtn = new UFToolBarButton(TWGImages.getSearchToolbar24Icon());
        ivSearchBtn.getAccessibleContext().setAccessibleDescription(
    			MessageFormat.format(
					NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "PreviewToolbarButtonAccessibleDesc"), tmparray));        
	    ivSearchBtn.setToolTipText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "HelpSearchTip"));
        ivSearchBtn.setRolloverIcon(TWGImages.getSearchToolbarRollover24Icon());
        // The Search button is always created and given its icons and texts. It is added to the
        // second toolbar only when TWGMainGUI reports a main console; otherwise it stays out of
        // the layout.
        if (TWGMainGUI.getMainConsole() != null) {
        	ivToolbar2.add(ivSearchBtn);        
        }               

        // The second toolbar is added after the first, so it sits to its right in the toolbar
        // area.
        ivToolbarArea.add(ivToolbar2);                
    }         
   	                                                                              
  	/**
  	 * Gets the text for the Help Preview.
  	 */
	private String getDisplayText(WindowAttributes wa) {
		// The language code of the current default locale, read again on each call, chooses the
		// stylesheet branch below.
		String lang = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();
		
		TWGMainGUI.getMainConsole();
		// The title pattern from the view bundle is formatted with the product name as {0}.
		String[] prodNameStr = new String[] {TWGMainGUI.getProductInfo().getFullProductName()};
		String helpPreviewTitleStr = MessageFormat.format(
			NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewHelpTitle"), prodNameStr);

		String h1FontSize;
		String h2FontSize;
		String h3FontSize;
		String h4FontSize;
		
		//the html font sizes should be dependent on the plain font size
		FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
		// Heading sizes are offsets from the plain font's point size. Example: a 12-point plain
		// font gives 20pt for h1, 16pt for h2, 12pt for h3 and 10pt for h4.
		h1FontSize = Integer.toString(fm.getFont().getSize() + 8).trim();
		h2FontSize = Integer.toString(fm.getFont().getSize() + 4).trim();
		h3FontSize = Integer.toString(fm.getFont().getSize()).trim();
		h4FontSize = Integer.toString(fm.getFont().getSize() - 2).trim();
		
		StringBuffer sb = new StringBuffer();

		// The document is rebuilt from scratch on every call. It declares HTML 3.2 with a UTF-8
		// content-type meta tag, followed by the formatted title.
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">\n");
	    sb.append("<HTML>\n");
	    sb.append("<HEAD>\n");
	    sb.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=");
	    sb.append("utf-8");
	    sb.append("\">\n");

	    sb.append("<TITLE>");
	    sb.append(helpPreviewTitleStr);
	    sb.append("</TITLE>\n");

	    sb.append("<style type=\"text/css\">\n");
	    // no font families are set for Japanese, Korean and Chinese
	    if (lang.equals("ja")
		|| lang.equals("ko")
		|| lang.equals("zh")) {
		// For ja, ko and zh, the selector list is written with no font-family declaration at all.
		sb.append("body, h1, h2, h3, h4, p, table, td, caption, th, ul, ol, dl, li, dd, dt \n");
		sb.append("pre\n");
	    } else {
		// Every other language gets Arial, Helvetica or sans-serif for the text elements and
		// Courier or monospace for pre.
		sb.append("body, h1, h2, h3, h4, p, table, td, caption, th, ul, ol, dl, li, dd, dt ");
		sb.append("{font-family: Arial, Helvetica, sans-serif }\n");

		sb.append("pre");
		sb.append(" { font-family: Courier, monospace}\n");
	    }
                              
	    // Format codes for headings.
	    sb.append("body      { margin-top: 1 }\n");
	    // Each heading rule takes its color from the matching WindowAttributes appearance
	    // constant, converted by getHexColorString, plus the size computed above. Bottom margins
	    // grow from 3 for h1 to 13 for h4, and only h4 is italic.
	    sb.append("h1        { color: ");
	    sb.append(getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H1_TEXT)));
	    sb.append("; font-size: " + h1FontSize + "pt; margin-top: 1; margin-bottom: 3 }\n");
	    
	    sb.append("h2        { color: ");
	    sb.append(getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H2_TEXT)));
	    sb.append("; font-size: " + h2FontSize + "pt; margin-top: 1; margin-bottom: 7 }\n");
	    
	    sb.append("h3        { color: ");
	    sb.append(getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H3_TEXT)));
	    sb.append("; font-size: " + h3FontSize + "pt; margin-top: 1; margin-bottom: 11 }\n");
	    
	    sb.append("h4        { color: ");
	    sb.append(getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_H4_TEXT)));
	    sb.append("; font-size: " + h4FontSize + "pt; margin-top: 1; margin-bottom: 13; font-style: italic; }\n");

	    sb.append("</style>\n");

	    sb.append("</HEAD>\n");

	    sb.append("<BODY>\n");

		//make table with two rows of samples
		sb.append("<TABLE CELLPADDING=10>\n");
		
			// Row one holds the H1 sample, the H2 sample and the link sample. Row two holds H3, H4
			// and the visited-link sample.
			sb.append("<TR>\n");
				sb.append("<TD>\n");
					sb.append("<H1>");
					sb.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewHelpH1SampleText")); 
					sb.append("</H1>\n");    
				sb.append("</TD>\n");
				sb.append("<TD>\n");
					sb.append("<H2>");    
					sb.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewHelpH2SampleText"));			
					sb.append("</H2>\n");
				sb.append("</TD>\n");
				sb.append("<TD>\n");
					// The link samples are underlined FONT text rather than anchors. Their colors
					// come from the link and visited-link attribute colors, so the preview shows
					// exactly those two values.
					sb.append("<FONT color=");
					sb.append(getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_LINK_TEXT)));
					sb.append("><U>");  
					sb.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewHelpLinkSampleText"));
					sb.append("</U></FONT>\n");
				sb.append("</TD>\n");
			sb.append("</TR>\n");
			sb.append("<TR>\n");
				sb.append("<TD>\n");
					sb.append("<H3>");
					sb.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewHelpH3SampleText"));
					sb.append("</H3>\n");
				sb.append("</TD>\n");
				sb.append("<TD>\n");
					sb.append("<H4>");
					sb.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewHelpH4SampleText"));
					sb.append("</H4>\n");
				sb.append("</TD>\n");
				sb.append("<TD>\n");
					sb.append("<FONT color=");
					sb.append(getHexColorString(wa.getAppearanceColor(WindowAttributes.HTML_VISITED_LINK_TEXT)));
					sb.append("><U>");
					sb.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPreviewHelpVisitedLinkSampleText"));
					sb.append("</U></FONT>\n");
            	sb.append("</TD>\n");
			sb.append("</TR>\n");
		sb.append("</TABLE>\n");

	    sb.append("</body>\n");

	    sb.append("</html>\n"); 

		// Returns the complete document, which callers pass straight to the HTML pane's setText.
		return sb.toString();
	}

	/**
	 * Set by the first pCleanUp call and never reset, so any later call does nothing.
	 */
	private boolean cleanup = false;
	private UFToolBarButton ivPreviousBtn = null;
	private UFToolBarButton ivNextBtn = null;     
	private UFToolBarButton ivReloadBtn = null; 
	private UFToolBarButton ivPrintBtn = null; 
	private UFToolBarButton ivIndexBtn = null;
	private UFToolBarButton ivFindBtn = null; 
	private UFToolBarButton ivFindNextBtn = null; 
	private UFToolBarButton ivSearchBtn = null;                   
    private UFToolbar ivToolbar = null;
	private UFToolbar ivToolbar2 = null;      
	private JPanel ivToolbarArea = null;   
    private int ivAppColor = -1;
	private Font boldFont = null;
    private TitledBorder titledBorder = null;
    private TWGDialogPanel ivTitledBorderPanel = null;
    private JPanel ivHelpPanel = null;
    private JScrollPane ivScrollPane = null;
	/**
	 * The pane whose colors and text are rewritten by updateWithNewAttributes and updateUI.
	 */
	private TWGHTMLPane ivHTMLPane = null;
    private JPanel ivCenterPanel = null;
    private ShadowBorder ivShadowBorder = null;
    /**
     * The bundle base names are static, while the loaded bundles are per instance and fetched once
     * in the constructor.
     */
    private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle viewResources = null;
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources = null;
    private TWGStatusPanel ivStatusPanel = null;
    private TWGStatusField ivStatusMsg = null;            
    private AnimationPanel ivAnimationPanel = null;
    /**
     * Holds the last attributes given to the constructor or to updateWithNewAttributes; updateUI
     * rebuilds the HTML from these.
     */
    private WindowAttributes ivWattr = null;

} //end class
