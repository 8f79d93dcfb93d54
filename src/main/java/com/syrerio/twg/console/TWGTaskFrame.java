package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFStatusPanel;
import com.syrerio.uif.core.BeanContext;
import com.syrerio.uif.core.BeanContextChild;
import com.syrerio.uif.core.ChildStateEvent;
import com.syrerio.uif.core.ChildVetoException;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
Base frame for task GUIs.
*/

public abstract class TWGTaskFrame extends UFFrame
    implements BeanContextChild, WindowAttributeListener,
               TWGTaskFrameImplementor, ComponentListener
{

  /** A constant defining a user requested close type. */
  public static final int USER_REQUESTED_CLOSE       = 1;

  /** A constant defining a server requested close type. */
  public static final int SERVER_REQUESTED_CLOSE     = 2;

  /** A constant defining a main console shutdown close type. */
  public static final int MAIN_CONSOLE_SHUTDOWN      = 4;

  /** The preference group identifier for TWGTaskFrame. */
  public static final String PREF_GROUP = "Preferences";

  /** A constants defining the attribute group for TWGTaskFrame. */
  public static final String ATTR_GROUP = "Attributes";

  /** The identifier for the key of the last location preference. */
  public static final String LAST_LOC = "LastLoc";

  /** The identifier for the key of the last size preference. */
  public static final String LAST_SIZE = "LastSize";

  public static final int INITIAL_WIDTH = 500;
  public static final int INITIAL_HEIGHT = 300;
  public static final int INITIAL_WIDTH_LARGE = 750;
  public static final int INITIAL_HEIGHT_LARGE = 450;
  public static final int INITIAL_WIDTH_XLARGE = 800;
  public static final int INITIAL_HEIGHT_XLARGE = 500;

  /** Flag indicating if the frame is in the process of closing. */
  private boolean closing      = false;

  /** Counter for number of animation starts. */
  private int     ivStartCount = 0;

  /** Mutex for changes to status panel fields / animation. */
  private Object  STATUSLOCK  = new Object();

  /** Platform specific bold font.  Other components can use this. */
  public  Font   boldFont  = null;


//--------------------------------- Constructors -------------------------------

  /**
  Constructs a new TWGTaskFrame without a status panel.
  */
  public TWGTaskFrame()
  {
    this(false);
  } //end TWGTaskFrame()

  public TWGTaskFrame(boolean createStatusPanel)
  {
    super("");

    boldFont = NLSUtilities.getBoldFont();
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setResizable(true);
    addComponentListener(this);

    getContentPane().removeAll();
    getContentPane().setLayout(new BorderLayout());
    setStatusPanel(createStatusPanel);
  }

//--------------------------------   Accessors ---------------------------------

  @Override
  protected void updateComponentPaneUI()
  {
    super.updateComponentPaneUI();
    FontMetrics currentfm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
    // Resizes to the default frame size only when the plain font height has changed, so a
    // look-and-feel update with the same font keeps a size the user set. Note that getFrameSize
    // also refreshes ivLastFontMetrics.
    if( ivLastFontMetrics == null || ivLastFontMetrics.getHeight() !=
       currentfm.getHeight())
    {
      setSize( getFrameSize() );
      repaint();
      ivLastFontMetrics = currentfm;
    }

  }

  /**
  This method creates the status panel for the task frame, complete with
  its animation indicator and its status text area.
  */
  public void setStatusPanel( boolean useStatusPanel )
  {
    if( useStatusPanel )
    {
    // Create a status panel (at the bottom of the screen) and set an animation indicator
      ivStatusPanel = new TWGStatusPanel();
      ivAnimationPanel = new TWGStatusIndicator();
      ivStatusPanel.add(ivAnimationPanel);

      ivStatusMsg = new TWGStatusField(0);
      ivStatusMsg.setFont(boldFont);
      ivStatusPanel.add(ivStatusMsg);
      getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
      // Colours can only be applied once an activator exists. Otherwise setTaskActivator applies
      // them later.
      if( ivTaskActivator != null)
      {
        WindowAttributes wa = ivTaskActivator.getMainConsole().getWindowAttributes();
        updateStatusColors(wa);
      }
    }
    else
    {
      if( ivStatusPanel != null )
      {
        getContentPane().remove( ivStatusPanel );
        ivStatusPanel = null;
      }
    }
  }

  /**
  This method accepts a new TWGStatusPanel to display as the supplemental
  status area in the panel, replacing the current status panel, if it exists.
  */
  public void replaceStatusPanel( TWGStatusPanel statusPanel )
  {
    if( ivStatusPanel != null )
      getContentPane().remove( ivStatusPanel );
    ivStatusPanel = statusPanel;
    if( statusPanel != null )
      getContentPane().add( ivStatusPanel, BorderLayout.SOUTH);
  }

  /**
  This method returns the status panel for this frame.
  * @return a UFStatusPanel
  */
  public UFStatusPanel getStatusPanel( ) { return ivStatusPanel; }

  /**
  This method returns the status panel for this frame.
  * @return a TWGStatusPanel
  */
  public TWGStatusPanel getTaskStatusPanel( ) { return ivStatusPanel; }

  /**
  This method changes the animation graphic used while remote actions
  are running.  Set it to null to remove it.
  */
  public void setStatusIndicator( AnimationPanel animationPanel )
  {
    // When the status panel is absent the new indicator is only stored, not added. A non-null
    // indicator always goes first in the panel.
    if( animationPanel == null )
    {
      if( ivStatusPanel != null )
        ivStatusPanel.remove(ivAnimationPanel);
    }
    else
    {
      if( ivStatusPanel != null )
      {
        ivStatusPanel.remove(ivAnimationPanel);
        ivStatusPanel.add(animationPanel, 0);
      }
    }
    ivAnimationPanel = animationPanel;
  }

  /**
  Returns the status indicator for this frame
  */
  public AnimationPanel getStatusIndicator()
  {
    return ivAnimationPanel;
  }

  /**
  This routine tells the status indicator (animated icon) to start animating.
  */
  public void startStatusIndicator ()
  {
    synchronized( STATUSLOCK )
    {
      if( ivAnimationPanel != null )
      {
        // Start and stop are reference counted under STATUSLOCK. Only the first start runs the
        // animation and only the matching last stop halts it. For example, three starts need three
        // stops. Extra stops never push the count below zero.
        if( ivStartCount == 0 )
          ivAnimationPanel.startAnimation();
        ivStartCount++;
      }
    }
  }

  /**
  This routine tells the status indicator (animated icon) to stop animating.
  */
  public void stopStatusIndicator ()
  {
    synchronized( STATUSLOCK )
    {
      if( ivAnimationPanel != null )
      {
        if( ivStartCount > 0 )
          ivStartCount--;

        // This check sits outside the decrement, so a stop with the count already at zero calls
        // stopAnimation again.
        if( ivStartCount == 0 )
          ivAnimationPanel.stopAnimation();
      }
    }
  }

  /**
  Sets the text to be displayed in the status bar
  */
  public void setStatusText (String text)
  {
    if( ivStatusMsg != null )
    {
      // Swing components must only be changed on the dispatch thread. Calls from other threads are
      // queued, so the text appears later, not before this method returns.
      if( SwingUtilities.isEventDispatchThread() )
        doSetStatusText(text);
      else
      {
        SwingUtilities.invokeLater(new SetStatusText(this, text));
      }
    }
  }

  private class SetStatusText implements Runnable
  {
    private TWGTaskFrame taskframe = null;
    private String statustext = null;

    public SetStatusText(TWGTaskFrame tf, String txt)
    {
      taskframe = tf;
      statustext = txt;
    }

    public void run()
    {
      taskframe.doSetStatusText(statustext);
    }
  }

  public void doSetStatusText (String text)
  {
    // Checked again because the field may have been removed, or the frame closed, between queuing
    // and running.
    if( ivStatusMsg != null )
      ivStatusMsg.setText(text);
  }


  /**
  Returns the status text which the is displayed in the status bar
  */
  public String getStatusText ()
  {
    String statusmsg = null;
    if( ivStatusMsg != null )
      statusmsg = ivStatusMsg.getText();
    return statusmsg;
  }

  /**
  Removes the status panel text field.
  */
  public void removeStatusField()
  {
    if(ivStatusMsg != null)
    {
      // Assumes that the status panel exists whenever the message field does.
      getStatusPanel().remove(ivStatusMsg);
      getStatusPanel().repaint();
    }
    ivStatusMsg = null;
  }

//---------------------------- Interface Methods -------------------------------

  private ServiceNode sn = null;
  public final ServiceNode getTaskFrameServiceNode() throws ServiceNodeException
  {
    if (sn == null) {
      sn = new ServiceNode();
    }
    return sn;
  }

  public boolean pInit() { return true; }

  public void pCleanUp() {}

  /**
  This method will be called before the window closes, giving the task
  frame a chance to perform some last minute changes or notify the user.
  This method should return false if the task frame does not want to be
  closed.
  */
  public boolean verifyOnClose( int cancelType )
  {
    return true;
  } //end verifyOnClose

//--------------------------------  Implementation -----------------------------

  // This is TWGTaskFrame's connection to a task console.
  // It's set through setTaskActivator to initialize preferences.
  private TWGTaskActivator ivTaskActivator = null;

  public void setTaskActivator(TWGTaskActivator activator)
  {
    ivTaskActivator = activator;

    // The source of the size and location is chosen here, and doCloseFrame saves back to the same
    // source. Call setToTaskFrameGUIAttributes before this method so that loading and saving
    // agree.
    if( useTFGA )
    {
      ivTfGUIAttribs = loadTaskFrameGUIAttributes();
      ivTfGUIAttribs.pInit();
      ivLastLoc = ivTfGUIAttribs.getLastLocation();
      ivLastSize = ivTfGUIAttribs.getLastSize();
    }
    else
      loadUserPreferences();

    // A null or empty mapping leaves the help context null.
    String map = ivTaskActivator.getTask().getHelpTopicsMapping();
    if(map != null && !map.equals(""))
      ivHelp = new TWGHelpContext(ivTaskActivator.getMainConsole(), map);

    if( ivStatusMsg != null )
    {
      WindowAttributes wa = ivTaskActivator.getMainConsole().getWindowAttributes();
      updateStatusColors(wa);
    }
    // pInit runs last, after preferences, help and status colours are set up, so subclasses can
    // rely on them.
    startGUI = pInit();
  }

  public TWGTaskActivator getTaskActivator()
  {
    return ivTaskActivator;
  }

  /**
  This routine is a subclass hook called by the TWG engine when the subtask
  has ended and the server sends notification that it is doing so.
  */
  public void serverTaskEnded(int endingType)
  {}


//----------------------------  Application Methods -----------------------------

  /**
  Closes the frame with the given close type.
  */
  public void consoleCancel( int cancelType )
  {
    closeFrame(cancelType);
  } // end consoleCancel

  public void consoleCancel() { consoleCancel(USER_REQUESTED_CLOSE); }

  /** This method is the notification that a task has been started. */
  public void consoleStart()
  {
    // startGUI holds the pInit result from setTaskActivator. When it is false, the frame is
    // disposed and detached without ever being shown, so setTaskActivator must be called before
    // consoleStart.
    if( startGUI )
    {
      update();
      ivTaskActivator.getMainConsole().addWindowAttributeChangeListener( this );
      makeManaged();
    }
    else
    {
      if( ivTaskActivator != null )
        ivTaskActivator.resetGuiStatus();
      removeComponentListener(this);
      dispose();
      removeContextAndExit();
    }
  } //end consoleStart

  /**
  This method is the call back to notify this component that a attributes has
  changed.
  */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
  {
    WindowAttributes wa = windowAttributeEvent.getWindowAttributes();
    if( getStatusPanel() != null && ivStatusMsg != null)
    {
      updateStatusColors(wa);
      getStatusPanel().repaint();
    }
  } //end windowAttributeChanged

  private void updateStatusColors(WindowAttributes wa)
  {
    JComponent[] comp = new JComponent[1];
    comp[0] = ivStatusMsg;
    wa.applyStatusColors(comp);
  }

  /**
  The TWGTaskFrame calls this method while setting up it's own size.
  Subclasses can use it so that they can have access to the most
  up to date size information.

  The algorithm for sizing the frame, by the height of the plain font:
  <ul>
  <li> Use a reasonable default for a height of 20 or less.
  <li> Use a somewhat larger default for a height above 20 up to 30.
  <li> Use a still larger default for a height above 30.
  </ul>
  */
  public Dimension getFrameSize()
  {
    // The size is chosen by plain font height. For example, a height of 20 or less gives 500x300,
    // 21 to 30 gives 750x450, and above 30 gives 800x500.
    Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

    ivLastFontMetrics = new JLabel().
        getFontMetrics(NLSUtilities.getPlainFont());

    if (ivLastFontMetrics.getHeight() > 30)
    {
      dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    }
    else if (ivLastFontMetrics.getHeight() > 20)
    {
      dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
    }

    return dim;
  }


  /**
  This is a subclass hook which allows subclasses to specify their content.
  It is called each time the view is updated.
  * @return A java.awt.Container to be added to the content pane.
  */
  public Container buildView()
  {
    return new JPanel();
  } // end buildView

  /**
  Subclasses when creating the view can choose to set a component which should
  be set to focused with a call to requestFocus().
  */
  public void setInitialFocusedComponent( Component comp )
  {
    initialFocusableComponent = comp;
  }

  private void closeFrame(int cancelType)
  {
    // On the event dispatch thread the close is handed to the main console's processRunnable,
    // because doCloseFrame calls SwingUtilities.invokeAndWait, which throws if called from the
    // dispatch thread itself. Off that thread, or with no main console, the close runs directly.
    if(SwingUtilities.isEventDispatchThread() && TWGMainGUI.getMainConsole()!=null)
       TWGMainGUI.getMainConsole().processRunnable(new RunCloseFrame(this, cancelType));
    else
      doCloseFrame(cancelType);
  }
  private class RunCloseFrame implements Runnable
  {
    TWGTaskFrame taskFrame = null;
    int cancelType = -1;

    public RunCloseFrame(TWGTaskFrame tf, int ct)
    {
      taskFrame = tf;
      cancelType = ct;
    }

    public void run()
    {
      // Re-enters closeFrame rather than doCloseFrame, so if this runnable is itself run on the
      // dispatch thread it is queued once more instead of blocking there.
      taskFrame.closeFrame(cancelType);
    }
  }

  /**
   * Runs at most once per frame: the closing flag is set before any teardown, so a second close
   * request (window close, Alt+F4, server end) is ignored, and a false from verifyOnClose leaves
   * the frame open and retriable.
   */
  private void doCloseFrame(int cancelType)
  {
    if( !closing && verifyOnClose( cancelType ) )
    {
      closing = true;
      if (startGUI)
      {
        ivLastSize = new Dimension( getSize() );
        getTitle();
        ivTaskActivator.getMainConsole().removeWindowAttributeChangeListener( this );

        if (ivView != null && ivView instanceof JComponent)
          removeCloseHandler( (JComponent) ivView );
        setVisible(false);
        makeUnmanaged();

        removeComponentListener(this);
        getContentPane().removeAll();

        // The count is zeroed before the stop call so the animation stops even when starts and
        // stops were unbalanced.
        ivStartCount = 0;
        stopStatusIndicator();
        ivStatusMsg = null;
        ivStatusPanel = null;
        ivAnimationPanel = null;

        try
        {
          // pCleanUp and the clearing of the help and view references run on the dispatch thread
          // and finish before the size and location are saved below. An interruption or exception
          // there is only logged, and the close goes on.
          SwingUtilities.invokeAndWait(new RunCleanUp(this));
        }
        catch(InterruptedException e)
        {
          System.err.println("TWGTaskFrame Cleanup was interrupted:");
        }
        catch(InvocationTargetException e)
        {
          System.err.println("TWGTaskFrame InvocationException during cleanup:");
          e.printStackTrace();
        }

        if( useTFGA )
        {
          // The size saved here was captured at the start of the close, before the frame was
          // hidden. The location comes from componentMoved, since the frame is no longer visible
          // by now.
          ivTfGUIAttribs.setLastSize( ivLastSize );
          ivTfGUIAttribs.setLastLocation( ivLastLoc );
          saveTaskFrameGUIAttributes( ivTfGUIAttribs );
          ivTfGUIAttribs = null;
        }
        else
        {
          saveUserPreferences();
          ivTaskPreferences = null;
        }

        try
        {
          // Disposal also waits on the dispatch thread, so the frame is gone before the service
          // node is closed and the context is detached.
          SwingUtilities.invokeAndWait(new RunDispose(this));
        }
        catch(InterruptedException e)
        {
          System.err.println("TWGTaskFrame Disposal was interrupted:");
        }
        catch(InvocationTargetException e)
        {
          System.err.println("TWGTaskFrame InvocationException during disposal:");
          e.printStackTrace();
        }
      }

      // A ServiceNodeException from Close is swallowed and sn is left set. Closing still goes on.
      if (sn != null)
      {
        try
        {
          sn.Close();
          sn = null;
        } catch (ServiceNodeException sne)
        {
        }
      }

      // exit stand alone...
      if(ivTaskActivator != null && ivTaskActivator.getMainConsole().isStandAlone())
        System.exit(0);

      removeContextAndExit();
    }
  }

  private class RunCleanUp implements Runnable
  {
    TWGTaskFrame taskFrame = null;

    public RunCleanUp(TWGTaskFrame tf)
    {
      taskFrame = tf;
    }

    public void run()
    {
      taskFrame.pCleanUp();
      taskFrame.ivHelp = null;
      taskFrame.ivView = null;
    }
  }

  private class RunDispose implements Runnable
  {
    TWGTaskFrame taskFrame = null;

    public RunDispose(TWGTaskFrame tf)
    {
      taskFrame = tf;
    }

    public void run()
    {
      taskFrame.dispose();
    }
  }

  /**
   * A veto from the context is ignored, so guiExiting is still called. The activator is cleared
   * last, which makes a second call here do nothing.
   */
  private void removeContextAndExit()
  {
    if( ivContext != null )
    {
      Object[] obj = new Object[1];
      obj[0] = this;
      try
      {
        ivContext.removeChildren( obj );
      } catch( ChildVetoException ex ) {}
    } //end if context

    if (ivTaskActivator != null)
      ivTaskActivator.guiExiting();
    ivTaskActivator = null;
  }

  public void windowClosing(WindowEvent evt)
  {
    closeFrame(USER_REQUESTED_CLOSE);
  }

  public void componentMoved(ComponentEvent e)
  {
    Point newLocation = getLocation();
    // Very negative coordinates are not recorded, which covers positions such as those of
    // minimized windows, so a bogus location is never saved.
    if(newLocation.x > -2000 && newLocation.y > -2000)
    ivLastLoc = newLocation;

  }
  public void componentHidden(ComponentEvent e)
  {
  }
  public void componentResized(ComponentEvent e)
  {
  }
  public void componentShown(ComponentEvent e)
  {
  }

//-----------------------------  Attribute Methods -----------------------------

  /**
  This is a convenience method for getting the TWGMainConsole to do
  launchTask. This can be called from GUIs that are run by task
  activators and aren't subclassed from TWGTaskActivator. It
  provides a simple way to launch from the GUI of one task activator
  into a different task activator.
  This method is called on the current task activator to get access
  to the TWG Main Console. Then it calls TWGMainConsole.launchTask to
  actually launch the task.
  * @param subTask The desired subtask.
  * @param moset The target(s) the subtask should be run against.
  * @param foset The favorites sets the subtask should be run against.
  * @param data Any data the new window should receive.
  */
  public void launchTask(TWGSubtask subTask,
                         LongValueSet moset,
                         LongValueSet foset,
                         Object data)
  {
    getTaskActivator().getMainConsole().launchTask(subTask, moset, foset, data);
  } // end launchTask

//--------------------------- GUI Maintainance Methods -------------------------

  private static class UpdateWorkRequest implements Runnable
  {
    TWGTaskFrame iFrame;

    UpdateWorkRequest ( TWGTaskFrame  aFrame )
    {
      iFrame = aFrame;
    } // constructor

    public void run()
    {
      iFrame.updateNow();
    }
  }

  public void update()
  { //Runs on multi-threaded side.
    SwingUtilities.invokeLater(new UpdateWorkRequest(this));
  } // end update

  /**
   * Replaces any previous view, so update may be called repeatedly. Each new JComponent view gets
   * the Alt+F4 close binding.
   */
  private void updateNow()
  { //Runs in the Swing world, so it can touch the displays.
    if (ivView != null)
      getContentPane().remove(ivView);

    ivView = buildView();
    if(ivView != null)
      getContentPane().add(ivView);
    if (ivView instanceof JComponent)
      addCloseHandler((JComponent) ivView);
    positionAndShow();
  }

  public void positionAndShow()
  {
    Dimension initSize = getFrameSize();     //Get the size we're *supposed* to have

    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();

    // see if our last location and size or our default is available, make sure
    // we are on the screen.  Assume full top height size window is safe minimum
    if(ivLastSize == null)
      ivLastSize = new Dimension(initSize);

    // The saved bounds are clamped to the work area on each axis. A saved size wider than the area
    // is shrunk to fit and the frame is moved to the area's left edge. Otherwise the frame is
    // moved inside. For example, with an area of x=0 and width=1024, a width of 500 at x=800 moves
    // to x=524.
    if(ivLastLoc != null)
    {
      if(ivLastSize.width > screenRect.width)
      {
        ivLastSize.width = screenRect.width;
        if(ivLastLoc != null)
          ivLastLoc.x = screenRect.x;
      }
      else if(ivLastLoc.x < screenRect.x)
        ivLastLoc.x = screenRect.x;
      else if(ivLastLoc.x - screenRect.x + ivLastSize.width > screenRect.width)
        ivLastLoc.x -= (ivLastSize.width + ivLastLoc.x - screenRect.width);

      if(ivLastSize.height > screenRect.height)
      {
        ivLastSize.height = screenRect.height;
        ivLastLoc.y = screenRect.y;
      }
      else if(ivLastLoc.y < screenRect.y)
        ivLastLoc.y = screenRect.y;
      else if(ivLastLoc.y - screenRect.y + ivLastSize.height > screenRect.height)
        ivLastLoc.y -= (ivLastSize.height + ivLastLoc.y - screenRect.height);

      setLocation(ivLastLoc);
    }

    // now resize to what we think our size is.  Hopefully we aren't too small or too large.
    setSize(ivLastSize);

    // if we just couldn't pull any size or preferences information center it.
    if(ivLastLoc == null)
    {
      center(initSize.width, initSize.height);
      ivLastLoc = getLocation();
    }

    if( ivTaskActivator != null )
      ivTaskActivator.resetGuiStatus();

    show();

    if(initialFocusableComponent != null)
      initialFocusableComponent.requestFocus();
  }

//------------------------  JavaBean & BeanContext Methods ----------------------

  public void childStateChanged(ChildStateEvent cse) throws ChildVetoException
  {
    // Only events about this frame are handled. Both Added and Removed store the event's context.
    if (cse.getSource() != this)
      return;

    if (cse.getTypeName().equals("Added"))
      ivContext = cse.getBeanContext();
    else if (cse.getTypeName().equals("Removed"))
      ivContext = cse.getBeanContext();
  } //end childStateChanged

//------------------------ Begin JavaBean childs getters -----------------------

  public BeanContext getBeanContext()
  {
    return ivContext;
  } //end getBeanContext

//------------------------------------ Help Methods --------------------------------------

  /**
  This method returns the help context for this TWGTaskFrame object.
  @return TWGHelpContext
  */
  public TWGHelpContext getHelpContext()
  {
    return ivHelp;
  } // end getHelpContext

//----------------------------- Task Frame GUI Attributes ----------------------

  /**
  Causes setTaskActivator to call loadTaskFrameGUIAttributes instead of loading
  the user preferences, and the close process to call saveTaskFrameGUIAttributes.
  */
  public void setToTaskFrameGUIAttributes( boolean setForTFGA )
  {
    useTFGA = setForTFGA;
  }

  public boolean isSetToTaskFrameGUIAttributes( )
  {
    return useTFGA;
  }

  /**
  * This default implementation provides default attributes for
  * the frame. Override to supply different values.
  * @return an instance of the TWGTaskFrameGUIAttributes
  */
  public TWGTaskFrameGUIAttributes loadTaskFrameGUIAttributes( )
  {
    return new TWGTaskFrameGUIAttributes( getPreferenceKey(),
                                          getFrameSize(),
                                          0.5F,
                                          0L );
  }

  public TWGTaskFrameGUIAttributes getTaskFrameGUIAttributes()
  {
    return ivTfGUIAttribs;
  }

  /**
  Default implementation. Please override to get appropriate settings
  for each window border, (shell, title etc.)
  @param tfga The TWGTaskFrameGUIAttributes instance whose attributes need saving
  */
  public void saveTaskFrameGUIAttributes( TWGTaskFrameGUIAttributes tfga )
  {
    tfga.cacheAttributes();
  }


//---------------------------- Task Preferences Methods ------------------------


  /** The program specific preferences for this task's GUI */
  private UFPrefGroup ivTaskPreferences = null;

  private TWGTaskFrameGUIAttributes ivTfGUIAttribs = null;

  private TWGHelpContext ivHelp = null;

  private boolean useTFGA = false;

  /**
  Gets the task's preference group. This group is where all the GUI preferences
  for the task and subtask are stored.
  * @return the task's preference group.
  */
  public UFPrefGroup getPreferenceGroup()
  {
    return ivTaskPreferences;
  } // end getPreferenceGroup


  /**
  Default implementation of the key into the TWG properties where GUI defaults and settings
  are stored. Override to return alternative keys.
  @return, by default, the taskFrameID (taskid.subtaskid) plus .Attributes for any GUI
    that is attempting to use the TFGAM or .Preferences for any GUI that is attempting any
    other preferences.
  */
  public String getPreferenceKey()
  {
    // The key takes the form taskID.subtaskID. followed by Attributes or Preferences, depending on
    // useTFGA. It needs a task activator to be set.
    String taskName = new StringBuffer().append(getTaskActivator().getTask().getID()).
      append(".").append(getTaskActivator().getSubtask().getID()).append(".").toString();

    String prefKey = taskName;
    if( useTFGA )
      prefKey = new StringBuffer().append(prefKey).append(TWGTaskFrame.ATTR_GROUP).toString();
    else
      prefKey = new StringBuffer().append(prefKey).append(TWGTaskFrame.PREF_GROUP).toString();


    return prefKey;
  }


  /**
  This private method forwards the request to the main console.
  */
  private void loadUserPreferences()
  {
    // When no stored group exists an empty one is created, so that the close can still save to it.
    ivTaskPreferences = getTaskActivator().getMainConsole().loadUserPreferences(getPreferenceKey());
    if (ivTaskPreferences != null)
    {
      UFPreference pref = ivTaskPreferences.getPreference(LAST_SIZE);
      if (pref != null)
        ivLastSize = (Dimension) pref.getPref("");
      pref = ivTaskPreferences.getPreference(LAST_LOC);
      if (pref != null)
        ivLastLoc = (Point) pref.getPref("");
    } // end if
    else
      ivTaskPreferences = new UFPrefGroup("TWGTaskPrefs");
  } // end loadUserPreferences


  /**
  Called internally to save preferences.
  */
  private void saveUserPreferences()
  {
    // Size and location are each saved only when known, so a missing value keeps the earlier
    // stored one.
    if (ivTaskPreferences != null)
    {
      if (ivLastSize != null)
      {
        UFPreference lastSize = new UFPreference(LAST_SIZE, ivLastSize);
        ivTaskPreferences.addPreference(lastSize);
      } // end if
      if (ivLastLoc != null)
      {
        UFPreference LastLoc = new UFPreference(LAST_LOC, ivLastLoc);
        ivTaskPreferences.addPreference(LastLoc);
      } // end if
      getTaskActivator().getMainConsole().saveUserPreferences(getPreferenceKey(), ivTaskPreferences);
    } // end if
  } // end saveUserPreferences


  /** The saved size for this frame's GUI */
  protected Dimension ivLastSize = null;

  /** The saved location for this frame's GUI */
  protected Point ivLastLoc = null;

//---------------------------------- Other Methods -------------------------------------------

  public void addCloseHandler(JComponent obj)
  {
    // Alt+F4 is bound for the whole focused window and closes the frame as a user-requested close.
    obj.registerKeyboardAction(new InvokeClose(),
                               KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK),
                               JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  public void removeCloseHandler(JComponent obj)
  {
    obj.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                                                        InputEvent.ALT_MASK));
  }

  class InvokeClose extends AbstractAction
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      consoleCancel();
    }
  }

// --------------------------- Private Variables ----------------------------

  // the java bean context object
  private transient BeanContext ivContext = null;

  /** The content built by buildView. */
  private Container ivView = null;

  /** The tag to let us know we must continue this internal frame or not. */
  private boolean startGUI = false;

  /** The status panel. */
  protected TWGStatusPanel ivStatusPanel = null;

  /** A message field displayed in the status panel. */
  protected TWGStatusField ivStatusMsg = null;

  /** The component to activate initially. */
  private Component initialFocusableComponent = null;

  /** The animation panel. */
  protected AnimationPanel ivAnimationPanel = null;

  private FontMetrics ivLastFontMetrics = (new JLabel()).
      getFontMetrics(NLSUtilities.
                     getPlainFont());
}
