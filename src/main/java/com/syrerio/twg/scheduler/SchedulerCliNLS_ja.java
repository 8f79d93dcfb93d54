/*
 * Supplies the Japanese text for the scheduler command-line help and status output as a
 * ListResourceBundle, which ResourceBundle.getBundle picks for a Japanese locale; the base class
 * does every lookup from the table returned by getContents.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

public class SchedulerCliNLS_ja extends ListResourceBundle
{

	/**
	 * Must stay public with no arguments, since ResourceBundle.getBundle creates the bundle by
	 * reflection.
	 */
	public SchedulerCliNLS_ja() 
	{
	} 

	public Object [][] getContents() 
	{

		return contents;
	}

	/**
	 * Lookup is by key, so row order is irrelevant; a status code such as -2 is found as
	 * "TASK.STATUS.-2", and a key missing here falls back to the parent bundle.
	 */
	private static final Object[][] contents = {
		//Resource key/name followed by resource String
		{"TASK.STATUS.6","他のシステムを (エラーで) 待機中です"},
		{"TASK.STATUS.5","他のシステムを待機中です"},
		{"TASK.STATUS.4","不明"},
		{"TASK.STATUS.3","不明"},
		{"CLI_COMMANDS.10","	CancelRDMTaskActivation <JobID> <ActivationID> <moid>"},
		{"TASK.STATUS.2","進行中 (エラーで)"},
		{"TASK.STATUS.1","進行中"},
		{"TASK.STATUS.0","進行中"},
		{"TASK.STATUS.HDR","タスク実行状況:"},
		{"CLIENT.STATUS.-1","未定義エラー"},
		{"TASK.STATUS.-4","サーバーによってクローズ"},
		{"TASK.STATUS.-3","コンソールによってクローズ"},
		{"TASK.STATUS.-2","完了 (エラーで)"},
		{"TASK.STATUS.-1","完了"},
		{"CLI_COMMANDS.9","	GetJobStatus <JobID>"},
		{"CLI_COMMANDS.8","	CancelJobActivation <JobID> <ActivationID>"},
		{"CLI_COMMANDS.7","	GetJobActivationLog <JobID> <ActivationID> [moid]"},
		{"CLI_COMMANDS.6","	ListJobActivationsBySystem <moid>"},
		{"CLI_COMMANDS.5","	ListJobActivations <JobID> [moid]"},
		{"CLI_COMMANDS.4","	ListJobs"},
		{"CLI_COMMANDS.3","	List"},
		{"CLI_COMMANDS.2","	Help"},
		{"CLI_COMMANDS.1","スケジューラー・バンドル・コマンド・リスト:"},
		{"TITLE","スケジューラー CLI バンドルの使用法"},
		{"CLIENT.STATUS.HDR","ターゲット・システム実行状況:"},
		{"CLIENT.STATUS.7","スキップ済み"},
		{"CLIENT.STATUS.6","保留中"},
		{"CLIENT.STATUS.5","未完了"},
		{"CLIENT.STATUS.4","使用不可"},
		{"ERROR.SYNTAX","エラー: 無効なコマンド構文"},
		{"CLIENT.STATUS.3","失敗"},
		{"CLIENT.STATUS.2","完了"},
		{"CLIENT.STATUS.1","アクティブ"},
		{"USAGE.3","これらの cli コマンドで得ることができます。"},
		{"USAGE.2","ジョブ・アクティブ化、そのログ、およびジョブ・キャンセルのリストは、"},
		{"CLIENT.STATUS.0","保留中"},
		{"USAGE.1","このバンドルは、スケジューラー cli コマンド・オプションを提供します。"},
	};
}
