/*
 * Checks a tag or alias against a whitelist: one or more allowed characters, nothing else.
 */
package com.ralrovan.qianfeng.common;

import java.util.regex.Pattern;

/**
 * 极光推送相关工具
 */
public class ExampleUtil {

    /**
     * 别名和标签只能由字母、数字、_、@、!、#、$、&、*、+、=、.、|组成
     */
    public static boolean isValidTagAndAlias(String s) {
        return Pattern.matches("^[\\w@!#$&*+=.|]+$", s);
    }
}
