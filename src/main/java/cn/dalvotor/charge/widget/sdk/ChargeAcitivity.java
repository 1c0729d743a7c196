/*
 * Runs the charge screen. onCreate fills a charge from launch extras, or from fixed values when
 * from_id is absent, then starts PayClient initialization, binds user info and posts any stored
 * prepay id to the handler. Content screens are swapped in contentLayout through a view stack
 * whose bottom entry is the root view for the current mode. Payment outcomes arrive through the
 * callback methods and onActivityResult, and each is shown in a MessageDialog with its own
 * listener.
 */
package cn.dalvotor.charge.widget.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotor.charge.widget.R;
import cn.dalvotor.charge.widget.sdk.request.ChargeCallback;
import cn.dalvotor.charge.widget.sdk.entry.Charge;
import cn.dalvotor.charge.widget.sdk.entry.ChargeConfig;
import cn.dalvotor.charge.widget.sdk.entry.PayItem;
import cn.dalvotor.charge.widget.sdk.entry.ChargeNotice;
import cn.dalvotor.charge.widget.sdk.ui.ChargeCardView;
import cn.dalvotor.charge.widget.sdk.ui.MessageDialog;
import cn.dalvotor.charge.widget.sdk.ui.ChargeListView;
import cn.dalvotor.charge.widget.sdk.ui.ChargeNoMoneyView;
import cn.dalvotor.charge.widget.sdk.ui.ChargeViewListener;
import cn.dalvotor.charge.widget.sdk.ui.MyToolbar;
import cn.dalvotor.charge.widget.sdk.util.ChargeNotifier;
import cn.dalvotor.charge.widget.sdk.pay.PayClient;
import cn.dalvotor.charge.widget.sdk.util.DialogHelper;
import cn.dalvotor.charge.widget.sdk.util.Logger;
import cn.dalvotor.charge.widget.sdk.util.PayThread;
import cn.dalvotor.charge.widget.sdk.util.SpUtil;
import cn.kkk.sdk.util.SignUtil;

import java.util.List;
import java.util.Stack;

/**
 * Serves as both the payment callback and the view listener, so PayThread, PayClient and the
 * charge views report back to this activity.
 */
public class ChargeAcitivity extends Activity
        implements ChargeCallback, ChargeViewListener {

    private LinearLayout contentLayout;
    private LinearLayout bottomLayout;

    /**
     * Set by initCharge; onCreate skips all remaining setup if it is still null.
     */
    Charge charge;
    /**
     * Read from the pay_type extra, default true; picks the list view or the no-money view as
     * root, which also decides when back finishes the activity.
     */
    public boolean showChargeList;
    ChargeConfig chargeConfig;

    protected View currentView;

    private TextView accountView;
    /**
     * Null until setChargeItems runs; while null no list view is built.
     */
    private List chargeItems = null;

    /**
     * Screens shown in contentLayout; popView never removes the bottom entry.
     */
    private Stack<View> viewStack = new Stack<View>();

    private ChargeListView listView;
    private ChargeCardView cardView;
    private ChargeNoMoneyView noMoneyView;

    /**
     * onCreate posts message what=1 carrying the stored prepay id here.
     */
    public Handler messageHandler = new ChargeHandler(this);

    void handleNotice(ChargeNotice notice) {
        // Notices with any status other than 1 are dropped.
        if (notice.status == 1) {
            ChargeNotifier.show(this, notice);
        }
    }

    void setChargeItems(List options) {
        // getListView keeps the first list it builds, so items set after that do not change an
        // existing list view.
        chargeItems = PayItem.buildItems(options);
    }

    final void setCopyright(String copyright) {
        TextView copyrightView = (TextView) findViewById(R.id.tv_copyright);
        if (!TextUtils.isEmpty(copyright)) {
            copyrightView.setText(copyright);
        }
    }

    private void bindUserInfo() {
        TextView userName = (TextView) findViewById(R.id.tv_username);
        userName.setText(charge.userName);
        TextView userID = (TextView) findViewById(R.id.tv_user_id);
        userID.setText("" + charge.uid);
        accountView = (TextView) findViewById(R.id.tv_user_money);
        // Concatenating with "" passes a String; passing the int directly would pick the setText
        // overload that takes a resource id.
        accountView.setText("" + charge.account);
    }

    /**
     * Both layouts are looked up before pushing, because pushView and showBottomBar use them; in
     * list mode with no items yet, nothing is shown.
     */
    final void showChargeContent() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_center);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        if (showChargeList) {
            if (chargeItems != null)
                pushView(getListView());
        } else {
            pushView(getNoMoneyView());
        }
    }

    private void requestChargeInfo() {

        // The dialog is not dismissed here; it is handed to ChargeInfoCallback with this activity.
        Dialog dialog = DialogHelper.showProgress(this, "", false);

        PayClient.getInstance(this).init(charge.fromId, charge.gameId, new ChargeInfoCallback(this,dialog));
    }

    final ChargeCardView getCardView() {
        if (cardView == null) {
            // This activity is passed twice, as the view's context and as its listener.
            cardView = new ChargeCardView(this, this);
        }
        return cardView;
    }

    private ChargeListView getListView() {
        // Returns null while chargeItems is null; once built, the same instance is returned on
        // every call.
        if (listView == null && chargeItems != null) {
            listView = new ChargeListView(this, chargeItems, new ChargeItemListener(this));
        }
        return listView;
    }

    private ChargeNoMoneyView getNoMoneyView() {
        if (noMoneyView == null) {
            noMoneyView = new ChargeNoMoneyView(this);
        }
        return noMoneyView;
    }

    private void initCharge() {
        Intent intent = getIntent();
        // The from_id extra alone selects the branch; with it, each field is copied from its
        // launch extra.
        if (intent != null && intent.hasExtra("from_id")) {
            charge = Charge.getIntance();
            charge.fromId = intent.getStringExtra("from_id");
            charge.gameId = intent.getStringExtra("game_id");
            charge.uid = intent.getStringExtra("uid");
            charge.account = intent.getIntExtra("", 0);
            charge.serverId = intent.getStringExtra("area_id");
            charge.server = intent.getStringExtra("area_name");
            charge.roleId = intent.getStringExtra("role_id");
            charge.callBackInfo = intent.getStringExtra("callback_info");
            charge.callBackURL = intent.getStringExtra("notify_url");
            charge.timestamp = intent.getStringExtra("timestamp");
            charge.sign = intent.getStringExtra("sign");
            charge.userName = intent.getStringExtra("userName");
            charge.tips = intent.getStringExtra("tips");
            charge.chargeChanle = intent.getStringExtra("charge_chanle");
            charge.isOnlyCharge = intent.getBooleanExtra("isOnlyCharge", false);
            charge.isLand = intent.getBooleanExtra("commonIsLand",false);
            charge.charge_Ctype = intent.getIntExtra("charge_Ctype", 0);

            Logger.log("mCharge.fromId:" + charge.fromId + " mCharge.gameId:"
                    + charge.gameId + " mCharge.account:" + charge.account
                    + " mCharge.uid: " + charge.uid + "mCharge.serverId:"
                    + charge.serverId + "mCharge.server: " + charge.server
                    + " mCharge.roleId" + charge.roleId + " mCharge.callBackInfo: "
                    + charge.callBackInfo + " mCharge.callBackURL: " + charge.callBackURL
                    + " mCharge.timestamp:" + charge.timestamp);
        } else {
            // No launch parameters: fall back to test values
            charge = Charge.getIntance();
            charge.fromId = "YOUR_FROM_ID";
            charge.gameId = "YOUR_GAME_ID";
            charge.uid = "";
            charge.account = 1;
            charge.serverId = "";
            charge.server = "";
            charge.roleId = "";
            // Current time makes callBackInfo and timestamp differ on each launch.
            charge.callBackInfo = System.currentTimeMillis() + "_info";
            charge.callBackURL = "";
            charge.timestamp = System.currentTimeMillis() + "";
            charge.userName = "";
            // The sign covers uid, server id, server, role id, callback info, callback URL and
            // timestamp joined in that order, then the key string, so changing any of these fields
            // afterwards leaves the sign stale.
            charge.sign = SignUtil.sign(charge.uid+charge.serverId+charge.server+charge.roleId+
                    charge.callBackInfo+charge.callBackURL+charge.timestamp+"YOUR_SIGN_KEY");
            charge.tips = "";
            charge.chargeChanle = intent.getStringExtra("charge_chanle");
            charge.isOnlyCharge = false;
            charge.isLand = false;
            Logger.log("mCharge.fromId:" + charge.fromId + " mCharge.gameId:"
                    + charge.gameId + " mCharge.account:" + charge.account
                    + " mCharge.uid: " + charge.uid + "mCharge.serverId:"
                    + charge.serverId + "mCharge.server: " + charge.server
                    + " mCharge.roleId" + charge.roleId + " mCharge.callBackInfo: "
                    + charge.callBackInfo + " mCharge.callBackURL: " + charge.callBackURL
                    + " mCharge.timestamp:" + charge.timestamp);
        }
    }

    private void initToolbar() {
        MyToolbar toolbar = (MyToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavLeftText("");
        toolbar.setNavLeftClickListener(new NavBackClickListener(this));
    }

    private void showBottomBar() {
        if (bottomLayout != null)
            bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With one or zero views stacked it finishes the activity and returns null instead of popping.
     * Otherwise it drops the top view, shows and focuses the new top, and returns it: with [list,
     * card] the card is removed and the list is shown and returned.
     */
    private View popView() {
        View cv = null;
        if (viewStack.size() > 1) {
            viewStack.pop().clearFocus();
            currentView = viewStack.peek();
            contentLayout.removeAllViews();
            contentLayout.addView(currentView);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(null, 0);
            currentView.requestFocus();
            cv = currentView;
        } else {
            Logger.log("ChargeActivity exit");
            finish();
        }
        return cv;
    }

    @Override
    public void onChargeHint() {
        MessageDialog.showOrderSubmitted(this, "",
                new HintDialogListener(this)).show();
    }

    /**
     * contentLayout must already be set by showChargeContent. The previous top loses focus but
     * stays on the stack, so popView can restore it.
     */
    protected void pushView(View view) {
        if (viewStack.size() > 0) {
            viewStack.peek().clearFocus();
        }
        viewStack.push(view);
        currentView = view;
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        view.requestFocus();
    }

    @Override
    public void onChargeSuccess(String msg) {
        MessageDialog.showPaySuccess(this, msg,
                new ChargeSuccessListener(this)).show();
    }

    @Override
    public void onCardCharge(String money, String card_sn, String card_pwd) {
        charge.card_sn = card_sn;
        charge.card_pwd = card_pwd;
        // Integer.parseInt throws NumberFormatException for non-numeric money, before PayThread
        // starts.
        charge.card_money = Integer.parseInt(money);
        new PayThread(this, 10, charge).start();
    }

    @Override
    public void onPaySuccess() {
        // Clearing the stored prepay id stops a later onCreate from posting it to the handler.
        SpUtil.putPlainString(this, "prepay_id", "");
        MessageDialog.showPaySuccess(this, "",
                new PaySuccessListener(this)).show();
    }

    @Override
    public void onChargeFail(String msg) {
        MessageDialog.showPayFailed(this, msg,
                new ChargeFailListener(this)).show();
    }

    @Override
    public void onPayFail() {
        MessageDialog.showPayFailed(this, "",
                new PayFailListener(this)).show();
    }

    public void updateAccount(String money) {
        // The account shown is the parsed value, and the list view is then pushed on top of the
        // current one.
        charge.account = Integer.parseInt(money);
        accountView.setText("" + charge.account);
        pushView(getListView());
    }

    public void onBackAction() {
        // At the root view of the current mode back finishes the activity; elsewhere it pops one
        // view and shows the bottom bar.
        if(showChargeList){
            if (currentView == getListView()) {
                finish();
                return;
            }
        }else{
            if (currentView == getNoMoneyView()) {
                finish();
                return;
            }
        }

        popView();
        showBottomBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pay_result extra takes priority: "success" in any letter case counts as paid, any
        // other value as failed. Without it only request code 8 finishes the activity.
        if (data != null && data.hasExtra("pay_result")) {
            if (data.getExtras().getString("pay_result")
                    .equalsIgnoreCase("success")) {

                onPaySuccess();
            } else {
                onPayFail();
            }
        } else if (requestCode == 8) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dalvotor_charge);
        // Read before initCharge, so showChargeList is set before any view is chosen.
        showChargeList = getIntent().getBooleanExtra("pay_type", true);
        initCharge();
        if (charge != null) {
            requestChargeInfo();
            initToolbar();
            bindUserInfo();
            // A prepay id left by an earlier run is handed to the handler as message 1.
            if (!TextUtils.isEmpty(SpUtil.getPlainString(this, "prepay_id"))) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = SpUtil.getPlainString(this, "prepay_id");
                messageHandler.sendMessage(msg);
            }
        }
    }
}
