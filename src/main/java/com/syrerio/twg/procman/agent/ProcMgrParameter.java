package com.syrerio.twg.procman.agent;

/**
 * A block of the information that the Process Manager agent returns for the configuration
 * request (version, process list schema, signal definitions). Each block is written in the
 * little-endian layout that the process manager console reads.
 */
public abstract class ProcMgrParameter {
    /**
     * The protocol version of this agent code; a client asking for a newer version is answered
     * in this one.
     */
    public static final long PROCMGR_VERSION = 0x00012000L;

    /**
     * Serializes the block for a client.
     *
     * @param versionCode
     *            the protocol version the client asked for
     * @return the block as the client reads it
     */
    public abstract byte[] serialize(long versionCode);

    /**
     * @return the version the reply is written in: the client's version, at most this agent's
     */
    protected static long replyVersion(long versionCode) {
        return Math.min(versionCode, PROCMGR_VERSION);
    }
}
