package com.syrerio.twg.engine;

import com.syrerio.twg.engine.cli.CliHelper;
import com.syrerio.twg.engine.cli.ICliBundle;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This bundle provides CLI commands to list, discover, and manipulate
 * native managed objects, or systems.
 * 
 */
public class NativeManagedObjectCli
               implements ICliBundle
{
    private static final String LanguageBundle = "com.syrerio.twg.engine.NativeManagedObjectCliNLS";
    private static final String ServerLanguageBundle = "com.syrerio.twg.engine.ServerCliNLS";
    private ResourceBundle   nlsBundle        =   null;
    private Writer clientOut = null;
    private Locale clientLocale = null;
    private int reportingType;
    
    //-------------------------------------
    // command handlers
    //-------------------------------------

    /**
     * Show help.
     *@param locale client locale
     *@param args command options
     *@param out the output stream
     *@exception Exception on error
     */
    public int help(java.util.Locale locale,String args[],Writer out)
        throws Exception
    {
        // Usage lines are numbered from 1 and read until the first missing key.
        int idx = 1;        
        String usage;
        nlsBundle = getBundle(LanguageBundle, locale);
        out.write(nlsBundle.getString("TITLE") + "\n");
        
        try
        {
            usage = nlsBundle.getString("USAGE." + idx);
            // The loop ends only when getString throws MissingResourceException, since getString
            // does not return null; the empty catch is the normal way out.
            while (usage != null)
            {
                out.write(usage + "\n");
                idx++;
                usage = nlsBundle.getString("USAGE." + idx);
            }
        } 
        catch (MissingResourceException e) 
        { }
        
        out.write("\n");
        
        // Help also prints the command list, so its return code comes from list.
        return list(locale, args, out); 
    }
    
    /**
     * List cli bundle commands command.
     *@param locale client locale
     *@param args command options
     *@param out the output stream
     *@exception Exception on error
     */
    public int list(java.util.Locale locale, String args[], Writer out)
        throws Exception
    {
        int idx = 1;
        String command;
        nlsBundle = getBundle(LanguageBundle, locale);
        
        try{
            // CLI_COMMANDS keys must be numbered without gaps, because the first missing number
            // ends the listing.
            command = nlsBundle.getString("CLI_COMMANDS." + idx);
            while (command != null){
                out.write(command + "\n");
                idx++;
                command = nlsBundle.getString("CLI_COMMANDS." + idx);           
            }
        }catch (MissingResourceException e) { }
        
        return 0;
    }

    /**
     * Start native managed object factory discovery command.
     *@param locale client locale
     *@param args command options
     *@param out the output stream
     *@exception Exception on error
     */
    public int startDiscovery(java.util.Locale locale, String args[], Writer out)
        throws Exception
    {
        TWGNativeManagedObjectFactory.GetFactory().StartDiscoveryPass();
        
        return 0;
    }
    
    /**
     * List systems command.  Recognized arguments
     * include <code>-r</code> or <code>-report</code>
     * for report format and <code>-t</code> or
     * <code>-terse</code> for terse format.
     *@param locale client locale
     *@param args command options
     *@param out the output stream
     *@exception Exception on error
     */
    public int listSystems(java.util.Locale locale, String args[], Writer out)
        throws Exception
    {
        // set bundle and output writer
        nlsBundle = getBundle(LanguageBundle, locale);
        // These fields are kept for printNativeManagedObject, so each listSystems call replaces
        // the values from the previous call.
        clientOut=out;
        clientLocale=locale;
        
        // parse args for reporting type
        reportingType = CliHelper.parseOnlyAReportingType(args);
        // CliHelper returns -1 when the arguments do not name exactly one valid reporting type.
        if (reportingType == -1) 
        {                                
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }
       
        // get native moindex and process all NMO systems
        TWGNativeManagedObjectFactory NMOFac=TWGNativeManagedObjectFactory.GetFactory();
        IntValueSet NMOIDs=NMOFac.getManagedObjectSetAsIds(true);
        for (int i = 0; i < NMOIDs.Length(); i++)
        {
            // dredge the NMO and print to cli
            TWGNativeManagedObject nmo=(TWGNativeManagedObject)TWGManagedObject.getManagedObjectByID(NMOIDs.GetValue(i));
            try 
            {
                // An object that became invalid between fetching the ids and printing is skipped
                // and the listing continues.
                printNativeManagedObject(nmo);
            } catch (InvalidObjectIDException e) 
            {
                // skip objects that are no longer valid
            }
        }
        // done
        return 0;
    } 
    
    /**
     * Add system command.  The following arguments are
     * required and in order:
     * <li><code>system_name</code>
     * <li><code>ip_protocol</code>
     * <li><code>ip_address</code>
     *@param locale client locale
     *@param args command options
     *@param out the output stream
     *@exception Exception on error
     */
    public int addSystem(java.util.Locale locale, String args[], Writer out)
        throws Exception
    {
        int exitCode = 0;
        nlsBundle = getBundle(LanguageBundle, locale);

        // Exactly three arguments are needed: name, protocol and address.
        if (args.length != 3)
        {            
            out.write(nlsBundle.getString("ERROR.SYNTAX"));
            return 1;
        }        
        
        try
        {
        	// send AddObject.NativeMO command to the server service node
        	NativeManagedObjectAddObject cmd = new NativeManagedObjectAddObject(args[0],args[1].toUpperCase(),args[2],0x0l);
        	TWGServerServiceNode.GetServiceNode().SendCommand(cmd);
        	// The return code is cast to int to switch on it; codes other than 0 and 1 are
        	// reported as a general failure.
        	switch((int)cmd.ReturnCode())
			{
				case 0:
					break;
				// return code of 1 means bad protocol/address -- report it
				case 1:
					out.write(nlsBundle.getString("ERROR.PROTOCOL_ADDR"));
					// Every failure path, including exceptions from sending, gives exit code 5.
					exitCode=5;
					break;
				default:
					// cmd failed, report it
					out.write(nlsBundle.getString("ERROR.FAILED"));
					exitCode=5;
					break;
			}
        }
		catch(ServiceNodeException e)	// ...from sending command to service node
		{
            TWGRas.error(4L, "NativeManageObjectCli.addSystem() " + e);
            out.write(nlsBundle.getString("ERROR.FAILED"));
            exitCode=5;
		}
		catch(InterruptedException ie)	// ...from waiting for command response
		{
			TWGRas.error(4L, "NativeManageObjectCli.addSystem() " + ie);
			out.write(nlsBundle.getString("ERROR.FAILED"));
			exitCode=5;
		}
		return exitCode;
    } 
    
    /**
     * Helper method to print the specified native managed
     * object to the CLI output stream.
     *@param nmo the native managed object
     *@exception IOException on IO error
     *@exception InvalidObjectIDException if not
     * a valid object ID
     */
    void printNativeManagedObject(TWGNativeManagedObject nmo)
        throws IOException, InvalidObjectIDException
    {
        String oid = Long.toHexString(nmo.ObjectID()).toUpperCase();
        String name = nmo.getName();
        // Type 1 prints only the oid and type 2 prints oid and name; any other type prints the
        // full listing.
        if (reportingType == 1) 
        {        
            clientOut.write(oid + "\n");
        } 
        else if (reportingType == 2) 
        {
            clientOut.write(oid + "  " + name + "\n");
        } 
        else 
        {
	        clientOut.write(nlsBundle.getString("LISTING.NAME") +
	                            name +
	                            "\n");
	        clientOut.write(nlsBundle.getString("LISTING.OID") +
	                            oid + "\n");
	        long uid = 0;
			// An attribute that is missing or of the wrong type shows as "-"; a uid of zero also
			// shows as "-".
			DataValue value = nmo.getAttributeValue("NativeMO.uniqueid",clientLocale);
			if(value instanceof TWGLong)
				uid = ((TWGLong)value).getValue();
	        String uidStr = uid != 0 ?
	                            Long.toHexString(uid).toUpperCase() :
	                            "-";
	        clientOut.write(nlsBundle.getString("LISTING.UID") +
	                            uidStr + "\n");
			String macStrs = null;
			value = nmo.getAttributeValue("MO.MACAddrList",clientLocale);
			if(value!=null && value instanceof TWGStringArray)
				macStrs = value.toString();
	        macStrs = macStrs!= null ? macStrs : "-";
	        clientOut.write(nlsBundle.getString("LISTING.MAC") +
	                            macStrs + "\n");
			String uuidStr = null;
			value = nmo.getAttributeValue("MO.UUID",clientLocale);
			if(value!=null && value instanceof TWGByteArray)
				uuidStr = IntelByteBuffer.BytesToString(((TWGByteArray)value).getValue());
	        uuidStr = uuidStr!= null ? uuidStr : "-";
	        clientOut.write(nlsBundle.getString("LISTING.UUID") +
	                            uuidStr + "\n");
			String agtStr = null;
			value = nmo.getAttributeValue("NativeMO.agentProdVersion",clientLocale);
			if(value instanceof TWGString)
				agtStr = ((TWGString)value).getValue();
	        agtStr = agtStr!= null ? agtStr : "-";
	        clientOut.write(nlsBundle.getString("LISTING.AGTVER") +
	                            agtStr + "\n");
	        int state = nmo.getState();
	        // States without a MO_STATE key make getString throw, so only states 0 to 6 are listed
	        // in the bundle.
	        String stateStr = nlsBundle.getString("MO_STATE." + state);
	        clientOut.write(nlsBundle.getString("LISTING.STATE") +
	                            stateStr + "\n");
	        String access = nmo.isAccessDenied() ? "TRUE" : "FALSE";
	        // The key is built from the literal TRUE or FALSE, so both BOOLEAN_ keys must exist.
	        String accessNLS = nlsBundle.getString("BOOLEAN_" + access);
	        clientOut.write(nlsBundle.getString("LISTING.ACCESS") +
	                            accessNLS + "\n");
			String osStr = null;
			value = nmo.getAttributeValue("MO.OpSys",clientLocale);
			if(value instanceof TWGString)
				osStr = ((TWGString)value).getValue();
	        osStr = osStr!= null ? osStr : "-";
	        clientOut.write(nlsBundle.getString("LISTING.OS") +
	                            osStr + "\n");
			Long osMaj = null;
			value = nmo.getAttributeValue("MO.OpSysMajVer",clientLocale);
			if(value instanceof TWGLong)
				osMaj = new Long(((TWGLong)value).getValue());
	        String osStrMaj = osMaj!= null ? osMaj.toString() : "-";
	        clientOut.write(nlsBundle.getString("LISTING.OSMAJOR") +
	                            osStrMaj + "\n");
			Long osMin = null;
			value = nmo.getAttributeValue("MO.OpSysMinVer",clientLocale);
			if(value instanceof TWGLong)
				osMin = new Long(((TWGLong)value).getValue());
	        String osStrMin = osMin!= null ? osMin.toString() : "-";
	        clientOut.write(nlsBundle.getString("LISTING.OSMINOR") +
	                            osStrMin + "\n");
			String addrs = null;
			value = nmo.getAttributeValue("MO.IPaddrs",clientLocale);
			if(value!=null && value instanceof TWGStringArray)
				addrs = value.toString();
	        addrs = addrs!= null ? addrs : "-";
	        clientOut.write(nlsBundle.getString("LISTING.IP") +
	                            addrs + "\n");
			String hosts = null;
			value = nmo.getAttributeValue("MO.IPhosts",clientLocale);
			if(value!=null && value instanceof TWGStringArray)
				hosts = value.toString();
	        hosts = hosts!= null ? hosts : "-";
	        clientOut.write(nlsBundle.getString("LISTING.HOSTNAME") +
	                            hosts + "\n");
	        clientOut.write("\n");
	        // Flushing after each object lets the output appear object by object.
	        clientOut.flush();
	    }
    }
    
    private ResourceBundle getBundle(String cls,java.util.Locale locale)
    {
        ResourceBundle resBundle;

        try
        {
            // If the locale bundle fails to load, the US bundle is used; if that fails too, the
            // exception reaches the caller.
            resBundle=ResourceBundle.getBundle(cls,locale);
        }
        catch(Exception e)
        {
            // fall back to the US bundle
            resBundle=ResourceBundle.getBundle(cls,java.util.Locale.US);
        }
        return resBundle;
    }
}
