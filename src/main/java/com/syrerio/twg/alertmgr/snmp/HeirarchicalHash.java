/*
 * A Hashtable whose get(String) falls back to the value under the longest stored key that is a
 * dot-separated prefix of the requested key.
 */
package com.syrerio.twg.alertmgr.snmp;

import java.util.Enumeration;
import java.util.Hashtable;

public class HeirarchicalHash extends Hashtable
{
    public HeirarchicalHash()
    {
        super();
    }

    public HeirarchicalHash(int anInt)
    {
        super(anInt);
    }

    public HeirarchicalHash(int anInt, float aFloat)
    {
        super(anInt, aFloat);
    }

    public Object get(String key)
    {
        String oldKey = null;

        if(super.get(key) == null)
        {
            Enumeration myKeys = this.keys();

            while (myKeys.hasMoreElements())
            {
                String aKey = (String)myKeys.nextElement();

                if(key.startsWith(aKey))
                {
                    // A candidate replaces the current one only when it is longer and the next
                    // character of the request is '.', so "1.3" does not match "1.30".
                    if(oldKey == null || oldKey.length() < aKey.length())
                    {
                        if(key.charAt(aKey.length()) == '.')
                        {
                            oldKey = aKey;
                        }
                    }
                }
            }

            if(oldKey == null)
            {
                return null;
            }

            return super.get(oldKey);
        }

        if(key == null)
        {
            return null;
        }
        return super.get(key);
    }
}
