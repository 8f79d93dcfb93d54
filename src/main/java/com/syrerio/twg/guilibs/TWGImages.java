/*
 * Hands out the console's shared images by file name: each public getter names one GIF and passes
 * it to getIcon or getImage, which put IMAGE_DIR in front and ask UFImageLoader. The ImageIcon
 * getters never return null and give an empty icon instead. The four Image getters pass the
 * loader's result on unchanged, null included. The class keeps no state of its own, so its methods
 * may be called in any order.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.uif.core.UFImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The common images of the console: folder icons of trees and the toolbar buttons that many task
 * windows share (refresh, delete, save, print, find ...). A toolbar image has a rollover image
 * (shown while the mouse is over the button) whose name ends in "r". All images are loaded
 * through UFImageLoader from /com/syrerio/twg/guilibs/images/.
 */
public class TWGImages
{
	/**
	 * Every file name below is appended to this prefix, so moving the images needs only this
	 * constant changed.
	 */
	private static final String IMAGE_DIR = "/com/syrerio/twg/guilibs/images/";

	/**
	 * Private so that the class, whose members are all static, is never instantiated.
	 */
	private TWGImages()
	{
	}

	private static Image getImage(String name)
	{
		return UFImageLoader.getImage(IMAGE_DIR + name);
	}

	/**
	 * Wraps the loaded image in a new ImageIcon on each call, so callers never share one icon
	 * object through this method.
	 */
	private static ImageIcon getIcon(String name)
	{
		// A null from the loader becomes an ImageIcon with no image, so a caller can set the
		// result on a button or label without a null check.
		Image image = getImage(name);
		return (image == null) ? new ImageIcon() : new ImageIcon(image);
	}

	public static ImageIcon getFolderClosed16Icon()
	{
		return getIcon("fldrc16.gif");
	}

	public static ImageIcon getFolderClosed32Icon()
	{
		return getIcon("fldrc32.gif");
	}

	public static ImageIcon getFolderOpen16Icon()
	{
		return getIcon("fldro16.gif");
	}

	public static ImageIcon getFolderOpen32Icon()
	{
		return getIcon("fldro32.gif");
	}

	public static ImageIcon getFolderOpening16Icon()
	{
		return getIcon("fldrop16.gif");
	}

	public static ImageIcon getFolderOpening32Icon()
	{
		return getIcon("fldrop32.gif");
	}

	public static ImageIcon getLock16Icon()
	{
		return getIcon("lock16.gif");
	}

	public static ImageIcon getChecked16Icon()
	{
		return getIcon("check16.gif");
	}

	public static ImageIcon getXnot16Icon()
	{
		return getIcon("xnot16.gif");
	}

	/**
	 * Each toolbar image pairs with a rollover file of the same name plus "r", for example
	 * delete24.gif with delete24r.gif; a missing rollover file gives an empty icon, not an error.
	 */
	public static ImageIcon getDeleteToolbar24Icon()
	{
		return getIcon("delete24.gif");
	}

	public static ImageIcon getDeleteToolbarRollover24Icon()
	{
		return getIcon("delete24r.gif");
	}

	public static ImageIcon getFileSaveToolbar24Icon()
	{
		return getIcon("filesave24.gif");
	}

	public static ImageIcon getFileSaveToolbarRollover24Icon()
	{
		return getIcon("filesave24r.gif");
	}

	public static ImageIcon getFileSaveAsToolbar24Icon()
	{
		return getIcon("filesaveas24.gif");
	}

	public static ImageIcon getFileSaveAsToolbarRollover24Icon()
	{
		return getIcon("filesaveas24r.gif");
	}

	public static ImageIcon getFindInPageToolbar24Icon()
	{
		return getIcon("findinpage24.gif");
	}

	public static ImageIcon getFindInPageToolbarRollover24Icon()
	{
		return getIcon("findinpage24r.gif");
	}

	public static ImageIcon getFindNextInPageToolbar24Icon()
	{
		return getIcon("findnext24.gif");
	}

	public static ImageIcon getFindNextInPageToolbarRollover24Icon()
	{
		return getIcon("findnext24r.gif");
	}

	public static ImageIcon getIndexToolbar24Icon()
	{
		return getIcon("index24.gif");
	}

	public static ImageIcon getIndexToolbarRollover24Icon()
	{
		return getIcon("index24r.gif");
	}

	public static ImageIcon getNextToolbar24Icon()
	{
		return getIcon("next24.gif");
	}

	public static ImageIcon getNextToolbarRollover24Icon()
	{
		return getIcon("next24r.gif");
	}

	public static ImageIcon getPreviousToolbar24Icon()
	{
		return getIcon("previous24.gif");
	}

	public static ImageIcon getPreviousToolbarRollover24Icon()
	{
		return getIcon("previous24r.gif");
	}

	public static ImageIcon getPrintToolbar24Icon()
	{
		return getIcon("print24.gif");
	}

	public static ImageIcon getPrintToolbarRollover24Icon()
	{
		return getIcon("print24r.gif");
	}

	public static ImageIcon getRefreshToolbar24Icon()
	{
		return getIcon("refresh24.gif");
	}

	public static ImageIcon getRefreshToolbarRollover24Icon()
	{
		return getIcon("refresh24r.gif");
	}

	public static ImageIcon getSearchToolbar24Icon()
	{
		return getIcon("search24.gif");
	}

	public static ImageIcon getSearchToolbarRollover24Icon()
	{
		return getIcon("search24r.gif");
	}

	/**
	 * Loads the same file as getFileSaveToolbar24Icon, filesave24.gif; these four getters name the
	 * same files as the toolbar save getters above.
	 */
	public static ImageIcon getFileSave24Icon()
	{
		return getIcon("filesave24.gif");
	}

	public static ImageIcon getFileSaveRollover24Icon()
	{
		return getIcon("filesave24r.gif");
	}

	public static ImageIcon getFileSaveAs24Icon()
	{
		return getIcon("filesaveas24.gif");
	}

	public static ImageIcon getFileSaveAsRollover24Icon()
	{
		return getIcon("filesaveas24r.gif");
	}

	/**
	 * Unlike the icon getters, these return the loader's Image as it is, so a caller must handle
	 * null here.
	 */
	public static Image getDeleteToolbar24()
	{
		return getImage("delete24.gif");
	}

	public static Image getDeleteToolbarRollover24()
	{
		return getImage("delete24r.gif");
	}

	public static Image getRefreshToolbar24()
	{
		return getImage("refresh24.gif");
	}

	public static Image getRefreshToolbarRollover24()
	{
		return getImage("refresh24r.gif");
	}

}
