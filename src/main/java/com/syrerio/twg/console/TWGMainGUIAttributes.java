/*
 * Keeps the main console window's remembered state (size, location, split bar positions, group and
 * task selections, preference bits, cached task consoles, scrolling monitor buffers, toolbar and
 * details-column settings, and export choices) and moves it to and from one byte buffer stored
 * under the CONSOLE_PREFS key. Construction runs pInit. It tries the locally cached buffer first,
 * then asks the console service node for the server copy, and falls back to defaults fitted to the
 * screen work area. cacheAttributes sends the output of flatten to the server asynchronously and
 * saves it locally if the send cannot be started. CommandComplete handles a later server failure
 * by decoding the sent request and caching its bytes locally. flatten and unflatten must handle
 * the fields in the same order, and a leading version byte decides which sections unflatten
 * expects.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGByteArrayOutputStream;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGUserPropertiesCommand;
import com.syrerio.twg.engine.TWGUserPropertiesCommandException;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.UTFDataFormatException;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The TWGMainGUIAttributes class houses the console attributes for the
 * TWGMainGUI class such as window size and location of the frame.  The
 * class is also in charge of restoring those attributes upon startup and
 * saving them when necessary.
 *
 */


public class TWGMainGUIAttributes implements CommandCompleteListener
{

	// Default console dimensions
	public static final int CONSOLE_DEF_WIDTH = 850;
	public static final int CONSOLE_DEF_HEIGHT = 550;

	/**
	 * The same key names the local cache entry and the server property; CommandComplete reads the
	 * key back out of the request rather than using this constant.
	 */
	private static final String CONSOLE_PREFS =
		"MainGUIConsole.ConsolePrefs";

	// Version of the cached data.
	public static final byte GUI_ATTRIB_VERSION_1 = 1;
	/**
	 * unflatten reads the version 2 sections only when the stored version is above 1, and the
	 * version 3 sections only when it is above 2; flatten always writes the layout of
	 * ivVersionInfo.
	 */
	public static final byte GUI_ATTRIB_VERSION_2 = 2;
	public static final byte GUI_ATTRIB_VERSION_3 = 3;

	// Flags for determining how API ras trace/error
	// data is generated.
	public static final byte RAS_TO_TWGRAS = 1;
	/**
	 * Values held in ivLogConsoleDataToFile; 0 means neither, and the single byte makes the two
	 * modes mutually exclusive.
	 */
	public static final byte RAS_TO_TWGCONRAS = 2;

	// Task categories
	public static final int CATEGORY_1 = 1;
	public static final int CATEGORY_2 = 2;
	public static final int CATEGORY_3 = 3;
	/**
	 * The delete-prompt methods map these values to preference bits; any other value matches no
	 * case.
	 */
	public static final int MAX_CATEGORY = CATEGORY_3;

	// Private preference definitions for bits in
	// the preference field.
	private static final int CONSOLE_TASKS_RESTARTABLE    = 0x00000001;
	private static final int CONSOLE_SCHEDULE_ALL_TASKS   = 0x00000002;
	private static final int CONSOLE_PROMPT_ALL_TASKS     = 0x00000004;
	private static final int CONSOLE_PROMPT_DRAGGED_TASKS = 0x00000008;

	private static final int CONSOLE_PROMPT_ON_DELETE_CAT1 = 0x00000010;
	private static final int CONSOLE_PROMPT_ON_DELETE_CAT2 = 0x00000020;
	private static final int CONSOLE_PROMPT_ON_DELETE_CAT3 = 0x00000040;
	/**
	 * 0x70 is the union of the three category bits, 0x10 | 0x20 | 0x40.
	 */
	private static final int CONSOLE_PROMPT_ON_ALL_DELETES = 0x00000070;
	private static final int CONSOLE_MON_SCROLL_RESTARTABLE = 0x00004000;
	private static final int CONSOLE_PROMPT_ON_EXIT       = 0x00008000;

	private static final int CONSOLE_PROMPT_ON_DELETE = CONSOLE_PROMPT_ON_DELETE_CAT1;

	/**
	 * 0x02 | 0x70 = 0x72: scheduling is on and delete prompting is on for all three categories,
	 * while every other preference bit starts off.
	 */
	private static final int CONSOLE_DEFAULTS =
		(CONSOLE_SCHEDULE_ALL_TASKS | CONSOLE_PROMPT_ON_ALL_DELETES);

	// Bit 28 is used to indicate when category 1, 2, or 3 was
	// the last selected.
	private static final long CONSOLE_CATEGORY_SELECTED = 0x10000000L;

	/**
	 * The mask spans bits 28 to 30, but unflatten shifts right by 29, which drops bit 28, so the
	 * category-selected flag never leaks into the monitor level.
	 */
	private static final long MONITOR_INFO_MASK = 0x70000000L;

	/**
	 * A level of 4 is stored as 3 in bits 29 and 30 of the view flags.
	 */
	public static final int MON_INFO_LEVEL_DEFAULT = 4;

	/**
	 * Computed once when the class loads, from the data directory known at that time.
	 */
	private static final String TOOLBAR_TASKS_FILE_PATH = TWGEnvironment.getDataDirectory()+"/DefaultToolbarTasks.properties";


	/**
	 * All loading happens during construction, so a new instance may wait on the console service
	 * node before it returns.
	 */
	public TWGMainGUIAttributes()
	{
		pInit();
	}

    private void pInit()
	{
		// Stays true when the local cache unflattens without an exception, so the server is not
		// asked in that case.
		boolean prefsLoaded = true;
		// The work area drives both the default size and location and the clamping of restored
		// values below.
		Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
		byte[] buf = TWGConsoleUtilities.loadLocallyCachedPreferences(CONSOLE_PREFS);

		if ( buf != null )
		{
			try {
				// Unflatten locally cached attributes
				unflatten(buf);
				if (TWGRas.isTraceCONSOLE)
				{
					TWGRas.debug(1L,"TWGMainGUIAttributes.pInit - restoring locally-cached user preferences for key "+CONSOLE_PREFS);
				}
				// After a good local restore the state is flattened again and sent to the server,
				// so the server copy catches up with the local one.
				cacheAttributes();
			} catch (ArrayIndexOutOfBoundsException aoobx) {
				// Clearing buf routes control into the server branch below instead of keeping
				// partly restored data as final.
				buf = null;
				if (TWGRas.isTraceCONSOLE)
				{
					TWGRas.error(1L,"TWGMainGUIAttributes.pInit - ArrayIndexOutOfBunds error restoring locally-cached user preferences for key "+CONSOLE_PREFS+" Contacting server for last-used preferences");
				}
			} catch (IllegalArgumentException iax) {
				// A cache written by a newer version is not read; the server copy is tried instead.
				buf = null;
			}
		}

		if ( buf == null )
		{
			// Attempt to load last-known session attributes
			TWGUserPropertiesCommand cmd = new TWGUserPropertiesCommand();
			cmd.requestGetBytes(CONSOLE_PREFS);

			try
			{
				TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
			}
			catch (ServiceNodeException snx)
			{
				TWGRas.error(1L,"TWGUserPropertiesCommand load error " + snx.getMessage());
			}
			catch (InterruptedException ix)
			{
				TWGRas.error(1L,"TWGUserPropertiesCommand load error " + ix.getMessage());
			}

			// The return code is checked even after SendCommand threw; any nonzero code leads to
			// the defaults.
			if ( cmd.ReturnCode() == 0 )
			{
				try
				{
					// Index 0 is the only response entry read, matching the single key requested
					// above.
					buf = cmd.responseGetBytes(0);
					// Unflatten the attributes returned by the server
					unflatten(buf);
				}
				catch (TWGUserPropertiesCommandException ex)
				{
					prefsLoaded = false;
				}
				catch (IllegalArgumentException ex)
				{
					prefsLoaded = false;
				}
			}
			else
				prefsLoaded = false;
		}

		if ( !prefsLoaded ) {
			// Use default settings
			ivLastSize = new Dimension(CONSOLE_DEF_WIDTH,CONSOLE_DEF_HEIGHT);
			// Each default dimension is capped at the work area, so a small screen gets a window
			// no larger than itself.
			if ( screenRect.width < CONSOLE_DEF_WIDTH)
				ivLastSize.width = screenRect.width;
			if ( screenRect.height < CONSOLE_DEF_HEIGHT )
				ivLastSize.height = screenRect.height;

			// The location centres the default size, for example a 1280x1024 area at 0,0 gives x =
			// (1280-850)/2 = 215 and y = (1024-550)/2 = 237.
			ivLastLoc = new Point(screenRect.x+((screenRect.width-CONSOLE_DEF_WIDTH)/2),
				screenRect.y+((screenRect.height-CONSOLE_DEF_HEIGHT)/2));
			ivLogConsoleDataToFile = 0;
			ivSplitBar1Pos = 0f;
			ivSplitBar2Pos = .99f;
			// A fixed default bit set; bits 29 and 30 get overwritten from ivMonInfoLevel, which
			// keeps its initial value of 4, on the next flatten.
			ivViewAndOrderFlags = 592137L;
			ivConsolePrefs = CONSOLE_DEFAULTS;
			ivLastWA = new WindowAttributes();
			ivLastFP = new TWGFindParameters();
		} else {
			// Perform sanity checks
			if ( ivLastSize.width > screenRect.width )
			{
				// Only the first matching case applies on each axis. Too wide shrinks the window
				// and pins it to the left edge, starting left of the area moves it to the edge,
				// and running past the right edge slides it left by the overhang.
				ivLastSize.width = screenRect.width;
				ivLastLoc.x = screenRect.x;
			}
			else if ( ivLastLoc.x < screenRect.x )
			{
				ivLastLoc.x = screenRect.x;
			}
			else if ((ivLastLoc.x-screenRect.x+ivLastSize.width) > screenRect.width )
			{
				// Example: area x=0, width 1280, window at x=600 with width 800 gives 600+800-1280
				// = 120 of overhang, so x becomes 480.
				ivLastLoc.x -= ivLastLoc.x-screenRect.x+ivLastSize.width - screenRect.width;
			}

			if ( ivLastSize.height > screenRect.height )
			{
				ivLastSize.height = screenRect.height;
				ivLastLoc.y = screenRect.y;
			}
			else if ( ivLastLoc.y < screenRect.y )
			{
				ivLastLoc.y = screenRect.y;
			}
			else if ((ivLastLoc.y-screenRect.y+ivLastSize.height) > screenRect.height )
			{
				// Same correction vertically: the window moves up by the amount its bottom edge
				// passes the work area.
				ivLastLoc.y -= ivLastLoc.y-screenRect.y+ivLastSize.height - screenRect.height;
			}
		}
	}

	public void cacheAttributes()
	{
		boolean prefsSaved = true;
		TWGUserPropertiesCommand cmd = new TWGUserPropertiesCommand();
		// Registering the listener makes CommandComplete receive the outcome, which is where a
		// server-side failure falls back to the local cache.
		cmd.setCommandCompleteListener(this); // interested in results
		cmd.requestSetBytes(CONSOLE_PREFS,flatten());
		if (TWGRas.isTraceCONSOLE)
		{
			TWGRas.debug(1L,"Updating Main GUI attributes");
		}
		try
		{
			// A false return means the command was not dispatched, so no completion will arrive
			// and the local save below is the only copy.
			if ( !TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd) )
			{
				prefsSaved = false;
			}
		}
		catch (ServiceNodeException snx)
		{
			prefsSaved = false;
			TWGRas.error(1L,"TWGUserPropertiesCommand save error " + snx.getMessage());
		}
		catch (InterruptedException ix)
		{
			prefsSaved = false;
			TWGRas.error(1L,"TWGUserPropertiesCommand save error " + ix.getMessage());
		}

		if ( !prefsSaved )
		{
			// The buffer is built again here; flatten also rewrites bits 29 and 30 of
			// ivViewAndOrderFlags each time it runs.
			byte[] buf = flatten();
			prefsSaved = TWGConsoleUtilities.saveCachedPreferencesLocally(CONSOLE_PREFS,buf);
			if (TWGRas.isTraceCONSOLE)
			{
				TWGRas.debug(1L,"TWGMainGUIAttributes.cacheAttributes - locally-caching user preferences for key "+CONSOLE_PREFS);
			}
		}
	}

	/**
	 * Runs when the asynchronous save from cacheAttributes completes; on success nothing is done,
	 * because the server already holds the data.
	 */
	public void CommandComplete(Command cmd)
	{
		if ( cmd instanceof TWGUserPropertiesCommand )
		{
			// Check the return code to see if we failed
			if (  cmd.ReturnCode() != 0 ) // then cache prefs locally
			{
				// Input parameter 0 is the request payload, read in this order: subcommand int,
				// datatype int, key string, byte count, then the bytes themselves.
				int inputParmLength = cmd.InputParmLength(0);
				if (inputParmLength > 0)
				{
					boolean prefsSaved = false;
					TWGByteArrayInputStream request =
						new TWGByteArrayInputStream(cmd.InputParm(0),0,inputParmLength);

					// Get the subcommand
					int subcommand = request.readInt();

					// Get the datatype
					int datatype = request.readInt();

					String key = null; int datalen = 0; byte[] value = null;

					// Only a set-bytes request carrying byte data is cached
					if  ( subcommand == 2 &&
						datatype == 1 )
					{
						// A malformed key leaves value null, which sends control to the error log
						// in the else branch instead of the save.
						try
						{
							key = request.readUTF();
							datalen = request.readInt();
							value = new byte[datalen];
							request.read(value,0,datalen);
						}
						catch (UTFDataFormatException utfdfx)
						{
							prefsSaved = false;
						}
						if (value != null)
						{
							// The key comes from the request, so the bytes are cached under
							// whatever key that request carried.
							prefsSaved = TWGConsoleUtilities.saveCachedPreferencesLocally(key,value);
							if (TWGRas.isTraceCONSOLE)
							{
								if ( prefsSaved )
								{
									TWGRas.debug(1L,"TWGMainGUIAttributes.cacheAttributes - caching user preferences locally for key "+key);
								}
								else
								{
									TWGRas.error(1L,"TWGMainGUIAttributes.cacheAttributes - cache user preferences locally for key "+key+" failed.");
								}
							}
						}
						else
						{
							TWGRas.error(1L,"TWGMainGUIAttributes.cacheAttributes - cache user preferences locally for key "+key+" failed.");
						}
					}
				}
			}
		}
	}


	/**
	 * Writes, in order: version byte, logging byte, size, location, split bars, three longs,
	 * length-prefixed task associations, view flags, length-prefixed window attributes and find
	 * parameters, preference int, counted task consoles, counted monitor buffers, toolbar non-task
	 * flags, toolbar count, toolbar task IDs, details columns, show-details flag and export
	 * settings. Any change must be mirrored in unflatten, which picks sections by version.
	 */
	public byte[] flatten()
	{
		// Used to generate an object buffer suitable for
		// saving to persistent storage on the server.

		// Save all the attributes to a buffer
		TWGByteArrayOutputStream bos = new TWGByteArrayOutputStream();

		// Write the version to the buffer
		bos.write(ivVersionInfo);

		// Write the generate API ras data locally flag
		bos.write(ivLogConsoleDataToFile);

		// Write the size
		bos.writeInt(ivLastSize.width);
		bos.writeInt(ivLastSize.height);

		// Write the location
		bos.writeInt(ivLastLoc.x);
		bos.writeInt(ivLastLoc.y);

		// Write the splitbar positions
		bos.writeFloat(ivSplitBar1Pos);
		bos.writeFloat(ivSplitBar2Pos);

		// Write the last known group selection
		bos.writeLong(ivLastGroup);

		// Write the last known task/group association
		bos.writeLong(ivLastAssociation);

		// Write the group category
		bos.writeLong(ivLastGroupCategory);

		// Write the last known task associations
		if (ivLastTaskAssociations != null)
		{
			// The set is serialized into a buffer of exactly its computed length and written with
			// a length prefix; a 0 prefix makes unflatten keep its existing set.
			int len = IntelByteBuffer.GetLongValueSetLength(ivLastTaskAssociations);
			byte[] temp = new byte[len];
			IntelByteBuffer.WriteLongValueSet(temp,ivLastTaskAssociations,0);
			bos.writeInt(temp.length);
			bos.write(temp,0,temp.length);
		}
		else
			bos.writeInt(0);

		// Write the view and order flags, with the monitor info level in bits 29-30
		ivViewAndOrderFlags = (ivViewAndOrderFlags & ~(3L << 29)) | (((ivMonInfoLevel-1) & 3) << 29);
		// Example: level 4 gives (4-1)&3 = 3, and 3<<29 = 0x60000000 replaces the old bits 29 and
		// 30; the field itself is changed, so getViewAndOrderFlags reflects the level afterwards.
		bos.writeLong(ivViewAndOrderFlags);

		// Write the WindowAttributes
		byte[] temp = ivLastWA.flatten();
		bos.writeInt(temp.length);
		bos.write(temp,0,temp.length);

		// Write the find parameters
		temp = ivLastFP.flatten();
		bos.writeInt(temp.length);
		bos.write(temp,0,temp.length);

		// Write the console preferences
		bos.writeInt(ivConsolePrefs);

		// Write the number of cached console tasks
		bos.writeInt(ivRunningTasks.size());

		// Flatten each cached console task
		for (int i=0; i<ivRunningTasks.size(); i++)
		{
			// Elements must be TWGCachedTaskConsole instances; only the task ID, subtask and the
			// two target sets are written, not the data object.
			TWGCachedTaskConsole ctc = (TWGCachedTaskConsole)ivRunningTasks.elementAt(i);
			bos.writeLong(ctc.getTaskID());

			bos.writeUTF(ctc.getSubtaskID());

			// Each target set carries its own length prefix, with 0 meaning none, so unflatten
			// restores a missing set as null.
			if (ctc.getMOTargets() != null)
			{
				int len = IntelByteBuffer.GetLongValueSetLength(ctc.getMOTargets());
				byte[] temp1 = new byte[len];
				IntelByteBuffer.WriteLongValueSet(temp1,ctc.getMOTargets(),0);
				bos.writeInt(temp1.length);
				bos.write(temp1,0,temp1.length);
			}
			else
				bos.writeInt(0);

			if (ctc.getFOTargets() != null)
			{
				int len = IntelByteBuffer.GetLongValueSetLength(ctc.getFOTargets());
				byte[] temp1 = new byte[len];
				IntelByteBuffer.WriteLongValueSet(temp1,ctc.getFOTargets(),0);
				bos.writeInt(temp1.length);
				bos.write(temp1,0,temp1.length);
			}
			else
				bos.writeInt(0);
		}  // for

		// Write the number of scrolling monitor buffers
		bos.writeInt(ivScrollingMonitors.size());

		// Flatten each monitor buffer
		for (int j=0; j<ivScrollingMonitors.size();j++)
		{
			IntelByteBuffer ibb = (IntelByteBuffer)ivScrollingMonitors.elementAt(j);
			// Each monitor buffer goes out as its raw bytes behind a length prefix.
			bos.writeInt(ibb.GetBuffer().length);
			bos.write(ibb.GetBuffer(),0,ibb.GetBuffer().length);
		}


		// Store toolbar
		// flatten nontask settings.
		if(ivToolbarNonTasks.length != 0)
		{
			// unflatten reads exactly three booleans whenever this count is positive, so the array
			// is expected to hold three entries.
			bos.writeInt(ivToolbarNonTasks.length);
			for(int i = 0; i < ivToolbarNonTasks.length; i++)
			{
				bos.writeBoolean(ivToolbarNonTasks[i]);
			}
		}
		else
			bos.writeInt(0);

		// flatten ivToolbarCount
		bos.writeInt(ivToolbarCount);

		// flatten ivToolbarTasks
		if(ivToolbarTasks != null)
		{
			bos.writeInt(ivToolbarTasks.size());

			for(int i = 0; i < ivToolbarTasks.size(); i++)
			{
				// Elements must be Long values holding task object IDs.
				bos.writeLong(((Long)ivToolbarTasks.elementAt(i)).longValue());
			}
		}
		else
			bos.writeInt(0);

	    if(ivDetailsColumns != null)
	    {
	        bos.writeInt(ivDetailsColumns.size());

		    for(int i = 0; i < ivDetailsColumns.size(); i++)
		    {
		        // Elements must be DetailsColumn instances; each is written as type int, id
		        // string, key string and width int.
		        DetailsColumn detailsColumn =(DetailsColumn)ivDetailsColumns.get(i);

		        bos.writeInt(detailsColumn.getType());
		        bos.writeUTF(detailsColumn.getId());
		        bos.writeUTF(detailsColumn.getKey());
		        bos.writeInt(detailsColumn.getWidth());
		    }
	    }
	    else
	        bos.writeInt(0);

	    bos.writeBoolean(ivShowDetails);

	    // The drive character is widened to an int here, and unflatten narrows it back with a
	    // cast.
	    bos.writeInt(ivPreviousExportDrive);
	    bos.writeUTF(ivPreviousExportDirectory);
	    bos.writeUTF(ivPreviousExportFilename);

		// Get the byte array from the buffer
		return bos.toByteArray();
	}

	/**
	 * Reads the fields in the order flatten writes them. Scalar fields and the window and find
	 * objects are replaced, but task consoles, monitor buffers and toolbar task IDs are appended
	 * to the existing vectors. A version newer than ivVersionInfo throws IllegalArgumentException
	 * before any field changes, and pInit treats that as a reason to try the next source.
	 */
	public void unflatten(byte[] buf)
		throws IllegalArgumentException
	{

		byte version;

		TWGByteArrayInputStream bis = new TWGByteArrayInputStream(buf);

		// Current version
		version = (byte)bis.read();

		// Check verion
		if (version > ivVersionInfo)
			throw new IllegalArgumentException("Data cached has a different version.");

		// Read the generate API ras data locally flag
		ivLogConsoleDataToFile = (byte)bis.read();

		// Read the size
		int width = bis.readInt();
		int height = bis.readInt();
		ivLastSize = new Dimension(width,height);

		// Read the location
		int x = bis.readInt();
		int y = bis.readInt();
		ivLastLoc = new Point(x,y);

		// Read the splitbar positions
		ivSplitBar1Pos = bis.readFloat();
		ivSplitBar2Pos = bis.readFloat();

		ivLastGroup = bis.readLong();
		ivLastAssociation = bis.readLong();

		// Version 1 data has no group category or task associations, so those keep their current
		// values.
		if (version > GUI_ATTRIB_VERSION_1)
		{
			ivLastGroupCategory = bis.readLong();

			// Read the last known task associations
			int len = bis.readInt();
			// A zero length leaves ivLastTaskAssociations as it was, initially an empty set.
			if (len > 0)
			{
				byte[] temp = new byte[len];
				bis.read(temp,0,len);
				ivLastTaskAssociations = IntelByteBuffer.ReadLongValueSet(temp,0);
			}
		}

		// Read the view and order flags
		ivViewAndOrderFlags = bis.readLong();
		// Example: flags holding 0x60000000 in bits 29 and 30 give 3 after masking and shifting,
		// and adding 1 yields level 4.
		ivMonInfoLevel = (int)((ivViewAndOrderFlags & MONITOR_INFO_MASK) >> 29) + 1;

		// Read the Window Attributes byte array
		int bufsize = bis.readInt();
		byte[] temp = new byte[bufsize];
		bis.read(temp,0,bufsize);
		// A fresh object is filled from the length-prefixed slice, so nothing from a previous
		// WindowAttributes survives.
		ivLastWA = new WindowAttributes();
		ivLastWA.unflatten(temp);

		// Read the find parameters
		bufsize = bis.readInt();
		temp = new byte[bufsize];
		bis.read(temp,0,bufsize);
		ivLastFP = new TWGFindParameters();
		ivLastFP.unflatten(temp);

		// Read the preferences
		ivConsolePrefs = bis.readInt();

		// Read the number of cached console tasks
		int conCount = bis.readInt();

		// Unflatten each cached console task
		for (int i=0; i<conCount; i++)
		{
			long task = bis.readLong();
			String subtask;

			try
			{
				subtask = bis.readUTF();
			}
			catch (UTFDataFormatException udfx)
			{
				// A malformed subtask string becomes null, and the task record is still restored.
				subtask = null;
			}

			LongValueSet mvs = null;
			int len = bis.readInt();
			if ( len > 0 )
			{
				byte[] temp1 = new byte[len];
				bis.read(temp1,0,len);
				mvs = IntelByteBuffer.ReadLongValueSet(temp1,0);
			}

			LongValueSet fvs = null;
			len = bis.readInt();
			if ( len > 0 )
			{
				byte[] temp1 = new byte[len];
				bis.read(temp1,0,len);
				fvs = IntelByteBuffer.ReadLongValueSet(temp1,0);
			}
			// The data argument is null because flatten never stores it.
			cacheCurrentTaskConsole(task,subtask,mvs,fvs,null);
		}

		if ( version > GUI_ATTRIB_VERSION_1 )
		{
			// Read the number of scrolling monitor buffers
			int monCount = bis.readInt();

			// Unflatten each monitor buffer
			for (int i=0; i<monCount; i++)
			{
				// Each buffer is restored from its length prefix and wrapped as a new
				// IntelByteBuffer.
				bufsize = bis.readInt();
				temp = new byte[bufsize];
				bis.read(temp,0,bufsize);
				ivScrollingMonitors.addElement(new IntelByteBuffer(temp));
			}

			if ( version > GUI_ATTRIB_VERSION_2 )
			{
				// Read toolbar
				int len= bis.readInt();
				if(len > 0)
				{
					// Three booleans are read whenever the stored count is positive, whatever that
					// count is.
					for(int k = 0; k < 3; k++)
					{
						boolean bool = bis.readBoolean();
						ivToolbarNonTasks[k] = bool;
					}
				}

				// Read ivToolbarCount
				ivToolbarCount = bis.readInt();

				// Read ivToolbarTasks
				len = bis.readInt();
				if(len > 0)
					for(int i = 0; i < len; i++)
					{
						long toid = bis.readLong();
						// IDs are appended to the existing toolbar task list, not put in place of
						// it.
						ivToolbarTasks.add(new Long(toid));
					}

				len = bis.readInt();
				if(len > 0)
				{
				    // A new vector is created only when at least one column is stored; a zero
				    // count leaves ivDetailsColumns as it was, null by default.
				    ivDetailsColumns = new Vector<Object>();

		            for(int i = 0; i < len; i++)
		            {
		                int type = bis.readInt();
		                String id = null;
		                try {
		                	id = bis.readUTF();
		                } catch (UTFDataFormatException utfdfx) {
		                	// A malformed id or key becomes an empty string, and the column is
		                	// still added.
		                	id = "";
		                }

		                String key = null;
		                try {
		                	key = bis.readUTF();
		                } catch (UTFDataFormatException utfdfx) {
		                	key = "";
		                }
		                int colWidth = bis.readInt();

		        		ivDetailsColumns.add(new DetailsColumn(type, id, key, colWidth));
		            }
		        }
			    ivShowDetails = bis.readBoolean();
			    try {
			    	// The stored int is narrowed back to a char, as flatten widened it.
			    	ivPreviousExportDrive = (char)bis.readInt();
			    	ivPreviousExportDirectory = bis.readUTF();
			    	ivPreviousExportFilename = bis.readUTF();
			    } catch (UTFDataFormatException utfdfx) {
			    	// A malformed directory or file name resets all three export values, including
			    	// the drive that was already read.
			    	ivPreviousExportDrive = 'C';
			    	ivPreviousExportDirectory = null;
			    	ivPreviousExportFilename = null;
			    }
			}
		}
	}

	public boolean isRAStoTWGRas()
	{
		// True only for RAS_TO_TWGRAS; 0 or RAS_TO_TWGCONRAS give false.
		return (ivLogConsoleDataToFile == RAS_TO_TWGRAS) ? true : false;
	}

	public boolean isRAStoTWGConRas()
	{
		return (ivLogConsoleDataToFile == RAS_TO_TWGCONRAS) ? true : false;
	}

	public void setRAStoTWGRas()
	{
		ivLogConsoleDataToFile = RAS_TO_TWGRAS;
		return;
	}

	public void setRAStoTWGConRas()
	{
		ivLogConsoleDataToFile = RAS_TO_TWGCONRAS;
		return;
	}

	public void unsetRAS()
	{
		// With 0 stored, both isRAStoTWGRas and isRAStoTWGConRas return false.
		ivLogConsoleDataToFile = 0;
		return;
	}

	public void setLastSize(Dimension size)
	{
		// The reference is stored without copying, and the screen clamping in pInit is not applied
		// to values set later.
		ivLastSize = size;
		return;
	}

	public Dimension getLastSize()
	{
		return ivLastSize;
	}

	public void setLastLocation(Point pt)
	{
		ivLastLoc = pt;
		return;
	}

	public Point getLastLocation()
	{
		return ivLastLoc;
	}

	public void setLastSplitBar1Position(float pos)
	{
		ivSplitBar1Pos = pos;
		return;
	}

	public float getLastSplitBar1Position()
	{
		return ivSplitBar1Pos;
	}

	public void setLastSplitBar2Position(float pos)
	{
		ivSplitBar2Pos = pos;
		return;
	}

	public float getLastSplitBar2Position()
	{
		return ivSplitBar2Pos;
	}

	public void setLastGroup(long grp)
	{
		ivLastGroup = grp;
		return;
	}

	public long getLastGroup()
	{
		return ivLastGroup;
	}

	public void setLastAssociation(long assoc)
	{
		ivLastAssociation = assoc;
		return;
	}

	public long getLastAssociation()
	{
		return ivLastAssociation;
	}

	public void setLastGroupCategory(long cat)
	{
		ivLastGroupCategory = cat;
		return;
	}

	public long getLastGroupCategory()
	{
		return ivLastGroupCategory;
	}

	public boolean isCategoryLastSelectedSet()
	{
		// Bit 28 of the view flags is saved and restored with them, and it does not disturb the
		// monitor level in bits 29 and 30.
		return ((ivViewAndOrderFlags & CONSOLE_CATEGORY_SELECTED) != 0L );
	}

	public void setCategorySelectedLast(boolean selected)
	{
		if (selected)
			ivViewAndOrderFlags |= CONSOLE_CATEGORY_SELECTED;
		else
			ivViewAndOrderFlags &= ~CONSOLE_CATEGORY_SELECTED;
	}

	public void setWindowAttributes(WindowAttributes wa)
	{
		ivLastWA = wa;
		return;
	}

	public WindowAttributes getWindowAttributes()
	{
		return ivLastWA;
	}



	public void setFindParameters(TWGFindParameters fp)
	{
		ivLastFP = fp;
		return;
	}

	public TWGFindParameters getFindParameters()
	{
		return ivLastFP;
	}

	public boolean areConsoleTasksRestartable()
	{
		// Each preference test checks one bit of ivConsolePrefs, for example 0x72 has bit 0x01
		// clear, so this returns false with the defaults.
		return ((ivConsolePrefs & CONSOLE_TASKS_RESTARTABLE) != 0);
	}

	public void setConsoleTasksRestartable(boolean restart)
	{
		if (restart)
			ivConsolePrefs |= CONSOLE_TASKS_RESTARTABLE;
		else
			ivConsolePrefs &= ~CONSOLE_TASKS_RESTARTABLE;
	}

	public boolean areScrollingMonitorsRestartable()
	{
		return ((ivConsolePrefs & CONSOLE_MON_SCROLL_RESTARTABLE) != 0);
	}

	public void setScrollingMonitorsRestartable(boolean restart)
	{
		if (restart)
			ivConsolePrefs |= CONSOLE_MON_SCROLL_RESTARTABLE;
		else
			ivConsolePrefs &= ~CONSOLE_MON_SCROLL_RESTARTABLE;
	}


	public boolean isTaskSchedulingSet()
	{
		return ((ivConsolePrefs & CONSOLE_SCHEDULE_ALL_TASKS) != 0);
	}

	public void setTaskScheduling(boolean scheduling)
	{
		if (scheduling)
			ivConsolePrefs |= CONSOLE_SCHEDULE_ALL_TASKS;
		else
			ivConsolePrefs &= ~CONSOLE_SCHEDULE_ALL_TASKS;
	}

	public boolean isTaskPromptingSet()
	{
		return ((ivConsolePrefs & CONSOLE_PROMPT_ALL_TASKS) != 0);
	}

	public void setTaskPrompting(boolean prompting)
	{
		if (prompting)
			ivConsolePrefs |= CONSOLE_PROMPT_ALL_TASKS;
		else
			ivConsolePrefs &= ~CONSOLE_PROMPT_ALL_TASKS;
	}

	public boolean isDraggedTaskPromptingSet()
	{
		return ((ivConsolePrefs & CONSOLE_PROMPT_DRAGGED_TASKS) != 0);
	}

	public void setDraggedTaskPrompting(boolean prompting)
	{
		if (prompting)
			ivConsolePrefs |= CONSOLE_PROMPT_DRAGGED_TASKS;
		else
			ivConsolePrefs &= ~CONSOLE_PROMPT_DRAGGED_TASKS;
	}

	public boolean isDeletePromptingSet()
	{
		// The variants without a category read and write the category 1 bit only.
		return isDeletePromptingSet(CATEGORY_1);
	}

	public void setDeletePrompting(boolean prompting)
	{
		setDeletePrompting(CATEGORY_1,prompting);
	}

	public boolean isDeletePromptingSet(int category)
	{
		// A category outside 1 to 3 matches no case and returns false.
		boolean prompt = false;

		switch ( category )
		{
			case CATEGORY_1:
				prompt = ((ivConsolePrefs & CONSOLE_PROMPT_ON_DELETE_CAT1) != 0);
				break;

			case CATEGORY_2:
				prompt = ((ivConsolePrefs & CONSOLE_PROMPT_ON_DELETE_CAT2) != 0);
				break;

			case CATEGORY_3:
				prompt = ((ivConsolePrefs & CONSOLE_PROMPT_ON_DELETE_CAT3) != 0);
				break;
		}
		return prompt;
	}

	public void setDeletePrompting(int category,boolean prompting)
	{
		// Example: category 2 with prompting true ORs in 0x20, and with prompting false clears
		// only 0x20.
		int mask = 0;
		switch ( category )
		{
			case CATEGORY_1:
				mask = CONSOLE_PROMPT_ON_DELETE_CAT1;
				break;

			case CATEGORY_2:
				mask = CONSOLE_PROMPT_ON_DELETE_CAT2;
				break;

			case CATEGORY_3:
				mask = CONSOLE_PROMPT_ON_DELETE_CAT3;
				break;
		}

		// For an unknown category the mask stays 0, so the else branch ANDs with ~0 and leaves the
		// preferences unchanged.
		if ( mask > 0 && prompting )
			ivConsolePrefs |= mask;
		else
			ivConsolePrefs &= ~mask;
	}

	public boolean isExitPromptingSet()
	{
		return ((ivConsolePrefs & CONSOLE_PROMPT_ON_EXIT) != 0);
	}

	public void setExitPrompting(boolean prompting)
	{
		if (prompting)
			ivConsolePrefs |= CONSOLE_PROMPT_ON_EXIT;
		else
			ivConsolePrefs &= ~CONSOLE_PROMPT_ON_EXIT;
	}

	public void setViewAndOrderFlags(long flags)
	{
		// This also overwrites bits 29 and 30, but ivMonInfoLevel is not updated; the next flatten
		// rewrites those bits from ivMonInfoLevel.
		ivViewAndOrderFlags = flags;
		return;
	}

	public long getViewAndOrderFlags()
	{
		return ivViewAndOrderFlags;
	}

	public void cacheCurrentTaskConsole(long task,String subtask,LongValueSet mos, LongValueSet fos, Object data)
	{
		// Every call appends a new record, so repeated tasks are kept as separate entries.
		ivRunningTasks.addElement(new TWGCachedTaskConsole(task,subtask,mos,fos,data));
		return;
	}

	public void clearCachedConsoles()
	{
		ivRunningTasks.removeAllElements();
		return;
	}

	public int getCachedTaskConsoleCount()
	{
		return ivRunningTasks.size();
	}

	public TWGCachedTaskConsole getCachedTaskConsole(int idx)
	{
		// An index past the end gives null, while a negative index still reaches elementAt, which
		// throws ArrayIndexOutOfBoundsException.
		if (idx < ivRunningTasks.size())
			return (TWGCachedTaskConsole)ivRunningTasks.elementAt(idx);
		else
			return null;
	}


	public void cacheCurrentMonitorScroll(IntelByteBuffer ibb)
	{
		ivScrollingMonitors.addElement(ibb);
	}

	public void clearCachedMonitorData()
	{
		ivScrollingMonitors.removeAllElements();
		return;
	}

	public int getCachedMonitorDataCount()
	{
		return ivScrollingMonitors.size();
	}

	public IntelByteBuffer getCachedMonitorData(int idx)
	{
		// An index past the end gives null, as with the cached task consoles.
		if (idx < ivScrollingMonitors.size())
			return (IntelByteBuffer)ivScrollingMonitors.elementAt(idx);
		else
			return null;
	}

	public void setLastTaskAssociations(LongValueSet tassoc)
	{
		ivLastTaskAssociations = tassoc;
	}

	public LongValueSet getLastTaskAssociations()
	{
		return ivLastTaskAssociations;
	}

	public void setToolbarTasks(Vector toids)
	{
		ivToolbarTasks = toids;
	}

	public void setToolbarNonTasks(boolean[] nonTasks)
	{
		ivToolbarNonTasks = nonTasks;
	}

	public void setToolbarTaskCount(int count)
	{
		ivToolbarCount = count;
	}

	public Vector getToolbarTasks()
	{
		// Vector.clone is shallow, so callers get their own list holding the same Long objects.
		return (Vector)ivToolbarTasks.clone();
	}

	public boolean[] getToolbarNonTasks()
	{
		// The live array is returned, so changes through it alter what flatten writes.
		return ivToolbarNonTasks;
	}

	public int getToolbarTaskCount()
	{
		return ivToolbarCount;
	}

	/**
	 * Builds a new list on each call. Tasks with a nonzero position in the properties file come
	 * first, in position order. Then every other top-level task that shows an icon is added,
	 * except those the file places at position 0.
	 */
	public Vector getDefaultToolbarTasks()
	{
		ivDefaultToolbarTasks = new Vector();
		Properties defaultTasksProps = new Properties();

		// load the default task toolbar values
		// from the TWGEnvironment.getDataDirectory()+"/DefaultToolbarTasks.properties" file,
		// which maps each task key to its toolbar position
		try {
			// Any failure to open or read the file returns the empty list before any task is
			// examined.
			defaultTasksProps.load(new FileInputStream(TOOLBAR_TASKS_FILE_PATH));
		} catch (Exception ex) {
			// couldn't load the file, so return the empty list
			if (TWGRas.isTraceCONSOLE) {
				TWGRas.error(1L,"TWGMainGUIAttributes.getDefaultToolbarTasks() - Unable to load default toolbar tasks from file.");
			}
			return ivDefaultToolbarTasks;
		}

		// place into sorted set based on the order
		TreeSet defaultSet = new TreeSet(new TaskComparator());
		Enumeration e = defaultTasksProps.propertyNames();
		while(e.hasMoreElements()) {
			String taskKey = (String)e.nextElement();
			TWGConTask conTask = TWGConTask.getTask(taskKey);
			// Property keys that TWGConTask.getTask does not resolve are skipped.
			if (conTask != null)
				defaultSet.add(new ToolbarTask(conTask.ObjectID(), defaultTasksProps.getProperty(taskKey)));
		}

		// Remove tasks with a default position of 0 (none)
		// Iterate through sorted set and place values into ivDefaultToolbarTasks in the proper order.
		Iterator i = defaultSet.iterator();
		while (i.hasNext()) {
			ToolbarTask tTask = (ToolbarTask)i.next();
			// Only position 0 is dropped here, so any negative positions sort ahead of position 1
			// and are kept.
			if (tTask.position != 0)
				ivDefaultToolbarTasks.add(tTask.toid);
		}

		// collect the tasks with a position of 0 so they are left out below
		SortedSet zeroSet = defaultSet.headSet(new ToolbarTask(-1, "1"));
		// IDs from the head set below the probe, which has position 1, are collected so the loop
		// below does not add them back.
		Vector zeroToids = new Vector();
		Iterator i1 = zeroSet.iterator();
		while (i1.hasNext())
			zeroToids.add( ((ToolbarTask)i1.next()).toid);

		// add any other top-level tasks that show a task icon but have no default position
		Enumeration taskEnum = TWGConTask.AllConTasks();
		while(taskEnum.hasMoreElements())
		{
			TWGConTask conTask = (TWGConTask)taskEnum.nextElement();
			// Only tasks without a parent that show a task icon qualify, and they are appended in
			// the order of the AllConTasks enumeration, after all positioned tasks.
			if (conTask.getParent() == null && conTask.showTaskIcon())
			{
				Long toid = new Long(conTask.ObjectID());
				if (!zeroToids.contains(toid) && !ivDefaultToolbarTasks.contains(toid))
					ivDefaultToolbarTasks.add(toid);
			}
		}

		return ivDefaultToolbarTasks;
	}

	/**
	 * Orders by position. Equal positions return 0 only for the same toid, so different tasks
	 * sharing a position are both kept in the TreeSet instead of being merged.
	 */
	class TaskComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			if (((ToolbarTask)o1).position < ((ToolbarTask)o2).position)
				return -1;
			else if (((ToolbarTask)o1).position > ((ToolbarTask)o2).position)
				return 1;
			else if ((((ToolbarTask)o1).position == ((ToolbarTask)o2).position) && (((ToolbarTask)o1).toid.equals(((ToolbarTask)o2).toid)))
				return 0;
			else
				return -1;
		}
	}

	/**
	 * The position is parsed from the property value, and a non-numeric value throws
	 * NumberFormatException out of getDefaultToolbarTasks, since the parse is outside its try
	 * block.
	 */
	class ToolbarTask {
		public Long toid = null;
		public int position = -1;
		public ToolbarTask(long t, String p) {
			toid = new Long(t);
			position = Integer.parseInt(p);
		}
	}

	public void setDetailsColumns(Vector detailsColumns)
	{
		ivDetailsColumns = detailsColumns;
	}

	public Vector getDetailsColumns()
	{
		return ivDetailsColumns;
	}

	public void setShowDetails(boolean showDetails)
	{
		ivShowDetails = showDetails;
	}

	public boolean isShowDetails()
	{
		return ivShowDetails;
	}


	public char getPreviousExportDrive() {
		return ivPreviousExportDrive;
	}

	public void setPreviousExportDrive(char previousExportDrive) {
		ivPreviousExportDrive = previousExportDrive;
	}

	public String getPreviousExportDirectory() {
		return ivPreviousExportDirectory;
	}

	public void setPreviousExportDirectory(String previousExportDirectory) {
		ivPreviousExportDirectory = previousExportDirectory;
	}

	public String getPreviousExportFilename() {
		return ivPreviousExportFilename;
	}

	public void setPreviousExportFilename(String previousExportFilename) {
		ivPreviousExportFilename = previousExportFilename;
	}

	public int getMonitorInfoLevel() {
		return ivMonInfoLevel;
	}

	public void setMonitorInfoLevel(int level) {
		// Levels 1 to 4 survive flatten and unflatten; 5 is stored as (5-1)&3 = 0 and reads back
		// as 1.
		ivMonInfoLevel = level;
	}

	//****** Data *******
	private byte ivVersionInfo = GUI_ATTRIB_VERSION_3;
	/**
	 * 0, RAS_TO_TWGRAS or RAS_TO_TWGCONRAS; written as the second byte of the buffer.
	 */
	private byte ivLogConsoleDataToFile;
	private Dimension ivLastSize;
	private Point ivLastLoc;
	private float ivSplitBar1Pos;
	private float ivSplitBar2Pos;
	private long ivLastGroup;
	private long ivLastAssociation;
	private long ivLastGroupCategory;
	/**
	 * Holds the category-selected flag in bit 28 and the monitor level in bits 29 and 30,
	 * alongside the other view and order bits.
	 */
	private long ivViewAndOrderFlags;
	private WindowAttributes ivLastWA;
	private TWGFindParameters ivLastFP;
	/**
	 * Bit set built from the CONSOLE_ constants and saved as one int.
	 */
	private int ivConsolePrefs;
	/**
	 * Range 1 to 4, kept separately and folded into ivViewAndOrderFlags only when flatten runs.
	 */
	private int ivMonInfoLevel = MON_INFO_LEVEL_DEFAULT;
	/**
	 * TWGCachedTaskConsole records, appended by cacheCurrentTaskConsole and by unflatten.
	 */
	private Vector ivRunningTasks = new Vector();
	private Vector ivScrollingMonitors = new Vector();
	/**
	 * Starts empty, not null, so flatten writes a real set unless a caller stores null.
	 */
	private LongValueSet ivLastTaskAssociations = new LongValueSet();
	/**
	 * Rebuilt on every call to getDefaultToolbarTasks, so only its latest result is held.
	 */
	private Vector ivDefaultToolbarTasks = null;
	private Vector ivToolbarTasks = new Vector();
	/**
	 * -1 is the value kept until a count is set or restored from version 3 data.
	 */
	private int ivToolbarCount = -1;
	/**
	 * Three entries, matching the three booleans unflatten reads.
	 */
	private boolean[] ivToolbarNonTasks = {true, true, true};
	/**
	 * Null until set or restored; flatten then writes a count of 0.
	 */
	private Vector ivDetailsColumns = null;
	private boolean ivShowDetails = true;
	private char ivPreviousExportDrive = 'C';
	private String ivPreviousExportDirectory = null;
	private String ivPreviousExportFilename = null;
}
