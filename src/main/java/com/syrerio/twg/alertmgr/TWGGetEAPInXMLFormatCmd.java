package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.ObjectStreamException;
import java.util.Locale;

import org.w3c.dom.Document;

/**
 * Asks the event server to export the plans with the given keys as XML to a file. Input parameters
 * are attached in a fixed order that the getters read back by index: 0 file name, 1 locale, 2
 * keys, 3 flag.
 */
public class TWGGetEAPInXMLFormatCmd extends Command {
	public TWGGetEAPInXMLFormatCmd( long[] keys, Locale loc, String fileName,
										  boolean isForCurrentInstance ) throws NullPointerException {
		super( 0xa0a0310L );

		SetDestinationAddress("TWGEventServer");

		// Checked before any parameter is attached, so a null name never leaves a partly built
		// command.
		if (fileName == null) {
			throw new NullPointerException();
		}

		byte[] buffer = new byte[IntelByteBuffer.GetCompUnicodeLength(fileName)];
		IntelByteBuffer.WriteCompUnicode(buffer, fileName, 0);
		AttachInputParm( buffer );

		// A null locale falls back to the JVM default here, not in TWGLocale.
		if( loc == null ) {
			loc = Locale.getDefault();
		}

		AttachInputParm( TWGLocale.toByteBuffer(loc) );

		// Eight bytes per key, e.g. 3 keys give a 24-byte buffer; a null array throws at
		// keys.length.
		buffer = new byte[keys.length * 8];
		IntelByteBuffer.WriteLong64Array(buffer, keys, 0);
		AttachInputParm( buffer );

		int forCurrent = (isForCurrentInstance ? 1 : 0 );
		buffer = new byte[4];
		IntelByteBuffer.WriteLONG(buffer, forCurrent, 0);
		AttachInputParm( buffer );
	}

	public String getFileName() {
		return IntelByteBuffer.ReadCompUnicode(InputParm(0), 0);
	}

	public boolean isThisLocalWrite() {
		boolean writeLocal;
		int temp;

		// True when the constructor flag was false, and false when it was true.
		temp = IntelByteBuffer.ReadLONG(InputParm(3), 0);
		writeLocal = (temp != 1 );
		return writeLocal;
	}

	public long[] getPlanKeys() {
		// Each key takes 8 bytes, so a 24-byte parameter yields 3 keys.
		int numKeys = InputParmLength(2)/8;
		return IntelByteBuffer.ReadLong64Array(InputParm(2), 0, numKeys);
	}

    /**
     *  Returns the XML document sent back by the server, or null if the
     *  command failed, no output was returned, or the returned object
     *  could not be deserialized into a Document.
     *
     **/
    public Document getDocument() {
		Document return_value = null;

		if( ( ReturnCode() == 0L ) && ( NumOutputParms() > 0 ) ) {
            try {
                Object tmpObject = GetObjectFromOutputParm( 0 );
                if ( tmpObject instanceof Document ) {
                    return_value = (Document) tmpObject;
                }
            } catch( ClassNotFoundException cnfe ) {
                //Cannot find the appropriate class to recreate the object.
                //Return null handle.
            } catch( ObjectStreamException ose ) {
                //some other problem with the stream
                //Return null handle.
            }
		}
        
		return return_value;
	}
}
