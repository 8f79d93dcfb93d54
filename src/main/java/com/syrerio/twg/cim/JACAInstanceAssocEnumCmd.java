/*
 * Request that looks up the associator names of one CIM instance and streams them back as response
 * commands. process reads the request's instance, namespace, association class, result class, role
 * and result role. It opens a read client for that namespace on the loopback host through the
 * unit-of-work manager. The instance string is parsed into a CIM object path, and the CIMOM is
 * asked for associator names. Each name is converted to a WMI object path string and added to a
 * response; when the response reports full, it is sent as a partial packet and a fresh one is
 * started. The last response is always packed and sent asynchronously, even after a CIM error, and
 * then the client is closed.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public class JACAInstanceAssocEnumCmd extends CIMInstanceAssocEnumCmd implements JACAUowElement {
	
	/**
	 * The factory in JACACmdTool uses this constructor for command code 20.
	 */
	public JACAInstanceAssocEnumCmd(Command cmd){
		super(cmd);
	}
	
	public JACAInstanceAssocEnumCmd(String nameSpace,
								    String instance,
								    String assocClass,
								    String resultClass,
								    String role,
								    String resultRole
								    ){
		super(nameSpace, instance,assocClass, resultClass, role, resultRole);
	}



	public void process(com.syrerio.twg.cim.JACAUowMgr uowMgr)
	{
		TWGRas.entry(67108864L, "JACAInstanceAssocEnumCmd.processing");
		ServiceNode sn = uowMgr.getTwgServiceNode();
		String strCIMInstance = GetInstance();
		String myNameSpace = GetNameSpace();
		String assocClass = AssocClass();
		String resultClass = GetResultClass();
		String resultRole = GetResultRole();
		String role = GetRole();
		
		TWGRas.debugH(67108864L, (new StringBuffer()).append("JACAInstanceAssocEnumCmd NameSpace: ").append(myNameSpace).append(" Instance string: ").append(strCIMInstance).append(" assoc Class: ").append(assocClass).append(" result Class: ").append(resultClass).append(" resultRole: ").append(resultRole).append(" role: ").append(role).toString());
		
		CIMOMHandle cc = null;
		// The response is built before the try block, so a namespace, parse or query failure still
		// sends a response back to the requester (possibly holding no data).
		JACAInstanceAssocEnumRspCmd instanceEnumRespCmd = JACACmdTool.createInstanceAssocEnumRspCmd(this);
		
		try{
			
      		// The host is fixed to the loopback address, and only the namespace path changes per
      		// request.
      		com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace("127.0.0.1");
      		ns.setNameSpace(myNameSpace);
			cc = uowMgr.getCIMClientRead(ns);
			JACAWmiReferenceParser wmirp = JACACimDataUtils.wmiReferenceParserFact(cc);
			CIMObjectPath cop = wmirp.parse(strCIMInstance);
			TWGRas.debugH(67108864L, (new StringBuffer()).append("inst assoc enum cimObjectPath.toString: ").append(cop.toString()).toString());
		    
			// The association class, result class, role and result role are passed straight
			// through as filters for the CIMOM.
			Enumeration e = cc.associatorNames(cop, assocClass, resultClass, role, resultRole);
			while (e.hasMoreElements()){
				// A per-element try lets one bad element, such as one that is not a CIMObjectPath
				// and fails the cast, be logged while the loop goes on to the next.
				try{
					Object o = e.nextElement();
					
					TWGRas.debugH(67108864L, (new StringBuffer()).append("enum element: ").append(o.toString()).toString());
					
					CIMObjectPath cimInst = (CIMObjectPath) o;
					TWGRas.debugH(67108864L, (new StringBuffer()).append("found associator: ").append(cimInst.toString()).toString());
				
					String strRelPath = JACACimDataUtils.toWmiObjectPath(cimInst);
			
					TWGRas.debug(67108864L, (new StringBuffer()).append("Adding: ").append(strRelPath).toString()); 
					// A true result is treated as the response being full. It is marked partial,
					// packed and sent synchronously, and a send failure is only logged.
					if(instanceEnumRespCmd.addRetData(strRelPath)){
						instanceEnumRespCmd.setPartialRespFlag();
						instanceEnumRespCmd.pack();
						try {
							TWGRas.debugH(67108864L, "JACAInstanceAssocEnumCmd.process sending partial rsp: ");
							boolean rc = sn.SendCommand(instanceEnumRespCmd);
							TWGRas.debug(67108864L, (new StringBuffer()).append("JACAInstanceAssocEnumCmd.process partial SendCommand rc: ").append(String.valueOf(rc)).toString());
						}catch(Exception ex){
							TWGRas.error(67108864L, (new StringBuffer()).append("send command failed: ").append(ex).toString());
						}
						// A new response is seeded again from this request, and the current path
						// is added to it so it goes out in a later packet.
						instanceEnumRespCmd  = JACACmdTool.createInstanceAssocEnumRspCmd(this);
						instanceEnumRespCmd.addRetData(strRelPath);
					} // end if cmd full
				}catch(Exception cast){
					
					TWGRas.error(67108864L, (new StringBuffer()).append("Unexpected error in enum loop: ").append(cast).append(" Location: ").append(JACACimDataUtils.stackTraceToString(cast)).toString());
				}
				
			} // end while
						
		}catch(CIMException e){
			// A not-found result is logged at debug level only. Any other CIM error is logged with
			// its stack trace, and in both cases control goes on to send the response.
			if(e.getID().equals("CIM_ERR_NOT_FOUND")){
				TWGRas.debug(67108864L, (new StringBuffer()).append("class not found: ").append(e.toString()).toString());
			}else{
				TWGRas.error(67108864L, (new StringBuffer()).append("unexpected exception: ").append(e.toString()).append(" Locaton: ").append(JACACimDataUtils.stackTraceToString(e)).toString());
			}
		}
		
	    
		
		TWGRas.debugH(67108864L, (new StringBuffer()).append("JACAInstanceAssocEnumCmd.process rsp cmd: ").append(instanceEnumRespCmd.toString()).toString());
		// This final packet is never marked partial and goes out through the asynchronous send,
		// unlike the partial packets in the loop.
		instanceEnumRespCmd.pack();
		try {
			TWGRas.debugH(67108864L, "JACAInstanceAssocEnumCmd.process about to call SendCommand: ");
			
			boolean rc = sn.SendAsynchCommand(instanceEnumRespCmd);
			
			TWGRas.debug(67108864L, (new StringBuffer()).append("JACAInstanceAssocEnumCmd.process SendCommand rc: ").append(String.valueOf(rc)).toString());
		}catch(Exception e){
			TWGRas.error(67108864L, (new StringBuffer()).append("send command failed: ").append(e).toString());
		}
		// cc stays null if getCIMClientRead threw a CIMException, so it is closed only when it was
		// obtained.
		if(cc != null){
			try {
				cc.close();
			} catch (Exception e) {
				TWGRas.error(67108864L, (new StringBuffer()).append("cc close exception: ").append(e).toString());
								
			}
		}else{
			TWGRas.error(67108864L, "cc is null");
		} 
		
				
		TWGRas.exit(67108864L, "JACAInstanceAssocEnumCmd.process");
		
		
	} // end process
	
	public String getNameSpace() {
		return GetNameSpace();
	}
	/**
	 * Returns the Deep field from the superclass; IsDeep below returns the same value.
	 */
	public boolean isDeep(){
		return Deep;
	}
	
	public boolean IsDeep(){
		return isDeep();
	}

}
