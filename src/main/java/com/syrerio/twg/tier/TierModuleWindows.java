/*
 * Probes Windows hosts through the remote-access WindowsProtocol session and fills an
 * AttributeHintList with the values the caller asked for. Both ping variants return a status code
 * (3 when the host does not respond, 4 when it responds but access is refused or unprivileged, 5
 * when reachable); only the credentialed ping calls getAttributes. getAttributes reads the OS,
 * registry values and node name, and on some Windows hosts uploads and runs a VBScript whose
 * stdout parseScriptOutput turns into UUID, IP, hostname and MAC attributes. Because setUniqueId
 * reads the MAC and host lists from the hint list, it must run after those lists are filled.
 * requestPowerAction reuses openSession to ask for a shutdown or reboot.
 */
package com.syrerio.twg.tier;

import com.ibm.tivoli.remoteaccess.OSInfo;
import com.ibm.tivoli.remoteaccess.OSResourceType;
import com.ibm.tivoli.remoteaccess.ProcessorArchEnum;
import com.ibm.tivoli.remoteaccess.ProgramOutput;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;
import com.ibm.tivoli.remoteaccess.WindowsProtocol;
import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.ProtocolModule;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.IpAddrUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * All helpers are static and take the live WindowsProtocol session as a parameter, so the only
 * state carried between calls is the session object and the caller's hint list.
 */
public class TierModuleWindows extends ProtocolModule {
    /**
     * Windows stores the active time bias in minutes, defined so that UTC equals local time plus
     * the bias; getAttributes negates it to report the offset from UTC.
     */
    private static final String REGISTRY_TIMEZONE =
        "SYSTEM\\CurrentControlSet\\Control\\TimeZoneInformation\\ActiveTimeBias";
    /**
     * Read as raw bytes by getAttributes for MO.MACAddrList, and only when the OS resource type is
     * MicrosoftWindowsNT.
     */
    private static final String REGISTRY_MAC_ADDRESS =
        "SOFTWARE\\Description\\Microsoft\\Rpc\\UuidTemporaryData\\NetworkAddress";
    /**
     * Both read and written: getAttributes reads an 8-byte id here, and setUniqueId writes a newly
     * generated one back when the read fails or yields zero.
     */
    private static final String REGISTRY_UID =
        "SYSTEM\\CurrentControlSet\\Control\\ComputerName\\ComputerName\\TWGMachineID";
    /**
     * Ends in a space because the remote script path is appended directly to form the command
     * line.
     */
    private static final String SCRIPT_EXEC = "cscript //nologo ";
    /**
     * The same name is used for the local file in the temp data directory and for the copy placed
     * in the remote temp directory.
     */
    private static final String SCRIPT_NAME = "attr.vbs";
    /**
     * The script prints one value per line, and parseScriptOutput reads them back in exactly this
     * order: a UUID flag and value, the count of NICs with IP addresses, then for each such NIC an
     * address count, the addresses, a hostname flag and value, and a MAC flag and value. Any
     * change to the lines written here must be matched in the parser or the counts will drift.
     */
    private static final String[] ATTRIBUTE_SCRIPT = {
        "Set StdOut = WScript.StdOut",
        "Set wbemServices = GetObject(\"winmgmts:\\\\\" & \".\")",
        "Set csObjectSet = wbemServices.InstancesOf(\"Win32_ComputerSystemProduct\")", 
        "Set nicConfigObjectSet = wbemServices.InstancesOf(\"Win32_NetworkAdapterConfiguration\")",
        // Part 1 - output UUID
        "For Each wbemObject In csObjectSet", // once per Win32_ComputerSystemProduct instance
        "If Len(wbemObject.UUID) > 0 Then",
        "StdOut.WriteLine \"1\"",
        "StdOut.WriteLine wbemObject.UUID",
        "Else",
        "StdOut.WriteLine \"0\"",
        "End If",
        "Next",
        // Part 2 - Get numBlocks
        "Dim numBlocks",
        "For Each wbemObject In nicConfigObjectSet",
        "If isArray(wbemObject.IPAddress) Then",
        "numBlocks = numBlocks + 1",
        "End If",
        "Next",
        "StdOut.WriteLine numBlocks",
        // Part 3 - output IP strings, host, MAC
        "For Each wbemObject In nicConfigObjectSet", // non-IP-enabled NICs have null IPAddress
        "If isArray(wbemObject.IPAddress) Then",
        // number of entries in the IP address array
        "StdOut.WriteLine UBound(wbemObject.IPAddress) + 1",
        "For counter = LBound(wbemObject.IPAddress) To UBound(wbemObject.IPAddress)",
        "StdOut.WriteLine wbemObject.IPAddress(counter)",
        "Next",
        "If Len(wbemObject.DNSHostname) > 0 Then",
        "StdOut.WriteLine \"1\"",
        "If Len(wbemObject.DNSDomain) Then", // hostname with domain
        "StdOut.WriteLine wbemObject.DNSHostname & \".\" & wbemObject.DNSDomain",
        "Else", // hostname only
        "StdOut.WriteLine wbemObject.DNSHostname",
        "End If",
        "Else",
        "StdOut.WriteLine \"0\"",
        "End If",
        "If Len(wbemObject.MACAddress) > 0 Then",
        "StdOut.WriteLine \"1\"",
        "StdOut.WriteLine wbemObject.MACAddress",
        "Else",
        "StdOut.WriteLine \"0\"",
        "End If",
        "End If",
        "Next"
    };

    /**
     * @see ProtocolModule#ProtocolModule()
     */
    public TierModuleWindows() {
        super();
    }

    /**
     * @see ProtocolModule#getProtocolType()
     */
    public byte getProtocolType() {
        return 1;
    }

    /**
     * @see ProtocolModule#getDefaultPort()
     */
    public int getDefaultPort() {
        // Port 139 is the NetBIOS session service port used for Windows file and printer sharing.
        return 139;
    }
    
    /**
     * @see ProtocolModule#ping(java.net.InetSocketAddress, com.syrerio.twg.engine.AttributeHintList)
     */
    public int ping(
        InetSocketAddress inetSocketAddress, 
        com.syrerio.twg.engine.AttributeHintList attributeHintList) { 
        
        // returns 3 for does not respond, 5 for responds
        int returnCode = 3;
        
        // The target address is given to the constructor rather than to beginSession, so no
        // session is opened before getOS is called; getOS itself serves as the reachability probe.
        WindowsProtocol windowsProtocol = 
            new WindowsProtocol(
                "Administrator",
                "password".getBytes(),
                inetSocketAddress.getAddress().getHostAddress());
        
        // The timeout comes from the base class and bounds each remote call, so an unresponsive
        // host fails with an exception instead of blocking the probe.
        windowsProtocol.setTimeout(getDefaultTimeout());
        
        try {
            final String hostAddress = inetSocketAddress.getAddress().getHostAddress();
            // An empty or null host address returns 3 right away, before any remote call is
            // attempted.
            if ((hostAddress == null) || (hostAddress.length() < 1)) {
                if (TWGRas.isTraceTIER) {
                    TWGRas.error(
                        72057594037927936L,
                        "TierModuleWindows.ping got null address");
                }
                return returnCode;
            }
            // If getOS returns without throwing, the host counts as responding even when osInfo is
            // null or of an unrecognised type.
            OSInfo osInfo = windowsProtocol.getOS();
            // OS attributes are written only when the caller asked for MO.OpSys; the version
            // fields are set in the same branch, so they are never filled without MO.OpSys being
            // requested.
            if (attributeHintList.contains("MO.OpSys") && 
                osInfo != null) {
                // Each recognised family maps to a different slot of the inherited osTypeCodes
                // table, and all three write the same major and minor version fields.
                if (osInfo.isWindows()) {
                    attributeHintList.setAttributeValue(
                        "MO.OpSys", 
                        new TWGString(osTypeCodes[4]));
                    attributeHintList.setAttributeValue(
                        "MO.OpSysMajVer", 
                        new TWGLong(osInfo.getVerVersion()));
                    attributeHintList.setAttributeValue(
                        "MO.OpSysMinVer", 
                        new TWGLong(osInfo.getVerRelease()));
                }
                else if (osInfo.isAS400()) {
                    attributeHintList.setAttributeValue(
                        "MO.OpSys", 
                        new TWGString(osTypeCodes[12]));
                    attributeHintList.setAttributeValue(
                        "MO.OpSysMajVer", 
                        new TWGLong(osInfo.getVerVersion()));
                    attributeHintList.setAttributeValue(
                        "MO.OpSysMinVer", 
                        new TWGLong(osInfo.getVerRelease()));
                }
                else if (osInfo.isLinux()) {
                    attributeHintList.setAttributeValue(
                        "MO.OpSys", 
                        new TWGString(osTypeCodes[13]));
                    attributeHintList.setAttributeValue(
                        "MO.OpSysMajVer", 
                        new TWGLong(osInfo.getVerVersion()));
                    attributeHintList.setAttributeValue(
                        "MO.OpSysMinVer", 
                        new TWGLong(osInfo.getVerRelease()));
                }
                else { // not interested in saving any other MO.OpSys types
                    // An unrecognised OS still leaves the return code at 5; only the trace shows
                    // what was found.
                    if (TWGRas.isTraceTIER) {
                        TWGRas.debugH(
                            72057594037927936L, 
                            "TierModuleWindows.ping " +
                            inetSocketAddress + " osInfo = " + osInfo);
                    }
                }
            }
            // Reached only when getOS did not throw, so 5 means the host answered, not that its OS
            // was identified.
            returnCode = 5;
            if (TWGRas.isTraceTIER) {
                TWGRas.debugH(
                    72057594037927936L, 
                    "TierModuleWindows.ping " +
                    inetSocketAddress + " Windows connect success");
            }
            
        }
        catch (NullPointerException npe) {
            // NPE's may be thrown inside WindowsProtocol for null target addresses
            TWGRas.error(
                72057594037927936L, 
                "TierModuleWindows.ping got NPE inside WindowsProtocol",
                npe);
        }
        catch (ConnectException ce) {
            // ignore failed connection
            if (TWGRas.isTraceTIER) {
                TWGRas.debugH(
                    72057594037927936L, 
                    "TierModuleWindows.ping " +
                    inetSocketAddress + " Windows connect failed");
            }
        }
        // Runs after the success path and after either caught exception, so the session is ended
        // in all of those cases.
        windowsProtocol.endSession();
        windowsProtocol = null;
        return returnCode;
    }

    /**
     * @see ProtocolModule#ping(java.net.InetSocketAddress, String, char[], Object, com.syrerio.twg.engine.AttributeHintList)
     */
    public int ping(
        InetSocketAddress inetSocketAddress, // address
        String username,               // username
        char[] password,               // secure
        Object secObject,              // secure 
        com.syrerio.twg.engine.AttributeHintList attributeHintList) {
        // Codes used here: 3 when the host is unreachable, 4 when it answers but the login is
        // rejected or lacks privilege, 5 when it is reachable and privileged.
        int returnCode = 3; // default to DNR
        // The password chars are turned into a String and encoded with the platform default
        // charset before being handed to the protocol.
        WindowsProtocol windowsProtocol = 
            new WindowsProtocol(
                username,
                String.valueOf(password).getBytes());
        windowsProtocol.setTimeout(getDefaultTimeout());
        try {
            // Unlike the credential-free ping, this opens a real authenticated session, and its
            // exception type decides the outcome.
            windowsProtocol.beginSession(inetSocketAddress.getAddress().getHostAddress());
        }
        catch (NullPointerException npe) {
            // NPE's may be thrown inside WindowsProtocol for null target addresses
            TWGRas.error(
                72057594037927936L, 
                "TierModuleWindows.ping(access) got NPE inside WindowsProtocol",
                npe);
        }
        catch (ConnectException ce) {
            // client access failed so return DNR
            windowsProtocol.endSession();
            // Clearing the reference makes the privilege check below skip, leaving the code at 3.
            windowsProtocol = null;
        }
        catch (RemoteAccessAuthException remoteAccessAuthException) {
            // not authenticated so return SSHH
            windowsProtocol.endSession();
            windowsProtocol = null;
            // A rejected login still proves the host answers, so the result is 4 rather than 3.
            returnCode = 4;
        }
        // The session survives only if beginSession succeeded or threw NullPointerException; only
        // connection and authentication failures discard it.
        if (windowsProtocol != null) {
            boolean isPrivileged = false;
            try {
                // A ConnectException during this check leaves isPrivileged false, so the result
                // becomes 4 rather than 3.
                isPrivileged = windowsProtocol.isPrivilegedLogin(username);
            }
            catch (ConnectException ce) {
                // ignore failed connection; treated as not privileged
                if (TWGRas.isTraceTIER) {
                    TWGRas.debugH(
                        72057594037927936L, 
                        "TierModuleWindows.ping(access) " + inetSocketAddress + " Windows connect failed");
                }
            }
            if (isPrivileged) {
                // Attribute gathering happens only for privileged logins, because the registry
                // reads, file upload and script execution inside getAttributes need them.
                getAttributes(windowsProtocol, attributeHintList);
                if (TWGRas.isTraceTIER) {
                    TWGRas.debugH(
                        72057594037927936L, 
                        "TierModuleWindows.ping(access) " +
                        inetSocketAddress + " Windows connect success");
                }
                returnCode = 5; // REACHABLE if authenticated and privileged
            } else {
                returnCode = 4; // SSHHH if not privileged
            }
            // Ended here only on the surviving-session path; the failure branches above already
            // ended their sessions.
            windowsProtocol.endSession();
            windowsProtocol = null;
        } 
        return returnCode;
    }

   /**
     * @see ProtocolModule#requestPowerAction(java.net.InetSocketAddress, String, char[], Object, int, int) 
     */
    public int requestPowerAction(
        InetSocketAddress inetSocketAddress, // address
        String username,               // username
        char[] password,               // secure 
        Object secObject,              // secure
        int action,
        int osTypeId) {
        // openSession returns null when the host cannot be reached or the login is rejected, and
        // that case falls through to the final return of 5.
        WindowsProtocol windowsProtocol = openSession(inetSocketAddress.getAddress().getHostAddress(), username, password);
        if (windowsProtocol != null) {
                boolean reboot = false;
                // Only action 2 requests a reboot; every other value, including unknown ones,
                // results in a plain shutdown.
                switch (action) {
                    case 2:
                        reboot = true;
                        break;
                    default :
                        break;
                }
                try {
                    // Success returns 0 at once, without ending the session.
                    windowsProtocol.shutdown(reboot, "", 0);
                    return 0;
                }
                catch (ConnectException ce) {
                    // Connection, authentication and I/O failures all collapse into the same code
                    // 5 that is used when no session could be opened.
                    return 5;                    
                }
                catch (RemoteAccessAuthException e) {
                    return 5;                    
                }
                catch (IOException e) {
                    return 5;                    
                }
        }
        // Reached only when openSession returned null.
        return 5;    
    }
    
    /**
     * Use the privileged login to extract the desired attributes.
     * Any attribute extractions that rely on privileged access should go in here.
     * @param windowsProtocol Protocol session
     * @param attributeHintList Any desired attributes will remain in this list;
     *  the list may be empty.
     */  
    private static void getAttributes(
        WindowsProtocol windowsProtocol, 
        AttributeHintList attributeHintList) {
        // Stays null if getOS fails, which disables every branch below that depends on the OS,
        // though the registry, name and capability steps still run.
        OSInfo osInfo = null;
        try {
            osInfo = windowsProtocol.getOS();
        }
        catch (ConnectException ce) {
            // just ignore for now because non-null is checked before used
            TWGRas.error(72057594037927936L, ce);
        }
        // The processor architecture is read only inside this branch, so MO.OpSysArchType is set
        // only for Windows hosts whose caller asked for MO.OpSys.
        if (attributeHintList.contains("MO.OpSys") && 
            osInfo != null && osInfo.isWindows()) {
            attributeHintList.setAttributeValue(
                    "MO.OpSys", 
                    new TWGString(osTypeCodes[4]));
            attributeHintList.setAttributeValue(
                "MO.OpSysMajVer", 
                new TWGLong(osInfo.getVerVersion()));
            attributeHintList.setAttributeValue(
                "MO.OpSysMinVer", 
                new TWGLong(osInfo.getVerRelease()));
            // A null result from a failed call skips the architecture attribute entirely rather
            // than reporting 0.
            ProcessorArchEnum processorArchEnum = null;
            try {
                processorArchEnum = windowsProtocol.getProcessorFamily();
            }
            catch (ConnectException ce) {
                // just ignore for now because non-null is checked before used
                TWGRas.error(72057594037927936L, ce);
            }
            if (processorArchEnum != null) {
                // Combines the processor family with the OS word size: for example an x86 family
                // on a 64-bit OS gives 6, while the same family on a 32-bit OS gives 1; any family
                // not listed keeps 0.
                byte architectureType = 0; // Unknown
                if (processorArchEnum.equals(ProcessorArchEnum.x86)) {
                    if (osInfo.is64Bit()) {
                        architectureType = 6; // X64;
                    }
                    else {
                        architectureType = 1; // x86;
                    }
                }
                else if (processorArchEnum.equals(ProcessorArchEnum.itanium)) {
                    architectureType = 2; // IA64;
                }
                else if (processorArchEnum.equals(ProcessorArchEnum.powerpc)) {
                    architectureType = 3; // PowerPC;
                }
                else if (processorArchEnum.equals(ProcessorArchEnum.mips)) {
                    architectureType = 9; // MIPS;
                }
                else if (processorArchEnum.equals(ProcessorArchEnum.alpha)) {
                    architectureType = 10; // Alpha;
                }
               // Set whenever a family was returned, including families that fall through to 0.
               attributeHintList.setAttributeValue(
                    "MO.OpSysArchType", 
                    new TWGByte(architectureType));
            }
        }
        if (attributeHintList.contains("MO.agenttimezoneoff")) {
            try {
                // The DWORD is cast to int so that negative biases come out signed; a bias of 300
                // minutes, for example, is stored as an offset of -300.
                int tzOffset = 
                    (int)windowsProtocol.getRegistryKeyDWORD(REGISTRY_TIMEZONE); 
                // must negate offset to get timezone to UTC direction
                attributeHintList.setAttributeValue(
                    "MO.agenttimezoneoff", 
                    new TWGInteger(-tzOffset));
            }
            catch (ConnectException ce) {
                // just ignore for now
                TWGRas.error(72057594037927936L, ce);
            }
        }
        // NT-type hosts get their MAC from the registry and skip the script branch below, so for
        // them MO.IPhosts and MO.UUID are not filled here.
        if (osInfo!= null && osInfo.getOSResourceType() == OSResourceType.MicrosoftWindowsNT) {
            if (attributeHintList.contains("MO.MACAddrList")) {
                byte[] macAddress = null;
                // registry value is read as a byte array
                try {
                    // A failed read leaves macAddress null, and then MO.MACAddrList is left
                    // untouched instead of being cleared.
                    macAddress = windowsProtocol.getRegistryKeyBin(REGISTRY_MAC_ADDRESS);
                }
                catch (ConnectException ce) {
                    // just ignore for now because non-null is checked before used
                    TWGRas.error(72057594037927936L, ce);
                }                    
                if (macAddress != null) {
                    TWGStringArray macAddressStringArray = new TWGStringArray();
                    // The raw registry bytes are formatted by IntelByteBuffer.BytesToString, the
                    // same routine parseScriptOutput uses for MACs, so both sources produce
                    // strings in one format.
                    String physicalAddress = IntelByteBuffer.BytesToString(macAddress);
                    // A blank formatted value is dropped, so the attribute may be set to an empty
                    // array.
                    if (!physicalAddress.trim().equals("")) {
                        macAddressStringArray.appendValue(physicalAddress);
                    }
                    // Set whenever the registry read returned bytes, even if the list ended up
                    // empty.
                    attributeHintList.setAttributeValue(
                        "MO.MACAddrList", 
                        macAddressStringArray);            
                }
            }
        }
        else if (osInfo != null && osInfo.isWindows() && 
                (attributeHintList.contains("MO.IPhosts") ||
                 attributeHintList.contains("MO.UUID"))) {
            // use the VBScript method, if IP info needed
            File script = createScript();
            // Any failure in the upload, run or remove steps is logged, and the attributes the
            // parser would have set stay as they were; if the run fails, the remote copy is not
            // removed.
            try {
                // The remote path is the remote temp directory with the script name appended
                // directly, with no separator added here; the same path is rebuilt for run and rm.
                windowsProtocol.putFile(
                    script.getAbsolutePath(), 
                    windowsProtocol.getTempDir() + script.getName()); 
                // cscript runs the script in console mode, and //nologo suppresses its banner so
                // stdout starts with the first value the parser expects.
                ProgramOutput programOutput = 
                    windowsProtocol.run(SCRIPT_EXEC + windowsProtocol.getTempDir() + script.getName());
                String output = programOutput.getStdout();
                // Parsing also sets MO.MACAddrList and MO.IPaddrs, even though only MO.IPhosts or
                // MO.UUID triggered this branch.
                parseScriptOutput(output, attributeHintList);
                // Removes the uploaded copy; the local file is kept for reuse by later calls to
                // createScript.
                windowsProtocol.rm(windowsProtocol.getTempDir() + script.getName(), false, true);          
            }
            catch (ConnectException ce) {
                TWGRas.error(72057594037927936L, ce);
            }
            catch (FileNotFoundException fnfe) {
                TWGRas.error(72057594037927936L, fnfe);
            }
            catch (IOException ioe) {
                TWGRas.error(72057594037927936L, ioe);
            }
        }
        // Must stay after the MAC and script steps, since setUniqueId builds a new id from the
        // MO.MACAddrList and MO.IPhosts values they store.
        if (attributeHintList.contains("NativeMO.uniqueid")) {
            byte[] uidBytes = null;
            long uniqueId = 0;
            try {
                // Get UID from registry
                uidBytes = windowsProtocol.getRegistryKeyBin(REGISTRY_UID);
            }
            catch (ConnectException ce) {
                // just ignore for now because non-null is checked before used
                TWGRas.error(72057594037927936L, ce);
            }
            if (uidBytes != null) {
                // Reads a 64-bit value from the first eight bytes, in the same layout setUniqueId
                // uses when it writes.
                uniqueId = IntelByteBuffer.ReadLong64(uidBytes, 0);
            }
            // A missing registry value and a stored zero are treated alike, and both cause a new
            // id to be generated and written.
            if (uniqueId == 0) {
                // set it if null or 0 value
                uniqueId = setUniqueId(windowsProtocol, attributeHintList);
            }
            // Zero means generation or the registry write failed, and in that case the attribute
            // is not set.
            if (uniqueId != 0) {
                attributeHintList.setAttributeValue(
                   "NativeMO.uniqueid",
                   new TWGLong(uniqueId));
            }
        }
        if (attributeHintList.contains("MO.ComputerName")) {
            try {
                // A failed name lookup leaves MO.ComputerName unset; the exception is only logged.
                attributeHintList.setAttributeValue(
                    "MO.ComputerName", 
                    new TWGString(windowsProtocol.getNodeName()));
            }
            catch (ConnectException ce) {
                // just ignore for now
                TWGRas.error(72057594037927936L, ce);
            }
        }
        // The three power-control flags are reported as true for any privileged session, with no
        // check against the host.
        if (attributeHintList.contains("MO.shutdown")) {
            attributeHintList.setAttributeValue(
                "MO.shutdown", 
                new TWGBoolean(true));
        }
        if (attributeHintList.contains("MO.powerdown")) {
            attributeHintList.setAttributeValue(
                "MO.powerdown", 
                new TWGBoolean(true));
        }
        if (attributeHintList.contains("MO.restart")) {
            attributeHintList.setAttributeValue(
                "MO.restart", 
                new TWGBoolean(true));
        }
        if (attributeHintList.contains("MO.clientsvc")) {
            // getServices returns a fixed list, so every privileged host reports the same client
            // service.
            final String[] services = getServices(windowsProtocol);
            // we always add every service to the list
            attributeHintList.setAttributeValue(
                "MO.clientsvc", 
                new TWGStringArray(services));
        }
    }
    
    /**
     * Utility routine to set UID attribute; use only if device did not have one
     * @param windowsProtocol The remote access session pointing at the device
     * @param attributeHintList The attribute list containing MACADDRLIST and 
     * IPHOSTS
     * @return The long representation of the generated GUID
     */
    private static long setUniqueId(
        WindowsProtocol windowsProtocol,
        AttributeHintList attributeHintList) {
        // Uses whatever MAC and host lists the hint list holds at call time; getAttributes fills
        // them earlier in the same pass, and the casts assume any stored value is a
        // TWGStringArray.
        long uid = 0;
        TWGStringArray macAddrList = 
            (TWGStringArray)attributeHintList.getAttributeValue("MO.MACAddrList");
        TWGStringArray ipAddrList = 
            (TWGStringArray)attributeHintList.getAttributeValue("MO.IPhosts");
        // use MAC + hostname when both are present
        if ((macAddrList != null) && (macAddrList.getLength() > 0) &&
           ((ipAddrList != null) && (ipAddrList.getLength() > 0))) {
             // Only the first MAC and the first hostname are used, so the id depends on the order
             // in which the NT registry read or the script produced them.
             String macString = macAddrList.getValueAt(0);
             // The empty separator selects the 12-hex-digit form, which matches strings produced
             // by IntelByteBuffer.BytesToString only if that routine emits plain hex without
             // separators.
             byte[] macAddress = macStringToBytes(macString, "");
             uid = GlobalUniqueID.generateId(macAddress, ipAddrList.getValueAt(0));
        }
        else if (ipAddrList != null && (ipAddrList.getLength() > 0)) {
            // Without a MAC, the id is derived from the first hostname alone.
            uid = GlobalUniqueID.generateId(null, ipAddrList.getValueAt(0));            
        }
        else {
            // With neither a MAC nor a hostname, generateId gets no inputs to derive the id from.
            uid = GlobalUniqueID.generateId(null, null);            
        }
        // Eight bytes hold the 64-bit id, laid out as getAttributes expects when it reads the
        // value back.
        byte[] uidBytes = new byte[8];
        IntelByteBuffer.WriteLong64(uidBytes, uid, 0);
        try {
            // Windows Registry stores 64-bit numbers as byte arrays
            windowsProtocol.setRegistryValue(
                REGISTRY_UID,    // String key
                uidBytes);        // byte array data
        }
        catch (ConnectException ce) {
            // registry could not be written, so report no id
            uid = 0;
        }
        // Returns zero when the registry write failed, so the caller reports no id rather than one
        // the host does not store.
        return uid;
    }

    /**
     * Parse the VBScript output strings into the proper individual fields
     * @param output Standard output of the attribute script
     * @param attributeHintList List accepts values (possibly empty)
     */
    private static void parseScriptOutput(
        String output, 
        AttributeHintList attributeHintList) {
        // Reads the script output as a line stream; a read error anywhere abandons the rest of the
        // parse, but values already stored in the hint list are kept.
        try {
                BufferedReader bufferedReader = new BufferedReader(new StringReader(output));
                String status;
                java.lang.String line;
                // Only the first status line is read for the UUID part, so the parser expects one
                // product instance.
                status = bufferedReader.readLine(); // retrieve returned code for UUID object
                if (status != null) {
                    // Status "1" means the script printed a UUID line next; "0" means no UUID line
                    // follows, so the next line is already the block count.
                    if (status.equals("1")) {
                        // object is supported; may be unset
                        line = bufferedReader.readLine(); // UUID
                        if (line != null) {
                            try {
                                // A UUID string that GUID cannot parse is logged and skipped, and
                                // parsing goes on with the block count.
                                GUID guid = new GUID(line); 
                                attributeHintList.setAttributeValue(
                                    "MO.UUID", 
                                    new TWGByteArray(guid.getByteArray()));
                            }
                            catch (IllegalArgumentException iae) {
                                TWGRas.error(72057594037927936L, iae);
                            }
                        }
                    }
                }
                
                try {
                    // An empty or non-numeric count line makes parseInt throw, and then none of
                    // MO.IPaddrs, MO.IPhosts or MO.MACAddrList is set.
                    line = bufferedReader.readLine(); // how many IP blocks
                    if (line != null) {
                        int numBlocks = Integer.parseInt(line);
                        // accumulate and set at once
                        ArrayList addressList = new ArrayList();
                        // The capacity is only a size hint; one NIC may contribute no hostname or
                        // MAC, so these lists can stay shorter than numBlocks.
                        ArrayList hostList = new ArrayList(numBlocks);
                        ArrayList macList = new ArrayList(numBlocks);
                        // Each pass consumes exactly one NIC block: an address count, that many
                        // addresses, a hostname flag with an optional value, and a MAC flag with
                        // an optional value. If the counts disagree with the lines, later blocks
                        // are read out of step.
                        for (int i = 0; i < numBlocks; i++) {
                            line = bufferedReader.readLine(); // how many IP addresses in this block
                            if (line != null) {
                                int numAddresses = Integer.parseInt(line);
                                for (int j = 0; j < numAddresses; j++) {
                                    String ipAddress = bufferedReader.readLine(); // IP address
                                    // destroy duplicate addresses and don't allow "0.0.0.0",
                                    // null or empty address entries through
                                    if (ipAddress != null && 
                                        !ipAddress.equals("") &&
                                        !ipAddress.equals("0.0.0.0") &&
                                        !addressList.contains(ipAddress)) {
                                        // only keep addresses that parse
                                        try {
                                           // Used only as a validity check; its bytes are
                                           // discarded, and an address it rejects with
                                           // NumberFormatException is skipped.
                                           IpAddrUtil.getIpAddrAsBytes(ipAddress);
                                           addressList.add(ipAddress);
                                       }
                                       catch (NumberFormatException nfe) {
                                           // invalid address; skip it
                                       }
                                    }
                                }
                            }
                            // The flag is read even when the address count line was missing,
                            // keeping the read position at the next line.
                            line = bufferedReader.readLine(); // Hostname has data?
                            if (line != null) {
                                if (line.equals("1")) {
                                    // object is supported; may be unset
                                    String hostname = bufferedReader.readLine(); // Hostname
                                    if (hostname != null) {
                                        // Hostnames are kept once across all NICs, in first-seen
                                        // order.
                                        if (!hostList.contains(hostname)) {
                                            hostList.add(hostname);
                                        }
                                    }
                                }
                            }
                            // A flag of "1" means the MAC line follows; anything else means the
                            // block ends here.
                            line = bufferedReader.readLine(); // hardwire MAC has data?
                            if (line != null) {
                                if (line.equals("1")) {
                                    // object is supported; may be unset
                                    line = bufferedReader.readLine(); // hardwire MAC
                                    if (line != null) {
                                        // The script's MAC strings are colon-separated, so they
                                        // are decoded here and re-encoded with BytesToString to
                                        // match the NT registry format.
                                        byte[] macAddr = macStringToBytes(line, ":");
                                        if (macAddr != null) {
                                            // Deduplication is done on the re-encoded string, so
                                            // the same MAC in different letter case is kept only
                                            // once.
                                            String physicalAddress = IntelByteBuffer.BytesToString(macAddr);
                                            if (!macList.contains(physicalAddress)) {
                                                macList.add(physicalAddress);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // set IP Addresses; if no addresses, use empty string array
                        TWGStringArray ipAddresses = new TWGStringArray();
                        // Copied in first-seen order; an empty list still replaces any earlier
                        // MO.IPaddrs value with an empty array.
                        for (int i = 0; i < addressList.size(); i++) {
                            ipAddresses.appendValue( (String)addressList.get(i));
                        }
                        attributeHintList.setAttributeValue(
                            "MO.IPaddrs", 
                            ipAddresses);
                        // set Hostnames
                        TWGStringArray hostnames = new TWGStringArray();
                        for (int i = 0; i < hostList.size(); i++) {
                            hostnames.appendValue( (String)hostList.get(i));
                        }
                        // Set even when empty, which later lets setUniqueId fall back to its
                        // no-hostname branch.
                        attributeHintList.setAttributeValue(
                            "MO.IPhosts",
                            hostnames);
                        // not required, but help out the GC
                        hostList.clear();
                        // set MAC addresses (unique MACs only)
                        TWGStringArray macAddressStringArray = new TWGStringArray();
                        for (int i = 0; i < macList.size(); i++) {
                            macAddressStringArray.appendValue( (String)macList.get(i));
                        }
                        // Replaces any MAC list set earlier in the same call.
                        attributeHintList.setAttributeValue(
                            "MO.MACAddrList", 
                            macAddressStringArray);
                        // not required, but help out the GC
                        macList.clear();
                    }
                }
                catch (NumberFormatException nfe) {
                    // Raised by a non-numeric block or address count; lists gathered so far in
                    // this call are not stored.
                    TWGRas.error(72057594037927936L, nfe);
                }
        } 
        catch (IOException ioe) {
            // A BufferedReader over a StringReader is the only source here, so this catch covers
            // read errors reported by that reader.
            TWGRas.error(72057594037927936L, ioe);
        }
    }
    
    /**
     * Utility method to return names of services to be found in WMI.
     * @param windowsProtocol
     * @return String array containing the service names
     */
    private static String[] getServices(final WindowsProtocol windowsProtocol) {
        // The session is not queried; the result is always this single name.
        String[] services = new String[1];
        services[0] = "MO.SoftwareDist";
        return services;
    }
    
    private static WindowsProtocol openSession(
        String address,
        String username, 
        char[] password) {
        // Unlike ping, beginSession is given the address separately, so the same helper opens the
        // session used for the power request.
        WindowsProtocol windowsProtocol = 
            new WindowsProtocol(
                username,
                String.valueOf(password).getBytes());
        windowsProtocol.setTimeout(getDefaultTimeout());
        try {
            // NullPointerException is logged and the unopened session object is still returned, so
            // callers may receive a non-null session that is not open.
            windowsProtocol.beginSession(address);
        }
        catch (NullPointerException npe) {
            // NPE's may be thrown inside WindowsProtocol for null target addresses
            TWGRas.error(
                72057594037927936L, 
                "TierModuleWindows.openSession got NPE inside WindowsProtocol",
                npe);
        }
        catch (ConnectException ce) {
            // client access failed
            windowsProtocol.endSession();
            // Connection and authentication failures both end the session and return null, which
            // the caller treats as failure.
            windowsProtocol = null;
        }
        catch (RemoteAccessAuthException remoteAccessAuthException) {
            // not authenticated
            windowsProtocol.endSession();
            windowsProtocol = null;
        }
        // Null only after a connection or authentication failure.
        return windowsProtocol;
    }
    /**
     * Utility method used to output VBScript to temp file and run on device
     * @return The local script file
     */
    private static File createScript() {
        // Builds the local path in the application's temp data directory, so every call uses the
        // same file.
        File script = new File(TWGEnvironment.getTempDataDirectory() + File.separator + SCRIPT_NAME);
        // An existing file is reused as is, so changes to ATTRIBUTE_SCRIPT take effect only once
        // the old file has been removed.
        if (!script.exists()) {
            try {
                script.createNewFile();
                // Registered before writing, so the file is removed when the JVM exits even if the
                // write fails partway.
                script.deleteOnExit();
                // On an I/O error the file may be left empty or partial, and it is still returned
                // and uploaded by the caller.
                PrintStream printStream = new PrintStream(new FileOutputStream(script));
                for (int i = 0; i < ATTRIBUTE_SCRIPT.length; i++) {
                    printStream.println(ATTRIBUTE_SCRIPT[i]);
                }
                printStream.close();
            } 
            catch (IOException ioe) {
                TWGRas.error(72057594037927936L, ioe);
            }
        }
        return script;
    }

    /**
     * Utility method to convert a MAC address string into its 6 bytes.
     * If separator is null or empty, the string is expected to be 12 hex digits
     * @param macAddressString
     * @param separator
     * @return The MAC address bytes, or null if the string could not be parsed
     */
    private static byte[] macStringToBytes(
        final String macAddressString,
        final String separator) {
        // Filled in place and returned; any failure replaces it with null so callers can check for
        // that.
        byte[] macAddress = new byte[6];
        int macIndex = 0;
        // A null or empty separator selects fixed-width parsing, where every byte is exactly two
        // hex characters.
        if ((separator == null) || separator.equals("")) {
             // Only a 12-character string is accepted in this mode; any other length returns null.
             if (macAddressString.length() == macAddress.length*2) {
                 try {
                     for (int i = 0; i < macAddress.length; i++) {
                         // Each two-character slice is parsed as base 16 into one byte, and any
                         // slice Byte.parseByte rejects makes the whole result null.
                         macAddress[i] = Byte.parseByte(macAddressString.substring(i*2,i*2+2), 16); // hex-decode each byte
                     }
                 }
                 catch (IndexOutOfBoundsException ioobe) {
                     macAddress = null;
                 }
                 catch (NumberFormatException nfe) {
                     macAddress = null;
                 }
             }
             else {
                 macAddress = null;
             }
        }
        else {
            // Each token between separators is one byte, so "0a:1b:2c:3d:4e:5f" with ":" gives six
            // tokens decoded in order.
            StringTokenizer stringTokenizer = new StringTokenizer(macAddressString, separator);
            try {
                while (stringTokenizer.hasMoreElements()) {
                    // Parsing through int then taking byteValue keeps only the low eight bits of
                    // each token.
                    macAddress[macIndex] = new Integer(Integer.parseInt(stringTokenizer.nextToken(), 16)).byteValue();
                    macIndex++;
                }
            }
            catch (NoSuchElementException nsee) {
                macAddress = null;
            }
            catch (NumberFormatException nfe) {
                macAddress = null;
            }
        }
        // May be null; callers check for that before using the bytes.
        return macAddress;
    }
}
