package co.torvobex.bubbleshooter.new_.label;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A Label with extra space between its letters: spacing font pixels, negative to tighten, 0 for
 * the font's own spacing. Made by Label3Utils.
 */
public class Label3 extends Label {
    private final int spacing;

    public Label3(CharSequence text, LabelStyle style, int spacing) {
        super(text, style);
        this.spacing = spacing;
    }

    @Override
    protected void computePrefSize(GlyphLayout layout) {
        addSpacing(spacing);
        super.computePrefSize(layout);
        addSpacing(-spacing);
    }

    @Override
    public void layout() {
        addSpacing(spacing);
        super.layout();
        addSpacing(-spacing);
    }

    /**
     * The font is shared with other labels, so its advances are widened only while this label
     * lays out its text.
     */
    private void addSpacing(int amount) {
        if (amount == 0) return;
        for (BitmapFont.Glyph[] page : getStyle().font.getData().glyphs) {
            if (page == null) continue;
            for (BitmapFont.Glyph glyph : page) {
                if (glyph != null) glyph.xadvance += amount;
            }
        }
    }
}
