package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * TWGClasspathBuilder, the program a start script runs to get the class path of an installation:
 * the product's own jars in their order, between the jars that the extension files ask to
 * prepend and to append.
 */
public class ClasspathBuilderTest {

	@Test
	public void extensionJarsGoAroundTheProductsJars() throws Exception {
		File root = Files.createTempDirectory("twgcp").toFile();
		File ext = new File(root, "classes/extensions");
		ext.mkdirs();
		Files.write(new File(ext, "Web.TWGExt").toPath(), ("twg.extension.classname=x.Web\n"
				+ "classpath.prepend.1=classes\\\\webfix.jar\nclasspath.append.1=lib/web.jar\n"
				+ "classpath.append.2=lib/web2.jar\nclasspath.append.4=lib/skipped.jar\n").getBytes("ISO-8859-1"));
		Files.write(new File(ext, "notes.txt").toPath(), "classpath.append.1=lib/no.jar\n".getBytes("ISO-8859-1"));
		File out = new File(root, "cp.txt");
		Process p = ServerBehindGate.java(root, 0, out, TWGClasspathBuilder.class.getName(), root.getPath());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String r = root.getPath() + "/";
		assertEquals("TWGClasspath=\"" + r + "classes/webfix.jar:" + r + "classfix:" + r + "classes:" + r
				+ "classes/DirLibs.jar:" + r + "classes/DirAgent.jar:" + r + "classes/DirUIL.jar:" + r
				+ "classes/Director.jar:" + r + "classes/cimcmn.jar:" + r + "classes/cimfac.jar:" + r
				+ "classes/pegclient.jar:" + r + "classes/lic.jar:" + r + "classes/licdir.jar:" + r
				+ "lib/ibmsnmp.jar:" + r + "lib/web.jar:" + r + "lib/web2.jar\"\n",
				new String(Files.readAllBytes(out.toPath()), "UTF-8"));
	}
}
