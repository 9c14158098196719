/*
 * A pooled scene2d group that shows one bubble of the grid. It places itself on a staggered hex
 * layout from its row h and column l, and picks either an atlas region or a Spine child for its
 * color type. It draws that region with overlay icons, shrunk by a color-change factor and faded
 * by a ghost alpha. act() steps two small per-frame animations: a shrink-and-grow on color change,
 * and an alpha fade on ghost toggle, which addDelayChangeColor and addDelayGhost start after a
 * delay. reset() restores the per-bubble fields so a pool can hand the instance out again.
 */
package co.torvobex.bubbleshooter.new_.actor;

import co.torvobex.bubbleshooter.new_.BubbleState;
import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.LevelInfo.ColorType;
import co.torvobex.bubbleshooter.new_.assets.Assets;
import co.torvobex.bubbleshooter.new_.assets.Constant;
import co.torvobex.bubbleshooter.new_.spine.MySpineActor;
import co.torvobex.bubbleshooter.new_.spine.MySpineGroup;
import co.torvobex.bubbleshooter.new_.util.MyMathUtils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;

import java.util.ArrayList;

public class BubbleActor extends Group implements Pool.Poolable {

    /**
     * Alpha a shown ghost fades down to. act snaps currentAlpha to exactly this value, and draw
     * compares against it with == to choose the dark ghost image.
     */
    private final static float ghostAlpha=0.3f;
    /**
     * Ghost modes for ghostType. ghostState reuses these values to mean a fade toward that mode is
     * running, with 0 (same as GHOSTNO) meaning no fade.
     */
    public final static int GHOSTNO=0;
    public final static int GHOSTHIDE=1;
    public final static int GHOSTSHOW=2;

    /**
     * Main region drawn by draw(). It is null for prop bubbles and after reset, and setTexture
     * leaves it unchanged for the types that use a Spine child (CRYSTAL, CLOUD, WOOD at 3).
     */
    private TextureRegion circleTr;
    /**
     * These regions are looked up when each instance is constructed, so Assets must already supply
     * the game atlas by then.
     */
    private TextureRegion changeTr = Assets.getInstance().getGameAtlas().findRegion("teshu1");
    private TextureRegion ghostTr = Assets.getInstance().getGameAtlas().findRegion("ghostp");
    private TextureRegion ghostDarkTr = Assets.getInstance().getGameAtlas().findRegion("ghostpp");
    private TextureRegion subTr = Assets.getInstance().getGameAtlas().findRegion("sub2");
    private TextureRegion addTr = Assets.getInstance().getGameAtlas().findRegion("add2");
    private TextureRegion dyeTr = Assets.getInstance().getGameAtlas().findRegion("dyeball");
    /**
     * Grid row (h) and column (l). Row parity sets the horizontal stagger, and the row sets y
     * through calcY.
     */
    private int h, l;
    private LevelInfo.ColorType colorType;


    private LevelInfo.ColorType crystalReadyColor;//水晶球初始待变的颜色

    /**
     * Palette for random picks in setChangeColor, addDelayChangeColor and the RANDOMCOLOR case. It
     * must be non-null and non-empty when those run.
     */
    private ArrayList<LevelInfo.ColorType> allColors;

    /**
     * Bubble size is 2r = 65 px square.
     */
    public final static float r = 65 / 2f;    // radius
    /**
     * Horizontal margin added before column 0.
     */
    public static final float left = 2.5f;
    /**
     * Vertical overlap per row. calcY adds h*INTERVAL, so row centers are 65 - 10 = 55 px apart.
     */
    public static final float INTERVAL=10;
    private int dealOrder = 0;
    private int ghostType = GHOSTNO;//ghost 乌云
    /**
     * Hits left on a WOOD bubble. At 3 an ice Spine is shown; below 3 the region "bq"+count is
     * used.
     */
    private int woodNum = 3; //木头
    /**
     * -1 means not a prop bubble, which is what isPropType tests.
     */
    private int propType = -1;
    private boolean isDeal = true;
    private boolean isChangeColor = false;
    private boolean isHoleShow = false;

    private boolean isPropDeal = false;
    /**
     * 0 draws no overlay; BALLSUB or BALLADD picks the sub or add icon in draw.
     */
    private int isSubOrAdd = 0;

    private boolean isTail = false;
    private boolean isWoodDeal=false;
    private boolean isDye=false;
    /**
     * -1 marks that no dye position has been set.
     */
    private float dyePosX=-1,dyePosY=-1;

    public static final int BALLSUB=1;
    public static final int BALLADD=2;
    /**
     * Single Spine child shared by the CRYSTAL, WOOD and CLOUD looks. Each case creates one only
     * when this is null.
     */
    private MySpineActor spineActor = null;
    private BubbleState state = BubbleState.BSTAY;

    /**
     * Multiplies the batch alpha in draw. act animates it for ghost fades.
     */
    private float currentAlpha = 1;
    /**
     * Scale factor applied only to circleTr, stepped by 0.2 per frame in act.
     */
    private float changeColorf = 1;
    /**
     * 0 idle, 1 shrinking circleTr, 2 growing it back.
     */
    private int changeState = 0;
    private int ghostState = 0;

    /**
     * Created once in the constructor and not added as a child. act moves its point to the bubble
     * center, and draw paints it only while isTail is set.
     */
    TailActor tailActor;

    public boolean isDye(){
        return isDye;
    }
    public void setDye(boolean dye){
        isDye=dye;
    }
    public void setDyePos(float x,float y){
        dyePosX=x;
        dyePosY=y;
    }
    public float getDyePosX(){
        return dyePosX;
    }
    public float getDyePosY(){
        return dyePosY;
    }
    public BubbleState getState() {
        return state;
    }

    public void setState(BubbleState state) {
        this.state = state;
    }

    public ColorType getCrystalReadyColor() {
        return crystalReadyColor;
    }

    public void setCrystalReadyColor(ColorType crystalReadyColor) {
        this.crystalReadyColor = crystalReadyColor;
    }

    public int getIsSubOrAdd() {
        return isSubOrAdd;
    }

    public void setIsSubOrAdd(int isSubOrAdd) {
        this.isSubOrAdd = isSubOrAdd;
    }

    public boolean isPropDeal() {
        return isPropDeal;
    }

    public void setPropDeal(boolean isPropDeal) {
        this.isPropDeal = isPropDeal;
    }

    public MySpineActor getSpineActor() {
        return spineActor;
    }

    public int getWoodNum() {
        return woodNum;
    }

    public void setWoodNum(int woodNum) {
        this.woodNum = woodNum;
        // Reapplies the texture so a WOOD bubble switches art at once. colorType must be non-null,
        // since a switch on a null enum throws.
        setTexture(colorType);
    }

    public boolean isWoodNotDealt() {
        return !isWoodDeal;
    }

    public void setWoodDeal(boolean woodDeal) {
        isWoodDeal = woodDeal;
    }

    /**
     * Stops at 0 (for example 1 gives 0, and 0 stays 0) and returns the new count. The texture is
     * not refreshed here.
     */
    public int subWoodNum() {
        if (woodNum > 0) {
            woodNum--;
        }
        return woodNum;
    }

    public int getGhostType() {
        return ghostType;
    }

    public void setGhostType(int ghostType) {
        this.ghostType = ghostType;
        // No fade: GHOSTSHOW jumps alpha straight to 0.3, and any other type jumps to 1. Fades
        // come only from addDelayGhost.
        currentAlpha = ghostType==BubbleActor.GHOSTSHOW?ghostAlpha:1;
    }

    public boolean isChangeColor() {
        return isChangeColor;
    }

    /**
     * When set to true, the new random color is stored at once and the shrink starts, but act
     * applies the texture only when the grow phase ends. Setting false lets a running animation
     * finish without swapping the texture.
     */
    public void setChangeColor(boolean changeColor) {
        isChangeColor = changeColor;
        if(isChangeColor){
            colorType = allColors.get(MathUtils.random(allColors.size() - 1));
            changeState=1;
        }
    }

    /**
     * Only INTERVALHOLE bubbles toggle; every other type is left as is.
     */
    public void intervalHoleChange(){
        if(colorType==ColorType.INTERVALHOLE){
            setHoleShow(!isHoleShow());
        }
    }

    public boolean isHoleShow() {
        return isHoleShow;
    }

    public void setHoleShow(boolean holeShow) {
        isHoleShow = holeShow;
    }

    public int getDealOrder() {
        return dealOrder;
    }

    public void setDealOrder(int dealOrder) {
        this.dealOrder = dealOrder;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }




    public ColorType getColorType() {
        return colorType;
    }

    /**
     * Stores the color without touching circleTr or the Spine child, unlike setColorType.
     */
    public void setColorInfo(ColorType colorType) {
        this.colorType = colorType;
    }

    /**
     * CRYSTAL, or a bubble with no Spine child, gets its texture at once. Otherwise the existing
     * child replays "animation" and the texture is applied 0.05 s later. If that child is the
     * crystal one, its listener removes it when "animation" completes.
     */
    public void setColorType(final ColorType colorType) {
        this.colorType = colorType;
        if(colorType==ColorType.CRYSTAL||spineActor==null){
            setTexture(colorType);
        }else{
            // Drops actions queued on the child, such as bubbleAnimation's repeating loop or an
            // earlier delayed setTexture, before scheduling the new one.
            spineActor.clearActions();
            spineActor.getAnimationState().setAnimation(0,"animation",false);
            spineActor.addAction(Actions.delay(0.05f,Actions.run(new Runnable() {
                @Override
                public void run() {
                    setTexture(colorType);
                }
            })));

        }
    }


    @Override
    public String toString() {
        return "BubbleActor{" +
                "h=" + h +
                ", l=" + l +
                '}';
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public int getPropType() {
        return propType;
    }

    /**
     * Pixel-position variant that also stores the palette and disables touch.
     */
    public void setBubbleActor(float x, float y, ColorType colorType, ArrayList<ColorType> allColors) {
        setBubbleActor(x, y, colorType);
        this.allColors = allColors;
        setTouchable(Touchable.disabled);
    }

    /**
     * (x, y) is taken as the bubble center because of the setPosition override.
     */
    public void setBubbleActor(float x, float y, ColorType colorType) {
        setPosition(x, y);
        setColorType(colorType);
    }

    /**
     * Prop bubble: circleTr is cleared so only the Spine prop group shows. propType indexes
     * Constant.SPINE_PROPBALLS, so it must be within that array. The group is scaled to 0.6 and
     * centered on the 65x65 bounds, 2 px high.
     */
    public void setBubbleActor(float x, float y, int propType) {
        setPosition(x, y);
        this.propType = propType;
        circleTr = null;
        MySpineGroup propSpineGroup = new MySpineGroup(Constant.SPINE_PROPBALLS[propType]);
        propSpineGroup.setScale(0.6f);
        propSpineGroup.setAnimation("animation");
        propSpineGroup.setPosition(getWidth()/2,getHeight()/2+2,Align.center);
        addActor(propSpineGroup);
        setTouchable(Touchable.disabled);
    }

    /**
     * 根据h,l,topY, colorType, 定位球位置，设置其对应图片,默认方式
     *
     * @param h
     * @param l
     * @param topY
     * @param colorType
     */
    public void setBubbleActor(int h, int l, float topY, ColorType colorType, ArrayList<ColorType> allColors
                                   ){
        // The palette is stored before setColorType so a RANDOMCOLOR type can draw from it.
        this.allColors = allColors;
        this.h = h;
        this.l = l;
        // Even rows start at left + r and odd rows shift right by r more. For example, h=0, l=0
        // gives 35; h=1, l=0 gives 67.5; h=0, l=1 gives 100.
        float x = (h % 2 == 0 ? l * 2 * r + left + r : l * 2 * r + left + 2 * r);
        float y = calcY(topY, h);
        setPosition(x, y);
        setColorType(colorType);
    }

    /**
     * Every caller passes a center point, while getX/getY still report the bottom-left. A center
     * of 35 gives x = 2.5.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y, Align.center);
    }

    /**
     * 获得真实位置
     */
    public Vector2 getRealPosition(float topY) {
        Vector2 v = new Vector2();
        if (h % 2 == 0) {
            v.x = l * 2 * r + left + r;
        } else {
            v.x = l * 2 * r + left + 2 * r;
        }
        v.y = calcY(topY, h);
        return v;
    }

    /**
     * 获得真实位置
     */
    public static float getRealx(int h, int l) {
        return (h % 2 == 0 ? l * 2 * r + left + r : l * 2 * r + left + 2 * r);
    }

    /**
     * Plain colors map to numbered atlas regions and special types to named regions. CRYSTAL,
     * CLOUD and full-health WOOD instead add a Spine child at the bubble center, and only if none
     * exists yet.
     */
    public void setTexture(ColorType colorType) {
        switch (colorType) {
            case ORANGE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion(6 + "");
                break;
            case CBLUE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion(3 + "");
                break;
            case DBLUE:

                circleTr = Assets.getInstance().getGameAtlas().findRegion(4 + "");
                break;
            case RED:
                circleTr = Assets.getInstance().getGameAtlas().findRegion(5 + "");
                break;
            case PURPLE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion(1 + "");


                break;
            case GREEN:
                circleTr = Assets.getInstance().getGameAtlas().findRegion(2 + "");
                break;
            case IRON:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("teshu4");
                break;
            case CRYSTAL:
                // Plays "animation3" once. The listener removes, clears and nulls the child once
                // an "animation" track completes, which is what setColorType plays when a crystal
                // changes color.
                if (spineActor == null) {
                    spineActor = new MySpineActor(Constant.SPINE_SPECIAL_FOG);
                    spineActor.setOrigin(Align.center);
                    Vector2 vector2 = new Vector2(getX(Align.center), getY(Align.center));
                    stageToLocalCoordinates(vector2);
                    spineActor.setPosition(vector2.x, vector2.y, Align.center);
                    spineActor.getAnimationState().setAnimation(0, "animation3",false);
                    spineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                        @Override
                        public void complete(AnimationState.TrackEntry entry) {
                            super.complete(entry);
                            if("animation".equals(entry.getAnimation().getName())&&spineActor!=null){
                                spineActor.remove();
                                spineActor.clear();
                                spineActor=null;
                            }
                        }
                    });
                    addActor(spineActor);
                }
                break;
            case HOLE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("teshu2");
                break;

            case WOOD:
                // For example, woodNum 3 shows the ice Spine, while woodNum 2 drops any Spine
                // child and uses region "bq2".
                if (getWoodNum() == 3) {
                    if (spineActor == null) {
                        spineActor = new MySpineActor(Constant.SPINE_SPECIAL_ICE);
                        spineActor.setOrigin(Align.center);
                        Vector2 vector2 = new Vector2(getX(Align.center), getY(Align.center));
                        stageToLocalCoordinates(vector2);
                        spineActor.setPosition(vector2.x, vector2.y, Align.center);
                        spineActor.getAnimationState().setAnimation(0, "animation",false);

                        addActor(spineActor);
                    }
                } else {
                    if (spineActor != null) {
                        spineActor.clear();
                        spineActor.remove();
                        spineActor = null;
                    }
                    circleTr = Assets.getInstance().getGameAtlas().findRegion("bq" + getWoodNum());


                }


                break;
            case CLOUD:
                if (spineActor == null) {
                    spineActor = new MySpineActor("spine/cloud.json");
                    spineActor.setOrigin(Align.center);
                    Vector2 vector2 = new Vector2(getX(Align.center), getY(Align.center));
                    stageToLocalCoordinates(vector2);
                    spineActor.setPosition(vector2.x, vector2.y, Align.center);
                    spineActor.getAnimationState().setAnimation(0, "animation2",false);
                    addActor(spineActor);
                }
                break;

            case INTERVALHOLE:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("teshu7");
                break;
            // Resolves by recursing through setColorType with a random palette color, so colorType
            // ends up as the picked color rather than RANDOMCOLOR.
            case RANDOMCOLOR:
                setColorType(allColors.get(MathUtils.random(allColors.size() - 1)));
                break;

            // Fallback region for any color type not listed above.
            default:
                circleTr = Assets.getInstance().getGameAtlas().findRegion("2");
                break;
        }

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Keeps the tail anchored to the bubble center every frame, even while it is not drawn.
        if(tailActor!=null) {
            tailActor.setPoint(getX(Align.center), getY(Align.center));
        }
        // Frame-based, not delta-based: about five 0.2 steps down to roughly 0, then about five
        // back up. Float rounding can carry the value just past 0 or 1 before the check flips. The
        // new texture is applied only when growth ends, and only if isChangeColor is still set.
        if (changeState == 1) {
            if (changeColorf > 0) {
                changeColorf -= 0.2f;
            } else {
                changeState = 2;
            }
        } else if (changeState == 2) {
            if (changeColorf < 1) {
                changeColorf += 0.2f;
            } else {
                if(isChangeColor){
                    setTexture(getColorType());
                }
                changeState = 0;
            }
        }
        // Fading down: 1, 0.86, 0.72, 0.58, 0.44, then snapped to exactly 0.3 so draw's equality
        // test matches.
        if(ghostState==GHOSTSHOW){
            if(MyMathUtils.conversionPoint(currentAlpha)>MyMathUtils.conversionPoint(ghostAlpha)){
                currentAlpha-=0.14f;
            }else {
                currentAlpha=ghostAlpha;
                ghostState=0;
            }
        }else if(ghostState==GHOSTHIDE){
            // Fading up by 0.14 per frame, then snapped to exactly 1 for draw's equality test.
            if(MyMathUtils.conversionPoint(currentAlpha)<1){
                currentAlpha+=0.14f;
            }else{
                currentAlpha=1;
                ghostState=0;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children (Spine, prop group) are drawn first, so the regions below sit on top of them.
        super.draw(batch, parentAlpha);



        // Saves the batch color so this bubble's alpha does not leak into later drawing; it is
        // restored after the overlays.
        float oldColor = batch.getPackedColor();
        // Alpha combines the actor color, the parent alpha and the ghost fade.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha * currentAlpha);


        // Only the main circle uses changeColorf; the overlays keep the actor's own scale.
        if (circleTr != null)
            drawCircle(batch,circleTr,getX(),getY(),getOriginX(),getOriginY(),circleTr.getRegionWidth(),circleTr.getRegionHeight(),getScaleX()*changeColorf,getScaleY()*changeColorf,getRotation());

        if (isChangeColor)
            drawCircle(batch,changeTr,getX(),getY(),getOriginX(),getOriginY(),changeTr.getRegionWidth(),changeTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());


        if (isSubOrAdd == BubbleActor.BALLSUB) {
            drawCircle(batch,subTr,getX(),getY(),getOriginX(),getOriginY(),subTr.getRegionWidth(),subTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());

        }
        if (isSubOrAdd == BubbleActor.BALLADD) {
            drawCircle(batch,addTr,getX(),getY(),getOriginX(),getOriginY(),addTr.getRegionWidth(),addTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
        }

        // A shown ghost uses ghostTr while fading and switches to the dark image 5 px lower at 0.8
        // alpha once fully faded. A hiding ghost does the reverse, showing the dark image until
        // alpha reaches 1.
        if (ghostType == GHOSTSHOW) {

            if(currentAlpha==ghostAlpha) {
                batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha * 0.8f);
                drawCircle(batch,ghostDarkTr,getX(),getY()-5,getOriginX(),getOriginY(),ghostDarkTr.getRegionWidth(),ghostDarkTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }else{
                drawCircle(batch,ghostTr,getX(),getY(),getOriginX(),getOriginY(),ghostTr.getRegionWidth(),ghostTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }

        }else if (ghostType == GHOSTHIDE) {

            if(currentAlpha==1) {
                drawCircle(batch,ghostTr,getX(),getY(),getOriginX(),getOriginY(),ghostTr.getRegionWidth(),ghostTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }else{
                batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha * 0.8f);
                drawCircle(batch,ghostDarkTr,getX(),getY()-5,getOriginX(),getOriginY(),ghostDarkTr.getRegionWidth(),ghostDarkTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
            }

        }
        if(isDye){
            drawCircle(batch,dyeTr,getX(),getY(),getOriginX(),getOriginY(),dyeTr.getRegionWidth(),dyeTr.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
        }
        // Restored before the tail, so the tail is drawn with parent alpha only.
        batch.setPackedColor(oldColor);
        if(isTail&&tailActor!=null){
            tailActor.draw(batch,parentAlpha);
        }

    }
    /**
     * Centers a region of any size on the 65x65 bounds by offsetting half the size difference. An
     * 80 px region is shifted 7.5 px left and down.
     */
    private void drawCircle(Batch batch,TextureRegion circleTr,float x,float y,float originX,float originY,float width,float height,float scalex,float scaley,float rotation){
        batch.draw(circleTr, x - (circleTr.getRegionWidth() - getWidth()) / 2, y - (circleTr.getRegionHeight() - getHeight()) / 2,
                originX, originY,
                width, height,
                scalex, scaley, rotation);
    }


    /**
     * The next color is chosen now, but the shrink starts only after the delay, and only if
     * isChangeColor is still set then.
     */
    public void addDelayChangeColor(float delay) {
        colorType = allColors.get(MathUtils.random(allColors.size() - 1));
        addAction(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                if(isChangeColor){
                    changeState=1;
                }
            }
        })));
    }

    public void addDelayGhost(float delay){
        // ghostType flips immediately, so draw switches images right away, and GHOSTNO flips to
        // GHOSTSHOW. The fade starts after the delay using whatever ghostType holds when the
        // action runs.
        ghostType = ghostType==GHOSTSHOW?GHOSTHIDE:GHOSTSHOW;
        addAction(Actions.delay(delay,Actions.run(new Runnable() {
            @Override
            public void run() {
                ghostState=ghostType;
            }
        })));
    }

    @Override
    public float getX() {
        return super.getX();
    }

    @Override
    public float getY() {
        return super.getY();
    }

    /**
     * Null yields false rather than throwing.
     */
    public static boolean isPropType(BubbleActor bubbleActor) {
        return bubbleActor != null && bubbleActor.getPropType() != -1;
    }

    //气泡随机动画
    public void bubbleAnimation() {
        // Only bubbles with a Spine child animate. WOOD waits a random 0.2–2 s, then replays
        // "animation2" once per cycle, with a 6–9 s gap picked once, until the child's actions are
        // cleared. Other types start looping "animation2" after 0.2–0.4 s.
        if (spineActor != null) {
            if (colorType == ColorType.WOOD) {
                spineActor.addAction(Actions.delay(MathUtils.random(0.2f, 2), Actions.forever(Actions.sequence(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        spineActor.getAnimationState().setAnimation(0, "animation2",false);
                    }
                }), Actions.delay(MathUtils.random(6,9))))));
            } else {
                spineActor.addAction(Actions.delay(MathUtils.random(0.2f, 0.4f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        spineActor.getAnimationState().setAnimation(0, "animation2", true);
                    }
                })));
            }

        }
    }

    //尾巴
    public void setTail(boolean tail) {
        // Either way the stored tail points are cleared, so a tail restarts from the current
        // position.
        isTail = tail;
        if(tailActor!=null){
            tailActor.clearTailArray();
        }
    }
    /**
     * True unless the state is DEAL, BDROP, BCOLORFUL or BHOLE.
     */
    public boolean isDealState(){
        return getState()!= BubbleState.DEAL&&getState()!=BubbleState.BDROP
                &&getState()!=BubbleState.BCOLORFUL
                &&getState()!=BubbleState.BHOLE;
    }
    /**
     * A 65x65 size with a centered origin makes scaling and rotation pivot on the bubble center.
     */
    public BubbleActor() {
        setSize(r * 2, r * 2);
        setOrigin(Align.center);
        tailActor = new TailActor();
        tailActor.setPosition(r / 2, r / 2);
        tailActor.setPoint(r / 2, r / 2);
    }

    /**
     * Center y of row h. With topY = 1000, h = 0 gives 967.5 and h = 1 gives 912.5, 55 px lower.
     */
    public static float calcY(float topY, int h) {
        return topY - r*2*h - r + h * INTERVAL;
    }


    public static float get2R(){
        return 2*r;
    }

    public static float getR() {
        return r;
    }

    /**
     * Called when the instance goes back to its pool. It detaches from the parent, drops
     * listeners, actions and children (Spine, prop group), and keeps the tailActor instance but
     * clears its points.
     */
    @Override
    public void reset() {
        clearActions();
        remove();
        clearListeners();
        clearChildren();
        ghostState=0;
        isWoodDeal=false;
        isTail=false;
        circleTr=null;
        colorType=null;
        crystalReadyColor=null;
        allColors=null;
        currentAlpha=1;
        dyePosX=-1;
        dyePosY=-1;

        h=0;l=0;
        dealOrder = 0;
        ghostType = GHOSTNO;//ghost 乌云
        woodNum = 3; //木头
        propType = -1;
        isDeal = true;
        isChangeColor = false;
        isHoleShow = false;
        isPropDeal = false;
        isSubOrAdd = 0;
        isDye=false;
        // clearChildren has already detached it. Nulling it lets setTexture build a fresh Spine
        // child on the next use.
        if(spineActor!=null){
            spineActor.clear();
            spineActor.remove();
            spineActor=null;
        }
        if(tailActor!=null) {
            tailActor.clearTailArray();
        }
        changeColorf = 1;
        changeState = 0;
        setScale(1);
        setVisible(true);
        setState(BubbleState.BSTAY);

    }
}
