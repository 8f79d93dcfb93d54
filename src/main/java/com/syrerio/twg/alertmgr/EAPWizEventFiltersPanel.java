/*
 * Builds the event-filter step of a wizard: a scrolling list of seven checkable filter rows, a
 * description area, and a card panel that shows the entry fields of the highlighted row. Each row
 * is an inner EventFilterItem at a fixed index 0 to 6 of the list, followed by a filler label, and
 * most methods find rows by those indexes. Clicking, checking or focusing a row moves the
 * highlight from the row held in prevBox to the new one and swaps the description and the card.
 * When an existing plan is edited, rows and threshold fields are prefilled from the plan's actions
 * and monitor thresholds. verifyOnNext validates the choices, summarize writes the summary text,
 * and setUpActivator turns the checked rows into EAPWizEventFilter objects.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.TWGTextField;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.api.TWGMonAPI;
import com.syrerio.twg.monitor.api.TWGMonDoubleThresholdData;
import com.syrerio.twg.monitor.api.TWGMonException;
import com.syrerio.twg.monitor.api.TWGMonPath;
import com.syrerio.twg.monitor.api.TWGMonThreshold;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class EAPWizEventFiltersPanel extends TWGPanel implements ItemListener, MouseListener {

	/**
	 * Owning wizard frame; supplies localized strings, the plan being edited, its loader and the
	 * device ids checked in verifyOnNext.
	 */
	private EAPWizFrame wiz = null;
	private JLabel placeHolderBottom = null;
	private JLabel titleLabel = null;
	private TWGTextAreaLabel description = null;
	private TWGPanel filterList = null;
	private TWGTextField cpuField = null;
	private JScrollPane filterDescription = null;
	private TWGPanel filterDetailsPanel = null;
	private int checkedItems = 0;
	/**
	 * Row that currently carries the highlight; set to the first row when the list is built, so it
	 * is non-null once getFilterList has run, and every highlight change first clears it.
	 */
	private EventFilterItem prevBox = null;
	private int pressCount = 0;
	/**
	 * Label texts of checked rows whose fields failed checkFields; filled and then replaced with
	 * an empty Vector on each verifyOnNext call, so names never carry over to the next Next press.
	 */
	private Vector badEventFilters = new Vector();
	private Vector selectedFilters;
	/**
	 * Width of the wizard's main panel, captured once in the constructor; each EventFilterItem
	 * sizes itself to this width minus 20.
	 */
	private int relativeWidth = 0;
	private int relativeHeight = 0;
	private boolean prefilling = false;
	private boolean disableRequired = false;
	
	public EAPWizEventFiltersPanel(EAPWizFrame wiz) {
		this.wiz = wiz;
		
		// The main panel must already exist and have a preferred size here, because rows built
		// later read relativeWidth for their own preferred size.
		relativeWidth = (int)wiz.getMainPanel().getPreferredSize().getWidth();
		relativeHeight = (int)wiz.getMainPanel().getPreferredSize().getHeight();

		setLayout(new GridBagLayout());

		GridBagConstraints con = new GridBagConstraints();
		
		con.gridx = 0;
		con.gridy = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.anchor = GridBagConstraints.LINE_START;
		con.weightx = .1;
		// gridy is bumped before the first add, so the title goes in grid row 1 and row 0 stays
		// empty.
		con.gridy++;
		con.insets = new Insets(10,10,0,10);
		add(getTitleLabel(), con);
		con.gridy++;
		con.insets = new Insets(5,10,0,10);
		add(new JSeparator(JSeparator.HORIZONTAL), con);
		con.gridy++;
		con.insets = new Insets(5,10,0,10);
		add(getDescription(), con);

		con.gridy++;
		con.insets = new Insets(10,10,0,10);
		
		// The filter list is built here on first call, which also creates the description pane and
		// card panel through displayFilterDetails, before they are added below.
		JScrollPane scroll = new JScrollPane(getFilterList());
		scroll.setPreferredSize(new Dimension(500, 190));
		scroll.setFocusable(false);
		add(scroll, con);
		
		con.gridy++;
		add(getFilterDescription(), con);
		con.gridy++;
		add(getFilterDetailsPanel(), con);
		con.gridy++;
		// Only the bottom placeholder gets vertical weight, so extra height collects below the
		// content instead of stretching the list or details.
		con.weighty = 1.0;
		add(getPlaceHolderBottom(), con);
		
		// Prefill runs after the list is built, because prefillPanel checks rows and writes into
		// their text fields by index.
		if ( wiz.getEditPlan() != null ) {
		    prefillPanel( wiz.getEditPlan(), wiz.getPlanLoader().getMemoryEventFilter() );
		}
		
	}// constructor
	
	
	/**
	 * Moves the highlight from prevBox to the event source and records the source as the new
	 * prevBox; it does not change any checkbox.
	 */
	public void itemStateChanged(ItemEvent e) {
	    prevBox.setSelected(false);
	    ((EventFilterItem)e.getSource()).setSelected(true);
	    prevBox = (EventFilterItem)e.getSource();
	    
	    
		return;
	} // ItemStateChanged
	 
	
	public TWGTextAreaLabel getDescription(){
	 	if (this.description == null){
	 		this.description = new TWGTextAreaLabel(wiz.getString("EventFilters.Description"));
	        description.getAccessibleContext().setAccessibleName(wiz.getString("EventFilters.Description")); 
		 	description.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
	  }
	  return description;
	} //getDescription

	public JLabel getTitleLabel(){
		if (this.titleLabel == null){
			this.titleLabel = new JLabel(wiz.getString("EventFilters.Label"));
		 	titleLabel.setFont(NLSUtilities.getBoldFont());
		 	titleLabel.setForeground(TWGConsoleColor.getDarkGrayColor());
		  }
		  return titleLabel;
	} //getTitleLabel
 
 	public JLabel getPlaceHolderBottom(){
		if (this.placeHolderBottom == null){
			this.placeHolderBottom = new JLabel("   ");
			placeHolderBottom.setPreferredSize(new Dimension(50,1));
		}
		return placeHolderBottom;
	} //getPlaceHolderBottom

	public TWGTextField getCpuField() {
		if (this.cpuField == null) {
			// Created lazily and reused, so the CPU row's field array and any other caller share
			// this one text field.
			this.cpuField = new TWGTextField(5,3);
			cpuField.getAccessibleContext().setAccessibleName(wiz.getString("CPU.Threshold")); 
			cpuField.getAccessibleContext().setAccessibleDescription(wiz.getString("CPU.Threshold")); 
		}
		return this.cpuField;
	} //getCpuField

	public JScrollPane getFilterDescription() {
		if (this.filterDescription == null) {
			// updateUI runs again on each look-and-feel change, so the border removal and scroll
			// back to the top-left corner are reapplied each time; the preferred size is fixed at
			// 530 by 135 regardless of content.
			filterDescription = new JScrollPane(){
				public void updateUI(){
					super.updateUI();
					getViewport().scrollRectToVisible(new Rectangle(10,10));
					setBorder(null);
				} //updateUI
				public Dimension getPreferredSize(){
					return new Dimension(530, 135);
				} //getPreferredSize
			};
			
			JTextArea textArea = getFilterDescriptionTextArea(wiz.getString("PFA.Description")); 
	        textArea.getAccessibleContext().setAccessibleName(wiz.getString("PFA.Description")); 
			filterDescription.setViewportView(textArea);
			textArea.setFocusable(false);
		}
		return this.filterDescription;
	} //getFilterDescription
	
	/**
	 * Each call returns a new read-only wrapped text area; displayFilterDetails replaces the
	 * viewport view with one of these on every highlight change.
	 */
	private JTextArea getFilterDescriptionTextArea(String text) {
		
		JTextArea fD = new JTextArea( text) {
			
			// Re-applying wrap, font, read-only state and colors inside updateUI keeps them after
			// a look-and-feel switch resets component defaults; the area is disabled but its
			// disabled text color equals its foreground, so the text still reads as normal text.
			public void updateUI(){
				super.updateUI();
				this.setLineWrap(true);
				this.setWrapStyleWord(true);
			    this.setFont(NLSUtilities.getPlainFont());
				this.setEditable(false);
				this.setDisabledTextColor(this.getForeground());
				this.setEnabled(false);
				this.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
			}
		};
		fD.setLineWrap(true);
		fD.setWrapStyleWord(true);
	    fD.setFont(NLSUtilities.getPlainFont());
        fD.getAccessibleContext().setAccessibleName(text); 
		fD.setFocusable(false);
		return fD;
	}
	

	/**
	 * Holds one card per row, keyed by the row's filterType, so displayFilterDetails can show a
	 * row's fields by name.
	 */
	public TWGPanel getFilterDetailsPanel() {
		if (this.filterDetailsPanel == null) {
			filterDetailsPanel = new TWGPanel();
			filterDetailsPanel.setLayout(new CardLayout());
		}
		return filterDetailsPanel;
	}//getFilterDetailsPanel
	
	/**
	 * Picks a size step from the plain font's line height: above 30 gives 770 by 740, above 17
	 * gives 700 by 630, otherwise 550 by 500; a height of 20 selects 700 by 630.
	 */
	public Dimension getPreferredSize(){
	    FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont()); 
	    Dimension dim = new Dimension(550,500);
	    
	     if ( fm.getHeight() > 30) {
		    dim = new Dimension(770,740);  
	     }
	     else if ( fm.getHeight() > 17) {
		        dim = new Dimension(700,630);
	     }
	     return dim;
	} //getPreferredSize
	
	
	public boolean verifyOnNext(){
	    // When the panel was prefilled from an existing plan, the first Next clears the flag; every
	    // visit is validated normally.
	    if ( prefilling ) {
	        prefilling = false;
	    }
	    
		// The last child of the list is the filler label, so subtracting one leaves the seven
		// filter rows.
		int numOfFilters = getFilterList().getComponentCount()-1;
		
		int selectedFilters = 0;
		for (int i = 0; i < numOfFilters; i++){
			if (((EventFilterItem)getFilterList().getComponent(i)).checkBox.isSelected()){
			    selectedFilters++;
			}			
		}	// for checking selected	
		// At least one row must be checked; with none, an error dialog is shown and the wizard
		// stays on this page.
		if ( selectedFilters == 0 ) {
			TWGOptionPane.showMessageDialog(this, wiz.getString("Filters.Warning"), wiz.getString("Error"), TWGOptionPane.ERROR_MESSAGE);
			return false;
		}	

		// When both device-id sets the wizard holds are empty, the CPU row (5) and memory row (6)
		// are restricted: if the only checked row is one of them, the page is rejected.
		if ( (wiz.getDeviceIds()[0].Length() == 0 &&  wiz.getDeviceIds()[1].Length() == 0 )
		        && ( ((EventFilterItem)getFilterList().getComponent(5)).checkBox.isSelected() ||
				        ((EventFilterItem)getFilterList().getComponent(6)).checkBox.isSelected() )
		        && selectedFilters == 1)    {
			TWGOptionPane.showMessageDialog(this, wiz.getString("CPU.Locked.Systems.Problem.message"), 
					wiz.getString("Error"), TWGOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Same device condition with exactly CPU and memory checked and nothing else: rejected,
		// since removing both would leave no filter.
		if ( (wiz.getDeviceIds()[0].Length() == 0 &&  wiz.getDeviceIds()[1].Length() == 0 )
		        && ( ((EventFilterItem)getFilterList().getComponent(5)).checkBox.isSelected() &&
				        ((EventFilterItem)getFilterList().getComponent(6)).checkBox.isSelected() )
		        && selectedFilters == 2)    {
			TWGOptionPane.showMessageDialog(this, wiz.getString("CPU.Locked.Systems.Problem.message"), 
					wiz.getString("Error"), TWGOptionPane.ERROR_MESSAGE);
			return false;
		}		
		// Reached with a count of 2 only when exactly one of CPU and memory is checked alongside
		// another row, because both-checked returned above; a warning is shown and both rows are
		// unchecked, leaving the other row selected.
		if ( (wiz.getDeviceIds()[0].Length() == 0 &&  wiz.getDeviceIds()[1].Length() == 0 )
		        && ( ((EventFilterItem)getFilterList().getComponent(5)).checkBox.isSelected() ||
				        ((EventFilterItem)getFilterList().getComponent(6)).checkBox.isSelected() )
		        && selectedFilters == 2)    {
			TWGOptionPane.showMessageDialog(this, wiz.getString("CPU.Locked.Systems.Problem.note"), 
					wiz.getString("Warning"), TWGOptionPane.WARNING_MESSAGE);
			((EventFilterItem)getFilterList().getComponent(5)).checkBox.setSelected(false);
			((EventFilterItem)getFilterList().getComponent(6)).checkBox.setSelected(false);
		}
		
		// With both CPU and memory checked plus at least one more row, a warning is shown and both
		// are unchecked; the remaining rows stay checked.
		if ( (wiz.getDeviceIds()[0].Length() == 0 &&  wiz.getDeviceIds()[1].Length() == 0 )
		        && ( ((EventFilterItem)getFilterList().getComponent(5)).checkBox.isSelected() &&
				        ((EventFilterItem)getFilterList().getComponent(6)).checkBox.isSelected() )
		        && selectedFilters > 2)    {
			TWGOptionPane.showMessageDialog(this, wiz.getString("CPU.Locked.Systems.Problem.note"), 
					wiz.getString("Warning"), TWGOptionPane.WARNING_MESSAGE);
			((EventFilterItem)getFilterList().getComponent(5)).checkBox.setSelected(false);
			((EventFilterItem)getFilterList().getComponent(6)).checkBox.setSelected(false);
		}		
		    
		for (int i = 0; i < numOfFilters; i++){
		    if ( !(((EventFilterItem)getFilterList().getComponent(i)).checkFields()) ){
				// Child 1 of an EventFilterItem is its label (child 0 is the checkbox), so the
				// row's visible name is collected for the error message.
				badEventFilters.add(((JLabel)((EventFilterItem)getFilterList().getComponent(i)).getComponent(1)).getText());
			}
		}
		
		if (badEventFilters.size() != 0){
					    
			// Names are joined one per line after a leading newline, so two bad rows named A and B
			// append "\nA\nB\n" to the message.
			String names = "\n";
			for (int i = 0; i < badEventFilters.size(); i++){
				names += ((String)(badEventFilters.get(i)))+"\n";
			}
			TWGOptionPane.showMessageDialog(this, wiz.getString("Filters.Valid.Fields")+names,
					wiz.getString("Error"), TWGOptionPane.ERROR_MESSAGE);
			
			//reset bad event filters
			badEventFilters = new Vector();
			return false;
		}
		
		badEventFilters = new Vector();
		return true;
	}//verifyOnNext
	
	/**
	 * Appends the localized name of each checked row in list order, each followed by a newline and
	 * tab, then hands the text to EAPWizSummary.
	 */
	public void summarize(){
		String s = "";

		if (((EventFilterItem)getFilterList().getComponent(0)).checkBox.isSelected()){
			s += wiz.getString("PFA.Events") + "\n\t";
		}

		if (((EventFilterItem)getFilterList().getComponent(1)).checkBox.isSelected()){
			s += wiz.getString("ES.Events") + "\n\t";
		}

		if (((EventFilterItem)getFilterList().getComponent(2)).checkBox.isSelected()){
			s += wiz.getString("Storage.Events") + "\n\t";
		}		

		if (((EventFilterItem)getFilterList().getComponent(3)).checkBox.isSelected()){
			s += wiz.getString("Security.Events") + "\n\t";
		}

		if (((EventFilterItem)getFilterList().getComponent(4)).checkBox.isSelected()){
			s += wiz.getString("SysOffline.Events") + "\n\t";
		}

		if (((EventFilterItem)getFilterList().getComponent(5)).checkBox.isSelected()){
			// fieldValues is non-empty here because the row is checked; element 0 is the CPU field
			// text, so a value of 80 reads as the name, the greater-than text, then 80%.
			s += wiz.getString("CPU.Utilization") + " " + wiz.getString("greater.then") + " " + ((String)(((EventFilterItem)getFilterList().getComponent(5)).fieldValues()).get(0)) + "%" + "\n\t";
	    }

		if (((EventFilterItem)getFilterList().getComponent(6)).checkBox.isSelected()){
		    // Memory element 0 is the used field and element 1 the available field; a line is
		    // written only for a field that is not blank.
		    if ( !((String)(((EventFilterItem) getFilterList().getComponent(6)).fieldValues()).get(0)).equals("") ) {
		    
		        s += wiz.getString("Memory.Used") + " " + wiz.getString("Threshold") + "\t" + ((String)(((EventFilterItem)getFilterList().getComponent(6)).fieldValues()).get(0)) + " " + wiz.getString("MBytes") + "\n\t";
		    }
		    
		    if ( !((String)(((EventFilterItem) getFilterList().getComponent(6)).fieldValues()).get(1)).equals("") ) {
		        s += wiz.getString("Memory.Available") + " " + wiz.getString("Threshold") + "\t" + ((String)(((EventFilterItem)getFilterList().getComponent(6)).fieldValues()).get(1)) + " " + wiz.getString("MBytes") + "\n\t";
			}        
		}
		
		EAPWizSummary.setEventFilters(s);
	}//summarize
	
	/**
	 * Returns seven slots in list order; an unchecked row leaves its slot null, so callers must
	 * skip nulls.
	 */
	public EAPWizEventFilter[] setUpActivator(){
		EAPWizEventFilter[] filters;
		filters = new EAPWizEventFilter[7];//number of filter items
		Vector vec = new Vector();
		String[] params = new String[2];

		
		//PFA - no parameters
		filters[0] = ((EventFilterItem)getFilterList().getComponent(0)).checkBox.isSelected() ? new EAPWizEventFilter("PFA",null) : null;
		//ES - no parameters
		filters[1] = ((EventFilterItem)getFilterList().getComponent(1)).checkBox.isSelected() ? new EAPWizEventFilter("ES",null) : null;
		//Storage - no parameters
		filters[2] = ((EventFilterItem)getFilterList().getComponent(2)).checkBox.isSelected() ? new EAPWizEventFilter("Storage",null) : null;
		//Security - no parameters
		filters[3] = ((EventFilterItem)getFilterList().getComponent(3)).checkBox.isSelected() ? new EAPWizEventFilter("Security",null) : null;
		//SysOffline - no parameters
		filters[4] = ((EventFilterItem)getFilterList().getComponent(4)).checkBox.isSelected() ? new EAPWizEventFilter("SysOffline",null) : null;
		//CPU
		if (((EventFilterItem)getFilterList().getComponent(5)).checkBox.isSelected()){
			// Each parameter is a two-element array of threshold id then threshold text taken from
			// the row's field.
			params[0] = "2872344980"; //threshold id
			params[1] = (String)(((EventFilterItem)getFilterList().getComponent(5)).fieldValues()).get(0); //threshold value
			vec.add(params);
			filters[5] = new EAPWizEventFilter("MONCPU",vec);
		}
		else{
			filters[5] = null;
		}
		
		//Memory
		vec = new Vector();
		// A fresh array is needed for the memory parameters; reusing the CPU array would change
		// the entry already stored in the CPU filter's Vector.
		params = new String[2];
		if (((EventFilterItem)getFilterList().getComponent(6)).checkBox.isSelected()){

		    // Only non-blank memory fields become parameters; checkFields on Next requires at
		    // least one valid one, so the Vector normally holds one or two entries.
		    if ( !((String)(((EventFilterItem) getFilterList().getComponent(6)).fieldValues()).get(0)).equals("") ) {
		        params[0] = "Mem.Used"; //threshold id
		        params[1] = (String)(((EventFilterItem)getFilterList().getComponent(6)).fieldValues()).get(0); //threshold value
		        vec.add(params);
		    }
		    
		    if ( !((String)(((EventFilterItem) getFilterList().getComponent(6)).fieldValues()).get(1)).equals("") ) {
				// A second new array keeps the available entry separate from the used entry
				// already added to vec; without it both Vector slots would point at one array
				// holding the last values.
				params = new String[2];
		        params[0] = "Mem.Available"; //threshold id
		        params[1] = (String)(((EventFilterItem)getFilterList().getComponent(6)).fieldValues()).get(1); //threshold value
			    vec.add(params);
		    }

			filters[6] = new EAPWizEventFilter("MONMEM",vec);
		}
		else{
			filters[6] = null;
		}	
		
		return filters;
	}//setUpActivator
	
	public boolean isFilterSelected(String filterType) {
		// the last component of the list is a filler label, not a filter item
		for (int i = 0; i < getFilterList().getComponentCount() - 1; i++ ) {
			// Matches the row's internal type code (PFA, ES, STORAGE, SECURITY, SYSOFFLINE, CPU or
			// MEMORY), not its visible label.
			if (		((EventFilterItem)getFilterList().getComponent(i)).filterType.equals(filterType) &&
				    ((EventFilterItem)getFilterList().getComponent(i)).checkBox.isSelected() ) {
				return true;
			}
		}
		
		return false;
	}
	
	private void prefillPanel(TWGEventActionPlan plan, TWGSimpleEventFilter memoryFilter) {
	    // Checking boxes here fires item listeners; the flag marks that the panel was prefilled.
	    prefilling = true;
	    
	    // Each action's filter name is tested against localized key strings in a fixed order; the
	    // first key found as a substring decides which row is checked, so one action checks at
	    // most one row.
	    Vector eventActions = plan.getEventActions();
	    for ( int i = 0; i < eventActions.size(); i++ ) {
	        String filterName = ((TWGEventAction)eventActions.get(i)).getFilterHandle().getName();
	        
			if (filterName.indexOf(wiz.getString("hardwarefilterkey")) != -1) {
				((EventFilterItem) getFilterList().getComponent(0)).setChecked(true);
			} else if (filterName.indexOf(wiz.getString("envfilterkey")) != -1) {
				((EventFilterItem) getFilterList().getComponent(1)).setChecked(true);
			} else if (filterName.indexOf(wiz.getString("storagefilterkey")) != -1) {
				((EventFilterItem) getFilterList().getComponent(2)).setChecked(true);
			} else if (filterName.indexOf(wiz.getString("securityfilterkey")) != -1) {
				((EventFilterItem) getFilterList().getComponent(3)).setChecked(true);
			} else if (filterName.indexOf(wiz.getString("systemofflinekey")) != -1) {
				((EventFilterItem) getFilterList().getComponent(4)).setChecked(true);
			} else if (filterName.indexOf(wiz.getString("cpukey")) != -1) {
				((EventFilterItem) getFilterList().getComponent(5)).setChecked(true);
		        // The CPU row is checked first, and the threshold is read from the CPU path, then
		        // from the i5OS path if the first one has no high warning set; the row stays
		        // checked either way.
		        boolean set = prefillPanelHelper(EAPWizConstants.CPU_UTILIZATION, plan); 	
		        if ( !set )
		            set = prefillPanelHelper(EAPWizConstants.CPU_UTILIZATION_i5OS, plan);
			} else if (filterName.indexOf(wiz.getString("memorykey")) != -1) {
			    // The memory row is checked only if a threshold value was found; without a memory
			    // filter it stays unchecked. When both types are present, either threshold being
			    // found is enough.
			    boolean set = false;
			    if ( memoryFilter != null ) {
			        // The filter's type strings are joined into one string and searched for
			        // substrings, so any type containing a marker selects the used-memory lookup.
			        if (arrayToString(memoryFilter.getTypes()).indexOf("Used") != -1 || arrayToString(memoryFilter.getTypes()).indexOf("1653400673") != -1) {
			            // Windows path first, then the Unix path; the helper returns false only
			            // when the needed warning is missing.
			            set = prefillPanelHelper(EAPWizConstants.MEM_USED_WIN, plan);
		                if ( !set )
		                    set = prefillPanelHelper(EAPWizConstants.MEM_USED_UNIX, plan);
			        }
			        
			        // The available lookup runs independently of the used lookup, so both memory
			        // fields can be filled from one filter.
			        if (arrayToString(memoryFilter.getTypes()).indexOf("Available") != -1 || arrayToString(memoryFilter.getTypes()).indexOf("MONNTPER") != -1) {
			            boolean availSet = prefillPanelHelper(EAPWizConstants.MEM_AVAILABLE_WIN, plan);
		                if ( !availSet )
		                    availSet = prefillPanelHelper(EAPWizConstants.MEM_AVAILABLE_UNIX, plan);
		                set = set || availSet;
			        }
			    }  	
			    
			    
			    ((EventFilterItem) getFilterList().getComponent(6)).setChecked(set);
			}
	    }
	}
	
	/**
	 * Reads the warning threshold at the monitor path given by lev for the plan's systems and
	 * writes it, cut to an integer, into the matching row's text fields; returns false only when
	 * that warning is not set.
	 */
	private boolean prefillPanelHelper(String[] lev, TWGEventActionPlan plan) {
	    try
	    {
	        TWGMonAPI monAPI = new TWGMonAPI(wiz.getLocale(), 5000L);
	        String levels[] = lev;
	        TWGMonPath path = new TWGMonPath();
	        LongValueSet sysIds = plan.getIds(4);
	        plan.getIds(3);
	        
	        // The first level is added separately, so lev must hold at least one element.
	        path.addLevel(levels[0]);
	        for ( int j = 1; j < levels.length; j++ ) {
	            path.addLevel(levels[j]);
	        }
	        
	        
	        TWGMonDoubleThresholdData data = new TWGMonDoubleThresholdData();
	        // The data kept is the first threshold of the last system that reported any; if no
	        // system reports one, data stays a fresh TWGMonDoubleThresholdData.
	        for(int j = 0; j < sysIds.Length(); j++)
	        {
	            TWGMonThreshold thresholds[] = monAPI.getThresholdInfoForSystem(sysIds.GetValue(j), path, false);
	            if(thresholds.length != 0) {
	                data = thresholds[0].getDoubleData();
	            }
	        }
	        
	        // Arrays compare by reference, so only the EAPWizConstants arrays themselves count as
	        // memory-available paths; those need a low warning, and every other path needs a high
	        // warning.
	        if ( !(lev.equals( EAPWizConstants.MEM_AVAILABLE_UNIX) || lev.equals( EAPWizConstants.MEM_AVAILABLE_WIN)) && !data.hasSetHighWarning() )
	            return false;
	        
	        if ( (lev.equals( EAPWizConstants.MEM_AVAILABLE_UNIX) || lev.equals( EAPWizConstants.MEM_AVAILABLE_WIN)) && !data.hasSetLowWarning() )
	            return false;
	        
	        EventFilterItem temp = null;
	        JComponent[] comp = null;
	        double highThreshData = data.getHighWarning();
	        double lowThreshData = data.getLowWarning();
	        double threshData = 0;
	        
	        // CPU and memory-used paths take the high warning and fill row 0 of their item;
	        // memory-available paths take the low warning and fill row 1 of the memory item.
	        if ( levels == EAPWizConstants.CPU_UTILIZATION || levels == EAPWizConstants.CPU_UTILIZATION_i5OS || levels == EAPWizConstants.MEM_USED_UNIX || levels == EAPWizConstants.MEM_USED_WIN) {
	            if ( levels == EAPWizConstants.CPU_UTILIZATION || levels == EAPWizConstants.CPU_UTILIZATION_i5OS ) 
	                temp = (EventFilterItem)getFilterList().getComponent(5);
	            else
	                temp = (EventFilterItem)getFilterList().getComponent(6);
	            
	            // unix memory values are reported in bytes
	            if ( levels == EAPWizConstants.MEM_USED_UNIX )
	                highThreshData = highThreshData / 1048576.0;

	            // filterParams[0] is the first field row, i.e. the CPU threshold for item 5 or the
	            // used-memory threshold for item 6.
	            comp = temp.filterParams[0];
	            threshData = highThreshData;
	            
	        }
	        else {
	            // Unix available memory is divided the same way, so a low warning of 104857600
	            // bytes becomes 100.
	            if ( levels == EAPWizConstants.MEM_AVAILABLE_UNIX )
	                lowThreshData = lowThreshData / 1048576.0;

	            temp = (EventFilterItem)getFilterList().getComponent(6);
	            comp = temp.filterParams[1];
	            threshData = lowThreshData;
	        }     

	        
	        for ( int j = 0; j < comp.length; j++ ) {
	            if ( comp[j] instanceof TWGTextField ) {
	                ((TWGTextField)comp[j]).setText( "" + (int)threshData);
	            }
	        }	            
	        
	        // A TWGMonException skips the rest, including shutdown, and leaves the fields
	        // unchanged, yet the method still returns true.
	        monAPI.shutdown();
	    }
	    catch(TWGMonException e) { }
	    
	    return true;
	}
	
	/**
	 * Concatenates the strings with no separator, so {"A","B"} gives "AB"; substring tests can
	 * therefore match across element boundaries.
	 */
	private String arrayToString(String[] array ) {
	    String result = "";
	    for ( int i = 0; i < array.length; i++  )
	        result += array[i];
	    
	    return result;
	}
	/**
	 * Built once: seven EventFilterItem rows at indexes 0 to 6 in this order, then a filler label
	 * at index 7 that takes the extra height; verifyOnNext, summarize, setUpActivator and prefill
	 * all depend on these positions.
	 */
	public TWGPanel getFilterList() {
		if (this.filterList == null) {
			this.filterList = new TWGPanel();			
			this.filterList.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = .1;
			c.gridx = 0;
			c.gridy = 0;
			
			EventFilterItem ef1 = new EventFilterItem(wiz.getString("PFA.Events"),"PFA",(JComponent[][])null);
			ef1.addMouseListener(this);
			// The first row starts highlighted and its details are shown, and prevBox is set here
			// so later highlight moves have a row to clear.
			ef1.setSelected(true);//initializing default selection
			// Each row's fields panel is registered as a card named by its filterType, the same
			// name displayFilterDetails shows.
			this.getFilterDetailsPanel().add(ef1.getFieldsPanel(),ef1.filterType);
			this.displayFilterDetails(ef1);
			prevBox = ef1;
			filterList.add(ef1, c);
			
			c.gridy++;
			EventFilterItem ef2 = new EventFilterItem(wiz.getString("ES.Events"),"ES",(JComponent[][])null);
			ef2.addMouseListener(this);
			getFilterDetailsPanel().add(ef2.getFieldsPanel(),ef2.filterType);
			this.filterList.add(ef2, c);
			
			c.gridy++;
			EventFilterItem ef3 = new EventFilterItem(wiz.getString("Storage.Events"),"STORAGE",(JComponent[][])null);
			ef3.addMouseListener(this);
			getFilterDetailsPanel().add(ef3.getFieldsPanel(),ef3.filterType);
			this.filterList.add(ef3, c);

			c.gridy++;
			EventFilterItem ef4 = new EventFilterItem(wiz.getString("Security.Events"),"SECURITY",(JComponent[][])null);
			ef4.addMouseListener(this);
			getFilterDetailsPanel().add(ef4.getFieldsPanel(),ef4.filterType);
			this.filterList.add(ef4, c);
			
			
			c.gridy++;
			EventFilterItem ef5 = new EventFilterItem(wiz.getString("SysOffline.Events"),"SYSOFFLINE",(JComponent[][])null);
			ef5.addMouseListener(this);
			getFilterDetailsPanel().add(ef5.getFieldsPanel(),ef5.filterType);
			this.filterList.add(ef5, c);
			
			
			c.gridy++;
						
			Vector vec = new Vector();
			// The CPU row has one field row: caption label, the shared CPU text field, and a
			// percent label; fieldValues therefore returns one value.
			JComponent[][] fields = new JComponent[1][3];
			fields[0][0] = new JLabel(""+wiz.getString("CPU.Threshold")+"  ");
			fields[0][1] = this.getCpuField();
			fields[0][2] = new JLabel(" %");
			EventFilterItem ef6 = new EventFilterItem(wiz.getString("CPU.Utilization"),"CPU",fields);
			ef6.addMouseListener(this);
			getFilterDetailsPanel().add(ef6.getFieldsPanel(),ef6.filterType);
			this.filterList.add(ef6, c);

			c.gridy++;
			// The memory row has two field rows, used then available; their order sets fieldValues
			// indexes 0 and 1 and filterParams[0] and [1] in prefillPanelHelper.
			fields = new JComponent[2][3];
			fields[0][0] = new JLabel(""+wiz.getString("Memory.Used")+"  ");
			fields[0][1] = new TWGTextField(7,30);
			fields[0][1].getAccessibleContext().setAccessibleName(wiz.getString("Memory.Used")); 
			fields[0][1].getAccessibleContext().setAccessibleDescription(wiz.getString("Memory.Used")); 
			fields[0][2] = new JLabel(" "+wiz.getString("MBytes"));

			fields[1][0] = new JLabel(""+wiz.getString("Memory.Available")+"  ");
			fields[1][1] = new TWGTextField(7,30);
			fields[1][1].getAccessibleContext().setAccessibleName(wiz.getString("Memory.Available")); 
			fields[1][1].getAccessibleContext().setAccessibleDescription(wiz.getString("Memory.Available")); 
			fields[1][2] = new JLabel(" "+wiz.getString("MBytes"));
			EventFilterItem ef7 = new EventFilterItem(wiz.getString("Memory.Utilization"),"MEMORY",fields);
			ef7.addMouseListener(this);
			getFilterDetailsPanel().add(ef7.getFieldsPanel(),ef7.filterType);			
			this.filterList.add(ef7, c);
		
			c.gridy++;
			c.weighty=1.0d;
			JLabel lll = new JLabel(" ");
			lll.setFocusable(false);
			filterList.add(lll, c);
		}
		return this.filterList;		
	}//getFilterList
	
	private void displayFilterDetails(EventFilterItem filter){
		// The description text is looked up by filterType plus ".Description", e.g.
		// "CPU.Description", and a new text area replaces the previous view.
		getFilterDescription().getViewport().setView(getFilterDescriptionTextArea(wiz.getString(filter.filterType+".Description")));
		CardLayout cl = (CardLayout)getFilterDetailsPanel().getLayout();
		cl.show(this.getFilterDetailsPanel(), filter.filterType);
	}
	
	/**
	 * Disabling rows 5 and 6 also unchecks them and clears their fields through
	 * EventFilterItem.setEnabled.
	 */
	public void enableThresholdFilters(boolean enable){
		((EventFilterItem)getFilterList().getComponent(5)).setEnabled(enable);
		((EventFilterItem)getFilterList().getComponent(6)).setEnabled(enable);
	}
	
	public void mouseExited(MouseEvent arg0) {}
	/**
	 * Rows register this panel as their mouse listener, so a click anywhere on a row moves the
	 * highlight to it and shows its description and card.
	 */
	public void mouseClicked(MouseEvent arg0) {
		prevBox.setSelected(false);
		((EventFilterItem)arg0.getSource()).setSelected(true);
 		displayFilterDetails((EventFilterItem)arg0.getSource());
		prevBox = (EventFilterItem)arg0.getSource();
	}
	public void mouseEntered(MouseEvent arg0) {
	}
	public void mousePressed(MouseEvent arg0) {
	}
	public void mouseReleased(MouseEvent arg0) {
	}		
	
	/**
	 * One list row: a checkbox and a bold label in a left-aligned flow, with optional field rows
	 * in filterParams shown in the details card; "selected" here means highlighted, while
	 * "checked" is the checkbox state.
	 */
	private class EventFilterItem extends TWGPanel implements ItemListener, FocusListener{
		
		protected JCheckBox checkBox = null;
		private JLabel label = null;
		private TWGPanel fieldsPanel = null;
		/**
		 * Rows of components for the details card; null for rows with no parameters, otherwise
		 * each inner array mixes JLabels and TWGTextFields.
		 */
		JComponent[][] filterParams;
		String filterType = "";
 		
		private int pressCount = 0;
		private boolean isSelected = false;
		
		private Color defaultColor = null;
		
		public EventFilterItem(String name, String type, JComponent[][] map){
			super();
			setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
			filterType = type;
			this.filterParams = map;
			label = new JLabel(name);
			label.setFont(NLSUtilities.getBoldFont());
			// The label's starting foreground is captured here, before any highlight colors are
			// applied.
			defaultColor = label.getForeground();
			checkBox = new JCheckBox();
			checkBox.getAccessibleContext().setAccessibleName(label.getText());
			checkBox.addItemListener(this);
			checkBox.addFocusListener(this);
			checkBox.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
			label.setBackground(TWGConsoleColor.getWhiteBackgroundColor());
			setBackground(TWGConsoleColor.getWhiteBackgroundColor());
			
			this.add(checkBox);
			this.add(label);
		}
		
		/**
		 * Switches the row between highlight colors and the white background; when deselected, the
		 * text color falls back to the text color if no window text color is available.
		 */
		public void setSelected(boolean selected){
		    
		    if ( selected ) {
		        checkBox.setBackground( TWGConsoleColor.getTextHighlightColor());
		        checkBox.setForeground(TWGConsoleColor.getTextHighlightTextColor());
		        label.setBackground( TWGConsoleColor.getTextHighlightColor());
		        label.setForeground( TWGConsoleColor.getTextHighlightTextColor());
		        setBackground(TWGConsoleColor.getTextHighlightColor());
		        isSelected = true;


			}
		    else {
		        Color c = TWGConsoleColor.getWindowTextColor();
		        if ( c == null ) {
		            c = TWGConsoleColor.getTextTextColor();
		        }
		            
		        checkBox.setBackground( TWGConsoleColor.getWhiteBackgroundColor());
		        checkBox.setForeground(c);
		        label.setBackground( TWGConsoleColor.getWhiteBackgroundColor());
		        label.setForeground( c);
		        setBackground( TWGConsoleColor.getWhiteBackgroundColor());
		        isSelected = false;
		    }
        }
		
		/**
		 * Used by prefill to set the checkbox and the matching enabled state of the fields in one
		 * step.
		 */
		public void setChecked(boolean checked) {
			checkBox.setSelected(checked);
			enableFields(checked);
		}
		
		private void enableFields(boolean enable) {
	        // Acts only when the label text equals the localized cpukey or memorykey string;
	        // filterParams holds only text fields and labels, so the cast to JLabel covers the
	        // rest.
	        if ( this.label.getText().equals(wiz.getString("cpukey"))  || this.label.getText().equals(wiz.getString("memorykey")) ) {
				for (int i = 0; this.filterParams != null && i < this.filterParams.length; i++) {
					JComponent[] temp = this.filterParams[i];
					for (int j = 0; j < temp.length; j++) {
						if (temp[j] instanceof TWGTextField) {
							((TWGTextField) temp[j]).setEnabled(enable);
						}
						else {
							((JLabel) temp[j]).setEnabled(enable);
						}
					}
				}
			}
		}
		
		/**
		 * Disabling unchecks the row, clears its text fields (under the same label test as
		 * enableFields) and appends a "not applicable" suffix in parentheses; enabling cuts the
		 * label back at " (".
		 */
		public void setEnabled(boolean enable){
			checkBox.setEnabled(enable);
			if (!enable){
				checkBox.setSelected(false);
				if ( this.label.getText().equals(wiz.getString("cpukey"))  || this.label.getText().equals(wiz.getString("memorykey")) ) {
					for (int i = 0; this.filterParams != null && i < this.filterParams.length; i++) {
						JComponent[] temp = this.filterParams[i];
						for (int j = 0; j < temp.length; j++) {
							if (temp[j] instanceof TWGTextField) {
								((TWGTextField) temp[j]).setText("");
							}
						}
					}
				}
			}
			label.setEnabled(enable);
			if (!enable){
				// The "(" test keeps the suffix from being added twice, so disabling twice still
				// gives "Name (X)" and enabling restores "Name".
				if (label.getText().indexOf("(") == -1){
					label.setText(label.getText()+" ("+getNotApplicableString()+")");
				}
			}
			else{
				if (label.getText().indexOf("(") != -1){
					label.setText(label.getText().substring(0,label.getText().indexOf(" (")));
				}
			}
		}
		
		/**
		 * Unchecked rows and rows without fields pass; a checked row passes once one field row has
		 * all its text fields non-blank and in range, and later rows are not examined.
		 */
		protected boolean checkFields(){
			boolean ok = true;
			if (checkBox.isSelected()) {

				for (int i = 0; this.filterParams != null && i < this.filterParams.length; i++) {
					JComponent[] temp = this.filterParams[i];
					for (int j = 0; j < temp.length; j++) {
						if (temp[j] instanceof TWGTextField) {
							// A blank field fails its row but the next row is still tried, so
							// memory with used blank and available "256" passes.
							if (((TWGTextField) temp[j]).getText().equals("")) {
								ok = false;
								break; //break from j
							} else {
							    // An out-of-range or non-numeric value fails the whole item at
							    // once, whatever other rows hold.
							    if ( !verifyThreshValue((TWGTextField)temp[j]) ) {
							        return false;
						        }
								ok = true;
							}
						}
					}
					if (ok)
						break; //break from i
				} //for i
			}
			return ok;
		}
		
		/**
		 * Returns the text of every text field in row order, or an empty Vector when unchecked;
		 * callers index 0 for CPU and 0 and 1 for memory.
		 */
		protected Vector fieldValues(){
			Vector vec = new Vector();
			if (checkBox.isSelected()){
				for (int i = 0; i < filterParams.length; i++){
					JComponent[] temp = this.filterParams[i];
					for (int j = 0; j < temp.length; j++){
						if (temp[j] instanceof TWGTextField){
							vec.add(((TWGTextField)temp[j]).getText());
						}
					}
				}
			}
			return vec;
		}
		
		/**
		 * Checking or unchecking a box also highlights its row and shows its details; for the CPU
		 * and memory rows it enables or disables the fields and, when checked, focuses the first
		 * text field.
		 */
		public void itemStateChanged(ItemEvent e) {
		    prevBox.setSelected(false);
		    setSelected(true);
		    displayFilterDetails(this);
		    prevBox = this;
		    
		    if (wiz.getString("cpukey").equals(this.label.getText()) || wiz.getString("memorykey").equals(this.label.getText())){
		        if (!checkBox.isSelected()){
		            
		            enableFields(false);
		        }
		        else{
		            enableFields(true);
		            if (this.filterParams.length > 0) {
		                JComponent[] temp = this.filterParams[0];
		                for (int j = 0; j < temp.length; j++) {
		                    if (temp[j] instanceof TWGTextField) {
		                        temp[j].grabFocus(); //put the cursor in the first text field
		                        return;
		                    }//if textfield
		                }
		            }
		        }
		    }
		} //ItemStateChanged
		
		
		/**************************************************************************************
		 * The Focus listener
		 **************************************************************************************/

		
		/*
		 * @see FocusListener#focusGained(FocusEvent)
		 */
		public void focusGained( FocusEvent e) {
		    // Focus events come from the checkbox, so the previous row's highlight is cleared
		    // before this row takes it.
		    if ( e.getSource() instanceof JCheckBox ) 
		        prevBox.setSelected(false);
		    
		    setSelected(true);
		    prevBox = this;
		}//focusGained
		
		/*
		 * @see FocusListener#focusLost(FocusEvent)
		 */
		public void focusLost( FocusEvent e) {
			// CPU and memory rows keep their highlight when the checkbox loses focus, so the row
			// stays marked while focus moves into its text fields.
			if (!wiz.getString("memorykey").equals(this.label.getText()) && !wiz.getString("cpukey").equals(this.label.getText())){
			setSelected(false);
			}
		}//focusLost
		
		public TWGPanel getFieldsPanel() {
			if (fieldsPanel == null) {
				fieldsPanel = new TWGPanel();
				// A null filterParams leaves an empty card, which is what the five rows without
				// parameters show.
				if (filterParams != null){
					fieldsPanel.setLayout(new GridBagLayout());

					GridBagConstraints constr = new GridBagConstraints();
					constr.anchor = GridBagConstraints.FIRST_LINE_START;
					constr.insets = new Insets(5,0,0,2);
					constr.weightx = .01;
					for (int i = 0; i < filterParams.length; i++) {
						constr.gridy = i;
						constr.weightx = .01;
						JComponent[] temp = this.filterParams[i];
						for (int j = 0; j < temp.length; j++) {
							constr.gridx = j;
							// Text fields hug the end of their cell and labels the start;
							// enableFields here makes fields start disabled unless the box is
							// already checked.
							if (temp[j] instanceof TWGTextField) {
								constr.anchor = GridBagConstraints.FIRST_LINE_END;
								if ( checkBox != null )
							        enableFields(checkBox.isSelected());	
							}
							else{
								constr.anchor = GridBagConstraints.FIRST_LINE_START;
							}
							fieldsPanel.add(temp[j], constr);
						}
						// A spacer after the last column with weight 1.0 absorbs spare width, so
						// the captions and fields stay packed to the left.
						JLabel spacer = new JLabel(" ");
						constr.weightx = 1.0;
						constr.gridx++;
						fieldsPanel.add(spacer, constr);
					} //for
				}
			}
			return fieldsPanel;
		}//getFieldsPanel	
		
		/**
		 * Parses the text as a double; CPU values must be within 0 to 100 inclusive and memory
		 * values must not be negative, while other types only need to parse. "101" fails for CPU,
		 * "-5" fails for memory, and "abc" fails for any type after being logged.
		 */
		private boolean verifyThreshValue(TWGTextField patient){
		    //verifies cpu and memory fields
			try{
				double threshValue = Double.parseDouble(patient.getText());
				if (filterType.equals("CPU")){
					if (threshValue > 100 || threshValue < 0){
					    return false;
					}
				}else if (filterType.equals("MEMORY")){
					if (threshValue < 0){
						return false;
					}
				}
			}
			catch (NumberFormatException e){
				TWGRas.debug(128L, e.toString());
				return false;
			}
			return true;
		}//verifyThreshValue

		
		public Dimension getPreferredSize(){
		    // Height steps follow the plain font: above 30 gives 37, above 20 gives 32, otherwise
		    // 27; the width is always the main panel width minus 20.
		    int fontHeight = this.getFontMetrics( NLSUtilities.getPlainFont()).getHeight();
			if ( fontHeight > 30 ) 
			    return new Dimension(relativeWidth - 20,37);
			else if ( fontHeight > 20 ) 
			    return new Dimension(relativeWidth - 20,32);
			else
			    return new Dimension(relativeWidth - 20,27);
		}

		/**
		 * Reads "NullReplacementString" from the shared event server bundle for the default
		 * locale; a missing bundle or key yields an empty string.
		 */
		public String getNotApplicableString(){
		    String name = "";
		    ResourceBundle rb;
			try {
			    MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.alertmgr.TWGEventServerBundle");
			rb = mlb.GetBundleForLocale(Locale.getDefault());
			}catch ( MissingResourceException mrx ){
				rb = null;
			}
			
			if ( rb != null ) {
			    try {
				name = rb.getString("NullReplacementString");
			    }catch ( MissingResourceException mrx ) { }
			}
			
			return name;
		}
		
	} //EventFilterItem

} // EAPWizEventFiltersPanel
