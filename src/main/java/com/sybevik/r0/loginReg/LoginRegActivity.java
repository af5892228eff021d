/*
 * Screen for logging in to or registering an account. A tab group sets the mode and shows the
 * matching panel, and the OK button runs login or registration in that mode. The requesting flag
 * blocks further taps from the moment a call is sent until the account's callback clears it. A
 * successful login refreshes Wi-Fi access state, push content and pending uploads, then opens
 * DeviceConnActivity. A network-error failure offers a dialog that opens the system Wi-Fi
 * settings. A saved user name is filled in at start.
 */
package com.sybevik.r0.loginReg;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.common.ActivityManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.INetData;
import com.meldavel.ui.MyRadioGroup;
import com.meldavel.ui.ThemeWrapActivity;
import com.meldavel.ui.ToastUtils;
import com.meldavel.ui.dialog.DialogManager;
import com.meldavel.util.LanguageUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.RivWifiManager;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.main.PushContentManager;
import com.sybevik.r0.main.model.UploadData;
import com.sybevik.r0.settings.DeviceConnActivity;
import com.sybevik.r0.user.IRivAccount;
import com.sybevik.r0.user.RivAccount;
import com.sybevik.r0.user.TermsDataPrivacyStatementActivity;

public class LoginRegActivity extends ThemeWrapActivity {

    /**
     * Chooses what the OK button does and which panel is visible.
     */
    private enum Mode {
        Login, Register
    }

    private static final String TAG = LoginRegActivity.class.getSimpleName();

    private Mode mMode = Mode.Login;
    private IRivAccount mRivAccount;
    /**
     * Set just before a login or register call is sent. It stays true until the account reports
     * back through onLogin or onRegistered.
     */
    private boolean requesting = false;
    /**
     * Kept as a field because register() reads this checkbox outside initView.
     */
    private CheckBox news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        ActivityManager.getInstance().onActivityEnter(this);
    }

    @Override
    protected void onDestroy() {
        // The account comes from a shared getInstance, so the callback is detached here to stop it
        // reaching this destroyed activity.
        mRivAccount.setLoginRegListener(null);
        ActivityManager.getInstance().onActivityExit(this);
        super.onDestroy();
    }

    private void init() {
        LanguageUtils.initLanguage();
        mRivAccount = RivAccount.getInstance(this);
        // Callbacks from the account object; each one first re-enables the OK button.
        mRivAccount.setLoginRegListener(new IRivAccount.IRivAccountLoginRegListener() {
            @Override
            public void onLogin(boolean isSuccess, int errCode, String errMsg) {
                requesting = false;
                if (isSuccess) {
                    // After login, the Wi-Fi manager re-evaluates which SSID has internet access,
                    // remote push content is fetched, and pending data is uploaded before the
                    // device screen opens.
                    RivWifiManager.getInstance(LoginRegActivity.this).updateInternetAccessibleSsid();
                    PushContentManager.getInstance().getRemoteData();
                    //登录成功后，尝试立即上传数据
                    UploadData.getInstance().upload();
                    startActivity(new Intent(LoginRegActivity.this, DeviceConnActivity.class));
                } else {
                    // internet not accessible
                    if (errCode == INetData.ERROR_CODE_NET) {
                        DialogManager.showHintDialog(LoginRegActivity.this, R.string.dlg_title_error, R.string.login_fail_dlg, 0, new DialogManager.OnDialogListener() {

                            @Override
                            public void onOkBtnClicked(View view, DialogInterface dialogInterface, int which) {
                                // Confirming the dialog sends the user to the system Wi-Fi
                                // settings so they can change networks and retry.
                                SystemUtils.changeWifiBySystemSettings(LoginRegActivity
                                        .this);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRegistered(boolean isSuccess, int errCode, String errMsg) {
                requesting = false;
                if (isSuccess) {
                    // After a successful registration only a hint is shown. The screen stays in
                    // Register mode and does not log in.
                    DialogManager.showHintDialog(LoginRegActivity.this, R.string.dlg_title_hint,
                            R.string.register_congrats_dlg, 0, null);
                } else {
                    // internet not accessible
                    if (errCode == INetData.ERROR_CODE_NET) {
                        DialogManager.showHintDialog(LoginRegActivity.this, R.string.dlg_title_error, R.string.register_fail_dlg, 0, new DialogManager.OnDialogListener() {

                            @Override
                            public void onOkBtnClicked(View view, DialogInterface dialogInterface, int which) {
                                SystemUtils.changeWifiBySystemSettings(LoginRegActivity
                                        .this);
                            }
                        });
                    }
                }
            }
        });

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored user name, or null if none was saved.
        String user_name = sp.getString(RivConstant.SP_USER_NAME, null);
        // A password that an earlier version kept in plain text is dropped; none is stored now.
        sp.edit().remove(RivConstant.SP_USER_PWD).commit();

        initView();

        // With a saved name, the name field is filled and focus moves straight to the password
        // field.
        if (!StringUtils.isEmpty(user_name)) {
            EditText et_user_name = (EditText) findViewById(R.id.username_login);
            EditText et_user_pwd = (EditText) findViewById(R.id.pwd_login);
            et_user_name.setText(user_name);
            et_user_pwd.requestFocus();
        }

        initSystemLogInfo();
    }

    private void initSystemLogInfo() {
        Log.d("SystemInfo", SystemUtils.getHandSetInfo());
    }

    private void initView() {
        // The view lookups below expect the login_reg layout given here.
        new RivTitleAdapter(this, R.layout.login_reg);
        Button ok = (Button) findViewById(R.id.btn_ok);
        TextView version = (TextView) findViewById(R.id.tv_version);
        // Shows the app version with a "V" prefix, for example "V1.2".
        version.setText("V" + SystemUtils.getAppVersion(LoginRegActivity.this));

        final View login_content = findViewById(R.id.login_content);
        final View reg_content = findViewById(R.id.reg_content);
        final ImageView login_bg = (ImageView) findViewById(R.id.bg_login_selected);
        final ImageView reg_bg = (ImageView) findViewById(R.id.bg_reg_selected);
        final CheckBox privacy = (CheckBox) findViewById(R.id.privacy_reg);
        news = (CheckBox) findViewById(R.id.receive_nl_reg);
        TextView news_statement = (TextView) findViewById(R.id.receive_nl_statement);
        final TextView statement = (TextView) findViewById(R.id.privacy_statement);
        // The statement strings contain markup, so they are rendered with Html.fromHtml rather
        // than shown as plain text.
        statement.setText(Html.fromHtml(getString(R.string.reg_privacy_cb)));
        news_statement.setText(Html.fromHtml(getString(R.string.reg_receivenl_cb)));
        MyRadioGroup rgTab = (MyRadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup view, int id) {
                if (id == R.id.rb_reg) {
                    mMode = Mode.Register;
                    // The hidden panel uses INVISIBLE, not GONE, so both panels keep their layout
                    // space while switching.
                    login_content.setVisibility(View.INVISIBLE);
                    login_bg.setVisibility(View.INVISIBLE);
                    reg_content.setVisibility(View.VISIBLE);
                    reg_bg.setVisibility(View.VISIBLE);
                } else if (id == R.id.rb_login) {
                    mMode = Mode.Login;
                    reg_content.setVisibility(View.INVISIBLE);
                    reg_bg.setVisibility(View.INVISIBLE);
                    login_content.setVisibility(View.VISIBLE);
                    login_bg.setVisibility(View.VISIBLE);
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a request is in flight, so no second login or
                // registration is sent before the first answers.
                if (requesting) {
                    return;
                }
                if (mMode == Mode.Login) {
                    login();
                } else {
                    // Registration proceeds only when checkReg passes; the newsletter choice goes
                    // through unchanged.
                    boolean state = checkReg(privacy.isChecked(), news.isChecked());
                    if (state) {
                        register();
                    }
                }
            }
        });

        statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginRegActivity.this,
                        TermsDataPrivacyStatementActivity.class));
            }
        });

    }

    /**
     * Returns true exactly when the privacy box is checked. Otherwise it shows a toast and returns
     * false.
     */
    private boolean checkReg(boolean privacyCheck, boolean news) {
        boolean state = false;
        if (!privacyCheck) {
            ToastUtils.toast(LoginRegActivity.this, R.string.register_privacy_not_checked, true);
        } else {
            state = true;
        }
        return state;
    }

    /**
     * Only checks that both fields are non-empty; no password format rule is applied here, unlike
     * registration.
     */
    private void login() {
        EditText et_user_name = (EditText) findViewById(R.id.username_login);
        EditText et_user_pwd = (EditText) findViewById(R.id.pwd_login);
        String username = et_user_name.getText().toString();
        String userpwd = et_user_pwd.getText().toString();
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(userpwd)) {
            ToastUtils.toast(LoginRegActivity.this,
                    getString(R.string.login_invalid_unpwd_toast),
                    true);
            return;
        }

        // Set only after validation passes, so a rejected form leaves the button usable.
        requesting = true;
        mRivAccount.login(username, userpwd);
    }

    /**
     * The name must be non-empty and each password must pass isPasswordInvalid on its own; the two
     * are not compared here. The company field may be empty.
     */
    private void register() {
        EditText et_user_name = (EditText) findViewById(R.id.username_reg);
        EditText et_user_pwd = (EditText) findViewById(R.id.pwd_reg);
        EditText et_user_pwd_cfm = (EditText) findViewById(R.id.pwd_cfm_reg);
        EditText et_comp = (EditText) findViewById(R.id.comp_reg);
        String username = et_user_name.getText().toString();
        String userpwd = et_user_pwd.getText().toString();
        String userpwd_cfm = et_user_pwd_cfm.getText().toString();
        String comp = et_comp.getText().toString();
        if (StringUtils.isEmpty(username) || StringUtils.isPasswordInvalid(userpwd) || StringUtils.isPasswordInvalid(userpwd_cfm)) {
            ToastUtils.toast(LoginRegActivity.this,
                    getString(R.string.login_invalid_unpwd_toast),
                    true);
            return;
        }
        requesting = true;
        // The newsletter checkbox state is sent along with the registration data.
        mRivAccount.register(username, userpwd, userpwd_cfm, comp, news.isChecked());
    }
}
