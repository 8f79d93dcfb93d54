package com.syrerio.twg.netipc;

import com.syrerio.twg.log.TWGRas;

/**
 * This class implements the core of the timer facility.
 */
public class TimerWaiter implements Runnable {

	private TimerNode base;  /* sentinel for linked lists	       */
	private String thrd_name;  /* name of internal thread       */;
	private Thread myThread;  
	private static final long THREAD_IDLE_TIME = -1;  /* idle time after which thread will die; negative means never */

	/**
	 *  The calling class needs to provide a String to be used as the name of the internal thread the 
	 * TimerWaiter creates.
	 */
	public TimerWaiter (String thrd_name) {
		this.thrd_name = thrd_name;

		// The list is circular around this sentinel; an empty list is one whose sentinel points to
		// itself, so no walk ever meets null.
		base = new TimerNode();
		base.setNextTimer( base );
		base.setPrevTimer( base );
	}

	/**
	 * The internal thread.
	 */
	public void run() {
		if(TWGRas.isTraceNETIPC) TWGRas.entryH(TWGRas.NETIPC, "thread started");
		// The loop ends only once getNext returns null, which with a negative idle time happens
		// only if it gives up waiting; myThread is cleared under the lock so insert starts a fresh
		// thread afterwards.
		while( myThread != null ) {
			TimerNode node;
			synchronized( this ) {
				node = getNext( THREAD_IDLE_TIME );
				if(node == null) myThread = null;
			}
			// The node is processed outside the lock so its work cannot block insert or remove on
			// other threads.
			if( node != null )
				node.process();
		}
		if(TWGRas.isTraceNETIPC) TWGRas.exitH(TWGRas.NETIPC, "thread ending");
	}

	/**
	 * Inserts a timer event into the primary doubly-linked list.
	 */
	public synchronized void insert( TimerNode node ) {
		//  walk through the linked list  looking for the place where the new timer node belongs.
		TimerNode walk = base.getPrevTimer();

		long poptime = node.getPopTime();
		// Walks back from the tail, so an equal pop time goes after existing entries and timers
		// with the same time fire in insertion order.
		while ((walk != base) && (poptime < walk.getPopTime()))
			walk = walk.getPrevTimer();

		TimerNode next = walk.getNextTimer();
		node.setNextTimer(next);
		node.setPrevTimer(walk);
		next.setPrevTimer(node);
		walk.setNextTimer(node);

		// start thread if it's not already running
		if( myThread == null ) {
			myThread = new Thread(this, thrd_name);
			myThread.setDaemon(true);
			myThread.start();
		} else
			notify(); //TimerWaiter thread is already running, so we have to notify it of the new timer.
	}

	/**
	 * Removes a timer event from the primary doubly-linked list.
	 */
	public synchronized void remove( TimerNode node ) {
		// A null previous link marks a node not in the list, so removing twice, or removing one
		// that already fired, does nothing.
		if (node.getPrevTimer() != null) {
			// Pop time -1 marks the node cancelled; getNext drops such a node from the head
			// without returning it.
			node.setPopTime(-1);
			TimerNode prev = node.getPrevTimer();
			TimerNode next = node.getNextTimer();
			prev.setNextTimer(next);
			next.setPrevTimer(prev);
			node.setNextTimer(null);
			node.setPrevTimer(null);
			notify();  //so we can wake up the TimerWaiter thread if its defaulting to sleep indefinitely.
		}
	}

	/**
	 * Waits for the next timer to expire.
	 * @param maxWaitTime  How long the thread may stay idle before giving up; negative means wait indefinitely.
	 * @return Returns a TimerNode if one had expired.  Otherwise returns null.
	 */
	private synchronized TimerNode getNext( long maxWaitTime ) {
		long currentTime = System.currentTimeMillis();  // now		        
		long activeTime = currentTime; //  last time when non-idle                               
		long idleTime = 0;             //  time that we've been idle                              
		TimerNode node = base;
		// A negative maxWaitTime never times out; otherwise idle time is measured from the last
		// time a timer was pending.
		while ( (idleTime < maxWaitTime) || (maxWaitTime < 0) ) {

			long waittime;
			node = base.getNextTimer();
			if (node == base) {
				//no timers are pending.
				if (maxWaitTime == -1L) 
					waittime = -1;
				else 
					waittime = maxWaitTime - idleTime;
			} else {
				// a timer is already pending.                                                      		
				activeTime = currentTime;
				long poptime = node.getPopTime();
				if (poptime == -1L) {
					remove(node);  
					waittime = 0;
				} else {
					// Example: pop time 5000 at current time 4200 gives an 800 ms wait, cut short
					// by notify when insert or remove changes the list.
					waittime = poptime - currentTime;
					if (waittime <= 0) {
						// the timer has expired...
						waittime = 0;
						// The node is unlinked before being returned so a concurrent remove on it
						// is a no-op and it cannot fire twice.
						remove( node );   // ...so we take it off the pending list.
						// set the elapsed time used during rescheduling.
						node.setElapsedTime(currentTime); 
						return node;//caller will reenter once going through this node.
					}
				}
			}
			if (waittime > 0) {
				try { 
					wait(waittime); 
				}
				catch (InterruptedException e) {}// no big deal
			}
			else if (waittime == -1) {
				try { 
					wait(); 
				}
				catch (InterruptedException e) {}// no big deal
			}
			// Interrupts and notifies just fall through here, and the head is re-examined with a
			// fresh clock.
			currentTime = System.currentTimeMillis();  // now   
			idleTime = currentTime - activeTime;
		}
		return null;
	}   

}//end: TimerWaiter
