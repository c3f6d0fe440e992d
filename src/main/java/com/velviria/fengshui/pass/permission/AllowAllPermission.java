/*
 * AccessGuard whose check returns true on every call.
 */
package com.velviria.fengshui.pass.permission;

import com.velviria.fengshui.lib_base.gm.AccessGuard;

public final class AllowAllPermission extends AccessGuard {

    @Override
    public boolean check() {
        return true;
    }
}
