package com.syrerio.twg.softwaredist;

import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.RndAccessFile;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.UNCFile;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This class represents a logical Share with a UNC share. The share has max # of users, max space,
 * etc. Instances of this class know all about the packages contained on the share. They have
 * methods for adding, removing, and searching for packages. The share can have packages removed
 * after use to reclaim space.
 * 
 */
public class TWGSwDistShare {
    private String shareName;
    private long maxSpace;
    private int userLimit;
    private int accessBW;
    private String userid;
    private String passwd;
    private String homeDir;
    private long shareFreeSpace;
    private int useCount;
    private LongValueSet packageKeys;
    private LongKeyTable packagesOnThis;
    private boolean serverHasAccess;
    private Hashtable pkgHashTable;

    /**
     * Constructor for a share without a home directory.
     */
    public TWGSwDistShare(String share, long space, int users, int bw, String uid, String pwd) {
        this(share, space, users, bw, uid, pwd, null);
    } // End constructor

    public TWGSwDistShare(String share, long space, int users, int bw, String uid, String pwd, String home) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.start");
        }
        shareName = share;
        maxSpace = space;
        userLimit = users;
        accessBW = bw;
        userid = uid;
        passwd = pwd;
        homeDir = home;
        shareFreeSpace = -1;
        useCount = 0;
        packageKeys = new LongValueSet();
        packagesOnThis = new LongKeyTable();
        serverHasAccess = true;
        pkgHashTable = new Hashtable();

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGSwDistShare.start. Share " + share + " Space " + space + " Users " + users
            + " BW " + bw);
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.start");
        }
    } // End constructor

    String getU() {
        return userid;
    }

    String getP() {
        return passwd;
    }

    String getHome() {
        return homeDir;
    }

    /**
     * Get the Share Name.
     * 
     * @return String
     */
    public String getShareName() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.getShareName.");
        }
        return shareName;
    } // End getShareName

    /**
     * Set the serverHasAccess flag, which tells whether the server can reach this share.
     * 
     * @param boolean
     * @return void
     */
    public void setServerAccess(boolean access) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.setServerAccess.");
        }
        serverHasAccess = access;
    } // End setServerAccess

    /**
     * Determine if we can copy files from this server to this UNC share
     * 
     * @return boolean
     */
    public boolean canGetThereFromHere() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.canGetThereFromHere.");
        }
        return serverHasAccess;
    } // End canGetThereFromHere

    /**
     * Set the free space on the share
     * 
     * @param long
     * @return void
     */
    public void setFreeSpace(long freeSpace) {
        shareFreeSpace = freeSpace;
        useCount++;
    } // End setFreeSpace

    /**
     * See if this share has been checked for free space. Free space could be 0 and remote file
     * systems may not ever send info on free space so we will end up with wait forever in this case
     * if we don't use the count
     * 
     * @return boolean
     */
    public boolean hasBeenChecked() {
        return (useCount != 0);
    } // End hasBeenChecked

    /**
     * Get the free space on the share.
     * 
     * @return long
     */
    public long getFreeSpace() {
        return shareFreeSpace;
    } // End getFreeSpace

    /**
     * Add a package to this Share.
     * 
     * @param long
     * @param TWGSwDistPackageInfo
     * @return void
     */
    public void addPackage(long pkgID, TWGSwDistPackageInfo pkgInfo) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.addPackage.");
        }
        // Put the new package in to the set of packages in this Share
        packageKeys.InsertValue(pkgID);
        packagesOnThis.InsertObject(pkgID, pkgInfo);
    } // End addPackage

    /**
     * Remove a package from this Share. Used to remove old packages after being copied to a client
     * or because a new package is being loaded to the share and more space needs to be created.
     * 
     * @param long
     * @return void
     */
    public void removePackage(long pkgID) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.removePackage.");
        }
        packagesOnThis.RemoveObject(pkgID);
        packageKeys.RemoveValue(pkgID);
    } // End removePackage

    /**
     * Return whether this Share has the requested package.
     * 
     * @param long
     * @return boolean
     */
    public boolean containsPackage(long pkgID) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.containsPackage.");
        }
        boolean retVal;
        if (packageKeys.Find(pkgID) != -1) {
            retVal = true;
        } else {
            retVal = false;
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.containsPackage. Return: " + retVal);
        }
        return retVal;
    } // End containsPackage

    /**
     * Return whether this Share would have enough space to hold the package.
     * 
     * @param TWGSwDistPackageInfo
     * @return boolean
     */
    public boolean couldContainPkg(TWGSwDistPackageInfo pkgInfo) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.couldContainPkg.");
        }
        boolean retVal;
        // Fits only if the package size is strictly below free(), so a package exactly equal to
        // the remaining space is rejected. free() counts every package on the share, whatever its
        // state.
        if (pkgInfo.getSize() < free()) {
            retVal = true;
        } else {
            retVal = false;
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.couldContainPkg. Return: " + retVal);
        }
        return retVal;
    } // End couldContainPkg

    /**
     * Return whether this Share would have or could potentially have enough space to hold the
     * package. ( potentialFree() )
     * 
     * @param TWGSwDistPackageInfo
     * @return boolean
     */
    public boolean couldPotentiallyContainPkg(TWGSwDistPackageInfo pkgInfo) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.couldPotentiallyContainPkg.");
        }
        boolean retVal;
        // Same strict comparison as couldContainPkg, but against potentialFree(), which counts
        // only in-use (state 3) packages. A share full of state 2 packages can still qualify here,
        // because those can be deleted to make room.
        if (pkgInfo.getSize() < potentialFree()) {
            retVal = true;
        } else {
            retVal = false;
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.couldPotentiallyContainPkg. Return: " + retVal);
        }
        return retVal;
    } // End couldPotentiallyContainPkg

    /**
     * Return the approximate free space on the SHARE. This logic examines the maxSpace of the share
     * less the sizes of the packages in state 3, and the volume free space.
     * 
     * @return long - free space on the share
     */
    private long potentialFree() {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.potentialFree.");
        }
        // maxSpace is held in KB. For example, 2048 KB becomes 2097152 before the package sizes
        // are subtracted.
        long freeSpace = maxSpace * 1024; // Convert KB to bytes
        TWGSwDistPackageInfo pi;
        // Get the elements of the package IDs
        long[] keys = packageKeys.GetValues();
        // The loop bound is packageKeys.Length(), not keys.length. Every key must have a matching
        // object in packagesOnThis, or FindObject returns null and getState() throws.
        for (int i = 0; i < packageKeys.Length(); i++) {
            pi = (TWGSwDistPackageInfo) packagesOnThis.FindObject(keys[i]);
            // Only packages in state 3 are taken out of the maxSize
            if (pi.getState() == 3) {
                freeSpace -= pi.getSize();
            }
        } // End for
        // FTP shares have no local volume to query, so their free space rests on maxSpace and
        // package sizes alone.
        if (!TWGSwDistShare.isFtpShare(shareName)) {
            // The volume is queried at the \\server\share root from makeRootPath, so deeper share
            // paths still resolve to a volume. The result is divided by 1024 to give KB, as the
            // trace text says.
            long freeOnVolume = FileSysFuncs.GetVolumeFreeSpace(makeRootPath(shareName)) / 1024;
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.potentialFree. KBytes free on vol: " + freeOnVolume);
            }
            // A result of -1 after the division means the volume query failed. The share is then
            // reported as having no room at all, so nothing is placed on it.
            if (freeOnVolume == -1) {
                freeSpace = 0;
            } else {
                // The tighter of the two limits wins: what the share's quota allows, or what the
                // volume really has.
                freeSpace = Math.min(freeOnVolume * 1024, freeSpace);
            }
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.potentialFree. Returning free = " + freeSpace);
        }
        return freeSpace;
    } // End potentialFree

    /**
     * Return the approximate free space on the SHARE. This logic examines the maxSpace of the
     * share and the size of the packages on the share and the volume free space.
     * 
     * @return long - free space on the share
     */
    private long free() {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.free.");
        }
        long freeSpace = maxSpace * 1024; // Convert KB to bytes
        TWGSwDistPackageInfo pi;
        // Get the elements of the package IDs
        long[] keys = packageKeys.GetValues();
        // Unlike potentialFree(), every package on the share is subtracted, whatever its state, so
        // this is the space available right now without deleting anything.
        for (int i = 0; i < packageKeys.Length(); i++) {
            pi = (TWGSwDistPackageInfo) packagesOnThis.FindObject(keys[i]);
            freeSpace -= pi.getSize();
        } // End for

        if (!TWGSwDistShare.isFtpShare(shareName)) {
            long freeOnVolume = FileSysFuncs.GetVolumeFreeSpace(makeRootPath(shareName)) / 1024;
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.free. KBytes free on vol: " + freeOnVolume);
            }
            // A failed volume query reports zero free space, the same as in potentialFree().
            if (freeOnVolume == -1) {
                freeSpace = 0;
            } else {
                freeSpace = Math.min(freeOnVolume * 1024, freeSpace);
            }
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.free. Returning free = " + freeSpace);
        }
        return freeSpace;
    } // End free

    /**
     * Cut the share string down to its \\server\share root.
     */
    static String makeRootPath(String shareString) {
        String shareNameRootPath = null;
        // Finds the backslash that ends the share name. The search from index 2 skips the leading
        // "\\" and finds the slash after the server; the next search finds the slash after the
        // share. For "\\srv\vol\dir" the slashes are at 5 and 9, so the root is "\\srv\vol".
        int lastSlashIndex = shareString.indexOf("\\", shareString.indexOf("\\", 2) + 1);

        // Without a third backslash, the string already is the root and is used unchanged.
        if (lastSlashIndex == -1) {
            shareNameRootPath = shareString;
        } else {
            shareNameRootPath = shareString.substring(0, lastSlashIndex);
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.makeRootPath. Suspect NetWare share. Truncating " + shareString + " to " + shareNameRootPath);
            }
        }
        return shareNameRootPath;
    }

    /**
     * A client is done with this share: decrement the share use count and the use count of the
     * package.
     * 
     * @param long
     * @return void
     */
    public synchronized void removeUser(long pkgID) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.clientDone.");
        }
        // The share use count goes down before the package count, mirroring addUser, which raises
        // both. removeUser and addUser must stay paired, or atUserLimit drifts.
        useCount--;
        // Send the user completing through to the removePkgUser with the pkg id.
        removePkgUser(pkgID);
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.clientDone. Users = " + useCount);
        }
    } // End removeUser

    /**
     * Remove a reference to a package on this share. When the last user of the package goes
     * away, the package is set back to state 2 so that it can be deleted.
     * 
     * @param long
     * @return void
     */
    public synchronized void removePkgUser(long pkgId) {
        int c = 0;
        Long pkgID = new Long(pkgId);

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.removePkgUser.");
        }
        // We are removing a reference to this package
        if (!pkgHashTable.containsKey(pkgID)) {
            TWGRas.error(262144L, "TWGSwDistShare.removePkgUser. Could not find key " + Long.toString(pkgId, 36) + " on share " + shareName);
        } else {
            // Found the key in the table. Now pull it out, decrement the count, store it back
            Integer count = (Integer) pkgHashTable.get(pkgID);
            c = count.intValue();
            // The count is stored back even when it reaches zero, so the key stays in
            // pkgHashTable. A later addPkgUser then increments from 0 rather than starting again
            // at 1.
            count = new Integer(--c);
            pkgHashTable.put(pkgID, count);

            // Only the last release moves the package to state 2. While any user remains it stays
            // in state 3 and is protected from removeOldestPkg.
            if (c == 0) {
                // removing the last user of this package
                // set to state 2 to make deletable
                setPkgState(pkgId, 2);
            }
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.removePkgUser. Package users = " + c);
        }
    } // End removePkgUser

    /**
     * Add a reference to a package on this share and increase the use count for the specific
     * package on the share.
     * 
     * @return void
     * @param long
     */
    public synchronized void addPkgUser(long pkgId) {

        // The first user of a package starts at a count of 1.
        int c = 1;
        Long pkgID = new Long(pkgId);

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.addPkgUser.");
        }
        // we are adding a reference to this package
        // Mark the package as in use (state 3).
        setPkgState(pkgId, 3);
        if (!pkgHashTable.containsKey(pkgID)) {
            Integer count = new Integer(c);
            pkgHashTable.put(pkgID, count);
        } else {
            // Found the key in the table. Now pull it out, increment the count, store it back
            Integer count = (Integer) pkgHashTable.get(pkgID);
            c = count.intValue();
            count = new Integer(++c);
            pkgHashTable.put(pkgID, count);
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.addPkgUser. Package users = " + c);
        }
    } // End addPkgUser

    /**
     * Add a user to this share. Increases the use count of the share and the use count for the
     * specific package on the share.
     * 
     * @return void
     * @param long
     */
    public synchronized void addUser(long pkgID) {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.addUser.");
        }
        // Now we are using the useCount on the share
        useCount++;

        addPkgUser(pkgID);
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.addUser. Users = " + useCount);
        }
    } // End addUser

    /**
     * Determine if this share is strapped for users
     * 
     * @return boolean
     */
    public synchronized boolean atUserLimit() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.atUserLimit.");
        }
        boolean retVal;
        // Exact equality is tested, so a count that has gone past userLimit no longer reports the
        // share as at its limit.
        if (userLimit == useCount) {
            retVal = true;
        } else {
            retVal = false;
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.atUserLimit. Return :" + retVal);
        }
        return retVal;
    } // End atUserLimit

    /**
     * Set the state of a package.
     * 
     * @param long
     * @param int
     * @return void
     */
    public synchronized void setPkgState(long id, int state) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.setPkgState.");
        }
        TWGSwDistPackageInfo pi = (TWGSwDistPackageInfo) packagesOnThis.FindObject(id);
        // Unknown ids are ignored silently, so pkgHashTable counts can exist for packages that are
        // no longer on the share.
        if (pi != null) {
            pi.setState(state);
            // Every state change stamps the last-used time. removeOldestPkg picks its candidate by
            // that time.
            pi.setLastUsedTime();
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.setPkgState. Pkg =" + Long.toString(id, 36) + " State =" + Integer.toHexString(state));
        }
    } // End setPkgState

    /**
     * Set the ShareName.
     * 
     * @return void
     */
    public void setShareName(String share) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.setShareName.");
        }
        shareName = share;
    } // End setShareName

    /**
     * Set the max # of KB on the share.
     * 
     * @return void
     */
    public void setMaxSpace(long space) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.setMaxSpace.");
        }
        maxSpace = space;
    } // End setMaxSpace

    /**
     * Set the max # of users from this share at one time
     * 
     * @return void
     */
    public void setUserLimit(int users) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.setUserLimit.");
        }
        userLimit = users;
    } // End setUserLimit

    /**
     * Set the access bandwidth.
     * 
     * @return void
     */
    public void setAccessBW(int bw) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.setAccessBW.");
        }
        accessBW = bw;
    } // End setAccessBW

    /**
     * Get the state of the package id, or 6 if the package is not on this share
     * 
     * @return int
     * @param long
     */
    public synchronized int getPkgState(long id) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.getPkgState. Pkg =" + Long.toString(id, 36));
        }
        // 6 is the value returned for a package that is not on this share. Callers compare against
        // it, so it must not clash with a real state.
        int retVal = 6;
        TWGSwDistPackageInfo pi = (TWGSwDistPackageInfo) packagesOnThis.FindObject(id);
        if (pi != null) {
            retVal = pi.getState();
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.getPkgState. State =" + Integer.toHexString(retVal));
        }
        return retVal;
    } // End getPkgState

    /**
     * Get the title of this packageID for search results
     * 
     * @return String
     */
    public synchronized String getPkgTitle(long id) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.getPkgTitle. Pkg =" + Long.toString(id, 36));
        }
        // Returns null when the package is not on this share.
        String retVal = null;
        TWGSwDistPackageInfo pi = (TWGSwDistPackageInfo) packagesOnThis.FindObject(id);
        if (pi != null) {
            retVal = pi.getTitle();
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.getPkgTitle. Title =" + retVal);
        }
        return retVal;
    } // End getPkgTitle

    /**
     * The maxSpace of the share
     * 
     * @return long
     */
    public long getMaxSpace() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.getMaxSpace.");
        }
        return maxSpace;
    } // End getMaxSpace

    /**
     * The maximum users that can be using this share
     * 
     * @return int
     */
    public int getUserLimit() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.getUserLimit.");
        }
        return userLimit;
    } // End getUserLimit

    /**
     * Return the access bandwith
     * 
     * @return int
     */
    public int getAccessBW() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entryExit(262144L, "TWGSwDistShare.getAccessBW.");
        }
        return accessBW;
    } // End getAccessBW

    /**
     * Save the packages of this share into the given properties (or, if null, those the file
     * holds) and write them to the redirector contents file. Packages that are not settled are
     * deleted instead.
     * 
     * @return Properties
     */
    public synchronized Properties storePkgInfo(Properties props) {

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.storePkgInfo.");
        }

        TWGSwDistPackageInfo pi = null;
        Properties pkgProp = null;

        if (props == null) {
            pkgProp = new Properties();
            // The contents file also holds the redirector preferences, so what it holds is kept.
            try {
                FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3);
                pkgProp.load(fis);
                fis.close();
            } // End open the properties
            catch (FileNotFoundException fnfx) {
                // No file yet: there is nothing to keep.
            } // End open the properties
            catch (IOException iox) {
                TWGRas.error(262144L, "TWGSwDistShare.storePkgInfo. IO Exception on redirector contents file.", iox);
            } // End open the properties
        } else {
            pkgProp = props;
        }

        boolean first = true;
        StringBuffer pkgIDString = new StringBuffer();
        int count = 0;
        // Colons are replaced with underscores because the share name is used as a key prefix, and
        // ':' separates keys from values in the properties format.
        String colonlessKeyString = shareName.toString().replace(':', '_');

        Enumeration e = packagesOnThis.GetObjects();
        while (e.hasMoreElements()) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.storePkgInfo. Working on share " + shareName);
            }
            pi = (TWGSwDistPackageInfo) e.nextElement();
            long id = pi.getID();

            // Be sure this package is settled down
            if (pi.getState() != 2 && pi.getState() != 3) {
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistShare.storePkgInfo.Package " + Long.toString(pi.getID(), 36) + " not ready, delete it.");
                }
                // The copy thread is stopped before the directory is removed, so the removal does
                // not race an ongoing write.
                pi.getTWGBlockToUNCThread().destroy();
                if (isFtpShare(shareName)) {
                    TWGSwDistServer.removeFTPDirectory(shareName.toString() + File.separator + Long.toString(pi.getID(), 36), -1);
                } else {
                    TWGSwDistServer.removeUNCDirectory(shareName.toString() + File.separator + Long.toString(pi.getID(), 36), -1);
                }
                continue;
            } // ENDIF This package is not settled
            // We only want to save packages in state 2 or 3

            count++;
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.storePkgInfo. Count: " + count + " PkgID " + Long.toString(id, 36));
            }

            String idStr;

            // Ids are joined with '|' in base 36, for example "a1|b2|c3". restorePkgInfo splits on
            // the same separator and radix, so the two must stay in step.
            if (!first) {
                idStr = "|" + Long.toString(id, 36);
            } else {
                idStr = Long.toString(id, 36);
                first = false;
            }
            pkgIDString.append(idStr);

            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.storePkgInfo. Saving[" + count + "]: "
                + "ID: " + Long.toString(pi.getID(), 36) + " File: " + pi.getFile() + " Size: " + pi.getSize() + " Type: "
                + pi.getPkgType());
            }
            // Each package gets five keys of the form <share>_<Field>_<id36>. restorePkgInfo reads
            // back exactly these field names.
            pkgProp.put(colonlessKeyString + "_PackageFile_" + Long.toString(pi.getID(), 36), pi.getFile());
            pkgProp.put(colonlessKeyString + "_PackageTitle_" + Long.toString(pi.getID(), 36), pi.getTitle());
            pkgProp.put(colonlessKeyString + "_PackageSize_" + Long.toString(pi.getID(), 36), Long.toString(pi
            .getSize()));
            pkgProp.put(colonlessKeyString + "_PackageLastUsedTime_" + Long.toString(pi.getID(), 36), Long.toString(pi
            .getLastUsedTime()));
            pkgProp.put(colonlessKeyString + "_PackageType_" + Long.toString(pi.getID(), 36), Long.toString(pi
            .getPkgType()));
        } // End while there are more packages

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGSwDistShare.storePkgInfo. Putting in the package id String: " + pkgIDString);
        }
        // The id list is always written, empty when no package is saved, so a restore then finds
        // no packages for this share.
        pkgProp.put(colonlessKeyString + "_PackageIDs", pkgIDString.toString());

        FileOutputStream fos = null;
        try {
            // The whole Properties object is written to the shared contents file. Passing in props
            // that already hold other shares' entries keeps them; without props the file's own
            // entries are the start.
            fos = new FileOutputStream(TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3);
            pkgProp.store(fos, "Packages that are contained on this Share.");
        } // End try to save the redirector contents
        catch (IOException iox) {
            // A write failure is only logged, and the properties are still returned to the caller.
            TWGRas.error(262144L, "IO Exception on Redirector Contents.", iox);
        } // End try to save the redirector contents
        finally {
            if (fos != null) {
                try {
                    fos.close();
                } // End try closing the stream
                catch (IOException iox) {
                    TWGRas.error(262144L, "IO Exception on Redirector Contents.", iox);
                } // End catch exception last
            } // ENDIF We opened a stream to close
        } // End finally
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.storePkgInfo. Saved =" + count);
        }
        return pkgProp;
    } // End storePkgInfo

    /**
     * Read the properties back from the redirector contents file. This the logic that will populate
     * the Logical shares and the packages contained on them.
     * 
     * @return void
     */
    public synchronized void restorePkgInfo() {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.restorePkgInfo.");
        }

        String file = null;
        String title = null;
        long size = 0;
        long used = 0;
        int type = 0;
        boolean noErrors = true;
        Properties pkgProp = new Properties();
        try {
            FileInputStream fis = new FileInputStream(TWGEnvironment.getDataDirectory() + File.separator + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3);
            pkgProp.load(fis);
            fis.close();
        } // End open the properties
        catch (FileNotFoundException fnfx) {
            // A missing file is the normal first-run case: the share simply starts empty.
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L,
                "TWGSwDistShare.restorePkgInfo. Redirector package contents properties file not found...nothing on shares.");
            }
            noErrors = false;
        } // End open the properties
        catch (IOException iox) {
            TWGRas.error(262144L, "TWGSwDistShare.restorePkgInfo. IO Exception on redirector contents file.", iox);
            noErrors = false;
        } // End open the properties

        String colonlessKeyString = shareName.toString().replace(':', '_');

        if (noErrors) {
            // Attempt to read the count
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.restorePkgInfo. Attempt to read count.");
            }
            String packageIDsString = pkgProp.getProperty(colonlessKeyString + "_PackageIDs");

            int count = 0;
            int begin = 0, end = 0;
            long pkgID = 0;
            LongValueSet setOfIDsOnThis = new LongValueSet();
            // start at position 0 and go to firstIndexOf('|')
            if (packageIDsString != null && packageIDsString.length() > 0) {
                do {
                    end = packageIDsString.indexOf("|", begin);
                    String pkgIDString;
                    // This will be the case if we are on the last or only
                    // packageID
                    if (end == -1) {
                        pkgIDString = packageIDsString.substring(begin);
                    } else {
                        pkgIDString = packageIDsString.substring(begin, end);
                    }
                    try {
                        // Ids are parsed in base 36 to match storePkgInfo.
                        pkgID = Long.parseLong(pkgIDString, 36);
                    } // End try to get the ID
                    catch (NumberFormatException nfe) {
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "TWGSwDistShare.restorePkgInfo. PkgID. " + pkgIDString, nfe);
                        }
                        // One bad id drops the whole share's list: count is reset and nothing is
                        // restored for this share.
                        count = 0;
                        noErrors = false;
                        end = -1; // Break loop because we're borked
                    } // End catch the ID

                    if (noErrors) {
                        setOfIDsOnThis.InsertValue(pkgID);
                        // Moves past the '|'. When end is -1, the loop condition ends the loop.
                        begin = end + 1;
                        count++;
                    }
                } while (end != -1);
            } // ENDIF We were able to find and parse some packageIDs
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistShare.restorePkgInfo. Count = " + count + " packages on Share: " + shareName);
            }
            long[] pkgIDs = new long[count];

            // The set's own values replace the sized array. The loop below trusts count not to
            // exceed the set's length, which holds only while ids in the list are unique.
            pkgIDs = setOfIDsOnThis.GetValues();

            for (int i = 0; i < count; i++) {
                file = pkgProp.getProperty(colonlessKeyString + "_PackageFile_" + Long.toString(pkgIDs[i], 36));
                title = pkgProp.getProperty(colonlessKeyString + "_PackageTitle_" + Long.toString(pkgIDs[i], 36));
                String sizeString = pkgProp.getProperty(colonlessKeyString + "_PackageSize_" + Long.toString(pkgIDs[i], 36));
                try {
                    // A missing size property gives null, which Long.parseLong rejects with
                    // NumberFormatException, so it is handled like bad text.
                    size = Long.parseLong(sizeString);
                } // End try to get the size
                catch (NumberFormatException nfx) {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistShare.restorePkgInfo. Size, tried " + sizeString, nfx);
                    }
                    // noErrors is never reset inside the loop. After one package fails to parse,
                    // no later package on this share is restored.
                    noErrors = false;
                } // End catch not able to get the size
                String usedString = pkgProp.getProperty(colonlessKeyString + "_PackageLastUsedTime_" + Long.toString(pkgIDs[i], 36));
                try {
                    used = Long.parseLong(usedString);
                } // End try to get the last used time
                catch (NumberFormatException nfx) {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistShare.restorePkgInfo. Last used, tried " + usedString, nfx);
                    }
                    noErrors = false;
                } // End catch not able to get the last used time

                String typeString = pkgProp.getProperty(colonlessKeyString + "_PackageType_" + Long.toString(pkgIDs[i], 36));
                try {
                    type = Integer.parseInt(typeString);
                } // End try to get the type
                catch (NumberFormatException nfx) {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistShare.restorePkgInfo. Package type, tried " + typeString, nfx);
                    }
                    noErrors = false;
                } // End not able to get the type

                // If all but the ID parsed properly, add them to restored
                // components
                if (noErrors) {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistShare.restorePkgInfo. Count: " + i + " ID: " + Long.toString(pkgIDs[i], 36)
                        + " File: " + file + " Size: " + size);
                    }
                    Date d = new Date(used);
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "                               Last used: " + d.toString());
                    }
                    // restored packages start in state 2 so that we can delete them
                    TWGSwDistPackageInfo pi = new TWGSwDistPackageInfo(pkgIDs[i], title, file, size, used, type, 2);
                    // Insert the new package in to theLongValueSet
                    packageKeys.InsertValue(pkgIDs[i]);

                    packagesOnThis.InsertObject(pkgIDs[i], pi);
                } // ENDIF We were able to get all the info on this package
            } // ENDFOR getting each package on this share
        } // ENDIF counted the number of packages on this share
        if (TWGRas.isTraceSW_DIST)
            TWGRas.exit(262144L, "TWGSwDistShare.restorePkgInfo.");
    } // End restorePkgInfo

    /**
     * Remove the oldest package from this Share and return a boolean as to whether or not it was
     * able to remove a package.
     * 
     * @param none
     * @return boolean - were we able to remove a package
     */
    public synchronized boolean removeOldestPkg() {

        TWGSwDistPackageInfo pi = null;
        long oldest = 0;
        long idOfOldest = -1;
        boolean removeOne = false;
        boolean retVal = false;

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.removeOldestPkg. Working on " + shareName);
        }
        // find the oldest pkg
        Enumeration e = packagesOnThis.GetObjects();
        while (e.hasMoreElements()) {
            pi = (TWGSwDistPackageInfo) e.nextElement();
            // find the least recently used date.
            // if this one is older than the previous
            if ((!removeOne || pi.getLastUsedTime() < oldest) &&
            // If it's not in state 2, we don't want it
            pi.getState() == 2 &&
            // Packages of type 16 are never removed
            pi.getPkgType() != 16) {
                idOfOldest = pi.getID();
                oldest = pi.getLastUsedTime();
                removeOne = true;
                Date d = new Date(oldest);
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistShare.removeOldestPkg. Found " + Long.toString(idOfOldest, 36) + " dated "
                    + d.toString());
                }
            } // ENDIF This is a candidate for removal

        } // End for all elements on the share

        if (removeOne) {
            // Got one to remove.
            if (!TWGSwDistShare.isFtpShare(shareName)) {
                // The package is dropped from the tables only if its directory was really removed,
                // so the tables never lose a package whose files remain.
                if (TWGSwDistServer.removeUNCDirectory(shareName + File.separator + Long.toString(idOfOldest, 36), -1)) {
                    removePackage(idOfOldest);
                    retVal = true;
                }
            } else {
                if (TWGSwDistServer.removeFTPDirectory(shareName + File.separator + Long.toString(idOfOldest, 36), -1)) {
                    removePackage(idOfOldest);
                    retVal = true;
                }
            }// ENDELSE FTP share
        }
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.removeOldestPkg. Return: " + retVal);
        }
        return retVal;

    } // End removeOldestPkg

    /**
     * Verify that the SWDist Server has write access to the share by putting a token file on it.
     * 
     * @param long
     * @return boolean - was the file written
     */
    public synchronized boolean verifyTokenFile(long logCorr) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistShare.verifyTokenFile. " + shareName);
        }

        boolean retVal = false;
        RndAccessFile theFile = null;
        String ftpServer = null;
        String ftpShareDir = null;
        TWGFtpConnection ftp = null;

        if (TWGSwDistShare.isFtpShare(shareName)) {
            // FTP shares take the form "FTP:\\server[\dir]". Index 6 is just past the "FTP:\\"
            // prefix. For "ftp:\\host\pub" the server is "host" and the directory is "\pub".
            int iPathSep = shareName.indexOf("\\", 6);
            if (iPathSep > 0) {
                ftpServer = shareName.substring(6, iPathSep);
                ftpShareDir = shareName.substring(iPathSep);
            } else {
                // Without a path separator the whole rest of the string is the server name, and
                // ftpShareDir stays null.
                ftpServer = shareName.substring(6);
            }
            // Put a token file on the share which contains some content.
            try {
                ftp = new TWGFtpConnection(ftpServer);
                retVal = ftp.login(userid, passwd);
            } // ENDTRY to create the FTP Connection
            catch (TWGFtpException tfx) {
                TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "Unable to open connection to FTP share", tfx);
                }
                retVal = false;
            } // ENDCATCH errors connecting
            if (retVal) {
                // Write the local token file
                try {
                    // The token is written to a local file first, because ftp.put uploads from a
                    // local path.
                    RandomAccessFile r = new RandomAccessFile(TWGSwDistConstants.REDIR_TOKEN_FILE_LOCAL, "rw");
                    r.writeBytes("867-5309");
                    r.close();
                } // ENDTRY to write the token file.
                catch (IOException iox) {
                    // Don't do anything, step on it if it's not ok
                }

                // With a home directory configured, the upload happens only after a successful cd
                // there. A failed cd counts as no write access.
                if (homeDir != null && homeDir.length() > 0) {
                    try {
                        retVal = ftp.changeDir(homeDir);
                    } // End could not get home directory
                    catch (TWGFtpException tfx) {
                        TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.error(262144L, "TWGSwDistShare.verifyTokenFile. could not cd to home", tfx);
                        }
                        retVal = false;
                    } // ENDCATCH error changing to the home directory

                    if (retVal) {
                        try {
                            retVal = ftp.put(TWGSwDistConstants.REDIR_TOKEN_FILE_LOCAL, "qiviut");
                        } // ENDTRY to write the file
                        catch (TWGFtpException tfx) {
                            TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                            if (TWGRas.isTraceSW_DIST)
                                TWGRas.debug(262144L, "Unable to Write token file", tfx);
                            retVal = false;
                        } // ENDCATCH errors putting the file
                    } // ENDIF we were able to get home
                } // ENDIF a home directory is specified
                else {
                    try {
                        retVal = ftp.put(TWGSwDistConstants.REDIR_TOKEN_FILE_LOCAL, "qiviut");
                    } // ENDTRY to write the file
                    catch (TWGFtpException tfx) {
                        TWGSwDistServer.SwDistFTPLOG(logCorr, tfx.getExceptionType(), tfx.getExceptionData(), TWGSwDistConstants.LOG_DETAIL_HIGH, 0);
                        if (TWGRas.isTraceSW_DIST) {
                            TWGRas.debug(262144L, "Unable to Write token file", tfx);
                        }
                        retVal = false;
                    } // ENDCATCH errors putting the file
                } // ENDELSE no home directory
            } // ENDIF able to login to the ftp server with the info contained in the logical shares
            // file

            if (ftp != null) {
                // The connection is closed whether login or the upload succeeded or not.
                ftp.closeConnSocket();
            }

            // Delete the local token file
            File f = new File(TWGSwDistConstants.REDIR_TOKEN_FILE_LOCAL);
            // The local copy of the token is removed on every path.
            f.delete();
        } // ENDIF FTP share
        else {
            UNCFile tokenFile = new UNCFile(shareName, "qiviut");

            // Attempt to open the file...
            try {
                // An existing token file is only opened read-write, not rewritten. Being able to
                // open it for writing is proof enough of access.
                if (!tokenFile.exists()) {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistShare.verifyTokenFile. Creating token file.");
                    }
                    // Create the file and put some content in it
                    theFile = new RndAccessFile(tokenFile.getLocalPath(), "rw");
                    theFile.writeBytes("867-5309");
                } // ENDIF the file does not exist, create it
                else {
                    if (TWGRas.isTraceSW_DIST) {
                        TWGRas.debug(262144L, "TWGSwDistShare.verifyTokenFile. Token file exists, try to open it.");
                    }
                    theFile = new RndAccessFile(tokenFile.getLocalPath(), "rw");
                } // ENDELSE the file already exists
                // Closing is part of the test: the method reports success only after a clean
                // close.
                theFile.close();
                retVal = true;
            } // End try creating the token file
            catch (IOException iox) {
                TWGRas.error(262144L, "TWGSwDistShare.verifyTokenFile. IO Exception opening/writing file.", iox);
                if (theFile != null) {
                    try {
                        theFile.close();
                    } // End try to close the stream
                    catch (IOException iox2) {
                        TWGRas.error(262144L, "TWGSwDistShare.verifyTokenFile. IO Exception closing file.", iox2);
                    } // End catch the close
                } // ENDIF the file was opened, close it
                retVal = false;
            } // ENDCATCH
        } // ENDELSE (not ftp share, UNC share)

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.verifyTokenFile. Return: " + retVal);
        }
        return retVal;

    } // End verifyTokenFile

    /**
     * Does this share have any packages in use, that is, packages not in state 2. The titles of
     * all such packages are appended to pkgTitle.
     * 
     * @param StringBuffer
     * @return boolean
     */
    public synchronized boolean hasPackagesInUse(StringBuffer pkgTitle) {
        if (TWGRas.isTraceSW_DIST)
            TWGRas.entry(262144L, "TWGSwDistShare.hasPackagesInUse. ");
        boolean retVal = false;

        // init as none running
        long pkgIDs[] = packageKeys.GetValues();

        for (int i = 0; i < pkgIDs.length; i++) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debugH(262144L, "TWGSwDistShare.hasPackagesInUse. Checking " + Long.toString(pkgIDs[i], 36));
            }
            // getPkgState returns 6 for a missing package, so ids with no matching object also
            // count as in use.
            if (getPkgState(pkgIDs[i]) != 2) {
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistShare.hasPackagesInUse. FOUND ONE");
                }
                // If we found one, then append to the pkgTitle. That way we can
                // check all pkgs on the share and report the names of all of them
                pkgTitle.append(getPkgTitle(pkgIDs[i]));
                retVal = true;
            }// ENDIF We found any packages not in state 2
        }// ENDFOR checking all elements of the PkgArray
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistShare.hasPackagesInUse. " + retVal);
        }
        return retVal;
    } // End hasPackagesInUse

    /**
     * Return whether the share string names an FTP share.
     * 
     * @param String -
     *            share string
     * @return boolean - is it an FTP share.
     */
    public static boolean isFtpShare(String s) {
        // The check ignores case, so "ftp:" and "FTP:" both mark an FTP share. A null string
        // throws.
        if (s.toUpperCase().startsWith("FTP:")) {
            return true;
        } else {
            return false;
        }
    } // End isFtpShare

    public String toString() {
        return shareName;
    }
} // End TWGSwDistShare definition
