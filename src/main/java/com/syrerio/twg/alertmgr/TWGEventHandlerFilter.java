package com.syrerio.twg.alertmgr;

import java.io.File;
import java.io.FilenameFilter;

// accepts event handler extension files (*.ALTEXT)
class TWGEventHandlerFilter implements java.io.FilenameFilter
   {
	public boolean accept(File dir, String name) 
	{
	    // Matching ignores case, so both .altext and .ALTEXT are accepted.
	    if  (name.toUpperCase().endsWith(".ALTEXT"))
		return true;
	    else
		return false;
	}
   } //END TWGEventHandlerFilter
