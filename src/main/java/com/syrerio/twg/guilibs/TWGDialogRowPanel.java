/*
 * A row panel that copies its colors and font from JMenu through a TWGImitator, and re-applies
 * them on every UI refresh.
 */
package com.syrerio.twg.guilibs;

public class TWGDialogRowPanel extends RowPanel
{
	private TWGImitator imitator = null;
	
	private void setClassToImitate(Class classToImitate)
	{
		imitator = new TWGImitator(classToImitate, this);
	}
	
    public void updateUI()
    {
    	super.updateUI();
    	// The null check covers the updateUI call made by the superclass constructor before an
    	// imitator exists.
    	if(imitator!=null)imitator.installColorsAndFont();
    }
    
    public TWGDialogRowPanel()
    {
    	// default color imitation - javax.swing.JMenu
    	setClassToImitate(jMenuClass==null?(jMenuClass=loadClass("javax.swing.JMenu")):jMenuClass);
    	// Called again so the imitator, now set, applies the JMenu colors right away.
    	updateUI();
    }
    
    /**
     * Loaded on first construction and reused by later instances.
     */
    static Class jMenuClass;

    static Class loadClass(String className)
    {
        try { try
        { return Class.forName(className); }
        catch (ClassNotFoundException e)
        { throw (NoClassDefFoundError) ( new NoClassDefFoundError()).initCause(e); }
        } catch(Throwable t)
        {
            throw rethrow(t);
        }
    }
    
    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause. The RuntimeException return type exists only so callers can write "throw
     * rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    { throw (T)thrown; }
}
