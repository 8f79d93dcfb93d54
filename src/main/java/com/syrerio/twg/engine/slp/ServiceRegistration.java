/*
 * Represents a registration request message carrying a URL entry, a service type, a scope list, an
 * attribute list and authentication blocks. write encodes these fields after the shared Message
 * header, and read decodes them in the same order, with the number of authentication blocks sent
 * as one byte just before the blocks. When a request arrives, received checks the header parse
 * result, the language and the scopes, and answers a unicast request with a ServiceAcknowledge
 * holding an error code. When this object is the sender, addReply gathers acknowledgements for
 * each responding address, and getReplies exposes them read-only.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ServiceRegistration extends Message implements Request
{
  private static final com.syrerio.twg.engine.slp.Configuration CONFIGURATION = com.syrerio.twg.engine.slp.Configuration.getInstance();
  private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

  private UrlEntry urlEntry = null;
  private String serviceType = null;
  private List scopeList = new ArrayList();
  private List attributes = new ArrayList();
  private List authenticationBlocks = new ArrayList();
  /**
   * Keyed by responder address, so a repeat reply from the same address overwrites the earlier
   * one; the synchronized wrapper lets addReply and getReplies share one lock.
   */
  private Map replies = Collections.synchronizedMap(new HashMap());

  /**
   * Leaves the URL entry and service type null and all lists empty until read fills them in.
   */
  protected ServiceRegistration()
  {
    super();

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entryExit(17592186044416L, "ServiceRegistration.<init>");
    }
  }

  ServiceRegistration(UrlEntry urlEntry, String serviceType, List scopes, List attributes, List authenticationBlocks)
    throws ServiceLocationException
  {
    super((byte) 3);

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceRegistration.<init>: serviceType = " + serviceType + ", scopes = " + scopes + ", attributes = " + attributes);
    }

    // Only the URL entry and the service type are required. Null scopes default to "DEFAULT", and
    // null attribute or authentication lists leave those lists empty. Each given list is copied,
    // so the caller may change it afterwards without affecting this message.
    if (urlEntry == null)
    {
      throw new NullPointerException("urlEntry is null");
    }

    if (serviceType == null)
    {
      throw new NullPointerException("serviceType is null");
    }

    this.urlEntry = urlEntry;
    this.serviceType = serviceType;

    if (scopes != null)
    {
      scopeList.addAll(scopes);
    }
    else
    {
      scopeList.add("DEFAULT");
    }

    if (attributes != null)
    {
      this.attributes.addAll(attributes);
    }

    if (authenticationBlocks != null)
    {
      this.authenticationBlocks.addAll(authenticationBlocks);
    }

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "ServiceRegistration.<init>");
    }
  }

  protected void read(MessageInputStream buffer)
    throws java.io.IOException, MessageFormatException
  {
    // The header is read first, and the body below is decoded only when isOverflow then reports
    // false.
    super.read(buffer);

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceRegistration.read (xid = " + transactionId + ")");
    }

    // The body order is URL entry, service type, scope list, attribute list, a count byte, and
    // then that many authentication blocks; write must emit the fields in exactly this order.
    if (!isOverflow())
    {
      urlEntry = new UrlEntry();
      urlEntry.read(buffer);

      serviceType = buffer.readString();

      buffer.readList(scopeList);

      // An empty scope list throws ScopeNotSupportedException, and the attributes and
      // authentication blocks are then left unread.
      if (scopeList.isEmpty())
      {
        throw new ScopeNotSupportedException("no scope list");
      }

      buffer.readAttributeList(attributes);

      // The count is read as unsigned, so it ranges from 0 to 255, and a byte of 0xFF means 255
      // blocks rather than -1.
      int attrAuthCount = buffer.readUnsignedByte();

      for (int index = 0; index < attrAuthCount; index++)
      {
        // Each block reads itself starting at the current buffer position, so the blocks are
        // decoded one after another in wire order.
        AuthenticationBlock authenticationBlock = new AuthenticationBlock();
        authenticationBlock.read(buffer);
        authenticationBlocks.add(authenticationBlock);
      }
    }
    else
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceRegistration.read (xid = " + transactionId + "): overflow!");
      }
    }

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "ServiceRegistration.read (xid = " + transactionId + ")");
    }
  }

  protected void write(MessageOutputStream buffer)
    throws java.io.IOException
  {
    super.write(buffer);

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceRegistration.write (xid = " + transactionId + ")");
    }

    urlEntry.write(buffer);
    buffer.writeString(serviceType);
    buffer.writeList(scopeList);
    buffer.writeAttributeList(attributes);
    // The block count goes out as a single byte ahead of the blocks, matching the unsigned count
    // byte that read expects.
    buffer.writeByte(authenticationBlocks.size());

    Iterator blockIterator = authenticationBlocks.iterator();

    while (blockIterator.hasNext())
    {
      AuthenticationBlock authenticationBlock = (AuthenticationBlock)blockIterator.next();
      authenticationBlock.write(buffer);
    }

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "ServiceRegistration.write (xid = " + transactionId + ")");
    }
  }

  Message received(InetAddress address, int port, Message request)
    throws ServiceLocationException
  {
    if (TWGRas.isTraceSLP)
    {
      TWGRas.entry(17592186044416L, "ServiceRegistration.received (xid = " + transactionId + "): address = " + address + ", port = " + port);
    }

    Message reply = null;
    short errorCode = 0;

    // The first check that fails sets the code, in this order: a header parse error, then a
    // language tag that differs under ServiceLocation.COMPARATOR, then a scope list with no
    // supported scope. For example, a configured tag of "en-US" matches a received "EN-us",
    // because the comparator returns 0 for them. When every check passes the code is 14, traced as
    // message not supported, so every path leaves a non-zero code.
    if (parseErrorCode != 0)
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceRegistration.received (xid = " + transactionId + "): parse error code = " + parseErrorCode + " (" + errorCodeToString(parseErrorCode) + ")");
      }

      errorCode = parseErrorCode;
    }
    else if (ServiceLocation.COMPARATOR.compare(CONFIGURATION.getLanguageTag(), languageTag) != 0)
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceRegistration.received (xid = " + transactionId + "): language not supported; language tag = " + languageTag);
      }

      errorCode = 1;
    }
    else if (!Util.isAnyScopeSupported(scopeList))
    {
        if (TWGRas.isTraceSLP)
        {
          TWGRas.debug(17592186044416L, "ServiceRegistration.received (xid = " + transactionId + "): scope not supported; scope list = " + scopeList);
        }

        errorCode = 4;
    }
    else
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceRegistration.received (xid = " + transactionId + "): message not supported");
      }

      errorCode = 14;
    }

    // Only unicast requests are acknowledged; for a multicast request the method returns null and
    // no reply is produced.
    if (!isMulticast())
    {
      reply = new ServiceAcknowledge(transactionId, CONFIGURATION.getLanguageTag(), errorCode);
    }
    else
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceRegistration.received (xid = " + transactionId + "): discard request from " + address);
      }
    }

    if (TWGRas.isTraceSLP)
    {
      TWGRas.exit(17592186044416L, "ServiceRegistration.received (xid = " + transactionId + ")");
    }

    return reply;
  }

  public void addReply(InetAddress address, Message reply)
    throws ServiceLocationException
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceRegistration.addReply (xid = " + transactionId + "): address = " + address + ", reply = " + reply);
    }

    // Only a ServiceAcknowledge is recorded. Any other message type is logged as an error and
    // raised as a ServiceLocationException that names the reply's type and transaction id.
    if (reply instanceof ServiceAcknowledge)
    {
      replies.put(address, reply);

      if (TWGRas.isTraceSLP && DEBUG_HIGH)
      {
        TWGRas.exit(17592186044416L, "ServiceRegistration.addReply (xid = " + transactionId + ")");
      }
    }
    else
    {
      TWGRas.error(17592186044416L, "ServiceRegistration.addReply (xid = " + transactionId + "): unexpected reply " + reply.getName() + " from " + address);
      throw new ServiceLocationException("unexpected reply " + reply.getName() + " (xid = " + reply.getTransactionId() + ") from " + address);
    }
  }

  public Map getReplies()
  {
    // A read-only view over the live map, so later replies still appear through it.
    return Collections.unmodifiableMap(replies);
  }

  public List getScopeList()
  {
    return Collections.unmodifiableList(scopeList);
  }

  /**
   * The URL entry and service type are returned as stored, while the list getters below return
   * read-only views.
   */
  UrlEntry getUrlEntry()
  {
    return urlEntry;
  }

  String getServiceType()
  {
    return serviceType;
  }

  List getAttributes()
  {
    return Collections.unmodifiableList(attributes);
  }

  List getAuthenticationBlocks()
  {
    return Collections.unmodifiableList(authenticationBlocks);
  }

  /**
   * Both serialization hooks throw IOException, so Java object serialization of this message
   * always fails.
   */
  private final void readObject(ObjectInputStream objectInputStream)
    throws IOException
  {
    throw new IOException("object cannot be deserialized");
  }

  private final void writeObject(ObjectOutputStream objectOutputStream)
    throws IOException
  {
    throw new IOException("object cannot be serialized");
  }

  /**
   * Attributes are separated by a newline plus padding so that each one lines up under the first.
   * For the authentication blocks only their count is labelled, followed by each block's own text
   * and then each extension's text.
   */
  public String toString()
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(super.toString());

    stringBuffer.append(urlEntry.toString());
    stringBuffer.append("\nMessage (continued):");
    stringBuffer.append("\n  scope list ........................ ");
    stringBuffer.append(scopeList);
    stringBuffer.append("\n  attribute list .................... ");

    Iterator attributeIterator = attributes.iterator();

    while (attributeIterator.hasNext())
    {
      Attribute attribute = (Attribute)attributeIterator.next();
      stringBuffer.append(attribute.toString());

      if (attributeIterator.hasNext())
      {
        stringBuffer.append("\n                                      ");
      }
    }

    stringBuffer.append("\n  authentication blocks ............. ");
    stringBuffer.append(authenticationBlocks.size());
    stringBuffer.append("\n");

    Iterator blockIterator = authenticationBlocks.iterator();

    while (blockIterator.hasNext())
    {
      AuthenticationBlock authenticationBlock = (AuthenticationBlock)blockIterator.next();
      stringBuffer.append(authenticationBlock.toString());
    }

    Iterator extensionIterator = extensions.iterator();

    while (extensionIterator.hasNext())
    {
      Extension extension = (Extension)extensionIterator.next();
      stringBuffer.append(extension.toString());
    }

    return stringBuffer.toString();
  }
}
