package com.syrerio.twg.libs;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A random access file opened by name, whose name may use either separator ('/' or '\').
 */
public class RndAccessFile extends RandomAccessFile {

	/**
	 * @param name the file's path
	 * @param mode "r", "rw", "rws" or "rwd", as for RandomAccessFile
	 * @throws FileNotFoundException when the file can't be opened or made
	 */
	public RndAccessFile(String name, String mode) throws FileNotFoundException {
		super(UNCFile.toLocal(name), mode);
	}
}
