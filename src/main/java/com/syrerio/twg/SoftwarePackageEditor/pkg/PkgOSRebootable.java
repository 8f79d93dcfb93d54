package com.syrerio.twg.SoftwarePackageEditor.pkg;

/**
 * Interface for software package objects that can reboot the machine after
 * installation/removal.
 */
public interface PkgOSRebootable
{
	/**
	 * Determines if the machine will be restarted after the software package
	 * is installed/removed.
	 * @return <code>true</code> if the machine will be restarted;
	 *		   <code>false</code> otherwise
	 */
	public boolean isReboot();

	/**
	 * Sets whether the machine should be restarted after the software package
	 * is installed/removed.
	 * @param reboot	Whether the machine should be restarted after the
	 *					software package is installed/removed
	 */
	public void setReboot(boolean reboot);
}
