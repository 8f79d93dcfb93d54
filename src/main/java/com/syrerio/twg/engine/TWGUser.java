/*
 * Models one console user: identity strings, password, locale, an authorization object (privilege
 * set, task and filter access lists, access flags) and a filter-to-object association map. Every
 * live user sits in a static table keyed by lower-cased name, which the static helpers walk when
 * tasks, filters or privilege tokens change. State is persisted as a binary record with an offset
 * header (saveData/restoreData), and a shorter shadow record is built for consoles. Most setters
 * mark the object for saving, take a new shadow version and notify consoles. initialize must run
 * before the two-argument constructor, because new users copy the default user's authorization and
 * locale.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * A console user together with its profile data and authorization.
 */

public class TWGUser extends TWGPersistentObject 
  implements TWGProtectedGetSetInterface, TWGConsoleSpecShadowedObject
{
  /** Class name */
  private static final String CLASS_NAME = "com.syrerio.twg.engine.TWGUser";

  /**
   * Class name reported to consoles by GetConShadowClass as the console-side counterpart of this
   * object.
   */
  private static final String SHADOWCLASS =
     "com.syrerio.twg.engine.TWGConUser";

  /** Registry key for User section */
  private static final String REGISTRY_KEY = "User";

  /** Security object version */
  private static final int VERSION = 1;

  /**
   * Positions into both attributes and attributeTypes; the two arrays must keep the same order for
   * these indexes and getAttributeType to agree.
   */
  private static final int ATTRIBUTE_INDEX_NAME           =  0;
  private static final int ATTRIBUTE_INDEX_FULL_NAME      =  1;
  private static final int ATTRIBUTE_INDEX_DESCRIPTION    =  2;
  private static final int ATTRIBUTE_INDEX_PASSWORD       =  3;
  private static final int ATTRIBUTE_INDEX_EMAIL          =  4;
  private static final int ATTRIBUTE_INDEX_PAGER          =  5;
  private static final int ATTRIBUTE_INDEX_LOCALE         =  6;
  private static final int ATTRIBUTE_INDEX_PRIV_SET       =  7;
  private static final int ATTRIBUTE_INDEX_ACCESS_FLAGS   =  8;
  private static final int ATTRIBUTE_INDEX_TASK_ACCESS    =  9;
  private static final int ATTRIBUTE_INDEX_FILTER_ACCESS  = 10;
  private static final int ATTRIBUTE_INDEX_ISSUPERUSER    = 11;

  /**  attribute array */
  private static final String [] attributes = {
    "User.name",
    "User.fullName",
    "User.description",
    "User.password",
    "User.email",
    "User.pager",
    "User.locale",
    "User.privset",
    "User.accessflags",
    "User.taskaccesslist",
    "User.filteraccesslist",
    "User.issuperuser",
  };

  /** attribute data type array */
  private static final int [] attributeTypes = {
      0,          /* name */
      0,          /* fullName */
      0,          /* description */
      0,          /* password */
      0,          /* email */
      0,          /* pager */
      0,          /* locale */
      1,          /* priv set */
      4,          /* access flags */
      3,          /* task access */
      3,          /* filter access */
      10,         /* is super user */
  };

  /** List of all of the user objects */
  private static Hashtable users = new Hashtable();

  /** Offsets and sizes of the persistent record header */
  private static final int PREC_HDRLEN_OFF = 0;
  /**
   * Each header slot is a 32-bit value at this byte offset, and most slots hold the offset of
   * their field within the same buffer. A slot left at 0 means the field is absent, and
   * restoreData then keeps the current value. The access-flags slot holds the flags themselves
   * rather than an offset.
   */
  private static final int PREC_OFFNAME_OFF = 4;
  private static final int PREC_OFFFULLNAME_OFF = 8;
  private static final int PREC_OFFDESC_OFF = 12;
  private static final int PREC_OFFEMAIL_OFF = 16;
  private static final int PREC_OFFPAGER_OFF = 20;
  private static final int PREC_ACCESSFLAGS_OFF = 24;
  private static final int PREC_OFFFILTERS_OFF = 28;
  private static final int PREC_OFFTASKS_OFF = 32;
  private static final int PREC_OFFPRIVS_OFF = 36;
  private static final int PREC_OFFPASSWORD_OFF = 40;
  private static final int PREC_OFFLOCALE_OFF = 44;
  private static final int PREC_GROUP_ASSOC_MAP_LEN_OFF = 48;
  private static final int PREC_GROUP_ASSOC_MAP_OFF = 52;
  /**
   * saveData always writes the 56-byte header. Records with a 48-byte header lack the two
   * group-map slots, so restoreData reads the map only when the stored header length is at least
   * 56.
   */
  private static final int PREC_HDRLEN = 56;
  private static final int PREC_HDRLEN_V1 = 48;
  private static final int PREC_HDRLEN_V2 = 56;

  /**
   * Lookup is case-insensitive because names are stored lower-cased. It returns null when no user
   * is registered under that name.
   */
  public static TWGUser find(String name) {
     return (TWGUser) users.get(name.toLowerCase());
  }

  //***********************************************************************
  // Security private information
  //***********************************************************************

  /** System level key for this object */
  private String name = "";

  /** Full name of user */
  private String fullName = "";

  /** Description of user */
  private String description = "";

  /** User's password */
  private String password = "";

  /** Locale for user */
  private String locale;

  /** Internet email address */
  private String email = "";

  /** Internet pager address */
  private String pager = "";

  /** Version of the shadow state record */
  private long state_version;

  /** Authorization list */
  private TWGAuthorization auth = new TWGAuthorization();

  /** File holding the default user security settings, in java Properties format */

  private static File default_prop = null;

  /** Default user holding the default privileges and access settings */

  private static TWGUser defprivs = null;
  /**
   * Privilege token IDs already seen on an earlier start, loaded from the defaults file.
   * initializationComplete treats tokens outside this set as new.
   */
  private static StringValueSet known_priv_list = new StringValueSet();

  /** Table containing associations between user groups for this user. */
  private LongKeyTable groupAssociationMap;

  /** Constructor
   */
  public TWGUser() {
    // Language and country are joined with no separator, e.g. "en" + "US" gives "enUS". This
    // constructor does not register the object in the users table; initialize or restoreData does
    // that.
    locale = Locale.getDefault().getLanguage() +
      Locale.getDefault().getCountry();
    //
    // Make sure user key exists
    //
    try {
      // Makes sure the top-level User registry key exists. A failure is only logged, and
      // construction continues.
      Registry.createKey((String) null, REGISTRY_KEY);
    } catch (RegistryException exception) {
      TWGRas.debug(4L,
                   "TWGUser.<init>: exception!",
                   exception);
    }

    // The new object starts with its own shadow version, so consoles can tell it apart from any
    // earlier state.
    UpdateShadowVersion();
  }

  /** Constructor
   * @param       uid             user id
   * @param       password        password
   */
  public TWGUser(String uid, String password) {
    // Canonicalises the case of uid by matching native IDs first and then non-native IDs, ignoring
    // case, so "ADMIN" becomes "admin" when the system knows "admin". If nothing matches, uid is
    // kept exactly as given.
    String [] natives = UserIDSecurity.getNativeUserIDs();
    boolean found = false;
    for(int i = 0; !found && i < natives.length; ++i)
       if(natives[i].equalsIgnoreCase(uid)) {
         uid = natives[i];
         found = true;
       }
    if(!found) {
      String [] nonnatives = UserIDSecurity.getNonNativeUserIDs();
      for(int i = 0; !found && i < nonnatives.length; ++i)
         if(nonnatives[i].equalsIgnoreCase(uid)) {
           uid = nonnatives[i];
           found = true;
         }
    }
    this.name = uid;
    // Full name and description come from the security layer, and a null result becomes "".
    fullName = UserIDSecurity.getUserFullName(uid);
    if(fullName == null)
       fullName = "";
    description = UserIDSecurity.getUserDescription(uid);
    if(description == null)
       description = "";
    this.password = password;
    if(this.password == null)
       this.password = "";
    email = "";
    pager = "";
    // Takes a private copy of the default user's authorization without console updates. This needs
    // initialize to have set defprivs first, and the locale on the next line comes from the same
    // default user.
    setAuthorization(getDefaultAuthorization(), false);
    locale = defprivs.locale;
    try {
       Registry.createKey((String)null, REGISTRY_KEY);
       // Creates the per-user subkey under User that handlePropertiesCommand later reads and
       // writes.
       Registry.createKey(REGISTRY_KEY, uid);
    } catch(RegistryException exception) {
      TWGRas.debug(4L,
                   "TWGUser.<init>: exception!",
                   exception);
    }
    // Registered under the lower-cased canonical uid, so find works with any case.
    users.put(uid.toLowerCase(), this);
    // Re-reads full name and description through the setters, which notify consoles. For
    // non-superusers it also lets TWGUserGroup adjust the authorization.
    refreshUserInfo();
    UpdateShadowVersion();
  }

  /** destroy the user */
  public void Destroy() throws TWGObjectDestroyException {
     // The user leaves the table before the registry delete. If that delete fails,
     // TWGObjectDestroyException is thrown and super.Destroy is not reached.
     users.remove(name.toLowerCase());
     try {
       Registry.deleteKey(REGISTRY_KEY, name);
     } catch(RegistryException exception) {
       TWGRas.debug(4L,
                    "TWGUser.Destroy: exception!", exception);
       throw new TWGObjectDestroyException(
                    "unable to delete registry subtree", exception);
     }
     super.Destroy();
  }

  /**
   * @return      client ID (user ID)
   */
  public String getName() {
    return(name);
  }

  /**
   * @return	Full name
   */
  public String getFullName() {
    return(fullName);
  }

  /**
   * @return	description
   */
  public String getDescription() {
    return(description);
  }

  /**
   * @return	password
   */
  public String getPassword() {
    return password;
  }

  /**
   * @return	Internet email address
   */
  public String getEmail() {
    return(email);
  }

  /**
   * @return	Internet pager address
   */
  public String getPager() {
    return(pager);
  }

  /**
   * @return	Locale for the user
   */
  public String getLocale() {
    return locale;
  }

  /** setFullName
   */
  public synchronized void setFullName(String fName) {
    // Null becomes "". Nothing happens when the value is unchanged. Otherwise the object is marked
    // for saving, takes a new shadow version and notifies consoles, because the full name is part
    // of the shadow record. The setters for description, email and pager follow the same pattern.
    if(fName == null)
      fName = "";
    if (!fName.equals(fullName)) {
      fullName = fName;
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  /** setDescription
   */
  public synchronized void setDescription(String desc) {
    if(desc == null)
      desc = "";
    if(!desc.equals(description)) {
      description = desc;
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  /** setPassword
   */
  public synchronized void setPassword(String pwd) {
    if(pwd == null)
       pwd = "";
    // The password is not in the shadow record, so a change only marks the object for saving and
    // takes no new shadow version.
    if (!pwd.equals(password)) {
      password = pwd;
      setSaveRequired();
    }
  }

  /** setEmail
   */
  public synchronized void setEmail(String Email) {
    if(Email == null)
        Email = "";
    if (!Email.equals(email)) {
      email = Email;
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  /** setPager
   */
  public synchronized void setPager(String Pager) {
    if(Pager == null)
      Pager = "";
    
    if (!Pager.equals(pager)) {
      pager = Pager;
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  /** Setlocale
   */
  public synchronized void setLocale(String loc) {
    // loc must be non-null, because equals is called on it. Locale is not part of the shadow
    // record, so only a save is flagged.
    if (!loc.equals(locale)) {
      locale = loc;
      setSaveRequired();
    }
  }

  //********************************************************************
  // Command processing
  //********************************************************************

  /** Handle the properties command
   *
   * @param	command		Command object to process
   */
  public static void handlePropertiesCommand(Command command) {
    // Serves per-user registry requests from a console. Each input parameter is one request: an
    // int subcommand (1 get, 2 set, 3 delete), for get and set an int value type (1 bytes, 2 int,
    // 3 string), a UTF value name, and for set the value. One output parameter is produced per
    // request, in the same order, starting with a long status. The status is 0 on success,
    // followed by the value for a get. It is 1 for a bad UTF name or bad length, 2 for an unknown
    // subcommand, 3 for an unknown type, and 6 for a registry failure.
    byte [] byteArrayValue = null;
    TWGActiveConsole console = null;
    int integerValue = 0;
    String keyName = null;
    int length = 0;
    TWGByteArrayInputStream request = null;
    TWGByteArrayOutputStream response = null;
    String stringValue = null;
    int subcommand = 0;
    int type = 0;
    TWGUser user = null;
    String valueName = null;

    // The console is found through the command's destination address; the requesting user is the
    // one logged on at that console.
    console = TWGActiveConsole.FindConsoleForServiceNode(
                                     command.DestinationAddress());

    if (console != null) {
      user = console.getUser();
      if (user != null) {
        // Values live under the dotted key "User.<name>", e.g. "User.DOMAIN\bob" for a
        // domain-qualified name.
        keyName = REGISTRY_KEY + "." + user.getName();
        response = new TWGByteArrayOutputStream();
        // response is reused across requests and cleared after each one is copied into an output
        // parameter.
        for (int i = 0; i < command.NumInputParms(); i++) {
          request = new TWGByteArrayInputStream(command.InputParm(i));
          subcommand = request.readInt();
          switch (subcommand) {
            case 1: // get
              type = request.readInt();
              switch (type) {
                case 1: // byte array
                  try {
                    valueName = request.readUTF();
                    byteArrayValue = Registry.getBytes(keyName, valueName);
                    response.writeLong(0L);
                    response.writeInt(byteArrayValue.length);
                    response.write(byteArrayValue, 0, byteArrayValue.length);
                  }
                  catch (RegistryException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception: " +
                        exception);
                    // retry without the domain qualification of the user ID
                    int slash = keyName.indexOf('\\');
                    // Retries once with everything up to the first backslash removed, e.g.
                    // "User.DOMAIN\bob" becomes "User.bob". keyName keeps the shortened form for
                    // the remaining requests of this command, so later retries find no backslash
                    // and report 6 at once.
                    if(slash != -1) {
                       keyName = REGISTRY_KEY + "." +
                              keyName.substring(slash + 1);
                       try {
                          byteArrayValue = Registry.getBytes(keyName, valueName);
                          response.writeLong(0L);
                          response.writeInt(byteArrayValue.length);
                          response.write(byteArrayValue, 0,
                                         byteArrayValue.length);
                       } catch(RegistryException re) {
                          TWGRas.debug(4L,
                            "TWGUser.handlePropertiesCommand: exception: " +
                              re);
                          // Both the qualified and the unqualified key failed, so status 6 is
                          // written with no value.
                          response.writeLong(6L);
                       }
                    } else
                       response.writeLong(6L);
                  }
                  catch (UTFDataFormatException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    // A malformed value name yields status 1 and no value.
                    response.writeLong(1L);
                  }
                  break;
                case 2: // integer
                  try {
                    valueName = request.readUTF();
                    // An integer get writes status 0 and then the int.
                    integerValue = Registry.getInt(keyName, valueName);
                    response.writeLong(0L);
                    response.writeInt(integerValue);
                  }
                  catch (RegistryException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception: " +
                        exception);
                    // retry without the domain qualification of the user ID
                    int slash = keyName.indexOf('\\');
                    if(slash != -1) {
                       keyName = REGISTRY_KEY + "." +
                              keyName.substring(slash + 1);
                       try {
                          integerValue = Registry.getInt(keyName, valueName);
                          response.writeLong(0L);
                          response.writeInt(integerValue);
                       } catch(RegistryException re) {
                          TWGRas.debug(4L,
                            "TWGUser.handlePropertiesCommand: exception: " +
                              re);
                          response.writeLong(6L);
                       }
                    } else
                       response.writeLong(6L);
                  }
                  catch (UTFDataFormatException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(1L);
                  }
                  break;
                case 3: // string
                  try {
                    valueName = request.readUTF();
                    // A string get writes status 0 and then the value as UTF.
                    stringValue = Registry.getString(keyName, valueName);
                    response.writeLong(0L);
                    response.writeUTF(stringValue);
                  }
                  catch (RegistryException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception: " +
                        exception);
                    // retry without the domain qualification of the user ID
                    int slash = keyName.indexOf('\\');
                    if(slash != -1) {
                       keyName = REGISTRY_KEY + "." +
                            keyName.substring(slash + 1);
                       try {
                         stringValue = Registry.getString(keyName, valueName);
                         response.writeLong(0L);
                         response.writeUTF(stringValue);
                       } catch(RegistryException re) {
                          TWGRas.debug(4L,
                            "TWGUser.handlePropertiesCommand: exception: " +
                              re);
                          response.writeLong(6L);
                       }
                    } else
                       response.writeLong(6L);
                  }
                  catch (UTFDataFormatException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(1L);
                  }
                  break;

                default:
                  // An unrecognised value type for a get yields status 3.
                  response.writeLong(3L);
                  break;
              }
              break;
            case 2: // set
              type = request.readInt();
              switch (type) {
                case 1: // byte array
                  try {
                    valueName = request.readUTF();
                    length = request.readInt();
                    // The declared length must fit within this request's own parameter, so a
                    // negative length or a 20-byte parameter claiming 1000 bytes gets status 1
                    // before any allocation. Sets never retry without the domain part of the name.
                    if (length < 0 || length > command.InputParm(i).length) {
                      response.writeLong(1L);
                    } else {
                      byteArrayValue = new byte[length];
                      request.read(byteArrayValue, 0, length);
                      Registry.setBytes(keyName, valueName, byteArrayValue);
                      response.writeLong(0L);
                    }
                  }
                  catch (RegistryException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(6L);
                  }
                  catch (UTFDataFormatException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(1L);
                  }
                  break;
                case 2: // integer
                  try {
                    valueName = request.readUTF();
                    integerValue = request.readInt();
                    // The integer is written under the current key; a registry failure becomes
                    // status 6.
                    Registry.setInt(keyName, valueName, integerValue);
                    response.writeLong(0L);
                  }
                  catch (RegistryException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(6L);
                  }
                  catch (UTFDataFormatException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(1L);
                  }
                  break;
                case 3: // string
                  try {
                    valueName = request.readUTF();
                    stringValue = request.readUTF();
                    // The string is written under the current key; a registry failure becomes
                    // status 6.
                    Registry.setString(keyName, valueName, stringValue);
                    response.writeLong(0L);
                  }
                  catch (RegistryException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(6L);
                  }
                  catch (UTFDataFormatException exception) {
                    TWGRas.debug(4L,
                      "TWGUser.handlePropertiesCommand: exception!",
                      exception);
                    response.writeLong(1L);
                  }
                  break;
                default:
                  // An unrecognised value type for a set yields status 3.
                  response.writeLong(3L);
                  break;
              }
              break;

            case 3: // delete
              try {
                valueName = request.readUTF();
                // Deletes the named value under the current key; a registry failure becomes status
                // 6.
                Registry.deleteValue(keyName, valueName);
                response.writeLong(0L);
              }
              catch (RegistryException exception) {
                TWGRas.debug(4L,
                  "TWGUser.handlePropertiesCommand: exception!",
                  exception);
                response.writeLong(6L);
              }
              catch (UTFDataFormatException exception) {
                TWGRas.debug(4L,
                  "TWGUser.handlePropertiesCommand: exception!",
                  exception);
                response.writeLong(1L);
              }
              break;

            default:
              // Unknown subcommands still produce an output parameter holding status 2, so
              // responses stay aligned with requests.
              response.writeLong(2L);
              break;
          }
          // Copies this request's bytes out and then clears the buffer, so each output parameter
          // holds only its own response.
          command.AddOutputParm(response.toByteArray());
          response.reset();
        }
      }
      else {
        // The console was found but has no user: return code 5 and no output parameters.
        command.SetReturnCode(5L);
      }
    }
    else {
      // No console serves the destination address: return code 4.
      command.SetReturnCode(4L);
    }
  }

  //*******************************************************************
  // Persistence methods
  //*******************************************************************

  /** Writes this user's state into the dictionary.
   */
  protected void saveData(TWGPersistentObjectDictionary dictionary) 
        throws TWGPersistentObjectSaveException {
    // The record is a 56-byte header followed by the fields in a fixed order: name, full name,
    // description, email, pager, filters, tasks, privileges, password, locale, group map. Each
    // header slot receives the offset where its field starts. The buffer is built under the object
    // lock for a consistent snapshot; the dictionary store and the defaults file write happen
    // outside the lock.
    byte buf[];
    synchronized(this) {
       int mapLen = 0;
       // Each map entry is two 64-bit values, so mapLen counts values. Three entries give mapLen
       // 6, and 8 + 8 * 6 = 56 bytes are reserved for the count and entries.
       if(groupAssociationMap != null)
          mapLen = groupAssociationMap.GetAllKeys().length * 2;
       // The size comes from the same IntelByteBuffer length helpers that match the writers below.
       // Adding a field needs both a length term here and a write, or the writes run past the
       // buffer.
       int len = PREC_HDRLEN + 
              IntelByteBuffer.GetCompUnicodeLength(name) +
              IntelByteBuffer.GetCompUnicodeLength(fullName) +
              IntelByteBuffer.GetCompUnicodeLength(description) +
              IntelByteBuffer.GetCompUnicodeLength(email) +
              IntelByteBuffer.GetCompUnicodeLength(pager) +
              IntelByteBuffer.GetLongValueSetLength(auth.getFilterAccessList()) +
              IntelByteBuffer.GetLongValueSetLength(auth.getTaskAccessList()) +
              IntelByteBuffer.GetStringValueSetLength(auth.getPrivilegeList()) +
              IntelByteBuffer.GetCompUnicodeLength(password) +
              IntelByteBuffer.GetCompUnicodeLength(locale) +
              8 + 8 * mapLen;
       buf = new byte[len];
       // The header length is stored first; restoreData uses it to decide whether the group-map
       // slots exist.
       IntelByteBuffer.WriteLONG(buf, PREC_HDRLEN, PREC_HDRLEN_OFF);
       // Fields start right after the header, and each Write call returns the next free offset.
       int off = PREC_HDRLEN;
       // name
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFNAME_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, name, off);
       // fullName
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFFULLNAME_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, fullName, off);
       // description
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFDESC_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, description, off);
       // email
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFEMAIL_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, email, off);
       // pager
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFPAGER_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, pager, off);
       // access flags
       IntelByteBuffer.WriteLONG(buf, auth.getAccessFlags(), PREC_ACCESSFLAGS_OFF);
       // filter access list
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFFILTERS_OFF);
       // Each list's start offset is recorded before the list is written, so the header always
       // points at that list's first byte.
       off = IntelByteBuffer.WriteLongValueSet(buf, auth.getFilterAccessList(), off);
       // task access list
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFTASKS_OFF);
       off = IntelByteBuffer.WriteLongValueSet(buf, auth.getTaskAccessList(), off);
       // priv list
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFPRIVS_OFF);
       off = IntelByteBuffer.WriteStringValueSet(buf, auth.getPrivilegeList(), off);
       // password
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFPASSWORD_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, password, off);
       // locale
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFLOCALE_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, locale, off);
       // group -> associations map
       if(groupAssociationMap != null) {
         // When the map is null these two slots stay 0, because a new byte array is zero-filled,
         // and restoreData then skips the map.
         long [] keys = groupAssociationMap.GetAllKeys();
         IntelByteBuffer.WriteLONG(buf, off,
               PREC_GROUP_ASSOC_MAP_LEN_OFF);
         // The entry count comes first, and the entries slot points just past it.
         off = IntelByteBuffer.WriteLONG(buf, keys.length, off);
         IntelByteBuffer.WriteLONG(buf, off,
                PREC_GROUP_ASSOC_MAP_OFF);
         for(int i = 0; i < keys.length; ++i) {
            // Each entry is written as its key and then its value, both 64-bit.
            off = IntelByteBuffer.WriteLong64(buf, keys[i], off);
            off = IntelByteBuffer.WriteLong64(buf,
                       ((Long) groupAssociationMap.FindObject(keys[i])).longValue(),
                       off);
         }
       }
    }
    // The record is stored under the class name, the same key restoreData reads.
    dictionary.put(CLASS_NAME, buf);
    // Once initialize has set the defaults file, saving the default user also rewrites that
    // property file.
    if(default_prop != null && name.equals("$$DEFAULT$$"))
       saveDefaults();
    super.saveData(dictionary);
  }

  /**
   * Only the pass with resolveObjectReferences false reads the record; the superclass runs first
   * in both passes. Fields whose slot is 0 keep their constructor defaults.
   */
  protected void restoreData(
      TWGPersistentObjectDictionary dictionary,
      boolean resolveObjectReferences)
      throws TWGPersistentObjectRestoreException {
    super.restoreData(dictionary, resolveObjectReferences);
    if(!resolveObjectReferences) {
      byte buf[] = dictionary.get(CLASS_NAME);
      if(buf == null)
        throw new TWGPersistentObjectRestoreException("no data");
      int mapLen = 0;
      // Headers shorter than 48 bytes are rejected; 48 and 56 are both accepted.
      int hdrlen = IntelByteBuffer.ReadLONG(buf, PREC_HDRLEN_OFF);
      if(hdrlen < PREC_HDRLEN_V1)
        throw new TWGPersistentObjectRestoreException("too short");
      int off = IntelByteBuffer.ReadLONG(buf, PREC_OFFNAME_OFF);
      if(off != 0)
         name = IntelByteBuffer.ReadCompUnicode(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFFULLNAME_OFF);
      if(off != 0)
         this.fullName = IntelByteBuffer.ReadCompUnicode(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFDESC_OFF);
      if(off != 0)
         description = IntelByteBuffer.ReadCompUnicode(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFEMAIL_OFF);
      if(off != 0)
         email = IntelByteBuffer.ReadCompUnicode(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFPAGER_OFF);
      if(off != 0)
         pager = IntelByteBuffer.ReadCompUnicode(buf, off);
      // The flags are read straight from their slot, since that slot holds a value rather than an
      // offset.
      auth.setAccessFlags(
         IntelByteBuffer.ReadLONG(buf, PREC_ACCESSFLAGS_OFF));
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFFILTERS_OFF);
      if(off != 0)
         auth.setFilterAccessList(IntelByteBuffer.ReadLongValueSet(buf, off));
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFTASKS_OFF);
      if(off != 0)
        auth.setTaskAccessList(IntelByteBuffer.ReadLongValueSet(buf, off));
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFPRIVS_OFF);
      if(off != 0)
        auth.setPrivilegeList(IntelByteBuffer.ReadStringValueSet(buf, off));
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFPASSWORD_OFF);
      if(off != 0)
         password = IntelByteBuffer.ReadCompUnicode(buf, off);
      off = IntelByteBuffer.ReadLONG(buf, PREC_OFFLOCALE_OFF);
      if(off != 0)
         locale = IntelByteBuffer.ReadCompUnicode(buf, off);
      // Group-map slots exist only in 56-byte headers. If the count slot is 0, mapLen stays 0, and
      // a nonzero entries slot then gives an empty table.
      if(hdrlen >= PREC_HDRLEN_V2) {
        off = IntelByteBuffer.ReadLONG(buf, PREC_GROUP_ASSOC_MAP_LEN_OFF);
        if(off != 0)
           mapLen = IntelByteBuffer.ReadLONG(buf, off);
        off = IntelByteBuffer.ReadLONG(buf, PREC_GROUP_ASSOC_MAP_OFF);
        if(off != 0) {
           groupAssociationMap = new LongKeyTable();
           for(int i = 0; i < mapLen; ++i) {
             // Entries are read as key and value pairs, each 8 bytes, moving the offset 16 bytes
             // per entry.
             long key = IntelByteBuffer.ReadLong64(buf, off);
             off += 8;
             long value = IntelByteBuffer.ReadLong64(buf, off);
             off += 8;
             groupAssociationMap.InsertObject(key, new Long(value));
           }
        }
      } else {
        // A 48-byte record has no map. Marking the object for saving makes the next save rewrite
        // it with the 56-byte header.
        groupAssociationMap = null;
        setSaveRequired();
      }
      // This local fullName is the fully qualified user name, not the display name. A stored "bob"
      // that the security layer qualifies as "DOMAIN\bob" replaces name and flags a save; a null
      // answer keeps the stored name.
      String fullName = UserIDSecurity.getFullyQualifiedUserName(name);
      if(fullName == null)
         fullName = name;
      if(!fullName.equals(name)) {
        name = fullName;
        TWGRas.debug(4L,
                     "TWGUser.restoreData: name changed to " + name);
        setSaveRequired();
      }
      try {
        // Makes sure the per-user registry subkey exists under the possibly updated name; a
        // failure is only logged.
        Registry.createKey(REGISTRY_KEY, name);
      } catch(RegistryException exception) {
         TWGRas.debug(4L,
                "TWGUser.restoreData: exception!", exception);
      }
      // Registration uses the final, possibly qualified, name in lower case.
      users.put(name.toLowerCase(), this);
    } 
  }

  /** Get the name of the attribute array.
   * @return List of attribute names.
   */
  public String [] getAttributeIDList(){
    return attributes;
  }

  /** Get the value of an attribute
   *  @param identifier of the attribute to return.
   *  @param locale is the locale to set for the attribute value.
   *  @return The attribute value as a DataValue object.
   */
  public DataValue getAttributeValue(String identifier, Locale locale) {
    // Compares the identifier against each attribute name in turn and returns null for an unknown
    // identifier. Lists are returned as arrays copied out of the value sets.
    DataValue value = null;

    if (identifier.equals(attributes[ATTRIBUTE_INDEX_NAME])) {
      value = new TWGString(getName());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_FULL_NAME])) {
      value = new TWGString(getFullName());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_DESCRIPTION])) {
      value = new TWGString(getDescription());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_PASSWORD])) {
      value = new TWGString(getPassword());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_EMAIL])) {
      value = new TWGString(getEmail());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_PAGER])) {
      value = new TWGString(getPager());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_LOCALE])) {
      value = new TWGString(getLocale());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_PRIV_SET])) {
      String [] v = auth.getPrivilegeList().GetValues();
      value = new TWGStringArray(v, 0, v.length);

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_ACCESS_FLAGS])) {
      value = new TWGInteger(auth.getAccessFlags());

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_TASK_ACCESS])) {
      long [] ta = auth.getTaskAccessList().GetValues();
      value = new TWGLongArray(ta, 0, ta.length);
    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_FILTER_ACCESS])) {
      long [] fa = auth.getFilterAccessList().GetValues();
      value = new TWGLongArray(fa, 0, fa.length);
    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_ISSUPERUSER])) {
      // Superuser status is asked of the security layer each time; it is not a stored field.
      value = new TWGBoolean(UserIDSecurity.isSuperUser(getName()));
    }

    return value;
  }

  /** Set the value of an attribute.
   *  @param identifier is the name of the attribute to set.
   *  @param value is the new value of the attribute.
   *  @return Returns true if the attribute is set.
   */
  public boolean setAttributeValue(String identifier, DataValue value) {
    // Each branch checks the value's type code, which matches that attribute's attributeTypes
    // entry, before casting. A wrong type returns false. User.name has no branch here, so it
    // cannot be set.
    boolean success = false;

    if (identifier.equals(attributes[ATTRIBUTE_INDEX_FULL_NAME])) {
      if (value.getDataValueType() == 0) {
        setFullName(((TWGString) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_DESCRIPTION])) {
      if (value.getDataValueType() == 0) {
        setDescription(((TWGString) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_PASSWORD])) {
      if (value.getDataValueType() == 0) {
        setPassword(((TWGString) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_EMAIL])) {
      if (value.getDataValueType() == 0) {
        setEmail(((TWGString) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_PAGER])) {
      if (value.getDataValueType() == 0) {
        setPager(((TWGString) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_LOCALE])) {
      if (value.getDataValueType() == 0) {
        setLocale(((TWGString) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_PRIV_SET])) {
      if (value.getDataValueType() == 1) {
        String [] psv = ((TWGStringArray) value).getValue();
        // Requested privileges are intersected with the registered token IDs, so {"a","bogus"}
        // against tokens {"a","b"} keeps only "a". The list is set directly on the authorization,
        // with no console attach or detach.
        StringValueSet privs = new StringValueSet(psv, 0, psv.length);
        privs.IntersectSet(TWGPrivToken.getTokenIDs());
        auth.setPrivilegeList(privs);
        setSaveRequired();
        UpdateShadowVersion();
        TWGActiveConsole.objectUpdated(this);
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_ACCESS_FLAGS])) {
      if (value.getDataValueType() == 4) {
        // This goes through setAccessFlags, so turning limits on or off also attaches or detaches
        // objects on this user's consoles.
        setAccessFlags(((TWGInteger) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_TASK_ACCESS])) {
      if (value.getDataValueType() == 3) {
        setTaskAccessList(((TWGLongArray) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_FILTER_ACCESS])) {
      if (value.getDataValueType() == 3) {
        setFilterAccessList(((TWGLongArray) value).getValue());
        success = true;
      }

    } else if (identifier.equals(attributes[ATTRIBUTE_INDEX_ISSUPERUSER])) {
      if(value.getDataValueType() == 10) {
        boolean issuper = ((TWGBoolean) value).getValue();
        // Changes only when the security layer accepts the change. Granting superuser also widens
        // the authorization through setToSuperUser; revoking changes nothing else here.
        if(UserIDSecurity.setNonNativeSuperUser(getName(), issuper)) {
          success = true;
          if(issuper)
             setToSuperUser();
        }
      }
    }

    return success;
  }

  /**
   * Get the value of a data attribute.
   *
   * @param id is the name of the attribute
   * @param loc is the locale to set for the attribute value.
   * @param usr is the user doing the request.
   * @return Returns value of the attribute as a DataValue object.
   */
  public DataValue getAttributeValue(
      String id,
      Locale loc,
      TWGUser usr)
      throws UserNotAuthorizedException {
    // Name, full name, email, pager and locale are readable by anyone. Every other attribute needs
    // the caller to be this same user or hold the engine.useradmin privilege.
    if(         (!attributes[ATTRIBUTE_INDEX_NAME].equals(id)) &&
                (!attributes[ATTRIBUTE_INDEX_FULL_NAME].equals(id)) &&
                (!attributes[ATTRIBUTE_INDEX_EMAIL].equals(id)) &&
                (!attributes[ATTRIBUTE_INDEX_PAGER].equals(id)) &&
                (!attributes[ATTRIBUTE_INDEX_LOCALE].equals(id)) &&
                (usr != this) &&
                !usr.hasPrivilege("engine.useradmin"))
      throw new UserNotAuthorizedException();
    return getAttributeValue(id, loc);
  }

  /** set the value of an attribute. The user attempting the set is checked.
   *  @param id is the name of the attribute to set.
   *  @param val is the new value of the attribute.
   *  @param usr is the user doing the request.
   *  @return Returns true if the attribute is set.
   */
  public boolean setAttributeValue(String id, DataValue val, TWGUser usr)
        throws UserNotAuthorizedException {
    // Any write, even to the caller's own attributes, needs the engine.useradmin privilege.
    if(!usr.hasPrivilege("engine.useradmin"))
       throw new UserNotAuthorizedException();
    return setAttributeValue(id, val);
  }

  /** Return the attribute type.
   *
   * @param identifier is the name of the attribute.
   * @return Returns integer value that reflects the attribute type, 255 if unknown.
   */
  public int getAttributeType(String identifier){
    // 255 marks an unknown identifier; the loop stops at the first matching name.
    int type = 255;
    for(int i = 0; i < attributes.length && type == 255; ++i)
      if(identifier.equals(attributes[i]))
        type = attributeTypes[i];

    return type;
  }

  /** Get the list of the user IDs.
   *
   * @return Returns the list of user IDs.
   */
  public static String [] getAllUserIDs(){
    // Returns lower-cased names in the table's enumeration order, including "$$default$$" once
    // initialize has registered the default user.
    Enumeration enumeration = users.elements();
    String [] ids = new String[users.size()];
    int i = 0;
    while(enumeration.hasMoreElements()) {
      TWGUser u = (TWGUser) enumeration.nextElement();
      ids[i] = u.name.toLowerCase();
      i++;
    }
    return ids;
  }

  /** Get the list of the users
   *
   * @return Returns the list of the users
   */
  public static TWGUser [] getAllUsers(){
    Enumeration enumeration = users.elements();
    TWGUser [] ids = new TWGUser[users.size()];
    int i = 0;
    while(enumeration.hasMoreElements()) {
      ids[i] = (TWGUser) enumeration.nextElement();
      i++;
    }
    return ids;
  }

  /** Remove the task's id from the list of users
   * @param task is the task to remove.
   */
  public static void removeTaskID(TWGTask task){
    // Users whose task list held the ID are saved at once. Unlike taskDeleted, this takes no new
    // shadow version and sends no console notification. A task without an object ID leaves
    // everything unchanged.
    try {
      long task_id = task.ObjectID();
      Enumeration enumeration = users.elements();
      while(enumeration.hasMoreElements()) {
        TWGUser u = (TWGUser) enumeration.nextElement();
        if(u.auth.removeTask(task_id)) {
          u.setSaveRequired();
          try {
            u.save();
          } catch( TWGPersistentObjectSaveException posx) {
            TWGRas.error(4L, 
                         "TWGUser.removeTaskID: error updating user " +
                         u.name, posx);
          }
        }
      }
    } catch( InvalidObjectIDException ioidx) {
      // the task has no object ID
    }
  }


  /** Remove the filter's id from the list of users
   * @param filter is the filter to remove.
   */
  public static void removeFilterID(TWGFilter filter){
    // The filter's group association is cleared on every user, which flags each one for saving.
    // Only users whose filter list actually held the ID are saved here.
    try {
      long filter_id = filter.ObjectID();
      Enumeration enumeration = users.elements();
      while(enumeration.hasMoreElements()) {
        TWGUser u = (TWGUser) enumeration.nextElement();
        u.setAssociationForGroup(filter_id, -1L);
        if(u.auth.removeFilter(filter_id)) {
          u.setSaveRequired();
          try {
            u.save();
          } catch( TWGPersistentObjectSaveException posx) {
            TWGRas.error(4L,
                         "TWGUser.removeFilterID: error updating user " + u.name, posx);
          }
        }
      }
    } catch( InvalidObjectIDException ioidx) {
      // the filter has no object ID
    }
  }

  /** toString method: creates a String representation of this object's
   * good data values
   * @return String representation of this object
   */
  public String toString() {

    // Password, locale and the group map are left out of the text.
    StringBuffer sb = new StringBuffer();
    sb.append(getClass().getName());
    sb.append("[");
    sb.append("oid=");
    try {
      sb.append(ObjectID());
    } catch(InvalidObjectIDException iodx) {
      sb.append("none");
    }
    sb.append(", ");
    sb.append("name=");
    sb.append(name);
    sb.append(", ");
    sb.append("fullName=");
    sb.append(fullName);
    sb.append(", ");
    sb.append("description=");
    sb.append(description);
    sb.append(", ");
    sb.append("email=");
    sb.append(email);
    sb.append(", ");
    sb.append("pager=");
    sb.append(pager);
    sb.append(", ");
    sb.append("access_flags=0x");
    sb.append(Integer.toHexString(auth.getAccessFlags()));
    sb.append(", ");
    sb.append("priv_set=");
    sb.append(auth.getPrivilegeList());
    sb.append(", ");
    sb.append("filter_access_list=");
    sb.append(auth.getFilterAccessList());
    sb.append(", ");
    sb.append("task_access_list=");
    sb.append(auth.getTaskAccessList());
    sb.append("]");

    return sb.toString();
  }


  /**
   * Return true if this user has the specified privilege
   */
  public boolean hasPrivilege(String priv_id) {
  
    // The check is delegated entirely to the authorization object.
    return auth.hasPrivilege(priv_id);
  
  }
 
  /**
   * Attach object to the console.
   * @param act_con active console object.
   */
  public void AttachObjectToConsole(TWGActiveConsole act_con) {
    // Adds this user object to the given console.
    act_con.objectAddToConsole(this);
  }

  /**
   * Detach objects from the specified console.
   * @param act_con active console object.
   */
  public void DetachObjectFromConsole(TWGActiveConsole act_con) {
    try {
      // An object with no object ID is simply not removed.
      act_con.objectRemoveFromConsole(ObjectID());
    } catch( InvalidObjectIDException  ioidx) {
    }
  }

  public void DetachObjectFromAllConsoles() {
     try {
       // An object with no object ID is simply not removed from any console.
       TWGActiveConsole.objectRemoveFromAllConsoles(ObjectID());
     } catch(InvalidObjectIDException ioidx) {
     }
  }

  public void UpdateShadowVersion() {
     // Each call takes a new value from TWGActiveConsole.nextShadowVersion, so GetShadowVersion
     // changes whenever a shadow-relevant change is recorded.
     state_version = TWGActiveConsole.nextShadowVersion();
  }
  public long GetShadowVersion() {
    return state_version;
  }
  public String GetConShadowClass() {
    return SHADOWCLASS;
  }
  /**
   * Uses the persistent layout's first ten header slots, with a 40-byte header. It stops after the
   * privilege list, so password, locale and the group map are never sent to consoles.
   */
  public byte [] GetShadowRecord(Locale locale) {
    byte [] buf;
    synchronized(this) {
       // the shadow record header ends after the privilege list offset
       int len = 40 + 
              IntelByteBuffer.GetCompUnicodeLength(name) +
              IntelByteBuffer.GetCompUnicodeLength(fullName) +
              IntelByteBuffer.GetCompUnicodeLength(description) +
              IntelByteBuffer.GetCompUnicodeLength(email) +
              IntelByteBuffer.GetCompUnicodeLength(pager) +
              IntelByteBuffer.GetLongValueSetLength(auth.getFilterAccessList()) +
              IntelByteBuffer.GetLongValueSetLength(auth.getTaskAccessList()) +
              IntelByteBuffer.GetStringValueSetLength(auth.getPrivilegeList());
       buf = new byte[len];
       // The header length of 40 is written so readers know where the field data begins.
       IntelByteBuffer.WriteLONG(buf, 40, PREC_HDRLEN_OFF);
       int off = 40;
       // name
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFNAME_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, name, off);
       // fullName
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFFULLNAME_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, fullName, off);
       // description
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFDESC_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, description, off);
       // email
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFEMAIL_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, email, off);
       // pager
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFPAGER_OFF);
       off = IntelByteBuffer.WriteCompUnicode(buf, pager, off);
       // access flags
       IntelByteBuffer.WriteLONG(buf, auth.getAccessFlags(), PREC_ACCESSFLAGS_OFF);
       // filter access list
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFFILTERS_OFF);
       off = IntelByteBuffer.WriteLongValueSet(buf, auth.getFilterAccessList(), off);
       // task access list
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFTASKS_OFF);
       off = IntelByteBuffer.WriteLongValueSet(buf, auth.getTaskAccessList(), off);
       // priv list
       IntelByteBuffer.WriteLONG(buf, off, PREC_OFFPRIVS_OFF);
       off = IntelByteBuffer.WriteStringValueSet(buf, auth.getPrivilegeList(), off);
    }
    return buf;
  }

  /** Sets up the default user and loads its privileges and access lists
   * from the defaults property file. All access limit flags start set and
   * are cleared where the file sets them to false.
   */

  public static void initialize() {
    // Reuses a default user restored from storage. Otherwise it creates one, registers it, saves
    // it and announces it to consoles before the defaults file is read.
    defprivs = TWGUser.find("$$DEFAULT$$");
    if(defprivs == null) {
      defprivs = new TWGUser();
      defprivs.name = "$$DEFAULT$$";
      users.put(defprivs.name.toLowerCase(), defprivs);
      defprivs.UpdateShadowVersion();
      try {
        defprivs.save();
      } catch(TWGPersistentObjectSaveException posx) {
        TWGRas.error(4L,
                     "TWGUser.initialize: error saving default user privs");
      }
      TWGActiveConsole.objectUpdated(defprivs);
    }
    String dpath =
       TWGEnvironment.getDataDirectory() + File.separator;
    // The defaults file is "defuser.prop" in the data directory. If it cannot be opened, the
    // IOException is swallowed and the default user keeps its current lists and flags.
    default_prop = new File(dpath, "defuser.prop");
    InputStream is = null;
    try {
      is = new FileInputStream(default_prop);
      Properties prop = new Properties();
      prop.load(is);
      String p;

      p = prop.getProperty(PRIV_LIST_PROP);
      // A missing property reaches the parser as null and yields an empty set, so an absent key
      // clears that list.
      defprivs.auth.setPrivilegeList(parseStringListString(p));

      p = prop.getProperty(KNOWN_PRIV_LIST_PROP);
      known_priv_list = parseStringListString(p);

      p = prop.getProperty(FILTER_LIST_PROP);
      defprivs.auth.setFilterAccessList(parseLongListString(p));

      p = prop.getProperty(TASK_LIST_PROP);
      defprivs.auth.setTaskAccessList(parseLongListString(p));

      // All three limit bits (1, 2, 4) start set, and each property that is exactly "false" clears
      // its bit. limitfilters=false with the others absent gives 7 & ~1 = 6; "False" leaves the
      // bit set because the comparison is case-sensitive.
      defprivs.auth.setAccessFlags(7);

      p = prop.getProperty(LIMIT_FILTERS_PROP);
      if((p != null) && p.equals("false"))
        defprivs.auth.setAccessFlags(
          defprivs.auth.getAccessFlags() & (~1)
          );

      p = prop.getProperty(LIMIT_TASKS_PROP);
      if((p != null) && p.equals("false"))
        defprivs.auth.setAccessFlags(defprivs.auth.getAccessFlags()
                                       & (~2));

      p = prop.getProperty(RDONLY_FILTERS_PROP);
      if((p != null) && p.equals("false"))
        defprivs.auth.setAccessFlags(defprivs.auth.getAccessFlags()
                                       & (~4));
    }
    catch(IOException iox) {
    }
    finally {
      // The stream is closed whether or not loading succeeded, and close errors are ignored.
      if(is != null) {
        try {
          is.close();
        } catch(IOException iox) {}
        is = null;
      }
    }
    try {
      // The default user is saved whether or not the file loaded. Since default_prop is now set,
      // saveData also rewrites the defaults file.
      defprivs.save();
    }
    catch(TWGPersistentObjectSaveException posx) {
      TWGRas.error(4L,
                   "TWGUser.initialize: error saving updated default privs");
    }
  }

  /**
   * initializationComplete -- grants newly known, default enabled
   * privilege tokens to the default user and to all existing users.
   */

  public static void initializationComplete() {
    // Computes the tokens not yet known and keeps those that are default-enabled. Known tokens
    // {a}, current {a,b,c} with only b default-enabled give newenab {b}, and known becomes
    // {a,b,c}. So c is never granted automatically later, even if it becomes default-enabled.
    // Users are saved only when addPrivilegeSet returns true, and no shadow version or console
    // notice is issued.
    StringValueSet set = new StringValueSet(TWGPrivToken.getTokenIDs());
    set.DifferenceSet(known_priv_list);
    StringValueSet newenab = new StringValueSet();
    for(int i = 0 ; i < set.Length() ; ++i) {
      TWGPrivToken p = TWGPrivToken.findPrivToken(set.GetValue(i));
      if((p != null) && p.isDefaultEnabled())
         newenab.InsertValue(set.GetValue(i));
    }
    known_priv_list.InsertSet(set);
    if(newenab.Length() > 0) {
      // The default user's privileges change in memory here, and saveDefaults at the end records
      // them in the property file.
      defprivs.auth.addPrivilegeSet(newenab);
      Enumeration e = users.elements();
      while(e.hasMoreElements()) {
        TWGUser u = (TWGUser) e.nextElement();
        if(u.auth.addPrivilegeSet(newenab)) {
          try {
            u.save();
          } catch(TWGPersistentObjectSaveException posx) {
            TWGRas.error(4L,
                          "TWGUser.initializationComplete: error saving user " +
                          u.name, posx);
          }
        }
      }
    }
    saveDefaults();
  }

  public static void saveDefaults() {
    // Writes the default lists and the three limit bits as "true"/"false", the form initialize
    // parses back. It relies on initialize having set defprivs and default_prop. Write errors are
    // ignored.
    Properties prop = new Properties();
    prop.put(PRIV_LIST_PROP, printStringListString(
                                   defprivs.auth.getPrivilegeList()));
    prop.put(KNOWN_PRIV_LIST_PROP, printStringListString(
                                   known_priv_list));
    prop.put(FILTER_LIST_PROP, printLongListString(
                                   defprivs.getFilterAccessList()));
    prop.put(TASK_LIST_PROP, printLongListString(
                                   defprivs.getTaskAccessList()));
    prop.put(LIMIT_TASKS_PROP,
        String.valueOf((defprivs.auth.getAccessFlags() &
                         2) != 0));
    prop.put(LIMIT_FILTERS_PROP,
        String.valueOf((defprivs.auth.getAccessFlags() &
                         1) != 0));
    prop.put(RDONLY_FILTERS_PROP,
        String.valueOf((defprivs.auth.getAccessFlags() &
                         4) != 0));
    OutputStream os = null;
    try {
      os = new FileOutputStream(default_prop);
      prop.store(os, "Security defaults");
    }
    catch(IOException iox) {
    } finally {
      if(os != null) {
        try {
          os.close();
        } catch(IOException iox) {
        }
        os = null;
      }
    }
  }

  /**
   * Property keys shared by initialize and saveDefaults, so both must change together.
   */
  private static final String PRIV_LIST_PROP = "def.privtokens";
  private static final String FILTER_LIST_PROP = "def.filteraccess";
  private static final String TASK_LIST_PROP = "def.taskaccess";
  private static final String LIMIT_FILTERS_PROP = "def.limitfilters";
  private static final String LIMIT_TASKS_PROP = "def.limittasks";
  private static final String RDONLY_FILTERS_PROP = "def.rdonlyfilters";
  private static final String KNOWN_PRIV_LIST_PROP = "known.privtokens";

  public static String printLongListString(LongValueSet s) {
    // Joins the values with single spaces, e.g. {3,17} gives "3 17"; an empty set gives "".
    StringBuffer sb = new StringBuffer();
    for(int i = 0 ; i < s.Length() ; ++i) {
      if(i > 0)
         sb.append(" ");
      sb.append(s.GetValue(i));
    }
    return sb.toString();
  }

  public static LongValueSet parseLongListString(String p) {
    // Splits on spaces and trims after each token, so runs of spaces are skipped. Tokens that are
    // not longs are dropped, so " 3  x 17 " gives {3,17}. A null input gives an empty set. Only
    // the space character separates tokens, so "3\t17" is one unparsable token.
    LongValueSet rslt = new LongValueSet();
    while(p != null) {
      p = p.trim();
      int off = p.indexOf(' ');
      if(off >= 0) {
        try {
          rslt.InsertValue(Long.parseLong(p.substring(0, off)));
        }
        catch(NumberFormatException nfx) {
        }
        // substring(off) keeps the separating space, and trim removes it along with any further
        // spaces.
        p = p.substring(off).trim();
      } else {
        if(p.length() > 0)
          try {
            rslt.InsertValue(Long.parseLong(p));
          }
          catch(NumberFormatException nfx) {
          }
        p = null;
      }
    }
    return rslt;
  }

  public static String printStringListString(StringValueSet s) {
    // Same format as printLongListString. A value containing a space would come back as two values
    // from parseStringListString.
    StringBuffer sb = new StringBuffer();
    for(int i = 0 ; i < s.Length() ; ++i) {
      if(i > 0)
         sb.append(" ");
      sb.append(s.GetValue(i));
    }
    return sb.toString();
  }

  public static StringValueSet parseStringListString(String p) {
    // Same splitting as parseLongListString, but every non-empty token is kept as is.
    StringValueSet rslt = new StringValueSet();
    while(p != null) {
      p = p.trim();
      int off = p.indexOf(' ');
      if(off >= 0) {
        rslt.InsertValue(p.substring(0, off));
        p = p.substring(off).trim();
      } else {
        if(p.length() > 0)
          rslt.InsertValue(p);
        p = null;
      }
    }
    return rslt;
  }

  public static void filterDeleted(TWGFilter flt) {
    // Like removeFilterID, but each user whose filter list changed also takes a new shadow version
    // and is announced to consoles after saving.
    try {
      long fltid = flt.ObjectID();
      Enumeration enumeration = users.elements();
      while(enumeration.hasMoreElements()) {
        TWGUser u = (TWGUser) enumeration.nextElement();
        u.setAssociationForGroup(fltid, -1L);
        if(u.auth.removeFilter(fltid)) {
          u.UpdateShadowVersion();
          u.setSaveRequired();
          try {
            u.save();
          } catch(TWGPersistentObjectSaveException posx) {
            TWGRas.error(4L,
                          "TWGUser.filterDeleted: error saving user " +
                          u.name, posx);
          }
          TWGActiveConsole.objectUpdated(u);
        }
      }
    } catch(InvalidObjectIDException ioidx) { 
      // the filter has no object ID
    }
  }

  public static void taskDeleted(TWGTask tsk) {
    // Like removeTaskID, but each user whose task list changed also takes a new shadow version and
    // is announced to consoles after saving.
    try {
      long tskid = tsk.ObjectID();
      Enumeration enumeration = users.elements();
      while(enumeration.hasMoreElements()) {
        TWGUser u = (TWGUser) enumeration.nextElement();
        if(u.auth.removeTask(tskid)) {
          u.UpdateShadowVersion();
          u.setSaveRequired();
          try {
            u.save();
          } catch(TWGPersistentObjectSaveException posx) {
            TWGRas.error(4L,
                          "TWGUser.taskDeleted: error saving user " +
                          u.name, posx);
          }
          TWGActiveConsole.objectUpdated(u);
        }
      }
    } catch(InvalidObjectIDException ioidx) { 
      // the task has no object ID
    }
  }

  /**
   * changing to superuser clears the task and filter access lists, turns
   * all access flags off and grants every known privilege. consoles are
   * notified if anything changed.
   */

  synchronized void setToSuperUser() {
    // Each step runs only when needed, so a user who already matches causes no save or
    // notification. Clearing the flags removes all limits, and every registered token is added to
    // the privilege set. Called when superuser status is granted through setAttributeValue.
    boolean changed = false;
    if(auth.getTaskAccessList().Length() > 0) {
       auth.resetTasks();
       changed = true;
    }
    if(auth.getFilterAccessList().Length() > 0) {
       auth.resetFilters();
       changed = true;
    }
    if(auth.getAccessFlags() != 0) {
       auth.setAccessFlags(0);
       changed = true;
    }
    // Equality with the full token set decides whether privileges need adding; addPrivilegeSet
    // then merges every token into the current set.
    if(!auth.getPrivilegeList().equals(TWGPrivToken.getTokenIDs())) {
       auth.addPrivilegeSet(TWGPrivToken.getTokenIDs());
       changed = true;
    }
    if(changed) {
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  /**
   * The limit and accessibility checks below all delegate to the authorization object.
   */
  public boolean isFilterLimited() {
    return auth.isFilterLimited();
  }

  public boolean isTaskLimited() {
    return auth.isTaskLimited();
  }

  public boolean isReadOnlyFilterAccess() {
    return auth.isReadOnlyFilterAccess();
  }

  public boolean isFilterAccessable(TWGFilter flt) {
    return auth.isFilterAccessable(flt);
  }

  public boolean isTaskAccessable(TWGTask tsk) {
    return auth.isTaskAccessable(tsk);
  }

  public synchronized void setTaskAccessList(long [] new_tal) {
    // Removals and additions are worked out against the old list before it is replaced. Old
    // {1,2,3} and new {2,4} give dels {1,3} and adds {4}. Doing the replacement first would empty
    // both sets.
    LongValueSet adds = new LongValueSet(new_tal, 0, new_tal.length);
    LongValueSet dels = new LongValueSet(auth.getTaskAccessList());
    dels.DifferenceSet(adds);
    adds.DifferenceSet(auth.getTaskAccessList());
    auth.setTaskAccessList(new_tal);
    // Removed tasks are detached only when tasks are limited, since otherwise all tasks stay
    // visible anyway; added ones are always attached. The save, new shadow version and console
    // notice below happen even when nothing changed.
    if(isTaskLimited() && (dels.Length() > 0))
       TWGActiveConsole.detachObjectsFromUserConsoles(dels, this);
    if(adds.Length() > 0)
       TWGActiveConsole.attachObjectsToUserConsoles(adds, this);
     setSaveRequired();
     UpdateShadowVersion();
     TWGActiveConsole.objectUpdated(this);
  }

  public LongValueSet getTaskAccessList() {
    return auth.getTaskAccessList();
  }

  public void addTaskToTaskAccessList(long new_toid) {
    // Console attach, save and notification happen only when addTask reports the ID as new.
    if(auth.addTask(new_toid)) {
      LongValueSet new_toids = new LongValueSet();
      new_toids.InsertValue(new_toid);
      TWGActiveConsole.attachObjectsToUserConsoles(new_toids, this);
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  public synchronized void setFilterAccessList(long [] new_flt) {
    // Same difference logic as setTaskAccessList: old {5,6} and new {6,7} detach 5 (only when
    // filters are limited) and attach 7.
    LongValueSet adds = new LongValueSet(new_flt, 0, new_flt.length);
    LongValueSet dels = new LongValueSet(auth.getFilterAccessList());
    dels.DifferenceSet(adds);
    adds.DifferenceSet(auth.getFilterAccessList());
    auth.setFilterAccessList(new_flt);
    if(isFilterLimited() && (dels.Length() > 0))
       TWGActiveConsole.detachObjectsFromUserConsoles(dels, this);
    if(adds.Length() > 0)
       TWGActiveConsole.attachObjectsToUserConsoles(adds, this);
    setSaveRequired();
    UpdateShadowVersion();
    TWGActiveConsole.objectUpdated(this);
  }

  public LongValueSet getFilterAccessList() {
    return auth.getFilterAccessList();
  }

  public void addFilterToFilterAccessList(long new_foid) {
    // Console attach, save and notification happen only when addFilter reports the ID as new.
    if(auth.addFilter(new_foid)) {
      LongValueSet new_foids = new LongValueSet();
      new_foids.InsertValue(new_foid);
      TWGActiveConsole.attachObjectsToUserConsoles(new_foids, this);
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  /**
   * sets the access flags. when a filter or task limit is turned off the
   * matching access list is reset and everything is attached to the user's
   * consoles; when a limit is turned on the disallowed objects are detached.
   * the change is always announced to the consoles.
   */

  public synchronized void setAccessFlags(int new_af) {
    // Nothing happens when new_af equals the current flags. The new flags are stored before the
    // limit checks, because isFilterLimited and isTaskLimited read them. Bit 1 controls filter
    // limiting and bit 2 task limiting. Going from 3 to 1 clears the task bit, so the task list is
    // reset and all tasks are attached. Bit 4 involves no console work here.
    if(auth.getAccessFlags() != new_af) {
      int old_af = auth.getAccessFlags();
      auth.setAccessFlags(new_af);
      if(((old_af & 1) != 0) &&
          !isFilterLimited()) {
        auth.resetFilters();
        TWGActiveConsole.attachAllFiltersToUserConsoles(this);
      }
      if(((old_af & 1) == 0) &&
          isFilterLimited()) {
        TWGActiveConsole.detachAllDisallowedFiltersFromUserConsoles(this);
      }
      if(((old_af & 2) != 0) &&
          !isTaskLimited()) {
        auth.resetTasks();
        TWGActiveConsole.attachAllTasksToUserConsoles(this);
      }
      if(((old_af & 2) == 0) &&
          isTaskLimited()) {
        TWGActiveConsole.detachAllDisallowedTasksFromUserConsoles(this);
      }
      setSaveRequired();
      UpdateShadowVersion();
      TWGActiveConsole.objectUpdated(this);
    }
  }

  /**
   * return the authorization part of a user
   */

  protected TWGAuthorization getAuthorization() {
    // Returns the live object, not a copy, so changes through it bypass the save and console
    // bookkeeping of the setters.
    return auth;
  }

  /**
   * return a copy of the default user's authorization
   */

  protected static TWGAuthorization getDefaultAuthorization() {
    // Returns a copy, so users built from it never share the default user's authorization object.
    // defprivs must already be set by initialize.
    return new TWGAuthorization(defprivs.auth);
  }

  /**
   * set this authorization using the provided new value. if requested, the
   * values are applied through the setters so the user's consoles are
   * updated; otherwise the authorization object is taken as is.
   */

  protected synchronized void setAuthorization(TWGAuthorization authorization,
      boolean updateConsoles) {
    // Lists are applied before the flags, and the flag change can override them. If the new flags
    // clear a limit that was set, setAccessFlags resets the list just applied. Each setter saves
    // and notifies on its own. Privileges are set directly, with no console bookkeeping.
    if(updateConsoles) {
      setTaskAccessList(authorization.getTaskAccessList().GetValues());
      setFilterAccessList(authorization.getFilterAccessList().GetValues());
      auth.setPrivilegeList(authorization.getPrivilegeList());
      setAccessFlags(authorization.getAccessFlags());
    } else
      auth = authorization;
  }

  /** Sets an object ID which is used to uniquely identify this object.
   * This ID must not be used to identify any other objects in the system.
   */
  public void SetObjectID(long oid) throws DuplicateObjectIDException {
     // Consoles learn of the new user only after the ID has been accepted and the object is valid.
     super.SetObjectID(oid);
     if(isValid())
        TWGActiveConsole.newUserCreatedNotify(this);
  }

  /** associate a group (filter oid) with an object oid; -1 removes it */
  public synchronized void setAssociationForGroup(long foid, long aoid) {
    // The table is created on first use. The old entry is removed before any insert, so a key maps
    // to at most one object, and an aoid of -1 only removes. A save is flagged even when nothing
    // was stored for foid.
    if(groupAssociationMap == null)
       groupAssociationMap = new LongKeyTable();
    groupAssociationMap.RemoveObject(foid);
    if(aoid != -1L)
       groupAssociationMap.InsertObject(foid, new Long(aoid));
    setSaveRequired();
  }

  /** get the oid associated with a group -- -1 if none */
  public long getAssociationForGroup(long foid) {
    // Returns -1 when there is no map or no entry for foid.
    long aoid = -1L;
    if(groupAssociationMap != null) {
       Long value = (Long) groupAssociationMap.FindObject(foid);
       if(value != null)
          aoid = value.longValue();
    }
    return aoid;
  }

  /** refresh Full Name and Description, etc
   */
  public void refreshUserInfo() {
    // Null answers from the security layer leave the current values, and the setters act only on
    // real changes. Superusers are skipped by the group-based authorization update.
    String fn = UserIDSecurity.getUserFullName(name);
    String desc = UserIDSecurity.getUserDescription(name);
    if(fn != null)
       setFullName(fn);
    if(desc != null)
       setDescription(desc);
    if(!UserIDSecurity.isSuperUser(name))
      TWGUserGroup.updateUserAuthorization(this);
  }
}
