package app.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The fields x and y are separate from the actor position that getX() and getY() return.
 */
public class IndexedImage extends Image {
    public int x;
    public int y;
    public int value;
    public int index;
    public boolean selected;

    public IndexedImage(f1.l_2 texture, int x, int y, int val, int index) {
        super(texture);
        this.x = x;
        this.y = y;
        this.value = val;
        this.index = index;
        selected = false;
    }

    @Override
    public String toString() {
        // For example, x=2, y=3, value=1 gives "[2,3]val 1".
        return "[" + x + "," + y + "]val " + value;
    }
}
