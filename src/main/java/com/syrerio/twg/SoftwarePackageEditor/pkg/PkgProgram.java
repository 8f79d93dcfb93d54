package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * PkgProgram represents a single program within the Pkg environment.
 * It will maintain both the path and arguments for simplified
 * manipulation. Functions will be provided for manipulating these
 * as needed.
 * 
 * <p>A PkgProgram will be used both for full paths and commands,
 * depending on the usage. </p>
 * 
 * @see Pkg
 */
public class PkgProgram implements Cloneable, Serializable {
	/**
	 * The delimiter between fields. Constant equal to ','.
	 */
	public static final char DELIMITER = ',';

	/**
	 * The default file separator to use if none is specified.
	 */
	public static final char DEFAULT_SEPARATOR = '\\';

	/**
	 * The absolute path to this program (e.g. the executable or batch file).
	 * This will be merged with args for display as one text string, but
	 * for storage they are split and merged with a delimiter.
	 * 
	 * @see #getPath()
	 * @see #setPath(String)
	 */
	protected String path = null;

	/**
	 * The arguments to pass to this script. This will be merged with
	 * this script for display as one text string, but for storage they
	 * are split and merged with a delimiter.
	 * 
	 * @see #getArgs()
	 * @see #setArgs(String)
	 */
	protected String args = null;

	/**
	 * The file separator to use. Paths stored with a leading "//" are
	 * always given the UNC (\) separator.
	 */
	protected char separator;

	/**
	 * Creates a "null" program record.
	 */
	public PkgProgram() {
		this(null, null, DEFAULT_SEPARATOR);
	}

	/**
	 * Creates a program record with the given path and arguments.
	 * The default separator is assumed.
	 * 
	 * @param path the path to the executable
	 * @param args the arguments to pass along to the program
	 */
	public PkgProgram(String path, String args) {
		this(path, args, DEFAULT_SEPARATOR);
	}

	/**
	 * Creates a program record with the given path and arguments.
	 * 
	 * @param path the path to the executable
	 * @param args the arguments to pass along to the program
	 * @param sep the file separator to use (if not UNC)
	 */
	public PkgProgram(String path, String args, char sep) {
		setPath(path);
		setArgs(args);
		separator = sep;
	}

	/**
	 * Creates a program record from the given string.
	 * 
	 * @param prog the program string
	 * @param sep the file separator to use
	 */
	public PkgProgram(String prog, char sep) {
		int		s = prog.indexOf(' ');

		if(s == -1) {
			path = prog;
			args = "";
		} else {
			int	q = prog.indexOf('\"',1);

			if(prog.charAt(0) == '\"' && q != -1) {
				path = prog.substring(0, q+1);
				args = prog.substring(q+1, prog.length());
			} else {
				path = prog.substring(0, s);
				args = prog.substring(s+1, prog.length());
			}
		}

		separator = sep;
	}

	/**
	 * Creates a program record with the given path and arguments.
	 * 
	 * @param path the path to the executable
	 * @param args the arguments to pass along to the program
	 * @param sep the file separator to use
	 * @param stored whether or not the path and args come from
	 * the configuration file
	 */
	private PkgProgram(String path, String args, char sep, boolean stored) {
		this(path, args, sep);

		if(stored) {
			if (this.path.startsWith("//")) {
				this.path = this.path.replace('/', '\\');
			}
			else this.path = this.path.replace('/', separator);
		}
	}

	/**
	 * Gets the path.
	 * 
	 * @return the path
	 * @see #setPath(String)
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the path.
	 * 
	 * @param path the path
	 * @see #getPath()
	 */
	public void setPath(String path) {
		this.path = (path != null ? path : "");
	}

	/**
	 * Gets the arguments.
	 * 
	 * @return the arguments
	 * @see #setArgs(String)
	 */
	public String getArgs() {
		return args;
	}

	/**
	 * Sets the arguments.
	 * 
	 * @param args the arguments
	 * @see #getArgs()
	 */
	public void setArgs(String args) {
		this.args = (args != null ? args : "");
	}

	/**
	 * Returns whether or not the path refers to a UNC resource.
	 * 
	 * @return whether or not the path refers to a UNC resource
	 */
	public boolean isUNC() {
		return path.startsWith("\\\\");
	}

	/**
	 * Returns whether the given object is equal to this one (same
	 * class and arguments and path).
	 * 
	 * @param obj the object
	 * @return whether the given object is equal to this one
	 */
	public boolean equals(Object obj) {
		if(obj == null || !obj.getClass().equals(getClass()))
			return false;
		else {
			PkgProgram	p = (PkgProgram) obj;
			return (path.equals(p.path) && args.equals(p.args));
		}
	}

	/**
	 * Converts the path to a representation for the package configuration
	 * file.
	 * 
	 * @return the path to store
	 * @see #toStoreArgs()
	 */
	public String toStorePath() {
		String	rc = path.replace('\\', '/');
		
		if (rc.startsWith("\\\\")) {
			rc = rc.replace('\\', '/');
		}
		
		return PkgUtilities.escape(rc, false);
	}

	/**
	 * Converts the arguments to a representation for the package
	 * configuration file.
	 * 
	 * @return the arguments to store
	 * @see #toStorePath()
	 */
	public String toStoreArgs() {
		return PkgUtilities.escape(args, false);
	}

	/**
	 * Returns a string representation of the program record.
	 * 
	 * @return a string representation of the program record.
	 */
	public String toString() {
		if(args.length() == 0)
			return path;
		else
			return path + ' ' + args;
	}

	/**
	 * Given a path and an argument-list, both in the package configuration
	 * format, this method returns the set of equivalent program records (as
	 * a new <code>ArrayList</code>).
	 * 
	 * @param path the program path
	 * @param args the arguments
	 * @param sep the file separator to use
	 * @return the new, parsed array list
	 */
	public static ArrayList parse(String path, String args, char sep) {
		ArrayList	rc = new ArrayList();
		parse(rc, path, args, sep);
		return rc;
	}

	/**
	 * Adds the set of program records for the given path and arguments
	 * to the given array list. If there were any records already in the
	 * list, the new records will be added <b>after</b> the existing
	 * records.
	 * 
	 * @param rc the record list to add to
	 * @param path the program path
	 * @param args the arguments
	 * @param sep the file separator to use
	 */
	public static void parse(ArrayList rc, String path, String args, char sep) {
		// Stored paths and arguments are separated by the 0x06 character
		Tokenizer	pst = new Tokenizer(path, '\u0006');
		Tokenizer	ast = new Tokenizer(args, '\u0006');

		while(pst.hasMoreTokens()) {
			rc.add(new PkgProgram(pst.nextToken(), ast.nextToken(), sep, true));
		}
	}
}
