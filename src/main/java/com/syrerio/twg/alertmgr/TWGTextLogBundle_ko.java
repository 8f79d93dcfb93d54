/*
 * Provides the Korean strings for the text-log handler's configuration: the handler's display
 * name, the file name, maximum size and comment field texts with their accessible names and
 * descriptions, and the validation messages. getBundle selects it for a Korean locale, and
 * ListResourceBundle caches its rows after the first getContents call.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * ResourceBundle instantiates this by name, so it must keep its public no-argument constructor and
 * the "_ko" suffix.
 */
public class TWGTextLogBundle_ko extends ListResourceBundle {

	/**
	 * Returns the shared static array, which ListResourceBundle copies into its lookup map once.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The values are Korean literals in the source, so the compiler's source encoding must match
	 * the file's. Each key must match the other locale classes exactly, or lookups for it fall
	 * back to the parent bundle. A null entry throws NullPointerException on the first lookup.
	 */
	private static final Object[][] contents = { 
		{ "LogFileNameFieldSubLabel.accessible.description", "로그 파일의 이름을 지정합니다. 로그는 일반 텍스트 파일로 형식화되며 Director 서버에 있습니다." }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel", "로그 파일과 오버플로우 파일이 결합된 KB 단위의 최대 총 크기" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.description", "로그 파일의 최대 크기를 킬로바이트 단위로 지정합니다." }, //$NON-NLS-1$					
		{ "LogFileNameFieldSubLabel", "기본 텍스트 파일의 이름(로그의 오래된 절반 부분에 대한 오버플로우 파일은 이름 + .1임)" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldLabel.accessible.name", "최대 로그 크기" }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.name", "로그 파일 이름" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel", "로그 설명 필드" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_FILENAME", "올바르지 않은 파일 이름" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_NUMBER", "올바르지 않은 번호" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.name", "로그 파일과 오버플로우 파일이 결합된 KB 단위의 최대 총 크기" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.name", "로그 설명 필드" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.description", "로그 항목에 포함하려는 설명을 표시합니다." }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.description", "로그 파일의 이름을 지정합니다. 로그는 일반 텍스트 파일로 형식화되며 Director 서버에 있습니다." }, //$NON-NLS-1$									
		{ "VALIDATE_INPUT_REQUIRED", "입력이 필요합니다." }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel", "로그 항목: 지원 매크로에 포함된 선택적 COMMENT=값 필드" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel.accessible.description", "로그 파일의 최대 크기를 킬로바이트 단위로 지정합니다." }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.name", "로그 항목: 지원 매크로에 포함된 선택적 COMMENT=값 필드" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.description", "로그 항목에 포함하려는 설명을 표시합니다." }, //$NON-NLS-1$									
		{ "LogFileNameFieldSubLabel.accessible.name", "기본 텍스트 파일의 이름(로그의 오래된 절반 부분에 대한 오버플로우 파일은 이름 + .1임)" }, //$NON-NLS-1$									
		{ "TWGTextLogHandlerName", "텍스트 로그 파일에 기록" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel", "최대 로그 크기" }, //$NON-NLS-1$									
		{ "LogFileNameFieldLabel", "로그 파일 이름" }, //$NON-NLS-1$									
		};
}
