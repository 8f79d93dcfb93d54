/*
 * Provides the Korean texts for the ping interval dialog keys. A request for ko_KR tries
 * ..._ko_KR, finds nothing there and settles on this _ko class. Lookups then go by key into the
 * pairs below, passing through to parent bundles for any key left out.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Bundle classes are created reflectively by getBundle, so this class must stay public and
 * concrete.
 */
public class TWGSetPingIntervalResources_ko extends ListResourceBundle
{
    /**
     * Returns the same static table on every call; the base class turns it into a key map when the
     * bundle first loads.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are case-sensitive strings that must match both the callers and the other locale
     * tables, or getString throws MissingResourceException once every parent bundle has also been
     * searched.
     */
    private static final Object[][] contents = {
        { "extension.name", "Ping 간격 지원" },
        { "extension.vendor", "IBM" },              // should be English, no translation

        //--------------- Buttons
        { "OKButton", "확인" },
        { "OKButtonAccessibleDesc", "선택사항을 승인하려면 확인 단추를 활성화하십시오." },
        { "YesButton", "예" },
        { "YesButtonAccessibleDesc", "계속하려면 예 단추를 활성화하십시오." },
        { "NoButton", "아니오" },
        { "NoButtonAccessibleDesc", "이 조치를 취소하려면 아니오 단추를 활성화하십시오." },
        { "CancelButton", "취소" },
        { "CancelButtonAccessibleDesc", "이 대화상자를 취소하려면 취소 단추를 활성화하십시오." },

        //-------------- Frames for the Options dialog
        { "TWGSetPingIntervalTitle", "존재 확인 간격 설정" },
        { "FramePrompt", "다음 시스템에 대한 존재 확인 간격 설정:" },
        { "FramePromptAccessibleDesc", "선택한 시스템의 네트워크 상태가 갱신되는 빈도를 설정하려면 이 대화상자를 사용하십시오." },

        //--------------- Frame with the System Name list
        { "SystemsListAccessibleName", "시스템" },
        { "SystemsListAccessibleDesc", "존재 확인 간격을 설정할 시스템을 보십시오." },

        //--------------- Controls Frame
        { "ControlsPrompt", "존재 확인 기간(분)" },
        { "ControlsPromptAccessibleDesc", "분 단위로 지정된 존재 확인 시간 간격." },
        { "ControlsPromptBoxAccessibleDesc", "분 단위로 지정된 존재 확인 시간 간격을 설정하십시오." },

        { "Disabled", "사용 불가능" },
        { "Default", "기본값" },

        //--------------- Misc Items
        { "QuestionIcon", "질문 아이콘" },
        { "QuestionIconAccessibleDesc", "이 아이콘은 질문을 하고 있음을 표시합니다." },

        { "ConfirmText", "다음 시스템은 존재 확인을 지원하지 않으며 존재 확인 간격이 설정되지 않습니다. 나머지 시스템의 존재 확인 간격을 설정하시겠습니까?" },
    };
}
