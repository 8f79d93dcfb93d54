/*
 * Plain stand-in (stubs/) of the native agent's "FileBase" service (file transfer), which is not in
 * this tree, written from its Java callers (filetransfer.FSAgent, FSServer, FSInputStream,
 * FSOutputStream, FTRemoteProgressHandler). It works on this machine's files with java.nio, as a
 * UNIX agent does: one root "/", no drives, "/" between names; blocks are compressed with the
 * tree's BufferCompressor where the client asks for it. The layouts the callers show only in part
 * are noted where they are written.
 */
package com.syrerio.twg.nativeagent;

import com.syrerio.twg.filetransfer.BufferCompressor;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file service of a system: file and directory lists, attributes, reads and writes by block,
 * make, rename and delete, and the transfers it runs itself to or from another system's FileBase
 * (directed send and get) with their progress. Input parameters 0 to 2 of the file commands are a
 * drive (empty here), a path ending in "/" and a name.
 */
public class FileBase extends ServiceNode
{
	private static final int BLOCK = 64000;

	private static final PosixFilePermission[] MODE_BITS = PosixFilePermission.values();

	/**
	 * The directed transfers run here, by the other side's path and name: bytes moved, and 0 while
	 * running, 1 when done, -1 when failed or cancelled.
	 */
	private final Map<String, long[]> transfers = new ConcurrentHashMap<String, long[]>();

	private final BufferCompressor zipper = new BufferCompressor();

	public FileBase() throws ServiceNodeException
	{
		super("FileBase");
	}

	public boolean CommandReceived(Command cmd)
	{
		cmd.SetReturnCode(0);
		try
		{
			switch ((int) cmd.CommandCode())
			{
			case 256:
				// Outputs 0 and 1 come before the drives (from output 2 on, none on UNIX); the
				// callers read only their count, so both are written as ULONG 0.
				cmd.AttachOutputParm(ulong(0));
				cmd.AttachOutputParm(ulong(0));
				break;
			case 257:
				negotiate(cmd);
				break;
			case 258:
			case 259:
				list(cmd, cmd.CommandCode() == 258);
				break;
			case 262:
				Files.delete(file(cmd));
				cmd.AttachOutputParm(ulong(0));
				break;
			case 265:
				mkdir(cmd);
				break;
			case 267:
				String value = System.getenv(string(cmd, 0));
				if (value == null)
					cmd.SetReturnCode(1);
				else
					cmd.AttachOutputParm(compUnicode(value));
				break;
			case 272:
				rmdir(file(cmd));
				cmd.AttachOutputParm(ulong(0));
				break;
			case 275:
				long[] cancelled = transfers.get(string(cmd, 1) + string(cmd, 2));
				if (cancelled != null)
					cancelled[1] = -1;
				break;
			case 277:
				Files.move(file(cmd), file(cmd).resolveSibling(string(cmd, 3)));
				cmd.AttachOutputParm(ulong(0));
				break;
			case 280:
				break;
			case 288:
				write(cmd);
				break;
			case 289:
				read(cmd);
				break;
			case 290:
				long[] t = transfers.get(string(cmd, 1) + string(cmd, 2));
				if (t == null || t[1] < 0)
					cmd.SetReturnCode(1);
				else
					cmd.AttachOutputParm(long64(t[0]));
				break;
			case 291:
				attributes(cmd);
				break;
			case 293:
				directedGet(cmd);
				break;
			case 294:
				directedSend(cmd);
				break;
			default:
				// 264 (drives: the client then works from the root of 257), 266 (Windows
				// registry), 279 (access request) and the transfer codes of agents below 3.1
				cmd.SetReturnCode(Command.RC_NOT_SUPPORTED);
				break;
			}
		}
		catch (IOException | RuntimeException e)
		{
			TWGRas.debug(256L, "FileBase: command " + cmd.CommandCode() + " failed: " + e);
			cmd.ResetOutput();
			cmd.SetReturnCode(1);
		}
		return true;
	}

	/**
	 * 16 outputs: interface level, compression level, four values no caller reads (ULONG 0),
	 * largest buffer, drive, path, name and root delimiters, search string, two more unread values,
	 * version (at least 4.2, so clients use the 64-bit commands) and code page.
	 */
	private void negotiate(Command cmd)
	{
		cmd.AttachOutputParm(ulong(4));
		cmd.AttachOutputParm(ushort(5));
		for (int i = 2; i < 6; i++)
			cmd.AttachOutputParm(ulong(0));
		cmd.AttachOutputParm(ulong(BLOCK));
		for (String s : new String[] { "", "/", "/", "/", "*" })
			cmd.AttachOutputParm(compUnicode(s));
		cmd.AttachOutputParm(ulong(0));
		cmd.AttachOutputParm(ulong(0));
		byte[] version = new byte[4];
		IntelByteBuffer.WriteFloat(version, 4.2f, 0);
		cmd.AttachOutputParm(version);
		cmd.AttachOutputParm(compUnicode(Charset.defaultCharset().name()));
	}

	/** 258 lists the directories, 259 the other entries of the path whose names match the name pattern. */
	private void list(Command cmd, boolean directories) throws IOException
	{
		Path dir = Paths.get(string(cmd, 1));
		PathMatcher m = dir.getFileSystem().getPathMatcher("glob:" + string(cmd, 2));
		List<String> names = new ArrayList<String>();
		try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir))
		{
			for (Path p : ds)
				if (Files.isDirectory(p) == directories && m.matches(p.getFileName()))
					names.add(p.getFileName().toString());
		}
		Collections.sort(names);
		for (String n : names)
			cmd.AttachOutputParm(compUnicode(n));
	}

	/**
	 * Output 0: time of the last change in UTC (hours, minutes, seconds, hundredths, day, month,
	 * USHORT year, SHORT zone, weekday, one unused byte), Long64 size at 12, ULONG flags at 20
	 * (0x10 directory, 1 read-only); output 1: USHORT permission bits; output 2, for a link only: its
	 * target.
	 */
	private void attributes(Command cmd) throws IOException
	{
		Path p = file(cmd);
		BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
		boolean link = a.isSymbolicLink();
		if (link && Files.exists(p))
			a = Files.readAttributes(p, BasicFileAttributes.class);
		byte[] b = time(a.lastModifiedTime());
		IntelByteBuffer.WriteLong64(b, a.size(), 12);
		IntelByteBuffer.WriteULONG(b, (a.isDirectory() ? 0x10 : 0) | (Files.isWritable(p) ? 0 : 1), 20);
		cmd.AttachOutputParm(b);
		cmd.AttachOutputParm(ushort(mode(p)));
		if (link)
			cmd.AttachOutputParm(compUnicode(Files.readSymbolicLink(p).toString()));
	}

	/** Inputs 3 and 4 (clients of 4.2 and later): flags, and the permission bits if they are known. */
	private void mkdir(Command cmd) throws IOException
	{
		Path p = Files.createDirectory(file(cmd));
		if (cmd.NumInputParms() > 4)
			setMode(p, IntelByteBuffer.ReadUSHORT(cmd.InputParm(4), 0));
		cmd.AttachOutputParm(ulong(0));
	}

	/** Removes the directory with all it holds; links are removed, not followed. */
	private static void rmdir(Path dir) throws IOException
	{
		Files.walkFileTree(dir, new SimpleFileVisitor<Path>()
		{
			public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException
			{
				Files.delete(f);
				return FileVisitResult.CONTINUE;
			}

			public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException
			{
				if (e != null)
					throw e;
				Files.delete(d);
				return FileVisitResult.CONTINUE;
			}
		});
	}

	/**
	 * Inputs 3 length, 4 offset, 5 compression, 6 first/last flags, 7 sequence number. Outputs:
	 * 0 the bytes (compressed if asked), 1 their count (not read by the client), 2 the count before
	 * compression, 3 the compression used.
	 */
	private void read(Command cmd) throws IOException
	{
		long len = IntelByteBuffer.ReadULONG(cmd.InputParm(3), 0);
		long off = offset(cmd.InputParm(4));
		int comp = IntelByteBuffer.ReadUSHORT(cmd.InputParm(5), 0);
		byte[] data = read(file(cmd), off, (int) Math.min(len, BLOCK));
		byte[] sent = compress(data, comp);
		cmd.AttachOutputParm(sent);
		cmd.AttachOutputParm(ulong(sent.length));
		cmd.AttachOutputParm(ulong(data.length));
		cmd.AttachOutputParm(ushort(comp));
	}

	private static byte[] read(Path p, long off, int len) throws IOException
	{
		ByteBuffer buf = ByteBuffer.allocate(len);
		try (FileChannel ch = FileChannel.open(p))
		{
			while (buf.hasRemaining() && ch.read(buf, off + buf.position()) > 0)
				;
		}
		return Arrays.copyOf(buf.array(), buf.position());
	}

	/**
	 * Three layouts, after the file: a create (input 3 empty, input 10 USHORT 1) empties or makes
	 * the file; a data block (input 3 the bytes, 4 their count, 5 the count before compression,
	 * 6 the compression, 7 to 9 unused, 10 first-block flag, 11 Long64 offset) is written at its
	 * offset; an end (input 3 empty, 7 the time as 288 sends it or empty, 9 flags, 10 USHORT 2,
	 * 12 the permission bits if known) sets the time and the permission bits.
	 */
	private void write(Command cmd) throws IOException
	{
		Path p = file(cmd);
		byte[] data = cmd.InputParm(3);
		if (data.length > 0)
		{
			int comp = IntelByteBuffer.ReadUSHORT(cmd.InputParm(6), 0);
			if (comp != 0)
				data = decompress(data, IntelByteBuffer.ReadULONG(cmd.InputParm(5), 0), comp);
			long off = IntelByteBuffer.ReadLong64(cmd.InputParm(11), 0);
			try (FileChannel ch = FileChannel.open(p, StandardOpenOption.WRITE))
			{
				ByteBuffer buf = ByteBuffer.wrap(data);
				while (buf.hasRemaining())
					ch.write(buf, off + buf.position());
			}
		}
		else if (IntelByteBuffer.ReadUSHORT(cmd.InputParm(10), 0) == 1)
		{
			Files.write(p, new byte[0]);
		}
		else
		{
			byte[] t = cmd.InputParm(7);
			if (t.length >= 10)
				Files.setLastModifiedTime(p, fileTime(t));
			if (cmd.NumInputParms() > 12)
				setMode(p, IntelByteBuffer.ReadUSHORT(cmd.InputParm(12), 0));
		}
	}

	/**
	 * Sends the file of inputs 0 to 2 to the FileBase at the address of input 5, into the path of
	 * input 4 under the same name (input 3 the drive, 6 the block size, 7 the compression, 8 an
	 * access key this stand-in doesn't need), on a thread of its own; 290 tells the bytes sent.
	 */
	private void directedSend(Command cmd) throws IOException
	{
		final Path src = file(cmd);
		Files.size(src);
		final String dest = string(cmd, 5);
		final String[] target = { string(cmd, 3), string(cmd, 4), string(cmd, 2) };
		final int comp = IntelByteBuffer.ReadUSHORT(cmd.InputParm(7), 0);
		final long[] t = { 0, 0 };
		transfers.put(target[1] + target[2], t);
		new Thread("FileBase send " + src)
		{
			public void run()
			{
				try (InputStream in = Files.newInputStream(src))
				{
					send(command(288, dest, target, new byte[0], ulong(0), ulong(0), new byte[2], new byte[13],
							new byte[8], new byte[2], ushort(1), new byte[8]));
					byte[] buf = new byte[BLOCK];
					int n;
					while ((n = in.readNBytes(buf, 0, BLOCK)) > 0 && t[1] == 0)
					{
						byte[] sent = compress(Arrays.copyOf(buf, n), comp);
						send(command(288, dest, target, sent, ulong(sent.length), ulong(n), ushort(comp), new byte[1],
								new byte[1], new byte[1], ushort(0), long64(t[0])));
						t[0] += n;
					}
					byte[] time = time(Files.getLastModifiedTime(src));
					send(command(288, dest, target, new byte[0], ulong(0), ulong(0), new byte[2],
							Arrays.copyOf(time, 13), long64(t[0]), ulong(0), ushort(2), long64(t[0]), ushort(mode(src))));
					if (t[1] == 0)
						t[1] = 1;
				}
				catch (IOException | ServiceNodeException | InterruptedException | RuntimeException e)
				{
					TWGRas.debug(256L, "FileBase: send of " + src + " failed: " + e);
					t[1] = -1;
				}
			}
		}.start();
	}

	/**
	 * Fetches into the file of inputs 0 to 2 the file of the same name in the path of input 4 from
	 * the FileBase at the address of input 5 (inputs 3, 6 to 8 as for the send), on a thread of its
	 * own; 290 tells the bytes received.
	 */
	private void directedGet(Command cmd) throws IOException
	{
		final Path dst = file(cmd);
		Files.write(dst, new byte[0]);
		final String dest = string(cmd, 5);
		final String[] source = { string(cmd, 3), string(cmd, 4), string(cmd, 2) };
		final int comp = IntelByteBuffer.ReadUSHORT(cmd.InputParm(7), 0);
		final long[] t = { 0, 0 };
		transfers.put(source[1] + source[2], t);
		new Thread("FileBase get " + dst)
		{
			public void run()
			{
				try (FileChannel ch = FileChannel.open(dst, StandardOpenOption.WRITE))
				{
					Command a = send(command(291, dest, source));
					long size = IntelByteBuffer.ReadLong64(a.OutputParm(0), 12);
					while (t[0] < size && t[1] == 0)
					{
						Command r = send(command(289, dest, source, ulong(Math.min(BLOCK, size - t[0])), long64(t[0]),
								ushort(comp), ushort(0), ulong(0)));
						byte[] data = r.OutputParm(0);
						int used = IntelByteBuffer.ReadUSHORT(r.OutputParm(3), 0);
						if (used != 0)
							data = decompress(data, IntelByteBuffer.ReadULONG(r.OutputParm(2), 0), used);
						if (data.length == 0)
							throw new IOException("end of file at " + t[0] + " of " + size);
						ByteBuffer buf = ByteBuffer.wrap(data);
						while (buf.hasRemaining())
							ch.write(buf, t[0] + buf.position());
						t[0] += data.length;
					}
					Files.setLastModifiedTime(dst, fileTime(a.OutputParm(0)));
					if (a.NumOutputParms() > 1)
						setMode(dst, IntelByteBuffer.ReadUSHORT(a.OutputParm(1), 0));
					if (t[1] == 0)
						t[1] = 1;
				}
				catch (IOException | ServiceNodeException | InterruptedException | RuntimeException e)
				{
					TWGRas.debug(256L, "FileBase: get into " + dst + " failed: " + e);
					t[1] = -1;
				}
			}
		}.start();
	}

	/** A file command to another FileBase: the drive, path and name, then the given inputs. */
	private static Command command(long code, String dest, String[] file, byte[]... inputs)
	{
		Command cmd = new Command(code);
		cmd.SetDestinationAddress(dest);
		cmd.SetTimeOut(120000);
		for (String s : file)
			cmd.AttachInputParm(compUnicode(s));
		for (byte[] b : inputs)
			cmd.AttachInputParm(b);
		return cmd;
	}

	/** Sends and waits; an undelivered command or a return code other than 0 is an IOException. */
	private Command send(Command cmd) throws IOException, ServiceNodeException, InterruptedException
	{
		if (!SendCommand(cmd) || cmd.ReturnCode() != 0)
			throw new IOException("command " + cmd.CommandCode() + " to " + cmd.DestinationAddress() + ": rc "
					+ cmd.ReturnCode());
		return cmd;
	}

	private byte[] compress(byte[] data, int level)
	{
		if (level == 0)
			return data;
		synchronized (zipper)
		{
			zipper.setCompressionLevel(level);
			return zipper.compress(data);
		}
	}

	private byte[] decompress(byte[] data, long size, int level) throws IOException
	{
		byte[] b;
		synchronized (zipper)
		{
			zipper.setCompressionLevel(level);
			b = zipper.decompress(data, (int) size);
		}
		if (b == null)
			throw new IOException("block does not decompress");
		return b;
	}

	/** The 24-byte time block of 291, time in UTC, the rest 0. */
	private static byte[] time(FileTime ft)
	{
		LocalDateTime t = LocalDateTime.ofInstant(ft.toInstant(), ZoneOffset.UTC);
		byte[] b = new byte[24];
		b[0] = (byte) t.getHour();
		b[1] = (byte) t.getMinute();
		b[2] = (byte) t.getSecond();
		b[3] = (byte) (t.getNano() / 10000000);
		b[4] = (byte) t.getDayOfMonth();
		b[5] = (byte) t.getMonthValue();
		IntelByteBuffer.WriteUSHORT(b, t.getYear(), 6);
		b[10] = (byte) (t.getDayOfWeek().getValue() % 7);
		return b;
	}

	private static FileTime fileTime(byte[] t)
	{
		return FileTime.from(LocalDateTime.of(IntelByteBuffer.ReadUSHORT(t, 6), t[5], t[4], t[0], t[1], t[2])
				.toInstant(ZoneOffset.UTC));
	}

	private static int mode(Path p) throws IOException
	{
		int mode = 0;
		for (PosixFilePermission perm : Files.getPosixFilePermissions(p))
			mode |= 0400 >> perm.ordinal();
		return mode;
	}

	private static void setMode(Path p, int mode) throws IOException
	{
		Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
		for (PosixFilePermission perm : MODE_BITS)
			if ((mode & (0400 >> perm.ordinal())) != 0)
				perms.add(perm);
		Files.setPosixFilePermissions(p, perms);
	}

	/** The file of inputs 0 to 2: the path, which ends in "/", and the name. */
	private static Path file(Command cmd)
	{
		return Paths.get(string(cmd, 1) + string(cmd, 2));
	}

	/** An offset written as ULONG or Long64. */
	private static long offset(byte[] b)
	{
		return b.length >= 8 ? IntelByteBuffer.ReadLong64(b, 0) : IntelByteBuffer.ReadULONG(b, 0);
	}

	private static String string(Command cmd, int i)
	{
		return IntelByteBuffer.ReadCompUnicode(cmd.InputParm(i), 0);
	}

	private static byte[] compUnicode(String s)
	{
		byte[] b = new byte[IntelByteBuffer.GetCompUnicodeLength(s)];
		IntelByteBuffer.WriteCompUnicode(b, s, 0);
		return b;
	}

	private static byte[] ushort(int v)
	{
		byte[] b = new byte[2];
		IntelByteBuffer.WriteUSHORT(b, v, 0);
		return b;
	}

	private static byte[] ulong(long v)
	{
		byte[] b = new byte[4];
		IntelByteBuffer.WriteULONG(b, v, 0);
		return b;
	}

	private static byte[] long64(long v)
	{
		byte[] b = new byte[8];
		IntelByteBuffer.WriteLong64(b, v, 0);
		return b;
	}
}
