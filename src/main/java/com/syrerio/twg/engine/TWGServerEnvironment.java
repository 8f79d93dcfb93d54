/*
 * Reports whether the server is ready. It uses a pluggable implementation whose class name comes
 * from the environment, or, when none is configured, a marker file in the temporary data directory
 * that is created on ready and deleted on not ready. getImpl loads the implementation on first use
 * and caches it.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
  * This class provides an entry point for server environmental dependencies
  */
public class TWGServerEnvironment
{
   private static final String FILENAME_ACTIVE = "daemonactive";
   /**
    * Cached implementation; it stays null when no class name is configured, so each call looks the
    * name up again.
    */
   private static TWGServerEnvironmentImpl impl;

    /**
      * Notifies the server environment layer whether the server is ready
      * @param ready boolean, true if the server is ready, false otherwise
      */
    public static void setServerReady(boolean ready) {
      TWGServerEnvironmentImpl env = getImpl();
      if(env!=null)
        env.setServerReady(ready);
      else {
        File file = new File(TWGEnvironment.getTempDataDirectory(),FILENAME_ACTIVE);
        if(ready) {
          if(!file.exists()) {
            try
            {
              FileWriter writer = new FileWriter(file);
              // The file content is a single character; this code only checks whether the file
              // exists.
              writer.write(1);
              writer.close();
            }
            catch(IOException e)
            {
              TWGRas.error(4L,"Error creating file",e);
            }
          }
        }
        else {
          // Deleting on not ready keeps the file's presence matching the last reported state.
          if(file.exists())
            file.delete();
        }
      }
    }

    private static TWGServerEnvironmentImpl getImpl() {
      if(impl==null) {
        String clsname = TWGEnvironment.getServerEnvironmentClassName();
        if(clsname!=null) {
          Exception except = null;
          try {
            Class cls = Class.forName(clsname);
            impl = (TWGServerEnvironmentImpl) cls.newInstance();
          }
          catch(ClassNotFoundException e) {
            except = e;
          }
          catch(ClassCastException e) {
            except = e;
          }
          catch(InstantiationException e) {
            except = e;
          }
          catch(IllegalAccessException e) {
            except = e;
          }
          // Any load or cast failure becomes an unchecked NullPointerException that carries the
          // class name and the cause text, so setServerReady throws instead of falling back to the
          // file.
          if(except!=null) {
            String err = "TWGServerEnvironment error loading impl class "+clsname+": "+
                    except;
            NullPointerException npe = new NullPointerException(err);
            throw npe;
          }
        }
      }
      return impl;
    }
}
