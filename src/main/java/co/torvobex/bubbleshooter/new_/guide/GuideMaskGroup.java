/*
 * Dims the whole group except a rectangular window around a target. A nine-patch image at 60%
 * black marks the window, and four MaskActors cover the areas to its left, to its right, above it
 * and below it. show lays these out from the target rectangle, while showNoCenter dims everything
 * with one mask. The group never takes touches.
 */
package co.torvobex.bubbleshooter.new_.guide;

import co.torvobex.bubbleshooter.new_.actor.MaskActor;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class GuideMaskGroup extends Group {

    MaskActor[] maskActors = new MaskActor[4];
    private final Image center;

    public GuideMaskGroup(float w, float h) {
        setSize(w, h);
        center = new Image(new NinePatch(Assets.getInstance().getGameAtlas().findRegion("guidemask"),20,20,20,20));
        center.setOrigin(Align.center);
        addActor(center);
        center.setColor(new Color(0, 0, 0, 0.6f));

        for (int i = 0; i < maskActors.length; i++) {
            maskActors[i] = new MaskActor(0.6f);
            addActor(maskActors[i]);
        }
        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    /**
     * The window adds 200 to each dimension, leaving a 100-unit margin per side; for example,
     * w=100 and h=50 give a 300 by 250 window.
     */
    public void  show(float x,float y,float w ,float h){
        float offX=200;
        float offY=200;
        float addW = w+offX;
        float addH = h+offY;

        // The target is shifted by the viewport's extra margins, and x==370 with a nonzero ymore
        // adds another 80 to y first.
        float more = BubbleGame.getShipeiExtendViewport().getYmore();
        if(x ==370&&more!=0){
            y=y+80;
        }
        y+=more;
        x+=BubbleGame.getShipeiExtendViewport().getXmore();
        center.setVisible(true);
        center.setSize(addW, addH);
        center.setOrigin(Align.center);
        center.setPosition(x, y, Align.center);

        // The left and right masks run the full height. For example, with a group width of 720, x
        // at 360 and a 300-wide window, each is 210 wide.
        maskActors[0].setSize(x - center.getWidth()/2,getHeight());
        maskActors[0].setPosition(maskActors[0].getWidth()/2, maskActors[0].getHeight()/2,Align.center);

        maskActors[1].setSize(getWidth() -x - center.getWidth()/2,getHeight());
        maskActors[1].setPosition(center.getX(Align.right) + maskActors[1].getWidth()/2, maskActors[1].getHeight()/2,Align.center);

        // The top and bottom masks are only as wide as the window and fill the space above and
        // below it.
        maskActors[2].setSize(center.getWidth(), getHeight() - center.getY(Align.top));
        maskActors[2].setPosition(x, center.getY(Align.top) + maskActors[2].getHeight()/2,Align.center);

        maskActors[3].setSize(center.getWidth(), center.getY(Align.bottom));
        maskActors[3].setPosition(x, center.getY(Align.bottom)/2,Align.center);

        for (MaskActor maskActor : maskActors) {
            maskActor.setVisible(true);
        }
        setVisible(true);

    }



    public void showNoCenter() {
        maskActors[0].setSize(getWidth(),getHeight());
        maskActors[0].setPosition(getWidth()/2, getHeight()/2,Align.center);
        // Only maskActors[0] stays visible; a later show makes all four visible again.
        for (int i = 0; i < maskActors.length; i++) {
            maskActors[i].setVisible(i==0);
        }
        center.setVisible(false);
        setVisible(true);
    }
}
