/*
 * Base for catalog entries parsed from an XML element: the constructor stores the element and
 * context string, and subclasses fill the title, abstract and href text from its children. The
 * href string is turned into a URL lazily, on the first getHref call, and then cached.
 */
package com.syrerio.twg.itech;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class TWGSMCElement implements Serializable {

	TWGXMLElement ele;

	URL href = null;
	URL context = null;
	String hrefAsString = null;
	String contextAsString = null;

	String abstrct = null;
	String title = null;

	/**
	 * Subclass field initializers run after this constructor returns, so subclasses run their own
	 * parsing after calling super.
	 */
	public TWGSMCElement(TWGXMLElement ele, String contextAsString) {

		this.ele = ele;
		this.contextAsString = contextAsString;
		processElement();

	}

	private void processElement() {

	}

	/**
	 * Dispatches to getTitle, so a subclass override supplies the text; the result is null when no
	 * title was parsed.
	 */
	public String toString() {

		return getTitle();

	}

	/**
	 * fetches the href of this resource. If not previously
	 * converted from a string, it will convert it at this
	 * time.
	 */
	public URL getHref() throws MalformedURLException {

		// Only a successful conversion is cached; a MalformedURLException, including one from a
		// null string, leaves href null, so the next call tries again.
		if (href == null) {
			href = new URL(hrefAsString);
		}

		return href;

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

	public abstract String getIconURLAsString();

	public abstract String getImageURLAsString();

	public TWGXMLElement getXMLElement() {
		return ele;
	}

}
