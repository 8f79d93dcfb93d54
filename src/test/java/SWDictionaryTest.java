import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;

/**
 * The software dictionary tools, run as programs in an installation root: SWDictionaryWriter
 * builds a binary .sid dictionary from an edited properties file, and SWDictionaryReader exports
 * it back to properties; a later import adds entries to those already in the dictionary. An entry
 * that can't be imported is reported and the others are written.
 */
public class SWDictionaryTest {

	private final File root;

	public SWDictionaryTest() throws Exception {
		root = Files.createTempDirectory("twgsid").toFile();
	}

	private String run(String tool, String... args) throws Exception {
		File out = File.createTempFile("tool", ".txt", root);
		Process p = ServerBehindGate.java(root, 0, out, tool, args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8") + "rc=" + p.exitValue();
	}

	private void entry(String file, int n, String name, String exe) throws Exception {
		String text = n + ".ENTRY.NAME=" + name + "\n" + n + ".ENTRY.VENDOR=Example Corp\n" + n + ".ENTRY.VERSION=2\n"
				+ n + ".ENTRY.REVISION=4\n" + n + ".ENTRY.ID=0\n" + n + ".ENTRY.APPLICATION_TYPE=7\n" + n
				+ ".ENTRY.DESCRIPTION_TYPE=0\n" + n + ".ENTRY.FILENAME.1=" + exe + "\n"
				+ "ROOT.DICTIONARY_NAME=Site dictionary\nROOT.DICTIONARY_ID=1A2B\n";
		Files.write(new File(root, file).toPath(), text.getBytes("ISO-8859-1"));
	}

	@Test
	public void propertiesAreImportedIntoTheDictionaryAndExportedBack() throws Exception {
		String sid = new File(root, "data/site.sid").getPath();
		entry("web.properties", 1, "Web Server", "httpd");
		assertTrue(run("SWDictionaryWriter", "web.properties", "-d", root.getPath(), "-new", "-dict", sid).endsWith("rc=0"));
		entry("mail.properties", 1, "Mail Server", "smtpd");
		run("SWDictionaryWriter", "mail.properties", "-d", root.getPath(), "-dict", sid);
		// the dictionary was backed up before the second import changed it
		assertTrue(new File(sid + "_1").exists());

		assertTrue(run("SWDictionaryReader", "site.properties", "-dict", sid, "-d", root.getPath()).contains("Done!"));
		String text = new String(Files.readAllBytes(new File(root, "site.properties").toPath()), "ISO-8859-1");
		assertTrue(text, text.contains("ROOT.DICTIONARY_NAME=Site dictionary\n") && text.contains("ROOT.DICTIONARY_ID=1a2b\n"));
		for (String s : new String[] { "ENTRY.NAME=Web Server\n", "ENTRY.FILENAME.1=httpd\n", "ENTRY.NAME=Mail Server\n",
				"ENTRY.FILENAME.1=smtpd\n", "ENTRY.VENDOR=Example Corp\n", "ENTRY.APPLICATION_TYPE=7\n" })
			assertTrue(s + text, text.contains(s));
	}

	@Test
	public void anImportSortingBeforeTheDictionaryIsMergedWithItsOnlyDate() throws Exception {
		String sid = new File(root, "data/late.sid").getPath();
		entry("mail.properties", 1, "Mail Server", "smtpd");
		run("SWDictionaryWriter", "mail.properties", "-d", root.getPath(), "-new", "-dict", sid);
		// the web entry's key sorts before the mail entry's; its file gives a minimum date alone
		String date = DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(2004, 5, 15).getTime());
		entry("web.properties", 1, "Web Server", "httpd");
		Files.write(new File(root, "web.properties").toPath(), ("1.ENTRY.MIN_DATE.1=" + date + "\n").getBytes("ISO-8859-1"),
				StandardOpenOption.APPEND);
		String out = run("SWDictionaryWriter", "web.properties", "-d", root.getPath(), "-dict", sid);
		assertTrue(out, out.endsWith("rc=0"));

		run("SWDictionaryReader", "late.properties", "-dict", sid, "-d", root.getPath());
		String text = new String(Files.readAllBytes(new File(root, "late.properties").toPath()), "ISO-8859-1");
		assertTrue(text, text.contains("ENTRY.NAME=Web Server\n") && text.contains("ENTRY.MIN_DATE.1=" + date + "\n"));
	}

	@Test
	public void badEntriesAreReportedAndTheRestIsWrittenAsGiven() throws Exception {
		String sid = new File(root, "data/csd.sid").getPath();
		entry("csd.properties", 1, "Web Server", "httpd");
		String more = "2.ENTRY.NAME=No files\n2.ENTRY.DESCRIPTION_TYPE=0\n3.ENTRY.NAME=Odd type\n3.ENTRY.DESCRIPTION_TYPE=5\n"
				+ "4.ENTRY.NAME=Base OS\n4.ENTRY.DESCRIPTION_TYPE=1\n4.ENTRY.EXTENSION=OS\n4.ENTRY.COMPONENT_ID=COMP1\n";
		Files.write(new File(root, "csd.properties").toPath(), more.getBytes("ISO-8859-1"), StandardOpenOption.APPEND);
		String out = run("SWDictionaryWriter", "csd.properties", "-d", root.getPath(), "-new", "-dict", sid);
		// each bad entry is reported once, not once for each of its keys
		assertTrue(out, once(out, "specified for entry #2.") && once(out, "DESCRIPTION_TYPE is not valid (entry #3).")
				&& out.endsWith("rc=0"));

		run("SWDictionaryReader", "csd.properties", "-dict", sid, "-d", root.getPath());
		String text = new String(Files.readAllBytes(new File(root, "csd.properties").toPath()), "ISO-8859-1");
		for (String s : new String[] { "ENTRY.NAME=Web Server\n", "ENTRY.NAME=Base OS\n", "ENTRY.EXTENSION=OS\n", "ENTRY.COMPONENT_ID=COMP1\n" })
			assertTrue(s + text, text.contains(s));
	}

	@Test
	public void everyEntryOfASignatureFileIsImported() throws Exception {
		String sid = new File(root, "data/sigs.sid").getPath();
		entry("base.properties", 1, "Base", "base");
		run("SWDictionaryWriter", "base.properties", "-d", root.getPath(), "-new", "-dict", sid);
		// the first line is an entry, and the last one leaves its version to a line that never comes
		Files.write(new File(root, "sigs.ini").toPath(),
				"<I>,httpd,1234,Web Server,2\n<I>,smtpd,99,Mail Server\n".getBytes("ISO-8859-1"));
		String out = run("SWDictionaryWriter", "sigs.ini", "-d", root.getPath(), "-dict", sid);
		assertTrue(out, out.endsWith("rc=0"));

		run("SWDictionaryReader", "sigs.properties", "-dict", sid, "-d", root.getPath());
		String text = new String(Files.readAllBytes(new File(root, "sigs.properties").toPath()), "ISO-8859-1");
		assertTrue(text, text.contains("ENTRY.NAME=Web Server\n") && text.contains("ENTRY.NAME=Mail Server\n"));
	}

	private static boolean once(String text, String part) {
		return text.indexOf(part) >= 0 && text.indexOf(part) == text.lastIndexOf(part);
	}

	@Test
	public void badCommandLinesAreRefused() throws Exception {
		String out = run("SWDictionaryReader", "a.properties", "b.properties");
		assertTrue(out, out.contains("Unknown option b.properties") && out.endsWith("rc=1"));
		assertTrue(run("SWDictionaryWriter", "-dict").endsWith("rc=1"));
		// nothing to import
		assertTrue(run("SWDictionaryWriter", "-new").endsWith("rc=1"));
	}
}
