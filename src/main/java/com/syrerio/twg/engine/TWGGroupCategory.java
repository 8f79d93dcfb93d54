package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * <p>
 *
 * <b>TWGGroupCategory</b> defines a group category.
 *
 * <p>
 *
 * A group category defines a set of groups that a specific list of users are allowed to monitor.
 * Users are given access to groups by defining group categories containing the groups to which access is granted, and
 * assigning the categories to users.
 *
 * Each group category is comprised of:
 * <ul>
 * <li>a category name
 * <li>a set of TWGFilter and TWGGroupCategory IDs
 * <li>attributes describing the category
 * <li>the set of users to which the category applies
 * <li>the imageset ID
 * </ul>
 *
 *
 * A default user group category is inherently provided in order to make group category assignments easy.
 * Specifically, the <b>default category</b> is applicable to all users.
 *
 * A second built-in category is defined which serves as the <b>root</b> category. When it is created, it contains all
 * categories that are not included in other categories, i.e. it serves as a base for building a hierarchy of groups.
 * This category is applicable to all users.
 *
 * The names of the default and root categories are taken from the NLS resource bundle.
 */
public class TWGGroupCategory extends TWGPersistentObject implements TWGConsoleSpecShadowedObject
{
  private static final String    CLASSNAME = "com.syrerio.twg.engine.TWGGroupCategory";
  private static final String    SHADOWCLASS = "com.syrerio.twg.engine.TWGConGroupCategory";
                                 
  private static final int       GRPCAT_FLAG_DEFAULT_BIT  = 0x00000001;
  private static final int       GRPCAT_FLAG_NON_DELETE_BIT  = 0x00000002;
  private static final int       GRPCAT_FLAG_NON_EDIT_BIT  = 0x00000004;
  private static final int       GRPCAT_FLAG_ROOT_BIT  = 0x00000008;
                                 
  private static final int       GRPCAT_IMGSET_DETAILVIEW_CLOSED = 0;
  private static final int       GRPCAT_IMGSET_DETAILVIEW_OPEN   = 1;
  private static final int       GRPCAT_IMGSET_ICONVIEW_CLOSED   = 2;
  private static final int       GRPCAT_IMGSET_ICONVIEW_OPEN     = 3;

  private static final String DEFAULT_ALL_NAME_ID = "category.all.name";
  private static final String ROOT_ALL_NAME_ID = "category.root.name";

  private static final String[]  DEF_GROUPCAT_IMGS = {"/com/syrerio/twg/engine/images/gpcatc16.gif",
                                                      "/com/syrerio/twg/engine/images/gpcato16.gif",
                                                      "/com/syrerio/twg/engine/images/gpcatc32.gif",
                                                      "/com/syrerio/twg/engine/images/gpcato32.gif"
                                                     };
  private static final String DEFAULT_ALL_NLS_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
                                                     
  
  private static final int       GRPCAT_PERSIST_HDRLEN = 24;
  private static final int       GRPCAT_PERSIST_HDRLEN_OFF = 0;
  private static final int       GRPCAT_PERSIST_NAME_OFF = 4;
  private static final int       GRPCAT_PERSIST_IMGS_OFF = 8;
  private static final int       GRPCAT_PERSIST_ATTR_OFF = 12;
  private static final int       GRPCAT_PERSIST_GRPS_OFF = 16;
  private static final int       GRPCAT_PERSIST_USRS_OFF = 20;
                                 
  private String               catName;
  private int                    imageSetID;
  private int                    catAttribs;
  private IntValueSet            groupList;
  private StringValueSet         userList;
  
  private long                  state_version;
  
  // index of all categories by object id
  private static LongKeyTable    all_categories = new LongKeyTable();
  private static TWGGroupCategory       default_category = null;
  private static TWGGroupCategory       root_category = null;

  
  /** 
   * default group category constructor
   */
  public TWGGroupCategory()
  { 
    catName = null;
    catAttribs = 0;
    userList = new StringValueSet();
    groupList = new IntValueSet();
    imageSetID = -1;
    state_version = 0;
  }
  
  /** 
   * create a group category object with the specified name, groups, and users
   *
   * @param cnam the category name
   *
   * @param fids the collection of filter IDs that are applicable to this
   *        category
   *
   * @param usrs the collection of user login names associated with this
   *        category
   */
  private TWGGroupCategory(String cnam, IntValueSet fids, StringValueSet usrs)
  {
    catName = cnam;
    catAttribs = 0;
    groupList = new IntValueSet(fids);
    userList = new StringValueSet(usrs);
    
    try
    {
      TWGImageSet imgset = TWGImageSet.FindImageSet(DEF_GROUPCAT_IMGS, DEFAULT_ALL_NLS_BUNDLE ); 
      String rb = imgset.getResourceBundle();
      if (rb == null)
      {
        imgset.setResourceBundle(DEFAULT_ALL_NLS_BUNDLE);
        imgset.save();
      }
      imageSetID = imgset.PersistID();   
    }
    catch (TWGPersistentObjectSaveException tposx)
    { 
      // image set could not be saved.  keep the current image set id
    }
    catch (InvalidObjectIDException ioidx)
    { 
      // image set has no valid id.  keep the current image set id
    }

    UpdateShadowVersion();
  }

  /**
   * Deleting the object also causes this object to
   * be destroyed.
   */
  public void Delete()
  { 
    catName = null;
    groupList = null;
    userList = null;
          
    super.Delete();
  }
    
  /**
   * find the specified category by the category name
   */
  public static TWGGroupCategory findCategoryByName(String n)
  {
    Object[] cats = all_categories.GetAllObjects();
    
    TWGGroupCategory cat = null;
    
    for (int i = 0; i < cats.length; i++)
    {
      // The comparison uses the name in the default locale, so the built-in categories are found
      // by their translated names, not by their resource keys. The first match wins.
      if (((TWGGroupCategory)cats[i]).getName().equals(n))
      {
        cat = (TWGGroupCategory)cats[i];
        break;
      }
    }
    
    return cat;
  }
  
  /**
   * find the categories that apply to the specified user
   */
  public static IntValueSet FindCategoriesForUser(String usr)
  {
    IntValueSet userCats = new IntValueSet();
    Enumeration e = all_categories.GetObjects();

    while (e.hasMoreElements())
    {
      TWGGroupCategory gc = (TWGGroupCategory)e.nextElement();

      if (gc.appliesToUser(usr))
      {
        try
        { userCats.InsertValue((int)gc.ObjectID()); }
        catch (InvalidObjectIDException ioidx){}
      }
    }
    
    if (userCats.Length() > 0)
    { return (userCats); }

    return (null);
  }

  
  /**
   * <p>
   * Save the object and associated data to the passed in persistent store
   * dictionary.
   *
   * <p>
   * This method should not be used directly by application code.
   */
  protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException
  { 
    // save the object data
    super.saveData(dictionary);
    
    byte[] buf = MakeFlatRecord(null);

    dictionary.put(CLASSNAME, buf);
  }
    
  
  /**
   * <p>
   * Restore the object and associated data to the passed in persistent store
   * dictionary.
   *
   * <p>
   * This method should not be used directly by application code.
   */
  protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences ) throws TWGPersistentObjectRestoreException
  { 
    // restore the object data
    super.restoreData(dictionary, resolveObjectReferences); 
    
    // the category data is read only when object references are not being resolved
    if (!resolveObjectReferences)
    {
      byte[] buf = dictionary.get(CLASSNAME);

      if (buf == null)
      { throw(new TWGPersistentObjectRestoreException("no data")); }
      
      // 24 BYTES HEADER
      //    4 BYTES            HEADER LENGTH
      //    4 BYTES            CAT NAME OFFSET
      //    4 BYTES            IMAGESET ID OFFSET
      //    4 BYTES            CAT ATTRIBUTES OFFSET
      //    4 BYTES            INCLUDED GROUPS OFFSET
      //    4 BYTES            INCLUDED USERS OFFSET
      //    
      // CAT NAME          STRING
      // IMAGESET ID       LONG
      // CAT ATTRIBUTES    LONG
      // INCL GROUPS       IntValueSet
      // INCL USERS        StringValueSet
      
      int off = IntelByteBuffer.ReadLONG(buf, GRPCAT_PERSIST_NAME_OFF);
      // Each field is located through its header offset rather than read in sequence, so the order
      // of the fields in the body can differ from the header order.
      catName = IntelByteBuffer.ReadCompUnicode(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, GRPCAT_PERSIST_IMGS_OFF);
      imageSetID = IntelByteBuffer.ReadLONG(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, GRPCAT_PERSIST_ATTR_OFF);
      catAttribs = IntelByteBuffer.ReadLONG(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, GRPCAT_PERSIST_GRPS_OFF);
      IntValueSet tl = IntelByteBuffer.ReadIntValueSet(buf, off);
      // The sets are cleared and refilled rather than replaced, so any object already holding a
      // reference to groupList or userList sees the restored contents.
      groupList.reset();
      groupList.InsertSet(tl);
      off = IntelByteBuffer.ReadLONG(buf, GRPCAT_PERSIST_USRS_OFF);
      StringValueSet cl = IntelByteBuffer.ReadStringValueSet(buf, off);

      // migrate the user list to include domain info on login ids
      StringValueSet newcl = migrateUserList(cl);

      userList.reset();
      userList.InsertSet(newcl);
      
      // Old user names that were not yet fully qualified and lower case are rewritten, and the
      // category is marked for saving so the migrated form is persisted.
      if (!newcl.equals(cl))
      { setSaveRequired(); }
      
      // Restoring a category that carries the default or root flag registers it as the built-in
      // instance, so initBuiltInCategories does not create a second one.
      if (isDefault())
      { default_category = this; }
      else if (isRoot())
      {	root_category = this; }

      UpdateShadowVersion();
    }
  }
  
  
  // migrate user name list to fully qualified, lower case login ids
  private StringValueSet migrateUserList(StringValueSet oldnames)
  {
    StringValueSet newnames = new StringValueSet(oldnames.Length());
    
    for (int i = 0; i < oldnames.Length(); i++)
    { newnames.InsertValue(UserIDSecurity.getFullyQualifiedUserName(oldnames.GetValue(i)).toLowerCase()); }
    
    return (newnames);
  }
  
  
  
  /**
   * construct a byte array containing the data for this category
   */
  private byte[] MakeFlatRecord(Locale locale)
  {
    String name = catName;
    
    // if a locale is passed, get the locale-specific name (differs only for default or root)
    if (locale != null)
    { 
      name = getName(locale);
    }
    
    // header plus the image set id and attributes (4 bytes each)
    int len = GRPCAT_PERSIST_HDRLEN + 8 + IntelByteBuffer.GetCompUnicodeLength(name)
                                    + IntelByteBuffer.GetIntValueSetLength(groupList)
                                    + IntelByteBuffer.GetStringValueSetLength(userList);

    byte[] buf = new byte[len];
    
    // compute base offset for building the inner structs
    int off = GRPCAT_PERSIST_HDRLEN;
    
    // The header is filled in as each field is written, so each offset slot holds the position
    // where that field starts. Offset 0 receives 24, the header length.
    IntelByteBuffer.WriteLONG(buf, off, GRPCAT_PERSIST_HDRLEN_OFF);
    IntelByteBuffer.WriteLONG(buf, off, GRPCAT_PERSIST_NAME_OFF);
    // The write methods return the offset just past what they wrote, so the fields sit back to
    // back in the order the restore code reads them.
    off = IntelByteBuffer.WriteCompUnicode(buf, name, off);
    IntelByteBuffer.WriteLONG(buf, off, GRPCAT_PERSIST_IMGS_OFF);
    off = IntelByteBuffer.WriteLONG(buf, imageSetID, off);
    IntelByteBuffer.WriteLONG(buf, off, GRPCAT_PERSIST_ATTR_OFF);
    off = IntelByteBuffer.WriteLONG(buf, catAttribs, off);
    IntelByteBuffer.WriteLONG(buf, off, GRPCAT_PERSIST_GRPS_OFF);
    off = IntelByteBuffer.WriteIntValueSet(buf, groupList, off);
    IntelByteBuffer.WriteLONG(buf, off, GRPCAT_PERSIST_USRS_OFF);
    off = IntelByteBuffer.WriteStringValueSet(buf, userList, off);

    return (buf);
  }
  
  
  
  
  
  // PUBLIC METHODS
  
  /**
   * Set the group category name.
   */
  public void setName(String name)
  {
    catName = name;
    setSaveRequired();
    UpdateShadowVersion();
  }
  
  /**
   * Returns the name associated with this category for the default locale.
   *
   * @return the category name
   */
  public String getName()
  {
    return(getName(Locale.getDefault()));
  }
  
  
  /**
   * Returns the name associated with this category for a given locale.
   *
   * @return the category name
   */
  public String getName(Locale loc)
  {
    // for the default all and default root categories, the name should be provided from the
    // internationalized resource bundle.  other categories always use their stored names.
    String n = catName;
    
    // For the default and root categories, catName holds a resource key such as
    // "category.all.name", not a display name. If the bundle lacks the key, the key itself is
    // returned.
    if (isDefault() || isRoot() )
    { 
      try 
      { 
        MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle( DEFAULT_ALL_NLS_BUNDLE );
        n = mlb.getString(loc, catName); 
      }
      catch (MissingResourceException mrx) 
      {
        n = catName;
      }
    }   
    
    return (n);
  }
  
  
  /**
   * Set the contents of this category.  The contents are defined by a list of TWGFilter and
   * TWGGroupCategory object IDs.
   */
  public void setCategoryContents(IntValueSet list)
  {
    if (list != null)
    {
      // Nothing is saved or versioned when the contents are unchanged. A null list is ignored.
      if (!groupList.equals(list))
      {
        groupList.reset();
        groupList.InsertSet(list);
        setSaveRequired();
        UpdateShadowVersion();
      }	  
    }
  }
  
  /**
   * Return the contents of this category.  the contents are defined by a
   * list of TWGFilter and TWGGroupCategory IDs
   */
  public IntValueSet getCategoryContents()
  {
    return (new IntValueSet(groupList));
  }
  
  
  /**
   * set the list of user names that this group category will apply to
   */
  public void setCategoryUsers(StringValueSet list)
  {
    if (list != null)
    {
      if (!userList.equals(list))
      {
        // work out which users were added and removed, so the category can be
        // attached to and detached from their consoles as necessary
        LongValueSet catset = new LongValueSet();
        
        try
        { catset.InsertValue(ObjectID()); }
        catch (InvalidObjectIDException ioidx){}
      
        StringValueSet adds = new StringValueSet(list); // set of user names to add
        StringValueSet dels = new StringValueSet(userList); // set of user names to remove
        boolean oldglobal = false;
    
        // This records whether the old list was global before userList is replaced, so the console
        // updates below can tell a global-to-specific change from an ordinary edit.
        if (userList.Find("*") >= 0)
        { oldglobal = true; }
          
        // This runs before adds is reduced, so dels becomes the old names minus the new names.
        // adds is then reduced against the still-unchanged userList, giving the new names minus
        // the old names.
        dels.DifferenceSet(adds);   // find the names that are only in old, not in new
        adds.DifferenceSet(userList);   // find the names that are only in new, not in old
        // The caller's list is copied, so later changes by the caller do not affect this category.
        userList = new StringValueSet(list);
    
        // "*" in the new list makes the category global, so the whole set of consoles is handled
        // at once instead of user by user.
        if (userList.Find("*") >= 0)
        {
          // the list is now global: attach the category to almost all consoles,
          // passing the deletion list along
          TWGActiveConsole.attachObjectsToAlmostAllConsoles(catset, dels);
        }
        else
        {
          // if the list just changed to exclude the old user '*', the category needs
          // to be removed from all consoles except those of the users in the new list
          if (oldglobal)
          {
            TWGActiveConsole.detachObjectsFromAlmostAllConsoles(catset, list); // all consoles *EXCEPT* users in new list
          }
          else
          {
            // remove from all old users who are not in the new list
            for (int i = 0; i < dels.Length(); i++)
            { 
              TWGActiveConsole.detachObjectsFromUserConsoles(catset, TWGUser.find(dels.GetValue(i))); 
            }
    
            // add the category to all new users in the list who are not in the old list
            for (int i = 0; i < adds.Length(); i++)
            { 
              TWGActiveConsole.attachObjectsToUserConsoles(catset, TWGUser.find(adds.GetValue(i))); 
            }
          }
        }
        
        setSaveRequired();
        UpdateShadowVersion();
      }	  
    } 
  }


  /**
   * return the list of user login ids that this category applies to
   */
  public StringValueSet getCategoryUsers()
  {
    return (new StringValueSet(userList));
  }
  
  /**
   * return whether this category is applicable to the specified user
   */
  public boolean appliesToUser(String usr)
  {
    // test user login name is not case-sensitive
    return ((userList.Find("*") >= 0) ||
            (userList.Find(usr.toLowerCase()) >= 0));
  }
  
  
  /**
   * set the imageset associated with this category
   */
  public void setImageSet(int oid)
  {
    if (oid != imageSetID)
    {
      imageSetID = oid;
      setSaveRequired();
      UpdateShadowVersion();
    }
  }
  
  /**
   * get the imageset associated with this category
   */
  public int getImageSet()
  {
    return (imageSetID);
  }

  /**
   * returns true if this group category is the default (all) internally created category
   */
  public boolean isDefault()
  { return ((catAttribs & GRPCAT_FLAG_DEFAULT_BIT) != 0); }
  
  /**
   * returns true if this group category is the root (top) internally created category
   */
  public boolean isRoot()
  { return ((catAttribs & GRPCAT_FLAG_ROOT_BIT) != 0); }

  /**
   * returns true if this group category can be deleted by the console
   */
  public boolean isConsoleDeletable()
  { return ((catAttribs & GRPCAT_FLAG_NON_DELETE_BIT) == 0); }
  
  /**
   * returns true if this group category can be edited by the console
   */
  public boolean isConsoleEditable()
  { return ((catAttribs & GRPCAT_FLAG_NON_EDIT_BIT) == 0); }

  /**
   * set whether this group category can be deleted by the console
   */
  public void setConsoleDeletable(boolean flg)
  { 
    if (!flg)
    { catAttribs |= GRPCAT_FLAG_NON_DELETE_BIT; }
    else
    { catAttribs &= ~GRPCAT_FLAG_NON_DELETE_BIT; } 

    setSaveRequired();
    UpdateShadowVersion();
  }
  
  
  public void UpdateShadowVersion()
  { state_version = TWGActiveConsole.nextShadowVersion(); }
	
  public long GetShadowVersion()
  { return state_version; }
  
  public String GetConShadowClass()
  { return (SHADOWCLASS); }
  
  public byte[] GetShadowRecord(Locale locale)
  { return (MakeFlatRecord(locale)); }
  
  
  public void AttachObjectToConsole(TWGActiveConsole act_con)
  { act_con.objectAddToConsole(this); }
  
  public void DetachObjectFromConsole(TWGActiveConsole act_con)
  { try { act_con.objectRemoveFromConsole(ObjectID()); }catch (InvalidObjectIDException ioidx){} }

  public void DetachObjectFromAllConsoles()
  { try { TWGActiveConsole.objectRemoveFromAllConsoles(ObjectID()); }catch (InvalidObjectIDException ioidx){} }

  /**
   * attach all categories that apply to the user of the specified console to that console
   * (the global categories, and any other categories that specify the console's user name).
   */
  public static void attachAllAllowedCategories(TWGActiveConsole con)
  {
    Enumeration enumeration = all_categories.GetObjects();
    
    String unam = con.getUser().getName();
    
    while (enumeration.hasMoreElements())
    {
      TWGGroupCategory gc = (TWGGroupCategory) enumeration.nextElement();
      
      if (gc.appliesToUser(unam))
      { gc.AttachObjectToConsole(con); }
    }
  }
  

  /**
   * set the OID for this category
   */
  public void SetObjectID(long oid)
    throws DuplicateObjectIDException
  {
    // if this object has already been validated, remove it from the category index
    try
    {
      // A category that already has a valid ID is removed under its old ID before renumbering, so
      // the index never holds one object under two keys.
      if (isValid())
      {
        try { all_categories.RemoveObject(ObjectID()); } catch (InvalidObjectIDException ioidx){}
      }

      super.SetObjectID(oid);
    }
    finally
    {
      // This runs in finally so that, even if the ID change throws, a category still holding a
      // valid ID is re-indexed and attached to its consoles.
      if (isValid())
      {
        // attach to the consoles of all allowed users
        TWGActiveConsole.attachCategoryToAllAllowedConsoles(this);
        
        // add to index
        try { all_categories.InsertObject(ObjectID(), this); } catch (InvalidObjectIDException ioidx){}

        // notify the consoles of the update
        TWGActiveConsole.objectUpdated(this);
      }
    }
  }
  

  /**
   * create the default and root category objects if they have not already been created
   */
  public static void initBuiltInCategories() throws TWGPersistentObjectSaveException
  {
    // If the image set has no valid ID, the built-in categories use image set 0.
    int defimgsetid = 0; 
    
    try
    {
      TWGImageSet imgset = TWGImageSet.FindImageSet(DEF_GROUPCAT_IMGS, DEFAULT_ALL_NLS_BUNDLE ); 
      String rb = imgset.getResourceBundle();
      if (rb == null)
      {
        imgset.setResourceBundle(DEFAULT_ALL_NLS_BUNDLE);
        imgset.save();
      }
      defimgsetid = imgset.PersistID(); 
    }
    catch (InvalidObjectIDException ioidx)
    { 
      // image set has no valid id.  use id 0
    }
    
    // if the default all category hasn't been restored, create it now
    if (default_category == null)
    {
      // The built-in categories are only created when restoreData did not already register them.
      // The default category contains ID 0 and applies to all users.
      default_category = new TWGGroupCategory();
      default_category.catAttribs = (GRPCAT_FLAG_DEFAULT_BIT | GRPCAT_FLAG_NON_DELETE_BIT | GRPCAT_FLAG_NON_EDIT_BIT);
      default_category.setName(DEFAULT_ALL_NAME_ID);
      default_category.groupList.InsertValue(0);
      default_category.userList.InsertValue("*");   // all users
      default_category.imageSetID = defimgsetid;
      default_category.save();	  
    }

    // if the root category hasn't been restored, create it now
    if (root_category == null)
    {
      root_category = new TWGGroupCategory();
      root_category.catAttribs = (GRPCAT_FLAG_ROOT_BIT | GRPCAT_FLAG_NON_DELETE_BIT | GRPCAT_FLAG_NON_EDIT_BIT);
      root_category.setName(ROOT_ALL_NAME_ID);

      try
      {
    	  // The root category collects every existing category that no other category contains. It
    	  // is not yet indexed when this runs, so it cannot count as a parent.
    	  Enumeration enumeration = all_categories.GetObjects();
    	  while (enumeration.hasMoreElements())
          {
    		  TWGGroupCategory gc = (TWGGroupCategory) enumeration.nextElement();
    		  int gcId = (int)gc.ObjectID();
    		  // FindParentCategories scans all categories, so building the root this way costs
    		  // time quadratic in the number of categories.
    		  Vector parents = FindParentCategories(gcId);
    		  if (parents.size() == 0)
    		  {
    			  root_category.groupList.InsertValue(gcId);
    		  }
          }
	  }
      catch (InvalidObjectIDException e)
      {	  
    	  TWGRas.error(4L, "Failed to create root category", e);
      }
	
      root_category.userList.InsertValue("*");   // all users
      root_category.imageSetID = defimgsetid;
      root_category.save();	  
    }
  }

  public static TWGGroupCategory getDefault()
  { return default_category; }

  public static TWGGroupCategory getRoot()
  { return root_category; }

  public static Vector FindParentCategories(int oid)
  {
    Vector set = new Vector();
    Enumeration enumeration = all_categories.GetObjects();
    
    while (enumeration.hasMoreElements())
    {
      TWGGroupCategory gc = (TWGGroupCategory) enumeration.nextElement();
      
      // A copy of the contents is taken for every category scanned.
      if (gc.getCategoryContents().containsValue(oid))
    	  set.addElement(gc);
    }
    
    return set;
  }
  
  /**
   * handle the create group category command.
   *
   * REQ:
   *      string  at 0  category name
   *      intset  at 1  filter id list
   *      stringset at 2 group category users
   *
   * RESP:
   *      longint  at 0 group category id
   */
  public static void handleCreateGroupCategoryCmd(Command cmd)
  {
    if (cmd.NumInputParms() < 3)
    {
      cmd.SetReturnCode(2L);
      return;
    }
    
    // retrieve category name, group list and user list
    String nam = null;
    IntValueSet grps = null;
    StringValueSet usrs = null;
    
    try
    {
      nam = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
      grps = IntelByteBuffer.ReadIntValueSet(cmd.InputParm(1), 0);
      usrs = IntelByteBuffer.ReadStringValueSet(cmd.InputParm(2), 0);
    }
    catch (ArrayIndexOutOfBoundsException oobx)
    {
      cmd.SetReturnCode(2L);
      return;
    }
    
    // The IDs are taken as an array first so values can be removed from grps while iterating. IDs
    // that are not a filter or a category are dropped without any error.
    int[] grpList = grps.GetValues();
    
    for (int j=0; j < grpList.length; j++)
    {
      TWGObject obj = TWGObject.FindObject(grpList[j]);
      
      if ((obj == null) || !(obj instanceof TWGFilter || obj instanceof TWGGroupCategory))
      {
        grps.RemoveValue(grpList[j]);
      }
    }
      
    String[] all_acct = TWGUser.getAllUserIDs();
    StringValueSet all_accts = new StringValueSet(all_acct,0,all_acct.length);
    
    // With "*" present the list is kept as given. Otherwise names are lower-cased and limited to
    // known accounts, so unknown users are dropped without any error.
    if (usrs.Find("*") == -1)
    {
    	//convert all the user names to lower case
    	String[] val = usrs.GetValues();
    	usrs.reset();
    	
    	for(int i = 0; i < val.length; i++)
    	{
    		val[i] = val[i].toLowerCase();
    	}
    	
    	usrs.InsertArray(val, 0, val.length);
    	usrs.IntersectSet(all_accts);
    }
  
    // The category is rejected if no valid user remains after filtering.
    if ((nam == null) || nam.equals("") || usrs.Length() == 0)
    {
      cmd.SetReturnCode(3L);
      TWGRas.error(4L, "TWGGroupCategory.handleCreateGrpCatCmd(): invalid parms");
      return;
    }
    
    // build the category
    TWGGroupCategory tgc = new TWGGroupCategory(nam, grps, usrs);
    
    // save the new category
    try{	  
    	tgc.save();
    }
    catch (TWGPersistentObjectSaveException tposx)
    {
    	cmd.SetReturnCode(4L);
	    return;
    }	
    //For every group we added, check if it was part of a category earlier and remove it from that category
    grpList = grps.GetValues();
    // A group or category added here is removed from every other category that contained it, so
    // each such ID ends up with a single parent. Entries that are filters are left where they are.
    for (int j=0; j < grpList.length; j++)
    {
  	  if (all_categories.FindObject(grpList[j]) != null)
  	  {
  		  Vector parents = FindParentCategories(grpList[j]);
  		  Enumeration enumeration = parents.elements();
  		  while (enumeration.hasMoreElements())
  		  {
  			  TWGGroupCategory p = (TWGGroupCategory) enumeration.nextElement();
  			  if (p == tgc)
  				  continue;
  			  IntValueSet ivs = p.getCategoryContents();
  			  ivs.RemoveValue(grpList[j]);
  			  p.setCategoryContents(ivs);
  	          TWGActiveConsole.objectUpdated(p);
  	          try
              {
  	        	  p.save();
  	          }
  	          catch (TWGPersistentObjectSaveException posx) 
  	          {
  	        	  TWGRas.error(4L, "TWGGroupCategory: error saving updated category");
  	          }
  		  }
  	  }
    }
    
    try
    {
    	// The new category is added to the root through the field directly, so the root is then
    	// marked for saving, given a new shadow version and saved here.
    	root_category.groupList.InsertValue((int)tgc.ObjectID());
    	root_category.setSaveRequired();
    	root_category.UpdateShadowVersion();
    	TWGActiveConsole.objectUpdated(root_category);
    	root_category.save();
    }
    catch (InvalidObjectIDException e)
    { 
    	TWGRas.error(4L, "Failed to insert category into root category", e);
    }	
    catch (TWGPersistentObjectSaveException posx)
    {
    	TWGRas.error(4L, "TWGGroupCategory: error saving updated category");
    }

    // return ID of successfully-created category
    byte[] op0 = new byte[8];
    
    try { IntelByteBuffer.WriteLong64(op0, tgc.ObjectID(), 0); } catch (InvalidObjectIDException x){}
    
    cmd.AttachOutputParm(op0);
    cmd.SetReturnCode(0L);
  }
  
  
  /**
   * handle the change group category command
   *
   * REQ:
   *      longint   at 0  category id
   *      at 1 to 3  each a type (1=name, 2=filters, 4=users) followed by the value
   */
  public static void handleChangeGroupCategoryCmd(Command cmd)
  {
    int pcount = cmd.NumInputParms();
    
    // Parameter 0 must hold the 8-byte category ID, with one to three typed change parameters
    // after it. Unknown type codes are ignored.
    if ((pcount < 2) || (pcount > 4) || (cmd.InputParmLength(0) < 8))
    {
      cmd.SetReturnCode(2L);
      return;
    }
    
    // extract the change parms
    long oid;
    String nam = null;
    IntValueSet grps = null;
    StringValueSet usrs = null;
    
    try
    {
      oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
      
      for (int i = 1; i < pcount; i++)
      {
        byte[] px = cmd.InputParm(i);
        int type = IntelByteBuffer.ReadLONG(px, 0);
        int off = 4;
    
        if (type == 1)
        { nam = IntelByteBuffer.ReadCompUnicode(px, off); }
        else if (type == 2)
        { grps = IntelByteBuffer.ReadIntValueSet(px, off); }
        else if (type == 4)
        { usrs = IntelByteBuffer.ReadStringValueSet(px, off); }
      }
    }
    catch (ArrayIndexOutOfBoundsException oobx)
    {
      cmd.SetReturnCode(2L);
      return;
    }
    
    // An empty name is rejected, but a missing name means the name is left unchanged.
    if (nam != null && nam.equals(""))
    {
      cmd.SetReturnCode(3L);
      TWGRas.error(4L, "TWGGroupCategory.handleChangeGrpCatCmd(): invalid parms");
      return;
    }
    
    if (grps != null)
    {    
    	int[] grpList = grps.GetValues();
    
    	for (int j=0; j < grpList.length; j++)
    	{
    		TWGObject obj = TWGObject.FindObject(grpList[j]);
      
    		if ((obj == null) || !(obj instanceof TWGFilter || obj instanceof TWGGroupCategory))
    		{
    			grps.RemoveValue(grpList[j]);
    		}
    	}
    }
    
	if (usrs != null)
    {    
		String[] all_acct = TWGUser.getAllUserIDs();
		StringValueSet all_accts = new StringValueSet(all_acct,0,all_acct.length);
    
		if (usrs.Find("*") == -1)
		{
			//convert all the user names to lower case
			String[] val = usrs.GetValues();
			usrs.reset();
    	
			for(int k = 0; k < val.length; k++)
			{
				val[k] = val[k].toLowerCase();
			}
    	
			usrs.InsertArray(val, 0, val.length);
			usrs.IntersectSet(all_accts);
		}
    	
		// The change is rejected if filtering leaves no user. The user list can never become empty
		// this way.
		if (usrs.Length() == 0)
		{
			cmd.SetReturnCode(3L);
			TWGRas.error(4L, "TWGGroupCategory.handleChangeGrpCatCmd(): invalid parms");
			return;
		}
    }
	
    // retrieve group category object
    TWGObject o = TWGObject.FindObject(oid);
    
    if ((o == null) || !(o instanceof TWGGroupCategory))
    {
      cmd.SetReturnCode(3L);
      TWGRas.error(4L, "TWGGroupCategory: invalid object id");
      return;
    }
    
    // apply the changes
    TWGGroupCategory tgc = (TWGGroupCategory)o;
    boolean grpchange = false;

    // The built-in categories carry the non-edit flag, so console changes to them are refused
    // here, after the parameters have been validated.
    if (!tgc.isConsoleEditable())
    {
      cmd.SetReturnCode(3L);
      TWGRas.error(4L, "TWGGroupCategory: category cannot be edited by the console");
      return;
    }

    if (nam != null && !nam.equals(tgc.getName()))
    { 
      tgc.setName(nam); 
    }
    
    if (grps != null && !grps.equals(tgc.getCategoryContents()))
    { 
      grpchange = true;
      tgc.setCategoryContents(grps);
    }
    
    if (usrs != null && !usrs.equals(tgc.getCategoryUsers()))
    {
      tgc.setCategoryUsers(usrs);
    }
    
    cmd.SetReturnCode(0L);
    TWGActiveConsole.objectUpdated(tgc);

    try 
    {
    	tgc.save();
    }
    catch (TWGPersistentObjectSaveException posx) 
    {
    	TWGRas.error(4L, "TWGGroupCategory: error saving updated category");
    }	  
    
    // This is the same single-parent step as in the create command. It runs only when the contents
    // actually changed.
    if (grpchange)
    {
    	//For every group we added, check if it was part of a category earlier and remove it from that category
        int[] grpList = grps.GetValues();
        for (int j=0; j < grpList.length; j++)
        {
      	  if (all_categories.FindObject(grpList[j]) != null)
      	  {
      		  Vector parents = FindParentCategories(grpList[j]);
      		  Enumeration enumeration = parents.elements();
      		  while (enumeration.hasMoreElements())
      		  {
      			  TWGGroupCategory p = (TWGGroupCategory) enumeration.nextElement();
      			  if (p == tgc)
      				  continue;
      			  IntValueSet ivs = p.getCategoryContents();
      			  ivs.RemoveValue(grpList[j]);
      			  p.setCategoryContents(ivs);
      	          TWGActiveConsole.objectUpdated(p);
      	          try
                  {
      	        	  p.save();
      	          }
      	          catch (TWGPersistentObjectSaveException posx) 
      	          {
      	        	  TWGRas.error(4L, "TWGGroupCategory: error saving updated category");
      	          }
      		  }
      	  }
        }
    }    
  }
    
    
  /** 
   * handle a command to delete one or more group categories
   *
   * REQ:
   *      longset  at 0  group category IDs
   *
   * RESP:
   */
  public static void handleDeleteGroupCategoryCmd(Command cmd)
  {
    // delete each category.  if any object deletion fails, return failure code
    // objects that have already been deleted will remain deleted	
    cmd.SetReturnCode(0L);
    LongValueSet lvs;
    int i;
    
    try
    {
    	lvs = IntelByteBuffer.ReadLongValueSet(cmd.InputParm(0), 0);
    	i = 0;
    }
    catch (ArrayIndexOutOfBoundsException x)
    {
    	cmd.SetReturnCode(2L);
	    return;	
    }
   
    for (; i < lvs.Length(); i++)
    {
    	long oid = lvs.GetValue(i);
      
    	TWGObject o = TWGObject.FindObject(oid);
    
    	// An unknown ID stops the loop. Categories earlier in the list stay deleted.
    	if ((o == null) || !(o instanceof TWGGroupCategory))
    	{
    		cmd.SetReturnCode(3L);
    		return;
    	}
    
    	TWGGroupCategory tgc = (TWGGroupCategory)o;

    	// A protected category sets failure code 4, but the remaining IDs are still processed.
    	if (!tgc.isConsoleDeletable())
    	{
    		cmd.SetReturnCode(4L);
    		continue;
    	}

    	try 
    	{ 
    		tgc.Destroy(); 
    		TWGActiveConsole.objectUpdated(tgc);
    	}
    	catch (TWGObjectDestroyException odx){ cmd.SetReturnCode(4L); }
    }
  }

  
  /**
   * override toString for debugging
   */
  public String toString()
  {
    StringBuffer s = new StringBuffer();
    s.append("TWGGroupCategory: name=" + catName);
    s.append(", grps={");
    
    for (int i=0; i<groupList.Length(); i++)
    { 
      if (i>0)
      { s.append(", "); } 
        
      s.append(groupList.GetValue(i)); 
    } 
      
    s.append("}, users={");
      
    for (int i=0; i<userList.Length(); i++)
    { 
      if (i>0)
      { s.append(", "); } 
      
      s.append(userList.GetValue(i)); 
    } 
      
    s.append("}, imgsetid=" + imageSetID);
    s.append(", isDefault=" + isDefault());
    s.append(", isRoot=" + isRoot());
    s.append(", canDelete=" + isConsoleDeletable() + "\n");
    s.append(", canEdit=" + isConsoleEditable() + "\n");

    return(s.toString());
  }

}
