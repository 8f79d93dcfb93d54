package com.syrerio.twg.console;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

/** Encapsulates common data about authorities.
*/
public abstract class TWGAuthorityInfo 
{
	/** Whether the contained data has been initialized.
	*/
	public boolean initialized = false;
	
	/** The OID of the object that this TWGAuthorityInfo object
	*   describes.
	*/
	
	public long objectID = 0L;
	
	
	public boolean superUser;
	public boolean onlyReadGroups;
	
	
	public boolean limitGroups;
	public boolean limitTasks;
	public LongValueSet groupList = new LongValueSet();
	public LongValueSet taskList = new LongValueSet();
	public StringValueSet privList = new StringValueSet();  

	/** Return true IFF this object is from a template.
	*/
	public boolean isTemplate() { return false;}
	
	/** Update the object with information from the server.
	*/
	protected abstract boolean updateInfo(boolean keepAlive);

	/**
	 * Debug text of all fields; the value sets print through their own toString.
	 */
	public String toString() 
	{
		StringBuffer buf = new StringBuffer();
		
		
		buf.append(" objID=").append(objectID);
		buf.append(" superUser=").append(superUser);
		buf.append(" ReadOnlyGroups=").append(onlyReadGroups);
		buf.append(" LimitGroups=").append(limitGroups);
		buf.append(" LimitTasks=").append(limitTasks);
		buf.append(" GroupList=").append(groupList);
		buf.append(" TaskList=").append(taskList);
		buf.append(" Privileges=").append(privList);
		
		return buf.toString();
	} 
	
}
