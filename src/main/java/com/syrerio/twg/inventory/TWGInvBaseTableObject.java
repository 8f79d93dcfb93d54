package com.syrerio.twg.inventory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TWGInvBaseTableObject implements Serializable
{
	String	name;
	String	tokenname;

	public TWGInvBaseTableObject()
	{
		super();
	}

	/**
	 * Both arguments must be non-null, since new String throws NullPointerException on null.
	 */
	public TWGInvBaseTableObject(String nme, String toknme)
	{
		super();
		name = new String(nme);
		tokenname = new String(toknme);
	}

	public String getTokenName()
	{
		return tokenname;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Throws NullPointerException if the object was built with the no-argument constructor and
	 * name was never set.
	 */
	public String toString()
	{
		return new String(name);
	}

	private void writeObject(ObjectOutputStream s)
		throws IOException
	{
		// There is no state information from the superclass to store.
		// Serialize this class by reading and writing each field...
		s.writeObject(name);
		s.writeObject(tokenname);
	}

	// Deserialize this class by reading each field and reconstructing...
	private void readObject(ObjectInputStream s)
		throws IOException, ClassNotFoundException
	{
		// Fields must be read in the same order writeObject wrote them: name first, then
		// tokenname.
		name = (String) s.readObject();
		tokenname = (String) s.readObject();
	}
}
