package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.Vect;

/**
 * The <code>TWGProblemReportUpdate</code> is the problem report update 
 * notification server of the Problem Manager.  It allows the problem manager GUI
 * application to register classes that implement the problem report update
 * listener interface and be notified of all changes as they occur.
 *
 **/
public class TWGProblemReportUpdate
{
    /**
     * Register the listener.
     * @param listener    The listener to register.
     */
    public static void RegisterListener(TWGProblemReportUpdateListener listener)
    {
        listeners.addElement(listener);
    }

    /**
     * Unregister the listener
     * @param listener    The listener unregister.
     */
    public static void UnregisterListener(TWGProblemReportUpdateListener listener)
    {
        listeners.removeElement(listener);
    }

    /**
     * Number of listeners.
     * @return int    The number of listeners.
     */
    public static int getNumberOfListeners()
    {
        return(listeners.size());
    }

    /** 
     * Notify the listeners of a created, updated or deleted problem report.
     */
    public static void notifyListeners (String theVerb,
                                        TWGProblemReport theReport,
                                        DataValue theContext)
    {
        // Iteration locks the listener list itself; register and unregister do not take this lock,
        // so the list can still change during a notification.
        synchronized (listeners)
        {
            try
            {
                // Size is read again on each pass, so a listener removed mid-loop shortens the
                // walk and may cause the next one to be skipped.
                for (int i=0;i<listeners.size();i++)
                {
                    TWGProblemReportUpdateListener l = (TWGProblemReportUpdateListener)listeners.elementAt(i);
                    if (l != null)
                    {
                        // Verbs are matched case-sensitively; any verb other than CREATE, UPDATE
                        // or DELETE notifies nobody.
                        if (theVerb.equals("CREATE"))
                        {
                            l.createProblemReport(theReport,theContext);
                        }
                        else if (theVerb.equals("UPDATE"))
                        {
                            l.updateProblemReport(theReport,theContext);
                        }
                        else if (theVerb.equals("DELETE"))
                        {
                            l.deleteProblemReport(theReport,theContext);
                        }
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // listener list shrank during notification; ignored
            }
        }
    }

    private static Vect listeners = new Vect();
}
