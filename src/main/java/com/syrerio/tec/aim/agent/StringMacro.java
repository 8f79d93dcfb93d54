package com.syrerio.tec.aim.agent;

import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.util.Properties;

/**
 * This class manages the substitution of variables with their
 * actual values from the RulesEngine environment.
 */

public class StringMacro implements RulesEngineConstants
{
    private final static char VARSYM = '&';
    private final static int LF = 0x0A;

    private static HashTbl prop_file_cache = new HashTbl();

    /** The service node for the RulesEngine. */
    private ServiceNode sn = null;

    /** The configuration data for the RulesEngine. */
    private RulesEngineConfigData cfgData = null;


    /**
     * Constructor for the StringMacro object.
     *
     * @param cfgData Configuration data for the RulesEngine.
     * @param sn      ServiceNode for the RulesEngine.
     */

    public StringMacro(RulesEngineConfigData cfgData, ServiceNode sn)
    {
        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.entryExit(268435456L,"StringMacro.ctor");
        }

        this.sn = sn;
        this.cfgData = cfgData;
    }


    /**
     * Substitute real values for all (text representations of) variables
     * contained within the string, such as the RulesEngine's
     * SysName and SysUID.
     *
     * @param str   The string to be checked and potentially altered.
     * @return The altered string with variables substituted.
     */

    public synchronized String expandString(String str)
    {
        String txt = null;

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.entry(268435456L,"StringMacro.expandString: entered with input=\"" + str + "\"");
        }

        // expand all the variables in the string

        StringBuffer buff = new StringBuffer();
        buff.append("");

        if (str != null && str.length() > 0)
        {
            int sizeStr = str.length();
            buff.ensureCapacity((int)(1.5 * sizeStr));
            String word;

            int curIndex = 0;
            int indexOfAmpersand = 0;
            indexOfAmpersand = str.indexOf(StringMacro.VARSYM,curIndex);

            try {
                while (indexOfAmpersand != -1 && curIndex < sizeStr)
                {
                    if (indexOfAmpersand != 0)
                    {
                        // capture the leading string stuff not included in a variable
                        buff.append(str.substring(curIndex,((indexOfAmpersand>0)?indexOfAmpersand:1)));
                    }

                    int endWord = sizeStr;

                    // if we are not already at end of string
                    if (indexOfAmpersand < sizeStr-1)
                    {
                        endWord = endOfWord(str,indexOfAmpersand+1);
                    }

                    word = str.substring(indexOfAmpersand,endWord);
                    buff.append(substituteString(word));
                    curIndex = endWord;
                    indexOfAmpersand = str.indexOf(StringMacro.VARSYM,curIndex);
                }

                // capture any trailing stuff not included in a variable
                if (curIndex < sizeStr)
                {
                    buff.append(str.substring(curIndex,sizeStr));
                }
            }
            catch (Exception e)
            {
                TWGRas.error(268435456L,"StringMacro.expandString: caught Exception!",e);
                buff = null;
            }
        }

        // set the return value to the original input or the successfully expanded string
        if (buff != null)
        {
            txt = buff.toString();
        }
        else // buff is null
        {
            txt = str;
        }

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.exit(268435456L,"StringMacro.expandString: returning txt=\"" + txt + "\"");
        }

        return txt;
    }


    /**
     * Replace an individual variable with a string that represents its value.
     * A variable starts with an ampersand; if no value is found the variable
     * itself is returned.
     *
     * @param variable The string name of the variable, including the leading ampersand.
     * @return The value of the variable, as a string.
     */

    private String substituteString(String variable)
    {
        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.entry(268435456L,"StringMacro.substituteString: entered with variable=\"" + variable + "\"");
        }

        String replacementValue = "";

        if (variable == null || (!variable.startsWith("&")) || sn == null)
        {
            // there's nothing to do
        }
        else
        {
            String sub = variable.substring(1);
            sub.toLowerCase();
            // now check all specific possibilities

            if (sub.equalsIgnoreCase("sysname"))
            {
                try
                {
                    replacementValue = ServiceNode.LocalSystemName();
                }
                catch (Exception e)
                {
                    TWGRas.error(268435456L,"StringMacro.substituteString: caught LocalSystemName() Exception!",e);
                }
            }
            else if (sub.equalsIgnoreCase("sysuid"))
            {
                try
                {
                    byte bytes[] = ServiceNode.LocalUniqueID();
                    replacementValue = IntelByteBuffer.BytesToString(bytes);
                }
                catch (Exception e)
                {
                    TWGRas.error(268435456L,"StringMacro.substituteString: caught LocalUniqueID() Exception!",e);
                }
            }
            else if (sub.equalsIgnoreCase("ipname"))
            {
                try
                {
                    InetAddress inaddr = InetAddress.getLocalHost();
                    if (inaddr != null)
                    {
                        replacementValue = inaddr.getHostName();
                    }
                }
                catch (Exception e)
                {
                    TWGRas.error(268435456L,"StringMacro.substituteString: caught InetAddress Exception!",e);
                }

                if ((replacementValue == null) || (replacementValue.length() == 0))
                {
                    TWGRas.error(268435456L,"StringMacro.substituteString: InetAddress.getHostName() failed");
                    replacementValue = variable;
                }
            }
            else if (sub.equalsIgnoreCase("ipaddr"))
            {
                try
                {
                    InetAddress inaddr = InetAddress.getLocalHost();
                    if (inaddr != null)
                    {
                        replacementValue = inaddr.getHostAddress();
                    }
                }
                catch (Exception e)
                {
                    TWGRas.error(268435456L,"StringMacro.substituteString: caught InetAddress Exception!",e);
                }
            }
            else if (sub.equalsIgnoreCase("port"))
            {
                if (cfgData != null)
                {
                    replacementValue = Integer.toString(cfgData.getEnginePort());
                }
            }
            else if (sub.equalsIgnoreCase("handle"))
            {
                if (cfgData != null)
                {
                    replacementValue = Integer.toString(cfgData.getTecServerHandle());
                }
            }
            else if (sub.equalsIgnoreCase("handlex"))
            {
                if (cfgData != null)
                {
                    replacementValue = "0x" + Integer.toHexString(cfgData.getTecServerHandle()).toUpperCase();
                }
            }
            else if (sub.equalsIgnoreCase("rbname"))
            {
                if (cfgData != null)
                {
                    replacementValue = cfgData.getRuleBaseName();
                }
            }
            else if (sub.startsWith("prop:"))
            {
                //we have a property find request

                int pn_index = sub.indexOf('#');

                replacementValue = "";

                if (pn_index != -1)
                {
                    //parse the property file name and the property name out

                    String prop_fn = sub.substring(5,pn_index);

                    //replace any forward or backward slashes with the path delimiter
                    String fixed_fn = java.lang.String.valueOf(prop_fn);
                    fixed_fn = fixed_fn.replace('\\',File.separatorChar);
                    fixed_fn = fixed_fn.replace('/',File.separatorChar);

                    //check the prop file name hash table for the corresponding Properties object

                    Properties p = (Properties)StringMacro.prop_file_cache.get(fixed_fn);

                    if (p == null)
                    {
                        //the prop file hasn't been loaded previously
                        //try to open it and load it as a Properties object

                        FileInputStream fis = null;

                        try
                        {
                            fis = new FileInputStream(fixed_fn);
                            p = new Properties();
                            p.load(fis);
                            fis.close();
                            StringMacro.prop_file_cache.put(fixed_fn,p);
                        }
                        catch (Exception e)
                        {
                            System.out.println("ERROR: " + e.getMessage());
                            p = null;
                        }
                    }

                    if (p != null)
                    {
                        replacementValue = p.getProperty(sub.substring(pn_index + 1));

                        if (replacementValue == null)
                        {
                            replacementValue = "";
                        }
                    }
                }
            }
            else if (sub.equalsIgnoreCase(":"))
            {
                replacementValue = ":";
            }

        } // end of else "there is something to do"


        if ((replacementValue == null) || (replacementValue.length() == 0))
        {
            replacementValue = variable;
        }

        return replacementValue;
    }


    /**
     * Determine the end of the current variable.
     *
     * @param str    The string containing the variable.
     * @param start  The index into the string where the potential variable starts.
     * @return The index into the string where the variable ends.
     */

    private int endOfWord(String str, int start)
    {
        int endWord = -1;

        // an array of the only characters that can delimit a variable
        int[] delimiters = {' ',',','\"',LF,'&'};

        if (str != null)
        {
            endWord = str.length();

            for (int i = 0; i < delimiters.length; i++)
            {
                int place = str.indexOf(delimiters[i],start);

                // keep the earliest delimiter found so far
                if (place > -1)
                {
                    if (place < endWord)
                    {
                        endWord = place;
                    }
                }
            }
        }

        return endWord;
    }
}
