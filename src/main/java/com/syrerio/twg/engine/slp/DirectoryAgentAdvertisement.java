/*
 * Models a directory agent advertisement message that can be built from values for sending, filled
 * from a MessageInputStream by read, or written out by write, with the Message superclass handling
 * the shared header before each body. When one arrives, received() checks the parse error, the
 * message's own error code, the language tag and the scope list in that order. Only after all four
 * pass does it hand the advertisement to a waiting Request, or to DirectoryAgent when the
 * transaction id is 0. The list fields are copies owned by the object, getters return read-only
 * views of them, and Java serialization is refused both ways.
 */
package com.syrerio.twg.engine.slp;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class DirectoryAgentAdvertisement extends Message
{
  private static final Configuration CONFIGURATION = Configuration.getInstance();
  private static final boolean DEBUG_HIGH = CONFIGURATION.isDebugHighEnabled();
  
  /**
   * Zero means success; read skips the rest of the body when it is nonzero.
   */
  private short errorCode = 0;
  
  /**
   * Held as a long so the unsigned 32-bit value read from the wire stays non-negative.
   */
  private long bootTimestamp = 0;
  
  private ServiceUrl url = null;
  
  private List scopeList = new ArrayList();
  
  private List attributes = new ArrayList();
  
  /**
   * Defaults to the empty string, which the constructor keeps when spi is null.
   */
  private String securityParameterIndex = "";
  
  private List authenticationBlocks = new ArrayList();
  
  /**
   * Leaves every field at its initial default so that read can fill them from a stream.
   */
  protected DirectoryAgentAdvertisement()
  {
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entryExit(17592186044416L,
        "DirectoryAgentAdvertisement.<init>");
    }
    
  }
  
  /**
   * Copies the caller's lists rather than keeping them, so later changes by the caller do not
   * reach this message.
   */
  DirectoryAgentAdvertisement(short transactionId, short errorCode,
    long bootTimestamp, ServiceUrl url, List scopes, List attributes,
    String spi, List authenticationBlocks)
    throws ServiceLocationException
  {
    super((byte) 8, transactionId);
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      String traceString = "DirectoryAgentAdvertisement.<init>: "
        + "transactionId = " + transactionId + ", "
        + "errorCode = " + errorCode + ", "
        + "bootTimestamp = " + bootTimestamp + ", "
        + "url = " + url + ", "
        + "scopes = " + scopes + ", "
        + "attributes = " + attributes + ", "
        + "spi = " + spi;
      TWGRas.entry(17592186044416L, traceString);
    }
    
    // write dereferences url, so a null one is rejected before any field is set.
    if (url == null)
    {
      throw new NullPointerException("url is null");
    }
    
    this.errorCode = errorCode;
    this.bootTimestamp = bootTimestamp;
    this.url = url;
    
    // A null scopes argument becomes the single scope "DEFAULT", while an empty list is copied as
    // empty.
    if (scopes != null)
    {
      this.scopeList.addAll(scopes);
    }
    else
    {
      this.scopeList.add("DEFAULT");
    }
    
    if (attributes != null)
    {
      // Locks the caller's list while iterating it. Every element must be a non-null Attribute:
      // for example, [attr, "x"] throws IllegalArgumentException naming java.lang.String, and the
      // constructor then fails.
      synchronized (attributes)
      {
        Iterator iterator = attributes.iterator();
        while (iterator.hasNext())
        {
          Object attribute = iterator.next();
          if (attribute == null)
          {
            throw new IllegalArgumentException("attributes contains null object");
          }
          if (attribute instanceof Attribute)
          {
            this.attributes.add(attribute);
          }
          else
          {
            throw new IllegalArgumentException(
              "attributes contains non-" + "Attribute"
              + " object " + attribute.getClass().getName());
          }
        }
      }
    }
    
    if (spi != null)
    {
      this.securityParameterIndex = spi;
    }
    
    // A null list leaves no authentication blocks, and write then sends a count of 0.
    if (authenticationBlocks != null)
    {
      this.authenticationBlocks.addAll(authenticationBlocks);
    }
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L,
        "DirectoryAgentAdvertisement.<init>");
    }
    
  }
  
  protected void read(MessageInputStream buffer)
    throws IOException, MessageFormatException
  {
    // The header must be read first because it sets the overflow state tested next.
    super.read(buffer);
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L,
        "DirectoryAgentAdvertisement.read "
          + "(xid = " + this.transactionId + ")");
    }
    
    // On overflow the body is not read at all, so every body field keeps its default.
    if (!isOverflow())
    {
      this.errorCode = buffer.readShort();
      // A nonzero error code stops parsing here, so the URL, scopes, attributes, SPI and blocks
      // stay at their defaults.
      if (this.errorCode == 0)
      {
        // Read unsigned, so the bytes 0xFFFFFFFF give 4294967295 rather than -1.
        this.bootTimestamp = buffer.readUnsignedInt();
        
        this.url = new ServiceUrl(buffer.readUrl());
        
        buffer.readList(this.scopeList);
        // An empty scope list ends the read with ScopeNotSupportedException, so a successful read
        // always yields at least one scope.
        if (this.scopeList.isEmpty())
        {
          throw new ScopeNotSupportedException("no scope list");
        }
        
        buffer.readAttributeList(this.attributes);
        
        this.securityParameterIndex = buffer.readString();
        
        // The count is an unsigned byte (0 to 255), and each block reads itself from the stream in
        // order.
        int authenticationBlockCount = buffer.readUnsignedByte();
        for (int i = 0; i < authenticationBlockCount; i++)
        {
          AuthenticationBlock authenticationBlock =
            new AuthenticationBlock();
          authenticationBlock.read(buffer);
          this.authenticationBlocks.add(authenticationBlock);
        }
        
      }
      else
      {
        if (TWGRas.isTraceSLP)
        {
          String traceString = "DirectoryAgentAdvertisement.read "
            + "(xid = " + this.transactionId + "): "
            + "error code = " + this.errorCode
            + " (" + errorCodeToString(this.errorCode) + ")";
          TWGRas.debug(17592186044416L, traceString);
        }
      }
      
    }
    else
    {
      if (TWGRas.isTraceSLP)
      {
        String traceString = "DirectoryAgentAdvertisement.read "
          + "(xid = " + this.transactionId + "): overflow!";
        TWGRas.debug(17592186044416L, traceString);
      }
    }
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L,
        "DirectoryAgentAdvertisement.read "
          + "(xid = " + this.transactionId + ")");
    }
  }
  
  /**
   * Writes the full body after the header whatever the error code, in the same field order that
   * read expects.
   */
  protected void write(MessageOutputStream buffer) throws IOException
  {
    super.write(buffer);
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.entry(17592186044416L,
        "DirectoryAgentAdvertisement.write "
          + "(xid = " + this.transactionId + ")");
    }
    
    buffer.writeShort(this.errorCode);
    
    // The cast keeps only the low 32 bits; for example, 4294967295L becomes the int -1, which has
    // the same bit pattern.
    buffer.writeInt((int) this.bootTimestamp);
    
    buffer.writeUrl(this.url.toString());
    
    buffer.writeList(this.scopeList);
    
    buffer.writeAttributeList(this.attributes);
    
    buffer.writeString(this.securityParameterIndex);
    
    // The block count goes out as one byte, followed by the blocks in list order, which mirrors
    // the loop in read.
    buffer.writeByte(this.authenticationBlocks.size());
    Iterator iterator = this.authenticationBlocks.iterator();
    while (iterator.hasNext())
    {
      AuthenticationBlock authenticationBlock =
        (AuthenticationBlock) iterator.next();
      authenticationBlock.write(buffer);
    }
    
    if (TWGRas.isTraceSLP && DEBUG_HIGH)
    {
      TWGRas.exit(17592186044416L,
        "DirectoryAgentAdvertisement.write "
          + "(xid = " + this.transactionId + ")");
    }
  }
  
  /**
   * Filters an incoming advertisement through nested checks and always returns null, so it never
   * produces a reply.
   */
  Message received(InetAddress address, int port, Message request)
    throws ServiceLocationException
  {
    if (TWGRas.isTraceSLP)
    {
      String traceString = "DirectoryAgentAdvertisement.received "
        + "(xid = " + this.transactionId + "): "
        + "address = " + address + ", "
        + "port = " + port;
      TWGRas.entry(17592186044416L, traceString);
    }
    
    // The responder is recorded before any check, so an advertisement rejected below still counts
    // as a response.
    if (request instanceof Responder)
    {
      ((Responder) request).addResponder(address);
    }
    
    // A nonzero parse error is logged at error level even when SLP tracing is off.
    if (this.parseErrorCode == 0)
    {
      if (this.errorCode == 0)
      {
        // The advertisement's language tag must compare equal to the configured tag under
        // ServiceLocation.COMPARATOR.
        if (ServiceLocation.COMPARATOR.compare(
          CONFIGURATION.getLanguageTag(), this.languageTag) == 0)
        {
          // At least one of the advertised scopes must be supported, as judged by
          // Util.isAnyScopeSupported.
          if (Util.isAnyScopeSupported(this.scopeList))
          {
            // A pending Request collects the reply. Without one, only transaction id 0 is passed
            // on as unsolicited, and any other id is dropped with a debug trace.
            if (request instanceof Request)
            {
              ((Request) request).addReply(address, this);
            }
            else
            {
              if (this.transactionId == 0)
              {
                DirectoryAgent.processUnsolicitedAdvertisement(this);
              }
              else
              {
                if (TWGRas.isTraceSLP)
                {
                  String traceString = "DirectoryAgentAdvertisement.received "
                    + "(xid = " + this.transactionId + "): "
                    + "discard advertisement from " + address;
                  TWGRas.debug(17592186044416L, traceString);
                }
              }
            }
          }
          else
          {
            if (TWGRas.isTraceSLP)
            {
              String traceString = "DirectoryAgentAdvertisement.received "
                + "(xid = " + this.transactionId + "): "
                + "scope not supported; scope list = " + this.scopeList;
              TWGRas.debug(17592186044416L, traceString);
            }
          }
        }
        else
        {
          if (TWGRas.isTraceSLP)
          {
            String traceString = "DirectoryAgentAdvertisement.received "
              + "(xid = " + this.transactionId + "): "
              + "language not supported; language tag = " + this.languageTag;
            TWGRas.debug(17592186044416L, traceString);
          }
        }
      }
      else
      {
        if (TWGRas.isTraceSLP)
        {
          String traceString = "DirectoryAgentAdvertisement.received "
            + "(xid = " + this.transactionId + "): "
            + "error code = " + this.errorCode + " ("
            + errorCodeToString(this.errorCode) + ")";
          TWGRas.debug(17592186044416L, traceString);
        }
      }
      
    }
    else
    {
      String traceString = "DirectoryAgentAdvertisement.received "
        + "(xid = " + this.transactionId + "): "
        + "error parsing advertisement from " + address
        + "; parse error code = " + this.parseErrorCode
        + " (" + errorCodeToString(this.parseErrorCode) + ")";
      TWGRas.error(17592186044416L, traceString);
    }
    
    if (TWGRas.isTraceSLP)
    {
      TWGRas.exit(17592186044416L,
        "DirectoryAgentAdvertisement.received "
          + "(xid = " + this.transactionId + ")");
    }
    
    return null;
  }
  
  short getErrorCode()
  {
    return this.errorCode;
  }
  
  long getBootTimestamp()
  {
    return this.bootTimestamp;
  }
  
  ServiceUrl getUrl()
  {
    return this.url;
  }
  
  /**
   * Collections.unmodifiableList returns a live read-only view, so a later read into this object
   * shows through it.
   */
  List getScopeList()
  {
    return Collections.unmodifiableList(this.scopeList);
  }
  
  List getAttributes()
  {
    return Collections.unmodifiableList(this.attributes);
  }
  
  String getSPI()
  {
    return this.securityParameterIndex;
  }
  
  List getAuthenticationBlocks()
  {
    return Collections.unmodifiableList(this.authenticationBlocks);
  }
  
  /**
   * Any attempt at Java deserialization of this object fails with IOException.
   */
  private final void readObject(ObjectInputStream objectInputStream)
    throws IOException
  {
    throw new IOException("object cannot be deserialized");
  }
  
  /**
   * Any attempt at Java serialization of this object fails with IOException.
   */
  private final void writeObject(ObjectOutputStream objectOutputStream)
    throws IOException
  {
    throw new IOException("object cannot be serialized");
  }
  
  /**
   * Appends this message's fields to the superclass text, followed by the authentication blocks
   * and then the inherited extensions.
   */
  public String toString()
  {
    StringBuffer stringBuffer = new StringBuffer();
    
    stringBuffer.append(super.toString());
    
    stringBuffer.append("  error code ........................ ");
    stringBuffer.append(this.errorCode);
    stringBuffer.append(" (");
    stringBuffer.append(errorCodeToString(this.errorCode));
    stringBuffer.append(")");
    stringBuffer.append("\n  boot timestamp .................... ");
    stringBuffer.append(this.bootTimestamp);
    
    stringBuffer.append("\n  url ............................... ");
    stringBuffer.append(this.url);
    
    stringBuffer.append("\n  scope list ........................ ");
    stringBuffer.append(this.scopeList);
    
    stringBuffer.append("\n  attribute list .................... ");
    Iterator iterator1 = this.attributes.iterator();
    while (iterator1.hasNext())
    {
      Attribute attribute = (Attribute) iterator1.next();
      stringBuffer.append(attribute.toString());
      // Every attribute after the first starts on a new line padded to line up under the first
      // value.
      if (iterator1.hasNext())
      {
        stringBuffer.append("\n"
          + "                                      ");
      }
    }
    
    stringBuffer.append("\n  security parameter index .......... ");
    stringBuffer.append(this.securityParameterIndex);
    
    stringBuffer.append("\n  authentication blocks ............. ");
    stringBuffer.append(this.authenticationBlocks.size());
    stringBuffer.append("\n");
    Iterator iterator2 = this.authenticationBlocks.iterator();
    while (iterator2.hasNext())
    {
      AuthenticationBlock authenticationBlock =
        (AuthenticationBlock) iterator2.next();
      stringBuffer.append(authenticationBlock.toString());
    }
    
    // extensions is inherited from Message.
    iterator2 = this.extensions.iterator();
    while (iterator2.hasNext())
    {
      Extension extension = (Extension) iterator2.next();
      stringBuffer.append(extension.toString());
    }
    
    return stringBuffer.toString();
  }
  
}
