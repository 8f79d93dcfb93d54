package com.syrerio.twg.softwaredist;

/**
 * Exception thrown by the FTP client.
 * 
 */
public class TWGFtpException extends RuntimeException
  {
  
  /**
   * Exception types and data
   */
  private int exceptionType;
  /**
   * Never null: holds zero, one or two items depending on the constructor used.
   */
  private String[] exceptionData;
  
  /**
   * Constructs a <code>TWGFtpException</code> with no detail message. 
   */
  public TWGFtpException()
    {
    super();
    // Type 0 means no specific type was given.
    exceptionType = 0;
    exceptionData = new String[0];
    }
  
  /**
   * Constructs a <code>TWGFtpException</code> with the specified detail message.
   *
   * @param s the detail message
   */
  public TWGFtpException(String s)
    {
    super(s);
    exceptionType = 0;
    exceptionData = new String[0];
    }
  
  /**
   * Constructs a <code>TWGFtpException</code> with the specified detail message
   * and exceptionType.
   *
   * @param s the detail message
   * @param c message type
   */
  public TWGFtpException(String s, int c)
    {
    super(s);
    exceptionType = c;
    exceptionData = new String[0];
    }
  
  /**
   * Constructs a <code>TWGFtpException</code> with the specified detail message
   * and exceptionType. 
   *
   * @param s the detail message
   * @param c message type
   * @param d0 exception data
   */
  public TWGFtpException(String s, int c, String d0)
    {
    super(s);
    exceptionType = c;
    exceptionData = new String[1];
    exceptionData[0] = d0;
    }
  
  /**
   * Constructs a <code>TWGFtpException</code> with the specified detail message
   * and exceptionType. 
   *
   * @param s the detail message
   * @param c message type
   * @param d0 exception data
   * @param d1 exception data
   */
  public TWGFtpException(String s, int c, String d0, String d1)
    {
    super(s);
    exceptionType = c;
    exceptionData = new String[2];
    exceptionData[0] = d0;
    exceptionData[1] = d1;
    }
  
  /**
   * Returns the <code>TWGFtpException</code> type.
   *
   * @return <code>TWGFtpException</code> type
   */
  public int getExceptionType()
    {
    return exceptionType;
    }
  
  /**
   * Returns the <code>TWGFtpException</code> data.
   *
   * @return <code>TWGFtpException</code> data
   */
  public String[] getExceptionData()
    {
    // The internal array itself is returned, so changes made by the caller show through in this
    // exception.
    return exceptionData;
    }
  
  }
