/*
 * Answers a received instance-enumeration request by resolving the requested class through the WMI
 * reference parser, enumerating its instances through a CIM client, and sending each result's
 * WMI-style object path back through the service node. Paths accumulate in one response command.
 * When addRetData reports the response is full, that response is flagged partial, packed and sent
 * synchronously, and a fresh one is started. After the loop, or after any exception, the last
 * response is always packed and sent asynchronously, and then the client is closed. For shallow
 * requests, results whose class name differs from the requested name are dropped.
 */
package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

public class JACAInstanceEnumCmd extends CIMInstanceEnumCmd implements JACAUowElement
{
  public JACAInstanceEnumCmd( Command cmd )
  {
    super( cmd );
  }

  public JACAInstanceEnumCmd( String NameSpace, String myClass, boolean deep )
  {
    super( NameSpace, myClass, deep );
  }

  public String toString()
  {
      String superInfo = " Command: " + super.toString();
      String outStr = JACACmdTool.cimCmdToString( this );
      outStr = outStr + " VERSION: " + String.valueOf( 1 );
      outStr = outStr + " Class: " + super.GetClass();
      outStr = outStr + " Deep: " + String.valueOf( super.IsDeep() );
      outStr = outStr + " Namespace: " + super.GetNameSpace();
      return superInfo + outStr;
  }

  /**
   * Any Throwable from the lookup or enumeration is caught inside this method, so the final send
   * and the client close still run.
   */
  public void process( JACAUowMgr uowMgr )
  {
    TWGRas.entry( 67108864L, "JACAInstanceEnumCmd.processing" );
    TWGRas.debugH( 67108864L, "isDeep " + this.IsDeep() );

    ServiceNode sn = uowMgr.getTwgServiceNode();
    String  strCIMClass = GetClass();
    String  myNameSpace = GetNameSpace();
    CIMOMHandle cc = null;
    // This is created before the try block so that a reply, possibly empty, is still sent when the
    // lookup fails.
    JACAInstanceEnumRspCmd instanceEnumRespCmd =
      JACACmdTool.createInstanceEnumRspCmd( this );
    try
    {
      // The namespace object is built for the loopback host and then given the namespace carried
      // by the command.
      com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace( "127.0.0.1" );
      ns.setNameSpace( myNameSpace );
      TWGRas.debugH( 67108864L, "namespace toString: " + ns.toString() );
      cc = uowMgr.getCIMClientRead( ns );
      TWGRas.debugH( 67108864L, "cimclient toString: " + cc.toString() );
      JACAWmiReferenceParser wmirp = JACACimDataUtils.wmiReferenceParserFact( cc );
      CIMObjectPath cop = wmirp.parse( strCIMClass, null, myNameSpace );
      // only the class name is used for the enumeration
      String className = cop.getObjectName();
      // Building a new path from the bare class name drops any keys or namespace the parsed path
      // carried.
      CIMObjectPath cop2 = new CIMObjectPath( className );
      TWGRas.debugH( 67108864L, "inst enum cimObjectPath.toString(take 2): " + cop2.toString() );
      Enumeration e = null;
      if( IsDeep() == false )
      {
          TWGRas.debugH( 67108864L, "JACAInstanceEnumCmd shallow enum processing, looking for class " + strCIMClass );
      }
      if( IsDeep() == false )
      {
          e = cc.enumerateInstances( cop2, IsDeep(), false, true, true, null );
      }
      else
      {
          e = cc.enumerateInstances( cop2, IsDeep(), false, true, true, null );
      }
      // Each element may be an object path or an instance, and either kind is turned into a
      // WMI-style path string.
      while( e.hasMoreElements() == true )
      {
          Object o = e.nextElement();
          try
          {
               // Converting a returned object to a string can throw. The catch logs that and keeps
               // the enumeration going.
               TWGRas.debugH( 67108864L, "inst enum found object: " + o );
          }
          catch(Throwable et)
          {
              TWGRas.error( 67108864L, "inst enum found object but cannot toString it " +
                            et.toString() + " " +
                            JACACimDataUtils.getStackTrace( et ) );
          }
          // This default stays in place for an element of unexpected type, and isIncluded stays
          // true for it, so that string is what gets added to the response.
          String strRelPath = "Internal Error";
          boolean isIncluded = true;
          String returnedClass = null;

          if( o instanceof CIMObjectPath )
          {
              CIMObjectPath retPath = (CIMObjectPath) o;
              strRelPath = JACACimDataUtils.toWmiObjectPath( retPath );
              returnedClass = retPath.getObjectName();
              // The comparison is against the class string the requester sent, ignoring case. For
              // a shallow request for "Foo", a result of class "foo" is kept and one of class
              // "Foo_Sub" is dropped.
              if( ( IsDeep() == false ) && ( ! returnedClass.equalsIgnoreCase( strCIMClass ) ) ) isIncluded = false;
          }
          else if( o instanceof com.sun.wbem.cim.CIMInstance )
          {
              com.sun.wbem.cim.CIMInstance cimInst = (com.sun.wbem.cim.CIMInstance) o;
              strRelPath = JACACimDataUtils.toWmiObjectPath( cimInst );
              returnedClass = cimInst.getClassName();
              if( ( IsDeep() == false ) && ( ! returnedClass.equalsIgnoreCase( strCIMClass ) ) ) isIncluded = false;
          }
          else // not a cimobjectpath or instance that we can deal with
          {
              TWGRas.error( 67108864L, "unexpected class in enumerateInstances response: " + o.getClass().getName() );
          }
          if( ( IsDeep() == false ) )
          {
              TWGRas.debugH( 67108864L, "JACAInstanceEnumCmd shallow enumeration processing, returned Class: " + returnedClass + " isIncluded: " + isIncluded );
          }
          if( isIncluded == true )
          {
            // a true return means the response is full: send it as partial and start a new one
            if( instanceEnumRespCmd.addRetData( strRelPath ) == true )
            {
                // The partial flag marks that more responses follow this one.
                instanceEnumRespCmd.setPartialRespFlag( );
                instanceEnumRespCmd.pack();
                try
                {
                    TWGRas.debugH( 67108864L, "JACAInstanceEnumCmd.process sending partial rsp: " );
                    // A failed send is only logged. The loop then continues with a new response,
                    // so that batch is not sent again.
                    boolean rc = sn.SendCommand( instanceEnumRespCmd );
                    TWGRas.debug( 67108864L, "JACAInstanceEnumCmd.process partial SendCommand rc: " + String.valueOf(rc) );
                }
                catch( Exception ex )
                {
                    TWGRas.debug( 67108864L, "send command failed: " + ex );
                }
                instanceEnumRespCmd = JACACmdTool.createInstanceEnumRspCmd( this );
                // The current path is added to the fresh response so the new batch starts with it.
                instanceEnumRespCmd.addRetData( strRelPath );
            }
          }
      }
    }
    catch( Throwable e )
    {
        // CIM_ERR_NOT_FOUND is logged at debug level only. In that case, as with other failures,
        // the requester gets whatever the response held when the exception was thrown.
        if( e instanceof CIMException )
        {
            CIMException et = (CIMException) e;
            if( et.getID().equals( "CIM_ERR_NOT_FOUND" ) )
            {
                // no biggie - return no data
                TWGRas.debug( 67108864L, "class not found: " + et.toString() );
            }
            else
            {  /* not a class not found exception */
                TWGRas.error( 67108864L,
                            "unexpected CIMException: " + e.toString() + " " + JACACimDataUtils.getStackTrace( e ) );
            }
        }
        else
        {
            /* not a cimexception */
            TWGRas.error( 67108864L,
                "unexpected exception: " + e.toString() + " " + JACACimDataUtils.getStackTrace( e ));
        }
    }  // end catch
    TWGRas.debug( 67108864L,
        "JACAInstanceEnumCmd.process rsp cmd: " + instanceEnumRespCmd.toString() );
    // The final pack and asynchronous send happen on both the success and the failure path.
    instanceEnumRespCmd.pack();
    try
    {
        TWGRas.debugH( 67108864L, "JACAInstanceEnumCmd.process about to call SendCommand: " );
        boolean rc = sn.SendAsynchCommand( instanceEnumRespCmd );
        TWGRas.debug( 67108864L, "JACAInstanceEnumCmd.process SendCommand rc: " + String.valueOf(rc) );
    }
    catch( Throwable e )
    {
      TWGRas.error( 67108864L,
          "send command failed: " + e + " " + JACACimDataUtils.getStackTrace( e ));
    }
    // cc is still null if the failure came before getCIMClientRead returned; then only an error is
    // logged.
    if( cc != null )
    {
        try
        {
            cc.close();
        }
        catch(Throwable e2 )
        {
            TWGRas.error( 67108864L,
              "cc close exception: " + e2 + " " + JACACimDataUtils.getStackTrace( e2 ));
        }
    }
    else
    {
        TWGRas.error( 67108864L, "cc is null" );
    }
    TWGRas.exit( 67108864L, "JACAInstanceEnumCmd.process" );
  }

}
