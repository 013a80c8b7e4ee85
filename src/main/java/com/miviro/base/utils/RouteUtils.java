/*
 * Builds and reads route Uris, with a fragment route carried as the fragmentRoute query parameter
 * on the common route path. createFragment and create return a Builder that wraps Uri.Builder,
 * appends query parameters and produces the Uri.
 */
package com.miviro.base.utils;

import android.net.Uri;
import android.text.TextUtils;

public class RouteUtils {
    public static final String COMMON_ROUTE = "/common/route";
    public static final String FRAGMENT_ROUTE = "fragmentRoute";

    public static Builder createFragment(String fragmentUri) {
        return RouteUtils.Builder.create(COMMON_ROUTE).fragmentRoute(fragmentUri);
    }

    public static String getFragmentUri(Uri uri) {
        // Missing and empty parameters both yield "", so callers never get null.
        if (TextUtils.isEmpty(uri.getQueryParameter(FRAGMENT_ROUTE))) {
            return "";
        }
        return uri.getQueryParameter(FRAGMENT_ROUTE);
    }

    static public Builder create(String unformattedUri) {
        return Builder.create(unformattedUri);
    }

    static public class Builder {
        Uri.Builder builder;

        static private Builder create(String unformattedUri) {
            return new Builder(unformattedUri);
        }

        protected Builder(String unformattedUri) {
            builder = Uri.parse(unformattedUri).buildUpon();
        }


        Builder fragmentRoute(String fragmentUri) {
            // appendQueryParameter encodes the value, and getQueryParameter decodes it back on the
            // reading side.
            builder.appendQueryParameter(FRAGMENT_ROUTE, fragmentUri);
            return this;
        }

        public Builder addParam(String name, String value) {
            builder.appendQueryParameter(name, value);
            return this;
        }

        public Uri build() {
            return builder.build();
        }
    }
}
