package com.syrerio.twg.cli;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/**
 * <pre>
 * Module Name:  CLIClientUtilities.java
 * Component Name: Command Line Framework
 * 
 * Purpose: These functions allow the TWG Base CLI framework
 *          to run both locally and remotely...
 *          Each bundle can use these functions to access Client 
 *          Resources i.e., Environment variables, Files
 * 
 * </pre>
 */
public class CLIClientUtilities
{

    private CLIClientUtilities()
    {
    }

    public static final CLIEnvironment getCLIEnvironment()
    {
        return CLIEnvironment.getInstance();
    }
 
    public static final Reader getEcholessReader()
    {
        return CLIEcholessReader.getInstance();
    }

    /**
     * This method returns the current working directory of the client. 
     * When running over the socket transport, the CLI will query the client
     * for the current working directory. 
     * 
     * @return a String containing the current working directory of the client
     * @throws IOException
     */
    public static final String getClientCWD() throws IOException
    {
        Thread cmdThread = Thread.currentThread();

        TWGCLIQueueElement elem = TWGCLIService.getExecutionElement(cmdThread);
        
        if (elem == null)
        {
            TWGRas.error(4L, "CLIClientUtilities.getClientCWD() No runtime context found");
            return null;
        }
        
        if (!(elem instanceof CLISocketQueueElement))
            return null;
        
        CLISocketQueueElement sqElem = (CLISocketQueueElement)elem;
        
        // 35: get cwd request, 36: its response
        byte[] cwd = readThroughClient(sqElem.is, sqElem.os, (byte) 35, new byte[0], (byte) 36);
        
        if(cwd.length == 0)
        {
            TWGRas.debug(4L, "CLIClientUtilities.getClientCWD() No resp data");
            return "";
        }

        return new String(cwd, 0, cwd.length-1, elem.getCodePage());
    }

	/**
	 * This method returns the 'fileName' data from the requesting
	 * client system if possible.
	 * 
	 * If a serious error occurs, an IOException will be thrown...logged.
	 * 
	 * 
	 * @return a byte[] containing the file information
	 * @throws IOException
	 */
	public static final byte[] getClientFile(String fileName) throws IOException {
		Thread cmdThread = Thread.currentThread();

		TWGCLIQueueElement elem = TWGCLIService.getExecutionElement(cmdThread);

		if (elem == null) {
			TWGRas.error(4L,
					"CLIClientUtilities.getClientFile() No runtime context found");
			return null;
		}

		if (!(elem instanceof CLISocketQueueElement))
			return null;

		CLISocketQueueElement sqElem = (CLISocketQueueElement) elem;

		// 40: get file request, 41: its response
		byte[] cwd = readThroughClient(sqElem.is, sqElem.os,
				(byte) 40, fileName
						.getBytes(sqElem.getCodePage()),
				(byte) 41);

		if (cwd.length == 0) {
			TWGRas.debug(4L,
					"CLIClientUtilities.getClientFile() No resp data");
			return null;
		}

		return cwd;
	}    
	
    /**
     * This function returns the client Code Page in use
     * 
     * @return the client code page, or null without a runtime context
     * @throws IOException
     */
    public static final String getClientCP(String fileName) throws IOException
    {
        Thread cmdThread = Thread.currentThread();

        TWGCLIQueueElement elem = TWGCLIService.getExecutionElement(cmdThread);
        
        if (elem == null)
        {
            TWGRas.error(4L, "CLIClientUtilities.getClientCP() No runtime context found");
            return null;
        }
        
        return elem.getCodePage();
    }
    
    static byte[] readThroughClient(InputStream is, OutputStream os, byte reqCode, byte[] reqVal, byte respCode) throws IOException
    {
        os.write(reqCode);
        
        if(reqVal != null && reqVal.length > 0)
        {
            byte[] lenBuf = new byte[4];
            
            IntelByteBuffer.WriteULONG(lenBuf, reqVal.length + 1, 0);

            os.write(lenBuf);
            
            os.write(reqVal);
            
            os.write(0x00);
        }
		os.flush();

		int cmdCode = is.read();

		if (cmdCode != respCode) {
			TWGRas.error(4L,
					new StringBuffer().append("CLIClientUtilities.readThroughClient() Error reqcode=").append(reqCode).append(" respCode= ").append(
							cmdCode).toString());
			throw new IOException("Invalid client code response Error reqcode="
					+ reqCode + " respCode= " + cmdCode);
		}
		
        
        byte[] buf_len = new byte[4];
        
        for (int i=0; i<4; i++)
        {
            int lenByte = is.read(); // little-endian length byte
            
            if (lenByte == -1)
            {
                TWGRas.error(4L, 
                        new StringBuffer().append("CLIClientUtilities.readThroughClient() Failed at length ").append(i).append(" = ").append(lenByte).toString());                
                throw new IOException("Invalid client data length value");
            }
            buf_len[i] = (byte)lenByte;
        }
        
        long len = IntelByteBuffer.ReadULONG(buf_len, 0);

        byte[] buf = new byte[(int)len];
        
        for(long idx = 0, l; idx < len; idx += l)
        {
            l = is.read(buf, (int)idx, (int)(len - idx));
            if(l == -1)
            {
                TWGRas.error(4L, 
                        new StringBuffer().append("CLIClientUtilities.readThroughClient() Failed at data ").append(idx).toString());
                throw new IOException("CLIClientUtilities Data package malformed");
            }
        }
        
        return buf;
    }
 
}
