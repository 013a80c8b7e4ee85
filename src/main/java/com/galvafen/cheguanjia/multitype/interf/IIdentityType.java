package com.galvafen.cheguanjia.multitype.interf;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Verification roles: D driver, A agent, C truck company.
 */
@StringDef({"D", "A", "C"})
@Retention(RetentionPolicy.SOURCE)
public @interface IIdentityType {
}
