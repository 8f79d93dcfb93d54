/*
 * Ties a queued CLI command to the client socket it came from, so output and the final return code
 * go back over that connection. preProcess parses a fixed set of options with relaxed parsing,
 * loads the contents of files named by the file option through CLIClientUtilities, decodes them
 * with the request code page, and applies the lang option to the locale. The instance
 * executionComplete closes the stdout, stderr and stdin streams, sends CMD_COMPLETE plus a
 * return-code byte, then closes the stream and the socket. The static executionComplete sends the
 * same two bytes without closing anything, for the daemon's early error replies.
 */
package com.syrerio.twg.cli;

import com.syrerio.twg.alertmgr.TWGLocale;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.util.Locale;

/**
 * The CLISocketQueueElement cam be imposed on a TWGCLIQueueElement.
 *
 */
public class CLISocketQueueElement extends TWGCLIQueueElement
{
 
    /**
     * Kept so executionComplete can write the completion frame and close the connection after the
     * command runs.
     */
    protected Socket socket                 = null;
    protected InputStream is                = null;
    protected OutputStream os               = null;
    
    /** Constructor.
     *
     */
    public CLISocketQueueElement(Socket _socket, InputStream _is, OutputStream _os, String _userName, String _bundleName,
                                 String _cmdName, String[] _args, String[] _files, Locale _locale, String _codePage,
                                 Writer _stdout, Writer _stderr, Reader _stdin)
    {
        super(_userName,_bundleName,_cmdName,_args,_files,_locale,_codePage,_stdout,_stderr,_stdin);
        socket = _socket;
        is = _is;
        os = _os;
    }

    /** preProcess
     *
     * Should be called by the processor before the TWGCLICommand is executed.  Loads the
     * client files named by the file option and applies the lang option.
     *
     */
    public int preProcess() throws IOException
    {
        int rc = 0;
        try {
            // Only these options are recognised; relaxed parsing lets command-specific options
            // pass through.
            String[] usage = new String[] {
                "d|delimiter=",
                "f|file=",
                "L|lang=",
                "N|groups=",
                "n|names=",
                "w|where=",
                "t|type="
            };
            CLIGetOpts opts = new CLIGetOpts(usage);
            opts.setRelaxedParse(true);
            opts.parseCommandLine(args);
            if (opts.argumentGiven("f|file")) {
                String list = opts.argumentValue("f|file");
                TWGRas.debugH(4L,"CLISocketQueueElement.preProcess() arg f|file was given value = "+list);
                String[] splitList = CLIUtilities.parseDelimitedList(list);
                // One slot per listed name; a file that cannot be loaded leaves its slot null,
                // writes a message and sets RC_FILE_NOTFOUND, but later files are still tried.
                files = new String[splitList.length];
                for (int i=0;i<files.length;i++) {
                    byte[] buf = CLIClientUtilities.getClientFile(splitList[i]);
                    if (buf == null) {
                        TWGRas.debugH(4L,"CLISocketQueueElement.preProcess() File not loaded "+splitList[i]);
                        String msg = CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS","usage.err.FileNotLoaded",splitList[i],locale);
                        stderr.write(msg);
                        stderr.flush();
                        rc = TWGCLIBundle.RC_FILE_NOTFOUND;
                    } else {
                        // File bytes are decoded with the code page sent in the request.
                        files[i] = new String(buf,0,buf.length,codePage);
                        TWGRas.debugH(4L,"CLISocketQueueElement.preProcess() loaded file "+files[i]);
                    }
                }
            }
            if(opts.argumentGiven("L|lang")){
                String lang = opts.argumentValue("L|lang");
                TWGRas.debugH(4L,"CLISocketQueueElement.preProcess() lang="+lang);
                if (lang.length() == 0) {
                    TWGRas.error(4L,"CLISocketPackage.preProcess() No Locale");
                    locale = Locale.ENGLISH;
                }
                // The lang value replaces the locale taken from the request package.
                locale = TWGLocale.toLocale(lang);
            }
        }catch (CLINoValueGivenToOptionException e) {
            // An option with no value writes a usage message and returns 1; the other parse errors
            // below are only logged and leave rc unchanged.
            stderr.write(CLIUtilities.getString("com.syrerio.twg.cli.nls.CLICommonNLS","usage.err.NoValueGivenToOption",
                                                new String[] {e.getInvalidArg().toString()},locale));
            rc = 1;
        
        } catch (CLIInvalidArgumentException e) {
            TWGRas.error(4L,"CLISocketPackage.preProcess() "+e);
        } catch (CLIOptionNotSpecifiedInArgvException e) {
            TWGRas.error(4L,"CLISocketPackage.preProcess() "+e);
        } catch (CLIOptionNotInUsageException e) {
            TWGRas.error(4L,"CLISocketPackage.preProcess() "+e);
        }
           
        // 0 unless a file failed to load or an option lacked a value.
        return rc;
    }
    
    
    /** Execution complete
     *
     * Should be called by TWGCLIService if the command has already been executed
     */
    @Override
    public void executionComplete(int returnCode)
    {
        TWGRas.debugH(4L,"CLISocketQueueElement.executionComplete() "+returnCode);
        try {
            stdout.close();
            stderr.close();
            stdin.close();
            os.write(CLISocketDaemon.CMD_COMPLETE);
            // write(int) sends only the low 8 bits, so the code arrives as one byte; e.g. 101
            // arrives as 101, and 256 arrives as 0.
            os.write(returnCode);
            os.flush();
            os.close();
            socket.close();
        } catch (IOException e) {
            TWGRas.error(4L,"CLISocketQueueExement.executionComplete() "+e);
        }
    }


    /** Execution complete
     *
     *  Sends the completion code on the given stream without closing it
     */
    public static void executionComplete(int returnCode,OutputStream out)
    {
        // The caller still owns the stream and socket; the daemon closes them after this returns.
        TWGRas.debugH(4L,"CLISocketQueueElement.executionComplete() "+returnCode);
        try {
            out.write(CLISocketDaemon.CMD_COMPLETE);
            out.write(returnCode);
            out.flush();
        } catch (IOException e) {
            TWGRas.error(4L,"CLISocketQueueExement.executionComplete() "+e);
        }
    }

}
