/*
 * Supplies the Korean text for the impuapkg command line: error and status messages, a usage line,
 * a manual-page header and an exit-code table, each found by a string key.
 * ResourceBundle.getBundle picks this class for a Korean locale from its _ko suffix.
 * ListResourceBundle then reads the key and value pairs from getContents the first time a message
 * is requested.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * Keys not listed here are looked up through the parent bundle chain that ResourceBundle.getBundle
 * links in, so each key here overrides the same key in a less specific locale.
 */
public class SwPkgEditorCliNLS_ko extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this on the first lookup and copies the pairs into its own map,
     * where a null key or value fails with a NullPointerException.
     */
    public Object[][] getContents()
    {
      return contents;
    }

    /**
     * Keys must match the caller's strings exactly, including the differing ibmuapkg and impuapkg
     * prefixes. Placeholders follow MessageFormat syntax. In invalidInstallFile and
     * invalidRspFile, {0} is the file and {1} the package, and the manpage header repeats one {0}
     * three times. The exit-code text gives 0 for success, 1 for usage errors and 50 to 53 for
     * package and input failures.
     */
    private static final Object[][] contents = {
        { "impuapkg.error.duplicatePkg","오류 - 소프트웨어 패키지 {0}을(를) 이미 가져왔습니다.\n중복은 허용되지 않습니다."},
        { "impuapkg.error.noSilentInstallCmd","오류 - {0} 패키지에서 설치에 필요한 무인 설치 명령을 지정하지 않았습니다."},
        { "ibmuapkg.error.noSeverityField", "오류 - {0} 패키지에 XML에 지정된 심각도 필드가 없습니다."},
        { "impuapkg.error.invalidInstallFile", "오류 - {1} 패키지에 대한 {0} 설치 파일을 찾을 수 없습니다."},
        { "impuapkg.status.validatingInput", "입력 파일 {0}의 유효성 확인 중 입니다."},
        { "impuapkg.usage", "\n사용법: dircli impuapkg [-h | -? | --help] [-v] [-L language]\n-x | --XML filename [-r | --response filename]\n"},
        { "impuapkg.error.commError", "오류 - 서버와 통신할 수 없습니다."},
        { "impuapkg.status.siPkgNotFound", "SI 패키지가 존재하지 않습니다."},
        { "impuapkg.error.genError", "오류 - 패키지를 가져오려 하는 중 일반 오류 발생"},
        { "impuapkg.status.pkgImportSuccess", "모든 패키지를 가져왔습니다."},
        { "ibmuapkg.error.noInstallDirectory", "오류 - {0} 패키지에 XML 파일에 지정된 페이로드(installDirectory)에 대한 경로가 없습니다."},
        { "impuapkg.status.importingPkg", "소프트웨어 패키지 {0}을(를) 가져오는 중 입니다."},
        { "impuapkg.status.creatingCat", "소프트웨어 패키지 카테고리 {0} 작성 중 입니다."},
        { "impuapkg.status.checkForSIpkg", "SI 패키지의 존재를 확인하는 중 입니다."},
        { "ibmuapkg.error.noVersion", "오류 - {0} 패키지에 XML에 지정된 버전 필드가 없습니다."},
        { "impuapkg.error.invalidRspFile", "오류 - {1} 패키지에 대한 {0} 응답 파일을 찾을 수 없습니다."},
        { "impuapkg.manpage.header", "\nㅁimpuapkg 명령\n\n용도:\nimpuapkg - {0} 갱신 보조 패키지를 가져옵니다.\n\n개요:\ndircli impuapkg [-h | -? | --help] [-v] [-L language]\n-x | --XML filename [-r | --response filename]\n\n설명:\nimpuapkg 명령은 {0} 갱신 보조 패키지를 가져옵니다.\n{0} 갱신 보조 패키지는 xSeries 갱신\n패키지 또는 SI(Solution Install) 패키지입니다.\n\n피연산자:\n-x | --XML filename\n이 명령에 대한 필수 입력은 xSeries\n갱신 패키지 XML 파일의 이름,\nSI 패키지의 전개 설명자의 이름 또는 SI\n패키지를 구성하는 jar/zip 파일의 이름입니다.\n이 입력은 파일에 대한 완전한 경로이거나\n이 명령이 실행 중인 위치에 대한 상대\n경로입니다.\n\n[-r | --response filename]\n이 선택적 입력은 패키지를 가져올 때 사용할 대체\n응답 파일입니다.\n이 입력은 파일에 대한 완전한 경로이거나\n이 명령이 실행 중인 위치에 대한 상대\n경로입니다.\n\n옵션:"},
        { "ibmuapkg.error.noRebootField", "오류 - {0} 패키지에 XML에 지정된 재부트 필드가 없습니다."},
        { "impuapkg.error.pkgImportFailure", "오류 - 하나 이상의 패키지를 가져오는 중 오류가 발생했습니다."},
        { "impuapkg.status.siPkgFound", "SI 패키지를 찾았습니다."},
        { "impuapkg.status.done", "완료!!\n"},
        { "impuapkg.error.noApplicableMachineTypes", "오류 - {0} 패키지가 XML에서 적용 가능한 시스템 유형을 지정하지 않았습니다."},
        { "impuapkg.manpage.exitCodes", "\n나감 상태:\n성공 = 0\n사용법 오류 = 1\n올바르지 않은 패키지 = 50\n보안 확인 실패 패키지 = 51\n올바르지 않은 입력 파일 = 52\n가져오기 실패 패키지 = 53\n"},
        { "impuapkg.error.noTargetOS", "오류 - {0} 패키지에서 대상이 되는 운영 체제를 지정하지 않았습니다."},
        { "impuapkg.error.IOError", "오류 - 패키지를 가져오려 하는 중 I/O 오류 발생"}
    };

}
