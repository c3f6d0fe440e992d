package com.velviria.linghit.plugin.linghit_database.entity;

import java.io.Serializable;

/**
 * 所有Entity的基础接口
 */
public interface MmcBaseEntity extends Serializable {

}
