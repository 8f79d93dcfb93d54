/*
 * Supplies the Traditional Chinese text for the rpower command-line tool as a Java
 * ListResourceBundle, with each string found by its key. It holds usage text, the man-page
 * sections (header, synopsis, description, operands, options and trailer), verbose progress lines
 * and an execution-error line. getContents hands the static key/value table to the ResourceBundle
 * machinery, which answers later lookups by key. The table is fixed when the class loads and has
 * no other state.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

/**
 * The bundle is matched to the zh_TW locale by the _zh_TW suffix on its class name; lookups for
 * keys missing here fall back to parent bundles by the usual ResourceBundle rules.
 */
public class CLIHWControlBundleNLS_zh_TW extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this to build its key-to-value lookup, reading each inner array as a
    * key string followed by its value.
    */
   public Object[][] getContents()
   {
      // Returns the shared static array itself, so a caller that changed its rows would change the
      // text every later lookup sees.
      return contents;
   }

   /**
    * Keys are the strings callers ask for, so they must stay the same across every language
    * bundle. Values with {0} and {1} leave slots that are filled in at run time; in the verbose
    * and error messages, {0} is the power operation and {1} is the managed object.
    */
   private static final Object[][] contents =
   {

      // usage messages

   { "usage.display.rpower",
      "\n" 
           + "用法：\n"
           + "rpower [-h |--help] [-L language]\n"
           + "\n"
           + "rpower [-v] [-t type]  [-L language]\n"
           + "{-a | -w string | -n list | -N list | -f file} [-t type]\n"
           + "<power_operation>\n"
           + "\n"
           + "-a | --all\n"
           + "將目標放在所有受管理物件上。\n"
           + "-f | --file file\n"
           + "將目標放在檔案或標準輸入管線中指定的\n"
           + "受管理物件。\n"
           + "-h | -?\n"
           + "列出簡短說明。\n"
           + "--help\n"
           + "列出完整說明 (等於說明頁)。\n"
           + "-L | --lang language\n"
           + "指定執行指令的語言環境。\n"
           + "-N | --groups list\n"
           + "將目標放在群組名稱或 ID 清單中所指定的群組。\n"
           + "-n | --names list\n"
           + "將目標放在受管理物件名稱或 ID 清單中所指定的\n"
           + "受管理物件。\n" 
           + "-t | --type type\n"
           + "過濾已設定目標的受管理物件，以便只包含特定類\n"
           + "型的受管理物件。\n" 
           + "-v | --verbose\n"
           + "將詳細訊息寫入標準輸出。\n"
           + "-w | --where string\n"
           + "根據 select 陳述式中指定的屬性，將目標放在\n"
           + "受管理物件。\n"
           + "<power_operation>\n"
           + "識別電源管理作業。其必須是下列其中一值：\n"
           + "PowerOffNow、PowerOn、PowerOnHold、\n"
           + "PowerOnRelease、Restart、RestartNow、Resume、ShutDown、\n"
           + "ShutDownAndPowerOff、Support、Suspend\n" 
           },

   { "manpage.rpower.header.synopsis",
      "\n" 
           + "Synopsis:\n"
           + "rpower [-h |--help] [-L language]\n"
           + "\n"
           + "rpower [-v] [-t type] [-L language]\n"
           + "{-a | -w string | -n list | -N list | -f file} [-t type]\n"
           + "<power_operation>\n"
      }, 
   { "msg.verbose.RunningCmd",
           "Running {0} on the following managed object: {1}\n"        }, 

   { "exec.error.CommandFailed",
           "Execution error: 下列受管理物件發生 {0} 失敗：{1}\n"         }, 

   { "manpage.rpower.header.main",
      "\n" 
           + "rpower 指令\n"
           + "\n"
           + "目的：\n"
           + "rpower - 電源管理作業\n"

      }, 
   { "manpage.rpower.header.description", 
       "\n" 
          + "Description:\n"
          + "rpower 指令在受管理物件上執行電源管理作\n"
          + "業。此指令只可以在未鎖定的受管理物件上\n"
          + "執行。\n"
      }, 
   { "manpage.rpower.header.operands", 
      "\n" 
           + "Operands:\n"
           + "<power_operation> 是運算元，且必須是下列其中\n"        
           + "一值：\n"
           + "o  PowerOffNow - 關閉系統電源\n"
           + "o  PowerOn - 開啟系統電源\n"
           + "o  PowerOnHold - 開啟電源並保留起始設定。\n"
           + "o  PowerOnRelease - 從開啟電源並保留狀態回復到開啟電源狀態。\n"
           + "o  Restart - 重新啟動作業系統\n"
           + "o  RestartNow - 強制重新啟動作業系統\n"
           + "(相等於 Ctrl+Alt+Delete)\n"
           + "o  Resume - 回復作業系統\n"
           + "o  ShutDown - 關閉作業系統\n"
           + "o  ShutDownAndPowerOff - 關閉作業系統，然後\n"
           + "關閉系統電源\n"
           + "o  Support - 列出目標系統所支援的\n"
           + "電源作業\n"
           + "o  Suspend - 暫停作業系統\n"
           + "所有值都不區分大小寫。\n"
           + "\n" 
           + "選項："
     }, 
   { "manpage.rpower.trailer", 
      "\n" 
           + "Exit status:\n"
           + "0  = 已順利啟動電源管理作業。\n"
           + "1  = 發生用法錯誤。\n"
           + "10 = 找不到檔案。\n"
           + "20 = 找不到受管理物件。\n"
           + "21 = 找不到群組。\n"
           + "25 = 發生數字格式化錯誤。\n"
           + "27 = 指定的屬性無效。\n"
           + "50 = 指定的電源管理作業無效。\n"
           + "51 = 電源管理作業失敗。\n"
           + "52 = 一或多個受管理物件遭到鎖定。\n"
           + "\n"
           + "範例：\n"
           + "1. 下列指令會重新啟動 (重新開機) 名為 bladecenter1\n"
           + "群組中的所有受管理物件：\n"
           + "dircli rpower -N bladecenter1 restart\n" 
      }, 
   { "manpage.option.all.rpower",
      "\n"
           + "       -a | --all\n" 
           + "將目標放在所有受管理物件。" 
      }, 
   { "msg.verbose.CommandComplete",
           "{0} was completed on the following managed object: {1}\n"
      } 
   };
}
