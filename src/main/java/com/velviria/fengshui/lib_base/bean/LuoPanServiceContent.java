/*
 * Describes one compass-service purchase as a nest of Serializable types, so the whole entry can
 * go through Java serialization, or to JSON by Gson under the @SerializedName keys. Only
 * ContentModel and ExtendInfoBean carry data, and they offer setters alone: callers build an entry
 * and then serialize it.
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A compass-service purchase entry before it has an order number (OrderRecords, type 1); its
 * degree is a number, where the recorded FengShuiRecordModel keeps it as text.
 */
public class LuoPanServiceContent implements Serializable {

    public static class SubjectModel implements Serializable {

        public static class ContentModel implements Serializable {
            @SerializedName("service")
            private String service;
            @SerializedName("note")
            private String note;
            @SerializedName("extend_info")
            private ExtendInfoBean extendInfo;

            public void setService(String service) {
                this.service = service;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setExtendInfo(ExtendInfoBean extendInfo) {
                this.extendInfo = extendInfo;
            }

            public static class ExtendInfoBean implements Serializable {
                @SerializedName("deg")
                private int deg;
                @SerializedName("fw")
                private String fw;

                /**
                 * Held as an int, so an ExtendInfoBean whose degree is never set still serializes
                 * deg as 0 rather than leaving the key out.
                 */
                public void setDeg(int deg) {
                    this.deg = deg;
                }

                public void setFw(String fw) {
                    this.fw = fw;
                }
            }
        }
    }
}
