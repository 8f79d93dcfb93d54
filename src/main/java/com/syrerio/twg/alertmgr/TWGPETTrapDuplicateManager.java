/*
 * Remembers which PET traps have already been seen, keyed by the sender's GUID. It does this
 * through one static table shared by every instance. isDuplicate checks and records in one step
 * under the table's lock, with each GUID's entry deciding from sequence number, trap OID and time.
 * cleanup lets each entry trim its data for a given time.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.log.TWGRas;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class TWGPETTrapDuplicateManager {
	

		public static final long SIXTYSECONDSINMILLI = 60000;
		public static final long FIVEMINUTESINMILLI = 300000;
		/**
		 * Static, so every manager instance shares it; all access goes through synchronized blocks
		 * on this table.
		 */
		public static Hashtable overallHash = new Hashtable();
		
		public TWGPETTrapDuplicateManager() {
		}

		public boolean isDuplicate(GUID uuid, int inseqnumber, String intrapoid, long intimemilliseconds) {
			
			// ISO-8859-1 maps each byte to one char, so distinct GUID bytes give distinct keys.
			String ts = new String(uuid.getByteArray(), StandardCharsets.ISO_8859_1);
			synchronized(overallHash) {
				if(overallHash.containsKey(ts)) {
					
					UUIDSpecificData uuidsd = (UUIDSpecificData) overallHash.get(ts);
					if (uuidsd.isDuplicate(inseqnumber, intrapoid, intimemilliseconds)) {
						return true;
					}
					else
					{
						// A trap that is not a duplicate is recorded, so a repeat of it is caught
						// next time.
						add(ts, inseqnumber, intrapoid, intimemilliseconds);
						return false;
					}
				} 

				else {
					
					add(ts,inseqnumber, intrapoid, intimemilliseconds);
					return false;
				}
			}
		}
		/**
		 * Not synchronized itself; it relies on isDuplicate holding the table lock.
		 */
		private void add(String uuid, int inseqnumber, String intrapoid, long intimemilliseconds) {

			if(overallHash.containsKey(uuid)) {
				UUIDSpecificData uuidsd = (UUIDSpecificData) overallHash.get(uuid);
				uuidsd.add(inseqnumber, intrapoid, intimemilliseconds);
			} else {
				UUIDSpecificData uuidsd = new UUIDSpecificData();
				uuidsd.add(inseqnumber, intrapoid, intimemilliseconds);
				overallHash.put(uuid, uuidsd);
			}
		}
		
		
		
		/** Converts a long timestamp to a nice String for print displaying */
		private String dateformat(long timeinmillis)
		{
			Date d = new Date(timeinmillis);
			SimpleDateFormat df = new SimpleDateFormat();
			df.applyPattern("MM/dd/yyyy hh:mm:ss zzz");
			return df.format(d);
		}
		
	/* Runs the cleanup of the stored trap data for every UUID, given the current time.
	   	*/
	   public void cleanup(long currenttimeinmillis)
		{
			
			// Holding the lock keeps isDuplicate from changing the table during the scan.
			synchronized(overallHash) {
				Enumeration pettrapdata = overallHash.keys();
				
				while (pettrapdata.hasMoreElements()) {
					String uuid = (String) pettrapdata.nextElement();
					UUIDSpecificData uuidsd = (UUIDSpecificData) overallHash.get(uuid);
                    if (isDebugEnabled()) {
					    writeDebug("TWGPETTrapDuplicateManager : cleanup() for "+uuidsd.toString());
                    }
					uuidsd.cleanup(currenttimeinmillis);
				}
			}
		}
		
		public static boolean isDebugEnabled() {
		        
			if (TWGRas.isDebugEnabledH(128L)) {
					return true;
			}
			return false;
		}
			
		public static void writeDebug(String debugMessage) {
			if (isDebugEnabled()) {
			            TWGRas.debug(128L, debugMessage);
			}
		}
}
