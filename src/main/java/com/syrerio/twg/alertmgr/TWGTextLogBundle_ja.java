/*
 * Provides the Japanese strings for the text-log handler's settings: field labels, sub-labels,
 * their accessible names and descriptions, the handler name and validation messages. getBundle
 * selects the class for a Japanese locale, and ListResourceBundle loads the rows once into a map
 * used by later getString calls. Missing keys fall through to the parent bundle.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Must remain public with a no-argument constructor so ResourceBundle can create it by class name.
 */
public class TWGTextLogBundle_ja extends ListResourceBundle {

	/**
	 * Returns the static table directly; ListResourceBundle reads it once.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * The Japanese values are written as literal characters in the source, so the file must be
	 * compiled with the encoding it is saved in, or the returned texts come out garbled. Keys
	 * mirror the other locale classes one for one, and a duplicated key would keep only its later
	 * row.
	 */
	private static final Object[][] contents = { 
		{ "LogFileNameFieldSubLabel.accessible.description", "ログ・ファイルの名前を指定します。ログは、プレーン・テキスト・ファイルとしてフォーマットされ、Director サーバーに配置されます。" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel", "結合したログ・ファイルとオーバーフロー・ファイルの最大合計サイズ (KB)" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.description", "ログ・ファイルの最大サイズ (KB) を指定します。" }, //$NON-NLS-1$					
		{ "LogFileNameFieldSubLabel", "ベース・テキスト・ファイルの名前 (ログの半分 (古い方) のオーバーフロー・ファイルは、名前の末尾に .1 が付いたものとなります)" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldLabel.accessible.name", "最大ログ・サイズ" }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.name", "ログ・ファイル名" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel", "ログ・コメント欄" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_FILENAME", "無効なファイル名" }, //$NON-NLS-1$					
		{ "VALIDATE_INVALID_NUMBER", "無効な数" }, //$NON-NLS-1$					
		{ "LogFileMaxSizeFieldSubLabel.accessible.name", "結合したログ・ファイルとオーバーフロー・ファイルの最大合計サイズ (KB)" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.name", "ログ・コメント欄" }, //$NON-NLS-1$					
		{ "LogFileCommentFieldLabel.accessible.description", "ログ・エントリーに含めるコメントを表示します。" }, //$NON-NLS-1$					
		{ "LogFileNameFieldLabel.accessible.description", "ログ・ファイルの名前を指定します。ログは、プレーン・テキスト・ファイルとしてフォーマットされ、Director サーバーに配置されます。" }, //$NON-NLS-1$									
		{ "VALIDATE_INPUT_REQUIRED", "入力が必要です" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel", "ログ・エントリーに含まれるオプションの COMMENT=value フィールド: マクロがサポートされる" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel.accessible.description", "ログ・ファイルの最大サイズ (KB) を指定します。" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.name", "ログ・エントリーに含まれるオプションの COMMENT=value フィールド: マクロがサポートされる" }, //$NON-NLS-1$									
		{ "LogFileCommentFieldSubLabel.accessible.description", "ログ・エントリーに含めるコメントを表示します。" }, //$NON-NLS-1$									
		{ "LogFileNameFieldSubLabel.accessible.name", "ベース・テキスト・ファイルの名前 (ログの半分 (古い方) のオーバーフロー・ファイルは、名前の末尾に .1 が付いたものとなります)" }, //$NON-NLS-1$									
		{ "TWGTextLogHandlerName", "テキスト・ログ・ファイルに記録" }, //$NON-NLS-1$									
		{ "LogFileMaxSizeFieldLabel", "最大ログ・サイズ" }, //$NON-NLS-1$									
		{ "LogFileNameFieldLabel", "ログ・ファイル名" }, //$NON-NLS-1$									
		};
}
