/*
 * A launch screen that does nothing beyond BaseActivity's own onCreate and sets no layout.
 */
package com.galvafen.cheguanjia.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.miviro.base.BaseActivity;

public class SplashActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
