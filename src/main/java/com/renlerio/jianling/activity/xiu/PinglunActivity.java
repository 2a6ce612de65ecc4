/*
 * Lets a signed-in user write a comment on a topic or a reply to an existing comment, with an
 * emoji panel that a checkbox shows and hides. init reads action, fid and the JSON of the comment
 * being replied to from the intent. Without that JSON the screen works in plain comment mode;
 * without a session id it forwards its extras to LoginActivity_ with itself as targetClass, so a
 * successful login reopens this screen. Submitting checks fid and content, posts from a background
 * thread to an endpoint chosen by action and newsType, then shows the server's answer on the UI
 * thread.
 */
package com.renlerio.jianling.activity.xiu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.fragment.ReviewEmojiFragment;
import com.renlerio.jianling.common.GlobleVar;
import com.renlerio.jianling.common.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class PinglunActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, ReviewEmojiFragment.OnEmojiItemClickListener {

    private static final String TAG = "Pinglun";

    private Context context;
    private UserManager userManager;
    private String fid;
    /**
     * True only for replies to a news article, set in init when the intent carries newsId; it
     * selects both the endpoint and the reply format read in commentComplete.
     */
    private boolean newsType = false;
    private String id;
    private String action;
    /**
     * The comment being replied to, parsed from the dataToReply extra; its username feeds the hint
     * and its id becomes replyid.
     */
    private JSONObject dataToReply;
    private ProgressDialog progressDialog;
    private Fragment emojiFragment;

    @ViewById(R.id.et_content)
    EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setView(R.layout.layout_activity_xiu_fabu,
                R.layout.titlebar_xiu_left_off, 0,
                R.layout.titlebar_xiu_right_queding);
        setTitleBar(null, "评论", null);
        // The emoji fragment starts hidden until the checkbox is ticked.
        emojiFragment = getSupportFragmentManager().findFragmentByTag("emoji");
        getSupportFragmentManager().beginTransaction().hide(emojiFragment)
                .commit();
    }

    @AfterViews
    void init() {
        CheckBox cb = (CheckBox) findViewById(R.id.review_emoji_checkedbox);
        cb.setOnCheckedChangeListener(this);
        userManager = UserManager.getInstance(context);
        try {
            action = getIntent().getStringExtra("action");
            fid = getIntent().getStringExtra("fid");
            String str = getIntent().getStringExtra("dataToReply");
            if (!TextUtils.isEmpty(str)) {
                dataToReply = new JSONObject(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (dataToReply == null) {
            action = "comment";
        }
        // finish() does not end this method, so the hint and reply setup below still run for the
        // closing screen.
        if (TextUtils.isEmpty(userManager.getSid())) {
            showToast("请登录后操作");
            Intent intent = new Intent(context, LoginActivity_.class);
            intent.putExtras(getIntent());
            intent.putExtra("targetClass", PinglunActivity_.class);
            startActivity(intent);
            finish();
        }
        et_content.setHint(R.string.pinglun_content_hint);

        // Reply mode is only reachable when dataToReply parsed, because a null dataToReply forced
        // action to comment above, so optString here cannot hit null.
        if ("replayComment".equals(action)) {
            et_content.setHint("回复：" + dataToReply.optString("username"));
            if (getIntent().hasExtra("newsId")) {
                id = getIntent().getStringExtra("newsId");
                newsType = true;
            } else {
                newsType = false;
            }
        }
    }

    @Click(R.id.btn_off)
    void btnOff() {
        finish();
    }

    @Click(R.id.btn_queding)
    void btnSubmit() {
        commentPrepare();
    }

    /**
     * Filled from the edit text the first time validation passes and reused on later submissions
     * from this screen.
     */
    private String commitContent;

    void commentPrepare() {
        if (checkForm()) {
            if (TextUtils.isEmpty(commitContent))
                commitContent = et_content.getText() + "";
            progressDialog = ProgressDialog.show(context, "", "正在提交...",
                    true, true);
            Log.d("editText_content", "" + et_content.getText());
            commentSubmit(commitContent);
        }
    }

    /**
     * A reply to news goes to Comment/article_comment_add with id, any other reply to
     * forum_add_comment with fid, and a plain comment to comment with fid; replies also send
     * replyid. content is the edit text's plain string, so each emoji goes out as its tag text.
     */
    @Background
    void commentSubmit(String commitText) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sid", userManager.getSid()));
        params.add(new BasicNameValuePair("code", GlobleVar
                .getDeviceNumber(context)));
        params.add(new BasicNameValuePair("content", et_content.getText()
                .toString()));
        String url;
        if ("replayComment".equals(action)) {
            params.add(new BasicNameValuePair("replyid", dataToReply
                    .optString("id")));
            if (newsType) {
                url = GlobleVar.createApiUrlAddress("Comment/article_comment_add");
                params.add(new BasicNameValuePair("id", id));
            } else {
                url = GlobleVar.createXiuUrl("forum_add_comment");
                params.add(new BasicNameValuePair("fid", fid));
            }
        } else {
            url = GlobleVar.createXiuUrl("comment");
            params.add(new BasicNameValuePair("fid", fid));
        }
        String strResult = connServerForResultByUrl(url, params);

        // A response that does not parse as JSON leaves jObject null, which commentComplete
        // reports as a failed submission.
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(strResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        commentComplete(jObject);
    }

    @UiThread
    void commentComplete(JSONObject jsonObject) {
        progressDialog.cancel();
        Log.i(TAG, action + " result: " + jsonObject);
        if (jsonObject != null) {
            // News replies use a flat response: its top-level msg is shown and the screen closes
            // whatever the outcome.
            if (newsType) {
                String msg = jsonObject.optString("msg");
                showToast(msg);
                finish();
            } else {
                // Other responses wrap the result in root; a missing root only closes the dialog,
                // and any status but success gets the generic failure toast while the screen stays
                // open.
                JSONObject jsonRoot = jsonObject.optJSONObject("root");
                if (jsonRoot != null) {
                    String status = jsonRoot.optString("status");
                    String msg = jsonRoot.optString("msg");
                    if ("success".equals(status)) {
                        finish();
                        showToast(jsonRoot.optString("msg"));
                    } else {
                        showToast("提交失败");
                    }
                }
            }
        } else {
            showToast("提交失败");
        }

    }

    private boolean checkForm() {
        boolean valid = false;
        if (TextUtils.isEmpty(fid)) {
            showToast("评论主题不能为空");
        } else if (TextUtils.isEmpty(et_content.getText())) {
            showToast("请填写内容");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setFocusable(true);
        if (isChecked)
            getSupportFragmentManager().beginTransaction().show(emojiFragment)
                    .commit();
        else
            getSupportFragmentManager().beginTransaction().hide(emojiFragment)
                    .commit();
    }

    @Override
    public void onEmojiSelected(int photoID, String tag) {

        // The ImageSpan covers the whole tag, so the tag is drawn as the emoji image while the
        // text itself stays the tag; a four-character tag gets a span from 0 to 4.
        // EXCLUSIVE_EXCLUSIVE keeps text typed beside it out of the span, and append always adds
        // at the end, not at the cursor.
        ImageSpan imageSpan = new ImageSpan(this, photoID);
        Editable editable = et_content.getEditableText();
        SpannableStringBuilder builder = new SpannableStringBuilder(tag);
        builder.setSpan(imageSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.append(builder);

    }

}
