/*
 * Shows the replies on one order's evaluation and lets the user post a new reply. On create, it
 * posts the order id and stored token, and the response is parsed into list_reply, which backs the
 * list view's adapter. Submitting posts the typed text with the evaluateId remembered during
 * parsing. A zero code clears the list and reloads it. Any other code goes through the same
 * parser, so the 301 code and server messages are handled in one place. Refresh also clears and
 * reloads.
 */
package com.cyreza.zhumengapp.acts.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.acts.HomeActivity;
import com.cyreza.zhumengapp.adapter.ReplyListAdapter;
import com.cyreza.zhumengapp.app.App;
import com.cyreza.zhumengapp.entity.ReplyList;
import com.cyreza.zhumengapp.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListActivity extends Activity
{
    private String orderId;
    private ListView lv_evaluate;
    private SharedPreferences sp;
    /**
     * The adapter reads this list in place, so it is only ever mutated, never replaced. Each
     * reload clears it first so rows are not appended twice.
     */
    private List<ReplyList> list_reply;
    private ReplyListAdapter adapter;
    private EditText edt_content;
    private String content;
    /**
     * Set by parse from each reply item and sent by reply(). It stays null until a parse has read
     * at least one item.
     */
    private String evaluateId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        PgyCrashManager.register(this);
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        sp = getSharedPreferences("Info", MODE_PRIVATE);
        setContentView(R.layout.activity_see_evaluate);
        lv_evaluate = (ListView) findViewById(R.id.lv_evaluate);
        edt_content = (EditText) findViewById(R.id.edt_content);

        list_reply = new ArrayList<>();
        adapter = new ReplyListAdapter(list_reply, this);
        lv_evaluate.setAdapter(adapter);
        // The adapter must be attached before the load starts, because the callback fills
        // list_reply and only calls notifyDataSetChanged.
        seeEvaluate();
    }

    private void seeEvaluate()
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", orderId);
        // The token comes from the "Info" preferences. When none is stored, an empty string is
        // sent.
        params.addBodyParameter("token", sp.getString("token", ""));
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.hotel-service.example/user/comEvaluate/toReply", params, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException error, String msg)
            {
                Utils.myLog("onFailure:" + msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response)
            {
                Utils.myLog("onSuccess:" + response.result);
                parse(response.result);
            }
        });
    }

    /**
     * Refresh clears the list and notifies before reloading, so old rows disappear while the
     * request is in flight.
     */
    public void myClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.iv_refresh:
                list_reply.clear();
                adapter.notifyDataSetChanged();
                seeEvaluate();
                break;
            case R.id.submit:
                reply();
                break;
        }
    }

    private void reply()
    {
        // Concatenating with "" turns the Editable into a String. Text made only of spaces is not
        // treated as empty here.
        content = edt_content.getText() + "";
        if ("".equals(content))
        {
            Utils.myToast("请输入回复内容！");
        } else
        {
            RequestParams params = new RequestParams();
            params.addBodyParameter("evaluateId", evaluateId);
            params.addBodyParameter("content", content);
            params.addBodyParameter("token", sp.getString("token", ""));
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, "https://app.hotel-service.example/user/comEvaluate/reply", params, new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException error, String msg)
                {
                    Utils.myLog("onFailure:" + msg);
                }

                @Override
                public void onSuccess(ResponseInfo<String> response)
                {
                    Utils.myLog("onSuccess:" + response.result);
                    try
                    {
                        // Only a non-zero code is forwarded to parse, which then shows the message
                        // or handles 301. A zero code means the reply was accepted, so this
                        // response is not parsed and the thread is reloaded instead. Unreadable
                        // JSON is only logged, and the input is kept.
                        if (new JSONObject(response.result).getJSONObject("jmsg").getInt("code") != 0)
                        {
                            parse(response.result);
                            return;
                        }
                    } catch (JSONException e)
                    {
                        Utils.myLog(e.toString());
                        return;
                    }
                    // The list is cleared before reloading; otherwise every earlier reply would
                    // appear twice once seeEvaluate's parse appends the full thread.
                    list_reply.clear();
                    adapter.notifyDataSetChanged();
                    seeEvaluate();
                    edt_content.setText("");
                }
            });
        }
    }

    private void parse(String result)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jmsg = jsonObject.getJSONObject("jmsg");
            int code = jmsg.getInt("code");
            String message = jmsg.getString("message");
            if (code == 0)
            {
                JSONObject obj = jsonObject.getJSONObject("obj");
                JSONArray replyList;
                try
                {
                    // A missing or non-array replyList counts as no replies. A toast is shown and
                    // the list is left unchanged.
                    replyList = obj.getJSONArray("replyList");
                } catch (JSONException e)
                {
                    Utils.myToast("酒店方暂无回复");
                    return;
                }
                for (int i = 0; i < replyList.length(); i++)
                {
                    JSONObject item = replyList.getJSONObject(i);
                    String content = item.getString("content");
                    String hotelName = item.getString("hotelName");
                    String userName = item.getString("userName");
                    int type = item.getInt("type");
                    // This is overwritten for every item, so after the loop it holds the last
                    // item's id. For example, items with ids 7 and then 9 leave "9".
                    evaluateId = item.getInt("evaluateId") + "";
                    long replyTime = item.getLong("replyTime");
                    ReplyList reply = new ReplyList(content, hotelName, userName, replyTime, type);
                    list_reply.add(reply);
                }
                adapter.notifyDataSetChanged();
                // Scrolls to the last, newest row. With an empty list, the argument is -1.
                lv_evaluate.setSelection(list_reply.size() - 1);
            } else if (code == 301)
            {
                // token expired: go back home so the user logs in again
                App.isSuccess = true;
                App.msg = "账号已过期，请重新登录";
                Intent intent = new Intent(App.context, HomeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                // App.context rather than from this Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(intent);
            } else
            {
                Utils.myToast(message);
            }
        } catch (JSONException e)
        {
            // Any JSON failure, including a missing field in one item, is only logged. Items added
            // before the failing one stay in the list, but the adapter is not notified of them.
            Utils.myLog(e.toString());
        }
    }
}
