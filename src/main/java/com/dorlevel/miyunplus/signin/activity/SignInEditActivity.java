/*
 * Lets the user write or edit a text log with a live counter against a 200-character limit, and
 * returns the trimmed text to the caller. onCreate binds views, wires the click listener and text
 * watcher in init, then prefills the editor from the "log" extra. The watcher shows the clear icon
 * only while text exists and keeps the counter current. btnOnClick routes back, clear and submit
 * clicks by view id. Submitting non-blank text sets result code 5 with the log plus the name and
 * address received at start, then closes the screen.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.EditTextNoEmoji;

public class SignInEditActivity extends BaseActivity {
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.signin_edit)
    EditTextNoEmoji signinEdit;
    @BindView(R.id.signin_del)
    ImageView signindel;
    @BindView(R.id.sign_btn)
    Button signBtn;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tvCount)
    TextView tvCount;
    /**
     * Read from the starting intent's signinName and signinAddress extras and returned unchanged
     * under the differently cased keys signInName and signInAddress.
     */
    private String signinName;
    private String signinAddress;
    /**
     * Denominator of the counter text and the exact length at which the over-limit toast fires.
     */
    private final int maxInputCount = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_edit);
        // Views must be bound before init uses them, so this order is required.
        ButterKnife.bind(this);
        init();
        if (getIntent().getStringExtra("log") != "") {
            signinEdit.setText(getIntent().getStringExtra("log"));
        }
        signinName = getIntent().getStringExtra("signinName");
        signinAddress = getIntent().getStringExtra("signinAddress");
        signinEdit.setTextColor(Color.parseColor("#323232"));
        // init registered the watcher first, so the prefill above already ran through it. This
        // repeats the counter and icon update for prefilled text (37 characters gives "37/200")
        // and leaves both unchanged when the text is empty.
        int currentInputCount = signinEdit.getText().length();
        if (currentInputCount > 0) {
            String countText = currentInputCount + "/" + maxInputCount;
            tvCount.setText(countText);
            signindel.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        signindel.setOnClickListener(oc);
        signBtn.setOnClickListener(oc);
        linearBack.setOnClickListener(oc);
        // Sets the clear icon's starting state before any prefill; the watcher handles every later
        // change.
        if (signinEdit.getText().toString().trim().equals("")) {
            signindel.setVisibility(View.GONE);
        } else {
            signindel.setVisibility(View.VISIBLE);
        }
        signinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the edit, so this reflects the old content until the
                // next two callbacks run.
                if (s.length() > 0) {
                    signindel.setVisibility(View.VISIBLE);
                } else {
                    signindel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    signindel.setVisibility(View.VISIBLE);
                    int currentInputCount = s.toString().length();
                    // Only lengths up to 200 update the counter; at 201 characters the label keeps
                    // its last value, such as "200/200".
                    if (currentInputCount < (maxInputCount + 1)) {
                        String countText = currentInputCount + "/" + maxInputCount;
                        tvCount.setText(countText);
                    }
                } else {
                    signindel.setVisibility(View.GONE);
                    tvCount.setText("0/" + maxInputCount);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    signindel.setVisibility(View.VISIBLE);
                } else {
                    signindel.setVisibility(View.GONE);
                }
                // The toast appears only when the length is exactly 200, not for longer text.
                int currentInputCount = signinEdit.getText().toString().length();
                int remainCount = maxInputCount - currentInputCount;
                if (remainCount == 0) {
                    Constant.showToast(SignInEditActivity.this, "您输入的字数已超限");
                }
            }
        });
    }

    @Override
    public void btnOnClick(View v) {
        // Lets the base class see the click first; the intent below is filled only by the submit
        // branches.
        super.btnOnClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.linear_back:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Closes without setResult, so the caller gets the default canceled result and no
                // extras.
                imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.signin_del:
                // Clearing goes through the watcher, which hides this icon and resets the counter
                // to "0/200".
                signinEdit.setText("");
                break;
            case R.id.signin_btn:
                // This check uses the untrimmed text, so whitespace-only input passes here and is
                // sent as an empty string after trimming.
                if (!TextUtils.isEmpty(signinEdit.getText().toString())) {
                    intent.putExtra("editlog", signinEdit.getText().toString().trim());
                    intent.putExtra("signInName", signinName);
                    intent.putExtra("signInAddress", signinAddress);
                    setResult(5, intent);
                    InputMethodManager imm11 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm11.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    finish();
                } else {
                    Constant.showToast(this, "巡店日志不能为空");
                }
                break;
            case R.id.sign_btn:
                // Trims before checking, so blank input shows the empty-log toast and the screen
                // stays open; "  ok " is returned as "ok".
                if (!TextUtils.isEmpty(signinEdit.getText().toString().trim())) {
                    intent.putExtra("editlog", signinEdit.getText().toString().trim());
                    intent.putExtra("signInName", signinName);
                    intent.putExtra("signInAddress", signinAddress);
                    setResult(5, intent);
                    InputMethodManager imm12 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm12.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    finish();
                } else {
                    Constant.showToast(this, "巡店日志不能为空");
                }
                break;
        }
    }

    /**
     * Overrides the base class's message hook with no action, so messages arriving here are
     * ignored.
     */
    @Override
    protected void handlMessage(Message message) {

    }
}
