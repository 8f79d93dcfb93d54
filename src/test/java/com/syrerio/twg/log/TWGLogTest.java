package com.syrerio.twg.log;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.libs.TWGEnvironment;

/**
 * A job's log is written by the server and read back by the log viewer: messages in order,
 * bundle messages and definitions put together for the reader, a reader going on after the last
 * message it took.
 */
public class TWGLogTest {

	@BeforeClass
	public static void root() throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
	}

	@Test
	public void jobLogIsReadBackInTheReadersLocale() throws Exception {
		TWGLog log = new TWGLog("JobTest", true);
		log.openDefine();
		log.define("subtaskActivationLabel", "Inventory");
		log.closeDefine();
		log.write("#com.syrerio.twg.log.TWGLogResources:jobActCreated|Nightly", 4L, 1, 0);
		log.writeNLS(null, "subtaskActivation", 200, 12);
		log.write("plain text", 1L, 100, 0);
		log.close();

		File file = new File(TWGEnvironment.getDataDirectory(), "JobTest.log");
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		TWGLogMsg first = new TWGLogMsg(raf);
		long secondAt = raf.getFilePointer();
		TWGLogMsg second = new TWGLogMsg(raf);

		// a reader that took the second message goes on with the third
		TWGLogMsg.checkLocation(raf, secondAt, second.timeStamp().getTime());
		assertEquals("plain text", new TWGLogMsg(raf).text());
		raf.close();

		Properties defs = new Properties();
		defs.setProperty("subtaskActivationLabel", "Inventory");
		ByteArrayInputStream in = new ByteArrayInputStream(concat(first.toByteArray(), second.toByteArray()));
		TWGLogMsg a = new TWGLogMsg(in, Locale.ENGLISH, defs);
		TWGLogMsg b = new TWGLogMsg(in, Locale.ENGLISH, defs);
		assertEquals("Job \"Nightly\" activated.", a.text());
		assertEquals("Subtask \"Inventory\" activated.", b.text());
		assertEquals(200, b.level());
		assertEquals(12, b.correlator());
		assertEquals(0, in.available());

		String defsText = new String(Files.readAllBytes(new File(TWGEnvironment.getDataDirectory(), "JobTest.def").toPath()), "UTF-8");
		assertEquals("subtaskActivationLabel = Inventory\n", defsText);

		TWGLog.delete("JobTest");
		assertEquals(false, file.exists());
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = new byte[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
