/*
 * Writes CIM property values taken from a request and reports a single success flag. process walks
 * the input parms from index 2. Each parm holds an instance path, a property name, a WMI type
 * code, an array size and the encoded value. The value is decoded to a CIMValue and written
 * through a write client for the command's namespace. Any failed write or setup step clears the
 * flag. One byte, 1 for success and 0 otherwise, is returned in the response sent through the
 * ServiceNode before the client is closed.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMValue;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

public class JACAPropertySetCmd extends CIMSetCmd implements JACAUowElement {
	
	public JACAPropertySetCmd(Command cmd) {
		super(cmd);
		if (GoodPacket()) {
		}
	}
	
	public String toString() {
		String superInfo = " Command: " + super.toString();
		String inheritData = JACACmdTool.cimCmdToString(this);
		inheritData += (" VERSION: " + String.valueOf(1));
		return superInfo + inheritData;
	}
	
	public void process(JACAUowMgr uowMgr) {
		TWGRas.entry(67108864L, "JACAPropertySetCmd.processing");
		ServiceNode sn = uowMgr.getTwgServiceNode();
		CIMOMHandle cc = null;
		// default is true
		boolean rc = true; 
		JACAPropertySetRspCmd rspCmd = JACACmdTool.createPropertySetRspCmd(this);
        int iDataIndex= 2;
		int iInputParms = NumInputParms();
		TWGRas.debugH(67108864L, "Number of input parms: "+String.valueOf(iInputParms));
		// With fewer than two parms the method returns without opening a client and without
		// sending any response.
		if (iInputParms < iDataIndex) {
			TWGRas.exit(67108864L, 
				"JACAPropertySetCmd.process, too few input parms " + 
				String.valueOf(iInputParms));
			return;
		}
	    try {
			com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace("127.0.0.1");
			ns.setNameSpace(getNameSpace());
			// This path uses the write client, unlike the get and enum commands, which use the
			// read client.
			cc = uowMgr.getCIMClientWrite(ns);
			TWGRas.debugH(67108864L, "Have a namespace, CIMClient");
			if (ns == null) {
	            TWGRas.error(67108864L, "Namespace is null");
			} 
			if (cc == null) {
	            TWGRas.error(67108864L, "CIMClient is null");
			} 
			JACAWmiReferenceParser wrp = JACACimDataUtils.wmiReferenceParserFact(cc);
			if (wrp == null) {
				TWGRas.error(67108864L, "WmiReferenceParser is null");
			} else {
	            TWGRas.debugH(67108864L, "Have a WmiReferenceParser");
			}
			while (iDataIndex < iInputParms) {
				TWGRas.debug(67108864L, "Getting input parm " + String.valueOf(iDataIndex));
				byte[] buf =InputParm(iDataIndex++);
				IntelByteBuffer intelByteBuf = new IntelByteBuffer(buf);
				String strInstance = intelByteBuf.ReadUTF8();
				String strPropName = intelByteBuf.ReadUTF8();
				// The type code and array size are read before the value because bytesToCIMValue
				// needs them to decode the rest of the buffer from its current position.
				int wmiType = intelByteBuf.ReadLONG();
				int arraySize = intelByteBuf.ReadLONG();
				TWGRas.debug(67108864L, "Instance string, prop name, wmi Type and array size are: " 
						+ strInstance + ", " + strPropName + " ," + String.valueOf(wmiType) + ", " 
						+ String.valueOf(arraySize));
				CIMValue cv = JACACimDataUtils.bytesToCIMValue(wmiType, arraySize, intelByteBuf);
                if (cv == null) {
                	TWGRas.error(67108864L, "CIMValue built to null");
                }
                else {
                    TWGRas.debugH(67108864L, "CIMValue is: " + cv.toString());
                }
				try {
				    CIMObjectPath cop;
					cop = wrp.parse(strInstance);
					if (cop == null) {
						TWGRas.error(67108864L, "CIMObjectPath is null");
					}
					else {
						TWGRas.debugH(67108864L, "CIMObjectPath value: " + cop.toString());
					}
					// Each property is written on its own. An exception here marks the whole reply
					// as failed, but the loop still goes on to the remaining parms.
					cc.setProperty(cop,strPropName,cv);
				} catch (Exception e) {
		        	   TWGRas.error(67108864L, "Getting property exception: " + e.toString());
			           String st = JACACimDataUtils.stackTraceToString(e);
			           TWGRas.debug(67108864L, " stack trace is: " + st);
			           rc = false;
				}
			}
	    } catch (Exception e) {
	        TWGRas.error(67108864L, "Setting Up Main Loop Exception: " + e);
	        String st = JACACimDataUtils.stackTraceToString(e);
	        TWGRas.debug(67108864L, " stack trace is: " + st);
	        rc = false;
	    }
		TWGRas.debug(67108864L, "Response Cmd as String: " + rspCmd.toString());
		byte[] b = new byte[1];
		// The reply carries one byte for the whole request. For example, with three writes where
		// only the second throws, the first and third are applied and the byte is 0.
		b[0] = rc ? (byte) 1 : (byte) 0;  
        rspCmd.addRetData(b);
		rspCmd.pack();
		try { // Send response command
			sn.SendAsynchCommand(rspCmd);
		} catch (Exception e) {
			 TWGRas.error(67108864L, "Sending Exception: " + e);
		}
		if (cc != null) {
			try {
				cc.close();
			}
			catch (Exception e) {
				TWGRas.error(67108864L, "CIMClient Close Exception: " + e);
			}
		} 
        TWGRas.exit(67108864L, "JACAPropertySetCmd.process");
	}
	

}
