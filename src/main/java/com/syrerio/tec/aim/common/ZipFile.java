package com.syrerio.tec.aim.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs a rule base directory into a zip stream (to keep it in the server's rule base store and
 * send it to the target systems) and unpacks it again into a directory.
 */
public class ZipFile
{
	/** Files whose line ends follow the target system: the rule base's text files. */
	private static final String[] TEXT_SUFFIXES = {
		".baroc", ".rls", ".conf", ".rs", ".txt", ".load_classes", ".load_rules", "rule_sets", "rule_packs"
	};

	private ZipFile()
	{
	}

	/**
	 * Writes every file under the directory to the stream as a zip archive, with paths relative
	 * to the directory ('/' separated).
	 *
	 * @return the CRC-32 of the archive's bytes
	 */
	public static long zipStream(OutputStream out, String dir) throws IOException
	{
		File root = new File(dir);
		if (!root.isDirectory())
			throw new IOException("Not a directory: " + dir);
		CheckedOutputStream checked = new CheckedOutputStream(out, new CRC32());
		ZipOutputStream zip = new ZipOutputStream(checked);
		addDirectory(zip, root, "");
		zip.finish();
		zip.flush();
		return checked.getChecksum().getValue();
	}

	private static void addDirectory(ZipOutputStream zip, File dir, String prefix) throws IOException
	{
		File[] files = dir.listFiles();
		if (files == null)
			return;
		java.util.Arrays.sort(files);
		for (int i = 0; i < files.length; i++)
		{
			String name = prefix + files[i].getName();
			if (files[i].isDirectory())
			{
				zip.putNextEntry(new ZipEntry(name + "/"));
				zip.closeEntry();
				addDirectory(zip, files[i], name + "/");
			}
			else
			{
				zip.putNextEntry(new ZipEntry(name));
				InputStream in = new FileInputStream(files[i]);
				try
				{
					copy(in, zip);
				}
				finally
				{
					in.close();
				}
				zip.closeEntry();
			}
		}
	}

	/**
	 * Unpacks the zip archive from the stream into the directory. Text files of the rule base get
	 * the line ends of the system the interpreter type names (CR LF for "w32-..." and other
	 * Windows types, LF else); a null type keeps the files as they are.
	 *
	 * @return the CRC-32 of the archive's bytes
	 */
	public static long unzipStream(InputStream in, String dir, String interpType) throws IOException
	{
		CheckedInputStream checked = new CheckedInputStream(in, new CRC32());
		ZipInputStream zip = new ZipInputStream(checked);
		File root = new File(dir);
		root.mkdirs();
		String rootPath = root.getCanonicalPath() + File.separator;
		ZipEntry entry;
		while ((entry = zip.getNextEntry()) != null)
		{
			File f = new File(root, entry.getName().replace('/', File.separatorChar));
			if (!f.getCanonicalPath().startsWith(rootPath))
				throw new IOException("Zip entry outside the directory: " + entry.getName());
			if (entry.isDirectory())
			{
				f.mkdirs();
				continue;
			}
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(f);
			try
			{
				if (interpType != null && isText(entry.getName()))
					copyText(zip, out, isWindows(interpType));
				else
					copy(zip, out);
			}
			finally
			{
				out.close();
			}
			zip.closeEntry();
		}
		// read to the end so the checksum covers the whole archive
		byte[] rest = new byte[4096];
		while (checked.read(rest) >= 0)
			;
		return checked.getChecksum().getValue();
	}

	/**
	 * Unpacks the zip (or jar) file into the directory.
	 */
	public static void unzip(String fileName, String dir) throws IOException
	{
		InputStream in = new FileInputStream(fileName);
		try
		{
			unzipStream(in, dir, null);
		}
		finally
		{
			in.close();
		}
	}

	private static boolean isWindows(String interpType)
	{
		String t = interpType.toLowerCase();
		return t.startsWith("w32") || t.startsWith("win");
	}

	private static boolean isText(String name)
	{
		String n = name.toLowerCase();
		for (int i = 0; i < TEXT_SUFFIXES.length; i++)
			if (n.endsWith(TEXT_SUFFIXES[i]))
				return true;
		return false;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}

	private static void copyText(InputStream in, OutputStream out, boolean crlf) throws IOException
	{
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
		{
			for (int i = 0; i < n; i++)
			{
				int b = buf[i] & 0xff;
				if (b == '\n')
				{
					if (crlf)
						out.write('\r');
					out.write('\n');
				}
				else if (b != '\r')
				{
					out.write(b);
				}
			}
		}
	}
}
