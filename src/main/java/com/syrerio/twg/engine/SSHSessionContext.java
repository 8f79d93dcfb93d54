/*
 * Session context that also supplies an SSH key pair and a SecureSession.
 */
package com.syrerio.twg.engine;

import com.ibm.net.ssh.SecureSession;

import java.security.KeyPair;

public interface SSHSessionContext extends SessionContext
{

	public abstract KeyPair getSSHKeyPair();

	public abstract SecureSession getSecureSession();
}
