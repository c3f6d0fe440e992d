/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): what an order is for, as the pay backend
 * takes it (Gson turns it into the request body).
 */
package com.linghit.pay.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

public class PayParams implements Serializable {
    private String appId;
    private String module;
    private String entityName;
    private RecordModel entityAttributes;
    private List<Products> products;
    private String userId;
    private String installationId;

    public static PayParams genPayParams(Context context, String appId, String module, String entityName,
                                         RecordModel record, List<Products> products) {
        PayParams params = new PayParams();
        params.appId = appId;
        params.module = module;
        params.entityName = entityName;
        params.entityAttributes = record;
        params.products = products;
        return params;
    }

    /** The LingjiPayHelper form: the record is named only. */
    public static PayParams genPayParams(Context context, String appId, String module, String name, List<Products> products) {
        RecordModel record = new RecordModel();
        record.setName(name);
        return genPayParams(context, appId, module, "user", record, products);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityAttributes(RecordModel entityAttributes) {
        this.entityAttributes = entityAttributes;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    /** The product ids, comma-separated. */
    public String getProductString() {
        StringBuilder b = new StringBuilder();
        if (products != null) {
            for (Products p : products) b.append(b.length() == 0 ? "" : ",").append(p.id);
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class Products implements Serializable {
        private String id;
        private JsonObject parameters;

        public void setId(String id) {
            this.id = id;
        }

        public void setParameters(JsonObject parameters) {
            this.parameters = parameters;
        }
    }
}
