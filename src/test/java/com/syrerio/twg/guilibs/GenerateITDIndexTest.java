package com.syrerio.twg.guilibs;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

public class GenerateITDIndexTest {

    /** Each letter's heading in the help index closes where the browser sees it, before the entries. */
    @Test
    public void helpIndexClosesEachLetterHeading() throws Exception {
        File dir = Files.createTempDirectory("index").toFile();
        File idx = new File(dir, "main.idx");
        try {
            FileWriter w = new FileWriter(idx);
            w.write("index.nls_bundle=com.syrerio.twg.console.IndexNLS\n"
                    + "index.help.title=index.help.title\nindex.help.title2=index.help.title2\n"
                    + "index.1.label=Alpha\nindex.1.link=alpha.html\nindex.2.label=Beta\nindex.2.link=beta.html\n");
            w.close();
            StringWriter out = new StringWriter();
            new GenerateITDIndex(Locale.ENGLISH, dir.getPath()).generate(out);
            String shown = out.toString().replaceAll("(?s)<!--.*?-->", "");
            assertEquals(shown, 2, shown.split("</H2>", -1).length - 1);
        } finally {
            idx.delete();
            dir.delete();
        }
    }
}
