package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.SoftwarePackageEditor.DumpStackTrace;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGFile;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class TWGFilePackContext
    {
    private static final String[] MACROS = { "&BOSSDIR",
            "&SWPKINST",
            "&DEST",
            "&UNPKPATH",
            "&WINDIR",
            "&SYSDIR" };

    private static final int MODE_DIR = 040000 | 0755;

    private static final int MODE_FILE = 0100644;

    static final int FOPT_DESCEND = 0x0001;

    static final int FOPT_NO_DESCEND = 0x0002;

    static final long CMN_CRC = 0x070702L;

    static final String CMS_CRC = new String("070702");

    static final int CMS_LEN = 6;
    static final int EXPNLEN = 1024;

    public static final int FPD_DIST = 1;

    public static final int FPD_COMMIT = 2;

    public static final int FPD_ALL = 4;

    static final String FP_SIG = new String("#*TFP-");

    static final String SECT_SEP = new String("%");

    public static final int FP_INSTALL = 0x1;

    public static final int FP_P_PACK = 0x0a;

    public static final int FP_P_HDRS = 0x10;

    public static final int THIS_MAJOR_VERSION = 2;

    /* success */
    public static final int FP_SUCCESS = 0x0;

    /* generic error of some sort */
    public static final int FP_ERROR = 0x1;

    /* attempt to read/write a file beyond size limits */
    public static final int FP_FILE_SIZE_LIMIT_EXCEEDED = 0x2;

    /* incorrect file signature where it was expecting more */
    public static final int FP_FILE_SIGNATURE_INVALID = 0x3;

    /* max number of times we can recurse looking for a file list */
    static final int MAX_CMD_RECURS = 16;

    /* maximum number of times we can recurse while scanning truly
     * pathlogical directory structures */
    static final int MAX_DIR_RECURSE = 50;

    private boolean logging = false;

    /***************************************
     * FP Context Variables/TWGEnvironment
     **************************************/

    /* current name of fp file */
    protected String fpname;

    /* version of fp file */
    protected String version;

    /* total size of fp file */
    protected long fpsize;

    protected String any_host;

    protected String any_path;

    protected IChannel ip;

    protected int lineno;

    public OChannel op;

    public int outlen;

    protected OChannel logp;

    protected int hdrcnt;

    protected int hdrmask_sz;

    protected byte tmpbuf[];

    protected int rc_id;

    protected TWGPkgCfg conf;

    protected String conf_override;

    protected ArrayList script_env;

    protected ArrayList frecs;

    protected String[] outlist = null;

    /* depth of nexting */
    protected int nest_level;

    protected long last_mtime;

    protected String relpath;

    protected String relptr;

    protected int ptype;

    public long modifiers;

    protected int repack_mod;

    protected long rval;

    protected int dtype;

    protected int rstatus;

    protected String file_in_progress;

    protected int dir_recurse_level;

    /***************************
     * Synchronous Parse Info
     **************************/

    protected long state;

    public static final int CB_PRE = 1;

    public static final int CB_NODE = 2;

    public static final int CB_POST = 3;

    public static final int CB_CNTL = 4;

    static final int HDR_KEY_SIZ = 6;

    static final String FPB_SIG = new String("TFPB-");

    static final String HDR_STRING = "Tivoli Filepack Block. ";

    static final String H_TRAILER = "TRAILER!!!";

    protected ArrayList dirs;

    public void startLogging()
        {
        String logFile = new StringBuffer().append(TWGEnvironment.getLogDirectory()).append(File.separator).append("TwgFPC.log").toString();

        try
            {
            setLogP(new OChannel(logFile));
            logging = true;
            }
        catch (IOException e)
            {
            TWGRas.error(262144L, new StringBuffer().append("TWGFilePackContext.startLogging() - Error\n").append(
                    DumpStackTrace.getStackTraceAsString(e)).toString());
            }
        return;
        }

    private static class IOChannel
        {
        // nothing in here
        }

    public static class IChannel extends IOChannel
        {
        public InputStream is;

        public BufferedReader br;

        public IChannel(InputStream is)
            {
            this.is = is;
            try
                {
                this.br = new BufferedReader(new InputStreamReader(is, "UTF8"));
                }
            catch (UnsupportedEncodingException e)
                {
                TWGRas.error(262144L, new StringBuffer().append("TWGFilePackContext.IChannel() - Error\n").append(
                        DumpStackTrace.getStackTraceAsString(e)).toString());
                throw new Error("UTF8 Encoding not found!!!"); // this should never happen
                }
            return;
            }

        public void close() throws IOException
        {
            is.close();
            br.close();
            return;
        }
        } // end of IChannel class

    public static class OChannel extends IOChannel
        {
        public OutputStream os;

        public PrintWriter pw;

        public OChannel(String fileName) throws IOException
            {
            this.os = new FileOutputStream(fileName);

            try
                {
                pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(os, "UTF8")));
                }
            catch (UnsupportedEncodingException e)
                {
                TWGRas.error(262144L, new StringBuffer().append("TWGFilePackContext.OChannel() Error\n").append(DumpStackTrace.getStackTraceAsString(e)).toString());
                throw new Error("UTF8 Encoding not found!!!"); // this
                                                                // should
                                                                // never
                                                                // happen
                }
            return;
            }

        public OChannel(OutputStream os)
            {
            this.os = os;

            try
                {
                pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(os, "UTF8")));
                }
            catch (UnsupportedEncodingException e)
                {
                TWGRas.error(262144L, new StringBuffer().append("TWGFilePackContext.OChannel() Error\n").append(
                        DumpStackTrace.getStackTraceAsString(e)).toString());
                throw new Error("UTF8 Encoding not found!!!"); // this should
                                                                // never happen
                }
            return;
            }

        public OChannel() throws IOException
            {
            this.os = System.out;
            try
                {
                pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(os, "UTF8")));
                }
            catch (UnsupportedEncodingException e)
                {
                TWGRas.error(262144L, new StringBuffer().append("TWGFilePackContext.OChannel() Error\n").append(
                        DumpStackTrace.getStackTraceAsString(e)).toString());
                throw new Error("UTF8 Encoding not found!!!");
                }
            return;
            }

        public void flush() throws IOException
        {
            pw.flush();
            os.flush();
            return;
        }

        public void close() throws IOException
        {
            pw.close();
            os.close();
            return;
        }
        }

    private class Tok_t
        {
        public String key;

        public int eq_offset;

        public boolean has_glob;

        public boolean is_cmd;

        Tok_t()
            {
            key = null;
            int eq_offset = -1;
            has_glob = false;
            is_cmd = false;
            }

        Tok_t(String k, int eo, boolean hg, boolean ic)
            {
            key = k;
            eq_offset = eo;
            has_glob = hg;
            is_cmd = ic;
            }
        }

    public class Frec_t
        {
        public String s_path = null;

        public String d_path = null;

        public int dirmode = 0;

        public int mode = 0;

        public int diruid = 0;

        public int uid = 0;

        public int dirgid = 0;

        public int gid = 0;

        public int mtime = -1; // use -1 to

                                // test for isset

        public int flags = 0;

        public boolean isDir = false;

        public void add_fopt(String key, String val)
            {
            if (key.length() > 1 && key.charAt(1) != '\0') ;

            switch (key.charAt(0))
                {
            case 's':
                {
                this.s_path = val;
                break;
                }
            case 'd':
                {
                this.d_path = val;
                break;
                }
            case 'm':
                {
                this.mode = TWGPkgCfg.str_to_mode(val);
                break;
                }
            case 'M':
                {
                this.dirmode = TWGPkgCfg.str_to_mode(val);
                break;
                }
            case 't':
                {
                this.mtime = TWGPkgCfg.str_to_time(val);
                break;
                }
            case 'o':
                {
                if (val.equals("descend"))
                    {
                    this.flags |= FOPT_DESCEND;
                    }
                else if (val.equals("nodescend"))
                    {
                    this.flags |= FOPT_NO_DESCEND;
                    }
                break;
                }
                }
            return;
            } // end of add_fopt
        } // end of Frec_t

    protected static class Exp_cpio_hdr implements Serializable
        {
        public String E_magic = CMS_CRC;

        public long E_ino = 0L;

        public long E_mode = 0L;

        public long E_uid = 0L;

        public long E_gid = 0L;

        public long E_nlink = 0L;

        public long E_mtime = 0L;

        public long E_filesize = 0L;

        public long E_maj = 0L;

        public long E_min = 0L;

        public long E_rmaj = 0L;

        public long E_rmin = 0L;

        public long E_namesize = 0L;

        public long E_cksum = 0L;

        public String E_name = new String();

        public String long2hexStr(long val)
            {
            String rc = new String();
            rc = Long.toHexString(val);

            int len = rc.length();

            for (int i = len; i < TWGFilePackContext.CMS_LEN + 2; i++)
                rc = new StringBuffer().append(new String("0")).append(rc).toString();

            if (len > TWGFilePackContext.CMS_LEN + 2)
                {
                rc = rc.substring(len - (TWGFilePackContext.CMS_LEN + 2), len);
                }

            return rc;
            } // End of long2hexStr

        public String headerString()
            {
            StringBuffer buf = new StringBuffer(128);

            buf.append(this.E_magic);
            buf.append(long2hexStr(this.E_ino));
            buf.append(long2hexStr(this.E_mode));
            buf.append(long2hexStr(this.E_uid));
            buf.append(long2hexStr(this.E_gid));
            buf.append(long2hexStr(this.E_nlink));
            buf.append(long2hexStr(this.E_mtime / 1000));
            buf.append(long2hexStr(this.E_filesize));
            buf.append(long2hexStr(this.E_maj));
            buf.append(long2hexStr(this.E_min));
            buf.append(long2hexStr(this.E_rmaj));
            buf.append(long2hexStr(this.E_rmin));
            buf.append(long2hexStr(this.E_namesize));
            buf.append(long2hexStr(this.E_cksum));
            buf.append(this.E_name);

            return buf.toString();
            } // end of headerString

        } // end of exp_cpio_hdr

    protected class Stat
        {
        public String fileName;

        public boolean isFile; // false if

                                // unkown

        public boolean isDir; // false if

                                // unkown

        public long lastModified;

        public boolean exists;

        public long size;

        public boolean readable;

        public boolean writable;

        public long cksum;

        public TWGFile file;

        Stat(String fn)
            {
            if (logging)
                {
                TWGFilePackContext.this.logp.pw.println("Stat::Stat(): entering");
                }

            fileName = fn;

            char separator = File.separator.charAt(0);
            if (separator == '\\')
                {
                fileName = fileName.replace('/', separator);
                }

            if (logging)
                {
                TWGFilePackContext.this.logp.pw.println(new StringBuffer().append("\tfileName = ").append(fileName).toString());
                }

            try
                {
                file = new TWGFile(fileName);
                isFile = file.isFile();
                isDir = file.isDirectory();
                exists = file.exists();
                size = file.length();
                readable = file.canRead();
                writable = file.canWrite();
                lastModified = file.lastModified();
                }
            catch (IOException e)
                {
                // We'll handle the unusual case by
                // creating a simple File object and using
                // Java code.
                File f = new File(fileName);

                isFile = f.isFile();
                isDir = f.isDirectory();
                exists = f.exists();
                size = f.length();
                readable = f.canRead();
                writable = f.canWrite();
                lastModified = f.lastModified();

                } // end of catch

            // A name ending with a separator is treated as a directory.
            if (fileName.endsWith(File.separator))
                {
                isDir = true;
                }

            // Got to set the mode for a drive letter in Windows
            if (fileName.length() == 2 && fileName.charAt(1) == ':')
                {
                isDir = true;
                file.setMode(MODE_DIR);
                }

            cksum = 0;

            if (logging)
                {
                TWGFilePackContext.this.logp.pw.println("Stat::Stat(): exiting");
                }

            return;
            }

        public long mode()
            {
            // If this is a real host file...
            if (file != null)
                {
                if (file.getMode() != 0)
                    {
                    // Return the real mode.
                    return file.getMode();
                    }
                // No mode known for the host file; treat it as a directory.
                return MODE_DIR;
                }

            // Otherwise, we'll bull our way through.
            return (isDir ? MODE_DIR : MODE_FILE);
            } // End of method mode

        public long getUid()
            {
            if (file != null)
                {
                return file.getUid();
                }
            // Yes, I know it's bogus, but this method
            // is called when we don't really have a
            // file too.
            return 0L;
            } // End of method getUid

        public long getGid()
            {
            if (file != null)
                {
                return file.getGid();
                }
            // Yes, I know it's bogus, but this method
            // is called when we don't really have a
            // file too.
            return 0L;
            } // End of method getGid

        public void copy(Stat s)
            {
            this.fileName = new String(s.fileName);
            this.isFile = s.isFile;
            this.isDir = s.isDir;
            this.lastModified = s.lastModified;
            this.exists = s.exists;
            this.size = s.size;
            this.readable = s.readable;
            this.writable = s.writable;
            this.cksum = s.cksum;
            this.file = s.file;
            return;
            } // end of copy
        } // end of Stat

    public TWGFilePackContext(java.io.InputStream fpFile, String fileName) throws IOException
        {
        this();
        this.modifiers = 7;
        this.setIChannel(new IChannel(fpFile));

        // Making the fp name from the path.
        String fpName = fileName.replace('\\','/');
        fpName = new StringBuffer().append(fpName.substring(fpName.lastIndexOf("/") + 1)).append(".fp").toString();

        this.setFpName(fpName);
        this.setOChannel(new OChannel(new StringBuffer().append(fileName).append(".blk").toString()));
        this.setPType(FP_P_PACK);
        this.setDType(FPD_DIST);
        }

    public TWGFilePackContext(java.io.InputStream fpFile, java.io.OutputStream blkOutput, String fileName) throws IOException
        {
        this();
        this.modifiers = 7L;
        this.setIChannel(new IChannel(fpFile));
        // Making the fp name from the path.
        String fpName = fileName.replace('\\', '/');
        fpName = fpName.substring(fpName.lastIndexOf("/") + 1);

        this.setFpName(fpName);
        this.setOChannel(new OChannel(blkOutput));
        this.setPType(FP_P_PACK);
        this.setDType(FPD_DIST);
        }

    public TWGFilePackContext()
        {
        this.fpname = null;
        this.version = null;
        this.fpsize = 0;
        this.any_host = null;
        this.any_path = null;
        this.ip = null;

        this.lineno = 0;
        this.op = null;
        this.outlen = 0;
        this.logp = null;
        this.hdrcnt = 0;
        this.hdrmask_sz = 0;
        this.tmpbuf = new byte[65536];
        this.rc_id = 0;
        this.conf = null;
        this.conf_override = null;
        this.script_env = null;
        this.frecs = new ArrayList();
        this.dirs = new ArrayList();

        this.nest_level = 0;
        this.last_mtime = 0;

        this.relpath = null;
        this.relptr = null;

        this.ptype = this.repack_mod = this.dtype = 0;
        this.modifiers = 0;

        this.rval = 0;
        this.rstatus = 0;
        this.file_in_progress = null;
        this.dir_recurse_level = 0;
        }

    public void setFpName(String name)
        {
        this.fpname = name;
        return;
        }

    public void setPType(int pt)
        {
        this.ptype = pt;
        return;
        }

    public void setDType(int dt)
        {
        this.dtype = dt;
        return;
        }

    public void setIChannel(IChannel input)
        {
        this.ip = input;
        return;
        }

    public void setOChannel(OChannel output)
        {
        this.op = output;
        return;
        }

    public void setLogP(OChannel log)
        {
        this.logp = log;
        return;
        }

    public int get_major_minor_from_sig(String input, int ver[])
        {
        try
            {
            int rc = -1;

            if (logging)
                this.logp.pw.println("get_major_minor_from_sig(): entering");

            if (input != null)
                {
                if (logging)
                    this.logp.pw.println(new StringBuffer().append("get_major_minor_from_sig(): input = ").append(input).toString());

                input = input.substring(FP_SIG.length(), input.length());
                if (logging)
                    this.logp.pw.println(new StringBuffer().append("get_major_minor_from_sig(): input = ").append(input).toString());

                if (input.charAt(0) == '2')
                    {
                    ver[0] = 2;
                    ver[1] = 0;
                    return 0;
                    }
                else if (input.charAt(0) == 'v')
                    {
                    input = input.substring(1, input.length());
                    StringTokenizer st = new StringTokenizer(input, ".");
                    if (st.countTokens() >= 2)
                        {
                        ver[0] = Integer.valueOf(st.nextToken()).intValue();
                        ver[1] = Integer.valueOf(st.nextToken(" .\n\t")).intValue();
                        return 0;
                        }
                    }
                }

            ver[0] = ver[1] = 0;
            return rc;
            }

        finally
            {
            if (logging)
                this.logp.pw.println("get_major_minor_from_sig(): exiting");
            }
        }

    public String mk_ver_str(int major, int minor)
        {
        if (logging)
            this.logp.pw.println("mk_ver_str(): entering");

        String rc = new String("v");

        rc = new StringBuffer().append(rc).append(new Integer(major).toString()).append('.').toString();

        String minorString = new Integer(minor).toString();
        int length = minorString.length();
        if (length < 2)
            {
            rc = new StringBuffer().append(rc).append('0').toString();
            }
        else if (length > 2)
            {
            minorString = minorString.substring(0, 2);
            }

        rc = new StringBuffer().append(rc).append(minorString).toString();

        if (logging)
            this.logp.pw.println("mk_ver_str(): exiting");

        return rc;
        }

    public int read_signature() throws IOException
    {
        try
            {
            String line = null;

            if (logging)
                this.logp.pw.println("read_signature(): entering");

            /* throw away blank lines at the start */
            do
                {
                line = this.ip.br.readLine();
                if (line != null)
                    {
                    line = line.trim();
                    }
                
                } while (line != null && line
                    .equals("")); // We'll exit here a signature line found or an
                                   // empty line. alternatively; we've
                                   // encountered an EOF.
            
            if (line == null)
                {
                // We've hit end of file. Report error, no messages.
                return -1;
                }

            if (line.startsWith(FP_SIG))
                {
                int ver[] = new int[2];

                int rc = this.get_major_minor_from_sig(line, ver);

                if (logging)
                    logp.pw.println(new StringBuffer().append("read_signature(): major = ").append(ver[0]).append(" minor = ").append(ver[1]).toString());

                if (logging)
                    logp.pw.println(new StringBuffer().append("\t rc = ").append(rc).toString());
                if (rc == -1 || ver[0] != THIS_MAJOR_VERSION)
                    return -1;

                this.version = this.mk_ver_str(ver[0], ver[1]);
                return 1;
                }
            else
                {
                return 0;
                }
            }

        finally
            {
            if (logging)
                this.logp.pw.println("read_signature(): exiting");
            }
        }

    public int fp_operation() throws IOException
    {
        if (logging)
            logp.pw.println("fp_operation(): entering");
        if (logging)
            logp.pw.println(new StringBuffer().append("OEMID = ").append(PackageMisc.getOEMID()).toString());
        
        //Disable Error dialogs 
        int errStat = FileSysFuncs.DisableErrorHandling();
        this.parse_fp();
        
        //Close the output file
        try
           {
           this.op.flush();
            this.op.close();
            }
        catch(IOException e)
            {
            return FP_ERROR;
            }

        //Restore Error Handling
        FileSysFuncs.RestoreErrorHandling(errStat);
	
        if (logging)
            logp.pw.println("fp_operation(): exiting");

        return this.rstatus;
    }



	/******************************
         * par() (parse) methods
         * 
         * Used to the tokenizer/parser for fp blocks. This basically takes info
         * and interprets it in a hirarchal fashion.
         *****************************/

    public int par(ArrayList tlist, StringTokenizer inputSt) throws IOException
        {
        if (logging)
            this.logp.pw.println("par(): entering");

        tlist.clear();

        // basically this combines the stuff into lines
        boolean continuationLine = false;
        String p = new String();
        Character quotc = null;

        // characters here
        int eq_offset = 0;
        boolean has_glob = false;
        boolean is_cmd = false;
        boolean skip_token = false;
        int i = 0, j = 0;
        int numTokens = 0;
        
        String line = null;

        while ((inputSt == null && (line = this.ip.br.readLine()) != null) || (inputSt != null && (line = inputSt.nextToken("\n\r")) != null))
            {
            line = line.trim();

            if (line.startsWith("#") || line.equals(""))
                {
                continue;
                }

            if (continuationLine)
                continuationLine = false;

            StringTokenizer st = new StringTokenizer(line, " ", true);
            numTokens = st.countTokens();
            
            if (logging)
                this.logp.pw.println(new StringBuffer().append("par(): Num Tokens=").append(numTokens).toString());

            for (j = 0; j < numTokens; j++)
                {
                //this is to account for extra white space
                skip_token = false;

                String token = st.nextToken();

                for (i = 0; i < token.length(); i++)
                    {
                    Character c = new Character(token.charAt(i));
                    if (quotc == null && eq_offset == 0 && c.charValue() == '=')
                        eq_offset = i;

                    if ((quotc == null && c.charValue() == '*') || c.charValue() == '?' || c.charValue() == '[')
                        has_glob = true;

                    if (c.charValue() == '\\')
                        {
                        if (j == numTokens - 1 && i == token.length() - 1)
                            {
                            continuationLine = true;
                            }
                        else
                            {
                            c = new Character(token.charAt(++i));
                            p = new StringBuffer().append(p).append(c).toString();
                            }
                        }
                    else if (quotc != null && quotc.charValue() == c.charValue()) // close quote
                        {
                        quotc = null;
                        }
                    else if (quotc == null && c.charValue() == '`' && i == 0) // open
                                                                                // quote
                        {
                        quotc = c;
                        is_cmd = true;
                        }
                    else if (quotc == null && (c.charValue() == '"' || c.charValue() == '\'')) // open
                                                                                                // quote
                        {
                        quotc = c;
                        }
                    else if (quotc == null && c.charValue() == ' ') // ignore
                                                                    // space if
                                                                    // it's not
                                                                    // within
                                                                    // quotes
                        {
                        skip_token = true;
                        if (logging)
                            this.logp.pw.println(new StringBuffer().append("par(): skipping c=").append(c).toString());
                        }
                    else
                        {
                        p = new StringBuffer().append(p).append(c).toString();
                        }

                    }
                if (!skip_token && !continuationLine && (quotc == null || (j + 1) == numTokens))
                    {
                    if (logging)
                        this.logp.pw.println(new StringBuffer().append("par(): Storing Token=").append(p).toString());

                    Tok_t tok = new Tok_t(p, eq_offset, has_glob, is_cmd);
                    tlist.add(tok);
                    p = "";
                    }

                }
            if (!continuationLine)
                break;
            }
        if (logging)
            this.logp.pw.println("par(): exiting");

        return tlist.size();
        }

        public int par(ArrayList tlist) throws IOException {
            return par(tlist, null);
        }
    /*******************************
     * INPUT functions
     * 
     * This set of functions deals with parsing package blocks of the the non-exp
     * variety. _Assuming_ the input text is in utf-8. This is a character based
     * format w/ no assembly req., that defines the modifiers for a filepack. For
     * those familar w/ the unix cpio command, your in luck.
     ******************************/

    public void read_keywords() throws IOException, IllegalArgumentException {
        if (logging)
            this.logp.pw.println("read_keywords(): entering");
        String line = null;

        /* The keyword block ends with a line starting with a percent (%).
         * Buffer everything up to and including it. */
        StringWriter stwr = new StringWriter();

        if (logging)
            this.logp.pw.println("read_keywords(): entering buffering loop");

        while (true) {
            line = this.ip.br.readLine();
            stwr.write(new StringBuffer().append(line).append("\n").toString());

            if (line == null || line.trim().startsWith("%")) {
                // End of file or end of section.
                break; // exit infinite loop
            } else {
                // We'll just keep adding information to the buffer.
            }
                
        }
        if (logging)
            this.logp.pw.println("read_keywords(): exited buffering loop");

        if (logging)
            this.logp.pw.println("read_keywords(): constructing PkgCfg");

        this.conf = new TWGPkgCfg(new ByteArrayInputStream(stwr.toString().getBytes("UTF8")));

        if (logging)
            this.logp.pw.println("read_keywords(): constructed PkgCfg");

        this.version = "v2.02";

        this.conf.put("version", new StringBuffer().append(FP_SIG).append(this.version).toString());

        if (logging)
            this.logp.pw.println("read_keywords(): exiting");
    } // End of read_keywords

    public void read_filelist(int depth) throws IOException {
        if (logging)
            this.logp.pw.println("read_filelist(): entering");
        if (depth > MAX_CMD_RECURS)
            return;

        ArrayList al;
        Tok_t tok0;
        Tok_t tok;
        Frec_t fr;
        
        while (true) {
            al = new ArrayList();
            int numTokens = par(al);

            if (logging)
                this.logp.pw.println(new StringBuffer().append("Number Tokens:").append
                                     (numTokens).toString());

            if (numTokens == 0 || (numTokens == 1 && ((Tok_t) al.get(0)).key.equals(SECT_SEP))) {
                break;
            }

            if (((Tok_t) al.get(0)).eq_offset > 0) {
                if (logging)
                    this.logp.pw.println("First token invalid");
            }

            /* First token is a pathname */
            fr = new Frec_t();

            for (int i = 1; i < numTokens; i++) {
                if (((Tok_t) al.get(0)).eq_offset <= 0) {
                }
                tok = (Tok_t) al.get(i);
                String key = tok.key.substring(0, tok.eq_offset);

                String val = null;
                if (tok.eq_offset > 0) {
                    /*
                     * Increment offset by one because it points within the
                     * string, not past it
                     */
                    val = tok.key.substring(tok.eq_offset + 1, tok.key.length());
                }
                else {
                      val = new String();
                }
                
                fr.add_fopt(key,val);
                
            }     
            tok0 = (Tok_t) al.get(0);

            /*
             * Decide whether the source pathname is relative. Check for
             * windows drive letter too.
             */
            boolean isrelpath = !tok0.key.startsWith("/");

            if (isrelpath && tok0.key.length() > 1 && tok0.key.charAt(1) == ':')
                isrelpath = false;

            if (isrelpath && fr.s_path != null) {
                if (!fr.s_path.endsWith("/")) {
                    fr.s_path = fr.s_path.concat("/");
                }
                fr.s_path = fr.s_path.concat(tok0.key);
            }
            else
                fr.s_path = tok0.key;

            this.frecs.add(fr);

        } // end of while
        if (logging)
            this.logp.pw.println("read_filelist(): exiting");

    } // read_filelist

    /*******************************
     * CPIO OUTPUT functions
     *
     * This set of functions outputs the package block in the cpio format.
     *
     *******************************/

    void putheader(String name, Stat st, int len) throws IOException
        {
        if (logging)
            this.logp.pw.println("putheader(): entering");

        int nmp = 0;

        Exp_cpio_hdr ehdr = new Exp_cpio_hdr();

        String headerString = null;
        
        if (name.startsWith("./"))
            {
            /* Implied . root ? */
            nmp += 2;
            }

        // We currently don't support special files.
        if (st != null)
            {
            int i;
            for (i = 0; i < MACROS.length; i++)
                {
                if (name.equals(MACROS[i]))
                    {
                    ehdr.E_mode = MODE_DIR;
                    break;
                    }
                }
            // If we haven't matched one of the macros,
            // handle the mode normally.
            if (i == MACROS.length)
                {
                ehdr.E_mode = st.mode();
                }

            // Yes, we're not using lstat here.
            // At this time - it's probably bad
            // since there is no code in the 
            // present version to handle symbolic links.
            ehdr.E_mtime = st.lastModified;
            ehdr.E_filesize = st.size;
            ehdr.E_cksum = st.cksum;

            // Careful: Macros may not a real file.
            // In Windows, there are never UID/GID.
            if (st.file != null)
                {
                // Here again - no code to handle symbolic links.
                ehdr.E_uid = st.file.getUid();
                ehdr.E_gid = st.file.getGid();
                }
            }
        else
            {
            ehdr.E_mode = 0100400;
            ehdr.E_filesize = len;
            }

        ehdr.E_nlink = 1;

        try {
            ehdr.E_namesize = (name.getBytes("UTF8")).length - nmp + 1;
        } catch (UnsupportedEncodingException e) {
            throw new Error("UTF8 Encoding not found!!!"); // this should never happen
        }
        ehdr.E_name = name.substring(nmp, name.length());

        headerString = ehdr.headerString();
        if (logging)
            this.logp.pw.println(new StringBuffer().append("putheader(): headerString = ").append(headerString).toString());

        this.op.pw.print(headerString);
        this.op.pw.flush();
        this.op.os.write(0);
        this.op.os.flush();
        this.outlen += headerString.length() + 1;

        if (logging)
            this.logp.pw.println("putheader(): exiting");
        return;
        } // end of putheader

    public void dotrailer() throws IOException
        {
        this.putheader(H_TRAILER, null, 0);

        byte[] buf = new byte[512];
        for (int i = 0; i < buf.length; i++)
            {
            buf[i] = 0;
            }
        // Pad the output to a multiple of 512.
        this.op.pw.flush();

        int size = 512 - (this.outlen & 0x1ff);

        this.op.os.write(buf, 0, size);
        this.outlen += size;
        return;
        } // End of dotrailer
    
    public long get_file_cksum(String fname, Stat st) throws IOException
    {
        if (logging)
            this.logp.pw.println("get_file_cksum(): entering");

        if (st.isFile)
            {
            try
                {
                // Using the MessageDigest class to compute the MD5.
                MessageDigest md = null;
                try
                    {
                    md = MessageDigest.getInstance("MD5");
                    }
                catch (NoSuchAlgorithmException e)
                    {
                    throw new java.io.IOException(e.getMessage());
                    }

                md.reset();

                int numBytes = -1;
                IChannel fileIp = new IChannel(new FileInputStream(fname));

                while ((numBytes = fileIp.is.read(tmpbuf)) >= 0)
                    {
                    if (logging)
                        this.logp.pw.println(new StringBuffer().append("numBytes = ").append(numBytes).toString());

                    md.update(tmpbuf, 0, numBytes);
                    }

                byte[] val = md.digest();
                long ck4 = (val[3] & 0xFFL) << 24 |
                           (val[2] & 0xFFL) << 16 |
                           (val[1] & 0xFFL) << 8 |
                           (val[0] & 0xFFL) << 0;
                if (logging)
                    {
                    this.logp.pw.println(new StringBuffer().append("cksum = ").append(Long.toHexString(ck4)).toString());
                    }

                return ck4;
                }
            catch (IOException exception)
                {
                if (logging)
                    this.logp.pw.println(new StringBuffer().append("\texception: \"").append(exception.toString()).append("\"").toString());

                exception.printStackTrace();
                throw exception;
                }

            finally
                {
                if (logging)
                    this.logp.pw.println("get_file_cksum(): exiting");
                }
            }

        return -1L;
    }
        
    public static long getPartialFileCksum(String fname, long upto) throws java.io.IOException
        {
        long bufSize = 65536;
        long offset = 0;

        if (TWGRas.isTraceSW_DIST)
            {
            TWGRas.entry(262144L, "getPartialFileCksum");
            TWGRas.debug(262144L, new StringBuffer().append("Calculating cksum on ").append(fname).append(" for ").append(upto).append(" bytes.").toString());
            }

        MessageDigest md = null;
        try
            {
            md = MessageDigest.getInstance("MD5");
            }
        catch (NoSuchAlgorithmException e)
            {
            throw new java.io.IOException(e.getMessage());
            }

        md.reset();

        File filep = new File(fname);
        long fileLen = filep.length();

        // First, lets open the file specified.
        RandomAccessFile fp = null;
        try
            {
            fp = new RandomAccessFile(filep, "r");
            }
        catch (java.io.IOException iox)
            {
            throw iox;
            }

        if (fileLen < upto)
            {
            return -1; // Alert!!! No cheating!!!
            }

        if (upto < 0)
            {
            upto = fileLen; // -1 means the whole thing.
            }

        byte[] buf = new byte[(int) bufSize];

        // Now we calculate the cksum.

        if (TWGRas.isTraceSW_DIST)
            {
            TWGRas.debug(262144L, "Entering cksum.add() loop.");
            }

        while (offset < upto)
            {
            // Set the correct buffer size.
            // Is remaining size less than our buffer?
            if (offset + bufSize > upto)
                {
                // Limit buffer to remaining size.
                bufSize = upto - offset;
                }
            else
                {
                bufSize = 65536;
                }

            if (TWGRas.isTraceSW_DIST)
                {
                TWGRas.debug(262144L, new StringBuffer().append("Reading ").append(bufSize).append(" bytes at offset ").append(offset).toString());
                }

            try
                {
                // Read in the data from the file.
                fp.read(buf, 0, (int) bufSize);
                }
            catch (java.io.IOException iox)
            {
                throw iox;
            }

            // Compute the cksum or whatever it's called.
            md.update(buf, 0, (int) bufSize);

            // Prepare for next loop.
            offset += bufSize;
            }

        long cksumResult;

        // This is a long integer -- barely.
        if (TWGRas.isTraceSW_DIST)
            {
            TWGRas.debug(262144L, "Calling cksum.cksum_ptr().");
            }

        byte[] val = md.digest();
        cksumResult = (val[3] & 0xFFL) << 24 |
                      (val[2] & 0xFFL) << 16 |
                      (val[1] & 0xFFL) << 8 |
                      (val[0] & 0xFFL) << 0;
        
        if (TWGRas.isTraceSW_DIST)
            {
            TWGRas.debug(262144L, new StringBuffer().append("cksum on ").append(fname).append(" for ").append(upto).append(" bytes = ").append(cksumResult).toString());
            }

        try
            {
            fp.close();
            }
        catch (java.io.IOException iox)
            {
            throw iox;
            }

        if (TWGRas.isTraceSW_DIST)
            {
            TWGRas.exit(262144L, "getPartialFileCksum");
            }

        return cksumResult;
        } // end of getPartialFileCksum

    public void pack_file(String src_name, String dest_name, Stat st, boolean force_body) throws IOException
        {
        if (logging)
            this.logp.pw.println("pack_file(): entering");

        long cksum = 0L;

        if (logging)
            this.logp.pw.println(new StringBuffer().append("\t src_name = ").append(src_name).toString());
        if (logging)
            this.logp.pw.println(new StringBuffer().append("\t dest_name = ").append(dest_name).toString());

        // Directories get a header only; other non-regular files are skipped.

        boolean skip_body = false;

        // Sending information about the files.
        if (st.isDir)
            {
            skip_body = true;
            st.size = 0;
            }
        else if (!st.isFile)
            {
            // Not a file. Not a dir. Leave. (Did I have to say this?)
            if (logging)
                this.logp.pw.println(new StringBuffer().append("\tabnormal file ").append(st.fileName).append(" encountered").toString());

            return;
            }

        // Calculate the cksum, if desired.
        boolean file_cksums = ((Boolean) this.conf.get("file_cksums")).booleanValue();

        if (file_cksums)
            {
            cksum = get_file_cksum(src_name, st);

            // Doesn't generate a cksum, bail...
            if (cksum == -1)
                {
                return;
                }
            }
        else
            {
            // Default to the old cpio "Unknown" cksum
            cksum = 0;
            }
        st.cksum = cksum;

        if (skip_body)
            {
            this.putheader(dest_name, st, 0);
            return;
            }

        // A link is stored as its target name unless follow_links is set.
        
        if(st.file != null && st.file.isLink()){
            if (!((Boolean) this.conf.get("follow_links")).booleanValue())
            {
            try {
                byte[] filename = st.file.getLinkName().getBytes("UTF8");
                st.size = filename.length;
                this.putheader(dest_name, st, 0);

                this.op.os.write(filename, 0, filename.length);
                return;
                } catch (UnsupportedEncodingException e) {
                throw new Error("UTF8 Encoding not found!!!"); // this should never happen
            }
        }
        src_name = st.file.getLinkName();
        st = new Stat(src_name);
        }
        /* Do things the normal way */
         IChannel fd =  new IChannel (new FileInputStream(src_name));

        this.putheader(dest_name, st, 0);

        /* Headers-only packs skip the body unless forced */
        if (force_body || this.ptype != FP_P_HDRS)
            {
                this.op.pw.flush();

            int resid = (int) st.size;
            int n;

            while ((n = fd.is.read(this.tmpbuf)) > 0)
                {
                if (n <= resid)
                    {
                    this.op.os.write(this.tmpbuf, 0, n);
                    this.outlen += n;
                    resid -= n;
                    }
                else
                    {
                    if (resid > 0)
                        {
                        this.op.os.write(this.tmpbuf, 0, resid);
                        this.outlen += resid;
                        }

                    if (logging)
                        this.logp.pw.println(new StringBuffer().append("\tfile ").append(src_name).append(" changed size").toString());

                    resid = 0;
                    break;
                    }
                }

            if (resid != 0)
                {
                int tmpmax = this.tmpbuf.length;
                for (int i = 0; i < tmpmax; i++)
                    {
                    this.tmpbuf[i] = 0;
                    }

                while (resid > 0)
                    {
                    if (resid < tmpmax)
                        {
                        n = resid;
                        }
                    else
                        {
                        n = tmpmax;
                        }

                    this.op.os.write(this.tmpbuf, 0, n);
                    this.outlen += n;
                    resid -= n;
                    }
                }
            }
            // Closing our file.
            fd.close();

        if (logging)
            this.logp.pw.println("pack_file(): exiting");

        return;
        } // End of pack_file

    	/********************************
    	 * File/Directory Processing methods
    	 *
    	 *********************************/
   
   public void set_script_env()
   {
      // Not supported.
   }
   
   public void descend_dir(String dname, Frec_t fr) throws IOException
      {
      if (this.dir_recurse_level >= MAX_DIR_RECURSE)
         {
         // A little paranoia never hurt anyone. ;-)
         if (logging)
            {
            this.logp.pw.println(new StringBuffer().append("\t").append(dname).append(": directories nested too deep: ").toString());
            }
         return;
         }

      int len = dname.getBytes("UTF8").length;
      /*
       * Only prepend the relpath if it's a relative path in the absence of a
       * definitive root (like / or C:\).
       */
      if (this.relpath != null && dname.charAt(0) != '/'
            && dname.charAt(0) != '\\' && dname.charAt(1) != ':')
         dname = new StringBuffer().append(this.relpath).append(dname).toString();

      File dirp = new File(dname);

      String newname = null;

      this.dir_recurse_level++;

      String[] dp = dirp.list();
      int numFiles = dp.length;
      for (int i = 0; i < numFiles; i++)
         {
         newname = new StringBuffer().append(dname).append("/").append(dp[i]).toString();

         this.examine_node(newname, fr);

         } // end of For loop

      this.dir_recurse_level--;
      }

   public int merge_stat(Stat st, Frec_t fr, String s_name, Stat ost, String d_name[])
   {
      if (logging)
         this.logp.pw.println("merge_stat(): entering");

      if (logging)
         this.logp.pw.println(new StringBuffer().append("\ts_name=").append(s_name).toString());
      if (logging)
         this.logp.pw.println(new StringBuffer().append("\tfr.s_path=").append(fr.s_path).toString());
      int i;
      for (i = 0; i < d_name.length; i++)
         {
         if (logging)
            this.logp.pw.println(new StringBuffer().append("\td_name #").append(i).append("=").append(d_name[i]).toString());
         }

      if (st != null)
         {
         ost.copy(st);
         }

      // Work out the destination name.
      String s;
      s = (String) this.conf.get("default_dest");
      d_name[0] = new String();

      if (fr.d_path != null)
         {
         d_name[0] = fr.d_path;
         }
      else if (s == null || s.equals(""))
         {
         s = null;
         d_name[0] = new String();
         }
      else
         {
         int length = s.length();
         if (length > 1 && s.charAt(1) == ':')
            {
            s = s.substring(2, length);
            }
         for (i = 0; i < s.length(); i++)
            {
            if (s.charAt(i) != '/')
               break;
            }
         s = s.substring(i, s.length());
         d_name[0] = new String(s);
         }

      if (d_name[0].equals(""))
         {
         if (logging)
            {
            this.logp.pw.println(new StringBuffer().append("\t").append(s_name).append(": maps to empty string.  skipping.").toString());
            }
         return -1;
         }

      int default_mtime = (Integer) this.conf.get("default_mtime");

      if (logging)
         this.logp.pw.println(new StringBuffer().append("\tfr.mtime = ").append(fr.mtime).toString());

      if (fr.mtime != -1)
         {
         // One of the file modifiers specifies mtime
         ost.lastModified = fr.mtime * 60000L;
         }
      else if (default_mtime != -1)
         {
         // If a default mtime is specified, use it
         ost.lastModified = default_mtime * 60000L;
         }

      if (logging)
         this.logp.pw.println("merge_stat(): exiting");

      return 0;
      } // end of merge_stat

   /******************************************************************************
    * Writes the string header for a tfp block output file: its length, the
    * signature with the version number, then the name and options.
    ******************************************************************************/
   public void encode_header()
   {
      if (logging)
         this.logp.pw.println("encode_header(): entering");

      String hbuf = new String();
      boolean do_checksum = false;
      boolean do_compress = false;

      hbuf = new StringBuffer().append(hbuf).append(FPB_SIG).append(this.version).append(" ").append(HDR_STRING).toString();

      // the fpname is actually what we want here
      int index = this.fpname.lastIndexOf('/');
      if (index > 0)
         this.fpname = this.fpname.substring(index + 1, this.fpname.length());

      if (this.fpname != null)
         hbuf = new StringBuffer().append(hbuf).append(" fpname=\"").append(this.fpname).append("\"").toString();

      if (this.fpsize > 0L)
         hbuf = new StringBuffer().append(hbuf).append(" fpsize=\"").append(String.valueOf(this.fpsize)).append("\"").toString();

      do_checksum = ((Boolean) this.conf.get("do_checksum")).booleanValue();
      if (do_checksum)
         {
         // Only support md5 for now.
         hbuf = new StringBuffer().append(hbuf).append(" cksum=md5").toString();
         }

      do_compress = ((Boolean) this.conf.get("do_compress")).booleanValue();
      if (do_compress)
         {
         // Only support native for now.
         hbuf = new StringBuffer().append(hbuf).append(" compress=native").toString();
         }

      String postproc;
      String preproc;
      postproc = this.conf.getStringValue("postproc");
      preproc = this.conf.getStringValue("preproc");

      if (!postproc.equals("") && !preproc.equals(""))
         {
         hbuf = new StringBuffer().append(hbuf).append(" pre=\"").append(preproc).append("\"").toString();
         }

      hbuf = new StringBuffer().append(hbuf).append("\n").toString();

      // Prefix the header with its total length, padded to six characters.
      int headerLen = hbuf.length() + 7;
      String headerLenStr = Integer.toString(headerLen);
      int lenSize = headerLenStr.length();

      if (lenSize <= 6)
         {
         int i;
         for (i = 0; i < 6 - lenSize; i++)
            {
            headerLenStr = new StringBuffer().append(new String(" ")).append(headerLenStr).toString();
            }
         hbuf = new StringBuffer().append(headerLenStr).append(" ").append(hbuf).toString();
         }

      this.op.pw.print(hbuf);
      this.outlen += hbuf.length();

      if (logging)
         this.logp.pw.println("encode_header(): exiting");

      // Header encoded to stream.

      if (postproc.equals(""))
         {
         // Post-processing is currently unsupported.
         }

      return;
      } // encode_header

   public static final String cntl_name[] =
      {
         new String(""),
            //01
            new String("cntl"),
            //02
            new String("unix_before"),
            //03
            new String("unix_before_in"),
            //04
            new String("unix_after"),
            //05
            new String("unix_after_in"),
            //06
            new String("unix_commit"),
            //07
            new String("unix_commit_in"),
            //08
            new String("unix_removal"),
            //09
            new String("unix_removal_in"),
            //10
            new String("unix_after_removal"),
            //11
            new String("unix_after_removal_in"),
            //12
            new String("unix_on_error"),
            //13
            new String("unix_on_error_in"),
            //14
            new String("nw_before"),
            //15
            new String("nw_before_in"),
            //16
            new String("nw_after"),
            //17
            new String("nw_after_in"),
            //18
            new String("nw_commit"),
            //19
            new String("nw_commit_in"),
            //20
            new String("nw_removal"),
            //21
            new String("nw_removal_in"),
            //22
            new String("nw_after_removal"),
            //23
            new String("nw_after_removal_in"),
            //24
            new String("nw_on_error"),
            //25
            new String("nw_on_error_in"),
            //26
            new String("dos_before"),
            //27
            new String("dos_before_in"),
            //28
            new String("dos_after"),
            //29
            new String("dos_after_in"),
            //30
            new String("dos_commit"),
            //31
            new String("dos_commit_in"),
            //32
            new String("dos_removal"),
            //33
            new String("dos_removal_in"),
            //34
            new String("dos_after_removal"),
            //35
            new String("dos_after_removal_in"),
            //36
            new String("dos_on_error"),
            //37
            new String("dos_on_error_in"),
            //38
            new String("nt_before"),
            //39
            new String("nt_before_in"),
            //40
            new String("nt_after"),
            //41
            new String("nt_after_in"),
            //42
            new String("nt_commit"),
            //43
            new String("nt_commit_in"),
            //44
            new String("nt_removal"),
            //45
            new String("nt_removal_in"),
            //46
            new String("nt_after_removal"),
            //47
            new String("nt_after_removal_in"),
            //48
            new String("nt_on_error"),
            //49
            new String("nt_on_error_in"),
            //50
            new String("nw_login"),
            //51
            new String("win95_before"),
            //52
            new String("win95_before_in"),
            //53
            new String("win95_after"),
            //54
            new String("win95_after_in"),
            //55
            new String("win95_commit"),
            //56
            new String("win95_commit_in"),
            //57
            new String("win95_removal"),
            //58
            new String("win95_removal_in"),
            //59
            new String("win95_after_removal"),
            //60
            new String("win95_after_removal_in"),
            //61
            new String("win95_on_error"),
            //62
            new String("win95_on_error_in"),
            //63
            new String("web_requestable"),
            //64
            new String("forced_streaming"),
            //65
            new String("created_from_amp"),
            //66
            new String("platform_type"),
            //67
            new String("package_title"),
            //68
            new String("package_description"),
            //69
            new String("package_type"),
            //70
            new String("imported_exe_name"),
            //71
            new String("imported_resp_file"),
            //72
            new String("file_dist_servers"),
            //73
            new String("server_created"),
            //74
            new String("command_line_parms"),
            //75
            new String("amp_name"),
            //76
            new String("amp_component_name"),
            //77
            new String("read_only"),
            //78
            new String("required_memory"),
            //79
            new String("required_disk_space"),
            //80
            new String("required_swap_space"),
            //81
            new String("file_exists"),
            //82
            new String("file_version"),
            //83
            new String("file_excluded"),
            //84
            new String("lower_os_version"),
            //85
            new String("upper_os_version"),
            //86
            new String("ini_entry_exists"),
            //87
            new String("ini_entry_excluded"),
            //88
            new String("registry_entry_exists"),
            //89
            new String("registry_entry_excluded"),
            //90
            new String("win95_registry_entry"),
            //91
            new String("win95_ini_entry"),
            //92
            new String("win95_system_file"),
            //93
            new String("nt_registry_entry"),
            //94
            new String("nt_ini_entry"),
            //95
            new String("nt_system_file"),
            //96
            new String("aix_before"),
            //97
            new String("aix_before_in"),
            //98
            new String("aix_after"),
            //99
            new String("aix_after_in"),
            //100
            new String("aix_removal"),
            //101
            new String("aix_removal_in"),
            //102
            new String("aix_after_removal"),
            //103
            new String("aix_after_removal_in"),
            //104
            new String("hpux_before"),
            //105
            new String("hpux_before_in"),
            //106
            new String("hpux_after"),
            //107
            new String("hpux_after_in"),
            //108
            new String("hpux_removal"),
            //109
            new String("hpux_removal_in"),
            //110
            new String("hpux_after_removal"),
            //111
            new String("hpux_after_removal_in"),
            //112
            new String("linux_before"),
            //113
            new String("linux_before_in"),
            //114
            new String("linux_after"),
            //115
            new String("linux_after_in"),
            //116
            new String("linux_removal"),
            //117
            new String("linux_removal_in"),
            //118
            new String("linux_after_removal"),
            //119
            new String("linux_after_removal_in"),
            //120
            new String("solaris_before"),
            //121
            new String("solaris_before_in"),
            //122
            new String("solaris_after"),
            //123
            new String("solaris_after_in"),
            //124
            new String("solaris_removal"),
            //125
            new String("solaris_removal_in"),
            //126
            new String("solaris_after_removal"),
            //127
            new String("solaris_after_removal_in"),
            //128
            new String("win32_before"),
            //129
            new String("win32_before_in"),
            //130
            new String("win32_after"),
            //131
            new String("win32_after_in"),
            //132
            new String("win32_removal"),
            //133
            new String("win32_removal_in"),
            //134
            new String("win32_after_removal"),
            //135
            new String("win32_after_removal_in"),
            //136
            new String("os400_before"),
            //137
            new String("os400_before_in"),
            //138
            new String("os400_after"),
            //139
            new String("os400_after_in"),
            //140
            new String("os400_removal"),
            //141
            new String("os400_removal_in"),
            //142
            new String("os400_after_removal"),
            //143
            new String("os400_after_removal_in")
      };

      static final int NCNTL_NAME = cntl_name.length;
      static final String TIVOLI_CNTL_DIR = new String("TivoliCntlDir");

      public static final int CF_AIX_BEFORE = 96;
      public static final int CF_AIX_BEFORE_INPUT = 97;
      public static final int CF_AIX_AFTER = 98;
      public static final int CF_AIX_AFTER_INPUT = 99;
      public static final int CF_AIX_REMOVAL = 100;
      public static final int CF_AIX_REMOVAL_INPUT = 101;
      public static final int CF_AIX_AFTER_REMOVAL = 102;
      public static final int CF_AIX_AFTER_REMOVAL_INPUT = 103;
      public static final int CF_HPUX_BEFORE = 104;
      public static final int CF_HPUX_BEFORE_INPUT = 105;
      public static final int CF_HPUX_AFTER = 106;
      public static final int CF_HPUX_AFTER_INPUT = 107;
      public static final int CF_HPUX_REMOVAL = 108;
      public static final int CF_HPUX_REMOVAL_INPUT = 109;
      public static final int CF_HPUX_AFTER_REMOVAL = 110;
      public static final int CF_HPUX_AFTER_REMOVAL_INPUT = 111;
      public static final int CF_LINUX_BEFORE = 112;
      public static final int CF_LINUX_BEFORE_INPUT = 113;
      public static final int CF_LINUX_AFTER = 114;
      public static final int CF_LINUX_AFTER_INPUT = 115;
      public static final int CF_LINUX_REMOVAL = 116;
      public static final int CF_LINUX_REMOVAL_INPUT = 117;
      public static final int CF_LINUX_AFTER_REMOVAL = 118;
      public static final int CF_LINUX_AFTER_REMOVAL_INPUT = 119;
      public static final int CF_SOLARIS_BEFORE = 120;
      public static final int CF_SOLARIS_BEFORE_INPUT = 121;
      public static final int CF_SOLARIS_AFTER = 122;
      public static final int CF_SOLARIS_AFTER_INPUT = 123;
      public static final int CF_SOLARIS_REMOVAL = 124;
      public static final int CF_SOLARIS_REMOVAL_INPUT = 125;
      public static final int CF_SOLARIS_AFTER_REMOVAL = 126;
      public static final int CF_SOLARIS_AFTER_REMOVAL_INPUT = 127;
      public static final int CF_WIN32_BEFORE = 128;
      public static final int CF_WIN32_BEFORE_INPUT = 129;
      public static final int CF_WIN32_AFTER = 130;
      public static final int CF_WIN32_AFTER_INPUT = 131;
      public static final int CF_WIN32_REMOVAL = 132;
      public static final int CF_WIN32_REMOVAL_INPUT = 133;
      public static final int CF_WIN32_AFTER_REMOVAL = 134;
      public static final int CF_WIN32_AFTER_REMOVAL_INPUT = 135;
      public static final int CF_OS400_BEFORE = 136;
      public static final int CF_OS400_BEFORE_INPUT = 137;
      public static final int CF_OS400_AFTER = 138;
      public static final int CF_OS400_AFTER_INPUT = 139;
      public static final int CF_OS400_REMOVAL = 140;
      public static final int CF_OS400_REMOVAL_INPUT = 141;
      public static final int CF_OS400_AFTER_REMOVAL = 142;
      public static final int CF_OS400_AFTER_REMOVAL_INPUT = 143;
      public static final int CF_UNIX_CNTL = 1;
      public static final int CF_UNIX_BEFORE = 2;
      public static final int CF_UNIX_BEFORE_INPUT = 3;
      public static final int CF_UNIX_AFTER = 4;
      public static final int CF_UNIX_AFTER_INPUT = 5;
      public static final int CF_UNIX_COMMIT = 6;
      public static final int CF_UNIX_COMMIT_INPUT = 7;
      public static final int CF_UNIX_REMOVAL = 8;
      public static final int CF_UNIX_REMOVAL_INPUT = 9;
      public static final int CF_UNIX_AFTER_REMOVAL = 10;
      public static final int CF_UNIX_AFTER_REMOVAL_INPUT = 11;
      public static final int CF_UNIX_ON_ERROR = 12;
      public static final int CF_UNIX_ON_ERROR_INPUT = 13;
      public static final int CF_NW_BEFORE = 14;
      public static final int CF_NW_BEFORE_INPUT = 15;
      public static final int CF_NW_AFTER = 16;
      public static final int CF_NW_AFTER_INPUT = 17;
      public static final int CF_NW_COMMIT = 18;
      public static final int CF_NW_COMMIT_INPUT = 19;
      public static final int CF_NW_REMOVAL = 20;
      public static final int CF_NW_REMOVAL_INPUT = 21;
      public static final int CF_NW_AFTER_REMOVAL = 22;
      public static final int CF_NW_AFTER_REMOVAL_INPUT = 23;
      public static final int CF_NW_ON_ERROR = 24;
      public static final int CF_NW_ON_ERROR_INPUT = 25;
      public static final int CF_DOS_BEFORE = 26;
      public static final int CF_DOS_BEFORE_INPUT = 27;
      public static final int CF_DOS_AFTER = 28;
      public static final int CF_DOS_AFTER_INPUT = 29;
      public static final int CF_DOS_COMMIT = 30;
      public static final int CF_DOS_COMMIT_INPUT = 31;
      public static final int CF_DOS_REMOVAL = 32;
      public static final int CF_DOS_REMOVAL_INPUT = 33;
      public static final int CF_DOS_AFTER_REMOVAL = 34;
      public static final int CF_DOS_AFTER_REMOVAL_INPUT = 35;
      public static final int CF_DOS_ON_ERROR = 36;
      public static final int CF_DOS_ON_ERROR_INPUT = 37;
      public static final int CF_NT_BEFORE = 38;
      public static final int CF_NT_BEFORE_INPUT = 39;
      public static final int CF_NT_AFTER = 40;
      public static final int CF_NT_AFTER_INPUT = 41;
      public static final int CF_NT_COMMIT = 42;
      public static final int CF_NT_COMMIT_INPUT = 43;
      public static final int CF_NT_REMOVAL = 44;
      public static final int CF_NT_REMOVAL_INPUT = 45;
      public static final int CF_NT_AFTER_REMOVAL = 46;
      public static final int CF_NT_AFTER_REMOVAL_INPUT = 47;
      public static final int CF_NT_ON_ERROR = 48;
      public static final int CF_NT_ON_ERROR_INPUT = 49;
      public static final int CF_NW_LOGIN = 50;
      public static final int CF_WIN95_BEFORE = 51;
      public static final int CF_WIN95_BEFORE_INPUT = 52;
      public static final int CF_WIN95_AFTER = 53;
      public static final int CF_WIN95_AFTER_INPUT = 54;
      public static final int CF_WIN95_COMMIT = 55;
      public static final int CF_WIN95_COMMIT_INPUT = 56;
      public static final int CF_WIN95_REMOVAL = 57;
      public static final int CF_WIN95_REMOVAL_INPUT = 58;
      public static final int CF_WIN95_AFTER_REMOVAL = 59;
      public static final int CF_WIN95_AFTER_REMOVAL_INPUT = 60;
      public static final int CF_WIN95_ON_ERROR = 61;
      public static final int CF_WIN95_ON_ERROR_INPUT = 62;
      public static final int CF_WEB_REQUESTABLE = 63;
      public static final int CF_FORCED_STREAMING = 64;
      public static final int CF_AMP_CREATED = 65;
      public static final int CF_PLATFORM_TYPE = 66;
      public static final int CF_PACKAGE_TITLE = 67;
      public static final int CF_PACKAGE_DESCRIPTION = 68;
      public static final int CF_PACKAGE_TYPE = 69;
      public static final int CF_IMPORTED_EXE_NAME = 70;
      public static final int CF_IMPORTED_RESP_FILE = 71;
      public static final int CF_FILE_DIST_SERVERS = 72;
      public static final int CF_SERVER_CREATED = 73;
      public static final int CF_COMMAND_LINE_PARMS = 74;
      public static final int CF_AMP_NAME = 75;
      public static final int CF_AMP_COMPONENT_NAME = 76;
      public static final int CF_READ_ONLY = 77;
      public static final int CF_REQ_MEMORY = 78;
      public static final int CF_REQ_DISK = 79;
      public static final int CF_REQ_SWAP = 80;
      public static final int CF_FILE_EXISTS = 81;
      public static final int CF_FILE_VERSION = 82;
      public static final int CF_FILE_EXCLUDED = 83;
      public static final int CF_LOW_OS_VER = 84;
      public static final int CF_UPPER_OS_VER = 85;
      public static final int CF_INI_ENTRY_EXISTS = 86;
      public static final int CF_INI_ENTRY_EXCLUDED = 87;
      public static final int CF_REGISTRY_ENTRY_EXISTS = 88;
      public static final int CF_REGISTRY_ENTRY_EXCLUDED = 89;
      public static final int CF_WIN95_REG_ENTRY = 90;
      public static final int CF_WIN95_INI_ENTRY = 91;
      public static final int CF_WIN95_SYS_FILE = 92;
      public static final int CF_NT_REG_ENTRY = 93;
      public static final int CF_NT_INI_ENTRY = 94;
      public static final int CF_NT_SYS_FILE = 95;

      public int pack_cntl() throws IOException
      {
         if (logging)
            this.logp.pw.println("pack_cntl(): entering");

         String cbuf = this.conf.toString();

         if (logging)
            this.logp.pw.println(new StringBuffer().append("pack_cntl(): cbuf: ").append(cbuf).toString());

         // You can't output a null.  So we have a failure condition if we
         //  try it.
         if (cbuf == null)
            return -1;

         int cnt;
         // Byte count of the UTF-8 encoding
         try {
             cnt = (cbuf.getBytes("UTF8")).length;
         } catch (UnsupportedEncodingException e) {
             throw new Error("UTF8 Encoding not found!!!"); // this should never happen
         }

         String pathname = new String();

         if (this.fpname == null)
            {
            pathname = new StringBuffer().append(pathname).append(TIVOLI_CNTL_DIR).append("/-/").append(cntl_name[CF_UNIX_CNTL]).toString();
            }
         else
            {
            pathname = new StringBuffer().append(pathname).append(TIVOLI_CNTL_DIR).append("/").append(this.fpname).append("/").append(cntl_name[CF_UNIX_CNTL]).toString();
            }

         this.putheader(pathname, null, cnt);

         this.op.pw.print(cbuf);
         this.outlen += cnt;
         this.op.pw.flush();

         boolean install = ((Integer) this.conf.get("package_type")).intValue() != 5;
         // Too much work to replicate the script value arrays, so we use hard
         // coded values. These names will match with the contents of the array
         // cntl_name
         String[] script = new String[NCNTL_NAME];

         if (install)
            {
            // unix
            script[CF_UNIX_BEFORE] = ((Boolean) this.conf.get("unix_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("unix_before_prog_path") : null;
            script[CF_UNIX_BEFORE_INPUT] = ((Boolean) this.conf.get("unix_before_input_from_src")).booleanValue() ? this.conf.getStringValue("unix_before_input_path") : null;
            script[CF_UNIX_AFTER] = ((Boolean) this.conf.get("unix_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("unix_after_prog_path") : null;
            script[CF_UNIX_AFTER_INPUT] = ((Boolean) this.conf.get("unix_after_input_from_src")).booleanValue() ? this.conf.getStringValue("unix_after_input_path") : null;
            script[CF_UNIX_COMMIT] = ((Boolean) this.conf.get("unix_commit_prog_from_src")).booleanValue() ? this.conf.getStringValue("unix_commit_prog_path") : null;
            script[CF_UNIX_COMMIT_INPUT] = ((Boolean) this.conf.get("unix_commit_input_from_src")).booleanValue() ? this.conf.getStringValue("unix_commit_input_path") : null;
            // no unix removal in an install
            script[CF_UNIX_ON_ERROR] = ((Boolean) this.conf.get("unix_on_error_prog_from_src")).booleanValue() ? this.conf.getStringValue("unix_on_error_prog_path") : null;
            script[CF_UNIX_ON_ERROR_INPUT] = ((Boolean) this.conf.get("unix_on_error_input_from_src")).booleanValue() ? this.conf.getStringValue("unix_on_error_input_path") : null;

            // AIX
            script[CF_AIX_BEFORE] = ((Boolean) this.conf.get("aix_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("aix_before_prog_path") : null;
            script[CF_AIX_BEFORE_INPUT] = ((Boolean) this.conf.get("aix_before_input_from_src")).booleanValue() ? this.conf.getStringValue("aix_before_input_path") : null;
            script[CF_AIX_AFTER] = ((Boolean) this.conf.get("aix_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("aix_after_prog_path") : null;
            script[CF_AIX_AFTER_INPUT] = ((Boolean) this.conf.get("aix_after_input_from_src")).booleanValue() ? this.conf.getStringValue("aix_after_input_path") : null;
            // no aix removal

            // HP
            script[CF_HPUX_BEFORE] = ((Boolean) this.conf.get("hpux_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("hpux_before_prog_path") : null;
            script[CF_HPUX_BEFORE_INPUT] = ((Boolean) this.conf.get("hpux_before_input_from_src")).booleanValue() ? this.conf.getStringValue("hpux_before_input_path") : null;
            script[CF_HPUX_AFTER] = ((Boolean) this.conf.get("hpux_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("hpux_after_prog_path") : null;
            script[CF_HPUX_AFTER_INPUT] = ((Boolean) this.conf.get("hpux_after_input_from_src")).booleanValue() ? this.conf.getStringValue("hpux_after_input_path") : null;
            // no HP removal

            // Linux
            script[CF_LINUX_BEFORE] = ((Boolean) this.conf.get("linux_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("linux_before_prog_path") : null;
            script[CF_LINUX_BEFORE_INPUT] = ((Boolean) this.conf.get("linux_before_input_from_src")).booleanValue() ? this.conf.getStringValue("linux_before_input_path") : null;
            script[CF_LINUX_AFTER] = ((Boolean) this.conf.get("linux_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("linux_after_prog_path") : null;
            script[CF_LINUX_AFTER_INPUT] = ((Boolean) this.conf.get("linux_after_input_from_src")).booleanValue() ? this.conf.getStringValue("linux_after_input_path") : null;
            // no Linux removal

            // OS/400
            script[CF_OS400_BEFORE] = ((Boolean) this.conf.get("os400_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("os400_before_prog_path") : null;
            script[CF_OS400_BEFORE_INPUT] = ((Boolean) this.conf.get("os400_before_input_from_src")).booleanValue() ? this.conf.getStringValue("os400_before_input_path") : null;
            script[CF_OS400_AFTER] = ((Boolean) this.conf.get("os400_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("os400_after_prog_path") : null;
            script[CF_OS400_AFTER_INPUT] = ((Boolean) this.conf.get("os400_after_input_from_src")).booleanValue() ? this.conf.getStringValue("os400_after_input_path") : null;
            // no OS/400 removal

            // Solaris
            script[CF_SOLARIS_BEFORE] = ((Boolean) this.conf.get("solaris_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("solaris_before_prog_path") : null;
            script[CF_SOLARIS_BEFORE_INPUT] = ((Boolean) this.conf.get("solaris_before_input_from_src")).booleanValue() ? this.conf.getStringValue("solaris_before_input_path") : null;
            script[CF_SOLARIS_AFTER] = ((Boolean) this.conf.get("solaris_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("solaris_after_prog_path") : null;
            script[CF_SOLARIS_AFTER_INPUT] = ((Boolean) this.conf.get("solaris_after_input_from_src")).booleanValue() ? this.conf.getStringValue("solaris_after_input_path") : null;
            // no solaris removal

            // win32
            script[CF_WIN32_BEFORE] = ((Boolean) this.conf.get("win32_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("win32_before_prog_path") : null;
            script[CF_WIN32_BEFORE_INPUT] = ((Boolean) this.conf.get("win32_before_input_from_src")).booleanValue() ? this.conf.getStringValue("win32_before_input_path") : null;
            script[CF_WIN32_AFTER] = ((Boolean) this.conf.get("win32_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("win32_after_prog_path") : null;
            script[CF_WIN32_AFTER_INPUT] = ((Boolean) this.conf.get("win32_after_input_from_src")).booleanValue() ? this.conf.getStringValue("win32_after_input_path") : null;
            // no win32 removal

            // nw
            script[CF_NW_BEFORE] = ((Boolean) this.conf.get("nw_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("nw_before_prog_path") : null;
            script[CF_NW_BEFORE_INPUT] = ((Boolean) this.conf.get("nw_before_input_from_src")).booleanValue() ? this.conf.getStringValue("nw_before_input_path") : null;
            script[CF_NW_AFTER] = ((Boolean) this.conf.get("nw_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("nw_after_prog_path") : null;
            script[CF_NW_AFTER_INPUT] = ((Boolean) this.conf.get("nw_after_input_from_src")).booleanValue() ? this.conf.getStringValue("nw_after_input_path") : null;
            script[CF_NW_COMMIT] = ((Boolean) this.conf.get("nw_commit_prog_from_src")).booleanValue() ? this.conf.getStringValue("nw_commit_prog_path") : null;
            script[CF_NW_COMMIT_INPUT] = ((Boolean) this.conf.get("nw_commit_input_from_src")).booleanValue() ? this.conf.getStringValue("nw_commit_input_path") : null;
            // no nw removal
            script[CF_NW_ON_ERROR] = ((Boolean) this.conf.get("nw_on_error_prog_from_src")).booleanValue() ? this.conf.getStringValue("nw_on_error_prog_path") : null;
            script[CF_NW_ON_ERROR_INPUT] = ((Boolean) this.conf.get("nw_on_error_input_from_src")).booleanValue() ? this.conf.getStringValue("nw_on_error_input_path") : null;

            // dos
            script[CF_DOS_BEFORE] = ((Boolean) this.conf.get("dos_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("dos_before_prog_path") : null;
            script[CF_DOS_BEFORE_INPUT] = ((Boolean) this.conf.get("dos_before_input_from_src")).booleanValue() ? this.conf.getStringValue("dos_before_input_path") : null;
            script[CF_DOS_AFTER] = ((Boolean) this.conf.get("dos_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("dos_after_prog_path") : null;
            script[CF_DOS_AFTER_INPUT] = ((Boolean) this.conf.get("dos_after_input_from_src")).booleanValue() ? this.conf.getStringValue("dos_after_input_path") : null;
            script[CF_DOS_COMMIT] = ((Boolean) this.conf.get("dos_commit_prog_from_src")).booleanValue() ? this.conf.getStringValue("dos_commit_prog_path") : null;
            script[CF_DOS_COMMIT_INPUT] = ((Boolean) this.conf.get("dos_commit_input_from_src")).booleanValue() ? this.conf.getStringValue("dos_commit_input_path") : null;
            // no dos removal
            script[CF_DOS_ON_ERROR] = ((Boolean) this.conf.get("dos_on_error_prog_from_src")).booleanValue() ? this.conf.getStringValue("dos_on_error_prog_path") : null;
            script[CF_DOS_ON_ERROR_INPUT] = ((Boolean) this.conf.get("dos_on_error_input_from_src")).booleanValue() ? this.conf.getStringValue("dos_on_error_input_path") : null;

            // nt
            script[CF_NT_BEFORE] = ((Boolean) this.conf.get("nt_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("nt_before_prog_path") : null;
            script[CF_NT_BEFORE_INPUT] = ((Boolean) this.conf.get("nt_before_input_from_src")).booleanValue() ? this.conf.getStringValue("nt_before_input_path") : null;
            script[CF_NT_AFTER] = ((Boolean) this.conf.get("nt_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("nt_after_prog_path") : null;
            script[CF_NT_AFTER_INPUT] = ((Boolean) this.conf.get("nt_after_input_from_src")).booleanValue() ? this.conf.getStringValue("nt_after_input_path") : null;
            script[CF_NT_COMMIT] = ((Boolean) this.conf.get("nt_commit_prog_from_src")).booleanValue() ? this.conf.getStringValue("nt_commit_prog_path") : null;
            script[CF_NT_COMMIT_INPUT] = ((Boolean) this.conf.get("nt_commit_input_from_src")).booleanValue() ? this.conf.getStringValue("nt_commit_input_path") : null;
            // no nt removal
            script[CF_NT_ON_ERROR] = ((Boolean) this.conf.get("nt_on_error_prog_from_src")).booleanValue() ? this.conf.getStringValue("nt_on_error_prog_path") : null;
            script[CF_NT_ON_ERROR_INPUT] = ((Boolean) this.conf.get("nt_on_error_input_from_src")).booleanValue() ? this.conf.getStringValue("nt_on_error_input_path") : null;

            // win95 last case
            script[CF_WIN95_BEFORE] = ((Boolean) this.conf.get("win95_before_prog_from_src")).booleanValue() ? this.conf.getStringValue("win95_before_prog_path") : null;
            script[CF_WIN95_BEFORE_INPUT] = ((Boolean) this.conf.get("win95_before_input_from_src")).booleanValue() ? this.conf.getStringValue("win95_before_input_path") : null;
            script[CF_WIN95_AFTER] = ((Boolean) this.conf.get("win95_after_prog_from_src")).booleanValue() ? this.conf.getStringValue("win95_after_prog_path") : null;
            script[CF_WIN95_AFTER_INPUT] = ((Boolean) this.conf.get("win95_after_input_from_src")).booleanValue() ? this.conf.getStringValue("win95_after_input_path") : null;
            script[CF_WIN95_COMMIT] = ((Boolean) this.conf.get("win95_commit_prog_from_src")).booleanValue() ? this.conf.getStringValue("win95_commit_prog_path") : null;
            script[CF_WIN95_COMMIT_INPUT] = ((Boolean) this.conf.get("win95_commit_input_from_src")).booleanValue() ? this.conf.getStringValue("win95_commit_input_path") : null;
            // no win95 removal
            script[CF_WIN95_ON_ERROR] = ((Boolean) this.conf.get("win95_on_error_prog_from_src")).booleanValue() ? this.conf.getStringValue("win95_on_error_prog_path") : null;
            script[CF_WIN95_ON_ERROR_INPUT] = ((Boolean) this.conf.get("win95_on_error_input_from_src")).booleanValue() ? this.conf.getStringValue("win95_on_error_input_path") : null;

            }
         else
            {
            // removal scripts only

            script[CF_UNIX_REMOVAL] = ((Boolean) this.conf.get("unix_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("unix_removal_prog_path") : null;
            script[CF_UNIX_REMOVAL_INPUT] = ((Boolean) this.conf.get("unix_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("unix_removal_input_path") : null;
            script[CF_UNIX_AFTER_REMOVAL] = ((Boolean) this.conf.get("unix_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("unix_after_removal_prog_path") : null;
            script[CF_UNIX_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("unix_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("unix_after_removal_input_path") : null;

            // aix
            script[CF_AIX_REMOVAL] = ((Boolean) this.conf.get("aix_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("aix_removal_prog_path") : null;
            script[CF_AIX_REMOVAL_INPUT] = ((Boolean) this.conf.get("aix_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("aix_removal_input_path") : null;
            script[CF_AIX_AFTER_REMOVAL] = ((Boolean) this.conf.get("aix_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("aix_after_removal_prog_path") : null;
            script[CF_AIX_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("aix_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("aix_after_removal_input_path") : null;

            // hp
            script[CF_HPUX_REMOVAL] = ((Boolean) this.conf.get("hpux_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("hpux_removal_prog_path") : null;
            script[CF_HPUX_REMOVAL_INPUT] = ((Boolean) this.conf.get("hpux_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("hpux_removal_input_path") : null;
            script[CF_HPUX_AFTER_REMOVAL] = ((Boolean) this.conf.get("hpux_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("hpux_after_removal_prog_path") : null;
            script[CF_HPUX_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("hpux_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("hpux_after_removal_input_path") : null;

            // linux
            script[CF_LINUX_REMOVAL] = ((Boolean) this.conf.get("linux_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("linux_removal_prog_path") : null;
            script[CF_LINUX_REMOVAL_INPUT] = ((Boolean) this.conf.get("linux_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("linux_removal_input_path") : null;
            script[CF_LINUX_AFTER_REMOVAL] = ((Boolean) this.conf.get("linux_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("linux_after_removal_prog_path") : null;
            script[CF_LINUX_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("linux_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("linux_after_removal_input_path") : null;

            // solaris
            script[CF_SOLARIS_REMOVAL] = ((Boolean) this.conf.get("solaris_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("solaris_removal_prog_path") : null;
            script[CF_SOLARIS_REMOVAL_INPUT] = ((Boolean) this.conf.get("solaris_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("solaris_removal_input_path") : null;
            script[CF_SOLARIS_AFTER_REMOVAL] = ((Boolean) this.conf.get("solaris_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("solaris_after_removal_prog_path") : null;
            script[CF_SOLARIS_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("solaris_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("solaris_after_removal_input_path") : null;

            // win32
            script[CF_WIN32_REMOVAL] = ((Boolean) this.conf.get("win32_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("win32_removal_prog_path") : null;
            script[CF_WIN32_REMOVAL_INPUT] = ((Boolean) this.conf.get("win32_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("win32_removal_input_path") : null;
            script[CF_WIN32_AFTER_REMOVAL] = ((Boolean) this.conf.get("win32_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("win32_after_removal_prog_path") : null;
            script[CF_WIN32_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("win32_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("win32_after_removal_input_path") : null;

            // novell netware
            script[CF_NW_REMOVAL] = ((Boolean) this.conf.get("nw_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("nw_removal_prog_path") : null;
            script[CF_NW_REMOVAL_INPUT] = ((Boolean) this.conf.get("nw_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("nw_removal_input_path") : null;
            script[CF_NW_AFTER_REMOVAL] = ((Boolean) this.conf.get("nw_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("nw_after_removal_prog_path") : null;
            script[CF_NW_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("nw_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("nw_after_removal_input_path") : null;

            // DOS
            script[CF_DOS_REMOVAL] = ((Boolean) this.conf.get("dos_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("dos_removal_prog_path") : null;
            script[CF_DOS_REMOVAL_INPUT] = ((Boolean) this.conf.get("dos_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("dos_removal_input_path") : null;
            script[CF_DOS_AFTER_REMOVAL] = ((Boolean) this.conf.get("dos_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("dos_after_removal_prog_path") : null;
            script[CF_DOS_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("dos_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("dos_after_removal_input_path") : null;

            // nt
            script[CF_NT_REMOVAL] = ((Boolean) this.conf.get("nt_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("nt_removal_prog_path") : null;
            script[CF_NT_REMOVAL_INPUT] = ((Boolean) this.conf.get("nt_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("nt_removal_input_path") : null;
            script[CF_NT_AFTER_REMOVAL] = ((Boolean) this.conf.get("nt_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("nt_after_removal_prog_path") : null;
            script[CF_NT_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("nt_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("nt_after_removal_input_path") : null;

            // win95
            script[CF_WIN95_REMOVAL] = ((Boolean) this.conf.get("win95_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("win95_removal_prog_path") : null;
            script[CF_WIN95_REMOVAL_INPUT] = ((Boolean) this.conf.get("win95_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("win95_removal_input_path") : null;
            script[CF_WIN95_AFTER_REMOVAL] = ((Boolean) this.conf.get("win95_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("win95_after_removal_prog_path") : null;
            script[CF_WIN95_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("win95_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("win95_after_removal_input_path") : null;

            // OS/400
            script[CF_OS400_REMOVAL] = ((Boolean) this.conf.get("os400_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("os400_removal_prog_path") : null;
            script[CF_OS400_REMOVAL_INPUT] = ((Boolean) this.conf.get("os400_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("os400_removal_input_path") : null;
            script[CF_OS400_AFTER_REMOVAL] = ((Boolean) this.conf.get("os400_after_removal_prog_from_src")).booleanValue() ? this.conf.getStringValue("os400_after_removal_prog_path") : null;
            script[CF_OS400_AFTER_REMOVAL_INPUT] = ((Boolean) this.conf.get("os400_after_removal_input_from_src")).booleanValue() ? this.conf.getStringValue("os400_after_removal_input_path") : null;

            }

         int i;
         for (i = CF_UNIX_BEFORE; i < NCNTL_NAME; i++)
            {
            if (script[i] != null)
               {
               int script_num = 0;
               String curScript = script[i];

               // A script entry may list several files separated by \006.
               // Each file found is packed as its own control file; quotes
               // are dropped first.

               curScript = curScript.replace('"', ' ');
               curScript = curScript.trim();

               StringTokenizer st = new StringTokenizer(curScript, "\u0006", true);
               int numTokens = st.countTokens();

               for (int j = 0; j < numTokens; j++)
                  {
                  String token = st.nextToken();
                  token = token.trim();

                  if (token.length() == 0)
                     {
                     continue; // Unlikely, but spaces that don't get trimmed
                                // in the case of "\006 \006"
                     }

                  if (token.equals("\u0006"))
                     {
                     script_num++;
                     }
                  else
                     {
                     // we have a script we need to add.
                     if (this.relpath != null && token.charAt(0) != '/' && token.charAt(0) != '\\' && token.charAt(1) != ':')
                        token = new StringBuffer().append(this.relpath).append(token).toString();

                     // Stat the file to check for errors.
                     Stat s = new Stat(token);

                     // errors!
                     if (!s.exists)
                        {
                        if (logging)
                           this.logp.pw.println(new StringBuffer().append("pack_cntl(): file ").append(token).append(" does not exists").toString());

                        return -1;
                        }

                     // make sure the scripts are all executable
                     s.file.setMode(s.file.getMode() | 0100);

                     pathname = new String();

                     pathname = new StringBuffer().append(pathname).append(TIVOLI_CNTL_DIR).append("/").toString();

                     if (this.fpname == null)
                        {
                        pathname = new StringBuffer().append(pathname).append("-").toString();
                        }
                     else
                        {
                        pathname = new StringBuffer().append(pathname).append(this.fpname).toString();
                        }

                     pathname = new StringBuffer().append(pathname).append("/").toString();

                     pathname = new StringBuffer().append(pathname).append(cntl_name[i]).toString();
                     if (script_num != 0)
                        {
                        pathname = new StringBuffer().append(pathname).append(new Integer(script_num).toString()).toString();
                        }

                     this.pack_file(token, pathname, s, true);
                     }// end of else
                  }// end of for loop
               } // end of if
            } // end of for loop

         if (logging)
            this.logp.pw.println("pack_cntl(): exiting");

         return 0;
         } // end of pack_cntl


      public void pack_node(int state, String s_name, Stat st, Frec_t fr) throws IOException
      {
         if (logging)
            this.logp.pw.println("pack_node(): entering");

          try {

         Stat sbuf;
         String[] d_name;

         // state is one of CB_PRE, CB_NODE, CB_POST or CB_CNTL

         switch (state)
            {
            case CB_PRE:
               if (this.nest_level == 0)
                  this.encode_header();
                  return;

            case CB_POST:
               this.dotrailer();
               return;

            case CB_CNTL: // handling of cntl scripts goes here.
                {
                this.conf.put("modifiers", (int) this.modifiers);

                this.pack_cntl();
                return;
                }

            default:
                {
                // initialize those funny per-node vars.
                sbuf = new Stat(s_name);
                d_name = new String[1];

                // using source name and stat from file, as well as the options
                // for this node in the file list, determine the destination name
                // for this file/directory.
                int rc = merge_stat(st, fr, s_name, sbuf, d_name);

                if (rc == -1)
                    {
                    // Log the event if logging is activated.
                    if (logging)
                        {
                        this.logp.pw.println("\tmerge_stat() rc = -1");
                        }
                    return;
                    }

                if (this.relpath != null && s_name.charAt(0) != '/' && s_name.charAt(0) != '\\' && s_name.charAt(1) != ':')
                    {
                    s_name = new StringBuffer().append(this.relpath).append(s_name).toString();
                    }

                long mode = sbuf.mode();
                String modeStr = Long.toOctalString(mode);

                if (logging)
                    {
                    this.logp.pw.println(new StringBuffer().append("\tmode = ").append(modeStr).toString());
                    }

                String mtimeString = Long.toHexString(sbuf.lastModified);
                if (logging)
                    {
                    this.logp.pw.println(new StringBuffer().append("\tmtime = ").append(mtimeString).toString());
                    }

                Date date = new Date(sbuf.lastModified);
                if (logging)
                    {
                    this.logp.pw.println(new StringBuffer().append("\ttimestamp = ").append(date).toString());
                    }

                this.pack_file(s_name, d_name[0], sbuf, false);
                }
            }
          }
      finally {
         if (logging)
            this.logp.pw.println("pack_node(): exiting");
      }
    }// end of pack_node


/**
 *  this public method take an frec and makes sure it has the requisite paths added
 *  for directories.  The current iteration is linear, I'm assuming not the most effecient
 *  but it gets there so. and then we go back to examinenode
 *
 */
 public void parse_dirs(Frec_t fr) throws IOException {

        StringTokenizer dstst = new StringTokenizer(fr.d_path,"/");
        StringTokenizer srcst = new StringTokenizer(fr.s_path,"/");
        StringBuffer buf = new StringBuffer();
        //assumption is that d and s have a 1:1  correspondence as far as their respective string arrays
        // are concerned
        int i, j;
        boolean created = false;
        int dlen, slen;

        dlen = dstst.countTokens() - 1;
        //by -1, we "exclude by not including the very last portion as a directory
        if (dlen == 0) {
            return;
        }
            
        slen = srcst.countTokens() - 1;
        if(slen == 0) {
            return;
        }
        if ( slen == -1) {
            //there was no directory to begin with, only a filename
            slen = 1;
            created = true;
        }
        
       
        String dst[] = new String[dlen];
        String src[] = new String[slen]; 
        
        //fencepost
        
        dst[0] = dstst.nextToken();
        for(i =1; i < dst.length; i++) {
           buf.setLength(0);
           buf.append(dst[i-1]);
           buf.append('/');
           buf.append(dstst.nextToken());
           dst[i] = buf.toString();
        }

        /*
         * f the created flag is set, the indicates that the all there is to do
         * is to create an empty directory for the value of the first part of
         * the path.
         */
        if (!created)
            src[0] = srcst.nextToken();
        else
            src[0]="";
        /* We handle the first slash being the only case where this is required */
        if(fr.s_path.startsWith("/")) {
            buf.setLength(0);
            buf.append('/');
            buf.append(src[0]);
            src[0] = buf.toString();
        }
        for(i =1; i < src.length; i++) {
           buf.setLength(0);
           buf.append(src[i-1]);
           buf.append('/');
           buf.append(srcst.nextToken());
           src[i] = buf.toString();
        }

        //so we now have 2 string arrays full of paths that could be converted to frecs.
        // Drive letters alone get no frec.

        Frec_t frecs_dirs[] = new Frec_t[dst.length];

        i = dst.length - 1;
        j = src.length -1;
        while (i >=0 ) {

                 if ( !(dst[i].length() == 2 && dst[i].charAt(1) == ':')) {

                    fr = new Frec_t();
                    fr.d_path = dst[i];
                    fr.isDir = true;
                if (j<0)
                    fr.s_path = src[0];
                else
                    fr.s_path = src[j];

                    frecs_dirs[i] = fr;

                 }
           i--;
           j--;
        
        }

    for(i =0; i < frecs_dirs.length; i++) 
        if (frecs_dirs[i] != null && !this.dirs.contains(frecs_dirs[i].d_path))
            {
             this.dirs.add(frecs_dirs[i].d_path);
            examine_node(frecs_dirs[i].s_path, frecs_dirs[i]);
            }

    }




    public void examine_node(String nname, Frec_t fr) throws IOException
    {
        
        if (logging)
            this.logp.pw.println("IN_EXAMINE_NODE");
      
        if (logging)
            this.logp.pw.println("examine_node(): entering");

        if (logging)
            this.logp.pw.println(new StringBuffer().append("\tnode = ").append(nname).toString());

        if(!fr.isDir)
         parse_dirs(fr);

       if (this.relpath != null && nname.charAt(0) != '/'
                && nname.charAt(0) != '\\' && nname.charAt(1) != ':')
           nname = new StringBuffer().append(this.relpath).append(nname).toString();    
           
        if (logging)
            this.logp.pw.println(new StringBuffer().append("\tfilename = ").append(nname).toString());

        Stat sbuf = new Stat(nname);

        if ( !sbuf.exists && !sbuf.fileName.endsWith(java.io.File.separator))
            throw new java.io.IOException();
        else
            {
            if (sbuf.lastModified >= this.last_mtime)
                {
                this.pack_node(CB_NODE, nname, sbuf, fr);
                }

            if (sbuf.isDir && (fr.flags & FOPT_DESCEND) != 0)
                {
                // descend directory...
                String path = new String(nname);
                descend_dir(path, fr);
                }

            return;
            }
        }

      public void parse_fp() throws IOException
      {
         if (logging)
            this.logp.pw.println("parse_fp(): entering");

         try
            {
            this.read_keywords();
            this.read_filelist(0);
            }
         catch (IllegalArgumentException e)
            {
            // This fails only in the case of invalid filepack.
            if (logging)
               {
               this.logp.pw.println("parse_fp(): failing due to invalid fp");
               }
            this.rstatus = FP_ERROR;
            }

         if (this.conf_override != null)
            {
            read_keywords();
            }//end of readkey

         if ( ! ( this.conf.get ("src_relpath") ).equals("") )
            {
            this.relpath = new String ((String)this.conf.get("src_relpath") );
            if (!this.relpath.endsWith("/"))
               this.relpath = this.relpath.concat("/");
            }
         
         this.pack_node( CB_PRE, null, null, null);
         this.pack_node( CB_CNTL, null, null, null);

         if ((this.modifiers & 1L) != 0){

             int size = this.frecs.size();

             for (int i=0; i< size; i++){

                 this.dir_recurse_level = 0;
                 Frec_t fr = (Frec_t)this.frecs.get(i);
                 examine_node(fr.s_path, fr);

             }

          }
         this.pack_node( CB_POST, null, null, null);
         if (logging)
            this.logp.pw.println("parse_fp(): exiting");
      }

    public static void main (String[] args) throws IOException{

        TWGFilePackContext ct = new TWGFilePackContext();
        ct.modifiers =  1|2|4;
        String tmp = new String (args[0]);
        tmp = tmp.replace('\\','/');
       ct.setIChannel(new IChannel (new FileInputStream(tmp)));
        ct.setFpName(tmp);
        StringTokenizer st = new StringTokenizer(tmp,".");
        String fileName = st.nextToken();
        tmp = new StringBuffer().append(fileName).append(".blk").toString();
        ct.setOChannel(new OChannel(tmp));
        ct.startLogging();
        ct.setPType(FP_P_PACK);
        ct.setDType(FPD_DIST);
        
        if (ct.fp_operation() != FP_SUCCESS) {

        }
    }

} // end of class filepackcontext
