package com.syrerio.twg.engine.slp;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * An interface implemented by those service location requests that
 * accept a response.
 */
interface Request
{
    /**
     * Adds a reply to this request.
     *
     * @param sourceAddress the {@link
     * java.net.InetAddress java.net.InetAddress} of
     * the replying machine.
     *
     * @param message the reply message.
     *
     * @exception com.syrerio.twg.engine.slp.ServiceLocationException 
     * if a protocol error was reported by <CODE>message</CODE>.
     */
    void addReply(InetAddress sourceAddress, Message message) throws ServiceLocationException;

    /**
     * Returns the {@link java.util.List List} of scope names that were 
     * specified when this request was instantiated.
     *
     * @return the {@link java.util.List List} of scope names that were
     * specified when this request was instantiated.
     */
    List getScopeList();

    /**
     * Returns a {@link java.util.Map Map} containing the replies to
     * this request.
     *
     * @return a {@link java.util.Map Map} containing the replies to
     * this request.
     */
    Map getReplies();
}
