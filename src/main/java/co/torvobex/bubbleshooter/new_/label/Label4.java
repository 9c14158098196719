package co.torvobex.bubbleshooter.new_.label;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * A Label3 whose lines can be spread apart by setModLineHeight, for multi-line texts.
 */
public class Label4 extends Label3 {
    private int modLineHeight;

    public Label4(CharSequence text, LabelStyle style, int spacing) {
        super(text, style, spacing);
    }

    /**
     * Extra space between lines in font pixels (scaled with the font scale); 0 is the font's own
     * line height.
     */
    public void setModLineHeight(int modLineHeight) {
        this.modLineHeight = modLineHeight;
        invalidateHierarchy();
    }

    @Override
    protected void computePrefSize(GlyphLayout layout) {
        BitmapFont.BitmapFontData data = getStyle().font.getData();
        float down = data.down;
        // Label has already applied the font scale here, so the extra space is scaled by hand.
        data.down -= modLineHeight * getFontScaleY();
        super.computePrefSize(layout);
        data.down = down;
    }

    @Override
    public void layout() {
        BitmapFont.BitmapFontData data = getStyle().font.getData();
        float down = data.down;
        data.down -= modLineHeight;
        super.layout();
        data.down = down;
    }
}
