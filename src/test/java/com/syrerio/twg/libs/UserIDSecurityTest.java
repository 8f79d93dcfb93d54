/*
 * Checks logon verification. checkCrypt matches a password against SHA-256 ($5$) and SHA-512 ($6$)
 * crypt hashes, including one with a rounds= setting, and returns false for the other forms tried.
 * The account test runs through the non-native account calls in order: add, validate, make super
 * user, change password, remove, validate again. It needs a data directory, creating twg.root
 * under a temporary directory when none is set. It removes the account first, so a leftover from
 * an earlier run cannot make the first add fail.
 */
package com.syrerio.twg.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Logon checks: OS password hashes that Java can verify, refusal of the ones it cannot, and the
 * product's own (non-native) accounts.
 */
public class UserIDSecurityTest {

	@Test
	public void shaCryptHashesAreVerifiedOthersRefused() {
		// hashes made with "openssl passwd -6 / -5"
		assertTrue(UserIDSecurity.checkCrypt(
				"$6$saltsalt$TVLlQcbpFVof5W3Yz4DTP6gRstiNuHwwTt6GLc1E5n0U0aDehy0S5knV8wiOQSpT0Y77vwPZN.Pq.H91p5hVO1",
				"secret"));
		assertTrue(UserIDSecurity.checkCrypt("$5$abcd$BgCbKzckrgGdFcL/gWllSOkKJCXQV5rwJeTh9xnsJ1D", "secret"));
		assertTrue(UserIDSecurity.checkCrypt(
				"$6$rounds=6000$xy$NVqrgwnK1Ob3pl0QFZN7SW/cW9kWeiBs1F57eJaYUtpvTwa8dMgGiP/daMshEv/DJFMqVk43Q2JGcMPFoupxu/",
				"secret"));
		// The same hash with a password differing only in case is refused, so the match is exact.
		assertFalse(UserIDSecurity.checkCrypt("$5$abcd$BgCbKzckrgGdFcL/gWllSOkKJCXQV5rwJeTh9xnsJ1D", "Secret"));
		// yescrypt, MD5 crypt, locked and empty entries cannot be verified here: refused
		assertFalse(UserIDSecurity.checkCrypt("$y$j9T$abc$def", "secret"));
		assertFalse(UserIDSecurity.checkCrypt("$1$abcd$xxxxxxxxxxxxxxxxxxxxxx", "secret"));
		assertFalse(UserIDSecurity.checkCrypt("*", "secret"));
		// An empty hash is refused even with an empty password.
		assertFalse(UserIDSecurity.checkCrypt("", ""));
	}

	@Test
	public void nonNativeAccountsLogOnWithTheirPassword() throws Exception {
		// The root is set only when absent, so an already configured twg.root is kept.
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		// The result is ignored; this only clears a leftover account so that the next add returns
		// true.
		UserIDSecurity.removeNonNativeUserID("opal");
		{
			assertTrue(UserIDSecurity.addNonNativeUserID("opal", "pw1", false));
			// A second add under the same name returns false and keeps the first password, as the
			// following check shows.
			assertFalse(UserIDSecurity.addNonNativeUserID("opal", "pw2", false));
			assertEquals(UserIDSecurity.LOGON_OK, UserIDSecurity.validateUserIDPassword("opal", "pw1"));
			// A wrong password throws TWGBadPasswordException instead of returning a code.
			try {
				UserIDSecurity.validateUserIDPassword("opal", "pw2");
				fail("wrong password accepted");
			} catch (TWGBadPasswordException e) {
				// expected
			}
			// The super-user flag changes the code that validation returns.
			assertTrue(UserIDSecurity.setNonNativeSuperUser("opal", true));
			assertEquals(UserIDSecurity.LOGON_OK_SUPER_USER, UserIDSecurity.validateUserIDPassword("opal", "pw1"));
			// A new password keeps the account's super-user status.
			assertTrue(UserIDSecurity.updateNonNativeUserIDPassword("opal", "pw2"));
			assertEquals(UserIDSecurity.LOGON_OK_SUPER_USER, UserIDSecurity.validateUserIDPassword("opal", "pw2"));
			assertTrue(UserIDSecurity.removeNonNativeUserID("opal"));
			// A removed account throws TWGBadUserIDException, which is a different exception from
			// the one a wrong password throws.
			try {
				UserIDSecurity.validateUserIDPassword("opal", "pw2");
				fail("removed account accepted");
			} catch (TWGBadUserIDException e) {
				// expected
			}
		}
	}
}
