/*
 * Supplies the Japanese text for the event action plan wizard as a ListResourceBundle: button and
 * step labels, field names, validation messages, event filter descriptions and summary sentence
 * templates. ResourceBundle.getBundle picks this class for a Japanese locale because of the _ja
 * suffix on its name. It then calls getContents to build a table that maps keys to strings. Keys
 * that are not found here are looked up in the parent bundle. Callers read entries by key with
 * getString, and entries holding numbered placeholders are filled in before they are shown. The
 * class holds no state beyond its constant table.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep an accessible no-argument constructor, here the implicit
 * one, because getBundle creates the bundle by reflection. Its package and its simple name with
 * the _ja suffix must match the base name that callers pass to getBundle, or the Japanese text is
 * never chosen and the parent or default bundle answers instead. As a ListResourceBundle it
 * supplies only getContents. Lookup, key enumeration and parent fallback all come from the
 * superclass, so adding an entry means only adding a row to the table.
 */
public class EAPWizResources_ja extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this, not normally application code. On the first getString,
     * getObject or getKeys call on this bundle, it walks the returned rows once. It puts column 0
     * as the key and column 1 as the value into an internal hash table that answers later lookups.
     * A row whose key or value is null makes that load throw NullPointerException. If two rows
     * share a key, only the later value is kept. getString casts the stored Object to String, so a
     * non-String value would throw ClassCastException; every value here is a String.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so every call gives back the same object.
        // The bundle copies the rows into its own table on first use, so edits to the array after
        // that point do not change what getString returns. A key missing from this table is passed
        // on to the parent bundle. If no bundle in the chain has the key, getString throws
        // MissingResourceException rather than returning null.
        return contents;
    }

    /**
     * Each row is a two-element pair, a key followed by its Japanese text, both Strings; row order
     * does not affect lookup. Keys are case-sensitive, so Smtp.port (a validation message) and
     * SMTP.Port (a field label) are separate entries, as are Smtp.server and SMTP.Server. Values
     * keep their escapes exactly: \n breaks dialog lines, and the trailing tab on Saving and the
     * trailing spaces on Body and Select.day are part of the returned string. In
     * WizardNotifyOfHardwareEvents, the doubled apostrophes around {0} become single ones only
     * after MessageFormat processing; plain getString returns them doubled.
     */
    static private final Object contents[][] = {
        {"Enter.prog.name",                     "プログラム名を指定します。"},
        {"Invalid.Protocol",                    "プログラムをリモート・システムで開始するには、有効なプロトコルを指定してください。\n\n 例:\n TCPIP::host.name\n NETBIOS::host.name\n IPX::host.name\n SNA_APPC::host.name\n\n 注: プロトコルは大文字で入力してください。"},
        {"Invalid.Address",                     "プログラムをリモート・システムで開始するには、有効なホスト・アドレスを指定してください。"},
        {"Successful",                          "成功"},
        {"Failed",                              "失敗"},
        {"Body",                                "本文 "},
        {"Actions",                             "アクション"},
        {"Program",                             "プログラムの開始"},
        {"Enter.pager.ID",                      "有効なポケットベル ID または PIN 番号を指定します。"},
        {"Enter.access.number",                 "有効なネットワーク・アクセス番号を指定します。"},
        {"Enter.numeric.access.number",         "ネットワーク・アクセス番号を指定します。このネットワーク・アクセス番号は必ず数値にしてください。"},
        {"Enter.numeric.pager.id",              "ポケットベル ID または PIN 番号を指定します。この ID または番号は必ず数値にしてください。"},
        {"Enter.message",                       "有効なポケットベル・メッセージを指定します。"},
        {"Pager.ID",                            "ポケットベル ID または PIN 番号"},
        {"Network.Access.Number",               "ネットワーク・アクセス番号"},
        {"Message",                             "メッセージ"},
        {"Subject",                             "件名"},
        {"Enter.reply.email",                   "有効な返信先電子メール・アドレスを指定します。"},
        {"Pager.Not.Available",                 "ポケットベル (Windows IBM Director サーバーでのみ使用可能)"},
        {"Email.Action",                        "電子メール・アクション"},
        {"Reply",                               "返信先"},
        {"Summary",                             "要約"},
        {"Will.Take.a.while",                   "アクションのテストには数分かかることがあります。\n続行しますか?"},
        {"Next",                                "次へ >"},
        {"Finish",                              "完了"},
        {"Step",                                "ステップ"},
        {"Back",                                "< 戻る"},
        {"Test.Actions",                        "アクションのテスト"},
        {"Test.Plan",                           "テスト計画"},
        {"EAPWizard",                           "イベント・アクション・プランのウィザード"},
        {"EAPWizardNew",                        "[新規... ]"},
        {"Testing.actions",                     "アクションをテストしています。"},
        {"Enter.body",                          "電子メールの本文テキストを指定します。"},
        {"Enter.subject",                       "電子メールの件名を指定します。"},
        {"Enter.working.dir",                   "作業ディレクトリーを指定します。"},
        {"Working.Dir",                         "作業ディレクトリー"},
        {"Host.Name",                           "ホスト名"},
        {"Cannot.Test",                         "イベント・アクションをテストできません。"},
        {"Valid.email",                         "有効な電子メール・アドレスを指定します。"},
        {"Actions.Description",                 "実行するイベント・アクションを選択します。"},
        {"Enter.action",                        "イベント・アクションを少なくとも 1 つ指定します。"},
        {"Pager",                               "ポケットベル"},
        {"SMTP.Server",                         "SMTP サーバー"},
        {"Send.pager",                          "ポケットベル呼び出し"},
        {"Init.String",                         "モデム初期化ストリング (オプション)"},
        {"Email.address",                       "電子メール・アドレス"},
        {"Send.email",                          "電子メール送信先"},
        {"Reply.to",                            "返信先電子メール・アドレス"},
        {"Pager.Device.Name",                   "シリアル・ポート・デバイス名"},
        {"program.target.choice",               "プログラム・ターゲット"},
        {"Director.Server",                     "- IBM Director サーバーで"},
        {"System",                              "- 管理対象システムで"},
        {"Event.System",                        "- イベントを生成したシステムで"},
        {"Prog.Name",                           "プログラム名"},
        {"Smtp.port",                           "有効な SMTP ポートを指定します。"},
        {"Smtp.server",                         "有効な SMTP サーバーを指定します。"},
        {"Select.day",                          "このアクション・イベントを実行する日を少なくとも 1 日指定します。 "},
        {"Start.Time",                          "開始時刻"},
        {"End.Time",                            "終了時刻"},
        {"Valid.timeframe",                     "有効な時刻範囲を指定します。"},
        {"Pager.Action",                        "ポケットベル・アクション"},

        {"EventFilters.Label",                  "イベント・フィルター"},

        {"EventFilters.Description",            "イベントとは、何かが変更されたプロセスまたはデバイスからのメッセージです。イベント・フィルターとは考えられる変更のセットで、イベントを識別します。イベント・アクション・プランに追加したいイベント・フィルターを選択してください。"},

        {"Security.Events",                     "セキュリティー・イベント"},
        {"SECURITY.Description",                "セキュリティー・イベントは、物理的なセキュリティーの状況に変更があったときに送信されます。たとえば、あるユーザーがシステムを LAN から切断した、またはシステム筐体を開けた場合などがこれにあたります。"},
        {"systemofflinekey",                    "IBM Director エージェント・オフライン"},
        {"SysOffline.Events",                   "IBM Director エージェント・オフライン"},
        {"memorykey",                           "メモリー使用"},
        {"cpukey",                              "CPU 使用率"},
        {"SYSOFFLINE.Description",              "IBM Director エージェント・オフライン・イベントは、プログラムに障害があった、またはプログラムが予期せず停止したことが原因で、IBM Director エージェントが実行を停止したときに送信されます。"},
        {"CPU.Description",                     "CPU 使用率イベントは、ユーザー定義のしきい値に達した、またはしきい値を超過したときに送信されます。たとえば、親プロセスによって正しく停止されなかったプロセスのグループが誤って、またはウィルスが原因で、長期間にわたる CPU 使用率の増加を発生させた場合などがこれにあたります。このイベント・フィルターを選択すると、ウィザードは、1 つ以上の選択されたシステムで CPU 使用率をトラックするリソース・モニターを作成します。\n\n注: ウィザードでは、リソース・モニターをグループまたはロックされているシステムに適用することはできません。CPU 使用率イベント・フィルターは、これらのシステムではイベントをフィルター操作しません。IBM Director コンソールで「リソース・モニター」タスクを使用すると、リソース・モニターを作成および適用することができます。リソース・モニターを適用するには、ロックされているシステムへのアクセスを要求することが必要です。リソース・モニターをこのようなグループまたはすでにロックされているシステムに適用した後、イベント・フィルターはこれらのイベントのフィルター操作を開始します。"},
        {"hardwarefilterkey",                   "ハードウェア事前障害アラート・イベント"},
        {"PFA.Description",                     "ハードウェア PFA イベントは、コンピューター・サブシステムに障害が予期されるときに送信されます。IBM Director が送信する PFA イベントに関係するサブシステムとして、ハード・ディスク・ドライブ、電圧調整モジュール、電源機構、および温度センサーがあります。"},
        {"MEMORY.Description",                  "メモリー使用イベントは、ユーザー定義のしきい値に達した、またはしきい値を超過したときに送信されます。たとえば、プロセスがリソースを解放することなく予期せず停止したことによって、メモリー・リークが発生した場合などがこれにあたります。このイベント・フィルターを選択すると、ウィザードは、1 つ以上の選択されたシステムでメモリー使用をトラックするメモリー使用およびメモリー使用可能リソース・モニターを作成します。\n\n注:\n1. ウィザードでは、リソース・モニターをグループまたはロックされているシステムに適用することはできません。メモリー使用イベント・フィルターは、これらのシステムではイベントをフィルター操作しません。IBM Director コンソールで「リソース・モニター」タスクを使用すると、リソース・モニターを作成および適用することができます。リソース・モニターを適用するには、ロックされているシステムへのアクセスを要求することが必要です。リソース・モニターをこのようなグループまたはすでにロックされているシステムに適用した後、イベント・フィルターはこれらのイベントのフィルター操作を開始します。\n2. メモリー使用またはメモリー使用可能リソース・モニターは、NetWare または i5/OS で稼働しているシステムには適用できません。"},
        {"PFA.Events",                          "ハードウェア事前障害分析 (PFA) イベント"},
        {"storagefilterkey",                    "ストレージ・イベント"},
        {"STORAGE.Description",                 "ストレージ・イベントは、ストレージ・サブシステムの状況に変更があったときに送信されます。たとえば、ハード・ディスク・ドライブに障害があった、または論理ドライブが再構築された場合などがこれにあたります。"},
        {"Storage.Events",                      "ストレージ・イベント"},
        {"envfilterkey",                        "環境センサー・イベント"},
        {"ES.Description",                      "環境センサー・イベントは、システム・ボードに搭載されている環境センサーが、製造元が設定したしきい値を超過したことを検出したときに送信されます。たとえば、ファン・シャフトが停止した場合などがこれにあたります。"},
        {"ES.Events",                           "環境センサー・イベント"},
        {"securityfilterkey",                   "セキュリティー・イベント"},
        {"Name.Description",                    "IBM Director は、サーバー、コンピューター、およびデバイスのネットワークからイベントを受け取ります。その後、受け取ったイベントに応じて IBM Director はアクションを実行します。このウィザードを使用すると、イベント・フィルターとイベント・アクションを組み合わせて、イベント・アクション・プランを作成できます。フィルターはイベントを識別し、アクションはそのイベントへの応答を決定します。\n注: イベント・アクション・プランのビルダーでイベント・アクション・プランを作成および編集することもできます。"},
        {"Time.Frame",                          "時刻範囲"},
        {"Day",                                 "日"},
        {"All.day",                             "終日"},
        {"Custom",                              "カスタム"},
        {"None",                                "なし"},
        {"TimeFrames.Description",              "イベントを収集するときの時刻範囲を選択します。"},
        {"Name.Label",                          "名前"},
        {"PlanName.Label",                      "イベント・アクション・プランの名前を入力:"},
        {"Name.Warning",                        "イベント・アクション・プランの名前を指定します。"},
        {"Systems",                             "システム"},
        {"EventFilters",                        "イベント・フィルター"},
        {"OK",                                  "OK"},
        {"Cancel",                              "キャンセル"},
        {"Help",                                "ヘルプ"},
        {"Systems.Description",                 "イベント・アクション・プランを適用したいシステムを選択します。ここで、イベント・アクション・プランをシステムに適用する必要はありません。IBM Director コンソールで、後でイベント・アクション・プランをシステムに適用することができます。"},
        {"Cpu.Warning1",                        "有効な CPU 使用率しきい値を指定します。"},
        {"Disk.Warning",                        "ディスク使用イベントのしきい値を指定します。 "},
        {"Memory.Warning",                      "メモリー使用イベントのしきい値を指定します。 "},
        {"Cpu.Warning2",                        "CPU 使用率イベントのしきい値を指定します。"},
        {"Memory.Used",                         "メモリー使用"},
        {"Memory.Available",                    "使用可能メモリー"},
        {"Threshold",                           "しきい値"},
        {"greater.then",                        "より大"},
        {"Warning",                             "警告"},
        {"High.warning",                        "警告 (高)"},
        {"Error",                               "エラー"},
        {"MBytes",                              "MB"},
        {"CPU.Threshold",                       "CPU 使用率しきい値"},
        {"CPU.Utilization",                     "CPU 使用率"},
        {"Disk.Utilization",                    "ディスク使用"},
        {"Memory.Utilization",                  "メモリー使用"},
        {"Filters.Valid.Fields",                "選択したイベント・フィルターに適用可能なしきい値を指定: "},
        {"CPU.Locked.Systems.Problem1",         "注: ウィザードでは、リソース・モニターをグループまたはロックされているシステムに適用することはできません。\nIBM Director コンソールで「リソース・モニター」タスクを使用すると、リソース・モニターを作成および適用することができます。\nリソース・モニターを適用するには、ロックされているシステムへのアクセスを要求することが必要です。\nこのウィザードは、CPU 使用率イベント・フィルターを作成します。"},
        {"CPU.Locked.Systems.Problem.message",  "CPU 使用率フィルターを作成するには、ロックされていないシステムを\n少なくとも 1 つ選択するか、異なるイベント・フィルターを選択してください。"},
        {"Locked.Systems.Warning",              "注: ウィザードでは、リソース・モニターをグループまたはロックされているシステムに適用することはできません。このウィザードでは、使用イベント・フィルターおよび対応するリソース・モニターを、選択したグループまたはロックされているシステムに適用できません。"},
        {"plan.not.wizard.editable",            "このイベント・アクション・プランは、「イベント・アクション・プラン」ウィザードの外で作成または変更されたものです。ウィザードでこのイベント・アクション・プランを編集することはできません。"},
        {"Filters.Warning",                     "イベント・フィルターを少なくとも 1 つ選択します。"},

        {"Resource.Monitor",                    "イベント・フィルター (続き...)"},
        // Messages
        {"Director",                            "IBM Director"},
        {"IBM.Director",                        "IBM Director"},
        {"Ready",                               "作動可能"},
        {"Saving",                              "保管しています\t"},

        {"WizardCOMPort1",                      "COM1"},
        {"WizardCOMPort2",                      "COM2"},
        {"WizardCOMPort3",                      "COM3"},
        {"WizardCOMPort4",                      "COM4"},
        {"Email",                               "電子メール"},
        {"SMTP.Port",                           "SMTP ポート"},

        {"CPU.Monitors",                        "CPU 使用率モニター"},

        {"Summary.Description",                 "このイベント・アクション・プランの詳細を確認します。選択項目を変更したい場合、「戻る」をクリックしてください。"},

        {"Testing",                             "テストしています"},

        {"Program.Action",                      "プログラム・アクション"},

        // Summary and plan messages; {0}/{1} are MessageFormat arguments
        {"WizardWarningDuplicatePlanAddAlready", "イベント・アクション・プラン \"{0}\" はすでに存在します。\n置き換えますか?       "},
        {"WizardWarningDuplicatePlanAddInUse",   "イベント・アクション・プラン \"{0}\" はすでに存在します。これは 1 つ以上のグループまたはシステムによって使用されています。\nイベント・アクション・プランを置き換えますか?"},
        {"WizardEditSaveMessage",                "\"{0}\" 計画への変更を保管しますか?"},
        {"WizardStratProgramOnSystem",           "{0} プログラムを {1} で開始します。"},
        {"WizardStratProgramOnEventSystem",      "{0} プログラムを、イベントを生成したシステムで開始します。"},
        {"WizardStratProgramOnServer",           "{0} プログラムを管理サーバーで開始します。"},
        {"WizardSendAnEmailTo",                  "電子メールを {0} に送信"},
        {"WizardSendAnAlphanumericPageTo",       "英数字ポケットベルを {0} に送信します。"},
        {"WizardNotifyOfHardwareEvents",         "ハードウェア・イベントについて ''{0}'' に通知します。"},

        // Whitespace-only keys map to empty text
        {"\t\t",                                 ""},
        {"\t\t\t\t",                             ""},
        {"\t\t\t\t\t",                           ""},
    };

}
