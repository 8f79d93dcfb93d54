/*
 * Wraps a TCP connection in a length-prefixed message transport that works either as a client
 * connecting out (directly or through a SOCKS v5 or v4 proxy) or as a server accepting
 * connections, optionally limited to IPv4 address ranges. A client calls initSocket to parse the
 * port and proxy options and then open. A server calls initServerSocket and then listen, which
 * returns a new instance wrapping each accepted connection. Connected clients and the instances
 * that listen returns exchange messages through write and read, which put a 1 to 4 byte size
 * prefix in front of each payload and share the inp/outp streams that close clears. The is_inited
 * and is_server_sock flags decide which calls are allowed: open refuses server instances and
 * listen refuses client ones.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class TWGTCPSocket {

  protected Socket sock;
  protected ServerSocket server_sock;
  /**
   * Set true by initServerSocket; it chooses which of sock and server_sock close() releases, makes
   * open() refuse to run and lets listen() run.
   */
  protected boolean is_server_sock;
  protected int portnum;
  /**
   * Set by either init method or by the accepted-connection constructor; open() and listen() throw
   * an IOException while it is false.
   */
  protected boolean is_inited;

  /**
   * Reused framing buffer that holds the size prefix followed by the payload; write() grows it to
   * len+4 when needed and never shrinks it, so 512 is only the starting capacity.
   */
  private byte[] xmitbuf = new byte[512];
  /**
   * Streams of sock, or null when unconnected or when fetching them failed; read() and write()
   * throw an IOException while they are null.
   */
  private InputStream inp = null;
  private OutputStream outp = null;

  /**
   * Proxy settings from the init string; a null address means that proxy is not tried, and each
   * port stays 1080 unless its option is given.
   */
  private String socksv4_srvaddr = null;
  private int socksv4_srvport = 1080;
  private String socksv5_srvaddr = null;
  private int socksv5_srvport = 1080;
  private String socksv5_userid = null;
  private String socksv5_password = null;

  /**
   * Flat list of Long IPv4 values taken in pairs, low bound at an even index and high bound at the
   * next index, both inclusive; null means listen() accepts every peer.
   */
  private Vector allowed_addr = null;
  /**
   * Read timeout set on every connected socket: a blocking read that waits longer than 90000 ms
   * fails with a SocketTimeoutException.
   */
  private static final int MAX_SESSION_INACTIVITY_TIME = 90000; //ms

  /**
   * The instance cannot be opened or listened on until initSocket or initServerSocket is called.
   */
  public TWGTCPSocket() {
    this.is_inited = false;
  }


  // Constructor used internally by listen() to wrap an accepted
  // connection in a new socket.
  protected TWGTCPSocket(Socket s) {
    this.is_inited = true;
    this.sock = s;
    this.is_server_sock = false;
    // If the streams cannot be obtained the instance stays marked inited, but read() and write()
    // will throw.
    try {
      inp = sock.getInputStream();
      outp = sock.getOutputStream();
    }
    catch (IOException iox) {
      inp = null;
      outp = null;
    }
  }

  /**
   * Parses a client init string of whitespace-separated tokens: the first is the remote port, or
   * "*" to keep default_portnum, and then option/value pairs follow, for example "8080
   * -socksv5addr proxyhost -socksv5port 1081". Unrecognised tokens are skipped without error, and
   * no connection is made here; open() uses the stored values.
   */
  public void initSocket(int default_portnum, String init_str)
    throws IOException, TWGInitParmException {

    this.portnum = default_portnum;

    if (init_str != null && init_str.trim().length() > 0) {
      StringTokenizer st = new StringTokenizer(init_str);
      try {
	// Reached only when the string has a non-blank token, so this first nextToken cannot fail.
	String s = st.nextToken();
	if (!s.equals("*")) {
	  try {
	    this.portnum = Integer.parseInt(s);
	  }
	  catch (NumberFormatException n) {
	    throw new TWGInitParmException("TWGTCPSocket.InitSocket: Bad port number "+s+" in Initialization string - "+init_str, n);
	  }
	}
	// Each option takes the following token as its value; a value missing at the end raises
	// NoSuchElementException, which the outer catch turns into a TWGInitParmException.
	while (st.hasMoreTokens()) {
	  s = st.nextToken();
	  if (s.equals("-socksv4addr")) {
	    this.socksv4_srvaddr = st.nextToken();
	  }
	  else if (s.equals("-socksv4port")) {
	    try {
	      this.socksv4_srvport = Integer.parseInt(st.nextToken());
	    }
	    catch (NumberFormatException nfx) {
	      throw  new TWGInitParmException("TWGTCPSocket.InitSocket: Bad SOCKSv4 port number",nfx);
	    }
	  }
	  else if (s.equals("-socksv5addr")) {
	    this.socksv5_srvaddr = st.nextToken();
	  }
	  else if (s.equals("-socksv5port")) {
	    try {
	      this.socksv5_srvport = Integer.parseInt(st.nextToken());
	    }
	    catch (NumberFormatException nfx) {
	      throw  new TWGInitParmException("TWGTCPSocket.InitSocket: Bad SOCKSv5 port number",nfx);
	    }
	  }
	  else if (s.equals("-socksv5userid")) {
	    this.socksv5_userid = st.nextToken();
	  }
	  else if (s.equals("-socksv5password")) {
	    this.socksv5_password = st.nextToken();
	  }
	}
      }
      catch (NoSuchElementException nsex) {
	throw new TWGInitParmException("TWGTCPSocket.InitSocket: Missing parameter value in init - "+init_str, nsex);
      }
    }
    // Marking the instance as a client is what lets open() run, and it overrides any earlier
    // server mode flag.
    this.is_inited = true;
    this.is_server_sock = false;
  }

   /************************************************************************/
  /*                                                                      */
  /* open() CONNECTS THE CURRENT TCP SOCKET TO THE SPECIFIED REMOTE HOST  */
  /* USING THE REMOTE PORT SPECIFIED AT INITIALIZATION                    */
  /*                                                                      */
  /*    PARMS -  hostname  - Host name for the remote host                */
  /*             userid    - UNUSED                                       */
  /*             password  - UNUSED                                       */
  /*                                                                      */
  /*    RETURNS - true if a socket connection is created successfully     */
  /*                                                                      */
  /*    THROWS THE FOLLOWING EXCEPTIONS                                   */
  /*             IOException - If underlying socket has a problem         */
  /*             UnknownHostException - if hostname given could not       */
  /*                                    be found - this is from           */
  /*                                    java.net.InetAddress.getByName()  */
  /*                                    - it is a sub-class of IOEx       */
  /*                                                                      */
  /************************************************************************/

  public synchronized boolean open(String hostname, String userid, String password)
    throws java.net.UnknownHostException, IOException {
    // Keeps the first failure so the caller sees why the preferred route failed; the direct
    // attempt always records one if it fails, so firstone is non-null whenever sock is still null
    // at the end.
    IOException firstone = null;                     // save first exception

    if (!this.is_inited) {
      throw new IOException("TWGTCPSocket not initialized");
    }
    if (this.is_server_sock) {
      throw new IOException("TWGTCPSocket not client socket");
    }
    // Reopening drops any current connection first, so each call starts a fresh session.
    if (sock != null) {
      sock.close();
      sock = null;
      inp = null;
      outp = null;
    }
    // Routes are tried in the order SOCKSv5, SOCKSv4, then direct; each later step runs only while
    // sock is still null, and a proxy failure is caught so the next route is tried.
    if (sock == null && socksv5_srvaddr != null) {  // try SOCKSv5 connect
      try {
	sock = connectUsingSocksV5(hostname);
      }
      catch (IOException iox) {
	if (firstone == null) {
	  firstone = iox;
	}
      }
    }
    if (sock == null && socksv4_srvaddr != null) {	// try SOCKSv4 connect
      try {
	sock = connectUsingSocksV4(hostname);
      }
      catch (IOException iox) {
	if (firstone == null) {
	  firstone = iox;
	}
      }
    }
    if (sock == null) {					// try straight connect
      try {
	sock = new Socket(hostname, this.portnum);
      }
      catch (IOException iox) {
	if (firstone == null) {
	  firstone = iox;
	}
      }
    }
    if (sock == null) {					// give up on connecting
      throw  firstone;
    }
    // Disabling Nagle sends each framed message at once; the timeout bounds how long read() can
    // block on a silent peer.
    sock.setTcpNoDelay(true);
    sock.setSoTimeout(MAX_SESSION_INACTIVITY_TIME);
    // A failure here is not reported; open still returns true, and the null streams make later
    // read() and write() calls throw.
    try {
      inp = sock.getInputStream();
      outp = sock.getOutputStream();
    }
    catch (IOException iox) {
      inp = null;
      outp = null;
    }
    return true;
  }

   /************************************************************************/
  /*                                                                      */
  /* open() CONNECTS THE CURRENT TCP SOCKET TO THE SPECIFIED REMOTE HOST  */
  /* USING THE REMOTE PORT SPECIFIED AT INITIALIZATION                    */
  /*                                                                      */
  /*    PARMS -  hostname  - Host name for the remote host                */
  /*                                                                      */
  /*    RETURNS - true if a socket connection is created successfully     */
  /*                                                                      */
  /*    THROWS THE FOLLOWING EXCEPTIONS                                   */
  /*             IOException - If underlying socket has a problem         */
  /*             UnknownHostException - if hostname given could not       */
  /*                                    be found - this is from           */
  /*                                    java.net.InetAddress.getByName()  */
  /*                                    - it is a sub-class of IOEx       */
  /*                                                                      */
  /************************************************************************/

  public synchronized boolean open(String hostname)
    throws java.net.UnknownHostException, IOException {
    IOException firstone = null;                      // save first exception

    if (!this.is_inited) {
      throw new IOException("TWGTCPSocket not initialized");
    }
    if (this.is_server_sock) {
      throw new IOException("TWGTCPSocket not client socket");
    }
    if (sock != null) {
      sock.close();
      sock = null;
      inp = null;
      outp = null;
    }
    // Same fallback order and first-error handling as the three-argument open().
    if (sock == null && socksv5_srvaddr != null) {  // try SOCKSv5 connect
      try {
	sock = connectUsingSocksV5(hostname);
      }
      catch (IOException iox) {
	if (firstone == null) {
	  firstone = iox;
	}
      }
    }
    if (sock == null && socksv4_srvaddr != null) {	// try SOCKSv4 connect
      try {
	sock = connectUsingSocksV4(hostname);
      }
      catch (IOException iox) {
	if (firstone == null) {
	  firstone = iox;
	}
      }
    }
    if (sock == null) {					// try straight connect
      try {
	sock = new Socket(hostname, this.portnum);
      }
      catch (IOException iox) {
	if (firstone == null) {
	  firstone = iox;
	}
      }
    }
    if (sock == null) {					// give up on connecting
      throw  firstone;
    }
    sock.setTcpNoDelay(true);
    sock.setSoTimeout(MAX_SESSION_INACTIVITY_TIME);
    try {
      inp = sock.getInputStream();
      outp = sock.getOutputStream();
    }
    catch (IOException iox) {
      inp = null;
      outp = null;
    }
    return true;
  }
  

   /************************************************************************/
  /*                                                                      */
  /* connectUsingSocksV4() CONNECTS THE CURRENT TCP SOCKET TO THE         */
  /* SPECIFIED REMOTE HOST  USING THE REMOTE PORT SPECIFIED AT            */
  /* INITIALIZATION VIA THE SOCKS V4 SERVER DEFINED IN THE                */
  /* INITIALIZE FUNCTION                                                  */
  /*                                                                      */
  /*    PARMS -  hostname   Name of the remote host                       */
  /*                                                                      */
  /*    RETURNS - the connected socket                                    */
  /*                                                                      */
  /*    THROWS THE FOLLOWING EXCEPTIONS                                   */
  /*       IOException          - if SOCKS request fails                  */
  /*       UnknownHostException - sub-class of IOException               */
  /*                                                                      */
  /************************************************************************/

  private Socket
    connectUsingSocksV4(String hostname)
    throws IOException {
    // Opens a TCP connection to the proxy; after a granted reply this same socket carries the
    // tunnelled traffic to hostname.
    Socket s4sock = new Socket(this.socksv4_srvaddr, this.socksv4_srvport);
    InputStream s4_ins = s4sock.getInputStream();
    OutputStream s4_outs = s4sock.getOutputStream();

    // The target is resolved locally because this request format carries only a 4-byte IPv4
    // address.
    InetAddress addr = InetAddress.getByName(hostname);

    // SOCKS v4 CONNECT request: version 4, command 1 (connect), the destination port in big-endian
    // order, four address bytes and a zero byte ending an empty user id. For port 8080, cmd[2] is
    // 31 and cmd[3] is (byte)144, since 31*256+144 = 8080.
    byte[] cmd = new byte[9];
    cmd[0] = 4;
    cmd[1] = 1;
    cmd[2] = (byte)(this.portnum >> 8);
    cmd[3] = (byte)(this.portnum);
    System.arraycopy(addr.getAddress(), 0, cmd, 4, 4);
    cmd[8] = 0;

    s4_outs.write(cmd);

    // The 8-byte reply must start with version byte 0 and carry status 90, meaning granted; any
    // other status is reported with its numeric value.
    byte[] reply = new byte[8];
    int len = s4_ins.read(reply);
    // Each failure closes the proxy connection before throwing.
    if (len < 8) {
      s4sock.close();
      throw new IOException("Bad response from SocksV4 server");
    }
    if (reply[0] != 0) {
      s4sock.close();
      throw new IOException("Bad response version from SocksV4 server");
    }
    if (reply[1] != 90) {
      s4sock.close();
      throw new IOException("SocksV4 connect request rejected - "+reply[1]);
    }
    return s4sock;
  }

   /************************************************************************/
  /*                                                                      */
  /* connectUsingSocksV5() CONNECTS THE CURRENT TCP SOCKET TO THE         */
  /* SPECIFIED REMOTE HOST  USING THE REMOTE PORT SPECIFIED AT            */
  /* INITIALIZATION VIA THE SOCKS V5 SERVER DEFINED IN THE                */
  /* INITIALIZE FUNCTION                                                  */
  /*                                                                      */
  /*    PARMS -  hostname   Name of the remote host                       */
  /*                                                                      */
  /*    RETURNS - the connected socket                                    */
  /*                                                                      */
  /*    THROWS THE FOLLOWING EXCEPTIONS                                   */
  /*       IOException          - if SOCKS request fails                  */
  /*                                                                      */
  /************************************************************************/

  private Socket connectUsingSocksV5(String hostname)
    throws IOException {
    // Connects to the SOCKS v5 proxy; the socket returned is this proxy connection, which then
    // relays to hostname.
    Socket s5sock = new Socket(this.socksv5_srvaddr, this.socksv5_srvport);
    InputStream s5_ins = s5sock.getInputStream();
    OutputStream s5_outs = s5sock.getOutputStream();

    // Greeting: version 5, the count of offered methods, then the methods. Method 0 is no
    // authentication and 2 is username/password, which is offered only when both a user id and a
    // password are configured.
    byte[] neg_cmd;
    if (this.socksv5_userid != null && this.socksv5_password != null) {
      neg_cmd = new byte[4];
      neg_cmd[0] = 5;
      neg_cmd[1] = 2;
      neg_cmd[2] = 0;
      neg_cmd[3] = 2;
    }
    else {
      neg_cmd = new byte[3];
      neg_cmd[0] = 5;
      neg_cmd[1] = 1;
      neg_cmd[2] = 0;
    }
    s5_outs.write(neg_cmd);

    // The second reply byte is the method the proxy chose; 255 means it accepted none of those
    // offered.
    byte[] neg_reply = new byte[2];
    int len = s5_ins.read(neg_reply);
    if (len < 2) {
      s5sock.close();
      throw new IOException("Bad reply from SocksV5 server");
    }
    if (neg_reply[1] == (byte)255) {
      s5sock.close();
      throw new IOException("No supported method for SocksV5 server");
    }
    // Username/password sub-negotiation: version 1, the user id length and bytes, then the
    // password length and bytes, each length in one byte. User "ab" with password "xyz" gives the
    // 8-byte message 1,2,'a','b',3,'x','y','z'.
    if (neg_reply[1] == 2 && this.socksv5_userid != null &&
	this.socksv5_password != null) {		// need to signon?
      byte[] uid, pwd;
      try {
	// ISO8859_1 encodes each character as one byte, so the byte counts match the string lengths.
	uid = this.socksv5_userid.getBytes("ISO8859_1");
	pwd = this.socksv5_password.getBytes("ISO8859_1");
      }
      catch (UnsupportedEncodingException uex) {
	s5sock.close();
	IOException iox = new IOException("Error encoding userid/password - "+this.socksv5_userid);
	iox.initCause(uex);
	throw (iox);
      }
      byte[] logon_cmd = new byte[3 + uid.length + pwd.length];
      logon_cmd[0] = 1;
      logon_cmd[1] = (byte)uid.length;
      System.arraycopy(uid, 0, logon_cmd, 2, uid.length);
      logon_cmd[2 + uid.length] = (byte)pwd.length;
      System.arraycopy(pwd, 0, logon_cmd, 3 + uid.length, pwd.length);
      s5_outs.write(logon_cmd);

      // The status byte of the sub-negotiation reply must be 0 for success.
      byte[] subneg_reply = new byte[2];
      len = s5_ins.read(subneg_reply);
      if (len < 2) {
	s5sock.close();
	throw new IOException("SocksV5 userid/password error - short");
      }
      if (subneg_reply[1] != 0) {
	s5sock.close();
	throw new IOException("SocksV5 userid/password error - "+subneg_reply[1]);
      }
    }
    // The CONNECT request is sent only after method 0 was chosen, or after method 2 was chosen and
    // its exchange completed.
    if (neg_reply[1] == 0 || neg_reply[1] == 2) {
      byte[] host = null;
      byte[] hostaddr = null;
      // Local resolution is tried first; if the name cannot be resolved here, it is sent as a
      // domain name so the proxy resolves it.
      try {
	InetAddress hosta = InetAddress.getByName(hostname);
	hostaddr = hosta.getAddress();
      }
      catch (UnknownHostException uhx) {
	try {
	  host = hostname.getBytes("ISO8859_1");
	}
	catch (UnsupportedEncodingException uex) {
	  s5sock.close();
	  IOException iox = new IOException("Error encoding hostname - "+hostname);
	  iox.initCause(uex);
	  throw (iox);
	}
      }
      // The IPv4 form is 10 bytes (4 header, 4 address, 2 port). The domain form is 4 header
      // bytes, 1 length byte, the name and 2 port bytes, so a 9-character name gives 7+9 = 16
      // bytes.
      byte[] cmd;
      if (hostaddr != null) {
	cmd = new byte[10];
      }
      else {
	cmd = new byte[7 + host.length];
      }
      // Header: version 5, command 1 (connect) and reserved 0, followed by the address type set
      // below, 1 for IPv4 or 3 for a domain name.
      cmd[0] = 5;
      cmd[1] = 1;
      cmd[2] = 0;
      if (hostaddr != null) {
	cmd[3] = 1;
	System.arraycopy(hostaddr, 0, cmd, 4, 4);
	cmd[8] = (byte)(this.portnum >> 8);
	cmd[9] = (byte)(this.portnum);
      }
      else {
	cmd[3] = 3;
	cmd[4] = (byte)host.length;
	System.arraycopy(host, 0, cmd, 5, host.length);
	cmd[5 + host.length] = (byte)(this.portnum >> 8);
	cmd[6 + host.length] = (byte)(this.portnum);
      }
      s5_outs.write(cmd);

      // Reads the fixed reply header plus the first byte of the bound address; reply[1] must be 0
      // for success and reply[3] gives the address type.
      byte[] reply = new byte[5];
      len = s5_ins.read(reply);
      if (len < 5) {
	s5sock.close();
	throw new IOException("Error in SocksV5 reply - short");
      }
      if (reply[1] != 0) {
	s5sock.close();
	throw new IOException("Error in SocksV5 reply - code="+reply[1]);
      }
      // skip the rest of the bound address and port; one address byte is already read
      if (reply[3] == 1) {
	// IPv4 has 4 address bytes and 2 port bytes, so 5 remain.
	s5_ins.skip(5);
      }
      else if (reply[3] == 3) {
	// For a domain, reply[4] was the name length and the name plus the 2-byte port follow; a
	// length of 12 skips 14 bytes.
	s5_ins.skip((0xff & reply[4]) + 2);
      }
      else if (reply[3] == 4) {
	// IPv6 has 16 address bytes and 2 port bytes, so 17 remain.
	s5_ins.skip(17);
      }
      else {
	// Unknown type: discards whatever bytes are already available.
	s5_ins.skip(s5_ins.available());
      }
    }

    return(s5sock);
  }

  /**
   * Sends one framed message, a size prefix for len followed by len bytes of b starting at off, in
   * a single write on the stream.
   */
  public void write(byte[] b, int off, int len)
    throws IOException {
    int xmitoff = 0;
    
    // Working from a local copy means a close() that nulls outp during the call does not change
    // the stream this call uses.
    OutputStream os = outp;

    if (os != null) {
      // len+4 covers the longest prefix plus the payload.
      if (this.xmitbuf.length < len+4) {
	this.xmitbuf = new byte[len+4];
      }
      // NOTE:  Length coding scheme.
      // Values less than 128 are transmitted in one byte.
      // Values less than 16384 are transmitted in two bytes.
      // Values less than 4194304 are transmitted in three bytes.
      // Larger values are transmitted in four bytes.
      // To indicate continuation of lower order 7 bits, top bit is set.
      if (len < 128) {				// one byte format
	this.xmitbuf[xmitoff++] = (byte)len;
      }
      else if (len < 16384) {			// two byte format
	// Example: len 300 is split into 7-bit groups, low group first. 300 & 0x7f is 44, sent as
	// 44|0x80 = 0xAC, then 300 >> 7 is 2, sent as 0x02 with the top bit clear to end the prefix.
	this.xmitbuf[xmitoff++] = (byte)((len & 0x7f) | 0x80);
	this.xmitbuf[xmitoff++] = (byte)((len >> 7) & 0x7f);
      }
      else if (len < 4194304) {			// three byte format
	this.xmitbuf[xmitoff++] = (byte)((len & 0x7f) | 0x80);
	this.xmitbuf[xmitoff++] = (byte)(((len >> 7) & 0x7f) | 0x80);
	this.xmitbuf[xmitoff++] = (byte)((len >> 14) & 0x7f);
      }
      else {					// four byte format
	// The last byte carries bits 21 to 27 of len.
	this.xmitbuf[xmitoff++] = (byte)((len & 0x7f) | 0x80);
	this.xmitbuf[xmitoff++] = (byte)(((len >> 7) & 0x7f) | 0x80);
	this.xmitbuf[xmitoff++] = (byte)(((len >> 14) & 0x7f) | 0x80);
	this.xmitbuf[xmitoff++] = (byte)((len >> 21) & 0x7f);
      }
      System.arraycopy(b, off, this.xmitbuf, xmitoff, len);
      os.write(this.xmitbuf, 0, xmitoff + len);
    }
    else {
      // Thrown when there is no connected stream, as after close() or a failed stream fetch.
      throw new IOException();
    }
  }

  /**
   * Receives one framed message into b at off, storing at most len bytes, and returns the full
   * message size from the prefix; a result larger than len means the tail was discarded.
   */
  public int read(byte[] b, int off, int len)
    throws IOException {
    int msg_len = 0;
    int l;
    int read_to_go;
    int skip_to_go;
    int cur_off;
    InputStream is = inp;

    if (is != null) {
      int shft = 0;
      do {		// NOTE:  See comments in write() about transmission length encoding
	// Each prefix byte adds its low 7 bits at the next higher position, and a set top bit means
	// another byte follows. For 0xAC 0x02 the result is 44 | (2 << 7) = 300.
	l = is.read();
	// End of stream inside the prefix or the payload is reported as an IOException, not as a short
	// count.
	if (l == -1) {
	  throw new IOException();
	}
	msg_len |= (l & 0x7f) << shft;
	shft += 7;
      } while ((l & 0x80) == 0x80);
      read_to_go = msg_len;
      cur_off = off;
      // Example: a 300-byte message read with len 100 stores 100 bytes, skips the other 200 and
      // returns 300.
      if (msg_len > len) {	// cannot read all of message - truncate
	read_to_go = len;
      }
      skip_to_go = msg_len - read_to_go;
      // The stream may deliver fewer bytes per call, so reading loops until the stored part is
      // complete.
      while (read_to_go > 0) {
	l = is.read(b, cur_off, read_to_go);
	if (l == -1) {
	  throw new IOException();
	}
	cur_off += l;
	read_to_go -= l;
      }
      // Discarding the excess keeps the stream aligned on the next message's prefix.
      while (skip_to_go > 0) {
	l = (int)is.skip(skip_to_go);
	// skip() may return 0 without reaching end of stream, so one byte is read instead, both to
	// make progress and to detect end of stream.
	if (l == 0) {
	  l = (is.read() == -1) ? -1 : 1;
	}
	if (l == -1) {
	  throw new IOException();
	}
	skip_to_go -= l;
      }
      return(msg_len);
    }
    else {
      throw new IOException();
    }
  }

 /**
  * Releases only the socket that matches the instance's mode. A closed client can be opened again;
  * a server needs initServerSocket again before listen(), which throws while server_sock is null.
  */
 public void close()	throws IOException {
	if ( this.is_server_sock ) {
		if ( this.server_sock != null ) {
			this.server_sock.close();
			this.server_sock = null;
		}
	} else {
		if ( this.sock != null ) {
			this.sock.close();
			this.sock = null;
			this.inp = null;
			this.outp = null;
		}
	}
	}

   /************************************************************************/
  /*                                                                      */
  /* initServerSocket() SETUPS THE SERVER TCP SOCKET WHERE THE CALLER IS  */
  /* WILLING TO ACCEPT CONNECTIONS TO THIS TYPE OF TCP SOCKET             */
  /*                                                                      */
  /*    PARMS -  default_portnum  -  The port number which the TCP socket */
  /*                                 service listens on                   */
  /*             init_str         -  The string which given in the config  */
  /*                                 file after the transport plugin name */
  /*                                                                      */
  /*    RETURNS - None                                                    */
  /*                                                                      */
  /*    THROWS    TWGInitParmException - If there is a problem with any   */
  /*                                     of the init parameters given     */
  /*              IOException          - If there is an issue with the     */
  /*                                     Server Socket                    */
  /************************************************************************/

  public void initServerSocket(int default_portnum, String init_str)
    throws IOException, TWGInitParmException {

    this.portnum = default_portnum;

    InetAddress localInterfaceAddr = null;

    if (init_str != null && init_str.trim().length() > 0) {
      // Same token layout as initSocket, port or "*" first and then options. -allowedAddress and
      // -allowedRange add entries to allowed_addr; -interface and -address choose the local bind
      // address, and "*" or a lookup failure leaves it null.
      StringTokenizer st = new StringTokenizer(init_str);
      try {
	String s = st.nextToken();
	if (!s.equals("*")) {
	  try {
	    this.portnum = Integer.parseInt(s);
	  }
	  catch (NumberFormatException n) {
	    throw new TWGInitParmException("TWGTCPSocket.initServerSocket: Bad port number "+s+" in Initialization string - "+init_str, n);
	  }
	}
	while (st.hasMoreTokens()) {
	  s = st.nextToken();
	  // When the flag is the last token the guard fails and the flag is ignored.
	  if (s.equals("-allowedAddress") && st.hasMoreTokens()) {
	    try {
	      s = st.nextToken();
	      if (this.allowed_addr == null) {
		this.allowed_addr = new Vector();
	      }
	      InetAddress a = InetAddress.getByName(s);
	      Long v = new Long(getIPFromInetAddress(a));
	      // A single address is stored twice, as a range whose low and high bounds are equal.
	      this.allowed_addr.addElement(v);
	      this.allowed_addr.addElement(v);
	    }
	    catch (UnknownHostException uhx) {
	      throw new TWGInitParmException("TWGTCPSocket.initServerSocket: Bad allowedAddress - "+s, uhx);
	    }
	  }
	  else if (s.equals("-allowedRange") && st.hasMoreTokens()) {
	    try {
	      s = st.nextToken();
	      if (this.allowed_addr == null) {
		this.allowed_addr = new Vector();
	      }
	      InetAddress a = InetAddress.getByName(s);
	      Long v = new Long(getIPFromInetAddress(a));
	      this.allowed_addr.addElement(v);
	      s = st.nextToken();
	      a = InetAddress.getByName(s);
	      v = new Long(getIPFromInetAddress(a));
	      this.allowed_addr.addElement(v);
	    }
	    catch (UnknownHostException uhx) {
	      throw new TWGInitParmException("TWGTCPSocket.initServerSocket: Bad allowedRange - "+s, uhx);
	    }
	  }

	  else if (s.equals("-interface") && st.hasMoreTokens()) {
	      String interface_name = st.nextToken();
	      if (!interface_name.equals("*")) {
	        try {
	          NetworkInterface ni  =  NetworkInterface.getByName(interface_name);
	          if (ni != null) {
	            Enumeration e = ni.getInetAddresses();
	            // Takes the first IPv4 address of the named interface; an unknown name makes
	            // getByName return null and leaves the bind address null.
	            while (e.hasMoreElements() && localInterfaceAddr == null) {
	              InetAddress ia  =  (InetAddress) e.nextElement();
	              if (ia instanceof Inet4Address) {
	        		  localInterfaceAddr  =   InetAddress.getByAddress(ia.getAddress());
	              }
	            }
	          }
	        }
	        catch (SocketException se) {
	          // Interface lookup failures are logged and fall back to binding all addresses
	          // instead of failing the init.
	          TWGRas.error(TWGRas.NETIPC,"TWGTCPSocket.initServerSocket Invalid interface in init string:"+interface_name+
	        		  ". Using default value");
	          localInterfaceAddr =  null;
	        }
	        catch (UnknownHostException uhe) {
	          TWGRas.error(TWGRas.NETIPC,"TWGTCPSocket.initServerSocket Invalid interface in init string:"+interface_name+
	        		  ". Using default value");
	          localInterfaceAddr =  null;
	        }
	        
	      }
	    }
	  
	  else if (s.equals("-address")) {
		  // Unlike -interface, this flag has no hasMoreTokens guard, so a missing value ends
		  // parsing with a TWGInitParmException.
		  String address_name = st.nextToken();
	      if (!address_name.equals("*")) {
	        try {
	          localInterfaceAddr  =  InetAddress.getByName(address_name);
	          // An address that resolves but belongs to no local interface is dropped, so binding
	          // falls back to all local addresses.
	          if (NetworkInterface.getByInetAddress(localInterfaceAddr) == null)
	            localInterfaceAddr  =  null;
	        }
	        catch (UnknownHostException uhe) {
	          TWGRas.error(TWGRas.NETIPC,"TWGTCPSocket.initServerSocket Invalid host address in init string:"+address_name+
	        		  ". Using default value");
	          localInterfaceAddr =  null;
	        }
	        catch (SocketException se) {
	          TWGRas.error(TWGRas.NETIPC,"TWGTCPSocket.initServerSocket Invalid host address in init string:"+address_name+
	        		  ". Using default value");
	          localInterfaceAddr =  null;
	        }
	      }

      }
	}
      }
      catch (NoSuchElementException nsex) {
	throw new TWGInitParmException("TWGTCPSocket.initServerSocket: Missing parameter value in init - "+init_str, nsex);
      }
    }
    // A re-init closes any earlier listening socket before binding the new one.
    if (this.server_sock != null) {
      this.server_sock.close();
      this.server_sock = null;
    }
    
    TWGRas.debug(TWGRas.NETIPC,"TWGTCPSocket.initServerSocket Setting up socket on : "+
    		localInterfaceAddr +":" + this.portnum);

    // A backlog of 0 makes ServerSocket use its implementation default, and a null address binds
    // every local address.
    this.server_sock = new ServerSocket(this.portnum, 0/*queue length*/, localInterfaceAddr);
    this.is_inited = true;
    this.is_server_sock = true;
  }

  public TWGTCPSocket listen()
    throws IOException {
    if (!this.is_server_sock) {
      throw new IOException("TWGTCPSocket not server socket");
    }
    if (!this.is_inited) {
      throw new IOException("TWGTCPSocket not initialized");
    }

    // Blocks in accept() until a permitted peer connects, closing refused connections along the
    // way, and returns a new client-mode instance for it; the listening socket stays open for
    // later calls.
    ServerSocket ss = this.server_sock;
    if (ss == null) {
      throw new IOException("TWGTCPSocket.ServerListen: no server socket");
    }
    Socket s = null;
    while (s == null) {
      s = ss.accept();
      if (this.allowed_addr != null) {
	long addr = getIPFromInetAddress(s.getInetAddress());
	boolean good = false;
	// Ranges are checked pair by pair until one contains the peer; the comparisons unbox the Long
	// bounds.
	for (int i = 0; !good && i < this.allowed_addr.size(); i += 2 ) {
	  Long lo = (Long)this.allowed_addr.elementAt(i);
	  Long hi = (Long)this.allowed_addr.elementAt(i + 1);
	  if (addr >= lo && addr <= hi) {
	    good = true;
	  }
	}
	if (!good) {
	  s.close();
	  s = null;
	}
      }
    }
    // Accepted connections get the same no-delay and timeout settings as outgoing ones.
    s.setTcpNoDelay(true);
    s.setSoTimeout(MAX_SESSION_INACTIVITY_TIME);
    return (new TWGTCPSocket(s));
  }

  /**
   * For a connected instance this names the peer, for a listening instance the address it is bound
   * to, and otherwise it returns the fixed string "localhost".
   */
  public String getHostname() {
    if (this.sock != null) {
      return (this.sock.getInetAddress().getHostName());
    }
    else if (this.server_sock != null) {
      return (this.server_sock.getInetAddress().getHostName());
    }
    else {
      return ("localhost");
    }
  }

  /**
   * Same choice as getHostname() but returns the numeric address text, still falling back to
   * "localhost".
   */
  public String getHostAddress() {
    if (this.sock != null) {
      return (this.sock.getInetAddress().getHostAddress());
    }
    else if (this.server_sock != null) {
      return (this.server_sock.getInetAddress().getHostAddress());
    }
    else {
      return ("localhost");
    }
  }

  private static long getIPFromInetAddress(InetAddress ia) {
    byte[] b = ia.getAddress();
    long v = (((long)b[0]) & 0xffl) << 24 |
             (((long)b[1]) & 0xffl) << 16 |
             (((long)b[2]) & 0xffl) << 8  |
             (((long)b[3]) & 0xffl);
    return (v);
  }
}
