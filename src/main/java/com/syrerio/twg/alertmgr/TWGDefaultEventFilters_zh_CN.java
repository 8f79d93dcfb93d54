/*
 * Supplies simplified Chinese display names for the default event filters as a ListResourceBundle,
 * so ResourceBundle lookup for the zh_CN locale maps each filter key to its label.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * resource bundle containing the default event filter names
 * (simplified Chinese version)
 */

public class TWGDefaultEventFilters_zh_CN extends ListResourceBundle {

  /**
   * Returns the static array itself; ListResourceBundle reads it to build its key lookup.
   */
  public Object[][] getContents() {
    return contents;                                                     
  }                                                                      

  /**
   * Each row is a key/value pair, and the keys match those in the zh_TW bundle.
   */
  private static final Object[][] contents = {
    { "memorykey", "内存使用情况" },
    { "storagefilterkey", "存储器事件" },
    { "systemofflinekey", "IBM Director Agent 脱机" },
    { "envfilterkey", "环境传感器事件" },
    { "cpukey", "CPU 使用率" },
    { "securityfilterkey", "安全性事件" },
    { "hardwarefilterkey", "硬件预测性故障报警事件" },
  };
}
