/*
 * Shows a modal hint dialog with a title, a message, and either a single action button or a
 * left/right pair, loading its style, layout and view ids by name from the host package. Static
 * factories build single-button payment dialogs whose button dismisses the dialog and then runs an
 * optional HintDialogCallback. The factories do not call show(), so callers must. The back key and
 * outside touches cannot close it.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseHintDialog extends Dialog {

    public TextView tvTitleView;
    public TextView tvContentView;
    public TextView tvActionView;

    private LinearLayout llActionView;

    public TextView bottomLeftView;
    public TextView bottomRightView;

    public BaseHintDialog(Context context) {
        // The style is looked up by name at runtime, so the host app must define
        // dalvotor_gift_dialog; getIdentifier returns 0 when a name is missing.
        super(context, context.getResources().getIdentifier("dalvotor_gift_dialog", "style", context.getPackageName()));
        init(context);
    }

    public void init(Context context) {
        // The layout and view ids are resolved the same way, so every name used here must exist in
        // the host's resources.
        setContentView(context.getResources().getIdentifier("dalvotor_base_dialog", "layout", context.getPackageName()));
        tvTitleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        tvContentView = (TextView) findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        tvActionView = (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        llActionView = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        bottomLeftView = (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        bottomRightView = (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));
        setCanceledOnTouchOutside(false);

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key stops it from cancelling the dialog, so the dialog closes
                // only through its buttons or dismiss().
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回false不消费掉，消息继续传递，true消费掉
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Overloads Dialog.setTitle for String arguments, so a String title goes to tvTitleView rather
     * than the window title.
     */
    public void setTitle(String title) {
        tvTitleView.setText(title);
    }

    public void setContent(String str) {
        tvContentView.setText(str);
    }

    public void setAction(String str) {
        tvActionView.setText(str);
    }

    public void setAction(String left, String right) {
        bottomLeftView.setText(left);
        bottomRightView.setText(right);
    }

    /**
     * Swaps the single action button for the two-button row. Those buttons need setAction(left,
     * right) and setBottomActionClick, because the factories wire only the single button.
     */
    public void showBottomAction() {
        tvActionView.setVisibility(View.GONE);
        llActionView.setVisibility(View.VISIBLE);
    }

    public void setActionClick(View.OnClickListener listener) {
        tvActionView.setOnClickListener(listener);
    }

    public void setBottomActionClick(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        bottomLeftView.setOnClickListener(leftListener);
        bottomRightView.setOnClickListener(rightListener);
    }

    public static BaseHintDialog getDialog(Activity activity, String title, String content, String action, final HintDialogCallback call) {
        final BaseHintDialog baseHintDialog = new BaseHintDialog(activity);
        baseHintDialog.setTitle(title);
        baseHintDialog.setContent(content);
        baseHintDialog.setAction(action);
        baseHintDialog.setActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so a callback that finishes
                // the activity does so with the dialog already closed.
                baseHintDialog.dismiss();
                if (call != null) {
                    call.dismiss();
                }
            }
        });
        return baseHintDialog;
    }

    public static BaseHintDialog getDialogPayErr(Activity activity, String content, HintDialogCallback call) {
        // Null or empty content is replaced by a default message, while the title and button text
        // are fixed.
        return getDialog(activity, "支付失败", TextUtils.isEmpty(content) ? "如果发现金额被扣，请及时联系客服，谢谢！" : content, "确定", call);
    }

    public static BaseHintDialog getDialogPayOK(Activity activity, String content, HintDialogCallback call) {
        return getDialog(activity, "支付成功", TextUtils.isEmpty(content) ? "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！" : content, "确定", call);
    }

    /**
     * Uses the same default message as getDialogPayOK, with a different title.
     */
    public static BaseHintDialog getDialogPayCardOK(Activity activity, String content, HintDialogCallback call){
        return getDialog(activity, "订单已提交", TextUtils.isEmpty(content) ? "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！" : content, "确定", call);
    }

    public interface HintDialogCallback {
        void dismiss();
    }
}
