package anim;

import com.badlogic.gdx.math.Interpolation;

/**
 * The curves the setup and exit dialogs slide with.
 */
public class Easing {
    // The swing that BoardScreen's own dialogs slide with.
    public static final Interpolation slide = Interpolation.swing;
    // An entrance curve: it overshoots and settles at the end of the slide.
    public static final Interpolation enter = Interpolation.swingOut;
}
