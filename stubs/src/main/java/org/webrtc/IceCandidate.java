// Stand-in for WebRTC's org.webrtc.IceCandidate (the library is not served): one ICE candidate as
// the app's signalling carries it. Parcelable, as the app's call beans write it into a Parcel.
package org.webrtc;

import android.os.Parcel;
import android.os.Parcelable;

public class IceCandidate implements Parcelable {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sdpMid);
        dest.writeInt(sdpMLineIndex);
        dest.writeString(sdp);
    }

    public static final Creator<IceCandidate> CREATOR = new Creator<IceCandidate>() {
        @Override
        public IceCandidate createFromParcel(Parcel in) {
            return new IceCandidate(in.readString(), in.readInt(), in.readString());
        }

        @Override
        public IceCandidate[] newArray(int size) {
            return new IceCandidate[size];
        }
    };
}
