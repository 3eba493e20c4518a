/*
 * On click, takes the trimmed text of the edittext field and sends it with the activity's editType
 * through an EditSubmitTask, whose constructor starts the request itself.
 */
package com.zenretro.wudizhuan.view;

import android.view.View;
import android.widget.EditText;

import com.zenretro.wudizhuan.R;

class EditSubmitClickListener implements View.OnClickListener {
	final EditActivity activity;

	EditSubmitClickListener(EditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String value = ((EditText) activity.findViewById(R.id.edittext)).getText().toString().trim();
		new EditSubmitTask(activity, activity.editType, value);
	}
}
