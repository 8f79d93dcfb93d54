package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.log.TWGRas;

/**
 * File name and version of a driver belonging to an update.
 */
public class IBMUpdateDriverInfo 
{
	// FIELDS/VARS	
	private String                   fileName = null;
	private String                   version  = null;
	
	public IBMUpdateDriverInfo(String fileName, String version)
	{
		// Tracing is checked first so the message string is only built when software distribution
		// tracing is on.
		if (TWGRas.isTraceSW_DIST)
		{
		  TWGRas.debug(262144L,
		    			"IBMUpdateDriverInfo.IBMUpdateDriverInfo() - filename = " //$NON-NLS-1$ 
		               + fileName + " version = " + version); //$NON-NLS-1$
		}
		
		// Either value may be null; it is stored without checks.
		this.fileName = fileName;
		this.version  = version;
	}

	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() 
	{
		return fileName;
	}

	/**
	 * @return Returns the version.
	 */
	public String getVersion() 
	{
		return version;
	}			
}
