/*
 * Reads configuration properties through a ServiceNode. Each getter packs a GET subcommand, a
 * value type code, the key and the default into one input parameter and sends it. On a success
 * return code, it reads the typed value from the first output parameter. On any other code, or on
 * a caught failure, the caller's default comes back, so no getter passes on ServiceNodeException
 * or InterruptedException.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.io.UTFDataFormatException;

public class TWGConfigPropertiesRemote {
    
    public static final String SYSTEM_PATH              =  "twg.system.path";
    /**
     * Computed once when the class loads: TWGEnvironment's root directory followed by the platform
     * file separator.
     */
    public static final String SYSTEM_PATH_DEFAULT      =
        TWGEnvironment.getRootDirectory() + File.separator;

    public static final String PERSISTENT_DATA_PATH         =  "twg.persistent.data.path";
    public static final String PERSISTENT_DATA_PATH_DEFAULT =  ".";
    
    public static final String PREFIX_DATA_PATH         =  "pdp";

    public static String get (ServiceNode serviceNode, String key, String defaultValue) {
        
        TWGConfigPropertiesCommand command = new TWGConfigPropertiesCommand();
        TWGByteArrayOutputStream request = new TWGByteArrayOutputStream();
        TWGByteArrayInputStream response = null;
        String value = null;

        // The order of fields is the request format: subcommand, type, key, then the default
        // written in the requested type.
        request.writeInt(TWGConfigPropertiesCommand.SUBCOMMAND_GET);
        request.writeInt(TWGConfigPropertiesCommand.TYPE_STRING);
        request.writeUTF(key);
        request.writeUTF(defaultValue);
        command.AddInputParm(request.toByteArray());
 
        try {
            serviceNode.SendCommand(command);

            // Any return code but success, such as RETURN_CODE_INVALID_TYPE, yields the default
            // instead of a reply value.
            if (command.ReturnCode() == TWGConfigPropertiesCommand.RETURN_CODE_SUCCESS) {
                response = new TWGByteArrayInputStream(command.OutputParm(0));
                value = response.readUTF();
            }
            else {
                value = new String(defaultValue);
            }
        }
        catch (UTFDataFormatException exception) {
            // A malformed UTF reply also falls back to the default; getInt and getLong have no
            // such catch and read no string from the reply.
            value = new String(defaultValue);
        }
        catch (ServiceNodeException exception) {
            value = new String(defaultValue);
        }
        catch (InterruptedException exception) {
            value = new String(defaultValue);
        }

        return value;
    }
    
    public static int getInt (ServiceNode serviceNode, String key, int defaultValue) {
        
        TWGConfigPropertiesCommand command = new TWGConfigPropertiesCommand();
        TWGByteArrayOutputStream request = new TWGByteArrayOutputStream();
        TWGByteArrayInputStream response = null;
        // value starts as the default, so every path that reads no reply returns defaultValue; for
        // example, a ServiceNodeException from SendCommand gives back defaultValue.
        int value = defaultValue;

        request.writeInt(TWGConfigPropertiesCommand.SUBCOMMAND_GET);
        request.writeInt(TWGConfigPropertiesCommand.TYPE_INT);
        request.writeUTF(key);
        request.writeInt(defaultValue);
        command.AddInputParm(request.toByteArray());
 
        try {
            serviceNode.SendCommand(command);

            if (command.ReturnCode() == TWGConfigPropertiesCommand.RETURN_CODE_SUCCESS) {
                response = new TWGByteArrayInputStream(command.OutputParm(0));
                value = response.readInt();
            }
            else {
                value = defaultValue;
            }
        }
        catch (ServiceNodeException exception) {
            value = defaultValue;
        }
        catch (InterruptedException exception) {
            value = defaultValue;
        }

        return value;
    }
    
    /**
     * Same exchange as getInt, but with TYPE_LONG, the default written as a long and the reply
     * read with readLong.
     */
    public static long getLong (ServiceNode serviceNode, String key, long defaultValue) {
        
        TWGConfigPropertiesCommand command = new TWGConfigPropertiesCommand();
        TWGByteArrayOutputStream request = new TWGByteArrayOutputStream();
        TWGByteArrayInputStream response = null;
        long value = defaultValue;

        request.writeInt(TWGConfigPropertiesCommand.SUBCOMMAND_GET);
        request.writeInt(TWGConfigPropertiesCommand.TYPE_LONG);
        request.writeUTF(key);
        request.writeLong(defaultValue);
        command.AddInputParm(request.toByteArray());
 
        try {
            serviceNode.SendCommand(command);

            if (command.ReturnCode() == TWGConfigPropertiesCommand.RETURN_CODE_SUCCESS) {
                response = new TWGByteArrayInputStream(command.OutputParm(0));
                value = response.readLong();
            }
            else {
                value = defaultValue;
            }
        }
        catch (ServiceNodeException exception) {
            value = defaultValue;
        }
        catch (InterruptedException exception) {
            value = defaultValue;
        }

        return value;
    }    
}
