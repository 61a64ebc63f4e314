/*
 * Groups three plain enums in one holder class. Each holds only constants, so ordinal() follows
 * the order listed.
 */
package com.valdaro.vitaapp.helpers;

public class EnumHelper
{
    public enum RegisterRouterTypeEnum
    {
        NORMAL,
        ADDRESS,
        STOP,
        ARRIVAL_TIME,
        RETURN_TIME,
        CHANGE_PASSWORD
    }

    public enum LoginType
    {
        STUDENT,
        PERSONNEL,
        TURSAN_PERSONNEL
    }

    public enum SurveyEnumType
    {
        NORMAL,
        RATING
    }
}
