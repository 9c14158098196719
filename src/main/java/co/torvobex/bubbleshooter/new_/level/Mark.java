/*
 * Tracks one level's scoring state: the running score, crown flags, pop and drop combo counters
 * with their score multipliers, and counters such as freeRadioNum and freeBoomNum. Callers reset
 * it with init, raise popCombo and freeRadioNum together through addPopCombo, read multipliers
 * from the combo tables, and get base points per bubble from switchMark. The drop bonus is stored
 * as a score plus a screen position through setDrop and cleared through clearDrop, separately from
 * init.
 */
package co.torvobex.bubbleshooter.new_.level;

import co.torvobex.bubbleshooter.new_.LevelInfo;

/**
 * 分数类，创建分数实例后统计当前分数变化情况。
 */

public class Mark {
    private boolean bounce;

    public final int FREERADIONUM = 7;
    public final int FREEBOOMNUM = 20;

    public int freeRadioNum = 0;
    public int freeBoomNum = 0;


    public final int WINMark = 500;//过关基础分数
    private final int ENMark = 10;
    private final int DNMark = 20;
    private final int ESMark = 50;
    private final int DSMark = 50;

    public float popX = 0, popY = 0;//爆泡泡加分
    public float dropX = 0, dropY = 0;//掉落的泡泡加分
    public boolean isShowPop = false;
    public boolean isShowRadioFull = false;
    boolean isFail = false;

    public int score = 0;
    public int popScore = 0;//爆泡泡加分
    public int dropScore = 0;//掉落加分
    public int crownNum = 0;
    public boolean oneCrown = false;
    public boolean twoCrown = false;
    public boolean threeCrown = false;
    public int addOrSubNum = 0;
    private int popCombo = 0;//爆泡泡Combo
    public int dropCombo = 0;//下落的泡泡Combo
    //combo 超出数组长度时取最后一个倍数
    public int[] popComboMultiple = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Indexed by dropCombo: 0 gives 2, 1 gives 4, and 2 or more gives 6.
     */
    public int[] dropComboMultiple = {2, 4, 6};

    public int propType = -1;
    public boolean dropFlag = false;

    public Mark() {
    }

    /**
     * Resets the per-level counters and flags; popScore, dropScore and the pop and drop positions
     * are not touched here, and clearDrop is what resets the drop values.
     */
    public void init() {
        score = 0;
        crownNum = 0;
        popCombo = 0;
        dropCombo = 0;
        freeRadioNum = 0;
        addOrSubNum = 0;
        freeBoomNum = 0;
        isShowRadioFull = false;
        oneCrown = false;
        twoCrown = false;
        threeCrown = false;
        propType = -1;
        isFail = false;
        dropFlag = false;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public void clearDrop() {
        dropScore = 0;
        dropX = 0;
        dropY = 0;
    }

    /**
     * Overwrites any earlier drop values instead of adding to them.
     */
    public void setDrop(int score, float x, float y) {
        dropScore = score;
        dropX = x;
        dropY = y;
    }

    public int getFreeRadioNum() {
        return freeRadioNum;
    }

    //combo 与 freeRadioNum 同时 +1
    public void addPopCombo() {
        popCombo++;
        freeRadioNum++;
    }

    public void clearPopCombo() {
        popCombo = 0;
    }

    public void clearFreeRadioNum() {
        freeRadioNum = 0;
    }

    public void clearFreeBoomNum() {
        freeBoomNum = 0;
    }

    public int getPopCombo() {
        return popCombo;
    }

    public int getPopMarkMultiple() {
        // Clamps to the last entry: with 11 entries, popCombo 4 gives 4 and popCombo 15 gives 10.
        return popCombo >= popComboMultiple.length ? popComboMultiple[popComboMultiple.length - 1]
                : popComboMultiple[popCombo];
    }

    public int getDropMarkMultiple() {
        return dropCombo >= dropComboMultiple.length ? dropComboMultiple[dropComboMultiple.length - 1]
                : dropComboMultiple[dropCombo];
    }


    public boolean isBounce() {
        return bounce;
    }

    public void setBounce(boolean bounce) {
        this.bounce = bounce;
    }

    //普通颜色（编号小于6）与其他球的分值不同
    public int switchMark(LevelInfo.ColorType color, boolean bomb) {
        // A null color counts as not ordinary, so it scores like any other non-ordinary color.
        boolean isOrdinary = (color != null && color.getNumber() < 6);
        // A bomb on an ordinary color gives ENMark (10) and a bomb on any other color gives ESMark
        // (50); without a bomb, an ordinary color gives DNMark (20) and any other gives DSMark
        // (50).
        if (bomb && isOrdinary) {
            return ENMark;
        } else if (bomb) {
            return ESMark;
        } else {
            return isOrdinary ? DNMark : DSMark;
        }
    }

}
