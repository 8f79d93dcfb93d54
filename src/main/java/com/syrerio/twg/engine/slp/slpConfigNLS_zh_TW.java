package com.syrerio.twg.engine.slp;

import java.util.ListResourceBundle;

/**
 * This class represents the locale-specific version of the slpConfigNLS properties
 * file.  The actual properties (TEXT) are contained below in the  content table.
 * The content table is defined as a static variable.
 *
 */
public class slpConfigNLS_zh_TW extends ListResourceBundle
{
    /**
     * Retrieve the content of this resource bundle instance.
     *
     * @return  The static content table of this bundle.
     */
    public Object[][] getContents()
    {
        // The same shared array is returned on every call, so a caller that writes into it changes
        // the text for every later lookup in this locale.
        return contents;
    }

    /**
     * Each row pairs a key with its Traditional Chinese text. Keys must match those of the base
     * slpConfigNLS bundle; a key missing here falls back to the parent bundle's text.
     */
    static final private Object[][] contents =
    {
      {"slpScopesPanelAccessibleDesc","探查期間要搜尋的 SLP 範圍"},
      {"slpDiscMaxTimeTextAccessibleDesc","等待探查的最長時間 (以秒為單位)"},
      {"slpScopesRemoveButtonAccessibleDesc","移除 SLP 範圍"},
      {"BadScopeStringMessage","輸入的範圍無效或重複。請洽詢您的 SLP 管理員以取得相關資訊。"},
      {"PredefinedDALabel","預先定義的目錄代理站伺服器"},
      {"DiscoveryMaxtimeLabel","最長等待時間 (以秒為單位)："},
      {"slpAdd","新增"},
      {"SLPInfoTitle","已儲存 SLP 設定"},
      {"DiscoveryBroadcastCheckbox","使用播送"},
      {"DiscoveryLabel","探查"},
      {"AddScopeTitle","新增範圍"},
      {"SLPConfirmEntryMade","SLP 設定已順利儲存。"},
      {"slpDiscBroadcastCBAccessibleDesc","使用播送來進行探查"},
      {"DiscoveryMulticastCheckbox","使用多點播送"},
      {"slpScopesAddButtonAccessibleDesc","新增 SLP 範圍"},
      {"slpPredefinedDAPanelAccessibleDesc","要在探查期間搜尋的目錄代理站伺服器清單"},
      {"BadDAStringMessage","輸入的目錄代理站名稱無效或重複。目錄代理站名稱必須是非重複的有效主機名稱或 IP 位址。"},
      {"SLPPreferencesTitle","SLP 喜好設定"},
      {"slpDAAddButtonAccessibleDesc","新增目錄代理站"},
      {"SLPCommunicationErrorTitle","通訊發生錯誤"},
      {"slpDARemoveButtonAccessibleDesc","移除目錄代理站"},
      {"slpDiscoveryPanelAccessibleDesc","探查選項"},
      {"InputErrorTitle","無效項目"},
      {"SLPPreferencesToolTip","使用此標籤來設定 SLP 探查喜好設定"},
      {"ScopesLabel","SLP 範圍"},
      {"AddDATitle","新增目錄代理站"},
      {"slpDiscMulticastCBAccessibleDesc","使用多點播送來進行探查"},
      {"AddDAMessage","輸入目錄代理站以用於探查："},
      {"SLPCommunicationErrorMessage","將設定儲存到伺服器時，發生通訊錯誤。尚未儲存設定。"},
      {"DEFAULT","預設值"},
      {"slpRemove","移除"},
      {"AddScopeMessage","輸入要探查的範圍："}
    };
}
