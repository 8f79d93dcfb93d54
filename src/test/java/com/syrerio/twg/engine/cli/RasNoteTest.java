package com.syrerio.twg.engine.cli;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;

/**
 * RasNote writes a note into the trace log of the installation, from its arguments or, without
 * them, line by line from its input until an empty line.
 */
public class RasNoteTest {

	@Test
	public void notesGoToTheTraceLog() throws Exception {
		File root = Files.createTempDirectory("twgnote").toFile();
		File out = new File(root, "out.txt");
		Process p = ServerBehindGate.java(root, 0, out, RasNote.class.getName(), "disk", "replaced");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		p = ServerBehindGate.java(root, 0, out, RasNote.class.getName());
		try (OutputStream in = p.getOutputStream()) {
			in.write("first typed note\nsecond typed note\n\nnot a note\n".getBytes("UTF-8"));
		}
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String log = new String(Files.readAllBytes(new File(root, "log/TWGRas.log").toPath()), "UTF-8");
		assertTrue(log, log.contains("[Note:] ERROR disk replaced \n"));
		assertTrue(log, log.contains("[Note:] ERROR first typed note\n") && log.contains("[Note:] ERROR second typed note\n"));
		assertTrue(log, log.contains("***********\n") && !log.contains("not a note"));
	}
}
