// Stand-in for androidx.renderscript's ScriptIntrinsicBlur: a box blur in plain Java (one horizontal
// and one vertical pass of the given radius per channel, edges clamped) from the input allocation
// into the output one.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void destroy() {
        input = null;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.width, h = input.height, r = Math.max(0, Math.round(radius));
        int[] tmp = new int[w * h];
        for (int y = 0; y < h; y++)
            pass(input.pixels, tmp, y * w, 1, w, r);
        for (int x = 0; x < w; x++)
            pass(tmp, output.pixels, x, w, h, r);
    }

    // Averages each pixel of one row or column (start, step, length) with its r neighbours per side.
    private static void pass(int[] src, int[] dst, int start, int step, int length, int r) {
        int[] sum = new int[4];
        for (int i = -r; i <= r; i++)
            add(sum, src[start + Math.max(0, Math.min(length - 1, i)) * step], 1);
        int n = 2 * r + 1;
        for (int i = 0; i < length; i++) {
            dst[start + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
            add(sum, src[start + Math.min(length - 1, i + r + 1) * step], 1);
            add(sum, src[start + Math.max(0, i - r) * step], -1);
        }
    }

    private static void add(int[] sum, int argb, int sign) {
        for (int c = 0; c < 4; c++)
            sum[c] += sign * ((argb >>> (24 - 8 * c)) & 0xFF);
    }
}
