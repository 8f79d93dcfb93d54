/*
 * Provides Simplified Chinese strings for the scheduler CLI bundle, found by
 * ResourceBundle.getBundle under the zh_CN suffix; the inherited ListResourceBundle logic serves
 * each key from the table in getContents.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

public class SchedulerCliNLS_zh_CN extends ListResourceBundle
{

	/**
	 * Kept public and argument-free because the resource-bundle loader creates instances through
	 * reflection.
	 */
	public SchedulerCliNLS_zh_CN() 
	{
	} 

	public Object [][] getContents() 
	{

		return contents;
	}

	/**
	 * Keys end in numeric status codes, negatives included, and must match the base bundle's keys
	 * exactly; otherwise lookups fall back to the parent or throw MissingResourceException.
	 */
	private static final Object[][] contents = {
		//Resource key/name followed by resource String
		{"TASK.STATUS.6","正在等待（有错误）附加系统"},
		{"TASK.STATUS.5","正在等待附加系统"},
		{"TASK.STATUS.4","未知"},
		{"TASK.STATUS.3","未知"},
		{"CLI_COMMANDS.10","	CancelRDMTaskActivation <JobID> <ActivationID> <moid>"},
		{"TASK.STATUS.2","正在进行（有错误）"},
		{"TASK.STATUS.1","正在进行"},
		{"TASK.STATUS.0","正在进行"},
		{"TASK.STATUS.HDR","任务执行状态："},
		{"CLIENT.STATUS.-1","未定义的错误"},
		{"TASK.STATUS.-4","由服务器关闭"},
		{"TASK.STATUS.-3","由控制台关闭"},
		{"TASK.STATUS.-2","完成（有错误）"},
		{"TASK.STATUS.-1","完成"},
		{"CLI_COMMANDS.9","	GetJobStatus <JobID>"},
		{"CLI_COMMANDS.8","	CancelJobActivation <JobID> <ActivationID>"},
		{"CLI_COMMANDS.7","	GetJobActivationLog <JobID> <ActivationID> [moid]"},
		{"CLI_COMMANDS.6","	ListJobActivationsBySystem <moid>"},
		{"CLI_COMMANDS.5","	ListJobActivations <JobID> [moid]"},
		{"CLI_COMMANDS.4","	ListJobs"},
		{"CLI_COMMANDS.3","	List"},
		{"CLI_COMMANDS.2","	Help"},
		{"CLI_COMMANDS.1","调度程序捆绑软件命令列表："},
		{"TITLE","调度程序 CLI 捆绑软件用法"},
		{"CLIENT.STATUS.HDR","目标系统执行状态："},
		{"CLIENT.STATUS.7","已跳过"},
		{"CLIENT.STATUS.6","暂挂"},
		{"CLIENT.STATUS.5","未完成"},
		{"CLIENT.STATUS.4","不可用"},
		{"ERROR.SYNTAX","错误：无效的命令语法。"},
		{"CLIENT.STATUS.3","失败"},
		{"CLIENT.STATUS.2","完成"},
		{"CLIENT.STATUS.1","活动"},
		{"USAGE.3","可使用这些 cli 命令完成。"},
		{"USAGE.2","作业激活的列表、其日志和作业取消"},
		{"CLIENT.STATUS.0","暂挂"},
		{"USAGE.1","该捆绑软件提供调度程序 cli 命令选项。"},
	};
}
