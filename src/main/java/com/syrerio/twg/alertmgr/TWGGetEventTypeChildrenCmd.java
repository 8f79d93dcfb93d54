package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.util.Locale;

/**
 *  Command that asks the event server for the event type nodes found
 *  below the given qualifiers.  The qualifiers may be null, in which case
 *  a count of 0 is sent.
 */
public class TWGGetEventTypeChildrenCmd extends Command {
	
	public static final int CommandCode = 0xA0A0505;
	private String[] qualifiers;
	
	/**
	 * Sends the locale, then the qualifier count. When there are qualifiers, a third parameter
	 * packs the count again followed by each string.
	 */
	public TWGGetEventTypeChildrenCmd(Locale locale,String[] qualifiers) {
		super( CommandCode );
		
		// Keeps the caller's array itself, so later changes by the caller show through
		// getQualifiers.
		this.qualifiers = qualifiers;
		
		SetDestinationAddress("TWGEventServer");
		SetTimeOut(120000);
		
		AttachInputParm(TWGLocale.toByteBuffer(locale));
		
		// If qualifiers are null, use 0 count
		if ( qualifiers == null ) {
			byte[] buffer = new byte[4];
			IntelByteBuffer.WriteLONG(buffer, 0, 0);
			AttachInputParm(buffer);			
		}
		
		// Otherwise, find size of buffer and add all qualifiers
		else {
			byte[] buffer = new byte[4];
			IntelByteBuffer.WriteLONG(buffer, qualifiers.length, 0);
			AttachInputParm(buffer);
			// An empty array sends only the count parameter, the same as null.
			if ( qualifiers.length > 0 ) {
				// Four bytes for the leading count plus each string's encoded length; the buffer
				// must match what is written below.
				int size = 4;
				for (int i=0;i<qualifiers.length;i++) {
					size += IntelByteBuffer.GetCompUnicodeLength(qualifiers[i]);
				}
	
				IntelByteBuffer ibuf = new IntelByteBuffer(size);
				ibuf.WriteLONG(qualifiers.length);
				for (int i=0;i<qualifiers.length;i++) {
					ibuf.WriteCompUnicode(qualifiers[i]);
				}
	
				AttachInputParm(ibuf.GetBuffer());
			}
		}
	}
	
	public int getNumChildren() {
		int children = 0;
		
		if ( ReturnCode() == 0L && NumOutputParms() != 0 ) {
			children = IntelByteBuffer.ReadLONG( OutputParm(0),0 );
		}
		
		return children;
	} 
	
	// Extract the children in the order they were received.
	public Vect getChildren() {
		Vect children = null;
		
		// Outputs 1..count each hold one node, added in received order.
		if (ReturnCode() == 0L && NumOutputParms() >= 2) {
			int count = IntelByteBuffer.ReadLONG( OutputParm(0),0 );
			children = new Vect( count );
			for (int i=1;i<=count;i++) {
				children.addElement( new TWGConEventTypeNode(
					new IntelByteBuffer( OutputParm(i) ) ) );
			}
		}
		
		return children;
	}
	
	public String[] getQualifiers() {
		return qualifiers;
	}
}
