/*
 * Reads one or more CIM properties in a single request and returns their encoded values. The
 * constructor takes the namespace from input parm 1 when that parm reports version 1. process then
 * walks the remaining parms from index 2; each names an instance path and a property. It fetches
 * each instance through a read client and appends one encoded value per property to a response
 * command. The response is packed and sent asynchronously through the manager's ServiceNode, and
 * the client is closed afterwards.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

public class JACAPropertyGetCmd extends CIMGetCmd implements JACAUowElement {
	public JACAPropertyGetCmd(Command cmd) {
		super(cmd);
		if (GoodPacket()) {
			// The first bind data carries the version number, which tells
			// which further data follows.
			byte[] buf = InputParm(1);
			// The buffer is read in order: a LONG version first, then a UTF-8 namespace only for
			// version 1; any other version leaves strNameSpace at its empty default.
			IntelByteBuffer walk = new IntelByteBuffer(buf);
			long lVersion = walk.ReadLONG();
			// namespace is only present in version 1.
			if (lVersion == 1)
				strNameSpace = walk.ReadUTF8();
		}
	}

	/**
	 * Starts empty, so getNameSpace and toString report an empty namespace when the packet is bad
	 * or the version is not 1.
	 */
	protected String strNameSpace = "";

	public String getNameSpace() {
		return strNameSpace;
	}

	public String toString() {

		String superInfo = " Command: " + super.toString();
		String inheritData = JACACmdTool.cimCmdToString(this);
		// The printed version is the literal 1, not the value read in the constructor.
		inheritData += (" VERSION: " + String.valueOf(1));

		inheritData += (" Namespace: " + getNameSpace());
		return superInfo + inheritData;
	}
	

	public void process(JACAUowMgr uowMgr) {
		TWGRas.entry(67108864L, "JACAPropertyGetCmd.processing");
		ServiceNode sn = uowMgr.getTwgServiceNode();
		CIMOMHandle cc = null;
        JACAPropertyGetRspCmd propGetRespCmd = JACACmdTool.createPropertyGetRspCmd(this); 
        // Property requests start at index 2, past the version and namespace header held in parm
        // 1.
        int iDataIndex= 2;
		int iInputParms = NumInputParms();
		TWGRas.debugH(67108864L, "Number of input parms: "+String.valueOf(iInputParms));
		// With fewer than two parms the method returns before opening a client, so no response is
		// sent at all. With exactly two, the loop never runs and an empty response is sent.
		if (iInputParms < iDataIndex) {
			TWGRas.exit(67108864L, "JACAPropertyGetCmd.process, input parms less than " + String.valueOf(iDataIndex));
			return;
		}
	    try {
			com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace("127.0.0.1");
			ns.setNameSpace(strNameSpace);
			// The client is kept in cc so it can be closed after the response has gone out, even
			// when a later step throws.
			cc = uowMgr.getCIMClientRead(ns);
			TWGRas.debugH(67108864L, "Have a namespace, CIMClient");
			if (ns == null) {
	            TWGRas.error(67108864L, "But namespace is null");
			} 
			if (cc == null) {
	            TWGRas.error(67108864L, "But CIMClient is null");
			} 
	        JACAWmiReferenceParser wrp = JACACimDataUtils.wmiReferenceParserFact(cc);
			if (wrp == null) {
				TWGRas.error(67108864L, "WmiReferenceParser is null");
			} else {
	            TWGRas.debugH(67108864L, "Have a WmiReferenceParser");
			}
            // These two variables act as a one-entry cache across iterations: a request repeats
            // the fetch only when its instance string differs from the previous one. For example,
            // parms A.x, A.y, B.x cause two getInstance calls.
            String lastInstanceName = null;
            com.sun.wbem.cim.CIMInstance instance = null;
			while (iDataIndex < iInputParms) {
	            TWGRas.debug(67108864L, "Getting input parm " + String.valueOf(iDataIndex));
				byte[] buf =InputParm(iDataIndex++);
				IntelByteBuffer intelByteBuf = new IntelByteBuffer(buf);
				String strInstance = intelByteBuf.ReadUTF8();
				String strPropName = intelByteBuf.ReadUTF8();
				TWGRas.debug(67108864L, "Instance string and prop name are: " 
						+ strInstance + "---" + strPropName);
				try {
				    // fetch the instance only when it differs from the previous one
				    if (lastInstanceName == null 
							|| (!lastInstanceName.equals(strInstance))) {
						CIMObjectPath cop;
						cop = wrp.parse(strInstance);
						if (cop == null) {
							TWGRas.error(67108864L, "CIMObjectPath is null");
						}
						else {
							TWGRas.debugH(67108864L, 
									"CIMObjectPath.toString value: " + cop.toString());
							TWGRas.debugH(67108864L, 
									"CIMObjectPath toWmiObjectPath value: " 
									+ JACACimDataUtils.toWmiObjectPath(cop));
						}
						TWGRas.debugH(67108864L, "about to getInstance");
						instance = cc.getInstance(cop,false,true,true,null);
						// The key is recorded only after getInstance returns. If the fetch throws,
						// the cache key is unchanged and the next request for the same instance
						// tries again.
						lastInstanceName = strInstance;
					}
					
            	    if (instance == null) {
            	    	TWGRas.error(67108864L, "instance is null");
            	    }
                    TWGRas.debugH(67108864L, "about to getProperty");
                    com.sun.wbem.cim.CIMProperty prop=null;
                    try {
                        prop = instance.getProperty(strPropName);
                    } catch (Throwable e) {
                        TWGRas.error(67108864L, "getProperty failed: " + e.toString() + " " 
                        		+ JACACimDataUtils.stackTraceToString(e));
                    }
                    
            	    // A property that cannot be read still yields one entry, the null-value
            	    // encoding, rather than being left out of the response.
            	    if (prop == null) {
        	               TWGRas.error(67108864L, "prop is null--guessing at  dummy value");
        	              buf = JACACimDataUtils.nullCimValue2Bytes();
            	    }
            	    else {
            	       TWGRas.debug(67108864L, "CIMProperty toString: " + prop.toString());
        	           buf = JACACimDataUtils.cimValue2Bytes(prop);
            	    }
            	    propGetRespCmd.addRetData(buf);
				 } catch (Throwable e) {
		        	  TWGRas.error(67108864L, "Getting property exception: " + e.toString());
			          String st = JACACimDataUtils.stackTraceToString(e);
			          TWGRas.debug(67108864L, " stack trace is: " + st);
				 }
			}
	    } catch (Exception e) {
	        TWGRas.error(67108864L, "Setting Up Main Loop Exception: " + e + " " 
        		+ JACACimDataUtils.stackTraceToString(e));
	    }
		TWGRas.debugH(67108864L, "Response Cmd as String: " + propGetRespCmd.toString());
		propGetRespCmd.pack();
		try { // Send response command
			sn.SendAsynchCommand(propGetRespCmd);
		} catch (Exception e) {
			 TWGRas.error(67108864L, "Sending Exception: " + e + " " 
					 		+ JACACimDataUtils.stackTraceToString(e));
		}
		// cc stays null when no client was obtained, in which case there is nothing to close.
		if (cc != null) {
			try {
				cc.close();
			} catch (Exception e) {
				 TWGRas.error(67108864L, "CIMClient Close Exception: " + e + " " 
						 		+ JACACimDataUtils.stackTraceToString(e));
			}
		} 
	    TWGRas.exit(67108864L, "JACAPropertyGetCmd.process");
	}
}
