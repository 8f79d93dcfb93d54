package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/**
 * Unit-of-work element that lists namespaces through a read client and returns them, split over
 * several response commands when one cannot hold them all.
 */
public class JACANameSpaceEnumCmd extends CIMNameSpaceEnumCmd implements JACAUowElement
{
  /**
   * One-argument constructor
   *
   * @param   cmd - Command to be built
   */
  public JACANameSpaceEnumCmd(Command cmd)
  {
    super(cmd);
  }
  public JACANameSpaceEnumCmd(String nameSpace, boolean deepFlag)
  {
    super(nameSpace, deepFlag);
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
    inheritData += " VERSION: " + String.valueOf(1);
    inheritData += " Deep: " + String.valueOf(super.IsDeep());
    inheritData += " Namespace: " + super.GetNameSpace();
    return superInfo + inheritData;
  }

  public void process(JACAUowMgr uowMgr)
  {
    TWGRas.entry(67108864L,"JACANameSpaceEnumCmd.processing");
    ServiceNode sn = uowMgr.getTwgServiceNode();
    CIMOMHandle cc = null;
    String myNameSpace = GetNameSpace();
    boolean deepFlag = IsDeep();
    JACANameSpaceEnumRspCmd cimEnumRespCmd = JACACmdTool.createNameSpaceEnumRspCmd(this);
    try
    {
      // must handle partial response here
      com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace("127.0.0.1");
      ns.setNameSpace(myNameSpace);
      TWGRas.debug(67108864L,"JACANameSpaceEnumCmd.process CIMNameSpace.toString: " + ns.toString() +" .getNameSpace: "+ns.getNameSpace());
      cc = uowMgr.getCIMClientRead(ns);

      CIMObjectPath cop = new CIMObjectPath();
      TWGRas.debug(67108864L,"JACANameSpaceEnumCmd.process CIMObjectPath.toString: " + cop.toString());
      TWGRas.debug(67108864L,"JACANameSpaceEnumCmd.process deepFlag: " + String.valueOf(deepFlag));
      Enumeration e = cc.enumNameSpace(cop, deepFlag);
      if (e == null)
      {
        TWGRas.debug(67108864L,"JACANameSpaceEnumCmd.process enumNameSpace is null");
      }
      else
      {
        TWGRas.debug(67108864L,"JACANameSpaceEnumCmd.process enumNameSpace is NOT null");
      }
      // If enumNameSpace returned null, nothing is added and an empty response is sent.
      while (e != null && e.hasMoreElements())
      {
        CIMObjectPath cimData = (CIMObjectPath) e.nextElement();
        // Each namespace is sent wrapped in double quotes.
        String strRelPath = "\""+cimData.getNameSpace()+"\"";  // need the double quotes around the namespace
        TWGRas.debugH(67108864L,"JACANameSpaceEnumCmd.process returned NameSpace and CIMObjectPath.toString: " + strRelPath + " : "+cimData.toString());
        // Keeps only namespaces inside the requested one: direct children, or all descendants when
        // deep.
        if (JACACimDataUtils.inHierarchy(ns.getNameSpace(), cimData.getNameSpace(), deepFlag) == true)
        {
          // A true result means the entry did not fit. The full command is flagged partial and
          // packed and sent, then a fresh command takes the entry. The last one is sent below.
          if (cimEnumRespCmd.addRetData(strRelPath))
          {
            // add failed, set partial
            cimEnumRespCmd.setPartialRespFlag();
            cimEnumRespCmd.pack();
            try
            {
              boolean partRc = sn.SendAsynchCommand(cimEnumRespCmd);
              TWGRas.debug(67108864L, "JACANameSpaceEnumCmd.process partial SendCommand rc: "+ String.valueOf(partRc));
            }
            catch (Exception sendEx)
            {
              TWGRas.debug(67108864L, "send partial command failed: " + sendEx);
            }
            // build new one
            cimEnumRespCmd = JACACmdTool.createNameSpaceEnumRspCmd(this);
            cimEnumRespCmd.addRetData(strRelPath);
          } // if (cimEnumRespCmd.addRetData(strRelPath))
        } // if (inHierarchy(ns.getNameSpace(), cimData.getNameSpace(), deepFlag) == true)
      } // while
    } // try
    catch (CIMException e)
    {
      // A missing namespace is logged only at debug level. The response still goes out, empty.
      if (e.getID().equals("CIM_ERR_NOT_FOUND"))
      {
        // not marked as invalid if that instance doesn't exist
        TWGRas.debug(67108864L, "nameSpace not found: " + e.toString());
      }
      else
      {
        TWGRas.error(67108864L, "unexpected exception: " + e.toString());
      }
      String st = JACACimDataUtils.stackTraceToString(e);
      TWGRas.debug(67108864L," stack trace is: "+st);
    }
    TWGRas.debug(67108864L, "JACANameSpaceEnumCmd.process rsp cmd: " + cimEnumRespCmd.toString());
    cimEnumRespCmd.pack();
    try
    {
      TWGRas.debug(67108864L, "JACANameSpaceEnumCmd.process about to call SendCommand: ");
      boolean rc = sn.SendAsynchCommand(cimEnumRespCmd);
      TWGRas.debug(67108864L, "JACANameSpaceEnumCmd.process SendCommand rc: "+ String.valueOf(rc));
    }
    catch (Exception e)
    {
      TWGRas.debug(67108864L, "send command failed: " + e);
    }
    if (cc != null)
    {
      try
      {
        cc.close();
      }
      catch (Exception e)
      {
        TWGRas.debug(67108864L, "cc close exception: " + e);
      }
    }
    else
    {
      TWGRas.debug(67108864L, "cc is null");
    }
    TWGRas.exit(67108864L,"JACANameSpaceEnumCmd.process");
  }    // process
}   // public class JACANameSpaceEnumCmd extends CIMNameSpaceEnumCmd implements JACAUowElement
