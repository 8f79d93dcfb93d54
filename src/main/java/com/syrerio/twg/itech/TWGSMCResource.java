/*
 * Wraps a parsed XML element as a downloadable resource, reading its title, abstract, anchor,
 * logos and first download href from its child elements once, at construction. It also carries a
 * handler type and a validator supplied by the caller, plus an icon path and action label that
 * only the setters fill. The link goes into the inherited hrefAsString and is exposed by
 * getHrefAsString.
 */
package com.syrerio.twg.itech;

import java.util.Date;
import java.util.Enumeration;

public class TWGSMCResource extends TWGSMCElement {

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
	static final String DOWNLOAD_STR = "download";

	TWGXMLElement anchor = null;
	TWGXMLElement logoImage = null;
	TWGXMLElement logoIcon = null;
	TWGResourceValidator resourceValidator = null;

	String abstrct = null;
	String title = null;
	String downloadStr=null;
	String actionLabel = null;
	String iconPath = null;

	Date lastMod = null;
	String handlerType;

	public TWGSMCResource(
		TWGXMLElement ele,
		String handlerType,
		TWGResourceValidator validator,
		String context) {

		super(ele, context);
		// The validator and handler type are stored before parsing but are never read by it; they
		// are only handed back through their getters.
		this.resourceValidator = validator;
		this.handlerType=handlerType;
		processElement();
	}

	private void processElement() {

		System.out.println(
			"TWGSMCResource: processing elements");

		Enumeration e = ele.getSubElements();
		while (e.hasMoreElements()) {
			TWGXMLElement cur = (TWGXMLElement) e.nextElement();

			// The tag is lowercased once per child, so Download and DOWNLOAD both match; for
			// abstract, title, a and logo, a repeated tag overwrites the earlier one.
			String eleType=cur.getElementType().toLowerCase();
			Utils.debug("Ele type:"+eleType+":");
			
			if (eleType.equals(ABSTRCT_STR)) {

				abstrct = cur.getText();

			} else if (eleType.equals(TITLE_STR)) {

				title = cur.getText();

			} else if (eleType.equals(A_STR)) {

				anchor = cur;

			} else if (eleType.equals(LOGO_STR)) {
				String logoStyle = cur.getAttribVal(STYLE_STR);
				// A missing style becomes an empty string, so the comparisons below cannot hit a
				// null and simply match nothing.
				logoStyle = (logoStyle == null) ? "" : logoStyle.toLowerCase();

				if (logoStyle.equals(IMAGE_STR)) {
					logoImage = cur;
				} else if (logoStyle.equals(ICON_STR)) {
					logoIcon = cur;
				}

			} else if( eleType.equals(DOWNLOAD_STR) ) {
				Utils.debug("Download type");

				// Only the first download element counts, and its href is kept exactly as given.
				if (downloadStr==null) {
					downloadStr=cur.getAttribVal(HREF_STR);
				}

			}	

			// This runs after each child, so the last a child seen decides the href; with no a
			// child, the element's own href attribute is used.
			hrefAsString =
				(anchor == null
					? ele.getAttribVal(HREF_STR)
					: anchor.getAttribVal(HREF_STR));

		}

	}

	/**
	 * This is null when no download child was present, or when the first one had no href.
	 */
	public String getDownloadHref() {
		return downloadStr;
	}

	public String getHrefAsString() {
		return hrefAsString;
	}

	public String getAbstract() {
		return abstrct;
	}
	public String getTitle() {
		return title;
	}
	
	/**
	 * The icon path and action label are filled only through these setters; parsing never touches
	 * them, so they stay null until a caller sets them.
	 */
	public void setIconPath(String path) {
		iconPath = path;
		}
	
	public String getIconPath() {
		return iconPath;
		}

	public void setActionLabel(String label) {
		actionLabel = label;
		}

	public String getActionLabel() {
		return actionLabel;
	}

	public String getImageURLAsString() {

		return
			(logoImage != null
				? logoImage.getAttribVal(HREF_STR)
				: null);
				
	}

	public String getIconURLAsString() {

		// This is null unless a logo with style icon was found and it carries an href.
		return
			(logoIcon != null
				? logoIcon.getAttribVal(HREF_STR)
				: null);
	}

	public String getResourceHandlerType() {
		return handlerType;
	}
	public TWGResourceValidator getResourceValidator() {
		return resourceValidator;
	}

}
