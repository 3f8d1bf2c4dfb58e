// Stand-in for the unpublished cn.finalteam.galleryfinal library (not served by any registry; it needs its own picker screens, the device camera and the media store): only the members this app calls.
package cn.finalteam.galleryfinal;

/** Colours and back icon of the picker screens. */
public class ThemeConfig {
    public final int titleBarBgColor;
    public final int titleBarTextColor;
    public final int titleBarIconColor;
    public final int fabNormalColor;
    public final int fabPressedColor;
    public final int checkNormalColor;
    public final int checkSelectedColor;
    public final int iconBack;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        titleBarIconColor = b.titleBarIconColor;
        fabNormalColor = b.fabNormalColor;
        fabPressedColor = b.fabPressedColor;
        checkNormalColor = b.checkNormalColor;
        checkSelectedColor = b.checkSelectedColor;
        iconBack = b.iconBack;
    }

    public static class Builder {
        private int titleBarBgColor;
        private int titleBarTextColor;
        private int titleBarIconColor;
        private int fabNormalColor;
        private int fabPressedColor;
        private int checkNormalColor;
        private int checkSelectedColor;
        private int iconBack;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            titleBarIconColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNormalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            checkNormalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public Builder setIconBack(int drawableRes) {
            iconBack = drawableRes;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
