package com.syrerio.twg.rcserver;

/**
 * Marks the classes of the remote-control server that talk to consoles. The console command
 * codes themselves (RC_CONSOLE_*) stand in RCServer, the transport return codes in
 * RCServerToClient.
 */
public interface RCConsoleConstants {
}
