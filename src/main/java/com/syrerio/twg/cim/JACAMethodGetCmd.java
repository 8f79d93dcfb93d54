/*
 * Answers a request for one method's signature by looking up the named class through the WMI
 * reference parser and a CIM client, finding the method, and encoding its parameters as byte
 * records in a response command sent back through the service node. The namespace, class and
 * method names are read from the inherited Class and Method members. process adds records in a
 * fixed order: all "in" parameters, then all "out" parameters, then a ReturnValue record when the
 * method has a type. Failures during lookup are caught and logged, and whatever records were added
 * are still packed and sent asynchronously before the client is closed.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMDataType;
import com.sun.wbem.cim.CIMObjectPath;
import com.sun.wbem.cim.CIMParameter;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

// Just get a method ..

public class JACAMethodGetCmd extends CIMMethodInfoCmd implements JACAUowElement
{

  public JACAMethodGetCmd( Command cmd )
  {
    super( cmd );
    // A packet that fails the check is only logged, and the object is still constructed.
    if( this.GoodPacket() == false )
    {
      TWGRas.error( 67108864L, "JacaMethodGetCmd(cmd) Constructor not good" );
    }
  }

  public String getNameSpace()
  {
    return Class.GetNameSpace();
  }

  public String getClassName()
  {
    return Class.GetClassString();
  }

  public String getMethodName()
  {
    return Method.GetMethodName();
  }

  public String toString()
  {
      String superInfo = " Command: " + super.toString();
      String outStr = JACACmdTool.cimCmdToString( this );
      outStr = outStr + " VERSION: " + String.valueOf( 1 );
      outStr = outStr + " Namespace: " + this.getNameSpace();
      outStr = outStr + " Class: " + this.getClassName();
      outStr = outStr + " Method: " + this.getMethodName();
      return superInfo + outStr;
  }

  public void process( JACAUowMgr uowMgr )
  {
    TWGRas.entry( 67108864L, "JACAMethodGetCmd.processing" );

    ServiceNode sn = uowMgr.getTwgServiceNode();
    CIMOMHandle cc = null;

    // This is created before any lookup so that a reply is sent even when the lookup fails.
    JACAMethodGetRspCmd getRspCmd = JACACmdTool.createMethodGetRspCmd( this );

    try
    {
      com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace( "127.0.0.1" );
      String strNameSpace = this.getNameSpace();
      if (ns == null)
          TWGRas.error(67108864L, "Namespace is null");
      ns.setNameSpace( strNameSpace );
      cc = uowMgr.getCIMClientRead( ns );
      if (cc == null)
          TWGRas.error(67108864L, "CIMClient is null");
      JACAWmiReferenceParser wrp = JACACimDataUtils.wmiReferenceParserFact( cc );
      if (wrp == null)
          TWGRas.error(67108864L, "WmiReferenceParser is null");
      String strClass = this.getClassName();
      String strMethName = this.getMethodName();
      TWGRas.debug( 67108864L, "Class and method name are: " + strClass + ", " + strMethName );
      try
      {
        CIMObjectPath cop = wrp.parse( strClass );
        if (cop == null)
            TWGRas.error(67108864L, "CIMObjectPath is null");
        else
            TWGRas.debugH(67108864L, "CIMObjectPath value: " + cop.toString());
        String className = cop.getObjectName();
        TWGRas.debugH(67108864L, "method get-Class name from CIMObjectPath: " + className);
        // Rebuilding the path from the bare class name keeps only the name for the getClass call.
        CIMObjectPath cop2 = new CIMObjectPath( className );
        TWGRas.debug( 67108864L, "method get second class cimObjectPath.toString: " + cop2.toString() );
        com.sun.wbem.cim.CIMClass cimObj = cc.getClass( cop2, false, true, false, null ); // getClass()
                                                                  // sends back a
                                                                  // CIMClass
        if (cimObj == null)
            TWGRas.error(67108864L, "CIM Class is null");
        TWGRas.debug( 67108864L, "method get cimClass.toString: " + cimObj.toString() );
        TWGRas.debugH( 67108864L, "about to getMethod" );

        com.sun.wbem.cim.CIMMethod meth = cimObj.getMethod( strMethName );
        if (meth == null)
            TWGRas.error(67108864L, "method is null");
        else
        {
            TWGRas.debug( 67108864L, "CIMMethod toString: " + meth.toString() );
        }

        Vector methParms = meth.getParameters();
        TWGRas.debugH( 67108864L, "CIMParameters Vector: " + methParms.toString() );
        String qualifierName;
        // The same parameter list is scanned twice. Pass 0 keeps parameters that have an "in"
        // qualifier, and pass 1 keeps those with "out". Example: A(in), B(out) and C(in, out)
        // produce records A, C, B, C, so a parameter with both qualifiers is encoded once per
        // direction.
        for (byte direction = 0; direction < 2; ++direction ) // IN: 0, OUT: 1
        {
            Enumeration en = methParms.elements();
            if (direction == 0)
                qualifierName = "in";
            else
                qualifierName = "out";
            while( en.hasMoreElements() == true )
            {
                CIMParameter cp = (com.sun.wbem.cim.CIMParameter) en.nextElement();
                com.sun.wbem.cim.CIMQualifier cq = cp.getQualifier( qualifierName );
                Vector qualifiers = cp.getQualifiers();
                TWGRas.debugH( 67108864L, " qualifiers: " + qualifiers.toString() );
                TWGRas.debugH(67108864L, "CIMParameter is " + qualifierName + ": " + cp.toString());
                if( cq != null )
                {
                    TWGRas.debugH(67108864L, "CIMQualifier is " + qualifierName + ": " + cp.toString());
                    // The direction byte is passed to the encoder, so each record carries 0 for an
                    // in parameter and 1 for an out parameter.
                    byte buf[] = JACACimDataUtils.cimValue2Bytes( null, cp, direction );
                    getRspCmd.addRetData( buf );
                } else
                {
                    TWGRas.debugH(67108864L, "CIMParm isn't an " + qualifierName );
                }
            }
        }
        // for return value
        CIMDataType cdt = meth.getType();
        if (cdt != null)
        {
            // The return type is encoded as an out parameter named ReturnValue, with direction 1,
            // after all the real parameters.
            CIMParameter cp = new CIMParameter ("ReturnValue");
            cp.setType(cdt);
            byte direction = 1;
            byte buf[] = JACACimDataUtils.cimValue2Bytes( null, cp, direction );
            getRspCmd.addRetData( buf );
        }
      }
      catch( Exception e )
      {
        // Records added before the failure stay in the response and are still sent.
        TWGRas.error( 67108864L, "Getting method exception: " + e.toString() );
        String st = JACACimDataUtils.stackTraceToString(e);
        TWGRas.debug(67108864L, " stack trace is: " + st);
      }
    } // outer catch
    catch( Exception e )
    {
      // This outer catch covers failures while setting up the namespace, the client or the parser,
      // before any record is added.
      TWGRas.error( 67108864L, "Setting Up Main Loop Exception: " + e );
      String st = JACACimDataUtils.stackTraceToString(e);
      TWGRas.debug(67108864L, " stack trace is: " + st);
    }

    TWGRas.debugH(67108864L, "Response Cmd as String: " + getRspCmd.toString());
    // The response is packed once here, after all records are added, and then sent.
    getRspCmd.pack();

    try
    {
        sn.SendAsynchCommand( getRspCmd );
    }
    catch( Exception e )
    {
      TWGRas.error( 67108864L, "Sending Exception: " + e );
      String st = JACACimDataUtils.stackTraceToString(e);
      TWGRas.debug(67108864L, " stack trace is: " + st);
    }
    // The client is closed only if getCIMClientRead returned one.
    if( cc != null )
    {
        try
        {
          cc.close();
        }
        catch( Exception e )
        {
            TWGRas.error( 67108864L, "CIMClient Close Exception: " + e );
            String st = JACACimDataUtils.stackTraceToString(e);
            TWGRas.debug(67108864L, " stack trace is: " + st);
        }
    }

    TWGRas.exit( 67108864L, "JACAMethodGetCmd.process" );

  }
}
