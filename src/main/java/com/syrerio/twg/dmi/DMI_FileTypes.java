/*
 * Names the ten file-type codes 0 to 9 and turns a code into a printable label.
 */
package com.syrerio.twg.dmi;

public class DMI_FileTypes {
    public static final int DMI_FILETYPE_0 = 0;
    public static final int DMI_FILETYPE_1 = 1;
    public static final int DMI_MIF_FILE_NAME = 2;
    public static final int DMI_MIF_FILE_DATA = 3;
    public static final int SNMP_MAPPING_FILE_NAME = 4;
    public static final int SNMP_MAPPING_FILE_DATA = 5;
    public static final int DMI_GROUP_FILE_NAME = 6;
    public static final int DMI_GROUP_FILE_DATA = 7;
    public static final int VENDOR_FORMAT_FILE_NAME = 8;
    public static final int VENDOR_FORMAT_FILE_DATA = 9;

    /**
     * Labels do not always repeat the constant names. Code 0 gives "DMI_FILETYPE", code 2 gives
     * "MIF_FILE_NAME" and code 6 gives "GROUP_FILE_NAME", while code 7 keeps its "DMI_" prefix.
     * Any code outside 0 to 9 matches no case and returns the empty string.
     */
    public static String GetFileTypeAsString(int x) {
        String Result = "";

        switch(x) {
            case  DMI_FILETYPE_0:
                Result = "DMI_FILETYPE";
                break;

            case  DMI_FILETYPE_1:
                Result = "DMI_FILETYPE_1";
                break;

            case  DMI_MIF_FILE_NAME:
                Result = "MIF_FILE_NAME";
                break;

            case  DMI_MIF_FILE_DATA:
                Result = "MIF_FILE_DATA";
                break;

            case  SNMP_MAPPING_FILE_NAME:
                Result = "SNMP_MAPPING_FILE_NAME";
                break;

            case  SNMP_MAPPING_FILE_DATA:
                Result = "SNMP_MAPPING_FILE_DATA";
                break;

            case  DMI_GROUP_FILE_NAME:
                Result = "GROUP_FILE_NAME";
                break;

            case  DMI_GROUP_FILE_DATA:
                Result = "DMI_GROUP_FILE_DATA";
                break;

            case  VENDOR_FORMAT_FILE_NAME:
                Result = "VENDOR_FORMAT_FILE_NAME";
                break;

            case  VENDOR_FORMAT_FILE_DATA:
                Result = "VENDOR_FORMAT_FILE_DATA";
                break;
        } // ~switch x

        return Result;
    }
}
