/*
 * Wraps the list of FengShuiRecordModel entries found under the JSON key "records".
 */
package com.velviria.fengshui.lib_base.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FengShuiRecordListModel implements Serializable {
    private static final long serialVersionUID = -6117825080814411965L;

    @Expose
    @SerializedName("records")
    private List<FengShuiRecordModel> mFengShuiRecords;

    public List<FengShuiRecordModel> getFengShuiRecordModels() {
        return mFengShuiRecords;
    }

    public void setFengShuiRecordModels(List<FengShuiRecordModel> records) {
        this.mFengShuiRecords = records;
    }
}
