/*
 * A titled notice dialog with an OK button and a progress area, inflated from resources looked up
 * by name. Each updateProgress call sets the bar directly. At every multiple of ten it also posts
 * the percentage text through a ProgressHandler, which writes it into progressText. OK taps go
 * through the dialog's own onClick to whatever listener setOkListener last stored, so the listener
 * can be set after construction.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotor.charge.widget.sdk.util.ResourceUtil;

public class NoticeDialog extends Dialog implements View.OnClickListener {
	private View rootView;
	private TextView titleView;
	private TextView contentView;
	public Button okButton;
	public ProgressBar progressBar;
	public LinearLayout progressLayout;
	private View.OnClickListener clickListener;

	public NoticeDialog(Context context, String title, String content) {
		super(context);
		// 设置参数
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = inflateLayout(context, "dalvotor_notice_action", "layout");
		setContentView(rootView);
		titleView = (TextView) ResourceUtil.findViewByName(rootView, context,
				"dalvotor_notice_action_title", "id");
		contentView = (TextView) ResourceUtil.findViewByName(rootView, context,
				"dalvotor_notice_action_content", "id");
		okButton = (Button) ResourceUtil.findViewByName(rootView, context,
				"dalvotor_notice_action_ok", "id");
		progressBar = (ProgressBar) ResourceUtil.findViewByName(rootView, context,
				"dalvotor_notice_action_progress", "id");
		progressLayout = (LinearLayout) ResourceUtil.findViewByName(rootView, context,
				"dalvotor_notice_action_progress_lay", "id");
		// progressText is declared lower down but assigned here; ProgressHandler reads it when a
		// progress message arrives.
		progressText = (TextView) ResourceUtil.findViewByName(rootView, context,
				"dalvotor_notice_action_progress_tv", "id");
		// The button always calls this dialog's onClick. Taps do not dismiss the dialog on their
		// own, and with no listener set they do nothing.
		okButton.setOnClickListener(this);
		titleView.setText(title);
		contentView.setText(content);
	}

	/**
	 * 取布局
	 * 
	 * @param context
	 * @param name
	 * @param type
	 * @return
	 */
	public static View inflateLayout(Context context, String name, String type) {
		return LayoutInflater.from(context).inflate(
				getResourceId(context, name, type), null);
	}

	/**
	 * 得到id
	 * 
	 * @param context
	 * @param name
	 * @param type
	 * @return
	 */
	public static int getResourceId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource with this name and type exists.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	/**
	 * Field initializers run before the constructor body. The no-argument Handler binds to the
	 * looper of the thread that creates the dialog.
	 */
	private Handler handler = new ProgressHandler(this);
	TextView progressText;

	/**
	 * 更新进度
	 * 
	 * @param progress
	 */
	public void updateProgress(int progress) {
		progressBar.setProgress(progress);
		// Example: 30 posts "30%", while 35 only moves the bar, so the text shows the last
		// multiple of ten.
		if (progress % 10 == 0) {
			Message msg = new Message();
			msg.obj = progress + "%";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 确定按钮监听
	 * 
	 * @param listener
	 */
	public void setOkListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

}
