/*
 * Shows a titled notice with one button and a progress bar with a percent label, inflated by name
 * from the host package's layout resources. Button clicks are forwarded to a listener set later
 * through setBtOnclickListener, and the dialog does not close on click. setProgress moves the bar
 * on every call and refreshes the label at every tenth percent.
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

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView title, content;
    public Button button;
    /**
     * 父布局
     */
    private View mView;
    public ProgressBar progressBar;
    public LinearLayout progressLay;

    /**
     * Bound to the looper of the thread that builds the dialog, so the label text is set on that
     * thread even when setProgress is called from another thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressTv.setText((String) msg.obj);
        }
    };

    private TextView progressTv;
    private View.OnClickListener listener;

    public UpdateDialog(Context context, String titleString,
                        String contentString) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before content is set, which is why this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = getFatherView(context, "dalvotor_notice_action", "layout");
        setContentView(mView);

        title = (TextView) ResourceUtil.findViewByName(mView, context,
                "dalvotor_notice_action_title", "id");
        content = (TextView) ResourceUtil.findViewByName(mView, context,
                "dalvotor_notice_action_content", "id");
        button = (Button) ResourceUtil.findViewByName(mView, context,
                "dalvotor_notice_action_ok", "id");
        progressBar = (ProgressBar) ResourceUtil.findViewByName(mView, context,
                "dalvotor_notice_action_progress", "id");
        progressLay = (LinearLayout) ResourceUtil.findViewByName(mView, context,
                "dalvotor_notice_action_progress_lay", "id");
        progressTv = (TextView) ResourceUtil.findViewByName(mView, context,
                "dalvotor_notice_action_progress_tv", "id");
        button.setOnClickListener(this);
        title.setText(titleString);
        content.setText(contentString);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Only multiples of 10 update the label: 37 moves the bar alone, 40 sends "40%", and 0
        // sends "0%".
        if (progress % 10 == 0) {
            Message msg = new Message();
            msg.obj = progress + "%";
            mHandler.sendMessage(msg);
        }
    }

    public void setBtOnclickListener(
            android.view.View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * 按名称加载布局
     */
    public static View getFatherView(Context context, String name, String type) {

        return LayoutInflater.from(context).inflate(
                getId(context, name, type), null);
    }

    /**
     * Resolves a resource id by name in the context's package. A missing name gives 0, which makes
     * the inflate in getFatherView fail.
     */
    public static int getId(Context context, String name, String type) {

        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }


}
