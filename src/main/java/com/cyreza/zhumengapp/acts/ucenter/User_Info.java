/*
 * Shows the signed-in user's profile and lets them edit it and upload the changes. On creation it
 * finds the views, wires every row to one click handler, sets up the avatar cache file and starts
 * a worker thread that posts userId and token from the "Info" preferences to "user/info". The
 * reply reaches the UI thread through a Handler, which fills the fields, caches the avatar in
 * file_userPhoto and copies the values into those preferences. Each edit dialog writes into the
 * visible TextViews, and gender also goes into userInfo. Save posts the TextView texts, the gender
 * code and the avatar file, then stores the returned values and closes the screen.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.HomeActivity;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.UserInfo;
import com.cyreza.zhumengapp.utils.HttpClient;
import com.cyreza.zhumengapp.utils.ImageFactory;
import com.cyreza.zhumengapp.utils.Utils;
import com.cyreza.zhumengapp.view.MyCircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 个人信息页面初始化/修改个人信息
 * 
 */
@SuppressLint("HandlerLeak")
public class User_Info extends Activity implements View.OnClickListener {

	/**
	 * doupdate reads these four TextViews back as text, so whatever the loader or the edit dialogs
	 * put here is exactly what gets uploaded.
	 */
	private TextView sex;// 性別
	private TextView nickname;// 昵称
	private TextView mobile;// 手机号
	private TextView tv_birthday;// 出生日期

	private MyCircleImageView usephoto;// 用户头像
	private RelativeLayout photo_layout;
	private RelativeLayout nickname_layout;
	private RelativeLayout birthday_layout;
	private RelativeLayout sex_layout;
	private RelativeLayout mobile_layout;
	private Button btn_save;

	private HttpClient httpclient;
	private Uri uri;
	/**
	 * Assigned both in initView and on the loader thread; both times it opens the same "Info"
	 * file, which holds userId and token.
	 */
	private SharedPreferences sp;

	/**
	 * Matches the gallery result in onActivityResult to the request made by getPicture.
	 */
	private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;

	/**
	 * One cache file shared by the loader's download, the default-avatar save and the gallery
	 * thumbnail; doupdate uploads whichever of them wrote it last.
	 */
	private File file_userPhoto;
	/**
	 * Built with a 1/8 memory-cache share and a disk-cache size argument of 100; it only shows the
	 * downloaded avatar URL.
	 */
	private BitmapUtils bmpUtils;

	/**
	 * Holds the picked birth date. Only year, month and day are set on it, so the time of day
	 * stays as it was at creation.
	 */
	private Calendar calendar;
	private DatePickerDialog dialog;

	private Button btn_skip;

	private ImageView btnback;

	// 出生日期
	private int year = 1980;
	/**
	 * Zero-based like Calendar.MONTH, so with year 1980 and day 1 the picker first opens on
	 * 1980-01-01. refresh() rewrites all three after each pick, so reopening the picker shows the
	 * last choice.
	 */
	private int month = 0;
	private int day = 1;
	private SimpleDateFormat dateFormat;

	/**
	 * Only its gender is read back, by the gender dialog and by doupdate. The name and note
	 * setters are written to but never read in this class.
	 */
	private UserInfo userInfo = new UserInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		// Created before any picker can open, because onDateSet and refresh use it.
		calendar = Calendar.getInstance();

		findViewById();

		// Must follow findViewById(), since it attaches listeners to the views found there.
		initView();
	}

	/**
	 * 初始化组件
	 * 
	 */
	public void findViewById() {
		// This no-argument method only shares its name with Activity's; each lookup inside calls
		// the inherited findViewById(int).
		usephoto = (MyCircleImageView) findViewById(R.id.usephoto);
		photo_layout = (RelativeLayout) findViewById(R.id.photo_layout);
		nickname = (TextView) findViewById(R.id.nickname);
		sex = (TextView) findViewById(R.id.sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		mobile = (TextView) findViewById(R.id.mobile);

		nickname_layout = (RelativeLayout) findViewById(R.id.nickname_layout);
		sex_layout = (RelativeLayout) findViewById(R.id.sex_layout);

		birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
		mobile_layout = (RelativeLayout) findViewById(R.id.mobile_layout);

		btnback = (ImageView) findViewById(R.id.back);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_skip = (Button) findViewById(R.id.btn_skip);
	}

	/**
	 * 初始化头像缓存目录
	 * 
	 */
	private void initBitmapUtils() {
		bmpUtils = new BitmapUtils(this.getApplicationContext(),
				App.cachePath.getPath(), 1f / 8, 100);

		file_userPhoto = new File(App.cachePath.getPath() + File.separator
				+ "userPhoto.jpg");
	}

	/**
	 * 初始化控件
	 * 
	 */
	public void initView() {
		sp = getSharedPreferences("Info", MODE_PRIVATE);
		// 事件监听
		sex_layout.setOnClickListener(this);
		btnback.setOnClickListener(this);

		photo_layout.setOnClickListener(this);
		nickname_layout.setOnClickListener(this);
		birthday_layout.setOnClickListener(this);
		mobile_layout.setOnClickListener(this);

		btn_save.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		// Save starts disabled. Each edit row enables it and swaps its background when the row is
		// tapped, even if the dialog then closes without a change.
		btn_save.setClickable(false);

		// The avatar file, bmpUtils and dateFormat are created before the loader thread starts,
		// because its handler uses all three.
		initBitmapUtils();

		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		// 获取个人信息
		new Thread(runnable).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.photo_layout:// 头像设置
			getPicture();
			btn_save.setClickable(true);
			btn_save.setBackgroundResource(R.drawable.rounded_btn);
			break;

		case R.id.nickname_layout:// 昵称
			showChangeInfo(ChangeUserType.USER_NAME);

			btn_save.setClickable(true);
			btn_save.setBackgroundResource(R.drawable.rounded_btn);
			break;
		case R.id.sex_layout:// 性别
			showGerderDialog();

			btn_save.setClickable(true);
			btn_save.setBackgroundResource(R.drawable.rounded_btn);

			break;
		case R.id.birthday_layout:// 设置出生日期
			setDate();

			btn_save.setClickable(true);
			btn_save.setBackgroundResource(R.drawable.rounded_btn);
			break;

		case R.id.mobile_layout:// 更改手机号
			showChangeInfo(ChangeUserType.USER_NOTE);

			btn_save.setClickable(true);
			btn_save.setBackgroundResource(R.drawable.rounded_btn);
			break;

		case R.id.btn_skip:
			finish();
			break;
		case R.id.btn_save:
			// The progress dialog shown here is dismissed in both of doupdate's callbacks.
			App.showProgressDialog(User_Info.this);
			doupdate();
			break;

		}

	}

	// 设置出生日期
	private void setDate() {

		// The listener's parameters hide the year, month and day fields, so the pick only goes
		// into calendar. The fields are updated afterwards in refresh().
		dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// 将选择的日期显示到文本控件上
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

						refresh();
					}
				}, year, month, day);
		dialog.setTitle("请选择日期");
		dialog.show();
	}

	private void refresh() {
		// Formats calendar and splits the text back into numbers. For example, picking 7 March
		// 1995 gives "1995-03-07", so year is 1995, month is 3 - 1 = 2 and day is 7; subtracting 1
		// restores the zero-based month.
		String date = dateFormat.format(calendar.getTime());
		year = Integer.parseInt(date.split("-")[0]);
		month = Integer.parseInt(date.split("-")[1]) - 1;
		day = Integer.parseInt(date.split("-")[2]);

		tv_birthday.setText(date);
	}

	/**
	 * 从图库获取图片
	 * 
	 */
	private void getPicture() {
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT, null);
		getImage.addCategory(Intent.CATEGORY_OPENABLE);
		getImage.setType("image/*");

		startActivityForResult(getImage, REQUEST_CODE_GETIMAGE_BYSDCARD);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		Bitmap sbitmap = null;

		// A cancelled pick or another request code leaves the preview and file_userPhoto
		// unchanged.
		if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD
				&& resultCode == RESULT_OK) {
			uri = data.getData();

			if (uri == null) {
				Toast.makeText(this, "选择图片出错", Toast.LENGTH_SHORT).show();
			} else {
				try {

					// Decodes the whole picked image into memory before shrinking it.
					bitmap = MediaStore.Images.Media.getBitmap(
							this.getContentResolver(), uri);

					ImageFactory imageFactory = new ImageFactory();

					// The requested size depends on the decoded pixel bytes. At 4 bytes per pixel,
					// 4000x3000 is 48,000,000 bytes, which is over 10,485,760, so the thumbnail
					// size is 400x300. A 1000x800 image is 3,200,000 bytes, so it is halved to
					// 500x400.
					if (bitmap.getByteCount() > 10 * 1024 * 1024) {
						imageFactory.ratioAndGenThumb(bitmap,
								file_userPhoto.getPath(), bitmap.getWidth() / 10, bitmap.getHeight() / 10);
					} else {
						imageFactory.ratioAndGenThumb(bitmap,
								file_userPhoto.getPath(), bitmap.getWidth() / 2, bitmap.getHeight() / 2);
					}
					// Reads the written file back, so the preview shows the same image that save
					// will upload.
					sbitmap = imageFactory.getBitmap(file_userPhoto.getPath());

					usephoto.setImageBitmap(sbitmap);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 请求接口获取个人信息并进行赋值
	 * 
	 */
	Runnable runnable = new Runnable() {

		// Runs on a worker thread because getHttpJson does blocking network I/O. Views can only be
		// changed on the main thread, so the result goes to the handler.
		@Override
		public void run() {

			sp = getSharedPreferences("Info", MODE_PRIVATE);
			String userId = sp.getString("userId", "");

			String getMsg = "";

			try {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId));
				params.add(new BasicNameValuePair("token", sp.getString(
						"token", "")));

				// Built from the "user/info" path and the pair list; getHttpJson returns the reply
				// body as text.
				httpclient = new HttpClient("user/info", params);

				getMsg = httpclient.getHttpJson();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A message is sent even when the request threw, carrying an empty string, so the
			// handler always runs; JSONObject rejects the empty text and the JSONException is
			// caught there, which tells the user and closes the screen, so no empty profile can
			// be saved.
			Message msg = new Message();
			Bundle date = new Bundle();
			date.putString("value", getMsg.toString());
			msg.setData(date);
			handler.sendMessage(msg);

		}

	};

	/**
	 * One dialog layout serves two fields. USER_NAME edits the nickname row and USER_NOTE edits
	 * the mobile row, and type picks the TextView that seeds the text and receives the result.
	 */
	private void showChangeInfo(final ChangeUserType type) {
		String content;

		String title;
		String hint;
		if (type == ChangeUserType.USER_NAME) {
			content = nickname.getText().toString();

			title = getString(R.string.tpl_change_user_name_title);
			hint = getString(R.string.tpl_input_user_name_hint);
		} else {
			content = mobile.getText().toString();

			title = getString(R.string.tpl_change_user_note_title);
			hint = getString(R.string.tpl_input_user_note_hint);
		}

		View dlgView = View.inflate(this,
				R.layout.tpl_change_userinfo_dialog, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		final Dialog dialog = new Dialog(this, R.style.WhiteDialog);
		dialog.setContentView(dlgView, layoutParams);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_tv_title);
		final EditText etInfo = (EditText) dialog.findViewById(R.id.dialog_ev_info);
		TextView tvHint = (TextView) dialog.findViewById(R.id.dialog_tv_hint);

		tvTitle.setText(title);
		etInfo.setText(content);
		tvHint.setText(hint);

		dialog.findViewById(R.id.dialog_btn_save).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any text is accepted, including an empty string. It replaces the row
						// text, which is what doupdate sends.
						String content = etInfo.getText().toString();
						if (type == ChangeUserType.USER_NAME) {
							nickname.setText(content);
							userInfo.setUserName(content);
						} else {
							mobile.setText(content);
							userInfo.setUserNote(content);
						}
						dialog.dismiss();
					}
				});
		dialog.show();

	}

	private void showGerderDialog() {
		final Dialog dialog = new Dialog(this, R.style.WhiteDialog);
		dialog.setContentView(R.layout.tpl_gender_select_dialog);

		final ImageView ivBoy = (ImageView) dialog.findViewById(R.id.dialog_iv_boy);
		final ImageView ivGirl = (ImageView) dialog.findViewById(R.id.dialog_iv_girl);

		// Every gender other than BOY shows the girl's mark, so a gender never loaded also opens
		// with the girl marked.
		if (userInfo.getUserGender() == UserInfo.Gender.BOY) {
			ivGirl.setVisibility(View.GONE);
			ivBoy.setVisibility(View.VISIBLE);
		} else {
			ivBoy.setVisibility(View.GONE);
			ivGirl.setVisibility(View.VISIBLE);
		}

		dialog.findViewById(R.id.rl_boy).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ivGirl.setVisibility(View.GONE);
						ivBoy.setVisibility(View.VISIBLE);

						sex.setText(R.string.tpl_boy);
						// Both the label and userInfo change; doupdate derives the sex code from
						// userInfo, not from the label.
						userInfo.setUserGender(UserInfo.Gender.BOY);

						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.rl_girl).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ivGirl.setVisibility(View.VISIBLE);
						ivBoy.setVisibility(View.GONE);

						sex.setText(R.string.tpl_girl);
						userInfo.setUserGender(UserInfo.Gender.GIRL);

						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 修改个人信息
	 * 
	 */
	public void doupdate() {
		String update = "https://app.example/user/update";
		String sexCount;
		// BOY maps to "1" and everything else to "0", the same codes the loader reads, where "0"
		// means girl.
		if (userInfo.getUserGender() == UserInfo.Gender.BOY) {
			sexCount = "1";
		} else {
			sexCount = "0";
		}

		HttpUtils httpUtils = new HttpUtils();

		RequestParams requestParams = new RequestParams();

		// Appending "" turns the CharSequence into a String.
		requestParams.addBodyParameter("nickName", nickname.getText() + "");
		requestParams.addBodyParameter("sex", sexCount);
		// The avatar file is part of the request, picked or not, when there is one; it is whatever
		// the load handler or onActivityResult last wrote to file_userPhoto (a failed download
		// leaves none).
		if (file_userPhoto.exists()) {
			requestParams.addBodyParameter("photoFile", file_userPhoto);
		}
		requestParams.addBodyParameter("mobile", mobile.getText() + "");
		// Sent as the displayed "yyyy-MM-dd" text, or empty if no date was loaded or picked; the
		// loader instead reads birthDate as epoch milliseconds.
		requestParams.addBodyParameter("birthDate", tv_birthday.getText() + "");
		requestParams.addBodyParameter("userId", sp.getString("userId", ""));
		requestParams.addBodyParameter("token", sp.getString("token", ""));

		httpUtils.send(HttpRequest.HttpMethod.POST, update, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (App.progressDialog != null) {
							App.progressDialog.dismiss();
						}
						Log.d("yby", "onFailure:" + arg1);
						// Only this exact failure text gets a toast; any other failure is just
						// logged after the progress dialog closes.
						if ("Request Entity Too Large".equals(arg1)) {
							Utils.myToast("上传图片过大,请重新选择");
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d("yby", "onSuccess:" + arg0.result);
						try {
							// The reply carries jmsg.code and jmsg.message, plus obj when the call
							// succeeds.
							JSONObject json = new JSONObject(arg0.result);
							JSONObject jmsg = json.getJSONObject("jmsg");
							int code = jmsg.getInt("code");
							String message = jmsg.getString("message");
							// Code 0 stores the server's values in "Info", so later reads of those
							// preferences see them, then shows a toast and closes the screen.
							if (code == 0) {
								JSONObject obj = json.getJSONObject("obj");

								SharedPreferences.Editor edit = sp.edit();

								edit.putString("photoFile",
										obj.getString("photoFile"));
								edit.putString("sex", obj.getString("sex"));
								edit.putString("nickname",
										obj.getString("nickname"));
								edit.putString("mobile", obj.getString("mobile"));
								edit.putString("birthDate",
										obj.getString("birthDate"));
								edit.commit();

								Toast.makeText(User_Info.this, "修改成功",
										Toast.LENGTH_SHORT).show();
								finish();
							} else if (code == 301) {
								App.isSuccess = true;
								App.msg = "账号已过期，请重新登录";
								Intent intent = new Intent(App.context,
										HomeActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								App.context.startActivity(intent);
							} else {
								Utils.myToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (App.progressDialog != null) {
							App.progressDialog.dismiss();
						}
					}
				});
	}

	// 赋值
	Handler handler = new Handler() {
		// Runs on the main thread, so it can change views directly.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			try {
				JSONObject json = new JSONObject(val);
				JSONObject jmsg = json.getJSONObject("jmsg");

				// Read here as a string and compared with "0", while doupdate reads the same field
				// as an int.
				String code = jmsg.getString("code");
				String message = jmsg.getString("message");

				if (code.equals("0")) {
					JSONObject obj = json.getJSONObject("obj");

					// Used both as the download source URL and as the value cached under
					// "photoFile".
					final String photoFile = obj.getString("photoFile");

					SharedPreferences.Editor edit = sp.edit();
					edit.putString("photoFile", photoFile);

					// "0" means girl; any other value means boy.
					if (obj.getString("sex").equals("0")) {
						sex.setText("女");

						userInfo.setUserGender(UserInfo.Gender.GIRL);
					} else {
						sex.setText("男");

						userInfo.setUserGender(UserInfo.Gender.BOY);
					}
					nickname.setText(obj.getString("nickname"));

					mobile.setText(obj.getString("mobile"));

					// An empty value means no date is stored. Otherwise the text is parsed as
					// milliseconds since the epoch and shown in the "yyyy-MM-dd" format.
					if (!"".equals(obj.getString("birthDate"))) {
						long birthDate = Long.parseLong(obj
								.getString("birthDate"));
						tv_birthday.setText(dateFormat
								.format(new Date(birthDate)));
					}

					if (!"".equals(photoFile)) {

						// The old file is removed before the download starts, so the new file
						// holds only this download.
						if (file_userPhoto.exists()) {
							file_userPhoto.delete();
						}

						HttpUtils httpUtils = new HttpUtils();
						httpUtils.download(photoFile,
								file_userPhoto.getPath(),
								new RequestCallBack<File>() {

									@Override
									public void onSuccess(
											ResponseInfo<File> arg0) {
										// Shows the avatar from the URL through bmpUtils; the
										// downloaded file is kept only for upload.
										bmpUtils.display(usephoto, photoFile);
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {

									}
								});

					} else {
						// With no server photo, the bundled default is written to file_userPhoto,
						// so save still has an avatar file to send.
						Bitmap bitmap = BitmapFactory.decodeResource(
								User_Info.this.getResources(),
								R.drawable.defaultphoto);

						saveBitmap(bitmap);

						usephoto.setImageBitmap(bitmap);
					}

					// All of these, together with photoFile put earlier, are applied in the single
					// commit below.
					edit.putString("sex", obj.getString("sex"));
					edit.putString("nickname", obj.getString("nickname"));
					edit.putString("mobile", obj.getString("mobile"));
					edit.putString("inviteCode", obj.getString("inviteCode"));
					edit.putString("goldAcount", obj.getString("goldAcount"));
					edit.putString("birthDate", obj.getString("birthDate"));

					edit.commit();

				} else {
					Toast.makeText(User_Info.this, message, Toast.LENGTH_SHORT)
							.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Utils.myToast("网络错误");
				finish();
			}
		}

	};

	/**
	 * Replaces file_userPhoto with PNG data; for PNG, the quality value 100 is ignored. Write
	 * errors are only logged.
	 */
	private void saveBitmap(Bitmap bitmap) {

		if (file_userPhoto.exists()) {
			file_userPhoto.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(file_userPhoto);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Says which row showChangeInfo edits: USER_NAME for the nickname and USER_NOTE for the mobile
	 * number.
	 */
	private enum ChangeUserType {
		USER_NAME,
		USER_NOTE,
	}

}
