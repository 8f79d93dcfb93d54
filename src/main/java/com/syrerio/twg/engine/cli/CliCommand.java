package com.syrerio.twg.engine.cli;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * Reads and answers the legacy CLI request (command code 357) that CliService receives.
 * <p>
 * Input parms, each in compressed Unicode: 0 the bundle name, 1 the user ID (empty when the
 * client sends none), 2 the language followed by the country of the client's locale, then one
 * parm per command line argument, the command name first. A request that is answered at once
 * carries its text in output parm 0.
 */
public final class CliCommand
{
    private CliCommand()
    {
    }

    private static String readString(Command cmd, int idx)
    {
        byte[] parm = cmd.InputParm(idx);
        if (parm == null || parm.length == 0)
            return null;
        return IntelByteBuffer.ReadCompUnicode(parm, 0);
    }

    /** Returns the name of the bundle asked for, or null if the request names none. */
    public static String getBundleName(Command cmd)
    {
        return readString(cmd, 0);
    }

    /** Returns the user the request runs for, or null if the client sent none. */
    public static String getUser(Command cmd)
    {
        String user = readString(cmd, 1);
        return (user == null || user.length() == 0) ? null : user;
    }

    /** Returns the client's locale, or the default locale if the request holds none. */
    public static Locale getLocale(Command cmd)
    {
        byte[] parm = cmd.InputParm(2);
        if (parm == null || parm.length == 0)
            return Locale.getDefault();
        String lang = IntelByteBuffer.ReadCompUnicode(parm, 0);
        String country = IntelByteBuffer.ReadCompUnicode(parm, IntelByteBuffer.SkipCompUnicode(parm, 0));
        return new Locale(lang, country);
    }

    /** Returns the command line arguments (the command name first); empty if there are none. */
    public static String[] getInputArgs(Command cmd)
    {
        int n = Math.max(cmd.NumInputParms() - 3, 0);
        String[] args = new String[n];
        for (int i = 0; i < n; i++)
            args[i] = readString(cmd, i + 3);
        return args;
    }

    /** Puts the text of an answer given at once into the request's reply. */
    public static void setOutputString(Command cmd, String text)
    {
        byte[] parm = new byte[IntelByteBuffer.GetCompUnicodeLength(text)];
        IntelByteBuffer.WriteCompUnicode(parm, text, 0);
        cmd.AttachOutputParm(parm);
    }
}
