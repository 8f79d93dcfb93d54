package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/********************************************************************************
 * Class: TWGSwPackageAccessManager
 * Description:
 * Manages locks on software packages
 * Use:
 * For use on the server side to gaurantee safe access to software packages
 * Instance of this class must be instantiated
 **********************************************************************************
 */
class TWGSwPackageAccessManager
{
  // A table keyed by package name(String)
  //  the value is a SwPackRep object
  private static Hashtable managedPackages;

  TWGSwPackageAccessManager()
  {
    //  make certain the table is initialized
    TWGRas.entry(262144L, "Starting Package Access Manager");
    // The table is static, so every instance shares one set of package locks; only the first
    // constructor call creates it.
    if(managedPackages == null)
    {
      TWGRas.entry(262144L, "TWGSwPackageAccessManager: Initializing managedPackages hashtable");
      managedPackages = new Hashtable();
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // classes and methods to manage package access and locks
  /**********************************************************************************
  * Class: SwPackRep
  * Description:
  * Represents a software package
  * Maintains all of the information about locks on the software package
  **********************************************************************************/
  class SwPackRep
  {
    public String packageName = null;
    private boolean lockedForWriting = false;
    private String writeLocker = null;
    private boolean lockedForReading = false;
    private Vector readers = new Vector();

    // no default constructor
    SwPackRep(String packageName)
    {
      this.packageName = packageName;
    }

    public synchronized boolean lockForWrite(String lockerId)
    {
      // A write lock is refused while any reader or writer holds the package, except when the
      // caller already owns the write lock or is a reader that can upgrade.
      if(lockedForReading || lockedForWriting)
      {
        // Asking again for a write lock you already hold succeeds and changes nothing, so there is
        // no count of repeated write locks.
        if(writeLocker != null && writeLocker.equals(lockerId))
           return true;
        else if(readers.indexOf(lockerId) != -1)
        {
          // try to upgrade to a write lock
          releaseLockForRead(lockerId);
          // The caller's read entry is dropped first; the recursive call succeeds only if no other
          // reader remains. If one does, the read entry is put back and the caller keeps its read lock.
          if(lockForWrite(lockerId))
            return true;
          readers.addElement(lockerId);
          lockedForReading = true;
          return false;
        }
        TWGRas.debug(262144L, lockerId + " could not lock for write " + packageName +
          " Current Locker=" + writeLocker);
        return false;
      }
      lockedForWriting = true;
      writeLocker = lockerId;
      TWGRas.debug(262144L, lockerId + " Sucessfully locked for write " + packageName);
      return true;
    }

    public synchronized boolean lockForRead(String lockerId)
    {
      // Read locks are shared. The same locker may be added more than once, and each addition
      // needs its own release.
      if(!lockedForWriting)
      {
        lockedForReading = true;
        readers.addElement(lockerId);
        TWGRas.debug(262144L, lockerId + " Sucessfully locked for read " + packageName);
        return true;
      }
      else if(writeLocker.equals(lockerId))
      {//by the thread that has the write lock
        return true;
      }
      TWGRas.debug(262144L, lockerId + " could not lock for read " + packageName);
      return false;
    }

    public synchronized boolean releaseLockForWrite(String lockerId)
    {
      if( writeLocker != null && writeLocker.equals(lockerId))
      {
        writeLocker = null;
        lockedForWriting = false;
        TWGRas.debug(262144L, lockerId + " Sucessfully released LockForWrite on " + packageName);
        return true;
      }
      else
      {
        TWGRas.debug(262144L, lockerId + " Could not release lock for write on " + packageName);
        TWGRas.debug(262144L, "UnLocker: " + lockerId + " LockedBy: " + writeLocker);
        return false;
      }
    }

    public synchronized boolean releaseLockForRead(String lockerId)
    {
      // removeElement drops only one occurrence of the locker; the read flag clears only once the
      // list is empty.
      if(readers.removeElement(lockerId))
      {
        // if there are no more readers then no one has the read lock
        if(readers.size() == 0)
          lockedForReading = false;
        TWGRas.debug(262144L, lockerId + " Sucessfully released LockForRead on " + packageName);
        return true;
      }
      else
      {
        TWGRas.debug(262144L, lockerId + " Could not release lock for read on " + packageName);
        return false;
      }
    }

    public synchronized Vector getReadLockers()
    {
      // The live list of readers is returned, not a copy, so callers must not change it.
      return readers;
    }

    public synchronized String getWriteLocker()
    {
      return writeLocker;
    }
  } // end of SwPackRep class

//////////////////////////////////////////////////////////////////////////////////////////////
// start of software package access method functions

  public void remove(String pkgId)
  {
    managedPackages.remove(pkgId);
  }

  public Enumeration getManagedPackageList()
  {
    return managedPackages.keys();
  }

  /**********
  packageName the string path name of the software package
  return Vector of lockers
  **********/
  public synchronized Vector getReadLockers(String packageName)
  {
    Vector rc = null;
    SwPackRep spr = (SwPackRep) managedPackages.get(packageName);
    if(spr != null)
      rc =  spr.getReadLockers();
    else
      rc =  new Vector();
    return rc;
  }

  /**********
  packageName the string path name of the software package
  return String write locker
  **********/
  public synchronized String getWriteLocker(String packageName)
  {
    String rc = null;
    SwPackRep spr = (SwPackRep) managedPackages.get(packageName);
    if(spr != null)
      rc =  spr.getWriteLocker();
    return rc;
  }

  /**********
  return true if locks are currently held
  **********/
  public synchronized boolean areLocksHeld()
  {
    boolean rc = false;
    Enumeration e = managedPackages.elements();
    while (e.hasMoreElements())
    {
      SwPackRep spr = (SwPackRep) e.nextElement();
      // A package counts as locked if it has a write owner or at least one reader.
      if(spr.getWriteLocker() != null || spr.getReadLockers().size() != 0)
      {
        rc = true;
        break;
      }
    }
    return rc;
  }

  /*******************************************************************************************
  * This method should be called first to establish a lock for read.
  * packageName is a string that represents the name of the software package
  * must be called first by the server before accessing the package in anyway
  * returns true if lock was granted
  *******************************************************************************************/
  public synchronized boolean lockForRead(String packageName, String lockerId)
  {
    // The entry is created the first time a package is locked and stays in the table until remove
    // is called. Lookup and insert happen under this object's lock, but because the table is
    // static, separate manager instances do not share that lock.
    SwPackRep spr = (SwPackRep) managedPackages.get(packageName);
    if(spr == null)
    {
      // add it to the table
      TWGRas.debug(262144L, "TWGSwPackageAccessManager: Adding new package to table:" + packageName);
      spr = new SwPackRep(packageName);
      managedPackages.put(spr.packageName, spr);
    }
    // attempt to lock it for reading
    return spr.lockForRead(lockerId);
  }

  /*******************************************************************************************
  * This method should be called first to establish a lock for write.
  * packageName is a string that represents the name of the software package
  * must be called first by the server before accessing the package in anyway
  * returns true if lock was granted
  *******************************************************************************************/
  public synchronized boolean lockForWrite(String packageName, String lockerId)
  {
    SwPackRep spr = (SwPackRep) managedPackages.get(packageName);
    if(spr == null)
    {
      // add it to the table
      TWGRas.debug(262144L, "TWGSwPackageAccessManager: Adding new package to table:" + packageName);
      spr = new SwPackRep(packageName);
      managedPackages.put(spr.packageName, spr);
    }
    // attempt to lock it for writing
    return spr.lockForWrite(lockerId);
  }


  /*******************************************************************************************
  * This method should be called to release a lock for read.
  * packageName is a string that represents the name of the software package
  * must be called by the server to release lock on the package
  * returns true if lock was released
  *******************************************************************************************/
  public synchronized boolean releaseLockForRead(String packageName, String lockerId)
  {
    SwPackRep spr = (SwPackRep) managedPackages.get(packageName);
    boolean rc = false;
    if(spr != null)
    {
      // attempt to release it
      rc = spr.releaseLockForRead(lockerId);
    }
    else
    {// for some reason we don't have an object for this package
      TWGRas.debug(262144L, " Could not find object for " + packageName);
    }
    return rc;
  }

  /*******************************************************************************************
  * This method should be called first to release a lock for write.
  * packageName is a string that represents the name of the software package
  * must be called by the server to release write lock on the package
  * returns true if lock was released
  *******************************************************************************************/
  public synchronized boolean releaseLockForWrite(String packageName, String lockerId)
  {
TWGRas.debug(262144L, " Entering release lock for write");
    // A null name is rejected here because Hashtable.get would throw on a null key; the other
    // lookup methods have no such check.
    if (packageName == null) {
TWGRas.debug(262144L, " Null package name passed in");
        return false;
    }
    SwPackRep spr = (SwPackRep) managedPackages.get(packageName);
    boolean rc = false;
    if(spr != null)
    {
      // attempt to release it
      rc = spr.releaseLockForWrite(lockerId);
    }
    else
    {// for some reason we don't have an object for this package
      TWGRas.debug(262144L, " Could not find object for " + packageName);
    }
    return rc;
  }
}
