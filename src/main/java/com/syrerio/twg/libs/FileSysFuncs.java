package com.syrerio.twg.libs;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.DosFileAttributes;
import java.util.Locale;

/**
 * File system functions in the form of the Windows API: volumes, DOS file attributes, copying
 * and moving files.
 * <p>
 * The DOS attributes are read and set on Windows; elsewhere
 * {@link #getFileAttributes} answers -1 and {@link #setFileAttributes} false, and the callers set
 * the UNIX mode through {@link TWGFile}. File times are Windows file times ({@link FileTime}):
 * 100-nanosecond intervals since 1601-01-01 UTC.
 */
public class FileSysFuncs {

	/** DOS attribute bits. */
	private static final int FILE_ATTRIBUTE_READONLY = 0x01;
	private static final int FILE_ATTRIBUTE_HIDDEN = 0x02;
	private static final int FILE_ATTRIBUTE_SYSTEM = 0x04;
	private static final int FILE_ATTRIBUTE_DIRECTORY = 0x10;
	private static final int FILE_ATTRIBUTE_ARCHIVE = 0x20;

	/** Drive types. */
	private static final int DRIVE_UNKNOWN = 0;
	private static final int DRIVE_NO_ROOT_DIR = 1;
	private static final int DRIVE_FIXED = 3;
	private static final int DRIVE_REMOTE = 4;
	private static final int DRIVE_CDROM = 5;
	private static final int DRIVE_RAMDISK = 6;

	/** The error mode: 1 while system error pop-ups are suppressed. */
	private static int error_mode = 0;

	/**
	 * Suppresses the system's error pop-ups (such as "no disk in drive") for the file functions.
	 *
	 * @return the error mode before, for {@link #RestoreErrorHandling}
	 */
	public static synchronized int DisableErrorHandling() {
		int old = error_mode;
		error_mode = 1;
		return old;
	}

	/**
	 * Restores the error mode {@link #DisableErrorHandling} returned.
	 */
	public static synchronized void RestoreErrorHandling(int mode) {
		error_mode = mode;
	}

	/** Returns the root folders of the volumes ("C:\", or "/"). */
	public static String[] GetVolumes() {
		File[] roots = File.listRoots();
		if (roots == null) {
			return new String[0];
		}
		String[] names = new String[roots.length];
		for (int i = 0; i < roots.length; i++) {
			names[i] = roots[i].getPath();
		}
		return names;
	}

	private static FileStore store(String root) {
		try {
			return Files.getFileStore(new File(root).toPath());
		} catch (IOException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Returns the drive type of a volume (see the DRIVE_ constants). */
	public static int GetVolumeDriveType(String root) {
		if (root == null || !new File(root).isDirectory()) {
			return DRIVE_NO_ROOT_DIR;
		}
		FileStore fs = store(root);
		if (fs == null) {
			return DRIVE_UNKNOWN;
		}
		String type = fs.type().toLowerCase(Locale.ENGLISH);
		if (type.startsWith("nfs") || type.equals("cifs") || type.equals("smbfs") || type.equals("smb2")
				|| type.startsWith("fuse.sshfs")) {
			return DRIVE_REMOTE;
		}
		if (type.equals("iso9660") || type.equals("udf") || type.equals("cdfs")) {
			return DRIVE_CDROM;
		}
		if (type.equals("tmpfs") || type.equals("ramfs")) {
			return DRIVE_RAMDISK;
		}
		return DRIVE_FIXED;
	}

	/** Returns the label of a volume, or null. */
	public static String GetVolumeName(String root) {
		FileStore fs = store(root);
		return fs == null ? null : fs.name();
	}

	/** Returns the share a remote volume is mapped to, or null. */
	public static String GetVolumeShareName(String root) {
		FileStore fs = store(root);
		return fs == null ? null : fs.name();
	}

	/** Returns the bytes free for this user on the volume of a path. */
	public static long GetVolumeFreeSpace(String root) {
		return new File(root).getUsableSpace();
	}

	/**
	 * Copies a file, its time of last change included.
	 *
	 * @param fail_if_exists true to refuse overwriting an existing target
	 * @return true when the file was copied
	 */
	public static boolean CopyFile(String source, String target, boolean fail_if_exists) {
		try {
			if (fail_if_exists) {
				Files.copy(new File(source).toPath(), new File(target).toPath(),
						StandardCopyOption.COPY_ATTRIBUTES);
			} else {
				Files.copy(new File(source).toPath(), new File(target).toPath(),
						StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Moves (renames) a file.
	 *
	 * @param replace_existing true to replace an existing target
	 * @return true when the file was moved
	 */
	public static boolean MoveFile(String source, String target, boolean replace_existing) {
		try {
			if (replace_existing) {
				Files.move(new File(source).toPath(), new File(target).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			} else {
				Files.move(new File(source).toPath(), new File(target).toPath());
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Creates the file (and its folder) readable and writable by its owner alone, for keys and
	 * account data.
	 */
	static void createOwnerOnlyFile(File f) throws IOException {
		File dir = f.getParentFile();
		if (dir != null && !dir.isDirectory())
			dir.mkdirs();
		f.createNewFile();
		f.setReadable(false, false);
		f.setWritable(false, false);
		f.setReadable(true, true);
		f.setWritable(true, true);
	}

	private static DosFileAttributeView dosView(String filename) {
		// only Windows keeps DOS attributes; elsewhere they would be emulated beside the mode
		if (!TWGEnvironment.isWindows()) {
			return null;
		}
		return Files.getFileAttributeView(new File(filename).toPath(), DosFileAttributeView.class,
				LinkOption.NOFOLLOW_LINKS);
	}

	/**
	 * Returns the DOS attributes of a file, or -1 where the file system keeps none.
	 */
	public static int getFileAttributes(String filename) {
		DosFileAttributeView view = dosView(filename);
		if (view == null) {
			return -1;
		}
		try {
			DosFileAttributes a = view.readAttributes();
			int flags = 0;
			if (a.isReadOnly()) {
				flags |= FILE_ATTRIBUTE_READONLY;
			}
			if (a.isHidden()) {
				flags |= FILE_ATTRIBUTE_HIDDEN;
			}
			if (a.isSystem()) {
				flags |= FILE_ATTRIBUTE_SYSTEM;
			}
			if (a.isDirectory()) {
				flags |= FILE_ATTRIBUTE_DIRECTORY;
			}
			if (a.isArchive()) {
				flags |= FILE_ATTRIBUTE_ARCHIVE;
			}
			return flags;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Sets the DOS attributes of a file; false where the file system keeps none or they can't be
	 * set.
	 */
	public static boolean setFileAttributes(String filename, int flags) {
		DosFileAttributeView view = dosView(filename);
		if (view == null) {
			return false;
		}
		try {
			view.setReadOnly((flags & FILE_ATTRIBUTE_READONLY) != 0);
			view.setHidden((flags & FILE_ATTRIBUTE_HIDDEN) != 0);
			view.setSystem((flags & FILE_ATTRIBUTE_SYSTEM) != 0);
			view.setArchive((flags & FILE_ATTRIBUTE_ARCHIVE) != 0);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 100-nanosecond intervals from 1601-01-01 to 1970-01-01 */
	private static final long FILETIME_EPOCH_1970 = 116444736000000000L;

	/**
	 * Converts a DOS date and time to a Windows file time (the date and time taken as they stand,
	 * with no time zone applied); false, and the file time left as it was, if a field is out of
	 * range.
	 */
	public static boolean DosDateTimeToFileTime(DateTime date_time, FileTime file_time) {
		int year = 1980 + ((date_time.date >> 9) & 0x7f);
		int month = (date_time.date >> 5) & 0x0f;
		int day = date_time.date & 0x1f;
		int hour = (date_time.time >> 11) & 0x1f;
		int minute = (date_time.time >> 5) & 0x3f;
		int second = (date_time.time & 0x1f) * 2;
		if (month < 1 || month > 12 || day < 1 || day > java.time.YearMonth.of(year, month).lengthOfMonth()
				|| hour > 23 || minute > 59 || second > 59) {
			return false;
		}
		long seconds = java.time.LocalDateTime.of(year, month, day, hour, minute, second)
				.toEpochSecond(java.time.ZoneOffset.UTC);
		long ft = seconds * 10000000L + FILETIME_EPOCH_1970;
		file_time.lowDateTime = (int) ft;
		file_time.highDateTime = (int) (ft >>> 32);
		return true;
	}

	/**
	 * Sets the creation, last access and last write times of a file from Windows file times; a
	 * null time is left as it is. False if the file is missing or a time can't be set.
	 */
	public static boolean setFileTime(String filename, FileTime created, FileTime accessed, FileTime written) {
		try {
			Files.getFileAttributeView(new File(filename).toPath(), BasicFileAttributeView.class)
					.setTimes(toFileTime(written), toFileTime(accessed), toFileTime(created));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static java.nio.file.attribute.FileTime toFileTime(FileTime ft) {
		if (ft == null) {
			return null;
		}
		long t = ((long) ft.highDateTime << 32) | (ft.lowDateTime & 0xFFFFFFFFL);
		return java.nio.file.attribute.FileTime.fromMillis((t - FILETIME_EPOCH_1970) / 10000);
	}
}
