/*
 * Builds a modal message dialog from layout, style and id resources that are looked up by name in
 * the app's package. The dialog has a title, a content text and one action button. The static show
 * helpers set a fixed Chinese title and use a default message when the content is null or empty.
 * They wire the action button to a DismissClickListener, which closes the dialog and then runs the
 * caller's ActionCallback. The helpers return the dialog without calling show(), so the caller has
 * to show it.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用的Dialog
 */
public class MessageDialog extends Dialog {
	public TextView titleView;
	public TextView contentView;
	public TextView actionView;
	private LinearLayout actionLayout;
	public TextView leftView;
	public TextView rightView;

	public MessageDialog(Context context) {
		// The theme is resolved by name at runtime, so the style has to exist in the host app
		// under its own package.
		super(context,
				context.getResources().getIdentifier("dalvotor_gift_dialog",
						"style", context.getPackageName()));
		initViews(context);
	}

	/**
	 * 显示支付失败
	 * @param activity
	 * @param content
	 * @param callback
	 * @return
	 */
	public static MessageDialog showPayFailed(Activity activity, String content,
			ActionCallback callback) {
		// Example: passing null or "" shows the default customer-service notice; any other text is
		// shown as given.
		return showWithButtons(activity, "支付失败",
				TextUtils.isEmpty(content) ? "如果发现金额被扣，请及时联系客服，谢谢！"
						: content, "确定", callback);
	}

	/**
	 * 显示带操作按钮的
	 * 
	 * @param activity
	 * @param title
	 * @param content
	 * @param actionText
	 * @param callback
	 * @return
	 */
	public static MessageDialog showWithButtons(Activity activity,
			String title, String content, String actionText,
			ActionCallback callback) {
		final MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setActionText(actionText);
		// The listener holds this dialog, so one tap both dismisses it and triggers the callback.
		dialog.setActionListener(new DismissClickListener(dialog, callback));
		return dialog;
	}

	/**
	 * 显示支付成功
	 * 
	 * @param activity
	 * @param content
	 * @param callback
	 * @return
	 */
	public static MessageDialog showPaySuccess(Activity activity, String content,
			ActionCallback callback) {
		return showWithButtons(activity, "支付成功",
				TextUtils.isEmpty(content) ? "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！"
						: content, "确定", callback);
	}

	/**
	 * 显示订单已提交
	 * 
	 * @param activity
	 * @param content
	 * @param callback
	 * @return
	 */
	public static MessageDialog showOrderSubmitted(Activity activity,
			String content, ActionCallback callback) {
		return showWithButtons(activity, "订单已提交",
				TextUtils.isEmpty(content) ? "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！"
						: content, "确定", callback);
	}

	/**
	 * 初始化视图
	 */
	public void initViews(Context context) {
		// Every view is found through an id name resolved in the app package. The setters below
		// use titleView, contentView and actionView directly, so the layout has to contain those
		// ids.
		setContentView(context.getResources().getIdentifier(
				"dalvotor_base_dialog", "layout", context.getPackageName()));
		titleView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_title", "id", getContext().getPackageName()));
		contentView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_content", "id",
						getContext().getPackageName()));
		actionView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_action", "id", getContext().getPackageName()));
		actionLayout = (LinearLayout) findViewById(context.getResources()
				.getIdentifier("ll_action", "id",
						getContext().getPackageName()));
		leftView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_left", "id", getContext().getPackageName()));
		rightView = (TextView) findViewById(context.getResources()
				.getIdentifier("tv_right", "id",
						getContext().getPackageName()));
		// Outside taps and, through BackKeyListener, the back key are both blocked, so the action
		// button is the way the user closes the dialog.
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new BackKeyListener(this));

	}

	public void setActionListener(View.OnClickListener listener) {
		actionView.setOnClickListener(listener);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setContentText(String text) {
		contentView.setText(text);
	}

	public void setActionText(String text) {
		actionView.setText(text);
	}
}
