package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.libs.DataValue;

/**
 * The <code>TWGProblemReportUpdateListener</code> interface defines the interface that
 * must be implemented by any class that wishes to register for problem report update 
 * notification by the problem manager.  To register the class must use the update manager
 * static function <code>TWGProblemReportUpdate.RegisterListener()</code>.  The 
 * update manager will then use the following exposed interface methods for issuing
 * update notifications.  Registration can be undone at any time.  To do so, the 
 * <code>TWGProblemReportUpdate.UnregisterListener()</code> static method can be used.
 *
 * @see TWGProblemReportUpdate
 **/
public interface TWGProblemReportUpdateListener
{
    /**
     * This method is called by the problem report update server every time a new problem report
     * is added.
     *
     * @param theProblemReport    The problem report that was just added to the list.
     * @param ctx    The problem report context.
     */
	public void createProblemReport(TWGProblemReport theProblemReport,DataValue ctx);

    /**
     * This method is called by the problem report update server every time a problem report
     * is changed.
     *
     * @param theProblemReport    The changed problem report
     * @param ctx    The problem report context.
     */
	public void updateProblemReport(TWGProblemReport theProblemReport,DataValue ctx);

    /**
     * This method is called by the problem report update server every time a problem report
     * is deleted.
     *
     * @param theProblemReport    The problem report that was just deleted from the list.
     * @param ctx    The problem report context.
     */
	public void deleteProblemReport(TWGProblemReport theProblemReport,DataValue ctx);
}
