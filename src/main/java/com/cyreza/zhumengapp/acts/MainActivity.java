/*
 * Hosts four tab fragments in one container and switches between them from a row of text labels.
 * onCreate builds parallel arrays of labels and fragments, indexed 0 to 3. On a fresh start it
 * adds all four under the tags tab0 to tab3, with only the home fragment visible. myClick shows
 * the fragment whose index matches the tapped label and hides the rest. onKeyDown turns the back
 * key into a press-twice-to-exit gesture.
 */
package com.cyreza.zhumengapp.acts;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreza.zhumengapp.R;
import com.cyreza.zhumengapp.fragment.FavorableFragment;
import com.cyreza.zhumengapp.fragment.FindFragment;
import com.cyreza.zhumengapp.fragment.HomeFragment;
import com.cyreza.zhumengapp.fragment.OneselfFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pgyersdk.crash.PgyCrashManager;

public class MainActivity extends Activity {
    //@ViewInject 替代手动寻找控件
    @ViewInject(R.id.tv_tohome) private TextView tv_tohome;
    @ViewInject(R.id.tv_tofavorable) private TextView tv_tofavorable;
    @ViewInject(R.id.tv_tofind) private TextView tv_tofind;
    @ViewInject(R.id.tv_tooneself) private TextView tv_tooneself;
    /**
     * Kept in the same order as textViews, so index i pairs a label with its fragment.
     */
    private Fragment[] fragments;
    private TextView[] textViews;
    private FragmentManager manager;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		PgyCrashManager.register(MainActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must follow setContentView and come before the label array is built, or that
        // array would hold null labels.
        ViewUtils.inject(this);
        textViews = new TextView[]{tv_tohome,tv_tofavorable,tv_tofind,tv_tooneself};
        HomeFragment homeFragment = new HomeFragment();
        FavorableFragment favorableFragment = new FavorableFragment();
        FindFragment findFragment = new FindFragment();
        OneselfFragment oneselfFragment = new OneselfFragment();
        fragments = new Fragment[]{homeFragment,favorableFragment,findFragment,oneselfFragment};
        manager = getFragmentManager();
        // On a recreation the fragments come back with the saved state and are found by their tags
        if (savedInstanceState != null) {
            for (int i = 0; i < fragments.length; i++) {
                // The fragments built above are dropped here. Without this lookup the array would
                // point at instances never added, and show or hide would act on fragments the
                // manager does not hold.
                fragments[i] = manager.findFragmentByTag("tab" + i);
            }
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.ll_frag_container, homeFragment, "tab0");
        transaction.add(R.id.ll_frag_container, favorableFragment, "tab1");
        transaction.add(R.id.ll_frag_container, findFragment, "tab2");
        transaction.add(R.id.ll_frag_container, oneselfFragment, "tab3");
        // The three hides are in the same transaction as the adds, so only the home fragment is
        // visible on first display.
        transaction.hide(favorableFragment);
        transaction.hide(findFragment);
        transaction.hide(oneselfFragment);
        transaction.commit();
    }

    //触发方法
    @OnClick({R.id.tv_tohome,R.id.tv_tofavorable,R.id.tv_tofind,R.id.tv_tooneself})
    public void myClick(View v){
        // flag stays 0 for any other id, which selects the home tab.
        int flag = 0;
        switch (v.getId()){
            case R.id.tv_tohome:flag=0;break;
            case R.id.tv_tofavorable:flag=1;break;
            case R.id.tv_tofind:flag=2;break;
            case R.id.tv_tooneself:flag=3;break;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // One transaction applies every show and hide together; the selected label turns blue and
        // the rest black.
        for (int i=0;i<textViews.length;i++){
            if (i==flag){
                textViews[i].setTextColor(getResources().getColor(R.color.blue));
                transaction.show(fragments[i]);
            }else {
                textViews[i].setTextColor(getResources().getColor(R.color.black));
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
	/**
	 * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;
	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            if ((keyCode == KeyEvent.KEYCODE_BACK)
	                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
	                
	                // Example: a press at time t sets exitTime to t. A second press at t+1500 ms
	                // falls within 2000 ms and exits, while one at t+2500 ms shows the hint again
	                // and restarts the window.
	                if ((System.currentTimeMillis() - exitTime) > 2 * 1000) {
	                    Toast.makeText(getApplicationContext(), "再按一次退出程序",
	                            Toast.LENGTH_SHORT).show();
	                    exitTime = System.currentTimeMillis();
	                } else {
	                    finish();
	                    // System.exit(0) ends the whole process after finish, not only this
	                    // activity.
	                    System.exit(0);
	                }
	                // Returning true consumes the back press, so default back handling does not
	                // also close the activity; other keys reach super.
	                return true;
	            }
	            break;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
