/*
 * Static helpers that create a scene2d actor, configure it and add it to a given group in one
 * call. Image helpers take an already-loaded texture from the AssetManager through loadTexture(),
 * which also switches the texture to linear filtering. Each then sets position and size, puts the
 * origin at the centre of that size, and applies scale, visibility and touchability, plus a name,
 * tint or user object where the helper takes one. Label helpers build a fresh LabelStyle from the
 * font and colour on every call. loadFont() reads a font straight from internal files, so the
 * caller owns it and must dispose it.
 */
package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.assets.AssetManager;

import app.menu.AnimatedImage;
import app.menu.IndexedImage;

public class WidgetFactory {
    /**
     * AssetManager.get() throws if the texture is not loaded yet, so callers must load it first.
     * The filter is set on the shared texture, so it affects every image drawn with it.
     */
    public static Texture loadTexture(String textString, AssetManager assets) {
        Texture t = assets.get(textString, Texture.class);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }

    /**
     * Every call creates a separate font instance, so scales never interfere. For example, a size
     * of 1.8 draws glyphs at 1.8× their file size. Linear filtering on the font's page texture
     * keeps scaled glyphs smooth.
     */
    public static BitmapFont loadFont(String textString, float size) {
        BitmapFont f = new BitmapFont(Gdx.files.internal(textString));
        f.getData().setScale(size, size);
        Texture bt = f.getRegion().getTexture();
        bt.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return f;
    }

    /**
     * Takes separate horizontal and vertical scales. Scaling happens about the centre, because the
     * origin is set from the new size.
     */
    public static Image addImage(Group grp, String textString, float x, float y, float w,
                                 float h, float scaleX, float scaleY, boolean visible, Touchable touch, AssetManager assets) {
        Texture t = loadTexture(textString, assets);
        Image img = new Image(t);
        img.setPosition(x, y);
        img.setSize(w, h);
        // This must follow setSize(). Set earlier, it would use the texture's own size. For
        // example, a 100 × 50 image gets origin (50, 25).
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setScale(scaleX, scaleY);
        img.setVisible(visible);
        img.setTouchable(touch);
        grp.addActor(img);
        return img;
    }

    /**
     * The name lets the actor be found later through Group.findActor().
     */
    public static Image addNamedImage(Group grp, String textString, float x, float y, float w,
                                      float h, float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
        Texture t = loadTexture(textString, assets);
        Image img = new Image(t);
        img.setPosition(x, y);
        img.setSize(w, h);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setScale(scale, scale);
        img.setVisible(visible);
        img.setTouchable(touch);
        img.setName(name);
        grp.addActor(img);
        return img;
    }

    /**
     * Same steps as addImage(), but with one uniform scale.
     */
    public static Image addScaledImage(Group grp, String textString, float x, float y, float w,
                                       float h, float scale, boolean visible, Touchable touch, AssetManager assets) {
        Texture t = loadTexture(textString, assets);
        Image img = new Image(t);
        img.setPosition(x, y);
        img.setSize(w, h);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setScale(scale, scale);
        img.setVisible(visible);
        img.setTouchable(touch);
        grp.addActor(img);
        return img;
    }

    /**
     * The order value is stored as a boxed Integer in the user object, next to the name.
     */
    public static Image addUserImage(Group grp, String textString, float x, float y, float w,
                                     float h, float scale, boolean visible, Touchable touch, AssetManager assets, String name, int order) {
        Texture t = loadTexture(textString, assets);
        Image img = new Image(t);
        img.setPosition(x, y);
        img.setSize(w, h);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setScale(scale, scale);
        img.setVisible(visible);
        img.setTouchable(touch);
        img.setUserObject(order);
        img.setName(name);
        grp.addActor(img);
        return img;
    }

    /**
     * The colour tints the texture. This helper and addTintedImage() differ only in parameter
     * order.
     */
    public static Image addTintedNamedImage(Group grp, String textString, Color color, float x, float y, float w,
                                            float h, float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
        Texture t = loadTexture(textString, assets);
        Image img = new Image(t);
        img.setPosition(x, y);
        img.setSize(w, h);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setScale(scale, scale);
        img.setVisible(visible);
        img.setTouchable(touch);
        img.setColor(color);
        img.setName(name);
        grp.addActor(img);
        return img;
    }

    public static Image addTintedImage(Group grp, String textString, Color color, float x, float y, float w,
                                       float h, float scale, boolean visible, Touchable touch, AssetManager assets, String name) {
        Texture t = loadTexture(textString, assets);
        Image img = new Image(t);
        img.setPosition(x, y);
        img.setSize(w, h);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setScale(scale, scale);
        img.setVisible(visible);
        img.setTouchable(touch);
        img.setColor(color);
        img.setName(name);
        grp.addActor(img);
        return img;
    }

    /**
     * The label's box is w × h. When wrap is true, text wraps at width w, and align takes libGDX
     * Align values.
     */
    public static Label addLabel(Group grp, String textString, BitmapFont font, Color color, float x, float y, float w,
                                 float h, boolean visible, Touchable touch, boolean wrap, int align) {
        Label.LabelStyle style = new Label.LabelStyle(font, color);
        Label lbl = new Label(textString, style);
        lbl.setPosition(x, y);
        lbl.setSize(w, h);
        lbl.setOrigin(lbl.getWidth() / 2, lbl.getHeight() / 2);
        lbl.setVisible(visible);
        lbl.setTouchable(touch);
        lbl.setWrap(wrap);
        lbl.setAlignment(align);
        grp.addActor(lbl);
        return lbl;
    }


    /**
     * Builds a square size × size box and leaves wrapping at the label default.
     */
    public static Label addAlignedLabel(Group grp, String textString, BitmapFont font, Color color, float x, float y, float size,
                                        int align, boolean visible, Touchable touch) {
        Label.LabelStyle style = new Label.LabelStyle(font, color);
        Label lbl = new Label(textString, style);
        lbl.setPosition(x, y);
        lbl.setSize(size, size);
        lbl.setOrigin(lbl.getWidth() / 2, lbl.getHeight() / 2);
        lbl.setVisible(visible);
        lbl.setTouchable(touch);
        lbl.setAlignment(align);
        grp.addActor(lbl);
        return lbl;
    }

    /**
     * Like addLabel(), but the box is square, size × size.
     */
    public static Label addWrappedLabel(Group grp, String textString, BitmapFont font, Color color, float x, float y,
                                        float size, boolean visible, Touchable touch, boolean wrap, int align) {
        Label.LabelStyle style = new Label.LabelStyle(font, color);
        Label lbl = new Label(textString, style);
        lbl.setPosition(x, y);
        lbl.setSize(size, size);
        lbl.setOrigin(lbl.getWidth() / 2, lbl.getHeight() / 2);
        lbl.setVisible(visible);
        lbl.setTouchable(touch);
        lbl.setWrap(wrap);
        lbl.setAlignment(align);
        grp.addActor(lbl);
        return lbl;
    }

    /**
     * Returns the container rather than the label. Transform is on so that scale and rotation
     * apply to the container and the label inside it.
     */
    public static Container<Label> addLabelContainer(Group grp, String textString, BitmapFont font, Color color, float x, float y, float size,
                                                     boolean visible, Touchable touch, boolean wrap, int align, String name) {
        Label.LabelStyle style = new Label.LabelStyle(font, color);
        Label lbl = new Label(textString, style);
        Container<Label> ct = new Container<Label>(lbl);
        ct.setTransform(true);
        ct.setPosition(x, y);
        ct.setSize(size, size);
        ct.setOrigin(ct.getWidth() / 2, ct.getHeight() / 2);
        ct.setVisible(visible);
        ct.setTouchable(touch);
        lbl.setWrap(wrap);
        lbl.setAlignment(align);
        // The name goes on the inner label, not on the container that is returned.
        lbl.setName(name);
        grp.addActor(ct);
        return ct;
    }

    public static AnimatedImage addAnimatedImage(Group grp, String textString, int total, int horizontal, int vertical, float x, float y, float w,
                                                 float h, float scale, boolean visible, Touchable touch, AssetManager assets) {
        Texture t = loadTexture(textString, assets);
        // total, horizontal and vertical are passed to AnimatedImage unchanged.
        AnimatedImage img = new AnimatedImage(t, total, horizontal, vertical);
        img.setPosition(x, y);
        img.setSize(w, h);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        img.setScale(scale, scale);
        img.setVisible(visible);
        img.setTouchable(touch);
        grp.addActor(img);
        return img;
    }

    /**
     * row, column, val and index are handed to IndexedImage. The on-screen position comes from px and py.
     */
    public static IndexedImage addIndexedImage(Group grp, String textString, int row, int column, int val, int index,
                                               float px, float py, float w, float h, float scale, boolean visible,
                                               Touchable touch, AssetManager assets, Color color) {
        Texture t = loadTexture(textString, assets);
        IndexedImage img = new IndexedImage(t, row, column, val, index);
        img.setPosition(px, py);
        img.setSize(w, h);
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        // Uses the single-argument setScale(), which scales both axes equally about the centred
        // origin.
        img.setScale(scale);
        img.setVisible(visible);
        img.setTouchable(touch);
        // The colour tints the texture, as in the other tinted helpers.
        img.setColor(color);
        grp.addActor(img);
        return img;
    }


}
