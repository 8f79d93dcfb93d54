/*
 * Tracks result notifications for a set of requests keyed by Long oid, writes a localized error
 * line to the client writer for each non-zero result, and lets one caller block until every
 * registered oid has reported. Callers register oids with add and then call waitForCompletion;
 * notifications from other threads raise complete and wake the waiter once it equals the set size
 * after receivedLast is set. The instance monitor guards all of this state.
 */
package com.syrerio.twg.engine.cli;

import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

public class CliManagedObjectActionListener implements TWGManagedObjectActionListener
{
	int complete =0;
	boolean receivedLast = false;
	/**
	 * Holds Long oids; a duplicate add collapses into one entry, so it counts once toward the size
	 * that completion is measured against.
	 */
	HashSet oidList = null;
	ResourceBundle nlsBundle = null;
	Locale locale = null;
	Writer clientOut = null;

	public CliManagedObjectActionListener( Writer out, Locale loc )
	{
		oidList = new HashSet();

		clientOut = out;
		
		try
		{
			// If the lookup for loc throws, the US bundle is loaded instead.
			nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS",loc);
		}
		catch( Exception e )
		{
			nlsBundle = ResourceBundle.getBundle("com.syrerio.twg.engine.cli.CliServiceNLS",Locale.US);
		}
	}

	/**
	 * After waitForCompletion sets receivedLast, later oids are dropped, which keeps the target
	 * count fixed while waiting.
	 */
	public void add(long oid)
	{
		synchronized(this)
		{
			if (receivedLast == false)
			{
				oidList.add(new Long(oid));
			}
		}
	}

	public void actionResultNofication(
		TWGManagedObject managedObject,
		Object requestIdentifier,
		int result)
	{
		if ( !(requestIdentifier instanceof Long) )
		{
			TWGRas.error(4L,"ServerCli.RequestAccessListener.actionResultNofication() Invalid request identifier object class: "+requestIdentifier);
			return;
		}

		synchronized (this)
		{
			Long oid = (Long)requestIdentifier;
			// Unregistered oids are logged and return before complete is raised, so they never
			// count toward completion.
			if (!oidList.contains(oid))
			{
				TWGRas.error(4L,"ServerCli.RequestAccessListener.actionResultNofication() Received notification for nonProcessed object "+oid);
				return;
			}

			try
			{
				// Result 0 writes nothing, 1 to 4 pick specific messages, and any other value gets
				// the general failure text. Each line is the message, a space, then the oid in
				// upper-case hex, e.g. oid 255 gives "... FF".
				switch( result )
				{
					case 0:
						break;
					case 3:
						clientOut.write(nlsBundle.getString("ERROR.RESULT_NOT_ACCESSABLE")+
							" "+Long.toHexString(oid.longValue()).toUpperCase() +"\n" );
						break;
					case 4:
						clientOut.write(nlsBundle.getString("ERROR.RESULT_NOT_AUTHORIZED")+
							" "+Long.toHexString(oid.longValue()).toUpperCase() +"\n" );
						break;	
					case 2:
						clientOut.write(nlsBundle.getString("ERROR.RESULT_NOT_AVAIL")+
							" "+Long.toHexString(oid.longValue()).toUpperCase() +"\n" );
						break;
					case 1:
						clientOut.write(nlsBundle.getString("ERROR.RESULT_UNSUPPORTED")+
							" "+Long.toHexString(oid.longValue()).toUpperCase() +"\n" );
						break;
					default:
						clientOut.write(nlsBundle.getString("ERROR.RESULT_FAILED")+
							" "+Long.toHexString(oid.longValue()).toUpperCase() +"\n" );
						break;
				}
			}
			catch( IOException e )
			{
			}

			// Every registered notification counts, including result 0. The waiter is woken only
			// once receivedLast is true.
			complete ++;
			if (complete == oidList.size() && receivedLast)
				notifyAll();
		}
	}
	public boolean waitForCompletion()
	{
		synchronized( this )
		{
			// If every result has already arrived, this returns at once without setting
			// receivedLast. On interrupt it logs, and it returns true in every case.
			if (complete < oidList.size())
			{
				try
				{
					receivedLast = true;
					wait();
				}
				catch( InterruptedException e )
				{
					TWGRas.error(4L,"ServerCli.RequestAccessListener.waitForCompletion() "+e);
				}
			}
		}

		return true;
	}
}
