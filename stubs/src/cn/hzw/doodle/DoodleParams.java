// Stand-in for the Doodle library's cn.hzw.doodle.DoodleParams, which no registry here serves.
// Only the fields the project sets, and the Parcelable plumbing that lets them travel in a Bundle.
package cn.hzw.doodle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings handed to the doodle editor under "key_doodle_params".
 */
public class DoodleParams implements Parcelable {
    /** Path of the image to edit. */
    public String mImagePath;
    /** Brush size in paint units. */
    public float mPaintUnitSize;
    /** Brush colour as ARGB. */
    public int mPaintColor;
    /** Whether drawn items may be scaled. */
    public boolean mSupportScaleItem;
    /** Magnification of the zoomer. */
    public float mZoomerScale;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        mImagePath = in.readString();
        mPaintUnitSize = in.readFloat();
        mPaintColor = in.readInt();
        mSupportScaleItem = in.readByte() != 0;
        mZoomerScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeFloat(mPaintUnitSize);
        dest.writeInt(mPaintColor);
        dest.writeByte((byte) (mSupportScaleItem ? 1 : 0));
        dest.writeFloat(mZoomerScale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}
