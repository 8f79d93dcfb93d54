/*
 * Exercises the CLI service in this JVM after ServerBehindGate.start and TWGCLIService.initialize.
 * Small bundle classes declare command methods, either in the six-parameter form or, for
 * ICliBundle, in the older three-parameter form, and are registered under bundle names. One test
 * probes name claiming through registerBundle and validateCommand. The other runs commands through
 * the queue: each Element subclasses the queue element, and its executionComplete hands the result
 * to the thread waiting in run. Both tests share the service's static registrations; the reports
 * and old bundles come from @BeforeClass, and charts is added partway through the first test.
 */
package com.syrerio.twg.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.cli.ICliBundle;

/**
 * The rules of the CLI service that every dircli command goes through: how bundles claim command
 * names (priority names are reserved, a name two bundles share is reachable only with its bundle
 * name, legacy commands never without it) and how a queued command's return code is kept.
 */
public class CLIServiceRulesTest {

	/**
	 * lsreport's return code follows its argument count: none gives 0, one gives 4, two or more
	 * give 30; a first argument of "fail" throws before anything is written.
	 * returnCodesOfQueuedCommands uses every branch.
	 */
	public static class Reports implements TWGCLIBundle {
		public int lsreport(Locale l, String[] args, String[] files, Writer out, Writer err, Reader in) throws IOException {
			if (args.length > 0 && args[0].equals("fail"))
				throw new IllegalStateException("no reports");
			out.write("reports " + args.length);
			return args.length == 0 ? 0 : args.length == 1 ? 4 : 30;
		}

		public int ShowAll(Locale l, String[] args, String[] files, Writer out, Writer err, Reader in) {
			return 0;
		}
	}

	public static class Charts implements TWGCLIBundle {
		public int lsreport(Locale l, String[] args, String[] files, Writer out, Writer err, Reader in) {
			return 0;
		}
	}

	/**
	 * Claims lsgp, a name the service reserves, so registering it throws
	 * ReservedNameSpaceException in the loop below.
	 */
	public static class GroupTaker implements TWGCLIBundle {
		public int lsgp(Locale l, String[] args, String[] files, Writer out, Writer err, Reader in) {
			return 0;
		}
	}

	/**
	 * Its only method lacks the six-parameter command form, and registering it returns false.
	 */
	public static class Nothing implements TWGCLIBundle {
		public int wrongForm(Locale l, String[] args, Writer out) {
			return 0;
		}
	}

	/**
	 * The three-parameter form marks a legacy bundle; chart writes its argument count and always
	 * returns 4.
	 */
	public static class Old implements ICliBundle {
		public int chart(Locale l, String[] args, Writer out) throws IOException {
			out.write("chart " + args.length);
			return 4;
		}
	}

	@BeforeClass
	public static void service() throws Exception {
		ServerBehindGate.start();
		TWGCLIService.initialize();
		assertTrue(TWGCLIService.registerBundle("reports", new Reports()));
		assertTrue(TWGCLIService.registerBundle("old", new Old()));
	}

	@Test
	public void bundlesClaimCommandNames() throws Exception {
		assertTrue(TWGCLIService.validateCommand("ShowAll"));
		assertFalse(TWGCLIService.validateCommand("showall"));
		assertTrue(TWGCLIService.validateCommand("showall", false));
		assertTrue(TWGCLIService.validateCommand("reports", "ShowAll"));
		assertFalse(TWGCLIService.validateCommand("Reports", "ShowAll"));
		// a legacy command needs its bundle name, in any case
		assertFalse(TWGCLIService.validateCommand("chart"));
		assertTrue(TWGCLIService.validateCommand("OLD", "Chart"));
		assertTrue(TWGCLIService.isLegacy("old", "chart"));

		// a name two bundles share loses its direct form
		assertTrue(TWGCLIService.validateCommand("lsreport"));
		// From here on lsreport exists in two bundles, reports and charts, so only the
		// two-argument form reaches it.
		assertTrue(TWGCLIService.registerBundle("charts", new Charts()));
		assertFalse(TWGCLIService.validateCommand("lsreport"));
		assertTrue(TWGCLIService.validateCommand("charts", "lsreport"));
		assertTrue(TWGCLIService.validateCommand("reports", "lsreport"));

		// Each registration must throw ReservedNameSpaceException: lsgp is reserved, and "reports"
		// is already taken. If no exception is thrown, fail raises an AssertionError, which the
		// catch does not swallow.
		for (Object[] taken : new Object[][] { { "taker", new GroupTaker() }, { "reports", new Charts() } })
			try {
				TWGCLIService.registerBundle((String) taken[0], (TWGCLIBundle) taken[1]);
				fail("registered " + taken[0]);
			} catch (ReservedNameSpaceException e) {
			}
		assertFalse(TWGCLIService.registerBundle("nothing", new Nothing()));
		assertFalse(TWGCLIService.registerBundle(null, new Reports()));
	}

	/**
	 * The one-slot queue takes the single completion the service reports; run waits up to 30
	 * seconds for it and returns -1 if nothing arrives.
	 */
	private static final class Element extends TWGCLIQueueElement {
		final BlockingQueue<Integer> rc = new ArrayBlockingQueue<Integer>(1);

		Element(String bundle, String cmd, String... args) {
			super("root", bundle, cmd, args, new String[0], Locale.ENGLISH, "UTF-8", new StringWriter(),
					new StringWriter(), new StringReader(""));
		}

		@Override
		public void executionComplete(int result) {
			rc.add(result);
		}

		int run() throws InterruptedException {
			TWGCLIService.enqueue(this);
			Integer r = rc.poll(30, TimeUnit.SECONDS);
			return r == null ? -1 : r;
		}
	}

	@Test
	public void returnCodesOfQueuedCommands() throws Exception {
		Element ok = new Element("reports", "lsreport");
		assertEquals(0, ok.run());
		assertEquals("reports 0", ok.getStdout().toString());
		// 2 to 9 are the service's own codes: a command's one becomes 8, with a message
		Element reserved = new Element("reports", "LSREPORT", "a");
		// LSREPORT gets one argument and returns 4, which falls in the service's range, so the
		// caller sees 8.
		assertEquals(8, reserved.run());
		assertTrue(reserved.getStderr().toString().length() > 0);
		// Two arguments return 30, outside that range, so the code comes back unchanged.
		assertEquals(30, new Element("reports", "lsreport", "a", "b").run());
		// a legacy command keeps any code and writes errors to its output
		assertEquals(4, new Element("old", "chart").run());
		// The IllegalStateException thrown for "fail" is reported as 125, with a message on
		// stderr.
		Element failed = new Element("reports", "lsreport", "fail");
		assertEquals(125, failed.run());
		assertTrue(failed.getStderr().toString().length() > 0);
	}
}
