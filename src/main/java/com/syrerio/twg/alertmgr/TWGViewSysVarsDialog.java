/*
 * Shows the system variables fetched from a service node in a list and lets the user change the
 * value of the selected one. The constructor builds the window and sends a get command.
 * CommandComplete passes each finished command to the Swing event thread, where
 * processSysVarUpdate refills the list model and the shared vals vector in matching order. Picking
 * a row loads its type and value into the input panel. Update parses the text by data type,
 * disables the list and sends a set command. processSysVarSet then writes the returned value into
 * vals and into the matching row, and re-enables the list.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.uif.controls.UFFrame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One instance serves as command-completion listener, Update button listener, console
 * window-attribute listener and list selection listener, so all callbacks share the fields below.
 */
public class TWGViewSysVarsDialog extends UFFrame 
    implements CommandCompleteListener, ActionListener, WindowAttributeListener,
	ListSelectionListener {

    private JScrollPane 	  clientScrollPane = null;
    private TWGDialogPanel	  clientPanel =  null;
    private ListBoxPanel	  listBoxPanel = null;
    private JList 		  note_list = null;
    private JScrollPane 	  note_scroll = null;
    /**
     * Set to true when a get command is about to be sent. It is cleared when the send throws or
     * when the result is processed, and updateSysVars uses it to avoid overlapping fetches.
     */
    private boolean		  in_progress = false;
    private ServiceNode  	  our_sn = null;
    private UFFrame		  parentFrame = null;
    private TWGDialogPanel	  inputBorderPanel = null;
    private TWGDialogPanel    inputPanel = null;
    private TitledBorder	  inputPanelTitledBorder = null;
    private JButton           updateButton = null;
    private ValueTextField    valueTextField = null;
    /**
     * Holds the TWGEventDetail objects from the last successful fetch, with element i shown as row
     * i of note_list. When the fetch returns none, the list shows one placeholder row that has no
     * element here, so index checks must use vals.size().
     */
    private Vect              vals = null;
    
    public TWGViewSysVarsDialog( UFFrame parent, ServiceNode sn) {
        super (TWGEventGUIServiceNode.getFromBundle("EventmgrViewSysVars") );
	Image img = parent.getIconImage();
	// Blocks until the parent's icon image is fully loaded before it is set on this frame.
	imageLoadWait(img);
        this.setIconImage(img);
        enableEvents( AWTEvent.WINDOW_EVENT_MASK );
	// our_sn must be assigned before sendGetSysVarsRequest runs at the end of the constructor,
	// since the request is sent through it.
	our_sn = sn;
	parentFrame = parent;
	populateClient();
	Dimension size = getFrameSize();
        center( size.width, size.height );
	sendGetSysVarsRequest();
    }

    /**
     * Does nothing while clientPanel is null, which is the case before populateClient has built
     * the panels and after pCleanUp has cleared them. Otherwise it refreshes the UI and restores
     * the font-based frame size.
     */
    public void updateComponentPaneUI() 
    {		
	if ( clientPanel != null ) {
	    super.updateComponentPaneUI();	
	    this.setSize( getFrameSize() );
        }	    
    }	    

    /**
     * Builds the layout: the list fills the center of clientPanel, and an input panel with the
     * value field and the Update button sits at the south. The input panel's titled border shows
     * the selected variable's type and starts with an empty type.
     */
    public void populateClient() {
	listBoxPanel = new ListBoxPanel( new BorderLayout());
	listBoxPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
	
	String dialogAccessibleDesc = TWGEventGUIServiceNode.getFromBundle("EventmgrSysVarsDialogAccessibleDesc");

	note_list = new JList<Object>( new DefaultListModel() );
	note_list.getAccessibleContext().setAccessibleName( getTitle() );
        note_list.getAccessibleContext().setAccessibleDescription( TWGEventGUIServiceNode.getFromBundle("EventmgrSysVarsListAccessibleDesc") );
	note_list.addListSelectionListener(this);
	note_list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);

	note_scroll = new JScrollPane( note_list );
	note_scroll.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
	listBoxPanel.add( note_scroll, BorderLayout.CENTER );

	// A one-element argument array whose empty string fills the type placeholder of the
	// EventmgrType message until a variable is selected.
	Object [] tmparray = new Object [1];
	tmparray[0] = "";

	inputPanel = new TWGDialogPanel( new BorderLayout() );
	inputPanel.getAccessibleContext().setAccessibleName( getTitle() );
        inputPanel.getAccessibleContext().setAccessibleDescription( dialogAccessibleDesc );
	
	// The field keeps a reference to this border so valueChanged and actionPerformed can later
	// retitle it with the selected type.
	inputPanelTitledBorder = new TitledBorder( MessageFormat.format( TWGEventGUIServiceNode.getFromBundle("EventmgrType"), tmparray ));
	inputPanel.setBorder ( new CompoundBorder( inputPanelTitledBorder ,
				    new EmptyBorder(5,5,5,5)) );
	inputBorderPanel = 
	    new TWGDialogPanel(new BorderLayout() );

	inputBorderPanel.getAccessibleContext().setAccessibleName( getTitle() );
        inputBorderPanel.getAccessibleContext().setAccessibleDescription( dialogAccessibleDesc );
	
	inputBorderPanel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
	inputBorderPanel.add (inputPanel, BorderLayout.CENTER );

	// Six columns set the width; ValueTextField overrides only the height.
	valueTextField = new ValueTextField (6);
	valueTextField.getAccessibleContext().setAccessibleName ( inputPanelTitledBorder.getTitle() );
	valueTextField.getAccessibleContext().setAccessibleDescription( TWGEventGUIServiceNode.getFromBundle("EventmgrSysVarsTextAccessibleDesc") );
	
	inputPanel.add( valueTextField, BorderLayout.CENTER );

	updateButton = new JButton ( TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate") );
	updateButton.getAccessibleContext().setAccessibleDescription( TWGEventGUIServiceNode.getFromBundle("EventmgrUpdateAccessibleDesc") );
	updateButton.setActionCommand("Update");
	updateButton.addActionListener(this);
	// Update stays disabled until valueChanged sees a row that maps to an entry of vals.
	updateButton.setEnabled( false );

	inputPanel.add( updateButton, BorderLayout.AFTER_LINE_ENDS );
	

	// Add the scroll panel and the button panel to the clientPanel.
	clientPanel = new TWGDialogPanel( new BorderLayout() );
	clientPanel.getAccessibleContext().setAccessibleName( getTitle() );
        clientPanel.getAccessibleContext().setAccessibleDescription( dialogAccessibleDesc );	
	clientPanel.setBorder ( new CompoundBorder(
	    new EtchedBorder(),
	    new EmptyBorder(10,10,10,10)) );

	clientPanel.add( listBoxPanel, BorderLayout.CENTER );
	clientPanel.add( inputBorderPanel, BorderLayout.SOUTH );

    // add our content pane to the frame
	getContentPane().setLayout( new BorderLayout() );
	getContentPane().add( clientPanel, BorderLayout.CENTER );

	        // Add WindowAttributeListener
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener( this );
        
	    //  Set the colors for the components
        JComponent [] panels = new JComponent [1];        
    	panels[0] = clientPanel;        	
    	TWGMainGUI.getMainConsole().getWindowAttributes().applyColors( panels, null, null);
    }
    
    
    /**
     * Returns when no fetch has succeeded yet. Otherwise it uses the selected row index directly
     * as an index into vals, which relies on the two staying aligned.
     */
    public void actionPerformed(ActionEvent ae) {
	if ( this.vals == null )
	    return;
	
	if ( ae.getActionCommand() == "Update" ) {
	    int index = note_list.getSelectedIndex();
	    TWGEventDetail detail =
		(TWGEventDetail)this.vals.elementAt( index );

	    boolean badInput = false;
	    String valueText = this.valueTextField.getText().trim();
	    Object newVal = null;

	    // Converts the trimmed text to the variable's type. For example, TYPE_INT with "42" gives
	    // Integer 42, while "4x" sets badInput and shows an error. A bad value leaves the field,
	    // the selection and the list untouched so the user can correct it.
	    switch ( detail.getDataType() ) {
		case TWGEventDetail.TYPE_INT:
		    try {
			newVal = Integer.valueOf( valueText );
		    } catch ( NumberFormatException nfx ) {
			badInput = true;
			TWGOptionPane.showMessageDialog( this,
			    TWGEventGUIServiceNode.getFromBundle("EventmgrBadIntegerFormat"),
			    TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
        		    0);
		    }
		    break;
		case TWGEventDetail.TYPE_LONG:
		    try {
			newVal = Long.valueOf( valueText );
		    } catch ( NumberFormatException nfx ) {
			badInput = true;
			TWGOptionPane.showMessageDialog( this,
			    TWGEventGUIServiceNode.getFromBundle("EventmgrBadLongFormat"),
			    TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
        		    0);
		    }
		    break;
		case TWGEventDetail.TYPE_BOOLEAN:
		    try {
			// Boolean.valueOf gives true for "true" in any letter case and false for any other
			// text.
			newVal = Boolean.valueOf( valueText );
		    } catch ( NumberFormatException nfx ) {
			badInput = true;
			TWGOptionPane.showMessageDialog( this,
			    TWGEventGUIServiceNode.getFromBundle("EventmgrBadBooleanFormat"),
			    TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
        		    0);
		    }
		    break;
		case TWGEventDetail.TYPE_DATETIME:
		    try {
		        // The text is read as milliseconds since the epoch, so "0" becomes a Date at the
		        // epoch. A format error reuses the long-format message.
		        newVal = new Date( Long.valueOf( valueText ).longValue() );
		    } catch ( NumberFormatException nfx ) {
			badInput = true;
			TWGOptionPane.showMessageDialog( this,
			    TWGEventGUIServiceNode.getFromBundle("EventmgrBadLongFormat"),
			    TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
        		    0);
		    }
		    break;
		default:
		    // Any other type is sent as the trimmed string itself.
		    newVal = valueText;
		    break;
	    }
	    // On valid input the input panel is reset to its empty state and the list is disabled
	    // until the set command finishes. The list is re-enabled either by processSysVarSet or by
	    // sendSetSysVarsRequest if the send throws.
	    if ( ! badInput ) {
		Object [] tmparray = new Object [1];
		tmparray[0] = "";	    	
		inputPanelTitledBorder.setTitle( MessageFormat.format( TWGEventGUIServiceNode.getFromBundle("EventmgrType"), tmparray ));
		valueTextField.setText("");
		valueTextField.getAccessibleContext().setAccessibleName( inputPanelTitledBorder.getTitle() );
		updateButton.setEnabled( false );
		note_list.clearSelection();
		note_list.setEnabled( false );
	        sendSetSysVarsRequest( detail.getId(), newVal );
		invalidate();
		validate();
		repaint();
	    }
	}
    }
    
    /**
     * Reads vals only when a fetch has succeeded. For a row within vals, it shows the type name in
     * the border and the current value in the field, and enables Update. A cleared selection (-1)
     * or the placeholder row resets the title and disables Update.
     */
    public void valueChanged(ListSelectionEvent e) {	
	int index = note_list.getSelectedIndex();
	Object [] tmparray = new Object [1];
	if ( vals != null ) {
	    if ( index > -1 && index < vals.size() ) {		
		TWGEventDetail detail =
		    (TWGEventDetail)this.vals.elementAt( index );
		// The type name fills the single placeholder of the EventmgrType message.
		tmparray[0] = TWGEventFilterDialog.dataTypeToString(detail.getDataType());
		inputPanelTitledBorder.setTitle( MessageFormat.format( TWGEventGUIServiceNode.getFromBundle("EventmgrType"), tmparray) );
		valueTextField.setText(detail.getData().toString());
		valueTextField.getAccessibleContext().setAccessibleName( inputPanelTitledBorder.getTitle() );
		inputPanel.invalidate();
		inputPanel.repaint();
		inputPanel.validate();
		updateButton.setEnabled( true );
	    } else {	    	
		tmparray[0] = "";		
		inputPanelTitledBorder.setTitle( MessageFormat.format( TWGEventGUIServiceNode.getFromBundle("EventmgrType"), tmparray) );	    
		updateButton.setEnabled( false );
	    }
	}
	this.invalidate();
	this.validate();
	this.repaint();
    }
    
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {                        
 
   	    //  We received notice that the window attributes have changed, so reapply
   	    //  the colors to our components.  The WindowAttributes Object has already
   	    //  been updated at this time.
   	    TWGMainGUI twgMainGUI = (TWGMainGUI)windowAttributeEvent.getSource();
          
   	    // Set the colors for the components
    	JComponent [] panels = new JComponent [1];        
    	panels[0] = clientPanel;
       
    	twgMainGUI.getWindowAttributes().applyColors( panels, null, null);
    	// Each recolored panel is laid out again so any size change from the new attributes takes
    	// effect.
    	for ( int i = 0; i < panels.length; i++ )
    	{
    		panels[i].invalidate();
    		panels[i].validate();
    	}
    	
    	this.invalidate();
    	this.repaint();
    }
    
    

    /**
     * Only WINDOW_CLOSING is acted on. The constructor's enableEvents call makes window events
     * arrive here, and on closing, pCleanUp disposes the frame.
     */
    public void processWindowEvent( WindowEvent e ) {
	switch( e.getID() ) {
	    case WindowEvent.WINDOW_CLOSING:
		//Close this dialog ...and remove internal views
		this.pCleanUp();
            break;
	    default:
	    break;
	}
    }

    public boolean verifyOnClose() {
	return true;
    }
    
    
    /**
     * Nulling note_list makes any get or set result that arrives later return early in
     * processSysVarUpdate and processSysVarSet. Listeners are removed before the references are
     * dropped so neither the list, the button nor the console keeps calling this instance.
     */
    public void pCleanUp() {
	parentFrame = null;
	our_sn = null;

	// clean up the list
	if ( note_list != null ) {
	    note_list.removeListSelectionListener( this );
	    note_list = null;
	}
	note_scroll = null;

	// Remove WindowAttributeListener
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener( this );
	
	clientPanel = null;
	inputPanel = null;
	
	if ( updateButton != null ) {
	    updateButton.removeActionListener( this );
	    updateButton = null;
	}
	valueTextField = null;
	this.dispose();
    }

    public void updateSysVars() {
	// Skips a new fetch while in_progress is set. The flag is cleared when sending fails or when
	// the fetch completes.
	if ( !in_progress )
	    sendGetSysVarsRequest();
    }

    private void sendGetSysVarsRequest() {
	// The flag is set before sending, so that a completion arriving quickly clears it afterward
	// rather than being overwritten. Send failures here only clear the flag and show no message.
	in_progress = true;
	TWGGetSysVarValuesCommand cmd = new TWGGetSysVarValuesCommand( Locale.getDefault() );
	cmd.setCommandCompleteListener( this );
	cmd.SetTimeOut( 60 * 1000 ); // one minute timeout
	try {
	    our_sn.SendAsynchCommand( cmd );
        } catch ( ServiceNodeException snx ) {
	    in_progress = false;
        } catch ( InterruptedException ix ) {
	    in_progress = false;
        }
    }
    
    
    /**
     * Failures to send are reported to the user. In that case CommandComplete never runs, so the
     * list disabled by actionPerformed is re-enabled here.
     */
    private void sendSetSysVarsRequest( String id, Object val) {
	// Each set command carries one id and value pair.
	TWGSetSysVarValuesCommand cmd = new TWGSetSysVarValuesCommand();
	cmd.addSysVarValueSet( id, val );
	cmd.setCommandCompleteListener( this );
	cmd.SetTimeOut( 60 * 1000 ); // one minute timeout
	try {
	    our_sn.SendAsynchCommand( cmd );
        } catch ( ServiceNodeException snx ) {
	    note_list.setEnabled( true );
	    TWGOptionPane.showMessageDialog( this, snx.toString(), TWGEventGUIServiceNode.getFromBundle("EventmgrViewSysVarsError"), 0 );
        } catch ( InterruptedException ix ) {
	    note_list.setEnabled( true );
	    TWGOptionPane.showMessageDialog( this, ix.toString(), TWGEventGUIServiceNode.getFromBundle("EventmgrViewSysVarsError"), 0 );
	}
    }
    


    /**
     * Carries a finished get command onto the event dispatch thread.
     */
    private class ProcessSysVarUpdate implements Runnable {
        TWGGetSysVarValuesCommand cmd;
        ProcessSysVarUpdate( TWGGetSysVarValuesCommand gcmd ) {
            cmd = gcmd;
        }
        public void run() {
            processSysVarUpdate( cmd );
        }
    }

    /**
     * Carries a finished set command onto the event dispatch thread.
     */
    private class ProcessSysVarSet implements Runnable {
        TWGSetSysVarValuesCommand cmd;
        ProcessSysVarSet( TWGSetSysVarValuesCommand scmd ) {
            cmd = scmd;
        }
        public void run() {
            processSysVarSet( cmd );
        }
    }

    /**
     * Both result handlers are queued with invokeLater, so list models and components are changed
     * only on the event dispatch thread. Commands of any other type are ignored.
     */
    public void CommandComplete(Command cmd) {
        if ( cmd instanceof TWGGetSysVarValuesCommand ) {
            TWGGetSysVarValuesCommand gcmd = (TWGGetSysVarValuesCommand)cmd;
            ProcessSysVarUpdate pnu = new ProcessSysVarUpdate( gcmd );
            SwingUtilities.invokeLater( pnu );
        } else if ( cmd instanceof TWGSetSysVarValuesCommand ) {
            TWGSetSysVarValuesCommand scmd = (TWGSetSysVarValuesCommand)cmd;
            ProcessSysVarSet pnu = new ProcessSysVarSet( scmd );
            SwingUtilities.invokeLater( pnu );
	}
    }

    private void processSysVarUpdate( TWGGetSysVarValuesCommand cmd )
    {
	// The flag is cleared before the closed-window check, so it resets even when the result is
	// discarded.
	in_progress = false;
	if ( note_list == null )
	    return;
	if ( cmd.sysVarsOK() ) {
	    vals = cmd.getSysVarValues();        
	    // The list was created with a DefaultListModel in populateClient, which is what makes this
	    // cast hold.
	    DefaultListModel note_list_model = (DefaultListModel)note_list.getModel();
	    // The rows from an earlier fetch are removed, so the model stays index-aligned with vals.
	    note_list_model.removeAllElements();

	    for ( int i = 0; vals != null && i < vals.size(); i++ ) {
		TWGEventDetail det = (TWGEventDetail)vals.elementAt(i);
		String lab = det.getLabel();
		if ( lab == null || lab.length() == 0 )
		    lab = det.getId();
		// Each row reads label=value, falling back to the id when the label is null or empty. For
		// example, label "Threshold" with data 5 gives "Threshold=5".
		String li = lab + "="+det.getData().toString();
		note_list_model.addElement( li );
	    }

	    // A null or empty result gets one placeholder row. Because vals has no element for that
	    // row, valueChanged keeps Update disabled when it is selected.
	    if ( vals == null )
		note_list_model.addElement(
				TWGEventGUIServiceNode.getFromBundle("EventmgrSysVarsNotYetSet"));
	    else
	    if ( vals.size() == 0 )
		note_list_model.addElement(
				TWGEventGUIServiceNode.getFromBundle("EventmgrSysVarsNotYetSet"));

	    note_list.invalidate();
	} else if ( cmd.sysVarsNotSupported() ) {
	    TWGOptionPane.showMessageDialog(this,
				TWGEventGUIServiceNode.getFromBundle("EventmgrSysVarsNotSupported"), // message
				TWGEventGUIServiceNode.getFromBundle("EventmgrViewSysVarsError"),
			        0);
	} else {
	    TWGEventGUIServiceNode.commandComplete( cmd.ReturnCode(), "EventmgrViewSysVars", parentFrame);
	}
    }


    private void processSysVarSet( TWGSetSysVarValuesCommand cmd ) {
	if ( note_list == null )
	    return;
	if ( cmd.sysVarsOK() ) {
	    // Decodes the command's first input parameter as a TWGEventDetail. This is the id and
	    // value the set command carried, used here to find and update the matching entry.
	    IntelByteBuffer buf = new IntelByteBuffer( cmd.InputParm(0) );  
	    TWGEventDetail det = new TWGEventDetail( buf );
	    if ( this.vals != null ) {
		for ( int i = 0; i < this.vals.size(); i++ ) {
		    // Entries are matched by id. Only the first match is updated, and when no entry
		    // matches, vals and the list stay as they are.
		    if ( ((TWGEventDetail)(this.vals.elementAt(i))).getId().equals(det.getId()) ) {
			// The value is unwrapped according to the returned detail's data type before being
			// stored in the cached entry, so the cast must agree with that type.
			switch ( det.getDataType() ) {
		    	    case TWGEventDetail.TYPE_INT:
				((TWGEventDetail)this.vals.elementAt(i)).setData(((Integer)det.getData()).intValue());
				break;
			    case TWGEventDetail.TYPE_LONG:
				((TWGEventDetail)this.vals.elementAt(i)).setData(((Long)det.getData()).longValue());
				break;
			    case TWGEventDetail.TYPE_BOOLEAN:
				((TWGEventDetail)this.vals.elementAt(i)).setData(((Boolean)det.getData()).booleanValue());
				break;
			    case TWGEventDetail.TYPE_DATETIME:
				((TWGEventDetail)this.vals.elementAt(i)).setData( (Date) det.getData() );
				break;
			    default:
				((TWGEventDetail)this.vals.elementAt(i)).setData((String)det.getData() );
				break;
		    	}			
			String lab = det.getLabel();
			if ( lab == null || lab.length() == 0 )
			    lab = det.getId();			
			String li = lab + "="+det.getData().toString();
			DefaultListModel note_list_model = (DefaultListModel)note_list.getModel();
		        // Row i is rewritten in place because row i and element i describe the same
		        // variable.
		        note_list_model.setElementAt(li,i);
			note_list.invalidate();
			break;
		    }
		}
	    }

	} else if ( cmd.sysVarsNotSupported() ) {
	    TWGOptionPane.showMessageDialog(this,
				TWGEventGUIServiceNode.getFromBundle("EventmgrSysVarsNotSupported"), // message
				TWGEventGUIServiceNode.getFromBundle("EventmgrViewSysVarsError"),
			        0);
	} else {
	    TWGEventGUIServiceNode.commandComplete( cmd.ReturnCode(), "EventmgrViewSysVars", parentFrame);
	}
	// Runs after every outcome, success or failure, to undo the disabling done in actionPerformed.
	note_list.setEnabled( true );
    }

    /**
     * Waits on a MediaTracker until the image has loaded. If the wait is interrupted, it returns
     * without waiting further.
     */
    protected void imageLoadWait( Image image ) {
        MediaTracker tracker = new MediaTracker( this );
        tracker.addImage( image, 0 );
        try
        {
            tracker.waitForAll();
        }
            catch( InterruptedException e )
        {

        }
    }
    
    
//    	  ListBoxPanel is only purpose is to define the height and width attribtes
//	  for the JList element.
//
	class ListBoxPanel extends TWGDialogPanel
	{				
	    /**
	     * Sizes the list area from clientPanel, so clientPanel must already exist whenever this
	     * panel is measured.
	     */
	    public ListBoxPanel( LayoutManager lm ) 
	    {
	        super( lm );							
	    }
	
	
	    public Dimension getMinimumSize()
	    {
	    	getFontMetrics( NLSUtilities.getPlainFont() );
	        // The size starts from the panel's own preferred size. Then both dimensions are
	        // replaced by clientPanel's preferred height minus clientPanel's border insets and 10.
	        Dimension dim = super.getPreferredSize();
	        Insets insets =
		    clientPanel.getBorder().getBorderInsets( clientPanel );
	        if ( dim != null ) 
		    {
		        dim.height = clientPanel.getPreferredSize().height
		                   - insets.top - insets.bottom - 10;
                        dim.width = clientPanel.getPreferredSize().height
                                   - insets.left - insets.right - 10;
		    }
	
	        return dim;
	    }

            public Dimension getPreferredSize()
            {
                // Preferred and minimum sizes are the same value.
                return getMinimumSize();
            }
	}



//	  ValueTextField is only purpose is to define the height and width attribtes
//	  for the JTextField element.
	class ValueTextField extends JTextField
	{
	   
	   public ValueTextField(int cols)
	   {
	       super(cols);
	   }
	   
	    public Dimension getMinimumSize()
	    {
	    	// Keeps the JTextField preferred width and sets the height to the plain font's line
	    	// height plus 6. For example, a 16-pixel line gives a height of 22.
	    	FontMetrics fm = getFontMetrics( NLSUtilities.getPlainFont() );
	        Dimension dim = super.getPreferredSize();        
	        if ( dim != null ) 
	        {
	            dim.height = fm.getHeight() + 6;            
	        }
	
	        return dim;
	    }
	
            public Dimension getPreferredSize()
            {
                return getMinimumSize();
            }    	
	}


	/**
	 * Sizes the frame in font units: 17 line heights tall and 15 maximum advances wide. For
	 * example, a line height of 15 and a maximum advance of 40 give a height of 255 and a width of
	 * 600 + 80 = 680. The extra 80 comes from the check below, which adds two more advances when
	 * the maximum advance is 46 or 40.
	 */
	public Dimension getFrameSize()
	{
	    FontMetrics fm = getFontMetrics( NLSUtilities.getPlainFont() );
	    int height = ( fm.getHeight() * 17);
	    int width = ( fm.getMaxAdvance() * 15);
	    if ( fm.getMaxAdvance() == 46 || fm.getMaxAdvance() == 40 )
	        width += fm.getMaxAdvance() * 2;
	    return new Dimension( width, height );
	}

    
}
