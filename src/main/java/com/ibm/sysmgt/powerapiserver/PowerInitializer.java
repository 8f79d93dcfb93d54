/*
 * Server-side filler for a client's PowerData. The constructor resolves the MOID to a managed
 * object. initialize then asks PowerMgmtService for that object's supported tasks in the given
 * locale and stores a Hashtable copy of them in the PowerData.
 */
package com.ibm.sysmgt.powerapiserver;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInitializer;
import com.ibm.sysmgt.powerapi.PowerConst;
import com.ibm.sysmgt.powerapi.PowerData;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.log.TWGRas;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class PowerInitializer implements NFObjectAPIInitializer, PowerConst {

	protected long objectID;
	protected Locale locale = null;
	protected PowerMgmtService service;
	protected TWGManagedObject managedObject = null;

	public PowerInitializer(long targetMOID, Locale l, PowerMgmtService service) throws NFObjectAPIException {
		objectID = targetMOID;
		locale = l;
		this.service = service;
		TWGObject obj = TWGObject.FindObject( targetMOID );
		// No object, or an object of any other type, makes construction fail.
		if (obj != null && obj instanceof TWGManagedObject) {
			managedObject = (TWGManagedObject)obj;
		} else {
			throw new NFObjectAPIException("TWGManagedObject not found!");
		}
	}

	/**
	 * Changes only objectID; managedObject stays the one found by the constructor.
	 */
	public void set(long t) { objectID = t; }
	public void initialize(Object o) throws NFObjectAPIException {
		try {
			PowerData data = (PowerData)o;

			Map supported = new HashMap();
			try {
				// If this call fails, the empty map above is kept, so the client sees no supported
				// tasks.
				supported = service.getAllSupportedTasks( managedObject, locale );
			} catch (Exception e) {
				TWGRas.error(274877906944L, "PowerInitializer.initialize()", e);
			}
			// Hashtable rejects null keys and values; such an entry, or a null map, throws into
			// the outer catch.
			Hashtable pass = new Hashtable( supported );
			data.setData( pass );

		} catch (Exception e) {
			TWGRas.error(274877906944L, "PowerInitializer.initialize()", e);
			throw new NFObjectAPIException(e);
		}
	}

	public long getObjectID() {
		return objectID;
	}

	public Locale getLocale() {
		return locale;
	}

	public	TWGManagedObject	getManagedObject() { return( managedObject ); }
}
