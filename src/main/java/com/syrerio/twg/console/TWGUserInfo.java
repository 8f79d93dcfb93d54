package com.syrerio.twg.console;

import com.syrerio.twg.engine.InitTWGUserCmd;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.engine.UpdateNonNativeAccountPasswordCmd;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;

/**
 * Editable copy of a user's account settings that can be written back to the user object with
 * updateInfo.
 */
public class TWGUserInfo extends TWGAuthorityInfo
{
	public static final String DEFAULT_PASSWORD_FIELD = "$$PASSWORD$$";
	
	public TWGUserInfo( String uid )
	{
		this.userID = uid;
		
		nativeUser = true; //assume this user is native to TWG until determined otherwise
		
		initialized = false;
		userFullName = null;
		userDescription = null;
		objectID = 0;
	}
	/** constructor for creating a user info object from a TWGConUser
	 *  @param userObj   the user to get information from
	 *  @param template true if this info is for a new user template
	 */
	public TWGUserInfo( TWGConUser userObj, boolean template )
	{
		//a non-template info built from the default user gets no user ID and no object ID
		if( ( !template && userObj.getName().equals("$$DEFAULT$$" ) ) )
		{
			userID = "";
			objectID = 0;
		}
		else
		{
			userID = userObj.getName();
			objectID = userObj.ObjectID();
		}
		
		userFullName = userObj.getFullName();
		userDescription = userObj.getDescription();
		
		// Placeholder meaning the password was not changed; updateInfo sends a password only when
		// this value was replaced.
		password = DEFAULT_PASSWORD_FIELD;
		
		emailID = userObj.getEMail();
		
		pagerInfo = userObj.getPager();
		
		onlyReadGroups = userObj.isReadOnlyGroupAccess();
		limitGroups = userObj.isGroupLimited();
		limitTasks = userObj.isTaskLimited();
		groupList = new LongValueSet( userObj.getGroupAccessList() );
		taskList = new LongValueSet( userObj.getTaskAccessList() );
		privList = new StringValueSet( userObj.getPrivs() );
		
		initialized = true;
	}
	public boolean isNewUser()
	{
		// An object ID of zero marks a user with no shadow yet, as in both constructors for the
		// unsaved case.
		return objectID == 0;
	}
	public boolean isNativeUser()
	{
		return nativeUser;
	}
	public boolean isTemplate()
	{
		// Throws NullPointerException if userID is null.
		return userID.equals("$$DEFAULT$$");
	}
	public void setAsNative( boolean nuser )
	{
		nativeUser = nuser;
	}
	/** updates the user object to reflect the information in this TWGUserInfo object.
	 *   if objectID==0, then the update information is for a new user, othewise, the information existing
	 *   on the user object is verified against the information in this TWGUserInfo object
	 *    @param editRequest  true if a new user shadow may be created
	 *    @return false if the user object is invalid or could not be created, true otherwise
	 */
	protected boolean updateInfo( boolean editRequest )
	{
		// Stays null for a new user, so the comparisons below rely on isNewUser() to send every
		// attribute.
		TWGConUser ivUserObj = null;
		
		if( TWGRas.isTraceCONSOLE )
			TWGRas.debug( 1L, "TWGUserInfo.updateInfo Info " + this.toString() );
		
		long uid = objectID;
		if( uid != 0 )
		{
			//do some sanity checking
			TWGConObject conObj = TWGConObject.FindObject( uid );
			// Also false when no object with this ID exists, since instanceof fails on null.
			if( !( conObj instanceof TWGConUser ) )
				return false;
			ivUserObj = (TWGConUser) conObj;
		}
		// isNewUser() is true here exactly when uid is zero, because uid was copied from objectID.
		if( (uid == 0) || isNewUser() )
		{
			if( !editRequest )
				return false;
			
			//we have a new user, so create the TWG ShadowUserEntry in the daemon
			InitTWGUserCmd usrCmd = new InitTWGUserCmd( userID );
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGUserInfo.updateInfo Create new user shadow" );
			try {
				// Synchronous send, because the new OID is needed below; on an exception the
				// return code decides whether to continue.
				TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(usrCmd);
			}
			catch( ServiceNodeException snx ) {
				TWGRas.error( 1L, "InitTWGUserCmd error", snx );
			}
			catch( InterruptedException ix ) {
				TWGRas.error( 1L, "InitTWGUserCmd error", ix );
			}
			if( usrCmd.ReturnCode() != 0 )
			{
				//error - could not create a TWG user shadow.
				TWGRas.error( 1L, "InitTWGUserCmd error: rc=" + usrCmd.ReturnCode() );
				return false;
			}
			
			//set the new user OID
			uid = usrCmd.getNewOID();
		}
		
		//compare the existing information
		//   with what is in the TWGUserInfo object
		ArrayList attrs = new ArrayList();
		ArrayList values = new ArrayList();

		//superuser privs are not assigned to a newly created user shadow
		if( !isNewUser() && (uid != 0) )
		{
			attrs.add("User.issuperuser");
			values.add(new TWGBoolean(superUser));
		}
		// The comparisons call equals on the stored values, so a null full name, description,
		// email or pager on the user object throws.
		if( isNewUser() || 
			( (ivUserObj != null) && !ivUserObj.getFullName().equals( userFullName ) ) )
		{
			attrs.add("User.fullName");
			values.add( new TWGString( userFullName ) ) ;
		}
		if( isNewUser() || 
			( (ivUserObj != null) && !ivUserObj.getDescription().equals( userDescription ) ) )
		{
			attrs.add("User.description");
			values.add( new TWGString( userDescription ) ) ;
		}
		if( isNewUser() || 
			( (ivUserObj != null) && !ivUserObj.getEMail().equals( emailID ) ) )
		{
			attrs.add("User.email");
			values.add( new TWGString( emailID ) ) ;
		}
		if( isNewUser() || 
			( (ivUserObj != null) && !ivUserObj.getPager().equals( pagerInfo ) ) )
		{
			attrs.add("User.pager");
			values.add( new TWGString( pagerInfo ) ) ;
		}
		if( isNewUser() || 
			( (ivUserObj != null) && (
					( ivUserObj.isReadOnlyGroupAccess() != onlyReadGroups ) ||
					( ivUserObj.isGroupLimited() != limitGroups ) ||
					( ivUserObj.isTaskLimited() != limitTasks ) ) ) )
		{
			attrs.add("User.accessflags");
			// Bit 1 limits groups, bit 2 limits tasks, bit 4 gives read-only group access; for
			// example, limited groups with read-only access gives 5.
			int accessFlags = 0;
			if( onlyReadGroups )
				accessFlags |= 4;
			if( limitGroups )
				accessFlags |= 1;
			if( limitTasks )
				accessFlags |= 2;
			values.add(new TWGInteger( accessFlags ) );
		}
		if( isNewUser() || 
			( (ivUserObj != null) && !ivUserObj.getGroupAccessList().equals( groupList ) ) )
		{
			attrs.add("User.filteraccesslist");
			values.add( new TWGLongArray( groupList.GetValues() ) );
		}
		if( isNewUser() || 
			( (ivUserObj != null) && !ivUserObj.getTaskAccessList().equals( taskList ) ) )
		{
			attrs.add("User.taskaccesslist");
			values.add( new TWGLongArray( taskList.GetValues() ) );
		}
		if( isNewUser() ||
			( (ivUserObj !=null ) && !ivUserObj.getPrivs().equals(privList) ) )
		{
			attrs.add("User.privset");
			values.add( new TWGStringArray( privList.GetValues() ) );
		}
		//do the update of the TWG user info
		if( attrs.size() > 0 )
		{
			//we have data to be sent
			String[] aids = new String[attrs.size()];
			DataValue[] vals = new DataValue[attrs.size()];
			aids = (String[]) attrs.toArray(aids);
			vals = (DataValue[]) values.toArray(vals);

			TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(uid, aids, vals);
			if( TWGRas.isTraceCONSOLE )
				TWGRas.debug( 1L, "TWGUserEditWindow.update user account info" );
			
			try {
				TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
			}
			catch( ServiceNodeException snx ) {
				TWGRas.error( 1L, "TWGUserEditWindow.TWGSetAttributeCommand error", snx );
			}
			catch( InterruptedException ix ) {
				TWGRas.error( 1L, "TWGUserEditWindow.TWGSetAttributeCommand error", ix );
			}
		}
		
		//update the non-native account password as needed
		if( !isNativeUser() )
		{
			if( !password.equals( TWGUserInfo.DEFAULT_PASSWORD_FIELD ) )
			{
				//non-native user. 
				UpdateNonNativeAccountPasswordCmd pwdCmd = new UpdateNonNativeAccountPasswordCmd(userID,null,password);
				try {
					TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(pwdCmd);
				}
				catch( ServiceNodeException snx ) {
					TWGRas.error( 1L, "TWGUserEditWindow.UpdateNonNativeAccountPasswordCmd error", snx );
				}
				catch( InterruptedException ix ) {
					TWGRas.error( 1L, "TWGUserEditWindow.UpdateNonNativeAccountPasswordCmd error", ix );
				}
			}
		}
		
		return true;
	}
	public String userID;
	public String userFullName;
	public String userDescription;
	public String password;
	public String emailID;
	public String pagerInfo;
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append( this.getClass().getName() );
		buf.append( " userID=" ).append( userID );
		buf.append( " Fullname=" ).append( userFullName );
		buf.append( " Description=" ).append( userDescription );
		// the password itself is never written out
		buf.append( " Pwd=" ).append( password == null ? null : "********" );
		buf.append( " email=" ).append( emailID );
		buf.append( " pager=" ).append( pagerInfo );
		buf.append( " NewUser=" ).append( isNewUser() );
		buf.append( " Native=" ).append( isNativeUser() );
		buf.append( super.toString() );
		
		return buf.toString();
	}
	private boolean nativeUser = false;
}
