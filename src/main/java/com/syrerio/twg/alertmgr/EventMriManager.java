/*
 * Loads localized event presentation strings from per-locale property files under a system
 * directory and answers lookups for attribute labels, event type names and text templates.
 * initialize must run before any lookup. It reads the encoding table, scans each locale
 * subdirectory, and turns that directory's property file into a tree keyed by dot-separated
 * qualifier sequences, stored in a static table under the directory name. At each tree node sits a
 * hashtable mapping attribute keys, or the two marker keys, to strings. The public lookups build a
 * fallback list from the requested locale, most specific first, and take the first hit from the
 * trees in that order.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.TWGTree;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class EventMriManager
{
  /**
   * initialize joins this to systemPath by plain string concatenation, while the encoding file is
   * located with File(parent, child), so systemPath needs a trailing separator for the locale scan
   * to find this directory.
   */
  private static final String LOCALES_DIRECTORY = "classes" + File.separator + "events";
  private static final String ENCODING_PROPERTY_FILENAME = "classes" + File.separator + "events" + File.separator + "encoding.properties";
  private static final String PROPERTY_FILENAME = "EventMRI.properties";
  /**
   * A property key ending with "." plus one of these markers has its value stored under the marker
   * itself as the entry key; getEventTypeOverlay reads the type marker and getEventTextTemplate
   * reads the text marker.
   */
  private static final String EVENT_TYPE_ID = "$event_type$";
  private static final String EVENT_TEXT_ID = "$event_text$";

  private static final String RAS_HEADER = "EventMriManager: ";
  private static final String ERROR_DIR_NOT_DIR = RAS_HEADER + "Event mri locales directory {0} is not valid directory";
  private static final String INFO_SEARCHING_DIR = RAS_HEADER + "Searching directory {0} for event subscription property file {1}";
  private static final String ERROR_DIR_NOT_FOUND = RAS_HEADER + "Event subscription property file directory was not found";
  private static final String ERROR_PROP_NOT_FOUND = RAS_HEADER + "Event subscription property file {0} was not found in directory {1}";
  private static final String ERROR_PROP_READ = RAS_HEADER + "Error reading event subscription property file {0} in direcory {1}";
  private static final String ERROR_PROP_CLOSE = RAS_HEADER + "Error closing event subscription property file {0}";

  /**
   * Maps a locale directory name such as en_US to its tree. Only initialize fills it and the three
   * public lookups read it; a repeated initialize replaces same-named locales but never removes
   * any.
   */
  private static Hashtable mriTreeTable = new Hashtable();

  /**
   * If the encoding file cannot be opened or read, no locale directory is scanned and the table
   * keeps its previous contents; the error is traced and printed to standard output.
   */
  public static void initialize(String systemPath)
  {
    Properties nlsprop = new Properties();
    File f = new File(systemPath, ENCODING_PROPERTY_FILENAME);
    FileInputStream fis = null;

    try
    {
      fis = new FileInputStream(f);
      // The encoding table has to be loaded before the scan, because getMriProperties reads
      // "encoding." plus the locale name from it to choose each file's charset.
      nlsprop.load(fis);

      String[] locales = getDirectories(systemPath + LOCALES_DIRECTORY);
      if (locales != null)
      {
        for (int i = 0; i < locales.length; i++)
        {
          TWGTree mriTree = discoverMriTree(nlsprop, locales[i], systemPath + LOCALES_DIRECTORY + File.separator + locales[i]);
          // A locale whose file is missing or unreadable, or whose file yields no entries, gives
          // null and is left out, so lookups fall back past it.
          if (mriTree != null)
            mriTreeTable.put(locales[i], mriTree);
        }
      }
    }
    catch (FileNotFoundException fnfx)
    {
      Object parms[] = new Object[2];
      parms[0] = ENCODING_PROPERTY_FILENAME;
      parms[1] = systemPath;
      String msg = MessageFormat.format(ERROR_PROP_NOT_FOUND, parms);
      TWGRas.debug(128L, msg);
      System.out.println(RAS_HEADER + msg);
    }
    catch (IOException iox)
    {
      Object parms[] = new Object[2];
      parms[0] = ENCODING_PROPERTY_FILENAME;
      parms[1] = systemPath;
      String msg = MessageFormat.format(ERROR_PROP_READ, parms);
      TWGRas.debug(128L, msg);
      System.out.println(RAS_HEADER + msg);
    }
    // The close sits outside the try so it runs after success and after either caught error; fis
    // is still null when opening failed, and then nothing is closed.
    if (fis != null)
    {
      try
      {
        fis.close();
      }
      catch (IOException iox)
      {
        Object parms[] = new Object[1];
        parms[0] = f.getName();
        String msg = MessageFormat.format(ERROR_PROP_CLOSE, parms);
        TWGRas.debug(128L, msg);
        System.out.println(RAS_HEADER + msg);
      }
    }
  }

  /**
   * Returns bare names, not full paths, of the immediate subdirectories and skips plain files. It
   * returns null rather than an empty array when there are none or curPath is not a directory,
   * which is what initialize tests for.
   */
  private static String[] getDirectories(String curPath)
  {
    Vector directories = new Vector();
    File curDirectory = new File(curPath);
    if (curDirectory.isDirectory())
    {
      String[] dirlist = curDirectory.list();
      for (int i = 0; i < dirlist.length; i++)
      {
        if (TWGRas.isTraceALERTS)
        {
          TWGRas.debug(128L, RAS_HEADER + "Searching for directories in " + curPath);
        }
        File directory = new File(curPath, dirlist[i]);
        if (directory.isDirectory())
          directories.addElement(dirlist[i]);
      }
    }
    else
    {
      if (TWGRas.isTraceALERTS)
      {
        Object parms[] = new Object[1];
        parms[0] = curPath;
        String msg = MessageFormat.format(ERROR_DIR_NOT_DIR, parms);
        TWGRas.debug(128L, msg);
      }
      Object parms[] = new Object[1];
      parms[0] = curPath;
      String msg = MessageFormat.format(ERROR_DIR_NOT_DIR, parms);
    }

    String[] dirs = null;
    if (!directories.isEmpty())
    {
      dirs = new String[directories.size()];
      int i = 0;
      for (Enumeration e = directories.elements(); e.hasMoreElements();)
      {
        dirs[i] = (String) e.nextElement();
        i++;
      }
    }

    return dirs;
  }

  /**
   * Each key is split on dots and its value is filed in the hashtable stored at that path. For
   * "A.B.$event_type$" the path is A,B and the table entry key is $event_type$; for an ordinary
   * key "A.B.x" the path is A,B and the entry key is x. Returns null if no tree
   * entry was made.
   */
  private static TWGTree discoverMriTree(final Properties nlsprop, final String locale, final String path)
  {
    // Null here means the directory is missing or its property file could not be opened.
    EventMriProperties properties = getMriProperties(nlsprop, locale, path);
    if (properties != null)
    {
      TWGTree mriTree = new TWGTree();
      for (Enumeration e = properties.propertyNames(); e.hasMoreElements();)
      {
        String key = (String) e.nextElement();
        String value = properties.getProperty(key);
        if (key.endsWith("." + EVENT_TYPE_ID))
        {
          String id = key.substring(0, key.indexOf("." + EVENT_TYPE_ID));
          String[] qualifiers = getQualifiers(id);
          if (qualifiers != null)
          {
            // The table already stored at this sequence is fetched and added back, so several keys
            // sharing a prefix, such as A.B.$event_type$ and A.B.x, end up in one table.
            Hashtable hashtable = (Hashtable) mriTree.getValue(qualifiers);
            if (hashtable == null)
              hashtable = new Hashtable();
	    hashtable.put(EVENT_TYPE_ID, value);
            mriTree.addElement(qualifiers, hashtable);
          }

        }
        else if (key.endsWith("." + EVENT_TEXT_ID))
        {
          String id = key.substring(0, key.indexOf("." + EVENT_TEXT_ID));
          String[] qualifiers = getQualifiers(id);
          if (qualifiers != null)
          {
            Hashtable hashtable = (Hashtable) mriTree.getValue(qualifiers);
            if (hashtable == null)
              hashtable = new Hashtable();
	    hashtable.put(EVENT_TEXT_ID, value);
            mriTree.addElement(qualifiers, hashtable);
          }

        }
        else
        {
          // A key without a dot gives dot = -1, so both the sequence and the entry key are the
          // whole key: "Director" is stored under [Director] with the entry key "Director".
          int dot = key.lastIndexOf('.');
          String[] qualifiers = getQualifiers((dot >= 0) ? key.substring(0, dot) : key);
          if (qualifiers != null)
          {
            Hashtable hashtable = (Hashtable) mriTree.getValue(qualifiers);
            if (hashtable == null)
              hashtable = new Hashtable();
	    hashtable.put(key.substring(dot + 1), value);
            mriTree.addElement(qualifiers, hashtable);
          }
        }
      }
      // A file with no usable keys leaves the tree empty, and that is reported as null so
      // initialize skips the locale.
      if (!mriTree.isEmpty())
        return mriTree;
    }
    return null;
  }

  /**
   * Splits on every dot, first counting the segments and then filling the array, and keeps empty
   * segments: "Director.Topology.Online" gives [Director, Topology, Online], "A..B" gives [A, "",
   * B], and "" gives [""]. A null id gives null.
   */
  private static String[] getQualifiers(String id)
  {
    String[] quals = null;
    if (id != null)
    {
      int numTokens = 1;
      int ind = 0;
      int last_ind = 0;
      while ((ind = id.indexOf('.', last_ind)) >= 0)
      {
        numTokens++;
        last_ind = ind + 1;
      }
      quals = new String[numTokens];
      numTokens = 0;
      ind = 0;
      last_ind = 0;
      while ((ind = id.indexOf('.', last_ind)) >= 0)
      {
        quals[numTokens] = id.substring(last_ind, ind);
        numTokens++;
        last_ind = ind + 1;
      }
      // The segment after the last dot, or the whole id when it contains no dot.
      quals[numTokens] = id.substring(last_ind);
    }
    return quals;
  }

  /**
   * Caches by Locale, with the empty string standing in for a null locale; a null list is not
   * stored, so a null locale always yields null.
   */
  private static Hashtable locale_list_cache = new Hashtable();
  /**
   * Repeatedly cuts the locale string at its last underscore. If TWGLocale yields "de_CH_WIN", the
   * list is de_CH_WIN, de_CH, de, ordered most specific first to match locale directory names.
   */
  private static String[] getLocaleList (Locale locale)
  {
    String val [];
    val = (String[])locale_list_cache.get((locale != null) ? locale : "");
    if (val != null)
      return val;
    Vector v = new Vector();
    if (locale != null)
    {
      String localeStr = TWGLocale.toString(locale);
      int last = localeStr.lastIndexOf('_');
      v.addElement(localeStr);
      while (last != -1)
      {
        localeStr = localeStr.substring(0,last);
        v.addElement(localeStr);
        last = localeStr.lastIndexOf('_');
      }
    }
    String[] list = null;
    if (!v.isEmpty())
    {
      list = new String [v.size()];
      int i = 0;
      for (Enumeration e = v.elements(); e.hasMoreElements(); )
      {
        list[i] = (String)e.nextElement();
        i++;
      }
    }
    if (list != null)
      locale_list_cache.put((locale != null) ? locale : "",list);
    return list;
  }

  /**
   * For each fallback locale it tries family plus all qualifiers first, then drops trailing
   * qualifiers one at a time down to family alone. The first table holding attributeId wins, so a
   * more specific sequence overrides a general one. Director with [Topology, Online] tries
   * Director.Topology.Online, then Director.Topology, then Director, all in one locale before
   * moving to the next. With null qualifiers only [family] is tried.
   */
  public static String getEventDetailLabel (Locale locale, String family, String[] qualifiers, String attributeId)
  {
    String presentationStr = null;

    // get the mriTree of interest
    if (mriTreeTable != null)
    {
      String[] localeList = getLocaleList(locale);
      if (localeList != null)
      {
        for (int j=0; j<localeList.length && presentationStr==null; j++)
        {
          TWGTree mriTree = (TWGTree)mriTreeTable.get(localeList[j]);
          if (mriTree != null)
          {
            int loopCount = 1;
            if (qualifiers != null)
              loopCount += qualifiers.length;
            // search the tree
            for (int i=loopCount; i>0 && presentationStr==null; i--)
            {
              String[] quals = new String [i];
              quals[0] = family;
              if (qualifiers != null)
                System.arraycopy(qualifiers, 0, quals, 1, i-1);
              Hashtable hashtable = (Hashtable)mriTree.getValue(quals);
              if (hashtable != null)
                presentationStr = getAttributeLabel(hashtable, attributeId);
            }
          }
        }
      }
    }

    return presentationStr;
  }

  /**
   * Slot i holds the $event_type$ value found at family plus the first i qualifiers; for
   * [Topology, Online] the slots cover Director, Director.Topology and Director.Topology.Online,
   * and a slot with no value is null. All slots come from one locale: the first one in which at
   * least one slot is non-null. If no locale qualifies, the result is null.
   */
  public static String[] getEventTypeOverlay (Locale locale, String family, String[] qualifiers)
  {
    String [] presentationStrs = null;

    // get the mriTree of interest
    if (mriTreeTable != null)
    {
      String[] localeList = getLocaleList(locale);
      if (localeList != null)
      {
        for (int j=0; j<localeList.length && presentationStrs == null; j++)
        {
          TWGTree mriTree = (TWGTree)mriTreeTable.get(localeList[j]);
          if (mriTree != null)
          {
            int loopCount = 1;
            if (qualifiers != null)
              loopCount += qualifiers.length;
            presentationStrs = new String [loopCount];
            boolean overlay = false;
            // search the tree
            for (int i=0; i<loopCount; i++)
            {
              String[] quals = new String [i+1];
              quals[0] = family;
              if (qualifiers != null)
                System.arraycopy(qualifiers, 0, quals, 1, i);
              Hashtable hashtable = (Hashtable) mriTree.getValue(quals);
              if (hashtable != null)
              {
                String presentationStr = getEventTypeQualifier(hashtable);
                presentationStrs[i] = presentationStr;
                if (presentationStr != null)
                  overlay = true;
              }
              else
                presentationStrs[i] = null;
            }
            // Resetting to null when every slot is empty keeps the outer loop going, so the next
            // fallback locale is tried.
            if (!overlay)
              presentationStrs = null;
          }
        }
      }
    }

    return presentationStrs;
  }

  /**
   * Unlike the other two lookups, this one matches only the exact full sequence. It falls back
   * across locales but never to a shorter sequence.
   */
  public static String getEventTextTemplate (Locale locale, String family, String[] qualifiers)
  {
    String text = null;

    // get the mriTree of interest
    if (mriTreeTable != null)
    {
      String[] localeList = getLocaleList(locale);
      if (localeList != null)
      {
        for (int j=0; j<localeList.length && text == null; j++)
        {
          TWGTree mriTree = (TWGTree)mriTreeTable.get(localeList[j]);
          if (mriTree != null)
          {
            int numQualifiers = 1;
            if (qualifiers != null)
              numQualifiers += qualifiers.length;
            String[] quals = new String [numQualifiers];
            quals[0] = family;
            if (qualifiers != null)
              System.arraycopy(qualifiers, 0, quals, 1, qualifiers.length);
            Hashtable hashtable = (Hashtable) mriTree.getValue(quals);
            if (hashtable != null)
              text = getEventTextTemplate(hashtable);
          }
        }
      }
    }

    return text;
  }

  /**
   * Returns null when path is not a directory or the file cannot be opened. The charset comes from
   * encoding.<locale> and defaults to Cp1252. An unknown charset name makes InputStreamReader
   * throw UnsupportedEncodingException, an IOException, before eventMriProp is assigned, so the
   * result is null.
   */
  private static EventMriProperties getMriProperties(Properties nlsprop, String locale, String path)
  {
    EventMriProperties eventMriProp = null;
    File fn = new File(path);
    if (fn.isDirectory())
    {
      File f = new File(path, PROPERTY_FILENAME);
      FileInputStream fis = null;
      try
      {
        fis = new FileInputStream(f);
        String encoding = nlsprop.getProperty("encoding." + locale, "Cp1252");
        InputStreamReader isr = new InputStreamReader(fis, encoding);
        eventMriProp = new EventMriProperties();
        if (TWGRas.isTraceALERTS)
        {
          String msg = RAS_HEADER + "Loading event mri properties from " + path + File.separator + PROPERTY_FILENAME;
          TWGRas.debug(128L, msg);
        }
        eventMriProp.load(isr);
      }
      catch (FileNotFoundException fnfx)
      {
        if (TWGRas.isTraceALERTS)
        {
          Object parms[] = new Object[2];
          parms[0] = PROPERTY_FILENAME;
          parms[1] = path;
          String msg = MessageFormat.format(ERROR_PROP_NOT_FOUND, parms);
          TWGRas.debug(128L, msg);
        }
      }
      catch (IOException iox)
      {
        if (TWGRas.isTraceALERTS)
        {
          Object parms[] = new Object[2];
          parms[0] = PROPERTY_FILENAME;
          parms[1] = path;
          String msg = MessageFormat.format(ERROR_PROP_READ, parms);
          TWGRas.debug(128L, msg);
        }
      }
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException iox)
        {
          if (TWGRas.isTraceALERTS)
          {
            Object parms[] = new Object[1];
            parms[0] = f.getName();
            String msg = MessageFormat.format(ERROR_PROP_CLOSE, parms);
            TWGRas.debug(128L, msg);
          }
        }
      }
    }
    else
    {
      if (TWGRas.isTraceALERTS)
      {
        Object parms[] = new Object[1];
        parms[0] = path;
        String msg = MessageFormat.format(ERROR_DIR_NOT_DIR, parms);
        TWGRas.debug(128L, msg);
      }
    }

    return eventMriProp;
  }



  /**
   * Hashtable.get throws NullPointerException for a null key, so attributeId must be non-null
   * whenever a table is found.
   */
  private static String getAttributeLabel(Hashtable hashtable, String attributeId)
  {
    String presentationStr = null;
    if (hashtable != null)
      presentationStr = (String) hashtable.get(attributeId);
    return presentationStr;
  }



  private static String getEventTypeQualifier(Hashtable hashtable)
  {
    return getAttributeLabel(hashtable, EVENT_TYPE_ID);
  }

  private static String getEventTextTemplate(Hashtable hashtable)
  {
    return getAttributeLabel(hashtable, EVENT_TEXT_ID);
  }



  /**
   * Demonstration against a fixed install directory. The cast and print need an en_US tree to have
   * been loaded, or the dereference throws NullPointerException.
   */
  public static void main(String argv[])
  {
    initialize("f:\\Tivoli\\Director\\");
    System.out.println("\n\nen_US mriTree contains: ");
    ((TWGTree) mriTreeTable.get("en_US")).print();

    String family = "Director";
    String[] quals = new String[2];
    quals[0] = "Topology";
    quals[1] = "Online";

    String attrib = "system_name";
    String mriDetail = getEventDetailLabel(Locale.US, family, quals, attrib);
    System.out.println("Mri Detail for " + attrib + " = " + mriDetail);

    attrib = "application";
    // A three-part locale exercises the fallback list, trying de_CH_WIN, de_CH and de in turn.
    mriDetail = getEventDetailLabel(new Locale("de", "CH", "WIN"), family, quals, attrib);
    System.out.println("Mri Detail for " + attrib + " = " + mriDetail);

    String mriQuals[] = getEventTypeOverlay(Locale.US, family, quals);
    System.out.print("Mri Event Type for ");
    System.out.print(family + ".");
    for (int i = 0; i < quals.length - 1; i++)
    {
      System.out.print(quals[i] + ".");
    }
    System.out.print(quals[quals.length - 1] + " = ");
    if (mriQuals != null)
    {
      // Prints every slot joined by dots; a slot with no event type value prints as "null".
      for (int i = 0; i < mriQuals.length - 1; i++)
      {
        System.out.print(mriQuals[i] + ".");
      }
      System.out.print(mriQuals[mriQuals.length - 1]);
    }
    else
    {
      System.out.print("null");
    }
    System.out.println();

    String mriText = getEventTextTemplate(Locale.US, family, quals);
    System.out.println("Mri Text = " + mriText);
  }
}
