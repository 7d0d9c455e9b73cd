package app.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The fields row and column are separate from the actor position that getX() and getY() return.
 */
public class IndexedImage extends Image {
    public int row;
    public int column;
    public int value;
    public int index;
    public boolean captured;

    public IndexedImage(Texture texture, int row, int column, int val, int index) {
        super(texture);
        this.row = row;
        this.column = column;
        this.value = val;
        this.index = index;
        captured = false;
    }

    @Override
    public String toString() {
        // For example, row=2, column=3, value=1 gives "[2,3]val 1".
        return "[" + row + "," + column + "]val " + value;
    }
}
