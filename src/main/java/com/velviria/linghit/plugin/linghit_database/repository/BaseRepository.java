package com.velviria.linghit.plugin.linghit_database.repository;

import java.util.List;

/**
 * Base of the repositories: each says whether its DAO is there and its table has rows.
 */
public abstract class BaseRepository {

    public abstract boolean isDaoNull();

    public abstract boolean isEmpty();

    /**
     * Null counts as empty, so a query that returned no list reports no items.
     */
    protected boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
