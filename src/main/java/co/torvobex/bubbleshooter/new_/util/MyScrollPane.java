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
}
