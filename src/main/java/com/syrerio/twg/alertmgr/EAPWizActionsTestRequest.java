/*
 * Carries a wizard's action test to the event manager and builds the actions to test from it. The
 * constructor keeps the parameter vector, user id and current locale; the tester then sets the
 * localized messages that become action names. createActions turns each non-null slot of the
 * vector into an action: it finds the parent action handle whose hidden id equals the handler's
 * class name, fetches that stored action and, unless the handle has a parent key, copies it into
 * an unsaved child filled from the parameters. Built actions go into twgActions and their keys
 * into keys.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStoreException;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class EAPWizActionsTestRequest implements Serializable {

    /**
     * Localized action names set by the tester; the three action builders read them, so the
     * setters must run before createActions.
     */
    String wizardSendAlphanumericPageTo=null;
    String wizardSendEmailTo=null;
    String wizardStartProgram=null;

    Locale locale=null;
    long userid=0;

    TWGAction emailAction=null;
    TWGAction pagerAction=null;
    TWGAction programAction=null;
    /**
     * Wizard input in the tester's layout: email, pager and program parameter arrays, then the
     * program type.
     */
    Vector actions=null;
    /**
     * Filled only by createActions, in email, pager, program order, skipping absent slots.
     */
    Vector twgActions= new Vector();

    /**
     * Keys of the email, pager and program actions; -1 stays in each slot createActions did not
     * fill, and an unsaved child contributes key 0.
     */
    long keys []={-1,-1,-1};
    String actionNames []=new String[3];

    public EAPWizActionsTestRequest(Vector actions,long userID){
        locale = TWGEventGUIServiceNode.getLocale();
        userid=userID;
        this.actions=actions;
    }

    public void createActions(){

        if(actions.get(0) !=null){
            emailAction=getEmailAction((String[])actions.get(0));
            keys[0]=emailAction.getKey();
            twgActions.add(emailAction);
        }
        if(actions.get(1) !=null){
            pagerAction=getPagerAction((String[])actions.get(1));
            keys[1]=pagerAction.getKey();
            twgActions.add(pagerAction);
        }
        if(actions.get(2) !=null){
            programAction=getProgramAction((String[])actions.get(2),(String)actions.get(3));
            keys[2]=programAction.getKey();
            twgActions.add(programAction);
        }
    }

    /**
     * Loads the SMTP handler class by name; a missing class or a failed instantiation returns
     * null. With start 0 every parameter is copied as a text parameter.
     */
    public TWGAction getEmailAction(String parms[]){
        if (parms == null)
            return(null);

        TWGAction action;
        TWGEventHandler handler;
        TWGActionHandle handle;
        String an = wizardSendEmailTo;
        int start = 0;   // 0 for Email Action

        try   {
            handler =
        (TWGEventHandler)Class.forName ("com.syrerio.twg.itech.TWGSMTPActionHandler").newInstance();
            handle = createActionHandle(an, handler);
                    action = createAction(handle, parms, handler, start);
                action.enableLogging();
                action.enableTesting();
                return(action);

        }catch (ClassNotFoundException cnfe)   {
                return(null);
        }catch (InstantiationException ie)   {
                return(null);
        }catch (IllegalAccessException iaae)   {
                return(null);
        }

    }


    /**
     * Parameter 0 is the one-based dropdown choice and the rest are text: start 1 skips it in
     * createAction, then it is set separately, so '3' selects index 2. A handle with a parent key
     * returns the stored action unchanged.
     */
    public TWGAction getPagerAction(String parms[]){
        if (parms == null)
            return(null);

        TWGAction action;
        TWGEventHandler handler;
        TWGActionHandle handle;
        String an = wizardSendAlphanumericPageTo;
        handler = new AlphaNumericPager();
        handle = createActionHandle(an, handler);
        action = createAction(handle, parms, handler, 1);  // 1 for Pager action

    if (handle.getParentKey() != 0) {
            return(action);
    }

        int comIndex = 0;   // Dropdown selection is first

        TWGActionInfo info = getInfo(handler);
        TWGActionParmDropDown dd = (TWGActionParmDropDown) info.getParm(comIndex);

        int n = Integer.parseInt(parms[comIndex]);
        dd.setSelected(n - 1);

        action.setParm(comIndex, dd);
        action.enableLogging();
        action.enableTesting();
        return(action);
    }

    /**
     * The program type picks the handler: the server type runs a local command, the event-system
     * type a native remote command, and anything else a remote command. Testing is turned on for
     * all but the event-system type.
     */
    public TWGAction getProgramAction(String parms[],String programType){
        if (parms == null)
            return(null);

        TWGAction action;
        TWGEventHandler handler;
        TWGActionHandle handle;
        String an = wizardStartProgram;

        if (programType.equals(EAPWizConstants.PROG_ON_DIRECTOR_SERVER)) {
            handler = new LocalCommand();
        }
        else if (programType.equals(EAPWizConstants.PROG_ON_EVENT_SYSTEM)) {
            handler = new NativeMpmRemoteCmd();
        }
        else {
            handler = new RemoteCommand();
        }

        handle = createActionHandle(an, handler);
            action = createAction(handle, parms,handler, 0);

        if (!programType.equals(EAPWizConstants.PROG_ON_EVENT_SYSTEM)) {
                action.enableTesting();
        }
        action.enableLogging();
        return(action);
    }


    /**
     * Returns the stored action when the handle is a child. Otherwise it builds an unsaved child
     * of the parent action, filled from parms. A store error is rethrown as an unchecked exception.
     */
    private TWGAction createAction(TWGActionHandle handle,String parms[],TWGEventHandler handler,int start)
  {
      TWGAction action;
      try
      {
      // Fetched for the request's locale and user id.
      action = TWGActionManager.getAction(handle.getKey(),
                                    locale,
                                    userid);

        if (handle.getParentKey() != 0)
        {
      return(action);
        }

      action = makeChildAction(action);
            TWGActionInfo info = getInfo(handler);

        // Parameters from start onward map one to one onto the handler's text parameters; with
        // three parameters and start 1, indices 1 and 2 are set.
        for (int i = start; i < parms.length; i++)
            {
                    TWGActionParmText p = (TWGActionParmText) info.getParm(i);
                    p.setValue(parms[i]);
                    action.setParm(i, p);
            }
      // The name comes from the handle, which createActionHandle set to the wizard message.
      action.setName(handle.getName());

      return(action);
    }
      catch (DataStoreException dse)
      {
    throw new RuntimeException(dse);
      }

    }


    /**
     * Looks up the parent handle for the handler's class and renames it to the given wizard
     * message before returning it.
     */
    private TWGActionHandle createActionHandle(String name,TWGEventHandler handler)
  {
      TWGActionHandle ph = getActionHandleFor(handler.getClass().getName());
      ph.setName(name);
    getActionHandleFor(name, ph.getKey());

      return(ph);
    }


    private static final TWGActionInfo getInfo(TWGEventHandler handler)
  {
      TWGActionInfo info = new TWGActionInfo();
      handler.GetInfo(info);
      return(info);
    }


    /**
     * The copy gets key 0 and points at the parent through its parent key; it takes the parent's
     * icon and hidden id and this machine's default locale and time zone. Its blank name is
     * replaced later by createAction.
     */
    private static final TWGAction makeChildAction(TWGAction parent)
  {
      TWGAction child = new TWGAction(parent);
      child.setKey(0);
      child.setParentKey(parent.getKey());
      child.setIconName(parent.getIconName());
      child.setName("");
      child.setTargetLocale(Locale.getDefault());
      child.setTargetTimeZoneID(TimeZone.getDefault().getID());

      child.setHiddenId(parent.getHiddenId());
      return(child);
    }

    private Vector getParentActionHandles()
  {
      // 1 selects the parent action handles
      return(TWGActionManager.getActionHandles(1, locale));
    }


    /**
     * Returns the first child handle under parentKey whose name matches ignoring case, or null
     * when none matches or no list is returned.
     */
    private TWGActionHandle getActionHandleFor(String name,
           long parentKey)
  {
      Vector handles = getChildActionHandles();

      if (handles == null)   {
      return null;
      }

      for (int i = 0; i < handles.size(); i++)   {
      TWGActionHandle actionHandle =
          (TWGActionHandle)handles.elementAt(i);

    if (parentKey == actionHandle.getParentKey() &&
        name.equalsIgnoreCase(actionHandle.getName()))   {
      return(actionHandle);
    }
      }

      return(null);
    }


    /**
     * Scans the parent handles for one whose hidden id equals the class name; each handle is
     * printed when debug tracing is on, and a miss is logged and yields null.
     */
    private TWGActionHandle getActionHandleFor(String className)
  {
      Vector handles = getParentActionHandles();

      if (handles == null)   {
      return null;
      }

      for (int i = 0; i < handles.size(); i++)   {
        TWGActionHandle actionHandle = (TWGActionHandle)handles.elementAt(i);

    if (TWGRas.isDebugEnabledH (128)) {
      System.out.println("getAction Handle: ");
      actionHandle.print();
    }

  if (actionHandle.getHiddenId().equals(className)) {
      return(actionHandle);
    }
      }

  TWGRas.debug (128,
    "No action found for className " +
    className + "from a list of size: " +
    handles.size());
  return(null);
    }


    private Vector getChildActionHandles()
  {
      // 2 selects the child action handles
      return(TWGActionManager.getActionHandles(2, locale));
    }

    public Locale getLocale() {
        return locale;
    }
    public void setWizardSendAlphanumericPageTo(String instring){
        wizardSendAlphanumericPageTo=instring;
    }
    public void setWizardSendEmailTo(String instring){
        wizardSendEmailTo=instring;
    }
    public void setWizardStartProgram(String instring){
        wizardStartProgram=instring;
    }

    public void setActionNames(String [] strings){
        actionNames=strings;
    }

    /**
     * Stays empty until createActions runs.
     */
    public Vector getActions(){
        return twgActions;
    }
}
