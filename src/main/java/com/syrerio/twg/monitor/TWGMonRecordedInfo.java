package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGCksum;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;

/** <p>        TWGMonRecordedInfo class is used to represent recording info data.</p>
 * <p> Description: This class contains the recording information for a 
 *  set of recorded data.
  *     version1: contains the orginal version for the TWGMonRecordedInfo class
  *     version2: contains a new member <code>error</code>
 * </p>
 */
public class TWGMonRecordedInfo implements Serializable {

    // DO NOT CHANGE THE FOLLOWING VALUE - this needs to remain static to
    // prevent data corruption.
   static final long serialVersionUID  = -2731521535036440764L;

   /** Define the version number for this byte-stream object
      * This marker key is used to identify the actual version of the 
      * data stream
      * version 1: contains the orginal version for the TWGMonRecordedInfo class
      * version 2: contains a new member <code>error</code>
      */
    private static final long ORIGINAL_VERSION = serialVersionUID;
    /**
     * A stream's version field is 8 bytes. Streams are accepted when it holds CURRENT_VERSION (2)
     * or ORIGINAL_VERSION, whose value equals serialVersionUID. Only version 2 carries the
     * trailing error byte.
     */
    private static final long CURRENT_VERSION = 2;

    /**
     * The prefix and postfix frame every recording file name built below, for example "TWGMonRec."
     * + 42 + ".dat" gives "TWGMonRec.42.dat".
     */
    private static final String FILENAME_PREFIX = "TWGMonRec.";
    private static final String FILENAME_POSTFIX = ".dat";

    /** start time indicates the time a recording was started.
     * This member must be streamed writen and streamed read.
     */
    private long startTime;
    /** stop time indicates the time a recording was stopped.
     * This member must be streamed writen and streamed read.
     */
    private long stopTime;
    /** indicates the next time that data was retrieved.
     * This member must be streamed writen and streamed read.
     */
    private long nextTime;
    /** duration indicates the how long this recording will last. 
     * (dependent on a value for startTime)
     * This member must be streamed writen and streamed read. 
     */
    private long duration;
    /** dataRate indicates the minimum time amount of time between sample.
      * This member must be streamed writen and streamed read.
     */
    private  long dataRate;
    /** moid is an internal memory object id for the parameter.
     * Once we collect/get a moid,
     * then we can reference that number instead of a path string.
     * This member must be streamed writen and streamed read.
     */
    private  long moid;
    /** displayablePath indicates the display path used for the object
     * This member must be streamed writen and streamed read.
     */
    private TWGMonAttributePath displayablePath = null;
    /** programaticPath indicates the program path used for the object
      * This member must be streamed writen and streamed read.
     */
    private TWGMonAttributePath programaticPath = null;

    /**
     * description is streamed with ReadCompUnicode and WriteCompUnicode, between moid and
     * moidName.
     */
    private  String description = null;
    /** moidName indicates the String name parameter that indicates the MOID.
     * This member must be streamed writen and streamed read.
     */
    private String moidName = null;
    /** error indicates the error state of the file, streamed as one byte.
     * This member specifies if any software errors have occured 
      * with the file
     * This member must be streamed writen and streamed read.
     */
    private boolean error;
    /** isRecording indicates is the recording is actually taking place
      * This member must NOT be streamed writen and streamed read
     */
    private boolean isRecording = false;
    /** activeKey holds the identifier number of the active recording
      * session
      * This member must NOT be streamed writen and streamed read
     */
    private long activeKey = 0;

    /**
     * This static length is shared by all instances and feeds the 255-character limit check in
     * getUniquePath. It stays 0 until setGlobalDataPathLength is called.
     */
    private static long globalDataDirectoryPathLength =0;

    static public void setGlobalDataPathLength(long parm)
    {
         globalDataDirectoryPathLength = parm;
    }

    /** Creates a new instance of TWGMonRecordedInfo class,
     * set the member values.
     * @param duration   The duration of the actual recording in seconds
     * @param moid       The MOID of the object which is to be recorded
     * @param dispPath   The displayable path for the object which is to be recorded
     * @param progPath   The programmatic path for the object which is to be recorded
     * @param info       A String which provides a description of this recorded
     * data set.
     */
    public TWGMonRecordedInfo(long duration, long moid,
              TWGMonAttributePath dispPath, TWGMonAttributePath progPath, String info) 
    {
        startTime = 0;
        stopTime = 0;
        nextTime = 0;
        this.duration  = duration;
        dataRate = 0L;
        this.moid = moid;  
        isRecording    = false;
        description = info;
        displayablePath = dispPath;
        programaticPath = progPath;
    }

    /** Creates a new instance of TWGMonRecordedInfo class,
     * set the member values.
     * @param moid       The MOID of the object which is to be recorded
     * @param progPath   The programmatic path for the object which is to be recorded
     */
    public TWGMonRecordedInfo(long moid,
              TWGMonAttributePath progPath) 
    {
        startTime = 0;
        stopTime = 0;
        nextTime = 0;
        duration = 0L;
        dataRate = 0L;
        this.moid = moid;  
        isRecording = false;
        description = null;
        displayablePath = null;
        programaticPath = progPath;
    }

    /** Creates a new instance of TWGMonRecordedInfo class,
     * set the member values.
     * This method assume that the recording will start sometime in 
     * the future and and run until someone stops it.
     * @param moid       The MOID of the object which is to be recorded
     * @param progPath   The programmatic path for the object which is to be recorded
     * @param startDate  The start time for the recording
     */
    public TWGMonRecordedInfo(long moid,
              TWGMonAttributePath progPath, Date startDate)
    {
        // The start date is stored as milliseconds from Date.getTime, so startDate must not be
        // null.
        startTime = startDate.getTime();
        stopTime = 0;
        nextTime = 0;
        duration = 0L;
        dataRate = 0L;
        this.moid = moid;  
        isRecording = false;
        description = null;
        displayablePath = null;
        programaticPath = progPath;
    }

    /** Creates a new instance of TWGMonRecordedInfo class,
     * set the member values.
     * The recording runs between the given start and stop times.
     * @param moid       The MOID of the object which is to be recorded
     * @param progPath   The programmatic path for the object which is to be recorded
     * @param startDate  The start time for the recording
     * @param stopDate   The stop time for the recording
     * @param sampleRate The sampling rate for the recording
     */
    public TWGMonRecordedInfo(long moid, TWGMonAttributePath progPath, 
                       Date startDate, Date stopDate, long sampleRate)
    {
        // Both dates are converted to milliseconds, so neither may be null. duration stays 0
        // because the stop time bounds the recording.
        startTime = startDate.getTime();
        stopTime = stopDate.getTime();
        nextTime = 0;
        duration = 0L;
        dataRate = sampleRate;
        this.moid = moid;  
        isRecording = false;
        description = null;
        displayablePath = null;
        programaticPath = progPath;
    }

    /** Creates a new instance of TWGMonRecordedInfo class,
     * set the member values.
     * This method assume that the recording will start sometime in 
     * the future and and run until someone stops it.
     * @param moid       The MOID of the object which is to be recorded
     * @param progPath   The programmatic path for the object which is to be recorded
     * @param startDate  The start time for the recording
     * @param info       A description of this recorded data set
     */
    public TWGMonRecordedInfo(long moid, TWGMonAttributePath progPath, 
                              Date startDate, String info)
    {
        startTime = startDate.getTime();
        stopTime = 0;
        nextTime = 0;
        duration = 0L;
        dataRate = 0L;
        this.moid = moid;  
        isRecording = false;
        description = info;
        displayablePath = null;
        programaticPath = progPath;
    }

    /** This constructor converts a Intel bytestream representing
     * the state data for an Object to a Java TWGMonRecordedInfo data.
     * Accepted versions are CURRENT_VERSION and ORIGINAL_VERSION;
     * otherwise, throw an exception because we don't know what to do with the data in
     * the stream.
     * Using the IntelByteBuffer methods we re-constitue all of the data members.
     * @param iBuf Intel Byte Buffer containing the bytestream to convert
     */
    public TWGMonRecordedInfo (IntelByteBuffer iBuf)throws TWGMonRecordingManagerException
    {
        // The starting offset and the leading size word let the reader skip the whole record when
        // the version is rejected.
        int initOffset = iBuf.GetOffset();
        int ncSize    	 = iBuf.ReadLONG();
        long ncVersion = iBuf.ReadLong64();
        
        // Any other version value cannot be parsed, because the field layout after the version is
        // unknown.
        if ((ncVersion != ORIGINAL_VERSION) && (ncVersion != CURRENT_VERSION))
        {
            TWGRas.error(512L,"TWGMonRecordedInfo.ctor: Received an unsupported " +
            "IntelByteBuffer version of "+ncVersion);
            // skip past this record so the next read starts at the next record
            iBuf.SetOffset(initOffset + ncSize);
            throw new TWGMonRecordingManagerException("Error - incorrect version found in the " +
            		                                      "IntelByteBuffer for an active recording data store object.");
        }
        startTime    = iBuf.ReadLong64();
        stopTime      = iBuf.ReadLong64();
        nextTime      = iBuf.ReadLong64();
        duration      = iBuf.ReadLong64();
        dataRate     = iBuf.ReadLong64();
        moid          = iBuf.ReadLong64();
        // The string fields, then the two paths, are read in exactly the order
        // writeIntelByteBuffer writes them.
        description = iBuf.ReadCompUnicode();
        moidName     = iBuf.ReadCompUnicode();
        displayablePath = new TWGMonAttributePath(iBuf);
        programaticPath = new TWGMonAttributePath(iBuf);
        // If the bytestream has at least version 2, then this record
        // member will contain a valid value
        if (ncVersion==CURRENT_VERSION)
        {
          // Only the byte value 1 means true; any other byte reads as false.
          error    = ((char)iBuf.ReadCHAR() == 1)?true:false;  
        }
    }

    /** Return the size that this recorded information object
    * would need to be converted to a byte stream.
    * Add all of the size of each data member.
    * @return int size of this array as a byte array
    */
   public int getIntelByteBufferSize()
   {
       // The size includes the 4-byte size word itself, so initOffset + ncSize in the reader lands
       // just past the record. Example with null strings ignored: 4 + 8 + 6 * 8 = 60 bytes, plus
       // the strings, the two paths and 1 error byte.
       int offset = 0;

       offset += 4; // ncSize
       offset += 8; // ncVersion;
       offset += 8; // startTime;
       offset += 8; // stopTime;
       offset += 8; // nextTime;
       offset += 8; // duration;
       offset += 8; // dataRate;
       offset += 8; // moid;
       offset += IntelByteBuffer.GetCompUnicodeLength(description);
       offset += IntelByteBuffer.GetCompUnicodeLength(moidName);
       // A missing displayable path is stored as the programmatic path, which must be non-null
       // before sizing or writing.
       offset += ((displayablePath != null) ? displayablePath : programaticPath).getIntelByteBufferSize();
       offset += programaticPath.getIntelByteBufferSize();
       // Add space for the error member
       offset += 1;
       return offset;
   }
   
    /** Write the recorded info object data to the array,
    * convert to bytes along the way.
    * Using a series of IntelByteBuffer class methods,
    * write the data members to a bytestream that is represented by the
    * passed in IntelByteBuffer
    * @param iBuf Intel Byte Buffer containing the bytestream
    * @return IntelByteBuffer bytestream containing TWGMonRecordedInfo
    */
   public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
   {
       iBuf.GetOffset();
       // The size word is computed from the current field values, so it must be written before any
       // field. Fields must not change between this call and the writes that follow.
       int ncSize = getIntelByteBufferSize();
       iBuf.WriteLONG(ncSize);
       // Record the version in the stream
       iBuf.WriteLong64(CURRENT_VERSION);
       iBuf.WriteLong64(startTime);
       iBuf.WriteLong64(stopTime);
       iBuf.WriteLong64(nextTime);
       iBuf.WriteLong64(duration);
       iBuf.WriteLong64(dataRate);
       iBuf.WriteLong64(moid);
       iBuf.WriteCompUnicode(description);
       iBuf.WriteCompUnicode(moidName);
       iBuf = ((displayablePath != null) ? displayablePath : programaticPath).writeIntelByteBuffer(iBuf);
       iBuf = programaticPath.writeIntelByteBuffer(iBuf);
       // Add extra member that is written last    
       iBuf.WriteCHAR( (error)? (char) 1: (char) 0);
       return iBuf;
   }
   
    /** Return the IntelByteBuffer bytestream representing
     * this TWGMonRecordedInfo instance.
     * First we determine the size of the array the bytestream will need.
     * Then create the IntelByteBuffer of the correct length.
     * Then we will write this object to that array as a bytestream.
     * @return IntelByteBuffer bytestream containing TWGMonRecordedInfo
     */
    public IntelByteBuffer getIntelByteBuffer()
    {
        // The buffer is created at exactly the computed size, so any mismatch between
        // getIntelByteBufferSize and writeIntelByteBuffer shows up here.
        int iSize  = getIntelByteBufferSize();
        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
        iBuf= writeIntelByteBuffer(iBuf);
        return iBuf;
    }
      
   /** Method that sets the duration member with the
    * given duration value
    */
    public void setDuration(long parm) {duration = parm;}

    /** Method that sets the dataRate member with the
    * given dataRate value
    */
    public void setDataRate(long parm){dataRate = parm;}

    /** Method that sets the startTime member with the
    * given startTime value
    */
    public void setStartTime(long parm){startTime = parm;}

    /** Method that sets the stopTime member with the
    * given stopTime value
    */
   public void setStopTime(long parm){stopTime = parm;}

   /** Method that sets the nextTime member with the
    * given nextTime value
    */
   public void setNextTime(long parm){nextTime = parm;}

   /**
    * This method sets the activeKey member with the given value
    * @param parm The activeKey value
    */
   public void setActiveKey(long parm){activeKey = parm;}
   
   /**
    * This method sets the isRecording member with the given value
    * @param parm The isRecording value
    */
   public void setIsRecording(boolean parm){isRecording = parm;}

   /**
    * This method sets the error member with the given value
    * @param parm The error value
    */
   public void setError(boolean parm){error = parm;}

   /** Method that sets <code>moidName</code> with the
    * given moidName value
    */
   public void setMoidName(String name){moidName = name;}

   /** Method that sets <code>moid</code> with the
    * given <code>moid</code> value
    */
   public void setMOID(long parm){moid = parm;}

    /** Method that sets the programaticPath member with the
    * given programaticPath value
    */
   public void setProgramaticPath(TWGMonAttributePath parm) 
   {programaticPath = parm;}
   
   /**
    * This method returns the error value
    * @return the error value
    */
   public boolean getError() {return error;}

   /** This method returns the startTime for when the recording was started.
    * @return long value which indicates the start time of the recording.
    */
   public long getStartTime() {return startTime;}

   /** This method returns the startTime for when the recording
    * was started.
    * @return the startTime for when the recording was started.
    */
   public Date getStartDate(){Date start=new Date(getStartTime()); return start;}

   /** This method returns the stopTime for when the recording was stopped.
    * @return long value which indicates the stop time of the recording.
    */
   public long getStopTime() { return stopTime; }

   /**
    * This method returns the stopTime for when the recording was stopped.
    * @return the stopTime for when the recording was stopped.
    */
   public Date getStopDate(){Date stop=new Date(getStopTime()); return stop;}

   /** This method returns the nextTime for when the next value is expected.
    * @return long value which indicates the next time value.
    */
   public long getNextTime(){return nextTime;}

   /** This method returns the duration for this recording install.
    * @return long value which indicates the duration of this recording install.
    */
   public long getDuration(){return duration;}

   /** This method returns the data rate for this recording install.
    * @return long value which indicates the data rate of this recording install.
    */
   public long getDataRate(){return dataRate;}

   /** This method returns the description of the recording.
     * @return String description of the recording.
     */
    public String getDescription(){return description;}

    /** This method returns the name of the monitor object.
    * @return String name of the monitor object, or null if none was set.
        */
    public String getMoidName(){
        return moidName;
    }

   /** This method returns the displayable attribute path of this object
    * @return the displayable attribute path of this object
    */
   public TWGMonAttributePath getDisplayablePath(){return displayablePath;}

   /** This method returns the programatic attribute path of this object
   * @return the programatic attribute path of this object.
   */
   public TWGMonAttributePath getProgramaticPath(){return programaticPath;}

   /** This method returns the moid to this recording.
   * @return long value which is moid for this recording.
    */
   public long getMOID(){return moid;}

   /** 
    * This method returns a Unique path to this recording.
    * Wherever the allowed directory length is exceeded (255),
    * the path component will be replaced by a checksum value.
    * Unsafe path characters (e.g. "/" are name are substitued.
    * Path length is determined by the length of the unique file
    * which would include the data directory path.
    * @return String representation of the path
    */
   public String getUniquePath()
   {
    String path="";
    String progPath="";
    String pathStr = "";
    TWGCksum cksum;
    byte[]  tmpbuf;
    byte[]  val;
    long    ck4;   
    // This is the name of the per-moid file. Its length and the data directory length are
    // subtracted from the 255 limit, so the path part is shortened whenever the full file name
    // would exceed it.
    String moidFileName = FILENAME_PREFIX + moid + FILENAME_POSTFIX;

   // The path starts with the moid and a dot. Example: moid 42 gives "42." before the programmatic
   // path is appended.
   path = path + moid;
   path =  path + "."; // this is for the first extra directory level
   progPath = programaticPath.toDottedString();

   // The comparison is >=, so a path that exactly reaches the remaining length is already
   // shortened.
   if(progPath.length() >= (255 - moidFileName.length() - globalDataDirectoryPathLength))
   {
     if (TWGRas.isDebugEnabledH(512L))
       TWGRas.debugH(512L,"TWGMonRecordedInfo.getUniquePath: "+
           "PATH TOO LONG!!! Path = "+progPath);
      // replace inner elements with their check sum values,
      // but leave the leaf
      // produce a new path
      progPath  = programaticPath.getPathAtLevel(0);
      progPath = progPath + ".";
      progPath = programaticPath.getPathAtLevel(1);
      // Levels from index 2 up to, but not including, the last one are replaced by a checksum. The
      // leaf name is therefore kept readable.
      for (int level=2; level < programaticPath.getPathLevels() - 1; level++)
      {
          progPath = progPath + ".";
          pathStr   = programaticPath.getPathAtLevel(level);
          cksum = new  TWGCksum();
          tmpbuf = pathStr.getBytes();
          int numBytes = tmpbuf.length;
          cksum.add(tmpbuf,numBytes);

          val = cksum.cksum_ptr();
          // The first four checksum bytes are assembled little-endian into an unsigned 32-bit
          // value and written in lowercase hex without leading zeros. Example: bytes 0x01 0x02
          // 0x03 0x04 give "4030201".
          ck4 = ((long) (val[3]&0xFF))<< 24 |
                ((long) (val[2]&0xFF))<< 16 |
                ((long) (val[1]&0xFF))<< 8 |
                ((long) (val[0]&0xFF))<< 0 ;
          progPath = progPath + Long.toHexString(ck4);

          // null out
          pathStr = null;
          tmpbuf = null;
          val = null;
          cksum = null;
      }
      progPath = progPath + ".";
      progPath = progPath +
           programaticPath.getPathAtLevel(programaticPath.getPathLevels()-1  );
   }

      // Characters that cannot appear in a file name are substituted only after any shortening, so
      // the checksum hex is not changed by it.
      path = path+  TWGMonAttributePath.replaceChars(progPath);

      return path;
   }


    /** This method returns a recording filename for the object indicated
    * @return String name of the recording file.
    */
    public String getRecordedMoidFileName(){
        // This name depends only on the moid, unlike the path-based names below.
        String filename =FILENAME_PREFIX;
        filename = filename + getMOID();
        filename = filename+FILENAME_POSTFIX;
        return filename;
    }

    /** This method returns a recording filename for the object indicated
    * @return String name of the recording file.
    */
    public String getRecordedPathFileName(){
        String filename =FILENAME_PREFIX;
        filename = filename + getUniquePath();
        filename = filename+FILENAME_POSTFIX;

        if (TWGRas.isDebugEnabledH(512L))
          TWGRas.debugH(512L,"TWGMonRecordedInfo.getRecordedPathFileName: "+
          "returning filename = "+filename);

        return filename;
    }

    /** This method returns a recording filename for the object indicated
    * @return String name of the recording file.
    */
    public String getRecordedDataFileName(){
        // The data file name adds the start time in milliseconds, so recordings of the same path
        // that start at different times get separate files. Example: "TWGMonRec." + unique path +
        // "." + startTime + ".dat".
        String filename =FILENAME_PREFIX;
        filename = filename + getUniquePath();

        filename = filename + "." ;

        filename = filename + startTime ;

        filename = filename+FILENAME_POSTFIX;
        return filename;

    }

    /**
     * This method returns the activeKey value
     * @return the activeKey value
     */
    public long getActiveKey() {return activeKey;}

   /**
    * This method returns the isRecording value
    * @return the isRecording value
    */
   public boolean isRecording() {return isRecording;}


    /**
     * This method returns a string representation of this instance
     * of the recorded information .
     * @return String representation of the object.
     */
    public String toString()
    {
        // moidName is not included in this output.
        String outStr = "TWGMonRecordedInfo:\n";
        outStr += "  startTime       = " + startTime + "\n";
        outStr += "  stopTime        = " + stopTime + "\n";
        outStr += "  nextTime        = " + nextTime + "\n";
        outStr += "  duration        = " + duration + "\n";
        outStr += "  dataRate        = " + dataRate + "\n";
        outStr += "  moid            = " + moid + "\n";
        outStr += "  error           = " + error + "\n";
        outStr += "  isRecording     = " + isRecording + "\n";
        outStr += "  activeKey       = " + activeKey + "\n";

        if(description != null)
            outStr += "  description     = " + description + "\n";

        if(displayablePath != null)
            outStr += "  displayablePath = " + displayablePath.toString() + "\n";

        if(programaticPath != null)
            outStr += "  programaticPath = " + programaticPath.toString() + "\n";

        return outStr;
    }
}
