/*
 * Wires FragmentBassBosster's view fields: the constructor looks up each of the six views in the
 * inflated layout by id and assigns it to the matching field. findRequiredViewAsType fails when a
 * view is absent or of another type, and the quoted field name goes into that error. unbind is
 * empty, so the fragment's fields keep their views after it is called.
 */
package com.renmetix.freemusicdownloader.ui.fragment.bassbosster;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmetix.freemusicdownloader.widget.bassview.Croller;
import com.timtimsoft.musicdownloadertwo.R;

public class FragmentBassBosster_ViewBinding implements Unbinder {
  public FragmentBassBosster_ViewBinding(FragmentBassBosster target, View source) {
    target.bassSlider = Utils.findRequiredViewAsType(source, R.id.bassSlider, "field 'bassSlider'", Croller.class);
    target.virtualSlider = Utils.findRequiredViewAsType(source, R.id.virtualSlider, "field 'virtualSlider'", Croller.class);
    target.style1 = Utils.findRequiredViewAsType(source, R.id.style_1, "field 'style1'", ImageView.class);
    target.style2 = Utils.findRequiredViewAsType(source, R.id.style_2, "field 'style2'", ImageView.class);
    target.sw_EnableBass = Utils.findRequiredViewAsType(source, R.id.sw_enable_bass, "field 'sw_EnableBass'", Switch.class);
    target.tv_title_effect = Utils.findRequiredViewAsType(source, R.id.tv_title_effect, "field 'tv_title_effect'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
