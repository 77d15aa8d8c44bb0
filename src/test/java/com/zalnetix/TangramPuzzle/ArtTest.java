/*
 * A Robolectric test run with native graphics, so real bitmap pixels can be compared. It checks
 * that the previous-stage arrow draws differently when disabled, and that the board's tiles,
 * background and typeface are loaded.
 */
package com.zalnetix.TangramPuzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galvira.myframework.imp.AndroidPixmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest {
    /**
     * getCurrent picks the drawable for the button's present state, and the cast requires that
     * drawable to be a BitmapDrawable.
     */
    private static Bitmap shown(ImageView button) {
        return ((BitmapDrawable) button.getDrawable().getCurrent()).getBitmap();
    }

    @Test
    public void arrowsLookDifferentWhenDisabledAndTheBoardHasItsArtAndFont() {
        // Stage 1 has no earlier stage, so the previous arrow starts disabled, as ControlsTest
        // also checks.
        GameDriver driver = new GameDriver(0);
        ImageView previous = driver.binding().stagePrevious;
        Bitmap disabled = shown(previous);
        previous.setEnabled(true);
        // sameAs compares pixels, so the enabled look must differ from the disabled one in at
        // least one pixel.
        assertFalse(disabled.sameAs(shown(previous)));

        Bitmap tile0 = ((AndroidPixmap) Assets.bg0).bitmap, tile1 = ((AndroidPixmap) Assets.bg1).bitmap;
        // Only pixel (1,1) is compared: each of the two tiles and the background must differ
        // there.
        assertNotEquals(tile0.getPixel(1, 1), tile1.getPixel(1, 1));
        assertNotEquals(tile0.getPixel(1, 1), ((AndroidPixmap) Assets.background).bitmap.getPixel(1, 1));
        assertNotNull(Assets.typeface);
    }
}
