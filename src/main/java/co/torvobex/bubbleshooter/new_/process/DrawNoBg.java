/*
 * Draws no background; on completion it forwards the index and isLess4 fixed at construction to
 * WinDlg.processComplete.
 */
package co.torvobex.bubbleshooter.new_.process;

import co.torvobex.bubbleshooter.new_.dialog.WinDlg;

import com.badlogic.gdx.graphics.g2d.Batch;

public class DrawNoBg implements DrawBg {
    WinDlg winDlg;
    int index;
    boolean isLess4;
    public DrawNoBg(WinDlg winDlg,int index,boolean isLess4){
        this.winDlg = winDlg;
        this.index = index;
        this.isLess4 = isLess4;
    }

    @Override
    public void processComplete(){
        winDlg.processComplete(index,isLess4);
    }

    @Override
    public void drawBg(Batch batch, float x, float y) {

    }

}
