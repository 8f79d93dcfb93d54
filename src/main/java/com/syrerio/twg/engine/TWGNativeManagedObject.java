package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGVersion;
import java.util.Hashtable;

/**
 * Managed object whose header fields are laid out in the binary NativeMO form described by the
 * offsets below.
 */
public class TWGNativeManagedObject extends TWGManagedObject
   implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext
{
   // Minimum time between queued list services requests, in milliseconds
   private static final long LIST_SERVICES_Q_INTERVAL = 10000L;

   private static final String NLS_BUNDLE_NAME = "com.syrerio.twg.engine.NativeEngineNLS";
   /**
    * Loaded once when the class initializes and shared by all instances.
    */
   private static MultiLocaleBundle nls_bundle = MultiLocaleBundle.getSharedBundle(NLS_BUNDLE_NAME);

   /**
    * Each image set holds twelve paths: six 32-pixel images, then the same six at 16 pixels. The
    * order is index, on, off, on emphasized, off emphasized, unlikely. New sets should keep this
    * order and length so that a slot means the same thing in every set.
    */
   private static final String [] SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/twr32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/twr32on.gif",     // int on
      "/com/syrerio/twg/engine/images/twr32of.gif",     // int off
      "/com/syrerio/twg/engine/images/twr32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/twr32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/twr32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/twr16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/twr16on.gif",     // int on
      "/com/syrerio/twg/engine/images/twr16of.gif",     // int off
      "/com/syrerio/twg/engine/images/twr16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/twr16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/twr16unl.gif"     // unlikely
   };

   private static final String [] DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/dsk32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/dsk32on.gif",     // int on
      "/com/syrerio/twg/engine/images/dsk32of.gif",     // int off
      "/com/syrerio/twg/engine/images/dsk32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/dsk32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/dsk32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/dsk16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/dsk16on.gif",     // int on
      "/com/syrerio/twg/engine/images/dsk16of.gif",     // int off
      "/com/syrerio/twg/engine/images/dsk16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/dsk16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/dsk16unl.gif"     // unlikely
   };

   private static final String [] LAPTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/mbl32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/mbl32on.gif",     // int on
      "/com/syrerio/twg/engine/images/mbl32of.gif",     // int off
      "/com/syrerio/twg/engine/images/mbl32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/mbl32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/mbl32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/mbl16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/mbl16on.gif",     // int on
      "/com/syrerio/twg/engine/images/mbl16of.gif",     // int off
      "/com/syrerio/twg/engine/images/mbl16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/mbl16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/mbl16unl.gif"     // unlikely
   };

   private static final String [] HPUX_SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/hp_s32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/hp_s32on.gif",     // int on
      "/com/syrerio/twg/engine/images/hp_s32of.gif",     // int off
      "/com/syrerio/twg/engine/images/hp_s32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/hp_s32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/hp_s32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/hp_s16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/hp_s16on.gif",     // int on
      "/com/syrerio/twg/engine/images/hp_s16of.gif",     // int off
      "/com/syrerio/twg/engine/images/hp_s16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/hp_s16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/hp_s16unl.gif"     // unlikely
   };

   private static final String [] HPUX_DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/hp_w32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/hp_w32on.gif",     // int on
      "/com/syrerio/twg/engine/images/hp_w32of.gif",     // int off
      "/com/syrerio/twg/engine/images/hp_w32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/hp_w32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/hp_w32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/hp_w16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/hp_w16on.gif",     // int on
      "/com/syrerio/twg/engine/images/hp_w16of.gif",     // int off
      "/com/syrerio/twg/engine/images/hp_w16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/hp_w16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/hp_w16unl.gif"     // unlikely
   };

   private static final String [] SCO_SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/scos32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/scos32on.gif",     // int on
      "/com/syrerio/twg/engine/images/scos32of.gif",     // int off
      "/com/syrerio/twg/engine/images/scos32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/scos32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/scos32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/scos16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/scos16on.gif",     // int on
      "/com/syrerio/twg/engine/images/scos16of.gif",     // int off
      "/com/syrerio/twg/engine/images/scos16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/scos16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/scos16unl.gif"     // unlikely
   };

   private static final String [] SCO_DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/scow32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/scow32on.gif",     // int on
      "/com/syrerio/twg/engine/images/scow32of.gif",     // int off
      "/com/syrerio/twg/engine/images/scow32one.gif",     // int on emph
      "/com/syrerio/twg/engine/images/scow32ofe.gif",     // int off emph
      "/com/syrerio/twg/engine/images/scow32unl.gif",     // unlikely
      "/com/syrerio/twg/engine/images/scow16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/scow16on.gif",     // int on
      "/com/syrerio/twg/engine/images/scow16of.gif",     // int off
      "/com/syrerio/twg/engine/images/scow16one.gif",     // int on emph
      "/com/syrerio/twg/engine/images/scow16ofe.gif",     // int off emph
      "/com/syrerio/twg/engine/images/scow16unl.gif"     // unlikely
   };

   private static final String [] AIX_SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/aixs32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/aixs32on.gif",     // int on
      "/com/syrerio/twg/engine/images/aixs32of.gif",     // int off
      "/com/syrerio/twg/engine/images/aixs32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/aixs32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/aix32unl.gif",     // unlikely
      "/com/syrerio/twg/engine/images/aixs16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/aixs16on.gif",     // int on
      "/com/syrerio/twg/engine/images/aixs16of.gif",     // int off
      "/com/syrerio/twg/engine/images/aixs16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/aixs16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/aixs16unl.gif"     // unlikely
   };

   private static final String [] AIX_DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/aixw32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/aixw32on.gif",     // int on
      "/com/syrerio/twg/engine/images/aixw32of.gif",     // int off
      "/com/syrerio/twg/engine/images/aixw32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/aixw32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/aix32unl.gif",     // unlikely
      "/com/syrerio/twg/engine/images/aixw16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/aixw16on.gif",     // int on
      "/com/syrerio/twg/engine/images/aixw16of.gif",     // int off
      "/com/syrerio/twg/engine/images/aixw16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/aixw16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/aixwunl.gif"       // unlikely
   };

   private static final String [] SUN_SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/suns32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/suns32on.gif",     // int on
      "/com/syrerio/twg/engine/images/suns32of.gif",     // int off
      "/com/syrerio/twg/engine/images/suns32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/suns32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/suns32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/suns16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/suns16on.gif",     // int on
      "/com/syrerio/twg/engine/images/suns16of.gif",     // int off
      "/com/syrerio/twg/engine/images/suns16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/suns16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/suns16unl.gif"     // unlikely
   };

   private static final String [] SUN_DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/sunw32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/sunw32on.gif",     // int on
      "/com/syrerio/twg/engine/images/sunw32of.gif",     // int off
      "/com/syrerio/twg/engine/images/sunw32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/sunw32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/sunw32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/sunw16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/sunw16on.gif",     // int on
      "/com/syrerio/twg/engine/images/sunw16of.gif",     // int off
      "/com/syrerio/twg/engine/images/sunw16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/sunw16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/sunw16unl.gif"     // unlikely

   };

   private static final String [] LINUX_SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/lnxs32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/lnxs32on.gif",     // int on
      "/com/syrerio/twg/engine/images/lnxs32of.gif",     // int off
      "/com/syrerio/twg/engine/images/lnxs32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/lnxs32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/lnxs32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/lnxs16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/lnxs16on.gif",     // int on
      "/com/syrerio/twg/engine/images/lnxs16of.gif",     // int off
      "/com/syrerio/twg/engine/images/lnxs16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/lnxs16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/lnxs16unl.gif"     // unlikely
   };

   private static final String [] LINUX_DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/lnxw32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/lnxw32on.gif",     // int on
      "/com/syrerio/twg/engine/images/lnxw32of.gif",     // int off
      "/com/syrerio/twg/engine/images/lnxw32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/lnxw32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/lnxw32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/lnxw16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/lnxw16on.gif",     // int on
      "/com/syrerio/twg/engine/images/lnxw16of.gif",     // int off
      "/com/syrerio/twg/engine/images/lnxw16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/lnxw16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/lnxw16unl.gif"     // unlikely
   };

   private static final String [] DYNIX_SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/ptxs32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/ptxs32on.gif",     // int on
      "/com/syrerio/twg/engine/images/ptxs32of.gif",     // int off
      "/com/syrerio/twg/engine/images/ptxs32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/ptxs32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/ptxs32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/ptxs16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/ptxs16on.gif",     // int on
      "/com/syrerio/twg/engine/images/ptxs16of.gif",     // int off
      "/com/syrerio/twg/engine/images/ptxs16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/ptxs16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/ptxs16unl.gif"     // unlikely
   };

   private static final String [] DYNIX_DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/ptxw32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/ptxw32on.gif",     // int on
      "/com/syrerio/twg/engine/images/ptxw32of.gif",     // int off
      "/com/syrerio/twg/engine/images/ptxw32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/ptxw32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/ptxw32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/ptxw16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/ptxw16on.gif",     // int on
      "/com/syrerio/twg/engine/images/ptxw16of.gif",     // int off
      "/com/syrerio/twg/engine/images/ptxw16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/ptxw16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/ptxw16unl.gif"     // unlikely
   };

   private static final String [] OS400_SERVER_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/as32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/as32on.gif",     // int on
      "/com/syrerio/twg/engine/images/as32of.gif",     // int off
      "/com/syrerio/twg/engine/images/as32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/as32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/as32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/as16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/as16on.gif",     // int on
      "/com/syrerio/twg/engine/images/as16of.gif",     // int off
      "/com/syrerio/twg/engine/images/as16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/as16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/as16unl.gif"     // unlikely
   };

   /**
    * Same files as the OS/400 server set, so OS/400 desktops and servers get the same icons.
    */
   private static final String [] OS400_DESKTOP_IMAGE_SET =
   {
      "/com/syrerio/twg/engine/images/as32ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/as32on.gif",     // int on
      "/com/syrerio/twg/engine/images/as32of.gif",     // int off
      "/com/syrerio/twg/engine/images/as32one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/as32ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/as32unl.gif",    // unlikely
      "/com/syrerio/twg/engine/images/as16ind.gif",    // int image index
      "/com/syrerio/twg/engine/images/as16on.gif",     // int on
      "/com/syrerio/twg/engine/images/as16of.gif",     // int off
      "/com/syrerio/twg/engine/images/as16one.gif",    // int on emph
      "/com/syrerio/twg/engine/images/as16ofe.gif",    // int off emph
      "/com/syrerio/twg/engine/images/as16unl.gif"     // unlikely
   };

   /**
    * Image sets held per instance, null until assigned.
    */
   private TWGImageSet server_set = null;
   private TWGImageSet laptop_set = null;
   private TWGImageSet desktop_set = null;

   private long unique_id;
   private long base_unique_id;

   /**
    * Static, so one table is shared by all managed objects. native_node_list below is kept per
    * object.
    */
   private static IntKeyTable common_node_list = new IntKeyTable();
   private static LongKeyTable common_obj_list = new LongKeyTable();
   private IntKeyTable native_node_list;

   /**
    * Static, so clone bookkeeping and its index are shared by all instances.
    */
   private static LongValueSet cloned_obj_ids = new LongValueSet();
   private static int cur_clone_index = 0;

   private String best_path;
   public String temp_best_path;

   /**
    * Static and null until first assigned, shared by every instance.
    */
   private static String [] proto_priority = null;
   private static String allowed_os_types = null;

   // Global list of queued SvcReqs
   private static ObjectQueue svc_req_needed = new ObjectQueue();
   /**
    * Static like the queue above, so one flag and one timestamp cover requests from every managed
    * object.
    */
   private static boolean is_svc_req_in_progress = false;
   private static long last_svc_req_q_time = 0;
   
   /**
    * Hashtable locks each single call. A get followed by a put is still two separate steps.
    */
   private static Hashtable listSvcsRetries = new Hashtable();

   /**
    * One lock for every instance. SNID adds and updates that take it are serialized across the
    * whole class, not per object.
    */
   private static Object AddUpdateSNIDLock = new Object();

   private static AddSystemCommandListener addCommandListener = null;
   /**
    * -1 marks that no delay has been set yet.
    */
   private static long delay_before_cloning = -1;
   
   private StringValueSet ipAddressSet;
   private boolean isCIMSubscribed;


   /*
    * Constant which defines the maximum number of list services retries
    * before declaring a list services failure.
    */
   private static final int MAX_LIST_SVCS_RETRIES = 0x05;

   /** NLS attribute labels indexed by attribute id. */
   private static final String [] attrib_labels =
   {
      // NATIVE_MO_PATH
      "attrib.lbl.ipc_path",
      // NATIVE_MO_UNIQUE_ID
      "attrib.lbl.unique_id",
      // NATIVE_MO_ALL_PATHS
      "attrib.lbl.all_ipc_paths",
      // MO_IP_ADDR_LIST
      "attrib.lbl.ip_addrs",
      // MO_IP_HOSTNAME_LIST
      "attrib.lbl.ip_hosts",
      // MO_IPX_ADDR_LIST
      "attrib.lbl.ipx_addrs",
      // MO_OS_TYPE
      "attrib.lbl.os_type",
      // MO_OS_MAJ_VER
      "attrib.lbl.os_maj_ver",
      // MO_OS_MIN_VER
      "attrib.lbl.os_min_ver",
      // MO_AGENT_TYPE
      "attrib.lbl.agt_type",
      // MO_AGENT_VER
      "attrib.lbl.agt_version",
      // NATIVE_MO_AGENT_VER_NUM
      "attrib.lbl.agt_version",
      // MO_AGENT_DATE_TIME
      "attrib.lbl.agt_date",
      // MO_UUID
      "attrib.lbl.UUID",
      // MO_MAC_ADDRESS
      "attrib.lbl.MACAddress",
      // NATIVE_MO_AGENT_VER
      "attrib.lbl.agent_level",
      // NATIVE_MO_AGENT_PROD_VER
      "attrib.lbl.agent_level",
      // MO_COMPUTER_NAME
      "attrib.lbl.computer_name",
      // MO_MAC_ADDR_LIST
      "attrib.lbl.MACAddrList",
      
      // MO_ARCH_TYPE
      "attrib.lbl.arch_type"
   };


   /**
    * <p>Table of the attribute ids that are used. For this
    * class defines all the MO and NativeMO attributes</p>
    */
   private static final String [] attrib_ids =
   {
      /** NATIVE_MO_PATH */
      "NativeMO.path",
      /** NATIVE_MO_UNIQUE_ID */
      "NativeMO.uniqueid",
      /** NATIVE_MO_ALL_PATHS */
      "NativeMO.allpaths",
      /** MO_IP_ADDR_LIST */
      "MO.IPaddrs",
      /** MO_IP_HOSTNAME_LIST */
      "MO.IPhosts",
      /** MO_IPX_ADDR_LIST */
      "MO.IPXaddrs",
      /** MO_OS_TYPE */
      "MO.OpSys",
      /** MO_OS_MAJ_VER */
      "MO.OpSysMajVer",
      /** MO_OS_MIN_VER */
      "MO.OpSysMinVer",
      /** MO_AGENT_TYPE */
      "MO.AgentType",
      /** MO_AGENT_VER */
      "MO.AgentVer",
      /** NATIVE_MO_AGENT_VER_NUM */
      "NativeMO.agentProdVersion",
      /** MO_AGENT_DATE_TIME */
      "MO.AgentDate",
      /** MO_UUID */
      "MO.UUID",
      /** MO_MAC_ADDRESS */
      "MO.MACAddress",
      /** NATIVE_MO_AGENT_VER */
      "NativeMO.agentVer",
      /** NATIVE_MO_AGENT_PROD_VER */
      "NativeMO.agentProdVer",
      /** MO_COMPUTER_NAME */
      "MO.ComputerName",
      /** MO_MAC_ADDR_LIST */
      "MO.MACAddrList",
      
      /** MO_ARCH_TYPE */
      "MO.ArchType",
   };


   /**
    * Table of the attribute types, indexed like attrib_ids.
    */
   private static final int [] attrib_types =
   {
      /** NATIVE_MO_PATH */
      0,
      /** NATIVE_MO_UNIQUE_ID */
      2,
      /** NATIVE_MO_ALL_PATHS */
      1,
      /** MO_IP_ADDR_LIST */
      1,
      /** MO_IP_HOSTNAME_LIST */
      1,
      /** MO_IPX_ADDR_LIST */
      1,
      /** MO_OS_TYPE */
      0,
      /** MO_OS_MAJ_VER */
      2,
      /** MO_OS_MIN_VER */
      2,
      /** MO_AGENT_TYPE */
      0,
      /** MO_AGENT_VER */
      0,
      /** NATIVE_MO_AGENT_VER_NUM */
      0,
      /** MO_AGENT_DATE_TIME */
      12,
      /** MO_UUID */
      9,
      /** MO_MAC_ADDRESS */
      9,
      /** NATIVE_MO_AGENT_VER */
      2,
      /** NATIVE_MO_AGENT_PROD_VER */
      2,
      /** MO_COMPUTER_NAME */
      0,
      /** MO_MAC_ADDR_LIST */
      1,
      
      /** MO_ARCH_TYPE */
      8, 
   };

    public static final String CLASSNAME = "com.syrerio.twg.engine.TWGNativeManagedObject";

    // NativeMO header layout
    private static final int NATIVEMO_HDRLEN = 87;
    /**
     * Each older header length ends exactly where the next newer field begins: 001 is 20 (agent
     * type), 002 is 28 (hash code), 003 is 44 (base unique id), 004 is 52 (UUID), 005 is 74
     * (computer name), 006 is 78 (display version) and 007 is 86 (arch type). The current 87 is
     * the one-byte arch type at 86 plus one. A header of a given length therefore holds only the
     * fields that end at or before it.
     */
    private static final int NATIVEMO_HDRLEN_007 = 86;
    private static final int NATIVEMO_HDRLEN_006 = 78;
    private static final int NATIVEMO_HDRLEN_005 = 74;
    private static final int NATIVEMO_HDRLEN_004 = 52;
    private static final int NATIVEMO_HDRLEN_003 = 44;
    private static final int NATIVEMO_HDRLEN_002 = 28;
    private static final int NATIVEMO_HDRLEN_001 = 20;
    /**
     * The header length sits first, in the four bytes before the unique id at 4.
     */
    private static final int NATIVEMO_HDRLEN_OFF = 0;
    /**
     * The unique id spans eight bytes, 4 to 11, matching the long it is kept in. The base unique
     * id at 44 likewise spans 44 to 51.
     */
    private static final int NATIVEMO_UNIQUEID_OFF = 4;
    /**
     * Offset and count of the SNID records, four bytes each (12 to 15 and 16 to 19).
     */
    private static final int NATIVEMO_OFFSNID_OFF = 12;
    private static final int NATIVEMO_CNTSNID_OFF = 16;
    /**
     * Agent type and agent version take four bytes each, 20 to 23 and 24 to 27.
     */
    private static final int NATIVEMO_AGT_TYPE_OFF = 20;
    private static final int NATIVEMO_AGT_VER_OFF = 24;
    /**
     * Sixteen bytes, 28 to 43, the same length as the unknown_rec_hashcode array.
     */
    private static final int NATIVEMO_UNK_REC_HASHCODE_OFF = 28;
    private static final int NATIVEMO_BASE_UNIQUEID_OFF = 44;
    /**
     * The UUID takes 16 bytes (52 to 67) and the MAC address six (68 to 73), the usual length of a
     * MAC address.
     */
    private static final int NATIVEMO_UUID_OFF = 52;
    private static final int NATIVEMO_MAC_ADDR_OFF = 68;
    /**
     * Only four bytes, 74 to 77, lie between this offset and the display version at 78.
     */
    private static final int NATIVEMO_COMPUTER_NAME_OFF = 74;
    private static final int NATIVEMO_AGT_DISP_VER_OFF = 78;
    /**
     * Product id, product version, function level, OEM id and arch type take one byte each, at 82
     * to 86. This is why the matching fields below are bytes.
     */
    private static final int NATIVEMO_AGT_PROD_ID_OFF = 82;
    private static final int NATIVEMO_AGT_PROD_VER_OFF = 83;
    private static final int NATIVEMO_AGT_FUNC_LVL_OFF = 84;
    private static final int NATIVEMO_AGT_OEM_ID_OFF = 85;
    
    private static final int NATIVEMO_ARCH_TYPE_OFF = 86;

    /**
     * Offsets inside one SNID record, counted from the start of that record rather than from the
     * header: the tag at 0, the SNID at 4.
     */
    private static final int NATIVEMO_SNIDREC_TAG_OFF = 0;
    private static final int NATIVEMO_SNIDREC_SNID_OFF = 4;

    /**
     * Prefixes that mark service names by family. The NativeMO. and MO. prefixes are the same ones
     * the attribute ids in attrib_ids begin with.
     */
    private static final String NATIVE_CLIENT_SERVICE_PREFIX = "NativeMO.";

    private static final String MO_CLIENT_SERVICE_PREFIX = "MO.";

    private static final String CIM_CLASS_SERVICE_PREFIX = "CIM.";

    // TWGEngine service name for the CIM Service Manager
    private static final String CIM_CLASS_SERVICE_NAME = "CIMMgr";

    private static final String DMI_CLASS_SERVICE_PREFIX = "DMI.";

    // TWGEngine service name for the DMI Service Manager
    private static final String DMI_CLASS_SERVICE_NAME = "DMIMgr";

    private static final String FEATURE_SERVICE_PREFIX = "Feature.";

    private static final int REBOOT_SUCCESSFUL_RET  = 0;

    private static final int REBOOT_FAILED_RET  = 1;

    private static final int REBOOT_SECURITY_FAIL_RET  = 2;

    /**
     * Each flag is a single distinct bit (bit 0, bit 19 and bit 29), so they can be combined with
     * OR and tested with AND independently.
     */
    private static final int PING_ATTR_SERVER           = 0x000000001;
    private static final int PING_ATTR_MANAGER          = 0x000080000;
    private static final int PING_ATTR_OPEN_SECURITY    = 0x020000000;

    private static final int LIST_AVAIL_FLAGS_SHORTOUTPUT = 1;

    // Server version stuff
    private static final int SERVER_MAJOR_VER = TWGVersion.getVersionMajor();
    /**
     * Read from TWGVersion once, at class initialization.
     */
    private static final int SERVER_MINOR_VER = TWGVersion.getVersionMinor();

    // Contents of the NativeMO header
    private String os_type;
    private int os_maj_ver;
    private int os_min_ver;
    private int agent_type;
    private int agent_ver;
    private int agent_disp_ver;
    private int start_time;
    private byte[] uuid;
    private byte[] mac_addr;

    private String computer_name;

    /**
     * Bytes, to match the one-byte header slots at 82 to 86.
     */
    private byte agt_prod_id = 0;
    private byte agt_prod_ver = 0;
    private byte agt_prod_func_lvl = 0;
    private byte agt_prod_oem_id = 0;
    private byte arch_type = 0;
    private int chg_config_cnt = 0;
    /**
     * Sized to the 16-byte hash-code slot of the header.
     */
    private byte[] unknown_rec_hashcode = new byte[16];

    /**
     * Numeric agent type code, paired with the string on the following line. The server code at
     * 571 is paired the same way.
     */
    private static final int AGENT_TYPE_AGENT = 1;
    private static final String AGENT_TYPE_AGENT_STR = "Director_Agent";
	   
    private static final int AGENT_TYPE_SERVER = 2;
    private static final String AGENT_TYPE_SERVER_STR = "Director_Server";

    /**
     * Bit flags. Bit 0 (value 1) records that keys were pushed.
     */
    private int status_flags;

    // Bit definition for status_flags field
    private static final int STATUS_FLAGS_KEYS_PUSHED       = 1;

    // DMI system enclosure types
    private static final int DMI_ENC_MINITOWER    = 6;
    /**
     * Codes 6 to 10 follow the DMI system enclosure type numbering, so they compare directly with
     * enclosure values reported by a system.
     */
    private static final int DMI_ENC_TOWER        = 7;
    private static final int DMI_ENC_PORTABLE     = 8;
    private static final int DMI_ENC_LAPTOP       = 9;
    private static final int DMI_ENC_NOTEBOOK     = 10;

    /**
     * Version 2 scaled by 100,000,000. An int holds this scale only up to major version 21, since
     * 22 times 100,000,000 passes 2,147,483,647.
     */
    public static final int ITD_V200_VERSION = (2*100000000);
}
