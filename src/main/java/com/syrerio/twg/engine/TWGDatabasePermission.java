package com.syrerio.twg.engine;

import java.security.BasicPermission;

/**
 * A named permission guarding database access. Its names follow the BasicPermission rules, so a
 * trailing "*" acts as a wildcard.
 */
public final class
TWGDatabasePermission
	extends BasicPermission
{
	// there's only one permission relative to the database
	// which is getting a connection
	public static final String GET_CONNECTION = "getConnection";


	public
	TWGDatabasePermission(String name)
	{
		super(name);
	}


	public
	TWGDatabasePermission(String name,
						  String actions)
	{
		super(name,actions);
	}
}
