/*
 * Plain record of one file's metadata, read field by field by FileAttributesDialog; mode -1 means
 * no permission bits given.
 */
package com.syrerio.twg.filetransfer;

public class FileAttrs {

	public long size = 0;

	public long flags = 0;

	public int hours = 0;

	public int minutes = 0;

	public int seconds = 0;

	public int hundredths = 0;

	public int day = 0;

	public int month = 0;

	public int year = 0;

	public short timezone = 0;

	public int weekday = 0;

	public int mode = -1;

	public boolean link = false;

	public String linkName = null;

}
