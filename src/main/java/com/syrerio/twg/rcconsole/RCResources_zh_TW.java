/*
 * Supplies the Traditional Chinese (Taiwan) text for the remote control console by returning one
 * fixed key-to-text table from getContents. Java's ResourceBundle lookup picks this class when the
 * zh_TW locale is requested, and it falls back to parent bundles for any key not listed here. The
 * table holds menu and button labels, accessibility names and descriptions, status, error and
 * confirmation messages, image descriptions and extension metadata. Callers fetch each text by its
 * key string, which must match a row exactly.
 */
package com.syrerio.twg.rcconsole;

import java.util.ListResourceBundle;

/**
 *  Traditional Chinese (Taiwan) resources for Remote Control
*/
public class RCResources_zh_TW extends ListResourceBundle {
	/**
	 * @return the translation for Remote Control
	 */
    public Object [][] getContents() { return contents; }

    /**
     * Each row is a key followed by its translated value. ListResourceBundle reads these rows into
     * its lookup map the first time a key is looked up, and it throws NullPointerException on a
     * null key or value. Values holding {0} or {1}, such as RCImagePanelAccessibleDesc and
     * RCConsoleListTableAccessibleDesc, are MessageFormat patterns whose arguments the caller
     * fills in. RCKeyboard1 ends with an opening parenthesis and RCKeyboard2 starts with the
     * closing one, so they go around a keyboard name. Embedded \n breaks a message over two lines.
     */
    private static final Object[][] contents = {

        { "RCFastAccessibleDesc", "按一下「快」以選取此更新頻率。" },
        { "RCKnockTimeout", "螢幕存取權限逾時。" },
        { "RCStopLog", "停止階段作業記載" },
        { "RCConsoleTimeoutSpinnerAccessibleName", "自動逾時配置 (以分鐘為單位)。" },
        { "RCRequestControl", "正在要求控制權..." },
        { "RCSession", "階段作業" },
        { "RCMedium", "中" },
        { "RCMinutes", "分鐘" },
        { "RCMonitor", "監視" },
        { "RCRequestBusy", "另一個主控台目前正在要求控制權。" },
        { "RCPauseAccessibleDesc", "按下「暫停」以暫停記錄。" },
        { "RCStop", "停止" },
        { "RCAltEscAccessibleDesc", "按下 Alt+Esc 以傳送此按鍵組合至遠端遙控階段作業。" },
        { "RCAbout", "關於" },
        { "RCTimeout", "自動逾時" },
        { "RCDefaultStateTitleComboAccessibleName", "啟動階段作業狀態設定。" },
        { "RCConnectError", "無法連接遠端遙控服務。" },
        { "RCDefaultState", "連接到代理站時的預設階段作業狀態" },
        { "RCClientEnded", "遠端遙控階段作業已終止。" },
        { "RCConsolesAccessibleDesc", "按下「主控台清單」以檢視與此系統一起具有遠端階段作業的「主控台」清單。" },
        { "RCFastestAccessibleDesc", "按一下「最快」以選取此更新頻率。" },
        { "RCEdit", "編輯" },
        { "RCConsoleTimeout", "當遠端遙控主控台不作用多久時，終止連線：" },
        { "RCRequestDenied", "要求控制權已遭拒或者目標系統強迫階段作業須變更。" },
        { "RCStartLogAccessibleDesc", "按下「啟動階段作業記載...」以啟動此階段作業的記錄螢幕影像。" },
        { "RCDelete", "刪除" },
        { "RCTransportError", "發生通訊錯誤。" },
        { "RCSuspendAccessibleDesc", "按下「暫停」以呼叫「暫停」控制狀態。" },
        { "RCCtrlEscAccessibleDesc", "按下 Ctrl+Esc 以傳送此按鍵組合至遠端遙控階段作業。" },
        { "RCAltTab", "Alt+Tab" },
        { "RCRefresh", "更新率" },
        { "RCAltTabAccessibleDesc", "按下 Alt+Tab 以傳送此按鍵組合至遠端遙控階段作業。" },
        { "RCCorruptFileError", "日誌檔案已損毀。" },
        { "RCTimeoutExpired", "自動逾時到期。" },
        { "RCStateComboBoxAccessibleName", "階段作業狀態選擇器。" },
        { "RCConsoles", "主控台清單" },
        { "RCFastest", "快速測試" },
        { "RCSlow", "慢" },
        { "RCActiveAccessibleDesc", "按下「作用中」以要求作用中控制。" },
        { "RCSaveSessionMessage", "輸入階段作業日誌檔案的敘述名稱。" },
        { "RCTimeoutAccessibleDesc", "用來配置「自動逾時」設定。" },
        { "image.desc.com.tivoli.twg.rcconsole.images.remwc24.gif", "遠端遙控圖示" },
        { "RCContents", "內容" },
        { "RCKeyboard2", ") 不在此伺服器中。\n將採用預設的 US101 鍵盤資訊。" },
        { "RCKeyboard1", "用戶端鍵盤資訊 (" },
        { "RCDefaultStateTitleAccessibleDesc", "用來配置「啟動階段作業狀態」設定。" },
        { "RCDuplicateError", "已有一個日誌具有該名稱。" },
        { "RCConnect", "連接中..." },
        { "RCPlayAccessibleDesc", "按下「播放」以啟動記錄。" },
        { "RCErrorTitle", "錯誤" },
        { "RCDefaultStateTitle", "啟動階段作業狀態" },
        { "RCLogSessionError", "結束了階段作業記載，因為伺服器上發生磁碟寫入錯誤。\n請確定伺服器具有相當多的可用硬碟空間。" },
        { "RCConsoleTimeoutAccessibleDesc", "勾選此方塊，在遠端遙控主控台不作用時終止連線。" },
        { "RCCtrlAltDelAccessibleDesc", "按下 Ctrl+Alt+Del 以傳送此按鍵組合至遠端遙控階段作業。" },
        { "RCConsoleListTableAccessibleDesc", "顯示與 {1} 一起具有遠端階段作業的所有「{0} 主控台」清單。" },
        { "RCPlay", "播放" },
        { "RCSlowAccessibleDesc", "按一下「慢」以選取此更新頻率。" },
        { "RCPause", "暫停" },
        { "RCClientFailed", "遠端遙控服務無法在目標系統上啟動。" },
        { "RCLogCreationError", "日誌建立錯誤。" },
        { "RCActions", "動作" },
        { "RCCtrlAltDel", "Ctrl+Alt+Del " },
        { "RCMediumAccessibleDesc", "按一下「中」以選取此更新頻率。" },
        { "RCExit", "關閉" },
        { "RCStopLogAccessibleDesc", "按下「停止階段作業記載...」以停止此階段作業的記錄螢幕影像。" },
        { "RCKnockReject", "螢幕存取權限已遭拒。" },
        { "RCTimeoutError", "通訊發生逾時。" },
        { "RCSeconds", "秒" },
        { "RCStartLog", "啟動階段作業記載..." },
        { "RCRequestMessage", "另一個使用者正在要求控制權。要接受此要求嗎？" },
        { "RCImagePanelAccessibleDesc", "從受管理系統顯示桌面的影像：{0}。" },
        { "extension.vendor", "IBM" },
        { "RCFile", "檔案" },
        { "RCSessionPlayerTitle", "遠端遙控階段作業播放程式" },
        { "RCFast", "快" },
        { "RCStopAccessibleDesc", "按下「停止」以停止記錄。" },
        { "RCJavaError", "遠端遙控主控台無法分配所需的 Java 資源。" },
        { "RCConsoleTitle", "遠端遙控" },
        { "RCConsoleTimeoutSpinnerAccessibleDesc", "選取或輸入逾時值 (以分鐘為單位)。" },
        { "extension.name", "遠端遙控支援" },
        { "RCKeys", "按鍵" },
        { "RCSaveSessionTitle", "另存新階段作業..." },
        { "RCHelp", "說明" },
        { "RCAgentInUseError", "所要求的代理站正由另一個伺服器使用中。" },
        { "RCDeleteError", "無法刪除日誌。" },
        { "RCUser", "使用者" },
        { "RCAltEsc", "Alt+Esc " },
        { "RCConsoleList", "遠端遙控主控台清單" },
        { "RCDefaultStateTitleComboAccessibleDesc", "選取想要的「啟動階段作業狀態」。" },
        { "RCTransferAccessibleDesc", "按下「傳送剪貼簿」，從管理主控台複製到受管理系統。" },
        { "image.desc.com.tivoli.twg.rcconsole.images.remwc16.gif", "遠端遙控圖示" },
        { "RCDeleteConfirm", "確定要刪除選取的日誌嗎？" },
        { "RCSelfControl", "遠端遙控服務不支援自我控制的功能。" },
        { "RCSuspend", "暫停" },
        { "RCIndex", "索引" },
        { "RCActive", "作用中" },
        { "RCCtrlEsc", "Ctrl+Esc " },
        { "RCImproperChars", "日誌名稱中有部份元與檔案系統衝突。" },
        { "RCRefreshSettings", "重新整理率時間間隔設定" },
        { "image.desc.com.tivoli.twg.rcconsole.images.remwc32.gif", "遠端遙控圖示" },
        { "RCTransfer", "傳送剪貼簿" },
        { "RCMonitorAccessibleDesc", "按下「監視器」以呼叫「監視器」控制狀態。" },
        { "RCMinutesAccessibleDesc", "以分鐘為單位指定逾時單位。" },
        { "RCConfirmTitle", "確認" },
        { "RCStateComboBoxAccessibleDesc", "選取啟動階段作業的預設狀態。" },
        { "RCUnknown", "不明" },
        { "RCDefaultStateAccessibleDesc", "當連接到代理站時要使用的預設階段作業狀態。" },

    };
}
