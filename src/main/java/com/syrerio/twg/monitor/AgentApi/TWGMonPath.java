/*
 * Holds a monitor path as an ordered list of level strings, together with a locale. Levels come
 * from a string array, where a bracketed phrase split across several tokens is joined back into
 * one level, or are appended one at a time by addLevel, which returns the same object so calls can
 * be chained. The equals method compares only the levels, while toString prints each level in
 * brackets followed by the locale.
 */
package com.syrerio.twg.monitor.AgentApi;

import com.syrerio.twg.libs.TWGStringArray;

import java.util.Locale;
import java.util.Vector;

    public class TWGMonPath
    {
        
        /**
         * The constructors and both setLocale methods never leave this null; they fall back to the
         * default locale or English.
         */
        private Locale locale = null;
        private Vector path = null;
        /**
         * Only the clone method copies this value.
         */
        private int version = 0;
        
        public TWGMonPath(TWGStringArray stringPath)
        {
            path = new Vector();
            locale = Locale.getDefault();
            String[] paths = stringPath.getValue();
            for (int index = 0; index < paths.length; index++)
            {
                // A token that opens with "[" starts a multi-word level: the following tokens are
                // joined with spaces until one ends with "]" or the array runs out. For example,
                // {"a","[b","c]","d"} gives the levels "a", "b c" and "d".
                if (paths[index].startsWith("["))
                {
                    String tempStr = paths[index].substring(1); // skip the [
                    while ((!paths[index].endsWith("]")) && (index < (paths.length -1)))
                    {
                        // Advancing the outer loop index here means the for loop resumes after the
                        // last token joined into this level.
                        index++;
                        if (paths[index].endsWith("]") ) // last item
                        {
                            tempStr = tempStr + " " + paths[index].substring(0,paths[index].length()-1);                            
                        }
                        else
                        {
                            tempStr = tempStr + " " + paths[index];
                           
                        }
                    }
                    path.addElement(tempStr);
                }
                else
                {
                    path.addElement(paths[index]);
                }
            }
        }
        
        public TWGMonPath()
        {
            path = new Vector();
            locale = Locale.getDefault();
        }
        
        public TWGMonPath addLevel(String pathMember)
        {
            path.addElement(pathMember);
            return this;
        } // addLevel
        
        public int getLevels()
        {
            return path.size();
        } // getLevels
        
        public String getLevel(int level)
        {
            return (String)path.elementAt(level);
        } // getLevel
        
        public   Object  clone()
        {
            TWGMonPath newPath = new TWGMonPath();
            newPath.version = this.version;
            // The vector is copied, so adding levels to the clone leaves this path unchanged, but
            // both paths share the same level strings.
            newPath.path = (Vector) this.path.clone();
            newPath.locale = (Locale)this.locale.clone();
            
            return newPath;
            
        } // clone
        
        /**
         * This overloads Object.equals rather than overriding it, so it runs only when the
         * argument's static type is TWGMonPath; locale and version play no part.
         */
        public boolean equals(TWGMonPath that)
        {
            boolean match = true;

            if (this.path.size() == that.path.size())
            {
                for(int index = 0; index < this.path.size(); index++)
                {
                    if(!this.path.elementAt(index).equals(that.path.elementAt(index)))
                    {
                        match = false;
                        break;
                    }
                }
            } else
                match = false;
            return match;
        } // equals
        
        public void setLocale(String localeStr)
        {
            // We have to build a local where the Language and Country are not null...
            
            if (localeStr.length() == 5)
            {
                // This expects a five-character form such as "fr_CA": characters 0 and 1 give the
                // language, characters 3 and 4 the country, and the separator at position 2 is
                // skipped.
                locale =  new Locale(localeStr.substring(0, 2), localeStr.substring(3, 5));
            }
            else
            {
                if (localeStr.length() == 2)
                    locale = new Locale(localeStr.substring(0, 2), "");
                else
                {
                    // Any other length falls back to English with no country.
                    locale = (Locale.ENGLISH);
                }
            }
        } // setLocale(String)
        
        public void setLocale(Locale locale)
        {
            this.locale = locale;
            if (locale == null)
                this.locale = Locale.getDefault();
        }
        
        public Locale getLocale()
        {
            
            // We have to build a local where the Language and Country are not null...
            if (locale == null)
                locale = Locale.getDefault();
            
            return locale;
        } // getLocale
        
        public String toString()
        {
            String output = "";
            
            // An empty path prints as "[Root]"; otherwise the levels "a" and "b c" with locale
            // en_US print as "[a][b c] Locale = en_US".
            if (path.size() == 0)
                output = "[Root]";
            else
                for (int index = 0; index < path.size(); index++)
                {
                    output = output.concat("[");
                    output = output.concat(getLevel(index));
                    output = output.concat("]");
                }
            output = output.concat(" Locale = ");
            output  = output.concat(getLocale().toString());
            
            return output;
        } // toString
        
    } // class
