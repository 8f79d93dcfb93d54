package com.syrerio.twg.nativeagent;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in of the native agent's "SoftInvB" service (the software inventory scanner), which
 * is not in this tree. Command 0x05544000 (base info) answers the report flags it supports at
 * byte 8 of output parameter 0 (the install path, 0x10) and the search flags at byte 12 (none).
 * Command 0x05544001 (discover) takes the scan header (the count, the report and search flags
 * asked for at 4 and 8) and one input parameter a dictionary product (a 10-byte header: its
 * length, the description type, flags, the product's tag at 4 and the description's length at
 * 8; then the description). A file list description (type 0: the offset of the first record,
 * the number of files, then a record a file: its length, header length, flags, the earliest and
 * latest dates (DOS dates, 0 for none) at 4 and 6 and the least and most size (0xFFFFFFFF for
 * none) at 8 and 12 as the header length holds them, then its name) is found when each file
 * is on this machine: a regular file of that name, anywhere on the local file systems (not
 * under /proc, /sys, /dev), in the size and date range. The answer is the scan header, then an
 * output parameter a product found: its tag, the report flags given and the install path (the
 * folder of its first file) if asked for. Other commands are not supported.
 */
public class SoftInvB extends ServiceNode
{
	private static final long REPORT_PATH = 0x10;

	public SoftInvB() throws ServiceNodeException
	{
		super("SoftInvB");
	}

	public boolean CommandReceived(Command cmd)
	{
		if (cmd.CommandCode() == 0x05544000L) {
			byte[] info = new byte[16];
			IntelByteBuffer.WriteULONG(info, REPORT_PATH, 8);
			cmd.AttachOutputParm(info);
		} else if (cmd.CommandCode() == 0x05544001L) {
			discover(cmd);
		} else {
			return super.CommandReceived(cmd);
		}
		cmd.SetReturnCode(0);
		return true;
	}

	private static void discover(Command cmd)
	{
		byte[] header = cmd.InputParm(0);
		long report = IntelByteBuffer.ReadULONG(header, 4) & REPORT_PATH;
		byte[] out = new byte[12];
		IntelByteBuffer.WriteULONG(out, report, 4);
		IntelByteBuffer.WriteULONG(out, IntelByteBuffer.ReadULONG(header, 8), 8);
		cmd.AttachOutputParm(out);
		// the files of the file list products, by name
		Map<String, List<Path>> found = new HashMap<String, List<Path>>();
		for (int i = 1; i < cmd.NumInputParms(); i++)
			for (byte[] r : records(cmd.InputParm(i)))
				found.put(IntelByteBuffer.ReadUTF8(r, IntelByteBuffer.ReadUCHAR(r, 2)), new ArrayList<Path>());
		if (!found.isEmpty())
			search(found);
		for (int i = 1; i < cmd.NumInputParms(); i++) {
			List<byte[]> files = records(cmd.InputParm(i));
			Path first = null;
			boolean all = !files.isEmpty();
			for (int f = 0; f < files.size() && all; f++) {
				Path p = match(files.get(f), found);
				all = p != null;
				first = f == 0 ? p : first;
			}
			if (!all)
				continue;
			IntelByteBuffer b = new IntelByteBuffer(8);
			b.WriteULONG(IntelByteBuffer.ReadULONG(cmd.InputParm(i), 4), 0);
			b.WriteULONG(report, 4);
			b.SetOffset(8);
			if (report != 0)
				b.WriteUTF8(first.getParent().toString());
			cmd.AttachOutputParm(b.GetBuffer());
		}
	}

	/** The file records of a product's file list description; none for another description. */
	private static List<byte[]> records(byte[] product)
	{
		List<byte[]> l = new ArrayList<byte[]>();
		if (IntelByteBuffer.ReadUCHAR(product, 1) != 0)
			return l;
		int off = 10 + IntelByteBuffer.ReadUCHAR(product, 10);
		for (int n = IntelByteBuffer.ReadUCHAR(product, 11); n > 0; n--) {
			int len = IntelByteBuffer.ReadUSHORT(product, off);
			l.add(IntelByteBuffer.ReadCHARArray(product, off, len));
			off += len;
		}
		return l;
	}

	/** A file of the record's name in its date and size range, null if none. */
	private static Path match(byte[] r, Map<String, List<Path>> found)
	{
		int headerLen = IntelByteBuffer.ReadUCHAR(r, 2);
		for (Path p : found.get(IntelByteBuffer.ReadUTF8(r, headerLen))) {
			File f = p.toFile();
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(f.lastModified());
			int date = c.get(Calendar.DATE) | (c.get(Calendar.MONTH) + 1) << 5 | (c.get(Calendar.YEAR) - 1980) << 9;
			if (headerLen >= 8 && (IntelByteBuffer.ReadUSHORT(r, 4) > date
					|| IntelByteBuffer.ReadUSHORT(r, 6) != 0 && IntelByteBuffer.ReadUSHORT(r, 6) < date))
				continue;
			long min = headerLen >= 16 ? IntelByteBuffer.ReadULONG(r, 8) : 0xFFFFFFFFL;
			long max = headerLen >= 16 ? IntelByteBuffer.ReadULONG(r, 12) : 0xFFFFFFFFL;
			if ((min == 0xFFFFFFFFL || f.length() >= min) && (max == 0xFFFFFFFFL || f.length() <= max))
				return p;
		}
		return null;
	}

	/** Adds the regular files of the names asked for, from a walk of the local file systems. */
	private static void search(final Map<String, List<Path>> found)
	{
		for (File root : File.listRoots()) {
			try {
				Files.walkFileTree(root.toPath(), new SimpleFileVisitor<Path>() {
					public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes a)
					{
						return dir.toString().matches("/proc|/sys|/dev") ? FileVisitResult.SKIP_SUBTREE
								: FileVisitResult.CONTINUE;
					}

					public FileVisitResult visitFile(Path file, BasicFileAttributes a)
					{
						List<Path> l = found.get(String.valueOf(file.getFileName()));
						if (l != null && a.isRegularFile())
							l.add(file);
						return FileVisitResult.CONTINUE;
					}

					public FileVisitResult visitFileFailed(Path file, IOException e)
					{
						return FileVisitResult.CONTINUE;
					}
				});
			} catch (IOException e) {
				// the rest of this root is not searched
			}
		}
	}
}
