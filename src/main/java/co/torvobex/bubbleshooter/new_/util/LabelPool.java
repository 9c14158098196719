/*
 * Pools scene2d Labels that share one font, recording every label handed out so all of them can be
 * returned together. obtain records the label, and free accepts only recorded labels. reset runs
 * when the base pool frees a label; it unrecords the label, detaches it from its parent and
 * restores scale, visibility and alpha.
 */
package co.torvobex.bubbleshooter.new_.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class LabelPool extends Pool<Label> {
	
	public BitmapFont font;

	private final Array<Label> obtained = new Array<Label>(false, 16);

	private final Pool<Label.LabelStyle> stylePool;

	public LabelPool(final BitmapFont font) {
		super(16, Integer.MAX_VALUE);
		stylePool = new Pool<Label.LabelStyle>() {
			@Override
			protected Label.LabelStyle newObject () {
				Label.LabelStyle labelStyle = new Label.LabelStyle();
				labelStyle.font = font;
				return labelStyle;
			}
		};
	}

	@Override
	protected Label newObject () {
		return new Label("", stylePool.obtain());
	}

	public void freeComplete () {
		Array<Label> obtained = this.obtained;
		// Walks from the end because each free removes that label from obtained through reset.
		for (int i = obtained.size - 1; i >= 0; i--)
			free(obtained.get(i));
	}

	@Override
	public Label obtain () {
		Label label = super.obtain();
		obtained.add(label);
		return label;
	}

	@Override
	public void free (Label label) {
		// Check the label was actually obtained and not already freed.
		if (obtained.indexOf(label, false) == -1) return;
		super.free(label);
	}

	@Override
	protected void reset (Label label) {
		label.remove();
		obtained.removeValue(label, true);
		stylePool.free(label.getStyle());
		label.setFontScale(1);
		label.setVisible(true);
		label.setColor(label.getColor().r, label.getColor().g, label.getColor().b, 1);
	}
}
