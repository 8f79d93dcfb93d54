/*
 * Keeps the event server's settings (failover destinations, failover life span, forwarder retry
 * interval, event receive interval and count) in static fields that every instance shares, and
 * persists them in a commented properties file. The first construction resolves the file in the
 * data directory and reads it; later constructions do nothing because the file name is already
 * set. If the current file is missing, values are taken from the old file, which is then deleted,
 * and a new file is written. setFailoverServerDestinations replaces the destination list and
 * rewrites the whole file.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Event Server property file handler
 */
public class EventServerProperties {
   /**
    * Trace information's RAS header
    */
   private static final String EVENT_SERVER_PROPERTIES_RAS_HEADER = "EventServerProperties: ";

   /**
    * Location and name of the old property file, and name of the current property file
    */
   private static final String EVENT_SERVER_OLD_PROPERTY_PATH = "com" + File.separator + "tivoli"
         + File.separator + "twg" + File.separator + "alertmgr" + File.separator;

   /**
    * Looked up under the relative old path, so it resolves against the process working directory,
    * not the data directory.
    */
   private static final String EVENT_SERVER_OLD_PROPERTY_FILE = "TWGEventServer.properties";

   /**
    * Joined to the data directory by loadProperties to form propertyFileName.
    */
   private static final String EVENT_SERVER_PROPERTY_FILE = "EventServer.properties";

   /**
    * Optional properities
    */
   private static final String EVENT_SERVER_PROPERTY_FILE_TITLE = " Event Server properties file";

   /**
    * Destination keys are this prefix plus a zero-based ordinal, e.g.
    * event.failover.server.destination.1.
    */
   private static final String EVENT_SERVER_FAILOVER_SERVER_DESTINATION_START_RULE =
         "event.failover.server.destination.";

   /**
    * getProperties starts its scan at this key, and updateProperties always writes it and hangs
    * the destination comment on it.
    */
   private static final String EVENT_SERVER_FAILOVER_SERVER_DESTINATION =
         "event.failover.server.destination.0";

   private static final String EVENT_SERVER_FAILOVER_SERVER_DESTINATION_COMMENT = "#\n"
         + "# Destination address of server performing as a backup/failover server\n"
         + "# Oridinals are for enumeration only; must be zero based and contiguous\n"
         + "# Example: event.failover.server.destination.0=NETBIOS::NTSERVER3";

   /**
    * The old property file uses 'timetolive' where the current file uses 'lifespan'
    */
   private static final String EVENT_SERVER_OLD_FAILOVER_SERVER_LIFE_SPAN_RULE =
         "event.failover.server.timetolive";

   /**
    * Read only from the current file; updateProperties writes only this name, so migrated files
    * drop the old timetolive key.
    */
   private static final String EVENT_SERVER_FAILOVER_SERVER_LIFE_SPAN_RULE =
         "event.failover.server.lifespan";

   private static final String EVENT_SERVER_FAILOVER_SERVER_LIFE_SPAN_COMMENT = "#\n"
         + "# Time (in minutes) to place on all events forwarded to a failover server\n"
         + "# Default is 1440";

   private static final String EVENT_SERVER_FORWARDER_RETRY_INTERVAL_RULE =
         "event.forwarder.retry.interval";

   private static final String EVENT_SERVER_FORWARDER_RETRY_INTERVAL_COMMENT = "#\n"
         + "# Time (in minutes) to wait between retries of failed event forwarding\n"
         + "# Default is 5";

   private static final String EVENT_SERVER_EVENT_RECEIVE_INTERVAL_RULE =
         "event.receive.interval";

   private static final String EVENT_SERVER_EVENT_RECEIVE_INTERVAL_COMMENT = "#\n"
         + "# Time interval (in milliseonds) to meter event receive requests\n"
         + "# Default is 1000";

   private static final String EVENT_SERVER_EVENT_RECEIVE_COUNT_RULE = "event.receive.count";

   private static final String EVENT_SERVER_EVENT_RECEIVE_COUNT_COMMENT = "#\n"
         + "# Maximum number of event receive requests to honor within the receive interval\n"
         + "# Default is 10";

   /**
    * Optional properity values
    */
   private static final String[] _IPCS =
   { "NETBIOS", "TCPIP", "IPX" };

   /**
    * StringTokenizer treats each character as a delimiter, so this splits on any run of colons:
    * "NETBIOS::NTSERVER3" and "NETBIOS:NTSERVER3" both give two tokens.
    */
   private static final String _IPC_SEPARATOR = "::";

   /**
    * Static and non-null once loading has started, so all later instances skip loading and write
    * to the same file.
    */
   private static String propertyFileName = null;


   /**
    * Orginal constructor
    */
   public EventServerProperties() {
      // Only the first instance in the process actually reads the file; the rest see the already
      // loaded static values.
      loadProperties();
   }

   /**
    * Get failover destinations( network address )
    * 
    * @return failover server destinations, or null if there are none
    */
   public String[] getFailoverServerDestinations() {
      String[] destinations = null;
      // Setters replace the static Vector rather than mutating it, so this local reference stays
      // the same list throughout the copy.
      Vector temp = failoverDestinations;

      // An empty list yields null, not a zero-length array.
      if (!temp.isEmpty()) {
         destinations = new String[temp.size()];
         for (int i = 0; i < temp.size(); i++) {
            destinations[i] = (String) temp.elementAt(i);
         }
      }
      return destinations;
   }

   /**
    * Set failover destinations.
    * 
    * @param destinations failover servers
    */
   public void setFailoverServerDestinations(String[] destinations) {
      // Null, empty and malformed entries are dropped; a null array clears all destinations.
      Vector temp = new Vector();

      if (destinations != null) {
         for (int i = 0; i < destinations.length; i++) {
            String destination = destinations[i];
            if (destination != null && destination.length() > 0 && !syntaxError(destination)) {
               temp.addElement(destination);
            }
         }
      }
      // Replaces the list for every instance, since the field is static.
      failoverDestinations = temp;

      // Rewrites every setting, not just the destinations.
      updateProperties();
   }

   public int getFailoverLifeSpan() {
      return failoverLifeSpan;
   }

   public int getForwarderRetryInterval() {
      return forwarderRetryInterval;
   }

   public int getEventReceiveInterval() {
      return eventReceiveInterval;
   }

   public int getEventReceiveCount() {
      return eventReceiveCount;
   }

   /**
    * Load all property settings
    */
   private synchronized void loadProperties() {
      if (propertyFileName != null) {
         return;
      }

      // A null data directory leaves a bare file name, resolved against the working directory.
      String path = TWGEnvironment.getDataDirectory();
      if (path == null) {
         propertyFileName = EVENT_SERVER_PROPERTY_FILE;
      } else {
         // Avoids a doubled separator when the directory already ends with one.
         if (path.endsWith(File.separator)) {
            propertyFileName = path + EVENT_SERVER_PROPERTY_FILE;
         } else {
            propertyFileName =
                  path + File.separator + EVENT_SERVER_PROPERTY_FILE;
         }
      }

      File propFile = new File(propertyFileName);
      CommentedProperties props = new CommentedProperties();
      // Stays true on read errors other than a missing file, so whatever loaded is parsed and the
      // file is not rewritten.
      boolean fileFound = true;
      InputStream fis = null;
      try {
         fis = new FileInputStream(propFile);
         props.load(fis);
      } catch (FileNotFoundException e) {
         if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER + "file "
                  + propFile.getAbsolutePath() + " not found, will be created");
         }
         fileFound = false;
      } catch (IOException e) {
         TWGRas.error(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER
               + "Error loading file " + propFile.getAbsolutePath() + ", exception!", e);
      } finally {
         if (fis != null) {
            try {
               fis.close();
            } catch (IOException e) {
               TWGRas.error(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER
                     + "Error closing file " + propFile.getAbsolutePath() + ", exception!", e);
            }
            fis = null;
         }
      }

      // An existing file is only read; the file is written here only when it was missing, holding
      // migrated values or the defaults.
      if (fileFound) {
         getProperties(props, false);
      } else {
         migrateProperties();
         updateProperties();
      }

      props.clear();
   }

   /**
    * Migrate properties from the old file to the current file, then delete the old file
    */
   private void migrateProperties() {
      // Checked on every first load where the current file is missing; once deleted, later runs
      // write defaults instead.
      File propFile = new File(EVENT_SERVER_OLD_PROPERTY_PATH, EVENT_SERVER_OLD_PROPERTY_FILE);

      CommentedProperties props = new CommentedProperties();

      if (propFile.exists() && propFile.isFile()) {
         InputStream fis = null;
         try {
            fis = new FileInputStream(propFile);
            props.load(fis);
         } catch (FileNotFoundException e) {

         } catch (IOException e) {

         } finally {
            if (fis != null) {
               try {
                  fis.close();
               } catch (IOException e) {

               }
               fis = null;
            }
         }

         // An empty old file leaves all defaults in place.
         if (!props.isEmpty()) {
            getProperties(props, true);
            props.clear();
         }

         // Deleting runs whenever the old file existed, so migration happens at most once.
         propFile.delete();
      }
   }

   /**
    * Read the settings from the given properties; invalid values are ignored
    */
   private void getProperties(Properties props, boolean old) {
      String propertyValue =
            props.getProperty(EVENT_SERVER_FAILOVER_SERVER_DESTINATION);

      // Ordinals are read as 0, 1, 2, ... and the scan stops at the first missing key: with keys
      // .0, .1 and .3, the .3 entry is never read.
      int i = 1;
      while (propertyValue != null) {
         // Empty or malformed values are skipped without ending the scan; valid ones are appended
         // to the shared list.
         if (propertyValue.length() > 0 && !syntaxError(propertyValue)) {
            failoverDestinations.addElement(propertyValue);
         }
         propertyValue =
               props.getProperty(EVENT_SERVER_FAILOVER_SERVER_DESTINATION_START_RULE + i++);
      }

      propertyValue = null;
      // The old file names the life span timetolive, the current file lifespan.
      if (old) {
         propertyValue =
               props.getProperty(EVENT_SERVER_OLD_FAILOVER_SERVER_LIFE_SPAN_RULE);
      } else {
         propertyValue =
               props.getProperty(EVENT_SERVER_FAILOVER_SERVER_LIFE_SPAN_RULE);
      }

      // A missing or non-numeric value keeps the prior value (the default); no range check is
      // made, so zero or negative numbers are accepted.
      if (propertyValue != null) {
         try {
            int lifeSpan = Integer.parseInt(propertyValue);
            failoverLifeSpan = lifeSpan;
         } catch (NumberFormatException e) {
            if (TWGRas.isTraceALERTS) {
               TWGRas.debug(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER
                     + "Event failover server life span '" + propertyValue + "' is invalid");
            }
         }
      }

      // Same rule as the life span: absent or unparsable keeps the default of 5.
      propertyValue =
            props.getProperty(EVENT_SERVER_FORWARDER_RETRY_INTERVAL_RULE);
      if (propertyValue != null) {
         try {
            int retryInterval = Integer.parseInt(propertyValue);
            forwarderRetryInterval = retryInterval;
         } catch (NumberFormatException e) {
            if (TWGRas.isTraceALERTS) {
               TWGRas.debug(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER
                     + "Event forwarding retry interval '" + propertyValue + "' is invalid");
            }
         }
      }

      // Absent or unparsable keeps the default of 1000.
      propertyValue =
            props.getProperty(EVENT_SERVER_EVENT_RECEIVE_INTERVAL_RULE);
      if (propertyValue != null) {
         try {
            int receiveInterval = Integer.parseInt(propertyValue);
            eventReceiveInterval = receiveInterval;
         } catch (NumberFormatException e) {
            if (TWGRas.isTraceALERTS) {
               TWGRas.debug(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER
                     + "Event receive interval '" + propertyValue + "' is invalid");
            }
         }
      }

      // Absent or unparsable keeps the default of 10.
      propertyValue = props.getProperty(EVENT_SERVER_EVENT_RECEIVE_COUNT_RULE);
      if (propertyValue != null) {
         try {
            int receiveCount = Integer.parseInt(propertyValue);
            eventReceiveCount = receiveCount;
         } catch (NumberFormatException e) {
            if (TWGRas.isTraceALERTS) {
               TWGRas.debug(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER
                     + "Event receive count '" + propertyValue + "' is invalid");
            }
         }
      }
   }

   /**
    * Perform additional validation on failover server specification
    * 
    * @param destination
    * @return true if has synax error , false otherwise
    */
   private boolean syntaxError(String destination) {
      // Starts as an error and is cleared only when there are exactly two tokens and the first
      // names a known protocol.
      boolean syntaxError = true;
      StringTokenizer tokens = new StringTokenizer(destination, _IPC_SEPARATOR);
      // "NTSERVER3" gives one token and "TCPIP::host::x" three, so both fail here.
      if (tokens.countTokens() == 2) {
         String protocol = tokens.nextToken();
         // Case-insensitive, so "tcpip::host" passes; the loop stops at the first match, and the
         // second token is never checked.
         for (int j = 0; j < _IPCS.length && syntaxError; j++) {
            if (protocol.equalsIgnoreCase(_IPCS[j])) {
               syntaxError = false;
            }
         }
      }

      if (syntaxError) {
         if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER
                  + "Event failover server destination '" + destination
                  + "' is invalid");
         }

      }

      return syntaxError;
   }

   /**
    * Update all the property settings
    */
   private void updateProperties() {
      // Builds the whole file from the current field values, so anything else in the existing file
      // is not carried over.
      CommentedProperties props = new CommentedProperties();

      // With no destinations the .0 key is written with an empty value so the key and its comment
      // still appear; getProperties skips empty values, so reloading gives an empty list again.
      if (failoverDestinations.isEmpty()) {
         props
               .put(EVENT_SERVER_FAILOVER_SERVER_DESTINATION, "");

      } else {
         for (int i = 0; i < failoverDestinations.size(); i++) {
            // Written as contiguous ordinals from 0, which is what the scan in getProperties
            // expects.
            props.put(EVENT_SERVER_FAILOVER_SERVER_DESTINATION_START_RULE + i, (String) failoverDestinations.elementAt(i));
         }
      }
      // The .0 key exists in both branches above, so the comment always has a key to attach to.
      props
            .addKeyComment(EVENT_SERVER_FAILOVER_SERVER_DESTINATION,
                  EVENT_SERVER_FAILOVER_SERVER_DESTINATION_COMMENT);

      props.put(EVENT_SERVER_FAILOVER_SERVER_LIFE_SPAN_RULE, new Integer(failoverLifeSpan).toString());
      props
            .addKeyComment(EVENT_SERVER_FAILOVER_SERVER_LIFE_SPAN_RULE,
                  EVENT_SERVER_FAILOVER_SERVER_LIFE_SPAN_COMMENT);

      props.put(EVENT_SERVER_FORWARDER_RETRY_INTERVAL_RULE, new Integer(forwarderRetryInterval).toString());
      props
            .addKeyComment(EVENT_SERVER_FORWARDER_RETRY_INTERVAL_RULE,
                  EVENT_SERVER_FORWARDER_RETRY_INTERVAL_COMMENT);

      props.put(EVENT_SERVER_EVENT_RECEIVE_INTERVAL_RULE, new Integer(eventReceiveInterval).toString());
      props
            .addKeyComment(EVENT_SERVER_EVENT_RECEIVE_INTERVAL_RULE,
                  EVENT_SERVER_EVENT_RECEIVE_INTERVAL_COMMENT);

      props.put(EVENT_SERVER_EVENT_RECEIVE_COUNT_RULE, new Integer(eventReceiveCount).toString());
      props
            .addKeyComment(EVENT_SERVER_EVENT_RECEIVE_COUNT_RULE,
                  EVENT_SERVER_EVENT_RECEIVE_COUNT_COMMENT);

      // Opening the stream creates or truncates the file; on a write failure the error is only
      // logged and the in-memory values stay as set.
      File propFile = new File(propertyFileName);
      OutputStream fos = null;


      try {
         fos = new FileOutputStream(propFile);
         props.store(fos, 
               EVENT_SERVER_PROPERTY_FILE_TITLE);
      } catch (IOException e) {
         TWGRas.error(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER + "Error writing file "
               + propFile.getAbsolutePath() + ", exception!", e);
      } finally {
         if (fos != null) {
            try {
               fos.close();
            } catch (IOException e) {
               TWGRas.error(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER + "Error closing file "
                     + propFile.getAbsolutePath() + ", exception!", e);
            }
         }
      }
      if (TWGRas.isTraceALERTS) {
         TWGRas.debug(128L, EVENT_SERVER_PROPERTIES_RAS_HEADER + props.toString());
      }

      props.clear();
   }

   /**
    * Shared by all instances; filled once by getProperties and replaced only by
    * setFailoverServerDestinations.
    */
   private static Vector failoverDestinations =
         new Vector();

   /**
    * Default failover life span in minutes, used until a file value parses.
    */
   private static int failoverLifeSpan = 1440;

   /**
    * Default retry interval in minutes.
    */
   private static int forwarderRetryInterval = 5;

   /**
    * Default receive interval in milliseconds.
    */
   private static int eventReceiveInterval = 1000;

   /**
    * Default number of receive requests allowed per interval.
    */
   private static int eventReceiveCount = 10;

}
