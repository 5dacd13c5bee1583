package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's FunctionConfig (not served by any registry here): the options of
 * one camera or gallery request. The stand-in hands over the photos as the system camera or
 * picker returns them; it has no edit, crop, rotate or preview screen, so those options are
 * accepted and have no effect. The multi-select limit caps how many picked photos are returned.
 */
public class FunctionConfig {

    private final int mutiSelectMaxSize;

    private FunctionConfig(Builder builder) {
        this.mutiSelectMaxSize = builder.mutiSelectMaxSize;
    }

    int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {

        private int mutiSelectMaxSize = Integer.MAX_VALUE;

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.mutiSelectMaxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
