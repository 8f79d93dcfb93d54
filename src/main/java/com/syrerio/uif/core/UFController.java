package com.syrerio.uif.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps an ordered list of views without duplicates; index 0 is the primary view.
 */
public class UFController extends UFPlugInComponent
{

   /**
    * Creates a new UFController requiring subsequent initialization.  Normally, this
    * constructor would only be called in a bean instantiation sequence.
    */
   public UFController()
   {
      // Only the trace bean is set up here; the view list is created on the first addView.
      myComponent = UIFTraceLoader.COMP_UIF;
      uftb = UIFTraceLoader.loadTraceBean();

      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                                        UIFTraceLoader.TYPE_CONSTRUCTOR, 
                                        getClass().getName());

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_CONSTRUCTOR, 
                                      getClass().getName());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent,
                       UIFTraceLoader.TYPE_ELAPSED_TIME,
                       new StringBuffer().append("for constructor ")
                           .append(getClass().getName())
                           .append(" was: ")
                           .append(endTime-startTime)
                           .append(" milliseconds").toString());
   } // end UFController




   /**
    * Creates a new base controller with the given <CODE>UFView</CODE> as its
    * primary <CODE>UFView</CODE>.
    * 
    * @param  view  the controller's initial primary view.
    */
   protected UFController(UFView view)
   {
      myComponent = UIFTraceLoader.COMP_UIF;

      uftb = UIFTraceLoader.loadTraceBean();

      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                                        UIFTraceLoader.TYPE_CONSTRUCTOR,
                                        getClass().getName());

      // This must run after uftb is loaded, because addView traces through it.
      addView(view);

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_CONSTRUCTOR,
                                      getClass().getName());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, myComponent,
                       UIFTraceLoader.TYPE_ELAPSED_TIME,
                       new StringBuffer().append("for constructor ")
                           .append(getClass().getName())
                           .append(" was: ")
                           .append(endTime-startTime)
                           .append(" milliseconds").toString());
      
   } // end UFController




   /**
    * Adds a view to the controller's list of views.
    *
    * @param	view	the view to add.
    * @see		UFView
    */
   protected void addView(UFView view)
   {
      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                                        UIFTraceLoader.TYPE_METHOD_ENTRY,
                                        new StringBuffer().append(getClass()
								 .getName())
                                                          .append("::addView()")
                                                         .toString());

      if(ivViews  == null)
      {
         ivViews = new Vector();
      } // end if

      // Duplicates are ignored, so a view appears at most once whatever the call count.
      if(!ivViews.contains(view))
      {
         ivViews.addElement(view);
      } // end if

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_METHOD_EXIT,
                                      new StringBuffer().append(getClass()
								 .getName())
                                                        .append("::addView()")
                                                        .toString());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                        UIFTraceLoader.TYPE_ELAPSED_TIME,
                        new StringBuffer().append("for ")
                                          .append(getClass().getName())
                                          .append(" addView() was: ")
                                          .append(endTime-startTime)
                                          .append(" milliseconds").toString());
   } // end addView




   /**
    * Removes a view from the controller's vector of views.
    * 
    * @param	view	the view to remove.
    */
   protected void removeView(UFView view)
   {
      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                                        UIFTraceLoader.TYPE_METHOD_ENTRY,
                                        new StringBuffer().append(getClass()
								 .getName())
                                                          .append("::removeBean()")
                                                         .toString());

      if(ivViews != null)
         ivViews.removeElement(view);

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_METHOD_EXIT,
                                      new StringBuffer().append(getClass()
								 .getName())
                                                        .append("::removeView()")
                                                        .toString());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                        UIFTraceLoader.TYPE_ELAPSED_TIME,
                        new StringBuffer().append("for ")
                                          .append(getClass().getName())
                                          .append(" removeView() was: ")
                                          .append(endTime-startTime)
                                          .append(" milliseconds").toString());
   } // end removeView




   /**
    * Removes all views for this controller and returns the Enumeration of the
    * views.
    *
	*
    * @return	An Enumeration of the removed views.
	 *
	 * @see     java.util.Enumeration
    */
   protected Enumeration removeAllViews()
   {
      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                                        UIFTraceLoader.TYPE_METHOD_ENTRY,
                                        new StringBuffer().append(getClass()
								 .getName())
                                                          .append("::removeAllViews()")
                                                         .toString());

      Enumeration e = null;

      // With no view ever added this returns null rather than an empty enumeration.
      if(ivViews != null)
      {
         // Enumerate a copy so the removed views survive the clear below
         e = ((Vector)ivViews.clone()).elements();
         ivViews.removeAllElements();
      } // end if

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_METHOD_EXIT,
                                      new StringBuffer().append(getClass()
								 .getName())
                                                        .append("::removeAllViews()")
                                                        .toString());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                        UIFTraceLoader.TYPE_ELAPSED_TIME,
                        new StringBuffer().append("for ")
                                          .append(getClass().getName())
                                          .append(" removeAllViews() was: ")
                                          .append(endTime-startTime)
                                          .append(" milliseconds").toString());
      return e;
   } // end removeAllViews




   /**
    * Returns the number of views for this controller. If this
    * is zero then there are no views loaded.
    *
    * @return	The number of views for this controller.
    */
   public int getNumViews()
   {
      if(ivViews  != null)
      {
         return ivViews.size();
      } // end if

      return 0;
   } // end getNumViews



   /**
    * Returns the index'th view loaded for this controller or <code>null</code>
    * if there is none.
    *
    * @param		index	the index of the view to be returned.
    * @return	The view to be returned.
    * @see	  UFView
    */
   public UFView getView(int index)
   {
      UFView ufv = null;

      // An index out of range, or no view list yet, yields null instead of an exception.
      try
      {
         ufv = (UFView)ivViews.elementAt(index);
      } // end try
      catch (ArrayIndexOutOfBoundsException ax) {}
      catch (NullPointerException ax) {}


      return ufv;
   } // end getView




   /**
    * Returns an Enumeration of all views for this controller. If it
    * is <code>null</code>, there are no views loaded.
    *
    * @return	An Enumeration of the views.
    * @see	  UFView
    */
   public Enumeration getAllViews()
   {
      if (ivViews != null) 
	   {
         // This enumeration is live, so changes to the views during iteration affect it.
         return ivViews.elements();
      } // end if

      return null;
   } // end getAllViews




   /**
    * Returns the first view of this controller.
    *
    * @return	The view at index zero or <code>null</code> if
    *         there are no views.
    */
   public UFView getView()
   {
      return getView(0);
   } // end getView




   /**
    * Adds the passed view to the list of loaded views.
    *
    * @param   v the <code>UFView</code> to be added.
    */
   protected void setView(UFView v)
   {
      addView(v);
   } // end setView




   /**
    * Does nothing in this class.
    */
   public void makeVisible()
   {
      return;
   } // end makeVisible




   /**
    * Disposes of all views, removes them and then disposes of this component.
    */
   public void dispose()
   {
      int i = 0;

      // Each view is disposed before the list is cleared so none are left undisposed.
      for(i = 0; i < getNumViews(); i++)
      {
         getView(i).dispose();
      } // end for

      removeAllViews();
      super.dispose();
   } // end dispose




   /**
    * The traceable component id for this controller.
    */

   private int myComponent = 0;

   /**
    * The trace bean for all tracing to occur through.
    */

   private UFTraceBean uftb = null;

   /** Composite of views for this controller */
   private Vector ivViews = null;


} // end UFController
