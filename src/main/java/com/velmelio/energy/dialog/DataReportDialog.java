/*
 * Dialog fragment that lists report names from a string array and, on a tap, opens an
 * InfoListDialog for that entry. xUtils annotations bind the layout, the list view and the item
 * click handler.
 */
package com.velmelio.energy.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.DataReportAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dialog_datareport)
public class DataReportDialog extends MainDialogFragment {

	@ViewInject(R.id.dataList)
	private ListView dataList;

	private DataReportAdapter adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// titleR and titleM come from MainDialogFragment; the right element is hidden and the
		// middle shows the first tab label.
		titleR.setVisibility(View.GONE);
		titleM.setText(getResources().getStringArray(R.array.tab_item_label)[0]);
		adapter = new DataReportAdapter(getActivity(), getResources()
				.getStringArray(R.array.data_report));
		dataList.setAdapter(adapter);
	}

	@Event(value = R.id.dataList, type = ListView.OnItemClickListener.class)
	private void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is offset by 9, so the first entry opens 9 and the second 10.
		InfoListDialog dialog = new InfoListDialog(position + 9);
		dialog.show(getFragmentManager(), "dataReport");
	}

}
