package com.syrerio.twg.cim;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.cim.CIMObjectPath;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;

/** <br>
 * Return the class names by default only 1 level deep
 * <br>
 */
public class JACAClassEnumCmd extends CIMClassEnumCmd  implements JACAUowElement
{

    /** Constructor 
     *@param cmd generic command to parse
     */
    public JACAClassEnumCmd(Command cmd)
    {
        super(cmd);
    }
    
    /** Constructor 
     *@param nameSpace the namespace to enum on
     *@param myClass the class to enum
     *@param deep is the enum deep 
     */
    public JACAClassEnumCmd(String nameSpace, String myClass, boolean deep)
    {
        super(nameSpace, myClass, deep);
    }
     
    /**To aid in debugging - display all input data
     *@return a string representing the cmd
     */
    public String toString()
    {
       String superInfo = " Command: " + super.toString();
        
        String inheritData = JACACmdTool.cimCmdToString(this);
        // Version is the literal 1 here, matching JACACimRspCmd.VERSION.
        inheritData = inheritData + " VERSION: " + String.valueOf(1);
        inheritData = inheritData + " Deep: " + String.valueOf(super.IsDeep());
        inheritData = inheritData + " Namespace: " + super.GetNameSpace();
        inheritData = inheritData + " Class: " + super.GetClass();

        
        return superInfo + inheritData;
    }
    
    /* The cim request processing is done here
     */
    public void process(JACAUowMgr uowMgr)
    {
        TWGRas.entry(67108864L,"JACAClassEnumCmd.processing");
        // Will be used to send a reply
        ServiceNode sn = uowMgr.getTwgServiceNode();
        
        String strCIMClass = GetClass();
        String myNameSpace = GetNameSpace();
        boolean deepFlag = IsDeep();
        
        CIMOMHandle cc = null;
        TWGRas.debug(67108864L,"JACAClassEnumCmd.process namespace, cimclass, deep: " + myNameSpace + ", " + strCIMClass + ", " + String.valueOf(deepFlag));    

        // Will use this to return data
        JACAClassEnumRspCmd enumRespCmd = JACACmdTool.createClassEnumRspCmd(this);
         
        String debugInfo = " setting up namespace";
        
        try
        {
            // Setup the namespace
            CIMNameSpace ns = new CIMNameSpace("127.0.0.1");

            ns.setNameSpace(myNameSpace);

            debugInfo = " get CIMOMHandle";
   
            // Get a reference to the local CCIMOMHandle
            cc = uowMgr.getCIMClientRead(ns);
            
            debugInfo = " set CIMObjectPath";
            
            CIMObjectPath cop = new CIMObjectPath( strCIMClass);

            debugInfo = " enum class names";
            
            // The deep flag from the command is passed straight through; a shallow enum returns
            // one level.
            Enumeration e = cc.enumerateClassNames(cop, IsDeep());
                
            while (e.hasMoreElements())
            {
                debugInfo = " processing a returned enum class name";
                
                // Get the current item out of the enum
                CIMObjectPath cimClass = (CIMObjectPath) e.nextElement();
                
                // get its name
                String strName = cimClass.getObjectName();
                
                TWGRas.debug(67108864L," adding class: " + strName);
                
                // Add it to the return data
                if (enumRespCmd.addRetData(strName))
                {
                    TWGRas.debug(67108864L,"Class Enum Rsp, sending partial rsp: " );
                    
                    // The partial list is full - set the flag to indicate this is not the last packet
                    // and send the packet
                    enumRespCmd.setPartialRespFlag();

                    // pack must run before sending, because the send carries only packed parms.
                    enumRespCmd.pack();
                    
                    try
                    {
                        sn.SendAsynchCommand(enumRespCmd);
                    }
                    catch(Exception ex)
                    {
                        // A failed partial send is only logged and enumeration continues, so the
                        // names in that packet are lost.
                        TWGRas.debug(67108864L,"Exception sending partial rsp: " + ex );
                    }
                       
                    // Create a new partial packet to send
                    enumRespCmd = JACACmdTool.createClassEnumRspCmd(this);
                
                    // Add the class name to the partial packet so that it can continue
                    enumRespCmd.addRetData(strName);
                }
                
            }
        
        }
        catch (Exception e)
        {
            // Any failure ends the enumeration; the final packet then goes out as an enumeration
            // error, so the caller does not take what was collected for the whole list.
            String s = JACACimDataUtils.getStackTrace(e);
            TWGRas.debug(67108864L,"Exception: " + e + " " + s);
            enumRespCmd.SetCommandCode(JACACimConstants.ENUMERATION_ERROR);
        }
        
        // send the final packet
        enumRespCmd.pack();
        
        try
        {
            sn.SendAsynchCommand(enumRespCmd);
        }
        catch(Exception e)
        {
            TWGRas.debug(67108864L,"Send enumClass.rsp Exception: " + e );
        }
            
        // Close the connection
        if (cc != null )
        {
            try
            {
                cc.close();
            }
            catch(Exception e)
            {
                TWGRas.debug(67108864L,"CIMOMHandle close Exception: " + e +" " + JACACimDataUtils.getStackTrace(e));
            }
        }        
    }

}
