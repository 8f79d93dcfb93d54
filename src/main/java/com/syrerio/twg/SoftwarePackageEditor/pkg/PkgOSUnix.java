package com.syrerio.twg.SoftwarePackageEditor.pkg;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg;

/**
 * Encapsulates the some operating systems specific data for a TECMD SWDEP
 * 
 */
public class PkgOSUnix extends PkgOS
{
    // Identifier tags used in reading and writing from a TECMD file
    public static final String AFTER_AS_UID_FIELD            = "AFTER_AS_UID";
    public static final String BEFORE_AS_UID_FIELD           = "BEFORE_AS_UID";
    public static final String REMOVAL_AS_UID_FIELD          = "REMOVAL_AS_UID";
    public static final String AFTER_REMOVAL_AS_UID_FIELD    = "AFTER_REMOVAL_AS_UID";
    public static final String DEFAULT_DIR_GID_FIELD         = "DEFAULT_DIR_GID";
    public static final String DEFAULT_DIR_UID_FIELD         = "DEFAULT_DIR_UID";
    public static final String DEFAULT_DIR_MODE_FIELD        = "DEFAULT_DIR_MODE";
    public static final String DEFAULT_FILE_GID_FIELD        = "DEFAULT_FILE_GID";
    public static final String DEFAULT_FILE_UID_FIELD        = "DEFAULT_FILE_UID";
    public static final String DEFAULT_FILE_MODE_FIELD       = "DEFAULT_FILE_MODE";
    public static final String AFTER_PASSWORD_FIELD          = "AFTER_PASSWORD";
    public static final String BEFORE_PASSWORD_FIELD         = "BEFORE_PASSWORD";
    public static final String REMOVAL_PASSWORD_FIELD        = "REMOVAL_PASSWORD";
    public static final String AFTER_REMOVAL_PASSWORD_FIELD  = "AFTER_REMOVAL_PASSWORD";

    // Identifier tags used in reading and writing from a TECMD file
    public static final String PLATFORM_PREFIX               = "unix_platform_prefix";
    public static final String AFTER_CMD_LINE                = "unix_after_cmd_line";
    public static final String AFTER_PROG_PATH               = "unix_after_prog_path";
    public static final String AFTER_PROG_FROM_SRC           = "unix_after_prog_from_src";
    public static final String BEFORE_CMD_LINE               = "unix_before_cmd_line";
    public static final String BEFORE_PROG_PATH              = "unix_before_prog_path";
    public static final String BEFORE_PROG_FROM_SRC          = "unix_before_prog_from_src";
    public static final String AFTER_REMOVAL_CMD_LINE        = "unix_after_removal_cmd_line";
    public static final String AFTER_REMOVAL_PROG_PATH       = "unix_after_removal_prog_path";
    public static final String AFTER_REMOVAL_PROG_FROM_SRC   = "unix_after_removal_prog_from_src";
    public static final String REMOVAL_CMD_LINE              = "unix_removal_cmd_line";
    public static final String REMOVAL_PROG_PATH             = "unix_removal_prog_path";
    public static final String REMOVAL_PROG_FROM_SRC         = "unix_removal_prog_from_src";
    public static final String AFTER_AS_UID                  = "unix_after_as_uid";
    public static final String BEFORE_AS_UID                 = "unix_before_as_uid";
    public static final String REMOVAL_AS_UID                = "unix_removal_as_uid";
    public static final String AFTER_REMOVAL_AS_UID          = "unix_after_removal_as_uid";
    public static final String DEFAULT_DIR_GID               = "unix_default_dir_gid";
    public static final String DEFAULT_DIR_UID               = "unix_default_dir_uid";
    public static final String DEFAULT_DIR_MODE              = "unix_default_dir_mode";
    public static final String DEFAULT_FILE_GID              = "unix_default_file_gid";
    public static final String DEFAULT_FILE_UID              = "unix_default_file_uid";
    public static final String DEFAULT_FILE_MODE             = "unix_default_file_mode";
    public static final String AFTER_PASSWORD                = "unix_after_password";
    public static final String BEFORE_PASSWORD               = "unix_before_password";
    public static final String REMOVAL_PASSWORD              = "unix_removal_password";
    public static final String AFTER_REMOVAL_PASSWORD        = "unix_after_removal_password";

    // -------------------- Instance Variables --------------------

    /** The user ID to use when running the pre-package command. */
    protected String preUid = "";

    /**
	 * The user ID to use when running the post-package command.
	 */
    protected String postUid = "";

    /** The group ID to use for directories created. */
    protected String dirGid = "";

    /** The user ID to use for directories created. */
    protected String dirUid = "";

    /**
	 * The octal value of the permissions to use for directories created.
	 */
    protected PkgFileMode dirMode = new PkgFileMode();

    /** The group ID to use for files created. */
    protected String fileGid = "";

    /** The user ID to use for files created. */
    protected String fileUid = "";

    /** The octal value of the permissions to use for files created. */
    protected PkgFileMode fileMode = new PkgFileMode();

    /** The password of the user specified in preUid. */
    protected String prePasswd;

    /** The password of the user specified in postUid. */
    protected String postPasswd;

    // -------------------- Constructors --------------------

    /**
	 * Default constructor.
	 */
    public PkgOSUnix()
    { super(); }

    /**
	 * Constructor
	 * 
	 * @param install
	 *            true if this object represents the install section of a TECMD SWDEP, false otherwise
	 */
    public PkgOSUnix(boolean install)
    { super(install); }

    /**
	 * Constructor that initializes the object from a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg containing the data to populate this object with
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public PkgOSUnix(TWGPkgCfg t)
    {
        // Delegating to this() first means preUid, dirMode and the other fields are already
        // initialised when load fills them. If load ran inside a superclass constructor, these
        // initialisers would run afterwards and overwrite the loaded values.
        this();
        load(t);
    }

    // -------------------- Property Specific Methods --------------------

    /**
	 * Returns the user ID to use when running the pre-package command.
	 * 
	 * @return the user ID to use when running the pre-package command
	 */
    public String getPreUser()
    { return preUid; }

    /**
	 * Sets the user ID to use when running the pre-package command.
	 * 
	 * @param v
	 *            the user ID to use when running the pre-package command
	 */
    public void setPreUser(String v)
    { preUid = v != null ? v : ""; }

    /**
	 * Returns the user ID to use when running the post-package command.
	 * 
	 * @return the user ID to use when running the post-package command
	 */
    public String getPostUser()
    { return postUid; }

    /**
	 * Sets the user ID to use when running the post-package command.
	 * 
	 * @param v
	 *            the user ID to use when running the post-package command
	 */
    public void setPostUser(String v)
    { postUid = v != null ? v : ""; }

    /**
	 * Returns the password of the user ID to use when running the pre-package command.
	 * 
	 * @return the password of the user ID to use when running the pre-package command
	 */
    public String getPrePassword()
    { return prePasswd; }

    /**
	 * Sets the password of the user ID to use when running the pre-package command.
	 * 
	 * @param p
	 *            the password of the user ID to use when running the pre-package command
	 */
    public void setPrePassword(String p)
    { prePasswd = p; }

    /**
	 * Returns the password of the user ID to use when running the post-package command.
	 * 
	 * @return the password of the user ID to use when running the post-package command
	 */
    public String getPostPassword()
    { return postPasswd; }

    /**
	 * Sets the password of the user ID to use when running the post-package command.
	 * 
	 * @param p
	 *            the password of the user ID to use when running the post-package command
	 */
    public void setPostPassword(String p)
    { postPasswd = p; }

    /**
	 * Returns the group ID to use when creating directories.
	 * 
	 * @return the group ID to use when creating directories
	 */
    public String getDirectoryGroup()
    { return dirGid; }

    /**
	 * Sets the group ID to use when creating directories.
	 * 
	 * @param v
	 *            the group ID to use when creating directories
	 */
    public void setDirectoryGroup(String v)
    { dirGid = v != null ? v : ""; }

    /**
	 * Returns the user ID to use when creating directories.
	 * 
	 * @return the user ID to use when creating directories
	 */
    public String getDirectoryUser()
    { return dirUid; }

    /**
	 * Sets the user ID to use when creating directories.
	 * 
	 * @param v
	 *            the user ID to use when creating directories
	 */
    public void setDirectoryUser(String v)
    { dirUid = v != null ? v : ""; }

    /**
	 * Returns the file mode to use when creating directories.
	 * 
	 * @return the file mode to use when creating directories
	 */
    public PkgFileMode getDirectoryMode()
    { return dirMode; }

    /**
	 * Sets the file mode to use when creating directories.
	 * 
	 * @param v
	 *            the file mode to use when creating directories
	 */
    public void setDirectoryMode(PkgFileMode v)
    { dirMode.set(v.get()); }

    /**
	 * Returns the group ID to use when creating files.
	 * 
	 * @return the group ID to use when creating files
	 */
    public String getFileGroup()
    { return fileGid; }

    /**
	 * Sets the group ID to use when creating files.
	 * 
	 * @param v
	 *            the group ID to use when creating files
	 */
    public void setFileGroup(String v)
    { fileGid = v != null ? v : ""; }

    /**
	 * Returns the user ID to use when creating files.
	 * 
	 * @return the user ID to use when creating files
	 */
    public String getFileUser()
    { return fileUid; }

    /**
	 * Sets the user ID to use when creating files.
	 * 
	 * @param v
	 *            the user ID to use when creating files
	 */
    public void setFileUser(String v)
    { fileUid = v != null ? v : ""; }

    /**
	 * Returns the file mode to use when creating files.
	 * 
	 * @return the file mode to use when creating files
	 */
    public PkgFileMode getFileMode()
    { return fileMode; }

    /**
	 * Sets the file mode to use when creating files.
	 * 
	 * @param v
	 *            the file mode to use when creating files
	 */
    public void setFileMode(PkgFileMode v)
    { fileMode.set(v.get()); }

    /**
	 * Return the character used to separate paths returned by <i>getPath()</i>.
	 * 
	 * @return the character used to separate paths returned by <i>getPath()</i>
	 */
    public char getSeparator()
    { return '/'; }

    /**
	 * Returns a bit field that indicates the platform to which this object applies.
	 * 
	 * @return the integer representation of the bit field
	 */
    public int getType()
    { return 16; }

    /**
	 * Sets the file mode to use when creating directories.
	 * 
	 * @param v
	 *            the file mode to use when creating directories
	 */
    protected void setDirectoryMode(int v)
    { dirMode.set(v); }

    /**
	 * Sets the file mode to use when creating files.
	 * 
	 * @param v
	 *            the file mode to use when creating files
	 */
    protected void setFileMode(int v)
    { fileMode.set(v); }

    /**
	 * Initializes the object from a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public void load(TWGPkgCfg t)
    {
        // The superclass is loaded first, so the install flag and any shared fields are set before
        // the branch below reads them.
        super.load(t);

        // The install section and the removal section use different keys for the same two fields.
        // "Pre" maps to BEFORE_* on install and to REMOVAL_* on removal. "Post" maps to AFTER_* on
        // install and to AFTER_REMOVAL_* on removal.
        if (install)
        {
            setPreUser(t.toString(getFieldValue(BEFORE_AS_UID_FIELD)));
            setPostUser(t.toString(getFieldValue(AFTER_AS_UID_FIELD)));
            // Passwords are stored encrypted and decrypted here. Unlike the user setters, the
            // password setters keep whatever is passed, including null.
            setPrePassword(PkgLibs.decrypt(t.get(getFieldValue(BEFORE_PASSWORD_FIELD)).toString()));
            setPostPassword(PkgLibs.decrypt(t.get(getFieldValue(AFTER_PASSWORD_FIELD)).toString()));
        }
        else
        {
            setPreUser(t.toString(getFieldValue(REMOVAL_AS_UID_FIELD)));
            setPostUser(t.toString(getFieldValue(AFTER_REMOVAL_AS_UID_FIELD)));
            setPrePassword(PkgLibs.decrypt(t.get(getFieldValue(REMOVAL_PASSWORD_FIELD)).toString()));
            setPostPassword(PkgLibs.decrypt(t.get(getFieldValue(AFTER_REMOVAL_PASSWORD_FIELD)).toString()));
        }

        // Directory and file ownership do not depend on the install flag, so both sections read
        // the same keys.
        setDirectoryGroup(t.toString(getFieldValue(DEFAULT_DIR_GID_FIELD)));
        setDirectoryUser(t.toString(getFieldValue(DEFAULT_DIR_UID_FIELD)));
        // The mode is read as a base-10 integer, which matches how save writes it.
        setDirectoryMode(t.toInt(getFieldValue(DEFAULT_DIR_MODE_FIELD)));
        setFileGroup(t.toString(getFieldValue(DEFAULT_FILE_GID_FIELD)));
        setFileUser(t.toString(getFieldValue(DEFAULT_FILE_UID_FIELD)));
        setFileMode(t.toInt(getFieldValue(DEFAULT_FILE_MODE_FIELD)));
    }

    /**
	 * Saves this object into a TWGPkgCfg.
	 * 
	 * @param t
	 *            the TWGPkgCfg
	 * @see com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPkgCfg
	 */
    public void save(TWGPkgCfg t)
    {
        // The superclass fields are written first, then this class's own keys, mirroring the order
        // in load.
        super.save(t);

        if (install)
        {
            // The key choice matches load exactly. Writing the pre user under a different key
            // would make it load back as the wrong field.
            t.pute(getFieldValue(BEFORE_AS_UID_FIELD), getPreUser());
            t.pute(getFieldValue(AFTER_AS_UID_FIELD), getPostUser());
            // A null password means the key is not written at all. This lets "no password" be told
            // apart from an empty password.
            if (getPrePassword() != null)
                t.put(getFieldValue(BEFORE_PASSWORD_FIELD), PkgLibs.encrypt(getPrePassword()));
            if (getPostPassword() != null)
                t.put(getFieldValue(AFTER_PASSWORD_FIELD), PkgLibs.encrypt(getPostPassword()));
        }
        else
        {
            t.pute(getFieldValue(REMOVAL_AS_UID_FIELD), getPreUser());
            t.pute(getFieldValue(AFTER_REMOVAL_AS_UID_FIELD), getPostUser());
            if (getPrePassword() != null)
                t.put(getFieldValue(REMOVAL_PASSWORD_FIELD), PkgLibs.encrypt(getPrePassword()));
            if (getPostPassword() != null)
                t.put(getFieldValue(AFTER_REMOVAL_PASSWORD_FIELD), PkgLibs.encrypt(getPostPassword()));
        }

        t.pute(getFieldValue(DEFAULT_DIR_GID_FIELD), getDirectoryGroup());
        t.pute(getFieldValue(DEFAULT_DIR_UID_FIELD), getDirectoryUser());
        // The mode is written as the decimal form of the integer held by PkgFileMode. For example,
        // octal 0755 is 493, so the text "493" is stored and toInt reads back 493.
        t.put(getFieldValue(DEFAULT_DIR_MODE_FIELD), new Integer(getDirectoryMode().get()).toString());
        t.pute(getFieldValue(DEFAULT_FILE_GID_FIELD), getFileGroup());
        t.pute(getFieldValue(DEFAULT_FILE_UID_FIELD), getFileUser());
        t.put(getFieldValue(DEFAULT_FILE_MODE_FIELD), new Integer(getFileMode().get()).toString());
    }
}
