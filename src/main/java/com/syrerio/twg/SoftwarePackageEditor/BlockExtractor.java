package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Runs on its own thread. It unpacks a package block (.blk) into a directory: the files and
 * directories of the package keep their paths relative to that directory. A block starts with a
 * text header whose first six characters give its length, followed by cpio entries in the
 * "070702" form (six-character magic, thirteen eight-digit hex fields, the name ending in a zero
 * byte, then the file body); the first entry holds the package control data and is skipped, and
 * the entry named TRAILER!!! ends the block. When the work is done every listener is told the
 * result: 0 on success, a negative code otherwise.
 */
public class BlockExtractor extends Thread {

	/** The block header is larger than a header can be. */
	public static final int RC_BAD_HEADER = -65260;
	/** An entry does not start with the cpio magic. */
	public static final int RC_BAD_ENTRY = -65254;
	/** An entry names a path outside the target directory, or a file cannot be written. */
	public static final int RC_WRITE_ERROR = -65021;
	/** The block cannot be read. */
	public static final int RC_READ_ERROR = -65019;

	private static final String CMS_CRC = "070702"; //$NON-NLS-1$
	private static final String H_TRAILER = "TRAILER!!!"; //$NON-NLS-1$
	private static final int HDR_KEY_SIZ = 6;
	private static final int HDR_MAX_SIZ = 256;
	private static final long S_IFMT = 0170000L;
	private static final long S_IFDIR = 0040000L;
	private static final long S_IFREG = 0100000L;

	/**
	 * Told when the extraction has finished.
	 */
	public interface Listener {
		/**
		 * @param rc 0 on success, a negative error code otherwise
		 */
		void blockExtractComplete(int rc);
	}

	private String blockName;
	private String targetDir;
	private Vector listeners = new Vector();

	/**
	 * @param blockName the .blk file to unpack
	 * @param targetDir the directory the package files are written to
	 */
	public BlockExtractor(String blockName, String targetDir) {
		this.blockName = blockName;
		this.targetDir = targetDir;
	}

	public void addListener(Listener listener) {
		listeners.addElement(listener);
	}

	public void run() {
		int rc = extract();
		if (TWGRas.isTraceSW_DIST)
			TWGRas.debug(262144L, "BlockExtractor.run() - " + blockName + " extracted, rc = " + rc); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < listeners.size(); i++) {
			((Listener) listeners.elementAt(i)).blockExtractComplete(rc);
		}
	}

	/**
	 * Unpacks the block.
	 *
	 * @return 0 on success, a negative error code otherwise
	 */
	int extract() {
		DataInputStream in = null;
		try {
			in = new DataInputStream(new BufferedInputStream(new FileInputStream(blockName)));

			int hdrLen = Integer.parseInt(readText(in, HDR_KEY_SIZ).trim());
			if (hdrLen > HDR_MAX_SIZ || hdrLen < HDR_KEY_SIZ)
				return RC_BAD_HEADER;
			skipFully(in, hdrLen - HDR_KEY_SIZ);

			// the control entry
			Entry control = readEntry(in);
			if (control == null)
				return RC_BAD_ENTRY;
			skipFully(in, control.size);

			File root = new File(targetDir);
			root.mkdirs();
			String rootPath = root.getCanonicalPath();

			while (true) {
				Entry e = readEntry(in);
				if (e == null)
					return RC_BAD_ENTRY;
				if (e.name.equals(H_TRAILER))
					return 0;

				File f = new File(root, e.name.replace('/', File.separatorChar).replace('\\', File.separatorChar));
				String path = f.getCanonicalPath();
				if (!path.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator) && !path.equals(rootPath)) {
					TWGRas.error(262144L, "BlockExtractor.extract() - " + e.name + " is outside " + targetDir); //$NON-NLS-1$ //$NON-NLS-2$
					return RC_WRITE_ERROR;
				}

				if ((e.mode & S_IFMT) == S_IFDIR) {
					f.mkdirs();
					skipFully(in, e.size);
				} else if ((e.mode & S_IFMT) == S_IFREG) {
					File parent = f.getParentFile();
					if (parent != null)
						parent.mkdirs();
					OutputStream out = new BufferedOutputStream(new FileOutputStream(f));
					try {
						copy(in, out, e.size);
					} finally {
						out.close();
					}
					if (e.mtime > 0)
						f.setLastModified(e.mtime * 1000L);
				} else {
					TWGRas.error(262144L, "BlockExtractor.extract() - unknown file type of " + e.name); //$NON-NLS-1$
					return RC_BAD_ENTRY;
				}
			}
		} catch (NumberFormatException e) {
			return RC_BAD_HEADER;
		} catch (IOException e) {
			TWGRas.error(262144L, "BlockExtractor.extract() - Error\n" + DumpStackTrace.getStackTraceAsString(e)); //$NON-NLS-1$
			return RC_READ_ERROR;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The fields of an entry header that the extraction uses. */
	private static class Entry {
		long mode;
		long mtime;
		long size;
		String name;
	}

	/**
	 * Reads an entry header and its name.
	 *
	 * @return the entry, or null if it does not start with the cpio magic
	 */
	private static Entry readEntry(DataInputStream in) throws IOException {
		if (!readText(in, HDR_KEY_SIZ).equals(CMS_CRC))
			return null;
		long[] fields = new long[13];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = Long.parseLong(readText(in, 8), 16);
		}
		Entry e = new Entry();
		e.mode = fields[1];
		e.mtime = fields[5];
		e.size = fields[6];
		byte[] name = new byte[(int) fields[11]];
		in.readFully(name);
		int len = 0;
		while (len < name.length && name[len] != 0)
			len++;
		e.name = new String(name, 0, len, "UTF8").trim(); //$NON-NLS-1$
		return e;
	}

	private static String readText(DataInputStream in, int len) throws IOException {
		byte[] b = new byte[len];
		in.readFully(b);
		return new String(b, "UTF8"); //$NON-NLS-1$
	}

	private static void skipFully(DataInputStream in, long n) throws IOException {
		while (n > 0) {
			long skipped = in.skip(n);
			if (skipped <= 0) {
				if (in.read() < 0)
					throw new EOFException();
				skipped = 1;
			}
			n -= skipped;
		}
	}

	private static void copy(DataInputStream in, OutputStream out, long n) throws IOException {
		byte[] buf = new byte[8192];
		while (n > 0) {
			int r = in.read(buf, 0, (int) Math.min(buf.length, n));
			if (r < 0)
				throw new EOFException();
			out.write(buf, 0, r);
			n -= r;
		}
	}
}
