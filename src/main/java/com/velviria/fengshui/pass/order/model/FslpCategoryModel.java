package com.velviria.fengshui.pass.order.model;

import java.io.Serializable;

/**
 * One tab of the order screen: its id ("bazi", "ziwei", "fengshui" or "online") and its title.
 */
public class FslpCategoryModel implements Serializable {
    /**
     * Nothing here checks the id against the four known values.
     */
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Any string is accepted, null included.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
