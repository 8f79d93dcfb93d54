package com.syrerio.twg.cli;

import com.syrerio.twg.alertmgr.TWGLocale;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGRas;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;

/**
 * The CLISocketNewCmdPackage contains the functionality and interfaces for Socket
 * Client commands.  Each method of this class performs a single function.  This
 * class acts as a data object to the CLI Client
 *
 *
 */
public class CLISocketNewCmdPackage
{
    
    protected Locale locale                         = null;
    protected Charset charset                       = null;
    protected String charsetStr                     = null;
    protected String userName                       = null;
    protected long argCount                         = 0;
    protected String[] args;
    protected int cmdArgIdx                         = 0;


    protected String bundleName                     = null;
    protected String cmdName                        = null;

    /* Fields for the Package */
    protected byte[] buf                            = null;
    protected byte[] buf_key                        = null;
    private static final byte[] DES_IVEC = {(byte)2,(byte)1,(byte)5,(byte)3,(byte)7,(byte)1,(byte)4,(byte)9};


    /** Constructor
     *
     *
     */
    public CLISocketNewCmdPackage(byte[] _buf, byte[] _buf_key)
    {
        buf = _buf;
        buf_key = _buf_key;
    }


    /** Gets the locale.
     *
     * @return java.util.Locale contains the locale
     */
    public Locale getLocale()
    {
        return locale;
    }


    /** Get the charset
     *
     * @return String representing the charset
     */
    public String getCharset()
    {
        return charsetStr;
    }


    /** Gets the User Name.
     *
     * @return String contains the user name
     */
    public String getUsername()
    {
        return userName;
    }
    
    public String[] getArgs(){
        return args;
    }
    
    public String strArgs(){
        String strargs = "";
        for(int i =0;i<args.length-1;i++){
            strargs = strargs + args[i] + " ";
        }
        strargs = strargs + args[args.length-1];
        return strargs;
    }


    /** Gets the bundle name
     *
     * @return String containing the bundle name
     */
    public String getBundleName()
    {
        return bundleName;
    }


    /** Gets the command name
     *
     * @return String containing the command name
     */
    public String getCommandName()
    {
        return cmdName;
    }


    /** Gets the command arguments
     *
     * @return String[] containg the command arguments
     */
    public String[] getCmdArgs()
    {
        int cmdArgsLen = args.length - cmdArgIdx;
        String[] cmdArgs = new String[cmdArgsLen];
        System.arraycopy(args,cmdArgIdx,cmdArgs,0,cmdArgsLen);
        return cmdArgs;
    }


    /** validateUser
     *
     *
     * @return true if the userName is valid.
     */
    public boolean validateUser()
    {
        
        if (userName == null) {
            return false;
        }
        
        if (TWGEnvironment.isWindows()) {
            if (userName.equals("SYSTEM")) {
                return true;
            }
        }
        
        return UserIDSecurity.isSuperUser(userName);
    }


    /** resolveCommand
     *
     * @return true if the command was resolved
     */
    public boolean resolveCommand()
    {

        if (args == null || args.length < 1) {
            return false;
        }

        if (TWGCLIService.validateCommand(args[0])) {
            cmdName = args[0];
            cmdArgIdx = 1;
            return true;
        }

        String[] splitStr = args[0].split("/");
        if (splitStr.length == 2) {
            if (TWGCLIService.validateCommand(splitStr[0],splitStr[1])) {
                bundleName = splitStr[0];
                cmdName  = splitStr[1];
                cmdArgIdx = 1;
                return true;
            } else {
                return false;
            }
        }

        if (args.length > 1) {
            if (TWGCLIService.validateCommand(args[0],args[1])) {
                bundleName = args[0];
                cmdName  = args[1];
                cmdArgIdx = 2;
                return true;
            }
        }

        return false;
               
    }


    /** parsePackage()
     *
     *
     * @return true if the package parsed correced
     */
    public boolean parsePackage()
    {
        int index = 0;

        index += parseLocale(index);
        index += parseCharset(index);
        int advanceCt = parseValidationBlock(index);
        if (advanceCt == 0) {
            return false;
        }
        index += advanceCt;
        index += parseArgCount(index);

        if (argCount < 1) {
            return false;
        }
        
        for (int i=0; i < argCount; i++) {
            int argAdvance = parseArg(index,i);
            if (argAdvance == 0) {
                return false;
            }
            index += argAdvance;
        }
        
        return true;
    }

    /** Helper method to parse the locale
     *
     * @param  index is the starting index of the locale in the
     *              buffer.
     *
     * @return the number of bytes consumed by this method
     */
    protected int parseLocale(int index)
    {
        String localeStr = IntelByteBuffer.ReadASCIIZ(buf,index);
        String procLocalStr = localeStr;
        TWGRas.debugH(4L,"CLISocketPackage.parseLocale() "+procLocalStr);
        int idx = localeStr.indexOf('.');
        if (idx > 0) {
            procLocalStr = localeStr.substring(0,idx);
            TWGRas.debugH(4L,"CLISocketPackage.parseLocale() reduced string"+procLocalStr);
        }
        if (localeStr.length() == 0) {
            TWGRas.error(4L,"CLISocketPackage.parseLocale() No Locale");
            locale = Locale.ENGLISH;
            return 1;
        } else {
            locale = TWGLocale.toLocale(procLocalStr
            );
            TWGRas.debugH(4L,"CLISocketPackage.parseLocale() Locale is "+locale);
            return localeStr.length() + 1;
        }
    }

    /** Helper method to parse the charset
     *
     * @param  index is the starting index of the charset in the
     *              buffer.
     *
     * @return the number of bytes consumed by this method
     */
    protected int parseCharset(int index)
    {
        charsetStr = IntelByteBuffer.ReadASCIIZ(buf,index);
        if (charsetStr.length() == 0) {
            TWGRas.error(4L,"CLISocketPackage.parseCharset() No Charset");
            locale = Locale.ENGLISH;
            charsetStr = "US-ASCII";
            return 1;
        } else {
            try {
                TWGRas.debugH(4L,"CLISocketPackage.parseCharset() ValidCharSet "+charsetStr);
            } catch (IllegalCharsetNameException e) {
                TWGRas.error(4L,"CLISocketPackage.parseCharset() Error invalid charset "+e);
            } catch (UnsupportedCharsetException e) {
                TWGRas.error(4L,"CLISocketPackage.parseCharset() Error unsupported charset "+e);
            }
            return charsetStr.length() + 1;
        }
    }

    /** parseValidationBlock
     *
     * Helper method to parse the validation block
     *
     * @param index     byte offset to the validation block
     *
     * @return the number of bytes consumed by this method, 0 if error
     */
    protected int parseValidationBlock(int index)
    {
        /* Verify the length of the validation block */
        int valBlkLen = IntelByteBuffer.ReadUSHORT(buf,index);
        if ((valBlkLen % 8) != 0 || valBlkLen == 0 || valBlkLen > buf.length - index - 2) {
            TWGRas.error(4L,"CLISocketPackage.parseValidationBlock() invalid block length");
            return 0;
        }
        
        /* Create out array */
        byte[] out = new byte[valBlkLen];
        
        /* Decrypt the data */
        byte[] key = SocketDaemonKeyControl.getKey();
        DES.des_fixup_key_parity(key,0);
        long[][] sched = DES.allocate_key_sched();
        DES.des_key_sched(key,0,sched);
        DES.des_cbc_encrypt(buf,index+2,out,0,valBlkLen,sched,DES_IVEC,false);
        
        /* Validate the key */
        for(int i=0;i<8;i++) {
            if (out[i] != buf_key[i]) {
                TWGRas.error(4L,"CLISocketPackage.parseValidationBlock() session key invalid");
                return 0;
            }
        }
        
        /* Extract the userName */
        int userNameLen = valBlkLen;
        for(int i=8;i<valBlkLen;i++) {
            if (out[i] == (byte)0) {
                userNameLen = i;
                break;
            }
        }
        userNameLen -= 8;
        try {
            userName = new String(out, 8, userNameLen, "ASCII");
        } catch (UnsupportedEncodingException e) {
            TWGRas.error(4L,"CLISocketPackage.parseValidationBlock() Error "+e);
            return 0;
        }
        TWGRas.debug(4L,"CLISocketPackage.parseValidationBlock() userName = "+userName);
        
            
        return valBlkLen + 2;
            
    }


    /** parseArgCount(int)
     *
     * Helper method to parse the Argument Count
     *
     * @param index byte offset to the ArgCount
     *
     * @return the number of bytes consumed by this method
     */
    protected int parseArgCount(int index)
    {
        argCount = IntelByteBuffer.ReadULONG(buf, index);
        long maxArgCount = ((long)buf.length - index - 4) / 4;
        if (argCount > maxArgCount) {
            TWGRas.error(4L,"CLISocketPackage.parseArgCount() invalid argument count "+argCount);
            argCount = 0;
        }
        args = new String[(int)argCount];
        TWGRas.debugH(4L,"CLISocketPackage.parseArgCount() "+argCount);
        return 4;
    }
    
    
    /** parseArg
     *
     * Helper method to parse the arguments of a command
     *
     * @param index     byte offset to the arg
     * @param argIndex  the position of this argument in the list of arguments
     *
     * @return the number of bytes consumed by this method, 0 if error
     */
    protected int parseArg(int index,int argIndex)
    { 
        if (index > buf.length - 4) {
            TWGRas.error(4L,"CLISocketPackage.parseArg() missing argument length at argIdx="+argIndex);
            return 0;
        }
        long argLen = IntelByteBuffer.ReadULONG(buf, index);
        index += 4;
        if (argLen > (long)buf.length - index) {
            TWGRas.error(4L,"CLISocketPackage.parseArg() invalid argument length at argIdx="+argIndex);
            return 0;
        }
        try {
            args[argIndex] = new String(buf,index,(int)argLen,charsetStr);
        } catch (UnsupportedEncodingException e) {
            TWGRas.error(4L,"CLISocketPackage.parseArg() Error unsupported charset at argIdx="+argIndex+"\n"+e);
        }
        return (int)(4 + argLen);
    }
    
    
    /** toString
     *
     * overridden from the base class, For debug purposes
     *
     * @return A printable string representation of this object.
     */
    @Override
    public String  toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Locale: "+getLocale());
        sb.append("\nCharset: "+charsetStr);
        sb.append("\nUserName: "+getUsername());
        sb.append("\nArgs:");
        if (args != null) {
            for (int i=0;i<args.length;i++) {
                sb.append("\n\targ["+i+"] = "+args[i]);
            }
        }
        sb.append("\nBundleName: "+bundleName);
        sb.append("\nCommandName: "+cmdName);
        return sb.toString();
    }

}
