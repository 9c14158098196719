/*
 * Holds the tutorial state for one game: each check compares game.screenLogic.customNum with a
 * guide constant, and several also consume a one-shot flag so they return true only on their first
 * matching call. init restores every flag and counter to its starting value; without it a consumed
 * flag stays false and its check never fires again. Some flags are shared between checks, so
 * consuming one affects the others.
 */
package co.torvobex.bubbleshooter.new_;

import co.torvobex.bubbleshooter.new_.game.BubbleGame;

public class GuideInfo {

    /**
     * Values of screenLogic.customNum that select a guide; the B_ group is checked together by
     * isShowSpecialBallGuideDlg.
     */
    public final static int GUIDE_1 = 1;
    public final static int GUIDE_SWITCH = 2;
    public final static int GUIDE_BOUNCE = 3;
    public final static int GUIDE_BOOM = 4;
    public final static int GUIDE_RAYCOMBO = 6;
    public final static int GUIDE_COLORFUL = 13;
    public final static int GUIDE_CROSS = 24;
    public final static int GUIDE_SAME = 20;
    public final static int B_GUIDE_IRON = 11;
    public final static int B_GUIDE_CRYSTAL = 31;
    public final static int B_GUIDE_HOLE = 51;
    public final static int B_GUIDE_RANDOM = 71;
    public final static int B_GUIDE_SUB = 251;
    public final static int B_GUIDE_ADD = 281;
    public final static int B_GUIDE_CLOUD = 91;
    public final static int B_GUIDE_GHOST = 341;
    public final static int B_GUIDE_WOOD = 501;
    public final static int B_GUIDE_DYE = 601;
    public boolean is2BoomComplete = false;
    public boolean is2BoomFirst = true;
    public boolean is2BoomOnce = true;
    public boolean is2ShowBoom2Once = true;
    public boolean is6ShowGuide1Once = true;
    public boolean is6ShowRadio2Once = true;
    public boolean isShowPropOnce = true;
    /**
     * Counters kept here and reset by init; no method in this class reads or changes them.
     */
    public int colorfulForgetUse = 0;
    public int crossForgetUse = 0;
    public int sameForgetUse = 0;
    BubbleGame game;

    public GuideInfo(BubbleGame game) {
        this.game = game;
    }

    public void init() {
        is2BoomComplete = false;
        is2BoomFirst = true;
        is2BoomOnce = true;
        is2ShowBoom2Once = true;
        is6ShowGuide1Once = true;
        is6ShowRadio2Once = true;
        isShowPropOnce = true;
        colorfulForgetUse = 0;
        crossForgetUse = 0;
        sameForgetUse = 0;
        guide1Click = true;
        is2BoomFinishFirst = true;
        is6RayFinishFirst = true;
    }

    /**
     * Plain comparisons like this one keep no state and can be called any number of times.
     */
    public boolean isShow1Guide() {
        return game.screenLogic.customNum == GUIDE_1;
    }

    /**
     * Compares customNum with GUIDE_SWITCH. The number in the method name is not the customNum
     * value.
     */
    public boolean isShow3Guide() {
        return game.screenLogic.customNum == GUIDE_SWITCH;
    }

    public boolean isShow4Guide() {
        return game.screenLogic.customNum == GUIDE_BOUNCE;
    }

    public boolean isShow2BoomGuide() {
        // Fires only after is2BoomOnce has been set to false while is2BoomFirst is still true, and
        // then once; clearing is2BoomFirst also makes isCanClick2BoomGuide false from then on.
        if (game.screenLogic.customNum == GUIDE_BOOM && is2BoomFirst && !is2BoomOnce) {
            is2BoomFirst = false;
            return true;
        }
        return false;
    }

    public boolean isCanClick2BoomGuide() {
        return game.screenLogic.customNum == GUIDE_BOOM && is2BoomFirst && is2BoomOnce;
    }

    /**
     * Declared here but reset in init together with the fields above.
     */
    public boolean is2BoomFinishFirst = true;
    public boolean is6RayFinishFirst = true;

    public boolean isShowBoomFinish() {
        // Independent of is2BoomFirst, so the finish check fires once even if the boom guide never
        // showed.
        if (game.screenLogic.customNum == GUIDE_BOOM && is2BoomFinishFirst) {
            is2BoomFinishFirst = false;
            return true;
        }
        return false;
    }

    public boolean isShowRadioFinish() {
        if (game.screenLogic.customNum == GUIDE_RAYCOMBO && is6RayFinishFirst) {
            is6RayFinishFirst = false;
            return true;
        }
        return false;
    }

    /**
     * Reads the is2BoomComplete field of the same name; this class never sets it to true itself.
     */
    public boolean is2BoomComplete() {
        return game.screenLogic.customNum == GUIDE_BOOM && is2BoomComplete;
    }

    /**
     * Keeps no flag: returns true on every call while customNum equals GUIDE_SWITCH.
     */
    public boolean isGuide3Complete() {
        return game.screenLogic.customNum == GUIDE_SWITCH;
    }

    public boolean isGuide4Complete() {
        return game.screenLogic.customNum == GUIDE_BOUNCE;
    }

    public boolean isGuide6Complete() {
        return game.screenLogic.customNum == GUIDE_RAYCOMBO;
    }

    public boolean isShow6GuideFirst() {
        if (game.screenLogic.customNum == GUIDE_RAYCOMBO && is6ShowGuide1Once) {
            is6ShowGuide1Once = false;
            return true;
        }
        return false;
    }

    public boolean is1GuideComplete() {
        return game.screenLogic.customNum == GUIDE_1;
    }

    /**
     * Shared by is1GuideClick and is4GuideClick, so after init only the first of them to match
     * returns true.
     */
    private boolean guide1Click = true;

    public boolean is1GuideClick() {
        if (is1GuideComplete() && guide1Click) {
            guide1Click = false;
            return true;
        }
        return false;
    }

    public boolean is4GuideClick() {
        if (isGuide4Complete() && guide1Click) {
            guide1Click = false;
            return true;
        }
        return false;
    }

    public boolean is2GuideShowBoom2() {
        if (game.screenLogic.customNum == GUIDE_BOOM && is2ShowBoom2Once) {
            is2ShowBoom2Once = false;
            return true;
        }
        return false;
    }

    public boolean is6GuideShowRadio2() {
        if (game.screenLogic.customNum == GUIDE_RAYCOMBO && is6ShowRadio2Once) {
            is6ShowRadio2Once = false;
            return true;
        }
        return false;
    }

    public boolean isShow12Guide1() {
        return game.screenLogic.customNum == GUIDE_COLORFUL;
    }

    public boolean isShow19Guide() {
        return game.screenLogic.customNum == GUIDE_CROSS;
    }

    public boolean isShow23Guide() {
        return game.screenLogic.customNum == GUIDE_SAME;
    }

    public boolean is12GuideClick1() {
        // isShowPropOnce is shared by the three prop guides: after one of them consumes it, the
        // matching forget check returns true for that guide.
        if (game.screenLogic.customNum == GUIDE_COLORFUL && isShowPropOnce) {
            isShowPropOnce = false;
            return true;
        }
        return false;
    }

    public boolean is19GuideClick1() {
        if (game.screenLogic.customNum == GUIDE_CROSS && isShowPropOnce) {
            isShowPropOnce = false;
            return true;
        }
        return false;
    }

    public boolean is23GuideClick1() {
        if (game.screenLogic.customNum == GUIDE_SAME && isShowPropOnce) {
            isShowPropOnce = false;
            return true;
        }
        return false;
    }

    /**
     * True on every call once isShowPropOnce has been consumed and customNum equals GUIDE_CROSS.
     */
    public boolean is19GuideforgetClick1() {
        return game.screenLogic.customNum == GUIDE_CROSS && !isShowPropOnce;
    }

    public boolean is12GuideforgetClick1() {
        return game.screenLogic.customNum == GUIDE_COLORFUL && !isShowPropOnce;
    }

    public boolean isSameGuideforgetClick1() {
        return game.screenLogic.customNum == GUIDE_SAME && !isShowPropOnce;
    }

    public boolean isShowSpecialBallGuideDlg() {
        // True for any of the ten B_ values, such as 11 or 601; false for the other guide values
        // such as 13 or 24.
        return game.screenLogic.customNum == B_GUIDE_IRON || game.screenLogic.customNum == B_GUIDE_CRYSTAL
                || game.screenLogic.customNum == B_GUIDE_HOLE || game.screenLogic.customNum == B_GUIDE_RANDOM
                || game.screenLogic.customNum == B_GUIDE_SUB || game.screenLogic.customNum == B_GUIDE_ADD
                || game.screenLogic.customNum == B_GUIDE_CLOUD || game.screenLogic.customNum == B_GUIDE_GHOST
                || game.screenLogic.customNum == B_GUIDE_WOOD || game.screenLogic.customNum == B_GUIDE_DYE;
    }

}
