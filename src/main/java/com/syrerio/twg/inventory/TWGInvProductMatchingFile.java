package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * A file-list record that matches by name only, with a 4-byte header.
 */
public class TWGInvProductMatchingFile implements Serializable
{

	protected String filename; // the match_filename field
	protected int flags;	// the match_flags field -- may contain additional info...

	// a flag for getting the Windows Product Version
	public static final int FLAGS_GET_WIN32_PRODVER = 1;	// 0x01

	public TWGInvProductMatchingFile(String name)
	{
		filename = name;
		flags = 0;
	}

	public String getFilename() { return filename; }

	public void setFilename(String name) { filename = name; }

	// tells the various ProductMatchingFile implementations
	// how large this particular *part* is...
	public int getHeaderLength() { return 4; }

	public boolean isUseWin32ProdVersion() {
		return (flags & FLAGS_GET_WIN32_PRODVER) != 0;
	}

	public void setUseWin32ProdVersion(boolean usew32) {
		if (usew32)
			flags |= FLAGS_GET_WIN32_PRODVER;
		else
			flags &= ~FLAGS_GET_WIN32_PRODVER;
	}

	public int getFlags() { return flags; }
	public void setFlags(int f) { flags = f; }


	public int getMatchingFileLength()
	{
		// 2-byte overall length, 1-byte header length and 1-byte flags, then the name and its
		// terminating zero. For "a.exe": 4+5+1 = 10.
		return (4 + IntelByteBuffer.GetUTF8Length(filename) + 1); // UTF8 adds a final NULL
	}

	public byte[] getBuffer()
	{
		int header_len = getHeaderLength();
		int overall_len = getMatchingFileLength();

		byte[] buf = new byte[overall_len];

		int offset = 0;
		offset = IntelByteBuffer.WriteUSHORT(buf, overall_len,
				TWGInvProductEntry.FILENAME_MATCH_OVERALL_LEN_OFFSET);

		offset = IntelByteBuffer.WriteUCHAR(buf, header_len,
				TWGInvProductEntry.FILENAME_MATCH_HEADER_LEN_OFFSET);
		offset = IntelByteBuffer.WriteUCHAR(buf, flags,
				TWGInvProductEntry.FILENAME_MATCH_FLAGS_OFFSET);
		// After the three header fields offset is 4, which equals the base header length;
		// subclasses with longer headers write the name at header_len.
		if (header_len == offset) {	// for a simple filename-only match...
			offset = IntelByteBuffer.WriteUTF8(buf, filename, offset);
		} else {
			TWGRas.error(16L, "header_len != offset while writing filename for match");
			offset = IntelByteBuffer.WriteUTF8(buf, filename, header_len);
		}

		return buf;
	}
}
