/*
 * Holds one event waiting to be forwarded, together with its destination list, an absolute expiry
 * time in milliseconds, a storage key and a flag marking a send in progress. It converts itself to
 * and from a byte record: a 28-byte header (overall length, header length, 64-bit expiration,
 * destination count, destination offset, event offset), then the UTF-8 destination strings, then
 * the serialized event. Offsets are relative to the start of the record, and an offset of 0 means
 * the part is absent. Both the writers and the reader shift the buffer's start to the record and
 * then restore start and offset. The key and the in-progress flag are not serialized.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Date;
import java.util.Locale;

public class QueuedEvent { 

    /**
     * Element 0 is the primary destination used to group events; null means none.
     */
    private String[] destinationAddresses = null;
    /**
     * Compared against System.currentTimeMillis() in hasAgedOut.
     */
    private long expirationTime = 0;
    private TWGBaseEvent event = null;
    /**
     * 0 means not yet stored; QueuedEventManager assigns the DataStore key here.
     */
    private long key = 0;
			
    /**
     * Set while an event is handed out for sending, cleared when it is saved again.
     */
    private boolean sendInProgress = false;


    public QueuedEvent(TWGBaseEvent event, String[] destinationAddresses, long expirationTime) {
			
      this.event = event;
      event.setQueuedEvent();

      setDestinationAddresses(destinationAddresses);
      setExpirationTime(expirationTime);

    }


    public QueuedEvent(TWGBaseEvent event, String[] destinationAddresses, long expirationTime, long key) {
			
      this(event, destinationAddresses, expirationTime);
      setKey(key);
    }


    public TWGBaseEvent getEvent() {
       return(event);
    }


    public long getExpirationTime() {
       return(this.expirationTime);
    }


    private void setExpirationTime(long expTime) {
      expirationTime = expTime;
    }

    private void setDestinationAddresses(String[] destinations) {
       destinationAddresses = destinations;
    }

    private void setDestinationAddress(String destination) {
       destinationAddresses = new String[1];
       destinationAddresses[0] = destination;
    }

    public String[] getDestinationAddresses() {
       return(destinationAddresses);
    }


    public String getPrimaryDestinationAddress() {

      if (destinationAddresses != null) {
        return(destinationAddresses[0]);
      } else {
        return(null);
      }
    }


    public boolean hasAgedOut() {
			
      long curtime = System.currentTimeMillis();
			
      // Strictly greater, so an event whose expiry equals the current millisecond is still live.
      if (curtime > expirationTime) {
        return(true);
      }
		
      return(false);
    }


    public long getKey() {
      return(key);
    }

    public void setKey(long key) {
      this.key = key;
    }


    public boolean sendInProgress() {
      return(sendInProgress);
    }


    public synchronized void setSendInProgress(boolean state) {
      sendInProgress = state;
    }


    // Header: overall length, header length, expiration time (64 bit),
    // number of destinations, destinations offset, event offset
    private static int sizeOfHdr() {
       // 4 (overall length) + 4 (header length) + 8 (expiration) + 4 (count) + 4 (destinations
       // offset) + 4 (event offset) = 28.
       return(28);
    }
			

    public int sizeOf() {
       return (sizeOfQueuedEvent());
    }

			
    public int sizeOfQueuedEvent() {

      // Must match exactly what writeIntelByteBuffer(buf, off) lays down, since this value is
      // written as the overall length and used to size the buffer.
      int cnt = sizeOfHdr();

      if (destinationAddresses != null) {

        for (int i = 0; i < destinationAddresses.length; i++) {
          
          cnt += IntelByteBuffer.GetUTF8Length(destinationAddresses[i]);
        }
      }
				
      if (event != null) {
        cnt += event.sizeOf();
      }

      return(cnt);
    }


    public IntelByteBuffer toIntelByteBuffer() {

      int overallLen = sizeOf();
      IntelByteBuffer buf = new IntelByteBuffer(overallLen);
      writeIntelByteBuffer(buf);
      return(buf);
    }


    public int writeIntelByteBuffer(IntelByteBuffer buf) {

      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      // Moves start to the current position so record offsets begin at 0, then afterwards advances
      // the offset past the record; returns the new offset, not the byte count.
      buf.SetStart(savedStart+savedOffset);
      buf.SetOffset(0);
      int bytesWritten = writeIntelByteBuffer(buf, 0);
      buf.SetStart(savedStart);
      int newOffset = (savedOffset + bytesWritten);
      buf.SetOffset(newOffset);
      return(newOffset);
    }


    public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {

      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      // Rebases the buffer so the header fields are written from offset 0 of the record at
      // savedStart+off.
      buf.SetStart(savedStart+off);
      buf.SetOffset(0);

      int overallLen = sizeOfQueuedEvent();
      int appendOff = sizeOfHdr();
		    
      buf.WriteLONG(overallLen);
      buf.WriteLONG(appendOff);
      buf.WriteLong64(expirationTime);
      buf.WriteLONG(destinationAddresses != null ? destinationAddresses.length : 0);

      if (destinationAddresses != null) {
        // Destinations begin right after the header, so their offset is 28.
        buf.WriteLONG(appendOff);
        int updatedOff;
        for(int i = 0; i < destinationAddresses.length; i++) {
          // WriteUTF8 takes and returns an absolute index into the backing array; subtracting the
          // record base turns it back into a record-relative offset.
          updatedOff = IntelByteBuffer.WriteUTF8(buf.GetBuffer(), destinationAddresses[i], savedStart+off+appendOff);
          appendOff = (updatedOff - (savedStart+off));
        }
      } else {
        buf.WriteLONG(0);
      }

      if (event != null) {
        // The event starts right after the last destination string.
        buf.WriteLONG(appendOff);
        int bytesWritten = event.writeIntelByteBuffer(buf, (savedStart+off+appendOff));
        appendOff += bytesWritten;
      } else {
        buf.WriteLONG(0);
      }


      buf.SetStart(savedStart);
      // Restores start and offset, so this overload leaves the buffer's position unchanged; it
      // returns the computed length rather than a count of bytes written.
      buf.SetOffset(savedOffset);

      return (overallLen);
    }


    public QueuedEvent(IntelByteBuffer buf) {

      int offset = buf.GetOffset();
      // Advances the offset by the overall length read from the header.
      int bytesRead = readQueuedEvent(buf, offset);
      buf.SetOffset(offset+bytesRead);
    }


    public QueuedEvent(IntelByteBuffer buf, int off) {

      // Unlike the one-argument constructor, this leaves the buffer's offset untouched.
      readQueuedEvent(buf, off);						
    }
			

    public int readQueuedEvent(IntelByteBuffer buf, int off) {

      int savedStart = buf.GetStart();
      int savedOffset = buf.GetOffset();
      buf.SetStart(savedStart+off);
      buf.SetOffset(0);
	  	
      int overallLen = buf.ReadLONG();
      // Skipped; each part is located by its stored offset instead.
      buf.ReadLONG(); // header length
      setExpirationTime(buf.ReadLong64());
	    int numDestinations = buf.ReadLONG();
      int offDestinations = buf.ReadLONG();
      int offEvent = buf.ReadLONG();

			
      // An offset of 0 leaves destinationAddresses null, and numDestinations is then ignored.
      if (offDestinations > 0) {
        destinationAddresses = new String[numDestinations];
        for (int i = 0; i < numDestinations; i++) {
          destinationAddresses[i] = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), (savedStart+off+offDestinations));
          // Steps over each string by its UTF-8 length, mirroring how the writer advanced.
          offDestinations += IntelByteBuffer.GetUTF8Length(destinationAddresses[i]);
        }
      }
			
      if (offEvent > 0) {
        event = new TWGBaseEvent(buf, (savedStart+off+offEvent));
      }
			
      buf.SetStart(savedStart);
      buf.SetOffset(savedOffset);
			
      return(overallLen);
    }


    public String toString() {
						
      StringBuffer sb = new StringBuffer();

      if (destinationAddresses != null) {
        sb.append(" Destinations = { ");
        sb.append(destinationAddresses[0]);
        for (int i = 1; i < destinationAddresses.length; i++) {
          sb.append("," + destinationAddresses[i]);
        }
        sb.append(" }");
      }  else {
        sb.append(" Destinations = NULL");
      }
		
      sb.append(" Expiration = " + new Date(expirationTime));
    	
      sb.append(" Event = " + (event != null ? event.toString() : "NULL"));

      return(sb.toString());
    }


    public void print() {

      System.out.println(this.toString());	
    }



    /**
     * Round-trip demo: builds an event, serializes it, parses it back and prints both for
     * comparison.
     */
    public static void main(String[] argv) {

      String[] alertQuals = new String[] {
        "Test",
        "Action"
      };

      byte[] uniqueId = new byte[] {
        0x11, 0x11, 0x11, 0x11,
        0x11, 0x11, 0x11, 0x11
      };

      TWGBaseEvent baseEvent = new TWGBaseEvent(
        "Director",  // application
        alertQuals,  // qualifiers
        (short) 4, // event class
        0L, // severity   
        null, // Enterprise Type (unknown) (opt)
        "text", // base text (opt)
        java.util.Locale.US,
        null,   // text arguments (opt)
        null,  // admin node (opt)
        0);
    
      baseEvent.setManagedObjectName("TESTPC2");
	
      baseEvent.setFailoverCopy(true); 
    
      baseEvent.setTextKeywordAndBundleName("BOSSMAN_TEST_ACTION_TEXT", "com.syrerio.twg.alertmgr.TWGEventServerBundle"); 
		
      // 1000 * 60 * 2 = 120000 ms from now.
      long expireTime = System.currentTimeMillis() + 1000 * 60 * 2;  // expire in 2 minutes
      
      String[] destinations = new String[] {
        "NETBIOS::TESTPC2::TWGEvent",
        "TCPIP::testhost.example::TWGEvent"
      };
    
      QueuedEvent qe1 = new QueuedEvent(baseEvent, destinations, expireTime);
   
      System.out.println("qe1 = " + qe1);

      IntelByteBuffer buf = qe1.toIntelByteBuffer();
 
      // Writing advanced the offset to the end of the record, so it is reset before reading from
      // the beginning.
      buf.SetStart(0);
      buf.SetOffset(0);

      QueuedEvent qe2 = new QueuedEvent(buf);

      System.out.println("qe2 = " + qe2);
    }
}
