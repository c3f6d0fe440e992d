/*
 * Abstract base whose subclasses supply a single yes-or-no check.
 */
package com.velviria.fengshui.lib_base.gm;

public abstract class AccessGuard {
    public abstract boolean check();
}
