package com.syrerio.twg.libs;

/**
 * A service node belongs to an option that is not installed (its classes cannot be loaded).
 */
public class ServiceNodeUninstalledOptionException extends ServiceNodeException {

	public ServiceNodeUninstalledOptionException(String msg, Exception cause) {
		super(msg, cause);
	}
}
