// Stand-in for the host app's video player library: the playable entries found for a video id.
package com.calbedor.mainlib.business.view.videoplayer.model;

import java.util.ArrayList;

public class RealVideoAddress {
    private final ArrayList<VideoBizViewData> videoBizViewData;

    public RealVideoAddress(ArrayList<VideoBizViewData> videoBizViewData) {
        this.videoBizViewData = videoBizViewData;
    }

    public ArrayList<VideoBizViewData> getVideoBizViewData() {
        return videoBizViewData;
    }
}
