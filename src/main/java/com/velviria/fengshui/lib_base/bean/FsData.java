/*
 * Empty Serializable parent; its serialVersionUID covers only this class.
 */
package com.velviria.fengshui.lib_base.bean;

import java.io.Serializable;

public class FsData implements Serializable {

    private static final long serialVersionUID = -4686292461804520547L;
}
