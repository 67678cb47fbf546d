/*
 * Validates Chinese names by regex, and ID numbers by length, digits, birth date and, for 18-digit
 * numbers, the weighted check character.
 */
package com.obtevik.creditsuper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 姓名和身份证号码校验（GB 11643）
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 中文姓名（少数民族姓名可含间隔号·） */
    public static boolean isLegalName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /**
     * 校验 15 位或 18 位身份证号码：合法时返回 ""，否则返回要提示的错误信息
     */
    public static String IDCardValidate(String idStr) throws ParseException {
        if (idStr.length() != 15 && idStr.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 前 17 位本体码；15 位号码补上年份的 "19"
        String ai = idStr.length() == 18 ? idStr.substring(0, 17) : idStr.substring(0, 6) + "19" + idStr.substring(6);
        if (!ai.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        String birthday = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // parse is lenient by default. 19900231 comes back as 3 March 1990 and formats as
        // 19900303, so it fails the check below. A ParseException escapes to the caller.
        Date date = format.parse(birthday);
        // 宽松解析会把 0231 之类的日期顺延，格式化回来不一致就是无效日期
        if (!format.format(date).equals(birthday)) {
            return "身份证生日无效。";
        }
        // Future dates fail. A 15-digit number always gets a 19xx year, so the 1900 bound only
        // matters for 18-digit input.
        if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
            return "身份证生日不在有效范围。";
        }
        if (idStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            // For example, a weighted sum of 23 gives 23 % 11 = 1, so the last character must be
            // CHECK_CODES.charAt(1), which is '0'. toUpperCase lets a lowercase x match.
            if (Character.toUpperCase(idStr.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
