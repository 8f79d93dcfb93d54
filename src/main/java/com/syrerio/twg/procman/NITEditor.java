package com.syrerio.twg.procman;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Frame for the NIT editor task; pInit decides whether a view is built at all, and the TaskDelete
 * subtask never opens a window.
 */
public class NITEditor extends TWGTaskFrame
   implements  ActionListener
{
private static String procmanResourcesBundleName  = "com.syrerio.twg.procman.ProcManResources";
private        ResourceBundle procmanResources  =
        ResourceBundle.getBundle(procmanResourcesBundleName,Locale.getDefault());

private   ServiceNode sn = null;
private   NITEditPanel editorPane = null;

// Help menu items taken from the editor panel.
private JMenuItem help;
private JMenuItem helpIndex; 

public NITEditor()
{
	super();
	//Initializing Tracing and Logging here makes the assumption that there is 
	//only one ProcMan Editor per JVM.
	TWGRas.initialize("ProcMan.log");
	TWGRas.enableComponent(32L);
	TWGRas.enableDebug();
}

protected void updateComponentPaneUI()
{
    super.updateComponentPaneUI();
    // Resize after the UI update so the frame follows the current font height.
    setSize(getFrameSize());
 }

public  boolean pInit()
{
	TWGTaskActivator ta = getTaskActivator();

	// Reload the bundle here so a default locale changed since construction is picked up.
	procmanResources = ResourceBundle.getBundle(procmanResourcesBundleName,Locale.getDefault());
	// Without a service node neither deletion nor editing can reach the server, so the task stops
	// here.
	if (nodeInit() == false)
	{
		sn = null;
		return false;
	}

	// Ask for confirmation before deleting the task
	if (ta.getSubtask().getID().equals("TaskDelete"))
	{
		Object[] args = new Object[1];
		args[0] = ta.getTask().getName();
		String msg = MessageFormat.format(NLSUtilities.getNLSString(procmanResourcesBundleName,procmanResources,"PMDeleteTask"), args);
		// check to see if we should prompt for deletion
		boolean okToDelete = true;				
		// Honors the console preference for delete prompting; with prompting off the task is
		// deleted without asking.
		boolean prompt = ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);
		if(prompt==true)
		{	
			int option = TWGOptionPane.showConfirmDialog(
				ta.getMainConsole().getFrame(),
				msg, NLSUtilities.getNLSString(procmanResourcesBundleName,procmanResources,"PMExecConfirm"), 
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		
			// Any answer but Yes, including closing the dialog, keeps the task.
			if (option != JOptionPane.YES_OPTION)
				okToDelete = false;
		}// end if prompt==true
		
		if (okToDelete)
			TWGRemoteTaskManager.deleteTask(sn, ta.getTask().getID());
		// The node is closed whether or not the delete happened, since pInit returns false and
		// pCleanUp cannot be counted on to close it.
		try
		{
			sn.Close();
		}
		catch (ServiceNodeClosedException e)
		{
			TWGRas.error(32L,"NITEditor.pInit: ServiceNodeClosedException", e);
		}
		catch (ServiceNodeException e)
		{
			TWGRas.error(32L,"NITEditor.pInit: ServiceNodeException", e);
		}
		
		sn = null;
		return false;
	}		
	return true;
}

/**
 * Creates and opens the service node; returns false on any failure, leaving sn non-null but not
 * created.
 */
private boolean nodeInit()
{
    if(TWGRas.isDebugEnabled(32L))
	TWGRas.entry(32L,"NITEditor.nodeInit: Entry");
	boolean nodeInitialized = false;
	try
	{
		if(TWGRas.isDebugEnabled(32L))
			TWGRas.debug(32L,"NITEditor.nodeInit: Creating Service Node");
		sn = new ServiceNode();
		if (sn.Create() != true)
		{
			TWGRas.error(32L,"NITEditor.nodeInit: Create failed");
		}
		else
		{
			nodeInitialized = true;
		}
	}
	catch (BadServiceNodeImplException e)
	{
		TWGRas.error(32L,"NITEditor.nodeInit: BadServiceNodeImplException", e);
	}
	catch (ServiceNodeClosedException e)
	{
		TWGRas.error(32L,"NITEditor.nodeInit: ServiceNodeClosedException", e);
	}
	catch (ServiceNodeException e)
	{
		TWGRas.error(32L,"NITEditor.nodeInit: ServiceNodeException", e);
	}
    if(TWGRas.isDebugEnabled(32L))
	TWGRas.exit(32L,"NITEditor.nodeInit: Exit");
	return nodeInitialized;
}

public void serverTaskEnded()
{
	
}


public Container buildView()
{
	TWGTaskActivator ta = getTaskActivator();

	// Only the NITEdit subtask builds an editor; for other subtasks editorPane stays null and null
	// is returned as the view.
	if (ta.getSubtask().getID().equals("NITEdit"))
	{
		editorPane = new NITEditPanel(this, procmanResources, sn);
		editorPane.setOwnerFrame(this);
		getHelpContext().addHelp(editorPane, "TWGNIT.Main");
		
		// This ID is the generic task, which opens an empty editor; any other ID is a saved task
		// whose data is loaded first.
		if (!ta.getTask().getID().equals("Tivoli|ProcMan|NIT"))
		{																   
			TWGConTask task = ta.getTask();
			task.getTaskData();
			editorPane.openTask(task);
		}	
		
		// Add menu bar and set help indexes.
		setJMenuBar(editorPane.getMenuBar()); 
		help = editorPane.getHelpMenuItem();
		helpIndex = editorPane.getHelpMenuIndex();		
		getHelpContext().addHelp(help, "TWGNIT.Main");
		getHelpContext().addHelp(helpIndex, "Director.index");
		
		TWGConTask task = null;
	}

		// Now lets get the icon image
			Image image = UFImageLoader.getImage("/com/syrerio/twg/procman/images/prcmgr16.gif");

		// Waits until the icon is loaded so the frame does not show a blank icon.
		imageLoadWait(image); // Just to ensure icon gets loaded before shown
		setIconImage(image); // sets the prcmgr16.gif as the iconified image
	return editorPane;
}

//Just to ensure that image is available
protected void imageLoadWait(Image image)
{
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(image,0);
    try
    {
        // An interrupt just ends the wait early; the icon is set anyway.
        tracker.waitForAll();
    }
    catch (InterruptedException ex)
    {}                          
}              

/**
 * Help entries are removed before the node is closed; editorPane may be null when no editor view
 * was built.
 */
public void pCleanUp()
{
	// Remove and null help index items.
	getHelpContext().removeHelp(help); 
	getHelpContext().removeHelp(helpIndex);	
	help = null;
	helpIndex=null;

	try
	{
		sn.Close();
	}
	catch (ServiceNodeClosedException e)
	{
		TWGRas.error(32L,"NITEditor.pCleanUp: ServiceNodeClosedException", e);
	}
	catch (ServiceNodeException e)
	{
		TWGRas.error(32L,"NITEditor.pCleanUp: ServiceNodeException", e);
	}
	sn = null;
	
	if (editorPane != null)
	{
		getHelpContext().removeHelp(editorPane);
		editorPane.close();
		editorPane.removeAll();
		editorPane = null;
	}
}
    
/**             
 * Returns the frame size, enlarged for larger fonts.
 **/
public Dimension getFrameSize() 
{
    Dimension dim = new Dimension(480, 300);
    FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont()); 
    
    // Thresholds are font heights in pixels, for example a height of 25 gives 580 by 400.
    if (fm.getHeight() > 30)  // Increase the frame size for reasonable font sizes
    {
	dim = new Dimension(780, 480);
    } else if (fm.getHeight() > 20)
    {
	dim = new Dimension(580, 400);
    }
    
    return dim;
} 

public String getPreferenceFilename() 
{
	return "/dat/com/syrerio/twg/console/NITEditorFramePrefs.ser";
}

   /**     
    Description:
       This method is called to shutdown the console.
    @return
       boolean - true = continue shutdown, false = halt shutdown
   */ 
public boolean shutDown()
{

   // Assumes buildView created the editor; a Yes answer saves before closing, and Cancel or
   // closing the dialog (-1) stops shutdown.
   if( editorPane.isDirty() )
   {
      int iRC = TWGOptionPane.showConfirmDialog(this,
              NLSUtilities.getNLSString(procmanResourcesBundleName,procmanResources,"PMTaskExitConfirm"),
              	        NLSUtilities.getNLSString(procmanResourcesBundleName,procmanResources,"PMExecConfirm"),
              	        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

      if( iRC == JOptionPane.CANCEL_OPTION || iRC == -1 )
         return false;
      else if( iRC == JOptionPane.YES_OPTION )
	 editorPane.saveTaskAs();
   }
   return true;
}
  
  /**
    * process events
    *
    * @param e the action event.
    */

   public void actionPerformed(ActionEvent e)
   {
      //
      // Process Action Event
      //
      if (e.getActionCommand().equals(NLSUtilities.getNLSString(
                      procmanResourcesBundleName,procmanResources,"PMClose")))
      {
         consoleCancel();
      }
   }
   
	/**
	 * Override the base class verifyOnClose method to check if we can close properly
	 */      
   public boolean verifyOnClose(int cancelType)
   {
       return(shutDown());
   }

	// Ensure focus on the correct task.
	public void windowOpened (WindowEvent w)
	{
		super.windowOpened(w);
		// editorPane must already exist, so this relies on the NITEdit view having been built.
		editorPane.setDefaultFocus();
	}
	   


} // end of class NITEditor
