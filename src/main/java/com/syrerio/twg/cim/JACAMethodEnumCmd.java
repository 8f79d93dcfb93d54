package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * JACAMethodEnumCmd
 *
 * This is a Java implementation of a command that some other NT computer can
 * shoot down my way. The purpose? To enumerate the names of the methods in
 * CIM/WMI land. As a result, I will: take in the Command, do my thing, create
 * a response command object, populate the data field and send it back up the
 * chain.
 *
 */

public class JACAMethodEnumCmd extends CIMMethodEnumCmd
                                                   implements JACAUowElement

{

    /**
     *
     * JACAMethodEnumCmd
     *
     * Builds the command from a received Command.
     *
     */

    public JACAMethodEnumCmd( Command cmd )
    {
        super( cmd );
    }

    public JACAMethodEnumCmd( String NameSpace, String myInstance )
    {
        super( NameSpace, myInstance );
    }

    /**
     * Adds namespace and class-instance fields to the base command text for logging.
     */
    public String toString( )
    {
        String superInfo = " Command: " + super.toString( );
        String outStr = JACACmdTool.cimCmdToString( this );
        outStr = outStr + " VERSION: " + String.valueOf( 1 );
        outStr = outStr + " Namespace: " + this.getNameSpace( );
        outStr = outStr + " ClassInstance: " + super.GetClassInst( );
        return superInfo + outStr;
    }

    public String getNameSpace( )
    {
        return NameSpace;
    }

    /**
     *
     * process
     *
     * This is what really does something... IE: in this case, it gets the list
     * of methods associated with an instance.
     *
     */

    public void process( JACAUowMgr uowMgr )
    {
        TWGRas.entry( 67108864L, "JACAMethodEnumCmd.processing" );

        ServiceNode sn = uowMgr.getTwgServiceNode( );
        String strCIMClass = GetClassInst( );
        String myNameSpace = getNameSpace( );
        CIMOMHandle cc = null;

        TWGRas.debug( 67108864L,
            "JACAMethodEnumCmd.process namespace, cimclassinstance: " +
                myNameSpace + ", " + strCIMClass );

        JACAMethodEnumRspCmd enumRespCmd = JACACmdTool
            .createMethodEnumRspCmd( this );
        try
        {
            // Always connects to the local host; only the namespace comes from the request.
            com.sun.wbem.cim.CIMNameSpace ns = new com.sun.wbem.cim.CIMNameSpace( "127.0.0.1" );
            ns.setNameSpace( myNameSpace );
            cc = uowMgr.getCIMClientRead( ns );

            JACAWmiReferenceParser wmirp = JACACimDataUtils.wmiReferenceParserFact( cc );
            CIMObjectPath cop =
                wmirp.parse(
                    strCIMClass, null, myNameSpace
                    );
            TWGRas.debug( 67108864L, "get meth enum first class cimObjectPath.toString: " + cop.toString( ) );
            String className = cop.getObjectName( );
            TWGRas.debug( 67108864L, "get meth enum class name as string: " + className );

            // Rebuilt from just the object name so the class lookup ignores keys or namespace in
            // the request string.
            CIMObjectPath cop2 = new CIMObjectPath( className );
            TWGRas.debug( 67108864L, "get meth enum second class cimObjectPath.toString: " + cop2.toString( ) );
            // The three false flags request the class without local-only filtering, qualifiers or
            // class origin.
            com.sun.wbem.cim.CIMClass cimObj = cc.getClass( cop2, false, false, false, null ); //
                                                                       // getClass()
                                                                       // sends
                                                                       // back a
                                                                       // CIMClass
            TWGRas.debug( 67108864L, "get meth enum cimClass.toString: " + cimObj.toString( ) );
            Vector props = cimObj.getMethods( );
            Enumeration e = props.elements( );
            // Loops until the method list is exhausted; an empty list sends an empty response.
            do
            {
                if ( e.hasMoreElements( ) )
                {
                    com.sun.wbem.cim.CIMMethod cp = (com.sun.wbem.cim.CIMMethod) e.nextElement( );
                    String strName = cp.getName( );

                    TWGRas.debug( 67108864L, " adding Method: " + strName );

                    enumRespCmd.addRetData( strName );
                } else
                {
                    break;
                }
            } while ( true );
        }

        catch ( Exception e )
        {
            TWGRas.debug( 67108864L, "Exception: " + e );
        }

        enumRespCmd.pack( );
        try
        {
            sn.SendAsynchCommand( enumRespCmd );
        }
        catch ( Exception e )
        {
            TWGRas.debug( 67108864L, "Exception: " + e );
        }

        // A null handle means the client was never obtained, so there is nothing to close.
        if ( cc != null )
        {
            try
            {
                cc.close( );
            }
            catch ( Exception e )
            {
                TWGRas.debug( 67108864L, "Exception: " + e );
            }
        }
        return;
    }
}
