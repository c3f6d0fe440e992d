/*
 * Stand-in for the maker's pay SDK (com.linghit.pay): one page of a list the pay backend answers,
 * with its paging.
 */
package com.linghit.pay.model;

import java.util.List;

public class ResultModel<T> {
    private List<T> list;
    private Meta meta;

    public List<T> getList() {
        return list;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}
