/*
 * Registers a new account from a phone number, SMS code and password. Tapping the code link
 * validates the phone and posts an SMS request; only a successful reply starts a countdown that
 * blocks further taps. The confirm button checks phone, password, code and the agreement box in
 * that order, then posts the registration and closes the screen when the server replies "1". Both
 * requests share the inherited progress dialog, which each callback dismisses.
 */
package com.jaltalia.fooddiscuss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheMode;
import com.cysara.andbrickslib.utils.CountDownTimer;
import com.cysara.andbrickslib.utils.FastJsonTools;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.httputils.HttpCallBack;
import com.jaltalia.fooddiscuss.params.MsgParam;
import com.jaltalia.fooddiscuss.params.RegisterParam;
import com.jaltalia.fooddiscuss.utils.T;
import com.jaltalia.fooddiscuss.common.API;

public class RegisterActivity extends BaseActivity
{
	private EditText et_phone, et_code, et_pwd;

	private TextView tv_code;

	private Button bt_sure;

	private CheckBox cb_xieyi;

	private TextView tv_xieyi;

	/**
	 * Drives the resend countdown on tv_code; it is cancelled in onDestroy.
	 */
	private CountDownTimer mTime;

	@Override
	protected void getBundleExtras(Bundle extras)
	{
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.ac_register_layout;
	}

	@Override
	protected void initViews()
	{
		initTopBar();
		tv_title.setText("注册账号");
		et_phone = (EditText) findView(R.id.et_phone);
		et_code = (EditText) findView(R.id.et_code);
		et_pwd = (EditText) findView(R.id.et_pwd);
		tv_code = (TextView) findView(R.id.tv_code);
		bt_sure = (Button) findView(R.id.bt_sure);
		cb_xieyi = (CheckBox) findView(R.id.cb_xieyi);
		tv_xieyi = (TextView) findView(R.id.tv_xieyi);

		mTime = new CountDownTimer(60000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				tv_code.setClickable(false);
				// Integer division truncates the seconds: with 45300 ms remaining the label reads
				// 45.
				tv_code.setText("剩余" + millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish()
			{
				tv_code.setClickable(true);
				tv_code.setText("发送验证码");
			}
		};
	}

	@Override
	protected void initListener()
	{
		tv_code.setOnClickListener(this);
		bt_sure.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void processClick(View view)
	{
		switch (view.getId())
		{
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_code:
			// The phone is trimmed, so a whitespace-only entry counts as empty.
			String mobile = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(mobile))
			{
				mToatUtils.showSingletonToast("请输入手机号");
				// Returns from processClick without sending anything or starting the countdown.
				return;
			}
			MsgParam param = new MsgParam();
			param.setMobile(mobile);
			sendMessage(param);
			break;
		case R.id.bt_sure:
			String phone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone))
			{
				mToatUtils.showSingletonToast("请输入手机号");
				return;
			}
			// Password and code are not trimmed, so any non-empty text, even spaces, passes.
			String pwd = et_pwd.getText().toString();
			if (TextUtils.isEmpty(pwd))
			{
				mToatUtils.showSingletonToast("请输入密码");
				return;
			}
			String code = et_code.getText().toString();
			if (TextUtils.isEmpty(code))
			{
				mToatUtils.showSingletonToast("请输入验证码");
				return;
			}
			// Checked last, so the agreement prompt only appears once all three fields are filled.
			if (!cb_xieyi.isChecked())
			{
				mToatUtils.showSingletonToast("请勾选用户协议");
				return;
			}
			RegisterParam regParam = new RegisterParam();
			regParam.setCode(code);
			regParam.setMen_acount(phone);
			regParam.setMen_pwd(pwd);
			 register(regParam);
			break;
		case R.id.tv_xieyi:
			Intent intent = new Intent(this, WebViewActivity.class);
			// The "from" value of 1 tells WebViewActivity which page to load.
			intent.putExtra("from", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onErrorPageClick()
	{
	}

	private void sendMessage(MsgParam param)
	{
		mHttpUtils.doJSONPost(API.SMSSEND, FastJsonTools.toJson(param), CacheMode.DEFAULT, true,
				new HttpCallBack()
				{

					@Override
					public void onSuccess(String res, String msg)
					{
						// The countdown starts only after a successful send, so a failed request
						// leaves the code link clickable for a retry.
						mTime.start();
						mToatUtils.showSingletonToast(msg);
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}

					}

					@Override
					public void showLoadingDialog()
					{
						progressDialog.setTitleText("发送验证码...");
						progressDialog.show();
					}

					@Override
					public void onFail(String errno, String s)
					{
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
					}
				});
	}

	private void register(RegisterParam param)
	{
		mHttpUtils.doJSONPost(API.REGISTER, FastJsonTools.toJson(param), CacheMode.DEFAULT, true,
				new HttpCallBack()
				{

					@Override
					public void onSuccess(String res, String msg)
					{
						mToatUtils.showSingletonToast(msg);
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						// Only the string "1" counts as success; the server message has already
						// been shown whatever the result.
						if ("1".equals(res))
						{
							T.show("注册成功");
							finish();
						}
						else
						{
							T.show("注册失败");
						}

					}

					@Override
					public void showLoadingDialog()
					{
						progressDialog.setTitleText("正在注册...");
						progressDialog.show();
					}

					@Override
					public void onFail(String errno, String s)
					{
						if (progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
					}
				});
	}

	@Override
	protected void onDestroy()
	{
		// Cancelled before super.onDestroy so no tick or finish callback updates tv_code after the
		// screen is torn down.
		mTime.cancel();
		super.onDestroy();
	}
}
