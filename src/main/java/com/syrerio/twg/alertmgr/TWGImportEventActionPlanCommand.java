package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class TWGImportEventActionPlanCommand extends Command
{
	// Initialized when requested
	
	private boolean getOutput = false;
	
	private boolean validAssociation = false;
	
	private TWGEventFilterHandle[]	filterHandles;
	private TWGActionHandle[] actionHandles;
	private TWGEventActionPlan[] plans;
	
	/**
	 * Conflict bit flags for each object: 1 not valid, 2 version different, 4 name duplicate, 8
	 * existing read-only.
	 */
	private short[] filterConflicts;
	private short[] actionConflicts;
	private short[] planConflicts;
	
	/**
	 * Creates the first pass command for importing a TWG object definition.	
	 * This first pass command verifies the handles for any external objects such as
	 * correlation sets and checks for resource conflicts with the server's current
	 * configuration.
	 *
	 * @param fileName the unique filename to import the definition from
	 * @param loc Locale for externalized messages
	 * @param location where the file resides; 0 means the file is read here and sent along
	 */

	public TWGImportEventActionPlanCommand(String fileName, Locale loc, int location)
	{
		// First-pass input parameters are marker, filename, locale, location and, when location is
		// 0, the file bytes; getLocation depends on this order.
		super(TWGEventManagerServiceNode.EVENTMGR_IMPORT_PLANS);

		// first pass
		String firstpass = "FIRSTPASS";
		byte[] ba;
		String newString;

		this.SetDestinationAddress("TWGEventServer");

	 	// Marker
		ba = new byte[IntelByteBuffer.GetCompUnicodeLength(firstpass)];
		
		IntelByteBuffer.WriteCompUnicode(ba, firstpass, 0);

		this.AttachInputParm(ba);

		// normalize filename
		newString = fileName.replace('\\', '/');
		// Both backslash and the yen sign are turned into '/', so the path sent uses one
		// separator.
		newString = newString.replace('\u00a5', '/');
		fileName = newString;

		ba = new byte[IntelByteBuffer.GetCompUnicodeLength(fileName)];
		
		IntelByteBuffer.WriteCompUnicode(ba, fileName, 0);
		
		this.AttachInputParm(ba);

 	 	this.AttachInputParm(TWGLocale.toByteBuffer(loc));

		ba = new byte[4];
		
		IntelByteBuffer.WriteLONG(ba, location, 0);

		this.AttachInputParm(ba);

		// The file is read here only when location is 0; if reading fails, the error is printed
		// and the file bytes parameter is left out.
		if (location == 0)	
		{
			try
			{
				FileInputStream f = new FileInputStream(fileName);
				// available() is taken as the file size and a single read() fills the buffer; a
				// short read leaves the tail zero.
				ba = new byte[f.available()];
				f.read(ba);
				f.close();
				this.AttachInputParm(ba);
			}	
			catch (FileNotFoundException fnfe) 
			{
				fnfe.printStackTrace();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}
	
	/**
	 * Creates the second pass command with a flag value of 0.
	 *
	 * @param fileName the unique filename to import the definition from
	 * @param objKeys is the array of object keys representing the objects to import
	 * @param location where the file resides; 0 means the file is read here and sent along
	 */

	public TWGImportEventActionPlanCommand(String fileName, long[] objKeys, int location)
	{
		this(fileName, objKeys, 0, location);
	}
	
	/**
	 * Creates the second pass command for importing ConfigurationItems from a file.
	 * This latter pass command performs the actual importing, given the results
	 * of the former pass and the requested actions.
	 *
	 * @param fileName the unique filename to import the definition from
	 * @param objKeys is the array of object keys representing the objects to import
	 * @param ignoreVersion flag value passed to the server
	 * @param location where the file resides; 0 means the file is read here and sent along
	 */

	public TWGImportEventActionPlanCommand(String fileName, long[] objKeys, int ignoreVersion, int location)
	{
		// Second-pass input parameters are marker, filename, keys, flag, location and optional
		// file bytes, so location is at index 4 here but index 3 in the first pass.
		super(TWGEventManagerServiceNode.EVENTMGR_IMPORT_PLANS);

		// second pass
		String secondPass = "SECONDPASS";
		byte[] ba;

		this.SetDestinationAddress("TWGEventServer");

	 	// Marker
		ba = new byte[IntelByteBuffer.GetCompUnicodeLength(secondPass)];
		
		IntelByteBuffer.WriteCompUnicode(ba, secondPass, 0);

		this.AttachInputParm(ba);

		// Unlike the first pass, the filename is sent without normalizing separators.
		ba = new byte[IntelByteBuffer.GetCompUnicodeLength(fileName)];
		
		IntelByteBuffer.WriteCompUnicode(ba, fileName, 0);
		
		this.AttachInputParm(ba);

		// objKeys must not be null; each key takes 8 bytes.
		ba = new byte[8 * objKeys.length];
			
		IntelByteBuffer.WriteLong64Array(ba, objKeys, 0);

		this.AttachInputParm(ba);

		ba = new byte[4];
		
		IntelByteBuffer.WriteLONG(ba, ignoreVersion, 0);

		this.AttachInputParm(ba);

		ba = new byte[4];
		
		IntelByteBuffer.WriteLONG(ba, location, 0);

		this.AttachInputParm(ba);
		
		// Read failures are only printed; the command is still built without the file bytes
		// parameter.
		if (location == 0)
		{
			try
			{
				FileInputStream f = new FileInputStream(fileName);
				ba = new byte[f.available()];
				f.read(ba);
				f.close();
				this.AttachInputParm(ba);
			}
			catch (FileNotFoundException fnfe) 
			{
				fnfe.printStackTrace();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}
	
	public boolean associationPreservable()
	{
		// Every result getter needs all six output parameters: plans, filter handles, action
		// handles, then plan, filter and action conflicts.
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;

		getOutputParms();
		
		return validAssociation;
	}
	
	public int getNumPlans()
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return 0;
		
		getOutputParms();

		return plans.length;
	}
	
	public TWGEventActionPlan[] getPlans()
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return null;
		
		getOutputParms();

		return plans;
	}
	
	public boolean planVersionDifferent(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		// An index outside the conflict array reports false rather than throwing.
		if (index >= 0 && index < planConflicts.length)
			return ((planConflicts[index] & 2) == 2);
		
		return false;
	}
	
	public boolean existPlanReadOnly(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < planConflicts.length)
			return ((planConflicts[index] & 8) == 8);
		
		return false;
	}
	
	public boolean planNameDuplicate(int index)
	{		
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < planConflicts.length)
			return ((planConflicts[index] & 4) == 4);
			
		return false;
	}
	
	public boolean planNotValid(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < planConflicts.length)
			return ((planConflicts[index] & 1) == 1);
		
		return false;
	}
	
	public int getNumFilterHandles()
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return 0;
		
		getOutputParms();

		return filterHandles.length;
	}
	
	public TWGEventFilterHandle[] getFilterHandles()
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return null;
		
		getOutputParms();

		return filterHandles;
	}
	
	public boolean filterVersionDifferent(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < filterConflicts.length)
			return ((filterConflicts[index] & 2) == 2);
		
		return false;
	}
	
	public boolean existFilterReadOnly(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < filterConflicts.length)
			return ((filterConflicts[index] & 8) == 8);
		
		return false;
	}
	
	public boolean filterNameDuplicate(int index)
	{		
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < filterConflicts.length)
			return ((filterConflicts[index] & 4) == 4);
			
		return false;
	}
	
	public boolean filterNotValid(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < filterConflicts.length)
			return ((filterConflicts[index] & 1) == 1);
		
		return false;
	}
	
	public int getNumActionHandles()
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return 0;
		
		getOutputParms();

		return actionHandles.length;
	}
	
	public TWGActionHandle[] getActionHandles()
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return null;
		
		getOutputParms();

		return actionHandles;
	}
	
	public boolean actionVersionDifferent(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < actionConflicts.length)
			return ((actionConflicts[index] & 2) == 2);
		
		return false;
	}
	
	public boolean existActionReadOnly(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < actionConflicts.length)
			return ((actionConflicts[index] & 8) == 8);
		
		return false;
	}
	
	public boolean actionNameDuplicate(int index)
	{		
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < actionConflicts.length)
			return ((actionConflicts[index] & 4) == 4);
			
		return false;
	}
	
	public boolean actionNotValid(int index)
	{
		if (this.ReturnCode() != 0 || this.NumOutputParms() < 6)
			return false;
		
		getOutputParms();
		
		if (index >= 0 && index < actionConflicts.length)
			return ((actionConflicts[index] & 1) == 1);
		
		return false;
	}
	
	public boolean isFirstPass()
	{
		// The marker at input parameter 0 tells the two passes apart.
		String marker = IntelByteBuffer.ReadCompUnicode(this.InputParm(0), 0);
		if(marker.equals("FIRSTPASS"))
		{
			return true;
		}

		return false;
	}
	
	public String getFileName()
	{
		String fileName;
		
		fileName = IntelByteBuffer.ReadCompUnicode(this.InputParm(1), 0);
		return fileName;
	}
	
	
	public int getLocation()
	{
		String marker;
		int loc;
		
		marker = IntelByteBuffer.ReadCompUnicode(this.InputParm(0), 0);
		if(marker.equals("FIRSTPASS"))
		{
			// The location parameter sits at index 3 in the first pass and index 4 in the second.
			loc = IntelByteBuffer.ReadLONG(this.InputParm(3), 0);
		}
		else
		{
			loc = IntelByteBuffer.ReadLONG(this.InputParm(4), 0);
		}
		return loc;
	}
	
	//	Method to store the output parms in member variables of 
	//	this command, so as to minimize the
	//	number of times we need to parse the parm buffers.
	
	private void getOutputParms()
	{
		// Parsing happens only once, and the cached arrays are shared with callers, not copied.
		if(getOutput) return;
		
		getOutput = true;
		
		IntelByteBuffer buff = new IntelByteBuffer(this.OutputParm(0));

		// Get the event action plans
		
		int cnt = buff.ReadLONG();
				
		// A short after the plan count says whether associations can be kept; only the value 1
		// counts as true.
		if (buff.ReadSHORT() == 1)
			validAssociation = true;
		
		plans = new TWGEventActionPlan[cnt];
		
		// Plans are read one after another from the same buffer, so each constructor must consume
		// exactly its own bytes.
		for(int i=0; i<cnt; i++)
		{
			plans[i] = new TWGEventActionPlan(buff);
		}
		
		// Get the event filter handles
		
		buff = new IntelByteBuffer(this.OutputParm(1));

		cnt = buff.ReadLONG();
				
		filterHandles = new TWGEventFilterHandle[cnt];
		
		for(int i=0; i<cnt; i++)
		{
			filterHandles[i] = new TWGEventFilterHandle(buff);
		}
		
		// Get the action handles
		
		buff = new IntelByteBuffer(this.OutputParm(2));

		cnt = buff.ReadLONG();
				
		actionHandles = new TWGActionHandle[cnt];
		
		for(int i=0; i<cnt; i++)
		{
			actionHandles[i] = new TWGActionHandle(buff);
		}
		
		// Get the conflict information
		cnt = this.OutputParmLength(3) / 2;
		
		planConflicts = IntelByteBuffer.ReadSHORTArray(this.OutputParm(3), 0, cnt);
		
		cnt = this.OutputParmLength(4) / 2;
		
		filterConflicts = IntelByteBuffer.ReadSHORTArray(this.OutputParm(4), 0, cnt);
		
		cnt = this.OutputParmLength(5) / 2;
		
		actionConflicts = IntelByteBuffer.ReadSHORTArray(this.OutputParm(5), 0, cnt);
					
	}

}
