// Stands in for okhttputils 2.6's request builders (see OkHttpUtils).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * Keeps only url, tag and id; okhttputils' builders also take headers.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    public RequestCall build() {
        return new RequestCall(method(new Request.Builder().url(url).tag(tag)).build(), id);
    }
}
