/*
 * Supplies French display labels for character-encoding names through a ListResourceBundle, using
 * the same layout as its Spanish counterpart: one static table of name/label pairs that
 * getContents returns to the base class. A lookup by an encoding name such as "Cp1252" returns the
 * French description "Windows Latin-1 (Cp1252)". ResourceBundle.getBundle chooses this class for a
 * French locale by the "_fr" suffix on its name and builds it with the empty public constructor.
 */
package com.syrerio.twg.filetransfer.console;

import java.util.ListResourceBundle;

/**
 * Lookup, caching and fallback to a parent bundle all come from ListResourceBundle, so adding or
 * changing a label only means editing the table below.
 */
public class encodingsNLS_fr
  extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method when a key is first requested and loads the returned rows
   * into its own map; each row has to be a String key followed by a non-null value.
   */
  public Object[][] getContents()
  {
    // The same static array is returned on every call and by every instance.
    return contents;
  }
  
  private static final Object[][] contents={
    {"MacRomania","Macintosh Roumain (MacRomania)"},{"Cp737","PC Grec (Cp737)"},{"MS950","Windows Chinois traditionnel (MS950)"},
    {"Big5_HKSCS","Chinois traditionnel Big5 avec extensions pour Hong-Kong"},{"JIS0212","JIS 0212, Japonais"},
    {"UnicodeBigUnmarked","Unicode 16 bits, séquence d'octets big-endian"},{"UnicodeLittleUnmarked","Unicode 16 bits, séquence d'octets little-endian"},
    {"ISO2022CN","ISO 2022 CN, Chinois"},{"KOI8_R","Russe (KOI8-R)"},{"MacSymbol","Macintosh symbole (MacSymbol)"},
    {"Cp33722","IBM-eucJP - Japonais (version élaborée de 5050) (Cp33722)"},
    {"Cp437","MS-DOS Etats-Unis, Australie, Nouvelle Zélande, Afrique du sud (Cp437)"},
    {"Cp1006","IBM AIX Pakistan (Urdu) (Cp1006)"},{"MS949","Windows Coréen (MS949)"},
    {"MacDingbat","Macintosh signes typographiques (MacDingbat)"},{"Cp922","IBM Estonie (AIX, DOS) (Cp922)"},
    {"JISAutoDetect","Détection et conversion de SJIS, EUC-JP, ISO2022JP en Unicode"},{"MacIceland","Macintosh Islande (MacIceland)"},{"Cp921","IBM Lettonie, Lituanie (AIX, DOS) (Cp921)"},{"EUC_JP","JIS0201, 0208, 0212, codage EUC, Japonais (EUC_JP)"},{"JIS0208","JIS 0208, Japonais"},{"Cp297","IBM France (Cp297)"},{"JIS0201","JIS 0201, Japonais"},{"Cp037","Etats-Unis d'Amérique, Canada (bilingue, français), Pays-Bas, Portugal, Brésil, Australie (Cp037)"},{"Cp1258","Windows Vietnamien (Cp1258)"},{"Cp1257","Windows Balte (Cp1257)"},{"Cp1256","Windows Arabe (Cp1256)"},{"Cp1255","Windows Hébreu (Cp1255)"},{"Cp1254","Windows Turc (Cp1254)"},{"Cp1253","Windows Grec (Cp1253)"},{"MacUkraine","Macintosh Ukraine (MacUkraine)"},{"Cp1252","Windows Latin-1 (Cp1252)"},{"Cp918","IBM Pakistan(Urdu) (Cp918)"},{"Cp1251","Windows Cyrillique (Cp1251)"},{"Cp1250","Windows Est-européen (Cp1250)"},{"UnicodeBig","Unicode 16 bits, séquence d'octets big-endian, avec marque de séquence d'octets"},{"Cp424","IBM Hébreu (Cp424)"},{"MacArabic","Macintosh Arabe (MacArabic)"},{"Cp420","IBM Arabe (Cp420)"},{"EUC_CN","GB2312, codage EUC, Chinois simplifié (EUC_CN)"},{"MS936","Windows Chinois simplifié (MS936)"},{"MS932","Windows Japonais (MS932)"},{"MacThai","Macintosh Thaïlandais (MacThai)"},{"Cp970","AIX Coréen (Cp970)"},{"Cp875","IBM Grec (Cp875)"},{"Cp874","IBM Thaïlandais (Cp874)"},{"ISO2022CN_GB","GB 2312 sous forme ISO-2022-CN, S. Chinois"},{"Cp871","IBM Islande (Cp871)"},{"Cp870","IBM Latin-2 multilingue (Cp870)"},{"Cp285","IBM Royaume-Uni, Irlande (Cp285)"},{"Cp775","PC Baltique (Cp775)"},{"Cp284","IBM Catalan/Espagne, Amérique latine espagnole (Cp284)"},{"UnicodeLittle","Unicode 16 bits, séquence d'octets little-endian, avec marque de séquence d'octets"},{"Cp280","IBM Italie (Cp280)"},{"Cp1149","Cp871 avec l'euro (Cp1149)"},{"Cp1148","Cp500 avec l'euro (Cp1148)"},{"Cp1147","Cp297 avec l'euro (Cp1147)"},{"TIS620","TIS620, Thaïlandais"},{"Cp1146","Cp285 avec l'euro (Cp1146)"},{"Big5","Chinois traditionnel (Big5)"},{"Johab","Johab, Coréen"},{"Cp1145","Cp284 avec l'euro (Cp1145)"},{"Cp1144","Cp280 avec l'euro (Cp1144)"},{"ISO8859_13","ISO 8859-13"},{"Cp1143","Cp278 avec l'euro (Cp1143)"},{"Cp1142","Cp277 avec l'euro (Cp1142)"},{"MacCroatian","Macintosh Croate (MacCroatian)"},{"Cp1141","Cp273 avec l'euro (Cp1141)"},{"Cp1046","IBM Edition ouverte US EBCDIC (Cp1046)"},{"Cp1140","Cp037 avec l'euro (Cp1140)"},{"Cp964","AIX Chinois (Taïwan) (Cp964)"},{"Cp869","IBM Grec moderne (Cp869)"},{"Cp868","MS-DOS Pakistan (Cp868)"},{"Cp866","MS-DOS Russe (Cp866)"},{"EUC_TW","CNS11643 (plan 1-3), T. Chinois, codage EUC (EUC_TW)"},{"Cp865","MS-DOS Nordique (Cp865)"},{"Cp864","PC Arabe (Cp864)"},{"MacTurkish","Macintosh Turc (MacTurkish)"},{"Cp278","IBM Finlande, Suède (Cp278)"},{"Cp863","MS-DOS Français canadien (Cp863)"},{"Cp862","PC Hébreu (Cp862)"},{"Cp277","IBM Danemark, Norvège (Cp277)"},{"Cp861","MS-DOS Islandais (Cp861)"},{"Cp860","MS-DOS Portugais (Cp860)"},{"Cp273","IBM Autriche, Allemagne (Cp273)"},{"SJIS","Shift-JIS, Japonais (SJIS)"},{"ASCII","ASCII"},{"Cp500","EBCDIC 500V1 (Cp500)"},{"ISO2022CN_CNS","CNS 11643 sous forme ISO-2022-CN, T. Chinois"},{"MacGreek","Macintosh Grec (MacGreek)"},{"MacCyrillic","Macintosh Cyrillique (MacCyrillic)"},{"Cp943C","Variante de Cp943 (Cp943C)"},{"Cp1098","IBM Iran(parsi)/Persan (PC) (Cp1098)"},{"Cp858","Cp850 avec l'euro (Cp858)"},{"Cp1097","IBM Iran(parsi)/Persan (Cp1097)"},{"Cp857","IBM Turc (Cp857)"},{"Cp950","PC Chinois (Hong-Kong, Taïwan) (Cp950)"},{"Cp856","IBM Hébreu (Cp856)"},{"Cp855","IBM Cyrillique (Cp855)"},{"GBK","Chinois simplifié (GBK)"},{"Cp949C","Variante de Cp949 (Cp949C)"},{"Cp852","MS-DOS Latin-2 (Cp852)"},{"Cp850","MS-DOS Latin-1 (Cp850)"},{"MS874","Windows Thaïlandais (MS874)"},{"Cp1383","IBM AIX République populaire de Chine (RPC) (Cp1383)"},{"ISO2022KR","ISO 2022 KR, Coréen"},{"UTF16","UTF-16"},{"Cp1381","IBM OS/2, DOS République populaire de Chine (RPC) (Cp1381)"},{"MacCentralEurope","Macintosh Latin-2 (MacCentralEurope)"},{"Cp1124","IBM AIX Ukraine (Cp1124)"},{"Cp949","PC Coréen (Cp949)"},{"Cp1123","IBM Ukraine (Cp1123)"},{"Cp948","OS/2 Chinois (Taïwan) version élaborée de 938  (Cp948)"},{"Cp1122","IBM Estonie (Cp1122)"},{"Cp1026","IBM Latin-5, Turquie (Cp1026)"},{"Cp1025","IBM Cyrillique multilingue : Bulgarie, Bosnie, Herzégovine, Macédoine(FYR) (Cp1025)"},{"Cp942C","Variante de Cp942 (Cp942C)"},{"Cp943","Japonais (OS/2) version élaborée de Cp932 et Shift-JIS(Cp943)"},{"Cp942","Japonais (OS/2) version élaborée de 932 (Cp942)"},{"MacRoman","Macintosh Romain (MacRoman)"},{"MacHebrew","Macintosh Hébreu (MacHebrew)"},{"ISO2022JP","JIS0201, 0208, 0212, codage ISO2022, Japonais"},{"ISO8859_9","ISO 8859-9"},{"ISO8859_8","ISO 8859-8"},{"ISO8859_15_FDIS","ISO 8859-15"},{"ISO8859_7","ISO 8859-7"},{"UTF8","UTF-8"},{"Cp939","Kanji latin japonais combinés avec 4370 UDC, version élaborée de 5035 (Cp939)"},{"ISO8859_6","ISO 8859-6"},{"ISO8859_5","ISO 8859-5"},{"Cp1112","IBM Lettonie, Lituanie (Cp1112)"},{"Cp937","Hôte chinois traditionnel combiné avec 6204 UDC, version élaborée de 5033 (Cp937)"},{"ISO8859_4","ISO 8859-4"},{"ISO8859_3","ISO 8859-3"},{"Cp935","Hôte chinois simplifié combiné avec 1880 UDC, version élaborée de 5031 (Cp935)"},{"ISO8859_2","ISO 8859-2"},{"ISO8859_1","ISO 8859-1"},{"Cp933","Coréen combiné avec 1880 UDC, version élaborée de 5029 (Cp933)"},{"EUC_JP_LINUX","JIS0201, 0208, codage EUC, Japonais (EUC_JP_LINUX)"},{"Cp838","IBM Thaïlande SBCS étendu (Cp838)"},{"Cp930","Japonais Katakana-Kanji combinés avec 4370 UDC, version élaborée de 5026 (Cp930)"},{"EUC_KR","KS C 5601, codage EUC, Coréen (EUC_KR)"}};
  
  /**
   * Needed so ResourceBundle.getBundle can create the bundle by reflection; it is empty because
   * the table is static and fully built when the class loads.
   */
  public encodingsNLS_fr()
  {
  }
}
