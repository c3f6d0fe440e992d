/*
 * Empty generic base that binds a wrapper type W to an entity type E and declares no methods.
 */
package com.velviria.linghit.plugin.linghit_database.converter.base;

import com.velviria.linghit.plugin.linghit_database.entity.MmcBaseEntity;
import com.velviria.linghit.plugin.linghit_database.wrapper.base.MmcBaseWrapper;

public abstract class BaseConverter<W extends MmcBaseWrapper,E extends MmcBaseEntity> {

}
