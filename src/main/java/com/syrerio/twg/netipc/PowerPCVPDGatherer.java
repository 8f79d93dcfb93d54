package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Vector;

/**
* Encapsulates the logic for retrieving information unique to the
* AIX PowerPC system from VPD.  This information consists of the
* system UUID, the system manufacturer and the system enclosure.
*
*/
public class PowerPCVPDGatherer {

   /**
    * Constant representing an unknown enclosure.
    */
   private static byte UNKNOWN_ENCL = (byte) 0x02;

   private VPDParser vpdParser = null;

   /**
   * Constructor for the PowerPCVPDGatherer.
   */
   public PowerPCVPDGatherer() {
      vpdParser = new VPDParser();
   }

    /**
    * Returns a byte array representation of the VPD attribute
    * called "MU" which is the system UUID on the AIX PowerPC system.
    *
    * @return The 16 byte UUID decoded from the 32 character "MU" value.
    */
   public byte[] getUUID() {
      byte[] uuid = new byte[16];
      String key = "";
      int length = 0;
      String uuidString = "";
       
      Vector uuidResult = vpdParser.getValue("System VPD","MU");
      if (uuidResult == null) {
	  uuidResult = vpdParser.getValue("System","MU");
      }
      // Result should be a vector of length 3
      if ((uuidResult != null) && (uuidResult.size() == 3)) {
         try {
             key = (String) uuidResult.get(0);
             length = ((Integer) uuidResult.get(1)).intValue();
             uuidString = (String) uuidResult.get(2);

             // if the key is "MU" and the value length is 32, then the UUID
             // is valid
             if ((key.equals("MU")) && (length == 32)) {
                uuid = stringToBytes(uuidString);
             }
         } catch (IndexOutOfBoundsException iobe) {
             TWGRas.error(TWGRas.NETIPC,
                "PowerPCVPDGatherer.getUUID:  " +
                "IndexOutOfBoundsException when processing vector = " +
                uuidResult.toString());
         }
      }
      return uuid;
   }

   /**
    * Returns the manufacturer of the system.  A manufacturer of "1980" or
    * one starting with "IBM" is reported as IBM.  If the manufacturer could
    * not be determined, an empty string is returned.
    *
    * @return The manufacturer of the system or an empty string.
    */
   public String getMfgID() {
      String key = "";
      int length = 0;
      String mfgid = "";
      String tempMfgid = "";

      Vector mfgidResult = vpdParser.getValue("System VPD","MN");
      if (mfgidResult == null) {
	  mfgidResult = vpdParser.getValue("System","MN");
      }
      if ((mfgidResult != null) && (mfgidResult.size() == 3)) {
         try {
            key = (String) mfgidResult.get(0);
            length = ((Integer) mfgidResult.get(1)).intValue();
            tempMfgid = (String) mfgidResult.get(2);

            // If the key is "MN" and the value length is less than or equal to
            // 10, then the machine name is valid
            if ((key.equals("MN")) && (length <= 10)) {
                mfgid = tempMfgid.trim();
            }

            // A manufacturer string of "1980" is treated as IBM
            if (mfgid.equals("1980")) {
                mfgid = "IBM";
            } else if (mfgid.startsWith("IBM")) {
                mfgid = "IBM";
            }
         } catch (IndexOutOfBoundsException iobe) {
            TWGRas.error(TWGRas.NETIPC,
               "PowerPCVPDGatherer.getMfgID:  " +
               "IndexOutOfBoundsException when processing vector = " +
               mfgidResult.toString());
         }
      } else {
         Vector brResult = vpdParser.getValue("System VPD", "BR");
         if ((brResult != null) && (brResult.size() == 3)) {
            try {
                key = (String) brResult.get(0);
                length = ((Integer) brResult.get(1)).intValue();
                tempMfgid = (String) brResult.get(2);

                // If the key is "BR" and the value length is 2, then the
                // brand ID is valid
                String brid = "";
                if ((key.equals("BR")) && (length == 2)) {
                    brid = tempMfgid.trim();
                }

                // If the brid starts with D, I, P, or X, then the
                // manufacturer is IBM
                if (brid.startsWith("D") ||
                    brid.startsWith("I") ||
                    brid.startsWith("P") ||
                    brid.startsWith("X")) {
                    mfgid = "IBM";
                }
            } catch (IndexOutOfBoundsException iobe) {
                TWGRas.error(TWGRas.NETIPC,
                   "PowerPCVPDGatherer.getMfgID:  " +
                   "IndexOutOfBoundsException when processing vector = " +
                   brResult.toString());
            }
         }
      }
      return mfgid;
   }

   /**
    * Returns the enclosure of the system.  This enclosure represents
    * the physical case or packaging that the system is contained in.
    * If the enclosure could not be determined, for any reason, then
    * the Unknown enclosure is returned.
    *
    * @return The enclosure of the system or UNKNOWN_ENCL
    */
   public byte getEnclosure() {
      byte enclosure = UNKNOWN_ENCL;
      String key = "";
      int length = 0;
      String tempEncl = "";

      Vector enclResult = vpdParser.getValue("System VPD","ET");
      if (enclResult == null) {
	  enclResult = vpdParser.getValue("System","ET");
      }
      if ((enclResult != null) && (enclResult.size() == 3)) {
         try {
            key = (String) enclResult.get(0);
            length = ((Integer) enclResult.get(1)).intValue();
            tempEncl = (String) enclResult.get(2);

            // If the key is "ET" and the value length is 2, then the
            // enclosure string is valid
            if ((key.equals("ET")) && (length == 2)) {
               byte[] encByteArray = stringToBytes(tempEncl);
               if (encByteArray != null) {
                 enclosure = encByteArray[0];
               }
            }
          } catch (NumberFormatException nfe) {
            TWGRas.error(TWGRas.NETIPC,
               "PowerPCVPDGatherer.getEnclosure:  " +
               "NumberFormatException when processing string = " +
               tempEncl);
          } catch (IndexOutOfBoundsException iobe) {
            TWGRas.error(TWGRas.NETIPC,
               "PowerPCVPDGatherer.getEnclosure:  " +
               "IndexOutOfBoundsException when processing vector = " +
               enclResult.toString());
         }
      }
      return enclosure;
   }

   /**
    * Converts a hex string to a byte array.  Each pair of hex characters
    * in the string is parsed into one byte in the byte array.  For instance,
    * the string 0f6c8032 would become the byte array [0f, 6c, 80, 32].
    *
    * @param value The string to copy to the byte array.
    * @return A byte array containing the string values, or null.
    */
   private byte[] stringToBytes(String value) {
      int length = 0;
      byte[] convertedArray = null;

      if (value != null) {
         String cstring = value.trim();
         length = ((cstring.length() + 1) / 2);
         if (cstring.length() == (length * 2)) {
            convertedArray = new byte[length];
            try {
               for (int i = 0; i < length; i++) {
                  convertedArray[i] = (byte) Integer.parseInt(
                                 cstring.substring(i*2, i*2 + 2), 16);
               }
             } catch (NumberFormatException nfe) {
                TWGRas.error(TWGRas.NETIPC,
                   "PowerPCVPDGatherer.stringToBytes:  " +
                   "NumberFormatException when processing string = " +
                   cstring);
                convertedArray = null;
             } catch (IndexOutOfBoundsException iobe) {
                TWGRas.error(TWGRas.NETIPC,
                   "PowerPCVPDGatherer.stringToBytes:  " +
                   "IndexOutOfBoundsException when processing string = " +
                   cstring);
                convertedArray = null;
             }
          } else {
             TWGRas.debugH(TWGRas.NETIPC,
                   "PowerPCVPDGatherer.stringToBytes:  string = " +
                   cstring + " must be an even length.");
          }
      }
      return convertedArray;
   }

   /**
   * Test method to show methods available.
   *
   * @param args [in] Command line arguments.
   */
   public static void main(String[] args) {
      PowerPCVPDGatherer gatherer = new PowerPCVPDGatherer();

      byte[] uuid = gatherer.getUUID();
      System.out.println("PowerPCVPDGatherer.main:  UUID byte array = " +
         IntelByteBuffer.BytesToString(uuid, 0,
            uuid.length));

      System.out.println("PowerPCVPDGatherer.main:  Manufacturer = " +
         gatherer.getMfgID());

      System.out.println("PowerPCVPDGatherer.main:  Enclosure = " +
         Integer.toHexString(gatherer.getEnclosure()));
   }
}
