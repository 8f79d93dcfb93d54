package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.TWGEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * MonServerProperties extends the AbstractProperties class and is responsible for
 * Monitor Property File Access and Validation.
 * 
 */
public class MonServerProperties extends AbstractProperties
{
   /**
    * Filled once by the static block; stays at Java defaults if the file cannot be loaded.
    */
   private static boolean cRasEnable;
   private static String cRecordingExportTypes;


   private static boolean RAS_ENABLE = false;
   private static String RECORDING_EXPORT_TYPES = "TXT, HTM, CSV, XML"; // $NON-NLS-1$

   protected static String PROPERTY_FILE = "com/syrerio/twg/monitor/TWGMonServer.properties";

   /**
    * Properties are loaded when the class is first used, so getters never see an unloaded state
    * unless loading failed.
    */
   static
   {
      setProperties(PROPERTY_FILE);
   }
   /**
    * setProperties sets all of the properties for this object. This is done
    * statically for use internally within the class.
    * 
    * @param aFileName -
    *           the file containing the properties.
    */
   public static void setProperties(String aFileName)
   {
      Properties aPty = new Properties();

      // A read failure is ignored and leaves the fields unset instead of at their coded defaults;
      // the stream is not closed if load throws.
      try
      {
         InputStream aStream = TWGEnvironment.getResourceAsStream(aFileName);
         aPty.load(aStream);
         getProperties(aPty);
         aStream.close();
      } catch (IOException e)
      {
      }
   }

   /**
    * getProperties is used to assign all of the properties into object of this class. This
    * is ONLY done when the Class is first loaded. It gets the properties from the Properties
    * and checks the content of their validity.
    * 
    * @param aPty
    *           Properties gotten from the file to do the get on.
    */
   protected static void getProperties(Properties aPty)
   {
      // A missing or unreadable RasEnable falls back to false.
      cRasEnable = decode(aPty.getProperty("RasEnable"), RAS_ENABLE); //$NON-NLS-1$
      // A missing entry falls back to all four export types.
      cRecordingExportTypes = aPty.getProperty("Recording_Export_Types", RECORDING_EXPORT_TYPES); //$NON-NLS-1$ 
   }

   public static final boolean getRasEnable()
   {
      return cRasEnable;
   }

   public static final String getRecordingExportTypes()
   {
      return cRecordingExportTypes;
   }

   /**
    * Returns all property values of this class as a single string.
    */
   public static String showAll()
   {
      return "RasEnable=" + getRasEnable() //$NON-NLS-1$
            + ", Recording_Export_Types=" + getRecordingExportTypes(); //$NON-NLS-1$
   }
}
