/*
 * At InitCompletion, checks the wizard's task id and, when it is absent, builds a TWGDefaultTask
 * from the named properties file, reporting any failure as an initialization error.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGExtension;
import com.syrerio.twg.engine.TWGExtensionInitException;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCreationException;

/*
 * Creates the EAPWizard default task when it is not registered yet.
 */

public class EAPWizExtension extends TWGExtension
{
    public void InitCompletion() throws TWGExtensionInitException
    {

        if (!TWGTask.isTaskID("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard"))
        {
            try
            {
                // The new task object is not kept; the task is defined by the named properties
                // file.
                new TWGDefaultTask("com/syrerio/twg/alertmgr/EAPWizard.properties");
            }
            catch (TWGTaskCreationException e)
            {
                e.printStackTrace();
                System.out.println("TWGTaskCreationException ");
                // The failure is printed and then rethrown; the message appends the cause text
                // directly to the fixed text, with no separator.
                throw new TWGExtensionInitException("Error creating EAPWizard default task"+e.toString());
            }
        }
    }
}
