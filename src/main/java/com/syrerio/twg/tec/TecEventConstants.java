/*
 * Defines string constants for TEC event slot names, so code can name slots like msg or severity
 * without repeating the literal text.
 */
package com.syrerio.twg.tec;

/**
 * The values are used as exact, case-sensitive slot names, such as adapter_host, with no lookup or
 * conversion.
 */
public class TecEventConstants {

   ////////////////////////////////////////////////////////////////////////////
   // Definitions of TEC event slot names.
   ////////////////////////////////////////////////////////////////////////////
   
   public static final String SLOT_ADAPTER_HOST = "adapter_host";
    
   public static final String SLOT_DATE = "date";
   
   public static final String SLOT_HOSTNAME = "hostname";
   
   public static final String SLOT_MSG = "msg";
   
   public static final String SLOT_SEVERITY = "severity";
   
   public static final String SLOT_SOURCE = "source";
      
}
