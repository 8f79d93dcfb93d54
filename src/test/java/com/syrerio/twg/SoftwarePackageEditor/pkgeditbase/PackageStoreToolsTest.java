package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.TWGCurrentVersionProperties;
import com.syrerio.twg.util.Registry;

/**
 * The package store's command-line tools: TWGFilePackContext, which packs a package definition
 * (.fp) into its block (.blk) beside it, stops at the licence step in an installation; and
 * DelSwPkgFiles empties the package store that the installation's CurrentVersion settings name,
 * keeping other files.
 */
public class PackageStoreToolsTest {

	@Test
	public void packingInAnInstallationStopsAtTheLicenceStep() throws Exception {
		File root = Files.createTempDirectory("spetool").toFile();
		new File(root, "log").mkdirs();
		new File(root, "bin").mkdirs();
		Files.write(new File(root, "bin/setup.sh").toPath(), "echo hi\n".getBytes("UTF-8"));
		TWGPackageDefinition def = new TWGPackageDefinition();
		def.addFile(new File(root, "bin/setup.sh").getPath(), "/opt/editor/bin/setup.sh");
		File fp = new File(root, "Editor.fp");
		Files.write(fp.toPath(), def.toString().getBytes("UTF-8"));
		File out = new File(root, "out.txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, TWGFilePackContext.class.getName(), fp.getPath());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// its log names the product's OEM id, which the licence file holds
		assertTrue(got, got.contains("java.io.IOException: Product limitation file missing"));
		assertEquals(0, new File(root, "Editor.blk").length());
	}

	@Test
	public void deletingThePackagesLeavesOtherFiles() throws Exception {
		File root = Files.createTempDirectory("spedel").toFile();
		File store = new File(root, "store");
		store.mkdirs();
		for (String f : new String[] { "a.fp", "a.blk", "b.xml", "c.jar", ".keep.fp", "notes.txt" })
			Files.write(new File(store, f).toPath(), new byte[] { 1 });
		new File(root, "data").mkdirs();
		Files.write(new File(root, "data/CurrentVersion.prop").toPath(), ("SwDistPk=" + store.getPath() + "\n").getBytes("UTF-8"));
		File out = new File(root, "out.txt");
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, PackageStoreToolsTest.class.getName());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertEquals(got, 0, p.exitValue());
		String[] left = store.list();
		Arrays.sort(left);
		assertEquals(got, Arrays.asList(".keep.fp", "notes.txt"), Arrays.asList(left));
	}

	@Test
	public void aDefinitionReadBackKeepsItsFilesAndTime() throws Exception {
		TWGPackageDefinition def = new TWGPackageDefinition();
		def.keywords.put("default_mtime", "0315143099");
		def.addFile("/src/setup.sh", "/opt/editor/setup.sh");
		def.addFile("/src/readme.txt", "/opt/editor/readme.txt");
		String text = def.toString();
		// a blank line in the header and one in the file list, as a hand-edited definition has
		int list = text.indexOf("%\n") + 2;
		text = text.replaceFirst("\n", "\n\n").substring(0, list + 1) + text.substring(list).replaceFirst("\n", "\n\n");
		TWGPackageDefinition back = new TWGPackageDefinition(text);
		assertEquals(2, back.getFiles().size());
		assertEquals("0315143099", back.keywords.getStringValue("default_mtime"));
	}

	@Test
	public void aRelativeEntryIsPackedFromItsSourceFolder() throws Exception {
		File root = Files.createTempDirectory("spesrc").toFile();
		new File(root, "bin").mkdirs();
		Files.write(new File(root, "bin/setup.sh").toPath(), "echo hi\n".getBytes("UTF-8"));
		String text = new TWGPackageDefinition().toString().replaceFirst("%\n",
				"%\nbin/setup.sh s=" + root.getPath() + " d=/opt/editor/bin/setup.sh\n");
		ByteArrayOutputStream blk = new ByteArrayOutputStream();
		TWGFilePackContext fpc = new TWGFilePackContext(new ByteArrayInputStream(text.getBytes("UTF-8")), blk, "Editor.fp");
		assertEquals(TWGFilePackContext.FP_SUCCESS, fpc.fp_operation());
		assertTrue(blk.toString("UTF-8").contains("echo hi"));
	}

	@Test
	public void aVersionTwoSignatureIsRead() throws Exception {
		TWGFilePackContext fpc = new TWGFilePackContext(new ByteArrayInputStream("\n#*TFP-2\n".getBytes("UTF-8")),
				new ByteArrayOutputStream(), "Editor.fp");
		assertEquals(1, fpc.read_signature());
	}

	/** An installation's start sets the CurrentVersion values, then the uninstall runs the tool. */
	public static void main(String[] args) throws Exception {
		Registry.initialize();
		TWGCurrentVersionProperties.initialize();
		DelSwPkgFiles.main(args);
	}
}
