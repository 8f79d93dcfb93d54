/*
 * Keeps one server-side object per managed system in step with the network node records (SNIDs)
 * that the network layer reports for it. AddUpdateSNID, ValidateSNIDs and RemoveSNIDByTag bind
 * each SNID, by its unique ID, to an object through the shared common_obj_list and
 * common_node_list tables. After any change to an object's SNIDs they recompute best path,
 * attributes, save and state, in that order. A global queue lets one ListAvailServicesCommand run
 * at a time; its completion refreshes services and agent data, may push public keys, then issues
 * the next queued request. Nested commands carry persistence, shutdown, wake-up, security, cloning
 * and config-sync traffic.
 */
package com.syrerio.twg.engine;

import com.ibm.sysmgt.cim.cimfac.CIMOMHandle;
import com.sun.wbem.cim.CIMException;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.GUID;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByte;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGDate;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.libs.pwd;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;
import com.syrerio.twg.netipc.UpdateEncryptionSettingsCmd;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class TWGNativeManagedObject extends TWGManagedObject
   implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext
{
   // Minimum time between queued list services requests, in milliseconds
   private static final long LIST_SERVICES_Q_INTERVAL = 10000L;

   /**
    * Bundle that supplies localized attribute labels, OS type and architecture names; the same
    * name is also stored into image sets that lack a resource bundle.
    */
   private static final String NLS_BUNDLE_NAME = "com.syrerio.twg.engine.NativeEngineNLS";
   private static MultiLocaleBundle nls_bundle = MultiLocaleBundle.getSharedBundle(NLS_BUNDLE_NAME);

   /**
    * Each image set lists twelve resource paths in two groups of six: the '32' files first, then
    * the '16' files, each group in the role order shown by the trailing comments.
    * TWGImageSet.FindImageSet receives the whole array, so every set must keep this count and
    * order.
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

   /**
    * The OS-specific sets below are chosen in getServerImageSet and getDesktopImageSet by
    * comparing os_type with strings from os_type_codes; portables always use LAPTOP_IMAGE_SET
    * whatever the OS.
    */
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
    * Uses the same files as the server set, so systems of this OS type look the same whatever
    * their enclosure type.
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
    * Image sets are looked up once per object and cached here; each getter returns the persistent
    * ID of its set, or 0 when lookup or save fails.
    */
   private TWGImageSet server_set = null;
   private TWGImageSet laptop_set = null;
   private TWGImageSet desktop_set = null;

   /**
    * Key of this object in common_obj_list; 0 means the object is not registered there. Every
    * change goes through SetUniqueID so the table and this field stay in step.
    */
   private long unique_id;
   /**
    * Unique ID of the system this object was cloned from, equal to unique_id for a real system. A
    * difference marks a clone: restoreData then puts unique_id into cloned_obj_ids and Destroy
    * removes it again.
    */
   private long base_unique_id;

   /**
    * Every known SNID keyed by its system tag, across all objects. An object's native_node_list
    * holds the same SNID instances for its own tags, so status changes made through either table
    * are seen by both.
    */
   private static IntKeyTable common_node_list = new IntKeyTable();
   /**
    * Maps unique ID to the single live object holding it; SetUniqueID removes the old key and
    * inserts the new one, so at most one object is found per ID.
    */
   private static LongKeyTable common_obj_list = new LongKeyTable();
   /**
    * This object's own SNIDs keyed by system tag; the source for best path, state, attribute,
    * address and MAC computations.
    */
   private IntKeyTable native_node_list;

   /**
    * Unique IDs of cloned objects; isAClonedMO checks membership, and switchToNextSimulatedNode
    * walks it round-robin using cur_clone_index.
    */
   private static LongValueSet cloned_obj_ids = new LongValueSet();
   private static int cur_clone_index = 0;

   /**
    * Chosen IPC path in the form 'protocol::address', or null when no SNID is online. An empty
    * string means the agent is local, and commands then address the service by name alone.
    */
   private String best_path;
   /**
    * Fallback path copied into best_path by startPingInternal when the object has no SNIDs, so the
    * object can be added to the network layer again.
    */
   public String temp_best_path;

   /**
    * Parsed on first use from the twg.protocol.priority property and shared by all objects; an
    * earlier entry wins over a later one in UpdateBestIPCPath.
    */
   private static String [] proto_priority = null;
   /**
    * Licence mask read once and indexed by OS type code; only a 'Y' at a SNID's OS type keeps that
    * SNID in the group.
    */
   private static String allowed_os_types = null;

   // Global list of queued SvcReqs
   private static ObjectQueue svc_req_needed = new ObjectQueue();
   /**
    * True while one ListAvailServicesCommand is outstanding; read and written under the
    * svc_req_needed lock, and cleared by issueNextRequest when the queue drains or a send fails.
    */
   private static boolean is_svc_req_in_progress = false;
   /**
    * Time of the last high-priority request issued at once; enqueueHighPriorityServiceRequest and
    * ServiceRequestTimer.process both compare it against a 10-second window.
    */
   private static long last_svc_req_q_time = 0;
   
   /**
    * Retry counts for timed-out or denied ListAvailServices requests, keyed by the best_path
    * string rather than by object; a reply that is not retried removes its entry.
    */
   private static Hashtable listSvcsRetries = new Hashtable();

   /**
    * Serializes AddUpdateSNID so the shared tables and the object bindings are changed by one
    * caller at a time.
    */
   private static Object AddUpdateSNIDLock = new Object();

   /**
    * One listener shared by all clone add-system commands, created on first use.
    */
   private static AddSystemCommandListener addCommandListener = null;
   /**
    * Cloning delay in minutes; -1 means not yet read from configuration. Each new object adds the
    * configured interval to it, so clone events of successive objects are spread out in time.
    */
   private static long delay_before_cloning = -1;
   
   /**
    * Last computed set of IP addresses; updateIPAddressSet compares a fresh set against it to
    * decide whether anything changed and whether listeners hear of it.
    */
   private StringValueSet ipAddressSet;
   /**
    * Set once a CIM indication subscription thread has been started, so list-services replies
    * start at most one per object.
    */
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
     * Header lengths of earlier record layouts. restoreData reads a field only when the stored
     * length is greater than the length of the layout that lacked it; e.g. a stored length of 52
     * yields agent type, version, hashcode and base ID, but no UUID or MAC.
     */
    private static final int NATIVEMO_HDRLEN_007 = 86;
    private static final int NATIVEMO_HDRLEN_006 = 78;
    private static final int NATIVEMO_HDRLEN_005 = 74;
    private static final int NATIVEMO_HDRLEN_004 = 52;
    private static final int NATIVEMO_HDRLEN_003 = 44;
    private static final int NATIVEMO_HDRLEN_002 = 28;
    private static final int NATIVEMO_HDRLEN_001 = 20;
    /**
     * Header offsets: length at 0, the 8-byte unique ID at 4, the offset of the first SNID record
     * at 12, the SNID count at 16, then the fields below.
     */
    private static final int NATIVEMO_HDRLEN_OFF = 0;
    private static final int NATIVEMO_UNIQUEID_OFF = 4;
    private static final int NATIVEMO_OFFSNID_OFF = 12;
    private static final int NATIVEMO_CNTSNID_OFF = 16;
    private static final int NATIVEMO_AGT_TYPE_OFF = 20;
    private static final int NATIVEMO_AGT_VER_OFF = 24;
    private static final int NATIVEMO_UNK_REC_HASHCODE_OFF = 28;
    private static final int NATIVEMO_BASE_UNIQUEID_OFF = 44;
    private static final int NATIVEMO_UUID_OFF = 52;
    private static final int NATIVEMO_MAC_ADDR_OFF = 68;
    /**
     * This slot holds an offset, not the name: saveData writes the computer name after the SNID
     * records and stores its position here.
     */
    private static final int NATIVEMO_COMPUTER_NAME_OFF = 74;
    private static final int NATIVEMO_AGT_DISP_VER_OFF = 78;
    private static final int NATIVEMO_AGT_PROD_ID_OFF = 82;
    private static final int NATIVEMO_AGT_PROD_VER_OFF = 83;
    private static final int NATIVEMO_AGT_FUNC_LVL_OFF = 84;
    private static final int NATIVEMO_AGT_OEM_ID_OFF = 85;
    
    /**
     * Last header byte; NATIVEMO_HDRLEN (87) is one past it, which is also where the first SNID
     * record starts.
     */
    private static final int NATIVEMO_ARCH_TYPE_OFF = 86;

    /**
     * Each SNID record in the saved data is a 4-byte tag followed immediately by the SNID bytes.
     */
    private static final int NATIVEMO_SNIDREC_TAG_OFF = 0;
    private static final int NATIVEMO_SNIDREC_SNID_OFF = 4;

    /**
     * Service name prefixes: ListAvailServicesCommand builds supported-service names in these
     * forms, and ClientServiceStart and ClientServiceStop map them back to agent-side names.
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
     * Bits of SNID Attribs(): updateAttributes treats the server or manager bit as a server system
     * and the open-security bit as an unsecured client.
     */
    private static final int PING_ATTR_SERVER           = 0x000000001;
    private static final int PING_ATTR_MANAGER          = 0x000080000;
    private static final int PING_ATTR_OPEN_SECURITY    = 0x020000000;

    private static final int LIST_AVAIL_FLAGS_SHORTOUTPUT = 1;

    // Server version stuff
    private static final int SERVER_MAJOR_VER = TWGVersion.getVersionMajor();
    private static final int SERVER_MINOR_VER = TWGVersion.getVersionMinor();

    // Contents of the NativeMO header
    private String os_type;
    /**
     * Header fields: agent_* and agt_* come from list-services replies, os_*, uuid and mac_addr
     * are derived from SNIDs, and all of them are persisted by saveData.
     */
    private int os_maj_ver;
    private int os_min_ver;
    private int agent_type;
    private int agent_ver;
    private int agent_disp_ver;
    /**
     * Latest agent start time seen in an online SNID; a newer value while one is already stored
     * marks a restart in CheckAndUpdateState.
     */
    private int start_time;
    private byte[] uuid;
    private byte[] mac_addr;

    private String computer_name;

    private byte agt_prod_id = 0;
    private byte agt_prod_ver = 0;
    private byte agt_prod_func_lvl = 0;
    private byte agt_prod_oem_id = 0;
    private byte arch_type = (byte)0;
    /**
     * Sum of SNID change-config counts from the last state check; a different sum starts a new
     * service request when the object is online.
     */
    private int chg_config_cnt = 0;
    /**
     * XOR of the hashcodes of agent config records that have no local definition. It is persisted
     * and folded into every hashcode sent to the agent, so those records are reported only once.
     */
    private byte[] unknown_rec_hashcode = new byte[16];

    private static final int AGENT_TYPE_AGENT = 1;
    private static final String AGENT_TYPE_AGENT_STR = "Director_Agent";
	   
    private static final int AGENT_TYPE_SERVER = 2;
    private static final String AGENT_TYPE_SERVER_STR = "Director_Server";

    /**
     * Bit 1 is set once the agent accepted the server's public keys; requestClientSecure then
     * sends the access command without pushing keys again.
     */
    private int status_flags;

    // Bit definition for status_flags field
    private static final int STATUS_FLAGS_KEYS_PUSHED       = 1;

    // DMI system enclosure types
    private static final int DMI_ENC_MINITOWER    = 6;
    private static final int DMI_ENC_TOWER        = 7;
    private static final int DMI_ENC_PORTABLE     = 8;
    private static final int DMI_ENC_LAPTOP       = 9;
    private static final int DMI_ENC_NOTEBOOK     = 10;

    /**
     * Equals 200000000, the agent_ver threshold used by getLicenseVersionRequired and by the
     * licence reissue check in ListAvailServicesCommand.
     */
    public static final int ITD_V200_VERSION = (2*100000000);

    private static final int DMI_ENC_HANDHELD = 0x0B;

    private static final int DMI_ENC_DOCKINGSTATION = 0x0C;

    private static final int DMI_ENC_SUBNOTEBOOK = 0x0E;

    private final static String hexdigits = "0123456789ABCDEF";

    /**
     * Indexed by the OS type code from SNIDs; setOSInfo turns the code into this string, and codes
     * 0 and 10 give an empty name.
     */
    private final static String os_type_codes[] = { "", "OS2", "WINDOWS",
                                                    "NETWARE", "WINDOWS_NT",
                                                    "AIX", "VINES",
                                                    "DOS", "SCOUNIX",
                                                    "UNIX_SYS_V", "",
                                                    "WINDOWS_9X", "OS400",
                                                    "LINUX", "HPUX",
                                                    "SOLARIS", "UNIXWARE",
                                                    "DYNIX" };

    /**
     * Agent dates are built in GMT so the same agent_ver always yields the same instant.
     */
    private static final TimeZone gmt_tz = TimeZone.getTimeZone( "GMT" );

    /**
     * Local unique ID, fetched once by CheckDistConfigHashcodes; it stays null if the lookup fails
     * and the key then starts with zeros.
     */
    private static byte[] server_uid = null;


    /**
     * New objects start unregistered (unique ID 0) with no SNIDs, no best path and empty OS
     * information; they enter common_obj_list only through SetUniqueID.
     */
    public TWGNativeManagedObject()
    {
        super();
        unique_id = 0;
        native_node_list = new IntKeyTable();
        ipAddressSet = new StringValueSet();
        best_path = null;
        setConsoleDeletable(true);
        setConsoleRenamable(true);
        os_type = ""; os_maj_ver = 0; os_min_ver = 0; agent_type = agent_ver =
                                                      agent_disp_ver =
                                                      start_time = 0;
        status_flags = 0; uuid = null; mac_addr = null; computer_name = "";
    }

    /**
     * Builds a CIM client over the current IP address list and this object's ID; returns null when
     * the object has no valid ID yet.
     */
    public CIMOMHandle newLegacyCIMClient( String namespace )
                                          throws CIMException {
        StringValueSet ipSet = getIPAddressList();

        try {
            CIMOMHandle cl =
                          CIMModule.newTWGCIMClient( namespace, ipSet, ObjectID() );

            return ( cl );
        } catch( InvalidObjectIDException ioide ) {
            System.out.println(
                    "TWGNativeManagedObject:newLegacyCIMClient:Exception : " +
                    ioide );
            return ( null );
        }

    }

    public String getNameSpace() {

        return ( "root/ibmsd" );
    }

    /**
     * Legacy sessions carry no certificate, credentials or address here, so these getters return
     * null and every profile is reported as supported.
     */
    public boolean supportsCIMProfile( String name ) {

        return ( true );
    }

    public Certificate getCertificate() {

        return ( null );
    }

    public char[] getPassword() {

        return ( null );
    }

    public String getUsername() {

        return ( null );
    }

    public java.net.InetAddress getInetAddress() {

        return ( null );
    }

    /**
     * Hands this object's identity over to managedObject: the unique ID moves across, tag entries
     * are copied, and path, OS, agent and status fields, UUID and MAC are duplicated.
     */
    protected void copyTo( TWGManagedObject managedObject )
    {
        super.copyTo( managedObject );
        if( managedObject instanceof TWGNativeManagedObject )
        {
            int[] keys;
            Object[] obj;
            TWGNativeManagedObject nativeManagedObject =
                                                   ( TWGNativeManagedObject ) managedObject;

            // Kept because the next call zeroes unique_id. Clearing our own ID first matters:
            // SetUniqueID removes the old key from common_obj_list, so the reverse order would
            // delete the target's fresh entry.
            long our_uid = unique_id;

            SetUniqueID( 0, true, false );
            nativeManagedObject.SetUniqueID( our_uid, true );
            // The SNID instances themselves are shared, not copied, so both objects' maps refer to
            // the same records.
            keys = native_node_list.GetAllKeys();
            obj  = native_node_list.GetAllObjects();

            for( int i = 0; i < keys.length; i++ )
                nativeManagedObject.native_node_list.InsertObject( keys[ i ],
                                                                   obj[ i ] );
            nativeManagedObject.best_path = best_path;
            nativeManagedObject.os_type = os_type;
            nativeManagedObject.os_maj_ver = os_maj_ver;
            nativeManagedObject.os_min_ver = os_min_ver;
            nativeManagedObject.agent_type = agent_type;
            nativeManagedObject.agent_ver = agent_ver;
            nativeManagedObject.agent_disp_ver = agent_disp_ver;
            nativeManagedObject.start_time = start_time;
            nativeManagedObject.status_flags = status_flags;
            nativeManagedObject.base_unique_id = base_unique_id;

            // The arrays are copied rather than shared so a later setMACAddress or setUUID on one
            // object cannot change the other.
            if( mac_addr != null )
            {
                nativeManagedObject.mac_addr = new byte[ 6 ];
                System.arraycopy( mac_addr, 0,
                                  nativeManagedObject.mac_addr, 0, 6 );
            }
            else
                nativeManagedObject.mac_addr = null;

            if( uuid != null )
            {
                nativeManagedObject.uuid = new byte[ 16 ];
                System.arraycopy( uuid, 0, nativeManagedObject.uuid, 0, 16 );
            }
            else
                nativeManagedObject.uuid = null;
        }
    }

    /**
     * Public setters also record uid as the base ID, which marks the object as not being a clone.
     */
    public void SetUniqueID( long uid )
    {
        SetUniqueID( uid, false, true );
    }

    public void SetUniqueID( long uid, boolean no_save )
    {
        SetUniqueID( uid, no_save, true );
    }

    /**
     * Keeps common_obj_list in step: drops the old key, adds the new one unless it is 0, and flags
     * a save unless no_save. A call with the current ID returns early after optionally updating
     * base_unique_id.
     */
    private void SetUniqueID( long uid, boolean no_save, boolean setBaseUID)
    {
        if (setBaseUID)
            base_unique_id = uid;
        if( unique_id == uid )
            return;
        if( unique_id != 0 )
        {
            common_obj_list.RemoveObject( unique_id );
        }
        unique_id = uid;
        if( unique_id != 0 )
            common_obj_list.InsertObject( unique_id, this );
        if( !no_save )
            setSaveRequired();
    }

    public long UniqueID()
    {
        return unique_id;
    }

    /**
     * Stores a 16-byte UUID, treating all-zero bytes as absent. A save is flagged only on an
     * actual change; e.g. an all-zero array while a UUID is stored clears uuid and flags a save,
     * while the same bytes again change nothing.
     */
    public void setUUID( byte[] new_val, boolean no_save )
    {
        if( new_val != null )
        {
            byte[] v = null;
            // The loop stops at the first nonzero byte; if there is none, v stays null and the
            // value counts as absent.
            for( int i = 0; i < 16 && v == null; i++ )
            {
                if( new_val[ i ] != 0 )
                    v = new_val;
            }
            new_val = v;
        }
        if( new_val == null && uuid != null )
        {
            uuid = null;
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && uuid == null )
        {
            // Copies the caller's array so later changes by the caller do not leak into this
            // object.
            uuid = new byte[ 16 ];
            System.arraycopy( new_val, 0, uuid, 0, 16 );
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && uuid != null )
        {
            boolean match = true;
            for( int i = 0; i < 16 && match; i++ )
            {
                if( new_val[ i ] != uuid[ i ] )
                    match = false;
            }
            if( !match )
            {
                System.arraycopy( new_val, 0, uuid, 0, 16 );
                if( !no_save )
                    setSaveRequired();
            }
        }
    }

    public byte[] getUUID()
    {
        return uuid;
    }

    public void setArchType( byte new_val, boolean no_save )
    {
        if( new_val != arch_type )
        {
            arch_type = new_val;
            if( !no_save )
                setSaveRequired();
        }
    }

    public byte getArchType()
    {
        return arch_type;
    }

    /**
     * Same rules as setUUID, applied to a 6-byte MAC address.
     */
    public void setMACAddress( byte[] new_val, boolean no_save )
    {
        if( new_val != null )
        {
            byte[] v = null;
            for( int i = 0; i < 6 && v == null; i++ )
            {
                if( new_val[ i ] != 0 )
                    v = new_val;
            }
            new_val = v;
        }
        if( new_val == null && mac_addr != null )
        {
            mac_addr = null;
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && mac_addr == null )
        {
            mac_addr = new byte[ 6 ];
            System.arraycopy( new_val, 0, mac_addr, 0, 6 );
            if( !no_save )
                setSaveRequired();
        }
        else if( new_val != null && mac_addr != null )
        {
            boolean match = true;
            for( int i = 0; i < 6 && match; i++ )
            {
                if( new_val[ i ] != mac_addr[ i ] )
                    match = false;
            }
            if( !match )
            {
                System.arraycopy( new_val, 0, mac_addr, 0, 6 );
                if( !no_save )
                    setSaveRequired();
            }
        }
    }

    public byte[] getMACAddress()
    {
        return mac_addr;
    }

    // This routine returns an array that contains all the MAC addresses established for this MO,
    // in textual format.  Note that there can be multiple MAC addresses for a single MO
    // if that MO has multiple network interfaces.

    public String[] getAllMACAddrs()
    {
        Object[] nodes = native_node_list.GetAllObjects();
        ArrayList macList = new ArrayList();
        int i;

        for (i=0; i<nodes.length; i++)
        {
           SystemNodeItemData snid = (SystemNodeItemData) nodes[i];
           String macs[] = snid.getMacAddrsAsStrings();
           for( int j = 0; j < macs.length; j++ )
           {
                if( !macList.contains( macs[ j ] ) )
                    macList.add( macs[ j ] );
           }
        }
        // Falls back to the header MAC when no SNID reported any, so a stored address still shows
        // for restored or SNID-less objects.
        if( macList.isEmpty() && mac_addr != null )
            macList.add( IntelByteBuffer.BytesToString(mac_addr) );

        String sa[] = new String[macList.size()];
        sa = (String[]) macList.toArray(sa);
        return sa;
    }

    public static int[] GetAllSNIDTags()
    {
        return common_node_list.GetAllKeys();
    }

    public static SystemNodeItemData GetSNIDByTag( int systag )
    {
        SystemNodeItemData snid;

        snid = (SystemNodeItemData)common_node_list.FindObject( systag );

        return snid;
    }

    /**
     * Main entry for SNID updates from the network layer for one system tag. It filters by group
     * membership and the OS licence mask, moves the tag away from an object with a different
     * unique ID, creates or finds the bound object, syncs ping intervals, then reapplies status
     * bits, best path, attributes, save and state. SNIDs outside the group are removed instead.
     */
    public static void AddUpdateSNID( int systag, byte snidbuf[],
                                      int snidoff )
              throws TWGPersistentObjectSaveException,
                     TWGObjectDestroyException
    {
       synchronized(AddUpdateSNIDLock) {
        boolean did_ipc_updt = false;
        boolean did_state_updt = false;
        boolean obj_is_new = false;
        // Unique ID read from the raw SNID; it selects the object the tag belongs to.
        long uid = SystemNodeItemData.readUniqueID( snidbuf, snidoff );

        boolean is_in_grp = TWGNativeManagedObjectFactory.IsSNIDInTWGGroup( snidbuf, snidoff );

        // OS type and OS major version are packed into bytes 43 and 44 of the SNID
        int ostype = ( snidbuf[ snidoff + 43 ] >> 1 ) & 0x3f;
        // Worked example: byte 43 = 0x84 and byte 44 = 0x02 give ostype (0x84 >> 1) & 0x3f = 2 and
        // osmajor 1 | 4 = 5. The masks remove any sign extension from the byte shifts.
        int osmajor = ( ( snidbuf[ snidoff + 43 ] >> 7 ) & 1 ) | ( ( snidbuf[ snidoff + 44 ] << 1 ) & 0x1e );
        // WINDOWS with major version 4 or later is handled as WINDOWS_9X
        if( ostype == 2 && osmajor >= 4 )
            ostype = 11;

        // Read once from the licence. The default mask has 'N' only at index 2, so only type 2
        // with a major version below 4 is rejected, since 4 and up became 11 above.
        if( allowed_os_types == null )
            allowed_os_types = License.getProductFunctionalityAttribute( "mo.native.allowedOSbits", "YYNYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY" );
        // A disallowed OS counts as outside the group, so an existing SNID for the tag is removed
        // at the end.
        if( allowed_os_types.charAt( ostype ) != 'Y' )
           is_in_grp = false;

        // Any existing SNID for this tag decides between no change, rebinding, a status-only
        // update and full replacement.
        SystemNodeItemData old_snid = (SystemNodeItemData)common_node_list.FindObject( systag );
        if ( is_in_grp )
        {
            // if is_in_grp, then recheck if old_snid found and system info in snidbuf is the same
            if(old_snid != null)
            {
                 // Identical bytes mean nothing changed, so the method returns before touching any
                 // object.
                 if( old_snid.equals( snidbuf, snidoff ) )
                     return;
            }

            // at this point, the system node is in the tivoli group and the system information in snidbuf
            // is different from the system with the same systag currently found in common_node_list.
            // we need to verify if need to update common_node_list.

            // old_snid found, but with a different unique ID?
            if( old_snid != null && old_snid.UniqueID() != uid )
            {
                // The tag now reports a different unique ID, so the previous owner loses it and
                // recomputes its path, state and attributes before saving and refreshing its
                // addresses.
                TWGNativeManagedObject old_obj = (TWGNativeManagedObject)common_obj_list.FindObject( old_snid.UniqueID() );
                if (old_obj != null)
                {
                    // Nuke the one with the old unique ID.
                    old_obj.native_node_list.RemoveObject( systag );
                    old_obj.setSaveRequired();
                    did_ipc_updt = old_obj.UpdateBestIPCPath();
                    did_state_updt = old_obj.CheckAndUpdateState();
                    old_obj.updateAttributes();
                    old_obj.saveAndUpdateIfNeeded();
                    old_obj.updateIPAddressSet( true );
                    // An address change is announced separately only when the state update
                    // reported no change.
                    if( did_ipc_updt && !did_state_updt )
                        old_obj.ObjectAddressEntryChangeNotify();
                    // And fall through.
                }
            }

            // A SNID without a unique ID is not bound to an object.
            if( uid == 0 )
                return;

            // Object already bound to this unique ID, or null when this SNID is the first seen for
            // it.
            TWGNativeManagedObject obj = (TWGNativeManagedObject)common_obj_list.FindObject( uid );

            SystemNodeItemData snid = null;
            // Only the status differs and an object exists: the stored SNID is updated in place
            // and snid stays null. Any other difference replaces the table entry with a freshly
            // parsed SNID.
            if( old_snid != null && obj != null && old_snid.equalsExceptStatus( snidbuf, snidoff ) )
            {
               /* Only Status change? Make sure we update previous snid status */
               if( !obj.isAClonedMO() ) // do not change sever status again!
                  old_snid.SetStatus( SystemNodeItemData.readStatus( snidbuf,
                                                                     snidoff ) );
            } else {
               // The parsed copy replaces any old SNID for the tag in the shared table before it
               // is attached to an object.
               snid = new SystemNodeItemData();
               snid.ReadSNID( snidbuf, snidoff, true );
               common_node_list.InsertObject( systag, snid );

               if( obj == null )
               {
                   // For a TCP/IP SNID with no object, the tier server is asked for an existing
                   // managed object, first by unique ID, then by IP, host name and MAC lists. A
                   // match is only pinged and the method returns, leaving the SNID in the shared
                   // table without a native object.
                   if( snid.ProtocolName().startsWith( "TCPIP" ) )
                   {
                       try {
                       final int FIND_BY_UID = 6, FIND_BY_ADDRESS_INFO = 8;
                       final String TIER_SERVER = "com.syrerio.twg.tier.TierTaskServer";
                       Command findByUIDCmd =  new Command(FIND_BY_UID);
                       // The unique ID is passed boxed as the single input parameter of the
                       // lookup.
                       findByUIDCmd.AddObjectAsInputParm(new Long(snid.UniqueID()));
                       findByUIDCmd.SetDestinationAddress(TIER_SERVER);
                       TWGServerServiceNode.GetServiceNode().SendCommand(findByUIDCmd);
                       if(findByUIDCmd.ReturnCode() == 0)
                       {
                           // Output parameter 0 holds the managed object ID; 0 means the tier
                           // server found none.
                           long moid = ((Long)(findByUIDCmd.GetObjectFromOutputParm(0))).longValue()   ;
                           if(moid != 0)
                           {
                               // The ID is converted to a persistent ID before the local lookup; a
                               // null result falls through to creating a native object.
                               TWGManagedObject managedObject = getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
                               if(managedObject != null)
                               {
                                   managedObject.startPing();
                                   return;
                               }
                           } else {
                               // UID not found .. try by IP, host name and MAC Addresses
                               Command findByAddressCmd =  new Command(FIND_BY_ADDRESS_INFO);
                               findByAddressCmd.SetDestinationAddress(TIER_SERVER);
                               TWGStringArray ipStringArray = new TWGStringArray();
                               ipStringArray.appendValue(snid.ProtocolAddress());
                               TWGStringArray hostStringArray = new TWGStringArray();
                               try {
                                   // Reverse lookup for the host-name list; a failure leaves that
                                   // list empty and the query still goes out.
                                   java.net.InetAddress inetAddress = java.net.InetAddress.getByName(snid.ProtocolAddress());
                                   if (inetAddress != null)
                                       hostStringArray.appendValue(inetAddress.getHostName());
                               } catch (java.net.UnknownHostException exception) {
                                   /*Ignore this*/
                               }
                               // All MAC addresses of the SNID go into the third list, after the
                               // IP and host lists.
                               TWGStringArray macStringArray = new TWGStringArray(snid.getMacAddrsAsStrings());
                               findByAddressCmd.AddObjectAsInputParm(ipStringArray);
                               findByAddressCmd.AddObjectAsInputParm(hostStringArray);
                               findByAddressCmd.AddObjectAsInputParm(macStringArray);
                               TWGServerServiceNode.GetServiceNode().SendCommand(findByAddressCmd);
                               if(findByAddressCmd.ReturnCode() == 0)
                               {
                                   moid = ((Long)(findByAddressCmd.GetObjectFromOutputParm(0))).longValue();
                                   if (moid != 0 ) {
                                       TWGManagedObject managedObject = getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
                                       if(managedObject != null)
                                       {
                                           managedObject.startPing();
                                           return;
                                       }
                                   }
                               }
                           }
                       }
                       } catch (ServiceNodeClosedException e) { /* Ignore this */
                       } catch (ServiceNodeException e) { /* Ignore this */
                       } catch (InterruptedException e) { /* Ignore this */
                       } catch (NotSerializableException e) { /* Ignore this */
                       } catch (ObjectStreamException e) { /* Ignore this */
                       } catch (ClassNotFoundException e) { /* Ignore this */
                       }
                   }
                   // No existing object: one is created, named from the SNID and registered, and
                   // marked new so cloning can be scheduled below.
                   obj = new TWGNativeManagedObject();
                   obj.setName( snid.Name() );
                   obj.SetUniqueID( uid );
                   // Redundant with SetUniqueID, which already sets the base ID; both leave the
                   // object a non-clone.
                   obj.base_unique_id = uid;
                   obj_is_new = true;
               }
               // A system added without a name takes the one it answered with
               else if ( "$$BLANK_NAME$$".equals( obj.getName() ) )
                   obj.setName( snid.Name() );
               // The SNID of a cloned MO gets status 0
               if ( obj.isAClonedMO() )
                   snid.SetStatus(0);

                   // Binds the SNID to the object and refreshes its address set, notifying
                   // listeners if it changed.
                   obj.native_node_list.InsertObject( systag, snid );
                   // Address listeners are told now, before path and state are recomputed further
                   // down.
                   obj.updateIPAddressSet(true); // TODO: Should be immediate?
                   obj.setSaveRequired();
                   obj.UpdateShadowVersion(); // TODO: Should be immediate!

               // Keeps the SNID's presence-check interval in step with the object's ping interval,
               // where 0 on the object is -1 on the SNID. E.g. object 0 and SNID -1 match; object
               // 300 and SNID -1 send a change carrying 300.
               if (snid.PresCheckInterval() != obj.getPingInterval() && !(snid.PresCheckInterval() == -1 && obj.getPingInterval() == 0))
               {
                    if (obj.getPingInterval() == 0)
                        snid.SetPresCheckInterval(-1);
                    else
                        snid.SetPresCheckInterval( (int) obj.getPingInterval());
                    try {
                        // The changed SNID goes out in its Unicode form; send errors are only
                        // logged.
                        obj.SendChangeSystemCommand(snid,systag, true);
                    }
                    catch (ServiceNodeException snx) {
                        TWGRas.error(4L, "ServiceNode error in native managed object", snx);
                    }
                    catch (InterruptedException ix) {
                        TWGRas.error(4L, "interrupted in native managed object", ix);
                    }
                }
            }

            // Status is read again from the raw bytes because snid is null on the status-only
            // path.
            int new_status = SystemNodeItemData.readStatus( snidbuf, snidoff );

			// bit 0: isOnline
			// bit 2: isEncryptReady
			// bit 3: needKeyExchange
			//
			int isOnline = new_status & 0x1;
			int isEncryptReady = new_status & 4;
			int keyExchange = new_status & 8;
			if ( TWGRas.isTraceNETIPC )
				TWGRas.debugH( 4L, "AddUpdateSNID.new_status="+new_status+
					".keyExchange="+keyExchange +".isEncryptReady="+isEncryptReady );
			// Set only when the system is online and ready for encryption; it makes
			// CheckAndUpdateState start a service request even when the state stays the same.
			boolean updateEncryption = false;
			if( isEncryptReady != 0 )
			{
				// The encrypt-ready bit is cleared in the stored status so it acts once per
				// report. snid is null only on the status-only path, where old_snid is known to
				// exist.
				if ( snid != null )
               		snid.SetStatus( SystemNodeItemData.readStatus( snidbuf, snidoff ) & ~( 0x00000004) );
            	else
               		old_snid.SetStatus( SystemNodeItemData.readStatus( snidbuf, snidoff ) & ~( 0x00000004) );
			}

			if ( isOnline != 0 && isEncryptReady != 0)
				updateEncryption = true;

            if ( TWGRas.isTraceNETIPC )
				TWGRas.debugH( 4L, "AddUpdateSNID.name=" + obj.getName() + ".obj state=" + obj.getState() );

			// The path is recomputed first because a service request started by the state check is
			// sent along best_path.
			did_ipc_updt = obj.UpdateBestIPCPath();
          obj.updateAttributes();
          obj.saveAndUpdateIfNeeded();
			did_state_updt = obj.CheckAndUpdateState( updateEncryption, keyExchange );

			if( did_ipc_updt && !did_state_updt )
            	obj.ObjectAddressEntryChangeNotify();

            // Cloning
            if( obj_is_new )
            {
                 // The delay is read from configuration once; parseInt also throws
                 // NumberFormatException for a missing property, which leads to the fallback of 1.
                 if ( delay_before_cloning == -1 )
                 {
                    String delay = TWGConfigProperties.get("twg.clonedmo.delay");
                    try
                    {
                       delay_before_cloning += Integer.parseInt( delay );
                    }
                    catch (NumberFormatException ex)
                    {
                       delay_before_cloning = 1;
                    }
                 }
                 String interval = TWGConfigProperties.get("twg.clonedmo.interval");
                 try
                 {
                    delay_before_cloning += Integer.parseInt( interval );
                 }
                 catch (NumberFormatException ex)
                 {
                 }

                 // Clones are made only when a clone count is configured, the object's name does
                 // not contain 'Clone', and a new SNID was parsed; the event fires after
                 // delay_before_cloning minutes.
                 int clone_cnt = TWGNativeManagedObjectFactory.getCloneCount();
                 if ((clone_cnt != 0) && (obj.getName() != null) && (obj.getName().indexOf("Clone") == -1)
                     && snid != null)
                 {
                     AddClonedMoidEvent acme = new AddClonedMoidEvent(obj);
                     TWGRas.debug(4L, "AddClonedMoidEvent with a time of " + Long.toString(delay_before_cloning));
                     // Minutes are turned into milliseconds for the queue timer.
                     TWGQueueTimer.enqueue( acme, delay_before_cloning * 60 * 1000L,
                                         false );
                 }

            }
         } else if( old_snid != null )
            RemoveSNIDByTag( systag, old_snid );
        }
    } // AddUpdateSNID

    // Creates a cloned MO for the SNID unless an object with its unique ID already exists
    private static TWGNativeManagedObject createClonedNativeManagedObject(SystemNodeItemData snid, long base_unique_id)
       throws TWGPersistentObjectSaveException
    {
        long unique_id = snid.UniqueID();

        TWGRas.entry( 4L, "TWGNativeManagedObject.createClonedNativeManagedObject: UID = "+Long.toHexString(unique_id) );
        // Reuses an object already registered under the clone's unique ID, which should already be
        // listed in cloned_obj_ids; otherwise creates a new one whose base ID points at the
        // original.
        TWGNativeManagedObject newobj = (TWGNativeManagedObject)common_obj_list.FindObject( unique_id );
        if (newobj == null) {
            TWGRas.debug( 4L, "SNID - create a new cloned object");
            newobj = new TWGNativeManagedObject();
            newobj.setName(snid.Name());
            newobj.base_unique_id = base_unique_id;

            // setBaseUID false keeps base_unique_id on the original's ID, which is what marks this
            // object as a clone when it is restored.
            newobj.SetUniqueID( snid.UniqueID(), false, false );
            newobj.setSaveRequired();
            newobj.UpdateShadowVersion();
            newobj.saveAndUpdateIfNeeded();
        } else {
            TWGRas.debug( 4L, "SNID - cloned object already created.");

            // This should never happen!
            if (!cloned_obj_ids.containsValue(unique_id))
                TWGRas.error(4L, "SNID - unique id is not in cloned_obj_ids but it should be");
        }

        TWGRas.exit( 4L, "TWGNativeManagedObject.createClonedNativeManagedObject" );
        return newobj;
    }

    /**
     * Lazily creates the shared listener and stores it in the static field.
     */
    private AddSystemCommandListener getAddSystemCommandListener()
    {
        if (addCommandListener == null)
            addCommandListener = new AddSystemCommandListener();
        return addCommandListener;
    }

    /**
     * Resolves the addresses of TCP/IP SNIDs into numeric IP strings, skipping clone addresses
     * that begin with $UID and any that fail to resolve.
     */
    public StringValueSet getIPAddressList()
    {
        StringValueSet ipSet = new StringValueSet();
        Object[] snidSet = native_node_list.GetAllObjects();
        for (int i = 0; i < snidSet.length; i++)
        {
            SystemNodeItemData snid = (SystemNodeItemData)snidSet[i];
            // iterate over SNIDs only if they use TCP/IP
            if (snid.ProtocolName().startsWith("TCPIP") && !snid.ProtocolAddress().startsWith("$UID")) {
                try
                {
                        // getByName accepts numeric addresses and host names alike; the numeric
                        // form is what is stored.
                        java.net.InetAddress addr = java.net.InetAddress.getByName(snid.ProtocolAddress());
                        if( addr != null )
                            ipSet.InsertValue(addr.getHostAddress());
                }
                catch(java.net.UnknownHostException uhe)
                {
                    // ignore this
                }
                catch(IllegalArgumentException iae)
                {
                    // ignore this
                }
            }
        }
        return ipSet;
    }

    /**
     * Recomputes the IP set and, if it differs from the stored one, swaps it in and optionally
     * notifies. Returns the previous set on change, or null when unchanged.
     */
    StringValueSet updateIPAddressSet( boolean notifyListeners )
    {
        StringValueSet newIPSet = null;
        StringValueSet oldIPSet = null;

        if (TWGRas.isTraceENGINE)
            TWGRas.entry( 4L, "TWGNativeManagedObject.updateIPAddressSet");

        newIPSet = getIPAddressList();

        if (!ipAddressSet.equals(newIPSet))
        {
            oldIPSet = ipAddressSet;
            ipAddressSet = newIPSet;
            if (notifyListeners)
            {
				// Change code 9 accompanies IP address changes here, while setOSInfo uses 5 for OS
				// changes.
				ObjectChangedNotify(9);
	            TWGManagedObject.ipAddressChangeNotify(this, oldIPSet.GetValues(), newIPSet.GetValues());
            }
        }

        if (TWGRas.isTraceENGINE)
            TWGRas.exit( 4L, "TWGNativeManagedObject.updateIPAddressSet" +
                         "    Total IP addresses: " + ipAddressSet.Length() +
                         "   IP Set changed: " + (oldIPSet != null) );

        return oldIPSet;
    }

    /** Keeps only the SNIDs whose tags are given and removes all others. */
    public static void ValidateSNIDs(int [] systags) throws TWGObjectDestroyException {
        IntKeyTable valid_snid = new IntKeyTable();

        // Moves surviving tags into a new table; whatever remains in the old table afterwards is
        // the set to remove.
        for (int i=0; i<systags.length; i++) {
            // Removing while moving means a tag listed twice is kept once and a tag not known is
            // skipped.
            SystemNodeItemData snid = (SystemNodeItemData) common_node_list.RemoveObject(systags[i]);
            if (snid != null) {
                valid_snid.InsertObject(systags[i],snid);
            }
        }

        // The tables are swapped before removal so RemoveSNIDByTag's own table removal hits the
        // new table, where these tags are absent.
        IntKeyTable deleted_tab = common_node_list;
        common_node_list = valid_snid;

        int [] keys = deleted_tab.GetAllKeys();
        for (int i=0; i<keys.length; i++) {
            SystemNodeItemData s = (SystemNodeItemData) deleted_tab.FindObject(keys[i]);
            if (s != null) {
                RemoveSNIDByTag(keys[i],s);
            }
        }
    }

    /**
     * Drops the tag from the shared table and, if the SNID is bound, from its object, which then
     * recomputes path, attributes and state and is saved. A save failure is rethrown as a destroy
     * exception.
     */
    private static void RemoveSNIDByTag(int tag, SystemNodeItemData snid) throws TWGObjectDestroyException {

        common_node_list.RemoveObject(tag);
        if (snid.UniqueID() == 0) {
            return;
        }

        // Remove the SNID for a MO not already destroyed
        TWGNativeManagedObject obj = (TWGNativeManagedObject)common_obj_list.FindObject(snid.UniqueID());
        if (obj != null) {
            // The object may already be gone from common_obj_list, in which case only the shared
            // table changes.
            obj.native_node_list.RemoveObject(tag);
            boolean did_ipc_updt = obj.UpdateBestIPCPath();
            obj.updateAttributes();
            boolean did_state_updt = obj.CheckAndUpdateState();
            try {
                obj.saveAndUpdateIfNeeded();
            } catch (TWGPersistentObjectSaveException posx) {
                throw new TWGObjectDestroyException(posx);
            }
            if (did_ipc_updt && !did_state_updt) {
                obj.ObjectAddressEntryChangeNotify();
            }
            
        }
    }

    public static TWGNativeManagedObject FindByUniqueID(long uid) {
        return (TWGNativeManagedObject)common_obj_list.FindObject(uid);
    }

    /**
     * Unregisters without saving and without touching the base ID, then empties the SNID map
     * before the superclass deletes.
     */
    public void Delete() {
        SetUniqueID(0L,true,false);
        native_node_list.EmptyTable();
        super.Delete();
    }

    /**
     * Asks the network manager (command 7) to drop each of this object's tags from the group
     * before the object is destroyed. Any send failure aborts with an exception, leaving later
     * tags unsent and the object not destroyed.
     */
    public void Destroy() throws TWGObjectDestroyException {

        // remove all the SNIDs
        int [] tags = native_node_list.GetAllKeys();
        for(int i=0;i<tags.length;i++) {
            // Parameters are the tag and the group tag, each as a 4-byte value.
            Command cmd = new Command(7L);
            cmd.SetDestinationAddress("NetMgr");

            byte []  data = new byte[4];
            IntelByteBuffer.WriteLONG(data,tags[i],0);
            cmd.AttachInputParm(data);

            // TWG group tag
            byte   [] grp_tag = new byte[4];
            IntelByteBuffer.WriteLONG(grp_tag,
                TWGNativeManagedObjectFactory.GetTWGGroupTag(), 0);
            cmd.AttachInputParm(grp_tag);

            try {
                TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(cmd);
            } catch (ServiceNodeException snx) {
                String err = "Error during Destroy() - " + snx;
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,err);
                }
                throw new TWGObjectDestroyException(err,snx);
            } catch (InterruptedException iox) {
                String err = "Error during Destroy() - " + iox;
                if (TWGRas.isTraceENGINE) {
                    TWGRas.error(4L,err);
                }
                throw new TWGObjectDestroyException(err,iox);
               }
        }

        // Clones leave cloned_obj_ids here; real objects have a base ID equal to their ID.
        if (base_unique_id != unique_id) {
            cloned_obj_ids.RemoveValue(unique_id);
        }
        super.Destroy();
    }

    /**
     * Debug dump of every registered object with its tags, protocol and address, taken from the
     * shared SNID table.
     */
    public static void DumpAll() {

        TWGRas.entry(4L, "<< TWGNativeManagedObject.DumpAll >>");

        long [] keys = common_obj_list.GetAllKeys();
        for (int i=0; i<keys.length; i++) {
            TWGRas.debug(4L,"key="+keys[i]);
            TWGNativeManagedObject obj = (TWGNativeManagedObject)common_obj_list.FindObject(keys[i]);
            TWGRas.debug(4L,"  "+Long.toHexString(keys[i])+": name='"+obj.getName()+"'");
            
            int [] tags = obj.native_node_list.GetAllKeys();
            for (int j=0; j<tags.length; j++) {
                SystemNodeItemData snid = (SystemNodeItemData)common_node_list.FindObject(tags[j]);
                TWGRas.debug(4L,"    tag="+Integer.toHexString(tags[j])+
                             ", proto="+snid.ProtocolName()+", addr="+snid.ProtocolAddress());
            }
        }

        TWGRas.exit(4L, "<< TWGNativeManagedObject.DumpAll >>");
    }

    /**
     * Writes the binary record: a NATIVEMO_HDRLEN-byte header, then one tag plus SNID per entry,
     * then the computer name, whose offset goes into the header. The length is summed first so the
     * buffer is exact; e.g. two 100-byte SNIDs and a 10-byte name need 87+104+104+10 = 305 bytes.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary)
                       throws TWGPersistentObjectSaveException {

        super.saveData(dictionary);
        // Current layout always writes the full header length, so restoreData reads every field
        // back.
        int len = NATIVEMO_HDRLEN; // header length
        int [] keys = native_node_list.GetAllKeys();
        for(int i=0;i<keys.length;i++) {
            SystemNodeItemData snid = (SystemNodeItemData)native_node_list.FindObject(keys[i]);
            // length of snid plus length of tag
            len += (4 + snid.GetSNIDLength(true));
        }
        // The name's encoded length is added last because it is written after all SNIDs.
        len += IntelByteBuffer.GetCompUnicodeLength(computer_name);
        byte [] buf = new byte[len];
        IntelByteBuffer.WriteLONG(buf,NATIVEMO_HDRLEN,NATIVEMO_HDRLEN_OFF); // header length
        IntelByteBuffer.WriteLong64(buf,unique_id,NATIVEMO_UNIQUEID_OFF);
        // SNIDs always start right after the header in this layout.
        IntelByteBuffer.WriteLONG(buf,NATIVEMO_HDRLEN,NATIVEMO_OFFSNID_OFF); // start of SNIDs
        IntelByteBuffer.WriteLONG(buf,keys.length,NATIVEMO_CNTSNID_OFF);
        IntelByteBuffer.WriteLONG(buf,agent_type,NATIVEMO_AGT_TYPE_OFF);
        IntelByteBuffer.WriteLONG(buf,agent_ver,NATIVEMO_AGT_VER_OFF);
        // UUID and MAC slots stay zero when absent, which restoreData turns back into null through
        // setUUID and setMACAddress.
        System.arraycopy(unknown_rec_hashcode,0,buf,NATIVEMO_UNK_REC_HASHCODE_OFF,16);
        IntelByteBuffer.WriteLong64(buf,base_unique_id,NATIVEMO_BASE_UNIQUEID_OFF);
        if (uuid != null) {
            System.arraycopy(uuid,0,buf,NATIVEMO_UUID_OFF,16);
        }
        if (mac_addr != null) {
            System.arraycopy(mac_addr,0,buf,NATIVEMO_MAC_ADDR_OFF,6);
        }

        int off = NATIVEMO_HDRLEN;
        for(int i=0;i<keys.length;i++) {
            // Each record starts with its tag; the SNID follows 4 bytes later.
            IntelByteBuffer.WriteLONG(buf,keys[i],off + NATIVEMO_SNIDREC_TAG_OFF);
            SystemNodeItemData snid = (SystemNodeItemData)native_node_list.FindObject(keys[i]);
            // WriteSNID returns the offset after the record, so off walks from one tag-plus-SNID
            // entry to the next.
            off = snid.WriteSNID(buf,off + NATIVEMO_SNIDREC_SNID_OFF,true);
        }
        // off now points just past the last SNID, which is where the computer name goes.
        IntelByteBuffer.WriteLONG(buf,off,NATIVEMO_COMPUTER_NAME_OFF);

        // Header fields after the name offset do not depend on off, so they are written last.
        off = IntelByteBuffer.WriteCompUnicode(buf,computer_name,off);
        IntelByteBuffer.WriteLONG(buf,agent_disp_ver,NATIVEMO_AGT_DISP_VER_OFF);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_id,NATIVEMO_AGT_PROD_ID_OFF);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_ver,NATIVEMO_AGT_PROD_VER_OFF);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_func_lvl,NATIVEMO_AGT_FUNC_LVL_OFF);
        IntelByteBuffer.WriteUCHAR(buf,agt_prod_oem_id,NATIVEMO_AGT_OEM_ID_OFF);
        IntelByteBuffer.WriteUCHAR(buf,arch_type,NATIVEMO_ARCH_TYPE_OFF);

        dictionary.put("com.syrerio.twg.engine.TWGNativeManagedObject",buf);
    }

    /**
     * Restores only on the pass with resolveObjectReferences false. Fields missing from older
     * header lengths get defaults, SNIDs are reloaded into both the object's and the shared
     * tables, and derived state is recomputed.
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
                               throws TWGPersistentObjectRestoreException {

        super.restoreData(dictionary,resolveObjectReferences);
        if (!resolveObjectReferences) { 
            // Stored under the class name, matching the key used by saveData.
            byte [] buf = dictionary.get("com.syrerio.twg.engine.TWGNativeManagedObject");
            if (buf == null) {
                throw new TWGPersistentObjectRestoreException("no data");
            }

            // The stored header length selects which fields this record has.
            int hdrlen = IntelByteBuffer.ReadLONG(buf,NATIVEMO_HDRLEN_OFF);
            // no_save true because restoring is not a change; this also registers the object in
            // common_obj_list.
            SetUniqueID(IntelByteBuffer.ReadLong64(buf,NATIVEMO_UNIQUEID_OFF),true);
            // Each test admits a field only if the stored header is longer than the older layout
            // that lacked it.
            if (hdrlen > NATIVEMO_HDRLEN_001) {
                agent_type = IntelByteBuffer.ReadLONG(buf,NATIVEMO_AGT_TYPE_OFF);
                agent_ver = IntelByteBuffer.ReadLONG(buf,NATIVEMO_AGT_VER_OFF);
            } else {
                agent_type = 0;
                agent_ver = 0;
            }
            if (hdrlen > NATIVEMO_HDRLEN_002) {
                System.arraycopy(buf,NATIVEMO_UNK_REC_HASHCODE_OFF,unknown_rec_hashcode,0,16);
            }
            if (hdrlen > NATIVEMO_HDRLEN_003) {
                base_unique_id = IntelByteBuffer.ReadLong64(buf,NATIVEMO_BASE_UNIQUEID_OFF);
                // A base ID different from the ID means this is a clone, so its ID rejoins
                // cloned_obj_ids.
                if (base_unique_id != unique_id) {
                    TWGRas.debug(4L,"cloned ID="+unique_id);
                    cloned_obj_ids.InsertValue(unique_id);
                }
            } else {
                base_unique_id = unique_id;
            }
            if (hdrlen > NATIVEMO_HDRLEN_004) {
                // UUID immediately follows
                setUUID(IntelByteBuffer.ReadCHARArray(buf,NATIVEMO_UUID_OFF,16),true);
                setMACAddress(IntelByteBuffer.ReadCHARArray(buf,NATIVEMO_MAC_ADDR_OFF,6),true);
            } else {
                setUUID(null,true);
                setMACAddress(null,true);
            }
            if (hdrlen > NATIVEMO_HDRLEN_005) {
                // The header slot holds the offset of the computer name, not the name itself.
                int off = IntelByteBuffer.ReadLONG(buf,NATIVEMO_COMPUTER_NAME_OFF);
                computer_name = IntelByteBuffer.ReadCompUnicode(buf,off);
            } else {
                computer_name = "";
            }
            if (hdrlen > NATIVEMO_HDRLEN_006) {
                agent_disp_ver = IntelByteBuffer.ReadLONG(buf,NATIVEMO_AGT_DISP_VER_OFF);
                agt_prod_id = (byte)IntelByteBuffer.ReadUCHAR(buf,NATIVEMO_AGT_PROD_ID_OFF);
                agt_prod_ver = (byte)IntelByteBuffer.ReadUCHAR(buf,NATIVEMO_AGT_PROD_VER_OFF);
                agt_prod_func_lvl = (byte)IntelByteBuffer.ReadUCHAR(buf,NATIVEMO_AGT_FUNC_LVL_OFF);
                agt_prod_oem_id = (byte)IntelByteBuffer.ReadUCHAR(buf,NATIVEMO_AGT_OEM_ID_OFF);
            } else {
                // Older records had no separate display version, so it falls back to the agent
                // version.
                agent_disp_ver = agent_ver;
                agt_prod_id = 0;
                agt_prod_ver = 0;
                agt_prod_func_lvl = 0;
                agt_prod_oem_id = 0;
            }
            if (hdrlen > NATIVEMO_HDRLEN_007) {
                arch_type = (byte)IntelByteBuffer.ReadUCHAR(buf,NATIVEMO_ARCH_TYPE_OFF);
            } else {
                arch_type = 0;
            }

            // Count and start come from the record itself, so older layouts with shorter headers
            // are read correctly.
            int cnt = IntelByteBuffer.ReadLONG(buf,NATIVEMO_CNTSNID_OFF);
            int off = IntelByteBuffer.ReadLONG(buf,NATIVEMO_OFFSNID_OFF);
            // Emptied first so restoring twice does not leave stale tags.
            native_node_list.EmptyTable();
            for (int i=0; i<cnt; i++) {
                int tag = IntelByteBuffer.ReadLONG(buf,off+NATIVEMO_SNIDREC_TAG_OFF);
                SystemNodeItemData snid = new SystemNodeItemData();
                off = snid.ReadSNID(buf,off+NATIVEMO_SNIDREC_SNID_OFF,true);
                if(isAClonedMO()) {
                    snid.SetStatus(0);
                } else {
                    // when adding the snid, set it to unknown as we do nt know where it came from
                    snid.SetStatus(2);
                }
                native_node_list.InsertObject(tag, snid);
                // The same SNID instance goes into the shared table, replacing any existing entry
                // for the tag.
                common_node_list.InsertObject(tag, snid);
            }

            // No listener notification during restore; the path is recomputed before attributes
            // and state, as in AddUpdateSNID.
            updateIPAddressSet(false);
            UpdateBestIPCPath();
            updateAttributes();
            CheckAndUpdateState();
        }
    }

    private boolean CheckAndUpdateState() {
        return CheckAndUpdateState(false, 0);
    }

    /**
     * Derives the object state from its SNIDs: an online SNID gives 5 unless a key exchange is in
     * progress, a key exchange forces 0, and otherwise a SNID in known state gives 3. It also sums
     * change-config counts and picks a nonzero OEM ID. Returns true only when the state value
     * changed.
     */
    private boolean CheckAndUpdateState(boolean updateEncryption, int keyExchange) {
        Object [] oids  = native_node_list.GetAllObjects();
        int newstate = 0;
        boolean did_start = false;
        boolean did_restart = false;
        int new_chg_count = 0;
        int new_oem_id = 0;

        // With several SNIDs the loop order matters only for the key-exchange and start-time
        // branches; online always wins over offline.
        for (int i=0; i<oids.length; i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];

            // do not spawn agent if we are doing a key exchange
            if (snid.IsOnline() && (keyExchange == 0)) {

                // Online wins over offline SNIDs seen later because the known-state branch applies
                // only while newstate is still 0.
                newstate = 5;

                // A start time newer than the stored one, when one was stored, means the agent
                // restarted.
                if (snid.getStartTime() != 0 && start_time < snid.getStartTime()) {
                    if (start_time != 0) {
                        did_restart = true;
                    }
                    start_time = snid.getStartTime();
                }
            } else if ((keyExchange != 0)) {
                // key exchange in progress: state unknown
                newstate = 0;
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debugH(4L, "AddUpdateSNID.doing key exchange."+
                                  "set MOSTATE_UNKNOWN for " + getName());
            } else if (snid.IsKnownState() && newstate == 0) {
                newstate = 3;
            }
            // Counts are summed over all SNIDs so a change on any path is noticed.
            new_chg_count = new_chg_count + snid.getChangeConfigCount();
            if (snid.getOEMID() != 0)
                new_oem_id = snid.getOEMID();
        }
        // The last SNID with a nonzero OEM ID wins; 0 from all SNIDs resets it to 0.
        if (new_oem_id != getOEMID())
            setOEMID(new_oem_id);
        // A restart while staying online drops the state to 3 first, so the comparison below sees
        // a change and a fresh service request is started.
        if (getState() == 5 && did_restart &&
            newstate == 5) {
            setState(3);
        }

        boolean did_update = false;
        // The state changes only through this test, so did_update reports exactly whether setState
        // ran with a new value.
        if (getState() != newstate) {
            setState(newstate);
            did_update = true;
            // Moving to online always asks the agent for its services again.
            if (newstate == 5) {
                // start service on ok.
                startServiceRequest();
                did_start = true;
            }
        }
        // encryption update requested
        if (updateEncryption && !did_start) {
            startServiceRequest();
            did_start = true;
        }
        // retry on access denied
        if (getState()== 5 && this.isAccessDenied()
                && this.isClientUnsecure() && !did_start) {
            // Retries an online system that was denied access while its client is flagged
            // unsecure; did_start keeps this method to at most one request per call.
            this.startServiceRequest();
            did_start = true;
        }
        // starts the service manager agent for configuration change
        if (new_chg_count != chg_config_cnt) {
            // Any change in the summed counts, up or down, starts a request if none was started
            // yet and the system is online.
            chg_config_cnt = new_chg_count;
            if (getState() == 5 && !did_start)
                startServiceRequest();
        }
        return did_update;
    }

    // checks whether this MO is a cloned MO
    private boolean isAClonedMO() {
        boolean aClone = false;
        if(cloned_obj_ids.containsValue(UniqueID())) {
            aClone = true;
        }
        return aClone;
    }

    /**
     * Picks best_path from online SNIDs: the first online one is the fallback, and one whose
     * protocol comes earlier in proto_priority replaces it. Returns true when best_path changed,
     * including to or from null.
     */
    private boolean UpdateBestIPCPath() {
        
        // The property is parsed once into space-separated tokens, e.g. '  TCPIP  IPX ' gives
        // {TCPIP, IPX}.
        if (proto_priority == null) {
            String list = TWGConfigProperties.get("twg.protocol.priority");
            
            // trim all leading & trailing spaces
            list = list.trim();
            
            // split the space separated protocol list
            ArrayList pathList = new ArrayList();
            while (list.length() > 0) {
            int space = list.indexOf(' ');
                    
                if (space > 0) {
                    pathList.add(list.substring(0,space));
                    // trim after each token skips runs of spaces between entries.
                    list = list.substring((space+1)).trim();
                    
                } else {
                  //last entry in the string
                    pathList.add(list);
                    list = "";
                }
             }  
            // Sizing the array from the list keeps toArray filling it in place.
            proto_priority = new String [pathList.size()]; 
            proto_priority = (String []) pathList.toArray(proto_priority);
        }
        
        Object [] oids = native_node_list.GetAllObjects();
        String best = null;
        // best_index bounds the inner loop so only a protocol of higher priority than the current
        // choice can replace it. Example with priority 'TCPIP IPX': an online IPX SNID sets index
        // 1, a later online TCPIP SNID sets index 0 and wins.
        int best_index = proto_priority.length;
       for (int i=0; i<oids.length; i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];
            if (snid.IsOnline()) {
                if (best == null) {
                    // A protocol missing from the priority list can still be chosen, but only as
                    // the first online SNID.
                    best = snid.ProtocolName()+"::"+snid.ProtocolAddress();
                }
                for (int j=0; j < best_index; j++) {
                    if (proto_priority[j].equals(snid.ProtocolName())) {
                        best_index = j;
                        best = snid.ProtocolName()+"::"+snid.ProtocolAddress();
                    }
                }
            }
        }

        boolean did_update = false;
        // Covers the three ways the path can change: lost, gained, or switched to a different
        // value.
        if (best_path != null && best == null || 
            best_path == null && best != null || 
            best_path != null && best != null && !best_path.equals(best)) {
            best_path = best;
            did_update = true;
        }
        return did_update;
    }

    public String GetPerferredPath() {
        return getPreferredPath();
    }

    public String getPreferredPath() {
        return best_path;
    }

    /**
     * Lists 'protocol::address' for every online SNID, counting first to size the array.
     */
    public String [] GetAvailablePaths() {
        Object [] oids = native_node_list.GetAllObjects();
        int cnt = 0;

        for (int i=0;i<oids.length;i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];
            if (snid.IsOnline()) {
                cnt++;
            }
        }

        // Both loops use the same online test, so the array is filled exactly.
        String [] set = new String [cnt];

        cnt = 0;
        for (int i=0;i<oids.length;i++) {
            SystemNodeItemData snid = (SystemNodeItemData)oids[i];
            if (snid.IsOnline()) {
                set[cnt++] = snid.ProtocolName()+"::"+snid.ProtocolAddress();
            }
        }

        return set;
    }

    /**
     * ProcMgr also counts as supported when the agent reported the NIT variant.
     */
    public boolean IsClientServiceSupported(String svcname) {
        boolean test = super.IsClientServiceSupported(svcname);

        if (!test && svcname.equals("NativeMO.ProcMgr")) {
            test = super.IsClientServiceSupported("NativeMO.ProcMgrNIT");
        }

        return test;
    }

    public void ClientServiceStart(String svcname, ClientServiceListener cslistener) {
        ClientServiceStart(svcname,cslistener,null);
    }

    /**
     * Maps the service name to the agent-side name (prefix stripped for NativeMO. and MO., manager
     * name for CIM. and DMI.) and sends a start to the service manager along best_path. The
     * listener always hears back: 2 when unsupported, 3 on any local failure, otherwise from
     * NativeServiceStartCommand.
     */
    public void ClientServiceStart(String svcname, ClientServiceListener cslistener, TWGUser userid) {

        if (IsClientServiceSupported(svcname)) {
            String sname = null;
            // A supported name with any other prefix leaves sname null and is reported as a
            // failure.
            if (svcname.startsWith("NativeMO.")) {
                sname = svcname.substring("NativeMO.".length());
            } else if (svcname.startsWith("MO.")) {
                sname = svcname.substring("MO.".length());
            } else if (svcname.startsWith("CIM.")) {
                sname = "CIMMgr";
            } else if (svcname.startsWith("DMI.")) {
                sname = "DMIMgr";
            }
            if (sname != null) {
                // No online path means the start cannot be routed, so the listener is told at
                // once.
                if (best_path != null) {
                    NativeServiceStartCommand cmd = new NativeServiceStartCommand(sname,cslistener,this,userid);
                    // An empty path means the agent is local, so the service manager is addressed
                    // by name alone.
                    if (best_path.length() == 0) {
                        cmd.SetDestinationAddress("SvcMgr");
                    } else {
                        cmd.SetDestinationAddress(best_path+"::"+"SvcMgr");
                    }
                    try {
                        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
                    } catch (ServiceNodeException snx) {
                        cslistener.ClientServiceStartCompleted(this,3);
                    } catch (InterruptedException ix) {
                        cslistener.ClientServiceStartCompleted(this,3);
                    }
                } else {
                    cslistener.ClientServiceStartCompleted(this,3);
                }
            } else {
                cslistener.ClientServiceStartCompleted(this,3);
            }
        } else {
            cslistener.ClientServiceStartCompleted(this,2);
        }
    }

    public void ClientServiceStop(String svcname, ClientServiceListener cslistener) {
        ClientServiceStop(svcname,cslistener,null);
    }

    /**
     * Same routing as ClientServiceStart; local failures report 4 and unsupported services 2.
     */
    public void ClientServiceStop(String svcname, ClientServiceListener cslistener, TWGUser userid) {

        if (IsClientServiceSupported(svcname)) {
            String sname = null;
            if (svcname.startsWith("NativeMO.")) {
                sname = svcname.substring("NativeMO.".length());
            } else if (svcname.startsWith("MO.")) {
                sname = svcname.substring("MO.".length());
            } else if (svcname.startsWith("CIM.")) {
                sname = "CIMMgr";
            } else if (svcname.startsWith("DMI.")) {
                sname = "DMIMgr";
            }
            if (sname != null) {
                if (best_path != null) {
                    NativeServiceStopCommand cmd = new NativeServiceStopCommand(sname,cslistener,this,userid);
                    if (best_path.length() == 0) {
                        cmd.SetDestinationAddress("SvcMgr");
                    } else {
                        cmd.SetDestinationAddress(best_path+"::"+"SvcMgr");
                    }
                    try {
                        TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
                    } catch (ServiceNodeException snx) {
                        cslistener.ClientServiceStopCompleted(this,4);
                    } catch (InterruptedException ix) {
                        cslistener.ClientServiceStopCompleted(this,4);
                    }
                } else {
                    cslistener.ClientServiceStopCompleted(this,4);
                }
            } else {
                cslistener.ClientServiceStopCompleted(this,4);
            }
        } else {
            cslistener.ClientServiceStopCompleted(this,2);
        }
    }

    public boolean startPing() {
        return startPingInternal(false);
    }

    public boolean startPingWithReauthenticate() {
        return startPingInternal(true);
    }

   /**
    * Acts as the CommandCompleteListener and handles indications that
    * an attempt to send the reverify encryption keys command has completed.
    */
   private static class RefreshEncryptionKeysCmdHandler implements CommandCompleteListener
   {
      private TWGNativeManagedObject nmo;
      private TWGManagedObjectActionListener listener;
      private Object req_obj;

      private RefreshEncryptionKeysCmdHandler(TWGNativeManagedObject nmo, Object req_obj,
          TWGManagedObjectActionListener listener)
      {
         this.nmo = nmo;
         this.req_obj = req_obj;
         this.listener = listener;
      }

      /**
       * Passes the command return code straight to the listener as the result; a null listener is
       * allowed.
       */
      public void CommandComplete(Command cmd)
      {
       if (listener != null)
       {
        listener.actionResultNofication( nmo, req_obj, (int) cmd.ReturnCode());
       }
      }
   }

    /**
     * Sends a presence check (command 8) to the network manager for each tag, with empty access
     * data, the tag, a maximum config age of 0 and the flags. With no tags it instead re-adds the
     * object along temp_best_path. A reauth request also queues a high-priority service request.
     * Always returns true.
     */
    protected boolean startPingInternal(boolean reauth)
    {
        int[] tags = native_node_list.GetAllKeys();
	if (tags.length > 0)
	{
    		for (int i = 0; i < tags.length; i++)
    		{
    			// One command per tag, so a system reached over several protocols is checked on
    			// each of them.
    			Command cmd = new Command(8);

    			// Set the command to go to the net manager on the server.
    			cmd.SetDestinationAddress("NetMgr");

    			byte[] parm = new byte[0];
    			// Add the server access parameters to the command.
    			cmd.AttachInputParm(parm);

    			// Insert the NID of the system to check.
    			parm = new byte[4];
    			// The tag is written unsigned so tags with the top bit set survive unchanged.
    			IntelByteBuffer.WriteULONG(parm, tags[i], 0);
    			cmd.AttachInputParm(parm);

    			// Insert the maximum age of the target system config data.
    			parm = new byte[4];
    			IntelByteBuffer.WriteULONG(parm, 0L, 0);
    			cmd.AttachInputParm(parm);

    			// Insert the ping flags.
    			int flags = 0;
    			// Flag bit 1 asks for re-authentication.
    			if (reauth) flags |= 1;
    			parm = new byte[4];
    			IntelByteBuffer.WriteLONG(parm, flags, 0);
    			cmd.AttachInputParm(parm);

			if (TWGRas.isTraceENGINE)
			    TWGRas.debug(4L, "NativeMO ping flags=" + Integer.toHexString(flags));

    			try
    			{
    				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    			}
    			catch (ServiceNodeException snx)
    			{
			    if (TWGRas.isTraceENGINE)
				TWGRas.error(4L, "Error during startPing() - " + snx);
    			}
    			catch (InterruptedException ix)
    			{
			    if (TWGRas.isTraceENGINE)
				TWGRas.error(4L, "Error during startPing() - " + ix);
    			}
    		}
	}
	else
	{
	    // No native nodes are known, so send the request for adding
	    // the NMO again after a failed morph.

	    best_path = temp_best_path;
	    if (TWGRas.isTraceENGINE)
		TWGRas.debug(4L, "Re-trying to add NMO due to failed morph, best_path = " + best_path);
	    // best_path now holds temp_best_path, which may be null; then no add command is sent.
	    if (best_path != null) {
		String protocolName = null;
		String protocolAddress = null;
		// StringTokenizer treats each ':' as a delimiter, so 'TCPIP::addr' yields the protocol and
		// then the address.
		StringTokenizer pathTokens = new StringTokenizer(best_path, "::");
		if (pathTokens.hasMoreTokens())
		    protocolName = pathTokens.nextToken();
		if (pathTokens.hasMoreTokens())
		    protocolAddress = pathTokens.nextToken();

		if (TWGRas.isTraceENGINE)
		    TWGRas.debug(4L, "startPing Re-try NMO cmd protocol = " +
				 protocolName + ", address = " + protocolAddress);
		
		// The existing unique ID is sent so the re-added system binds back to this object.
		NativeManagedObjectAddObject nmo_cmd = new NativeManagedObjectAddObject(getName(), protocolName, 
								protocolAddress, unique_id);
		
		try {
		    TWGServerServiceNode.GetServiceNode().SendAsynchCommand(nmo_cmd);
    		}
		catch (ServiceNodeException snx)  {
		    if (TWGRas.isTraceENGINE)
			TWGRas.error(4L, "Error during NMO add startPing() - " + snx);
		}
		catch (InterruptedException ix) {
		    if (TWGRas.isTraceENGINE)
			TWGRas.error(4L, "Error during NMO add startPing() - " + ix);
		}
	    }
	}

	// Runs even when no ping was sent, putting this object at the head of the service request
	// queue.
	if (reauth) startServiceRequest(true);

	return true;
    }

    /**
     * Set the ping/presence check interval for this object.  An
     * interval of zero turns off the presence check of the native
     * nodes.
     *
     * @param intr the new interval
     */
    public void setPingInterval(long intr)
    {
	// Pushes the new interval to every SNID of this object and sends each as a change-system
	// command; 0 becomes -1 on the SNID. Send errors are only logged.
	super.setPingInterval(intr);

        int[] tags = native_node_list.GetAllKeys();
        for(int i = 0; i < tags.length; i++)
            {
                SystemNodeItemData snid = (SystemNodeItemData)common_node_list.FindObject(tags[i]);

		if(intr == 0)
		    snid.SetPresCheckInterval(-1);
		else
		    snid.SetPresCheckInterval((int)getPingInterval());

                try
                {
                    SendChangeSystemCommand(snid, tags[i], true);
                }
                catch(ServiceNodeException snx)
                {
		    TWGRas.error(4L, "ServiceNode error in native managed object",snx);
                }
                catch(InterruptedException  ix)
                {
		    TWGRas.debug(4L, "interrupted in native managed object",ix);
                }
            }//for
    }

    /**
     * Modify a system's configuration.
     */
    private void SendChangeSystemCommand(SystemNodeItemData snid, int tag, boolean use_unicode)
        throws ServiceNodeException, InterruptedException
    {
        // Serializes the SNID and sends it with its tag to the network manager, using command 41
        // for the Unicode form and 8 otherwise.
        int len = snid.GetSNIDLength(use_unicode);
        byte[] buf = new byte[len];
        snid.WriteSNID(buf, 0, use_unicode);

	Command cmd;

	if (use_unicode)
	    cmd = new Command(41);
	else
	    cmd = new Command(8);

	cmd.SetDestinationAddress("NetMgr");
	cmd.AttachInputParm(buf);

	buf = new byte[4];
	IntelByteBuffer.WriteLONG(buf, tag, 0);
	cmd.AttachInputParm(buf);

	TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
    }

    /**
     * Appends this class's attribute IDs after the superclass list, so callers see both sets.
     */
    public String[] getAttributeIDList()
    {
	String[] s = super.getAttributeIDList();
	// Arrays are combined into a new one so neither source array is modified.
	String[] new_s = new String[s.length + attrib_ids.length];
	System.arraycopy(s, 0, new_s, 0, s.length);
	System.arraycopy(attrib_ids, 0, new_s, s.length, attrib_ids.length);
	return new_s;
    }

    /**
     * Resolves this class's attributes by their position in attrib_ids, with index comments naming
     * each. Null means no value is known; unknown IDs go to the superclass.
     */
    public DataValue getAttributeValue(String id, Locale loc)
    {
	// A null path gives null rather than an empty string.
	if(id.equals(attrib_ids[0])) // preferred_attr
	    {
		String pth = getPreferredPath();
		if(pth != null)
		    return new TWGString(pth);
		return null;
	    }
	if(id.equals(attrib_ids[1])) // inst_id_attr
	    return new TWGLong(unique_id);
	if(id.equals(attrib_ids[2])) // available_paths_attr
	    return new TWGStringArray(GetAvailablePaths());
	if(id.equals(attrib_ids[3])) // ip_addrs_attr
	    return getAllIPAddrs();
	if(id.equals(attrib_ids[4])) // ip_hosts_attr
	    return getAllIPHosts();
	if(id.equals(attrib_ids[5])) // ipx_addrs_attr
	    return getAllIPXAddrs();
	if(id.equals(attrib_ids[6])) // os_type_attr
	    return new TWGString(os_type);
	if (id.equals(attrib_ids[7]))  // os_maj_ver_attr
	    return new TWGLong(os_maj_ver);
	if (id.equals(attrib_ids[8]))  // os_min_ver_attr
	    return new TWGLong(os_min_ver);
	if(id.equals(attrib_ids[9])) // agent_type_attr
	    {
		// Only agent types 1 and 2 have names; other values give null.
		if(agent_type == 1)
		    return new TWGString("Director_Agent");
		else if(agent_type == 2)
		    return new TWGString("Director_Server");
		return null;
	    }
	if(id.equals(attrib_ids[10])) // agent_version_attr
	    {
		String v = getAgentVersion();
		if(v != null)
		    return new TWGString(v);
		return null;
	    }
	if(id.equals(attrib_ids[11])) // agent_display_version_attr
	    {
		String v = getAgentDisplayVersion();
		if(v != null)
		    return new TWGString(v);
		return null;
	    }
	if(id.equals(attrib_ids[12])) // agent_date_attr
	    {
		Date d = getAgentDate();
		if(d != null)
		    return new TWGDate(d);
		return null;
	    }
	if(id.equals(attrib_ids[13])) // uuid_attr
	    {
		if(uuid != null)
		    return new TWGByteArray(uuid);
		return null;
	    }
	if(id.equals(attrib_ids[14])) // mac_addr_attr
	    {
		if(mac_addr != null)
		    return new TWGByteArray(mac_addr);
		return null;
	    }

	if(id.equals(attrib_ids[15])) // agent_version_num_attr
	    return new TWGLong(agent_ver);

	if(id.equals(attrib_ids[16])) // agent_display_version_num_attr
	    return new TWGLong(agent_disp_ver);

	if(id.equals(attrib_ids[17])) // computer_name_attr
	    {
		if(computer_name.length() > 0)
		    return new TWGString(computer_name);
		return null;
	    }

	// The MAC list attribute is null rather than empty when no address is known.
	if (id.equals(attrib_ids[18]))
	{
	    String[] macList = getAllMACAddrs();
	    if (macList.length > 0)
		return new TWGStringArray(macList);

	    return null;
	}

	// The architecture code is returned as a raw byte; getAttributeValueString gives the localized
	// name.
	if (id.equals(attrib_ids[19]))
	    return new TWGByte(arch_type);
        
        return super.getAttributeValue(id, loc);
    }

    public boolean setAttributeValue(String id, DataValue val)
    {
	return super.setAttributeValue(id, val);
    }

    /**
     * The linear search relies on attrib_ids, attrib_types and attrib_labels sharing order and
     * length; adding an attribute means adding to all three.
     */
    public int getAttributeType(String id)
    {
	for (int i = 0; i < attrib_types.length; i++)
	    if (id.equals(attrib_ids[i]))
		return attrib_types[i];

	// IDs not found here keep the superclass's typing.
	return super.getAttributeType(id);
    }

    /**
     * The label key also serves as the fallback text when the bundle lacks it.
     */
    public String getAttributeDescription(String id, Locale loc)
    {
	for (int i = 0; i < attrib_types.length; i++)
	    if (id.equals(attrib_ids[i]))
		return nls_bundle.getString(loc, attrib_labels[i], attrib_labels[i]);

	return super.getAttributeDescription(id, loc);
    }

    /**
     * Localized strings for selected attributes; others fall through to the superclass, including
     * OS type when os_type is empty and agent types other than 1 or 2.
     */
    public String getAttributeValueString(String id, Locale loc)
    {
	if(id.equals(attrib_ids[1])) // inst_id_attr
	    {
		// Zero-padded to 16 hex digits, e.g. 0x1a2b gives 0000000000001a2b.
		String s = Long.toHexString(unique_id);
		if(s.length() < 16)
		    {
			// Padding prefix is cut to exactly the missing number of digits.
			String pad = "0000000000000000";
			s = pad.substring(0, 16 - s.length()) + s;
		    }
		return s;
	    }

	if(id.equals(attrib_ids[6])) // os_type_attr
	    {
		// Each lookup uses the previous result as its default, so the most specific key found
		// wins: e.g. LINUX 2.4 uses attrib.ostype.LINUX.2.4 if present, else
		// attrib.ostype.LINUX.2, else attrib.ostype.LINUX, else the raw type.
		if (os_type != null && os_type.length() > 0){
		  String s = nls_bundle.getString(loc, "attrib.ostype." + os_type, os_type);
            	  s = nls_bundle.getString(loc, "attrib.ostype." + os_type + "." + os_maj_ver, s);
                  return nls_bundle.getString(loc, "attrib.ostype." + os_type + "." + os_maj_ver + "." + os_min_ver, s);
                }
	    }

	if(id.equals(attrib_ids[9])) // agent_type_attr
	    {
		// Agent types other than 1 and 2 fall through to the superclass.
		if(agent_type == 1)
		    return nls_bundle.getString(loc, "attrib.agenttype.agent", "Director_Agent");
		else if(agent_type == 2)
		    return nls_bundle.getString(loc, "attrib.agenttype.server", "Director_Server");
	    }

	// Version numbers have no string form here, so an empty string is returned instead of the
	// superclass value.
	if(id.equals(attrib_ids[10])) // agent_version_attr
	    return "";

	if(id.equals(attrib_ids[12])) // agent_date_attr
	    {
		Date d = getAgentDate();
		if(d != null)
		    {
			// Long date format in the caller's locale.
			DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, loc);
			return df.format(d);
		    }
	    }

	if(id.equals(attrib_ids[13])) // uuid_attr
	    {
		if(uuid != null)
		    {
			// Uses the GUID alternate string form, upper-cased.
			GUID guid = new GUID(uuid);
			return guid.toAlternateString().toUpperCase();
		    }
		return null;
	    }

	if(id.equals(attrib_ids[14])) // mac_addr_attr
	    {
		if(mac_addr != null)
		    return IntelByteBuffer.BytesToString(mac_addr);
		return null;
	    }

	if(id.equals(attrib_ids[15])) // agent_version_num_attr
	    return "";

	if(id.equals(attrib_ids[16])) // agent_display_version_num_attr
	    return "";

	// Unknown architecture codes give an empty string.
	if(id.equals(attrib_ids[19])) // arch_type_attr
	    return nls_bundle.getString(loc, "attrib.arch_type." + arch_type, "");
        
        return super.getAttributeValueString(id, loc);
    }

    /**
     * Construct and return a new fingerprint for this object.
     *
     * @return a fingerprint of this object instance
     */
    public TWGManagedObjectFingerprint getFingerprint()
    {
        return new TWGNativeManagedObjectFingerprint(unique_id);
    }

    protected void startServiceRequest()
    {
	startServiceRequest(false);
    }

    /**
     * Only one list-services request runs at a time. If one is in progress this object is queued,
     * at the head for high_pri; otherwise the request is sent now when a path exists, and a send
     * failure clears the in-progress flag. An idle call with no best_path sends nothing and queues
     * nothing.
     */
    protected void startServiceRequest(boolean high_pri)
    {
        // The queue object doubles as the lock for the in-progress flag.
        synchronized(svc_req_needed)
            {
                if(is_svc_req_in_progress)
		{
		    if (high_pri)
			enqueueHighPriorityServiceRequest(this);
		    else
			svc_req_needed.enqueue(this);
		}
                else
                    {
                        // best_path is checked here because ListAvailServicesCommand addresses the
                        // agent through it.
                        if(best_path != null)
                            {
                                ListAvailServicesCommand cmd = new ListAvailServicesCommand(this);
				// Set before sending so a completion racing the send still sees a request in
				// progress.
				is_svc_req_in_progress = true;
                                try
                                {
                                    TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
                                }
                                catch(ServiceNodeException snx)
                                {
				    TWGRas.error(4L, "Error requesting available service list for " + getName(), snx);
				    is_svc_req_in_progress = false;
                                }
                                catch(InterruptedException ix)
                                {
				    TWGRas.error(4L, "Error requesting available service list for " + getName(), ix);
				    is_svc_req_in_progress = false;
                                }
                            }
                    }
            }

        return;
    }

    /**
     * Start a service request on every present, accessible
     * NativeManagedObject whose client supports the given service.
     */
    public static void startServiceRequest(String base_svc)
    {
	// Used when a base service appears: online (state 5) objects that are not access-denied and
	// report the service are asked again.
	Object[] nmos = common_obj_list.GetAllObjects();
	for (int i = 0; i < nmos.length; i++)
	{
	    TWGNativeManagedObject nmo = (TWGNativeManagedObject) nmos[i];
	    // Each call goes through the queue, so objects are asked one after another, not at once.
	    if (nmo.getState() == 5 &&
		!nmo.isAccessDenied() &&
		nmo.IsClientServiceSupported(base_svc))
		nmo.startServiceRequest();
	}
    }


    /**
     * Sends an UpdateEncryptionSettingsCmd for this object's unique ID; the handler relays the
     * return code. Returns whether the send was accepted, or false on send errors.
     */
    public boolean refreshEncryptionKeys(Object req_id_obj, TWGManagedObjectActionListener listener)
    {
	boolean refreshed = false; // assure failure reply on error

        UpdateEncryptionSettingsCmd cmd = new UpdateEncryptionSettingsCmd(UniqueID());
        // The handler forwards the request object so the listener can match the result to its
        // call.
        cmd.setCommandCompleteListener(new RefreshEncryptionKeysCmdHandler(this, req_id_obj, listener));
        try
        {
            refreshed = TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
        }
        catch(ServiceNodeException sne)
        {
            TWGRas.debug(4L, "TWGNativeManagedObject.refreshEncryptionKeys SendAsynchCommand failed.", sne);
        }
        catch (java.lang.InterruptedException ie)
        {
            TWGRas.debug(4L, "TWGNativeManagedObject.refreshEncryptionKeys SendAsynchCommand failed.", ie);
        }
	return refreshed;
    }

    /**
     * Numeric addresses of resolvable TCP/IP SNIDs, or null when there are none.
     */
    private TWGStringArray getAllIPAddrs()
    {
	TWGStringArray sa = null;
	Object[] nodes = native_node_list.GetAllObjects();
	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData)nodes[i];
	    if(snid.ProtocolName().startsWith("TCPIP") && !snid.ProtocolAddress().startsWith("$UID"))
		{
		    try
			{
			    InetAddress addr =
			    InetAddress.getByName(snid.ProtocolAddress());
			    if(addr != null)
				{
				    if(sa == null)
					sa = new TWGStringArray();
				    sa.appendValue(addr.getHostAddress());
				}
			}
			catch(UnknownHostException uhx)
			{
			    // Intentionally ignore
			}
			catch(IllegalArgumentException iae)
			{
			    // Intentionally ignore
			}
		}
	}
	return(sa);
    }

    /**
     * Host names of TCP/IP SNIDs with a trailing dot removed. A name equal to the numeric address
     * means no reverse mapping was found, and it is skipped. Null when none remain.
     */
    private TWGStringArray getAllIPHosts()
    {
	TWGStringArray sa = null;
	Object[] nodes = native_node_list.GetAllObjects();
	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData)nodes[i];

	    if(snid.ProtocolName().startsWith("TCPIP") && !snid.ProtocolAddress().startsWith("$UID"))
		{
		    try
			{
			    InetAddress addr =
			    InetAddress.getByName(snid.ProtocolAddress());
			    if(addr != null)
				{
				    String hn = addr.getHostName();
				    // A fully qualified name ending in '.' loses the dot, e.g. 'host.domain.'
				    // becomes 'host.domain'.
				    if(hn.lastIndexOf('.') == (hn.length() - 1))
					hn = hn.substring(0, hn.length() - 1);

				    // getHostName falls back to the numeric form when no name is found, which is
				    // filtered out here.
				    if(!hn.equals(addr.getHostAddress()))
					{
					    if(sa == null)
						sa = new TWGStringArray();
					    sa.appendValue(hn);
					}
				}
			}
			catch(UnknownHostException uhx)
			{
			    // Intentionally ignore
			}
			catch(IllegalArgumentException iae)
			{
			    // Intentionally ignore
			}
		}
	}
	return(sa);
    }

    /**
     * Raw addresses of IPX SNIDs, or null when there are none.
     */
    private TWGStringArray getAllIPXAddrs()
    {
	TWGStringArray sa = null;
	Object[] nodes = native_node_list.GetAllObjects();
	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData)nodes[i];
	    if(snid.ProtocolName().equals("IPX"))
		{
		    if(sa == null)
			sa = new TWGStringArray();
		    sa.appendValue(snid.ProtocolAddress());
		}
	}
	return(sa);
    }

    /**
     * Recomputes capability, OS, identity, time zone, OEM and architecture values from all SNIDs
     * and applies them. Capability flags are ORed across SNIDs; OS, UUID and MAC come from the
     * last online SNID, or from offline SNIDs only while no value has been taken yet.
     */
    protected void updateAttributes()
    {
        boolean is_powerdown_sup = false;
        boolean is_restart_sup = false;
        boolean is_shutdown_sup = false;
        boolean is_wakeup_sup = false;
        // SecMgr support gates the shutdown, powerdown and restart flags below.
        boolean is_secmgr_avail = IsClientServiceSupported("NativeMO.SecMgr");
        boolean is_server = false;
        boolean is_laptop = false;
        boolean is_open_security = false;
        boolean is_encrypt_enabled = false;
        int os_type_id = 0;
        int maj_ver = 0;
        int min_ver = 0;
        boolean is_online_os = false;
        byte[] new_uuid = null;
        byte[] new_mac = null;
        byte new_arch_type = (byte)0;
	int new_tz = -1;
        int new_oem_id = 0;
        boolean acc_req_supported = false;
	Object[] nodes = native_node_list.GetAllObjects();

	for (int i = 0; i < nodes.length; i++)
	{
	    SystemNodeItemData snid = (SystemNodeItemData) nodes[i];

            // Any SNID reporting a capability makes it available for the whole object.
            if (snid.isPowerdownSupported()) is_powerdown_sup = true;
            if (snid.isRestartSupported()) is_restart_sup = true;
            if (snid.isShutdownSupported()) is_shutdown_sup = true;
            if (snid.isWakeOnLANSupported()) is_wakeup_sup = true;

            // Server and manager ping bits both classify the system as a server.
            if((snid.Attribs() & PING_ATTR_SERVER) != 0) is_server = true;
            if((snid.Attribs() & PING_ATTR_MANAGER) != 0) is_server = true;
            if((snid.Attribs() & PING_ATTR_OPEN_SECURITY) != 0) is_open_security = true;
            if (snid.isAccessRequestSupported()) acc_req_supported = true;
            if (snid.isEncryptionEnabled())
	    {
		is_encrypt_enabled = true;
	    }

            // An offline SNID updates the OS only while os_type_id is still 0, so it fills a gap
            // but never overrides a value.
            if(snid.IsOnline() || os_type_id == 0) // We take a value that is online and does the update one time for offline systems.
                {
                    os_type_id = snid.getOSType();
                    maj_ver = snid.getOSMajorVersion();
                    min_ver = snid.getOSMinorVersion();
                }

            // Enclosure IDs 6 and 7 mark a server, 8 to 12 and 14 a portable; the portable flag
            // outranks the server flag when the image set is chosen.
            int enc_id = snid.getEnclosureID();
            switch(enc_id)
                {
                case 6:
                case 7:
                    is_server = true;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                    is_laptop = true;
                    break;
                }

            // We take a valid value that is online and overwrite the uuid once.
            if(snid.IsOnline() || new_uuid == null) new_uuid = snid.getUUID();

	    // We take a valid value that is online and overwrite the mac once.
            if(snid.IsOnline() || new_mac == null)
	    {
	      new_mac = snid.MACAddress();
            }

 	    // Time zone from the last online SNID; an offline SNID in a known state only fills it
 	    // while it is still -1.
 	    if(snid.IsOnline())
	    {
         	new_tz = snid.getTimeZone();
    	    }
            else
            {
                if (snid.IsKnownState())
                  if (new_tz == -1)
                    new_tz = snid.getTimeZone();
            }
	    
    	    // Looking for and taking the one that is not equal to 0.
	    if (snid.getOEMID() != 0)
	      new_oem_id = snid.getOEMID();
	    
    	    // Looking for and taking the one that is not equal to 0.
	    if (snid.getArchType() != (byte)0)
			new_arch_type = (byte)(0xFF & snid.getArchType());
	}

        // Applied only on change so unchanged values cause no setter work.
        if (new_oem_id != getOEMID())
        {
          setOEMID(new_oem_id);
        }
        
	// -1 is stored when no SNID supplied a time zone.
	if(new_tz != getAgentTimezoneOffset())
	{
	    setAgentTimezoneOffset(new_tz);
	}

	if (new_arch_type != getArchType())
	{
	    setArchType(new_arch_type, false);
	}

        // setUUID and setMACAddress flag a save only when the value actually changes.
        setUUID(new_uuid, false);
        if(new_mac != null){
          // The SNID's six MAC bytes are stored reversed, so bytes b0..b5 become b5..b0 before
          // comparison with the stored value.
          byte new_mac2[] = new byte[6];
          for(int i = 0; i < 6; i++)
            new_mac2[i] = new_mac[5-i];
          new_mac = new_mac2;
        }

        setMACAddress(new_mac, false);
        // Shutdown, powerdown and restart need SecMgr; restart is also assumed for OS type codes
        // 1, 2, 3, 4, 5, 11 and 13 even without the SNID flag.
        setShutdownSupported(is_secmgr_avail && is_shutdown_sup);
        setPowerdownSupported(is_secmgr_avail && is_powerdown_sup);
        setRestartSupported(is_secmgr_avail &&
                            (is_restart_sup ||
			     os_type_id == 1 ||
			     os_type_id == 2 ||
			     os_type_id == 3 ||
			     os_type_id == 4 ||
			     os_type_id == 11 ||
			     os_type_id == 13 ||
			     os_type_id == 5));
        setWakeOnLANSupported(is_wakeup_sup);
        // The database row is written before setOSInfo, which writes the OS row itself when the OS
        // changed.
        updateDatabaseRecord(true);  // Call this to save the settings just changed.
        setOSInfo(os_type_id, maj_ver, min_ver);
        setAccessRequestSupported(acc_req_supported);
        setEncryptionEnabled(is_encrypt_enabled);
        setEncryptionKeyResetEnabled(is_encrypt_enabled);
        // The image set follows the enclosure flags computed above; a system with no SNIDs gets
        // the desktop set.
        if(is_laptop)
            setImageSet(getLaptopImageSet());
        else if(is_server)
            setImageSet(getServerImageSet());
        else
            setImageSet(getDesktopImageSet());
        // The open-security bit from any SNID marks the client as unsecured.
        setClientUnsecureFlag(is_open_security);
    }

    /**
     * Shutdown, powerdown and restart differ only in command code: 271, 270 and 260.
     */
    public void requestShutdown(Object req_id_obj,
                                TWGManagedObjectActionListener result_listener)
    {
        requestRestartAction(req_id_obj, result_listener, 271);
    }

	
	/**
	 * Asks the service manager of the system to power it down.
	 */
	public void requestPowerdown( Object req_id_obj, TWGManagedObjectActionListener result_listener )
		{
		requestRestartAction(req_id_obj,result_listener,270);
		}

	
	/**
	 * Asks the service manager of the system to restart it.
	 */
	public void requestRestart( Object req_id_obj, TWGManagedObjectActionListener result_listener )
		{
		requestRestartAction(req_id_obj,result_listener,260);
		}

	
	/**
	 * Sends the code to the service manager along the preferred path. Result 2 goes to the
	 * listener when there is no path or the send fails; otherwise ShutdownCommand reports.
	 */
	private void requestRestartAction( Object req_id_obj, TWGManagedObjectActionListener result_listener, int cmd_code )
		{
		String pth = getPreferredPath();
		if(pth==null)
			{
			// Without an online path the action cannot be routed, so the listener is told at once.
			result_listener.actionResultNofication(this,req_id_obj,2);
			return;
			}
		// The command carries the listener and request object so its completion can report without
		// this object.
		ShutdownCommand cmd = new ShutdownCommand(cmd_code,this,req_id_obj,result_listener);
		cmd.SetDestinationAddress(pth+"::"+"SvcMgr");
		try
			{
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			}
		catch( ServiceNodeException snx )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		catch( InterruptedException ix )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		}

	/** This class is used to send shutdown commands to the TWG Agent
	 *  Server or one of the TWG Agent Server programs
	 *  on the given client.
	 */
	private static class ShutdownCommand extends Command
	{

		private TWGManagedObjectActionListener listener;
		private TWGManagedObject mngd_obj;
		private Object req_obj;

		/** Constructor for the command.
		 * @param cmdcode  The shutdown command code to send.
		 *  @param obj The managed object to which the shutdown
		 *				will be sent.
		 *  @param req Opaque object supplied by the caller to aid
		 *             in identifying the purpose of a given
		 *             managed object action request.  This call specifies
		 *             the request object for this action request.
		 *  @param lstnr The listener class that is to be called when
		 *				the result of the request is ready.
		 */
		public ShutdownCommand(int cmdcode, TWGManagedObject obj, Object req,
							 TWGManagedObjectActionListener lstnr)
		{
			super(cmdcode);
			listener = lstnr;
			mngd_obj = obj;
			req_obj = req;
		}
		/**
		 * Return 0 gives result 0, return 2 or 4294901761 gives 4, and anything else 5.
		 */
		public void CommandComplete()
		{
			if (ReturnCode() == 0L)
			{
				listener.actionResultNofication( mngd_obj, req_obj, 0);
			}
			else if (ReturnCode() == 2L
				||   ReturnCode() == 4294901761L)
			{
				listener.actionResultNofication( mngd_obj, req_obj, 4);
			}
			else
			{
				listener.actionResultNofication( mngd_obj, req_obj, 5);
			}
		}
	}

	
	/**
	 * Sends a wake-on-LAN request through the first node that supports it.
	 */
	public void requestWakeOnLAN( Object req_id_obj, TWGManagedObjectActionListener result_listener )
		{
		//cycle through system node list for Wake On LAN capable node
		int obj_id = 0;
		// Uses the tag of the first SNID supporting wake-on-LAN; none found gives result 1 and a
		// send error gives 2.
		Object[] nodes = native_node_list.GetAllObjects();
		int[] keys = native_node_list.GetAllKeys();
		// Keys and objects are read from the same table, so index i in both refers to the same
		// entry.
		for(int i=0;obj_id==0 && i<nodes.length;i++)
			{
			SystemNodeItemData snid = (SystemNodeItemData)nodes[i];
			if(snid.isWakeOnLANSupported())
				obj_id = keys[i];
			}
		// 0 serves as the not-found marker for the tag.
		if(obj_id==0)
			{
			result_listener.actionResultNofication(this, req_id_obj, 1);
			return;
			}
		WakeUpCommand cmd = new WakeUpCommand(this,req_id_obj,result_listener,obj_id);
		try
			{
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			}
		catch( ServiceNodeException snx )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		catch( InterruptedException ix )
			{
			result_listener.actionResultNofication(this,req_id_obj,2);
			}
		}

	/** This class is used to send wake up commands to the TWG Agent
	 *  Server on the given client for which this object is a peer.
	 */
	private static class WakeUpCommand extends Command
	{

		private TWGManagedObjectActionListener listener;
		private TWGManagedObject mngd_obj;
		private Object req_obj;

		/** Constructor for the command.
		 *  @param obj The TWGNativeManagedObject on which the WakeUp
		 *				will be sent.
		 *  @param req Opaque object supplied by the caller to aid
		 *             in identifying the purpose of a given
		 *             managed object action request.  This call specifies
		 *             the request object for this action request.
		 *  @param lstnr The listener class that is to be called when
		 *				the result of the request is ready.
		 *  @param obj_id ObjectID of the remote client for whom this
		 *				command is initiated.
		 */
		public WakeUpCommand(TWGNativeManagedObject obj, Object req,
							 TWGManagedObjectActionListener lstnr, int obj_id)
		{
			// Command 31 goes to the network manager with the tag as its only input parameter.
			super( 31L );
			SetDestinationAddress ("NetMgr");

			byte[] obj_id_buf = new byte[4];
			IntelByteBuffer.WriteULONG(obj_id_buf, obj_id, 0);
			AttachInputParm(obj_id_buf);

			listener = lstnr;
			mngd_obj = obj;
			req_obj = req;
		}
		/**
		 * Only a zero return counts as success (0); every other code gives 5.
		 */
		public void CommandComplete()
		{
			if (ReturnCode()==0L)
			{
				listener.actionResultNofication( mngd_obj, req_obj, 0);
			}
			else
			{
				listener.actionResultNofication( mngd_obj, req_obj, 5);
			}
		}
	}

	
	/**
	 * Sends the first queued request whose object still has a path, dropping pathless ones, and
	 * marks a request in progress. An empty queue clears the flag. On a send error the flag is
	 * cleared and the loop moves on to the next entry.
	 */
	private static void issueNextRequest()
		{
		synchronized(svc_req_needed)
			{
			boolean done = false;
			while(!done)
				{
				if(svc_req_needed.peek()!=null)
					{
					TWGNativeManagedObject o = null;
					try
						{
						// A dequeued object without a path is simply dropped and the loop
						// continues.
						o = (TWGNativeManagedObject)svc_req_needed.dequeue();
						// Path is checked at dequeue time since it may have changed while the
						// object waited.
						if(o.best_path != null)
							{
							ListAvailServicesCommand cmd = new ListAvailServicesCommand(o);
							is_svc_req_in_progress = true;
							// Schedules a ServiceRequestTimer unless one was enqueued within the
							// last 10 seconds.
							ServiceRequestTimer.startIfNeeded();
							TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
							done= true;
							}
						}
					catch( ServiceNodeException snx )
						{
						TWGRas.error(4L,"Error requesting available service list for "+o.getName(),snx);
						is_svc_req_in_progress = false;
						}
					catch( InterruptedException ix )
						{
						TWGRas.error(4L,"Error requesting available service list for "+o.getName(),ix);
						is_svc_req_in_progress = false;
						}
					}
				else
					{
					// Reached only on an empty queue; the in-progress flag is cleared so the next
					// startServiceRequest sends at once.
					is_svc_req_in_progress = false;
					done=true;
					}
				}
			}
		}

	
	/**
	 * Puts the object at the head of the queue. It is issued at once only if 10 seconds have
	 * passed since the last immediate issue; otherwise it waits for the running request or the
	 * timer. Its caller holds the svc_req_needed lock.
	 */
	private static void enqueueHighPriorityServiceRequest( TWGNativeManagedObject nmo )
		{
		svc_req_needed.enqueueHead(nmo);
		// The timestamp is updated only when the request is issued at once.
		long currentTime = System.currentTimeMillis();
		//issue at once only if no request was queued within the last 10 seconds
		if(currentTime - last_svc_req_q_time >= 10000)
			{
			last_svc_req_q_time = currentTime;
			if(TWGRas.isTraceENGINE)
				TWGRas.debugH(4L,"Processing high priority ListAvailServices request");
			issueNextRequest();
			}
		else if(TWGRas.isTraceENGINE)
			TWGRas.debugH(4L,"High priority ListAvailServices request enqueued at head");
		}

	
	/**
	 * Returns the persistent ID of the server image set, chosen by os_type on the first call and
	 * cached; a stored set without a resource bundle gets this class's bundle and is saved.
	 * Returns 0 on lookup or save failure.
	 */
	public int getServerImageSet()
		{
		int oid = 0;
		try{
			// The choice is made once per object; the cached set is reused on later calls.
			if(server_set==null)
				{
				String[] srvset = null;
				//use an OS specific image set where one exists
				if(os_type.equals("HPUX"))
					srvset = HPUX_SERVER_IMAGE_SET;
				else if(os_type.equals("UNIXWARE"))
					srvset = SCO_SERVER_IMAGE_SET;
				else if(os_type.equals("SOLARIS"))
					srvset = SUN_SERVER_IMAGE_SET;
				else if(os_type.equals("AIX"))
					srvset = AIX_SERVER_IMAGE_SET;
				else if(os_type.equals("LINUX"))
					srvset = LINUX_SERVER_IMAGE_SET;
				else if(os_type.equals("DYNIX"))
					srvset = DYNIX_SERVER_IMAGE_SET;
				else if(os_type.equals("OS400"))
					srvset = OS400_SERVER_IMAGE_SET;
				else
					srvset = SERVER_IMAGE_SET;
				// FindImageSet receives the whole path array and the bundle name.
				server_set = TWGImageSet.FindImageSet(srvset,"com.syrerio.twg.engine.NativeEngineNLS");
				String rb = server_set.getResourceBundle();
				// A stored set without a bundle is given this class's bundle and saved, so the fix
				// happens once.
				if(rb==null)
					{
					//stored image set lacks a resource bundle
					server_set.setResourceBundle("com.syrerio.twg.engine.NativeEngineNLS");
					server_set.save();
					}
				}
			oid = server_set.PersistID();
			}
		catch( InvalidObjectIDException ioidx )
			{
			}
		catch( TWGPersistentObjectSaveException posx )
			{
			}
		return oid;
		}

	
	/**
	 * No OS-specific portable sets exist, so every portable shares one; otherwise it works like
	 * getServerImageSet.
	 */
	public int getLaptopImageSet()
		{
		int oid = 0;
		try{
			if(laptop_set==null)
				{
				laptop_set = TWGImageSet.FindImageSet(LAPTOP_IMAGE_SET,"com.syrerio.twg.engine.NativeEngineNLS");
				String rb = laptop_set.getResourceBundle();
				if(rb==null)
					{
					//stored image set lacks a resource bundle
					laptop_set.setResourceBundle("com.syrerio.twg.engine.NativeEngineNLS");
					laptop_set.save();
					}
				}
			oid = laptop_set.PersistID();
			}
		catch( InvalidObjectIDException ioidx )
			{
			}
		catch( TWGPersistentObjectSaveException posx )
			{
			}
		return oid;
		}

	
	/**
	 * Desktop counterpart of getServerImageSet, with the same OS choice, caching and bundle
	 * repair.
	 */
	public int getDesktopImageSet()
		{
		int oid = 0;
		try{
			if(desktop_set==null)
				{
				String[] dsktopset = null;
				//use an OS specific image set where one exists
				if(os_type.equals("HPUX"))
					dsktopset =  HPUX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("UNIXWARE"))
					dsktopset =  SCO_DESKTOP_IMAGE_SET;
				else if(os_type.equals("SOLARIS"))
					dsktopset =  SUN_DESKTOP_IMAGE_SET;
				else if(os_type.equals("AIX"))
					dsktopset =  AIX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("LINUX"))
					dsktopset =  LINUX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("DYNIX"))
					dsktopset =  DYNIX_DESKTOP_IMAGE_SET;
				else if(os_type.equals("OS400"))
					dsktopset =  OS400_DESKTOP_IMAGE_SET;
				else
					dsktopset =  DESKTOP_IMAGE_SET;
				desktop_set = TWGImageSet.FindImageSet(dsktopset,"com.syrerio.twg.engine.NativeEngineNLS");
				//stored image set may lack a resource bundle
				String rb = desktop_set.getResourceBundle();
				if(rb==null)
					{
					desktop_set.setResourceBundle("com.syrerio.twg.engine.NativeEngineNLS");
					desktop_set.save();
					}
				}
			oid = desktop_set.PersistID();
			}
		catch( InvalidObjectIDException ioidx )
			{
			}
		catch( TWGPersistentObjectSaveException posx )
			{
			}
		return oid;
		}

	
	/**
	 * Asks the agent to secure or unsecure itself. When 5 is returned the
	 * request was sent and the listener is told of the outcome later.
	 */
	public int requestClientSecure( TWGSecureRequestListener listen, boolean do_unsecure )
		{
		// Asks the agent's SecMgr to open or restrict public access. Returns 3 when not in state 5
		// or 4, without a path or without public keys, 2 when SecMgr is missing, 4 on send failure
		// and 5 once sent. Keys are pushed first unless status_flags shows they were accepted,
		// with the access command chained behind them.
		String ipcpath = best_path;
		// Only online states, with or without error, may be changed.
		if(getState()!=5 && getState()!=4)
			return 3;
		if(ipcpath == null)
			return 3;
		if(!IsClientServiceSupported("NativeMO.SecMgr"))
			return 2;
		SetPublicAccessCmd cmd = new SetPublicAccessCmd(do_unsecure,listen,this);
		cmd.SetDestinationAddress(ipcpath+"::"+"SecMgr");
		try{
			// Bit 1 means keys were already accepted, so the access command goes out alone.
			if((status_flags & 1)!=0)
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			else if(TWGNativeManagedObjectFactory.getPublicKeys()!=null)
				{
				//send the public keys first, then the access command
				SendPublicKeysCommand2 keycmd = new SendPublicKeysCommand2(
					this,TWGNativeManagedObjectFactory.getPublicKeys(),cmd);
				// The key command carries the access command and sends it only after the agent
				// accepts the keys.
				keycmd.SetDestinationAddress(ipcpath+"::"+"SecMgr");
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(keycmd);
				}
			else
				{
				if(TWGRas.isTraceENGINE)
					TWGRas.error(4L,"Error securing client - no public keys yet");
				return 3;
				}
			return 5;
			}
		catch( ServiceNodeException snx )
			{
			TWGRas.error(4L,"Error securing client "+getName(),snx);
			return 4;
			}
		catch( InterruptedException ix )
			{
			TWGRas.error(4L,"Error securing client "+getName(),ix);
			return 4;
			}
		}

	
	/**
	 * Maps the code through os_type_codes, turning WINDOWS with major version 4 or later into
	 * WINDOWS_9X and out-of-range codes into an empty name. On any change it stores and reports
	 * the values and writes the OS row; listeners are told only when both old and new types are
	 * non-empty.
	 */
	private void setOSInfo( int os_type_id, int maj_ver, int min_ver )
		{
		String new_os_type = "";
		// Negative or too-large codes keep the empty name.
		if(os_type_id>=0 && os_type_id<os_type_codes.length)
			{
			new_os_type = os_type_codes[os_type_id];
			if(new_os_type.equals("WINDOWS"))
				{
				//major version 4 and up is reported as Windows 9x
				if(maj_ver>=4)
					new_os_type = "WINDOWS_9X";
				}
			}
		if(!new_os_type.equals(os_type) || os_maj_ver!=maj_ver || os_min_ver!=min_ver)
			{
			//report changes to operating system after initial discovery
			boolean do_change = false;
			// An empty old type means first discovery, which is not announced as a change.
			if(os_type.length()>0 && new_os_type.length()>0)
				do_change = true;
			os_type = new_os_type;
			os_maj_ver = maj_ver;
			os_min_ver = min_ver;
			if(do_change)
				ObjectChangedNotify(5);
			// Reported on every change, including the first discovery.
			reportOSTypeAndVersion(os_type,os_maj_ver,os_min_ver);
			updateOSDatabaseRecord(false);
			}
		}

	
	/**
	 * agent_ver is read as decimal fields: major is (v / 10^8) mod 100, minor the next two digits.
	 * E.g. 520120315 gives major 5 and minor 20, so '5.20'; minor 3 would give '5.03'. Null when
	 * the version is unknown (0).
	 */
	public String getAgentVersion()
		{
		if(agent_ver==0)
			return null;
		// mod 100 keeps each field to two decimal digits.
		int maj = (agent_ver/100000000) % 100;
		int min = (agent_ver/1000000) % 100;
		if(min<10)
			return Integer.toString(maj)+".0"+Integer.toString(min);
		else
			return Integer.toString(maj)+"."+Integer.toString(min);
		}

	
	/**
	 * Uses agent_disp_ver, falling back to agent_ver. From major 5 on, a nonzero level (v / 10000
	 * mod 100) is appended: 520120315 gives '5.20.12'.
	 */
	public String getAgentDisplayVersion()
		{
		int v = agent_disp_ver;
		if(v == 0)
			v = agent_ver;
		if(v==0)
			return null;
		int maj = (v/100000000) % 100;
		int min = (v/1000000) % 100;
		String display_version = "";
		if(min<10)
			display_version = Integer.toString(maj)+".0"+Integer.toString(min);
		else
			display_version = Integer.toString(maj)+"."+Integer.toString(min);
		if( maj >= 5 )
			{
			//from major version 5 on, a nonzero level is shown as well
			int lvl = (v/10000) % 100;
			// A level of 0 adds nothing, e.g. 520000315 stays '5.20'.
			if(lvl!=0)
				display_version = display_version + "." + lvl;
			}
		return display_version;
		}

	/**
	 * The date comes from agent_ver: year 1990 plus (v / 10000 mod 100), month (v / 100 mod 100),
	 * day (v mod 100), at noon GMT. E.g. 520120315 gives year 1990 + 12, month 3 and day 15.
	 */
	public Date getAgentDate()
		{
		if(agent_ver==0)
			return null;
		//the agent version holds the date as years since 1990, month and day
		int yy = 1990 + ((agent_ver/10000) % 100);
		// Calendar months count from 0, hence mm - 1 below.
		int mm = (agent_ver/100) % 100;
		int dd = agent_ver % 100;
		Calendar cal = Calendar.getInstance(gmt_tz);
		// Noon in GMT keeps the calendar day the same in nearby time zones.
		cal.set(yy,mm-1,dd,12,0,0);//noon
		cal.set(Calendar.MILLISECOND,0);
		return cal.getTime();
		}

	
	/**
	 * Product 1 needs licence level 1 for agents at or above 200000000 and 0 below; any other
	 * product gives -1.
	 */
	public int getLicenseVersionRequired( int prod_id )
		{
		if(prod_id==1)
			{
			if(agent_ver>=200000000)
				return 1;
			else
				return 0;
			}
		return -1;
		}

	
	/**
	 * Starts a config sync by sending the combined hashcode to the agent. Without a path the
	 * result is 3 and a send error gives 4; CheckDistConfigHashcodes reports the rest.
	 */
	public void issueConfigRecordSynchronize( TWGDistConfigRecordHashcode[] recs, DistConfigAgentResult rslt )
		{
		if(TWGRas.isTraceENGINE)
			TWGRas.entry(4L,"TWGNativeManagedObject.issueConfigRecordSynchronize: called for name="+
				getName());
		// The preferred path decides whether the agent can be reached at all.
		String pth = getPreferredPath();
		if(pth == null)
			{
			rslt.reportDistConfigAgentResult(this,3);
			if(TWGRas.isTraceENGINE)
				TWGRas.exit(4L,"TWGNativeManagedObject.issueConfigRecordSynchronize: no IPC path available");
			return;
			}
		// The command keeps the server's records and result sink so a mismatch can start the
		// detailed sync.
		CheckDistConfigHashcodes cmd = new CheckDistConfigHashcodes(pth,recs,rslt,this);
		try{
			if(TWGRas.isTraceENGINE)
				{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.issueConfigRecordSynchronize: Sending CheckDistConfigHashcodes"+
					" to name="+
					getName()+" at path="+pth);
				}
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			}
		catch( ServiceNodeException snx )
			{
			TWGRas.error(4L,"Error sending config update",snx);
			rslt.reportDistConfigAgentResult(this,4);
			}
		catch( InterruptedException ix )
			{
			TWGRas.error(4L,"Error sending config update",ix);
			rslt.reportDistConfigAgentResult(this,4);
			}
		if(TWGRas.isTraceENGINE)
			TWGRas.exit(4L,"TWGNativeManagedObject.issueConfigRecordSynchronize");
		}

    /***************************************************************************
     * Implements DistConfigAgentResult interface
     */
    private static class handleAgentResult implements DistConfigAgentResult
    {
	handleAgentResult()
	{
	}

	/**
	 * Overall results are ignored; only per-record changes are forwarded to the record
	 * definitions.
	 */
	public void reportDistConfigAgentResult(TWGManagedObject mo,
	    int result_code)
	{
	}

	public void reportDistConfigAgentRecordUpdated(TWGManagedObject mo,
	    String rec_id, long obj_id)
	{
	    TWGDistConfigRecordDef def = TWGDistConfigRecordDef
		.findByIDString(rec_id);
	    if (def != null)
	    {
		def.distConfigAgentRecordUpdated(mo, obj_id);
	    }
	}

	public void reportDistConfigAgentRecordDeleted(TWGManagedObject mo,
	    String rec_id, long obj_id)
	{
	    TWGDistConfigRecordDef def = TWGDistConfigRecordDef
		.findByIDString(rec_id);
	    if (def != null)
	    {
		def.distConfigAgentRecordDeleted(mo, obj_id);
	    }
	}
    }

	/**
	 * Parses the agent's record list and reconciles it with the server's records, then sends at
	 * most one update command chained to one get command. Changed or missing records are pushed if
	 * server-owned, or fetched or deleted locally if agent-owned; agent-only records are fetched,
	 * deleted on the agent, or folded into the unknown hashcode.
	 */
	private void issueDistConfigSynchronizeCommands(TWGDistConfigRecordHashcode[] dcfg_recs, byte[] agt_rec_buf,
			int agt_rec_off, String dest_path, DistConfigAgentResult dcfg_rslt) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L,
					new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: called for name=").append(
							getName()).toString());

		// A null result sink is replaced so every report below has a target.
		if (dcfg_rslt == null)
			dcfg_rslt = new handleAgentResult();

		UpdateDistConfigRecords updtcmd = null;
		GetDistConfigRecords getcmd = null;

		byte[] new_ignore_hashcode = new byte[16];

		// Parse list of records obtained from the agent
		int cnt = IntelByteBuffer.ReadLONG(agt_rec_buf, agt_rec_off + 0);
		// The list header gives the count at +0 and a record offset at +4, relative to
		// agt_rec_off; both are checked before any array is sized from cnt.
		int off = IntelByteBuffer.ReadLONG(agt_rec_buf, agt_rec_off + 4) + agt_rec_off;
		// Each record needs at least one byte, so a count larger than the remaining bytes is
		// rejected before allocation.
		if (cnt < 0 || off < agt_rec_off || off > agt_rec_buf.length || cnt > agt_rec_buf.length - off) {
			TWGRas.error(4L, "Invalid record list received from agent");
			dcfg_rslt.reportDistConfigAgentResult(this, 4);
			return;
		}
		long[] obj_ids = new long[cnt];
		String[] rec_ids = new String[cnt];
		byte[][] rec_hashcodes = new byte[cnt][];
		boolean[] rec_found = new boolean[cnt];
		TWGDistConfigRecordDef[] rec_def = new TWGDistConfigRecordDef[cnt];
		int i;
		// Each record has a 4-byte object ID, a 4-byte string offset and a 16-byte hashcode, 24
		// bytes in all; a nonzero string offset points, from the record start, to the UTF-8 record
		// ID, and the next record starts right after that string.
		for (i = 0; i < cnt; i++) {
			// Rejects a record that would not fit its fixed 24 bytes in the buffer.
			if (off < 0 || off > agt_rec_buf.length - 24) {
				TWGRas.error(4L, "Invalid record list received from agent");
				dcfg_rslt.reportDistConfigAgentResult(this, 4);
				return;
			}
			obj_ids[i] = IntelByteBuffer.ReadLONG(agt_rec_buf, off);
			rec_hashcodes[i] = IntelByteBuffer.ReadCHARArray(agt_rec_buf, off + 8, 16);
			int stroff = IntelByteBuffer.ReadLONG(agt_rec_buf, off + 4);
			// The string must start inside the buffer.
			if (stroff >= agt_rec_buf.length - off) {
				TWGRas.error(4L, "Invalid record list received from agent");
				dcfg_rslt.reportDistConfigAgentResult(this, 4);
				return;
			}
			if (stroff > 0) {
				// The offset is relative to the record start, so it is added to off.
				rec_ids[i] = IntelByteBuffer.ReadUTF8(agt_rec_buf, stroff + off);
				rec_def[i] = TWGDistConfigRecordDef.findByIDString(rec_ids[i]);
				// Agent-owned records are matched against this object's own ID rather than the ID
				// the agent sent.
				if (rec_def[i] != null && rec_def[i].isAgentOwned())
					try {
						obj_ids[i] = ObjectID();
					} catch (InvalidObjectIDException ioidx) {
						dcfg_rslt.reportDistConfigAgentResult(this, 4);
						return;
					}
				// Steps past the record header and its string to the next record.
				off += stroff + IntelByteBuffer.GetUTF8Length(rec_ids[i]);
			} else {
				// Records without an ID string get an empty ID and are stepped by the fixed 24
				// bytes.
				rec_ids[i] = "";
				off += 24;
			}
			rec_found[i] = false;
		}
		if (TWGRas.isTraceENGINE)
			TWGRas.debug(4L,
					new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: dcfg_recs.length=").append(
							dcfg_recs.length).append(", cnt=").append(cnt).toString());

		// Check records known to the server
		for (i = 0; i < dcfg_recs.length; i++) {
			boolean matched = false;
			boolean is_good = false;
			int found_index = -1;
			// Matches on both object ID and record ID; the 16-byte hashcodes then decide whether
			// the two copies agree.
			for (int j = 0; !matched && j < cnt; j++)
				if (obj_ids[j] == dcfg_recs[i].getObjectID() && rec_ids[j].equals(dcfg_recs[i].getRecordID())) {
					matched = true;
					found_index = j;
					byte[] hc = dcfg_recs[i].getHashcode();
					if (hc[0] == rec_hashcodes[j][0] && hc[1] == rec_hashcodes[j][1] && hc[2] == rec_hashcodes[j][2]
							&& hc[3] == rec_hashcodes[j][3] && hc[4] == rec_hashcodes[j][4] && hc[5] == rec_hashcodes[j][5]
							&& hc[6] == rec_hashcodes[j][6] && hc[7] == rec_hashcodes[j][7] && hc[8] == rec_hashcodes[j][8]
							&& hc[9] == rec_hashcodes[j][9] && hc[10] == rec_hashcodes[j][10] && hc[11] == rec_hashcodes[j][11]
							&& hc[12] == rec_hashcodes[j][12] && hc[13] == rec_hashcodes[j][13] && hc[14] == rec_hashcodes[j][14]
							&& hc[15] == rec_hashcodes[j][15])
						is_good = true;
					else
						is_good = false;
				}
			if (matched)
				rec_found[found_index] = true;
			// Missing on the agent or different: the owner of the record decides how it is fixed.
			if (!matched || !is_good) {
				TWGDistConfigRecordDef rd = TWGDistConfigRecordDef.findByIDString(dcfg_recs[i].getRecordID());
				if (rd == null) {
					if (TWGRas.isTraceENGINE)
						TWGRas.error(4L, new StringBuffer().append("Unknown record ID - ").append(dcfg_recs[i].getRecordID()).toString());
				} else if (rd.isAgentOwned()) {
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append(
										"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: need to update agent-owned record id=").append(
										dcfg_recs[i].getRecordID()).toString());
					// An agent-owned record the server has but the agent no longer lists is
					// removed on the server, and the removal is reported.
					if (!matched) {
						// The record was deleted from the server so need to
						// notify agent of delete

						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4L,
									"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: agent record deleted from server");
						try {
							long[] id = new long[1];
							id[0] = dcfg_recs[i].getObjectID();
							// A null record for the object's ID clears the server's copy.
							rd.setRecordForObjects(id, null);
							if (dcfg_rslt != null) {
								dcfg_rslt.reportDistConfigAgentRecordDeleted(this, rd.getIDString(), id[0]);
							}
						} catch (IOException iox) {
							TWGRas.error(4L, "Error deleting record", iox);
						} catch (InvalidObjectIDException ioidx) {
							TWGRas.error(4L, "Invalid Object ID while deleting record", ioidx);
						}
					} else {
						// Need to send a request to the agent for the updated
						// record

						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4L,
									"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: agent record requested");
						// One get command collects every agent record to fetch.
						if (getcmd == null)
							getcmd = new GetDistConfigRecords(dest_path, dcfg_rslt, this);
						// Each request uses object ID 0.
						getcmd.addGetRequest(dcfg_recs[i].getRecordID(), 0L);
					}
				} else {
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append(
										"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: need to update server-owned record id=").append(
										dcfg_recs[i].getRecordID()).toString());
					if (updtcmd == null)
						updtcmd = new UpdateDistConfigRecords(dest_path, dcfg_rslt, this);
					// Server-owned records are pushed with their full server content.
					updtcmd.addUpdateRecord(dcfg_recs[i]);
				}
			}
		}

		// Check records known only to the agent & keep track of new unknown
		// records
		for (i = 0; i < cnt; i++) {
			// Records the agent listed but the server did not.
			if (!rec_found[i]) {
				// Unknown records are XORed into the hashcode, so the result does not depend on
				// order; two unknown records give h1 XOR h2 either way.
				if (rec_def[i] == null) {
					// Keep track of new unknown records from this agent so we
					// only report them once
					for (int j = 0; j < 16; j++)
						new_ignore_hashcode[j] = (byte) (rec_hashcodes[i][j] ^ new_ignore_hashcode[j]);

					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: Unknown record from agent - ").append(
										rec_ids[i]).toString());
				} else if (rec_def[i].isAgentOwned()) {
					// Need to send a request to the agent for the updated
					// record
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: agent record requested");
					if (getcmd == null)
						getcmd = new GetDistConfigRecords(dest_path, dcfg_rslt, this);
					getcmd.addGetRequest(rec_ids[i], 0L);
				} else {
					// Need to tell the agent to delete this server-owned record
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: delete of server record issued : obj_id=").append(
										obj_ids[i]).append(", recid=").append(rec_ids[i]).toString());
					// One update command carries both pushes and deletes.
					if (updtcmd == null)
						updtcmd = new UpdateDistConfigRecords(dest_path, dcfg_rslt, this);
					updtcmd.addDeleteRecord(obj_ids[i], rec_ids[i]);
				}
			}
		}

		// Schedule any commands and report result
		try {
			// The update runs first and sends the get command on success, so pushed records settle
			// before agent copies are fetched.
			if (updtcmd != null) {
				updtcmd.setNextCommand(getcmd);
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L,
							new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: Sending UpdateDistConfigRecords to name=").append(
									getName()).toString());
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(updtcmd);
			} else if (getcmd != null) {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L,
							new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: Sending GetDistConfigRecords to name=").append(
									getName()).toString());
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(getcmd);
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L,
							new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: done with name=").append(
									getName()).toString());
				// Nothing to change: the sync is reported as done at once.
				dcfg_rslt.reportDistConfigAgentResult(this, 0);
			}
		} catch (ServiceNodeException snx) {
			TWGRas.error(4L, "Error sending config update", snx);
			dcfg_rslt.reportDistConfigAgentResult(this, 4);
		} catch (InterruptedException ix) {
			TWGRas.error(4L, "Error sending config update", ix);
			dcfg_rslt.reportDistConfigAgentResult(this, 4);
		}

		// Runs even after send errors, so unknown records are still remembered.
		updateUnknownHashcode(new_ignore_hashcode);

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGNativeManagedObject.issueDistConfigSynchronizeCommands");
	}

	/**
	 * Persists the hashcode only when it differs, saving at once; a save failure is only traced.
	 */
	private void updateUnknownHashcode(byte[] hc) {
		// See if update is different from previous emission

		boolean is_match = true;
		// Stops comparing at the first differing byte.
		for (int i = 0; is_match && i < 16; i++) {
			// Have match failure, so records changed
			if (unknown_rec_hashcode[i] != hc[i])
				is_match = false;
		}

		if (!is_match) {
			// Store new hashcode so we don't see the same set of records again

			System.arraycopy(hc, 0, unknown_rec_hashcode, 0, 16);

			// Make the change to store with the Managed Object

			try {
				setSaveRequired();
				// Saved immediately because this runs outside the normal update-and-save paths.
				save();
			} catch (TWGPersistentObjectSaveException posx) {
				if (TWGRas.isTraceENGINE)
					TWGRas.error(4L, "Error saving record update");
			}
		}
	}

	/**
	 *  Forward Agent authentication request to the agent.
	 * 
	 *  @param uid user identification to authenticate
	 *  @param pwd password to authenticate with
	 *  @param req_id_obj object ID that will be reported with the result
	 *  @param result_listener result notification listener
	 */
	public void requestAccess(String uid, String pwd, Object req_id_obj, TWGManagedObjectActionListener result_listener) {
		// See if the managed object supports the access request command

		int obj_id = 0;
		// Forwards credentials through the first SNID that supports access requests, along with
		// the public keys. Result 1 when no SNID supports it and 2 when keys are missing or the
		// send fails; otherwise the command reports.
		Object[] nodes = native_node_list.GetAllObjects();
		int[] keys = native_node_list.GetAllKeys();
		for (int i = 0; obj_id == 0 && i < nodes.length; i++) {
			SystemNodeItemData snid = (SystemNodeItemData) nodes[i];
			if (snid.isAccessRequestSupported())
				obj_id = keys[i];
		}
		if (obj_id == 0) {
			// No SNID supports access requests, so the listener gets 1 at once.
			result_listener.actionResultNofication(this, req_id_obj, 1);
			return;
		}

		// Make sure public keys are present

		if (TWGNativeManagedObjectFactory.getPublicKeys() == null) {
			result_listener.actionResultNofication(this, req_id_obj, 2);
			return;
		}

		// Augment access request with public keys and send
		// to the agent for processing

		SendPublicKeysWithAccessRequestCommand cmd = new SendPublicKeysWithAccessRequestCommand(this, TWGNativeManagedObjectFactory.getPublicKeys(), uid, pwd, req_id_obj,
				result_listener);
		try {
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			return;
		} catch (ServiceNodeException snx) {
			result_listener.actionResultNofication(this, req_id_obj, 2);
			return;
		} catch (InterruptedException ix) {
			result_listener.actionResultNofication(this, req_id_obj, 2);
			return;
		}

	}

	public String getComputerName() {
		return computer_name;
	}

	/**
	 * Readable names for states 1 to 6, used in debug dumps; any other value is UNKNOWN.
	 */
	private String getStateString() {
		String state = "UNKNOWN";

		switch (getState()) {
		case 1:
			state = "INDETERMINATE";
			break;
		case 2:
			state = "OFFLINEERR";
			break;
		case 3:
			state = "OFFLINE";
			break;
		case 4:
			state = "ONLINEERR";
			break;
		case 5:
			state = "ONLINE";
			break;
		case 6:
			state = "UNLICENSED";
			break;
		default:
			break;
		}

		return state;
	}

	/**
	 * Debug-only dump of each SNID's protocol, address and status, then the object state.
	 */
	private static void dumpSnidInformation(String label, TWGNativeManagedObject nmo) {
		if (TWGRas.isDebugEnabled(4L)) {
			TWGRas.debug(4L,
					new StringBuffer().append("SNID information for ").append(label).append(
							" with a name of ").append(nmo.getName()).toString());
			Object[] snidSet = nmo.native_node_list.GetAllObjects();
			TWGRas.debug(4L, new StringBuffer().append("--- Number of snid objects is ").append(
					snidSet.length).toString());
			for (int i = 0; i < snidSet.length; i++) {
				SystemNodeItemData snid = (SystemNodeItemData) snidSet[i];
				TWGRas.debug(4L,
						new StringBuffer().append("---  Object supports protocol ").append(snid.ProtocolName()).append(
								" snid address ").append(snid.ProtocolAddress()).toString());
				if (snid.IsOnline())
					TWGRas.debug(4L, "---  Object is online");
				else
					TWGRas.debug(4L, "---  Object is not online");
				if (snid.IsKnownState())
					TWGRas.debug(4L, "---  Object is in a known state");
				else
					TWGRas.debug(4L, "---  Object is not in a known state");
			}
			TWGRas.debug(4L, new StringBuffer().append("---  Object state is ").append(nmo.getStateString()).toString());
		}
	}

	/**
	 *  Changes the current active clone to next clone in the list of clones.
	 * 
	 *  <p>Once all clones exist, this routine promotes the next clone of a
	 *  managed object to be the active instance on the ipc paths (snids).
	 *  The following actions are taken:</p>
	 *  <ol>
	 *  <li>The next clone object is pulled from the list of cloned object ids.</li> 
	 *  <li>The originator object is looked up by the clone's base unique id.</li>
	 *  <li>The originator and the clone swap their snid lists and their UID's,
	 *      and both objects are updated and saved.</li>
	 *  </ol>								  
	 */
	static void switchToNextSimulatedNode() {
		try {

			// Check to see if all the clones have been created.
			IntValueSet allNMOs = TWGManagedObjectFactory.getManagedObjectSetAsIds(
					"com.syrerio.twg.engine.TWGNativeManagedObjectFactory", true);

			// Ready only when every real system has all its clones: (systems - clones) * (clone
			// count + 1) <= systems. E.g. 10 objects with 8 clones and a clone count of 4 gives 2
			// * 5 = 10, so switching starts.
			if ((allNMOs.Length() - getNumClones()) * (TWGNativeManagedObjectFactory.getCloneCount() + 1) <= allNMOs.Length()) {
				if (TWGRas.isDebugEnabledH(4L))
					TWGRas.debug(4L,
							"TWGNativeManagedObject.switchToNextSimulateNode:  cloning finished.  Make next clone a \"real\" system.");

				// Pull an object from the clone list and tell it to fill in an
				// snid list.
				int cnt = cloned_obj_ids.Length();

				TWGRas.debug(4L,
						new StringBuffer().append("Number of cloned objects is ").append(cnt).toString());

				// With no clones there is nothing to promote.
				if (cnt != 0) {
					// Find next clone to promote

					cur_clone_index = (cur_clone_index + 1) % cnt;
					// The index advances before use, so the first switch uses index 1 when more
					// than one clone exists.
					long swap_uid = cloned_obj_ids.GetValue(cur_clone_index);
					TWGNativeManagedObject clone_nmo;
					clone_nmo = FindByUniqueID(swap_uid);
					// A listed ID without a live object is skipped quietly.
					if (clone_nmo != null) {
						// Get SNID list from next clone to promote

						if (clone_nmo.native_node_list.Count() != 0) {
							TWGRas.debug(4L,
									new StringBuffer().append("Number of snids in cloned nmo list ").append(
											clone_nmo.native_node_list.Count()).toString());

							// Swap SNID list from original with its originator.
							TWGNativeManagedObject real_nmo;
							// The clone's base ID names the real object it was made from.
							long base_uid = clone_nmo.base_unique_id;
							real_nmo = FindByUniqueID(base_uid);
							if (real_nmo != null) {
								// Both objects must have SNIDs, otherwise the swap is skipped and
								// only traced.
								if (real_nmo.native_node_list.Count() != 0) {
									TWGRas.debug(4L,
											new StringBuffer().append(
													"Number of snids in real nmo list ").append(real_nmo.native_node_list.Count()).toString());

									// SWAP to make clone the master copy
									TWGRas.debug(4L,
											new StringBuffer().append(
													"Swapping UID=").append(Long.toHexString(base_uid)).append(
													" with UID=").append(Long.toHexString(swap_uid)).toString());

									if (TWGRas.isDebugEnabled(4L)) {
										dumpSnidInformation("before clone", clone_nmo);
										dumpSnidInformation("before real", real_nmo);
									}

									// swap real and clone
									IntKeyTable nl = real_nmo.native_node_list;

									// Swapping the maps makes the clone carry the live SNIDs while
									// the real object takes the clone's.
									real_nmo.native_node_list = clone_nmo.native_node_list;
									clone_nmo.native_node_list = nl;

									// rename ids to do a swap
									real_nmo.SetUniqueID(0L, false, false);
									// The real object was zeroed just before: if the clone took
									// base_uid while the real object still held it, the real
									// object's next SetUniqueID would remove the clone's new
									// entry. Base IDs are left untouched.
									clone_nmo.SetUniqueID(base_uid, false, false);
									real_nmo.SetUniqueID(swap_uid, false, false);

									// Update original attributes
									real_nmo.UpdateBestIPCPath();
									// Each object then recomputes path, attributes and state from
									// its new map and is saved; save errors are only traced.
									real_nmo.updateAttributes();
									try {
										real_nmo.saveAndUpdateIfNeeded();
									} catch (TWGPersistentObjectSaveException posx) {
										if (TWGRas.isTraceENGINE)
											TWGRas.error(4L, "Error saving real_nmo");
									}

									// The state check runs after the save, as in the other update
									// paths.
									real_nmo.CheckAndUpdateState();

									// Update clone attributes
									clone_nmo.UpdateBestIPCPath();
									clone_nmo.updateAttributes();
									try {
										clone_nmo.saveAndUpdateIfNeeded();
									} catch (TWGPersistentObjectSaveException posx) {
										if (TWGRas.isTraceENGINE)
											TWGRas.error(4L, "Error saving clone_nmo");
									}
									clone_nmo.CheckAndUpdateState();

									if (TWGRas.isDebugEnabled(4L)) {
										dumpSnidInformation("after clone", clone_nmo);
										dumpSnidInformation("after real", real_nmo);
									}

								} else {
									TWGRas.debug(4L, "real_nmo.native_node_list.count == 0");
								}
							}
						} else {
							TWGRas.debug(4L, "clone_nmo.native_node_list.count == 0");
						}
					}
				}
			} else {
				if (TWGRas.isDebugEnabledH(4L))
					TWGRas.debugH(4L,
							new StringBuffer().append(
									"TWGNativeManagedObject.switchToNextSimulatedNode:" + " not yet ready to switch clones. "
											+ " total count number of systems expected = ").append(
									(allNMOs.Length() - getNumClones()) * (TWGNativeManagedObjectFactory.getCloneCount() + 1))
									.append(
											" total number of systems = ").append(allNMOs.Length()).append(
											" number of clones = ").append(getNumClones()).append(
											" number of clones per system = ").append(TWGNativeManagedObjectFactory.getCloneCount()).toString());
			}
		} catch (ManagedObjectFactoryUnregisteredClassException MOFUnregisteredEx) {
			TWGRas.error(4L,
					"TWGNativeManagedObject.switchToNextSimulatedNode: no TWGNativeManagedObjectFactory registered!");
		}
	}

	static int getNumClones() {
		return cloned_obj_ids.Length();
	}

	/**
	 *  Add this Managed Object to database
	 * 
	 *  @see DatabaseInterface
	 */
	public void addDatabaseRecord() {
		// Adds the base row, then the native and OS rows as inserts rather than update-only.
		if (!TWGDatabase.isActive())
			return;
		super.addDatabaseRecord();
		updateDatabaseRecord(false);
		updateOSDatabaseRecord(false);
	}

    /**
     * Reads all managed object IDs present in the native table and writes native and OS rows for
     * any registered object missing from it. Skipped when the database is inactive; query errors
     * are rethrown as TWGDbException after the resources are released.
     */
    public static void synchronizedObjectWithDatabase() throws TWGDbException
    {
	if (!TWGDatabase.isActive())
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas
		    .debug(2, "TWGNativeManagedObject.synchronizedObjectWithDatabase SKIPPED - DATABASE INACTIVE");
	    return;
	}

	final TWGDatabase db = TWGDatabaseTable.getTable("TWG_NATIVE_MO")
	    .getDatabase();

	TWGDbConnection conn = null;
	Statement stmt = null;
	ResultSet rs = null;
	IntValueSet db_moids = null;

	try
	{
	    TWGDatabaseTable tempManagedObjectTable = db
		.getTable("TWG_NATIVE_MO");
	    // The connection is taken under doPrivileged; a wrapped TWGDbException is unwrapped in the
	    // catch below.
	    conn = (TWGDbConnection) AccessController
		.doPrivileged(new PrivilegedExceptionAction()
		{
		    public Object run() throws TWGDbException
		    {
			return db
			    .getConnection(1);
		    }
		});
	    stmt = conn.createStatement();

	    StringBuffer query = new StringBuffer();

	    query.append("SELECT DISTINCT ");
	    query.append(tempManagedObjectTable
		.getRealColumnName("MANAGED_OBJ_ID"));
	    query.append(" FROM ");
	    query.append(tempManagedObjectTable.getRealName());

	    String sqlquery = query.toString();
	    // DISTINCT returns each stored object ID once.
	    rs = stmt.executeQuery(sqlquery);
	    if (rs != null)
	    {
		db_moids = new IntValueSet();
		while (rs.next()) db_moids.InsertValue(rs.getInt(1));
	    }
	}
	catch (PrivilegedActionException pax)
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas.error(4, "Error during database query - " + pax);
	    // The action can only throw TWGDbException, so the cast holds.
	    throw (TWGDbException) pax.getException();
	}
	catch (TWGDbException dbx)
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas.error(4, "Error during database query - " + dbx);
	    throw dbx;
	}
	catch (SQLException e)
	{
	    if (TWGRas.isTraceENGINE)
		TWGRas.error(4, "Error during database query - " + e);
	    throw new TWGDbException("Query Error", e);
	}
	finally
	{
	    // Result set, statement and connection are released whatever the outcome, ignoring close
	    // errors.
	    if (rs != null)
	    {
		try
		{
		    rs.close();
		}
		catch (SQLException e)
		{
		}
		rs = null;
	    }

	    if (stmt != null)
		try
		{
		    stmt.close();
		}
		catch (SQLException e)
		{
		}

	    if (conn != null)
	    {
		try
		{
		    db.returnConnection(conn);
		}
		catch (TWGDbException dbx)
		{
		}
		conn = null;
	    }
	}

	if (db_moids != null)
	{
	    Object[] moids = common_obj_list.GetAllObjects();
	    for (int i = 0; i < moids.length; i++)
	    {
		try
		{
		    TWGNativeManagedObject tmo = (TWGNativeManagedObject) moids[i];
		    // Rows are written only for objects missing from the table; objects whose IDs fail to
		    // resolve are skipped.
		    if (db_moids.Find(tmo.PersistID()) == -1)
		    {
			// update_only false so the missing rows are inserted.
			tmo.updateDatabaseRecord(false);
			tmo.updateOSDatabaseRecord(false);
		    }
		}
		catch (InvalidObjectIDException ioidx)
		{
		}
	    }
	}
    }

	/**
	 * Runs CIM indication subscription setup off the calling thread, using the object's namespace,
	 * IP list and ID.
	 */
	public static class SubscriptionThread extends Thread {

		TWGNativeManagedObject locnmo = null;

		public SubscriptionThread(TWGNativeManagedObject nmo) {
			this.locnmo = nmo;
		}

		// Set up a subscription to Indications for an agent
		@Override
		public void run() {
			try {
				final String namespace = this.locnmo.getNameSpace();
				final StringValueSet iplist = this.locnmo.getIPAddressList();
				// An object without a valid ID yet is only reported on standard output.
				CIMModule.setupSubscriptionLegacyLocal(namespace, iplist, this.locnmo.ObjectID());
			} catch (InvalidObjectIDException ioide) {
				System.out.println("TWGNativeManagedObject:SubscriptionThread:Exception : " + ioide);
			}
		}
	}

    /**
     * Queues a store-rows command to the database updater with type, display version, date, padded
     * unique ID, code level and localized architecture. update_only keeps the row from being
     * inserted when absent. Errors are traced only.
     */
    private void updateDatabaseRecord(boolean update_only)
    {
	if (!TWGDatabase.isActive()) return;

	try
	{
	    if (TWGRas.isTraceENGINE) TWGRas.debug(4,
		"updateDatabaseRecord for TWGNativeManagedObjectTable");
	    TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
	    // Marks the store as an inventory update.
	    cmd.setAutoInventoryUpdateSignal(true);
	    TWGDbStoreRow row = new TWGDbStoreRow("TWG_NATIVE_MO");
	    // Callers pass true on routine refreshes and false when the row should be created.
	    row.setUpdateOnly(update_only);
	    row.addColumnValue("MANAGED_OBJ_ID", PersistID());
	    String agentTypeName = "";
	    if (agent_type == 1)
	    {
		agentTypeName = "Director_Agent";
	    }
	    else if (agent_type == 2)
	    {
		agentTypeName = "Director_Server";
	    }
	    row.addColumnValue("MO_TYPE", agentTypeName);
	    String agentVersion = getAgentDisplayVersion();
	    if (agentVersion == null) agentVersion = "";
	    row.addColumnValue("MO_VERSION", agentVersion);
	    Date agentDate = getAgentDate();
	    if (agentDate != null)
		row.addColumnValue("MO_DATE", TWGDbDates
		    .toGMTDateString(agentDate));
	    // Padded to 16 hex digits like the unique ID attribute string.
	    String uuid_s = java.lang.Long.toHexString(UniqueID());
	    int uuid_s_len = uuid_s.length();
	    if (uuid_s_len < 16)
	    {
		String pad = "0000000000000000";
		uuid_s = pad.substring(0, 16 - uuid_s_len) + uuid_s;
	    }
	    row.addColumnValue("MO_UNIQUE_ID", uuid_s);
	    // Unknown version and architecture values leave their columns out of the row.
	    if (agent_ver != 0) row.addColumnValue("MO_CODELEVEL", agent_ver);
	    // The architecture is stored by its name in the default locale.
	    if (arch_type != 0)
	    {
		row.addColumnValue("MO_ARCHTYPE", nls_bundle.getString(Locale
		    .getDefault(), "attrib.arch_type." + arch_type, ""));
	    }
	    cmd.addRow(row);
	    AddUpdateNativeManagedObjectCmd dbCmd = new AddUpdateNativeManagedObjectCmd(
		TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD);
	    dbCmd.AddObjectAsInputParm(cmd);
	    TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(dbCmd);
	}
	catch (InvalidObjectIDException ioidx)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Invalid object ID in addDatabaseRecord()");
	}
	catch (NotSerializableException nse)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Not serializable exception addDatabaseRecord()");
	}
	catch (BadServiceNodeImplException bsnie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Bad servicenode implException in addDatabaseRecord()");
	}
	catch (ServiceNodeClosedException snce)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Closed Exception in addDatabaseRecord()");
	}
	catch (ServiceNodeException sne)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Exception in addDatabaseRecord()");
	}
	catch (InterruptedException ie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Interrupted Exception in addDatabaseRecord()");
	}
    }

    /**
     * Writes the primary OS row. Known types get a name and a type, some names chosen by version;
     * e.g. WINDOWS_NT major 5 gets one name for minor 0 and another for minor above 0. Unknown
     * types write nothing.
     */
    private void updateOSDatabaseRecord(boolean update_only)
    {
	if (!TWGDatabase.isActive()) return;

	try
	{
	    if (TWGRas.isTraceENGINE) TWGRas.debug(4,
		"updateOSDatabaseRecord for TWGOperatingSystemTable");
	    TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
	    cmd.setAutoInventoryUpdateSignal(true);
	    TWGDbStoreRow row = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
	    row.setUpdateOnly(update_only);
	    row.addColumnValue("MANAGED_OBJ_ID", PersistID());
	    row.addColumnValue("OP_SYS_INDEX", 1);
	    boolean no_hit = false;
	    // The version column below is built from the major and minor values again.
	    String os_ver_str = os_maj_ver + "." + os_min_ver;
	    if (os_type.equals("OS2"))
	    {
		row.addColumnValue("OP_SYS_NAME", "OS2");
		row.addColumnValue("OP_SYS_TYPE", "OS2");

		// Minor version may need to be formatted as a zero-padded
		// string.

		if (os_min_ver < 10) os_ver_str = os_maj_ver + ".0" + os_min_ver;
	    }
	    else if (os_type.equals("WINDOWS")
		|| os_type.equals("WINDOWS_9X"))
	    {
		// 9x names are split by minor version: below 10, below 20, and the rest.
		if (os_maj_ver < 4)
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN31");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS");
		}
		else if ((os_maj_ver == 4) && (os_min_ver < 10))
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN95");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
		}
		else if ((os_maj_ver == 4) && (os_min_ver < 20))
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN98");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
		}
		else
		{
		    row.addColumnValue("OP_SYS_NAME", "WINME");
		    row.addColumnValue("OP_SYS_TYPE", "WINDOWS_9X");
		}
	    }
	    else if (os_type.equals("NETWARE"))
	    {
		row.addColumnValue("OP_SYS_NAME", "NETWARE");
		row.addColumnValue("OP_SYS_TYPE", "NETWARE");
	    }
	    else if (os_type.equals("OS400"))
	    {
		// This type also stores major and minor versions in their own columns.
		row.addColumnValue("OP_SYS_NAME", "OS400");
		row.addColumnValue("OP_SYS_TYPE", "OS400");
		row.addColumnValue("OP_SYS_MAJ_VER", os_maj_ver);
		row.addColumnValue("OP_SYS_MIN_VER", os_min_ver);
		os_ver_str = "V" + os_maj_ver + "R" + os_min_ver;
	    }
	    else if (os_type.equals("AIX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "AIX");
		row.addColumnValue("OP_SYS_TYPE", "AIX");
	    }
	    else if (os_type.equals("HPUX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "HPUX");
		row.addColumnValue("OP_SYS_TYPE", "HPUX");
	    }
	    else if (os_type.equals("SOLARIS"))
	    {
		row.addColumnValue("OP_SYS_NAME", "SOLARIS");
		row.addColumnValue("OP_SYS_TYPE", "SOLARIS");
	    }
	    else if (os_type.equals("DYNIX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "DYNIX");
		row.addColumnValue("OP_SYS_TYPE", "DYNIX");
	    }
	    else if (os_type.equals("LINUX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "LINUX");
		row.addColumnValue("OP_SYS_TYPE", "LINUX");
	    }
	    else if (os_type.equals("SCOUNIX"))
	    {
		row.addColumnValue("OP_SYS_NAME", "SCOUNIX");
		row.addColumnValue("OP_SYS_TYPE", "SCOUNIX");
	    }
	    else if (os_type.equals("UNIXWARE"))
	    {
		// Major version 8 and up is filed under a different name with the same type.
		if (os_maj_ver < 8)
		{
		    row.addColumnValue("OP_SYS_NAME", "UNIXWARE");
		}
		else
		{
		    row.addColumnValue("OP_SYS_NAME", "OPENUNIX");
		}
		row.addColumnValue("OP_SYS_TYPE", "UNIXWARE");
	    }
	    else if (os_type.equals("WINDOWS_NT"))
	    {
		if (os_maj_ver < 5)
		{
		    row.addColumnValue("OP_SYS_NAME", "WINNT");
		}
		else if (os_min_ver > 0)
		{
		    row.addColumnValue("OP_SYS_NAME", "WINXP");
		}
		else
		{
		    row.addColumnValue("OP_SYS_NAME", "WIN2000");
		}
		row.addColumnValue("OP_SYS_TYPE", "WINDOWS_NT");
	    }
	    else
	    {
		no_hit = true;
	    }
	    // Only recognized OS types produce a row.
	    if (!no_hit)
	    {
		row.addColumnValue("OP_SYS_PRIMARY", "TRUE");
		row.addColumnValue("OP_SYS_VERSION", os_maj_ver + "." + os_min_ver);
		cmd.addRow(row);
		AddUpdateNativeManagedObjectCmd dbCmd = new AddUpdateNativeManagedObjectCmd(
		    TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD);
		dbCmd.AddObjectAsInputParm(cmd);
		TWGServerServiceNode.GetServiceNode().SendLocalAsyncCommand(
		    dbCmd);
	    }
	}
	catch (InvalidObjectIDException ioidx)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Invalid object ID in addOSDatabaseRecord()");
	}
	catch (NotSerializableException nse)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Not serializable exception addOSDatabaseRecord()");
	}
	catch (BadServiceNodeImplException bsnie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Bad servicenode implException in addOSDatabaseRecord()");
	}
	catch (ServiceNodeClosedException snce)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Closed Exception in addOSDatabaseRecord()");
	}
	catch (ServiceNodeException sne)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Servicenode Exception in addOSDatabaseRecord()");
	}
	catch (InterruptedException ie)
	{
	    if (TWGRas.isTraceENGINE) TWGRas.error(4,
		"Interrupted Exception in addOSDatabaseRecord()");
	}
    }

    /**
     * Sends the security manager (SecMgr) keys together with DES-encrypted
     * credentials to the agent.
     */
    private static class SendPublicKeysWithAccessRequestCommand extends Command
    {
	private static final byte ENCRYPT_TYPE_DES = 1;

	// lazily initialized
	private static SecureRandom sr = null;

	private TWGNativeManagedObject nmo = null;

	private TWGManagedObjectActionListener listener = null;

	private Object req_obj = null;

	/**
	 * Command 526 carrying an 8-byte header, the public keys, and a payload with the user ID in
	 * clear and the password DES-CBC encrypted under a key derived from a fixed passphrase XORed
	 * with a random IV.
	 */
	protected SendPublicKeysWithAccessRequestCommand(
	    TWGNativeManagedObject mo, byte[] keys, String uid, String pwd,
	    Object req, TWGManagedObjectActionListener lstnr)
	{
	    super(526L);
	    nmo = mo;
	    listener = lstnr;
	    req_obj = req;

	    // local half : "SecMgr" is the destination
	    // remote half : the first "SecMgr" is the destination,
	    // the secondary "SecMgr" is redirection on the target
	    // end. nmo.best_path should have been previously set before sending
	    // this command
	    if (mo.best_path == null)
	    {
		SetDestinationAddress("bad_target");
	    }
	    else
	    {
		if (mo.best_path.length() == 0) //local on server
		    SetDestinationAddress("SecMgr");
		else
		    SetDestinationAddress(mo.best_path + "::" + "SecMgr");
	    }

	    // build and send command
	    byte[] header = new byte[8];
	    // The header holds the values 1 and 4 as two 4-byte fields, the same as
	    // SendPublicKeysCommand.
	    IntelByteBuffer.WriteLONG(header, 1, 0);
	    IntelByteBuffer.WriteLONG(header, 4, 4);

	    this.AttachInputParm(header);
	    this.AddInputParm(keys, 0, keys.length);

	    // The user ID goes into the payload unencrypted.
	    int uidlen = IntelByteBuffer.GetCompUnicodeLength(uid);
	    // The password length is rounded up to a multiple of 8 for DES, then 8 bytes for the IV
	    // are added; e.g. 10 bytes gives 16 + 8 = 24.
	    int pwdlen = (IntelByteBuffer.GetCompUnicodeLength(pwd) + 7) & 0xf8;
	    pwdlen += 8; // with IV

	    // Layout: encryption type, 4 (where the user ID starts), offset of the password part, its
	    // length, the user ID, the IV, then the ciphertext.
	    byte[] payload = new byte[1 + // encryption type
		1 + // payload SLEN
		1 + 1 + // uid and pwd length fields
		uidlen + // key
		pwdlen + // PSLEN (encrypted) + IV
		0];
	    payload[0] = ENCRYPT_TYPE_DES;
	    payload[1] = 4;
	    // Byte 2 equals pwdoff, the start of the IV.
	    payload[2] = (byte) (4 + uidlen);
	    payload[3] = (byte) pwdlen;

	    // The password part starts right after the four header bytes and the user ID.
	    int pwdoff = 1 + 1 + 1 + 1 + uidlen;
	    IntelByteBuffer.WriteCompUnicode(payload, uid, 4);

	    byte[] desKey = new byte[8];
	    // The base key comes from the fixed passphrase returned by generatePW.
	    DES.des_string_to_key(generatePW(), desKey);

	    // generate IV
	    if (sr == null) sr = new SecureRandom();
	    byte[] initVector = new byte[8];
	    // A fresh IV per command makes each encrypted password different even for the same input.
	    sr.nextBytes(initVector);

	    // The IV is mixed into the key and also written in front of the ciphertext.
	    for (int i = 0; i < 8; i++)
	    {
		desKey[i] ^= initVector[i];
		payload[pwdoff + i] = initVector[i];
	    }

	    // Parity is fixed after the XOR because mixing in the IV can break the key's DES parity
	    // bits.
	    DES.des_fixup_key_parity(desKey, 0);

	    // plaintext password, padded to the DES block size
	    byte[] plainText = new byte[pwdlen - 8];
	    // The plaintext buffer starts zeroed, so the password is padded with zero bytes up to the
	    // block size.
	    IntelByteBuffer.WriteCompUnicode(plainText, pwd, 0);

	    // The key schedule is built from the final, IV-mixed key.
	    long[][] keySchedule = DES.allocate_key_sched();
	    DES.des_key_sched(desKey, 0, keySchedule);

	    // CBC encryption writes the ciphertext right after the IV.
	    DES.des_cbc_encrypt(plainText, 0, payload, pwdoff + 8,
		pwdlen - 8, keySchedule, initVector, true);

	    this.AttachInputParm(payload);
	}

	/**
	 * Builds the passphrase from which the DES key is derived.
	 */
	private static char[] generatePW()
	{
	    // Copies the fixed passphrase into a new char array for des_string_to_key.
	    StringBuffer strBuf = new StringBuffer(16);

	    strBuf.append("PASSPHRASE_PLACEHOLDER");

	    char[] password = new char[strBuf.length()];
	    strBuf.getChars(0, strBuf.length(), password, 0);
	    return password;
	}

	/**
	 * Reports the outcome of the request to the listener.
	 */
	public void CommandComplete()
	{
	    // On transport success the agent's own result in output parameter 0 decides: 0 reports
	    // success and re-pings with re-authentication, others give 5. Transport codes map 1 to 1,
	    // 2 to 4, 0xFFFF0000 and 0xFFFF0002 to 2, 0xFFFF0004 to 6, the rest to 5.
	    int cmd_rc = 0;

	    // Transport success alone is not enough; the agent's result is checked next.
	    if (ReturnCode() == 0L) // success
	    {
		// get output list params
		cmd_rc = IntelByteBuffer.ReadLONG(this.OutputParm(0), 0);
		if (cmd_rc == 0)
		{
		    listener.actionResultNofication(nmo, req_obj, 0);
		    // restart ping here
		    nmo.startPingInternal(true);
		}
		else
		{
		    listener.actionResultNofication(nmo, req_obj, 5);
		}
	    }
	    else if (ReturnCode() == 1L)
	    {
		listener.actionResultNofication(nmo, req_obj, 1);
	    }
	    else if (ReturnCode() == 2L)
	    {
		listener.actionResultNofication(nmo, req_obj, 4);
	    }
	    else if (ReturnCode() == 0xFFFF0000L
		|| ReturnCode() == 0xFFFF0002L)
	    {
		listener.actionResultNofication(nmo, req_obj, 2);
	    }
	    else if (ReturnCode() == 0xFFFF0004L)
	    {
		listener.actionResultNofication(nmo, req_obj, 6);
	    }
	    else
	    {
		listener.actionResultNofication(nmo, req_obj, 5);
	    }
	}
    }

    /**
     * Database store command sent to TWGDbUpdate with a 30-minute timeout; its completion is only
     * traced.
     */
    class AddUpdateNativeManagedObjectCmd extends Command
    {
	public AddUpdateNativeManagedObjectCmd(int cc)
	{
	    super(cc);
	    SetDestinationAddress("TWGDbUpdate");
	    // 1800000 ms is 30 minutes.
	    SetTimeOut(1800000);
	}

	public void CommandComplete()
	{
	    TWGRas
		.debug(
		    4,
		    "TWGNativeManagedObject:AddUpdateNativeManagedObjectCmd: Added native managed object with return code : "
			+ ReturnCode());
	}
    }

	/**
	 * Command class used to synchronize distribution config records
	 * between the TWG Server and a client.  This command compares
	 * record hash codes between the TWG Server and client.  If a
	 * hash code mismatch is found, then this code issues requests
	 * to the TWG Server and client to send their records to the
	 * other.
	 */
	private static class CheckDistConfigHashcodes extends Command
	{
		TWGDistConfigRecordHashcode[] dcfg_recs;
		DistConfigAgentResult dcfg_rslt;
		TWGNativeManagedObject nmo;
		/**
		 * Return code meaning the hashcodes differ; output parameter 0 then carries the agent's
		 * record list.
		 */
		private static long DCFGMGR_RC_HASHCODE_MISMATCH = 99;

		/**
		 * Assembles a input parameter for the command based on
		 * the hash code values from the provided distribution records.
		 * @param ipc_path The service name of the managed object to be
		 *                 synchronized with the TWG Server via this command.
		 * @param recs The distribution records used to generate the
		 *             input parameter for the command.
		 */
		CheckDistConfigHashcodes(String ipc_path, TWGDistConfigRecordHashcode[] recs,
								 DistConfigAgentResult rslt, TWGNativeManagedObject mo)
		{
			super( 768L ) ;
			dcfg_recs = recs;
			dcfg_rslt = rslt;
			nmo = mo;

			// 24-byte key: the 8-byte server ID, then the 16-byte unknown hashcode XORed with
			// every record hashcode. Record order does not matter because XOR commutes. Without a
			// server ID the first 8 bytes stay zero.
			byte[] key_buf = new byte[24];
			// Fetched once and cached for every later command.
			if (server_uid == null)
			{
				try
				{
					server_uid = ServiceNode.LocalUniqueID();
				}
				catch (ServiceNodeException snx)
				{
					if (TWGRas.isTraceENGINE)
					{
						TWGRas.error(4L, "Unable to get system unique ID");
					}
				}
			}
			if (server_uid != null)
			{
				System.arraycopy(server_uid, 0, key_buf, 0, 8);
			}
			// Starts from the unknown hashcode so records the server cannot interpret still count.
			System.arraycopy(mo.unknown_rec_hashcode, 0, key_buf, 8, 16);

			for (int i=0; i<recs.length; i++)
			{
				byte[] hc = recs[i].getHashcode();
				for (int j=0; j<16; j++)
				{
					// XOR accumulates each record's hashcode into bytes 8 to 23.
					key_buf[j+8] = (byte)(key_buf[j+8] ^ hc[j]);
				}
			}
			AttachInputParm (key_buf) ;
			// Paths taken from list-services commands already end in SvcMgr, so it is appended
			// only when missing.
			if (ipc_path.endsWith("SvcMgr"))
			{
				SetDestinationAddress (ipc_path) ;
			}
			else
			{
				SetDestinationAddress (ipc_path + "::" + "SvcMgr") ;
			}
		}
		/**
		 * 0 means in sync, 99 starts issueDistConfigSynchronizeCommands with the reply and this
		 * command's destination, 1 reports 1 and any other code 2.
		 */
		public void CommandComplete ( )
		{
			long rc = ReturnCode();
			if (TWGRas.isTraceENGINE)
			{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.CheckDistConfigHashcodes.CommandComplete: managed object = "
					+ nmo.getName()+", rc = "+rc);
			}
			if (rc == 0L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 0);
			}
			else if (rc == DCFGMGR_RC_HASHCODE_MISMATCH)
			{
				// The destination is reused so follow-up commands reach the same service manager.
				nmo.issueDistConfigSynchronizeCommands(dcfg_recs, OutputParm(0), 0,
													   DestinationAddress(), dcfg_rslt);
			}
			else if (rc == 1L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 1);
			}
			else
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 2);
			}
		}
	}

	private static class UpdateDistConfigRecords extends TWGNativeUpdateDistConfigCmd
	{
		DistConfigAgentResult dcfg_rslt;
		TWGNativeManagedObject nmo;
		GetDistConfigRecords next_cmd;

		UpdateDistConfigRecords(String ipc_path, DistConfigAgentResult rslt, TWGNativeManagedObject mo)
		{
			super(ipc_path);
			dcfg_rslt = rslt;
			nmo = mo;
		}
		void setNextCommand(GetDistConfigRecords next_c)
		{
			next_cmd = next_c;
		}
		/**
		 * On success reports each successful per-record update or delete, then sends the chained
		 * get command or reports 0. Failure codes report 1 or 2 and trace that a chained get was
		 * not sent.
		 */
		public void CommandComplete()
		{
			if (TWGRas.isTraceENGINE)
			{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete: managed object = "
					+ nmo.getName()+", rc = "+ReturnCode());
			}
			if (ReturnCode() == 0L)
			{
				// The sink is never null here, since issueDistConfigSynchronizeCommands replaces a
				// null one.
				if (dcfg_rslt != null)
				{
					for (int i=0; i<NumInputParms(); i++)
					{
						if (isUpdateSuccessful(i))
						{
							if (isUpdateDelete(i))
							{
								dcfg_rslt.reportDistConfigAgentRecordDeleted(nmo,
											getUpdateRecordID(i), getUpdateObjectID(i));
							}
							else
							{
								dcfg_rslt.reportDistConfigAgentRecordUpdated(nmo,
											getUpdateRecordID(i), getUpdateObjectID(i));
							}
						}
					}
				}
				// Without a chained get, the sync ends here with success.
				if (next_cmd == null)
				{
					dcfg_rslt.reportDistConfigAgentResult(nmo, 0);
				}
				else
				{
					try
					{

						if (TWGRas.isTraceENGINE)
						{
							TWGRas.debugH(4L,
							  "TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete: "
							  +" Sending GetDistConfigRecords to "+nmo.getName());
						}

						TWGServerServiceNode.GetServiceNode().SendAsynchCommand(next_cmd);
					}
					catch (ServiceNodeException snx)
					{
						TWGRas.error(4L, "Error sending get config", snx);
						dcfg_rslt.reportDistConfigAgentResult(nmo, 4);
					}
					catch (InterruptedException ix)
					{
						TWGRas.error(4L, "Error sending get config", ix);
						dcfg_rslt.reportDistConfigAgentResult(nmo, 4);
					}
				}
			}
			else if (ReturnCode() == 1L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 1);
				if (next_cmd != null)
				{
					TWGRas.error(4L,
						"TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete:  had unsent GetDistConfigRecords");
				}
			}
			else
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 2);
				if (next_cmd != null)
				{
					TWGRas.error(4L,
						"TWGNativeManagedObject.UpdateDistConfigRecords.CommandComplete:  had unsent GetDistConfigRecords");
				}
			}
		}
	}

	private static class GetDistConfigRecords extends TWGNativeGetDistConfigCmd
	{
		DistConfigAgentResult dcfg_rslt;
		TWGNativeManagedObject nmo;

		GetDistConfigRecords(String ipc_path, DistConfigAgentResult rslt, TWGNativeManagedObject mo)
		{
			super(ipc_path);
			dcfg_rslt = rslt;
			nmo = mo;
		}
		/**
		 * Stores each fetched record under this object's ID: deleted ones clear the definition's
		 * entry for the object, others are saved. Per-record errors are traced and the overall
		 * result is still 0.
		 */
		public void CommandComplete()
		{
			if (TWGRas.isTraceENGINE)
			{
				TWGRas.debug(4L,
					"TWGNativeManagedObject.GetDistConfigRecords.CommandComplete: managed object = "
					+ nmo.getName()+", rc = "+ReturnCode());
			}
			if (ReturnCode() == 0L)
			{
				// Records that fail to parse come back as null and are skipped.
				int cnt = numRecordsReturned();
				if (TWGRas.isTraceENGINE)
				{
					TWGRas.debugH(4L,
					  "GetDistConfigRecords numRecordsReturned() = "+cnt);
				}
				for (int i=0; i<cnt; i++)
				{
					TWGDistConfigRecord rec = getRecordReturned(i);
					if (rec != null)
					{
						try
						{
							if (TWGRas.isTraceENGINE)
							{
								byte[] rec_data = rec.getRecordData();
								TWGRas.dumpH(4L,
								  "GetDistConfigRecords record "+i, rec_data, rec_data.length);
							}

							// The record is bound to this object before storing, whatever ID the
							// agent used.
							rec.setObjectID(nmo.ObjectID());
							//
							// If the record is deleted, find the definition
							// record and update it with a null set of objects.
							if (rec.isDeleted())
							{
								TWGDistConfigRecordDef rd =
										TWGDistConfigRecordDef.findByIDString(rec.getRecordID());
								if (rd != null)
								{
									long[] id = new long[1];
									id[0] = rec.getObjectID();
									// Clearing the entry for the object removes the server's copy.
									rd.setRecordForObjects(id, null);
									if (dcfg_rslt != null)
									{
										dcfg_rslt.reportDistConfigAgentRecordDeleted(nmo,
											rec.getRecordID(), rec.getObjectID());
									}

								}
								else if (TWGRas.isTraceENGINE)
								{
									TWGRas.error(4L,
										"Unknown record ID - "+rec.getRecordID());
								}
							}
							else
							{
								// Stores the record through its definition.
								TWGDistConfigRecordDef.setRecord(rec);
								if (dcfg_rslt != null)
								{
									dcfg_rslt.reportDistConfigAgentRecordUpdated(nmo,
										rec.getRecordID(), rec.getObjectID());
								}
							}
						}
						catch (InvalidObjectIDException ioidx)
						{
							if (TWGRas.isTraceENGINE)
							{
								TWGRas.error(4L, "Invalid object ID");
							}
						}
						catch (IOException iox)
						{
							if (TWGRas.isTraceENGINE)
							{
								TWGRas.error(4L, "Error saving record update");
							}
						}
					}
				}
				dcfg_rslt.reportDistConfigAgentResult(nmo, 0);
			}
			else if (ReturnCode() == 1L)
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 1);
			}
			else
			{
				dcfg_rslt.reportDistConfigAgentResult(nmo, 2);
			}
		}
	}

	/**
	 * Command class which sends the public keys to the security manager
	 * on the path of the managed object.  When the peer accepts them,
	 * the follow-on SetPublicAccessCmd is sent; otherwise that command
	 * is completed with a failure return code.
	 */
    private static class SendPublicKeysCommand2 extends Command
    {
    	private TWGNativeManagedObject nmo;
    	private SetPublicAccessCmd set_pub_cmd;

        /**
         * Constructor for the command.
         * @param mo  The TWGNativeManagedObject associated with the
         *            client for which a secure connection is to be built.
         * @param keys  The public keys of the local server,
         *            formatted in a byte array and attached as the
         *            second input parameter.
         * @param set_pub The command to set the network peer to accept
		 *            regular non-secure packets from the local host.
         */
        protected SendPublicKeysCommand2(TWGNativeManagedObject mo, byte[] keys,
        								 SetPublicAccessCmd set_pub)
        {
            super (524L);
            nmo = mo;
            // The destination follows the same rules as the other SecMgr commands.
            if (mo.best_path == null)
            {
                  SetDestinationAddress ("bad_target");
            }
            else if (mo.best_path.length() == 0)
            {
                SetDestinationAddress("SecMgr");
            }
            else
            {
                SetDestinationAddress(mo.best_path + "::" + "SecMgr");
            }
            byte header[] = new byte[8];

            IntelByteBuffer.WriteLONG(header, 0x01, 0);
            IntelByteBuffer.WriteLONG(header, 0x04, 4);

            /* add keys to InputParms */
            AttachInputParm(header);
            AddInputParm(keys, 0, keys.length);
            set_pub_cmd = set_pub;
        }

		/**
		 * If the peer accepted the keys, flags the managed object and
		 * sends the follow-on SetPublicAccessCmd.  Otherwise the
		 * SetPublicAccessCmd is completed directly with a failure
		 * return code.
		 */
        public void CommandComplete()
        {
            long rc = ReturnCode();
            boolean done = false;

            // Requires a live object, transport success and at least a 4-byte reply before reading
            // the agent's own result.
            if (nmo.isValid()  &&  rc == 0L  &&  OutputParmLength(0) >= 4)
            {
                // rc == 0 means the command completed successfully
                // OutputParmLength(0) >= 4 means that a 32 bit integer response is present

                int cmd_rc = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
                // Only an agent result of 0 marks the keys as accepted.
                if (cmd_rc == 0)
                {
                    // cmd_rc == 0 means that the response indicates the connection
                    // was accepted

					nmo.status_flags |= 1;

					try {
						TWGServerServiceNode.GetServiceNode().SendAsynchCommand(set_pub_cmd);
						done = true;
					}
					catch (ServiceNodeException snx)
					{
						TWGRas.error(4L, "Error securing client", snx);
					}
					catch (InterruptedException ix)
					{
						TWGRas.error(4L, "Error securing client", ix);
					}
				}
            }
            // Any failure completes the access command locally with 4294901761, which
            // SetPublicAccessCmd reports as result 2, so the listener always hears back.
            if (!done) {
				set_pub_cmd.SetReturnCode(4294901761L);
				// CommandComplete is called directly because the access command was never sent.
				set_pub_cmd.CommandComplete();
			}
        }
    }

	private static class SetPublicAccessCmd extends Command
	{
		TWGSecureRequestListener listen;
		TWGNativeManagedObject obj;
		boolean do_unsec;

        /**
         * Constructor for the command.
         * @param do_unsecure  True if the unsecure flag is to be set for
		 *		  this client.
		 * @param rslt_listen	The secure request listener who is to be notified
		 *			      of the result of this request.
         * @param our_obj	The managed object which identifies the client
		 *			      to be set to insecure operation.
         */
		protected SetPublicAccessCmd(boolean do_unsecure, TWGSecureRequestListener rslt_listen,
									 TWGNativeManagedObject our_obj)
		{
			// Command 516 with a password structure: unsecure opens access to '*' with the flag
			// true, secure sends an empty list with false. Timeout is 45 seconds.
			super (516L) ;

			do_unsec = do_unsecure;
			listen = rslt_listen;
			obj = our_obj;

			pwd pwd_obj;
			if (do_unsecure)
			{
				// A single '*' entry opens access to all.
				String[] openlist = {"*"};
				pwd_obj = new pwd("*", "*", "*", openlist, true);
			}
			else
			{
				pwd_obj = new pwd("*", "*", "*", new String[0], false);
			}
			byte[] pwdstruct = pwd_obj.PwdStruct();

			AttachInputParm(pwdstruct);
			SetTimeOut(45000);
		}
		public void CommandComplete()
		{
			// set the result code for the listener
			int rc = 4;	// assume error
			// Starts from 4 and is changed only for the two known outcomes.
			if (ReturnCode() == 0L)
			{
				// indicate success and set the secure flags in the managed object
				// as indicated by the command
				rc = 0;
				// The flag changes only after the agent confirmed the request.
				obj.setClientUnsecureFlag(do_unsec);

				// notify the console of the change
				TWGActiveConsole.objectUpdated(obj);

				// now that the security status has been set, start the pinging
				obj.startPing();
			}
			else if (ReturnCode() == 4294901761L)
			{
				// The command was not sent or the peer did not accept it.
				rc = 2;
			}

			// notify the listener
			if (listen != null)
			{
				// The listener is cleared so it hears the result only once.
				listen.clientSecureCompleted(obj, rc);
				listen = null;
			}
		}
	}

	/**
	 * Queue timer which periodically asks the TWGNativeManagedObject
	 * class to issue the next queued service request.
	 */
	static class ServiceRequestTimer implements TWGQueueElement
	{
		/**
		 * Shared across instances; limits new timers to one per 10 seconds.
		 */
		static long last_enqueue_time = 0;

		/**
		 * This method starts a enqueued timer to process queued
		 * service requests if at least ten seconds have passed
		 * since the last timer was enqueued.
		 */
		static void startIfNeeded()
		{
			// Only one timer is created per 10-second window, however many requests are issued.
			if ((System.currentTimeMillis() - last_enqueue_time)
				>= 10000L)
			{
				new ServiceRequestTimer();
			}
		}

		/**
		 * This constructor should never be called directly by users
		 * of this class.  Users of this class should call the
		 * startIfNeeded() method.
		 */
		ServiceRequestTimer()
		{
			last_enqueue_time = System.currentTimeMillis();
			// Enqueued with a 10-second delay.
			TWGQueueTimer.enqueue(this, 10000L, false);
			if (TWGRas.isTraceENGINE)
			{
		   		TWGRas.debug(4L,
					"ServiceRequestTimer started");
			}
		}

		/**
		 * This method is invoked by the TWGQueueTimer
		 * class to process the queued timer.  In turn,
		 * it requests the TWGNativeManagedObject class
		 * to issue the next service request, if any,
		 * in its service request queue.
		 * @param qtype The queue type.
		 */
		public void process(int qtype)
		{
			// If no high-priority request was issued in the last 10 seconds the queue advances;
			// otherwise a new timer waits another 10 seconds.
			long currentTime = System.currentTimeMillis();
			if ((currentTime - last_svc_req_q_time)
				>= 10000L)
			{
				if (TWGRas.isTraceENGINE)
				{
					TWGRas.debug(4L,
						"ServiceRequestTimer initiating next request");
				}
				//
				// Initiate the next request from the queue.
				issueNextRequest();
			}
			else
			{
				// A request was queued recently, so just
				// reset this element in the queue again.
				if (TWGRas.isTraceENGINE)
				{
					TWGRas.debug(4L,
						"ServiceRequestTimer - reset timer");
				}
				// Re-enqueues a fresh timer instead of advancing the queue.
				new ServiceRequestTimer();
			}
		}
	}

   /**
    * Traces the outcome of clone add-system commands (code 40), rebuilding the SNID from input
    * parameter 0 to name its unique ID.
    */
   private class AddSystemCommandListener implements CommandCompleteListener
   {
    public void CommandComplete(Command cmd)
    {
        // Only add-system completions are handled; other codes are ignored.
        if ( cmd.CommandCode() == 40L )
        {
            byte[] p0 = cmd.InputParm(0);
            // The SNID is rebuilt from the sent bytes to read its unique ID.
            SystemNodeItemData snid = new SystemNodeItemData(p0, 0, true );
            if ( cmd.ReturnCode() == 0L )
            {
                TWGRas.debug(4L, "SNID - Error sending add system command;  Address error for snid "+Long.toHexString(snid.UniqueID()));
            }
            else if ( cmd.ReturnCode() == 1L )
            {
                TWGRas.debug(4L, "SNID - Success sending add system command "+Long.toHexString(snid.UniqueID()));
            }
            else if ( cmd.ReturnCode() == 4294901762L )
            {
                TWGRas.debug(4L, "SNID - Add system command send time out");
            }
            else
            {
                TWGRas.error(4L, "SNID - Error sending add system command;  return code is "+Long.toHexString(cmd.ReturnCode())+" for system "+Long.toHexString(snid.UniqueID()));
            }
        }
    }
  }

   /**
    * Timer event that creates the configured number of clones of one object once its delay
    * expires.
    */
   private static class AddClonedMoidEvent implements TWGQueueElement
   {
      private TWGNativeManagedObject nmo;

      protected AddClonedMoidEvent(TWGNativeManagedObject obj)
      {
         nmo = obj;
      }

      /**
       * Skips when the object or its OS type is missing or the object was deleted. Each clone gets
       * the next unused unique ID, is registered as a clone, gets a copy of the first SNID with a
       * clone name and a '$UID:' address, is created and saved, and is announced to the network
       * manager with command 40 and the group tag.
       */
      public void process(int qType)
      {
         boolean makeClone = true;
         TWGRas.entry(4L,
            "TWGNativeManagedObject.AddClonedMoidEvent.process");
         // A null object or OS type means there is nothing valid to copy.
         if (nmo == null)
         {
            TWGRas.debug(4L,
               "SNID - Could not clone; nmo was null");
            makeClone = false;
         }
         else if (nmo.os_type == null)
         {
            TWGRas.debug(4L,
               "SNID - Could not clone; os_type was null");
            makeClone = false;
         }
         else
         {
            try
            {
               // The original may have been deleted while the event waited in the queue.
               if (FindObject(nmo.ObjectID()) == null)
               {
                  TWGRas.debug(4L,
                     "Original native managed object was deleted; do not clone");
                  makeClone = false;
               }
            }
            catch (InvalidObjectIDException ex)
            {
               TWGRas.error(4L,
                  "InvalidObjectID exception on original native managed object");
               makeClone = false;
            }
         }
         if (makeClone)
         {
            TWGRas.debug(4L,
               "SNID - Make a clone of " + nmo.getName());
            long nxt_uid = nmo.UniqueID();
            // The clone count is read when the event fires, not when it was scheduled.
            int clone_cnt = TWGNativeManagedObjectFactory.getCloneCount();
            for (int i = 0; i < clone_cnt; i++)
            {
               // Step to the next unique id not already in use
               nxt_uid += 320255973501901L;
               // IDs step by a fixed amount, skipping any already registered, so each clone's ID
               // is unique among live objects.
               while (common_obj_list.FindObject(nxt_uid) != null)
                  nxt_uid += 320255973501901L;
               try
               {
                  // The ID is listed as a clone before the object exists, so isAClonedMO already
                  // holds for it.
                  cloned_obj_ids.InsertValue(nxt_uid);
                  SystemNodeItemData snid = null;
                  if (nmo.native_node_list.Count() > 0)
                  {
                     if (TWGRas.isTraceENGINE)
                        TWGRas.debug(4L,
                           nmo.native_node_list.Count() + " snids found ");
                     Object[] snidSet = nmo.native_node_list.GetAllObjects();
                     int j=0;
                     // This loop only traces protocols; the first SNID is the one copied below.
                     for (j=0; j<snidSet.length; j++)
                     {
                        snid = (SystemNodeItemData) snidSet[j];
                        if (TWGRas.isTraceENGINE)
                           TWGRas.debug(4L,
                             "Object supports protocol "
                             + snid.ProtocolName());
                     }
                     if(snidSet.length>0)
                        snid = (SystemNodeItemData) snidSet[0];
                     if (snid != null)
                     {
                        // The copy keeps the original's protocol data; only name, unique ID and
                        // address are changed.
                        SystemNodeItemData newsnid = new SystemNodeItemData(snid);
                        String cloneName = "Clone " + Integer.toString(i + 1) + ": "
                           + nmo.getName();
                        newsnid.SetName(cloneName);
                        TWGRas.debug(4L, cloneName);
                        newsnid.SetUniqueID(nxt_uid);
                        StringBuffer uidstr = new StringBuffer("$UID:");
                        // Writes 16 hex digits, lowest nibble first; e.g. ID 0x12 gives
                        // '$UID:2100000000000000'. getIPAddressList skips such addresses.
                        for (j = 0; j < 16; j++)
                        {
                           uidstr.append("0123456789ABCDEF"
                                 .charAt((int) (nxt_uid >> (4 * j)) & 0x0F));
                        }
                        // The '$UID:' address keeps clone SNIDs out of IP address lists.
                        newsnid.SetProtocolAddress(uidstr.toString());
                        // The clone object exists and is saved before the network layer hears of
                        // its SNID.
                        TWGNativeManagedObject newobj =
                           createClonedNativeManagedObject(newsnid, nmo.UniqueID());
                        // Completion goes to the shared listener, which only traces the result.
                        Command addcmd = new Command(40L,
                           nmo.getAddSystemCommandListener());
                        addcmd.SetDestinationAddress("NetMgr");
                        // The SNID is sent in its Unicode form, followed by the group tag.
                        byte[] snidBytes = new byte[newsnid.GetSNIDLength(true)];
                        newsnid.WriteSNID(snidBytes, 0, true);
                        addcmd.AttachInputParm(snidBytes);
                        byte[] groupTagBytes = new byte[4];
                        IntelByteBuffer.WriteLONG(groupTagBytes,
                           TWGNativeManagedObjectFactory.GetTWGGroupTag(), 0);
                        addcmd.AttachInputParm(groupTagBytes);
                        try
                        {
                           try
                           {
                              if (TWGRas.isDebugEnabled(4L))
                              {
                                 TWGRas.debug(4L,
                                    "SNID - Sending add object with moid "
                                       + newobj.ObjectID() + " and unique id "
                                       + Long.toHexString(nxt_uid)
                                       + " which is a clone of " + nmo.ObjectID()
                                       + " and  unique id " + nmo.UniqueID());
                              }
                           }
                           catch (InvalidObjectIDException ex)
                           {
                              try
                              {
                                 TWGRas.error(4L,
                                    "SNID - Sending add object unique id "
                                       + Long.toHexString(nxt_uid)
                                       + " which is a clone of " + nmo.ObjectID()
                                       + " and  unique id " + nmo.UniqueID());
                              }
                              catch (InvalidObjectIDException ex1)
                              {
                                 TWGRas.error(4L,
                                    "SNID - Sending add object unique id "
                                       + Long.toHexString(nxt_uid)
                                       + " which is a clone of unique id "
                                       + nmo.UniqueID());
                              }
                           }
                           TWGRas.debug(4L,
                              "Sending the AddSystem command");
                           TWGServerServiceNode
                              .GetServiceNode().SendAsynchCommand(addcmd);
                        }
                        catch (ServiceNodeException snx)
                        {
                           if (TWGRas.isTraceENGINE)
                              TWGRas.error(4L,
                                 "SNID - Error sending AddObject", snx);
                        }
                        catch (InterruptedException ix)
                        {
                        }
                     }
                     else
                     {
                        TWGRas.debug(4L,
                           "SNID - snid is null; do not clone it");
                     }
                  } // end if (nmo.native_node_list.Count() > 0)
               }
               catch (TWGPersistentObjectSaveException ex)
               {
                  TWGRas.error(4L,
                     "TWGPersistentObjectSaveException", ex);
               }
            } // end for (int i = 0; i < clone_cnt; i++)
         } // end if (makeClone)
         TWGRas.exit(4L,
            "TWGNativeManagedObject.AddClonedMoidEvent.process");
      }
   } // end private static class AddClonedMoidEvent implements TWGQueueElement

   /**
    * Pushes the public keys (command 524) to the agent's SecMgr after a list-services reply. On
    * acceptance it sets the keys-pushed flag and, for agents at 210000000 or later or a native
    * service node, enables client secure and may auto-secure. It always advances the service
    * request queue.
    */
   private static class SendPublicKeysCommand extends Command
   {
      private TWGNativeManagedObject nmo;
      protected SendPublicKeysCommand(TWGNativeManagedObject mo, byte[] keys)
      {
         super(524L);
         nmo = mo;
         if (mo.best_path == null)
            SetDestinationAddress("bad_target");
         else if (mo.best_path.length() == 0)
            SetDestinationAddress("SecMgr");
         else
            SetDestinationAddress(mo.best_path + "::" + "SecMgr");
         byte[] header = new byte[8];
         IntelByteBuffer.WriteLONG(header, 1, 0);
         IntelByteBuffer.WriteLONG(header, 4, 4);
         AttachInputParm(header);
         AddInputParm(keys, 0, keys.length);
      }

      public void CommandComplete()
      {
         long rc = ReturnCode();
         // Requires a live object, transport success and a 4-byte agent result.
         if ((nmo.isValid()) && (rc == 0) && (OutputParmLength(0) >= 4))
         {
            int cmd_rc = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
            if( cmd_rc == 0 )
            {
                nmo.status_flags |= 1;
                TWGRas.debug(4L, "Successfully pushed keys to " + nmo.getName());
                // Client secure is offered only to agents at version 210000000 or later, or when
                // the local service node is native.
                if ((nmo.agent_ver >= 210000000) || ((ServiceNodeLocalImplFactory)ServiceNode.GetServiceNodeFactory()).isNative())
                {
                   nmo.setClientSecureSupported(true);
                   // Auto-secure is requested without a listener, so its result is not reported to
                   // anyone.
                   if (TWGNativeManagedObjectFactory.GetFactory().isAutoClientSecureEnabled())
                        nmo.requestClientSecure(null, false);
                }
            }
         }
         // Whatever result we have, issue the next key request
         issueNextRequest();
      }
   }

	/**
	 * Asks the agent's service manager (command 256) for its services, agent data, CIM and DMI
	 * class support and config checksum. The completion parses the typed reply records, updates
	 * the object, and either pushes keys or advances the request queue.
	 */
	private static class ListAvailServicesCommand extends Command {

		private TWGNativeManagedObject nmo;

		private String[] cim_namespaces;

		private String[][] cim_classes;

		private String[] dmi_classes;

		protected ListAvailServicesCommand(TWGNativeManagedObject mo) {
			super(256);
			nmo = mo;
			if (nmo.best_path != null) {
				if (nmo.best_path.length() == 0) {
					SetDestinationAddress("SvcMgr");
				} else {
					SetDestinationAddress(nmo.best_path + "::" + "SvcMgr");
				}
			} else {
				// no IPC path known
				SetDestinationAddress("bad_target");
			}
			if (TWGRas.isTraceENGINE)
				TWGRas.entryH(4, "ListAvailServicesCommand target " + nmo.getName() + " IPC path=" + mo.best_path);

			// Put the local system information into the input parameter list
			String sysname = "";
			// Local name and ID stay empty and absent when the service node cannot supply them.
			byte[] uid = null;
			try {
				// Local system name and ID identify the server to the agent.
				sysname = ServiceNode.LocalSystemName();
				uid = ServiceNode.LocalUniqueID();
			} catch (ServiceNodeException snx) {
				// keep the defaults
			}
			// First parameter: the 8-byte server ID (zeros when unknown) followed by the server
			// name.
			byte[] sys_parm = new byte[ 8 + IntelByteBuffer.GetCompUnicodeLength(sysname) ];
			if (uid != null) {
				IntelByteBuffer.WriteCHARArray(sys_parm, uid, 0);
			}
			IntelByteBuffer.WriteCompUnicode(sys_parm, sysname, 8);
			AttachInputParm(sys_parm);

			// Put the version information into the input parameter list
			byte[] ver_parm = new byte[8];
			// Second parameter: the value 1, then the server's major and minor versions.
			IntelByteBuffer.WriteULONG(ver_parm, 1, 0);
			IntelByteBuffer.WriteUSHORT(ver_parm, SERVER_MAJOR_VER, 4);
			IntelByteBuffer.WriteUSHORT(ver_parm, SERVER_MINOR_VER, 6);
			AttachInputParm(ver_parm);

			// Set up the CIM classes
			cim_namespaces = CIMAgentClasses.getCIMNameSpaceList();
			// One parameter per CIM namespace: tag 0x3FF, class count, namespace, then class
			// names. Reply records of type 3 are matched to these in order through cim_index.
			cim_classes = new String[ cim_namespaces.length ][];
			int i;
			for (i = 0; i < cim_namespaces.length; i++) {
				cim_classes[i] = CIMAgentClasses.getCIMClassList(cim_namespaces[i]);
				int len = 4 + IntelByteBuffer.GetCompUnicodeLength(cim_namespaces[i]);
				int j;
				for (j = 0; j < cim_classes[i].length; j++) {
					len += IntelByteBuffer.GetCompUnicodeLength(cim_classes[i][j]);
				}
				byte[] buf = new byte[len];
				// The tag and class count each take two bytes at the start of the buffer.
				IntelByteBuffer.WriteUSHORT(buf, 0x3FF, 0);
				IntelByteBuffer.WriteUSHORT(buf, cim_classes[i].length, 2);
				int off = IntelByteBuffer.WriteCompUnicode(buf, cim_namespaces[i], 4);
				for (j = 0; j < cim_classes[i].length; j++) {
					off = IntelByteBuffer.WriteCompUnicode(buf, cim_classes[i][j], off);
				}
				AttachInputParm(buf);
			}

			// Set up the DMI classes
			dmi_classes = DMIAgentClasses.getDMIClassList();
			// DMI classes go in one parameter tagged 0x5FF; the type 5 reply holds one byte per
			// class. Nothing is sent when there are no classes.
			if (dmi_classes.length != 0) {
				int len = 4;
				for (i = 0; i < dmi_classes.length; i++) {
					len += IntelByteBuffer.GetCompUnicodeLength(dmi_classes[i]);
				}
				byte[] buf = new byte[len];
				int off = 0;
				off = IntelByteBuffer.WriteUSHORT(buf, 0x5FF, off);
				off = IntelByteBuffer.WriteUSHORT(buf, dmi_classes.length, off);
				for (i = 0; i < dmi_classes.length; i++) {
					off = IntelByteBuffer.WriteCompUnicode(buf, dmi_classes[i], off);
				}
				AttachInputParm(buf);
			}

			// Set up the distributed configuration checksum
			try {
				// Checksum parameter tagged 0x4FF: server ID, then the composite hashcode XORed
				// with the unknown hashcode, the same folding as CheckDistConfigHashcodes; a type
				// 4 reply longer than 2 bytes signals a mismatch.
				byte[] cfg_hashcode = TWGDistConfigRecordDef.getCompositeHashcodeForObject(mo.ObjectID());
				if (cfg_hashcode != null) {
					// 2 bytes of tag, 8 of server ID and 16 of hashcode.
					byte[] cfg_parm = new byte[ 2 + 8 + 16 ];
					IntelByteBuffer.WriteUSHORT(cfg_parm, 0x4FF, 0);
					if (uid != null) {
						System.arraycopy(uid, 0, cfg_parm, 2, 8);
					}
					System.arraycopy(cfg_hashcode, 0, cfg_parm, 2 + 8, 16);
					for (i = 0; i < 16; i++) {
						cfg_parm[2 + 8 + i] = (byte) (cfg_parm[2 + 8 + i] ^ mo.unknown_rec_hashcode[i]);
					}
					AttachInputParm(cfg_parm);
				}
			} catch (InvalidObjectIDException ioidx) {
				// no checksum is sent
			}

			// 90-second timeout; a timeout reply is retried by CommandComplete.
			SetTimeOut(1000 * 90);
		}

		/**
		 * Handles retry accounting first. A timeout (0xffff0002) re-queues up to 5 times per path;
		 * other send failures are dropped; any other reply is parsed while the object is valid.
		 * Access denied retries up to 2 times only when tracing is off, then sets the denied flag.
		 * Unless keys were pushed, the next queued request is issued.
		 */
		public void CommandComplete() {
			SendPublicKeysCommand keycmd;
			boolean did_key_push = false;
			long rc = ReturnCode();
			Integer numRetries;
			// No path: a count of 5 stops any retry.
			if (nmo.best_path == null) {
				numRetries = new Integer(5);
			} else {
				// remove clears the count, so any reply that is not retried resets retries for
				// that path.
				numRetries = (Integer) listSvcsRetries.remove(nmo.best_path);
			}
			// Timed out: counted and re-queued until the limit is reached.
			if (rc == 0xffff0002L) {
				boolean doRetry = true;
				if (numRetries != null) {
					// A count of 5 means five retries were already made, so this failure is final.
					if (numRetries.intValue() >= 5) {
						doRetry = false;
						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4, "ListAvailServicesCommand timed out - max retries exceeded for target "
									+ nmo.getName() + " IPC path=" + nmo.best_path);
					} else {
						// Counts go 1, 2, ... 5 across successive timeouts for the same path.
						numRetries = new Integer(numRetries.intValue() + 1);
					}
				} else {
					numRetries = new Integer(1);
				}
				if (doRetry) {
					// The new count is stored so the next completion for this path can continue
					// it.
					listSvcsRetries.put(nmo.best_path, numRetries);
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4, "ListAvailServicesCommand timed out - re-enqueuing retry # " + numRetries
								+ " for target " + nmo.getName() + " IPC path=" + nmo.best_path);
					svc_req_needed.enqueue(nmo);
				}
			} else if (isSendFailedRC(rc)) {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4, "ListAvailServicesCommand failed to target " + nmo.getName() + " IPC path="
							+ nmo.best_path);
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4, "ListAvailServicesCommand to target " + nmo.getName() + " IPC path=" + nmo.best_path
							+ " rc=" + ReturnCodeToString(rc));
				StringValueSet svs = new StringValueSet();
				int new_agt_type = 0;
				int new_agt_ver = 0;
				int new_agt_disp_ver = 0;
				byte new_agt_prod_id = 0;
				byte new_agt_prod_ver = 0;
				byte new_agt_prod_func_lvl = 0;
				byte new_agt_prod_oem_id = 0;
				int cim_index = 0;
				String new_cname = "";
				boolean dcfg_supported = false;

				// Replies for an object that is no longer valid are not applied.
				if (nmo.isValid()) {
					// did the command succeed
					if (rc == 0) {
						// Reply records starting with 0xff carry a type byte for special data;
						// other records are plain service entries whose name starts at byte 8.
						for (int i = 0; i < NumOutputParms(); i++) {
							byte[] b = OutputParm(i);
							if (b == null || b.length < 2) {
								continue;
							}
							if (b[0] == (byte) 0xff) {
								// is it a svcmgr special output parameter
								if (b[1] == 1) {
									// Type 1: an ASCIIZ service name, added in both NativeMO. and
									// MO. forms.
									String svcname = IntelByteBuffer.ReadASCIIZ(b, 2);
									svs.InsertValue("NativeMO." + svcname);
									svs.InsertValue("MO." + svcname);
									if (TWGRas.isTraceENGINE) {
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": service name " + "NativeMO." + svcname);
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": service name " + "MO." + svcname);
									}
									// The UMSClient service is the trigger for CIM subscriptions.
									if (svcname.equals("UMSClient")) {
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand" + " (subscriptions check) "
													+ "isCIMSubscribed=" + nmo.isCIMSubscribed + " nmo.agent_ver="
													+ nmo.agent_ver);
										// The CIM subscription starts once per object, for agents
										// at 510000000 or later.
										if (nmo.isCIMSubscribed == false && nmo.agent_ver >= 510000000) {
											nmo.isCIMSubscribed = true;
											// Runs on its own thread so the completion is not held
											// up by the subscription setup.
											SubscriptionThread t = new SubscriptionThread(nmo);
											t.start();
										}
									}
								} else if (b[1] == 2 && b.length >= 10) {
									// Type 2: version at 2 and type at 6, then optionally the
									// computer name and an 8-byte block with display version and
									// product bytes.
									new_agt_ver = IntelByteBuffer.ReadLONG(b, 2);
									new_agt_type = IntelByteBuffer.ReadLONG(b, 6);
									if (b.length > 10) {
										// Bytes beyond offset 10 hold the computer name.
										new_cname = IntelByteBuffer.ReadCompUnicode(b, 10);
										// The 8-byte block follows the name immediately.
										int off = 10 + IntelByteBuffer.GetCompUnicodeLength(new_cname);
										// Older agents stop after the name, leaving the display
										// and product values at 0.
										if (off + 8 <= b.length) {
											new_agt_disp_ver = IntelByteBuffer.ReadLONG(b, off);
											new_agt_prod_id = IntelByteBuffer.ReadCHAR(b, off + 4);
											new_agt_prod_ver = IntelByteBuffer.ReadCHAR(b, off + 5);
											new_agt_prod_func_lvl = IntelByteBuffer.ReadCHAR(b, off + 6);
											new_agt_prod_oem_id = IntelByteBuffer.ReadCHAR(b, off + 7);
										}
									}
								} else if (b[1] == 3 && cim_index < cim_classes.length) {
									// decompose CIM class list per name space
									for (int j = 0; j < cim_classes[cim_index].length && 2 + j < b.length; j++) {
										// Type 3: one byte per class of the next namespace,
										// nonzero meaning supported; the length check stops at the
										// reply's end.
										if (b[2 + j] != 0) {
											// Service names take the form CIM.<namespace>.<class>.
											String cim_sn = "CIM." + cim_namespaces[cim_index] + "."
													+ cim_classes[cim_index][j];
											svs.InsertValue(cim_sn);
											if (TWGRas.isTraceENGINE)
												TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
														+ ": CIM class " + cim_sn);
										}
									}
									// Each type 3 record consumes one namespace, in the order they
									// were sent.
									cim_index++;
								} else if (b[1] == 5) {
									// decompose DMI class list
									for (int j = 0; j < dmi_classes.length && 2 + j < b.length; j++) {
										if (b[2 + j] != 0) {
											String dmi_sn = "DMI." + dmi_classes[j];
											svs.InsertValue(dmi_sn);
											if (TWGRas.isTraceENGINE)
												TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
														+ ": DMI class " + dmi_sn);
										}
									}
								} else if (b[1] == 4) {
									// distributed configuration checksum result
									if (b.length == 2) {
										// A 2-byte type 4 record means the checksums matched;
										// otherwise its body from offset 2 is the agent's record
										// list.
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
													+ ": DistCfgChecksum matched");
									} else {
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
													+ ": DistCfgChecksum DID NOT match");
										try {
											// The sync uses all of the server's hashcodes for this
											// object and a null sink, replaced inside by a
											// forwarding one.
											nmo.issueDistConfigSynchronizeCommands(
													TWGDistConfigRecordDef.getAllHashcodesForObject(nmo.ObjectID()), b,
													2, DestinationAddress(), null);
										} catch (InvalidObjectIDException ioidx) {
											if (TWGRas.isTraceENGINE) {
												TWGRas.error(4, "Invalid object ID");
											}
										}
									}
									// Any type 4 record shows the agent supports config checksums.
									dcfg_supported = true;
								} else if (b[1] == 6) {
									// get list of optional features
									int off = 2;
									// Type 6: consecutive Unicode feature names up to the end of
									// the record.
									while (off < b.length) {
										String ff = IntelByteBuffer.ReadCompUnicode(b, off);
										// Each name's encoded length advances to the next name.
										off += IntelByteBuffer.GetCompUnicodeLength(ff);
										svs.InsertValue("Feature." + ff);
										if (TWGRas.isTraceENGINE)
											TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
													+ ": feature " + "Feature." + ff);
									}
								}
							} else {
								// a regular record - first entry is the
								// service name
								String name = IntelByteBuffer.ReadASCIIZ(b, 8);
								// if service name is '$$VERSION$$' then agent
								// version is included
								if (name.equals("$$VERSION$$")) {
									// Older replies: a $$VERSION$$ entry carries the version at
									// 177 and type at 181 when at least 185 bytes long.
									if (b.length >= 185) {
										new_agt_ver = IntelByteBuffer.ReadLONG(b, 177);
										new_agt_type = IntelByteBuffer.ReadLONG(b, 181);
									}
								} else {
									// Plain service entries are added in both NativeMO. and MO.
									// forms, like type 1 records.
									svs.InsertValue("NativeMO." + name);
									svs.InsertValue("MO." + name);
									if (TWGRas.isTraceENGINE) {
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": client service " + "NativeMO." + name);
										TWGRas.debug(4, "ListAvailServicesCommand to " + nmo.getName()
												+ ": client service " + "MO." + name);
									}
								}
							}
						}
						// A successful reply clears any earlier access-denied flag.
						nmo.setAccessDenied(false);
					} else if (rc == Command.RC_ACCESS_DENIED) {
						// on a security failure the request may be issued again
						boolean doRetry = true;
						if (numRetries != null) {
							// Retries happen only while fewer than 2 were made and tracing is off;
							// with tracing on the first repeat already sets the denied flag.
							if (numRetries.intValue() < 2 && !TWGRas.isTraceENGINE) {
								numRetries = new Integer(numRetries.intValue() + 1);
							} else {
								doRetry = false;
								if (TWGRas.isTraceENGINE)
									TWGRas.debug(4,
											"ListAvailServicesCommand timed out - max retries exceeded for target "
													+ nmo.getName() + " IPC path=" + nmo.best_path);
							}
						} else {
							numRetries = new Integer(1);
						}
						if (doRetry) {
							listSvcsRetries.put(nmo.best_path, numRetries);
							if (TWGRas.isTraceENGINE)
								TWGRas.debug(4,
										"ListAvailServicesCommand Security Failure - re-enqueuing retry # "
												+ numRetries + " for target " + nmo.getName() + " IPC path="
												+ nmo.best_path);
							svc_req_needed.enqueue(nmo);
						} else {
							if (TWGRas.isTraceENGINE)
								TWGRas.debug(4,
										"ListAvailServicesCommand setting access denied for target " + nmo.getName()
												+ " IPC path=" + nmo.best_path);
							// Retries are used up, so the object is marked access-denied.
							nmo.setAccessDenied(true);
						}
					} else if (rc == 0xffff0004L) {
						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4,
									"ListAvailServicesCommand setting access denied for target " + nmo.getName()
											+ " IPC path=" + nmo.best_path);
						// This code marks the object access-denied at once, without retry.
						nmo.setAccessDenied(true);
					}

					// The service list is replaced for every parsed reply, and attributes are
					// recomputed only when it changed, since SecMgr support feeds the shutdown,
					// restart and powerdown flags.
					if (nmo.ReplaceClientServiceList(svs)) {
						nmo.updateAttributes();
					}
					// Agent data is applied only when a type was reported and some value changed;
					// crossing 200000000 in either direction reissues licences.
					if (new_agt_type != 0) {
						if (nmo.agent_type != new_agt_type || nmo.agent_ver != new_agt_ver
								|| nmo.agent_disp_ver != new_agt_disp_ver || nmo.agt_prod_id != new_agt_prod_id
								|| nmo.agt_prod_ver != new_agt_prod_ver
								|| nmo.agt_prod_func_lvl != new_agt_prod_func_lvl
								|| nmo.agt_prod_oem_id != new_agt_prod_oem_id) {

							nmo.agent_type = new_agt_type;
							// Agent type 2 marks the object as a server.
							nmo.setAsServerMO(nmo.agent_type == 2);
							int old_agt_ver = nmo.agent_ver;
							nmo.agent_ver = new_agt_ver;
							nmo.agent_disp_ver = new_agt_disp_ver;
							nmo.agt_prod_id = new_agt_prod_id;
							nmo.agt_prod_ver = new_agt_prod_ver;
							nmo.agt_prod_func_lvl = new_agt_prod_func_lvl;
							nmo.agt_prod_oem_id = new_agt_prod_oem_id;
							// reissue licenses when the agent version crosses
							// the 200000000 boundary
							if ((old_agt_ver < 200000000 && new_agt_ver >= 200000000)
									|| (old_agt_ver >= 200000000 && new_agt_ver < 200000000)) {
								// Licences depend on which side of 200000000 the agent version
								// lies.
								nmo.reissueLicenses();
							}
							// Saves are flagged, and the native and OS rows are refreshed
							// update-only.
							nmo.setSaveRequired();
							nmo.updateDatabaseRecord(true);
							nmo.updateOSDatabaseRecord(true);
							if (TWGRas.isTraceENGINE)
								TWGRas.debug(4, "ListAvailServicesCommand" + " (subscriptions check) "
										+ "isCIMSubscribed=" + nmo.isCIMSubscribed + " nmo.agent_ver=" + nmo.agent_ver);
							if (nmo.isCIMSubscribed == false && nmo.agent_ver >= 510000000) {
								nmo.isCIMSubscribed = true;
								SubscriptionThread t = new SubscriptionThread(nmo);
								t.start();
							}
						}
					}
					// Runs for every parsed reply, so a reply without type 2 data sets the stored
					// name to empty.
					if (!new_cname.equals(nmo.computer_name)) {
						nmo.computer_name = new_cname;
						nmo.setSaveRequired();
					}
					// before trying to save, check that the MO is still valid
					try {
						// The object may have been deleted while the reply was handled.
						if (nmo.isValid())
							nmo.saveAndUpdateIfNeeded();
					} catch (TWGPersistentObjectSaveException posx) {
						if (TWGRas.isTraceENGINE)
							TWGRas.error(4, "Client service list update: save error");
					}

					// push public keys to agents that run SecMgr
					if (svs.Find("NativeMO.SecMgr") != -1) {
						// push keys if there are any to push
						if (TWGNativeManagedObjectFactory.getPublicKeys() != null) {
							// Keys go only to agents listing SecMgr; the key command's completion
							// then advances the queue instead of this method.
							keycmd = new SendPublicKeysCommand(nmo,
									TWGNativeManagedObjectFactory.getPublicKeys());
							try {
								TWGServerServiceNode.GetServiceNode().SendAsynchCommand(keycmd);
								did_key_push = true;
							} catch (ServiceNodeException snx) {
								TWGRas.error(4, "Error pushing keys to " + nmo.getName(), snx);
							} catch (java.lang.InterruptedException ix) {
								TWGRas.error(4, "Error pushing keys to " + nmo.getName(), ix);
							}

							// agent did not report distributed configuration
							// support
							if (!dcfg_supported) {
								// Agents without checksum support get a queued full record sync.
								TWGDistConfigRecordDef.enqueueUnsupportedAgentRecordSynchronize(nmo);
							}
						}
					}
				}

				if (TWGRas.isTraceENGINE) {
					TWGRas.exitH(4, "ListAvailServicesCommand");
				}
			}
			// Exactly one of this method and SendPublicKeysCommand advances the queue for each
			// reply.
			if (!did_key_push)
				TWGNativeManagedObject.issueNextRequest();
		}

	}

	/**
	 * Start request (command 257) with the ASCIIZ service name and, when given, the user name;
	 * return 0 maps to result 0, 1 to 2, others to 3.
	 */
	private static class NativeServiceStartCommand extends Command {

		private ClientServiceListener csl;

		private TWGManagedObject nmo;

		protected NativeServiceStartCommand(String sname, com.syrerio.twg.engine.ClientServiceListener cslistener,
				com.syrerio.twg.engine.TWGManagedObject mo, TWGUser uid) {
			super(257);
			csl = cslistener;
			nmo = mo;
			// The buffer is sized for the name plus its terminating zero.
			byte[] name_parm = new byte[IntelByteBuffer.GetASCIIZLength(sname)];
			IntelByteBuffer.WriteASCIIZ(name_parm, sname, 0);
			AttachInputParm(name_parm);
			if (uid != null) {
				// The user name goes in a second parameter only when a user is given.
				byte[] user_parm = new byte[IntelByteBuffer.GetCompUnicodeLength(uid.getName())];
				IntelByteBuffer.WriteCompUnicode(user_parm, uid.getName(), 0);
				AttachInputParm(user_parm);
			}
		}

		@Override
		public void CommandComplete() {
			int result;
			long rc = ReturnCode();
			// Maps the agent's return code to the listener's start result.
			if (rc == 0) {
				result = 0;
			} else if (rc == 1) {
				result = 2;
			} else {
				result = 3;
			}
			csl.ClientServiceStartCompleted(nmo, result);
		}

	}

	/**
	 * Stop counterpart (command 258) with the same parameters; return 0 maps to result 1, 1 to 2,
	 * others to 4.
	 */
	private static class NativeServiceStopCommand extends Command {

		private ClientServiceListener csl;

		private TWGManagedObject nmo;

		protected NativeServiceStopCommand(String sname, com.syrerio.twg.engine.ClientServiceListener cslistener,
				com.syrerio.twg.engine.TWGManagedObject mo, TWGUser uid) {
			super(258);
			csl = cslistener;
			nmo = mo;
			byte[] name_parm = new byte[IntelByteBuffer.GetASCIIZLength(sname)];
			IntelByteBuffer.WriteASCIIZ(name_parm, sname, 0);
			AttachInputParm(name_parm);
			if (uid != null) {
				byte[] user_parm = new byte[IntelByteBuffer.GetCompUnicodeLength(uid.getName())];
				IntelByteBuffer.WriteCompUnicode(user_parm, uid.getName(), 0);
				AttachInputParm(user_parm);
			}
		}

		@Override
		public void CommandComplete() {
			int result;
			long rc = ReturnCode();
			// Maps the agent's return code to the listener's stop result.
			if (rc == 0) {
				result = 1;
			} else if (rc == 1) {
				result = 2;
			} else {
				result = 4;
			}
			csl.ClientServiceStopCompleted(nmo, result);
		}

	}
}
