/*
 * Stand-in for the maker's web module (oms.mmc.web): what a web page is opened with.
 */
package oms.mmc.web;

public class WebIntentParams {
    private boolean gm;
    private String channel;
    private String[] onlineKeys;
    private String userId;
    private boolean goldStone;
    private String productId;
    private String appSpell;
    private String appId;
    private int mode;
    private boolean shareEnabled;
    private boolean topBarVisible;
    private String title;

    public void setGm(boolean gm) {
        this.gm = gm;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOnlineKeys(String[] onlineKeys) {
        this.onlineKeys = onlineKeys;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGoldStone(boolean goldStone) {
        this.goldStone = goldStone;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAppSpell(String appSpell) {
        this.appSpell = appSpell;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setTopBarVisible(boolean topBarVisible) {
        this.topBarVisible = topBarVisible;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
