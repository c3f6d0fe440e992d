/*
 * Stand-in for the maker's web page parameters (oms.mmc SDK, not served): what a web screen
 * loads and how, carried between screens as a Parcelable.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebIntentParams implements Parcelable {
    private boolean gm;
    private String channel;
    private String[] onlineKeys;
    private String userId;
    private String loginToken;
    private boolean goldStone;
    private String productId;
    private String appSpell;
    private String appId;
    private int mode;
    private boolean shareEnabled = true;
    private boolean topBarVisible = true;
    private String title;
    private String url;
    private String extraData;
    private boolean embedded;

    public WebIntentParams() {
    }

    protected WebIntentParams(Parcel in) {
        gm = in.readInt() != 0;
        channel = in.readString();
        onlineKeys = in.createStringArray();
        userId = in.readString();
        loginToken = in.readString();
        goldStone = in.readInt() != 0;
        productId = in.readString();
        appSpell = in.readString();
        appId = in.readString();
        mode = in.readInt();
        shareEnabled = in.readInt() != 0;
        topBarVisible = in.readInt() != 0;
        title = in.readString();
        url = in.readString();
        extraData = in.readString();
        embedded = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gm ? 1 : 0);
        dest.writeString(channel);
        dest.writeStringArray(onlineKeys);
        dest.writeString(userId);
        dest.writeString(loginToken);
        dest.writeInt(goldStone ? 1 : 0);
        dest.writeString(productId);
        dest.writeString(appSpell);
        dest.writeString(appId);
        dest.writeInt(mode);
        dest.writeInt(shareEnabled ? 1 : 0);
        dest.writeInt(topBarVisible ? 1 : 0);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(extraData);
        dest.writeInt(embedded ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
        @Override
        public WebIntentParams createFromParcel(Parcel in) {
            return new WebIntentParams(in);
        }

        @Override
        public WebIntentParams[] newArray(int size) {
            return new WebIntentParams[size];
        }
    };

    public void setGm(boolean gm) {
        this.gm = gm;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setOnlineKeys(String[] onlineKeys) {
        this.onlineKeys = onlineKeys;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /** The login token that goes with the user id; none is set without a login session. */
    public String getLoginToken() {
        return loginToken;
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

    public String getAppId() {
        return appId;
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

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }
}
