/*
 * Holds the Simplified Chinese translation of the same impuapkg messages, under the same keys, for
 * the zh_CN locale. ResourceBundle.getBundle selects it by its _zh_CN suffix and falls back to
 * less specific locales for any key not listed.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * Each key here matches one in the Korean bundle, in the same order, so a caller can switch locale
 * without changing key strings, and the translations must stay in step.
 */
public class SwPkgEditorCliNLS_zh_CN extends ListResourceBundle
{
        /**
         * Returns the shared static array itself; the base class reads it once to build its lookup
         * table, so later changes to the array are not seen.
         */
        public Object[][] getContents()
        {
                return contents;
        }

        /**
         * The values use full-width punctuation and a full-width dash. Values holding {0} or {1}
         * follow MessageFormat placeholder syntax, so if they are formatted that way, a literal
         * single quote must be doubled. In the exit-code text, 51 marks a package failing the
         * security check and 53 a failed import.
         */
        private static final Object[][] contents = {
        { "impuapkg.error.duplicatePkg","错误 － 已导入软件包 {0}。\n不允许重复。"},
        { "impuapkg.error.noSilentInstallCmd","错误 － 软件包 {0} 未指定安装它所需的无人照管安装命令。"},
        { "ibmuapkg.error.noSeverityField", "错误 － 软件包 {0} 未在 XML 中指定严重性字段。"},
        { "impuapkg.error.invalidInstallFile", "错误 － 无法找到软件包 {1} 的安装文件 {0}。"},
        { "impuapkg.status.validatingInput", "正在验证输入文件 {0}"},
        { "impuapkg.usage", "\n用法：dircli impuapkg [-h | -? | --help] [-v] [-L language]\n-x | --XML filename [-r | --response filename]\n"},
        { "impuapkg.error.commError", "错误 － 无法与服务器通信。"},
        { "impuapkg.status.siPkgNotFound", "SI 软件包不存在"},
        { "impuapkg.error.genError", "错误 － 尝试导入软件包时发生一般错误。"},
        { "impuapkg.status.pkgImportSuccess", "所有软件包都已成功导入"},
        { "ibmuapkg.error.noInstallDirectory", "错误 － 软件包 {0} 未在 XML 文件中指定有效内容的路径（installDirectory）。"},
        { "impuapkg.status.importingPkg", "正在导入软件包 {0}"},
        { "impuapkg.status.creatingCat", "正在创建软件包类别 {0}"},
        { "impuapkg.status.checkForSIpkg", "正在检查 SI 软件包是否存在"},
        { "ibmuapkg.error.noVersion", "错误 － 软件包 {0} 未在 XML 中指定版本字段。"},
        { "impuapkg.error.invalidRspFile", "错误 － 无法找到软件包 {1} 的响应文件 {0}。"},
        { "impuapkg.manpage.header", "\nimpuapkg 命令\n\n用途：\nimpuapkg － 导入 {0} 更新辅助软件包。\n\n主要用法：\ndircli impuapkg [-h | -? | --help] [-v] [-L language]\n-x | --XML filename [-r | --response filename]\n\n描述：\nimpuapkg 命令导入 {0} 更新助手软件包。\n{0} 更新助手软件包是 xSeries 更新软件包\n或解决方案安装（SI）软件包。\n\n操作数：\n-x | --XML filename\n该命令的所需的输入是 xSeries 更新软件包 XML 文件\n的名称、SI 软件包的部署描述符的名称或包含 SI 软件包\n的 jar/zip 文件的名称\n\n该输入可能是到该文件的标准路径，或是相对于执行该命令\n的位置的路径。\n\n\n[-r | --response filename]\n该可选输入是备用响应文件，在导入软件包时将使用\n该文件。\n该输入可能是到该文件的标准路径，或是相对于执行该命令\n的位置的路径。\n\n\n选项："},
        { "ibmuapkg.error.noRebootField", "错误 － 软件包 {0} 未在 XML 中指定重新引导字段。"},
        { "impuapkg.error.pkgImportFailure", "错误 － 导入一个或多个软件包时发生错误。"},
        { "impuapkg.status.siPkgFound", "找到了 SI 软件包"},
        { "impuapkg.status.done", "已完成！！\n"},
        { "impuapkg.error.noApplicableMachineTypes", "错误 － 软件包 {0} 未在 XML 中指定适用的机器类型。"},
        { "impuapkg.manpage.exitCodes", "\n退出状态：\n成功 = 0\n用法错误 = 1\n无效软件包 = 50\n包无法进行安全检查 = 51\n无效输入文件 = 52\n导入软件包时发生故障 = 53\n"},
        { "impuapkg.error.noTargetOS", "错误 － 软件包 {0} 未指定以它为目标的操作系统。"},
        { "impuapkg.error.IOError", "错误 － 尝试导入软件包时发生 I/O 错误。"}
        };

}
