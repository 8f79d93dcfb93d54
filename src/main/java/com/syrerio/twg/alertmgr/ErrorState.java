package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Error state of one managed object. It is in error while at least one event correlator holds it,
 * and it goes back to clear when the last one is removed. It can be stored in and read from an
 * Intel-order byte buffer.
 */
public class ErrorState
{
	
	//variables
	long moid ;	//OID of the Managed Object
	int  currentState;	//Current error state 
	
	Vector listOfCorrelators; //list of all the associated correlators

	//constants
	public static final int STATE_CLEAR = 0;
	public static final int STATE_ERROR = 1;

//-------------------------
  //ErrorState
  //    
  // C'tor
//-------------------------
	public ErrorState(long moid, int initState)
	{
		setMoid(moid);
		setCurrentState(initState);
		listOfCorrelators = new Vector();
	}
	
	//Creates the ErrorState corresponding to the managed object in the error state
	//and adds the TWGEventCorrelator to the list. 
	public ErrorState(long moid, TWGEventCorrelator ec)
	{
		setMoid(moid);
		setCurrentState(STATE_ERROR);
		listOfCorrelators = new Vector();
		listOfCorrelators.addElement(ec);
		
		//report the state change
		notifyServer(moid, STATE_ERROR);
	} 
	
//-------------------------
  //ErrorState
  //
  // Copy C'Tor
//-------------------------
	public ErrorState(ErrorState es)
	{

		// The list is copied element by element, so the copy has its own Vector but shares the
		// correlator objects.
		setCurrentState(es.getCurrentState());
		setMoid(es.getMoid());

		Enumeration enumCorr;
		TWGEventCorrelator corr;
		listOfCorrelators = new Vector();
		for (enumCorr= es.getListOfCorrelators().elements(); enumCorr.hasMoreElements(); )
		{
			
			corr = (TWGEventCorrelator) enumCorr.nextElement();
			listOfCorrelators.addElement(corr);
		}
	}

//-----------------------------
  //getListOfCorrelators
  //	Returns the list of correlators
//-----------------------------
	public Vector getListOfCorrelators()
	{
		return listOfCorrelators;
	}

//-----------------------------
  //getCurrentState
  //   returns the current state of error
//-----------------------------	
	public int getCurrentState()
	{
		return currentState;
	}

	public void setCurrentState(int state)
	{
		currentState = state;
	}

//-----------------------------
  //getMoid
  //	Returns the managed object ID
//-----------------------------
	public long getMoid()
	{
		return moid;
	}

	public void setMoid(long moid)
	{
		this.moid = moid;
	}
	
	public String toStringState()
	{
		return toStringState(getCurrentState());
	}
	
	public static String toStringState(int state)
	{
		String str;
		switch(state)
		{
			case STATE_CLEAR:
				str = "Clear";
				break;
			case STATE_ERROR:
				str = "Error";
				break;
			default:
				str = "Unknown";
				break;
		}
		
		return str;
	}

	public void add(TWGEventCorrelator ec)
	{
		// Only the move from no correlators to one reports an error; adding more while already in
		// error does not report again.
		if(listOfCorrelators.isEmpty())
		{
			setCurrentState(STATE_ERROR);
			
			//report the state change
			notifyServer(getMoid(), STATE_ERROR);
			
			listOfCorrelators.addElement(ec);
		}
		else
		{  // try to find the existing one
			boolean found = false;
			Enumeration enumCorr;
			TWGEventCorrelator corr;
			for (enumCorr= listOfCorrelators.elements();  !found && enumCorr.hasMoreElements();  )
			{
				corr = (TWGEventCorrelator) enumCorr.nextElement();
				// Duplicates are found with equals, so each correlator is listed at most once.
				if(corr.equals(ec))
				{
					found = true;
				}
			}
			if(!found)
			{
				listOfCorrelators.addElement(ec);
			}
		}
	}

	public void remove(TWGEventCorrelator ec)
	{
		if (!listOfCorrelators.isEmpty())
		{	
			boolean found = false;
			int corrCount = listOfCorrelators.size();
			Enumeration enumCorr;
			TWGEventCorrelator corr;
			for (enumCorr= listOfCorrelators.elements(); !found && enumCorr.hasMoreElements();  )
			{
				corr = (TWGEventCorrelator) enumCorr.nextElement();
				if (corr.equals(ec))
				{
					// The loop stops as soon as a match is found, so removing while enumerating
					// never advances the enumeration past the removal.
					listOfCorrelators.removeElement(corr);
					found = true;
				}
			}
			// corrCount is the size before the removal, so 1 means the list is now empty.
			if(found && corrCount == 1) //last correlator in the list
			{
				setCurrentState(STATE_CLEAR);
				notifyServer(getMoid(), STATE_CLEAR);
			}
		}	
	}

	private static void notifyServer(long moid, int state)
	{
		System.out.println("Notify Server: managed object " + moid + " to changed state = " + toStringState(state));

	}
	
//--------------------------------------------	
  //toIntelByteBuffer
  //	Creates a byte buffer holding this error state
//--------------------------------------------
	public IntelByteBuffer toIntelByteBuffer()
	{
		int overallLen = sizeOfErrorState();
		IntelByteBuffer buf = new IntelByteBuffer(overallLen);
		writeIntelByteBuffer(buf);
		return buf;
	}
	
	
	public int writeIntelByteBuffer(IntelByteBuffer buf)
	{
		// Writing at the current offset moves the offset past the record.
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset() );
		buf.SetOffset(newOff);
		return newOff;
	}
	//writes the error state to the buffer at the specific offset
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		// buf.GetStart()     = 50
		// buf.GetOffset()    = 0
		// off                = 40

		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		// The buffer start is moved temporarily so that all offsets below, including the
		// correlator list offset, are relative to this record. Example: start 50 and off 40 give
		// start 90.
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);
		// buf.GetStart()     = 90
		// buf.GetOffset()    = 0

		int overallLen = sizeOfErrorState();
		int appendOff = sizeOfHdr();
		//
		// write header
		//
		buf.WriteLONG(overallLen);
		// The header length doubles as the offset of the correlator data, which follows the
		// 28-byte header directly.
		buf.WriteLONG(appendOff);
		//
		// ErrorState elements
		//
		buf.WriteLong64(getMoid());
		buf.WriteLONG(getCurrentState());
		if (listOfCorrelators != null)
		{
			TWGEventCorrelator corr;
			int numCorrelators = listOfCorrelators.size();
			buf.WriteLONG(numCorrelators);
			if (numCorrelators > 0)
			{
				buf.WriteLONG(appendOff);
				Enumeration enumCorr;
				for (enumCorr=listOfCorrelators.elements(); enumCorr.hasMoreElements(); )
				{
					corr = (TWGEventCorrelator) enumCorr.nextElement();
          // Each correlator writes at its own offset and returns the offset just after it, packing
          // them one after another.
          appendOff = corr.writeIntelByteBuffer(buf, appendOff); 
				}
			}
			else
			{
				buf.WriteLONG(0);
			}
		}
		else
		{
			buf.WriteLONG(0);
			// The count and the list offset are both written as zero, so the header stays 28 bytes
			// long.
			buf.WriteLONG(0);
		}
		// buf.GetStart()     = 90
		// buf.GetOffset()    = overallLen
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		// buf.GetStart()     = 50
		// buf.GetOffset()    = 0
		return off + overallLen;
	}

	/**
	 * Fixed header: 4+4+8+4+4+4 = 28 bytes. The write and read code must keep these fields in this
	 * order.
	 */
	public static int sizeOfHdr()
	{
		return  4 + // overall length
            4 + // hdr length
            8 + // moid
            4 + // current state
            4 + // number of correlators
            4;  // offset of the list of correlators		
	}

	public int sizeOfErrorState()
	{
		Enumeration enumCorr;
		TWGEventCorrelator corr;
		int cnt = sizeOfHdr();

		if (listOfCorrelators != null)
		{
			int numCorrelators = listOfCorrelators.size();
			if (numCorrelators > 0)
			{
				for (enumCorr=listOfCorrelators.elements(); enumCorr.hasMoreElements(); )
				{
					corr = (TWGEventCorrelator) enumCorr.nextElement();
					cnt += corr.sizeOfTWGEventCorrelator();
				}
			}
		}
		return cnt;
	}


	/**
	 * Reads at the buffer's current offset and moves the offset past the record.
	 */
	public ErrorState(IntelByteBuffer buf)
	{
		int newOff = readErrorState(buf, buf.GetOffset() );
		buf.SetOffset(newOff);
	}
	
	/**
	 * Leaves the buffer offset unchanged.
	 */
	public ErrorState(IntelByteBuffer buf, int off)
	{
		readErrorState(buf, off );
	}

	//reads the error state for a particular managed object at the specific offset
	public int readErrorState(IntelByteBuffer buf, int off)
	{
		// buf.GetStart()     = 50
		// buf.GetOffset()    = 0
		// off                = 40

		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		buf.SetStart(savedStart + off);
		buf.SetOffset(0);
		
		// buf.GetStart()     = 90
		// buf.GetOffset()    = 0

		//
		// buf at offset 0 is at the start of the error state
		//
		int overallLen = buf.ReadLONG();
		// The stored header length is skipped; the correlators are found through their own list
		// offset.
		buf.ReadLONG(); // header length

		setMoid(buf.ReadLong64());
		setCurrentState(buf.ReadLONG());

		int numCorrelators = buf.ReadLONG();
		int offCorrelators = buf.ReadLONG();
		listOfCorrelators = new Vector();
		if (numCorrelators > 0)
		{
			for(int i = 0; i < numCorrelators; ++i)
			{
				// Each correlator is read at a record-relative offset. The next offset is worked
				// out from the size of the one just read, the mirror of the write loop.
				TWGEventCorrelator corr = new TWGEventCorrelator(buf, offCorrelators);
				listOfCorrelators.addElement(corr);
				offCorrelators += corr.sizeOfTWGEventCorrelator();
			}
		}


		// buf.GetStart()     = 90
		// buf.GetOffset()    = overallLen
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		// buf.GetStart()     = 50
		// buf.GetOffset()    = 0
		return off + overallLen;

}

	public void print()
	{
		System.out.println("Managed object ID = " + moid);
		System.out.println("\tCurrent state        = " + toStringState());
		Enumeration enumCorr;
		TWGEventCorrelator corr;
		for (enumCorr=listOfCorrelators.elements(); enumCorr.hasMoreElements(); )
		{
			corr = (TWGEventCorrelator) enumCorr.nextElement();
			corr.print();
		}

	}		
}
