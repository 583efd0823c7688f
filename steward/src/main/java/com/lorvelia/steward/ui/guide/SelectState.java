package com.lorvelia.steward.ui.guide;

/**
 * 引导页选项的选中状态，存在选中标记视图的 tag 中
 */
public class SelectState {

    private int position;
    private boolean selected;

    public SelectState() {
    }

    public SelectState(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
