package com.syrerio.twg.monitor;

/**
 * This abstract class holds the capability keys of the monitor server
 * configuration.
 */
public abstract class TWGMonConfigKeys
{

   /**
    * Key indicating if all the keys are supported.
    */
   public static final String ALL_KEYS_SUPPORTED = "AllKeysSupported";

   /**
    * Key indicating if streaming is supported.
    */
   public static final String STREAMING_SUPPORTED = "StreamingSupported";

   /**
    * Key indicating if event queues are supported.
    */
   public static final String EVENT_QUEUE_SUPPORTED = "EventQueueSupported";

   /**
    * Key indicating if change-based thresholds are supported.
    */
   public static final String CHANGE_BASED_THRESHOLDS_SUPPORTED = "ChangeBasedThresholdsSupported";

   /**
    * Key indicating if threshold tasks are supported.
    */
   public static final String THRESHOLD_TASKS_SUPPORTED = "ThresholdTasksSupported";

   /**
    * Key for the major version of the server.
    */
   public static final String SERVER_MAJOR_VERSION = "MajorVersion";

   /**
    * Key for the minor version of the server.
    */
   public static final String SERVER_MINOR_VERSION = "MinorVersion";
}
