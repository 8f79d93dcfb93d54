/*
 * Korean labels for the default event filter keys, used by ResourceBundle.getBundle for Korean
 * locales.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGDefaultEventFilters_ko extends ListResourceBundle {

    /**
     * Keys mirror the base bundle, and a missing key would resolve through the parent chain to the
     * base label.
     */
    private static final Object[][] contents =
    {
        {"memorykey", "메모리 사용"},
        {"storagefilterkey", "스토리지 이벤트"},
        {"systemofflinekey", "IBM Director 에이전트 오프라인"},
        {"envfilterkey", "환경 센서 이벤트"},
        {"cpukey", "CPU 활용"},
        {"securityfilterkey", "보안 이벤트"},
        {"hardwarefilterkey", "하드웨어 예상된 오류 경고 이벤트"}
    };

    public Object [][] getContents()
    {
        return contents;
    }
}
