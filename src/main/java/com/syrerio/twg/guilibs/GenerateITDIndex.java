/*
 * Writes an HTML 3.2 help index, declared as UTF-8, by overriding the header, footer, section
 * banner and index entry hooks of GenerateIndex. generateHeader writes the page head and title,
 * then one link per character of the section list. It also stores that list in sectlist.
 * generateIndexSection looks each section character up in sectlist to build its anchor, so the
 * header must be written before any section. The padding and separator strings chosen in the
 * header are reused by every later banner and entry.
 */
package com.syrerio.twg.guilibs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.swing.JLabel;

public class GenerateITDIndex extends GenerateIndex {
	/**
	 * Also returned by getJavaEncoding, so the charset written in the header's META tag is always
	 * this value.
	 */
	public static final String CHAR_SET = "utf-8";

  /**
   * Padding placed around each section letter, and repeated before index entries to indent them.
   * The header may replace it with a hyphen.
   */
  private String non_sp_blank = "&nbsp;";
  private String non_sp_sep = "&nbsp;";
  private String index_title = null;

  private String sectlist;

	public GenerateITDIndex(Locale loc, String ind_dir) {
            super (loc, ind_dir);
   }

  public void generateHeader(Writer out) throws IOException  {
    int fontSize = new JLabel().getFont().getSize();

    // The title uses a larger HTML font for large Swing fonts; links are one size smaller.
    int titleSize = 6;
    if (fontSize > 20)
      titleSize = 7;
    // Example: a Swing label font of size 24 gives a title size of 7 and a link size of 6, while
    // size 12 gives 6 and 5.
    int linkSize = titleSize - 1;

    out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">\r\n");
    out.write("<HTML>\r\n");
    out.write("<HEAD>\r\n");
    out.write("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=");
    out.write(getJavaEncoding());
    out.write("\">\r\n");
    out.write("<TITLE>");
    cookedWrite(out, getIndexProperty("index.help.title"));
    out.write("</TITLE>\r\n");
    out.write("</HEAD>\r\n");
    out.write("<BODY>\r\n\r\n");

    out.write("<font size="+titleSize + "><b>\r\n");
    out.write("<A NAME=\"Index\"></A>\r\n");
    cookedWrite(out, getProductIndexTitle());
    out.write("</b></font>\r\n\r\n");



    // For Traditional Chinese on Windows NT, use plain separators instead of
    // non-breaking spaces.
    Locale loc = getLocale();
    if (loc.getLanguage().equals("zh") && loc.getCountry().equals("TW") &&
    (System.getProperty("os.name").equals("Windows NT") || System.getProperty("os.version").equals("4.0")))
    {
      non_sp_blank = "-";
      non_sp_sep = " ";
    }

    out.write("<P><P>\n");
    out.write(non_sp_sep);

    // Kept for generateIndexSection. Link i points to the anchor section+i, where i is the
    // character's position in this string.
    sectlist = getSectionList();

    for (int i = 0; i < sectlist.length(); i++) {
      out.write(" <a href=\"#section"+i+"\"><font size="+linkSize+">"+sectlist.charAt(i)+"</font></a>"+non_sp_sep+"\n");
    }
  }

  public void generateFooter(Writer out) throws IOException {
    out.write("\r\n</BODY>\r\n</HTML>\r\n");
  }

  public void  generateIndexSection(Writer out, char ch) throws IOException {
		out.write("<!-- ");
		for (int i = 0; i < 80; i++)
                  cookedWrite(out, ch);
		out.write(" -->\r\n");


                // The anchor number is the character's index in sectlist, so it matches the header
                // link for that character. A character absent from the list yields the anchor
                // section-1.
                out.write("<P></P><h2><A name=\"section"+sectlist.indexOf(ch)+"\"><TABLE><TR><TD bgcolor=lightblue><B>");
                out.write(non_sp_blank);
                cookedWrite(out, ch);
                out.write(non_sp_blank);
                out.write("</B></TD></TR></TABLE></A>\r\n");

    // A second divider comment, followed by the closing H2 tag.
    out.write("<!-- ");
		for (int i = 0; i < 80; i++)
                  cookedWrite(out, ch);
		out.write(" -->\r\n");
		out.write("</H2>\n");
  }

 public String getJavaEncoding() {
	 return CHAR_SET;
 }

  public void generateIndexStart(Writer out, String ind, String lnk, int level) throws IOException {
    out.write("<br>");
    // Each level adds three padding strings, so level 2 writes six and level 0 writes none.
    for (int i = 0; i < 3*level; i++) {
      out.write(non_sp_blank);
    }
    if (lnk != null) {
      out.write("<A HREF=\"");
      out.write(lnk);
      out.write("\">");
    }
    cookedWrite(out, ind);
    if (lnk != null) out.write("</A>\r\n");
    else out.write("\r\n");
  }

  /**
   * Entries need no closing markup, because each one starts with its own br tag.
   */
  public void generateIndexEnd(Writer out, String ind, String lnk, int level)  throws IOException
  {
  }


	/**
	 * Exit codes are 1 for fewer than four arguments, 2 for a write failure, 3 for an index
	 * generation failure and 0 on success.
	 */
	public static void main(String args[]) {
		if (args.length < 4) {
			System.out.println("GenerateITDIndex <lang> <country> <index_dir> <output-filename>");
			System.exit(1);
		}

		Locale loc = new Locale(args[0], args[1]);

		try {
			FileOutputStream f = new FileOutputStream(args[3]);
			GenerateITDIndex ind = new GenerateITDIndex(loc, args[2]);
			ind.generate(f);
			f.close();
		} catch(IOException iox) {
			System.out.println("Error writing index : " + iox);
			System.exit(2);
		} catch (GenerateIndexException gix) {
			System.out.println("Error generating index : " + gix);
			System.exit(3);
		}
		System.out.println("Index successfully generated");
		System.exit(0);
	}

	/**
	 * Falls back to the index.help.title2 property until setProductIndexTitle stores a non-null
	 * title. Setting null restores the fallback.
	 */
	public String getProductIndexTitle() {
		if (index_title == null)
			return getIndexProperty("index.help.title2");
		else
			return index_title;
	}

	public void setProductIndexTitle(String new_idx_title) {
		index_title = new_idx_title;
	}
}
