package com.syrerio.uif.core;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

public class UFPrefBeanRegistry extends UFModel implements BeanContextChild {

   // trace bean
   private int myComponent = 0;
   private UFTraceBean uftb = null;
    /**
     * UFPrefBeanRegistry handles registration of customizers
     * from beans which implement BeanContext protocol.
     */
   public UFPrefBeanRegistry() {
      this.myComponent = UIFTraceLoader.COMP_UIF;
      this.uftb = UIFTraceLoader.loadTraceBean();
	  long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		  this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
        this.getClass().getName()); 
      this.pInit();
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		  this.myComponent, UIFTraceLoader.TYPE_CONSTRUCTOR,
        this.getClass().getName()); 
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
		  this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
        "for constructor " + this.getClass().getName() + 
        " was: " + (endTime - startTime) + " milliseconds");
   }

    /**
     * Method signaled by BeanContext when a property of a child
     * class changes.
     *
     * @param cse state event from child
     */
   public void childStateChanged(ChildStateEvent cse) throws ChildVetoException {
      long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
		  this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
        this.getClass().getName() + "::childStateChanged()"); 
      // only modify local ivContext when consumer bean is the source
      if (cse.getSource() == this) {
         if (cse.getTypeName().equals("Added")) {
            this.uftb.traceRecord(UFTraceBean.PREFIX_BLANK, 
				this.myComponent, UIFTraceLoader.TYPE_EVENT_RECEIVED,
            "BeanContext.ADDED");
            this.pInit();     // restart the registry
            ivContext = cse.getBeanContext();
         }
         else if (cse.getTypeName().equals("Removed")) {
            this.uftb.traceRecord(UFTraceBean.PREFIX_BLANK, 
				this.myComponent, UIFTraceLoader.TYPE_EVENT_RECEIVED,
            "BeanContext.REMOVED");
            ivContext = null;
         }
      }
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
		  this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
        this.getClass().getName() + "::childStateChanged()"); 
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
		  this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
        "for " + this.getClass().getName() + " childStateChanged() was: " + 
        (endTime - startTime) + " milliseconds");
   }

    /**
     * Returns the BeanContext which is the parent of this bean
     *
     * @return bean's BeanContext
     */
   public BeanContext getBeanContext() {
      return ivContext;
   }

    /**
     * Adds a customizer to the preferences panels
     *
     * @param bean bean that sponsors this customizer
     * @param label label that labels this tab in the preferences frame
     * @param className customizer class
     */
   public void addCustomizer(Object bean, String label, String className) {
      long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
          this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
          this.getClass().getName() + "::addCustomizer() [" + label + "]"); 
      ivCustomizers.put(bean, className);
      ivTabLabels.put(bean, label);
      Image image = UFImageLoader.getImage("/dat/com/syrerio/uif/Bitmaps/root.gif",true);
      if (null != image)
         image = image.getScaledInstance(20,20,Image.SCALE_SMOOTH);
      ivTabImages.put(bean, image);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
          this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
          this.getClass().getName() + "::addCustomizer()"); 
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
          this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
          "for " + this.getClass().getName() + " addCustomizer() was: " + 
          (endTime - startTime) + " milliseconds");
   }

    /**
     * Adds a customizer to the preferences panels
     *
     * @param bean bean that sponsors this customizer
     * @param label label that labels this tab in the preferences frame
     * @param className customizer class
     * @param image tab image; a default image is used when null
     */
   public void addCustomizer(Object bean, String label, String className, Image image) {
      long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
          this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
          this.getClass().getName() + "::addCustomizer() [" + label + "]"); 
      ivCustomizers.put(bean, className);
      ivTabLabels.put(bean, label);
      if (null != image)
         image = image.getScaledInstance(20,20,Image.SCALE_SMOOTH);
      else
         image = UFImageLoader.getImage("/dat/com/syrerio/uif/Bitmaps/question.gif");
      ivTabImages.put(bean, image);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
          this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
          this.getClass().getName() + "::addCustomizer()"); 
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
          this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
          "for " + this.getClass().getName() + " addCustomizer() was: " + 
          (endTime - startTime) + " milliseconds");
   }

    /**
     * Removes a customizer class
     *
     * @param bean bean that sponsors this customizer
     */
   public void removeCustomizer(Object bean) {
      long startTime = this.uftb.traceRecord(UFTraceBean.PREFIX_ENTRY, 
          this.myComponent, UIFTraceLoader.TYPE_METHOD_ENTRY,
          this.getClass().getName() + "::removeCustomizer() [" + bean + "]"); 
      ivCustomizers.remove(bean);
      ivTabLabels.remove(bean);
      ivTabImages.remove(bean);
      long endTime = this.uftb.traceRecord(UFTraceBean.PREFIX_EXIT, 
          this.myComponent, UIFTraceLoader.TYPE_METHOD_EXIT,
          this.getClass().getName() + "::removeCustomizer()"); 
      this.uftb.traceRecord(UFTraceBean.PREFIX_ELAPSED_TIME, 
          this.myComponent, UIFTraceLoader.TYPE_ELAPSED_TIME,
          "for " + this.getClass().getName() + " removeCustomizer() was: " + 
          (endTime - startTime) + " milliseconds");
   }

    /**
     * Returns the beans which have registered customizers
     *
     * @return enumeration of registrants
     */
   public Enumeration getRegistered() {
      return ivCustomizers.keys();
   }

    /**
     * Gets the tab frame label for the requested bean
     *
     * @param key bean requesting label
     */
   public String getTabLabel(Object key) {
      return (String)ivTabLabels.get(key);
   }

    /**
     * Gets the tab frame image for the requested bean
     *
     * @param key bean requesting image
     */
   public Image getTabImage(Object key) {
      return (Image)ivTabImages.get(key);
   }

    /**
     * Returns the name of the specific customizer class
     *
     * @param key bean that registered the customizer
     */
   public String getCustomizerClass(Object key) {
      return (String)ivCustomizers.get(key);
   }

   // ---------------------------------------------------------------------
   // Private Methods
   private void pInit() {
      ivContext = null;
      ivCustomizers = new Hashtable();
      ivTabLabels = new Hashtable();
      ivTabImages = new Hashtable();
   }

   // ---------------------------------------------------------------------
   // Private Data Members
   private transient BeanContext ivContext;        // local BeanContext reference
   private transient Hashtable ivCustomizers;      // local customizer hashtable
   private transient Hashtable ivTabLabels;        // local tab label hashtable
   private transient Hashtable ivTabImages;        // local tab image hashtable

}
