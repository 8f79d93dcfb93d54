package com.syrerio.twg.procman.api;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.procman.ExecuteCommand;

/**
 * <B>DISCRIPTION: </B>
 * <PRE>
 * This class extends the procman command class ExecuteCommand and
 * exposes its methods as public.
 * </PRE>
 */
public class ExecuteCommandAPI extends ExecuteCommand
{
	/**
	 * <B>DISCRIPTION: </B>
	 * <PRE>
	 * Load destination from a moid.  Returns boolean indicating success.
	 * </PRE>
	 * @param moid MOID of Processes resource container.
	 * @return	true - success<br>
	 * 			false - failure
	 */
	public boolean setDestinationFromMoid(long moid)
	{
		// Each override only forwards to ExecuteCommand, so behaviour, null handling and failure
		// results are exactly those of the superclass; this class adds no state of its own.
		return (super.setDestinationFromMoid(moid));
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * <PRE>
	 * Load destination from a moid and SN.  Returns boolean indicating success.
	 * </PRE>
	 * @param moid MOID of Processes resource container.
	 * @param sn specify which SN the moid is Remote on
	 * @return	true - success<br>
	 * 			false - failure
	 */
	public boolean setDestinationFromMoid(long moid, ServiceNode sn)
	{
		// Same lookup as the one-argument form, but the moid is resolved on the given service node
		// instead of the default one.
		return (super.setDestinationFromMoid(moid, sn));
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * <PRE>
	 * Sets the command line.
	 * </PRE>
	 * @param CmdLine specify command line.
	 */
	public void setCommandLine(String CmdLine)
	{
		// The value set here is the raw line; getCommandLine may differ once buildCommandLine has
		// run.
		super.setCommandLine(CmdLine);
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * This method sets the timeout value for command execution.
	 * <PRE>
	 * </PRE>
	 * @param timeout the timeout value.
	 */ 
	public void setTimeout(int timeout)
	{
		super.setTimeout(timeout);
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Returns timeout value that has been currently set with setTimeout.
	 * <PRE>
	 * </PRE>
	 * @return	the timeout that's been set with setTimeout()
	 */
	public int getTimeout()
	{
		return (super.getTimeout());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Builds the command line.
	 * <PRE>
	 * </PRE>
	 * @return	true - success<br>
	 * 			false - failure
	 */
	public boolean buildCommandLine()
	{
		// Call after the destination and command line are set; the result reports whether the
		// superclass could assemble a runnable line.
		return (super.buildCommandLine());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Current Commandline.
	 * <PRE>
	 * </PRE>
	 * @return Command Execution String
	 */
	public String getCommandLine()
	{
		return (super.getCommandLine());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Is Ready to run.
	 * <PRE>
	 * </PRE>
	 * @return	true -  ready<br>
	 * 			false - not ready
	 */
	public boolean isReady()
	{
		// Reflects the superclass state, so check it after setting destination and command line
		// and before running.
		return (super.isReady());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Set to capture output from command?
	 * <PRE>
	 * </PRE>
	 * @param YesOrNo specify Yes or No to capture output.
	 */
	public void setCapture(boolean YesOrNo)
	{
		super.setCapture(YesOrNo);
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Determine if Output is to be captured
	 * <PRE>
	 * </PRE>
	 * @return	true - capture<br>
	 * 			false - not capture
	 */
	public boolean getCapture()
	{
		return (super.getCapture());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Run commad in background.
	 * <PRE>
	 * </PRE>
	 * @param YesOrNo specify Yes or no to run in background
	 */
	public void setAsynch(boolean YesOrNo)
	{
		super.setAsynch(YesOrNo);
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Set command to run in background?
	 * <PRE>
	 * </PRE>
	 * @return	true - run command in background<br>
	 * 			false - not run in background
	 */
	public boolean getAsynch()
	{
		return (super.getAsynch());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Is Command set to wait ?
	 * <PRE>
	 * </PRE>
	 * @return	true - wait for command<br>
	 * 			false - do NOT wait for command
	 */
	public boolean getSynch()
	{
		// Kept separate from getAsynch; both come straight from the superclass, with no check here
		// that they disagree.
		return (super.getSynch());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Assign a User Id for execution
	 * <PRE>
	 * </PRE>
	 * @param ID set the user id to run command.
	 */
	public void setUserId(String ID)
	{
		super.setUserId(ID);
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * return userid.
	 * <PRE>
	 * </PRE>
	 * @return	username being used to execute command
	 */
	public String getUserId()
	{
		return (super.getUserId());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * 
	 * <PRE>
	 * Assign a Password for execution
	 * </PRE>
	 * @param password specify the password to run the command.
	 */
	public void setPassword(String password)
	{
		super.setPassword(password);
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Return Password.
	 * <PRE>
	 * </PRE>
	 * @return	Password being used to execute command
	 */
	public String getPassword()
	{
		// Hands the stored password back to any caller, since the superclass value is exposed
		// unchanged.
		return (super.getPassword());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * 
	 * <PRE>
	 * Get command execution return code.
	 * </PRE>
	 * @return command execution return code.
	 */
	public int getExecRC()
	{
		return (super.getExecRC());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Return output stream.
	 * <PRE>
	 * &nbsp;
	 * </PRE>
	 * @return	command output
	 */
	public byte[] getOutput()
	{
		// Output is only collected when capture was enabled with setCapture before the run.
		return (super.getOutput());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * 
	 * <PRE>
	 * Set the directory to run the command.
	 * </PRE>
	 * @param Cwd specify working directory to run the command
	 */
	public void setCWD(String Cwd)
	{
		super.setCWD(Cwd);
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Get the current working directory.
	 * <PRE>
	 * </PRE>
	 * @return	working directory
	 */
	public String getCWD()
	{
		return (super.getCWD());
	}

	/**
	 * <B>DISCRIPTION: </B>
	 * Get the current target MOID from this execute command.
	 * <PRE>
	 * </PRE>
	 * @return	moid of target
	 */
	public long getTargetMOID() 
	{ 
		return (super.getTargetMOID()); 
	}
	
	/**
	 * <B>DISCRIPTION: </B>
	 * Serialize this ExecuteCommand.
	 * &nbsp;
	 * <PRE>
	 * </PRE>
	 * @return byte[] of this ExecuteCommand in a flat form
	 */
	public byte[] serialize()
	{
		// The flat form produced here is the input deserialize expects, so both must stay paired
		// with the superclass format.
		return (super.serialize());
	}
	
	/**
	 * <B>DISCRIPTION: </B>
	 * Deserialize this ExecuteCommand.
	 * &nbsp;
	 * <PRE>
	 * </PRE>
	 * @param stream byte data of a flat ExecuteCommand object.
	 * @return true if successful
	 */
	public boolean deserialize(byte[] stream)
	{
		// A false result means the stream could not be read as a flat ExecuteCommand; the object
		// state is then whatever the superclass left.
		return (super.deserialize(stream));
	}
	
}
