/*
 * Shared base for the game's screens: it owns a stage, builds a UI group from a preloaded layout
 * where one applies, and runs a spine transition overlay. setEnterScreen plays the overlay's
 * animation "1". When that animation completes, the listener asks the game to enter the screen
 * stored by setReadyGoScreen. showAfter adds the overlay to the stage and plays animation "2", and
 * render acts then draws the stage each frame.
 */
package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.qs.ui.ManagerUIEditor;

import java.util.LinkedList;

public abstract class BaseScreen implements Screen {
    private ManagerUIEditor managerUIEditor;
    private Group group;
    private Stage stage;
    private BubbleGame bubbleGame;
    private String layoutName = "";
    private MySpineGroup pass_group = null;

    LinkedList<Actor> dlgList = null;

    public BaseScreen(BubbleGame bubbleGame, String layoutName, Stage astage) {
        this.bubbleGame = bubbleGame;
        stage = astage;
        this.layoutName = layoutName;
        dlgList = new LinkedList<>();
        pass_group = new MySpineGroup("spine/guodu.json");
        pass_group.setOrigin(Align.center);
        // The overlay is centered at 360,640 in stage units and scaled by the viewport's mod
        // scale; it ignores touches, so input reaches actors beneath it.
        pass_group.setPosition(360, 640,Align.center);
        pass_group.setScale(BubbleGame.getShipeiExtendViewport().getModScale());
        pass_group.setTouchable(Touchable.disabled);
        pass_group.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Only completion of "1" triggers the switch; completing "2" after showAfter does
                // nothing here.
                if (entry.getAnimation().getName().equals("1"))
                    BubbleGame.getGame().setEnterScreen();
            }
        });

    }

    public void setEnterScreen(BaseScreen screen) {
        // The target screen must be stored before the animation starts, because the animation's
        // completion triggers the switch to it.
        getGame().setReadyGoScreen(screen);
        pass_group.getAnimationState().setAnimation(0,"1",false);
    }

    public void updateCoinNum() {
    }
    public void showAddCoinBtn(boolean rightShow){

    }
    public void showCoinPanel(boolean show) {
    }
    public void showMask(Group group, boolean show) {
    }

    public void addCoinAnimation(String animName, long coinNum, Runnable complete){

    }

    @Override
    public void show() {
        // Only layout names ending in "Screen" load a layout, which must already be loaded as
        // ui/<layoutName>.json. Other screens add no group.
        if (layoutName.endsWith("Screen")) {
            managerUIEditor = (ManagerUIEditor) Assets.getManager().get("ui/"+layoutName+".json");
        }
        if (managerUIEditor != null) {
            getStage().addActor(getGroup());
            getGroup().setTouchable(Touchable.enabled);
        }
    }
    void showAfter(){
        // The overlay is added last, so it draws over the actors already on the stage.
        getStage().addActor(pass_group);
        pass_group.getAnimationState().setAnimation(0,"2",false);
    }

    @Override
    public void render(float delta) {
        if(stage!=null){
            stage.act(delta);
        }
        if (stage != null) {
            stage.draw();
        }
    }
    public void setProcessor(){
        Gdx.input.setInputProcessor(stage);
    }

    public Group getGroup() {
        // Created once on first use; it needs managerUIEditor, which show sets only for layout
        // names ending in Screen.
        if (group != null) return group;
        group = managerUIEditor.createGroup();
        return group;
    }

    public Stage getStage() {
        return stage;
    }

    public BubbleGame getGame() {
        return bubbleGame;
    }

    @Override
    public void resize(int width, int height) {
        if (BubbleGame.getShipeiExtendViewport() != null)
            BubbleGame.getShipeiExtendViewport().update(width, height, true);

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {

        // Drops references and disposes the layout manager; the stage and overlay are left as they
        // are.
        group = null;
        if (dlgList != null) {
            dlgList.clear();
            dlgList = null;
        }
        if (managerUIEditor != null) managerUIEditor.dispose();

    }
}
