package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese thresholds resource bundle for the process
 * manager service state monitor thresholds. <p>
 * 
 */
public class monntser_thresh_PMServiceState_zh_TW extends ListResourceBundle {
	public Object[][] getContents() {

		  return contents;
	}

	/**
	 * The same keys as the other locale bundles; the type and default string values are left
	 * unlocalized in this bundle.
	 */
	private static final Object[][] contents = {

        		{"minimumDuration", "0"}, 
			{"eventGeneration", "true"}, 
			{"changeBased", "false"}, 
			{"description", "服務程式監視器臨界值"}, 
			{"resendDelay", "900"}, 
			{"thresholdType", "string"},
			{"defaultStringType", "normal"}
	};
}
