package co.torvobex.bubbleshooter.new_.screen;

import co.torvobex.bubbleshooter.new_.BubbleState;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.actor.BubbleActor;
import co.torvobex.bubbleshooter.new_.actor.CrossProcessActor;
import co.torvobex.bubbleshooter.new_.actor.MyImage;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.dialog.PropShopDlg;
import co.torvobex.bubbleshooter.new_.dialog.RateDlg;
import co.torvobex.bubbleshooter.new_.dialog.WinDlg;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import co.torvobex.bubbleshooter.new_.level.Level;
import co.torvobex.bubbleshooter.new_.level.Mark;
import co.torvobex.bubbleshooter.new_.music.SoundData;
import co.torvobex.bubbleshooter.new_.music.SoundPlayer;
import co.torvobex.bubbleshooter.new_.myaction.MyActions;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.util.LabelPool;
import co.torvobex.bubbleshooter.new_.util.MyParticleActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.FlushablePool;
import com.esotericsoftware.spine.AnimationState;

import java.util.LinkedList;

public class GameScreen extends BaseScreen {
    private Level level;
    private Vector2 startPos;
    private int ballNum;
    private float starBeforeY;
    private RateDlg rateDlg;
    private Actor delayActor;
    private Actor circleGroup;
    private Actor readyBallBg;
    private Actor readyBallBg2;
    private BubbleActor readyBubble1;
    private BubbleActor readyBubble2;
    private FlushablePool<BubbleActor> myBubblePool;
    private int minH;
    private int propType;
    /**
     * The game counts as failed once no balls remain, including a negative count.
     */
    private boolean isFail(){
        if(ballNum<=0) return true;
        return false;
    }



    private WinDlg winDlg;

    private void showWinDlg(float delay){
        int curCustomStarNum = getGame().getCustomData().getCustomStarNum(getGame().screenLogic.customNum);
        // Only a better crown count is stored. The total grows by the difference, so going from 1
        // to 3 crowns adds 2 and a replay with fewer crowns changes nothing.
        if(curCustomStarNum<getMarkInfo().crownNum){ // 只存最大的那个星星数记录
            int curAllStarNum = getGame().getCustomData().getCustomAllStarNum();
            getGame().getCustomData().setCustomAllStarNum(curAllStarNum+(getMarkInfo().crownNum-curCustomStarNum));
            getGame().getCustomData().setCustomStarNum(getGame().screenLogic.customNum,getMarkInfo().crownNum);
        }
        // 存最高分
        if(getMarkInfo().score > getGame().getGameData().getHighScore(getGame().screenLogic.customNum)){
            getGame().getGameData().setHighScore(getGame().screenLogic.customNum,getMarkInfo().score);
        }
        long curNanoTime = System.nanoTime();
        // The integer division runs before the float conversion, so this holds whole milliseconds.
        float milliSecond = curNanoTime/1000000L;
        float nextDelay = 0.0f;
        if(expectTime>milliSecond){
            // expectTime and milliSecond are in milliseconds, but the difference is divided by
            // 60000, not 1000. A remaining 48000 ms becomes 0.8 of delay.
            nextDelay = (expectTime-milliSecond)/(60*1000);
        }
        // On a newly reached custom 5 the rate dialog is shown instead of the win dialog.
        if(getGame().screenLogic.isNewCustom()&&getGame().screenLogic.customNum==5){ //弹出评论源框
            delayActor.addAction(Actions.delay(nextDelay+0.5f+delay, Actions.run(new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
                    rateDlg.show();
                }
            })));
        }else{
            delayActor.addAction(Actions.delay(nextDelay+0.5f+delay, Actions.run(new Runnable() {
                @Override
                public void run() {
                    SoundPlayer.instance.stopSound("sound/bubble_fly.ogg");
                    winDlg.show();
                }
            })));
        }
    }

    private void winAction(float delay){
        // Touch is turned off so no shot can be fired during the end sequence.
        setTouch(false);
        float bx = circleGroup.getX(Align.center);
        float by = circleGroup.getY(Align.center);
        readyBallBg.setVisible(false);
        readyBallBg2.setVisible(false);
        delayActor.addAction(Actions.sequence(Actions.delay(delay+0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if(readyBubble1!=null){
                    myBubblePool.free(readyBubble1);
                    readyBubble1 = null;
                }
                if(readyBubble2!=null) {
                    myBubblePool.free(readyBubble2);
                    readyBubble2 = null;
                }
                for(int ii=0;ii<fireWorks.length;ii++)
                {
                    final int j = ii;
                    // Fireworks start 0.7 s after the sequence and 0.5 s apart. The first always
                    // bursts at y 1100, and the others at a random y from 500 to 1000.
                    fireWorks[ii].addAction(Actions.delay(0.7f+ii*0.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            float randomx = MathUtils.random(120,600);
                            float randomY;
                            if(j==0){
                                randomY = 1100;
                            }else{
                                randomY = MathUtils.random(500,1000);
                            }
                            fireWorks[j].setPosition(randomx,randomY);
                            fireWorks[j].start();
                        }
                    })));
                }
                // Each ball's action decrements ballNum when it runs, so the starting count is
                // kept here. Only the ball with index tempBallNum-1 opens the win dialog.
                int tempBallNum = ballNum;
                SoundPlayer.instance.playsound("sound/bubble_fly.ogg");
                // With no balls left, the fireworks' effects are reset and the win dialog follows
                // after 1.5 s instead of after the last flying ball.
                if(ballNum==0){
                    for(int iii=0;iii<fireWorks.length;iii++){
                        fireWorks[iii].particleEffect.reset();
                    }
                    showWinDlg(1.5f);
                    return;
                }
                int addX = 1;
                int addY = 1;
                int curX = -3;
                int curY = -3;
                // The loop bound reads ballNum before any of the delayed decrements have run, so
                // each remaining ball is launched once.
                for(int i=0;i<ballNum;i++){
                    // curX bounces between -3 and 3 and curY between -3 and 0, giving a zigzag of
                    // targets. x runs 340±285 (55..625) and y runs 910..1000.
                    if(curX==3)addX=-1;
                    if(curX==-3)addX=1;
                    if(curY==0)addY=-1;
                    if(curY==-3)addY = 1;
                    final int k = i;
                    final float addBeforeDelay = 0.1f*i;
                    final float desy = 1000+curY*30;
                    final float desx = 340+curX*95;
                    curX+=addX;
                    curY+=addY;
                    int colorIndex = 0;
                    if (level.getAllColor().size() > 0) {
                        colorIndex = MathUtils.random(level.getAllColor().size() - 1);
                    }
                    LevelInfo.ColorType colorType = (LevelInfo.ColorType) level.getAllColor().get(colorIndex);
                    final BubbleActor tempBubble = generatorBubble();
                    tempBubble.setBubbleActor(bx,by,colorType);
                    tempBubble.setVisible(false);
                    getGroup().addActorBefore(circleGroup,tempBubble);

                    tempBubble.addAction(Actions.sequence(Actions.delay(addBeforeDelay), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            ballNum--;
                            updateBallNum();
                        }
                    }),Actions.visible(true),Actions.moveTo(desx,desy,0.4f, Interpolation.circleOut),new Action() {
                        @Override
                        public boolean act(float delta) {
                            MySpineActor mySpineActor = getBallSpineActor(tempBubble.getColorType().getNumber(),desx,desy);
                            mySpineActor.setVisible(true);
                            mySpineActor.getSkeleton().setToSetupPose();
                            mySpineActor.getAnimationState().setAnimation(0, "animation", false);
                            generatorMarkLabel(0,500,tempBubble.getX(Align.center),tempBubble.getY(Align.center),true);
                            if(k==tempBallNum-1){
                                showWinDlg(0.0f);
                            }
                            myBubblePool.free(tempBubble);
                            return true;
                        }
                    }));
                }
            }
        })));
    }
    public WinDlg getWinDlg(){return winDlg;}
    /*
    游戏分数状态、皇冠

    直接一个进度条和皇冠显示在mark上
     */

    private static final String comboWords[] = {"amazing","nice","cool","good","great","awesome"};
    private PropShopDlg propShopDlg;
    private Mark markInfo;
    private Label markLab;
    private MyParticleActor markParticle;
    private CrossProcessActor crossProcessActor;
    private Actor[] crowns;
    private Actor[] crownbgs;
    private MyParticleActor[] fireWorks; // 胜利时的烟花
    private Group panelUp;
    private MySpineActor crownShow;
    private MySpineGroup [] crownSpine;
    private int crownCompleteState; // 播放完成以后的下一个动画播放皇冠状态
    private float expectTime;// 通关预期稳定时间
    private void setStarPos(){
        int markNum1 = level.getStartMark(1);
        int markNum2 = level.getStartMark(2);
        int markNum3 = level.getStartMark(3);
        float mbalance = 13;
        float mwidth = crossProcessActor.getTWidth();
        // Crown markers sit along the bar in proportion to threshold / third threshold, plus a 13
        // px offset. With thresholds 1000/2000/3000 and a bar width of 300, they land 113, 213 and
        // 313 px past the bar's x. The third threshold must be nonzero.
        float x = mwidth*(markNum1*1.0f/markNum3)+crossProcessActor.getX()+mbalance;
        crownSpine[0].clearActions();
        crowns[0].setVisible(false);
        crowns[0].setPosition(x, starBeforeY ,Align.center);
        crownbgs[0].setPosition(x,starBeforeY,Align.center);

        x = mwidth*(markNum2*1.0f/markNum3)+crossProcessActor.getX()+mbalance;
        crownSpine[1].clearActions();
        crowns[1].setVisible(false);
        crowns[1].setPosition(x,starBeforeY,Align.center);
        crownbgs[1].setPosition(x,starBeforeY,Align.center);

        // The last crown is pulled back 8 px so it stays inside the end of the bar.
        x = mwidth*(markNum3*1.0f/markNum3)+crossProcessActor.getX()+mbalance-8;
        crownSpine[2].clearActions();
        crowns[2].setVisible(false);
        crowns[2].setPosition(x,starBeforeY,Align.center);
        crownbgs[2].setPosition(x,starBeforeY,Align.center);
    }

    private LabelPool labelPool5;
    private LabelPool labelPool6;
    private LabelPool labelPool7;
    /** 所有类型的label */
    private final static int LABEL_TYPE_5 = 5;
    private final static int LABEL_TYPE_6 = 6;

    private void generatorMarkLabel(float beforeDelay, final int mark, float x, float y, boolean isLabel) {

        RunnableAction tempAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                // The score is added only when this action runs, after the label's delay and
                // pop-in, so the bar and text move together with the popup.
                markInfo.score+=mark;
                float addPercent = markInfo.score/(1.0f*level.getStartMark(3));
                crossProcessActor.setProcess(addPercent);
                markParticle.setVisible(true);
                // The bar gets the raw ratio, but the particle position is capped at 1.0. A score
                // of 4500 against 3000 puts the particle at the bar's right end.
                float sk = addPercent>1.0f?1.0f:addPercent;
                markParticle.setX(crossProcessActor.getX(Align.left)+crossProcessActor.getWidth()*sk);
                updateMark();// 检测分数，显示皇冠进度条

            }
        });
        if(isLabel) {
            labelAction(beforeDelay, x, y, generatorLabel(mark + "", LABEL_TYPE_5), tempAction);
        }else{
            // The atlas region is looked up by the score's decimal text as its name.
            TextureRegion textureRegion = Assets.getInstance().getGameAtlas().findRegion(mark +"");
            imageAction(beforeDelay,0.15f,x,y,textureRegion,tempAction);
        }
    }
    private FlushablePool<MyImage> myImagePool;
    LabelPool getLabelPool(BitmapFont font) {
        // Pools are matched by font identity. A label with any other font gets null.
        if(font == labelPool5.font) {
            return labelPool5;
        } else if(font == labelPool6.font) {
            return labelPool6;
        }else if(font == labelPool7.font) {
            return labelPool7;
        }
        return null;
    }
    private Label generatorLabel(String text, int labelType) {
        Label label;
        if(labelType == LABEL_TYPE_5) {
            label = labelPool5.obtain();
        } else if(labelType == LABEL_TYPE_6) {
            label = labelPool6.obtain();
        }else {
            label = labelPool7.obtain();
        }
        label.setText(text);
        // The label stays hidden until its action sequence makes it visible.
        label.setVisible(false);
        label.setAlignment(Align.center);
        return label;
    }
    void labelAction(float delay, float px, float py, Label label,Action post) {

        label.setPosition(px, py, Align.center);
        label.setFontScale(0.1f);
        getGroup().addActor(label);

        float t = 0.2f;
        float fontScale2 = 1.0f;
        float tt = 0.15f;
        float height2 = 40f;

        LabelPool pool = getLabelPool(label.getStyle().font);
        // Order: wait, show, grow from 0.1 to full scale in 0.2 s, run post, hold for tt, rise 40
        // px while fading, then return to the pool.
        SequenceAction action = Actions.sequence(
                Actions.delay(delay),Actions.visible(true),
                MyActions.labelScaleTo(fontScale2, fontScale2, t, Interpolation.swingOut));
        if(post!=null)action.addAction(post);
                action.addAction(Actions.delay(tt));
                action.addAction(Actions.parallel(
                Actions.moveBy(0, height2, t, Interpolation.swingOut),
                Actions.fadeOut(t)));
                action.addAction(MyActions.remove(pool));
        label.addAction(action);

    }
    private void imageAction(float delay, float stayT, float x, float y, TextureRegion textureRegion,Action post) {

        MyImage myImage = myImagePool.obtain();
        myImage.init(x, y, textureRegion);
        getGroup().addActor(myImage);
        float t = 0.2f;
        float fontScale2 = 1.0f;
        float tt = stayT;
        float height2 = 40f;
        SequenceAction action = Actions.sequence(
                Actions.delay(delay),Actions.visible(true),
                MyActions.labelScaleTo(fontScale2, fontScale2, t, Interpolation.swingOut));
        if(post!=null) action.addAction(post);
        action.addAction(Actions.delay(tt));
        action.addAction(Actions.parallel(Actions.moveBy(0, height2, t,Interpolation.swingOut), Actions.fadeOut(t)));
        action.addAction(MyActions.remove(myImagePool));
        myImage.addAction(action);
    }
    private void updateMark() {
        for (int i = 1; i <= 3; i++) {
            if (markInfo.score>=level.getStartMark(i)){
                // Reaching any threshold sets at least one crown. The later checks raise this to 2
                // or 3, so the final value is the highest threshold reached.
                markInfo.crownNum = 1; // 双层保险
            }
        }
        if (markInfo.score >= level.getStartMark(1)) {
            markInfo.crownNum = 1; // 双层保险
            if(!markInfo.oneCrown) {
                long curNanoTime = System.nanoTime();
                float milliSecond = curNanoTime/1000000f;
                // This sets the expected settle time to 48000 ms after the first crown. showWinDlg
                // turns any remaining part of it into extra dialog delay.
                expectTime = milliSecond+6*8*1000;
                markInfo.oneCrown = true;
                showCrownAction(0);
                crownCompleteState = 1;
            }
        }
        if(markInfo.score >= level.getStartMark(2)) {
            markInfo.crownNum = 2; // 双层保险
            if(!markInfo.twoCrown){
                markInfo.twoCrown = true;
                // crownCompleteState staggers crowns reached close together. If crowns 2 and 3 are
                // reached in one call after crown 1, they start 0.8 s and 1.6 s later. The state
                // goes back to 0 when a crown finishes flying in.
                float delay = 0.8f*crownCompleteState;
                crownCompleteState++;
                // This is a throwaway stage actor that only carries the delay and removes itself
                // afterwards.
                Actor actor =new Actor();
                getStage().addActor(actor);
                long curNanoTime = System.nanoTime();
                float milliSecond = curNanoTime/1000000f;
                // This adds the crown's stagger delay at 60000 per unit. A 0.8 delay adds 48000,
                // so expectTime ends 96000 ms ahead of now.
                expectTime = milliSecond+6*8*1000+delay*60f*1000;
                actor.addAction(Actions.sequence(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showCrownAction(1);

                    }
                })), Actions.removeActor()));
            }
        }
        if (markInfo.score >= level.getStartMark(3)) {
            markInfo.crownNum = 3;
            if(!markInfo.threeCrown){
                markInfo.threeCrown = true;
                float delay = crownCompleteState*0.8f;
                Actor actor =new Actor();
                getStage().addActor(actor);
                long curNanoTime = System.nanoTime();
                float milliSecond = curNanoTime/1000000f;
                expectTime = milliSecond+6*8*1000+60f*delay*1000;
                actor.addAction(Actions.sequence(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showCrownAction(2);

                    }
                })),Actions.removeActor()));
            }
        }
        markLab.setText(getGame().getTextUtil().getCommaFormat(markInfo.score));
    }
    private void showCrownAction(final int num){
        // 皇冠从画面中央缩小飞入到对应的皇冠位置，到达后播放 crownShow 动画
        SoundPlayer.instance.playsound(SoundData.StarSounds[num]);
        // The start point is the stage center (360, 640) shifted by the extended viewport margins,
        // then converted into panelUp's coordinates.
        Vector2 startPos = new Vector2(BubbleGame.getShipeiExtendViewport().getXmore()+360,640+2*BubbleGame.getShipeiExtendViewport().getYmore());
        panelUp.stageToLocalCoordinates(startPos);
        crownSpine[num].setPosition(startPos.x,startPos.y,Align.center);
        final Vector2 endPos = new Vector2(crownbgs[num].getX(Align.center),crownbgs[num].getY(Align.center)); // 获得皇冠得结束位置
        crownSpine[num].setScale(1f);
        crownSpine[num].getAnimationState().setAnimation(0,"jin",false);
        float sfactor = 0.257f;
        float width = crownSpine[num].getWidth()*sfactor;
        float height = crownSpine[num].getHeight()*sfactor;
        // The move target is offset by half the scaled size, so the crown's center lands on the
        // background's center after shrinking to 0.257.
        crownSpine[num].addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.6f) , Actions.parallel(Actions.moveToAligned(endPos.x-width*0.5f,endPos.y-height*0.5f, Align.bottomLeft,0.4f,Interpolation.sineOut),
                Actions.scaleTo(sfactor,sfactor,0.4f,Interpolation.sineOut)),new RunnableAction(){
                    @Override
                    public void run() {
                        crownShow.setPosition(endPos.x,endPos.y,Align.center);
                        crownShow.setVisible(true);
                        crownShow.getAnimationState().setAnimation(0, "animation", false);
                        crownCompleteState = 0;
                        crowns[num].setVisible(true);
                    }
                },Actions.visible(false)

                ));
    }
    private void subAddNumAction(float delayTime, final boolean isPlayCrystalSound, final boolean isPlayAttachSound) {
        delayActor.addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
            @Override
            public void run() {
                if(isPlayCrystalSound) {
                    SoundPlayer.instance.playsound("sound/foggy_bubble.ogg");
                }
                if(isPlayAttachSound) {
                    if(markInfo.isBounce()) {
                        SoundPlayer.instance.playsound("sound/bubble_bounce.ogg");
                    }else {
                        SoundPlayer.instance.playsound("sound/bubble_attach.ogg");
                    }
                }
                if(markInfo.isShowPop){
                    float endx = encourageWord(0,markInfo.popX,markInfo.popY);
                    generatorMarkLabel(0, markInfo.popScore, endx,markInfo.popY-50,true);
                }
                if (markInfo.dropScore > 0) {
                    if(markInfo.propType==-1) {
                        // 有掉落分数时显示鼓励词和掉落分数
                        float endx = encourageWord(0,markInfo.dropX,markInfo.dropY+40);
                        generatorMarkLabel(0, markInfo.dropScore, endx,markInfo.dropY,true);
                        // The combo grows only for a drop scored without a prop (propType -1). A
                        // shot with no drop resets it.
                        markInfo.dropCombo++;
                    }

                } else {
                    markInfo.dropCombo = 0;
                }

                Color color =null;
                com.badlogic.gdx.utils.StringBuilder sb = null;
                // Zero shows no label. A negative value already carries its minus sign, so only
                // positive values get a prefix.
                if(markInfo.addOrSubNum>0) {
                    color = Color.GREEN;
                    sb = new com.badlogic.gdx.utils.StringBuilder("+");
                } else if(markInfo.addOrSubNum<0) {
                    sb = new com.badlogic.gdx.utils.StringBuilder();
                    color = Color.RED;
                }
                if(sb!=null) {
                    sb.append(markInfo.addOrSubNum);
                    Label nlabel = generatorLabel(sb.toString(), LABEL_TYPE_6);
                    if(color!=null){
                        nlabel.setColor(color);
                    }
                    // The label appears at the startPos field.
                    labelAction(0, startPos.x,startPos.y, nlabel,null);
                }
            }
        })));
    }

    private float encourageWord(float delay, float x, float y) {
        // A new spine actor is made on each call, and it removes itself from its parent when its
        // animation completes.
        final MySpineActor spineActor = new MySpineActor("spine/gulici.json");
        // 动画播放完成后移除
        spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                spineActor.remove();
            }
        });
        spineActor.setPosition(x, y, Align.center);
        getGroup().addActor(spineActor);
        spineActor.setVisible(false);
        spineActor.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.run(new Runnable() {
            @Override
            public void run() {
                // random(5) is inclusive, so it picks from all six words.
                spineActor.setAnimation(comboWords[MathUtils.random(5)]);
            }
        })));
        // x is returned unchanged and used as the x for the score label.
        return x;
    }

    public PropShopDlg getPropShopDlg() {
        return propShopDlg;
    }

    private BubbleActor[][] bubbles; // 小球网格，按行列存放

    // 从当前 minH 行向上查找第一行含有 isDealSate 小球的行
    private void updateMinH() {
        // This scans from the current minH toward row 0 across 11 columns. If no row qualifies,
        // minH is left unchanged. minH must be a valid row index.
        for (int h = this.minH; h >= 0; h--) {
            for (int i = 0; i < 11; i++) {
                if (bubbles[h][i] != null && bubbles[h][i].isDealSate()) {
                    this.minH = h;
                    return;
                }
            }
        }
    }

    private void dealCrystal(BubbleActor crytalActor) {
        // Every crystal neighbor of the crystal is set to dye into the crystal's own color.
        LinkedList<BubbleActor> dealBubbles = getNeighborBubblesByState(crytalActor.getH(),crytalActor.getL(),LevelInfo.ColorType.CRYSTAL);
        for(BubbleActor dealActor:dealBubbles) {
            dealActor.setState(BubbleState.BCOLORFULDYE);
            LevelInfo.ColorType ct = crytalActor.getColorType();
            dealActor.setCrystleReadyColor(ct);
        }
    }
}
