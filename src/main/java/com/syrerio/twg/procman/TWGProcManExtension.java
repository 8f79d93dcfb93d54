package com.syrerio.twg.procman;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGExtensionTermException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

/**
 * <code>TWGProcManExtension</code> extends the <code>TWGExtension</code>
 * base class
 *
 * This class manages the task instances for this extension.
 */
public class
    TWGProcManExtension
    extends TWGExtension
{
    /**
     * Declares names of classes which must be registered to be supported
     * by the extension. Nothing is registered here.
     */
    public void
    InitClassRegistration()
    throws TWGExtensionInitException
    {
    }

    /**
     * Creates the process management default tasks that don't exist yet.
     */
    public void
    InitClassInstances()
    throws TWGExtensionInitException
    {
        boolean err = false;

        // All four tasks are created only when the ProcMan task id is missing, so a failure
        // partway through leaves the earlier tasks in place and the later ones are not retried.
        if( !TWGTask.isTaskID("Tivoli|ProcMan") )
        try {
            // Each constructor call creates the task from its properties file; the object is never
            // read.
            TWGDefaultTask procmanTask =
            new TWGDefaultTask("com/syrerio/twg/procman/ProcMan.properties");

            // process monitor task
            procmanTask = 
            new TWGDefaultTask("com/syrerio/twg/procman/ProcManMon.properties");

            // ProcManNIT task
            procmanTask = 
            new TWGDefaultTask("com/syrerio/twg/procman/ProcManNIT.properties");

            // ProcMonDelete task
            procmanTask = 
            new TWGDefaultTask("com/syrerio/twg/procman/ProcMonDelete.properties");
        }
        catch( TWGTaskCreationException e ){
            e.printStackTrace();
            err = true;
        }

        if( !TWGTask.isTaskID("Tivoli|ProcMan|Publish") ){
            try {
                new TWGDefaultTask("com/syrerio/twg/procman/ProcManPublish.properties");
            }
            catch( TWGTaskCreationException e ){
                e.printStackTrace();
                err = true;
            }
        }
        // Both groups are attempted before failing, so one group's error doesn't block the other.
        if (err) {
            throw new TWGExtensionInitException("error creating TWGDefaultTask(s)");
        }
        return;
    }

    /**
     * Completes the extension initialization. Nothing to do here.
     */
    public void
    InitCompletion()
    throws TWGExtensionInitException
    {
        boolean err = false;

        if (err) {
            throw new TWGExtensionInitException();
        }
        return;
    }

    /**
     * Begins the extension termination. Nothing to do here.
     */
    public void
    TermBegin()
    throws TWGExtensionTermException
    {
        boolean err = false;

        if (err) {
            throw new TWGExtensionTermException();
        }
        return;
    }

    /**
     * Completes the extension termination. Nothing to do here.
     */
    public void
    TermComplete()
    throws TWGExtensionTermException
    {
        boolean err = false;

        if (err) {
            throw new TWGExtensionTermException();
        }
        return;
    }
}
