package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGUserPropertiesCommand;
import com.syrerio.twg.engine.TWGUserPropertiesCommandException;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Holds a task frame's saved size, location, split bar position and extra flags, and keeps them
 * between sessions under the key given to the constructor. They are held on the server first and
 * in a local cache when the server can't be reached.
 */
public class TWGTaskFrameGUIAttributes
{
    public static final byte  FGUI_ATTRIB_VERSION_1 = 1;
    public static final int   DEFAULT_WIDTH         = 500;
    public static final int   DEFAULT_HEIGHT        = 300;
    public static final float DEFAULT_SPLIT         = 0.5f;



    private String ivTaskFrameKey;


    private ServiceNode sn= null;


    public TWGTaskFrameGUIAttributes(
            String plugInKey)
    {
        try
        {
            // If the service node can't be obtained, sn stays null. pInit then falls back to the
            // defaults and cacheAttributes saves only to the local cache.
            sn = TWGConsoleServiceNode.getConsoleServiceNode();
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.error(1,"TWGTaskFrameGUIAttributes ctor",snx);
        }
        ivTaskFrameKey = plugInKey;
        ivDefaultWidth = DEFAULT_WIDTH;
        ivDefaultHeight = DEFAULT_HEIGHT;
        ivDefaultSplit = DEFAULT_SPLIT;
    }


    public TWGTaskFrameGUIAttributes(
            String     plugInKey,
            Dimension defaultSize,
            float     defSplit,
            long      defData)
    {
        try
        {
            sn = TWGConsoleServiceNode.getConsoleServiceNode();
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.error(1,"TWGTaskFrameGUIAttributes ctor",snx);
        }
        ivTaskFrameKey = plugInKey;
        // defaultSize is read at once, so passing null throws NullPointerException. Only the
        // one-argument constructor avoids it by using the class defaults.
        ivDefaultWidth = defaultSize.width;
        ivDefaultHeight = defaultSize.height;
        ivDefaultSplit = defSplit;
        ivDefaultData = defData;
    }

   public TWGTaskFrameGUIAttributes(
           ServiceNode sn,
           String plugInKey,
           Dimension defaultSize,
           float     defSplit,
           long      defData)
   {
       // sn may be null here too; every send below checks for null before it is used.
       this.sn = sn;
       ivTaskFrameKey = plugInKey;
       ivDefaultWidth = defaultSize.width;
       ivDefaultHeight = defaultSize.height;
       ivDefaultSplit = defSplit;
       ivDefaultData = defData;
   }

    //------------------------------------------------------------------------------------------
    // This method will initialize the object variables after object instantiation only.
    // There is currently no provision for dynamically changing object variables as this may
    // have adverse effects depending on the state of the object.
    //------------------------------------------------------------------------------------------
    
    /**
     * This method initializes this Object's properties.
     **/
    public void pInit()
    {
        // The work area is read up front because the default size and centring below are taken
        // from it.
        Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
        boolean prefsLoaded  = true;

        // check to see if the preferences have been cached locally

        byte[] buf = TWGConsoleUtilities.loadLocallyCachedPreferences(ivTaskFrameKey);

        if (buf != null)
        {
           // A local cache with the wrong version falls back to the defaults, as the server
           // branch does.
           try
           {
              unflatten(buf);

              if (TWGRas.isTraceCONSOLE)
                 {
                    TWGRas.debug(1,"TWGTaskFrameGUIAttributes.pInit - restoring locally-cached user preferences for key " + ivTaskFrameKey);
                 }

              // Now that we have successfully restored the information, see if it can be
              // cached over on the server; the local cache is kept.

              cacheAttributes();
           }
           catch (IllegalArgumentException ex2)  // a version other than the current version was encountered
           {
              prefsLoaded = false;
           }
        }
        else  // no locally-cached preferences, go to the server
        {
           TWGUserPropertiesCommand upc = new TWGUserPropertiesCommand();
           upc.requestGetBytes(this.ivTaskFrameKey);
           try
           {
              // With no service node the command is never sent. The return code checked below is
              // then whatever the command object starts with.
              if (this.sn != null)
              {
                 this.sn.SendCommand(upc);
              }
           }
           catch (ServiceNodeException snx)
           {
              TWGRas.error(1, "TWGUserPropertiesCommand requestGetBytes error", snx);
           }
           catch (InterruptedException ix)
           {
              TWGRas.error(1, "TWGUserPropertiesCommand requestGetBytes error", ix);
           }

           // handle the response

           if (upc.ReturnCode() == 0)   // success
           {
              try
              {
                 buf = upc.responseGetBytes(0);
                 this.unflatten(buf);
              }
                 catch (TWGUserPropertiesCommandException ex1)  // no preferences found
              {
                  prefsLoaded = false;
              }
                 catch (IllegalArgumentException ex2)  // a version other than the current version was encountered
              {
                 prefsLoaded = false;
              }

           }
           else
           {
              prefsLoaded = false;
           }
        }

       // if no preferences were loaded, go to the defaults

       if (prefsLoaded == false)
       {
           // use the console given default dimensions and split bar position

           this.ivLastSize    = new Dimension(this.ivDefaultWidth,this.ivDefaultHeight);

           // Keep the frame size within the screen work area.


           if (screenRect.width < ivLastSize.width)
           {
               ivLastSize.width = screenRect.width;
           }

           if (screenRect.height < ivLastSize.height)
           {
               ivLastSize.height = screenRect.height;
           }

           // The location is centred using the default size, not the clamped one. For example,
           // with a 400-wide work area at x = 0 and a default width of 500, x becomes (400 - 500)
           // / 2 = -50, while the width is clamped to 400.
           this.ivLastLoc     = new Point(screenRect.x + (screenRect.width - this.ivDefaultWidth)/2,
                                          screenRect.y + (screenRect.height - this.ivDefaultHeight)/2);

           this.ivSplitBarPos = this.ivDefaultSplit;
           this.ivExtraFlags  = this.ivDefaultData;
       }
    }


    //------------------------------------------------------------------------------------------
    // This method will cache the object variables.
    //------------------------------------------------------------------------------------------
    
    /**
     * This method caches this Object's properties.
     **/
    public void cacheAttributes()
    {
       // The command is built before sn is checked, so flatten runs even when no service node
       // exists. It needs size and location to be set first, from pInit or the setters.
       boolean prefsSaved = true;
       TWGUserPropertiesCommand upc = new TWGUserPropertiesCommand();

       // send them to the server

       upc.requestSetBytes(this.ivTaskFrameKey,this.flatten());
       try
       {
          if (this.sn != null)
          {
             this.sn.SendCommand(upc);

             // check the return code to see if the properties were saved

             if (upc.ReturnCode() != 0)  // something failed
             {
                prefsSaved = false;
             }
          }
          else
          {
             prefsSaved = false;
          }
       }
       catch (ServiceNodeException snx)
       {
          TWGRas.error(1, "TWGUserPropertiesCommand requestSetBytes error", snx);
          prefsSaved = false;
       }
       catch (InterruptedException ix)
       {
          TWGRas.error(1, "TWGUserPropertiesCommand requestSetBytes error", ix);
          prefsSaved = false;
       }

       // A failed server save falls back to the local cache. The local save's result is stored,
       // but this method never reports it.
       if (prefsSaved == false)
       {
          byte[] buf = this.flatten();

          if (TWGRas.isTraceCONSOLE)
             {
                TWGRas.debug(1,"TWGTaskFrameGUIAttributes.cacheAttributes - caching user preferences locally for key " + ivTaskFrameKey);
             }

          prefsSaved = TWGConsoleUtilities.saveCachedPreferencesLocally(this.ivTaskFrameKey,buf);
       }
   }


    //------------------------------------------------------------------------------------------
    // This method will flatten the object's variables into a byteArray for easy caching.
    //------------------------------------------------------------------------------------------
    
    /**
     * This method flattens this Object's properties.
     **/
    public byte[] flatten()
    {
        TWGByteArrayOutputStream bos = new TWGByteArrayOutputStream();

        // The layout is a version byte, four ints for width, height, x and y, a float split
        // position and a long of flags, then any task-specific bytes. unflatten must read the
        // fields in exactly this order.
        bos.write(this.getVersionInfo());
        bos.writeInt(this.ivLastSize.width);
        bos.writeInt(this.ivLastSize.height);
        bos.writeInt(this.ivLastLoc.x);
        bos.writeInt(this.ivLastLoc.y);
        bos.writeFloat(this.ivSplitBarPos);
        bos.writeLong(this.ivExtraFlags);
        this.saveTaskSpecificData(bos);
        return bos.toByteArray();
    }


    //------------------------------------------------------------------------------------------
    // This method will unflatten the object's variables from a byteArray.
    //------------------------------------------------------------------------------------------
    
    /**
     * This method unflattens this Object's properties.
     **/
    public void unflatten(byte[] buf) throws IllegalArgumentException
    {
        TWGByteArrayInputStream bis = new TWGByteArrayInputStream(buf);

        // Only the first byte is compared against this object's version, so data from any other
        // version is rejected before any field is assigned.
        byte version = (byte)bis.read();

        if (version != this.getVersionInfo())
            throw new IllegalArgumentException("Data cached has a different version.");

        int width = bis.readInt();
        int height = bis.readInt();
        ivLastSize = new Dimension(width,height);
        int x = bis.readInt();
        int y = bis.readInt();
        ivLastLoc = new Point(x,y);
        ivSplitBarPos = bis.readFloat();
        ivExtraFlags  = bis.readLong();
        // This runs after the common fields have been read, so a subclass must read its data in
        // the same order saveTaskSpecificData wrote it.
        this.retrieveTaskSpecificData(bis);
    }


    //------------------------------------------------------------------------------------------
    // This method will stream the object's variables separately. This can be overridden by
    // the client to save their own data.
    //------------------------------------------------------------------------------------------
    
    /**
     * This method saves this Object's Task Specific variables.
     **/
    public void saveTaskSpecificData(TWGByteArrayOutputStream baos)
    {
        // empty
    }


    //------------------------------------------------------------------------------------------
    // This method will destream the object's separately saved variables. This can be
    // overridden by the client to retrieve their own data.
    //------------------------------------------------------------------------------------------
    
    /**
     * This method retrieves this Object's Task Specific variables.
     **/
    public void retrieveTaskSpecificData(TWGByteArrayInputStream bis)
    {
        // empty
    }


    // The following method assists in versioning the information.

    /**
     * Retrieves the version of this Object's properties.
     **/
    public byte getVersionInfo() { return this.ivVersionInfo;}


    //------------------------------------------------------------------------------------------
    // Modifier Methods
    //------------------------------------------------------------------------------------------
    
    /**
     * Sets this Object's size.
     **/
    public void setLastSize( Dimension sz) { this.ivLastSize = sz;}


    /**
     * Retrieves this Object's size.
     **/
    public Dimension getLastSize() { return this.ivLastSize;}


    /**
     * Sets this Object's location.
     **/
    public void setLastLocation( Point pt) { this.ivLastLoc = pt;}


    /**
     * Retrieves this Object's location.
     **/
    public Point getLastLocation() { return this.ivLastLoc;}


    /**
     * Sets this Object's split bar position.
     **/
    public void setLastSplitBarPosition( float pos) { this.ivSplitBarPos = pos;}


    /**
     * Retrieves this Object's split bar position.
     **/
    public float getLastSplitBarPosition() { return this.ivSplitBarPos;}


    /**
     * Sets this Object's extra data.
     **/
    public void setExtraData(long dat) { this.ivExtraFlags = dat;}


    /**
     * Retrieves this Object's extra data.
     **/
    public long getExtraData() { return this.ivExtraFlags; }


    /**
     * Override the Object toString() method.
     **/
    public String toString()
    {
        String result = "TWGTaskFrameGUIAttributes Object:";

        result += "  lastSize = " + this.ivLastSize;
        result += ", lastLoc  = " + this.ivLastLoc;

        return result;
    }


//-- Default Constructor Support Data ------

    private byte ivVersionInfo = FGUI_ATTRIB_VERSION_1;
    private Dimension ivLastSize;
    private Point     ivLastLoc;
    private float ivSplitBarPos;
    private long  ivExtraFlags;

    private int     ivDefaultWidth;
    private int     ivDefaultHeight;
    private float   ivDefaultSplit;
    private long    ivDefaultData;

}
