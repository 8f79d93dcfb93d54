package com.syrerio.console;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGMainViewPlugIn;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.guilibs.TWGMessageDialog;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFFrameManager;
import com.syrerio.uif.core.Aggregate;
import com.syrerio.uif.core.ChildVetoException;
import com.syrerio.uif.core.NestedStateEvent;
import com.syrerio.uif.core.NestedStateListener;
import com.syrerio.uif.core.UFBeanLoader;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFLoaderException;
import com.syrerio.uif.core.UFManager;
import com.syrerio.uif.core.UFPlugInComponent;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;
import com.syrerio.uif.core.UFStringPreference;

import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;

/**
 * <p>Title: ConsoleLauncher</p>
 *
 * <p>Description: Launches the console.</p>
 *
 * <p>ConsoleLauncher contains the main entry point for the Tivoli
 * Console.  This class can be run either as a standalone application or as in
 * applet mode.  If run via the main class, the launch method is called to run
 * the Tivoli Console.  If run via an applet, a very simple UI with the launch
 * button is created.  When the launch button is pressed the launch method is
 * called to load the Tivoli Console.</p>
 */
public class ConsoleLauncher extends JApplet implements NestedStateListener, ActionListener, WindowListener, Runnable 
{
	/**launcher instance used when running as an application*/
	static ConsoleLauncher launcher = null;
	/**handle to the applet instance*/
	public static JApplet appInstance = null;
	/**command line parameters*/
	public static String[] initialArgs = null;
	/**name of application*/
	private static final String APPNAME = "TWGConsole";
	
	/**
	 * This class keeps track of all the threads created for the application.
	 * If there are any unhandled exceptions these will be caught by this class
	 * so that we can handle them more gracefully.
	 */
	private static class ConsoleThreadGroup extends ThreadGroup
	{
		/**
		 * No argument constructor
		 */
		private ConsoleThreadGroup()
		{
			super("ConsoleThreadGroup");
		}

		/**
		 * Method called by the JVM when a thread is killed due to an unhandled exception.
		 * This is the main mechanism for detecting and handling fatal exceptions.
		 * @param thrd Thread where exception occurred
		 * @param excpt The unhandled exception
		 */
		public void uncaughtException(Thread thrd, Throwable excpt)
		{
			//Filter out ThreadDeath exceptions and ignore them.  (This exception is thrown by the Java
			//Virtual Machine when it wants to terminate a thread)
			if (excpt instanceof ThreadDeath) 
			{
                // ThreadDeath is passed to the default handler, which prints nothing for it, so a
                // stopped thread neither logs nor shuts down the console.
                super.uncaughtException(thrd, excpt);   // ignore this exception
            }
			else 
			{
                System.err.println("Uncaught exception in thread " + thrd);
                excpt.printStackTrace(System.err);
                
                //Log the error to the OS event log
                TWGOpSysEvent.logUnhandledException(APPNAME, thrd, excpt);
                
                //Display error dialog here
                TWGMessageDialog diag = new TWGMessageDialog(new UFFrame(""), launcher.consoleResources.getString("UnableToContinueError"), true, false);
                
                //setup system information to go in the error dialog
                Date d = new Date();
    			CharArrayWriter trc = new CharArrayWriter(); 
    			PrintWriter trcp = new PrintWriter(trc); 
    			trcp.println("Unhandled Exception Error:");
    			trcp.println("Time:"+d);
    			trcp.println("Application: "+APPNAME);                
    			trcp.println("Thread: "+thrd.getName());                
    			trcp.println("Thread Group: "+thrd.getThreadGroup().getName());                
    			trcp.println("Exception: "+excpt);  
    			excpt.printStackTrace(trcp);
    			trcp.flush(); 
    			String stacktrc = trc.toString();
    			diag.setDetails(stacktrc);
    			
    			//display error dialog and then exit
                diag.show();
                // The process exits with -1 only after the modal dialog is dismissed; any uncaught
                // exception from any thread in this group ends the whole console.
                System.exit(-1);
			}
		}
	}
	
	/**
	 * Indicates whether or not we are running as an applet or not.
	 * @return true if we are running as an applet, false otherwise.
	 */
	public static boolean isStartedAsApplet()
	{
		return (appInstance != null);
	}
	
	/**
	 * If running as an applet, this will return the applet instance,
	 * otherwise null will be returned.
	 * @return JApplet
	 */
	public static JApplet getAppletInstance()
	{
		return appInstance;
	}
	
	/**
	 * Returns the initial command line parameters
	 * @return An array of command line parameters
	 */
	public static String[] getInitialParms()
	{
		return initialArgs;
	}
	
	/**
	 * Runs the launch method in its own thread.
	 */
	public void run() 
	{
		realLaunch();
	}

	/** 
	 * The main method used when running the console as an application.
	 * In this case this method calls the launch method.
	 * @param args Arguments passed in on the command line
	 */
	public static void main(String[] args) 
	{
		initialArgs = args;

		//Create thread and thread group for launcher and child beans.
		//This will also help to handle thrown exceptions later.
	    ConsoleThreadGroup consoleThreadGroup = new ConsoleThreadGroup();
	    launcher = new ConsoleLauncher();
	    // The launcher runs inside ConsoleThreadGroup so that uncaught exceptions from it, and
	    // from threads it creates without an explicit group, reach uncaughtException above.
	    Thread t = new Thread(consoleThreadGroup, launcher, APPNAME);
	    t.start();
	    
	    //wait here for the launcher thread to exit.
	    try 
	    {
	        // main blocks until realLaunch returns; the console windows keep the JVM alive
	        // afterwards, and exits go through System.exit.
	        t.join();
	    } 
	    catch (InterruptedException ix) 
	    {
	    	//we don't care if an exception is thrown.
	    }
	}
	
	/**
	 * Initializes the applet and creates all GUI objects.
	 */
	public void init()
	{
		appInstance = this;
		UFImageLoader.setRunningAsApplet(true, this);
		this.getContentPane().setLayout(new GridLayout(2,1));
                ivTextField = new TextField("");
                ivTextField.setName("ivTextField");
                this.getContentPane().add(ivTextField);
                ivButton = new JButton("Launch Console");
                ivButton.setName("ivButton");
                ivButton.addActionListener(this);
                this.getContentPane().add(ivButton);
                this.getContentPane().doLayout();
	}
	
	/**
	 * Invoked when an action occurs.  This is used to launch the Tivoli Console
	 * by a button click when running the bean as an applet.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Object src = evt.getSource();
		
		if(src instanceof JButton)
		{
			// isLoaded keeps a second click from launching a second console, since realLaunch runs
			// synchronously on the event thread.
			if(!isLoaded)
			{
				doLaunch();
				isLoaded = true;
			}
		}
	}

	/**
	 * Handles the launching of the Tivoli Console when running as an
	 * applet.  This is done by pressing the launch button.
	 */
	private void doLaunch()
	{
                ivTextField.setText("Loading Tivoli Console, Please wait...");
		//need to force a redraw of content pane.
		this.invalidate();
		this.validate();
		//Must do this after displaying label or it will never get called, due to having
		//to wait for mixed color image components to load.
		realLaunch();
                ivTextField.setText("Tivoli Console loaded.");
		ivButton.setEnabled(false);
		//need to force redraw of content pane.
		this.invalidate();
		this.validate();		
	}
	/**
	 * Returns the key itself when the bundle is null, lacks the key or maps it to null, so log
	 * lines still print before or without the bundles.
	 */
	private String getNLSString(ResourceBundle ourBundle, String key)
	{
		String tmpStr = key;
		if(ourBundle != null)
		{
			try
			{
				tmpStr = ourBundle.getString(key);
				if(tmpStr == null)
				{
					tmpStr = key;	
				}
			}
			catch(MissingResourceException mrx)
			{
				tmpStr = key;	
			}
		}
		return tmpStr;
		
	}
	
	/**
	 * The launch method loads the Tivoli Console bean.  Once this bean is loaded
	 * the console is shown.
	 */
	private void realLaunch()
	{
		//display UIF splash screen until console main frame is displayed.
		//The splash screen will be automatically closed as soon as the console
		//frame is displayed.
		UFSplashFrame splash = new UFSplashFrame();
		
		//display splash screen ASAP...
		Thread t = new Thread(new Runnable()
		{
			public void run() 
			{
				splash.displaySplashScreen();
			}
		});
		// The splash runs on its own thread so it can appear while bean loading blocks this one.
		t.start();
		
		//Set timestamp - this will be used to help determine how long the splash screen should be displayed.
		long timestamp = System.currentTimeMillis();
		// Setting isLoaded here also covers the application path, where actionPerformed is never
		// called.
		isLoaded = true;
		
		//Load beans and launch the console
		try
		{
			//load resource bundles for class.
			consoleResources = ResourceBundle.getBundle("com.syrerio.console.Resources.TivoliConsoleResources");
			generalResources = ResourceBundle.getBundle("com.syrerio.twg.guilibs.GeneralResources");
			
			//Start frame manager
			UFFrameManager.startFrameManager();
			//Load the current version of the product info beans - always use the default.
			String pInfo = "prodinfo.ITDDefaultProductInfo";
			
			//Report the last product information bean loaded when this bean was run, if it exists.
			UFPrefGroup grp = UFPlugInComponent.loadPreferences(TWGMainViewPlugIn.LOGINPREFS);
			
			if(grp != null)
			{
				UFPreference pref = grp.getPreference("LastProductInfo");
					
				if(pref != null)
				{
					// The preference is cast to UFStringPreference without a type check, so a
					// non-string LastProductInfo entry throws ClassCastException and ends in the
					// generic error dialog. The value is only reported; pInfo below is always the
					// default bean.
					String lastProdInfo = (String)((UFStringPreference)pref).getPref("");
					System.out.println("Last product info file loaded="+lastProdInfo);
				}
			}
			System.out.println("Product info file loaded="+pInfo);
			TWGMainGUI.setProductInfo(new TWGProductInfo(pInfo));
						
			//Load Tivoli Console beans
			UFBeanLoader loader = new UFBeanLoader();

			System.out.println(getNLSString(generalResources, "LoadBeanText")+"com.syrerio.uif.core.UFManager");
			ivMgr = (UFManager) loader.loadBean("com.syrerio.uif.core.UFManager");

			Aggregate provider = ivMgr.contextServices();
			Vector v = new Vector();

			v.addElement(new String("com.syrerio.uif.core.UFPrefGuiRegistry"));
			v.addElement(new String("com.syrerio.uif.core.UFPrefBeanRegistry"));
			v.addElement(new String("com.syrerio.console.TivoliConsole"));

			// Start list order: both preference registries come before TivoliConsole.
			ivMgr.setStartList(v);
	
			for (int i = 0; i < v.size(); i++) 
			{
				System.out.println(getNLSString(generalResources, "LoadBeanText")+(String) v.elementAt(i));
			}
			ivMgr.loadBeans();

			System.out.println(getNLSString(consoleResources, "LoadingTivoliConsoleText"));
			// Class.forName can throw ClassNotFoundException, which falls to the generic Exception
			// handler with code 2.
			TivoliConsole console = (TivoliConsole) provider.getInstanceOf(Class.forName("com.syrerio.console.TivoliConsole"));

			if(console == null) 
			{
				System.out.println(getNLSString(consoleResources, "AttemptingAgainText"));
				console = (TivoliConsole) loader.loadBean("com.syrerio.console.TivoliConsole");
			}
			Vector consoleBeans = new Vector();
			consoleBeans.addElement("com.syrerio.twg.console.TWGMainViewPlugIn");
			console.setLoadList(consoleBeans);
			console.loadBeans();
			console.setDefaultView("com.syrerio.twg.console.TWGMainViewPlugIn");

			// Registered only after the console's beans are loaded, so removals during startup are
			// not treated as shutdown.
			ivMgr.addNestedStateListener(this);
							
			//Add loop to process any events after the console is displayed to ensure that the splash
			//screen is displayed for at least 2 seconds.
			if(!splash.isClosed())
			{
				int count = 0;
				
				// Both limits apply: at most 4 sleeps of 500 ms, so the wait stays near 2 seconds
				// even if the clock jumps. The 2000 ms is measured from the timestamp taken before
				// loading, so a slow load leaves little or no extra wait.
				while((System.currentTimeMillis() < timestamp+2000) && (count<4))
				{
					if(splash.isClosed())
					{
						break;
					}
					else
					{
						try
						{
							Thread.sleep(500);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					count++;
				}
			}
			
			//If splash screen is still open after timeout expires close it.
			if(!splash.isClosed())
			{
				// consoleCancel closes a splash still open after the wait, before the console is
				// shown.
				splash.consoleCancel();
			}
			
			console.showConsole();
			console.clearStatus();
			console.activateConsole();
		} 
		catch(UFLoaderException ule) 
		{
			ule.printStackTrace(System.err);
			
			//Log the error to the OS event log
       		TWGOpSysEvent.logApplicationError(APPNAME, 1, ule.toString(), ule);
       		
       		//Display error dialog here
            TWGMessageDialog diag = new TWGMessageDialog(new UFFrame(""), getNLSString(consoleResources, "UnableToRecoverError"), true, false);
            diag.setDetails(ule.toString());
            diag.show();
            
            //exit application
			System.exit(0);
		} 
		catch(Exception e) 
		{
			e.printStackTrace(System.err);
			
			//Log the error to the OS event log
       		TWGOpSysEvent.logApplicationError(APPNAME, 2, e.toString(), e);
       		
			//Show the error dialog here
            TWGMessageDialog diag = new TWGMessageDialog(new UFFrame(""), getNLSString(consoleResources, "UnableToContinueError"), true, false);
            diag.setDetails(e.toString());
            diag.show();
            
            //exit console application
			System.exit(0);
		}
	}

		
	/** Listen and act on window events */
	public void windowClosing(WindowEvent evt) 
	{
		// Closing a window this launcher listens to ends the whole JVM.
		System.exit(0);
	}
	
	public void windowOpened(WindowEvent evt) 
	{
	}
	
	public void windowClosed(WindowEvent evt) 
	{
	}
	
	public void windowActivated(WindowEvent evt) 
	{
	}
	
	public void windowDeactivated(WindowEvent evt) 
	{
	}
	
	public void windowDeiconified(WindowEvent evt) 
	{
	}
	
	public void windowIconified(WindowEvent evt) {
	}
	
	
	/** Listen for the removal of the console bean. If
	 * that happens, shutdown UIF. */
	public void nestedStateChanged(NestedStateEvent nse) 
	{
		//Check to see if we are being notified of the removal of TivoliConsole bean
	    if (nse.getTypeName().equals("Removed")) 
	    {
	        // Shutdown happens if any removed child is a TivoliConsole; other removals are
	        // ignored.
	        Object[] objs = nse.getChildren();
	        boolean found = false;
	        
	        for (int i = 0; i < objs.length; i++) 
	        {
	            if (objs[i] instanceof com.syrerio.console.TivoliConsole) 
	            {
	                found = true;
	            }
	        }
	        
	        if (found) 
	        {
	            System.out.println(getNLSString(consoleResources, "ShuttingDownText"));
	            shutdownUIF();	            
	        }
	    }
	}
	
	/**
	 * This method shuts down the UIF container so that we can shutdown
	 * the applet and/or whatever container is running it.
	 */
	private void shutdownUIF() 
	{
		// The listener is removed first so removing children below does not call
		// nestedStateChanged again.
		ivMgr.removeNestedStateListener(this);
		
		try {
			// A veto from a child is ignored; the process exits regardless.
			ivMgr.removeChildren(ivMgr.getChildren());
			} 
		catch (ChildVetoException ex) 
			{
	        }
		
		System.exit(0);
	}
	
	/**Handle to the splash screen*/
	private UFSplashFrame splash = null;
        private TextField ivTextField = null;
	private JButton ivButton = null;
	private boolean isLoaded = false;
	
	/**handle to user interface framework*/
	private UFManager ivMgr = null;
	/**handle to consoleResources*/
	private ResourceBundle consoleResources = null;
	/**handle to generalResources*/
	private ResourceBundle generalResources = null;
}
