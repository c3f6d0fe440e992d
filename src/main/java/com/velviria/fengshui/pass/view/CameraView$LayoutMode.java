package com.velviria.fengshui.pass.view;

/**
 * 相机预览 View 的布局模式
 */
public enum CameraView$LayoutMode {
    /**
     * Only the two constant names are defined here; how each lays out the preview depends on the
     * code that reads them.
     */
    FitToParent, NoBlank
}
