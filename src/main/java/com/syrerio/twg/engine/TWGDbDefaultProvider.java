/*
 * Returns the JDBC subname and subprotocol straight from two configuration properties.
 */
package com.syrerio.twg.engine;

public class TWGDbDefaultProvider
	implements TWGDbProvider
{

	public String getJdbcSubname()
	{
		return TWGConfigProperties.get("twg.database.odbc.name");
	}

	public String getJdbcSubprotocolName()
	{
            return TWGConfigProperties.get("twg.database.jdbc.subprotocol");
	}

	
}
