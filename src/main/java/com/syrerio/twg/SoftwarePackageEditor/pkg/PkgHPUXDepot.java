package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;

import java.util.ArrayList;

public class PkgHPUXDepot extends PkgImporterUnix {
	
	// Keywords specific to HP-UX depot
	public static final String HPUX_IMPORTER_VALUES = "hpux_importer_values";
	
	/**
	 * The swcopy command text sits in the path field and the depot source is prepended to
	 * SWCOPY_END, so one post-program copies one depot into the agent temp directory under $PWD.
	 */
	private static final String SWCOPY_BEG = "swcopy -x enforce_dependencies=false -s ", SWCOPY_END = " \\* @ $PWD/" + PkgLibs.getAgentTempDirectory();
	/**
	 * Preview pass (-p) over the copied depots; save() queues it after every swcopy and before the
	 * real swinstall.
	 */
	private static final String SWINSTALL_PRE_PATH = "swinstall",
	SWINSTALL_PRE_ARGS = "-p -s $PWD/" + PkgLibs.getAgentTempDirectory() + " \\*";
	private static final String SWINSTALL_PATH = "swinstall",
	SWINSTALL_ARGS = "-s $PWD/" + PkgLibs.getAgentTempDirectory() + " \\*";
	private static final String SWREMOVE = "swremove";
	
	private String _optFile = "", _sesFile = "";

	public PkgHPUXDepot() {
		super();
	}
	
	public PkgHPUXDepot(boolean install) {
		super(install);
	}

	public PkgHPUXDepot(TWGPackageDefinition def) {
		super(def);
	}
	
	public int getType() {
		// Install and removal are stored as distinct package types, 15 and 18; load() maps the
		// type back with "== 15".
		return isInstall() ? 15 : 18;
	}
	
	public String getOptionFile() {
		return _optFile;
	}
	
	public void setOptionFile(String o) {
		_optFile = o != null ? o : "";
	}
	
	public String getSessionFile() {
		return _sesFile;
	}
	
	public void setSessionFile(String s) {
		_sesFile = s != null ? s : "";
	}

	/**
	 * The last post-program carries the -X and -S arguments, so it must be the swinstall or
	 * swremove line that save() adds last.
	 */
	public void load(TWGPackageDefinition def) {
		super.load(def);
		
		// Get the package type
		setInstall(getPkg().getType() == 15);
		
		ArrayList progs = getOS().getPostPrograms();
		
		String args = null, tmp = null;
		// Both branches read the last post-program; an empty list throws
		// IndexOutOfBoundsException.
		if (isInstall()) {
			// The depots come from HPUX_IMPORTER_VALUES,
			// so only the swinstall args are needed here
			int progSize = progs.size();
			int cutIndex = progSize - 1;
			args = ((PkgProgram)progs.get(cutIndex)).getArgs();
		} else {
			args = ((PkgProgram)progs.get(progs.size() - 1)).getArgs();
 		}
		
		// it should always be the last program
		
		// get the -X file
		tmp = PkgLibs.getopt(args, "-X");
		// The argument is a destination path; the package file with that destination gives back
		// the source path the user chose.
		if (tmp != null)
			setOptionFile(getPkg().getFileByDst(tmp).getSrc());
		
		// get the -S file
		tmp = PkgLibs.getopt(args, "-S");
		if (tmp != null)
			setSessionFile(getPkg().getFileByDst(tmp).getSrc());
		
		// Get the HPUX_IMPORTER_VALUES
		String[] tokens = PkgUtilities.getTokens(def.keywords.get(HPUX_IMPORTER_VALUES).toString(), ',');
		for (int i = 0; i < tokens.length; i++)
			addNativePkg(tokens[i]);
	}

	/**
	 * Rebuilds files and post-programs from scratch, so calling it again does not accumulate
	 * entries.
	 */
	public void save(TWGPackageDefinition def) throws PkgException {
		initializeForSave();
		
		StringBuffer buf = new StringBuffer(128);
		PkgFile file = null;
		ArrayList depots = getNativePkgs();
		if (isInstall()) {
			// For all the depots, add them to the files and a post-program
			for (int i = 0; i < depots.size(); i++) {
				// For each depot, add a post-program: swcopy and add the file
				file = new PkgFile(depots.get(i).toString(), false);
				
				buf.setLength(0);
				buf.append(
						new StringBuffer("$PWD/").append(
						PkgLibs.getAgentTempDirectory()).append('/').append(
						file.getDst()).toString());
				buf.append(SWCOPY_END);
				
				getOS().addPostProgram(new PkgProgram(SWCOPY_BEG, buf.toString()));
				
				// Add the file to the list
				getPkg().addFile(file);
			}
			
			// swinstall -p
			getOS().addPostProgram(new PkgProgram(SWINSTALL_PRE_PATH, SWINSTALL_PRE_ARGS));
			
			// swinstall
			buf.setLength(0);
			// Option and session files are appended as " -X dst" and " -S dst" and added to the
			// package files so they travel with it.
			buf.append(SWINSTALL_ARGS);
			
			// Add the option and session file
			if (_optFile.length() > 0) {
				file = new PkgFile(_optFile, false);
				buf.append(" -X ").append(file.getDst());
				getPkg().addFile(file);
			}
			if (_sesFile.length() > 0) {
				file = new PkgFile(_sesFile, false);
				buf.append(" -S ").append(file.getDst());
				getPkg().addFile(file);
			}
			getOS().addPostProgram(new PkgProgram(SWINSTALL_PATH, buf.toString()));
		} else {
			// Add the option and the session file
			if (_optFile.length() > 0) {
				file = new PkgFile(_optFile, false);
				// The removal line starts empty, so -X carries no leading space; the depot names
				// follow, each with a trailing space.
				buf.append("-X ").append(file.getDst());
				getPkg().addFile(file);
			}
			if (_sesFile.length() > 0) {
				file = new PkgFile(_sesFile, false);
				buf.append(" -S ").append(file.getDst());
				getPkg().addFile(file);
			}
			
			// Add the depot file names
			for (int i = 0; i < depots.size(); i++)
				buf.append(depots.get(i).toString()).append(' ');
				
			getOS().addPostProgram(new PkgProgram(SWREMOVE, buf.toString()));
		}
			
		// List the depots in HPUX_IMPORTER_VALUES separated by commas
		buf.setLength(0);
		for (int i = 0; i < depots.size(); i++)
			buf.append(depots.get(i).toString()).append(',');
		// Only written when at least one depot exists; the trailing comma is cut, so "a,b,"
		// becomes "a,b".
		if (buf.length() > 0)
			def.keywords.put(PkgHPUXDepot.HPUX_IMPORTER_VALUES,
							 buf.toString().substring(0, buf.length() - 1));
			
		// Runs last: the platform prefix in the base save depends on the files added above.
		super.save(def);
	}
	
	protected int getOSType() {
		return 128;
	}
}
