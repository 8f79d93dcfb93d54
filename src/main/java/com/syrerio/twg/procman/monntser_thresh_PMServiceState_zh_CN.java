package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese thresholds resource bundle for the process
 * manager service state monitor thresholds. <p>
 */
public class monntser_thresh_PMServiceState_zh_CN extends ListResourceBundle {
	public Object[][] getContents() {

		  return contents;
	}

	/**
	 * The keys match the other locale bundles of this monitor; only the description and string
	 * values are localized here.
	 */
	private static final Object[][] contents = {

        		{"minimumDuration", "0     "}, 
			{"eventGeneration", "true"}, 
			{"changeBased", "false"}, 
			{"description", "服务监视器阈值"}, 
			{"resendDelay", "900"}, 
			{"thresholdType", "字符串"},
			{"defaultStringType", "正常"}
	};
}
