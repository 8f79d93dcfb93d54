package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

import java.util.Locale;

/**
 * Scheduler Content Info Object
 * 
 * SchedulerJobsContentInfoObject extends TWGContentInfoObject
 */
public class SchedulerJobsContentInfoObject extends TWGContentInfoObject
{
    /**
     * Class name reported for catalog instances of these objects.
     */
    private static final String SHADOW_CLASS_NAME = "com.syrerio.twg.scheduler.SchedulerConContentInfoObject";
    
    private long jobid = 0;
    private int actid = 0;   
	
	/**
	 * SchedulerJobsContentInfoObject
	 * 
	 * @param name String
	 * @param name_rb String
	 * @param bean_id long
	 * @param oids LongValueSet
	 */
	public SchedulerJobsContentInfoObject(String name, String name_rb, long bean_id, LongValueSet oids) throws InvalidObjectIDException
	{
		super(name, name_rb, bean_id, oids);
	}

	/**
	 * Get Shadow Class name for "Instance" of the Content in the Catalog View
	 * 
	 * @return String
	 *  
	 */
	public String GetConShadowClass()
	{
		return SHADOW_CLASS_NAME;
	}

    /**
	 * Set Scheduler Job Info
	 * <p>
	 * <ul>
	 * <li> jobid - long </li>
	 * <li> actid - int </li>
	 * </ul>
	 * </p>
	 * 
	 * @param job long
	 * @param act int
	 */
	public void setInfo(long job, int act)
	{
		jobid = job;
		actid = act;
	} 
    
	/**
	 * Shadow Record
	 * 
	 * @param locale Locale
	 * 
	 * @return byte[]
	 * 
	 * @see com.syrerio.twg.engine.TWGContentInfoObject#GetShadowRecord(Locale)
	 */
	public byte[] GetShadowRecord(Locale locale)
	{
		byte parent[] = super.GetShadowRecord(locale);
		// Parent record plus 8 bytes of job id and 4 bytes of activation id.
		int length = parent.length + 8 + 4;


		byte buffer[] = new byte[length];

		// Append job id and activation id to the parent record
		System.arraycopy(parent, 0, buffer, 0, parent.length);
		// Job id at the parent length, activation id 8 bytes after; readers must use the same
		// offsets and byte order.
		IntelByteBuffer.WriteLong64(buffer, jobid, parent.length);
		IntelByteBuffer.WriteLONG (buffer, actid, parent.length + 8);	
        
        return buffer;
    }

} // end of class SchedulerJobsContentInfoObject
