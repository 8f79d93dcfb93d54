/*
 * Static helpers that link raw Command objects to the JACA unit-of-work command classes.
 * createUowElementFromCmdFactory reads an incoming command's code and wraps it in the matching
 * request object. It also writes a return code back onto the incoming command. Each
 * create...RspCmd builds an empty response seeded from a request: its CIM header, namespace,
 * destination address and return address. A request's process method then fills that response,
 * packs it and sends it, as JACAInstanceAssocEnumCmd does. cimCmdToString formats a command's
 * header fields into one line for logging.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.log.TWGRas;

public class JACACmdTool {
	
	/**
	 * output the given cim command to the String
	 * @param cmd the CIMCommand to output
	 * @return String
	 */
	public static String cimCmdToString(CIMCommand cmd){
		
		
		 
		// Each piece starts with a space, so plain concatenation keeps them apart. For example,
		// correlator 42, country "US", language "en", good true and last false give " Correlator:
		// 42 Country: US Language: en GoodPacket: true LastPacket:false". The LastPacket label has
		// no space after its colon.
		String correl = (new StringBuffer()).append(" Correlator: ").append(String.valueOf(cmd.GetCorrelator())).toString();
		String country = (new StringBuffer(" Country: ")).append(cmd.GetCountry()).toString();
		String lang = (new StringBuffer(" Language: ")).append(cmd.GetLanguage()).toString();
		String good = (new StringBuffer(" GoodPacket: ")).append(String.valueOf(cmd.GoodPacket())).toString();
		String last = (new StringBuffer(" LastPacket:")).append(String.valueOf(cmd.lastPacket())).toString();
		
		String cmdString = (new StringBuffer()).append(correl).append(country).append(lang).append(good).append(last).toString();
		
		return cmdString;

		
		
	}
	
	
	/**
	 * create a instance association rsp command
	 * @param req
	 * @return JACAInstanceAssocEnumRspCmd
	 */
	public static JACAInstanceAssocEnumRspCmd createInstanceAssocEnumRspCmd(JACAInstanceAssocEnumCmd req){
		
		// Every response factory here follows the same steps. It creates the response and passes
		// the request itself to setCimHeader. It then copies the namespace, the destination
		// address and the return address across unchanged. The caller adds the result data and
		// sends the response.
		JACAInstanceAssocEnumRspCmd rsp = new JACAInstanceAssocEnumRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;

		
	} // end create createInstanceAssocEnumRspCmd
	
	public static JACAClassEnumRspCmd createClassEnumRspCmd(JACAClassEnumCmd req){
		
		JACAClassEnumRspCmd rsp  = new JACAClassEnumRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.GetNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
		
	} // end createClassEnumRspCmd
	
	/**
	 * create a Instance Enumeration rsp Command, (either Deep or Shallow)
	 * @param cmd
	 * @return
	 */
	public static JACAInstanceEnumRspCmd createInstanceEnumRspCmd(JACAInstanceEnumCmd cmd){
		
		// One response type serves both deep and shallow instance enumeration requests, and no
		// deep flag is copied onto it here.
		JACAInstanceEnumRspCmd rsp = new JACAInstanceEnumRspCmd();
		
		rsp.setCimHeader(cmd);
		rsp.setNameSpace(cmd.GetNameSpace());
		String da = cmd.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = cmd.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
		
		
	} // end createInstanceEnumRspCmd
	
	public static JACAMethodEnumRspCmd createMethodEnumRspCmd(JACAMethodEnumCmd req){
		
		JACAMethodEnumRspCmd rsp = new JACAMethodEnumRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
		
	}
	
	public static JACANameSpaceEnumRspCmd createNameSpaceEnumRspCmd(JACANameSpaceEnumCmd cmd){
		
		JACANameSpaceEnumRspCmd rsp = new JACANameSpaceEnumRspCmd();
		rsp.setCimHeader(cmd);
		rsp.setNameSpace(cmd.GetNameSpace());
		
		String da = cmd.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = cmd.ReturnAddress();
		rsp.SetReturnAddress(oa);
		
		return rsp;
		
		
		
	} // end createNameSpaceEnumRspCmd
	
	public static JACAPropertyEnumRspCmd createPropertyEnumRspCmd(JACAPropertyEnumCmd req){
		
		JACAPropertyEnumRspCmd rsp = new JACAPropertyEnumRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
		
	}
	
	public static JACAPropertyGetRspCmd createPropertyGetRspCmd(JACAPropertyGetCmd req){
		
		JACAPropertyGetRspCmd rsp = new JACAPropertyGetRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
		
	}
	
	/**
	 * create a Qualifier Enumeratino response command
	 * @param req
	 * @return
	 */
	public static JACAQualifierEnumRspCmd createQualifierEnumRspCmd(JACAMethodEnumCmd req){
		// This overload takes a JACAMethodEnumCmd, and the one below takes a JACAQualifierEnumCmd.
		// Java picks between them by the static type of the argument, and both return the same
		// response type.
		JACAQualifierEnumRspCmd rsp = new JACAQualifierEnumRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
	}
	
	/**
	 * create a Qualifier Enumeratino response command
	 * @param req
	 * @return
	 */
	public static JACAQualifierEnumRspCmd createQualifierEnumRspCmd(JACAQualifierEnumCmd req){
		
		JACAQualifierEnumRspCmd rsp = new JACAQualifierEnumRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;

	}
	
	/**
	 * return a JACAUowElement object from a Command from JACA
	 * @param cmd
	 * @return JACAUowElement
	 */
	static public JACAUowElement createUowElementFromCmdFactory(Command cmd){
		
		// -1 is the code used when cmd is null. It falls into the default branch, so rc becomes 1,
		// but nothing is stored on the command and null is returned.
		int cc = -1;
		
		if(cmd != null){
			// The command code is narrowed to int so the switch can use it.
			cc = (int) cmd.CommandCode();
		}
		
		TWGRas.entry(67108864L, (new StringBuffer()).append("JACACmdTool.createUowElementFromCmdFactory received command code ").append(cc).toString());
		String cmdToString;
		JACAUowElement uow = null;
		/**
		 * by default the command will be good, set to bad for an unknown command code
		 */
		int rc = 0; 
		cmdToString= "no value";
		// Each even code from 0 to 20 builds its request object from cmd. Each odd code from 1 to
		// 21 names a response type and is only logged, so uow stays null while rc stays 0. Code 20
		// returns a JACAInstanceAssocEnumCmd, and code 21 returns null with rc 0. Code 22 returns
		// null with rc 1.
		switch(cc){
			
			case 0:
				uow  = new JACAClassEnumCmd(cmd);
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code CLASS_ENUM");
			break;
			case 1:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code CLASS_ENUM_RSP");
			break;
			case 2:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code INSTANCE_ENUM");
				uow = new JACAInstanceEnumCmd(cmd);
			break;
			case 3:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code INSTANCE_ENUM_RSP");
			break;
			case 4:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code METHOD_ENUM");
				uow = new JACAMethodEnumCmd(cmd);
			break;
			case 5:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code METHOD_ENUM_RSP");
			break;
			case 6:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code PROPERTY_ENUM");
				uow = new JACAPropertyEnumCmd(cmd);
			break;
			case 7:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code PROPERTY_ENUM_RSP");
			break;
			case 8:
				uow = new JACAPropertyGetCmd(cmd);
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code PROPERTY_GET");
			break;
			case 9:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code PROPERTY_GET_RSP");
			break;
			case 10:
				uow = new JACAPropertySetCmd(cmd);
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code PROPERTY_SET");
			break;
			case 11:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code PROPERTY_SET_RSP");
			break;
			case 12:
				uow = new JACAMethodInvokeCmd(cmd);
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code METHOD_RUN");
			break;
			case 13:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code METHOD_RUN_RSP");
			break;
			case 14:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code NAMESPACE_ENUM");
				uow = new JACANameSpaceEnumCmd(cmd);
				
			break;
			case 15:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code NAMESPACE_ENUM_RSP");
			break;
			case 16:
				uow = new JACAQualifierEnumCmd(cmd);
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code QUALIFIER_ENUM");
				
			break;
			case 17:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code QUALIFIER_ENUM_RSP");
				
			break;
			case 18:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code METHOD_GET");
				uow = new JACAMethodGetCmd(cmd);
			break;
			case 19:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code METHOD_GET_RSP");
			break;
			case 20:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code INSTANCE_ASSOC_ENUM");
				uow = new JACAInstanceAssocEnumCmd(cmd);
			break;
			case 21:
				TWGRas.debug(67108864L, "JACACmdTool.createUowElementFromCmdFactory command code INSTANCE_ASSOC_ENUM_RSP");
			break;
			default:
				// rc 1 is the only value that marks a command as bad; every case listed above
				// keeps 0.
				rc = 1; // bad command
				TWGRas.entryExit(67108864L, (new StringBuffer()).append("JACACmdTool.createUowElementFromCmdFactory received unknown command code ").append(cc).toString());
			
			
		} // end case
		
		// toString on the new object is guarded, so a failure there only logs the exception. In
		// that case the trace line shows "no value" instead of the command.
		if(uow != null){
			try {
				cmdToString = uow.toString();
				
			}catch(Exception e){
				TWGRas.debug(67108864L, (new StringBuffer()).append("JACACmdTool.createUowElementFromCmdFactory(methEnum) exception caught:").append(e.toString()).toString());
			}
			TWGRas.debug(67108864L,(new StringBuffer()).append("JACACmdTool: ").append(cmdToString).toString());
		}
		
		
		
		// The result is recorded on the incoming command itself, so callers can tell an unknown
		// code (1) from a known one (0) even when null comes back.
		if(cmd != null){
			cmd.SetReturnCode(rc);
		}
		TWGRas.exit(67108864L, "JACACmdTool.createUowElementFromCmdFactory");
		
		return uow;
		
	} // end createUowElementFromCmdFactory
	
	
	/**
	 * create a method get response command
	 * @param req
	 * @return
	 */
	
	public static JACAMethodGetRspCmd createMethodGetRspCmd(JACAMethodGetCmd req){
		// This builds the response for the METHOD_GET request that the factory creates for code
		// 18, seeded like the others.
		JACAMethodGetRspCmd rsp = new JACAMethodGetRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
		
		
	} // end createMethodGetRspCmd
	
	
	public static JACAMethodInvokeRspCmd createMethodInvokeRspCmd(JACAMethodInvokeCmd req){
		
		JACAMethodInvokeRspCmd rsp = new JACAMethodInvokeRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
		
		
	}
	
	
	public static JACAPropertySetRspCmd createPropertySetRspCmd(JACAPropertySetCmd req){
		
		JACAPropertySetRspCmd rsp = new JACAPropertySetRspCmd();
		rsp.setCimHeader(req);
		rsp.setNameSpace(req.getNameSpace());
		String da = req.DestinationAddress();
		rsp.SetDestinationAddress(da);
		String oa = req.ReturnAddress();
		rsp.SetReturnAddress(oa);
		return rsp;
				
	}



} // end class JACACmdTool
