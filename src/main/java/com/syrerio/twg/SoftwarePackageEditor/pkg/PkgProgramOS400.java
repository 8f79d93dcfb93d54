package com.syrerio.twg.SoftwarePackageEditor.pkg;

import java.util.ArrayList;

/**
 * PkgProgramOS400 represents a single program within the Pkg
 * OS/400 environment. In addition to providing the path and the
 * arguments it also contain information for the program type.
 * 
 * @see PkgProgram
 */
public class PkgProgramOS400
	extends PkgProgram
{
	/**
	 * Contains whether this program is a QShell program or not.
	 * 
	 * @see #isQShell()
	 * @see #setQShell(boolean)
	 */
	private boolean	_qshell = true;

	/**
	 * Creates a "null" program record.
	 */
	public PkgProgramOS400() {
	}

	/**
	 * Creates a program record from the given string.
	 * 
	 * @param prog the program string
	 * @param qshell whether or not the program using QShell (default)
	 */
	public PkgProgramOS400(String prog, boolean qshell) {
		super(prog, '/');
		_qshell = qshell;
	}

	/**
	 * Creates a program record from the given path and arguments.
	 * 
	 * @param path the path to the executable
	 * @param args the arguments to pass along to the program
	 * @param qshell whether or not the program using QShell (default)
	 */
	public PkgProgramOS400(String path, String args, boolean qshell) {
		super(path, args);
		_qshell = qshell;
	}

	/**
	 * Sets whether or not the program using QShell (default).
	 * 
	 * @param qshell whether or not using QShell
	 * @see #isQShell()
	 */
	public void setQShell(boolean qshell) {
		_qshell = qshell;
	}

	/**
	 * Returns whether or not the program using QShell (default).
	 * 
	 * @return whether or not using QShell
	 * @see #setQShell(boolean)
	 */
	public boolean isQShell() {
		return _qshell;
	}

	/**
	 * Converts the type to a representation for the package
	 * configuration file.
	 * 
	 */
	public String toStoreType() {
		return (_qshell ? "1" : "0");
	}

	/**
	 * Given a path, argument-list and type, all in the package configuration
	 * format, this method adds the set of equivalent program records to
	 * the given array list. If there were any records already in the
	 * list, the new records will be added <b>after</b> the existing
	 * records.
	 * 
	 * @param rc the array list where results will reside
	 * @param path the program path
	 * @param args the arguments
	 * @param type the shell type
	 */
	public static void parse(ArrayList rc, String path, String args, String type) {
		// Stored paths and arguments are separated by the 0x06 character
		Tokenizer	pst = new Tokenizer(path, '\u0006');
		Tokenizer	ast = new Tokenizer(args, '\u0006');
		Tokenizer	tst = new Tokenizer(type, ',');

		while(pst.hasMoreTokens()) {
			rc.add(new PkgProgramOS400(pst.nextToken(), ast.nextToken(), tst.nextToken().equals("1")));
		}
	}
}
