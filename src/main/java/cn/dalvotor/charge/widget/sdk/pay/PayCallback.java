/*
 * Receives one request's reply body, or an empty string on failure.
 */
package cn.dalvotor.charge.widget.sdk.pay;

public interface PayCallback {
    void onResult(String result);
}
