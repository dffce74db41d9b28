/*
 * Shows the last step of the guild anchor application, confirming which guild the user applied to.
 * The guild name comes from the "guild_name" extra or, if absent, from the value saved on an
 * earlier visit, and any non-empty name is saved again. The back arrow, the back key and the
 * next-live button all start MainActivity, while the begin-live button opens LiveRoomActivity and
 * finishes this page.
 */
package ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.ui.BaseActivity;
import com.sylera.ishow.ui.MainActivity;

import prefs.PrefsUtils;

/**
 * 公会主播申请 第三步
 * 
 */
public class ApplyForAnchorThreeActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private Button beginLiveButton;
    private TextView guildNameView;
    private Button nextLiveButton;

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        backView = (ImageView) findViewById(R.id.left);
        nextLiveButton = (Button) findViewById(R.id.btn_next_live);
        beginLiveButton = (Button) findViewById(R.id.btn_begin_live);
        guildNameView = (TextView) findViewById(R.id.tv_guild_name);
    }

    private void setupViews() {
        titleView.setText("公会主播申请");
        String guildName = getIntent().getStringExtra("guild_name");
        // getStringExtra returns null when the extra is absent, which selects the saved name;
        // unlike step one's keys, "guildName" has no user id prefix, so it is shared by everyone
        // who uses the device.
        if (guildName == null) {
            guildName = PrefsUtils.getString(this, "guildName", "");
        }
        if (!TextUtils.isEmpty(guildName)) {
            guildNameView.setText("您已申请成为" + guildName + "的主播！");
            PrefsUtils.putString(this, "guildName", guildName);
        }
        backView.setOnClickListener(this);
        beginLiveButton.setOnClickListener(this);
        nextLiveButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_apply_anchor_step_three);
        bindViews();
        setupViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left:
            // Falls through, so the back arrow and the next-live button both lead to the main
            // screen.
            case R.id.btn_next_live:
                goToMain();
                break;
            case R.id.btn_begin_live:
                Intent intent = new Intent(this, LiveRoomActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Does not call super, so the back key never closes this page directly; it starts MainActivity
     * like the back arrow does.
     */
    @Override
    public void onBackPressed() {
        goToMain();
    }

    /**
     * Starts MainActivity without finishing this activity.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

}
