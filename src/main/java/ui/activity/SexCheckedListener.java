/*
 * Keeps the anchor form's sex field and the two radio drawables in step with the checked button:
 * rb_femal gives "F" with its drawable selected, and any other id gives "M" with the male one
 * selected.
 */
package ui.activity;

import android.widget.RadioGroup;

import com.sylera.ishow.R;

final class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final ApplyForAnchorOneActivity activity;

	SexCheckedListener(ApplyForAnchorOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean female = checkedId == R.id.rb_femal;
		activity.sex = female ? "F" : "M";
		activity.femaleButton.setButtonDrawable(female ? R.drawable.selected_checkbox : R.drawable.unselected_checkbox);
		activity.maleButton.setButtonDrawable(female ? R.drawable.unselected_checkbox : R.drawable.selected_checkbox);
	}
}
