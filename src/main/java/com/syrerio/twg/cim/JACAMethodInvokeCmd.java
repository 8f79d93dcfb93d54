/*
 * Runs a received method-invoke command against a CIM object manager and sends one response back
 * through the manager's service node. process opens a write client for the command's namespace and
 * builds a reference parser over it. It decodes the raw input parameters into a name-to-value
 * table, orders them by the class definition's "in" parameters, invokes the method, then appends
 * each "out" value and the return value to the response. The client and parser live in fields so
 * the helper methods share them, which means process must set both before either helper runs.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMParameter;
import com.sun.wbem.cim.CIMValue;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;
import java.util.Vector;

public class JACAMethodInvokeCmd extends CIMMethodInvokeCmd implements JACAUowElement
{
  /**
   * Assigned in process from the unit-of-work manager's write client and closed at the end of
   * process; the helpers read it through this field.
   */
  private transient CIMOMHandle cc;
  private transient JACAWmiReferenceParser wrp;
  /**
   * One-argument constructor
   *
   * @param   cmd - Command to be built
   */
  public JACAMethodInvokeCmd(Command cmd)
  {
    super(cmd);
    // A failed packet check only logs an error; construction still completes and the object is
    // usable.
    if (GoodPacket() != true)
    {
      TWGRas.error(67108864L, "JacaMethodInvokeCmd(cmd) Constructor not good");
    }
	
  }

  public String getNameSpace()
  {
    CIMInstance ci = getInst();
    return ci.GetNameSpace();
  }

  public String getClassName()
  {
    CIMInstance ci = getInst();
    return ci.GetClassName();
  }

  public String getMethodName()
  {
    CIMMethod cm = getMethod();
    return cm.GetMethodName();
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
    // The version written here is the constant 1, not a value read from the packet.
    inheritData += " VERSION: " + String.valueOf(1);
    inheritData += " Namespace: " + getNameSpace();
    inheritData += " Class: " + getClassName();
    inheritData += " Method: " + getMethodName();
    return superInfo + inheritData;
  }

  public String getInstanceString()
  {
    CIMInstance ci = getInst();
    return ci.GetInstanceString();
  }
  /**
   * Input parameters from index 2 onward each hold one named value: a UTF-8 name, a type and an
   * element count read as LONGs, then the data decoded by JACACimDataUtils. Parameters 0 and 1 are
   * not read here, so with fewer than three parameters the table is empty. A repeated name keeps
   * only its last value, because put replaces.
   */
  private Hashtable wmiParamsToHashtable()
  {
    Hashtable ht = new Hashtable();

    int numCmdParms = NumInputParms();
    for (int i=2; i < numCmdParms ; i++)
    {
      byte[] b = InputParm(i);
      IntelByteBuffer ibb = new IntelByteBuffer(b);
      String parmName = ibb.ReadUTF8();
      int wmiType = ibb.ReadLONG();
      int dataCount = ibb.ReadLONG();
      CIMValue cv = JACACimDataUtils.bytesToCIMValue(wmiType, dataCount, ibb);
      ht.put(parmName, cv);
    } // for
    return ht;
  } // private Hashtable wmiParamsToHashtable()

  /**
   * Fetches the class definition again to learn which declared parameters carry an "out"
   * qualifier, and pairs them in declaration order with the values invokeMethod returned. For
   * example, parameters (in a, out b, out c) take outVals elements 0 and 1 for b and c. If outVals
   * is shorter than the out count, elementAt throws and process turns that into a method error.
   */
  private void buildOutputParams(Vector outVals, JACAMethodInvokeRspCmd rspCmd) throws Exception
  {
    TWGRas.entry(67108864L,"JACAMethodInvokeCmd.buildOutputParams");
    // need methodname
    String strClass = this.getClassName();
    String strMethName = this.getMethodName();
    TWGRas.debugH(67108864L,"Class and method name are: "+
                                        strClass +", " +strMethName);
    // The class name, not the instance string, is parsed here; only its object name is kept and
    // rewrapped in a fresh path below, so any keys are dropped before the class lookup.
    CIMObjectPath cop = wrp.parse(strClass);
    if (cop == null)
    {
      TWGRas.error(67108864L,"CIMObjectPath is null");
    }
    else
    {
      TWGRas.debugH(67108864L,"CIMObjectPath value: " + cop.toString());
    }

    String className = cop.getObjectName();
    TWGRas.debugH(67108864L,"method get-Class name from CIMObjectPath: "+ className);

    CIMObjectPath cop2 = new CIMObjectPath(className);
    TWGRas.debug(67108864L,"method get second class cimObjectPath.toString: "+ cop2.toString());

    com.sun.wbem.cim.CIMClass cimObj = cc.getClass(cop2, false, true, false, null);
    if (cimObj == null)
    {
      TWGRas.error(67108864L,"CIM Class is null");
    }
    TWGRas.debugH(67108864L,"method get cimClass.toString: "+ cimObj.toString());

    TWGRas.debugH(67108864L,"about to getMethod");
    com.sun.wbem.cim.CIMMethod meth = cimObj.getMethod(strMethName);
    if (meth == null)
    {
      TWGRas.error(67108864L,"method is null");
    }
    else
    {
      TWGRas.debug(67108864L,"CIMMethod toString: "+ meth.toString());
    }
    Vector methParms = meth.getParameters();
    TWGRas.debugH(67108864L,"CIMParameters Vector: "+ methParms.toString());
    TWGRas.debugH(67108864L,"Output CIMValues Vector: "+ outVals.toString());
    int mpSize = methParms.size();
    for (int mpIndex = 0, ovIndex = 0; mpIndex < mpSize; mpIndex++)
    {
      CIMParameter cp = (CIMParameter) methParms.elementAt(mpIndex);
      // need to know if in or out or in/out
      com.sun.wbem.cim.CIMQualifier cq = cp.getQualifier("out");
      if (cq != null)
      {
        // ovIndex advances only on out parameters, so it counts returned values while mpIndex
        // counts declared ones.
        CIMValue outVal = (CIMValue) outVals.elementAt(ovIndex++);
        String paramName = cp.getName();

        byte[] b = JACACimDataUtils.cimValue2Bytes(outVal, null, paramName, null);
        rspCmd.addRetData(b);
        TWGRas.debug(67108864L,"adding output parameter: "+String.valueOf(ovIndex)+", name: "+paramName);
        TWGRas.debugH(67108864L,"Overall Parameter index: "+String.valueOf(mpIndex));
      } // if output parm

    } // for

  } // private void buildOutputParams(Vector outVals, JACAMethodInvokeRspCmd rspCmd)

  /**
   * Every path sends exactly one response: on any exception the partly filled rspCmd is still
   * packed and sent, as a method error, which the caller reports as the method's failure.
   */
  public void process(JACAUowMgr uowMgr)
  {
    TWGRas.entry(67108864L,"JACAMethodInvokeCmd.processing");
    ServiceNode sn = uowMgr.getTwgServiceNode();
    Hashtable paramsByName = null;
    Vector paramsByPosition = null;
    // Created before the try so that a response exists to pack and send even when invocation
    // fails.
    JACAMethodInvokeRspCmd rspCmd = JACACmdTool.createMethodInvokeRspCmd(this);
    try
    {
      // The host is fixed to the local loopback address; only the namespace comes from the
      // command.
      com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace("127.0.0.1");
      String strNameSpace = this.getNameSpace();
      if (ns == null)
      {
        TWGRas.error(67108864L,"Namespace is null");
      }
      ns.setNameSpace(strNameSpace);

      cc = uowMgr.getCIMClientWrite(ns);
      if (cc == null)
      {
        TWGRas.error(67108864L,"CIMClient is null");
      }

      wrp = JACACimDataUtils.wmiReferenceParserFact(cc);
      if (wrp == null)
      {
        TWGRas.error(67108864L,"WmiReferenceParser is null");
      }

      String strClass = this.getClassName();
      String instanceString = this.getInstanceString();
      String strMethName = this.getMethodName();
      TWGRas.debug(67108864L,"Class, instance and method name are: "+
                                        strClass + ", " + instanceString +", " +strMethName);
      // convert from the WMI format to something Sun understands
      paramsByName = wmiParamsToHashtable();
      // Must follow the parser setup above, because buildSunInputParamVector parses the class name
      // through wrp.
      paramsByPosition = buildSunInputParamVector(paramsByName, cc);
      // The instance string becomes the target path for invokeMethod, unlike the class-only path
      // the helpers build.
      CIMObjectPath cop = wrp.parse(instanceString);
      if (cop == null)
      {
        TWGRas.debug(67108864L,"CIMObjectPath is null");
      }
      else
      {
        TWGRas.debug(67108864L,"CIMObjectPath value: " + cop.toString());
      }

      Vector outParams = new Vector();
      // invokeMethod fills outParams with the returned output values and returns the method's own
      // result.
      CIMValue rc = cc.invokeMethod(cop, strMethName, paramsByPosition, outParams);

      // Output values go in before ReturnValue, so the response lists out parameters in
      // declaration order with the return value last.
      buildOutputParams(outParams, rspCmd);

      byte[] b = JACACimDataUtils.cimValue2Bytes(rc, null, "ReturnValue", null);
      rspCmd.addRetData(b);

    } // try
    catch (Exception e)
    {
      TWGRas.error(67108864L,"Method processing Exception: "+e);
      String st = JACACimDataUtils.stackTraceToString(e);
      TWGRas.debug(67108864L," stack trace is: "+st);
      // Data already added before the failure stays in the response; only the command code changes
      // to METHOD_ERROR.
      rspCmd.SetCommandCode(JACACimConstants.METHOD_ERROR);
	}   // catch
    TWGRas.debugH(67108864L,"Response Cmd as String: "+rspCmd.toString());
    // The response is packed after all data and the command code are final, and before it is sent.
    rspCmd.pack();
    try
    {
      sn.SendAsynchCommand(rspCmd);
    }
    catch (Exception e)
    {
      TWGRas.error(67108864L,"Sending Exception: "+e);
      String st = JACACimDataUtils.stackTraceToString(e);
      TWGRas.debug(67108864L," stack trace is: "+st);
    }
    // The client is closed only after the response is sent; a close failure is logged and does not
    // affect that response.
    if (cc != null)
    {
      try
      {
         cc.close();
      }
      catch (Exception e)
      {
        TWGRas.error(67108864L,"CIMClient Close Exception: "+e);
        String st = JACACimDataUtils.stackTraceToString(e);
        TWGRas.debug(67108864L," stack trace is: "+st);
      }
    }
    TWGRas.exit(67108864L,"JACAMethodInvokeCmd.process");
  } // public void process(JACAUowMgr uowMgr)

  /**
   * Builds the positional argument list for invokeMethod. Each declared parameter that has an "in"
   * qualifier, in the class definition's order, takes the value of the same name from the table.
   * Parameters without "in" are skipped, so for (in a, out b, in c) the vector holds a then c.
   */
  private Vector buildSunInputParamVector(Hashtable wmiParamsByName, CIMOMHandle cc) throws Exception
  {
    Vector returnVect = new Vector();
    String strClass = this.getClassName();
    String strMethName = this.getMethodName();
    TWGRas.debug(67108864L,"Class and method name are: "+
                                        strClass +", " +strMethName);
    CIMObjectPath cop = wrp.parse(strClass);
    if (cop == null)
    {
      TWGRas.error(67108864L,"CIMObjectPath is null");
    }
    else
    {
      TWGRas.debugH(67108864L,"CIMObjectPath value: " + cop.toString());
    }

    String className = cop.getObjectName();
    TWGRas.debugH(67108864L,"method get-Class name from CIMObjectPath: "+ className);

    CIMObjectPath cop2 = new CIMObjectPath(className);
    TWGRas.debug(67108864L,"method get second class cimObjectPath.toString: "+ cop2.toString());

    com.sun.wbem.cim.CIMClass cimObj = cc.getClass(cop2, false, true, false, null);
    if (cimObj == null)
    {
      TWGRas.error(67108864L,"CIM Class is null");
    }
    TWGRas.debug(67108864L,"method get cimClass.toString: "+ cimObj.toString());

    TWGRas.debugH(67108864L,"about to getMethod");
    com.sun.wbem.cim.CIMMethod meth = cimObj.getMethod(strMethName);
    if (meth == null)
    {
      TWGRas.error(67108864L,"method is null");
    }
    else
    {
      TWGRas.debug(67108864L,"CIMMethod toString: "+ meth.toString());
    }
    Vector methParms = meth.getParameters();
    TWGRas.debugH(67108864L,"CIMParameters Vector: "+ methParms.toString());
    int mpSize = methParms.size();
    for (int i=0;i<mpSize;i++)
    {
      CIMParameter cp = (CIMParameter) methParms.elementAt(i);
      // need to know if in or out or in/out
      com.sun.wbem.cim.CIMQualifier cq = cp.getQualifier("in");  // if null it's an out only
      TWGRas.debugH(67108864L,"CIMParameter is: "+ cp.toString());
      if (cq != null)  // only do it if not out only
      {
        TWGRas.debugH(67108864L,"CIMQualifier is: "+ cq.toString());
        String parameterName = cp.getName();
        // A name absent from the table gives null from Hashtable.get, and that null is still added
        // so later arguments keep their positions.
        CIMValue cv = (CIMValue)wmiParamsByName.get(parameterName);
        returnVect.add(cv);
      }
      else
      {
        TWGRas.debugH(67108864L,"CIMParm isn't output");
      } // if input parm
    } // for
    return returnVect;
  } // private Vector buildSunInputParamVector(Hashtable wmiParamsByName, CIMOMHandle cc)

} // public class JACAMethodInvokeCmd extends CIMMethodInvokeCmd implements JACAUowElement
