/*
 * Checks that each id in the library's R classes maps back, in the running resources, to the same
 * type and name, so R.layout.kkk_login must give layout/kkk_login. Ids with no resource shipped
 * throw NotFoundException and are skipped, but more than 50 must match.
 */
package cn.draritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.draritro.library_3kwan.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void everyResourceThatShipsHasItsIdFromR() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int shipped = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                try {
                    assertEquals(type.getSimpleName() + "/" + field.getName(), resources.getResourceTypeName(field.getInt(null))
                            + "/" + resources.getResourceEntryName(field.getInt(null)));
                    shipped++;
                } catch (Resources.NotFoundException notShipped) {
                    // R lists more resources than the jobs use.
                }
            }
        }
        // At least 51 must match, so a run with almost no resources fails instead of passing
        // empty.
        assertTrue(shipped > 50);
    }
}
