package com.galvafen.cheguanjia.multitype.interf;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Verification states: P awaiting payment, A awaiting review, B approved, C refused.
 */
@StringDef({"P", "A", "B", "C"})
@Retention(RetentionPolicy.SOURCE)
public @interface IAuthStatus {
}
