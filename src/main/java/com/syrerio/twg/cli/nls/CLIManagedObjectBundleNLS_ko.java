/*
 * Supplies the Korean-language text for a command-line tool that manages objects: usage summaries,
 * manual pages, verbose progress messages, and execution errors and warnings. The class extends
 * java.util.ListResourceBundle, so ResourceBundle.getBundle can select it by the "_ko" suffix for
 * a Korean locale and then look up each string by key through getContents. Keys are grouped by
 * prefix: "usage.display." for short help, "manpage." for full help, "msg.verbose." for progress
 * notes, and "exec.err." and "exec.warn." for failures. The manual-page pieces are split by
 * command into header, option and trailer entries, which read as a whole page when joined in that
 * order.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the static table, so every instance serves the same strings.
 * Lookup, caching and parent-locale fallback come from ListResourceBundle. Any key missing here is
 * resolved through the parent bundle chain that ResourceBundle sets up. If no bundle in that chain
 * has the key, getString throws MissingResourceException. The class has no constructor of its own,
 * and ResourceBundle can create it through the implicit public no-argument one.
 */
public class CLIManagedObjectBundleNLS_ko extends ListResourceBundle {
  /**
   * Returns the same static array on every call rather than building a new one. ListResourceBundle
   * reads it the first time a key is looked up and copies the pairs into its own lookup map. Later
   * changes to the array's elements are therefore not seen by a bundle that has already loaded. In
   * that map a null key or a null value raises NullPointerException, and a key that appears twice
   * keeps only its later value.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element pair: the lookup key first, then the localized string. The strings
   * are returned exactly as written, so placeholders such as {0} and {1} stay literal until the
   * caller formats them. Formatting with java.text.MessageFormat, for example, replaces {0} in
   * "exec.err.MORMFailed" with the object name passed as the first argument. The "header" and
   * "operands" entries end on the options heading with no trailing newline, while each
   * "manpage.option." entry begins with "\n". This lets a caller append header, then options, then
   * trailer to form one page. The trailers hold each command's numeric exit-status table and its
   * examples.
   */
  private static final Object[][] contents = {
      { "manpage.option.all.chmo",
          "\n" +
              "-a | --all\n" +
              "속성을 지원하는 모든 관리 오브젝트를 변경합니다.\n" },
      { "exec.warn.NotTargetedMONotValidWithFV",
          "실행 경고: 다음 관리 오브젝트 유형에는 지원되지 않으므로 처리되지 않은 관리 오브젝트가 들어 있습니다: {0} \n" +
              "다음 관리 오브젝트가 처리되지 않았습니다: {1}.\n" },
      { "manpage.option.listtype",
          "\n" +
              "-i | --listtype\n" +
              "모든 관리 오브젝트 유형을 나열합니다. 이 옵션은\n" +
              "-t | --type 옵션의 값을 나열합니다. 이 옵션은\n" +
              "기타 옵션 또는 인수와 함께 사용할 수 없습니다.\n" },
      { "manpage.option.return",
          "\n" +
              "-r | --return\n" +
              "10초 후에 MO.state 속성 값을 리턴합니다.\n" +
              "MO.state 값을 리턴하기 전에 {0}에서 대기하는 시간을 변경하려면\n" +
              "-d | --delay 옵션을 사용하십시오.\n" },
      { "msg.verbose.PINGSuccessStop",
          "다음 관리 오브젝트에서 존재 확인이 중지되었습니다: {0} \n" },
      { "exec.err.discValMissing",
          "실행 오류: {0} 키워드가 없습니다: {1}.\n" },
      { "exec.err.StartPingFailed",
          "실행 오류: 다음 관리 오브젝트에서 ping 조작 시작에 실패했습니다: {0}.\n" },
      { "manpage.accessmo.header.operands",
          "\n피연산자:\n" +
              "accessmo 명령은 선택적으로 오브젝트 목록을 피연산자로 사용합니다.\n" +
              "또한 오브젝트 목록 앞에 -n 옵션이 올 수 있습니다.\n\n" +
              "옵션:" },
      { "manpage.option.userid",
          "\n" +
              "-u | --userid\n" +
              "사용자 ID를 지정합니다. 이 옵션을 사용하지 않으면\n" +
              "accessmo에서 사용자 ID를 입력하도록 사용자에게 프롬프트를 표시합니다.\n\n" +
              "참고: 명령 프롬프트에서 신임을 지정할 경우 보안상 위험합니다.\n" +
              "이는 쉘이나 기타 운영 체제 영역에 신임을 기록하기 때문입니다.\n" },
      { "exec.err.WaitCompletion",
          "실행 오류: 조작이 시간종료됩니다.\n" },
      { "manpage.discover.header",
          "\n" +
              "discover 명령\n\n" +
              "목적:\n" +
              "discover - 관리 오브젝트 발견\n\n" +
              "개요:\n" +
              "dircli discover [-h | --help] [-L language]\n\n" +
              "dircli discover [-L language] [-v] [-t type]\n\n" +
              "설명:\n" +
              "discover 명령은 {0}에게 관리 서버에 연결된 네트워크에서\n" +
              "관리 오브젝트를 발견하도록 지시합니다. 모든 관리 오브젝트를 \n" +
              "발견하거나, 지정된 유형의 관리 오브젝트만을 발견하는 데 사용될 수 \n" +
              "있습니다. 기본적으로 discover 명령은 모든 관리 오브젝트를 \n" +
              "발견합니다. \n\n" +
              "피연산자:\n" +
              "없습니다.\n\n" +
              "옵션:" },
      { "usage.display.accessmo",
          "\n" +
              "사용법: dircli accessmo [-h | --help] [-L language]\n\n" +
              "dircli accessmo [-L language] [-v] [-t type] [-u userid] [-p password]\n" +
              "{-a | -wstring | -N list | -f file | [-n] list}\n\n" +
              "-a | --all\n" +
              "잠겨진 모든 관리 오브젝트에 대한 액세스 요청.\n" +
              "특정 관리 오브젝트만을 선택하도록 대상 관리 오브젝트 필터 \n" +
              "-f | --file file\n" +
              "파일 또는 표준 입력 파이프에서 지정한 관리 오브젝트를\n" +
              "대상으로 지정\n" +
              "-h | -?\n" +
              "간단한 도움말 표시\n" +
              "--help\n" +
              "전체 도움말 표시(man 페이지와 동일)\n" +
              "-L | --lang language\n" +
              "명령을 실행할 로케일 지정\n" +
              "-N | --groups list\n" +
              "쉼표로 구분되는 그룹 이름 또는 ID의 목록에서 지정한\n" +
              "그룹을 대상으로 지정\n" +
              "-n | --names list\n" +
              "쉼표로 구분된 관리 오브젝트 이름 또는 ID 목록에서 지정한\n" +
              "관리 오브젝트를 대상으로 지정\n" +
              "-p | --password\n" +
              "암호 지정\n" +
              "-t | --type type\n" +
              "관리 오브젝트 유형\n" +
              "-u | --user\n" +
              "사용자 ID 지정\n" +
              "-v | --verbose\n" +
              "표준 출력으로 상세 메시지 쓰기\n" +
              "-w | --where selectstring\n" +
              "select 문에서 지정한 관리 오브젝트 속성에 따라\n" +
              "관리 오브젝트를 대상으로 지정\n" },
      { "msg.verbose.ACCESSMOAlreadyAvailable",
          "다음 관리 오브젝트가 이미 잠금 해제되었습니다: {0}\n" },
      { "manpage.pingmo.header.synopsis",
          "\n" +
              "개요:\n" +
              "dircli pingmo [-h | --help] [-L language]\n\n" +
              "dircli pingmo [-L language] [-v] [-t objectType] [-r [-d value]]\n" +
              "{-a | -w string | -N list | -f file | [-n] list}\n" },
      { "manpage.pingmo.trailer",
          "\n\n" +
              "나감 상태:\n" +
              "0  = ping 조작을 시작합니다.\n" +
              "1  = 사용법 오류가 발생합니다.\n" +
              "10 = 파일을 찾을 수 없습니다.\n" +
              "20 = 관리 오브젝트를 찾을 수 없습니다.\n" +
              "21 = 그룹을 찾을 수 없습니다.\n" +
              "25 = 번호 형식화 오류가 발생합니다.\n" +
              "26 = 올바르지 않은 오브젝트 유형이 지정됩니다.\n" +
              "27 = 올바르지 않은 속성이 지정됩니다.\n\n" +
              "예:\n" +
              "1.  다음 명령은 \"websvr\" 이름의 관리 오브젝트를 ping합니다.\n" +
              "dircli pingmo websvr\n\n" +
              "2. 다음 명령은 /tmp/mobjects에 지정된 관리 오브젝트를\n" +
              "ping합니다.\n" +
              "dircli pingmo -f /tmp/mobjects\n" },
      { "msg.verbose.DefinitionStarted",
          "다음 관리 오브젝트가 작성되었습니다: {0}\n" },
      { "exec.err.DiscoveryNotSup",
          "실행 오류: 검색은 다음 오브젝트 유형에서는 지원되지 않음: {0}\n" },
      { "manpage.accessmo.header.description",
          "\n" +
              "설명:\n" +
              "accessmo 명령은 잠긴 관리 오브젝트에 대한 액세스를 요청합니다.\n" +
              "{0}에서는 올바른 신임(사용자 ID 및 암호)를 저장하고 오브젝트에\n" +
              "액세스할 때 이를 사용합니다. 신임이 올바르지 않은 경우 명령에\n" +
              "실패합니다.\n\n" +
              "accessmo 명령은 한 번에 여러 관리 오브젝트를 대상으로 지정할\n" +
              "수 있습니다. 이 경우 모든 지정된 관리 오브젝트에 액세스할 때\n" +
              "동일한 사용자 ID 및 암호를 사용합니다.\n\n" +
              "참고: accessmo 명령은 {0}에서 관리 오브젝트에 액세스하기 위해\n" +
              "사용하는 신임만을 설정합니다. 관리 오브젝트에서 실제 사용자 ID나 암호를\n" +
              "설정 또는 변경하지 않습니다.\n" },
      { "manpage.chmo.header",
          "\n" +
              "chmo 명령\n\n" +
              "목적:\n" +
              "chmo - 관리 오브젝트 속성 변경\n\n" +
              "개요:\n" +
              "dircli chmo [-h | --help] [-L language]\n\n" +
              "dircli chmo [-L language] [-v] [-t type]\n" +
              "{-a | -w string | -N list | -f file | -n list}\n" +
              "<key1>=<value1> <key2>=<value2> ...\n\n" +
              "설명:\n" +
              "chmo 명령은 관리 오브젝트 속성을 변경합니다. 쓰기 가능한\n" +
              "관리 오브젝트 속성만 변경될 수 있습니다.\n\n" +
              "피연산자:\n" +
              "<key1>=<value1> <key2>=<value2> ...\n\n" +
              "여기서 관리 오브젝트 속성의 값을 설정합니다. 값이\n" +
              "공백을 포함한 스트링인 경우 스트링을 따옴표 표시로 묶으십시오.lsmo -l 명령을 사용하여 type 문 및 키 = 값 쌍을 포함하여\n" +
              "관리 오브젝트 정의를 나열하십시오.\n\n" +
              "옵션:" },
      { "msg.verbose.PINGSuccessRestart",
          "다음 관리 오브젝트에서 존재 확인이 재시작되었습니다: {0} \n" },
      { "manpage.option.attrib",
          "\n" +
              "-A | --attribute attrKey,attrKey,...\n" +
              "지정된 관리 오브젝트 속성을 나열합니다. 속성은\n" +
              "쉼표로 분리되어야 합니다.\n" },
      { "manpage.discover.trailer",
          "\n나감 상태:\n" +
              "0  = 발견 조작을 시작합니다.\n" +
              "1  = 사용법 오류가 발생합니다.\n" +
              "26 = 올바르지 않은 오브젝트 유형이 지정됩니다.\n" +
              "50 = 지정된 오브젝트 유형에서 발견을 지원하지 않습니다.\n\n" +
              "예:\n" +
              "1.  다음 명령은 모든 관리 오브젝트를 발견합니다.\n" +
              "dircli discover\n\n" +
              "2. 다음 명령은 BladeCenter 새시만 발견합니다.\n" +
              "dircli discover -t \"BladeCenter Chassis\"\n" },
      { "exec.err.discValInvalid",
          "실행 오류: 다음 오브젝트에 올바르지 않은 정의가 있습니다: {0}.\n" },
      { "exec.err.CreateDataValueErr",
          "실행 오류: {0}은(는) 다음 관리 오브젝트에는 지원되지 않음: {1}\n" },
      { "manpage.option.format",
          "\n" +
              "-F | --format\n" +
              "경로 재지정에 적합한 형식으로 출력을 나열합니다. 출력은\n" +
              "정의 파일로 저장되거나 mkmo 명령의 입력으로 사용될 수\n" +
              "있습니다.\n\n" +
              "관리 오브젝트의 특정 유형은 이 옵션에서 지원되지\n" +
              "않습니다. 실행 오류는 해당 오브젝트를 대상으로\n" +
              "지정하는 경우 표시됩니다. verbose 옵션을 사용하여\n" +
              "처리되지 않은 오브젝트를 나열하십시오.\n" },
      { "manpage.option.showtype",
          "\n" +
              "-T | --showtype\n" +
              "관리 오브젝트 이름 뒤에 관리 오브젝트 유형을 나열합니다.\n" },
      { "manpage.pingmo.header.description",
          "\n" +
              "설명:\n" +
              "pingmo 명령은 관리 오브젝트를 ping합니다. ping을 완료하면\n" +
              "관리 오브젝트 상태 속성(MO.state)에 결과가\n" +
              "반영됩니다. 이 항목은 {0} 존재 유무 확인이며 ICMP ping이\n" +
              "아닙니다. pingmo 명령의 나감 상태는 ping 조작의 성공 또는 실패 여부를\n" +
              "보고하지 않는다는 점에 주의하십시오. ping 조작의 시작 여부만\n" +
              "보고합니다. \n" },
      { "msg.verbose.CHMONameChangeSuccess",
          "다음 관리 오브젝트가 이름이 바뀌었습니다: {0} \n" },
      { "manpage.lsmo.trailer",
          "\n나감 상태:\n" +
              "0  = 관리 오브젝트가 나열됩니다.\n" +
              "1  = 사용법 오류가 발생합니다.\n" +
              "10 = 파일을 찾을 수 없습니다.\n" +
              "20 = 관리 오브젝트를 찾을 수 없습니다.\n" +
              "21 = 그룹을 찾을 수 없습니다.\n" +
              "25 = 번호 형식화 오류가 발생합니다.\n" +
              "26 = 올바르지 않은 오브젝트 유형이 지정됩니다.\n" +
              "27 = 올바르지 않은 속성이 지정됩니다.\n\n" +
              "예:\n" +
              "1.  다음 명령은 모든 관리 오브젝트의 이름을 나열합니다.\n" +
              "dircli lsmo\n\n" +
              "출력은 다음과 유사합니다.\n" +
              "aixServer\n" +
              "webServer\n" +
              "mailServer\n\n" +
              "2. 다음 명령은 \"websvr\" 관리 오브젝트의 속성 모두를 표시합니다.\n" +
              "dircli lsmo -l websvr\n\n" +
              "3. 다음 명령은 POWER 또는 IA32 구조로 된 모든 관리 시스템 이름을\n" +
              "나열합니다.\n" +
              "dircli lsmo -w \"MO.ArchType=POWER OR MO.ArchType=IA32\"\n\n" +
              "4. 다음 명령은 지정된 첫 번째 속성(MO.name)별로 출력을\n" +
              "정렬합니다.\n" +
              "dircli lsmo -sA MO.name,MO.status\n\n" +
              "출력은 다음과 유사합니다.\n" +
              "aixServer, Online\n" +
              "mailServer, Online\n" +
              "webServer, Offline\n" },
      { "msg.verbose.CHMOAttrChangeSuccess",
          "{0}이(가) 다음 관리 오브젝트에서 변경되었습니다: {1}\n" },
      { "manpage.option.all",
          "\n" +
              "-a | --all\n" +
              "모든 관리 오브젝트를 대상으로 지정합니다. \n" },
      { "usage.display.lsmo",
          "\n" +
              "사용법: dircli lsmo [-h | --help] [-L language]\n\n" +
              "dircli lsmo -i\n\n" +
              "dircli lsmo [-L language] [-v] [-t type] [-d symbol] [-o | -p] [-T]\n" +
              "[-A key_1,key_2,...key_n [-s] | -F | -l [-e]]\n" +
              "[-w string | -N list | -f file | [-n] list]\n\n" +
              "-A | --attribute key_1,key_2,...key_n\n" +
              "표시할 관리 오브젝트의 속성을 지정합니다.\n" +
              "-d | --delimiter symbol\n" +
              "데이터 세트를 분리하는 데 사용하는 분리문자를 지정합니다.\n" +
              "-e | --expand\n" +
              "-l 플래그로 표시되는 속성 데이터를 펼칩니다.\n" +
              "-F | --format\n" +
              "경로 재지정에 적합한 형식으로 출력을 표시하도록\n" +
              "지정합니다.\n" +
              "-f | --file file\n" +
              "파일 또는 표준 입력 파이프에 지정된 관리 오브젝트를\n" +
              "대상으로 지정합니다.\n" +
              "-h | -?\n" +
              "간단한 도움말을 나열합니다.\n" +
              "--help\n" +
              "전체 도움말을 나열합니다(man 페이지와 동일함).\n" +
              "-i | --listtype\n" +
              "관리 오브젝트 유형을 나열합니다.\n" +
              "-L | --lang language\n" +
              "명령을 실행하는 로케일을 지정합니다.\n" +
              "-l | --long\n" +
              "long 형식으로 출력을 표시하도록 지정합니다.\n" +
              "-N | --groups list\n" +
              "그룹 이름 또는 ID의 쉼표로 분리된 목록에 지정된\n" +
              "그룹을 대상으로 지정합니다.\n" +
              "-n | --names list\n" +
              "관리 오브젝트 이름 또는 ID의 쉼표로 분리된 목록에 지정된\n" +
              "관리 오브젝트를 대상으로 지정합니다.\n" +
              "-o | --oid\n" +
              "기타 정보와 함께 오브젝트 ID를 표시하도록\n" +
              "지정합니다.\n" +
              "-p | --pipe\n" +
              "오브젝트 ID만 표시하도록 지정합니다.\n" +
              "-s | --sort\n" +
              "지정된 첫 번째 속성 값에 따라 출력을\n" +
              "정렬합니다.\n" +
              "-T | --showtype\n" +
              "관리 오브젝트 이름 뒤에 관리 오브젝트 유형을 나열합니다.\n" +
              "이 옵션은 -p | -- pipe 옵션과 함께 사용할 수 없습니다.\n" +
              "-t | --type type\n" +
              "특정 유형의 관리 오브젝트만 선택하도록 대상으로 지정된 관리\n" +
              "오브젝트를 필터합니다.\n" +
              "-v | --verbose\n" +
              "표준 출력에 상세한 메시지를 씁니다.\n" +
              "-w | --where string\n" +
              "select 문에 지정된 관리 오브젝트 속성에 따라 관리\n" +
              "오브젝트를 대상으로 지정합니다.\n" },
      { "manpage.mkmo.trailer",
          "\n\n나감 상태:\n" +
              "0  = 관리 오브젝트를 작성합니다.\n" +
              "1  = 사용법 오류가 발생합니다.\n" +
              "10 = 파일을 찾을 수 없습니다.\n" +
              "26 = 올바르지 않은 플랫폼이 지정됩니다.\n" +
              "27 = 올바르지 않은 속성이 지정됩니다.\n" +
              "50 = 올바르지 않은 관리 오브젝트 정의가 지정됩니다.\n  " +
              "51 = 발견 조작이 시간종료되었습니다. \n" +
              "52 = 올바르지 않은 오브젝트 유형을 지정했습니다. \n" +
              "53 = 지정된 오브젝트 유형을 지원하지 않습니다. \n" +
              "54 = 오브젝트 정의에 지정된 유형이 없습니다. \n" +
              "55 = 올바르지 않은 정의가 지정되었습니다. \n" +
              "56 = 필수 값이 지정되지 않았습니다.\n" +
              "57 = 관리 오브젝트 제공자 특정 오류 조건이 발생했습니다. \n\n" +
              "{0} 서버 계층에서 오류가 발생한 경우, {0} 리턴 코드는 \n" +
              "나감 상태로 리턴됩니다. \n\n" +
              "예:\n" +
              "1.  다음 명령은 관리 오브젝트를 작성하는 데 필요한\n" +
              "정보를 나열합니다.\n" +
              "dircli mkmo\n\n" +
              "2. 다음 명령은 레벨 2 관리 시스템을 작성합니다. \n" +
              "dircli mkmo type=\"Systems\" name=WebServer\n" +
              "network=TCPIP ip=192.168.1.100\n\n" +
              "3. 다음 명령은 /tmp/modef에 지정된 관리 오브젝트를\n" +
              "작성합니다.\n" +
              "dircli mkmo -f /tmp/modef\n" },
      { "usage.display.discover",
          "\n" +
              "사용법: dircli discover [-h | --help] [-L language]\n\n" +
              "dircli discover [-L language] [-v] [-t type]\n\n" +
              "-h | -?\n" +
              "간단한 도움말 표시\n" +
              "--help\n" +
              "전체 도움말 표시(man 페이지와 동일)\n" +
              "-L | --lang language\n" +
              "명령을 실행할 로케일 지정\n" +
              "-t | --type type\n" +
              "특정 유형의 관리 오브젝트만 발견\n" +
              "-v | --verbose\n" +
              "표준 출력으로 상세 메시지 쓰기\n" },
      { "manpage.option.sort",
          "\n" +
              "-s | --sort\n" +
              "지정된 첫 번째 속성 값에 따라 출력을\n" +
              "정렬합니다. 각 행 앞에 관리 오브젝트 이름이 옵니다.\n" },
      { "manpage.accessmo.header.main",
          "\n" +
              "accessmo 명령\n\n" +
              "목적:\n" +
              "accessmo - 보안되는 관리 오브젝트에 대한 액세스 요청\n" },
      { "manpage.option.oid",
          "\n" +
              "-o | --oid\n" +
              "기타 정보 이외에도 관리 오브젝트 ID를 나열합니다.\n" },
      { "exec.err.discTypeInvalid",
          "실행 오류: 지정된 유형이 올바르지 않습니다: {0}.\n" },
      { "exec.err.discTimeout",
          "실행 오류: 다음 오브젝트를 작성하는 중 조작이 시간종료됩니다: {0}.\n" },
      { "manpage.rmmo.trailer",
          "\n나감 상태:\n" +
              "0  = 관리 오브젝트를 삭제했습니다.\n" +
              "1  = 사용법 오류가 발생합니다.\n" +
              "10 = 파일을 찾을 수 없습니다.\n" +
              "20 = 관리 오브젝트를 찾을 수 없습니다.\n" +
              "21 = 그룹을 찾을 수 없습니다.\n" +
              "25 = 번호 형식화 오류가 발생합니다.\n" +
              "26 = 올바르지 않은 오브젝트 유형이 지정됩니다.\n" +
              "27 = 올바르지 않은 속성 유형이 지정됩니다.\n" +
              "50 = 관리 오브젝트를 제거할 수 없습니다.\n" +
              "51 = 조작에 실패합니다.\n\n" +
              "예:\n" +
              "1.  다음 명령은 관리 오브젝트 이름이 websvr이고 OID가\n" +
              "OID 0x9A5인 관리 오브젝트를 삭제합니다.\n" +
              "dircli rmmo -n websvr,0x9A5\n\n" +
              "2. 다음 명령은 /tmp/mobjects에 지정된 관리 오브젝트를\n" +
              "삭제합니다.\n" +
              "dircli rmmo -f /tmp/mobjects\n" },
      { "exec.warn.UnsupportedAttrib",
          "실행 경고: 이 목록의 관리 오브젝트가 속성을 지원하지 않습니다: {0}\n " },
      { "msg.verbose.ACCESSMOAccessGranted",
          "다음 관리 오브젝트가 잠금 해제되었습니다: {0}\n" },
      { "manpage.pingmo.header.operands",
          "\n" +
              "피연산자:\n" +
              "pingmo 명령은 선택적으로 오브젝트 목록을 피연산자로 사용합니다.\n" +
              "또한 오브젝트 목록 앞에 -n 옵션이 올 수 있습니다.\n\n" +
              "옵션:" },
      { "usage.display.chmo",
          "\n" +
              "사용법: dircli dircli chmo [-h | --help] [-L language]\n\n" +
              "dircli chmo [-L language] [-v] [-t type]\n" +
              "{-a | -w string | -N list | -f file | -n list}\n" +
              "<key1>=<value1> <key2>=<value2> ...\n\n" +
              "-a | --all\n" +
              "속성을 지원하는 모든 관리 오브젝트 변경\n" +
              "-f | --file file\n" +
              "파일 또는 표준 입력 파이프에서 지정한\n" +
              "관리 오브젝트를 대상으로 지정\n" +
              "-h | -?\n" +
              "간단한 도움말 표시\n" +
              "--help\n" +
              "전체 도움말 표시(man 페이지와 동일)\n" +
              "-L | --lang language\n" +
              "명령을 실행할 로케일 지정\n" +
              "-N | --groups list\n" +
              "쉼표로 구분되는 그룹 이름 또는 ID에서 지정한\n" +
              "그룹을 대상으로 지정\n" +
              "-n | --names list\n" +
              "쉼표로 구분된 관리 오브젝트 이름 또는 ID 목록에서 지정한\n" +
              "관리 오브젝트를 대상으로 지정\n" +
              "-t | --type type\n" +
              "특정 유형의 관리 오브젝트만을 선택하도록 대상으로 지정하는\n" +
              "관리 오브젝트 필터\n" +
              "-v | --verbose\n" +
              "표준 출력으로 상세 메시지 쓰기\n" +
              "-w | --where string\n" +
              "select 문에서 지정한 관리 오브젝트 속성에 따라\n" +
              "관리 오브젝트를 대상으로 지정\n" +
              "<key1>=<value1>,<key2>=<value2> ...\n" +
              "수정할 속성 식별\n"},
      { "manpage.option.password",
          "\n" +
              "-p | --password\n" +
              "암호를 지정합니다. 이 옵션을 사용하지 않으면\n" +
              "accessmo에서 값을 입력하도록 사용자에게 프롬프트를 표시합니다.\n" +
              "참고: 쉘 또는 기타 운영 체제 영역에서 신임을\n" +
              "기록하므로 명령 프롬프트에서 신임을 지정하면\n" +
              "보안 위험이 존재합니다.\n" },
      { "exec.err.MONotRemovable",
          "실행 오류: 다음 관리 오브젝트를 제거할 수 없음: {0}\n" },
      { "exec.err.MORMFailed",
          "실행 오류: 다음 관리 오브젝트가 삭제되지 않았음: {0}\n" },
      { "exec.err.MKMONoGoodDefs",
          "실행 오류: 관리 오브젝트 정의가 올바르지 않습니다.\n" },
      { "manpage.option.delay",
          "\n" +
              "-d | --delay\n" +
              "MO.state 값을 리턴하기 전에 {0}에서 대기하는\n" +
              "시간(초)을 변경합니다.\n" },
      { "manpage.pingmo.header.main",
          "\n" +
              "pingmo 명령\n\n" +
              "목적:\n" +
              "pingmo - 관리 오브젝트 ping\n" },
      { "manpage.mkmo.option.file",
          "\n" +
              "-f | --file file\n" +
              "파일에 정의된 관리 오브젝트를 작성합니다. 파일에는 하나 이상의\n" +
              "관리 오브젝트 정의가 들어 있습니다. 관리 오브젝트 정의는\n" +
              "type 문으로 시작합니다. 예를 들어 type = \"Level 1:\n" +
              "Core Services Systems\"와 같습니다. 그리고 관리 오브젝트를\n" +
              "작성하는 데 필요한 키 = 값 쌍이 나옵니다. type 문 및\n" +
              "값 키 = 값 쌍은 행 바꾸기로 분리되어야 합니다. 관리\n" +
              "오브젝트 유형 및 키 = 값 쌍을 판별하려면\n" +
              "옵션없이 mkmo 명령을 실행하십시오.\n" },
      { "manpage.lsmo.header",
          "\n" +
              "lsmo 명령\n\n" +
              "목적:\n" +
              "lsmo - 관리 오브젝트 및 해당 속성 나열\n\n" +
              "개요:\n" +
              "dircli lsmo [-h | --help] [-L language]\n\n" +
              "dircli lsmo -i\n\n" +
              "dircli lsmo [-L language] [-v] [-t type] [-d symbol] [-o | -p] [-T]\n" +
              "[-A key_1,key_2,...key_n [-s] | -F | -l [-e] ]\n" +
              "[-w string | -N list | -f file | [-n] list]\n\n" +
              "설명:\n" +
              "lsmo 명령은 관리 오브젝트 속성을 나열합니다. 특정 관리 오브젝트를\n" +
              "대상으로 지정하지 않으면 lsmo 명령은 모든 관리 오브젝트를 나열합니다.\n\n" +
              "표시 옵션이 지정되지 않은 경우 관리 오브젝트 이름만\n" +
              "표시됩니다. 관리 오브젝트 이름이 고유하지 않을 수 있습니다. 관리\n" +
              "오브젝트의 고유 ID를 나열하려면 -o 플래그를 사용하십시오.\n\n" +
              "피연산자:\n" +
              "lsmo 명령은 선택적으로 오브젝트 목록을 피연산자로 사용합니다.\n" +
              "또한 오브젝트 목록 앞에 -n | --names 옵션이 올 수 있습니다.\n\n" +
              "옵션:" },
      { "usage.display.mkmo",
          "\n" +
              "사용법: dircli mkmo [-h | --help] [-L language]\n\n" +
              "dircli mkmo [-L language]\n\n" +
              "dircli mkmo [-L language] [-v]\n" +
              "{-f file | type=<type> <key1>=<value1> <key2>=<value2> ...}\n\n" +
              "-f | --file file\n" +
              "하나 이상의 관리 오브젝트 정의가 들어 있는 파일을\n" +
              "지정합니다.\n" +
              "-h | -?\n" +
              "간략한 도움말을 나열합니다. \n" +
              "--help\n" +
              "전체 도움말을 나열합니다(man 페이지에 상당함).\n" +
              "-L | --lang language\n" +
              "명령이 실행하는 데 사용 중인 로케일을 지정합니다.\n" +
              "-v | --verbose\n" +
              "표준 출력에 자세한 메시지를 작성합니다.\n" +
              "type=<type> <key1>=<value1> <key2>=<value2> ...\n" +
              "관리 오브젝트 정의 지정\n" },
      { "msg.verbose.NewObjDisplayDelay",
          "새 관리 오브젝트가 현재 온라인이 아니거나 Director 에이전트를 실행하지 않는 경우\n" +
              "즉시 표시되지 않을 수 있습니다. \n" },
      { "exec.err.discTypeNotSpecified",
          "실행 오류: 키워드 유형이 없습니다: {0}.\n" },
      { "manpage.accessmo.header.synopsis",
          "\n" +
              "개요:\n" +
              "dircli accessmo [-h | --help] [-L language]\n\n" +
              "dircli accessmo [-L language] [-v] [-t type] [-u userid] [-p password]\n" +
              "{-a | -wstring | -N list | -f file | [-n] list}\n" },
      { "usage.display.rmmo",
          "\n" +
              "사용법: dircli rmmo [-h | --help] [-L language]\n\n" +
              "dircli rmmo [-L language] [-v] [-t type]\n" +
              "{-w string | -N list | -f file | [-n] list}\n\n" +
              "-f | --file file\n" +
              "파일 또는 표준 입력 파이프에서 지정한\n" +
              "관리 오브젝트를 대상으로 지정\n" +
              "-h | -?\n" +
              "간단한 도움말 표시\n" +
              "--help\n" +
              "전체 도움말 표시(man 페이지와 동일)\n" +
              "-L | --lang language\n" +
              "명령을 실행할 로케일 지정\n" +
              "-N | --groups list\n" +
              "쉼표로 구분되는 그룹 이름 또는 ID의 목록에서 지정한\n" +
              "그룹을 대상으로 지정\n" +
              "-n | --names list\n" +
              "쉼표로 구분된 관리 오브젝트 이름 또는 ID 목록에서 지정한\n" +
              "관리 오브젝트를 대상으로 지정\n" +
              "-t | --type type\n" +
              "특정 유형의 관리 오브젝트만을 선택하도록 대상으로 하는\n" +
              "관리 오브젝트 필터\n" +
              "-v | --verbose\n" +
              "표준 출력으로 상세 메시지 쓰기\n" +
              "-w | --where selectstring\n" +
              "select 문에서 지정한 관리 오브젝트 속성에 따라\n" +
              "관리 오브젝트를 대상으로 지정\n" },
      { "manpage.option.expand",
          "\n" +
              "-e | --expand\n" +
              "로케일 특정 속성 이름 및 속성 값 스트링을 포함하도록\n" +
              "l | long 옵션의 출력을 펼칩니다. \n" +
              "속성 값 스트링은 {0} 콘솔에 표시되는\n" +
              "값입니다.\n" },
      { "msg.verbose.CHMOPingChangeSuccess",
          "다음 관리 오브젝트에서 ping 간격이 변경되었습니다: {0} \n" },
      { "manpage.rmmo.header",
          "\n" +
              "rmmo 명령\n\n" +
              "목적:\n" +
              "rmmo - 관리 오브젝트 삭제\n\n" +
              "개요:\n" +
              "dircli rmmo [-h | --help] [-L language]\n\n" +
              "dircli rmmo [-L language] [-v] [-t type]\n" +
              "{-w string | -N list | -f file | [-n] list}\n\n" +
              "설명:\n" +
              "rmmo 명령은 관리 오브젝트를 삭제합니다.\n\n" +
              "피연산자:\n" +
              "rmmo 명령은 선택적으로 오브젝트 목록을 피연산자로 사용합니다.\n" +
              "또한 object_list 앞에 -n 플래그가 올 수 있습니다.\n\n" +
              "옵션:" },
      { "manpage.option.all.accessmo",
          "\n" +
              "-a | --all\n" +
              "잠겨진 모든 관리 오브젝트로의 액세스를 요청합니다.\n" },
      { "manpage.mkmo.header",
          "\n" +
              "mkmo command\n\n" +
              "목적:\n" +
              "mkmo - 관리 오브젝트 작성\n\n" +
              "개요:\n" +
              "dircli mkmo [-h | --help] [-L language]\n\n" +
              "dircli mkmo [-L language]\n\n" +
              "dircli mkmo [-L language] [-v]\n" +
              "{-f file | type=<type> <key1>=<value1> <key2>=<value2> ...}\n\n" +
              "설명:\n" +
              "mkmo 명령은 관리 오브젝트를 수동으로 작성합니다. mkmo\n" +
              "명령은 하나 이상의 관리 오브젝트 정의로 호출될 수 있습니다.\n" +
              "관리 오브젝트 정의는 파일에 있거나 명령행에서 지정될 수\n" +
              "있습니다. 관리 오브젝트 정의는 type 문 및 그 뒤에 오는 키 = 값\n" +
              "쌍으로 구성됩니다.\n\n" +
              "mkmo가 옵션이나 인수 없이 실행되는 경우, 수동으로 작성할 수 있는 관리 오브젝트와\n" +
              "필수 키=값 쌍이\n" +
              "표시됩니다.\n\n" +
              "피연산자:\n" +
              "type=<type> <key1>=<value1> <key2>=<value2> ...\n\n" +
              "키=값 쌍이 뒤따라 오는 오브젝트 유형은 단일 관리 오브젝트\n" +
              "정의입니다.\n" +
              "관리 오브젝트 유형 및 키=값 쌍을 판별하려면 옵션 없이 \n" +
              "mkmo 명령을 실행하십시오. \n" +
              "둘 이상의 오브젝트 정의를 지정할 수 있습니다. 각 오브젝트 정의는 \n" +
              "type 키워드로 시작해야 합니다. 그렇지 않으면 명령 결과를 \n" +
              "예측할 수 없습니다. \n\n" +
              "옵션:" },
      { "manpage.chmo.trailer",
          "\n" +
              "나감 상태:\n" +
              "0  = 속성을 변경합니다.\n" +
              "1  = 사용법 오류가 발생합니다.\n" +
              "10 = 파일을 찾을 수 없습니다.\n" +
              "20 = 관리 오브젝트를 찾을 수 없습니다.\n" +
              "21 = 그룹을 찾을 수 없습니다.\n" +
              "25 = 번호 형식화 오류가 발생합니다.\n" +
              "26 = 올바르지 않은 오브젝트 유형이 지정됩니다.\n" +
              "27 = 올바르지 않은 속성이 지정됩니다.\n" +
              "28 = 속성이 지원되지 않습니다.\n" +
              "61 = 속성이 읽기 전용입니다.\n" +
              "62 = 속성이 지정되지 않았습니다.\n" +
              "63 = 관리 오브젝트 이름을 바꿀 수 없습니다.\n\n" +
              "예:\n" +
              "1.  다음 명령은 이름이 \"websvr\"인 관리 오브젝트 이름을\n" +
              "변경합니다.\n" +
              "dircli chmo -n websvr MO.name=SMTPsvr\n\n" +
              "2. 다음 명령은 ping 간격이 15분인 모든 관리 오브젝트를 대상으로\n" +
              "지정하여 ping 간격을 30분으로 변경합니다.\n" +
              "dircli chmo -w MO.ping=15 MO.ping=30\n\n" +
              "3. 다음 명령은 /tmp/modef에 지정된 모든 관리 오브젝트를 대상으로\n" +
              "지정하여 ping 간격을 120분으로 변경합니다.\n" +
              "dircli chmo -f /tmp/modef MO.ping=120\n" },
      { "exec.err.MORequestNotSupported",
          "실행 오류: 다음 관리 오브젝트에서 액세스 요청을 지원하지 않습니다: {0}.\n" },
      { "exec.err.MOReadOnly",
          "실행 오류: 다음 관리 오브젝트 속성은 읽기 전용입니다: {0}.\n" },
      { "exec.err.discTypeNotSupported",
          "실행 오류: 지정된 관리 오브젝트 유형은 지원되지 않습니다: {0}.\n" },
      { "exec.err.TargetedMONotValidWithF",
          "실행 오류: 다음 관리 오브젝트 유형에는 지원되지 않으므로 처리되지 않은 관리 오브젝트가 들어 있음: {0} \n" +
              "다음 관리 오브젝트가 처리되지 않음: {1}\n" },
      { "usage.display.pingmo",
          "\nUsage: dircli pingmo [-h | --help] [-L language]\n\n" +
              "dircli pingmo [-L language] [-v] [-t type] [-r [-d value]]\n" +
              "{-a | -w string | -N list | -f file | [-n] list}\n\n" +
              "-a | --all\n모든 관리 오브젝트를 대상으로 지정\n" +
              "-d | --delay value\n{0}이(가) MO.state 속성값이 리턴되기를 대기하는\n" +
              "시간 설정\n" +
              "-f | --file file\n파일 또는 표준 입력 파이프에서 지정한 관리 오브젝트를\n" +
              "대상으로 지정\n" +
              "-h | -?\n간단한 도움말 표시\n" +
              "--help\n전체 도움말 표시(man 페이지와 동일)\n" +
              "-L | --lang language\n명령을 실행할 로케일 지정\n" +
              "-N | --groups list\n쉼표로 구분한 그룹 목록에서 지정한 그룹을 대상으로 지정\n" +
              "-n | --names list\n쉼표로 구분한 관리 오브젝트 이름 또는 ID 목록에서 지정한\n" +
              "관리 오브젝트를 대상으로 지정\n" +
              "-r | --return\n대상 관리 오브젝트의 MO.state 속성값을\n" +
              "리턴\n" +
              "-t | --type type\n특정 유형의 관리 오브젝트만을 선택하도록 대상 \n" +
              "관리 오브젝트 필터\n" +
              "-v | --verbose\n표준 출력으로 상세 메시지 쓰기\n" +
              "-w | --where selectstring\nselect 문에서 지정한 관리 오브젝트 속성에 따라\n" +
              "관리 오브젝트를 대상으로 지정\n" },
      { "manpage.accessmo.trailer",
          "\n\n" +
              "나감 상태:\n" +
              "0  = 관리 오브젝트에 액세스합니다.\n" +
              "1  = 사용법 오류가 발생합니다.\n" +
              "10 = 파일을 찾을 수 없습니다.\n" +
              "20 = 관리 오브젝트를 찾을 수 없습니다.\n" +
              "21 = 그룹을 찾을 수 없습니다.\n" +
              "25 = 번호 형식화 오류가 발생합니다.\n" +
              "26 = 올바르지 않은 오브젝트 유형이 지정됩니다.\n" +
              "27 = 올바르지 않은 속성이 지정됩니다.\n" +
              "51 = 관리 오브젝트가 잠기지 않습니다.\n" +
              "60 = 액세스 요청이 지원되지 않습니다.\n" +
              "61 = 관리 오브젝트를 사용할 수 없습니다.\n" +
              "62 = 관리 오브젝트에 액세스할 수 없습니다.\n" +
              "63 = 액세스 요청에 권한이 부여되지 않았습니다.\n" +
              "64 = 액세스 요청 조작에 실패합니다.\n" +
              "65 = 암호화된 관리 오브젝트에 액세스하지 않습니다.\n" +
              "66 = 액세스 요청이 완료되지 않습니다.\n\n" +
              "예:\n" +
              "1.  다음 명령은 {0}에서 사용자 ID 및 암호를 입력하도록\n" +
              "사용자에게 프롬프트를 표시하게 합니다({0}에서\n" +
              "\"websvr\" 이름의 관리 오브젝트에 액세스해야 하는 경우).\n" +
              "dircli accessmo websvr\n\n" +
              "2. 다음 명령은 이름이 \"websvr\"인 관리 오브젝트를 잠금 해제합니다.\n" +
              "dircli accessmo -u userA -p passwordA websvr\n\n" +
              "        참고: 관리 오브젝트에 액세스하는 이 방법의 경우\n" +
              "쉘 또는 기타 운영 체제 영역에 신임이 기록될 수\n" +
              "있으므로 보안 위험이 존재합니다.\n" },
      { "msg.verbose.DiscoveryStarted",
          "발견 조작을 시작했습니다.\n" },
      { "manpage.option.pipe",
          "\n" +
              "-p | --pipe\n" +
              "관리 오브젝트 ID만 나열합니다. 그러면 출력을 기타 dircli\n" +
              "명령에 파이프로 연결할 수 있습니다.\n" },
      { "manpage.option.long",
          "\n" +
              "-l | --long\n" +
              "long 형식을 사용하여 모든 관리 오브젝트 속성을 나열합니다.\n" },
  };
}
