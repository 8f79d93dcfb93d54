/*
 * Holds one named on/off switch with a description. UFTraceBean keeps these in its component and
 * type lists, finds them by position, and reads isTracing when deciding whether to write a record.
 * equals is not overridden, so list lookups match by identity.
 */
package com.syrerio.uif.core;

public class UFTraceBitTracker {
	
  // UFTraceBitTracker data
  
  private String name;
  private boolean tracing;
	
  private String shortDescription;
	
	public UFTraceBitTracker( ) 
	{
		name = null;
		tracing = false;
		shortDescription = null;
	}
	
	public UFTraceBitTracker( String inName ) 
	{
		this();
		name = inName;
	}
	
	public UFTraceBitTracker( String inName, boolean inTracing ) 
	{
		this();
		name = inName;
		tracing = inTracing;
	}
	
	
	/**
	 * Sets all three fields directly rather than through this(); since every field is assigned,
	 * the result matches the other constructors.
	 */
	public UFTraceBitTracker( String inName, boolean inTracing, String inShortDesc ) 
	{
		name = inName;
		tracing = inTracing;
		shortDescription = inShortDesc;
	}
	
	
  /**
   * Writes to System.out regardless of any bean's output stream.
   */
  public synchronized void print() 
  {
    System.out.println("The name is: " + name);
    System.out.println("   is it tracing right now? " + tracing);
    System.out.println("   short description is: " + shortDescription);
  }
  
  
  /**
   * UFTraceBean.print uses this text for each component and type line.
   */
  public synchronized String toString() {
		return "Name: " + name + ", isTracing: " + tracing + ", description: " + shortDescription;
	}
  
  
  public synchronized boolean isTracing() 
  {
    return tracing;
  }
  
  
  public synchronized void setTracing(boolean inTracing) 
  {
    tracing = inTracing;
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
  
  public synchronized void setShortDescription(String inShortDescription) {
  		shortDescription = inShortDescription;
  }
  
}
