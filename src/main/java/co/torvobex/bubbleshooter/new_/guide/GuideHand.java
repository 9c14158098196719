/*
 * A Spine-animated guide hand that starts hidden and ignores touches. Two predicates decide
 * whether a prop hint should appear on the current level, using the level number from screenLogic
 * and the flags in gameData. The show methods position the hand, clear its actions and choose
 * which animation plays.
 */
package co.torvobex.bubbleshooter.new_.guide;

import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class GuideHand extends MySpineGroup {

    public GuideHand(String path, float setPosX, float setPosY, float w, float h) {
        super(path, setPosX, setPosY, w, h);
        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    public void hide(){
        if (isVisible()) {
            clearActions();
            setVisible(false);
        }
    }

    /**
     * True only for levels 7 through 60 where both the first-lose and first-win flags are set and
     * free prop 4 has not been used on that level.
     */
    public boolean isShowRadioGuideHand(){

        return BubbleGame.getGame().screenLogic.customNum <=60&&BubbleGame.getGame().screenLogic.customNum>6&&BubbleGame.getGame().getGameData().getlevelLoseFirst(BubbleGame.getGame().screenLogic.customNum)&&BubbleGame.getGame().getGameData().getlevelWinFirst(BubbleGame.getGame().screenLogic.customNum)&&!BubbleGame.getGame().getGameData().islevelUseFreeProp(BubbleGame.getGame().screenLogic.customNum,4);
    }

    /**
     * Same rule with levels 5 through 60 and prop 0. For example, level 5 can qualify here but not
     * in isShowRadioGuideHand.
     */
    public boolean isShowBoomGuideHand(){

        return BubbleGame.getGame().screenLogic.customNum <=60&&BubbleGame.getGame().screenLogic.customNum>4&&BubbleGame.getGame().getGameData().getlevelLoseFirst(BubbleGame.getGame().screenLogic.customNum)&&BubbleGame.getGame().getGameData().getlevelWinFirst(BubbleGame.getGame().screenLogic.customNum)&&!BubbleGame.getGame().getGameData().islevelUseFreeProp(BubbleGame.getGame().screenLogic.customNum,0);
    }

    public void guideHandAction( float x, float y) {


        setVisible(true);
        // y is raised by half the viewport's getModY, and animation2 then loops.
        setPosition(x, y+BubbleGame.getShipeiExtendViewport().getModY()/2, Align.center);
        clearActions();
        setAnimation("animation2", true);
    }




    /**
     * Uses the same z-order rule as GuideArrow. With an action, animation plays once while the
     * action runs; without one, animation2 loops.
     */
    public void guiArrowAction(float x, float y,float rotation, Action action, boolean isNewLayer, Group newLayer) {
        if (isNewLayer) {
            newLayer.setZIndex(getZIndex() + 1);

        }else {
            setZIndex(newLayer.getZIndex()+1);
        }

        setVisible(true);
        setPosition(x, y, Align.center);
        setRotation(rotation);
        clearActions();
        if (action!=null) {
            setAnimation("animation",false);
            addAction(action);

        }else {
            setAnimation("animation2",true);
        }
    }

}
