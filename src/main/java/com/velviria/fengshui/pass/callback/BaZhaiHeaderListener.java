package com.velviria.fengshui.pass.callback;

/**
 * Listener for the bazhai header: a scene scrolled to, a direction picked, a scene clicked.
 */
public interface BaZhaiHeaderListener {
    /**
     * payservice and sceneKey name the scene in all three callbacks.
     */
    void onSceneSelected(String payservice,String sceneKey);

    void onDirectionSelected(String payservice,String sceneKey,String fangWei);

    void onSceneClicked(String payservice,String sceneKey,String title);
}
