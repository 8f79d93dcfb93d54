/*
 * Command-line driver that exercises the agent monitoring API against a local service node. Main
 * installs the local service-node factory, builds one API object and scans the arguments into
 * static flags. It then runs each requested action in a fixed order: add a process monitor, drop
 * one, list the nodes under a path, and poll one data point. Shutdown is called at the end
 * whichever actions ran, so every call on the API object happens between its construction and its
 * shutdown.
 */
package com.syrerio.twg.monitor.AgentApi;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.PrintStream;
import java.util.Locale;

public class TWGMonDM {

	private static TWGMonAgentAPI apiObj = null;
	
	/**
	 * These flags are set by the argument scan and read only afterwards; an option given twice
	 * just sets its flag again.
	 */
	private static boolean wantList = false;
	private static boolean wantData = false;
	private static boolean wantAddProc = false;
	private static boolean wantDropProc = false;
	/**
	 * Holds the single argument after -addproc or -dropproc, and is used by whichever of those two
	 * actions was requested.
	 */
	private static String procString = null;
	
	/**
	 * Holds every argument after -path, or stays null if -path never appears; the list and data
	 * actions both build their path from it.
	 */
	private static TWGStringArray pathStrings = null;
	
	public static void main(String[] args) {
		
		// The wrapper is created before the ras initialization and installed as System.out
		// afterwards, so console output still reaches the original standard out even if that
		// initialization replaces System.out.
		PrintStream sysout = new PrintStream(System.out);

		TWGRas.initialize();
		System.setOut(sysout);
		
		// Installed before the API object is created, so the object is built with the local
		// factory already in place.
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		
		System.out.println("TWGMonDM.main:  received args.length = " + 
				args.length + ", args[] = " + new TWGStringArray(args));
	    if(TWGRas.isDebugEnabled(512L))
	    	TWGRas.debug(512L,"TWGMonDM.main:  received args.length = " + 
			       args.length + ", args[] = " + new TWGStringArray(args));
	    
	    apiObj = new TWGMonAgentAPI();
		if( apiObj.isOK() )
		{
			System.out.println("TWGMonDM.main:  created API Object");
	        if(TWGRas.isDebugEnabled(512L))
	        	TWGRas.debug(
	        		512L,"TWGMonDM.main:  created API Object");
			
			
		    // -list and -data only set flags and keep scanning, while unknown arguments are
		    // skipped. For example, "-list -path Sys CPU" sets the list flag and makes pathStrings
		    // [Sys, CPU].
		    int index = 0;
		    // -path, -addproc and -dropproc end the option parsing
		    while (index < args.length)
		    {
		        System.out.println(" index = " + index);
		        
		        	// Command Option List
		        if (args[index].equals("-list"))
		        {
		           System.out.println(" found -list in parms ");
		           wantList = true;
		           index++;
		        	// Command Option Data
		        }
		        else  if (args[index].equals("-data"))
		        {
		           System.out.println(" found -data in parms ");
		           wantData = true;
		           index++;
		        	// Command Option Path
		        }
		        else  if (args[index].equals("-path"))
		        {
		           System.out.println(" found -path in parms ");
		           index++;
		           // Copies from index to the end of args: with four arguments and -path at
		           // position 1, index becomes 2 and the count is 4 - 2 = 2.
		           pathStrings = new TWGStringArray(args,index,(args.length-index));
		           System.out.println("pathStrings = " + pathStrings);
		           break;
		        	// Command Option AddProc
		        }
		        else  if (args[index].equals("-addproc"))
		        {
		           wantAddProc = true;
		           System.out.println(" found -addproc in parms ");
		           index++;
		           procString = args[index];
		           System.out.println("procString = " + procString);
		           break;
		        	// Command Option DropProc
		        }
		        else if (args[index].equals("-dropproc"))
		        {
		           wantDropProc = true;
		           System.out.println(" found -dropproc in parms ");
		           index++;
		           procString = args[index];
		           System.out.println("procString = " + procString);
		           break;
		        }
		        else
		        {
		           index++;
		        }
		    }
		    
		    if (wantAddProc == true)
		    {
			     System.out.println(" adding monitored process ");
			     
			     boolean worked = apiObj.addProcessMonitor(
			    		procString);
			     System.out.println(" worked = " + 
			    	 worked);
			     if(TWGRas.isDebugEnabled(512L))
			    	 TWGRas.debug(512L,"TWGMonDM.main:  worked = " + 
				       worked);
		    }

		    if (wantDropProc == true)
		    {
			     System.out.println(" dropping monitored process ");
			     
			     boolean worked = apiObj.deleteProcessMonitor(
			    		procString);
			     System.out.println(" worked = " + 
				    	 worked);
				 if(TWGRas.isDebugEnabled(512L))
				     TWGRas.debug(512L,"TWGMonDM.main:  worked = " + 
					       worked);
		    }
		    
		    if (wantList == true)
		    {
			     System.out.println(" getting list ");
			     
			     TWGMonPath path = new TWGMonPath(pathStrings);
			     TWGMonNodeList nodeList = apiObj.findNodes(path, Locale.getDefault());
			     System.out.println(" nodeList = " + 
				    	 nodeList);
				 if(TWGRas.isDebugEnabled(512L))
				     TWGRas.debug(512L,"TWGMonDM.main:  nodeList = " + 
					       nodeList);
		    }
		    
		    if (wantData == true)
		    {
			     System.out.println(" getting data ");
			     
			     TWGMonPath path = new TWGMonPath(pathStrings);
			     TWGMonData dataPoint;
			     int[] holder = new int[1];
			     // The handle comes back through the one-element array, and the call's result is
			     // the return code, where zero means success.
			     int acquireRC = apiObj.acquireHandle(path, holder);
			     int handle = holder[0];
			     
			     
			     System.out.println(" for path " + path + " got aquireRC = " +
			    		 acquireRC + " and handle = " + handle); 
			    
		         if( 0 == acquireRC )
		         {
			         // Polls twelve times and sleeps five seconds after each poll, so the loop
			         // takes about sixty seconds; an interrupt only cuts the current sleep short.
			         for(int check = 0; check < 12; check++)
			         {
					     dataPoint = apiObj.getData(handle);
					     
					     System.out.println(" check #" + check + " returned:" +
							     "  dataPoint.getRC =" + dataPoint.getRC() +
							     ", dataPoint.getDataValue =" + dataPoint.getDataValue() +
							     ", dataPoint.getTimeStamp() =" + dataPoint.getTimeStamp());
			        	 try
			        	 {
			        		 
			        	    Thread.sleep(5000);
			        	 } catch (InterruptedException ex)
			        	 {
			        	 }
			         }
		         }
			    
				 int releaseRC = apiObj.releaseHandle(handle);
				 
			     System.out.println(" for path " + path + " got releaseRC = " +
			    		 releaseRC + " and handle = " + handle); 
			    		 
			    		 
		    }
		}

		System.out.println("about to shutdown api");
		
		// Reached on both branches of the isOK check, so shutdown is called even when no action
		// ran.
		apiObj.shutdown();
		
		apiObj = null;

		System.out.println("returning");
		
	} // main

	
	
} // class
