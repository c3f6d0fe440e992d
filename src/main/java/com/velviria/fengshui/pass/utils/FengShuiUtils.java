/*
 * Turns a bearing in degrees into one of eight sector keys, labels or localized strings, and
 * builds nine-number star charts. buildFeixingResult derives a base chart from a 20-year period
 * index. buildXiangXingBean picks the sitting and facing entries of such a chart by bearing and
 * asks getYinYang whether each side runs forward or reversed, then lays out nine paired values.
 * getYinYang resolves the direction through the dragonByChar, dragonTableByNumber and
 * yinYangByChar tables, normalizeStar keeps sums in 1 to 9, and reorderBySector rotates a
 * nine-item list to match a sector key.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.res.Resources;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.FeixingResultBean;
import com.velviria.fengshui.pass.module.bean.ShanXingAndXiangXingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FengShuiUtils {

    /**
     * Bins the bearing into 45-degree sectors centred on the eight compass points, e.g. 200 gives
     * "south" and 300 gives "northWest". A boundary value goes to the sector whose upper bound it
     * equals, except 337.5, which the first test sends to north. Values below 0, above 360, or NaN
     * pass no test and keep "south".
     */
    public static String getDirection(float f){
        String direction = "south";
        if((f >= 337.5 && f <= 360.0f) || (f >= 0.0f && f <= 22.5)){
            direction = "north";
        }else if(f > 22.5 && f <= 67.5){
            direction = "northEast";
        }else if(f > 67.5 && f <= 112.5){
            direction = "east";
        }else if(f > 112.5 && f <= 157.5){
            direction = "southEast";
        }else if(f > 157.5 && f <= 202.5){
            direction = "south";
        }else if(f > 202.5 && f <= 247.5){
            direction = "southWest";
        }else if(f > 247.5 && f <= 292.5){
            direction = "west";
        }else if(f > 292.5 && f <= 337.5){
            direction = "northWest";
        }

        return direction;
    }

    /**
     * Gives callers an instance for the instance method getDirectionText.
     */
    public static FengShuiUtils newInstance() {
        return new FengShuiUtils();
    }

    /**
     * getYinYang returns these flags as its reversed result: true makes buildXiangXingBean
     * subtract offsets, and false makes it add them. 己 is here but in neither dragon table, so
     * only the number-5 path of getYinYang can reach it.
     */
    private static HashMap<String,Boolean> yinYangByChar = new HashMap<String, Boolean>(){{
        put("亥",true);
        put("酉",true);
        put("未",true);
        put("巳",true);
        put("卯",true);
        put("丑",true);
        put("癸",true);
        put("辛",true);
        put("己",true);
        put("丁",true);
        put("乙",true);
        put("寅",false);
        put("子",false);
        put("辰",false);
        put("午",false);
        put("申",false);
        put("甲",false);
        put("丙",false);
        put("庚",false);
        put("壬",false);
        put("乾",false);
        put("巽",false);
        put("艮",false);
        put("坤",false);
        put("戌",false);
    }};
    /**
     * Number 5 has no row, which is why getYinYang treats 5 separately. Each row holds one
     * "label:char" entry per dragon class, and getYinYang splits each entry on ':' to match the
     * label and read the character.
     */
    private static HashMap<Integer,String[]> dragonTableByNumber = new HashMap<Integer,String[]>(){{


        put(1,new String[]{
                "地元龙:壬",
                "天元龙:子",
                "人元龙:癸"});
        put(2,new String[]{
                "地元龙:未",
                "天元龙:坤",
                "人元龙:申"});
        put(3,new String[]{
                "地元龙:甲",
                "天元龙:卯",
                "人元龙:乙"});
        put(4,new String[]{
                "地元龙:辰",
                "天元龙:巽",
                "人元龙:巳"});
        put(6,new String[]{
                "地元龙:戌",
                "天元龙:乾",
                "人元龙:亥"});
        put(7,new String[]{
                "地元龙:庚",
                "天元龙:酉",
                "人元龙:辛"});
        put(8,new String[]{
                "地元龙:丑",
                "天元龙:艮",
                "人元龙:寅"});
        put(9,new String[]{
                "地元龙:丙",
                "天元龙:午",
                "人元龙:丁"});

    }};

   /**
    * Sorts 24 characters into the three labels used as the left part of dragonTableByNumber
    * entries. A character missing here yields a null label that matches no entry.
    */
   private static HashMap<String,String> dragonByChar = new HashMap<String,String>(){{

       put("壬","地元龙");
       put("丑","地元龙");
       put("甲","地元龙");
       put("辰","地元龙");
       put("丙","地元龙");
       put("未","地元龙");
       put("庚","地元龙");
       put("戌","地元龙");
       put("子","天元龙");
       put("艮","天元龙");
       put("卯","天元龙");
       put("巽","天元龙");
       put("午","天元龙");
       put("坤","天元龙");
       put("酉","天元龙");
       put("乾","天元龙");
       put("癸","人元龙");
       put("寅","人元龙");
       put("乙","人元龙");
       put("巳","人元龙");
       put("丁","人元龙");
       put("申","人元龙");
       put("辛","人元龙");
       put("亥","人元龙");

   }};


    /**
     *  将星数折算回1~9的范围
     */
    public static int normalizeStar(int star){
        // Negative values gain 9, values above 9 lose 9 (|9 - star| equals star - 9 there) and 0
        // becomes 9. Any input from -8 to 18 therefore lands in 1 to 9: -2 gives 7, 0 gives 9 and
        // 13 gives 4. Only one step is applied, so -9 gives 0 and 19 gives 10.
        if(star < 0){
          return   star+9;
        }else if(star > 9){
           return Math.abs(9-star);
        }else if(star == 0){
            return 9;
        }
        else{
            return  star;
        }
    }


    /**
     *  创建"基本星"与"中星"
     */
  public static ShanXingAndXiangXingBean buildXiangXingBean(FeixingResultBean feixingResult,double direction, String sittingChar, String facingChar){

      // The sitting side supplies mountainBase and the facing side facingBase. A bearing in the
      // north sector reads getSouth for the mountain and getNorth for the facing, and each sector
      // reads its opposite pair the same way. A bearing outside 0 to 360 or NaN matches no sector,
      // leaving both bases 0 and both flags false, so the forward branch runs with base 0 and its
      // first star normalizes to 9.
      int mountainBase = 0;
      int facingBase = 0;
      boolean mountainReversed = false; // 山星是否逆排
      boolean facingReversed = false; // 向星是否逆排

      if((direction >= 337.5 && direction <= 360.0f) || (direction >= 0.0f && direction <= 22.5)){
          mountainBase = feixingResult.getSouth();
          facingBase = feixingResult.getNorth();

          // Each side's flag comes from the chart number at that side's position together with the
          // character given for that side.
          mountainReversed = getYinYang(feixingResult.getSouth(),sittingChar);
          facingReversed = getYinYang(feixingResult.getNorth(),facingChar);
      }else if(direction > 22.5 && direction <= 67.5){
          mountainBase = feixingResult.getSouthWeast();
          facingBase = feixingResult.getNorthEast();

          mountainReversed = getYinYang(feixingResult.getSouthWeast(),sittingChar);
          facingReversed = getYinYang(feixingResult.getNorthEast(),facingChar);
      }else if(direction > 67.5 && direction <= 112.5){
          mountainBase = feixingResult.getWeast();
          facingBase = feixingResult.getEast();

          mountainReversed = getYinYang(feixingResult.getWeast(),sittingChar);
          facingReversed = getYinYang(feixingResult.getEast(),facingChar);
      }else if(direction > 112.5 && direction <= 157.5){
          mountainBase = feixingResult.getNorthWeast();
          facingBase = feixingResult.getSouthEast();

          mountainReversed = getYinYang(feixingResult.getNorthWeast(),sittingChar);
          facingReversed = getYinYang(feixingResult.getSouthEast(),facingChar);
      }else if(direction > 157.5 && direction <= 202.5){
          mountainBase = feixingResult.getNorth();
          facingBase = feixingResult.getSouth();

          mountainReversed = getYinYang(feixingResult.getNorth(),sittingChar);
          facingReversed = getYinYang(feixingResult.getSouth(),facingChar);

      }else if(direction > 202.5 && direction <= 247.5) {
          mountainBase = feixingResult.getNorthEast();
          facingBase = feixingResult.getSouthWeast();

          mountainReversed = getYinYang(feixingResult.getNorthEast(), sittingChar);
          facingReversed = getYinYang(feixingResult.getSouthWeast(), facingChar);
      }else if(direction > 247.5 && direction <= 292.5) {
          mountainBase = feixingResult.getEast();
          facingBase = feixingResult.getWeast();

          mountainReversed = getYinYang(feixingResult.getEast(), sittingChar);
          facingReversed = getYinYang(feixingResult.getWeast(), facingChar);
      }else if(direction > 292.5 && direction <= 337.5){
          mountainBase = feixingResult.getSouthEast();
          facingBase = feixingResult.getNorthWeast();

          mountainReversed = getYinYang(feixingResult.getSouthEast(),sittingChar);
          facingReversed = getYinYang(feixingResult.getNorthWeast(),facingChar);
      }

        // Each star is written out in the fixed offset order 0, 7, 4, 2, 5, 8, 6, 3, 1, paired as
        // (mountain, facing). Forward adds the offset and reversed subtracts it. With mountainBase 3
        // going forward the stars are 3, 1, 7, 5, 8, 2, 9, 6, 4. Going in reverse they are 3, 5,
        // 8, 1, 7, 4, 6, 9, 2.
        ShanXingAndXiangXingBean result = null;
        // The four branches cover every combination of the two flags, so result is always
        // assigned. They differ only in whether each side adds or subtracts its offsets.
        if(mountainReversed == true && facingReversed == true){//"shan":"逆排","xiang":"逆排"

            result = new ShanXingAndXiangXingBean(
                    normalizeStar(mountainBase),normalizeStar(facingBase),
                    normalizeStar(mountainBase - 7),normalizeStar(facingBase - 7),
                    normalizeStar(mountainBase - 4),normalizeStar(facingBase - 4),
                    normalizeStar(mountainBase - 2),normalizeStar(facingBase - 2),
                    normalizeStar(mountainBase - 5),normalizeStar(facingBase - 5),
                    normalizeStar(mountainBase - 8),normalizeStar(facingBase - 8),
                    normalizeStar(mountainBase - 6),normalizeStar(facingBase - 6),
                    normalizeStar(mountainBase - 3),normalizeStar(facingBase - 3),
                    normalizeStar(mountainBase - 1),normalizeStar(facingBase - 1));


        }else if(mountainReversed == false && facingReversed == true){//"shan":"顺排","xiang":"逆排"

            result = new ShanXingAndXiangXingBean(
                    normalizeStar(mountainBase),normalizeStar(facingBase),
                    normalizeStar(mountainBase + 7),normalizeStar(facingBase -7),
                    normalizeStar(mountainBase + 4),normalizeStar(facingBase -4),
                    normalizeStar(mountainBase + 2),normalizeStar(facingBase -2),
                    normalizeStar(mountainBase + 5),normalizeStar(facingBase -5),
                    normalizeStar(mountainBase + 8),normalizeStar(facingBase -8),
                    normalizeStar(mountainBase + 6),normalizeStar(facingBase -6),
                    normalizeStar(mountainBase + 3),normalizeStar(facingBase -3),
                    normalizeStar(mountainBase + 1),normalizeStar(facingBase -1));


        }else if(mountainReversed == true && facingReversed == false){//"shan":"逆排","xiang":"顺排"

            // Mountain reversed, facing forward: with mountainBase 3 and facingBase 6, the second
            // pair is normalizeStar(-4) = 5 and normalizeStar(13) = 4.
            result = new ShanXingAndXiangXingBean(
                    normalizeStar(mountainBase),normalizeStar(facingBase),
                    normalizeStar(mountainBase - 7),normalizeStar(facingBase +7),
                    normalizeStar(mountainBase - 4),normalizeStar(facingBase +4),
                    normalizeStar(mountainBase - 2),normalizeStar(facingBase +2),
                    normalizeStar(mountainBase - 5),normalizeStar(facingBase +5),
                    normalizeStar(mountainBase - 8),normalizeStar(facingBase +8),
                    normalizeStar(mountainBase - 6),normalizeStar(facingBase +6),
                    normalizeStar(mountainBase - 3),normalizeStar(facingBase +3),
                    normalizeStar(mountainBase - 1),normalizeStar(facingBase +1));

        }else if(mountainReversed == false && facingReversed == false){//"shan":"顺排","xiang":"顺排"
            if(mountainReversed == false && facingReversed == false) {
                result = new ShanXingAndXiangXingBean(
                        normalizeStar(mountainBase), normalizeStar(facingBase),
                        normalizeStar(mountainBase + 7), normalizeStar(facingBase + 7),
                        normalizeStar(mountainBase + 4), normalizeStar(facingBase + 4),
                        normalizeStar(mountainBase + 2), normalizeStar(facingBase + 2),
                        normalizeStar(mountainBase + 5), normalizeStar(facingBase + 5),
                        normalizeStar(mountainBase + 8), normalizeStar(facingBase + 8),
                        normalizeStar(mountainBase + 6), normalizeStar(facingBase + 6),
                        normalizeStar(mountainBase + 3), normalizeStar(facingBase + 3),
                        normalizeStar(mountainBase + 1), normalizeStar(facingBase + 1));
            }

        }

        return result;
   }



    /**
     * For a number other than 5, sitDragon's class label selects the matching entry in that
     * number's row, and that entry's character decides the flag. Number 7 with 子 finds the 天元龙
     * entry 酉, which maps to true; number 1 with 子 finds 子, which maps to false. For 5, the flag
     * of sitDragon itself is used. The character looked up must be a key of yinYangByChar, because
     * the Boolean is unboxed. A number with no row, such as 0, leaves dragonArray null and the
     * for-each loop throws NullPointerException.
     */
    public static boolean getYinYang(int entryValue, String sitDragon){
        boolean reversed = false;
        String[] dragonArray;
        if(entryValue != 5) {
            dragonArray = dragonTableByNumber.get(entryValue);
            // A character missing from dragonByChar gives a null key that equals no label, so
            // reversed stays false.
            String key = dragonByChar.get(sitDragon);
            for(String entry:dragonArray){

                if(entry.split(":")[0].equals(key)){
                    System.out.println(yinYangByChar.get(entry.split(":")[1]));
                    System.out.println(entry.split(":")[1]);
                    // "shan":"属阳"
                    reversed = yinYangByChar.get(entry.split(":")[1]);
                    break;
                }
            }
        } else {// "shan":"中宫"
            reversed = yinYangByChar.get(sitDragon);
        }

        return reversed;
    }


    /**
     * Matches the key with equals on each literal, so null and any key not listed get the same
     * label as "north".
     */
    public static String getDirectionDescription(String directionKey){
        String directionStr = "";

        if("south".equals(directionKey)){
            directionStr = "坐北向南";
        }else if("north".equals(directionKey)){
            directionStr = "坐南向北";
        }else if("east".equals(directionKey)){
            directionStr = "坐西向东";
        }else if("west".equals(directionKey)){
            directionStr = "坐东向西";
        }else if("northeast".equals(directionKey)){
            directionStr = "坐西南向东北";
        }else if("southwest".equals(directionKey)){
            directionStr = "坐东北向西南";
        }else if("southeast".equals(directionKey)){
            directionStr = "坐西北向东南";
        }else if("northwest".equals(directionKey)){
            directionStr = "坐东南向西北";
        }else{//其他情况！
            directionStr = "坐南向北";
        }

        return directionStr;
    }

    /**
     * yunXing is 1 to 9 only when both years fit one 20-year period. The checks run in order, each
     * testing startYear against the period's first year and endYear against its last. For
     * startYear ≤ endYear, a range that crosses a period boundary or lies outside 1864 to 2043
     * keeps 0.
     */
    public static FeixingResultBean buildFeixingResult(int startYear,int endYear) {
        int yunXing = 0;
        if (startYear >= 1864 && endYear <= 1883) yunXing = 1;
        else if (startYear >= 1884 && endYear <= 1903) yunXing = 2;
        else if (startYear >= 1904 && endYear <= 1923) yunXing = 3;
        else if (startYear >= 1924 && endYear <= 1943) yunXing = 4;
        else if (startYear >= 1944 && endYear <= 1963) yunXing = 5;
        else if (startYear >= 1964 && endYear <= 1983) yunXing = 6;
        else if (startYear >= 1984 && endYear <= 2003) yunXing = 7;
        else if (startYear >= 2004 && endYear <= 2023) yunXing = 8;
        else if (startYear >= 2024 && endYear <= 2043) yunXing = 9;

        // Each value is yunXing plus a fixed offset, normalized; the offsets in argument order are
        // 4, 5, 7, 2, 8, 6, 3, 1, 0. Period 8 gives 3, 4, 6, 1, 7, 5, 2, 9, 8, and period 0 gives
        // 4, 5, 7, 2, 8, 6, 3, 1, 9.
        return new  FeixingResultBean(
                normalizeStar(yunXing + 4),
                normalizeStar(yunXing + 5),
                normalizeStar(yunXing + 7),
                normalizeStar(yunXing + 2),
                normalizeStar(yunXing + 8),
                normalizeStar(yunXing + 6),
                normalizeStar(yunXing + 3),
                normalizeStar(yunXing + 1),
                normalizeStar(yunXing ));

    }

    /**
     *  根据方位角重新排列list数据
     */
    public static List<String> reorderBySector(List<String> grid, String sector){

        // Only a non-null nine-item list is reordered; anything else returns null. Read as a 3x3
        // grid in row order, every case keeps item 4 in the centre and turns the outer ring in
        // 45-degree steps. southWest, west, northWest and north move items one, two, three and
        // four steps counterclockwise. southEast, east and northEast move them one, two and three
        // steps clockwise.
        if(grid != null  && grid.size() == 9){

            List<String> copyArray = new ArrayList<>();

            // sector must be non-null, since a switch on a null String throws
            // NullPointerException.
            switch (sector) {
                case "north":

                    // For items a to i in order, "north" gives i, h, g, f, e, d, c, b, a.
                    copyArray.add(grid.get(8));
                    copyArray.add(grid.get(7));
                    copyArray.add(grid.get(6));
                    copyArray.add(grid.get(5));

                    copyArray.add(grid.get(4));
                    copyArray.add(grid.get(3));
                    copyArray.add(grid.get(2));
                    copyArray.add(grid.get(1));

                    copyArray.add(grid.get(0));
                    break;



                case "northWest":

                    copyArray.add(grid.get(5));
                    copyArray.add(grid.get(8));
                    copyArray.add(grid.get(7));
                    copyArray.add(grid.get(2));

                    copyArray.add(grid.get(4));
                    copyArray.add(grid.get(6));
                    copyArray.add(grid.get(1));
                    copyArray.add(grid.get(0));

                    copyArray.add(grid.get(3));
                    break;

                case "west":

                    copyArray.add(grid.get(2));
                    copyArray.add(grid.get(5));
                    copyArray.add(grid.get(8));
                    copyArray.add(grid.get(1));

                    copyArray.add(grid.get(4));
                    copyArray.add(grid.get(7));
                    copyArray.add(grid.get(0));
                    copyArray.add(grid.get(3));

                    copyArray.add(grid.get(6));
                    break;

                case "southWest":

                    copyArray.add(grid.get(1));
                    copyArray.add(grid.get(2));
                    copyArray.add(grid.get(5));
                    copyArray.add(grid.get(0));

                    copyArray.add(grid.get(4));
                    copyArray.add(grid.get(8));
                    copyArray.add(grid.get(3));
                    copyArray.add(grid.get(6));

                    copyArray.add(grid.get(7));
                    break;

                case "southEast":

                    copyArray.add(grid.get(3));
                    copyArray.add(grid.get(0));
                    copyArray.add(grid.get(1));
                    copyArray.add(grid.get(6));

                    copyArray.add(grid.get(4));
                    copyArray.add(grid.get(2));
                    copyArray.add(grid.get(7));
                    copyArray.add(grid.get(8));

                    copyArray.add(grid.get(5));
                    break;

                case "east":

                    copyArray.add(grid.get(6));
                    copyArray.add(grid.get(3));
                    copyArray.add(grid.get(0));
                    copyArray.add(grid.get(7));

                    copyArray.add(grid.get(4));
                    copyArray.add(grid.get(1));
                    copyArray.add(grid.get(8));
                    copyArray.add(grid.get(5));

                    copyArray.add(grid.get(2));
                    break;

                case "northEast":

                    copyArray.add(grid.get(7));
                    copyArray.add(grid.get(6));
                    copyArray.add(grid.get(3));
                    copyArray.add(grid.get(8));

                    copyArray.add(grid.get(4));
                    copyArray.add(grid.get(0));
                    copyArray.add(grid.get(5));
                    copyArray.add(grid.get(2));

                    copyArray.add(grid.get(1));
                    break;

                // The caller gets grid itself back rather than a new list, so later changes to
                // either list show in both.
                default:
                    // 南向及其他情况保持原顺序
                    return grid;
            }

            return copyArray;



        }
        return null;
    }
    //自定义扩展 方位
    public String getDirectionText(float f,Activity mActivity){
        // Uses the same sector bounds as getDirection but returns the activity's localized string.
        // Bearings outside 0 to 360 or NaN get the south string.
        String direction = "";
        if((f >= 337.5 && f <= 360.0f) || (f >= 0.0f && f <= 22.5)){
            direction = mActivity.getResources().getString(R.string.north);
        }else if(f > 22.5 && f <= 67.5){
            direction = mActivity.getResources().getString(R.string.northeast);
        }else if(f > 67.5 && f <= 112.5){
            direction = mActivity.getResources().getString(R.string.east);
        }else if(f > 112.5 && f <= 157.5){
            direction = mActivity.getResources().getString(R.string.southeast);
        }else if(f > 157.5 && f <= 202.5){
            direction = mActivity.getResources().getString(R.string.south);
        }else if(f > 202.5 && f <= 247.5){
            direction = mActivity.getResources().getString(R.string.southwest);
        }else if(f > 247.5 && f <= 292.5){
            direction = mActivity.getResources().getString(R.string.west);
        }else if(f > 292.5 && f <= 337.5){
            direction = mActivity.getResources().getString(R.string.northwest);
        }else{
            direction = mActivity.getResources().getString(R.string.south);
        }

        return direction;
    }


}
