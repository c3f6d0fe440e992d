/*
 * Converts order records between OrderEntity and OrderWrapper by copying ten fields one to one,
 * and maps a list of wrappers to entities for bulk storage. Both directions build their target
 * through newEntity or newWrapper, then fill every field before returning it.
 */
package com.velviria.linghit.plugin.linghit_database.converter;

import com.velviria.linghit.plugin.linghit_database.converter.base.BaseConverter;
import com.velviria.linghit.plugin.linghit_database.entity.OrderEntity;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

public class OrderConverter extends BaseConverter<OrderWrapper,OrderEntity> {

    /**
     * Only these ten fields are copied. A null orderEntity throws NullPointerException at
     * getOrderId.
     */
    public OrderWrapper entityToWrapper(OrderEntity orderEntity) {
        OrderWrapper wrapper = newWrapper();
        wrapper.setOrderId(orderEntity.getOrderId());
        wrapper.setContactId(orderEntity.getContactId());
        wrapper.setTitle(orderEntity.getTitle());
        wrapper.setContent(orderEntity.getContent());
        wrapper.setService(orderEntity.getService());
        wrapper.setExtendInfo(orderEntity.getExtendInfo());
        wrapper.setCreateDate(orderEntity.getCreateDate());
        wrapper.setPurchaseDate(orderEntity.getPurchaseDate());
        wrapper.setAppId(orderEntity.getAppId());
        wrapper.setExtra(orderEntity.getExtra());
        return wrapper;
    }

    public OrderEntity wrapperToEntity(OrderWrapper orderWrapper) {
        OrderEntity orderEntity = newEntity();
        orderEntity.setOrderId(orderWrapper.getOrderId());
        orderEntity.setContactId(orderWrapper.getContactId());
        orderEntity.setTitle(orderWrapper.getTitle());
        orderEntity.setContent(orderWrapper.getContent());
        orderEntity.setService(orderWrapper.getService());
        orderEntity.setExtendInfo(orderWrapper.getExtendInfo());
        orderEntity.setCreateDate(orderWrapper.getCreateDate());
        orderEntity.setPurchaseDate(orderWrapper.getPurchaseDate());
        orderEntity.setAppId(orderWrapper.getAppId());
        orderEntity.setExtra(orderWrapper.getExtra());
        return orderEntity;
    }

    /**
     * Always returns a new list, never null. A null or empty input yields an empty list; otherwise
     * entries keep input order, so wrappers [a, b, c] give entities [A, B, C].
     */
    public List<OrderEntity> wrapperListToEntities(List<OrderWrapper> wrapperList) {
        List<OrderEntity> orderList = new ArrayList<>();
        if (wrapperList == null || wrapperList.isEmpty()) {
            return orderList;
        }
        // A null element fails inside wrapperToEntity with NullPointerException, which aborts the
        // whole conversion.
        for (int i = 0;i < wrapperList.size();i++) {
            orderList.add(wrapperToEntity(wrapperList.get(i)));
        }
        return orderList;
    }

    protected OrderEntity newEntity() {
        return new OrderEntity();
    }

    protected OrderWrapper newWrapper() {
        return new OrderWrapper();
    }
}
