package co.torvobex.bubbleshooter.new_.label;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Turns a plain Label (for example one built from a UI layout) into a Label3 or Label4 with the
 * given letter spacing. The new label takes the old one's place: same parent and draw order,
 * name, bounds, transform, style, text, colour, alignment, wrap, font scale, visibility and
 * touchability. The old label is taken out of its parent.
 */
public class Label3Utils {

    public static Label3 createLabel3(Label label, int spacing) {
        Label3 label3 = new Label3(label.getText(), label.getStyle(), spacing);
        replace(label, label3);
        return label3;
    }

    public static Label4 createLabel4(Label label, int spacing) {
        Label4 label4 = new Label4(label.getText(), label.getStyle(), spacing);
        replace(label, label4);
        return label4;
    }

    private static void replace(Label label, Label newLabel) {
        newLabel.setName(label.getName());
        newLabel.setBounds(label.getX(), label.getY(), label.getWidth(), label.getHeight());
        newLabel.setOrigin(label.getOriginX(), label.getOriginY());
        newLabel.setScale(label.getScaleX(), label.getScaleY());
        newLabel.setRotation(label.getRotation());
        newLabel.setColor(label.getColor());
        newLabel.setAlignment(label.getLabelAlign(), label.getLineAlign());
        newLabel.setWrap(label.getWrap());
        newLabel.setFontScale(label.getFontScaleX(), label.getFontScaleY());
        newLabel.setVisible(label.isVisible());
        newLabel.setTouchable(label.getTouchable());
        if (label.getParent() != null) {
            label.getParent().addActorAfter(label, newLabel);
            label.remove();
        }
    }
}
