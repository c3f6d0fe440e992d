/*
 * Parcelable value holding a point, a scale factor, a rotation and an image URI. It is built
 * directly or rebuilt from a Parcel through CREATOR, and it exposes getters only.
 */
package com.velviria.fengshui.pass.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable point with a scale, rotation and image URI; scale defaults to 1 and rotation to 0.
 */
public class TouchData implements Parcelable {
    //原图按比例变化数据
    private float scale = 1.0f;
    private int rotation = 0;
    private float x;
    private float y;
    private String imageUri;

    public TouchData() {
    }

    public TouchData(float scale, int rotation, float x, float y, String imageUri) {
        this.scale = scale;
        this.rotation = rotation;
        this.x = x;
        this.y = y;
        this.imageUri = imageUri;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: float, int, float, float, string.
     * A field added to one method must go in the same position in the other, or every later value
     * is misread.
     */
    protected TouchData(Parcel in) {
        scale = in.readFloat();
        rotation = in.readInt();
        x = in.readFloat();
        y = in.readFloat();
        imageUri = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to unparcel the type, including arrays
     * through newArray.
     */
    public static final Creator<TouchData> CREATOR = new Creator<TouchData>() {
        @Override
        public TouchData createFromParcel(Parcel in) {
            return new TouchData(in);
        }

        @Override
        public TouchData[] newArray(int size) {
            return new TouchData[size];
        }
    };

    public int getRotation() {
        return rotation;
    }

    public String getImageUri() {
        return imageUri;
    }

    public float getScale() {
        return scale;
    }

    public float getX() {
        return x;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getY() {
        return y;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scale);
        dest.writeInt(rotation);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeString(imageUri);
    }
}
