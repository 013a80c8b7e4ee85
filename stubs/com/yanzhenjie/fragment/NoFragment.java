// Stand-in for NoFragment of com.yanzhenjie:fragment:1.0.1 (not served by any registry), written
// from the calls the album's picker screens (com.yanzhenjie:album:2.0.2: AlbumFragment,
// AlbumPreviewFragment, AlbumNullFragment) make on it.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

/**
 * A support fragment shown by a CompatActivity, which it asks to show other fragments (for a
 * result) and to take it off again (finish). Its toolbar is its own: setToolbar fills the toolbar's
 * menu from onCreateOptionsMenu at once and sends menu taps to onOptionsItemSelected; the
 * toolbar's navigation button acts as the back key.
 */
public class NoFragment extends Fragment {

    NoFragment requester;
    int requestCode;
    int resultCode = Activity.RESULT_CANCELED;
    Bundle result;

    private Toolbar toolbar;

    public NoFragment() {
    }

    static <T extends NoFragment> T create(Class<T> clazz, Bundle arguments) {
        try {
            T fragment = clazz.getConstructor().newInstance();
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }

    /** A new fragment of the given class with the given arguments; it is not shown yet. */
    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle arguments) {
        return create(clazz, arguments);
    }

    /**
     * Shows the fragment above this one. When it is taken off, this one's onFragmentResult hears
     * requestCode with the result it set.
     */
    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        host().push(fragment, this, requestCode);
    }

    /**
     * The result of a fragment this one started: resultCode is Activity.RESULT_OK or
     * RESULT_CANCELED (also when it was left with the back key), result the Bundle it set, or null.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    /** The result handed to the starting fragment when this one is taken off. */
    public void setResult(int resultCode) {
        this.resultCode = resultCode;
        this.result = null;
    }

    public void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    /** Takes this fragment off; when it is the only one, the activity finishes. */
    public void finish() {
        host().finishFragment(this);
    }

    /**
     * Makes toolbar this fragment's bar: its menu is filled now from onCreateOptionsMenu, menu taps
     * go to onOptionsItemSelected, and its navigation button presses the activity's back key.
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        menu.clear();
        onCreateOptionsMenu(menu, requireActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        toolbar.setNavigationOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    /** Shows the toolbar's navigation button with the given icon. */
    public void displayHomeAsUpEnabled(Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void displayHomeAsUpEnabled(int iconRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
        }
    }

    /** The toolbar's title, or the activity's when there is no toolbar. */
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    private CompatActivity host() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof CompatActivity)) {
            throw new IllegalStateException(getClass().getName() + " is not shown by a CompatActivity");
        }
        return (CompatActivity) activity;
    }
}
