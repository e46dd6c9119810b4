/*
 * Checks under Robolectric that every field of the generated R classes names a usable resource:
 * strings and arrays are non-empty, each "names" array matches its "values" array in length,
 * layouts inflate and together hold every view id, drawables load and raw files open. Each loop
 * walks one R class by reflection and passes each field through named, so an id whose entry name
 * differs fails before the content check.
 */
package org.pelmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class ResourcesTest {
    /**
     * Shared by all three tests; it comes from the Robolectric application built for SDK 33.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /** The id that R keeps in the field, once the resource package is seen to give it that name. */
    private int named(Field field) throws IllegalAccessException {
        // R fields are static, so the instance argument is null.
        int id = field.getInt(null);
        assertEquals(field.getName(), res.getResourceEntryName(id));
        return id;
    }

    @Test
    public void stringsAndArraysHaveText() throws Exception {
        for (Field field : R.string.class.getFields()) {
            assertFalse(field.getName(), res.getString(named(field)).isEmpty());
        }
        for (Field field : R.array.class.getFields()) {
            String[] items = res.getStringArray(named(field));
            assertTrue(field.getName(), items.length > 0);
            String name = field.getName();
            // Pairs arrays by name: for example "modenames" must have a "modevalues" array of
            // equal length; a missing partner makes getField throw and the test fail.
            if (name.endsWith("names")) {
                int values = R.array.class.getField(name.replace("names", "values")).getInt(null);
                assertEquals(name, res.getStringArray(values).length, items.length);
            }
        }
    }

    @Test
    public void layoutsInflateWithEveryViewId() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Roots are kept so each id need appear in only one layout.
        List<View> roots = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // With a null parent the layout is inflated without being attached.
            roots.add(inflater.inflate(named(field), null));
        }
        for (Field field : R.id.class.getFields()) {
            int id = named(field);
            assertTrue(field.getName(), roots.stream().anyMatch(root -> root.findViewById(id) != null));
        }
        // Besides existing, these ids must resolve to the widget types the code expects.
        View main = inflater.inflate(R.layout.main, null);
        assertTrue(main.findViewById(R.id.startAdhocBtn) instanceof ImageButton);
        assertTrue(main.findViewById(R.id.progressBar) instanceof ProgressBar);
        View send = inflater.inflate(R.layout.sendmessageview, null);
        assertTrue(send.findViewById(R.id.spnDestination) instanceof Spinner);
    }

    @Test
    public void drawablesLoadAndRawFilesOpen() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(named(field)));
        }
        for (Field field : R.raw.class.getFields()) {
            // Opening is the check; the stream is closed at once.
            res.openRawResource(named(field)).close();
        }
    }
}
