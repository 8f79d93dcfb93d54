/*
 * Builds content info objects for a rule base status list in two forms: a primary instance tied to
 * a named resource bundle, and a status-bearing instance that wraps one RuleBaseStatus. Each
 * constructor picks an image set from its own list of icon resource paths and records which form
 * it is. GetShadowRecord serializes the base-class shadow record behind a 4-byte offset and
 * appends the status bytes when a status is present. GetConShadowClass names the console class
 * that pairs with this object.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGContentInfoObject;
import com.syrerio.twg.engine.TWGImageSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

/**
 * The ContentInfoObject for the Rule Base status list.
 */

public class RuleBaseContentInfoObject extends TWGContentInfoObject
  implements RulesEngineConstants
{
	
	/**
	 * Stays null for the primary instance; only the secondary constructor sets it, and
	 * GetShadowRecord uses null to choose the record layout.
	 */
	private RuleBaseStatus status = null;
	
	String[] imgsPrimary = {
			"/com/syrerio/tec/aim/console/images/tec_ga16.gif",
			"/com/syrerio/tec/aim/console/images/tec_ga16.gif",
	};
	/**
	 * Icon paths for the status-bearing form; TWGImageSet.FindImageSet resolves the whole array
	 * into one image set.
	 */
	String[] imgsConfig = {
			"/com/syrerio/tec/aim/console/images/tec_ok16.gif",
			"/com/syrerio/tec/aim/console/images/tec_es16.gif",
			"/com/syrerio/tec/aim/console/images/tec_og16.gif"

	};

	TWGImageSet imgSetPrimary = null;
	TWGImageSet imgSetConfig = null;

	boolean isPrimary = false; 

  /*==================================================*/
  /* Constructors                                     */
  /*==================================================*/

  //--------------------------------------------------
  // Primary constructor
  //--------------------------------------------------

  public RuleBaseContentInfoObject(long beanID, 
  																 LongValueSet oids)
    throws InvalidObjectIDException
  {
    super("TEC_CONSOLE_TASK_NAME", "com.syrerio.tec.aim.common.TECRulesBundle", beanID, oids, true);
    
    isPrimary = true;
    
    // Lookup failures are logged, not rethrown, so the object is still built but without an image
    // set applied.
    try {
			imgSetPrimary = TWGImageSet.FindImageSet(imgsPrimary);
			setImageSet(imgSetPrimary.PersistID());
    } catch (Exception ex) {
      TWGRas.error(268435456L, "RuleBaseContentInfoObjectHandler.ctor: " +
        "caught Exception!", ex);
    }

    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entryExit(268435456L, "RuleBaseContentInfoObject.ctor");
  }
  
  
  //--------------------------------------------------
  // Secondary constructor
  //--------------------------------------------------

  public RuleBaseContentInfoObject(String name,
	  														 long bean_id,
                               LongValueSet oids,
                               RuleBaseStatus status) 
  	throws InvalidObjectIDException
  {
  	// Passes a null bundle and false where the primary constructor passes a bundle name and true.
  	super(name, null, bean_id, oids, false);
  	this.status = status;
  	
    isPrimary = false;
    
  	try {
  		imgSetConfig = TWGImageSet.FindImageSet(imgsConfig);
  		setImageSet(imgSetConfig.PersistID());
  	} catch (Exception ex) {
  		TWGRas.error(268435456L, "RuleBaseContentInfoObjectHandler.ctor: " +
  				"caught Exception!", ex);
  	}
  	
   }
  

  ///////////////////////////////////////////////////////////////////////////
  // Instance Methods
  ///////////////////////////////////////////////////////////////////////////


  ///////////////////////////////////////////////////////////////////////////
  // Method GetConShadowClass
  ///////////////////////////////////////////////////////////////////////////

  public String GetConShadowClass()
  {
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entryExit(268435456L, "RuleBaseContentInfoObject.GetConShadowClass");
    return "com.syrerio.tec.aim.console.RuleBaseConContentInfoObject";
  } // end of method GetConShadowClass


  ///////////////////////////////////////////////////////////////////////////
  // Method GetShadowRecord
  ///////////////////////////////////////////////////////////////////////////

  public byte[] GetShadowRecord(Locale locale)
  {
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.entry(268435456L, "RuleBaseContentInfoObject.GetShadowRecord");

    IntelByteBuffer ibb = null;
    int len = 0;
    try 
    {
      // The base-class record is copied in unchanged; this method only wraps it.
      byte[] superbuf = super.GetShadowRecord(locale);

        //first 4 bytes - offset to status - 0 if primary instance
        //next superbuf.length bytes - buffer of "super" info
        //next n bytes; status ibb 
			len = 4; 
			len += superbuf.length;
			if (TWGRas.isDebugEnabledH(268435456L)) 
				TWGRas.debugH(268435456L, 
						"RuleBaseContentInfoObject.GetShadowRecord: status=" + status);

			// Example: a 100-byte base record and a 20-byte status give len 4 + 100 + 20 = 124;
			// without a status len stays 104.
			if (status != null) {
				len += status.getIntelByteBufferSize();
			}
			ibb = new IntelByteBuffer(len);

			if (status != null) {
				// The offset points just past the copied base record, for example 104 for a
				// 100-byte base record, so a reader can jump straight to the status bytes; 0 tells
				// it there are none.
				int offset = 4 + superbuf.length;
				ibb.WriteLONG(offset);

				if (TWGRas.isDebugEnabledH(268435456L)) 
					TWGRas.debugH(268435456L, 
							"RuleBaseContentInfoObject.GetShadowRecord: offset =" +
							offset + " len=" + len);
			} else
				ibb.WriteLONG(0);

			ibb.WriteCHARArray(superbuf);

			// Written last so its bytes start exactly at the offset stored in the first 4 bytes.
			if (status != null)
				status.writeIntelByteBuffer(ibb);

			if (TWGRas.isDebugEnabledH(268435456L)) {
				TWGRas.debugH(268435456L, 
						"RuleBaseContentInfoObject.GetShadowRecord: ibb.size=" + 
						ibb.GetBuffer().length);
				TWGRas.debugH(268435456L, 
						"RuleBaseContentInfoObject.GetShadowRecord: ibb=" + 
						IntelByteBuffer.BytesToString(ibb.GetBuffer()));
			}

    } 
    catch (Exception ex) 
    {
			TWGRas.error(268435456L, "RuleBaseContentInfoObject.GetShadowRecord: " +
					"caught Exception!", ex);
    }
    if (TWGRas.isDebugEnabled(268435456L))
      TWGRas.exit(268435456L, "RuleBaseContentInfoObject.GetShadowRecord");
    // Null comes back only when an exception occurs before the buffer is allocated, for example if
    // the base record cannot be produced.
    return (ibb == null) ? null : ibb.GetBuffer();
  } // end of method GetShadowRecord

} // end of class RuleBaseContentInfoObject
