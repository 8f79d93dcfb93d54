package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.Vect;

/**
* This static class is used to provide a notification mechanism for listeners
* of inventory update operations.
*/
public class TWGInventoryUpdate
{
   /**
   * Register an inventory update listener
   @param listener	Listener we want to register
   */
	public static void RegisterListener(TWGInventoryUpdateListener listener)
	{
		listeners.addElement(listener);
	}

   /**
   * Unregister an inventory update listener
   @param listener	Listener we want to unregister
   */
	public static void UnregisterListener(TWGInventoryUpdateListener listener)
	{
		listeners.removeElement(listener);
	}
	
	/**
    * Notify all our listeners that an inventory update occured.
    @param	obj_ids		list of identifiers for managed objects that changed.
    @param	tables		list of classes that changed.
	*/

	public static void notifyListeners(IntValueSet obj_ids, String[] tables)
	{
		// The size is read once, so listeners registered during the loop are not called this time.
		// If the list shrinks during the walk, the index can run past the end; the catch then ends
		// the loop and the remaining listeners are skipped.
		int size = listeners.size();
		TWGInventoryUpdateListener listen;
		try
		{		    
		    for (int i=0; i<size; i++)
		    {
			    listen = (TWGInventoryUpdateListener) listeners.elementAt(i);
			    if (listen != null)
				    listen.inventoryUpdated(obj_ids, tables);
		    }
		}
		catch (ArrayIndexOutOfBoundsException aioob)
		{ }
	}


	private static Vect listeners = new Vect();
}
