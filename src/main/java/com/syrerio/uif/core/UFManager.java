package com.syrerio.uif.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the UFManager object.  It acts as the bean context that
 * holds, loads and looks up the child beans of the framework.
 */

public class UFManager extends UFComponent 
implements UFManagerStatusEventSource, Serializable, BeanContext, Aggregate
{
  /**
   * Constructor.
   */

  public UFManager()
  {
    // get a reference to the trace bean
    
    myComponent = UIFTraceLoader.COMP_UIF;
    // The trace bean is loaded before anything else because every method in this class calls
    // uftb.traceRecord, and all of them assume uftb is not null.
    uftb = UIFTraceLoader.loadTraceBean();
    
    // start elapsed timing method
    
	long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR, getClass().getName());

    // initialize
    pInit();
    
    // end elapsed timing method
    
	long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR, getClass().getName());
	// The elapsed time is the exit value minus the entry value returned by traceRecord. For
	// example, an entry value of 1000 and an exit value of 1012 are logged as 12 milliseconds.
	uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME, "for constructor " + getClass().getName() + " was: " + (endTime - startTime) + " milliseconds"); 
    
  }

  /**
   * Performs internal initialization.
   */

  private void pInit()
  {
    // Debug output goes to standard out until setDebugStream replaces it.
    ivDebugStream = System.out;
    // This support object fires the "StartList" change in setStartList. Calling pInit again
    // replaces it, so any registered property change listeners are dropped.
    ivChanges = new PropertyChangeSupport(this);

    // The child list is guarded by synchronizing on itself in addChildren, removeChildren,
    // getChildren and isChild. Code that touches it should take the same lock.
    ivBeanList = new Vector();

    ivImageHash = new Hashtable();

    // A null context means there is no enclosing context, so getInstanceOf searches only this
    // manager's own children.
    ivContext = null;
  }

  
  /**
   * Called when exitting.
   *
   */
  
  public void exit()
  {
    // do nothing.
  }


  
  /**
   * Gets the debug stream.
   * 
   * @return The print stream.
   */

  public PrintStream getDebugStream()
  {
    return ivDebugStream;
  }

  /**
   * Sets the debug stream.
   * 
   * @param newStream The print stream.
   * 
   * @return Previous print stream.
   */

  public PrintStream setDebugStream(PrintStream newStream)
  {
    // The previous stream is returned so the caller can restore it later. A null newStream is
    // stored as given.
    PrintStream oldStream = ivDebugStream;
    ivDebugStream = newStream;
    return oldStream;
  }


  
  /**
   * Handles change event from parent.
   * 
   * @param cse The change event.
   * 
   * @exception ChildVetoException
   */

  public void childStateChanged(ChildStateEvent cse) throws ChildVetoException
  {
  	// start elapsed timing method
  	
  	long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY, getClass().getName() + "::childStateChanged()");

    // The manager only reacts to events whose source is itself. Any other event is traced and
    // ignored.
    if (cse.getSource() == this)
    {
      if (cse.getTypeName().equals("Added"))
      {
		// record event received added by
		uftb.traceRecord(UFTraceBean.PREFIX_BLANK, myComponent, UIFTraceLoader.TYPE_EVENT_RECEIVED, "BeanContext.ADDED");
        // pInit must run before the context is assigned, because pInit sets ivContext to null.
        // Running pInit also empties the child list, drops property listeners and resets the debug
        // stream.
        pInit();
        ivContext = cse.getBeanContext();
      }
      else if (cse.getTypeName().equals("Removed"))
      {
		// record event received removed by
		uftb.traceRecord(UFTraceBean.PREFIX_BLANK, myComponent, UIFTraceLoader.TYPE_EVENT_RECEIVED, "BeanContext.REMOVED");
        // Removal clears only the context. Children and listeners stay in place.
        ivContext = null;
      }
    }

	// end elapsed timing method
    
	long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent, UIFTraceLoader.TYPE_METHOD_EXIT, getClass().getName() + "::childStateChanged()");
	uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME, "for " + getClass().getName() + " childStateChanged() was: " + (endTime - startTime) + " milliseconds"); 

  }



  /**
   * Adds a property change listener.
   * 
   * @param l The listener to add.
   */

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    ivChanges.addPropertyChangeListener(l);
  }

  /**
   * Removes a property change listener.
   * 
   * @param l The listener to remove.
   */

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    ivChanges.removePropertyChangeListener(l);
  }
  

  
  /**
   * Adds a manager status listener.
   * 
   * @param listener The manager status listener to add.
   * 
   * @see com.syrerio.uif.core.UFManagerStatusListener
   */

  public void addManagerStatusListener(UFManagerStatusListener listener)
  {
    // Listeners are keyed by the event class name string, so this string must match the event's
    // full class name exactly.
    addEventListener(listener, "com.syrerio.uif.core.UFManagerStatusEvent");
  }

  /**
   * Removes a manager status listener.
   * 
   * @param listener The manager status listener to remove.
   * 
   * @see com.syrerio.uif.core.UFManagerStatusListener
   */

  public void removeManagerStatusListener(UFManagerStatusListener listener)
  {
    removeEventListener(listener, "com.syrerio.uif.core.UFManagerStatusEvent");
  }


  /**
   * Adds a UF manager status listener.
   * 
   * @param listener The manager status listener to add.
   * 
   * @see UFManagerStatusListener
   */

  public void addUFManagerStatusListener(UFManagerStatusListener listener)
  {
  }

  /**
   * Removes a UF manager status listener.
   * 
   * @param listener The manager status listener to remove.
   * 
   * @see UFManagerStatusListener
   */

  public void removeUFManagerStatusListener(UFManagerStatusListener listener)
  {
  }



  /**
   * Loads plug-in components.
   *
   * The base implementation of this method is stubbed - derived classes
   * should implement this method to load plug-in components present
   * in the specified JAR file.
   *
   * @param relPath The path where the plug-in components are stored.
   *
   */

  public void loadPlugIns(String relPath) throws MalformedURLException, UFLoaderException
  {
  }


  /**
   * Loads the beans named in the start list.
   *
   * @exception UFLoaderException
   * @exception ChildVetoException
   * @exception Exception
   */

  public void loadBeans() throws UFLoaderException,  ChildVetoException, Exception
  {
    // start elapsed timing method
  	
    long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY, getClass().getName() + "::loadBeans()");
    
    try
    {
      UFBeanLoader loader = new UFBeanLoader(this);
      // The loader receives the copy or null returned by getStartList, not the stored vector.
      loader.loadBeans(getStartList());
    }
    catch (UFLoaderException ex)
    {
      // Loader and veto exceptions are rethrown unchanged. Only other exceptions pass through the
      // general handler first. On any exception the exit and elapsed trace records are skipped.
      throw ex;
    }
    catch (ChildVetoException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      UFExceptionHandler.GeneralExceptionHandler(ex, true, "UFManager::loadBeans() caught: " + ex);
      throw ex;
    }

	// end elapsed timing method

    long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent, UIFTraceLoader.TYPE_METHOD_EXIT, getClass().getName() + "::loadBeans()");
    uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME, "for " + getClass().getName() + " loadBeans() was: " + (endTime - startTime) + " milliseconds"); 
  }



  /**
   *  Conducts component-specific clean up
   *
   * @exception java.lang.Throwable
   *
   */
  protected void finalize() throws Throwable
  {
    super.finalize();
  }


  /**
   * Gets start list.
   * 
   * @return The start list.  Null if start list is not defined.
   */

  public Vector getStartList()
  {
    // The result is null when no start list has been set. Otherwise a clone is returned, so
    // callers cannot reorder or resize the stored list. The elements themselves are shared,
    // because Vector.clone is shallow.
    Vector ret = null;
    if (ivStartList != null)
    {
      ret = (Vector)ivStartList.clone();
    }
    return ret;
  }


  /**
   * Sets the start list.
   * 
   * @param v - The start list.
   */

  public void setStartList(Vector v)
  {
    // The caller's vector is stored directly, so later changes the caller makes to it alter the
    // start list without firing an event.
    Vector oldList = ivStartList;
    ivStartList = v;
    // PropertyChangeSupport skips firing when the old and new values are equal and non-null.
    ivChanges.firePropertyChange("StartList", oldList, ivStartList);
  }

  /**
   * Instantiates a bean as a child of the Manager.
   *
   * @param beanName the name of the bean to instantiate
   * @return the instantiated bean
   *
   * @exception java.io.IOException
   * @exception java.lang.ClassNotFoundException
   * @exception Exception
   * 
   * @see #loadBeans
   */
  public Object instantiateChild(String beanName)
    throws IOException, ClassNotFoundException, Exception
  {
    // start elapsed timing method
  	
    long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY, getClass().getName() + "::instantiateChild()");
    
    Object obj = null;
    try
    {
      UFBeanLoader loader = new UFBeanLoader(this);
      
      obj = loader.loadBean(beanName);
      
    }
    catch (ChildVetoException e)
    {
      // Veto and loader failures both surface as ClassNotFoundException, and the original
      // exception is not carried along.
      throw new ClassNotFoundException("Error loading bean.");
    }
    catch (UFLoaderException e)
    {
      throw new ClassNotFoundException("Error loading bean.");
    }
    catch (Exception ex)
    {
      UFExceptionHandler.GeneralExceptionHandler(ex, true, "UFManager::instantiateChild() caught: " + ex);
      throw ex;
    }

	// end elapsed timing method
    
    long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent, UIFTraceLoader.TYPE_METHOD_EXIT, getClass().getName() + "::instantiateChild()");
    uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME, "for " + getClass().getName() + " instantiateChild() was: " + (endTime - startTime) + " milliseconds"); 
    
    // return the instantiated object
    
    return obj;
  }


  /**
   * Adds children to the parent.
   * 
   * @param targetChildren The children to add.
   * 
   * @exception ChildVetoException
   */

  public synchronized void addChildren(Object[] targetChildren) 
    throws ChildVetoException
  {
    // start elapsed timing method
    
    long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY, getClass().getName() + "::addChildren()" + " [" + (targetChildren == null ? 0 : targetChildren.length) + " children to add]");
    
    // A null array does nothing, and the entry trace reports 0 children.
    if (targetChildren != null)
    {
      // Both this object and the list are locked, always in that order, matching removeChildren
      // and the other list methods.
      synchronized (ivBeanList)
      {
        ChildVetoException veto = null;

        for (int i = 0; i < targetChildren.length; i++)
        {
          Object child = targetChildren[i];
          // Children already in the list, including duplicates within the same array, are skipped
          // and get no added event.
          if (ivBeanList.contains(child) == false)
          {
            // Hookup for the add event
            if (child instanceof ChildStateListener)
            {
              // The listener is registered before the broadcast so that the new child receives its
              // own added event.
              addChildStateListener((ChildStateListener)child);
              ChildStateEvent added = ChildStateEvent.childAdded(this, child);
              broadcastEvent(added);
            }

            // Add it
            ivBeanList.addElement(child);
          }
        }

        // The nested event carries the whole array as passed in, including children that were
        // skipped.
        NestedStateEvent nse = NestedStateEvent.childrenAdded(this, targetChildren);
        broadcastEvent(nse);

        if (veto != null)
        {
          throw veto;
        }
      }
    }
    
    // end elapsed timing method
    long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent, UIFTraceLoader.TYPE_METHOD_EXIT, getClass().getName() + "::addChildren()");
    uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME, "for " + getClass().getName() + " addChildren() was: " + (endTime - startTime) + " milliseconds"); 
  }


  /**
   * Removes children from the parent.
   * 
   * @param targetChildren The children to remove.
   * 
   * @exception ChildVetoException
   */

  public synchronized void removeChildren(Object[] targetChildren) 
    throws ChildVetoException
  {
    // start elapsed timing method
    
    long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY, getClass().getName() + "::removeChildren()" + " [" + (targetChildren == null ? 0 : targetChildren.length) + " children to remove]");
    
    if (targetChildren != null)
    {
      synchronized (ivBeanList)
      {
        ChildVetoException veto = null;

        for (int i = 0; i < targetChildren.length; i++)
        {
          Object obj = targetChildren[i];

          if (ivBeanList.contains(obj))
          {
            // A child that listens for bean context events stops receiving them once it is
            // removed.
            if (obj instanceof BeanContextListener)
            {
              removeBeanContextListener((BeanContextListener)obj);
            }

            if (obj instanceof ChildStateListener)
            {
              // Unhook for the remove event
              ChildStateEvent removed = ChildStateEvent.childRemoved(this, obj);
              // The event is broadcast before the listener is removed so that the child still
              // receives its own removed event.
              broadcastEvent(removed);
              removeChildStateListener((ChildStateListener)obj);
            }

            ivBeanList.removeElement(obj);
          }
        }

        NestedStateEvent nse = NestedStateEvent.childrenRemoved(this, targetChildren);
        broadcastEvent(nse);

        // If anything was vetoed, throw the exception now
        if (veto != null)
        {
          throw veto;
        }
      }
    }
    
    // end elapsed timing method
    long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent, UIFTraceLoader.TYPE_METHOD_EXIT, getClass().getName() + "::removeChildren()");
    uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME, "for " + getClass().getName() + " removeChildren() was: " + (endTime - startTime) + " milliseconds"); 
  }

  /**
   * Gets an array containing all child objects.
   * 
   * @return The array.
   */

  public synchronized Object[] getChildren()
  {
    synchronized (ivBeanList)
    {
      // This is a snapshot copy in list order. Later adds and removes do not show up in it.
      Object retBuf[] = new Object[ivBeanList.size()];
      Enumeration e = ivBeanList.elements();
      int i = 0;
      while (e.hasMoreElements())
      {
        retBuf[i++] = e.nextElement(); 
      }
      return retBuf;
    }
  }

  /**
   * Tests whether object is a child of parent.
   * 
   * @param c The object to test.
   * 
   * @return True if child.
   */

  public synchronized boolean isChild(Object c)
  {
    synchronized (ivBeanList)
    {
      // Membership is tested with equals, not identity.
      return ivBeanList.contains(c);
    }
  }

  /**
   * Adds a child state listener.
   * 
   * @param l The listener to add.
   * 
   * @see com.syrerio.uif.core.ChildStateListener
   */

  public void addChildStateListener(ChildStateListener l)
  {
    addEventListener(l, "com.syrerio.uif.core.ChildStateEvent");
  }

  /**
   * Removes a child state listener.
   * 
   * @param l The listener to remove.
   * 
   * @see com.syrerio.uif.core.ChildStateListener
   */

  public void removeChildStateListener(ChildStateListener l)
  {
    removeEventListener(l, "com.syrerio.uif.core.ChildStateEvent");
  }

  /**
   * Adds a nested state listener.
   * 
   * @param l The listener to add.
   * 
   * @see com.syrerio.uif.core.NestedStateListener
   */

  public void addNestedStateListener(NestedStateListener l)
  {
    addEventListener(l, "com.syrerio.uif.core.NestedStateEvent");
  }

  /**
   * Removes a nested state listener.
   * 
   * @param l The listener to remove.
   * 
   * @see com.syrerio.uif.core.NestedStateListener
   */

  public void removeNestedStateListener(NestedStateListener l)
  {
    removeEventListener(l, "com.syrerio.uif.core.NestedStateEvent");
  }

  /**
   * Adds a bean context listener.
   * 
   * @param l The listener to add.
   * 
   * @see BeanContextListener
   */

  public void addBeanContextListener(BeanContextListener l)
  {
    addEventListener(l, "com.syrerio.uif.core.BeanContextEvent");
  }

  /**
   * Removes a bean context listener.
   * 
   * @param l The listener to remove.
   * 
   * @see BeanContextListener
   */

  public void removeBeanContextListener(BeanContextListener l)
  {
    removeEventListener(l, "com.syrerio.uif.core.BeanContextEvent");
  }



  /**
   * Gets the Aggregate contrext services implementation.
   *
   * @return An Aggregate implementation for the context services.
   */

  public Aggregate contextServices()
  {
    // The manager acts as its own context services provider.
    return this;
  }

  /**
   * Gets the beancontext.
   *
   * @return the beancontext.
   */

  public BeanContext getBeanContext()
  {
    return ivContext;
  }



  /**
   * Gets instance of the specified class.
   *
   * @param service - The class.
   *
   * @return Instance of the specified service.
   */

  public Object getInstanceOf(Class service)
  {
    // start elapsed timing method
    
    long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY, getClass().getName() + "::getInstanceOf()");

    Object obj = null;
    boolean found = false;
    // The first child in insertion order that is an instance of the class is chosen. This loop
    // does not lock ivBeanList.
    for (int i = 0; i < ivBeanList.size(); i++)
    {
      obj = ivBeanList.elementAt(i);
      if (service.isInstance(obj))
      {
        found = true;
        break;
      }
    }

    if (false == found)
    {
      obj = null;
    }

    // not found locally: ask the enclosing context
    if (false == found && ivContext != null)
    {
      // Lookup falls back to the enclosing context, which may in turn ask its own parent.
      Aggregate contextService = ivContext.contextServices();
      if (service != null)
      {
        obj = contextService.getInstanceOf(service);
      }
    }
    
	// end elapsed timing method
    long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent, UIFTraceLoader.TYPE_METHOD_EXIT, getClass().getName() + "::getInstanceOf()");
    uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME, "for " + getClass().getName() + " getInstanceOf() was: " + (endTime - startTime) + " milliseconds"); 
    
    return obj;
  }

  /**
   * Gets all instances of the specified class.
   *
   * @param service The class.
   *
   * @return Always null; not implemented.
   */

  public Enumeration getAllInstancesOf(Class service)
  {
    return null;
  }

  /**
   * Tests whether this implements the specified class.
   *
   * @param service The class.
   *
   * @return True if implemented.
   */

  public boolean isInstanceOf(Class service)
  {
    // This tests the manager object itself, not its children.
    return service.isInstance(this);
  }

  
  //**********************
  //*  Declarations
  //**********************

  // current TraceCompnent

  private int myComponent = 0;
  
  // trace bean

  private UFTraceBean uftb = null;


  // Property change support object

  private transient PropertyChangeSupport ivChanges = null;

  // List of Object beans

  private transient Vector ivBeanList = null;

  // Debug stream

  private transient PrintStream ivDebugStream;

  // Images hashtable

  private transient Hashtable ivImageHash = null;

  // Context Stuff

  transient BeanContext ivContext = null;

  // Start List

  private Vector ivStartList = null;
}
