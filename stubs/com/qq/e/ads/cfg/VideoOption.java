// Stand-in for the gdt ad SDK (not the real SDK): how its media view plays a video. The stand-in
// plays no sound and shows no progress bar, so it takes the options and keeps none.
package com.qq.e.ads.cfg;

public final class VideoOption {

    public static final class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
