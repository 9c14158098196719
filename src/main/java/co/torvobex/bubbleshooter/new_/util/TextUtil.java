package co.torvobex.bubbleshooter.new_.util;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Locale;

/**
 * Number formatting and text sizing shared by the screens; one instance is held by BubbleGame.
 */
public class TextUtil {

    /**
     * Shows a count in a top-bar label, comma grouped: 12500 becomes "12,500".
     */
    public void updateTopText(Label label, long num) {
        label.setText(format(num));
    }

    public String getCommaFormat(int num) {
        return format(num);
    }

    /**
     * Shrinks the label's font for long texts: up to fullLength characters keep scale 1, and each
     * further character takes off stepPercent percent. With (2, 8), "7" and "42" give 1, "123"
     * gives 0.92. The scale is applied to the label and returned.
     */
    public float updateTextScale(Label label, String text, int fullLength, int stepPercent) {
        float scale = 1;
        if (text.length() > fullLength) {
            scale = 1 - (text.length() - fullLength) * stepPercent / 100f;
        }
        label.setFontScale(scale);
        return scale;
    }

    private String format(long num) {
        // Locale.US keeps the separator a comma whatever the device language.
        return String.format(Locale.US, "%,d", num);
    }
}
