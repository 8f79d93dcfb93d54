package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.util.Locale;

public class TWGGetSysVarsCommand extends Command
{
	/**
	 * Creates command to get server TWG system
	 * variables definitions
	 * 
	 */
	public TWGGetSysVarsCommand(Locale loc)
	{
		super(TWGEventManagerServiceNode.EVENTMGR_GET_SYSVARS);
		
		this.SetDestinationAddress("TWGEventServer");
	 	
		this.AttachInputParm(TWGLocale.toByteBuffer(loc));
	}
	
	/**
	 * Return number of system variable definitions
	 * returned by server
	 * 
	 */
	public int getNumSysVars()
	{
		if (this.ReturnCode()!=0 || this.NumOutputParms()==0)
			return 0;
			
		IntelByteBuffer buff = new IntelByteBuffer(this.OutputParm(0));
		return buff.ReadLONG();
	}

	/**
	 * Return list of system variable definitions returned
	 * by server
	 * 
	 */
	public Vect getSysVars()
	{
		Vect sysvars = null;
		int numSysVars;
		int i;

		if (this.ReturnCode()!=0 || this.NumOutputParms()<2)
			return null;
			
		// Parameter 0 holds the count; definition i sits in output parameter i+1.
		IntelByteBuffer buff = new IntelByteBuffer(this.OutputParm(0));
		numSysVars = buff.ReadLONG();
		
		sysvars = new Vect(numSysVars);
		
		for (i=0; i<numSysVars; i++)
		{
			buff = new IntelByteBuffer(this.OutputParm(i+1));
			sysvars.addElement(new TWGDetail(buff));
		}
	
		return sysvars;
	}

	/**
	 * Return an indication if retrieving the system variable
	 * definitions is successful
	 *
	 * @return boolean indicating best guess
	 */
	public boolean sysVarsOK()
	{
		return (this.ReturnCode() == 0);
	}
	
	/**
	 * Return an indication if system variables is
	 * not supported
	 *
	 * @return boolean indicating best guess
	 */
	public boolean sysVarsNotSupported()
	{
		return (this.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_CMD_CODE);
	}
}
