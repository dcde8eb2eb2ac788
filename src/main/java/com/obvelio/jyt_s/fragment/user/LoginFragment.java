/*
 * Runs the login screen: it checks that the ID number is 18 characters and the password is not
 * empty, then posts a login request carrying an MD5 hash of the password. On a reply it stores the
 * user in JYTApplication, starts push and terminal support, and opens MainActivity. onCreate fills
 * the two city arrays and sets count, and init relies on both. onViewClicked handles every view
 * the binding class wires up, including cycling through cities and toggling password visibility.
 * The static sUserName lets another screen hand a username back, and onResume applies it.
 */
package com.obvelio.jyt_s.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelio.jyt_s.JYTApplication;
import com.obvelio.jyt_s.R;
import com.obvelio.jyt_s.activity.BaseActivity;
import com.obvelio.jyt_s.activity.MainActivity;
import com.obvelio.jyt_s.activity.ZygoteActivity;
import com.obvelio.jyt_s.bean.dataBean.User;
import com.obvelio.jyt_s.bean.requestBean.dotNet.Login_New;
import com.obvelio.jyt_s.fragment.BaseFragment;
import com.obvelio.jyt_s.fragment.school.EnrollFragment;
import com.obvelio.jyt_s.http.HttpApis;
import com.obvelio.jyt_s.http.ProgressSubscriber;
import com.obvelio.jyt_s.utils.DensityUtil;
import com.obvelio.jyt_s.utils.MD5;
import com.obvelio.jyt_s.utils.SPUtils;
import com.obvelio.jyt_s.utils.SupportTerminalUtil;
import com.obvelio.jyt_s.widget.ClearEditText;

import java.util.Date;

public class LoginFragment extends BaseFragment {
	ClearEditText etLoginUsername;
	ClearEditText etLoginPassword;
	Button btnLogin;
	TextView tv_forget_username;
	TextView chose_city;
	ImageView iv_password;
	/**
	 * mCitys and mCityID are parallel arrays read from resources, so one index gives both a city
	 * name and its id.
	 */
	private String[] mCitys;
	private String[] mCityID;
	/**
	 * Index into the city arrays. It starts at the current city's position and goes up by one for
	 * each city tap, wrapping through modulo.
	 */
	int count = 0;
	int click;

	/**
	 * Static, so it outlives this fragment. onResume applies it only when it is non-empty and
	 * differs from the typed name.
	 */
	public static String sUserName = null;

	/**
	 * True while the password shows as plain text. The eye icon flips it.
	 */
	boolean isShow = false;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void init() {
		// Starts masked, which matches isShow being false.
		etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		setNavigationGone();

		// Prefills the fields from the values saved after the last login reply. Each defaults to
		// an empty string.
		String username = (String) SPUtils.get(getActivity(), "username", "");
		etLoginUsername.setText(username);

		String password = (String) SPUtils.get(getActivity(), "password", "");
		etLoginPassword.setText(password);

		// If no city id matched in onCreate, count stays 0 and the first city is shown.
		chose_city.setText(mCitys[count]);

		// 默认禁止修改城市了吧
		chose_city.setVisibility(View.GONE);
	}

	@Override
	protected View inflateView() {
		return View.inflate(getActivity(), R.layout.fra_login, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != sUserName && sUserName.length() > 0) {

			String username = etLoginUsername.getText().toString().trim();
			username.toUpperCase();
			// sUserName is cleared only when it replaced the field. If it already equals the typed
			// name it stays set for the next resume.
			if (!sUserName.equals(username)) {
				etLoginUsername.setText(sUserName);
				sUserName = null;
			}
		}
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			// The only ID check is non-empty plus a length of exactly 18 characters, so a
			// 17-character entry shows the invalid-ID toast.
			final String username = etLoginUsername.getText().toString().trim().toUpperCase();
			final String password = etLoginPassword.getText().toString().trim();

			// 身份证有效性验证
			if (!TextUtils.isEmpty(username) && username.length() == 18) {

				Login_New login = new Login_New();

				// The password is checked only after the ID passes, so an invalid ID is reported
				// first.
				if (TextUtils.isEmpty(password)) {
					toastMsg("密码不能为空");
					return;
				}

				login.setUserName(username);
				String md5Pwd = MD5.md5Encode(password);
				login.setMd5Pwd(md5Pwd);
				login.setPhoneMode(null);
				// The city id is whatever onCreate or the last city tap set.
				login.setCityId(JYTApplication.CITYID);

				HttpApis.httpPost(login, this, new ProgressSubscriber<User>(getActivity(), "登录中...") {
					@Override
					public void onNext(User user) {
						// Re-read when the reply arrives, so the name stored is the one in the
						// field at that moment.
						final String name = etLoginUsername.getText().toString().trim().toUpperCase();

						if (user != null) {
							user.setUserName(name);
							user.setLastLoginTime(new Date().getTime());
							// An empty device sign type or "1" becomes "5" before the user is
							// stored, because the value is later parsed with Integer.valueOf.
							if (TextUtils.isEmpty(user.getDeviceSignType()) || user.getDeviceSignType().equals("1"))
								user.setDeviceSignType("5");
							JYTApplication.setUser(user);

							JYTApplication.mApplication.initPushAgent();
							SupportTerminalUtil.setSupportTerminalWhenLogin(
									Integer.valueOf(JYTApplication.getUser_2().getDeviceSignType()), getContext());
							JYTApplication.initChooseTerminal = true;

							startActivity(new Intent(getActivity(), MainActivity.class));
						}
						// Runs whether or not user is null, so the credentials are saved and the
						// screen closes in both cases.
						SPUtils.put(getActivity(), "username", name);
						SPUtils.put(getActivity(), "password", password);

						finish();
					}
				});
			} else {
				toastMsg("请输入有效身份证号码");
			}

			break;
		case R.id.tv_forget:
			ZygoteActivity.startActivity(getActivity(), NewPasswordFragemnt.class.getName(), "找回密码");
			break;
		case R.id.tv_forget_username:
			ZygoteActivity.startActivity(getActivity(), FindUsernameFragment.class.getName(), "找回帐号");
			break;
		case R.id.chose_city:
				// Wraps by modulo. With 3 cities, count going from 2 to 3 selects index 0 again.
				count++;
			String cityname = mCitys[count % mCitys.length];
			chose_city.setText(cityname);
			String cityid = mCityID[count % mCityID.length];

			// The chosen id is saved under "city" and becomes the app-wide CITYID, and
			// reSetMusercity then refreshes the city data.
			SPUtils.put(getActivity(), "city", cityid);

			toastMsg(cityname + "," + cityid);

			JYTApplication.CITYID = cityid;
			JYTApplication.reSetMusercity();

			break;
		case R.id.iv_password:
			int endp = etLoginPassword.getInputType();
			// Switches between masked text and plain class text, then flips isShow to match.
			if (isShow) {
				etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			} else {
				etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			isShow = !isShow;
			break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCityID = getResources().getStringArray(R.array.city_id);
		mCitys = getResources().getStringArray(R.array.citys);

		// When several entries match, the last one wins. When none match, count keeps its value of
		// 0.
		for (int i = 0; i < mCityID.length; i++) {
			if (mCityID[i].equals(JYTApplication.CITYID))
				count = i;
		}

		// 默认使用城市ID 120100 登录
		JYTApplication.CITYID = "120100";
		JYTApplication.reSetMusercity();

		initActionBarRight();

		((BaseActivity) getActivity()).setOnkeyUpListener(new BaseActivity.OnKeyUpListener() {
			@Override
			public boolean onKeyUp(int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					Intent intent = new Intent("main");
					getActivity().sendBroadcast(intent);
					// 等待500ms后关闭
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 500);
					return true;

				default:
					return false;
				}
			}
		});

	}

	/**
	 * Builds a white text label with 8dp padding (16dp on the right) and installs it as the action
	 * view of the only menu item. Tapping the label opens EnrollFragment.
	 */
	private void initActionBarRight() {
		final TextView topRight = new TextView(getActivity());
		topRight.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int topSmallPadding = DensityUtil.dip2px(getActivity(), 8);
		topRight.setPadding(topSmallPadding, topSmallPadding, topSmallPadding * 2, topSmallPadding);
		topRight.setTextColor(0xffffffff);
		topRight.setText("学车报名");

		topRight.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ZygoteActivity.startActivity(getActivity(), EnrollFragment.class.getName(), "学车报名");
			}
		});

		BaseActivity.OnChangeMenuListener listener = new BaseActivity.OnChangeMenuListener() {
			@Override
			public void onMenuChange(Menu menu) {
				MenuItem m = null;
				// Cleared first, so repeated onMenuChange calls leave exactly one item.
				menu.clear();

				m = menu.add(0, 1, 100, "添加");

					m.setActionView(topRight);

					m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			// Left empty because the item's clicks go through the label's own listener.
			@Override public void onOptionsItemSelected(MenuItem item) {
			}
		};

		((BaseActivity)getActivity()).setOnChangeMenuListener(listener);

	}

}
