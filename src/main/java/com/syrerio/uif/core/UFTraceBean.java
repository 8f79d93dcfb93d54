/*
 * Filters and formats trace messages. Each bean owns an on/off switch and two lists of named
 * switches, one for components and one for types, and a record is written only when the bean, its
 * component and its type are all on. Callers first create components and types, then keep the
 * returned indices as handles for traceRecord and the isTracing checks. Records go to one
 * PrintWriter, and format flags choose which stamps and labels appear. A static indentation string
 * is shared by every bean, and a static table maps names to registered beans so other code can
 * look a bean up by name.
 */
package com.syrerio.uif.core;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UFTraceBean {

	// UFTraceBean data
	
	private String name = null;
	/**
	 * Off by default, so a bean built without a tracing argument writes nothing until
	 * setTracing(true) is called.
	 */
	private boolean tracing = false;
	
	private boolean printTimeDateStamp;
	private boolean printMillisecondStamp;
	private boolean printComponentLabel;
	private boolean printComponentText;
	private boolean printTypeLabel;
	private boolean printTypeText;
	
	private String shortDescription = null;
	/**
	 * The default writer on System.out has no automatic flush, so every print path calls flush
	 * itself; the stream constructor and setTraceOutputStream build an auto-flushing writer
	 * instead.
	 */
	private OutputStream traceOutputStream = System.out;
	private PrintWriter printWriter = new PrintWriter( traceOutputStream );
	
	// The next Vectors are for trace component and type settings.
	private Vector swTraceComponents = new Vector();
	/**
	 * Both lists hold UFTraceBitTracker objects in creation order. A tracker's position is the
	 * index handed back to callers, and nothing here removes entries, so handed-out indices stay
	 * valid.
	 */
	private Vector swTraceTypes = new Vector();
	

	// static UFTraceBean data
 	public static String PREFIX_INFORMATION = new String("I ");
	public static String PREFIX_WARNING     = new String("W ");
	public static String PREFIX_ERROR       = new String("E ");
	
	public static String PREFIX_BLANK       = new String("  ");
	/**
	 * Each prefix is built with new String, so it is a distinct object. traceRecord compares
	 * prefixes with ==, so indentation changes only when the caller passes PREFIX_ENTRY or
	 * PREFIX_EXIT itself, not an equal literal.
	 */
	public static String PREFIX_ENTRY       = new String(">>");
	public static String PREFIX_EXIT        = new String("<<");
	public static String PREFIX_ENTRY_EXIT  = new String("><");
	public static String PREFIX_ELAPSED_TIME = new String("--");

	
	
	/**
	 * Static, so one indentation is shared by all beans and threads, and a bean's own lock does
	 * not guard it. An entry record adds two spaces after it prints, and an exit record removes
	 * two before it prints. For example, after entries A then B the string is four spaces, and B's
	 * exit prints with two, matching B's entry line.
	 */
	public static String buffer             = "";


	// A static hashtable to hold all our registered kids
	private static Hashtable registeredBeans = new Hashtable();	

						
	// this is the default constructor
	public UFTraceBean() {
		// Every display flag starts on; the other constructors call this() first so they share
		// these defaults.
		printTimeDateStamp = true;
		printMillisecondStamp = true;
		printComponentLabel = true;
		printComponentText = true;
		printTypeLabel = true;
		printTypeText = true;
	}


	public UFTraceBean( String inName ) 
	{
		this();
		name = inName;
	}
	public UFTraceBean( String inName, boolean inTracing ) 
	{
		this();
		name = inName;
		tracing = inTracing;
	}
	
	public UFTraceBean( String inName, boolean inTracing, String inDesc ) 
	{
		this();
		name = inName;
		tracing = inTracing;
		shortDescription = inDesc;
	}
	
	public UFTraceBean( String inName, boolean inTracing, String inDesc, OutputStream inOutputStream ) 
	{
		this();
		name = inName;
		tracing = inTracing;
		shortDescription = inDesc;
		traceOutputStream = inOutputStream;
		// Replaces the System.out writer created by the field initialiser with one that flushes on
		// every println.
		printWriter = new PrintWriter( traceOutputStream, true );
	}
	
	/**
	 * Appends a new tracker and returns its index, which is size minus one because Vector.indexOf
	 * finds the fresh tracker only at its own position. Holding the lock keeps another create on
	 * this bean from landing between the add and the lookup.
	 */
	public synchronized int createTraceComponent(String inName, boolean inTracing, String inDesc)
	{
    UFTraceBitTracker tbt = new UFTraceBitTracker( inName, inTracing, inDesc );
    swTraceComponents.addElement( tbt );
		return swTraceComponents.indexOf( tbt );
	}
	
	public synchronized boolean isComponentTracing(int index) 
	{
	    // elementAt throws ArrayIndexOutOfBoundsException for an index that no create call
	    // returned.
	    UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceComponents.elementAt( index );
	    return tbt.isTracing();
	}
	
		
	public synchronized void makeComponentTracing(int index, boolean inTracing)
	{
	    UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceComponents.elementAt( index );
	    tbt.setTracing( inTracing );
	}
	
	protected synchronized void printComponentList()
	{
		for (int i=0; i < swTraceComponents.size(); i++) {
	        UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceComponents.elementAt(i);
	        tbt.print( );
	    }
	}
	
	/**
	 * Builds a new array on each call, but its entries are the bean's own trackers, so calling
	 * setTracing on one changes what this bean filters.
	 */
	public synchronized UFTraceBitTracker[] listTraceComponents( )
	{
		UFTraceBitTracker[] trackerArray = new UFTraceBitTracker[ swTraceComponents.size() ];
		for (int i=0; i < swTraceComponents.size(); i++) {
	        UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceComponents.elementAt(i);
	        trackerArray[i] = tbt;
	    }
		return trackerArray;
	}
	
	/**
	 * Same scheme as createTraceComponent but in the separate types list; component and type
	 * indices are independent, so both can start at 0.
	 */
	public synchronized int createTraceType(String inName, boolean inTracing, String inDesc)
	{
    UFTraceBitTracker tbt = new UFTraceBitTracker( inName, inTracing, inDesc );
    swTraceTypes.addElement( tbt );
		return swTraceTypes.indexOf( tbt );
	}
	
	public synchronized boolean isTypeTracing(int index) 
	{
	    UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceTypes.elementAt( index );
	    return tbt.isTracing();
	}
	
		
	public synchronized void makeTypeTracing(int index, boolean inTracing)
	{
	    UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceTypes.elementAt( index );
	    tbt.setTracing( inTracing );
	}
	
	protected synchronized void printTypeList()
	{
		for (int i=0; i < swTraceTypes.size(); i++) {
	        UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceTypes.elementAt(i);
	        tbt.print( );
	    }
	}
	
	public synchronized UFTraceBitTracker[] listTraceTypes( )
	{
		UFTraceBitTracker[] trackerArray = new UFTraceBitTracker[ swTraceTypes.size() ];
		for (int i=0; i < swTraceTypes.size(); i++) {
	        UFTraceBitTracker tbt = (UFTraceBitTracker)swTraceTypes.elementAt(i);
	        trackerArray[i] = tbt;
	    }
		return trackerArray;
	}
	
	
  private synchronized void printLong() 
  {
    printWriter.println("--------------------------------------------------");
    printWriter.println("The name is: " + name);
    printWriter.println("   is it tracing right now? " + tracing);
    printWriter.println("   short description: " + shortDescription);
    printWriter.println("   Components:        --------------");
    // The tracker lines come from UFTraceBitTracker.print, which writes to System.out rather than
    // to this bean's writer.
    printComponentList( );
    printWriter.println("   Types:             --------------");
    printTypeList( );
    printWriter.println("--------------------------------------------------");
    printWriter.flush();
  }
  
  public synchronized String toString( )
  {
    return "UFTraceBean Name: " + name + 
      		", tracing: " + tracing +
      		", short description: " + shortDescription;
  }
  
  
  public synchronized boolean isTracing() {
    return tracing;
  }
  
  public synchronized void setTracing(boolean inTracing) {
    tracing = inTracing;
  }
  
  public synchronized boolean isPrintTimeDateStamp() {
    return printTimeDateStamp;
  }

  public synchronized void setPrintTimeDateStamp(boolean inTimeDateStamp) {
    printTimeDateStamp = inTimeDateStamp;
  }
  
  public synchronized boolean isPrintMillisecondStamp() {
    return printMillisecondStamp;
  }
  
  public synchronized void setPrintMillisecondStamp(boolean inMillisecondStamp) {
    printMillisecondStamp = inMillisecondStamp;
  }

  public synchronized boolean isPrintComponentLabel() {
    return printComponentLabel;
  }
  
  public synchronized void setPrintComponentLabel(boolean inComponentLabel) {
    printComponentLabel = inComponentLabel;
  }
  
  public synchronized boolean isPrintComponentText() {
    return printComponentText;
  }
  
  public synchronized void setPrintComponentText(boolean inComponentText) {
    printComponentText = inComponentText;
  }

  public synchronized boolean isPrintTypeLabel() {
    return printTypeLabel;
  }
  
  public synchronized void setPrintTypeLabel(boolean inTypeLabel) {
    printTypeLabel = inTypeLabel;
  }
  
  public synchronized boolean isPrintTypeText() {
    return printTypeText;
  }
  
  public synchronized void setPrintTypeText(boolean inTypeText) {
    printTypeText = inTypeText;
  }
  
  public synchronized String getName() {
  	return name;
  }
  
  public synchronized void setName(String inName) {
  	name = inName;
  }
  
  public synchronized  String getShortDescription() {
  	return shortDescription;
  }
  
  public synchronized void setShortDescription(String inShortDesc) {
  	shortDescription = inShortDesc;
  }
  
  public synchronized OutputStream getTraceOutputStream() {
  	return traceOutputStream;
  }
  
  public synchronized void setTraceOutputStream(OutputStream inOutputStream) {
  	traceOutputStream = inOutputStream;
  	// Update the printWriter as well
  	printWriter = new PrintWriter( traceOutputStream, true );
  }

  /**
   * Checks the bean, then the component, then the type, and stops at the first switch that is off.
   * With the bean off, a bad index returns false instead of throwing.
   */
  public synchronized boolean isTracing(int compIndex,
                             			int typeIndex) {
		// This method checks three variables
		//	1) the bean itself, 2) the component and 3) the type
		
    if (false == isTracing()) {
      	return false;
    }
    if (false == isComponentTracing(compIndex)) {
    	return false;
    }
    if (false == isTypeTracing(typeIndex)) {
    	return false;
    }
    
    // OK, we can trace this message
    return true;
  }
  

  
  public synchronized void print()
  {
    printWriter.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
    // traceBeanRegistered reports whether this object is a value in the shared table, under
    // whatever name.
    printWriter.println("Trace Name: " + name + ", isTracing: " + tracing + ", is Registered: " 
      	+ traceBeanRegistered( ) + ", Short Desc: " + shortDescription);
    
    printWriter.println("-------------------------------------------------------------------");
    printWriter.println("   Trace Components                                         ");
    // Each component and type line is the tracker's toString text.
    UFTraceBitTracker[] components = listTraceComponents( );
    for (int i = 0; i < components.length; i++) {
    	printWriter.println("   " + components[i] );
    }
    
    printWriter.println("-------------------------------------------------------------------");
    printWriter.println("   Trace Types                                              ");
    UFTraceBitTracker[] types = listTraceTypes( );
    for (int i = 0; i < types.length; i++) {
    	printWriter.println("   " + types[i] );
    }
    
    
    printWriter.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
    printWriter.flush();
    
    listRegisteredTraceBeans( );
  }
  
  public synchronized long traceRecord(String prefix,
  									int compIndex, 
  									int typeIndex, 
  									String message) {
  	// See if this bean is tracing, if the component is tracing,
  	// and if the type is tracing
  	
  	UFTraceBitTracker tbtComp = (UFTraceBitTracker)swTraceComponents.elementAt( compIndex );
  	// Both trackers are fetched before any switch is checked, so an unknown index throws here even
  	// when the bean is off, unlike isTracing(int, int).
  	UFTraceBitTracker tbtType = (UFTraceBitTracker)swTraceTypes.elementAt( typeIndex );
  	// Stays 0 when nothing is written, so callers can tell a suppressed record from a written one.
  	long retValue = 0;
  	
  	if (tracing &&
  		tbtComp.isTracing() &&
  		tbtType.isTracing() ) {
  		// Builds the line as prefix, date, milliseconds, indentation, labels, then message. For
  		// example, PREFIX_ENTRY with component IO, type Debug and message open at time 1234, with
  		// only the millisecond and both text flags on, prints ">> 1234 [IO] [Debug] open".
  		String output = new String( prefix + " ");
      	Date nowDate = new Date();
      	retValue = nowDate.getTime();
      	if (printTimeDateStamp) {
        	output = output + nowDate + " ";
      	}
      	if (printMillisecondStamp) {
        	output = output + retValue + " ";
      	}
      	// Shrinking before printing puts an exit line at the same depth as its entry. The empty
      	// check keeps an unmatched exit from calling substring(2) on an empty string, which would
      	// throw.
      	if (PREFIX_EXIT == prefix) {
      			if (!buffer.equals("")) {
      					buffer = buffer.substring(2);
      			}
      	}
      	output = output + buffer;
      	if (printComponentLabel) {
        	output = output + "Component: ";
      	}
      	if (printComponentText) {
        	output = output + "[" + tbtComp.getName() + "] ";
      	}
      	if (printTypeLabel) {
        	output = output + "Type: ";
      	}
      	if (printTypeText) {
        	output = output + "[" + tbtType.getName() + "] ";
      	}
      	output = output + message;
      	printWriter.println(output);
      	printWriter.flush();
				// Growing after printing keeps the entry line itself at the outer depth and
				// indents the records that follow it.
				if (PREFIX_ENTRY == prefix) {
						buffer = buffer + "  ";
				}
  	}
  	return retValue;
  }
  
  public synchronized long traceRecord(int compIndex, 
  									int typeIndex, 
  									String message) {
	  // PREFIX_BLANK is neither the entry nor the exit prefix, so this form never changes the
	  // indentation.
	  return traceRecord( PREFIX_BLANK, compIndex, typeIndex, message );
  }
  
  
  // A simple method for dumping trace data...
  // 		This method only checks the bean itself
  public synchronized long traceRecord(String message) {
  	long retValue = 0;
  	 if (tracing) {
      	Date nowDate = new Date();
      	retValue = nowDate.getTime();
      	// Checks only the bean switch and ignores the indentation and the label flags. With both
      	// stamp flags on, message hi at time 1234 prints three spaces, the date, a space, 1234, a
      	// space and hi.
      	String output = new String( );
	    output = PREFIX_BLANK + " ";
	    if (printTimeDateStamp) {
	    	output = output + nowDate;
	    }
	    if (printMillisecondStamp) {
	    	output = output + " " + retValue;
	    }
      	printWriter.println( output + " " + message);
      	printWriter.flush();
    }
   	return retValue;
  }
  
  
  /**
   * Hashtable.contains tests values, so a bean already registered under any name is not added
   * again under another. A different bean put under a taken name replaces the earlier one, and a
   * null name throws NullPointerException.
   */
  public synchronized void registerTraceBean( String name )
  {
		if (!registeredBeans.contains( this )) {
	  	  registeredBeans.put( name, this );
	  } 
  }
  
  
	/**
	 * Being static synchronized, this locks the class rather than a bean; it returns null when no
	 * bean holds that name.
	 */
	public static synchronized UFTraceBean myRegisteredTraceBean( String name )
	{
		return (UFTraceBean)registeredBeans.get(name);
	}
	
	public synchronized boolean traceBeanRegistered( )
	{
			if (registeredBeans.contains( this )) {
				return true;
			}
			return false;
	}
	
  
	/**
	 * Removes whatever bean holds the name, not necessarily this one.
	 */
	public synchronized void deRegisterTraceBean( String name )
	{
		registeredBeans.remove(name);
	}


	// This method tests the list of registered beans
	protected void printAllNames()
	{
		// Unlike the other print methods, this writes to System.out and takes no lock of its own.
		System.out.println( "The list of UFTraceBean objects follows..." );
		Enumeration e = registeredBeans.elements( );
		while (e.hasMoreElements()) {
			UFTraceBean tempUFTraceBean = (UFTraceBean)(e.nextElement());
	        System.out.println( "UFTraceBean::printAllNames -> Name is: " + tempUFTraceBean.getName( ) );
	    }
	    
	}
	
	
  protected synchronized void printRegisteredTraceBeans() 
  {
    printWriter.println("==========");
    printWriter.println("Keys:");
    // Keys and beans are listed in two separate passes, and each bean prints through its toString.
    Enumeration e = registeredBeans.keys();
    while (e.hasMoreElements()) {
      printWriter.println(e.nextElement());
    }
    printWriter.println("UFTraceBeans:");
    Enumeration e1 = registeredBeans.elements();
    while (e1.hasMoreElements()) {
      printWriter.println(e1.nextElement());
    }
    printWriter.println("==========");
    printWriter.flush();
  }
  
  
  /**
   * Returns the shared table itself, so changes made through it alter the registrations seen by
   * every bean.
   */
  public static Hashtable listRegisteredTraceBeans() {
    return registeredBeans;
  }
  
  

}
