package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

/**
 * Extension that creates the ServiceDesk task.
 */

public class ServiceDeskExtension extends TWGExtension
{
    /**
     * Callback for first bootstrapping phase where classes get special
     * registration requests made of them.
     *
     * @throws TWGExtensionInitException  problems with initialization
     */
    public void  InitClassRegistration ()
        throws TWGExtensionInitException
    {
    }

    /**
     * Callback for second bootstrapping phase where the static instances
     * of kernel classes are created.
     *
     * @throws TWGExtensionInitException  problems with initialization
     */
    public void  InitClassInstances ()
            throws TWGExtensionInitException
    {
        // The error is only flagged inside the catch, so the exception is raised after logging and
        // with no chained cause.
        boolean err = false;

        /*
         * Create the Service Desk default task if it doesn't exist yet
         */
        if (!TWGTask.isTaskID ("Tivoli|ServiceDesk"))
        {
            // The task is created only when its id is not yet registered, so a restart does not
            // create it twice.
            try
            {
                // The task is built from this properties resource; a creation failure aborts
                // extension start-up.
                new TWGDefaultTask ("com/syrerio/twg/ServiceDesk/ServiceDesk.properties");
            }
            catch (TWGTaskCreationException e)
            {
                TWGRas.error (8192L, "TWGTaskCreationException : " + e);
                err = true;
            }
        }

        if (err)
        {
            throw new TWGExtensionInitException ();
        }
    }

    /**
     * Things you might need to do before the extension gets turned on.
     */
    public void InitCompletion ()
        throws TWGExtensionInitException
    {
    }

    /**
     * Things to do when a shutdown request is handed to the extension.
     */
    public void TermBegin ()
        throws TWGExtensionTermException
    {
    }

    /**
     * All the leftover clean up work needed by the extension.
     */
    public void TermComplete ()
        throws TWGExtensionTermException
    {
    }
}
