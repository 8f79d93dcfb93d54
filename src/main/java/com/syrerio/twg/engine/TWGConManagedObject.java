package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

import javax.swing.ImageIcon;

/**
 * Class for representing an Managed Object to the end-user.
 * Managed Objects are classified into more defined categories
 * by the Managed Object Factory (MOF) that creates it.
 * <P>
 */
public class TWGConManagedObject
    extends TWGConObject
{

	/*** Shadow record constants ***/
	private static final int MO_SHADOW_HDRLEN_001   = 28; // 7 words
	/**
	 * A header of this length carries the 64-bit ping interval at offset 28; a 28-byte header
	 * stops before it.
	 */
	private static final int MO_SHADOW_HDRLEN       = 36; // 9 words
	private static final int MO_SHADOW_HDRLEN_OFF   = 0;
	private static final int MO_SHADOW_OFFNAME_OFF  = 4;
	private static final int MO_SHADOW_OFFTASK_OFF  = 8;
	private static final int MO_SHADOW_CNTTASK_OFF  = 12;
	private static final int MO_SHADOW_STATE_OFF    = 16;
	private static final int MO_SHADOW_IMGSET_OFF   = 20;
	private static final int MO_SHADOW_ATTRIB_FLAGS_OFF=24;
    /**
     * Eight bytes long, read with ReadLong64, so it ends exactly at MO_SHADOW_HDRLEN.
     */
    private static final int MO_SHADOW_PINGINT_OFF  = 28;

    /*** Private variables ***/
    // The attributes
    private String objName         = "";
    /**
     * Rebuilt in place on every shadow update, so callers holding the set from getTaskSet see the
     * new tasks.
     */
    private IntValueSet tasklist   = new IntValueSet();
    private int state              = 0;
    private int image_set          = 0;
    private int attrib_flags       = 0;
    private long pingInterval;

    /*** Private constants ***/
    //
    // Dummy images
    //
    static final String[] defaultImageIconNames =
      { "/com/syrerio/twg/engine/images/MissingImage32.gif",
        "/com/syrerio/twg/engine/images/MissingImage32.gif",
        "/com/syrerio/twg/engine/images/MissingImage32.gif",
        "/com/syrerio/twg/engine/images/MissingImage32.gif",
        "/com/syrerio/twg/engine/images/MissingImage32.gif",
        "/com/syrerio/twg/engine/images/MissingImage32.gif",
        "/com/syrerio/twg/engine/images/MissingImage16.gif",
        "/com/syrerio/twg/engine/images/MissingImage16.gif",
        "/com/syrerio/twg/engine/images/MissingImage16.gif",
        "/com/syrerio/twg/engine/images/MissingImage16.gif",
        "/com/syrerio/twg/engine/images/MissingImage16.gif",
        "/com/syrerio/twg/engine/images/MissingImage16.gif" } ;

    /**
     * Image constants
     */
    public static final int MO_IMAGE_ICONVIEW     = 0x00;
    /**
     * Only the low nibble of the flags picks the view; any other value there falls back to the
     * icon view.
     */
    public static final int MO_IMAGE_DETAILVIEW   = 0x01;
    private static final int MO_IMAGE_VIEWMASK    = 0x0f;

    /**
     * Cached MOF of this object
     */
    private TWGConManagedObjectFactory mof=null;

    /*************************************************************************/

    /**
     * Constructor.
     *
     * @param  obj_id  Object ID for this instance
     *
     * @exception  DuplicateObjectIDException  Exception when the object ID is already in use
     */
    public TWGConManagedObject(long obj_id) throws DuplicateObjectIDException
    {
        // The superclass throws when obj_id is already registered, so no half-built object is left
        // behind.
        super(obj_id);
    }

    /*************************************************************************/

    /**
     * Update this object using a shadow record.
     *
     * @param  rec  Shadow record buffer
     * @param  rec_off  Offset of shadow record header in 'rec'
     * @param  rec_len  Length of shadow record header
     */
    public void UpdateUsingShadowRecord(byte rec[], int rec_off, int rec_len)
    {
        //
        // Loose any previous reference to the MOF.
        //
        mof = null ;

        //
        // Determine the header length in the shadow record.
        //
        int hdrlen = IntelByteBuffer.ReadLONG(rec, MO_SHADOW_HDRLEN_OFF
                                                   + rec_off);

        //
        // Get the attributes that comprise the mangager object and
        // construct the MO attributes.
        //
        objName = IntelByteBuffer.ReadCompUnicode
                          ( rec,
                            IntelByteBuffer.ReadLONG( rec, MO_SHADOW_OFFNAME_OFF
                                                       + rec_off )
                          + rec_off ) ;
        // All fields are little-endian 32-bit values at fixed offsets from rec_off; rec_len is not
        // checked.
        state  = IntelByteBuffer.ReadLONG(rec, MO_SHADOW_STATE_OFF+rec_off);
        image_set  = IntelByteBuffer.ReadLONG(rec, MO_SHADOW_IMGSET_OFF+rec_off);
        attrib_flags = IntelByteBuffer.ReadLONG(rec, MO_SHADOW_ATTRIB_FLAGS_OFF+rec_off);
        // Older records with the 28-byte header have no ping interval, so -1 marks it as absent,
        // unlike any value the server sends.
        if(hdrlen > MO_SHADOW_HDRLEN_001){
          pingInterval = IntelByteBuffer.ReadLong64(rec, MO_SHADOW_PINGINT_OFF+rec_off);
        }
        else {
          pingInterval = -1L;
        }
        // The task offset, like the name offset, is relative to rec_off, while the count is a
        // plain number of ints.
        int tasks[] = IntelByteBuffer.ReadLONGArray
                          (rec, IntelByteBuffer.ReadLONG(rec, MO_SHADOW_OFFTASK_OFF
                                                              + rec_off) + rec_off,
                           IntelByteBuffer.ReadLONG(rec, MO_SHADOW_CNTTASK_OFF+rec_off));
        // Reset before inserting so tasks dropped by the server disappear; an empty count leaves
        // an empty set.
        tasklist.reset();
        tasklist.InsertArray(tasks, 0, tasks.length);
    }

    /*************************************************************************/

    public String toString()
    {
        StringBuffer s = new StringBuffer(super.toString());

        s.append(", objectname='"); s.append(objName); s.append("'");
        s.append(", state="); s.append(state);
        s.append(", image_set="); s.append(image_set);
        s.append(", attrib_flags=0x"); s.append(Integer.toHexString(attrib_flags));
        s.append(", tasks={");
        int[] tasks = tasklist.GetValues();
        for (int i=0; i < tasks.length; i++)
        {
            if (i > 0)
            {
                s.append(", ");
            }

            s.append(tasks[i]);
        }

        s.append("}");
        // Access denial is derived from attrib_flags, so it is shown even though the raw flags are
        // printed above.
        s.append(", is_access_denied="); s.append(isAccessDenied());

        return s.toString();
    }

    /*************************************************************************/

    public String getName()
    {
        return objName;
    }

    /*************************************************************************/

    public IntValueSet getTaskSet()
    {
        // Returns the live set rather than a copy; it changes on the next shadow update.
        return tasklist;
    }

    /*************************************************************************/

    public int getImageSetID()
    {
        return image_set;
    }

    /*************************************************************************/

    public int getState()
    {
        return state;
    }

    /*************************************************************************/

    public long getPingInterval() {
        return pingInterval;
    }

    /*************************************************************************/

    /**
     * Get the ImageIcon for this object with the current state rendered.
     *
     * @param flags Flags that indicate which view to show. Please check the
     * documentation for constants MO_IMAGE_*.
     *
     * @return  Returns an <TT>ImageIcon</TT> if successful; otherwise <I>null</I>
     * is returned.
     */
    public ImageIcon getCurrentImage(int flags)
    {
        // Get the correct image
        ImageIcon img  = null;
        // The image set can come from the object itself or from its MOF chain, so null means none
        // was found anywhere.
        TWGConImageSet imgset = findImageSet();
        int index;
        if (imgset != null)
        {
            // First calculate the correct index; detail images follow the
            // six icon images in the image set
            if ((flags & MO_IMAGE_VIEWMASK) == MO_IMAGE_DETAILVIEW)
            {
              // Detail view
              switch (state)
              {
                // Detail images sit at indexes 6 to 11, the six icon images shifted by six; state
                // 2 maps to 10 here and to 4 in the icon view.
                case 2:
                  index = 10;
                  break;

                case 3:
                  index = 8;
                  break;

                case 4:
                  index = 9;
                  break;

                case 5:
                  index = 7;
                  break;

                case 6:
                  index = 11;
                  break;

                // States 0, 1 and any unknown value use the first image of the view.
                default:
                  index = 6;
                  break;
              }
            }
            else
            {
              // Icon view
              switch (state)
              {
                // Icon images are indexes 0 to 5, matching the first six entries of
                // defaultImageIconNames.
                case 2:
                  index = 4;
                  break;

                case 3:
                  index = 2;
                  break;

                case 4:
                  index = 3;
                  break;

                case 5:
                  index = 1;
                  break;

                case 6:
                  index = 5;
                  break;

                default:
                  index = 0;
                  break;
              }
            }

            // Now retrieve the image
            img = imgset.getImage(index, defaultImageIconNames);
        }

        return img;
    }

    /*************************************************************************/

    /**
     * Find the image set to use for this object.  When this object has a
     * specific image set and it can be found, that image set will be
     * returned; otherwise, the MOF hierarchy is traversed to find the nearest
     * associated image set.
     *
     * @return  Returns a <TT>TWGConImageSet</TT> that is associated with this
     *          object if found; <I>null</I> when not found
     */
    public TWGConImageSet findImageSet()
    {
        TWGConImageSet imgset = null;
        // An image set id of 0 means the object names none, so no lookup is tried.
        if (image_set != 0)
        {
            imgset = (TWGConImageSet)TWGConObject.FindObject(image_set);
        }
        // Also reached when the id is set but no such object exists, so a stale id still falls
        // back to the MOF.
        if (imgset == null)
        {
            TWGConManagedObjectFactory mof = findMOF();
            if (mof != null)
            {
                imgset = mof.findImageSet();
            }
        }

        return imgset;
    }

    /*************************************************************************/

    /**
     * Find all tasks supported by this object. This method will add tasks
     * directly on the specified <TT>IntValueSet</TT>. This includes tasks as
     * defined at this level and all levels up until and including the root.
     * <P>
     * Note: When this object lacks a license, no tasks will be returned.
     *
     * @param  taskset  The container for storing the tasks
     */
    public void findAllTasks(IntValueSet taskset)
    {
      // Unlicensed objects contribute nothing, not even tasks inherited from their MOF chain.
      if (lacksLicense()) {
        return ;
      }

      // Own tasks are added first, then the MOF chain adds its own; the set removes duplicates.
      if (tasklist.Length() > 0)
      {
        taskset.InsertSet(tasklist);
      }

      TWGConManagedObjectFactory mof = findMOF();
      if (mof != null)
      {
        mof.findAllTasks(taskset);
      }
    }

    /*************************************************************************/

    /**
     * Check whether this object can be deleted from the console.
     *
     * @return  Returns <I>true</I> when the object can be deleted;
     *        <I>false</I> when this object does not likes to be deleted
     */
    public boolean isConsoleDeletable()
    {
        // Bit 0x1. Unlike the other console actions, deletion is not blocked by a missing license.
        return ((attrib_flags & 0x1) != 0);
    }

    /*************************************************************************/

    /**
     * Check whether this object can be renamed from the console.
     *
     * @return  Returns <I>true</I> when the object can be renamed;
     *        <I>false</I> when this object does not like to be renamed
     */
    public boolean isConsoleRenamable()
    {
        if(lacksLicense()) {
          return false;
        }
        return ((attrib_flags & 0x2) != 0);
    }

    /*************************************************************************/

    /**
     * Find the MOF associated with this object.
     *
     * @return  Returns a <TT>TWGConManagedObjectFactory</TT> object when found;
     *        <I>null</I> when not found
     */
    public TWGConManagedObjectFactory findMOF()
    {
        // Cached per object and cleared by every shadow update, so a later class registration can
        // still be picked up.
        if (mof == null)
        {
            mof = TWGConManagedObjectFactory.findByMOClass(getBaseClassName());
        }

        return mof;
    }
    
    /*************************************************************************/
  
    /**
     * Find the unique set of MOFs for the provided set of Managed Object IDs.
     *
     * @param moSet the set of Managed Object IDs to compute the MOFs
     * 
     * @return unique list of MOFs for the provided Managed Object IDs
     */
    public static TWGConManagedObjectFactory[] getMOFSet(LongValueSet moSet) 
    {
      LongValueSet mofSet = new LongValueSet();
      TWGConManagedObject mo;
      TWGConManagedObjectFactory mof[];
      
      // Walks the IDs from the end; an out-of-range index stops the scan and keeps the MOFs found
      // so far.
      for (int i=(moSet.Length()-1); i >= 0; i--) 
      {
        try 
        {
          mo = (TWGConManagedObject)TWGConManagedObject.FindObject(
                                                       moSet.GetValue(i));
        } 
        catch (ArrayIndexOutOfBoundsException aioobx) 
        { 
          break; 
        }
        
        // An object whose class has no MOF adds none.
        if ((mo != null) && (mo.findMOF() != null)) {
          // Collecting MOF ids in a set removes duplicates when several objects share one MOF.
          mofSet.InsertValue(mo.findMOF().ObjectID());
        }
      }
      
      /* 
       * Return an array of MOFs from the MOF object IDs.
       */
      mof = new TWGConManagedObjectFactory[mofSet.Length()];
      for (int i=0; i < mofSet.Length(); i++) 
      {
        try 
        {
          // A MOF id that no longer resolves leaves a null entry in the returned array.
          mof[i] = (TWGConManagedObjectFactory)TWGConObject.FindObject(
                                                    mofSet.GetValue(i));
        } 
        catch (ArrayIndexOutOfBoundsException aioobx) 
        { 
          break; 
        }
      }
      
      return mof;
      
    }
    
    /*************************************************************************/
  
    /**
     * Find the unique list of database table names for the provided list
     * of Managed Object IDs.
     * 
     * @param moSet the set of IDs of the Managed Objects
     * @param traverseParent indicates if the parent MOF is returned
     * 
     * @return the list of database table names associated with
     *         the provided Managed Objects.
     */
    public static StringValueSet getDatabaseTableSet(
                                          LongValueSet moSet,
                                          boolean traverseParent) 
    {
      StringValueSet dbSet = new StringValueSet();
      TWGConManagedObjectFactory[] mofSet = 
                                          TWGConManagedObject.getMOFSet(moSet);

      // Each MOF's table list is merged, so tables shared along the hierarchy appear once.
      for (int i=(mofSet.length-1); i >= 0; i--) 
      {
        dbSet.InsertSet(mofSet[i].getDatabaseList(traverseParent));
      }

      return dbSet;
    }
    
    /*************************************************************************/
    
    /**
     * Find the unique list of the MOF IDs for the provided 
     * list of Managed Object IDs.
     * 
     * @param moSet the set of IDs of the Managed Objects
     * 
     * @return the list of MOF IDs associated with the provided
     *         Managed Objects.
     */
    public static LongValueSet getMOFIDSet(LongValueSet moSet) 
    {
      TWGConManagedObjectFactory[] mofSet = 
                                          TWGConManagedObject.getMOFSet(moSet);
      LongValueSet mofIdSet = new LongValueSet();
      for (int i=0; i < mofSet.length; i++) 
      {
        // Callers must not hand in MOF arrays with null entries from unresolved ids.
        mofIdSet.InsertValue(mofSet[i].ObjectID());
      }
      
      return mofIdSet;
    }
    
    /*************************************************************************/
  
    /**
     * Finds the unique list of database table names for the provided list
     * of Managed Object IDs.
     * 
     * @param moSet the set of IDs of the Managed Objects
     * 
     * @return the list of database table names associated with
     *         the provided Managed Objects.
     */
    public static StringValueSet getDatabaseTableSet(LongValueSet moSet) 
    {
      // Defaults to including the tables of every ancestor MOF up to the root.
      return getDatabaseTableSet(moSet, true);
    }
    
    /*************************************************************************/
  
    /**
     * Indicates if the console is capable of shutting this object down.
     * 
     * @return <I>true</I> if the console is capable of shutting this object 
     *         down; <I>false</I> otherwise
     */
    public boolean canConsoleShutdown() 
    {
      if(lacksLicense())  {
        return false;
      }
      // Bits 0x4, 0x8, 0x10 and 0x20 gate the console power actions, all of them denied while the
      // object lacks a license.
      return ((attrib_flags & 0x4) != 0);
    }
    
    /*************************************************************************/
  
    /**
     * Indicates if the console is capable of rebooting this object.
     * 
     * @return <I>true</I> if the console is capable of rebooting this object; 
     *         <I>false</I> otherwise
     */
    public boolean canConsoleReboot() 
    {
      if (lacksLicense()) {
        return false;
      }
      return ((attrib_flags & 0x8) != 0);
    }
    
    /*************************************************************************/
  
    /**
     * Indicates if the console is capable sending a Wake On Lan to this object.
     * 
     * @return <I>true</I> if the console is capable sending a Wake On Lan to 
     *                     this object; <I>false</I> otherwise
     */
    public boolean canConsoleWakeOnLAN() 
    {
      if(lacksLicense()) {
        return false;
      }
      return ((attrib_flags & 0x10) != 0);
    }
    
    /*************************************************************************/
  
    /**
     * Indicates if the console is capable of power cycling this object.
     * 
     * @return <I>true</I> if the console is capable of power cycling this 
     *                     object; <I>false</I> otherwise
     */
    public boolean canConsolePowerDown() 
    {
      if(lacksLicense()) {
        return false;
      }
      return ((attrib_flags & 0x20) != 0);
    }
    
    /*************************************************************************/
  
    /**
     * Indicates if the console is denied access to the database information
     * for this object.
     * 
     * @return <I>true</I> if access to the database information associated
     *                     with this object is denied; <I>false</I> otherwise
     */
    public boolean isAccessDenied() 
    {
      // Bit 0x40 is checked regardless of licensing.
      return ((attrib_flags & 0x40) != 0);
    }
    
    /*************************************************************************/
  
    /**
     * Check if the database information for this object is stored encrypted.
     * 
     * @return <I>true</I> if the database information associated with the
     *                     object is encrypted; <I>false</I> otherwise
     */
    public boolean isEncrypted() 
    {
      // Bit 0x8000.
      return ((attrib_flags & 0x8000) != 0);
    }

    /*************************************************************************/
    /**
     * Check if the encryption key for this object's database information is 
     * allowed to be reset.
     * 
     * @return <I>true</I> if the encryption key is allowed to be reset; 
     *         <I>false</I> otherwise
     */
    public boolean isEncryptionKeyResetSupported() 
    {
      // Bit 0x10000, above the 16-bit range of the other flags.
      return ((attrib_flags & 0x10000) != 0);
    }

    /*************************************************************************/

/**
 * Check if this Mananged Object belongs to the licensed Managed Object class
 *
 * @return <i>true</i> if this Managed Object is of the licensed class
 */
    public boolean isLicensedObject()
{
  return (((attrib_flags & 0x100) != 0) ? true : false);
}

/*************************************************************************/

/**
 * Check if this Managed Object has a license that applies to it.
 *
 * @return <i>true</i> if there is a license
 */
public boolean hasLicenseGranted()
{
  return (((attrib_flags & 0x80) != 0) ? true : false);
}

/*************************************************************************/

/**
 * Determine if this Managed Object lacks a license
 * @return <i>true</i> if no license applies to this Managed Object
 */
public boolean lacksLicense ()
{
  // Only a licensed-class object (0x100) without a granted license (0x80) counts as lacking one;
  // an object outside the licensed class never does.
  return (attrib_flags & 0x100) != 0 && (attrib_flags & 0x80) == 0;
}

/*************************************************************************/
  
    /**
     * CLient Secure Support
     *
     * @return <i>true</i> if the MOF supports client secure. <i>false</i>
     * otherwise.
     */
    public final boolean isClientSecureSupported()
    {
        // Bits 0x200 to 0x4000 are plain attribute flags with no license check.
        return ((attrib_flags & 0x200)!=0);
    }

    /**
     * Determines if access requests are supported by the end-point this
     * Mananged Object represents.
     *
     * @return <i>true</i> if supported; <i>false</i> otherwise
     */
    public final boolean isAccessRequestSupported()
    {
        return ((attrib_flags & 0x800)!=0);
    }

    /**
     * Checks whether an unsecure client, which belongs to this Managed Object,
     * is allowed to authenticate with the server.
     *
     * @return <i>true</i> if allowed; <i>false</i> otherwise.
     */
    public final boolean isClientUnsecure()
    {
        return ((attrib_flags & 0x400)!=0);
    }

    /**
     * Determines whether client objects, which belong to this Managed Object,
     * can be detected as a TME object (TMR server or end-point).
     *
     * @return <i>true</i> if detectable; <i>false</i> otherwise
     */
    public final boolean isTMADetectable()
    {
        return ((attrib_flags & 0x1000)!=0);
    }

    /**
     * Determines whether client objects, which belong to this Managed Object,
     * are currently detected as a TME object (TMR server or end-point).
     *
     * @return <i>true</i> if detected; <i>false</i> otherwise
     */
    public final boolean isTMADetected()
    {
        return ((attrib_flags & 0x2000)!=0);
    }

    /**
     * Determines whether this object represents a server Managed Object.
     *
     * @return <i>true</i> if server Managed Object; <i>false</i> otherwise
     */
    public final boolean isServerMO()
    {
        return ((attrib_flags & 0x4000)!=0);
    }

  /******************************************************************/

    /** Return an array containing all of the TWGConManagedObjectStatusGroup.StatusDefinition
     *  records for the Managed Object.
     * @return array of StatusDefinition objects
     */
    public TWGConManagedObjectStatusGroup.StatusDefinition [] getAllStatusDefinitions() {
      // The lookup is keyed by this object's id, so the result depends on the status set being
      // loaded.
      return TWGConManagedObjectStatusSet.getAllDefinitionsForMO ( ObjectID () );
    }
    
    
}
