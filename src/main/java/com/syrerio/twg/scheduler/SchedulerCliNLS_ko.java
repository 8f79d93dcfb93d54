/*
 * Holds the Korean text for scheduler CLI usage, command lists and task and target-system status
 * labels, loaded by ResourceBundle.getBundle for a Korean locale through the key/value table that
 * getContents returns.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

public class SchedulerCliNLS_ko extends ListResourceBundle
{

	/**
	 * ResourceBundle.getBundle instantiates this class reflectively, so the constructor must
	 * remain public and take no arguments.
	 */
	public SchedulerCliNLS_ko() 
	{
	} 

	/**
	 * Each call returns the same static array; ListResourceBundle turns it into its lookup map the
	 * first time a key is requested.
	 */
	public Object [][] getContents() 
	{

		return contents;
	}

	/**
	 * USAGE.1 to USAGE.3 read as one sentence split over three keys, and the CLI_COMMANDS lines
	 * keep command names untranslated with a leading tab for indentation.
	 */
	private static final Object[][] contents = {
		//Resource key/name followed by resource String
		{"TASK.STATUS.6","추가 시스템 대기 중(오류 있음)"},
		{"TASK.STATUS.5","추가 시스템 대기 중"},
		{"TASK.STATUS.4","알 수 없음"},
		{"TASK.STATUS.3","알 수 없음"},
		{"CLI_COMMANDS.10","	CancelRDMTaskActivation <JobID> <ActivationID> <moid>"},
		{"TASK.STATUS.2","처리 중(오류 있음)"},
		{"TASK.STATUS.1","처리 중"},
		{"TASK.STATUS.0","처리 중"},
		{"TASK.STATUS.HDR","태스크 실행 상태:"},
		{"CLIENT.STATUS.-1","정의되지 않은 오류"},
		{"TASK.STATUS.-4","서버에 의해 닫혀짐"},
		{"TASK.STATUS.-3","콘솔에 의해 닫혀짐"},
		{"TASK.STATUS.-2","완료(오류 있음)"},
		{"TASK.STATUS.-1","완료"},
		{"CLI_COMMANDS.9","	GetJobStatus <JobID>"},
		{"CLI_COMMANDS.8","	CancelJobActivation <JobID> <ActivationID>"},
		{"CLI_COMMANDS.7","	GetJobActivationLog <JobID> <ActivationID> [moid]"},
		{"CLI_COMMANDS.6","	ListJobActivationsBySystem <moid>"},
		{"CLI_COMMANDS.5","	ListJobActivations <JobID> [moid]"},
		{"CLI_COMMANDS.4","	ListJobs"},
		{"CLI_COMMANDS.3","	List"},
		{"CLI_COMMANDS.2","	Help"},
		{"CLI_COMMANDS.1","스케줄러 번들 명령 목록:"},
		{"TITLE","스케줄러 CLI 번들 사용법"},
		{"CLIENT.STATUS.HDR","대상 시스템 실행 상태:"},
		{"CLIENT.STATUS.7","생략됨"},
		{"CLIENT.STATUS.6","보류 중"},
		{"CLIENT.STATUS.5","미완료"},
		{"CLIENT.STATUS.4","사용 불가능"},
		{"ERROR.SYNTAX","오류: 올바르지 않은 명령 구문입니다."},
		{"CLIENT.STATUS.3","실패함"},
		{"CLIENT.STATUS.2","완료"},
		{"CLIENT.STATUS.1","활성"},
		{"USAGE.3","cli 명령으로 수행할 수 있습니다."},
		{"USAGE.2","작업 활성화 목록, 이들의 로그 및 작업 취소를"},
		{"CLIENT.STATUS.0","보류 중"},
		{"USAGE.1","이 번들은 스케줄러 cli 명령 옵션을 제공합니다."},
	};
}
