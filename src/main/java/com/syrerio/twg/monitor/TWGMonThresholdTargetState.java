package com.syrerio.twg.monitor;

import com.syrerio.twg.alertmgr.TWGEventCorrelator;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * This class is part of the TWGMonThresholdStateRecord.  TWGMonThresholdStateRecord represents an M.O.I.D.
 * it holds the moid and state specific information, such as Commands that are currently pending and
 * the state that the command specifies.
 * This object does not have ByteStreamable reference qualifications because the structures that contain
 * threshold state records are versioned streams.
 *
 */
public class TWGMonThresholdTargetState
{
    public static final String CLASSNAME = "com.syrerio.twg.monitor.TWGMonThresholdTargetState";
    public static final int VERSION = 1;

    
    int		moid;
    boolean 	installedFlag= false;	/* installed */
    byte	command;	/* command outstanding for moid */
    byte	state;		/* state associated with command */
	byte	lastAlertType;
	TWGEventCorrelator	eventCor = null;
	int		lastFuncRC;	
	TWGMonThresholdStateRecord threshold = null;
	
    /**
     * Get the String representation of the class
     */
    public String toString()
    {
    	String result = "TWGMonTrehsoldTargetState object :";
    	 result += "  moid = " + moid;
    	 result += ", installedFlag = " + installedFlag;
    	 result += ", command = " + command;
    	 result += ", state = " + state;
    	 result += ", lastAlertType = " + lastAlertType;
    	 result += ", eventCor = " + eventCor;
    	 result += ", lastFuncRC = " + lastFuncRC;
    	
    	return result;
    }
	
	
	
	private TWGMonThresholdTargetState(TWGMonThresholdStateRecord threshold, int moid, byte command, byte state,byte lastAlertType,TWGEventCorrelator eventCor)
	{
		this.threshold = threshold;
		this.moid = moid;
		this.command = command;
		this.state = state;
		this.lastAlertType = lastAlertType;
		this.eventCor = eventCor;
	}

	/**
	 * Constructor starting with no alert and no event correlator.
	 */
	TWGMonThresholdTargetState(TWGMonThresholdStateRecord threshold,int moid, byte command, byte state)
	{
		// 16 is the value the rest of this class treats as the non-alert type, so a new target
		// starts out of alert with no correlator.
		this(threshold, moid,command, state,(byte)16,null);
	}

	
	/**
	 * Constructor which builds the obect from an IntelByteBuffer
	 * @param iBB
	 */
	TWGMonThresholdTargetState(TWGMonThresholdStateRecord threshold,IntelByteBuffer iBB, boolean useVersioning)
	{
		// The unversioned layout has no length or version header, so the caller must know which
		// form the stream holds; only the versioned form can skip unknown trailing data.
		if (!useVersioning)
		{
			this.threshold = threshold;
			this.moid = iBB.ReadLONG();
			this.installedFlag = (iBB.ReadCHAR() == 1);
			this.command = iBB.ReadCHAR();
			this.state = iBB.ReadCHAR();
			this.lastAlertType  = iBB.ReadCHAR();
			byte eventCorExists = iBB.ReadCHAR();
			if (eventCorExists == 1)
				eventCor = new TWGEventCorrelator(iBB);
			else
				eventCor = null;
		}
		else
		{
			this.threshold = threshold;
			// The length counts from before its own word, so finalOffset is the end of the whole
			// record.
			int finalOffset = iBB.GetOffset() + iBB.ReadLONG();
			int version = iBB.ReadLONG();
			// On a lower version the fields keep their defaults and the record is skipped by the
			// SetOffset below.
			if (version >= VERSION)
			{
				this.moid = iBB.ReadLONG();
				this.installedFlag = (iBB.ReadCHAR() == 1);
				this.command = iBB.ReadCHAR();
				this.state = iBB.ReadCHAR();
				this.lastAlertType  = iBB.ReadCHAR();
				byte eventCorExists = iBB.ReadCHAR();
				if (eventCorExists == 1)
					eventCor = new TWGEventCorrelator(iBB);
				else
					eventCor = null;
				
			}
			iBB.SetOffset(finalOffset);
		}
		
		/*
		 * Signal the Status Stats Manager  to bootstrap from a saved value
		 */
		StatusGroupMgr.initializeAlert(moid, lastAlertType);
	}
	
	/**
	 * Get the correct size for the IntelByteBuffer at this point in time
	 * @return the buffer size
	 */
	int getIntelByteBufferSize()
	{
		// Must match writeIntelByteBuffer. With no correlator the size is fixed at 4+4+4+1+1+1+1+1
		// = 17 bytes.
		int offset = 0;
		offset += 4;                  // buffer size
		offset += 4;                  // version
	    offset += 4;	// moid
	    offset += 1;	// installedflag
	    offset += 1;	// command
	    offset += 1;	// state
	    offset += 1;	// lastalerttype
	    offset += 1;	// does eventCorrelator exist
	    offset += eventCor == null ? 0 : eventCor.sizeOfTWGEventCorrelator();
		return offset;
	}
	
	/**
	 * Write the Object to the flat file
	 * @param iBB IntelByteBuffer to write flat file bytes to
	 * @return the modified iBB
	 */
	IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBB)
	{
		
	    int initOffset = iBB.GetOffset();
	    // Reserve the length word and back-fill it once the body is written.
	    iBB.SetOffset(initOffset+ 4);  // skip of 4 bytes for buffer size
	    iBB.WriteLONG(VERSION);  // aware of version info.
	    iBB.WriteLONG(this.moid);
        iBB.WriteCHAR(this.installedFlag ? 1:0);
        iBB.WriteCHAR(this.command);
        iBB.WriteCHAR(this.state);
        iBB.WriteCHAR(this.lastAlertType);
        // The flag byte tells the reader whether a correlator body follows; readers only build one
        // on exactly 1.
        if (this.eventCor != null)
        {
        	iBB.WriteCHAR(1);
        	eventCor.writeIntelByteBuffer(iBB);
        }
        else
        {
        	iBB.WriteCHAR(0);	// a null event correlator
        }
        

        int finalOffset = iBB.GetOffset();
        iBB.WriteLONG(finalOffset - initOffset, initOffset);  // write length
        return iBB;
		
	}
	
    /**
     * This method returns the moid for the TWGMonThresholdTargetState object
     */
    int getMoid()
    {
        return this.moid;
    }

    /**
     * This method returns the command for the TWGMonThresholdTargetState object
     */
    byte getCommand()
    {
        return this.command;
    }

    /**
     * This method returns the state for the TWGMonThresholdTargetState object
     */
    byte getState()
    {
        return this.state;
    }

    /**
     * This method returns the last rc value for the TWGMonThresholdTargetState object
     */
    int getLastFuncRC()
    {
        return this.lastFuncRC;
    }
    
    /**
     * This method returns the pointer to the threshold record that 
     * this target state is part of for the TWGMonThresholdTargetState object
     */
    TWGMonThresholdStateRecord getThreshold()
    {
        return this.threshold;
    }

    /**
     * Setter for the last func rc for the TWGMonThresholdTargetState object
     */
    void setLastFuncRC(int rc)
    {
        this.lastFuncRC = rc;
    }

    /**
     * Setter for the threshold record of the TWGMonThresholdTargetState object
     */
    void setThreshold(TWGMonThresholdStateRecord threshold)
    {
        this.threshold = threshold;
    }

    /**
     * Set the moid for the state record.
     * set the save required flag if it changes
     */
    void setMoid(int parm)
    {
    	if (moid != parm)
    	{
    		moid = parm;
    		this.setSaveRequired();
    	}
    }
    
    /**
     * Set the command byte for the state record.
     * set the save required flag if we have never saved or are modified
     */
    void setCommand(byte parm)
    {
    	if (command != parm)
    	{
    		/*
    		 * Only set the last alert given we are beginning a new initialization command
    		 */
    		if (lastAlertType  != 16)
    		{
    			setLastAlertType((byte)16);
    		}
    		this.command = parm;
    		this.setSaveRequired();
    	}
    }
 
    /**
     * Set the state byte for the state record.
     * set the save required flag if we have never saved or are modified
     */
    void setState(byte parm)
    {
    	if (state != parm)
    	{
    		this.state = parm;
    		this.setSaveRequired();
    	}
    }

    /**
     * Set the installedFlag for the state record.
     */
    void setInstalledFlag(boolean newState)
    {
    	if (installedFlag != newState)
    	{
    		installedFlag = newState;
    		this.setSaveRequired();	
    	}
		if (TWGRas.isDebugEnabled(512L))
		{
	    	TWGRas.debug(512L,"TWGMonThresholdTargetState.setInstalledFlag:  Moid = " + moid + ", installedFlag = " + installedFlag);
		}
    }
 
    /**
     * Get the installed Flag for the state record.
     */
    boolean installed()
    {
    	if (TWGRas.isDebugEnabled(512L))
    	{
    		TWGRas.debug(512L,"TWGMonThresholdTargetState.installed:  Installed = " + installedFlag);
    	}
    	return installedFlag;
    }

    /**
     * Set the command and state byte for the state record.
     * set the save required flag if we have never saved or are modified
     */
    void setCommandAndState(byte command,byte state)
    {
    	this.setCommand(command);
    	this.setState(state);
    }
    
    /**
     * Set the last up update value indicating the advised state of the
     * thresholds, from the event correlator.
     * Notifies listeners when moving between the normal and alert states.
     * @param parm the new value to make the last alert.
     */
    void setLastAlertType(byte parm)
    {
    	/*
    	 * we can set this more than once
    	 */
    	if (lastAlertType != parm)
    	{
    		/*
    		 * compare only the alert type bits
    		 */
    		int lat = lastAlertType & 0x1f;
        	// Only the low five bits carry the alert type, so changes in the upper bits alone send
        	// no notification but still update and mark for save.
        	int p = parm & 0x1f;
    		
        	// Listeners hear only about moves into or out of 16; switching between two alert types
        	// sends nothing.
        	if (lat == 16 && p != 16)
        	{
        		// threshold must be set here, unlike setSaveRequired, which tolerates a null
        		// threshold.
        		TWGMonActiveAttribute.notifyThresholdStateChange(moid, threshold.getThreshold().getProgramaticPath(), true);
				StatusGroupMgr.toAlert(moid);
            } else if (lat != 16 && p == 16) {
            	TWGMonActiveAttribute.notifyThresholdStateChange(moid, threshold.getThreshold().getProgramaticPath(), false);
				StatusGroupMgr.toNormal(moid);
    	    }

    		this.lastAlertType = parm;
    		this.setSaveRequired();
    	}
    }
    
    /**
     * Get the Last alert type value.
     * @return the last alert type
     */
    byte getLastAlertType()
    {
    	return lastAlertType;
    }
    
	/**
	 * Get the event correlator object
	 * @return the correlator
	 */
	TWGEventCorrelator getEventCor()
	{
		return eventCor;
	}
    
    /**
     * Call the Threshold to check if it can set the state rect's save flag.
     */
    void setSaveRequired()
    {
    	// Targets not yet attached to a record have nothing to mark, so the save flag is silently
    	// skipped.
    	if (threshold != null)
    		threshold.setSaveRequired();
    }
    
    /**
     * Start a new event correlator.
     */
    private void startEventCorrelator()
    {
    	eventCor = new TWGEventCorrelator(TWGMonThresholdManager.getCorPrefix());
    	this.setSaveRequired();
    }
    
    /**
     * Shut down the event correlator.
     *
     */
    private void stopEventCorrelator()
    {
    	eventCor = null;
    	this.setSaveRequired();
    }
    
    /**
     * Simple Predicate indicating the state record represents a destroyed system.
     */
    boolean isDeleted()
    {
    	return state == 2;
    }
        
    /**
     * Method called to update the event correlator via the updated threshold
     * The only things that may be updated is the correlator state.
     */
    void updateEventCorrelator(TWGMonThresholdEvent eventData)
    {
       	/*
    	 * Need to start the correlator if we are transitioning from non-alert
    	 * to alert state.
    	 */
    	if (this.getLastAlertType() == 16 && eventData.getAlertType() != 16)
     	{
    		this.startEventCorrelator();
    	}
    		
    	/*
    	 * possible recovery exception, just start a new eventcor
    	 */
    	if (this.getEventCor() == null)
    	{
    		this.startEventCorrelator();
    	}
       	
    	/*
    	 * finally update the last alert type
    	 */
       	this.setLastAlertType(eventData.getAlertType());

    }

    

 }
