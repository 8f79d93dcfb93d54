/*
 * Supplies Korean display text for menus, buttons, dialogs, help navigation and icon accessibility
 * labels, keyed by fixed identifiers that the rest of the GUI library requests by name. The
 * ResourceBundle machinery calls getContents to obtain the static key/value table, and
 * ListResourceBundle converts it into its own lookup map. After that, getString or getObject with
 * one of these keys returns the Korean string. The class has no other state, so every instance
 * serves the same table.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

/**
 * Korean ("ko") bundle that ResourceBundle.getBundle picks for a Korean locale under the base name
 * com.syrerio.twg.guilibs.GeneralResources; a key absent here is looked up in the parent bundle for
 * a less specific locale.
 */
public class GeneralResources_ko extends ListResourceBundle
{
  /**
   * Each row is a two-element pair of key then value, and row order does not affect lookup. Keys
   * match exactly and case-sensitively, including punctuation, so "Set&CloseButton" and
   * "Backup/RestoreMenuItem" must be requested verbatim. ListResourceBundle rejects a null key or
   * value with a NullPointerException when it builds its map. Values containing {0} are
   * MessageFormat patterns that getString returns unformatted. For example, passing
   * TaskAccessibleDesc through MessageFormat.format with the argument "인쇄" fills both
   * placeholders, producing "인쇄을(를) 눌러 인쇄을(를) 활성화하십시오."
   */
  private static final Object[][] contents = new Object[][] {
  { "BeanPreferencesMenuItem", "Bean 기본 설정..." },
  { "QuestionIconAccessibleName", "질문 아이콘" },
  { "InputObjectEnterAccessibleDesc", "값을 입력하십시오." },
  { "HelpContentMenuAccessibleDesc", "{0} 도움말을 보도록 누르십시오." },
  { "ExitMenuItem", "나감" },
  { "CancelButtonAccessibleDesc", "이 대화상자를 취소하려면 취소를 누르십시오." },
  { "InputObjectAccessibleName", "사용자 입력" },
  { "ViewMenu", "보기" },
  { "NoCheckBox", "아니오" },
  { "CreateMenu", "작성" },
  { "FileMenu", "파일" },
  { "CopyMenuItem", "복사" },
  { "ResetButton", "재설정" },
  { "SaveAsMenuItem", "다른 이름으로 저장..." },
  { "ResetButtonAccessibleDesc", "이 창이 표시될 때 포함되는 값으로 설정을 복원하려면 재설정을 누르십시오." },
  { "UnknownText", "알 수 없음" },
  { "RemoveWithEllipsis", "제거..." },
  { "CopyMenuItemAccessibleDesc", "클립보드에 현재 선택사항을 복사하려면 복사를 누르십시오." },
  { "ContentsMenuItem", "목차" },
  { "RemoveMenuAccessibleDesc", "이 위치에서 현재 선택한 항목을 제거하려면 제거를 누르십시오." },
  { "WarningIconAccessibleName", "경고 아이콘" },
  { "HelpIndexAccessibleDesc", "도움말 색인을 보도록 누르십시오." },
  { "SaveMenuItem", "저장" },
  { "RemoveAllButton", "모두 제거" },
  { "PreferencesMenuItem", "기본 설정..." },
  { "RefreshMenuItem", "새로 고침" },
  { "NewMenuItem", "새로 작성" },
  { "RemoveButton", "제거" },
  { "LoadBeanText", "Bean 로드:" },
  { "ApplyButton", "적용" },
  { "EditMenu", "편집" },
  { "RefreshMenuItemAccessibleDesc", "이 보기를 새로 고치려면 새로 고침을 누르십시오." },
  { "ErrorIconAccessibleName", "오류 아이콘" },
  { "PrintMenuItemAccessibleDesc", "이 페이지를 인쇄하려면 인쇄를 누르십시오." },
  { "HelpButtonAccessibleDesc", "이 창의 도움말을 표시하려면 도움말을 누르십시오." },
  { "NoButtonAccessibleDesc", "이 조치를 취소하려면 아니오를 누르십시오." },
  { "HelpReloadBtn", "새로 고침" },
  { "OpenMenuItemAccessibleDesc", "현재 선택사항을 열려면 열기를 누르십시오." },
  { "NameLabel", "이름:" },
  { "YesCheckBox", "예" },
  { "CloseButton", "닫기" },
  { "InformationIconAccessibleDesc", "이 아이콘은 정보가 제공 중임을 표시합니다." },
  { "DoneButton", "완료" },
  { "CloseMenuItemAccessibleDesc", "이 창을 닫으려면 닫기를 누르십시오." },
  { "AddButton", "추가" },
  { "ColorMenuItem", "색상" },
  { "SaveButtonAccessibleDesc", "현재 선택사항을 저장하려면 저장을 누르십시오." },
  { "DeleteMenuItem", "삭제" },
  { "SaveButton", "저장" },
  { "OpenMenuItem", "열기" },
  { "SetButton", "설정" },
  { "HelpNextBtn", "다음" },
  { "FontsMenuItem", "글꼴" },
  { "PasteMenuItemAccessibleDesc", "창에 클립보드 내용을 붙여넣으려면 붙여넣기를 누르십시오." },
  { "OKButton", "확인" },
  { "EditMenuAccessibleDesc", "현재 선택한 항목을 편집하려면 편집을 누르십시오." },
  { "ApplyButtonAccessibleDesc", "현재 설정을 전개하려면 적용을 누르십시오." },
  { "SaveMenuItemAccessibleDesc", "현재 선택사항을 저장하려면 저장을 누르십시오." },
  { "WindowsMenu", "창" },
  { "FindNextMenuItem", "다음 찾기" },
  { "DoneButtonAccessibleDesc", "이 창에서 나가려면 완료를 누르십시오." },
  { "SearchForHelpOnMenuItem", "도움말 검색..." },
  { "FindMenuItem", "찾기..." },
  { "WindowMenuItem", "창" },
  { "PrintMenuItem", "인쇄..." },
  { "HelpPreviousBtn", "이전" },
  { "TaskAccessibleDesc", "{0}을(를) 눌러 {0}을(를) 활성화하십시오." },
  { "OtherMenuItem", "기타..." },
  { "QuestionIconAccessibleDesc", "이 아이콘은 질문을 하고 있음을 표시합니다." },
  { "InformationIconAccessibleName", "정보 아이콘" },
  { "NoneText", "없음" },
  { "SortMenuItem", "정렬" },
  { "ToolbarMenuItem", "도구 모음" },
  { "ExportButton", "내보내기" },
  { "InputObjectSelectAccessibleDesc", "값을 선택하십시오." },
  { "HelpMenu", "도움말" },
  { "AboutMenuItem", "프로그램 정보" },
  { "OKButtonAccessibleDesc", "현재 선택사항을 승인하려면 확인을 누르십시오." },
  { "RedoMenuItem", "다시 실행" },
  { "PasteMenuItem", "붙여넣기" },
  { "DeleteMenuItemAccessibleDesc", "현재 선택사항을 제거하려면 삭제를 누르십시오." },
  { "CancelButton", "취소" },
  { "ExitMenuItemAccessibleDesc", "이 창에서 나가려면 나감을 누르십시오." },
  { "CloseButtonAccessibleDesc", "이 창을 닫으려면 닫기를 누르십시오." },
  { "FontsMenuItemAccessibleDesc", "현재 글꼴을 변경하려면 글꼴을 누르십시오." },
  { "YesButtonAccessibleDesc", "이 조치를 처리하려면 예를 누르십시오." },
  { "DeselectAllMenuItem", "모두 선택 취소" },
  { "SaveAsMenuItemAccessibleDesc", "현재 선택사항을 저장하려면 다른 이름으로 저장을 누르십시오." },
  { "OptionsMenu", "옵션" },
  { "CloseMenuItem", "닫기" },
  { "HelpButton", "도움말" },
  { "WarningIconAccessibleDesc", "이 아이콘은 경고가 발행 중임을 표시합니다." },
  { "FindMenuItemAccessibleDesc", "첫 번째 나타나는 텍스트를 찾으려면 찾기를 누르십시오." },
  { "Set&CloseButton", "설정 및 닫기" },
  { "MenuAccessibleDesc", "{0} 메뉴에서 선택하도록 누르십시오." },
  { "SelectAllMenuItem", "모두 선택" },
  { "UserPreferencesMenuItem", "사용자 기본 설정..." },
  { "ClearButtonAccessibleDesc", "이 설정을 지우려면 지우기를 누르십시오." },
  { "Backup/RestoreMenuItem", "백업/복원" },
  { "AddWithEllipsis", "추가..." },
  { "FindNextMenuItemAccessibleDesc", "후속으로 나타나는 텍스트를 찾으려면 다음 찾기를 누르십시오." },
  { "ClearButton", "지우기" },
  { "ToolsMenu", "도구" },
  { "ErrorIconAccessibleDesc", "이 아이콘은 오류가 보고 중임을 표시합니다." },
  { "BrowseButton", "찾아보기" },
  { "UndoMenuItem", "실행 취소" },
  { "ReadyText", "준비" },
  { "CutMenuItem", "잘라내기" }
  };

  /**
   * Required by ListResourceBundle, which calls it when it first needs a value rather than leaving
   * the call to application code. It returns the shared static array itself, not a copy, so every
   * instance of this bundle reports the same table.
   */
  public Object[][] getContents()
  {
    // ListResourceBundle reads this array once to fill the lookup map it keeps for later calls.
    // Rows added here are therefore visible to every Korean lookup, while keys left out fall back
    // to the parent bundle.
    return contents;
  }
}
