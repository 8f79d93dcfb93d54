package com.syrerio.twg.libs;

/**
 * A logon accepted by a {@link TWGIPCSecurity}: what its session may do.
 */
public interface TWGIPCSecurityLogon {

	/** true if the session may send commands to this destination */
	public boolean IsDestinationAuthorized(String dest_addr);

	public boolean isSuperUser();
}
