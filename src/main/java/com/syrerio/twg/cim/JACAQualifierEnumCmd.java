package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Handles a qualifier enumeration for a class, or for one property of that class.
 */
public class JACAQualifierEnumCmd extends CIMQualifierEnumCmd implements
		JACAUowElement {

	public String toString() {
		String superInfo = " Command: " + super.toString();
		String inheritData = JACACmdTool.cimCmdToString(this);
		inheritData += (" VERSION: " + String.valueOf(1));
		inheritData += (" Namespace: " + getNameSpace());
		inheritData += " ClassInstance: " + super.GetClassName();
		return superInfo + inheritData;
	}

	public String getNameSpace() {
		return NameSpace;
	}

	public JACAQualifierEnumCmd(Command cmd) {
		super(cmd);
	}

	/**
	 * Constructor for Twg command object.
	 * 
	 * @param nameSpace -
	 *            Namespace for CIM operation.
	 * @param myInstance -
	 *            Classname when combined with propertyName can give the search
	 *            criteria.
	 * @param propertyName -
	 *            Name of property on myInstance.
	 */
	public JACAQualifierEnumCmd(String nameSpace, String myInstance,
			String propertyName) {
		super(nameSpace, myInstance, propertyName);
	}

	/**
	 * Collects the qualifiers of the class, or of one of its properties, into
	 * a response command and sends it through the ServiceNode.
	 */
	public void process(JACAUowMgr uowMgr) {
		TWGRas.entry(67108864L, "JACAQualifierEnumCmd.processing");
		ServiceNode sn = uowMgr.getTwgServiceNode();
		String strCIMClass = GetClassName();
		String myNameSpace = getNameSpace();
		String propertyName = GetPropertyName();
		CIMOMHandle cc = null;
		TWGRas.debug(67108864L, 
				"JACAQualifierEnumCmd.process namespace, cimclassinstance, propertyName: " 
				+ myNameSpace + ", " + strCIMClass + ", " + propertyName);
		JACAQualifierEnumRspCmd enumRespCmd = JACACmdTool
				.createQualifierEnumRspCmd(this);

		try {
			com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace();
			ns.setNameSpace(myNameSpace); 
			cc = uowMgr.getCIMClientRead(ns);
			JACAWmiReferenceParser wmirp = JACACimDataUtils.wmiReferenceParserFact(cc);
            // convert strCIMClass into a CIMObjectPath and then get the class from the CIM client
            CIMObjectPath cop = wmirp.parse(strCIMClass,null,myNameSpace);
            
			TWGRas.debug(67108864L, "get qual enum instance cimObjectPath.toString: " 
					+ cop.toString());
            String className = cop.getObjectName();
			TWGRas.debug(67108864L, "get qual enum class name as string: " 
					+ className);
            // Rebuilds the path from the class name alone, dropping any keys, so the class rather
            // than an instance is fetched.
            cop = new CIMObjectPath(className);
			TWGRas.debug(67108864L, "get qual enum class cimObjectPath.toString: " 
					+ cop.toString());
            com.sun.wbem.cim.CIMClass cimObj = cc.getClass(cop, false, true, false, null);
			TWGRas.debug(67108864L, "get qual enum cimClass.toString: " 
					+ cimObj.toMOF());
            Vector quals = new Vector();
            // A null or empty property name selects the class qualifiers; otherwise those of the
            // named property.
            if (propertyName == null || propertyName.equals("")) {
				TWGRas.debug(67108864L, "propertyName is null: ");
				quals = cimObj.getQualifiers();
				TWGRas.debug(67108864L, "qualifier vector toString: " 
						+ quals.toString());            	
            }
            else {
				TWGRas.debug(67108864L, "propertyName is NOT null: ");
                com.sun.wbem.cim.CIMProperty cp = cimObj.getProperty(propertyName);
                quals = cp.getQualifiers();
				TWGRas.debug(67108864L, "qualifier vector toString: " 
						+ quals.toString());
            }
            // serialize each qualifier into the response
            Enumeration e = quals.elements();
            while (e.hasMoreElements()) {
            	com.sun.wbem.cim.CIMQualifier cq = (com.sun.wbem.cim.CIMQualifier) e.nextElement();
            	String strName = cq.getName();
				TWGRas.debug(67108864L, " adding Qualifier: " + strName);            	            	
                // Each qualifier becomes one return-data entry, in vector order.
                byte[] buf = JACACimDataUtils.cimValue2Bytes(cq);
                enumRespCmd.addRetData(buf);
            }
		} catch (Exception e) {
			TWGRas.debug(67108864L, "Exception: " + e);
			// a missing property or a failed class lookup goes back as an enumeration error, so
			// the caller does not take the qualifiers collected so far for the whole list
			enumRespCmd.SetCommandCode(JACACimConstants.ENUMERATION_ERROR);
		}
		TWGRas.debugH(67108864L, "QualifierEnumRsp: "
				+ enumRespCmd.toString());
		enumRespCmd.pack();
		try { // Send response command
			sn.SendAsynchCommand(enumRespCmd);
		} catch (Exception e) {
			TWGRas.debug(67108864L, "Sending Exception: " + e);
		}
		if (cc != null) {
			try {
				cc.close();
			} catch (Exception e) {
				TWGRas.debug(67108864L, "Closing CIM Client Exception: "
						+ e);
			}
		}
	}
}
