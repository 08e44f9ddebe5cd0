// Stands in for okhttputils 2.6's GET builder (see OkHttpUtils).
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
