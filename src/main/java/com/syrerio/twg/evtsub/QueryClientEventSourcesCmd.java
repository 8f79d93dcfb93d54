package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * {@code QueryClientEventSourcesCmd}<br>
 * 
 * Query the available event sources on all clients.
 * 
 */
public class QueryClientEventSourcesCmd extends Command {

    public static final int CommandCode = 513;

    public QueryClientEventSourcesCmd(Locale locale) {
        super(CommandCode);
        String clientLocale = null;
        if (locale != null) {
            clientLocale = locale.toString();
        }
        // the input parm is the localeString
        byte[] buf1 = new byte[IntelByteBuffer.GetUTF8Length(clientLocale)];
        IntelByteBuffer.WriteUTF8(buf1, clientLocale, 0);
        AttachInputParm(buf1);
    }

    /**
     * Get the number of {@link TWGEventSourceDescriptor}s in the returned data.
     * 
     * @return an <code>int</code> representing the number of
     *         {@code TWGEventSourceDescriptor}s in the data returned. If the
     *         method fails, it returns <code>0</code>.
     */
    public int getNumEventSourceDescriptors() {
        int numEventSourceDescriptors = 0;
        if (ReturnCode() == 0) {
            numEventSourceDescriptors = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
        }
        return numEventSourceDescriptors;
    }

    /**
     * Get the {@code TWGEventSourceDescriptor}s from the returned data.
     * 
     * @return an array of {@link TWGEventSourceDescriptor} objects representing
     *         the clients' event sources contained in the data returned.
     */
    public TWGEventSourceDescriptor[] getEventSourceDescriptors() {
        TWGEventSourceDescriptor[] esds = null;
        int numEventSourceDescriptors = 0;
        if (ReturnCode() == 0) {
            numEventSourceDescriptors = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
            if (numEventSourceDescriptors > 0) {
                esds = new TWGEventSourceDescriptor[numEventSourceDescriptors];
                for (int i = 0; i < numEventSourceDescriptors; ++i) {
                    esds[i] = new TWGEventSourceDescriptor(new IntelByteBuffer(OutputParm(i + 1)));
                }
            }
        }
        return esds;
    }
}
