/*
 * Supplies Korean display strings for the inventory tables as a ListResourceBundle, which standard
 * ResourceBundle lookup selects by the _ko suffix on the base name TWGInvTicResources. Keys follow
 * fixed patterns: TableName.<table> for a table title, ColumnName.<table>.<column> for each column
 * header, and FilterTablePrompt.EachTrueForAtLeastOne.<name> for a filter prompt. In the prompt
 * key the name drops the Table suffix, so RSA_MPTable becomes RSA_MP. A key missing here is looked
 * up in the parent bundle chain instead.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor, here the implicit one, because
 * ResourceBundle.getBundle creates it by reflection from its class name.
 */
public class TWGInvTicResources_ko extends ListResourceBundle {
	
	/**
	 * Each row is a key followed by its value. ListResourceBundle rejects a null key or value with
	 * a NullPointerException. If a key appears twice, only one entry survives, so keys must stay
	 * unique.
	 */
	private static final Object[][] contents = {
	{ "TableName.RSA_MPTable", "관리 프로세서 네트워크 설정" },
	{ "ColumnName.RSA_MPTable.MANAGED_OBJ_ID", "관리 오브젝트 ID" },
	{ "ColumnName.RSA_MPTable.MPIPAddress", "IP 주소" },
	{ "ColumnName.RSA_MPTable.MPType", "유형" },
	{ "ColumnName.RSA_MPTable.MPNode", "노드" },
	{ "ColumnName.RSA_MPTable.MPHostname", "호스트 이름" },
	{ "ColumnName.RSA_MPTable.MPGatewayIP", "게이트웨이 IP 주소" },
	{ "ColumnName.RSA_MPTable.MPSubnetMask", "서브넷 마스크" },
    { "FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP", "최소한 하나의 관리 프로세서 네트워크 설정 속성에 대하여 각각이 참이어야 함" },
	
	// -- UNIX specific Table
	{ "TableName.TWGUnixSystemParamsTable", "UNIX 특정" },
	{ "ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID", "관리 오브젝트 ID" },
	{ "ColumnName.TWGUnixSystemParamsTable.BOOTTIME", "부트 시간" },
	{ "ColumnName.TWGUnixSystemParamsTable.HOSTNAME", "호스트 이름" },
	{ "ColumnName.TWGUnixSystemParamsTable.RUNLEVEL", "실행 레벨" },
	{ "ColumnName.TWGUnixSystemParamsTable.UPTIME", "가동 시간(초)" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams", "최소한 한 UNIX 시스템 속성의 경우 각각이 참이어야 함" },
	
	// -- Installed Patches Table
	{ "TableName.TWGInstalledPatchesTable", "설치된 패치" },
	{ "ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID", "관리 오브젝트 ID" },
	{ "ColumnName.TWGInstalledPatchesTable.PATCH_INDEX", "색인" },
	{ "ColumnName.TWGInstalledPatchesTable.PATCH_ID", "패치 ID" },
	{ "ColumnName.TWGInstalledPatchesTable.PACKAGE_ID", "패키지 ID" },
	{ "ColumnName.TWGInstalledPatchesTable.DESCRIPTION", "설명" },
	{ "ColumnName.TWGInstalledPatchesTable.STATUS", "상태" },
	{ "ColumnName.TWGInstalledPatchesTable.SUPERSEDE", "패치 교체 중" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches", "최소한 한 설치된 패치 속성의 경우 각각이 참이어야 함" },
	
	// -- Installed Packages Table
	{ "TableName.TWGInstalledPackagesTable", "설치된 패키지" },
	{ "ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID", "관리 오브젝트 ID" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_ID", "패키지 ID" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_NAME", "이름" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_VERSION", "버전" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_REVISION", "개정판" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH", "설치 경로" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_VENDOR", "벤더" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY", "카테고리" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages", "최소한 한 설치된 패키지 속성의 경우 각각이 참이어야 함" },
	
	// -- Extension name and vendor
	{ "extension.name", "UNIX용 자원 명세 지원" },
	{ "extension.vendor",  "IBM" },
	
    { "FactoryName.Inventory", "자원 명세(UNIX)" },
    
    { "InstalledPackagesTableProgramTitleUnknown", "알 수 없음" },
};
    
    /**
     * Returns the shared static array itself rather than a copy, and ListResourceBundle builds its
     * key lookup from it.
     */
    public Object[][] getContents() {
	return contents;
    }
}
