/*
 * Compresses and decompresses whole byte arrays using one reusable Deflater and one Inflater. The
 * compression level is chosen by an index into allCompLevels. Every public instance method is
 * synchronized because all calls share these two objects.
 */
package com.syrerio.twg.filetransfer;

import com.syrerio.twg.log.TWGRas;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class BufferCompressor {
	
	/**
	 * Maps a level index to a Deflater level: indexes 0 to 2 mean no compression, 3 is the
	 * default, 4 is best compression and 5 is best speed.
	 */
	private static final int[] allCompLevels = { Deflater.NO_COMPRESSION, Deflater.NO_COMPRESSION, Deflater.NO_COMPRESSION, Deflater.DEFAULT_COMPRESSION, Deflater.BEST_COMPRESSION,Deflater.BEST_SPEED };
	/**
	 * The indexes reported as supported; 1 and 2 are left out because they map the same as 0.
	 */
	private static final int[] availCompLevels = { 0, 3, 4, 5 };
	// the supported levels are indexes into allCompLevels, which holds the actual Deflater levels
	
	private Inflater decompressor;
	private Deflater compressor;
	private int compression_level;
	
	public BufferCompressor()
	{
		//3 is the default level.
		this(3);
	}
	
	/**
	 * Any level outside 0 to 5 throws ArrayIndexOutOfBoundsException at the table lookup.
	 */
	public BufferCompressor(int level)
	{
		compression_level = level;
		//initialize compressor, comp level is the stated compression level, not the Deflater level.
		compressor = new Deflater(allCompLevels[level]);
		decompressor = new Inflater();
	}
	
	public synchronized byte[] decompress(byte[] buffer, int originalSize)
	{
		if (TWGRas.isDebugEnabled(256L))
			TWGRas.entry(256L, "BufferCompressor.decompress originalSize:" + originalSize+" compressed size:" + buffer.length  );
		
		// The caller must supply the exact uncompressed size. Inflate fills at most this many
		// bytes, and any unfilled tail stays zero.
		byte[] originalBuffer = new byte[originalSize];
		// Reset clears state left from the previous buffer before the new input is set.
		decompressor.reset();
		decompressor.setInput(buffer);
		
		try
		{
			decompressor.inflate(originalBuffer);
		}catch (DataFormatException dfe)
		{
			TWGRas.error(256L, "BufferCompressor.decompress - Unable to decompress buffer: " + dfe );
			return null;
		}

		
		if (TWGRas.isDebugEnabled(256L))
			TWGRas.exit(256L, "BufferCompressor.decompress complete. Uncompressed size:" + originalBuffer.length  );
		
		return originalBuffer;
	}
	
	public synchronized byte[] compress(byte[] buffer)
	{
		if (TWGRas.isDebugEnabled(256L))
			TWGRas.entry(256L, "BufferCompressor.compress original buffer size:" + buffer.length  );
		
		int dfSize=0;
		byte[] output = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream( 1024 ); //initial size 1 K.
		compressor.reset();
		compressor.setInput( buffer );
		// Calling finish makes deflate drain all remaining output and then return 0, which ends
		// the loop below.
		compressor.finish();
		
		// Output is copied out in chunks of at most 1024 bytes; for example, 2500 compressed bytes
		// take three passes (1024, 1024, 452).
		while( ( dfSize = compressor.deflate( output ) ) > 0 ) 
		{
			baos.write( output, 0, dfSize );
		}
		
		if (TWGRas.isDebugEnabled(256L))
			TWGRas.exit(256L, "BufferCompressor.compress compressed buffer size:" + baos.size()  );
		
		return baos.toByteArray();
	}
	
	public synchronized void setCompressionLevel(int level)
	{
		if (TWGRas.isDebugEnabled(256L))
			TWGRas.entry(256L, "BufferCompressor.setCompressionLevel Requested level:" + level  );
		// only create new Deflater if the requested level is different than the current
	    if (level != compression_level)
	    {
		    compressor.reset();
		    // end frees the old Deflater's native resources before it is replaced.
		    compressor.end();
		    compressor = new Deflater(allCompLevels[level] );
		    compression_level = level;
	    }
		
		if (TWGRas.isDebugEnabled(256L))
			TWGRas.exit(256L, "BufferCompressor.setCompressionLevel set to actual level:" + allCompLevels[level]  );
	}
	
	public static int[] getSupportedCompressionLevels()
	{
		return availCompLevels;
	}
}
