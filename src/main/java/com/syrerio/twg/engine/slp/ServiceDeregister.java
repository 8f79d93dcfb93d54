/*
 * Represents a deregistration request message: it is built from a scope list, a URL entry and a
 * tag list, these fields are encoded and decoded after the shared Message header, and an incoming
 * request is answered with a ServiceAcknowledge that carries an error code. The read and write
 * methods must keep the same field order (scopes, URL entry, tags), because each side relies on
 * it. When this object is an outgoing request, addReply collects acknowledgements for each
 * responding address in a synchronized map, and callers see that map only through a read-only
 * view.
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

final class ServiceDeregister extends Message implements Request
{
  private static final com.syrerio.twg.engine.slp.Configuration CONFIGURATION = com.syrerio.twg.engine.slp.Configuration.getInstance();
  /**
   * Captured once when the class loads, so later changes to the configuration's debug setting do
   * not affect the entry and exit tracing guarded by it.
   */
  private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();

  private List scopeList = new ArrayList();
  private UrlEntry urlEntry = null;
  private List tagList = new ArrayList();
  /**
   * Keyed by responder address, so a second reply from the same address replaces the first; the
   * synchronized wrapper makes addReply and readers of getReplies share one lock.
   */
  private Map replies = Collections.synchronizedMap(new HashMap());

  /**
   * Leaves both lists empty and urlEntry null; these fields get values only through a later call
   * to read.
   */
  protected ServiceDeregister()
  {
    super();

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entryExit(17592186044416L, "ServiceDeregister.<init>");
    }
  }

  ServiceDeregister(List scopes, UrlEntry urlEntry, List tags)
    throws ServiceLocationException
  {
    super((byte) 4);

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceDeregister.<init>: scopes = " + scopes + ", tags = " + tags);
    }

    if (urlEntry == null)
    {
      throw new NullPointerException("urlEntry is null");
    }

    // A null scope list becomes the single scope "DEFAULT". A given list is copied into this
    // message's own list, so later changes to the caller's list do not reach the message.
    if (scopes != null)
    {
      scopeList.addAll(scopes);
    }
    else
    {
      scopeList.add("DEFAULT");
    }

    this.urlEntry = urlEntry;

    // A null tag list leaves the tag list empty, and an empty list is still written.
    if (tags != null)
    {
      tagList.addAll(tags);
    }

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "ServiceDeregister.<init>");
    }
  }

  protected void read(MessageInputStream buffer)
    throws java.io.IOException, MessageFormatException
  {
    // The shared header is read first, and the body below is decoded only when isOverflow then
    // reports false.
    super.read(buffer);

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceDeregister.read (xid = " + transactionId + ")");
    }

    // On overflow the body is skipped entirely, so the scope and tag lists stay as they were and
    // urlEntry is not set.
    if (!isOverflow())
    {
      buffer.readList(scopeList);

      // A message with no scopes is rejected with ScopeNotSupportedException before its URL entry
      // or tags are read.
      if (scopeList.isEmpty())
      {
        throw new ScopeNotSupportedException("no scope list");
      }

      urlEntry = new UrlEntry();
      urlEntry.read(buffer);

      buffer.readList(tagList);
    }
    else
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceDeregister.read (xid = " + transactionId + "): overflow!");
      }
    }

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "ServiceDeregister.read (xid = " + transactionId + ")");
    }
  }

  protected void write(MessageOutputStream buffer)
    throws java.io.IOException
  {
    super.write(buffer);

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceDeregister.write (xid = " + transactionId + ")");
    }

    // The order must match read exactly: scope list, then URL entry, then tag list.
    buffer.writeList(scopeList);
    urlEntry.write(buffer);
    buffer.writeList(tagList);

    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L, "ServiceDeregister.write (xid = " + transactionId + ")");
    }
  }

  Message received(InetAddress address, int port, Message request)
    throws ServiceLocationException
  {
    if (TWGRas.isTraceSLP)
    {
      TWGRas.entry(17592186044416L, "ServiceDeregister.received (xid = " + transactionId + "): address = " + address + ", port = " + port);
    }

    Message reply = null;
    short errorCode = 0;

    // The first check that fails sets the code. The order is a header parse error, then a language
    // tag that differs from the configured one, then a scope list with no supported scope. The
    // tags are compared with ServiceLocation.COMPARATOR, so "EN" matches "en". When every check
    // passes the code is still 14, traced as message not supported, so each path ends with a
    // non-zero code.
    if (parseErrorCode == 0)
    {
      if (ServiceLocation.COMPARATOR.compare(CONFIGURATION.getLanguageTag(), languageTag) != 0)
      {
        if (TWGRas.isTraceSLP)
        {
          TWGRas.debug(17592186044416L, "ServiceDeregister.received (xid = " + transactionId + "): language not supported; language tag = " + languageTag);
        }

        errorCode = 1;
      }
      else if (!Util.isAnyScopeSupported(scopeList))
      {
          if (TWGRas.isTraceSLP)
          {
            TWGRas.debug(17592186044416L, "ServiceDeregister.received (xid = " + transactionId + "): scope not supported; scope list = " + scopeList);
          }

          errorCode = 4;
      }
      else
      {
        if (TWGRas.isTraceSLP)
        {
          TWGRas.debug(17592186044416L, "ServiceDeregister.received (xid = " + transactionId + "): message not supported");
        }

        errorCode = 14;
      }
    }
    else
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceDeregister.received (xid = " + transactionId + "): parse error code = " + parseErrorCode + " (" + errorCodeToString(parseErrorCode) + ")");
      }

      errorCode = parseErrorCode;
    }

    // Only a unicast request gets a ServiceAcknowledge; a multicast request returns null, so no
    // reply is produced.
    if (!isMulticast())
    {
      reply = new ServiceAcknowledge(transactionId, CONFIGURATION.getLanguageTag(), errorCode);
    }
    else
    {
      if (TWGRas.isTraceSLP)
      {
        TWGRas.debug(17592186044416L, "ServiceDeregister.received (xid = " + transactionId + "): discard request from " + address);
      }
    }

    if (TWGRas.isTraceSLP)
    {
      TWGRas.exit(17592186044416L, "ServiceDeregister.received (xid = " + transactionId + ")");
    }

    return reply;
  }

  public void addReply(InetAddress address, Message reply)
    throws ServiceLocationException
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L, "ServiceDeregister.addReply (xid = " + transactionId + "): address = " + address + ", reply = " + reply);
    }

    // Only ServiceAcknowledge replies are stored. Any other message type is logged as an error and
    // raised as a ServiceLocationException that names the reply's type and transaction id.
    if (reply instanceof ServiceAcknowledge)
    {
      replies.put(address, reply);

      if (TWGRas.isTraceSLP && DEBUG_HIGH)
      {
        TWGRas.exit(17592186044416L, "ServiceDeregister.addReply (xid = " + transactionId + ")");
      }
    }
    else
    {
      TWGRas.error(17592186044416L, "ServiceDeregister.addReply (xid = " + transactionId + "): unexpected reply " + reply.getName() + " from " + address);
      throw new ServiceLocationException("unexpected reply " + reply.getName() + " (xid = " + reply.getTransactionId() + ") from " + address);
    }
  }

  public Map getReplies()
  {
    // A read-only view over the live map, so replies added after this call still show through it.
    return Collections.unmodifiableMap(replies);
  }

  public List getScopeList()
  {
    return Collections.unmodifiableList(scopeList);
  }

  UrlEntry getUrlEntry()
  {
    return urlEntry;
  }

  List getTagList()
  {
    return Collections.unmodifiableList(tagList);
  }

  /**
   * Both serialization hooks throw IOException, so Java object serialization of this message fails
   * in either direction.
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
   * Appends the scope list, URL entry and tag list to the header text from Message.toString,
   * followed by each extension's own text.
   */
  public String toString()
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(super.toString());

    stringBuffer.append("\n  scope list ........................ ");
    stringBuffer.append(scopeList);
    stringBuffer.append("\nMessage (continued):");
    stringBuffer.append(urlEntry.toString());
    stringBuffer.append("\n  tag list .......................... ");
    stringBuffer.append(tagList);
    stringBuffer.append("\n");

    Iterator extensionIterator = extensions.iterator();

    while (extensionIterator.hasNext())
    {
      Extension extension = (Extension)extensionIterator.next();
      stringBuffer.append(extension.toString());
    }

    return stringBuffer.toString();
  }
}
