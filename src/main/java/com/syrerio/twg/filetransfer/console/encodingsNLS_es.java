/*
 * Supplies Spanish display labels for character-encoding names, as a ListResourceBundle whose
 * single static table of name/label pairs is handed to the bundle machinery through getContents. A
 * caller asks the bundle for a string by encoding name, such as "Cp1252", and gets back a
 * human-readable Spanish description, here "Windows Latin-1 (Cp1252)". ResourceBundle.getBundle
 * selects this class for a Spanish locale by the "_es" suffix on its name and creates it through
 * the public no-argument constructor. Lookups read the table and never change it.
 */
package com.syrerio.twg.filetransfer.console;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means the class needs no lookup code of its own: the base class
 * turns the pairs from getContents into a key-to-value map and answers getString and getObject
 * from it. A key absent from the table is passed to any parent bundle in the chain, and if none
 * has it, a MissingResourceException is thrown.
 */
public class encodingsNLS_es
  extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when it first needs a value; each row must be a two-element array
   * whose first element is a String key and whose second is the value, and a null in either place
   * makes loading fail with a NullPointerException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance hands back the
    // same pairs.
    return contents;
  }
  
  private static final Object[][] contents={
    {"MacRomania","Macintosh Rumania (MacRomania)"},{"Cp737","PC Griego (Cp737)"},{"MS950","Windows Chino tradicional (MS950)"},
    {"Big5_HKSCS","Big5 con extensiones de Hong Kong, Chino tradicional"},{"JIS0212","JIS 0212, Japon\u00e9s"},
    {"UnicodeBigUnmarked","Unicode de 16 bits, orden de bits de big-endian"},{"UnicodeLittleUnmarked","Unicode de 16 bits, orden de bits de little-endian"},
    {"ISO2022CN","ISO 2022 CN, Chino"},{"KOI8_R","Ruso (KOI8-R)"},{"MacSymbol","Macintosh S\u00edmbolo (MacSymbol)"},
    {"Cp33722","IBM-eucJP - Japon\u00e9s (superconjunto de 5050) (Cp33722)"},
    {"Cp437","MS-DOS Estados Unidos, Australia, Nueva Zelanda, Sud\u00e1frica (Cp437)"},
    {"Cp1006","IBM AIX Pakist\u00e1n (Urd\u00fa) (Cp1006)"},{"MS949","Windows Coreano (MS949)"},
    {"MacDingbat","Macintosh Dingbat (MacDingbat)"},{"Cp922","IBM Estonia (AIX, DOS) (Cp922)"},
    {"JISAutoDetect","Detectar y convertir desde SJIS, EUC-JP, ISO2022JP a Unicode"},{"MacIceland","Macintosh Islandia (MacIceland)"},{"Cp921","IBM Letonia, Lituania (AIX, DOS) (Cp921)"},{"EUC_JP","JIS0201, 0208, 0212, codificaci\u00f3n EUC, Japon\u00e9s (EUC_JP)"},{"JIS0208","JIS 0208, Japon\u00e9s"},{"Cp297","IBM Francia (Cp297)"},{"JIS0201","JIS 0201, Japon\u00e9s"},{"Cp037","USA, Canad\u00e1(Franc\u00e9s, biling\u00fce), Holanda, Portugal, Brasil, Australia (Cp037)"},{"Cp1258","Windows Vietnamita (Cp1258)"},{"Cp1257","Windows B\u00e1ltico (Cp1257)"},{"Cp1256","Windows \u00c1rabe (Cp1256)"},{"Cp1255","Windows Hebreo (Cp1255)"},{"Cp1254","Windows Turco (Cp1254)"},{"Cp1253","Windows Griego (Cp1253)"},{"MacUkraine","Macintosh Ucrania (MacUkraine)"},{"Cp1252","Windows Latin-1 (Cp1252)"},{"Cp918","IBM Pakist\u00e1n(Urd\u00fa) (Cp918)"},{"Cp1251","Windows Cir\u00edlico (Cp1251)"},{"Cp1250","Windows Europa del este (Cp1250)"},{"UnicodeBig","Unicode de 16 bits, orden de bits de big-endian, con marca de orden de bits"},{"Cp424","IBM Hebreo (Cp424)"},{"MacArabic","Macintosh \u00c1rabe (MacArabic)"},{"Cp420","IBM \u00c1rabe (Cp420)"},
    {"EUC_CN","GB2312, codificaci\u00f3n EUC, Chino simplificado (EUC_CN)"},{"MS936","Windows Chino simplificado (MS936)"},{"MS932","Windows Japon\u00e9s (MS932)"},{"MacThai","Macintosh Tailand\u00e9s (MacThai)"},{"Cp970","AIX Coreano (Cp970)"},{"Cp875","IBM Griego (Cp875)"},{"Cp874","IBM Tailand\u00e9s (Cp874)"},{"ISO2022CN_GB","GB 2312 en formato ISO-2022-CN, Chino S."},{"Cp871","IBM Islandia (Cp871)"},{"Cp870","IBM Multiling\u00fce Latin-2 (Cp870)"},{"Cp285","IBM Reino Unido, Irlanda (Cp285)"},{"Cp775","PC B\u00e1ltico (Cp775)"},{"Cp284","IBM Catal\u00e1n/Espa\u00f1a, Espa\u00f1ol Latinoam\u00e9rica (Cp284)"},{"UnicodeLittle","Unicode de 16 bits, orden de bits de little-endian, con marca de orden de bits"},{"Cp280","IBM Italia (Cp280)"},{"Cp1149","Cp871 con el euro (Cp1149)"},{"Cp1148","Cp500 con el euro (Cp1148)"},{"Cp1147","Cp297 con el euro (Cp1147)"},{"TIS620","TIS620, Tailand\u00e9s"},{"Cp1146","Cp285 con el euro (Cp1146)"},{"Big5","Chino tradicional (Big5)"},{"Johab","Johab, Coreano"},{"Cp1145","Cp284 con el euro (Cp1145)"},{"Cp1144","Cp280 con el euro (Cp1144)"},{"ISO8859_13","ISO 8859-13"},{"Cp1143","Cp278 con el euro (Cp1143)"},{"Cp1142","Cp277 con el euro (Cp1142)"},{"MacCroatian","Macintosh Croata (MacCroatian)"},{"Cp1141","Cp273 con el euro (Cp1141)"},{"Cp1046","IBM Open Edition US EBCDIC (Cp1046)"},{"Cp1140","Cp037 con el euro (Cp1140)"},{"Cp964","AIX Chino (Taiw\u00e1n) (Cp964)"},{"Cp869","IBM Griego Moderno (Cp869)"},{"Cp868","MS-DOS Pakist\u00e1n (Cp868)"},{"Cp866","MS-DOS Ruso (Cp866)"},{"EUC_TW","CNS11643 (Plane 1-3), Chino T., codificaci\u00f3n EUC (EUC_TW)"},{"Cp865","MS-DOS N\u00f3rdico (Cp865)"},{"Cp864","PC \u00c1rabe (Cp864)"},{"MacTurkish","Macintosh Turco (MacTurkish)"},{"Cp278","IBM Finlandia, Suecia (Cp278)"},{"Cp863","MS-DOS Franc\u00e9s Canad\u00e1 (Cp863)"},{"Cp862","PC Hebreo (Cp862)"},{"Cp277","IBM Dinamarca, Noruega (Cp277)"},{"Cp861","MS-DOS Island\u00e9s (Cp861)"},{"Cp860","MS-DOS Portugu\u00e9s (Cp860)"},{"Cp273","IBM Austria, Alemania (Cp273)"},{"SJIS","Shift-JIS, Japon\u00e9s (SJIS)"},{"ASCII","ASCII"},{"Cp500","EBCDIC 500V1 (Cp500)"},{"ISO2022CN_CNS","CNS 11643 en formato ISO-2022-CN, Chino T."},{"MacGreek","Macintosh Griego (MacGreek)"},{"MacCyrillic","Macintosh Cir\u00edlico (MacCyrillic)"},{"Cp943C","Variante de Cp943 (Cp943C)"},{"Cp1098","IBM Ir\u00e1n(Farsi)/Persa (PC) (Cp1098)"},{"Cp858","Cp850 con el euro (Cp858)"},{"Cp1097","IBM Ir\u00e1n(Farsi)/Persa (Cp1097)"},{"Cp857","IBM Turco (Cp857)"},{"Cp950","PC Chino (Hong Kong, Taiw\u00e1n) (Cp950)"},{"Cp856","IBM Hebreo (Cp856)"},{"Cp855","IBM Cir\u00edlico (Cp855)"},{"GBK","Chino simplificado (GBK)"},{"Cp949C","Variante de Cp949 (Cp949C)"},{"Cp852","MS-DOS Latin-2 (Cp852)"},{"Cp850","MS-DOS Latin-1 (Cp850)"},{"MS874","Windows Tailand\u00e9s (MS874)"},{"Cp1383","IBM AIX Rep\u00fablica popular China (PRC) (Cp1383)"},{"ISO2022KR","ISO 2022 KR, Coreano"},{"UTF16","UTF-16"},{"Cp1381","IBM OS/2, DOS Rep\u00fablica popular China (PRC) (Cp1381)"},{"MacCentralEurope","Macintosh Latin-2 (MacCentralEurope)"},{"Cp1124","IBM AIX Ucrania (Cp1124)"},{"Cp949","PC Coreano (Cp949)"},{"Cp1123","IBM Ucrania (Cp1123)"},{"Cp948","OS/2 Chino (Taiw\u00e1n) superconjunto de 938  (Cp948)"},{"Cp1122","IBM Estonia (Cp1122)"},{"Cp1026","IBM Latin-5, Turqu\u00eda (Cp1026)"},{"Cp1025","IBM Multiling\u00fce Cir\u00edlico: Bulgaria, Bosnia, Herzegovina, Macedonia(FYR) (Cp1025)"},{"Cp942C","Variante de Cp942 (Cp942C)"},{"Cp943","Japon\u00e9s (OS/2) superconjunto de Cp932 y Shift-JIS(Cp943)"},{"Cp942","Japon\u00e9s (OS/2) superconjunto de 932 (Cp942)"},{"MacRoman","Macintosh Roman (MacRoman)"},{"MacHebrew","Macintosh Hebreo (MacHebrew)"},{"ISO2022JP","JIS0201, 0208, 0212, Codificaci\u00f3n ISO2022, Japon\u00e9s"},{"ISO8859_9","ISO 8859-9"},{"ISO8859_8","ISO 8859-8"},{"ISO8859_15_FDIS","ISO 8859-15"},{"ISO8859_7","ISO 8859-7"},{"UTF8","UTF-8"},{"Cp939","Japon\u00e9s Latin Kanji mezclado con 4370 UDC, superconjunto de 5035 (Cp939)"},{"ISO8859_6","ISO 8859-6"},{"ISO8859_5","ISO 8859-5"},{"Cp1112","IBM Letonia, Lituania (Cp1112)"},{"Cp937","Chino tradicional mezclado con 6204 UDC, superconjunto de 5033 (Cp937)"},{"ISO8859_4","ISO 8859-4"},{"ISO8859_3","ISO 8859-3"},{"Cp935","Chino simplificado con 1880 UDC, superconjunto de 5031 (Cp935)"},{"ISO8859_2","ISO 8859-2"},{"ISO8859_1","ISO 8859-1"},{"Cp933","Coreano mezclado con 1880 UDC, superconjunto de 5029 (Cp933)"},{"EUC_JP_LINUX","JIS0201, 0208, codificaci\u00f3n EUC, Japon\u00e9s (EUC_JP_LINUX)"},{"Cp838","IBM Tailandia SBCS ampliado (Cp838)"},{"Cp930","Japon\u00e9s Katakana-Kanji mezclado con 4370 UDC, superconjunto de 5026 (Cp930)"},{"EUC_KR","KS C 5601, codificaci\u00f3n EUC, Coreano (EUC_KR)"}};
  
  /**
   * The public no-argument constructor lets ResourceBundle.getBundle create the bundle by
   * reflection; it does no work because all of the data lives in the static table.
   */
  public encodingsNLS_es()
  {
  }
}
