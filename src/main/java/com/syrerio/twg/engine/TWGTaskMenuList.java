/*
 * Keeps an ordered list of menu label keys, each with an integer sort weight and an accessibility
 * key, held in three parallel arrays that are either all null or all the same length. The list is
 * built from a "key,weight|key,weight" string or from a stream written by flatten. flatten writes
 * it back either raw or localized, and the index accessors read single entries with range checks.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.io.UTFDataFormatException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

public class TWGTaskMenuList {

   // list of keys and sort order
   private String[] keys = null;
   private int[] weights = null;
   private String[] accessible_keys = null;

   /**
    * Written in place of the count to mark the second stream layout, which adds an accessibility
    * string per entry; version 1 output never writes a negative count, so -1 cannot be mistaken
    * for a length.
    */
   private static final int VERSION2 = -1;

   /**
    * Leaves all arrays null, so the list counts as empty: flatten writes a count of 0 and toString
    * reports it as empty.
    */
   public TWGTaskMenuList() {
      ;
   }

   /**
    * Parses entries split on '|', so "Run,10|Stop, 5" gives keys Run and Stop with weights 10 and
    * 5. A null string leaves the list empty, while a string with no tokens, or an entry lacking a
    * comma or a number, throws.
    */
   public TWGTaskMenuList(String list) throws TWGTaskException {

      TWGRas.debugH(4L, "TWGTaskMenuList.TWGTaskMenuList: " + list);

      if (list != null) {
         StringTokenizer tok = new StringTokenizer(list, "|");

         int num = tok.countTokens();
         if (num != 0) {
            keys = new String[num];
            weights = new int[num];
            accessible_keys = new String[num];
         } else {
            throw new TWGTaskException("Invalid string label list: " + list);
         }

         for (int i=0; i<num; i++) {
            String pair = tok.nextToken().trim();
            // Splitting at the last comma lets a key contain commas itself: "a,b,3" gives key
            // "a,b" and weight 3.
            int commaIndex = pair.lastIndexOf(',');
            if (commaIndex == -1) {
               throw new TWGTaskCreationException("Invalid string label list: " + pair);
            }
            keys[i] = pair.substring(0,commaIndex).trim();
            // The accessibility key is derived by suffix, the same way a version 1 stream restores
            // it.
            accessible_keys[i] = keys[i] + "TMLAccessibilityDesc";

            try {
               weights[i] = Integer.parseInt(pair.substring(commaIndex+1).trim());
            } catch (NumberFormatException notNum) {
               throw new TWGTaskCreationException("Number expected for sorting factor: " + pair, notNum);
            }
         }
      }
   }

   /**
    * Reads what flatten wrote: a count, then for each entry a UTF key, in version 2 a UTF
    * accessibility string, then an int weight. A count of 0, or a negative count other than the
    * marker, leaves the arrays null.
    */
   public TWGTaskMenuList(TWGByteArrayInputStream buffer)
      throws TWGPersistentObjectRestoreException
   {
      int ver = 1;
      int length = buffer.readInt();  // gather size of list
      if ( (length < 0) && (length == VERSION2) ) {
         ver = VERSION2;
         length = buffer.readInt();  // gather real size of list
      }
      if (length > 0) {
         keys = new String[length];
         weights = new int[length];
         accessible_keys = new String[length];
         for (int i=0; i<length; i++) {
            try {
               keys[i] = buffer.readUTF();
               if (ver == VERSION2) {
                  accessible_keys[i] = buffer.readUTF();
               } else {
                  accessible_keys[i] = keys[i] + "TMLAccessibilityDesc";
               }
            } catch (UTFDataFormatException ioe) {
               TWGRas.error(4L, "Exception caught while creating TWGTaskMenuList from input byte stream", ioe);
               throw new TWGPersistentObjectRestoreException("Error restoring TWGTaskMenuList", ioe);
            }
            weights[i] = buffer.readInt();
         }
      }
   }

   /**
    * Without a locale, writes the version 1 layout of key and weight only. With a locale, writes
    * the marker and, for each entry, the label and accessibility text looked up for that locale,
    * so a later restore holds translated text in place of the keys.
    */
   public void flatten(TWGByteArrayOutputStream data, MultiLocaleBundle bundle, Locale locale) {
      if (keys != null) {
         if (locale == null) {
            data.writeInt(keys.length);
            for (int i=0; i<keys.length; i++) {
               data.writeUTF(keys[i]);
               data.writeInt(weights[i]);
            }
         } else {
            data.writeInt(VERSION2);
            data.writeInt(keys.length);
            for (int i=0; i<keys.length; i++) {
               // Define the MultiLocaleBundle name and the string key
               int colonIndex = keys[i].lastIndexOf(':');
               // A key such as "bundle:label" names a shared bundle before its last colon and the
               // string key after it; keys without a colon use only the passed bundle.
               if (colonIndex != -1) {
                  String mlbName = keys[i].substring(0,colonIndex);
                  String tempKey = keys[i].substring(colonIndex+1);

                  // Check to see if the bundle is in the shared pool
                  MultiLocaleBundle mlb = null;
                  try {
                    mlb = MultiLocaleBundle.getSharedBundle(mlbName);
                  } catch (MissingResourceException mre) {
                     // Bundle not available; fall back below.
                  }

                  // Use the shared bundle to get the string if found.
                  // look into the options bundle if the MLB is null
                  if ( mlb == null ) {
                     // With neither a shared bundle nor a passed bundle, the raw key and
                     // accessibility key are written unchanged.
                     if ( bundle == null ) {
                        data.writeUTF(keys[i]);
                        data.writeUTF(accessible_keys[i]);
                     } else {
                        data.writeUTF(bundle.getString(locale, keys[i], keys[i]));
                        // A missing accessibility text becomes an empty string, while a missing
                        // label falls back to the key itself.
                        data.writeUTF(bundle.getString(locale, accessible_keys[i], ""));
                     }
                 } else {
                    data.writeUTF(mlb.getString(locale, tempKey, keys[i]));
                    data.writeUTF(mlb.getString(locale, tempKey + "TMLAccessibilityDesc", ""));
                 }
               } else {
                  if ( bundle == null ) {
                     data.writeUTF(keys[i]);
                     data.writeUTF(accessible_keys[i]);
                  } else {
                     data.writeUTF(bundle.getString(locale, keys[i], keys[i]));
                     data.writeUTF(bundle.getString(locale, accessible_keys[i], ""));
                  }
               }
               data.writeInt(weights[i]);
            }
         }
      } else {
         // An empty list writes just a count of 0, which restores to null arrays.
         data.writeInt(0);
      }
   }

   public String toString() {
      // Builds text such as "Run(10) | Stop(5)", with separators only between entries.
      String list = new String();
      if (keys != null) {
         for (int i=0; i<keys.length; i++) {
            list += keys[i];
            list += "(";
            list += String.valueOf(weights[i]);
            list += ")";

            if (i<keys.length-1) {
               list += " | ";
            }
         }
      } else {
         list = "-- Empty --";
      }
      return list;
   }

   public int getNestedCount() {
      // The nested count here is the length of the keys list.
      return (keys != null ? keys.length : 0);
   }

   /**
    * Returns null for an empty list or for an index outside 0 to length-1.
    */
   public String getKeyAt(int index) {
      if (keys != null
          && index < keys.length
          && index >= 0) {
         return keys[index];
      }
      return null;
   }

   public String getAccessibleKeyAt(int index) {
      if (accessible_keys != null
          && index < accessible_keys.length
          && index >= 0) {
         return accessible_keys[index];
      }
      return null;
   }

   /**
    * An out-of-range index returns -1, as does a stored weight of -1, so that result alone cannot
    * tell the two apart.
    */
   public int getWeightAt(int index) {
      if (weights != null
          && index < weights.length
          && index >= 0) {
         return weights[index];
      }
      return -1;
   }
}
