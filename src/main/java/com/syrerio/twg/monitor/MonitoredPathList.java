/*
 * Keeps an ordered list of monitored attribute rows, each pairing a programmatic path with a
 * display path, its locale and an attribute type, and converts the list to and from an
 * IntelByteBuffer. The stream is a version word, a row count, then each row in order.
 * getIntelByteBufferSize must total exactly what writeIntelByteBuffer emits, and the buffer
 * constructor reads that same layout back.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class MonitoredPathList implements Serializable, TWGByteStreamable
{
  /**
   * Pinned so that Java serialization does not derive a new id when members change.
   */
  static final long serialVersionUID = 1594008214635004430L;

  /**
   * Written first by writeIntelByteBuffer; the buffer constructor reads rows only when the stream
   * carries this value.
   */
  public static final int CURRENT_VERSION = 2;
  public static final int ORGINAL_VERSION = 1;

  /**
   * Each element is a RowInfoBlob; the sizing, writing and index getters cast to that type, so
   * adding anything else through this public field makes them throw ClassCastException.
   */
  public Vector pathList = new Vector();

  public String toString() {
    String strRep = "MonitoredPathList object: ";
    strRep += " pathList.size() " + pathList.size();
    for (int i=0; i<pathList.size(); i++)
      strRep += " pathList[" + i + "] = " + pathList.elementAt(i);

    return (strRep);
  }

  public MonitoredPathList() {
  }

  /**
   * On any version other than CURRENT_VERSION, logs an error and returns an empty list, leaving
   * the rest of the stream unread after the version word.
   */
  public MonitoredPathList(IntelByteBuffer iBuf) {
    int version = iBuf.ReadLONG();
    if (version == CURRENT_VERSION) {
      int numRowInfoBlobs = iBuf.ReadLONG();
      // Rows have variable length, so they must be read in sequence; a count of zero or less reads
      // none.
      for (int i=0; i<numRowInfoBlobs; i++) {
        RowInfoBlob tempBlob = new RowInfoBlob(iBuf);
        pathList.addElement(tempBlob);
      }
    }
    else
      TWGRas.error(512L, "MonitoredPathList.constructor: "
                   + "Unsupported version = " + version
                   + " Expecting version = " + CURRENT_VERSION);
  }

  // com.syrerio.twg.libs.TWGByteStreamable implementation
  public int getIntelByteBufferSize() {
    // Must match writeIntelByteBuffer byte for byte: 4 for the version, 4 for the count, then each
    // row's size, so an empty list gives 8.
    int streamableSize = 0;
    streamableSize += 4;  // version
    streamableSize += 4;  // numRowInfoBlobs
    for (int i=0; i<pathList.size(); i++)
      streamableSize += ((RowInfoBlob)pathList.elementAt(i)).getIntelByteBufferSize();

    return (streamableSize);
  }

  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
    iBuf.WriteLONG(CURRENT_VERSION);
    iBuf.WriteLONG(pathList.size());
    for (int i=0; i<pathList.size(); i++)
      ((RowInfoBlob)pathList.elementAt(i)).writeIntelByteBuffer(iBuf);

    return (iBuf);
  }

  public void addMonitoredPath(TWGMonAttributePath progPath,
                               TWGMonAttributePath dispPath,
                               Locale locale,
                               int attributeType) {
    pathList.addElement(new RowInfoBlob(progPath, dispPath, locale, attributeType));
  }

  public int getMonitorPathCount() {
    return (pathList.size());
  }

  /**
   * The index must be between zero and getMonitorPathCount minus one, or Vector.elementAt throws
   * ArrayIndexOutOfBoundsException; the same holds for the getters below.
   */
  public TWGMonAttributePath getProgPathAt(int index) {
    TWGMonAttributePath twgMonAPath = null;
    twgMonAPath = ((RowInfoBlob)pathList.elementAt(index)).getProgPath();
    return (twgMonAPath);
  }

  public TWGMonAttributePath getDispPathAt(int index) {
    TWGMonAttributePath twgMonAPath = null;
    twgMonAPath = ((RowInfoBlob)pathList.elementAt(index)).getDispPath();
    return (twgMonAPath);
  }

  public Locale getLocaleAt(int index) {
    Locale oLocale = null;
    oLocale = ((RowInfoBlob)pathList.elementAt(index)).getLocale();
    return (oLocale);
  }

  public int getAttributeTypeAt(int index) {
    int attributeType = 0;
    attributeType = ((RowInfoBlob)pathList.elementAt(index)).getAttributeType();
    return (attributeType);
  }

  /**
   * One row of the list, streamed as progPath, dispPath, the locale as a string, then a 4-byte
   * attributeType.
   */
  static class RowInfoBlob implements TWGByteStreamable {

    private TWGMonAttributePath progPath = null;  // the programmatic path
    private TWGMonAttributePath dispPath = null;  // the display path
    private Locale locale = null;                 // the display path locale
    private int attributeType = 0;                // the display path attribute type

    public String toString() {
      String strRep = "MonitoredPathList$RowInfoBlob object:";
      strRep += "  progPath = " + progPath;
      strRep += ", dispPath = " + dispPath;
      strRep += ", locale = " + locale;
      strRep += ", attributeType = " + attributeType;
      return (strRep);
    }

    public RowInfoBlob(TWGMonAttributePath progPath,
                       TWGMonAttributePath dispPath,
                       Locale locale,
                       int attributeType) {
      this.progPath = progPath;
      this.dispPath = dispPath;
      this.locale = locale;
      this.attributeType = attributeType;
    }

    /**
     * Reads the fields in the order writeIntelByteBuffer writes them; reordering either side
     * shifts every later field.
     */
    public RowInfoBlob(IntelByteBuffer iBuf) {
      progPath = new TWGMonAttributePath(iBuf);
      dispPath = new TWGMonAttributePath(iBuf);
      String tempLocale = iBuf.ReadCompUnicode();
      locale = TWGMonLocale.getLocaleFromString(tempLocale);
      attributeType = iBuf.ReadLONG();
    }

    // com.syrerio.twg.libs.TWGByteStreamable implementation
    public int getIntelByteBufferSize() {
      int streamableSize = 0;
      streamableSize += progPath.getIntelByteBufferSize();
      streamableSize += dispPath.getIntelByteBufferSize();
      // Converts the locale the same way writeIntelByteBuffer does, so the counted length equals
      // the bytes written.
      String tempLocale = TWGMonLocale.getStringFromLocale(locale);
      streamableSize += IntelByteBuffer.GetCompUnicodeLength(tempLocale);
      streamableSize += 4; // attributeType

      return (streamableSize);
    }

    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
      progPath.writeIntelByteBuffer(iBuf);
      dispPath.writeIntelByteBuffer(iBuf);
      String tempLocale = TWGMonLocale.getStringFromLocale(locale);
      iBuf.WriteCompUnicode(tempLocale);
      iBuf.WriteLONG(attributeType);

      return (iBuf);
    }

    public TWGMonAttributePath getProgPath() {
      return (progPath);
    }

    public TWGMonAttributePath getDispPath() {
      return (dispPath);
    }

    public Locale getLocale() {
      return (locale);
    }

    public int getAttributeType() {
      return (attributeType);
    }
  }
}
