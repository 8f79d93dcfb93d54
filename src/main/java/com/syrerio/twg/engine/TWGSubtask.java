package com.syrerio.twg.engine;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.UTFDataFormatException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This is the class containing information about a task subtask.
 *      TWGSubtask
 */
public class TWGSubtask {
    static final int    NONTARGETED    =       0x00000000;
    static final int    SINGLETARGETED =       0x00000001;
    static final int    MULTITARGETED  =       0x00000002;
    static final int    CONSOLE        =       0x00000004;
    static final int    SCHEDULE_BYPASS=       0x00000008;
    static final int    INTERACTIVE    =       0x00000010;
    static final int    SERVER         =       0x00000020;
    static final int    CHECK_CLIENTS  =       0x00000040;
    static final int    START_CLIENTS  =       0x00000080;
    static final int    CLIENT_REQUIRED=       0x00000800;
    static final int    NEW_CATEGORY   =       0x00400000;

    static final int    ACTION_DRAGDROP=              0x100;
    /**
     * This value includes the ACTION_DRAGDROP bit (0x300 = 0x200 | 0x100), so setting multi also
     * sets single. Clearing multi clears both bits.
     */
    static final int    ACTION_DRAGDROPMULTI =        0x300;
    static final int    ACTION_DOUBLECLICK=      0x00000400;

    static final int    MENU_MAINMENU  =      0x00001000;
    static final int    MENU_TOOLBAR   =      0x00002000;
    static final int    MENU_TASKICON  =      0x00004000;
    static final int    MENU_TASKPANE  =      0x00008000;
    static final int    MENU_OBJECTICON=      0x00010000;
    static final int    MENU_OBJECTPANE=      0x00020000;
    static final int    MENU_FILTERICON=      0x00040000;
    static final int    MENU_FILTERPANE=      0x00080000;

    static final int    MENU_GCATEGORYICON=   0x00100000;
    static final int    MENU_TCATEGORYICON=   0x00200000;

    private String               id;
    private TWGTaskMenuList      menu;
    private int                  flags;
    private int                  toolbarWeight     = 0;
    private Object               task;
    private long                 jobID             = 0;
    private byte[]               subtaskData;
    private StringValueSet       privileges        = new StringValueSet(2);
    /* privileges list is in privilege order */
    
    /**
     * TWGSubtask constructor
     */
    TWGSubtask() {
    }

    /**
     * TWGSubtask constructor
     * 
     * @param ID                  the ID of the subtask 
     * @param menuList            the menu list specification for this subtask
     * @param menuLocation        the list of menu locations for this subtask
     * @param contextList         the list of other subtask attributes
     * @param actionList          the list of user actions for this subtask
     * @param privilegeList       the list of privileges required to run this subtask
     *                                          (the privileges must be in privilege order)
     * 
     * @exception TWGTaskCreationException   thrown when the subtask is not valid
     */
    TWGSubtask(String ID,
               String menuList,
               String menuLocation,
               String contextList,
               String actionList,
               String privilegeList)
    throws TWGTaskCreationException {
        TWGRas.debugH(4L,"TWGSubtask.TWGSubtask - id = \"" + ID + "\"");
        id              = ID;
        try {
            // The menu list is parsed first, so a bad menu specification is reported before any
            // location, context or action errors.
            menu = new TWGTaskMenuList(menuList);
        } catch (TWGTaskException e) {
            throw new TWGTaskCreationException(e.getMessage(), e);
        }
        
        if (menuLocation != null) {
            StringTokenizer tok = new StringTokenizer(menuLocation, "|");
            while (tok.hasMoreTokens()) {
                String token = tok.nextToken().trim();
                if (token.equals("MainMenu"))
                    setMainMenu(true);
                else if (token.equals("Toolbar"))
                    setToolbarMenu(true);
                else if (token.equals("TaskIcon"))
                    setTaskIconMenu(true);
                else if (token.equals("TaskPane"))
                    setTaskPaneMenu(true);
                else if (token.equals("ObjectIcon"))
                    setObjectIconMenu(true);
                else if (token.equals("ObjectPane"))
                    setObjectPaneMenu(true);
                else if (token.equals("FilterIcon"))
                    setFilterIconMenu(true);
                else if (token.equals("FilterPane"))
                    setFilterPaneMenu(true);
                else if (token.equals("GroupCategoryIcon"))
                    setGroupCategoryIconMenu(true);
                else if (token.equals("TaskCategoryIcon"))
                    setTaskCategoryIconMenu(true);
                else
                    throw new TWGTaskCreationException("Invalid subtask menu location specification : " + token);
            }
        }
        
        if (contextList != null) {
            StringTokenizer tok = new StringTokenizer(contextList, "|");
            while (tok.hasMoreTokens()) {
                String token = tok.nextToken().trim();
                StringTokenizer tok2 = new StringTokenizer(token, ":");

                String attrib;
                String value;
                try {
                    // A token without a ':' has only one part, so the second nextToken throws.
                    // Text after a second ':' is ignored.
                    attrib = tok2.nextToken().trim();
                    value  = tok2.nextToken().trim();
                } catch (NoSuchElementException noSuch) {
                    throw new TWGTaskCreationException("Invalid subtask context specification: " + token, noSuch);
                }
                
                if (attrib.equals("targeted")) {
                    // "none" clears both targeting bits. "one" and "multi" each set only their own
                    // bit, so both can end up set.
                    if (value.equals("none")) {
                        setSingleTargeted(false);
                        setMultiTargeted(false);
                    } else if (value.equals("one")) {
                        setSingleTargeted(true);
                    } else if (value.equals("multi")) {
                        setMultiTargeted(true);
                    } else {
                        throw new TWGTaskCreationException("Invalid subtask context \"targeted\" attribute value:  " + value);
                    }
                } else if (attrib.equals("client")) {
                    if (value.equals("ignore")) {
                        // "ignore" clears both check and start in one call. It does not clear
                        // CLIENT_REQUIRED if an earlier token set it.
                        setIgnoreClients();
                    } else if (value.equals("check")) {
                        setCheckClients(true);
                    } else if (value.equals("start")) {
                        setStartClients(true);
                    } else if (value.equals("check-req")) {
                        setCheckClients(true);
                        setClientRequired(true);
                    } else if (value.equals("start-req")) {
                        setStartClients(true);
                        setClientRequired(true);
                    } else {
                        throw new TWGTaskCreationException("Invalid subtask context \"client\" attribute value:  " + value);
                    }
                } else {
                    // Any value other than a case-insensitive "true" gives false, so a misspelt
                    // value is silently taken as false instead of raising an error.
                    Boolean flag = new Boolean(value);
                    if (attrib.equals("interactive")) {
                        setInteractive(flag.booleanValue());
                        // Interactive forces schedulable off. A later "scheduled:true" token in
                        // the same list would turn it back on, and the check after the loop
                        // rejects that combination.
                        if (isInteractive())
                            setScheduled(false);
                    } else if (attrib.equals("server")) {
                        setServer(flag.booleanValue());
                    } else if (attrib.equals("scheduled")) {
                        setScheduled(flag.booleanValue());
                    } else if (attrib.equals("category")) { 
                        setNewCategoryTask(flag.booleanValue()); 
                    } else {
                        throw new TWGTaskCreationException("Invalid subtask context attribute:  " + token);
                    }
                }
            }
            // This check runs only when a context list is given. Without one, the flags keep
            // whatever state the menu location step left them in.
            if (isInteractive() && isScheduled())
                throw new TWGTaskCreationException("Subtask can not be both \"interactive\" and \"scheduled\"");
        }
        
        if (actionList != null) {
            StringTokenizer tok = new StringTokenizer(actionList, "|");
            while (tok.hasMoreTokens()) {
                String token = tok.nextToken().trim();
                if (token.equals("double-click")) {
                    setDoubleClick(true);
                } else if (token.equals("drag-drop")) {
                    setDragDrop(true);
                } else if (token.equals("drag-drop-multi")) {
                    setDragDropMulti(true);
                } else if (token.startsWith("toolbar")) {
                    // A bare "toolbar", or "toolbar" followed by anything other than a comma, is
                    // accepted but leaves the weight at 0. That means the subtask is not on the
                    // toolbar. For example, "toolbar,5" gives weight 5.
                    if ((token.length() > "toolbar".length()) && (token.charAt("toolbar".length()) == ',')) {
                        try {
                            setToolbarWeight(Integer.parseInt(token.substring("toolbar".length()+1)));
                        } catch (NumberFormatException notNum) {
                            throw new TWGTaskCreationException("Number expected for toolbar sorting factor: " + token, notNum);
                        }
                    }
                } else {
                    throw new TWGTaskCreationException("Invalid subtask action specification: " + token);
                }
            }
        }

        if (privilegeList != null) {
            StringTokenizer tok = new StringTokenizer(privilegeList, "|");
            while (tok.hasMoreTokens()) {
                String token = tok.nextToken().trim();
                // Tokens are inserted in the order given. The comparison in checkPrivileges
                // depends on the list already being in privilege order.
                privileges.InsertValue(token);
            }
        }
    }
    
    /**
     * TWGSubtask constructor
     * 
     * @param buffer    the buffer to build the subtask information from
     * @param version   the version of the persistent task being created
     * 
     * @exception TWGPersistentObjectRestoreException thrown when restore of the persistent task fails
     */
    TWGSubtask(TWGByteArrayInputStream buffer, int version)
    throws TWGPersistentObjectRestoreException {
        try {
            id   = buffer.readUTF();
        } catch (UTFDataFormatException ioe) {
            TWGRas.error(4, "Exception caught while creating TWGSubtask from input byte stream", ioe);
            throw new TWGPersistentObjectRestoreException("Error restoring TWGSubtask", ioe);
        }
        // Fields are read in exactly the order flatten writes them: id, menu, flags, toolbar
        // weight, job id, data length and bytes, then privilege count and names. Changing either
        // side breaks stored tasks.
        menu = new TWGTaskMenuList(buffer);
        flags = buffer.readInt();
        toolbarWeight = buffer.readInt();
        jobID = buffer.readLong();
        
        int i = buffer.readInt();
        // A length of 0 or less leaves subtaskData null, so a flattened null array and a flattened
        // empty array both come back as null.
        if (i > 0) {
            subtaskData = new byte[i];
            buffer.read(subtaskData, 0, i);
        }
        
        // Only streams newer than version 2 carry the privilege list. Older ones restore with no
        // privileges, which checkPrivileges treats as allowed.
        if (version > 2) {
            i = buffer.readInt();
            // A stored count of 0 or less reads no names.
            while (i > 0) {
                try {
                    privileges.InsertValue(buffer.readUTF());
                    i--;
                } catch (UTFDataFormatException ioe) {
                    TWGRas.error(4, "Exception caught while creating TWGSubtask privilegesfrom input byte stream", ioe);
                    throw new TWGPersistentObjectRestoreException("Error restoring TWGSubtask", ioe);
                }
            }
        }
    }
    
    /**
     * This routine flattens the subtask object to a byte stream
     * 
     * @param   data   output byte stream being used to flatten the object to
     * @param   bundle the bundle to resolve the menu locations to
     * @param   locale the locale used to resolve the menu locations
     */
    void flatten(TWGByteArrayOutputStream data, MultiLocaleBundle bundle, Locale locale) {
        data.writeUTF(id);
        menu.flatten(data, bundle, locale);
        data.writeInt(flags);
        data.writeInt(toolbarWeight);
        data.writeLong(jobID);
        // A null array is written as a zero length, so the reader gets null back.
        if (subtaskData == null) {
            data.writeInt(0);
        } else {
            data.writeInt(subtaskData.length);
            data.write(subtaskData, 0, subtaskData.length);
        }
        
        String [] privilegeNames = privileges.GetValues();
        // The privilege section is always written, whatever the version, so the reader must be
        // given a version above 2 for this layout.
        data.writeInt(privilegeNames.length);
        for (int i = 0; i < privilegeNames.length; i++)
            data.writeUTF(privilegeNames[i]);
    }


    /**
     * It converts the object contents onto a string buffer that can be  
     * logged in the Engine debug file.
     * @return The object casted to a string.
     */
    public String toString() {
        String str = new String();
        str += "ID             = " + id + "\n";
        str += menu.toString()                    + "\n";
        str += "interactive    = " + isInteractive()     + "\n";
        str += "server         = " + hasServer()     + "\n";
        str += "client         = ";
        
        if (isCheckClients())
            str += "check\n";
        else if (isStartClients())
            str += "start\n";
        else
            str += "ignore\n";
            
        str += "targeted       = " + isTargeted()        + "\n";
        str += "   (single = " + isSingleTargeted() + ", multi = " + isMultiTargeted() + ")\n";
        str += "doubleClick    = " + isDoubleClick()     + "\n";
        str += "dragDrop       = " + isDragDrop()        + "\n";
        str += "dragDropMulti  = " + isDragDropMulti()   + "\n";
        str += "toolbar        = " + isToolbar()         + "\n";
        str += "toolbarWeight  = " + getToolbarWeight()         + "\n";
        str += "MainMenu       = " + isMainMenu()        + "\n";
        str += "ToolbarMenu    = " + isToolbarMenu()     + "\n";
        str += "TaskIconMenu   = " + isTaskIconMenu()    + "\n";
        str += "TaskPaneMenu   = " + isTaskPaneMenu()    + "\n";
        str += "ObjectIconMenu = " + isObjectIconMenu()  + "\n";
        str += "ObjectPaneMenu = " + isObjectPaneMenu()  + "\n";
        str += "FilterIconMenu = " + isFilterIconMenu()  + "\n";
        str += "FilterPaneMenu = " + isFilterPaneMenu()  + "\n";

        return str;
    }

    final void setTask(TWGTask task) {
        this.task = task;
    }

    final void setTask(TWGConTask task) {
        this.task = task;
    }

    /**
     * Returns the TWGTask for this TWGSubtask. 
     * @return the TWGSubtask's TWGTask
     */
    public final TWGTask getTask() {
        // The cast fails with ClassCastException when the owner is a TWGConTask. It returns null
        // when no owner is set.
        return (TWGTask)this.task;
    }

    /**
     * Returns the TWGConTask for this TWGSubtask. 
     * @return the TWGSubtask's TWGConTask
     */
    public final TWGConTask getConTask() {
        // The cast fails when the owner is a TWGTask.
        return (TWGConTask)this.task;
    }
    
    /**
     * determine if this subtask is disabled
     * @return boolean indicating if this subtask is disabled
     */
    public final boolean isDisabled() {
        if (task instanceof TWGTask)
            return ((TWGTask)task).isDisabledSubtask(getID());
        if (task instanceof TWGConTask)
            return ((TWGConTask)task).isDisabledSubtask(getID());
        return false;
    }

    /**
     * Returns the task ID of this TWGSubtask. 
     * @return the ID String of this TWGSubtask
     */
    public final String getID() {
        return id;
    }

    /**
     * Returns the job id of this subtask.
     * @return the job id of this subtask.
     */
    public final long getJobID() {
        return jobID;
    }
    /**
     * Sets the job id for this subtask.
     * This update can only happen on a TWGTask subtask
     * @param jobID         the new job id
     */
    final void setJobID(long jobID) {
        // The job id changes only when the owner is a TWGTask. For any other owner the call does
        // nothing.
        if (task instanceof TWGTask) {
            this.jobID = jobID;
            ((TWGTask)task).setSaveRequired();
            ((TWGTask)task).UpdateShadowVersion();
        }
    }

    /**
     * Returns the subtask data associated with this subtask.
     * This information is an array of raw data bytes whose
     * contents are specific to each TWG task.
     */
    public final byte[] getSubtaskData() {
        return subtaskData;
    }
    /**
     * Sets the subtask data for this subtask
     * @param subtaskData    the new subtask data
     */
    public final void setSubtaskData(byte[] subtaskData) {
        // The array is stored as given, not copied. Later changes made by the caller to its
        // contents are seen here without marking a save.
        this.subtaskData = subtaskData;
        if (task instanceof TWGTask) {
            ((TWGTask)task).setSaveRequired();
            ((TWGTask)task).UpdateShadowVersion();
        }
    }

    /**
     * Returns the menu list for this TWGSubtask. 
     * @return the menu list of this TWGSubtask
     */
    public final TWGTaskMenuList getMenu() {
        return menu;
    }

    /**
     * Each flag change on a subtask owned by a TWGTask marks that task for saving and bumps its
     * shadow version. Changes on a TWGConTask subtask, or before setTask is called, are only kept
     * in memory.
     */
    private final void setFlags(int flag, boolean value) {
        if (value)
            flags |= flag;
        else
            flags &= ~flag;
        if (task instanceof TWGTask) {
            ((TWGTask)task).setSaveRequired();
            ((TWGTask)task).UpdateShadowVersion();
        }
    }

    /**
     * Set the Single-Targeted property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask is single-targeted
     */
    public final void setSingleTargeted(boolean flag) {
        setFlags(SINGLETARGETED, flag);
    }
    /**
     * Set the Multi-Targeted property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask is multi-targeted
     */
    public final void setMultiTargeted(boolean flag) {
        setFlags(MULTITARGETED, flag);
    }
    /**
     * Set the Interactive property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask is interactive
     */
    public final void setInteractive(boolean flag) {
        setFlags(INTERACTIVE, flag);
    }
    /**
     * Set the Server property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask uses a server
     */
    public final void setServer(boolean flag) {
        setFlags(SERVER, flag);
    }
    /**
     * Set the Scheduled property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask can be scheduled
     */
    public final void setScheduled(boolean flag) {
        // The stored bit has the opposite sense. A set SCHEDULE_BYPASS bit means the subtask
        // cannot be scheduled, so a zero flags word leaves every subtask schedulable.
        setFlags(SCHEDULE_BYPASS, !flag);
    }
    /** 
     * Set whether TWGSubtask can create new Category Objects
     * @param flag raised if this TWGSubtask can create new Category Objects
     */ 
    public final void setNewCategoryTask(boolean flag) { 
        setFlags(NEW_CATEGORY , flag); 
    } 
    /**
     * Set the Ignore Clients property for this TWGSubtask. 
     */
    public final void setIgnoreClients() {
        setFlags(CHECK_CLIENTS | START_CLIENTS, false);
    }
    /**
     * Set the check Clients property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask wants to check for clients
     */
    public final void setCheckClients(boolean flag) {
        setFlags(CHECK_CLIENTS, flag);
    }
    /**
     * Set the Start Clients property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask wants to start clients
     */
    public final void setStartClients(boolean flag) {
        setFlags(START_CLIENTS, flag);
    }
    /**
     * Set the Client-Required property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask requires a client(s)
     */
    public final void setClientRequired(boolean flag) {
        setFlags(CLIENT_REQUIRED, flag);
    }
    /**
     * Set the Double-Click property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask supports double-click
     */
    public final void setDoubleClick(boolean flag) {
        setFlags(ACTION_DOUBLECLICK, flag);
    }
    /**
     * Set the Toolbar weight for this TWGSubtask. 
     * @param weight sorting factor for the tool bar; 0 means not on the tool bar
     */
    public final void setToolbarWeight(int weight) {
        // Unlike the flag setters, this does not mark the owning task as needing a save.
        toolbarWeight = weight;
    }
    /**
     * Set the DragDrop property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask can drag/drop
     */
    public final void setDragDrop(boolean flag) {
        setFlags(ACTION_DRAGDROP, flag);
    }
    public final void setDragDropMulti(boolean flag) {
        setFlags(ACTION_DRAGDROPMULTI, flag);
    }
    /**
     * Set the MainMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the main menu
     */
    public final void setMainMenu(boolean flag) {
        setFlags(MENU_MAINMENU, flag);
    }
    /**
     * Set the ToolbarMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the toolbar menu
     */
    public final void setToolbarMenu(boolean flag) {
        setFlags(MENU_TOOLBAR, flag);
    }
    /**
     * Set the TaskIconMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the task icon menu
     */
    public final void setTaskIconMenu(boolean flag) {
        setFlags(MENU_TASKICON, flag);
    }
    /**
     * Set the TaskPaneMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the task pane menu
     */
    public final void setTaskPaneMenu(boolean flag) {
        setFlags(MENU_TASKPANE, flag);
    }
    /**
     * Set the ObjectIconMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the object icon menu
     */
    public final void setObjectIconMenu(boolean flag) {
        setFlags(MENU_OBJECTICON, flag);
    }
    /**
     * Set the ObjectPaneMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the object pane menu
     */
    public final void setObjectPaneMenu(boolean flag) {
        setFlags(MENU_OBJECTPANE, flag);
    }
    /**
     * Set the FilterIconMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the filter icon menu
     */
    public final void setFilterIconMenu(boolean flag) {
        setFlags(MENU_FILTERICON, flag);
    }
    /**
     * Set the FilterPaneMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the filter pane menu
     */
    public final void setFilterPaneMenu(boolean flag) {
        setFlags(MENU_FILTERPANE, flag);
    }
    /** 
     * Set the GroupCategoryIconMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the group category icon menu 
     */ 
    public final void setGroupCategoryIconMenu(boolean flag) { 
        setFlags(MENU_GCATEGORYICON, flag); 
    } 
    /** 
     * Set the TaskCategoryIconMenu property for this TWGSubtask. 
     * @param flag raised if this TWGSubtask appears in the task category icon menu 
     */ 
    public final void setTaskCategoryIconMenu(boolean flag) { 
        setFlags(MENU_TCATEGORYICON, flag); 
    } 


    /**
     * Determine if this TWGSubtask is single-targeted. 
     * @return boolean indicating if this TWGSubtask is single-targeted
     */
    public final boolean isSingleTargeted() {
        return (flags & SINGLETARGETED) != 0;
    }
    /**
     * Determine if this TWGSubtask is multi-targeted. 
     * @return boolean indicating if this TWGSubtask is multi-targeted
     */
    public final boolean isMultiTargeted() {
        return (flags & MULTITARGETED) != 0;
    }
    /**
     * Determine if this TWGSubtask is targeted. 
     * @return boolean indicating if this TWGSubtask is (single or multi) targeted
     */
    public final boolean isTargeted() {
        return (isSingleTargeted() || isMultiTargeted());
    }
    /**
     * Determine if this TWGSubtask is interactive. 
     * @return boolean indicating if this TWGSubtask is interactive
     */
    public final boolean isInteractive() {
        return (flags & INTERACTIVE) != 0;
    }
    /**
     * Determine if this TWGSubtask uses a server 
     * @return boolean indicating if this TWGSubtask uses a server
     */
    public final boolean hasServer() {
        return (flags & SERVER) != 0;
    }
    /**
     * Determine if this TWGSubtask can be scheduled. 
     * @return boolean indicating if this TWGSubtask can be scheduled
     */
    public final boolean isScheduled() {
        // The test is for the bypass bit being absent. A subtask made by the empty constructor,
        // with flags 0, therefore reports true.
        return (flags & SCHEDULE_BYPASS) == 0;
    }
    /** 
     * Determine if TWGSubtask can create new Category Objects. 
     * @return boolean indicating if TASK can create new Category Objects. 
     */ 
    public final boolean isNewCategoryTask() { 
        return (flags & NEW_CATEGORY) != 0; 
    } 
    /**
     * Determine if this TWGSubtask wants to check for clients. 
     * @return boolean indicating if this TWGSubtask wants to check for clients
     */
    public final boolean isCheckClients() {
        return (flags & CHECK_CLIENTS) != 0;
    }
    /**
     * Determine if this TWGSubtask wants to start clients. 
     * @return boolean indicating if this TWGSubtask needs to start clients
     */
    public final boolean isStartClients() {
        return (flags & START_CLIENTS) != 0;
    }
    /**
     * Determine if this TWGSubtask requires a client(s).
     * @return boolean indicating if this TWGSubtask requires a client(s)
     */
    public final boolean isClientRequired() {
        return (flags & CLIENT_REQUIRED) != 0;
    }
    /**
     * Determine if this TWGSubtask supports double-click. 
     * @return boolean indicating if this TWGSubtask supports double-click
     */
    public final boolean isDoubleClick() {
        return (flags & ACTION_DOUBLECLICK) != 0;
    }
    /**
     * Determine if this TWGSubtask appear on the Toolbar. 
     * @return boolean indicating if this TWGSubtask appear on the Toolbar
     */
    public final boolean isToolbar() {
        return toolbarWeight != 0;
    }
    /**
     * Return the Toolbar weight for this TWGSubtask. 
     * @return integer value to sort subtask with respect to other subtask for possible toolbars
     */
    public final int getToolbarWeight() {
        return toolbarWeight;
    }
    /**
     * Determine if this TWGSubtask can drag/drop. 
     * @return boolean indicating if this TWGSubtask can drag/drop
     */
    public final boolean isDragDrop() {
        // The test uses the whole 0x300 mask, so this is true for single and multi drag-drop
        // alike.
        return (flags & ACTION_DRAGDROPMULTI) != 0;
    }
    public final boolean isDragDropSingle() {
        // Single drag-drop means only the 0x100 bit is set within the 0x300 mask. Because
        // ACTION_DRAGDROPMULTI includes that bit, a multi subtask is never reported as single.
        return (flags & ACTION_DRAGDROPMULTI) == ACTION_DRAGDROP;
    }
    public final boolean isDragDropMulti() {
        return (flags & ACTION_DRAGDROPMULTI) == ACTION_DRAGDROPMULTI;
    }
    /**
     * Determine if this TWGSubtask appears in the main menu. 
     * @return boolean indicating if this TWGSubtask appears in the main menu
     */
    public final boolean isMainMenu() {
        return (flags & MENU_MAINMENU) != 0;
    }
    /**
     * Determine if this TWGSubtask appears in the toolbar menu. 
     * @return boolean indicating if this TWGSubtask appears in the toolbar menu
     */
    public final boolean isToolbarMenu() {
        return (flags & MENU_TOOLBAR) != 0;
    }
    /**
     * Determine if this TWGSubtask appears in the task icon menu. 
     * @return boolean indicating if this TWGSubtask appears in the task icon menu
     */
    public final boolean isTaskIconMenu() {
        return (flags & MENU_TASKICON) != 0;
    }
    /**
     * Determine if this TWGSubtask appears in the task pane menu. 
     * @return boolean indicating if this TWGSubtask appears in the task pane menu
     */
    public final boolean isTaskPaneMenu() {
        return (flags & MENU_TASKPANE) != 0;
    }
    /**
     * Determine if this TWGSubtask appears in the object icon menu. 
     * @return boolean indicating if this TWGSubtask appears in the object icon menu
     */
    public final boolean isObjectIconMenu() {
        return (flags & MENU_OBJECTICON) != 0;
    }
    /**
     * Determine if this TWGSubtask appears in the object pane menu. 
     * @return boolean indicating if this TWGSubtask appears in the object pane menu
     */
    public final boolean isObjectPaneMenu() {
        return (flags & MENU_OBJECTPANE) != 0;
    }
    /**
     * Determine if this TWGSubtask appears in the filter icon menu. 
     * @return boolean indicating if this TWGSubtask appears in the filter icon menu
     */
    public final boolean isFilterIconMenu() {
        return (flags & MENU_FILTERICON) != 0;
    }
    /**
     * Determine if this TWGSubtask appears in the filter pane menu. 
     * @return boolean indicating if this TWGSubtask appears in the filter pane menu
     */
    public final boolean isFilterPaneMenu() {
        return (flags & MENU_FILTERPANE) != 0;
    }
    /** 
     * Determine if this TWGSubtask appears in the group category icon menu. 
     * @return boolean indicating if this TWGSubtask appears in the group category icon menu 
     */ 
    public final boolean isGroupCategoryIconMenu() { 
        return (flags & MENU_GCATEGORYICON) != 0; 
    } 
    /** 
     * Determine if this TWGSubtask appears in the task category icon menu. 
     * @return boolean indicating if this TWGSubtask appears in the task category icon menu 
     */ 
    public final boolean isTaskCategoryIconMenu() { 
        return (flags & MENU_TCATEGORYICON) != 0; 
    } 

    
    /**
     * Sets the privileges UserLogon must have in order to run the task.
     * @param privNames the privileges must be in privilege order
     * @param reset     raised to clear the current privileges first
     */
    public void setPrivileges( String [] privNames, boolean reset ) {
        if ( reset ) {
            privileges.reset();
        }
        if ( privNames != null ) {
            privileges.InsertArray(privNames, 0, privNames.length);
        }
        if (task instanceof TWGTask) {
            ((TWGTask)task).setSaveRequired();
            ((TWGTask)task).UpdateShadowVersion();
        }
    }


    /**
     * Returns the privileges names for this task.
     * @return the names of the privileges required to run the task.
     */
    public final String [] getPrivileges() {
        return privileges.GetValues();
    }

    /* check if UserLogon has all required privileges                               */
    /* if so return true, otherwise false                                           */
    /* checkSet must be in privilege order for the comparison to work properly      */
    public boolean checkPrivileges( StringValueSet checkSet ) {
        // No required privileges means any logon passes, even with a null checkSet.
        if ( privileges.Length() == 0 ) {
            return true;
        }
        // The check passes when every required privilege is in checkSet, meaning nothing is left
        // after subtracting checkSet.
        return StringValueSet.Difference(privileges, checkSet).Length() == 0;
    }
    
    /**
     * Updates the subtask's information with the new information
     * @param newSubtask    the subtask containing the new information
     */
    final void update(TWGSubtask newSubtask) {
        // Schedulability is taken here as "not interactive", not from the bypass bit. It is
        // captured before the flags are overwritten.
        boolean    wasSchedulable = !isInteractive();
        menu = newSubtask.menu;
        flags         = newSubtask.flags;
        toolbarWeight = newSubtask.toolbarWeight;
        // The privilege set object is shared with newSubtask, not copied. Later changes through
        // either subtask affect both.
        privileges    = newSubtask.privileges;
        // if was scheduled and now is not, delete the job if one exists
        if (wasSchedulable && (isInteractive() || !isScheduled())) {
            TWGJob.delete(this);
            jobID = 0;
        }
    }
    
    /**
     * Get the name of this subtask.
     * 
     * @return          the key of the innermost menu entry, or null if there is none
     */
    public final String getName() {
        String name = null;
        if (menu != null) {
            // The name is the key of the innermost nested menu entry. For a count of 3, it is the
            // key at index 2.
            int last = menu.getNestedCount();
            if (last > 0) {
                name = menu.getKeyAt(last-1);
            }
        }
        return name;
    }

    
    /**
     * Check if client required and at least one exists for this Managed Resource.
     * 
     * @param cmo    the ConnectedManagedObject
     * @return          true if a client is not required or at least one client exists
     */
    public final boolean isManagedObjectSupported(TWGConManagedObject cmo) {
        if (isClientRequired())
            return getConTask().getClientTaskCount(cmo) != 0;
        return true;
    }
    
    
    /**
     * Check if client required and at least one exists for this Managed Resource.
     * 
     * @param mo    the ManagedObject
     * @return          true if a client is not required or at least one client exists
     */
    public final boolean isManagedObjectSupported(TWGManagedObject mo) {
        if (isClientRequired())
            return getTask().getClientTaskCount(mo) != 0;
        return true;
    }
    
    
}
