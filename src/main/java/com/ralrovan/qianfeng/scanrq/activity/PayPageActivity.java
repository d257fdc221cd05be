/*
 * Lets the user top up by an amount paid through WeChat or Alipay. The amount is typed into the
 * edit field or filled in by one of four preset buttons. pay_ok routes it, by payLayout's pay
 * type, to payByWechat or payByAli, which check the client app, the amount text and the network,
 * then post userId and amount to the server for an order. A WeChat order is handed to the WeChat
 * app through msgApi. An Alipay order is paid on a worker thread whose result returns to mHandler
 * on the main thread.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.alipay.AlipayOrderInfo;
import com.ralrovan.qianfeng.alipay.AuthResult;
import com.ralrovan.qianfeng.alipay.PayResult;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.LoadingDialog;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.scanrq.entities.PayOrderBean;
import com.ralrovan.qianfeng.scanrq.entities.WechatDataPack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One onClick serves both the preset buttons, wired by the generated binder, and the back and
 * pay_ok views, wired by hand in initView.
 */
public class PayPageActivity extends BaseActivity implements View.OnClickListener{
	private EditText inputMoneyEdit;
	/**
	 * SDK_PAY_FLAG tags the message the Alipay worker thread posts to mHandler; SDK_AUTH_FLAG is
	 * the other what-code handleMessage recognizes.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	/**
	 * These fields are package-private because the generated binder assigns them directly on the
	 * target.
	 */
	@Bind(R.id.pay_layout)
	PayLinearLayout payLayout;
	@Bind(R.id.pay_value_10)
	Button payValue10;
	@Bind(R.id.pay_value_20)
	Button payValue20;
	@Bind(R.id.pay_value_50)
	Button payValue50;
	@Bind(R.id.pay_value_100)
	Button payValue100;

	private TextView titleTx;
	private LoadingDialog loading;
    /**
     * Created with the activity as context when the instance is built; registered in onCreate and
     * again with each order's appid before a request is sent.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	/**
	 * One PayReq is reused for every WeChat order; genPayReqfromHttp overwrites each field it
	 * sends.
	 */
	private PayReq req;
	private Map<String,String> resultunifiedorder;
	private final String TAG = "PayPageActivity";

	private int payMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_page);
		// Binding must come before any click can reach onClick, which reads payLayout and the four
		// preset buttons.
		ButterKnife.bind(this);

		initView();

		req = new PayReq();
		// Registers with the WeChat API at start-up; genPayReqfromHttp registers again with the
		// appid each order returns.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is hidden here and when an order starts no payment. Since onPause always runs
		// before onDestroy, onDestroy can drop the reference without dismissing it.
		if (loading != null) {
			loading.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loading != null) {
			loading = null;
		}
	}

	/**
	 * Left empty; the views are set up by initView, called from onCreate.
	 */
	@Override
	protected void setUpViewAndData() {

	}

	private void initView() {
		TextView titleTx = (TextView) findViewById(R.id.charging_title);
		titleTx.setText("充值");

		ImageView backBtn = (ImageView) findViewById(R.id.img_title_back);
		Button payOk = (Button) findViewById(R.id.pay_ok);
		backBtn.setVisibility(View.VISIBLE);

		inputMoneyEdit = (EditText) findViewById(R.id.input_money_edit);

		Tools.setPricePoint(inputMoneyEdit);

		// The single dialog shared by both pay paths, orderFailed and onPause.
		loading = new LoadingDialog(this);

		backBtn.setOnClickListener(this);
		payOk.setOnClickListener(this);
	}

	private void callWechat(String money) {
		// The order request is asynchronous, so the spinner is shown right after it is queued, not
		// after it returns. Without a user id nothing is queued, so no spinner is shown.
		if (Tools.isNetworkAvailable(this)) {
			// The amount is normalized through a double before sending, e.g. "10" is sent as
			// "10.0" and "5." as "5.0".
			double pay = Double.valueOf(money);
			requestUnifiedOrder(String.valueOf(pay));
			if (loading != null && Constants.userId != null) {
				loading.show();
			}
		} else {
			Toast.makeText(this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks the WeChat app first and the amount second, so without the app the user is told to
	 * install it whatever was typed.
	 */
	private void payByWechat() {
		if (Tools.isWxInstall(this)) {
			String money = inputMoneyEdit.getText().toString().trim();
			// A lone decimal point is no amount.
			if (!money.isEmpty() && !money.equals(".")) {
				callWechat(money);
			} else {
				Toast.makeText(this,getString(R.string.input_pay_string),Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this,"请安装微信",Toast.LENGTH_SHORT).show();
		}

	}

	private boolean checkAliPayInstalled(Context context) {

		// Asks the package manager whether any activity handles the alipays scheme; a null
		// component means nothing would open it, which is read as Alipay not being installed.
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
		boolean hasInstalledAlipayClient = componentName != null;

		return hasInstalledAlipayClient;
	}

	/**
	 * Mirrors callWechat, but queues an Alipay order.
	 */
	private void callAli(String money) {
		if (Tools.isNetworkAvailable(this)) {
			double pay = Double.valueOf(money);
			requestAliUnifiedOrder(String.valueOf(pay));
			if (loading != null && Constants.userId != null) {
				loading.show();
			}
		} else {
			Toast.makeText(this,getString(R.string.no_net),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike payByWechat, the amount is checked before the app, so an empty field is reported even
	 * when Alipay is missing.
	 */
	private void payByAli() {
		String money = inputMoneyEdit.getText().toString().trim();
		if (!money.isEmpty() && !money.equals(".")) {
			if (checkAliPayInstalled(this)) {
				callAli(money);
			} else {
				Toast.makeText(this,"请安装支付宝",Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this,getString(R.string.input_pay_string),Toast.LENGTH_SHORT).show();
		}
	}

    @OnClick({ R.id.pay_value_10, R.id.pay_value_20, R.id.pay_value_50,R.id.pay_value_100 })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_title_back:
				finish();
				break;
			case R.id.pay_value_10:
				// The picked button gets the selected style and the other three are reset, so only
				// one preset looks chosen at a time.
				payValue10.setBackgroundResource(R.drawable.pay_money_style);
				payValue20.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue50.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue100.setBackgroundResource(R.drawable.output_pay_money_style);
				// The preset writes its amount into the edit field, which is what the pay paths
				// read, so editing the field afterwards changes the amount paid.
				inputMoneyEdit.setText("10");
				// Moves the cursor to the end of the new text so further typing appends to it.
				inputMoneyEdit.setSelection(inputMoneyEdit.getText().length());
				payMoney = 10;
				break;
			case R.id.pay_value_20:
				payValue10.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue20.setBackgroundResource(R.drawable.pay_money_style);
				payValue50.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue100.setBackgroundResource(R.drawable.output_pay_money_style);
				inputMoneyEdit.setText("20");
				inputMoneyEdit.setSelection(inputMoneyEdit.getText().length());
				payMoney = 20;
				break;
			case R.id.pay_value_50:
				payValue10.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue20.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue50.setBackgroundResource(R.drawable.pay_money_style);
				payValue100.setBackgroundResource(R.drawable.output_pay_money_style);
				inputMoneyEdit.setText("50");
				inputMoneyEdit.setSelection(inputMoneyEdit.getText().length());
				payMoney = 50;
				break;
			case R.id.pay_value_100:
				payValue10.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue20.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue50.setBackgroundResource(R.drawable.output_pay_money_style);
				payValue100.setBackgroundResource(R.drawable.pay_money_style);
				inputMoneyEdit.setText("100");
				inputMoneyEdit.setSelection(inputMoneyEdit.getText().length());
				payMoney = 100;
				break;
			case R.id.pay_ok:
				// Any pay type other than PAY_TYPE_WEIXIN goes to Alipay.
				if (payLayout.getPayType() == PayLinearLayout.PAY_TYPE_WEIXIN) {
					payByWechat();
				} else {
					payByAli();
				}
				break;
		}
	}

	private void requestAliUnifiedOrder(String pay) {
		// Returns before any request when Constants.userId is null; callAli shows no spinner in
		// that case either, so nothing is left to close.
		if (Constants.userId == null) {
			return;
		}
		Map<String,String> map = new HashMap<>();
		map.put("payMoney",pay);
		map.put("userId",Constants.userId);

		RestDataSource.getInstance().alipayUnifiedOrder(map, new retrofit2.Callback<AlipayOrderInfo>() {
			@Override
			public void onResponse(Call<AlipayOrderInfo> call, Response<AlipayOrderInfo> response) {
				// Retrofit gives a null body for a non-success HTTP status, which ends as a failed
				// order below.
				final AlipayOrderInfo dataPack = response.body();
				if (dataPack == null) {
					Log.i(TAG,"dataPack == null");
				} else {
					// Only returnCode 0 starts payment; any other code ends as a failed order.
					if (dataPack.returnCode == 0) {
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// payV2 blocks until the payment flow finishes, which is why it
								// runs on a new thread rather than in this callback; true asks the
								// SDK to show its own loading view.
								PayTask alipay = new PayTask(PayPageActivity.this);
								Map<String, String> result = alipay.payV2(dataPack.orderInfo, true);
								Log.i("msp", result.toString());

								// The result map is passed through mHandler because finishing the
								// activity and showing a toast belong on the main thread.
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						// 在子线程中调起支付
						Thread payThread = new Thread(payRunnable);
						payThread.start();
						return;
					}
				}
				orderFailed();
			}

			@Override
			public void onFailure(Call<AlipayOrderInfo> call, Throwable t) {
				Log.i(TAG,"requestUnifiedOrder onFailure:" + t.getMessage());
				orderFailed();
			}
		});
	}

	private void requestUnifiedOrder(String pay) {
		if (Constants.userId == null) {
			return;
		}

		Map<String,String> map = new HashMap<>();
		map.put("payMoney",pay);
		map.put("userId",Constants.userId);

		RestDataSource.getInstance().unifiedOrder(map, new retrofit2.Callback<WechatDataPack>() {
			@Override
			public void onResponse(Call<WechatDataPack> call, Response<WechatDataPack> response) {
				// A null body, whether from an error status or an empty response, ends as a failed
				// order.
				final WechatDataPack dataPack = response.body();
				if (dataPack == null) {
					Log.i(TAG,"dataPack == null");
				} else {
					// Only the first order in the response is paid; a missing or empty list ends
					// as a failed order.
					if (dataPack.detail != null && dataPack.detail.order != null) {
						int size = dataPack.detail.order.size();
						if (size > 0) {
							genPayReqfromHttp(dataPack.detail.order.get(0));
							return;
						}
					}
				}
				orderFailed();
			}

			@Override
			public void onFailure(Call<WechatDataPack> call, Throwable t) {
				Log.i(TAG,"requestUnifiedOrder onFailure:" + t.getMessage());
				orderFailed();
			}
		});
	}

	/**
	 * An order request that starts no payment closes the spinner shown for it and tells the user.
	 */
	private void orderFailed() {
		if (loading != null) {
			loading.dismiss();
		}
		Tools.showExceptionServerToast(this, "服务器异常");
	}
	
	/**
	 * Copies the server's order fields into req; the signature is taken as given in data.sign, so
	 * the copied fields must match what the server signed.
	 */
	private void genPayReqfromHttp(PayOrderBean data) {
		req.appId = data.appid;
		req.partnerId = data.partnerid;
		req.prepayId = data.prepayid;
		req.packageValue = data.packageX; 
		req.nonceStr = data.noncestr;
		// PayReq holds the timestamp as a string, so the numeric value is converted here.
		req.timeStamp = String.valueOf(data.timestamp);
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = data.sign;
		Log.i(TAG,"orion:" + signParams.toString());
		// Registers with the appid of this order before sending, so the request goes out under the
		// same app the server used.
		msgApi.registerApp(data.appid);
		msgApi.sendReq(req);
	}

	/**
	 * The handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there, whichever thread sent the message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj is the result map the worker thread put into the message with
					// SDK_PAY_FLAG.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// Both outcomes close the page; only the toast text differs, and it is
						// shown with the finishing activity as context.
						PayPageActivity.this.finish();
						Toast.makeText(PayPageActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						PayPageActivity.this.finish();
						Toast.makeText(PayPageActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case SDK_AUTH_FLAG: {
					@SuppressWarnings("unchecked")
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					// Success needs both the status check and a result code of "200"; either one
					// failing shows the failure toast.
					String resultStatus = authResult.getResultStatus();

					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						Toast.makeText(PayPageActivity.this,
								"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他状态值则为授权失败
						Toast.makeText(PayPageActivity.this,
								"授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

					}
					break;
				}
				default:
					break;
			}
		};
	};
}
