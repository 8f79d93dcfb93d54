package com.syrerio.twg.itech;

import com.syrerio.twg.log.TWGRas;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers for GridBag layout, link scanning and path separators.
 */
public class Utils {

	static String HREF = "href";

    /**
     * Logs through TWGRas with the same trace mask used by the rest of this class.
     */
    static void debug(String S) {
		TWGRas.debug(65536L, S);
    }

	/**
	 * Unlike the one-argument form, this also prints the message and exception to standard output.
	 */
	static void debug(String S, Throwable E) {
		TWGRas.debug(65536L, S, E);
		System.out.println(S + "- exception: " + E);
	}

	/**
	 * The container must already use a GridBagLayout, or the cast throws ClassCastException. A
	 * String arg becomes a new Button with that label; any other arg must be a Component.
	 */
	static void makeGBLItem(Container cont, Object arg,
	                 int x, int y, int w, int h, double weightx, double weighty,
	                 int ipadx, int ipady) {

        GridBagLayout gbl = (GridBagLayout)cont.getLayout();

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x; c.gridy = y; c.gridwidth = w; c.gridheight = h;
        c.weightx = weightx; c.weighty = weighty;
        c.ipadx = ipadx; c.ipady = ipady;

        Component comp;
		if (arg instanceof String)
			comp = new Button((String)arg);
		else
			comp = (Component)arg;

        cont.add(comp);
        gbl.setConstraints(comp, c);
    }

	/**
	 * Padding is always zero here. A null Insets keeps the GridBagConstraints default of no
	 * insets.
	 */
	public static void makeGBLItem(Container cont, Component comp,
	                 int x, int y, int w, int h, double weightx, double weighty, Insets i) {

        GridBagLayout gbl = (GridBagLayout)cont.getLayout();

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x; c.gridy = y;
		c.gridwidth = w; c.gridheight = h;
        c.weightx = weightx; c.weighty = weighty;
		c.ipadx = 0; c.ipady = 0;
		if(i != null)
			c.insets = i;
	
        cont.add(comp);
        gbl.setConstraints(comp, c);
    }

    
	/**
	 * Reads the URL line by line and collects every href value whose text ends with ext, ignoring
	 * case. Returns null, never an empty Vector, both on IOException and when nothing matches.
	 */
	public static Vector FindLinks(URL u, String ext) {
	    Vector foundLinks = new Vector();
	    BufferedReader in;
	    try {
			in = new BufferedReader(new InputStreamReader(u.openStream()));
			String S;
			while ((S = in.readLine()) != null) {
			        // The search runs on a lowercased copy so "HREF" and "Href" are found too. The
			        // substring is cut from the original line so the link keeps its case.
			        String lcS = S.toLowerCase();
			        int pos = 0;
			        int Slength = S.length();
					while ((pos = lcS.indexOf("href", pos)) != -1) {
						String someLink = getHrefValue(S.substring(pos, Slength));
		      			if (someLink != null && someLink.toLowerCase().endsWith(ext.toLowerCase())) { 
		      				foundLinks.addElement(someLink);
		      			}
		      			// move past this occurrence
		      			pos += 4;
			      	} // while
		    } // while
	    }
	    catch(IOException e) {
			TWGRas.debug(65536L, "Utils.FindLinks IOException:" + e);
	      	return(null);
	    }

	    // An empty result is reported as null, so callers must null-check rather than test size.
	    return(foundLinks.size()>0?foundLinks:null);
  	} // FindLinks

	// Parse the string to find the HREF value. The string may 
	// range from > 'href = "link/link.htm">' to just `href="link/link.htm">`
	// so it is much harder than looking for a simple tag.
	// we will define the tag as ending with a >.
	public static String getHrefValue(String linkStr)
	{

		// Tokens split on whitespace only, so `href = "x">` gives three tokens and `href="x">`
		// gives one.
		StringTokenizer lT = new StringTokenizer(linkStr);
		String token = null;
		while (lT.hasMoreTokens()) {
			token = lT.nextToken();
			if(token.length() >= 4 && 
				token.substring(0, 4).equalsIgnoreCase(HREF)) {
				break;
			}
		}
		if (!token.substring(0, 4).equalsIgnoreCase(HREF)) {
		}

		if (token.length() == 4) {
			// by the time we get here it assumed we have found either:
			//
			// href = "link/link.htm">
			// the token equals "href" so the next token should be "="
			// if the next token is only "=" one char then we assume the 
			// word after it is the quoted link
			// if the next token is one quoted word then it is the link.
			token = lT.nextToken();
			if (token.length() == 1) {
				token = lT.nextToken();
			}
			else { // have >=2 and the next word is the link?
				token = token.substring(1, token.length());
			}
		}
		else if (token.length() == 5) {
			// the tag is immediately followed by the "="
			// the followon word is the link
			token = lT.nextToken();
		}
		else if (token.length() > 5) {
			//  we are fairly far along and the rest of th token is the link
			token = token.substring(5, token.length());
		}
		// Example `href="a.htm">`: the token is longer than 5, so the branch above leaves
		// `"a.htm">`, and removing the leading quote here gives `a.htm">`.
		if (token.startsWith(("\"")))
			token =  token.substring(1, token.length());
		// The value must end within this same token. With no '>' the caller gets null.
		int tagClose = token.indexOf(">");
		if (tagClose == -1) {
			TWGRas.debug(65536L, "Utils.getHrefValue: EOF looking for HREF value: " + linkStr);
			return null;
		}
		// Continuing the example: '>' is at index 6, so the cut keeps indices 0..4, giving `a.htm`
		// and dropping the closing quote.
		token = token.substring(0, tagClose - 1);
		if (token.endsWith(("\"")))
			token =  token.substring(0, token.length() - 1);
		
		return token;
	} // getHrefValue
	
	
    /**
     * Turns '/', '\\' and U+00A5 into the given separator so that mixed input gives one uniform
     * path.
     */
    public static String replaceMiscSeparators(String path, char replacer) {
    	//
    	// Replace any attempts to use a different separator in
		// case we weren't passed a properly constructed file spec.
		path = path.replace('/', replacer);
		path = path.replace('\\', replacer);
    	path = path.replace('\u00a5', replacer);
    	return path;
    }

    public static String replaceMiscSeparators(String path) {
    	// Uses the separator of the running platform.
    	return replaceMiscSeparators(path, File.separatorChar);
    }

    	
}
