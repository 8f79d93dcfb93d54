package com.syrerio.twg.engine;

import java.security.cert.Certificate;

/**
 * <p>
 * This interface extends a session context for a client
 * connection to the IBM Director Agent 
 * </p><p>
 * Implementations of this class must have a public 
 * no-arg constructor. Registration is done with instances.
 * </p><p>
 * Implementations of this class must do full blocking
 * implementations of all blocking operations.
 * </p><p>
 * Lifecycle operations on implementations of this interface
 * (construction, destruction, starting, and closing
 * are done by other classes). These implementations cannot
 * rely upon any initialization or cleanup routines being called.
 * </p>
 * @see com.syrerio.twg.engine.SessionContext
 * @see com.syrerio.twg.engine.CIMSessionContextFactory
 */
public interface CIMSessionContext extends SessionContext {

	/**
	 * Certificate used for this session's client connection.
	 */
	public Certificate getCertificate();

	/**
	 * Reports whether this session supports the CIM profile at the given path.
	 */
	public boolean supportsCIMProfile(String profilePath);

	/**
	 * CIM namespace that this session's operations use.
	 */
	public String getNameSpace();
}
