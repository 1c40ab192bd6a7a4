/*
 * Pulls the first number out of a text and splits numbers into digit lists. parseNumberText looks
 * for any run of digits and returns null if there is none. If a decimal such as 28.65 appears
 * anywhere in the text, that decimal wins even when a plain integer comes earlier: for "3年后28.65万"
 * the result is "28.65" with isInteger false, while "保值率: 70%" gives "70" with isInteger true. The
 * parseNumber overloads append digits to IntegerList and DecimalsList without clearing them, so
 * repeated calls accumulate.
 */
package com.calbedor.plugin.carscontrast.view;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于取出字符串中的数字
 */
public class NumberDigit {
    private String numberText;
    private boolean isInteger;

    List<Integer> IntegerList = new ArrayList<>();
    List<Integer> DecimalsList= new ArrayList<>();


    /**
     * 将一个整型数字的每位添加到list
     */
    public void parseNumber(int Number){
        //拆分成一个个字符再转成数值
        char[] chars = String.valueOf(Number).toCharArray();
        // Character.getNumericValue returns -1 for a non-digit, so a negative input such as -5
        // adds -1 then 5.
        for (char number : chars) {
            IntegerList.add(Character.getNumericValue(number));
        }

    }

    /**
     * 将一个浮点型数字拆分左右部分，各位数字添加到相应list
     * 用于小数部分的动画处理
     */
    public void parseNumber(float Number){
        //根据小数点split成字符数组 必须要转义
        String[] NumberList = String.valueOf(Number).split("\\.");
        // For 1.5f the text "1.5" splits into "1" and "5"; for 3.0f the text "3.0" puts a 0 into
        // DecimalsList.
        if (NumberList.length==2){
            char[] chars = NumberList[0].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char number = chars[i];
                IntegerList.add(Character.getNumericValue(number));
            }
            chars = NumberList[1].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char number = chars[i];
                DecimalsList.add(Character.getNumericValue(number));
            }
        }else if (NumberList.length==1){
            //防止没有小数点
            char[] chars = NumberList[0].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char number = chars[i];
                IntegerList.add(Character.getNumericValue(number));
            }
        }
    }

    public boolean isInteger() {
        return isInteger;
    }

    public String getNumberText() {
        return numberText;
    }

    /***
     * 通过正则表达式提取出字符串中的数字
     * @param message 消息
     * @return  代表数字的对象
     */
    public static NumberDigit parseNumberText(String message){
        //创建一个样式  用来去提取整数
        Pattern pattern = Pattern.compile("\\d+");
        //取整数
        Matcher match = pattern.matcher(message);
        // The first search only checks that some digit exists; its match is kept as the integer
        // result if no decimal is found.
        if (match.find()){
            NumberDigit numberDigit = new NumberDigit();
            String number = match.group();
            //小数的正则
            pattern = Pattern.compile("\\d+\\.\\d+");
            //取小数
            match = pattern.matcher(message);

            //先匹配小数再匹配整数
            if (match.find()){
                //匹配成功时，则是小数
                //取出第一个匹配结果
                number = match.group();
                numberDigit.isInteger =false;
                numberDigit.numberText =number;
            }else {
                numberDigit.isInteger =true;
                numberDigit.numberText =number;
            }
            return numberDigit;
        }else {
            return null;
        }
    }

}
