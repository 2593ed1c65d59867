/*
 * Fills the rows of a collected-hotels list and lets the user delete one. getView binds each
 * CollectData to a recycled collect_list_row, loads its logo through a BitmapUtils cache and wires
 * a delete button. The button opens a yes/no dialog whose yes branch POSTs the item id and the
 * stored token. A successful response body travels as a Message to delehandler, which parses it
 * and, when the server code is "0", signals the owning screen through updateHandler so it can
 * reload. The list is held by reference, so the screen edits it and the adapter reads it on each
 * call.
 */
package com.cyreza.zhumengapp.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.ucenter.Collection;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.CollectData;
import com.cyreza.zhumengapp.view.MySquareImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint check that flags delehandler, an anonymous Handler subclass declared inside
 * this class.
 */
@SuppressLint("HandlerLeak")
public class CollectListViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CollectData> data;
    /**
     * Opened from the "Info" preferences in the constructor; only its "token" entry is read, and
     * only at delete time, so a token saved after construction is still picked up.
     */
    private SharedPreferences sp;
    /**
     * Receives an empty message with what 0 after each successful delete; the adapter never
     * removes the item from its own list.
     */
    private Collection.UpdateHandler updateHandler;
    private BitmapUtils bmpUtils;

    public CollectListViewAdapter(Context context, ArrayList<CollectData> data, Collection.UpdateHandler updateHandler) {
        this.context = context;
        this.data = data;
        this.updateHandler = updateHandler;
        initBitmapUtils();
        sp = context.getSharedPreferences("Info",
                Context.MODE_PRIVATE);
    }

    private void initBitmapUtils() {
        // App.cachePath must be set before this adapter is built, or getPath() throws
        // NullPointerException; each adapter instance gets its own BitmapUtils.
        bmpUtils = new BitmapUtils(context, App.cachePath.getPath(),0.125f,100);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Rows are recycled, so every widget below is reset for the current item; a reused view
        // still holds its previous item's values until then.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.collect_list_row, viewGroup, false);
        }
        final CollectData item = data.get(i);
        // The tag carries the item's server id, so code holding only the row view can tell which
        // item it shows.
        view.setTag(item.getId());
        TextView hotelName = (TextView) view.findViewById(R.id.hotelName);
        TextView facility = (TextView) view.findViewById(R.id.facility);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView phone = (TextView) view.findViewById(R.id.phone);
        MySquareImageView img = (MySquareImageView) view.findViewById(R.id.img);
        TextView del = (TextView) view.findViewById(R.id.del);

        hotelName.setText(item.getName());
        facility.setText(item.getFacilitiyIds());
        // getInsertAt must be millisecond epoch text; non-numeric text makes Long.parseLong throw
        // NumberFormatException and the row is not built.
        String time = DateUtils.formatDateTime(context, Long.parseLong(item.getInsertAt()), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        date.setText(repString(time));
        phone.setText("电话：" + item.getPhone());
        // Passing a callback means the bitmap reaches the view through onLoadCompleted below
        // rather than being set by BitmapUtils directly.
        bmpUtils.display(img, item.getLogo(), new BitmapLoadCallBack<MySquareImageView>() {
            @Override
            public void onLoadCompleted(MySquareImageView al, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                // Scales to exactly 200 by 200 pixels with filtering, ignoring aspect ratio, so a
                // 400x200 logo is squashed into a square.
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 200,200, true);
                al.setImageBitmap(bmp);
            }

            // On failure the failure image (none by default) replaces a reused row's previous logo.
            @Override
            public void onLoadFailed(MySquareImageView al, String s, Drawable drawable) {
                al.setImageDrawable(drawable);

            }
        });

        // A new listener replaces the one left from the row's previous item; it captures the final
        // item, so the dialog deletes the item the row shows now.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder build = new AlertDialog.Builder(context);
                build.setTitle("系统提示").setMessage("是否删除收藏？");
                build.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        HttpUtils httpUtils = new HttpUtils();
                        RequestParams requestParams = new RequestParams();
                        requestParams.addBodyParameter("id", item.getId());
                        // A missing token is sent as an empty string; the server's reply alone
                        // decides whether the delete succeeds.
                        requestParams.addBodyParameter("token", sp.getString("token", ""));
                        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.sample-host.example/user/collect/hotel/delete", requestParams, new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException e, String s) {
                                // A network failure is only logged: no toast is shown and the list
                                // is not refreshed.
                                Log.d("yby", "onFailure" + s);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // The raw body is handed to delehandler under the key "value"; all
                                // parsing and UI feedback happen there.
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("value", responseInfo.result);
                                msg.setData(data);
                                delehandler.sendMessage(msg);
                            }
                        });
                    }
                });
                build.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
            }
        });

        return view;
    }

    /**
     * Created along with the adapter by the no-argument Handler constructor, so it runs on the
     * looper of the thread that built the adapter.
     */
    Handler delehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String val = msg.getData().getString("value");
            Log.d("yby", "删除返回：" + val);
            try {
                JSONObject jsonObject = new JSONObject(val);
                // Success means jmsg.code equals "0". A body that is not JSON, or lacks jmsg or
                // code, raises JSONException, which is only printed, so neither toast appears.
                String code = jsonObject.getJSONObject("jmsg").getString("code");
                if (code.equals("0")) {
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    // Only this branch tells the screen to reload; on any other code the row stays
                    // in the list.
                    updateHandler.sendEmptyMessage(0);
                } else {
                    Toast.makeText(context, "请重试", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Turns the Chinese year, month and day markers into separators: "Y年M月D日" becomes "Y-M-D ",
     * the day marker becoming a space before any time that follows. Text without these markers
     * comes back unchanged.
     */
    private String repString(String str) {
        return str.replace("年", "-").replace("月", "-").replace("日", " ");
    }
}
