package com.syrerio.tec.aim.common;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

/**
 * This class represents a single Rules Engine's status.
 */
public class RuleBaseStatus implements TWGByteStreamable , RulesEngineConstants {

   /** IntelByteBuffer AIMRuleEngine version */
   private static final int BYTESTREAM_VERSION_1             = 1;

   public static final int  OK_STATE                         = 0;

   public static final int  ERROR_STATE                      = -1;
  
   /** Flag indicating the rule base is owned by the server. */
   public static final int  FLAG_SERVER_OWNED                = 1;
   
   /** IntelByteBuffer AIMRuleEngine version number */
   private int              version                          = BYTESTREAM_VERSION_1;
   
   /** Unique id of the owner of this status. */
   private long             ownerUID                         =  0L;
   
   private ConfigDataId     cfgId                            = null;
   
   /** Status of event observer. */
   private String           observerStatus                   = null;
   
   /** The known ports supported by this event observer. */
   private IntValueSet      observerPorts                    = null;
   
   /** Information that identifies the rulebase, or null if there is none. */
   private RuleBaseInfo     rbInfo                           = null;
   
   /** This is an instance variable that holds that rules engine's status.  The values are
    *  represented by the enumerated value set strings defined in RulesEngineConstants.  */
   private String           engineStatus                     = null;
   
   /** This is an instance variable that holds the rule engine's feature current state.  The possible
    *  feature status values are defined in the RulesEngineConstants interface via string enummerations.*/
   private String           engineTraceStatus                = null;
   
   /** This is an instance variable that holds the rule engine's feature current state.  The possible
    *  feature status values are defined in the RulesEngineConstants interface via string enummerations.*/
   private String           engineLogStatus                  = null;
   
   /** Set bit flags indicating the states of this object (see the FLAG_ constants). */
   private int              flags                            = 0;
      
   /** 
    * The engine's handle.
    */
   private int              engineHandle                     = 0;

    /**
     * The current engine ID.
     */
   private String           engineID                         = "";

   /** This is an instance variable that gives the engine's assigned taskName. */
   private String           taskName                         = "STR_ENUM_NONE";
       
   /** This is an instance variable that gives the port for contacting the engine remotely. */
   private int              enginePort                       = 0;      
      
   /** 
    * This variable contains a string that represents the reason for the state that this rule engine is in.
    */
   private String reasonKey = "REASON_NO_CONFIGURATION";
   //******************************************************************************//
   //   Constructors                                                               //  
   //******************************************************************************//
   
   /**
    * Creates an empty rule base status object.
    */
   public RuleBaseStatus() {
      reset();  
   }
   
   //******************************************************************************//
   //   Constructor                                                                //  
   //******************************************************************************//
   /**
      Construct a RuleBaseStatus object by reading in its ByteStreamable
      representation stored
      in an IntelByteBuffer.

      @param iBuf an IntelByteBuffer containing the updated  object
      state at its current offset
    
      @exception TWGByteStreamException if the stream version is not supported.
   */
   public RuleBaseStatus(IntelByteBuffer iBuf) throws TWGByteStreamException {
      // The recorded start offset and the size read next let the end of this record be found
      // without parsing it. The size counts from this offset and includes its own 4 bytes, as
      // written by writeIntelByteBuffer.
      int finalOffset = iBuf.GetOffset();  //get the offset
      int size = iBuf.ReadLONG();
      int len = 0;
      // Reset comes after the size is read and before the fields, so any field the stream leaves
      // unset keeps its empty-state default.
      reset();
      version = iBuf.ReadLONG();
      // Any version from 1 upward is read with the version 1 layout. Extra trailing bytes from a
      // later writer are skipped by the final SetOffset.
      if (version >= BYTESTREAM_VERSION_1) { 
         ownerUID = iBuf.ReadLong64();
         cfgId = new ConfigDataId(iBuf);
         // Status strings from the stream go through validateEnum, so a value outside the known
         // set is stored as STR_ENUM_UNKNOWN.
         observerStatus = validateEnum(iBuf.ReadCompUnicode());
         //setup observer ports
         len = iBuf.ReadLONG();  
         // The port count is followed by exactly that many 4-byte values. This replaces the set
         // that reset created.
         observerPorts = new IntValueSet(len);
         for (int i = 0; i < len; i++) {
            observerPorts.InsertValue(iBuf.ReadLONG());
         }
         // This is the byte size of the serialized rule base info, not a flag. Zero or less means
         // no info follows and rbInfo stays null.
         len = iBuf.ReadLONG();  
         if (len > 0) {    // <= 0 means rbInfo = null
            rbInfo = new RuleBaseInfo(iBuf);  //reconstruct rbinfo here
         }
         
         engineStatus      = validateEnum(iBuf.ReadCompUnicode());
         engineTraceStatus = validateEnum(iBuf.ReadCompUnicode());
         engineLogStatus   = validateEnum(iBuf.ReadCompUnicode());
         flags             = iBuf.ReadLONG();
         // Engine ID, task name and reason key go through their setters, so a null string read
         // from the stream becomes "", STR_ENUM_NONE or REASON_NO_CONFIGURATION.
         setEngineHandle( iBuf.ReadLONG() );
         setEngineID(iBuf.ReadCompUnicode());
         setTaskName(iBuf.ReadCompUnicode());
         enginePort        = iBuf.ReadLONG();
         setReasonKey(iBuf.ReadCompUnicode());
      }
      else {
         String message =  "RuleBaseStatus.ctor: Unsupported version = " + version;
         TWGRas.error(268435456L, message);
         throw new TWGByteStreamException(message);
      }
      //move the offset past end of stream (just in case > not < final offset)
      iBuf.SetOffset(finalOffset + size);
      return;
   }  //end Constructor  

   //******************************************************************************//
   //******************************************************************************//
   //******************************************************************************//
   
   /**
    * Resets all values to an empty state.
    */
   public void reset() {
      // The port set is reused when it already exists, so callers holding it see it emptied. cfgId
      // is kept when already set.
      if (this.observerPorts == null ) {
         this.observerPorts = new IntValueSet(1);
      } else {
         this.observerPorts.reset();
      }
           
      if (this.cfgId == null) {
         this.cfgId = new ConfigDataId();
      }
      
      // ownerUID, flags and version are not changed by reset.
      this.rbInfo = null;
      this.engineHandle = 0;
      this.engineID = "";
      this.engineStatus = "STR_ENUM_UNKNOWN";
      this.engineTraceStatus = "STR_ENUM_UNKNOWN";
      this.engineLogStatus = "STR_ENUM_UNKNOWN";
      this.reasonKey = "REASON_NO_CONFIGURATION";
      this.taskName = "STR_ENUM_NONE";
      this.observerStatus = "STR_ENUM_UNKNOWN";
      this.enginePort = 0;
   }


   /**
    * Returns 0 for OK running status & -1 for not ok status.  
    * 
    * @return 0 = Ok, -1 = error
    */
   public int getState () {
      // The result is OK only when all of these hold: the engine is disabled, unlicensed, started
      // or running; the observer is disabled, started or running; at least one observer port is
      // set; a rule base name other than NONE or UNKNOWN is present; and the reason is REASON_OK.
      int stateFlag = 0;

      if (TWGRas.isDebugEnabled(268435456L)) {
         TWGRas.entry(268435456L, "RuleBaseStatus.getState");
      }
      
      // rule engine status and observer status
      if (   (   !engineStatus.equals("STR_ENUM_DISABLED")
              && !engineStatus.equals("STR_ENUM_UNLICENSED")
              && !engineStatus.equals("STR_ENUM_STARTED")
              && !engineStatus.equals("STR_ENUM_RUNNING"))
          || (   !observerStatus.equals("STR_ENUM_DISABLED")
              && !observerStatus.equals("STR_ENUM_STARTED")
              && !observerStatus.equals("STR_ENUM_RUNNING"))) {
          stateFlag = ERROR_STATE;
          if (TWGRas.isDebugEnabled(268435456L)) {
             TWGRas.debug(268435456L, "RuleBaseStatus.getState: bad engine or observer state");
          }
      } else if (    this.observerPorts != null
           && this.observerPorts.Length() > 0
           && !getRuleBaseName().equals("STR_ENUM_NONE")
           && !getRuleBaseName().equals("STR_ENUM_UNKNOWN") 
           && reasonKey.equals("REASON_OK") ) {
         // port OK, name OK, reason OK
         stateFlag = OK_STATE;
      } else {
          stateFlag = ERROR_STATE;
          if (TWGRas.isDebugEnabled(268435456L)) {
             TWGRas.debug(268435456L, "RuleBaseStatus.getState: bad observerPorts, ruleBaseName or reasonKey");
          }
      }
      
      if (TWGRas.isDebugEnabled(268435456L)) {
         TWGRas.exit(268435456L, "RuleBaseStatus.getState: returning stateFlag=" + stateFlag);
      }
      return (stateFlag);
   }   
   
   //******************************************************************************//
   //  Intel byte buffer related methods
   //******************************************************************************//  
   
   /**
    * Summary:	returns the size that will be used by an intelByteBuffer representing current object data<br>
    * Description:	calculates intel byte buffer Size
    *
    * @return int
    *
    */     
   public int getIntelByteBufferSize() {
      // Each term mirrors one write in writeIntelByteBuffer, in the same order. For example, with
      // no ports and no info, the fixed-width terms total 4+4+8+4+4+4+4+4 = 36 bytes, plus the
      // config id and the six compressed strings.
      int offset = 0;
      offset = offset + 4 ;  //vector byte size
      offset = offset + 4 ;  //version
      offset = offset + 8 ;  //ownerUID
      offset = offset + this.cfgId.getIntelByteBufferSize();   
      offset = offset + IntelByteBuffer.GetCompUnicodeLength(this.observerStatus);
      offset = offset + 4;
      if (this.observerPorts != null) {
         offset = offset + (4 * this.observerPorts.Length());
      }
      offset = offset + 4;
      if (this.rbInfo != null) {
         offset = offset + this.rbInfo.getIntelByteBufferSize();
      }
      offset = offset + IntelByteBuffer.GetCompUnicodeLength(this.engineStatus);
      offset = offset + IntelByteBuffer.GetCompUnicodeLength(this.engineTraceStatus);
      offset = offset + IntelByteBuffer.GetCompUnicodeLength(this.engineLogStatus);
      // This term is the flags field.
      offset = offset + 4;
      // This term is the engine handle.
      offset = offset + 4;
      offset = offset + IntelByteBuffer.GetCompUnicodeLength(this.getEngineID());
      offset = offset + IntelByteBuffer.GetCompUnicodeLength(this.getTaskName());
      offset = offset + 4;  //enginePort
      offset = offset + IntelByteBuffer.GetCompUnicodeLength(this.getReasonKey());
      
      return(offset);

   }   

   /**
    *  Write object contents to given ByteBuffer at its current offset.
    *
    *  @param iBuf the IntelByteBuffer to write to
    *  @return iBuf resulting intel ByteBuffer
    */
   public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
      // The first 4 bytes are skipped here and filled with the record size once the end is known.
      int initOffset = iBuf.GetOffset();
      int len = 0;
      // The field order below must match the reading constructor and getIntelByteBufferSize
      // exactly, or every later field is misread.
      iBuf.SetOffset(initOffset+4);  //reserve space for offset
      iBuf.WriteLONG(this.version);    
      iBuf.WriteLong64(this.ownerUID);
      this.cfgId.writeIntelByteBuffer(iBuf);
      iBuf.WriteCompUnicode(this.observerStatus);
      len = 0;
      if(this.observerPorts != null)  {
          len = this.observerPorts.Length();
      }    
      // A null port set is written as a count of 0, which reads back as an empty set.
      iBuf.WriteLONG(len);
      for (int i4 = 0; i4 < len; i4++) {
         iBuf.WriteLONG(this.observerPorts.GetValue(i4));
      }
      
      // The info's byte size is written ahead of it because the reader only tests it for greater
      // than zero before reading the info.
      if (this.rbInfo != null) {
         len = this.rbInfo.getIntelByteBufferSize();
         iBuf.WriteLONG(len);
         if (len > 0) {                 // skip null info
            this.rbInfo.writeIntelByteBuffer(iBuf);
         }
      } else {
         iBuf.WriteLONG(0);          //rbInfo = null
      }
      iBuf.WriteCompUnicode(this.engineStatus);
      iBuf.WriteCompUnicode(this.engineTraceStatus);
      iBuf.WriteCompUnicode(this.engineLogStatus);
      iBuf.WriteLONG(this.flags);
      iBuf.WriteLONG(this.engineHandle);
      iBuf.WriteCompUnicode(this.getEngineID());
      iBuf.WriteCompUnicode(this.getTaskName());
      iBuf.WriteLONG(this.enginePort);
      iBuf.WriteCompUnicode(this.getReasonKey());
      // The size written at the start is end minus start and includes the 4 size bytes. For
      // example, a record starting at offset 100 and ending at 180 stores 80.
      int finalOffset = iBuf.GetOffset();
      iBuf.WriteLONG(finalOffset - initOffset, initOffset);
      // The offset is restored to the end after the back-patch at initOffset, so a following
      // record is appended after this one.
      iBuf.SetOffset(finalOffset);
      return (iBuf);
      
   }

   /**
    * getIntelByteBuffer:
    * 
    * Purpose: Create a new Intel byte buffer and write this object to the Intel byte buffer stream. 
    * 
    * @return Intel ByteBuffer.
    */
   public IntelByteBuffer getIntelByteBuffer() {
      // The buffer is sized from getIntelByteBufferSize, so that method must stay in step with
      // every write.
      int iSize = getIntelByteBufferSize();
      IntelByteBuffer iBuf = new IntelByteBuffer(iSize);
      iBuf = writeIntelByteBuffer( iBuf);
      return(iBuf);
   }
   
   /**
    * Function performs a deep equals (value equals) for the passed in status object
    * and the current object.  If the passed in other status object is the "same"
    * i.e. contains, same values then return TRUE otherwise return FALSE.
    * 
    * @param rbs Other object to compare.
    * @return boolean True if contents are the same, else false.
    */
   public boolean equals(RuleBaseStatus rbs) {
      // This takes a RuleBaseStatus parameter, so it does not override Object.equals. Hash-based
      // collections still compare by identity.
      if (TWGRas.isDebugEnabledH(268435456L)) {
         TWGRas.debug(268435456L, "RuleBaseStatus.equals");
      }
      
      if (rbs == null) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: passed a null param, so they differ");
         }
         return false;
      }
      
      if (TWGRas.isDebugEnabledH(268435456L)) {
         TWGRas.debugH(268435456L, 
                       "RuleBaseStatus.equals: this rulebase=" + this.toString());
         TWGRas.debugH(268435456L, 
                 "RuleBaseStatus.equals: other rulebase=" + rbs.toString());
      }    
      
      if (this.getOwnerUID() != rbs.getOwnerUID()) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: ownerUID changed");
         }
         return false;
      }
     
      // cfgId and the string fields are dereferenced on this side, so they must be non-null here.
      // reset and the setters that map null to defaults normally keep them that way.
      if (!this.cfgId.equals(rbs.getConfigId())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: cfgId changed");
         }
         return false;
      }
     
      // Status strings, engine ID, task name and reason key compare ignoring case. Numeric fields
      // and ports compare exactly.
      if (!this.observerStatus.equalsIgnoreCase(rbs.getEventObserverStatus())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: observerStatus changed");
         }
         return false;
      }
      
      // The other side's ports come back as a copy, so the comparison cannot change its set.
      if (!this.observerPorts.equals(rbs.getEventObserverPorts())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: observerPorts changed");
         }
         return false;
      }
      
      // Two null infos count as equal. A null on only one side counts as a change.
      if (this.rbInfo == null ? rbs.getRuleBaseInfo() != null : !this.rbInfo.equals(rbs.getRuleBaseInfo())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: rbInfo changed");
         }
         return false;
      }
    
      if (!this.engineStatus.equalsIgnoreCase(rbs.getRuleEngineStatus())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: engineStatus changed");
         }
         return false;
      }
     
      if (!this.engineTraceStatus.equalsIgnoreCase(rbs.getRuleTraceStatus())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: engineTraceStatus changed");
         }
         return false;
      }
     
      if (!this.engineLogStatus.equalsIgnoreCase(rbs.getRecLogStatus())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: engineLogStatus changed");
         }
         return false;
      }
     
      if (this.flags != rbs.getFlags()) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: flags changed");
         }
         return false;
      }
      
      if (this.engineHandle != rbs.getEngineHandle()) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: engineHandle changed");
         }
         return false;
      }
      
      if (!this.engineID.equalsIgnoreCase(rbs.getEngineID())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: engineID changed");
         }
         return false;
      }
     
      if (!this.taskName.equalsIgnoreCase(rbs.getTaskName())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: taskName changed");
         }
         return false;
      }
      
      if (this.enginePort != rbs.getEnginePort()) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: enginePort changed");
         }
         return false;
      }
      
      if (!this.reasonKey.equalsIgnoreCase(rbs.getReasonKey())) {
         if (TWGRas.isDebugEnabled(268435456L)) {
            TWGRas.debug(268435456L, "RuleBaseStatus.equals: reasonKey changed");
         }
         return false;
      }
      
      
      if (TWGRas.isDebugEnabled(268435456L)) {
         TWGRas.debug(268435456L, "RuleBaseStatus.equals: status was the same, returning TRUE");
      }
      
      return(true);
   }
   
   /*
    * Checks that the given String representing an engine feature status (Rule , Trace, or Log)
    * is an acceptable constant value.  If not then return an Unkown constant representation.
    */
   private String validateEnum(String s) {
      // Null, or any string outside this list, maps to STR_ENUM_UNKNOWN. The result is therefore
      // never null.
      if (   s != null
          && (   s.equals("STR_ENUM_NONE")
               | s.equals("STR_ENUM_ON")
               | s.equals("STR_ENUM_OFF")
               | s.equals("STR_ENUM_UNKNOWN")
               | s.equals("STR_ENUM_DISABLED")
               | s.equals("STR_ENUM_UNLICENSED")
               | s.equals("STR_ENUM_ERROR")
               | s.equals("STR_ENUM_STARTING")
               | s.equals("STR_ENUM_STARTED") 
               | s.equals("STR_ENUM_RUNNING") 
               | s.equals("STR_ENUM_STOPPING")
               | s.equals("STR_ENUM_STOPPED")) ) {
          return s;
      } else {
          return "STR_ENUM_UNKNOWN";
      }
   }
 
   //******************************************************************************//
   //  Functions to update value contents.
   //******************************************************************************//
   
   public void setOwnerUID(long id) {
      this.ownerUID = id;
   }
   
   public void setOwnerUID(byte[]  id ) {
      // Only an 8-byte array is decoded, starting at index 0. Null or any other length gives owner
      // 0.
      if ( id != null && id.length == 8) {
         this.ownerUID = IntelByteBuffer.ReadLong64(id, 0);
      } else {
         this.ownerUID = 0L;
      }
   }

      
   public void setConfigId(ConfigDataId id) {
      this.cfgId = id;
   }
      
   public void setObserverStatus(String s) {
      this.observerStatus = validateEnum(s);
   }

   public void setObserverStopping() {
      this.setObserverStatus("STR_ENUM_STOPPING");
   }

   public void setObserverStopped() {
      this.setObserverStatus("STR_ENUM_STOPPED");
   }
   
   public void setObserverStarting() {
      this.setObserverStatus("STR_ENUM_STARTING");
   }
   
   public void setObserverStarted() {
      this.setObserverStatus("STR_ENUM_STARTED");
   }
      
   public void setObserverPorts(int[] ports) {
      // Null or an empty array leaves the set empty. Otherwise the set holds exactly the given
      // ports.
      this.observerPorts.reset();
      if (ports != null && ports.length > 0) {
         this.observerPorts.InsertArray(ports, 0, ports.length);
      } else {
         this.observerPorts.reset();
      }   
   }
   
   public void clearObserverPorts() {
      this.observerPorts.reset();
   }
   
   public void setRuleBaseInfo(RuleBaseInfo info) {
      // A clone is stored, so later changes to the caller's object do not show up here. If cloning
      // throws, the error is logged and rbInfo stays null.
      this.rbInfo = null;
      if (info != null) {
         try {
            this.rbInfo = (RuleBaseInfo)info.clone();
         } catch (Throwable t) {
            TWGRas.error(268435456L, "RuleBaseStatus.setRuleBaseInfo: caught Throwable!", t);
         }
      }
   }
      
   public void setEngineStatus(String s) {
      this.engineStatus = validateEnum(s);
   }
      
   public void setEngineStopping() {
      this.setEngineStatus("STR_ENUM_STOPPING");
   }

   public void setEngineStopped() {
      this.setEngineStatus("STR_ENUM_STOPPED");
   }
   
   public void setEngineStarting() {
      this.setEngineStatus("STR_ENUM_STARTING");
   }
   
   public void setEngineStarted() {
      this.setEngineStatus("STR_ENUM_STARTED");
   }
   
   public void setEngineTraceStatus(String s) {
      this.engineTraceStatus =  validateEnum(s);
   }
      
   public void setEngineTraceOn() {
      this.setEngineTraceStatus("STR_ENUM_ON");
   }

   public void setEngineTraceOff() {
      this.setEngineTraceStatus("STR_ENUM_OFF");
   }

   public void setEngineLogStatus(String s) {
      this.engineLogStatus = validateEnum(s);
   }
      
   public void setEngineLogOn() {
      this.setEngineLogStatus("STR_ENUM_ON");
   }

   public void setEngineLogOff() {
      this.setEngineLogStatus("STR_ENUM_OFF");
   }
      
   public void setFlags(int flags) {
       this.flags = flags;
    }
   
    public void setServerOwnedFlag() {
        // This only sets the bit and never clears it. Other flag bits are kept.
        flags |= FLAG_SERVER_OWNED;
    }

    /**
     * Sets the ServerOwnedFlag if the rule base info's owner id matches
     * the given server ID.
     * @param serverID The ID of the server to use when comparing to rule base
     * info.
     */
    public void updateServerOwnedFlag(long serverID) {
        // The flag is set only on a match. A mismatch or a null info leaves the current flags as
        // they are.
        if (   this.rbInfo != null
        	&& this.rbInfo.getOwnerId() == serverID ) {
            setServerOwnedFlag();
        }
     }


    /**
     * Sets the engine ID.
     */
    public void setEngineID(String val) {
        // A null engine ID is stored as "", so the string fields stay non-null for equals and
        // serialization.
        if ( val != null ) {
            this.engineID = val;
        }
        else {
            this.engineID = "";
        }
    }

    public void setEngineHandle(int val) {
        this.engineHandle = val;
    }
    

    public void setEnginePort(int val) {
        this.enginePort = val;
    }
    
    /**
     * Sets the engine's task name; it is separate from engineID, engineHandle and port.
     */
    public void setTaskName(String val) {
        // A null task name becomes STR_ENUM_NONE, the same as the reset default.
        if ( val != null ) {
            this.taskName = val;
        }
        else {
            this.taskName = "STR_ENUM_NONE";
        }
    }
    
    /**
     * Sets the reason code key string for the current state of the engine.
     */
    public void setReasonKey(String val) {
        // A null reason becomes REASON_NO_CONFIGURATION. Any non-null key is accepted unchecked,
        // but getState is OK only for REASON_OK.
        if ( val != null ) {
            this.reasonKey = val;
        }
        else {
            this.reasonKey = "REASON_NO_CONFIGURATION";
        }
    }
    
    //******************************************************************************//
    //  Functions to retrieve value contents.
    //******************************************************************************//
  
    public long getOwnerUID() {
        return this.ownerUID;
     }

    public ConfigDataId getConfigId() {
   	    return this.cfgId;
    }

    public String getEventObserverStatus() {
        return this.observerStatus;
     }

     public IntValueSet getEventObserverPorts() {
        // A copy is returned, so callers cannot change this object's ports through it.
        return new IntValueSet(this.observerPorts);
     }


     public String[]  getEventObserverPort() {
   	   	String[]  strs = null;
   	   	// An empty set yields a one-element array holding STR_ENUM_NONE, never an empty array.
   	   	int len = this.observerPorts.Length();
   		 	if (len > 0) {
   		 		strs = new String[len];
   				for (int i = 0; i < len; i++) {
   			   	strs[i] = new String("" + this.observerPorts.GetValue(i));
   				}	
   		 	} else {
   		 		strs = new String[1];
   		 		strs[0] = "STR_ENUM_NONE";
   		 	}
   		 	return strs;
     }
    
     public RuleBaseInfo getRuleBaseInfo() {
   	 	return this.rbInfo;
     }
   
     public String getRuleBaseName() {
   	  String rbName = null;
   	  if (this.rbInfo != null) {
   	  	rbName = this.rbInfo.getRuleBaseName();
      }
   	  // A missing info or a null name both read as STR_ENUM_NONE, which getState treats as not OK.
   	  if (rbName == null) {
   	  	rbName = "STR_ENUM_NONE";
   	  }
   	  return rbName;
   	 }    
 
     public String getRuleEngineStatus() {
   	 	return this.engineStatus;
     }
  
     public String getRuleTraceStatus() {
   	 	return this.engineTraceStatus;
     }

     public String getRecLogStatus() {
   	 	return this.engineLogStatus;
     }

     public int getFlags() {
        return this.flags;
     }
    
     public boolean getIsServerOwned() {
        // True only when the FLAG_SERVER_OWNED bit is set. Other bits do not matter.
        return ( (this.flags & FLAG_SERVER_OWNED) > 0 ) ;
     }

     /**
     * Returns the engine ID.
     */
    public String getEngineID() {
        return this.engineID;
    }

    public int getEngineHandle() {
        return this.engineHandle;
    }
    
    public int getEnginePort() {
        return this.enginePort;
    }
    
    /**
    * Returns the unique id of this status, which is the engine handle.
    */
    public int getStatusUID() {
        // The handle is reused as the status ID. Two statuses with the same handle share an ID.
        return this.engineHandle;
    }

    /**
     * Returns the engine's task name; it is separate from engineID, engineHandle and port.
     */
    public String getTaskName() {
        return this.taskName;
    }
    
    /**
     * Gets the reason code key string for the current state of the engine.
     */
    public String getReasonKey() {
        return this.reasonKey;
    }
    
    /**
    * Returns the unique id created by the rulebase info, or 0 if there is no rulebase info.
    */
    public long getUniqueRuleBaseInfoId() {
      // The ID from createUniqueId is held as an int and widened to long on return. It is 0 when
      // there is no info.
      int uid = 0;
      if (this.rbInfo != null) {
         uid = this.rbInfo.createUniqueId();
      }
      return uid;
    }

    //******************************************************************************//
    //******************************************************************************//
    //******************************************************************************//     
    
    /**
    * Turns this condition into a string.  This is meant for informational
    * display and does not fully represent the object.
    */
    public String toString() {
   	  // Flags are not included in this text, so two statuses that print the same can still differ
   	  // in equals.
   	  String msg = new String("\n  RuleBaseStatus:");
      msg += "\n     version            = " + this.version;
       if (this.cfgId != null) {
      	  msg += "\n     config id          = " + this.cfgId.toString();
       } else {
      	  msg += "\n     config id          = null";
       }
   	   msg += "\n     owner's unique id  = " + this.getOwnerUID();
   	   msg += "\n     configuration name = "  + this.getTaskName();
   	   msg += "\n     observerStatus     = " + this.getEventObserverStatus();
   	   msg += "\n     observerPorts      = " + this.observerPorts.toString();
   	   if (this.rbInfo != null) {
   	  	  msg += "\n     rulebase info      = " + this.rbInfo.toString();
   	   } else {
   	  	  msg += "\n     rulebase info      = null";
       }
   	   msg += "\n     engineStatus       = " + this.getRuleEngineStatus();
   	   msg += "\n     engineTraceStatus  = " + this.getRuleTraceStatus();
   	   msg += "\n     engineLogStatus    = " + this.getRecLogStatus();
   	   msg += "\n     engineHandle       = " + this.getEngineHandle();
         msg += "\n     engineID           = " + this.getEngineID();
         msg += "\n     enginePort         = " + this.getEnginePort();
         msg += "\n     reasonKey          = " + this.getReasonKey();
      msg += "\n";
   	  return(msg);
    }

}
