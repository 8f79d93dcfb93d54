package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropFile
{
   //--------------------------------------------------------------------------------------------------
   // Private data section
   //--------------------------------------------------------------------------------------------------

   private static final String
         KEY_PROP_FILENAME                         = "Filename"                           ;


   Properties                  propvalues = null;
   String                      prop_filename;

   //--------------------------------------------------------------------------------------------------
   // Construction section
   //--------------------------------------------------------------------------------------------------
   public PropFile(String  prop_filename)
   {
      // Append given filename to the product data directory to complete the filename
      this.prop_filename = TWGEnvironment.getDataDirectory() + File.separator + prop_filename;

      // Create a new, empty properties object
      this.propvalues = new Properties();
   }

   public PropFile(Properties propvalues)
   {
      this.propvalues = propvalues;

      // use the filename stored in the given properties
      this.prop_filename = propvalues.getProperty(KEY_PROP_FILENAME);
   }


   //--------------------------------------------------------------------------------------------------
   // Public methods section
   //--------------------------------------------------------------------------------------------------
   public Properties getProperties()
   {
      return propvalues;

   } // getProperties()


   public String getFilename()
   {
      return prop_filename;

   } // getFilename()


   public boolean load()
   {
      try
      {
         BufferedInputStream prop_inp = new BufferedInputStream(new FileInputStream(prop_filename));
       if (prop_inp != null)
       {
          // load into propvalues Properties object
          propvalues.load(prop_inp);

               // Close this stream
               prop_inp.close() ;
               prop_inp  = null ;

               // put filename into props for subsequent saves
               propvalues.put(KEY_PROP_FILENAME, prop_filename);
               return true; // success
       }
      } catch (IOException iox)
      {
        // file doesn't exist, so return false indicating no settings found
      }

      // If we get here, assume we got exception
      // put default filename (for subsequent saves)
      propvalues.put(KEY_PROP_FILENAME, prop_filename);
      return false;

   } // load()


   public void putAll()
   {
      // overwrite current propvalues table
      propvalues = new Properties();
      // put default filename (for subsequent saves)
      propvalues.put(KEY_PROP_FILENAME, prop_filename);

   } // putAll


   public void store()
      throws IOException
   {
          BufferedOutputStream prop_outp = null;
          try
          {
                 prop_outp = new BufferedOutputStream(new FileOutputStream(prop_filename));
             if (prop_outp == null)
             {
                throw new IOException(prop_filename + " open error");
             }
             //write properties to disk
             propvalues.store(prop_outp, "TWG properties file");
       } catch (IOException iox)
       {
             TWGRas.error(TWGRas.NETIPC,
                          "Error writing properties file " + prop_filename + ": " + iox);
          throw iox;
       } finally
       {
          if (prop_outp != null)
          {
             try
             {
                prop_outp.close();
                prop_outp = null ;
             } catch (IOException iox)
             {
                   TWGRas.error(TWGRas.NETIPC,
                             "Error writing properties file " +  prop_filename + ": " + iox);
                   throw iox;
             }
          }
     }
   } // store()

} //public class PropFile
