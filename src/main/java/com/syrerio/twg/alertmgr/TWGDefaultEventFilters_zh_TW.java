/*
 * Supplies traditional Chinese display names for the default event filters as a
 * ListResourceBundle, so ResourceBundle lookup for the zh_TW locale maps each filter key to its
 * label.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * resource bundle containing the default event filter names
 * (traditional Chinese version)
 */

public class TWGDefaultEventFilters_zh_TW extends ListResourceBundle {

  /**
   * Returns the static array itself; ListResourceBundle reads it to build its key lookup.
   */
  public Object[][] getContents() {
    return contents;                                                     
  }                                                                      

  /**
   * Each row is a key/value pair, and the keys match those in the zh_CN bundle.
   */
  private static final Object[][] contents = {
    { "memorykey", "記憶體用途" },
    { "storagefilterkey", "儲存體事件" },
    { "systemofflinekey", "IBM Director 代理站離線" },
    { "envfilterkey", "環境感應器事件" },
    { "cpukey", "CPU 使用率" },
    { "securityfilterkey", "安全性事件" },
    { "hardwarefilterkey", "硬體預測故障警示事件" },
  };
}
