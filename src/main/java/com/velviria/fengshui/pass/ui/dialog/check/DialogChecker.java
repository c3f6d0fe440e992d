/*
 * Builds the ordered list of dialog checks for an activity. A shared instance can either run those
 * checks or show the exit-stay dialog directly, outside the list.
 */
package com.velviria.fengshui.pass.ui.dialog.check;

import androidx.fragment.app.FragmentActivity;

import oms.mmc.fastdialog.check.DialogCheck;
import oms.mmc.fastdialog.check.DialogCheckManager;

/**
 * 对话框辅助类
 */
public final class DialogChecker extends DialogCheckManager {
    public static final DialogChecker instance = new DialogChecker();


    @Override
    protected DialogCheckManager.CheckList createCheckList(FragmentActivity ac) {
        MainAlertDialogCheck mainCheck = new MainAlertDialogCheck(ac);
        // Whether the HuangLi check may show is decided once, at the moment the list is built.
        HuangLiDialogCheck huangLiCheck = new HuangLiDialogCheck(ac, HuangLiDialogCheck.Companion.shouldShow(ac));
        DialogCheckManager.CheckList checkList = new DialogCheckManager.CheckList();
        // The main check is added before the HuangLi check.
        checkList.add(mainCheck);
        checkList.add(huangLiCheck);

        return checkList;
    }

    public final void showExitStayDialog(FragmentActivity ac) {
        ((DialogCheck) new ExitStayDaDeDialogCheck(ac)).show(ac);
    }

    public final void showDialog(FragmentActivity ac) {
        // Hands the activity to the inherited start method.
        start(ac);
    }
}
