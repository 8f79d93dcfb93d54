package com.syrerio.twg.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * this class builds the TWG CLASSPATH and adds extension JAR files to it.
 * it looks for TWGEXT files in the classes\extensions directory, and then looks for
 * JARs to prepend/append to the classpath.
 */

public class TWGClasspathBuilder {
    
    private String extensionPath;       // path to extensions directory
    private String classpathSeparator;  // path separator character
    private Vector classpath;           // normal list of Classpath entries for TWG
    private Vector prependClasspath;    // list of Classpath entries to prepend to TWG classes
    private Vector appendClasspath;     // list of Classpath entries to append to TWG classes
    private String twgRootDir;         // the root directory is the top of the twg tree
    private String twgHomeDir;         // this is the root plus the separator
    private boolean makeAbsolute;       // whether we need to make relative paths absolute
    
    /**
     * a simple filter class to screen out all but
     * the twgext files
     */    
    class TWGExtensionFilter implements FilenameFilter {
        public boolean accept(File dir, String filename) {
            if (filename.toLowerCase().endsWith(".twgext")) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public TWGClasspathBuilder(String rootPath) {
        twgRootDir = rootPath;
        twgHomeDir = new String();
        classpath = new Vector();
        prependClasspath = new Vector();
        appendClasspath = new Vector();
        makeAbsolute = false;
        
        // A "/" file separator is taken to mean a Unix-style host, which uses ":" between
        // classpath entries and needs absolute paths; any other separator gets ";" and relative
        // entries.
        if (File.separator.equals("/")) {
            classpathSeparator = ":";
            makeAbsolute = true;
        } else {
            classpathSeparator = ";";
        }
        
        // twgHomeDir stays empty unless makeAbsolute is set, so on ";" hosts every entry is
        // relative to the current directory.
        if (makeAbsolute) {
            twgHomeDir = new StringBuffer().append(twgRootDir).
                        append(File.separator).toString();
        }
        
        // Entries are written with backslashes, which are folded to the host separator below.
        String[] defaultJarFiles = {
            "classfix",
            "classes",
            "classes\\DirLibs.jar",
            "classes\\DirAgent.jar",
            "classes\\DirUIL.jar",
            "classes\\Director.jar",
            "classes\\cimcmn.jar",
            "classes\\cimfac.jar",
            "classes\\pegclient.jar",
            "classes\\lic.jar",
            "classes\\licdir.jar",
            "lib\\ibmsnmp.jar"
        };
        
        // Default entries keep the order of the array and sit between the prepend and append
        // lists.
        for (int i = 0; i < defaultJarFiles.length; i++) {
            String path = new StringBuffer().append(twgHomeDir).append(defaultJarFiles[i]).toString();
            path = path.replace('\\','/');
            path = path.replace('/', File.separator.charAt(0));
            classpath.addElement(path);
        }
                    
        // Runs last so extension entries see the final twgHomeDir.
        addClasspathFromExtFiles();
    }

    /**
     * Prints TWGClasspath="..." for a shell to capture; any argument count other than one prints
     * usage only.
     */
    public static void main(String[] args) {
        if (args.length == 1) {
            TWGClasspathBuilder twgClasspath = new TWGClasspathBuilder(args[0]);
            System.out.println(new StringBuffer().append("TWGClasspath=\"").
                    append(twgClasspath.getClasspath()).append("\"").toString());
        } else {
            System.out.println("Usage: java UpdateClasspath rootPath");
        }
    }
    
    /**
     * parse the twgext files looking for classpath.prepend.x and classpath.append.x
     * add JAR files to the CLASSPATH, if they exist
     */
    private void addClasspathFromExtFiles() {
        // Unlike the default entries, this path always uses the root directory, whether or not
        // makeAbsolute is set.
        String twgExtensionPath = new StringBuffer().append(twgRootDir).
                append(File.separator).append("classes").
                append(File.separator).append("extensions").toString();
        Properties extProperties;
        
        try {
            File extensionDir = new File(twgExtensionPath);
            // A missing extensions directory is not an error; the prepend and append lists simply
            // stay empty.
            if (extensionDir.isDirectory()) {
                // Files are visited in whatever order File.list returns, so entries from different
                // .twgext files have no guaranteed relative order.
                String[] extensionFiles = extensionDir.list(new TWGExtensionFilter());
                for (int i = 0; i < extensionFiles.length; i++) {
                    String filename = new StringBuffer().append(extensionDir.getAbsolutePath()).
                            append(File.separator).append(extensionFiles[i]).toString();
                    extProperties = new Properties();
                    // The stream is not closed here. An IOException on any file ends the whole
                    // loop, so later files are skipped while entries already added are kept.
                    extProperties.load(new FileInputStream(new File(filename)));
                    addClasspathProperties(prependClasspath, extProperties, "classpath.prepend.");
                    addClasspathProperties(appendClasspath, extProperties, "classpath.append.");
                }
            }

        } catch (IOException ex) {
            System.out.println("Error, could not load properties");
        }


    }

    /**
     * crawl through the twgext file looking for any
     * classpath.prepend.x or classpath.append.x properties
     * add them to the appropriate vectors
     */
    private void addClasspathProperties(Vector classpath, Properties extProperties, String classpathProperty) {
        // Keys are read as prefix1, prefix2, ... and the scan stops at the first missing number,
        // so any key after a gap is ignored.
        int index = 1;
        boolean foundKey;
        do {
            foundKey = extProperties.containsKey(new StringBuffer().
                    append(classpathProperty).append(index).toString());
            if (foundKey) {
                String path = extProperties.getProperty(new StringBuffer().
                    append(classpathProperty).append(index).toString());
                // The value is appended to twgHomeDir as given, so an absolute value becomes
                // root-prefixed on "/" hosts.
                path = new StringBuffer().append(twgHomeDir).append(path).toString();
                // Both slash styles are first folded to '/', then to the host separator, so a
                // value written either way works.
                path = path.replace('\\','/');
                path = path.replace('/', File.separator.charAt(0));
                classpath.addElement(path);
                index++;
            }
        } while (foundKey);
    }


    /**
     * return the CLASSPATH built from the prepend, default and append entries
     */ 
    private String getClasspath() {
        String returnString = new String();

        // The separator goes in only once returnString is non-empty, so there is no leading
        // separator. An empty entry at the front also suppresses the separator before the next
        // one.
        for (int i = 0; i < prependClasspath.size(); i++) {
            if (returnString.length() > 0) returnString = new StringBuffer().
                append(returnString).append(classpathSeparator).toString();
            returnString = new StringBuffer().append(returnString).
                append((String)prependClasspath.elementAt(i)).toString(); 
        }

        for (int i = 0; i < classpath.size(); i++) {
            if (returnString.length() > 0) returnString = new StringBuffer().
                append(returnString).append(classpathSeparator).toString();
            returnString = new StringBuffer().append(returnString).
                append((String)classpath.elementAt(i)).toString(); 
        }
        
        for (int i = 0; i < appendClasspath.size(); i++) {
            if (returnString.length() > 0) returnString = new StringBuffer().
                append(returnString).append(classpathSeparator).toString();
            returnString = new StringBuffer().append(returnString).
                append((String)appendClasspath.elementAt(i)).toString(); 
        }
        
        return returnString;
    }
}
