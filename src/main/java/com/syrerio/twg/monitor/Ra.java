package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.log.TWGRas;

/**
 *      This class implements convenience methods for the TWGRas class.
 *      They primarily reduce typing for debug() and error()
 *      statement coding.<br>
 *      <br>
 *      Messages are prefixed by the calling class and method name,
 *      which are shortened through the exclude thru string
 *      (".monitor." by default).<br>
 *      <br>
 *      Examples:<br>
 *      <pre>
 *      ...
 *      entry();
 *      ...
 *      debug("before writing properties file", props);
 *      ...
 *      debug(profName);
 *      ...
 *      bRes = profile.open();
 *      if (bRes == false) {
 *          error("Open failed", profile.getLastError());
 *          exit(false);
 *          return (false);
 *      }
 *      ...
 *      exit(bRes);
 *      return (bRes);
 *      </pre>
 */
public abstract class Ra {

/******************
 * Static fields. *
 **********************************************************************/
        //-- Configurable properties:
        private static long cSource  = 512L;
        /**
         * Read once, when the class is initialized. After that only setEnabled changes it.
         */
        private static boolean cEnabled  =
                MonServerProperties.getRasEnable()
                ;
        private static boolean cMethodNameOnly  =
                false  // Display fully-qualified names.
        ;
        /**
         * getLine drops everything up to and including this text from the caller name. When it is
         * null, the full name is kept.
         */
        private static String cExcludeThru = ".monitor.";
        //-- Can be set to null, but for sake of performance you most
        //-- likely want to set it to something (e.g., package name).

/***************
 * Inspectors. *
 **********************************************************************/

        /** Sets the property.
         */
        public static final void
        setSource(long source)
        {
                cSource = source;
        } // end setSource(long source)

        /** Sets the property.
         */
        public static final void
        setExcludeThru(String s)
        {
                cExcludeThru = s;
        } // end setExcludeThru(String s)

        /** Sets the property.
         */
        public static final void
        setEnabled(boolean enabled)
        {
                cEnabled = enabled;
        } // end setEnabled(boolean enabled)

/******************
 * Miscellaneous. *
 **********************************************************************/

        /** Prefixes the calling class.method() to the TWGRas.entry().
         */
        public static final void
        entry()
        {
                // The check comes first so the stack lookup in getLine and the string building are
                // skipped when tracing is off.
                if (isReg())
                {
                        TWGRas.entry(cSource, getLine(".entry("));
                } // end if ()
        } // end entry()

        /** Prefixes the calling class.method() to the TWGRas.entry().
         */
        public static final void
        entry(Object info)
        {
                if (isReg())
                {
                        TWGRas.entry(cSource, getLine(".entry(") + info);
                } // end if ()
        } // end entry(Object info)

        /** Prefixes the calling class.method() to the TWGRas.entry().
         */
        public static final void
        entry(String text, Object info)
        {
                if (isReg())
                {
                        TWGRas.entry(cSource,
                                getLine(".entry(") + join(text, info)
                                );
                } // end if ()
        } // end entry(String text, Object info)

        /** Prefixes the calling class.method() to the TWGRas.entry().
         */
        public static final void
        entry(String text, long val)
        {
                if (isReg())
                {
                        TWGRas.entry(cSource,
                                getLine(".entry(") + join(text, val)
                                );
                } // end if ()
        } // end entry(String text, long val)

        /** Prefixes the calling class.method() to the TWGRas.entry().
         */
        public static final void
        entry(String text, boolean val)
        {
                if (isReg())
                {
                        TWGRas.entry(cSource,
                                getLine(".entry(") + join(text, val)
                                );
                } // end if ()
        } // end entry(String text, boolean val)

        /** Prefixes the calling class.method() to the TWGRas.entryH().
         */
        public static final void
        entryH()
        {
                // The H variants only log when high-level debug is on. Regular debug alone does
                // not enable them.
                if (isHigh())
                {
                        TWGRas.entryH(cSource, getLine(".entryH("));
                } // end if ()
        } // end entryH()

        /** Prefixes the calling class.method() to the TWGRas.entryH().
         */
        public static final void
        entryH(Object info)
        {
                if (isHigh())
                {
                        TWGRas.entryH(cSource, getLine(".entryH(") + info);
                } // end if ()
        } // end entryH(Object info)

        /** Prefixes the calling class.method() to the TWGRas.entryH().
         */
        public static final void
        entryH(String text, Object info)
        {
                if (isHigh())
                {
                        TWGRas.entryH(cSource,
                                getLine(".entryH(") + join(text, info)
                                );
                } // end if ()
        } // end entryH(String text, Object info)

        /** Prefixes the calling class.method() to the TWGRas.entryH().
         */
        public static final void
        entryH(String text, long val)
        {
                if (isHigh())
                {
                        TWGRas.entryH(cSource,
                                getLine(".entryH(") + join(text, val)
                                );
                } // end if ()
        } // end entryH(String text, long val)

        /** Prefixes the calling class.method() to the TWGRas.entryH().
         */
        public static final void
        entryH(String text, boolean val)
        {
                if (isHigh())
                {
                        TWGRas.entryH(cSource,
                                getLine(".entryH(") + join(text, val)
                                );
                } // end if ()
        } // end entryH(String text, boolean val)

        /** Prefixes the calling class.method() to the TWGRas.exit().
         */
        public static final void
        exit()
        {
                if (isReg())
                {
                        TWGRas.exit(cSource, getLine(".exit("));
                } // end if ()
        } // end exit()

        /** Prefixes the calling class.method() to the TWGRas.exit().
         */
        public static final void
        exit(Object info)
        {
                if (isReg())
                {
                        TWGRas.exit(cSource, getLine(".exit(") + info);
                } // end if ()
        } // end exit(Object info)

        /** Prefixes the calling class.method() to the TWGRas.exit().
         */
        public static final void
        exit(String text, Object info)
        {
                if (isReg())
                {
                        TWGRas.exit(cSource,
                                getLine(".exit(") + join(text, info)
                                );
                } // end if ()
        } // end exit(String text, Object info)

        /** Prefixes the calling class.method() to the TWGRas.exit().
         */
        public static final void
        exit(String text, long val)
        {
                if (isReg())
                {
                        TWGRas.exit(cSource,
                                getLine(".exit(") + join(text, val)
                                );
                } // end if ()
        } // end exit(String text, long val)

        /** Prefixes the calling class.method() to the TWGRas.exit().
         */
        public static final void
        exit(String text, boolean val)
        {
                if (isReg())
                {
                        TWGRas.exit(cSource,
                                getLine(".exit(") + join(text, val)
                                );
                } // end if ()
        } // end exit(String text, boolean val)

        /** Prefixes the calling class.method() to the TWGRas.exitH().
         */
        public static final void
        exitH()
        {
                if (isHigh())
                {
                        TWGRas.exitH(cSource, getLine(".exitH("));
                } // end if ()
        } // end exitH()

        /** Prefixes the calling class.method() to the TWGRas.exitH().
         */
        public static final void
        exitH(Object info)
        {
                if (isHigh())
                {
                        TWGRas.exitH(cSource, getLine(".exitH(") + info);
                } // end if ()
        } // end exitH(Object info)

        /** Prefixes the calling class.method() to the TWGRas.exitH().
         */
        public static final void
        exitH(String text, Object info)
        {
                if (isHigh())
                {
                        TWGRas.exitH(cSource,
                                getLine(".exitH(") + join(text, info)
                                );
                } // end if ()
        } // end exitH(String text, Object info)

        /** Prefixes the calling class.method() to the TWGRas.exitH().
         */
        public static final void
        exitH(String text, long val)
        {
                if (isHigh())
                {
                        TWGRas.exitH(cSource,
                                getLine(".exitH(") + join(text, val)
                                );
                } // end if ()
        } // end exitH(String text, long val)

        /** Prefixes the calling class.method() to the TWGRas.exitH().
         */
        public static final void
        exitH(String text, boolean val)
        {
                if (isHigh())
                {
                        TWGRas.exitH(cSource,
                                getLine(".exitH(") + join(text, val)
                                );
                } // end if ()
        } // end exitH(String text, boolean val)

/***********
 * Logging *
 **********************************************************************/

        /** Prefixes the calling class.method() to the TWGRas.debug().
         */
        public static final void
        debug()
        {
                if (isReg())
                {
                        TWGRas.debug(cSource, getLine(".debug("));
                } // end if ()
        } // end debug()

        /** Prefixes the calling class.method() to the TWGRas.debug().
         */
        public static final void
        debug(Object info)
        {
                if (isReg())
                {
                        TWGRas.debug(cSource, getLine(".debug(") + info);
                } // end if ()
        } // end debug(Object info)

        /** Prefixes the calling class.method() to the TWGRas.debug().
         */
        public static final void
        debug(String text, Object info)
        {
                if (isReg())
                {
                        TWGRas.debug(cSource,
                                getLine(".debug(") + join(text, info)
                                );
                } // end if ()
        } // end debug(String text, Object info)

        /** Prefixes the calling class.method() to the TWGRas.debug().
         */
        public static final void
        debug(String text, long val)
        {
                if (isReg())
                {
                        TWGRas.debug(cSource,
                                getLine(".debug(") + join(text, val)
                                );
                } // end if ()
        } // end debug(String text, long val)

        /** Prefixes the calling class.method() to the TWGRas.debug().
         */
        public static final void
        debug(String text, boolean val)
        {
                if (isReg())
                {
                        TWGRas.debug(cSource,
                                getLine(".debug(") + join(text, val)
                                );
                } // end if ()
        } // end debug(String text, boolean val)

        /** Prefixes the calling class.method() to the TWGRas.debugH().
         */
        public static final void
        debugH(Object info)
        {
                if (isHigh())
                {
                        TWGRas.debugH(cSource, getLine(".debugH(") + info);
                } // end if ()
        } // end debugH(Object info)

        /** Prefixes the calling class.method() to the TWGRas.debugH().
         */
        public static final void
        debugH(String text, Object info)
        {
                if (isHigh())
                {
                        TWGRas.debugH(cSource,
                                getLine(".debugH(") + join(text, info)
                                );
                } // end if ()
        } // end debugH(String text, Object info)

        /** Prefixes the calling class.method() to the TWGRas.debugH().
         */
        public static final void
        debugH(String text, long val)
        {
                if (isHigh())
                {
                        TWGRas.debugH(cSource,
                                getLine(".debugH(") + join(text, val)
                                );
                } // end if ()
        } // end debugH(String text, long val)

        /** Prefixes the calling class.method() to the TWGRas.error().
         */
        public static final void
        error(Object info)
        {
                // Errors are logged whether or not cEnabled or the debug level allow it. Only
                // entry, exit and debug are gated.
                TWGRas.error(cSource, getLine(".error(") + info);
        } // end error(Object info)

        /** Prefixes the calling class.method() to the TWGRas.error().
         */
        public static final void
        error(Throwable e)
        {
                TWGRas.error(cSource, getLine(".error("), e);
        } // end error(Throwable e)

        /** Prefixes the calling class.method() to the TWGRas.error().
         */
        public static final void
        error(String text, Throwable e)
        {
                // Here the text is joined to the caller prefix with ": ". The Object overloads
                // instead append info directly after the prefix.
                TWGRas.error(cSource, join(getLine(".error("), text), e);
        } // end error(String text, Throwable e)

        /** Prefixes the calling class.method() to the TWGRas.error().
         */
        public static final void
        error(Object info, Throwable e)
        {
                TWGRas.error(cSource, getLine(".error(") + info, e);
        } // end error(Object info, Throwable e)

/*******************
 * Implementation. *
 **********************************************************************/

        public static final boolean
        isReg()
        {
                // Both conditions must hold: the local switch cEnabled and TWGRas debug for
                // cSource.
                return (cEnabled)&&(TWGRas.isDebugEnabled(cSource));
        } // end isReg()


        public static final boolean
        isHigh()
        {
                return (cEnabled)&&(TWGRas.isDebugEnabledH(cSource));
        } // end isHigh()

        /** Returns the code location of the calling method (i.e.,
         *      classname and method), shortened through the
         *      exclude thru string when one is set.
         *
         * @param caller                Call text used to find the caller
         *                              in the stack.
         *
         * @return                      Returns the abbreviated caller
         *                              information.
         */
        private static final String
        getLine(String caller)
        {
                // The caller argument is the call text, such as ".debug(", used to find the frame
                // that called this helper. Each public method passes its own name so the line
                // reported is the one that called it, not this class.
                String s = Strings.getCallerOf(caller);

                if (cMethodNameOnly)
                {
                        // This keeps only the text before the first "(" and adds ": " after it.
                        s = Strings.trimFrom(s, "(") + ": ";
                }
                else
                {
                        // This squeezes out the text between the "(" and the ":" of the caller
                        // string. If either character is missing, indexOf returns -1 and the
                        // bounds depend on how Strings.compress handles them.
                        s = Strings.compress(s, 1 + s.indexOf('('), s.indexOf(':')) + " ";
                } // end if (cMethodNameOnly)

                if (cExcludeThru != null)
                {
                        // For example, with the default ".monitor.", the prefix up to and
                        // including that package part is dropped so that only the class and method
                        // are left.
                        s = Strings.trimThru(s, cExcludeThru);
                }

                return s;
        } // end getLine(String caller)


        /** Provides consistent display of messages.
         *
         * @return              Returns text + ": " + info.
         */
        private static final String
        join(String text, Object info)
        {
                // A null info prints as "null".
                return text + ": " + info;
        } // end join(String text, Object info)

        /** Provides consistent display of messages.
         *
         * @return              Returns text + ": " + value.
         */
        private static final String
        join(String text, long value)
        {
                return text + ": " + value;
        } // end join(String text, long value)

        /** Provides consistent display of messages.
         *
         * @return              Returns text + ": " + value.
         */
        private static final String
        join(String text, boolean value)
        {
                return text + ": " + value;
        } // end join(String text, boolean value)


} // end class Ra
