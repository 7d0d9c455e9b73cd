/*
 * Wraps a single untouchable Image that is added to the caller's Group on construction;
 * updateProgress then resizes it and moves it vertically, while the remembered full width stays
 * fixed.
 */
package app.widgets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A bar that shows its texture from the left over the filled part of its full width. getWidth()
 * keeps returning the full width, whatever is filled.
 */
public class ProgressBar {
    private final Image bar;
    private final float width;

    public ProgressBar(Group grp, Texture texture, float x, float y, float w, float h) {
        bar = new Image(texture);
        bar.setPosition(x, y);
        bar.setSize(w, h);
        bar.setTouchable(Touchable.disabled);
        width = w;
        grp.addActor(bar);
    }

    /**
     * filledWidth is an absolute width, not a fraction: half of a 200-wide bar is
     * updateProgress(100, y), and no clamp is applied.
     */
    public void updateProgress(float filledWidth, float y) {
        bar.setWidth(filledWidth);
        bar.setY(y);
    }

    public float getWidth() {
        return width;
    }

    public float getY() {
        return bar.getY();
    }
}
