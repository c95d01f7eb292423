/*
 * Converts text to uppercase toneless Hanyu Pinyin with pinyin4j, one character at a time, for
 * example "张 三a" becomes "ZHANGSANA".
 */
package com.bratenix.platform.merchant.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
    /**
     * 将汉字转为不带声调的大写拼音，ASCII字符原样保留，空白字符被忽略
     * @param str
     * @return
     */
    public static String getPinyin(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);

        char[] cStr = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < cStr.length; i++){
            char cTemp = cStr[i];
            if(Character.isWhitespace(cTemp)){
                continue;
            }
            // char is unsigned, so the lower bound never matters: codes 0 to 126 are copied
            // unchanged, and 127 and above go to pinyin4j.
            if(cTemp >= - 128 && cTemp < 127){
                sb.append(cTemp);
            }else{
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(cTemp,format);
                    if (pinyins != null && pinyins.length > 0) {
                        // A character with several readings contributes only its first one; a
                        // character with no reading is appended unchanged.
                        sb.append(pinyins[0]);
                    } else {
                        sb.append(cTemp);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // If the output format is rejected, the character is dropped and conversion
                    // goes on with the next one.
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
