package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The daily fortune (每日运势) answer, after decryption. Field names are the JSON keys.
 */
public class DayYunshiBean implements Serializable {

    /** 今日运势 */
    public Today today;

    /** 桃花 */
    public Advice tao_hua;

    /** 财神 */
    public Advice cai_shen;

    /** 本周运势 */
    public Week week;

    public static class Today implements Serializable {
        /** Scores out of 100. */
        public int score_today;
        /**
         * A score missing from the answer reads as 0, not as absent.
         */
        public int score_wealth;
        public int score_career;
        public int score_emotion;

        public String commentary;
        public String emotion_commentary;

        /** 幸运色、数字、财位、桃花位、食物, each with its explanation. */
        public String color;
        public String color_content;
        public String num;
        public String num_content;
        public String cai_wei;
        public String tao_hua_wei;
        public String food;
        public String food_content;
    }

    public static class Advice implements Serializable {
        public Desc today;
    }

    public static class Desc implements Serializable {
        /**
         * dec is the key as spelt in the JSON; renaming the field leaves the text null.
         */
        public String dec;
    }

    /** One score a day of the week for each subject. */
    public static class Week implements Serializable {
        /**
         * A list the answer leaves out stays null. A list has one score per day, so it can be
         * indexed by day.
         */
        public List<Integer> daily_scores;
        public List<Integer> career_scores;
        public List<Integer> emotion_scores;
        public List<Integer> wealth_scores;
    }
}
