/*
 * Fragment base class that inflates the subclass's layout once, binds ButterKnife views, and turns
 * setUserVisibleHint calls into first-load, visible and invisible callbacks. The visible callbacks
 * fire only after onViewCreated has set isInflated. onDestroyView clears that flag and unbinds the
 * views again. Back presses finish the host activity unless a subclass overrides onBackPressed.
 */
package com.miviro.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    protected View rootView;
    /**
     * 布局是否加载完成
     */
    private boolean isInflated = false;

    /**
     * Cleared after the first showFragment, so onFragmentFirstLoad runs once per fragment
     * instance.
     */
    private boolean firstLoad = true;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (layoutRes() == 0) {
            throw new InflateException("Please set layout res in layoutRes() function !");
        }

        // rootView outlives onDestroyView, so a re-created view reuses the first inflated layout
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(layoutRes(), container, false);
        }

        // Binding happens on every onCreateView, matching the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        initData(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isInflated = true;

        setBackListener();
    }

    protected void setBackListener() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // A visible hint that arrives before the view exists is dropped, and nothing replays
            // it once the view is created.
            if (isInflated) {
                showFragment();
            }
        } else {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void showFragment() {

        if (firstLoad) {
            onFragmentFirstLoad();
        }

        onFragmentVisible();

        firstLoad = false;
    }

    protected void onFragmentInvisible() {

    }

    /**
     * 被可见时调用
     */
    protected void onFragmentVisible() {

    }

    protected void onFragmentFirstLoad() {
    }

    public abstract int layoutRes();

    /**
     * 供子类初始化使用，不要在这里写onCreateView和onViewCreated方法体了，可读性差
     */
    protected void initData(View rootView) {
    }

    public void showProgress(boolean isLoading) {
        FragmentActivity activity = getActivity();

        // Only a BaseActivity host can show progress; with any other host the call does nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(isLoading);
        }
    }

    public Activity context() {
        return getActivity();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInflated = false;

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returning true lets RouteActivity go on with its default back handling after the finish.
     */
    protected boolean onBackPressed() {
        getActivity().finish();
        return true;
    }
}
