/*
 * Checks the app's data binding mapper: inflated layouts must map to their binding classes, a view
 * tagged for another layout or untagged must be refused with an exact message, unknown layouts
 * give null, and tags and BR ids must map back to layout ids and names.
 */
package com.fenvarix.balensispa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import com.fenvarix.balensispa.databinding.ChangepwdBindingImpl;
import com.fenvarix.balensispa.databinding.GiftcardmainnewBindingImpl;
import com.fenvarix.balensispa.databinding.HomeBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private static View inflate(int layout) {
        // With no parent the root view itself is returned, carrying its layout's tag.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    private void assertRejected(View view, int layout, String expected) {
        // fail throws an AssertionError, which the RuntimeException catch does not take, so a
        // binding that succeeds still fails the test.
        try {
            mapper.getDataBinder(null, view, layout);
            fail("bound " + view.getTag());
        } catch (RuntimeException e) {
            assertEquals(expected, e.getMessage());
        }
    }

    @Test
    public void tagsMapToTheirBindingsAndBadTagsAreRejected() {
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.home), R.layout.home) instanceof HomeBindingImpl);
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.changepwd), R.layout.changepwd) instanceof ChangepwdBindingImpl);
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.giftcardmainnew), R.layout.giftcardmainnew) instanceof GiftcardmainnewBindingImpl);

        // A giftcardmainnew view bound as changepwd must be refused, quoting the tag it found.
        assertRejected(inflate(R.layout.giftcardmainnew), R.layout.changepwd,
                "The tag for changepwd is invalid. Received: layout/giftcardmainnew_0");
        assertRejected(new View(RuntimeEnvironment.getApplication()), R.layout.home, "view must have a tag");
        // A layout with no binding yields null rather than an error.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.main), R.layout.main));
        // An empty array yields null; a one-view array with no tag is refused like a single view.
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.home));
        try {
            mapper.getDataBinder(null, new View[]{new View(RuntimeEnvironment.getApplication())}, R.layout.home);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
    }

    @Test
    public void layoutIdsAndBindingVariableNames() {
        assertEquals(R.layout.giftcardmainnew, mapper.getLayoutId("layout/giftcardmainnew_0"));
        // Tags have the form layout/<name>_0; an unknown name or null yields 0.
        assertEquals(0, mapper.getLayoutId("layout/main_0"));
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals("spahome", mapper.convertBrIdToString(BR.spahome));
        assertEquals("_all", mapper.convertBrIdToString(BR._all));
        // An id that matches no binding variable yields null, and exactly two dependent mappers
        // are expected.
        assertNull(mapper.convertBrIdToString(16));
        assertEquals(2, mapper.collectDependencies().size());
    }
}
