/*
 * Holds an ordered list of policy components, each a GlobalUniqueID paired with a long timestamp,
 * and converts that list to and from a byte layout in an IntelByteBuffer. Callers add entries with
 * addDistEventPolicyConfig and read them back by index. They serialize with toIntelByteBuffer or
 * writeIntelByteBuffer, and the buffer constructors rebuild the list from bytes. Each read and
 * write temporarily moves the buffer's start to the record's base, so every offset stored in the
 * bytes is relative to that base, then restores start and offset. The inner EventPolicyConfig
 * class uses the same pattern for each entry, packed after the 16-byte record header.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class TWGDistEventPolicyConfigRecord {

   /**
    * Entries in insertion order; the index used by the getters matches the order they are
    * serialized in, and duplicate ids are kept.
    */
   Vector eventPolicyConfigs;

   public TWGDistEventPolicyConfigRecord(){
      eventPolicyConfigs = new Vector();
   }


   //----------------------------------------------------------------
   // Methods for accessing the EventPolicyConfig 
   //----------------------------------------------------------------

   public void addDistEventPolicyConfig( GlobalUniqueID globalUniqueId, long timestamp ){
      // The id is not checked; a null id is kept and later written with a zero id offset.
      EventPolicyConfig epc = new EventPolicyConfig( globalUniqueId, timestamp );
      eventPolicyConfigs.addElement( epc );
   }

   /**
    *  Return the number of policy components defined in this record
    */
   public int getNumPolicyComponents(){
      // The shown constructors always create the list, so the null branch only matters if the
      // field is set to null elsewhere.
      if( eventPolicyConfigs != null ){
         return eventPolicyConfigs.size();
      }
      return 0;
   }

   /**
    *  Retrieve the component id for the index-th policy component
    */
   public GlobalUniqueID getPolicyComponentID(int index){

      if( eventPolicyConfigs != null ){
         // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
         EventPolicyConfig epc = (EventPolicyConfig)eventPolicyConfigs.elementAt(index);
         return epc.getGlobalUniqueID();
      }
      return null;
   }

   /**
    *  Retrieve the timestamp for the index-th policy component
    */
   public long getTimestamp(int index){

      if( eventPolicyConfigs != null ){
         EventPolicyConfig epc = (EventPolicyConfig)eventPolicyConfigs.elementAt(index);
         return epc.getInstTimestamp();
      }
      return 0;
   }
   
   //----------------------------------------------------------------
   // Serialization to and from IntelByteBuffer
   //----------------------------------------------------------------

   private static int sizeOfHdr(){
      // Four 4-byte fields: total length, header size, entry count and offset of the first entry.
      return 16;

   }
      
   public int sizeOf(){
      return sizeOfTWGDistEventPolicyConfigRecord();
   }

   public int sizeOfTWGDistEventPolicyConfigRecord(){
      // Header plus the size of each entry; three entries whose ids take S bytes each give 16 +
      // 3*(20+S).
      int cnt = sizeOfHdr();
      if( eventPolicyConfigs != null ){
         Enumeration e = eventPolicyConfigs.elements();
         while( e.hasMoreElements() ){
            EventPolicyConfig EPC = (EventPolicyConfig)e.nextElement();
            cnt += EPC.sizeOf();
         }
      }
      return cnt;
   }

   public IntelByteBuffer toIntelByteBuffer(){
      int overallLen = sizeOf();
      // The buffer is sized exactly by sizeOf, so the write fills it.
      IntelByteBuffer buf = new IntelByteBuffer(overallLen);
      writeIntelByteBuffer(buf);
      return buf;
   }

   /**
    * Writes at the buffer's current position and advances its offset past the record; returns that
    * new offset, not the byte count.
    */
   public int writeIntelByteBuffer(IntelByteBuffer buf){
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      // Rebasing lets the two-argument writer treat the record as starting at position 0.
      buf.SetStart( savedStart+savedOffset );
      buf.SetOffset( 0 );
      int bytesWritten = writeIntelByteBuffer(buf, 0);
      buf.SetStart( savedStart );
      int newOffset = savedOffset+bytesWritten;
      buf.SetOffset( newOffset );
      return newOffset;
   }
   
   /**
    * Writes the record at off relative to the current start and leaves the buffer's start and
    * offset unchanged; returns the record length.
    */
   public int writeIntelByteBuffer(IntelByteBuffer buf, int off){
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      buf.SetStart(savedStart + off);
      buf.SetOffset(0);

      int overallLen = sizeOfTWGDistEventPolicyConfigRecord();
      int appendOff = sizeOfHdr();

      // The header size doubles as the offset where entry data begins.
      buf.WriteLONG( overallLen );
      buf.WriteLONG( appendOff );

      // Entries are packed back to back; each entry write returns its own length, so appendOff
      // walks forward, e.g. with S-byte ids entries land at 16, 36+S and 56+2S.
      if( eventPolicyConfigs != null ){

          // Write the number of objects
          buf.WriteLONG( eventPolicyConfigs.size() );

          // Write the offset
          buf.WriteLONG( appendOff );

          Enumeration e = eventPolicyConfigs.elements();
          while(e.hasMoreElements()){
              EventPolicyConfig EPC = (EventPolicyConfig)e.nextElement();
              appendOff += EPC.writeIntelByteBuffer(buf, appendOff);
          }
      }else{
         
         // A missing list is written as count 0 and offset 0, which the reader treats as empty.
         buf.WriteLONG( 0 );
         buf.WriteLONG( 0 );
      }

      // Restoring start and offset means this write does not move the caller's position.
      buf.SetStart( savedStart );
      buf.SetOffset( savedOffset );
      return overallLen;
   }


   /**
    * Reads at the buffer's current offset and then advances it by the overall length stored in the
    * record.
    */
   public TWGDistEventPolicyConfigRecord(IntelByteBuffer buf){

      eventPolicyConfigs = new Vector();

      int offset = buf.GetOffset();
      int bytesRead = readTWGDistEventPolicyConfigRecord(buf, offset);
      buf.SetOffset(offset+bytesRead);
   }
   
   /**
    * Reads at off without moving the buffer's offset.
    */
   public TWGDistEventPolicyConfigRecord(IntelByteBuffer buf, int off){

      eventPolicyConfigs = new Vector();

      readTWGDistEventPolicyConfigRecord(buf, off);
   }

   /**
    * The stored header size is skipped and entries are located through the stored offset, each
    * entry's stored length advancing to the next. Returns the stored overall length, not a
    * recomputed one, and appends to the list without clearing it.
    */
   public int readTWGDistEventPolicyConfigRecord(IntelByteBuffer buf, int off){
      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      buf.SetStart(savedStart + off);
      buf.SetOffset(0);

      int overallLen = buf.ReadLONG();
      buf.ReadLONG(); // header size, not needed
      int numEPCs = buf.ReadLONG();
      int offEPCs = buf.ReadLONG();
      // A zero or negative count reads no entries.
      if( numEPCs > 0 ){
          System.out.println("numEPCs="+numEPCs);
          for(int i = 0; i<numEPCs; i++){
             EventPolicyConfig EPC = new EventPolicyConfig();
             int bytesRead = EPC.readEventPolicyConfig(buf, offEPCs);
             offEPCs += bytesRead;
             eventPolicyConfigs.addElement(EPC);
          }
      }

      buf.SetStart(savedStart);
      buf.SetOffset(savedOffset);
      return overallLen;
   }


   /**
    * One component: an id and a timestamp, written as a 20-byte header followed by the id's own
    * bytes.
    */
   private class EventPolicyConfig{

      GlobalUniqueID globalUniqueId;
      long instTimestamp;
      
      /**
       * Empty entry, filled in afterwards by readEventPolicyConfig.
       */
      EventPolicyConfig(){
         globalUniqueId = null;
         instTimestamp = 0;
      }
      
      EventPolicyConfig( GlobalUniqueID globalUniqueID, long instTime ){
         setGlobalUniqueID( globalUniqueID );
         setInstTimestamp( instTime );
      }
      
      public void setGlobalUniqueID( GlobalUniqueID id ){
         globalUniqueId = id;
      }
      
      public GlobalUniqueID getGlobalUniqueID(){
         return globalUniqueId;
      }

      public void setInstTimestamp( long timestamp ){
         this.instTimestamp = timestamp;
      }

      public long getInstTimestamp(){
         return instTimestamp;
      }
      
      public String toString(){
         StringBuffer sb = new StringBuffer();
         sb.append( globalUniqueId.toString() );
         // Date treats the timestamp as milliseconds since the epoch.
         sb.append( (new Date(instTimestamp)).toString() );
         return sb.toString();
      }
      
      
      //----------------------------------------------------------------
      // Serialization to and from IntelByteBuffer
      //----------------------------------------------------------------
      
      private int sizeOfHdr(){
         
         return 20; // length, header size, 64-bit timestamp, id offset
         
      }
      
      public int sizeOf(){
         return sizeOfEventPolicyConfig();
      }
      
      public int sizeOfEventPolicyConfig(){
         // Id bytes are appended after the header only when an id is set.
         int cnt = sizeOfHdr();
         if( globalUniqueId != null ){
            cnt += globalUniqueId.sizeOfGlobalUniqueID();
         }
         return cnt;
      }
      
      public IntelByteBuffer toIntelByteBuffer(){
         int overallLen = sizeOf();
         IntelByteBuffer buf = new IntelByteBuffer(overallLen);
         writeIntelByteBuffer(buf);
         return buf;
      }
      
      /**
       * Writes at the current position and advances the offset; returns the new offset.
       */
      public int writeIntelByteBuffer(IntelByteBuffer buf){
         int savedStart = buf.GetStart();
         int savedOffset = buf.GetOffset();
         buf.SetStart( savedStart+savedOffset );
         buf.SetOffset( 0 );
         int bytesWritten = writeIntelByteBuffer(buf, 0);
         buf.SetStart( savedStart );
         int newOffset = savedOffset+bytesWritten;
         buf.SetOffset( newOffset );
         return newOffset;
      }
      
      public int writeIntelByteBuffer(IntelByteBuffer buf, int off){
         int savedStart = buf.GetStart();
         int savedOffset = buf.GetOffset();
         buf.SetStart(savedStart + off);
         buf.SetOffset(0);
         
         int overallLen = sizeOfEventPolicyConfig();
         int appendOff = sizeOfHdr();
         
         buf.WriteLONG( overallLen );
         buf.WriteLONG( appendOff );
         
         // Write the inst Timestamp
         buf.WriteLong64(instTimestamp);
         
         // The id offset is 20 when an id is present and 0 when absent; the reader uses offset > 0
         // to tell the cases apart.
         if( globalUniqueId != null ){
            
              // Write the offset
              buf.WriteLONG( appendOff );
           
              appendOff = globalUniqueId.writeIntelByteBuffer(buf, appendOff);
           
         }else{
             
            buf.WriteLONG( 0 );
             
         }
         
         buf.SetStart( savedStart );
         buf.SetOffset( savedOffset );
         return overallLen;
      }
      
    
      /**
       * Reads at the buffer's current offset and advances it by the stored entry length.
       */
      public EventPolicyConfig(IntelByteBuffer buf){
          
         int offset = buf.GetOffset();
         int bytesRead = readEventPolicyConfig(buf, offset);
         buf.SetOffset(offset+bytesRead);
      }
      
      /**
       * Reads at off without moving the buffer's offset.
       */
      public EventPolicyConfig(IntelByteBuffer buf, int off){
         
         readEventPolicyConfig(buf, off);
      }
      
      /**
       * Layout relative to the entry base: length at 0, header size at 4, timestamp at 8 to 15, id
       * offset at 16 to 19.
       */
      public int readEventPolicyConfig(IntelByteBuffer buf, int off){
         
         int savedStart = buf.GetStart();
         int savedOffset = buf.GetOffset();
         buf.SetStart(savedStart + off);
         buf.SetOffset(0);
         
         int overallLen = buf.ReadLONG();
         buf.ReadLONG(); // header size, not needed
         instTimestamp = buf.ReadLong64();
         int offGlobalUniqueId = buf.ReadLONG();
        
         // A zero offset leaves the id null; a positive one is read relative to the entry base,
         // because the start was moved there above.
         if( offGlobalUniqueId > 0 ){

            globalUniqueId = new GlobalUniqueID( buf, offGlobalUniqueId );
         
         }
              
         
         buf.SetStart(savedStart);
         buf.SetOffset(savedOffset);
         
         return overallLen;
      }
   }

   /**
    * Prints the count, then each id with its timestamp as a date; a null id prints as "null"
    * through string concatenation.
    */
   public void print(){

      System.out.println("Record contains "+getNumPolicyComponents()+" records");

      for( int i = 0; i<getNumPolicyComponents(); i++){

         System.out.println( getPolicyComponentID(i)+" "+(new Date(getTimestamp(i))).toString() );
      }
   }

   /**
    * Round-trip demo: builds three entries, prints them, serializes, decodes into a second record
    * and prints that.
    */
   public static void main(String argv[]){

      TWGDistEventPolicyConfigRecord record = new TWGDistEventPolicyConfigRecord();

      record.addDistEventPolicyConfig( new GlobalUniqueID( 3 ), System.currentTimeMillis() );
      record.addDistEventPolicyConfig( new GlobalUniqueID( 3 ), System.currentTimeMillis() );
      record.addDistEventPolicyConfig( new GlobalUniqueID( 3 ), System.currentTimeMillis() );

      System.out.println("Record before:");

      for( int i = 0; i<record.getNumPolicyComponents(); i++){
      
         System.out.println( record.getPolicyComponentID(i)+" "+(new Date(record.getTimestamp(i))).toString() );
      }

      IntelByteBuffer buf = record.toIntelByteBuffer();
      // The write in toIntelByteBuffer left the offset past the record, so both are reset for the
      // reader to start at byte 0.
      buf.SetStart( 0 );
      buf.SetOffset( 0 );
      TWGDistEventPolicyConfigRecord record2 = new TWGDistEventPolicyConfigRecord(buf);

      System.out.println("Record after:");

      for( int i = 0; i<record2.getNumPolicyComponents(); i++){
      
         System.out.println( record2.getPolicyComponentID(i)+" "+(new Date(record2.getTimestamp(i))).toString() );
      }

   }// main

}
