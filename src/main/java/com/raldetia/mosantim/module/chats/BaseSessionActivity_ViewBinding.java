/*
 * Binds the chat session layout's views onto fields of a BaseSessionActivity using Butterknife,
 * and clears them again on unbind. The constructor calls the parent binding first, so inherited
 * voice-play views are set before this class's own. It then looks up each view by its resource ID:
 * findRequiredViewAsType also checks the view's type, while findRequiredView returns a plain View.
 * unbind reverses the process by nulling each field it set and then handing off to the parent, and
 * it can succeed only once per binding.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.base.BaseVoicePlayActivity_ViewBinding;
import com.raldetia.mosantim.widget.SessionTitleBar;
import com.raldetia.mosantim.widget.SessionTouchLayout;
import com.raldetia.mosantim.widget.emotion.EmotionLayout;
import com.raldetia.mosantim.widget.refreshview.RefreshRecycleView;

public class BaseSessionActivity_ViewBinding extends BaseVoicePlayActivity_ViewBinding {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private BaseSessionActivity target;

  /**
   * Must run on the UI thread. source is the root view to search; if a required view is missing
   * from it, the lookup throws rather than leaving the field null.
   */
  @UiThread
  public BaseSessionActivity_ViewBinding(BaseSessionActivity target, View source) {
    // The parent binds its own views first, receiving the same target and source.
    super(target, source);

    this.target = target;

    target.sessionTouchLayout = Utils.findRequiredViewAsType(source, R.id.sessionTouchLayout, "field 'sessionTouchLayout'", SessionTouchLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", SessionTitleBar.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'mRlContent'", RelativeLayout.class);
    target.mEmotionLayout = Utils.findRequiredViewAsType(source, R.id.mEmotionLayout, "field 'mEmotionLayout'", EmotionLayout.class);
    // functionLayout, like the other fields bound with findRequiredView, is kept as a plain View,
    // so no type check is done.
    target.functionLayout = Utils.findRequiredView(source, R.id.functionLayout, "field 'functionLayout'");
    target.mSessionRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSessionRecyclerView, "field 'mSessionRecyclerView'", RefreshRecycleView.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.mInputText, "field 'mInputText'", EditText.class);
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'mIvCamera'", ImageView.class);
    target.mMessageSend = Utils.findRequiredViewAsType(source, R.id.mMessageSend, "field 'mMessageSend'", ImageView.class);
    // The resource ID and the field name differ here; the quoted string names the field only for
    // the error message.
    target.mRlNewUnreadTips = Utils.findRequiredView(source, R.id.rl_newUnreadTips, "field 'mRlNewUnreadTips'");
    target.newUnreadTips = Utils.findRequiredViewAsType(source, R.id.newUnreadTips, "field 'newUnreadTips'", TextView.class);
    target.inputLayout = Utils.findRequiredView(source, R.id.inputLayout, "field 'inputLayout'");
    target.unReadTips = Utils.findRequiredView(source, R.id.unReadTips, "field 'unReadTips'");
    target.hitoryUnreadTips = Utils.findRequiredViewAsType(source, R.id.hitoryUnreadTips, "field 'hitoryUnreadTips'", TextView.class);
    target.mLeftTime = Utils.findRequiredViewAsType(source, R.id.mLeftTime, "field 'mLeftTime'", TextView.class);
    target.timerLayout = Utils.findRequiredView(source, R.id.timerLayout, "field 'timerLayout'");
    target.voiceSound = Utils.findRequiredViewAsType(source, R.id.voiceSound, "field 'voiceSound'", ImageView.class);
    target.voiceRecordTip = Utils.findRequiredViewAsType(source, R.id.voiceRecordTip, "field 'voiceRecordTip'", TextView.class);
    target.multiLayout = Utils.findRequiredView(source, R.id.multiLayout, "field 'multiLayout'");
    target.multiCollect = Utils.findRequiredView(source, R.id.multiCollect, "field 'multiCollect'");
    target.multiDelete = Utils.findRequiredView(source, R.id.multiDelete, "field 'multiDelete'");
    target.multiShare = Utils.findRequiredView(source, R.id.multiShare, "field 'multiShare'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.tvAtMe = Utils.findRequiredViewAsType(source, R.id.tv_at_me, "field 'tvAtMe'", TextView.class);
    target.tvTopAtMe = Utils.findRequiredViewAsType(source, R.id.tv_top_at_me, "field 'tvTopAtMe'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so the activity's fields can still be cleared after this.target is
    // nulled.
    BaseSessionActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Drops each view reference held by the activity, in the same order the constructor bound
    // them.
    target.sessionTouchLayout = null;
    target.mTitleBar = null;
    target.mRlContent = null;
    target.mEmotionLayout = null;
    target.functionLayout = null;
    target.mSessionRecyclerView = null;
    target.mIvEmo = null;
    target.mInputText = null;
    target.mIvCamera = null;
    target.mMessageSend = null;
    target.mRlNewUnreadTips = null;
    target.newUnreadTips = null;
    target.inputLayout = null;
    target.unReadTips = null;
    target.hitoryUnreadTips = null;
    target.mLeftTime = null;
    target.timerLayout = null;
    target.voiceSound = null;
    target.voiceRecordTip = null;
    target.multiLayout = null;
    target.multiCollect = null;
    target.multiDelete = null;
    target.multiShare = null;
    target.bottomLayout = null;
    target.tvAtMe = null;
    target.tvTopAtMe = null;

    // Parent cleanup runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
