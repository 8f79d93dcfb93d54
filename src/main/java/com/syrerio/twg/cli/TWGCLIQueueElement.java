package com.syrerio.twg.cli;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

/** Class that one should extend in order to add a request to the
 * command queue.
 * <p>
 */
public abstract class TWGCLIQueueElement 
{

	protected String userName   = null;
	protected String bundleName = null;
	protected String cmdName    = null;
	protected String [] args    = null;
	protected String [] files   = null;
	protected Locale locale     = null;
	protected String codePage   = null;
	protected java.io.Writer stdout = null;
	protected java.io.Writer stderr = null;
	protected java.io.Reader stdin  = null;

// <> Construction
	/** Constructor
     * @param _codePage - The code page of this request context. ie. 037, 1047
	 * @param _stdout - A Writer object where the commands place the output.
	 * @param _stderr - A Writer object where the commands place the errors.
	 * @param _stdin - A Reader object where the command reads input.
	 */
	public TWGCLIQueueElement (String _userName, String _bundleName, 
                               String _cmdName, String [] _args, String [] _files,
                               Locale _locale, String _codePage,
                               java.io.Writer _stdout,
                               java.io.Writer _stderr,
                               java.io.Reader _stdin) 
	{
		userName    = _userName;
		bundleName  = _bundleName;
		cmdName     = _cmdName;
		args        = _args;
		files       = _files;
		locale      = _locale;
        codePage    = _codePage;

		stdout      = _stdout;
		stderr      = _stderr;
		stdin       = _stdin;
	}// TWGCLIQueueElement

// <> Public Methods
	public String getUserName()   { return userName; }
	public String getBundleName() { return bundleName; }
	public String getCommandName(){ return cmdName; }
	public String [] getCommandArgs() 
								  { return args; }
	public String [] getFiles()   { return files; }
	public Locale getLocale()     { return locale; }
    public String getCodePage()   { return codePage; }
	public java.io.Writer getStdout() { return stdout; }
	public java.io.Writer getStderr() { return stderr; }
	public java.io.Reader getStdin() { return stdin; }

	public int preProcess() throws IOException 
	{
		return 0; // TWGCLIBundle.RC_SUCCESS
	}// preProcess

	public abstract void executionComplete(int rc);

}// End of class TWGCLIQueueElement
