package com.syrerio.twg.monitor;

/**
 * container for information passed from the TWGMonSubSys to the monitor server
 * that describes the capabilities of the sub-system objects.
 *
 * Version 1 of the object. All items are initialized to the default setting.
 * The caller can change the defaults if required.
 */
public class TWGMonSubSysCapabilities {

    /**
     * Final instance field rather than static, so every capabilities object carries the version it
     * was built as.
     */
    final public long Version = 1L;


    ///////////////////////////////////////////////////////////////////////////
    // thresholding items.

    // thresholding will be handled by sub-system, leave set to true
    public boolean subsystemHandlesThresholding = true;


    ///////////////////////////////////////////////////////////////////////////
    // refresh items

    // do a refresh when the server is launched; false, just mark items as not
    // ready for a few mins. and update dynamically. Reduduces startup times.
    public boolean refreshAtServerLaunch = false;

} // close: public class TWGMonSubSysCapabilities extends Object
