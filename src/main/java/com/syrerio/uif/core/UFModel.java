package com.syrerio.uif.core;

import java.util.Enumeration;
import java.util.Vector;

public class UFModel extends UFPlugInComponent {

   // trace bean
   private int myComponent = 0;
   private UFTraceBean uftb = null;
    /**
     * Creates a <code>UFModel</code> instance with no data and no
     * associated views or controllers. Subclasses are responsible for 
     * any initialization of themselves.
     */
   public UFModel() {
		this.myComponent = UIFTraceLoader.COMP_UIF;
		this.uftb = UIFTraceLoader.loadTraceBean();
		long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
			this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
			this.getClass().getName());
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
			this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
			this.getClass().getName());
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
			this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
			"for constructor " +
			this.getClass().getName() + " was: " +
			(endTime - startTime) + " milliseconds");
   }

    /**
     * Creates a <code>UFModel</code> instance with no data and adds the 
     * <code>controller</code> to its list of associated <code>Controller</code> 
     * instances. Subclasses are responsible for other initialization of themselves. 
     * @param controller the <code>UFController</code> instance to be added to the internal list
     */
   public UFModel(UFController controller) {
	  this.myComponent = UIFTraceLoader.COMP_UIF;
	  this.uftb = UIFTraceLoader.loadTraceBean();
		long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
			this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
			this.getClass().getName());
      this.addController(controller);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
			this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
			this.getClass().getName());
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
			this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
			"for constructor " +
			this.getClass().getName() + " was: " +
			(endTime - startTime) + " milliseconds");
   }

    /**
     * Adds the given <code>UFController</code> to this model's list of
     * controllers. Tools can add additional controllers at runtime using this method.
     * @param controller the controller to add
     */
   protected void addController(UFController controller) {
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
		this.getClass().getName() + "::addController()");
      if (ivControllers == null) ivControllers = new Vector();
      if (!ivControllers.contains(controller)) ivControllers.addElement(controller);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
		this.getClass().getName() + "::addController()");
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,
		this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
		"for " + this.getClass().getName() + " addController() was: " +
		(endTime - startTime) + " milliseconds");
   }

    /**
     * removeController
     * Removes the given <code>UFController</code> from this model's list of
     * controllers. All tools must use this method to remove controllers at  
     * runtime.
     */
   protected void removeController(UFController controller) {
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
		this.getClass().getName() + "::removeController()");
      if (ivControllers != null) ivControllers.removeElement(controller);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
		this.getClass().getName() + "::removeController()");
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,
		this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
		"for " + this.getClass().getName() + " removeController() was: " +
		(endTime - startTime) + " milliseconds");
   }

    /**
     * removeAllControllers
     * Removes all  <code>UFController</code> objects from this model. An enumeration
     * of the controllers is returned for any class clean up or, perhaps, re-use of
     * the controllers.
     *
     * @return a list of the controllers removed; may be null
     */
   protected Enumeration removeAllControllers() {
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
		this.getClass().getName() + "::removeAllControllers()");
      Enumeration e = null;
      if (ivControllers != null) {
         // enumerate a copy, since the list itself is emptied below
         e = new Vector(ivControllers).elements();
         ivControllers.removeAllElements();
      }
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
		this.getClass().getName() + "::removeAllControllers()");
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,
		this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
		"for " + this.getClass().getName() + " removeAllControllers() was: " +
		(endTime - startTime) + " milliseconds");
      return e;
   }

    /**
     * Returns the current number of controllers in the list 
     * @return the current number of controllers in the list.
     */
   public int getNumControllers() {
      if (ivControllers != null) {
         return ivControllers.size();   
      }
      else {
         return 0;
      }
   }

    /**
     * Returns the <code>i</code>'th controller added to this model. Generally, this
     * is only useful in tools.
     * @param i index of the controller
     * @return the <code>i</code>'th controller 
     */
   public UFController getController(int i) {
      if (ivControllers != null) {
         return (UFController)ivControllers.elementAt(i);
      }
      else {
         return null;
      }
   }

    /**
     * Returns all of the controllers as an <code>Enumeration</code>. 
     * @return  all of the controllers as an <code>Enumeration</code>; may be null.  
     */
   public Enumeration getAllControllers() {
      if (ivControllers != null) {
         return ivControllers.elements();         // caller beware!
      }
      else {
         return null;   
      }
   }

   /**
    * getController
    * returns the first controller added to the Model. Generally, there
    * is only one controller, so this is a convenience method which
    * returns the first controller in the list.
    * @return the first controller added to this model; null if no
    * controller has ever been added.
    */
   public UFController getController() {
      return this.getController(0);
   }

   /**
    * addView
    * Adds the given <code>UFView</code> to this model's list of
    * views. Tools can add additional views at runtime using this method.
    */
   protected void addView(UFView view) {
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
		this.getClass().getName() + "::addView()");
      if (ivViews == null) {ivViews = new Vector();}
      if (!ivViews.contains(view)) ivViews.addElement(view);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
		this.getClass().getName() + "::addView()");
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,
		this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
		"for " + this.getClass().getName() + " addView() was: " +
		(endTime - startTime) + " milliseconds");
   }
   
   /**
    * removeView
    * Removes the given <code>UFView</code> from this model's list of
    * views. All tools must use this method to remove views at  
    * runtime.
    */
   protected void removeView(UFView view) {
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
		this.getClass().getName() + "::removeView()");
      if (ivViews != null) ivViews.removeElement(view);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
		this.getClass().getName() + "::removeView()");
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,
		this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
		"for " + this.getClass().getName() + " removeView() was: " +
		(endTime - startTime) + " milliseconds");
   }
   
   /**
    * removeAllViews
    * Removes all the views associated with this model. An enumeration
    * of the views is returned for further use or processing.
    * @returns an <code>Enumeration</code> of the views removed; will 
    * be null if there are no views associated with this model.
    */
   protected Enumeration removeAllViews() {
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
		this.getClass().getName() + "::removeAllViews()");
      Enumeration e = null;
      if (ivViews != null) {
         // enumerate a copy, since the list itself is emptied below
         e = new Vector(ivViews).elements();
         ivViews.removeAllElements();
      }
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
		this.getClass().getName() + "::removeAllViews()");
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,
		this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
		"for " + this.getClass().getName() + " removeAllViews() was: " +
		(endTime - startTime) + " milliseconds");
      return e;
   }

   /**
    * getNumViews
    * @returns the current number of views in the list; if there are no
    * views in the list, 0 is returned.
    */
   public int getNumViews() {
      if (ivViews != null) {
         return ivViews.size();  
      }
      else {
         return 0;
      }
   }

   /**
    * getView
    * returns the <i>i</i>'th view added to this model. Generally, this
    * is only useful in tools.
    * @param i index of the view
    * @returns the <i>i</i>'th view or null if no view has ever been
    * added. If the caller specifies a non-existent index,
    * a runtime exception will occur.
    */
   public UFView getView(int i) {
      if (ivViews != null) {
         return (UFView)ivViews.elementAt(i);
      }
      else {
         return null;
      }
   }

   /**
    * getAllViews
    * @returns an <code>Enumeration</code> of the views associated
    * with this model; if no view has ever been added, then null is returned.
    */
   public Enumeration getAllViews() {
      if (ivViews != null) {
         return ivViews.elements();     // caller beware -- direct ref to vector!
      }
      else {
         return null;   
      }
   }

   /**
    * getView
    * returns the first <code>UFView</code> associated with this
    * model. Generally, there is only one view, so this is a
    * convenience method.
    * @return the first view associated with this model; null if
    * no view has ever been added to this model.
    */
   public UFView getView() {
		return this.getView(0);   
   }

   // vector of controllers
   private Vector ivControllers = null;
   // vector of views
   private Vector ivViews = null;
}
