package com.syrerio.twg.evtsub;

import com.syrerio.twg.alertmgr.TWGLocale;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
* The TWGEventSourceDescriptor class is a label associated with the identifying parameters of an Event Source. An Alert
* Condition Type may be associated with one EventSource or one aggregate set of multiple Event Sources. A subscription
* via this class uniquely identifies one class (class of events) from one scope (single or aggregate EventSource set).
* The Event Source is a hierarchical set of descriptions of the contents of a single UE (Unified Event) or aggregates of
* UEs. An Agent registers event subscriptions for TWGEventSourceDescriptors with the notifier provider. In turn, the
* notifier provider uses these to define filters to be applied to the central stores of event data in operation at the
* server.
* <P>
* In communications between the agent and the notifier providers, the TWGEventSourceDescriptor may be flattened
* so that it appears as an IntelByteBuffer with the following format. [n]
* </P>
* <DD>n: If non-null, then it points to an array of TWGEventSourceDetail.
* <P>
*
* <DD>int The overall length (hl + locale.length + family.length + sum(qualifiers[i].length) + sum(n[i].length))
* <DD>int The length (hl) of this header for the API version
* <DD>int The flags
* <DD>int The API version
* <DD>int n The address of the locale string
* <DD>int n The address of the family string
* <DD>int The number of unique qualifiers in the source descriptor
* <DD>int n The address of the qualifiers[] array
* <DD>int n The address of the presentationNames[] array
* <DD>int The number of unique details in the source descriptor
* <DD>int n The address of the details[] array
* </P>
* <DT><b>See Also: </b>
* <DD>TWGEventSourceDetail
* <DD>IntelByteBuffer
*
*/
public class TWGEventSourceDescriptor{


	private static final String SOURCE_START = "[";
	private static final String SOURCE_END = "]";
	private static final String QUALIFIER_DELIMITER = ".";

	private String family = null;			// An identifier for the product associated with the
										// event. At the server side a single central store may
										// contain the events of multiple products from multiple
										// vendors. This string distinguishes between products based upon
										// the filter based subscriptions set by the EventHandler.
	private String[] qualifiers = null; 	// These describe the nature of the class as a hierarchy of labels.
											// For example, a class could be ibmtec.tivoli.rdbms.change.
										    // The first qualifier is ibmtec and the last is change).
										    // At every level in the hierarchy, we have an associated presentation
										    // name = a human readable description associated with
										    // the current qualifier level (level 0 =top of tree).
	private String[] presentationNames = null; // Defines how the class of descriptor data should be displayed
										   // to the client with the source descriptor data defined
										   // below e.g. commonly defined as a map from hierarchical
										   // parts of the source descriptor to a set of loca-specific
										   // properties resource bundle names and keys.
	private int flags = 0;
	private int version = 0;		// Defines the API VERSION currently supported.
	private Locale locale = null;	// An identifier to map the family name and qualifier
										// presentation names to a language appropriate format.
	private Vector details = null;		// This is a list of TWGEventSourceDetail objects which define
										// the source descriptor.

	/**
	*
    * Constructs the TWGEventSourceDescriptor object.
    */
	public TWGEventSourceDescriptor(){}

	/**
    *
    * Constructs the TWGEventSourceDescriptor object
    * @param family The source family of this descriptor
	* @param qualifiers The hierarchical qualifiers of this source descriptor
	* @param pnames The list of presentation names for the qualifiers
	* @param locale The locale type of the presentation names
	* @param version The version of the API in use
    */
	public TWGEventSourceDescriptor(String family, String[] qualifiers, String[] pnames, Locale locale, int version){
		setFamily(family);
		setQualifiers(qualifiers);
		setLocale(locale);
		setPresentationNames(pnames);
		setVersion(version);
	}

	/**
	* Copy constructor
	* @param esd An instance of TWGEventSourceDescriptor from which to make a copy
	*/
	public TWGEventSourceDescriptor(TWGEventSourceDescriptor esd){
		if(esd != null){

			setFamily(esd.getFamily());
			setQualifiers(esd.getQualifiers());
			setLocale(esd.getLocale());
			setPresentationNames(esd.getPresentationNames());
			setVersion(esd.getVersion());
			setFlags(esd.getFlags());
			setDetails(esd.getDetails());
		}
	}

	/**
	* The family name provides a unique dentifier for the product associated with the events covered by this descriptor
	* @param fam The family name
	*/
	private void setFamily(String fam){
		if (fam != null){
			family = new String(fam);
		}
	}

	/**
	* The family name provides a unique dentifier for the product associated with the events covered by this descriptor
	* @return The family name
	*/
	public String getFamily(){ return family;}

	/**
	* Establishes the hierarchical qualifiers for this source descriptor
	* @param q The array of qualifier strings
	*/
	private void setQualifiers(String[] q){
		if (q != null){
			int numLevels = q.length;
			qualifiers = new String[numLevels];
			for(int i=0; i<numLevels; i++){
				qualifiers[i] = new String(q[i]);
			}
		}
	}

	/**
	* Retrieves the array of qualifiers for this source descriptor
	* @return The array of qualifier strings
	*/
	public String[] getQualifiers(){

		String[] q = null;

		if(qualifiers != null){

			int numLevels = qualifiers.length;
			q = new String[numLevels];

			for(int i=0; i<numLevels; i++){
				q[i] = qualifiers[i];
			}

		}
		return q;
	}


	/**
	* Retrieves the type for this source descriptor
	* @return The type this source descriptor
	*/
	public String getType(){

		StringBuffer type = new StringBuffer(getFamily());
		if(qualifiers != null){

			for(int i=0; i<qualifiers.length; i++){

				type.append(QUALIFIER_DELIMITER);
				type.append(qualifiers[i]);
			}
		}
		return type.toString();
	}

	/**
	* Retrieves the presentation type for this source descriptor
	* @return The type this source descriptor
	*/
	public String getPresentationType(){

		StringBuffer type = new StringBuffer(getFamily());
		if(presentationNames != null){

			for(int i=0; i<presentationNames.length; i++){

				type.append(QUALIFIER_DELIMITER);
				type.append(presentationNames[i]);
			}
		}
		return type.toString();
	}


	/**
	* Establishes the presentation names for this source descriptor
	* @param pn The array of presentation name strings
	*/
	private void setPresentationNames(String[] pn){
		if (pn != null){
			int numLevels = pn.length;
			presentationNames = new String[numLevels];
			for(int i=0; i<numLevels; i++){
				presentationNames[i] = new String(pn[i]);
			}
		}
	}

	/**
	* Retrieves the presentation name strings for this source descriptor. There is a
	* one to one correspondence between these and the hierarchical qualifier list.
	* @return The array of presentation name strings
	*/
	public String[] getPresentationNames(){

		String[] p = null;

		if(presentationNames != null){

			int numLevels = presentationNames.length;
			p = new String[numLevels];

			for(int i=0; i<numLevels; i++){
				p[i] = presentationNames[i];
			}

		}
		return p;
	}

	/**
	* Retrieves any flags associated with this source descriptor.
	* @return The set of flags assigned to this descriptor
	*/
	public int getFlags(){return flags;}

	/**
	* Sets the flags associated with this source descriptor.
	* @param f The set of flags to assign
	*/
	private void setFlags(int f){this.flags = f;}

	/**
	* Retrieves the version of the API in use
	* @return The version of the API in use for
	*/
	public int getVersion(){return this.version;}

	/**
	* Sets the version of the API in use
	* @param v The version of the API in use for
	*/
	private void setVersion(int v){this.version = v;}

	/**
	* Retrieves the locale in use for the presentation strings for this source descriptor
	* @return The locale of the presentation strings
	*/
	public Locale getLocale(){return this.locale;}

	/**
	* Establishes the locale in use for the presentation strings for this source descriptor
	* @param l The locale of the presentation strings
	*/
	private void setLocale(Locale l){
		if(l != null){
			this.locale = TWGLocale.toLocale(l.toString());
		}
	}

	/**
	* Retrieves the array of type TWGEventSourceDetail for this source
	* @return The array of TWGEventSourceDetail objects
	*/
	public TWGEventSourceDetail[] getDetails(){

		TWGEventSourceDetail[] detailArray = null;
		if(details != null){
			detailArray = new TWGEventSourceDetail[details.size()];
			int i = 0;
			for(Enumeration e=details.elements(); e.hasMoreElements(); ){
				detailArray[i++] = (TWGEventSourceDetail)e.nextElement();
			}
		}
		return detailArray;
	}

	/**
	* Establishes the array of type TWGEventSourceDetail for this source
	* @param detailArray The array of details to assign
	*/
	private void setDetails(TWGEventSourceDetail[] detailArray){

		details = new Vector();
		if(detailArray != null){
			for(int i=0; i<detailArray.length; i++){
				details.addElement(detailArray[i]);
			}
		}
	}

	/**
	* Adds an individual TWGEventSourceDetail to the current details for this source
	* @param detail A single detail to add to the list
	*/
	public void addDetail(TWGEventSourceDetail detail){

		// Instantiate a new vector if we have none but ignore null detail
		if(details == null){ details = new Vector();}
		if(detail != null){
			details.addElement(detail);
		}
	}

	/**
	* Returns a string representation of the TWGEventSourceDescriptor object
	* @return The string representation
	*/
	public String toString(){

		StringBuffer sb = new StringBuffer();

		sb.append(SOURCE_START);

		if(family != null){
			sb.append(family);
			sb.append(QUALIFIER_DELIMITER);
		}

		if(qualifiers != null){

			for(int i=0; i<qualifiers.length; i++){
				sb.append(qualifiers[i]);
				if(i<qualifiers.length-1){
					sb.append(QUALIFIER_DELIMITER);
				}
			}

			sb.append("=");

			if(presentationNames != null){
				for(int i=0; i<presentationNames.length; i++){
					sb.append(presentationNames[i]);
					if(i<presentationNames.length-1){
						sb.append(QUALIFIER_DELIMITER);
					}
				}
			}
			else{
				sb.append("NULL");
			}
		}else{
			sb.append("NULL");
		}
		sb.append(SOURCE_END);

		// Add any details to the source descriptor string
		if (details != null){

			sb.append(" includes details ");

			// Cycle through each detail and append to the string buffer
			for(int i=0; i< details.size(); i++){
				TWGEventSourceDetail detail = (TWGEventSourceDetail)details.elementAt(i);
				sb.append(detail.toString());
			}
		}

		return sb.toString();
	}

	/**
	* @return The number of bytes in the TWGEventSourceDescriptor header.
	*/
	private static int sizeOfHdr(){
		return 44;
	}

	/**
	* @return The number of bytes in the TWGEventSourceDescriptor.
	*/
	public int sizeOf(){
		return sizeOfTWGEventSourceDescriptor();
	}

	/**
	*
	* @return The number of bytes in the TWGEventSourceDescriptor when written to an IntelByteBuffer
	*/
	public int sizeOfTWGEventSourceDescriptor(){
		// First count the header
		int cnt = sizeOfHdr();

		// Add local string
		if(locale != null){
			cnt += IntelByteBuffer.GetUTF8Length(locale.toString());
		}

		// Add the family string including a null terminator
		if(family!= null){
			cnt += IntelByteBuffer.GetUTF8Length(family);
		}

		// Add the qualifier strings with null terminator
		if(qualifiers!= null && qualifiers.length > 0){
			for(int i=0; i<qualifiers.length; i++){
				cnt += IntelByteBuffer.GetUTF8Length(qualifiers[i]);
			}
		}

		// Add the presentation names with null terminator
		if(presentationNames!= null && presentationNames.length > 0){
			for(int i=0; i<presentationNames.length; i++){
				cnt += IntelByteBuffer.GetUTF8Length(presentationNames[i]);
			}
		}

		if(details != null){
			int numDetails = details.size();

			for(int i=0; i<numDetails; i++){
				TWGEventSourceDetail detail = (TWGEventSourceDetail)details.elementAt(i);
				cnt += detail.sizeOf();
			}
		}
		return cnt;
	}

	/**
	* @return An IntelByteBuffer which represents the TWGEventSourceDescriptor object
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
     * Write the TWGEventSourceDescriptor at the current offset of the IntelByteBuffer and
     * advance that offset past the written data.
     * @param buf The intel byte buffer to which to write the TWGEventSourceDescriptor object. It must
     * have sufficient room in the buffer to write the TWGEventSourceDescriptor in its entirety beginning at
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
	 * @param buf The intel byte buffer to which to write the TWGEventSourceDescriptor object. It must
	 * have sufficient room in the buffer to write the TWGEventSourceDescriptor in its entirety beginning at
	 * the indicated offset or an exception will be thrown.
	 * @param off The relative offset into the IntelByteBuffer for writing the binary represetation
     * of the TWGEventSourceDescriptor object to the buffer
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off){

		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);


		// Extract the length of the TWGEventSourceDescriptor object
		int overallLen = sizeOfTWGEventSourceDescriptor();
		int appendOff = sizeOfHdr();

		// Write the header for the object
		buf.WriteLONG(overallLen); // write length of this structure
		buf.WriteLONG(appendOff); // length of the API header

		buf.WriteLONG(flags); // API header flags
		buf.WriteLONG(version); // API header version
		// Write any locale string
		if(locale != null){
			buf.WriteLONG(appendOff); // Locale header offset

			// Add to the current offset and get a new one
			int updatedOff = IntelByteBuffer.WriteUTF8(buf.GetBuffer(),
 													   locale.toString(),
 													   savedStart + off + appendOff);
			appendOff = updatedOff - (savedStart + off);
		}else{
			buf.WriteLONG(0); // Locale header offset if none
		}
		// Write the family name
		if(family != null){

			buf.WriteLONG(appendOff); // Family name header offset

			// Add to the current offset and get a new one
			int updatedOff = IntelByteBuffer.WriteUTF8(buf.GetBuffer(),
 													   family,
 													   savedStart + off + appendOff);
			appendOff = updatedOff - (savedStart + off);

		}else{
			buf.WriteLONG(0); // Family name header offset if none
		}
		// write out the number of qualifiers
		int numQualifiers = 0;
		if (qualifiers != null)
			numQualifiers = qualifiers.length;
		buf.WriteLONG(numQualifiers);
		// ... and the array of qualifiers
		if(qualifiers != null){
			buf.WriteLONG(appendOff); // qualifiers header offset

			for(int i=0; i<numQualifiers; i++){
				// Add to the current offset and get a new one
				int updatedOff = IntelByteBuffer.WriteUTF8(buf.GetBuffer(),
		 												   qualifiers[i],
		 												   savedStart + off + appendOff);
				appendOff = updatedOff - (savedStart + off);
			}

		}else{
			buf.WriteLONG(0); // qualifiers header offset if none
		}
		// Add the presentation names
		if(presentationNames != null){

			buf.WriteLONG(appendOff); // presentation names header offset

			for(int i=0; i<numQualifiers; i++){
				// Add to the current offset and get a new one
				int updatedOff = IntelByteBuffer.WriteUTF8(buf.GetBuffer(),
		 												   presentationNames[i],
		 												   savedStart + off + appendOff);
				appendOff = updatedOff - (savedStart + off);
			}

		}else{
			buf.WriteLONG(0); // presentation names header offset if none
		}
		// write the array of details
		int numDetails = 0;
		if (details != null)
			numDetails = details.size();
		buf.WriteLONG(numDetails);

		if(numDetails > 0){
			buf.WriteLONG(appendOff);
			for(int i=0; i<numDetails; i++){
				TWGEventSourceDetail detail = (TWGEventSourceDetail)details.elementAt(i);
				appendOff += detail.writeIntelByteBuffer(buf, appendOff);
			}
		}else{
			buf.WriteLONG(0);
		}

		// Restore the offset and start of the object
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		return overallLen;
	}

	/**
	* "Inflates" an TWGEventSourceDescriptor object from an IntelByteBuffer.
	* This method is used when an agent receives a TWGEventSourceDescriptor object from the notifier
	* provider or from a remote notifier proxy.
	* @param buf The intel byte buffer containing the event source descriptor
	*/
	public TWGEventSourceDescriptor(IntelByteBuffer buf) {

		int offset = buf.GetOffset();
		int bytesRead = readTWGEventSourceDescriptor(buf, offset);
		buf.SetOffset(offset + bytesRead);
	}

	/**
	* "Inflates" an TWGEventSourceDescriptor object from an IntelByteBuffer.
	* This method is used when an agent receives a TWGEventSourceDescriptor object from the notifier
	* provider or from a remote notifier proxy.
	* @param buf The intel byte buffer containing the event source descriptor
	* @param off The offset into the intel byte bufer for extracting the TWGEventSourceDescriptor
	*/
	public TWGEventSourceDescriptor(IntelByteBuffer buf, int off){
		readTWGEventSourceDescriptor(buf, off);
	}

	/**
	* "Inflates" an TWGEventSourceDescriptor object from an IntelByteBuffer.
	* This method is used when an agent receives a TWGEventSourceDescriptor object from the notifier
	* provider or from a remote notifier proxy.
	* @param buf The intel byte buffer containing the event source descriptor
	* @param off The offset into the intel byte buffer for extracting the TWGEventSourceDescriptor
	* @return The number of bytes read
	*/
	public int readTWGEventSourceDescriptor(IntelByteBuffer buf, int off){

		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		// Extract the length of the TWGEventSourceDescriptor object
		int overallLen = buf.ReadLONG();

		// Skip over the API header length
		buf.ReadLONG();

		// Read the API Header flags and version.
		setFlags(buf.ReadLONG()); // API header flags
		setVersion(buf.ReadLONG()); // API version

		// Extract the offsets of the items in the header
		int offLocale = buf.ReadLONG();
		int offFamily = buf.ReadLONG();
		int numQualifiers = buf.ReadLONG();
		int offQualifiers = buf.ReadLONG();
		int offPresentationNames = buf.ReadLONG();
		int numDetails = buf.ReadLONG();
		int offDetails = buf.ReadLONG();

		// Extract the locale string from the intel buffer
		if(offLocale > 0){
			String loc = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), savedStart + off + offLocale);

			// Create a new locale instance from the string
			this.locale = TWGLocale.toLocale(loc);
		}

		// Extract the family string from the intel buffer
		if(offFamily > 0){
			family = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), savedStart + off + offFamily);
		}

		if(numQualifiers  > 0){
			qualifiers  = new String[numQualifiers];
			for(int i=0; i<numQualifiers; i++){
				qualifiers[i] = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), savedStart + off + offQualifiers);

				offQualifiers += IntelByteBuffer.GetUTF8Length(qualifiers[i]);

			}

			// Extract any presentation names stored to the object
			if(offPresentationNames > 0){
			presentationNames = new String[numQualifiers];
			for(int i=0; i<numQualifiers; i++){
				presentationNames[i] = IntelByteBuffer.ReadUTF8(buf.GetBuffer(), savedStart + off + offPresentationNames);
				offPresentationNames += IntelByteBuffer.GetUTF8Length(presentationNames[i]);

			}
			}
		}

		// Extract the array of details
		details = new Vector();
		if(numDetails > 0){
			for(int i=0; i<numDetails; i++){
				TWGEventSourceDetail detail = new TWGEventSourceDetail();
				offDetails += detail.readTWGEventSourceDetail(buf, offDetails);
				details.addElement(detail);
			}
		}

        // Restore the offset and start of the object
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

		return overallLen;

	}
}
