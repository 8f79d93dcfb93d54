/*
 * Contract for supplying a URL's content stream and for reporting whether a URL is valid.
 */
package com.syrerio.twg.itech;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public interface MTPURLHandler {
    public InputStream getContentInputStream(URL url) throws IOException;
    public boolean testIfValidURL(URL url);
}
