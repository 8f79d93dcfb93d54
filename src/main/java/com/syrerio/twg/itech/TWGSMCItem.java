/*
 * Wraps a parsed XML element as an item, reading its title, abstract, anchor and image or icon
 * logos from its child elements once, at construction. The getters only read what that pass
 * stored, and the link goes into the inherited hrefAsString.
 */
package com.syrerio.twg.itech;

import java.util.Date;
import java.util.Enumeration;

public class TWGSMCItem extends TWGSMCElement {

	static final String SCHEDULE_STR = "schedule";
	static final String LOGIN_STR = "login";
	static final String LOGO_STR = "logo";
	static final String STYLE_STR = "style";
	static final String IMAGE_STR = "image";
	static final String ICON_STR = "icon";
	static final String A_STR = "a";
	static final String ABSTRCT_STR = "abstract";
	static final String TITLE_STR = "title";
	static final String HREF_STR = "href";

	TWGXMLElement anchor = null;
	TWGXMLElement logoImage = null;
	TWGXMLElement logoIcon = null;

	String abstrct = null;
	String title = null;

	Date lastMod = null;

	public TWGSMCItem(TWGXMLElement ele, String context) {

		super(ele, context);

		// This runs after super, so the inherited ele is already set; any child kind that is
		// absent leaves its getter returning null.
		processElement();
	}

	private void processElement() {

		System.out.println("TWGSMCItem: processing elements");

		Enumeration e = ele.getSubElements();
		while (e.hasMoreElements()) {
			TWGXMLElement cur = (TWGXMLElement) e.nextElement();

			// Tag names match case-insensitively, and when a tag repeats, the last one wins.
			if (cur.getElementType().toLowerCase().equals(ABSTRCT_STR)) {

				abstrct = cur.getText();

			} else if (cur.getElementType().toLowerCase().equals(TITLE_STR)) {

				title = cur.getText();

			} else if (cur.getElementType().toLowerCase().equals(A_STR)) {

				anchor = cur;

			} else if (
				cur.getElementType().toLowerCase().equals(LOGO_STR)) {
				// A logo element without a style attribute is ignored, as are styles other than
				// image or icon.
				String logoStyle = cur.getAttribVal(STYLE_STR);
				logoStyle = (logoStyle == null) ? "" : logoStyle.toLowerCase();

				if (logoStyle.equals(IMAGE_STR)) {
					logoImage = cur;
				} else if (logoStyle.equals(ICON_STR)) {
					logoIcon = cur;
				}

			}

			// This is recomputed after each child, so the last a child's href is used, falling
			// back to the element's own href; with no children it never runs.
			hrefAsString =
				(anchor == null
					? ele.getAttribVal(HREF_STR)
					: anchor.getAttribVal(HREF_STR));

		}

	}

	public String getAbstract() {
		return abstrct;
	}
	public String getTitle() {
		return title;
	}

	public String getImageURLAsString() {

		// This is null when no logo with style image exists, or when that logo has no href.
		return
			(logoImage != null
				? logoImage.getAttribVal(HREF_STR)
				: null);
				
	}

	public String getIconURLAsString() {

		return
			(logoIcon != null
				? logoIcon.getAttribVal(HREF_STR)
				: null);
	}

}
