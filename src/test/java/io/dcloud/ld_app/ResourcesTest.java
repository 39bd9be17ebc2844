/*
 * Checks under Robolectric that the resources named in R were packaged with matching names, types
 * and values. One test walks R.string, R.style and R.drawable by reflection and resolves each id
 * back to its entry and type name. The others read the manifest label and icon, require eight
 * privacy prompt texts to be non-blank, and apply two styles to fresh themes to read
 * windowIsTranslucent.
 */
package io.dcloud.ld_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that R names, as aapt packaged them, through the ids in R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void eachIdInRNamesTheResourceOfItsName() throws Exception {
        for (Class<?> type : new Class<?>[] {R.string.class, R.style.class, R.drawable.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().startsWith("agc_")) {
                    continue;
                }
                // Passing null reads the static field, so R.string.app_name yields an id whose
                // entry name must be "app_name" and whose type name must be "string".
                int id = field.getInt(null);
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                // The nested class's simple name is the resource type, so every R.style id must
                // report "style".
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
            }
        }
    }

    @Test
    public void manifestGivesTheAppItsLabelAndIcons() {
        ApplicationInfo app = context.getApplicationInfo();
        // The label comes back as a CharSequence, so it is turned into a String before comparing.
        assertEquals(context.getString(R.string.app_name), context.getPackageManager().getApplicationLabel(app).toString());
        assertEquals(R.drawable.icon, app.icon);
        assertNotNull(context.getDrawable(R.drawable.icon));
        assertNotNull(context.getDrawable(R.drawable.push));
    }

    @Test
    public void bothPrivacyPromptsHaveTheirTexts() {
        int[] texts = {
            R.string.dcloud_privacy_prompt_title, R.string.dcloud_privacy_prompt_message,
            R.string.dcloud_privacy_prompt_accept_button_text, R.string.dcloud_privacy_prompt_refuse_button_text,
            R.string.dcloud_second_privacy_prompt_title, R.string.dcloud_second_privacy_prompt_message,
            R.string.dcloud_second_privacy_prompt_accept_button_text, R.string.dcloud_second_privacy_prompt_refuse_button_text,
        };
        for (int id : texts) {
            // The entry name labels a failure, and trim makes whitespace-only text count as empty.
            assertFalse(resources.getResourceEntryName(id), context.getString(id).trim().isEmpty());
        }
    }

    @Test
    public void onlyTheTranslucentThemeIsTranslucent() {
        assertTrue(isTranslucent(R.style.DCloudTranslucentTheme));
        assertFalse(isTranslucent(R.style.DCloudActivityTheme));
    }

    private boolean isTranslucent(int style) {
        // A new theme per call keeps the first style's attributes out of the second check.
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(style, true);
        TypedArray values = theme.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            // With the default false, a style that never sets the attribute counts as not
            // translucent.
            return values.getBoolean(0, false);
        } finally {
            values.recycle();
        }
    }
}
