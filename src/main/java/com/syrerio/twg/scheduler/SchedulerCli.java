package com.syrerio.twg.scheduler;

import com.syrerio.twg.engine.TWGJob;
import com.syrerio.twg.engine.TWGJobActivation;
import com.syrerio.twg.engine.TWGRemoteJobManager;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskMenuList;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteArrayInputStr;
import com.syrerio.twg.log.TWGLogBookmark;
import com.syrerio.twg.log.TWGLogMsg;

import java.io.IOException;
import java.io.UTFDataFormatException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * Command line bundle for inspecting scheduler jobs and their activations.
 * Every command writes its output to the given Writer and returns 0, or 1
 * on a syntax error.
 * <BR>
 * 
 */
public class SchedulerCli implements ICliBundle
{
   private ServiceNode sn=null;
   private ResourceBundle nlsBundle = null;

   /**
    * Name of the NLS resource bundle for this CLI <BR>
    */
   private final static String LanguageBundle = "com.syrerio.twg.scheduler.SchedulerCliNLS";



   /**  
	 * help api writes the title followed by the result of list api
	 * 
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
    public int help( Locale locale, String records[], Writer out )  throws Exception
    {
  
		nlsBundle = getBundle(this.LanguageBundle, locale);

		out.write(nlsBundle.getString("TITLE") + "\n" );	
		return list(locale,records,out);

    }
	
	/**
	 * A locale whose bundle cannot be loaded falls back to en_US; if that fails too, the exception
	 * reaches the caller.
	 */
	ResourceBundle getBundle(String cls, Locale locale)
    {
		ResourceBundle nlsBundle = null;
    	try
		{
			nlsBundle = 
          	    ResourceBundle.getBundle(cls,locale);
		}
		catch (Exception e)
		{
                    // The bundle doesn't exist
						Locale mylocale = new Locale(new String("en"), new String("US"));
                        nlsBundle = ResourceBundle.getBundle(cls, mylocale);
		}
		return nlsBundle;
	}


    /**  
	 * list api writes the strings that describe this bundle
	 * 
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
    public int list( Locale locale, String records[],Writer out )  throws Exception
    {
		nlsBundle = getBundle(this.LanguageBundle, locale);

		// Cycle through the nls resource file and list out all of the
		// supported nls 

		int i=1;
		try {
        	// Commands are stored as CLI_COMMANDS.1, CLI_COMMANDS.2, and so on; the first missing
        	// number throws MissingResourceException, which ends the list.
        	String str = nlsBundle.getString("CLI_COMMANDS"+"."+i);
		
			while (str != null)
			{
				out.write(str + "\n");
				i++;
            	str = nlsBundle.getString("CLI_COMMANDS"+"."+i);
			}
		} catch ( MissingResourceException e)
		{	
			// end of the numbered command list
			;
		}
		return 0;
    }


    /**  
	 * ListJobs api lists out the set of all jobs that have
	 * been defined in the scheduler.
	 * for each job with a label it prints JobId and Label.
	 * 
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
	public int ListJobs( Locale locale, String records[],Writer out )
    {
		nlsBundle = getBundle(this.LanguageBundle, locale);

        try 
        {
	    	long[] jobs = TWGJob.getAllIdentifiers();
	    	if (jobs.length==0) 
	    	{
                	String str = nlsBundle.getString("NoJobsFound");
					out.write(str);
					return 0;
		}
	    	for (int i=0;i<jobs.length;i++) 
	    	{
		    	TWGJob jj = TWGJob.find(jobs[i]);
				if (jj == null) continue;
				// Jobs without a label are resolved through their task and its parents and subtask
				// menus, but nothing is written for them; only labelled jobs appear in the output.
				if ((jj.getLabel()==null) || (jj.getLabel().length ()==0))
				{
		       		long[] tasks = TWGTask.getAllTaskIdentifiers();
		       	    for(int ii=0;ii< tasks.length;ii++)
		       		{
			    	   if (jj.getTaskIdentifier() == tasks[ii])
			    	   {
				    		TWGTask task = TWGTask.getTask(tasks[ii]);
                            TWGTask parent = task.getParent();
                            String label = task.getTitle(locale);

                            if ( (label == null) || (label.length() == 0) )
                            {
						   		continue;
							}

			    			StringBuffer full = new StringBuffer();
                            while (parent!=null)
                            {
                                String tmp = parent.getTitle(locale);
                                if (tmp != null)
                                {
                                    full.append("[" + tmp + "]");
                                }
                                parent=parent.getParent();
							}

							Enumeration e=task.getAllSubtasks();
							while (e.hasMoreElements ())
							{
							TWGSubtask st=(TWGSubtask)e.nextElement();
							String tryBundle = task.getResourceBundle();
                            ResourceBundle nlsBundle = getBundle(tryBundle, locale);	
							if (nlsBundle != null)
							{
								TWGTaskMenuList menu=st.getMenu();
								// Only menus whose first key is set are looked up; a missing key
								// becomes "*key*" in place of a translated label.
								if (menu.getKeyAt(0)!=null)
								{
									int menuCount = menu.getNestedCount();
									for (int iii=0;iii<menuCount;iii++)
									{
										try
										{
											label=com.syrerio.twg.cli.CLIUtilities.getMenuText(nlsBundle, menu.getKeyAt(iii), locale);
										} catch ( MissingResourceException ee)
										{
											label="*"+menu.getKeyAt(iii)+"*";
										}
									}
								}
							}
							}
			    	   }
		       	    }
				}
				else
				{
					out.write("\n"+java.lang.Long.toHexString(jj.getIdentifier())+"\t");
					out.write(jj.getLabel());
				}
	    	}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return 0;
	}

   /**
     * Returns true if moid is one of moids
     */
    private boolean inlist(long moid, long[] moids)
    {
        for (int i=0;i<moids.length;i++)
        {
            if (moid==moids[i]) return true;
        }
        return false;
    }

   
    /**  
	 * GetJobStatus api gets the status of a job for a
	 * given Job id.
	 *
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
	public int GetJobStatus( Locale locale, String records[],Writer out )throws Exception
    {
		nlsBundle = getBundle(this.LanguageBundle, locale);

		if (records.length != 1)
		{
			out.write(nlsBundle.getString("ERROR.SYNTAX"));
			return 1;
		}

		try
		{
			// Job ids are typed in hex, the same form ListJobs prints them in.
			long jobid = Long.parseLong(records[0],16);
			String str = nlsBundle.getString("JobStatus");
			out.write(str + " " +records[0]);

	    	TWGJob jj = TWGJob.find(jobid);
            if (jj == null) {
                str = nlsBundle.getString("JobNotFound");
                out.write(str);
                return 0;
			}
            // Bit 128 of the job flags selects Active; any other flag value is reported as
            // Suspend.
            if ((jj.getFlags()&128)==128)
            {
                str = nlsBundle.getString("Active");
				out.write(" " + str);  
            } else {
                str = nlsBundle.getString("Suspend");
				out.write(" " + str);
            }
		} catch (IOException ioe) {
			ioe.printStackTrace();
        } catch (NumberFormatException nfe) {
            try {
                String str = nlsBundle.getString("InvalidJobId");
				out.write(str);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
		return 0;
	}

    /**  
	 * ListJobActivations api lists out activations, system,status and date
	 * for a given JobId. The job may exist or may have been earlier deleted.
	 *
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
    public int ListJobActivations( Locale locale, String records[],Writer out )throws Exception
    {
		nlsBundle = getBundle(this.LanguageBundle, locale);

	    if (records.length < 1)
        {
			out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }

	                
        try 
        {
			long moid=0;
            long jobid = Long.parseLong(records[0],16);         
			String str = nlsBundle.getString("ActivationsForJobId");
			out.write(str + " " +records[0] + "\n");
			
			// The optional second argument is a hex system id that limits which activations list
			// their systems; zero or absence lists all of them.
			if (records.length>1) moid = Long.parseLong(records[1],16);
			
			try 
			{
	    	TWGJob jj = TWGJob.find(jobid);
            if (jj == null) {
                str = nlsBundle.getString("JobNotFound");
                out.write(str);
                return 0;
	    	} 
            out.write("\n"+java.lang.Long.toHexString(jj.getIdentifier())+"\t");
            if (jj.getLabel() !=null && (jj.getLabel().length()!=0)) out.write(jj.getLabel()+"\n");
	        else 
	        {
		       long[] tasks = TWGTask.getAllTaskIdentifiers();
		       for(int ii=0;ii< tasks.length;ii++)
		       {
			    if (jj.getTaskIdentifier() == tasks[ii])
			    {
				TWGTask task = TWGTask.getTask(tasks[ii]);
					out.write(task.getTitle(locale)+"\n");
			    }  
		       }
	       }
	 	IntKeyTable acts = jj.getActivationHistory();
            Object[] activations = acts.GetAllObjects();

	 	if (acts.Count() ==0)
	 	{
                str = nlsBundle.getString("NoActivationsFound");
				out.write(str);
				return 0;
	 	}

	 	String idstr = nlsBundle.getString("Id");
	 	String datestr = nlsBundle.getString("Date");
	 	String moidstr = nlsBundle.getString("Moids");
	 	String statusstr = nlsBundle.getString("Status");
	 	
	 	out.write(idstr+"\t"+datestr+"\t\t\t\t"+moidstr+"\t" + statusstr);
	 	out.write("\n");
	 	out.write("=============================================================================");

	 	out.write("\n");

            for (int ii=0;ii<activations.length;ii++) 
            {
		    	TWGJobActivation ja = (TWGJobActivation)activations[ii];
                out.write(java.lang.Long.toHexString(ja.GetID())+"\t"+ja.GetDate()+"\t");
		    	   out.write(nlsBundle.getString("TASK.STATUS.HDR")+ " ");
			   	out.write(nlsBundle.getString("TASK.STATUS."+ja.GetStatus())+ "\n");

                long[] moids = ja.GetMoids();
                // The activation status line is written for every activation, whereas the
                // per-system lines appear only when the activation contains the requested system.
                if ((moid==0) || inlist(moid,moids))
                {
                    for (int k=0;k<moids.length;k++)
                    {
                        out.write(java.lang.Long.toHexString(ja.GetID())+"\t"+ja.GetDate()+"\t");
                    out.write(java.lang.Long.toHexString(moids[k]) + " ");
		    	   out.write(nlsBundle.getString("CLIENT.STATUS.HDR") + " ");
			   	out.write(nlsBundle.getString("CLIENT.STATUS."+ja.GetClientStatus(moids[k])) + "\n");
			}
                }
	    	}
			} catch ( IOException ioe) {
				ioe.printStackTrace();
			}
		} catch ( IOException ioe) {
			ioe.printStackTrace();
		} catch ( NumberFormatException nfe ){
        	try{
        		out.write(nlsBundle.getString("InvalidJobId"));
			} catch ( IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return 0;
	}

    /**  
	 * ListJobActivationsBySystem api lists out all activations
	 * for a given system and prints out the JobID 
	 * and activation id. The job may exist or may have been
	 * earlier deleted.
	 *
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
    public int ListJobActivationsBySystem( Locale locale, String records[],Writer out )throws Exception
    {
		nlsBundle = getBundle(this.LanguageBundle, locale);

	// Exactly one argument, the hex system id, is required.
	if (records.length != 1)
        {
                out.write(nlsBundle.getString("ERROR.SYNTAX"));
                return 1;
        }
	if (records.length != 1)
        {
                out.write(nlsBundle.getString("ERROR.SYNTAX"));
                return 1;
        }

        try 
        {
            long moid = Long.parseLong(records[0],16);
            String str = nlsBundle.getString("ActivationsForMoid");
			out.write(str + " " +records[0] + "\n");

	    	try {
	       		long[] jobs = TWGJob.getAllIdentifiers();
	       		for(int i=0;i< jobs.length;i++) {
		    		TWGJob job = TWGJob.find(jobs[i]);
            	    IntKeyTable acts = job.getActivationHistory();
            	    Object[] activations = acts.GetAllObjects();

	 				if (acts.Count() ==0) continue ;

            	    for (int ii=0;ii<activations.length;ii++)
            	    {
						TWGJobActivation ja = (TWGJobActivation)activations[ii];
                        long[] moids = ja.GetMoids();
                        // A system id of zero matches every activation.
                        if ((moid==0) || inlist(moid,moids))
                        {
                            out.write("\n"+java.lang.Long.toHexString(job.getIdentifier())+"\t");
                            // The activation id is written in decimal, the form
                            // CancelJobActivation and CancelRDMTaskActivation expect.
                            out.write(""+ja.GetID());
                        }
						
	            	}
		    	}
			} catch ( IOException ioe) {
				ioe.printStackTrace();
			}
        } catch ( IOException ioe)
		{
			ioe.printStackTrace();
        } catch ( NumberFormatException nfe )
  		{
            try {
                out.write(nlsBundle.getString("InvalidJobId"));
			} catch ( IOException ioe) {
				ioe.printStackTrace();
			}
        }
		return 0;
	}

  /**  
	 * CancelJobActivation api cancels activations for a given Job
	 * and activation Id.
	 *
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
    public int CancelJobActivation( Locale locale, String records[],Writer out )throws Exception
    {
        
		nlsBundle = getBundle(this.LanguageBundle, locale);

		if (records.length != 2)
        {
		out.write(nlsBundle.getString("ERROR.SYNTAX"));
                return 1;
        }
        try
        {
            long jobid = Long.parseLong(records[0],16);
	    	// The activation id is decimal, while the job id is hex, matching how
	    	// ListJobActivationsBySystem prints activation ids.
	    	long actid = new Long(records[1]).longValue();
            
		    String str = nlsBundle.getString("ActivationsForJobId");
		    out.write(str + " " +records[0] + "\n");

            TWGJob job = TWGJob.find(jobid);
            if (job==null)
            {
		    str = nlsBundle.getString("NoActivationsFoundForJob");
		    out.write(str);
		    return 0;
            }


            IntKeyTable acts = job.getActivationHistory();
            Object[] activations = acts.GetAllObjects();

            for (int ii=0;ii<activations.length;ii++)
            {
		    TWGJobActivation ja = (TWGJobActivation)activations[ii];
                // Every activation whose id matches is cancelled; an unknown id writes only the
                // header and returns 0.
                if ( actid == ja.GetID())
                {
						long[] moids = ja.GetMoids();
		    			str = nlsBundle.getString("Cancelling");
		    			out.write(str + " " +ja.GetID() + "\t"+ja.GetDate()+"\t");
                    	for (int i=0;i<moids.length;i++)
                    	{
                        	out.write(moids[i] + " ");
                    	}
		    			out.write("\t"+ja.GetStatus() + "\n");
	 					ja.Cancel();
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (NumberFormatException nfe) {
            try {
                out.write(nlsBundle.getString("InvalidJobId"));
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
	}
	return 0;
    }

  /**  
	 * CancelRDMTaskActivation api cancels activations for a given Job,
	 * activation Id and system Id.
	 *
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
    public int CancelRDMTaskActivation( Locale locale, String records[],Writer out )throws Exception
    {
		nlsBundle = getBundle(this.LanguageBundle, locale);
        
		if (records.length != 3)
        {
				out.write(nlsBundle.getString("ERROR.SYNTAX"));
                return 1;
        }

    	try
        {

			long jobid = Long.parseLong(records[0],16);
			long actid = new Long(records[1]).longValue();
            long moid = Long.parseLong(records[2],16);
	    	out.write(nlsBundle.getString("CancelActivationForJob")+" "+records[0]);
	    	out.write(nlsBundle.getString("CancelActivationForAct")+" "+records[1]);
	    	out.write(nlsBundle.getString("CancelActivationForMoid")+" "+records[2]);

            TWGJob job = TWGJob.find(jobid);
            if (job==null)
            {
		    	out.write(nlsBundle.getString("NoActivationsFoundForJob"));
				return 0;
            }
	    	out.write(nlsBundle.getString("JobFound"));
            IntKeyTable acts = job.getActivationHistory();
            Object[] activations = acts.GetAllObjects();

            for (int ii=0;ii<activations.length;ii++)
            {
                TWGJobActivation ja = (TWGJobActivation)activations[ii];
                if (actid == ja.GetID())
                {
                    long[] moids = ja.GetMoids();
		    	    String str = nlsBundle.getString("Cancelling");
		    	    out.write(str + " " +ja.GetID() + "\t"+ja.GetDate()+"\t");
                    for (int i=0;i<moids.length;i++)
                    {
                        if (moids[i]==moid)
                            {
                                str = nlsBundle.getString("CancellingOnMoid");
                                out.write(str + " " +Long.toHexString(moids[i]));
                            // Only the system given on the command line is put in the set, so one
                            // target of the activation is cancelled and not the others.
                            LongValueSet lvs = new LongValueSet();
                            lvs.InsertValue(moid);
                            try
                            {
                                // RDM is optional, so its server is reached by reflection
                                ClassLoader myLoader = null;
                                myLoader = ClassLoader.getSystemClassLoader();
                                // The RDM server class is loaded by name, so this class compiles
                                // and runs without it; if it is absent, only this cancel reports
                                // RDMNotRunning and returns.
                                Class c = myLoader.loadClass("com.ibm.rdm.template.base.RDMServer");
                                Object oo = c.newInstance();
                                Class[] args = new Class[1];
                                // The parameter type is loaded through the same system loader so
                                // that getMethod matches the cancelRunningTask(LongValueSet)
                                // signature.
                                args[0] = myLoader.loadClass("com.syrerio.twg.libs.LongValueSet");
                                Method m = c.getMethod("cancelRunningTask",args);
                                Object[] mainArgs = new Object[]{ lvs };
                                m.invoke(oo,mainArgs);
                            }
                            catch (ClassNotFoundException e)
                            {
                                out.write("\t" + nlsBundle.getString("RDMNotRunning"));
				return 0;
                            }
							catch (InstantiationException ie)
                            {
                                out.write("\t" + nlsBundle.getString("InstantiationExcp"));
				return 0;
                            }
                            catch (NoSuchMethodException nsme)
                            {
                                out.write("\t" + nlsBundle.getString("NoSuchMethodExcp"));
				return 0;
                            }
                            catch (IllegalAccessException icae)
                            {
                                out.write("\t" + nlsBundle.getString("AccessExcp"));
				return 0;
                            }
			    			catch (InvocationTargetException ite)
                            {
                                out.write("\t" + nlsBundle.getString("InvocationExcp"));
									return 0;
                            }

				out.write(nlsBundle.getString("Completed"));
               
                    }
					
	    		}
		}
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (NumberFormatException nfe) {
            try {
                out.write(nlsBundle.getString("InvalidJobId"));
            } catch (IOException ioe) {
                ioe.printStackTrace();
			}
        }
		return 0;
    }

   /**  
	 * GetJobActivationLog api gets the activation log for a
	 * given jobId and activation id.
	 *
     * @param  locale The locale info for processing.  
	 * @param        records List of command line arguments
     * @param  out	 the Writer to write to (console, file, etc).
	 *
     * @see     Writer
     */
    public int GetJobActivationLog( Locale locale, String records[],Writer out )throws Exception
    {

        // Short locale date pattern widened to a four-digit year, followed by the medium time pattern
        DateFormat gFormat = null;
        
        gFormat = DateFormat.getDateInstance(DateFormat.SHORT);       
        if(gFormat instanceof SimpleDateFormat){
            String pattern = ((SimpleDateFormat)gFormat).toPattern();

            // Widens a two-digit year to four by inserting "yy" one character after the first
            // "yy"; e.g. "M/d/yy" becomes "M/d/yyyy". Patterns that already hold "yyyy" are left
            // as they are.
            if( pattern.indexOf("yyyy") == -1){
                int idx = pattern.indexOf("yy");
                if( idx != -1){
                    idx += 1;
                    String start = pattern.substring(0, idx);
                    String end   = pattern.substring(idx);
                    pattern = start + "yy" + end;
                }
            }
        
            DateFormat timeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM);

            if(timeFormat instanceof SimpleDateFormat){
                pattern = pattern + " " +  ((SimpleDateFormat)timeFormat).toPattern();
            }
                
            // The two trailing spaces, together with the space added when writing, separate the
            // timestamp from the message text.
            pattern = pattern + "  ";    
            ((SimpleDateFormat)gFormat).applyPattern(pattern);
        }
        gFormat.setTimeZone(TimeZone.getDefault());
        int moid=0;
		
		nlsBundle = getBundle(this.LanguageBundle, locale);

        if (records.length < 2)
        {
              out.write(nlsBundle.getString("ERROR.SYNTAX"));
              return 1;
        }

   	try
        {
	    	// The service node has to exist before sendCommand, because sn starts as null and is
	    	// created only here.
	    	initialize();
		Properties logDefs       = new Properties();
		
		String logName = null;
		// The log name is "J", the job id in decimal (parsed from hex), "A", then the activation
		// id exactly as typed; e.g. job "1f" and activation "3" give "J31A3".
		logName = "J" + Long.parseLong(records[0],16) + "A" + records[1];
		
		if (records.length==3)
		{
		// The system id is parsed with Integer.parseInt, so a hex value above 7fffffff throws
		// NumberFormatException and is reported as an invalid job id.
		moid = Integer.parseInt(records[2],16);
		}
		
		out.write("GetLogData looking for logname="+logName + "\n");

			// Read the property file first
			Command cmd = new Command(12288L);

			// The request buffer is a 4-byte little-endian code followed by the UTF-8 log name at
			// offset 4, so its size is 4 plus the encoded name length.
			byte[] inbuf = new byte[4 + IntelByteBuffer.GetUTF8Length(logName)];
			IntelByteBuffer.WriteLONG(inbuf, 21, 0);
			IntelByteBuffer.WriteUTF8(inbuf, logName, 4);

			cmd.AttachInputParm(inbuf);
			TWGRemoteTaskManager.sendCommand(sn, cmd);
			if (cmd.ReturnCode() != 0)
			{
				out.write(nlsBundle.getString("NoActivationLogForJob"));
				return 0;
			}

			// One output parameter holds the log definitions as a property file; two hold a count
			// and then key/value pairs. Any other number leaves logDefs empty and the log is still
			// read.
			if (cmd.NumOutputParms() == 1)	// log definitions as a property file
			{
				out.write(nlsBundle.getString("OldVersionFormat11"));
				if (cmd.OutputParm(0) != null)
				{
					TWGByteArrayInputStr Instr = new TWGByteArrayInputStr(cmd.OutputParm(0));
					try
					{
						logDefs.load(Instr);
					}
					catch (IOException e)
					{
						out.write(nlsBundle.getString("IOExceptionIPC")+ " " + logName + "\n");
					}
				}
			}

			if (cmd.NumOutputParms() == 2)	// log definitions as a count and key/value pairs
			{
				out.write(nlsBundle.getString("OldVersionFormat12"));

				IntelByteBuffer cbuf = new IntelByteBuffer( cmd.OutputParm(0) );
				IntelByteBuffer obuf = new IntelByteBuffer( cmd.OutputParm(1) );
				int count = cbuf.ReadLONG();

				// A count of zero or less reads no pairs; a count larger than the pairs present
				// fails while reading obuf.
				while ( count > 0 ) 
				{
					String key = obuf.ReadUTF8();
					String value = obuf.ReadUTF8();
					--count;
					logDefs.put(key,value);
				}
			}

			// Create a bookmark object - set nothing so that it is before the start of the file.
			TWGLogBookmark bookmark = new TWGLogBookmark( /* all defaults */ );
			// A new Command is built for the read request so that no parameters from the
			// definitions request carry over.
			cmd = new Command(12288L);

			inbuf = new byte[4 + IntelByteBuffer.GetUTF8Length(logName)];
			IntelByteBuffer.WriteLONG(inbuf, 13, 0);
			IntelByteBuffer.WriteUTF8(inbuf, logName, 4);

            cmd.AttachInputParm(inbuf);
            cmd.AttachInputParm(bookmark.flatten());

			TWGRemoteTaskManager.sendCommand(sn, cmd);

			// If the read fails or does not return exactly two parameters, nothing more is written
			// and the method returns 0.
			if (cmd.ReturnCode() == 0 && cmd.NumOutputParms() == 2 )
			{
			int count = 0;
			bookmark.unflatten( cmd.OutputParm(0) );
			TWGByteArrayInputStr Instr = new TWGByteArrayInputStr(cmd.OutputParm(1));
			// Messages are parsed one after another until the stream is empty; a malformed UTF
			// string stops the loop after writing a notice.
			while (Instr.available()>0)
			{
				try
				{
					TWGLogMsg logmsg = new TWGLogMsg(Instr, locale, logDefs);
					// The correlator is compared with the system id parsed from the optional third
					// argument; zero means no filter.
					if(moid!=0 && logmsg.correlator()==moid)
					{
						out.write(gFormat.format(logmsg.timeStamp())+" "+logmsg.text()+"\n");
					}
					// With a system filter, a message whose correlator equals it is written by the
					// line above and then skipped here, so it is not written twice; messages with
					// a zero correlator are always written, and with no filter every message is
					// written once.
					if(moid!=0 && logmsg.correlator()!=0) continue;										out.write(gFormat.format(logmsg.timeStamp())+" "+logmsg.text()+"\n");
				}
				catch (UTFDataFormatException dfe)
				{
					out.write(nlsBundle.getString("UTFDataFormatExcp"));
					break;
				}
			}
			if (!bookmark.isFullyRead())
			{
				out.write(nlsBundle.getString("BookmarkNotFullyRead"));
			}
			return 0;
			}
		
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (NumberFormatException nfe) {
            try {
                out.write(nlsBundle.getString("InvalidJobId"));
            } catch (IOException ioe) {
                ioe.printStackTrace();
			}
        }
		return 0;
    }

	
	private void initialize()
	{
		try
		{
			// The service node is created once and kept for later calls; the job manager is
			// initialized with it on every call.
			if (sn == null) sn = new ServiceNode();
			TWGRemoteJobManager.initialize(sn);
		}
		catch (BadServiceNodeImplException e)
		{
			e.printStackTrace();
		}
		catch (ServiceNodeClosedException e)
		{
			e.printStackTrace();
		}
		catch (ServiceNodeException e)
		{
			e.printStackTrace();
		}
	}

}
