package com.syrerio.twg.procman;

import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This allows you to call an executable program on a managed node.  This
 * command is a subclass of com.syrerio.twg.libs.Command.
 *
 * The moid of the target must be set. If the object referred to by the moid
 * is not a native managed object, the command is routed to the ProcManServer
 * service with the target moid appended to its input parameters.
 */
public class ExecuteCommand extends Command {
    // Option Flags
    ////////////////////////////////////////////////////////////////////////////
    private static final int OPT_CAPTURE            = 0x0000001;
    private static final int OPT_STRANGER           = 0x0000002;
    private static final int OPT_SYNCH              = 0x0000004;
    private static final int OPT_ASYNCH             = 0x0000008;
    private static final int OPT_PWD_ENCRYPTED      = 0x0000010;
    private static final int OPT_COMPUNICODE_OUTPUT = 0x0000020;
    private static final int OPT_ENVIRONMENT        = 0x0000040;
    private static final int OPT_NO_WINDOW          = 0x0000080;

    //Format for command output/response buffer
    private static final int OUTPUT_BYTE_ARRAY = 1;
    private static final int OUTPUT_COMPUNICODE = 2;

    // Maximum command line length
    private static final int MAX_CMD_LINE_SIZE = 1024;

    private final static int REQUEST_COMP_UNICODE = 1;
    private String szCommandLine = "";
    private StringValueSet envSet = new StringValueSet(0);
    private String szExecutable;
    private Vector cParameters;
    private String szUserId = "";
    private String szPassword = "";
    private String CWD = "";
    private boolean bCapture;
    private boolean bStranger;
    private boolean bAsynch;
    private boolean bReady;
    private int iTimeout = 0;
    private long iTarget = -1;
    private int iOpt = 0;

    /**
     * Creates an ExecuteCommand and sets the indicated moid as the command
     * destination.
     * @param iTargetMoid The managed resource handle service moid.
     */
    public ExecuteCommand(long iTargetMoid)
    {
        super(1930577205L);
        setDestinationFromMoid(iTargetMoid);
        cParameters = new Vector();
        bReady = false;
        bAsynch = false;
        bCapture = false;
    }

    /**
     * Creates an ExecuteCommand. The moid must be set with setDestinationFromMoid()
     * before issuing this command to ensure proper command routing.
     */
    public ExecuteCommand()
    {
        super(1930577205L);
        cParameters = new Vector();
        bReady = false;
        bAsynch = false;
        bCapture = false;
    }

    /**
     * Creates an ExecuteCommand and sets the indicated moid as the command
     * destination.  This version is called from inside a managed object and uses
     * the proper service node to send the object resolution query command.
     * @param iTargetMoid The managed resource handle service moid.
     */
    public ExecuteCommand(long iTargetMoid, ServiceNode node)
    {
        super(1930577205L);
        setDestinationFromMoid(iTargetMoid, node);
        cParameters = new Vector();
        bReady = false;
        bAsynch = false;
        bCapture = false;
    }

    public ExecuteCommand(String szCommand, long moid)
    {
        super(1930577205L);
        szCommandLine = new String(szCommand);
        cParameters = new Vector();
        // Here bReady holds the result of the destination lookup, not a finished build. A true
        // value makes getCommandLine return szCommandLine without building.
        bReady = setDestinationFromMoid(moid);
        bCapture = false;
    }

    /**
     * Use this to set the target moid without performing object resolution.
     * This method takes a moid and sets the iTarget private member to the
     * target moid.  This target moid is used later when the command is built
     * for a target that is not a native managed object.
     */
    public void setDestinationMoid(long iTargetMoid)
    {
        iTarget = iTargetMoid;
    }

    /**
     * This method takes a moid and sets it as the destination address for
     * the Command.  It queries the path attribute of the managed object and
     * addresses the command to the process manager on that path.
     * @param iTargetMoid ID of the managed object to be queried.
     */
    public boolean setDestinationFromMoid(long iTargetMoid)
    {
        return setDestinationFromMoid(iTargetMoid, null);
    }

    public boolean setDestinationFromMoid(long iTargetMoid, ServiceNode node)
    {
        // iTarget is stored before the query, so it is kept even when resolution fails.
        iTarget = iTargetMoid;

        // Go ahead and send a path attribute query command and stash the
        // resulting pathname as the destination address.
        TWGGetAttributeCommand cGetAddress = new TWGGetAttributeCommand(iTargetMoid, "NativeMO.path");
        // The path attribute query is always sent to TWGServer, through the console node when no
        // node is given.
        cGetAddress.SetDestinationAddress("TWGServer");
        try
        {
            if (node == null)
            {
                TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(
                                                                          cGetAddress);
            }
            else
            {
                node.SendCommand(cGetAddress);
            }
        }
        catch(InterruptedException x)
        {
            bReady = false;
            return false;
        }
        catch(ServiceNodeClosedException x)
        {
            bReady = false;
            return false;
        }
        catch(ServiceNodeException x)
        {
            bReady = false;
            return false;
        }
        long iRC = cGetAddress.ReturnCode();
        // A nonzero return code leaves the destination unchanged, yet this method still returns
        // true.
        if (iRC == 0) {
            DataValue val = cGetAddress.getAttributeValue(iTargetMoid, "NativeMO.path");
            if (val == null)
            {
                bReady = false;
                return false;
            }
            TWGString str = (TWGString)val;
            // The destination is the object's path followed by "::ProcMgr".
            this.SetDestinationAddress(str.toString() + "::ProcMgr");
        }
        return true;
    }

    public void setCommandLine(String szLine) {
        szCommandLine = szLine;
    }

    public void setEnvironment(StringValueSet set) {

        // A null or empty set clears the stored entries but leaves OPT_ENVIRONMENT as it was.
        if (set != null && set.Length() > 0)
        {
            envSet = new StringValueSet(set);
            iOpt |= OPT_ENVIRONMENT;
        } else {
            envSet.reset();
        }
    }

    public void setNoWindow(boolean windowOpt) {
        if (windowOpt)
        {
            iOpt |= OPT_NO_WINDOW;
        } else {
            iOpt &= ~OPT_NO_WINDOW;
        }
    }

    public void setExecutable(String szExec) {
        szExecutable = szExec;
        bReady = false;
    }

    public void setParameters(Vector cParams) {
        cParameters = cParams;
        bReady = false;
    }

    public boolean addParameter(String szParam) {
        bReady = false;
        if (cParameters != null) {
            cParameters.addElement(szParam);
            return true;
        } else {
            return false;
        }
    }

    public void setTimeout(int time) {
        iTimeout = time;
    }

    public int getTimeout() {
        return iTimeout;
    }

    public boolean buildCommandLine() {
        int iCol = 0;
        // temp is reused for every string parameter and written at offset 0 each time, so each
        // write is followed at once by its AddInputParm before the next write.
        IntelByteBuffer temp = new IntelByteBuffer(MAX_CMD_LINE_SIZE);
        IntelByteBuffer itemp = new IntelByteBuffer(4);

        if (szExecutable == null && szCommandLine == null)
            return false;
        if (szExecutable != null) {
            szCommandLine = szExecutable;
            Enumeration cEnum = cParameters.elements();
            while( cEnum.hasMoreElements()) {
                szCommandLine = szCommandLine + " " + (String)cEnum.nextElement();
            }
        }

        // The limit is counted in characters, while temp was sized in bytes from the same
        // constant.
        if (szCommandLine.length() > MAX_CMD_LINE_SIZE)
        {
            TWGRas.error(32L, "ExecuteCommand.buildCommandLine() - Error, MAX_CMD_LINE_SIZE exceeded");
            return false;
        }
        temp.WriteCompUnicode(szCommandLine,0);
        // The receiver reads parameters by position. The order is command line, flags, user id,
        // password, timeout, working directory, then the optional environment and the optional
        // target moid.
        AddInputParm(temp.GetBuffer());
        // Add the OPT flags
        itemp.WriteULONG(iOpt, 0);
        AddInputParm(itemp.GetBuffer());
        if (bStranger) {
            temp.WriteCompUnicode(szUserId,0);
            AddInputParm(temp.GetBuffer());
            // If we have a target moid use it to figure out how to hash the
            // password.
            if (iTarget != -1)
            {
                // Get the agent version and determine how to
                // hash the password.
                // build the query for the agentVer attribute
                long lVersion = 0;
                String[] attribs = new String[1];
                attribs[0] = "NativeMO.agentVer";
                TWGGetAttributeCommand attrCmd;
                attrCmd = new TWGGetAttributeCommand(iTarget, attribs);
                attrCmd.SetDestinationAddress("TWGServer");

                try {
                    // A separate service node is opened just for the version query. It is closed
                    // only on the path that does not throw.
                    ServiceNode sn = new ServiceNode();
                    sn.SendCommand(attrCmd);
                    // get rc, if success access attrib value array
                    if (attrCmd.ReturnCode() == 0) {
                        DataValue dv = attrCmd.getAttributeValue(iTarget, "NativeMO.agentVer");
                        TWGLong l = new TWGLong();
                        l = (TWGLong)dv;
                        lVersion = l.getValue();
                    } else {
                        TWGRas.error(32L,"cmd failed, rc = "+attrCmd.ReturnCode());
                    }
                    sn.Close();
                } catch (InterruptedException e) {
                    TWGRas.error(32L,"InterruptException "+e.getMessage());
                    e.printStackTrace();
                } catch (ServiceNodeClosedException e) {
                    TWGRas.error(32L,"ServiceNodeClosedException "+e.getMessage());
                    e.printStackTrace();
                } catch (ServiceNodeException e) {
                    TWGRas.error(32L,"ServiceNodeException "+e.getMessage());
                    e.printStackTrace();
                }

                // Agents at or above this version expect an encrypted password
                if(lVersion >= 210000000L)
                {
                    int pwlen = IntelByteBuffer.GetCompUnicodeLength(szPassword);
                    byte[] pwbuf = new byte[ pwlen ];
                    IntelByteBuffer.WriteCompUnicode(pwbuf, szPassword,0);
                    byte[] pwbuf_e = com.syrerio.twg.procman.ProcManCrypt.encrypt(pwbuf);
                    AddInputParm(pwbuf_e);
                }else
                {
                    temp.WriteCompUnicode(szPassword,0);
                    AddInputParm(temp.GetBuffer());
                }
            } else {
                temp.WriteCompUnicode(szPassword,0);
                AddInputParm(temp.GetBuffer());
            }
        } else {
            String noName = "";

            temp.WriteCompUnicode(noName,0);
            AddInputParm(temp.GetBuffer());
            // With no alternate user, an empty string is sent for both the user id and the
            // password, which keeps the later parameters in their positions.
            AddInputParm(temp.GetBuffer());
        }
        // The same timeout also sets the service node wait, in milliseconds, with 5 seconds added.
        // For example, a 30 second task waits 35000 ms.
        itemp.WriteULONG(iTimeout,0);
        AddInputParm(itemp.GetBuffer());
        //In order to count comm delays, set the timeout in the service node
        //to be 5 sec longer than the task was requested to time out.
        SetTimeOut((iTimeout + 5) * 1000);
        if (CWD == null)
        {
            String noCWD = "";

            temp.WriteCompUnicode(noCWD,0);
        } else
        {
            temp.WriteCompUnicode(CWD,0);
        }
        AddInputParm(temp.GetBuffer());
        if (isEnvironment()) 
        {
            try
            {
                // allow MAX_CMD_LINE_SIZE bytes of capacity per environment entry
                int len = envSet.Length();
                // The capacity allows MAX_CMD_LINE_SIZE bytes per entry, so 3 entries give 3072
                // bytes.
                IntelByteBuffer iBuf = new IntelByteBuffer(MAX_CMD_LINE_SIZE * len);

                iBuf.WriteLONG( len );
                if (len > 0)
                {
                    String[] strs = envSet.GetValues();

                    for (int i4 = 0; i4 < len; i4++)
                    {
                        iBuf.WriteUTF8(strs[i4]);
                    }
                }

                // Two zero characters mark the end of the environment list.
                iBuf.WriteCHAR(0);
                iBuf.WriteCHAR(0);
                AddInputParm(iBuf.GetBuffer());
                iBuf = null;
            } catch(Exception e) 
            {
                TWGRas.error(32L, "ExecuteCommand.buildCommandLine: caught Execption", e);
            }
        }
        if (iTarget != -1)
        {
            // route targets that are not native managed objects through ProcManServer
            boolean nonNMO = false;
            // The console-side object is looked up first and the engine-side object second. If
            // neither is found, nonNMO stays false and the command keeps its path-based
            // destination.
            TWGConManagedObject conManagedObject = (TWGConManagedObject)TWGConObject.FindObject(iTarget);

            if (conManagedObject != null)
            {
                if (!conManagedObject.getBaseClassName().equals("com.syrerio.twg.engine.TWGNativeManagedObject"))
                    nonNMO = true;
            } else
            {
                TWGManagedObject managedObject = TWGManagedObject.getManagedObjectByID((int)iTarget);
                if (managedObject != null) {
                    if (!(managedObject instanceof TWGNativeManagedObject)) {
                        nonNMO = true;
                    }
                }
            }
            if (nonNMO)
            {
            // For objects that are not native managed objects, the target moid becomes the last
            // parameter and the command is readdressed to ProcManServer.
            itemp.WriteULONG(iTarget,0);
            AddInputParm(itemp.GetBuffer());
            SetDestinationAddress("ProcManServer");
        }
        }
            Enumeration cEnum = null;
        itemp = null;
        temp = null;
        // bReady records that the parameters were built. setExecutable, setParameters and
        // addParameter clear it so that getCommandLine rebuilds.
        bReady = true;
        return true;
    }

    public String getCommandLine() {
    // Rebuild the commandline if it has changed or hasn't been built yet.
    if (!bReady && !buildCommandLine())
    {
        return null;
    }
    return szCommandLine;
}

public String[] getEnvironment()
{
    return envSet.GetValues();
}


public boolean isReady() {
    return bReady;
}

public boolean isEnvironment() {
    return (iOpt & OPT_ENVIRONMENT) > 0;
}

public void setCapture(boolean opt) {
    if (opt) {
        // Capture forces synchronous execution and Compound Unicode output. Turning capture off
        // clears only the capture bit.
        iOpt |= OPT_CAPTURE;       //turn capture flag on, synch flag gets turned on as well
        iOpt |= OPT_SYNCH;
        iOpt |= OPT_COMPUNICODE_OUTPUT;
    } else {
        iOpt &= ~OPT_CAPTURE;    //turn capture flag off
    }
}

public boolean getCapture() {
    return (iOpt & OPT_CAPTURE) > 0;
}

public void setAsynch(boolean opt) {
    if (opt) {
        // Asynchronous execution cannot capture output, so capture is turned off first.
        setCapture(false);       //make sure there is no capture
        iOpt |= OPT_ASYNCH;      //turn Asynch on
        iOpt &= ~OPT_SYNCH;      //turn Synch off
    } else {
        iOpt &= ~OPT_ASYNCH;     //turn Asynch off
        iOpt |= OPT_SYNCH;       //turn Synch on
    }
}

public boolean getAsynch()
{
    return ((iOpt & OPT_ASYNCH) > 0);
}

public void setSynch(boolean opt)
{
    // Synch is stored as the inverse of asynch, so the two flags are never both set by these
    // setters.
    setAsynch(!opt);
}

public boolean getSynch()
{
    return ((iOpt & OPT_SYNCH) > 0);
}

public void setUserId(String opt)
{

    // A null or empty id means the program runs without alternate credentials.
    if ((opt == null) || (opt.length() == 0))
    {
        szUserId = "";
        bStranger = false;
        iOpt &= ~OPT_STRANGER;
    } else
    {
        szUserId = new String(opt);
        bStranger = true;
        iOpt |= OPT_STRANGER;
    }
}

public String getUserId()
{
    return new String(szUserId);
}

 public void setPassword(String opt)
 {
     if ( opt == null )
     {
         szPassword = "";
     } else
     {
         szPassword = new String(opt);
     }
     iOpt |= OPT_PWD_ENCRYPTED;
 }

public String getPassword()
{
    String pwd;

    pwd = new String(szPassword);
    return pwd;
}

public int getExecRC()
{
    // The first output parameter holds the exit code as an unsigned 32-bit value, which is
    // narrowed to int.
    IntelByteBuffer temp = new IntelByteBuffer(OutputParm(0));

    return (int)temp.ReadULONG();
}


/**
 * Returns the captured output of the process.  If the output format
 * parameter (the third output parameter, when present) marks the output as
 * a Compound Unicode string, the string is decoded and returned as bytes;
 * otherwise the raw output buffer is returned.
 * @return The output of the process.
 */
public byte[] getOutput()
{
    // Determine the format of the capture buffer which is either
    // Compound Unicode or a plain byte buffer.
    if (NumOutputParms() >= 3)
    {
        IntelByteBuffer temp = new IntelByteBuffer(OutputParm(2));
        int OutputFormat = (int)temp.ReadULONG();

        // Only the OUTPUT_COMPUNICODE bit is tested, so other bits in the format word are ignored.
        if ((OutputFormat & OUTPUT_COMPUNICODE) != 0)
        {
            // The server has provided the output as a compound unicode
            // string.
            String outputString = IntelByteBuffer.ReadCompUnicode(OutputParm(1), 0);
            // The decoded string is turned into bytes with the platform default charset.
            return outputString.getBytes();
        } else
        {
                return OutputParm(1);
        }
    }
    // When there are fewer than three output parameters, the format is unknown and the raw buffer
    // is returned.
    return OutputParm(1);
}

public void setCWD(String workingDir)
{
    if (workingDir == null)
    {
        CWD = "";
    } else
    {
        CWD = new String(workingDir);
    }
}

public String getCWD()
{
        return new String(CWD);
}

/**
 * Returns the ID of the managed object targeted by this command.
 * @return The ID of the targeted object.
 */
public long getTargetMOID()
   {
        return iTarget;
   }

/**
 * This method takes an RC and maps it to a resource key.  This is used by
 * the Console to take the return code on this command and show the
 * appropriate message to the user that is inside the resource bundle.
 * @param rc The return code that requires translation.
 * @return The string form of the RC that gets used as the key in a resource
 *         bundle lookup.
 */
public static String mapRCtoResource(int rc)
   {
   String resName = null;

   // Unlisted codes map to PMLogOther, and 0 maps to PMLogSuccess.
   switch (rc)
   {
   case -637530367:
       resName = "PMLogExecNotFound";
       break;
   case -637530366:
       resName = "PMExecAccessDenied";
       break;
   case -637530365:
       resName = "PMExecNoMem";
       break;
   case -637530364:
       resName = "PMExecTooManyFiles";
       break;
   case -637530363:
       resName = "PMExecBadFormat";
       break;
   case -637530362:
       resName = "PMExecShareViolation";
       break;
   case -637530361:
       resName = "PMExecDynaLink";
       break;
   case -637530359:
       resName = "PMExecNoAnon";
       break;
   case -637530352:
       resName = "PMExecBadIdPw";
       break;
   case -65536:  resName = "PMLogSendFail";      break;
   case -65535:  resName = "PMLogSecureFail";    break;
   case -65534:  resName = "PMLogTimeout";       break;
   case 0:    resName = "PMLogSuccess";          break;
   default:   resName = "PMLogOther";
   }
   return resName;
   }



    // method for serializing into a byte array stream
    public byte[] serialize()
   {

    // This returns null until buildCommandLine has succeeded.
    if (!bReady)
    {
        return null;
    }
    byte[] stream;

    // first determine the size
    // then create the byte array stream and serialize each field
    int iSize = 0;
    byte[] pwbuf = null;
    byte[] pwbuf_e = null;
    //Encrypt the password and allocate space in the buffer stream for the encoded, final cmd
    int pwlen = IntelByteBuffer.GetCompUnicodeLength(szPassword);
    if ( pwlen > 0)
    {
        pwbuf = new byte[pwlen];
        IntelByteBuffer.WriteCompUnicode(pwbuf, szPassword, 0);
        pwbuf_e = com.syrerio.twg.procman.ProcManCrypt.encrypt(pwbuf);
    }
    // Each Compound Unicode field is sized with one byte more than its encoded length.
    iSize += IntelByteBuffer.GetCompUnicodeLength(szCommandLine) + 1;
    iSize += IntelByteBuffer.GetCompUnicodeLength(szUserId) + 1;
    iSize += 4;
    if ( pwlen > 0)
        iSize += pwbuf_e.length;
    iSize += IntelByteBuffer.GetCompUnicodeLength(CWD) + 1;
    iSize += 4;
    iSize += 4;
    if (isEnvironment()) {
        iSize += 4;        // this is for the length value integer
        iSize += IntelByteBuffer.GetStringValueSetLength(envSet);
    }

    // The size computed above must match the writes below, in the same order.
    IntelByteBuffer buffer = new IntelByteBuffer(iSize);

    buffer.WriteCompUnicode(szCommandLine);
    // Add the OPT flags
    buffer.WriteULONG(iOpt);
    buffer.WriteCompUnicode(szUserId);
    buffer.WriteULONG(pwbuf_e.length);
    if ( pwlen > 0)
        for (int i4=0; i4<pwbuf_e.length; i4++)
            buffer.WriteUCHAR(pwbuf_e[i4]);

    buffer.WriteULONG(iTimeout);
    buffer.WriteCompUnicode(CWD);
    if (isEnvironment())
    {
        int len = IntelByteBuffer.GetStringValueSetLength(envSet);

        buffer.WriteLONG(len);
        if (len > 0)
        {
            buffer.WriteStringValueSet(envSet);
        }
    }
    stream = buffer.GetBuffer();
    return stream;
}

    // method for deserializing
public boolean deserialize(byte[] stream)  {
    IntelByteBuffer buffer = new IntelByteBuffer(stream);

    String decryptedPwd = new String("");
    int pwdLen = 0;
    byte[] pwdBuf = null;
    byte[] decryptBuf = null;
    szCommandLine = buffer.ReadCompUnicode();
    // The flags are read before the password because OPT_PWD_ENCRYPTED decides whether the
    // password follows as a length-prefixed encrypted block or as a Compound Unicode string.
    iOpt = (int)buffer.ReadULONG();
    szUserId = buffer.ReadCompUnicode();

    //The password may be a composite unicode or an encrypted byte stream
    if ( (iOpt & OPT_PWD_ENCRYPTED) != 0) {
        pwdLen = (int)buffer.ReadULONG();
        // A declared password length larger than the whole stream cannot be valid, so
        // deserialization stops here before allocating a buffer of that size.
        if (pwdLen > stream.length)
        {
            return false;
        }
        if ( pwdLen > 0)
        {
            pwdBuf = new byte[pwdLen];
            for (int i=0; i<pwdLen; i++)
                pwdBuf[i] = (byte)buffer.ReadUCHAR();

            //Unencrypt the password and build the final cmd
            decryptBuf = com.syrerio.twg.procman.ProcManCrypt.decrypt(pwdBuf);
            decryptedPwd = IntelByteBuffer.ReadCompUnicode(decryptBuf, 0);
        }
    } else
    {
        decryptedPwd = buffer.ReadCompUnicode();
    }

    iTimeout = (int)buffer.ReadULONG();
    CWD = buffer.ReadCompUnicode();
    // setPassword always sets OPT_PWD_ENCRYPTED, so after deserializing the flags carry that bit
    // whatever the stream held. It runs after all fields are read, so the flag change cannot
    // affect parsing.
    setPassword(decryptedPwd);
    // This derives bStranger and OPT_STRANGER again from the user id that was read. An empty id
    // clears both, so the credentials are left out of the rebuilt parameters.
    setUserId(szUserId);
    if (isEnvironment()) {
        int len = buffer.ReadLONG();

        if (len > 0) 
        {
            envSet = buffer.ReadStringValueSet();
        } else {
            envSet.reset();
        }
    }
    // This rebuilds the input parameters so a deserialized command can be sent as is. Its result
    // is ignored, and this method still returns true when the build fails.
    buildCommandLine();
    return true;
    }

}
