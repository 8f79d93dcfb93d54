/*
 * Shows a non-modal window where the user fills in the input parameters of one CIM method for a
 * given class and instance, runs the method and reads its output parameters, or saves the call
 * with its inputs as a task. The constructor builds the view and then starts a background
 * MethodQuery; its reply fills the input grid on the event thread and enables the buttons. Execute
 * copies the fields into input_data and runs MethodExecute on a new thread. Its reply fills the
 * output grid, and the same thread then starts a Watchdog that polls the agent. Save checks the
 * fields the same way and packs the inputs into a byte buffer, which is stored as task data.
 * executeMethodDialog opens the window and blocks its caller until pCleanUp sets inputDone and
 * notifies.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * GUI element for executing a method on a CIM class.
 */
public class TWGCIMExecuteMethodDialog extends TWGDialog implements ActionListener,WindowAttributeListener 
{
	/**
	 * Bundle name passed with cimResources to every NLSUtilities.getNLSString lookup;
	 * createTaskForMethod writes the same name as a literal into the task properties, so the two
	 * must be changed together.
	 */
	private String		cimResourcesBundleName	= "com.syrerio.twg.cim.TWGCIMResources";
	private ResourceBundle cimResources		= null;
	
	private JMenuBar			menu 			= null;
	private JMenu				file			= null;
	private JMenuItem			file_exit		= null;
	private JMenu				help			= null;
	private JMenuItem			help_about		= null;
	private JMenuItem			help_index		= null;
	private ImageIcon			icon			= null;
	private TWGStatusPanel		statusPanel		= null;
	private TWGStatusIndicator	animationPanel	= null;
	private TWGStatusField		statusTextField	= null;
	private TWGHelpContext		ivHelp			= null;
	private ClientPanel  		clientPanel	= null;
	private JPanel				contentsPanel	= null;
	private JLabel				classLabel		= null;
	private JLabel				classText		= null;
	private JLabel				instanceLabel	= null;
	private JLabel				instanceText	= null;
	private JLabel				methodLabel		= null;
	private JLabel				methodText		= null;
	private JPanel				headerBorderPanel	= null;
	private JPanel				headerPanel		= null;
	private JPanel				headerClientPanel	= null;
	private TWGButtonPanel		buttonPanel		= null;
	private JButton				executeButton	= null;
	private JButton				saveButton		= null;
	private JPanel				inputBorderPanel = null;
	private JPanel				inputClientPanel = null;
	private ImageLabel			inputLabel		= null;
	private JPanel				inputPanel		= null;
	private JPanel				outputBorderPanel = null;
	private JPanel				outputClientPanel = null;
	private ImageLabel			outputLabel		= null;
	private JPanel				outputPanel		= null;
	private TWGSplitPane		splitPane		= null;
	private aCIMClass			cimClass		= null;
	private aCIMInstance 		cimInstance 	= null;
	private aCIMMethod 			cimMethod		= null;
	/**
	 * Parameters from the MethodQuery reply, kept in reply order; null slots are skipped by every
	 * loop over this array. getNewInputs writes the edited values back into these objects, and
	 * MethodExecute and createTaskForMethod then read them from here.
	 */
	private aCIMProperty[]		input_data;
	/**
	 * Stays null until the first InvokeResponse reaches populateOutputs, which treats that null as
	 * "first result" and rearranges the split pane once.
	 */
	private aCIMProperty[]		output_data;
	private JScrollPane   		inputScrollPane		= null;
	private JScrollPane			outputScrollPane	= null;
	private JScrollPane			headerScrollPane	= null;
	/**
	 * Input editors kept parallel to input_data: fields[x] is the JTextField or JComboBox for
	 * input_data[x], or null for a null or unsupported slot. The whole array is null when the
	 * method has no inputs.
	 */
	private Object[]			fields			= null;
	private TWGTaskFrame		task_frame		= null;
	/**
	 * Latest window attributes from the main console. updateWithNewAttributes sets it during
	 * buildView, and populateInputs and populateOutputs reuse it to color rows that are built
	 * later, so those two must not run before buildView.
	 */
	private WindowAttributes	wa				= null;
	/**
	 * Set by pCleanUp so that a second call returns at once. The Watchdog also reads it to decide
	 * whether it may still show its message over this dialog or only over the task frame.
	 */
	private boolean				cleaningup		= false;
	
	/**
	 * Most recent dialog opened through executeMethodDialog; each open overwrites it, and
	 * cancelDialog acts on this one only.
	 */
	private static TWGCIMExecuteMethodDialog dlg = null;
    /**
     * Wait condition for executeMethodDialog, guarded by this dialog's monitor; only pCleanUp sets
     * it to true.
     */
    private boolean inputDone = false; 
	
	/**
	 * Open 'Execute method' dialog.
	 * @param cim_class Class object
	 * @param cim_instance Instance object
	 * @param cim_method Method object
	 * @param frame_window Parent window
	 */
	public TWGCIMExecuteMethodDialog(aCIMClass cim_class, aCIMInstance cim_instance,
                                     aCIMMethod cim_method, UFFrame frame_window) {
		// Fields are assigned before buildView runs, because buildView reads cimClass, cimInstance
		// and cimMethod to fill the header labels.
		super(frame_window, "", false, false);
		cimClass = cim_class;
		cimInstance = cim_instance;
		cimMethod = cim_method;
		task_frame = null;
		// Only a TWGTaskFrame parent is kept; the Watchdog uses it to cancel the console task when
		// the agent stops answering.
		if (frame_window instanceof TWGTaskFrame)
			task_frame = (TWGTaskFrame)frame_window;
		cimResources = ResourceBundle.getBundle(cimResourcesBundleName, Locale.getDefault());
		// Looks up the console object by the class MOID. Only a TWGConManagedObject adds its name,
		// giving a title of the form "<localized title> - <target name>"; any other result,
		// including null, leaves the plain title.
		TWGConObject con_object = TWGConObject.FindObject(
		    ((CIMClass)cimClass).GetMOID());
		if (con_object instanceof TWGConManagedObject) {
			String target_name = ((TWGConManagedObject)con_object).getName();
			setTitle(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
			    "ExecuteMethodTitle") + " - " + target_name);
		} else
			setTitle(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
			    "ExecuteMethodTitle"));
		// buildView must run before setDefaultFocusComponent, because executeButton is created
		// inside it.
		addClient(buildView());
		setDefaultFocusComponent(executeButton);
		// The parameter query is started last, after every component it touches (status field,
		// animation, input panel, buttons) exists. It runs off the calling thread so the window is
		// not held up while the reply is awaited.
		new Thread(new MethodQuery()).start();
	} 

	/**
	 * Build the dialog contents.
	 * @return JPanel
	 */
	protected JPanel buildView() {
		// Gives the header cells 5 pixels of space on the left and right only; the input and
		// output rows use their own 5-pixel insets on all sides.
		Insets                 i = new Insets(0, 5, 0, 5);
		Font                   boldFont = NLSUtilities.getBoldFont();
		
		//	Create the Menu bar.
		make_menu();  
		
		animationPanel = new TWGStatusIndicator();
		statusTextField = new TWGStatusField(0);
		statusTextField.setFont(NLSUtilities.getBoldFont());
		statusTextField.setText(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "Ready"));
		statusPanel= new TWGStatusPanel();
		statusPanel.add(animationPanel);
		statusPanel.add(statusTextField);
		
		// Add the first header panel
		headerScrollPane = new JScrollPane();
		// The horizontal bar is always shown, so a long class or instance string scrolls instead
		// of widening the dialog.
		headerScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		headerScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		headerPanel = new JPanel();
		headerPanel.setLayout(new GridBagLayout());
		
		classLabel = new JLabel(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
		    "ClassLabel"));
		classLabel.setHorizontalAlignment(SwingConstants.LEFT);
		classLabel.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(cimResourcesBundleName, 
			cimResources, "ClassLabel"));
		classLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "ClassLabelAccessibleDesc"));
		classText = new JLabel(cimClass.GetClassString());
		classText.getAccessibleContext().setAccessibleName(cimClass.GetClassString());
		classText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "ClassInfoAccessibleDesc"));
		instanceLabel = new JLabel(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
            "InstanceLabel"));
		instanceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		instanceLabel.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "InstanceLabel"));
		instanceLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "InstanceLabelAccessibleDesc"));
		instanceText = new JLabel(cimInstance.GetInstanceString());
		instanceText.getAccessibleContext().setAccessibleName(cimInstance.GetInstanceString());
		instanceText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "InstanceInfoAccessibleDesc"));
		methodLabel = new JLabel(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
            "MethodLabel"));
		methodLabel.setHorizontalAlignment(SwingConstants.LEFT);
		methodLabel.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
			cimResourcesBundleName, cimResources, "MethodLabel")); 
		methodLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
			cimResourcesBundleName, cimResources, "MethodLabelAccessibleDesc"));
		methodText = new JLabel(cimMethod.GetMethodName());
		methodText.getAccessibleContext().setAccessibleName(cimMethod.GetMethodName());
		methodText.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "MethodInfoAccessibleDesc"));

		headerBorderPanel = new JPanel(new BorderLayout());
		headerBorderPanel.setBorder(new EmptyBorder(10,10,10,10));
		// Labels go in column 0 with no horizontal weight, and values go in column 1 with a
		// weighty of 1.0; rows 0 to 2 are class, instance and method.
		makeGridBagLayoutItem(headerPanel, classLabel,0,0,1,1,0.0,0.0,i);
		makeGridBagLayoutItem(headerPanel, classText,1,0,1,1,0.0,1.0,i);
		makeGridBagLayoutItem(headerPanel, instanceLabel,0,1,1,1,0.0,0.0,i);
		makeGridBagLayoutItem(headerPanel, instanceText,1,1,1,1,0.0,1.0,i);
		makeGridBagLayoutItem(headerPanel, methodLabel,0,2,1,1,0.0,0.0,i);
		makeGridBagLayoutItem(headerPanel, methodText,1,2,1,1,0.0,1.0,i);
		headerBorderPanel.add(headerPanel, BorderLayout.CENTER);
		headerClientPanel = new JPanel(new BorderLayout());
		headerClientPanel.add(headerBorderPanel, BorderLayout.CENTER);
		headerScrollPane.setViewportView(headerClientPanel);
		
		contentsPanel = new JPanel(new BorderLayout());
		// The header sits at the top, the buttons at the bottom, and the input/output split pane
		// fills the centre.
		contentsPanel.add(headerScrollPane, BorderLayout.NORTH);

		executeButton=new JButton(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
            "ExecuteNow"));
		executeButton.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "ExecuteNow"));
		executeButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "ExecuteNowAccessibleDesc"));
		executeButton.setActionCommand("execute");
		executeButton.addActionListener(this);
		
		saveButton=new JButton(NLSUtilities.getNLSString(cimResourcesBundleName, 
            cimResources, "ExecuteSave"));
		saveButton.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "ExecuteSave"));
		saveButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "ExecuteSaveAccessibleDesc"));
		saveButton.setActionCommand("save");
		saveButton.addActionListener(this);
		
		// The two buttons are grouped so that enableButtons can switch them together; both stay
		// disabled until populateInputs has built a usable set of editors.
		JButton[] group_buttons = new JButton[2];
		group_buttons[0] = executeButton;
		group_buttons[1] = saveButton;
		buttonPanel = new TWGButtonPanel(group_buttons, (byte)0,
		    (byte)0); 
		buttonPanel.setClassToImitate(JMenu.class); 
		contentsPanel.add(buttonPanel, BorderLayout.SOUTH);
		// Blocks Execute and Save before any editors exist, because getNewInputs indexes
		// input_data and fields, which are still null at this point.
		enableButtons(false);
		
		inputClientPanel = new JPanel(new BorderLayout());
		inputLabel = new ImageLabel();
		inputLabel.setHorizontalAlignment(SwingConstants.CENTER);
		inputLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		inputLabel.setFont(boldFont);
		inputLabel.setText(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
            "MethodInputLabel"));
		inputLabel.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "MethodInputLabel"));
		inputLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "MethodInputLabelAccessibleDesc"));
		// The panel is left empty here; populateInputs clears it and gives it a GridBagLayout when
		// the parameter list arrives.
		inputPanel = new JPanel();
		inputBorderPanel = new JPanel(new BorderLayout());
		inputBorderPanel.setBorder(new EmptyBorder(10,10,10,10));
		inputBorderPanel.add(inputPanel, BorderLayout.CENTER);
		inputScrollPane = new JScrollPane();
		inputScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		inputScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		inputScrollPane.setViewportView(inputBorderPanel);		
		inputClientPanel.add(inputLabel, BorderLayout.NORTH);
		inputClientPanel.add(inputScrollPane, BorderLayout.CENTER);
		
		outputClientPanel = new JPanel();
		outputClientPanel.setLayout(new BorderLayout());
		outputLabel = new ImageLabel();
		outputLabel.setHorizontalAlignment(SwingConstants.CENTER);
		outputLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		outputLabel.setFont(boldFont);
		outputLabel.setText(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
            "MethodOutputLabel"));
		outputLabel.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "MethodOutputLabel"));
		outputLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "MethodOutputLabelAccessibleDesc"));
		outputPanel = new JPanel();
		outputBorderPanel = new JPanel(new BorderLayout());
		outputBorderPanel.setBorder(new EmptyBorder(10,10,10,10));
		outputBorderPanel.add(outputPanel, BorderLayout.CENTER);
		outputScrollPane = new JScrollPane();
		outputScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		outputScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		outputScrollPane.setViewportView(outputBorderPanel);		
		outputClientPanel.add(outputLabel, BorderLayout.NORTH);
		outputClientPanel.add(outputScrollPane, BorderLayout.CENTER);
		
		// The bar starts at 1.0. populateOutputs moves it to 0.5 when the first result arrives.
		splitPane = new TWGSplitPane(1);
		splitPane.add(inputClientPanel, "North");
		splitPane.add(outputClientPanel, "South");
		splitPane.setSplitBarPosition((float)1.0);
		contentsPanel.add(splitPane, BorderLayout.CENTER);
		
		//  Add the Main panel.
		clientPanel = new ClientPanel(new BorderLayout());
		clientPanel.add(contentsPanel, BorderLayout.CENTER);
		clientPanel.add(statusPanel, BorderLayout.SOUTH);
		// This must run after every panel, label and button above exists, because it colors them
		// and validates clientPanel; it also stores wa for the grids built later.
		updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
		// The listener is removed first thing in pCleanUp, so attribute events never reach the
		// nulled fields.
		TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
		// Alt+F4 closes the dialog while any of its components has focus, using the same
		// closeDialog path as File > Exit.
		clientPanel.registerKeyboardAction(new InvokeClose(), 
            KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK),
		    JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// Setup help
	    ivHelp = new TWGHelpContext(TWGMainGUI.getMainConsole(),
		   "com.syrerio.twg.cim.TWGCIMHelp");
		ivHelp.addHelp(help_about, "TWGCIM.ExecuteMethod");
		ivHelp.addHelp(clientPanel, "TWGCIM.ExecuteMethod");
		ivHelp.addHelp(help_index, "Director.index");
		
		return(clientPanel);
	}
	
	/**
	 * Create menu.
	 */
	public void make_menu()	{
		// Called from buildView before the status bar is built. Only File > Exit gets an action
		// listener here; the two Help items are wired later through ivHelp in buildView.
		menu = new JMenuBar();
		setJMenuBar(menu); 
		
		file = new JMenu(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "mFile"));
		menu.add(file);
		
		file_exit = new JMenuItem(NLSUtilities.getNLSString(cimResourcesBundleName, 
            cimResources, "miExit"));
		file_exit.setActionCommand("exit");
		file_exit.addActionListener(this);
		file.add(file_exit);
		
		help = new JMenu(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "mHelp"));
		menu.add(help);
		
		help_about = new JMenuItem(NLSUtilities.getNLSString(cimResourcesBundleName, 
            cimResources, "ExecuteMethodTitle"));
		help.add(help_about);
		
		help_index = new JMenuItem(NLSUtilities.getNLSString(cimResourcesBundleName, 
            cimResources, "TWGHelpIndex"));
		help.add(help_index);
	}
	
	/**
	 *	Handle action events.
	 */
	public void actionPerformed(ActionEvent e) {
		// The three checks are independent ifs; each command string matches at most one of them.
		// Both execute and save stop when getNewInputs reports an invalid field.
		String              cmd = e.getActionCommand();
		
		if (cmd.equals("exit")){
			closeDialog();
		}
		if (cmd.equals("execute"))
			if (getNewInputs())
				new Thread(new MethodExecute()).start();
		if (cmd.equals("save"))
			if (getNewInputs())
				createTaskForMethod();
	}
	
	/**
	 *	Cleanup and remove components.
	 */
	public void pCleanUp(){
        // Guard against re-entry: the second and later calls do nothing, so the nulled fields
        // below are never dereferenced twice.
        if (cleaningup) 
            return;
		cleaningup = true;
		// The listener is detached before any fields are nulled, so that windowAttributesChanged
		// cannot run updateWithNewAttributes on half-released components.
		TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
		executeButton.removeActionListener(this);
		saveButton.removeActionListener(this);
		file_exit.removeActionListener(this);
		
		// Each container is emptied and then dropped. After this, any late callback that reaches
		// enableButtons, populateInputs or populateOutputs would find null fields; only
		// stopProgressIndicator guards against that.
		clientPanel.removeAll();
		clientPanel = null;
		contentsPanel.removeAll();
		contentsPanel = null;
		headerScrollPane.removeAll();
		headerScrollPane = null;
		headerClientPanel.removeAll();
		headerClientPanel = null;
		headerBorderPanel.removeAll();
		headerBorderPanel = null;
		headerPanel.removeAll();
		headerPanel = null;
		inputClientPanel.removeAll();
		inputClientPanel = null;
		inputScrollPane.removeAll();
		inputScrollPane = null;
		inputBorderPanel.removeAll();
		inputBorderPanel = null;
		outputClientPanel.removeAll();
		outputClientPanel = null;
		outputScrollPane.removeAll();
		outputScrollPane = null;
		outputBorderPanel.removeAll();
		outputBorderPanel = null;
		buttonPanel.removeAll();
		buttonPanel = null;
		task_frame = null;
		cimResources = null;
		classLabel = null;
		classText = null;
		instanceLabel = null;
		instanceText = null;
		methodLabel = null;
		methodText = null;
		executeButton = null;
		saveButton = null;
		menu = null;
		file = null;
		fields = null;
		file_exit = null;
		help = null;
		// Help is unregistered only while both the item and ivHelp still exist, so a missing
		// context does not stop the item from being released.
		if (help_about != null) {
			if (ivHelp != null)
				ivHelp.removeHelp(help_about);
			help_about = null;
		}
		if (help_index != null) {
			if (ivHelp != null)
				ivHelp.removeHelp(help_index);
			help_index = null;
		}
		ivHelp = null;
		icon = null;
		statusPanel = null;
		animationPanel = null;
		statusTextField = null;
		// The superclass cleanup runs before the waiting caller is released, so
		// executeMethodDialog returns only after the dialog is fully torn down.
		super.pCleanUp();
        // inputDone is set and notify is called under the same monitor that executeMethodDialog
        // waits on, so the wake-up cannot be missed between its check and its wait.
        synchronized(this) 
        {
            inputDone = true;
            notify();   
        }  
	}
	
	/*
	 * 	Cancel the open dialog, if any.
	 */
    public static void cancelDialog() {
		// Does nothing when no dialog has been opened; otherwise it calls onCancel on the last
		// dialog opened, even if that dialog has already closed.
		if (dlg != null)
			dlg.onCancel();
	}
	
	/*
	 *	Polls the agent for up to 30 seconds and closes the dialog if it is no longer active.
	 */
	class Watchdog implements Runnable {
		/**
		 * watch_time is the moment of the last check; the loop runs while it is before end_time.
		 */
		Date watch_time;
		long end_time;
		CIMipc cim_ipc;
		long moid;
		TWGTaskFrame frame;
		String window_title;
		ResourceBundle res;
		
		/**
		 * Runs on the MethodExecute thread. It takes copies of task_frame, the title and
		 * cimResources now, because pCleanUp later nulls task_frame and cimResources while this
		 * watchdog may still be running.
		 */
		public Watchdog() {
			watch_time = new Date();
			// The deadline is 30,000 ms after creation. With a 5,000 ms sleep after each active
			// check, an agent that stays up is polled about seven times, at roughly 0, 5, 10, 15,
			// 20, 25 and 30 seconds.
			end_time = watch_time.getTime() + 30000;
			moid = ((CIMClass)cimClass).GetMOID();
			frame = task_frame;
			window_title = getTitle();
			res = cimResources;
			try {
				cim_ipc = new CIMipc();
			} catch (ServiceNodeException x) {
				cim_ipc = null;
			}
		}
		
		public void run() {
			// Nothing to poll: the copied references are released and the thread ends.
			if (cim_ipc == null) {
				watch_time = null;
				cim_ipc = null;
				frame = null;
				res = null;
				window_title = null;
				return;
			}
			while (watch_time.getTime() < end_time) {
				System.out.println("Checking agent status");
				if (cim_ipc.ClientActive(moid)) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException x) {
					}
					// The time is refreshed only after a sleep, so the loop condition measures
					// real elapsed time, including time spent inside ClientActive.
					watch_time = new Date();
				} else {
					// While the dialog is still alive, the message is shown over it, a visible
					// task frame is cancelled, and the dialog is disposed.
					if (!cleaningup) {
						System.out.println("Closing dialog");
						TWGOptionPane.showMessageDialog(TWGCIMExecuteMethodDialog.this,
							res.getString("CIMAgentIsNotActive"), window_title,
							JOptionPane.ERROR_MESSAGE);
						if (frame != null && frame.isShowing())
							frame.consoleCancel();
						dispose();
					} else if (frame != null && frame.isShowing()) {
						System.out.println("Frame only!");
						TWGOptionPane.showMessageDialog(frame,
							res.getString("CIMAgentIsNotActive"), window_title,
							JOptionPane.ERROR_MESSAGE);
						frame.consoleCancel();
					}
					// Setting watch_time equal to end_time makes the loop condition false, so one
					// inactive result ends the watch.
					watch_time = new Date(end_time);
				}
			}
			watch_time = null;
			cim_ipc = null;
			frame = null;
			res = null;
			window_title = null;
		}
	}
	
	/**
	 * Fetches the method's input and output parameter lists, using the class MOID. The reply comes
	 * back through CallInformationResponse on success or MethodCallError on failure;
	 * InvokeResponse is not used for a query.
	 */
	class MethodQuery implements iCIMMethodCallResponse, Runnable{

		public MethodQuery(){}
		
		public void run() {
			startProgressIndicator(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "MethodQuery"), true);
			
			long moid = ((CIMClass)cimClass).GetMOID();
			CIMMethodCall cimMethodCall = new CIMMethodCall(moid);
			// A true result means the request was sent and one of the callbacks will finish the
			// progress indicator; false means nothing will arrive, so the indicator is stopped
			// here with the error text.
			if (cimMethodCall.GetMethodCallInformation(cimClass, cimMethod, this)) {
			} else {
				stopProgressIndicator(NLSUtilities.getNLSString(cimResourcesBundleName, 
                    cimResources, "CIMError"));
			}
		}
		
		/**
		 * Stops the indicator with the error text; the buttons stay disabled because no input
		 * editors were built.
		 */
		public void MethodCallError(iCIMMethodCall Caller, aCIMError Error) {
			stopProgressIndicator(NLSUtilities.getNLSString(cimResourcesBundleName, 
                cimResources, "CIMError"));
		}
		
		public void CallInformationResponse(iCIMMethodCall Caller, final aCIMProperty[] Ins, aCIMProperty[] Outs) {
			// The rows are built on the event thread: built on this reply's thread, under the
			// dialog's lock, they deadlocked with the event thread's focus handling.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					populateInputs(Ins);
					stopProgressIndicator(NLSUtilities.getNLSString(cimResourcesBundleName, 
		                cimResources, "Ready"));
				}
			});
		}
		
		public void InvokeResponse(iCIMMethodCall Caller, aCIMProperty[] Outs) {
		}
	}
	
	class UnsupportedInputMessageBox implements Runnable {
		/**
		 * Held as a one-element array because MessageFormat.format takes an Object array; element
		 * 0 fills the {0} slot of the UnsupportedInput text.
		 */
		String unsupported_type[] = null;
		
		UnsupportedInputMessageBox(String ut) {
			unsupported_type = new String[1];
			unsupported_type[0] = ut;
		}
		
		/**
		 * Posted through invokeLater by populateInputs, so the warning appears after the input
		 * rows have been laid out and painted.
		 */
		public void run() {
			String txt = MessageFormat.format(NLSUtilities.getNLSString(
			    cimResourcesBundleName, cimResources, "UnsupportedInput"), unsupported_type);
			TWGOptionPane.showMessageDialog(TWGCIMExecuteMethodDialog.this, txt,
			    getTitle(), JOptionPane.WARNING_MESSAGE);
		}
	}
	
   /**
    * Populate inputs from query. Remove inputs if they exist already.
    */  
	private synchronized void populateInputs(aCIMProperty[] Ins) 
    {
		// Rebuilds the input grid: each non-null parameter x gets row x, with its name in column
		// 0, its type in column 2 and an editor or read-only value in column 4; columns 1 and 3
		// stay empty. It is called on the event thread and again by populateOutputs, and it is
		// synchronized on the dialog.
		int x, y;
		boolean unsupported = false;
		Insets i = new Insets(5,5,5,5);
		String unsupported_type = null;
		// Right padding for the name and type labels, equal to two of the widest characters; for
		// example, a max advance of 12 pixels gives a 24-pixel gap before the next column.
		int labelFillerWidth = getFontMetrics(NLSUtilities.getPlainFont()).getMaxAdvance()*2;
		// Holds the property name and type string, which fill {0} and {1} of every accessible name
		// and description built for a row.
		String[] tmparray = new String[2];
		String accessibleName = null;
		String accessibleDesc = null;
		
		
		input_data = Ins;

		// Clearing first makes the method safe to call again with the same list, as
		// populateOutputs does, without duplicating rows.
		inputPanel.removeAll();
		inputPanel.setLayout(new GridBagLayout());
		JComponent[] labels;
		CIMProperty p;
		// With no inputs, one "NoInputs" label is shown and fields is set to null. Execute and
		// Save are still enabled, and getNewInputs then loops zero times and succeeds.
		if (Ins.length == 0) {
			JLabel label = new JLabel(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "NoInputs"));
			label.getAccessibleContext().setAccessibleName(label.getText());
			label.getAccessibleContext().setAccessibleDescription(label.getText());
			makeGridBagLayoutItem(inputPanel, label,0,0,1,1,0.0,0.0,i);
			fields = null;
			labels = new JComponent[1];
			labels[0] = label;
		} else {
			// Name labels go at labels[x] and type labels at labels[x + Ins.length]; a null slot
			// leaves both entries null. Example: with 3 inputs, the type label of input 1 is
			// labels[4].
			labels = new JComponent[Ins.length * 2];
			fields = new Object[Ins.length];
			JLabel label;
			for (x = 0; x < Ins.length; x++) {
				p = (CIMProperty)Ins[x];
				if(p == null) {
					// A null slot leaves its row empty and fields[x] null; getNewInputs and
					// createTaskForMethod skip the same index.
					continue;
				}
				// Build the label that contains the Property name.
				label = new JLabel(p.GetPropertyName());
				tmparray[0] = p.GetPropertyName();
				tmparray[1] = p.GetTypeString();
				label.getAccessibleContext().setAccessibleName(label.getText());
				accessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "InputPropNameAccessibleDesc"), tmparray);
				label.getAccessibleContext().setAccessibleDescription(accessibleDesc);
				label.setBorder(new EmptyBorder(0, 0, 0, labelFillerWidth));
				makeGridBagLayoutItem(inputPanel, label, 0, x, 1, 1, 0.0, 0.0, i);	
				labels[x] = label;
				// Build the label that contains the data type name.
				label = new JLabel(p.GetTypeString());
				label.getAccessibleContext().setAccessibleName(label.getText());
				accessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "InputPropTypeAccessibleDesc"), tmparray);
				label.getAccessibleContext().setAccessibleDescription(accessibleDesc);
				label.setBorder(new EmptyBorder(0, 0, 0, labelFillerWidth));
				makeGridBagLayoutItem(inputPanel, label, 2, x, 1, 1, 0.0, 0.0, i);
				labels[x + Ins.length] = label;
				accessibleName = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "InputPropValueAccessibleName"), tmparray);
				accessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "InputPropValueAccessibleDesc"), tmparray);
				// Each editable case shows the current value when GetRC reports one, and otherwise
				// a zero of the matching boxed type ("0" or "0.0"), an empty string, or true for
				// booleans. The boxed type chosen for each case must match what getNewInputs
				// parses and what createTaskForMethod casts back.
				switch (p.GetType()) {
				case TWGCIMConstants.CIM_TYPE_SINT16:
					Short sint16 = new Short((short)0);
					if (p.GetRC())
						sint16 = (Short)p.GetValueElement(0); 
					JTextField text_field =new JTextField();
					text_field.setText(sint16.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				case TWGCIMConstants.CIM_TYPE_SINT32:
					Integer sint32 = new Integer(0);
					if (p.GetRC())
						sint32 = (Integer)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(sint32.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				case TWGCIMConstants.CIM_TYPE_SINT64:
					Long sint64 = new Long((long)0);
					if (p.GetRC())
						sint64 = (Long)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(sint64.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				// The 8-bit unsigned type is shown as a Short so that 0 to 255 fit without sign
				// problems; getNewInputs enforces that range.
				case TWGCIMConstants.CIM_TYPE_UINT8:
					Short uint8 = new Short((short)0);
					if (p.GetRC())
						uint8 = (Short)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(uint8.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				// The 16-bit unsigned type uses an Integer, and the 32-bit unsigned type below
				// uses a Long, so that each full unsigned range fits a signed Java type.
				case TWGCIMConstants.CIM_TYPE_UINT16:
					Integer uint16 = new Integer(0);
					if (p.GetRC())
						uint16 = (Integer)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(uint16.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				case TWGCIMConstants.CIM_TYPE_UINT32:
					Long uint32 = new Long((long)0);
					if (p.GetRC())
						uint32 = (Long)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(uint32.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				// The 64-bit unsigned type uses a Long as well, so only 0 to Long.MAX_VALUE can be
				// shown or entered.
				case TWGCIMConstants.CIM_TYPE_UINT64:
					Long uint64 = new Long((long)0);
					if (p.GetRC())
						uint64 = (Long)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(uint64.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				case TWGCIMConstants.CIM_TYPE_STRING:
					String str = new String();
					if (p.GetRC())
						str = (String)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(str);
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				case TWGCIMConstants.CIM_TYPE_REAL32:
					Float real32 = new Float((float)0.0);
					if (p.GetRC())
						real32 = (Float)p.GetValueElement(0); 
					
					text_field =new JTextField();
					text_field.setText(real32.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				case TWGCIMConstants.CIM_TYPE_REAL64:
					Double real64 = new Double(0.0);
					if (p.GetRC())
						real64 = (Double)p.GetValueElement(0); 
					
					text_field =new JTextField();
					text_field.setText(real64.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				case TWGCIMConstants.CIM_TYPE_SINT8:
					Byte sint8 = new Byte((byte)0);
					if (p.GetRC())
						sint8 = (Byte)p.GetValueElement(0); 
					text_field =new JTextField();
					text_field.setText(sint8.toString());
					text_field.getAccessibleContext().setAccessibleName(accessibleName);
					text_field.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,text_field,4,x,1,1,1.0,0.0,i);
					fields[x] = text_field;
					break;
				//A boolean has only the two states true and false. Hence instead of a text field,
				//a drop-down list is provided to display the two values.
				case TWGCIMConstants.CIM_TYPE_BOOLEAN:
					// Index 0 is the localized True and index 1 is False; getNewInputs relies on
					// this order when it maps the selected index back to a Boolean.
					String[]  opts = new String[2];
					opts[0] = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "True");
					opts[1] = NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "False");
					JComboBox box = new JComboBox(opts);
					Boolean bool = new Boolean(true);
					if (p.GetRC())
						bool = (Boolean)p.GetValueElement(0); 
					
					if (bool.booleanValue())
						box.setSelectedItem(opts[0]);
					else
						box.setSelectedItem(opts[1]);
					
					box.getAccessibleContext().setAccessibleName(accessibleName);
					box.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel,box,4,x,1,1,1.0,0.0,i);
					fields[x] = box;
					break;
				// Any other type, including DATETIME and array types, is shown as read-only text
				// joined with ", ", for example "1, 2, 3" for a three-element value. fields[x]
				// stays null here and the row is flagged as unsupported.
				default:
					Object[] value = p.GetValueArray();
					String value_string = new String("");
					
					if (value != null) {
						for (y = 0; y < value.length; y++) {
							if (y != 0)
								value_string = value_string + ", ";
							value_string = value_string + p.GetValueElementAsString(y);
						}
					}
					label = new JLabel(value_string);
					label.getAccessibleContext().setAccessibleName(accessibleName);
					accessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                        cimResourcesBundleName, cimResources, 
                        "InputPropUnsppportedAccessibleDesc"), tmparray);
					label.getAccessibleContext().setAccessibleDescription(accessibleDesc);
					makeGridBagLayoutItem(inputPanel, label, 4, x, 1, 1, 1.0, 0.0, i);
					unsupported = true;
					// Overwritten on each unsupported row, so the warning names only the last
					// unsupported type found.
					unsupported_type = p.GetTypeString();
					break;
				}
			}
		}
		JComponent[] pan = new JComponent[0];
		ImageLabel[] l = new ImageLabel[0];
		// Colors only the name and type labels; editors and unsupported value labels are left to
		// the default colors. wa must already be set, which buildView ensures.
		wa.applyColors(pan, l, labels);
		inputPanel.invalidate();
		inputPanel.validate();
		inputPanel.repaint();
		// When any row is unsupported, a warning is queued and the buttons are not enabled, so the
		// call cannot be executed or saved from this list.
		if (unsupported)
			SwingUtilities.invokeLater(new UnsupportedInputMessageBox(unsupported_type));
		else
			enableButtons(true);
	}
	
	/**
	 * Get new inputs.
	 * @return boolean
	 */
	private boolean getNewInputs() {
		// Copies each editor's text back into its property, in order, and stops at the first
		// invalid field. Properties before that field have already been updated by then, so
		// input_data can be partly changed when the method returns false.
		boolean rc = true;
		CIMProperty p;
		
		// The loop checks rc before each step, so at most one warning is shown per click.
		for (int x = 0; x < input_data.length && rc; x++) {
			p = (CIMProperty)input_data[x];
			if(p == null)
				continue;	
			switch (p.GetType()) {
			case TWGCIMConstants.CIM_TYPE_SINT16:
				JTextField text_field = (JTextField)fields[x];
				try {
					Short[] sint16 = new Short[1];
					// The wrapper constructors parse plain decimal text and do not trim it: an
					// empty field, " 5" or "1.5" throws NumberFormatException, and that becomes an
					// invalid input.
					sint16[0] = new Short(text_field.getText());
					p.SetValue(sint16);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_SINT32:
				text_field = (JTextField)fields[x];
				try {
					Integer[] sint32 = new Integer[1];
					sint32[0] = new Integer(text_field.getText());
					p.SetValue(sint32);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_SINT64:
				text_field = (JTextField)fields[x];
				try {
					Long[] sint64 = new Long[1];
					sint64[0] = new Long(text_field.getText());
					p.SetValue(sint64);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_UINT8:
				text_field = (JTextField)fields[x];
				try {
					Short[] uint8 = new Short[1];
					// The value is parsed as a Short and then range-checked. "300" parses but
					// fails the 0 to 0xff check, and "40000" fails already in the parse; both give
					// false.
					uint8[0] = new Short(text_field.getText());
					if (uint8[0].shortValue() < 0 || uint8[0].shortValue() > 0xff)
						rc = false;
					else
						p.SetValue(uint8);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_UINT16:
				text_field = (JTextField)fields[x];
				try {
					Integer[] uint16 = new Integer[1];
					uint16[0] = new Integer(text_field.getText());
					// Example: "70000" parses as an Integer but is above 0xffff (65535), so it is
					// rejected.
					if (uint16[0].intValue() < 0 || uint16[0].intValue() > 0xffff)
						rc = false;
					else
						p.SetValue(uint16);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_UINT32:
				text_field = (JTextField)fields[x];
				try {
					Long[] uint32 = new Long[1];
					uint32[0] = new Long(text_field.getText());
					// The upper limit 0xffffffffL (4294967295) needs the L suffix; without it the
					// literal is the int -1.
					if (uint32[0].longValue() < 0 || uint32[0].longValue() > 0xffffffffL)
						rc = false;
					else
						p.SetValue(uint32);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_UINT64:
				text_field = (JTextField)fields[x];
				try {
					Long[] uint64 = new Long[1];
					uint64[0] = new Long(text_field.getText());
					// Only negative values are refused; anything above Long.MAX_VALUE already
					// fails in the parse.
					if (uint64[0].longValue() < 0)
						rc = false;
					else
						p.SetValue(uint64);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_STRING:
				// Strings are taken as typed, an empty one included, and never fail.
				text_field = (JTextField)fields[x];
				String[] str = new String[1];
				str[0] = text_field.getText();
				p.SetValue(str);
				break;
			case TWGCIMConstants.CIM_TYPE_REAL32:
				text_field = (JTextField)fields[x];
				try {
					Float[] real32 = new Float[1];
					real32[0] = new Float(text_field.getText());
					p.SetValue(real32);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_REAL64:
				text_field = (JTextField)fields[x];
				try {
					Double[] real64 = new Double[1];
					real64[0] = new Double(text_field.getText());
					p.SetValue(real64);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_SINT8:
				text_field = (JTextField)fields[x];
				try {
					Byte[] sint8 = new Byte[1];
					sint8[0] = new Byte(text_field.getText());
					p.SetValue(sint8);
				} catch (NumberFormatException n) {
					rc = false;
				}
				break;
			case TWGCIMConstants.CIM_TYPE_BOOLEAN:
				JComboBox box = (JComboBox)fields[x];
				Boolean[] bool = new Boolean[1];
				// Index 0 is True in the combo built by populateInputs; any other selection gives
				// false.
				if (box.getSelectedIndex() == 0)
					bool[0] = new Boolean(true);
				else
					bool[0] = new Boolean(false);
				p.SetValue(bool);
				break;
			// DATETIME is read from a text field here, but populateInputs builds no editor for
			// this type and leaves fields[x] null.
			case TWGCIMConstants.CIM_TYPE_DATETIME:
				text_field = (JTextField)fields[x];
				String[] datetime = new String[1];
				datetime[0] = text_field.getText();
				p.SetValue(datetime);
				break;
			// Any unhandled type makes the whole check fail, so Execute and Save do nothing for
			// that list.
			default:
				rc = false;
				break;
			}
            if (!rc) 
            {
				// The warning is titled with the failing property's name, so the user can see
				// which row to fix.
				TWGOptionPane.showMessageDialog(this, 
				    NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
                        "InvalidInput"), p.GetPropertyName(), JOptionPane.WARNING_MESSAGE);
            }     
		}
		return(rc);
	}
	
	
	/**
	 * Runs one invocation of the method on cimInstance with the current input_data, off the event
	 * thread. The reply comes back through InvokeResponse or MethodCallError;
	 * CallInformationResponse is not used for an invoke.
	 */
	class MethodExecute implements iCIMMethodCallResponse, Runnable {
		public void run() {
			startProgressIndicator(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
			    "MethodExecute"), true);
			// The buttons stay disabled for the length of the call, so a second Execute or Save
			// cannot start until a callback or the failure branch enables them again.
			enableButtons(false);
			long moid = ((CIMClass)cimClass).GetMOID();
			CIMMethodCall cimMethodCall = new CIMMethodCall(moid);
			// A false result means no callback will follow, so the indicator and buttons are reset
			// right here.
			if (cimMethodCall.InvokeMethodCall(cimInstance, cimMethod, input_data, this)) {
			} else {
				stopProgressIndicator(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
				    "CIMError"));
				enableButtons(true);
			}
			// The watchdog is started after every attempt, including a failed send, and runs on
			// its own thread for up to 30 seconds.
			new Thread(new Watchdog()).start();
		}
		
		/**
		 * The call failed after it was sent; the buttons are enabled again so that the user can
		 * correct the inputs and retry.
		 */
		public void MethodCallError(iCIMMethodCall Caller, aCIMError Error) {
			stopProgressIndicator(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
			    "CIMError"));
			enableButtons(true);
		}
		
		public void CallInformationResponse(iCIMMethodCall Caller, aCIMProperty[] Ins, aCIMProperty[] Outs) {
		}
		
		public void InvokeResponse(iCIMMethodCall Caller, final aCIMProperty[] Outs) {
			// on the event thread, as the inputs' rows
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					populateOutputs(Outs);
					stopProgressIndicator(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "Ready"));
					enableButtons(true);
				}
			});
		}
	}
	
    /**
     * Populate outputs after the method call.
     * @param Outs
     */
	private synchronized void populateOutputs(aCIMProperty[] Outs) {
		// Replaces the output grid with one row per non-null output: name in column 0, type in
		// column 2 and the value text in column 4. Each call replaces the previous result.
		Insets i = new Insets(5,5,5,5);
		Object[] value;
		int x, y;
		int labelFillerWidth = getFontMetrics(NLSUtilities.getPlainFont()).getMaxAdvance()*2;
		String[] tmparray = new String[2];
		String accessibleName = null;
		String accessibleDesc = null;
		
		// On the first result only, the split bar moves from 1.0 to 0.5 and the input grid is
		// rebuilt. The call is re-entrant because both methods lock the same dialog.
		if (output_data == null) {
			splitPane.setSplitBarPosition((float)0.5);
			splitPane.invalidate();
			splitPane.validate();
			splitPane.repaint();
			populateInputs(input_data);
		}
		
		output_data = Outs;
		outputPanel.removeAll();
		outputPanel.setLayout(new GridBagLayout());
		JComponent[] labels;
		if (Outs.length == 0) {
			JLabel label = new JLabel(NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
			    "NoOutputs"));
			label.getAccessibleContext().setAccessibleName(label.getText());
			label.getAccessibleContext().setAccessibleDescription(label.getText());
			makeGridBagLayoutItem(outputPanel, label, 0, 0, 1, 1, 0.0, 0.0, i);
			labels = new JComponent[1];
			labels[0] = label;
		} else {
			// Three label slots per output: names at [x], types at [x + n] and values at [x + 2n].
			// Example: with n = 2, the value label of output 1 is labels[5].
			labels = new JComponent[Outs.length * 3];
			JLabel label;
			for (x = 0; x < Outs.length; x++) {
				CIMProperty p = (CIMProperty)Outs[x];
				if(p == null)
				continue;	
				tmparray[0] = p.GetPropertyName();
				tmparray[1] = p.GetTypeString();
				label = new JLabel(p.GetPropertyName());
				label.getAccessibleContext().setAccessibleName(label.getText());
				accessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "OutputPropNameAccessibleDesc"), tmparray);
				label.getAccessibleContext().setAccessibleDescription(accessibleDesc);
				label.setBorder(new EmptyBorder(0, 0, 0, labelFillerWidth));
				makeGridBagLayoutItem(outputPanel, label, 0, x, 1, 1, 0.0 ,0.0, i);	
				labels[x] = label;
				label = new JLabel(p.GetTypeString());
				label.getAccessibleContext().setAccessibleName(label.getText());
				accessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "OutputPropTypeAccessibleDesc"), tmparray);
				label.getAccessibleContext().setAccessibleDescription(accessibleDesc);
				label.setBorder(new EmptyBorder(0, 0, 0, labelFillerWidth));
				makeGridBagLayoutItem(outputPanel, label, 2, x, 1, 1, 0.0 ,0.0, i);
				labels[x + Outs.length] = label;
				value = p.GetValueArray();
				String value_string = new String("");
				
				// A null value array gives an empty label; otherwise the elements are joined with
				// ", ", for example "true, false".
				if (value != null) {
					for (y = 0; y < value.length; y++) {
						if (y != 0)
							value_string = value_string + ", ";
						value_string = value_string + p.GetValueElementAsString(y);
					}
				}
				label = new JLabel(value_string);
				label.getAccessibleContext().setAccessibleName(value_string);
				// tmparray[1] is switched from the type string to the value text, so the value
				// description gets the name in {0} and the value in {1}. The next row resets both
				// entries before it uses them.
				tmparray[1] = value_string;
				accessibleDesc = MessageFormat.format(NLSUtilities.getNLSString(
                cimResourcesBundleName, cimResources, "OutputPropValueAccessibleDesc"), tmparray);
				label.getAccessibleContext().setAccessibleDescription(accessibleDesc);
				makeGridBagLayoutItem(outputPanel, label, 4, x, 1, 1, 1.0, 0.0, i);
				labels[x + (Outs.length*2)] = label;
			}
		}
		JComponent[] consoles = new JComponent[0];
		ImageLabel[] l = new ImageLabel[0];
		// Unlike the input grid, all three columns of each row get the window colors, because the
		// value cells are labels too.
		wa.applyColors(consoles, l, labels);
		outputPanel.invalidate();
		outputPanel.validate();
		outputPanel.repaint();
	}
	
   /*
	*	Panel convenience function
	*/
	private void makeGridBagLayoutItem(Container cont, Component comp, 
									   int x, int y, int w, int h, double weightx, double weighty, Insets i)
	{
		// The container must already use a GridBagLayout; otherwise this cast throws a
		// ClassCastException. populateInputs and populateOutputs set one before they add rows.
		GridBagLayout          gbl = (GridBagLayout) cont.getLayout();
		GridBagConstraints     c = new GridBagConstraints();
		
		//	Set the properties for this item.
		c.anchor=GridBagConstraints.NORTHWEST;
		// Each cell fills its grid area and is anchored at the top left; a null insets argument
		// keeps the GridBagConstraints default of no insets.
		c.fill=GridBagConstraints.BOTH;
		c.gridx=x;
		c.gridy=y;
		c.gridwidth=w;
		c.gridheight=h;
		c.weightx=weightx;
		c.weighty=weighty;
		if(i != null)
			c.insets=i;
		
		//	Add this item to the container.
		cont.add(comp);
		
		//	Associate the constraints to this item.
		gbl.setConstraints(comp, c);
	}
	
   /*
	*	Client panel whose preferred size follows the plain font metrics.
	*/
	class ClientPanel extends JPanel {
		public ClientPanel(LayoutManager layout){
			super(layout);
		}
		
		/**
		 * Sizes the whole client area at 25 plain-font lines high and 25 widest characters wide.
		 * Example: a height of 16 and a max advance of 10 give 250 by 400 pixels.
		 */
		public Dimension getPreferredSize() {
			// The preferred size is measured in characters rather than pixels
			FontMetrics fontmetrics = getFontMetrics(NLSUtilities.getPlainFont());
			
			int height = fontmetrics.getHeight() * 25;	
			int width = fontmetrics.getMaxAdvance() * 25;
			
			// Only for a max advance of exactly 46 or 40, two more advances are added to the
			// width; for example, 46 gives 25 * 46 + 92 = 1242 pixels.
			if (fontmetrics.getMaxAdvance() == 46 || fontmetrics.getMaxAdvance() == 40)
				width += fontmetrics.getMaxAdvance() * 2;
			
			return (new Dimension(width, height));
		}
	}
	
    /**
	 * WindowAttributeEvent listener  
	 */ 
	public void windowAttributesChanged(WindowAttributeEvent event) {
		// Re-colors everything with the console's new attributes; pCleanUp removes this listener
		// before it releases any components.
		updateWithNewAttributes(event.getWindowAttributes());
	}
	
	/**
	 * Update the attribute.
	 */
	public void updateWithNewAttributes( WindowAttributes windowAttributes) {
		wa = windowAttributes;
		// Groups the components by role for applyColors: scroll areas and the header client panel,
		// the two image labels, then the panels and header labels. Input and output rows built
		// later are colored separately through wa.
		JComponent[] consoles = new JComponent[]{
				headerClientPanel,
				inputScrollPane,
				outputScrollPane};
		ImageLabel[] labels = new ImageLabel[]{
				inputLabel,
				outputLabel};
		JComponent[] panels = new JComponent[]{
				headerBorderPanel,
				headerPanel,
				inputPanel,
				inputBorderPanel,
				outputPanel,
				outputBorderPanel,
				classLabel,
				classText,
				instanceLabel,
				instanceText,
				methodLabel,
				methodText};
		windowAttributes.applyColors(consoles, labels, panels);
		// The button panel shows the console background image only while that image is enabled;
		// otherwise the image is cleared.
		if (windowAttributes.isBackgroundImageShowing()) {
			buttonPanel.setImage(windowAttributes.getBackgroundImage());
		} else {
			buttonPanel.setImage(null);
		}
		// The status field takes appearance colors 5 and 6 for its background and foreground; the
		// null check covers a call made after pCleanUp has nulled it.
		if (statusTextField != null) {
			statusTextField.setBackground(windowAttributes.getAppearanceColor(5));
			statusTextField.setForeground(windowAttributes.getAppearanceColor(6));
		}
		clientPanel.invalidate();
		clientPanel.validate();
		clientPanel.repaint();
	}
	
    /**
	 *	Indicate the progress of processing.
	 */
	private void startProgressIndicator(String txt, boolean showWaitCursor) {
		// Called from the query and execute worker threads; it starts the animation, shows the
		// text, and can put a wait cursor on the glass pane.
		animationPanel.startAnimation();
		statusTextField.setText(txt);
		if (showWaitCursor) {
			getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}
	
	/**
	 *	Stop the progress indicator and show the given status text.
	 */
	private void stopProgressIndicator(String txt) {
		// May run after pCleanUp has nulled animationPanel and statusTextField. The resulting
		// NullPointerException is caught, so a late reply to a closed dialog updates nothing.
		try {
			animationPanel.stopAnimation();
			statusTextField.setText(txt);
			getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		catch (NullPointerException npe) {
		}
	}
	
	/**
	 * Enable/Disable buttons.
	 * @param b  True/false
	 */
	private void enableButtons(boolean b) {
		// Both buttons always change together, because Execute and Save depend on the same
		// validated inputs.
		executeButton.setEnabled(b);
		saveButton.setEnabled(b);
	}
	
	/**
	 * Save the method call with its current inputs as a task.
	 */
	private void createTaskForMethod() {
		// Asks for a task name, starting from the method name, until the user cancels or gives a
		// name with no conflict. It then creates the task from a property set and stores the
		// packed inputs as its task data, and it reports the outcome in a message box.
		String task_name;
		task_name = cimMethod.GetMethodName();
		boolean dup = true;
		
		// A null name means the prompt was cancelled; that ends the loop, and the method returns
		// without creating anything.
		while((task_name != null) && dup) {
			task_name = TWGCIMTaskInputDialog.showInputDialog(this,
			            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
                        "CreateMethodTaskTitle"),
			            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
                        "CreateMethodTaskText"),
			            task_name);
			if(task_name != null) {
				Enumeration e = TWGConTask.AllConTasks();
				dup = false;
				while(!dup && e.hasMoreElements()) {
					TWGConTask task = (TWGConTask)e.nextElement();
				String gui = task.getGuiClass();
				// A conflict needs all three: a task with the class-browser GUI class, the same
				// name, and a first drag-drop subtask that is not interactive. A task that has the
				// same name but matches in none of these ways does not block the name.
				if(gui != null && gui.equals("com.syrerio.twg.cim.TWGCIMClassBrowserTask") &&
					task_name.equals(task.getName())) {
						Vector v = task.getDragDropSubtasks();
						TWGSubtask sub = (TWGSubtask)v.firstElement();
						if(!sub.isInteractive())
						dup = true;
					}
				}
				// After this warning the loop asks again, with the rejected name pre-filled.
				if(dup)
					TWGOptionPane.showMessageDialog(this,
			            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
                        "CIMMethodTaskDuplicateName"),
			            NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
                        "CreateTaskTitle"),
			            JOptionPane.WARNING_MESSAGE);
			}
		}
		if(task_name == null)
			return;
		
		Properties prop = new Properties();
		Integer theInt[] = new Integer[1];
		
		prop.put("ParentTaskID", "Tivoli|CIMTasks");
		prop.put("ResourceBundle", "com.syrerio.twg.cim.TWGCIMResources");
		prop.put("GUI", "class:com.syrerio.twg.cim.TWGCIMClassBrowserTask");
		prop.put("Server", "class:com.syrerio.twg.cim.TWGInvokeMethod | auto-load:false | sameJVM:false");
		prop.put("ServiceNode", "TWGInvMeth");
		prop.put("ServiceNode.Forward", "command:1 | subtask:true | lifecycle:false | state:true");
		// MessageFormat turns these patterns into keys such as "Client.0.Class" and
		// "Subtask.1.ID"; only indexes 0 and 1 are used, so no number grouping appears in them.
		theInt[0] = new Integer(0);
		prop.put(MessageFormat.format("Client.{0}.Class", theInt ),
		    "com.syrerio.twg.engine.TWGNativeManagedObject");
		// The client task key is "CIM." plus the namespace, a dot, and the class string; for
		// namespace "root" and class "Disk" it is "CIM.root.Disk".
		prop.put(MessageFormat.format("Client.{0}.Task", theInt ),
		    "CIM." + cimClass.GetNameSpace() + "." + cimClass.GetClassString());
		prop.put(MessageFormat.format("Client.{0}.Bind", theInt ),
		    "Instance");
		theInt[0] = new Integer(0);
		prop.put(MessageFormat.format("Subtask.{0}.ID", theInt ),
		    "TWGInvokeMethod");
		prop.put(MessageFormat.format("Subtask.{0}.Context", theInt ),
		    "interactive:false | server:true | client:start | targeted:multi | scheduled:true");
		prop.put(MessageFormat.format("Subtask.{0}.Actions", theInt ),
		    "drag-drop | drag-drop-multi");
		// Subtask 1 is the interactive Delete entry shown on the task icon, and subtask 0 is the
		// non-interactive invoke subtask that the duplicate check above looks for.
		theInt[0] = new Integer(1);
		prop.put(MessageFormat.format("Subtask.{0}.ID", theInt ),
		    "Delete");
		prop.put(MessageFormat.format("Subtask.{0}.Menu", theInt ),
		    "DeleteTask, 200");
		prop.put(MessageFormat.format("Subtask.{0}.MenuLocation", theInt ),
		    "TaskIcon");
		prop.put(MessageFormat.format("Subtask.{0}.Context", theInt ),
		    "interactive:true | server:false | client:ignore | targeted:none");
		
		// The task ID ends with the chosen name, and Title shows that name as given, because
		// LiteralTitle is true.
		prop.put("TaskID", "Tivoli|TWGInvokeMethod|" + task_name);
		prop.put("Title", task_name);
		prop.put("LiteralTitle", "true");
		prop.put("Icon.Large", "/com/syrerio/twg/cim/images/cimbr32.gif");
		prop.put("Icon.Large.Selected", "/com/syrerio/twg/cim/images/cimbr32.gif");
		prop.put("Icon.Small", "/com/syrerio/twg/cim/images/cimbr16.gif");
		prop.put("Icon.Small.Selected", "/com/syrerio/twg/cim/images/cimbr16.gif");
		prop.put("Icon.Toolbar", "/com/syrerio/twg/cim/images/cimbr32.gif");
		
		try {
		   long toid = TWGRemoteTaskManager.createDefaultTask(
						 TWGConsoleServiceNode.getConsoleServiceNode(), 
						 prop, "com.syrerio.twg.cim.TWGCIMExtension");
			int x;
			CIMProperty p;
			// 4-byte length prefix plus 2 bytes per UTF-16 character for each string
			int buf_len = 4 + (2 *
			    cimClass.GetNameSpace().length()) + 4 +
			    (2 * cimClass.GetClassString().length()) + 4 +
			    (2 * cimInstance.GetInstanceString().length()) + 4 +
			    (2 * cimMethod.GetMethodName().length()) + 4;
			int count = 0;
			for (x = 0; x < input_data.length; x++) {
				p = (CIMProperty)input_data[x];
				if (p == null)
					continue;
				count++;
				String str = p.GetPropertyName();
				// Each input record adds 4 bytes of name length, 4 bytes of type code and 2 bytes
				// per name character, followed by the value. Example: a SINT32 named "Count" adds
				// 4 + 4 + 10 + 4 = 22 bytes.
				buf_len += 4 + 4 +
				    (2 * str.length());
				switch (p.GetType()) {
				case TWGCIMConstants.CIM_TYPE_SINT16:
				case TWGCIMConstants.CIM_TYPE_UINT16:
					buf_len = buf_len + 2;
					break;
				case TWGCIMConstants.CIM_TYPE_SINT32:
				case TWGCIMConstants.CIM_TYPE_REAL32:
				case TWGCIMConstants.CIM_TYPE_UINT32:
					buf_len = buf_len + 4;
					break;
				case TWGCIMConstants.CIM_TYPE_SINT64:
				case TWGCIMConstants.CIM_TYPE_REAL64:
				case TWGCIMConstants.CIM_TYPE_UINT64:
					buf_len = buf_len + 8;
					break;
				case TWGCIMConstants.CIM_TYPE_STRING:
				// String and datetime values take a 4-byte length plus 2 bytes per character, and
				// their value is read without a GetRC check.
				case TWGCIMConstants.CIM_TYPE_DATETIME:
					str = (String)p.GetValueElement(0);
					buf_len += 4 + (2 * str.length());
					break;
				case TWGCIMConstants.CIM_TYPE_SINT8:
				case TWGCIMConstants.CIM_TYPE_BOOLEAN:
				case TWGCIMConstants.CIM_TYPE_UINT8:
					buf_len = buf_len + 1;
					break;
				// Other types add only the name and type fields, and the write loop below writes
				// no value for them.
				default:
					break;
				}
			}
			// Header layout: namespace, class, instance and method, each written as a length
			// followed by its characters. Empty strings are written as a zero length with no
			// characters after it.
			IntelByteBuffer buf = new IntelByteBuffer(buf_len);
			buf.WriteLONG(cimClass.GetNameSpace().length());
			if (cimClass.GetNameSpace().length() > 0)
				buf.WriteUnicodeArray(cimClass.GetNameSpace().toCharArray());
			
			buf.WriteLONG(cimClass.GetClassString().length());
			if (cimClass.GetClassString().length() > 0)
				buf.WriteUnicodeArray(cimClass.GetClassString().toCharArray());
			
			buf.WriteLONG(cimInstance.GetInstanceString().length());
			if (cimInstance.GetInstanceString().length() > 0)
				buf.WriteUnicodeArray(cimInstance.GetInstanceString().toCharArray());
				
			buf.WriteLONG(cimMethod.GetMethodName().length());
			if (cimMethod.GetMethodName().length() > 0)
				buf.WriteUnicodeArray(cimMethod.GetMethodName().toCharArray());
			
			// The count includes every non-null input slot, so the reader expects exactly this many
			// name/type/value records to follow.
			buf.WriteLONG(count);
			for (x = 0; x < input_data.length; x++) {
				p = (CIMProperty)input_data[x];
				if (p == null)
					continue;
				String str = p.GetPropertyName();
				
				buf.WriteLONG(str.length());
				buf.WriteUnicodeArray(str.toCharArray());
				// Each record holds the name length, the name characters and the type code,
				// followed by a value in the layout its type needs.
				buf.WriteLONG(p.GetType());
				
				// Value casts mirror the boxed types used in populateInputs and getNewInputs. A
				// property whose GetRC is false falls back to zero, true or an empty string, the
				// same defaults the editors show.
				switch (p.GetType()) {
				case TWGCIMConstants.CIM_TYPE_SINT16:
					Short sint16 = new Short((short)0);
					if (p.GetRC())
						sint16 = (Short)p.GetValueElement(0); 
					buf.WriteSHORT(sint16.shortValue());
					break;
				case TWGCIMConstants.CIM_TYPE_SINT32:
					Integer sint32 = new Integer(0);
					if (p.GetRC())
						sint32 = (Integer)p.GetValueElement(0); 
					buf.WriteLONG(sint32.intValue());
					break;
				case TWGCIMConstants.CIM_TYPE_UINT16:
					Integer uint16 = new Integer(0);
					if (p.GetRC())
						uint16 = (Integer)p.GetValueElement(0); 
					// UINT16 is held as an Integer but written in 2 bytes, and UINT8 below is held
					// as a Short but written in 1 byte; getNewInputs has already checked that the
					// values fit.
					buf.WriteUSHORT(uint16.intValue());
					break;
				case TWGCIMConstants.CIM_TYPE_SINT64:
					Long sint64 = new Long((long)0);
					if (p.GetRC())
						sint64 = (Long)p.GetValueElement(0); 
					buf.WriteLong64(sint64.longValue());
					break;
				case TWGCIMConstants.CIM_TYPE_UINT64:
					Long uint64 = new Long((long)0);
					if (p.GetRC())
						uint64 = (Long)p.GetValueElement(0); 
					buf.WriteLong64(uint64.longValue());
					break;
				case TWGCIMConstants.CIM_TYPE_UINT32:
					Long uint32 = new Long(0L);
					if (p.GetRC())
						uint32 = (Long)p.GetValueElement(0); 
					// UINT32 is held as a Long and written in 4 bytes.
					buf.WriteULONG(uint32.longValue());
					break;
				case TWGCIMConstants.CIM_TYPE_UINT8:
					Short uint8 = new Short((short)0);
					if (p.GetRC())
						uint8 = (Short)p.GetValueElement(0); 
					buf.WriteUCHAR(uint8.shortValue());
					break;
				case TWGCIMConstants.CIM_TYPE_REAL32:
					Float real32 = new Float((float)0.0);
					if (p.GetRC())
						real32 = (Float)p.GetValueElement(0); 
					buf.WriteFloat(real32.floatValue());
					break;
				case TWGCIMConstants.CIM_TYPE_REAL64:
					Double real64 = new Double(0.0);
					if (p.GetRC())
						real64 = (Double)p.GetValueElement(0); 
					buf.WriteDouble(real64.doubleValue());
					break;
				case TWGCIMConstants.CIM_TYPE_SINT8:
					Byte sint8 = new Byte((byte)0);
					if (p.GetRC())
						sint8 = (Byte)p.GetValueElement(0); 
					buf.WriteCHAR(sint8.byteValue());
					break;
				case TWGCIMConstants.CIM_TYPE_BOOLEAN:
					Boolean bool = new Boolean(true);
					if (p.GetRC())
						bool = (Boolean)p.GetValueElement(0); 
					// Booleans are written as a single byte, 1 for true and 0 for false, which
					// matches the 1 byte counted in the size loop.
					if (bool.booleanValue())
						buf.WriteCHAR(1);
					else
						buf.WriteCHAR(0);
					break;
				case TWGCIMConstants.CIM_TYPE_STRING:
				case TWGCIMConstants.CIM_TYPE_DATETIME:
					str = new String();
					if (p.GetRC())
						str = (String)p.GetValueElement(0); 
					buf.WriteLONG(str.length());
					buf.WriteUnicodeArray(str.toCharArray());
					break;
				default:
					break;
				}
			}
			// The packed buffer becomes the data of the task just created under toid; the success
			// message is shown only after this store.
			TWGRemoteTaskManager.setTaskData(TWGConsoleServiceNode.getConsoleServiceNode(), toid,
			    buf.GetBuffer());
			TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(
			    cimResourcesBundleName, cimResources, "CreateMethodTaskOk") + "\n\n" +
                NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "CIMTaskDelay"),
                NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, "CreateMethodTaskTitle"),
                JOptionPane.INFORMATION_MESSAGE);
		} catch (TWGTaskCreationException ttce) {
			// Task creation and a closed service node are both reported with the same warning, and
			// the dialog stays open.
			System.out.println("TWGTaskCreationException");
			TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(cimResourcesBundleName, 
                cimResources, "CreateMethodTaskError"), 
                NLSUtilities.getNLSString(cimResourcesBundleName, cimResources, 
                "CreateMethodTaskTitle"), JOptionPane.WARNING_MESSAGE);
		} catch (ServiceNodeClosedException snce) {
			System.out.println("ServiceNodeClosedException");
			TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(cimResourcesBundleName, 
                cimResources, "CreateMethodTaskError"), NLSUtilities.getNLSString(
            cimResourcesBundleName, cimResources, "CreateMethodTaskTitle"), 
            JOptionPane.WARNING_MESSAGE);
		}
	}  
	/**
	 * Creates the dialog, makes it visible, and then blocks the calling thread on the dialog's
	 * monitor until pCleanUp sets inputDone. The parent frame is marked busy for that whole time
	 * and gets focus back afterwards. The returned dialog has already been cleaned up.
	 */
	public static TWGCIMExecuteMethodDialog executeMethodDialog(aCIMClass  cim_class, 
                                                                aCIMInstance  cim_instance,
                                                                aCIMMethod  cim_method,
                                                                UFFrame frame_window) 
	{
        
		frame_window.setBusy(true);
		dlg = new TWGCIMExecuteMethodDialog(cim_class, cim_instance,
				cim_method, frame_window);
        dlg.setVisible(true);
        synchronized (dlg) {
            try {
                // The wait sits in a while loop, so a spurious wake-up goes back to waiting; an
                // interrupt ends the wait early and the method returns anyway.
                while (!dlg.inputDone)
                    dlg.wait();
            } catch (InterruptedException x) {}
        }
		frame_window.setBusy(false);
		frame_window.requestFocus();
		return(dlg);
    }  

	/**
	 * Bound to Alt+F4 in buildView; it closes the dialog the same way File > Exit does.
	 */
	class InvokeClose extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			closeDialog();
		}
	}  
}
