/*
 * Text view that asks a VerifyCodePresenter to send a code to a phone number and, when the send
 * succeeds, counts down sixty seconds in its own text before restoring the default label. The
 * constructor casts the context to BaseActivity, so the view must be hosted by one. A failed send
 * only shows the message.
 */
package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.miviro.base.BaseActivity;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.presenter.VerifyCodePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VerifyView extends AppCompatTextView implements VerifyCodePresenter.View {

    VerifyCodePresenter presenter;

    public VerifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        presenter = new VerifyCodePresenter(this::onSendResult,(BaseActivity) context);

    }

    public VerifyView(@NonNull Context context) {
        this(context, null);
    }

    public void send(String phone) {
        presenter.send(phone);
    }

    /**
     * Length of the countdown, in seconds.
     */
    private final int MAX = 60;
    private boolean waiting = false;
    private Disposable disposable;

    private void countDown() {
        // Set when the countdown starts and cleared when it ends, so a send while it runs starts no
        // second timer.
        if(waiting)return;
        waiting = true;
        // interval emits 0, 1, 2 and so on, one per second, take keeps sixty of them, and each
        // shows MAX-aLong-1, so the text goes from 59 down to 0. doFinally runs on completion and
        // on dispose, so detaching also restores the label and clears waiting.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(MAX)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    waiting = false;
                    setText(R.string.get_verify_code);
                })
                .subscribe(aLong -> {
                    waiting = true;
                    setText(String.valueOf(MAX-aLong-1));
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onSendResult(boolean success, String message) {
        if(!success){
            ToastUtils.showShort(message);
        }else{
            countDown();
        }
    }
}
