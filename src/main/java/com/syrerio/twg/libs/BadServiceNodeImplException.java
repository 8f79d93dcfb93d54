package com.syrerio.twg.libs;

/**
 * No usable service node implementation: no factory is set, or the factory cannot serve nodes.
 */
public class BadServiceNodeImplException extends ServiceNodeException {

	public BadServiceNodeImplException(String msg) {
		super(msg);
	}
}
