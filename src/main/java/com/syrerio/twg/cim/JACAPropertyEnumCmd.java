/*
 * Lists the property names of a CIM class for a received command. process opens a read client for
 * the command's namespace and builds a reference parser from it. It parses the class instance
 * string and reduces the result to a bare class path by its object name. It then fetches that
 * class definition and adds each property name to the response in the order getProperties returns
 * them. Any exception while gathering is logged at debug level, and the response is still packed
 * and sent with whatever names were added. The client is closed last.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

public class JACAPropertyEnumCmd extends CIMPropertyEnumCmd implements JACAUowElement
{
  /**
   * One-argument constructor
   *
   * @param   cmd - Command to be built
   */
  public JACAPropertyEnumCmd(Command cmd)
  {
    super(cmd);
  }

  public JACAPropertyEnumCmd(String nameSpace, String ci)
  {
    super(nameSpace, ci);
  }

  /**
   * Returns the String representation of the Command
   *
   * @return  String of formatted Command contents
   */
  public String toString()
  {
    String superInfo = " Command: " + super.toString();
    String inheritData = JACACmdTool.cimCmdToString(this);
    // The version reported here is the fixed value 1.
    inheritData += " VERSION: " + String.valueOf(1);
    inheritData += " Namespace: " + getNameSpace();
    inheritData += " ClassInstance: " + super.GetClassInst();
    return superInfo + inheritData;
  }

  public String getNameSpace()
  {
    // Reads the inherited NameSpace field directly.
    return this.NameSpace;
  }

  public void process(JACAUowMgr uowMgr)
  {
    TWGRas.entry(67108864L,"JACAPropertyEnumCmd.processing");
    ServiceNode sn = uowMgr.getTwgServiceNode();
    String strCIMClass = GetClassInst();
    String myNameSpace = this.getNameSpace();
    CIMOMHandle cc = null;
    TWGRas.debug(67108864L, "JACAPropertyEnumCmd.process namespace, cimclassinstance: "+myNameSpace +", " +strCIMClass);

    // The response is created before the try, so a reply is sent even when the lookup fails.
    JACAPropertyEnumRspCmd enumRespCmd = JACACmdTool.createPropertyEnumRspCmd(this);
    try
    {
      com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace("127.0.0.1");
      ns.setNameSpace(myNameSpace);
      cc = uowMgr.getCIMClientRead(ns);

      JACAWmiReferenceParser wmirp = JACACimDataUtils.wmiReferenceParserFact(cc);
      // The namespace of the command is passed to the parser along with the instance string.
      CIMObjectPath cop = wmirp.parse(strCIMClass, null, myNameSpace);
      TWGRas.debug(67108864L, "get prop enum instance cimObjectPath.toString: "+ cop.toString());
      // now need classname
      String className = cop.getObjectName();
      TWGRas.debug(67108864L, "get prop enum class name as string: "+ className);
      // Only the object name is kept, so getClass receives a class path without the instance's
      // keys.
      CIMObjectPath cop2 = new CIMObjectPath(className);
      TWGRas.debug(67108864L, "get prop enum class cimObjectPath.toString: "+ cop2.toString());
      // using getclass instead of cimobjcet
      com.sun.wbem.cim.CIMClass cimObj = cc.getClass(cop2, false, false, false, null);
      TWGRas.debug(67108864L, "get prop enum cimClass.toString: "+ cimObj.toString());
      Vector props = cimObj.getProperties();
      Enumeration e = props.elements();
      while (e.hasMoreElements())
      {
        com.sun.wbem.cim.CIMProperty cp = (com.sun.wbem.cim.CIMProperty) e.nextElement();
        String strName = cp.getName();
        TWGRas.debug(67108864L," adding Property: "+strName);
        // Each name is added as its own entry; the add result is not checked here.
        enumRespCmd.addRetData(strName);
      }
    }
    catch (Exception e)
    {
      TWGRas.debug(67108864L, "Exception: "+e);
    }
    enumRespCmd.pack();
    try
    {
      sn.SendAsynchCommand(enumRespCmd);
    }
    catch (Exception e)
    {
      TWGRas.debug(67108864L,"Exception: "+e);
    }
    // The client is closed after the response is sent and only if it was obtained before any
    // failure.
    if (cc != null)
    {
      try
      {
        cc.close();
      }
      catch (Exception e)
      {
        TWGRas.debug(67108864L,"Exception: "+ e);
      }
    }
  }
}
