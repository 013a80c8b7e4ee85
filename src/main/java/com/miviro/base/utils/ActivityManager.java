/*
 * Tracks activities on one shared stack, newest on top, and finishes them by position, by type or
 * all at once. The lazily built holder instance creates the static stack on the first getInstance
 * call, and the static pop(Activity) uses that same stack. Every removal finishes the activity
 * except pop(Activity), which only drops the reference.
 */
package com.miviro.base.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityManager {

    private static Stack<Activity> stack;

    private ActivityManager() {
        if (stack == null) {
            stack = new Stack<>();
        }
    }

    private static class Holder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    public static final ActivityManager getInstance() {
        return Holder.INSTANCE;
    }

    public void push(Activity activity) {
        stack.push(activity);
    }

    /**
     * Finishes the top entry; Stack.pop throws EmptyStackException on an empty stack, so callers
     * must have pushed first.
     */
    public void pop() {
        Activity activity = stack.pop();
        if (activity != null) {
            activity.finish();
        }
    }

    public void popAll() {
        while (!stack.empty()) {
            Activity activity = stack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 从栈中移除除指定类型以外的activity
     */
    public void finishAllExcept(Class cls) {
        // Drops entries from the stack and finishes the removed activities.
        Iterator<Activity> iterator = stack.iterator();
        // Walks from bottom to top, removing through the iterator so the loop does not fail with a
        // concurrent modification error.
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * Index counts from the bottom, so pop(0) finishes the oldest activity; an index outside
     * 0..size-1 throws.
     */
    public void pop(int index) {
        Activity activity = stack.remove(index);
        if (activity != null) {
            activity.finish();
        }
    }

    public static void pop(Activity activity) {
        if (activity != null) {
            stack.remove(activity);
        }
    }

    /**
     * finish指定类型的activity，最多检查50个
     */
    public void finishActivity(Class... classes) {
        int loopCount = 0;
        if (stack != null) {
            int size = stack.size();
            int i = 0;
            // After a match the entry is removed and i stays put, since the next element shifts
            // into slot i; size is reread to match.
            while (i < size) {
                Activity activity = stack.get(i);
                // loopCount rises once per non-null entry examined, so at most 51 entries are
                // checked before returning.
                if (loopCount > 50) {
                    return;
                }
                if (activity != null) {
                    for (Class cls : classes) {
                        if (activity.getClass().equals(cls)) {
                            activity.finish();
                            stack.remove(activity);
                            activity = null;
                            size = stack.size();
                            break;
                        }
                    }
                    if (activity != null) {
                        i++;
                    }
                    loopCount++;
                }
            }
        }
    }

    /**
     * lastElement is the top of the stack, the most recently pushed activity; null is returned
     * when nothing is held.
     */
    public Activity currentActivity() {
        if (stack != null && !stack.empty()) {
            return stack.lastElement();
        } else return null;
    }


}
