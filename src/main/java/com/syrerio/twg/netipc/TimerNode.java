/*
 * Holds one timer's schedule: start time and pop time in milliseconds from
 * System.currentTimeMillis, plus the elapsed time. prev/next links are exposed through accessors
 * for chaining nodes. startDefaultWaiter schedules the node on a shared waiter that
 * setDefaultWaiter must install first. process() does nothing here and can be overridden.
 */
package com.syrerio.twg.netipc;

public class TimerNode {

  /**
   * Pop time of a node that has not been scheduled.
   */
  public final static long TIMER_NONE = -1;

  protected TimerNode next;
  protected TimerNode prev;
  protected long startTime;
  protected long popTime = TIMER_NONE;
  protected int elapsedTime;

  protected TimerWaiter waiter;

  static TimerWaiter defaultWaiter=null;
  
  public static void setDefaultWaiter(TimerWaiter waiter) {
	  defaultWaiter = waiter;
  }

  //This method sets up a default timer for this instance of the object.
  //In order to use default waiters, they must be set by previous call to
  //setDefaultWaiter
  public void startDefaultWaiter(long interval) {
	  this.startTime = System.currentTimeMillis();
	  // An interval of 5000 started at time T pops at T + 5000. If no default waiter was set,
	  // insert is called on null and throws NullPointerException.
	  this.popTime = this.startTime + interval;
	  this.waiter = defaultWaiter;
	  this.waiter.insert(this);

  }

  public void process() {
  }

  public final long getPopTime() {
    return (this.popTime);
  }

  public final void setPopTime(long pt) {
    this.popTime = pt;
  }

  public final void setNextTimer(TimerNode n) {
    this.next = n;
  }

  public final void setPrevTimer(TimerNode p) {
    this.prev = p;
  }

  public final TimerNode getNextTimer() {
    return (this.next);
  }

  public final TimerNode getPrevTimer() {
    return (this.prev);
  }

  public final void setStartTime(long sTime) {
    this.startTime = sTime;
  }

  public final long getStartTime() {
    return (this.startTime);
  }

  public final void setElapsedTime(long endTime) {
    // Elapsed time is endTime minus startTime, narrowed to int milliseconds.
    this.elapsedTime = (int)(endTime - this.startTime);
  }

  public final int getElapsedTime() {
    return (this.elapsedTime);
  }
}
