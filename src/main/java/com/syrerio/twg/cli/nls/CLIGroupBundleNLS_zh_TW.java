/*
 * Supplies Traditional Chinese (Taiwan) text for the group commands lsgp, mkgp, chgp and rmgp:
 * manual-page sections, usage screens, usage and execution errors, warnings and verbose messages.
 * As a ListResourceBundle subclass, its only job is to hand the static key/value table to the base
 * class through getContents. The base class then answers getString and getObject lookups from that
 * table. The _zh_TW suffix follows the standard bundle naming rule, so ResourceBundle.getBundle
 * can choose this class for the zh_TW locale. Keys absent here are looked up in a parent bundle
 * when one is set.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * Language specific resources for the Group portion of the resource bundle.
 */
public class CLIGroupBundleNLS_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it first builds its key lookup, so the table must already
   * be filled by then; the static initializer guarantees that. Every row is a two-element pair of
   * key and value, and neither may be null, or loading the bundle fails with an exception. Keys
   * are matched exactly, so the two rows keyed by "\n\n" and "\n" are reached only when a caller
   * passes those newline strings as keys. Several values, such as the msg.verbose rows, are in
   * English, so those keys return the same text whatever locale selected this bundle.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a new one on each call. The base class reads it
    // only to build its lookup, so a lookup never calls back into this method. Values that contain
    // {0} or {1} are placeholders that stay literal unless the caller formats the text with
    // arguments; for example, "exec.err.GrpUndeletable" becomes a full message only after a group
    // name is put in for {0}.
    return contents;
  }

  /**
   * Actual String array with NLS values for this class
   */
  private static final Object[][] contents =
  {
      { "manpage.option.names.1", "\n       -n | --names list\n"
          + "列出指定的受管理物件所屬的群組。\n" },

      { "manpage.option.groups.1", "\n       -N | --groups list\n"
          + "列出指定群組的資訊。\n" },

      { "manpage.option.long", "\n       -l | --long\n"
          + "指定以下列格式顯示輸出：" },

      { "manpage.option.oid", "\n       -o | --oid\n"
          + "除了列出其它相關資訊外，也列出物件 ID (OID)。\n"
          + "-o 選項可與 -l 及 -A 選項搭配使用；也\n"
          + "能單獨與 lsgp 指令搭配使用。\n" },

      { "manpage.option.pipe", "\n       -p | --pipe\n"
          + "僅列出物件 ID (OID)。未顯示\n"
          + "物件名稱。-p 選項可與 -l\n"
          + "及 -A 選項搭配使用；也\n"
          + "能單獨與 lsgp 指令搭配使用。\n" },

      { "manpage.option.attrib", "\n       -A | --attribute attrKey,attrKey,...\n"
          + "指定顯示的群組-屬性值。群組\n"
          + "屬性必須以逗點區隔。有效的群組屬性\n"
          + "包括下列各項：\n\n"
          + "GP.name\t\t群組名稱\n"
          + "GP.type\t\t群組類型\n"
          + "GP.readonly\ttrue 或 false\n"
          + "GP.deletable\ttrue 或 false\n"
          + "GP.members\t列出屬於目標群組的\n"
          + "\t所有受管理物件\n"
          + "GP.definition\t顯示的資訊隨著\n"
          + "GP.type 值而變：\n"
          + "o (GP.type = Static) 列出屬於目標群組的\n"
          + "所有受管理物件\n"
          + "\t    o (GP.type = Task) 列出目標群組\n"
          + "所定義的作業\n"
          + "\t    o (GP.type = GroupCategory) 列出屬於群組種類的\n"
          + "\t      群組\n"
          + "\t    o (GP.type = ManagedObject) 列出\n"
          + "目標群組的受管理物件類型\n"
          + "\t不支援其他群組類型。\n" },

      { "manpage.option.names.mkgp", "\n       -n | --names list\n" + "建立靜態群組。清單是"
          + "以逗點區隔的受管理物件名稱或唯一物件 ID\n清單。\n" },

      { "manpage.option.groups.mkgp", "\n       -N | --groups list\n"
          + "建立群組種類。清單是以逗點區隔的群組名稱或唯一群組 ID\n"
          + "清單。\n" },

      { "manpage.option.tasks.mkgp", "\n       -T | --tasks list\n" + "建立作業類型的群組。"
          + "清單是以逗點區隔的作業名稱、\n作業 ID 或作業 ID 字串清單。\n" },

      { "manpage.option.format", "\n       -F | --format\n"
          + "指定以下列格式顯示輸出：\n\n" + "GP.name:GP.type:GP.definition\n\n"
          + "可將輸出另存為群組定義檔，或當做\nmkgp 指令的輸入。除了一個例外，\n"
          + "群組屬性鍵的值與 -A 選項列出的值\n完全相同。這裡的 GP.definition 值為\n"
          + "作業字串 ID。" },

      { "manpage.option.extend.chgp", "\n       -e | --extend list\n" + "將物件新增至群組。"
          + "清單是以逗點區隔的物件清單，\n並且取決於目標群組的類型：\n"
          + "o (Static) 以逗點區隔的受管理物件名稱或 ID\n清單\n"
          + "o (Task) 以逗點區隔的作業名稱、作業 ID 或作業 ID 字串\n"
          + "清單\n"
          + "o (Group category) 以逗點區隔的群組名稱或群組 ID\n"
          + "清單\n" },

      { "manpage.option.groups.rmgp", "\n       -N | --groups list\n"
          + "刪除逗點區隔清單所指定的群組。\n" },

      { "manpage.option.file.1.mkgp", "\n       -f | --file filename\n" + "根據檔案或標準輸入管線中指定的定義\n"
          + "來建立群組。檔案必須是下列其中一項：\n"
          + "o  輸入檔的完整名稱。\n"
          + "o  橫線 (-)。會從標準輸入管線讀取資\n" + "料，且能做為 lsgp -F 指令的輸出。\n\n"
          + "輸入資料必須使用下列格式：\n\n"
          + "<group_name>:<group_type>:<list>" },

      { "manpage.option.file.2.mkgp", "\n" + "              Example:\n"
          + "group1:Static:mo_id1,mo_id2,...\n"
          + "group2:Task:task_id1,task_id2,..\n"
          + "group3:GroupCategory:group_id1,group_id2,..\n" },

      { "manpage.option.file.chgp", "\n       -f | --file filename\n"
          + "根據檔案或標準輸入管線中指定的定義\n"
          + "來修改群組。檔案必須是下列其中一項：\n"
          + "o  輸入檔的完整名稱。\n"
          + "o  橫線 (-)。會從標準輸入管線讀取資\n" + "料，且能做為 lsgp -F 指令的輸出。\n\n"
          + "輸入資料必須使用下列格式：\n\n"
          + "<group>:<operation>:<list>\n\n" + "其中：\n" + "o <group> 是群組名稱或唯一 ID。\n"
          + "o <operation> 是下列其中一個字串：\n" + "- extend\n" + "- move\n" + "- remove\n"
          + "o <list> 取決於建立的群組類型：\n" + "- (Static) 以逗點區隔的受管理物件名稱或 ID\n清單\n"
          + "- (Task) 以逗點區隔的作業名稱、作業 ID 或作業 ID 字串\n清單\n"
          + "- (Group category) 以逗點區隔的群組名稱或群組 ID\n清單\n" + "輸入檔中的每個變更定義必須以換行\n"
          + "區隔。\n" + "\n" + "範例：\n"
          + "group1:extend:mo_id1,mo_id2,...\n"
          + "group2:remove:task_id1,task_id2,...\n"
          + "0x300A:extend:group_id1,group_id2,...\n" + "OldName:move:NewName\n"

      },

      { "manpage.option.file.rmgp", "\n       -f | --file list\n"
          + "刪除檔案或標準輸入\n"
          + "管線所指定的群組。群組必須以逗點或換行區隔。\n" },

      { "manpage.option.rename.chgp", "\n       -m | --move new_name\n"
          + "將目標群組重新命名為 new_name。\n" },

      { "manpage.option.remove.chgp", "\n       -r | --remove list\n"
          + "從群組中移除物件。清單是以逗點區隔的物件清單，\n"
          + "並且取決於目標群組的類型：\n"
          + "o (Static) 以逗點區隔的受管理物件名稱或 ID\n清單\n"
          + "o (Task) 以逗點區隔的作業名稱、作業 ID 或作業 ID 字串\n"
          + "清單\n"
          + "o (Group category) 以逗點區隔的群組名稱或群組 ID\n"
          + "清單\n" },

      { "usage.display.lsgp", "\n用法：dircli lsgp [-h | --help] [-L language]\n"
          + "\n"
          + "dircli lsgp [-L language] [-v] [-d symbol] [-o | -p]\n"
          + "[-A key_1,key_2,...key_n [-s] | -F | -l ]\n"
          + "[-f file | -n list | [-N] list]\n"
          + "\n"
          + "-A | --attribute key_1,key_2,...key_n\n"
          + "指定顯示的群組屬性\n"
          + "-d | --delimiter symbol\n"
          + "指定用來分隔資料集的區隔字元\n"
          + "-F | --format\n"
          + "指定輸出以適合重新導向的格式顯示\n"
          + "-f | --file file\n"
          + "將目標放在檔案或標準輸入管線中所指定的物件\n"
          + "-h | -?\n"
          + "列出簡短說明\n"
          + "--help\n"
          + "列出完整說明 (等於說明頁)\n"
          + "-L | --lang language\n"
          + "指定執行指令的語言環境\n"
          + "-l | --long\n"
          + "指定以長格式顯示輸出\n"
          + "-N | --groups list\n"
          + "將目標放在群組名稱或 ID 清單中所指定的群組\n"
          + "-n | --names list\n"
          + "將目標放在受管理物件名稱或 ID 清單中所指定\n"
          + "的受管理物件\n"
          + "-o | --oid\n"
          + "指定除了其他資訊外，也顯示物件 ID\n"
          + "-p | --pipe\n"
          + "指定僅顯示物件 ID\n"
          + "-s | --sort\n"
          + "根據第一個指定的屬性值排序輸出\n"
          + "-v | --verbose\n"
          + "將詳細訊息寫入標準輸出\n" },

      { "usage.display.rmgp", "\nUsage: dircli rmgp [-h | --help] [-L language]\n"
          + "\n" + "dircli rmgp [-L language] [-v] {-f file | [-N] list}\n"
          + "\n" + "-f | --file file\n" + "指定利用輸入檔或標準輸入管線，提\n"
          + "供群組的相關資料\n" + "-h | -?\n" + "列出簡短說明\n" + "--help\n"
          + "列出完整說明 (等於說明頁)\n" + "-L | --lang language\n" + "指定執行指令的語言環境\n"
          + "-N | --groups group_list\n" + "指定利用以逗點區隔的清單，提供群\n" + "組的相關資料\n"
          + "-v | --verbose\n" + "將詳細訊息寫入標準輸出\n" },

      { "usage.display.mkgp", "\n用法：dircli mkgp [-h | --help] [-L language]\n"
          + "\n"
          + "dircli mkgp [-L language] [-v]\n"
          + "{-f file | {-n list | -T list | -N list} <group_name>}\n"
          + "\n"
          + "-f | --file file\n"
          + "建立在檔案或標準輸入管線中所指定\n"
          + "的群組\n"
          + "-h | -?\n"
          + "列出簡短說明\n"
          + "--help\n"
          + "列出完整說明 (等於說明頁)\n"
          + "-L | --lang language\n"
          + "指定執行指令的語言環境\n"
          + "-N | --groups list\n"
          + "建立群組種類，該種類包含在清單中\n"
          + "所指定的群組\n"
          + "-n | --names list\n"
          + "建立靜態群組，該群組包含受管理物\n"
          + "件名稱或 ID 清單中所指定的受管理\n"
          + "物件\n"
          + "-T | --tasks list\n"
          + "建立受管理物件的動態群組，該群組\n"
          + "支援在清單中指定的作業\n"
          + "-v | --verbose\n"
          + "將詳細訊息寫入標準輸出\n"
          + "group_name\n"
          + "指定已建立的群組名稱\n" },

      { "usage.display.chgp", "\n"
          + "用法：dircli chgp [-h | --help] [-L language]\n"
          + "\n"
          + "dircli [-L language] [-v]\n"
          + "{-f file | {-e list | -r list | -m new_name} <group>}\n"
          + "\n-e | --extend list\n指定要新增的受管理物件\n"
          + "-f | --file file\n指定內含要變更之群組清單的檔案\n"
          + "-h | -?\n列出簡短說明\n"
          + "--help\n列出完整說明 (等於說明頁)\n"
          + "-L | --lang language\n指定執行指令的語言環境\n"
          + "-m | --move new_name\n指定新群組名稱\n"
          + "-r | --remove list\n指定要移除的受管理物件\n"
          + "-v | --verbose\n將詳細訊息寫入標準輸出\n"
          + "<group>\n識別要修改的群組\n" },

      { "usage.err.ActionNotChosen", "Usage error: 您必須指定作業。\n"
          + "如需相關資訊，請使用 --help 選項。\n" },

      { "usage.err.CHGPCInvalidNumberOfGroups", "Usage error: 使用 -f 選項，一次修改多個群組。\n"
          + "如需相關資訊，請使用 --help 選項。\n" },
      { "usage.err.CHGPFInvalidNumberOfGroups", "Usage error: 指定了兩個或更多群組" },
      { "usage.err.CHGPFInvalidGroup", "Usage error: 找不到下列群組：{0}\n"
          + "請檢查您的輸入檔。\n"
          + "如需相關資訊，請使用 --help 選項。\n" },
      { "usage.err.GroupIsReadOnly", "Usage error: 群組是唯讀的，且無法變更。\n"
          + "如需相關資訊，請使用 --help 選項。\n" },
      { "usage.err.NoGrpName", "Usage error: 群組名稱未指定。\n"
          + "如需相關資訊，請使用 --help 選項。\n" },
      { "usage.err.TargetGroupCannotBeChanged", "Usage error: 您無法從動態群組新增或移除受管理物件。\n"
          + "如需相關資訊，請使用 --help 選項。\n" },

      { "usage.err.NoOperandsSupportedWithFileOption",
          "Usage error: 運算元不能與 -f 選項搭配使用。\n"
              + "下列引數是無效的：{0}\n"
              + "如需相關資訊，請使用 --help 選項。\n" },

      { "exec.err.ChgpDefInvalid", "Execution error: 下列輸入資料格式無效：{0}\n" },

      { "exec.err.GroupNotContain", "Execution error: 群組不含要移除的所有目標物件。\n"
          + "只移除群組中的物件。\n" },

      { "exec.err.TargetedGrpNotValidWithF", "Execution error: 不支援且未處理下列群組類型：{0}\n"
          + "未處理下列群組：{1}\n" },
      { "exec.warn.NotTargetedGrpNotValidWithFV", "Execution warning: 不支援且未處理下列群組類型：{0}\n"
          + "未處理下列群組：{1}\n" },

      { "exec.err.FormatDupDefinition", "Execution error: 下列群組包含具有非唯一名稱的物件：{0}\n" },
      { "exec.err.FormatDupDefinitionV", "The following objects are not unique: {0}\n" },

      { "exec.err.MkgpTypeInvalid", "Execution error: 下列群組類型無效：{0}\n" },
      { "exec.err.MkmoDefInvalid", "Execution error: 下列群組無效：{0}\n" },
      { "exec.err.GrpNotCreated", "Execution error: 未建立下列群組，因為沒有指定有效的定義：{0}\n" },
      { "exec.err.GrpCatFailure", "Execution error: dircli 無法建立群組種類並產生下列錯誤：{0}\n" },
      { "exec.err.GrpUndeletable", "Execution error: 無法刪除下列群組：{0}\n" },

      { "\n\n", "where: \n"
          + "               o <groupname> 為建立的群組名稱\n"
          + "o <group_type> 為下列其中一個字串：\n" + "- Static\n"
          + "- Task\n" + "- GroupCategory\n"
          + "o <list> 取決於建立的群組類型：\n"
          + "- (Static) 以逗點區隔的受管理物件名稱或 ID\n清單\n"
          + "- (Task) 以逗點區隔的作業名稱、作業 ID 或作業 ID 字串\n"
          + "清單\n"
          + "- (Group category) 以逗點區隔的群組名稱或群組 ID\n"
          + "清單\n"
          + "輸入檔中的每個群組定義必須以換行\n" + "區隔。\n" },

      { "\n", "GP.name =<string> \n"
          + "                  GP.type = ManagedObject | Static | GroupCategory | Task \n"
          + "                  GP.readonly = true | false \n"
          + "                  GP.deletable = true | false \n"
          + "                  GP.members = {'mo_name1', 'mo_name2'...} \n"
          + "                  GP.definition = {'obj_name1','obj_name2',...}\n" },

      { "msg.verbose.CHGPExtended", "The following group was extended successfully: {0}\n" },

      { "msg.verbose.CHGPReduced", "The following group was reduced successfully: {0}\n" },

      { "msg.verbose.RMGPGrpSuccess", "The following group was removed successfully: {0}\n" },

      { "msg.verbose.RMGPGrpCatSuccess", "The following group category was removed successfully: {0}\n" },

      { "msg.verbose.CHGPChanged", "The following group was changed successfully: {0}\n" },

      { "msg.verbose.MKGPSuccess", "The following group was created successfully: {0}\n" },

      { "exec.warn.MKGPTaskInvisible", "You have created a task-based group that uses task without an icon.\n"
          + "You cannot view the group definition using IBM Director Console: {0}\n" },

      { "manpage.lsgp.header", "\n"
          + "lsgp 指令\n"
          + "\n"
          + "目的：\n"
          + "lsgp - 列出 {0} 群組\n"
          + "\n"
          + "用法概要：\n"
          + "dircli lsgp [-h | --help] [-L language]\n"
          + "\n"
          + "dircli lsgp [-L language] [-v] [-d symbol] [-o | -p]\n"
          + "[-A key_1,key_2,...key_n [-s] | -F | -l ]\n"
          + "[-f file | -n list | [-N] list]\n"
          + "\n"
          + "說明：\n"
          + "lsgp 指令可列出 {0} 群組。若未發出選項或運算元，\n"
          + "指令會列出目前定義的所有群組。\n"
          + "若未指定顯示選項，則只會顯示\n"
          + "群組名稱。請注意，群組名稱可能不是唯一的。\n"
          + "請使用 -o 旗標，確保顯示唯一的\n"
          + "群組 ID。\n"
          + "\n"
          + "運算元：\n"
          + "lsgp 指令可選擇性地將群組清單當做運算元使用。\n"
          + "-N 旗標也能放在群組清單前面。\n"
          + "\n"
          + "選項：\n" },

      { "manpage.lsgp.trailer", "\n"
          + "Exit status:\n"
          + "0  = 順利列出群組。\n"
          + "1  = 發生用法錯誤。\n"
          + "10 = 找不到檔案。\n"
          + "20 = 找不到受管理物件。\n"
          + "21 = 找不到群組。\n"
          + "25 = 發生數字格式錯誤。\n"
          + "\n範例：\n"
          + "1. 下列指令可列出 {0} 群組的\n"
          + "名稱及唯一物件 IDS：\n"
          + "dircli lsgp -o\n\n"
          + "2. 下列指令列出\n"
          + "/tmp/groups 檔中指定的群組之所有屬性：\n"
          + "dircli lsgp -l -f /tmp/groups\n" },

      { "manpage.rmgp.header.main", "\n"
          + "rmgp 指令\n"
          + "\n"
          + "目的：\n"
          + "rmgp - 刪除 {0} 群組\n" },

      { "manpage.rmgp.header.synopsis", "\n"
          + "Synopsis:\n"
          + "dircli rmgp [-h | --help] [-L language]\n"
          + "\n"
          + "dircli rmgrp [-L language] [-v] {-f file | [-N] list}\n" },

      { "manpage.rmgp.header.description", "\n"
          + "Description:\n"
          + "rmgp 指令可刪除 {0} 群組。並非所有群組都能\n"
          + "刪除。\n" },

      { "manpage.rmgp.header.operands", "\nOperands:\n"
          + "rmgp 指令可將輸入清單當做運算元使用。可能是\n"
          + "-f 或 -N 選項的引數。\n"
          + "\n選項：" },

      { "manpage.rmgp.trailer", "\n"
          + "Exit status:\n"
          + "0  = 順利刪除群組。\n"
          + "1  = 發生用法錯誤。\n"
          + "10 = 找不到檔案。\n"
          + "21 = 找不到群組。\n"
          + "25 = 發生數字格式錯誤。\n"
          + "50 = 群組是唯讀的。\n"
          + "52 = 無法刪除群組。\n"
          + "\n範例：\n"
          + "1. 下列指令會刪除 group1 及 group2：\n"
          + "dircli rmgp group1,group2\n\n"
          + "2.  下列指令可刪除在 file.txt 中指\n"
          + "定的群組：\n"
          + "dircli rmgp -f file.txt\n" },

      { "manpage.mkgp.header.main", "\n"
          + "mkgp 指令\n"
          + "\n"
          + "目的：\n"
          + "mkgp - 建立 {0} 群組\n" },

      { "manpage.mkgp.header.synopsis", "\n"
          + "Synopsis:\n"
          + "dircli mkgp [-h | --help] [-L language]\n"
          + "\n"
          + "dircli mkgp [-L language] [-v]\n"
          + "{-f file | {-n list | -T list | -N list} <group_name>}\n" },

      { "manpage.mkgp.header.description", "\n"
          + "Description:\n"
          + "mkgp 指令可建立 {0} 群組。您可能建立\n"
          + "下列群組類型：\no 類型 (Static)\no 作業類型的 (Task)\no 群組種類 (GroupCategory)\n"
          + "建立的群組類型是\n搭配發出 mkgp 指令與選項所決定的。\n" },

      { "manpage.mkgp.header.operands", "\nOperands:\n"
          + "mkgp 指令可將群組名稱當做運算元使用。若未發出\n"
          + "-f | --file 選項，則需要群組名稱。\n"
          + "\n選項：" },

      { "manpage.chgp.header.main", "\n"
          + "chgp 指令\n"
          + "\n"
          + "目的：\n"
          + "chgp - 修改群組\n" },

      { "manpage.chgp.header.synopsis", "\n"
          + "Synopsis:\n"
          + "dircli chgp [-h | --help] [-L language]\n"
          + "\n"
          + "dircli chgp [-v] [-L language]\n"
          + "{-f file | {-e list | -r list | -m new_name} <group>}\n" },

      { "manpage.chgp.header.description", "\n"
          + "Description:\n"
          + "chgp 指令可修改 {0} 群組。您可以新增或移除\n"
          + "受管理物件；也可以重新命名群組。\n" },

      { "manpage.chgp.header.operands", "\nOperands:\n"
          + "chgp 指令可將群組名稱或 ID 當做運算元使用。若未發出\n"
          + "-f | --file 選項，則需要這個指令。\n"
          + "\n選項：" },

      { "manpage.chgp.trailer", "\n"
          + "Exit status:\n"
          + "0  = 順利修改群組。\n"
          + "1  = 發生用法錯誤。\n"
          + "10 = 找不到檔案。\n"
          + "21 = 找不到群組。\n"
          + "25 = 發生 OID 格式化錯誤。\n"
          + "27 = 指定的屬性無效。\n"
          + "50 = 群組是唯讀的。\n"
          + "51 = 無法修改群組。\n"
          + "\n範例：\n"
          + "1. 下列指令可從靜態群組 \"webgrp\" 中移除\n"
          + "受管理物件 \"websrv1\"：\n"
          + "dircli chgp -r websrv1 webgrp\n\n"
          + "2. 下列指令會將 \"Remote Control\" 及 \"Remote\n"
          + "Session\" 作業新增至作業類型的群組 \"RemoteGroup\"：\n"
          + "dircli chgp -e \"Remote Control\",\"Remote Session\" RemoteGroup\n\n"
          + "3. 下列指令可將 \"RemoteGroup\" 的名稱變為\n"
          + "\"RemoteTaskGroup\"：\n"
          + "dircli chgp -m RemoteTaskGroup RemoteGroup\n" },

      { "manpage.mkgp.trailer", "\nExit status:\n0  = 順利建立群組。\n"
          + "1  = 發生用法錯誤。\n"
          + "10 = 找不到檔案。\n"
          + "20 = 找不到受管理物件。\n"
          + "21 = 找不到群組。\n"
          + "22 = 找不到作業。\n"
          + "25 = 發生數字格式錯誤。\n"
          + "50 = 指定的群組定義無效。\n"
          + "51 = 未指定有效的群組定義。\n"
          + "\n範例：\n1. 下列指令會建立內含兩個受管理物件的\n靜態群組：\n"
          + "dircli mkgp -n node1,node2 groupname1\n\n2. 下列指令會建立支援「CIM 瀏覽器」作業的\n"
          + "動態群組：\n"
          + "dircli mkgp -T \"CIM Browser\" CIM\n\n"
          + "3. 下列指令將使用輸入檔的資料建立\n"
          + "群組：\n"
          + "dircli mkgp -f filename1\n" },

  };

}
