/*
 * Checks AppCompatResources.getColorStateList on both sides of API 23 by rewriting
 * Build.VERSION.SDK_INT through reflection, and checks getDrawable against the resource id it
 * loads from. The real level is captured when each test instance is built and written back after
 * every test, so a lowered level cannot leak into the next test.
 */
package app.compat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;

import com.cydavio.multiaccess.mensfashion2017.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppCompatResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static void runAsSdk(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * At the runner's own SDK level, the list's default colour must equal what Context.getColor
     * gives for the same id.
     */
    @Test
    public void fromApi23TheContextAnswers() {
        assertEquals(context.getColor(R.color.colorAccent),
                AppCompatResources.getColorStateList(context, R.color.colorAccent).getDefaultColor());
    }

    @Test
    public void belowApi23SelectorsAreInflatedAndCachedPerConfiguration() {
        runAsSdk(22);
        int selector = R.color.abc_primary_text_material_light;

        // Two lookups under one configuration must return the very same object, which shows a
        // cache; after switching to landscape a fresh list must be inflated instead of the cached
        // one.
        ColorStateList first = AppCompatResources.getColorStateList(context, selector);
        assertTrue(first.isStateful());
        assertSame(first, AppCompatResources.getColorStateList(context, selector));

        RuntimeEnvironment.setQualifiers("+land");
        assertNotSame(first, AppCompatResources.getColorStateList(context, selector));
    }

    @Test
    public void belowApi23PlainColoursReachTheFallback() {
        runAsSdk(22);
        // A plain colour resource, not a selector, must give a list that is not stateful and has
        // that colour as its default.
        ColorStateList colour = AppCompatResources.getColorStateList(context, R.color.colorAccent);

        assertFalse(colour.isStateful());
        assertEquals(0xFFFF7043, colour.getDefaultColor());
    }

    @Test
    public void getDrawableReturnsTheDrawableOfTheId() {
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which ties the result to R.drawable.fav.
        assertEquals(R.drawable.fav,
                shadowOf(AppCompatResources.getDrawable(context, R.drawable.fav)).getCreatedFromResId());
    }
}
