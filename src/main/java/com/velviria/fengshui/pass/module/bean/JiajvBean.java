package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home-furnishing (jiajv) knowledge base read from assets/jiajv/jiajv.json (or jiajvHK.json).
 * JiajvResultFragment.showLockInfo reads huajie by reflection: room field, then the field named
 * by the palace (gong_wei) the server gives for that room, then desc, name, subDesc, img and
 * meaning; so the field names here are the JSON keys and must stay as they are.
 */
public class JiajvBean implements Serializable {

    /** 化解: one entry holding every room's remedies. */
    private List<Huajie> huajie;

    /** 禁忌: the taboo text of each room, in the order gate, balcony, wc, bedroom, restaurant, study, kitchen, hall. */
    private List<Jinji> jinji;

    /**
     * The list has one entry, and that entry holds every room.
     */
    public List<Huajie> getHuajie() {
        return huajie;
    }

    public List<Jinji> getJinji() {
        return jinji;
    }

    public static class Huajie implements Serializable {
        private Room gate;
        private Room balcony;
        private Room wc;
        private Room bedroom;
        private Room restaurant;
        private Room study;
        private Room kitchen;
        private Room hall;
    }

    /**
     * A room's remedy for each of the eight bazhai palaces it can stand in.
     */
    public static class Room implements Serializable {
        /**
         * These eight names are the palace keys the reflective lookup picks by gong_wei. Renaming
         * one loses that palace's remedy.
         */
        private Remedy shengqi;
        private Remedy yannian;
        private Remedy tianyi;
        private Remedy fuwei;
        private Remedy huohai;
        private Remedy liusha;
        private Remedy wugui;
        private Remedy jueming;
    }

    /**
     * A field missing from the JSON stays null.
     */
    public static class Remedy implements Serializable {
        private String desc;
        private String name;
        private String subDesc;
        private String img;
        private String meaning;
    }

    /**
     * An entry's position in the list, not a key, says which room it belongs to, so the order in
     * the JSON file matters.
     */
    public static class Jinji implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
