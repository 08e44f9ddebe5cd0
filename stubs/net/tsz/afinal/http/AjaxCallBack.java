/*
 * Stands in for afinal's AjaxCallBack (net.tsz.afinal, not served): what a FinalHttp request
 * reports, on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    /** count: the length in bytes (0 when unknown); current: bytes received. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo: the HTTP status, or 0 when the request did not get an answer. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
