package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * User IDs that may log on, and their passwords.
 * <p>
 * <b>Native</b> user IDs are the accounts of the operating system. On Linux and other Unix
 * systems they are read from /etc/passwd and /etc/group; a password is checked against
 * /etc/shadow when that file is readable (the server runs as root) and its hash is SHA-256 or
 * SHA-512 crypt. A password that cannot be checked that way is refused. Super users are root and
 * the members of the group {@link #SUPER_USER_GROUP}. On other systems, whose accounts need
 * native code, no native password is accepted.
 * <p>
 * <b>Non-native</b> user IDs are accounts of this product, kept with a salted PBKDF2 hash of their
 * password in the file {@link #ACCOUNTS_FILE} of the data directory, which also lists the native
 * IDs that have been made inactive.
 * <p>
 * {@link #validateUserIDPassword(StringBuffer, String)} returns 0 for a good logon of an
 * ordinary user and 3 for a super user.
 */
public class UserIDSecurity {

	public static final String SUPER_USER_GROUP = "dirsuper";
	public static final String ACCOUNTS_FILE = "TWGAccounts.prop";

	public static final int LOGON_OK = 0;
	public static final int LOGON_OK_SUPER_USER = 3;

	private static final String PASSWD = "/etc/passwd";
	private static final String GROUP = "/etc/group";
	private static final String SHADOW = "/etc/shadow";

	private static final int PBKDF2_ITERATIONS = 65536;

	// ----------------------------------------------------------------- user IDs

	/** the form a user ID is stored and compared in: trimmed, without a leading "\\" */
	public static String getNormalizedUserID(String uid) {
		if (uid == null)
			return "";
		String u = uid.trim();
		while (u.startsWith("\\"))
			u = u.substring(1);
		if (TWGEnvironment.isWindows())
			u = u.toUpperCase();
		return u;
	}

	/** the user ID as the accounts know it (Unix IDs have no domain part) */
	public static String getFullyQualifiedUserName(String uid) {
		return getNormalizedUserID(uid);
	}

	private static boolean isUnix() {
		return !TWGEnvironment.isWindows() && !TWGEnvironment.isOS400() && new File(PASSWD).canRead();
	}

	/** the entries of /etc/passwd: name, password, uid, gid, gecos, home, shell */
	private static Vector readColonFile(String file) {
		Vector v = new Vector();
		try {
			BufferedReader r = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = r.readLine()) != null) {
					if (line.length() == 0 || line.startsWith("#"))
						continue;
					v.addElement(line.split(":", -1));
				}
			} finally {
				r.close();
			}
		} catch (IOException e) {
			// not readable: no entries
		}
		return v;
	}

	private static String[] passwdEntry(String uid) {
		if (!isUnix())
			return null;
		Vector v = readColonFile(PASSWD);
		for (int i = 0; i < v.size(); i++) {
			String[] e = (String[]) v.elementAt(i);
			if (e.length >= 7 && e[0].equals(uid))
				return e;
		}
		return null;
	}

	private static boolean isLogonAccount(String[] e) {
		try {
			int id = Integer.parseInt(e[2]);
			return id == 0 || (id >= 1000 && id < 65534);
		} catch (NumberFormatException x) {
			return false;
		}
	}

	/** the operating system's accounts that may log on (root and the ordinary users) */
	public static String[] getNativeUserIDs() {
		Vector ids = new Vector();
		if (isUnix()) {
			Vector v = readColonFile(PASSWD);
			for (int i = 0; i < v.size(); i++) {
				String[] e = (String[]) v.elementAt(i);
				if (e.length >= 7 && isLogonAccount(e) && !ids.contains(e[0]))
					ids.addElement(e[0]);
			}
		}
		return toArray(ids);
	}

	/** the native IDs that have been made inactive */
	public static String[] getInactiveNativeUserIDs() {
		Vector ids = new Vector();
		Properties p = loadAccounts();
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.startsWith("inactive.") && "true".equals(p.getProperty(k)))
				ids.addElement(k.substring(9));
		}
		return toArray(ids);
	}

	/** the native IDs whose access cannot be taken away: the super users */
	public static String[] getUnrevokableNativeUserIDs() {
		String[] all = getNativeUserIDs();
		Vector ids = new Vector();
		for (int i = 0; i < all.length; i++)
			if (isNativeSuperUser(all[i]))
				ids.addElement(all[i]);
		return toArray(ids);
	}

	/** makes a native ID active or inactive; false if it is not a native ID */
	public static synchronized boolean setNativeUserIDActive(String uid, boolean active) {
		String u = getNormalizedUserID(uid);
		if (passwdEntry(u) == null)
			return false;
		Properties p = loadAccounts();
		if (active)
			p.remove("inactive." + u);
		else
			p.setProperty("inactive." + u, "true");
		return saveAccounts(p);
	}

	/** the security domains whose accounts are listed: this system */
	public static String[] getSecurityDomainList() {
		return new String[] { systemName() };
	}

	private static String systemName() {
		ServiceNodeImplFactory f = ServiceNode.GetServiceNodeFactory();
		return (f != null) ? f.systemName() : new ServiceNodeLocalImplFactory().systemName();
	}

	/**
	 * Lists the native accounts of a domain: their IDs, full names, descriptions and "true" or
	 * "false" for super user, appended to the vectors. Only this system's domain has accounts.
	 */
	public static void getAllNativeAccountsInDomainWithDetails(String domain, Vector ids, Vector fullnames,
			Vector descriptions, Vector supers) {
		if (domain != null && domain.length() > 0 && !domain.equalsIgnoreCase(systemName()))
			return;
		String[] all = getNativeUserIDs();
		for (int i = 0; i < all.length; i++) {
			ids.addElement(all[i]);
			fullnames.addElement(getUserFullName(all[i]));
			descriptions.addElement(getUserDescription(all[i]));
			supers.addElement(isSuperUser(all[i]) ? "true" : "false");
		}
	}

	/** the full name of a native account (first field of its comment) */
	public static String getUserFullName(String uid) {
		String[] e = passwdEntry(getNormalizedUserID(uid));
		if (e == null)
			return "";
		int comma = e[4].indexOf(',');
		return (comma >= 0) ? e[4].substring(0, comma) : e[4];
	}

	/** the description of a native account (the rest of its comment) */
	public static String getUserDescription(String uid) {
		String[] e = passwdEntry(getNormalizedUserID(uid));
		if (e == null)
			return "";
		int comma = e[4].indexOf(',');
		return (comma >= 0) ? e[4].substring(comma + 1).replace(',', ' ').trim() : "";
	}

	/** the description of a group: the system keeps none, so its members are listed */
	public static String getGroupDescription(String group) {
		Vector v = readColonFile(GROUP);
		for (int i = 0; i < v.size(); i++) {
			String[] e = (String[]) v.elementAt(i);
			if (e.length >= 4 && e[0].equals(group))
				return e[3].replace(',', ' ');
		}
		return "";
	}

	/** true for root, the members of the super user group, and non-native super users */
	public static boolean isSuperUser(String uid) {
		String u = getNormalizedUserID(uid);
		if (isNonNative(u))
			return "true".equals(loadAccounts().getProperty("user." + u + ".super"));
		return isNativeSuperUser(u);
	}

	private static boolean isNativeSuperUser(String u) {
		String[] e = passwdEntry(u);
		if (e == null)
			return false;
		if (e[2].equals("0"))
			return true;
		Vector v = readColonFile(GROUP);
		for (int i = 0; i < v.size(); i++) {
			String[] g = (String[]) v.elementAt(i);
			if (g.length >= 4 && g[0].equals(SUPER_USER_GROUP)) {
				if (g[2].equals(e[3]))
					return true;
				String[] members = g[3].split(",");
				for (int j = 0; j < members.length; j++)
					if (members[j].trim().equals(u))
						return true;
			}
		}
		return false;
	}

	// ----------------------------------------------------------------- non-native accounts

	private static File accountsFile() {
		return new File(TWGEnvironment.getDataDirectory(), ACCOUNTS_FILE);
	}

	private static synchronized Properties loadAccounts() {
		Properties p = new Properties();
		File f = accountsFile();
		if (f.exists()) {
			try {
				FileInputStream in = new FileInputStream(f);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				TWGRas.error(4L, "UserIDSecurity: cannot read " + f + ": " + e);
			}
		}
		return p;
	}

	private static synchronized boolean saveAccounts(Properties p) {
		File f = accountsFile();
		try {
			if (!f.exists())
				FileSysFuncs.createOwnerOnlyFile(f);
			FileOutputStream out = new FileOutputStream(f);
			try {
				p.store(out, "accounts");
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			TWGRas.error(4L, "UserIDSecurity: cannot write " + f + ": " + e);
			return false;
		}
	}

	private static boolean isNonNative(String u) {
		return loadAccounts().getProperty("user." + u + ".pwd") != null;
	}

	public static String[] getNonNativeUserIDs() {
		Vector ids = new Vector();
		Properties p = loadAccounts();
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.startsWith("user.") && k.endsWith(".pwd"))
				ids.addElement(k.substring(5, k.length() - 4));
		}
		return toArray(ids);
	}

	/** adds an account of this product; false if the ID exists (native or not) or is empty */
	public static synchronized boolean addNonNativeUserID(String uid, String password, boolean superuser) {
		String u = getNormalizedUserID(uid);
		if (u.length() == 0 || u.indexOf('=') >= 0 || u.indexOf(':') >= 0 || passwdEntry(u) != null)
			return false;
		Properties p = loadAccounts();
		if (p.getProperty("user." + u + ".pwd") != null)
			return false;
		p.setProperty("user." + u + ".pwd", hashPassword(password));
		p.setProperty("user." + u + ".super", superuser ? "true" : "false");
		return saveAccounts(p);
	}

	public static synchronized boolean removeNonNativeUserID(String uid) {
		String u = getNormalizedUserID(uid);
		Properties p = loadAccounts();
		if (p.remove("user." + u + ".pwd") == null)
			return false;
		p.remove("user." + u + ".super");
		return saveAccounts(p);
	}

	public static synchronized boolean updateNonNativeUserIDPassword(String uid, String password) {
		String u = getNormalizedUserID(uid);
		Properties p = loadAccounts();
		if (p.getProperty("user." + u + ".pwd") == null)
			return false;
		p.setProperty("user." + u + ".pwd", hashPassword(password));
		return saveAccounts(p);
	}

	public static synchronized boolean setNonNativeSuperUser(String uid, boolean superuser) {
		String u = getNormalizedUserID(uid);
		Properties p = loadAccounts();
		if (p.getProperty("user." + u + ".pwd") == null)
			return false;
		p.setProperty("user." + u + ".super", superuser ? "true" : "false");
		return saveAccounts(p);
	}

	private static String hashPassword(String password) {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return "pbkdf2$" + PBKDF2_ITERATIONS + "$" + hex(salt) + "$" + hex(pbkdf2(password, salt, PBKDF2_ITERATIONS));
	}

	private static byte[] pbkdf2(String password, byte[] salt, int iterations) {
		try {
			PBEKeySpec spec = new PBEKeySpec((password == null ? "" : password).toCharArray(), salt, iterations, 256);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		} catch (Exception e) {
			throw new IllegalStateException("PBKDF2 not available: " + e);
		}
	}

	private static boolean checkStoredHash(String stored, String password) {
		String[] f = stored.split("\\$");
		if (f.length != 4 || !f[0].equals("pbkdf2"))
			return false;
		try {
			byte[] want = unhex(f[3]);
			byte[] got = pbkdf2(password, unhex(f[2]), Integer.parseInt(f[1]));
			return MessageDigest.isEqual(want, got);
		} catch (RuntimeException e) {
			return false;
		}
	}

	// ----------------------------------------------------------------- logon check

	/**
	 * Checks a logon and grants privileges: a super user gets every privilege requested, other
	 * users none.
	 *
	 * @param requested the privileges asked for
	 * @param granted   receives the privileges granted
	 */
	public static int validateUserIDPassword(String uid, String password, StringValueSet requested,
			StringValueSet granted) throws TWGBadUserIDException, TWGBadPasswordException {
		int rc = validateUserIDPassword(uid, password);
		if (rc == LOGON_OK_SUPER_USER && requested != null && granted != null)
			granted.InsertSet(requested);
		return rc;
	}

	public static int validateUserIDPassword(String uid, String password) throws TWGBadUserIDException,
			TWGBadPasswordException {
		return validateUserIDPassword(new StringBuffer(uid == null ? "" : uid), password);
	}

	/**
	 * Checks a logon.
	 *
	 * @param uid the user ID; replaced with its normalized form
	 * @return {@link #LOGON_OK}, or {@link #LOGON_OK_SUPER_USER} for a super user
	 */
	public static int validateUserIDPassword(StringBuffer uid, String password) throws TWGBadUserIDException,
			TWGBadPasswordException {
		String u = getNormalizedUserID(uid.toString());
		uid.setLength(0);
		uid.append(u);
		if (u.length() == 0)
			throw new TWGBadUserIDException("Empty user ID");
		Properties acc = loadAccounts();
		String stored = acc.getProperty("user." + u + ".pwd");
		if (stored != null) {
			if (!checkStoredHash(stored, password))
				throw new TWGBadPasswordException("Bad password for " + u);
			return "true".equals(acc.getProperty("user." + u + ".super")) ? LOGON_OK_SUPER_USER : LOGON_OK;
		}
		String[] e = passwdEntry(u);
		if (e == null || !isLogonAccount(e))
			throw new TWGBadUserIDException("Unknown user ID " + u);
		if ("true".equals(acc.getProperty("inactive." + u)))
			throw new TWGDisabledUserIDException("User ID " + u + " is inactive");
		String[] sh = shadowEntry(u);
		String hash = (sh != null) ? sh[1] : e[1];
		if (hash.startsWith("!"))
			throw new TWGDisabledUserIDException("User ID " + u + " is locked");
		if (sh != null && passwordExpired(sh))
			throw new TWGExpiredPasswordException("Password of " + u + " has expired");
		if (!checkCrypt(hash, password))
			throw new TWGBadPasswordException("Password of " + u + " not valid or cannot be verified");
		return isNativeSuperUser(u) ? LOGON_OK_SUPER_USER : LOGON_OK;
	}

	private static String[] shadowEntry(String u) {
		Vector v = readColonFile(SHADOW);
		for (int i = 0; i < v.size(); i++) {
			String[] e = (String[]) v.elementAt(i);
			if (e.length >= 2 && e[0].equals(u))
				return e;
		}
		return null;
	}

	/** true if the shadow entry's last change plus its maximum age lies before today */
	private static boolean passwordExpired(String[] sh) {
		try {
			if (sh.length < 5 || sh[2].length() == 0 || sh[4].length() == 0)
				return false;
			long last = Long.parseLong(sh[2]);
			long max = Long.parseLong(sh[4]);
			if (last == 0)
				return true; // must be changed at next logon
			long today = System.currentTimeMillis() / 86400000L;
			return max >= 0 && max < 99999 && last + max < today;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** checks a password against a SHA-256 ("$5$") or SHA-512 ("$6$") crypt hash; other kinds fail */
	static boolean checkCrypt(String hash, String password) {
		if (password == null)
			return false;
		String alg;
		int len;
		if (hash.startsWith("$5$")) {
			alg = "SHA-256";
			len = 32;
		} else if (hash.startsWith("$6$")) {
			alg = "SHA-512";
			len = 64;
		} else {
			return false;
		}
		String[] f = hash.split("\\$");
		int rounds = 5000;
		int si = 2;
		boolean customRounds = false;
		if (f.length > 4 && f[2].startsWith("rounds=")) {
			try {
				rounds = Math.max(1000, Math.min(999999999, Integer.parseInt(f[2].substring(7))));
			} catch (NumberFormatException e) {
				return false;
			}
			si = 3;
			customRounds = true;
		}
		if (f.length != si + 2)
			return false;
		String salt = f[si];
		if (salt.length() > 16)
			salt = salt.substring(0, 16);
		try {
			String got = shaCrypt(alg, len, password.getBytes("UTF-8"), salt.getBytes("UTF-8"), rounds);
			String want = f[si + 1];
			return MessageDigest.isEqual(got.getBytes("ISO-8859-1"), want.getBytes("ISO-8859-1"));
		} catch (Exception e) {
			return false;
		}
	}

	/** the hash part of a SHA-crypt string (the published SHA-256/SHA-512 crypt algorithm) */
	private static String shaCrypt(String alg, int len, byte[] pw, byte[] salt, int rounds) throws Exception {
		MessageDigest b = MessageDigest.getInstance(alg);
		b.update(pw);
		b.update(salt);
		b.update(pw);
		byte[] bsum = b.digest();
		MessageDigest a = MessageDigest.getInstance(alg);
		a.update(pw);
		a.update(salt);
		int n;
		for (n = pw.length; n > len; n -= len)
			a.update(bsum, 0, len);
		a.update(bsum, 0, n);
		for (n = pw.length; n > 0; n >>= 1)
			a.update(((n & 1) != 0) ? bsum : pw);
		byte[] asum = a.digest();
		MessageDigest dp = MessageDigest.getInstance(alg);
		for (int i = 0; i < pw.length; i++)
			dp.update(pw);
		byte[] dpsum = dp.digest();
		byte[] p = new byte[pw.length];
		for (int i = 0; i < p.length; i++)
			p[i] = dpsum[i % len];
		MessageDigest ds = MessageDigest.getInstance(alg);
		for (int i = 0; i < 16 + (asum[0] & 0xFF); i++)
			ds.update(salt);
		byte[] dssum = ds.digest();
		byte[] s = new byte[salt.length];
		for (int i = 0; i < s.length; i++)
			s[i] = dssum[i % len];
		byte[] c = asum;
		for (int r = 0; r < rounds; r++) {
			MessageDigest cd = MessageDigest.getInstance(alg);
			cd.update(((r & 1) != 0) ? p : c);
			if (r % 3 != 0)
				cd.update(s);
			if (r % 7 != 0)
				cd.update(p);
			cd.update(((r & 1) != 0) ? c : p);
			c = cd.digest();
		}
		StringBuffer out = new StringBuffer();
		if (len == 32) {
			int[][] order = { { 0, 10, 20 }, { 21, 1, 11 }, { 12, 22, 2 }, { 3, 13, 23 }, { 24, 4, 14 },
					{ 15, 25, 5 }, { 6, 16, 26 }, { 27, 7, 17 }, { 18, 28, 8 }, { 9, 19, 29 } };
			for (int i = 0; i < order.length; i++)
				b64(out, c[order[i][0]], c[order[i][1]], c[order[i][2]], 4);
			b64(out, (byte) 0, c[31], c[30], 3);
		} else {
			for (int i = 0; i < 21; i++) {
				int x = i, y = i + 21, z = i + 42;
				if (i % 3 == 1)
					b64(out, c[y], c[z], c[x], 4);
				else if (i % 3 == 2)
					b64(out, c[z], c[x], c[y], 4);
				else
					b64(out, c[x], c[y], c[z], 4);
			}
			b64(out, (byte) 0, (byte) 0, c[63], 2);
		}
		return out.toString();
	}

	private static final String B64 = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	private static void b64(StringBuffer out, byte b2, byte b1, byte b0, int n) {
		int w = ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF);
		while (n-- > 0) {
			out.append(B64.charAt(w & 0x3F));
			w >>= 6;
		}
	}

	// ----------------------------------------------------------------- helpers

	private static String[] toArray(Vector v) {
		String[] s = new String[v.size()];
		v.copyInto(s);
		return s;
	}

	private static String hex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16));
			sb.append(Character.forDigit(b[i] & 0xF, 16));
		}
		return sb.toString();
	}

	private static byte[] unhex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
