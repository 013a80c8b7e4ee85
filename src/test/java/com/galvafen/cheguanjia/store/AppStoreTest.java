/*
 * Checks AppStore and the preference loaders under it. The user tag survives new AppStore
 * instances, and when cleared it reads back as a user who is not signed in. Other tags are not
 * persisted. ObjectPreferenceLoader refuses values of the wrong type and reports stored text that
 * does not parse.
 */
package com.galvafen.cheguanjia.store;

import android.content.Context;

import com.galvafen.cheguanjia.api.mode.User;
import com.miviro.base.store.NoSuchPreferenceFoundException;
import com.miviro.base.store.ObjectPreferenceLoader;
import com.miviro.base.store.ShouldSaveSameTypeValueException;
import com.miviro.base.store.StringPreferenceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theUserIsKeptAcrossStartsAndSigningOutLeavesAnEmptyUser() {
        User user = new User();
        user.setId(7);
        user.token = "t-7";
        // Each step uses a new AppStore, so the user has to come back from stored preferences.
        new AppStore(context).setTag(AppStore.TAG_USER, user);

        User again = (User) new AppStore(context).getTag(AppStore.TAG_USER);
        assertEquals(7, again.getId());
        assertEquals("t-7", again.token);
        assertTrue(again.isLogined());

        AppStore store = new AppStore(context);
        // Setting null clears the user; getTag then answers a user who is not signed in rather
        // than null, both here and from a new store.
        store.setTag(AppStore.TAG_USER, null);
        User none = (User) store.getTag(AppStore.TAG_USER);
        assertFalse(none.isLogined());
        assertFalse(((User) new AppStore(context).getTag(AppStore.TAG_USER)).isLogined());
    }

    @Test
    public void otherTagsLiveOnlyInMemory() {
        new AppStore(context).setTag(AppStore.TAG_LABELS, "a,b");
        // A label set on one instance is null on another, so this tag is never written to
        // preferences.
        assertNull(new AppStore(context).getTag(AppStore.TAG_LABELS));
    }

    @Test(expected = ShouldSaveSameTypeValueException.class)
    public void anObjectLoaderRefusesAValueOfAnotherType() {
        // The loader is bound to User.class, so saving a String throws
        // ShouldSaveSameTypeValueException.
        new ObjectPreferenceLoader(context, "user", User.class).save("not a user");
    }

    @Test
    public void anUnreadableOrMissingPreferenceIsReported() {
        ObjectPreferenceLoader loader = new ObjectPreferenceLoader(context, "user", User.class);
        // With nothing stored under "user" yet, load answers null instead of throwing.
        assertNull(catchLoad(loader));
        // Malformed JSON is written under the same key with a string loader, so the object loader
        // finds text it cannot parse.
        new StringPreferenceLoader(context, "user").save("{not json");
        try {
            loader.load();
            throw new AssertionError("expected NoSuchPreferenceFoundException");
        } catch (NoSuchPreferenceFoundException expected) {
            // the stored text is no user
        }
    }

    /**
     * Fails the test if load throws, so a missing preference must come back as plain null.
     */
    private static Object catchLoad(ObjectPreferenceLoader loader) {
        try {
            return loader.load();
        } catch (NoSuchPreferenceFoundException e) {
            throw new AssertionError(e);
        }
    }
}
