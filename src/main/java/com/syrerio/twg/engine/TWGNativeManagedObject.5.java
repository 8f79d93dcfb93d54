package com.syrerio.twg.engine;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TWGNativeManagedObject extends TWGManagedObject
		implements TWGDistConfigAgentUpdate,LegacyCIMSessionContext
	{
	private TWGImageSet server_set = null;
	private TWGImageSet laptop_set = null;
	private TWGImageSet desktop_set = null;
	private IntKeyTable native_node_list;
	private String best_path;
	private String os_type;
	private int os_maj_ver;
	private int os_min_ver;
	private int agent_ver;
	private int agent_disp_ver;
	private int status_flags;
	
	/**
	 * Asks the service manager of the system to power it down.
	 */
	public void requestPowerdown( Object req_id_obj, TWGManagedObjectActionListener result_listener )
		{
		requestRestartAction(req_id_obj,result_listener,270);
		}
	
	/**
	 * Asks the service manager of the system to restart it.
	 */
	public void requestRestart( Object req_id_obj, TWGManagedObjectActionListener result_listener )
		{
		requestRestartAction(req_id_obj,result_listener,260);
		}
	
	private void requestRestartAction( Object req_id_obj, TWGManagedObjectActionListener result_listener, int cmd_code )
		{
		String pth = getPreferredPath();
		// With no path, or when the send throws, the listener gets 2 at once; otherwise
		// CommandComplete reports later.
		if(pth==null)
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			return;
			}
		ShutdownCommand cmd = new ShutdownCommand(cmd_code,this,req_id_obj,result_listener);
		cmd.SetDestinationAddress(pth+"::"+"SvcMgr");
		try
			{
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			}
		catch( ServiceNodeException snx )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		catch( InterruptedException ix )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		}
	
	private static class ShutdownCommand extends Command
		{
		private TWGManagedObjectActionListener listener;
		private TWGManagedObject mngd_obj;
		private Object req_obj;
		
		public ShutdownCommand( int cmdcode, TWGManagedObject obj, Object req, TWGManagedObjectActionListener lstnr )
			{
			super(cmdcode);
			listener = lstnr;
			mngd_obj = obj;
			req_obj = req;
			}
		
		public void CommandComplete()
			{
			// Code 0 reports 0, codes 2 and 4294901761L both report 4, and every other code
			// reports 5.
			if(ReturnCode()==0)
				listener.actionResultNofication(mngd_obj,req_obj,0);
			else if(ReturnCode()!=2 && ReturnCode()!=4294901761L )
				listener.actionResultNofication(mngd_obj,req_obj,5);
			else
				listener.actionResultNofication(mngd_obj,req_obj,4);
			}
		}
	
	/**
	 * Sends a wake-on-LAN request through the first node that supports it.
	 */
	public void requestWakeOnLAN( Object req_id_obj, TWGManagedObjectActionListener result_listener )
		{
		//cycle through system node list for Wake On LAN capable node
		int obj_id = 0;
		Object[] nodes = native_node_list.GetAllObjects();
		int[] keys = native_node_list.GetAllKeys();
		// The loop stops at the first capable node. A key of 0 stands for "none found", so a node
		// stored under key 0 is never chosen.
		for(int i=0;obj_id==0 && i<nodes.length;i++)
			{
			SystemNodeItemData snid = (SystemNodeItemData)nodes[i];
			if(snid.isWakeOnLANSupported())
				obj_id = keys[i];
			}
		if(obj_id==0)
			{
			// 1 means no node supports wake-on-LAN; a failed send reports 2 instead.
			result_listener.actionResultNofication(this, req_id_obj, 1);
			return;
			}
		WakeUpCommand cmd = new WakeUpCommand(this,req_id_obj,result_listener,obj_id);
		try
			{
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			}
		catch( ServiceNodeException snx )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		catch( InterruptedException ix )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		}
	
	private static class WakeUpCommand extends Command
		{
		private TWGManagedObjectActionListener listener;
		private TWGManagedObject mngd_obj;
		private Object req_obj;
		
		public WakeUpCommand( TWGNativeManagedObject obj, Object req, TWGManagedObjectActionListener lstnr, int obj_id )
			{
			super(31);
			SetDestinationAddress( "NetMgr" );
			byte[] id_bytes = new byte[4];
			// The node key is the command's only input parameter, 4 bytes at offset 0.
			IntelByteBuffer.WriteULONG(id_bytes,obj_id,0);
			AttachInputParm(id_bytes);
			listener = lstnr;
			mngd_obj = obj;
			req_obj = req;
			}
		
		public void CommandComplete()
			{
			if(ReturnCode()==0)
				listener.actionResultNofication(mngd_obj,req_obj,0);
			else
				listener.actionResultNofication(mngd_obj,req_obj,5);
			}
		}
	
	//objects waiting for an available-services request, sent one at a time
	private static ObjectQueue svc_req_needed = new ObjectQueue();
	private static boolean is_svc_req_in_progress = false;
	private static long last_svc_req_q_time = 0;
	
	/**
	 * Runs under the queue lock, which also guards the static state. Loops until one request is
	 * sent or the queue is empty, so each call sends at most one request.
	 */
	private static void issueNextRequest()
		{
		synchronized(svc_req_needed)
			{
			boolean done = false;
			while(!done)
				{
				if(svc_req_needed.peek()!=null)
					{
					TWGNativeManagedObject o = null;
					try
						{
						o = (TWGNativeManagedObject)svc_req_needed.dequeue();
						// Objects with no path are dequeued and dropped without a request.
						if(o.best_path != null)
							{
							ListAvailServicesCommand cmd = new ListAvailServicesCommand(o);
							// The flag and timer are set before sending. A failed send clears the
							// flag and the loop moves on to the next object.
							is_svc_req_in_progress = true;
							ServiceRequestTimer.startIfNeeded();
							TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
							done= true;
							}
						}
					catch( ServiceNodeException snx )
						{
						TWGRas.error(4L,"Error requesting available service list for "+o.getName(),snx);
						is_svc_req_in_progress = false;
						}
					catch( InterruptedException ix )
						{
						TWGRas.error(4L,"Error requesting available service list for "+o.getName(),ix);
						is_svc_req_in_progress = false;
						}
					}
				else
					{
					is_svc_req_in_progress = false;
					done=true;
					}
				}
			}
		}
	
	private static void enqueueHighPriorityServiceRequest( TWGNativeManagedObject nmo )
		{
		// Placed at the head so it goes out before entries already queued.
		svc_req_needed.enqueueHead(nmo);
		// Example: a request at 0 ms is issued; one at 4000 ms only waits at the head; one at
		// 10000 ms is issued again.
		long currentTime = System.currentTimeMillis();
		//issue at once only if no request was queued within the last 10 seconds
		if(currentTime - last_svc_req_q_time >= 10000)
			{
			last_svc_req_q_time = currentTime;
			if(TWGRas.isTraceENGINE)
				TWGRas.debugH(4L,"Processing high priority ListAvailServices request");
			issueNextRequest();
			}
		else if(TWGRas.isTraceENGINE)
			TWGRas.debugH(4L,"High priority ListAvailServices request enqueued at head");
		}
	
	public int getServerImageSet()
		{
		int oid = 0;
		try{
			// Looked up once and cached in the field. os_type must already be non-null here.
			if(server_set==null)
				{
				String[] srvset = null;
				//use an OS specific image set where one exists
				if(os_type.equals("HPUX"))
					srvset = HPUX_SERVER_IMAGE_SET;
				else if(os_type.equals("UNIXWARE"))
					srvset = SCO_SERVER_IMAGE_SET;
				else if(os_type.equals("SOLARIS"))
					srvset = SUN_SERVER_IMAGE_SET;
				else if(os_type.equals("AIX"))
					srvset = AIX_SERVER_IMAGE_SET;
				else if(os_type.equals("LINUX"))
					srvset = LINUX_SERVER_IMAGE_SET;
				else if(os_type.equals("DYNIX"))
					srvset = DYNIX_SERVER_IMAGE_SET;
				else if(os_type.equals("OS400"))
					srvset = OS400_SERVER_IMAGE_SET;
				else
					srvset = SERVER_IMAGE_SET;
				server_set = TWGImageSet.FindImageSet(srvset,"com.syrerio.twg.engine.NativeEngineNLS");
				String rb = server_set.getResourceBundle();
				if(rb==null)
					{
					//stored image set lacks a resource bundle
					server_set.setResourceBundle("com.syrerio.twg.engine.NativeEngineNLS");
					server_set.save();
					}
				}
			// 0 is returned when the lookup or save throws.
			oid = server_set.PersistID();
			}
		catch( InvalidObjectIDException ioidx )
			{
			}
		catch( TWGPersistentObjectSaveException posx )
			{
			}
		return oid;
		}
	
	public int getLaptopImageSet()
		{
		int oid = 0;
		try{
			if(laptop_set==null)
				{
				laptop_set = TWGImageSet.FindImageSet(LAPTOP_IMAGE_SET,"com.syrerio.twg.engine.NativeEngineNLS");
				String rb = laptop_set.getResourceBundle();
				if(rb==null)
					{
					//stored image set lacks a resource bundle
					laptop_set.setResourceBundle("com.syrerio.twg.engine.NativeEngineNLS");
					laptop_set.save();
					}
				}
			oid = laptop_set.PersistID();
			}
		catch( InvalidObjectIDException ioidx )
			{
			}
		catch( TWGPersistentObjectSaveException posx )
			{
			}
		return oid;
		}
	
	public int getDesktopImageSet()
		{
		int oid = 0;
		try{
			if(desktop_set==null)
				{
				String[] dsktopset = null;
				//use an OS specific image set where one exists
				if(os_type.equals("HPUX"))
					dsktopset =  HPUX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("UNIXWARE"))
					dsktopset =  SCO_DESKTOP_IMAGE_SET;
				else if(os_type.equals("SOLARIS"))
					dsktopset =  SUN_DESKTOP_IMAGE_SET;
				else if(os_type.equals("AIX"))
					dsktopset =  AIX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("LINUX"))
					dsktopset =  LINUX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("DYNIX"))
					dsktopset =  DYNIX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("OS400"))
					dsktopset =  OS400_DESKTOP_IMAGE_SET;
				else
					dsktopset =  DESKTOP_IMAGE_SET;
				desktop_set = TWGImageSet.FindImageSet(dsktopset,"com.syrerio.twg.engine.NativeEngineNLS");
				//stored image set may lack a resource bundle
				String rb = desktop_set.getResourceBundle();
				if(rb==null)
					{
					desktop_set.setResourceBundle("com.syrerio.twg.engine.NativeEngineNLS");
					desktop_set.save();
					}
				}
			oid = desktop_set.PersistID();
			}
		catch( InvalidObjectIDException ioidx )
			{
			}
		catch( TWGPersistentObjectSaveException posx )
			{
			}
		return oid;
		}
	
	/**
	 * Asks the agent to secure or unsecure itself. When 5 is returned the
	 * request was sent and the listener is told of the outcome later.
	 */
	public int requestClientSecure( TWGSecureRequestListener listen, boolean do_unsecure )
		{
		// The path is read once so the key command and the access command go to the same path.
		String ipcpath = best_path;
		// Returns 3 when not ready (state not 4 or 5, no path, or no keys yet), 2 when the service
		// is unsupported, 4 when the send fails, and 5 when sent.
		if(getState()!=5 && getState()!=4)
			return 3;
		if(ipcpath == null)
			return 3;
		if(!IsClientServiceSupported("NativeMO.SecMgr"))
			return 2;
		SetPublicAccessCmd cmd = new SetPublicAccessCmd(do_unsecure,listen,this);
		cmd.SetDestinationAddress(ipcpath+"::"+"SecMgr");
		try{
			// With bit 1 of status_flags set, the access command goes out without sending keys
			// first.
			if((status_flags & 1)!=0)
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			else if(TWGNativeManagedObjectFactory.getPublicKeys()!=null)
				{
				//send the public keys first, then the access command
				SendPublicKeysCommand2 keycmd = new SendPublicKeysCommand2(
					this,TWGNativeManagedObjectFactory.getPublicKeys(),cmd);
				keycmd.SetDestinationAddress(ipcpath+"::"+"SecMgr");
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(keycmd);
				}
			else
				{
				if(TWGRas.isTraceENGINE)
					TWGRas.error(4L,"Error securing client - no public keys yet");
				return 3;
				}
			return 5;
			}
		catch( ServiceNodeException snx )
			{
			TWGRas.error(4L,"Error securing client "+getName(),snx);
			return 4;
			}
		catch( InterruptedException ix )
			{
			TWGRas.error(4L,"Error securing client "+getName(),ix);
			return 4;
			}
		}
	
	private void setOSInfo( int os_type_id, int maj_ver, int min_ver )
		{
		String new_os_type = "";
		// Ids outside the table, and the empty slots 0 and 10, leave the type empty.
		if(os_type_id>=0 && os_type_id<os_type_codes.length)
			{
			new_os_type = os_type_codes[os_type_id];
			if(new_os_type.equals("WINDOWS"))
				{
				//major version 4 and up is reported as Windows 9x
				if(maj_ver>=4)
					new_os_type = "WINDOWS_9X";
				}
			}
		if(!new_os_type.equals(os_type) || os_maj_ver!=maj_ver || os_min_ver!=min_ver)
			{
			//report changes to operating system after initial discovery
			boolean do_change = false;
			// A change is notified only when both the old and the new type are nonempty, so first
			// discovery and unknown ids do not notify. The report and database update still run on
			// every change of type or version. os_type must be non-null before this call.
			if(os_type.length()>0 && new_os_type.length()>0)
				do_change = true;
			os_type = new_os_type;
			os_maj_ver = maj_ver;
			os_min_ver = min_ver;
			if(do_change)
				ObjectChangedNotify(5);
			reportOSTypeAndVersion(os_type,os_maj_ver,os_min_ver);
			updateOSDatabaseRecord(false);
			}
		}
	
	
	private static final String[] os_type_codes =
		{"","OS2","WINDOWS","NETWARE","WINDOWS_NT","AIX","VINES","DOS","SCOUNIX","UNIX_SYS_V","",
			"WINDOWS_9X","OS400","LINUX","HPUX","SOLARIS","UNIXWARE","DYNIX"};	
	
	public String getAgentVersion()
		{
		if(agent_ver==0)
			return null;
		// agent_ver packs decimal digit pairs: major is digits 9-10 from the right, minor digits
		// 7-8. Example: 305110412 gives major 3 and minor 5, shown as "3.05".
		int maj = (agent_ver/100000000) % 100;
		int min = (agent_ver/1000000) % 100;
		if(min<10)
			return Integer.toString(maj)+".0"+Integer.toString(min);
		else
			return Integer.toString(maj)+"."+Integer.toString(min);
		}
	
	public String getAgentDisplayVersion()
		{
		int v = agent_disp_ver;
		if(v == 0)
			v = agent_ver;
		if(v==0)
			return null;
		// Same digit layout as getAgentVersion, with agent_ver used when no display version is
		// set. Example: 510030615 gives "5.10", and the level (510030615/10000)%100 = 3 makes it
		// "5.10.3".
		int maj = (v/100000000) % 100;
		int min = (v/1000000) % 100;
		String display_version = "";
		if(min<10)
			display_version = Integer.toString(maj)+".0"+Integer.toString(min);
		else
			display_version = Integer.toString(maj)+"."+Integer.toString(min);
		if( maj >= 5 )
			{
			//from major version 5 on, a nonzero level is shown as well
			int lvl = (v/10000) % 100;
			if(lvl!=0)
				display_version = display_version + "." + lvl;
			}
		return display_version;
		}
	
	private static final TimeZone gmt_tz = TimeZone.getTimeZone("GMT");
	public Date getAgentDate()
		{
		if(agent_ver==0)
			return null;
		//the agent version holds the date as years since 1990, month and day
		int yy = 1990 + ((agent_ver/10000) % 100);
		int mm = (agent_ver/100) % 100;
		int dd = agent_ver % 100;
		Calendar cal = Calendar.getInstance(gmt_tz);
		// Calendar months count from 0, so the stored month is lowered by one. Noon GMT keeps the
		// same calendar day in zones within 12 hours of GMT.
		cal.set(yy,mm-1,dd,12,0,0);//noon
		cal.set(Calendar.MILLISECOND,0);
		return cal.getTime();
		}
	
	public int getLicenseVersionRequired( int prod_id )
		{
		if(prod_id==1)
			{
			// 200000000 is the smallest value with major version 2, so agents at 2.00 or later
			// need license version 1.
			if(agent_ver>=200000000)
				return 1;
			else
				return 0;
			}
		// Every product id other than 1 gives -1.
		return -1;
		}
	
	public void issueConfigRecordSynchronize( TWGDistConfigRecordHashcode[] recs, DistConfigAgentResult rslt )
		{
		if(TWGRas.isTraceENGINE)
			TWGRas.entry(4L,"TWGNativeManagedObject.issueConfigRecordSynchronize: called for name="+
				getName());
		// Reports 3 when there is no path and 4 when the send fails; on a successful send nothing
		// is reported here.
		String pth = getPreferredPath();
		if(pth == null)
			{
			rslt.reportDistConfigAgentResult(this,3);
			if(TWGRas.isTraceENGINE)
				TWGRas.exit(4L,"TWGNativeManagedObject.issueConfigRecordSynchronize: no IPC path available");
			return;
			}
		CheckDistConfigHashcodes cmd = new CheckDistConfigHashcodes(pth,recs,rslt,this);
		try{
			if(TWGRas.isTraceENGINE)
				{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.issueConfigRecordSynchronize: Sending CheckDistConfigHashcodes"+
					" to name="+
					getName()+" at path="+pth);
				}
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			}
		catch( ServiceNodeException snx )
			{
			TWGRas.error(4L,"Error sending config update",snx);
			rslt.reportDistConfigAgentResult(this,4);
			}
		catch( InterruptedException ix )
			{
			TWGRas.error(4L,"Error sending config update",ix);
			rslt.reportDistConfigAgentResult(this,4);
			}
		if(TWGRas.isTraceENGINE)
			TWGRas.exit(4L,"TWGNativeManagedObject.issueConfigRecordSynchronize");
		}
	
}
