package com.syrerio.twg.engine.slp;

import java.net.InetAddress;

/**
 * An interface implemented by those service location requests that
 * keep lists of agents that have replied.
 */
interface Responder
{
    /**
     * Adds the {@link java.net.InetAddress InetAddress} of a Service
     * Agent (SA) or Directory Agent (DA) that has responded to this
     * request.
     *
     * @param responder the {@link java.net.InetAddress InetAddress} of a
     * Service Agent (SA) or Directory Agent (DA) that has responded
     * to this request.
     */
    void addResponder(InetAddress responder);

    /**
     * Determines whether a Service Agent (SA) or Directory Agent (DA)
     * has responded to this request.
     *
     * @param responder the {@link java.net.InetAddress InetAddress} of a
     * Service Agent (SA) or Directory Agent (DA).
     *
     * @return true if the Service Agent (SA) or Directory Agent (DA)
     * has responded to this request.
     */
    boolean hasResponded(InetAddress responder);

    /**
     * Clears all responders from this request.
     */
    void clearResponders();
}
