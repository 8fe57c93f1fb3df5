/*
 * Hand-written ButterKnife binder for TotuorialActivity that assigns its four text views from the
 * given source view and nulls them again on unbind.
 */
package com.renmetix.freemusicdownloader.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.timtimsoft.musicdownloadertwo.R;

public class TotuorialActivity_ViewBinding implements Unbinder {
  public TotuorialActivity target;

  public TotuorialActivity_ViewBinding(TotuorialActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, naming
    // the field in the message.
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.btnOpenFolder = Utils.findRequiredViewAsType(source, R.id.btnOpenFolder, "field 'btnOpenFolder'", TextView.class);
    target.tvDownload1 = Utils.findRequiredViewAsType(source, R.id.tv_download1, "field 'tvDownload1'", TextView.class);
    target.tvDownload2 = Utils.findRequiredViewAsType(source, R.id.tv_download2, "field 'tvDownload2'", TextView.class);
  }

  @Override
  public void unbind() {
    TotuorialActivity target = this.target;
    // A second unbind call throws instead of silently passing, since target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPath = null;
    target.btnOpenFolder = null;
    target.tvDownload1 = null;
    target.tvDownload2 = null;
  }
}
