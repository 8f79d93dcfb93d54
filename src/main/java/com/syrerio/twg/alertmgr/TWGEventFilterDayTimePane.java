/*
 * A Swing tab of an event-filter dialog that limits a filter to chosen days of the week and
 * quarter-hour time ranges, and can also block queued events. init sends an asynchronous server
 * time zone command. CommandComplete stores the returned zone id and tells the dialog the pane is
 * ready. createPane builds the controls from the filter's saved console ranges. actionPerformed
 * keeps the visible list and the parallel ranges Vector in step, and validate converts those
 * ranges into week-wide minute ranges shifted by the zone's raw offset before writing them to the
 * filter.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.TimeComboBoxModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Holds its controls in fields so that enablePane, actionPerformed, validate and cleanup can reach
 * them after createPane builds them. Each of those methods therefore needs createPane to have run
 * first.
 */
public class TWGEventFilterDayTimePane extends TWGEventFilterDialogPane
                                       implements WindowAttributeListener,
                                                  CommandCompleteListener,
                                                  ActionListener {
   /**
    * 24 hours times 4 quarters gives 96; a range end of 96 stands for midnight at the close of the
    * day.
    */
   private static int QUARTERHOURS_PER_DAY = 96;
   /**
    * 672 quarter hours in a week, the length of the slot array built in validate (plus one extra
    * slot).
    */
   private static int QUARTERHOURS_PER_WEEK = 96 * 7;
   private TWGMainGUI main_console = null;

  // Panels
  private JPanel bigpanel = null;
  private JPanel topPanel = null;    
  private JPanel bottomPanel = null;    
  private JPanel temppanel = null;
  private JPanel daytimecombopanel = null;
  private JPanel starttimepanel = null;
  private JPanel endtimepanel = null;
  private JPanel timestampPanel = null;
  private JPanel buttonPanel = null;
  private TWGDialogPanel anyPanel = null; 


  private TitledBorder daytimetitledborder = null;
  private TitledBorder starttimetitledborder = null;
  private TitledBorder endtimetitledborder = null;


  // String storage
  private String serverTimeZone = null;
  /**
   * Zone in which the shown ranges are expressed: the filter's saved zone, or else the server's.
   * It is appended to every list entry and used for the offset in validate.
   */
  private String filterTimeZone = null;
  
  // Lists and checkboxes
  private JList daytimeList = null;    
  private TWGDialogCheckBox anyCB = null;
  private TWGTextAreaLabel anyLabel = null;

  // Ranges
  private Vector ranges = null;

  // Buttons
  private JButton dtadd = null;
  private JButton dtdelete = null;
  /**
   * Kept so that updateUI can equalize the button sizes again after a look-and-feel change; it
   * stays null until createPane fills it.
   */
  private JButton buttons[] = null;

  // Combo boxes
  private JComboBox daytimeCombo = null;
  private JComboBox starttimeCombo = null;
  private JComboBox endtimeCombo = null;

  // Checkboxes
  private JCheckBox queuedEventsCB = null;

  private String timeStrings[] = null;

  /**
   * TWGEventFilterDayTimePane constructor
   * @param dlg the owning filter dialog
   */

  public TWGEventFilterDayTimePane(TWGEventFilterDialog dlg) {
     super(dlg);
     main_console = TWGMainGUI.getMainConsole();
  }


  /**
   * updateUI
   *
   * This method is used to perform 'look and feal' specific
   * init of the components. Please consult the superclasses for
   * more info on this topic.
   */
  public void updateUI() {
     // updateUI can run before createPane has built the buttons, hence the null check below.
     super.updateUI();
     if (buttons != null) {
        UFButton.setButtonSizesEqual(buttons);
     }
  }
/**
 * TWGEventFilterDayTimePane.init
 *
 * Called to do the post creation initialization
 * In this case, it means issuing a server command
 * to get necessary info to create the pane
 */
public boolean init() {
        // The pane cannot be fully built until the reply arrives; CommandComplete handles it and
        // calls dlg.paneReady.
        TWGEventGUIServiceNode.debug("TWGEventFilterDayTimePane() sending GetServerTimeZoneCommand");
        TWGGetServerTimeZoneCommand cmd = new TWGGetServerTimeZoneCommand();
        cmd.setCommandCompleteListener(this);
         
        
        // Set the destination address.
        cmd.SetDestinationAddress( TWGEventGUIServiceNode.getDestAddr() );
        // The result of the send is inverted before it is returned.
        boolean rc = dlg.sendAsynchCommand(cmd);
        return !rc;

}

/**
 * TWGEventFilterDayTimePane.createPane
 *
 * Create the pane contents. We need the server's timezone
 * before we can show everything.
 */
    public JComponent createPane(TWGEvent template) {

         // Set the layout 
         this.setLayout(new BorderLayout());

         // Main panel... holds everything except "ANY"
         bigpanel = new JPanel();
         bigpanel.setBorder(new EmptyBorder(10,5,10,5));
         bigpanel.setLayout(new BoxLayout(bigpanel,BoxLayout.Y_AXIS));
         
         // Indices 0 to 6 are Sunday to Saturday, 7 is weekdays and 8 is weekend. The stored
         // ranges and the day combo use these same indices, and validate branches on them.
         String[] days = new String[9];
         days[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrSunday");
         days[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrMonday");
         days[2] = TWGEventGUIServiceNode.getFromBundle("EventmgrTuesday");
         days[3] = TWGEventGUIServiceNode.getFromBundle("EventmgrWednesday");
         days[4] = TWGEventGUIServiceNode.getFromBundle("EventmgrThursday");
         days[5] = TWGEventGUIServiceNode.getFromBundle("EventmgrFriday");
         days[6] = TWGEventGUIServiceNode.getFromBundle("EventmgrSaturday");
         days[7] = TWGEventGUIServiceNode.getFromBundle("EventmgrWeekdays");
         days[8] = TWGEventGUIServiceNode.getFromBundle("EventmgrWeekend");
         
         daytimeList = new JList(new DefaultListModel());
         daytimeList.getAccessibleContext().setAccessibleName(
                         TWGEventGUIServiceNode.getFromBundle("EventmgrDayTimeSelectionsAccessibleName"));
         daytimeList.getAccessibleContext().setAccessibleDescription(
                         TWGEventGUIServiceNode.getFromBundle("EventmgrDayTimeSelectionsAccessibleDesc"));
         //Populate the list with given time ranges
         filterTimeZone = dlg.getFilter().getServerTimeZone();
         // Falls back to serverTimeZone, which only CommandComplete assigns. If the filter has no
         // zone, the command must complete before this point, or the equals call further down
         // fails on null.
         if (filterTimeZone==null) filterTimeZone=serverTimeZone;

         DefaultListModel daytimeModel = (DefaultListModel) daytimeList.getModel();
         int [][] timerange = dlg.getFilter().getConsoleTimeRanges();
         // ranges holds one int[3] per list entry, {day index, start quarter-hour index, end
         // quarter-hour index}, at the same position as its display string in the list model.
         // Delete and add rely on that alignment.
         ranges= new Vector();

         if ((timerange)!=null && timerange.length > 0) {
            
            for (int i=0;i<timerange.length;i++) {
               ranges.addElement(timerange[i]);
               int end = timerange[i][2];
               // A stored end of 96 has no combo entry, so it is shown as entry 0. For example,
               // {1, 36, 96} is shown as Monday, entry 36, dash, entry 0, and the zone.
               if (end==QUARTERHOURS_PER_DAY) {
                  end=0;
               }
               String daytimestring = days[timerange[i][0]] + " " + new TimeComboBoxModel(15).getElementAt(timerange[i][1]) + " - " + new TimeComboBoxModel(15).getElementAt(end) + " " + filterTimeZone;
               daytimeModel.addElement(daytimestring);
            }
         }

         // sub-panel
         topPanel = new JPanel();
         topPanel.setBorder(new EmptyBorder(15,5,15,5));
         topPanel.setLayout(new GridLayout(1,2));

         JPanel jpsub= new JPanel(new BorderLayout());


         // Determine the time shift between the server and the console
         TimeZone tz = TimeZone.getTimeZone(filterTimeZone);
         // Whole hours only: integer division truncates, so a +5:30 zone (19800000 ms) counts as 5
         // here, unlike the quarter-hour offset used in validate.
         int utcOffset = (tz.getRawOffset() / 1000 / 60 / 60);
         TimeZone tz2 = TimeZone.getDefault();
         int utcOffset2 = (tz2.getRawOffset() / 1000 / 60 / 60);

         // Check time difference
         temppanel = new JPanel(new BorderLayout());
         JLabel tmplabel = null;
         // A note appears only when the filter zone and the console's default zone differ in whole
         // hours. For example, a filter at -5 and a console at +1 produce a difference of -6 in
         // the else branch.
         if (utcOffset!=utcOffset2) {
            // When the saved filter zone is not the server's current zone, the note names the
            // server zone and the hour difference server minus filter instead.
            if (!serverTimeZone.equals(filterTimeZone)) {
               // Show message about timezone mismatch
               // Get the UTC offset of server timezone
               TimeZone tz3 = TimeZone.getTimeZone(serverTimeZone);
               int utcOffset3 = (tz3.getRawOffset() / 1000 / 60 / 60);
               
               String note2 = TWGEventGUIServiceNode.getFromBundle("EventmgrTimeZoneChange1") + " " +
                  serverTimeZone;
               String note3 = TWGEventGUIServiceNode.getFromBundle("EventmgrTimeZoneChange2") + " "+String.valueOf(utcOffset3-utcOffset)+" " + 
                  TWGEventGUIServiceNode.getFromBundle("EventmgrTimeZoneDifference2");
               tmplabel = new JLabel(note2);
               temppanel.add(tmplabel,BorderLayout.NORTH);
               tmplabel = new JLabel(note3);
               temppanel.add(tmplabel,BorderLayout.SOUTH);
               jpsub.add(temppanel,BorderLayout.NORTH);
                
            }
            else {
               // Show difference between timezones
               String note =TWGEventGUIServiceNode.getFromBundle("EventmgrTimeZoneDifference1") + " "+String.valueOf(utcOffset-utcOffset2)+" " + 
                        TWGEventGUIServiceNode.getFromBundle("EventmgrTimeZoneDifference2");
               jpsub.add(new JLabel(note),BorderLayout.NORTH);
            }
         }

         JScrollPane daytimelistScrollpane = new JScrollPane(daytimeList);
         jpsub.add(daytimelistScrollpane,BorderLayout.CENTER);

         
         // Button panel
         dtdelete = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
         dtdelete.getAccessibleContext().setAccessibleDescription(
                                         TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteDayTimeAccessibleDesc"));
         dtdelete.setActionCommand("DeleteDayTime");
         dtdelete.addActionListener(this);
         // With no saved ranges there is nothing to delete; actionPerformed and enablePane
         // re-enable the button once the list has entries.
         if (timerange==null || timerange.length==0) {
            // Disable delete button
            dtdelete.setEnabled(false);
         }

         
         dtadd = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrAdd"));
         dtadd.getAccessibleContext().setAccessibleDescription(
                                      TWGEventGUIServiceNode.getFromBundle("EventmgrAddDayTimeAccessibleDesc"));
         dtadd.setActionCommand("AddDayTime");
         dtadd.addActionListener(this);


		 // The same two buttons are sized here and again in updateUI.
		 buttons = new JButton[2];
         buttons[0]=dtdelete;
         buttons[1]=dtadd;
         UFButton.setButtonSizesEqual(buttons);
         TWGEventGUIUtil.uniformButtons(dtdelete,dtadd);

         // Panel
         buttonPanel = new JPanel(new FlowLayout());
         buttonPanel.add(dtdelete);
         buttonPanel.add(dtadd);

         daytimeCombo = new JComboBox();
         daytimeCombo.getAccessibleContext().setAccessibleName(
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrDayOfTheWeek"));
         daytimeCombo.getAccessibleContext().setAccessibleDescription(
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrDayOfTheWeekAccessibleDesc"));
         
         for (int i=0; i<days.length;i++) {
            daytimeCombo.addItem(days[i]);
         } 
         
         // Day of week
         daytimecombopanel = new JPanel();
         daytimetitledborder= new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrDayOfTheWeek"));
         daytimecombopanel.getAccessibleContext().setAccessibleDescription(
                                                  TWGEventGUIServiceNode.getFromBundle("EventmgrDayOfTheWeekAccessibleDesc"));
         daytimecombopanel.setBorder(daytimetitledborder);
         daytimecombopanel.add(daytimeCombo);

         
         // Starting/ending time selectors
         starttimepanel = new JPanel();
         starttimetitledborder= new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrStartingTime"));
         starttimepanel.getAccessibleContext().setAccessibleDescription(
                                               TWGEventGUIServiceNode.getFromBundle("EventmgrStartingTimeAccessibleDesc"));
         starttimepanel.setBorder(starttimetitledborder);
         starttimeCombo = new JComboBox();
         starttimeCombo.getAccessibleContext().setAccessibleName(
                                               TWGEventGUIServiceNode.getFromBundle("EventmgrStartingTime"));
         starttimeCombo.getAccessibleContext().setAccessibleDescription(
		                                       TWGEventGUIServiceNode.getFromBundle("EventmgrStartingTimeAccessibleDesc"));
         starttimeCombo.setModel(new TimeComboBoxModel(15));
         ((TimeComboBoxModel)starttimeCombo.getModel()).setSelectedIndex(48);
         starttimepanel.add(starttimeCombo);

         
         endtimepanel = new JPanel();
         endtimetitledborder= new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrEndingTime"));
         endtimepanel.getAccessibleContext().setAccessibleDescription(
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrEndingTimeAccessibleDesc"));
         endtimepanel.setBorder(endtimetitledborder);

         endtimeCombo = new JComboBox();
         endtimeCombo.getAccessibleContext().setAccessibleName(
                                             TWGEventGUIServiceNode.getFromBundle("EventmgrEndingTimeAccessibleDesc"));
         endtimeCombo.getAccessibleContext().setAccessibleDescription(
		                                     TWGEventGUIServiceNode.getFromBundle("EventmgrEndingTimeAccessibleDesc"));           
         endtimeCombo.setModel(new TimeComboBoxModel(15));
         ((TimeComboBoxModel)endtimeCombo.getModel()).setSelectedIndex(48);
         endtimepanel.add(endtimeCombo);
         

         timestampPanel= new JPanel();
         timestampPanel.setLayout(new BoxLayout(timestampPanel,BoxLayout.Y_AXIS));
         timestampPanel.setBorder(new EmptyBorder(10,10,5,15));
         timestampPanel.add(daytimecombopanel);
         timestampPanel.add(starttimepanel);
         timestampPanel.add(endtimepanel);

         topPanel.add(timestampPanel);
         topPanel.add(jpsub);
         bigpanel.add(topPanel);
         bigpanel.add(buttonPanel);

         bigpanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0,10,0,0)));

         // bottom
         bottomPanel=new JPanel(new BorderLayout());

         // Initial state comes from the filter; changes only mark the dialog modified, and
         // validate reads the box.
         queuedEventsCB = new JCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrBlockQueuedEvents"),dlg.getFilter().blockQueuedEvents());
         queuedEventsCB.getAccessibleContext().setAccessibleDescription(
                                               TWGEventGUIServiceNode.getFromBundle("EventmgrBlockQueuedEventsAccessibleDesc"));
         queuedEventsCB.setActionCommand("BlockQueuedEvents");
         queuedEventsCB.addActionListener(this);
         bottomPanel.add(queuedEventsCB,BorderLayout.CENTER);
         

         bottomPanel.setBorder(new EmptyBorder(5,10,10,10));
         bottomPanel.getAccessibleContext().setAccessibleName(queuedEventsCB.getAccessibleContext().getAccessibleName());
         bottomPanel.getAccessibleContext().setAccessibleDescription(queuedEventsCB.getAccessibleContext().getAccessibleDescription());
         
         bigpanel.add(bottomPanel);


         this.add(bigpanel, BorderLayout.CENTER);
         
         // Set proper checkbox selection
         if ((timerange==null || timerange.length==0) && !(queuedEventsCB.isSelected())) {
            // Top level
            anyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"),true);
         }
         else {
            // Top level
            anyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"),false);
         }
         anyCB.setBackground(TWGConsoleColor.getWhiteColor());
         // Set label
         anyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("DateTimePaneAnyText"),10,10);
         anyLabel.setLineWrap(true);
         anyLabel.setEditable(false);
         anyLabel.setWrapStyleWord(true);
         anyLabel.setOpaque(false);
	 // Supplies the tab label as argument {0} for both bundle message patterns below.
	 String[] tmparray={getTabLabel()};
         anyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"),tmparray));
         anyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("DateTimePaneAnyText"),tmparray));
         
         anyCB.setActionCommand("DayTimeAny");
         anyCB.addActionListener(this);

         // Panel
         anyPanel = new TWGDialogPanel(new BorderLayout());
         anyPanel.setBackground(TWGConsoleColor.getWhiteColor());
         anyPanel.getAccessibleContext().setAccessibleName(anyCB.getAccessibleContext().getAccessibleName());
         anyPanel.getAccessibleContext().setAccessibleDescription(anyCB.getAccessibleContext().getAccessibleDescription());
         anyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0,20,0,20)));
         anyPanel.add(anyCB,BorderLayout.NORTH);
         anyPanel.add(anyLabel, BorderLayout.CENTER);
         this.add(anyPanel, BorderLayout.WEST);

         // Enable/disable pane
         enablePane(!anyCB.isSelected());

        
        // Window Attributes
        updateWithNewAttributes(main_console.getWindowAttributes());
        
        // Paired with the removal in cleanup; until then every console attribute change recolors
        // this pane.
        main_console.addWindowAttributeChangeListener(this);
        return this;       
    }
    
    /**
    * TWGEventFilterDayTimePane.windowAttributesChanged
    *
    * Updates the look and feel when change has occurred
    *
    * @param event
    */
    public void windowAttributesChanged(WindowAttributeEvent event) {
       // The callback from the console listener simply reapplies the new attributes.
       updateWithNewAttributes(event.getWindowAttributes());
    }

    /**
     * TWGEventFilterDayTimePane.updateWithNewAttributes(WindowAttributes)
     *
     * Updates the look and feel of the panel when
     * the window attributes get modified. 
     *
     * @param wa
     */
    public void updateWithNewAttributes(WindowAttributes wa) {
       // Only panels are recolored here; no console areas or image labels are passed.
       JComponent[] consoles = new JComponent[0];
       ImageLabel[] labels = new ImageLabel[0];
       JComponent[] panels = new JComponent[] {
          bigpanel, topPanel, bottomPanel, temppanel,
          daytimecombopanel, starttimepanel, endtimepanel, buttonPanel,
          timestampPanel,queuedEventsCB
       };
       wa.applyColors(consoles,labels,panels);
       // The no-argument validate here is the inherited container layout method, not
       // validate(TWGSimpleEventFilter) below.
       this.invalidate();
       this.validate();
       this.repaint();
    }
    
    /**
     * Gets the tab label for this pane
     * @return tab label
     */
    public String getTabLabel() {
       return TWGEventGUIServiceNode.getFromBundle("EventmgrDayTime");
    }

    /**
     * Turns the whole day/time editor on or off together with the queued-events box. The Delete
     * button stays disabled while the list is empty, even when enabling.
     */
    private void enablePane(boolean enable) {
      daytimeCombo.setEnabled(enable);
      starttimeCombo.setEnabled(enable);
      endtimeCombo.setEnabled(enable);
      dtdelete.setEnabled(enable);
      dtadd.setEnabled(enable);
      if (enable) {
         if (((DefaultListModel) daytimeList.getModel()).isEmpty()) {
            dtdelete.setEnabled(false);
         }
      }
      queuedEventsCB.setEnabled(enable);

    }
    /**
     * actionPerformed
     *
     * Process actions (button presses)
     *
     */
    public void actionPerformed(ActionEvent e) { 
       // Delete day time
	if (e.getActionCommand()=="DeleteDayTime") {
            // Selected indices come back in ascending order and are removed from the last to the
            // first, so earlier removals do not shift later ones. For example, selecting {1, 3}
            // removes 3 then 1 from both the model and ranges, keeping them aligned.
            int[] daytimeListindices = daytimeList.getSelectedIndices();
            DefaultListModel daytimeModel = (DefaultListModel) daytimeList.getModel();
            for (int i = daytimeListindices.length-1; i >=0;i--) {
               daytimeModel.remove(daytimeListindices[i]);
               ranges.removeElementAt((daytimeListindices[i]));
            }
            // Marks the dialog modified even when nothing was selected.
            dlg.setModified();
            if (daytimeModel.isEmpty()) {
               dtdelete.setEnabled(false);
            }
         }
        
	else if (e.getActionCommand()=="AddDayTime") {
            String input = (String) daytimeCombo.getSelectedItem();
            int startTime = starttimeCombo.getSelectedIndex();
            int endTime = endtimeCombo.getSelectedIndex();
            // End entry 0 is read as the end of the day (96), so for example start 36 with end 0
            // is accepted as 36 to 96.
            if (endTime==0) endTime=QUARTERHOURS_PER_DAY;
            // Rejects empty and reversed ranges; for example, start 48 with end 48 shows the error
            // and adds nothing.
            if (startTime >= endTime) {
               TWGOptionPane.showMessageDialog(dlg,TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidTimeRange"), 
                                                   TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                          JOptionPane.ERROR_MESSAGE);

               return;  
            }
            
	    // The display string is built the same way as in createPane, so the duplicate check below
	    // compares full entries including the zone.
	    input = input + " " + starttimeCombo.getSelectedItem() + " - " + endtimeCombo.getSelectedItem()  + " " + filterTimeZone;
            DefaultListModel daytimeModel = (DefaultListModel) daytimeList.getModel();
            String[] names = new String[daytimeModel.size()];
            for (int i = 0; i <names.length;i++) {
              names[i] = (String) daytimeModel.getElementAt(i);
            }
            // An identical entry ends the action silently, without marking the dialog modified.
            for (int i=0;i<names.length;i++) {
                if (input.equals(names[i])) {
                      // If it already exists, do nothing and just return
                      return; 
                }
            }
            int range[] = new int[3];
            range[0] = daytimeCombo.getSelectedIndex();
            range[1] = starttimeCombo.getSelectedIndex();
            range[2] = endtimeCombo.getSelectedIndex();
            // Stored with the same 0-to-96 rule as endTime above, so the saved form and the
            // validity check agree.
            if (range[2]==0) range[2]=QUARTERHOURS_PER_DAY;

            // Insert in order; default is the end of the list
            int index2 = ranges.size();

            // Finds the first slot that sorts after the new range, comparing day, then start, then
            // end. For example, with [{1,36,96},{1,40,60}], inserting {1,40,50} gives i=0 then
            // index2=1, and at i=1 50<60 breaks with index2=1. Weekdays (7) and weekend (8) sort
            // after the single days, and an equal range lands after its twin.
            for (int i=0;i<ranges.size();i++) {
               int[] slot = (int[]) ranges.elementAt(i);
               if (range[0] < slot[0]) {
                  index2=i;
                  break;
               }
               else if (range[0] == slot[0]) {
                  if (range[1] < slot[1]) {
                     index2=i;
                     break;
                  }
                  else if (range[1] == slot[1]) {
                     if (range[2] < slot[2]) {
                        index2=i;
                        break;
                     }
                     else {
                        index2=i+1;
                     }
                  }
                  else {
                     index2=i+1;
                  }
               }
               // else, next slot please
            }
            // The string and the int array are inserted at the same index, preserving the
            // model/ranges alignment.
            daytimeModel.add(index2,input);
            ranges.insertElementAt((Object) range,index2);
            dlg.setModified();
	    dtdelete.setEnabled(true);
            return;
	}
        else if (e.getActionCommand()=="BlockQueuedEvents") {
           dlg.setModified();
        }
        else if (e.getActionCommand()=="DayTimeAny") {
           enablePane(!anyCB.isSelected());
           dlg.setModified();
        }
    }
    public void CommandComplete(Command cmd) {

      // The command code is narrowed to int so it can be switched on.
      int cc = (int) cmd.CommandCode();
      TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " + cmd.CommandCode() + ", rc = " + cmd.ReturnCode());
      switch (cc) {
         case TWGEventManagerServiceNode.EVENTMGR_GET_SERVER_TIME_ZONE:
            TWGEventGUIServiceNode.debug("GetServerTimeZoneCommand complete");
            // Only a zero return code stores the zone and calls paneReady; on failure only a trace
            // is written, so the dialog is not told the pane is ready.
            if (cmd.ReturnCode() == 0) {
               // Assign the found timezoneid to the serverTimeZone
               serverTimeZone = ((TWGGetServerTimeZoneCommand) cmd).getTimeZoneId();
               // We're done
               dlg.paneReady(this);
            }
            else {
		TWGRas.debug(128L, "TWGEventFilterDayTimePane: CommandComplete() : cmd_code = " +
                                                                           Long.toHexString(cmd.CommandCode())  + ", rc = " + Long.toHexString(cmd.ReturnCode()));
            }                     
            break;
            
         default:
            break;
      }
      
        // Clears only the local parameter.
        cmd=null;
    }
    
    /**
     * Validates the current settings
     * @return a message describing error
     */
    public String validate(TWGSimpleEventFilter filter) {
       String parmsmsg = null;

       // Any clears everything: empty range arrays, no zone and no queued-event blocking.
       if (anyCB.isSelected()) {
          int[][] anyRange = new int[0][0];
          filter.setTimeRanges(anyRange);
          filter.setConsoleTimeRanges(anyRange);
          filter.setServerTimeZone(null);
          filter.setBlockQueuedEventsFlag(false);
       }

       else  {
          // Neither a range nor queued blocking means there is nothing to filter on; the tab's
          // name is returned as the error text and no ranges are written. The block flag below is
          // still set from the box.
          if (ranges.size()==0 && !(queuedEventsCB.isSelected()))  {
             parmsmsg = "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrDayTime");
          }
          
          else {
             // Unfold and refold time list to ensure 15 minute ranges
             // Get the UTC offset of server timezone
             TimeZone tz = TimeZone.getTimeZone(filterTimeZone);
             // The raw offset is counted in quarter hours, so half-hour zones keep their extra 30
             // minutes. Daylight saving is not included because getRawOffset is used.
             int utcOffset = tz.getRawOffset() / 1000 / 60 / 15;

             
             // One flag per quarter hour of the week, starting at Sunday 00:00 in the shifted
             // zone, plus one extra slot at index 672.
             boolean [] timeslots = new boolean[QUARTERHOURS_PER_WEEK+1];
             for (int i=0;i<timeslots.length;i++) {
                timeslots[i]=false;
             }
             for (int i=0; i< ranges.size(); i++) {
                // set up entire bit array based on the selected ranges
                int[] range = (int[]) ranges.elementAt(i);

                // Indices 0 to 6 are single days, placed at day times 96 quarter hours.
                if (range[0]<7) {       
                   int day = range[0]*24*4;            
                   // Converts a day-local quarter-hour range to a week-wide index shifted into the
                   // filter time zone. The offset is in quarter hours. For example, Monday (day
                   // 1 gives 96) from index 36 with utcOffset -20 (-5 hours) yields 96+36+20 =
                   // 152. The remainder can be negative in Java, which the next two lines correct.
                   int start = (day + range[1] - utcOffset) % QUARTERHOURS_PER_WEEK;
                   int finish = (day + range[2] - utcOffset) % QUARTERHOURS_PER_WEEK;

                   // Handle negative values
                   if (start < 0) start += QUARTERHOURS_PER_WEEK;
                   if (finish < 0) finish += QUARTERHOURS_PER_WEEK;
                   
                   // start <= finish is the normal case and marks the half-open span [start,
                   // finish).
                   if (start <= finish) {
                      for (int j=start; j < finish; j++) {
                         timeslots[j]=true;
                      }
                   }
                   else {
                      // range markes wrapping from last day of week to first day of week
                      for (int j=start;j<=QUARTERHOURS_PER_WEEK;j++) {
                         timeslots[j]=true;
                      }
                      for (int j=0;j<finish;j++) {
                         timeslots[j]=true;
                      }
                   }
                }
                // Weekdays
                else if (range[0]==7) {
                   // Weekdays mark Monday through Friday (k = 1 to 5) with the same start and end
                   // indices each day.
                   for (int k = 1; k <6; k++) {
                      int day = k * 24 * 4;
                      int start = (day + range[1] - utcOffset) % QUARTERHOURS_PER_WEEK;
                      int finish = (day + range[2] - utcOffset) % QUARTERHOURS_PER_WEEK;
                      for (int j=start; j<finish; j++) {
                         timeslots[j]=true;
                      }
                   }
                }
                // Weekend
                else {
                   // Weekend marks Sunday (day 0) and Saturday (day 576) with the same
                   // negative-value and wrap handling as a single day.
                   for (int k =0; k<2; k++) {
                      
                      int day = 0;            
                      if (k==0) {
                         day=0;
                      }
                      else {
                         day=6 * 24*4;
                      }
                      int start = (day + range[1] - utcOffset) % QUARTERHOURS_PER_WEEK;
                      int finish = (day + range[2] - utcOffset) % QUARTERHOURS_PER_WEEK;

                      // Handle negative values
                      if (start < 0) start += QUARTERHOURS_PER_WEEK;
                      if (finish < 0) finish += QUARTERHOURS_PER_WEEK;
                      
                      if (start <= finish) {
                         for (int j=start; j < finish; j++) {
                            timeslots[j]=true;
                         }
                      }
                      else {
                         // range markes wrapping from last day of week to first day of week
                         for (int j=start;j<=QUARTERHOURS_PER_WEEK;j++) {
                            timeslots[j]=true;
                         }
                         for (int j=0;j<finish;j++) {
                            timeslots[j]=true;
                         }
                      }                      
                   }
                }
             }
	     // Fold the time slots back into minute ranges
             Vector timevec = new Vector();
             // Each run of consecutive true slots becomes one {start minute, end minute} pair, so
             // overlapping or touching ranges merge. For example, slots 152 to 159 give {2280,
             // 2400}, and ranges 36-40 and 40-44 on one day fold into a single pair.
             for (int i = 0; i< timeslots.length; ) {
                if (timeslots[i]) {
                   int j = i;
                   for (;j<=QUARTERHOURS_PER_WEEK; j++) {
                      if (!timeslots[j]) {
                         break;
                      }
                   }

                   int[] addtime = new int[2];
                      
                   addtime[0]=i*15;
                   addtime[1]=j*15;

                   timevec.addElement(addtime);
                   // Jumps past the run just emitted; the index j is a false slot or the end of
                   // the array.
                   i=j;
                }
                else {
                   i++;
                }
             }
             int[][] timeranges = new int[timevec.size()][2];
             for (int i=0;i<timevec.size();i++) {
                int[] addtime = (int[]) timevec.elementAt(i);
                timeranges[i][0]=addtime[0];
                timeranges[i][1]=addtime[1];
             }
             filter.setTimeRanges(timeranges);

             // Pack up an array

             int[][] timerange = new int[ranges.size()][3];
             for (int i=0;i<ranges.size();i++) {
                int[] addtime = (int[]) ranges.elementAt(i);
              timerange[i][0]=addtime[0];
              timerange[i][1]=addtime[1];
              timerange[i][2]=addtime[2];
             }
             filter.setConsoleTimeRanges(timerange);
             // Saves the zone the ranges were shifted with, which createPane reads back and
             // compares against the server's zone.
             filter.setServerTimeZone(filterTimeZone);
          }
          filter.setBlockQueuedEventsFlag(queuedEventsCB.isSelected());

       }
       return parmsmsg;
    }
    
    public void cleanup() {
    // Removed first, so that a later attribute change no longer calls updateWithNewAttributes on
    // the panels nulled below. main_console was set in the constructor.
    main_console.removeWindowAttributeChangeListener(this);
    // Clear things out
    serverTimeZone = null;
    filterTimeZone = null;
    daytimeList = null;

    // Each listener registered in createPane is detached before its reference is dropped. The null
    // checks allow cleanup when createPane never ran.
    if (anyCB!=null) {
        anyCB.removeActionListener(this);
    }
    
    if (ranges!=null) {
      ranges.removeAllElements();
      ranges = null;
    }

    if (dtadd!=null) {
       dtadd.removeActionListener(this);
       dtadd = null;
    }
    if (dtdelete!=null) {
       dtdelete.removeActionListener(this);
       dtdelete = null;
    }

    if (bigpanel!=null) {
       bigpanel.removeAll();
       bigpanel=null;
    }

    
    if (topPanel!=null) {
       topPanel.removeAll();
       topPanel=null;
    }

    if (bottomPanel!=null) {
       bottomPanel.removeAll();
       bottomPanel = null;
    }
    
    if (temppanel!=null) {
       temppanel.removeAll();
       temppanel = null;
    }

    if (daytimecombopanel!=null) {
       daytimecombopanel.removeAll();
       daytimecombopanel=null;
    }
    
    if (starttimepanel!=null) {
       starttimepanel.removeAll();
       starttimepanel=null;
    }
    
    if (endtimepanel!=null) {
       endtimepanel.removeAll();
       endtimepanel=null;
    }

    if (timestampPanel!=null) {
       timestampPanel.removeAll();
       timestampPanel=null;
    }
    
    if (buttonPanel!=null) {
       buttonPanel.removeAll();
       buttonPanel=null;
    }
    
    daytimetitledborder = null;
    starttimetitledborder = null;
    endtimetitledborder = null;
    
    daytimeCombo = null;
    starttimeCombo = null;
    endtimeCombo = null;
    
    if (queuedEventsCB!=null) {
       queuedEventsCB.removeActionListener(this);
       queuedEventsCB = null;
    }
    timeStrings=null;

    
  }
}
