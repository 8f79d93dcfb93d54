package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

/**
* The TWGEventPublication class lists the TWGEventSourceDescriptors used by an entity to publish a specific set of events on the notifier provider.
* It therefore uniquely identifies the publication of an event type by a particular publisher. The notifier provider uses this
* information to direct inbound UEs to the correct subscribers.
* <P>
* In communications between the agent and the notifier providers, the TWGEventPublication may be flattened
* so that it appears as an IntelByteBuffer with the following format. [n]
* </P>
* <DD>n: If non-null, then it points to an array of TWGEventSourceDescriptor.
* <P>
*
* <DD>int The overall length of the publication in bytes
* <DD>int The length (hl) of this header for the API version
* <DD>int The number of descriptors in the publication
* <DD>int n The address of the descriptors[] array
* </P>
* <DT><b>See Also: </b>
* <DD>TWGEventSourceDescriptor
* <DD>IntelByteBuffer
* 
*/

public class TWGEventPublication{


	private static final String PUBLICATION_DELIMITER = ",";
	private static final String PUBLICATION_START = "[";
	private static final String PUBLICATION_END = "]";

	private Vector descriptors = new Vector();	// A list of the event source descriptors for the publication

	/**
	*
	* Constructs the TWGEventPublication object
	*/
	public TWGEventPublication(){}

	/**
	*
	* Constructs the TWGEventPublication object.
	* @param esds An array of event source descriptors for this publication.
	*/
	public TWGEventPublication(TWGEventSourceDescriptor[] esds){
		setEventSourceDescriptors(esds);
	}

	/**
	* Copy constructor
	* @param pub An instance of TWGEventPublication from which to make a copy
	*/
	public TWGEventPublication(TWGEventPublication pub){
		if(pub != null){
			setEventSourceDescriptors(pub.getEventSourceDescriptors());
		}
	}

	/**
	* Returns an array of TWGEventSourceDescriptor objects which represent this publication
	* @return A list of event source descriptors for which events are registered
	*/
	public TWGEventSourceDescriptor[] getEventSourceDescriptors(){

		 TWGEventSourceDescriptor[] esds = null;
		 if(descriptors.size() > 0){
		 	esds = new TWGEventSourceDescriptor[descriptors.size()];
			for(int i=0; i<descriptors.size(); i++){
				esds[i] = new TWGEventSourceDescriptor((TWGEventSourceDescriptor)descriptors.elementAt(i));
			}
		 }

		 return esds;
	}

	/**
	* Sets the event source descriptors for this publication
	* @param esds An array of TWGEventSourceDescriptor objects
	*/
	public void setEventSourceDescriptors(TWGEventSourceDescriptor[] esds){
		if(esds != null){
			descriptors = new Vector();
			for(int i=0; i< esds.length; i++){
				descriptors.addElement(esds[i]);
			}
		}
	}

	/**
	* method to add a single event source descriptor to the publication. This method does not remove existing registrations
	* @param ed A TWGEventSourceDescriptor object
	*/
	public void addEventSourceDescriptor(TWGEventSourceDescriptor ed){
		if (ed != null && !descriptors.contains(ed)){
			descriptors.addElement(ed);
		}
	}

	/**
	* Method to determine whether two TWGEventPublications are equal
	* @param es An event publication to test against
	* @return true if the two event publications are equal. Otherwise false.
	*
	*/
	public boolean equals(TWGEventPublication es){

		// Return immediately if obvious reasons why they are not equal
		TWGEventSourceDescriptor[] esds = es.getEventSourceDescriptors();
		TWGEventSourceDescriptor[] myEsds = this.getEventSourceDescriptors();

		if(myEsds == null || esds == null ||
			(myEsds.length != esds.length) || (myEsds.length <= 0)){
			return false;
		}

		// Otherwise cycle through the event source descriptors. At the first
		// not equal they all are not equal
 		for(int i=0; i<myEsds.length; i++){
 			if(!myEsds[i].equals(esds[i])){
 				return false;
 			}
 		}

		// The publications are equal and therefore return true
		return true;
	}

	/**
	* Determines whether or not the publication is empty
	* @return TRUE if the publication is empty. Otherwise FALSE
	*/
	public boolean isEmpty(){
		return descriptors.isEmpty();
	}

	/**
	* Returns a string representation of the TWGEventPublication object.
	* @return The string representation
	*/
	public String toString(){

		StringBuffer sb = new StringBuffer();

		sb.append(PUBLICATION_START);

		if(descriptors == null){
			sb.append("!!Empty publication!!");
		}else{
			for(int i=0; i<descriptors.size(); i++){

				TWGEventSourceDescriptor ed = (TWGEventSourceDescriptor)descriptors.elementAt(i);
				sb.append(ed.toString());
				// Add a delimiter if we haven't reached the end of the list
				if(i <(descriptors.size()-1)){
					sb.append(PUBLICATION_DELIMITER);
				}
			}
		}
		sb.append(PUBLICATION_END);

		return sb.toString();
	}

	/**
	*
	* @return The number of bytes in the TWGEventPublication header.
	*/
	public static int sizeOfHdr(){
		return 16;
	}

	/**
	* @return The number of bytes in the TWGEventPublication.
	*/
	public int sizeOf(){
		return sizeOfTWGEventPublication();
	}


	/**
	* @return The number of bytes in the TWGEventPublication when written to an IntelByteBuffer
	*/
	private int sizeOfTWGEventPublication(){
		// First count the header
		int cnt = sizeOfHdr();
		if (descriptors != null && descriptors.size() > 0){
			for(int i=0; i<descriptors.size(); i++){
				TWGEventSourceDescriptor ed = (TWGEventSourceDescriptor)descriptors.elementAt(i);
				cnt += ed.sizeOf();
			}
		}
		return cnt;
	}

	/**
	* @return An IntelByteBuffer which represents the TWGEventPublication object
	*/
	public IntelByteBuffer toIntelByteBuffer(){
		int overallLen = sizeOf();
		IntelByteBuffer buf = new IntelByteBuffer(overallLen);
		writeIntelByteBuffer(buf);
		return buf;
	}

    /**
     *
     *
     * Write the TWGEventPublication at the current offset of the IntelByteBuffer and
     * advance that offset past the written data.
     * @param buf The intel byte buffer to which to write the TWGEventPublication object. It must
     * have sufficient room in the buffer to write the TWGEventPublication in its entirety beginning at
     * the current offset or an exception will be thrown.
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf){
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();
        buf.SetStart(savedStart + savedOffset);
        buf.SetOffset(0);

        int bytesWritten = writeIntelByteBuffer(buf, 0);
    
        buf.SetStart(savedStart);
        int newOffset = savedOffset + bytesWritten;
        buf.SetOffset(newOffset);

        return newOffset;
    }


	/**
	 *
	 *
	 * Write the IntelByteBuffer to the indicated offset within the buffer. The offset is
	 * relative to the start of the IntelByteBuffer.
	 * @param buf The intel byte buffer to which to write the TWGEventPublication object. It must
	 * have sufficient room in the buffer to write the TWGEventPublication in its entirety beginning at
	 * the indicated offset or an exception will be thrown.
	 * @param off The relative offset into the IntelByteBuffer for writing the binary represetation
     * of the TWGEventPublication object to the buffer.
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off){

		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);


		// Extract the length of the TWGEventPublication object
		int overallLen = sizeOfTWGEventPublication();
		int appendOff = sizeOfHdr();

		// Write the header for the object
		buf.WriteLONG(overallLen); // write length of this structure
		buf.WriteLONG(appendOff); // length of the API header
		// write number of descriptors
		int numDescriptors = 0;
		if (descriptors != null)
			numDescriptors = descriptors.size();
		buf.WriteLONG(numDescriptors);
		// write the address of the descriptors[] array
		if(descriptors != null){
			buf.WriteLONG(appendOff);
			for(int i=0; i<numDescriptors; i++){
				TWGEventSourceDescriptor ed = ((TWGEventSourceDescriptor)descriptors.elementAt(i));
				appendOff += ed.writeIntelByteBuffer(buf, appendOff);
			}
		}else{
			buf.WriteLONG(0);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		return overallLen;
	}


	/**
	* "Inflates" an TWGEventPublication object from an IntelByteBuffer.
	* This method is used when an agent receives a TWGEventPublication object from the notifier
	* provider or from a remote notifier proxy.
	* @param buf The intel byte buffer containing the event publication
	*/
	public TWGEventPublication(IntelByteBuffer buf){

		int offset = buf.GetOffset();
		int bytesRead = readTWGEventPublication(buf, offset);
        buf.SetOffset(offset + bytesRead);
	}

	/**
	* "Inflates" an TWGEventPublication object from an IntelByteBuffer.
	* This method is used when an agent receives a TWGEventPublication object from the notifier
	* provider or from a remote notifier proxy.
	* @param buf The intel byte buffer containing the event publication
	* @param off The offset into the intel byte bufer for extracting the TWGEventPublication
	*/
	public TWGEventPublication(IntelByteBuffer buf, int off){

        int offset = off;
		int bytesRead = readTWGEventPublication(buf, off);
        buf.SetOffset(offset + bytesRead);
	}

	/**
	* Reads into this TWGEventPublication object from the IntelByteBuffer.
	* This method is used when an agent receives a TWGEVentPublication object from the notifier
	* provider or from a remote notifier proxy.
	* @param buf The intel byte buffer containing the event publication
	* @param off The offset into the intel byte buffer for extracting the TWGEventPublication
	* @return The number of bytes read
	*/
	public int readTWGEventPublication(IntelByteBuffer buf, int off){
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		// Extract the length of the TWGEventPublication object
		int overallLen = buf.ReadLONG();

		// skip over the length of the API header
		buf.ReadLONG();

		int numDescriptors = buf.ReadLONG();
		// offset of the descriptors[] array
		int offDescriptors = buf.ReadLONG();
		if(numDescriptors > 0){
			descriptors = new Vector();
			for(int i=0; i<numDescriptors; i++){
				TWGEventSourceDescriptor ed = new TWGEventSourceDescriptor();
				offDescriptors += ed.readTWGEventSourceDescriptor(buf, offDescriptors);
				descriptors.addElement(ed);
			}
		}

		// Restore the offset and start of the object
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		return overallLen;
	}

}
