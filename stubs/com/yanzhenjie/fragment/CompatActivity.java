// Stand-in for CompatActivity of com.yanzhenjie:fragment:1.0.1 (not served by any registry),
// written from the calls the album's picker screens (com.yanzhenjie:album:2.0.2, AlbumActivity)
// make on it: fragmentLayoutId, fragment, startFragment, onBackStackFragment.
package com.yanzhenjie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity showing a stack of NoFragments in the container fragmentLayoutId(): only the top one
 * is visible, the ones under it are hidden but kept with their state. A fragment started for a
 * result hears, when it is taken off, the result the started one set (RESULT_CANCELED unless set).
 * When the bottom fragment finishes, the activity finishes.
 */
public abstract class CompatActivity extends AppCompatActivity {

    private final List<NoFragment> stack = new ArrayList<>();

    /**
     * The stack and the links between its fragments cannot be saved, so fragments the system would
     * restore into a recreated activity are not restored; the subclass shows its first one again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    /** The id of the container the fragments are shown in. */
    protected abstract int fragmentLayoutId();

    /** A new fragment of the given class with the given arguments; it is not shown yet. */
    public <T extends NoFragment> T fragment(Class<T> clazz, Bundle arguments) {
        return NoFragment.create(clazz, arguments);
    }

    /** Shows the fragment on top of the stack. */
    public void startFragment(NoFragment fragment) {
        push(fragment, null, 0);
    }

    /**
     * Takes the top fragment off, if there is one under it, giving its result to the fragment that
     * started it for one. False when there is at most one fragment, which stays.
     */
    public boolean onBackStackFragment() {
        if (stack.size() > 1) {
            pop(stack.get(stack.size() - 1));
            return true;
        }
        return false;
    }

    void push(NoFragment fragment, NoFragment requester, int requestCode) {
        fragment.requester = requester;
        fragment.requestCode = requestCode;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!stack.isEmpty()) {
            transaction.hide(stack.get(stack.size() - 1));
        }
        transaction.add(fragmentLayoutId(), fragment, fragment.getClass().getName() + "#" + stack.size());
        stack.add(fragment);
        // Results can arrive from another activity before this one has resumed.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Takes the fragment off; the only one left finishes the activity with its result instead. A
     * fragment already taken off is ignored.
     */
    void finishFragment(NoFragment fragment) {
        if (!stack.contains(fragment)) {
            return;
        }
        if (stack.size() > 1) {
            pop(fragment);
        } else {
            Bundle result = fragment.result;
            setResult(fragment.resultCode, result == null ? null : new Intent().putExtras(result));
            finish();
        }
    }

    private void pop(NoFragment fragment) {
        boolean wasTop = stack.get(stack.size() - 1) == fragment;
        stack.remove(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        if (wasTop && !stack.isEmpty()) {
            transaction.show(stack.get(stack.size() - 1));
        }
        transaction.commitAllowingStateLoss();
        NoFragment requester = fragment.requester;
        if (requester != null && stack.contains(requester)) {
            requester.onFragmentResult(fragment.requestCode, fragment.resultCode, fragment.result);
        }
    }
}
