package com.syrerio.uif.controls;

import com.syrerio.uif.core.UFTraceBean;
import com.syrerio.uif.core.UIFTraceLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.Timer;

/**
 * This is a read-only field in a status bar that shows the current time.
 *
 */
public class UFTimeField extends UFStatusField implements ActionListener
{
    /**
     *  Constructs the status field.
     *
     *  @param  initialWidth  specifies the minimum/preferred width for the field.
     *  @param  align         Specifies the alignment. Must be 
     *                        STATUS_ALIGN_RIGHT, STATUS_ALIGN_LEFT, or 
     *                        STATUS_ALIGN_CENTER.
     *
     */    

   public UFTimeField( int initialWidth, int align )
   {
   	super( initialWidth, align );

   	pInit();

   }
   
   
     /**
     * Initialize the field.
    *  creates Timer to update time every minute.
      *
      *
      */
	  private void pInit()
	  {
	    myComponent	= UIFTraceLoader.COMP_UIF;
	    uftb			= UIFTraceLoader.loadTraceBean();
	
	    long	startTime = uftb.traceRecord( UFTraceBean.PREFIX_ENTRY,
	    												myComponent,
	    												UIFTraceLoader.TYPE_METHOD_ENTRY,
	                                       getClass().getName() + "::pInit( )");
	
	    // The SHORT time style follows the default locale, typically hours and minutes only, which
	    // is why a once-a-minute refresh is enough.
	    df = DateFormat.getTimeInstance( DateFormat.SHORT );
	    
	    // This must run before reading cal below, because updateTimeField is what assigns cal;
	    // otherwise cal is still null.
	    updateTimeField(); // show the current time right away
	    
	    /*************************************************************************
	    *
	    *
	    * Calculate timer, to go off on the next minute
	    *
	    **************************************************************************/
	    int secs = cal.get(Calendar.SECOND);

	    // Each tick after the first repeats every 60000 ms, and the timer is never stopped by this
	    // class.
	    Timer t = new Timer(60000,this);
	    // The first tick is delayed to the next minute boundary, so at 12:00:45 secs is 45 and the
	    // first update comes after 15000 ms. At secs 0 the delay is a full 60000 ms.
	    t.setInitialDelay((60 - secs)*1000);
	    // With coalescing on, a busy event thread gets one update instead of a burst of queued
	    // ticks.
	    t.setCoalesce(true);
	    t.start();

	    long endTime = uftb.traceRecord( UFTraceBean.PREFIX_EXIT,
	                                  myComponent,
	                                  UIFTraceLoader.TYPE_METHOD_EXIT,
	                                  getClass().getName() + "::pInit( )");
	
	    uftb.traceRecord( UFTraceBean.PREFIX_ELAPSED_TIME,
	                      myComponent,
	                      UIFTraceLoader.TYPE_ELAPSED_TIME,
	                      "for "                               +
	                      getClass().getName()                 + 
	                      " pInit( ) was: "           +
	                      (endTime - startTime)                +
	                      " milliseconds" );                   
	}
	
	     /**
     * This method is called by the Timer to update the time every minute
      *   
   	  * @param   e The action event from the timer
      *
      */
    public void  actionPerformed(ActionEvent e)
	{
	  updateTimeField();
	}

	/**
		* Update the time field
		*
		*
		*/
	public void updateTimeField()
	{
		    // create calendar record to get time
	    //
    
    cal = Calendar.getInstance();
	 // A fresh Calendar is taken on every update, so the displayed time reflects the moment of the
	 // call.
	 df.setCalendar(cal);
	 timeString = df.format(cal.getTime());
	 setText(timeString);		//Update the time in the field

	}


    
    private int 			myComponent = 0;
    private UFTraceBean		uftb 				= null;
    private	String			timeString;
    private Calendar	cal;
    private DateFormat df ;
    
    
} // end of UFTimeField class
