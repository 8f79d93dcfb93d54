package com.syrerio.uif.core;

import java.beans.Beans;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *	The <code>com.syrerio.uif.core.UFBeanLoader</code> class
 *  provides a mechanism for instantiating one or more JavaBeans at
 *  runtime.
 */

public class UFBeanLoader
{


   /**
    * Create a new <CODE>UFBeanLoader</CODE> with no associated
    * BeanContext.
    */
   public UFBeanLoader()
   {
      // The trace bean must be loaded before any traceRecord call; every method relies on uftb
      // being set.
      myComponent = UIFTraceLoader.COMP_UIF;

      uftb = UIFTraceLoader.loadTraceBean();

      // traceRecord returns a time stamp, and the difference between the exit and entry stamps is
      // logged as the elapsed milliseconds.
      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
         UIFTraceLoader.TYPE_CONSTRUCTOR, getClass().getName());

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_CONSTRUCTOR, getClass().getName());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                      UIFTraceLoader.TYPE_ELAPSED_TIME,
                      new StringBuffer().append("for constructor ")
                          .append(getClass().getName())
                          .append(" was: ")
                          .append(endTime-startTime)
                          .append(" milliseconds").toString());

   } // end UFBeanLoader


   /** Create a new <CODE>UFBeanLoader</CODE> with the given <CODE>BeanContext</CODE>. */
   public UFBeanLoader(BeanContext context)
   {
      myComponent = UIFTraceLoader.COMP_UIF;

      uftb = UIFTraceLoader.loadTraceBean();

      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                               UIFTraceLoader.TYPE_CONSTRUCTOR, getClass().getName());

      // A null context is allowed; loaded beans are then returned without being added anywhere.
      ivContext = context;

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_CONSTRUCTOR, getClass().getName());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                      UIFTraceLoader.TYPE_ELAPSED_TIME,
                      new StringBuffer().append("for constructor ")
                          .append(getClass().getName())
                          .append(" was: ")
                          .append(endTime-startTime)
                          .append(" milliseconds").toString());

   } // end UFBeanLoader


   /** Returns this loader's BeanContext. */
   public BeanContext getContext()
   {
      return ivContext;
   } // end getContext


   /** Sets this loader's BeanContext value. */
   public void setContext(BeanContext context)
   {
      ivContext = context;
   } // setContext


   /**
    * Loads each of the JavaBeans whose names are held in the given <code>Vector</code>.
    * @param      v Vector of JavaBean names to be instantiated
    * @return 	  An array of instantiated JavaBeans.
    */
   public Object[] loadBeans(Vector v)
      throws UFLoaderException, ChildVetoException
   {
      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                                        UIFTraceLoader.TYPE_METHOD_ENTRY,
                                        new StringBuffer().append(getClass().getName())
						             .append("::loadBeans() [")
						             .append(v == null ? 0 : v.size()).append(" beans to load]")
						             .toString());
      String beanName = null;
      Object[] retBuf = null;

      try
      {
         // A null vector is not an error; the caller gets an empty array and no context is
         // changed.
         if (v == null)
         {

            System.out.println("No beans to load.");

            retBuf = new Object[0];
         } // end if
         else
         {
            Vector loaded = new Vector();
            int i = 0;

            for (Enumeration e = v.elements(); e.hasMoreElements();)
            {
               // Every element must be a String, or a ClassCastException escapes; null names are
               // skipped.
               beanName = (String)e.nextElement();
               if (beanName == null)
               {
                  continue;
               } // end if

               Object bean = instantiateBean(beanName);
               // Beans that fail to load are left out, so the result may be shorter than v. For
               // example, 3 names with one missing class give 2 beans.
               if (bean != null)
               {
                  loaded.addElement(bean);
               } // end if
            } // for (Enumeration e = ...)


            retBuf = new Object[loaded.size()];

            i = 0;
            for (Enumeration e = loaded.elements(); e.hasMoreElements();)
            {
               retBuf[i++] = e.nextElement();
            } // end for (Enumeration e = ...)

            // All loaded beans are added to the context in one call. If the context vetoes, the
            // exception propagates, the beans are not returned and the exit trace is skipped.
            if (ivContext != null)
	    {
               ivContext.addChildren(retBuf);
	    } // end if

         } // end if/else
      }
      catch(UFLoaderException ex)
      {

         throw ex;
      } // end catch
      catch(ChildVetoException ex)
      {
         throw ex;
      } // end catch

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_METHOD_EXIT,
                                      new StringBuffer().append(getClass()
								 .getName())
						             .append("::loadBeans()")
						             .toString());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                      UIFTraceLoader.TYPE_ELAPSED_TIME,
                      new StringBuffer().append("for ")
                                        .append(getClass().getName())
			                           .append(" loadBeans() was: ")
			                           .append(endTime-startTime)
			                           .append(" milliseconds").toString());
      return retBuf;
      } // end loadBeans


   /**
    * Loads a single JavaBean of the specified name. 
    * @param      beanName the name of the JavaBean to be instantiated
    * @return 	  The instantiated JavaBean.
    */
   public Object loadBean(String beanName) throws UFLoaderException, ChildVetoException
   {
      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
		       UIFTraceLoader.TYPE_METHOD_ENTRY,
		       new StringBuffer().append(getClass().getName())
			    	 .append("::loadBean()")
				 .toString());
   
      Object object = null;

      try
      {
         // A null name returns null and touches no context.
         if (beanName != null)
         {
            object = instantiateBean(beanName);
     
            // Only a bean that was actually instantiated is offered to the context, wrapped in a
            // one-element array.
            if (ivContext != null && object != null)
	    {
               Object[] obj = new Object[1];
               obj[0] = object;
               ivContext.addChildren(obj);
	    } // end if
      	  } // end if

      }
      catch(UFLoaderException ex)
      {

         throw ex;
      } // end catch
      catch(ChildVetoException ex)
      {
         throw ex;
      } // end catch

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                               UIFTraceLoader.TYPE_METHOD_EXIT,
                               new StringBuffer().append(getClass()
								 .getName())
						 .append("::loadBean()")
						 .toString());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                      UIFTraceLoader.TYPE_ELAPSED_TIME,
                      new StringBuffer().append("for ")
                                        .append(getClass().getName())
			                           .append(" loadBean() was: ")
			                           .append(endTime-startTime)
			                           .append(" milliseconds").toString());

      return object;
   } // end loadBean


   /**
    * Instantiates the JavaBean of the specified name. 
    * @param      beanName the name of the JavaBean to be instantiated
    * @return 	  The instantiated JavaBean.
    */
   private Object instantiateBean(String beanName)
      throws UFLoaderException, ChildVetoException
   {
      long startTime = uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, myComponent,
                                        UIFTraceLoader.TYPE_METHOD_ENTRY,
                                        new StringBuffer().append(getClass()
								 .getName())
						             .append("::instantiateBean()")
						             .toString());

      Object obj = null;
      Object Plugin = null;


      if (beanName != null)
      {
         try
         {
            // The class is resolved first so the bean is created through the class loader that
            // defined it.
            obj = Class.forName(beanName);

            ClassLoader cl = ((Class)obj).getClassLoader();


            // Beans.instantiate may deserialize a serialized bean instead of calling the
            // constructor.
            Plugin = Beans.instantiate(cl,beanName);
         } // end try
         catch (ClassNotFoundException cnfe)
         {

            // A missing class or an I/O failure is printed and the method returns null instead of
            // throwing.
            System.out.println(new StringBuffer().append("UFBeanLoader.instantiateBean unable to load class: ").append(beanName).toString());
            beanName = null;
         } // end catch
         catch (IOException iox)
         {

            System.out.println(new StringBuffer().append("UFBeanLoader.instantiateBean IOException trying to instantiate bean: ").append(beanName).toString());
            beanName = null;
         } // end catch
      } // end if

      long endTime = uftb.traceRecord(UFTraceBean.PREFIX_EXIT, myComponent,
                                      UIFTraceLoader.TYPE_METHOD_EXIT,
                                      new StringBuffer().append(getClass()
								 .getName())
						             .append("::instantiateBean()")
						             .toString());

      uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME,myComponent,
                      UIFTraceLoader.TYPE_ELAPSED_TIME,
                      new StringBuffer().append("for ")
                                        .append(getClass().getName())
			                           .append(" instantiateBean() was: ")
			                           .append(endTime-startTime)
			                           .append(" milliseconds").toString());

      return Plugin;
   } // end instantiateBean


   /**
    * The traceable component id for this loader.
    */

   private int myComponent = 0;

   /**
    * The trace bean for all tracing to occur through.
    */

   private UFTraceBean uftb = null;

   /** Component's vector of loaded modules. */
   private Vector ivLoadedModules = new Vector();

   /** This component's BeanContext. */
   private BeanContext ivContext = null;

} // end com.syrerio.uif.core.UFBeanLoader
