package com.syrerio.twg.libs;

/**
 * A file system time stamp as Windows keeps it: 100-nanosecond intervals since 1601-01-01 UTC,
 * split into its low and high 32 bits.
 */
public class FileTime
{
	public int lowDateTime;
	public int highDateTime;

	public FileTime()
	{
	}
}
