/*
 * Supplies Traditional Chinese (zh_TW) text for the package-import command line as a
 * ListResourceBundle. ResourceBundle lookup for the zh_TW locale resolves to a class with this
 * suffix and then reads messages by key through getContents. Each row pairs a dotted key with a
 * message used for errors, progress status, usage text, the manual page or exit codes. Messages
 * carry MessageFormat-style placeholders such as {0} that the caller fills in. The table is a
 * static array that every instance shares.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means key lookup is built from getContents. A key missing here
 * falls back to the parent bundle chain, and getString throws MissingResourceException if no
 * bundle has it.
 */
public class SwPkgEditorCliNLS_zh_TW
	extends ListResourceBundle
{
  /**
   * Returns the same static array on each call without copying it. ListResourceBundle reads it
   * once into its lookup map, so later edits to the array would not reach lookups already made.
   */
  public Object[][] getContents()
  {
    // ListResourceBundle needs every row to hold exactly a String key followed by a non-null
    // value. A null key or value makes the lookup map fail to load with a NullPointerException.
    return contents;
  }

  /**
   * Keys are grouped by prefix and suffix, for example error, status, usage and manpage. Most
   * messages take only {0}. The invalid install-file and response-file entries also use {1}, so
   * their callers must pass two arguments. The manpage header repeats {0} several times, and all
   * of those are filled from the same argument. Embedded \n sequences split usage, manual and
   * exit-code text across lines when printed. A key that appears twice would keep only the later
   * value once the lookup map is built.
   */
  private static final Object[][] contents =
  {
    {"impuapkg.error.duplicatePkg","Error - \u8edf\u9ad4\u5957\u4ef6 {0} \u5df2\u7d93\u532f\u5165\u3002\n\u4e0d\u5bb9\u8a31\u91cd\u8907\u3002"},
    {"impuapkg.error.noSilentInstallCmd","Error - \u5957\u4ef6 {0} \u4e0d\u6703\u6307\u5b9a\u5b89\u88dd\u6642\u6240\u9700\u7684\u300c\u81ea\u52d5\u5b89\u88dd\u300d\u6307\u4ee4\u3002"},
    {"ibmuapkg.error.noSeverityField","Error - \u5957\u4ef6 {0} \u6c92\u6709 XML \u4e2d\u6307\u5b9a\u7684\u56b4\u91cd\u6027\u6b04\u4f4d\u3002"},
    {"impuapkg.error.invalidInstallFile","Error - \u627e\u4e0d\u5230\u5957\u4ef6 {1} \u7684\u5b89\u88dd\u6a94 {0}\u3002"},
    {"impuapkg.status.validatingInput","Validating \u9a57\u8b49\u8f38\u5165\u6a94 {0}"},
    {"impuapkg.usage","\nUsage: dircli impuapkg [-h | -? | --help] [-v] [-L \u8a9e\u8a00]\n-x | --XML \u6a94\u540d [-r | --\u56de\u61c9\u6a94\u540d]\n"},
    {"impuapkg.error.commError","Error - \u7121\u6cd5\u8207\u300c\u4f3a\u670d\u5668\u300d\u9032\u884c\u901a\u8a0a\u3002"},
    {"impuapkg.status.siPkgNotFound","SI SI \u5957\u4ef6\u4e0d\u5b58\u5728"},
    {"impuapkg.error.genError","Error - \u5617\u8a66\u532f\u5165\u5957\u4ef6\u6642\u767c\u751f\u4e00\u822c\u932f\u8aa4\u3002"},
    {"impuapkg.status.pkgImportSuccess","All \u9806\u5229\u532f\u5165\u6240\u6709\u5957\u4ef6"},
    {"ibmuapkg.error.noInstallDirectory","Error - \u5957\u4ef6 {0} \u6c92\u6709 XML \u6a94\u4e2d\u6307\u5b9a\u4e4b\u627f\u8f09\u91cf\u7684\u8def\u5f91 (\u5b89\u88dd\u76ee\u9304)\u3002"},
    {"impuapkg.status.importingPkg","Importing \u532f\u5165\u8edf\u9ad4\u5957\u4ef6 {0}"},
    {"impuapkg.status.creatingCat","Creating \u5efa\u7acb\u8edf\u9ad4\u5957\u4ef6\u7a2e\u985e {0}"},
    {"impuapkg.status.checkForSIpkg","Checking \u6aa2\u67e5\u662f\u5426\u6709 SI \u5957\u4ef6"},
    {"ibmuapkg.error.noVersion","Error - \u5957\u4ef6 {0} \u6c92\u6709 XML \u4e2d\u6307\u5b9a\u7684\u7248\u672c\u6b04\u4f4d\u3002"},
    {"impuapkg.error.invalidRspFile","Error - \u627e\u4e0d\u5230\u5957\u4ef6 {1} \u7684\u56de\u61c9\u6a94 {0}\u3002"},
    {"impuapkg.manpage.header","\nimpuapkg \u6307\u4ee4\n\n\u76ee\u7684\uff1a\nimpuapkg - \u532f\u5165 {0}\u300c\u66f4\u65b0\u52a9\u7406\u300d\u5957\u4ef6\u3002\n\n\u7528\u6cd5\u6982\u8981\uff1a\ndircli impuapkg [-h | -? | --\u8aaa\u660e] [-v] [-L \u8a9e\u8a00]\n-x | --XML \u6a94\u540d [-r | --\u56de\u61c9\u6a94\u540d]\n\n\u8aaa\u660e\uff1a\nimpuapkg \u6307\u4ee4\u6703\u532f\u5165 {0}\u300c\u66f4\u65b0\u52a9\u7406\u300d\u5957\u4ef6\u3002\n{0}\u300c\u66f4\u65b0\u52a9\u7406\u300d\u5957\u4ef6\u70ba\u300cxSeries \u66f4\u65b0\u300d\n\u5957\u4ef6\u6216\u300c\u89e3\u6c7a\u65b9\u6848\u5b89\u88dd (SI)\u300d\u5957\u4ef6\u3002\n\n\u904b\u7b97\u5143\uff1a\n-x | --XML \u6a94\u540d\n\u6b64\u6307\u4ee4\u5fc5\u9808\u8f38\u5165\u7684\u9805\u76ee\u70ba\u300cxSeries \u66f4\u65b0\u300d\u5957\u4ef6 XML \u6a94\u540d\uff0c\u6216 SI \u5957\u4ef6\u7684\n\u300c\u90e8\u7f72\u63cf\u8ff0\u5b50\u300d\u540d\u7a31\uff0c\u6216\u7d44\u6210 SI \u5957\u4ef6\u7684 jar/zip \u6a94\u540d\u3002\n\u6b64\u8f38\u5165\u9805\u76ee\u53ef\u4ee5\u662f\u6a94\u6848\u7684\u5b8c\u6574\u8def\u5f91\uff0c\u6216\u8981\u57f7\u884c\u6b64\u6307\u4ee4\u7684\u4f4d\u7f6e\u7684\u76f8\u5c0d\u8def\u5f91\u3002\n\n[-r | --\u56de\u61c9\u6a94\u540d]\n\u6b64\u9078\u64c7\u6027\u8f38\u5165\u9805\u76ee\u662f\u532f\u5165\u5957\u4ef6\u6642\u6240\u4f7f\u7528\u7684\u66ff\u4ee3\u56de\u61c9\u6a94\u3002\n\u6b64\u8f38\u5165\u9805\u76ee\u53ef\u4ee5\u662f\u6a94\u6848\u7684\u5b8c\u6574\u8def\u5f91\uff0c\u6216\u8981\u57f7\u884c\u6b64\u6307\u4ee4\u7684\u4f4d\u7f6e\u7684\u76f8\u5c0d\u8def\u5f91\u3002\n\n\u9078\u9805\uff1a"},
    {"ibmuapkg.error.noRebootField","Error - \u5957\u4ef6 {0} \u6c92\u6709 XML \u4e2d\u6307\u5b9a\u7684\u91cd\u65b0\u958b\u6a5f\u6b04\u4f4d\u3002"},
    {"impuapkg.error.pkgImportFailure","Error - \u532f\u5165\u4e00\u6216\u591a\u500b\u5957\u4ef6\u6642\u767c\u751f\u932f\u8aa4\u3002"},
    {"impuapkg.status.siPkgFound","Found \u627e\u5230 SI \u5957\u4ef6"},
    {"impuapkg.status.done","Done!!\n"},
    {"impuapkg.error.noApplicableMachineTypes","Error - \u5957\u4ef6 {0} \u672a\u5728 XML \u6307\u5b9a\u300c\u5408\u9069\u6a5f\u5668\u300d\u985e\u578b\u3002"},
    {"impuapkg.manpage.exitCodes","\nExit status:\n\u6210\u529f = 0\n\u7528\u6cd5\u932f\u8aa4 = 1\n\u7121\u6548\u7684\u5957\u4ef6 = 50\n\u5957\u4ef6\u5b89\u5168\u6027\u6aa2\u67e5\u5931\u6557 = 51\n\u7121\u6548\u7684\u8f38\u5165\u6a94 = 52\n\u532f\u5165\u5957\u4ef6\u6642\u767c\u751f\u5931\u6557 = 53\n"},
    {"impuapkg.error.noTargetOS","Error - \u5957\u4ef6 {0} \u4e0d\u6703\u6307\u5b9a\u5df2\u8a2d\u5b9a\u76ee\u6a19\u7684\u300c\u4f5c\u696d\u7cfb\u7d71\u300d\u3002"},
    {"impuapkg.error.IOError","Error - \u5617\u8a66\u532f\u5165\u5957\u4ef6\u6642\u767c\u751f I/O \u932f\u8aa4\u3002"}

  };
}
