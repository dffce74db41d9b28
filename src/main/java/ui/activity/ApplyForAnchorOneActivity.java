/*
 * Runs the first step of the guild anchor application, a form for guild ID, real name, sex, ID
 * card number, phone and QQ. initViews binds the views and calls setupPage, which fills the form
 * from preferences saved per user or, if no guild ID was saved, asks the server for earlier
 * application data (code 1002). Submitting saves every field under keys prefixed by the user id,
 * checks that none is empty and sends the application (code 1001). onPostExecute tells the two
 * requests apart by handle code; on a successful submit it opens step two with the four picture
 * values taken from the server's earlier reply.
 */
package ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylera.ishow.R;
import com.sylera.ishow.app.WoleApplication;
import com.sylera.ishow.api.request.AnchorApplyRequest;
import com.sylera.ishow.bean.UserBean;
import com.sylera.ishow.callback.RequestCallback;
import com.sylera.ishow.util.ToastUtils;
import com.sylera.ishow.ui.BaseActivity;

import prefs.PrefsUtils;

import org.json.JSONObject;

/**
 * 公会主播申请 第一步
 * 
 */
public class ApplyForAnchorOneActivity extends BaseActivity implements RequestCallback {

    /* View Bindings */
    private ImageView backView;
    private TextView titleView;
    private EditText guildIdEdit;
    private EditText realNameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private EditText qqEdit;
    private Button nextButton;
    private TextView guildIdHintView;
    private RadioGroup sexGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    /* State */
    String sex = "F";
    /**
     * The four picture fields are assigned only in fillFromJson, so when the form was restored
     * from preferences instead of the server they stay null and step two receives null extras.
     */
    private String idCardPic1;
    private String idCardPic2;
    private String idCardPic3;
    private String livePhoto1;
    private AnchorApplyRequest request;
    /**
     * Stays null when the application has no UserBean; string concatenation then makes every
     * preference key start with "null".
     */
    private String userId;

    private void bindViews() {
        backView = (ImageView) findViewById(R.id.left);
        titleView = (TextView) findViewById(R.id.title_tv);
        guildIdEdit = (EditText) findViewById(R.id.et_guild_id);
        realNameEdit = (EditText) findViewById(R.id.et_real_name);
        idCardEdit = (EditText) findViewById(R.id.et_idcard);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        nextButton = (Button) findViewById(R.id.btn_next_step);
        sexGroup = (RadioGroup) findViewById(R.id.radiogroup_sex);
        maleButton = (RadioButton) findViewById(R.id.rb_male);
        femaleButton = (RadioButton) findViewById(R.id.rb_femal);
        guildIdHintView = (TextView) findViewById(R.id.tv_what_guild_id);
    }

    /**
     * Only non-empty values overwrite the views, so blank fields in the data leave existing input
     * alone. For sex, "F" checks the female button and any other non-empty value checks male; the
     * checkbox drawables are swapped by hand so the selected one always shows the selected image.
     */
    private void fillForm(String guild_id, String real_name, String sex, String id_card, String phone, String qq) {
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("F")) {
                femaleButton.setChecked(true);
                femaleButton.setButtonDrawable(R.drawable.selected_checkbox);
                maleButton.setButtonDrawable(R.drawable.unselected_checkbox);
            } else {
                maleButton.setChecked(true);
                femaleButton.setButtonDrawable(R.drawable.unselected_checkbox);
                maleButton.setButtonDrawable(R.drawable.selected_checkbox);
            }
        }
        if (!TextUtils.isEmpty(guild_id)) {
            guildIdEdit.setText(guild_id);
        }
        if (!TextUtils.isEmpty(real_name)) {
            realNameEdit.setText(real_name);
        }
        if (!TextUtils.isEmpty(id_card)) {
            idCardEdit.setText(id_card);
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        if (!TextUtils.isEmpty(qq)) {
            qqEdit.setText(qq);
        }
    }

    /**
     * optString yields an empty string for a missing key, which fillForm then skips; the picture
     * values are kept in fields for the later submit success rather than shown.
     */
    private void fillFromJson(JSONObject data) {
        String guild_id = data.optString("uid");
        String real_name = data.optString("realname");
        String sex = data.optString("sex");
        String id_card = data.optString("idcard");
        String phone = data.optString("phone");
        String qq = data.optString("qq");
        idCardPic1 = data.optString("idcard_pic1");
        idCardPic2 = data.optString("idcard_pic2");
        idCardPic3 = data.optString("idcard_pic3");
        livePhoto1 = data.optString("livephoto1");

        fillForm(guild_id, real_name, sex, id_card, phone, qq);
    }

    private void setupPage() {
        UserBean user = WoleApplication.getInstance().getUserBean();
        if (user != null) {
            userId = user.getUserid();
        }
        // The request object has to exist before restoreSavedForm, which may use it for the server
        // fetch.
        request = new AnchorApplyRequest();
        titleView.setText("公会主播申请");

        backView.setOnClickListener(this);
        guildIdHintView.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        restoreSavedForm();

        sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
    }

    private void restoreSavedForm() {
        String guildId = PrefsUtils.getString(this, userId + "uid", "");
        String realName = PrefsUtils.getString(this, userId + "realname", "");
        sex = PrefsUtils.getString(this, userId + "sex", "F");
        String idCard = PrefsUtils.getString(this, userId + "idcard", "");
        String phone = PrefsUtils.getString(this, userId + "phone", "");
        String qq = PrefsUtils.getString(this, userId + "qq", "");
        // The saved guild ID alone decides the source: a guild ID saved earlier, even with other
        // fields blank, means the server is never asked.
        if (TextUtils.isEmpty(guildId)) { // form is empty, fill from server
            request.fetchApplyInfo(1002, this);
        } else { // use saved values
            fillForm(guildId, realName, sex, idCard, phone, qq);
        }
    }

    private void submitForm() {
        String guildId = guildIdEdit.getText().toString();
        String realName = realNameEdit.getText().toString();
        String idCard = idCardEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String qq = qqEdit.getText().toString();

        // save shared preferences
        PrefsUtils.putString(this, userId + "uid", guildId);
        PrefsUtils.putString(this, userId + "realname", realName);
        PrefsUtils.putString(this, userId + "sex", sex);
        PrefsUtils.putString(this, userId + "idcard", idCard);
        PrefsUtils.putString(this, userId + "phone", phone);
        PrefsUtils.putString(this, userId + "qq", qq);

        // Checks run in form order and stop at the first empty field; for example, a filled guild
        // ID with an empty name shows only the name toast and sends nothing.
        if (TextUtils.isEmpty(guildId)) {
            ToastUtils.showToast(this, "请输入签约公会ID");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(this, "请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(qq)) {
            ToastUtils.showToast(this, "请输入QQ号");
            return;
        }

        request.submitApply(1001, guildId, realName, sex, idCard, phone, qq, this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_apply_anchor_step_one);
        bindViews();
        setupPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.tv_what_guild_id: // 什么是公会ID
                Intent intent = new Intent(this, GuildIntroduceWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_next_step:
                submitForm();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int handleCode, Exception e) {}

    @Override
    public void onPostExecute(int handleCode, JSONObject data) {
        // optInt returns 0 when "errorcode" is missing, which counts as failure in both cases
        // because success is 1.
        int errorCode = data.optInt("errorcode");
        switch (handleCode) {
            case 1001:
                if (errorCode == 1) {
                    // The picture values forwarded here come only from the 1002 reply; a
                    // successful submit without that earlier reply passes nulls.
                    Intent intent = new Intent(this.getApplicationContext(), ApplyForAnchorTwoActivity.class);
                    intent.putExtra("idcard_pic1", idCardPic1);
                    intent.putExtra("idcard_pic2", idCardPic2);
                    intent.putExtra("idcard_pic3", idCardPic3);
                    intent.putExtra("livephoto1", livePhoto1);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this.getApplicationContext(), data.optString("msg"));
                }
                break;
            case 1002:
                if (errorCode == 1) {
                    JSONObject jsonData = data.optJSONObject("data");
                    // Previous data is only filled in when is_zb is 0; any other value leaves the
                    // form empty.
                    if (jsonData != null && jsonData.optInt("is_zb") == 0) {
                        fillFromJson(jsonData);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPreExecute() {
    }

}
