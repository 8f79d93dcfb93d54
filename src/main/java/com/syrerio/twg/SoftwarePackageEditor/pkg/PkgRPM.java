package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;

/**
 * Represents a Linux RPM package importer.
 * 
 * @see PkgOSLinux
 */
public class PkgRPM extends PkgImporterUnix {

	/**
	 * Linux Importer values array key. Constant equal to "linux_importer_values".
	 */
	public static final String LINUX_IMPORTER_VALUES = "linux_importer_values";
	/**
	 * The extension to look for which indicates
	 * that a file is a native Linux RPM package.
	 */
	private static final String RPM_EXT = ".rpm";
	  
	/**
	 * The command to use when rpm is run for an install.
	 */
    private static final String RPM_INSTALL = "export LD_ASSUME_KERNEL=;rpm -i " + PkgLibs.getAgentTempDirectory() + "/*.rpm";

	/**
	 * The command to use when rpm is run for an uninstall.
	 */
	private static final String RPM_UNINSTALL ="rpm -e ";

	/**
	  * The operating system enumeration.
	  */
	private int targetPlatform = 256;

  	/**
	  * Creates a specialized Pkg object with all default attributes.
	  */
	public PkgRPM() {
	}

	/**
	 * Creates a specialized PkgImporterUnix object for the given target platform.
	 * 
	 * @param targetPlatform
	 *          the target platform type
	 */
	public PkgRPM(int targetPlatform) {
		super();
		if (TWGRas.isTraceSW_DIST) 
			TWGRas.entry(262144L,"Entering PkgRPM.PkgRPM() - targetPlatform = " + targetPlatform);

		this.targetPlatform = targetPlatform;
	}

  	/**
	  * Creates a specialized Pkg object with all default attributes.
	  * 
	  * @param install
	  *            whether or not the operating system actions are for install or
	  *            removal.
	  */
	public PkgRPM(boolean install) {
		super(install);
	}
	/**
	 * Creates an RPM object described by the given package definition.
	 */
	public PkgRPM(TWGPackageDefinition def) {
		super(def);
	}

	/**
	 * Gets the type of operating system represented.
	 * 
	 * @return the type of operating system represented
	 */
	public int getType() {
		// Install and removal report different type codes; load uses code 9 to tell which mode a
		// stored package is in.
		return isInstall() ? 9 : 19;
	}

	/**
	 * Loads the member values from the given package definition.
	 */
	public void load(TWGPackageDefinition def) {
		super.load(def);

		// The mode is taken from the stored package type rather than from the constructor
		// argument, so it matches the saved data.
		setInstall(getPkg().getType() == 9);

		if (isInstall()) {
			ArrayList	files = getPkg().getFiles();

			for (int i =0 ; i < files.size() ; i++) {
				// For install, the native packages are found from the sources of the package's
				// file list.
				addNativePkg(((PkgFile)files.get(i)).getSrc());
			}
			// The cast fails if "platform_type" is missing or is not an Integer: unboxing a null
			// throws a NullPointerException, and a value of another type throws a
			// ClassCastException.
			targetPlatform = (Integer)def.keywords.get("platform_type");
		} 
		else {
			// For removal, the names come from the comma-joined list that save writes under
			// LINUX_IMPORTER_VALUES. A missing key throws here.
			String[] tokens = PkgUtilities.getTokens(def.keywords.get(PkgRPM.LINUX_IMPORTER_VALUES).toString(), 
				',');

			targetPlatform = (Integer)def.keywords.get("platform_type");

			for (int i = 0; i < tokens.length; i++) {
				addNativePkg(tokens[i]);
			}
		} 
	}

	/**
	 * Saves the member values to the given package definition.
	 */
	public void save(TWGPackageDefinition def) 
	  throws PkgException 
	{
		if (TWGRas.isTraceSW_DIST) TWGRas.debug(262144L,"PkgRPM.save()");

		// Runs before anything is added, so the files and post program below go into the freshly
		// prepared state for the target platform.
		initializeForSave(targetPlatform);
		ArrayList	rpms = getNativePkgs();
		StringBuffer	buf = new StringBuffer(64);

		if(isInstall()) {
			// For install the command uses a wildcard over the agent temp directory, so each RPM
			// is attached as a file instead of being named in the command.
			buf.append(RPM_INSTALL);

			for(int i = 0; i < rpms.size(); i++) {
				getPkg().addFile(new PkgFile(rpms.get(i).toString(), false));
			}
		} else {
			buf.append(RPM_UNINSTALL);

			// Each RPM name is followed by a space, so the uninstall command ends with a trailing
			// space.
			for(int i = 0; i < rpms.size(); i++)
				buf.append(rpms.get(i).toString()).append(' ');
		}

		getOS().addPostProgram(new PkgProgram(buf.toString(),""));

		buf.setLength(0);
		for(int i = 0; i < rpms.size(); i++) {
		   buf.append(rpms.get(i).toString()).append(',');
		}

		// The trailing comma is cut off. For example, "a.rpm,b.rpm," becomes "a.rpm,b.rpm". With
		// no RPMs, the key is not written at all.
		if (buf.length() > 0) def.keywords.put(PkgRPM.LINUX_IMPORTER_VALUES, buf.toString() 
				.substring(0, buf.length()-1));
				   
		super.save(def);
	  
	}

	public int getTargetPlatform() {
		return targetPlatform;
	}

	public void setTargetPlatform(int platform) {
		this.targetPlatform = platform;
	}

	protected int getOSType() {
		// Any target other than 64 maps to 256.
		if (targetPlatform == 64) {
			return 64;
		} 
		return 256;

	}
}
