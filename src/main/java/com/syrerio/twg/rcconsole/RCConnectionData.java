/*
 * Holds one console connection's id, user and mode, and keeps a Vector of them current: a new
 * report replaces any earlier record with that id, and a terminate mode just removes it.
 */
package com.syrerio.twg.rcconsole;

import java.util.Vector;

class RCConnectionData
	{
		private int console_id;
		private String console_user;
		private int console_mode;
	
		public RCConnectionData (int id, String user, int mode)
		{
			console_id = id;
			console_user = user;
			console_mode = mode;
		}
	
		public synchronized int getId()
		{
			return console_id;
		}
	
		public synchronized String getUser()
		{
			return console_user;
		}
	
		public synchronized int getMode()
		{
			return console_mode;
		}
	
		public static void updateConsoleList(int id, String user, int mode, Vector list)
		{
			// Check for prior connection of possible relogon from console
		
			for (int i=0 ; i<list.size() ; i++) {
				RCConnectionData data = (RCConnectionData)list.elementAt(i);
				if (data.getId() == id) {
					list.removeElementAt(i);
					// Setting i to the size ends the loop after the first match, so at most one
					// earlier record per id is removed.
					i = list.size();
				}
			}
		
			// mode 6 means the console is no longer connected
			if (mode != RCConsole.RC_CONSOLE_TERMINATE) {
				RCConnectionData data = new RCConnectionData(id, user, mode);
				list.addElement(data);
			}
		}
	}
