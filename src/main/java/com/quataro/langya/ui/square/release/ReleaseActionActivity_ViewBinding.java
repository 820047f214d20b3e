/*
 * Connects twenty-one fields of ReleaseActionActivity to its layout: the text input, the emoji,
 * voice and location areas, the bottom bar and the image list. Eight of them also get a debounced
 * listener, and all eight call the activity's single onClick, so that method has to branch on the
 * clicked view's id. unbind nulls every field and removes the eight listeners; the activity must
 * not touch those fields afterwards.
 */
package com.quataro.langya.ui.square.release;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.langya.view.voice.VoiceWaveView;

/**
 * Binds ReleaseActionActivity's views and clicks, written by hand in ButterKnife's generated form.
 */
public class ReleaseActionActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, and cleared there so that a later unbind throws.
   */
  private ReleaseActionActivity target;

  /**
   * Eight View fields like this keep the clickable views apart from the activity's fields, so
   * unbind can still remove their listeners after those fields are nulled.
   */
  private View ivPublicView;

  private View ivCloseView;

  private View ivImageView;

  private View tvLocationView;

  private View ivVoiceDeleteView;

  private View llVoiceLayoutView;

  private View tvLocationHintView;

  private View ivLocationDeleteView;

  @UiThread
  public ReleaseActionActivity_ViewBinding(ReleaseActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActionActivity_ViewBinding(final ReleaseActionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_public, "field 'ivPublic' and method 'onClick'");
    // iv_public is bound as a TextView; castView throws if the layout holds another class under
    // that id.
    target.ivPublic = Utils.castView(view, R.id.iv_public, "field 'ivPublic'", TextView.class);
    ivPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups run in this order, so a missing id stops binding partway and leaves the later fields
    // null.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // mLlEmotion is read from rl_emoji and mLlVoice from rl_voice; mLlVoice is typed as ViewGroup,
    // so any container class at that id fits.
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rl_emoji, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'mLlVoice'", ViewGroup.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_Content, "field 'llContent'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_delete, "field 'ivVoiceDelete' and method 'onClick'");
    target.ivVoiceDelete = Utils.castView(view, R.id.iv_voice_delete, "field 'ivVoiceDelete'", ImageView.class);
    ivVoiceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole voice row is clickable as well as its delete icon, so onClick receives both ids
    // and must handle each.
    view = Utils.findRequiredView(source, R.id.ll_voice_layout, "field 'llVoiceLayout' and method 'onClick'");
    target.llVoiceLayout = Utils.castView(view, R.id.ll_voice_layout, "field 'llVoiceLayout'", RelativeLayout.class);
    llVoiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
    target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.mVoiceWaveView, "field 'mVoiceWaveView'", VoiceWaveView.class);
    // Both the location text and the location hint route to onClick, each under its own id.
    view = Utils.findRequiredView(source, R.id.tv_location_hint, "field 'tvLocationHint' and method 'onClick'");
    target.tvLocationHint = Utils.castView(view, R.id.tv_location_hint, "field 'tvLocationHint'", TextView.class);
    tvLocationHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    // The last of the eight clickable views; its delete icon sits next to the location row bound
    // just above.
    view = Utils.findRequiredView(source, R.id.iv_location_delete, "field 'ivLocationDelete' and method 'onClick'");
    target.ivLocationDelete = Utils.castView(view, R.id.iv_location_delete, "field 'ivLocationDelete'", ImageView.class);
    ivLocationDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind throws.
    this.target = null;

    // Every field set in the constructor is nulled here, including those also held as listener
    // views; a new binding needs a matching line.
    target.ivPublic = null;
    target.ivClose = null;
    target.ivImage = null;
    target.etContent = null;
    target.tvLocation = null;
    target.ivEmoji = null;
    target.ivVoice = null;
    target.mLlEmotion = null;
    target.mLlVoice = null;
    target.llContent = null;
    target.bottomLayout = null;
    target.ivKeyboard = null;
    target.mRecyclerView = null;
    target.ivVoiceDelete = null;
    target.llVoiceLayout = null;
    target.tvVoiceTime = null;
    target.layoutVoice = null;
    target.mVoiceWaveView = null;
    target.tvLocationHint = null;
    target.llLocation = null;
    target.ivLocationDelete = null;

    // Listeners are removed through the saved View references because the activity's fields are
    // already null; each listener captures the activity and would keep it reachable from the view.
    ivPublicView.setOnClickListener(null);
    ivPublicView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivVoiceDeleteView.setOnClickListener(null);
    ivVoiceDeleteView = null;
    llVoiceLayoutView.setOnClickListener(null);
    llVoiceLayoutView = null;
    tvLocationHintView.setOnClickListener(null);
    tvLocationHintView = null;
    ivLocationDeleteView.setOnClickListener(null);
    ivLocationDeleteView = null;
  }
}
