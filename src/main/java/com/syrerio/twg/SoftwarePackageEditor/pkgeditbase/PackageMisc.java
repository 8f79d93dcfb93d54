/*
 * Gives the package editor its temp data directory and looks up the primary product OEM id,
 * choosing the license source by whether the code runs in the console.
 */
package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.IOException;

public class PackageMisc
{
    /**
     * Return the file location for the temp data used by the package
     * editor.
     */
    public static final String getConTempDir()
    {
        // The result has no trailing separator, so callers must add one before appending a file
        // name.
        return TWGEnvironment.getTempDataDirectory() + File.separator + "swd";
    }

    /**
     * Return OEMID
     */
    public static int getOEMID() throws IOException
    {
        int rc = 0;

        // Outside the console, the config properties and license keys are loaded first, before
        // License is asked for the id.
        if(!TWGConVersion.isInConsole())
        {
                  TWGConfigProperties.initialize();
                  License.loadKeys();
            rc= License.getPrimaryProductOEMID();
        }
        else
        {
            rc= TWGConLicenses.getPrimaryProductOEMID();
        }
        return rc;
    }
}
