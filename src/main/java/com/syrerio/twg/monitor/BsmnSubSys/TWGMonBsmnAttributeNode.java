package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.monitor.TWGMonAttributeNode;
import com.syrerio.twg.monitor.TWGMonLocale;

import java.util.Locale;

/**
 * Description: TWG Monitoring Attribute Node Description for BSMN Subsystem. This
 * factory creates a TWGMonAttributeNode from the Intel byte buffer returned by BSMN.
 */

public class TWGMonBsmnAttributeNode {
    /**
     * Byte offsets read below end at 17 plus a 4-byte long, which gives this fixed length of 21.
     */
    protected static final int BUFFER_FIXED_LEN = 21; /* fixed length of NC_ATTR_NODE_INFO */
    public static final int CURRENT_BUF_VERSION = 1; /* currently supported version */

    /**
     * Factory method used to create a TWGMonAttributeNode.
     * @param buf:                     Intel byte buffer from BSMN
     * @param transportHandlePointer:  Handle passed on to the created node
     * @return TWGMonAttributeNode
     */

	public static TWGMonAttributeNode createMonAttributeNode(byte[] buf, long transportHandlePointer) {
		Locale locale;
		int nodeType;
		int monType;
		String nodeDisplayName;
		String nodeProgrammaticName;
		int nodeDisplayNameOffset;
		int nodeNameOffset;

		// The locale string sits at a fixed byte offset of 5 in the buffer.
		String localeString = IntelByteBuffer.ReadCompUnicode(buf, 5);
		locale = TWGMonLocale.getLocaleFromString(localeString);

		// a zero conceptual type maps to node type 2, anything else to node type 1
		int nlsConceptualType = (int) IntelByteBuffer.ReadCHAR(buf, 11); 
		if (nlsConceptualType == 0)
			nodeType = 2;
		else
			nodeType = 1;

		// Offsets 11 and 12 are single bytes, so the two longs follow at 13 and 17.
		monType = (int) IntelByteBuffer.ReadCHAR(buf, 12);
		nodeDisplayNameOffset = IntelByteBuffer.ReadLONG(buf, 13);
		nodeNameOffset = IntelByteBuffer.ReadLONG(buf, 17);

		// The name offsets are taken from the start of buf, not from the end of the fixed part.
		nodeDisplayName = IntelByteBuffer.ReadCompUnicode(buf, nodeDisplayNameOffset);
		nodeProgrammaticName = IntelByteBuffer.ReadCompUnicode(buf, nodeNameOffset);

		return new TWGMonAttributeNode(nodeDisplayName, nodeProgrammaticName, locale, transportHandlePointer, nodeType, monType);

	}
}
