package com.syrerio.twg.libs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

/**
 * A file with its UNIX attributes: mode (file type and permission bits), owner and group ids,
 * symbolic link. Changes of mode, group and times are collected and written by {@link #flush}.
 * Where the file system keeps no UNIX attributes the mode and ids read as 0.
 */
public class TWGFile extends File {

	private static final long serialVersionUID = 1L;

	private static final int S_IFMT = 0170000;
	private static final int S_IFDIR = 0040000;
	private static final int S_IFREG = 0100000;
	private static final int S_IFLNK = 0120000;

	private transient Path path;

	/** The mode to write, or -1 when unchanged. */
	private int new_mode = -1;

	private String new_group = null;

	private long new_modified = -1L;

	private long new_accessed = -1L;

	private long new_changed = -1L;

	/**
	 * @param name the file's path
	 * @throws TWGFileException when the name is not a valid path
	 */
	public TWGFile(String name) throws TWGFileException {
		super(name);
		try {
			path = toPath();
		} catch (InvalidPathException e) {
			throw new TWGFileException("Invalid file name " + name, e);
		}
	}

	private static boolean hasUnixView(Path p) {
		return Files.getFileAttributeView(p, PosixFileAttributeView.class, LinkOption.NOFOLLOW_LINKS) != null
				&& p.getFileSystem().supportedFileAttributeViews().contains("unix");
	}

	/**
	 * Returns the mode: file type and permission bits, as stat gives them; 0 when unknown.
	 */
	public int getMode() {
		if (new_mode >= 0) {
			return new_mode;
		}
		return currentMode();
	}

	private int currentMode() {
		if (!Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
			return 0;
		}
		try {
			if (hasUnixView(path)) {
				return ((Integer) Files.getAttribute(path, "unix:mode", LinkOption.NOFOLLOW_LINKS)).intValue();
			}
			PosixFileAttributeView view = Files.getFileAttributeView(path, PosixFileAttributeView.class,
					LinkOption.NOFOLLOW_LINKS);
			if (view == null) {
				return 0;
			}
			int mode = toBits(view.readAttributes().permissions());
			if (Files.isSymbolicLink(path)) {
				mode |= S_IFLNK;
			} else if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
				mode |= S_IFDIR;
			} else {
				mode |= S_IFREG;
			}
			return mode;
		} catch (IOException e) {
			return 0;
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Sets the mode to write; only the permission bits (07777 and below) are written.
	 */
	public void setMode(int mode) {
		int type = getMode() & S_IFMT;
		new_mode = type | (mode & 07777);
	}

	private void setBits(int shift, boolean read, boolean write, boolean exec) {
		int mode = getMode();
		mode &= ~(07 << shift);
		mode |= ((read ? 4 : 0) | (write ? 2 : 0) | (exec ? 1 : 0)) << shift;
		new_mode = mode;
	}

	/** Sets the owner's read, write and execute permissions to write. */
	public void setUserMode(boolean read, boolean write, boolean exec) {
		setBits(6, read, write, exec);
	}

	/** Sets the group's read, write and execute permissions to write. */
	public void setGroupMode(boolean read, boolean write, boolean exec) {
		setBits(3, read, write, exec);
	}

	/** Sets the read, write and execute permissions of all others to write. */
	public void setWorldMode(boolean read, boolean write, boolean exec) {
		setBits(0, read, write, exec);
	}

	/** True when the owner may write the file. */
	public boolean isUserW() {
		int mode = getMode();
		if (mode == 0) {
			return canWrite();
		}
		return (mode & 0200) != 0;
	}

	private long unixId(String attribute) {
		try {
			if (hasUnixView(path)) {
				return ((Number) Files.getAttribute(path, attribute, LinkOption.NOFOLLOW_LINKS)).longValue();
			}
		} catch (IOException e) {
			// unknown
		} catch (RuntimeException e) {
			// unknown
		}
		return 0L;
	}

	/** Returns the owner's user id; 0 when unknown. */
	public long getUid() {
		return unixId("unix:uid");
	}

	/** Returns the group id; 0 when unknown. */
	public long getGid() {
		return unixId("unix:gid");
	}

	/** Sets the group (by name) to write. */
	public void setGroup(String group) {
		new_group = group;
	}

	/** True when the file is a symbolic link. */
	public boolean isLink() {
		return Files.isSymbolicLink(path);
	}

	/** Returns the path a symbolic link points to, or null. */
	public String getLinkName() {
		try {
			return Files.readSymbolicLink(path).toString();
		} catch (IOException e) {
			return null;
		} catch (UnsupportedOperationException e) {
			return null;
		}
	}

	/**
	 * Sets the time of last change, in milliseconds, to write.
	 *
	 * @return true (the time is written by {@link #flush})
	 */
	public boolean setLastModified(long time) {
		new_modified = time;
		return true;
	}

	/** Sets the time of last access, in seconds, to write. */
	public void setLastAccessed(long seconds) {
		new_accessed = seconds;
	}

	/**
	 * Sets the time of the last status change, in seconds, to write. The system keeps that time
	 * itself; it is written as the creation time where the file system keeps one.
	 */
	public void setLastChanged(long seconds) {
		new_changed = seconds;
	}

	/**
	 * Writes the collected changes of mode, group and times to the file.
	 *
	 * @throws IOException when a change can't be written
	 */
	public void flush() throws IOException {
		if (new_group != null) {
			PosixFileAttributeView view = Files.getFileAttributeView(path, PosixFileAttributeView.class);
			if (view == null) {
				throw new TWGFileException("No group for files here: " + getPath());
			}
			GroupPrincipal group = path.getFileSystem().getUserPrincipalLookupService()
					.lookupPrincipalByGroupName(new_group);
			view.setGroup(group);
			new_group = null;
		}
		if (new_mode >= 0) {
			PosixFileAttributeView view = Files.getFileAttributeView(path, PosixFileAttributeView.class);
			if (view != null) {
				view.setPermissions(toPermissions(new_mode));
			} else {
				setReadable((new_mode & 0444) != 0, (new_mode & 0044) == 0);
				setWritable((new_mode & 0222) != 0, (new_mode & 0022) == 0);
				setExecutable((new_mode & 0111) != 0, (new_mode & 0011) == 0);
			}
			new_mode = -1;
		}
		if (new_modified >= 0 || new_accessed >= 0 || new_changed >= 0) {
			BasicFileAttributeView view = Files.getFileAttributeView(path, BasicFileAttributeView.class);
			view.setTimes(new_modified >= 0 ? FileTime.fromMillis(new_modified) : null,
					new_accessed >= 0 ? FileTime.fromMillis(new_accessed * 1000L) : null,
					new_changed >= 0 ? FileTime.fromMillis(new_changed * 1000L) : null);
			new_modified = -1L;
			new_accessed = -1L;
			new_changed = -1L;
		}
	}

	private static final PosixFilePermission[] PERMS = {
		PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
		PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
		PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ,
	};

	private static Set toPermissions(int mode) {
		Set set = new HashSet();
		for (int i = 0; i < PERMS.length; i++) {
			if ((mode & (1 << i)) != 0) {
				set.add(PERMS[i]);
			}
		}
		return set;
	}

	private static int toBits(Set perms) {
		int mode = 0;
		for (int i = 0; i < PERMS.length; i++) {
			if (perms.contains(PERMS[i])) {
				mode |= 1 << i;
			}
		}
		return mode;
	}
}
