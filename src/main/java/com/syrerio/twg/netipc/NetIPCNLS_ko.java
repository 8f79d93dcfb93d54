/*
 * Supplies the Korean text for a network discovery settings dialog, covering its tabs, buttons,
 * tooltips, table headers, address entry panels, accessibility names and descriptions, and error
 * and confirmation messages for IP, IPX, unicast, broadcast, relay and multicast discovery. Java's
 * ResourceBundle machinery calls getContents, which hands back a single static table of key and
 * text pairs. Any key missing here falls back to the parent bundle that ResourceBundle links in
 * for the same base name.
 */
package com.syrerio.twg.netipc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _ko suffix when the Korean locale is requested.
 * Extending ListResourceBundle means only getContents has to be written, because the base class
 * builds the key lookup from it.
 */
public class NetIPCNLS_ko extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this lazily, on the first lookup, and loads every pair into its own
	 * map. Each inner array must hold a String key first and its value second.
	 */
	public Object[][] getContents()
	{
		// The shared static array is returned directly, with no new array built per call. Code
		// that altered its rows could change what later loads of this bundle see.
		return contents;
	}
	
	private static final Object[][] contents = 
	{
		{ "label.button.add", "추가..." },
		{ "tooltip.button.ip.add", "위의 IP 주소를 입력하려면 추가 단추를 누르십시오." },
		{ "msg.warn.remove", "다음을 제거하시겠습니까?" },
		{ "label.button.edit", "편집..." },
		{ "tooltip.button.edit", "목록에서 항목을 선택하고 편집 단추를 누르십시오." },
		{ "label.button.remove", "제거" },
		{ "tooltip.button.remove", "목록에서 항목을 선택하고 제거 단추를 누르십시오." },
		{ "label.button.next", "다음" },
		{ "label.checkbox.enablerelay",	"브로드캐스트 릴레이 사용 가능" },
		{ "tooltip.field.ipaddr", "예: 203.0.113.16" },
		{ "tooltip.field.subnet", "예: 255.255.240.0" },
		{ "tooltip.field.ipxaddr", "예: A12FCD48" },
		{ "label.checkbox.ipx.broadcast", "IPX 일반 브로드캐스트 사용" },
		{ "tooltip.button.ipx.add", "위의 IPX 주소를 입력하려면 추가 단추를 누르십시오." },
		{ "header.type", "유형" },
		{ "header.ip.address", "주소" },
		{ "header.ip.subnet", "마스크(또는 주소)" },
		{ "addrpanel.edit.unirange", "유니캐스트 주소 범위 편집" },
		{ "addrpanel.desc.unirange", "유니캐스트 발견에 대한 IP 주소의 범위를 입력하십시오." },
		{ "msg.err.ip.invalidaddr", "지정된 IP 주소가 올바르지 않습니다.\n확인을 선택한 후 IP 주소\n입력 필드로 리턴하여 이를 정정하십시오." },
		{ "msg.err.ip.invalidsubnet", "지정된 서브넷 마스크가 올바르지 않습니다.\n확인을 선택한 후 서브넷 마스크 입력\n필드로 리턴하여 이를 정정하십시오." },
		{ "msg.err.ip.maxaddrs", "주소의 최대 수가 초과되었습니다. \n대형 유니캐스트 범위 대신 브로드캐스트 또는 릴레이 발견 사용을\n고려하십시오." },
		{ "msg.err.ip.nodisc", "모든 발견 옵션이 사용 불가능하므로\nTCP/IP를 통해 시스템이 발견되지 않습니다.\n\n닫기를 계속하시겠습니까?" },
		{ "msg.err.ip.notmcast", "멀티캐스트 그룹에 비멀티캐스트 IP 주소가 제공되었습니다.\n멀티캐스트 그룹은 224.0.0.0에서 239.255.255.255의 범위 내에 있어야 합니다.\n기본 그룹 값(224.0.1.118)을 사용하십시오." },
		{ "msg.err.duplicate", "입력된 주소가 이미 존재합니다. \n확인을 선택한 후 해당 입력 필드로 리턴하여 이를 정정하십시오." },
		{ "msg.err.ip.badmcast", "기본 그룹 값(224.0.1.118)을 사용하는\n멀티캐스트 그룹에 올바르지 않은 IP 주소가 제공되었습니다." },
		{ "msg.err.invalidunicast", "지정된 유니캐스트 시작 주소가 지정된\n유니캐스트 종료 주소보다 큽니다.\n확인을 선택한 후 유니캐스트 주소 항목 필드로 리턴한 후\n이를 정정하십시오." },
		{ "msg.err.ipx.invalidaddr", "지정된 IPX 주소가 올바르지 않습니다.\n확인을 선택한 후 IPX 주소 입력 필드로\n리턴하여 이를 정정하십시오." },
		{ "msg.err.ipx.nodisc", "모든 발견 옵션이 사용 불가능하므로\nIPX를 통해 시스템이 발견되지 않습니다.\n\n닫기를 계속하시겠습니까?" },
		{ "addrpanel.title.ipxaddr", "IPX 주소 항목 추가" },
		{ "addrpanel.desc.ipxaddr", "IPX 주소를 입력하십시오." },
		{ "title.unicastrange", "유니캐스트 범위" },
		{ "addrpanel.title.unirange", "유니캐스트 주소 범위 추가" },
		{ "addrpanel.label.start", "시작 주소" },
		{ "addrpanel.label.end", "끝 주소" },
		{ "label.field.ip.ttl", "멀티캐스트 TTL:" },
		{ "title.border.multicast", "멀티캐스트" },
		{ "addrpanel.edit.broadcast", "브로드캐스트 주소 편집" },
		{ "addrpanel.edit.ipxaddr", "IPX 주소 항목 편집" },
		{ "addrpanel.desc.relay", "릴레이에 대한 {0} 에이전트의 IP 주소 및 서브넷을 입력하십시오." },
		{ "addrpanel.edit.unicast", "유니캐스트 주소 편집" },
		{ "addrpanel.title.relay", "릴레이 주소 추가" },
		{ "addrpanel.edit.relay", "릴레이 주소 편집" },
		{ "addrpanel.desc.broadcast", "지시된 브로드캐스트에 대한 IP 주소 및 서브넷을 입력하십시오." },
		{ "accessibleName.panel.selection", "주소 유형 선택 패널" },
		{ "accessibleDesc.panel.selection", "추가할 주소의 유형을 선택하려면 이 패널을 사용하십시오." },
		{ "accessibleDesc.title.unicastaddr", "유니캐스트 주소를 추가하려면 이 라디오 단추를 선택하십시오." },
		{ "accessibleDesc.title.unicastrange", "유니캐스트 주소 범위를 추가하려면 이 라디오 단추를 선택하십시오." },
		{ "accessibleDesc.title.broadcast", "브로드캐스트 주소를 추가하려면 이 라디오 단추를 선택하십시오." },
		{ "accessibleDesc.title.relay", "릴레이 주소를 추가하려면 이 라디오 단추를 선택하십시오." },
		{ "accessibleDesc.button.next", "다음 대화상자로 이동하려면 다음 단추를 누르십시오." },
		{ "accessibleDesc.panel.multicast", "이 패널에서 발견에 대한 다른 멀티캐스트 그룹 주소를 지정할 수 있습니다." },
		{ "accessibleDesc.checkbox.ip.mcast", "서버가 관리 오브젝트를 발견하도록 IP 멀티캐스트를 발행하려면 이 상자를 선택하십시오." },
		{ "accessibleDesc.combo.ip.ttl", "이 콤보 상자에서 멀티캐스트 발견 패킷에 대한 작동 시간을 선택하십시오." },
		{ "accessibleDesc.panel.ipdisc", "이 패널에서 서버가 TCP/IP를 통해 도달 가능한 시스템을 발견하는 범위를 조정할 수 있습니다." },
		{ "accessibleDesc.checkbox.ip.broadcast", "기본 시스템을 발견하는 일반 IP 브로드캐스트를 서버에서 발행하게 하려면 이 상자를 선택하십시오." },
		{ "accessibleDesc.checkbox.enablerelay", "이 주소에 대한 브로드캐스트 릴레이를 사용 가능하게 하려면 이 상자를 선택하십시오." },
		{ "accessibleDesc.panel.broadcast", "이 패널에서 로컬 네트워크에서 발견을 수행하는 방법을 지정할 수 있습니다." },
		{ "accessibleDesc.table.addresses", "이 테이블은 발견에 사용되는 주소를 포함합니다." },
		{ "accessibleDesc.panel.properties", "이 패널에서 브로드캐스트 및 멀티캐스트 등록정보를 설정할 수 있습니다." },
		{ "accessibleDesc.checkbox.ipx.broadcast", "기본 시스템을 발견하는 일반 IPX 브로드캐스트를 서버에서 발행하게 하려면 이 상자를 선택하십시오." },
		{ "accessibleDesc.radio.mofinfo", "관리 시스템에 일반 발견 설정을 지정하려면 이 라디오 단추를 선택하십시오." },
		{ "accessibleDesc.radio.ipdisc", "IP 발견 설정을 지정하려면 이 라디오 단추를 선택하십시오." },
		{ "accessibleDesc.panel.ipxdisc",  "이 패널에서 서버가 IPX를 통해 도달 가능한 시스템을 발견하는 범위를 조정할 수 있습니다." },
		{ "accessibleDesc.radio.ipxdisc", "IPX 발견 설정을 지정하려면 이 라디오 단추를 선택하십시오." },
		{ "accessibleDesc.panel.ipxProperties", "이 패널에서 브로드캐스트 등록정보를 설정할 수 있습니다." },
		{ "accessibleDesc.panel.addrentries", "이 패널에서 발견에 사용되는 주소 및 범위를 추가, 편집 및 제거할 수 있습니다." },
		{ "title.alert", "경보" },
		{ "title.border.properties", "등록정보" },
		{ "label.tab.mofinfo", "일반" },
		{ "label.tab.ipdisc", "시스템 발견(IP)" },
		{ "label.tab.ipxdisc", "시스템 발견(IPX)" },
		{ "label.checkbox.ip.broadcast", "TCP/IP 일반 브로드캐스트 사용" },
 		{ "label.checkbox.ip.mcast", "TCP/IP 멀티캐스트 사용" },
		{ "label.field.ip.mcast", "멀티캐스트 그룹:" },
		{ "title.unicast", "유니캐스트" },
		{ "title.broadcast", "브로드캐스트" },
		{ "title.border.addrentries", "주소 항목" },
		{ "addrpanel.title.unicast", "유니캐스트 주소 추가" },
		{ "addrpanel.title.broadcast", "브로드캐스트 주소 추가" },
		{ "addrpanel.desc.unicast", "유니캐스트 발견에 대한 IP 주소를 입력하십시오." },
		{ "label.field.ipaddr", "IP 주소" },
		{ "label.field.subnet", "서브넷 마스크" },
		{ "title.relay", "릴레이" },
		{ "title.unicastaddr", "유니캐스트 주소" },
		{ "title.confirm.remove", "주소 제거" },
		{ "label.field.ipxaddr", "IPX 주소" },
	};
}
