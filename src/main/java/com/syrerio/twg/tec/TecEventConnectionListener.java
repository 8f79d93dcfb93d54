package com.syrerio.twg.tec;

import java.net.Socket;

/**
 * Receives the sockets accepted by a TecEventConnection.
 */
public interface TecEventConnectionListener {
    public void processConnection( Socket incomingAgent );
}
