/*
 * Shows a full-screen overlay of a translucent mask, a spinning circle and a picture, and keeps it
 * hidden until start is called. start shows the overlay and runs a 0.9 s spin. At 0.6 s it calls
 * the ad and doodle helpers, and when the spin ends it hides the overlay.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class ResumeAdGroup extends Group {
    private Image circle = new Image(Assets.getInstance().getCommonAtlas().findRegion("loadadcircle"));

    public ResumeAdGroup() {
        Image pic = new Image(Assets.getInstance().getCommonAtlas().findRegion("loadadpic"));

        setSize(720, 1280);
        setOrigin(Align.center);
        // Centring the group on half its own size leaves its position at the origin. The group and
        // the mask each scale about their centres by the viewport's mod scale times 1.2.
        setScale(BubbleGame.getShipeiExtendViewport().getModScale() * 1.2f);
        setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // Both the position and the origin use the bottom-right corner, placed at the group
        // centre, so the circle rotates about that point.
        circle.setPosition(getWidth() / 2, getHeight() / 2, Align.bottomRight);
        circle.setOrigin(Align.bottomRight);
        // This endless idle spin stays on the circle, so while start runs its rotation adds to the
        // timed one.
        circle.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360, 0.5f))));

        pic.setPosition(getWidth() / 2, getHeight() / 2 - 80, Align.center);

        MaskActor bg = new MaskActor(720, 1280, 0.6f);

        bg.setOrigin(Align.center);
        bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        bg.setScale(BubbleGame.getShipeiExtendViewport().getModScale() * 1.2f);
        bg.setVisible(true);

        addActor(bg);
        addActor(circle);
        addActor(pic);

        setVisible(false);
    }

    public void start() {

        setVisible(true);
        // Earlier sequences are not cleared, so a second start within 0.9 s leaves two sequences
        // running, and each one fires the callbacks and the hide.
        circle.setRotation(0);
        circle.addAction(Actions.sequence
                (
                        Actions.rotateBy(-120, 0.6f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                BubbleGame.getGame().getAdHelper().setShowVideoPause(false);
                                BubbleGame.getGame().getDoodleHelper().showInterstitial();
                                BubbleGame.getGame().getAdHelper().setBeginTimestart();
                            }
                        }),
                        Actions.rotateBy(-120, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                setVisible(false);
                            }
                        })
                ));
    }
}
