/*
 * Starts the FileBase service through the SvcMgr address during construction, then points the
 * inherited agent at FileBase and loads it with refresh(). cleanup() asks SvcMgr to stop the
 * service without waiting for the result and then releases this agent's service node use, so it
 * belongs after the agent's last request.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;

public class FSServerV1 extends FSAgent {


	public FSServerV1() throws UserNotAuthorizedException, FTException {
		super("");
		if (!hasServerFSAccess()) {
			throw new UserNotAuthorizedException();
		}
		
		// Need to start up the FileBase ServiceManager service on the server
		try {
			Command ss = new Command(257L);
			ss.SetDestinationAddress("SvcMgr");
			// The parameter is the service name, written as a zero-terminated ASCII string into a
			// buffer sized by GetASCIIZLength.
			byte iParm[] = new byte[IntelByteBuffer.GetASCIIZLength("FileBase")]; 
			IntelByteBuffer.WriteASCIIZ(iParm, "FileBase", 0);
			ss.AttachInputParm(iParm);
			if (!FSServiceNode.SendCommand(ss)) {
				throw new FTException("Service Start Failed do to failed command send.");
			} else {
				// The send succeeded, so the return code decides the outcome: 1 is reported as the
				// service being unsupported, and any other nonzero code as a general start
				// failure.
				if (ss.ReturnCode() != 0L) {
					if (ss.ReturnCode() == 1L) {
						throw new FTException("Service not supported on server. rc="+ss.ReturnCode());
					} else {
						throw new FTException("Service start failed. rc="+ss.ReturnCode());
					}
				}
			}
		} catch (ServiceNodeException e) {
			throw new FTException("Service start failed. "+e);
		} catch (InterruptedException e) {
			throw new FTException("Service start failed. "+e);
		}
		
		// Set only after the start succeeded, so refresh() addresses the running service.
		destinationAddress = "FileBase";
		refresh();
	}
	
	public void cleanup() throws FTException {
		try {
			Command ss = new Command(258L);
			ss.SetDestinationAddress("SvcMgr");
			byte iParm[] = new byte[IntelByteBuffer.GetASCIIZLength("FileBase")]; 
			IntelByteBuffer.WriteASCIIZ(iParm, "FileBase", 0);
			ss.AttachInputParm(iParm);
			// Sent asynchronously, so only a send failure is reported here; the return code of the
			// stop request is never checked.
			if (!FSServiceNode.SendAsynchCommand(ss)) {
				throw new FTException("Service Stop Failed do to failed command send.");
			} 
		} catch (ServiceNodeException e) {
			throw new FTException("Service stop failed. "+e);
		} catch (InterruptedException e) {
			throw new FTException("Service stop failed. "+e);
		}
		
		removeFSServiceNodeUse();
		
	}
}
