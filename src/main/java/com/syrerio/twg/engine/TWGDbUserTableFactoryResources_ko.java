/*
 * Supplies the Korean texts for the table-loading message keys as a ListResourceBundle, picked by
 * ResourceBundle lookup for a Korean locale under the TWGDbUserTableFactoryResources base name.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class TWGDbUserTableFactoryResources_ko extends ListResourceBundle {

    /**
     * Returns the shared static table; ListResourceBundle copies its pairs into a lookup map on
     * first use.
     */
    public Object[][] getContents() { return contents; }

    /**
     * As in the other locales, {0} and {1} refer to argument indices, so
     * INVALID_TYPE_GIVEN_FOR_COLUMN formatted with "X" and "C" reads as type X given for column C.
     * Particles are written as 이(가) and 을(를) to cover both forms, because the inserted name is not
     * known in advance.
     */
    static private final Object[][] contents = {
        {"COLUMNS_PROCESSED"                                , "\n{0} 열이 처리되었습니다."},
        {"COLUMN_DISPLAYNAME_NOT_FOUND"                     , "\n경고: 등록정보 파일에서 열 {0} 표시 이름을 찾을 수 없습니다. 실제 이름 {1}이(가) 열 표시 이름으로 사용됩니다."},
        {"PROPERTIES_MAY_BE_OUT_OF_ORDER"                   , "(등록정보가 순서대로 나열되지 않을 수 있음)"},
        {"INVALID_TYPE_GIVEN_FOR_COLUMN"                    , "\n오류: 올바르지 않은 유형 {0}을(를) 열 {1}에 제공했습니다."},
        {"ERROR_PROCESSING_COLUMN"                          , "\n열 {0} 처리 중 오류."},
        {"TABLE_DISPLAYNAME_NOT_FOUND"                      , "\n경고: 등록정보 파일에서 테이블 표시 이름을 찾을 수 없습니다. 실제 이름 {0}이(가) 표시 이름으로 사용됩니다."},
        {"STATUS_FOR_USER_TABLE"                            , "사용자 테이블 {0}의 상태 "},
        {"NO_TYPE_GIVEN_FOR_COLUMN"                         , "\n오류: 열 {0}에 대한 유형을 제공하지 않았습니다."},
        {"COLUMN_REALNAME_NOT_FOUND"                        , "\n경고: 등록정보 파일에서 열 {0} 실제 이름을 찾을 수 없습니다. {1} 토큰이 열 실제 이름으로 사용됩니다."},
        {"PROPERTIES_READ_FROM_FILE"                        , "\n파일 {0}에서 읽은 등록정보: "},
        {"COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN" , "\n경고: 이 값 토큰에 대한 값 표시 이름을 찾을 수 없습니다: {0}(등록정보: {1})."},
        {"TABLE_WAS_NOT_INITIALIZED"                        , "\n\n\n심각한 오류: 테이블이 초기화되지 않았습니다. 서버가 시스템 종료됩니다. 예외(영문): {0}"},
        {"TABLE_REALNAME_NOT_FOUND"                         , "\n경고: 등록정보 파일에서 테이블 실제 이름을 찾을 수 없습니다. {0} 토큰이 실제 이름으로 사용됩니다."},
        {"NO_FILENAME_GIVEN_FOR_LOCALE"                     , "\n경고: NLS 로케일 {0}에 대해 NLS 파일 이름을 제공하지 않았습니다. 기본 실제 이름을 사용합니다."},
        {"COULD_NOT_READ_NUMBER_FROM_KEY"                   , "\n오류: 이 키에서 색인을 읽을 수 없습니다: {0}. "},
        {"TABLE_TOKEN_NOT_FOUND"                            , "\n경고: 등록정보 파일에서 테이블 토큰을 찾을 수 없습니다. 파일 이름 {0}이(가) 테이블 토큰으로 사용됩니다."},
        {"ERROR_OPENING_NLS_FILE"                           , "\n경고: NLS 파일 {0}을(를) 열 수 없습니다. 기본 실제 이름을 사용합니다."},
        {"PROPERTY_CONTAINS_INVALID_CHARACTERS"             , "\n오류: {0} 등록정보가 올바르지 않은 문자를 포함합니다: {1}. "},
    };
}
