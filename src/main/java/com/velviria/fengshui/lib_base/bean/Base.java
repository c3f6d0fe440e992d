/*
 * Empty Serializable parent type that lets subclasses be serialized.
 */
package com.velviria.fengshui.lib_base.bean;

import java.io.Serializable;

public class Base implements Serializable {
}
