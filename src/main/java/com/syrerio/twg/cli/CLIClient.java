package com.syrerio.twg.cli;

import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Locale;

public class CLIClient 
{
    private static final String KEYFILE = "CLISocketKey.dat";
    private static final byte DES_IVEC[] = { 2, 1, 5, 3, 7, 1, 4, 9 };

    private PrintWriter clientOut;
    
    private PrintWriter clientErr;
    
    private String charSet;
    
    private Socket socket;
    
    private InputStream  is;

    private OutputStream os;

    private byte[] sessionKey = new byte[8];
    
    public CLIClient(PrintWriter pw1, PrintWriter pw2, String _charSet)
    {
        clientOut = pw1;
        clientErr = pw2;
        charSet = _charSet;
    }
    
    public int execute(String[] args) throws Exception
    {
        if(args.length == 0) 
        {
            System.out.println("Syntax Error");
            return 1;
        }
        
        socket = new Socket("127.0.0.1",2044);
        is = socket.getInputStream();
        os = socket.getOutputStream();
        //The server answers the new command code and version with its session key
        os.write(new byte[] { 0x01, 0x02 });
        os.flush();
        new java.io.DataInputStream(is).readFully(sessionKey);
        //Calculate arguments
        
        byte[] newCmdReq = packageNewCmdReq(args);
        if(newCmdReq == null)
        {
            socket.close();
            return 1;
        }
        os.write(newCmdReq, 2, newCmdReq.length - 2);
        os.flush();
        System.out.println("----------------------------------------------------------------------");
        
        //Now we wait for data or command completion status

        int code = read(); 

        while(code == 500)
        {
            code = read();
        }
        
        return code;
    }
    
    protected byte[] packageNewCmdReq(String[] args) throws Exception
    {
        //LEN( LOCALE, CODEPAGE, VALDATION STUFF, ALL OPTIONS, ALL FILES)
        //LOCALE
        //CODEPAGE
        //ValidationBlock
        //CMD Option List
        //File List
        String localeStr = Locale.getDefault().toString();

        String userName = null;
        
        try
        {
            userName = System.getProperty("user.name");
        }
        catch(Exception ex)
        {
            System.err.println(new StringBuffer().append("CLIError ").append(ex).toString());
            return null;
        }
        
        System.out.println(new StringBuffer().append("Locale: ").append(localeStr).toString());
        
        System.out.println(new StringBuffer().append("Encoding: ").append(charSet).toString());
        
        System.out.println(new StringBuffer().append("User: ").append(userName).toString());
        
        byte[] vblk = createValidationBlock(userName);
        
        if(vblk == null)
        {
            System.err.println("CLIError validation block creation failure");
            return null;
        }
        
        int pkgLen = 0;

        pkgLen += localeStr.length() + 1;

        pkgLen += charSet.length() + 1; 
        
        pkgLen += 2 + vblk.length;
        
        pkgLen += 4; //option count
        
        pkgLen += 4; //file count
        
        byte [][] argBytes = new byte[args.length][];

        
        byte[][] files = new byte[0][];

        for(int i = 0; i < args.length; i++)
        {
            argBytes[i] = args[i].getBytes();
            pkgLen += 4 + argBytes[i].length;
            if(args[i].equals("-f") || args[i].equals("--file"))
            {
                if(i + 1 == args.length)
                {
                    System.err.println("Missing file specification");
                    return null;
                }
                try
                {
                    files = getFiles(args[i + 1]);
                }
                catch(FileNotFoundException e)
                {
                    // not a local file (e.g. the event bundle's filter name): the server asks for
                    // a file's contents itself (code 40) when the command takes one
                    continue;
                }
                System.out.println(new StringBuffer().append("FileCount=").append(files.length).toString());
                for(int j = 0; j < files.length; j++)
                {
                    System.out.println(new StringBuffer().append("File ").append(j).append(" Length = ").append(files[j].length).toString());
                    pkgLen += 4 + files[j].length;
                }
            }

        }

        int bufferSize = 1 + 1 + 4 + pkgLen;

        byte[] newCmdReq = new byte[bufferSize];
        
        //Now write 01, 02, Length of request
        newCmdReq[0] = 0x01;
        
        newCmdReq[1] = 0x02;
        
        int idx = IntelByteBuffer.WriteULONG(newCmdReq, pkgLen, 2);
        
        /* Write locale */
        
        idx = IntelByteBuffer.WriteASCIIZ(newCmdReq, localeStr, idx);
        
        /* Write Code Page */
        
        idx = IntelByteBuffer.WriteASCIIZ(newCmdReq, charSet, idx);
        
        /* Write vblk*/
        idx = IntelByteBuffer.WriteUSHORT(newCmdReq, vblk.length, idx);
        
        System.arraycopy(vblk, 0, newCmdReq, idx, vblk.length);
        
        /* Write number of command options */
        idx += vblk.length;
        idx = IntelByteBuffer.WriteULONG(newCmdReq, args.length, idx);

        /* Write each command one after the other */
        for(int i = 0; i < args.length; i++)
        {
            idx = IntelByteBuffer.WriteULONG(newCmdReq, argBytes[i].length, idx);
            
            System.arraycopy(argBytes[i], 0, newCmdReq, idx, argBytes[i].length);
            
            idx += argBytes[i].length;
        }
        
        /* Write number of files */
        idx = IntelByteBuffer.WriteULONG(newCmdReq, files.length, idx);

        /* Write each file one after the other */
        for(int i = 0; i < files.length; i++)
        {
            idx = IntelByteBuffer.WriteULONG(newCmdReq, files[i].length, idx);
            
            System.arraycopy(files[i], 0, newCmdReq, idx, files[i].length);
            
            idx += files[i].length;
        }
        return newCmdReq;
        
    }
    /**
     * Read the OUT/ERR response one at a time
     * or a request from the Server for data from 
     * STDIN.
     * @return 500 to keep reading, otherwise the command's status code
     * @throws Exception
     */
    private int read() throws Exception
    {
        int cmdCode = is.read();
        
        if(cmdCode == 0x0A) // STDOUT
        {
            clientOut.print(readOutput());
            clientOut.flush();
        }
        else if(cmdCode == 0x0B) // STDERR
        {
            clientErr.print(readOutput());
            clientErr.flush();
        }
		else if (cmdCode == 0x0C) /* Server asked for STDIN data */ {
			byte[] inBuf = new byte[1024];

			int len = System.in.read(inBuf);

			if (len < 0)
				len = 0;

			byte[] respBuf = new byte[1 + 4 + len];

			respBuf[0] = 14;

			IntelByteBuffer.WriteULONG(respBuf, len, 1);

			System.arraycopy(inBuf, 0, respBuf, (1 + 4), len);

			os.write(respBuf);

		} else if (cmdCode == 0x23) /* Server asked for the current directory */ {
			byte[] cwd = System.getProperty("user.dir").getBytes(charSet);

			byte[] respBuf = new byte[1 + 4 + cwd.length + 1];

			respBuf[0] = 0x24;

			IntelByteBuffer.WriteULONG(respBuf, cwd.length + 1, 1);

			System.arraycopy(cwd, 0, respBuf, (1 + 4), cwd.length);

			os.write(respBuf);

		} else if (cmdCode == 0x28) /* Server asked for a file's contents */ {
			String name = readOutput();
			byte[] file;
			try {
				file = getFiles(name.substring(0, name.length() - 1))[0];
			} catch (IOException e) {
				file = new byte[0]; // the server reports the file as not loaded
			}

			byte[] respBuf = new byte[1 + 4 + file.length];

			respBuf[0] = 0x29;

			IntelByteBuffer.WriteULONG(respBuf, file.length, 1);

			System.arraycopy(file, 0, respBuf, (1 + 4), file.length);

			os.write(respBuf);

		} else if(cmdCode == 0x14) // the status code follows
        {
            return is.read();
        }
        else //Return from execute
            return cmdCode;
        return 500;
    }
    
    /**
     * Read STD OUT and STD ERR streams 
     */
    private String readOutput() throws Exception
    {
        byte[] buf_len = new byte[4];
        
        for (int i=0; i<4; i++)
        {
            int lenByte = is.read(); // little-endian length byte
            
            if (lenByte == -1)
            {
                System.err.println("readOutput Error on length");
                return "";
            }
            buf_len[i] = (byte)lenByte;
        }
        
        long len = IntelByteBuffer.ReadULONG(buf_len, 0);

        byte[] buf = new byte[(int)len];

        for(long idx = 0, l; idx < len; idx += l)
        {
            l = is.read(buf, (int)idx, (int)(len - idx));
            if(l < 0)
            {
                System.err.println(new StringBuffer().append("readOutput Error on data, length=").append(len).toString());
                return null;
            }
        }
    
        return new String(buf);
    }
  
    /**
     * Builds a validation block comprised of the DES encrypted session key
     * and the NUL terminated user name... Keyfile is from the Engine and 
     * points to the key used to decrypt the Request.
     * 
     * @param userName
     * @return the encrypted block, or null if there is no key file
     * @throws Exception
     */
    private byte[] createValidationBlock(String userName) throws Exception
    {
        String dir = TWGEnvironment.getDataDirectory();

        String qualifiedFileName = new StringBuffer().append(dir).append(File.separator).append(KEYFILE).toString();
        
        File keyfile = new File(qualifiedFileName);

        if(!keyfile.exists()) // no key file available
            return null;
        
        byte[] k = new byte[8];
        
        FileInputStream fis = new FileInputStream(keyfile);
        
        fis.read(k);
        
        fis.close();
        
        int len = userName.length();
        
        byte[] buf = new byte[8 + len + 1];
        
        byte[] userNameBuf = userName.getBytes("ASCII");
        
        System.arraycopy(sessionKey, 0, buf, 0, 8);
        
        System.arraycopy(userNameBuf, 0, buf, 8, len);

        byte[] output = new byte[buf.length % 8 != 0 ? buf.length + (8 - (buf.length % 8 )) : buf.length];
        
        /* fix up the key parity before the key is used */
        DES.des_fixup_key_parity(k, 0);
        
        // allocate key schedule
        final long[][] sched= DES.allocate_key_sched();
        
        /* now initialize the key schedule */
        DES.des_key_sched(k, 0, sched);
        
        DES.des_cbc_encrypt(buf, 0, output, 0, buf.length, sched, DES_IVEC, true);

        return output;
    }

	/**
	 * This function will read in the files specified and build an array of
	 * byte arrays for each file
	 * 
	 * 
	 * @param fileArg comma separated list of file names
	 * @return the contents of each file
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
    private byte[][] getFiles(String fileArg) throws FileNotFoundException, IOException
    {
        String[] filesSplit = fileArg.split(",");

        byte[][] files = new byte[filesSplit.length][];

        byte[] buf = new byte[1024];
        
        for(int i = 0; i < filesSplit.length;)
        {
            FileInputStream fis = new FileInputStream(filesSplit[i]);

            files[i] = new byte[0];
                
            int ct = 0;
                
            while( (ct = fis.read(buf)) != -1)
            {
                if(files[i].length != 0)
                {
                    byte[] temp = new byte[files[i].length + ct];
                    System.arraycopy(files[i], 0, temp, 0, files[i].length);
                    System.arraycopy(buf, 0, temp, files[i].length, ct);
                    files[i] = temp;
                }
                else
                {
                    files[i] = new byte[ct];
                    System.arraycopy(buf, 0, files[i], 0, ct);
                }
            }
            i++;
        }

        return files;
    }
    
    public static void main(String[] args) throws Exception
    {
        int rc = 0;
        
        OutputStreamWriter osw1 = new OutputStreamWriter(System.out);

        OutputStreamWriter osw2 = new OutputStreamWriter(System.err);
        
        PrintWriter pw1 = new PrintWriter(osw1,true);
        
        PrintWriter pw2 = new PrintWriter(osw2,true);
        
        CLIClient client = new CLIClient(pw1, pw2, osw1.getEncoding());
        
        rc = client.execute(args);
        
        pw1.flush();
        
        pw2.flush();
        
        System.exit(rc);
    }
}
