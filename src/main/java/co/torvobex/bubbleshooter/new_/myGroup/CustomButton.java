/*
 * Builds one button for the level-select screen by comparing the player's reached level with this
 * button's levelNum. A levelNum above level gives a locked button: it is untouchable and its
 * background type is forced to 0. An equal levelNum marks the current level, which is touchable
 * and has no stars. A lower levelNum marks a completed level, which shows three empty star slots
 * and the number label, then filled stars up to the count stored in the game's level data. The
 * background "customBg" + type is added last and sent behind everything else.
 */
package co.torvobex.bubbleshooter.new_.myGroup;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * An 88x89 level button that shows the number in levelNum.
 */
public class CustomButton extends Group {
    Label label;

    public CustomButton(BubbleGame game, int levelNum, int type, int level, float x, float y) {
        this.setSize(88, 89);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.getManager().get(Assets.FONT_NAME[4], BitmapFont.class);
        label = new Label(String.valueOf(levelNum), labelStyle);
        // The number sits 16 units above the button's centre.
        label.setPosition(getWidth() / 2, getHeight() / 2 + 16, Align.center);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);
        // One- and two-digit numbers keep scale 1, while 150 gets 0.7 and 1200 gets 0.5 so that
        // wider numbers still fit the 88-unit width.
        if (levelNum > 99 && levelNum < 1000) {
            label.setFontScale(0.7f);
            label.setScale(0.7f);
        } else if (levelNum > 999) {
            label.setFontScale(0.5f);
            label.setScale(0.5f);
        }
        this.setPosition(x, y, Align.center);
        if (level < levelNum) {
            this.setTouchable(Touchable.disabled);
            // Locked buttons always use the "customBg0" background, whatever type was passed in.
            type = 0;
        } else {
            if (level != levelNum) {
                Image small_xx = new Image(Assets.getInstance().getCustomAtlas().findRegion("xxb2"));
                Image big_xx = new Image(Assets.getInstance().getCustomAtlas().findRegion("xxb3"));
                Image second_xx = new Image(Assets.getInstance().getCustomAtlas().findRegion("xxb1"));

                small_xx.setPosition(45, -10, Align.center);
                big_xx.setPosition(82.5f, 1.5f, Align.center);
                second_xx.setPosition(7.5f, 1.5f, Align.center);

                this.addActor(small_xx);
                this.addActor(second_xx);
                this.addActor(big_xx);
                // The label is attached only in this completed-level branch. Being added here, it
                // is drawn over the empty slots and under the filled stars added next.
                this.addActor(label);
                int star = game.getCustomData().getCustomStarNum(levelNum);
                // The first filled star is added unconditionally, so a stored count of 0 or 1
                // shows one star. A count of 2 adds "xx2" over the bottom slot, and a count of 3
                // also adds "xx3" over the right slot.
                Image image = new Image(Assets.getInstance().getCustomAtlas().findRegion("xx1"));
                image.setPosition(7.5f, 1.5f, Align.center);
                this.addActor(image);
                if (star >= 2) {
                    image = new Image(Assets.getInstance().getCustomAtlas().findRegion("xx2"));
                    this.addActor(image);
                    image.setPosition(45, -10, Align.center);
                }
                if (star >= 3) {
                    image = new Image(Assets.getInstance().getCustomAtlas().findRegion("xx3"));
                    this.addActor(image);
                    image.setPosition(82.5f, 1.5f, Align.center);
                }
            }
            this.setTouchable(Touchable.enabled);
        }

        Image image = new Image(Assets.getInstance().getCustomAtlas().findRegion("customBg" + type));
        addActor(image);
        image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // toBack keeps the background beneath every image and the label added earlier.
        image.toBack();
    }
}
