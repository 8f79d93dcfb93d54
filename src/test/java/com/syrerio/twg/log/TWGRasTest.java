package com.syrerio.twg.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.TWGEnvironment;

/**
 * Service tracing: a component's trace lines are written only while its mask bit is on (and
 * the H forms only at the high level); errors always are.
 */
public class TWGRasTest {

	@BeforeClass
	public static void root() throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
	}

	@AfterClass
	public static void end() {
		System.clearProperty("twg.ras.mask");
		TWGRas.terminate();
	}

	private static String trace(String name) throws Exception {
		File f = new File(TWGEnvironment.getLogDirectory(), name + ".log");
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}

	@Test
	public void traceMaskOffWritesNothing() throws Exception {
		new File(TWGEnvironment.getLogDirectory(), "RasTestOff.log").delete();   // a run before may have left it
		System.setProperty("twg.ras.mask", "0x40000");   // software distribution only
		TWGRas.initialize("RasTestOff", 4);              // the setting wins over the program's mask
		assertTrue(TWGRas.isTraceSW_DIST);
		assertFalse(TWGRas.isTraceENGINE);

		TWGRas.debug(4L, "engine line");
		TWGRas.entry(128L, "alerts line");
		TWGRas.dump(4L, "engine dump", new byte[] {1, 2}, 2);
		TWGRas.debugH(262144L, "detail line");           // high level is off
		assertEquals("", trace("RasTestOff"));

		TWGRas.entry(262144L, "TWGSwDistServer.main.");
		TWGRas.error(4L, "engine error", new Exception("boom"));
		String text = trace("RasTestOff");
		assertTrue(text.contains("ENTRY TWGSwDistServer.main."));
		assertTrue(text.contains("ERROR engine error"));
		assertTrue(text.contains("java.lang.Exception: boom"));
		assertFalse(text.contains("engine line"));
	}

	@Test
	public void programMaskAppliesWithoutSetting() throws Exception {
		System.clearProperty("twg.ras.mask");
		TWGRas.initialize("RasTestServer", 4);
		assertTrue(TWGRas.isDebugEnabled(4L));
		assertFalse(TWGRas.isDebugEnabledH(4L));
		TWGRas.enableComponent(32L);
		TWGRas.enableDebug();
		assertTrue(TWGRas.isTracePROCESS_MGR);
		TWGRas.debugH(32L, "procman detail");
		TWGRas.dump(4L, "packet", "AB".getBytes(), 2);
		String text = trace("RasTestServer");
		assertTrue(text.contains("procman detail"));
		assertTrue(text.contains("41 42"));
	}
}
