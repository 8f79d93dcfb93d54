package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGActiveConsole;

/**
 * Interface which every problem report filter must implement.
 * A problem report filter apply ome functionality test to allow management
 * applications to collect problem reports of interest into a user-selected
 * problem report filter.
 * 
 */
public interface TWGProblemReportFilter
{
    /**
     * Examines a problem report and returns true if it among those that are
     * of interest in the TWGActiveConsole
     * @param rpt the problem report to examine
     * @param console the current active console
     * @return true if the problem report meets filter criteria
     */
    public boolean checkForProblemMatch(TWGProblemReport rpt, 
                                        TWGActiveConsole console);

}
