/*
 * Supplies TCP session sockets under the driver name 'TCP'. initialize binds a listening
 * TWGTCPSocket on port 14247 unless the init string's first token overrides it. accept blocks on
 * that listener and wraps each peer in a TWGTCPSocketImpl. connect builds a TWGTCPSocketImpl from
 * its own init string and opens it to target. terminate closes the listener, so initialize must
 * run again before another accept.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.TWGInitParmException;

import java.io.IOException;

public class TWGTCPSocketImplFactory implements TWGSessionSocketImplFactory {
  public static final int DEFAULT_PORTNUM = 14247;
  private TWGTCPSocket svrSock;

  TWGTCPSocketImplFactory() {}

  public void initialize(String init_str) throws TWGInitParmException, IOException {
    this.svrSock = new TWGTCPSocket();
    this.svrSock.initServerSocket(TWGTCPSocketImplFactory.DEFAULT_PORTNUM, init_str);
  }

  public TWGSessionSocketImpl accept(byte[] handle) throws IOException {
    TWGTCPSocket s = this.svrSock.listen();
    return(new TWGTCPSocketImpl(s));
  }

  public TWGSessionSocketImpl connect(String target, String init_str) throws TWGInitParmException, IOException {
    TWGTCPSocketImpl sock = new TWGTCPSocketImpl(init_str);
    sock.open(target);
    return(sock);
  }

  public void terminate() throws IOException {
    this.svrSock.close();
    this.svrSock = null;
  }

  public String getDriverName() {
    return("TCP");
  }
}
