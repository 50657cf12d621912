// Stand-in for androidx.renderscript's Element: only the 4 x 8-bit pixel format (ARGB ints here).
package androidx.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
