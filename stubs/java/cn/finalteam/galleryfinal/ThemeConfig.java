package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's ThemeConfig (not served by any registry here): the look of the
 * gallery screens. The stand-in shows no gallery screens of its own, so there is one theme.
 */
public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
