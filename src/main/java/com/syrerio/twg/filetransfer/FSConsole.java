package com.syrerio.twg.filetransfer;

import com.syrerio.twg.libs.DateTime;
import com.syrerio.twg.libs.FileSysFuncs;
import com.syrerio.twg.libs.FileTime;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGFile;
import com.syrerio.twg.libs.TWGFileException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FSConsole extends FileSource {
  private String      drive_delimiter = ":";
  private String      path_delimiter  = "\\";
  private String      name_delimiter  = "\\";
  private String      root_delimiter  = "\\";
  private String      search_string   = "*.*";
  /*
   * Root level entries of the file source
   */
  FSTObject []        rootLevel       = null;
  /*
   * Keep the state of the file source.
   */
  private int        fsState = 0;
  private int type;

	/*
	 * hostname of the target system
	 */
	private String hostname = "";
	
  public FSConsole () throws FTException {
    type = 1;
    refresh(); // first level
    // State 2 is set only after the first refresh succeeds. If the constructor throws, no object
    // exists.
    fsState = 2;
  }

	/*
	 * Set the hostname of the target system.
	 */
	public void setHostname(String host) {
		this.hostname = host;
	}
	
	/*
	 * Return the hostname of the target system
	 */
	public String getHostname() {
		return hostname;
	}

  /*
   * Return state of the file source
   */
  public int getFileSourceState () {
    return fsState;
  }

  /*
   * Refresh the root level of the local FS tree.
   * An FSTObject is created for every volume (or a single "/" entry)
   * and no children are created for these initial entries.
   */
  public void refresh () throws FTException {
    // Every file-system call is wrapped between DisableErrorHandling and RestoreErrorHandling, and
    // the saved state must be passed back.
    int errorState = FileSysFuncs.DisableErrorHandling ();
  	
    // Remote drives are labelled with their share name
    String []           driveArray;
    String 						driveLabel = null;
    
    // type is always 1 here because the constructor sets it, so the volume branch runs. The "/"
    // branch gives a single root.
    if (type == 1) {
    	
      driveArray = FileSysFuncs.GetVolumes();
      rootLevel = new FSTObject[driveArray.length];
      for (int i=0; i<driveArray.length; i++) {
       int driveType = FileSysFuncs.GetVolumeDriveType(driveArray[i]);

       // Drive type 4 takes the share name as its label and type 1 gets an empty label. All other
       // types use the volume name, and a null from any of these becomes "".
       if (driveType == 4) {
       	
         driveLabel = FileSysFuncs.GetVolumeShareName(driveArray[i]);
         
       } else if (driveType == 1) {
         driveLabel = "";
         
       } else {
       	
         driveLabel = FileSysFuncs.GetVolumeName(driveArray[i]);
         
       }

       if (driveLabel == null)
      	 driveLabel = "";
       	
       rootLevel[i] = new FSTObject(driveArray[i], "", 
                                        2, 
                                        driveLabel, 
                                        driveType);
      }
    } else {
      rootLevel = new FSTObject[1];
      rootLevel[0] = new FSTObject("/","/", 1);
    }
    FileSysFuncs.RestoreErrorHandling (errorState);
  }

  /*
   * getDirectoryTree() accepts a tree node and populates it one level.
   * Input to this method is the an FSTObject whose directory structure (one
   * level only) is to be populated.
   * Contents of any subdirectories will not be contained therein.
   */
  public boolean getDirectoryTree (FSTObject parent) 
                      throws FTException {
    boolean rc = false;
    File        treeFor = null;
    File        tempFile = null;
    String[] theFiles;


    // A node is listed only once: when it already has children, or is marked empty, the method
    // returns true without touching the disk.
    if (parent.getChildCount() == 0 && !parent.isEmpty()) {
      int errorState = FileSysFuncs.DisableErrorHandling ();

      // Type 2 entries are volume roots whose name already holds the drive, for example "C:\"
      // becomes "C:/.". Any other node is built from its parent path and its own name.
      if (parent.getType() != 2) {
        treeFor = new File(parent.getFileSystemPath() + "/" + parent.getName()+"/"+".");
      } else {
        treeFor = new File(parent.getName().replace('\\','/')+".");
      }

      theFiles = treeFor.list();

      // A null list means the directory could not be read, and the method returns false. An empty
      // array marks the node empty, so later calls skip it.
      if (theFiles == null || theFiles.length == 0) {
        if (theFiles != null) {
          parent.setDirectoryEmpty(true);
          rc = true;
        } else {
          rc = false;
        }
      } else {

        for (int i=0; i<theFiles.length; i++) {
          tempFile = new File(treeFor, theFiles[i]);
          // Entries that are neither a directory nor a regular file, such as device nodes, are
          // left out of the tree.
          if (tempFile.isDirectory()) {
            parent.add(new FSTObject(tempFile.getName(),
                                 parent.toString(),
                                 1));
          } else if (tempFile.isFile()) {
            parent.add(new FSTObject(tempFile.getName(),
                                 parent.toString()));
          }
        }
        rc = true;
      }
      FileSysFuncs.RestoreErrorHandling (errorState);
    } else {
      rc = true;
    }

    return rc;
  }

  /*
   * To filter by directories or files.
   */
  class FileFilter implements FilenameFilter {
    boolean testDirStatus = false;

    public FileFilter(boolean testDirStatus) {
      this.testDirStatus = testDirStatus;
    }

    public boolean accept(File dir, String name) {
      boolean rc = false;
      File totest = new File(dir, name);
      if (testDirStatus) {
        if (totest.isDirectory()) {
          rc = true;
        }
      } else {
        if (totest.isFile()) {
          rc = true;
        }
      }
      return rc;
    }
  }
  /*
   * Returns the root level entries of the tree.  For UNIX platforms,
   * the top of the tree is /.  In Windows, the root level is the drives,
   * for example, C:, x:.
   */
  public FSTObject[] getRootLevel() throws FTException {
    return rootLevel;
  }

  /*
   * Does the indicated file exist?
   */
  public boolean exists(String filename) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    rc = temp.exists();
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  /*
   * Is the indicated filename a true File entry.  (Not a directory,
   * pipe, etc
   */
  public boolean isFile(String filename) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    rc = temp.isFile();
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  /*
   * Is the indicated filename a directory
   */
  public boolean isDirectory(String filename) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    rc = temp.isDirectory();
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  /*
   * Is the indicated filename absolutely pathed?
   */
  public boolean isAbsolute(String filename) {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    rc = temp.isAbsolute();
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  /*
   * Does the userid invoking have write ACCESS on the file?
   */
  public boolean canWrite(String filename) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    if (temp.exists()) {
      // A directory is never reported as writable or readable, even when the system would allow
      // it.
      rc = temp.canWrite() && !temp.isDirectory();
    } else {
      // For a path that does not exist yet, write access is tested by creating the file and then
      // deleting it. Any failure counts as not writable.
      try {
        FileOutputStream fos = new FileOutputStream (filename);
        fos.close();
        fos = null;
        temp.delete();
        rc = true;
      } catch (Exception e) {
        rc = false;
      }
    }
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  public boolean canWrite (FSTObject file) throws FTException {
    return canWrite (file.toString());
  }

  /*
   * Does the userid invoking have read access to the file
   */
  public boolean canRead(String filename) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    rc = temp.canRead() && !temp.isDirectory();
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  public boolean canRead (FSTObject file) throws FTException {
    return canRead (file.toString());
  }
  /*
   * Physically delete a file, but do not allow recovery
   */
  public boolean deleteFile(String filename) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    // new File never returns null, so this check always passes. A directory that is not a link is
    // removed recursively through rmdir, and a link is removed by itself.
    if (temp != null) {
      if (temp.isDirectory() && !java.nio.file.Files.isSymbolicLink(temp.toPath())) {
        rc = rmdir(filename);
      } else {
        rc = temp.delete();
      }
    }
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  public boolean deleteFile (FSTObject file) throws FTException {
    return deleteFile (file.toString());
  }

  /*
   * Return the length of a input file
   */
  public long getFileSize (String filename) throws FTException {
    // File.length returns 0 for a missing file, so the -1 set here never reaches the caller.
    long rc = -1;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(filename);

    rc = temp.length();
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  public long getFileSize (FSTObject file) throws FTException {
    return getFileSize (file.toString());
  }

  public boolean mkdir (String directoryName) throws FTException {
    return mkdir(directoryName, null);
  }

  /*
   * Create a directory
   */
  public boolean mkdir (String directoryName, FileAttrs attrs) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(directoryName);

    // The attributes are applied even when mkdir fails, for example because the directory already
    // exists. The dates are not touched.
    rc = temp.mkdir();
    if (attrs != null) {
      setFileAttributes(directoryName, attrs, false);
    }
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  public boolean mkdir (FSTObject directory) throws FTException {
    return mkdir(directory.toString(), directory.getFileAttributes());
  }

  /*
   * Renames the specified file
   */
  public boolean renameFile(String originalFilename,
                            String newFilename) throws FTException {
    boolean rc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    File temp = new File(originalFilename);

    rc = temp.renameTo(new File(newFilename));
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  public boolean renameFile (FSTObject file, String newFilename) 
                  throws FTException {
    return renameFile(file.toString(), newFilename);
  }

  public InputStream getInputStream (String filename) throws FTException {
    BufferedInputStream rc = null;

    try {
      rc = new BufferedInputStream(new FileInputStream (filename));
    } catch (IOException e) {
      throw new FTException (
        new String (
          "IOException occured while getting InputStream for file, "+filename));
    }
    return rc;
  }

  public InputStream getInputStream (FSTObject file) throws FTException {
    return getInputStream (file.toString());
  }

  public OutputStream getOutputStream (String filename) throws FTException {
    BufferedOutputStream rc = null;

    try {
      // A failure to open is reported to the caller as an FTException.
      rc = new BufferedOutputStream(new FileOutputStream(filename));
    } catch (IOException e) {
      throw new FTException (
        new String (
          "IOException occured while getting OutputStream for file, "+filename));
    }
    return rc;
  }

  public OutputStream getOutputStream (FSTObject file) throws FTException {
    return getOutputStream (file.toString());
  }

  /*
   * Extract the file's properties and return them as a FileAttrs object
   */
  public FileAttrs getFileAttributes (String filename) throws FTException {
    FileAttrs ret = new FileAttrs();
    boolean brc = false;
    int errorState = FileSysFuncs.DisableErrorHandling ();
    TWGFile temp = null;
    
    try {
      temp = new TWGFile (filename);
    } catch (TWGFileException x) {
      throw new FTException();
    }

    if (temp.exists()) {
      ret.size = temp.length();
      int locflags = FileSysFuncs.getFileAttributes(filename);
      // -1 means the native call gave no attributes. The flags are then rebuilt from Java: 0x10
      // for a directory and 1 when the user cannot write.
      if (locflags == -1) {
        // native attributes unavailable: build directory (0x10) and read-only (1) flags
        locflags = 0;
        if (temp.isDirectory()) {
          locflags |= 0x10;
        } else {
          locflags &= ~0x10;
        }
        if (temp.isUserW() == false) {
          locflags |= 1;
        }
      }
      ret.flags = locflags;

      Date date = new Date (temp.lastModified());
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);

      // support for daylight saving time
      Date GMTDate = FileTransferAgentUtilities.getGMTTimeFromLocalTime(date);
		
	    if(GMTDate != null)
			cal.setTime(GMTDate);
			
      ret.year = cal.get(Calendar.YEAR);
      ret.month = cal.get(Calendar.MONTH) +1;
      ret.day = cal.get(Calendar.DAY_OF_MONTH);
      ret.hours = cal.get(Calendar.HOUR_OF_DAY);
      ret.minutes = cal.get(Calendar.MINUTE);
      ret.seconds = cal.get(Calendar.SECOND);

      // ZONE_OFFSET leaves out daylight saving, so during summer time the stored timezone is the
      // standard offset. It is then truncated to whole hours.
      int offset = cal.get(Calendar.ZONE_OFFSET);
      offset /= (60*60*1000);
      ret.timezone = (short) offset;

      ret.hundredths = 0;
      ret.weekday = 0;

      if (TWGEnvironment.isUNIX()) {
        ret.mode = temp.getMode();
        if (temp.isLink()) {
          ret.linkName = temp.getLinkName();
          ret.link = true;
        }
      }
    } else {
      // A missing file throws before RestoreErrorHandling runs, so the saved error state is not
      // restored on this path. The same happens with the TWGFile failure above.
      throw new FTException (8192);
    }
    FileSysFuncs.RestoreErrorHandling (errorState);
    return ret;
  }

  public FileAttrs getFileAttributes (FSTObject file) throws FTException {
    return getFileAttributes (file.toString());
  }

  /*
   * Returns the delimiter on the file system for how a tree is partitioned
   */

  public String getDriveDelimiter () {
    return drive_delimiter;
  }

  public String getPathDelimiter () {
    // The path delimiter comes from the running platform, while the name and root delimiters use
    // the backslash fields everywhere except UNIX.
    return File.separator;
  }

  public String getNameDelimiter () {
    if (TWGEnvironment.isUNIX()) {
      return File.separator;
    } else {
      return name_delimiter;
    }
  }

  public String getRootDelimiter () {
    if (TWGEnvironment.isUNIX()) {
      return null;
    } else {
      return root_delimiter;
    }
  }

  public String getSearchString () {
    return search_string;
  }

  public String getDefaultEncoding() {
    // get the default encoding from the InputStreamReader
  	byte[] buff = new byte[1];
  	
  	// won't matter which byte for this...
  	buff[0] = 0x01;
  	// The reader exists only to report the platform default charset name. Its byte is never read.
  	InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(buff));
  
  	String cp = isr.getEncoding();
  	
  	TWGRas.debug(256L,
  				 "Default Encoding: " + cp);
  	return cp;
  }

  /*
   * Release memory so structure can be freed and reloaded.
   */
  public void cleanup () throws FTException {
      // After cleanup, getRootLevel returns null until refresh is called again.
      rootLevel = null;
  }

  /*
   * Get a string value for a key from the Windows registry
   */
  public String getRegStringValue (String keyName, String valueName) throws FTException {
    String rc = null;

    try {
      // initialize is called before every registry read, and any registry failure becomes the same
      // FTException.
      Registry.initialize();
      rc = Registry.getString(keyName, valueName);
    } catch (RegistryException e) {
      throw new FTException("Unable to access registry on this system");
    }
    return rc;
  }

  public byte[] getRegBytesValue(String keyName, String valueName) throws FTException {
      byte[] rc = null;
      try {
          Registry.initialize();
          rc = Registry.getBytes(keyName, valueName);
      }
      catch (RegistryException e) {
          throw new FTException("Unable to access registry on this system");
      }
      return rc;
  }

  public int getRegIntValue (String keyName, String valueName) throws FTException {
      try {
          Registry.initialize();
          return Registry.getInt(keyName, valueName);
      }
      catch (RegistryException e) {
          throw new FTException("Unable to access registry on this system");
      }
  }

  /*
   * Get the value of an environment variable
   */
  public String getEnvironmentVariable(String varName) throws FTException {
    String rc = null;

    try {
      // The value is looked up as a Java system property, and a SecurityException gives null.
      rc = System.getProperty(varName);
    } catch (SecurityException e) {
    }
    return rc;
  }

  /*
   * Recursively and physicaly remove a directory
   */
  public boolean rmdir(String directoryName) throws FTException {
    boolean rc = false;
    int i;
    File temp;
    String childName;
    String[] children;

    int errorState = FileSysFuncs.DisableErrorHandling ();
    temp = new File(directoryName);
    if (temp != null) {
      if (temp.isDirectory()) {
        children = temp.list();
        if (children != null) {
          // Each child goes back through deleteFile, which sends subdirectories back into rmdir.
          // Failures on children are ignored, and only deleting the directory itself sets the
          // result.
          for (i=0; i < children.length; i++) {
            childName = temp.getAbsolutePath() + File.separator + children[i];
            deleteFile(childName);
          }
        }
        rc = temp.delete();
      }
    }
    FileSysFuncs.RestoreErrorHandling (errorState);
    return rc;
  }

  public boolean rmdir (FSTObject directory) throws FTException {
    return rmdir(directory.toString());
  }

  public static boolean setFileAttributes (String filename,
                                           FileAttrs attributes) {
    return setFileAttributes (filename, attributes, true);
  }
  /*
   * Using the values from a FileAttrs object, set the like attributes on
   *the indicated file.
   */
  public static boolean setFileAttributes (String filename,
                                           FileAttrs attributes,
                                           boolean setDate) {
    boolean rc = false;
    boolean brc = false;
    int dos_date;
    int dos_time;
    FileTime file_time;
    DateTime date_time;
    int hours;
    Calendar rightNow;
    int attrflags;
    int utcOffset;

    // attributes are location-independent so we need to convert the hour
    // to local to set it on the Windows DateTime object

    attrflags = (int) attributes.flags;

    // When setDate is false, brc starts as true, so only the flag update decides the result.
    if (setDate) {
      dos_date = 0;
      dos_time = 0;
      file_time = new FileTime();
      date_time = new DateTime();
      hours = attributes.hours;
      rightNow = Calendar.getInstance();
      
      // This is the zone offset in whole hours. Daylight saving is left out, and any fractional
      // part of an hour is truncated.
      utcOffset = rightNow.get(Calendar.ZONE_OFFSET)/3600000;
      
      rightNow.set(attributes.year, attributes.month-1, attributes.day);

      // This turns the zone-independent hour into local time by subtracting whole hours of offset,
      // wrapping and moving the day when needed. With utcOffset 5 and hours 3, the hour becomes
      // 22 and the day moves back one. add() carries into the month and year when the day
      // crosses their boundary.
      if (hours < utcOffset) {
        hours = hours+24-utcOffset;
        rightNow.add(Calendar.DAY_OF_MONTH, -1);
      } else {
        // The day moves forward only when hours-utcOffset reaches 24, where the %24 below wraps
        // the hour.
        if (hours-utcOffset >= 24) {
          rightNow.add(Calendar.DAY_OF_MONTH, 1);
        }
        hours = (hours-utcOffset)%24;
      }
      // Packs a DOS date: bits 9-15 hold years since 1980, bits 5-8 the month, bits 0-4 the day.
      // For example, 2004-03-15 packs as (24<<9)|(3<<5)|15. The month from Calendar is 0-based,
      // so 1 is added to it.
      date_time.date |= ((rightNow.get(Calendar.YEAR) - 1980) & 0x7f)<<9;
      date_time.date |= ((rightNow.get(Calendar.MONTH) + 1) & 0x0f)<<5;
      date_time.date |= rightNow.get(Calendar.DAY_OF_MONTH) & 0x1f;

      // Packs a DOS time: bits 11-15 hold the hour, bits 5-10 the minute, and bits 0-4 the seconds
      // halved. The format only keeps two-second steps, so 13:45:37 packs as (13<<11)|(45<<5)|18.
      date_time.time |= (hours & 0x1f) << 11;
      date_time.time |= (attributes.minutes & 0x3f) << 5;
      date_time.time |= (attributes.seconds/2) & 0x1f;

      brc = FileSysFuncs.DosDateTimeToFileTime (date_time, file_time);

      if (brc) {
      	
        // The 0x10 flag marks a directory. A directory gets the first FileTime slot set and a file
        // gets the last one, and the other two slots are left null.
        if ((attrflags & 0x10) != 0) {
        	// directory...use the "creation time" FileTime
          brc = FileSysFuncs.setFileTime(filename, file_time, null, null);
        } else {
        	// file...use last write time
          brc = FileSysFuncs.setFileTime(filename, null, null, file_time);
        }
      }
    } else {
    	// Using date attributes set to false, so set brc = true
      brc = true;        	
    }
    
    rc = FileSysFuncs.setFileAttributes(filename, attrflags) ;

    // The native result counts only when both the date and the flags were set. Otherwise, on UNIX
    // the method falls back to setting the timestamps and mode through TWGFile. On other platforms
    // it reports failure.
    if ( brc && rc) 
        rc=true;
    else if (TWGEnvironment.isUNIX()) {
        try {
            filename = filename.replace('\\', File.separator.charAt(0));
            TWGFile twgf = new TWGFile(filename);
            if (setDate){
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                // Here the month is converted back to Calendar's 0-based value, and the hour is
                // read as GMT.
                cal.set(attributes.year,
                        attributes.month-1,
                        attributes.day,
                        attributes.hours,
                        attributes.minutes,
                        attributes.seconds);

                // setLastModified is given milliseconds. The access and change times are given
                // seconds after the division below, so the order of these calls matters.
                long date = cal.getTime().getTime();
                twgf.setLastModified(date);
                date /= 1000;
                twgf.setLastAccessed(date);
                twgf.setLastChanged(date);
            }

            // A negative mode means no UNIX mode was recorded, so the read and write bits are
            // rebuilt from the read-only flag (1), the same for user, group and world, with no
            // execute bit.
            if (attributes.mode > -1) {
                twgf.setMode(attributes.mode);
            } else {
                // writable unless the read-only flag is set
                boolean write = false;
                if ((attributes.flags & 1) == 0)
                    write = true;
                twgf.setUserMode(true, write, false);
                twgf.setGroupMode(true, write, false);
                twgf.setWorldMode(true, write, false);                
            }
            twgf.flush();
            rc=true;
        } catch (IOException iox) {
            rc=false;
        } catch (Exception exc) {
            rc=false;
        }
    }
    else
    		rc = false;
    
    return rc;
  }
}
