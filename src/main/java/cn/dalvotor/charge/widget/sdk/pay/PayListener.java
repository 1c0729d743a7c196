/*
 * Callbacks for the stages of a payment: start, success with data, finish, error code, cancel.
 */
package cn.dalvotor.charge.widget.sdk.pay;

public interface PayListener {

    public abstract void onStart();

    public abstract void onSuccess(String data);

    public abstract void onFinish();

    public abstract void onError(String code);

    public abstract void onCancel();
}
