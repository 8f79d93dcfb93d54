/*
 * Builds a subscribe request that carries a subscription type, and rebuilds the server's
 * TWGPublish objects from the reply. getNumPublishObjects reads the count in output parameter 0.
 * getPublishObjects also reads a class-name parameter and a data parameter for each object, then
 * instantiates each object by reflection.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 *
 * <p>Event subscribe command.
 *
 */
public class TWGEventSubscribeCommand extends Command
{
    /**
     * Constructor
     * @param cmdCode the desired subscription type
     */
    public TWGEventSubscribeCommand(long cmdCode)
    {
        // Command code 0x6020 identifies this request; the server address and a single 8-byte
        // input parameter holding cmdCode at offset 0 follow.
        super(0x6020);
        SetDestinationAddress("TWGServer");
        byte[] buf = new byte[8];
        IntelByteBuffer.WriteLong64(buf, cmdCode, 0);
        AttachInputParm(buf);
    }
    
    // Get the total number of publish objects in output parm 0.
    public int getNumPublishObjects()
    {
        // A nonzero return code or a reply with no output parameters yields 0 instead of reading a
        // missing parameter.
        if (ReturnCode() == 0 && NumOutputParms() != 0)
        {
            return IntelByteBuffer.ReadLONG(OutputParm(0), 0);
        }
        else
        {
            return 0;
        }
    }
    
    // Gets the list of publish objects returned by the server.  Note: some
    // of the objects may not have loaded properly and thus won't be in the
    // list.  Use getNumPublishObjects() to determine how many were received.
    public TWGPublish[] getPublishObjects()
    {
        if (ReturnCode() == 0)
        {
            // Fewer than two output parameters returns null, even when parameter 0 would report a
            // count of zero.
            if (NumOutputParms() >= 2)
            {
                int cnt;
                cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
                TWGPublish[] pubList = new TWGPublish[cnt];
                String className;
                int numBad = 0;
                
                for (int i = 0; i < cnt; i++)
                {
                    // Object i uses parameter 2i+1 for its class name and 2i+2 for its data: with
                    // cnt = 2, object 0 reads parameters 1 and 2, and object 1 reads 3 and 4.
                    className = IntelByteBuffer.ReadASCIIZ(OutputParm(2 * i +
                        1), 0);
                    try
                    {
                        // The named class must load, cast to TWGPublish and offer a public
                        // constructor taking one IntelByteBuffer, which wraps the object's data
                        // parameter.
                        Class pubClass = Class.forName(className);
                        Class[] parmTypes = {Class.forName(
                            "com.syrerio.twg.libs.IntelByteBuffer")};
                        Constructor pubConstruct =
                            pubClass.getConstructor(parmTypes);
                        Object[] parmList = {new IntelByteBuffer(
                            OutputParm(2 * i + 2))};
                        pubList[i] = (TWGPublish)pubConstruct.newInstance(
                            parmList);
                    }
                    catch (ClassNotFoundException e)
                    {
                        // Each counted failure leaves pubList[i] null, which the compaction below
                        // relies on.
                        numBad++;
                    }
                    catch (NoSuchMethodException e)
                    {
                        numBad++;
                    }
                    catch (IllegalAccessException e)
                    {
                        numBad++;
                    }
                    catch (InvocationTargetException e)
                    {
                        numBad++;
                    } catch (InstantiationException e) {
                        numBad++;
                    }
                }
                
                // With cnt = 0 nothing fails, so an empty array is returned here rather than null.
                if (numBad == 0)
                {
                    return pubList;
                }
                else if (numBad == cnt)
                {
                    // When every object fails, the caller gets null, the same result as an error
                    // reply.
                    return null;
                }
                else
                {
                    // Keep only the objects that loaded.
                    TWGPublish[] temp = pubList;
                    pubList = new TWGPublish[cnt - numBad];
                    int j = 0;
                    // Copies the surviving objects in their original order: for cnt = 3 with
                    // object 1 failing, the result is a two-element array holding objects 0 and 2.
                    for (int k = 0; k < temp.length; k++)
                    {
                        if (temp[k] != null)
                        {
                            pubList[j++] = temp[k];
                        }
                    }
                    return pubList;
                }
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }
}
