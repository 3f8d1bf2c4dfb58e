// Stand-in for the unpublished cn.finalteam.galleryfinal library (not served by any registry; it needs its own picker screens, the device camera and the media store): only the members this app calls.
package cn.finalteam.galleryfinal;

/** What the picker allows (here: whether a picked photo is previewed first). */
public class FunctionConfig {
    public final boolean enablePreview;

    private FunctionConfig(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    public static class Builder {
        private boolean enablePreview;

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(enablePreview);
        }
    }
}
