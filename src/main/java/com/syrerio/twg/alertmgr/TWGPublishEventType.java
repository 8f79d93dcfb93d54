package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

 /**
  * Event type publication that adds per-qualifier replacement keywords, an optional resource
  * bundle name and a keyword mask to the superclass data.
  */
 public class TWGPublishEventType extends TWGPublish implements Cloneable {
	String replacementQualifiers[];
	String bundleName = null;
	int mask = 0;

	private static final int TYPE_ID = 1;

	/**
	 * Literal indicating a wildcard, all keywords are replaced.
	 */
	public static final int ALL_KEYWORDS = 0x00;

	/**
	 * Literal indicating keyword number zero is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_0_ISA_LITERAL = 0x01;

	/**
	 * Literal indicating keyword number one is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_1_ISA_LITERAL = 0x02;

	/**
	 * Literal indicating keyword number two is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_2_ISA_LITERAL = 0x04;

	/**
	 * Literal indicating keyword number three is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_3_ISA_LITERAL = 0x08;

	/**
	 * Literal indicating keyword number four is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_4_ISA_LITERAL = 0x10;

	/**
	 * Literal indicating keyword number five is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_5_ISA_LITERAL = 0x20;

	/**
	 * Literal indicating keyword number six is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_6_ISA_LITERAL = 0x40;

	/**
	 * Literal indicating keyword number seven is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_7_ISA_LITERAL = 0x80;

	/**
	 * Literal indicating keyword number eight is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_8_ISA_LITERAL = 0x100;

	/**
	 * Literal indicating keyword number nine is a literal string and not to be
	 * replaced.
	 */
	public static final int KEYWORD_9_ISA_LITERAL = 0x200;

	/**
	 * Header of six-field layout minus the bundle and mask fields; a read header no longer than
	 * this skips those two fields.
	 */
	private static final int VERSION_01_HEADER_LEN = 5 * 4;

	private static final int VERSION_02_HEADER_LEN = 7 * 4;

	/**
	 * Creates a new Event Classification with the specified parameters.
	 * 
	 * @param family
	 *            String - types family
	 * @param qualifiers
	 *            String[] - types qualifiers
	 * @param version
	 *            the version
	 * @param locale
	 *            is the locale to apply these qualifiers to for replacement.
	 * @param replacementQualifiers
	 *            - The replacement qualifiers value to set.
	 */
	public TWGPublishEventType(String family, String qualifiers[], int version,
			Locale locale, String replacementQualifiers[])
			throws TWGPublishException {
		// The superclass must run first because setReplacementQualifiers falls back to
		// typeQualifiers, which it fills in.
		super(family, qualifiers, version, locale);

		if ((qualifiers != null) && (replacementQualifiers != null)
				&& (qualifiers.length != replacementQualifiers.length))
			throw new TWGPublishException(
					"Size of replacement qualifers array must equal size of original array");

		// A null replacement array leaves replacementQualifiers null; a null or empty entry takes
		// the matching type qualifier instead.
		setReplacementQualifiers(replacementQualifiers);
	}

	/**
	 * Creates a new Event Classification with the specified parameters.
	 * 
	 * @param family
	 *            String - types family
	 * @param qualifiers
	 *            String[] - types qualifiers
	 * @param version
	 *            the version
	 * @param locale
	 *            is the locale to apply these qualifiers to for replacement.
	 * @param replacementQualifiers
	 *            - The replacement qualifiers value to set.
	 */
	public TWGPublishEventType(String family, String qualifiers[],
			short version, Locale locale, String replacementQualifiers[])
			throws TWGPublishException {
		this(family, qualifiers, (int) version, locale, replacementQualifiers);
	}

	/**
	 * Creates a new Event Classification with the specified parameters.
	 * 
	 * @param family
	 *            String - types family
	 * @param qualifiers
	 *            String[] - types qualifiers
	 * @param locale
	 *            is the locale to apply these qualifiers to for replacement.
	 * @param replacementQualifiers
	 *            - The replacement qualifiers value to set.
	 */
	public TWGPublishEventType(String family, String qualifiers[],
			Locale locale, String replacementQualifiers[])
			throws TWGPublishException {
		// Same as the versioned constructor but with version fixed at 1.
		super(family, qualifiers, 1, locale);

		if ((qualifiers != null) && (replacementQualifiers != null)
				&& (qualifiers.length != replacementQualifiers.length))
			throw new TWGPublishException(
					"Size of replacementQualifers array must equal size of qualifiers array");

		setReplacementQualifiers(replacementQualifiers);
	}

	/**
	 * Creates a new Event Classification with the specified parameters.
	 * 
	 * @param family
	 *            String - types family
	 * @param qualifiers
	 *            String[] - types qualifiers
	 * @param version
	 *            - the version
	 * @param keywords
	 *            - replacement keywords
	 * @param bundleName
	 *            - resource bundle name to use for translation
	 * @param mask
	 *            - allows caller to specify "literal" keywords. (Any bit set
	 *            where a keyword is an index to a literal. 0x0 means no
	 *            keywords are literals.)
	 */
	public TWGPublishEventType(String family, String qualifiers[], int version,
			String keywords[], String bundleName, int mask)
			throws TWGPublishException {
		// No locale here; translation comes from the bundle named below.
		super(family, qualifiers, version, null);

		setBundleName(bundleName);

		// If either array is null, no keywords are kept and the mask stays 0.
		if ((qualifiers != null) && (keywords != null)) {
			if (qualifiers.length != keywords.length) {
				throw new TWGPublishException(
						"Size of keywords array must equal size of qualifiers array");
			}
			setReplacementQualifiers(keywords);
			// The caller's mask marks literal keywords, but the stored mask is its complement, so
			// with mask 0 every keyword bit is set (0xFFFFFFFF).
			setMask(~mask); // mask specifies keywords to replace, therefore,
			// complement.
		}
	}

	/**
	 * Creates a deep copy of the specified object.
	 * 
	 * @param pet
	 *            Object to be copied
	 */
	public TWGPublishEventType(TWGPublishEventType pet) {
		super(pet);
		// setReplacementQualifiers builds new String objects, so the copy shares no array with the
		// source.
		setReplacementQualifiers(pet.getReplacementQualifiers());
		setBundleName(pet.getBundleName());
		setMask(pet.getMask());
	}

	/**
	 * Creates a deep copy of this object
	 */
	public Object clone() {
		return new TWGPublishEventType(this);
	}

	/**
	 * Determines the number of "1" bits in an integer.
	 */
	private int bitCount(int val) {
		int count = 0;
		int b = 0;
		for (int i = 0; i < 32; i++) {
			b = (val >>> i) & 0x1;
			if (b > 0)
				count++;
		}
		return count;
	}

	/**
	 * Computes the one's complement of an integer
	 */
	private static int onesComplement(int val) {
		int b = 0;
		int oc = 0;

		for (int i = 31; i >= 0; i--) {
			b = (val >>> i) & 0x1;
			oc = oc << 1;
			if (b != 1) {
				oc++; // one's complement
			}
		}
		return oc;
	}

	/**
	 * Entry i falls back to typeQualifiers[i], so a replacement array longer than the qualifiers
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private void setReplacementQualifiers(String replacementQualifiers[]) {
		if (replacementQualifiers != null) {
			this.replacementQualifiers = new String[replacementQualifiers.length];
			for (int i = 0; i < replacementQualifiers.length; i++) {
				String replacement = replacementQualifiers[i];
				if (replacement == null || replacement.length() == 0) {
					this.replacementQualifiers[i] = new String(typeQualifiers[i]);
				} else {
					this.replacementQualifiers[i] = new String(replacement);
				}
			}
		}
	}

	/**
	 * Returns the replacement overall qualifier value.
	 */
	public String getReplacementQualifier(int index)
			throws ArrayIndexOutOfBoundsException {
		if (replacementQualifiers != null) {
			if (index < replacementQualifiers.length)
				return replacementQualifiers[index];
			else
				throw new ArrayIndexOutOfBoundsException();
		}
		return null;
	}

	/**
	 * Returns the number of replacement qualifiers.
	 */
	public int getNumReplacementQualifiers() {
		if (replacementQualifiers != null)
			return replacementQualifiers.length;
		return 0;
	}

	/**
	 * Returns the keyword list.
	 */
	public String[] getKeywords() {
		return replacementQualifiers;
	}

	public String[] getReplacementQualifiers() {
		return replacementQualifiers;
	}

	/**
	 * Returns mask specifying which keywords to "not" replace (a value of one),
	 * and replace (a value of zero).
	 */
	public int getMask() {
		return mask;
	}

	/**
	 * Sets mask specifying which keywords to "not" replace.
	 */
	private void setMask(int m) {
		mask = m;
	}

	/**
	 * Returns the bundleName in which the keywords are contained.
	 */
	public String getBundleName() {
		return bundleName;
	}

	/**
	 * Sets the bundleName in which the keywords are contained.
	 */
	private void setBundleName(String bname) {
		bundleName = bname;
	}

	/**
	 * Returns an allocated IntelByteBuffer representation of this object.
	 */
	public IntelByteBuffer toIntelByteBuffer() {
		int overallLen = sizeOf();
		IntelByteBuffer buf = new IntelByteBuffer(overallLen);
		writeIntelByteBuffer(buf);
		return buf;
	}

	/**
	 * Writes an IntelByteBuffer representation of this object to the specified
	 * buffer (using buf.GetOffset).
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf) {
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff);
		return newOff;
	}

	/**
	 * Writes an IntelByteBuffer representation of this object to the specified
	 * buffer.
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		// write out superclass data
		int adjOff = super.writeIntelByteBuffer(buf, off);

		// Rebases the buffer so this block's header is at offset 0.
		buf.SetStart(savedStart + adjOff);
		buf.SetOffset(0);

		// set up utility variables
		int overallLen = sizeOfTWGPublishEventType();
		// The strings are appended straight after the six-field header, so the header-length field
		// and the first string offset are both 24.
		int appendOff = sizeOfHdr();

		buf.WriteLONG(overallLen);
		buf.WriteLONG(appendOff);

		int numQualifiers = getNumReplacementQualifiers();
		buf.WriteLONG(numQualifiers);

		if (replacementQualifiers != null) {
			// The qualifier strings are laid out back to back from this offset; the reader steps
			// through them by their encoded lengths.
			buf.WriteLONG(appendOff);
			try {
				for (int i = 0; i < numQualifiers; i++) {
					appendOff = buf.WriteCompUnicode(getReplacementQualifier(i), appendOff);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
                TWGRas.debug(128L, "Never should occur condition detected", e);
			}
		} else {
			// A zero offset means the field is absent; the reader tests for a value above 0.
			buf.WriteLONG(0);
		}

		if (getBundleName() != null) {
			buf.WriteLONG(appendOff);
			appendOff = buf.WriteCompUnicode(getBundleName(), appendOff);
		} else {
			buf.WriteLONG(0);
		}

		// The stored complemented mask is written as is, and read back without change.
		buf.WriteLONG(getMask());

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);

		// The result is the offset just past the whole object, superclass included.
		return off + sizeOf();
	}

	/**
	 * Constructor reading a new TWGPublishEventType from the buffer, after the
	 * superclass data.
	 */
	public TWGPublishEventType(IntelByteBuffer buf) {
		super(buf);
		int newOff = readTWGPublishEventType(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	/**
	 * Constructor creating a new TWGPublishEventType starting at the specified
	 * offset.
	 */
	public TWGPublishEventType(IntelByteBuffer buf, int off) {
		super(buf, off);

		// The first LONG of the superclass block holds that block's length, so the event type data
		// starts that many bytes after off.
		int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), buf.GetStart() + off);
		int newOff = off + sizeOfSuper;
		newOff = readTWGPublishEventType(buf, newOff);
	}

	public int readTWGPublishEventType(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();

		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		int headerLen = buf.ReadLONG();
		int numQualifiers = buf.ReadLONG();
		int offReplacementQualifiers = buf.ReadLONG();

		int offBundleName = 0;
		int mask = 0;

		// A version-1 header (20 bytes) holds no bundle offset or mask, and both then default to
		// 0.
		if (headerLen > VERSION_01_HEADER_LEN) {
			offBundleName = buf.ReadLONG();
			mask = buf.ReadLONG();
		}

		if (numQualifiers > 0) {
			// A rough bound on a corrupt count before the array is allocated; start and offset are
			// restored before throwing.
			if (numQualifiers > buf.GetBuffer().length) {
				buf.SetStart(savedStart);
				buf.SetOffset(savedOffset);
				throw new ArrayIndexOutOfBoundsException(numQualifiers);
			}
			replacementQualifiers = new String[numQualifiers];
			for (int i = 0; i < numQualifiers; i++) {
				replacementQualifiers[i] = buf.ReadCompUnicode(offReplacementQualifiers);
				offReplacementQualifiers += IntelByteBuffer.GetCompUnicodeLength(replacementQualifiers[i]);
			}
		}

		if (offBundleName > 0) {
			setBundleName(buf.ReadCompUnicode(offBundleName));
		}
		setMask(mask);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		// Advances by the stored overall length, not by the bytes actually read.
		return off + overallLen;
	}

	public static int sizeOfHdr() {
		// Six LONGs: length, header length, qualifier count, qualifier offset, bundle offset,
		// mask.
		int size = 6 * 4; // size of header
		return size;
	}

	/**
	 * Must agree byte for byte with what writeIntelByteBuffer appends, since the buffer is
	 * allocated from sizeOf.
	 */
	public int sizeOfTWGPublishEventType() {
		int size = 0;
		size += sizeOfHdr(); // header value

		for (int i = 0; i < getNumReplacementQualifiers(); i++) {
			size += IntelByteBuffer.GetCompUnicodeLength(getReplacementQualifier(i));
		}

		if (bundleName != null) {
			size += IntelByteBuffer.GetCompUnicodeLength(bundleName);
		}

		return size; // total
	}

	public int sizeOf() {
		int cnt = super.sizeOf();
		cnt += sizeOfTWGPublishEventType();
		return cnt;
	}

	public int getTypeId() {
		return TYPE_ID;
	}

	/**
	 * Builds one instance with every keyword replaced (mask 0); it produces no output.
	 */
	public static void main(String argv[]) {
		String quals[] = { "q1", "q2", "q3" };
		String keys[] = { "k1", "k2", "k3" };

		TWGPublishEventType pet = null;
		try {
			pet = new TWGPublishEventType("family", quals, 1, keys, "bundle", 0);
		} catch (TWGPublishException pe) {
		}
	}
} // public class TWGPublishEventType extends TWGPublish
