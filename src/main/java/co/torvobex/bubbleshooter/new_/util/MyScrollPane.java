package co.torvobex.bubbleshooter.new_.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class MyScrollPane extends ScrollPane {

    public MyScrollPane(Actor widget, ScrollPaneStyle style) {
        super(widget, style);
    }

    /**
     * Jumps to y (0 is the top) without the smooth scroll. Lays the pane out first, because the
     * scroll range is only known after layout.
     */
    public void immediatelyScrollToY(float y) {
        validate();
        setScrollY(y);
        updateVisualScroll();
    }

    /**
     * No scissor clip: on CustomScreen's tilted stage the projected corners give a clip narrower
     * than the screen at the far edge. The map group culls its children itself.
     */
    @Override
    public boolean clipBegin(float x, float y, float width, float height) {
        return true;
    }

    @Override
    public void clipEnd() {
    }
}
