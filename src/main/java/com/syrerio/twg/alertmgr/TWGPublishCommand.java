package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *  The TWG Publish Command sends a TWGPublishDetail, TWGPublishEventType, or 
 *  TWGPublishTextTemplate from the client to the TWGServer. This command is 
 *  used to publish events, event types, and log templates to TWGServers.
 */
public class TWGPublishCommand extends Command
{
    /** Create command using TWGPublishDetail. */
    public TWGPublishCommand(TWGPublishDetail publish)
    {
        // publish events command code
        super(24577L);

        // Every constructor sends to the TWGServer; the command code chosen by the constructor
        // fixes which publish kind the command carries.
        SetDestinationAddress("TWGServer");

        IntelByteBuffer buffer = publish.toIntelByteBuffer();

        // Each publish object becomes one input parameter; addPublish appends further ones.
        AttachInputParm(buffer.GetBuffer());
    }

    /** Create command using TWGPublishEventType. */
    public TWGPublishCommand(TWGPublishEventType publish)
    {
        // publish event type command code
        super(24578L);

        SetDestinationAddress("TWGServer");

        IntelByteBuffer buffer = publish.toIntelByteBuffer();

        AttachInputParm(buffer.GetBuffer());
    }

    /** Create command using TWGPublishTextTemplate. */
    public TWGPublishCommand(TWGPublishTextTemplate publish)
    {
        // publish text template command code
        super(24579L);

        SetDestinationAddress("TWGServer");

        IntelByteBuffer buffer = publish.toIntelByteBuffer();

        AttachInputParm(buffer.GetBuffer());
    }

    /** Add additional TWGPublishDetail. Must use same constructor. */
    public void addPublish(TWGPublishDetail publish)
    {
        IntelByteBuffer buffer = null;

        // Only items of the same kind as the first may be added; mixing kinds throws
        // IllegalArgumentException.
        if(CommandCode()==24577L)
        {
            buffer = publish.toIntelByteBuffer();
        }
        else
        {
            throw new IllegalArgumentException();
        }

        AttachInputParm(buffer.GetBuffer());
    }

    /** Add additional TWGPublishEventType. Must use same constructor. */
    public void addPublish(TWGPublishEventType publish)
    {
        IntelByteBuffer buffer = null;

        // Only event types may be added to a command created with an event type.
        if(CommandCode()==24578L)
        {
            buffer = publish.toIntelByteBuffer();
        }
        else
        {
            throw new IllegalArgumentException();
        }

        AttachInputParm(buffer.GetBuffer());
    }

    /** Add additional TWGPublishTextTemplate. Must use same constructor. */
    public void addPublish(TWGPublishTextTemplate publish)
    {
        IntelByteBuffer buffer = null;

        // Only text templates may be added to a command created with a text template.
        if(CommandCode()==24579L)
        {
            buffer = publish.toIntelByteBuffer();
        }
        else
        {
            throw new IllegalArgumentException();
        }

        AttachInputParm(buffer.GetBuffer());
    }
}
