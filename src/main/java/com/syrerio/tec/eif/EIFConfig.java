package com.syrerio.tec.eif;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Read and parse the contents of an EIF configuration file. 
 * In addition to the mandatory EIF keywords, any other keyword found in the 
 * configuration file is available via the {@link #getVal(String, String[])}, 
 * {@link #getStringVal(String)}, {@link #getStringVal(String, String)}, and
 * {@link #getIntVal(String, int)} methods.
 */

class EIFConfig {
    /** 
     * The value used in the {@link #ConnectionMode} field to indicate 
     * the connection is connection-less.
     */
    public static final int CONNECTION_LESS = 0;
    /** 
     * The value used in the {@link #ConnectionMode} field to indicate 
     * the connection is connection-oriented.
     */
    public static final int CONNECTION_ORIENTED = 1;
    /** 
     * The value used in the {@link #FilterMode} field to indicate 
     * the filter is a IN filter.
     */
    public static final int FILTER_MODE_IN = 0;
    /** 
     * The value used in the {@link #FilterMode} field to indicate 
     * the filter is a OUT filter.
    */
    public static final int FILTER_MODE_OUT = 1;

    /** The maximum size of the event buffer. */
    public long BufEvtMaxSize;
    /** The path to the event buffering database cache. */
    public String BufEvtPath;
    /** Whether or not to buffer events. */
    public boolean BufferEvents;
    /** The buffered event flush rate. */
    public int BufferFlushRate;
    /** Whether the connect is connection-less or connection-oriented. */
    public int ConnectionMode;
    /** The maximum size of an event. */
    public int EventMaxSize;
    /** The filter to associate with the connection. */
    public String[] Filter;
    /** The filter cache to associate with the connection. */
    public String[] FilterCache;
    /** Whether this is an IN or OUT filter. */
    public int FilterMode;
    /** The interval to wait before attempting to reconnect. */
    public int RetryInterval;
    /** The list of server locations. */
    public String[] ServerLocation;
    /** The port numbers paired with the server locations. */
    public int[] ServerPort;
    /** Indicates whether this is a test or normal connection. */
    public boolean TestMode;
    /** Indicates whether to be compatible with version three servers. */
    public boolean VersionThreeServerCompatibility;
    /** The encoding to use. */
    public String VersionThreeServerEncoding;
    /**
     * Indicates whether this object was created for a connection-oriented
     * or for a connection-less socket.
     */
    public int TMECommType;

    /**
     * While parsing, maps each key to a Vector of its values, then to a String[]; the getters rely
     * on the String[] form.
     */
    private Hashtable hash;

    /**
     * Parse an EIF configuration data stream. If the stream was created for a 
     * TME or legacy EIF, then use the commType parameter to indicate whether 
     * this is going to be used for a datagram style or a stream style 
     * connection.
    */

    public EIFConfig(Reader in, int commType) throws EIFException {
        
        // Checked only when assertions are enabled.
        assert (commType == CONNECTION_LESS || commType == CONNECTION_ORIENTED);
        
        /*
         * Set up a parsing state machine.
        */

        final String DELIM_CHARS = " \t:=";
        // Keys may contain only these characters; anything else before the delimiter throws
        // IllCharInKey.
        final String ID_CHARS =
            "_-0123456789" + "abcdefghijklmnopqrstuvwxyz"
                           + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        
        hash = new Hashtable();
        TMECommType = commType;
        
        /*
         * The parser steps through each line one character at a time:
         * leading whitespace is skipped, then the key is read, then the
         * delimiter, then the value with trailing whitespace trimmed.
         * A '#' before the key makes the rest of the line a comment.
        */
        
        /*
         * A null reader yields an empty configuration.
        */
        
        if (in != null) {
            // Each line is parsed on its own. The indices below are reset per line and stay -1
            // until their part is found.
            BufferedReader bin = new BufferedReader(in);
            try {
                String line;
                while ((line = bin.readLine()) != null) {
                    
                    int valE = -1, valS = -1, 
                        delimNdx = -1, keyE = -1,  keyS = -1;
                    
                    for (int i = 0; i < line.length(); i++) {
                        char c = line.charAt(i);
                        
                        if (keyS == -1) {
                            if (c == ' ' || c == '\t') {
                                continue;
                            }
                            
                            // '#' starts a comment only before the key; after the delimiter it is
                            // kept as part of the value.
                            if (c == '#') {
                                break;
                            }
                            
                            if (ID_CHARS.indexOf(c) == -1) {
                                throw new EIFException(
                                    MD.g("IllCharInKey", new String[] {line})
                                );
                            }
                            
                            keyS = i;
                        }
                        
                        else if (keyE == -1) {
                            // A blank, ':' or '=' ends the key; after a blank the delimiter is
                            // still to be found.
                            if (DELIM_CHARS.indexOf(c) != -1) {
                                
                                /* 
                                 * A delimiter ends the key.
                                */
                                
                                keyE = i - 1;

                                if (c == ':' || c == '=') {
                                    delimNdx = i;
                                }
                            }
                            
                            else if (ID_CHARS.indexOf(c) == -1) {
                                throw new EIFException(
                                    MD.g("IllCharInKey", new String[] {line})
                                );
                            }
                        }
                        
                        else if (delimNdx == -1) {
                            // After the key and any blanks, the next non-blank must be ':' or '=';
                            // "key value" throws MissingDelim.
                            if (DELIM_CHARS.indexOf(c) == -1) {
                                throw new EIFException(
                                    MD.g("MissingDelim", new String[] {line})
                                );
                            }
                            
                            if (c == ':' || c == '=') {
                                delimNdx = i;
                            }
                        }
                        
                        else if (valS == -1) {
                            /*
                             * The first non-blank character starts the value.
                            */
                            if (c != ' ' && c != '\t') {
                                // valE tracks the last non-blank, so trailing blanks are trimmed
                                // and inner blanks kept; "k = a b  " gives "a b".
                                valE = valS = i;
                            }
                        }
                        
                        else {
                            if (c != ' ' && c != '\t') {
                                valE = i;
                            }
                        }
                    }
                    
                    /*
                     * Add key-value pair to Hashtable if it parses out.
                    */
                    
                    if (delimNdx == -1 && keyS != -1) {
                        // A key with no ':' or '=' before the end of the line is rejected. Blank
                        // and comment-only lines keep keyS at -1 and are skipped.
                        throw new EIFException(
                            MD.g("SyntaxError", new String[] {line})
                        );
                    }
                    
                    if (keyS != -1) {
                        String key = line.substring(keyS, keyE + 1);
                        String val;

                        if (valS != -1) {
                            val = line.substring(valS, valE + 1);
                        }

                        else {
                            // "key=" with nothing after it stores an empty value.
                            val = "";
                        }

                        // Repeated keys keep every value in file order; the single-value getters
                        // return the last.
                        if (hash.containsKey(key)) {
                            ((Vector)hash.get(key)).addElement(val);
                        }
                        else {
                            Vector v = new Vector();
                            v.addElement(val);
                            hash.put(key, v);
                        }
                    }
                }
            }
            catch(IOException ioe) {
                String msg = MD.g("CaughtIOE", new String[] {ioe.getMessage()});
                EIFDbg.err(msg);
                throw new EIFException(msg);
            }
        }

        /*
         * Convert the hashtable entries to Strings[]
        */
        Enumeration e = hash.keys();
        // Replacing the value of an existing key adds no entry, so enumerating the keys stays
        // valid.
        while (e.hasMoreElements()) {
            Vector val;
            String key = (String) e.nextElement();
            val = (Vector)hash.get(key);
            String[] newVal = new String[val.size()];
            val.copyInto(newVal);
            hash.put(key, newVal);
        }
        
        /*
         * Set up members
        */
        
        BufEvtMaxSize = getIntVal("BufEvtMaxSize", 64);
        BufEvtPath = getStringVal("BufEvtPath", "");
        // Any value but YES, ignoring case, turns buffering off. It is on by default, so
        // BufEvtPath must then be set.
        BufferEvents = (getStringVal("BufferEvents", "YES").equalsIgnoreCase("YES"));
        BufferFlushRate = getIntVal("BufferFlushRate", 0);
        ConnectionMode = 
            getStringVal("ConnectionMode") != null && 
            "connection_oriented\nCO\nco".indexOf(getStringVal("ConnectionMode")) >= 0?
            CONNECTION_ORIENTED:
            CONNECTION_LESS;
        EventMaxSize = getIntVal("EventMaxSize", 4096);
        Filter = getVal("Filter", new String[0]);
        FilterCache = getVal("FilterCache", new String[0]);
        // Only IN, ignoring case, selects an IN filter; a missing key gives OUT.
        FilterMode = 
            "IN".equalsIgnoreCase(getStringVal("FilterMode"))?
            FILTER_MODE_IN:
            FILTER_MODE_OUT;
        RetryInterval = getIntVal("RetryInterval", 120);
        // Connection-less mode defaults to "@EventServer". The other mode defaults to "", which
        // splits into no entries and fails the ServerLocation check below, so it needs the key
        // set.
        ServerLocation = split(
            getStringVal("ServerLocation", TMECommType == 0 ? "@EventServer" : ""),
            ","
        );
        
        try {
            // ServerPort defaults to a single 0. A non-numeric entry is reported as
            // BadServerPort1.
            ServerPort = mapToInts(split(getStringVal("ServerPort", "0"), ","));
        } catch(EIFException ie) {
            throw new EIFException(MD.g("BadServerPort1"));
        }
        
        TestMode = "YES".equalsIgnoreCase(getStringVal("TestMode"));
        VersionThreeServerCompatibility = 
            "YES".equalsIgnoreCase(getStringVal("VersionThreeServerCompatibility"));
        VersionThreeServerEncoding = getStringVal("VersionThreeServerEncoding");
        
        // Every field is read before any is checked, so a number format error is reported ahead of
        // a range error.
        if (BufEvtMaxSize < 8) {
            throw new EIFException(MD.g("BadBufEvtMaxSize"));
        }
        if (BufEvtPath.equals("") && BufferEvents) {
            throw new EIFException(MD.g("BadBufEvtPath"));
        }
        if (BufferFlushRate < 0) {
            throw new EIFException(MD.g("BadBufferFlushRate"));
        }
        // Bounds are inclusive: 256 and 4096 are both accepted.
        if (EventMaxSize < 256  || EventMaxSize > 4096) {
            throw new EIFException(MD.g("BadEventMaxSize"));
        }
        if (RetryInterval < 0) {
            throw new EIFException(MD.g("BadRetryInterval"));
        }
        if (ServerLocation == null || ServerLocation.length == 0) {
            throw new EIFException(MD.g("BadServerLocation"));
        }
        if (ServerPort.length == 0) {
            throw new EIFException(MD.g("NoValServerPort"));
        }
        for (int i = 0; i < ServerPort.length; i++) {
            if (ServerPort[i] < 0) {
                throw new EIFException(MD.g("BadServerPort2"));
            }
        }
        // One port may serve every location. Otherwise each location needs its own port; three
        // locations with ports "1,2" throw LenMismatch.
        if (ServerPort.length != ServerLocation.length) {
            if (ServerPort.length != 1) {
                throw new EIFException(MD.g("LenMismatch"));
            }
        }
    }

    /**
     * Retrieve keyword values in the configuration file. If the specified 
     * keyword does not appear in the configuration file, then the specified 
     * default value is returned.
     */
    public String[] getVal(String key, String[] defVal) {
        Object o = hash.get(key);
        String[] rv = (String[])o;
        return (rv == null)? defVal: rv;
    }
    
    /**
     * Retrieve keyword values in the configuration file. If the specified 
     * keyword does not appear in the configuration file, then the specified 
     * default value is returned. Keyword values that do not appear as decimal 
     * numbers will cause an exception to be thrown.
     */
    public int getIntVal(String key, int defVal) 
        throws EIFException 
    {
        Object o = hash.get(key);
        String[] vals = (String[])o;
        int rv = defVal;
        
        if (vals != null) {
            try{
                // Only the last of repeated values is parsed; earlier ones are ignored even if not
                // numeric.
                rv = Integer.parseInt(vals[vals.length - 1]);
            }catch (NumberFormatException nfe) {
                throw new EIFException(
                    MD.g("NonIntForKey", new String[] {
                            vals[vals.length - 1],
                            key
                        }
                    )
                );
            }
        }
        return rv;
    }
    
    /**
     * Retrieve a single keyword value. If the specified keyword does not appear 
     * in the configuration file, then the specified default value is returned.
     * If the keyword appears multiple times, then the last value is returned.
     */
    public String getStringVal(String key, String defVal) {
        Object o = hash.get(key);
        String[] rv = (String[])o;
        if (rv != null) {
            defVal = rv[rv.length - 1];
        }
        return defVal;
    }
    
    /**
     * Retrieve keyword values in the configuration file. If the specified 
     * keyword does not appear in the configuration file, then <tt>null</tt> is
     * returned. If multiple keyword values appear, then the last one is 
     * returned
     */
    public String getStringVal(String key) {
        return getStringVal(key, null);
    }
    
    /**
     * Split the contents of a keyword into substrings using the delimiters 
     * specified. 
     */
    public String[] split(String src, String delims) {
        // StringTokenizer skips empty tokens, so "a,,b" gives two entries and "" gives none.
        StringTokenizer st = new StringTokenizer(src, delims);
        String[] rv = new String[st.countTokens()];
        for (int i = 0; i < rv.length; i++) {
            rv[i] = st.nextToken();
        }
        
        return rv;
    }

    /**
     * Convert a list of strings to a list of ints. If  an entry is not a 
     * decimal number, then an exception is thrown.
     */
    
    public int[] mapToInts(String[] src) 
        throws EIFException 
    {
        int[] rv = new int[src.length];
        // Declared outside the loop so the catch can name the entry that failed to parse.
        int i = 0;
        
        try {
            for (i = 0; i < rv.length; i++) {
                // Negative numbers parse here; the caller checks the range.
                rv[i] = Integer.parseInt(src[i]);
            }
        }
        catch (NumberFormatException nfe) {
            throw new EIFException(
				MD.g("NotAnInt", new String[] {src[i]})
				);
        }
        
        return rv;
    }

    /**
     * Write the fields of the EIFConfig object to an output stream.
    */

    public void debugDump(OutputStream out) {
        
        /*
         * Dump the raw contents of the Hashtable
        */
        
        PrintWriter pout = new PrintWriter(out);
        pout.println("Config file contents:");
        pout.println("---------------------");
        
        // Hashtable enumeration order is unspecified, so the raw dump is not in file order.
        Enumeration e = hash.keys();
        while(e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String[] val = (String[])hash.get(key);
            for (int i = 0; i < val.length; i++){
                pout.println(key + "=" + val[i]);
            }
        }
        
        pout.println();
        pout.println("EIF Config parameters:");
        pout.println("----------------------");
        
        pout.println("BufEvtMaxSize=" + BufEvtMaxSize);
        pout.println("BufEvtPath=" + BufEvtPath);
        pout.println("BufferEvents=" + BufferEvents);
        pout.println("BufferFlushRate=" + BufferFlushRate);
        pout.println("ConnectionMode=" + ConnectionMode);
        pout.println("BufferFlushRate=" + BufferFlushRate);
        pout.println("EventMaxSize=" + EventMaxSize);
        
        for (int i = 0; i < Filter.length; i++) {
            pout.println("Filter=" + Filter[i]);
        }
        
        for (int i = 0; i < FilterCache.length; i++) {
            pout.println("FilterCache=" + FilterCache[i]);
        }
        
        pout.println("FilterMode=" + FilterMode);
        pout.println("RetryInterval=" + RetryInterval);
        
        for (int i = 0; i < ServerLocation.length; i++) {
            pout.println("ServerLocation=" + ServerLocation[i]);
        }
        for (int i = 0; i < ServerPort.length; i++) {
            pout.println("ServerPort=" + ServerPort[i]);
        }
        
        pout.println("TestMode=" + TestMode);
        pout.println(
            "VersionThreeServerCompatiblity=" + 
            VersionThreeServerCompatibility
        );
        pout.println(
            "VersionThreeServerEncoding=" + 
            VersionThreeServerEncoding
        );
        // Flushed rather than closed, so the caller's stream stays open.
        pout.flush();
    }

    public static void main(String[] argv) 
        throws IOException, EIFException
    {
        // Parses the file named by the first argument as a connection-less configuration and dumps
        // it.
        FileReader in = new FileReader(argv[0]);
        EIFConfig cfg = new EIFConfig(in, CONNECTION_LESS); 
        in.close();
        cfg.debugDump(System.out);
        System.exit(0);
    }
};
