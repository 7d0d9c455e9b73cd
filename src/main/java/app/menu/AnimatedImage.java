/*
 * Gives the menu package an Image subclass whose constructor takes a texture and three integers,
 * and which draws only the texture.
 */
package app.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An image of the whole texture. WidgetFactory.addAnimatedImage builds the board's lines with it;
 * the three numbers are taken as given and nothing reads them back.
 */
public class AnimatedImage extends Image {

    public AnimatedImage(Texture texture, int total, int horizontal, int vertical) {
        super(texture);
    }
}
