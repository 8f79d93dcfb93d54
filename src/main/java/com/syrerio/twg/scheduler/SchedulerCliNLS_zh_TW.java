/*
 * Provides Traditional Chinese strings for scheduler CLI help and status labels, chosen by
 * ResourceBundle.getBundle for the zh_TW locale; all lookups go through the inherited
 * ListResourceBundle code using the table from getContents.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

public class SchedulerCliNLS_zh_TW extends ListResourceBundle
{

	/**
	 * Public no-argument form is required for reflective creation by ResourceBundle.getBundle.
	 */
	public SchedulerCliNLS_zh_TW() 
	{
	} 

	public Object [][] getContents() 
	{

		return contents;
	}

	/**
	 * Both TASK.STATUS and CLIENT.STATUS keys embed the status number, so each code shown needs
	 * its own row, and codes with no row fall back to the parent bundle.
	 */
	private static final Object[][] contents = {
		//Resource key/name followed by resource String
		{"TASK.STATUS.6","等待 (有錯誤) 其他系統"},
		{"TASK.STATUS.5","等待其他系統"},
		{"TASK.STATUS.4","不明"},
		{"TASK.STATUS.3","不明"},
		{"CLI_COMMANDS.10","	CancelRDMTaskActivation <JobID> <ActivationID> <moid>"},
		{"TASK.STATUS.2","進行中 (有錯誤)"},
		{"TASK.STATUS.1","進行中"},
		{"TASK.STATUS.0","進行中"},
		{"TASK.STATUS.HDR","作業執行狀態："},
		{"CLIENT.STATUS.-1","未定義的錯誤"},
		{"TASK.STATUS.-4","被伺服器關閉"},
		{"TASK.STATUS.-3","被主控台關閉"},
		{"TASK.STATUS.-2","完成 (有錯誤)"},
		{"TASK.STATUS.-1","完成"},
		{"CLI_COMMANDS.9","	GetJobStatus <JobID>"},
		{"CLI_COMMANDS.8","	CancelJobActivation <JobID> <ActivationID>"},
		{"CLI_COMMANDS.7","	GetJobActivationLog <JobID> <ActivationID> [moid]"},
		{"CLI_COMMANDS.6","	ListJobActivationsBySystem <moid>"},
		{"CLI_COMMANDS.5","	ListJobActivations <JobID> [moid]"},
		{"CLI_COMMANDS.4","	ListJobs"},
		{"CLI_COMMANDS.3","	List"},
		{"CLI_COMMANDS.2","	Help"},
		{"CLI_COMMANDS.1","排程器軟體組指令清單："},
		{"TITLE","排程器 CLI 軟體組用法"},
		{"CLIENT.STATUS.HDR","目標系統執行狀態："},
		{"CLIENT.STATUS.7","已略過"},
		{"CLIENT.STATUS.6","擱置中"},
		{"CLIENT.STATUS.5","未完成"},
		{"CLIENT.STATUS.4","無法使用"},
		{"ERROR.SYNTAX","錯誤：無效指令語法。"},
		{"CLIENT.STATUS.3","失敗"},
		{"CLIENT.STATUS.2","完成"},
		{"CLIENT.STATUS.1","作用中"},
		{"USAGE.3","可以使用這些 cli 指令來達成。"},
		{"USAGE.2","工作啟動、其日誌以及工作取消的清單"},
		{"CLIENT.STATUS.0","擱置中"},
		{"USAGE.1","此軟體組提供排程器 cli 指令選項。"},
	};
}
