/*
 * Shows a tutorial card for a special bubble or booster when the current level introduces one.
 * show() maps the level number in screenLogic.customNum to a State. setState() uses that State's
 * ordinal to copy text and title into the labels and returns a picture number. show() then loads
 * three images named from that number into the three GuideActors. On the minus and plus levels, an
 * extra number label appears in a matching colour. The dialog closes from the close button, or
 * when the play button finishes its press animation.
 */
package co.torvobex.bubbleshooter.new_.dialog;

import co.torvobex.bubbleshooter.new_.actor.ClickButton;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.guide.GuideActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.util.MyClickEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

public class GuidePropDlg extends BaseDialog {

    /**
     * Red for the number label in the minus text, and green (plusNumColor) for the plus text.
     */
    private Color minusNumColor = new Color(0.7647059f, 0.08235294f, 0.08235294f, 1.0f);

    private Color plusNumColor = new Color(0.043137256f, 0.49019608f, 0.16470589f, 1.0f);
    private Label textLab;
    private final Label title;

    private GuideActor guideActor1;

    private GuideActor guideActor2;

    private GuideActor guideActor3;
    private final Label lab2;

    public GuidePropDlg(BubbleGame game) {
        super(game, "guidePropDlg");
        final MySpineActor playBtn = new MySpineActor("spine/anniu_1.json", "play", 323.5f, 169, 469, 145);
        playBtn.setAnimation("animation2", false, 0);
        playBtn.setAnnu();
        // Closing waits until the play button's animation3 completes; touch is then turned back on
        // so the button works the next time the dialog opens.
        playBtn.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals("animation3")) {
                    hide();
                    playBtn.setTouchable(Touchable.enabled);
                }
            }
        });
        getGroup().addActor(playBtn);
        textLab = getGroup().findActor("textLab");
        // The description gets fixed bounds and wraps centred within 462 px.
        textLab.setBounds(91, 289.5f, 462, 100);
        textLab.setAlignment(Align.center);
        textLab.setWrap(true);

        ClickButton backBtn = new ClickButton("closeannu", 607.5f, 744, new MyClickEvent() {
            @Override
            public void touchUp() {
                hide();
            }
        });
        getGroup().addActor(backBtn);

        title = getGroup().findActor("BitmapFontLabel_2");
        guideActor1 = new GuideActor(153, 509, 161, 225);
        guideActor2 = new GuideActor(325, 509, 161, 225);
        guideActor3 = new GuideActor(497, 509, 161, 225);
        // Add order sets draw order: guideActor2 is drawn first, then guideActor1, then
        // guideActor3 on top.
        getGroup().addActor(guideActor2);
        getGroup().addActor(guideActor1);
        getGroup().addActor(guideActor3);
        addMaskListener();

        // The actor named "2" is looked up on the dialog; it is the number label used in the minus
        // and plus sentences and stays hidden otherwise.
        lab2 = findActor("2");
    }

    /**
     * contents, titles and pictureNum are parallel arrays with one entry per State constant in
     * declaration order, and they are matched by position only.
     */
    private static final String[] contents = new String[]{
            "Wood Bubbles can't be bursted. Just drop them!",
            "Match the bubbles next to Foggy Bubbles to color them!",
            "Spike Bubbles will pop unmatched bubbles that touched them!",
            "Random Bubbles change their color after every shot!",
            "Do not match the minus bubble or you will lose   shots!",
            "Match the plus bubble to get   shots!",
            "Cloud bubbles can make other bubbles float, hit them to drop bubbles!",
            "Rainbow can match bubbles of any color.",
            "Lightning can clear a row of bubbles!",
            "Starlight can clear bubbles of a color on the screen.",
            "Light Bubbles are transparent when they turn off.",
            "Hit the Ice Bubbles until they break!",
            "Coloring Bubbles can change the color of bubbles next to them."
    };

    private static final String[] titles = new String[]{
            "Wood Bubble",
            "Foggy Bubble",
            "Spike Bubble",
            "Random Bubble",
            "Minus Bubble",
            "Plus Bubble",
            "Cloud Bubble",
            "Rainbow",
            "Lightning",
            "Starlight",
            "Light Bubble",
            "Ice Bubble",
            "Coloring Bubble",};

    /**
     * Picture number used to build the file names guide/<n>_1.png to guide/<n>_3.png; it need not
     * equal the level that shows the card, e.g. IRON is shown on level 11 but loads pictures
     * numbered 12.
     */
    private static final int[] pictureNum = new int[]{
            12,
            31,
            81,
            131,
            251,
            281,
            301,
            13,
            20,
            24,
            341,
            501,
            601
    };

    /**
     * Only ordinal() is used, so reordering or inserting constants changes which text, title and
     * pictures each level gets; by position, IRON picks "Wood Bubble" and WOOD picks "Ice Bubble".
     */
    enum State {
        IRON,
        FOGGY,
        SPIKE,
        RANDOM,
        MINUS,
        PLUS,
        CLOUD,
        RAINBOW,
        LIGHTNING,
        STARLIGHT,
        GHOST,
        WOOD,
        DYE
    }

    @Override
    public boolean show() {
        if (super.show()) {
            // Hidden first so that it reappears only on the minus and plus levels.
            lab2.setVisible(false);
            boolean isSet = true;
            // 12 is only a default: when no level matches, isSet stays false, no images load, and
            // the labels and images from the last card shown remain.
            int picNum = 12;
            if (getGame().screenLogic.customNum == 11) {
                picNum = setState(State.IRON.ordinal());
            } else if (getGame().screenLogic.customNum == 31) {
                picNum = setState(State.FOGGY.ordinal());
            } else if (getGame().screenLogic.customNum == 51) {
                picNum = setState(State.SPIKE.ordinal());
            } else if (getGame().screenLogic.customNum == 71) {
                picNum = setState(State.RANDOM.ordinal());
            } else if (getGame().screenLogic.customNum == 251) {
                // The minus and plus sentences each leave a run of spaces before "shots", and lab2
                // is placed at fixed coordinates chosen separately for each sentence.
                picNum = setState(State.MINUS.ordinal());
                lab2.setVisible(true);
                lab2.setColor(minusNumColor);
                lab2.setPosition(247, 280);
            } else if (getGame().screenLogic.customNum == 281) {
                picNum = setState(State.PLUS.ordinal());
                lab2.setVisible(true);
                lab2.setColor(plusNumColor);
                lab2.setPosition(291, 298);
            } else if (getGame().screenLogic.customNum == 91) {
                picNum = setState(State.CLOUD.ordinal());
            } else if (getGame().screenLogic.customNum == 13) {
                picNum = setState(State.RAINBOW.ordinal());
            } else if (getGame().screenLogic.customNum == 24) {
                picNum = setState(State.LIGHTNING.ordinal());
            } else if (getGame().screenLogic.customNum == 20) {
                picNum = setState(State.STARLIGHT.ordinal());
            } else if (getGame().screenLogic.customNum == 341) {
                picNum = setState(State.GHOST.ordinal());
            } else if (getGame().screenLogic.customNum == 501) {
                picNum = setState(State.WOOD.ordinal());
            } else if (getGame().screenLogic.customNum == 601) {
                picNum = setState(State.DYE.ordinal());
            } else {
                isSet = false;
            }
            if (isSet) {
                // Each show of a matching card builds three new Textures, one per GuideActor.
                guideActor1.setTexture(new Texture(Gdx.files.internal("guide/" + picNum + "_1.png")));
                guideActor2.setTexture(new Texture(Gdx.files.internal("guide/" + picNum + "_2.png")));
                guideActor3.setTexture(new Texture(Gdx.files.internal("guide/" + picNum + "_3.png")));
            }
            title.setFontScale(0.8f);
        }
        // Returns true even when super.show() did not open the dialog.
        return true;
    }

    /**
     * index must be 0 to 12 (the 13 State ordinals); any other value throws
     * ArrayIndexOutOfBoundsException on the array reads.
     */
    int setState(int index) {
        textLab.setText(contents[index]);
        title.setText(titles[index]);
        return pictureNum[index];
    }
}
