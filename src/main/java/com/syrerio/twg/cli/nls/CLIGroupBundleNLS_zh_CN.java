/*
 * Supplies the Simplified Chinese text for the dircli group commands mkgp, lsgp, chgp and rmgp as
 * a java.util.ListResourceBundle. The text includes short usage help, manual-page sections,
 * verbose success messages, and error and warning messages. The class name ends in the _zh_CN
 * locale suffix, so ResourceBundle.getBundle can pick it when that locale is requested for the
 * matching base name. The keys and texts live in one static two-column table that getContents
 * returns. ListResourceBundle reads that table when a lookup first needs it and afterwards serves
 * each key's text. Markers such as {0} and {1} follow the java.text.MessageFormat argument syntax,
 * so the caller has to fill them in before the text is shown.
 */
package com.syrerio.twg.cli.nls;

import java.util.ListResourceBundle;

// Utility class for all CLI Group messages

public class CLIGroupBundleNLS_zh_CN extends ListResourceBundle {

  // Chinese translations for the group commands

  private static final Object [][] contents = {

    // mkgp input file format description
    {"\n\n", "其中：\n" +
      "o <groupname> 是所创建的组的名称\n" +
      "o <group_type> 是以下其中一个字符串：\n" +
      "- Static\n" +
      "- Task\n" +
      "- GroupCategory\n" +
      "o <list> 取决于创建的组的类型：\n" +
      "- (Static) 由逗号分隔的受管对象名称或\n" +
      "标识的列表\n" +
      "- (Task) 由逗号分隔的任务名、任务标识或任务标识字符串\n" +
      "- (Group category) 由逗号分隔的组名称\n" +
      "或组标识的列表\n" +
      "输入文件中的每组定义必须由换行符分隔。\n" },

    // mkgp Errors
    {"exec.err.MkgpTypeInvalid", "执行错误：以下组类型无效：{0}\n"},
    {"usage.err.NoGrpName", "用法错误：未指定组名。\n使用 --help 选项以获取更多信息。\n"},
    {"exec.err.MkmoDefInvalid", "执行错误：以下组无效：{0}\n"},
    {"exec.err.GrpCatFailure", "执行错误：dircli 无法创建组类别，它生成了以下错误：{0}\n"},

    // mkgp Messages
    {"msg.verbose.MKGPSuccess", "已成功创建以下组：{0}\n"},
    {"exec.warn.MKGPTaskInvisible", "您创建了基于任务的组，而该组使用不带图标的任务。\n" +
       "您不能使用 IBM Director Console 查看组定义：{0}\n"},

    // mkgp Manpage Text
    {"manpage.mkgp.header.synopsis", "\n主要用法：\n" +
       "dircli mkgp [-h | --help] [-L language]\n\n" +
       "dircli mkgp [-L language] [-v]\n" +
       "{-f file | {-n list | -T list | -N list} <group_name>}\n"},

    {"manpage.mkgp.header.description", "\n描述：\n" +
       "mkgp 命令创建 {0} 组。您可创建以下类型的组：\n\n" +
       "o 静态（Static）\n" +
       "o 基于任务（Task）\n" +
       "o 组类别（GroupCategory）\n" +
       "所创建的组的类型由 mkgp 命令发出的选项\n" +
       "确定。\n"},

    {"manpage.mkgp.header.main", "\nmkgp 命令\n\n" +
       "用途：\n" + "mkgp － 创建 {0} 组\n"},

    {"manpage.mkgp.header.operands", "\n操作数：\n" +
       "mkgp 命令可将组名用作操作数。如果未发出 -f | --file 选项，\n" +
       "则需要组名。\n\n" +
       "选项："},

    {"manpage.option.file.1.mkgp", "\n-f | --file filename\n" +
       "基于文件或标准输入管道中指定的定义\n" +
       "创建组。file 必须是以下其中一项：\n" +
       "o  输入文件的标准名称。\n" +
       "o  一个短横线（-）。从标准输入管道读取\n" +
       "数据并且该数据可以是 lsgp -F 命令的输出。\n" +
       "\n输入数据必须使用以下格式：\n\n" +
       "<group_name>:<group_type>:<list>"},

    {"manpage.option.file.2.mkgp", "\n示例：\n" +
        "group1:Static:mo_id1,mo_id2,...\n" +
        "group2:Task:task_id1,task_id2,..\n" +
        "group3:GroupCategory:group_id1,group_id2,..\n"},

    {"\n", "GP.name =<string>\n" +
       "GP.type = ManagedObject | Static | GroupCategory | Task\n" +
       "GP.readonly = true | false\n" +
       "GP.deletable = true | false\n" +
       "GP.members = {'mo_name1', 'mo_name2'...}\n" +
       "GP.definition = {'obj_name1','obj_name2',...}\n"},

    {"manpage.option.names.mkgp", "\n-n | --names list\n" +
       "创建静态组。list 是由逗号分隔的受管对象名称或唯一\n" +
       "对象标识的列表。\n"},

    {"manpage.option.tasks.mkgp", "\n-T | --tasks list\n" +
       "创建基于任务的组。list 是由逗号分隔的任务名、任务标识或\n" +
       "任务标识字符串的列表。\n"},

    {"manpage.option.groups.mkgp", "\n-N | --groups list\n" +
       "创建组类别。list是由逗号分隔的组名或唯一\n" +
       "组标识的列表。\n"},

    {"manpage.mkgp.trailer", "\n退出状态：\n" +
        "0  = 成功创建组。\n" +
        "1  = 发生用法错误。\n" +
        "10 = 找不到文件。\n" +
        "20 = 找不到受管对象。\n" +
        "21 = 找不到组。\n" +
        "22 = 找不到任务。\n" +
        "25 = 发生数字格式化错误。\n" +
        "50 = 指定了无效组定义。\n" +
        "51 = 指定了无效组定义。\n\n" +
        "示例：\n" +
        "1.  以下命令创建包含两个受管对象的静态组：\n\n" +
        "dircli mkgp -n node1,node2 groupname1\n\n" +
        "2. 以下命令创建支持 CIM 浏览器任务的动态组：\n\n" +
        "dircli mkgp -T \"CIM Browser\" CIM\n\n" +
        "3. 以下命令使用输入文件中的数据创建组：\n\n" +
        "dircli mkgp -f filename1\n"},

    // help message for mkgp -h

    {"usage.display.mkgp", "\n用法：dircli mkgp [-h | --help] [-L language]\n\n" +
       "dircli mkgp [-L language] [-v]\n" +
       "{-f file | {-n list | -T list | -N list} <group_name>}\n\n" +
       "-f | --file file\n" +
       "创建在文件或标准输入管道中指定\n" +
       "的组\n" +
       "-h | -?\n " +
       "列出简短帮助\n" +
       "--help\n" +
       "列出完整帮助（等同于联机帮助页）\n" +
       "-L | --lang language\n" +
       "指定运行该命令的语言环境\n" +
       "-N | --groups list\n" +
       "创建包含了列表中指定的组的组类别\n\n" +
       "-n | --names list\n" +
       "创建静态组，它包含了在受管对象名称\n" +
       "和标识的列表中指定的受管对象\n\n" +
       "-T | --tasks list\n" +
       "创建受管对象的动态组，这些对象支持\n" +
       "列表中指定的任务\n" +
       "-v | --verbose\n" +
       "将冗余消息写至标准输出\n" +
       "group_name\n" +
       "指定创建的组的名称\n"},

   // mkgp Exceptions
   {"exec.err.FormatDupDefinitionV", "以下对象不是唯一的：{0}\n"},

   ///////////////////////////////////

   {"usage.display.lsgp", "\n用法：dircli lsgp [-h | --help] [-L language]\n\n" +
      "dircli lsgp [-L language] [-v] [-d symbol] [-o | -p]\n" +
      "[-A key_1,key_2,...key_n [-s] | -F | -l ]\n" +
      "[-f file | -n list | [-N] list]\n\n" +
      "-A | --attribute key_1,key_2,...key_n\n" +
      "指定显示的组属性\n" +
      "-d | --delimiter symbol\n" +
      "指定用于分隔数据集的定界符\n" +
      "-F | --format\n" +
      "指定输出以适合于重定向的格式\n" +
      "显示\n" +
      "-f | --file file\n" +
      "以文件或标准输入管道中指定的对象作为目标\n" +
      "-h | -?\n" +
      "列出简短帮助\n" +
      "--help\n" +
      "列出完整帮助（等同于联机帮助页）\n" +
      "-L | --lang language\n" +
      "指定运行该命令的语言环境\n" +
      "-l | --long\n" +
      "指定以长格式显示输出\n" +
      "-N | --groups list\n" +
      "以组名或标识列表中指定的组作为目标\n" +
      "-n | --names list\n" +
      "以受管对象作为目标，这些对象在受管对象名称\n" +
      "或标识的列表中指定\n" +
      "-o | --oid\n" +
      "指定除了其它信息之外还显示对象标识\n\n" +
      "-p | --pipe\n" +
      "指定仅显示对象标识\n" +
      "-s | --sort\n" +
      "基于指定的第一个属性的值对输出\n" +
      "进行排序\n" +
      "-v | --verbose\n" +
      "将冗余消息写至标准输出\n"},


    {"manpage.lsgp.header", "\nlsgp 命令\n\n" +
       "用途：\n" + "lsgp － 列出 {0} 组\n\n" +
       "主要用法：\n" + "dircli lsgp [-h | --help] [-L language]\n\n" +
       "dircli lsgp [-L language] [-v] [-d symbol] [-o | -p]\n" +
       "[-A key_1,key_2,...key_n [-s] | -F | -l ]\n" +
       "[-f file | -n list | [-N] list]\n\n" +
       "描述：\n" +
       "lsgp 命令列出 {0} 组。如果未发出选项或操作数，\n" +
       "该命令会列出当前定义的所有组。\n" +
       "如果不指定显示选项，则仅显示组名。\n" +
       " 注意，组名可能不是唯一的。\n" +
       "使用 -o 标志以确保显示唯一组标识。\n\n\n" +
       "操作数：\n" +
       "lsgp 命令可以选择使用组列表作为操作数。\n" +
       "组列表前面还可使用 -N 标志。\n\n" +
       "选项：\n"
    },

    {"manpage.option.names.1", "\n-n | --names list\n" +"列出指定的受管对象所属的组。\n" },
    {"manpage.option.groups.1", "\n-N | --groups list\n" +"列出指定组的信息。\n" },

    {"manpage.option.format", "\n-F | --format\n" +
       "指定以下列格式显示输出：\n\n" +
       "GP.name:GP.type:GP.definition\n\n" +
       "可将输出另存为组定义文件或用作 mkgp 命令的输入。\n" +
       "组属性键的值与使用 -A 选项列出的值\n" +
       "相同，但有一个例外情况。\n" +
       "此处，GP.definition 的值是任务字符串标识。\n"},

    {"manpage.option.attrib", "\n-A | --attribute attrKey,attrKey,...\n" +
       "指定显示的组属性值。组\n" +
       "属性必须由逗号分隔。有效组属性\n" +
       "包括以下内容：\n\n" +
       "GP.name\t\t组名\n" +
       "GP.type\t\t组类型\n" +
       "GP.readonly\tTrue 或 false \n" +
       "GP.deletable\tTrue 或 false \n" +
       "GP.members\t列出属于目标组的所有\n" +
       "\t受管对象\n" +
       "GP.definition\t所显示的信息根据 GP.type 的不同值而会\n" +
       "有所变化：\n" +
       "o （GP.type = Static）列出属于目标组的\n" +
       "所有受管对象\n" +
       "\t    o （GP.type = Task）列出为目标组定义的\n" +
       "任务\n" +
       "\t    o （GP.type = GroupCategory）列出属于组类别\n" +
       "的组\n" +
       "\t    o （GP.type = ManagedObject）列出\n" +
       "目标组的受管对象类型\n" +
       "\t不支持其它组类型。\n"},

    {"manpage.option.long", "\n-l | --long\n" +
       "指定以下列格式显示输出：\n\n" +
       "              <group_name>"},

    {"manpage.option.oid", "\n-o | --oid\n" +
       "除其它信息之外，列出对象标识（OID）。\n" +
       "-o 选项可与 -l 和 -A 选项一起使用；\n" +
       "它也可与 lsgp 命令单独使用。\n" },

    {"manpage.option.pipe", "\n-p | --pipe\n" +
       "仅列出对象标识（OID）。不显示对象\n" +
       "名称。-p 选项可与 -l 和 -A 选项组合\n" +
       "使用；它也可与 lsgp 命令单独使用。\n\n" },

    {"manpage.lsgp.trailer", "\n退出状态：\n" +
       "0  = 成功列出组。\n" +
       "1  = 发生用法错误。\n" +
       "10 = 找不到文件。\n" +
       "20 = 找不到受管对象。\n" +
       "21 = 找不到组。\n" +
       "25 = 发生数字格式化错误。\n\n" +
       "示例：\n" +
       "1.  以下命令列出 {0} 个组的名称和唯一对象标识：\n" +
       "dircli lsgp -o\n\n" +
       "2.   以下命令列出在 /tmp/groups 文件中指定的组的所有属性：\n\n" +
       "dircli lsgp -l -f /tmp/groups\n"},
    //////////////////////////////


    {"usage.display.chgp", "\n用法：dircli chgp [-h | --help] [-L language]\n\n" +
      "dircli [-L language] [-v]\n" +
      "{-f file | {-e list | -r list | -m new_name} <group>}\n\n" +
      "-e | --extend list\n" +
      "指定要添加的受管对象\n" +
      "-f | --file file\n" +
      "指定包含了要更改的组列表的文件\n" +
      "-h | -?\n" +
      "列出简短帮助\n" +
      "--help\n" +
      "列出完整帮助（等同于联机帮助页）\n" +
      "-L | --lang language\n" +
      "指定运行该命令的语言环境\n" +
      "-m | --move new_name\n" +
      "指定新的组名\n" +
      "-r | --remove list\n" +
      "指定要除去的受管对象\n" +
      "-v | --verbose\n" +
      "将冗余消息写至标准输出\n" +
      "<group>\n" +
      "标识要修改的组\n"},

    {"manpage.chgp.header.main", "\nchgp 命令\n\n" +
       "用途：\n" + "chgp － 修改组\n"},

    {"manpage.chgp.header.synopsis", "\n主要用法：\n" +
       "dircli chgp [-h | --help] [-L language]\n\n" +
       "dircli chgp [-v] [-L language]\n" +
       "{-f file | {-e list | -r list | -m new_name} <group>}\n"},

    {"manpage.chgp.header.description", "\n描述：\n" +
       "chgp 命令修改 {0} 组。您可添加或除去受管对象；\n" +
       "还可重命名组。\n"},

    {"manpage.chgp.header.operands", "\n操作数：\n" +
       "chgp 命令可将组名或标识用作操作数。如果不发出\n" +
       "-f | --file 选项，则需要该操作。\n\n" +
       "选项："},

    // trailer
    {"manpage.chgp.trailer", "\n退出状态：\n" +
        "0  = 成功修改组。\n" +
        "1  = 发生用法错误。\n" +
        "10 = 找不到文件。\n" +
        "21 = 找不到组。\n" +
        "25 = 发生 OID 格式化错误。\n" +
        "27 = 指定了无效属性。\n" +
        "50 = 组是只读的。\n" +
        "51 = 不能修改组。\n\n" +
        "示例：\n" +
        "1.  以下命令从名为“webgrp”的静态组除去名为\n" +
        "“websrv1”的受管对象：\n" +
        "dircli chgp -r websrv1 webgrp\n\n" +
        "2. 以下命令将 \"Remote Control\" 和 \"Remote Session\"\n" +
        "任务添加至名为 \"RemoteGroup\" 的基于任务的组：\n" +
        "dircli chgp -e \"Remote Control\",\"Remote Session\" RemoteGroup\n\n" +
        "3. 以下命令将 \"RemoteGroup\" 的名称更改为\n" +
        "\"RemoteTaskGroup\"：\n" +
        "dircli chgp -m RemoteTaskGroup RemoteGroup\n"},

    {"manpage.option.file.chgp", "\n-f | --file filename\n" +
        "基于文件或标准输入管道中指定的定义\n" +
        "修改组。file 必须是以下其中一项：\n" +
        "o  输入文件的标准名称。\n" +
        "o  一个短横线（-）。从标准输入管道读取\n" +
        "数据并且该数据可以是 lsgp -F 命令的输出。\n" +
        "\n输入数据必须使用以下格式：\n\n" +
        "<group>:<operation>:<list>\n\n" +
        "其中：\n" +
        "o <group> 是组名或唯一标识。\n" +
        "o <operation> 是以下其中一个字符串：\n" +
        "- extend\n" +
        "- move\n" +
        "- remove\n" +
        "o <list> 取决于要修改的组类型：\n" +
        "- (Static) 逗号分隔的受管对象名称或标识的\n" +
        "列表\n" +
        "- (Task) 逗号分隔的任务名称、任务标识或任务标识\n" +
        "字符串的列表\n" +
        "- (Group category) 逗号分隔的组名或组标识的\n" +
        "列表\n" +
        "输入文件中的每个更改定义必须由换行符分隔。\n\n" +
        "示例：\n" +
        "group1:extend:mo_id1,mo_id2,...\n" +
        "group2:remove:task_id1,task_id2,...\n" +
        "0x300A:extend:group_id1,group_id2,...\n" +
        "OldName:move:NewName\n"},

    {"manpage.option.extend.chgp", "\n-e | --extend list\n" +
       "将对象添加至组。list 是逗号分隔的对象列表，\n" +
       "并且它取决于作为目标的组的类型：\n"
       + "o (Static) 逗号分隔的受管对象名称或标识\n"
       + "的列表\n"
       + "o (Task)   逗号分隔的任务名称、任务标识\n"
       + "或任务标识字符串的列表\n"
       + "o (Group category) 逗号分隔的组名或组标识\n"
       + "的列表\n"
     },

    {"manpage.option.remove.chgp", "\n-r | --remove list\n" +
       "从组除去对象。list 是逗号分隔的对象列表，\n" +
       "并且它取决于作为目标的组的类型：\n"
       + "o （Static） 逗号分隔的受管对象名称或标识的\n"
       + "列表\n"
       + "o （Task）   逗号分隔的任务名称、任务标识或任务\n"
       + "标识字符串的列表\n"
       + "o （Group category） 逗号分隔的组名称或组标识\n"
       + "的列表\n"
      },

    {"manpage.option.rename.chgp", "\n-m | --move new_name\n" +
       "将目标组重命名为 new_name。\n"},

    //chgp messages
    {"msg.verbose.CHGPExtended", "已成功扩展以下组：{0}\n" },
    {"msg.verbose.CHGPReduced", "已成功减小以下组：{0}\n" },
    {"msg.verbose.CHGPChanged", "已成功更改以下组：{0}\n" },

    // chgp Error Messages
    {"exec.err.ChgpDefInvalid", "执行错误：以下输入数据格式无效：{0}\n" },
    {"exec.err.TargetedGrpNotValidWithF", "执行错误：不支持以下组类型并且未进行处理：{0}\n" +
       "未处理以下组：{1}\n" },
    {"exec.warn.NotTargetedGrpNotValidWithFV", "执行警告：以下组类型不受支持并且未进行处理：{0}\n" +
       "以下组未进行处理：{1}\n" },
    {"exec.err.GroupNotContain", "执行错误：该组未包含要删除的所有对象。\n将仅除去该组中的对象。\n" },

    // mkgp messages
    {"exec.err.GrpNotCreated", "执行错误：由于指定了无效定义，所以未创建以下组：{0}\n"},

    // rmgp messages
    {"msg.verbose.RMGPGrpCatSuccess", "已成功除去以下组类别：{0}\n"},
    {"msg.verbose.RMGPGrpSuccess", "已成功除去以下组：{0}\n"},

    // rmgp Error Messages
    {"exec.err.GrpUndeletable", "执行错误：不能删除以下组：{0}\n"},


    // rmgp Manpage Text
    {"manpage.rmgp.header.main", "\nrmgp 命令\n\n" +
       "用途：\n" + "rmgp － 删除 {0} 组\n"},

    {"manpage.rmgp.header.synopsis", "\n主要用法：\n"+
       "dircli rmgp [-h | --help] [-L language]\n\n" +
       "dircli rmgrp [-L language] [-v] {-f file | [-N] list}\n"},

    {"manpage.rmgp.header.description", "\n描述：\n" +
       "mkgp 命令删除 {0} 组。并非所有组都可以删除。\n\n"},

    {"manpage.rmgp.header.operands", "\n操作数：\n" +
       "rmgp 命令使用输入列表作为操作数。对于 -f 或 -N 选项，\n" +
       "这可以是一个自变量。\n\n" +

       "选项："},

    {"manpage.option.file.rmgp", "\n-f | --file list\n" +
       "删除在文件或标准输入管道中指定的组。\n" +
       "这些组必须由逗号或换行符分隔。\n"},

    {"manpage.option.groups.rmgp", "\n-N | --groups list\n" +
       "删除在逗号分隔的列表中指定的组。\n"},

    {"manpage.rmgp.trailer", "\n退出状态：\n" +
        "0  = 成功创建组。\n" +
        "1  = 发生用法错误。\n" +
        "10 = 找不到文件。\n" +
        "21 = 找不到组。\n" +
        "25 = 发生数字格式化错误。\n" +
        "50 = 组是只读的。\n" +
        "52 = 不能删除该组。\n\n" +
        "示例：\n" +
        "1.  以下命令删除 group1 和 group2：\n" +
        "dircli rmgp group1,group2\n\n" +
        "2.  以下命令删除在 file.txt 中指定\n" +
        "的组：\n" +
        "dircli rmgp -f file.txt\n"},

    // help message for rmgp -h

    {"usage.display.rmgp", "\n用法：dircli rmgp [-h | --help] [-L language]\n\n"+
       "dircli rmgp [-L language] [-v] {-f file | [-N] list}\n\n"+
       "-f | --file file\n" +
       "指定使用输入文件或标准输入管道提供\n"+
       "有关组的数据\n"+
       "-h | -?\n" +
       "列出简短帮助\n"+
       "--help\n" +
       "列出完整帮助（等同于联机帮助页）\n"+
       "-L | --lang language\n" +
       "指定运行该命令的语言环境\n"+
       "-N | --groups group_list\n" +
       "指定使用逗号分隔的列表提供有关\n"+
       "组的数据\n" +
       "-v | --verbose\n" +
       "将冗余消息写至标准输出\n"},

    // Usage messages

    {"usage.err.ActionNotChosen","用法错误：您必须指定操作。\n使用 --help 选项以获取更多信息。\n"},

    {"usage.err.CHGPCInvalidNumberOfGroups", "用法错误：使用 -f 选项以同时修改多个组。\n使用 --help 选项以获取更多信息。\n"},

    {"usage.err.NoOperandsSupportedWithFileOption", "用法错误：不能将操作数与 -f 选项一起使用。\n以下自变量无效：{0}\n使用 --help 选项以获取更多信息。\n"},


    {"usage.err.CHGPFInvalidGroup","用法错误：找不到以下组：{0}\n检查您的输入文件。\n使用 --help 选项以获取更多信息。\n"},

    {"usage.err.TargetGroupCannotBeChanged","用法错误：您不能添加或除去动态组的受管对象。\n使用 --help 选项以获取更多信息。\n"},

    {"usage.err.GroupIsReadOnly", "用法错误：组是只读的，无法更改。\n使用 --help 选项以获取更多信息。\n"},

    {"usage.err.CHGPFInvalidNumberOfGroups", "用法错误：指定了两个或更多组"},

    {"exec.err.FormatDupDefinition", "执行错误：以下组包含不具有唯一名称的对象：{0}\n"},

};

  /**
   * Returns the table that ListResourceBundle loads into its key lookup. Each row is a pair:
   * column 0 is the String key and column 1 is its text. The key must match the requested key
   * exactly, for example "usage.display.rmgp" or the bare "\n" entry, or the lookup misses this
   * bundle. A null key or null value in any row makes that load throw NullPointerException. The
   * override is public, which widens the protected method it overrides. It hands back the shared
   * static array itself rather than a copy. Any change made through the returned reference would
   * therefore reach every later load of this bundle.
   */
  public Object [][] getContents() {
    // The table is built once, when the class is initialised. This method allocates nothing, so
    // every call returns the same array with the same rows in the order they were declared.
    return contents;
  } // getContents()

} // CLIGroupBundleNLS_zh_CN
