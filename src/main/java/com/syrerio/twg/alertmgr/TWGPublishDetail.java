package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.Vector;

/**
 * This class represents publish information carrying a collection of
 * details.
 */
public class TWGPublishDetail extends TWGPublish implements Cloneable {

	Vector details;

	private static final int TYPE_ID = 2;

	/**
	 * Constructor which allows overriding the default version number.
	 * 
	 * @param typeFamily
	 *            class type of events being published.
	 * @param typeQualifiers
	 *            qualifier strings after event type string. The qualifier
	 *            strings identify subclasses.
	 * @param version
	 *            version number of the published data.
	 * @param locale
	 *            locale of the publisher.
	 */
	public TWGPublishDetail(String typeFamily, String[] typeQualifiers, int version, Locale locale) {
		// call super
		super(typeFamily, typeQualifiers, version, locale);

		// The details vector is always non-null after construction, which getNumDetails and the
		// writer depend on.
		details = new Vector();
	}

	/**
	 * Default constructor.
	 * 
	 * @param typeFamily
	 *            class type of events being published.
	 * @param typeQualifiers
	 *            qualifier strings after event type string. The qualifier
	 *            strings identify subclasses.
	 * @param locale
	 *            locale of the publisher.
	 */
	public TWGPublishDetail(String typeFamily, String[] typeQualifiers, Locale locale) {
		// call super
		super(typeFamily, typeQualifiers, TWGPublish.VERSION_ONE, locale);

		details = new Vector();
	}

	/**
	 * Copy Constructor.
	 * 
	 * @param pd
	 *            Publish Detail instance from which to copy.
	 */
	public TWGPublishDetail(TWGPublishDetail pd) {
		// call super
		super(pd);

		details = new Vector();

		// Each detail is copied through TWGDetail's copy constructor, so the clone does not share
		// the detail list with the source.
		int numDetails = pd.getNumDetails();
		for (int i = 0; i < numDetails; i++) {
			try {
				TWGDetail detail = new TWGDetail(pd.getDetail(i));
				details.addElement(detail);
			} catch (TWGOutOfBoundsException obe) {
				//should never happen
			}
		}
	}

	/**
	 * Over-ridden method from Java Object class.
	 * 
	 * @return Object a deep copy of the TWGPublishDetail.
	 */
	public Object clone() {
		return new TWGPublishDetail(this);
	}

	/**
	 * Appends a detail to the current list of details.
	 * 
	 * @param detail
	 *            Detail object to append.
	 */
	public void addDetail(TWGDetail detail) {
		details.addElement(detail);
	}

	/**
	 * Retrieves the vector of detail objects.
	 * 
	 * @return Vector of detail objects.
	 */
	public Vector getDetails() {
		// This returns the live vector, so changes made by the caller alter this object's contents
		// and its serialized size.
		return details;
	}

	/**
	 * Detail list count.
	 * 
	 * @return Number of detail objects in list.
	 */
	public int getNumDetails() {
		if (!details.isEmpty()) {
			return details.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns specific detail based on index.
	 *
	 * @param index position of detail to get
	 *                 
     * @return the detail at that position.
     * @exception TWGOutOfBoundsException
     *                If index is >= list size.
	 */
	public TWGDetail getDetail(int index) throws TWGOutOfBoundsException {
		//check bounds
		if (index < getDetails().size()) {
			return (TWGDetail) (getDetails().elementAt(index));
		} else {
			throw new TWGOutOfBoundsException();
		}
	}

	public IntelByteBuffer toIntelByteBuffer() {
		// sizeOf covers both the base publish section and the detail section that follows it.
		int overallLen = sizeOf();
		IntelByteBuffer buf = new IntelByteBuffer(overallLen);

		writeIntelByteBuffer(buf);

		return buf;
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf) {
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff);
		return newOff;
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
		int tmpStart = buf.GetStart();
		int tmpOffset = buf.GetOffset();

		// The base section is written first, and the returned offset is where the detail section
		// begins.
		int adjOff = super.writeIntelByteBuffer(buf, off);

		// Rebase so the detail offsets below are relative to the start of the detail section.
		buf.SetStart(tmpStart + adjOff);
		buf.SetOffset(0);

		/**
		 * <pre>
		0                   1                   2                   3
		0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
		    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
		    |                        Size of struct                         |
		    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
		    |                     Size of TWGPublishDetail                  |
		    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
		    |                          Number of details                    |
		    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
		    |                                                               |
		    +                          Offset to details[]                  +
		    |                                                               |
		    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
		    |                                                               |
		    +                          details[]                            +
		    |                          (variable length)                    |
		    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
		 * </pre>
		 */

		int overallLen = sizeOfTWGPublishDetail();
		int sizeOfTWGPubD = sizeOfHdr();
		// Details begin right after the 16-byte header (four 4-byte fields).
		int tmpInt = sizeOfTWGPubD; // used for offsets

		buf.WriteLONG(overallLen);
		buf.WriteLONG(sizeOfTWGPubD);

		// write the number of details
		int numDetails = details.size();
		buf.WriteLONG(numDetails);

		if (numDetails > 0) {
			// save place for the offset to details
			buf.WriteLONG(tmpInt);

			// write details
			for (int i = 0; i < numDetails; i++) {
				TWGDetail detail = (TWGDetail) details.elementAt(i);
				// Details are packed back to back; the reader steps through them by each detail's
				// size.
				tmpInt = detail.writeIntelByteBuffer(buf, tmpInt);
			}
		} else {
			buf.WriteLONG(0);
		}

		buf.SetStart(tmpStart);
		buf.SetOffset(tmpOffset);

		// The result is the offset just past both sections, for example off + 28-byte base +
		// 16-byte header for an empty, unnamed publish.
		return (off + sizeOf());
	}

	public TWGPublishDetail(IntelByteBuffer buf) {
		// super(buf) advances the buffer past the base section, so the detail read starts at the
		// new current offset.
		super(buf);

		int newOff = readTWGPublishDetail(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	public TWGPublishDetail(IntelByteBuffer buf, int off) {
		super(buf, off);

		// The base section's first LONG is its total size, which gives where the detail section
		// starts.
		int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), buf.GetStart() + off);

		int newOff = off + sizeOfSuper;
		newOff = readTWGPublishDetail(buf, newOff);
	}

	public int readTWGPublishDetail(IntelByteBuffer buf, int off) {
		int tmpStart = buf.GetStart();
		int tmpOffset = buf.GetOffset();

		buf.SetStart(tmpStart + off);
		buf.SetOffset(0);

		// The total stored at the head of the detail section is what the caller uses to step past
		// it.
		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // size_of_TWGPublishDetail not used
		int numDetails = buf.ReadLONG();
		int offDetails = buf.ReadLONG();

		// start with an empty details vector
		details = new Vector();

		// read in details, if any
		if (numDetails > 0) {
			// read details
			for (int i = 0; i < numDetails; i++) {
				TWGDetail detail = new TWGDetail(buf, offDetails);
				details.addElement(detail);

				// The next detail's offset depends on this detail's computed size matching what
				// was written.
				offDetails += detail.sizeOfTWGDetail();
			}
		}

		buf.SetStart(tmpStart);
		buf.SetOffset(tmpOffset);

		return (off + overallLen);
	}

	/**
	 * Return the size, in bytes, of all of the constant elements in the
	 * TWGPublishDetail structure.
	 * 
	 * @return Size of the TWGPublishDetail struct, minus all of the variable
	 *         length elements.
	 */
	public static int sizeOfHdr() {
		return 16;
	}

	/**
	 * Return the size, in bytes, of the entire TWGPublishDetail structure.
	 * 
	 * @return Size of the struct.
	 */
	public int sizeOfTWGPublishDetail() {
		int size = 0;

		// The result is the 16-byte header plus every detail's serialized size; an empty list
		// gives 16.
		size += TWGPublishDetail.sizeOfHdr();

		// get number of details
		int numDetails = details.size();

		// get combined size of all details
		if (numDetails > 0) {
			for (int i = 0; i < numDetails; i++) {
				size += ((TWGDetail) details.elementAt(i)).sizeOfTWGDetail();
			}
		}

		return size;
	}

	public int sizeOf() {
		// base class size plus publishdetail size
		int cnt = super.sizeOf();
		// The detail section is serialized immediately after the base section, so the two sizes
		// simply add up.
		cnt += sizeOfTWGPublishDetail();
		return cnt;
	}
	
	public int getTypeId() {return TYPE_ID;}
}
