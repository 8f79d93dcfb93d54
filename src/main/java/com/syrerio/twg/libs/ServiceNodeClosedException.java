package com.syrerio.twg.libs;

/**
 * The service node (or the connection to the IPC core beneath it) is closed.
 */
public class ServiceNodeClosedException extends ServiceNodeException {

	public ServiceNodeClosedException() {
		super();
	}

	public ServiceNodeClosedException(String msg) {
		super(msg);
	}
}
